/*
 * Settings screen that loads saved preferences into check boxes, writes each toggle back through
 * PreferenceManager, links out to feedback email, rating, tutorial and store screens, and toggles
 * Google Play Games sign-in through the client held by DashBoard. onCreate builds the views first,
 * then creates the billing service connection and starts both the service binding and an IabHelper
 * setup that queries inventory. Restoring purchases itself reads only local preference flags. Row
 * clicks go through one debounced handler. onDestroy strips image resources from the view tree
 * under a time limit, unbinds billing and clears the static sign-in check box.
 */
package com.velnobex.callbreak;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.Inventory;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.google.android.gms.games.Games;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the click listener for most rows and as the checked-change listener for the four
 * preference check boxes, dispatching on view id or view identity.
 */
public class Setting extends Activity implements OnClickListener,
		OnCheckedChangeListener {

	private CheckBox vibrateCheck, musicCheck;
	private SoundPlayer soundPlayer;
	/**
	 * Public and static, so it is reachable without an instance; onDestroy resets it to null, so
	 * any reader must check for null once the screen is gone.
	 */
	public static CheckBox googleSignInCheck;
	private IInAppBillingService billingService;
	private IabHelper billingHelper;
	private ScreenConfig screenConfig = ScreenConfig.getInstance();
	ServiceConnection billingConnection;
	/**
	 * Product IDs to ask details for; onServiceConnected sends them lowercased, and
	 * querySkuDetails compares the returned IDs case-insensitively.
	 */
	String[] skuIds = { "callremoveads" };
	/**
	 * Replaced by the bundle returned from each getSkuDetails call.
	 */
	Bundle skuDetailsBundle = new Bundle();
	/**
	 * Called when queryInventoryAsync ends; a failed result shows an error dialog, otherwise only
	 * whether the helper and inventory are null is logged.
	 */
	IabHelper.QueryInventoryFinishedListener inventoryListener = new IabHelper.QueryInventoryFinishedListener() {

		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
			if (result != null && result.isFailure()) {
				showError("Failed to query inventory: " + result);
				return;
			}
			Logger.debug(billingHelper == null ? ">>> wwww mHalper is null"
					: ">>>> wwww mHalper is not null");
			Logger.debug(inventory == null ? ">>>>>>??????????==INVENTORY::::is null ::"
					+ inventory
					: ">>>>>>??????????==INVENTORY: is not null:::" + inventory);
		}
	};
	/**
	 * Only logged by restorePurchases; the restore decision there reads PreferenceManager instead.
	 */
	boolean removeAdPurchased = false;
	private CheckBox soundCheck, pushCheck;
	/**
	 * Time of the last accepted click on the elapsedRealtime clock, shared by every view routed to
	 * onClick.
	 */
	private long lastClickTime = 0L;
	private AlphaAnimation fadeAnimation = new AlphaAnimation(1.0f, 0.5f); // from 1.0f -> 0.5f
	/**
	 * Baseline for the time limit in releaseViews; while it is still 0, the elapsed clock is
	 * almost always far past 8 seconds, so releaseViews returns at once.
	 */
	private long releaseStartTime = 0l;

	/**
	 * Scales a height given against a 720-pixel-tall reference to the real screen, multiplying
	 * before dividing to keep precision; e.g. 10 on a 1440-pixel-tall screen gives 1440*10/720 =
	 * 20.
	 */
	private int scaleHeight(int h) {
		return screenConfig.screenHeight * h / 720;
	}

	/**
	 * Runs the request on the UI thread with API version 3 and type inapp. Only when RESPONSE_CODE
	 * is 0 does it walk DETAILS_LIST, parsing each JSON entry for price and productId and matching
	 * the ID against skuIds case-insensitively. Any exception, including from a null
	 * billingService or list, is caught and printed.
	 */
	private void querySkuDetails(final Bundle b) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					skuDetailsBundle = billingService.getSkuDetails(3, getPackageName(),
							"inapp", b);
					int response = skuDetailsBundle.getInt("RESPONSE_CODE");
					if (response == 0) {
						ArrayList<String> retList = skuDetailsBundle
								.getStringArrayList("DETAILS_LIST");
						for (int i = 0; i < retList.size(); ++i) {
							JSONObject j = new JSONObject(retList.get(i)
									.toString());
							j.getString("price");
							String sku = j.getString("productId");
							for (int k = 0; k < skuIds.length; ++k) {
								if (sku.equalsIgnoreCase(skuIds[k])) {
									break;
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * Builds a transparent, non-cancelable dialog sized from a 1280x720 reference. isNoMoneyPopup
	 * shows a second button that opens Store; every call in this class passes false, so only Ok
	 * appears.
	 */
	private void showPopup(final boolean isNoMoneyPopup, String strMessage,
			String strTitle) {
		FontHelper fnthelper = new FontHelper(getApplicationContext());
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.alert2);
		dialog.setCancelable(false);
		WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
		wmlp.windowAnimations = R.style.PauseDialogAnimation;
		FrameLayout mainFrame = (FrameLayout) dialog
				.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout) dialog
				.findViewById(R.id.main_linear);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		ImageView line = (ImageView) dialog.findViewById(R.id.line);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		Button button1 = (Button) dialog.findViewById(R.id.button1);
		Button button2 = (Button) dialog.findViewById(R.id.button2);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(40.0f));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));

		title.setTypeface(fnthelper.typeface);
		message.setTypeface(fnthelper.typeface);
		button1.setTypeface(fnthelper.typeface);
		button2.setTypeface(fnthelper.typeface);
		// Concatenating with an empty string turns a null argument into the text null instead of
		// throwing.
		title.setText("" + strTitle);
		message.setText("" + strMessage);
		button1.setText("Ok");
		button2.setText("Buy Chips");
		// The frame is 900/1280 of the screen width and 520/720 of its height, e.g. 1350 by 1040
		// on a 1920x1440 screen.
		int w = screenConfig.screenWidth * 900 / 1280;
		int h = screenConfig.screenHeight * 520 / 720;
		FrameLayout.LayoutParams main = new FrameLayout.LayoutParams(w, h,
				Gravity.CENTER);
		mainFrame.setLayoutParams(main);
		w = screenConfig.screenWidth * 650 / 1280;
		// Reuses the existing params of the inner layout, which assumes its parent in alert2 is a
		// FrameLayout; any other parent type would fail this cast.
		main = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		main.width = w;
		main.topMargin = (screenConfig.scaleSize(15));
		mainLinear.setLayoutParams(main);
		w = screenConfig.screenWidth * 300 / 1280;
		// The divider keeps a 160:15 aspect ratio to its width.
		h = (w * 15) / 160;
		LinearLayout.LayoutParams layLine = new LinearLayout.LayoutParams(w, h);
		layLine.setMargins(0, 15, 0, 15);
		line.setLayoutParams(layLine);
		LinearLayout.LayoutParams layMessage = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layMessage.topMargin = layMessage.bottomMargin = screenConfig.screenHeight * 15 / 720;
		message.setLayoutParams(layMessage);
		// Buttons keep a 177:77 aspect ratio; on a 1920-wide screen w = 265 and h = 265*77/177 =
		// 115, giving a top margin of 23 and a gap of 26 before the second button.
		w = screenConfig.screenWidth * 177 / 1280;
		h = w * 77 / 177;
		LinearLayout.LayoutParams layButton1 = new LinearLayout.LayoutParams(w,
				h);
		layButton1.topMargin = h / 5;

		button1.setLayoutParams(layButton1);
		LinearLayout.LayoutParams layButton2 = new LinearLayout.LayoutParams(w,
				h);
		layButton2.topMargin = h / 5;
		layButton2.leftMargin = w / 10;

		button2.setLayoutParams(layButton2);
		LinearLayout.LayoutParams layLinear = (LinearLayout.LayoutParams) (dialog
				.findViewById(R.id.buttonsLinear)).getLayoutParams();
		layLinear.topMargin = screenConfig.scaleSize(30);

		if (isNoMoneyPopup)
			button2.setVisibility(View.VISIBLE);
		else
			button2.setVisibility(View.GONE);

		button1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				dialog.dismiss();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				soundPlayer.playButtonClick();
				Intent intent = new Intent(getApplicationContext(), Store.class);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

			}
		});

		// Showing a dialog on a finishing activity can raise a window error, so the show is
		// skipped in that case.
		if (!this.isFinishing())
			dialog.show();

	}

	/**
	 * Counterpart of scaleHeight for a 1280-pixel-wide reference; e.g. 300 on a 1920-wide screen
	 * gives 450.
	 */
	private int scaleWidth(int w) {
		return screenConfig.screenWidth * w / 1280;
	}

	/**
	 * Only creates the connection object. Binding happens in startBillingSetup, which must run
	 * after this so bindService receives a non-null connection.
	 */
	private void initBillingConnection() {
		Logger.debug(">>>>   InitInAppLocalization");
		billingConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// Wraps the binder as the billing interface, then asks for details of every ID in
				// skuIds.
				billingService = IInAppBillingService.Stub
						.asInterface(service);
				System.out.println(">>>>>>>>>>>SKU onServiceConnected");
				ArrayList<String> skuList = new ArrayList<String>();
				for (int i = 0; i < skuIds.length; ++i) {
					skuList.add(skuIds[i].toLowerCase());
				}
				Bundle querySkus = new Bundle();
				querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
				querySkuDetails(querySkus);
				System.out.println(">>>>>>>>>>>>     SKU onServiceConnected1111");
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				System.out.println(">>>>>>SKU onServiceDisconnected");
				// Cleared when the service goes away; it is set again on the next
				// onServiceConnected.
				billingService = null;

			}
		};
	}

	/**
	 * Starts two asynchronous billing paths. The first binds the billing service, whose connect
	 * callback drives querySkuDetails. The second sets up an IabHelper with the key from resources
	 * and, on success, queries inventory into inventoryListener. A setup failure, or an exception
	 * from the query, shows an error dialog.
	 */
	private void startBillingSetup() {
		Intent serviceIntent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the intent explicit, so only that package's service is bound.
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, billingConnection,
				Context.BIND_AUTO_CREATE);
		String base64EncodedPublicKey = getResources().getString(
				R.string.inapp_key);
		Logger.debug(">>>>>>>    Creating IAB helper.");
		billingHelper = new IabHelper(this, base64EncodedPublicKey);
		billingHelper.enableDebugLogging(true);
		Logger.debug(">>>>>>> Starting setup.");
		billingHelper
				.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							showError("Problem setting up in-app billing: "
									+ result);
							return;
						} else
							try {
								billingHelper.queryInventoryAsync(inventoryListener);
							} catch (Exception e) {
								showError("Problem setting up In-App Billing");
							}
					}
				});
	}

	/**
	 * Finds the views, wires the listeners, loads saved preference values into the check boxes,
	 * and sizes text and layouts from the 1280x720 reference.
	 */
	private void initViews() {

		FontHelper helper = new FontHelper(getApplicationContext());
		FrameLayout frame1 = (FrameLayout) findViewById(R.id.frame1);
		FrameLayout mainFrame = (FrameLayout) findViewById(R.id.main_frame);
		TextView txtTitle = (TextView) findViewById(R.id.title);
		ImageView imgClose = (ImageView) findViewById(R.id.close);
		LinearLayout settingLinear = (LinearLayout) findViewById(R.id.setting_linear);
		TextView vibrateTxt = (TextView) findViewById(R.id.vibrate_text);
		vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);
		TextView soundTxt = (TextView) findViewById(R.id.sound_text);
		TextView signInText = (TextView) findViewById(R.id.tv_sing_text);
		// Final so the sign-in listener below can change its label.
		final TextView googleSignInText = (TextView) findViewById(R.id.ggl_sing_text1);
		soundCheck = (CheckBox) findViewById(R.id.sound_check);
		googleSignInCheck = (CheckBox) findViewById(R.id.checkBox1_ggl_sing);
		TextView weeklytext = (TextView) findViewById(R.id.weekly_text);
		musicCheck = (CheckBox) findViewById(R.id.music_check);
		TextView pushText = (TextView) findViewById(R.id.push_text);
		pushCheck = (CheckBox) findViewById(R.id.push_check);
		TextView feedbackText = (TextView) findViewById(R.id.feedback_text);
		ImageView feedbackarrow = (ImageView) findViewById(R.id.feedback_arrow);
		TextView privacyText = (TextView) findViewById(R.id.privacy_text);
		ImageView privacyarrow = (ImageView) findViewById(R.id.privacy_arrow);
		TextView termsText = (TextView) findViewById(R.id.terms_text);
		ImageView termsarrow = (ImageView) findViewById(R.id.terms_arrow);
		TextView howtoText = (TextView) findViewById(R.id.how_to_text);
		ImageView howtoarrow = (ImageView) findViewById(R.id.how_to_arrow);
		ImageView weeklyarrow = (ImageView) findViewById(R.id.weekly_arrow);
		ImageView restorearrow = (ImageView) findViewById(R.id.restore_arrow);
		ImageView removeadarrow = (ImageView) findViewById(R.id.removead_arrow);
		ImageView rateusarrow = (ImageView) findViewById(R.id.rateus_arrow);
		TextView rateusText = (TextView) findViewById(R.id.rateus_text);
		TextView restoreText = (TextView) findViewById(R.id.restore_text);
		TextView removeAdText = (TextView) findViewById(R.id.removead_text);

		// A click here only plays the sound; the state change itself is handled by the
		// checked-change listener below.
		googleSignInCheck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playButtonClick();
			}
		});
		
		// Checking saves the choice, switches the icon and label to disconnect and, if any network
		// is up, connects DashBoard's client. It connects only when no sign-in is in progress and
		// the client exists and is not yet connected. Unchecking saves false and, with a network
		// and a connected client, signs out of Games and disconnects.
		googleSignInCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
					{
						if (isChecked) 
						{
							Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onChecked True >>> ");
							findViewById(R.id.iv_ggl_sing_Icon).setBackgroundResource(R.drawable.icndisconnect);
							googleSignInText.setText("DisConnect");
							googleSignInCheck.setBackgroundResource(R.drawable.btn);
							// Saved before the network check, so the choice is stored even when
							// offline.
							PreferenceManager.setPlayGameSign(isChecked);
							if(isNetworkAvailable())
							{
								if(!PreferenceManager.isSignInInProgress() && DashBoard.apiClient != null  && !DashBoard.apiClient.isConnected())
								{
									Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> CONNECTION START 2222 >>> ");
									DashBoard.apiClient.connect();
								}
							}
						} 
						else 
						{
							Logger.info("KKKKKKKKKKKKKKK>>> Google Play Service >>> onChecked False >>> ");
							findViewById(R.id.iv_ggl_sing_Icon).setBackgroundResource(R.drawable.icnconnect);
							PreferenceManager.setPlayGameSign(isChecked);
							googleSignInCheck.setBackgroundResource(R.drawable.btn);
							googleSignInText.setText("Connect");
							if(isNetworkAvailable())
							{
								if(DashBoard.apiClient != null  && DashBoard.apiClient.isConnected())
								{
									// Sign-out runs first, while the client is still connected.
									Games.signOut(DashBoard.apiClient);
									DashBoard.apiClient.disconnect();
								}
							}
						}
					}
				});
		
		// The listener is already attached, so if the saved value differs from the box's current
		// state, this call fires it and may start a connection. The block below then sets the same
		// icon and label directly, which also covers the case where no change event fires.
		googleSignInCheck.setChecked(PreferenceManager.isPlayGameSign());
		if(PreferenceManager.isPlayGameSign())
		{
			findViewById(R.id.iv_ggl_sing_Icon).setBackgroundResource(R.drawable.icndisconnect);
			googleSignInCheck.setBackgroundResource(R.drawable.btn);
			googleSignInText.setText("DisConnect");
		}else{
			findViewById(R.id.iv_ggl_sing_Icon).setBackgroundResource(R.drawable.icnconnect);
			googleSignInCheck.setBackgroundResource(R.drawable.btn);
			googleSignInText.setText("Connect");
		}
		
		// Every row's text and arrow share this activity's onClick, which dispatches on view id.
		frame1.setOnClickListener(this);
		imgClose.setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		feedbackarrow.setOnClickListener(this);
		privacyText.setOnClickListener(this);
		privacyarrow.setOnClickListener(this);
		termsText.setOnClickListener(this);
		termsarrow.setOnClickListener(this);
		howtoText.setOnClickListener(this);
		howtoarrow.setOnClickListener(this);
		weeklytext.setOnClickListener(this);
		weeklyarrow.setOnClickListener(this);
		removeadarrow.setOnClickListener(this);
		restorearrow.setOnClickListener(this);
		rateusarrow.setOnClickListener(this);
		rateusText.setOnClickListener(this);
		removeAdText.setOnClickListener(this);
		restoreText.setOnClickListener(this);
		mainFrame.setOnClickListener(this);

		int w, h;
		String userType = PreferenceManager.getLoginType();
		boolean isRegisteredUser = !userType.equals("guest");
		// Saved values are loaded before the listeners below are attached, so loading them neither
		// plays a click nor writes the preferences back.
		vibrateCheck.setChecked(PreferenceManager.isVibrate());
		soundCheck.setChecked(PreferenceManager.isSound());
		musicCheck.setChecked(PreferenceManager.isMusic());
		pushCheck.setChecked(PreferenceManager.isPushNoti());
		vibrateCheck.setOnCheckedChangeListener(this);
		soundCheck.setOnCheckedChangeListener(this);
		musicCheck.setOnCheckedChangeListener(this);
		pushCheck.setOnCheckedChangeListener(this);

		// The close icon keeps an 84:83 aspect ratio and sits at the top right, inset by 18/1280
		// of the width and 14/720 of the height.
		w = screenConfig.screenWidth * 84 / 1280;
		h = w * 83 / 84;
		FrameLayout.LayoutParams frameCut = new FrameLayout.LayoutParams(w, h,
				Gravity.RIGHT | Gravity.TOP);
		frameCut.rightMargin = screenConfig.screenWidth * 18 / 1280;
		frameCut.topMargin = screenConfig.screenHeight * 14 / 720;
		imgClose.setLayoutParams(frameCut);
		txtTitle.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				146,
				Gravity.TOP));

		w = screenConfig.screenWidth * 450 / 1280;
		h = w * 2 / 450;
		FrameLayout.LayoutParams frameLeftImageParams = new FrameLayout.LayoutParams(
				w, h, Gravity.RIGHT | Gravity.TOP);
		frameLeftImageParams.topMargin = screenConfig.screenHeight * 115 / 720;

		h = screenConfig.screenHeight * 78 / 720;
		LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		vibrateTxt.setLayoutParams(layParams);
		soundTxt.setLayoutParams(layParams);
		weeklytext.setLayoutParams(layParams);
		pushText.setLayoutParams(layParams);
		howtoText.setLayoutParams(layParams);
		removeAdText.setLayoutParams(layParams);
		rateusText.setLayoutParams(layParams);
		restoreText.setLayoutParams(layParams);

		LinearLayout.LayoutParams signInParams = (LinearLayout.LayoutParams) signInText
				.getLayoutParams();
		signInParams.bottomMargin = scaleHeight(10);
		signInParams.rightMargin = scaleWidth(30);
		signInParams = (LinearLayout.LayoutParams) findViewById(R.id.layout_ggl_sing)
				.getLayoutParams();
		signInParams.bottomMargin = scaleHeight(10);
		FrameLayout.LayoutParams frameLP = (FrameLayout.LayoutParams) googleSignInText.getLayoutParams();
		frameLP.leftMargin = scaleWidth(80);
		// The check box is 300/1280 of the screen width with a 300:70 aspect ratio, e.g. 450 by
		// 105 on a 1920-wide screen; the same width also sizes two square images below.
		int checkBoxWidth = scaleWidth(300);
		h = checkBoxWidth*70/300;
		// Edited in place without calling setLayoutParams; this takes effect because it runs
		// during onCreate, before the first layout pass.
		FrameLayout.LayoutParams signInCheckParams = (FrameLayout.LayoutParams) findViewById(R.id.checkBox1_ggl_sing).getLayoutParams();
		signInCheckParams.width = checkBoxWidth;
		signInCheckParams.height = h;

		layParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layParams.rightMargin = screenConfig.screenWidth * 50 / 1280;
		feedbackText.setLayoutParams(layParams);
		privacyText.setLayoutParams(layParams);
		termsText.setLayoutParams(layParams);

		w = screenConfig.screenWidth * 338 / 1280;
		h = w * 75 / 338;
		layParams = new LinearLayout.LayoutParams(w, h);
		layParams.topMargin = layParams.bottomMargin = screenConfig.screenHeight * 9 / 720;

		LinearLayout.LayoutParams tempParam = (LinearLayout.LayoutParams) findViewById(
				R.id.da_setting_image5).getLayoutParams();
		tempParam.width = checkBoxWidth;
		tempParam.height = checkBoxWidth;
		// The left margin is a third of the width, e.g. 450*20/60 = 150.
		tempParam.leftMargin = checkBoxWidth * 20 / 60;

		tempParam = (LinearLayout.LayoutParams) findViewById(
				R.id.da_setting_image8).getLayoutParams();
		tempParam.width = checkBoxWidth;
		tempParam.height = checkBoxWidth;
		tempParam.leftMargin = checkBoxWidth * 20 / 60;

		w = screenConfig.screenWidth * 400 / 1280;
		h = w * 2 / 400;
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				w, h);

		txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(40.0f));
		vibrateTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		soundTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		signInText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		googleSignInText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		weeklytext.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		pushText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		privacyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		termsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		howtoText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		removeAdText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		rateusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));
		restoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenConfig.scaleTextSize(30.0f));

		txtTitle.setTypeface(helper.typeface, Typeface.BOLD);
		vibrateTxt.setTypeface(helper.typeface, Typeface.BOLD);
		soundTxt.setTypeface(helper.typeface, Typeface.BOLD);
		signInText.setTypeface(helper.typeface, Typeface.BOLD);
		googleSignInText.setTypeface(helper.typeface, Typeface.BOLD);
		weeklytext.setTypeface(helper.typeface, Typeface.BOLD);
		pushText.setTypeface(helper.typeface, Typeface.BOLD);
		feedbackText.setTypeface(helper.typeface, Typeface.BOLD);
		privacyText.setTypeface(helper.typeface, Typeface.BOLD);
		termsText.setTypeface(helper.typeface, Typeface.BOLD);
		howtoText.setTypeface(helper.typeface, Typeface.BOLD);
		removeAdText.setTypeface(helper.typeface, Typeface.BOLD);
		rateusText.setTypeface(helper.typeface, Typeface.BOLD);
		restoreText.setTypeface(helper.typeface, Typeface.BOLD);

	}

	/**
	 * Decides only from the locally stored pack flag, with no billing query. When the flag is set,
	 * it marks ads removed, records the restore click, sets both quest values to 1 and reports
	 * success. Otherwise it tells the user nothing was purchased.
	 */
	private void restorePurchases() {
		Logger.debug(">>>>> removeAdPurchased = " + removeAdPurchased
				+ " GetremoveAdPurchased = "
				+ PreferenceManager.isRemoveAdPurchased());
		if (PreferenceManager.isRemoveAdPackPurchased()) {
			PreferenceManager.setRemoveAdPurchased(true);
			PreferenceManager.setRestoreBtnClicked(true);
			PreferenceManager.setRemoveAdPackPurchased(true);
			showPopup(false, "Remove Ads Successfully", "Restore");
			Logger.debug(">>>>>>>  u already purchased this");
			PreferenceManager.setQuestRemoveAds(1);
			PreferenceManager.setQuestRemoveAdsClaimLife(1);

		} else {
			showPopup(false, "You have not purchased any Pack", "Restore");
			Logger.debug(">>>>>>>  u have not purchased any item");
		}

	}

	/**
	 * Tries the store app's market URI first; if no app handles it, startActivity throws and the
	 * catch opens the same listing over the web.
	 */
	private void openRatePage() {
		try {
			Uri uri = Uri.parse("market://details?id="
					+ "com.velnobex.velnobex");
			startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			Uri link = Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ "com.velnobex.velnobex");
			Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, link);
			startActivity(rateAppIntent);
		}
	}

	/**
	 * ACTION_SENDTO with a mailto URI limits the chooser to email apps; the subject carries the
	 * version name from ScreenConfig.
	 */
	private void sendFeedbackEmail() {
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto",
				"feedback@studio.example", null));
		i.putExtra(Intent.EXTRA_SUBJECT, "Call Break Offline Feedback(Android V"
				+ screenConfig.versionName + " )");
		startActivity(Intent.createChooser(i, "Send email..."));
	}

	/**
	 * Walks the tree depth-first from the last child back, clearing each ImageView's image and
	 * each leaf's background so they stop holding drawables. Nested groups are recursed into, but
	 * a group's own background is left as is. Every call, recursive ones included, rechecks the
	 * time limit, so a large tree can stop partway.
	 */
	public void releaseViews(ViewGroup v) {
		// Stops releasing once more than 8 seconds have passed since onDestroy started
		if (SystemClock.elapsedRealtime() - releaseStartTime > 8000) {
			Logger.debug("_RELEASING_MEMORY : returning");

			return;
		}

		if (v == null)
			return;
		int i = v.getChildCount() - 1;
		for (; i >= 0; i--) {

			View childView = v.getChildAt(i);
			if (childView instanceof ViewGroup) {
				releaseViews((ViewGroup) childView);
			} else if (childView != null) {
				try {
					if (childView instanceof ImageView) {
						try {
							((ImageView) childView).setImageResource(0);
						} catch (Exception e) {

							e.printStackTrace();
						}
					}

					childView.setBackgroundResource(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Prefixes the text and shows it in a plain alert; used for billing failures.
	 */
	void showError(String message) {
		showMessage("Error: " + message);
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED; a missing service or a null list
	 * gives false.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * The single OK button only dismisses the dialog; as in showPopup, nothing is shown while the
	 * activity is finishing.
	 */
	void showMessage(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int arg1) {
				dialog.dismiss();
			}
		});
		if (!this.isFinishing())
			bld.create().show();
	}

	/**
	 * Closes with the same exit animation that onClick uses for the close button.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	/**
	 * Handles only the four preference boxes; each plays the click sound and saves the new state.
	 * The sign-in box has its own listener replacing this one, so it never reaches here.
	 */
	@Override
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (view == vibrateCheck) {
			soundPlayer.playButtonClick();
			PreferenceManager.setVibrate(isChecked);
			Logger.debug("_FB_LOGOUT : Setting.java 370");
		} else if (view == soundCheck) {
			soundPlayer.playButtonClick();
			PreferenceManager.setSound(isChecked);
			Logger.debug("_FB_LOGOUT : Setting.java 375");
		} else if (view == musicCheck) {
			soundPlayer.playButtonClick();
			PreferenceManager.setMusic(isChecked);
			Logger.debug("_FB_LOGOUT : Setting.java 385");
		} else if (view == pushCheck) {
			soundPlayer.playButtonClick();
			PreferenceManager.setPushNoti(isChecked);
			Logger.debug("_FB_LOGOUT : Setting.java 390");
		}
	}

	/**
	 * Debounced dispatcher: a click within 1000 ms of the last accepted one is dropped. For
	 * example, after a click accepted at 5000, a tap at 5600 is ignored and one at 6000 is
	 * accepted. Cases that break fall through to finish with the exit animation. Cases that return
	 * keep the screen open, except the tutorial, which finishes by itself.
	 */
	@Override
	public void onClick(View v) 
	{
		Message msg;

		if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();
		
		switch (v.getId()) 
		{
		// Close and the outer frame both break, so after the fade and the click sound the screen
		// finishes below.
		case R.id.close:
		case R.id.frame1:
			v.startAnimation(fadeAnimation);
			soundPlayer.playButtonClick();
			break;
		case R.id.feedback_arrow:
		case R.id.feedback_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "FEEDBACK");
			soundPlayer.playButtonClick();
			sendFeedbackEmail();
			return;
		case R.id.how_to_arrow: // "How to play"
		case R.id.how_to_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "HOW_TO_PLAY");
			// Set on the shared ScreenConfig before starting Playing, alongside a TUT extra of 1.
			screenConfig.tutorialMode = true;
			soundPlayer.playButtonClick();
			Intent intent = new Intent(getApplicationContext(), Playing.class);
			intent.putExtra("TUT", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
			finish();
			return;

		case R.id.privacy_arrow:
		case R.id.privacy_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "PRIVACY_POLICY");
			soundPlayer.playButtonClick();
			return;

		case R.id.terms_arrow:
		case R.id.terms_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "TERMS_AND_CONDITION");
			soundPlayer.playButtonClick();
			return;
		// Posts the message to DashBoard's handler when one exists, without a click sound, then
		// breaks so this screen also closes.
		case R.id.weekly_arrow:
		case R.id.weekly_text:
			msg = new Message();
			msg.what = 2009;
			msg.arg1 = 3;
			if(DashBoard.mainHandler!=null)DashBoard.mainHandler.sendMessage(msg);
			break;

		case R.id.restore_arrow:
		case R.id.restore_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "RESTORE");
			soundPlayer.playButtonClick();
			// Restore and rate both need a network; without one, a No Internet popup is shown
			// instead.
			if (isNetworkAvailable()) {
				restorePurchases();
			} else {
				showPopup(false, "Please check your Internet Connection.",
						"No Internet");
			}
			return;
		case R.id.removead_arrow:
		case R.id.removead_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "removead");
			soundPlayer.playButtonClick();
			// Opens Store on top of this screen without finishing it.
			Intent remove = new Intent(getApplicationContext(), Store.class);
			startActivity(remove);
			overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
			return;
		case R.id.rateus_arrow:
		case R.id.rateus_text:
			screenConfig.logEvent("SETTING_SCREEN", "ONCLICK", "rateus");
			soundPlayer.playButtonClick();
			if (isNetworkAvailable()) {
				openRatePage();
			} else {
				showPopup(false, "Please check your Internet Connection.",
						"No Internet");
			}
			return;
		// mainFrame is registered but has no case, so its taps land here and do nothing, keeping
		// the screen open.
		default:

			return;
		}
		// Reached only by the cases that break: close, the outer frame and weekly.
		finish();
		overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		// Keeps the screen awake while this activity is shown.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		soundPlayer = SoundPlayer.getInstance(this
				.getApplicationContext());
		try {

			screenConfig.logEvent("SETTING_SCREEN", "ONCREATE", "");

		} catch (Exception e) {
			e.printStackTrace();
		}
		initViews();
		// Views are ready before billing starts, and billing errors are caught, so the screen
		// still opens without billing.
		try {
			initBillingConnection();
			startBillingSetup();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Records the start time that bounds releaseViews, then clears resources from frame1
			// downward.
			releaseStartTime = SystemClock.elapsedRealtime();
			Logger.debug("_RELEASING_MEMORY : start " + releaseStartTime);

			releaseViews((FrameLayout) findViewById(R.id.frame1));

			Logger.debug("_RELEASING_MEMORY : time taken "
					+ (SystemClock.elapsedRealtime() - releaseStartTime));
		} catch (final Exception e) {
			Logger.debug("_RELEASING_MEMORY : start exception occured");
			e.printStackTrace();
		}

		// Null only if initBillingConnection never ran or threw; unbinding undoes the bind made in
		// startBillingSetup.
		if (billingConnection != null)
			unbindService(billingConnection);
		// Clears the static reference so it no longer keeps this destroyed activity's view
		// reachable.
		googleSignInCheck = null;
	}
}
