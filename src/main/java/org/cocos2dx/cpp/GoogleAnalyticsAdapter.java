/*
 * Sends game events to two analytics back ends. Each logEvent call builds a GameAnalytics design
 * event id, plus a progression event for some game events. It also builds a name and a Bundle that
 * are passed to mFirebaseAnalytics.a. start must run first, because logEvent dereferences
 * mFirebaseAnalytics, which is null until then. logEvent picks a branch first by event_type
 * (WatchAd, background_load_error, no_coin, level_up) and then by event_source, and input that
 * matches no branch records nothing. Names are built from a first-time prefix, a level code from
 * levelShort or levelLong, and truncation to 40 characters.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.os.Bundle;

import com.gameanalytics.sdk.GAProgressionStatus;
import com.gameanalytics.sdk.GameAnalytics;
import com.google.firebase.analytics.FirebaseAnalytics;

public class GoogleAnalyticsAdapter {

    /**
     * Null until start runs; every logEvent branch uses this one shared instance.
     */
    private static FirebaseAnalytics mFirebaseAnalytics = null;

    public static void start(Context context){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public static void logScreen(String screenName) {

    }

    /**
     * Catch-all level value that replaces any level outside the tracked range, both in design ids
     * and in the level codes of Firebase names.
     */
    final static int MINUS1000_ALL_SCREENS = 7000;

    // Firebase event names are limited to 40 characters
    private static String truncateName(String name) {
        // A 45-character name keeps only its first 40 characters, and shorter names come back
        // unchanged; the cut falls at the end, so trailing parts such as level codes or table
        // names are lost first.
        return name.substring(0, Math.min(name.length(), 40));
    }

    /**
     * Only level 1 gets its own code, "0001"; every other level, including 0 and 2, yields "7000".
     */
    private static String levelShort(int level) {
        String l = "";
        if (level == 1) {
            l = Integer.toString(level);
            l = "000" + l;
        } else {
            l = Integer.toString(MINUS1000_ALL_SCREENS);
        }
        return l;
    }
    /**
     * Levels of 9 or less get a "000" prefix, e.g. 7 gives "0007" and -1 gives "000-1"; level 10
     * gives "0010"; 11 and above give "7000".
     */
    private static String levelLong(int level) {
        String l = "";
        if (level <= 9) {
            l = Integer.toString(level);
            l = "000" + l;
        } else if (level == 10) {
            l = Integer.toString(level);
            l = "00" + l;
        } else {
            l = Integer.toString(MINUS1000_ALL_SCREENS);
        }
        return l;
    }
    private static String formatPt(int difficulty) {
        String d;
        if (difficulty < 0) {
            d = "U";
        } else {
            d = Integer.toString(difficulty);
        }
        String pt = "PT_" + d;
        return pt;
    }

    public static void logEvent(String event_source, String event_type, String extras, int level, int total_rounds_local, int player_level) {

        // Exactly 1 gives "FT_", and any other count, including 0, gives "AA_"; this prefix starts
        // most Firebase names below.
        String first_time = total_rounds_local == 1 ? "FT_" : "AA_" ;

        // A case-insensitive substring test that runs before any event_source check, so a type
        // containing WatchAd takes this branch whatever its source.
        if (event_type.toLowerCase().contains("WatchAd".toLowerCase())) {

                // String.replace is case-sensitive, so only uppercase fragments are shortened,
                // e.g. "WatchAd_SHOWPLAYEDCARDS_CANCELLED" becomes "WatchAd_SHOWCARDS_CANCELED".
                String event_type_short = event_type.replace("SHOWPLAYEDCARDS", "SHOWCARDS")
                        .replace("DEALCARDSAGAIN", "DEAL")
                        .replace("GAME_LOAD_SAVED_GAME", "LOAD_GAME")
                        .replace("GAME_SAVE_GAME", "SAVE_GAME")
                        .replace("CANCELLED", "CANCELED")
                        .replace("NOTTOPASSCARDS", "DONTPASS")
                        .replace("REPLAYHAND", "REPLAY")
                        .replace("_MISSION_", "_M_")
                        .replace("_CURR", "_C")
                        .replace("_PREV", "_P");

                String event_type_long = event_type;

                String var;

                // Checked in order, so a type containing both COMPLETED and CANCELED counts as
                // completed; a type matching none of the three counts as a request.
                if (event_type.toLowerCase().contains("COMPLETED".toLowerCase())) {
                    var = "WATCHAD_COMPLETED";
                } else if (event_type.toLowerCase().contains("CANCELED".toLowerCase()) || event_type.toLowerCase().contains("CANCELLED".toLowerCase())) {
                    var = "WATCHAD_CANCELED";
                } else if (event_type.toLowerCase().contains("NOREWARDEDAD".toLowerCase())) {
                    var = "WATCHAD_NOREWARDEDAD";
                } else {
                    var = "WATCHAD_REQUESTED";
                }

                // Levels up to 5 are kept and higher ones become 7000, e.g. 3 gives LEVEL3 and 8
                // gives LEVEL7000.
                int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

                // Example id: "WATCHAD_CANCELED:game_event:WatchAd_SHOWCARDS_CANCELED:LEVEL3".
                GameAnalytics.addDesignEventWithEventId(var + ":" + event_source + ":" + event_type_short + ":LEVEL" + levelInt);

                Bundle params = new Bundle();
                params.putInt     ("player_level",           player_level);
                params.putString  ("event_source",           event_source);
                params.putString  ("event_type_short",       event_type_short);
                params.putString  ("event_type_long",        event_type_long);
                // For a first round at level 1 the name is "FT_WATCHAD_CANCELED_0001"; at level 3
                // the ending becomes "_7000".
                mFirebaseAnalytics.a(truncateName(first_time + var + "_" + levelShort(level)), params);

        } else if (event_type.compareToIgnoreCase("background_load_error") == 0) {

            // Matched on the exact event_type, ignoring case, before any source check; the id is
            // type:source, and the Firebase name carries no level code.
            GameAnalytics.addDesignEventWithEventId(event_type + ":" + event_source);

            Bundle params = new Bundle();
            params.putInt    ("player_level", player_level);
            params.putString ("screen_name",  event_source);
            mFirebaseAnalytics.a(truncateName(first_time + event_type), params);

        } else if (event_type.compareToIgnoreCase("no_coin") == 0) {

            // Same level capping as the WatchAd branch; the id puts the level before the source.
            int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

            GameAnalytics.addDesignEventWithEventId(event_type + ":LEVEL" + levelInt +":" + event_source);

            Bundle params = new Bundle();
            params.putInt    ("player_level", player_level);
            params.putString ("screen_name",  event_source);
            mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

        } else if (event_type.compareToIgnoreCase("level_up") == 0) {

            int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

            GameAnalytics.addDesignEventWithEventId(event_type + ":LEVEL" + levelInt +":" + event_source);

            Bundle params = new Bundle();
            params.putInt    ("player_level",          player_level);
            // The previous level arrives as the raw extras string and is stored without parsing.
            params.putString ("previous_player_level", extras);
            params.putString ("screen_name",           event_source);
            // Uses levelLong, so levels 1 to 10 each get their own code, e.g. level 4 on a later
            // round gives "AA_level_up_0004".
            mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelLong(level)), params);


        } else if (event_source.compareToIgnoreCase("privacy_policy") == 0) {

            // For privacy_policy the bare event_type serves as the design id.
            GameAnalytics.addDesignEventWithEventId(event_type);

            Bundle params = new Bundle();
            params.putInt     ("player_level", player_level);
            mFirebaseAnalytics.a(truncateName(first_time + event_type), params);


        } else if (event_source.compareToIgnoreCase("review_event") == 0) {

            // extras is appended to the id after the type, and also placed into the Firebase name
            // ahead of the level code.
            GameAnalytics.addDesignEventWithEventId(event_type + ":" + extras);

            Bundle params = new Bundle();
            params.putInt     ("player_level", player_level);
            // Because extras sits before the level code, long extras push the level code past the
            // 40-character cut.
            mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + extras + "_" + levelShort(level)), params);

        } else if (event_source.compareToIgnoreCase("game_event") == 0) {

            // For every game_event branch, extras carries the level name.
            String level_name = extras;

            if (event_type.compareToIgnoreCase("round_started") == 0) {

                // In game_event branches the id is name:type, the reverse of the order used
                // elsewhere.
                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                // In these round and game branches, the player_level key is filled from the level
                // argument.
                params.putInt    ("player_level", level);
                params.putString ("round_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("round_lost") == 0) {

                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("round_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("round_exit") == 0) {

                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("round_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("round_won") == 0) {

                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("round_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("game_started") == 0) {

                // The progression event is sent before the design event; game_lost and game_exit
                // both map to Fail, and game_won maps to Complete.
                GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Start, level_name);
                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("level_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("game_lost") == 0) {

                GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, level_name);
                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("level_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("game_exit") == 0) {

                GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Fail, level_name);
                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("level_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("game_won") == 0) {

                GameAnalytics.addProgressionEventWithProgressionStatus(GAProgressionStatus.Complete, level_name);
                GameAnalytics.addDesignEventWithEventId(level_name + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt    ("player_level", level);
                params.putString ("level_name",   level_name);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("GAME_MODE_IHALESIZ_KOZ_MACA".toLowerCase   ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_IHALESIZ_KOZ_MACA_AI".toLowerCase   ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_IHALESIZ_KOZ_MACA_NO_AI".toLowerCase ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_IHALELI".toLowerCase                  ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_IHALELI_ESLI".toLowerCase             ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_UC_BES_SEKIZ".toLowerCase             ()) == 0
                    || event_type.compareToIgnoreCase("GAME_MODE_UCLU_GOMMELI".toLowerCase             ()) == 0
            ) {

                // compareToIgnoreCase already ignores case, so the toLowerCase calls in the
                // condition above do not change which types match.
                int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

                GameAnalytics.addDesignEventWithEventId(event_type + ":LEVEL" + levelInt);

                Bundle params = new Bundle();
                params.putInt    ("player_level", player_level);
                params.putString ("first_time",   first_time);
                params.putString ("level_short",  levelShort(level));
                // Here the Firebase name is the bare type, with no FT_/AA_ prefix or level code;
                // both go into params instead.
                mFirebaseAnalytics.a(truncateName(event_type), params);

            } else if (event_type.compareToIgnoreCase("game_error") == 0
                    || event_type.compareToIgnoreCase("INTERSTITIAL_AD_SHOWN".toLowerCase    ()) == 0
                    || event_type.compareToIgnoreCase("INTERSTITIAL_AD_DISMISS".toLowerCase   ()) == 0
                    || event_type.compareToIgnoreCase("INTERSTITIAL_AD_FAIL".toLowerCase()) == 0
                    || event_type.compareToIgnoreCase("INTERSTITIAL_AD_COMPLETE".toLowerCase  ()) == 0
                    || event_type.compareToIgnoreCase("INTERSTITIAL_AD_CLICK".toLowerCase     ()) == 0
                    || event_type.compareToIgnoreCase("GAME_SAVE_GAME".toLowerCase              ()) == 0
                    || event_type.compareToIgnoreCase("GAME_SAVE_GAME_ROUND_NULL".toLowerCase   ()) == 0
                    || event_type.compareToIgnoreCase("GAME_SAVE_GAME_ENDED".toLowerCase        ()) == 0
                    || event_type.compareToIgnoreCase("GAME_LOAD_SAVED_GAME".toLowerCase        ()) == 0
                    || event_type.compareToIgnoreCase("GAME_LOAD_SAVED_GAME_ERROR_HANDNONE".toLowerCase()) == 0
                    || event_type.compareToIgnoreCase("GAME_LOAD_SAVED_GAME_ERROR".toLowerCase  ()) == 0
                    || event_type.compareToIgnoreCase("GAME_LOAD_SAVED_GAME_ENDED".toLowerCase  ()) == 0
                    || event_type.compareToIgnoreCase("MISSION_RESTART".toLowerCase             ()) == 0
                    || event_type.compareToIgnoreCase("BID_BUTTON_CLICK".toLowerCase            ()) == 0
                    || event_type.compareToIgnoreCase("SHOWPLAYEDCARDS_FREE".toLowerCase        ()) == 0
            ) {
                int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

                // The id keeps the full type, while the Firebase name below uses the shortened
                // one.
                GameAnalytics.addDesignEventWithEventId(event_type + ":LEVEL" + levelInt);

                // GAME_LOAD_SAVED_GAME is replaced before GAME_SAVE_GAME, e.g.
                // "GAME_LOAD_SAVED_GAME_ERROR" becomes "LOAD_GAME_ERROR" and
                // "GAME_SAVE_GAME_ENDED" becomes "SAVE_GAME_ENDED"; lowercase input passes through
                // unchanged.
                String event_type_short = event_type.replace("SHOWPLAYEDCARDS", "SHOWCARDS")
                        .replace("DEALCARDSAGAIN", "DEAL")
                        .replace("GAME_LOAD_SAVED_GAME", "LOAD_GAME")
                        .replace("GAME_SAVE_GAME", "SAVE_GAME")
                        .replace("CANCELLED", "CANCELED")
                        .replace("NOTTOPASSCARDS", "DONTPASS")
                        .replace("REPLAYHAND", "REPLAY")
                        .replace("_MISSION_", "_M_")
                        .replace("_CURR", "_C")
                        .replace("_PREV", "_P");

                Bundle params = new Bundle();
                params.putInt    ("player_level", player_level);

                // E.g. a later round at level 2 gives "AA_LOAD_GAME_ERROR_7000"; a game_event type
                // outside every listed group records nothing.
                mFirebaseAnalytics.a(truncateName(first_time + event_type_short + "_" + levelShort(level)), params);

            }
        } else if (event_source.compareToIgnoreCase("mainmenu_event") == 0) {

            int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

            // The id uses the full type, while the Firebase name uses the shortened one.
            GameAnalytics.addDesignEventWithEventId(event_type + ":LEVEL" + levelInt);
            // Only the uppercase fragment COLLECTDOUBLE is shortened, to DOUBLE.
            String event_type_short = event_type
                    .replace("COLLECTDOUBLE", "DOUBLE")
            ;

            Bundle params = new Bundle();
            params.putInt    ("player_level",           player_level);
            // mission_no is always set: if the type mentions mission, it is parsed from extras,
            // e.g. "12" gives 12; non-numeric or null extras give -1.
            if (event_type.toLowerCase().contains("mission")) {
                int intVal = -1;
                try {
                    intVal = Integer.parseInt(extras);
                } catch (NumberFormatException e) {
                    // not an integer: keep -1
                }
                params.putInt("mission_no", intVal);
            } else {
                params.putInt("mission_no", -1);
            }
            // E.g. a first round at level 1 with type "MISSION_COLLECTDOUBLE" gives
            // "FT_MM_MISSION_DOUBLE_0001".
            mFirebaseAnalytics.a(truncateName(first_time + "MM_" + event_type_short + "_" + levelShort(level)), params);

        } else if (event_source.compareToIgnoreCase("marketscene_event") == 0) {

            String item = extras;

            if (   event_type.compareToIgnoreCase("select_frame"    ) == 0
                    || event_type.compareToIgnoreCase("buy_frame"       ) == 0
                    || event_type.compareToIgnoreCase("select_cardface" ) == 0
                    || event_type.compareToIgnoreCase("buy_cardface"    ) == 0
            ) {

                // For frame and cardface events the id is item:type, and the item also goes into
                // params.
                GameAnalytics.addDesignEventWithEventId(item + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt     ("player_level",           player_level);
                params.putString  ("market_event_item",      item);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            } else if (event_type.compareToIgnoreCase("LEVEL_NOT_ENOUGH".toLowerCase()) == 0
                    || event_type.compareToIgnoreCase("COIN_NOT_ENOUGH".toLowerCase ()) == 0 ) {

                // The MARKET prefix here, and the _MARKET suffix below, keep these apart from the
                // same type names under gamerooms_event, which use GAMEROOMS and _ROOMS.
                GameAnalytics.addDesignEventWithEventId("MARKET:" + event_type + ":" + item);

                Bundle params = new Bundle();
                params.putInt     ("player_level",           player_level);
                params.putString  ("market_event_item",      item);
                // The suffix follows the level code, so a long type can push it past the
                // 40-character cut.
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level) + "_MARKET"), params);

            }

        } else if (event_source.compareToIgnoreCase("wheelscene_event") == 0) {

            String wheelItem = extras;

            if (event_type.compareToIgnoreCase("wheel_spin") == 0) {

                // Only wheel_spin is recorded; the wheel item goes into the design id but not into
                // the Firebase params.
                GameAnalytics.addDesignEventWithEventId(wheelItem + ":" + event_type);

                Bundle params = new Bundle();
                params.putInt     ("player_level", player_level);
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level)), params);

            }

        } else if (event_source.compareToIgnoreCase("betscene_event") == 0) {

            String tableName = extras;

            if (   event_type.compareToIgnoreCase("START_GAME_FROM_TABLE".toLowerCase  ()) == 0
                    || event_type.compareToIgnoreCase("START_GAME_FROM_PLAYNOW".toLowerCase()) == 0) {

                int levelInt = level <= 5 ? level : MINUS1000_ALL_SCREENS;

                // The table name goes into both id and name; it ends the Firebase name, so it is
                // the first part cut by truncation.
                GameAnalytics.addDesignEventWithEventId(event_type + ":" + tableName + ":LEVEL" + levelInt);

                Bundle params = new Bundle();
                params.putInt     ("player_level",           player_level);

                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_" + levelShort(level) + "_" + tableName), params);

            }

        } else if (event_source.compareToIgnoreCase("gamerooms_event") == 0) {

            String item = extras;

            if (event_type.compareToIgnoreCase("level_not_enough") == 0
                    || event_type.compareToIgnoreCase("coin_not_enough") == 0 ) {

                GameAnalytics.addDesignEventWithEventId("GAMEROOMS:" + event_type + ":" + item);

                Bundle params = new Bundle();
                params.putInt     ("player_level",           player_level);
                params.putString  ("gamerooms_event_item",   item);
                // Unlike the market variant, the name has no level code, only the _ROOMS suffix.
                mFirebaseAnalytics.a(truncateName(first_time + event_type + "_ROOMS"), params);

            }

        } else if (event_source.compareToIgnoreCase("paper_event") == 0) {

            // -2000 marks an event without a value
            if (level == -2000) {

                // On the -2000 path the design event carries no value, and the Firebase value is
                // the literal "NoValue".
                GameAnalytics.addDesignEventWithEventId(event_type);

                Bundle params = new Bundle();
                params.putString    ("value",           "NoValue");
                // E.g. "human_vs_ai:total_rounds_3" becomes "ai__total_rounds_3" and then "ai__3".
                String event_name = event_type.replace(":", "__")
                        .replace("human_vs_", "")
                        .replace("total_rounds_", "")
                ;
                // Unlike the other branches, paper_event names get no FT_/AA_ prefix and are not
                // truncated.
                mFirebaseAnalytics.a(event_name, params);

            } else {

                // level is used as the numeric value of the design event and also as its string
                // form in params, e.g. 15 gives "15".
                GameAnalytics.addDesignEventWithEventId(event_type, level);

                Bundle params = new Bundle();
                params.putString    ("value",           Integer.toString(level));
                String event_name = event_type.replace(":", "__")
                        .replace("human_vs_", "")
                        .replace("total_rounds_", "")
                ;
                mFirebaseAnalytics.a(event_name, params);

            }
        } else if (event_source.compareToIgnoreCase("application_event") == 0) {

            if (event_type.compareToIgnoreCase("GAME_CALLBREAK") == 0
                    || event_type.compareToIgnoreCase("GAME_BATAK") == 0
            ) {

                // Only these two types are recorded for application_event; the type alone is the
                // id.
                GameAnalytics.addDesignEventWithEventId(event_type);

                Bundle params = new Bundle();
                params.putInt     ("player_level", player_level);
                params.putString  ("first_time",   first_time);

                // As in the game-mode branch, the prefix goes into params rather than into the
                // name.
                mFirebaseAnalytics.a(truncateName(event_type), params);

            }
        }
    }


}
