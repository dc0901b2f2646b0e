/*
 * A Robolectric base class for app tests. Before each test, the media player shadow reports a 1000
 * ms duration for any source and the system clock is moved a minute forward. Static helpers
 * advance the main looper, launch activities through their full setup lifecycle, read the next
 * started intent, and reach the dashboard by way of the login screen.
 */
package com.velnobex.callbreak;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void setUpHost() {
        // Without media info, the media player shadow cannot prepare sources, so every source is
        // given a 1000 ms length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 60000);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Relies on Login starting DashBoard within 300 ms of looper time. If it does not, next
     * returns null and DashBoard opens with a null intent.
     */
    static DashBoard startApp() {
        Login login = open(Login.class, null);
        idle(300);
        Intent dash = next(login);
        return open(DashBoard.class, dash);
    }
}
