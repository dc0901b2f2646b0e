/*
 * Runs the chip store screen. It lays out five fixed item tiles sized against a 1280x720
 * reference, binds to the in-app billing service to fetch live prices, and drives IabHelper for
 * purchases and consumption. A tap on a tile or its price finds the item's index, checks
 * connectivity and launches the purchase flow. The result returns through onActivityResult into
 * the purchase listener, which records the item in PreferenceManager, adds chips and shows a
 * dialog. The parallel arrays chipAmounts, prices, priceValues and skuIds share one index, and
 * index 4 is the remove-ads item. createServiceConnection must run before setupBilling, and
 * fontProvider must exist before initViews.
 */
package com.velnobex.callbreak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;
import com.billing.util.IabHelper;
import com.billing.util.IabResult;
import com.billing.util.Inventory;
import com.billing.util.Purchase;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ProgressHelper;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Also acts as the click listener for the tile frames, price views and offer icon that initViews
 * and layoutViews register.
 */
public class Store extends Activity implements OnClickListener {
 
	/**
	 * Created by createServiceConnection and passed to bindService in setupBilling; onDestroy
	 * unbinds it only when billingService is non-null.
	 */
	ServiceConnection billingConnection;
	/**
	 * Set when the connection comes up and cleared on disconnect; querySkuDetails calls it
	 * directly for prices, separately from billingHelper.
	 */
	IInAppBillingService billingService;
	/**
	 * Created in setupBilling and used for purchases, the inventory query and consumption;
	 * disposed on back press or on the close message.
	 */
	IabHelper billingHelper;
	/**
	 * Passed to launchPurchaseFlow so that handleActivityResult can recognise the returning result
	 * in onActivityResult.
	 */
	final int purchaseRequestCode = 10001;
	final String logTag = "TrivialDrive";
	/**
	 * Loaded from PreferenceManager in onCreate; onPurchaseComplete sets it to true for indexes 0,
	 * 1 and 4.
	 */
	boolean adsRemoved = false;
	/**
	 * Stays -1 until onPurchaseComplete stores the index of the item just bought.
	 */
	int purchasedIndex = -1;
	/**
	 * Set from chipAmounts on every tap before the purchase flow starts; onPurchaseComplete adds
	 * this amount rather than one looked up from the purchase index.
	 */
	long selectedChips = 100;
	/**
	 * Created once in showMessageDialog and reused for every later message.
	 */
	private Dialog alertDialog;
	String lastMessage = "";
	String lastTitle = "";
 
	FrameLayout mainFrame;
	TextView titleView;
	TextView chipsText;
	LinearLayout chipsLayout;
	ImageView chipsIconView;
	ImageView lineView;
	ImageView closeButton;
	ImageView background1;
	TextView chipsLabel1;
	TextView chipsShadow1;
	ImageView chipsIcon1;
	ImageView removeAdsIcon1;
	ImageView offerWallIcon;
	Animation heartbeatAnimation;
	ImageView background2;
	TextView chipsLabel2;
	TextView chipsShadow2;
	ImageView chipsIcon2;
	ImageView removeAdsIcon2;

	ImageView background3;
	TextView chipsLabel3;
	TextView chipsShadow3;
	ImageView chipsIcon3;
	/**
	 * Shared screen metrics, number formatting and event logging; onResume also hands
	 * finishHandler to it.
	 */
	ScreenConfig scaler = ScreenConfig.getInstance();
	ImageView background4;
	TextView chipsLabel4;
	TextView chipsShadow4;
	ImageView chipsIcon4;
	ImageView background5;
	TextView chipsLabel5;
	TextView chipsShadow5;
	ImageView chipsIcon5;
	ImageView removeAdsIcon3;

	/**
	 * Resource ids of the five price views, in the same order as skuIds; layoutViews fills
	 * priceViews from them.
	 */
	int[] buyButtonIds = new int[] { 
			R.id.txt_btn_buy1,
			R.id.txt_btn_buy2,
			R.id.txt_btn_buy3,
			R.id.txt_btn_buy4,
			R.id.txt_btn_buy5 
	};

	/**
	 * Filled in initViews from ids named frm_1 to frm_5, so itemFrames[i] is the tile for
	 * skuIds[i].
	 */
	FrameLayout[] itemFrames = new FrameLayout[5];
 
	/**
	 * Filled in layoutViews; querySkuDetails writes store prices into it by index.
	 */
	TextView[] priceViews = new TextView[5];
 
	/**
	 * Per-row images for ChipsAdapter; a position past its end hides the image.
	 */
	int[] chipsDrawables = new int[] {
			R.drawable.chips, R.drawable.chips,
			R.drawable.chips, R.drawable.chips, R.drawable.chips };
 
	/**
	 * Chips granted per index. Index 4 belongs to the remove-ads item, and onPurchaseComplete
	 * treats a selectedChips equal to this value as remove-ads and adds no chips.
	 */
	long[] chipAmounts = new long[] {	
			5000000,
			1500000,
			500000,
			100000,
			50000 
	};
 
	/**
	 * Fallback price labels, shown until querySkuDetails replaces entries with the store's
	 * localised price strings.
	 */
	String[] prices = new String[] { "$9.99", "$4.99", "$2.99", "$0.99","$2.99" };

	double[]priceValues=new double[]{9.99,4.99,2.99,0.99,2.99};
	
	/**
	 * Product ids sent to the billing service and matched case-insensitively against the returned
	 * ids; index 4 is never consumed, so it stays owned.
	 */
	String[] skuIds = new String[] { 
			"callbreak4",
			"callbreak3", 
			"callbreak2",
			"callbreak1",
			"callremoveads" 
	};

	/**
	 * Filled with "0" to "4" at the end of layoutViews and passed to onPurchaseComplete as the
	 * item id.
	 */
	String[] itemIndexes;

	int[] flags = new int[] { 0, 0, 1, 0, 0, 1, 0 };
 
	int[] levelValues = new int[] { 72, 65, 56, 44, 30, 16, 0 };

	/**
	 * Created in onCreate before initViews; its typeface is read by the styled views and the
	 * dialogs.
	 */
	FontHelper fontProvider;
	/**
	 * Shared instance that plays the click sound in the button handlers.
	 */
	SoundPlayer soundPlayer;
 
	String statusTag ="";
	String statusText ="";


	/**
	 * Finishes first, then disposes billingHelper and logs; the exit animation is set after finish
	 * so it applies to this transition.
	 */
	@Override
	public void onBackPressed() {
		finish();
		billingHelper.dispose();
		scaler.logEvent("BUYCHIPS", "backPressed","backpressed");
		overridePendingTransition(R.anim.none,R.anim.to_lefttoright);
	}

	/**
	 * Records a bought item in preferences by index. Index 4 sets the three remove-ads flags;
	 * indexes 0 to 3 each mark their quest pack and clear their pack flag, so index 3 calls
	 * setQuestPackOneDollar(1) and setPack099(false). Every call then saves to the cloud and logs
	 * PAYMENT_SUCCESS with selectedChips. Chip balances change in onPurchaseComplete, not here.
	 */
	private void grantChips(int index) {

		if(index==4){
			PreferenceManager.setQuestRemoveAds(1);
			PreferenceManager.setRemoveAdPurchased(true);
			PreferenceManager.setRemoveAdPackPurchased(true);
		}
		
		if (index == 3) {
			PreferenceManager.setQuestPackOneDollar(1);
			PreferenceManager.setPack099(false);
		} else if (index == 2) {
			PreferenceManager.setQuestPackThreeDollar(1);
			PreferenceManager.setPack299(false);
		} else if (index == 1) {
			PreferenceManager.setQuestPackFiveDollar(1);
			PreferenceManager.setPack499(false);
		} else if (index == 0) {			
			PreferenceManager.setQuestPackTenDollar(1);			
			PreferenceManager.setPack999(false);			
		}

		DashBoard.saveToCloud();
		scaler.logEvent("BUYCHIPS", "PAYMENT_SUCCESS",selectedChips+"");

	}

	/**
	 * Asks the bound billing service (API version 3, type inapp) for details of the ids in
	 * querySkus. It copies each returned price into prices and into the matching price view. The
	 * work runs on the UI thread because it touches views, and it is reached from
	 * onServiceConnected after billingService is set.
	 */
	private void querySkuDetails(final Bundle querySkus) {
		Logger.log("WWWWWWWWWWWWWWWWWW:: getSkuDetails");
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Logger.log("WWWWWWWWWWWWWWWWWW:: getSkuDetails111111111111111111 ");
				try {
					skuDetailsBundle = billingService.getSkuDetails(3,
							getPackageName(), "inapp", querySkus);					

					// Any code other than 0 leaves prices at their current values and returns.
					int response = skuDetailsBundle.getInt("RESPONSE_CODE");
					Logger.log("WWWWWWWWWWWWWWWWWW:: getSkuDetails2222222222222222222222:: "+ response);

					if (response == 0) {
						ArrayList<String> responseList = skuDetailsBundle
								.getStringArrayList("DETAILS_LIST");

						Logger.log("WWWWWWWWWWWWWWWWWW:: getSkuDetails3333333333333333333333");

						// Each entry is a JSON string. For example, productId callbreak1 matches
						// skuIds[3], so its price string lands in prices[3] and priceViews[3]. Ids
						// that are not in skuIds are ignored.
						for (int i = 0; i < responseList.size(); i++) {
							JSONObject object = new JSONObject(responseList.get(i)
									.toString());
							System.out.println("SKU DETAIL:::" + object.toString());
							String price = object.getString("price");
							String sku = object.getString("productId");
							for (int j = 0; j < skuIds.length; j++) {
								if (sku.equalsIgnoreCase(skuIds[j])) {
									prices[j] = price;
									// Guards against skuIds being longer than priceViews; both
									// hold five entries.
									if (j < priceViews.length)
										priceViews[j].setText("" + prices[j]);
									break;
								}
							}
						}

						Logger.log("WWWWWWWWWWWWWWWWWW:: getSkuDetails4444444444444444444444");

						itemList.setAdapter(new ChipsAdapter());
						System.out.println("SKU onServiceConnected22222");
					} else
						return;
				} catch (Exception e) {
					// A failure in the service call or in JSON parsing is printed, and the
					// fallback prices stay.
					e.printStackTrace();
					return;
				}
			}
		});

	}

	/**
	 * Receives a new ChipsAdapter after each successful price query.
	 */
	ListView itemList;

	/**
	 * List adapter with one row per product id, using the same label and price rules as the fixed
	 * tiles.
	 */
	private class ChipsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return skuIds.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; rows read their data from the shared arrays by
			// position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			FrameLayout frame;
			ImageView icon;
			TextView text;
			Button button;
			ImageView chipsImage;

		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// Sizes are computed once, when a row view is first set up, and cached in a ViewHolder
			// tag; reused views only rebind the text, the image and the click listener.
			if (convertView == null) {
				holder = new ViewHolder();
				holder.frame = (FrameLayout) convertView
						.findViewById(R.id.main_frame);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.chips_icon);
				holder.text = (TextView) convertView
						.findViewById(R.id.chips_text);
				holder.icon.setVisibility(View.GONE);
				// Row height is 76/720 of screen height: 76 px at 720 and 114 px at 1080.
				int h = scaler.screenHeight * 76 / 720;
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, h);
				holder.frame.setLayoutParams(frameParams);

				// The chip image keeps a 130:76 shape. At 1920 width, w = 195 and h = 114, with a
				// right margin of 39 and a left margin of 9.
				int w = scaler.screenWidth * 130 / 1280;
				h = w * 76 / 130;
				LinearLayout.LayoutParams chipsParams = new LinearLayout.LayoutParams(w, h);
				chipsParams.rightMargin = w / 5;
				chipsParams.leftMargin = w / 20;
				holder.chipsImage
						.setLayoutParams(chipsParams);

				w = scaler.screenWidth * 21 / 1280;
				h = w * 22 / 21;
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(w, h);
				iconParams.rightMargin = w / 4;
				holder.icon.setLayoutParams(iconParams);

				// The buy button keeps a 173:65 shape, which is exactly 173 x 65 at 1280 width.
				w = scaler.screenWidth * 173 / 1280;
				h = w * 65 / 173;
				LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(w, h);
				buttonParams.leftMargin = w / 10;
				holder.button.setLayoutParams(buttonParams);

				holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaler.scaleFloat(28));
				holder.button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						scaler.scaleFloat(27));
				holder.text.setTypeface(FontHelper.typeface);
				holder.button.setTypeface(FontHelper.typeface);

				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			if (position >= chipsDrawables.length) {
				holder.chipsImage.setVisibility(View.INVISIBLE);
			} else {
				holder.chipsImage.setImageResource(chipsDrawables[position]);
			}

			// Positions 0 and 1 also carry remove-ads, matching onPurchaseComplete, which sets the
			// remove-ads flag for indexes 0, 1 and 4.
			if (position == 0 || position == 1)
				holder.text
						.setText("" + PreferenceManager.formatNumberWithCommas("" + chipAmounts[position])
								+ " + Remove Ads");
			else if (position == 4) {
				holder.text.setText("Remove Ads");
			} else {
				holder.text
						.setText("" + PreferenceManager.formatNumberWithCommas("" + chipAmounts[position]));
			}

			// Shows the store price once querySkuDetails has replaced the fallback.
			holder.button.setText("" + prices[position]);
			holder.button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					soundPlayer.playButtonClick();
					String sku = "";

					// Maps the position to its product id; only positions 0 to 4 give a non-empty
					// id.
					if (position == 0)
						sku = skuIds[0];
					else if (position == 1) {
						sku = skuIds[1];
					} else if (position == 2) {
						sku = skuIds[2];
					} else if (position == 3) {
						sku = skuIds[3];
					} else if (position == 4) {
						sku = skuIds[4];
					}
					selectedChips = chipAmounts[position];

					// When offline this handler does nothing, while the tile handler in onClick
					// shows a No Internet dialog.
					if (isOnline()) {

						// An already-bought remove-ads row only sets the restore flag and returns,
						// with no dialog and no purchase.
						if (position == 4&& PreferenceManager.isRemoveAdPurchased()) {
							PreferenceManager.setRestoreBtnClicked(true);							
							return;
						} else {
							scaler.logEvent("BUYCHIPS", "PRICECLICK",chipAmounts[position]+"");
							try {
								if (billingHelper != null) {
									Logger.log(">>>>>   purchased clicked...helper not null ");
									billingHelper.launchPurchaseFlow(Store.this,
											sku, purchaseRequestCode,
											mPurchaseFinishedListener);
								} else {
									Logger.log(">>>>>   purchased clicked...but helper is null");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					}
				}
			});

			return convertView;
		}

	}

	/**
	 * Builds a new non-cancelable dialog from layout alert2 for a purchase result.
	 * onPurchaseCancelled calls it with false, which turns the single button into Cancel, hides
	 * the second button and uses a wider 217:90 button. With true, the button is 177:77.
	 */
	private void showPurchaseDialog(boolean isSuccess) {
		final boolean result = isSuccess;

		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.setContentView(R.layout.alert2);
		dialog.setCancelable(false);
		final WindowManager.LayoutParams wlmp = dialog.getWindow()
				.getAttributes();
		wlmp.windowAnimations = R.style.PauseDialogAnimation;
		final FrameLayout frame = (FrameLayout) dialog
				.findViewById(R.id.main_frame);
		final LinearLayout linear = (LinearLayout) dialog
				.findViewById(R.id.main_linear);
		TextView text = (TextView) dialog.findViewById(R.id.title);
		ImageView line = (ImageView) dialog.findViewById(R.id.line);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		Button button = (Button) dialog.findViewById(R.id.button1);
		Button button2 = (Button) dialog.findViewById(R.id.button2);

		LinearLayout buttonsLinear = (LinearLayout) dialog
				.findViewById(R.id.buttonsLinear);

		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaler.scaleFloat(40));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX,scaler.scaleFloat(30));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleFloat(30));
		text.setTypeface(fontProvider.typeface);
		message.setTypeface(fontProvider.typeface);
		button.setTypeface(fontProvider.typeface);
		text.setText("Purchase");
		button.setText("Ok");

		if (result) {
			message.setText("Purchase success.\nChips added in your account.");
			message.setText("Purchase Success");
		} else {

			button.setText("Cancel");
			button2.setText("Free Chips");
			button2.setVisibility(View.GONE);
			text.setText("Purchase Failed");
			message.setText("Your chips could not be added.\nPlease try again");

			// Failure button: at 1280 width, w = 217 and h = 90, with a top margin of 18.
			int w = scaler.screenWidth * 217 / 1280;
			int h = w * 90 / 217;
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
			p.topMargin = h / 5;
			button.setLayoutParams(p);

			w = scaler.screenWidth * 217 / 1280;
			h = w * 90 / 217;
			p = new LinearLayout.LayoutParams(w, h);
			p.topMargin = h / 5;
			p.leftMargin = w / 10;
			button2.setLayoutParams(p);

			button2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaler.scaleFloat(30));
			button2.setTypeface(fontProvider.typeface);

			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					soundPlayer.playButtonClick();
					 PreferenceManager.dismissDialogSafely(dialog);					
					onDialogClosed();
				 
				}
			});
		}

		// The dialog body is 900/1280 by 520/720 of the screen and centred, for example 1350 x 780
		// on a 1920x1080 screen.
		int w = scaler.screenWidth * 900 / 1280;
		int h = scaler.screenHeight * 520 / 720;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.CENTER);
		frame.setLayoutParams(lp);

		// The inner column width is 650/1280 of screen width; the existing params from alert2 are
		// edited in place, so their other settings are kept.
		w = scaler.screenWidth * 650 / 1280;
		FrameLayout.LayoutParams mainLP = (FrameLayout.LayoutParams) linear
				.getLayoutParams();
		mainLP.width = w;
		mainLP.topMargin = scaler.scaleInt(15);
		linear.setLayoutParams(mainLP);

		w = scaler.screenWidth * 400 / 1280;
		// Divider line at 400:5, so 400 x 5 at 1280 width; the margins here are raw 15 px and are
		// not scaled.
		h = w * 5 / 400;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
		p.bottomMargin = 15;
		p.topMargin = 15;
		line.setLayoutParams(p);

		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Message margin of 15/720 of height, which is 22 px at 1080.
		p.topMargin = p.bottomMargin = scaler.screenHeight * 15 / 720;
		message.setLayoutParams(p);

		if (result) {
			w = scaler.screenWidth * 177 / 1280;
			h = w * 77 / 177;
			p = new LinearLayout.LayoutParams(w, h);
			p.topMargin = h / 5;
			button.setLayoutParams(p);
		}

		// The button row's existing params are changed in place; the change takes effect when the
		// dialog is first laid out.
		LinearLayout.LayoutParams buttonlp = (LinearLayout.LayoutParams) buttonsLinear
				.getLayoutParams();
		buttonlp.topMargin = scaler.scaleInt(30);

		button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				dialog.dismiss();
				if (result) {

				} else
					return;
			}
		});

		// Showing a dialog on a finishing activity can fail with a window token error, so the
		// dialog is skipped then.
		if (!isFinishing())
			dialog.show();

	}

	/**
	 * Shows the success or failure message in one reusable dialog held in alertDialog. The first
	 * call creates it without any checks. Later calls return early when the activity is finishing,
	 * when the dialog is already showing, or, on API 17 and above where isDestroyed exists, when
	 * the activity is destroyed. Views are restyled on every call, so the reused dialog picks up
	 * the new text.
	 */
	private void showMessageDialog(final boolean isSuccess, String msg) {
		final boolean result = isSuccess;
		boolean showDialog = true;
		try {
			if (alertDialog != null) {
				if ((Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (isFinishing()||isDestroyed()) || alertDialog.isShowing())
						|| isFinishing() || alertDialog.isShowing()) {
					showDialog = false;
				}
			} else {
				alertDialog = new Dialog(Store.this, R.style.Theme_Transparent);
				alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);				
				alertDialog.setContentView(R.layout.alert2);
				alertDialog.setCancelable(false);
				final WindowManager.LayoutParams wlmp = alertDialog.getWindow()
						.getAttributes();
				wlmp.windowAnimations = R.style.PauseDialogAnimation;
			}
		} catch (Exception e) {
			e.printStackTrace();
			showDialog = false;
		}

		if (!showDialog)
			return;

		final FrameLayout frame = (FrameLayout) alertDialog
				.findViewById(R.id.main_frame);
		final LinearLayout linear = (LinearLayout) alertDialog
				.findViewById(R.id.main_linear);
		TextView text = (TextView) alertDialog.findViewById(R.id.title);
		ImageView line = (ImageView) alertDialog.findViewById(R.id.line);
		TextView message = (TextView) alertDialog.findViewById(R.id.message);
		Button button = (Button) alertDialog.findViewById(R.id.button1);
	 
		LinearLayout buttonsLinear = (LinearLayout) alertDialog
				.findViewById(R.id.buttonsLinear);

		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(35));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(30));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(30));
		text.setTypeface(fontProvider.typeface, Typeface.BOLD);
		message.setTypeface(fontProvider.typeface);
		button.setTypeface(fontProvider.typeface);
		text.setText("Message");
		button.setText("Ok");

		// On success, a non-empty msg replaces the default text (for example "Ads removed
		// successfully" from onPurchaseComplete); an empty msg keeps the chips-added text.
		if (result) {
			message.setText("Purchase success.\nChips added in your account.");

			if (!msg.equals(""))
				message.setText("" + msg);
			text.setText("Purchase Success");
		} else
			message.setText("Your chips could not be added.\nPlease try again");

		int w = scaler.screenWidth * 900 / 1280;
		int h = scaler.screenHeight * 520 / 720;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.CENTER);
		frame.setLayoutParams(lp);

		w = scaler.screenWidth * 650 / 1280;
		FrameLayout.LayoutParams mainLP = (FrameLayout.LayoutParams) linear
				.getLayoutParams();
		mainLP.width = w;
		mainLP.topMargin = scaler.scaleInt(15);
		linear.setLayoutParams(mainLP);

		// This divider is wider, 543:6, giving 814 x 8 at 1920 width.
		w = scaler.screenWidth * 543 / 1280;
		h = w * 6 / 543;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
		p.bottomMargin = 15;
		p.topMargin = 15;
		line.setLayoutParams(p);

		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = p.bottomMargin = scaler.screenHeight * 15 / 720;
		message.setLayoutParams(p);

		// Ok button at 177:77; at 1280 width it is 177 x 77 with a top margin of 15.
		w = scaler.screenWidth * 177 / 1280;
		h = w * 77 / 177;
		p = new LinearLayout.LayoutParams(w, h);
		p.topMargin = h / 5;
		button.setLayoutParams(p);

		LinearLayout.LayoutParams buttonlp = (LinearLayout.LayoutParams) buttonsLinear
				.getLayoutParams();
		buttonlp.topMargin = scaler.scaleInt(30);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				// Dismisses only while the dialog is still showing, so a double tap does not
				// dismiss twice.
				if (alertDialog != null && alertDialog.isShowing()) {
					PreferenceManager.dismissDialogSafely(alertDialog);
				}
			}
		});

		// Shown through PreferenceManager.showDialogSafely, and only when it is not already
		// showing.
		if (alertDialog != null && !alertDialog.isShowing())
			PreferenceManager.showDialogSafely(alertDialog);
	}

	/**
	 * Shows a generic two-button message built from alert2 with the given title and text;
	 * showBuyButton decides whether the Buy Chips button appears. Both calls in onClick pass
	 * false, so only Ok shows there.
	 */
	private void showBuyDialog(boolean showBuyButton, String msg, String title) {
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialog.setContentView(R.layout.alert2);
		dialog.setCancelable(false);
		final WindowManager.LayoutParams wlmp = dialog.getWindow()
				.getAttributes();
		wlmp.windowAnimations = R.style.PauseDialogAnimation;
		final FrameLayout frame = (FrameLayout) dialog
				.findViewById(R.id.main_frame);
		final LinearLayout linear = (LinearLayout) dialog
				.findViewById(R.id.main_linear);
		TextView text = (TextView) dialog.findViewById(R.id.title);
		ImageView line = (ImageView) dialog.findViewById(R.id.line);
		TextView message = (TextView) dialog.findViewById(R.id.message);
		Button button = (Button) dialog.findViewById(R.id.button1);
		Button button2 = (Button) dialog.findViewById(R.id.button2);
	
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(40));
		message.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(30));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(30));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(30));
		text.setTypeface(fontProvider.typeface);
		message.setTypeface(fontProvider.typeface);
		button.setTypeface(fontProvider.typeface);
		button2.setTypeface(fontProvider.typeface);
		text.setText("" + title);
		message.setText("" + msg);
		button.setText("Ok");
		button2.setText("Buy Chips");

		int w = scaler.screenWidth * 900 / 1280;
		int h = scaler.screenHeight * 520 / 720;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.CENTER);
		frame.setLayoutParams(lp);

		w = scaler.screenWidth * 650 / 1280;
		FrameLayout.LayoutParams mainLP = (FrameLayout.LayoutParams) linear
				.getLayoutParams();
		mainLP.width = w;
		mainLP.topMargin = scaler.scaleInt(15);
		linear.setLayoutParams(mainLP);

		w = scaler.screenWidth * 400 / 1280;
		h = w * 5 / 400;
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(w, h);
		p.bottomMargin = 15;
		p.topMargin = 15;
		line.setLayoutParams(p);

		p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p.topMargin = p.bottomMargin = scaler.screenHeight * 15 / 720;
		message.setLayoutParams(p);

		w = scaler.screenWidth * 177 / 1280;
		h = w * 77 / 177;
		p = new LinearLayout.LayoutParams(w, h);
		p.topMargin = h / 5;
		button.setLayoutParams(p);

		// The second button reuses the first button's 177:77 size, with a left gap of a tenth of
		// its width.
		p = new LinearLayout.LayoutParams(w, h);
		p.topMargin = h / 5;
		p.leftMargin = w / 10;
		button2.setLayoutParams(p);
 

		LinearLayout buttonsLinear = (LinearLayout) dialog
				.findViewById(R.id.buttonsLinear);
		LinearLayout.LayoutParams buttonlp = (LinearLayout.LayoutParams) buttonsLinear
				.getLayoutParams();
		buttonlp.topMargin = scaler.scaleInt(30);

		if (showBuyButton)
			button2.setVisibility(View.VISIBLE);
		else
			button2.setVisibility(View.GONE);

		button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				soundPlayer.playButtonClick();
				dialog.dismiss();
			}
		});

		// Buy Chips closes the dialog and then starts the Store activity again, with the slide-in
		// animation.
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
				soundPlayer.playButtonClick();
				Intent intent=new Intent(getApplicationContext(), Store.class);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
			}
		});

		if (!isFinishing())
			dialog.show();

	}

	/**
	 * Static so that code outside this instance can post to it; onResume copies it into
	 * scaler.handler and onDestroy clears it.
	 */
	public static Handler finishHandler;

	private void initHandler() {
		// Created on the UI thread in onCreate, so messages are handled on that thread's looper.
		finishHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				switch (message.what) {

				// request to close the store screen
				case 2009:
					// The isFinishing check avoids finishing and disposing twice when a close is
					// already under way.
					if (!isFinishing()) {
						finish();
						overridePendingTransition(R.anim.none,
								R.anim.to_lefttoright);
						billingHelper.dispose();
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler's own handleMessage run as well, and that does
				// nothing here.
				return false;
			}
		});
	}

	private void onDialogClosed() {		
		 
	}

	/**
	 * Looks up the header and tile views, sets the header fonts and the current chip count, and
	 * wires the tile and close clicks. It then calls layoutViews, which needs itemFrames filled
	 * first.
	 */
	private void initViews() {

		mainFrame = (FrameLayout) this.findViewById(R.id.main_frame);
		titleView = (TextView) this.findViewById(R.id.title);
		closeButton = (ImageView) this.findViewById(R.id.close);
		lineView = (ImageView) this.findViewById(R.id.line);
		chipsText = (TextView) this.findViewById(R.id.chips_text);
		chipsLayout = (LinearLayout) this.findViewById(R.id.my_chips_linear);
		chipsIconView = (ImageView) this.findViewById(R.id.chips_icon);
		offerWallIcon=(ImageView) this.findViewById(R.id.offerWall);
	
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler
				.scaleFloat(45));
		chipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler
				.scaleFloat(35));
		titleView.setTypeface(FontHelper.typeface);
		chipsText.setTypeface(FontHelper.typeface);
		chipsText.setText(""
				+ scaler.formatNumber(PreferenceManager.getChips()));

		background1 = (ImageView) this.findViewById(R.id.imgbg);
		chipsLabel1 = (TextView) this.findViewById(R.id.txt_title1);
		chipsShadow1 = (TextView) this.findViewById(R.id.txt_title10);
		chipsIcon1 = (ImageView) this.findViewById(R.id.imgchips1);
		removeAdsIcon1 = (ImageView) this.findViewById(R.id.imgRemovead1);

		background2 = (ImageView) this.findViewById(R.id.imgbg2);
		chipsLabel2 = (TextView) this.findViewById(R.id.txt_title2);
		chipsShadow2 = (TextView) this.findViewById(R.id.txt_title20);
		chipsIcon2 = (ImageView) this.findViewById(R.id.imgchips2);
		removeAdsIcon2 = (ImageView) this.findViewById(R.id.imgRemovead2);

		background3 = (ImageView) this.findViewById(R.id.imgbg3);
		chipsLabel3 = (TextView) this.findViewById(R.id.txt_title3);
		chipsShadow3 = (TextView) this.findViewById(R.id.txt_title30);
		chipsIcon3 = (ImageView) this.findViewById(R.id.imgchips3);

		background4 = (ImageView) this.findViewById(R.id.imgbg4);
		chipsLabel4 = (TextView) this.findViewById(R.id.txt_title4);
		chipsShadow4 = (TextView) this.findViewById(R.id.txt_title40);
		chipsIcon4 = (ImageView) this.findViewById(R.id.imgchips4);

		background5 = (ImageView) this.findViewById(R.id.imgbg5);
		chipsLabel5 = (TextView) this.findViewById(R.id.txt_title5);
		chipsShadow5 = (TextView) this.findViewById(R.id.txt_title50);
		chipsIcon5 = (ImageView) this.findViewById(R.id.imgchips5);
		removeAdsIcon3 = (ImageView) this.findViewById(R.id.imgRemovead3);

		// Resolves ids by name, frm_1 to frm_5, so itemFrames[0] is frm_1 and pairs with
		// skuIds[0]; each of these names must exist in the store layout.
		for (int i = 0; i < itemFrames.length; i++) {
			int id = getResources().getIdentifier("frm_" + (i + 1), "id",
					getPackageName());
			itemFrames[i] = (FrameLayout) this.findViewById(id);
			itemFrames[i].setOnClickListener(this);
		}

		layoutViews();

		// Close only finishes with the exit animation; onDestroy later unbinds and drops the
		// billing references.
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				soundPlayer.playButtonClick();
				Store.this.finish();
				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
		});

	}

	/**
	 * Sizes every view in the store against a 1280x720 reference. Widths scale by screen width /
	 * 1280 and heights by screen height / 720, and most images derive their height from their
	 * width to keep the aspect ratio. It also fills priceViews, sets label text and fonts, starts
	 * the offer icon animation and fills itemIndexes.
	 */
	@SuppressLint("WrongViewCast")
	private void layoutViews() {
		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		// The close button is 84:83 at the top right. At 1920x1080 it is 126 x 124 with 15 px
		// margins, and that top margin is reused below as the shared margin.
		int w = width * 84 / 1280;
		int h = w * 83 / 84;
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h,
				Gravity.RIGHT | Gravity.TOP);
		lp.rightMargin = width * 10 / 1280;
		lp.topMargin = height * 10 / 720;
		closeButton.setLayoutParams(lp);
		int margin = lp.topMargin;

		View listFrm = this.findViewById(R.id.listfrm);
		LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) listFrm
				.getLayoutParams();
		ll.topMargin = height * 15 / 720;

		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.CENTER);

		titleView.setLayoutParams(flp);

		// The chip icon is square, 30/1280 of width; its width is kept as smallMargin for the
		// offer icon's left margin.
		w = width * 30 / 1280;
		h = w * 30 / 30;
		int smallMargin = w;
		LinearLayout.LayoutParams chipsIconParams = new LinearLayout.LayoutParams(w, h);
		chipsIconParams.rightMargin = w / 2;
		chipsIconView.setLayoutParams(chipsIconParams);

		flp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER);
		flp.topMargin = margin;
		chipsLayout.setLayoutParams(flp);

		// Divider at 850:18, for example 1275 x 27 at 1920 width.
		w = width * 850 / 1280;
		h = w * 18 / 850;
		flp = new FrameLayout.LayoutParams(w, h,
				Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		flp.topMargin = margin;
		lineView.setLayoutParams(flp);

		// Runs a fixed five iterations to match buyButtonIds. Each price view gets 165:60, for
		// example 247 x 89 at 1920 width with a 75 px bottom margin at 1080 height, and is
		// registered with this activity's onClick.
		for (int i = 0; i < 5; i++) {
			priceViews[i] = (TextView) this.findViewById(buyButtonIds[i]);
			LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) priceViews[i]
					.getLayoutParams();			
			w = width * 165 / 1280;
			h = w * 60 / 165;
			llp.width = w;
			llp.height = h;
			llp.gravity = Gravity.CENTER_HORIZONTAL;
			llp.bottomMargin = height * 50 / 720;
			priceViews[i].setText("" + prices[i]);
			priceViews[i].setOnClickListener(this);
			priceViews[i].setTypeface(fontProvider.typeface, Typeface.BOLD);
			priceViews[i].setTextSize(TypedValue.COMPLEX_UNIT_PX,
					scaler.scaleFloat(32));
		}

		int leftMargin = smallMargin;

		FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) offerWallIcon
				.getLayoutParams();
		
		w = width * 171 / 1280;
		h = w * 129 / 171;
		fl.width = w;
		fl.height = h;
		fl.gravity = Gravity.LEFT | Gravity.TOP;
		fl.topMargin = height * 30 / 720;
		fl.leftMargin = leftMargin;
		offerWallIcon.setOnClickListener(this);

		// Every tile is 275/1280 of width, 412 px at 1920. itemFrames[1] also gets a 20/1280
		// margin on both sides, and itemFrames[4] gets it on the left.
		int fw=width * 275 / 1280;

		LinearLayout.LayoutParams frm_params = (LinearLayout.LayoutParams) itemFrames[0]
				.getLayoutParams();
		frm_params.width = fw;

		FrameLayout.LayoutParams bg_params = (FrameLayout.LayoutParams) background1
				.getLayoutParams();
		// Tile background is 250/1280 wide with a 221:280 shape, for example 375 x 475 at 1920
		// width; the same size goes to all five backgrounds.
		int bgWidth = width * 250 / 1280;
		int bgHeight = bgWidth * 280 / 221;
		bg_params.width = bgWidth;
		bg_params.height = bgHeight;
		bg_params.gravity = Gravity.CENTER;

		LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) chipsLabel1
				.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * 140 / 720;

		labelParams = (LinearLayout.LayoutParams) chipsShadow1
				.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		// The negative top margin pulls the shadow label up over the main label; -40/720 of height
		// is -60 px at 1080.
		labelParams.topMargin = height * -40 / 720;

		LinearLayout.LayoutParams chips_icon_params = (LinearLayout.LayoutParams) chipsIcon1
				.getLayoutParams();
		chips_icon_params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.gravity = Gravity.CENTER_HORIZONTAL;

		FrameLayout.LayoutParams removead_params = (FrameLayout.LayoutParams) removeAdsIcon1
				.getLayoutParams();
		// The remove-ads badge is 198:62, and the size is reused for all three badges; the first
		// badge sits 20/720 from the top and the other two sit 25/720.
		int adWidth = width * 198 / 1280;
		int adHeight = adWidth * 62 / 198;
		removead_params.width = adWidth;
		removead_params.height = adHeight;
		removead_params.gravity = Gravity.LEFT | Gravity.TOP;
		removead_params.topMargin = height * 20 / 720;

		frm_params = (LinearLayout.LayoutParams) itemFrames[1].getLayoutParams();
		frm_params.width = fw;

		int margins = width * 20 / 1280;

		frm_params.leftMargin = margins;
		frm_params.rightMargin = margins;

		bg_params = (FrameLayout.LayoutParams) background2.getLayoutParams();
		bg_params.width = bgWidth;
		bg_params.height = bgHeight;
		bg_params.gravity = Gravity.CENTER;

		labelParams = (LinearLayout.LayoutParams) chipsLabel2.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * 140 / 720;

		labelParams = (LinearLayout.LayoutParams) chipsShadow2.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * -40 / 720;

		chips_icon_params = (LinearLayout.LayoutParams) chipsIcon2.getLayoutParams();
		chips_icon_params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.gravity = Gravity.CENTER_HORIZONTAL;

		removead_params = (FrameLayout.LayoutParams) removeAdsIcon2
				.getLayoutParams();
		removead_params.width = adWidth;
		removead_params.height = adHeight;
		removead_params.gravity = Gravity.LEFT | Gravity.TOP;
		int adTopMargin = height * 25 / 720;
		removead_params.topMargin = adTopMargin;

		frm_params = (LinearLayout.LayoutParams) itemFrames[2].getLayoutParams();
		frm_params.width = fw;

		bg_params = (FrameLayout.LayoutParams) background3.getLayoutParams();
		bg_params.width = bgWidth;
		bg_params.height = bgHeight;
		bg_params.gravity = Gravity.CENTER;

		labelParams = (LinearLayout.LayoutParams) chipsLabel3.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * 140 / 720;

		labelParams = (LinearLayout.LayoutParams) chipsShadow3.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * -40 / 720;

		chips_icon_params = (LinearLayout.LayoutParams) chipsIcon3.getLayoutParams();
		chips_icon_params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.gravity = Gravity.CENTER_HORIZONTAL;

		frm_params = (LinearLayout.LayoutParams) itemFrames[3].getLayoutParams();
		frm_params.width = fw;

		bg_params = (FrameLayout.LayoutParams) background4.getLayoutParams();
		bg_params.width = bgWidth;
		bg_params.height = bgHeight;
		bg_params.gravity = Gravity.CENTER;

		labelParams = (LinearLayout.LayoutParams) chipsLabel4.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		// Tiles 4 and 5 place their labels higher, at 60/720 instead of 140/720.
		labelParams.topMargin = height * 60 / 720;

		labelParams = (LinearLayout.LayoutParams) chipsShadow4.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * -40 / 720;

		chips_icon_params = (LinearLayout.LayoutParams) chipsIcon4.getLayoutParams();
		chips_icon_params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		chips_icon_params.gravity = Gravity.CENTER_HORIZONTAL;
		frm_params = (LinearLayout.LayoutParams) itemFrames[4]
				.getLayoutParams();
		frm_params.width = fw;
		frm_params.leftMargin = margins;

		bg_params = (FrameLayout.LayoutParams) background5.getLayoutParams();
		bg_params.width = bgWidth;
		bg_params.height = bgHeight;
		bg_params.gravity = Gravity.CENTER;

		labelParams = (LinearLayout.LayoutParams) chipsLabel5
				.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * 60 / 720;

		labelParams = (LinearLayout.LayoutParams) chipsShadow5
				.getLayoutParams();
		labelParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelParams.topMargin = height * 7 / 720;

		FrameLayout.LayoutParams chips_params5 = (FrameLayout.LayoutParams) chipsIcon5
				.getLayoutParams();
		// The last tile's chip icon has a fixed 120:100 size and sits 80/720 down, unlike the
		// wrap-content icons of the first four tiles.
		w = width * 120 / 1280;
		h = w * 100 / 120;
		chips_params5.width = w;
		chips_params5.height = h;
		chips_params5.gravity = Gravity.CENTER_HORIZONTAL;
		chips_params5.topMargin = height * 80 / 720;

		removead_params = (FrameLayout.LayoutParams) removeAdsIcon3
				.getLayoutParams();
		removead_params.width = adWidth;
		removead_params.height = adHeight;
		removead_params.gravity = Gravity.LEFT | Gravity.TOP;
		removead_params.topMargin = adTopMargin;

		// Overrides the loop's settings for the fifth price view with a 35/720 top margin; the
		// bottom margin set in the loop stays.
		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) priceViews[4].getLayoutParams();
		w = width * 165 / 1280;
		h = w * 60 / 165;
		llp.width = w;
		llp.height = h;
		llp.topMargin = height * 35 / 720;
		llp.gravity = Gravity.CENTER_HORIZONTAL;

		// Tiles 1 to 4 show their chip counts through the scaler's number format; tile 5 has no
		// count, and its shadow label is hidden.
		chipsShadow1.setText("" + scaler.numberFormat.format(chipAmounts[0]));
		chipsShadow2.setText("" + scaler.numberFormat.format(chipAmounts[1]));
		chipsShadow3.setText("" + scaler.numberFormat.format(chipAmounts[2]));
		chipsShadow4.setText("" + scaler.numberFormat.format(chipAmounts[3]));
		chipsShadow5.setText("");

		chipsLabel1.setText("" + scaler.numberFormat.format(chipAmounts[0]));
		chipsLabel2.setText("" + scaler.numberFormat.format(chipAmounts[1]));
		chipsLabel3.setText("" + scaler.numberFormat.format(chipAmounts[2]));
		chipsLabel4.setText("" + scaler.numberFormat.format(chipAmounts[3]));
		chipsShadow5.setVisibility(View.GONE);

		chipsLabel1.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsLabel2.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsLabel3.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsLabel4.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsLabel5.setTypeface(fontProvider.typeface, Typeface.BOLD);

		chipsShadow1.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsShadow2.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsShadow3.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsShadow4.setTypeface(fontProvider.typeface, Typeface.BOLD);
		chipsShadow5.setTypeface(fontProvider.typeface, Typeface.BOLD);

		chipsLabel1.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(27));
		chipsLabel2.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(27));
		chipsLabel3.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(27));
		chipsLabel4.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(27));
		chipsLabel5.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleFloat(27));
		
		
		// The heartbeat animation on the offer icon starts as soon as layout runs.
		heartbeatAnimation = AnimationUtils.loadAnimation(
			    getApplicationContext(), R.anim.heartbeat);
		offerWallIcon.startAnimation(heartbeatAnimation);
		
		
		
		// itemIndexes[i] is the string form of i, passed on by the purchase listener.
		itemIndexes = new String[5];
		itemIndexes[0] = "0";
		itemIndexes[1] = "1";
		itemIndexes[2] = "2";
		itemIndexes[3] = "3";
		itemIndexes[4] = "4";
	}


	/**
	 * Sends a new message to DashBoard.mainHandler; nothing happens when that handler is null.
	 */
	private void notifyDashboard() {
		Message msg = new Message();
		// tells the dashboard that the chip count changed
		msg.what = 1033;
		if (DashBoard.mainHandler != null)
			DashBoard.mainHandler.sendMessage(msg);
	}

	/**
	 * Holds the last getSkuDetails response and is replaced on each query.
	 */
	Bundle skuDetailsBundle = new Bundle();

	

	/**
	 * Binds to the billing service for price lookups, then separately creates IabHelper with the
	 * key from resources and starts its setup; billingConnection must already exist. When setup
	 * finishes, the loader is dismissed on both success and failure, and a successful setup
	 * queries inventory so that owned chip packs get consumed.
	 */
	private void setupBilling() {
		Intent intent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		// Setting the package makes the bind intent explicit, which newer Android versions require
		// for binding to a service.
		intent.setPackage("com.android.vending");
		bindService(intent, billingConnection, Context.BIND_AUTO_CREATE);

		Log.d(logTag, "Creating IAB helper");

		String b64EncodedKey = getResources().getString(R.string.inapp_key);

		billingHelper = new IabHelper(this, b64EncodedKey);

		billingHelper.enableDebugLogging(true);

		Log.d(logTag, "Starting setup.");
		billingHelper
				.startSetup(new IabHelper.OnIabSetupFinishedListener() {
					@Override
					public void onIabSetupFinished(IabResult result) {
						if (!result.isSuccess()) {
							showError("Problem setting up in-app billing: "
									+ result);
							loader.dismiss();
							return;
						}

						// An exception from the inventory query is reported through showError
						// instead of propagating.
						try {
							loader.dismiss();
						 
							billingHelper.queryInventoryAsync(mGotInventoryListener);
						} catch (Exception e) {
							showError("Problem setting up In-App Billing");
						}
					}
				});
	}

	/**
	 * Builds the connection callbacks used by bindService. On connect it stores the service
	 * interface and queries details for all product ids, lowercased. On disconnect it clears
	 * billingService, so onDestroy skips unbinding.
	 */
	private void createServiceConnection() {
		billingConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				System.out.println("SKU onServiceDisconnected");
				billingService = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {

				billingService = IInAppBillingService.Stub
						.asInterface(service);
				System.out.println("SKU onServiceConnected");
				ArrayList<String> sku_list = new ArrayList<String>();
				for (int i = 0; i < skuIds.length; i++) {
					sku_list.add(skuIds[i].toLowerCase());
				}

				Bundle querySkuBundle = new Bundle();
				querySkuBundle.putStringArrayList("ITEM_ID_LIST", sku_list);
				querySkuDetails(querySkuBundle);
				System.out.println("SKU onServiceConnected1111");

			}

		};
	}


	/**
	 * Shown in onCreate and again after a purchase; dismissed when billing setup finishes and in
	 * onPurchaseComplete.
	 */
	ProgressHelper loader;

	/**
	 * Order matters here. fontProvider, soundPlayer and loader are created before initViews uses
	 * them. The loader stays up until IabHelper setup finishes. createServiceConnection runs
	 * before setupBilling binds with its result.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store);
		adsRemoved = PreferenceManager.isRemoveAdPurchased();		
		scaler.logEvent("BUYCHIPS", "ONCREATE","SCREEN START");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// onTrimMemory and ComponentCallbacks2 arrived in API 14, hence the version check; the
		// activity calls its own handler before building the screen.
		try {
			if (Build.VERSION.SDK_INT >= 14)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW);
		} catch (Exception e) {
			e.printStackTrace();
		}

		fontProvider = new FontHelper(this);
		soundPlayer = SoundPlayer.getInstance(getApplicationContext());
		loader = new ProgressHelper(this);
		loader.show();
		initViews();
 
		Settings.Secure.getString(this.getApplicationContext()
				.getContentResolver(), Settings.Secure.ANDROID_ID);
		initHandler();
		// Billing setup errors are printed, and the screen stays usable with the fallback prices.
		try {
			createServiceConnection();
			setupBilling();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Clears the static finishHandler, unbinds only while the service is still connected, drops
	 * billingHelper and clears large drawables. Drawable clearing swallows its own errors, and the
	 * gc and trim-memory steps run even if an earlier step throws.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			finishHandler = null;

			if (billingService != null)
				unbindService(billingConnection);

			billingHelper = null;

			try {
				findViewById(R.id.main_frame)
						.setBackgroundResource(0);
				closeButton.setImageResource(0);
				lineView.setBackgroundResource(0);
				chipsIconView.setBackgroundResource(0);
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.gc();		
		try {
			if (Build.VERSION.SDK_INT >= 14)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Refreshes the chip count each time the screen returns, and republishes finishHandler through
	 * scaler.handler so that the close message reaches this instance.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		scaler.handler = finishHandler;
		chipsText.setText(""	+ PreferenceManager.formatNumberWithCommas(""+ PreferenceManager.getChips()));

	}

	/**
	 * Signals UI_HIDDEN to this activity's own onTrimMemory and requests a garbage collection.
	 */
	@Override
	public void onStop() {
		super.onStop();
		try {
			if (Build.VERSION.SDK_INT >= 14)
				onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
	}


	/**
	 * Handles the result of consumeAsync for chip packs: success only logs, and failure shows an
	 * error alert. Chips are added before consumption, on the purchase path, so this listener does
	 * not change balances.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			
			if(result!=null)
			{
				Logger.log("YYYYYYYYY mConsumeFinishedListener " + result); 
			}			
			
			
			if (result.isSuccess()) {				
				System.out.println("consume success");
				Logger.log("YYYYYYYYY mConsumeFinishedListener 111"); 
			} else {
				showError("Error while consuming: " + result);
				Logger.log("YYYYYYYYY mConsumeFinishedListener ERROR"); 
			}
		 
		}
	};

	/**
	 * Runs after setup's inventory query. It walks skuIds in order and stops at the first owned
	 * item, consuming it unless it is the remove-ads item, which stays owned. For example, if
	 * callbreak2 and callbreak1 are both owned, only callbreak2 at index 2 is consumed on this
	 * pass. A failed query shows an error; exceptions inside the loop are only logged.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		@Override
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {
			if (result != null && result.isFailure()) {
				showError("Failed to query inventory: " + result);
				return;
			}
			Logger.log(billingHelper==null?">>> wwww mHalper is null":">>>> wwww mHalper is not null");				
					
			Logger.log(inventory==null?">>>>>>??????????==INVENTORY::::is null ::"+inventory:">>>>>>??????????==INVENTORY: is not null:::"+inventory);
			try{
				for (int i = 0; i < skuIds.length; i++) {
					String tikTak = skuIds[i];
					Logger.log(">>>>>>  sku = " + tikTak);
		 			if (inventory.hasPurchase(tikTak)) {
		 				Log.d("TAG", ">>>>>>>>>>>>     We have gas. Consuming it.");
						Logger.log(">>>>>>  sku in if condition = " + tikTak); 			 				 			
						// the remove-ads item stays owned, chip packs are consumed
						if (!tikTak.equals(skuIds[4]))
							billingHelper.consumeAsync(inventory.getPurchase(tikTak),mConsumeFinishedListener);
						break;
					}
				}
			}
			catch (Exception e) {
				Logger.log(">>>>>> exception  @ mGotInventoryListener ::" + e.toString());
				Logger.log(">>>>>>??????????==INVENTORY RESULT::::is null ::"+result);		
			 }
						 
		 
		}
	};
 
	/**
	 * Receives the result of launchPurchaseFlow through handleActivityResult. On failure it shows
	 * the cancel dialog, or a generic error when count equals 7. On success it finds the index of
	 * the bought id and records it with grantChips. It then reports it to onPurchaseComplete with
	 * the developer payload, or with the purchase token when the payload is null or empty, and
	 * consumes chip packs so they can be bought again.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		
		int count;

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {			 
			if(result!=null)
			{
				Logger.log("YYYYYYYYY:: "+result); 
			}		
			else
				Logger.log("YYYYYYYYY IS NULL ");

			if (result.isFailure()) {
				
				if (count == 7) {					
					showError("There is some problem purchasing this pack");
				} else {
					onPurchaseCancelled("Error purchasing: " + result);
				}
				return;
			}
			Logger.log("YYYYYYYYY 11111111"); 
			for (int i = 0; i < skuIds.length; i++) {
				String tikTak = skuIds[i];
				// Case-insensitive match, so sku CALLBREAK1 still maps to index 3; an id that is
				// not in skuIds grants nothing.
				if (purchase.getSku().toString().equalsIgnoreCase(tikTak)) {
					Logger.log("YYYYYYYYY 22222222222 "); 
					grantChips(i);
					try {

						// Shows the loader again; onPurchaseComplete dismisses it straight away.
						loader.show();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					String devKey = purchase.getDeveloperPayload();

					if (devKey != null && !devKey.equals(""))
						onPurchaseComplete(devKey, itemIndexes[i], purchase, i);
					else
						onPurchaseComplete(purchase.getToken(), itemIndexes[i],
								purchase, i);

					// The remove-ads item is left owned so that it cannot be bought again; all
					// chip packs are consumed.
					if (!tikTak.equals(skuIds[4]))
						billingHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					break;

				}
			}

		}
	};

	/**
	 * Prefixes the text with "Error: " and shows it in a plain alert.
	 */
	void showError(String message) {
		showAlert("Error: " + message);
	}


	
	
	/**
	 * Applies a finished purchase. Indexes 0, 1 and 4 set the remove-ads flag. Any selectedChips
	 * other than chipAmounts[4] is added to the stored balance, and the dashboard is told. For
	 * example, tapping and buying index 1 adds 1,500,000 chips, removes ads and shows the default
	 * success text.
	 */
	public void onPurchaseComplete(final String orderId, String id,final Purchase purchase, final int purchaseIndex) {
		
		
		  purchasedIndex = purchaseIndex;
		loader.dismiss();
		if (purchaseIndex != 2 && purchaseIndex != 3) {
			PreferenceManager.setRemoveAdPurchased(true);
			
			// Index 4 also sets the restore flag, the same flag ChipsAdapter sets when the pack is
			// already owned.
			if(purchaseIndex == 4){
				PreferenceManager.setRestoreBtnClicked(true);
			}
			Logger.log(">>>>>    remove ads true");
			adsRemoved = true;
		}

		// Example: a balance of 20,000 plus selectedChips of 500,000 from index 2 stores 520,000.
		long coins = PreferenceManager.getChips();		
		if (selectedChips != chipAmounts[4]) {
			coins += selectedChips;
			PreferenceManager.setChips(coins);
			notifyDashboard();
		}

		// Remove-ads is recognised by amount: a selectedChips equal to chipAmounts[4] (50,000)
		// gets its own message and adds no chips.
		if (selectedChips == chipAmounts[4]) {
			showMessageDialog(true, "Ads removed successfully");
			notifyDashboard();
		} else
			showMessageDialog(true, "");

		 
		Logger.log(">>>>> my chips ...after addded.." + PreferenceManager.getChips());
	}
	
	

	/**
	 * Shows the failure dialog and logs the reason; no preference state changes.
	 */
	void onPurchaseCancelled(String message) {		
		showPurchaseDialog(false);
		Logger.log("Purchase Cancel:: " + message);
	}

	/**
	 * A platform AlertDialog with one OK button; it is not shown while the activity is finishing,
	 * to avoid showing on a closing window.
	 */
	void showAlert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(
				this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		if (!isFinishing()) {
			bld.create().show();
		}
	}

	/**
	 * IabHelper gets the first look. It returns true when the result belongs to its purchase flow
	 * and then calls the listener given to launchPurchaseFlow; otherwise the result goes to the
	 * default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (billingHelper.handleActivityResult(requestCode, resultCode, data)) {

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a null manager or a null list counts
	 * as offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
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
	 * Shared handler for the tile frames, price views and offer icon. The loop finds the index i
	 * where either the price view or the tile is the clicked view, so both open the same item.
	 * Offline taps get a No Internet dialog, and a remove-ads tap after that pack was bought gets
	 * an already-purchased message instead of a purchase.
	 */
	@Override
	public void onClick(View v) {
		// The offer icon only logs.
		if (v == offerWallIcon) {
			Logger.log(">>>>>...offer  onClick");
		} else {
			for (int i = 0; i < priceViews.length; i++) {
				if (v == priceViews[i] || v == itemFrames[i]) {

					soundPlayer.playButtonClick();

					String sku = "";
					if (i == 0)
						sku = skuIds[0];
					else if (i == 1) {
						sku = skuIds[1];
					} else if (i == 2) {
						sku = skuIds[2];
					} else if (i == 3) {
						sku = skuIds[3];

					} else if (i == 4) {
						sku = skuIds[4];
					}
					
					// Stored before the network check so that onPurchaseComplete knows how many
					// chips to add.
					selectedChips = chipAmounts[i];

					if (isOnline()) {

						if (i == 4 && PreferenceManager.isRemoveAdPackPurchased()) {
							showBuyDialog(false, "You have Already purchase this package\nPlease restore game", "Message");
							return;
						} else {
							scaler.logEvent("BUYCHIPS", "PRICECLICK",chipAmounts[i]+"");
							try {
								if (billingHelper != null) {
									Logger.log(">>>>>   purchased clicked...helper not null ");
									billingHelper.launchPurchaseFlow(Store.this,	sku, purchaseRequestCode, mPurchaseFinishedListener);
								} else {
									Logger.log(">>>>>   purchased clicked...but helper is null");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} else
						showBuyDialog(false, "Please check your Internet Connection.", "No Internet");

				}
				

			}
		}

	}

}
