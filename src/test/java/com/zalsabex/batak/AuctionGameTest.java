/*
 * Drives the auction game screen under Robolectric, both through GameDriver from the main menu and
 * by setting the activity's public fields and calling its methods directly. The full-hand tests
 * let the game's timers run with GameDriver.idle, in 600 ms steps at the default speed, and check
 * the bar texts, the score overlay and the computers' cards. The narrower tests build a fresh
 * screen, set bids, takes or the trick by hand, and call ihaleAyarla, ihaleBitti, removeCardViews
 * or isPlayableCard. Bid buttons carry their number as tag, and tag 14 is the pass button.
 */
package com.zalsabex.batak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsabex.batak.others.AuctionGameAI;
import com.zalsabex.batak.others.Card;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuctionGameTest {

	private static String text(AuctionGameActivity game, int id) {
		return ((TextView) game.findViewById(id)).getText().toString();
	}

	private static GameDriver<AuctionGameActivity> start() {
		GameDriver<AuctionGameActivity> driver = GameDriver.startFromMenu(R.id.ihale_button, AuctionGameActivity.class);
		// 1300 ms goes past the 600 ms at which the default speed deals, so the hand and the
		// player's bid table are up before the first checks.
		GameDriver.idle(1300);
		return driver;
	}

	@Test
	public void playerWinsTheAuctionPicksTrumpAndPlaysTheHandOut() {
		GameDriver<AuctionGameActivity> driver = start();
		AuctionGameActivity game = driver.game;
		assertEquals(13, game.all_card_views.size());
		assertTrue(driver.shown(R.id.kac_alir_table));
		// After the player's 13, three 600 ms steps give the computer seats their turns; the test
		// then expects Pas on the second and fourth bars.
		driver.tap(R.id.kac_alir_table, "13");
		assertEquals("13", text(game, R.id.game_first_score));
		GameDriver.idle(3 * 600);
		assertEquals("Pas", text(game, R.id.game_second_score));
		assertEquals("Pas", text(game, R.id.game_fourth_score));
		GameDriver.idle(600);

		// The trump table comes up because the player won the auction; tag 3 picks hearts, as the
		// koz check shows.
		assertTrue(driver.shown(R.id.koz_sec_table));
		driver.tap(R.id.koz_sec_table, "3");
		assertFalse(driver.shown(R.id.koz_sec_table));
		assertEquals(Card.HEARTS, game.koz);
		GameDriver.idle(600);
		// Once play begins, the declarer's bar reads bid:taken and the other bars show only their
		// trick count, starting at 0.
		assertEquals("13:0", text(game, R.id.game_first_score));
		assertEquals("0", text(game, R.id.game_third_score));

		// pauseAfterOneCard plays the whole first trick without step's rules check, so the later
		// count covers only 3 computers × 12 tricks = 36 cards.
		driver.pauseAfterOneCard();
		driver.playHandOut("3");
		assertTrue(driver.shown(R.id.skorlar_table));
		int[] taken = {game.first_took, game.second_took, game.third_took, game.fourth_took};
		int[] scores = {R.id.st_first_score, R.id.st_second_score, R.id.st_third_score, R.id.st_fourth_score};
		assertEquals(13, taken[0] + taken[1] + taken[2] + taken[3]);
		for (int seat = 0; seat < 4; seat++) {
			// The declarer (seat 0, bid 13) scores 10 per trick only by taking all 13 and
			// otherwise loses 130. Any other seat gets 10 per trick if it took at least one and
			// -130 if it took none. For takes {10, 1, 2, 0} this gives -130, 10, 20 and -130, each
			// shown as "score (score)".
			int score = taken[seat] == 13 || (seat > 0 && taken[seat] > 0) ? taken[seat] * 10 : -130;
			assertEquals(score + " (" + score + ")", text(game, scores[seat]));
		}
		// Ending the hand clears the trump image.
		assertNull(((ImageView) game.findViewById(R.id.game_koz)).getDrawable());
		// Every computer card after the first trick went through the rules check.
		assertEquals(36, driver.computerPlays);

		game.findViewById(R.id.skorlar_table).performClick();
		GameDriver.idle(600);
		// Closing the overlay starts the next hand, and who_starts moves from 0 to 1.
		assertEquals(1, game.who_starts);
	}

	/**
	 * A game screen just opened: no hand is dealt before its first timer runs.
	 */
	private static AuctionGameActivity newGame() {
		// setup runs the start-up calls but advances no clock, so nothing is dealt until a test
		// idles.
		return Robolectric.buildActivity(AuctionGameActivity.class).setup().get();
	}

	/**
	 * A game whose first hand is dealt and whose player's bid table is up.
	 */
	private static AuctionGameActivity dealtGame() {
		AuctionGameActivity game = newGame();
		GameDriver.idle(1300);
		return game;
	}

	@Test
	public void bidsAtOrBelowTheHighestAreHiddenAndComeBackAfterTheChoice() {
		AuctionGameActivity game = newGame();
		// With highest_bid at 7, the bid table the player then sees must hide 5 to 7 and show 8 to
		// 13 and the pass button.
		game.highest_bid = 7;
		game.ihaleAyarla();
		game.guessHowMany(1);
		for (int bid = 5; bid <= 13; bid++) {
			View button = game.kac_alir_tl.findViewWithTag(String.valueOf(bid));
			assertEquals("bid " + bid, bid <= 7 ? View.INVISIBLE : View.VISIBLE, button.getVisibility());
		}
		View pass = game.kac_alir_tl.findViewWithTag("14");
		assertEquals(View.VISIBLE, pass.getVisibility());
		// Passing leaves highest_bid at 7 and makes every bid button visible again for the next
		// auction.
		pass.performClick();
		assertEquals("Pas", text(game, R.id.game_first_score));
		assertEquals(7, game.highest_bid);
		for (int bid = 5; bid <= 13; bid++) {
			assertEquals(View.VISIBLE, game.kac_alir_tl.findViewWithTag(String.valueOf(bid)).getVisibility());
		}
	}

	@Test
	public void whenEverySeatPassesTheForcedFourGoesToTheSeatNamedForTheStarter() {
		// The forced 4 goes to seat (starter + 3) % 4: starter 0 gives seat 3, and starter 1 gives
		// seat 0.
		int[] declarer = {3, 0, 1, 2};
		for (int starter = 0; starter < 4; starter++) {
			AuctionGameActivity game = dealtGame();
			game.who_starts = starter;
			// 14 is the pass value, so every seat has passed.
			game.first_guess = game.second_guess = game.third_guess = game.fourth_guess = 14;
			game.ihaleBitti();
			assertEquals(declarer[starter], game.ihale_kime_kaldi);
			assertEquals(4, game.highest_bid);
			// The trump table is attached only when the forced bid falls to the player, which is
			// starter 1, and it must be answered before play goes on.
			assertEquals(starter == 1, game.koz_sec_tl.getParent() != null);
			if (starter == 1) {
				game.koz_sec_tl.findViewWithTag("2").performClick();
			}
			GameDriver.idle(600);
			int[] bars = {R.id.game_first_score, R.id.game_second_score, R.id.game_third_score, R.id.game_fourth_score};
			// "4:0" on the declarer's bar shows the forced bid and no tricks taken yet.
			assertEquals("4:0", text(game, bars[declarer[starter]]));
		}
	}

	@Test
	public void aComputerThatWinsTheAuctionChoosesTrumpAndLeads() {
		AuctionGameActivity game = dealtGame();
		game.highest_bid = 8;
		// Only seat 1 bids, and its 8 equals highest_bid, so ihaleBitti gives it the auction
		// without showing the player's trump table.
		game.first_guess = game.third_guess = game.fourth_guess = 14;
		game.second_guess = 8;
		game.ihaleBitti();
		assertNull(game.koz_sec_tl.getParent());
		// A fresh AuctionGameAI over the same hand gives the same evaluation for seat 1, and
		// element 0 of kacAlir must be the trump the game chose.
		assertEquals(new AuctionGameAI(game).kacAlir(1)[0], game.koz);
		assertNotNull(((ImageView) game.findViewById(R.id.game_koz)).getDrawable());
		GameDriver.idle(600);
		assertEquals("8:0", text(game, R.id.game_second_score));
		assertEquals("0", text(game, R.id.game_first_score));
		// The second 600 ms step lets the declarer lead, leaving one card in the trick and twelve
		// in seat 1's hand.
		GameDriver.idle(600);
		assertEquals(1, game.this_el.size());
		assertEquals(12, game.cards_of_second_player.size());
	}

	/**
	 * Scores a hand that seat 0 won with a bid of 7 and returns the overlay's four scores.
	 */
	private static String[] scores(int... taken) {
		// el_count 13 marks the last trick, so removeCardViews scores the hand from the take
		// fields, with seat 0 as declarer at 7.
		AuctionGameActivity game = newGame();
		game.el_count = 13;
		game.ihale_kime_kaldi = 0;
		game.highest_bid = 7;
		game.first_took = taken[0];
		game.second_took = taken[1];
		game.third_took = taken[2];
		game.fourth_took = taken[3];
		game.removeCardViews();
		return new String[]{game.st_firstScore.getText().toString(), game.st_secondScore.getText().toString(),
				game.st_thirdScore.getText().toString(), game.st_fourthScore.getText().toString()};
	}

	@Test
	public void theDeclarerScoresTheTricksOnlyWhenTheBidIsMadeAndSeatsWithoutATrickLoseTheBid() {
		// In the first case seat 0 took 8 of its 7 and scores 80, while seat 1 took nothing and
		// loses 70. In the second case seat 0 took only 6 and loses 70, and every other seat
		// scores 10 per trick.
		assertArrayEquals(new String[]{"80 (80)", "-70 (-70)", "20 (20)", "30 (30)"}, scores(8, 0, 2, 3));
		assertArrayEquals(new String[]{"-70 (-70)", "10 (10)", "40 (40)", "30 (30)"}, scores(6, 1, 4, 3));
	}

	@Test
	public void theChosenTrumpRulesLeadsAndVoidsAndSpadesAreAPlainSuit() {
		AuctionGameActivity game = newGame();
		// Hearts are trump and seat 2 is to play, so the checks use cards_of_third_player.
		game.koz = Card.HEARTS;
		game.whose_turn = 2;
		Card heart = new Card(30);
		Card spade = new Card(41);
		Card club = new Card(3);
		game.cards_of_third_player.add(heart);
		game.cards_of_third_player.add(spade);
		game.cards_of_third_player.add(club);
		// The heart is refused as a lead while cikan_kartlar is empty and allowed once card 27 is
		// in it. The spade may lead at once because hearts, not spades, are trump here.
		assertFalse(game.isPlayableCard(heart, game.koz));
		assertTrue(game.isPlayableCard(spade, game.koz));
		game.cikan_kartlar.add(new Card(27));
		assertTrue(game.isPlayableCard(heart, game.koz));

		// Void in diamonds: a heart must go on, not the spade.
		game.this_el.add(new Card(20));
		assertTrue(game.isPlayableCard(heart, game.koz));
		assertFalse(game.isPlayableCard(spade, game.koz));
		// A spade on a club lead does not excuse the follower from beating the clubs.
		game.this_el.clear();
		game.this_el.add(new Card(2));
		game.this_el.add(new Card(52));
		game.cards_of_third_player.add(new Card(1));
		assertTrue(game.isPlayableCard(club, game.koz));
		assertFalse(game.isPlayableCard(new Card(1), game.koz));
	}

	@Test
	public void computersPlayOnlyLegalCardsOverWholeHands() {
		GameDriver<AuctionGameActivity> driver = GameDriver.startFromMenu(R.id.ihale_button, AuctionGameActivity.class);
		// The player taps tag 14 at every bid. No trick is paused, so step checks every computer
		// card: 3 × 13 = 39 per hand over four hands.
		driver.playHands(4, "14");
		assertEquals(4 * 39, driver.computerPlays);
	}

	@Test
	public void scoresOpenedAsTheLastTrickIsTakenStillEndTheHand() {
		// Opening the overlay just as the last trick fills must still let the hand be scored, and
		// tapping the overlay away must still deal the next hand.
		GameDriver.startFromMenu(R.id.ihale_button, AuctionGameActivity.class).openScoresAsTheLastTrickIsTaken();
	}
}
