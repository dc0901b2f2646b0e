/*
 * Robolectric tests that open the app's screens and check what they show and what they save
 * through PreferenceManager. Most tests go through fromDash, which starts the dashboard, clicks
 * one of its buttons, requires the resulting intent to name the expected screen, and opens that
 * screen from the intent. Screens read preferences, so a test seeds values such as stats, bonus
 * dates and the streak count before it opens the screen that reads them. Where a default is not
 * fixed, the test reads the starting value first. Clicks whose effects come later are followed by
 * idle calls before any check.
 */
package com.velnobex.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.PreferenceManager;
import com.velnobex.callbreak.fragments.HelpPage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

public class ScreensTest extends AppHost {

    /**
     * Fails unless the intent that next takes from the dashboard names screen's class, then opens
     * screen from that same intent so its extras reach the activity.
     */
    private static <T extends Activity> T fromDash(int button, Class<T> screen) {
        DashBoard dash = startApp();
        dash.findViewById(button).performClick();
        Intent intent = next(dash);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads from the newest dialog and fails if it is no longer showing, so a dismissed dialog
     * cannot pass with stale text.
     */
    private static String dialogText(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Clicks, then calls idle(1100) before returning, so callers check state after that wait
     * rather than straight after the click.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle(1100);
    }

    @Test
    public void storePurchaseAnsweredUnpaidFails() {
        Store store = fromDash(R.id.chip_btn, Store.class);
        // The store is given time to settle before the chip count is read, so the compared count
        // is the one held just before the purchase tap.
        idle(500);
        long chips = PreferenceManager.getChips();
        tap(store, R.id.frm_4);
        assertEquals("Purchase Failed", dialogText(R.id.title));
        assertEquals(chips, PreferenceManager.getChips());
    }

    @Test
    public void profileNameChangeSavedAndEmptyNameRefused() {
        Profile profile = fromDash(R.id.profile_frame, Profile.class);
        EditText edit = profile.findViewById(R.id.edtname);
        tap(profile, R.id.change_name);
        edit.setText("Asha");
        tap(profile, R.id.change_name);
        assertEquals("Asha", PreferenceManager.getUserName());
        assertEquals("Asha", text(profile, R.id.user_name));
        // Each change is a tap before and a tap after setText. A name of two spaces must leave
        // both the saved and the shown name at Asha, so a blank name is refused.
        tap(profile, R.id.change_name);
        edit.setText("  ");
        tap(profile, R.id.change_name);
        assertEquals("Asha", PreferenceManager.getUserName());
        assertEquals("Asha", text(profile, R.id.user_name));
    }

    @Test
    public void profileAvatarChoiceSavedForDashboard() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Profile profile = fromDash(R.id.profile_frame, Profile.class);
        tap(profile, R.id.change_profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.button4).performClick();
        ViewGroup grid = ShadowDialog.getLatestDialog().findViewById(R.id.avatr_recycler);
        // The third child of the avatar grid is picked, and the checks expect help_avatar3 and
        // index 2, so the grid must have laid out at least three items.
        grid.getChildAt(2).findViewById(R.id.image).performClick();
        idle(100);
        assertEquals(R.drawable.help_avatar3, PreferenceManager.getAvatarImage());
        assertEquals(2, PreferenceManager.getAvatarIndex());
        // A new dashboard must pick up the saved avatar; getCreatedFromResId compares the
        // drawable's resource id, not its pixels.
        DashBoard dash = startApp();
        assertEquals(R.drawable.help_avatar3, shadowOf(((android.widget.ImageView) dash
                .findViewById(R.id.profile_image)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void profileShowsSavedStats() {
        PreferenceManager.setGamePlayCount(12);
        PreferenceManager.setGameWonCount(5);
        PreferenceManager.setBiggestWin(250000);
        Profile profile = fromDash(R.id.profile_frame, Profile.class);
        assertEquals("12", text(profile, R.id.game_played));
        assertEquals("5", text(profile, R.id.game_won));
        // 250000 is expected back as 250,000 in success_rate, so that view shows the biggest win
        // with thousands separators.
        assertEquals("250,000", text(profile, R.id.success_rate));
    }

    @Test
    public void settingsTogglesSavedUnderTheKeysTheirReadersRead() {
        Setting setting = fromDash(R.id.setting_btn, Setting.class);
        // Starting values are read, not assumed; each click must invert exactly its own getter's
        // value, which catches a toggle saved under another toggle's key.
        boolean sound = PreferenceManager.isSound(), vibrate = PreferenceManager.isVibrate();
        boolean push = PreferenceManager.isPushNoti(), games = PreferenceManager.isPlayGameSign();
        setting.findViewById(R.id.sound_check).performClick();
        setting.findViewById(R.id.vibrate_check).performClick();
        setting.findViewById(R.id.push_check).performClick();
        setting.findViewById(R.id.checkBox1_ggl_sing).performClick();
        assertEquals(!sound, PreferenceManager.isSound());
        assertEquals(!vibrate, PreferenceManager.isVibrate());
        assertEquals(!push, PreferenceManager.isPushNoti());
        assertEquals(!games, PreferenceManager.isPlayGameSign());
    }

    @Test
    public void settingsHowToPlayStartsTutorial() {
        Setting setting = fromDash(R.id.setting_btn, Setting.class);
        tap(setting, R.id.how_to_text);
        Intent intent = next(setting);
        assertEquals(Playing.class.getName(), intent.getComponent().getClassName());
        // With default 0, a missing TUT extra fails; it must be 1, and Setting must finish.
        assertEquals(1, intent.getIntExtra("TUT", 0));
        assertTrue(setting.isFinishing());
    }

    @Test
    public void settingsRestoreWithNothingBought() {
        Setting setting = fromDash(R.id.setting_btn, Setting.class);
        tap(setting, R.id.restore_text);
        // With no purchases, restore must say so in the dialog message and leave the ad-removal
        // flag false.
        assertEquals("You have not purchased any Pack", dialogText(R.id.message));
        assertFalse(PreferenceManager.isRemoveAdPurchased());
    }

    @Test
    public void settingsPlayGamesToggleConnectsAndSignsOut() {
        Setting setting = fromDash(R.id.setting_btn, Setting.class);
        View toggle = setting.findViewById(R.id.checkBox1_ggl_sing);
        // The static apiClient must start disconnected, connect after the first click and
        // idle(100), then disconnect with the sign-in preference false after the second click.
        assertFalse(DashBoard.apiClient.isConnected());
        toggle.performClick();
        idle(100);
        assertTrue(DashBoard.apiClient.isConnected());
        toggle.performClick();
        assertFalse(DashBoard.apiClient.isConnected());
        assertFalse(PreferenceManager.isPlayGameSign());
    }

    @Test
    public void helpPagesArrowsAndClose() {
        HelpInfo help = fromDash(R.id.help_btn, HelpInfo.class);
        String[] titles = help.getResources().getStringArray(R.array.help_text_title);
        String[] descs = help.getResources().getStringArray(R.array.help_text_desc);
        ViewPager pager = help.findViewById(R.id.pager);
        View previous = help.findViewById(R.id.imgPrvious), next = help.findViewById(R.id.imgNext);
        assertEquals(titles.length, pager.getAdapter().getCount());
        // At least two pages are needed so both arrows are exercised and titles.length - 2 below
        // is a real page index.
        assertTrue(titles.length > 1);
        assertEquals(View.GONE, previous.getVisibility());
        // On each page, next is hidden only on the last page and previous only on the first; next
        // is clicked on every page but the last.
        for (int page = 0; page < titles.length; page++) {
            idle(500);
            View shown = pageView(pager, page);
            assertEquals(titles[page], ((TextView) shown.findViewById(R.id.title)).getText().toString());
            assertEquals(descs[page], ((TextView) shown.findViewById(R.id.desc)).getText().toString());
            assertEquals(page == titles.length - 1 ? View.GONE : View.VISIBLE, next.getVisibility());
            assertEquals(page == 0 ? View.GONE : View.VISIBLE, previous.getVisibility());
            if (page < titles.length - 1)
                next.performClick();
        }
        // The loop ends on the last page, so one previous click lands on titles.length - 2, for
        // example page 1 of three.
        previous.performClick();
        assertEquals(titles.length - 2, pager.getCurrentItem());
        help.findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
    }

    @Test
    public void helpPagesComeBackAfterTheProcessIsKilled() throws Exception {
        // State is saved from a first HelpInfo, then HelpPage's static pages and scaler are nulled
        // as in a fresh process; a HelpInfo rebuilt from the Bundle must still show page 0.
        ActivityController<HelpInfo> first = Robolectric.buildActivity(HelpInfo.class).setup();
        Bundle saved = new Bundle();
        first.saveInstanceState(saved);
        for (String name : new String[] {"pages", "scaler"}) {
            Field f = HelpPage.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
        HelpInfo help = Robolectric.buildActivity(HelpInfo.class).setup(saved).get();
        idle(500);
        assertNotNull(pageView(help.findViewById(R.id.pager), 0));
    }

    /**
     * Finds a page by its title text among the pager's current children, not by child position,
     * and throws AssertionError if that page is absent.
     */
    private static View pageView(ViewPager pager, int page) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            TextView title = child.findViewById(R.id.title);
            String want = pager.getResources().getStringArray(R.array.help_text_title)[page];
            if (title != null && want.contentEquals(title.getText()))
                return child;
        }
        throw new AssertionError("page " + page + " not shown");
    }

    @Test
    public void dailyBonusCollectAddsRewardAndKeepsStreak() {
        // The last collection is set to yesterday with streak count 1; the dashboard's next intent
        // must then open DailyBonus offering 250 chips.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        PreferenceManager.setDbDate(yesterday.get(Calendar.DATE));
        PreferenceManager.setDbCollectDay(yesterday.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.setDbCount(1);
        long chips = PreferenceManager.getChips();
        DashBoard dash = startApp();
        Intent intent = next(dash);
        assertEquals(DailyBonus.class.getName(), intent.getComponent().getClassName());
        DailyBonus bonus = open(DailyBonus.class, intent);
        assertEquals("Collect 250 Chips", text(bonus, R.id.btncollect));
        // Two clicks, yet chips must rise by exactly 250 and the count go from 1 to 2, so the
        // second click pays nothing.
        bonus.findViewById(R.id.btncollect).performClick();
        bonus.findViewById(R.id.btncollect).performClick();
        idle(2000);
        assertEquals(chips + 250, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.getDbCount());
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), PreferenceManager.getDbCollectDay());
        assertTrue(PreferenceManager.isDbCollected());
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void dailyBonusDoubleCollectCreditsTwiceTheReward() {
        long chips = PreferenceManager.getChips();
        DailyBonus bonus = bonusOpenedAfter(1, 1);
        // With count 1, the double button shows 500, twice the plain offer; two clicks must credit
        // 500 once.
        assertEquals("500\n Chips", text(bonus, R.id.dcollect));
        bonus.findViewById(R.id.dcollect).performClick();
        bonus.findViewById(R.id.dcollect).performClick();
        idle(2000);
        assertEquals(chips + 500, PreferenceManager.getChips());
        assertEquals(2, PreferenceManager.getDbCount());
        assertEquals("You have collected 500 Chips. Come Back Tomorrow for More..!", dialogText(R.id.message));
        assertTrue(bonus.isFinishing());
    }

    @Test
    public void winnerScreenSoloOpensWithItsExtras() {
        String data = "{\"data\":{\"win\":\"g1\",\"user\":{"
                + "\"s2\":{\"un\":\"Ravi\",\"pp\":0},\"s3\":{\"un\":\"Mira\",\"pp\":1},\"s4\":{\"un\":\"Dev\",\"pp\":2}},"
                + "\"result\":[{\"g1\":{\"total\":\"12.3\",\"wc\":500},\"g2\":{\"total\":\"4\",\"wc\":500},"
                + "\"g3\":{\"total\":\"-2\",\"wc\":500},\"g4\":{\"total\":\"6.1\",\"wc\":500}}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WinnerScreenSolo.class)
                .putExtra("IsFromWiFi", false).putExtra("data", data)
                .putExtra("boot", "2,000").putExtra("points", "500");
        WinnerScreenSolo winner = open(WinnerScreenSolo.class, intent);
        // The checks expect the local name in row 1 and Mira from s3 in row 3. Winner g1 gets a
        // trophy, +2,000 matching boot, and total 12.3 as sent; row 2 shows -500.
        assertEquals(PreferenceManager.getUserName(), text(winner, R.id.user1_name));
        assertEquals("Mira", text(winner, R.id.user3_name));
        assertEquals("+2,000", text(winner, R.id.user1_score));
        assertEquals("-500", text(winner, R.id.user2_score));
        assertEquals("12.3", text(winner, R.id.user1_total));
        assertEquals(View.VISIBLE, winner.findViewById(R.id.user1_trophy).getVisibility());
        assertEquals("2,000", text(winner, R.id.boot_value_text));
        assertEquals("500", text(winner, R.id.point_value_text));
        assertNotNull(winner.findViewById(R.id.button_start_new));
    }

    @Test
    public void dailyStreakNextDayMissedDayAndWrap() {
        // Traced offers: count 2 a day later offers 500, and count 3 after a missed day drops to
        // 100. Count 6 a day later offers 2500, and collecting it resets the count to 0.
        assertEquals("Collect 500 Chips", bonusAfter(1, 2, false));
        assertEquals("Collect 100 Chips", bonusAfter(2, 3, false));
        assertEquals("Collect 2500 Chips", bonusAfter(1, 6, true));
        assertEquals(0, PreferenceManager.getDbCount());
    }

    /**
     * Sets the last collection daysAgo back (day of month as date, day of year as collect day)
     * with the given count, then opens DailyBonus from a new dashboard's next intent.
     */
    private static DailyBonus bonusOpenedAfter(int daysAgo, int count) {
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, -daysAgo);
        PreferenceManager.setDbDate(last.get(Calendar.DATE));
        PreferenceManager.setDbCollectDay(last.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.setDbCount(count);
        return open(DailyBonus.class, next(startApp()));
    }

    private static String bonusAfter(int daysAgo, int count, boolean collect) {
        DailyBonus bonus = bonusOpenedAfter(daysAgo, count);
        // Read before any click, so the return value is the offer, not the text shown after
        // collecting.
        String offered = text(bonus, R.id.btncollect);
        if (collect) {
            bonus.findViewById(R.id.btncollect).performClick();
            idle(2000);
        }
        return offered;
    }
}
