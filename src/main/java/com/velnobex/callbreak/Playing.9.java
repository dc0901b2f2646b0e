package com.velnobex.callbreak;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.GameConstants;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import com.utils.SquareProgressView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;

public class Playing extends Activity implements View.OnClickListener {
	public static Handler uiHandler;
	private ImageView centerCardView;
	private ImageView leadCardView;
	private ImageView bottomCardImage;
	private ImageView bottomCard;
	private ImageView cardSlot02;
	private ImageView cardSlot03;
	private ImageView cardSlot04;
	private ImageView backCard1;
	private ImageView backCard2;
	private ImageView backCard3;
	private ImageView backCard4;
	private ImageView bidIconOne;
	private ImageView bidIconSeat1;
	private FrameLayout boardLayout2;
	private Button scoreButton;
	private Button playButton;
	private TextView betText;
	private ImageView bidIconSeat3;
	private ImageView bidIconSeat2;
	private RelativeLayout bottomUserFrame;
	private ImageView dealCard1;
	private ImageView dealCard2;
	private ImageView dealCard3;
	private SquareProgressView rightUserProgress;
	private SquareProgressView seatProgressB;
	private SquareProgressView bottomUserProgress;
	private SquareProgressView leftUserProgress;
	private int bidA;
	private int bidB;
	private int leftLowX;
	private int bottomX;
	private int flyStartX;
	private int lowRowY;
	private int bottomY;
	private int bottomCardY;
	private int bidCenterX;
	private Timer roundTimer;
	private TextView messageText;
	private FrameLayout actionPanel;
	private Button[] actionButtons;
	private int lastPlayedCard;
	private int leadSuit;
	private int seat4StartX;
	private int dealerSeat;
	private int leftEndY;
	private int playerCount;
	private SoundPlayer actionHelper;
	private Timer delayTimer;
	private FrameLayout overlayLayout;
	LinearLayout bottomPanel;
	LinearLayout bottomBox;
	LinearLayout playerLayout3;
	public final int bidMultiplier;
	public final int delayMillis;
	public final int maxPlayers;
	final int cardCount;
	final String[] suitNames;
	final int[] suitImageIds;
	final int[] cardBackIds;
	public int cardsPlayed;
	public boolean animationsEnabled;
	public boolean activityAlive;
	int bidder;
	int animationEndCount;
	boolean[] cardSelected;
	boolean[] isPassed;
	boolean[] bidMade;
	boolean[] bidPlaced;
	boolean isPaused;
	boolean isNewRound;
	int adCounter;
	int roundNumber2;
	boolean isDealing2;
	ArrayList<HashMap<String, BigDecimal>> scoreHistory;
	int bidSeat2;
	int bidSeat3;
	int bidSeat4;
	int bidOfSeat1;
	int bidOfSeat2;
	int bidOfSeat3;
	int bidOfSeat4;
	private ImageView[] handCardViews;
	private ArrayList<String> handCards;
	private ArrayList<String> deckCards;
	private ArrayList<String> botHand;
	private ArrayList<String> hand3;
	private ArrayList<String> hand4;
	private boolean biddingDone;
	private long animDuration;
	private int clearColor;
	private int roundNumber;
	private int betAmount;
	private boolean collecting;
	private boolean isCardSelected;
	private ScreenConfig screenMetrics;
	private int bringToFrontMode;
	private int coinsSpent;
	private boolean isLocked;
	private int currentTurn;
	private int bidCount2;

	private void startDealAnimation() {
		Animation scale1 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scale1.setFillAfter(true);
		scale1.setDuration(800);
		Animation scale2 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scale2.setFillAfter(true);
		scale2.setDuration(800);
		Animation scale3 = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		scale3.setFillAfter(true);
		scale3.setDuration(800);
		if (uiHandler == null)
			uiHandler = new Handler();
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dealCard2.startAnimation(scale1);
			}
		}, animDuration);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dealCard1.startAnimation(scale2);
			}
		}, animDuration * 2);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				dealCard3.startAnimation(scale3);
			}
		}, animDuration * 3);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRound(true);
			}
		}, animDuration * 4);
	}

	private void advanceBidding(int seat) {
		if (seat > 4) {
			seat = seat - 4;
		}
		Logger.log(">>>>>>    value of seat  = " + seat + " totalBidLagavel = "
				+ bidCount2);
		if (seat == 1 || seat == 5) {
			vibrateIfEnabled();
			showGlow(this.bidIconSeat1);
			bidCount2++;
			for (int i = 0; i < actionButtons.length; i++) {
				actionButtons[i].setEnabled(true);
			}
			actionPanel.setVisibility(View.VISIBLE);
			setControlsEnabled(false);
			// the user's bid continues the sequence from the bid panel
			return;
		} else if (seat == 2) {
			showGlow(this.bidIconSeat2);
			bidCount2++;
			bidSeat2 = computeHandScore(botHand);
			showBidBubble(2, String.valueOf(bidSeat2));
		} else if (seat == 3) {
			showGlow(this.bidIconSeat3);
			bidCount2++;
			bidSeat3 = computeHandScore(hand3);
			showBidBubble(3, String.valueOf(bidSeat3));
		} else if (seat == 4) {
			showGlow(this.bidIconOne);
			bidCount2++;
			bidSeat4 = computeHandScore(hand4);
			showBidBubble(4, String.valueOf(bidSeat4));
		}
		if (uiHandler == null)
			uiHandler = new Handler();
		final int seatNo = seat;
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bidCount2 < 4)
					advanceBidding(seatNo + 1);
				else
					setDealerSeat(currentTurn);
			}
		}, 1500);
	}

	private void createMessageHandler() {
		uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Logger.log(">>>>> ============================"
						+ message.what);
				if (message.what == 1017) {
					Logger
							.log(">>>>> =========================================== game start of new roundNo with same table = "
									+ (Playing.this.roundNumber + 1)
									+ "--===================================================================================================");
					isPaused = true;
					currentTurn++;
					if (currentTurn == 5)
						currentTurn = 1;
					Logger.log(">>>>>>> dealer value = "
							+ currentTurn);
					advanceDealRound();
				}
				if (message.what == 3001) {
					isPaused = true;
					if (scoreHistory != null)
						scoreHistory.clear();
					currentTurn = 4;
					roundNumber = 0;
					collecting = false;
					betText.setText(""
							+ screenMetrics.bootChips);
					scoreButton.setVisibility(View.INVISIBLE);
					advanceDealRound();
				}

				if (message.what == 2020) {
					if (isCardSelected) {
						Message mRnd = new Message();
						mRnd.what = GameConstants.GAME_EXIT;
						if (DashBoard.mainHandler != null)
							DashBoard.mainHandler.sendMessage(mRnd);
					}
					if (roundTimer != null) {
						roundTimer.cancel();
						roundTimer = null;
					}
					cleanupOnDestroy();
					finish();
					overridePendingTransition(R.anim.none,
							R.anim.to_lefttoright);
				}
				return false;
			}
		});
	}

	private void setDealerSeat(int turn) {
		// the seat after the dealer starts
		int target;
		if (turn == 4) {
			target = 1;
		} else {
			if (turn == 1 || turn == 5) {
				target = 2;
			} else if (turn == 2) {
				target = 3;
			} else {
				if (turn == 3) {
					target = 4;
				} else {
					target = 0;
				}
			}
		}
		this.bringToFrontMode = target;
		playSeatTurn(target);
	}

	private void clearSeatAnimations() {
		if (delayTimer != null) {
			delayTimer.cancel();
			delayTimer = null;
		}
		try {
			if (bidIconOne.getAnimation() != null)
				bidIconOne.clearAnimation();
			if (bidIconSeat2.getAnimation() != null)
				bidIconSeat2.clearAnimation();
			if (bidIconSeat3.getAnimation() != null)
				bidIconSeat3.clearAnimation();
			if (bidIconSeat1.getAnimation() != null)
				bidIconSeat1.clearAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		seatProgressB.setVisibility(8);
		rightUserProgress.setVisibility(8);
		bottomUserProgress.setVisibility(8);
		leftUserProgress.setVisibility(8);
		bidIconSeat2.setVisibility(4);
		bidIconOne.setVisibility(4);
		bidIconSeat3.setVisibility(4);
		bidIconSeat1.setVisibility(4);
	}

	private void removePlayedCard(int cardIndex) {
		bottomCard.setVisibility(View.VISIBLE);
		bottomCard.bringToFront();
		try {
			handCards.remove(cardIndex);
		} catch (Exception ex2) {
			ex2.printStackTrace();
		}
		try {
			redrawCards();
		} catch (ArrayIndexOutOfBoundsException ex3) {
			ex3.printStackTrace();
		}
		boardLayout2.invalidate();
	}

	private void clearPileAnimations() {
		try {
			if (backCard4.getAnimation() != null)
				backCard4.clearAnimation();
			if (backCard2.getAnimation() != null)
				backCard2.clearAnimation();
			if (backCard1.getAnimation() != null)
				backCard1.clearAnimation();
			if (backCard3.getAnimation() != null)
				backCard3.clearAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		backCard4.setVisibility(View.GONE);
		backCard2.setVisibility(View.GONE);
		backCard1.setVisibility(View.GONE);
		backCard3.setVisibility(View.GONE);
	}

	private void animateTrickToWinner(final int winnerSeat) {
		this.coinsSpent = -1;
		bringToFrontMode = 0;
		if (winnerSeat == 1) {
			AnimationSet moveForward = new AnimationSet(true);
			RotateAnimation rotateForward = new RotateAnimation(0.0F, 180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateForward.setStartOffset(50L);
			rotateForward.setDuration(animDuration - 50L);
			moveForward.addAnimation(rotateForward);
			int translationX = bidCenterX - dealerSeat;
			int translationY = getViewTopOffset(bottomUserFrame) - bidB;
			TranslateAnimation translateMove = new TranslateAnimation(0.0F,
					translationX, 0.0F, translationY);
			translateMove.setDuration(animDuration);
			moveForward.addAnimation(translateMove);
			moveForward.setFillAfter(false);
			AnimationSet moveBack = new AnimationSet(true);
			RotateAnimation rotateBack = new RotateAnimation(0.0F, 90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateBack.setStartOffset(50L);
			rotateBack.setDuration(animDuration - 50L);
			moveBack.addAnimation(rotateBack);
			int slideX = bidCenterX - lastPlayedCard;
			int slideY = getViewTopOffset(bottomUserFrame) - leftEndY;
			TranslateAnimation translateBack = new TranslateAnimation(0.0F,
					slideX, 0.0F, slideY);
			translateBack.setDuration(animDuration);
			moveBack.addAnimation(translateBack);
			moveBack.setFillAfter(false);
			int totalDistance = bidCenterX - seat4StartX;
			int offset = getViewTopOffset(bottomUserFrame) - bidA;
			TranslateAnimation translateSideways = new TranslateAnimation(0.0F,
					totalDistance, 0.0F, offset);
			translateSideways.setDuration(animDuration);
			translateSideways.setFillAfter(false);
			AnimationSet moveLeft = new AnimationSet(true);
			RotateAnimation rotateLeft = new RotateAnimation(0.0F, -90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateLeft.setStartOffset(50L);
			rotateLeft.setDuration(animDuration - 50L);
			moveLeft.addAnimation(rotateLeft);
			int leftDistanceX = bidCenterX - leadSuit;
			int leftDistanceY = getViewTopOffset(bottomUserFrame) - playerCount;
			TranslateAnimation translateLeft = new TranslateAnimation(0.0F,
					leftDistanceX, 0.0F, leftDistanceY);
			translateLeft.setDuration(animDuration);
			moveLeft.addAnimation(translateLeft);
			moveLeft.setFillAfter(false);
			bottomCard.startAnimation(moveForward);
			bottomCardImage.startAnimation(moveBack);
			centerCardView.startAnimation(translateSideways);
			leadCardView.startAnimation(moveLeft);
			Handler trickHandler = new Handler();
			Runnable trickTask = new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finishTrick(winnerSeat);
						}
					});
				}
			};
			trickHandler.postDelayed(trickTask, animDuration);
		} else if (winnerSeat == 2) {
			AnimationSet rightFar = new AnimationSet(true);
			RotateAnimation spinRight = new RotateAnimation(0.0F, -90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			spinRight.setStartOffset(50L);
			spinRight.setDuration(animDuration - 50L);
			rightFar.addAnimation(spinRight);
			int endX = leftLowX - dealerSeat;
			int endY = lowRowY - bidB;
			TranslateAnimation slideRight = new TranslateAnimation(0.0F, endX,
					0.0F, endY);
			slideRight.setDuration(animDuration);
			rightFar.addAnimation(slideRight);
			rightFar.setFillAfter(false);
			AnimationSet rightNear = new AnimationSet(true);
			RotateAnimation spinRight2 = new RotateAnimation(0.0F, -180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			spinRight2.setStartOffset(50L);
			spinRight2.setDuration(animDuration - 50L);
			rightNear.addAnimation(spinRight2);
			int nearX = leftLowX - lastPlayedCard;
			int nearY = lowRowY - leftEndY;
			TranslateAnimation slideRight2 = new TranslateAnimation(0.0F,
					nearX, 0.0F, nearY);
			slideRight2.setDuration(animDuration);
			rightNear.addAnimation(slideRight2);
			rightNear.setFillAfter(false);
			AnimationSet rightSide = new AnimationSet(true);
			RotateAnimation spinRight3 = new RotateAnimation(0.0F, 90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			spinRight3.setStartOffset(50L);
			spinRight3.setDuration(animDuration - 50L);
			rightSide.addAnimation(spinRight3);
			int sideX = leftLowX - seat4StartX;
			int sideY = lowRowY - bidA;
			TranslateAnimation slideRight3 = new TranslateAnimation(0.0F,
					sideX, 0.0F, sideY);
			slideRight3.setDuration(animDuration);
			slideRight3.setFillAfter(false);
			rightSide.addAnimation(slideRight3);
			rightSide.setFillAfter(false);
			int direction = leftLowX - leadSuit;
			int finalPos = lowRowY - playerCount;
			TranslateAnimation slideBack = new TranslateAnimation(0.0F,
					direction, 0.0F, finalPos);
			slideBack.setDuration(animDuration);
			slideBack.setFillAfter(false);
			bottomCard.startAnimation(rightFar);
			bottomCardImage.startAnimation(rightNear);
			centerCardView.startAnimation(rightSide);
			leadCardView.startAnimation(slideBack);
			Handler trickHandler = new Handler();
			Runnable trickTask = new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finishTrick(winnerSeat);
						}
					});
				}
			};
			trickHandler.postDelayed(trickTask, animDuration);
		} else if (winnerSeat == 3) {
			int farX = flyStartX - dealerSeat;
			int farY = bottomCardY - bidB;
			TranslateAnimation straightOut = new TranslateAnimation(0.0F, farX,
					0.0F, farY);
			straightOut.setDuration(animDuration);
			straightOut.setFillAfter(false);
			AnimationSet curveBack = new AnimationSet(true);
			RotateAnimation curveAngle = new RotateAnimation(0.0F, 90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			curveAngle.setStartOffset(50L);
			curveAngle.setDuration(animDuration - 50L);
			curveBack.addAnimation(curveAngle);
			int relX = flyStartX - lastPlayedCard;
			int relY = bottomCardY - leftEndY;
			TranslateAnimation curvePart = new TranslateAnimation(0.0F, relX,
					0.0F, relY);
			curvePart.setDuration(animDuration);
			curveBack.addAnimation(curvePart);
			curveBack.setFillAfter(false);
			AnimationSet curveLeft = new AnimationSet(true);
			RotateAnimation leftAngle = new RotateAnimation(0.0F, -180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			leftAngle.setStartOffset(50L);
			leftAngle.setDuration(animDuration - 50L);
			curveLeft.addAnimation(leftAngle);
			int moveX = flyStartX - seat4StartX;
			int moveY = bottomCardY - bidA;
			TranslateAnimation curvePart2 = new TranslateAnimation(0.0F, moveX,
					0.0F, moveY);
			curvePart2.setDuration(animDuration);
			curvePart2.setFillAfter(false);
			curveLeft.addAnimation(curvePart2);
			curveLeft.setFillAfter(false);
			AnimationSet entryTurn = new AnimationSet(true);
			RotateAnimation entryAngle = new RotateAnimation(0.0F, -90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			entryAngle.setStartOffset(50L);
			entryAngle.setDuration(animDuration - 50L);
			entryTurn.addAnimation(entryAngle);
			int entryX = flyStartX - leadSuit;
			int entryY = bottomCardY - playerCount;
			TranslateAnimation curveMain = new TranslateAnimation(0.0F, entryX,
					0.0F, entryY);
			curveMain.setDuration(animDuration);
			curveMain.setFillAfter(false);
			entryTurn.addAnimation(curveMain);
			bottomCard.startAnimation(straightOut);
			bottomCardImage.startAnimation(curveBack);
			centerCardView.startAnimation(curveLeft);
			leadCardView.startAnimation(entryTurn);
			Handler trickHandler = new Handler();
			Runnable trickTask = new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finishTrick(winnerSeat);
						}
					});
				}
			};
			trickHandler.postDelayed(trickTask, animDuration);
		} else if (winnerSeat == 4) {
			AnimationSet spinForward = new AnimationSet(true);
			RotateAnimation rotateFwd = new RotateAnimation(0.0F, 90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateFwd.setStartOffset(50L);
			rotateFwd.setDuration(animDuration - 50L);
			spinForward.addAnimation(rotateFwd);
			int offsetX = bottomX - dealerSeat;
			int offsetY = bottomY - bidB;
			TranslateAnimation slideFwd = new TranslateAnimation(0.0F, offsetX,
					0.0F, offsetY);
			slideFwd.setDuration(animDuration);
			slideFwd.setFillAfter(false);
			spinForward.addAnimation(slideFwd);
			spinForward.setFillAfter(false);
			int extraX = bottomX - lastPlayedCard;
			int extraY = bottomY - leftEndY;
			TranslateAnimation slideConnected = new TranslateAnimation(0.0F,
					extraX, 0.0F, extraY);
			slideConnected.setDuration(animDuration);
			slideConnected.setFillAfter(false);
			AnimationSet spinBack = new AnimationSet(true);
			RotateAnimation rotateBack = new RotateAnimation(0.0F, -90.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateBack.setStartOffset(50L);
			rotateBack.setDuration(animDuration - 50L);
			spinBack.addAnimation(rotateBack);
			int backX = bottomX - seat4StartX;
			int backY = bottomY - bidA;
			TranslateAnimation slideBack = new TranslateAnimation(0.0F, backX,
					0.0F, backY);
			slideBack.setDuration(animDuration);
			slideBack.setFillAfter(false);
			spinBack.addAnimation(slideBack);
			spinBack.setFillAfter(false);
			AnimationSet spinAll = new AnimationSet(true);
			RotateAnimation rotateAll = new RotateAnimation(0.0F, -180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateAll.setStartOffset(50L);
			rotateAll.setDuration(animDuration - 50L);
			spinAll.addAnimation(rotateAll);
			int allX = bottomX - leadSuit;
			int allY = bottomY - playerCount;
			TranslateAnimation slideAll = new TranslateAnimation(0.0F, allX,
					0.0F, allY);
			slideAll.setDuration(animDuration);
			slideAll.setFillAfter(false);
			spinAll.addAnimation(slideAll);
			bottomCard.startAnimation(spinForward);
			bottomCardImage.startAnimation(slideConnected);
			centerCardView.startAnimation(spinBack);
			leadCardView.startAnimation(spinAll);
			Handler trickHandler = new Handler();
			Runnable trickTask = new Runnable() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finishTrick(winnerSeat);
						}
					});
				}
			};
			trickHandler.postDelayed(trickTask, animDuration);
		}
		actionHelper.update();
	}

	private void resetTrickFlags() {
		for (int i = 0; i < cardSelected.length; i++) {
			cardSelected[i] = false;
			isPassed[i] = false;
			bidMade[i] = false;
			bidPlaced[i] = false;
		}
	}

	/**
	 * Ends the current trick, shows the winner's updated trick count and resets
	 * trick-related UI
	 */
	private void finishTrick(final int winnerSeat) {
		String bidValue = "";
		if (winnerSeat == 1) {
			bidOfSeat4++;
			bidValue = String.valueOf(bidOfSeat4);
		}
		if (winnerSeat == 2) {
			bidOfSeat1++;
			bidValue = String.valueOf(bidOfSeat1);
		}
		if (winnerSeat == 3) {
			bidOfSeat2++;
			bidValue = String.valueOf(bidOfSeat2);
		}
		if (winnerSeat == 4) {
			bidOfSeat3++;
			bidValue = String.valueOf(bidOfSeat3);
		}
		setBidText(winnerSeat, bidValue);
		Logger.log("_MY_TURN : 8365 " + biddingDone);
		this.isLocked = false;
		if (cardSlot03.getAnimation() != null)
			cardSlot03.clearAnimation();
		if (cardSlot02.getAnimation() != null)
			cardSlot02.clearAnimation();
		if (cardSlot04.getAnimation() != null)
			cardSlot04.clearAnimation();
		if (bottomCard.getAnimation() != null)
			bottomCard.clearAnimation();
		if (bottomCardImage.getAnimation() != null)
			bottomCardImage.clearAnimation();
		if (centerCardView.getAnimation() != null)
			centerCardView.clearAnimation();
		if (leadCardView.getAnimation() != null)
			leadCardView.clearAnimation();
		cardSlot03.setVisibility(View.GONE);
		cardSlot02.setVisibility(View.GONE);
		cardSlot04.setVisibility(View.GONE);
		bottomCard.setVisibility(View.GONE);
		bottomCardImage.setVisibility(View.GONE);
		centerCardView.setVisibility(View.GONE);
		leadCardView.setVisibility(View.GONE);
		for (int i = 0; i < handCardViews.length; i++) {
			handCardViews[i].setColorFilter(this.clearColor);
		}

	}

	private void collectBetAmount() {
		try {
			animationEndCount = 0;
			messageText.setText("Collecting Bet Amount");
			messageText.setVisibility(View.VISIBLE);
			overlayLayout.bringToFront();
			betAmount = (int) screenMetrics.bootChips;
			Logger.log(">>>>>>  bootvalue = " + betAmount);
			collectBootChips();
			int totalPot = betAmount * 4;
			animateCollect(betAmount, totalPot);
			collecting = true;
			isCardSelected = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

    private void collectBootChips() {
        PreferenceManager.setPlayCount(PreferenceManager.getPlayCount() + 1);
        if (PreferenceManager.getPlayCount() > 10 && adCounter < 5) {
            adCounter = 0;
            isNewRound = true;
        }
        long defChips = PreferenceManager.getChips() - betAmount;
        Logger.logDebug(">>>>> Befor collecting........."
                + PreferenceManager.getChips());
        if (defChips < 10000L) {
            isDealing2 = true;
            screenMetrics.refresh();
        } else {
            isDealing2 = false;
        }
        PreferenceManager.setChips(defChips);
        Logger.log(">>>>>>>>  now chips of user = "
                + PreferenceManager.getChips());
        playButton.setText(""
                + PreferenceManager.formatChips(PreferenceManager
                .getChips()));
        PreferenceManager.setDealCount((long) ((int) PreferenceManager.getDealCount() + 1));
        notifyDashboardTurn();
    }

	private void shuffleAndDeal() {
		for (int i = 0; i < suitNames.length; i++) {
			deckCards.add(suitNames[i]);
		}
		Logger.log(">>>>>>   full deck array = " + deckCards);
		Collections.shuffle(deckCards);
		Logger.log(">>>>>>   full deck array,,,,,,,shuffled= " + deckCards);
		if (isDealing2) {
			distributeCardsFixed();
		} else {
			distributeCardsRandom();
		}
		sortHandCards();
		clearHandList(2, botHand);
		clearHandList(3, hand3);
		clearHandList(4, hand4);
	}
}
