package com.zalsabex.batak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zalsabex.batak.others.Card;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Plays a game screen as a person would: starts it from the main menu's button, taps the bid,
 * trump and card views that the screen shows and lets the game's timers run. Both game screens
 * keep their state in fields of the same names, which are read here by name.
 */
class GameDriver<T extends Activity> {

	final T game;

	/**
	 * Every card the computers played against the cards the rules allowed them.
	 */
	int computerPlays;

	private GameDriver(T game) {
		this.game = game;
	}

	/**
	 * Starts through the menu so the screen gets the intent that the menu builds.
	 */
	static <T extends Activity> GameDriver<T> startFromMenu(int buttonId, Class<T> screen) {
		MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		menu.findViewById(buttonId).performClick();
		Intent intent = shadowOf(menu).getNextStartedActivity();
		return new GameDriver<>(Robolectric.buildActivity(screen, intent).setup().get());
	}

	@SuppressWarnings("unchecked")
	<V> V get(String field) {
		try {
			// getField sees public fields only. A missing or hidden field fails the test as an
			// AssertionError.
			return (V) game.getClass().getField(field).get(game);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	int koz() {
		// The simple game always plays with spades as trump.
		return game instanceof AuctionGameActivity ? ((AuctionGameActivity) game).koz : Card.SPADES;
	}

	boolean isPlayable(Card card) {
		if (game instanceof AuctionGameActivity) {
			return ((AuctionGameActivity) game).isPlayableCard(card, koz());
		}
		return ((SimpleGameActivity) game).isPlayableCard(card, koz());
	}

	/**
	 * Lets this much time pass in steps of 10 ms, so that each timer runs at its own time and the
	 * timers it posts fall due in turn.
	 */
	static void idle(long millis) {
		// Animation frames then wait for the clock like the game's timers, and do not move it.
		ShadowChoreographer.setPaused(true);
		// For example, idle(1300) runs 130 steps. A timer posted for 600 ms therefore runs within
		// 10 ms of when it is due.
		for (long passed = 0; passed < millis; passed += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	boolean shown(int id) {
		View view = game.findViewById(id);
		// A table counts as shown only while it has a parent, because the screens take tables out
		// of the layout rather than hiding them.
		return view != null && view.getParent() != null;
	}

	/**
	 * Taps the view with this tag inside the table with this id.
	 */
	void tap(int tableId, String tag) {
		assertTrue(game.findViewById(tableId).findViewWithTag(tag).performClick());
	}

	boolean playersTurn() {
		ArrayList<Card> trick = get("this_el");
		// The player may tap only on seat 0's turn, while play_or_pause is true and the trick is
		// not full.
		return (int) get("whose_turn") == 0 && (boolean) get("play_or_pause") && trick.size() < 4;
	}

	/**
	 * Taps the first card of the player's hand that the rules allow.
	 */
	void playLegalCard() {
		ArrayList<Card> hand = get("cards_of_first_player");
		ArrayList<ImageView> views = get("all_card_views");
		for (int i = 0; i < hand.size(); i++) {
			Card card = hand.get(i);
			if (isPlayable(card)) {
				// Card views are in the same order as the hand, so view i plays card i.
				views.get(i).performClick();
				return;
			}
		}
		throw new AssertionError("no legal card in the player's hand");
	}

	/**
	 * Lets the game run for a tenth of a second; a computer card played in that time must be one
	 * that the rules allowed.
	 */
	void step() {
		int seat = get("whose_turn");
		ArrayList<Card> trick = get("this_el");
		List<Card> allowed = new ArrayList<>();
		// The allowed cards are worked out before time passes. With seat 0 on turn or a full trick
		// the list stays empty, so any card played in this step fails the check.
		if (seat != 0 && trick.size() < 4) {
			// cards_of_players is indexed by seat.
			for (Card card : (ArrayList<Card>) ((ArrayList[]) get("cards_of_players"))[seat]) {
				if (isPlayable(card)) {
					allowed.add(card);
				}
			}
		}
		ArrayList<Card> played = get("cikan_kartlar");
		int before = played.size();
		idle(100);
		if (played.size() > before) {
			// Only the newest card is checked. That is enough while 100 ms is shorter than one
			// game step.
			assertTrue("seat " + seat + " played a card the rules refuse", allowed.contains(played.get(played.size() - 1)));
			computerPlays++;
		}
	}

	/**
	 * Plays one card, then opens the score overlay: no card may follow until it is tapped away,
	 * and play goes on after that.
	 */
	void pauseAfterOneCard() {
		ArrayList<Card> played = get("cikan_kartlar");
		playLegalCard();
		assertTrue(game.findViewById(R.id.game_skorlar_button).performClick());
		// 3000 ms is five steps at 600 ms, and no card may be played while the overlay is up.
		idle(3000);
		assertEquals(1, played.size());
		assertTrue(game.findViewById(R.id.skorlar_table).performClick());
		// The three computers play within three steps of 600 ms.
		idle(1800);
		assertEquals(4, played.size());
	}

	/**
	 * Plays the hand out to the score overlay: the player bids with this tag whenever the bid
	 * table is up, takes the first trump when the trump table is up and plays legal cards.
	 */
	void playHandOut(String bid) {
		playUntil(() -> get("new_game_request"), bid);
		assertTrue("the hand did not end", (boolean) get("new_game_request"));
	}

	/**
	 * Plays as playHandOut does until the game reaches this state, or the hand ends.
	 */
	void playUntil(BooleanSupplier reached, String bid) {
		// 2000 rounds of 100 ms cap the loop at 200 s of game time, so a hand that never ends
		// fails instead of hanging.
		for (int i = 0; i < 2000 && !reached.getAsBoolean() && !(boolean) get("new_game_request"); i++) {
			if (shown(R.id.kac_alir_table)) {
				tap(R.id.kac_alir_table, bid);
			} else if (shown(R.id.koz_sec_table)) {
				// "1" takes the first trump.
				tap(R.id.koz_sec_table, "1");
			} else if (playersTurn()) {
				playLegalCard();
			}
			step();
		}
	}

	/**
	 * Plays this many whole hands from the start of a game, closing the overlay after each.
	 */
	void playHands(int hands, String bid) {
		for (int hand = 0; hand < hands; hand++) {
			playHandOut(bid);
			// Closing the overlay starts the next hand.
			game.findViewById(R.id.skorlar_table).performClick();
		}
	}

	/**
	 * Plays until the last trick is full, then opens the score overlay: the hand must still be
	 * scored and the overlay must still start the next hand.
	 */
	void openScoresAsTheLastTrickIsTaken() {
		playUntil(() -> (int) get("el_count") == 13, "14");
		assertTrue(game.findViewById(R.id.game_skorlar_button).performClick());
		// Two steps are enough for the last trick to be taken and the hand scored while the
		// overlay is open.
		idle(2 * 600);
		assertTrue((boolean) get("new_game_request"));
		assertTrue(game.findViewById(R.id.skorlar_table).performClick());
		assertFalse(shown(R.id.skorlar_table));
		// The next hand is dealt as soon as the overlay closes.
		assertEquals(13, ((ArrayList<Card>) get("cards_of_first_player")).size());
	}
}
