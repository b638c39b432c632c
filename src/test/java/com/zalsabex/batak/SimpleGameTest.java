/*
 * Tests the simple game screen, where each seat bids a number of tricks and the rules checks use
 * spades as trump. One test plays a whole hand from the menu through GameDriver and checks the
 * bars, the takes, the scores and the start of the next hand. The other tests build a screen
 * without idling, place cards in the trick and in seat 1's hand, and call isPlayableCard,
 * afterPlay, removeCardViews or SimpleGameAI directly.
 */
package com.zalsabex.batak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zalsabex.batak.others.Card;
import com.zalsabex.batak.others.SimpleGameAI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SimpleGameTest {

	private static String text(SimpleGameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	/**
	 * The hand score as the rules give it.
	 */
	private static int handScore(int bid, int taken) {
		// A zero bid scores +50 if no trick was taken and -50 otherwise. Otherwise a made bid
		// scores 10 per bid trick plus 1 per extra trick, and a missed bid loses 10 per bid trick.
		// For example, bid 4 with 6 taken gives 42, and bid 4 with 3 taken gives -40.
		if (bid == 0) {
			return taken == 0 ? 50 : -50;
		}
		return taken >= bid ? bid * 10 + taken - bid : -10 * bid;
	}

	@Test
	public void playsAHandFromTheMenuAndStartsTheNext() {
		GameDriver<SimpleGameActivity> driver = GameDriver.startFromMenu(R.id.batak_button, SimpleGameActivity.class);
		SimpleGameActivity game = driver.game;
		GameDriver.idle(1300);

		assertEquals(13, game.all_card_views.size());
		assertEquals("Ömer", text(game, R.id.game_first_name));
		// Before the player bids, the bar shows "-".
		assertEquals("-", text(game, R.id.game_first_score));
		assertTrue(driver.shown(R.id.kac_alir_table));
		driver.tap(R.id.kac_alir_table, "3");
		assertFalse(driver.shown(R.id.kac_alir_table));
		assertEquals("3", text(game, R.id.game_first_score));
		// After four 600 ms steps all bids are in, and each bar reads bid:taken.
		GameDriver.idle(4 * 600);
		assertEquals("3:0", text(game, R.id.game_first_score));
		assertEquals(game.second_guess + ":0", text(game, R.id.game_second_score));

		// As in the auction test, the first trick is played through pauseAfterOneCard without the
		// rules check, so the later count covers 3 computers × 12 tricks.
		driver.pauseAfterOneCard();
		driver.playHandOut("3");
		assertTrue(driver.shown(R.id.skorlar_table));
		int[] bids = {game.first_guess, game.second_guess, game.third_guess, game.fourth_guess};
		int[] taken = {game.first_took, game.second_took, game.third_took, game.fourth_took};
		int[] scores = {R.id.st_first_score, R.id.st_second_score, R.id.st_third_score, R.id.st_fourth_score};
		assertEquals(13, taken[0] + taken[1] + taken[2] + taken[3]);
		for (int seat = 0; seat < 4; seat++) {
			// The player bid 3, and each computer bid must be at least 1 for this hand.
			assertTrue(bids[seat] > 0);
			int score = handScore(bids[seat], taken[seat]);
			assertEquals(score + " (" + score + ")", text(game, scores[seat]));
		}
		// Every computer card after the first trick went through the rules check.
		assertEquals(36, driver.computerPlays);

		// Closing the overlay deals 13 new cards at once. One step later seat 1 starts, and the
		// header reads hand 2 of 13.
		game.findViewById(R.id.skorlar_table).performClick();
		assertFalse(driver.shown(R.id.skorlar_table));
		assertEquals(13, game.cards_of_first_player.size());
		GameDriver.idle(600);
		assertEquals(1, game.who_starts);
		assertEquals("SKORLAR (2/13)", game.st_skorlar.getText().toString());
		// Back leaves the game open; only the exit button closes it.
		game.onBackPressed();
		assertFalse(game.isFinishing());
		game.findViewById(R.id.game_exit_button).performClick();
		assertTrue(game.isFinishing());
	}

	private static ArrayList<Card> cards(int... ids) {
		ArrayList<Card> list = new ArrayList<>();
		for (int id : ids) {
			list.add(new Card(id));
		}
		return list;
	}

	/**
	 * Seat 1 is to play with the given trick and hand, and no clock runs, so nothing gets dealt
	 * over them.
	 */
	private static SimpleGameActivity table(int[] trick, int[] hand) {
		SimpleGameActivity game = Robolectric.buildActivity(SimpleGameActivity.class).setup().get();
		game.whose_turn = 1;
		game.this_el.addAll(cards(trick));
		game.cards_of_second_player.addAll(cards(hand));
		return game;
	}

	private static boolean playable(SimpleGameActivity game, int id) {
		for (Card card : game.cards_of_second_player) {
			if (card.getCardID() == id) {
				// Spades are passed as trump, as the simple game's rules check uses them.
				return game.isPlayableCard(card, Card.SPADES);
			}
		}
		throw new AssertionError("card " + id + " is not in the hand");
	}

	@Test
	public void spadesLeadOnlyOnceOutOrWhenNothingElseIsHeld() {
		SimpleGameActivity game = table(new int[0], new int[]{40, 5});
		// Card 40 is refused as a lead while 5 is held and cikan_kartlar is empty. It is allowed
		// once 45 is in cikan_kartlar, and also in a hand holding only 40 and 41.
		assertFalse(playable(game, 40));
		assertTrue(playable(game, 5));
		game.cikan_kartlar.addAll(cards(45));
		assertTrue(playable(game, 40));
		assertTrue(playable(table(new int[0], new int[]{40, 41}), 40));
	}

	@Test
	public void followersMustFollowAndBeatWhenTheyCan() {
		SimpleGameActivity game = table(new int[]{5}, new int[]{3, 9, 20});
		// On a lead of 5, the hand 3, 9, 20 may play only 9. On a lead of 9, the hand 3, 20 may
		// play 3.
		assertFalse(playable(game, 3));
		assertTrue(playable(game, 9));
		assertFalse(playable(game, 20));
		assertTrue(playable(table(new int[]{9}, new int[]{3, 20}), 3));
		// Once the trick is trumped, a lower card of the led suit will do.
		assertTrue(playable(table(new int[]{5, 45}, new int[]{3, 9}), 3));
	}

	@Test
	public void voidPlayersMustTrumpAndOvertrumpElseDiscardFreely() {
		// Each hand here cannot follow the lead of 5. With nothing else on the trick, 41 must go
		// on rather than 20. With 45 on it, 48 is required over 41. With 50 on it, 41 may go on
		// and 20 may not. A hand of 20 and 30 may play either.
		SimpleGameActivity game = table(new int[]{5}, new int[]{20, 41});
		assertFalse(playable(game, 20));
		assertTrue(playable(game, 41));
		game = table(new int[]{5, 45}, new int[]{41, 48, 20});
		assertFalse(playable(game, 41));
		assertTrue(playable(game, 48));
		game = table(new int[]{5, 50}, new int[]{41, 20});
		assertTrue(playable(game, 41));
		assertFalse(playable(game, 20));
		game = table(new int[]{5}, new int[]{20, 30});
		assertTrue(playable(game, 20));
		assertTrue(playable(game, 30));
	}

	@Test
	public void aRefusedCardStaysInTheHand() {
		GameDriver<SimpleGameActivity> driver = GameDriver.startFromMenu(R.id.batak_button, SimpleGameActivity.class);
		SimpleGameActivity game = driver.game;
		GameDriver.idle(1300);
		driver.tap(R.id.kac_alir_table, "1");
		GameDriver.idle(4 * 600);
		// The first two cards become 40 and 1. Tapping 40 is refused: the hand stays at 13, the
		// trick stays empty and the turn stays with seat 0. Tapping 1 is then accepted.
		game.cards_of_first_player.set(0, new Card(40));
		game.cards_of_first_player.set(1, new Card(1));
		game.all_card_views.get(0).performClick();
		GameDriver.idle(600);
		assertEquals(13, game.cards_of_first_player.size());
		assertEquals(0, game.this_el.size());
		assertEquals(0, game.whose_turn);
		game.all_card_views.get(1).performClick();
		assertEquals(12, game.cards_of_first_player.size());
	}

	/**
	 * Seat 3 plays the last card of a trick that seat 0 led; returns the seat that takes it.
	 */
	private static int winner(int... trick) {
		// Seat 0 led, so each position in the trick is the seat that played it. afterPlay, with
		// seat 3 having played last, sets whose_turn to the taker.
		SimpleGameActivity game = table(trick, new int[0]);
		game.whose_turn = 3;
		game.afterPlay();
		return game.whose_turn;
	}

	@Test
	public void theHighestCardOfTheLedSuitOrTheHighestSpadeTakesTheTrick() {
		// The trick 5, 9, 2, 20 goes to seat 1 with its 9, and 5, 26, 9, 20 goes to seat 2. In 5,
		// 9, 41, 13 the 41 takes the trick, and in 5, 9, 41, 50 the 50 beats it.
		assertEquals(1, winner(5, 9, 2, 20));
		assertEquals(2, winner(5, 26, 9, 20));
		assertEquals(2, winner(5, 9, 41, 13));
		assertEquals(3, winner(5, 9, 41, 50));
	}

	@Test
	public void handScoresFollowTheBids() {
		SimpleGameActivity game = table(new int[0], new int[0]);
		// This is the last trick, so removeCardViews scores the hand: bid 0 with 0 taken gives 50,
		// bid 0 with 1 taken gives -50, bid 4 with 6 gives 42, and bid 4 with 3 gives -40.
		game.el_count = 13;
		game.first_guess = 0;
		game.second_guess = 0;
		game.third_guess = 4;
		game.fourth_guess = 4;
		game.first_took = 0;
		game.second_took = 1;
		game.third_took = 6;
		game.fourth_took = 3;
		game.removeCardViews();
		assertEquals("50 (50)", game.st_firstScore.getText().toString());
		assertEquals("-50 (-50)", game.st_secondScore.getText().toString());
		assertEquals("42 (42)", game.st_thirdScore.getText().toString());
		assertEquals("-40 (-40)", game.st_fourthScore.getText().toString());
	}

	@Test
	public void computersBidOneSpadeTrickPerMissingCardOfAShortSuit() {
		// Six low spades and no clubs: after the two top-spade checks, four spades are left and
		// the void in clubs counts three of them.
		SimpleGameActivity game = table(new int[0], new int[]{40, 41, 42, 43, 44, 45, 14, 15, 16, 17, 27, 28, 29});
		assertEquals(3, new SimpleGameAI(game).kacMacaAlir(1));
	}

	@Test
	public void computersPlayOnlyLegalCardsOverWholeHands() {
		GameDriver<SimpleGameActivity> driver = GameDriver.startFromMenu(R.id.batak_button, SimpleGameActivity.class);
		// The player taps tag 14 at every bid. No trick is paused, so step checks 3 × 13 = 39
		// computer cards per hand.
		driver.playHands(4, "14");
		assertEquals(4 * 39, driver.computerPlays);
	}

	@Test
	public void scoresOpenedAsTheLastTrickIsTakenStillEndTheHand() {
		// The same check as in the auction tests, here on the simple game: scores opened while the
		// last trick fills must still end the hand and deal the next.
		GameDriver.startFromMenu(R.id.batak_button, SimpleGameActivity.class).openScoresAsTheLastTrickIsTaken();
	}
}
