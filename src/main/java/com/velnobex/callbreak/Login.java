/*
 * Launch screen that schedules a switch to DashBoard 300 ms after creation. When the phone-state
 * permission is granted, it saves the telephony device id and falls back to ANDROID_ID if the
 * stored id comes back empty. On the first run (data flag unset) it records the language, a
 * timestamp and the screen size in ScreenConfig and holds a full wake lock until destroyed; on
 * later runs it turns tracking off and finishes at once.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.utils.PreferenceManager;
import com.utils.ScreenConfig;

import java.util.Locale;

public class Login extends Activity {


    private ScreenConfig appState = ScreenConfig.getInstance();
    boolean resumed = false;
    private PowerManager.WakeLock wakeLock;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the whole process, not just this screen.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        // Posted before the permission check, so DashBoard opens after 300 ms even when the rest
        // of onCreate returns early.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Login.this, DashBoard.class);
                startActivity(intent);
                overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
                finish();
            }
        }, 300);

        TelephonyManager telephonyManager = ((TelephonyManager) this.getSystemService(TELEPHONY_SERVICE));
        // 0 is PackageManager.PERMISSION_GRANTED; without the permission, both the identifier and
        // the first-run setup are skipped.
        if (checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            return;
        }
        PreferenceManager.setDeviceId(telephonyManager.getDeviceId());
        // If the stored id is empty after the telephony id is saved, ANDROID_ID is stored instead.
        if (PreferenceManager.getStoredDeviceId().equals("")) {
            PreferenceManager.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        // The flag is set immediately, so every later launch takes the else branch.
        if (!PreferenceManager.isDataFlag()) {
            PreferenceManager.setDataFlag(true);
            appState.startTime = SystemClock.elapsedRealtime();
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(
                    PowerManager.FULL_WAKE_LOCK, "WAKELOCK");
            // Acquired without a timeout; onDestroy releases it if it is still held.
            wakeLock.acquire();
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PreferenceManager.setUserLanguage(Locale.getDefault().getLanguage());
            PreferenceManager.setLdateValue(System.currentTimeMillis());
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The screen size is stored only on this branch, and Alert sizes its views from these
            // fields.
            appState.screenHeight = displayMetrics.heightPixels;
            appState.screenWidth = displayMetrics.widthPixels;
        } else {
            // On later runs the screen finishes at once, and the runnable posted above is not
            // cancelled.
            PreferenceManager.setTrackingEnabled(false);
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            Intent intent = new Intent(Login.this, DashBoard.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        } else {
            resumed = true;
        }
    }
}
