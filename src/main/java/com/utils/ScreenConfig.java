/*
 * A lazily created, process-wide singleton holding screen size, game and session state, and
 * helpers shared across screens. The helpers scale design pixels from a 1280x720 layout to the
 * real screen, format chip counts and timers, size views, log analytics events, check connectivity
 * and encode a profile picture. The scaling helpers depend on screenWidth and screenHeight being
 * set first.
 */
package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velnobex.callbreak.R;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ScreenConfig {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static ScreenConfig instance;

	public static ScreenConfig getInstance() {
		if (instance == null) {
			instance = new ScreenConfig();
		}
		return instance;
	}

	private ScreenConfig() {
	}

	/**
	 * While these are still 0, every scale method returns 0, so they must be filled before any
	 * layout work.
	 */
	public int screenWidth;
	public int screenHeight;

	/**
	 * botNames and botAvatars each hold 26 entries.
	 */
	public static String[] botNames = { "Aarav", "Bikash", "Chetan", "Dipesh", "Esha", "Firoz", "Gita", "Hari",
			"Ishan", "Jyoti", "Kiran", "Laxmi", "Manish", "Nabin", "Om", "Pooja", "Quasim", "Ramesh", "Sita",
			"Tara", "Ujjwal", "Vikram", "Wasim", "Yamuna", "Zara", "Anil" };
	public static int[] botAvatars = { R.drawable.bot_avatar_1, R.drawable.bot_avatar_2, R.drawable.bot_avatar_3,
			R.drawable.bot_avatar_4, R.drawable.bot_avatar_5, R.drawable.bot_avatar_6, R.drawable.bot_avatar_7,
			R.drawable.bot_avatar_8, R.drawable.bot_avatar_9, R.drawable.bot_avatar_10, R.drawable.bot_avatar_11,
			R.drawable.bot_avatar_12, R.drawable.bot_avatar_13, R.drawable.bot_avatar_14, R.drawable.bot_avatar_15,
			R.drawable.bot_avatar_16, R.drawable.bot_avatar_17, R.drawable.bot_avatar_18, R.drawable.bot_avatar_19,
			R.drawable.bot_avatar_20, R.drawable.bot_avatar_21, R.drawable.bot_avatar_22, R.drawable.bot_avatar_23,
			R.drawable.bot_avatar_24, R.drawable.bot_avatar_25, R.drawable.bot_avatar_26 };
	public static int sessionWins;

	/**
	 * Holds four tiers of three amounts each, in the same order as bootLabels and bootValueTexts.
	 * Tier 1, for example, is {1000, 2000, 5000}, labelled by the second label and the text "1K -
	 * 5K".
	 */
	public long[][] bootAmounts = { { 100, 200, 500 }, { 1000, 2000, 5000 }, { 10000, 20000, 50000 },
			{ 100000, 200000, 500000 } };
	public String[] bootLabels = { "Beginner", "Amateur", "Pro", "Master" };
	public String[] bootValueTexts = { "100 - 500", "1K - 5K", "10K - 50K", "100K - 500K" };
	public String[] shareAppNames = { "WhatsApp", "Messenger", "Facebook", "Gmail", "Messages", "Twitter", "Telegram",
			"Instagram", "Viber", "Skype" };

	public String dateKey = "date";
	public String monthKey = "month";
	public String yearKey = "year";
	public String dayKey = "day";
	public String baseUrl = "";
	/**
	 * US grouping puts commas between thousands, so 987654 formats as "987,654".
	 */
	public NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);

	public FirebaseAnalytics firebaseAnalytics;

	public long bootValue;
	public int currentDate, currentMonth, currentYear, currentDayOfYear;
	public String versionName = "";
	public Typeface typeface;
	public boolean showOutOfChips;
	public Handler handler;
	public int bootIndex, dailyBonusCount, deckCount, vtr, shareTimer, launchCount, launchLimit;
	public long chipsBaseline, targetChips, startTime, chips, displayedChips;
	public String gameMode, tableName, userPicture = "";
	public String gameStateFirst = "", gameStateSecond = "", gameStateThird = "", gameStateFourth = "";
	public List<String> gameStateList = new ArrayList<String>();
	public ArrayList<HashMap<String, String>> playerList = new ArrayList<HashMap<String, String>>();
	public boolean resumeClickDelay, adsEnabled, alertShowing, isScreenActive, tutorialMode, inGame,
			activityDestroyed, showAds;

	/**
	 * Multiplies before dividing so integer division loses as little as possible. On a 1920-wide
	 * screen, 640 becomes 640*1920/1280 = 960. The product must fit in an int.
	 */
	public int scaleWidth(int value) {
		return value * screenWidth / 1280;
	}

	public float scaleWidth(float value) {
		return value * screenWidth / 1280f;
	}

	/**
	 * Each of these width aliases delegates to the matching scaleWidth overload, so all of them
	 * give identical results.
	 */
	public int scaledWidth(int value) {
		return scaleWidth(value);
	}

	public int scaleByWidth(int value) {
		return scaleWidth(value);
	}

	public float scaleByWidth(float value) {
		return scaleWidth(value);
	}

	/**
	 * Uses a 720 design height: on a 1080-tall screen, 56 becomes 56*1080/720 = 84.
	 */
	public int scaleHeight(int value) {
		return value * screenHeight / 720;
	}

	public float scaleHeight(float value) {
		return value * screenHeight / 720f;
	}

	public int scaledHeight(int value) {
		return scaleHeight(value);
	}

	public int scaleByHeight(int value) {
		return scaleHeight(value);
	}

	public float scaleByHeight(float value) {
		return scaleHeight(value);
	}

	/**
	 * Every int and float alias from here down to scaledOffset resolves to height scaling.
	 * scaleFloat widens its int argument and so takes the float path without truncation.
	 */
	public int scale(int value) {
		return scaleHeight(value);
	}

	public float scale(float value) {
		return scaleHeight(value);
	}

	public int scaleInt(int value) {
		return scaleHeight(value);
	}

	public int scaleSize(int value) {
		return scaleHeight(value);
	}

	public int getScaledSize(int value) {
		return scaleHeight(value);
	}

	public int scaledPixels(int value) {
		return scaleHeight(value);
	}

	public float scaledTextSize(float value) {
		return scaleHeight(value);
	}

	public float scaleTextSize(float value) {
		return scaledTextSize(value);
	}

	public float scaleFloat(int value) {
		return scaledTextSize(value);
	}

	public float getFontSize(float value) {
		return scaledTextSize(value);
	}

	public float getLabelFontSize(float value) {
		return scaledTextSize(value);
	}

	public float scaledSize(float value) {
		return scaledTextSize(value);
	}

	public float scaledFontSize(float value) {
		return scaledTextSize(value);
	}

	public float scaleTitleSize(float value) {
		return scaledTextSize(value);
	}

	public float scaledOffset(float value) {
		return scaledTextSize(value);
	}

	public String formatNumber(long value) {
		return numberFormat.format(value);
	}

	/**
	 * Negative sizes such as MATCH_PARENT (-1) and WRAP_CONTENT (-2) pass through unscaled.
	 * Margins are scaled and applied only when the params support margins. The view must already
	 * have layout params, and setLayoutParams is called so the change triggers a new layout.
	 */
	public void applyLayout(View view, int width, int height, int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		params.width = width < 0 ? width : scaleWidth(width);
		params.height = height < 0 ? height : scaleHeight(height);
		if (params instanceof ViewGroup.MarginLayoutParams) {
			((ViewGroup.MarginLayoutParams) params).setMargins(scaleWidth(left), scaleHeight(top), scaleWidth(right),
					scaleHeight(bottom));
		}
		view.setLayoutParams(params);
	}

	/**
	 * Does nothing until firebaseAnalytics is assigned. The category is used as the event name and
	 * is also repeated inside the bundle.
	 */
	public void logEvent(String category, String action, String label) {
		if (firebaseAnalytics == null) {
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("category", category);
		bundle.putString("action", action);
		bundle.putString("label", label);
		firebaseAnalytics.logEvent(category, bundle);
	}

	/**
	 * Reports false when there is no connectivity service or no active network, and true only for
	 * a connected active network.
	 */
	public static boolean canConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Hours are not wrapped at 24. For example, 3725000 ms is 3725 s, which formats as "01:02:05".
	 */
	public String formatTime(long millis) {
		long seconds = millis / 1000;
		return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
	}

	public void refresh() {
	}

	/**
	 * Compresses to PNG, which ignores the quality value, and stores the result as Base64 in
	 * userPicture. DEFAULT flags insert line breaks into the encoded text.
	 */
	public void setProfileBitmap(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		userPicture = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
	}
}
