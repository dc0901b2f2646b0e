/*
 * Checks three rules through the app's own entry points: which boot play now and each play table
 * choose for a chip balance, how chip counts are formatted, and when the reminder receiver posts a
 * notification. Private methods are reached by reflection on name and argument count, and each
 * outcome is reduced to a short string or a count so that every case is one assertion.
 */
package com.velnobex.callbreak;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.utils.NotifyUser;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;

public class RulesTest extends AppHost {

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Takes the first declared method with a matching name and argument count, ignoring
        // parameter types; invoke unboxes the arguments, so a boxed int index reaches an int
        // parameter.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static String started(Intent i) {
        // getShortClassName gives ".Playing" for an activity in the app package, and dropping the
        // dots leaves "Playing".
        return i == null ? "none" : i.getComponent().getShortClassName().replace(".", "");
    }

    private static String dialogTitle() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? ((TextView) d.findViewById(R.id.title)).getText().toString() : "none";
    }

    private static String playNow(DashBoard dash, long chips) throws Exception {
        PreferenceManager.setChips(chips);
        // The boot is zeroed first, so a refused start reports 0 and not the boot left by the
        // previous case.
        ScreenConfig.getInstance().bootValue = 0;
        ShadowDialog.reset();
        call(dash, "playNormal");
        return started(next(dash)) + " " + ScreenConfig.getInstance().bootValue + " " + dialogTitle();
    }

    @Test
    public void bootChoiceFromChipsAndOutOfChips() throws Exception {
        DashBoard dash = startApp();
        next(dash);
        assertEquals("Playing 2000 none", playNow(dash, 10000));
        assertEquals("Playing 500000 none", playNow(dash, 1500000));
        // 3000 and 2999 fall on either side of a threshold (1000 against 500), as do 100 and 99 (a
        // game against Out of Chips).
        assertEquals("Playing 1000 none", playNow(dash, 3000));
        assertEquals("Playing 500 none", playNow(dash, 2999));
        assertEquals("Playing 100 none", playNow(dash, 299));
        assertEquals("Playing 100 none", playNow(dash, 100));
        assertEquals("none 0 Out of Chips", playNow(dash, 99));

        PlayTable table = open(PlayTable.class, new Intent());
        // Each row is a balance followed by the boots for tables 0 to 3, with 0 where none is
        // returned; 10000 chips gives 0 for table 2, which is why playTable(2) below shows Out Of
        // Chips and starts nothing.
        long[][] expected = {{10000, 500, 2000, 0, 0}, {150, 100, 0, 0, 0}, {60000, 500, 5000, 20000, 0}, {99, 0, 0, 0, 0}};
        for (long[] row : expected) {
            PreferenceManager.setChips(row[0]);
            for (int index = 0; index < 4; index++) {
                assertEquals("chips " + row[0] + " table " + index, row[index + 1], (long) (Long) call(table, "computeBootValue", index));
            }
        }
        PreferenceManager.setChips(10000);
        ShadowDialog.reset();
        call(table, "playTable", 2);
        assertEquals("Out Of Chips", dialogTitle());
        assertEquals("none", started(next(table)));
    }

    @Test
    public void formatChipCountRule() {
        // Plain below 1000, commas up to 999,999, then M, B and T with at least one decimal, cut
        // off rather than rounded (1999999 shows 1.99 M); T has no space before it, and negatives
        // keep the sign.
        String[][] cases = {{"0", "0"}, {"999", "999"}, {"1000", "1,000"}, {"999999", "999,999"},
                {"1000000", "1.0 M"}, {"1234567", "1.23 M"}, {"1999999", "1.99 M"}, {"1500000000", "1.5 B"},
                {"2000000000000", "2.0T"}, {"-1500", "-1,500"}, {"-2500000", "-2.5 M"}};
        for (String[] c : cases) {
            assertEquals(c[0], c[1], PreferenceManager.formatChipCount(Long.parseLong(c[0])));
        }
    }

    private static int remind(boolean push, int daysAway, boolean openedToday) {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        Calendar away = Calendar.getInstance();
        away.add(Calendar.DAY_OF_YEAR, -daysAway);
        PreferenceManager.setLdateValue(away.getTimeInMillis());
        PreferenceManager.setPushNoti(push);
        int today = Calendar.getInstance().get(Calendar.DATE);
        // today % 28 + 1 always differs from today's day of month, e.g. 28 becomes 1 and 31
        // becomes 4, so false means the app was not opened today.
        PreferenceManager.setDate(openedToday ? today : today % 28 + 1);
        new NotifyUser().onReceive(app, new Intent(app, NotifyUser.class));
        // cancelAll at the start keeps notifications from earlier cases out of this count.
        return shadowOf(nm).size();
    }

    @Test
    public void reminderRule() {
        // A reminder comes at 0, 2, 5 and 10 days away but not at 3, 4 or 7; none comes with push
        // off or when the stored date is today.
        assertEquals(1, remind(true, 0, false));
        assertEquals(1, remind(true, 2, false));
        assertEquals(0, remind(true, 3, false));
        assertEquals(0, remind(true, 4, false));
        assertEquals(1, remind(true, 5, false));
        assertEquals(0, remind(true, 7, false));
        assertEquals(1, remind(true, 10, false));
        assertEquals(0, remind(false, 1, false));
        assertEquals(0, remind(true, 1, true));
    }
}
