/*
 * Shows one page of a score table: up to five rounds for four players, plus one or two total rows,
 * filled from a JSON result. newInstance packs the page index and the JSON text into the
 * arguments, and sets static helpers that every instance shares. onCreateView inflates the layout
 * and calls bindViews. bindViews sizes the rows and text first, then reads data.result, an array
 * of rounds. Each round has objects g1 to g4 carrying "rtotal" and "total" strings.
 */
package com.velnobex.callbreak.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnobex.callbreak.R;
import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.ScreenConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScoreFragment extends Fragment {
	private JSONObject result;
	private int pageIndex;
	/**
	 * These static fields are shared by all instances and replaced by each newInstance call.
	 */
	private static FontHelper fontHelper;
	private static ScreenConfig scaler;

	public static ScoreFragment newInstance(int index,
			JSONObject jsonObject, Context hostContext) {
		ScoreFragment pageFragment = new ScoreFragment();
		fontHelper = new FontHelper(hostContext);
		scaler = ScreenConfig.getInstance();
		Bundle arguments = new Bundle();
		arguments.putInt("page", index);
		// A null object is stored as the text "null". That text fails to parse as an object later,
		// so the catch block leaves the table unfilled.
		arguments.putString("result", String.valueOf(jsonObject));
		pageFragment.setArguments(arguments);
		return pageFragment;
	}

	private void bindViews(ViewGroup rootView) {

		LinearLayout row2 = (LinearLayout) rootView.findViewById(R.id.row2);
		LinearLayout row3 = (LinearLayout) rootView.findViewById(R.id.row3);
		LinearLayout row4 = (LinearLayout) rootView.findViewById(R.id.row4);
		LinearLayout row5 = (LinearLayout) rootView.findViewById(R.id.row5);
		LinearLayout row7 = (LinearLayout) rootView.findViewById(R.id.row7);
		LinearLayout row6 = (LinearLayout) rootView.findViewById(R.id.row6);
		LinearLayout row8 = (LinearLayout) rootView.findViewById(R.id.row8);
	

		// The array is ordered row2, row3, row4, row5, row7, row6, row8. This makes rows[4] row7
		// and rows[6] row8, which are the rows hidden below when there are fewer than five rounds.
		LinearLayout[] rows = new LinearLayout[] { row2, row3, row4, row5, row7,
				row6, row8 };

		TextView round1 = (TextView) rootView.findViewById(R.id.round1title);
		TextView round2 = (TextView) rootView.findViewById(R.id.round2title);
		TextView round3 = (TextView) rootView.findViewById(R.id.round3title);
		TextView round4 = (TextView) rootView.findViewById(R.id.round4title);
		TextView round5 = (TextView) rootView.findViewById(R.id.round5title);
		TextView total1 = (TextView) rootView.findViewById(R.id.total1);
		TextView total2 = (TextView) rootView.findViewById(R.id.total2);

		TextView user1_r1 = (TextView) rootView.findViewById(R.id.user1_r1);
		TextView user2_r1 = (TextView) rootView.findViewById(R.id.user2_r1);
		TextView user3_r1 = (TextView) rootView.findViewById(R.id.user3_r1);
		TextView user4_r1 = (TextView) rootView.findViewById(R.id.user4_r1);

		TextView user1_r2 = (TextView) rootView.findViewById(R.id.user1_r2);
		TextView user2_r2 = (TextView) rootView.findViewById(R.id.user2_r2);
		TextView user3_r2 = (TextView) rootView.findViewById(R.id.user3_r2);
		TextView user4_r2 = (TextView) rootView.findViewById(R.id.user4_r2);

		TextView user1_r3 = (TextView) rootView.findViewById(R.id.user1_r3);
		TextView user2_r3 = (TextView) rootView.findViewById(R.id.user2_r3);
		TextView user3_r3 = (TextView) rootView.findViewById(R.id.user3_r3);
		TextView user4_r3 = (TextView) rootView.findViewById(R.id.user4_r3);

		TextView user1_r4 = (TextView) rootView.findViewById(R.id.user1_r4);
		TextView user2_r4 = (TextView) rootView.findViewById(R.id.user2_r4);
		TextView user3_r4 = (TextView) rootView.findViewById(R.id.user3_r4);
		TextView user4_r4 = (TextView) rootView.findViewById(R.id.user4_r4);

		TextView user1_r5 = (TextView) rootView.findViewById(R.id.user1_r5);
		TextView user2_r5 = (TextView) rootView.findViewById(R.id.user2_r5);
		TextView user3_r5 = (TextView) rootView.findViewById(R.id.user3_r5);
		TextView user4_r5 = (TextView) rootView.findViewById(R.id.user4_r5);

		TextView[] round1Cells = { user1_r1, user2_r1, user3_r1, user4_r1 };
		TextView[] round2Cells = { user1_r2, user2_r2, user3_r2, user4_r2 };
		TextView[] round3Cells = { user1_r3, user2_r3, user3_r3, user4_r3 };
		TextView[] round4Cells = { user1_r4, user2_r4, user3_r4, user4_r4 };
		TextView[] round5Cells = { user1_r5, user2_r5, user3_r5, user4_r5 };

		// roundCells[i][x] is round i's cell for player x. Rounds and players are both zero-based.
		TextView[][] roundCells = { round1Cells, round2Cells, round3Cells, round4Cells, round5Cells };

		TextView user1_t1 = (TextView) rootView.findViewById(R.id.user1_t1);
		TextView user2_t1 = (TextView) rootView.findViewById(R.id.user2_t1);
		TextView user3_t1 = (TextView) rootView.findViewById(R.id.user3_t1);
		TextView user4_t1 = (TextView) rootView.findViewById(R.id.user4_t1);

		TextView user1_t2 = (TextView) rootView.findViewById(R.id.user1_t2);
		TextView user2_t2 = (TextView) rootView.findViewById(R.id.user2_t2);
		TextView user3_t2 = (TextView) rootView.findViewById(R.id.user3_t2);
		TextView user4_t2 = (TextView) rootView.findViewById(R.id.user4_t2);

		TextView[] total1Cells = { user1_t1, user2_t1, user3_t1, user4_t1 };
		TextView[] total2Cells = { user1_t2, user2_t2, user3_t2, user4_t2 };

		ArrayList<TextView[]> roundCellList = new ArrayList<TextView[]>();
		roundCellList.add(round1Cells);
		roundCellList.add(round2Cells);
		roundCellList.add(round3Cells);
		roundCellList.add(round4Cells);
		roundCellList.add(round5Cells);
		ArrayList<TextView[]> totalCellList = new ArrayList<TextView[]>();
		totalCellList.add(total1Cells);
		totalCellList.add(total2Cells);
// set sizes
		for (int i = 0; i < rows.length; i++) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rows[i]
					.getLayoutParams();
			params.height = (56 * scaler.screenHeight) / 720;
		}
		// Indices 0 to 4 are round titles sized at 24 design pixels. Indices 5 and 6 are the two
		// total titles, sized at 35.
		for (int i = 0; i < 7; i++) {
			TextView titleCell = null;
			if (i == 0) {
				titleCell = round1;
			} else if (i == 1) {
				titleCell = round2;
			} else if (i == 2) {
				titleCell = round3;
			} else if (i == 3) {
				titleCell = round4;
			} else if (i == 4) {
				titleCell = round5;
			} else if (i == 5) {
				titleCell = total1;
			} else if (i == 6) {
				titleCell = total2;
			}
			if (i != 5 && i != 6) {
				titleCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleSize(24));
				titleCell.setTypeface(FontHelper.typeface);
			} else {
				titleCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleSize(35));
				titleCell.setTypeface(FontHelper.typeface);
			}
		}

		for (int i = 0; i < roundCellList.size(); i++) {
			TextView[] tmp = roundCellList.get(i);
			for (int p = 0; p < tmp.length; p++) {
				tmp[p].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleSize(24));
				tmp[p].setTypeface(FontHelper.typeface);
			}
		}
		for (int i = 0; i < totalCellList.size(); i++) {
			TextView[] tmp = totalCellList.get(i);
			for (int p = 0; p < tmp.length; p++) {
				tmp[p].setTextSize(TypedValue.COMPLEX_UNIT_PX, scaler.scaleSize(35));
				tmp[p].setTypeface(FontHelper.typeface);
			}
		}
		try {
			// Parsing from the argument string, rather than a held object, keeps the data
			// available after the fragment is re-created.
			result = new JSONObject(getArguments().getString("result"));
			JSONObject data = result.getJSONObject("data");
			JSONArray arr = data.getJSONArray("result");
			int roundSize = arr.length();
			// Only as many rounds as the array holds get titles and scores; cells for rounds not
			// yet played keep their layout text. Starting at a sixth entry, roundCells has no row
			// left, and past seven entries titleCell stays null. Either case throws into the catch
			// block and stops filling there.
			for (int i = 0; i < arr.length(); i++) {
				TextView titleCell = null;
				if (i == 0) {
					titleCell = round1;
				} else if (i == 1) {
					titleCell = round2;
				} else if (i == 2) {
					titleCell = round3;
				} else if (i == 3) {
					titleCell = round4;
				} else if (i == 4) {
					titleCell = round5;
				} else if (i == 5) {
					titleCell = total1;
				} else if (i == 6) {
					titleCell = total2;
				}
				titleCell.setText("Round " + (i + 1));
				for (int x = 0; x < 4; x++) {
					// Player keys are one-based: x = 0 reads "g1" and x = 3 reads "g4".
					JSONObject roundResult = arr.getJSONObject(i);
					JSONObject playerResult = roundResult.getJSONObject("g" + (x + 1));
					String score = playerResult.getString("rtotal");
					roundCells[i][x].setText(score);

					// Any minus sign in the score text selects text_color_y; everything else is
					// shown in white.
					if (score.contains("-")) {
						roundCells[i][x].setTextColor(getResources().getColor(
								R.color.text_color_y));
					} else {
						roundCells[i][x].setTextColor(getResources().getColor(
								R.color.white));

					}
					// With fewer than five rounds, only the first total row is used. It shows the
					// latest round's running "total", and the second total row, along with one
					// more row, is hidden. With three rounds, for example, the totals come from
					// arr[2].
					if (roundSize < 5) {
						// fewer than five rounds: only the first total row is shown
						if (arr.length() > 0) {
							rows[4].setVisibility(View.GONE);
							rows[6].setVisibility(View.GONE);
							JSONObject firstTotalRound = arr.getJSONObject(arr.length()
									- 1);
							JSONObject firstTotalEntry = firstTotalRound.getJSONObject("g"
									+ (x + 1));
							String firstTotal = firstTotalEntry.getString("total");
							if (firstTotal.contains("-")) {
								total1Cells[x].setTextColor(getResources().getColor(
										R.color.text_color_y));
							} else {
								total1Cells[x].setTextColor(getResources().getColor(
										R.color.white));

							}
							total1Cells[x].setText(firstTotal);
							Logger.logVerbose("Users scoress:::::" + firstTotal);
						}
					} else {
						// With five rounds, the first total row shows round 4's total (arr[3]) and
						// the second shows round 5's (arr[4]). These cells are rewritten on every
						// pass of the round loop, but always with the same values.
						JSONObject firstTotalRound = arr.getJSONObject(arr.length() - 2);
						JSONObject firstTotalEntry = firstTotalRound
								.getJSONObject("g" + (x + 1));
						String firstTotal = firstTotalEntry.getString("total");

						if (firstTotal.contains("-")) {
							total1Cells[x].setTextColor(getResources().getColor(
									R.color.text_color_y));
						} else {
							total1Cells[x].setTextColor(getResources().getColor(
									R.color.white));

						}
						total1Cells[x].setText(firstTotal);
						JSONObject secondTotalRound = arr.getJSONObject(arr.length() - 1);
						JSONObject secondTotalEntry = secondTotalRound.getJSONObject("g"
								+ (x + 1));
						String secondTotal = secondTotalEntry.getString("total");

						if (secondTotal.contains("-")) {
							total2Cells[x].setTextColor(getResources().getColor(
									R.color.text_color_y));
						} else {
							total2Cells[x].setTextColor(getResources().getColor(
									R.color.text_white));

						}
						total2Cells[x].setText(secondTotal);

					}
				}

			}
		} catch (Exception e) {
			// Any parse error or missing key stops filling at that point, leaving the remaining
			// cells as inflated.
			e.printStackTrace();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pageIndex = getArguments().getInt("page");
		// Reassigns the shared scaler so it is set even when the fragment is created without going
		// through newInstance.
		scaler = ScreenConfig.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Not attaching to the container lets the fragment manager add the view itself, while the
		// container still supplies the layout params.
		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.winner_solo, container, false);
		bindViews(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
