package com.velnobex.callbreak;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import java.util.ArrayList;
import java.util.Timer;

public class Playing extends Activity implements View.OnClickListener {

	private ImageView avatarSlot3;
	private ImageView avatarSlot2;
	private ImageView avatarSlot1;
	private ImageView avatarSlot4;
	private LinearLayout bidLayout;
	public static Handler uiHandler;

	private TextView actionLabelFour;
	private TextView actionLabelThree;
	private TextView actionLabelTwo;
	private TextView actionLabelOne;
	private ImageView bidIconSeat3;
	private ImageView bidIconSeat1;
	private ImageView bidIconSeat2;

	private ImageView bidPanelIconOne;
	private ImageView bidPanelIconTwo;
	private ImageView bidPanelIconThree;
	private ImageView bidPanelIconFour;
	public boolean activityAlive;
	private TextView bottomUserName;
	private ImageView bottomUserImage;
	private TextView nameLabelFour;
	private TextView nameLabelTwo;
	private TextView firstCardName;

	private Button exitButton;

	private FrameLayout actionPanel;
	FontHelper typefaceHolder;

	private SoundPlayer actionHelper;

	boolean isPaused;
	boolean isNewRound;

	int dealAnimDuration;
	private Button playButton;
	private Dialog activeDialog;

	private Timer roundTimer;
	private Timer delayTimer;
	private RelativeLayout bottomPlayerLayout;
	private RelativeLayout bottomUserFrame;
	private ImageView cardBackIcon;
	private ImageView bottomCard;
	private ImageView cardSlot05;
	private ImageView bottomCardImage;
	private ImageView cardSlot04;
	private ImageView cardSlot03;
	private ImageView cardSlot02;
	private ImageView leadCardView;
	private ImageView centerCardView;
	private RelativeLayout rightPlayerLayout;
	private RelativeLayout seatLayout3;
	private ImageView dealerIcon;
	private ImageView cardSlot07;
	private ImageView cardSlot08;
	private ImageView cardSlot09;

	private FrameLayout boardLayout2;
	private ImageView backCard3;
	private ImageView backCard4;
	private ImageView backCard1;
	private ImageView backCard2;

	private float cardWidth;
	private float cardHeight;
	private ImageView bottomAnimCard;
	private ImageView dealCard1;
	private ImageView dealCard2;
	private ImageView dealCard3;

	int cardsPlayed;
	int adCounter;
	private TextView messageText;
	private TextView messageLabelTwo;
	private TextView betText;
	private TextView bootValueTextTitle;
	private TextView pointValueText;
	private TextView pointValueTextTitle;
	private TextView bidCountText;
	private TextView labelCol;
	private TextView bidTotalText;
	private Button scoreButton;
	private TextView bidLabelLeft;
	private TextView bidLabelBottom;
	private TextView bidLabelRight;
	private TextView bidLabelTop;
	int currentRound;

	private String leadSuit2;

	private ArrayList<String> handCards;

	private ArrayList<String> dealingCards;

	private ArrayList<String> allThrownCards;
	private int[] cardXPositions;

	private View.OnClickListener cardClickListener;

	private boolean isRestarting;
	boolean isDealing2;

	private ImageView[] handCardViews;

	private ScreenConfig screenMetrics;
	private ImageView[] bidCardViews;
	private View.OnTouchListener cardTouchListener;
	private ImageView bidIconSeat4;

	final String[] suitNames;
	final int[] suitImageIds;
	final int[] kingImageIds;

		private void applyTextSizesAndFonts() {

		nameLabelTwo.setTextSize(0, screenMetrics.scaledSize(23F));
		firstCardName.setTextSize(0, screenMetrics.scaledSize(23F));
		nameLabelFour.setTextSize(0, screenMetrics.scaledSize(23F));
		bottomUserName.setTextSize(0, screenMetrics.scaledSize(23F));
		bidLabelLeft.setTextSize(0, screenMetrics.scaledSize(25F));
		bidLabelBottom.setTextSize(0, screenMetrics.scaledSize(25F));
		bidLabelRight.setTextSize(0, screenMetrics.scaledSize(25F));
		bidLabelTop.setTextSize(0, screenMetrics.scaledSize(25F));
		playButton.setTextSize(0, screenMetrics.scaledFontSize(30F));
		messageText.setTextSize(0, screenMetrics.scaledSize(30F));
		messageLabelTwo.setTextSize(0, screenMetrics.scaledSize(30F));
		betText.setTextSize(0, screenMetrics.scaledSize(28F));
		labelCol.setTextSize(0, screenMetrics.scaledFontSize(24F));
		labelCol.setTextSize(0, screenMetrics.scaledFontSize(24F));
		bootValueTextTitle.setTextSize(0, screenMetrics.scaledSize((float) 28F));
		pointValueText.setTextSize(0, screenMetrics.scaledSize((float) 28F));
		pointValueTextTitle.setTextSize(0, screenMetrics.scaledSize((float) 28F));
		bidCountText.setTextSize(0, screenMetrics.scaledSize((float) 22F));
		bidTotalText.setTextSize(0, screenMetrics.scaledSize((float) 25F));
		exitButton.setTextSize(0, screenMetrics.scaledSize(35F));
		actionLabelOne.setTextSize(0, screenMetrics.scaledFontSize(30F));
		actionLabelThree.setTextSize(0, screenMetrics.scaledFontSize(30F));
		actionLabelFour.setTextSize(0, screenMetrics.scaledFontSize(30F));
		actionLabelTwo.setTextSize(0, screenMetrics.scaledFontSize(30F));
		TextView textcolview = (TextView) findViewById(R.id.txtSelectBidTitle);
		textcolview.setTextSize(0, screenMetrics.scaledFontSize(40F));
		textcolview.setTypeface(typefaceHolder.typeface);
		textcolview.setPadding(0, screenMetrics.scaledPixels(15), 0, 0);

		nameLabelTwo.setTypeface(typefaceHolder.typeface, 1);
		firstCardName.setTypeface(typefaceHolder.typeface, 1);
		nameLabelFour.setTypeface(typefaceHolder.typeface, 1);
		bottomUserName.setTypeface(typefaceHolder.typeface, 1);

		messageText.setTypeface(typefaceHolder.typeface);
		messageLabelTwo.setTypeface(typefaceHolder.typeface);
		bidLabelLeft.setTypeface(typefaceHolder.typeface, 1);
		bidLabelBottom.setTypeface(typefaceHolder.typeface, 1);
		bidLabelTop.setTypeface(typefaceHolder.typeface, 1);
		bidLabelRight.setTypeface(typefaceHolder.typeface, 1);
		playButton.setTypeface(typefaceHolder.typeface, 1);
		bidCountText.setTypeface(typefaceHolder.typeface);
		betText.setTypeface(typefaceHolder.typeface, 1);
		labelCol.setTypeface(typefaceHolder.typeface, 1);
			bootValueTextTitle.setTypeface(typefaceHolder.typeface, 1);
			pointValueText.setTypeface(typefaceHolder.typeface, 1);
				pointValueTextTitle.setTypeface(typefaceHolder.typeface, 1);

				bidTotalText.setTypeface(typefaceHolder.typeface);

				exitButton.setTypeface(typefaceHolder.typeface);
				actionLabelOne.setTypeface(typefaceHolder.typeface);
				actionLabelThree.setTypeface(typefaceHolder.typeface);
				actionLabelFour.setTypeface(typefaceHolder.typeface);
				actionLabelTwo.setTypeface(typefaceHolder.typeface);

	}

	private void moveNextCardToPlayed() {
		if (dealingCards.size() > 0) {
			handCards.add(dealingCards.get(0));
			dealingCards.remove(0);
		}

		redrawCards();
	}

	private void cleanupOnDestroy() {
		screenMetrics.activityDestroyed = true;

		if (roundTimer != null) {
			roundTimer.cancel();
			roundTimer = null;

		}

		if (uiHandler != null) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}

		if (bottomUserImage.getAnimation() != null)
			bottomUserImage.clearAnimation();
		if (dealCard2.getAnimation() != null)
			dealCard2.clearAnimation();
		if (dealCard1.getAnimation() != null)
			dealCard1.clearAnimation();
		if (dealCard3.getAnimation() != null)
			dealCard3.clearAnimation();

		try {
			if (activeDialog != null && activeDialog.isShowing()) {
				 PreferenceManager.dismissDialogSafely(activeDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activityAlive = false;

		if (!isRestarting) {

			Logger.log("WWWWWWWWWWWWWWW onDestroy IFFFFFFFFFFFFF ");
			screenMetrics.gameStateFirst = "";
			screenMetrics.gameStateSecond = "";
			screenMetrics.gameStateThird = "";
			screenMetrics.gameStateFourth = "";
			screenMetrics.gameStateList.clear();
			uiHandler = null;
			isRestarting = false;

			if (delayTimer != null) {
				delayTimer.cancel();
				delayTimer = null;
			}

		} else {
			Logger.log("WWWWWWWWWWWWWWW onDestroy ELSEEEEEEEEEEEEEEE ");
		}

		try {

			actionHelper.release();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			clearViewBackgrounds();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void clearViewBackgrounds() {

		try {

			actionPanel.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			playButton.setBackgroundResource(0);
			dealerIcon.setBackgroundResource(0);
			scoreButton.setBackgroundResource(0);
			cardSlot02.setBackgroundResource(0);
			cardSlot03.setBackgroundResource(0);
			cardSlot04.setBackgroundResource(0);
			bottomCard.setBackgroundResource(0);

			bidIconSeat3.setBackgroundResource(0);
			bidIconSeat2.setBackgroundResource(0);
			bidIconSeat4.setBackgroundResource(0);
			bidIconSeat1.setBackgroundResource(0);

			seatLayout3.setBackgroundResource(0);
			rightPlayerLayout.setBackgroundResource(0);
			bottomPlayerLayout.setBackgroundResource(0);
			bottomUserFrame.setBackgroundResource(0);

			bidPanelIconTwo.setImageResource(0);
			bidPanelIconThree.setImageResource(0);
			bidPanelIconFour.setImageResource(0);
			bidPanelIconOne.setImageResource(0);
			centerCardView.setBackgroundResource(0);
			leadCardView.setBackgroundResource(0);
			bottomCardImage.setBackgroundResource(0);
			bottomCard.setBackgroundResource(0);
			cardSlot05.setBackgroundResource(0);
			cardBackIcon.setBackgroundResource(0);
			cardSlot07.setImageResource(0);
			cardSlot08.setImageResource(0);
			cardSlot09.setImageResource(0);

			bottomAnimCard.setImageResource(0);

			backCard1.setBackgroundResource(0);
			backCard2.setBackgroundResource(0);
			backCard3.setBackgroundResource(0);
			backCard4.setBackgroundResource(0);
			avatarSlot1.setBackgroundResource(0);
			avatarSlot2.setBackgroundResource(0);
			avatarSlot3.setBackgroundResource(0);
			avatarSlot4.setBackgroundResource(0);
			bidLayout.setBackgroundResource(0);
			bidCountText.setBackgroundResource(0);

			Logger.log("WWWWWW : ended");

			cardClickListener = null;
			cardTouchListener = null;

			for (int i = 0; i < bidCardViews.length; i++) {

				bidCardViews[i].setImageResource(0);
				bidCardViews[i].setBackgroundResource(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void redrawCards() {
		Logger.log(" NNNNNNNNNN REDRAW_CARDS ");

		try {

			boardLayout2.setVisibility(View.VISIBLE);

		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return;
		}

		double temp = screenMetrics.screenWidth;
		Double.isNaN(temp);
		int startX = (int) (temp / 7.4);

		try {
			int margin = (int) (cardWidth / 4f);
			int remainingSpace = 13 - handCards.size();

			for (int i = handCards.size(); i < handCardViews.length; i++) {
				handCardViews[i].setVisibility(View.GONE);
			}

			if (handCards.size() > 0) {

				// fewer cards shift the hand right so it stays centred
				cardXPositions = new int[handCards.size()];
				cardXPositions[0] = startX + (remainingSpace * margin);

				for (int j = 1; j < cardXPositions.length; j++) {
					double r = cardWidth;
					Double.isNaN(r);
					double temp2 = j;
					Double.isNaN(temp2);
					double temp3 = cardXPositions[0];
					Double.isNaN(temp3);
					int tempX = (int) (temp3 + (temp2 * (r / 1.6)));
					cardXPositions[j] = tempX;
				}
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return;
		}

		try {
			for (int j = 0; j < handCardViews.length; j++) {
				if (handCardViews[j].getAnimation() != null)
					handCardViews[j].clearAnimation();
				handCardViews[j].setRotation(0F);
				handCardViews[j].bringToFront();
			}

			boardLayout2.invalidate();

			for (int k = 0; k < handCards.size(); k++) {
				FrameLayout.LayoutParams svp = new FrameLayout.LayoutParams((int) cardWidth,
						(int) cardHeight);
				svp.leftMargin = cardXPositions[k];
				svp.gravity = Gravity.BOTTOM;
				svp.bottomMargin = (screenMetrics.screenHeight * -20) / 720;

				handCardViews[k].setLayoutParams(svp);
				handCardViews[k].setVisibility(View.VISIBLE);
				handCardViews[k].bringToFront();
			}
			handCards = sortHand(handCards);
			for (int j = 0; j < handCards.size(); j++) {
				for (int i = 0; i < suitNames.length; i++) {
					if (handCards.get(j).contains("K")) {
						if (handCards.get(j).contains(suitNames[i])) {
							handCardViews[j].setImageResource(kingImageIds[i]);
						}
					} else {
						if (handCards.get(j).contains(suitNames[i])) {
							handCardViews[j].setImageResource(suitImageIds[i]);
						}
					}
				}

			}

			boardLayout2.invalidate();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	private int getLeadSuitIndex() {
		String checkString = leadSuit2;
		if (containsKingCard())
			checkString = "K";

		return findWinnerSeat(checkString);
	}

	private boolean containsKingCard() {
		boolean containsK = false;

		for (int i = 0; i < allThrownCards.size(); i++) {
			if (allThrownCards.get(i).contains("K")) {
				containsK = true;
			}
		}

		return containsK;
	}

	private int findBidAbove(ArrayList<String> handCards, int value) {
		int nextHigh = 0;
		try {
			for (int i = 0; i < handCards.size(); i++) {
				if (handCards.get(i).contains(leadSuit2)) {

					String[] parts = handCards.get(i).split("-");

					int bidV = Integer.parseInt(parts[1]);

					if (bidV > 0) {
						if (value < bidV) {
							nextHigh = bidV;
							return nextHigh;
						}

					}
				}

			}
		} catch (Exception e) {
			nextHigh = 0;
			e.printStackTrace();

		}

		return nextHigh;
	}

	private int indexOfHighestBid(ArrayList<String> handCards, String letter) {
		int highestValueIndex;
		highestValueIndex = 0;

		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).contains(letter)) {
				String[] parts = handCards.get(i).split("-");
				int cardVal = Integer.parseInt(parts[1]);
				int compValue = highestValueIndex;
				if (cardVal > compValue) {
					highestValueIndex = i;
				}
			}
		}

		return highestValueIndex;
	}

	private int indexOfFirstBelow(ArrayList<String> handCards, String leadSuit,
			int value) {
		int firstBelowIndex;
		firstBelowIndex = 0;

		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).contains(leadSuit)) {

				String[] parts = handCards.get(i).split("-");
				int cardVal = Integer.parseInt(parts[1]);
				int compValue = value;

				if (cardVal < compValue) {

					firstBelowIndex = i;
					break;
				}
			}
		}

		return firstBelowIndex;

	}

}
