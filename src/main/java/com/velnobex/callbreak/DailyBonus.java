/*
 * Shows a seven-day streak of chip rewards and credits one day's reward, or twice that amount, to
 * the stored chip balance. onCreate binds and sizes the views. It then works out from the stored
 * last-collect day whether the streak continues, picks today's day index and reward, and marks
 * earlier days as collected. A tap on either collect button advances the stored streak count and
 * credits the chips. It records the collect day and date, calls DashBoard.saveToCloud, and rolls
 * the on-screen balance up on a Timer. It then tells DashBoard's handler the amount and closes the
 * screen after 1.8 seconds. The doubled path runs through the static collectHandler as message
 * 3055, while the single path runs inline in onClick.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.AlphaModifier;
import com.plattysoft.leonids.modifiers.ScaleModifier;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Owns the streak UI and the collect flow. It acts as the click listener for both collect buttons,
 * so onClick tells them apart by comparing the clicked view.
 */
public class DailyBonus extends Activity implements View.OnClickListener{

	/**
	 * Created in initCollectHandler and set to null in onDestroy. onClick also uses it to post its
	 * delayed clean-up and finish, so it must exist before any button tap; onCreate guarantees
	 * this by calling initCollectHandler.
	 */
	public static Handler collectHandler;
	LinearLayout mainCenterLayout, youWinLayout;
	/**
	 * The seven-slot arrays below are indexed by streak day 0 to 6, matching rewardAmounts.
	 * bindViews fills them, and applyLayoutSizes, updateDayViews and resetViews rely on every slot
	 * being set.
	 */
	LinearLayout rewardLayouts[] = new LinearLayout[7];
	FrameLayout innerFrames[] = new FrameLayout[7];
	TextView  congratsTexts[] = new TextView[7], chipTexts[] = new TextView[7], youWinTitleText, youWinChipsText,  chipText,dayTexts[]=new TextView[7],todayTexts[]=new TextView[7];
	TextView titleText;
	ImageView titleLineImage, middleImages[] = new ImageView[7],todayImages[]=new ImageView[7];

	Button chipButton,collectButton,doubleCollectButton;
	private Animation freeChipAnimation,shakeAnimation;
	/**
	 * Shared singleton that holds the streak count (dailyBonusCount), today's day of year and the
	 * screen scaling helpers used for every size on this screen.
	 */
	ScreenConfig session = ScreenConfig.getInstance();

	FontHelper fontHelper;
	SoundPlayer soundPlayer;
	/**
	 * Value shown on the chip button while the roll runs; the timer thread adds the step to it on
	 * each tick.
	 */
	private long rollingChips;
	/**
	 * Reward for the selected day, parsed from rewardAmounts in onCreate; the doubled path credits
	 * twice this value.
	 */
	private long rewardAmount;
	/**
	 * currentDay is the streak index 0 to 6 read from preferences, with 7 clamped to 6;
	 * selectedDay is always set equal to it in onCreate.
	 */
	int currentDay,selectedDay;
	/**
	 * Chip reward per streak day as strings, parsed with Long when needed. For example, index 3
	 * gives 1000 chips, or 2000 through the doubled button.
	 */
	String rewardAmounts[] = { "100", "250", "500", "1000", "1500", "2000", "2500" };
	/**
	 * Replaced by a fresh Timer on each startChipRoll, because a cancelled Timer cannot take new
	 * tasks; resetViews cancels it.
	 */
	Timer chipRollTimer = new Timer();

	/**
	 * Builds the handler on the calling thread's looper. onCreate calls this on the main thread,
	 * so the posted runnables may touch views directly.
	 */
	private void initCollectHandler() {
		collectHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				switch (msg.what) {
				// Doubled collect. The steps match the single collect in onClick, except that the
				// credited and reported amounts are rewardAmount * 2.
				case 3055:
					session.logEvent("DailyBonus", "onclick", "DailyBonus Collect Click");
					playCollectEffects();
					soundPlayer.playMagicCollect();
					// The streak count wraps after the seventh day: a stored 6 becomes 7 here and
					// is then reset to 0, so the next run starts again at day 1.
					session.dailyBonusCount++;
					if(session.dailyBonusCount > 6)
					{
						session.dailyBonusCount=0;


					}
					PreferenceManager.setDbCount(session.dailyBonusCount);
					// The balance is read before it is raised, so the roll starts from the old
					// figure and counts up to the new one.
					long startChips = PreferenceManager.getChips();
					// Step per 100 ms tick. For a 1000 reward doubled to 2000, the step is 250 and
					// the display reaches the new balance on the eighth increment, about 1100 ms
					// after the roll starts. That is well before the screen closes at 1800 ms.
					long speed = rewardAmount / 4;
					PreferenceManager.setChips(PreferenceManager.getChips() + rewardAmount * 2);
					PreferenceManager.setDbCount(session.dailyBonusCount);
					// The day of year saved here is what onCreate compares against on the next
					// visit to decide whether the streak continues.
					PreferenceManager.setDbCollectDay(session.currentDayOfYear);
					DashBoard.saveToCloud();
					// These flags mark today's bonus as taken and clear any pending chips.
					PreferenceManager.setDbCollected(true);
					PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
					PreferenceManager.setPendingChips(0);
					// roll the chip counter up from the old balance
					startChipRoll(startChips, speed);


					// Stops the shake that playCollectEffects started on the chip button.
					collectHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							if (chipButton.getAnimation() != null) {
								chipButton.clearAnimation();
							}
						}
					}, 1500);

					// Closes the screen once the roll has finished, with a slide-out transition.
					collectHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							finish();
							overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
						}
					}, 1800);

					// DashBoard is told the credited amount as message 7777, carrying a boxed
					// Long, only when its handler is alive.
					if (DashBoard.mainHandler != null) {
						Message m = new Message();
						m.what = 7777;
						m.obj = rewardAmount * 2;
						DashBoard.mainHandler.sendMessage(m);
					}
					break;

				default:
					break;
				}

				// Returning false lets the Handler's own handleMessage run as well, after this
				// callback.
				return false;
			}
		});
	}

	/**
	 * Counts the chip button up from start in steps of speed. The first tick comes after 300 ms
	 * and then every 100 ms on the Timer thread, and each text change is sent to the UI thread.
	 * The timer keeps ticking after the target is reached, showing the stored balance, until it is
	 * cancelled here on a later call or in resetViews.
	 */
	private void startChipRoll(long start, final long speed) {
		rollingChips = start;
		Logger.log("MSG Show Message Timer => 2 "+rollingChips);
		// Cancels any earlier roll so that only one timer ever drives rollingChips.
		if(chipRollTimer != null) {
			chipRollTimer.cancel();
		}
		chipRollTimer = new Timer();

		try {
			chipRollTimer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Caps the display at the stored balance. For example, with start
							// 5000, balance 6000 and step 250, it shows 5000, 5250 and so on up to
							// 6000, and then 6000 again once rollingChips passes 6000.
							if (rollingChips <= PreferenceManager.getChips()) {
								chipButton.setText("" + PreferenceManager.formatChipCount(rollingChips));
							} else {
								chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
							}
						}
					});
					// The increment happens on the timer thread after the UI update is queued, so
					// the queued runnable may read the already-advanced value.
					rollingChips += speed;
				}
			}, 300, 100);
		} catch (Exception e) {
			e.printStackTrace();

			chipButton.setVisibility(View.GONE);
			chipButton.setText("");
			if(chipRollTimer != null) {
				chipRollTimer.cancel();
			}
		}
	}

	/**
	 * Rescales margins and sizes of the layout's views from design pixels using session.scaleWidth
	 * and scaleHeight. It edits the existing LayoutParams in place, which takes effect because it
	 * runs in onCreate before the first layout pass. It must run after bindViews, since it reads
	 * todayTexts, chipButton, collectButton and doubleCollectButton. Each cast must match the
	 * view's parent type in the layout, or it throws ClassCastException.
	 */
	@SuppressLint("WrongViewCast") private void applyLayoutSizes() {

		View mainlayout=findViewById(R.id.linearMAin);
		FrameLayout.LayoutParams linearParams =  (FrameLayout.LayoutParams) mainlayout.getLayoutParams();
		linearParams.topMargin = session.scaleHeight(80);

		LinearLayout maincenterlayout=(LinearLayout)findViewById(R.id.lnMaincenter);
		LinearLayout.LayoutParams maincenterParams =  (LinearLayout.LayoutParams) maincenterlayout.getLayoutParams();
		maincenterParams.topMargin = session.scaleHeight(50);

		View maincenterlayout2=findViewById(R.id.lnMaincenter2);
		LinearLayout.LayoutParams maincenterParams2 =  (LinearLayout.LayoutParams) maincenterlayout2.getLayoutParams();
		maincenterParams2.topMargin = session.scaleHeight(50);

		// The seven day frames get the same top margin and are centred in their column.
		FrameLayout innerframe=(FrameLayout)findViewById(R.id.frmInner1);
		LinearLayout.LayoutParams innerframeParams=(LinearLayout.LayoutParams)innerframe.getLayoutParams();
		innerframeParams.topMargin=session.scaleHeight(10);
		innerframeParams.gravity=Gravity.CENTER;


		FrameLayout innerframe2=(FrameLayout)findViewById(R.id.frmInner2);
		LinearLayout.LayoutParams innerframeParams2=(LinearLayout.LayoutParams)innerframe2.getLayoutParams();
		innerframeParams2.topMargin=session.scaleHeight(10);
		innerframeParams2.gravity=Gravity.CENTER;


		FrameLayout innerframe3=(FrameLayout)findViewById(R.id.frmInner3);
		LinearLayout.LayoutParams innerframeParams3=(LinearLayout.LayoutParams)innerframe3.getLayoutParams();
		innerframeParams3.topMargin=session.scaleHeight(10);
		innerframeParams3.gravity=Gravity.CENTER;


		FrameLayout innerframe4=(FrameLayout)findViewById(R.id.frmInner4);
		LinearLayout.LayoutParams innerframeParams4=(LinearLayout.LayoutParams)innerframe4.getLayoutParams();
		innerframeParams4.topMargin=session.scaleHeight(10);
		innerframeParams4.gravity=Gravity.CENTER;


		FrameLayout innerframe5=(FrameLayout)findViewById(R.id.frmInner5);
		LinearLayout.LayoutParams innerframeParams5=(LinearLayout.LayoutParams)innerframe5.getLayoutParams();
		innerframeParams5.topMargin=session.scaleHeight(10);
		innerframeParams5.gravity=Gravity.CENTER;


		FrameLayout innerframe6=(FrameLayout)findViewById(R.id.frmInner6);
		LinearLayout.LayoutParams innerframeParams6=(LinearLayout.LayoutParams)innerframe6.getLayoutParams();
		innerframeParams6.topMargin=session.scaleHeight(10);
		innerframeParams6.gravity=Gravity.CENTER;




		FrameLayout innerframe7=(FrameLayout)findViewById(R.id.frmInner7);
		LinearLayout.LayoutParams innerframeParams7=(LinearLayout.LayoutParams)innerframe7.getLayoutParams();
		innerframeParams7.topMargin=session.scaleHeight(10);
		innerframeParams7.gravity=Gravity.CENTER;

		// Left margin that spaces the seven reward columns apart.
		LinearLayout frmRWD1=(LinearLayout)findViewById(R.id.lnfrmreward1);
		LinearLayout.LayoutParams frmRWDParms1=(LinearLayout.LayoutParams)frmRWD1.getLayoutParams();
		frmRWDParms1.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD2=(LinearLayout)findViewById(R.id.lnfrmreward2);
		LinearLayout.LayoutParams frmRWDParms2=(LinearLayout.LayoutParams)frmRWD2.getLayoutParams();
		frmRWDParms2.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD3=(LinearLayout)findViewById(R.id.lnfrmreward3);
		LinearLayout.LayoutParams frmRWDParms3=(LinearLayout.LayoutParams)frmRWD3.getLayoutParams();
		frmRWDParms3.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD4=(LinearLayout)findViewById(R.id.lnfrmreward4);
		LinearLayout.LayoutParams frmRWDParms4=(LinearLayout.LayoutParams)frmRWD4.getLayoutParams();
		frmRWDParms4.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD5=(LinearLayout)findViewById(R.id.lnfrmreward5);
		LinearLayout.LayoutParams frmRWDParms5=(LinearLayout.LayoutParams)frmRWD5.getLayoutParams();
		frmRWDParms5.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD6=(LinearLayout)findViewById(R.id.lnfrmreward6);
		LinearLayout.LayoutParams frmRWDParms6=(LinearLayout.LayoutParams)frmRWD6.getLayoutParams();
		frmRWDParms6.leftMargin=session.scaleWidth(20);

		LinearLayout frmRWD7=(LinearLayout)findViewById(R.id.lnfrmreward7);
		LinearLayout.LayoutParams frmRWDParms7=(LinearLayout.LayoutParams)frmRWD7.getLayoutParams();
		frmRWDParms7.leftMargin=session.scaleWidth(20);



		// Day artwork. The first and last days use their own widths, and the rest share 177 by 187
		// design pixels.
		ImageView middlemain1=(ImageView)findViewById(R.id.ivmiddlemain1);
		FrameLayout.LayoutParams middlemainParams1=(FrameLayout.LayoutParams)middlemain1.getLayoutParams();
		middlemainParams1.width =session.scaleWidth(179);
		middlemainParams1.height =session.scaleHeight(187);
		middlemainParams1.topMargin=session.scaleHeight(10);


		ImageView middlemain2=(ImageView)findViewById(R.id.ivmiddlemain2);
		FrameLayout.LayoutParams middlemainParams2=(FrameLayout.LayoutParams)middlemain2.getLayoutParams();
		middlemainParams2.width =session.scaleWidth(177);
		middlemainParams2.height =session.scaleHeight(187);
		middlemainParams2.topMargin=session.scaleHeight(10);




		ImageView middlemain3=(ImageView)findViewById(R.id.ivmiddlemain3);
		FrameLayout.LayoutParams middlemainParams3=(FrameLayout.LayoutParams)middlemain3.getLayoutParams();
		middlemainParams3.width =session.scaleWidth(177);
		middlemainParams3.height =session.scaleHeight(187);
		middlemainParams3.topMargin=session.scaleHeight(10);

		ImageView middlemain4=(ImageView)findViewById(R.id.ivmiddlemain4);
		FrameLayout.LayoutParams middlemainParams4=(FrameLayout.LayoutParams)middlemain4.getLayoutParams();
		middlemainParams4.width =session.scaleWidth(177);
		middlemainParams4.height =session.scaleHeight(187);
		middlemainParams4.topMargin=session.scaleHeight(10);



		ImageView middlemain5=(ImageView)findViewById(R.id.ivmiddlemain5);
		FrameLayout.LayoutParams middlemainParams5=(FrameLayout.LayoutParams)middlemain5.getLayoutParams();
		middlemainParams5.width =session.scaleWidth(177);
		middlemainParams5.height =session.scaleHeight(187);
		middlemainParams5.topMargin=session.scaleHeight(10);


		ImageView middlemain6=(ImageView)findViewById(R.id.ivmiddlemain6);
		FrameLayout.LayoutParams middlemainParams6=(FrameLayout.LayoutParams)middlemain6.getLayoutParams();
		middlemainParams6.width =session.scaleWidth(177);
		middlemainParams6.height =session.scaleHeight(187);
		middlemainParams6.topMargin=session.scaleHeight(10);

		ImageView middlemain7=(ImageView)findViewById(R.id.ivmiddlemain7);
		FrameLayout.LayoutParams middlemainParams7=(FrameLayout.LayoutParams)middlemain7.getLayoutParams();
		middlemainParams7.width =session.scaleWidth(162);
		middlemainParams7.height =session.scaleHeight(186);
		middlemainParams7.topMargin=session.scaleHeight(10);


		// Day captions, all 142 design pixels wide, the same as the labels stacked over each
		// frame.
		TextView tvday1= (TextView)findViewById(R.id.tvday1);
		LinearLayout.LayoutParams tvday1Params1 = (LinearLayout.LayoutParams) tvday1.getLayoutParams();
		tvday1Params1.width =session.scaleWidth(142);

		TextView tvday2= (TextView)findViewById(R.id.tvday2);
		LinearLayout.LayoutParams tvday2Params2 = (LinearLayout.LayoutParams) tvday2.getLayoutParams();
		tvday2Params2.width =session.scaleWidth(142);

		TextView tvday3= (TextView)findViewById(R.id.tvday3);
		LinearLayout.LayoutParams tvday3Params3 = (LinearLayout.LayoutParams) tvday3.getLayoutParams();
		tvday3Params3.width =session.scaleWidth(142);

		TextView tvday4= (TextView)findViewById(R.id.tvday4);
		LinearLayout.LayoutParams tvday4Params4 = (LinearLayout.LayoutParams) tvday4.getLayoutParams();
		tvday4Params4.width =session.scaleWidth(142);

		TextView tvday5= (TextView)findViewById(R.id.tvday5);
		LinearLayout.LayoutParams tvday5Params5 = (LinearLayout.LayoutParams) tvday5.getLayoutParams();
		tvday5Params5.width =session.scaleWidth(142);

		TextView tvday6= (TextView)findViewById(R.id.tvday6);
		LinearLayout.LayoutParams tvday6Params6 = (LinearLayout.LayoutParams) tvday6.getLayoutParams();
		tvday6Params6.width =session.scaleWidth(142);

		TextView tvday7= (TextView)findViewById(R.id.tvday7);
		LinearLayout.LayoutParams tvday7Params7 = (LinearLayout.LayoutParams) tvday7.getLayoutParams();
		tvday7Params7.width =session.scaleWidth(142);



		// Congratulation labels sit 120 design pixels down inside each frame, over the lower part
		// of the artwork.
		TextView congras1= (TextView)findViewById(R.id.tvCongras1);
		FrameLayout.LayoutParams congras1Params1 = (FrameLayout.LayoutParams) congras1.getLayoutParams();
		congras1Params1.width =session.scaleWidth(142);
		congras1Params1.topMargin=session.scaleHeight(120);
		congras1Params1.leftMargin=session.scaleWidth(4);

		TextView congras2= (TextView)findViewById(R.id.tvCongras2);
		FrameLayout.LayoutParams congras2Params2 = (FrameLayout.LayoutParams) congras2.getLayoutParams();
		congras2Params2.width =session.scaleWidth(142);
		congras2Params2.topMargin=session.scaleHeight(120);
		congras2Params2.leftMargin=session.scaleWidth(3);

		TextView congras3= (TextView)findViewById(R.id.tvCongras3);
		FrameLayout.LayoutParams congras3Params3 = (FrameLayout.LayoutParams) congras3.getLayoutParams();
		congras3Params3.width =session.scaleWidth(142);
		congras3Params3.topMargin=session.scaleHeight(120);
		congras3Params3.leftMargin=session.scaleWidth(4);

		TextView congras4= (TextView)findViewById(R.id.tvCongras4);
		FrameLayout.LayoutParams congras4Params4 = (FrameLayout.LayoutParams) congras4.getLayoutParams();
		congras4Params4.width =session.scaleWidth(142);
		congras4Params4.topMargin=session.scaleHeight(120);
		congras4Params4.leftMargin=session.scaleWidth(4);

		TextView congras5= (TextView)findViewById(R.id.tvCongras5);
		FrameLayout.LayoutParams congras5Params5 = (FrameLayout.LayoutParams) congras5.getLayoutParams();
		congras5Params5.width =session.scaleWidth(142);
		congras5Params5.topMargin=session.scaleHeight(120);
		congras5Params5.leftMargin=session.scaleWidth(4);

		TextView congras6= (TextView)findViewById(R.id.tvCongras6);
		FrameLayout.LayoutParams congras6Params6 = (FrameLayout.LayoutParams) congras6.getLayoutParams();
		congras6Params6.width =session.scaleWidth(142);
		congras6Params6.topMargin=session.scaleHeight(120);
		congras6Params6.leftMargin=session.scaleWidth(4);

		TextView congras7= (TextView)findViewById(R.id.tvCongras7);
		FrameLayout.LayoutParams congras7Params7 = (FrameLayout.LayoutParams) congras7.getLayoutParams();
		congras7Params7.width =session.scaleWidth(142);
		congras7Params7.topMargin=session.scaleHeight(120);
		congras7Params7.leftMargin=session.scaleWidth(4);





		TextView todaytxt;
		FrameLayout.LayoutParams todaytxtParams;
		// Relies on todayTexts already being filled by bindViews through name-based lookup.
		for (int i = 0; i < todayTexts.length; i++) {
			todaytxt= todayTexts[i];
			todaytxtParams= (FrameLayout.LayoutParams)todaytxt.getLayoutParams();
			todaytxtParams.topMargin=session.scaleHeight(15);
			todaytxtParams.width=session.scaleWidth(142);
		}

		// Chip amount labels pinned to the bottom of each frame, 126 by 29 design pixels.
		TextView tvinnerchip1= (TextView)findViewById(R.id.tvinnerchip1);
		FrameLayout.LayoutParams tvinnerchip1Params1 = (FrameLayout.LayoutParams) tvinnerchip1.getLayoutParams();
		tvinnerchip1Params1.width =session.scaleWidth(126);
		tvinnerchip1Params1.height =session.scaleHeight(29);
		tvinnerchip1Params1.leftMargin=session.scaleWidth(11);
		tvinnerchip1Params1.topMargin=session.scaleWidth(90);
		tvinnerchip1Params1.bottomMargin=session.scaleHeight(10);
		tvinnerchip1Params1.gravity=Gravity.BOTTOM;



		TextView tvinnerchip2= (TextView)findViewById(R.id.tvinnerchip2);
		FrameLayout.LayoutParams tvinnerchip2Params2 = (FrameLayout.LayoutParams) tvinnerchip2.getLayoutParams();
		tvinnerchip2Params2.width =session.scaleWidth(126);
		tvinnerchip2Params2.height =session.scaleHeight(29);
		tvinnerchip2Params2.leftMargin=session.scaleWidth(13);
		tvinnerchip2Params2.topMargin=session.scaleWidth(90);
		tvinnerchip2Params2.bottomMargin=session.scaleHeight(10);
		tvinnerchip2Params2.gravity=Gravity.BOTTOM;


		TextView tvinnerchip3= (TextView)findViewById(R.id.tvinnerchip3);
		FrameLayout.LayoutParams tvinnerchip3Params3 = (FrameLayout.LayoutParams) tvinnerchip3.getLayoutParams();
		tvinnerchip3Params3.width =session.scaleWidth(126);
		tvinnerchip3Params3.height =session.scaleHeight(29);
		tvinnerchip3Params3.leftMargin=session.scaleWidth(13);
		tvinnerchip3Params3.topMargin=session.scaleWidth(90);
		tvinnerchip3Params3.bottomMargin=session.scaleHeight(10);
		tvinnerchip3Params3.gravity=Gravity.BOTTOM;


		TextView tvinnerchip4= (TextView)findViewById(R.id.tvinnerchip4);
		FrameLayout.LayoutParams tvinnerchip4Params4 = (FrameLayout.LayoutParams) tvinnerchip4.getLayoutParams();
		tvinnerchip4Params4.width =session.scaleWidth(126);
		tvinnerchip4Params4.height =session.scaleHeight(29);
		tvinnerchip4Params4.leftMargin=session.scaleWidth(13);
		tvinnerchip4Params4.topMargin=session.scaleWidth(90);
		tvinnerchip4Params4.bottomMargin=session.scaleHeight(10);
		tvinnerchip4Params4.gravity=Gravity.BOTTOM;


		TextView tvinnerchip5= (TextView)findViewById(R.id.tvinnerchip5);
		FrameLayout.LayoutParams tvinnerchip5Params5 = (FrameLayout.LayoutParams) tvinnerchip5.getLayoutParams();
		tvinnerchip5Params5.width =session.scaleWidth(126);
		tvinnerchip5Params5.height =session.scaleHeight(29);
		tvinnerchip5Params5.leftMargin=session.scaleWidth(13);
		tvinnerchip5Params5.topMargin=session.scaleWidth(90);
		tvinnerchip5Params5.bottomMargin=session.scaleHeight(10);
		tvinnerchip5Params5.gravity=Gravity.BOTTOM;

		TextView tvinnerchip6= (TextView)findViewById(R.id.tvinnerchip6);
		FrameLayout.LayoutParams tvinnerchip6Params6 = (FrameLayout.LayoutParams) tvinnerchip6.getLayoutParams();
		tvinnerchip6Params6.width =session.scaleWidth(126);
		tvinnerchip6Params6.height =session.scaleHeight(29);
		tvinnerchip6Params6.leftMargin=session.scaleWidth(13);
		tvinnerchip6Params6.topMargin=session.scaleWidth(90);
		tvinnerchip6Params6.bottomMargin=session.scaleHeight(10);
		tvinnerchip6Params6.gravity=Gravity.BOTTOM;

		TextView tvinnerchip7= (TextView)findViewById(R.id.tvinnerchip7);
		FrameLayout.LayoutParams tvinnerchip7Params7 = (FrameLayout.LayoutParams) tvinnerchip7.getLayoutParams();
		tvinnerchip7Params7.width =session.scaleWidth(126);
		tvinnerchip7Params7.height =session.scaleHeight(29);
		tvinnerchip7Params7.leftMargin=session.scaleWidth(13);
		tvinnerchip7Params7.topMargin=session.scaleWidth(90);
		tvinnerchip7Params7.bottomMargin=session.scaleHeight(10);
		tvinnerchip7Params7.gravity=Gravity.BOTTOM;



		ImageView ivtoday1=(ImageView)findViewById(R.id.ivtoday1);
		FrameLayout.LayoutParams ivtodayParams1=(FrameLayout.LayoutParams)ivtoday1.getLayoutParams();
		// Width and height both come from scaleWidth, so the marker stays square whatever the
		// screen's aspect ratio.
		ivtodayParams1.width =session.scaleWidth(57);
		ivtodayParams1.height =session.scaleWidth(57);
		ivtodayParams1.topMargin=session.scaleHeight(11);

		ImageView ivtoday2=(ImageView)findViewById(R.id.ivtoday2);
		FrameLayout.LayoutParams ivtodayParams2=(FrameLayout.LayoutParams)ivtoday2.getLayoutParams();
		ivtodayParams2.width =session.scaleWidth(57);
		ivtodayParams2.height =session.scaleWidth(57);
		ivtodayParams2.topMargin=session.scaleHeight(11);


		ImageView ivtoday3=(ImageView)findViewById(R.id.ivtoday3);
		FrameLayout.LayoutParams ivtodayParams3=(FrameLayout.LayoutParams)ivtoday3.getLayoutParams();
		ivtodayParams3.width =session.scaleWidth(57);
		ivtodayParams3.height =session.scaleWidth(57);
		ivtodayParams3.topMargin=session.scaleHeight(11);

		ImageView ivtoday4=(ImageView)findViewById(R.id.ivtoday4);
		FrameLayout.LayoutParams ivtodayParams4=(FrameLayout.LayoutParams)ivtoday4.getLayoutParams();
		ivtodayParams4.width =session.scaleWidth(57);
		ivtodayParams4.height =session.scaleWidth(57);
		ivtodayParams4.topMargin=session.scaleHeight(11);

		ImageView ivtoday5=(ImageView)findViewById(R.id.ivtoday5);
		FrameLayout.LayoutParams ivtodayParams5=(FrameLayout.LayoutParams)ivtoday5.getLayoutParams();
		ivtodayParams5.width =session.scaleWidth(57);
		ivtodayParams5.height =session.scaleWidth(57);
		ivtodayParams5.topMargin=session.scaleHeight(11);

		ImageView ivtoday6=(ImageView)findViewById(R.id.ivtoday6);
		FrameLayout.LayoutParams ivtodayParams6=(FrameLayout.LayoutParams)ivtoday6.getLayoutParams();
		ivtodayParams6.width =session.scaleWidth(57);
		ivtodayParams6.height =session.scaleWidth(57);
		ivtodayParams6.topMargin=session.scaleHeight(11);

		ImageView ivtoday7=(ImageView)findViewById(R.id.ivtoday7);
		FrameLayout.LayoutParams ivtodayParams7=(FrameLayout.LayoutParams)ivtoday7.getLayoutParams();
		ivtodayParams7.width =session.scaleWidth(57);
		ivtodayParams7.height =session.scaleWidth(57);
		ivtodayParams7.topMargin=session.scaleHeight(11);


		// The title sits near the top, with the divider image 75 design pixels down.
		TextView title = (TextView) findViewById(R.id.tvTittle);

		FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) title.getLayoutParams();
		titleParams.topMargin = session.scaleHeight(20);

		ImageView titleLine = (ImageView) findViewById(R.id.ivlinetittle);

		FrameLayout.LayoutParams linetittleParams = (FrameLayout.LayoutParams) titleLine.getLayoutParams();
		linetittleParams.topMargin = session.scaleHeight(75);
		linetittleParams.width = session.scaleWidth(750);
		linetittleParams.height = session.scaleHeight(17);


		// chip button keeps the 271x90 aspect of its artwork, scaled from a 1280px wide screen
		int chipbtnwidth = session.screenWidth * 271 / 1280;
		// For a 1920 px wide screen, the width is 1920 * 271 / 1280 = 406 after integer division,
		// and the height is 406 * 90 / 271 = 134.
		int chipbtnheight = chipbtnwidth * 90 / 271;
		// A new LayoutParams replaces the one from the layout, so any margins or gravity declared
		// there for this button are dropped.
		FrameLayout.LayoutParams chipButtonParams = new FrameLayout.LayoutParams(chipbtnwidth,chipbtnheight);
		chipButtonParams.topMargin = session.scaleHeight(15);
		chipButtonParams.leftMargin =session.scaleWidth(15);
		chipButton.setLayoutParams(chipButtonParams);

		chipButton.setPadding(0, 0, 0, session.scaleWidth(12));
		chipButton.setGravity(Gravity.CENTER);
		View lnwin = findViewById(R.id.lnYouWin);
		FrameLayout.LayoutParams lnwinParams = (FrameLayout.LayoutParams) lnwin.getLayoutParams();
		lnwinParams.bottomMargin = session.scaleHeight(90);

		// This is the same view that bindViews stored in collectButton; it is looked up again only
		// to reach its LayoutParams.
		Button collectView = (Button) findViewById(R.id.btncollect);
		LinearLayout.LayoutParams collectParams = (LinearLayout.LayoutParams) collectView.getLayoutParams();
		collectParams.height = session.scaleHeight(80);		
		collectParams.bottomMargin = session.scaleHeight(20);

		this.collectButton.setPadding(session.scaleWidth(10), 0, session.scaleWidth(10), 0 );

		Button doubleCollectView = (Button) findViewById(R.id.dcollect);
		LinearLayout.LayoutParams doubleCollectParams = (LinearLayout.LayoutParams) doubleCollectView.getLayoutParams();
		doubleCollectParams.height = session.scaleHeight(80);		
		doubleCollectParams.bottomMargin = session.scaleHeight(20);

		this.doubleCollectButton.setPadding(session.scaleWidth(10), 0, session.scaleWidth(10), 0 );

	}

	/**
	 * Fills the per-day arrays and applies pixel text sizes and the shared typeface. It hides the
	 * congratulation labels, today markers and day captions, and registers this activity as the
	 * click listener for both collect buttons. fontHelper must be created first, which onCreate
	 * does.
	 */
	private void bindViews() {

		mainCenterLayout= (LinearLayout) findViewById(R.id.lnMaincenter);

		rewardLayouts[0] = (LinearLayout) findViewById(R.id.lnfrmreward1);
		rewardLayouts[1] = (LinearLayout) findViewById(R.id.lnfrmreward2);
		rewardLayouts[2] = (LinearLayout) findViewById(R.id.lnfrmreward3);
		rewardLayouts[3] = (LinearLayout) findViewById(R.id.lnfrmreward4);
		rewardLayouts[4] = (LinearLayout) findViewById(R.id.lnfrmreward5);
		rewardLayouts[5] = (LinearLayout) findViewById(R.id.lnfrmreward6);
		rewardLayouts[6] = (LinearLayout) findViewById(R.id.lnfrmreward7);


		for (int i = 0; i < todayTexts.length; i++) {
			// These labels are looked up by resource name, so the layout ids must follow the
			// pattern todaytxt1 to todaytxt7.
			todayTexts[i]=(TextView) findViewById(getResources().getIdentifier("todaytxt" + (i + 1), "id", getPackageName()));

		}

		innerFrames[0] =(FrameLayout)findViewById(R.id.frmInner1);
		innerFrames[1] =(FrameLayout)findViewById(R.id.frmInner2);
		innerFrames[2] =(FrameLayout)findViewById(R.id.frmInner3);
		innerFrames[3] =(FrameLayout)findViewById(R.id.frmInner4);
		innerFrames[4] =(FrameLayout)findViewById(R.id.frmInner5);
		innerFrames[5] =(FrameLayout)findViewById(R.id.frmInner6);
		innerFrames[6] =(FrameLayout)findViewById(R.id.frmInner7); 

		congratsTexts[0] = (TextView) findViewById(R.id.tvCongras1);
		congratsTexts[1] = (TextView) findViewById(R.id.tvCongras2);
		congratsTexts[2] = (TextView) findViewById(R.id.tvCongras3);
		congratsTexts[3] = (TextView) findViewById(R.id.tvCongras4);
		congratsTexts[4] = (TextView) findViewById(R.id.tvCongras5);
		congratsTexts[5] = (TextView) findViewById(R.id.tvCongras6);
		congratsTexts[6] = (TextView) findViewById(R.id.tvCongras7);


		chipTexts[0] = (TextView) findViewById(R.id.tvinnerchip1);

		chipTexts[1] = (TextView) findViewById(R.id.tvinnerchip2);
		chipTexts[2] = (TextView) findViewById(R.id.tvinnerchip3);
		chipTexts[3] = (TextView) findViewById(R.id.tvinnerchip4);
		chipTexts[4] = (TextView) findViewById(R.id.tvinnerchip5);
		chipTexts[5] = (TextView) findViewById(R.id.tvinnerchip6);
		chipTexts[6] = (TextView) findViewById(R.id.tvinnerchip7);

		middleImages[0]=(ImageView)findViewById(R.id.ivmiddlemain1);
		middleImages[1]=(ImageView)findViewById(R.id.ivmiddlemain2);
		middleImages[2]=(ImageView)findViewById(R.id.ivmiddlemain3);
		middleImages[3]=(ImageView)findViewById(R.id.ivmiddlemain4);
		middleImages[4]=(ImageView)findViewById(R.id.ivmiddlemain5);
		middleImages[5]=(ImageView)findViewById(R.id.ivmiddlemain6);
		middleImages[6]=(ImageView)findViewById(R.id.ivmiddlemain7);

		todayImages[0]=(ImageView)findViewById(R.id.ivtoday1);
		todayImages[1]=(ImageView)findViewById(R.id.ivtoday2);
		todayImages[2]=(ImageView)findViewById(R.id.ivtoday3);
		todayImages[3]=(ImageView)findViewById(R.id.ivtoday4);
		todayImages[4]=(ImageView)findViewById(R.id.ivtoday5);
		todayImages[5]=(ImageView)findViewById(R.id.ivtoday6);
		todayImages[6]=(ImageView)findViewById(R.id.ivtoday7);


		dayTexts[0]=(TextView)findViewById(R.id.tvday1);
		dayTexts[1]=(TextView)findViewById(R.id.tvday2);
		dayTexts[2]=(TextView)findViewById(R.id.tvday3);
		dayTexts[3]=(TextView)findViewById(R.id.tvday4);
		dayTexts[4]=(TextView)findViewById(R.id.tvday5);
		dayTexts[5]=(TextView)findViewById(R.id.tvday6);
		dayTexts[6]=(TextView)findViewById(R.id.tvday7);


		titleText = (TextView) findViewById(R.id.tvTittle);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(38));
		titleText.setTypeface(fontHelper.typeface);

		titleLineImage = (ImageView) findViewById(R.id.ivlinetittle);

		// The loop bound is the reward table length, 7, which matches every per-day array size.
		for (int i = 0; i < rewardAmounts.length; i++) {
			dayTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(28));
			dayTexts[i].setTypeface(fontHelper.typeface,Typeface.BOLD_ITALIC);

			congratsTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(18));
			congratsTexts[i].setTypeface(fontHelper.typeface,Typeface.BOLD_ITALIC);
			congratsTexts[i].setVisibility(View.INVISIBLE);

			chipTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(20));
			chipTexts[i].setTypeface(fontHelper.typeface);
			// Sets each label to its day's reward, for example "500 Chips" for the third day.
			chipTexts[i].setText(rewardAmounts[i] + " Chips");


			todayImages[i].setVisibility(View.INVISIBLE);

			// Day captions are removed from the layout entirely, not just made invisible, so they
			// take no space.
			dayTexts[i].setVisibility(View.GONE);



		}

		chipButton = (Button) findViewById(R.id.btnchip);
		chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(25));
		chipButton.setTypeface(fontHelper.typeface);

		youWinLayout = (LinearLayout) findViewById(R.id.lnYouWin);

		youWinTitleText = (TextView) findViewById(R.id.tvyouwintittle);
		youWinTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(28));
		youWinTitleText.setTypeface(fontHelper.typeface);

		for (int i = 0; i < todayTexts.length; i++) {
			todayTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(18));
			todayTexts[i].setTypeface(fontHelper.typeface,Typeface.BOLD_ITALIC);
		}

		youWinChipsText = (TextView) findViewById(R.id.tvyouwinchip);
		youWinChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(28));
		youWinChipsText.setTypeface(fontHelper.typeface,Typeface.BOLD);

		chipText = (TextView) findViewById(R.id.tvchiptext);
		chipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(28));
		chipText.setTypeface(fontHelper.typeface);



		collectButton = (Button) findViewById(R.id.btncollect);
		collectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(25));
		collectButton.setTypeface(fontHelper.typeface);
		// Both buttons route to onClick, which disables them on the first tap.
		collectButton.setOnClickListener(this);

		doubleCollectButton = (Button) findViewById(R.id.dcollect);
		doubleCollectButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, session.scaleWidth(25));
		doubleCollectButton.setTypeface(fontHelper.typeface);
		doubleCollectButton.setOnClickListener(this);
	}

	// dust burst right away, then coin particles and a shake of the chip button
	private void playCollectEffects() {
		// Four dust particles with a 1000 ms lifetime, fired once from the collect button. They
		// fade out from 750 ms and grow from half to one and a half size.
		ParticleSystem ps = new ParticleSystem(this, 4, R.drawable.dust, 1000);
		ps.setSpeedByComponentsRange(-0.025f, 0.025f, -0.06F, -0.08f)
		.setAcceleration(0.00001f, 30)
		.setInitialRotationRange(0, 360)
		.addModifier(new AlphaModifier(255, 0, 750, 1250))
		.addModifier(new ScaleModifier(0.5f, 1.5f, 0L, 1250)).oneShot(collectButton, 4);



		// Starts the second part of the effect 150 ms after the dust burst.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						chipButton.startAnimation(shakeAnimation);
						ParticleSystem ps;
						// One coin burst per streak day up to today. For example, currentDay 2
						// fires three bursts, from the artwork of days 0, 1 and 2.
						for (int i = 0; i <= currentDay; i++)
						{
							ps = new ParticleSystem(DailyBonus.this, 10, R.drawable.coin_icon, 1000);
							ps.setSpeedByComponentsRange(-0.2f, 0.2f, -0.2f, 0.04f)
							.setAcceleration(0.00006f, 90)
							.setInitialRotationRange(0, 360)
							.setRotationSpeed(150.0f)
							.setFadeOut(250L)
							.addModifier(new ScaleModifier(0, 0.75f, 0, 750)).oneShot(middleImages[i], 10);


						}
					}
				});
			}
		}, 150);
	}

	/**
	 * Writes both button labels for the selected day, then walks days 0 to currentDay. Because
	 * selectedDay equals currentDay, only the last pass takes the today branch, and every earlier
	 * day is labelled Collected and dimmed. Days after currentDay keep the hidden state that
	 * bindViews gave them. For example, with currentDay 2, days 0 and 1 show Collected, day 2
	 * shows Today and day 3 shows Tomorrow.
	 */
	private void updateDayViews() {
		collectButton.setText("Collect " + rewardAmounts[selectedDay] + " Chips");
		// The doubled label is computed from the table, so 500 becomes "1000" followed by a line
		// break and "Chips".
		doubleCollectButton.setText(Long.parseLong(rewardAmounts[selectedDay])*2+"\n Chips");

		ImageView dayFrame;
		for (int i = 0; i <= currentDay; i++) {
			dayFrame = middleImages[i];


			if (i == selectedDay) {
				congratsTexts[i].setVisibility(View.VISIBLE);

				todayTexts[i].setVisibility(View.VISIBLE);
				todayTexts[i].setText("Today");

				// On the last day, index 6, there is no next column, so the Tomorrow label wraps
				// to the first day.
				if(currentDay!=6) {
					todayTexts[i+1].setText("Tomorrow");
					todayTexts[i+1].setVisibility(View.VISIBLE);
				}
				else {
					todayTexts[0].setText("Tomorrow");
					todayTexts[0].setVisibility(View.VISIBLE);

				}

				// Each branch picks middleImages[i], so the background always lands on this day's
				// artwork.
				if(i==0)
				{

					dayFrame=middleImages[i];

				}
				else if(i == 6)
				{
					dayFrame=middleImages[i];
				}
				else {
					dayFrame=middleImages[i];
				}
				dayFrame.setBackgroundResource(R.drawable.dailyrewardbk);


				chipTexts[i].setBackgroundResource(R.drawable.btn);
				
				
				
			} else {


				if(i==0)
				{

					dayFrame=middleImages[i];

				}
				else if(i == 6)
				{
					dayFrame=middleImages[i];
				}
				else {
					dayFrame=middleImages[i];
				}

				dayFrame.setBackgroundResource(R.drawable.dailyrewardbk);

				todayTexts[i].setText("Collected");
				// Collected days are shown at 60% opacity to set them apart from today.
				rewardLayouts[i].setAlpha(0.6f);


				chipTexts[i].setBackgroundResource(R.drawable.btn);

			}
		}
	}

	/**
	 * Drops the background drawables of the day views, title line and buttons by setting resource
	 * 0. It also stops the shake and cancels the chip roll timer, so no tick updates the screen
	 * after onDestroy calls this.
	 */
	private void resetViews() {
		for (int i = 0; i < 7; i++) {




			todayImages[i].setBackgroundResource(0);
			middleImages[i].setBackgroundResource(0);

			chipTexts[i].setBackgroundResource(0);

		}
		titleLineImage.setBackgroundResource(0);
		chipButton.setBackgroundResource(0);
		collectButton.setBackgroundResource(0);
		if (chipButton.getAnimation() != null) {
			chipButton.clearAnimation();
		}
		if(chipRollTimer != null) {
			chipRollTimer.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the first tap counts. Both buttons are disabled before anything else and are not
		// re-enabled, because the screen closes 1.8 seconds later.
		if (!collectButton.isEnabled()) {
			return;
		}
		collectButton.setEnabled(false);
		doubleCollectButton.setEnabled(false);
		if (view == collectButton) 
		{
			session.logEvent("DailyBonus", "onclick", "DailyBonus Collect Click");
			playCollectEffects();
			soundPlayer.playMagicCollect();
			// Advances and wraps the streak the same way as the doubled path: 6 goes to 7, which
			// resets to 0.
			session.dailyBonusCount++;
			if(session.dailyBonusCount > 6)
			{
				session.dailyBonusCount=0;
			}
			PreferenceManager.setDbCount(session.dailyBonusCount);
			// Reads the old balance first so the roll counts up from it. For a 250 reward the step
			// is 62 after integer division, and the display reaches the new balance after four
			// increments, capped by the stored value.
			long startChips = PreferenceManager.getChips();
			long speed = rewardAmount / 4;
			// The single path credits the day's reward once; message 3055 is the one that doubles
			// it.
			PreferenceManager.setChips(PreferenceManager.getChips() + rewardAmount);
			PreferenceManager.setDbCount(session.dailyBonusCount);
			PreferenceManager.setDbCollectDay(session.currentDayOfYear);
			DashBoard.saveToCloud();
			PreferenceManager.setDbCollected(true);
			PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE));
			PreferenceManager.setPendingChips(0);
			startChipRoll(startChips, speed);

			// These delayed tasks use the static handler, so initCollectHandler must already have
			// run.
			collectHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (chipButton.getAnimation() != null) {
						chipButton.clearAnimation();
					}
				}
			}, 1500);

			collectHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					finish();
					overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
				}
			}, 1800);

			if (DashBoard.mainHandler != null) {
				Message m = new Message();
				m.what = 7777;
				// DashBoard receives the single amount, boxed as a Long.
				m.obj = rewardAmount;
				DashBoard.mainHandler.sendMessage(m);
			}
		}
		else if (view == doubleCollectButton)
		{
			// The doubled collect is posted as message 3055 and runs on a later pass of the main
			// loop; the buttons are already disabled by then.
			collectHandler.sendEmptyMessage(3055);
		}
	}

	/**
	 * Order matters: fontHelper before bindViews, which uses its typeface; bindViews before
	 * applyLayoutSizes, which reads the bound fields; and initCollectHandler before any click can
	 * arrive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dailybonus);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		fontHelper = new FontHelper(this);

		freeChipAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.freechipanim22);
		shakeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);

		soundPlayer = SoundPlayer.getInstance(getApplicationContext());

		bindViews();
		applyLayoutSizes();
		initCollectHandler();

		// the streak restarts unless the last collection was yesterday (also across a new year)
		int lastCollectedDay = PreferenceManager.getDbCollectDay();
		Logger.log("MMMMMMMMMMMMMM>>>> Last Collected Day:  " + lastCollectedDay);
		// A stored day of 0 means nothing was collected yet, and the streak is kept. Otherwise it
		// is kept only when today is exactly one day later, or when today is day 1 and the last
		// collect was day 365 or 366. For example, last 100 and today 101 keeps it, last 100 and
		// today 103 resets it, and last 100 and today 100 also resets it, since the difference is
		// 0.
		if (lastCollectedDay != 0 && session.currentDayOfYear - lastCollectedDay != 1
				&& (session.currentDayOfYear != 1 || lastCollectedDay != 365)
				&&(session.currentDayOfYear != 1 || lastCollectedDay != 366)) {
			session.dailyBonusCount = 0;

			PreferenceManager.setDbCount(session.dailyBonusCount);
		}

		// The stored count normally stays between 0 and 6 because both collect paths wrap it; a
		// stored 7 is clamped to the last day so the array indexes stay in range.
		currentDay = PreferenceManager.getDbCount();
		if (currentDay == 7) {
			currentDay = 6;

			session.dailyBonusCount = currentDay;
		}
		selectedDay = currentDay;
		// The reward follows the day index, so currentDay 4 gives 1500 chips.
		rewardAmount = Long.valueOf(rewardAmounts[selectedDay]);
		updateDayViews();

	}

	/**
	 * Stops the timer and clears views first, then clears the static handler so it no longer
	 * refers to this finished activity.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		resetViews();
		collectHandler = null;
	}
	/**
	 * Shows the stored balance whenever the screen comes back to the front, and records it in
	 * session.displayedChips.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		session.displayedChips = PreferenceManager.getChips();
		chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
	}
}
