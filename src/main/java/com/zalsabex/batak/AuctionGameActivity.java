/*
 * Runs a session of auction trick-taking deals on one Android screen, with the human at seat 0 and
 * three AI seats. A single Handler posts every delayed step, so a deal runs as a chain of
 * callbacks. beginTheGame deals, chooseTheGame runs the bidding seat by seat, and ihaleBitti fixes
 * the contract and trump. Play then alternates between cardClicked for the human and randomOyna
 * for the AI, and both hand off to afterPlay. clearTable credits each trick, and after the
 * thirteenth trick removeCardViews scores the deal and opens the score overlay, whose tap starts
 * the next deal. Shared fields such as whose_turn, this_el, highest_bid and play_or_pause carry
 * state between these steps, and isPlayableCard applies the follow-suit and trump rules to both
 * kinds of player.
 */
package com.zalsabex.batak;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalsabex.batak.others.AuctionGameAI;
import com.zalsabex.batak.others.Card;
import com.zalsabex.batak.others.PixelComputer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class AuctionGameActivity extends Activity
{
	/**
	 * Screen metrics filled once in onCreate; every size, margin, animation target and text size
	 * below is computed from widthPixels, heightPixels and density.
	 */
	public DisplayMetrics dm;
	/**
	 * Root layout. The bid table, the trump table and the score overlay are shown and hidden by
	 * attaching them to it and detaching them from it.
	 */
	public RelativeLayout rl;

	/**
	 * Both tables are detached during setup and added back only when the human must choose a bid
	 * or a trump.
	 */
	public TableLayout kac_alir_tl, koz_sec_tl;
	private Handler theTimer;

	public TextView firstName, firstScore, secondName, secondScore, thirdName, thirdScore, fourthName, fourthScore;
	public LinearLayout first_ll, second_ll, third_ll, fourth_ll;

	/**
	 * Labels inside the score overlay; st_skorlar is its title, which carries the deal counter.
	 */
	public TextView st_firstName, st_firstScore, st_secondName, st_secondScore, st_thirdName, st_thirdScore, st_fourthName, st_fourthScore, st_skorlar;
	public LinearLayout skorlar_ll;

	/**
	 * Shows the chosen trump suit; removeCardViews clears it with resource 0 after each deal.
	 */
	public ImageView koz_image;

	/**
	 * The 52 cards are created once and reshuffled in place every deal, so the same Card objects
	 * are reused across deals.
	 */
	public ArrayList<Card> all_cards = new ArrayList<Card>();
	public ArrayList<Card> cards_of_first_player = new ArrayList<Card>();
	public ArrayList<Card> cards_of_second_player = new ArrayList<Card>();
	public ArrayList<Card> cards_of_third_player = new ArrayList<Card>();
	public ArrayList<Card> cards_of_fourth_player = new ArrayList<Card>();

	/**
	 * Indexed by seat, with 0 for the human. It holds the same list objects as the four fields
	 * above, which is why distributeCardsToAllPlayers clears those lists rather than replacing
	 * them.
	 */
	public ArrayList[] cards_of_players = { cards_of_first_player, cards_of_second_player, cards_of_third_player, cards_of_fourth_player };
	/**
	 * Views of the human hand, kept index-aligned with cards_of_first_player: both are built in
	 * hand order and cardClicked removes the same index from each.
	 */
	public ArrayList<ImageView> all_card_views = new ArrayList<ImageView>();

	/**
	 * Cards of the current trick in play order, with index 0 as the lead; this_el_views holds
	 * their views in the same order.
	 */
	public ArrayList<Card> this_el = new ArrayList<Card>();
	public ArrayList<ImageView> this_el_views = new ArrayList<ImageView>();
	/**
	 * Every card played in this deal; beginTheGame clears it and kozCiktiMi reads it to decide
	 * whether trump may be led.
	 */
	public ArrayList<Card> cikan_kartlar = new ArrayList<Card>();
	/**
	 * Views of a finished trick whose exit animation is running; removeCardViews detaches them one
	 * game_speed later.
	 */
	public ArrayList<ImageView> card_views_to_remove = new ArrayList<ImageView>();

	/**
	 * When true, the AI seats play their first legal card instead of asking auction_ai;
	 * beginTheGame sets it to false each deal.
	 */
	public boolean random_ai;
	/**
	 * Seat that bids first this deal: 0 on the first deal, then one seat further on each deal.
	 */
	public int who_starts;
	/**
	 * Seat to act: 0 is the human at the bottom, 1 right, 2 top and 3 left, matching where the
	 * name bars sit and where played cards arrive from.
	 */
	public int whose_turn;
	public int first_took, second_took, third_took, fourth_took;
	/**
	 * Each seat's bid this deal, from 5 to 13, or 14 for a pass.
	 */
	public int first_guess, second_guess, third_guess, fourth_guess;
	/**
	 * Seat holding the contract, or -1 until the auction ends.
	 */
	public int ihale_kime_kaldi;
	/**
	 * 0 while nobody has bid, 5 to 13 after a bid, or 4 when every seat passed and a contract was
	 * assigned.
	 */
	public int highest_bid;
	/**
	 * Trump suit, stored as one of the Card suit constants.
	 */
	public int koz;
	/**
	 * Tricks completed in this deal, from 0 to 13.
	 */
	public int el_count;
	/**
	 * Milliseconds used both as the delay between posted steps and as the duration of every card
	 * animation.
	 */
	private int game_speed;
	public int[] total_scores;
	/**
	 * Deals finished so far; the session ends once this reaches game_length.
	 */
	public int game_count;
	private int game_length;
	/**
	 * Gate for play: cardClicked and randomOyna act only while this is true.
	 */
	public boolean play_or_pause;
	/**
	 * True while the score overlay is attached; during that time play_or_pause is held false.
	 */
	public boolean skorlar_on_screen;

	/**
	 * Set when a deal has been scored, so the next tap that closes the score overlay starts a new
	 * deal.
	 */
	public boolean new_game_request;

	/**
	 * The value play_or_pause returns to when the score overlay closes. Steps that change the gate
	 * while the overlay is open write here instead.
	 */
	public boolean old_value;

	private AuctionGameAI auction_ai;

	private InterstitialAd i_ad;


	/**
	 * Starts loading a fresh interstitial. It is called at startup and again after each one is
	 * closed, so a loaded ad can be waiting for the next deal's end.
	 */
	private void requestNewInterstitial()
	{
		AdRequest adRequest = new AdRequest.Builder().build();

		i_ad.loadAd(adRequest);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_auction_game);

		// The first line gives the speed and the second the number of deals. A missing file, a
		// missing line or a non-numeric count throws, and the catch then sets 600 ms and 13 deals,
		// overwriting a speed already read from the first line.
		try (InputStream in = openFileInput("Preferences.txt");
				BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8")))
		{
			String temp = reader.readLine();
			if (temp.equals("Yavaş"))
			{
				game_speed = 900;
			}
			else if (temp.equals("Hızlı"))
			{
				game_speed = 600;
			}

			game_length = Integer.parseInt(reader.readLine());
		}
		catch (Exception e)
		{
			game_speed = 600;
			game_length = 13;
		}

		i_ad = new InterstitialAd(this);
		i_ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		requestNewInterstitial();

		// Reloading after each close keeps the next interstitial loading while the player
		// continues.
		i_ad.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();

				requestNewInterstitial();
			}
		});

		// rl and dm must be ready before initializeTheLabels, which sizes every view from dm and
		// detaches the overlays from rl. That method also reads game_length, which is why the
		// preferences are read first.
		rl = (RelativeLayout) findViewById(R.id.game_rl_id);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		rl.setBackgroundResource(R.drawable.game_background_yeni);
		initializeTheLabels();
		initializeTheCards();

		// The Handler is created on the UI thread, so every step posted through it runs on the
		// same thread as the click handlers.
		theTimer = new Handler();

		game_count = 0;
		total_scores = new int[] { 0, 0, 0, 0 };
		play_or_pause = false;
		skorlar_on_screen = false;
		new_game_request = false;
		auction_ai = new AuctionGameAI(this);

		// The first deal starts one step after creation.
		theTimer.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				beginTheGame();
			}
		}, game_speed);
	}

	/**
	 * Starts the next deal, or finishes the activity once game_length deals are done. It resets
	 * the per-deal state and labels, deals and draws the human hand, then schedules the auction
	 * one step later.
	 */
	public void beginTheGame()
	{
		if (game_count == game_length)
		{
			finish();
		}
		else
		{
			// The title shows the deal about to be played, counted from 1; after two finished
			// deals it reads "(3/13)" in a 13-deal session.
			st_skorlar.setText("SKORLAR (" + (game_count + 1) + "/" + game_length + ")");
			st_firstScore.setText(String.valueOf(total_scores[0]));
			st_secondScore.setText(String.valueOf(total_scores[1]));
			st_thirdScore.setText(String.valueOf(total_scores[2]));
			st_fourthScore.setText(String.valueOf(total_scores[3]));

			ihale_kime_kaldi = -1;
			highest_bid = 0;
			random_ai = false;

			el_count = 0;
			play_or_pause = false;
			first_took = 0;
			second_took = 0;
			third_took = 0;
			fourth_took = 0;
			firstScore.setText("-");
			secondScore.setText("-");
			thirdScore.setText("-");
			fourthScore.setText("-");

			cikan_kartlar.clear();

			makeReadyTheTable();

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					chooseTheGame();
				}
			}, game_speed);
		}
	}

	public void makeReadyTheTable()
	{
		distributeCardsToAllPlayers();
		displayCardsOfFirstPlayer(true);
	}

	/**
	 * Moves the first bidder on by one seat and schedules the bids in seat order from who_starts
	 * round to the human, one game_speed apart. The human's turn waits for a click, and
	 * kacAlirButtonClicked schedules any seats that bid after the human.
	 */
	public void chooseTheGame()
	{
		if (game_count == 0)
		{
			who_starts = 0;
			whose_turn = 0;
		}
		else
		{
			who_starts = (who_starts + 1) % 4;
			whose_turn = who_starts;
		}

		// When the human bids first, nothing is scheduled here; the score overlay is closed so the
		// bid table can be seen, and the flow continues from the click.
		if (who_starts == 0)
		{
			if (skorlar_on_screen)
			{
				rl.removeView(skorlar_ll);
				skorlar_on_screen = false;
				play_or_pause = old_value;
			}
			rl.addView(kac_alir_tl);
		}
		else if (who_starts == 1)
		{
			// With game_speed 600, seats 1, 2 and 3 bid at 600, 1200 and 1800 ms, the too-low
			// buttons are hidden at 2100 and the table appears at 2400. ihaleAyarla runs half a
			// step before the human's turn, so it sees the last AI bid.
			scheduleGuessHowMany(2, game_speed * 1);
			scheduleGuessHowMany(3, game_speed * 2);
			scheduleGuessHowMany(4, game_speed * 3);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleAyarla();
				}
			}, (long) (game_speed * 3.5));

			scheduleGuessHowMany(1, game_speed * 4);
		}
		else if (who_starts == 2)
		{
			scheduleGuessHowMany(3, game_speed * 1);
			scheduleGuessHowMany(4, game_speed * 2);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleAyarla();
				}
			}, (long) (game_speed * 2.5));

			scheduleGuessHowMany(1, game_speed * 3);
		}
		else if (who_starts == 3)
		{
			scheduleGuessHowMany(4, game_speed * 1);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleAyarla();
				}
			}, (long) (game_speed * 1.5));

			scheduleGuessHowMany(1, game_speed * 2);
		}
	}

	/**
	 * Button tags are strings: 5 to 13 are bids and 14 is a pass.
	 */
	public void kacAlirButtonClicked(View view)
	{
		int tag_of_button = Integer.parseInt((String) view.getTag());
		if (tag_of_button >= 5 && tag_of_button <= 13)
		{
			first_guess = tag_of_button;
			firstScore.setText(String.valueOf(first_guess));
		}
		else if (tag_of_button == 14)
		{
			first_guess = 14;
			firstScore.setText("Pas");
		}

		// The buttons are restored while the table is still attached, because findViewById reaches
		// them only while kac_alir_tl is in rl.
		ihaleGeriAl();

		rl.removeView(kac_alir_tl);

		// A human bid is always above highest_bid: with who_starts 0 it is still 0, and otherwise
		// ihaleAyarla hid every button at or below it. It can therefore become the new high
		// without a comparison.
		if (first_guess != 14)
			highest_bid = first_guess;

		// Schedules the seats that follow the human in this deal's order, then ihaleBitti one step
		// after the last of them. With who_starts 1 every other seat has already bid, so only
		// ihaleBitti remains.
		if (who_starts == 0)
		{
			scheduleGuessHowMany(2, game_speed * 1);
			scheduleGuessHowMany(3, game_speed * 2);
			scheduleGuessHowMany(4, game_speed * 3);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleBitti();
				}
			}, game_speed * 4);
		}
		else if (who_starts == 1)
		{
			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleBitti();
				}
			}, game_speed * 1);
		}
		else if (who_starts == 2)
		{
			scheduleGuessHowMany(2, game_speed * 1);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleBitti();
				}
			}, game_speed * 2);
		}
		else if (who_starts == 3)
		{
			scheduleGuessHowMany(2, game_speed * 1);
			scheduleGuessHowMany(3, game_speed * 2);

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					ihaleBitti();
				}
			}, game_speed * 3);
		}
	}

	/**
	 * Tags 1 to 4 pick clubs, diamonds, hearts and spades. The trump table is removed and play
	 * opens one step later.
	 */
	public void kozButtonClicked(View view)
	{
		int tag_of_button = Integer.parseInt((String) view.getTag());
		if (tag_of_button == 1)
		{
			koz_image.setImageResource(R.drawable.clubs_white);
			koz = Card.CLUBS;
			rl.removeView(koz_sec_tl);
		}
		else if (tag_of_button == 2)
		{
			koz_image.setImageResource(R.drawable.diamonds_white);
			koz = Card.DIAMONDS;
			rl.removeView(koz_sec_tl);
		}
		else if (tag_of_button == 3)
		{
			koz_image.setImageResource(R.drawable.hearts_white);
			koz = Card.HEARTS;
			rl.removeView(koz_sec_tl);
		}
		else if (tag_of_button == 4)
		{
			koz_image.setImageResource(R.drawable.spades_white);
			koz = Card.SPADES;
			rl.removeView(koz_sec_tl);
		}

		theTimer.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				letTheGameBegin();
			}
		}, game_speed);
	}

	/**
	 * Hides every bid button at or below highest_bid, so the human can only raise or pass;
	 * highest_bid 8 hides 5 to 8 and leaves 9 to 13. The table is attached only while this runs,
	 * because findViewById finds its buttons only while it is in rl.
	 */
	public void ihaleAyarla()
	{
		rl.addView(kac_alir_tl);

		if (highest_bid >= 13)
			findViewById(R.id.kac_alir_13).setVisibility(View.INVISIBLE);
		if (highest_bid >= 12)
			findViewById(R.id.kac_alir_12).setVisibility(View.INVISIBLE);
		if (highest_bid >= 11)
			findViewById(R.id.kac_alir_11).setVisibility(View.INVISIBLE);
		if (highest_bid >= 10)
			findViewById(R.id.kac_alir_10).setVisibility(View.INVISIBLE);
		if (highest_bid >= 9)
			findViewById(R.id.kac_alir_9).setVisibility(View.INVISIBLE);
		if (highest_bid >= 8)
			findViewById(R.id.kac_alir_8).setVisibility(View.INVISIBLE);
		if (highest_bid >= 7)
			findViewById(R.id.kac_alir_7).setVisibility(View.INVISIBLE);
		if (highest_bid >= 6)
			findViewById(R.id.kac_alir_6).setVisibility(View.INVISIBLE);
		if (highest_bid >= 5)
			findViewById(R.id.kac_alir_5).setVisibility(View.INVISIBLE);

		rl.removeView(kac_alir_tl);
	}

	/**
	 * Makes all nine bid buttons visible again; the caller must have kac_alir_tl attached for the
	 * lookups to succeed.
	 */
	public void ihaleGeriAl()
	{
		findViewById(R.id.kac_alir_5).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_6).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_7).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_8).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_9).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_10).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_11).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_12).setVisibility(View.VISIBLE);
		findViewById(R.id.kac_alir_13).setVisibility(View.VISIBLE);
	}

	/**
	 * Decides who holds the contract. Each non-pass bid is strictly above the previous high, and a
	 * pass is 14, which highest_bid never reaches, so at most one seat's guess equals highest_bid.
	 * The human then picks trump on koz_sec_tl; an AI seat takes the suit in element 0 of
	 * auction_ai.kacAlir, and play opens one step later.
	 */
	public void ihaleBitti()
	{
		if (highest_bid == first_guess)
		{
			if (skorlar_on_screen)
			{
				rl.removeView(skorlar_ll);
				skorlar_on_screen = false;
				play_or_pause = old_value;
			}

			rl.addView(koz_sec_tl);
			// The contract holder leads the first trick, so whose_turn is set to that seat.
			whose_turn = 0;
			ihale_kime_kaldi = 0;
		}
		else if (highest_bid == second_guess)
		{
			// kacAlir takes the seat index (1 here, the right-hand seat), and element 0 of its
			// result is treated as a suit constant.
			int choice = auction_ai.kacAlir(1)[0];
			if (choice == Card.CLUBS)
			{
				koz_image.setImageResource(R.drawable.clubs_white);
				koz = Card.CLUBS;
			}
			else if (choice == Card.DIAMONDS)
			{
				koz_image.setImageResource(R.drawable.diamonds_white);
				koz = Card.DIAMONDS;
			}
			else if (choice == Card.HEARTS)
			{
				koz_image.setImageResource(R.drawable.hearts_white);
				koz = Card.HEARTS;
			}
			else if (choice == Card.SPADES)
			{
				koz_image.setImageResource(R.drawable.spades_white);
				koz = Card.SPADES;
			}

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					letTheGameBegin();
				}
			}, game_speed);
			whose_turn = 1;
			ihale_kime_kaldi = 1;
		}
		else if (highest_bid == third_guess)
		{
			int choice = auction_ai.kacAlir(2)[0];
			if (choice == Card.CLUBS)
			{
				koz_image.setImageResource(R.drawable.clubs_white);
				koz = Card.CLUBS;
			}
			else if (choice == Card.DIAMONDS)
			{
				koz_image.setImageResource(R.drawable.diamonds_white);
				koz = Card.DIAMONDS;
			}
			else if (choice == Card.HEARTS)
			{
				koz_image.setImageResource(R.drawable.hearts_white);
				koz = Card.HEARTS;
			}
			else if (choice == Card.SPADES)
			{
				koz_image.setImageResource(R.drawable.spades_white);
				koz = Card.SPADES;
			}

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					letTheGameBegin();
				}
			}, game_speed);
			whose_turn = 2;
			ihale_kime_kaldi = 2;
		}
		else if (highest_bid == fourth_guess)
		{
			int choice = auction_ai.kacAlir(3)[0];
			if (choice == Card.CLUBS)
			{
				koz_image.setImageResource(R.drawable.clubs_white);
				koz = Card.CLUBS;
			}
			else if (choice == Card.DIAMONDS)
			{
				koz_image.setImageResource(R.drawable.diamonds_white);
				koz = Card.DIAMONDS;
			}
			else if (choice == Card.HEARTS)
			{
				koz_image.setImageResource(R.drawable.hearts_white);
				koz = Card.HEARTS;
			}
			else if (choice == Card.SPADES)
			{
				koz_image.setImageResource(R.drawable.spades_white);
				koz = Card.SPADES;
			}

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					letTheGameBegin();
				}
			}, game_speed);
			whose_turn = 3;
			ihale_kime_kaldi = 3;
		}
		else
		{
			// Only reached when every seat passed and highest_bid is still 0. The seat just before
			// who_starts, (who_starts + 3) % 4, takes a contract of 4; with who_starts 2 that is
			// seat 1.
			if (who_starts == 0)
			{
				int choice = auction_ai.kacAlir(3)[0];
				if (choice == Card.CLUBS)
				{
					koz_image.setImageResource(R.drawable.clubs_white);
					koz = Card.CLUBS;
				}
				else if (choice == Card.DIAMONDS)
				{
					koz_image.setImageResource(R.drawable.diamonds_white);
					koz = Card.DIAMONDS;
				}
				else if (choice == Card.HEARTS)
				{
					koz_image.setImageResource(R.drawable.hearts_white);
					koz = Card.HEARTS;
				}
				else if (choice == Card.SPADES)
				{
					koz_image.setImageResource(R.drawable.spades_white);
					koz = Card.SPADES;
				}

				theTimer.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						letTheGameBegin();
					}
				}, game_speed);
				whose_turn = 3;
				// The value 4 marks an assigned contract; letTheGameBegin and the scoring read it.
				highest_bid = 4;
				ihale_kime_kaldi = 3;
			}
			else if (who_starts == 1)
			{
				if (skorlar_on_screen)
				{
					rl.removeView(skorlar_ll);
					skorlar_on_screen = false;
					play_or_pause = old_value;
				}
				rl.addView(koz_sec_tl);
				whose_turn = 0;
				highest_bid = 4;
				ihale_kime_kaldi = 0;
			}
			else if (who_starts == 2)
			{
				int choice = auction_ai.kacAlir(1)[0];
				if (choice == Card.CLUBS)
				{
					koz_image.setImageResource(R.drawable.clubs_white);
					koz = Card.CLUBS;
				}
				else if (choice == Card.DIAMONDS)
				{
					koz_image.setImageResource(R.drawable.diamonds_white);
					koz = Card.DIAMONDS;
				}
				else if (choice == Card.HEARTS)
				{
					koz_image.setImageResource(R.drawable.hearts_white);
					koz = Card.HEARTS;
				}
				else if (choice == Card.SPADES)
				{
					koz_image.setImageResource(R.drawable.spades_white);
					koz = Card.SPADES;
				}

				theTimer.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						letTheGameBegin();
					}
				}, game_speed);
				whose_turn = 1;
				highest_bid = 4;
				ihale_kime_kaldi = 1;
			}
			else if (who_starts == 3)
			{
				int choice = auction_ai.kacAlir(2)[0];
				if (choice == Card.CLUBS)
				{
					koz_image.setImageResource(R.drawable.clubs_white);
					koz = Card.CLUBS;
				}
				else if (choice == Card.DIAMONDS)
				{
					koz_image.setImageResource(R.drawable.diamonds_white);
					koz = Card.DIAMONDS;
				}
				else if (choice == Card.HEARTS)
				{
					koz_image.setImageResource(R.drawable.hearts_white);
					koz = Card.HEARTS;
				}
				else if (choice == Card.SPADES)
				{
					koz_image.setImageResource(R.drawable.spades_white);
					koz = Card.SPADES;
				}

				theTimer.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						letTheGameBegin();
					}
				}, game_speed);
				whose_turn = 2;
				highest_bid = 4;
				ihale_kime_kaldi = 2;
			}
		}
	}

	/**
	 * Opens play. When the score overlay is showing, the gate is stored in old_value so that
	 * closing the overlay resumes play. Labels reset to 0, and the holder's label shows
	 * bid:tricks. An AI holder's lead is scheduled; for the human, cardClicked waits for a tap.
	 */
	public void letTheGameBegin()
	{
		if (skorlar_on_screen)
			old_value = true;
		else
			play_or_pause = true;

		firstScore.setText("0");
		secondScore.setText("0");
		thirdScore.setText("0");
		fourthScore.setText("0");

		if (whose_turn == 0)
		{
			// highest_bid is 4 only for an assigned contract, where the holder's own guess is a
			// pass (14), so the label shows 4 instead of the guess.
			if (highest_bid == 4)
				firstScore.setText("4:0");
			else
				firstScore.setText(first_guess + ":0");
		}
		else if (whose_turn == 1)
		{
			if (highest_bid == 4)
				secondScore.setText("4:0");
			else
				secondScore.setText(second_guess + ":0");
		}
		else if (whose_turn == 2)
		{
			if (highest_bid == 4)
				thirdScore.setText("4:0");
			else
				thirdScore.setText(third_guess + ":0");
		}
		else if (whose_turn == 3)
		{
			if (highest_bid == 4)
				fourthScore.setText("4:0");
			else
				fourthScore.setText(fourth_guess + ":0");
		}

		if (whose_turn != 0)
		{
			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					randomOyna(false);
				}
			}, game_speed);
		}
	}

	/**
	 * who is 1-based: 1 is the human at seat 0, and 2 to 4 are seats 1 to 3.
	 */
	public void scheduleGuessHowMany(final int who, int delay)
	{
		theTimer.postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				guessHowMany(who);
			}
		}, delay);
	}

	/**
	 * For who 1 this only shows the bid table, closing the score overlay first; the click handler
	 * records the bid. For AI seats, element 1 of kacAlir is the trick count: 0 becomes 1,
	 * anything under 5 or not above highest_bid becomes a pass (14), and a real bid raises
	 * highest_bid. With highest_bid 7, a count of 7 passes and a count of 8 bids 8.
	 */
	public void guessHowMany(int who)
	{
		if (who == 1)
		{
			if (skorlar_on_screen)
			{
				rl.removeView(skorlar_ll);
				skorlar_on_screen = false;
				play_or_pause = old_value;
			}
			rl.addView(kac_alir_tl);
		}
		else if (who == 2)
		{
			second_guess = auction_ai.kacAlir(1)[1];
			if (second_guess == 0)
				second_guess = 1;

			if (second_guess < 5)
				second_guess = 14;
			else if (second_guess <= highest_bid)
				second_guess = 14;

			if (second_guess != 14)
			{
				secondScore.setText(String.valueOf(second_guess));
			}
			else
			{
				secondScore.setText("Pas");
			}

			if (second_guess != 14)
				highest_bid = second_guess;
		}
		else if (who == 3)
		{
			third_guess = auction_ai.kacAlir(2)[1];
			if (third_guess == 0)
				third_guess = 1;

			if (third_guess < 5)
				third_guess = 14;
			else if (third_guess <= highest_bid)
				third_guess = 14;

			if (third_guess != 14)
			{
				thirdScore.setText(String.valueOf(third_guess));
			}
			else
			{
				thirdScore.setText("Pas");
			}

			if (third_guess != 14)
				highest_bid = third_guess;
		}
		else if (who == 4)
		{
			fourth_guess = auction_ai.kacAlir(3)[1];
			if (fourth_guess == 0)
				fourth_guess = 1;

			if (fourth_guess < 5)
				fourth_guess = 14;
			else if (fourth_guess <= highest_bid)
				fourth_guess = 14;

			if (fourth_guess != 14)
			{
				fourthScore.setText(String.valueOf(fourth_guess));
			}
			else
			{
				fourthScore.setText("Pas");
			}

			if (fourth_guess != 14)
				highest_bid = fourth_guess;
		}
	}

	/**
	 * Sizes and places the fixed views from dm, sets fonts, detaches the three overlays and loads
	 * the player names.
	 */
	public void initializeTheLabels()
	{
		Typeface bold_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondBold.ttf");
		Typeface regular_font = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-CondLight.ttf");

		firstName = (TextView) findViewById(R.id.game_first_name);
		firstScore = (TextView) findViewById(R.id.game_first_score);
		firstName.setTypeface(bold_font);
		firstScore.setTypeface(bold_font);
		first_ll = (LinearLayout) findViewById(R.id.game_first_ll);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, PixelComputer.getDistance_height(dm, 66, 1136));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		first_ll.setLayoutParams(params);
		first_ll.setBackgroundResource(R.drawable.first_player_back_yeni);

		secondName = (TextView) findViewById(R.id.game_second_name);
		secondScore = (TextView) findViewById(R.id.game_second_score);
		secondName.setTypeface(bold_font);
		secondScore.setTypeface(bold_font);
		second_ll = (LinearLayout) findViewById(R.id.game_second_ll);
		// Each side bar is laid out flat with length W - 2b and thickness b, then rotated about
		// its centre, and setX and setY place that centre. With W 640 and b 40, the right bar gets
		// x 340 and centre 340 + 280 = 620 = W - b/2, and y 300 with centre 320 = W/2. It
		// therefore spans y 40 to 600 along the right edge.
		second_ll.setRotation(-90);
		int bar_height = PixelComputer.getDistance_height(dm, 66, 1136);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(dm.widthPixels - (bar_height * 2), bar_height);
		second_ll.setLayoutParams(params1);
		second_ll.setX(((dm.widthPixels + (bar_height * 2)) / 2) - (bar_height / 2));
		second_ll.setY(((dm.widthPixels - (bar_height * 2)) / 2) + bar_height - (bar_height / 2));
		second_ll.setBackgroundResource(R.drawable.third_player_reverse_back_yeni);

		thirdName = (TextView) findViewById(R.id.game_third_name);
		thirdScore = (TextView) findViewById(R.id.game_third_score);
		thirdName.setTypeface(bold_font);
		thirdScore.setTypeface(bold_font);
		third_ll = (LinearLayout) findViewById(R.id.game_third_ll);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dm.widthPixels - (bar_height * 2), bar_height);
		params2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
		third_ll.setLayoutParams(params2);
		third_ll.setBackgroundResource(R.drawable.third_player_back_yeni);

		fourthName = (TextView) findViewById(R.id.game_fourth_name);
		fourthScore = (TextView) findViewById(R.id.game_fourth_score);
		fourthName.setTypeface(bold_font);
		fourthScore.setTypeface(bold_font);
		fourth_ll = (LinearLayout) findViewById(R.id.game_fourth_ll);
		fourth_ll.setRotation(90);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dm.widthPixels - (bar_height * 2), bar_height);
		fourth_ll.setLayoutParams(params3);
		// Mirror of the right bar: with W 640 and b 40, x is -280 + 20 = -260, so the centre sits
		// at -260 + 280 = 20 = b/2 against the left edge.
		fourth_ll.setX(-((dm.widthPixels - (bar_height * 2)) / 2) + (bar_height / 2));
		fourth_ll.setY(((dm.widthPixels - (bar_height * 2)) / 2) + bar_height - (bar_height / 2));
		fourth_ll.setBackgroundResource(R.drawable.third_player_reverse_back_yeni);

		ImageButton exit_button = (ImageButton) findViewById(R.id.game_exit_button);
		int[] dimensions = PixelComputer.getDimensions(dm, 55, 55, 640, 1136);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
		params4.leftMargin = PixelComputer.getDistance_height(dm, 5, 1136);
		params4.topMargin = PixelComputer.getDistance_height(dm, 5, 1136);
		exit_button.setLayoutParams(params4);
		exit_button.setBackgroundResource(R.drawable.settings_close_yeni);

		ImageButton skorlar_button = (ImageButton) findViewById(R.id.game_skorlar_button);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
		params5.leftMargin = dm.widthPixels - dimensions[0] - PixelComputer.getDistance_height(dm, 5, 1136);
		params5.topMargin = PixelComputer.getDistance_height(dm, 5, 1136);
		skorlar_button.setLayoutParams(params5);
		skorlar_button.setBackgroundResource(R.drawable.game_table_yeni);

		koz_image = (ImageView) findViewById(R.id.game_koz);
		dimensions = PixelComputer.getDimensions(dm, 53, 53, 640, 1136);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
		// The trump icon sits half an icon in from the right bar and half an icon below the top
		// bar.
		params6.leftMargin = (dm.widthPixels - dimensions[0]) - bar_height - (dimensions[0] / 2);
		params6.topMargin = (dimensions[0] / 2) + bar_height;
		koz_image.setLayoutParams(params6);

		ImageView logo = (ImageView) findViewById(R.id.game_logo);
		dimensions = PixelComputer.getDimensions(dm, 191, 271, 640, 1136);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
		params7.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// Centres the logo vertically in the band from W/10 to 9W/10; W 640 and a logo height of
		// 300 give 64 + (512 - 300) / 2 = 170.
		params7.topMargin = (dm.widthPixels / 10) + (((dm.widthPixels * 4) / 5) - dimensions[1]) / 2;
		logo.setLayoutParams(params7);

		kac_alir_tl = (TableLayout) findViewById(R.id.kac_alir_table);
		// The bid table is a square 7W/10 on a side, 3W/20 below the top; the trump table below
		// uses the same box.
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams((dm.widthPixels * 7) / 10, (dm.widthPixels * 7) / 10);
		params8.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params8.topMargin = (dm.widthPixels * 3) / 20;
		kac_alir_tl.setLayoutParams(params8);
		// Detached now and re-attached whenever a bid is needed; the trump table and the score
		// overlay follow the same pattern.
		rl.removeView(kac_alir_tl);

		((ImageButton) findViewById(R.id.koz_clubs)).setImageResource(R.drawable.clubs);
		((ImageButton) findViewById(R.id.koz_diamonds)).setImageResource(R.drawable.diamonds);
		((ImageButton) findViewById(R.id.koz_hearts)).setImageResource(R.drawable.hearts);
		((ImageButton) findViewById(R.id.koz_spades)).setImageResource(R.drawable.spades);
		koz_sec_tl = (TableLayout) findViewById(R.id.koz_sec_table);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams((dm.widthPixels * 7) / 10, (dm.widthPixels * 7) / 10);
		params9.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params9.topMargin = (dm.widthPixels * 3) / 20;
		koz_sec_tl.setLayoutParams(params9);
		rl.removeView(koz_sec_tl);

		// Row 0 holds the title, so the button rows start at 1, and every child of those rows must
		// be a Button.
		for (int i = 1; i < kac_alir_tl.getChildCount(); i++)
		{
			TableRow tr = (TableRow) kac_alir_tl.getChildAt(i);

			for (int j = 0; j < tr.getChildCount(); j++)
			{
				Button temp_b = (Button) tr.getChildAt(j);
				temp_b.setTypeface(regular_font);
				// The size is given in sp: a fifth of 3W/5, divided by density, times 2/3. W 1080
				// at density 3 gives 648 / 5 = 129 in integer division, then 129 / 3 = 43, then 43
				// × 2/3 ≈ 28.7.
				temp_b.setTextSize(((dm.widthPixels * 3) / 5) / 5 / dm.density * (2.0f / 3.0f));
			}
		}

		TextView temp_tv = (TextView) (((TableRow) kac_alir_tl.getChildAt(0)).getChildAt(0));
		temp_tv.setTypeface(bold_font);
		temp_tv.setTextSize(((dm.widthPixels * 3) / 5) / 5 / dm.density * (2.0f / 3.0f));

		temp_tv = (TextView) (((TableRow) koz_sec_tl.getChildAt(0)).getChildAt(0));
		temp_tv.setTypeface(bold_font);
		temp_tv.setTextSize(((dm.widthPixels * 4) / 5) / 5 / dm.density * (2.0f / 3.0f));

		st_skorlar = (TextView) findViewById(R.id.st_game_over);
		st_skorlar.setTypeface(bold_font);
		st_skorlar.setTextSize(((dm.widthPixels * 4) / 5) / 5 / dm.density * (2.0f / 3.0f));
		st_skorlar.setText("SKORLAR (1/" + game_length + ")");

		LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams((dm.widthPixels * 7) / 8, LinearLayout.LayoutParams.WRAP_CONTENT);
		((LinearLayout) findViewById(R.id.st_contents)).setLayoutParams(l_params);

		st_firstScore = (TextView) findViewById(R.id.st_first_score);
		st_secondScore = (TextView) findViewById(R.id.st_second_score);
		st_thirdScore = (TextView) findViewById(R.id.st_third_score);
		st_fourthScore = (TextView) findViewById(R.id.st_fourth_score);
		st_firstScore.setTypeface(bold_font);
		st_secondScore.setTypeface(bold_font);
		st_thirdScore.setTypeface(bold_font);
		st_fourthScore.setTypeface(bold_font);
		st_firstName = (TextView) findViewById(R.id.st_first_name);
		st_secondName = (TextView) findViewById(R.id.st_second_name);
		st_thirdName = (TextView) findViewById(R.id.st_third_name);
		st_fourthName = (TextView) findViewById(R.id.st_fourth_name);
		st_firstName.setTypeface(bold_font);
		st_secondName.setTypeface(bold_font);
		st_thirdName.setTypeface(bold_font);
		st_fourthName.setTypeface(bold_font);

		skorlar_ll = (LinearLayout) findViewById(R.id.skorlar_table);
		rl.removeView(skorlar_ll);

		// One line per seat, from the human round to seat 3. If the file cannot be opened or read,
		// the catch sets all four to built-in names.
		try
		{
			InputStream in = openFileInput("Users.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));

			firstName.setText(reader.readLine());
			secondName.setText(reader.readLine());
			thirdName.setText(reader.readLine());
			fourthName.setText(reader.readLine());

			reader.close();
			in.close();
		}
		catch (Exception e)
		{
			firstName.setText("Ömer");
			secondName.setText("Paul");
			thirdName.setText("Ahmet");
			fourthName.setText("Özgür");
		}

		st_firstName.setText(firstName.getText());
		st_secondName.setText(secondName.getText());
		st_thirdName.setText(thirdName.getText());
		st_fourthName.setText(fourthName.getText());
	}

	/**
	 * Creates the 52 cards once with IDs 1 to 52. Later code compares IDs within a suit, treating
	 * a higher ID as a higher card.
	 */
	public void initializeTheCards()
	{
		for (int i = 0; i < 52; i++)
		{
			all_cards.add(new Card(i + 1));
		}
	}

	/**
	 * Shuffles the shared deck and deals round-robin, 13 cards each: positions 0, 4, 8 and so on
	 * go to seat 0, positions 1, 5, 9 and so on to seat 1, and likewise for the rest. Only the
	 * human hand is sorted, because only it is drawn face up in order.
	 */
	public void distributeCardsToAllPlayers()
	{
		cards_of_first_player.clear();
		cards_of_second_player.clear();
		cards_of_third_player.clear();
		cards_of_fourth_player.clear();

		Collections.shuffle(all_cards);

		for (int i = 0; i < 52; i = i + 4)
		{
			cards_of_first_player.add(all_cards.get(i));
			cards_of_second_player.add(all_cards.get(i + 1));
			cards_of_third_player.add(all_cards.get(i + 2));
			cards_of_fourth_player.add(all_cards.get(i + 3));
		}

		Collections.sort(cards_of_first_player, new Comparator<Card>()
		{

			@Override
			public int compare(Card a, Card b)
			{
				// IDs 30 and 45 compare as 43 and 32, so 45 sorts first; IDs below 27 keep their
				// value.
				int cida = a.getCardID(), cidb = b.getCardID();

				// sort order swaps the ID blocks 27-39 and 40-52
				if (27 <= cida && cida <= 39)
					cida += 13;
				else if (40 <= cida && cida <= 52)
					cida -= 13;

				if (27 <= cidb && cidb <= 39)
					cidb += 13;
				else if (40 <= cidb && cidb <= 52)
					cidb -= 13;

				return cida < cidb ? -1 : cida == cidb ? 0 : 1;
			}
		});
	}

	/**
	 * With createCards true, detaches the old hand views and rebuilds all_card_views in hand order
	 * as two overlapping rows; it requires 13 cards in cards_of_first_player. In every case it
	 * raises the name bars.
	 */
	public void displayCardsOfFirstPlayer(boolean createCards)
	{
		if (createCards)
		{
			for (int i = 0; i < all_card_views.size(); i++)
			{
				rl.removeView(all_card_views.get(i));
			}
			all_card_views.clear();

			// Six cards, each shifted a third of a card width w from the last, so the row is w +
			// 5w/3 = 8w/3 wide and centred. Its top sits one and a half card heights above the
			// screen bottom, half a card above the lower row.
			for (int i = 0; i < 6; i++)
			{
				ImageView temp = new ImageView(this);
				temp.setImageResource(cards_of_first_player.get(i).getDrawableID());
				int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
				params.topMargin = dm.heightPixels - ((dimensions[1] * 3) / 2);
				params.leftMargin = ((dm.widthPixels) - ((dimensions[0] * 8) / 3)) / 2 + (i * (dimensions[0] / 3));
				temp.setLayoutParams(params);
				temp.setScaleType(ImageView.ScaleType.FIT_XY);

				temp.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						cardClicked(v);
					}
				});

				rl.addView(temp);
				all_card_views.add(temp);
			}

			// Seven cards aligned to the bottom, spanning w + 6w/3 = 3w; the slot is i - 6, so
			// hand indexes 6 to 12 continue the order.
			for (int i = 6; i < 13; i++)
			{
				ImageView temp = new ImageView(this);
				temp.setImageResource(cards_of_first_player.get(i).getDrawableID());
				int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				params.leftMargin = ((dm.widthPixels) - ((dimensions[0] * 9) / 3)) / 2 + ((i - 6) * (dimensions[0] / 3));
				temp.setLayoutParams(params);
				temp.setScaleType(ImageView.ScaleType.FIT_XY);

				temp.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						cardClicked(v);
					}
				});

				rl.addView(temp);
				all_card_views.add(temp);
			}
		}

		// Raised after the cards are added so the bars draw over any card they overlap.
		first_ll.bringToFront();
		second_ll.bringToFront();
		third_ll.bringToFront();
		fourth_ll.bringToFront();
	}

	/**
	 * Handles the exit button, the scores button and a tap on the score overlay. Opening the
	 * overlay saves play_or_pause in old_value and pauses play. Closing it restores the gate and,
	 * if a deal was just scored, starts the next one.
	 */
	public void buttonClicked(View view)
	{
		if (view == findViewById(R.id.game_exit_button))
		{
			finish();
		}
		else if (view == findViewById(R.id.game_skorlar_button))
		{
			old_value = play_or_pause;
			play_or_pause = false;
			rl.addView(skorlar_ll);
			skorlar_on_screen = true;
		}
		else if (view == skorlar_ll)
		{
			rl.removeView(skorlar_ll);
			skorlar_on_screen = false;
			play_or_pause = old_value;

			if (new_game_request)
			{
				new_game_request = false;
				beginTheGame();
			}
		}
	}

	public void cardClicked(View view)
	{
		for (int i = 0; i < all_card_views.size(); i++)
		{
			// A tap counts only on the human's turn with play open; the view's position in
			// all_card_views gives the card's index in the hand.
			if (view == all_card_views.get(i) && whose_turn == 0 && play_or_pause)
			{
				if (isPlayableCard(cards_of_first_player.get(i), koz))
				{
					// Dropping the listener stops a second tap on the card while it slides to the
					// centre.
					view.setOnClickListener(null);

					this_el.add(cards_of_first_player.get(i));
					int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
					ObjectAnimator animateX = ObjectAnimator.ofFloat(view, "x", view.getX(), (dm.widthPixels - dimensions[0]) / 2);
					animateX.setDuration(game_speed);
					ObjectAnimator animateY = ObjectAnimator.ofFloat(view, "y", view.getY(), dm.widthPixels / 8 + ((dimensions[1] * 6) / 8));
					animateY.setDuration(game_speed);
					AnimatorSet aset = new AnimatorSet();
					aset.play(animateX).with(animateY);
					aset.start();
					view.bringToFront();
					this_el_views.add((ImageView) view);

					cikan_kartlar.add(cards_of_first_player.get(i));
					// Both lists drop the same index, which keeps them aligned.
					cards_of_first_player.remove(i);
					all_card_views.remove(i);

					afterPlay();
				}
				else
				{
					// An illegal card fades out and back once over 200 ms and stays in the hand.
					ObjectAnimator anime = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
					anime.setDuration(100);
					anime.setRepeatCount(1);
					anime.setRepeatMode(ValueAnimator.REVERSE);
					anime.start();
				}
			}
		}
	}

	/**
	 * Advances after each card. A fourth card closes the trick: play pauses and clearTable runs
	 * one step later. Otherwise the turn passes to the next seat, and the move is scheduled if
	 * that seat is an AI.
	 */
	public void afterPlay()
	{
		if (this_el.size() == 4)
		{
			el_count++;

			// The index of the card currently winning the trick. A higher card of the same suit as
			// the current best takes over. A trump takes over any non-trump. An off-suit non-trump
			// never wins.
			int winner = 0;
			for (int i = 0; i < 4; i++)
			{
				if (this_el.get(i).getCardType() == this_el.get(winner).getCardType())
				{
					if (this_el.get(i).getCardID() > this_el.get(winner).getCardID())
					{
						winner = i;
					}
				}
				else if (this_el.get(i).getCardType() == koz)
				{
					winner = i;
				}
			}

			// Here whose_turn is the fourth player, so the leader is whose_turn + 1 and card i
			// came from seat (whose_turn + 1 + i) % 4. With last player 2 and winner index 2, that
			// is (2 + 2 + 1) % 4 = 1.
			whose_turn = (whose_turn + winner + 1) % 4;

			if (skorlar_on_screen)
				old_value = false;
			else
				play_or_pause = false;

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					clearTable();
				}
			}, game_speed);
		}
		else
		{
			whose_turn = (whose_turn + 1) % 4;

			if (whose_turn != 0)
			{
				theTimer.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						randomOyna(false);
					}
				}, game_speed);
			}
		}
	}

	/**
	 * Slides the trick toward the winner's side (down, right, up or left for seats 0 to 3) and
	 * credits the trick, shown as a count or as bid:tricks for the contract holder. After the
	 * thirteenth trick only view removal is scheduled, and scoring follows there. Otherwise play
	 * reopens, and an AI winner's lead is scheduled.
	 */
	public void clearTable()
	{
		if (el_count == 13)
		{
			for (int i = 0; i < this_el_views.size(); i++)
			{
				float toX = 0, toY = 0;

				ImageView theImg = this_el_views.get(i);

				if (whose_turn == 0)
				{
					toX = theImg.getX();
					toY = dm.heightPixels * 2;
				}
				else if (whose_turn == 1)
				{
					toX = dm.widthPixels * 2;
					toY = theImg.getY();
				}
				else if (whose_turn == 2)
				{
					toX = theImg.getX();
					toY = -dm.heightPixels;
				}
				else if (whose_turn == 3)
				{
					toX = -dm.widthPixels;
					toY = theImg.getY();
				}

				ObjectAnimator animateX = ObjectAnimator.ofFloat(theImg, "x", theImg.getX(), toX);
				animateX.setDuration(game_speed);
				ObjectAnimator animateY = ObjectAnimator.ofFloat(theImg, "y", theImg.getY(), toY);
				animateY.setDuration(game_speed);
				AnimatorSet aset = new AnimatorSet();
				aset.play(animateX).with(animateY);
				aset.start();
			}

			// The views are copied out so this_el_views can be emptied at once, while the
			// animations, lasting game_speed, finish before removeCardViews detaches them.
			card_views_to_remove.clear();
			for (int i = 0; i < this_el_views.size(); i++)
			{
				card_views_to_remove.add(this_el_views.get(i));
			}

			if (whose_turn == 0)
			{
				first_took++;

				if (ihale_kime_kaldi == 0)
				{
					firstScore.setText(highest_bid + ":" + first_took);
				}
				else
				{
					firstScore.setText(String.valueOf(first_took));
				}
			}
			else if (whose_turn == 1)
			{
				second_took++;

				if (ihale_kime_kaldi == 1)
				{
					secondScore.setText(highest_bid + ":" + second_took);
				}
				else
				{
					secondScore.setText(String.valueOf(second_took));
				}
			}
			else if (whose_turn == 2)
			{
				third_took++;

				if (ihale_kime_kaldi == 2)
				{
					thirdScore.setText(highest_bid + ":" + third_took);
				}
				else
				{
					thirdScore.setText(String.valueOf(third_took));
				}
			}
			else if (whose_turn == 3)
			{
				fourth_took++;

				if (ihale_kime_kaldi == 3)
				{
					fourthScore.setText(highest_bid + ":" + fourth_took);
				}
				else
				{
					fourthScore.setText(String.valueOf(fourth_took));
				}
			}

			this_el.clear();
			this_el_views.clear();

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					removeCardViews();
				}
			}, game_speed);
		}
		else
		{
			for (int i = 0; i < this_el_views.size(); i++)
			{
				float toX = 0, toY = 0;

				ImageView theImg = this_el_views.get(i);

				if (whose_turn == 0)
				{
					toX = theImg.getX();
					toY = dm.heightPixels * 2;
				}
				else if (whose_turn == 1)
				{
					toX = dm.widthPixels * 2;
					toY = theImg.getY();
				}
				else if (whose_turn == 2)
				{
					toX = theImg.getX();
					toY = -dm.heightPixels;
				}
				else if (whose_turn == 3)
				{
					toX = -dm.widthPixels;
					toY = theImg.getY();
				}

				ObjectAnimator animateX = ObjectAnimator.ofFloat(theImg, "x", theImg.getX(), toX);
				animateX.setDuration(game_speed);
				ObjectAnimator animateY = ObjectAnimator.ofFloat(theImg, "y", theImg.getY(), toY);
				animateY.setDuration(game_speed);
				AnimatorSet aset = new AnimatorSet();
				aset.play(animateX).with(animateY);
				aset.start();
			}

			card_views_to_remove.clear();
			for (int i = 0; i < this_el_views.size(); i++)
			{
				card_views_to_remove.add(this_el_views.get(i));
			}

			if (whose_turn == 0)
			{
				first_took++;

				if (ihale_kime_kaldi == 0)
				{
					firstScore.setText(highest_bid + ":" + first_took);
				}
				else
				{
					firstScore.setText(String.valueOf(first_took));
				}
			}
			else if (whose_turn == 1)
			{
				second_took++;

				if (ihale_kime_kaldi == 1)
				{
					secondScore.setText(highest_bid + ":" + second_took);
				}
				else
				{
					secondScore.setText(String.valueOf(second_took));
				}
			}
			else if (whose_turn == 2)
			{
				third_took++;

				if (ihale_kime_kaldi == 2)
				{
					thirdScore.setText(highest_bid + ":" + third_took);
				}
				else
				{
					thirdScore.setText(String.valueOf(third_took));
				}
			}
			else if (whose_turn == 3)
			{
				fourth_took++;

				if (ihale_kime_kaldi == 3)
				{
					fourthScore.setText(highest_bid + ":" + fourth_took);
				}
				else
				{
					fourthScore.setText(String.valueOf(fourth_took));
				}
			}

			this_el.clear();
			this_el_views.clear();

			// Reopens play, or stores the reopen in old_value when the score overlay is up.
			if (skorlar_on_screen)
				old_value = true;
			else
				play_or_pause = true;

			if (whose_turn != 0)
			{
				theTimer.postDelayed(new Runnable()
				{

					@Override
					public void run()
					{
						randomOyna(false);
					}
				}, game_speed);

			}

			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					removeCardViews();
				}
			}, game_speed);
		}
	}

	/**
	 * Detaches the finished trick's views. After the thirteenth trick it also scores the deal,
	 * adds the result to the totals, shows the overlay and arms the next deal.
	 */
	public void removeCardViews()
	{
		for (int i = 0; i < card_views_to_remove.size(); i++)
		{
			rl.removeView(card_views_to_remove.get(i));
		}
		card_views_to_remove.clear();

		if (el_count == 13)
		{
			int[] took = { first_took, second_took, third_took, fourth_took };
			TextView[] score = { st_firstScore, st_secondScore, st_thirdScore, st_fourthScore };
			int el_score;

			for (int i = 0; i < 4; i++)
			{
				if (ihale_kime_kaldi == i)
				{
					// The contract holder loses ten per contracted trick when short and otherwise
					// gains ten per trick taken: contract 7 with 6 tricks gives -70, and with 8
					// tricks gives 80.
					if (took[i] < highest_bid)
					{
						el_score = highest_bid * (-10);
					}
					else
					{
						el_score = took[i] * 10;
					}
				}
				else
				{
					// A defender with no tricks loses ten per point of the contract and otherwise
					// gains ten per trick: contract 7 with 0 tricks gives -70, and with 3 tricks
					// gives 30.
					if (took[i] == 0)
					{
						el_score = highest_bid * (-10);
					}
					else
					{
						el_score = took[i] * 10;
					}
				}

				total_scores[i] = total_scores[i] + el_score;

				score[i].setText(total_scores[i] + " (" + el_score + ")");
			}

			// The overlay is open already, and old_value saved, if the scores button was pressed
			// after the last card was played.
			if (!skorlar_on_screen)
			{
				old_value = play_or_pause;
				play_or_pause = false;
				rl.addView(skorlar_ll);
			}
			skorlar_on_screen = true;

			// With probability one in three, an interstitial is shown if one has loaded, and in
			// this branch the overlay's click listener is reset to forward taps to buttonClicked.
			Random rand = new Random();
			if (rand.nextInt(3) == 0)
			{
				Log.v("batak", "show ad this time");
				skorlar_ll.setOnClickListener(null);
				if (i_ad.isLoaded())
				{
					i_ad.show();
				}
				skorlar_ll.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						buttonClicked(skorlar_ll);
					}
				});
			}

			// new_game_request makes the next overlay tap call beginTheGame, which finishes the
			// activity once game_count has reached game_length.
			koz_image.setImageResource(0);
			game_count++;

			new_game_request = true;
			if (game_count == game_length)
			{
				st_skorlar.setText("OYUN BİTTİ!");
			}
		}
	}

	/**
	 * Plays one card for the AI seat in whose_turn. With random_ai or force_random it plays the
	 * first card in hand order that isPlayableCard accepts. Otherwise it takes an index from
	 * auction_ai.kozKartOyna, and if that card breaks the rules it logs and calls itself with
	 * force_random. Each card gets a new view that slides in from its seat's side, then afterPlay
	 * continues.
	 */
	public void randomOyna(boolean force_random)
	{
		Log.v("debugging", "randomOyna : " + whose_turn + " : " + play_or_pause);

		// While the score overlay pauses play, the move waits for it to be closed.
		if (skorlar_on_screen)
		{
			theTimer.postDelayed(new Runnable()
			{

				@Override
				public void run()
				{
					randomOyna(false);
				}
			}, game_speed);
			return;
		}

		// When whose_turn is 0 or play is closed, nothing happens and no retry is posted.
		if (whose_turn == 1 && play_or_pause)
		{
			if (random_ai || force_random)
			{
				for (int i = 0; i < cards_of_second_player.size(); i++)
				{
					if (isPlayableCard(cards_of_second_player.get(i), koz))
					{
						int thatCard = i;

						this_el.add(cards_of_second_player.get(thatCard));
						ImageView temp = new ImageView(this);
						temp.setImageResource(cards_of_second_player.get(thatCard).getDrawableID());
						int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
						temp.setLayoutParams(params);
						// The seat 1 card slides from the right edge to a third of a card right of
						// centre.
						ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", dm.widthPixels, (dm.widthPixels - dimensions[0]) / 2 + dimensions[0] / 3);
						animateX.setDuration(game_speed);
						ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", dm.widthPixels / 8 + dimensions[1] / 2, dm.widthPixels / 8 + dimensions[1] / 2);
						animateY.setDuration(game_speed);
						AnimatorSet aset = new AnimatorSet();
						aset.play(animateX).with(animateY);
						aset.start();
						temp.setScaleType(ImageView.ScaleType.FIT_XY);
						rl.addView(temp);
						this_el_views.add(temp);

						cikan_kartlar.add(cards_of_second_player.get(thatCard));
						cards_of_second_player.remove(thatCard);

						afterPlay();
						break;
					}
				}
			}
			else
			{
				int thatCard = auction_ai.kozKartOyna(this_el, cards_of_second_player, koz);
				if (isPlayableCard(cards_of_second_player.get(thatCard), koz))
				{
					this_el.add(cards_of_second_player.get(thatCard));
					ImageView temp = new ImageView(this);
					temp.setImageResource(cards_of_second_player.get(thatCard).getDrawableID());
					int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
					temp.setLayoutParams(params);
					ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", dm.widthPixels, (dm.widthPixels - dimensions[0]) / 2 + dimensions[0] / 3);
					animateX.setDuration(game_speed);
					ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", dm.widthPixels / 8 + dimensions[1] / 2, dm.widthPixels / 8 + dimensions[1] / 2);
					animateY.setDuration(game_speed);
					AnimatorSet aset = new AnimatorSet();
					aset.play(animateX).with(animateY);
					aset.start();
					temp.setScaleType(ImageView.ScaleType.FIT_XY);
					rl.addView(temp);
					this_el_views.add(temp);

					cikan_kartlar.add(cards_of_second_player.get(thatCard));
					cards_of_second_player.remove(thatCard);

					afterPlay();
				}
				else
				{
					Log.v("randomOyna", "KURAL İHLALİ.");
					randomOyna(true);
				}
			}
		}
		else if (whose_turn == 2 && play_or_pause)
		{
			if (random_ai || force_random)
			{
				for (int i = 0; i < cards_of_third_player.size(); i++)
				{
					if (isPlayableCard(cards_of_third_player.get(i), koz))
					{
						int thatCard = i;

						this_el.add(cards_of_third_player.get(thatCard));
						ImageView temp = new ImageView(this);
						temp.setImageResource(cards_of_third_player.get(thatCard).getDrawableID());
						int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
						temp.setLayoutParams(params);
						// The seat 2 card drops from above the top edge into the centre column.
						ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", (dm.widthPixels - dimensions[0]) / 2, (dm.widthPixels - dimensions[0]) / 2);
						animateX.setDuration(game_speed);
						ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", -dimensions[1], dm.widthPixels / 8 + dimensions[1] / 4);
						animateY.setDuration(game_speed);
						AnimatorSet aset = new AnimatorSet();
						aset.play(animateX).with(animateY);
						aset.start();
						temp.setScaleType(ImageView.ScaleType.FIT_XY);
						rl.addView(temp);
						this_el_views.add(temp);

						cikan_kartlar.add(cards_of_third_player.get(thatCard));
						cards_of_third_player.remove(thatCard);

						afterPlay();
						break;
					}
				}
			}
			else
			{
				int thatCard = auction_ai.kozKartOyna(this_el, cards_of_third_player, koz);
				if (isPlayableCard(cards_of_third_player.get(thatCard), koz))
				{
					this_el.add(cards_of_third_player.get(thatCard));
					ImageView temp = new ImageView(this);
					temp.setImageResource(cards_of_third_player.get(thatCard).getDrawableID());
					int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
					temp.setLayoutParams(params);
					ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", (dm.widthPixels - dimensions[0]) / 2, (dm.widthPixels - dimensions[0]) / 2);
					animateX.setDuration(game_speed);
					ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", -dimensions[1], dm.widthPixels / 8 + dimensions[1] / 4);
					animateY.setDuration(game_speed);
					AnimatorSet aset = new AnimatorSet();
					aset.play(animateX).with(animateY);
					aset.start();
					temp.setScaleType(ImageView.ScaleType.FIT_XY);
					rl.addView(temp);
					this_el_views.add(temp);

					cikan_kartlar.add(cards_of_third_player.get(thatCard));
					cards_of_third_player.remove(thatCard);

					afterPlay();
				}
				else
				{
					Log.v("randomOyna", "KURAL İHLALİ.");
					randomOyna(true);
				}
			}
		}
		else if (whose_turn == 3 && play_or_pause)
		{
			if (random_ai || force_random)
			{
				for (int i = 0; i < cards_of_fourth_player.size(); i++)
				{
					if (isPlayableCard(cards_of_fourth_player.get(i), koz))
					{
						int thatCard = i;

						this_el.add(cards_of_fourth_player.get(thatCard));
						ImageView temp = new ImageView(this);
						temp.setImageResource(cards_of_fourth_player.get(thatCard).getDrawableID());
						int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
						temp.setLayoutParams(params);
						// The seat 3 card slides in from past the left edge to a third of a card
						// left of centre.
						ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", -dimensions[0], ((dm.widthPixels - dimensions[0]) / 2) - dimensions[0] / 3);
						animateX.setDuration(game_speed);
						ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", dm.widthPixels / 8 + dimensions[1] / 2, dm.widthPixels / 8 + dimensions[1] / 2);
						animateY.setDuration(game_speed);
						AnimatorSet aset = new AnimatorSet();
						aset.play(animateX).with(animateY);
						aset.start();
						temp.setScaleType(ImageView.ScaleType.FIT_XY);
						rl.addView(temp);
						this_el_views.add(temp);

						cikan_kartlar.add(cards_of_fourth_player.get(thatCard));
						cards_of_fourth_player.remove(thatCard);

						afterPlay();
						break;
					}
				}
			}
			else
			{
				int thatCard = auction_ai.kozKartOyna(this_el, cards_of_fourth_player, koz);
				if (isPlayableCard(cards_of_fourth_player.get(thatCard), koz))
				{
					this_el.add(cards_of_fourth_player.get(thatCard));
					ImageView temp = new ImageView(this);
					temp.setImageResource(cards_of_fourth_player.get(thatCard).getDrawableID());
					int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
					RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
					temp.setLayoutParams(params);
					ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", -dimensions[0], ((dm.widthPixels - dimensions[0]) / 2) - dimensions[0] / 3);
					animateX.setDuration(game_speed);
					ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", dm.widthPixels / 8 + dimensions[1] / 2, dm.widthPixels / 8 + dimensions[1] / 2);
					animateY.setDuration(game_speed);
					AnimatorSet aset = new AnimatorSet();
					aset.play(animateX).with(animateY);
					aset.start();
					temp.setScaleType(ImageView.ScaleType.FIT_XY);
					rl.addView(temp);
					this_el_views.add(temp);

					cikan_kartlar.add(cards_of_fourth_player.get(thatCard));
					cards_of_fourth_player.remove(thatCard);

					afterPlay();
				}
				else
				{
					Log.v("randomOyna", "KURAL İHLALİ.");
					randomOyna(true);
				}
			}
		}
	}

	/**
	 * Highest ID of the given suit in the list, or 0 when there is none. Since IDs start at 1, a
	 * result above 0 also means the list holds that suit.
	 */
	public int destedekiEnBuyukKartinNumarasi(ArrayList<Card> deckOfCards, int cardType)
	{
		int result = 0;
		for (int i = 0; i < deckOfCards.size(); i++)
		{
			if (deckOfCards.get(i).getCardType() == cardType)
				if (deckOfCards.get(i).getCardID() > result)
					result = deckOfCards.get(i).getCardID();
		}

		return result;
	}

	/**
	 * True once any card of the suit has been played this deal, counting the cards of the current
	 * trick.
	 */
	public boolean kozCiktiMi(int koz)
	{
		for (int i = 0; i < cikan_kartlar.size(); i++)
		{
			if (cikan_kartlar.get(i).getCardType() == koz)
				return true;
		}

		return false;
	}

	/**
	 * True when every card is of the suit; an empty list also gives true.
	 */
	public boolean butunKartlarKozMu(ArrayList<Card> deckOfCards, int koz)
	{
		for (int i = 0; i < deckOfCards.size(); i++)
		{
			if (deckOfCards.get(i).getCardType() != koz)
				return false;
		}

		return true;
	}

	public boolean isPlayableCard(Card cardToPlay, int koz)
	{
		// Leading: trump may be led only once trump has been played this deal or the hand holds
		// nothing else; any other suit may always be led.
		if (this_el.size() == 0)
		{
			if (kozCiktiMi(koz) || butunKartlarKozMu(cards_of_players[whose_turn], koz))
				return true;
			else if (cardToPlay.getCardType() != koz)
				return true;
			else
				return false;
		}
		else
		{
			int donen_el = this_el.get(0).getCardType();
			// The player holds the led suit, so must follow it and must beat the table's highest
			// card of that suit when able.
			if (destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], donen_el) > 0)
			{
				if (cardToPlay.getCardType() == donen_el)
				{
					int yerdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(this_el, donen_el);
					int elimdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], donen_el);
					// With a highest led-suit card of 30 on the table and 28 and 33 in hand, 33 is
					// accepted; 28 is refused unless a non-trump lead has already been trumped.
					if (cardToPlay.getCardID() > yerdekiEnBuyukKartinNumarasi)
					{
						return true;
					}
					else if (elimdekiEnBuyukKartinNumarasi > yerdekiEnBuyukKartinNumarasi)
					{
						// a higher card need not be played once the trick has been trumped
						if (donen_el != koz && destedekiEnBuyukKartinNumarasi(this_el, koz) > 0)
						{
							return true;
						}
						else
						{
							return false;
						}
					}
					else
					{
						// With nothing in hand above the table's best, any card of the led suit is
						// accepted.
						return true;
					}
				}
				else
				{
					return false;
				}
			}
			else
			{
				// Void in the led suit: a player holding trump must play trump, and must beat the
				// highest trump on the table when able; with no trump on the table, any trump
				// qualifies.
				if (destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], koz) > 0)
				{
					if (cardToPlay.getCardType() != koz)
					{
						return false;
					}
					else
					{
						int yerdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(this_el, koz);
						int elimdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], koz);
						if (cardToPlay.getCardID() > yerdekiEnBuyukKartinNumarasi)
						{
							return true;
						}
						else if (elimdekiEnBuyukKartinNumarasi <= yerdekiEnBuyukKartinNumarasi)
						{
							return true;
						}
						else
						{
							return false;
						}
					}
				}
				else
				{
					// Holding neither the led suit nor trump, any card is accepted.
					return true;
				}
			}
		}
	}

	/**
	 * Overriding without calling super gives the back key no effect, so the exit button is the way
	 * out of a game.
	 */
	@Override
	public void onBackPressed()
	{

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_auction_game, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// The settings item is reported as handled without any action.
		return id == R.id.action_settings || super.onOptionsItemSelected(item);
	}
}
