/*
 * Presents a paged help screen. Titles and descriptions are read from two string-array resources
 * into a list of maps, and a ViewPager with an inner fragment adapter shows one HelpPage per
 * entry. A circle indicator tracks the pager, and the previous and next arrows move it one page at
 * a time, while the page-change listener hides whichever arrow would run past an end. Sizes come
 * from the shared ScreenConfig scaling helpers, and on destroy the view tree's drawables are
 * cleared under an 8000 ms cutoff.
 */
package com.velnobex.callbreak;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velnobex.callbreak.fragments.HelpPage;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;

public class HelpInfo extends FragmentActivity {

    SoundPlayer soundPlayer;
    ImageView nextButton,previousButton;
    private CirclePageIndicator indicator;
    /**
     * Holds one map per page with the keys "TITLE" and "DESC"; it is built by loadHelpText before
     * the adapter exists and handed whole to every HelpPage.
     */
    private ArrayList<HashMap<String, String>> helpItems;
    /**
     * Starts at 4 but is overwritten with the title array length in loadHelpText, which runs first
     * in onCreate, so the adapter count matches the resource.
     */
    private int pageCount = 4;
    ScreenConfig appState = ScreenConfig.getInstance();
    private ViewPager pager;
    private long destroyedAt = 0;

    private void loadHelpText() {
        helpItems = new ArrayList<>();
        String[] heading = getResources().getStringArray(R.array.help_text_title);
        String[] description = getResources().getStringArray(R.array.help_text_desc);
        // The page count follows the title array; the description array must be at least as long
        // or description[i] throws ArrayIndexOutOfBoundsException, and extra descriptions are
        // ignored.
        pageCount = heading.length;
        for (int i = 0; i < pageCount; i++) {
            HashMap<String, String> helpItem = new HashMap<>();
            helpItem.put("TITLE", heading[i]);
            helpItem.put("DESC", description[i]);
            helpItems.add(helpItem);
        }
    }

    private void setupViews() {
        // Constructed with the application context and not kept; the title reads the static
        // FontHelper.typeface further down.
        new FontHelper(getApplicationContext());
        TextView title = (TextView) findViewById(R.id.title);
        ImageView closeButton = (ImageView) findViewById(R.id.close);
        LinearLayout infoLay = (LinearLayout) findViewById(R.id.info_linear);
        ScrollView scrollView = (ScrollView) findViewById(R.id.info_scroll);

        // A single animation object is reused for every click and fades the close button from full
        // to half opacity.
        AlphaAnimation animation = new AlphaAnimation(1, 0.5f);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(animation);
                soundPlayer.playButtonClick();
                finish();
                overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
            }
        });

        appState.applyLayout(closeButton, 84, 83, 0, 10, 10, 0);
        appState.applyLayout(title, -2, -2, 0, 0, 0, 0);

        RelativeLayout.LayoutParams previousParams = (RelativeLayout.LayoutParams) findViewById(R.id.imgPrvious)
                .getLayoutParams();
        // Both arrows are square, with each side scaled by width; the previous arrow gets a right
        // margin and the next arrow a left margin.
        previousParams.width = appState.scaleByWidth(91);
        previousParams.height = appState.scaleByWidth(91);
        previousParams.rightMargin = appState.scaleByWidth(20);

        RelativeLayout.LayoutParams nextParams = (RelativeLayout.LayoutParams) findViewById(R.id.imgNext)
                .getLayoutParams();
        nextParams.width = appState.scaleByWidth(91);
        nextParams.height = appState.scaleByWidth(91);
        nextParams.leftMargin = appState.scaleByWidth(20);

        // This reads the pager field, so onCreate must assign pager before calling setupViews;
        // these margins are raw pixels rather than scaled values, and -1 is MATCH_PARENT.
        RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        pagerParams.width = -1;
        pagerParams.topMargin = 20;
        pagerParams.leftMargin = 96;
        pagerParams.rightMargin = 96;

        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, appState.scaleByWidth(50.0F));
        title.setTypeface(FontHelper.typeface);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only reads resources, so it can run before setContentView; it must run before the
        // adapter is created, because getCount returns pageCount.
        loadHelpText();
        setContentView(R.layout.information);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        soundPlayer = SoundPlayer.getInstance(getApplicationContext());
        pager = (ViewPager) findViewById(R.id.pager);
        previousButton = (ImageView) findViewById(R.id.imgPrvious);
        nextButton = (ImageView) findViewById(R.id.imgNext);
        setupViews();
        // Uses the framework FragmentManager, because the adapter extends the v13
        // FragmentPagerAdapter, which works with android.app.Fragment.
        final PagerAdapter adapter = new HelpPagerAdapter(getFragmentManager());
        pager.setAdapter(adapter);

        indicator = (CirclePageIndicator) findViewById(R.id.titles);
        indicator.setViewPager(pager);
        indicator.setCurrentItem(0);
        // Aims for 2 dp of padding on each side, but density is cast to int before multiplying, so
        // a density of 2.625 becomes 2 and gives 4 px.
        indicator.setPadding((int) getResources().getDisplayMetrics().density * 2, (int) getResources().getDisplayMetrics().density * 2, (int) getResources().getDisplayMetrics().density * 2, (int) getResources().getDisplayMetrics().density * 2);
        // ViewPager keeps a single listener set this way, so this replaces any previous one, and
        // the indicator is therefore updated by hand in onPageSelected.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                indicator.setCurrentItem(position);
                // The previous arrow hides on the first page and the next arrow hides on the last
                // page (position count - 1, e.g. 3 of 4); with one page both arrows hide.
                if (position == 0) {
                    previousButton.setVisibility(View.GONE);
                } else {
                    previousButton.setVisibility(View.VISIBLE);
                }
                if (adapter.getCount() - 1 == position) {
                    nextButton.setVisibility(View.GONE);
                } else {
                    nextButton.setVisibility(View.VISIBLE);
                }
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This guard mirrors the hidden-arrow rule, so no sound plays and the pager never
                // moves past the first page.
                if (pager.getCurrentItem() != 0) {
                    soundPlayer.playButtonClick();
                    pager.setCurrentItem(pager.getCurrentItem() - 1, true);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With 4 pages a click on page 3 does nothing, so the pager cannot move beyond the
                // last index.
                if (pager.getCurrentItem() != adapter.getCount() - 1) {
                    soundPlayer.playButtonClick();
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            }
        });
        // Sets up the starting state for page 0 here, since the listener only reacts to page
        // changes; with a single page the next arrow stays visible, but its guard makes it do
        // nothing.
        previousButton.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            destroyedAt = SystemClock.elapsedRealtime();
            Logger.log("_RELEASING_MEMORY : start " + destroyedAt);
            // The root with id main_frame is cast to RelativeLayout here; a cast failure is logged
            // by the catch.
            RelativeLayout mainContainer = (RelativeLayout) findViewById(R.id.main_frame);
            releaseViews(mainContainer);
            Logger.log("_RELEASING_MEMORY : time taken " + (SystemClock.elapsedRealtime() - destroyedAt));

        } catch (Exception e) {
            Logger.log("_RELEASING_MEMORY : start exception occured");
            e.printStackTrace();
        }

    }

    // Clears images and backgrounds of all child views; gives up 8 seconds after onDestroy started.
    public void releaseViews(ViewGroup parent) {
        // The cutoff is rechecked at every recursion level, so the walk can stop partway through
        // the tree.
        if ((SystemClock.elapsedRealtime() - destroyedAt) > 8000) {
            Logger.log("_RELEASING_MEMORY : returning");
            return;
        }
        if (parent == null)
            return;
        // Walks children from last to first, recursing into groups and clearing drawables on leaf
        // views only.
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
                    child.setBackgroundResource(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen rewinds to the first page; if the page actually changes, the
        // listener resets the arrows.
        pager.setCurrentItem(0);
    }

    /**
     * Supplies the pages: getCount returns pageCount, and getItem builds a HelpPage for a
     * position.
     */
    private class HelpPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

        public HelpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet in
            // the manager, so each page is created once and then reused.
            return HelpPage.newInstance(position, helpItems, getApplicationContext());
        }

        @Override
        public int getCount() {
            return pageCount;
        }

    }

}
