package com.velnobex.callbreak;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import java.util.ArrayList;
import java.util.Random;

public class Playing extends Activity implements View.OnClickListener {
	int bidder;
	private ImageView dealCard3, dealCard2, dealCard1;
	private ImageView bottomUserImage;
	private ImageView backButton;
	private FrameLayout boardLayout, boardLayout2;

	private Button playButton, scoreButton;
	private ArrayList<String> handCards, botHand, hand3, hand4,
			allThrownCards;
	private TextView nameLabelFour, firstCardName, nameLabelTwo;
	private TextView betText;
	private ImageView bidIconSeat3, bidIconSeat2, bidIconSeat1;
	private ImageView bidIconOne;
	public final int maxPlayers;
	private SoundPlayer actionHelper;
	private String leadSuit2;
	private int clearColor, dimOverlayColor; // filter colors for cards in manual
											// play
	private int bringToFrontMode;
	public static Handler uiHandler;

	int cardsDealt, bidTotal, roundNumber;

	AnimationDrawable animation;

	private ImageView[] handCardViews, bidBubbles;
	private boolean isHandSorted;
	
	private AlphaAnimation clickAnim; 
	private TextView bottomUserName;
	private boolean biddingDone;
	
	private long destroyTime;
	private long animDuration;
	final int cardCount;


	final String[] suitNames;
	final int[] suitImageIds;
	final int[] kingImageIds;

	Random random;
	private ScreenConfig screenMetrics;
	
	FontHelper typefaceHolder;
	
	public boolean animationsEnabled;
	boolean[] cardSelected, isPassed, bidMade, bidPlaced;
	int turnCount, trickNumber;
	boolean autoPlayNext;

	private void vibrateIfEnabled() {
		if (PreferenceManager.isVibrate()) {
			Vibrator localVibrator = (Vibrator) getSystemService("vibrator");
			localVibrator.vibrate(400L);
		}
	}

	private void initSeatCards() {
		setCutIfMissing(1, this.handCards, "S");
		setCutIfMissing(1, this.handCards, "F");
		setCutIfMissing(1, this.handCards, "L");
		setCutIfMissing(1, this.handCards, "K");
		setCutIfMissing(4, this.hand4, "S");
		setCutIfMissing(4, this.hand4, "F");
		setCutIfMissing(4, this.hand4, "L");
		setCutIfMissing(4, this.hand4, "K");
		setCutIfMissing(2, this.botHand, "S");
		setCutIfMissing(2, this.botHand, "F");
		setCutIfMissing(2, this.botHand, "L");
		setCutIfMissing(2, this.botHand, "K");
		setCutIfMissing(3, this.hand3, "S");
		setCutIfMissing(3, this.hand3, "F");
		setCutIfMissing(3, this.hand3, "L");
		setCutIfMissing(3, this.hand3, "K");
	}

	private void updateCardColors() {
		int l;
		if (!biddingDone) {
			l = 0;
			for (;;) {
				if (l >= this.handCards.size())
					return;
				this.handCardViews[l].setColorFilter(this.clearColor);
				this.handCardViews[l].setEnabled(false);
				++l;
			}
		}
		if (leadSuit2.equals("N")) {
			for (int i = 0; i < this.handCards.size(); i++) {
				this.handCardViews[i].setColorFilter(this.clearColor);
				this.handCardViews[i].setEnabled(true);
			}
		} else {
			int j = 0;
			int k = 0;
			if (this.allThrownCards.size() > 0)
				try {
					for (int i3 = 0; i3 < this.allThrownCards.size(); i3++)
						if ((this.allThrownCards.get(i3).contains(this.leadSuit2))
								|| (this.allThrownCards.get(i3).contains("K"))) {
							int i4 = Integer
									.valueOf(this.allThrownCards.get(i3)
											.split("-")[1]).intValue();
							if (this.allThrownCards.get(i3).contains(
									this.leadSuit2)) {
								if (i4 > j)
									j = i4;
							} else if (i4 > k)
								k = i4;
						}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			int i1 = this.findBidAbove(this.handCards, j);
			int i2 = this.findHigherKing(this.handCards, k);
			boolean hasKing = this.hasKing(this.handCards);
			boolean containsLeadSuit = this
					.containsLeadSuit(this.handCards);
			for (int i5 = 0;; i5++) {
				if (i5 >= this.handCards.size())
					return;
				try {
					if (containsLeadSuit) {
						if (this.handCards.get(i5).contains(this.leadSuit2)) {
							if ((Integer.parseInt(this.handCards.get(i5)
									.split("-")[1]) >= i1) || (k > 0)) {
								this.handCardViews[i5]
										.setColorFilter(this.clearColor);
								this.handCardViews[i5].setEnabled(true);
							} else {
								this.handCardViews[i5]
										.setColorFilter(this.dimOverlayColor);
								this.handCardViews[i5].setEnabled(false);
							}
						} else {
							this.handCardViews[i5]
									.setColorFilter(this.dimOverlayColor);
							this.handCardViews[i5].setEnabled(false);
						}
					} else if (!hasKing) {
						this.handCardViews[i5].setColorFilter(this.clearColor);
						this.handCardViews[i5].setEnabled(true);
					} else if (this.handCards.get(i5).contains("K")) {
						if ((i2 == 0)
								|| (Integer.parseInt(this.handCards.get(i5)
										.split("-")[1]) >= i2)) {
							this.handCardViews[i5]
									.setColorFilter(this.clearColor);
							this.handCardViews[i5].setEnabled(true);
						} else {
							this.handCardViews[i5]
									.setColorFilter(this.dimOverlayColor);
							this.handCardViews[i5].setEnabled(false);
						}
					} else if (i2 == 0) {
						this.handCardViews[i5].setColorFilter(this.clearColor);
						this.handCardViews[i5].setEnabled(true);
					} else {
						this.handCardViews[i5].setColorFilter(this.dimOverlayColor);
						this.handCardViews[i5].setEnabled(false);
					}
				} catch (Exception localException1) {
					localException1.printStackTrace();
				}
			}
		}
	}

	private void resolveTrick() {
		try {
			uiHandler.postDelayed(new Runnable() {
				public void run() {
					int i = getLeadSuitIndex();
					animateTrickToWinner(i);
					Logger.log(">>>>>>------------- total uttarcards  = "
							+ allThrownCards + ":::: winner is = "
							+ i + "------------------------------");
					allThrownCards.clear();
					leadSuit2 = "N";
					bringToFrontMode = i;
					if (handCards.size() <= bidder) {
						try {
							uiHandler.postDelayed(new Runnable() {
								public void run() {
									showScoreScreen(true, false);
								}
							}, animDuration + 300);  
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					} else
						playSeatTurn(i);
				}
			}, animDuration/2);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void stopAnimations() {
		this.animation.stop();
		this.bidIconOne.setVisibility(4);
		this.bidIconSeat2.setVisibility(4);
		this.bidIconSeat3.setVisibility(4);
		this.bidIconSeat1.setVisibility(4);
	}

	private void updateSuitIcons() {
		int i = 0;
		while (i < this.bidBubbles.length) {
			this.bidBubbles[i].setVisibility(8);
			++i;
		}
		i = 0;
		while (i < this.botHand.size()) {
			for (int j = 0;; j++) {
				if (j >= this.suitNames.length) {
					++i;
					break;
				}
				if (!this.botHand.get(i).contains(this.suitNames[j]))
					continue;
				if (this.botHand.get(i).contains("K"))
					this.bidBubbles[i].setBackgroundResource(this.kingImageIds[j]);
				else
					this.bidBubbles[i].setBackgroundResource(this.suitImageIds[j]);
				this.bidBubbles[i].setVisibility(0);
			}
		}
	}
	
	public void pickRandomCards(){
		bidTotal = random.nextInt(26); 
		firstCardName.setText("" + ScreenConfig.botNames[bidTotal]);
		dealCard2.setBackgroundResource(ScreenConfig.botAvatars[bidTotal]);
		dealCard2.setVisibility(View.INVISIBLE);
		
		cardsDealt = random.nextInt(26);
		while(cardsDealt == bidTotal)
			cardsDealt = random.nextInt(26);
		
		nameLabelTwo.setText("" + ScreenConfig.botNames[cardsDealt]);
		dealCard1.setBackgroundResource(ScreenConfig.botAvatars[cardsDealt]);
		dealCard1.setVisibility(View.INVISIBLE);
		
		roundNumber = random.nextInt(26);
		while(cardsDealt == roundNumber || roundNumber == bidTotal){
			roundNumber = random.nextInt(26);
		}
		
		nameLabelFour.setText("" + ScreenConfig.botNames[roundNumber]);
		dealCard3.setBackgroundResource(ScreenConfig.botAvatars[roundNumber]);
		dealCard3.setVisibility(View.INVISIBLE);
		
		if(PreferenceManager.getUserPicture().equals("")){
			bottomUserImage.setImageResource(PreferenceManager.getAvatarImage());
		}
		else{
			Bitmap bitmap = BitmapFactory.decodeFile(PreferenceManager.getUserPicture());
			if(bitmap != null){
				try{
					bitmap = Bitmap.createScaledBitmap(bitmap, 256, 256, false);
					bottomUserImage.setImageBitmap(bitmap);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
		}
		
		bottomUserName.setText("" + PreferenceManager.firstName(PreferenceManager.getUserName()));
		
	}
	
	public void recycleViews(ViewGroup localViewGroup) {
		// stop releasing once more than 8 seconds have passed since onDestroy
		if (SystemClock.elapsedRealtime() - destroyTime > 8000) {
			Logger.log("_RELEASING_MEMORY : returning");
			return;
		}
		if (localViewGroup == null)
			return;
		for (int i = -1 + localViewGroup.getChildCount();; i--) {
			if (i < 0) {
				return;
			}
			View localView = localViewGroup.getChildAt(i);
			if (localView instanceof ViewGroup) {
				recycleViews((ViewGroup) localView);
			} else if (localView != null) {
				try {
					if (localView instanceof ImageView) {
						try {
							((ImageView) localView).setImageResource(0);
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
					localView.setBackgroundResource(0);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}

	public boolean isTabletLayout() {
		return (0xF & getResources().getConfiguration().screenLayout) == 4
				|| (0xF & getResources().getConfiguration().screenLayout) == 3;
	}

	public void onBackPressed() {

		showExitDialog(false);
		setControlsEnabled(true);
	}

	public void onClick(View localView) {
		localView.startAnimation(this.clickAnim);
		if (localView == this.backButton) {
			actionHelper.playClick();
			showExitDialog(false);
			setControlsEnabled(true);
			return;
		} else if (localView == this.playButton) {
			screenMetrics.trackEvent("PLAYING_ACTIVITY", "ONCLICK",
					"STORE");
			actionHelper.playClick();
			startActivity(new Intent(getApplicationContext(), Store.class));
			overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
			return;
		} else if (localView == this.bottomUserImage) {
			screenMetrics.trackEvent("PLAYING_ACTIVITY", "ONCLICK",
					"BOTTOM_USER_IMAGE");
			actionHelper.playClick();
			Intent localIntent = new Intent(getApplicationContext(),
					Profile.class);
			localIntent.putExtra("MyProfile", true);
			localIntent.putExtra("FromWhere", true);
			localIntent.putExtra("user", 0);
			startActivity(localIntent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (localView == this.scoreButton) {
			screenMetrics.trackEvent("PLAYING_ACTIVITY", "ONCLICK",
					"SCORE_SCREEN");
			actionHelper.playClick();
			showScoreScreen(false, true);
		}
		
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  setContentView(R.layout.playing_screen);
		  if (this.screenMetrics.launchCount != 0) {
		   int limit = screenMetrics.launchLimit;
		  }
		  this.typefaceHolder = new FontHelper(getApplicationContext());
		
		screenMetrics.inGame = true;
	
		if (uiHandler == null){
			createMessageHandler();
		}
		try {
			screenMetrics.trackEvent("PLAY_ACTIVITY", "ONCREATE", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		actionHelper = SoundPlayer.getInstance(getApplicationContext());
		getWindow().addFlags(128);
		bindViews();
		this.betText.setText("" + screenMetrics.betAmount);
		advanceDealRound();
		screenMetrics.chips  = PreferenceManager.getChips();
		pickRandomCards();
	}

	protected void onDestroy() {
		super.onDestroy();
		try {
			destroyTime = SystemClock.elapsedRealtime();
			Logger.log("_RELEASING_MEMORY : start " + destroyTime);
			recycleViews(this.boardLayout);
			Logger.log("_RELEASING_MEMORY : time taken "
					+ (SystemClock.elapsedRealtime() - destroyTime));
		} catch (Exception ex) {
			Logger.log("_RELEASING_MEMORY : start exception occured");
			ex.printStackTrace();
		}
		Logger.logInfo(">>>>> onDestroy.........");
	}

	protected void onPause() {
		super.onPause();
		isHandSorted = true;
	}

	protected void onResume() {
		super.onResume();
		if (isHandSorted) {
			isHandSorted = false;
		}
		this.animationsEnabled = true;
		screenMetrics.playingHandler = uiHandler;
		this.playButton.setText(""+PreferenceManager.formatChipCount(PreferenceManager.getChips()));
		
		try {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
					.cancelAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		screenMetrics = ScreenConfig.getInstance();
		this.boardLayout2.invalidate();
		this.boardLayout.invalidate();
	}

	public void reportFullyDrawn() {
		super.reportFullyDrawn();
	}

}
