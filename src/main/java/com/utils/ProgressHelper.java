/*
 * Manages one loading dialog per activity, built once in the constructor and then shown and
 * dismissed repeatedly. The constructor sizes a frame-animated loader image and a hidden label;
 * show starts the frame animation after showing, and dismiss closes the dialog only while its host
 * activity is still usable.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnobex.callbreak.R;

public class ProgressHelper {

	Dialog dialog;
	AnimationDrawable frameAnimation;
	ScreenConfig settings;
	ImageView loaderImage;
	TextView loadingText;
	Typeface typeface;
	Activity activity;

	public ProgressHelper(Activity activity) {
		
		this.activity = activity;
		this.settings = ScreenConfig.getInstance();

		try
		{
			// Everything below sits in one try, so a missing font asset or layout view leaves the
			// later fields unset and the error is only printed.
			typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/FaberSansPro75reduced.ttf");

			Logger.log(">>>>>> here we r defining loader...........");
			
			dialog = new Dialog(activity, R.style.Theme_Transparent);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.progress_loader);
			loaderImage = (ImageView) dialog.findViewById(R.id.loader_image);
			loadingText = (TextView) dialog.findViewById(R.id.loading_text);

			loadingText.setVisibility(View.GONE);

			loadingText.setTypeface(typeface);

			dialog.setCancelable(false);

			
			
			//setting loader image position
			
			int width = 286*settings.screenWidth/1280;
			// Width takes 286 of every 1280 screen pixels and height keeps the 286:113 ratio; a
			// 1920 pixel wide screen gives 429 by 169 (48477 / 286, truncated).
			int height = width * 113 / 286;
			FrameLayout.LayoutParams loaderImageParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
			// Equal negative top and bottom margins, 57 pixels on a 1080 pixel high screen, move
			// the image up and the text down from the shared centre by the same amount.
			loaderImageParams.topMargin = -(38 * settings.screenHeight / 720);
			loaderImage.setLayoutParams(loaderImageParams);
			
			
			FrameLayout.LayoutParams loadingTextParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
			loadingTextParams.bottomMargin = -(38 * settings.screenHeight / 720);
			loadingText.setLayoutParams(loadingTextParams);

			
			  // Requires the loader image background to be an AnimationDrawable; otherwise the
			  // cast throws and the catch below prints it.
			  frameAnimation = (AnimationDrawable) loaderImage.getBackground();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		

	}
	public void show() {
		String string;
		try
		{

			if(dialog != null)
			{
				Logger.log("www Dialog not Null");

				if(!dialog.isShowing())
				{
					Logger.log("www Dialog not SHOWING");
					try
					{
						Logger.log("www Dialog SHOW ");
						StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
						for (int i = 0; i < stackTrace.length; i++)
						{
							Logger.log("wwwwww SHOWWWWWWWWWWWWWW::::::::::::::::: "+i+" : "+stackTrace[i].toString());
						}

						loadingText.setVisibility(View.GONE);
						dialog.show();
					}
					catch(Exception e){}
					
					// Runs even when dialog.show threw above, since that exception is swallowed;
					// the drawable is fetched again if the constructor never stored it.
					if(frameAnimation == null)
					frameAnimation = (AnimationDrawable) loaderImage.getBackground();
					frameAnimation.start();
					return;
				}
				else
				string = "www Dialog SHOW";
			}
			else
			string = "www Dialog nUll";
			
			Logger.log(string);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void dismiss() 
	{
		
		// Unwraps the dialog's themed context to the context it was created with; dialog must be
		// non-null here, because nothing checks it.
		Context contextActivity = ((ContextWrapper) dialog.getContext()).getBaseContext();
		if (contextActivity instanceof Activity)
		{
			// Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
			// check isFinishing alone.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
			{
				if (!((Activity) contextActivity).isFinishing() && !((Activity) contextActivity).isDestroyed()) 
				{
					if(dialog.isShowing())
					try
					{
						StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
						for (int i = 0; i < stackTrace.length; i++) 
						{
							

						}
						dialog.dismiss();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				if (!((Activity) contextActivity).isFinishing())
				{
					if(dialog.isShowing())
					try
					{
						dialog.dismiss();
					}
					catch(Exception e){e.printStackTrace();}
				}
			}
		}
		else
		{
			try
			{
				if(dialog.isShowing())
				dialog.dismiss();
			}
			catch(Exception e){e.printStackTrace();}
		}
	}

}
