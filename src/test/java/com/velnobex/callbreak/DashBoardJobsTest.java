/*
 * Robolectric tests that drive dashboard flows end to end: profile display, table choice,
 * out-of-chips handling, sharing, rating, the exit dialog, sign-in with cloud save and load,
 * progress dialogs, wake locks, connection failures, the daily bonus, reminder alarms and alert
 * screens. AsyncTask work runs inline by default, so results are visible as soon as the triggering
 * click returns. Each test reads shared preferences and ScreenConfig state, and uses looper idling
 * to let delayed work finish.
 */
package com.velnobex.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.utils.NotifyUser;
import com.utils.PreferenceManager;
import com.utils.ProgressDialogHelper;
import com.utils.ScreenConfig;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class DashBoardJobsTest extends AppHost {

    @Before
    public void runTasksInline() {
        // Runs each AsyncTask's background work synchronously on the calling thread. The
        // cloud-load test overrides this again so it can queue the tasks instead.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no activity was started, so a missing start can be asserted directly.
     */
    private static String started(Intent i) {
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void startShowsPlayerNameAndChips() {
        PreferenceManager.setUserName("Ravi Kumar");
        PreferenceManager.setChips(1234567);
        DashBoard dash = startApp();
        // Expected formatting: the first name plus the last initial with a period, and 1,234,567
        // chips shown in millions with two decimals as "1.23 M".
        assertEquals("Ravi K.", ((TextView) dash.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("1.23 M", ((TextView) dash.findViewById(R.id.chip_btn)).getText().toString());
    }

    @Test
    public void playOnTableStartsPlayingWithTheTableBoot() {
        DashBoard dash = startApp();
        dash.findViewById(R.id.play_on_table).performClick();
        Intent table = next(dash);
        assertEquals(PlayTable.class.getName(), started(table));
        PlayTable screen = open(PlayTable.class, table);
        idle(500);
        GridView grid = screen.findViewById(R.id.table_list);
        // The table grid offers four entries. Clicking child 1 must start Playing with a boot of
        // 2000, which is the middle amount of the second row of ScreenConfig.bootAmounts.
        assertEquals(4, grid.getAdapter().getCount());
        grid.getChildAt(1).performClick();
        assertEquals(Playing.class.getName(), started(next(screen)));
        assertEquals(2000L, ScreenConfig.getInstance().bootValue);
    }

    @Test
    public void outOfChipsDialogBuyChipsOpensStore() {
        // With only 50 chips, play_normal must open the Out of Chips dialog and start nothing.
        // button1 then dismisses the dialog and opens Store.
        PreferenceManager.setChips(50);
        DashBoard dash = startApp();
        dash.findViewById(R.id.play_normal).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Out of Chips", text(d, R.id.title));
        assertNull(next(dash));
        d.findViewById(R.id.button1).performClick();
        assertFalse(d.isShowing());
        assertEquals(Store.class.getName(), started(next(dash)));
    }

    @Test
    public void shareOffersAllowedAppsAndSendsTheLink() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two apps answer the plain-text send intent. Only the one whose label appears in
        // ScreenConfig.shareAppNames should be listed, so the adapter count is 1.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app("WhatsApp", "com.whatsapp"));
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(send, app("Notes", "com.notes"));
        DashBoard dash = startApp();
        dash.findViewById(R.id.ShareFrame).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView rows = chooser.getListView();
        assertTrue(rows.getAdapter() instanceof ShareAdapter);
        assertEquals(1, rows.getAdapter().getCount());
        TextView row = rows.getAdapter().getView(0, null, rows).findViewById(R.id.textadaptermm);
        assertEquals("WhatsApp", row.getText().toString());
        shadowOf(rows).performItemClick(0);
        // Sharing starts for a result and targets the chosen app's package, with a text containing
        // the store link.
        Intent shared = shadowOf(dash).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp", shared.getPackage());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }

    /**
     * Sets the label on both the activity and the application info, so whichever one the adapter
     * reads yields the same name.
     */
    private static ResolveInfo app(String label, String pkg) {
        ResolveInfo info = new ResolveInfo();
        info.nonLocalizedLabel = label;
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Share";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.activityInfo.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    @Test
    public void rateOpensTheMarketPage() {
        DashBoard dash = startApp();
        dash.findViewById(R.id.rateUsFrame).performClick();
        Intent market = next(dash);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.velnobex.velnobex", market.getDataString());
    }

    @Test
    public void backShowsTheExitDialog() {
        DashBoard dash = startApp();
        dash.onBackPressed();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Confirm Exit", text(d, R.id.title));
        // On the exit dialog, button2 dismisses it and leaves the activity running.
        d.findViewById(R.id.button2).performClick();
        assertFalse(d.isShowing());
        assertFalse(dash.isFinishing());
    }

    @Test
    public void firstRunSignInThenCloudSaveAndLoad() {
        DashBoard dash = startApp();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertEquals("Google Play Sign-In", text(signIn, R.id.title));
        signIn.findViewById(R.id.button2).performClick();
        idle(2000);
        assertTrue(PreferenceManager.isPlayGameSign());
        assertFalse(PreferenceManager.isFirstRun());

        PreferenceManager.setChips(987654);
        PreferenceManager.setGamePlayCount(12);
        // Message 1033 on the dashboard's handler triggers the cloud save of the chips and play
        // count set just above.
        DashBoard.mainHandler.sendEmptyMessage(1033);
        idle(2000);

        // Clearing the local preference file drops chips back to the 10000 default. This proves
        // the later values come from the cloud load, not from local storage.
        RuntimeEnvironment.getApplication().getSharedPreferences("MindiPreference", Context.MODE_PRIVATE).edit().clear().commit();
        assertEquals(10000L, PreferenceManager.getChips());
        dash = startApp();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle(2000);
        assertEquals(987654L, PreferenceManager.getChips());
        assertEquals(12L, PreferenceManager.getGamePlayCount());
        // Below a million, the chip label shows grouped digits rather than the "M" form used in
        // the first test.
        assertEquals("987,654", ((TextView) dash.findViewById(R.id.chip_btn)).getText().toString());
    }

    @Test
    public void progressShownTwiceIsGoneAfterOneHide() {
        DashBoard dash = startApp();
        ProgressDialogHelper progress = new ProgressDialogHelper(dash, dash);
        progress.show("Please Wait...");
        progress.show("Load User Data...");
        progress.hide();
        // After two shows and a single hide, no dialog holding the loading text may still be
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d.findViewById(R.id.tvLodingText) != null && d.isShowing());
    }

    @Test
    public void firstLaunchWakeLockIsReleasedWhenLoginGoes() {
        // Granting the phone-state permission and clearing the data flag makes Login take its
        // first-launch path, which holds a wake lock. Destroying Login must release that lock.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PreferenceManager.setDataFlag(false);
        ActivityController<Login> login = Robolectric.buildActivity(Login.class).setup();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        idle(300);
        login.pause().stop().destroy();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void cloudLoadStillRunningWhenDashBoardIsDestroyed() {
        ArrayList<Runnable> tasks = new ArrayList<>();
        // Queues tasks instead of running them, so the cloud load is still pending when the
        // dashboard is destroyed. The test passes if running the tasks afterwards throws nothing.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Login login = open(Login.class, null);
        idle(300);
        ActivityController<DashBoard> dash = Robolectric.buildActivity(DashBoard.class, next(login)).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        idle(2000);
        assertFalse(tasks.isEmpty());
        dash.pause().stop().destroy();
        for (int i = 0; i < tasks.size(); i++)
            tasks.get(i).run();
        idle(2000);
    }

    @Test
    public void aConnectionFailureAfterTheFirstIsNotRetriedAgain() {
        DashBoard dash = startApp();
        // Error code 4 is paired with its SIGN_IN_REQUIRED name. After the first failure and a
        // disconnect, a second failure must not reconnect the client.
        ConnectionResult failed = new ConnectionResult(4, "SIGN_IN_REQUIRED");
        dash.onConnectionFailed(failed);
        DashBoard.apiClient.disconnect();
        dash.onConnectionFailed(failed);
        assertFalse(DashBoard.apiClient.isConnected());
    }

    @Test
    public void dailyBonusOpensOnANewDayAndNotAgainOnceCollected() {
        // today % 28 + 1 never equals today. Day 27 gives 28, day 28 gives 1 and day 31 gives 4,
        // so the stored bonus date always looks stale and the dashboard opens DailyBonus. After
        // collecting, a fresh start must open nothing.
        PreferenceManager.setDbDate(Calendar.getInstance().get(Calendar.DATE) % 28 + 1);
        DashBoard dash = startApp();
        Intent bonus = next(dash);
        assertEquals(DailyBonus.class.getName(), started(bonus));
        DailyBonus screen = open(DailyBonus.class, bonus);
        screen.findViewById(R.id.btncollect).performClick();
        idle(3000);
        assertNull(next(startApp()));
    }

    @Test
    public void remindersAreScheduledAndNotifyWhenTheyFire() {
        startApp();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf(am).getScheduledAlarms();
        // Startup schedules exactly two daily repeating alarms, one at 13:00 and one at 21:00, and
        // both target NotifyUser.
        assertEquals(2, alarms.size());
        HashMap<Integer, ShadowAlarmManager.ScheduledAlarm> byHour = new HashMap<>();
        for (ShadowAlarmManager.ScheduledAlarm a : alarms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(a.getTriggerAtMs());
            byHour.put(c.get(Calendar.HOUR_OF_DAY), a);
            assertEquals(AlarmManager.INTERVAL_DAY, a.getIntervalMs());
            assertEquals(NotifyUser.class.getName(), shadowOf(a.operation).getSavedIntent().getComponent().getClassName());
        }
        assertNotNull(byHour.get(13));
        assertNotNull(byHour.get(21));

        // Sets the last date to now and stores a date that differs from today. The 13:00 intent,
        // delivered by hand, must then post exactly one notification carrying the daily text.
        PreferenceManager.setLdateValue(System.currentTimeMillis());
        PreferenceManager.setDate(Calendar.getInstance().get(Calendar.DATE) % 28 + 1);
        Intent fired = shadowOf(byHour.get(13).operation).getSavedIntent();
        new NotifyUser().onReceive(RuntimeEnvironment.getApplication(), fired);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.daily_noti),
                shadowOf(shown.get(0)).getContentText().toString());
    }

    @Test
    public void alertButtonSends2006ToTheForegroundScreen() {
        DashBoard dash = startApp();
        HashMap<String, String> data = new HashMap<>();
        data.put("title", "Connection Lost");
        data.put("message", "Please try again");
        data.put("btn", "OK");
        // Opens Alert with a DATA map and code 5. While the alert is showing, the shared
        // alertShowing flag is set. Pressing the button must post 2006 to the dashboard's handler,
        // finish the alert and clear the flag.
        Alert alert = open(Alert.class, new Intent(dash, Alert.class).putExtra("DATA", data).putExtra("Code", 5));
        assertEquals("Connection Lost", ((TextView) alert.findViewById(R.id.title)).getText().toString());
        assertTrue(ScreenConfig.getInstance().alertShowing);
        alert.findViewById(R.id.button).performClick();
        assertTrue(DashBoard.mainHandler.hasMessages(2006));
        assertTrue(alert.isFinishing());
        assertFalse(ScreenConfig.getInstance().alertShowing);
    }
}
