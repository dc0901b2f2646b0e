/*
 * Shows a modal message screen whose title, message and button text arrive as a serialized map
 * under the "DATA" intent extra, alongside an integer "Code" extra. onCreate raises the shared
 * ScreenConfig alertShowing flag, sizes every view from the stored screen dimensions and fills in
 * the texts. Pressing the button sends message 2006 carrying the code to the shared handler,
 * clears the flag and finishes. onDestroy clears the flag again and walks the view tree to drop
 * image and background drawables, stopping once a time limit measured from the start of teardown
 * has passed.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.HashMap;

public class Alert extends Activity {

    /**
     * Filled from the "Code" extra and sent back as arg1 of the 2006 message, so the receiver can
     * tell which alert was dismissed.
     */
    int code = 0;
    SoundPlayer soundPlayer;
    ScreenConfig appState = ScreenConfig.getInstance();
    /**
     * Set to elapsedRealtime when teardown starts; releaseViews measures its 8000 ms cutoff from
     * it, so it must be assigned before releaseViews runs.
     */
    private long destroyedAt = 0;

    /**
     * Left empty so the back key does nothing; the alert has to be dismissed with its button,
     * which is where the 2006 message is sent.
     */
    @Override
    public void onBackPressed() {
    }

    @SuppressLint("SetTextI18n")
    private void populateViews(HashMap<String, String> texts) {

        LinearLayout main = (LinearLayout) findViewById(R.id.main_linear);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView msg = (TextView) findViewById(R.id.message);
        ImageView line = (ImageView) findViewById(R.id.line);
        Button btn = (Button) findViewById(R.id.button);

        // Sizes are ratios of a 1280x720 design; the panel is 550/1280 of the screen width, so a
        // 1920 px wide screen gives 1920*550/1280 = 825 px, with integer division truncating.
        int width = appState.screenWidth * 550 / 1280;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        main.setLayoutParams(layoutParams);

        width = appState.screenWidth * 543 / 1280;
        // The divider keeps a 543:30 aspect ratio; at 1920 px the width is 814 and the height is
        // 814*30/543 = 44, and that height is reused as the top and bottom margin.
        int height = width * 30 / 543;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        params.bottomMargin = height;
        params.topMargin = height;
        line.setLayoutParams(params);

        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margin scales with screen height: 720 px tall gives 15 px, and 1080 px gives 22.
        messageParams.topMargin = messageParams.bottomMargin = appState.screenHeight * 15 / 720;
        msg.setLayoutParams(messageParams);

        width = appState.screenWidth * 195 / 1280;
        // The button keeps a 195:85 aspect ratio, and its top margin is a third of its height.
        height = width * 85 / 195;
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(width, height);
        buttonParams.topMargin = height / 3;
        btn.setLayoutParams(buttonParams);

        // Any exception while sizing text or applying the typeface is printed and skipped, so the
        // click handler and texts below are still set.
        try {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleByHeight(40.0F));
            msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleByHeight(30.0F));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleByHeight(30.0F));

            titleView.setTypeface(FontHelper.typeface);
            msg.setTypeface(FontHelper.typeface);
            btn.setTypeface(FontHelper.typeface);

        } catch (Exception e) {
            e.printStackTrace();
        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                soundPlayer.playButtonClick();

                // The message is delivered only when a handler is registered in ScreenConfig;
                // otherwise the code is dropped and the alert still closes.
                Message msg = new Message();
                msg.what = 2006;
                msg.arg1 = code;
                if (appState.handler != null) {
                    appState.handler.sendMessage(msg);
                }
                appState.alertShowing = false;
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }
        });

        // Prefixing "" turns a missing key into the literal text "null" instead of throwing; a
        // null map would still throw.
        titleView.setText("" + texts.get("title"));
        msg.setText("" + texts.get("message"));
        btn.setText("" + texts.get("btn"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        // Raised before the views are filled and lowered both on button press and in onDestroy.
        appState.alertShowing = true;

        // This is an unchecked cast of the serialized extra; getExtras() is dereferenced directly,
        // so the intent must carry extras.
        HashMap<String, String> texts = (HashMap<String, String>) getIntent().getSerializableExtra("DATA");
        code = getIntent().getExtras().getInt("Code");
        populateViews(texts);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag here as well covers teardown that does not come through the button.
        appState.alertShowing = false;
        try {
            destroyedAt = SystemClock.elapsedRealtime();
            Logger.log("_RELEASING_MEMORY : start " + destroyedAt);
            // The root is cast to FrameLayout; a different type throws ClassCastException, which
            // the catch below logs.
            FrameLayout mainContainer = (FrameLayout) findViewById(R.id.main_frame);
            releaseViews(mainContainer);
            Logger.log("_RELEASING_MEMORY : time taken " + (SystemClock.elapsedRealtime() - destroyedAt));

        } catch (Exception e) {
            Logger.log("_RELEASING_MEMORY : start exception occured");
            e.printStackTrace();
        }

    }

    // Clears images and backgrounds of all child views; gives up 8 seconds after onDestroy started.
    public void releaseViews(ViewGroup parent) {
        // The cutoff is checked on every recursive call, so a deep tree can be abandoned partway
        // once 8000 ms have passed since destroyedAt.
        if ((SystemClock.elapsedRealtime() - destroyedAt) > 8000) {
            Logger.log("_RELEASING_MEMORY : returning");
            return;
        }
        if (parent == null)
            return;
        // Children are visited last to first; nested groups are recursed into, and only leaf views
        // lose their drawables, while the groups' own backgrounds are left in place.
        for (int viewIndex = parent.getChildCount() - 1; viewIndex >= 0; viewIndex--) {
            View child = parent.getChildAt(viewIndex);
            if (child instanceof ViewGroup) {
                releaseViews((ViewGroup) child);
            } else if (child != null) {
                try {
                    if (child instanceof ImageView) {
                        try {
                            ((ImageView) child).setImageResource(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    // Resource id 0 removes the drawable; a failure on one child is printed and
                    // the loop moves on to the next.
                    child.setBackgroundResource(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
