/*
 * Posts a reminder notification that opens the Login screen when tapped. On each broadcast it
 * counts the calendar days since a timestamp read from PreferenceManager. It posts only when push
 * notifications are enabled, the gap is under 3 days or a multiple of 5, the intent has no "for"
 * extra, and today's day of month differs from the one PreferenceManager stores. daysBetween is
 * the static helper that counts the days.
 */
package com.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import com.velnobex.callbreak.Login;
import com.velnobex.callbreak.R;

import java.util.Calendar;

public class NotifyUser extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Calendar c = Calendar.getInstance();
        int dayOfMonth = c.get(Calendar.DATE);

        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(System.currentTimeMillis());
        Calendar today = Calendar.getInstance();
        // getLdate is read as epoch milliseconds for the earlier of the two dates.
        lastDate.setTimeInMillis(PreferenceManager.getLdate());
        int daysDiff = NotifyUser.daysBetween(lastDate, today);

        Logger.log(">>>>>>>>>>>>   daysDiff :" + daysDiff);

        Context appContext = context.getApplicationContext();
        Logger.log("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN");
        NotificationManager notificationService = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification legacyNotification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            legacyNotification = new Notification(R.mipmap.ic_launcher, appContext.getResources()
                    .getString(R.string.daily_noti), System.currentTimeMillis());
        } else {
            legacyNotification = new Notification(R.mipmap.ic_launcher, appContext.getResources()
                    .getString(R.string.daily_noti), System.currentTimeMillis());
        }
        legacyNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        boolean pushEnabled = PreferenceManager.isPushNoti();
        // Worked example: gaps of 0, 1 and 2 days pass, 3 and 4 fail, and 5, 10 and 15 pass again,
        // since 0 % 5 == 0 also holds.
        if (pushEnabled && (daysDiff < 3 || daysDiff % 5 == 0)) {
            // An intent carrying "for" leaves without notifying, but still takes the early return.
            if (!intent.hasExtra("for")) {
                // If the stored day of month equals today's, no notification is posted.
                if (dayOfMonth == PreferenceManager.getDate()) {
                    Logger.logVerbose("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN Return 3333");
                    return;
                }
                Logger.log(">>>>>>>>>>>>   noti ..........");
                Intent launchIntent = new Intent(appContext, Login.class);
                launchIntent.putExtra("msg", appContext.getResources().getString(R.string.daily_noti));
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent contentIntent = PendingIntent.getActivity(appContext, 0, launchIntent, 0);
                CharSequence appName = appContext.getResources().getString(R.string.app_name);
                Notification.Builder builder = new Notification.Builder(appContext);

                BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher);
                Calendar c1 = Calendar.getInstance();
                int hourOfDay = c1.get(Calendar.HOUR_OF_DAY);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(appName);
                builder.setContentText(appContext.getResources().getString(R.string.daily_noti));
                builder.setContentIntent(contentIntent);
                Notification notification = builder.getNotification();
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                // Every post uses id 0, so each one replaces the previous notification from this
                // receiver.
                notificationService.notify(0, notification);
            }
            return;
        }
        // These logs run only when push is off or the day gap fails the schedule test.
        Logger.log(">>>>>>>>>>>>   GetPushNoti " + pushEnabled);
        Logger.log(">>>>>>>>>>>>   daysDiff :" + daysDiff);

    }

    // number of calendar days between the two dates, in either order
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        // Clones are used because add() below changes the year, and the caller's calendars must
        // stay as they were.
        Calendar date = (Calendar) startDate.clone();
        Calendar otherDate = (Calendar) endDate.clone();
        // Within the same year the answer is the absolute day-of-year difference, whatever the
        // order.
        if (date.get(Calendar.YEAR) == otherDate.get(Calendar.YEAR)) {
            return Math.abs(date.get(Calendar.DAY_OF_YEAR) - otherDate.get(Calendar.DAY_OF_YEAR));
        }
        // After the swap, date holds the later year.
        if (otherDate.get(Calendar.YEAR) > date.get(Calendar.YEAR)) {
            Calendar swap = date;
            date = otherDate;
            otherDate = swap;
        }

        int laterDayOfYear = date.get(Calendar.DAY_OF_YEAR);
        int res = 0;
        // Each step goes back one year and adds that year's length, so every year from the earlier
        // through the one before the later is counted in full.
        while (date.get(Calendar.YEAR) > otherDate.get(Calendar.YEAR)) {
            date.add(Calendar.YEAR, -1);
            res += date.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        // Worked example: from day 360 of a 365-day year to day 5 of the next, res = 365 - 360 + 5
        // = 10.
        res = res - otherDate.get(Calendar.DAY_OF_YEAR) + laterDayOfYear;
        return res;
    }
}
