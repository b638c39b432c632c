package com.zalsabex.batak.others;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.zalsabex.batak.R;

/**
 * Asks the player to rate the game in the store once the app has been started often enough.
 * "Puanla" opens the store page and "Hayır" stops the asking for good; "Sonra" starts the count
 * again.
 */
public class RateApp {

	/**
	 * Keys in the "rate_app" preferences file; renaming one starts the count over and brings the
	 * prompt back for players who said no.
	 */
	private static final String PREFS_NAME = "rate_app";
	private static final String KEY_START_COUNT = "start_count";
	private static final String KEY_DONT_ASK = "dont_ask";

	/**
	 * How many starts it takes before the prompt is shown.
	 */
	public static final int STARTS_UNTIL_PROMPT = 5;

	/**
	 * Adds one start. The count is never capped, so it keeps rising past STARTS_UNTIL_PROMPT until
	 * "Sonra" sets it back to 0.
	 */
	public static void onStart(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1).apply();
	}

	public static void showRateDialogIfNeeded(final Context context) {
		final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// "dont_ask" wins over any count. Otherwise the prompt comes on every start from the fifth
		// on (counts 5, 6, 7…) until it is answered.
		if (prefs.getBoolean(KEY_DONT_ASK, false) || prefs.getInt(KEY_START_COUNT, 0) < STARTS_UNTIL_PROMPT) {
			return;
		}

		new AlertDialog.Builder(context)
				.setTitle(R.string.rate_title)
				.setMessage(R.string.rate_message)
				.setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Stored before the store opens, so rating stops the prompt just as
						// "Hayır" does.
						prefs.edit().putBoolean(KEY_DONT_ASK, true).apply();
						context.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + context.getPackageName())));
					}
				})
				.setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Back to 0, so it takes another five starts before the prompt shows
						// again.
						prefs.edit().putInt(KEY_START_COUNT, 0).apply();
					}
				})
				.setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						prefs.edit().putBoolean(KEY_DONT_ASK, true).apply();
					}
				})
				.show();
	}
}
