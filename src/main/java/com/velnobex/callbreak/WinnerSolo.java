/*
 * Shows the end-of-round scoreboard for a four-seat card game: it sizes the layout against a
 * 1280x720 reference, fills four player slots from a JSON score payload, and picks which buttons,
 * countdown and winner highlights to show. The payload arrives as the "data" intent extra, or
 * later through the static scoreHandler (code 6005), which re-runs the slot filling. Button
 * clicks, the winner dialog and timers either finish the activity quietly or first send a message
 * code to Playing.uiHandler. onCreate fixes the order: views are bound and sized before extras are
 * read, and extras are read before button visibility is decided.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnobex.callbreak.fragments.ScoreFragment;
import com.utils.CircularImageView;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity behind the scoreboard layout; one ScoreFragment page shows the score table, while the
 * slot views around it show each seat's name, picture and winner ring.
 */
public class WinnerSolo extends FragmentActivity
		implements View.OnClickListener {

	/**
	 * Static so other screens can post to the live scoreboard; it is set to null in onDestroy and
	 * on message 2009, so senders must check for null first.
	 */
	public static Handler scoreHandler;
	private TextView tournamentTitle, scoreboardTitle, nextRoundMessage;
	private ImageView[] userTags;
	private Button closeButton, nextButton, exitButton;
	/**
	 * Set from the "isFromButton" extra; when true, onCreate shows only the close button,
	 * overriding what updateButtons chose.
	 */
	boolean fromButton = false;
	/**
	 * Indexed by seat, 0 to 3, matching the s1 to s4 slots; winner tags "g1" to "g4" map to these
	 * indexes.
	 */
	ImageView[] winnerRings = new ImageView[4];
	ImageView winnerCrowns[] = new ImageView[4];
	boolean hasRemovedAds = false;
	/**
	 * Number of entries in data.result of the payload; 5 is treated as the final round, and 4 or
	 * fewer gets a next-round countdown on the WiFi path.
	 */
	int roundNo = 0;
	boolean fromWifi = false;
	/**
	 * Milliseconds; both startFinishTimer and the WiFi branch of updateButtons overwrite it with
	 * 5000 before using it.
	 */
	int finishDelay = 8000;
	SoundPlayer clickPlayer;
	Dialog winnerDialog;
	private JSONObject scoreData;
	private ProgressBar[] userPicLoaders;
	private TextView[] userNames;
	private CircularImageView[] userPics;
	private ViewPager pager;
	PagerAdapter pagerAdapter;
	/**
	 * Page count reported to the pager; each payload load resets it to 1.
	 */
	private int pageCount = 1;
	private boolean showAds = true, roundEnded = false;;

	private ScreenConfig screenScaler = ScreenConfig.getInstance();

	private Handler uiHandler = new Handler();
	/**
	 * lastClickTime is the elapsedRealtime of the last accepted click for the 2 second debounce;
	 * releaseTime is the start of view release in onDestroy and bounds how long releaseViews may
	 * run.
	 */
	private long lastClickTime = 0, releaseTime;
	private AlphaAnimation clickAnimation = new AlphaAnimation(1.0f, 0.5f);
	private CountDownTimer finishTimer;

	/**
	 * Sets up the winner rings and crowns
	 */
	private void setupWinnerRings() {
		// Constructed before FontHelper.typeface is read below; setupViews repeats this, so either
		// method can run first as far as fonts go.
		new FontHelper(getApplicationContext());
		// Bound here rather than in setupViews, so this method must run before setupViews, which
		// reads this view's layout params.
		nextRoundMessage = (TextView) findViewById(R.id.next_round_message);
		nextRoundMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(30f));
		nextRoundMessage.setTypeface(FontHelper.typeface);
		int id;
		for (int i = 0; i < winnerRings.length; i++) {
			// Views are looked up by generated names winnerRing1..4 and winnerCrown1..4, so the
			// layout must define all four of each or findViewById returns null and the cast or
			// layout params access fails.
			id = getResources().getIdentifier("winnerRing" + (i + 1), "id",
					getPackageName());

			winnerRings[i] = (ImageView) findViewById(id);

			id = getResources().getIdentifier("winnerCrown" + (i + 1), "id",
					getPackageName());
			winnerCrowns[i] = (ImageView) findViewById(id);

			RelativeLayout.LayoutParams ring = (RelativeLayout.LayoutParams) winnerRings[i]
					.getLayoutParams();
			// Rings and crowns get the same square size so a crown sits over its ring; both are
			// scaled from 140 reference pixels.
			ring.width = ring.height = screenScaler.scaleWidth(140);
			ring.rightMargin = screenScaler.scaleWidth(3);
			RelativeLayout.LayoutParams crown = (RelativeLayout.LayoutParams) winnerCrowns[i]
					.getLayoutParams();
			crown.width = crown.height = screenScaler.scaleWidth(140);
		}

	}

	/** Setup views */
	@SuppressLint("WrongViewCast")
	private void setupViews() {
		// Binds every view used later; callers must run setupWinnerRings first because
		// nextRoundMessage is resized here.
		pager = (ViewPager) findViewById(R.id.pager);
		tournamentTitle = (TextView) findViewById(R.id.solo_tournament_title);
		scoreboardTitle = (TextView) findViewById(R.id.title_scoreboard);
		LinearLayout linear = (LinearLayout) findViewById(R.id.bottomLinear);
		closeButton = (Button) findViewById(R.id.close_button);
		closeButton.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);
		exitButton = (Button) findViewById(R.id.button_leave);
		exitButton.setOnClickListener(this);
		nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(26f));
		nextButton.setTypeface(FontHelper.typeface);
		exitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(26f));
		exitButton.setTypeface(FontHelper.typeface);

		RelativeLayout frameLayouts[] = new RelativeLayout[] {
				(RelativeLayout) findViewById(R.id.user1_frame),
				(RelativeLayout) findViewById(R.id.user2_frame),
				(RelativeLayout) findViewById(R.id.user3_frame),
				(RelativeLayout) findViewById(R.id.user4_frame), };

		userPics = new CircularImageView[] {
				(CircularImageView) findViewById(R.id.user1_pic),
				(CircularImageView) findViewById(R.id.user2_pic),
				(CircularImageView) findViewById(R.id.user3_pic),
				(CircularImageView) findViewById(R.id.user4_pic), };

		userPicLoaders = new ProgressBar[] {
				(ProgressBar) findViewById(R.id.user1_pic_loader),
				(ProgressBar) findViewById(R.id.user2_pic_loader),
				(ProgressBar) findViewById(R.id.user3_pic_loader),
				(ProgressBar) findViewById(R.id.user4_pic_loader)
		};

		userTags = new ImageView[] { (ImageView) findViewById(R.id.user1_tag),
				(ImageView) findViewById(R.id.user2_tag),
				(ImageView) findViewById(R.id.user3_tag),
				(ImageView) findViewById(R.id.user4_tag) };

		userNames = new TextView[] {
				(TextView) findViewById(R.id.user1_name),
				(TextView) findViewById(R.id.user2_name),
				(TextView) findViewById(R.id.user3_name),
				(TextView) findViewById(R.id.user4_name) };

		LinearLayout layout = (LinearLayout) findViewById(R.id.scoreboard_table);

		/******** resize views ***************/

		new FontHelper(getApplicationContext());
		/*** close button ****/
		RelativeLayout.LayoutParams closeParams = (android.widget.RelativeLayout.LayoutParams) closeButton.getLayoutParams();
		// Sizes use reference units over 1280 wide or 720 high, multiplying before dividing so
		// integer division loses less; on a 1920-wide screen this gives 80*1920/1280 = 120 px.
		closeParams.width = closeParams.height = 80 * screenScaler.screenWidth / 1280;
		closeParams.rightMargin = 20 * screenScaler.screenWidth / 1280;
		closeParams.topMargin = 10 * screenScaler.screenHeight / 720;
		/*** continue button ****/
		LinearLayout.LayoutParams nextButtonParams = (android.widget.LinearLayout.LayoutParams) nextButton.getLayoutParams();
		nextButtonParams.width = 260 * screenScaler.screenWidth / 1280;
		// Height keeps the 260:80 button ratio; a 1920-wide screen gives width 390 and height
		// 80*390/260 = 120.
		nextButtonParams.height = 80 * nextButtonParams.width / 260;
		nextButtonParams.leftMargin = nextButtonParams.rightMargin = 30
				* screenScaler.screenWidth / 1280;
		/*** next round msg ****/
		LinearLayout.LayoutParams nextRoundMessageParams = (android.widget.LinearLayout.LayoutParams) nextRoundMessage.getLayoutParams();
		nextRoundMessageParams.width = 550 * screenScaler.screenWidth / 1280;
		// Height is derived from the width over 750 rather than 550; with width 825 on a 1920-wide
		// screen this yields 70*825/750 = 77 px.
		nextRoundMessageParams.height = 70 * nextRoundMessageParams.width / 750;
		nextRoundMessageParams.rightMargin = 20 * screenScaler.screenWidth / 1280;
		/*** exit button ****/
		LinearLayout.LayoutParams exitButtonParams = (android.widget.LinearLayout.LayoutParams) exitButton.getLayoutParams();
		exitButtonParams.width = 260 * screenScaler.screenWidth / 1280;
		exitButtonParams.height = 80 * exitButtonParams.width / 260;
		exitButtonParams.leftMargin = 40 * screenScaler.screenWidth / 1280;
		/*** dummy round msg ****/
		RelativeLayout.LayoutParams dummyParams = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.dummy).getLayoutParams();
		// Default bottom margin; readIntentExtras lowers it to 5/720 of the height when the
		// "time2" extra is present, so that call must come after this one.
		dummyParams.bottomMargin = 15 * screenScaler.screenHeight / 720;
		// Player frames are square; on a 1920-wide screen frameWidth is 165, and the derived
		// insets use integer division, so 8*165/110 gives 12.
		final int frameWidth = 110 * screenScaler.screenWidth / 1280;
		final int frameTop = 8 * frameWidth / 110;
		final int frameRight = 3 * frameWidth / 110;
		final int frameLeft = 5 * frameWidth / 110;
		final int frameBottom = 2 * frameWidth / 110;
		final int tagWidth, tagHeight, tagMarginBase, tagLeft, tagBottom;
		tagWidth = 64 * screenScaler.screenWidth / 1280;
		tagHeight = 65 * tagWidth / 64;
		tagMarginBase = 50 * screenScaler.screenWidth / 1280;
		tagLeft = -15 * tagMarginBase / 50;
		tagBottom = -20 * tagMarginBase / 50;
		/*** row1 ****/
		LinearLayout.LayoutParams rowParams = (android.widget.LinearLayout.LayoutParams) findViewById(R.id.row1).getLayoutParams();
		rowParams.height = 150 * screenScaler.screenHeight / 720;
		/*** golden podium ****/
		LinearLayout.LayoutParams pagerParams = (android.widget.LinearLayout.LayoutParams) pager.getLayoutParams();
		// The pager holding the score table gets 460 of the 720 reference rows.
		pagerParams.height = 460 * screenScaler.screenHeight / 720;
		final int imgPadding = 30 * screenScaler.screenWidth / 1280;

		// Assumes the four frame, pic, loader, tag and name arrays line up by seat index; all have
		// four entries here.
		for (int i = 0; i < frameLayouts.length; i++) {

			/*** frames ****/
			RelativeLayout.LayoutParams userFrameParams = (android.widget.RelativeLayout.LayoutParams) frameLayouts[i].getLayoutParams();
			userFrameParams.width = frameWidth;
			userFrameParams.height = frameWidth;

			/*** pics ****/
			RelativeLayout.LayoutParams picParams = (android.widget.RelativeLayout.LayoutParams) userPics[i].getLayoutParams();

			/*** pic loaders ****/
			userPicLoaders[i].setPadding(imgPadding, imgPadding, imgPadding, imgPadding);

			/*** tags ****/
			RelativeLayout.LayoutParams tagParams = (android.widget.RelativeLayout.LayoutParams) userTags[i].getLayoutParams();
			tagParams.height = tagHeight;
			tagParams.width = tagWidth;

			/*** names ****/
			userNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20f));
			userNames[i].setTypeface(FontHelper.typeface);
		}
		/*** layout width ****/
		RelativeLayout.LayoutParams scoreboardParams = (android.widget.RelativeLayout.LayoutParams) layout.getLayoutParams();
		scoreboardParams.width = 1040 * screenScaler.screenWidth / 1280;

		/******** resize views ***************/

		RelativeLayout.LayoutParams bottomLinearParams = (android.widget.RelativeLayout.LayoutParams) linear.getLayoutParams();
		bottomLinearParams.topMargin = screenScaler.scaleHeight(30);

		// Repeats the name sizing done in the loop above with the same values, so the final text
		// size is unchanged.
		for (int i = 0; i < userNames.length; i++) {
			userNames[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTextSize(20f));
			userNames[i].setTypeface(FontHelper.typeface);
		}

		scoreboardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTitleSize(45f));
		scoreboardTitle.setTypeface(FontHelper.typeface);
		tournamentTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleTitleSize(44f));
		tournamentTitle.setTypeface(FontHelper.typeface);
	}

	/** Create handler */
	private void createHandler() {

		// Callback-based handler created on the UI thread in onCreate, so its work runs on that
		// thread and may touch views.
		scoreHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// Code 2009 closes the screen: pending messages are dropped and the static
				// reference cleared before finishing, so later senders see null.
				if (msg.what == 2009) {
					if (scoreHandler != null) {
						scoreHandler.removeCallbacksAndMessages(null);
					}
					scoreHandler = null;
					finish();
					overridePendingTransition(R.anim.none,
							R.anim.to_lefttoright);
				} else if (msg.what == 6005) {
					try {
						JSONObject jsonObject = new JSONObject(msg.obj.toString());
						Logger.log("HANDLER...SCORE...DATA_CHECK : json data "
								+ jsonObject);
						pageCount = 1;
						scoreData = jsonObject;
						roundNo = scoreData.getJSONObject("data")
								.getJSONArray("result").length();
						Logger.log("HANDLER...SCORE...roundno = " + roundNo);
					} catch (Exception e) {
						Logger.log("GGGGGGGGG _SCORE_SCREEN : exception in fetching");
						e.printStackTrace();
					}

					// Runs even if parsing failed, so the slots are redrawn from whatever
					// scoreData holds.
					populateScoreboard();

				}

				// Returning false lets the Handler's own handleMessage run after this callback.
				return false;
			}
		});
	}

	/**
	 * Fills the non-WiFi slots: seat 0 always comes from the stored profile, and seats 1 to 3 use
	 * their "un" name and an integer "pp" index into ScreenConfig.botAvatars. A missing key, null
	 * scoreData or an out-of-range "pp" throws into the catch below, which stops filling at that
	 * seat and leaves later slots unchanged.
	 */
	private void populateScoreboard() {
		Logger.log("SCoreboard Data " + scoreData);
		String name = "";
		int pic = 0;
		try {
			// get score of all players
			JSONObject[] all = new JSONObject[] {
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s1"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s2"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s3"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s4") };
			Logger.log(">>>>    all = " + Arrays.toString(all));
			for (int i = 0; i < all.length; i++) {
				// Seat 0 ignores the payload's s1 entry and shows the stored user name and
				// picture.
				if (i == 0) {
					name = PreferenceManager.getUserName();
					userNames[i].setText(name);

					if (!PreferenceManager.getUserPicture().equals("")) {
						// If the stored picture path cannot be decoded, decodeFile returns null
						// and createScaledBitmap throws, which the outer catch absorbs, leaving
						// seats 1 to 3 unfilled.
						Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory
								.decodeFile(PreferenceManager
										.getUserPicture()), 256, 256,
								false);
						userPics[i].setImageBitmap(bmp);
					} else
						userPics[i]
								.setImageResource(PreferenceManager.getAvatarImage());

				} else {

					// Names are shortened through PreferenceManager.abbreviateName before display.
					name = PreferenceManager.abbreviateName(all[i]
							.getString("un"));
					userNames[i].setText(name);

					pic = all[i].getInt("pp");
					userPics[i]
							.setImageResource(ScreenConfig.botAvatars[pic]);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * WiFi variant of populateScoreboard: seat 0 is handled the same way, but the other seats may
	 * carry a transmitted picture instead of an avatar index. The same exception handling applies,
	 * so one malformed seat stops the rest from filling.
	 */
	private void populateScoreboardWithPictures() {
		String name = "";
		int pic = 0;
		try {
			// get score of all players
			JSONObject[] all = new JSONObject[] {
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s1"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s2"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s3"),
					scoreData.getJSONObject("data").getJSONObject("user")
							.getJSONObject("s4") };
			Logger.log(">>>>    all = " + Arrays.toString(all));
			for (int i = 0; i < all.length; i++) {
				if (i == 0) {
					name = PreferenceManager.getUserName();
					userNames[i].setText(name);
					if (!PreferenceManager.getUserPicture().equals("")) {
						Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory
								.decodeFile(PreferenceManager
										.getUserPicture()), 256, 256,
								false);
						userPics[i].setImageBitmap(bmp);
					} else
						userPics[i]
								.setImageResource(PreferenceManager.getAvatarImage());

				} else {

					name = PreferenceManager.abbreviateName(all[i]
							.getString("un"));
					userNames[i].setText(name);

					// getString("pp") throws if the key is absent, so a seat without "pp" fails
					// here before any picture is set.
					Logger.log(">>>>>  all user pp data = " + i
							+ " = i =...." + "data ="
							+ all[i].getString("pp") + "=............");

					// robots use a bundled avatar, real players a transmitted picture
					if (all[i].has("isRobot")) {
						// For robots "pp" is read as a string and parsed, so "3" selects
						// botAvatars[3]; a non-numeric value throws NumberFormatException into the
						// outer catch.
						pic = Integer.parseInt(all[i].getString("pp"));
						userPics[i]
								.setImageResource(ScreenConfig.botAvatars[pic]);
					} else {
						// An empty "pp" falls back to the stored default avatar instead of
						// attempting a decode.
						if (!all[i].getString("pp").equals("")) {
							userPics[i]
									.setImageBitmap(PreferenceManager.decodeBase64Bitmap(all[i]
											.getString("pp")));
						} else {
							userPics[i]
									.setImageResource(PreferenceManager.getAvatarImage());
						}
					}

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Empty on purpose in effect: the back key does nothing, so the screen is left only through
	 * its buttons, the dialog, the handler or the WiFi timer.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Precondition: the intent has extras, which onCreate checks before calling. Reads layout and
	 * flow flags, then parses the "data" payload into scoreData and roundNo.
	 */
	private void readIntentExtras() {

		if (getIntent().getExtras().containsKey("time2")) {
			RelativeLayout.LayoutParams dummyParams = (android.widget.RelativeLayout.LayoutParams) findViewById(R.id.dummy).getLayoutParams();
			// On a 720-high screen this is 5 px instead of the 15 px set in setupViews.
			dummyParams.bottomMargin = screenScaler.screenHeight
					* 5 / 720;
		}
		// showAds keeps its default of true when the extra is absent; the same holds for
		// roundEnded staying false.
		if (getIntent().getExtras().containsKey("showAds"))
			showAds = getIntent().getExtras().getBoolean("showAds");
		Logger.log(">>>>>>>>>>>>>>>>   showAds = " + showAds);
		if (getIntent().getExtras().containsKey("IsRoundEnd"))
			roundEnded = getIntent().getExtras().getBoolean("IsRoundEnd");
		Logger.log(">>>>>>>>>>>>>>>>   IsRoundEnd = " + roundEnded);

		if (getIntent().getExtras().containsKey("data")) {

			String json = getIntent().getExtras().getString("data");
			Logger.log("_DATA_CHECK : json " + json);
			try {
				JSONObject jsonObject = new JSONObject(json);
				Logger.log("_DATA_CHECK : json data " + jsonObject);
				pageCount = 1;
				scoreData = jsonObject;
				// roundNo counts entries in data.result, so a payload with five result entries
				// marks the final round; if the array is missing, roundNo stays at its previous
				// value.
				roundNo = scoreData.getJSONObject("data")
						.getJSONArray("result").length();
				Logger.log(">>>>>>>    roundno = " + roundNo);
			} catch (Exception e) {
				Logger.log("_SCORE_SCREEN : exception in fetching");
				e.printStackTrace();
			}
		}
	}

	/**
	 * In case automatic _FINISH is set up , use uiHandler delay
	 */
	private void startFinishTimer() {
		// Only called when fromWifi is true. After a round ends, it posts a close 5 seconds later,
		// and the posted task checks fromWifi again when it runs.
		finishDelay = 5000;

		Logger.log(">>>>> scorescreen  activityFinishTimer ...");
		if (roundEnded) {
			Logger.log(">>>>......activityFinishTimer.......time ="
					+ finishDelay);
			uiHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (fromWifi) {
						finish();
						overridePendingTransition(R.anim.none,
								R.anim.to_lefttoright);

					}
				}
			}, finishDelay);
		}

	}

	/**
	 * Continues play only if the stored chip count covers the table's boot value, truncated to
	 * int; with 400 chips and a boot of 500 it takes the out-of-chips path instead.
	 */
	private void startNextRound() {
		final long userChips = PreferenceManager
				.getChips();
		final int boot = (int) screenScaler.bootValue;
		Logger.log(">>>>>  user chips = " + userChips + " table bootvalue = "
				+ boot);
		if (userChips >= boot) {
			Logger.log(">>>>>  new round started");
			exitToGame();
		} else {
			Logger.log(">>>>>  not enough chips");
			// Flag set on the shared ScreenConfig before message 2020 is sent, so the receiver can
			// see it when handling that message.
			screenScaler.showOutOfChips = true;
			if (Playing.uiHandler != null) {
				Message gameMessage = new Message();
				gameMessage.what = 2020;
				Playing.uiHandler.sendMessage(gameMessage);
			}
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		}
	}

	/**
	 * Chooses button visibility from fromWifi, roundEnded and roundNo, so readIntentExtras and the
	 * payload parse must already have run; onCreate may still override the result afterwards.
	 */
	private void updateButtons() {
		if (fromWifi) {

			nextButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
			if (roundEnded) {
				closeButton.setVisibility(View.GONE);
				Logger.log(">>>>>   ...timer = " + finishDelay);
				finishDelay = 5000;
				// The "##" token in next_round_starts is replaced with two-digit seconds;
				// 5000/1000 gives "05". Beyond round 4 the message is hidden.
				if (roundNo <= 4) {
					nextRoundMessage
							.setText(getResources().getString(
									R.string.next_round_starts).replace("##",
									String.format("%02d", finishDelay / 1000)));
				} else
					nextRoundMessage.setVisibility(View.GONE);
				// Counts down from 5020 ms in 1 second steps; each tick truncates the remaining
				// milliseconds to whole seconds, so about 5020 remaining shows "05". Its finish
				// does nothing: closing is left to startFinishTimer's posted task.
				finishTimer = new CountDownTimer(finishDelay + 20, 1000) {

					public void onTick(long millisUntilFinished) {
						if (roundNo <= 4)
							nextRoundMessage
									.setText(getResources()
											.getString(
													R.string.next_round_starts)
											.replace(
													"##",
													String.format(
															"%02d",
															millisUntilFinished / 1000)));
						else
							nextRoundMessage.setVisibility(View.GONE);
					}

					public void onFinish() {

					}
				}.start();
			} else {
				nextRoundMessage.setVisibility(View.GONE);
				closeButton.setVisibility(View.VISIBLE);
			}
		} else {
			nextRoundMessage.setVisibility(View.GONE);
			System.out.println("_Round number::: " + roundNo);
			// On the non-WiFi path, round 5 highlights winners only when both "time2" and "data"
			// extras exist; otherwise no buttons change here.
			if (roundNo == 5) {
				if (getIntent().getExtras().containsKey("time2")
						&& getIntent().getExtras().containsKey("data")) {
					String json = getIntent().getExtras().getString("data");

					try {
						JSONArray winnerTags = new JSONObject(json)
								.getJSONObject("data").getJSONArray("win");

						ArrayList<Integer> winnerSeats = new ArrayList<Integer>();

						RotateAnimation rotate = new RotateAnimation(0, 360,
								Animation.RELATIVE_TO_SELF, 0.5f,
								Animation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(8000);
						rotate.setRepeatCount(Animation.INFINITE);
						rotate.setInterpolator(new LinearInterpolator());

						for (int i = 0; i < winnerTags.length(); i++) {
							// Winner tags look like "g2": removing "g" and subtracting 1 gives
							// seat index 1; a tag outside g1 to g4 throws
							// ArrayIndexOutOfBoundsException below, which this catch does not
							// handle.
							winnerSeats.add(Integer.parseInt(winnerTags
									.get(i).toString().replace("g", "")) - 1);
						}
						// The dialog appears only for a single winner who is seat 0, the slot
						// filled from the stored profile; ties or other winners get only the
						// rings.
						if (winnerSeats.size() == 1) {
							if (winnerSeats.get(0) == 0) {
								nextButton.setVisibility(View.GONE);
								exitButton.setVisibility(View.GONE);
								showWinnerDialog();
							}
						}
						// One RotateAnimation instance is shared by every winner ring, so they
						// spin in step: one turn per 8 seconds around their centers, repeating.
						for (int i = 0; i < winnerSeats.size(); i++) {
							winnerRings[winnerSeats.get(i)]
									.setVisibility(View.VISIBLE);
							winnerRings[winnerSeats.get(i)]
									.startAnimation(rotate);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			} else {
				closeButton.setVisibility(View.GONE);
				nextButton.setVisibility(View.VISIBLE);
				exitButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Tells the game screen, through message code 3001, to go on, then closes this screen; if the
	 * game handler is gone it just closes.
	 */
	private void exitToGame() {
		if (Playing.uiHandler != null) {
			Message gameMessage = new Message();
			gameMessage.what = 3001;
			Playing.uiHandler.sendMessage(gameMessage);
		}

		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	/**
	 * Show winner dialog
	 */
	private void showWinnerDialog() {
		// Builds the non-cancelable winner dialog for the local player, wires its continue and
		// exit actions, and shows it unless the activity is finishing.
		winnerDialog = new Dialog(this, R.style.Theme_Transparent);
		winnerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		winnerDialog.setContentView(R.layout.winner);
		winnerDialog.setCancelable(false);
		winnerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

		FrameLayout profileFrame = (FrameLayout) winnerDialog.findViewById(R.id.profileFrame);
		CircularImageView imgProfile = (CircularImageView) winnerDialog.findViewById(R.id.imgWinner);
		LinearLayout bottomLinear = (LinearLayout) winnerDialog.findViewById(R.id.bottomLinear);
		ImageView imgRing = (ImageView) winnerDialog.findViewById(R.id.imgRing);
		ImageView imgCrown = (ImageView) winnerDialog.findViewById(R.id.winnerCrown);
		Button btnYouWin = (Button) winnerDialog.findViewById(R.id.btnYouWinTag);
		Button btnExit = (Button) winnerDialog.findViewById(R.id.btnExit);
		Button btnContinue = (Button) winnerDialog.findViewById(R.id.btnCountinue);

		btnContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
		btnExit.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScaler.scaleWidth(26));
		btnContinue.setTypeface(FontHelper.typeface);
		btnExit.setTypeface(FontHelper.typeface);

		try {
			// An empty stored path uses the default avatar; a bad path makes the decode or scale
			// throw, which is caught so the dialog still opens.
			if (PreferenceManager.getUserPicture().equals("")) {
				imgProfile.setImageResource(PreferenceManager.getAvatarImage());
			} else {
				Bitmap bmp = Bitmap.createScaledBitmap(BitmapFactory
						.decodeFile(PreferenceManager
								.getUserPicture()), 256, 256,
						false);
				imgProfile.setImageBitmap(bmp);
			}
		} catch (Exception ee) {
			ee.printStackTrace();
		}

		int profileFrameWidth = screenScaler.scaleWidth(250);
		int profileFrameHeight = screenScaler.scaleWidth(260);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) profileFrame.getLayoutParams();
		params.width = profileFrameWidth;
		params.height = profileFrameHeight;

		int img_Width = screenScaler.scaleWidth(190);
		FrameLayout.LayoutParams image_params = (FrameLayout.LayoutParams) imgProfile.getLayoutParams();
		image_params.height = img_Width;
		image_params.width = img_Width;

		int ColourRing_Width = screenScaler.scaleWidth(255);
		FrameLayout.LayoutParams colour_params = (FrameLayout.LayoutParams) imgRing.getLayoutParams();
		colour_params.height = ColourRing_Width;
		colour_params.width = ColourRing_Width;

		int crown_Width = screenScaler.scaleWidth(255);
		FrameLayout.LayoutParams crown_params = (FrameLayout.LayoutParams) imgCrown.getLayoutParams();
		crown_params.height = crown_Width;
		crown_params.width = crown_Width;

		FrameLayout.LayoutParams winnerBtnparams = (FrameLayout.LayoutParams) btnYouWin.getLayoutParams();
		winnerBtnparams.width = screenScaler.scaleWidth(300);
		// A negative bottom margin pulls the tag down over the profile frame's lower edge.
		winnerBtnparams.bottomMargin = -screenScaler.scaleHeight(17);

		int dialogButtonWidth = screenScaler.scaleWidth(210);
		int dialogButtonHeight = screenScaler.scaleHeight(60);

		LinearLayout.LayoutParams exitParams = (LinearLayout.LayoutParams) btnExit.getLayoutParams();
		exitParams.width = dialogButtonWidth;
		exitParams.height = dialogButtonHeight;

		LinearLayout.LayoutParams continueParams = (LinearLayout.LayoutParams) btnContinue.getLayoutParams();
		continueParams.width = dialogButtonWidth;
		continueParams.height = dialogButtonHeight;
		continueParams.leftMargin = screenScaler.scaleWidth(90);

		LinearLayout.LayoutParams linearBottom_params = (LinearLayout.LayoutParams) bottomLinear.getLayoutParams();
		linearBottom_params.topMargin = screenScaler.scaleWidth(60);

		btnContinue.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Stops the WiFi countdown so its ticks no longer update the screen after the
				// dialog action.
				if (finishTimer != null) {
					finishTimer.cancel();
				}

				PreferenceManager.dismissDialogSafely(winnerDialog);
				// Both branches call startNextRound, so the chip check decides between message
				// 3001 and 2020.
				clickPlayer.playButtonClick();
				Logger.log(">>>>>>>>   next presses .....scorescreeen activity ");
				if (fromWifi) {
					startNextRound();
				} else {

					startNextRound();
				}
			}
		});

		btnExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(clickAnimation);
				clickPlayer.playButtonClick();

				PreferenceManager.dismissDialogSafely(winnerDialog);

				// Exit sends 2020 with no chip check, then closes the screen.
				if (Playing.uiHandler != null) {
					Message gameMessage = new Message();
					gameMessage.what = 2020;
					Playing.uiHandler.sendMessage(gameMessage);
				}
				finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

			}
		});

		RotateAnimation rotate = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(8000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		imgRing.startAnimation(rotate);

		// Skips showing when the activity is already finishing, since the dialog window needs a
		// running activity.
		if (!isFinishing()) {
			winnerDialog.show();
		}

	}

	/** Release views */
	public void releaseViews(ViewGroup layout) {
		// Works only within 8 seconds of releaseTime, which onDestroy sets just before calling;
		// with releaseTime still 0, any call made more than 8 seconds after boot returns at once.
		// This also caps a deep walk over a large view tree.
		if (SystemClock.elapsedRealtime() - releaseTime > 8000) {
			Logger.log("_RELEASING_MEMORY : returning");
			return;
		}

		if (layout == null)
			return;

		// Walks children from last to first and recurses into groups, clearing image and
		// background drawables on leaf views so their bitmaps can be freed; each child has its own
		// try so one failure does not stop the walk.
		for (int i = layout.getChildCount() - 1; i >= 0; i--) {
			View child = layout.getChildAt(i);
			if (child instanceof ViewGroup) {
				releaseViews((ViewGroup) child);
			} else if (child != null) {

				try {
					if (child instanceof ImageView) {
						try {
							((ImageView) child).setImageResource(0);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					child.setBackgroundResource(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

	}

	@Override
	public void onClick(View view) {
		// Drops clicks within 2 seconds of the last accepted one; a click at t then another at
		// t+1500 ms ignores the second, which blocks double finishes or duplicate messages.
		if (SystemClock.elapsedRealtime() - lastClickTime < 2000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		view.startAnimation(clickAnimation);

		if (view == closeButton) {
			clickPlayer.playButtonClick();
			Logger.log(">>>>>>>>   close presses .....scorescreeen activity ");
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

		}
		if (view == nextButton) {

			if (finishTimer != null) {
				finishTimer.cancel();
			}
			view.startAnimation(clickAnimation);
			clickPlayer.playButtonClick();
			Logger.print(">>>>>>> Continue button clicked.....");
			// On the final round, continuing goes through the chip check; otherwise the game is
			// sent code 1017 and this screen closes with the in/out transition.
			if (roundNo == 5) {
				startNextRound();
			} else {
				if (Playing.uiHandler != null) {
					Logger.print(">>>>>>> Continue button clicked..and sending message...");
					Playing.uiHandler.sendEmptyMessage(1017);
				} else
					Logger.print(">>>>>>> Playing handler is null.....");

				// Both branches of this check, and the one in the exit handler below, do nothing,
				// so the screen always finishes after the message step.
				if (roundNo != 5 || !roundEnded) {
				} else {
					if (fromWifi) {
					}

				}
				finish();
				overridePendingTransition(R.anim.activity_transition_in,
						R.anim.activity_transition_out);
			}

		}
		if (view == exitButton) {
			view.startAnimation(clickAnimation);
			clickPlayer.playButtonClick();
			Logger.print(">>>>>>> Exit button clicked....." + fromWifi);
			// On WiFi the exit button only closes this screen; otherwise the game also receives
			// code 2020.
			if (!fromWifi) {

				if (Playing.uiHandler != null) {
					Logger.print(">>>>>>> Continue button clicked..and sending message...");
					Message gameMessage = new Message();
					gameMessage.what = 2020;
					Playing.uiHandler.sendMessage(gameMessage);
				} else
					Logger.print(">>>>>>> Playing handler is null.....");

			}

			if (roundNo != 5 || !roundEnded) {
			} else {
				if (fromWifi) {
				}

			}

			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		}
	}

	/**
	 * Order matters: the handler is created first so posts can arrive, rings before views because
	 * setupViews needs nextRoundMessage, extras after views because they adjust sizes set there,
	 * and button logic after the payload is parsed.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.winnerscreensolo);

		screenScaler.logEvent("SCORE_SCREEN", "ONCREATE", "");
		clickPlayer = SoundPlayer.getInstance(getApplicationContext());

		createHandler();

		setupWinnerRings();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setupViews();

		/** Check for intent extras */
		if (getIntent().getExtras() != null) {
			readIntentExtras();
			// The WiFi flag is read after readIntentExtras, so startFinishTimer already sees
			// roundEnded.
			if (getIntent().getExtras().containsKey("IsFromWiFi")) {
				fromWifi = getIntent().getExtras().getBoolean("IsFromWiFi");
				if (fromWifi) {
					startFinishTimer();
				}
			}
		}

		/*** Add pager adapter */
		pagerAdapter = new ScoreboardPagerAdapter(getFragmentManager());
		// The adapter reads scoreData and pageCount when pages are built, so the payload should be
		// loaded by the time the pager builds its first page.
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				scoreboardTitle.setText(getResources().getString(
						R.string.scoreboard_title));

			}
		});

		/** Populate table */
		if (!fromWifi) {
			Logger.log(">>>>  not wifi ");
			populateScoreboard();
		} else {
			populateScoreboardWithPictures();
		}
		// Final visibility is decided here and then possibly overridden by the fromButton block
		// below.
		updateButtons();

		if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("isFromButton")) {
			fromButton = getIntent().getExtras()
					.getBoolean("isFromButton");
		}

		tournamentTitle.setVisibility(View.GONE);
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0, 2f);
		scoreboardTitle.setLayoutParams(params1);
		scoreboardTitle.setText(getResources().getString(
				R.string.scoreboard_title));

		/** Check premium ad status */
		if (PreferenceManager.isRemoveAdPurchased()) {
			// hasRemovedAds becomes true only when the purchase and the restore flag are both set;
			// with no purchase it keeps its default false.
			if (PreferenceManager.isRestoreBtnClicked()) {
				hasRemovedAds = true;
			} else {
				hasRemovedAds = false;
			}
		}

		Logger.log(">>>>>>> showAds =" + showAds + ";... !!!removeadPurchase= "
				+ hasRemovedAds + ";; IsRoundEnd=  " + roundEnded
				+ ";  !!!PreferenceManager.GetRestoreBtnClicked()"
				+ !PreferenceManager.isRestoreBtnClicked());

		if (!fromWifi) {
			nextRoundMessage.setVisibility(View.GONE);
		}

		/**
		 * Set up button visibilities
		 */
		if (fromButton) {
			nextButton.setVisibility(View.GONE);
			exitButton.setVisibility(View.GONE);
			closeButton.setVisibility(View.VISIBLE);
		} else {
			// On the non-WiFi path, round 5 leaves next and exit as updateButtons set them, which
			// hides them only when seat 0 alone won.
			if (!fromWifi && roundNo != 5) {
				nextButton.setVisibility(View.VISIBLE);
				exitButton.setVisibility(View.VISIBLE);
			}
			closeButton.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		Logger.log(">>>>> onDestroy ");

		try {
			if (finishTimer != null) {
				finishTimer.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// scoreData is dropped so the adapter cannot build pages from the old payload after
		// destruction.
		scoreData = new JSONObject();
		scoreData = null;

		// Pending messages are removed and the static reference cleared so later senders find null
		// instead of a destroyed activity.
		if (scoreHandler != null) {
			scoreHandler.removeCallbacksAndMessages(null);
		}
		scoreHandler = null;

		try {
			// Starts the 8 second budget that releaseViews checks on each recursive call.
			releaseTime = SystemClock.elapsedRealtime();
			Logger.log("_RELEASING_MEMORY : start " + releaseTime);
			releaseViews((RelativeLayout) findViewById(R.id.main_layout));

			Logger.log("_RELEASING_MEMORY : time taken "
					+ (SystemClock.elapsedRealtime() - releaseTime));

		} catch (Exception e) {
			Logger.log("_RELEASING_MEMORY : start exception occured");
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Marks the shared ScreenConfig while this screen is visible; onStop clears it.
		screenScaler.isScreenActive = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		screenScaler.isScreenActive = false;
	}

	/**
	 * *****************************************************************************
	 * Pager Adapter for scoreboard
	 * ****************************************************************************
	 ***/
	private class ScoreboardPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

		public ScoreboardPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Each page gets its position and the current scoreData; a payload that arrives later
			// is only used by pages built after it.
			return ScoreFragment.newInstance(position, scoreData,
					getApplicationContext());
		}

		@Override
		public int getCount() {
			// pageCount starts at 1, and each payload load sets it to 1 again.
			return pageCount;
		}

	}
}
