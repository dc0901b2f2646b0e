/*
 * List adapter that shows each share target as a row inflated from R.layout.share. Each row
 * carries the target app's label and icon, taken from its ResolveInfo, and the label, tick and
 * icon are sized through ScreenConfig scaling.
 */
package com.velnobex.callbreak;

import android.app.Activity;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.ScreenConfig;

public class ShareAdapter extends ArrayAdapter
{
	Activity activity;
	int resourceId;
	/**
	 * Must hold ResolveInfo objects, because getView casts each entry without a check.
	 */
	Object[] items;
	ScreenConfig appState = ScreenConfig.getInstance();

	public ShareAdapter(Activity theActivity, int textResourceId, Object[] theItems)
	{
		super(theActivity, textResourceId, theItems);
		activity = theActivity;
		items = theItems;
		resourceId = textResourceId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = activity.getLayoutInflater().inflate(R.layout.share, null);
		
		TextView textview = (TextView) view.findViewById(R.id.textadaptermm);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleByWidth(28));
		textview.setTypeface(appState.typeface, Typeface.BOLD);
		// The label and icon come from the target's applicationInfo, so two targets from the same
		// app show the same name and icon.
		textview.setText(((ResolveInfo)items[position]).activityInfo.applicationInfo.loadLabel(activity.getPackageManager()).toString());
		
		ImageView imageview = (ImageView)view.findViewById(R.id.logomm);
		ImageView tick = (ImageView) view.findViewById(R.id.Colledcted);
		// The tick image is hidden in every row.
		tick.setVisibility(View.INVISIBLE);
		imageview.setImageDrawable(((ResolveInfo) items[position]).activityInfo.applicationInfo.loadIcon(activity.getPackageManager()));
		FrameLayout.LayoutParams viewParams = (FrameLayout.LayoutParams) view.findViewById(R.id.textadaptermm).getLayoutParams();
		viewParams.width = appState.scaleByWidth(400);
		viewParams.leftMargin = appState.scaleByWidth(150);
		// Tick width and margin are scaled by width, but its height is scaled by screen height.
		viewParams = (FrameLayout.LayoutParams) view.findViewById(R.id.Colledcted).getLayoutParams();
		viewParams.width = appState.scaleByWidth(30);
		viewParams.height =appState.scaleByHeight(35);
		viewParams.rightMargin = appState.scaleByWidth(20);
		viewParams = (FrameLayout.LayoutParams) view.findViewById(R.id.logomm).getLayoutParams();
		viewParams.leftMargin = appState.scaleByWidth(10);		
		return view;
	}

}
