package com.velnobex.callbreak;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ProgressHelper;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayTable extends Activity implements  View.OnClickListener  {
    TextView title ;
    ImageView closeButton ;
    private GridView tableGrid ;
    private Handler messageHandler;

    private ProgressHelper busyIndicator ;
    private ScreenConfig gameData = ScreenConfig.getInstance() ;
    private boolean[][]occupancy = new boolean[10][10];
    private SoundPlayer clickSound ;
    private ArrayList<HashMap<String, String>> tableList = new ArrayList<HashMap<String, String>>();
    private final int defaultMode = 0 ;
    private int mode = 1;
    FontHelper fontManager ;
    private Dialog outOfChipsDialog;
    private long lastClickTime = 0  ;

    private long lastActionTime = 0 ;
    TableListAdapter tableAdapter ;
    private AlphaAnimation clickAnimation = new AlphaAnimation(1F, 0.5F);
    Dialog startHotspotDialog = null ;
    boolean hotspotStarted = false ;


    private long releaseStartTime  = 0 ;


    private class TableListAdapter extends BaseAdapter{

        ArrayList<HashMap<String, String>> tables;

        public TableListAdapter(final ArrayList<HashMap<String, String>> tables){
            this.tables = tables;
        }

        @Override
        public int getCount() {
            return tables.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {

                view = getLayoutInflater().inflate(
                        R.layout.playontablelist, viewGroup,
                        false);
                holder = new ViewHolder();
                holder.mainFrame = (FrameLayout) view
                        .findViewById(R.id.mainFrame);
                holder.mainLinear = (LinearLayout) view
                        .findViewById(R.id.main_linear);
                holder.divider = (View) view.findViewById(R.id.divider);

                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.initialBootValueView = (TextView) view
                        .findViewById(R.id.txtInitialBootValue);

                holder.valueView = (TextView) view.findViewById(R.id.value);
                holder.chipsImage = (ImageView) view
                        .findViewById(R.id.user_chips_img);
                holder.selectButton = (Button) view.findViewById(R.id.select);

                FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) holder.mainLinear
                        .getLayoutParams();
                int height = gameData.screenHeight * 240 / 720;
                int width = gameData.screenWidth * 230 / 1280;
                params3.width = width;
                params3.topMargin = gameData.screenHeight * 60 / 720;
                params3.height = height;

                FrameLayout.LayoutParams params13 = (FrameLayout.LayoutParams) holder.mainFrame
                        .getLayoutParams();
                int h13 = gameData.screenHeight * 290 / 720;
                params13.width = width;
                params13.height = h13;

                FrameLayout.LayoutParams params13l = (FrameLayout.LayoutParams) holder.selectButton
                        .getLayoutParams();
                int w13 = gameData.screenWidth * 150 / 1280;
                h13 = gameData.screenHeight * 63 / 720;
                params13l.width = w13;
                params13l.height = h13;
                holder.selectButton.setLayoutParams(params13l);
                LinearLayout.LayoutParams params13l1 = (LinearLayout.LayoutParams) holder.divider
                        .getLayoutParams();
                w13 = gameData.screenWidth * 190 / 1280;
                h13 = gameData.screenHeight * 2 / 720;
                params13l1.width = w13;
                params13l1.height = h13;
                holder.nameView.setTextSize(0, gameData.scale(25.0F));
                holder.valueView.setTextSize(0, gameData.scale(25.0F));
                holder.initialBootValueView.setTextSize(0, gameData.scale(22.0F));
                holder.selectButton.setTextSize(0, gameData.scale(25.0F));

                holder.nameView.setTypeface(fontManager.typeface);
                holder.valueView.setTypeface(fontManager.typeface);
                holder.initialBootValueView.setTypeface(fontManager.typeface);
                holder.selectButton.setTypeface(fontManager.typeface);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameView.setText(""
                    + tables.get(position).get("name"));
            holder.valueView.setText(""
                    + tables.get(position).get("boot_value"));
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(clickAnimation);
                    clickSound.playButtonClick();
                    gameData.logEvent("PLAYONTABLE", "ONCLICK", "CLICKED POSITION = " + position);
                    if(mode == 1){
                        playTable(position) ;
                    }else if(mode == 2){

                        showHotspotDialog(position);
                    }
                }
            });


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(clickAnimation);
                    gameData.logEvent("PLAYONTABLE", "ONCLICK", "CLICKED POSITION = " + position);
                    clickSound.playButtonClick();

                    if(mode == 1){
                        playTable(position) ;
                    }else if(mode == 2){
                        showHotspotDialog(position);
                    }
                }
            });

            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.wave);
            animation.setStartOffset(50);
            view.startAnimation(animation);

            return view;
        }
        class ViewHolder {
            FrameLayout mainFrame;
            LinearLayout mainLinear;
            TextView nameView;
            View divider;

            TextView initialBootValueView;

            TextView valueView;
            ImageView chipsImage;
            Button selectButton;
        }
    }

    private void animateChipAdded() {

        Logger.log("_CHIP_ADDED_ANIM Method called");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setVisibility(View.VISIBLE);
                Logger.log("_CHIP_ADDED_ANIM visibility set");

                com.nineoldandroids.animation.AnimatorSet set = new
                        com.nineoldandroids.animation.AnimatorSet();
                set.playTogether(ObjectAnimator.ofFloat(title, "translationY", new float[]{-(gameData.screenWidth * 150 / 1280), 0.0f}),
                        ObjectAnimator.ofFloat(title, "alpha", new float[]{0.0f, 0.65f, 1.0F}));

                set.setDuration(1000).start();
                set.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
                        Logger.log("_CHIP_ADDED_ANIM started");
                    }

                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                        Logger.log("_CHIP_ADDED_ANIM end");
                    }

                    @Override
                    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
                        Logger.log("_CHIP_ADDED_ANIM cancel");

                    }

                    @Override
                    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
                        Logger.log("_CHIP_ADDED_ANIM repeat");

                    }
                });

            }
        });
    }
    /**
     * Asks the player to start a personal hotspot, or prepares the game
     * right away when the hotspot is already enabled.
     */
    private void showHotspotDialog(final int index) {

        boolean showDialog = false ;

        try {
            if (startHotspotDialog != null) {
                if (Build.VERSION.SDK_INT >= 17) {
                    if (isFinishing() || isDestroyed()
                            || startHotspotDialog.isShowing()) {
                        showDialog = false ;
                    } else {

                        showDialog = true ;
                    }
                } else {
                    if (isFinishing() || startHotspotDialog.isShowing()) {
                        showDialog = false ;
                    } else {

                        showDialog = true ;
                    }
                }
            } else {
                startHotspotDialog = new Dialog(this, R.style.Theme_Transparent);
                startHotspotDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                startHotspotDialog.setContentView(R.layout.alert2);
                startHotspotDialog.setCancelable(false);
                startHotspotDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                showDialog = true ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialog = false ;
        }

        if (!showDialog) {
            return;
        }


        FrameLayout mainFrame = (FrameLayout) startHotspotDialog
                .findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) startHotspotDialog
                .findViewById(R.id.main_linear);
        TextView title = (TextView) startHotspotDialog
                .findViewById(R.id.title);
        ImageView line = (ImageView) startHotspotDialog
                .findViewById(R.id.line);
        TextView message = (TextView) startHotspotDialog
                .findViewById(R.id.message);
        Button button1 = (Button) startHotspotDialog
                .findViewById(R.id.button1);
        Button button2 = (Button) startHotspotDialog
                .findViewById(R.id.button2);

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(35.0F));
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));

        title.setTypeface(fontManager.typeface);
        message.setTypeface(fontManager.typeface);
        button1.setTypeface(fontManager.typeface);
        button2.setTypeface(fontManager.typeface);

        title.setText("Start Personal Hotspot");
        button2.setVisibility(View.VISIBLE);
        message.setText("Would you like to play with your friends? Start your personal hotspot and ask your friends to join it.");
        button1.setText("Start");
        button2.setText("Cancel");

        int h33 = gameData.screenWidth * 900 / 1280;
        int w33 = gameData.screenHeight * 520 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(h33, w33,
                Gravity.CENTER));

        int h3 = gameData.screenWidth * 650 / 1280;

        FrameLayout.LayoutParams mainLinearParams = (FrameLayout.LayoutParams) mainLinear
                .getLayoutParams();
        mainLinearParams.width = h3;
        mainLinearParams.topMargin = gameData.scale(15);
        mainLinear.setLayoutParams(mainLinearParams);

        h33 = gameData.screenWidth * 543 / 1280;
        w33 = h33 * 30 / 543;
        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.bottomMargin = 15;
        params13.topMargin = 15;
        line.setLayoutParams(params13);
        params13 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        w33 = gameData.screenHeight * 15 / 720;
        params13.bottomMargin = w33;
        params13.topMargin = w33 ;
        params13.rightMargin = w33 ;
        params13.leftMargin = w33 ;
        message.setLayoutParams(params13);




        h33 = gameData.screenWidth * 177 / 1280;
        w33 = h33 * 77 / 177;
        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        button1.setLayoutParams(params13);




        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        params13.leftMargin = h33 / 10;
        button2.setLayoutParams(params13);

        View l2 = startHotspotDialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams l2params = (LinearLayout.LayoutParams) l2.getLayoutParams();
        l2params.topMargin = gameData.scale(30);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                view.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();


                hotspotStarted = true ;

                try {
                    prepareOnlineGame(index);
                    try {
                        if (!isFinishing()) {
                            startHotspotDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();
                view.startAnimation(clickAnimation);

                PreferenceManager.dismissDialogSafely(startHotspotDialog);

            }
        });

        try {
            WifiManager wifiManager =
                    (WifiManager) getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);

            // 13 is the "hotspot enabled" state
            int actualState = (Integer) method.invoke(wifiManager, (Object[]) null);
            if(actualState != 13){
                PreferenceManager.showDialogSafely(startHotspotDialog);
            }else {
                prepareOnlineGame(index);
            }

            Logger.log("_OPen OUT OF CHIPS DIALOGUE 21" );
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log("_OPen OUT OF CHIPS DIALOGUE 22 " );
        }
    }

    private void loadTablesFromJson(String json) {

        try {
            JSONObject jsonObj = new JSONObject(json);
            boolean err = jsonObj.getBoolean("err");
            if (err == false) {
                JSONArray tLists = jsonObj.getJSONArray("data");
                tableList.clear();
                for (int i = 0; i < tLists.length(); i++) {
                    JSONObject c = tLists.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("boot_value", c.getString("bv"));
                    map.put("count", c.getString("count"));
                    map.put("max_chip", c.getString("mc"));
                    map.put("_id", c.getString("_id"));
                    map.put("name", c.getString("name"));
                    tableList.add(map);
                }
            }
            tableGrid.setAdapter(new TableListAdapter(tableList));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show message
     *
     * @param title
     *            Title
     * @param message
     *            Message
     * @param btnname
     *            Button name
     */
    private void showMessageDialog(String title, String message,
                                   String btnname) {
        boolean showDialog = false ;
        try {
            if (outOfChipsDialog == null) {
                outOfChipsDialog = new Dialog(this, R.style.Theme_Transparent);
                outOfChipsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                outOfChipsDialog.setContentView(R.layout.alert2);
                outOfChipsDialog.setCancelable(false);
                outOfChipsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

                showDialog = true;
            }else{
                if (Build.VERSION.SDK_INT >= 17) {
                    if (isFinishing() || isDestroyed()
                            || outOfChipsDialog.isShowing()) {
                        showDialog = false ;
                    } else {

                        showDialog = true ;
                    }
                } else {
                    if (isFinishing() || outOfChipsDialog.isShowing()) {
                        showDialog = false ;
                    } else {

                        showDialog = true ;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showDialog = false ;
        }

        if (!showDialog) {
            return;
        }

        FrameLayout mainFrame = (FrameLayout) outOfChipsDialog
                .findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) outOfChipsDialog
                .findViewById(R.id.main_linear);
        TextView titleView = (TextView) outOfChipsDialog
                .findViewById(R.id.title);
        ImageView line = (ImageView) outOfChipsDialog.findViewById(R.id.line);
        TextView messageView = (TextView) outOfChipsDialog
                .findViewById(R.id.message);
        Button button1 = (Button) outOfChipsDialog.findViewById(R.id.button1);
        Button button2 = (Button) outOfChipsDialog.findViewById(R.id.button2);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(40.0F));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        titleView.setTypeface(fontManager.typeface);
        messageView.setTypeface(fontManager.typeface);
        button1.setTypeface(fontManager.typeface);
        button2.setTypeface(fontManager.typeface);
        titleView.setText("" + title);
        messageView.setText("" + message);
        button1.setText("" + btnname);
        button2.setText("Buy Chips");

        button2.setVisibility(View.VISIBLE);

        int h33 = gameData.screenWidth * 900 / 1280;
        int w33 = gameData.screenHeight * 520 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(h33, w33,
                Gravity.CENTER));

        int h3 = gameData.screenWidth * 650 / 1280;

        mainLinear.setLayoutParams(new FrameLayout.LayoutParams(h3,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        h33 = gameData.screenWidth * 543 / 1280;
        w33 = h33 * 30 / 543;
        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(
                h33, w33);
        params13.bottomMargin = w33;
        params13.topMargin = w33;
        line.setLayoutParams(params13);
        params13 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        w33 = gameData.screenHeight * 15 / 720;
        params13.bottomMargin = w33;
        params13.topMargin = w33;
        messageView.setLayoutParams(params13);

        h33 = gameData.screenWidth * 177 / 1280;
        w33 = h33 * 77 / 177;
        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        button1.setLayoutParams(params13);
        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        params13.leftMargin = h33 / 10;
        button2.setLayoutParams(params13);

        View l2 = outOfChipsDialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams l2params = (LinearLayout.LayoutParams) l2.getLayoutParams();
        l2params.topMargin = gameData.scale(30);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                clickSound.playButtonClick();
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lastActionTime = SystemClock.elapsedRealtime() + 2000 ;
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
                clickSound.playButtonClick();

                Intent intent = new Intent(getApplicationContext(),
                        Store.class);
                startActivity(intent);
                overridePendingTransition(R.anim.activity_transition_in,
                        R.anim.activity_transition_out);

            }
        });

        PreferenceManager.showDialogSafely(outOfChipsDialog);
    }

    private void showOutOfChipsDialog(final boolean flag, String message,
                                      String title) {

        final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert2);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        FrameLayout mainFrame = (FrameLayout) dialog
                .findViewById(R.id.main_frame);
        LinearLayout mainLinear = (LinearLayout) dialog
                .findViewById(R.id.main_linear);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        ImageView line = (ImageView) dialog.findViewById(R.id.line);
        ImageView closeButton = (ImageView) dialog.findViewById(R.id.close);
        TextView messageView = (TextView) dialog.findViewById(R.id.message);
        Button button1 = (Button) dialog.findViewById(R.id.button1);
        Button button2 = (Button) dialog.findViewById(R.id.button2);

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(40.0F));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(30.0F));
        titleView.setTypeface(fontManager.typeface);
        messageView.setTypeface(fontManager.typeface);
        button1.setTypeface(fontManager.typeface);
        button2.setTypeface(fontManager.typeface);
        titleView.setText("" + title);
        messageView.setText("" + message);
        button1.setText("Ok");
        button2.setText("Buy Chips");
        int h33 = gameData.screenWidth * 900 / 1280;
        int w33 = gameData.screenHeight * 500 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(h33, w33,
                Gravity.CENTER));
        int h3 = gameData.screenWidth * 650 / 1280;

        FrameLayout.LayoutParams mainLinearParams = (FrameLayout.LayoutParams) mainLinear
                .getLayoutParams();
        mainLinearParams.width = h3;
        mainLinearParams.topMargin = gameData.scale(15);
        mainLinear.setLayoutParams(mainLinearParams);

        h33 = gameData.screenWidth * 400 / 1280;
        w33 = h33 * 5 / 400;
        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(
                h33, w33);
        params13.bottomMargin = 15;
        params13.topMargin = 15;
        line.setLayoutParams(params13);

        params13 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        w33 = gameData.screenHeight * 15 / 720;
        params13.topMargin = w33 ;
        params13.bottomMargin = w33;
        messageView.setLayoutParams(params13);

        h33 = gameData.screenWidth * 217 / 1280;
        w33 = h33 * 90 / 217;
        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        button1.setLayoutParams(params13);
        params13 = new LinearLayout.LayoutParams(h33, w33);
        params13.topMargin = w33 / 5;
        params13.leftMargin = h33 / 10;
        button2.setLayoutParams(params13);

        h33 = gameData.screenWidth * 84 / 1280;
        w33 = h33 * 83 / 84;

        FrameLayout.LayoutParams p3 = new FrameLayout.LayoutParams(h33, w33,
                Gravity.TOP | Gravity.RIGHT);
        w33 = gameData.screenHeight * 40 / 720;
        p3.topMargin = w33;
        closeButton.setLayoutParams(p3);

        View l2 = dialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams l2params = (LinearLayout.LayoutParams) l2.getLayoutParams();
        l2params.topMargin = gameData.scale(30);

        if (flag) {
            button1.setText("Buy Chips");
            closeButton.setVisibility(View.VISIBLE);

        }
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                clickSound.playButtonClick();

                if (flag) {

                    Intent intent = new Intent(getApplicationContext(),
                            Store.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.from_righttoleft,
                            R.anim.none);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                clickSound.playButtonClick();
                dialog.dismiss();

            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    private long computeBootValue(int index) {

        long chips = PreferenceManager.getChips();

        for (int j = (gameData.bootAmounts[index].length - 1); j >= 0; j--) {
            if ((gameData.bootAmounts[index][j] * 3L) <= chips) {
                return gameData.bootAmounts[index][j];
            }
        }


        if (index == 0 && chips >= gameData.bootAmounts[index][0])
            return gameData.bootAmounts[index][0] ;
        return 0 ;
    }

    private void loadLocalTables() {

        tableList.clear();
        for (int i = 0; i < gameData.bootLabels.length; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("boot_value", gameData.bootValueTexts[i]);
            map.put("name", gameData.bootLabels[i]);
            tableList.add(map);
        }

        tableAdapter = new TableListAdapter(tableList);
        tableGrid.setAdapter(tableAdapter);
    }

    private void initViews() {

        FrameLayout mainFrame = (FrameLayout) findViewById(R.id.main_frame);
        title = (TextView) findViewById(R.id.title);
        closeButton = (ImageView) findViewById(R.id.close);

        LinearLayout mainLinear = (LinearLayout) findViewById(R.id.mainLayout);
        tableGrid = (GridView) findViewById(R.id.table_list);

        ImageView line = (ImageView) findViewById(R.id.horizontal_line);

        closeButton.setOnClickListener(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, gameData.scale(50.0F));
        title.setTypeface(fontManager.typeface);

        int h = gameData.screenWidth * 84 / 1280;
        int w = h * 83 / 84;
        FrameLayout.LayoutParams params1 = null;
        params1 = new FrameLayout.LayoutParams(h, w, Gravity.TOP | Gravity.RIGHT);
        int margin = gameData.screenWidth * 18 / 1280;
        params1.rightMargin = margin;
        margin = gameData.screenHeight * 14 / 720;
        params1.topMargin = margin;
        closeButton.setLayoutParams(params1);

        params1 = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        title.setLayoutParams(params1);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        int y = gameData.screenHeight * 80 / 720;
        layoutParams.topMargin = y;
        mainLinear.setLayoutParams(layoutParams);



        h = gameData.screenWidth * 177 / 1280;
        w = h * 8 / 177;
        LinearLayout.LayoutParams params13 = new LinearLayout.LayoutParams(h,
                w);
        params13.topMargin = w;

        h = gameData.screenWidth * 136 / 1280;
        w = h * 67 / 136;
        params13 = new LinearLayout.LayoutParams(h, w);
        w = gameData.screenHeight * 12 / 720;
        params13.topMargin = w;

        params13 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        h = gameData.screenHeight * 40 / 720;
        params13.leftMargin = h;
        params13.rightMargin = h;

        y = gameData.screenHeight * 20 / 720;
        params13.bottomMargin = y;

        tableGrid.setLayoutParams(params13);
        h = gameData.screenWidth * 20 / 1280;

        tableGrid.setHorizontalSpacing(h);

        h = gameData.screenWidth * 15 / 1280;

        tableGrid.setVerticalSpacing(h);


        // Adjust Layout
        FrameLayout.LayoutParams params3 = null;
        params3 = (FrameLayout.LayoutParams) line.getLayoutParams();
        h = gameData.screenWidth * 543 / 1280;
        w = h * 30 / 543;
        params3.height = w;
        params3.width = h;
        y = gameData.screenHeight * 80 / 720;
        params3.topMargin = y;
    }

    private void playTable(int index) {

        if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
            return;
        }
        lastActionTime = SystemClock.elapsedRealtime() ;

        long bootValue = computeBootValue(index);
        if (bootValue > 0) {
            HashMap<String, String> detail = new HashMap<String, String>();
            detail.put("boot_value", String.valueOf(bootValue));
            gameData.bootValue = bootValue;
            gameData.tableName = tableList.get(index).get("name");
            Logger.log(">>>>>>  myData.bootValue = " + gameData.bootValue);
            Intent intent = new Intent(getApplicationContext(), Playing.class);
            intent.putExtra("Detail", detail);
            startActivity(intent);
            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            finish();
        } else {
            showOutOfChipsDialog(true,
                    "You have not enough chips to play in this table.",
                    "Out Of Chips");
        }
    }

    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                if (message.what == 1018) {
                    busyIndicator.dismiss();
                    Intent intent = new Intent(getApplicationContext(),
                            Playing.class);
                    intent.putExtra("TUT", 0);
                    intent.putExtra("DATA", message.obj.toString());
                    startActivity(intent);

                    finish();

                    overridePendingTransition(R.anim.none,
                            R.anim.to_lefttoright);
                }else if (message.what == 1042) {
                    busyIndicator.dismiss();
                    try {
                        JSONObject jsonObj = new JSONObject(message.obj.toString());
                        boolean err = jsonObj.getBoolean("err");
                        if (err == true) {
                            String msg = jsonObj.getString("msg");
                            String t = jsonObj.getString("title");
                            showMessageDialog(t, msg, "Ok");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (message.what == 1060
                        || message.what == 2010
                        || message.what == 2005) {
                    busyIndicator.dismiss();
                } else if (message.what == 1041) {
                    busyIndicator.dismiss();
                    loadTablesFromJson(message.obj.toString());
                }
                return false;
            }
        });
    }

    /**
     * Registers the local player as the host of a hotspot game.
     */
    private void prepareOnlineGame(int index) {

        if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
            return;
        }
        lastActionTime = SystemClock.elapsedRealtime() ;

        clickSound.playButtonClick();
        long bootValue = computeBootValue(index);
        gameData.bootValue = bootValue;
        if (bootValue > 0) {

            gameData.playerList.clear();

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("uid", PreferenceManager.getId());
            map.put("pp", (PreferenceManager.getUserPicture().equals("")) ? "" : gameData.userPicture );
            map.put("un", PreferenceManager.getUserName());
            map.put("iP", "192.168.49.1");
            map.put("chips", PreferenceManager.getChips() + "");
            map.put("seat", 1 + "");
            gameData.playerList.add(map);

         } else {
            showOutOfChipsDialog(true,
                    "You have not enough chips to play in this table.",
                    "Out Of Chips");
        }
    }

    public void recycleViews(ViewGroup viewGroup) {

        if (SystemClock.elapsedRealtime() - releaseStartTime > 8000) {
            Logger.log("_RELEASING_MEMORY : returning");
            return;
        }
        if (viewGroup == null)
            return;
        for (int i = viewGroup.getChildCount() - 1; i >= 0; i--) {
            final View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                recycleViews((ViewGroup) child);
            } else {
                if (child != null) {
                    try {
                        if (child instanceof ImageView) {
                            try {
                                ((ImageView) child).setImageResource(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        child.setBackgroundResource(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

    }

    @Override
    public void onClick(View v) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime() ;
        if (v == closeButton) {
            clickSound.playButtonClick();
            v.startAnimation(clickAnimation);
            finish();

            overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playontable);

        gameData.logEvent("PLAYONTABLE", "ONCREATE", "") ;

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        busyIndicator = new ProgressHelper(this);


        fontManager = new FontHelper(getApplicationContext());
        clickSound = SoundPlayer.getInstance(getApplicationContext());
        initViews();
        initHandler() ;

        animateChipAdded();

        loadLocalTables() ;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (gameData.handler == messageHandler) {
            gameData.handler = null;
        }

        try{
            if (outOfChipsDialog != null && outOfChipsDialog.isShowing()) {
                PreferenceManager.dismissDialogSafely(outOfChipsDialog);
            }
        }catch(Exception e){
            e.printStackTrace();

        }
        try {

                releaseStartTime = SystemClock.elapsedRealtime();
                Logger.log("_RELEASING_MEMORY : start " + releaseStartTime);
                recycleViews((FrameLayout) this.findViewById(R.id.main_frame));
                Logger.log("_RELEASING_MEMORY : time taken " + (SystemClock.elapsedRealtime() - releaseStartTime));
        }catch(Exception e){
            Logger.log("_RELEASING_MEMORY : start exception occured");
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameData.handler = messageHandler;

    }
}
