/*
 * Runs the game's main menu screen: it lays out every control by scaling 1280x720 reference sizes
 * to the real screen, sends taps to the store, profile, settings, table and game screens, and
 * picks a quick-play boot amount from the chip balance. Alongside the UI it keeps a Google Play
 * Games connection whose callbacks drive one cloud save slot. A load compares play counts to
 * decide between importing the remote stats and uploading the local ones, and every save writes a
 * JSON snapshot built from PreferenceManager values. onCreate must run first: it stores the screen
 * size in ScreenConfig, wires billing, binds views, replaces the static mainHandler with a
 * dispatcher keyed on message codes, and decides whether to open the daily bonus screen. The
 * static fields apiClient, cloudStorage, appContext, coverBitmap and mainHandler are shared with
 * the static save path and with other screens, and onDestroy sets mainHandler to null.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.example.games.basegameutils.BaseGameUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.purchase.client.PurchaseClient;
import com.utils.BubbleView;
import com.utils.CircularImageView;
import com.utils.CloudSaveHelper;
import com.utils.ConfettiView;
import com.utils.DailyBonusStore;
import com.utils.FireworksView;
import com.utils.FontHelper;
import com.utils.GameConstants;
import com.utils.Logger;
import com.utils.NotifyUser;
import com.utils.OnClearFromRecentService;
import com.utils.PreferenceManager;
import com.utils.ProgressDialogHelper;
import com.utils.RibbonView;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import com.utils.StarView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every dashboard control and as both the connection and the
 * failure listener for the Games client built in onCreate, so onClick, onConnected,
 * onConnectionFailed and onConnectionSuspended all run on this one instance.
 */
public class DashBoard extends Activity implements OnClickListener, ConnectionCallbacks,
        OnConnectionFailedListener {

    /**
     * Created in onCreate; while it is null, buildSaveJson returns an empty string and saveToCloud
     * skips the upload. The load and update paths read and write local stats through it.
     */
    public static CloudSaveHelper cloudStorage;
    /**
     * Built in onCreate with this activity as both callbacks. It is static so the static
     * saveToCloud and resolveSnapshotConflict can reach it from background threads, where they
     * block on its results with await.
     */
    public static GoogleApiClient apiClient;
    /**
     * Replaced wholesale by each getStats call in buildSaveJson and loadFromCloudData rather than
     * merged; loadFromCloudData reads the local play count from it.
     */
    static HashMap<String, String> cachedData = new HashMap<String, String>();
    /**
     * Handed to BaseGameUtils.resolveConnectionFailure as the request code for the sign-in
     * resolution, and matched in onActivityResult to clear the error flags and reconnect.
     */
    private static int signInRequestCode = 6005;
    /**
     * Matched in onActivityResult, where a result of 10001 for this code disconnects the Games
     * client.
     */
    private static int billingRequestCode = 6018;
    @SuppressLint("StaticFieldLeak")
    static Context appContext;
    /**
     * Cover image attached to each committed snapshot. refreshChipsAndAvatar and onResume set it,
     * and saveToCloud decodes the avatar resource into it only when it is still null.
     */
    private static Bitmap coverBitmap;
    @SuppressLint("StaticFieldLeak")
    public static Handler mainHandler = new Handler();
    ConfettiView confettiView;
    StarView starView;
    FireworksView fireworksView;
    RibbonView ribbonView;
    BubbleView bubbleView;
    DailyBonusStore dailyBonusStore;
    RotateAnimation spinAnimUp;
    RotateAnimation spinAnimDown;
    RotateAnimation spinAnimIdle;
    PurchaseClient billingClient;
    AlarmManager alarmManager;
    ImageView adsImage;
    String selectedShareApp;
    Animation fadeInAnim;
    private FrameLayout mainFrame;
    private FrameLayout profileFrame;
    private TextView profileName;
    private CircularImageView profileImage;
    private ProgressBar picLoader;
    private ImageView playNowIcon, playOnTableIcon;
    private Button chipButton;
    private TextView addedChipsText;
    private LinearLayout topMenuRight;
    private ImageView helpButton;
    private ImageView leaderboardButton;
    private ImageView settingButton;
    private ImageView playNormalButton;
    private ImageView playOnTableButton;
    private ImageView howToPlayButton;
    private ImageView removeAdsImage;
    /**
     * Raw bytes read from the last loaded snapshot, decoded to a string in loadFromSnapshot.
     */
    private byte[] snapshotBytes;
    private IInAppBillingService billingService;
    private Dialog signInDialog;
    private Dialog buyChipsDialog, outOfChipsDialog, infoDialog;
    private Dialog videoAdDialog;
    private ProgressDialogHelper progressDialog;
    /**
     * connectionErrorShown makes onConnectionFailed return early once a resolution has been tried,
     * until onActivityResult for the sign-in code clears it. firstConnect, and resolvingError when
     * set, let a failure try a resolution. loadPending is set in onCreate and cleared when
     * loadFromSnapshot starts a read: onConnected, onConnectionFailed and checkConnectAndLoad load
     * only while it is true, and onStart reconnects only once it is false.
     */
    private boolean connectionErrorShown = false, firstConnect = true, loadPending, resolvingError = false, chipsCollected;
    private Handler uiHandler = new Handler();
    /**
     * onClick ignores taps within 1200 ms of this time. onResume may set it 500 ms in the future,
     * which blocks taps for 1700 ms after the resume.
     */
    private long lastClickTime = 0;
    /**
     * Set in onDestroy just before releaseViewImages; the recursion stops at any level once more
     * than 8000 ms have passed since this time.
     */
    private long releaseStartTime = 0;
    /**
     * One fade shared by every clicked view and dialog button; starting it on a view restarts it
     * there.
     */
    private AlphaAnimation clickFade = new AlphaAnimation(1.0F, 0.5F);
    private Timer cleanupTimer = null;
    private IabHelper billingHelper;
    ImageView playWifiButton;
    ServiceConnection billingConnection;
    TextView versionText;
    Timer backgroundTimer;
    ImageView videoAdFrame, shareFrame;
    FrameLayout rateUsFrame;
    Animation magicBoxAnim, specialAnim, shakeAnim;
    FontHelper fontHelper;
    SoundPlayer soundManager;
    Point confettiPoint, starPoint, fireworksPoint, ribbonPoint, bubblePoint;
    /**
     * Ten coin images, created hidden in bindViews and given a single shared size and position in
     * layoutViews.
     */
    ImageView[] coinViews = new ImageView[10];
    /**
     * Set in onCreate from bootValues at gameSettings.bootIndex, so that index must stay within 0
     * to 3.
     */
    int bonusDelay = 0;
    boolean isPaused = false;
    ScreenConfig gameSettings = ScreenConfig.getInstance();
    /**
     * Rows from DailyBonusStore, each a map of date, month, year and day-of-year strings under the
     * gameSettings key names. saveInsertedDate writes them and isDailyBonusCollected matches
     * against them.
     */
    ArrayList<HashMap<String, String>> collectedBonuses = new ArrayList<>();
    boolean firstLaunch = true;
    Bundle responseBundle = new Bundle();
    /**
     * Product ids. Owning any one of them marks ads as removed in inventoryListener, and
     * initInAppLocalization lower-cases them for the details query.
     */
    String[] inAppSkus = {"callbreak4", "callbreak3", "callremoveads"};
    boolean alreadyRated = false;
    int bootValues[] = {120, 240, 480, 960};
    /**
     * Tier label chosen together with the boot value in playNormal.
     */
    String bootLabel = "";
    Dialog exitDialog = null;
    Random random = new Random();


    // Snapshot name
    private static String snapshotName() {
        // saveToCloud and loadFromSnapshot both open this fixed name, so every device on the same
        // account reads and writes one shared save slot.
        return "CallBreak-" + String.valueOf(0);
    }

    /**
     * Receives the inventory query that initInAppBilling starts. A failed result shows an error
     * dialog and stops; otherwise the first owned product in inAppSkus marks the purchase as
     * restored and ads as removed. A null inventory, or any other exception inside the loop, is
     * swallowed and leaves both flags as they were.
     */
    IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result != null && result.isFailure()) {
                showError("Failed to query inventory: " + result);
                return;
            }
            try {
                for (String SKU : inAppSkus) {
                    if (inventory.hasPurchase(SKU)) {
                        PreferenceManager.setRestored(true);
                        PreferenceManager.setRemoveAdPackPurchased(true);
                        // One owned product is enough, so the loop stops at the first match.
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }

    };

    /**
     * Sizes are given in 1280x720 reference pixels, passed through scaledTextSize and applied as
     * raw pixels, so text follows the screen size rather than the density. The views must already
     * be found, which bindViews does before calling this.
     */
    private void applyTextStyles() {
        profileName.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        chipButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(32.0F));
        addedChipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(32.0F));
        versionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(25.0F));
        profileName.setTypeface(FontHelper.typeface);
        addedChipsText.setTypeface(FontHelper.typeface);
        chipButton.setTypeface(FontHelper.typeface);
        versionText.setTypeface(FontHelper.typeface);
    }

    // Share the app link through one of the allowed apps.
    private void shareApp() {
        // Builds a plain-text send intent, lists every activity that can take it, and keeps only
        // those whose visible label equals an entry of gameSettings.shareAppNames, ignoring case;
        // the survivors fill a ShareAdapter dialog. If no label matches, the dialog opens with an
        // empty list. Choosing an entry starts the share timer and launches that package with
        // request code 5, which onActivityResult counts toward the share quest on RESULT_OK.
        String shareText = "Join me on World's First Classic Callbreak https://play.google.com/store/apps/details?id=com.velnobex.velnobex";

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
        // Labels come from loadLabel, so matching depends on the user-visible app name in the
        // device's language, not on the package name.
        List<ResolveInfo> appsList = getPackageManager().queryIntentActivities(shareIntent, 0);

        final List<ResolveInfo> filteredApps = new ArrayList<ResolveInfo>();

        for (ResolveInfo resolveInfo : appsList) {
            String appLabel = resolveInfo.loadLabel(getPackageManager()).toString();
            for (int j = 0; j < gameSettings.shareAppNames.length; j++) {
                // The break keeps each app in the list at most once, even if several configured
                // names match it.
                if (gameSettings.shareAppNames[j].equalsIgnoreCase(appLabel)) {
                    filteredApps.add(resolveInfo);
                    break;
                }
            }
        }

        ShareAdapter adapter;
        adapter = new ShareAdapter(DashBoard.this, R.layout.share, filteredApps.toArray());
        AlertDialog.Builder builder = new AlertDialog.Builder(DashBoard.this);
        builder.setTitle("Share Via...");
        builder.setAdapter(adapter,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        ResolveInfo info = (ResolveInfo) adapter.getItem(item);
                        assert info != null;
                        selectedShareApp = info.activityInfo.loadLabel(getPackageManager()).toString();
                        try {
                            // The timer starts before the share app opens, so
                            // gameSettings.shareTimer counts the seconds spent away in it.
                            startShareTimer();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // Pinning the package sends the intent straight to the chosen app
                            // instead of showing the system chooser again.
                            shareIntent.setPackage(info.activityInfo.packageName);
                            startActivityForResult(shareIntent, 5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        // Showing a dialog while the activity is finishing can throw, so the dialog is skipped
        // then.
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * Tries the market URI first; when no app handles it, startActivity throws and the catch opens
     * the web listing instead.
     */
    private void openPlayStore() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.velnobex.velnobex");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.velnobex.velnobex")));
        }
    }

    /**
     * Cancels any running share timer so only one counter runs, resets gameSettings.shareTimer to
     * 0, then ticks every 1000 ms starting after 1 ms. Each tick runs on the Timer thread but
     * posts the increment to uiHandler, so shareTimer changes only on the main thread; after 3
     * ticks it reads 3. The timer stops only on the next share or in onDestroy.
     */
    private void startShareTimer() {
        // start timer
        if (backgroundTimer != null) {
            backgroundTimer.cancel();
        }
        backgroundTimer = new Timer();
        gameSettings.shareTimer = 0;
        backgroundTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        gameSettings.shareTimer += 1;
                        Logger.debug("MMMMMMMMMMM>>> timer " + gameSettings.shareTimer);
                    }
                });
            }
        }, 1L, 1000L);
    }

    private void loadFadeAnimation() {
        fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
    }

    /**
     * Copies the installed versionName into gameSettings, where the feedback email subject reads
     * it, and into the version label. Any failure leaves both as they were.
     */
    private void loadVersionName() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = info.versionName;
            gameSettings.versionName = version;
            versionText.setText("" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sending FeedBack Email.
    private void sendFeedbackEmail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to mail apps. The subject carries
        // gameSettings.versionName, which loadVersionName fills in during onCreate.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                Uri.fromParts("mailto",
                        "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Call Break Offline Feedback(Android V"
                + gameSettings.versionName + " )");
        startActivity(Intent.createChooser(emailIntent,
                "Send email..."));
    }

    /**
     * Picks a boot amount the player can cover three times over. For each tier, the inner loop
     * walks from the last entry down and takes the first entry whose triple fits the chip balance.
     * The outer loop does not stop, so the last tier with any fitting entry wins. With tiers
     * {{100,200},{500,1000}} and 1600 chips, tier 0 gives 200 (600 fits); tier 1 skips 1000 (3000
     * is too big) and gives 500 (1500 fits), so the boot is 500 with the tier 1 label. A non-zero
     * boot starts Playing; otherwise the out-of-chips dialog opens.
     */
    private void playNormal() {
        // This int copy of the balance feeds only the debug logs; the loop uses the long value
        // below.
        int chipCount = (int) PreferenceManager.getChips();
        long tmpBootVal = 0;
        long chips = PreferenceManager.getChips();
        for (int i = 0; i < gameSettings.bootAmounts.length; i++) {
            for (int j = gameSettings.bootAmounts[i].length - 1; j >= 0; j--) {
                // Multiplying by 3L keeps the product in long arithmetic, so large boot amounts
                // cannot overflow int.
                if ((gameSettings.bootAmounts[i][j] * 3L) <= chips) {
                    tmpBootVal = gameSettings.bootAmounts[i][j];
                    bootLabel = gameSettings.bootLabels[i];
                    break;
                }
            }
        }
        // When no entry fits at three times its value but the balance still reaches the first
        // entry of the first tier, that entry is used. With 250 chips and a first entry of 100,
        // 300 does not fit but 250 reaches 100, so the boot is 100.
        if (tmpBootVal == 0 && (chips >= gameSettings.bootAmounts[0][0])) {
            tmpBootVal = gameSettings.bootAmounts[0][0];
            bootLabel = gameSettings.bootLabels[0];
        }

        Logger.debug(">>>>>>  a = " + chipCount + " tempBootValue " + tmpBootVal);
        if (tmpBootVal > 0) {
            // The boot is stored in the shared gameSettings before Playing starts.
            gameSettings.bootValue = tmpBootVal;
            Logger.debug(">>>>>>  a = " + chipCount + " myData.bootValue = " + gameSettings.bootValue);
            Intent i = new Intent(getApplicationContext(), Playing.class);
            startActivity(i);
            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
        } else {
            showOutOfChipsDialog();
        }
    }

    private void openStoreListing() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.velnobex.velnobex");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.velnobex.velnobex")));
        }
    }

    private void openStoreLink() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.velnobex.velnobex");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "com.velnobex.velnobex")));
        }
    }

    /**
     * Builds the dialog once and reuses it afterwards. The first call creates it and always shows
     * it. Later calls show it only if the activity is neither finishing nor destroyed and the
     * dialog is not already up; isDestroyed needs API 17, so older devices check only isFinishing.
     * Each call that shows it rebinds texts, sizes and listeners, so the layout follows the
     * current gameSettings screen size.
     */
    private void showOutOfChipsDialog() {
        boolean show = false;
        try {
            if (outOfChipsDialog == null) {
                outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
                outOfChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                outOfChipsDialog.setContentView(R.layout.alert2);
                outOfChipsDialog.setCancelable(false);
                outOfChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                show = true;
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed() && !outOfChipsDialog.isShowing()) {
                    show = true;
                }
            } else if (!isFinishing() && !outOfChipsDialog.isShowing()) {
                show = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!show) {
            return;
        }
        FrameLayout mainFrame = (FrameLayout) outOfChipsDialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) outOfChipsDialog.findViewById(R.id.main_linear);
        TextView title = (TextView) outOfChipsDialog.findViewById(R.id.title);
        ImageView line = (ImageView) outOfChipsDialog.findViewById(R.id.line);
        ImageView close = (ImageView) outOfChipsDialog.findViewById(R.id.close);
        TextView message = (TextView) outOfChipsDialog.findViewById(R.id.message);
        Button button1 = (Button) outOfChipsDialog.findViewById(R.id.button1);

        Button button2 = (Button) outOfChipsDialog.findViewById(R.id.button2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(40.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface);
        message.setTypeface(FontHelper.typeface);
        button1.setTypeface(FontHelper.typeface);
        button2.setTypeface(FontHelper.typeface);
        title.setText("Out of Chips");
        message.setText("You don't have enough chips! Buy more chips to play!");
        button1.setText("Buy Chips");
        button2.setText("Free Chips");
        button2.setVisibility(View.VISIBLE);

        // Sizes scale from a 1280x720 reference: on a 1920x1080 screen the frame is 900*1920/1280
        // = 1350 wide and 520*1080/720 = 780 tall. Multiplying before dividing keeps integer
        // precision.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);

        // The height is derived from the width to keep the 543:30 image ratio: at 1920 wide the
        // width is 543*1920/1280 = 814 and the height is 814*30/543 = 44.
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 543 / 1280, gameSettings.screenWidth * 543 / 1280 * 30 / 543);
        paramsL.topMargin = 15;
        paramsL.bottomMargin = 15;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);
        // Buttons keep a 207:97 ratio, with a top margin of one fifth of their height: at 1920
        // wide that is 310 by 145 with a 29 pixel margin.
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 207 / 1280, gameSettings.screenWidth * 207 / 1280 * 97 / 207);
        paramsL.topMargin = gameSettings.screenWidth * 207 / 1280 * 97 / 207 / 5;
        button1.setLayoutParams(paramsL);

        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 207 / 1280, gameSettings.screenWidth * 207 / 1280 * 97 / 207);
        paramsL.topMargin = gameSettings.screenWidth * 207 / 1280 * 97 / 207 / 5;
        // The second button sits a tenth of a button width to the right of the first.
        paramsL.leftMargin = gameSettings.screenWidth * 207 / 1280 / 10;
        button2.setLayoutParams(paramsL);

        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 84 / 1280, gameSettings.screenWidth * 84 / 1280 * 83 / 84);
        // The close icon's size is copied into frame params so the icon can sit at the top right
        // corner of the frame.
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(paramsL);
        closeParams.gravity = Gravity.RIGHT | Gravity.TOP;
        closeParams.topMargin = gameSettings.screenHeight * 10 / 720;
        close.setLayoutParams(closeParams);
        // The button row's existing params are edited in place, moving the row 30 reference pixels
        // below the message.
        paramsL = (LinearLayout.LayoutParams) outOfChipsDialog.findViewById(R.id.buttonsLinear).getLayoutParams();
        paramsL.topMargin = gameSettings.scaledHeight(30);

        close.setVisibility(View.VISIBLE);
        // This button only plays the click sound and leaves the dialog open.
        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
            }
        });
        // Dismisses before opening the Store screen, so the dialog is not left over the dashboard
        // when the player returns.
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    PreferenceManager.dismissDialogSafely(outOfChipsDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                soundManager.playButtonClick();
                Intent storeIntent = new Intent(getApplicationContext(), Store.class);
                startActivity(storeIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PreferenceManager.dismissDialogSafely(outOfChipsDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        PreferenceManager.showDialogSafely(outOfChipsDialog);
        Logger.debug("WWWWWWWWWWWWW DIALOG OPEN");
    }

    /**
     * Follows the same build-once, show-when-allowed rules as showOutOfChipsDialog, with Yes and
     * No buttons. onBackPressed routes here, so Back never leaves the dashboard without this
     * confirmation.
     */
    private void showExitDialog() {
        boolean show = false;
        try {
            if (exitDialog == null) {
                exitDialog = new Dialog(this, R.style.Theme_Transparent);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(R.layout.alert2);
                exitDialog.setCancelable(false);
                exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                show = true;
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed() && !exitDialog.isShowing()) {
                    show = true;
                }
            } else if (!isFinishing() && !exitDialog.isShowing()) {
                show = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!show) {
            return;
        }
        FrameLayout mainFrame = (FrameLayout) exitDialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) exitDialog.findViewById(R.id.main_linear);
        TextView title = (TextView) exitDialog.findViewById(R.id.title);
        ImageView line = (ImageView) exitDialog.findViewById(R.id.line);
        TextView message = (TextView) exitDialog.findViewById(R.id.message);
        Button button1 = (Button) exitDialog.findViewById(R.id.button1);
        Button button2 = (Button) exitDialog.findViewById(R.id.button2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(40.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface);
        message.setTypeface(FontHelper.typeface);
        button1.setTypeface(FontHelper.typeface);
        button2.setTypeface(FontHelper.typeface);
        title.setText("Confirm Exit");
        button2.setVisibility(View.VISIBLE);
        message.setText("Are you sure you want to quit this great game?");
        button1.setText("Yes");
        button2.setText("No");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 543 / 1280, gameSettings.screenWidth * 543 / 1280 * 30 / 543);
        paramsL.topMargin = 15;
        paramsL.bottomMargin = 15;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);
        // These buttons use a smaller 177:77 ratio than the out-of-chips dialog: at 1920 wide they
        // are 265 by 115 with a 23 pixel margin.
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        button1.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        paramsL.leftMargin = gameSettings.screenWidth * 177 / 1280 / 10;
        button2.setLayoutParams(paramsL);
        paramsL = (LinearLayout.LayoutParams) exitDialog.findViewById(R.id.buttonsLinear).getLayoutParams();
        paramsL.topMargin = gameSettings.scaledHeight(30);
        // Yes clears the PreferenceManager data flag, finishes with the exit animation, then kills
        // the process and calls System.exit. Nothing after killProcess can be relied on to run,
        // and onDestroy may never be reached.
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(clickFade);
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(exitDialog);
                PreferenceManager.setDataFlag(false);
                Logger.debug("_isAppisRunning : Class : " + getClass().getName() + " : onclick() " + PreferenceManager.isDataFlag());
                PreferenceManager.setDataFlag(false);
                Logger.debug("_isAppisRunning : Class : " + getClass().getName() + " : arg1 = 1 : " + PreferenceManager.isDataFlag());
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
                Process.killProcess(Process.myPid());
                System.exit(0);
            }

        });
        // No only closes the dialog; the dashboard stays as it was.
        button2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(clickFade);
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(exitDialog);
            }
        });

        PreferenceManager.showDialogSafely(exitDialog);
    }

    /**
     * Builds a 4x5 color matrix that keeps each channel and adds the brightness value to red,
     * green and blue, leaving alpha alone. With 20, a pixel (100,150,200) becomes (120,170,220),
     * and results clamp at 255. onCreate applies 20 to three play buttons.
     */
    public static ColorMatrixColorFilter createBrightnessFilter(int brightness) {
        ColorMatrix cm = new ColorMatrix();
        cm.set(new float[]{1, 0, 0, 0, brightness, 0, 1, 0, 0, brightness, 0, 0, 1, 0, brightness, 0, 0, 0, 1,
                0});
        // Copying into a second matrix gives the same filter values as using the first.
        ColorMatrix cm2 = new ColorMatrix();
        cm2.set(cm);
        return new ColorMatrixColorFilter(cm2);
    }

    // Conflict resolution for when two snapshots have the same name.
    static Snapshot resolveSnapshotConflict(Snapshots.OpenSnapshotResult result, int retryCount) {
        // Runs on a background thread, since the resolve call blocks with await, and retryCount is
        // only logged. Status 0 and 4002 return the snapshot as is. For 4004, both copies are read
        // and parsed as JSON, and the one with the strictly higher play count is kept; a tie keeps
        // the conflicting copy. The resolve result is fed back into this method until it returns a
        // status other than 4004. Any other status, or any read, parse or resolve failure, returns
        // null; callers then fall back to the opened snapshot or treat it as no save.
        retryCount++;
        Log.i("KKKKKK", "processSnapshotOpenResult >>> retryCount " + retryCount);
        Snapshot snapshot;
        int status = result.getStatus().getStatusCode();
        Log.i("KKKKKK", "Save Result status: " + status);

        if (status == 0) {
            return result.getSnapshot();
        } else if (status == 4002) {
            return result.getSnapshot();
        } else if (status == 4004) {
            try {

                Snapshot savedSnapshot = result.getSnapshot();
                Snapshot conflictingSnapshot = result.getConflictingSnapshot();
                byte[] buffer = savedSnapshot.getSnapshotContents().readFully();
                String savedData = new String(buffer);
                buffer = conflictingSnapshot.getSnapshotContents().readFully();
                String conflictData = new String(buffer);
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> processSnapshotOpenResult >>> SnapShotData >>> " + savedData);
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> processSnapshotOpenResult >>> conflictSnapshotData>>> " + conflictData);
                JSONObject userObj = new JSONObject(savedData);
                JSONObject conflictObj = new JSONObject(conflictData);
                Logger.info("KKKKKKKKK>>> Google Play Service >>> processSnapshotOpenResult >>>  userobj: " + userObj.getInt(GameConstants.KEY_GAME_PLAY_COUNT));
                Logger.info("KKKKKKKKK>>> Google Play Service >>> processSnapshotOpenResult >>>  userobjconflic: " + conflictObj.getInt(GameConstants.KEY_GAME_PLAY_COUNT));


                // A saved copy with play count 12 against a conflicting copy with 15 keeps the
                // conflicting copy; 15 against 15 also keeps the conflicting copy.
                if (userObj.getInt(GameConstants.KEY_GAME_PLAY_COUNT) > conflictObj.getInt(GameConstants.KEY_GAME_PLAY_COUNT)) {
                    snapshot = savedSnapshot;
                } else {
                    snapshot = conflictingSnapshot;
                }
                // Keep the snapshot with the higher play count.
                Snapshots.OpenSnapshotResult resolveResult = Games.Snapshots.resolveConflict(
                        apiClient, result.getConflictId(), snapshot).await();

                // Resolving can surface a newer conflict, so the new result goes through the same
                // checks.
                return resolveSnapshotConflict(resolveResult, retryCount);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }

    //Data Save to Cloud
    public static void saveToCloud() {
        // Uploads the local stats when the client is connected. The JSON is built on the calling
        // thread; an empty string, returned when cloudStorage is null or building fails, skips the
        // upload. The background task rechecks the connection and opens the slot, creating it if
        // absent. It then resolves any conflict, replaces the contents with the bytes, attaches
        // coverBitmap or the avatar and a name-and-id description, and commits with await.
        // Failures are logged only.
        if (apiClient != null && apiClient.isConnected()) {
            final String name = snapshotName();
            final String finalData = buildSaveJson();
            if (!finalData.equals("")) {
                final byte[] finalBytes = buildSaveJson().getBytes();

                AsyncTask<Void, Void, Boolean> save = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected void onPreExecute() {
                    }

                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            // The client can disconnect between scheduling and running, so the
                            // check is repeated here, and the task ends quietly when it fails.
                            if (apiClient == null || !apiClient.isConnected()) {
                                if (apiClient == null) {
                                    Log.e("KKKKKK", "KKKKKKKK>>> GoogleClient Null...");
                                }
                                return true;
                            }
                            // The true argument creates the slot when it does not exist yet, so
                            // the first save on a new account still succeeds.
                            Snapshots.OpenSnapshotResult openSnapshotResult = Games.Snapshots.open(apiClient, name, true).await();
                            Log.w("KKKKKK", "KKKKKKKK>>> DATA UPLOAD >>> " + finalData);
                            Log.w("KKKKKK", "KKKKKKKK>>> SNAP SHOT RESULT  >>> " + openSnapshotResult.getStatus().getStatusMessage() + " : " + openSnapshotResult.getStatus().getStatusCode());
                            Snapshot snapshot = null;
                            try {
                                // Only the 4004 result goes through the resolver. If the resolver
                                // returns null, the opened snapshot is used, and without any
                                // snapshot the task ends.
                                if (openSnapshotResult.getStatus().getStatusCode() == 4004) {
                                    snapshot = resolveSnapshotConflict(openSnapshotResult, 0);
                                } else {
                                    snapshot = openSnapshotResult.getSnapshot();
                                }

                                if (snapshot == null) {
                                    snapshot = openSnapshotResult.getSnapshot();
                                }
                                if (snapshot == null) {
                                    return true;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                return true;
                            }
                            try {
                                // writeBytes replaces the contents, so the whole JSON is written
                                // each time rather than merged with what the cloud held.
                                snapshot.getSnapshotContents().writeBytes(finalBytes);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.w("KKKKKK", "KKKKKKKKKKKK EXCEPTION >>>>>>>>>>");
                            }
                            try {
                                // coverBitmap is shared and may still be null if neither
                                // refreshChipsAndAvatar nor onResume has run; appContext supplies
                                // the resources inside this static method.
                                if (coverBitmap == null) {
                                    coverBitmap = BitmapFactory.decodeResource(appContext.getResources(),
                                            PreferenceManager.getAvatarImage());
                                }

                                SnapshotMetadataChange.Builder metadataBuilder = new SnapshotMetadataChange
                                        .Builder()
                                        .setCoverImage(coverBitmap)
                                        .setDescription(PreferenceManager.getUserName() + " : " + PreferenceManager.getId());
                                SnapshotMetadataChange metadataChange = metadataBuilder.build();

                                // commitAndClose writes the contents and metadata and closes the
                                // snapshot in one blocking call.
                                Snapshots.CommitSnapshotResult commitSnapshotResult = Games.Snapshots.commitAndClose(apiClient, snapshot, metadataChange).await();

                                if (!commitSnapshotResult.getStatus().isSuccess()) {
                                    Log.w("KKKKKK", "KKKKKKKK>>> Failed to commit Snapshot.");
                                    return false;
                                } else {
                                    Log.w("KKKKKK", "KKKKKKKK>>> Success commit Snapshot.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }

                    protected void onPostExecute(Boolean success) {
                    }


                };
                save.execute();

            }

        } else {
            Log.w("KKKKKK", "KKKKKKKK>>> savedGamesUpdate  >>> Return At Strating Point ");
        }

    }

    /**
     * Adds to the stored balance, pushes it to the cloud, then shows the reward dialog on the main
     * thread, so it also works when called from another thread. The handler's 1080 message calls
     * it with 500, turning a balance of 1200 into 1700.
     */
    private void addChips(final long amount) {
        long chips = PreferenceManager.getChips();
        chips += amount;
        PreferenceManager.setChips(chips);
        saveToCloud();
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showAlertDialog(false, amount + " Chips Added", "Reward");

            }
        });
    }

    // Save Image File To Sdcard
    public static void saveToSdCard(Bitmap bitmap) {
        // Removes any old picture, then writes the bitmap as temp_photo.jpg in the external
        // storage root at JPEG quality 90. The path is recorded before the write and cleared again
        // if any step throws, so a non-empty stored path after return means the write finished
        // without an exception.
        deleteFromSdCard();
        Logger.info("KKKKKKKK >>> saveToSdCard >>> ");
        PreferenceManager.setUserPicture("");

        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsoluteFile(), "");
        dir.mkdir();

        File file = new File(dir.getAbsoluteFile(), "temp_photo.jpg");
        String tempPath = file.getPath();
        Logger.info("PPPPPPPPPPPPP >>>>> path >>> " + tempPath);

        PreferenceManager.setUserPicture(tempPath);

        FileOutputStream fOut;
        try {
            fOut = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            deleteFromSdCard();
            PreferenceManager.setUserPicture("");
            Logger.info("KKKKKKKK >>> saveToSdCard >>> Exception >>> ");
        }
    }

    /**
     * Called from the billing connection callback with a bundle of product ids. It runs the
     * details request on the main thread through runOnUiThread and keeps the reply in
     * responseBundle. Only a response code of 0 is parsed, and each DETAILS_LIST entry is read as
     * JSON for its price and product id. Any exception, including one from a billing service
     * cleared by onServiceDisconnected, is logged and dropped.
     */
    private void queryInAppProducts(final Bundle querySkus) {

        runOnUiThread(new Runnable() {
            public void run() {

                try {

                    DashBoard.this.responseBundle = DashBoard.this.billingService.getSkuDetails(3, DashBoard.this.getPackageName(), "inapp", querySkus);
                    if (DashBoard.this.responseBundle.getInt("RESPONSE_CODE") == 0) {
                        ArrayList<String> responseList = DashBoard.this.responseBundle.getStringArrayList("DETAILS_LIST");
                        for (int i = 0; i < responseList.size(); i++) {
                            JSONObject object = new JSONObject(responseList.get(i).toString());

                            object.getString("price");
                            String sku = object.getString("productId");

                            for (int j = 0; j < DashBoard.this.inAppSkus.length
                                    && !sku.equalsIgnoreCase(DashBoard.this.inAppSkus[j]); j++) {
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    // Load Data From google Play
    private void loadFromCloudData(final String finalData, final Bitmap cover) {
        // Decides which side wins by play count. When the cloud JSON has a count strictly higher
        // than the local one from cloudStorage, the cloud data is applied on the main thread and
        // the method returns. Otherwise, or when the key is absent, the local stats are uploaded
        // and the progress dialog is hidden a second later. A cloud count of 40 against a local 35
        // imports; 35 against 35 uploads. A local count missing from the stats counts as 0.
        try {
            JSONObject userObj = new JSONObject(finalData);
            Logger.info("KKKKKKKKK>>> Google Play Service >>> LoadDataFromGooglePlayGames >>>  userobj: " + userObj);
            if (userObj.has(GameConstants.KEY_GAME_PLAY_COUNT)) {
                long localPlayCount;
                cachedData = new HashMap<>();
                cachedData = cloudStorage.getStats(PreferenceManager.getSavedUserId());
                localPlayCount = (cachedData.get(GameConstants.KEY_GAME_PLAY_COUNT) == null) ? 0 : Integer.valueOf(cachedData.get(GameConstants.KEY_GAME_PLAY_COUNT));
                if (userObj.getLong(GameConstants.KEY_GAME_PLAY_COUNT) > localPlayCount) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateDataFromGooglePlay(finalData, cover);
                        }
                    });
                    // Returning skips the hide here; the delayed hide that loadFromSnapshot
                    // schedules when its task finishes still closes the progress dialog.
                    return;
                } else {
                    saveToCloud();
                }
            } else {
                saveToCloud();
            }
            hideProgressDelayed();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same build-once, show-when-allowed rules as the other reusable dialogs. The first
     * button's text comes from the caller, and the second opens the Store. When
     * gameSettings.showOutOfChips is set, the Store button is hidden, and the first button clears
     * the flag and sends MSG_FREE_CHIPS to mainHandler. That message shows this dialog while the
     * flag is set, so clearing the flag first makes the resent message go to the video ad dialog
     * instead of reopening this one.
     */
    private void showBuyChipsDialog(String titleString, String messageString, String buttonText) {
        boolean show = false;
        try {
            if (buyChipsDialog == null) {
                buyChipsDialog = new Dialog(this, R.style.Theme_Transparent);
                buyChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                buyChipsDialog.setContentView(R.layout.alert2);
                buyChipsDialog.setCancelable(false);
                buyChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                show = true;
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed() && !buyChipsDialog.isShowing()) {
                    show = true;
                }
            } else if (!isFinishing() && !buyChipsDialog.isShowing()) {
                show = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!show) {
            return;
        }
        FrameLayout mainFrame = (FrameLayout) buyChipsDialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) buyChipsDialog.findViewById(R.id.main_linear);
        TextView title = (TextView) buyChipsDialog.findViewById(R.id.title);
        ImageView line = (ImageView) buyChipsDialog.findViewById(R.id.line);
        TextView message = (TextView) buyChipsDialog.findViewById(R.id.message);
        Button button1 = (Button) buyChipsDialog.findViewById(R.id.button1);
        Button button2 = (Button) buyChipsDialog.findViewById(R.id.button2);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(40.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface);
        message.setTypeface(FontHelper.typeface);
        button1.setTypeface(FontHelper.typeface);
        button2.setTypeface(FontHelper.typeface);
        title.setText("" + titleString);
        message.setText("" + messageString);
        button1.setText("" + buttonText);
        button2.setText("Buy Chips");
        button2.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);

        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 543 / 1280, gameSettings.screenWidth * 543 / 1280 * 30 / 543);
        // Here the line's margins equal its own height, unlike the fixed 15 pixels the other
        // dialogs use.
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenWidth * 543 / 1280 * 30 / 543;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 207 / 1280, gameSettings.screenWidth * 207 / 1280 * 97 / 207);
        paramsL.topMargin = gameSettings.screenWidth * 207 / 1280 * 97 / 207 / 5;
        button1.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 207 / 1280, gameSettings.screenWidth * 207 / 1280 * 97 / 207);
        paramsL.topMargin = gameSettings.screenWidth * 207 / 1280 * 97 / 207 / 5;
        paramsL.leftMargin = gameSettings.screenWidth * 207 / 1280 / 10;
        button2.setLayoutParams(paramsL);
        paramsL = (LinearLayout.LayoutParams) buyChipsDialog.findViewById(R.id.buttonsLinear).getLayoutParams();
        paramsL.topMargin = gameSettings.scaledHeight(30);
        // Hidden after the shared setup above, so the out-of-chips flow shows one button only.
        if (gameSettings.showOutOfChips) {
            button2.setVisibility(View.GONE);
        }

        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(buyChipsDialog);
                if (gameSettings.showOutOfChips) {
                    gameSettings.showOutOfChips = false;
                    Message message = new Message();
                    message.what = GameConstants.MSG_FREE_CHIPS;
                    // mainHandler is null after onDestroy, so the message is sent only while a
                    // dashboard handler exists.
                    if (mainHandler != null) {
                        mainHandler.sendMessage(message);
                    }
                }

            }
        });
        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PreferenceManager.dismissDialogSafely(buyChipsDialog);
                soundManager.playButtonClick();
                Intent storeIntent = new Intent(getApplicationContext(), Store.class);
                startActivity(storeIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

            }
        });

        PreferenceManager.showDialogSafely(buyChipsDialog);

    }

    /**
     * Builds a fresh dialog every time, so several can stack. The title string drives behavior:
     * "Rate our App" relabels the buttons to Rate and Feedback with smaller text, the first button
     * recognizes the daily bonus title, and any other title simply closes on OK. The third button
     * is always hidden. The second button and the close icon appear only when showSecondButton is
     * true.
     */
    private void showAlertDialog(boolean showSecondButton, String messageString, final String titleString) {
        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert2);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) dialog.findViewById(R.id.main_linear);
        TextView title = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        TextView message = (TextView) dialog.findViewById(R.id.message);
        Button button1 = (Button) dialog.findViewById(R.id.button1);
        Button button2 = (Button) dialog.findViewById(R.id.button2);
        Button button3 = (Button) dialog.findViewById(R.id.button11);
        ImageView close = (ImageView) dialog.findViewById(R.id.close);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(40.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface);
        message.setTypeface(FontHelper.typeface);
        button1.setTypeface(FontHelper.typeface);
        button2.setTypeface(FontHelper.typeface);
        button3.setTypeface(FontHelper.typeface);
        button3.setVisibility(View.GONE);
        title.setText("" + titleString);
        message.setText("" + messageString);
        button1.setText("OK");
        button2.setText("Buy Chips");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);

        // The close icon is 84 by 83 reference pixels, pinned to the top right and 40 reference
        // pixels down.
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(gameSettings.screenWidth * 84 / 1280, gameSettings.screenWidth * 84 / 1280 * 83 / 84, Gravity.RIGHT | Gravity.TOP);
        frameLayoutParams.topMargin = gameSettings.screenHeight * 40 / 720;
        close.setLayoutParams(frameLayoutParams);
        // Uses a thin 400:4 divider here, not the 543:30 image the other dialogs use.
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 400 / 1280, gameSettings.screenWidth * 400 / 1280 * 4 / 400);
        paramsL.bottomMargin = 15;
        paramsL.topMargin = 15;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.leftMargin = paramsL.rightMargin = gameSettings.screenHeight * 30 / 720;
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        button1.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        paramsL.leftMargin = gameSettings.screenWidth * 177 / 1280 / 10;
        button2.setLayoutParams(paramsL);

        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        paramsL.leftMargin = gameSettings.screenWidth * 177 / 1280 / 10;
        button3.setLayoutParams(paramsL);

        paramsL = (LinearLayout.LayoutParams) dialog.findViewById(R.id.buttonsLinear).getLayoutParams();
        paramsL.topMargin = gameSettings.scaledHeight(30);

        // Visibility is settled before the rate check below, which only relabels, so the rate
        // prompt relies on its caller passing true to show Feedback.
        if (showSecondButton) {
            button2.setVisibility(View.VISIBLE);
            button2.setText("Not Now");
            close.setVisibility(View.VISIBLE);
        } else {
            button2.setVisibility(View.GONE);
        }

        if (titleString.equals("Rate our App")) {
            button2.setText("Feedback");
            button1.setText("Rate");
            button3.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(26.0F));
            button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(26.0F));
            button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(26.0F));
        }
        button1.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                v.startAnimation(clickFade);
                dialog.dismiss();
                // Rating needs a network. The rated flag is set first, which stops rateAppPrompt
                // from asking again, and then the store opens; without a network, a no-internet
                // alert replaces this one.
                if (titleString.equals("Rate our App")) {
                    Logger.debug(">>>>>>>   t....else =" + titleString);
                    if (isNetworkAvailable()) {
                        PreferenceManager.setRated(true);
                        openStoreLink();

                    } else {
                        showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                    }
                } else if (titleString.equalsIgnoreCase(getString(R.string.daily_bonus_title))) {
                    PreferenceManager.getDbCount();

                }

            }
        });
        button2.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                v.startAnimation(clickFade);
                dialog.dismiss();
                soundManager.playButtonClick();

                // Only the rate prompt gives this button a job; for other titles it just closes
                // the dialog.
                if (titleString.equals("Rate our App")) {
                    Logger.debug(">>>>>>>   t....else =" + titleString);
                    sendFeedbackEmail();

                }

            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                soundManager.playButtonClick();
                v.startAnimation(clickFade);
            }
        });
        // A new dialog is not shown on a finishing activity, since that can throw.
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Clears the stored picture path first, so the path is empty even when the file is already
     * gone. saveToSdCard calls this before writing a new file.
     */
    public static void deleteFromSdCard() {
        Logger.info("KKKKKKKK >>> DeleteFromSdCard >>> ");
        PreferenceManager.setUserPicture("");
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsoluteFile(), "");
        dir.mkdir();
        File file = new File(dir.getAbsoluteFile(), "temp_photo.jpg");
        if (file.exists()) {
            Logger.info("KKKKKKKK >>> DeleteFromSdCard >>> " + file.exists());
            file.delete();
        } else {
            Logger.info("KKKKKKKK >>> DeleteFromSdCard >>> " + file.exists());
        }
    }

    /**
     * Type 1 passes the pending chips stored in PreferenceManager as the PendingChips extra; type
     * 0 and any other value pass 0. onCreate uses 0 for a new, uncollected day and 1 when the last
     * bonus was left uncollected.
     */
    private void openDailyBonus(int type) {
        int pendingAmount;
        switch (type) {
            case 0:
                pendingAmount = 0;
                break;
            case 1:
                pendingAmount = PreferenceManager.getPendingChips();
                break;
            default:
                pendingAmount = 0;
                break;
        }
        Logger.debug(">>>>    get pending chips = " + pendingAmount);
        Intent dailyBonusIntent = new Intent(this, DailyBonus.class);
        dailyBonusIntent.putExtra("PendingChips", pendingAmount);
        startActivity(dailyBonusIntent);
    }

    // UpdateData from google Play
    private void updateDataFromGooglePlay(String finalData, Bitmap cover) {
        // Applies a cloud save that won the play-count comparison. Each key present is copied into
        // PreferenceManager, and the win and count stats also go into cloudStorage so the next
        // comparison sees them. It then stores the cover as the profile picture, refreshes the
        // chip label and avatar, and uploads again so the cloud holds exactly what is now local. A
        // JSON error stops partway, leaving the keys already copied.
        try {
            JSONObject userObj = new JSONObject(finalData);
            Logger.info("KKKKKKKKK>>> Google Play Service >>> updatedataFromGooglrPlay >>>  userobj: " + userObj);
            if (userObj.has(GameConstants.KEY_USER_NAME)) {
                PreferenceManager.setUserName(userObj.getString(GameConstants.KEY_USER_NAME));
            }
            if (userObj.has(GameConstants.KEY_CHIPS)) {
                PreferenceManager.setChips(userObj.getLong(GameConstants.KEY_CHIPS));
            }
            if (userObj.has(GameConstants.KEY_BIGGEST_WIN)) {
                cloudStorage.setBiggestWin(PreferenceManager.getSavedUserId(), (int) userObj.getLong(GameConstants.KEY_BIGGEST_WIN));
                PreferenceManager.setBiggestWin((int) userObj.getLong(GameConstants.KEY_BIGGEST_WIN));
            }

            if (userObj.has(GameConstants.KEY_GAME_WON_COUNT)) {
                cloudStorage.setGameWonCount(PreferenceManager.getSavedUserId(), userObj.getLong(GameConstants.KEY_GAME_WON_COUNT));
                PreferenceManager.setGameWonCount(userObj.getLong(GameConstants.KEY_GAME_WON_COUNT));
            }
            if (userObj.has(GameConstants.KEY_GAME_PLAY_COUNT)) {
                cloudStorage.setGamePlayCount(PreferenceManager.getSavedUserId(), userObj.getLong(GameConstants.KEY_GAME_PLAY_COUNT));
                PreferenceManager.setGamePlayCount(userObj.getLong(GameConstants.KEY_GAME_PLAY_COUNT));
            }
            // The cloud cover may be null when it had no URL or failed to download; the avatar
            // resource is used then, so saveToSdCard always gets a bitmap.
            Bitmap tmpCoverImage = cover;
            if (tmpCoverImage == null) {
                tmpCoverImage = BitmapFactory.decodeResource(appContext.getResources(),
                        PreferenceManager.getAvatarImage());
            }

            // Read without a has check because this private method's only caller runs it after
            // confirming the key exists; the cast selects the int variant of the setter.
            PreferenceManager.setGamePlayCount((int) userObj.getLong(GameConstants.KEY_GAME_PLAY_COUNT));
            saveToSdCard(tmpCoverImage);
            refreshChipsAndAvatar();
            saveToCloud();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A single-button reusable dialog with the same show rules as the others; the handler's 1078
     * case uses it for error replies.
     */
    private void showInfoDialog(String titleString, String messageString, String buttonText) {
        boolean show = false;
        try {
            if (infoDialog == null) {
                infoDialog = new Dialog(this, R.style.Theme_Transparent);
                infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                infoDialog.setContentView(R.layout.alert2);
                infoDialog.setCancelable(false);
                infoDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                show = true;
            } else if (Build.VERSION.SDK_INT >= 17) {
                if (!isFinishing() && !isDestroyed() && !infoDialog.isShowing()) {
                    show = true;
                }
            } else if (!isFinishing() && !infoDialog.isShowing()) {
                show = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!show) {
            return;
        }
        FrameLayout mainFrame = (FrameLayout) infoDialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) infoDialog.findViewById(R.id.main_linear);
        TextView title = (TextView) infoDialog.findViewById(R.id.title);
        ImageView line = (ImageView) infoDialog.findViewById(R.id.line);
        TextView message = (TextView) infoDialog.findViewById(R.id.message);
        Button button1 = (Button) infoDialog.findViewById(R.id.button1);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(40.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface);
        message.setTypeface(FontHelper.typeface);
        button1.setTypeface(FontHelper.typeface);
        title.setText("" + titleString);
        message.setText("" + messageString);
        button1.setText("" + buttonText);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);
        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 543 / 1280, gameSettings.screenWidth * 543 / 1280 * 30 / 543);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenWidth * 543 / 1280 * 30 / 543;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        button1.setLayoutParams(paramsL);
        paramsL = (LinearLayout.LayoutParams) infoDialog.findViewById(R.id.buttonsLinear).getLayoutParams();
        paramsL.topMargin = gameSettings.scaledHeight(30);
        button1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                PreferenceManager.dismissDialogSafely(infoDialog);
            }
        });

        PreferenceManager.showDialogSafely(infoDialog);

    }

    /**
     * Maps a 720-high reference value to this screen: on a 1080-high screen, 70 becomes 105.
     */
    private int scaleHeight(int y) {
        return (gameSettings.screenHeight * y / 720);
    }

    /**
     * Maps a 1280-wide reference value to this screen: on a 1920-wide screen, 245 becomes 367.
     */
    private int scaleWidth(int x) {
        return gameSettings.screenWidth * x / 1280;
    }

    /**
     * Creates the progress helper on first use, hides any dialog already up, then shows the new
     * message 100 ms later on mainHandler, so two quick calls end with the later message.
     */
    private void showProgress(final String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogHelper(this, this);
        }
        progressDialog.hide();
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    progressDialog.show(message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 100);

    }

    /**
     * Recreates the free-chips dialog each time, dismissing any earlier one. It first moves the
     * dashboard's own video ad button to the bottom with a right margin, then sizes the dialog's
     * buttons. scaleValue(65, 1.2) is 78 and scaleValue(245, 0.7) rounds 171.5 to 172, and
     * scaleHeight and scaleWidth then map these to the screen. Get Chips, the close button and Buy
     * Now dismiss the dialog, and Buy Now also opens the Store.
     */
    @SuppressLint({"CutPasteId", "SetTextI18n"})
    private void showVideoAdDialog(String msg) {
        if (videoAdDialog != null) {
            if (videoAdDialog.isShowing()) {
                videoAdDialog.dismiss();
            }
            videoAdDialog = null;
        }
        videoAdDialog = new Dialog(this, R.style.Theme_Transparent);
        videoAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        videoAdDialog.setContentView(R.layout.free_chips);
        videoAdDialog.setCancelable(false);
        // findViewById on a view returns that view when its own id matches, so these are the
        // params of videoAdFrame itself, a dashboard view rather than one inside the dialog.
        FrameLayout.LayoutParams videoAdParams = (FrameLayout.LayoutParams) videoAdFrame.findViewById(R.id.videoAdframe).getLayoutParams();
        videoAdParams.rightMargin = gameSettings.screenWidth * 30 / 1280;
        videoAdParams.gravity = Gravity.BOTTOM;
        Button getChipsBtn = (Button) videoAdDialog.findViewById(R.id.button1);
        getChipsBtn.setTypeface(gameSettings.typeface, Typeface.BOLD);
        getChipsBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        getChipsBtn.setText("Get Chips");

        Button freeChipsBtn = (Button) videoAdDialog.findViewById(R.id.button2);
        freeChipsBtn.setTypeface(gameSettings.typeface, Typeface.BOLD);
        freeChipsBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        freeChipsBtn.setText("Free Chips");

        Button buyNowBtn = (Button) videoAdDialog.findViewById(R.id.button3);
        buyNowBtn.setTypeface(gameSettings.typeface, Typeface.BOLD);
        buyNowBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleWidth(24));
        buyNowBtn.setText("Buy Now");


        Button closeBtn = (Button) videoAdDialog.findViewById(R.id.close);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) videoAdDialog.findViewById(R.id.button1).getLayoutParams();
        params1.height = scaleHeight(scaleValue(65, 1.2));
        params1.width = scaleWidth(scaleValue(245, 0.7));
        params1.bottomMargin = scaleHeight(scaleValue(30, 1.2));
        params1.topMargin = scaleHeight(scaleValue(30, 1.2));

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) videoAdDialog.findViewById(R.id.button2).getLayoutParams();
        params2.height = scaleHeight(scaleValue(65, 1.2));
        params2.width = scaleWidth(scaleValue(245, 0.7));

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) videoAdDialog.findViewById(R.id.button3).getLayoutParams();
        params3.height = scaleHeight(scaleValue(65, 1.2));
        params3.width = scaleWidth(scaleValue(245, 0.7));

        FrameLayout.LayoutParams lowerLineParams = (FrameLayout.LayoutParams) videoAdDialog.findViewById(R.id.line).getLayoutParams();
        lowerLineParams.topMargin = scaleHeight(210);
        lowerLineParams.height = gameSettings.scaledHeight(25);
        lowerLineParams.width = scaleWidth(scaleValue(600, 1.2));

        FrameLayout.LayoutParams upperLineParams = (FrameLayout.LayoutParams) videoAdDialog.findViewById(R.id.line1).getLayoutParams();
        upperLineParams.topMargin = scaleHeight(70);
        upperLineParams.height = gameSettings.scaledHeight(25);
        upperLineParams.width = scaleWidth(scaleValue(600, 1.2));

        // The close button is square, 84 reference pixels of width on both sides, unlike the 84:83
        // icon in the alert dialogs.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 84 / 1280, gameSettings.screenWidth * 84 / 1280, Gravity.RIGHT | Gravity.TOP);
        params.rightMargin = gameSettings.screenWidth * 18 / 1280;

        params.topMargin = gameSettings.screenHeight * 14 / 720;
        closeBtn.setLayoutParams(params);

        getChipsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                videoAdDialog.dismiss();
            }
        });

        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                videoAdDialog.dismiss();
            }
        });

        // Free Chips only plays the click sound and keeps the dialog open.
        freeChipsBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
            }
        });

        buyNowBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                videoAdDialog.dismiss();
                Intent storeIntent = new Intent(getApplication(), Store.class);
                startActivity(storeIntent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

            }
        });

        if (!isFinishing()) {
            videoAdDialog.show();
        }
    }

    // Build a save Data
    private static String buildSaveJson() {
        // Serializes the PreferenceManager stats into a JSON string under the GameConstants keys,
        // which loadFromCloudData, updateDataFromGooglePlay and resolveSnapshotConflict read back.
        // It returns an empty string when cloudStorage is null or a put fails, and saveToCloud
        // treats that as nothing to upload.
        JSONObject userObj = new JSONObject();
        String data = "";
        cachedData = new HashMap<String, String>();
        if (cloudStorage != null) {
            cachedData = cloudStorage.getStats(PreferenceManager.getSavedUserId());

            try {
                cachedData = cloudStorage.getStats(PreferenceManager.getSavedUserId());
                userObj.put(GameConstants.KEY_USER_NAME, PreferenceManager.getUserName());
                userObj.put(GameConstants.KEY_CHIPS, PreferenceManager.getChips());
                userObj.put(GameConstants.KEY_GAME_PLAY_COUNT, PreferenceManager.getGamePlayCount());
                userObj.put(GameConstants.KEY_GAME_WON_COUNT, PreferenceManager.getGameWonCount());
                userObj.put(GameConstants.KEY_BIGGEST_WIN, PreferenceManager.getBiggestWin());
                userObj.put(GameConstants.KEY_HIGHEST_CHIP_LEVEL, PreferenceManager.getHighestChipLevel());
                data = String.valueOf(userObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * Recreates the sign-in prompt each time; onCreate shows it on the first run. Sign In needs a
     * network: it records the sign-in choice, connects, and ticks Setting's static checkbox, with
     * any failure caught. Cancel records the opposite choice and clears the first-run flag, so the
     * prompt does not return. Sign In leaves that flag set, which lets loadFromSnapshot treat the
     * coming connection as the first and read the cloud save.
     */
    @SuppressLint("SetTextI18n")
    private void showSignInDialog() {
        if (signInDialog != null) {
            if (signInDialog.isShowing()) {
                signInDialog.dismiss();
            }
            signInDialog = null;
        }
        signInDialog = new Dialog(this, R.style.Theme_Transparent);
        signInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        signInDialog.setContentView(R.layout.alert2);

        FrameLayout mainFrame = (FrameLayout) signInDialog.findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) signInDialog.findViewById(R.id.main_linear);
        TextView title = (TextView) signInDialog.findViewById(R.id.title);
        ImageView line = (ImageView) signInDialog.findViewById(R.id.line);
        TextView message = (TextView) signInDialog.findViewById(R.id.message);
        Button cancel = (Button) signInDialog.findViewById(R.id.button1);
        Button signIn = (Button) signInDialog.findViewById(R.id.button2);
        LinearLayout parent = (LinearLayout) signInDialog.findViewById(R.id.buttonsLinear);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(35.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        signIn.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameSettings.scaledTextSize(30.0F));
        title.setTypeface(FontHelper.typeface, Typeface.BOLD);
        message.setTypeface(FontHelper.typeface);
        cancel.setTypeface(FontHelper.typeface);
        signIn.setTypeface(FontHelper.typeface);
        title.setText("Google Play Sign-In");
        cancel.setText("Cancel");
        signIn.setText("Sign In");
        signIn.setVisibility(View.VISIBLE);
        message.setText("Sign in using your Google Play account to\nsafeguard your progress and play \nwith multiple devices."
                + "\n\nDo it later from settings.");
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(gameSettings.screenWidth * 900 / 1280, gameSettings.screenHeight * 520 / 720, Gravity.CENTER);
        mainFrame.setLayoutParams(params);
        params = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
        params.width = gameSettings.screenWidth * 650 / 1280;
        params.topMargin = gameSettings.scaledHeight(15);
        mainLinear.setLayoutParams(params);

        LinearLayout.LayoutParams paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 543 / 1280, gameSettings.screenWidth * 543 / 1280 * 30 / 543);
        paramsL.bottomMargin = 15;
        paramsL.topMargin = 15;
        line.setLayoutParams(paramsL);
        paramsL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        paramsL.topMargin = paramsL.bottomMargin = gameSettings.screenHeight * 15 / 720;
        message.setLayoutParams(paramsL);

        paramsL = new LinearLayout.LayoutParams(gameSettings.screenWidth * 177 / 1280, gameSettings.screenWidth * 177 / 1280 * 77 / 177);
        paramsL.topMargin = gameSettings.screenWidth * 177 / 1280 * 77 / 177 / 5;
        cancel.setLayoutParams(paramsL);
        paramsL.leftMargin = scaleWidth(20);
        signIn.setLayoutParams(paramsL);
        ((LinearLayout.LayoutParams) parent.getLayoutParams()).topMargin = gameSettings.scaledHeight(30);
        signIn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                soundManager.playButtonClick();
                if (isNetworkAvailable()) {
                    signInDialog.dismiss();
                    PreferenceManager.setPlayGameSign(true);
                    try {
                        // connect returns at once; the outcome arrives later through onConnected
                        // or onConnectionFailed.
                        apiClient.connect();
                        Setting.googleSignInCheck.setChecked(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                }

            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.debug(">>>>>>>>>>>> Google Play Service >>>  cancel clicked ");
                signInDialog.dismiss();
                soundManager.playButtonClick();
                try {
                    PreferenceManager.setPlayGameSign(false);

                    PreferenceManager.setFirstRun(false);

                    Logger.debug(">>>>>>>>>>>> Google Play Service >>>  FIRST_TIME : False ->" + PreferenceManager.isFirstRun());
                    Setting.googleSignInCheck.setChecked(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (!isFinishing()) {
            signInDialog.show();
        }
    }

    /**
     * Updates the chip label and profile view, then chooses the snapshot cover. It uses the saved
     * picture when its path is set and the file decodes; otherwise it uses the avatar resource,
     * which is also the fallback on any exception. It runs on resume, after a cloud import, and
     * for handler message 1033, so coverBitmap follows the current picture.
     */
    @SuppressLint("SetTextI18n")
    private void refreshChipsAndAvatar() {
        try {
            chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
            refreshProfile();
            try {
                // Use the player's saved picture as the cover image, or the avatar as a fallback
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> REFRECE DATA >>> onresume >>> get_picPath" + PreferenceManager.getUserPicture());
                Bitmap coverImage;
                if (PreferenceManager.getUserPicture().length() > 0) {
                    Drawable d = Drawable.createFromPath(PreferenceManager.getUserPicture());
                    if (d != null) {
                        // createFromPath gives a BitmapDrawable for an image file, so the cast
                        // yields its bitmap.
                        coverImage = ((BitmapDrawable) d).getBitmap();
                    } else {
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> REFRECE DATA >>> onresume >>> coverImage22" + null);
                        coverImage = BitmapFactory.decodeResource(getResources(),
                                PreferenceManager.getAvatarImage());
                    }
                } else {
                    coverImage = BitmapFactory.decodeResource(getResources(),
                            PreferenceManager.getAvatarImage());
                }
                coverBitmap = coverImage;
            } catch (Exception e) {
                e.printStackTrace();
                coverBitmap = BitmapFactory.decodeResource(getResources(),
                        PreferenceManager.getAvatarImage());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the progress dialog one second later. After onDestroy, mainHandler is null and nothing
     * is scheduled.
     */
    private void hideProgressDelayed() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.postDelayed(new Runnable() {
            public void run() {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
            }
        }, 1000L);
    }

    /**
     * Shows a wait message, then after 5000 ms hides it and starts a load, but only if a load is
     * still pending and the client has connected by then. onConnectionFailed calls this after a
     * reconnect attempt. An exception, such as one from a null client, is logged and dropped.
     */
    private void checkConnectAndLoad() {
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> checkIsConnectAndLoaddata >>>  Check Load ");
        showProgress("Please Wait...");

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (progressDialog != null) {
                        progressDialog.hide();
                    }
                    if (loadPending) {
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> checkIsConnectAndLoaddata >>> Check Load ");
                        if (apiClient.isConnected()) {
                            Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> checkIsConnectAndLoaddata >>> Post ");
                            if (loadPending) {
                                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> checkIsConnectAndLoaddata >>> Load Data  ");
                                loadFromSnapshot();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 5000L);
    }

    /**
     * Compares the package of the top activity in the first running task with this app's package.
     * An empty task list throws, which the try in onStart catches.
     */
    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
        String topPackageName = runningTaskInfo.get(0).topActivity.getPackageName();
        return topPackageName.equalsIgnoreCase(this.getPackageName());
    }

    /**
     * Returns true, meaning no fresh bonus, when today is before the recorded install date, so a
     * clock moved back cannot open a new bonus; with install on day 100 and today day 90 of the
     * same year, the result is true. Otherwise it is true only when a stored row matches today's
     * date, month, year and day of year. It is false when no row matches or no rows exist.
     */
    private boolean isDailyBonusCollected() {
        String collectionStatus;
        if (gameSettings.currentYear < PreferenceManager.getInstallYear()) {
            collectionStatus = "MMMMMMMMMMMMMM>>>> Date before Install111:>> ";
            Logger.debug(collectionStatus);
            return true;
        }
        if (gameSettings.currentYear == PreferenceManager.getInstallYear() && gameSettings.currentDayOfYear < PreferenceManager.getInstallDay()) {
            collectionStatus = "MMMMMMMMMMMMMM>>>> Date before Install222:>> ";
            Logger.debug(collectionStatus);
            return true;
        }
        if (collectedBonuses.size() > 0) {

            for (int i = 0; i < collectedBonuses.size(); i++) {
                // The rows come from saveInsertedDate, which writes these values from ints, so
                // they parse back as numbers.
                int inputDay = Integer.valueOf(collectedBonuses.get(i).get(gameSettings.dateKey));
                int inputMonth = Integer.valueOf(collectedBonuses.get(i).get(gameSettings.monthKey));
                int inputYear = Integer.valueOf(collectedBonuses.get(i).get(gameSettings.yearKey));
                int inputDayOfYear = Integer.valueOf(collectedBonuses.get(i).get(gameSettings.dayKey));
                Logger.debug("MMMMMMMMMMMMMM>>>> Date:    " + inputDay + "-" + inputMonth + "-" + inputYear);
                if (gameSettings.currentDate == inputDay && gameSettings.currentMonth == inputMonth && gameSettings.currentYear == inputYear && gameSettings.currentDayOfYear == inputDayOfYear) {
                    collectionStatus = "MMMMMMMMMMMMMM>>>> Already Collected on Date:>> " + inputDay + "-" + inputMonth + "-" + inputYear;
                    Logger.debug(collectionStatus);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Only creates the billing ServiceConnection. initInAppBilling hands it to bindService, so
     * this must run first, as it does in onCreate. When the service connects, the product ids are
     * lower-cased into an ITEM_ID_LIST bundle and queried; a disconnect clears billingService.
     */
    private void initInAppLocalization() {
        Logger.debug(">>>>   InitInAppLocalization");
        this.billingConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {
                DashBoard.this.billingService = IInAppBillingService.Stub.asInterface(service);
                System.out.println(">>>>>>>>>>>SKU onServiceConnected");
                ArrayList<String> skuList = new ArrayList<>();
                for (int i = 0; i < DashBoard.this.inAppSkus.length; i++) {
                    skuList.add(DashBoard.this.inAppSkus[i].toLowerCase());
                }
                Bundle skuBundle = new Bundle();
                skuBundle.putStringArrayList("ITEM_ID_LIST", skuList);
                DashBoard.this.queryInAppProducts(skuBundle);
                System.out.println(">>>>>>>>>>>>     SKU onServiceConnected1111");
            }

            public void onServiceDisconnected(ComponentName name) {
                System.out.println(">>>>>>SKU onServiceDisconnected");
                DashBoard.this.billingService = null;
            }
        };
    }

    /**
     * Binds to the Play Store billing service, limited to that package by setPackage, using the
     * connection made in initInAppLocalization. It then starts IabHelper with the key from
     * resources. Setup finishes asynchronously: only a successful setup queries owned items into
     * inventoryListener, and failures show an error dialog.
     */
    private void initInAppBilling() {
        Logger.debug(">>>>> ...........initInApp ");
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, this.billingConnection, 1);
        String base64EncodedPublicKey = getResources().getString(R.string.inapp_key);
        this.billingHelper = new IabHelper(this, base64EncodedPublicKey);

        this.billingHelper.enableDebugLogging(true);
        Logger.debug(">>>>>>> Starting setup.");
        this.billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {

                if (!result.isSuccess()) {
                    DashBoard.this.showError("Problem setting up in-app billing: " + result);

                } else {
                    try {
                        DashBoard.this.billingHelper.queryInventoryAsync(DashBoard.this.inventoryListener);
                    } catch (Exception e) {
                        DashBoard.this.showError("Problem setting up In-App Billing");
                    }
                }
            }
        });
    }

    /**
     * Schedules both daily reminder alarms; onCreate calls this on the first launch and whenever
     * the stored day of month changes.
     */
    private void scheduleNotifications() {
        scheduleNoonNotification();
        scheduleEveningNotification();
    }

    /**
     * Sets the next 13:00 reminder: at 09:00 it is today, at 14:30 it moves to tomorrow. Seconds
     * are not reset, so the alarm fires at 13:00 plus the seconds of the current time. Request
     * code 13 keeps this alarm apart from the 21 used for the evening one, and any existing alarm
     * with this code is cancelled before a daily repeat is set.
     */
    private void scheduleNoonNotification() {
        Intent resultIntent;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        long settingTime = System.currentTimeMillis();
        calendar.setTimeInMillis(settingTime);
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        if (calendar.getTimeInMillis() < settingTime) {
            calendar.add(Calendar.DATE, 1);
        }
        resultIntent = new Intent(this, NotifyUser.class);
        PendingIntent pendingIntent;
        pendingIntent = PendingIntent.getBroadcast(this, 13, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_NO_CREATE returns null when no matching pending intent exists, so cancel runs only
        // when one was already registered.
        if (PendingIntent.getBroadcast(this, 13, resultIntent,
                PendingIntent.FLAG_NO_CREATE) != null) {

            alarmManager.cancel(pendingIntent);
        }

        pendingIntent = PendingIntent.getBroadcast(this, 13, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Uses the same scheme at 21:00 with request code 21: at 22:00, the first alarm is tomorrow at
     * 21:00.
     */
    private void scheduleEveningNotification() {
        Intent resultIntent;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        long settingTime = System.currentTimeMillis();
        calendar.setTimeInMillis(settingTime);
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        if (calendar.getTimeInMillis() < settingTime) {
            calendar.add(Calendar.DATE, 1);
        }
        resultIntent = new Intent(this, NotifyUser.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 21, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if (PendingIntent.getBroadcast(this, 21, resultIntent,
                PendingIntent.FLAG_NO_CREATE) != null) {
            alarmManager.cancel(pendingIntent);
        }

        pendingIntent = PendingIntent.getBroadcast(this, 21, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    // Rate App Prompt
    private void rateAppPrompt() {
        // Counts launches and asks for a rating on every fifth one until the player rates. A
        // stored count of 4 becomes 5 and triggers the prompt; 5 becomes 6 and does not.
        alreadyRated = PreferenceManager.isRated();
        int count = (int) PreferenceManager.getGameLaunchCount();
        // The pre-increment means the new count is both stored and tested.
        PreferenceManager.setGameLaunchCount(++count);
        if (count % 5 == 0 && !alreadyRated) {
            showAlertDialog(true, "If you love our app, please take a moment to rate it in the Play Store", "Rate our App");
        }

    }

    // Load App Version
    private void loadVersionInfo() {
        // Gives the same result as loadVersionName and runs again later in onCreate; a missing
        // package is logged and the label left as it is.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            gameSettings.versionName = version;
            versionText.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Bind the dashboard views and their click listeners
    @SuppressLint("SetTextI18n")
    private void bindViews() {

        // Needs setContentView to have run. It finds the views and creates the hidden coins, then
        // applies text styles and layout, which both read the fields set here, before wiring this
        // activity as the click listener.
        playNowIcon = (ImageView) findViewById(R.id.icn_playNow);
        playOnTableIcon = (ImageView) findViewById(R.id.icn_playontable);

        shareFrame = (ImageView) findViewById(R.id.ShareFrame);

        rateUsFrame = (FrameLayout) findViewById(R.id.rateUsFrame);

        removeAdsImage = (ImageView) findViewById(R.id.removeAdsImg);
        removeAdsImage.setOnClickListener(this);
        rateUsFrame.setOnClickListener(this);
        shareFrame.setOnClickListener(this);

        playWifiButton = (ImageView) findViewById(R.id.playwifi);
        playWifiButton.setOnClickListener(this);

        mainFrame = (FrameLayout) findViewById(R.id.main_framee);
        videoAdFrame = (ImageView) findViewById(R.id.videoAdframe);
        videoAdFrame.setOnClickListener(this);
        profileFrame = (FrameLayout) findViewById(R.id.profile_frame);
        profileName = (TextView) findViewById(R.id.profile_name);
        profileImage = (CircularImageView) findViewById(R.id.profile_image);
        picLoader = (ProgressBar) findViewById(R.id.pic_loader);
        profileImage.setVisibility(View.VISIBLE);
        chipButton = (Button) findViewById(R.id.chip_btn);
        addedChipsText = (TextView) findViewById(R.id.added_chips);
        addedChipsText.setVisibility(View.GONE);
        topMenuRight = (LinearLayout) findViewById(R.id.top_menu_right);
        helpButton = (ImageView) findViewById(R.id.help_btn);
        leaderboardButton = (ImageView) findViewById(R.id.btn_leaderboard);
        settingButton = (ImageView) findViewById(R.id.setting_btn);
        playNormalButton = (ImageView) findViewById(R.id.play_normal);
        playOnTableButton = (ImageView) findViewById(R.id.play_on_table);

        howToPlayButton = (ImageView) findViewById(R.id.howtoplay);

        versionText = (TextView) findViewById(R.id.version);
        // gameSettings.versionName may still be unset at this point; loadVersionName sets the
        // label afterwards in onCreate.
        versionText.setText(gameSettings.versionName);
        for (int i = 0; i < coinViews.length; i++) {
            coinViews[i] = new ImageView(getApplicationContext());
            coinViews[i].setImageResource(R.drawable.coin_icon);
            coinViews[i].setVisibility(View.GONE);
        }
        applyTextStyles();

        layoutViews();
        profileFrame.setOnClickListener(this);
        profileImage.setOnClickListener(this);

        profileName.setOnClickListener(this);
        chipButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        leaderboardButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        playNormalButton.setOnClickListener(this);
        howToPlayButton.setOnClickListener(this);
        playOnTableButton.setOnClickListener(this);

        playNowIcon.setOnClickListener(this);
        playOnTableIcon.setOnClickListener(this);

        refreshProfile();
        chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        magicBoxAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.magic_box_shake);
        specialAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.special_anim);
        shakeAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake_anim);
    }

    /**
     * Shows the abbreviated name and either the avatar resource, when no picture path is stored,
     * or the saved picture scaled to 256x256 without keeping its aspect ratio. The scaled copy is
     * also stored in gameSettings. A missing or undecodable file throws inside the try, leaving
     * the previous image.
     */
    private void refreshProfile() {
        profileName.setText(PreferenceManager.abbreviateName(PreferenceManager.getUserName()));
        try {

            if (PreferenceManager.getUserPicture().equals("")) {
                profileImage.setImageResource(PreferenceManager.getAvatarImage());
            } else {

                Bitmap myBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(myBitmap, 256, 256, false);
                profileImage.setImageBitmap(scaledBitmap);
                gameSettings.setProfileBitmap(scaledBitmap);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        topMenuRight.invalidate();

    }

    /**
     * Stores a row with today's date parts in DailyBonusStore. UpdateStatsTask runs this off the
     * main thread after a daily bonus, and isDailyBonusCollected matches against these rows.
     */
    private void saveInsertedDate() {
        try {
            Logger.debug("MMMMMMMMMMMMMM>>>> Inserted Date:  " + gameSettings.currentDate);
            Logger.debug("MMMMMMMMMMMMMM>>>> Inserted Month: " + gameSettings.currentMonth);
            Logger.debug("MMMMMMMMMMMMMM>>>> Inserted Year:  " + gameSettings.currentYear);
            Logger.debug("MMMMMMMMMMMMMM>>>> Inserted Day:  " + gameSettings.currentDayOfYear);
            HashMap<String, String> map = new HashMap<>();
            map.put(gameSettings.dateKey, "" + gameSettings.currentDate);
            map.put(gameSettings.monthKey, "" + gameSettings.currentMonth);
            map.put(gameSettings.yearKey, "" + gameSettings.currentYear);
            map.put(gameSettings.dayKey, "" + gameSettings.currentDayOfYear);
            dailyBonusStore.insert(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setupHandler() {
        // Created on the main thread, so handleMessage runs there. onResume publishes it to
        // gameSettings.handler so other screens can post codes here. Returning false lets the
        // Handler's own handleMessage run as well.
        mainHandler = new Handler(new Handler.Callback() {
            @SuppressLint("SetTextI18n")
            public boolean handleMessage(Message msg) {
                if (msg.what == 7777) {
                    // obj must be a Long or the cast throws. The date is recorded in the
                    // background and the amount is shown; for example, 1500 is formatted through
                    // formatChipCount.
                    long amount = (Long) (msg.obj);
                    new UpdateStatsTask().execute();
                    showAlertDialog(false, "You have collected " + PreferenceManager.formatChipCount(amount) + " Chips. Come Back Tomorrow for More..!", getString(R.string.daily_bonus_title));
                } else if (msg.what == 1033) {
                    // A balance change made elsewhere: refresh the label and cover, then upload.
                    refreshChipsAndAvatar();
                    saveToCloud();
                } else if (msg.what == 1022) {

                    try {
                        // A profile reply in JSON with an err flag. Fields are copied one by one,
                        // and a missing required key throws, leaving the ones already set. The
                        // dashboard is then started again so it shows the new profile.
                        JSONObject root = new JSONObject(msg.obj.toString());
                        if (!root.getBoolean("err")) {
                            JSONObject data = root.getJSONObject("data");
                            PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(data.getString("pp")));
                            PreferenceManager.setUserName(data.getString("un"));
                            PreferenceManager.setId(data.getString("_id"));
                            PreferenceManager.setChips(data.getLong("chips"));
                            PreferenceManager.setReferenceCode(data.getString("rfc"));
                            PreferenceManager.setLevel(data.getInt("level"));
                            PreferenceManager.setLevelName(data.getString("l_name"));
                            PreferenceManager.setLevelProgress(data.getInt("l_p"));
                            PreferenceManager.setReferenceLink(data.getString("rfl"));
                            if (data.has("uin")) {
                                PreferenceManager.setUserUniqueId(data.getString("uin"));
                                Logger.debug("_uin : " + PreferenceManager.getUserUniqueId());
                            }
                            if (data.has("chellange")) {
                                if (data.getInt("chellange") == 1) {
                                    PreferenceManager.setChallenge(true);
                                } else {
                                    PreferenceManager.setChallenge(false);
                                }
                            }
                            if (data.has("vtr")) {
                                gameSettings.vtr = data.getInt("vtr");
                            }
                            // Setting flags arrive as 1 for on; any other number turns the setting
                            // off.
                            if (data.getInt("vi") == 1) {
                                PreferenceManager.setVibrate(true);
                            } else {
                                PreferenceManager.setVibrate(false);
                            }
                            if (data.getInt("su") == 1) {
                                PreferenceManager.setSound(true);
                            } else {
                                PreferenceManager.setSound(false);
                            }
                            if (data.getInt("noti") == 1) {
                                PreferenceManager.setPushNoti(true);
                            } else {
                                PreferenceManager.setPushNoti(false);
                            }
                            Logger.debug("_D_LOADER : 831");
                            Intent i = new Intent(getApplicationContext(), DashBoard.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 2033) {
                    Logger.debug(">>>>>>>>  lost ...SHOW_DISCONNECT...");
                    // Store.finishHandler is another screen's static handler; 2009 is sent to it
                    // before the alert appears.
                    if (Store.finishHandler != null) {
                        Store.finishHandler.sendEmptyMessage(2009);
                    }
                    showAlertDialog(false, "Connection Lost", "Alert");
                } else if (msg.what == 2042) {
                    Logger.debug(">>>>>  SHOW_TIMEOUT = ");
                    showAlertDialog(false, "You missed your turn twice! Don't forget to take your turn next time.", "Time out");
                } else if (msg.what == 1018) {
                    Logger.debug(">>>>>>>>   get table info at dashboard...");
                    try {
                        JSONObject root = new JSONObject(msg.obj.toString());
                        // Table info fills the shared deck count and mode. The dashboard is then
                        // restarted with the given intent flags, even when parsing fails.
                        gameSettings.deckCount = root.getInt("deck");
                        gameSettings.gameMode = root.getString("mode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent i = new Intent(getApplicationContext(), DashBoard.class);
                    i.addFlags(67239936);
                    startActivity(i);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                } else if (msg.what == 1023) {
                    Logger.debug("_D_LOADER : 857");
                    Intent i = new Intent(getApplicationContext(), Profile.class);
                    i.putExtra("DATA", msg.obj.toString());
                    i.putExtra("MyProfile", true);
                    i.putExtra("FromWhere", false);
                    startActivity(i);
                    overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                } else if (msg.what == 1047) {

                } else if (msg.what == 1053) {

                    chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
                    topMenuRight.invalidate();
                } else if (msg.what == 2006) {

                } else if (msg.what == 2009) {
                    // Only an arg1 of 2 has a visible effect: it shows the out-of-chips dialog.
                    if (msg.arg1 == 1) {
                        ((Boolean) msg.obj).booleanValue();
                    } else if (msg.arg1 == 2) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showOutOfChipsDialog();
                            }
                        });
                    } else if (msg.arg1 == 3) {
                        Logger.debug("_D_LOADER : 1161");
                    } else if (msg.arg1 == 6) {
                        Logger.debug("_FB_LOGOUT : Dashboard.java 905");
                    }
                } else if (msg.what == 1061) {
                    try {
                        // Level progress from the reply is stored, then the chip label and profile
                        // are redrawn.
                        JSONObject root = new JSONObject(msg.obj.toString());
                        JSONObject data = root.getJSONObject("data");
                        int levelProg = data.getInt("l_p");
                        PreferenceManager.setLevelProgress(levelProg);
                        if (new JSONObject(msg.obj.toString()).getJSONObject("data").getInt("lc") == 1) {
                            msg.obj.toString();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                        chipButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
                        refreshProfile();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 1078) {
                    try {
                        JSONObject root = new JSONObject(msg.obj.toString());
                        // An error reply shows its own title and message in the info dialog.
                        if (!root.getBoolean("err")) {
                            JSONObject data = root.getJSONObject("data");
                            data.getInt("bonus");
                        } else {
                            String m = root.getString("msg");
                            String t = root.getString("title");
                            showInfoDialog(t, m, "OK");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 3051) {
                    showBuyChipsDialog("Out Of Chips", "You have not enough chips to play in this table.", "Ok");
                } else if (msg.what == GameConstants.MSG_FREE_CHIPS) {
                    try {
                        if (PreferenceManager.isRemoveAdPurchased() && PreferenceManager.isRestoreBtnClicked()) {
                            chipsCollected = true;
                        }

                        // Chips gained since the baseline are subtracted from the target. With
                        // 5000 chips, a baseline of 4200 and a target of 1000, 800 were collected
                        // and the difference is 200, which formatTime turns into the text for the
                        // video ad dialog. The baseline is reset to 0 before either branch runs.
                        long collectedChips = (PreferenceManager.getChips() - gameSettings.chipsBaseline);
                        long differenceResult = gameSettings.targetChips - collectedChips;
                        gameSettings.chipsBaseline = 0;
                        System.out.println("Difference::::" + differenceResult);

                        // While showOutOfChips is set, the buy-chips dialog opens instead; its OK
                        // button clears the flag and sends this message again.
                        if (gameSettings.showOutOfChips) {
                            showBuyChipsDialog("Out Of Chips", "You have not enough chips to play in this table.", "Ok");
                        } else {
                            if (differenceResult <= 0) {
                                String newTimeLeft = gameSettings.formatTime(Math.abs(differenceResult));
                                showVideoAdDialog(newTimeLeft);

                            } else {
                                String newTimeLeft = gameSettings.formatTime(Math.abs(differenceResult));
                                showVideoAdDialog(newTimeLeft);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (!chipsCollected) {
                            PreferenceManager.isRestoreBtnClicked();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (msg.what == 3053) {

                } else if (msg.what == 1080) {
                    // A 500 chip reward.
                    addChips(500L);
                }
                return false;
            }
        });
    }

    @SuppressLint({"WrongViewCast", "RtlHardcoded"})
    private void layoutViews() {
        // Positions and sizes the dashboard views from the 1280x720 reference. Many params objects
        // here are edited in place, so the views pick them up at the next layout pass without
        // setLayoutParams.
        adsImage = (ImageView) findViewById(R.id.ads_unit_greedy);
        FrameLayout.LayoutParams adsParams = (FrameLayout.LayoutParams) adsImage.getLayoutParams();
        adsParams.width = gameSettings.screenWidth * 1000 / 1280;
        adsParams.height = gameSettings.screenHeight * 100 / 720;
        adsParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        adsParams.topMargin = gameSettings.screenHeight * 135 / 720;

        adsImage.setLayoutParams(adsParams);

        int profileW = gameSettings.screenWidth * 300 / 1280;
        // The profile strip keeps a 233:80 ratio on a 300 reference width. At 1280 wide it is 300
        // by 103, so the name sits 103*50/80 = 64 pixels above the bottom.
        int profileH = gameSettings.screenWidth * 300 / 1280 * 80 / 233;
        int profileImageH = profileH * 720 / 720;

        int profileNameW = gameSettings.screenWidth * 137 / 1280;
        FrameLayout.LayoutParams profileNameParams = new FrameLayout.LayoutParams(profileNameW, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        profileNameParams.bottomMargin = profileH * 50 / 80;
        profileNameParams.leftMargin = gameSettings.screenWidth * 200 / 1280;
        profileName.setLayoutParams(profileNameParams);

        int leaveProgressW = gameSettings.screenWidth * 137 / 1280;
        int leaveProgressH = leaveProgressW * 6 / 80;
        FrameLayout.LayoutParams gradientParams = new FrameLayout.LayoutParams(leaveProgressW, leaveProgressH, Gravity.LEFT | Gravity.BOTTOM);
        gradientParams.bottomMargin = profileH * 19 / 80;
        gradientParams.leftMargin = gameSettings.screenWidth * 75 / 1280;

        int chipLayoutW = gameSettings.screenWidth * 560 / 1280;
        int chipLayoutH = chipLayoutW * 160 / 291;
        FrameLayout.LayoutParams addedChipsParams = (FrameLayout.LayoutParams) addedChipsText.getLayoutParams();
        addedChipsParams.leftMargin = gameSettings.screenWidth * 380 / 1280;
        addedChipsParams.topMargin = gameSettings.screenWidth * 291 / 1280;
        addedChipsParams.width = chipLayoutW;


        // chipButton first gets a centered box. The later edit of the same params object changes
        // it to a 450 by 154 reference box at the top right, and that is what layout uses.
        FrameLayout.LayoutParams chipsParams = new FrameLayout.LayoutParams(chipLayoutW, chipLayoutH, Gravity.CENTER);
        chipButton.setLayoutParams(chipsParams);
        chipButton.setPadding(gameSettings.scaledWidth(10), 0, 0, 0);
        chipButton.setGravity(Gravity.CENTER);
        // This reassignment points at addedChipsText's params again, so the 150 offset becomes its
        // top margin, replacing the 291 set above.
        chipsParams = (FrameLayout.LayoutParams) addedChipsText.getLayoutParams();
        chipsParams.topMargin = (int) gameSettings.scaledOffset(150.0F);

        int topMenuW = gameSettings.screenWidth * 110 / 1280;
        int leaderboardW = gameSettings.screenWidth * 81 / 1280;
        int leaderboardH = leaderboardW * 81 / 81;

        FrameLayout.LayoutParams leaderboardParams = new FrameLayout.LayoutParams(leaderboardW, leaderboardH);
        FrameLayout.LayoutParams leaderboardParams2 = new FrameLayout.LayoutParams(leaderboardW, leaderboardH);
        leaderboardParams2.leftMargin = leaderboardW / 10;


        int progressW = gameSettings.screenWidth * 30 / 1280;
        int progressH = progressW * 31 / 30;
        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(progressW, progressH, Gravity.RIGHT | Gravity.TOP);
        progressParams.rightMargin = -(progressW / 4);
        progressParams.topMargin = -(progressH / 4);

        int settingW = gameSettings.screenWidth * 205 / 1280;
        int settingH = settingW * 119 / 205;
        LinearLayout.LayoutParams settingParams = new LinearLayout.LayoutParams(settingW, settingH);
        settingParams.rightMargin = gameSettings.screenWidth * 15 / 1280;

        int playNormalW = gameSettings.screenWidth * 130 / 1280;
        int playNormalH = playNormalW * 130 / 130;

        // One params object is shared by the four play buttons. They all get the same wrap size
        // and margins, and changing the object changes all four.
        FrameLayout.LayoutParams playButtonParams = (FrameLayout.LayoutParams) playOnTableButton.getLayoutParams();
        playButtonParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        playButtonParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        playButtonParams.topMargin = gameSettings.scaledHeight(15);
        playButtonParams.leftMargin = playButtonParams.rightMargin = gameSettings.scaledWidth(20);
        playOnTableButton.setLayoutParams(playButtonParams);
        howToPlayButton.setLayoutParams(playButtonParams);
        playWifiButton.setLayoutParams(playButtonParams);
        playNormalButton.setLayoutParams(playButtonParams);

        int playW = ((gameSettings.screenWidth * 292 / 1280) * 285 / 292);
        int playH = ((gameSettings.screenWidth * 292 / 1280) * 280 / 292);

        int playNowW = gameSettings.screenWidth * 154 / 1280;
        int playNowH = playNowW * 172 / 154;
        FrameLayout.LayoutParams playNowParams = (FrameLayout.LayoutParams) playNowIcon.getLayoutParams();
        playNowParams.width = playNowW;
        playNowParams.height = playNowH;
        playNowIcon.setLayoutParams(playNowParams);

        int wifiIconW = gameSettings.screenWidth * 114 / 1280;

        int playOnTableW = gameSettings.screenWidth * 139 / 1280;
        int playOnTableH = playOnTableW * 114 / 139;
        FrameLayout.LayoutParams playOnTableIconParams = (FrameLayout.LayoutParams) playOnTableIcon.getLayoutParams();
        playOnTableIconParams.width = playOnTableW;

        playOnTableIconParams.height = playOnTableH;
        playOnTableIconParams.topMargin = gameSettings.scaledHeight(20);
        playOnTableIcon.setLayoutParams(playOnTableIconParams);


        FrameLayout.LayoutParams ruleBtnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        ruleBtnParams.topMargin = gameSettings.screenHeight * 145 / 720;


        FrameLayout.LayoutParams bootLabelParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.BOTTOM);
        bootLabelParams.leftMargin = gameSettings.screenWidth * 150 / 1280;
        bootLabelParams.bottomMargin = gameSettings.screenHeight * 20 / 720;

        FrameLayout.LayoutParams chipBtnParams = (FrameLayout.LayoutParams) chipButton.getLayoutParams();
        chipBtnParams.gravity = Gravity.RIGHT | Gravity.TOP;
        chipBtnParams.width = gameSettings.screenWidth * 450 / 1280;
        chipBtnParams.height = gameSettings.screenWidth * 154 / 1280;

        bootLabelParams = new FrameLayout.LayoutParams(gameSettings.screenWidth * 160 / 1280, gameSettings.screenWidth * 160 / 1280 * 46 / 160);
        bootLabelParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

        int helpTableBottomMargins = gameSettings.screenWidth * 160 / 1280 * 132 / 160;

        FrameLayout.LayoutParams nextTableParams = new FrameLayout.LayoutParams(gameSettings.screenWidth * 45 / 1280, gameSettings.screenWidth * 45 / 1280);
        nextTableParams.rightMargin = gameSettings.screenWidth * 45 / 1280 / 4;
        nextTableParams.bottomMargin = gameSettings.screenWidth * 45 / 1280 / 4;
        nextTableParams.gravity = Gravity.CENTER;

        FrameLayout.LayoutParams prevTableParams = new FrameLayout.LayoutParams(gameSettings.screenWidth * 45 / 1280, gameSettings.screenWidth * 45 / 1280);
        prevTableParams.leftMargin = gameSettings.screenWidth * 45 / 1280 / 4;
        prevTableParams.topMargin = gameSettings.screenWidth * 45 / 1280 / 4;
        prevTableParams.gravity = Gravity.CENTER;

        int coinWidth = gameSettings.screenWidth * 48 / 1280;
        int coinLeftMargin = gameSettings.screenWidth * 150 / 1280;
        int coinTopMargin = gameSettings.screenHeight * 645 / 720;

        int distBetCoin = gameSettings.screenHeight * 40 / 720;
        FrameLayout.LayoutParams coinParams = new FrameLayout.LayoutParams(coinWidth, coinWidth);
        coinParams.leftMargin = coinLeftMargin;

        coinParams.topMargin = coinTopMargin;

        // All ten coins share one params object, so they sit at the same spot, 150 reference
        // pixels from the left and 645 down.
        for (ImageView coinView : coinViews) {
            coinView.setLayoutParams(coinParams);
        }

        FrameLayout.LayoutParams helpParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT);
        helpParams.rightMargin = gameSettings.screenWidth * 20 / 1280;
        helpParams.bottomMargin = gameSettings.screenHeight * 20 / 720;

        int settingIconW = gameSettings.screenWidth * 32 / 1280;
        int settingIconH = settingIconW * 33 / 32;

        LinearLayout.LayoutParams helpIcParams = new LinearLayout.LayoutParams(settingIconW, settingIconH);
        helpIcParams.rightMargin = settingIconW / 3;
        helpIcParams.leftMargin = helpIcParams.rightMargin;


        int howToPlayH = (gameSettings.screenWidth * 166 / 1280) * 64 / 166;

        FrameLayout.LayoutParams findTables = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        findTables.bottomMargin = gameSettings.screenHeight * 20 / 720;

        LinearLayout.LayoutParams shareW = new LinearLayout.LayoutParams((gameSettings.screenWidth * 155 / 1280), (gameSettings.screenWidth * 155 / 1280) * 43 / 145);
        LinearLayout.LayoutParams sharePara = new LinearLayout.LayoutParams(((gameSettings.screenWidth * 64 / 1280)), (gameSettings.screenWidth * 64 / 1280));
        sharePara.leftMargin = (gameSettings.screenWidth * 64 / 1280) / 6;
        FrameLayout.LayoutParams selectCSWSPaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, gameSettings.screenHeight * 125 / 720, Gravity.TOP);
        selectCSWSPaParams.topMargin = gameSettings.screenHeight * 125 / 720;

        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) findViewById(R.id.ShareFrame).getLayoutParams();
        // The share frame is made square, 120 reference pixels of width on each side.
        shareParams.height = shareParams.width = gameSettings.scaledWidth(120);
        shareParams.gravity = Gravity.BOTTOM;

        LinearLayout.LayoutParams rateUsParams = (LinearLayout.LayoutParams) findViewById(R.id.rateUsFrame).getLayoutParams();
        rateUsParams.height = rateUsParams.width = gameSettings.scaledWidth(110);
        rateUsParams.leftMargin = gameSettings.scaledWidth(5);
        rateUsParams.bottomMargin = gameSettings.scaledHeight(3);

        rateUsParams.leftMargin = gameSettings.scaledWidth(5);
        rateUsParams.rightMargin = gameSettings.scaledWidth(5);
        rateUsParams.bottomMargin = gameSettings.scaledHeight(3);


    }

    /**
     * Rounds to the nearest int: 245 times 0.7 is 171.5, which becomes 172.
     */
    int scaleValue(double value, double multiple) {

        return (int) Math.round((value * multiple));

    }

    /**
     * Blocks until the image is read; its only caller runs it inside loadFromSnapshot's background
     * task. It returns null when the URL is malformed, the connection fails, or the stream does
     * not decode as an image.
     */
    public Bitmap downloadBitmap(String url) {

        try {
            URL imageUrl = new URL(url);

            Bitmap downloadedBitmap = null;
            HttpURLConnection connection;
            connection = (HttpURLConnection) imageUrl.openConnection();
            connection.setDoInput(true);

            connection.connect();

            InputStream input = connection.getInputStream();
            downloadedBitmap = BitmapFactory.decodeStream(input);
            input.close();
            connection.disconnect();

            return downloadedBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Walks the view tree from the last child back, clearing image drawables and backgrounds of
     * leaf views and recursing into groups, whose own backgrounds stay. Every level checks the
     * 8000 ms window from releaseStartTime first, so a very large tree can stop partway. A null
     * parent returns at once.
     */
    public void releaseViewImages(ViewGroup parent) {
        final long now = SystemClock.elapsedRealtime();
        if (now - releaseStartTime > 8000) {
            Logger.debug("_RELEASING_MEMORY : returning");
            return;
        }
        if (parent == null) {
            return;
        }
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            final View child = parent.getChildAt(i);

            if (child instanceof ViewGroup) {
                releaseViewImages((ViewGroup) child);
            } else if (child != null) {
                try {
                    if (child instanceof ImageView) {
                        try {
                            ((ImageView) child).setImageResource(0);
                            ((ImageView) child).setImageBitmap(null);
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Prefixes the text and shows it through showMessage; the billing callbacks use it.
     */
    void showError(String errorString) {
        showMessage("Error: " + errorString);
    }

    // Load Data From Google Play
    void loadFromSnapshot() {
        // Reads the cloud save only on the first run; on later runs it just uploads the local
        // stats. If the client exists but is not connected, it returns with loadPending still
        // true, so onConnected retries. Otherwise it clears loadPending, shows progress, and opens
        // the slot in a background task. Status 4000, logged as not found, uploads; success uses
        // the snapshot; any other status goes through resolveSnapshotConflict. The contents and
        // cover are then handed to loadFromCloudData on the main thread after 100 ms.
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> Start");
        if (PreferenceManager.isFirstRun()) {
            // The flag is cleared before reading, so only one launch reads the cloud; the sign-in
            // dialog's Cancel button also clears it.
            PreferenceManager.setFirstRun(false);
        } else {
            saveToCloud();
            return;
        }

        if (apiClient != null && !apiClient.isConnected()) {
            return;
        }
        loadPending = false;
        showProgress("Load User Data...");
        AsyncTask<Void, Void, Integer> load = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                // A blocking open inside doInBackground; the true argument creates an empty slot
                // when none exists.
                Snapshots.OpenSnapshotResult openSnapshotResult = Games.Snapshots.open(apiClient, snapshotName(), true).await();
                Log.w("KKKKKK", "KKKKKKKK>>> loadFromSnapshot >>> RESULT  >>> " + openSnapshotResult.getStatus().getStatusMessage() + " : " + openSnapshotResult.getStatus().getStatusCode());
                Snapshot snapshot = null;

                if (openSnapshotResult.getStatus().getStatusCode() == 4000) {
                    Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> SNAPSHOT_NOT_FOUND");
                    saveToCloud();
                    hideProgressDelayed();
                } else if (openSnapshotResult.getStatus().isSuccess()) {
                    Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> saved_games_load_success");
                    snapshot = openSnapshotResult.getSnapshot();
                } else {
                    Log.e("KKKKKK", "Error while loading: " + openSnapshotResult.getStatus().getStatusCode());
                    Log.e("KKKKKK", "Error while loading: " + openSnapshotResult.getStatus().getStatusMessage());
                    Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> STATUS_SNAPSHOT_CONFLICT");
                    snapshot = resolveSnapshotConflict(openSnapshotResult, 0);
                }
                try {
                    if (snapshot != null) {
                        snapshotBytes = snapshot.getSnapshotContents().readFully();
                        final String data = new String(snapshotBytes);
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> Data >>> " + data);

                        SnapshotMetadata metadata = snapshot.getMetadata();
                        String coverImageUri = metadata.getCoverImageUrl();
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>>  URI : " + coverImageUri);
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>>  Name : " + metadata.getUniqueName());
                        Bitmap cover = null;
                        if (coverImageUri != null) {
                            // The cover URL is downloaded here, on the background thread, because
                            // downloadBitmap blocks.
                            cover = downloadBitmap(coverImageUri);
                        }
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>> CoverImage >>> " + cover);
                        final Bitmap finalCover = cover;
                        if (mainHandler != null) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    // Empty contents, as in a newly created slot, mean nothing to
                                    // import, so the local stats are uploaded.
                                    if (data.length() > 0) {
                                        loadFromCloudData(data, finalCover);
                                    } else {
                                        saveToCloud();
                                        hideProgressDelayed();
                                    }
                                }
                            }, 100);
                        }
                    } else {
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> loadFromSnapshot >>>  SnapShot Null : " + snapshot);
                        saveToCloud();
                        hideProgressDelayed();

                    }

                } catch (IOException e) {
                    Log.e("KKKKKK", "Error while reading Snapshot.", e);
                } catch (Exception exception) {
                    // Any other failure uploads the local stats, so the cloud slot still gets
                    // data.
                    saveToCloud();
                    hideProgressDelayed();
                }
                return openSnapshotResult.getStatus().getStatusCode();
            }

            @Override
            protected void onPostExecute(Integer status) {
                // Runs on the main thread after the read and hides the progress one second later,
                // whatever the outcome.
                hideProgressDelayed();
            }
        };
        load.execute();
    }

    void showMessage(String message) {
        // A plain message dialog with one OK button, skipped while the activity is finishing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            builder.create().show();
        }
    }

    // Check Net Connection
    public boolean isNetworkAvailable() {
        // Returns true as soon as any network reported by ConnectivityManager is CONNECTED. It
        // returns false when there is no manager, no list, or no connected network.
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();
            if (netInfo != null) {
                for (int i = 0; i < netInfo.length; i++) {
                    if (netInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // On Activity Result For All Google Requests
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 5 is the share launch from shareApp; an OK result adds one to the share
        // quest count.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            PreferenceManager.setQuestShare(PreferenceManager.getQuestShare() + 1);
        }
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onActivityResult >>> ");
        // Either outcome of the sign-in resolution clears the error flags, so a later failure can
        // try again. Both outcomes reconnect when the client is not connected and a network
        // exists.
        if (requestCode == signInRequestCode) {
            resolvingError = false;
            connectionErrorShown = PreferenceManager.signInInProgress = false;

            if (resultCode == RESULT_OK) {
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onActivityResult >>> 1111");
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onActivityResult >>> 1111 >>> mGoogleApiClient.isConnected() >>> " + apiClient.isConnected());
                if (!apiClient.isConnected()) {
                    if (isNetworkAvailable()) {
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onActivityResult >>> 1111 >>> reTry Connect 11");
                        apiClient.connect();
                    }
                }


            } else {
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onActivityResult >>> 2222");
                if (!apiClient.isConnected()) {
                    if (isNetworkAvailable()) {
                        apiClient.connect();
                    }
                }

            }
        }
        // The billing code is checked in the same else-if chain as 9009, so a result for one never
        // reaches the other.
        if (requestCode == billingRequestCode) {
            if (resultCode == 10001) {

                try {
                    apiClient.disconnect();

                } catch (SecurityException se) {
                    se.printStackTrace();
                }


            }

        } else if (requestCode == 9009) {


            Log.d("KKKKKK", "KKKKKKKKKK >>>onActivityResult: RC_SELECT_SNAPSHOT, resultCode = " + resultCode);
            // A picked snapshot with metadata triggers a full load; an OK result without one
            // uploads the local stats.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Bundle extras = data.getExtras();
                    SnapshotMetadata snapshotMetadata = Games.Snapshots.getSnapshotFromBundle(extras);

                    if (snapshotMetadata != null) {
                        loadFromSnapshot();
                        return;
                    }
                }
                saveToCloud();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the exit confirmation.
        showExitDialog();
    }

    @Override
    public void onClick(View v) {

        // Debounce example: with a tap accepted at 10000 ms, a tap at 10900 is ignored (900 <
        // 1200) and one at 11300 is accepted.
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1200)
            return;
        lastClickTime = SystemClock.elapsedRealtime();
        Intent i;
        soundManager.playButtonClick();
        v.startAnimation(clickFade);
        // Branches that open another screen only set i and fall through to the shared
        // startActivity at the end. Branches that act in place return early, as does a tap on an
        // unknown view.
        if (v == profileFrame || v == profileImage
                || v == profileName) {
            v.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "PROFILEIMAGE");
            Logger.debug(">>>>>>   profile screen clicked");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), Profile.class);
            i.putExtra("MyProfile", true);
            i.putExtra("FromWhere", false);
        } else if (v == shareFrame) {
            System.out.println("sharing.........clicked");
            // Sharing needs a network; without one, a no-internet alert appears.
            if (isNetworkAvailable()) {
                shareApp();
            } else {
                showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
            }
            soundManager.playButtonClick();
            return;
        } else if (v == removeAdsImage) {
            removeAdsImage.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "HELP-HOTSPOT");
            Logger.debug(">>>>>>   guide btn clicked");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), Store.class);

        } else if (v == chipButton) {
            chipButton.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "CHIPSTORE");
            Logger.debug(">>>>>>   chipstore screen clicked");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), Store.class);

        } else if (v == settingButton) {
            settingButton.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "SETTING");
            Logger.debug(">>>>>>   setting screen clicked");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), Setting.class);
        } else if (v == rateUsFrame) {
            soundManager.playButtonClick();
            if (isNetworkAvailable()) {
                openPlayStore();
            } else
                Toast.makeText(getApplicationContext(), "No network is available. Please check your network connections..", Toast.LENGTH_SHORT).show();
            return;
        } else if (v == playNormalButton || v == playNowIcon) {
            // Quick play chooses its own boot and may open the out-of-chips dialog instead of a
            // game.
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "PLAY NOW OPTION");
            Logger.debug(">>>>>>   play normal screen clicked");
            soundManager.playButtonClick();
            playNormalButton.startAnimation(clickFade);
            playNormal();
            return;
        } else if (v == playOnTableButton || v == playOnTableIcon) {
            playOnTableButton.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "PlayTable");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), PlayTable.class);
        } else if (v == howToPlayButton) {
            howToPlayButton.startAnimation(clickFade);
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "PLAY_ONLINE");
            Logger.debug(">>>>>>   =---------------------online callberak=----------------------  ");
            soundManager.playButtonClick();
            PackageManager manager = getPackageManager();
            // Launches the separate online game app when it is installed; otherwise opens its
            // store listing when online.
            Intent launchIntent = manager.getLaunchIntentForPackage("com.velnobex.velnobex");
            if (launchIntent != null) {
                startActivity(launchIntent);
            } else {
                if (isNetworkAvailable()) {
                    openStoreListing();
                } else {
                    showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                }
            }
            return;
        } else if (v == leaderboardButton) {
            leaderboardButton.startAnimation(clickFade);
            Logger.debug(">>>>>>   =---------------------- how to play=----------------------  ");
            soundManager.playButtonClick();
            // Leaderboards require a prior Games sign-in; without one, an alert asks for it.
            if (PreferenceManager.isPlayGameSign()) {
                if (isNetworkAvailable()) {

                } else {
                    showAlertDialog(false, getString(R.string.No_internet_msg), getString(R.string.No_internet_title));
                }
            } else {
                showAlertDialog(false, "Please Sign In To Google Play Games First...", "Alert");
            }
            return;
        } else if (v == helpButton) {
            helpButton.startAnimation(clickFade);
            Logger.debug(">>>>>>   =---------------------- how to play=----------------------  ");
            soundManager.playButtonClick();
            i = new Intent(getApplicationContext(), HelpInfo.class);
        } else if (v == videoAdFrame) {
            gameSettings.logEvent("DASHBOARD", "ONCLICK", "VideoADs");
            soundManager.playButtonClick();
            return;
        } else return;

        startActivity(i);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

    }

    @Override
    public void onConnected(Bundle arg0) {
        // Marks the player as signed in and starts the pending first load. Once loadPending is
        // false, later connections do nothing more here.
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnected");
        PreferenceManager.setPlayGameSign(true);
        if (loadPending) {
            loadFromSnapshot();
        }
    }

    // Provided an implementation for ConnectionFailedListener for solving
    // failed connection issue
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The first failure, or one after resolvingError was set, sets connectionErrorShown and
        // signInInProgress, reconnects, and asks BaseGameUtils to resolve the failure with
        // signInRequestCode, which may open the sign-in screen. If it cannot resolve,
        // signInInProgress is cleared. Later failures return early until onActivityResult clears
        // connectionErrorShown. A failure that reaches the end with a network available reconnects
        // and schedules the 5 second load check.
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> connectionResult >>> " + connectionResult.getErrorMessage() + " : " + connectionResult.getErrorCode());

        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed");
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> mGoogleApiClient.isConnected() >>> " + apiClient.isConnected());
        // A client that connected in the meantime still gets the pending load.
        if (apiClient.isConnected()) {
            if (loadPending) {
                loadFromSnapshot();
            }
        }
        if (connectionErrorShown) {
            Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> 1111");
            return;
        }

        if (resolvingError || firstConnect) {
            firstConnect = false;
            resolvingError = false;
            connectionErrorShown = PreferenceManager.signInInProgress = true;
            Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> 2222");
            if (isNetworkAvailable()) {
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> retry connect11");
                apiClient.connect();
            }
            try {

                if (!BaseGameUtils.resolveConnectionFailure(this, apiClient, connectionResult, signInRequestCode, getResources().getString(R.string.signin_other_error))) {
                    Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> 3333");
                    Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> 3333 >>> ");
                    PreferenceManager.signInInProgress = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isNetworkAvailable()) {
            Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionFailed >>> retry connect22");
            apiClient.connect();
            checkConnectAndLoad();
        }
    }

    @Override
    public void onConnectionSuspended(int arg0) {
        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onConnectionSuspended");
        // A suspended connection is reopened only when a network exists; onConnected then runs
        // again.
        if (isNetworkAvailable()) {
            // Try to connect again
            apiClient.connect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The layout is set before bindViews, the screen size is stored before
        // any scaled layout, the billing connection is created before the bind, and the handler is
        // replaced before onResume publishes it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);

        gameSettings.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // A first cloud load stays pending until loadFromSnapshot starts reading.
        loadPending = true;
        cloudStorage = new CloudSaveHelper(getApplicationContext());
        appContext = DashBoard.this;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        final int orientation = this.getResources().getConfiguration().orientation;
        // Portrait metrics are swapped so screenWidth and screenHeight describe the landscape
        // frame the reference sizes assume: a 1080x1920 portrait reading is stored as 1920 by
        // 1080.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            gameSettings.screenHeight = dm.widthPixels;
            gameSettings.screenWidth = dm.heightPixels;
        } else {
            gameSettings.screenHeight = dm.heightPixels;
            gameSettings.screenWidth = dm.widthPixels;
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        fontHelper = new FontHelper(getApplicationContext());
        gameSettings.typeface = FontHelper.typeface;
        soundManager = SoundPlayer.getInstance(getApplicationContext());
        // Billing setup failures are logged, so the dashboard still opens without billing.
        try {
            initInAppLocalization();
            initInAppBilling();
        } catch (Exception e) {
            Logger.debug(">>>>   exception at cathch in initapp  ,,,error ==" + e.toString());
            e.printStackTrace();
        }
        bindViews();
        setupHandler();
        loadFadeAnimation();
        loadVersionName();

        // The effect views share one start point, (300, 1000), and take the stored landscape size.
        confettiPoint = new Point(300, 1000);
        starPoint = new Point(300, 1000);
        fireworksPoint = new Point(300, 1000);
        ribbonPoint = new Point(300, 1000);
        bubblePoint = new Point(300, 1000);
        screenWidth = gameSettings.screenWidth;
        screenHeight = gameSettings.screenHeight;
        confettiView = new ConfettiView(getApplicationContext(), confettiPoint, screenWidth, screenHeight);
        starView = new StarView(getApplicationContext(), starPoint, screenWidth, screenHeight);
        fireworksView = new FireworksView(getApplicationContext(), fireworksPoint, screenWidth, screenHeight);
        ribbonView = new RibbonView(getApplicationContext(), ribbonPoint, screenWidth, screenHeight);
        bubbleView = new BubbleView(getApplicationContext(), bubblePoint, screenWidth, screenHeight);

        // On the first run, the sign-in prompt decides whether to connect. Later runs connect only
        // if the player chose sign-in and ScreenConfig.canConnect allows it.
        apiClient = new GoogleApiClient.Builder(this, this, this).build();
        if (PreferenceManager.isFirstRun()) {
            showSignInDialog();
        } else {
            if (PreferenceManager.isPlayGameSign()) {
                if (ScreenConfig.canConnect(this)) {
                    if (apiClient != null) {
                        apiClient.connect();
                    }

                }
            }
        }

        try {
            startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bonus rows are loaded before isDailyBonusCollected runs below, because it reads
        // them.
        dailyBonusStore = new DailyBonusStore(getApplicationContext());
        collectedBonuses = dailyBonusStore.getAll();
        Logger.debug("MMMMMMMMMMMMMM>>>> dailybonusCollectinfo " + collectedBonuses);
        gameSettings.dailyBonusCount = PreferenceManager.getDbCount();

        Calendar cal = Calendar.getInstance();
        gameSettings.currentDate = cal.get(Calendar.DATE);
        gameSettings.currentMonth = cal.get(Calendar.MONTH) + 1;
        gameSettings.currentYear = cal.get(Calendar.YEAR);
        gameSettings.currentDayOfYear = cal.get(Calendar.DAY_OF_YEAR);

        // An install day of 0 means none is stored yet, so today becomes the install date that
        // isDailyBonusCollected compares against.
        if (PreferenceManager.getInstallDay() == 0) {
            PreferenceManager.setInstallDay(gameSettings.currentDayOfYear);
            PreferenceManager.setInstallYear(gameSettings.currentYear);
        }
        Logger.debug("MMMMMMMMMMMMMM>>>> Day:   " + gameSettings.currentDayOfYear);
        Logger.debug("MMMMMMMMMMMMMM>>>> Date:  " + gameSettings.currentDate);
        Logger.debug("MMMMMMMMMMMMMM>>>> Month: " + gameSettings.currentMonth);
        Logger.debug("MMMMMMMMMMMMMM>>>> Year:  " + gameSettings.currentYear);
        Logger.debug("MMMMMMMMMMMMMM>>>> InstallDay:   " + PreferenceManager.getInstallDay());
        Logger.debug("MMMMMMMMMMMMMM>>>> InstallYear:  " + PreferenceManager.getInstallYear());
        boolean alreadyCollected = isDailyBonusCollected();
        // A bonus date of 0 marks the first launch. Today is stored as collected, so no bonus
        // opens now, and the reminders are scheduled.
        if (PreferenceManager.getDbDate() == 0) {
            PreferenceManager.setDbDate(gameSettings.currentDate);
            PreferenceManager.setDbCollected(true);
            scheduleNotifications();
        }

        Logger.debug(">>>>>  db date =" + PreferenceManager.getDbDate() + " ;; db collected or not =" + PreferenceManager.isDbCollected());


        Logger.debug(">>>>>>>>>>>> current date : " + gameSettings.currentDate + " , Cal date : " + cal.get(Calendar.DATE));

        // A new day of month resets the playing bonus count and reschedules the reminders.
        if (gameSettings.currentDate != PreferenceManager.getDate()) {
            PreferenceManager.setDate(gameSettings.currentDate);
            PreferenceManager.setPlayingBonusCollectCount(0);
            scheduleNotifications();
        }

        // A stored bonus day different from today, with no row for today, opens the daily bonus
        // with no pending chips; for example, stored day 14, today 15 and no row for 15 opens it.
        // Otherwise, an earlier bonus left uncollected opens with the stored pending chips.
        if ((gameSettings.currentDate != PreferenceManager.getDbDate()) && !alreadyCollected) {
            openDailyBonus(0);
        } else if (!PreferenceManager.isDbCollected()) {
            openDailyBonus(1);
        } else {
            if (PreferenceManager.isShowHourlyBonus()) {
                PreferenceManager.setShowHourlyBonus(false);
            }
        }
        loadVersionInfo();
        rateAppPrompt();
        // bonusDelay becomes 120, 240, 480 or 960 for bootIndex 0 to 3.
        bonusDelay = bootValues[gameSettings.bootIndex];
        playNormalButton.setColorFilter(createBrightnessFilter(20));
        howToPlayButton.setColorFilter(createBrightnessFilter(20));
        playOnTableButton.setColorFilter(createBrightnessFilter(20));
        // Set A Policy for strict mode violations
        final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll switches off StrictMode detection for the main thread, so disk and network
        // calls made there, such as the billing details request, are not flagged.
        StrictMode.setThreadPolicy(policy);
        // firstLaunch is true only when ads are on, no ad removal was restored, and the restore
        // button was never clicked.
        boolean noAdPurchased = (PreferenceManager.isRemoveAdPurchased() && PreferenceManager.isRestoreBtnClicked());
        if (gameSettings.adsEnabled && !noAdPurchased && !PreferenceManager.isRestoreBtnClicked()) {
            firstLaunch = true;
        } else {
            firstLaunch = false;
        }
        startService(new Intent(getBaseContext(), OnClearFromRecentService.class));
    }

    @Override
    protected void onDestroy() {
        // Tears down the billing client, the animations, the billing helper and service binding,
        // the timers, the reusable dialogs and the sound, then releases images. mainHandler is
        // nulled last, so delayed hides that check it do nothing after this.
        super.onDestroy();
        if (billingClient != null) {
            billingClient.stop();
            billingClient.release();
        }
        if (spinAnimUp != null) {
            spinAnimUp.reset();
            spinAnimUp.cancel();
        }
        if (spinAnimDown != null) {
            spinAnimDown.reset();
            spinAnimDown.cancel();
        }
        if (spinAnimIdle != null) {
            spinAnimIdle.reset();
            spinAnimIdle.cancel();
        }
        try {
            if (billingHelper != null) {

                billingHelper.dispose();
            }
            if (billingConnection != null) {
                // Unbinding throws if the service was never bound, and the surrounding try absorbs
                // that.
                unbindService(billingConnection);
            }
            billingHelper = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (backgroundTimer != null) {
            backgroundTimer.cancel();
            backgroundTimer = null;
        }


        try {
            if (cleanupTimer != null) {
                cleanupTimer.cancel();
                cleanupTimer = new Timer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (exitDialog != null && exitDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(exitDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (infoDialog != null && infoDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(infoDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            soundManager.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

        PreferenceManager.setDataFlag(false);
        Logger.debug("_isAppisRunning : Class : " + this.getClass().getName() + " : destroy : " + PreferenceManager.isDataFlag());
        if (cleanupTimer != null) {
            cleanupTimer.cancel();
            cleanupTimer = null;
        }
        try {
            // The release window starts now, giving releaseViewImages 8000 ms.
            releaseStartTime = SystemClock.elapsedRealtime();
            // The lookup is by R.id.main_frame; if the layout has no such id, the result is null
            // and releaseViewImages returns at once.
            releaseViewImages((FrameLayout) findViewById(R.id.main_frame));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The field is static, so later posts from other code see null and skip; a new DashBoard
        // sets it again in setupHandler.
        mainHandler = null;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A flag set elsewhere delays taps: a lastClickTime 500 ms in the future blocks clicks for
        // 1700 ms.
        if (gameSettings.resumeClickDelay) {
            gameSettings.resumeClickDelay = false;
            lastClickTime = SystemClock.elapsedRealtime() + 500;
        }
        // Publishes this dashboard's dispatcher so other screens can send it message codes.
        gameSettings.handler = mainHandler;
        if (isPaused) {
            isPaused = false;
            SystemClock.elapsedRealtime();
        }

        // Effect overlays left attached are removed on every resume.
        if (mainFrame.indexOfChild(confettiView) > -1) {
            mainFrame.removeView(confettiView);
        }
        if (mainFrame.indexOfChild(starView) > -1) {
            mainFrame.removeView(starView);
        }
        if (mainFrame.indexOfChild(fireworksView) > -1) {
            mainFrame.removeView(fireworksView);
        }
        if (mainFrame.indexOfChild(ribbonView) > -1) {
            mainFrame.removeView(ribbonView);
        }
        if (mainFrame.indexOfChild(bubbleView) > -1) {
            mainFrame.removeView(bubbleView);
        }


        try {
            refreshChipsAndAvatar();


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The picture is reloaded after refreshChipsAndAvatar, replacing coverBitmap with a
        // 256x256 copy. With a custom picture, every resume also uploads the save.
        if (PreferenceManager.getUserPicture().equals("")) {
            profileImage.setImageResource(PreferenceManager.getAvatarImage());
        } else {
            Bitmap myBitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
            if (myBitmap != null) {
                try {
                    coverBitmap = Bitmap.createScaledBitmap(myBitmap, 256, 256, false);
                    profileImage.setImageBitmap(coverBitmap);
                    saveToCloud();

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        try {

            // Reconnects only once loadPending is false, leaving the first connection to onCreate
            // and the sign-in dialog; an exception from the foreground check is logged.
            if (isAppInForeground()) {
                Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onStart >>> ");
                if (!loadPending) {
                    if (!apiClient.isConnected()) {
                        Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onStart try to Connect >>> ");
                        if (isNetworkAvailable()) {
                            apiClient.connect();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Passes the UI-hidden trim level to this activity's own onTrimMemory on API 17 and
            // above.
            if (Build.VERSION.SDK_INT >= 17) {
                onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("StaticFieldLeak")
    class UpdateStatsTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... message) {

            saveInsertedDate();
            return null;
        }
    }
}
