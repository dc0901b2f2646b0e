/*
 * Shows a non-cancelable, transparent loading dialog with a message and an animated image, and
 * hides it again. Each show call first hides any earlier dialog and then builds a fresh one, so
 * only the latest dialog is referenced, and hide stops the image animation before dismissing.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnobex.callbreak.R;

public class ProgressDialogHelper
{
	Activity activity;
	private Dialog dialog;
	ScreenConfig settings;
	Context context;
	ImageView progressImage;
	TextView loadingText;
	String text;

	public ProgressDialogHelper(Context ctx,Activity hostActivity)
	{


		this.context=ctx;
		settings=ScreenConfig.getInstance();
		this.activity=hostActivity;

	}

	/**
	 * Does nothing before show has created a dialog or while it isn't showing; any exception from
	 * clearing the animation or dismissing is swallowed, so this can be called at any time.
	 */
	public void hide()
	{
		try
		{
			if (dialog != null && dialog.isShowing())
			{
				if (progressImage.getAnimation() != null)
				{
					progressImage.clearAnimation();
				}

				dialog.dismiss();
			}
		}
		catch (Exception e)
		{

		}

	}

	public void show(String text)


	{
		// Dismisses the previous dialog first; without this the field would be overwritten and
		// that dialog could no longer be hidden.
		hide();
		this.text=text;
		
		dialog = new Dialog(context, R.style.Theme_Transparent);
		
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

		
		LayoutInflater inflater = activity.getLayoutInflater();

		View v = inflater.inflate(R.layout.progress, null, false);

		progressImage=(ImageView)v.findViewById(R.id.progessimg);
		
		loadingText=(TextView)v.findViewById(R.id.tvLodingText);
		

		loadingText.setText(this.text);
		
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, settings.scaleWidth(30));
		loadingText.setTypeface(settings.typeface, Typeface.BOLD);
		// Edits the image's existing layout params in place before setContentView, so the 100 by
		// 100 base size, passed through ScreenConfig scaling, applies once the view is laid out.
		LinearLayout.LayoutParams loadingLayoutParams =  (LinearLayout.LayoutParams) v.findViewById(R.id.progessimg).getLayoutParams();
		loadingLayoutParams.width=settings.scaleWidth(100);
		loadingLayoutParams.height=settings.scaleHeight(100);
		
		
		Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.progress);

		// A linear interpolator keeps the animation at a constant rate instead of easing in and
		// out.
		animation.setInterpolator(new LinearInterpolator());

		progressImage.startAnimation(animation);

		dialog.setContentView(v);


		dialog.setCancelable(false);
		
		
		try
		{
			dialog.show();			
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}


		
	}





}
