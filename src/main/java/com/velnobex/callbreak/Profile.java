/*
 * Shows a player profile screen: the name, the avatar or custom photo, the chip total and game
 * statistics, all read from PreferenceManager, with sizes scaled through ScreenConfig from a
 * 1280x720 reference layout. onCreate builds the views in initViews first, then fills avatar,
 * chips and stats, so those fill steps can rely on the view fields. The static handler lets other
 * screens push updates into this one (rename and upload replies, chip refresh, close) and forwards
 * code 1018 to the game or dashboard handler. Changing the picture runs a runtime-permission
 * chain, then a picker dialog that opens an avatar grid backed by AvatarAdapter; activity results
 * for request codes 1 to 3 feed a crop step whose output becomes the stored picture. onDestroy
 * strips view drawables, closes open dialogs and clears the handler references it owns.
 */
package com.velnobex.callbreak;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.CircularImageView;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so every button registered with setOnClickListener(this)
 * goes through the debounce and id switch in onClick.
 */
public class Profile extends Activity implements OnClickListener {

	/**
	 * Avatar grid dialog, created on first use in showAvatarDialog and reused after that, so its
	 * RecyclerView and close button are looked up again each time it opens.
	 */
	Dialog avatarDialog;
	LinearLayout rightLinear;
	LinearLayout leftLinear;
	View horizontalSeparator;
	EditText nameEdit;
	AvatarAdapter avatarAdapter;
	ImageView changeNameButton;
	TextView changeNameText;
	/**
	 * Static so other activities can post messages to the profile screen that is open;
	 * createHandler replaces it and onDestroy sets it back to null, so senders must check for
	 * null.
	 */
	public static Handler handler;
	private TextView userNameView;
	private CircularImageView userImage;
	private TextView totalCoinsView;
	private Button blockButton;
	private TextView soloLabel;
	private LinearLayout tabLinear;
	private LinearLayout bottomFrame;
	private LinearLayout profileNameLinear;
	private TextView gameWonView,gamePlayedView;
	private TextView biggestWinView;
	int delayMs=1500;
	/**
	 * Holds one flag per avatar. The list object is shared with AvatarAdapter, so clearing or
	 * setting entries here changes which tick marks the grid shows.
	 */
	ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();
	/**
	 * myProfile and fromWhere default to true and are only overridden when the launching intent
	 * carries the matching extras; watchMode hides the social buttons on top of whatever myProfile
	 * chose.
	 */
	private boolean fromWhere = true, watchMode = false, myProfile = true, blocked = false, isPending = false;
	private int itemSize = 0;
	/**
	 * -1 means no opponent was passed in the "user" extra; the send-gift click checks for this
	 * value before sending anything.
	 */
	private int opponentId = -1;
	private FontHelper fontHelper;
	private SoundPlayer soundPlayer;
	private ScreenConfig screenScale;
	private Dialog avatarPickerDialog,exitDialog;
	/**
	 * The first file is the path given to the crop screen; the second receives the bytes copied
	 * from a picked content URI. Both sit on external storage when it is mounted and in the app
	 * files dir otherwise.
	 */
	private File tempPhotoFile,tempPhotoFile1;
	private long clickEnableTime = SystemClock.elapsedRealtime(); //default value
	/**
	 * Clicks are ignored until elapsedRealtime passes this value; onResume pushes it 3000 ms ahead
	 * after the avatar picker has been shown.
	 */
	private JSONObject profileJson = null, statsJson = null;

	/**
	 * Index of the next permission to check in the request chain. Being static, it keeps its value
	 * across instances of this activity, so a later opening carries on from where the last one
	 * stopped.
	 */
	private static int permissionCount = 0;
	/**
	 * Request code for each entry of permissions at the same index; requestNextPermission picks
	 * the code with the current count before incrementing it.
	 */
	private static int[] permissionRequestCode = {3005,3010,3011};
	private  String[] permissions = new String[]{	
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
	};
	private Dialog messageDialog;
	private Animation fadeOutAnimation;
	private AlphaAnimation clickAnimation;
	/**
	 * Time of the last accepted click; onClick drops any click that arrives within 1000 ms of it.
	 */
	private long lastClickTime = 0;
	/**
	 * Set when the avatar picker dialog is shown and consumed in onResume, which then blocks
	 * clicks briefly when the screen comes back from another activity.
	 */
	private boolean pendingProfileDialog=false;

	/**
	 * ScreenConfig is taken as a shared instance here, before onCreate, so field initialisers and
	 * every later layout step see the same scale values.
	 */
	public Profile() {
		screenScale = ScreenConfig.getInstance();
		clickAnimation = new AlphaAnimation(1.0f, 0.5f);
	}

	/**
	 * Start time of the current view-release pass; set in onDestroy right before releaseViewMemory
	 * is called.
	 */
	private long releaseStartTime=0l;

	/**
	 * Walks the view tree depth first, last child to first, clearing the image of each ImageView
	 * leaf and the background of every leaf, so the drawables can be freed after the screen
	 * closes. Nested groups recurse; failures on any single view are printed and the walk
	 * continues.
	 */
	public void releaseViewMemory(ViewGroup mainViewGroup){

		// Time guard: once more than 8000 ms have passed since releaseStartTime the pass stops,
		// and every recursive call also returns at this check. With releaseStartTime still 0 the
		// difference is the device uptime, so a call made outside onDestroy returns right away on
		// any device that has been up longer than 8 seconds.
		if (SystemClock.elapsedRealtime() - releaseStartTime > 8000L){
		    Logger.log("_RELEASING_MEMORY : returning");
			return;
		}

		if(mainViewGroup==null)
			return;
		// Counts down from getChildCount() - 1, so with 3 children the order is 2, 1, 0.
		for(int viewIndex=(mainViewGroup.getChildCount()-1);viewIndex>=0;viewIndex--) {
			View childView = mainViewGroup.getChildAt(viewIndex);
			if (childView instanceof ViewGroup)
				releaseViewMemory((ViewGroup) childView);
			else {
				if(childView!=null){
					try{
						// An ImageView gets both its image and its background cleared; any other
						// leaf only loses its background.
						if (childView instanceof ImageView){
							try{
								((ImageView) childView).setImageResource(0);
							}catch (Exception e){
								e.printStackTrace();
							}
						}
						childView.setBackgroundResource(0);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Builds a new one-button alert each call. It is used for the permission-denied message, so
	 * its button restarts the permission chain before closing; the dialog cannot be cancelled,
	 * which makes that button the only way out.
	 */
	private void showDialog(String title, String message, String button) {
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert2);
		dialog.setCancelable(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout mainFrame = (FrameLayout) dialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) dialog.findViewById(R.id.main_linear);

		TextView titleTextView = (TextView) dialog.findViewById(R.id.title);
		ImageView line = (ImageView) dialog.findViewById(R.id.line);
		TextView messageTextView = (TextView) dialog.findViewById(R.id.message);
		Button btn1 = (Button) dialog.findViewById(R.id.button1);
		// Text sizes are given in pixels scaled from the reference height, so the text grows with
		// the screen instead of following the user's font scale.
		titleTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(40.0f));
		messageTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(30.0f));
		btn1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(30.0f));
		titleTextView.setTypeface(fontHelper.typeface);
		messageTextView.setTypeface(fontHelper.typeface);
		btn1.setTypeface(fontHelper.typeface);
		// Concatenating with an empty string turns a null argument into the text "null" rather
		// than passing null to setText.
		titleTextView.setText(title+"");
		messageTextView.setText(message+"");
		btn1.setText(button+"");
		// Frame is 900/1280 of the screen width by 520/720 of its height; on a 1920x1080 screen
		// that is 1350 by 780 pixels, centred.
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(screenScale.screenWidth * 900 / 1280,
				screenScale.screenHeight * 520 / 720, Gravity.CENTER);
		mainFrame.setLayoutParams(frameLayoutParams);
		FrameLayout.LayoutParams mainLinearParam = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		mainLinearParam.width = screenScale.screenWidth * 650 / 1280;
		mainLinearParam.topMargin = screenScale.scaleHeight(15);
		mainLinear.setLayoutParams(mainLinearParam);
		int lineWidth = screenScale.screenWidth * 543 / 1280;
		// The line keeps its 543:30 image ratio: a 1920-wide screen gives width 814 and height
		// 814*30/543 = 44, and that same height is used for both margins.
		int lineHeight = lineWidth * 30 / 543;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		lineParams.topMargin = lineParams.bottomMargin = lineHeight;
		line.setLayoutParams(lineParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = contentParams.bottomMargin = screenScale.screenHeight * 15 / 720;
		messageTextView.setLayoutParams(contentParams);
		int buttonWidth = screenScale.screenWidth * 177 / 1280;
		// The button keeps a 177:77 ratio; on a 1280-wide screen it is 177 by 77, with a top
		// margin of 77/5 = 15 pixels.
		int buttonHeight = buttonWidth * 77 / 177;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		buttonParams.topMargin = buttonHeight / 5;
		btn1.setLayoutParams(buttonParams);
		View buttonLinear = dialog.findViewById(R.id.buttonsLinear);
		LinearLayout.LayoutParams buttonLinearParams = (LinearLayout.LayoutParams) buttonLinear.getLayoutParams();
		buttonLinearParams.topMargin = screenScale.scaleHeight(30);
		btn1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				// Asks again for the permission that was just denied: the count was stepped back
				// on denial, so the chain resumes at that index.
				requestNextPermission();
				PreferenceManager.dismissDialogSafely(dialog);
			}
		});
		PreferenceManager.showDialogSafely(dialog);
	}
	
	/**
	 * Shows a message on a single reused dialog. The first call creates it; later calls skip when
	 * it is already showing or the activity is finishing, so repeated failure replies produce one
	 * dialog instead of a stack.
	 */
	private void showPersistentDialog(String title, String message, String button) {
		boolean canShow = false;
		try {
			if(messageDialog == null) {
				messageDialog = new Dialog(this, R.style.Theme_Transparent);
				messageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				messageDialog.setContentView(R.layout.alert2);
				messageDialog.setCancelable(false);
				messageDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
				canShow = true;
			} else {
				// isDestroyed exists only from API 17, so older devices check isFinishing alone.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					canShow = !isFinishing() && !messageDialog.isShowing();
				} else {
					canShow = !isFinishing() && !isDestroyed() && !messageDialog.isShowing();
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// A creation failure or an already visible dialog both leave canShow false, and the method
		// returns without touching the layout.
		if(!canShow){
			return;
		}
		FrameLayout mainFrame = (FrameLayout) messageDialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) messageDialog.findViewById(R.id.main_linear);

		TextView titleTextView = (TextView) messageDialog.findViewById(R.id.title);
		ImageView line = (ImageView) messageDialog.findViewById(R.id.line);
		TextView messageTextView = (TextView) messageDialog.findViewById(R.id.message);
		Button btn1 = (Button) messageDialog.findViewById(R.id.button1);
		titleTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(40.0f));
		messageTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(30.0f));
		btn1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,screenScale.scaleHeight(30.0f));
		titleTextView.setTypeface(fontHelper.typeface);
		messageTextView.setTypeface(fontHelper.typeface);
		btn1.setTypeface(fontHelper.typeface);
		titleTextView.setText(title+"");
		messageTextView.setText(message+"");
		btn1.setText(button+"");
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(screenScale.screenWidth * 900 / 1280,
				screenScale.screenHeight * 520 / 720, Gravity.CENTER);
		mainFrame.setLayoutParams(frameLayoutParams);
		FrameLayout.LayoutParams mainLinearParam =(FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		mainLinearParam.width = screenScale.screenWidth * 650 / 1280;
		mainLinearParam.topMargin = screenScale.scaleHeight(15);
		mainLinear.setLayoutParams(mainLinearParam);
		int lineWidth = screenScale.screenWidth * 543 / 1280;
		int lineHeight = lineWidth * 30 / 543;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		// The line margins here are a fixed 15 pixels rather than the line height used in
		// showDialog, so they do not scale with screen size.
		lineParams.topMargin = lineParams.bottomMargin = 15;
		line.setLayoutParams(lineParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = contentParams.bottomMargin = screenScale.screenHeight * 15 / 720;
		messageTextView.setLayoutParams(contentParams);
		int buttonWidth = screenScale.screenWidth * 177 / 1280;
		int buttonHeight = buttonWidth * 77 / 177;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		buttonParams.topMargin = buttonHeight / 5;
		btn1.setLayoutParams(buttonParams);
		View buttonLinear = messageDialog.findViewById(R.id.buttonsLinear);
		LinearLayout.LayoutParams buttonLinearParams = (LinearLayout.LayoutParams) buttonLinear.getLayoutParams();
		buttonLinearParams.topMargin = screenScale.scaleHeight(30);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// The button only closes the dialog; the dialog object is kept for the next
				// message.
				PreferenceManager.dismissDialogSafely(messageDialog);
			}
		});
		PreferenceManager.showDialogSafely(messageDialog);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile);
		// Keeps the screen on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		fontHelper = new FontHelper(getApplicationContext());
		soundPlayer = SoundPlayer.getInstance(getApplicationContext());
		initViews();
		loadFadeOutAnimation();
		createHandler();
		refreshAvatarAndChips();
		refreshStats();

		// Pressing Done on the keyboard does the same save as the Done branch of the change_name
		// click: trim, keep the old name when the result is empty, else store it and tell the
		// dashboard.
		nameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					nameEdit.setVisibility(View.GONE);
					String etNameString = nameEdit.getText().toString().trim();
					nameEdit.setText("");
					// Only non-blank input is saved; an all-space entry trims to empty and the old
					// name stays on screen.
					if (!etNameString.equalsIgnoreCase("")) {
						userNameView.setText(etNameString);
						PreferenceManager.setUserName(etNameString);
						notifyDashBoard();
					}
					userNameView.setVisibility(View.VISIBLE);
					changeNameButton.setImageResource(R.drawable.edit_avatar);
					changeNameText.setText("Edit");

				}
				// Returning false leaves the action unconsumed, so the default handling for the
				// Done action still runs after this.
				return false;
			}
		});

	}

	/**
	 * Sends code 1033 to the dashboard handler so it can refresh after a name or picture change;
	 * nothing is sent when the dashboard has no handler.
	 */
	private void notifyDashBoard() {
		Message msg = new Message();
		msg.what = 1033;
		if (DashBoard.mainHandler != null)
			DashBoard.mainHandler.sendMessage(msg);
	}

	private void loadFadeOutAnimation() {
		fadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);
	}

	/**
	 * Fills games played, games won and the biggest win from stored preferences; the biggest win
	 * goes through formatChipCount for display.
	 */
	private void refreshStats() {
		PreferenceManager.getGamePlayCount();
		PreferenceManager.getGameWonCount();
		gamePlayedView.setText(PreferenceManager.getGamePlayCount() + "");
		Logger.log(">>>>>>>>  total game played by user = " + PreferenceManager.getGamePlayCount() );
		gameWonView.setText(PreferenceManager.getGameWonCount() + "");
		Logger.log(">>>>>>>>  total game played by user = " + PreferenceManager.getGameWonCount() );

		try {
			biggestWinView.setText(PreferenceManager.formatChipCount(PreferenceManager
					.getBiggestWin()) + "");
		} catch (ArithmeticException e) {
			biggestWinView.setText(PreferenceManager
					.formatChipCount(PreferenceManager.getBiggestWin()) + "");
		}

	}

	/**
	 * Only runs for the player's own profile. An empty stored picture path means a built-in
	 * avatar, shown from its resource id; otherwise the file at that path is decoded and scaled to
	 * 256x256 without filtering.
	 */
	private void refreshAvatarAndChips() {
		try {
			if (myProfile) {

				if (PreferenceManager.getUserPicture().equals("")) {
					userImage.setImageResource((PreferenceManager.getAvatarImage()));
				} else {
					Bitmap bitmap = (BitmapFactory.decodeFile(PreferenceManager.getUserPicture()));
					// decodeFile returns null when the file is missing or not an image; the view
					// then keeps whatever image it already had.
					if (bitmap != null) {
						try {
							Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, 256, 256, false);

							userImage.setImageBitmap(bitmapScaled);

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				totalCoinsView.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()) + "");
				// Raises the stored highest chip level to the current chip count when the count is
				// larger; both sides are cast to int before comparing, so any fraction is dropped.
				int chips = (int)PreferenceManager.getChips();
				if (chips > (int)PreferenceManager.getHighestChipLevel()){
					PreferenceManager.setHighestChipLevel(chips);
				}
                Logger.log(">>> getchip = " + PreferenceManager.getChips() + " gethighestchiplevel = " + PreferenceManager.getHighestChipLevel());

			}
		} catch (Exception e) {
		}
	}

	/**
	 * Message codes handled: 1043 is a rename reply, 1053 refreshes the chip total, 1070 is an
	 * image upload reply, 2009 closes the screen and 1018 is relayed; 1045 returns early and 1023
	 * does nothing. Every branch returns false.
	 */
	private void createHandler() {
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 1043) {
					JSONObject obj = null;
					String name = "";
					try {
						// The reply text is parsed as JSON; a missing key or bad text throws and
						// is only printed, so the screen stays as it was.
						obj = new JSONObject(msg.obj.toString());
						if (!obj.getBoolean("err")) {
							// success.
							JSONObject data = obj.getJSONObject("data");
							// On success the name from "data" is stored and then read back for
							// display, so the view shows exactly the stored value.
							name = data.getString("name");
							PreferenceManager.setUserName(name);
							userNameView.setText(PreferenceManager.getUserName());
						} else {
							// show failure message
							showPersistentDialog("Message", "UserName Not Changed", "OK");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 1045) {
					return false;
				} else if (msg.what == 1053) {
					totalCoinsView.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()) + "");
				} else if (msg.what == 1070) {
					try {
						Logger.log("WWWWWWWWWWWWWWWW IMAGE_UPLOAD:: " + msg.obj.toString());
						JSONObject jObj = new JSONObject(msg.obj.toString());
						// On success the "image" value is passed through resolveUrl and stored as
						// the user picture; the view is not refreshed here.
						if (jObj.getBoolean("isUploaded")) {
							// success
							PreferenceManager.setUserPicture(PreferenceManager.resolveUrl(jObj.getString("image")));
						} else {
							// failure
							showPersistentDialog("Message", "Image upload failed", "OK");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (msg.what == 1023){

				} else if (msg.what == 2009){
					// Drops any queued messages and clears the static reference before finishing,
					// so nothing more is delivered to this closing screen.
					if (handler!=null) {
						handler.removeCallbacksAndMessages(null);
					}
					handler=null;
					Profile.this.finish();
					overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
				} else  if(msg.what == 1018){
					// A copy is sent because a Message that is being dispatched cannot be queued
					// again. The game screen's handler takes priority over the dashboard's; if
					// neither exists the message is dropped.
					Message sendingMsg = new Message();
					sendingMsg.what = msg.what;
					sendingMsg.obj = msg.obj;
					sendingMsg.arg1 = msg.arg1;
					sendingMsg.arg2 = msg.arg2;
					if(Playing.uiHandler != null) {
						Playing.uiHandler.sendMessage(sendingMsg);
					} else if(DashBoard.mainHandler != null) {
						DashBoard.mainHandler.sendMessage(sendingMsg);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Opens the avatar grid, created once and reused. It returns early when the dialog is already
	 * showing or the activity is going away, so taps on the picker cannot stack grids.
	 */
	public void showAvatarDialog() {
		boolean canShow = false;
		try {
			if (avatarDialog != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					canShow = !isFinishing() && !avatarDialog.isShowing();
				} else {
					canShow = !isFinishing() && !isDestroyed() && !avatarDialog.isShowing();
				}
			} else {
				canShow = true;
				avatarDialog = new Dialog(this, R.style.Theme_Transparent);
				avatarDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				avatarDialog.setContentView(R.layout.avatar);
				avatarDialog.setCancelable(false);
				avatarDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if(!canShow){
			return;
		}

		FrameLayout mainFrame = (FrameLayout) avatarDialog.findViewById(R.id.main_frame);
		RecyclerView gridView = (RecyclerView) avatarDialog.findViewById(R.id.avatr_recycler);
		TextView title = (TextView) avatarDialog.findViewById(R.id.title);
		Button btn_close = (Button) avatarDialog.findViewById(R.id.close);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) title.getLayoutParams();
		// Title, grid and close button are positioned from reference pixels: a close button of
		// 55x55 scaled, inset 60 from the right and 70 from the top.
		params.topMargin = screenScale.scaleHeight(70);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(35.0f));
		title.setTypeface(fontHelper.typeface);
		params = (FrameLayout.LayoutParams) gridView.getLayoutParams();
		params.topMargin = screenScale.scaleHeight(50);
		FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) btn_close.getLayoutParams();
		buttonParams.width = screenScale.scaleWidth(55);
		buttonParams.height = screenScale.scaleHeight(55);
		buttonParams.rightMargin = screenScale.scaleWidth(60);
		buttonParams.topMargin = screenScale.scaleHeight(70);

		// one selection flag per avatar, rebuilt each time the dialog opens
		selectedFlags.clear();
		// Builds ten flags, one per avatar in getAvatarIds, with true at the stored avatar index.
		// A stored index of -1, set after a custom photo is cropped, leaves all ten false.
		for(int i =0; i <  10; i++ ){
			if (PreferenceManager.getAvatarIndex() == i)
			selectedFlags.add(true);
			else
				selectedFlags.add(false);
		}

		// getAvatarIds runs after the flags are built and sets them all back to false when a
		// custom picture is stored, so a photo user sees no tick in the grid.
		avatarAdapter = new AvatarAdapter(getAvatarIds(),selectedFlags);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 5);
		// Orientation 1 is vertical, so the ten avatars fill two rows of five.
		gridLayoutManager.setOrientation(1);
		gridView.setLayoutManager(gridLayoutManager);
		gridView.bringToFront();
		gridView.setAdapter(avatarAdapter);
		// The close listener is set after show; both happen in the same call on the main thread,
		// so no click can arrive in between.
		avatarDialog.show();
		btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				avatarDialog.dismiss();
			}
		});

	}

	/**
	 * The order here defines the index saved by setAvatarIndex: index 0 is default_avatar and
	 * index 9 is help_avatar1. Reordering the list would change which avatar a stored index points
	 * to.
	 */
	public ArrayList<Integer> getAvatarIds() {
		ArrayList<Integer> avatarsList = new ArrayList<Integer>();
		avatarsList.add(R.drawable.default_avatar);
		avatarsList.add(R.drawable.help_avatar2);
		avatarsList.add(R.drawable.help_avatar3);
		avatarsList.add(R.drawable.help_avatar4);
		avatarsList.add(R.drawable.help_avatar5);
		avatarsList.add(R.drawable.help_avatar6);
		avatarsList.add(R.drawable.help_avatar7);
		avatarsList.add(R.drawable.help_avatar8);
		avatarsList.add(R.drawable.help_avatar9);
		avatarsList.add(R.drawable.help_avatar1);
		// Side effect: clears every selection flag when a custom picture path is stored.
		if(!PreferenceManager.getUserPicture().equals("")) {
			for(int i =0; i < selectedFlags.size(); i++ ){
				selectedFlags.set(i,false);
			}
		}
		return avatarsList;
	}

	@Override
	public void onBackPressed() {
		
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
		
	}

	@Override
	public void onClick(View v) {
		// Drops the click if the last accepted click was under 1000 ms ago, or if clicks are still
		// held off by clickEnableTime (set 3000 ms ahead after the picker dialog).
		if(SystemClock.elapsedRealtime() - lastClickTime < 1000 || clickEnableTime>SystemClock.elapsedRealtime()){
			return ;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		v.startAnimation(clickAnimation);
		 switch (v.getId()) {
		 case R.id.close:
			v.startAnimation(clickAnimation);
			soundPlayer.playButtonClick();
			finish();
			overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			break;
		 // Only on the player's own profile. From API 23 the picker opens after
		 // requestNextPermission has run through the permission chain; older versions grant
		 // permissions at install time, so the picker opens at once.
		 case R.id.change_profile:
			 soundPlayer.playButtonClick();
			 if(myProfile) {
				 if (Build.VERSION.SDK_INT >= 23) { // checking the permissions at runtime
					 Logger.log(">>>>> PERMISSION_CHECK FIRST TIME:: " );
					 requestNextPermission();
				 } else {
					 Logger.log(">>>>> WITHOUT PERMISSION_CHECK :: " );
					 showAvatarPicker();
				 }
			 }

			break;
		 case R.id.change_name:
			 soundPlayer.playButtonClick();
			 // The same button toggles between two modes, picked by whether the name label is
			 // visible: first tap shows the edit box filled with the current name, second tap
			 // saves it.
			 if (userNameView.getVisibility() == View.VISIBLE) {
					nameEdit.setText(PreferenceManager.getUserName());
					nameEdit.setVisibility(View.VISIBLE);
					userNameView.setVisibility(View.GONE);
					changeNameButton.setImageResource(R.drawable.name_done);
					changeNameText.setText("Done");
				} else {
					nameEdit.setVisibility(View.GONE);
					String etNameString = nameEdit.getText().toString().trim();
					nameEdit.setText("");
					if (!etNameString.equalsIgnoreCase("")) {
						userNameView.setText(etNameString);
						PreferenceManager.setUserName(etNameString);
						notifyDashBoard();
					}
					userNameView.setVisibility(View.VISIBLE);
					changeNameButton.setImageResource(R.drawable.edit_avatar);
					changeNameText.setText("Edit");
				}
			break;
		 
		 // The gift request goes to the game screen with the opponent id in arg1 and code 2028,
		 // only when an id was passed in and the game handler exists; the screen closes either
		 // way.
		 case R.id.btn_send_gift:
			 soundPlayer.playButtonClick();
			 if (opponentId!=-1 && Playing.uiHandler!=null) {
				 Message message = new Message();
				 message.arg1=opponentId;
				 message.what = 2028;
				 Playing.uiHandler.sendMessage(message);
			 }
			 finish();
			 overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			 break;
		 
		 case R.id.btn_report:
			 soundPlayer.playButtonClick();
			 break;
		 
		 // Plays the click sound; both branches on blocked are empty.
		 case R.id.btn_block:
			 soundPlayer.playButtonClick();
			 if (!blocked) {
			 } else {
			 }
			 break;
		 }
		
	}

	@Override
	protected void onResume() {
		if(pendingProfileDialog){
			pendingProfileDialog = false;
			clickEnableTime = SystemClock.elapsedRealtime() + 3000;
		}
        Logger.log("_PROFILE onResume() : "+clickEnableTime);
		super.onResume();
		// Registers this screen's handler with ScreenConfig on every resume; onDestroy only clears
		// it if it still points here.
		screenScale.handler = handler;
		if (myProfile)
			userNameView.setText(PreferenceManager.getUserName() + "");
		totalCoinsView.setText(PreferenceManager.formatChipCount(PreferenceManager.getChips()) + "");
	}

	/**
	 * Reads the launch extras, looks up every view, sets button visibility by mode and scales all
	 * sizes from the 1280x720 reference. The bundle stays in scope so the "FromWhere" extra can be
	 * read near the end.
	 */
	private void initViews() {
		Bundle bundle = null;
		try {
			bundle = getIntent().getExtras();
			if (bundle != null) {
				// Each extra is read only when present, so missing keys keep the field defaults:
				// own profile, not watch mode, opponent -1.
				if (bundle.containsKey("MyProfile")) {
					myProfile = bundle.getBoolean("MyProfile");
				}
				if (bundle.containsKey("watchMode")) {
					watchMode = bundle.getBoolean("watchMode");
				}
				if (bundle.containsKey("user")) {
					opponentId = bundle.getInt("user");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        RelativeLayout.LayoutParams relativeLayoutParams;
		View[] decorViews = new View[6];
		TextView profileLabel;
		LinearLayout scoreLinear1, scoreLinear2, buttonLine2, buttonLine3;
		Button changeProfileButton;
		TextView gamePlayedLabel, gameWonLabel, biggestWinLabel, labelTotalCoins;
        ImageView closeButton;
		Button btn_statistics, btn_send_gift, btn_report;
		userNameView = (TextView) findViewById(R.id.user_name);
		profileLabel = (TextView) findViewById(R.id.profile_label);
		changeNameButton = (ImageView) findViewById(R.id.change_name);
		changeNameText = (TextView) findViewById(R.id.change_name_text);
		View vertical_saperator = findViewById(R.id.vertical_saperator);
		View vertical_saperator1 = findViewById(R.id.vertical_saperator1);
		leftLinear = (LinearLayout) findViewById(R.id.left_linear);
		RelativeLayout userLayout = (RelativeLayout) findViewById(R.id.userLayout);
		userImage = (CircularImageView) findViewById(R.id.user_image);
		nameEdit = (EditText) findViewById(R.id.edtname);
		changeProfileButton = (Button) findViewById(R.id.change_profile);
		// Looks up views with ids "decor0" to "decor5" by name at run time; an id that does not
		// exist resolves to 0 and findViewById then gives null.
		for(int i=0; i<decorViews.length; i++){
			decorViews[i] = (View) findViewById(getResources().getIdentifier("decor"+i, "id", getPackageName()));
		}
		labelTotalCoins = (TextView) findViewById(R.id.label_total_coins);
		totalCoinsView = (TextView) findViewById(R.id.total_coins);
		totalCoinsView.setCompoundDrawablePadding(screenScale.screenWidth * 7 / 1280);
		buttonLine2 = (LinearLayout) findViewById(R.id.button_line2);
		buttonLine3 = (LinearLayout) findViewById(R.id.button_line3);
		btn_statistics = (Button) findViewById(R.id.btn_statistics);
		btn_send_gift = (Button) findViewById(R.id.btn_send_gift);
		btn_report = (Button) findViewById(R.id.btn_report);
		blockButton = (Button) findViewById(R.id.btn_block);
		horizontalSeparator = findViewById(R.id.horizontal_saperator);
		rightLinear = (LinearLayout) findViewById(R.id.right_linear);
		bottomFrame = (LinearLayout) findViewById(R.id.bottom_frame);
		profileNameLinear = (LinearLayout) findViewById(R.id.profileNameLinear);
		tabLinear = (LinearLayout) findViewById(R.id.tab_linear);
		 soloLabel= (TextView) findViewById(R.id.lable_solo);
		 LinearLayout.LayoutParams soloLayoutParam = (LinearLayout.LayoutParams) soloLabel.getLayoutParams();
		 scoreLinear1 = (LinearLayout) findViewById(R.id.score_linear1);
		 scoreLinear2 = (LinearLayout) findViewById(R.id.score_linear2);
         gamePlayedLabel = (TextView) findViewById(R.id.label_game_played);
		gamePlayedView = (TextView) findViewById(R.id.game_played);
		gameWonLabel = (TextView) findViewById(R.id.label_game_won);
		gameWonView = (TextView) findViewById(R.id.game_won);
		biggestWinLabel = (TextView) findViewById(R.id.label_success_rate);
		biggestWinView = (TextView) findViewById(R.id.success_rate);
        closeButton = (ImageView) findViewById(R.id.close);
		btn_send_gift.setOnClickListener(this);

		// Own profile hides all four social buttons; since they are then invisible, the two checks
		// below always collapse both button rows to GONE.
		if(myProfile){
			btn_statistics.setVisibility(View.INVISIBLE);
			btn_send_gift.setVisibility(View.INVISIBLE);
			btn_report.setVisibility(View.INVISIBLE);
			blockButton.setVisibility(View.INVISIBLE);
			changeProfileButton.setOnClickListener(this);
			if (btn_send_gift.getVisibility() == View.GONE || btn_send_gift.getVisibility() == View.INVISIBLE) {
				buttonLine2.setVisibility(View.GONE);
			}
			if ((btn_report.getVisibility() == View.GONE || btn_report.getVisibility() == View.INVISIBLE)
					&& (blockButton.getVisibility() == View.GONE || blockButton.getVisibility() ==View.INVISIBLE)) {
				buttonLine3.setVisibility(View.GONE);
			}
		}else{
			btn_send_gift.setVisibility(View.VISIBLE);
			btn_report.setVisibility(View.VISIBLE);
			blockButton.setVisibility(View.VISIBLE);
			changeProfileButton.setVisibility(View.GONE);
			blockButton.setOnClickListener(this);
		}
		// Watch mode hides the social buttons whatever myProfile chose, and the two button rows
		// collapse the same way.
		if(watchMode){
			btn_statistics.setVisibility(View.INVISIBLE);
			btn_send_gift.setVisibility(View.INVISIBLE);
			btn_report.setVisibility(View.INVISIBLE);
			blockButton.setVisibility(View.INVISIBLE);
			if (btn_send_gift.getVisibility() == View.GONE || btn_send_gift.getVisibility() == View.INVISIBLE) {
				buttonLine2.setVisibility(View.GONE);
			}
			if ((btn_report.getVisibility() == View.GONE || btn_report.getVisibility() == View.INVISIBLE)
					&& (blockButton.getVisibility() == View.GONE || blockButton.getVisibility() ==View.INVISIBLE)) {
				buttonLine3.setVisibility(View.GONE);
			}
		}
        closeButton.setOnClickListener(this);
		changeProfileButton.setOnClickListener(this);
		changeNameButton.setOnClickListener(this);
		btn_report.setOnClickListener(this);
		// Renaming is turned off for FB logins and for other players' profiles.
		if (PreferenceManager.getLoginType().equals("FB") || (!myProfile)) {
			changeNameButton.setVisibility(View.GONE);
			changeNameText.setVisibility(View.GONE);
		}
		// Close button is 84/1280 of the width, with height 83/84 of that: a 1280-wide screen
		// gives 84x83, inset 18 from the right and 14 from the top.
		FrameLayout.LayoutParams closeButtonParams = new FrameLayout.LayoutParams(screenScale.screenWidth * 84 / 1280, (screenScale.screenWidth * 84 / 1280) * 83 / 84, Gravity.RIGHT | Gravity.TOP);
		closeButtonParams.rightMargin = screenScale.screenWidth * 18 / 1280;
		closeButtonParams.topMargin = screenScale.screenHeight * 14 / 720;
		closeButton.setLayoutParams(closeButtonParams);
		relativeLayoutParams = (RelativeLayout.LayoutParams) changeProfileButton.getLayoutParams();
		relativeLayoutParams.height = screenScale.screenHeight * 100 / 1280;
		relativeLayoutParams.width = screenScale.screenWidth * 210 / 1280;
		relativeLayoutParams.leftMargin = screenScale.screenWidth * 18 / 1280;

		LinearLayout.LayoutParams vertical_saperatorParams = (LinearLayout.LayoutParams) vertical_saperator.getLayoutParams();
		// The separators keep a 800:28 ratio at 800/1280 of the width, so 1280 wide gives 800x28
		// with margins of 30/720 (first) and 10/720 (second) of the height.
		vertical_saperatorParams.height = (screenScale.screenWidth * 800 / 1280) * 28 / 800;
		vertical_saperatorParams.width = screenScale.screenWidth * 800 / 1280;
		vertical_saperatorParams.topMargin = vertical_saperatorParams.bottomMargin = screenScale.screenHeight * 30 / 720;

		vertical_saperatorParams = (LinearLayout.LayoutParams) vertical_saperator1.getLayoutParams();
		vertical_saperatorParams.height = (screenScale.screenWidth * 800 / 1280) * 28 / 800;
		vertical_saperatorParams.width = screenScale.screenWidth * 800 / 1280;
		vertical_saperatorParams.topMargin = vertical_saperatorParams.bottomMargin = screenScale.screenHeight * 10 / 720;

		int changeNameParamHeight = screenScale.screenWidth * 56 / 1280;
		LinearLayout.LayoutParams changeNameParams = new LinearLayout.LayoutParams(changeNameParamHeight, changeNameParamHeight);
		changeNameParams.leftMargin = changeNameParamHeight / 3;
		changeNameParams.topMargin = screenScale.screenHeight * 5 / 720;
		changeNameButton.setLayoutParams(changeNameParams);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) userNameView.getLayoutParams();

		linearParams = (LinearLayout.LayoutParams) leftLinear.getLayoutParams();
		linearParams.rightMargin = screenScale.screenWidth * 30 / 1280;

		linearParams = (LinearLayout.LayoutParams) profileLabel.getLayoutParams();
		linearParams.topMargin = screenScale.screenWidth * 20 / 1280;

		LinearLayout.LayoutParams userImageParams = (LinearLayout.LayoutParams) userLayout.getLayoutParams();
		userImageParams.width = userImageParams.height = screenScale.screenWidth * 250 / 1280;
		userImageParams.rightMargin = screenScale.screenWidth * 30 / 1280;
		userImageParams.topMargin = screenScale.screenWidth * 24 / 1280;

		LinearLayout.LayoutParams infoParams = (LinearLayout.LayoutParams) totalCoinsView.getLayoutParams();
		int bonusWidth = screenScale.screenWidth * 330 / 1280 * 100 / 40;

		TextView[] statsLabels = new TextView[]{labelTotalCoins, gamePlayedLabel, gameWonLabel, biggestWinLabel};
		for (int s = 0; s < statsLabels.length; s++) {
			linearParams = (LinearLayout.LayoutParams) statsLabels[s].getLayoutParams();
			linearParams.rightMargin = linearParams.leftMargin = screenScale.screenWidth * 12 / 1280;
		}

		LinearLayout.LayoutParams statsButtonParams = (LinearLayout.LayoutParams) btn_statistics.getLayoutParams();
		int statsButtonWidth = screenScale.screenWidth * 210 / 1280;
		int statsButtonHeight = statsButtonWidth * 70 / 210;
		statsButtonParams.width = statsButtonWidth;
		statsButtonParams.height = statsButtonHeight;
		linearParams = (LinearLayout.LayoutParams) buttonLine2.getLayoutParams();
		linearParams.topMargin = screenScale.screenHeight * 3 / 720;

		statsButtonParams = (LinearLayout.LayoutParams) btn_send_gift.getLayoutParams();
		statsButtonParams.rightMargin = screenScale.screenWidth * 20 / 1280;
		statsButtonParams.width = statsButtonWidth;
		statsButtonParams.height = statsButtonHeight;

		linearParams = (LinearLayout.LayoutParams) buttonLine3.getLayoutParams();
		linearParams.topMargin = screenScale.screenHeight * 3 / 720;

		statsButtonParams = (LinearLayout.LayoutParams) btn_report.getLayoutParams();
		statsButtonParams.width = statsButtonWidth;
		statsButtonParams.height = statsButtonHeight;

		statsButtonParams = (LinearLayout.LayoutParams) blockButton.getLayoutParams();
		statsButtonParams.width = statsButtonWidth;
		statsButtonParams.height = statsButtonHeight;

		LinearLayout.LayoutParams separatorParams = (LinearLayout.LayoutParams) horizontalSeparator.getLayoutParams();
		separatorParams.width = screenScale.screenHeight * 500 / 720 * 10 / 500;
		LinearLayout.LayoutParams bottomFrameLinearParams = (LinearLayout.LayoutParams) bottomFrame.getLayoutParams();
		bottomFrameLinearParams.height = screenScale.screenHeight * 360 / 720;
		LinearLayout.LayoutParams profileNameLinearParams = (LinearLayout.LayoutParams) profileNameLinear.getLayoutParams();
		// Runs on every layout pass, not only the first: each pass sets the tab height to 190/951
		// of its measured width (951 wide gives 190) and sets padding at 85/720 and 95/720 of that
		// width.
		tabLinear.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				LinearLayout.LayoutParams param = (LinearLayout.LayoutParams)tabLinear.getLayoutParams();
				int height = tabLinear.getMeasuredWidth() * 190 / 951;
				param.bottomMargin=screenScale.scaleHeight(40);
                Logger.log("_PROFILE_SCREEN : height : "+height);
				param.height=height;
				soloLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						screenScale.scaleWidth(45));

				tabLinear.setPadding(tabLinear.getMeasuredWidth()*85/720,0,
						tabLinear.getMeasuredWidth()*95/720,0);
			}
		});
		LinearLayout.LayoutParams infoLinearParams = (LinearLayout.LayoutParams) scoreLinear1.getLayoutParams();
		infoLinearParams.bottomMargin=screenScale.screenHeight*38/1280;
		infoLinearParams = (LinearLayout.LayoutParams) scoreLinear2.getLayoutParams();
		infoLinearParams.bottomMargin=screenScale.screenHeight*38/1280;
		// All four profile buttons get 262/1280 of the width with a 262:87 ratio, replacing the
		// 210-wide sizes set above; 1280 wide gives 262x87.
		TextView[] profileButtons = new TextView[]{btn_statistics, btn_send_gift, btn_report, blockButton};
		int profileButtonWidth = screenScale.screenWidth * 262 / 1280;
		int profileButtonHeight = profileButtonWidth * 87 / 262;
		for (int r = 0; r < profileButtons.length; r++) {
			infoLinearParams = (LinearLayout.LayoutParams) profileButtons[r].getLayoutParams();
			infoLinearParams.height = profileButtonHeight;
			infoLinearParams.width = profileButtonWidth;
		}
        // After the loop infoLinearParams still refers to the last button in the array,
        // blockButton, so this line changes its size to a square of 49/1280 of the width.
        infoLinearParams.height = infoLinearParams.width = screenScale.screenWidth * 49 / 1280;
        LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 51);
        int margin = screenScale.screenWidth * 4 / 1280;
        int barWidth = screenScale.screenWidth * 99 / 1280;
        int barHeight = barWidth * 8 / 99;
        LinearLayout.LayoutParams progressBarLayoutParam = new LinearLayout.LayoutParams(barWidth, barHeight); // Width , height
        progressBarLayoutParam.topMargin = progressBarLayoutParam.bottomMargin = barHeight / 2; // Margins
        int marginScore = screenScale.screenWidth * 36 / 1280;
        int scoreWidth = screenScale.screenWidth * 440 / 1280;
        int scoreHeight = scoreWidth * 12 / 440;
        infoLinearParams = new LinearLayout.LayoutParams(scoreWidth, scoreHeight);
        infoLinearParams.bottomMargin = scoreHeight / 2;
        infoLinearParams.leftMargin = infoLinearParams.rightMargin = marginScore / 2;
        // itemSize keeps the width computed for the 440/1280 score row: 440 pixels on a 1280-wide
        // screen.
        itemSize = scoreWidth;
        int emoticonWidth = screenScale.screenWidth * 36 / 1280;
        int emoticonHeight = emoticonWidth * 43 / 36;
        LinearLayout.LayoutParams emoticonLayoutParams = new LinearLayout.LayoutParams(emoticonWidth, emoticonHeight);
		labelTotalCoins.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		totalCoinsView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		btn_statistics.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		btn_send_gift.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		btn_report.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		blockButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		gamePlayedLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		gamePlayedView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		gameWonLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		gameWonView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		biggestWinLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		biggestWinView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));
		soloLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(32.0f));

		changeProfileButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(22.0f));

		userNameView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(50.0f));
		nameEdit.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(50.0f));
		profileLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(50.0f));
		labelTotalCoins.setTypeface(fontHelper.typeface);
		totalCoinsView.setTypeface(fontHelper.typeface);
		btn_statistics.setTypeface(fontHelper.typeface);
		btn_send_gift.setTypeface(fontHelper.typeface);
		btn_report.setTypeface(fontHelper.typeface);
		blockButton.setTypeface(fontHelper.typeface);
		soloLabel.setTypeface(fontHelper.typeface);
		gamePlayedLabel.setTypeface(fontHelper.typeface);
		gamePlayedView.setTypeface(fontHelper.typeface);
		gameWonLabel.setTypeface(fontHelper.typeface);
		gameWonView.setTypeface(fontHelper.typeface);
		biggestWinLabel.setTypeface(fontHelper.typeface);
		biggestWinView.setTypeface(fontHelper.typeface);
		userNameView.setTypeface(fontHelper.typeface);
		profileLabel.setTypeface(fontHelper.typeface);
        // For the own profile fromWhere stays true unless the "FromWhere" extra says false, and
        // when true the picture and rename controls are hidden too.
        if (myProfile) {
            try {
                if (bundle != null) {
                    if (bundle.containsKey("FromWhere")) {
                        fromWhere = bundle.getBoolean("FromWhere");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fromWhere) {
                changeProfileButton.setVisibility(View.GONE);
                changeNameButton.setVisibility(View.GONE);
                changeNameText.setVisibility(View.GONE);

            }
        } else
            changeProfileButton.setVisibility(View.GONE);
        // Picks external storage only when it is mounted; otherwise the temp files live in the
        // app's private files dir.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempPhotoFile = new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg");
            tempPhotoFile1 = new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg");
        } else {
            tempPhotoFile = new File(getFilesDir(), "temp_photo.jpg");
            tempPhotoFile1 = new File(getFilesDir(), "temp_photo1.jpg");
        }
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1; it leaves both streams open, so the caller
	 * must close them.
	 */
	private static void copyStream(InputStream input, OutputStream output) throws IOException {
		byte[] buffer = new byte[1024];
		int bytesRead;
		while ((bytesRead = input.read(buffer)) != -1) {
			output.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * Request codes shared by onActivityResult and startCropImage; each one must stay distinct so
	 * results reach the right branch.
	 */
	private final static int REQUEST_CODE_CHOOSE_PHOTO_SELECT = 1;
	private final static int REQUEST_CODE_TAKE_PICTURE_SELECT = 2;
	private final static int REQUEST_CODE_CROP_IMAGE = 3;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result for any request is dropped before the request code is
		// looked at.
		if ( resultCode != RESULT_OK) {
			return;
		}

		if (requestCode == REQUEST_CODE_CHOOSE_PHOTO_SELECT) {
			try {
				// The picked content is copied into tempPhotoFile1 and both streams are closed
				// before the crop step starts; any failure is printed and no crop starts.
				InputStream inputStream = getContentResolver().openInputStream(data.getData());
				FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile1);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropImage();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == REQUEST_CODE_TAKE_PICTURE_SELECT) {
			startCropImage();

		} else if (requestCode == REQUEST_CODE_CROP_IMAGE) {

			// The crop screen returns the saved path in "image-path"; with no path nothing is
			// stored.
			String path = data.getStringExtra("image-path");
			if (path == null) {
				return;
			}
			PreferenceManager.setUserPicture(path);
			// Index -1 marks a custom picture, so showAvatarDialog will tick no avatar.
			PreferenceManager.setAvatarIndex(-1);
			notifyDashBoard();
			try{
			// A failed decode leaves a null bitmap, and the scale call throws; the empty catch
			// then leaves the old image on screen.
			Bitmap bitmap = (BitmapFactory.decodeFile(PreferenceManager.getUserPicture()));
			Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap,256, 256, false);
			userImage.setImageBitmap(bitmapScaled);

			}catch (Exception e){

			}
            Logger.log("WWWWWWWWWWWWWWWWWWWWWWW:: onActivityResult:: REQUEST_CODE_CROP_IMAGE11111111111111111111");
		}
	}

	/**
	 * Starts the crop screen on tempPhotoFile's path with scale on and an aspect of 6:6, a square
	 * crop; its result comes back with REQUEST_CODE_CROP_IMAGE.
	 */
	private void startCropImage() {
		try {
			Intent intent = new Intent(getApplicationContext(), CropImage.class);
			intent.putExtra("image-path", tempPhotoFile.getPath());
			intent.putExtra("scale", true);

			intent.putExtra("aspectX", 6);
			intent.putExtra("aspectY", 6);

			startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		// Sets the release start time just before the walk, so the 8-second guard in
		// releaseViewMemory counts from this moment.
		super.onDestroy();
		try {
			releaseStartTime = SystemClock.elapsedRealtime();
			Logger.log("_RELEASING_MEMORY : start "+releaseStartTime);
			releaseViewMemory((ViewGroup) findViewById(R.id.main_frame));
			Logger.log("_RELEASING_MEMORY : time taken "+(SystemClock.elapsedRealtime()-releaseStartTime));
		}catch (Exception e){
			Logger.log("_RELEASING_MEMORY : start exception occured");
			e.printStackTrace();
		}
		// Each open dialog is closed in its own try block, so a failure on one does not stop the
		// others from being closed while the activity goes away.
		try {
			if(messageDialog!=null && messageDialog.isShowing()){
					PreferenceManager.dismissDialogSafely(messageDialog);
			}
		} catch (Exception e) {

		}
		try {
			if(exitDialog!=null && exitDialog.isShowing()){
				PreferenceManager.dismissDialogSafely(exitDialog);
			}
		} catch (Exception e) {

		}
		try {
			if(avatarPickerDialog!=null && avatarPickerDialog.isShowing()){
				PreferenceManager.dismissDialogSafely(avatarPickerDialog);
			}
		} catch (Exception e) {

		}
		// Only clears ScreenConfig's handler when it still holds this screen's handler, so a
		// handler that another screen set is left alone.
		if(screenScale.handler == handler){
			screenScale.handler = null;
		}
		handler = null;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if(grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
			Logger.log(">>>>> onRequestPermissionsResult PERMISSION_GRANTED" );
			requestNextPermission();
		}else{
			permissionCount--;
			Logger.log(">>>>> onRequestPermissionsResult PERMISSION_DENIED" );
			showPermissionDenied();
		}
	}
	/**
	 * Checks permissions in order, asking for the first one not yet granted, and opens the picker
	 * when the count reaches permissions.length - 1. With three entries that is indexes 0 and 1:
	 * both granted goes 0 to 1 to 2, and at 2 the picker opens.
	 */
	private void requestNextPermission() {
		if (permissionCount < permissions.length - 1) {
			if (checkSelfPermission(permissions[permissionCount]) != PackageManager.PERMISSION_GRANTED) {
				// request the current permission
				requestPermissions(new String[]{permissions[permissionCount]}, permissionRequestCode[permissionCount++]);
			} else { // MOVE TO THE NEXT REQUIRED PERMISSION
				permissionCount++;
				requestNextPermission();
			}
		} else
		{
			Logger.log(">>>>> ChoosePhotoSelect After Permission" );
			showAvatarPicker();
		}

	}
	/**
	 * Shows the permission message on a new dialog each time; its OK button restarts the chain at
	 * the denied permission.
	 */
	private void showPermissionDenied() {
		String message = "CallBreak needs minimum following permissions to proceed. \n\nExternal Storage Access"+
				"\n\nPlease go back and grant those permissions. Your data is safe and secure with us!";
		showDialog("Stop!", message, "Ok");
	}

	/**
	 * Shows a reused picker dialog built on the alert2 layout. Only the "Avatar" button and the
	 * close icon are visible; the other two buttons are set up but hidden.
	 */
	private void showAvatarPicker() {
		boolean canShow = false;
		try {
			if (avatarPickerDialog != null) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					canShow = !isFinishing() && !avatarPickerDialog.isShowing();
				} else {
					canShow = !isFinishing() && !isDestroyed() && !avatarPickerDialog.isShowing();
				}
			} else {
				canShow = true;
				avatarPickerDialog = new Dialog(this, R.style.Theme_Transparent);
				avatarPickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				avatarPickerDialog.setContentView(R.layout.alert2);
				avatarPickerDialog.setCancelable(false);
				avatarPickerDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		if(!canShow){
			return;
		}
		// Marks that the picker was shown, so the next onResume holds clicks off for 3000 ms.
		pendingProfileDialog = true;
		FrameLayout mainFrame = (FrameLayout) avatarPickerDialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) avatarPickerDialog.findViewById(R.id.main_linear);
		TextView titleTextView = (TextView) avatarPickerDialog.findViewById(R.id.title);
		ImageView line = (ImageView) avatarPickerDialog.findViewById(R.id.line);
		TextView messageTextView = (TextView) avatarPickerDialog.findViewById(R.id.message);
		Button btn1 = (Button) avatarPickerDialog.findViewById(R.id.button1);
		Button btn_myProfile = (Button) avatarPickerDialog.findViewById(R.id.button4);
		Button btn_cancel = (Button) avatarPickerDialog.findViewById(R.id.button5);
		ImageView btn_close = (ImageView) avatarPickerDialog.findViewById(R.id.close);
		titleTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(40.0f));
		messageTextView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(35.0f));
		btn1.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(30.0f));
		btn_myProfile.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(30.0f));
		btn_cancel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, screenScale.scaleHeight(30.0f));
		titleTextView.setTypeface(fontHelper.typeface);
		messageTextView.setTypeface(fontHelper.typeface);
		btn1.setTypeface(fontHelper.typeface);
		btn_myProfile.setTypeface(fontHelper.typeface);
		btn_cancel.setTypeface(fontHelper.typeface);
		btn1.setText("Avatar Store");
		btn_myProfile.setText("Avatar");
		btn_cancel.setText("Cancel");
		titleTextView.setText("Profile Pic!");
		messageTextView.setText("Select Avatar from");
		btn1.setVisibility(View.GONE);
		btn_myProfile.setVisibility(View.VISIBLE);
		btn_cancel.setVisibility(View.GONE);
		btn_close.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(screenScale.screenWidth * 900 / 1280,
				screenScale.screenHeight * 520 / 720, Gravity.CENTER);
		mainFrame.setLayoutParams(frameLayoutParams);
		// close button dimensions
		int crossDimension = screenScale.screenWidth * 84 / 1280;
		// Close icon is 84/1280 of the width with a height of 83/84 of that, pinned top right and
		// 40/720 of the height down.
		FrameLayout.LayoutParams crossButtonLayoutParams = new FrameLayout.LayoutParams(crossDimension, crossDimension * 83 / 84, Gravity.RIGHT | Gravity.TOP);
		crossButtonLayoutParams.topMargin = screenScale.screenHeight * 40 / 720;
		btn_close.setLayoutParams(crossButtonLayoutParams);
		FrameLayout.LayoutParams mainLinearParam = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		mainLinearParam.width = screenScale.screenWidth * 650 / 1280;
		mainLinearParam.topMargin = screenScale.scaleHeight(15);
		mainLinear.setLayoutParams(mainLinearParam);
		int lineWidth = screenScale.screenWidth * 543 / 1280;
		// This divider uses a 543:5 ratio, thinner than in the message dialogs: 543 wide gives 5
		// pixels.
		int lineHeight = lineWidth * 5 / 543;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineWidth, lineHeight);
		lineParams.topMargin = lineParams.bottomMargin = 15;
		line.setLayoutParams(lineParams);
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentParams.topMargin = contentParams.bottomMargin = screenScale.screenHeight * 15 / 720;
		messageTextView.setLayoutParams(contentParams);
		// buttons Dimensions
		int buttonWidth = screenScale.screenWidth * 210 / 1280;
		int buttonHeight = buttonWidth * 80 / 210;
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		buttonParams.topMargin = buttonHeight / 5;
		btn1.setLayoutParams(buttonParams);
		btn_cancel.setLayoutParams(buttonParams);
		// A separate params object is made for the visible button, so its size is not tied to the
		// object shared by the two hidden ones.
		buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
		buttonParams.topMargin = buttonHeight / 5;
		btn_myProfile.setLayoutParams(buttonParams);
		View buttonLinear = avatarPickerDialog.findViewById(R.id.buttonsLinear);
		LinearLayout.LayoutParams buttonLinearParams = (LinearLayout.LayoutParams) buttonLinear.getLayoutParams();
		buttonLinearParams.topMargin = screenScale.scaleHeight(30);
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				soundPlayer.playButtonClick();
				view.startAnimation(clickAnimation);
				PreferenceManager.dismissDialogSafely(avatarPickerDialog);
				// Posts code 1045 to this screen's handler, which returns without doing anything
				// for that code.
				if(handler!=null)
					handler.sendEmptyMessage(1045);
			}
		});
		btn_myProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {	
				soundPlayer.playButtonClick();
				view.startAnimation(clickAnimation);
				PreferenceManager.dismissDialogSafely(avatarPickerDialog);
				// Closes the picker and opens the avatar grid.
				showAvatarDialog();
			}


		});
		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				view.startAnimation(clickAnimation);
				PreferenceManager.dismissDialogSafely(avatarPickerDialog);
			}
		});
		PreferenceManager.showDialogSafely(avatarPickerDialog);
	}

	/**
	 * Binds the fixed avatar list into the grid. The flags list passed in is the activity's own
	 * list, so the initialiser on the field is replaced by the constructor and both sides see the
	 * same entries.
	 */
	public class AvatarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		ArrayList<Boolean> selectedFlags = new ArrayList<Boolean>();
		ArrayList<Integer> avatarIds;
		public AvatarAdapter(ArrayList<Integer> avatarIds,ArrayList<Boolean> selectedFlags){
			this.avatarIds = avatarIds;
			this.selectedFlags = selectedFlags;
		}
		@Override
		public int getItemCount() {
			// One cell per avatar id; the flags list must be at least this long, since binding
			// reads a flag at each position.
			return avatarIds.size();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
			View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.avatar_grid, viewGroup, false);
			return new AvatarViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
			if(holder instanceof AvatarViewHolder) {
				final AvatarViewHolder viewHolder = (AvatarViewHolder) holder;
				viewHolder.image.setImageResource(avatarIds.get(i));
				viewHolder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Positions are read when the tap happens rather than from the bound
						// index, so they match the item shown at that moment. Picking an avatar
						// clears the custom picture, saves the resource id and index, closes the
						// grid and posts code 10 with the position in arg1.
						userImage.setImageResource(avatarIds.get(viewHolder.getAdapterPosition()));
						PreferenceManager.setUserPicture("");
						PreferenceManager.setAvatarImage(avatarIds.get(viewHolder.getAdapterPosition()));
						PreferenceManager.setAvatarIndex(viewHolder.getAdapterPosition());
						if(avatarDialog!=null)
							avatarDialog.dismiss();
						Message msg = new Message();
						msg.what =10;
						msg.arg1 =viewHolder.getAdapterPosition();
						handler.sendMessage(msg);
					}
				});
				viewHolder.selectTag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping the tick does the same save as tapping the image but does not
						// store the avatar index or post a message.
						userImage.setImageResource(avatarIds.get(viewHolder.getAdapterPosition()));
						PreferenceManager.setUserPicture("");
						PreferenceManager.setAvatarImage(avatarIds.get(viewHolder.getAdapterPosition()));
						if(avatarDialog!=null)
							avatarDialog.dismiss();
					}
				});

				// The tick is shown only for the flagged position, which is the stored avatar
				// index unless a custom picture cleared all flags.
				if(selectedFlags.get(viewHolder.getAdapterPosition())){
					viewHolder.selectTag.setVisibility(View.VISIBLE);
				}else{
					viewHolder.selectTag.setVisibility(View.GONE);
				}
			}
		}
		private class AvatarViewHolder extends RecyclerView.ViewHolder {
			CircularImageView image;
			private ImageView selectTag;
			/**
			 * Cell image is scaled to 210x230 and the tick to 120x60 from reference pixels, in the
			 * holder so each recycled cell is sized once.
			 */
			private AvatarViewHolder(View itemView) {
				super(itemView);
				image = (CircularImageView) itemView.findViewById(R.id.image);
				selectTag = (ImageView) itemView.findViewById(R.id.select_tag);
				FrameLayout.LayoutParams imPar = (FrameLayout.LayoutParams)image.getLayoutParams();
				imPar.width = screenScale.scaleWidth(210);
				imPar.height = screenScale.scaleHeight(230);
				FrameLayout.LayoutParams selectPar = (FrameLayout.LayoutParams)selectTag.getLayoutParams();
				selectPar.width = screenScale.scaleWidth(120);
				selectPar.height =  screenScale.scaleHeight(60);
			}
		}
	}
}
