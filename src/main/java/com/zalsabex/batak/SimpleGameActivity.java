/*
 * Runs a four-seat trick-taking card game on one screen, with the human at seat 0 and three
 * computer seats at 1 to 3 driven by SimpleGameAI. Each hand is a chain of Handler callbacks:
 * beginTheGame resets and deals, chooseTheGame and kacAlirButtonClicked collect the bids in seat
 * order, then cardClicked (human) and randomOyna (computer) add cards to this_el, afterPlay
 * decides each trick, clearTable sends it to the winner, and removeCardViews scores the hand after
 * its thirteenth trick. Play is gated by whose_turn and play_or_pause, and while the score overlay
 * is open the play flag is parked in old_value. isPlayableCard checks each seat's card against the
 * current trick and the cards already played. game_speed is both the animation length and the
 * delay between steps.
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
import android.view.ViewGroup;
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
import com.zalsabex.batak.others.Card;
import com.zalsabex.batak.others.PixelComputer;
import com.zalsabex.batak.others.SimpleGameAI;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

/**
 * Activity holding one whole match of game_length hands; it ends itself with finish() from
 * beginTheGame or the exit button.
 */
public class SimpleGameActivity extends Activity
{
    /**
     * The delay in terms of milliseconds.
     */
    private int game_speed;

    /**
     * How many rounds the game will continue. Default is 13.
     */
    private int game_length;

    /**
     * The screen metrics.
     */
    public DisplayMetrics dm;

    /**
     * An artificial intelligence class.
     */
    private SimpleGameAI simple_ai;

    /**
     * A handler for delayed actions.
     */
    private Handler theTimer;

    /**
     * The main layout.
     */
    public RelativeLayout rl;

    /**
     * The labels which show the names and scores.
     */
    public TextView firstName, firstScore, secondName, secondScore, thirdName, thirdScore, fourthName, fourthScore;
    /**
     * Name and score bars for seats 0 to 3, placed at the bottom, right, top and left edges by
     * initializeTheLabels; displayCardsOfFirstPlayer brings them to the front after adding card
     * views so cards do not cover them.
     */
    public LinearLayout first_ll, second_ll, third_ll, fourth_ll;

    /**
     * The increment of this value shows which turn of 13.
     */
    public int el_count;

    /**
     * How many games are played.
     */
    public int game_count;

    /**
     * Who will start the game.
     */
    public int who_starts;

    /**
     * Who's turn is to play a card.
     */
    public int whose_turn;

    /**
     * True if the game is played, false if it is paused.
     */
    public boolean play_or_pause;

    /**
     * True if the computer players pick the first playable card.
     */
    public boolean random_ai;

    /**
     * A table view which shows how many tricks to guess.
     */
    public TableLayout kac_alir_tl;
    /**
     * True while skorlar_ll is attached to rl. Code that would start or stop play checks it and
     * writes old_value instead of play_or_pause, so closing the overlay restores the most recent
     * intended state.
     */
    public boolean skorlar_on_screen;
    /**
     * Score overlay; initializeTheLabels detaches it from rl, and it is added back by the scores
     * button or at the end of a hand. Clicks on it go to buttonClicked.
     */
    public LinearLayout skorlar_ll;
    /**
     * Labels inside the score overlay; after a hand each score label reads "total (hand score)".
     */
    public TextView st_firstScore, st_secondScore, st_thirdScore, st_fourthScore, st_firstName, st_secondName, st_thirdName, st_fourthName;
    /**
     * Overlay header showing the next hand's number out of game_length, replaced with a final text
     * after the last hand.
     */
    public TextView st_skorlar;

    /**
     * Guessed, took, and the scores.
     */
    public int first_guess, second_guess, third_guess, fourth_guess;
    /**
     * Tricks won in the current hand, raised by clearTable for the trick winner and reset by
     * beginTheGame.
     */
    public int first_took, second_took, third_took, fourth_took;
    /**
     * Running totals indexed by seat 0 to 3; created once in onCreate and added to after every
     * hand.
     */
    public int[] total_scores;

    /**
     * Set once a hand is scored, so that closing the overlay starts the next hand; the next hand
     * therefore waits for the user.
     */
    public boolean new_game_request;
    /**
     * Play state saved while the overlay is open, copied back into play_or_pause when it closes.
     */
    public boolean old_value;

    /**
     * The cards and the card views.
     */
    public ArrayList<Card> all_cards = new ArrayList<Card>();
    /**
     * The four hands, 13 cards each after dealing; only the human hand is sorted.
     */
    public ArrayList<Card> cards_of_first_player = new ArrayList<Card>();
    public ArrayList<Card> cards_of_second_player = new ArrayList<Card>();
    public ArrayList<Card> cards_of_third_player = new ArrayList<Card>();
    public ArrayList<Card> cards_of_fourth_player = new ArrayList<Card>();
    /**
     * Indexed like whose_turn so isPlayableCard can read the hand of whoever is to play.
     * distributeCardsToAllPlayers clears these lists rather than replacing them, which keeps this
     * array pointing at the live hands.
     */
    public ArrayList[] cards_of_players = new ArrayList[]{
            cards_of_first_player,
            cards_of_second_player,
            cards_of_third_player,
            cards_of_fourth_player
    };
    /**
     * Entry i shows cards_of_first_player.get(i); cardClicked removes the same index from both
     * lists to keep them aligned.
     */
    public ArrayList<ImageView> all_card_views = new ArrayList<ImageView>();
    /**
     * Cards of the trick in progress in play order; get(0) is the lead, so position i belongs to
     * seat (leader + i) % 4.
     */
    public ArrayList<Card> this_el = new ArrayList<Card>();
    /**
     * Views of this_el in the same order, the ones clearTable animates off the table.
     */
    public ArrayList<ImageView> this_el_views = new ArrayList<ImageView>();
    /**
     * Every card played so far in the current hand, read by kozCiktiMi and cleared by
     * beginTheGame.
     */
    public ArrayList<Card> cikan_kartlar = new ArrayList<Card>();

    /**
     * The card views that will be removed.
     */
    public ArrayList<ImageView> card_views_to_remove = new ArrayList<ImageView>();

    /**
     * Interstitial ad shown at some hand ends; a new one is loaded each time one is closed.
     */
    private InterstitialAd i_ad;

    /**
     * Builds a default request and starts loading; removeCardViews shows the ad only if isLoaded
     * reports true.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        i_ad.loadAd(adRequest);
    }

    /**
     * Order matters here: game_length is read before initializeTheLabels writes it into the
     * header, rl and dm are set before any view is sized from them, and total_scores exists before
     * the first delayed beginTheGame runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_game);

        // Try-with-resources closes both reader and stream. The first line of Preferences.txt
        // selects 900 or 600 ms and the second line becomes game_length; a missing file, a null
        // line or a non-numeric length all jump to the catch.
        try(InputStream inputStream = openFileInput("Preferences.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8")))
        {
            String temp = reader.readLine();
            if(temp.equals("Yavaş"))
            {
                game_speed = 900;
            }
            else if(temp.equals("Hızlı"))
            {
                game_speed = 600;
            }

            game_length = Integer.parseInt(reader.readLine());
        }
        catch (Exception e)
        {
            // The catch resets both values, so a readable speed line followed by a bad length line
            // still ends at 600 ms and 13.
            game_speed = 600;
            game_length = 13;
        }

        i_ad = new InterstitialAd(this);
        i_ad.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        requestNewInterstitial();

        // Loading the next ad as soon as one closes leaves an ad ready for a later hand end.
        i_ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
            }
        });

        rl = (RelativeLayout) findViewById(R.id.game_rl_id);

        // Filled with the display size in pixels; every layout size and animation target below is
        // derived from widthPixels, heightPixels and density.
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        rl.setBackgroundResource(R.drawable.game_background_yeni);

        // The 52 Card objects are created once here and reshuffled for every hand.
        initializeTheLabels();
        initializeTheCards();

        theTimer = new Handler();

        game_count = 0;

        total_scores = new int[]{0, 0, 0, 0};

        play_or_pause = false;

        skorlar_on_screen = false;

        new_game_request = false;

        simple_ai = new SimpleGameAI(this);

        // The first hand starts one game_speed delay after onCreate instead of inside it.
        theTimer.postDelayed(new Runnable() {
            public void run()
            {
                beginTheGame();
            }
        }, game_speed);
    }

    /**
     * Starts a hand; reached from onCreate and from buttonClicked when the overlay is closed after
     * a scored hand. Once game_count equals game_length the activity closes; otherwise per-hand
     * state is reset, cards are dealt and shown, and bidding begins one delay later.
     */
    public void beginTheGame()
    {
        if(game_count == game_length)
        {
            finish();
        }
        else
        {
            // Shows the upcoming hand, e.g. game_count 0 and game_length 13 give "(1/13)".
            st_skorlar.setText("SKORLAR (" + (game_count + 1) + "/" + game_length + ")");

            st_firstScore.setText(String.valueOf(total_scores[0]));
            st_secondScore.setText(String.valueOf(total_scores[1]));
            st_thirdScore.setText(String.valueOf(total_scores[2]));
            st_fourthScore.setText(String.valueOf(total_scores[3]));

            // Reset each hand, so computer seats use kozKartOyna unless a pick is rejected and
            // randomOyna is forced.
            random_ai = false;

            el_count = 0;

            // Play stays paused through the bidding; letTheGameBegin turns it on.
            play_or_pause = false;

            first_took = 0;
            second_took = 0;
            third_took = 0;
            fourth_took = 0;

            firstScore.setText("-");
            secondScore.setText("-");
            thirdScore.setText("-");
            fourthScore.setText("-");

            // Clearing the played cards makes the trump-led check start fresh each hand.
            cikan_kartlar.clear();

            makeReadyTheTable();

            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    chooseTheGame();
                }
            }, game_speed);
        }
    }

    /**
     * Dealing must come first because the display reads indexes 0 to 12 of the freshly sorted
     * human hand.
     */
    public void makeReadyTheTable()
    {
        distributeCardsToAllPlayers();
        displayCardsOfFirstPlayer(true);
    }

    /**
     * The first hand is opened by seat 0; each later hand moves the opener one seat on, e.g. 3
     * wraps to 0. Bids go in seat order from who_starts: seats before the human bid here on timers
     * spaced one delay apart, the human's bid table comes next, and kacAlirButtonClicked schedules
     * the seats after the human. guessHowMany numbers seats 1 to 4, i.e. seat index plus one.
     */
    public void chooseTheGame()
    {
        if(game_count == 0)
        {
            who_starts = 0;
            whose_turn = 0;
        }
        else
        {
            who_starts = (who_starts + 1) % 4;
            whose_turn = who_starts;
        }

        if(who_starts == 0)
        {
            // If the user reopened the score overlay, it is closed and the saved play state
            // restored before the bid table is added, so only the table is on screen.
            if(skorlar_on_screen)
            {
                rl.removeView(skorlar_ll);
                skorlar_on_screen = false;
                play_or_pause = old_value;
            }

            rl.addView(kac_alir_tl);
        }
        else if(who_starts == 1)
        {
            // Example with who_starts 1: seats 1, 2, 3 bid after 1, 2 and 3 delays and the human's
            // table appears after 4.
            scheduleGuessHowMany(2, game_speed * 1);
            scheduleGuessHowMany(3, game_speed * 2);
            scheduleGuessHowMany(4, game_speed * 3);
            scheduleGuessHowMany(1, game_speed * 4);
        }
        else if(who_starts == 2)
        {
            scheduleGuessHowMany(3, game_speed * 1);
            scheduleGuessHowMany(4, game_speed * 2);
            scheduleGuessHowMany(1, game_speed * 3);
        }
        else if(who_starts == 3)
        {
            scheduleGuessHowMany(4, game_speed * 1);
            scheduleGuessHowMany(1, game_speed * 2);
        }
    }

    /**
     * Handles a bid choice from a view whose tag is a number string: tags 1 to 13 bid that many
     * tricks and 14 bids zero. It then schedules the bids of the seats between the human and the
     * opener and starts play one delay after the last of them.
     */
    public void kacAlirButtonClicked(View view)
    {
        int tag = Integer.parseInt((String) view.getTag());

        if(tag >= 1 && tag <= 13)
        {
            first_guess = tag;

            rl.removeView(kac_alir_tl);

            firstScore.setText(String.valueOf(first_guess));
        }
        else if(tag == 14)
        {
            first_guess = 0;

            rl.removeView(kac_alir_tl);

            firstScore.setText(String.valueOf(first_guess));
        }

        // The start delay is one delay more than the bids still owed: opener 0 leaves three (4
        // delays), opener 1 none (1 delay), opener 2 one (2 delays), opener 3 two (3 delays).
        int let_the_game_begin_delay = 0;

        if(who_starts == 0)
        {
            scheduleGuessHowMany(2, game_speed * 1);
            scheduleGuessHowMany(3, game_speed * 2);
            scheduleGuessHowMany(4, game_speed * 3);
            let_the_game_begin_delay = game_speed * 4;
        }
        else if(who_starts == 1)
        {
            let_the_game_begin_delay = game_speed * 1;
        }
        else if(who_starts == 2)
        {
            scheduleGuessHowMany(2, game_speed * 1);
            let_the_game_begin_delay = game_speed * 2;
        }
        else if(who_starts == 3)
        {
            scheduleGuessHowMany(2, game_speed * 1);
            scheduleGuessHowMany(3, game_speed * 2);
            let_the_game_begin_delay = game_speed * 3;
        }

        theTimer.postDelayed(new Runnable() {
            public void run()
            {
                letTheGameBegin();
            }
        }, let_the_game_begin_delay);
    }

    /**
     * Opens play for the hand, or records it in old_value if the overlay is up, and switches each
     * bar to the "guess:took" form starting at 0.
     */
    public void letTheGameBegin()
    {
        if(skorlar_on_screen)
        {
            old_value = true;
        }
        else
        {
            play_or_pause = true;
        }

        firstScore.setText(first_guess + ":0");
        secondScore.setText(second_guess + ":0");
        thirdScore.setText(third_guess + ":0");
        fourthScore.setText(fourth_guess + ":0");

        // whose_turn still equals the opener set in chooseTheGame; a computer opener plays after
        // one delay, while the human plays through cardClicked.
        if(whose_turn != 0)
        {
            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    randomOyna(false);
                }
            }, game_speed);
        }
    }

    /**
     * Posts one bid after delay milliseconds; who is final so the Runnable can read it later.
     */
    public void scheduleGuessHowMany(final int who, int delay)
    {
        theTimer.postDelayed(new Runnable() {
            public void run()
            {
                guessHowMany(who);
            }
        }, delay);
    }

    /**
     * Seat 1 (the human) gets the bid table; seats 2 to 4 ask simple_ai.kacMacaAlir with their
     * zero-based index who - 1. A computer bid of 0 is raised to 1, so only the human can bid
     * zero, through tag 14.
     */
    public void guessHowMany(int who)
    {
        if (who == 1)
        {
            if(skorlar_on_screen)
            {
                rl.removeView(skorlar_ll);
                skorlar_on_screen = false;
                play_or_pause = old_value;
            }

            rl.addView(kac_alir_tl);
        }
        else if (who == 2)
        {
            second_guess = simple_ai.kacMacaAlir(1);

            if (second_guess == 0)
            {
                second_guess = 1;
            }

            secondScore.setText(String.valueOf(second_guess));
        }
        else if (who == 3)
        {
            third_guess = simple_ai.kacMacaAlir(2);

            if (third_guess == 0)
            {
                third_guess = 1;
            }

            thirdScore.setText(String.valueOf(third_guess));
        }
        else if (who == 4)
        {
            fourth_guess = simple_ai.kacMacaAlir(3);

            if (fourth_guess == 0)
            {
                fourth_guess = 1;
            }

            fourthScore.setText(String.valueOf(fourth_guess));
        }
    }

    /**
     * Looks up the bars, buttons, bid table and score overlay, sizes them from dm, sets the asset
     * fonts, detaches the table and overlay so they can be attached on demand, and loads seat
     * names.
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

        // Bottom bar for seat 0: full width, bar_height tall, anchored to the bottom edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, PixelComputer.getDistance_height(dm, 66, 1136));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        first_ll.setLayoutParams(params);
        first_ll.setBackgroundResource(R.drawable.first_player_back_yeni);

        secondName = (TextView) findViewById(R.id.game_second_name);
        secondScore = (TextView) findViewById(R.id.game_second_score);

        secondName.setTypeface(bold_font);
        secondScore.setTypeface(bold_font);

        second_ll = (LinearLayout) findViewById(R.id.game_second_ll);
        // The side bars are laid out as horizontal bars of length W - 2b (W screen width, b
        // bar_height) and turned a quarter turn about their centre.
        second_ll.setRotation(-90);
        int bar_height = PixelComputer.getDistance_height(dm, 66, 1136);
        params = new RelativeLayout.LayoutParams
                (dm.widthPixels - bar_height * 2, bar_height);
        second_ll.setLayoutParams(params);
        // Worked with W 1080 and b 60: width 960, x = 600 - 30 = 570 so centre x = 1050 = W - b/2,
        // y = 480 + 30 = 510 so centre y = 540 = W/2; after rotation it is a strip b wide on the
        // right edge spanning y 60 to 1020.
        second_ll.setX((dm.widthPixels + (bar_height * 2)) / 2 - bar_height / 2);
        second_ll.setY((dm.widthPixels - (bar_height * 2)) / 2 + bar_height - bar_height / 2);
        second_ll.setBackgroundResource(R.drawable.third_player_reverse_back_yeni);

        thirdName = (TextView) findViewById(R.id.game_third_name);
        thirdScore = (TextView) findViewById(R.id.game_third_score);

        thirdName.setTypeface(bold_font);
        thirdScore.setTypeface(bold_font);

        // Top bar for seat 2, the same length W - 2b, centred at the top so it fits between the
        // two side strips.
        third_ll = (LinearLayout) findViewById(R.id.game_third_ll);
        params = new RelativeLayout.LayoutParams
                (dm.widthPixels - bar_height * 2, bar_height);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        third_ll.setLayoutParams(params);
        third_ll.setBackgroundResource(R.drawable.third_player_back_yeni);

        fourthName = (TextView) findViewById(R.id.game_fourth_name);
        fourthScore = (TextView) findViewById(R.id.game_fourth_score);

        fourthName.setTypeface(bold_font);
        fourthScore.setTypeface(bold_font);

        fourth_ll = (LinearLayout) findViewById(R.id.game_fourth_ll);
        fourth_ll.setRotation(90);
        params = new RelativeLayout.LayoutParams
                (dm.widthPixels - bar_height * 2, bar_height);
        fourth_ll.setLayoutParams(params);
        // Mirror of the right strip: x = -(W - 2b)/2 + b/2 puts the centre at b/2, e.g. -480 + 30
        // = -450 with centre 30 for W 1080 and b 60.
        fourth_ll.setX(0 - (dm.widthPixels - (bar_height * 2)) / 2 + bar_height / 2);
        fourth_ll.setY((dm.widthPixels - (bar_height * 2)) / 2 + bar_height - bar_height / 2);
        fourth_ll.setBackgroundResource(R.drawable.third_player_reverse_back_yeni);

        // Exit button at the top-left; the scores button below reuses the same size and sits at
        // the top-right with the same margin.
        ImageButton game_exit_button = (ImageButton) findViewById(R.id.game_exit_button);
        int[] dimensions = PixelComputer.getDimensions(dm, 55, 55, 640, 1136);
        params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
        params.leftMargin = PixelComputer.getDistance_height(dm, 5, 1136);
        params.topMargin =  PixelComputer.getDistance_height(dm, 5, 1136);
        game_exit_button.setLayoutParams(params);
        game_exit_button.setBackgroundResource(R.drawable.settings_close_yeni);

        ImageButton game_skorlar_button = (ImageButton) findViewById(R.id.game_skorlar_button);
        params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
        params.leftMargin = dm.widthPixels - dimensions[0] - PixelComputer.getDistance_height(dm, 5, 1136);
        params.topMargin = PixelComputer.getDistance_height(dm, 5, 1136);
        game_skorlar_button.setLayoutParams(params);
        game_skorlar_button.setBackgroundResource(R.drawable.game_table_yeni);

        ImageView logo = (ImageView) findViewById(R.id.game_logo);
        dimensions = PixelComputer.getDimensions(dm, 191, 271, 640, 1136);
        params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Centres the logo vertically inside the band from W/10 to 9W/10.
        params.topMargin = (dm.widthPixels / 10) + (((dm.widthPixels * 4) / 5) - dimensions[1]) / 2;
        logo.setLayoutParams(params);

        kac_alir_tl = (TableLayout) findViewById(R.id.kac_alir_table);
        // Square of side 0.7W with top margin 0.15W, so it spans 0.15W to 0.85W and is centred on
        // W/2, the same centre as the side strips.
        params = new RelativeLayout.LayoutParams((dm.widthPixels * 7) / 10, (dm.widthPixels * 7) / 10);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.topMargin = (dm.widthPixels * 3) / 20;
        kac_alir_tl.setLayoutParams(params);
        // Kept off screen until chooseTheGame or guessHowMany adds it; kacAlirButtonClicked
        // removes it again.
        rl.removeView(kac_alir_tl);

        // Row 0 holds the title text, so the loop starts at row 1, whose children are all cast to
        // Button.
        for(int i = 1; i < kac_alir_tl.getChildCount(); i++)
        {
            TableRow temp = (TableRow) kac_alir_tl.getChildAt(i);
            for(int j = 0; j < temp.getChildCount(); j++)
            {
                Button temp_b = (Button) temp.getChildAt(j);
                temp_b.setTypeface(regular_font);
                // setTextSize takes sp here. With W 1080 and density 3: 648 / 5 = 129 by integer
                // division, 129 / 3.0 = 43.0, times 2/3 gives about 28.7.
                temp_b.setTextSize((((dm.widthPixels * 3) / 5) / 5) / dm.density * 2 / 3);
            }
        }

        TextView temp_tv = (TextView) ((TableRow) kac_alir_tl.getChildAt(0)).getChildAt(0);
        temp_tv.setTypeface(bold_font);
        temp_tv.setTextSize((((dm.widthPixels * 3) / 5) / 5) / dm.density * 2 / 3);

        st_skorlar = (TextView) findViewById(R.id.st_game_over);
        st_skorlar.setTypeface(bold_font);
        // Same formula from 4W/5: 864 / 5 = 172, / 3.0 = 57.3, times 2/3 gives about 38.2 for W
        // 1080 and density 3.
        st_skorlar.setTextSize((((dm.widthPixels * 4) / 5) / 5) / dm.density * 2 / 3);
        st_skorlar.setText("SKORLAR (1/" + game_length + ")");

        LinearLayout.LayoutParams l_params = new LinearLayout.LayoutParams((dm.widthPixels * 7) / 8, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout temp_ll = (LinearLayout) findViewById(R.id.st_contents);
        temp_ll.setLayoutParams(l_params);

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
        // Detached here; buttonClicked and removeCardViews attach it when scores are shown.
        rl.removeView(skorlar_ll);

        // Users.txt holds the four seat names in seat order, one per line; any exception sets
        // fixed default names instead.
        try
        {
            InputStream inputStream = openFileInput("Users.txt");
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

            firstName.setText(reader.readLine());
            secondName.setText(reader.readLine());
            thirdName.setText(reader.readLine());
            fourthName.setText(reader.readLine());

            reader.close();
            inputStream.close();
        }
        catch (Exception e)
        {
            firstName.setText("Ömer");
            secondName.setText("Paul");
            thirdName.setText("Ahmet");
            fourthName.setText("Özgür");
        }

        // Copied after the try so the overlay names match the bars whichever branch ran.
        st_firstName.setText(firstName.getText());
        st_secondName.setText(secondName.getText());
        st_thirdName.setText(thirdName.getText());
        st_fourthName.setText(fourthName.getText());

    }

    /**
     * IDs run 1 to 52; since none is 0, destedekiEnBuyukKartinNumarasi can use 0 to mean no card.
     */
    public void initializeTheCards()
    {
        for(int i = 0; i < 52; i++)
        {
            all_cards.add(new Card(i + 1));
        }
    }

    /**
     * Clears the hands, shuffles the shared deck and deals it round-robin, so seat s gets shuffled
     * positions s, s + 4, s + 8 and so on; only the human hand is then sorted for display.
     */
    public void distributeCardsToAllPlayers()
    {
        cards_of_first_player.clear();
        cards_of_second_player.clear();
        cards_of_third_player.clear();
        cards_of_fourth_player.clear();

        Collections.shuffle(all_cards);

        // i takes 0, 4, ..., 48, so each of the four hands gets 13 cards and the last group is
        // positions 48 to 51.
        for(int i = 0; i < 52; i += 4)
        {
            cards_of_first_player.add(all_cards.get(i));
            cards_of_second_player.add(all_cards.get(i + 1));
            cards_of_third_player.add(all_cards.get(i + 2));
            cards_of_fourth_player.add(all_cards.get(i + 3));
        }

        // Sorts by card id with the third and fourth suits swapped.
        Collections.sort(cards_of_first_player, new Comparator<Card>()
        {
            @Override
            public int compare(Card a, Card b)
            {
                int cida = a.getCardID();
                int cidb = b.getCardID();

                // Example: ID 30 compares as 43 and ID 45 as 32, so 45 sorts before 30; IDs 1 to
                // 26 keep their own value.
                if(27 <= cida && cida <= 39)
                {
                    cida += 13;
                }
                else if(40 <= cida && cida <= 52)
                {
                    cida -= 13;
                }

                if(27 <= cidb && cidb <= 39)
                {
                    cidb += 13;
                }
                else if(40 <= cidb && cidb <= 52)
                {
                    cidb -= 13;
                }

                return (cida < cidb) ? -1 : ((cida == cidb) ? 0 : 1);
            }
        });
    }

    /**
     * With createCards true it removes the previous hand's views and builds 13 clickable views in
     * two overlapping rows, 6 above and 7 below; either way the bars are then raised above them.
     */
    public void displayCardsOfFirstPlayer(boolean createCards)
    {
        if(createCards)
        {
            for(int i = 0; i < all_card_views.size(); i++)
            {
                rl.removeView(all_card_views.get(i));
            }

            all_card_views.clear();

            // Cards of width w step by w/3, so six cards span w + 5w/3 = 8w/3, centred; topMargin
            // H - 3h/2 puts this row half a card above the bottom row.
            for(int i = 0; i < 6; i++)
            {
                ImageView temp = new ImageView(this);
                temp.setImageResource(cards_of_first_player.get(i).getDrawableID());

                int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                params.topMargin = dm.heightPixels - (dimensions[1] * 3 / 2);
                params.leftMargin = ((dm.widthPixels - ((dimensions[0] * 8) / 3)) / 2) + (dimensions[0] / 3) * i;
                temp.setLayoutParams(params);

                temp.setScaleType(ImageView.ScaleType.FIT_XY);
                temp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardClicked(v);
                    }
                });
                rl.addView(temp);
                all_card_views.add(temp);
            }

            // Seven cards span w + 6w/3 = 3w, centred and anchored to the bottom; e.g. W 1080 and
            // w 300 give margins 90, 190, ..., 690.
            for(int i = 6; i < 13; i++)
            {
                ImageView temp = new ImageView(this);
                temp.setImageResource(cards_of_first_player.get(i).getDrawableID());

                int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.leftMargin = ((dm.widthPixels - ((dimensions[0] * 9) / 3)) / 2) + (dimensions[0] / 3) * (i - 6);
                temp.setLayoutParams(params);

                temp.setScaleType(ImageView.ScaleType.FIT_XY);
                temp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cardClicked(v);
                    }
                });
                rl.addView(temp);
                all_card_views.add(temp);
            }
        }

        first_ll.bringToFront();
        second_ll.bringToFront();
        third_ll.bringToFront();
        fourth_ll.bringToFront();
    }

    /**
     * Exit closes the activity. The scores button saves the play flag, pauses and shows the
     * overlay. A click on the overlay removes it, restores the flag and, once a hand has been
     * scored, starts the next one.
     */
    public void buttonClicked(View view)
    {
        if(view == findViewById(R.id.game_exit_button))
        {
            finish();
        }
        else if(view == findViewById(R.id.game_skorlar_button))
        {
            old_value = play_or_pause;
            play_or_pause = false;

            rl.addView(skorlar_ll);
            skorlar_on_screen = true;
        }
        else if(view == skorlar_ll)
        {
            rl.removeView(skorlar_ll);
            skorlar_on_screen = false;
            play_or_pause = old_value;

            if(new_game_request)
            {
                new_game_request = false;
                beginTheGame();
            }
        }
    }

    /**
     * Finds the clicked view's index, which matches the card's index in the human hand, and acts
     * only on the human's turn with play enabled.
     */
    public void cardClicked(View view)
    {
        for(int i = 0; i < all_card_views.size(); i++)
        {
            if(view == all_card_views.get(i) && whose_turn == 0 && play_or_pause)
            {
                if(isPlayableCard(cards_of_first_player.get(i), Card.SPADES))
                {
                    // The view stays on the table as part of the trick, so its listener is removed
                    // to stop a second play.
                    view.setOnClickListener(null);

                    this_el.add(cards_of_first_player.get(i));

                    int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                    // Human's trick position: horizontally centred at y = W/8 + 3h/4, the lowest
                    // of the four trick spots.
                    ObjectAnimator animateX = ObjectAnimator.ofFloat(view, "x", view.getX(), (dm.widthPixels - dimensions[0]) / 2);
                    animateX.setDuration(game_speed);
                    ObjectAnimator animateY = ObjectAnimator.ofFloat(view, "y", view.getY(), (dm.widthPixels / 8) + (dimensions[1] * 6 / 8));
                    animateY.setDuration(game_speed);
                    AnimatorSet aset = new AnimatorSet();
                    aset.play(animateX).with(animateY);
                    aset.start();
                    view.bringToFront();

                    this_el_views.add((ImageView) view);

                    // The same index is removed from hand and views so later clicks still map to
                    // the right card.
                    cikan_kartlar.add(cards_of_first_player.get(i));
                    cards_of_first_player.remove(i);
                    all_card_views.remove(i);

                    afterPlay();
                }
                else
                {
                    // Rejected card blinks: alpha 1 to 0 in 100 ms, then back once because of
                    // REVERSE.
                    ObjectAnimator anime = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
                    anime.setDuration(100);
                    anime.setRepeatCount(1);
                    anime.setRepeatMode(ValueAnimator.REVERSE);
                    anime.start();
                }
            }
        }
    }

    /**
     * Called after every card from cardClicked and randomOyna. On the fourth card it picks the
     * winner, pauses play and schedules clearTable; otherwise it passes the turn and schedules the
     * next computer seat.
     */
    public void afterPlay()
    {
        if(this_el.size() == 4)
        {
            el_count++;
            // The winner starts at the lead. A card of the winner's type with a higher ID takes
            // over, and a SPADES card takes over from a different type; e.g. lead ID 20, then ID
            // 25 of that type, then a spade, then ID 30 of the lead type: index 1 wins, then the
            // spade at 2 stays ahead.
            int winner = 0;
            for(int i = 0; i < 4; i++)
            {
                if(this_el.get(i).getCardType() == this_el.get(winner).getCardType())
                {
                    if(this_el.get(i).getCardID() > this_el.get(winner).getCardID())
                    {
                        winner = i;
                    }
                }
                else if(this_el.get(i).getCardType() == Card.SPADES)
                {
                    winner = i;
                }
            }

            // whose_turn is the seat that played fourth, so the leader was (whose_turn + 1) % 4
            // and index i maps to (whose_turn + 1 + i) % 4. Example: leader 2 means seats 2, 3, 0,
            // 1 played, whose_turn is 1, and winner index 2 gives (1 + 2 + 1) % 4 = 0.
            whose_turn = (whose_turn + winner + 1) % 4;

            // No card may be played while the trick is cleared; with the overlay open the pause is
            // recorded in old_value.
            if(skorlar_on_screen)
            {
                old_value = false;
            }
            else
            {
                play_or_pause = false;
            }

            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    clearTable();
                }
            }, game_speed);
        }
        else
        {
            // Only computer seats are scheduled; the human moves through cardClicked.
            whose_turn = (whose_turn + 1) % 4;

            if(whose_turn != 0)
            {
                theTimer.postDelayed(new Runnable() {
                    public void run()
                    {
                        randomOyna(false);
                    }
                }, game_speed);
            }
        }
    }

    /**
     * Runs one delay after a trick is complete, with whose_turn holding the winner. Trick cards
     * slide off toward the winner's edge: seat 0 bottom, 1 right, 2 top, 3 left. The branch for
     * the thirteenth trick does not resume play; removeCardViews then scores the hand.
     */
    public void clearTable()
    {
        if(el_count == 13)
        {
            for(int i = 0; i < this_el_views.size(); i++)
            {
                float toX = 0;
                float toY = 0;
                ImageView theImg = this_el_views.get(i);

                // Targets of 2H, 2W, -H and -W lie beyond the screen edge, so each card leaves the
                // view completely.
                if(whose_turn == 0)
                {
                    toX = theImg.getX();
                    toY = 2 * dm.heightPixels;
                }
                else if(whose_turn == 1)
                {
                    toX = 2 * dm.widthPixels;
                    toY = theImg.getY();
                }
                else if(whose_turn == 2)
                {
                    toX = theImg.getX();
                    toY = -dm.heightPixels;
                }
                else if(whose_turn == 3)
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

            // Views are moved to card_views_to_remove before this_el_views is cleared, letting
            // removeCardViews delete them after the animation while a new trick fills
            // this_el_views.
            card_views_to_remove.clear();

            for(int i = 0; i < this_el_views.size(); i++)
            {
                card_views_to_remove.add(this_el_views.get(i));
            }

            // Credits the winner and shows "guess:took" on its bar.
            if(whose_turn == 0)
            {
                first_took++;
                firstScore.setText(first_guess + ":" + first_took);
            }
            else if(whose_turn == 1)
            {
                second_took++;
                secondScore.setText(second_guess + ":" + second_took);
            }
            else if(whose_turn == 2)
            {
                third_took++;
                thirdScore.setText(third_guess + ":" + third_took);
            }
            else if(whose_turn == 3)
            {
                fourth_took++;
                fourthScore.setText(fourth_guess + ":" + fourth_took);
            }

            this_el.clear();
            this_el_views.clear();

            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    removeCardViews();
                }
            }, game_speed);
        }
        else
        {
            for(int i = 0; i < this_el_views.size(); i++)
            {
                float toX = 0;
                float toY = 0;
                ImageView theImg = this_el_views.get(i);

                if(whose_turn == 0)
                {
                    toX = theImg.getX();
                    toY = 2 * dm.heightPixels;
                }
                else if(whose_turn == 1)
                {
                    toX = 2 * dm.widthPixels;
                    toY = theImg.getY();
                }
                else if(whose_turn == 2)
                {
                    toX = theImg.getX();
                    toY = -dm.heightPixels;
                }
                else if(whose_turn == 3)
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

            for(int i = 0; i < this_el_views.size(); i++)
            {
                card_views_to_remove.add(this_el_views.get(i));
            }

            // Same crediting as the last-trick branch.
            if(whose_turn == 0)
            {
                first_took++;
                firstScore.setText(first_guess + ":" + first_took);
            }
            else if(whose_turn == 1)
            {
                second_took++;
                secondScore.setText(second_guess + ":" + second_took);
            }
            else if(whose_turn == 2)
            {
                third_took++;
                thirdScore.setText(third_guess + ":" + third_took);
            }
            else if(whose_turn == 3)
            {
                fourth_took++;
                fourthScore.setText(fourth_guess + ":" + fourth_took);
            }

            this_el.clear();
            this_el_views.clear();

            // Play resumes for the next trick, or is recorded in old_value while the overlay is
            // up.
            if(skorlar_on_screen)
            {
                old_value = true;
            }
            else
            {
                play_or_pause = true;
            }

            // The winner leads the next trick; this Runnable is posted before removeCardViews with
            // the same delay.
            if(whose_turn != 0)
            {
                theTimer.postDelayed(new Runnable() {
                    public void run()
                    {
                        randomOyna(false);
                    }
                }, game_speed);
            }

            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    removeCardViews();
                }
            }, game_speed);
        }
    }

    /**
     * Deletes the animated-away trick views; after the thirteenth trick it also scores the hand,
     * shows the overlay, may show an ad, and arms the next hand.
     */
    public void removeCardViews()
    {
        for(int i = 0; i < card_views_to_remove.size(); i++)
        {
            rl.removeView(card_views_to_remove.get(i));
        }

        card_views_to_remove.clear();

        if(el_count == 13)
        {
            int[] took = new int[]{first_took, second_took, third_took, fourth_took};
            int[] guess = new int[]{first_guess, second_guess, third_guess, fourth_guess};
            TextView[] score = new TextView[]{st_firstScore, st_secondScore, st_thirdScore, st_fourthScore};

            // compute the scores of this hand
            for(int i = 0; i < 4; i++)
            {
                int el_score;

                // A zero bid scores +50 with no tricks and -50 otherwise; this is only reachable
                // for the human.
                if(guess[i] == 0)
                {
                    if(took[i] == 0)
                    {
                        el_score = 50;
                    }
                    else
                    {
                        el_score = -50;
                    }
                }
                else if(took[i] >= guess[i])
                {
                    // Making the bid scores ten per bid trick plus one per extra trick: bid 4,
                    // took 6 gives 40 + 2 = 42.
                    el_score = (guess[i] * 10) + took[i] - guess[i];
                }
                else
                {
                    // Falling short loses ten per bid trick: bid 4, took 3 gives -40.
                    el_score = (guess[i] * -10);
                }

                total_scores[i] += el_score;
                // Shown as "total (hand)", e.g. "120 (42)".
                score[i].setText(total_scores[i] + " (" + el_score + ")");
            }

            // The overlay is open already, and old_value saved, if the scores button was pressed
            // after the last card was played.
            if(!skorlar_on_screen)
            {
                old_value = play_or_pause;
                play_or_pause = false;

                rl.addView(skorlar_ll);
            }
            skorlar_on_screen = true;

            Random rand = new Random();
            // nextInt(3) returns 0, 1 or 2, so about one hand end in three tries to show an ad,
            // and it is shown only if loaded; the overlay listener is cleared meanwhile and then
            // set to call buttonClicked.
            if(rand.nextInt(3) == 0)
            {
                Log.v("batak", "show ad this time");
                skorlar_ll.setOnClickListener(null);
                if(i_ad.isLoaded()) {
                    i_ad.show();
                }
                skorlar_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        buttonClicked(skorlar_ll);
                    }
                });
            }

            // game_count counts finished hands; with new_game_request set, closing the overlay
            // calls beginTheGame, which closes the activity once game_count equals game_length.
            game_count++;
            new_game_request = true;

            if(game_count == game_length)
            {
                st_skorlar.setText("OYUN BİTTİ!");
            }
        }
    }

    /**
     * Plays for computer seat whose_turn 1 to 3 when play is enabled and does nothing for seat 0
     * or while paused. Normally kozKartOyna picks an index; if that card fails isPlayableCard, the
     * method logs and calls itself with force_random true, which plays the first legal card in
     * hand order.
     */
    public void randomOyna(boolean force_random)
    {
        Log.v("debugging", "randomOyna : " + whose_turn + " : " + play_or_pause);

        // While the score overlay pauses play, the move waits for it to be closed.
        if(skorlar_on_screen)
        {
            theTimer.postDelayed(new Runnable() {
                public void run()
                {
                    randomOyna(false);
                }
            }, game_speed);
            return;
        }

        if(whose_turn == 1 && play_or_pause)
        {
            if(random_ai || force_random)
            {
                // Scans in hand order for the first legal card; break stops the scan once the card
                // is played and the list has shifted.
                for(int i = 0; i < cards_of_second_player.size(); i++)
                {
                    if(isPlayableCard(cards_of_second_player.get(i), Card.SPADES))
                    {
                        this_el.add(cards_of_second_player.get(i));

                        ImageView temp = new ImageView(this);
                        temp.setImageResource(cards_of_second_player.get(i).getDrawableID());
                        int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                        temp.setLayoutParams(params);

                        // Seat 1's card enters from the right edge to w/3 right of centre, at y =
                        // h/2 + W/8.
                        ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", dm.widthPixels, ((dm.widthPixels - dimensions[0]) / 2) + (dimensions[0] / 3));
                        animateX.setDuration(game_speed);
                        ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", (dimensions[1] / 2) + (dm.widthPixels / 8), (dimensions[1] / 2) + (dm.widthPixels / 8));
                        animateY.setDuration(game_speed);
                        AnimatorSet aset = new AnimatorSet();
                        aset.play(animateX).with(animateY);
                        aset.start();

                        temp.setScaleType(ImageView.ScaleType.FIT_XY);
                        rl.addView(temp);

                        this_el_views.add(temp);

                        cikan_kartlar.add(cards_of_second_player.get(i));
                        cards_of_second_player.remove(i);

                        afterPlay();
                        break;
                    }
                }

            }
            else
            {
                // The returned value indexes cards_of_second_player.
                int thatCard = simple_ai.kozKartOyna(this_el, cards_of_second_player);

                if(isPlayableCard(cards_of_second_player.get(thatCard), Card.SPADES))
                {
                    this_el.add(cards_of_second_player.get(thatCard));

                    ImageView temp = new ImageView(this);
                    temp.setImageResource(cards_of_second_player.get(thatCard).getDrawableID());
                    int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                    temp.setLayoutParams(params);

                    ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", dm.widthPixels, ((dm.widthPixels - dimensions[0]) / 2) + (dimensions[0] / 3));
                    animateX.setDuration(game_speed);
                    ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", (dimensions[1] / 2) + (dm.widthPixels / 8), (dimensions[1] / 2) + (dm.widthPixels / 8));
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
        else if(whose_turn == 2 && play_or_pause)
        {
            if(random_ai || force_random)
            {
                for(int i = 0; i < cards_of_third_player.size(); i++)
                {
                    if(isPlayableCard(cards_of_third_player.get(i), Card.SPADES))
                    {
                        this_el.add(cards_of_third_player.get(i));

                        ImageView temp = new ImageView(this);
                        temp.setImageResource(cards_of_third_player.get(i).getDrawableID());
                        int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                        temp.setLayoutParams(params);

                        // Seat 2's card drops from above the screen (-h) to y = h/4 + W/8 at the
                        // horizontal centre.
                        ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", (dm.widthPixels - dimensions[0]) / 2, (dm.widthPixels - dimensions[0]) / 2);
                        animateX.setDuration(game_speed);
                        ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", -dimensions[1], (dimensions[1] / 4) + (dm.widthPixels / 8));
                        animateY.setDuration(game_speed);
                        AnimatorSet aset = new AnimatorSet();
                        aset.play(animateX).with(animateY);
                        aset.start();

                        temp.setScaleType(ImageView.ScaleType.FIT_XY);
                        rl.addView(temp);

                        this_el_views.add(temp);

                        cikan_kartlar.add(cards_of_third_player.get(i));
                        cards_of_third_player.remove(i);

                        afterPlay();
                        break;
                    }
                }

            }
            else
            {
                int thatCard = simple_ai.kozKartOyna(this_el, cards_of_third_player);

                if(isPlayableCard(cards_of_third_player.get(thatCard), Card.SPADES))
                {
                    this_el.add(cards_of_third_player.get(thatCard));

                    ImageView temp = new ImageView(this);
                    temp.setImageResource(cards_of_third_player.get(thatCard).getDrawableID());
                    int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                    temp.setLayoutParams(params);

                    ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", (dm.widthPixels - dimensions[0]) / 2, (dm.widthPixels - dimensions[0]) / 2);
                    animateX.setDuration(game_speed);
                    ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", -dimensions[1], (dimensions[1] / 4) + (dm.widthPixels / 8));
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
        else if(whose_turn == 3 && play_or_pause)
        {
            if(random_ai || force_random)
            {
                for(int i = 0; i < cards_of_fourth_player.size(); i++)
                {
                    if(isPlayableCard(cards_of_fourth_player.get(i), Card.SPADES))
                    {
                        this_el.add(cards_of_fourth_player.get(i));

                        ImageView temp = new ImageView(this);
                        temp.setImageResource(cards_of_fourth_player.get(i).getDrawableID());
                        int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                        temp.setLayoutParams(params);

                        // Seat 3's card enters from the left (-w) to w/3 left of centre, at y =
                        // h/2 + W/8.
                        ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", -dimensions[0], ((dm.widthPixels - dimensions[0]) / 2) - (dimensions[0] / 3));
                        animateX.setDuration(game_speed);
                        ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", (dimensions[1] / 2) + (dm.widthPixels / 8), (dimensions[1] / 2) + (dm.widthPixels / 8));
                        animateY.setDuration(game_speed);
                        AnimatorSet aset = new AnimatorSet();
                        aset.play(animateX).with(animateY);
                        aset.start();

                        temp.setScaleType(ImageView.ScaleType.FIT_XY);
                        rl.addView(temp);

                        this_el_views.add(temp);

                        cikan_kartlar.add(cards_of_fourth_player.get(i));
                        cards_of_fourth_player.remove(i);

                        afterPlay();
                        break;
                    }
                }

            }
            else
            {
                int thatCard = simple_ai.kozKartOyna(this_el, cards_of_fourth_player);

                if(isPlayableCard(cards_of_fourth_player.get(thatCard), Card.SPADES))
                {
                    this_el.add(cards_of_fourth_player.get(thatCard));

                    ImageView temp = new ImageView(this);
                    temp.setImageResource(cards_of_fourth_player.get(thatCard).getDrawableID());
                    int[] dimensions = PixelComputer.getDimensions(dm, 220, 300, 640, 1136);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dimensions[0], dimensions[1]);
                    temp.setLayoutParams(params);

                    ObjectAnimator animateX = ObjectAnimator.ofFloat(temp, "x", -dimensions[0], ((dm.widthPixels - dimensions[0]) / 2) - (dimensions[0] / 3));
                    animateX.setDuration(game_speed);
                    ObjectAnimator animateY = ObjectAnimator.ofFloat(temp, "y", (dimensions[1] / 2) + (dm.widthPixels / 8), (dimensions[1] / 2) + (dm.widthPixels / 8));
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
     * Highest ID of cardType in the list, or 0 if there is none; because IDs start at 1, a result
     * above 0 means the list holds that type. Cards of one type are ranked by ID here and in
     * afterPlay.
     */
    public int destedekiEnBuyukKartinNumarasi(ArrayList<Card> deckOfCards, int cardType)
    {
        int highestID = 0;

        for(int i = 0; i < deckOfCards.size(); i++)
        {
            if(deckOfCards.get(i).getCardType() == cardType && deckOfCards.get(i).getCardID() > highestID)
            {
                highestID = deckOfCards.get(i).getCardID();
            }
        }

        return highestID;
    }

    /**
     * True once any card of kozType has been played in the current hand.
     */
    public boolean kozCiktiMi(int kozType)
    {
        for(int i = 0; i < cikan_kartlar.size(); i++)
        {
            if(cikan_kartlar.get(i).getCardType() == kozType)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Also true for an empty list.
     */
    public boolean butunKartlarKozMu(ArrayList<Card> deckOfCards, int kozType)
    {
        for(int i = 0; i < deckOfCards.size(); i++)
        {
            if(deckOfCards.get(i).getCardType() != kozType)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Decides whether cardToPlay is legal for seat whose_turn given the trick so far, using
     * kozType as trump.
     */
    public boolean isPlayableCard(Card cardToPlay, int kozType)
    {
        // Leading: trump may lead only after trump has appeared this hand or when the hand holds
        // nothing but trump.
        if (this_el.size() == 0)
        {
            if(kozCiktiMi(kozType))
            {
                return true;
            }

            if(butunKartlarKozMu(cards_of_players[whose_turn], kozType))
            {
                return true;
            }
            else
            {
                return !(cardToPlay.getCardType() == kozType);
            }
        }
        else
        {
            int donen_el = this_el.get(0).getCardType();

            // Holding the led type: that type must be played, and it must beat the highest card of
            // that type on the table when the hand can.
            if(destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], donen_el) > 0)
            {
                if(cardToPlay.getCardType() == donen_el)
                {
                    int yerdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(this_el, donen_el);
                    int elimdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], donen_el);

                    // Example: highest led card on the table ID 20, hand holds 18 and 23: 23
                    // passes; 18 fails unless trump was already played on a non-trump lead. If the
                    // hand's best were 19, any card of the led type passes.
                    if(cardToPlay.getCardID() > yerdekiEnBuyukKartinNumarasi)
                    {
                        return true;
                    }
                    else if(elimdekiEnBuyukKartinNumarasi > yerdekiEnBuyukKartinNumarasi)
                    {
                        // A higher card need not be played once the trick is already trumped.
                        if(donen_el != kozType && destedekiEnBuyukKartinNumarasi(this_el, kozType) > 0)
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
                        return true;
                    }
                }
                else
                {
                    return false;
                }
            }
            else if (destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], kozType) > 0)
            {
                if(cardToPlay.getCardType() != kozType)
                {
                    return false;
                }
                else
                {

                    int yerdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(this_el, kozType);
                    int elimdekiEnBuyukKartinNumarasi = destedekiEnBuyukKartinNumarasi(cards_of_players[whose_turn], kozType);

                    if(cardToPlay.getCardID() > yerdekiEnBuyukKartinNumarasi)
                    {
                        return true;
                    }
                    else if(elimdekiEnBuyukKartinNumarasi > yerdekiEnBuyukKartinNumarasi)
                    {
                        return false;
                    }
                    else
                    {
                        return true;
                    }
                }
            }
            else
            {
                // Holding neither the led type nor trump, any card passes.
                return true;
            }
        }
    }

    /**
     * The back key is ignored, so the exit button is the way out of a match.
     */
    @Override
    public void onBackPressed()
    {
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_simple_game, menu);
        return true;
    }

    /**
     * The settings item is consumed with no action.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
