/*
 * Starts the main menu under Robolectric and checks its titles, that each button starts its
 * screen, and when the rate prompt appears. Each launch of the menu counts as a start. Robolectric
 * gives each test a fresh application, so the start count and any saved answer begin empty in
 * every test. ShadowDialog records the latest dialog shown; the prompt checks read that record and
 * reset it.
 */
package com.zalsabex.batak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zalsabex.batak.others.RateApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void opens(int buttonId, Class<? extends Activity> screen) {
		MainActivity menu = launch();
		assertTrue(menu.findViewById(buttonId).performClick());
		Intent started = shadowOf(menu).getNextStartedActivity();
		// The started intent must name the expected screen. That screen is then built from it, its
		// timers run for three seconds, and it must not have closed itself.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen, started).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(controller.get().isFinishing());
	}

	@Test
	public void eachMenuButtonOpensItsScreen() {
		MainActivity menu = launch();
		assertEquals("BATAK", ((TextView) menu.findViewById(R.id.batak_title)).getText().toString());
		assertEquals("İHALE", ((TextView) menu.findViewById(R.id.ihale_title)).getText().toString());
		opens(R.id.batak_button, SimpleGameActivity.class);
		opens(R.id.ihale_button, AuctionGameActivity.class);
		opens(R.id.ayarlar_button, SettingsActivity.class);
		opens(R.id.yardim_button, HelpActivity.class);
	}

	/**
	 * Launches the menu until the rate prompt is due, checking that it stays away before, and
	 * returns the menu that shows it.
	 */
	private MainActivity launchUntilPrompt() {
		// Launches 1 to STARTS_UNTIL_PROMPT − 1 show no dialog; the next launch reaches the count
		// and must show the prompt.
		for (int i = 1; i < RateApp.STARTS_UNTIL_PROMPT; i++) {
			launch();
			assertNull(ShadowDialog.getLatestDialog());
		}
		MainActivity menu = launch();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return menu;
	}

	private void answerPrompt(int button) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
		// Idling runs the work the click posts, and the reset clears the recorded dialog so that
		// later null checks see only new prompts.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.reset();
	}

	@Test
	public void ratePromptShowsWhenDueAndRateOpensTheStorePage() {
		MainActivity menu = launchUntilPrompt();
		answerPrompt(DialogInterface.BUTTON_POSITIVE);
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store link is built from the package name, com.zalsabex.batak.
		assertEquals(Uri.parse("market://details?id=com.zalsabex.batak"), store.getData());
		// After rating, a further launch must not prompt again.
		launch();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void ratePromptLaterCountsAgainAndNoStopsIt() {
		launchUntilPrompt();
		// "Later" sets the start count back to zero, so a full run of launches is needed before
		// the prompt returns. "No" then stops it for good.
		answerPrompt(DialogInterface.BUTTON_NEUTRAL);
		launchUntilPrompt();
		answerPrompt(DialogInterface.BUTTON_NEGATIVE);
		// Twice the threshold of launches after "No" still shows no dialog.
		for (int i = 0; i < RateApp.STARTS_UNTIL_PROMPT * 2; i++) {
			launch();
		}
		assertNull(ShadowDialog.getLatestDialog());
	}
}
