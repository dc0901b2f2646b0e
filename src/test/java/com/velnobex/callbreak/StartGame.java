/*
 * Launches the app as the home screen would. It finds the package's launcher activity, opens it,
 * opens the screen named by the intent next takes from it, and prints that screen's name, player
 * name and chips text. Nothing is asserted; the test fails only when a step throws.
 */
package com.velnobex.callbreak;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartGame extends AppHost {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if no activity in the package matches the launcher intent.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> first = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity login = open(first, launcher);
        System.out.println("Started " + login.getClass().getSimpleName());
        idle(300);
        Intent shown = next(login);
        Activity screen = open(Class.forName(shown.getComponent().getClassName()).asSubclass(Activity.class), shown);
        idle(1000);
        System.out.println("Screen: " + screen.getClass().getSimpleName()
                + ", player: " + ((TextView) screen.findViewById(R.id.profile_name)).getText()
                + ", chips: " + ((TextView) screen.findViewById(R.id.chip_btn)).getText());
    }
}
