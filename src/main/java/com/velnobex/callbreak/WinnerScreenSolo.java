/*
 * Shows the end-of-game result for four seats and then either starts another round or closes.
 * onCreate binds and sizes every view from a 1280x720 design scaled to ScreenConfig's screen size.
 * It then fills names, pictures, chip changes and totals from the JSON in the "data" extra, using
 * the WiFi parser or the local parser according to the "IsFromWiFi" extra. A CountDownTimer driven
 * by the "time" extra, or the start-new button, compares the user's chips with the table boot
 * value. With enough chips it posts 3001 to Playing.uiHandler; otherwise it posts 2020 and 3051 to
 * the Playing and DashBoard handlers, and both paths finish. On destroy the timer is cancelled and
 * image and background resources are cleared across the view tree.
 */
package com.velnobex.callbreak;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that serves as its own click listener for the start-new, leave and close views; every
 * per-seat array here has four entries indexed 0 to 3, and both parsers treat seat 0 as the local
 * user.
 */
public class WinnerScreenSolo extends Activity implements View.OnClickListener {

    /**
     * Created only when the intent carries a "time" extra and otherwise stays null, which is why
     * onDestroy wraps its cancel in a try.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Assigned in onCreate after bindViews and used in onClick to play the button sound.
     */
    private SoundPlayer mSoundPlayer;

    /**
     * Row holding the two buttons; bindViews lifts it off the bottom edge by a scaled 20-unit
     * margin.
     */
    LinearLayout mBottomLinear;
    FrameLayout mAdsFrame;
    Button mBtnStartNew, mBtnLeave;
    private TextView mNextGameStart;
    /**
     * Countdown length in milliseconds, read from the "time" extra; 0 until then.
     */
    int mCountTime = 0;

    /**
     * Read from the "IsFromWiFi" extra; true selects populateFromWiFi, false or absent selects
     * populateFromData.
     */
    boolean mIsFromWiFi = false;
    /**
     * Set to true when seat 0 is among the winners in either parser.
     */
    boolean mIsWinner = false;


    /**
     * Fades a tapped view from full to half opacity.
     */
    private AlphaAnimation mButtonClick = new AlphaAnimation(1F, 0.5F);

    /**
     * Elapsed-realtime stamp of the last accepted click, used by onClick to drop taps within two
     * seconds of it.
     */
    private long lastClickTime = 0;
    private ScreenConfig mScreenConfig = ScreenConfig.getInstance();
    /**
     * Stamped by onDestroy just before releaseViews, which stops working once 8 seconds have
     * passed since this value.
     */
    private long mReleaseStartTime = 0;

    /**
     * Looks up the ad frame and works out an ad image size from the screen width; at 1280 wide the
     * image is 150 by 100 (150*150/224 = 100, truncated) with 15-pixel margins.
     */
    private void layoutAdsFrame() {

        mAdsFrame = (FrameLayout) findViewById(R.id.ads_frame);
        // Amounts to about screenWidth*80/1280, but the two integer divisions truncate separately;
        // at 1280 wide this is 232, then 80.
        int AdsFrameMarginBottom = (mScreenConfig.screenWidth * 232 / 1280) * 80 / 232;
        RelativeLayout.LayoutParams lpAdsFrame = (RelativeLayout.LayoutParams) mAdsFrame.getLayoutParams();

        int AdImageWidth = mScreenConfig.screenWidth * 150 / 1280;
        int AdImageHeight = AdImageWidth * 150 / 224;

        FrameLayout.LayoutParams lpAd = new FrameLayout.LayoutParams(AdImageWidth, AdImageHeight, Gravity.LEFT | Gravity.BOTTOM);
        lpAd.bottomMargin = mScreenConfig.screenWidth * 15 / 1280;
        lpAd.leftMargin = mScreenConfig.screenWidth * 15 / 1280;


    }

    /**
     * Runs only when the "time" extra exists. It shows the next-game message with the seconds put
     * in place of "##" and starts a timer that ticks once a second. onCreate calls it last, after
     * the populate branch has hidden mNextGameStart, so the message becomes visible again only for
     * timed games.
     */
    private void startCountdown() {
        if (getIntent().getExtras().containsKey("time")) {

            mCountTime = getIntent().getExtras().getInt("time");
            mNextGameStart.setVisibility(View.VISIBLE);
            // Whole seconds, zero-padded to two digits: 5000 ms gives "05" and 10000 ms gives
            // "10".
            String resText = getResources().getString(R.string.next_game_starts).replace("##", String.format("%02d", mCountTime / 1000));
            mNextGameStart.setText(resText);

            // The 20 ms pad keeps each tick's remaining time a little above a whole second, so
            // integer division by 1000 does not skip a second because of tick lag: 10020 shows 10,
            // then about 9020 shows 9.
            mCountDownTimer = new CountDownTimer(mCountTime + 20, 1000) {

                // Redraws the message on every tick from the remaining milliseconds, truncated to
                // whole seconds.
                @Override
                public void onTick(long millisUntilFinished) {
                    String resText = getResources().getString(R.string.next_game_starts).replace("##", String.format("%02d", millisUntilFinished / 1000));
                    mNextGameStart.setText(resText);
                }

                // When time runs out, applies the same chip check as the start-new button: enough
                // chips starts the next round; otherwise both handlers are notified and the screen
                // closes.
                @Override
                public void onFinish() {

                    long userChips = PreferenceManager.getChips();
                    // The boot value is narrowed to int before it is compared with the long chip
                    // count.
                    int boot_value = (int) mScreenConfig.bootValue;

                    Logger.log(">>>>>  user chips = " + userChips + " table bootvalue = " + boot_value);

                    // Equality passes: 1000 chips against a 1000 boot value starts a new round,
                    // while 999 does not.
                    if (userChips >= boot_value) {
                        Logger.log(">>>>>  new round started");
                        startNewRound();

                    } else {
                        Logger.log(">>>>>  not enough chips");

                        // Each handler field is checked for null and skipped if absent, so the
                        // screen still closes when the other screen has no handler.
                        if (Playing.uiHandler != null) {
                            Message msg = new Message();
                            msg.what = 2020;
                            Playing.uiHandler.sendMessage(msg);
                        }
                        if (DashBoard.mainHandler != null) {
                            Message msg = new Message();
                            msg.what = 3051;
                            DashBoard.mainHandler.sendMessage(msg);
                        }


                        // Slides this screen out with the same animation pair that every close
                        // path in this class uses.
                        finish();
                        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);


                    }
                }
            }.start();

        }
    }


    /**
     * Per-seat views created and filled by bindViews; the populate methods write into them, so
     * bindViews must run first.
     */
    private TextView[] mUserName;
    private TextView[] mUserScore;
    private TextView[] mUserTotal;
    private ProgressBar[] mProgressBar;
    private ImageView[] mUserTag;
    private ImageView[] mUserImage;

    /**
     * Trophy images stay hidden until a parser marks their seat as a winner.
     */
    private ImageView[] mUserTrophy;
    /*
     * For WiFi case
     */


    private void populateFromWiFi() {
        // Parses the WiFi result. "data.win" is an array of seat keys that may name several
        // winners, names and pictures come from "data.user.s1" to "s4", and chip change and total
        // come from the last entry of "data.result". A missing key or bad number throws into the
        // catch below, and any seats not yet reached keep their layout defaults.
        Logger.log(">>>>>> setWiFiData From onCreate: ");
        if (getIntent().getExtras().containsKey("data")) {
            String jsonString = getIntent().getExtras().getString("data");

            Logger.log(">>>> json :: " + jsonString.toString());

            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject data = jsonObject.getJSONObject("data");
                Logger.log(">>>> data :: " + data.toString());



                JSONArray winnersAll = data.getJSONArray("win");
                Logger.log(">>>> result :: " + winnersAll.toString());

                ArrayList<Integer> winnerAllArray = new ArrayList<Integer>();
                for (int i = 0; i < winnersAll.length(); i++) {
                    // Seat keys look like "g3": removing the "g" and subtracting one gives the
                    // zero-based seat, here 2.
                    int winner = Integer.parseInt(winnersAll.get(i).toString().replace("g", "")) - 1;
                    winnerAllArray.add(winner);
                    Logger.log(">>>> winner of round is " + winner);
                }

                Logger.log(">>>> Total Winner (winnerAll Array) :: " + winnerAllArray.toString());


                // The loop always covers four seats, so the JSON needs "s1" to "s4" and "g1" to
                // "g4" entries for it to finish.
                for (int i = 0; i < 4; i++) {


                    // Seat 0 shows the locally stored name and picture instead of the JSON entry,
                    // but the JSON name is still read for the log, so that key must exist.
                    if (i == 0) {
                        mUserName[i].setText(PreferenceManager.getUserName());

                        Logger.log(">>>> Player Name :: " + i + " = " + data.getJSONObject("user").getJSONObject("s" + (i + 1)).getString("un"));

                        // A non-empty stored path is decoded and scaled to 256x256; if decoding
                        // returns null the image view is left as laid out. An empty path falls
                        // back to the stored avatar resource.
                        if (!PreferenceManager.getUserPicture().equals("")) {
                            Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                            if (bitmap != null) {
                                bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
                                mUserImage[i].setImageBitmap(bitmap);
                            }
                        } else {

                            mUserImage[i].setImageResource(PreferenceManager.getAvatarImage());
                        }
                    } else {
                        mUserName[i].setText(data.getJSONObject("user").getJSONObject("s" + (i + 1)).getString("un"));

                        Logger.log(">>>> Player Name :: " + i + " = " + data.getJSONObject("user").getJSONObject("s" + (i + 1)).getString("un"));


                        JSONObject playerInfo = data.getJSONObject("user").getJSONObject("s" + (i + 1));
                        // For robots "pp" is a decimal index into ScreenConfig.botAvatars and is
                        // set as the background; for other players it is a Base64 picture decoded
                        // into the image, or empty for the default avatar.
                        if (playerInfo.has("isRobot")) {
                            mUserImage[i].setBackgroundResource(mScreenConfig.botAvatars[Integer.parseInt(playerInfo.getString("pp"))]);
                        } else {


                            if (!playerInfo.getString("pp").equals("")) {
                                Bitmap pictureBitmap = PreferenceManager.decodeBase64Bitmap(playerInfo.getString("pp"));
                                mUserImage[i].setImageBitmap(pictureBitmap);
                            } else {
                                mUserImage[i].setImageResource(PreferenceManager.getAvatarImage());
                            }
                        }

                    }
                    // Every seat first gets a minus sign with its "wc" from the last result entry;
                    // the loop below overwrites this for winners.
                    mUserScore[i].setText("-" + PreferenceManager.formatChipCount(Long.parseLong(data.getJSONArray("result").getJSONObject(data.getJSONArray("result").length() - 1).getJSONObject("g" + (i + 1)).getInt("wc") + "")));


                    for (int j = 0; j < winnerAllArray.size(); j++) {
                        if (winnerAllArray.get(j) == i) {
                            mUserTrophy[i].setVisibility(View.VISIBLE);
                            int winning_chips = data.getJSONArray("result").getJSONObject(data.getJSONArray("result").length() - 1).getJSONObject("g" + (i + 1)).getInt("wc");
                            // Winners split four stakes with integer division: wc 100 with two
                            // winners gives 4*100/2 = 200, shown as +200; with three winners 400/3
                            // gives 133.
                            mUserScore[i].setText("+" + PreferenceManager.formatChipCount(4 * winning_chips / winnerAllArray.size()));

                            if (i == 0) {
                                mIsWinner = true;
                            }
                        }
                    }

                    Logger.log(">>>>>   on winner screen..al boot amount..." + data.getJSONArray("result").getJSONObject(data.getJSONArray("result").length() - 1).getJSONObject("g" + (i + 1)).getInt("wc"));
                    Logger.log(">>>>  total score of user = " + i + " ;;;score = " + data.getJSONArray("result").getJSONObject(data.getJSONArray("result").length() - 1).getJSONObject("g" + (i + 1)).getString("total"));
                    // The total is shown as the raw "total" string from the JSON.
                    mUserTotal[i].setText(data.getJSONArray("result").getJSONObject(data.getJSONArray("result").length() - 1).getJSONObject("g" + (i + 1)).getString("total") + "");

                }
            } catch (Exception ex) {
                Logger.log("_SCORE_SCREEN : exception in fetching winner data");

                ex.printStackTrace();
            }

        }
    }

    /**
     * Local-game parser. "data.win" is a single seat key such as "g2", so exactly one seat, index
     * 1 here, gets the trophy and +4*wc, while every other seat shows -wc. Seats 1 to 3 always
     * take bot avatars from an integer "pp". A thrown exception stops filling at the failing seat.
     */
    private void populateFromData() {
        Logger.log(">>>>>> setData From onCreate: ");
        if (getIntent().getExtras().containsKey("data")) {
            String jsonString = getIntent().getExtras().getString("data");
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray result = data.getJSONArray("result");
                int winnerPlayer = Integer.parseInt(data.getString("win").replace("g", "")) - 1;
                for (int i = 0; i < 4; i++) {

                    if (i == 0) {
                        mUserName[i].setText(PreferenceManager.getUserName());

                        // An empty stored path uses the avatar resource; otherwise the file is
                        // decoded and scaled to 256x256, and a failed decode leaves the view as
                        // laid out.
                        if (PreferenceManager.getUserPicture().equals("")) {
                            mUserImage[i].setImageResource(PreferenceManager.getAvatarImage());
                        } else {
                            Bitmap pictureBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                            if (pictureBitmap != null) {
                                try {
                                    Bitmap bm = Bitmap.createScaledBitmap(pictureBitmap, 256, 256, false);
                                    mUserImage[i].setImageBitmap(bm);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        mUserName[i].setText(data.getJSONObject("user").getJSONObject("s" + (i + 1)).getString("un"));
                        // "pp" is read as an integer index into botAvatars, so an out-of-range
                        // value throws and ends the loop here.
                        mUserImage[i].setBackgroundResource(mScreenConfig.botAvatars[data.getJSONObject("user").getJSONObject("s" + (i + 1)).getInt("pp")]);
                    }
                    if(winnerPlayer == i){
                        mUserTrophy[i].setVisibility(View.VISIBLE);
                    }
                    // The single winner takes four stakes: wc 250 shows +1000.
                    if (winnerPlayer == i) {
                        int winning_chips = result.getJSONObject(result.length() - 1).getJSONObject("g" + (i + 1)).getInt("wc");
                        mUserScore[i].setText("+" + PreferenceManager.formatChipCount(winning_chips * 4));
                        mIsWinner = true;
                    } else {
                        // Losing seats show their own "wc" with a minus sign.
                        mUserScore[i].setText("-" + PreferenceManager.formatChipCount(result.getJSONObject(result.length() - 1).getJSONObject("g" + (i + 1)).getInt("wc")));
                    }
                    Logger.log(">>>>>   on winner screen..al boot amount..." + result.getJSONObject(result.length() - 1).getJSONObject("g" + (i + 1)).getInt("wc"));
                    mUserTotal[i].setText(result.getJSONObject(result.length() - 1).getJSONObject("g" + (i + 1)).getString("total") + "");
                }
            } catch (Exception ex) {
                Logger.log("_SCORE_SCREEN : exception in fetching winner data");
                ex.printStackTrace();
            }

        }
    }

    /**
     * Finds every view, wires the click listeners and sizes everything from a 1280x720 design.
     * Widths scale by screenWidth/1280, most heights by screenHeight/720, and fixed-ratio heights
     * derive from the scaled width. Must run before either populate method, since they write into
     * the arrays created here.
     */
    private void bindViews() {

        LinearLayout mBootFrame = (LinearLayout) findViewById(R.id.boot_value_frame);
        TextView mBootValue = (TextView) findViewById(R.id.boot_value_text);
        TextView mBootText = (TextView) findViewById(R.id.boot_value_text_title);

        mBottomLinear = (LinearLayout) findViewById(R.id.bottomLinear);
        TextView mPointValue = (TextView) findViewById(R.id.point_value_text);
        TextView mPointText = (TextView) findViewById(R.id.point_value_text_title);
        TextView mScoreText = (TextView) findViewById(R.id.text_result_title);
        TextView mTitle = (TextView) findViewById(R.id.solo_tournament_title);

        ImageView mTitleBottomLine = (ImageView) findViewById(R.id.title_bottom_line);


        LinearLayout mScoreFrame = (LinearLayout) findViewById(R.id.score_frame);
        LinearLayout mUserPictureLinear = (LinearLayout) findViewById(R.id.user_picture_linear);

        RelativeLayout[] mUserFrame = new RelativeLayout[4];
        mUserFrame[0] = (RelativeLayout) findViewById(R.id.user1);
        mUserFrame[1] = (RelativeLayout) findViewById(R.id.user2);
        mUserFrame[2] = (RelativeLayout) findViewById(R.id.user3);
        mUserFrame[3] = (RelativeLayout) findViewById(R.id.user4);

        mUserImage = new ImageView[4];
        mUserImage[0] = (ImageView) findViewById(R.id.user1_pic);
        mUserImage[1] = (ImageView) findViewById(R.id.user2_pic);
        mUserImage[2] = (ImageView) findViewById(R.id.user3_pic);
        mUserImage[3] = (ImageView) findViewById(R.id.user4_pic);

        mProgressBar = new ProgressBar[4];
        mProgressBar[0] = (ProgressBar) findViewById(R.id.user1_pic_loader);
        mProgressBar[1] = (ProgressBar) findViewById(R.id.user2_pic_loader);
        mProgressBar[2] = (ProgressBar) findViewById(R.id.user3_pic_loader);
        mProgressBar[3] = (ProgressBar) findViewById(R.id.user4_pic_loader);

        mUserTag = new ImageView[4];
        mUserTag[0] = (ImageView) findViewById(R.id.user1_tag);
        mUserTag[1] = (ImageView) findViewById(R.id.user2_tag);
        mUserTag[2] = (ImageView) findViewById(R.id.user3_tag);
        mUserTag[3] = (ImageView) findViewById(R.id.user4_tag);

        mUserTrophy = new ImageView[4];
        mUserTrophy[0] = (ImageView) findViewById(R.id.user1_trophy);
        mUserTrophy[1] = (ImageView) findViewById(R.id.user2_trophy);
        mUserTrophy[2] = (ImageView) findViewById(R.id.user3_trophy);
        mUserTrophy[3] = (ImageView) findViewById(R.id.user4_trophy);

        mUserName = new TextView[4];
        mUserName[0] = (TextView) findViewById(R.id.user1_name);
        mUserName[1] = (TextView) findViewById(R.id.user2_name);
        mUserName[2] = (TextView) findViewById(R.id.user3_name);
        mUserName[3] = (TextView) findViewById(R.id.user4_name);


        LinearLayout mScoreLinear = (LinearLayout) findViewById(R.id.score_linear);
        mUserScore = new TextView[4];
        mUserScore[0] = (TextView) findViewById(R.id.user1_score);
        mUserScore[1] = (TextView) findViewById(R.id.user2_score);
        mUserScore[2] = (TextView) findViewById(R.id.user3_score);
        mUserScore[3] = (TextView) findViewById(R.id.user4_score);

        ImageView[] mChipsIcon = new ImageView[4];
        mChipsIcon[0] = (ImageView) findViewById(R.id.user1_chips_icon);
        mChipsIcon[1] = (ImageView) findViewById(R.id.user2_chips_icon);
        mChipsIcon[2] = (ImageView) findViewById(R.id.user3_chips_icon);
        mChipsIcon[3] = (ImageView) findViewById(R.id.user4_chips_icon);

        LinearLayout mTotalLinear = (LinearLayout) findViewById(R.id.total_linear);
        mUserTotal = new TextView[4];
        mUserTotal[0] = (TextView) findViewById(R.id.user1_total);
        mUserTotal[1] = (TextView) findViewById(R.id.user2_total);
        mUserTotal[2] = (TextView) findViewById(R.id.user3_total);
        mUserTotal[3] = (TextView) findViewById(R.id.user4_total);

        mBtnStartNew = (Button) findViewById(R.id.button_start_new);
        mBtnLeave = (Button) findViewById(R.id.button_leave);

        mBtnStartNew.setOnClickListener(this);
        mBtnLeave.setOnClickListener(this);

        mNextGameStart = (TextView) findViewById(R.id.next_round_message);
        ImageView ivClose = (ImageView) findViewById(R.id.close_button);
        ivClose.setVisibility(View.INVISIBLE);
        ivClose.setOnClickListener(this);

        ScreenConfig sc = ScreenConfig.getInstance();


        // On a 1920-wide screen this gives 1920*320/1280 = 480 wide and 480*103/320 = 154 high
        // after truncation.
        int BOOT_FRAME_WIDTH = sc.screenWidth * 320 / 1280;
        int BOOT_FRAME_HEIGHT = BOOT_FRAME_WIDTH * 103 / 320;

        RelativeLayout.LayoutParams mBootFrameParams = new RelativeLayout.LayoutParams(BOOT_FRAME_WIDTH, BOOT_FRAME_HEIGHT);
        mBootFrame.setLayoutParams(mBootFrameParams);

        // The close view is square: 80 units of a 1280 width, e.g. 120 pixels on a 1920-wide
        // screen.
        int CLOSE_BUTTON_WIDTH = sc.screenWidth * 80 / 1280;
        RelativeLayout.LayoutParams mCloseButtonParams = (RelativeLayout.LayoutParams) ivClose.getLayoutParams();
        mCloseButtonParams.width = CLOSE_BUTTON_WIDTH;
        mCloseButtonParams.height = CLOSE_BUTTON_WIDTH;
        mCloseButtonParams.rightMargin = sc.screenWidth * 20 / 1280;
        mCloseButtonParams.topMargin = sc.screenHeight * 10 / 720;


        RelativeLayout.LayoutParams mTitleLayoutParams = (RelativeLayout.LayoutParams) mScoreText.getLayoutParams();
        mTitleLayoutParams.topMargin = sc.screenHeight * 40 / 1280;
        final RelativeLayout.LayoutParams mTitleBottomLineParams = (RelativeLayout.LayoutParams) mTitleBottomLine.getLayoutParams();
        int TITLE_BOTTOM_LINE_WIDTH = sc.screenWidth * 543 / 1280;
        // Keeps the 543:30 ratio of the title underline; at 1280 wide it is 543 by 30.
        int TITLE_BOTTOM_LINE_HEIGHT = TITLE_BOTTOM_LINE_WIDTH * 30 / 543;

        mTitleBottomLineParams.width = TITLE_BOTTOM_LINE_WIDTH;
        mTitleBottomLineParams.height = TITLE_BOTTOM_LINE_HEIGHT;

        RelativeLayout.LayoutParams mFrameParams = (RelativeLayout.LayoutParams) mScoreFrame.getLayoutParams();
        // The score frame takes 920/1280 of the screen width, 1380 pixels on a 1920-wide screen.
        mFrameParams.width = sc.screenWidth * 920 / 1280;
        mFrameParams.topMargin = sc.screenHeight * 20 / 720;
        LinearLayout.LayoutParams mPictureParams = (LinearLayout.LayoutParams) mUserPictureLinear.getLayoutParams();
        mFrameParams.topMargin = sc.screenHeight * 20 / 720;
        mFrameParams.bottomMargin = sc.screenHeight * 10 / 720;


        LinearLayout.LayoutParams mScorePanelParams = (LinearLayout.LayoutParams) mScoreLinear.getLayoutParams();
        mScorePanelParams.height = sc.screenHeight * 90 / 720;


        int CHIPS_WIDTH = sc.screenWidth * 27 / 1280;
        for (int i = 0; i < 4; i++) {
            LinearLayout.LayoutParams chipsParams = (LinearLayout.LayoutParams) mChipsIcon[i].getLayoutParams();
            chipsParams.width = CHIPS_WIDTH;
            chipsParams.height = CHIPS_WIDTH;
            chipsParams.topMargin = sc.screenHeight * 2 / 720;
        }

        LinearLayout.LayoutParams mTotalParams = (LinearLayout.LayoutParams) mTotalLinear.getLayoutParams();
        mTotalParams.height = sc.screenHeight * 60 / 720;

        LinearLayout.LayoutParams buttonLeaveParams = (LinearLayout.LayoutParams) mBtnLeave.getLayoutParams();
        int BUTTON_WIDTH = sc.screenWidth * 260 / 1280;
        // Height keeps the 260:80 button ratio; at 1280 wide the button is 260 by 80.
        int BUTTON_HEIGHT = BUTTON_WIDTH * 80 / 260;
        buttonLeaveParams.height = BUTTON_HEIGHT;
        buttonLeaveParams.width = BUTTON_WIDTH;


        LinearLayout.LayoutParams buttonNewParams = (LinearLayout.LayoutParams) mBtnStartNew.getLayoutParams();
        BUTTON_WIDTH = sc.screenWidth * 260 / 1280;
        BUTTON_HEIGHT = BUTTON_WIDTH * 80 / 260;
        buttonNewParams.height = BUTTON_HEIGHT;
        buttonNewParams.width = BUTTON_WIDTH;
        buttonNewParams.leftMargin = buttonNewParams.rightMargin = sc.screenWidth * 30 / 1280;


        LinearLayout.LayoutParams mNextGameStartParams = (LinearLayout.LayoutParams) mNextGameStart.getLayoutParams();
        int MESSAGE_WIDTH = sc.screenWidth * 550 / 1280;
        // At 1280 wide the message is 550 wide and 550*70/750 = 51 high.
        int MESSAGE_HEIGHT = MESSAGE_WIDTH * 70 / 750;

        mNextGameStartParams.height = MESSAGE_HEIGHT;
        mNextGameStartParams.width = MESSAGE_WIDTH;


        // Profile frames are square; at 1280 wide they are 100 pixels, with picture margins of 8
        // below, 3 above and 5 on each side.
        int PROFILE_WIDTH = (sc.screenWidth * 100 / 1280);
        int PROFILE_TOP_MARGIN = PROFILE_WIDTH * 8 / 100;
        int PROFILE_BOTTOM_MARGIN = PROFILE_WIDTH * 3 / 100;
        int PROFILE_SIDE_MARGIN = PROFILE_WIDTH * 5 / 100;

        int TAG_WIDTH = sc.screenWidth * 64 / 1280;
        int TAG_HEIGHT = TAG_WIDTH * 65 / 64;


        int TROPHY_WIDTH = sc.screenWidth * 50 / 1280;
        int TROPHY_TOP_MARGIN = TROPHY_WIDTH * -15 / 50;
        int TROPHY_BOTTOM_MARGIN = TROPHY_WIDTH * -20 / 50;
        int TROPHY_IMAGE_WIDTH = sc.screenWidth * 46 / 1280;
        int TROPHY_IMAGE_HEIGHT = TROPHY_IMAGE_WIDTH * 46 / 54;
        // Negative, so the trophy overlaps the frame's left edge; at 1280 wide the image is 46 by
        // 39 (46*46/54, truncated) with a -20 left margin.
        int TROPHY_SIDE_MARGIN = TROPHY_IMAGE_WIDTH * -20 / 46;

        FontHelper fh = new FontHelper(getApplicationContext());


        int mPictureLoaderPadding = sc.screenWidth * 25 / 1280;

        for (int i = 0; i < mUserFrame.length; i++) {
            LinearLayout.LayoutParams mUserFrameParams = (LinearLayout.LayoutParams) mUserFrame[i].getLayoutParams();
            mUserFrameParams.width = PROFILE_WIDTH;
            mUserFrameParams.height = PROFILE_WIDTH;


            RelativeLayout.LayoutParams mUserPicParams = (RelativeLayout.LayoutParams) mUserImage[i].getLayoutParams();
            mUserPicParams.bottomMargin = PROFILE_TOP_MARGIN;
            mUserPicParams.topMargin = PROFILE_BOTTOM_MARGIN;
            mUserPicParams.leftMargin = PROFILE_SIDE_MARGIN;
            mUserPicParams.rightMargin = PROFILE_SIDE_MARGIN;


            mProgressBar[i].setPadding(mPictureLoaderPadding, mPictureLoaderPadding, mPictureLoaderPadding, mPictureLoaderPadding);


            RelativeLayout.LayoutParams mTagParams = (RelativeLayout.LayoutParams) mUserTag[i].getLayoutParams();
            mTagParams.height = TAG_HEIGHT;
            mTagParams.width = TAG_WIDTH;

            RelativeLayout.LayoutParams mTrophyParams = (RelativeLayout.LayoutParams) mUserTrophy[i].getLayoutParams();
            mTrophyParams.height = TROPHY_IMAGE_HEIGHT;
            mTrophyParams.width = TROPHY_IMAGE_WIDTH;
            mTrophyParams.leftMargin = TROPHY_SIDE_MARGIN;

            // Sizes are given in raw pixels from ScreenConfig's scaled font size, so the device's
            // font scale setting does not change them.
            mUserName[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(22F));
            mUserName[i].setTypeface(fh.typeface);


            mUserScore[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(30F));
            mUserScore[i].setTypeface(fh.typeface);

            mUserTotal[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(30F));
            mUserTotal[i].setTypeface(fh.typeface);
        }

        RelativeLayout.LayoutParams mBottomLinearParams = (RelativeLayout.LayoutParams) mBottomLinear.getLayoutParams();
        mBottomLinearParams.bottomMargin = sc.getScaledSize(20);


        mBootValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getLabelFontSize(24F));
        mBootText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getLabelFontSize(24F));
        mPointValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getLabelFontSize(24F));
        mPointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getLabelFontSize(24F));

        mScoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(50F));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(30F));
        mBtnLeave.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(22F));
        mBtnStartNew.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(22F));
        mNextGameStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, sc.getFontSize(27F));



        mBootValue.setTypeface(fh.typeface, Typeface.BOLD);
        mBootText.setTypeface(fh.typeface, Typeface.BOLD);
        mPointValue.setTypeface(fh.typeface, Typeface.BOLD);
        mPointText.setTypeface(fh.typeface, Typeface.BOLD);

        mScoreText.setTypeface(fh.typeface);
        mTitle.setTypeface(fh.typeface);
        mBtnLeave.setTypeface(fh.typeface);
        mBtnStartNew.setTypeface(fh.typeface);
        mNextGameStart.setTypeface(fh.typeface);


        // Boot and point labels come from string extras; if the extras bundle is null the lookup
        // throws and the whole boot frame is hidden instead.
        try {
            Bundle bundle = getIntent().getExtras();

            mBootValue.setText(bundle.getString("boot"));
            mPointValue.setText(bundle.getString("points"));

        } catch (Exception ex) {
            mBootFrame.setVisibility(View.GONE);
        }

    }


    /**
     * Asks the Playing screen to start the next round by posting 3001 if its handler exists, then
     * closes this screen with the slide-out transition; without a handler the screen still closes.
     */
    private void startNewRound() {

        if (Playing.uiHandler != null) {
            Message msg = new Message();
            msg.what = 3001;
            Playing.uiHandler.sendMessage(msg);
        }

        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }


    /**
     * Walks the view tree depth first, last child first, and clears each ImageView's image and
     * each leaf view's background by setting resource 0, so the drawables they hold can be
     * released. Each leaf is wrapped in its own try, so one failing view does not stop the walk.
     */
    public void releaseViews(ViewGroup container) {
        // Time budget: once 8000 ms have passed since onDestroy stamped mReleaseStartTime, every
        // later call returns at once, which cuts off the rest of the walk.
        if (SystemClock.elapsedRealtime() - mReleaseStartTime > 8000) {
            Logger.log("_RELEASING_MEMORY : returning");
            return;
        }

        if (container == null) {
            return;
        }

        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            View child = container.getChildAt(i);
            // ViewGroups are recursed into but not cleared themselves; only leaf views lose their
            // image and background.
            if (child instanceof ViewGroup) {
                releaseViews((ViewGroup) child);
            } else if (child != null) {
                try {

                    if (child instanceof ImageView) {
                        try {
                            ((ImageView) child).setImageResource(0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    child.setBackgroundResource(0);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Back presses are consumed with no action, so the screen can only be left through the buttons
     * or the countdown.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Drops clicks that come within two seconds of the last accepted one, animates the tapped
     * view, then handles start-new with the same chip check as the countdown, or leave, which just
     * closes.
     */
    @Override
    public void onClick(View v) {
        // A tap 1500 ms after the last accepted one is dropped; a tap at 2000 ms or later is
        // accepted and resets the stamp.
        if (SystemClock.elapsedRealtime() - lastClickTime<2*1000) return;
        lastClickTime    = SystemClock.elapsedRealtime();

        v.startAnimation(mButtonClick);

        switch (v.getId()) {
            case R.id.button_start_new: {
                v.startAnimation(mButtonClick);
                mSoundPlayer.playButtonClick();

               long userChips = PreferenceManager.getChips();
                int boot_value = (int) mScreenConfig.bootValue;

                Logger.log(">>>>>  user chips = " + userChips + " table bootvalue = " + boot_value);

                // Equality passes here as in the countdown: chips equal to the boot value start a
                // new round.
                if (userChips >= boot_value) {
                    Logger.log(">>>>>  new round started");
                    startNewRound();

                } else {
                    Logger.log(">>>>>  not enough chips");

                    if (Playing.uiHandler != null) {
                        Message msg = new Message();
                        msg.what = 2020;
                        Playing.uiHandler.sendMessage(msg);
                    }
                    if (DashBoard.mainHandler != null) {
                        Message msg = new Message();
                        msg.what = 3051;
                        DashBoard.mainHandler.sendMessage(msg);
                    }

                    if (!mIsFromWiFi) {
                    }
                    finish();
                    overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

                }
                break;
            }
            case R.id.button_leave: {
                v.startAnimation(mButtonClick);
                mSoundPlayer.playButtonClick();

                // Leave closes without posting any handler message.
                finish();

                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                break;
            }

        }

    }




    /**
     * Order matters: setContentView comes before bindViews so the lookups succeed, bindViews
     * before populating so the arrays exist, and startCountdown last so it can show the message
     * again after the populate branch hid it. With no extras, neither parser runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.winner_screen_solo);
        mScreenConfig.logEvent("WINNER_SCREEN", "ONCREATE", "");

        bindViews();

        this.mSoundPlayer = SoundPlayer.getInstance(getApplicationContext());
        if (getIntent().getExtras() != null) {

            {
                if (getIntent().getExtras().containsKey("IsFromWiFi")) {
                    mIsFromWiFi = getIntent().getExtras().getBoolean("IsFromWiFi");
                }
                // Both branches make the same visibility changes and differ only in which parser
                // they call.
                if (mIsFromWiFi) {
                    Logger.log(">>>>>> IsFromWiFi in on create: " + mIsFromWiFi);
                    mNextGameStart.setVisibility(View.GONE);
                    mBtnStartNew.setVisibility(View.VISIBLE);
                    mBtnLeave.setVisibility(View.VISIBLE);
                    populateFromWiFi();
                } else {
                    Logger.log(">>>>>> IsFromWiFi in on create: " + mIsFromWiFi);
                    mNextGameStart.setVisibility(View.GONE);
                    mBtnStartNew.setVisibility(View.VISIBLE);
                    mBtnLeave.setVisibility(View.VISIBLE);
                    populateFromData();
                }
            }
        }

        layoutAdsFrame();
        startCountdown();


    }

    /**
     * Cancels the countdown, then stamps the start time and clears resources in the tree under
     * main_layout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

      try {
            // Throws when no "time" extra created the timer; the catch absorbs that so the
            // resource release below still runs.
            mCountDownTimer.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Stamped right before the walk, so releaseViews measures its 8-second budget from
            // this point.
            mReleaseStartTime = SystemClock.elapsedRealtime();
            Logger.log("_RELEASING_MEMORY : start " + mReleaseStartTime);
            releaseViews((RelativeLayout) findViewById(R.id.main_layout));

            Logger.log("_RELEASING_MEMORY : time taken " + (SystemClock.elapsedRealtime() - mReleaseStartTime));
        } catch (Exception ex) {
            Logger.log("_RELEASING_MEMORY : start exception occured");
            ex.printStackTrace();
        }
    }

    /**
     * Only calls the superclass; nothing here stops the countdown, so it keeps running while the
     * screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

}
