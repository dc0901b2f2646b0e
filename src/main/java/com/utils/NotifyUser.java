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
        int timeOfDay = c.get(Calendar.DATE);

        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(System.currentTimeMillis());
        Calendar c3 = Calendar.getInstance();
        c2.setTimeInMillis(PreferenceManager.getLdate());
        int daysDiff = NotifyUser.daysBetween(c2, c3);

        Logger.log(">>>>>>>>>>>>   daysDiff :" + daysDiff);

        Context appContext = context.getApplicationContext();
        Logger.log("RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN");
        NotificationManager nMNM = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification aNC = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            aNC = new Notification(R.mipmap.ic_launcher, appContext.getResources()
                    .getString(R.string.daily_noti), System.currentTimeMillis());
        } else {
            aNC = new Notification(R.mipmap.ic_launcher, appContext.getResources()
                    .getString(R.string.daily_noti), System.currentTimeMillis());
        }
        aNC.flags |= Notification.FLAG_AUTO_CANCEL;
        boolean x = PreferenceManager.isPushNoti();
        if (x && (daysDiff < 3 || daysDiff % 5 == 0)) {
            if (!intent.hasExtra("for")) {
                if (timeOfDay == PreferenceManager.getDate()) {
                    Logger.logVerbose("MMMM RRRRRRRRRRRRRRRRRRRRRRRRRRRRRRR NNNNNNNNNNNNNNNNNNNN Return 3333");
                    return;
                }
                Logger.log(">>>>>>>>>>>>   noti ..........");
                Intent notIntent = new Intent(appContext, Login.class);
                notIntent.putExtra("msg", appContext.getResources().getString(R.string.daily_noti));
                notIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent contIntent = PendingIntent.getActivity(appContext, 0, notIntent, 0);
                CharSequence fsTicker = appContext.getResources().getString(R.string.app_name);
                Notification.Builder builder = new Notification.Builder(appContext);

                BitmapFactory.decodeResource(appContext.getResources(), R.mipmap.ic_launcher);
                Calendar c1 = Calendar.getInstance();
                int timeOfDayt = c1.get(Calendar.HOUR_OF_DAY);
                builder.setSmallIcon(R.mipmap.ic_launcher);
                builder.setContentTitle(fsTicker);
                builder.setContentText(appContext.getResources().getString(R.string.daily_noti));
                builder.setContentIntent(contIntent);
                Notification aNCt = builder.getNotification();
                aNCt.defaults |= Notification.DEFAULT_SOUND;
                aNCt.defaults |= Notification.DEFAULT_VIBRATE;
                nMNM.notify(0, aNCt);
            }
            return;
        }
        Logger.log(">>>>>>>>>>>>   GetPushNoti " + x);
        Logger.log(">>>>>>>>>>>>   daysDiff :" + daysDiff);

    }

    // number of calendar days between the two dates, in either order
    public static int daysBetween(Calendar startDate, Calendar endDate) {
        Calendar date = (Calendar) startDate.clone();
        Calendar date2 = (Calendar) endDate.clone();
        if (date.get(Calendar.YEAR) == date2.get(Calendar.YEAR)) {
            return Math.abs(date.get(Calendar.DAY_OF_YEAR) - date2.get(Calendar.DAY_OF_YEAR));
        }
        if (date2.get(Calendar.YEAR) > date.get(Calendar.YEAR)) {
            Calendar ttt = date;
            date = date2;
            date2 = ttt;
        }

        int y1 = date.get(Calendar.DAY_OF_YEAR);
        int res = 0;
        while (date.get(Calendar.YEAR) > date2.get(Calendar.YEAR)) {
            date.add(Calendar.YEAR, -1);
            res += date.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        res = res - date2.get(Calendar.DAY_OF_YEAR) + y1;
        return res;
    }
}
