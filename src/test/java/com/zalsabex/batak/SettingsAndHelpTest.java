/*
 * Checks the settings and help screens, and that the games use what settings saves. Settings edits
 * four player names, a speed that switches between Hızlı and Yavaş, and a game length from 1 to
 * 13; back does nothing and the exit button closes the screen. The saved values are read back in
 * three ways: by reopening settings, by the names and hand count a game shows, and through a
 * Preferences.txt written directly, by the delay before a game deals its first hand.
 */
package com.zalsabex.batak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndHelpTest {

	private static <T extends Activity> T openFromMenu(int buttonId, Class<T> screen) {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static void tap(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			assertTrue(screen.findViewById(id).performClick());
		}
	}

	/**
	 * Name fields in seat order, from the player's seat 0 to seat 3.
	 */
	private static final int[] NAME_FIELDS = {R.id.set_first_name, R.id.set_second_name, R.id.set_third_name, R.id.set_fourth_name};

	@Test
	public void savedSettingsComeBackAndTheGamesUseThem() {
		SettingsActivity settings = openFromMenu(R.id.ayarlar_button, SettingsActivity.class);
		String[] names = {"Ayşe", "Bora", "Cem", "Deniz"};
		for (int i = 0; i < 4; i++) {
			((EditText) settings.findViewById(NAME_FIELDS[i])).setText(names[i]);
		}
		// One up-tap turns the default Hızlı into Yavaş, and twelve down-taps take the length from
		// 13 to 1.
		tap(settings, R.id.set_gs_up, 1);
		tap(settings, R.id.set_gl_down, 12);
		// Back must leave settings open; only the exit button closes it, and the values survive
		// into the reopened screen.
		settings.onBackPressed();
		assertFalse(settings.isFinishing());
		tap(settings, R.id.set_exit_button, 1);
		assertTrue(settings.isFinishing());

		settings = openFromMenu(R.id.ayarlar_button, SettingsActivity.class);
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], text(settings, NAME_FIELDS[i]));
		}
		assertEquals("Yavaş", text(settings, R.id.set_game_speed));
		assertEquals("1", text(settings, R.id.set_game_length));

		// With a length of 1 the first hand is also the last: the overlay reads OYUN BİTTİ! and
		// tapping it closes the game.
		GameDriver<SimpleGameActivity> driver = GameDriver.startFromMenu(R.id.batak_button, SimpleGameActivity.class);
		SimpleGameActivity game = driver.game;
		assertEquals("Ayşe", text(game, R.id.game_first_name));
		assertEquals("Deniz", text(game, R.id.game_fourth_name));
		assertEquals("Cem", game.st_thirdName.getText().toString());
		driver.playHandOut("1");
		assertEquals("OYUN BİTTİ!", game.st_skorlar.getText().toString());
		game.findViewById(R.id.skorlar_table).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void helpShowsTheRulesAndCloses() throws IOException {
		HelpActivity help = openFromMenu(R.id.yardim_button, HelpActivity.class);
		assertEquals("KURALLAR", text(help, R.id.help_title_label));
		try (InputStream rules = help.getResources().openRawResource(R.raw.kurallar)) {
			// The rules label must match the raw resource decoded as UTF-8, character for
			// character.
			assertEquals(new String(rules.readAllBytes(), "UTF-8"), text(help, R.id.help_kurallar_label));
		}
		assertTrue(text(help, R.id.help_kurallar_label).contains("İHALE"));
		help.onBackPressed();
		assertFalse(help.isFinishing());
		tap(help, R.id.help_exit_button, 1);
		assertTrue(help.isFinishing());
	}

	@Test
	public void withNothingSavedTheBuiltInValuesAreUsed() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Built without a saved file, settings shows the default names, Hızlı and 13, and a game
		// shows the default fourth name and hand 1 of 13.
		String[] names = {"Ömer", "Paul", "Ahmet", "Özgür"};
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], text(settings, NAME_FIELDS[i]));
		}
		assertEquals("Hızlı", text(settings, R.id.set_game_speed));
		assertEquals("13", text(settings, R.id.set_game_length));
		AuctionGameActivity game = Robolectric.buildActivity(AuctionGameActivity.class).setup().get();
		assertEquals("Özgür", text(game, R.id.game_fourth_name));
		assertEquals("SKORLAR (1/13)", game.st_skorlar.getText().toString());
	}

	@Test
	public void speedSwitchesBothWaysAndTheLengthStopsAtOneAndThirteen() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Two down-taps switch the speed away and back, so there are only two speeds.
		tap(settings, R.id.set_gs_down, 1);
		assertEquals("Yavaş", text(settings, R.id.set_game_speed));
		tap(settings, R.id.set_gs_down, 1);
		assertEquals("Hızlı", text(settings, R.id.set_game_speed));
		// The length stays at 13 on an up-tap and stops at 1 after fourteen down-taps from 13; one
		// up-tap from 1 gives 2.
		tap(settings, R.id.set_gl_up, 1);
		assertEquals("13", text(settings, R.id.set_game_length));
		tap(settings, R.id.set_gl_down, 14);
		assertEquals("1", text(settings, R.id.set_game_length));
		tap(settings, R.id.set_gl_up, 1);
		assertEquals("2", text(settings, R.id.set_game_length));
	}

	private static void savePreferences(String preferences) throws IOException {
		// The speed name goes on the first line and the length on the second, in the app's files
		// directory, where the screens read them.
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("Preferences.txt", Context.MODE_PRIVATE)) {
			out.write(preferences.getBytes("UTF-8"));
		}
	}

	/**
	 * Both games deal their first hand one step after the screen opens.
	 */
	private static void dealsAfter(int speed) {
		// Paused animation frames leave GameDriver.idle as the only thing that moves the clock.
		ShadowChoreographer.setPaused(true);
		SimpleGameActivity simple = Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
		// With 10 ms still to go before the delay there are no card views, and the last 10 ms step
		// deals all 13; both games are checked the same way.
		GameDriver.idle(speed - 10);
		assertEquals(0, simple.all_card_views.size());
		GameDriver.idle(10);
		assertEquals(13, simple.all_card_views.size());
		AuctionGameActivity auction = Robolectric.buildActivity(AuctionGameActivity.class).setup().get();
		GameDriver.idle(speed - 10);
		assertEquals(0, auction.all_card_views.size());
		GameDriver.idle(10);
		assertEquals(13, auction.all_card_views.size());
	}

	@Test
	public void gamesStepAtTheSavedSpeed() throws IOException {
		// Yavaş must give a 900 ms step and Hızlı a 600 ms step.
		savePreferences("Yavaş\n13");
		dealsAfter(900);
		savePreferences("Hızlı\n13");
		dealsAfter(600);
	}
}
