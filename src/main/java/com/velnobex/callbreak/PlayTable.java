/*
 * Shows a grid of game tables and starts a game at the chosen table's stake when the player's chip
 * balance allows it. onCreate builds the views and sizes them from a 1280x720 reference layout,
 * then animates the title in and fills the grid from the shared ScreenConfig singleton. onResume
 * registers a Handler on that singleton, and its coded messages can replace the table list, show
 * server errors or launch the Playing screen. A table tap goes through playTable or, in mode 2,
 * through the hotspot prompt and prepareOnlineGame, and both take the stake from computeBootValue.
 * Two timestamps throttle repeated taps, and dialogs cover the out-of-chips case, server messages
 * and the hotspot prompt.
 */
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

/**
 * Implements OnClickListener only for the header close button; grid cards and dialog buttons use
 * their own anonymous listeners.
 */
public class PlayTable extends Activity implements  View.OnClickListener  {
    TextView title ;
    ImageView closeButton ;
    private GridView tableGrid ;
    private Handler messageHandler;

    private ProgressHelper busyIndicator ;
    /**
     * Process-wide singleton shared with other screens. This activity reads screen size, scaling
     * and boot tables from it, and writes bootValue, tableName, playerList and handler into it.
     */
    private ScreenConfig gameData = ScreenConfig.getInstance() ;
    private boolean[][]occupancy = new boolean[10][10];
    private SoundPlayer clickSound ;
    /**
     * Rows shown in the grid, one map per table keyed by "name" and "boot_value", plus "count",
     * "max_chip" and "_id" when loaded from JSON. Each adapter built here holds this same list
     * object, so clearing or refilling it changes what the adapter reads.
     */
    private ArrayList<HashMap<String, String>> tableList = new ArrayList<HashMap<String, String>>();
    private final int defaultMode = 0 ;
    /**
     * Selects what a table tap does: 1 goes straight to playTable and 2 goes through
     * showHotspotDialog. With any other value a tap only animates, plays the sound and logs.
     */
    private int mode = 1;
    FontHelper fontManager ;
    /**
     * Created on first use by showMessageDialog and reused afterwards; onDestroy dismisses it if
     * it is still showing.
     */
    private Dialog outOfChipsDialog;
    /**
     * SystemClock.elapsedRealtime of the last accepted tap on the close button or on a hotspot
     * dialog button. Taps within 1000 ms of it are ignored.
     */
    private long lastClickTime = 0  ;

    /**
     * Throttle for starting a game, shared by playTable and prepareOnlineGame. The Buy Chips
     * button in showMessageDialog sets it 2000 ms into the future, which blocks both until 3000 ms
     * after that press: the difference stays below 1000 until then.
     */
    private long lastActionTime = 0 ;
    TableListAdapter tableAdapter ;
    /**
     * Fades a tapped view from full to half opacity as click feedback.
     */
    private AlphaAnimation clickAnimation = new AlphaAnimation(1F, 0.5F);
    /**
     * Created lazily by showHotspotDialog and reused on later calls; its buttons are rewired on
     * each call.
     */
    Dialog startHotspotDialog = null ;
    boolean hotspotStarted = false ;


    /**
     * Set by onDestroy just before recycleViews runs. recycleViews stops descending once more than
     * 8000 ms have passed since this value.
     */
    private long releaseStartTime  = 0 ;


    /**
     * Adapter over the table list. Every bind rewires the click handlers to the current position,
     * so a recycled card acts on the table it now shows.
     */
    private class TableListAdapter extends BaseAdapter{

        ArrayList<HashMap<String, String>> tables;

        public TableListAdapter(final ArrayList<HashMap<String, String>> tables){
            this.tables = tables;
        }

        @Override
        public int getCount() {
            // The count follows the shared list directly, so its size at each layout pass decides
            // how many cards appear.
            return tables.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position as the item; getView reads the row data from tables instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, final ViewGroup viewGroup) {
            ViewHolder holder;
            // Only newly inflated cards are sized and styled. Recycled ones keep those settings
            // and reuse the holder stored as their tag.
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
                // Sizes scale from the 1280x720 reference. On a 1920x1080 screen the card is
                // 1920*230/1280 = 345 px wide and 1080*240/720 = 360 px tall, with a 90 px top
                // margin, inside a frame 435 px tall.
                int height = gameData.screenHeight * 240 / 720;
                int width = gameData.screenWidth * 230 / 1280;
                params3.width = width;
                params3.topMargin = gameData.screenHeight * 60 / 720;
                params3.height = height;

                FrameLayout.LayoutParams mainFrameParams = (FrameLayout.LayoutParams) holder.mainFrame
                        .getLayoutParams();
                int boxHeight = gameData.screenHeight * 290 / 720;
                mainFrameParams.width = width;
                mainFrameParams.height = boxHeight;

                FrameLayout.LayoutParams selectParams = (FrameLayout.LayoutParams) holder.selectButton
                        .getLayoutParams();
                // At 1280x720 the select button is 150 x 63 px and the divider is 190 x 2 px.
                // Integer division drops fractions on other screen sizes.
                int boxWidth = gameData.screenWidth * 150 / 1280;
                boxHeight = gameData.screenHeight * 63 / 720;
                selectParams.width = boxWidth;
                selectParams.height = boxHeight;
                holder.selectButton.setLayoutParams(selectParams);
                LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.divider
                        .getLayoutParams();
                boxWidth = gameData.screenWidth * 190 / 1280;
                boxHeight = gameData.screenHeight * 2 / 720;
                dividerParams.width = boxWidth;
                dividerParams.height = boxHeight;
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the values from gameData.scale are
                // applied as raw pixels.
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
            // Concatenating with an empty string turns a missing key into the text "null" instead
            // of throwing.
            holder.nameView.setText(""
                    + tables.get(position).get("name"));
            holder.valueView.setText(""
                    + tables.get(position).get("boot_value"));
            // The button and the whole card run the same action, so a tap anywhere on the card
            // selects the table.
            holder.selectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(clickAnimation);
                    clickSound.playButtonClick();
                    gameData.logEvent("PLAYONTABLE", "ONCLICK", "CLICKED POSITION = " + position);
                    // Mode 1 starts the game directly; mode 2 first checks the device hotspot
                    // state.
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

            // The wave animation restarts on every bind, with a 50 ms start delay. This includes a
            // recycled card being rebound during scrolling.
            Animation animation = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.wave);
            animation.setStartOffset(50);
            view.startAnimation(animation);

            return view;
        }
        /**
         * Caches the child views of one card, so rebinding skips repeated findViewById lookups.
         */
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

    /**
     * Slides the title down into place while fading it in. The work is posted with runOnUiThread,
     * so the method can be called from any thread.
     */
    private void animateTitleIn() {

        Logger.log("_CHIP_ADDED_ANIM Method called");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                title.setVisibility(View.VISIBLE);
                Logger.log("_CHIP_ADDED_ANIM visibility set");

                com.nineoldandroids.animation.AnimatorSet set = new
                        com.nineoldandroids.animation.AnimatorSet();
                // The start offset moves the title up by screenWidth*150/1280 px, for example 150
                // px at 1280 wide or 225 px at 1920. Alpha passes through 0.65 on its way from 0
                // to 1 over the 1000 ms duration.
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

        // A newly built dialog may always be shown. An existing one is shown only when the
        // activity is not finishing or destroyed and the dialog is not already up. isDestroyed
        // exists only from API 17, hence the version split. Any exception here suppresses the
        // prompt.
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
                // Built once with the shared alert layout, no title and not cancelable, so only
                // its buttons close it.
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


        // Views are looked up and restyled on every call, and the listeners below are rebuilt, so
        // they capture the current table index.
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

        // The panel is 900x520 of the 1280x720 reference, for example 1350 x 780 px at 1920x1080.
        // The content column is 650/1280 of the width.
        int boxWidth = gameData.screenWidth * 900 / 1280;
        int boxHeight = gameData.screenHeight * 520 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(boxWidth, boxHeight,
                Gravity.CENTER));

        int contentWidth = gameData.screenWidth * 650 / 1280;

        FrameLayout.LayoutParams mainLinearParams = (FrameLayout.LayoutParams) mainLinear
                .getLayoutParams();
        mainLinearParams.width = contentWidth;
        mainLinearParams.topMargin = gameData.scale(15);
        mainLinear.setLayoutParams(mainLinearParams);

        // The rule image keeps a 543:30 aspect: 543 x 30 px at 1280 wide. Its 15 px top and bottom
        // margins are fixed pixels, unlike the scaled sizes around them.
        boxWidth = gameData.screenWidth * 543 / 1280;
        boxHeight = boxWidth * 30 / 543;
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.bottomMargin = 15;
        childParams.topMargin = 15;
        line.setLayoutParams(childParams);
        childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        boxHeight = gameData.screenHeight * 15 / 720;
        childParams.bottomMargin = boxHeight;
        childParams.topMargin = boxHeight ;
        childParams.rightMargin = boxHeight ;
        childParams.leftMargin = boxHeight ;
        message.setLayoutParams(childParams);




        // Both buttons share a 177:77 box. At 1280 wide each is 177 x 77 px with a top margin of
        // 77/5 = 15 px, and the second sits 17 px (177/10) to the right of the first.
        boxWidth = gameData.screenWidth * 177 / 1280;
        boxHeight = boxWidth * 77 / 177;
        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        button1.setLayoutParams(childParams);




        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        childParams.leftMargin = boxWidth / 10;
        button2.setLayoutParams(childParams);

        View buttonsRow = startHotspotDialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams buttonsRowParams = (LinearLayout.LayoutParams) buttonsRow.getLayoutParams();
        buttonsRowParams.topMargin = gameData.scale(30);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
                public void onClick(View view) {
                view.startAnimation(clickAnimation);
                // Shares lastClickTime with Cancel and the close button. The fade still plays on a
                // rejected tap because it starts before the check.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();


                // Set before prepareOnlineGame runs, so it is recorded even when that call returns
                // early or throws.
                hotspotStarted = true ;

                try {
                    // prepareOnlineGame applies its own 1000 ms lastActionTime throttle, so a
                    // start can still be ignored there after passing the check above.
                    prepareOnlineGame(index);
                    try {
                        // Dismissal is skipped while finishing. Its exceptions are caught apart
                        // from the setup call, so the dialog stays open only if dismissing fails
                        // or setup throws.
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
                // Unlike Start, Cancel animates only after passing the throttle.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }

                lastClickTime = SystemClock.elapsedRealtime();
                view.startAnimation(clickAnimation);

                PreferenceManager.dismissDialogSafely(startHotspotDialog);

            }
        });

        try {
            // getWifiApState is not public API, so it is reached by reflection. Any failure, such
            // as NoSuchMethodException, lands in the catch, which then neither shows the prompt
            // nor runs the setup.
            WifiManager wifiManager =
                    (WifiManager) getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getDeclaredMethod("getWifiApState");
            method.setAccessible(true);

            // 13 is the "hotspot enabled" state
            int actualState = (Integer) method.invoke(wifiManager, (Object[]) null);
            // If the hotspot is not already on, the prompt appears. Otherwise setup runs at once
            // without asking.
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

    /**
     * Replaces the rows with the server's table list when "err" is false. When it is true the old
     * rows stay, but a fresh adapter is still attached. Each entry needs "bv", "count", "mc",
     * "_id" and "name". A missing key throws, the catch skips setAdapter, and the entries read
     * before it remain in the cleared list.
     */
    private void loadTablesFromJson(String json) {

        try {
            JSONObject jsonObj = new JSONObject(json);
            boolean err = jsonObj.getBoolean("err");
            if (err == false) {
                JSONArray tableArray = jsonObj.getJSONArray("data");
                tableList.clear();
                for (int i = 0; i < tableArray.length(); i++) {
                    JSONObject tableJson = tableArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("boot_value", tableJson.getString("bv"));
                    map.put("count", tableJson.getString("count"));
                    map.put("max_chip", tableJson.getString("mc"));
                    map.put("_id", tableJson.getString("_id"));
                    map.put("name", tableJson.getString("name"));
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
        // Same guard as the hotspot prompt: the dialog is created on first use, and afterwards
        // shown only while the activity is alive and the dialog is not already visible.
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
        // Title, message and first-button text come from the caller; concatenation renders a null
        // argument as "null".
        titleView.setText("" + title);
        messageView.setText("" + message);
        button1.setText("" + btnname);
        // The second button always reads Buy Chips and opens the store.
        button2.setText("Buy Chips");

        button2.setVisibility(View.VISIBLE);

        int boxWidth = gameData.screenWidth * 900 / 1280;
        int boxHeight = gameData.screenHeight * 520 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(boxWidth, boxHeight,
                Gravity.CENTER));

        int contentWidth = gameData.screenWidth * 650 / 1280;

        // Here the content column is centred in the panel with fresh params. The other two dialogs
        // instead adjust the layout's own params and add a top margin.
        mainLinear.setLayoutParams(new FrameLayout.LayoutParams(contentWidth,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        boxWidth = gameData.screenWidth * 543 / 1280;
        // The rule keeps the 543:30 aspect and uses its own height as its top and bottom margin:
        // 543 x 30 px with 30 px margins at 1280 wide.
        boxHeight = boxWidth * 30 / 543;
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                boxWidth, boxHeight);
        childParams.bottomMargin = boxHeight;
        childParams.topMargin = boxHeight;
        line.setLayoutParams(childParams);
        childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        boxHeight = gameData.screenHeight * 15 / 720;
        childParams.bottomMargin = boxHeight;
        childParams.topMargin = boxHeight;
        messageView.setLayoutParams(childParams);

        boxWidth = gameData.screenWidth * 177 / 1280;
        boxHeight = boxWidth * 77 / 177;
        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        button1.setLayoutParams(childParams);
        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        childParams.leftMargin = boxWidth / 10;
        button2.setLayoutParams(childParams);

        View buttonsRow = outOfChipsDialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams buttonsRowParams = (LinearLayout.LayoutParams) buttonsRow.getLayoutParams();
        buttonsRowParams.topMargin = gameData.scale(30);

        // Dismisses without any throttle check.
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

                // Setting lastActionTime 2000 ms ahead blocks playTable and prepareOnlineGame for
                // about 3 s after this press, so a quick table tap does not start a game while the
                // store opens.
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

    /**
     * Builds a new dialog on every call, while showMessageDialog reuses one; only the listeners
     * below keep a reference to it. With offerStore true, the first button reads Buy Chips and
     * opens the store, and the close icon is made visible. Otherwise it reads Ok and only
     * dismisses. Both callers shown pass true.
     */
    private void showOutOfChipsDialog(final boolean offerStore, String message,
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
        // The panel is 900x500 of the reference, a little shorter than the 520 used by the other
        // two dialogs.
        int boxWidth = gameData.screenWidth * 900 / 1280;
        int boxHeight = gameData.screenHeight * 500 / 720;
        mainFrame.setLayoutParams(new FrameLayout.LayoutParams(boxWidth, boxHeight,
                Gravity.CENTER));
        int contentWidth = gameData.screenWidth * 650 / 1280;

        FrameLayout.LayoutParams mainLinearParams = (FrameLayout.LayoutParams) mainLinear
                .getLayoutParams();
        mainLinearParams.width = contentWidth;
        mainLinearParams.topMargin = gameData.scale(15);
        mainLinear.setLayoutParams(mainLinearParams);

        // The rule here is thinner, at 400:5. That is 400 x 5 px at 1280 wide, or 600 x 7 px at
        // 1920 (7.5 truncated).
        boxWidth = gameData.screenWidth * 400 / 1280;
        boxHeight = boxWidth * 5 / 400;
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(
                boxWidth, boxHeight);
        childParams.bottomMargin = 15;
        childParams.topMargin = 15;
        line.setLayoutParams(childParams);

        childParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        boxHeight = gameData.screenHeight * 15 / 720;
        childParams.topMargin = boxHeight ;
        childParams.bottomMargin = boxHeight;
        messageView.setLayoutParams(childParams);

        // Buttons are larger than in the other dialogs, at 217:90: 217 x 90 px with an 18 px top
        // margin at 1280 wide.
        boxWidth = gameData.screenWidth * 217 / 1280;
        boxHeight = boxWidth * 90 / 217;
        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        button1.setLayoutParams(childParams);
        childParams = new LinearLayout.LayoutParams(boxWidth, boxHeight);
        childParams.topMargin = boxHeight / 5;
        childParams.leftMargin = boxWidth / 10;
        button2.setLayoutParams(childParams);

        // The close icon keeps an 84:83 aspect, is anchored top right, and sits
        // screenHeight*40/720 px from the top.
        boxWidth = gameData.screenWidth * 84 / 1280;
        boxHeight = boxWidth * 83 / 84;

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(boxWidth, boxHeight,
                Gravity.TOP | Gravity.RIGHT);
        boxHeight = gameData.screenHeight * 40 / 720;
        closeParams.topMargin = boxHeight;
        closeButton.setLayoutParams(closeParams);

        View buttonsRow = dialog
                .findViewById(R.id.buttonsLinear);
        LinearLayout.LayoutParams buttonsRowParams = (LinearLayout.LayoutParams) buttonsRow.getLayoutParams();
        buttonsRowParams.topMargin = gameData.scale(30);

        if (offerStore) {
            button1.setText("Buy Chips");
            closeButton.setVisibility(View.VISIBLE);

        }
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
                clickSound.playButtonClick();

                if (offerStore) {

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
        // Skipped while the activity is finishing. Unlike the reused dialogs, neither the
        // destroyed state nor an already visible dialog is checked.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Picks the stake for a table from gameData.bootAmounts[index]. It scans from the last entry
     * down and returns the first whose triple fits the balance. Example: amounts {100, 500, 1000}
     * and 1600 chips give 3000 > 1600, then 1500 <= 1600, so 500. The 3L makes the product a long.
     * A 0 result means the balance covers no stake.
     */
    private long computeBootValue(int index) {

        long chips = PreferenceManager.getChips();

        for (int j = (gameData.bootAmounts[index].length - 1); j >= 0; j--) {
            if ((gameData.bootAmounts[index][j] * 3L) <= chips) {
                return gameData.bootAmounts[index][j];
            }
        }


        // Only the first table has a fallback. With amounts starting at 100 and a balance of 150,
        // the loop fails because 300 > 150, but 150 >= 100 still returns 100. Table 0 is thus the
        // only one that accepts a balance below three times its stake.
        if (index == 0 && chips >= gameData.bootAmounts[index][0])
            return gameData.bootAmounts[index][0] ;
        return 0 ;
    }

    /**
     * Fills the grid from labels built into gameData, one row per bootLabels entry. bootValueTexts
     * needs at least as many entries, or the loop throws.
     */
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

    /**
     * Binds the header and grid views and sizes them from the 1280x720 reference. It must run
     * after fontManager exists because it reads its typeface.
     */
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

        // Here h is the width and w the height of the close icon: 84 x 83 px at 1280 wide. At
        // 1280x720 it is inset 18 px from the right and 14 px from the top.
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
        // Content starts 80/720 of the screen height down, 120 px on a 1080-high screen, which
        // leaves room for the title.
        int y = gameData.screenHeight * 80 / 720;
        layoutParams.topMargin = y;
        mainLinear.setLayoutParams(layoutParams);



        h = gameData.screenWidth * 177 / 1280;
        w = h * 8 / 177;
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(h,
                w);
        childParams.topMargin = w;

        h = gameData.screenWidth * 136 / 1280;
        w = h * 67 / 136;
        childParams = new LinearLayout.LayoutParams(h, w);
        w = gameData.screenHeight * 12 / 720;
        childParams.topMargin = w;

        // The grid takes the remaining height through weight 1. Its side margins are
        // screenHeight*40/720, based on height rather than width, and its bottom margin is
        // screenHeight*20/720.
        childParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, 1);
        h = gameData.screenHeight * 40 / 720;
        childParams.leftMargin = h;
        childParams.rightMargin = h;

        y = gameData.screenHeight * 20 / 720;
        childParams.bottomMargin = y;

        tableGrid.setLayoutParams(childParams);
        // Column spacing is 20/1280 and row spacing 15/1280 of the width: 30 px and 22 px at 1920
        // wide.
        h = gameData.screenWidth * 20 / 1280;

        tableGrid.setHorizontalSpacing(h);

        h = gameData.screenWidth * 15 / 1280;

        tableGrid.setVerticalSpacing(h);


        // Adjust Layout
        FrameLayout.LayoutParams params3 = null;
        // The separator keeps the 543:30 aspect: 814 x 44 px at 1920 wide (44.97 truncated). It is
        // placed 80/720 of the height from the top, and its params are changed in place.
        params3 = (FrameLayout.LayoutParams) line.getLayoutParams();
        h = gameData.screenWidth * 543 / 1280;
        w = h * 30 / 543;
        params3.height = w;
        params3.width = h;
        y = gameData.screenHeight * 80 / 720;
        params3.topMargin = y;
    }

    /**
     * Starts a game at the chosen table when the balance covers a stake, and otherwise offers the
     * store. Calls within 1000 ms of the last accepted start are ignored. The stake and table name
     * go into gameData, and the stake also into the "Detail" extra. This screen then finishes, so
     * Back from the game does not land here.
     */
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
            // index must be valid in tableList; this holds when the call comes from an adapter
            // bound to that list.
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

    /**
     * Callback that becomes gameData.handler in onResume, and each handled code first dismisses
     * the busy indicator. Because it returns false, Handler.handleMessage also runs for every
     * message.
     */
    private void initHandler() {
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {

                // Code 1018 carries game data in message.obj as text. It is passed to Playing as
                // "DATA" with "TUT" set to 0, and this screen then finishes.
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
                    // Code 1042 shows the server's "title" and "msg" in the message dialog, only
                    // when "err" is true. Malformed JSON is logged and ignored.
                    busyIndicator.dismiss();
                    try {
                        JSONObject jsonObj = new JSONObject(message.obj.toString());
                        boolean err = jsonObj.getBoolean("err");
                        if (err == true) {
                            String msg = jsonObj.getString("msg");
                            String messageTitle = jsonObj.getString("title");
                            showMessageDialog(messageTitle, msg, "Ok");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (message.what == 1060
                        || message.what == 2010
                        || message.what == 2005) {
                    // These three codes only stop the busy indicator.
                    busyIndicator.dismiss();
                } else if (message.what == 1041) {
                    // Code 1041 carries a JSON table list that replaces the grid rows.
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

        // Shares the 1000 ms lastActionTime throttle with playTable.
        if (SystemClock.elapsedRealtime() - lastActionTime < 1000) {
            return;
        }
        lastActionTime = SystemClock.elapsedRealtime() ;

        clickSound.playButtonClick();
        long bootValue = computeBootValue(index);
        // Unlike in playTable, the stake is stored in gameData even when it is 0.
        gameData.bootValue = bootValue;
        if (bootValue > 0) {

            // Resets the shared player list so the local player is its only entry, at seat 1, with
            // id, name, chip balance and a fixed "iP" value. "pp" is left empty when the stored
            // picture string is empty, and otherwise taken from gameData.userPicture.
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

    /**
     * Walks the view tree from the last child backwards, recursing into groups. For each leaf it
     * clears the background and, on an ImageView, the image, so their drawables can be released.
     * Every call checks the time first, so the walk stops once 8000 ms have passed since
     * releaseStartTime. That value is 0 until onDestroy sets it, so an earlier call returns at
     * once on a device up for more than 8 s.
     */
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
                // Each clearing step has its own catch, so one failing view does not stop the
                // walk.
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

    /**
     * Leaves with the same exit transition as the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);

    }

    @Override
    public void onClick(View v) {
        // Shares lastClickTime with the hotspot dialog buttons, so a close tap within 1000 ms of
        // one of those is ignored.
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

        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        busyIndicator = new ProgressHelper(this);


        // The font helper and sound player must exist before initViews and before any tap.
        // initHandler must precede onResume, which registers messageHandler.
        fontManager = new FontHelper(getApplicationContext());
        clickSound = SoundPlayer.getInstance(getApplicationContext());
        initViews();
        initHandler() ;

        // The title animation and local table list come last because they use the views bound by
        // initViews.
        animateTitleIn();

        loadLocalTables() ;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared slot only if no later screen has already put its own handler there.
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

                // Stamped just before the walk, so recycleViews gets an 8000 ms budget.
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
        // Puts this screen's handler in the shared slot each time it returns to the front, so
        // coded messages are routed here from then on.
        gameData.handler = messageHandler;

    }
}
