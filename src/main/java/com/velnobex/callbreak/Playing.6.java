package com.velnobex.callbreak;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.CoinAnimator;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class Playing extends Activity implements View.OnClickListener {

	public static Handler uiHandler;

	int totalRounds;

	private ImageView leadCardView, bottomCardImage, cardSlot03, cardSlot04, cardSlot07, cardSlot08, cardSlot09, bottomAnimCard, avatarSlot1, avatarSlot2, avatarSlot3, avatarSlot4;
	private FrameLayout boardLayout, boardLayout2;
	private Button scoreButton;
	private TextView bidLabelLeft, bidLabelTop, bidLabelRight, bidLabelBottom;
	private LinearLayout bidLayout;
	private TextView betText, pointValueText;
	private RelativeLayout rightPlayerLayout,bottomUserFrame,seatLayout3,bottomPlayerLayout;
	private ImageView bidPanelIconOne,bidPanelIconTwo,bidPanelIconThree,bidPanelIconFour,dealCard1,dealCard2,dealCard3,bottomUserImage;

	private int leftLowX, bottomX, lowRowY, bottomY;
	private Timer roundTimer;
	private TextView messageText,actionLabelOne, actionLabelTwo,actionLabelThree,actionLabelFour;

	private int lastPlayedCard, leadSuit, leftEndY, playerCount;
	private SoundPlayer actionHelper;
	private FrameLayout overlayLayout;
	LinearLayout bottomPanel;
	public final int maxPlayers;
	public final int delayMillis;

	final String[] suitNames;
	final int[] suitImageIds;
	final int[] cardBackIds;
	final int[] kingImageIds;

	public int currentSeat;
	public boolean animationsEnabled;

	boolean[] cardSelected,isPassed, bidMade,bidPlaced;
	int adCounter;
	ArrayList<HashMap<String,BigDecimal>> scoreHistory;
	int previousRound;
	boolean isRoundOver;
	int seatPosition;

	int bidOfSeat1,bidOfSeat2,bidOfSeat3,bidOfSeat4;//Bid values
	int handSizeC;

	private ImageView[] bidBubbles, arrowViews, firstRowCards, badgeViews;
	private ArrayList<String> handCards;
	private ArrayList<String> playedCards,botHand,hand3,hand4, trickCards,allThrownCards;
	private boolean biddingDone;
	private long animDuration;
	private int countdownSeconds;
	private String leadSuit2;
	private int currentBidIndex, roundNumber2, betAmount;
	private ScreenConfig screenMetrics;
	private boolean cardPickPending;
	private int bidCount;

	private void showLeadCard(final String Card) {

		actionHelper.playCardDrop();
		currentSeat = 4;
		clearHandList(4, hand4);

		if (leadCardView.getAnimation() != null) {
			leadCardView.clearAnimation();
		}
		leadCardView.setVisibility(View.GONE);

		for (int u = 0; u < suitNames.length; u++) {
			if (Card.contains(suitNames[u])) {
				if (Card.contains("K")) {
					cardSlot04.setBackgroundResource(kingImageIds[u]);
					leadCardView.setImageResource(kingImageIds[u]);
				} else {
					cardSlot04.setBackgroundResource(suitImageIds[u]);
					leadCardView.setImageResource(suitImageIds[u]);
				}
			}
		}

		float xDistance = leadSuit - bottomX, yDistance = playerCount
				- bottomY;
		bringSeatCardsToFront();

		final AnimationSet mySet2 = new AnimationSet(true);
		mySet2.setFillAfter(false);

		final RotateAnimation rotateByRotateAnimation2 = new RotateAnimation(
				0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		rotateByRotateAnimation2.setStartOffset(50);
		rotateByRotateAnimation2.setDuration(animDuration - 50);

		mySet2.addAnimation(rotateByRotateAnimation2);

		final TranslateAnimation taIntroduction2 = new TranslateAnimation(0, xDistance, 0, yDistance);

		taIntroduction2.setDuration(animDuration);
		mySet2.addAnimation(taIntroduction2);

		overlayLayout.bringToFront();
		boardLayout.invalidate();
		boardLayout2.invalidate();
		cardSlot04.setVisibility(View.VISIBLE);

		if (animationsEnabled) {

			cardSlot04.startAnimation(mySet2);
		} else {
			cardSlot04.setVisibility(View.GONE);
			leadCardView.setVisibility(View.VISIBLE);
			boardLayout2.invalidate();
			bringSeatCardsToFront();

		}

		refreshMainFrame();
		mySet2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				cardSlot04.setVisibility(View.GONE);

				leadCardView.setVisibility(View.VISIBLE);
				overlayLayout.bringToFront();
				if (allThrownCards.size() == 4) {

					resolveTrick();
				} else {
					playSeatTurn(1);
				}
				boardLayout2.invalidate();
				bringSeatCardsToFront();

			}
		});

	}

	private void startRound(boolean dv) {
		bottomUserImage.setVisibility(View.VISIBLE);
		dealCard1.setVisibility(View.VISIBLE);
		dealCard2.setVisibility(View.VISIBLE);
		dealCard3.setVisibility(View.VISIBLE);

		if (roundTimer != null) {
			roundTimer.cancel();
			roundTimer = null;
		}
		if (trickCards != null)
			trickCards.clear();
		prepareTable();

		Logger.debug(">>>>>>>>>>>round no before = " + roundNumber2);
		if (roundNumber2 > 1) {
			scoreButton.setVisibility(View.VISIBLE);
		}

		Logger.debug(">>>>>>>>>>>round no after = " + roundNumber2);

		pointValueText.setText(" " + roundNumber2);
		messageText.bringToFront();
		boardLayout.invalidate();
		messageText.setVisibility(View.VISIBLE);

		messageText.setText("Game starts in " + countdownSeconds
				+ " Seconds");

		overlayLayout.bringToFront();

		if (dv) {
		    roundTimer = new Timer();
			roundTimer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {

					countdownSeconds--;
					runOnUiThread(new Runnable() {
						public void run() {
							if (countdownSeconds <= 0) {
								if (roundTimer != null) {
									roundTimer.cancel();
									roundTimer = null;
								}
								Logger.info(">>>>> timer finished......");
								messageText.setVisibility(View.GONE);
								if (roundNumber2 >= 2) {
									animateDealing();
								} else {
									startFirstRound();
								}

							} else {
								messageText
										.setText("Game starts in "
												+ countdownSeconds
												+ " Seconds");
							}
						}
					});
				}
			}, 0, 1000);
		}else{
			animateDealing();
		}

	}

	private void dealCards(boolean dealCard, int roundNo) {
			if(!isFinishing()){
				actionHelper.playDeal();
				CoinAnimator animObj=new CoinAnimator();
				
				animObj.createAnimations(7);
			int width=((48*screenMetrics.screenWidth)/1280);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, width);
			params.leftMargin=screenMetrics.screenWidth/2;
			params.topMargin=screenMetrics.screenHeight/2;
			for (int i = 0; i < 7; i++) {
				bidBubbles[i].setLayoutParams(params);
				
			}
			int bottomPanelWidth=getLeftOffset(bidLayout);
			int bottomPanelHeight=getViewTopOffset(bidLayout);
			animObj.setPath(screenMetrics.screenWidth/2, bottomPanelWidth, screenMetrics.screenHeight/2, bottomPanelHeight);
			
			for (int i = 0; i < 7; i++) {
				bidBubbles[i].setVisibility(View.VISIBLE);
				bidBubbles[i].startAnimation(animObj.animations[i]);
				final int slot=i;

				animObj.animations[i].setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {

						try {
							bidBubbles[slot].setVisibility(android.view.View.GONE);
							if (slot == 0) {
								animateBetAmount(betAmount*4);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}						
					}
				});
			}			

			new Handler().postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	runOnUiThread(new Runnable() {
	    				public void run() {
	    					animateDealing();
	    				}
	    			});
	            }
	        }, 3000);	
				
		}
	}

	private void resetRound(boolean includingBidImages, boolean keepReusable) {

		handSizeC = 0;
		bidCount=0;
		bidOfSeat1=0;
		bidOfSeat2=0;
		bidOfSeat3=0;
		bidOfSeat4=0;
		if (playedCards.size() > 0)
			playedCards.clear();
		biddingDone = false;
		isRoundOver = false;
		bidCount = 0;
		cardPickPending = false;
		if (handCards != null) {
			handCards.clear();
		}
		if (botHand != null)
			botHand.clear();
		if (hand3!= null)
			hand3.clear();
		if (hand4 != null)
			hand4.clear();

			if (includingBidImages) {
				bidPanelIconThree.setVisibility(View.INVISIBLE);
				bidPanelIconTwo.setVisibility(View.INVISIBLE);
				bidPanelIconOne.setVisibility(View.INVISIBLE);
				bidPanelIconFour.setVisibility(View.INVISIBLE);
			}

			currentBidIndex = 0;

			if (!keepReusable) {
				roundNumber2 = 0;
			}
			
			resetTrickFlags();

			bidLabelBottom.setText("");
			bidLabelTop.setText("");
			bidLabelLeft.setText("");
			bidLabelRight.setText("");
			actionLabelTwo.setVisibility(View.INVISIBLE);
			actionLabelOne.setVisibility(View.INVISIBLE);
			actionLabelThree.setVisibility(View.INVISIBLE);
			actionLabelFour.setVisibility(View.INVISIBLE);
			
			if (avatarSlot4.getAnimation() != null) {
				avatarSlot4.clearAnimation();
			}
			
			if (avatarSlot2.getAnimation() != null) {
				avatarSlot2.clearAnimation();
			}
			
			if (avatarSlot1.getAnimation() != null) {
				avatarSlot1.clearAnimation();
			}
			
			if (avatarSlot3.getAnimation() != null) {
				avatarSlot3.clearAnimation();
			}
			
			avatarSlot4.setVisibility(View.GONE);
			avatarSlot2.setVisibility(View.GONE);
			avatarSlot1.setVisibility(View.GONE);
			avatarSlot3.setVisibility(View.GONE);
			leadSuit2 = "N";

			if (roundTimer != null) {
				roundTimer.cancel();
				roundTimer = null;
			}

				for (int i = 0; i < firstRowCards.length; i++) {
					firstRowCards[i].setVisibility(View.GONE);
					arrowViews[i].setVisibility(View.GONE);
					badgeViews[i].setVisibility(View.GONE);
				}		
	}

	private void setSuitFlag(boolean[] suitFlag, String trump, boolean set) {
		if (trump.equals("S")) {
			suitFlag[0] = set;
		} else if (trump.equals("F")) {
			suitFlag[1] = set;
		} else if (trump.equals("L")) {
			suitFlag[2] = set;
		} else if (trump.equals("K")) {
			suitFlag[3] = set;
		}
	}

	private boolean isSuitInBid(int seatNo, String suti) {
		if (seatNo == 2) {

			boolean isSuitInMyBid = getSuitFlag(bidMade, suti);
			boolean isSuitPlaced = getSuitFlag(bidPlaced, suti);
			boolean isSuitfromSelected = getSuitFlag(cardSelected, suti);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		} else if (seatNo == 4) {
			boolean isSuitInMyBid = getSuitFlag(bidMade, suti);
			boolean isSuitPlaced = getSuitFlag(isPassed, suti);
			boolean isSuitfromSelected = getSuitFlag(cardSelected, suti);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		}else if (seatNo == 3) {
			boolean isSuitInMyBid = getSuitFlag(isPassed, suti);
			boolean isSuitPlaced = getSuitFlag(bidPlaced, suti);
			boolean isSuitfromSelected = getSuitFlag(cardSelected, suti);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		}
		return false;
	}

	private boolean hasCardOfColor(String colorName, String cardNo) {
		for (int i = 0; i < trickCards.size(); i++) {
			String value = trickCards.get(i).split("-")[0];
			if(value.contains(colorName) && trickCards.get(i).split("-")[1].contains(cardNo)){
				Logger.debug(".>>>>>>>>>>>>>  uttarcard has this card color = "+colorName+" cardNo = "+cardNo);
				return true;
			}
		}
		return false;
	}

	private boolean getSuitFlag(boolean[] suitFlag, String trump) {
		boolean isSet = false;
		if (trump.equals("S")) {
			isSet = suitFlag[0];
		} else if (trump.equals("F")) {
			isSet = suitFlag[1];
		} else if (trump.equals("L")) {
			isSet = suitFlag[2];
		} else if (trump.equals("K")) {
			isSet = suitFlag[3];
		}
		return isSet;
	}

	// x offset of the view, summed up through its parents to the root view
	private int getLeftOffset(View view) {
		if (view.getParent() == view.getRootView()) {
			return view.getLeft();
		}
		return view.getLeft() + getLeftOffset((View) view.getParent());
	}

	private String findCardWithRank14(String suit, ArrayList<String> list) {
		String retVal = null;
		for (int i = 0; i < list.size(); i++) {
			String value = list.get(i).split("-")[0];
			if(value.contains(suit) && list.get(i).split("-")[1].contains("14")){
				Logger.debug(".>>>>>>>>>>>>>  i have this color ekkkooooo");
				retVal = list.get(i);
				break;
			}
		}
		if (retVal != null) {
			for (int i = 0; i < list.size(); i++) {
				String value = list.get(i).split("-")[0];
				if(value.contains(suit) && list.get(i).split("-")[1].contains("13")){
					Logger.debug(".>>>>>>>>>>>>>  i have also this color badshaaahhhhhh");
					retVal = list.get(i);
					break;
				}
			}
		}
		return retVal;
	}
	
	private String findLowestCard(ArrayList<String> list,String suit){
		int low = 14;
		int res =0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contains(suit) && Integer.parseInt(list.get(i).split("-")[1]) < low) {
				low = Integer.parseInt(list.get(i).split("-")[1]);
				res = i;
			}
		}
		return list.get(res);
	}

	private int findHighestBelow(ArrayList<String> list, int card) {
		int highest = 0;
		try {

			for (int i = 0; i < list.size(); i++) {
				boolean suitMatch = list.get(i).contains(leadSuit2);
				if (suitMatch) {
					int no = Integer.parseInt(list.get(i).split("-")[1]);
					if (no > highest&& card < no) {
						highest = no;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return highest;
	}


	private int indexOfCardAbove(ArrayList<String> list, String suit, int low) {
		int res = 0;
		for (int i = 0; i < list.size(); i++) {
			boolean suitMatch = list.get(i).contains(suit);
			if(suitMatch){
				int no = Integer.parseInt(list.get(i).split("-")[1]);
				if (no > low) {
					res = i;
					break;
				}
			}			
		}return res;
	}
	
	private void animateBetAmount(int betamt) {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(0, betamt);
		valueAnimator.setDuration(500);
		valueAnimator.addUpdateListener(
				new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						betText.setText(getResources().getString(R.string.bet).replace("####",
								PreferenceManager.formatAmount(String.valueOf(animation.getAnimatedValue()))));
					}
				});
		valueAnimator.start();
		try {
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	runOnUiThread(new Runnable() {
						public void run() {
							betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatAmount(""+betAmount*4)));
						}
					});
			    }
			}, 600);	
		}catch(Exception ee) {			
			ee.printStackTrace();
		}
		
	}
	
	private void recordTrickResult(int winner, int n) {

		if (winner == 1) {
			ScreenConfig.sessionWins++;
			PreferenceManager.setGamesWon((int) PreferenceManager.getGamesWon() + 1);
			Logger.info("user won.111..."+PreferenceManager.getWinStats());
			PreferenceManager.setWinCount(PreferenceManager.getWinCount()+ 1);
			Logger.info("user won.222..."+PreferenceManager.getWinStats());
			int highestBet=(int)PreferenceManager.getHighestWin();
			int winAmt=4 * betAmount/n;
			if((winAmt)>highestBet){
				PreferenceManager.setHighestWin(4 * betAmount/n);
			}
			PreferenceManager.setTotalWinnings((int) PreferenceManager.getTotalWinnings()+ 4 * betAmount/n);
			int totalBet = (int)PreferenceManager.getTotalWinnings();
			int totalWin = (int)PreferenceManager.getBestTotalWinnings(); 
			if(totalBet > totalWin){
				PreferenceManager.setBestTotalWinnings(totalBet);
			}
			notifyDashboardTurn();
			adCounter = 0;
		} else {
			adCounter++;
		}
	}

	private void showBidBubble(int seat, String str) {
		int[] location = new int[]{0,0};
		TextView lblText ;
		TextView imgText = null;
		int left=0,top=0;
		if(seat==2) {
			bottomPlayerLayout.getLocationOnScreen(location);
			left = (165 * screenMetrics.screenWidth) / 1280;
			top = (260 * screenMetrics.screenHeight) / 720;
			imgText = actionLabelThree;
			lblText = this.bidLabelTop;
            
        }else if(seat==3) {
			seatLayout3.getLocationOnScreen(location);
			int [] measurements = {actionLabelTwo.getMeasuredWidth(), actionLabelTwo.getMeasuredHeight()};
			left = ((575 * screenMetrics.screenWidth) / 1280) - measurements[0];
			top = (125 * screenMetrics.screenHeight) / 720 - measurements[1];
			imgText = actionLabelOne;
			lblText = this.bidLabelRight;
            
        }else if(seat==4) {
			rightPlayerLayout.getLocationOnScreen(location);
			int [] measurements = {actionLabelFour.getMeasuredWidth(), actionLabelFour.getMeasuredHeight()};
			left = ((1125 * screenMetrics.screenWidth) / 1280) - measurements[0];
			top = (320 * screenMetrics.screenHeight) / 720 - measurements[1];
			imgText = actionLabelFour;
			lblText = this.bidLabelLeft;            
        }
		else if(seat==1) {
			showHandCards(true);
			bottomUserFrame.getLocationOnScreen(location);
			left = (162 * screenMetrics.screenWidth) / 1280;
			top = (510 * screenMetrics.screenHeight) / 720;
			imgText = actionLabelTwo;
			lblText = this.bidLabelBottom;            
            
        }else{
			lblText = null;
		}
		imgText.setX(left);
		imgText.setY(top);
		imgText.setText(getResources().getString(R.string.i_bid).replace("##", str.replace("nil","00")));
		lblText.setText("0 / "+str.replace("nil","00"));
		animateTextScale(lblText);
		imgText.setVisibility(View.VISIBLE);
		final TextView finalImgText = imgText;
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		    	if(finalImgText.getVisibility()==View.VISIBLE){
		    		runOnUiThread(new Runnable() {
						public void run() {
							finalImgText.setVisibility(View.INVISIBLE);
						}
					});
		    	}
		    }
		}, 1500);	
	}
	
	private void clearHandList(int seat, ArrayList<String> array) {
	}
	
	private void showWestCard(final String Card) {

		actionHelper.playCardDrop();
		currentSeat = 2;
		clearHandList(2, botHand);

		bottomCardImage.setVisibility(View.GONE);
		if (bottomCardImage.getAnimation() != null) {
			bottomCardImage.clearAnimation();
		}

		for (int u = 0; u < suitNames.length; u++) {
			if (Card.contains(suitNames[u])) {			

				if (Card.contains("K")) {
					cardSlot03.setBackgroundResource(kingImageIds[u]);
					bottomCardImage.setImageResource(kingImageIds[u]);
				} else {
					cardSlot03.setBackgroundResource(suitImageIds[u]);
					bottomCardImage.setImageResource(suitImageIds[u]);
				}
			}
		}

		overlayLayout.bringToFront();
		boardLayout.invalidate();
		boardLayout2.invalidate();
		refreshMainFrame();
		float xDistance = lastPlayedCard - leftLowX, yDistance = leftEndY- lowRowY;
		bringSeatCardsToFront();
		System.out.println("_My left card low....");

		final AnimationSet mySet2 = new AnimationSet(true);
		mySet2.setFillAfter(false);

		final RotateAnimation rotateByRotateAnimation2 = new RotateAnimation(
				0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		rotateByRotateAnimation2.setStartOffset(50);
		rotateByRotateAnimation2.setDuration(animDuration - 50);

		mySet2.addAnimation(rotateByRotateAnimation2);

		final TranslateAnimation taIntroduction2 = new TranslateAnimation(0,	xDistance, 0, yDistance);

		taIntroduction2.setDuration(animDuration);
		mySet2.addAnimation(taIntroduction2);

		cardSlot03.setVisibility(View.VISIBLE);
		if (animationsEnabled) {

			cardSlot03.startAnimation(mySet2);
		} else {
			cardSlot03.setVisibility(View.GONE);
			bottomCardImage.setVisibility(View.VISIBLE);
			boardLayout2.invalidate();
			bringSeatCardsToFront();

		}

		mySet2.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				cardSlot03.setVisibility(View.GONE);
				bottomCardImage.setVisibility(View.VISIBLE);
				overlayLayout.bringToFront();
				if (allThrownCards.size() == 4) {
					resolveTrick();
				} else {
					playSeatTurn(3);
				}
				boardLayout2.invalidate();
				System.out.println("_My left card ends....");
				bringSeatCardsToFront();

			}
		});
	}

	private void setDealtCardsVisible(boolean visibility) {

		if (bottomAnimCard.getAnimation() != null) {
			bottomAnimCard.clearAnimation();
		}
		if (cardSlot07.getAnimation() != null) {
			cardSlot07.clearAnimation();
		}
		if (cardSlot08.getAnimation() != null) {
			cardSlot08.clearAnimation();
		}
		if (cardSlot09.getAnimation() != null) {
			cardSlot09.clearAnimation();
		}

		if (visibility) {
			bottomAnimCard.setVisibility(View.VISIBLE);
			cardSlot07.setVisibility(View.VISIBLE);
			cardSlot08.setVisibility(View.VISIBLE);
			cardSlot09.setVisibility(View.VISIBLE);

		} else {
			bottomAnimCard.setVisibility(View.GONE);
			cardSlot07.setVisibility(View.GONE);
			cardSlot08.setVisibility(View.GONE);
			cardSlot09.setVisibility(View.GONE);

		}
	}

}
