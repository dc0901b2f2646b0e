/*
 * Fragment that shows one help page's title and description, taken from a list of string maps
 * keyed "TITLE" and "DESC". newInstance puts the page index and the list into the arguments, and
 * also sets the static list, FontHelper and ScreenConfig. onCreate reads the index and list back.
 * onCreateView inflates the layout, sizes and styles the two text views, then fills them. Because
 * the list and helpers are static, all instances share them.
 */
package com.velnobex.callbreak.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnobex.callbreak.R;
import com.utils.FontHelper;
import com.utils.ScreenConfig;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpPage extends Fragment {

	private static ArrayList<HashMap<String, String>> pages;
	private TextView titleView;
	private TextView descView;
	private int pageIndex;
	private static FontHelper fontHelper;
	private static ScreenConfig scaler;

	/**
	 * A FontHelper is built from the host context here; bindViews later reads the static
	 * FontHelper.typeface.
	 */
	public static HelpPage newInstance(int index,
			ArrayList<HashMap<String, String>> pageList, Context hostContext) {
		HelpPage pageFragment = new HelpPage();
		pages = pageList;
		Bundle arguments = new Bundle();
		fontHelper = new FontHelper(hostContext);
		scaler = ScreenConfig.getInstance();
		arguments.putInt("page", index);
		// The list is also stored as a Serializable argument so onCreate can restore it when the
		// fragment is recreated without newInstance.
		arguments.putSerializable("pages", pageList);
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	private void bindPage() {
		// pageIndex must be a valid index into pages; a missing key gives null, which TextView
		// shows as empty text.
		titleView.setText(pages.get(pageIndex).get("TITLE"));
		descView.setText(pages.get(pageIndex).get("DESC"));
	}

	private void bindViews(View v) {
		titleView = (TextView) v.findViewById(R.id.title);
		descView = (TextView) v.findViewById(R.id.desc);

		scaler.applyLayout(titleView, -2, -2, 0, 0, 0, 20);

		// scaleTextSize already returns a device-scaled value, so the size is applied in raw
		// pixels.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleTextSize(40));
		descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				scaler.scaleTextSize(35));

		titleView.setTypeface(FontHelper.typeface);
		descView.setTypeface(FontHelper.typeface);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = getArguments().getInt("page");
		pages = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("pages");
		// scaler is fetched again because the static value may be unset in a fresh process where
		// newInstance never ran.
		scaler = ScreenConfig.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.help_fragment, container, false);
		bindViews(rootView);
		bindPage();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
