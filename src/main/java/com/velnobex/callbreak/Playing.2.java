package com.velnobex.callbreak;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.utils.Logger;
import com.utils.ScreenConfig;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class Playing extends Activity implements View.OnClickListener {
	public static Handler uiHandler;
	int cardsDealt;
	int firstSuitCode;
	int secondSuitCode;
	private ImageView centerCardView;
	private ImageView leadCardView;
	private ImageView bottomCardImage;
	private ImageView bottomCard;
	private FrameLayout boardLayout2;
	private FrameLayout overlayLayout;
	public final int bidMultiplier;
	public final int maxPlayers;
	public final int minBid;
	public final int maxBid;
	public final int delayMillis;
	final int cardCount;
	final String[] suitNames;
	final int[] suitImageIds;
	final int[] cardBackIds;
	final int[] kingImageIds;
	private final int delayShort;
	private final int delayMedium;
	private final int delayLong;
	private final int delayAnimation;
	private final String hukumSuitCode;
	public int slotN;
	public boolean animationsEnabled;
	public boolean activityAlive;
	int animationEndCount;
	boolean isRoundOver;
	int bidCount;
	boolean[] cardSelected;
	boolean[] isPassed;
	boolean[] bidMade;
	boolean[] bidPlaced;
	boolean userOwned;
	boolean isAnimating;
	Random random;
	boolean cardDistributionStopped;
	boolean turnEnabled;
	int bidder;
	int currentRound;
	int highestBid;
	int dealAnimDuration;
	boolean roundEnded;
	ArrayList<HashMap<String, BigDecimal>> scoreHistory;
	int roundNumber;
	boolean isDealing;
	int handSizeA;
	int handSizeB;
	int handSizeC;
	int handSizeD;
	int trickWinsA;
	int trickWinsB;
	int lastTrickIndex;
	int bidTotal;
	int bidder1;
	int cardWidth;
	int pTimer;
	int cardsPlayed;
	int currentBidIndex;
	int betDisplayIndex;
	int slotSize;
	FrameLayout[] playerFrames;
	TextView[] scoreViews;
	TextView[] bidTextViews;
	ImageView[] playerAvatarViews;
	ImageView[] playerIconViews;
	ImageView[] badgeViews;
	long[] animationDelays;
	long[] roundEndTimes;
	int[][] bidChoices;
	int[][] bidWeights;
	boolean isNewRound;
	private ImageView[] handCardViews;
	private ImageView[] bidCardViews;
	private ImageView[] bidBubbles;
	private ImageView[] arrowViews;
	private ImageView[] suitViews;
	private ImageView[] coinViews;
	private ImageView[] leftPlayerCards;
	private ImageView[] firstRowCards;
	private ImageView[] seatCardViews;
	private String lastAction;
	private int[] suitAssignments;
	private ArrayList<String> handCards;
	private ArrayList<String> playedCards;
	private ArrayList<String> hand4;
	private ArrayList<String> hand3;
	private ArrayList<String> botHand;
	private ArrayList<String> botHand3;
	private ArrayList<String> trickCards;
	private ArrayList<String> allThrownCards;
	private boolean biddingDone;
	private long animDuration;
	private int countdownSeconds;
	private String leadSuit2;
	private boolean hasBid;
	private int leadSuitCode;
	private int suitIndex;
	private HashMap<String, String> cardStateMap;
	private int dimOverlayColor;
	private int clearColor;
	private int roundNumber2;
	private int gameMode;
	private int betAmount;
	private boolean collecting;
	private boolean isDealing2;
	private boolean hasMoved;
	private ScreenConfig screenMetrics;
	private int bringToFrontMode;
	private int coinsSpent;
	private boolean cardPickPending;
	private long lastActionTime;
	private boolean cardConfirmed;
	private boolean isLocked;
	private View.OnTouchListener cardTouchListener;
	private View.OnClickListener cardClickListener;
	private int currentTurn;
	private int currentSeat;
	private int bottomInset;
	private long lastClickTime;
	private AlphaAnimation clickAnim;
	private boolean isDimmed;
	private long destroyTime;
	private boolean exitRequested;
	private boolean isHandSorted;

	public Playing() {
		this.bidMultiplier = 1;
		this.maxPlayers = 2;
		this.minBid = 3;
		this.maxBid = 4;
		this.delayMillis = 1000;
		this.cardCount = 10000;
		this.suitNames = new String[] {"S-14-1", "S-2-1","S-3-1","S-4-1","S-5-1","S-6-1","S-7-1","S-8-1","S-9-1","S-10-1","S-11-1","S-12-1","S-13-1",
				"F-14-1", "F-2-1","F-3-1","F-4-1","F-5-1","F-6-1","F-7-1","F-8-1","F-9-1","F-10-1","F-11-1","F-12-1","F-13-1",
				"K-14-1", "K-2-1","K-3-1","K-4-1","K-5-1","K-6-1","K-7-1","K-8-1","K-9-1","K-10-1","K-11-1","K-12-1","K-13-1",
				"L-14-1", "L-2-1","L-3-1","L-4-1","L-5-1","L-6-1","L-7-1","L-8-1","L-9-1","L-10-1","L-11-1","L-12-1","L-13-1"
		};
		this.suitImageIds = new int[] { R.drawable.card_c_1, R.drawable.card_c_2, R.drawable.card_c_3,
				R.drawable.card_c_4, R.drawable.card_c_5, R.drawable.card_c_6, R.drawable.card_c_7,
				R.drawable.card_c_8, R.drawable.card_c_9, R.drawable.card_c_10, R.drawable.card_c_11,
				R.drawable.card_c_12, R.drawable.card_c_13, R.drawable.card_f_1, R.drawable.card_f_2,
				R.drawable.card_f_3, R.drawable.card_f_4, R.drawable.card_f_5, R.drawable.card_f_6,
				R.drawable.card_f_7, R.drawable.card_f_8, R.drawable.card_f_9, R.drawable.card_f_10,
				R.drawable.card_f_11, R.drawable.card_f_12, R.drawable.card_f_13, R.drawable.card_k_1,
				R.drawable.card_k_2, R.drawable.card_k_3, R.drawable.card_k_4, R.drawable.card_k_5,
				R.drawable.card_k_6, R.drawable.card_k_7, R.drawable.card_k_8, R.drawable.card_k_9,
				R.drawable.card_k_10, R.drawable.card_k_11, R.drawable.card_k_12, R.drawable.card_k_13,
				R.drawable.card_l_1, R.drawable.card_l_2, R.drawable.card_l_3, R.drawable.card_l_4,
				R.drawable.card_l_5, R.drawable.card_l_6, R.drawable.card_l_7, R.drawable.card_l_8,
				R.drawable.card_l_9, R.drawable.card_l_10, R.drawable.card_l_11, R.drawable.card_l_12,
				R.drawable.card_l_13 };
		this.cardBackIds = new int[] { R.drawable.card_select_c_1, R.drawable.card_select_c_2,
				R.drawable.card_select_c_3, R.drawable.card_select_c_4, R.drawable.card_select_c_5,
				R.drawable.card_select_c_6, R.drawable.card_select_c_7, R.drawable.card_select_c_8,
				R.drawable.card_select_c_9, R.drawable.card_select_c_10, R.drawable.card_select_c_11,
				R.drawable.card_select_c_12, R.drawable.card_select_c_13, R.drawable.card_select_f_1,
				R.drawable.card_select_f_2, R.drawable.card_select_f_3, R.drawable.card_select_f_4,
				R.drawable.card_select_f_5, R.drawable.card_select_f_6, R.drawable.card_select_f_7,
				R.drawable.card_select_f_8, R.drawable.card_select_f_9, R.drawable.card_select_f_10,
				R.drawable.card_select_f_11, R.drawable.card_select_f_12, R.drawable.card_select_f_13,
				R.drawable.card_select_k_1, R.drawable.card_select_k_2, R.drawable.card_select_k_3,
				R.drawable.card_select_k_4, R.drawable.card_select_k_5, R.drawable.card_select_k_6,
				R.drawable.card_select_k_7, R.drawable.card_select_k_8, R.drawable.card_select_k_9,
				R.drawable.card_select_k_10, R.drawable.card_select_k_11, R.drawable.card_select_k_12,
				R.drawable.card_select_k_13, R.drawable.card_select_l_1, R.drawable.card_select_l_2,
				R.drawable.card_select_l_3, R.drawable.card_select_l_4, R.drawable.card_select_l_5,
				R.drawable.card_select_l_6, R.drawable.card_select_l_7, R.drawable.card_select_l_8,
				R.drawable.card_select_l_9, R.drawable.card_select_l_10, R.drawable.card_select_l_11,
				R.drawable.card_select_l_12, R.drawable.card_select_l_13 };
		this.kingImageIds = new int[] { R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2,
				R.drawable.card_hukum_c_3, R.drawable.card_hukum_c_4, R.drawable.card_hukum_c_5,
				R.drawable.card_hukum_c_6, R.drawable.card_hukum_c_7, R.drawable.card_hukum_c_8,
				R.drawable.card_hukum_c_9, R.drawable.card_hukum_c_10, R.drawable.card_hukum_c_11,
				R.drawable.card_hukum_c_12, R.drawable.card_hukum_c_13, R.drawable.card_hukum_f_1,
				R.drawable.card_hukum_f_2, R.drawable.card_hukum_f_3, R.drawable.card_hukum_f_4,
				R.drawable.card_hukum_f_5, R.drawable.card_hukum_f_6, R.drawable.card_hukum_f_7,
				R.drawable.card_hukum_f_8, R.drawable.card_hukum_f_9, R.drawable.card_hukum_f_10,
				R.drawable.card_hukum_f_11, R.drawable.card_hukum_f_12, R.drawable.card_hukum_f_13,
				R.drawable.card_hukum_k_1, R.drawable.card_hukum_k_2, R.drawable.card_hukum_k_3,
				R.drawable.card_hukum_k_4, R.drawable.card_hukum_k_5, R.drawable.card_hukum_k_6,
				R.drawable.card_hukum_k_7, R.drawable.card_hukum_k_8, R.drawable.card_hukum_k_9,
				R.drawable.card_hukum_k_10, R.drawable.card_hukum_k_11, R.drawable.card_hukum_k_12,
				R.drawable.card_hukum_k_13, R.drawable.card_hukum_l_1, R.drawable.card_hukum_l_2,
				R.drawable.card_hukum_l_3, R.drawable.card_hukum_l_4, R.drawable.card_hukum_l_5,
				R.drawable.card_hukum_l_6, R.drawable.card_hukum_l_7, R.drawable.card_hukum_l_8,
				R.drawable.card_hukum_l_9, R.drawable.card_hukum_l_10, R.drawable.card_hukum_l_11,
				R.drawable.card_hukum_l_12, R.drawable.card_hukum_l_13 };
		this.delayShort = 1;
		this.delayMedium = 2;
		this.delayLong = 3;
		this.delayAnimation = 4;
		this.hukumSuitCode = "K";
		this.slotN = 0;
		this.animationsEnabled = true;
		this.activityAlive = false;
		this.animationEndCount = 0;
		this.isRoundOver = false;
		this.bidCount = 0;
		this.cardSelected = new boolean[4];
		this.isPassed = new boolean[4];
		this.bidMade = new boolean[4];
		this.bidPlaced = new boolean[4];
		this.userOwned = false;
		this.isAnimating = false;
		this.random = new Random();
		this.cardDistributionStopped = false;
		this.turnEnabled = true;
		this.bidder = 0;
		this.currentRound = 1;
		this.highestBid = 0;
		this.dealAnimDuration = 350;
		this.roundEnded = false;
		this.scoreHistory = new ArrayList<>();
		this.roundNumber = 0;
		this.isDealing = false;
		this.handSizeA = 0;
		this.handSizeB = 0;
		this.handSizeC = 0;
		this.handSizeD = 0;
		this.trickWinsA = 0;
		this.trickWinsB = 0;
		this.lastTrickIndex = 0;
		this.bidTotal = 0;
		this.bidder1 = 0;
		this.cardWidth = 0;
		this.pTimer = 0;
		this.cardsPlayed = 0;
		this.currentBidIndex = 0;
		this.betDisplayIndex = 0;
		this.slotSize = 0;
		this.playerFrames = new FrameLayout[6];
		this.scoreViews = new TextView[6];
		this.bidTextViews = new TextView[6];
		this.playerAvatarViews = new ImageView[5];
		this.playerIconViews = new ImageView[6];
		this.badgeViews = new ImageView[6];
		this.animationDelays = new long[]
		{ 100L, 250L, 500L, 1000L, 2500L, 5000L };
		this.roundEndTimes = new long[] { 300000L, 600000L, 1200000L, 2700000L, 5400000L, 7200000L
		};
		this.bidChoices = new int[][]
		{
				{ -13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11, 13 },
				{ -13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11 },
				{ -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11 }, { -11, -9, -7, -5, -3, 0, 3, 5, 7, 9 },
				{ -9, -7, -5, -3, 0, 3, 5, 7, 9 }, { -9, -7, -5, -3, 0, 3, 5, 7 }, { -7, -5, -3, 0, 3, 5, 7 },
				{ -7, -5, -3, 0, 3, 5 }, { -5, -3, 0, 3, 5 }, { -6, -4, 3, 4 }, { -3, 0, 3 }, { 0, 0 }, { 0 }
		};
		this.bidWeights = new int[][]
		{ { 195, 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130, 195 }, { 130, 85, 55, 30, 11, 0, 0, 11, 30, 55, 85, 130
		}, { 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130 }, { 85, 55, 30, 11, 0, 0, 11, 30, 55, 85 }, { 85, 55, 30, 11, 0, 11, 30, 55, 85 },
				{ 55, 30, 11, 0, 0, 11, 30, 55 }, { 55, 30, 11, 0, 11, 30, 55 }, { 30, 11, 0, 0, 11, 30 }, { 30, 11, 0, 11, 30 },
				{ 11, 0, 0, 11 }, { 11, 0, 11 }, { 0, 0 }, { 0 }
		};
		this.isNewRound = false;
		this.handCardViews = new ImageView[13];
		this.bidCardViews = new ImageView[3];
		this.bidBubbles = new ImageView[3];
		this.arrowViews = new ImageView[3];
		this.suitViews = new ImageView[3];
		this.coinViews = new ImageView[10];
		this.leftPlayerCards = new ImageView[13];
		this.firstRowCards = new ImageView[13];
		this.seatCardViews = new ImageView[13];
		this.lastAction = "";
		this.suitAssignments = new int[13];
		this.handCards = new ArrayList<>();
		this.playedCards = new ArrayList<>();
		this.hand4 = new ArrayList<>();
		this.hand3 = new ArrayList<>();
		this.botHand = new ArrayList<>();
		this.botHand3 = new ArrayList<>();
		this.trickCards = new ArrayList<>();
		this.allThrownCards = new ArrayList<>();
		this.biddingDone = false;
		this.animDuration = 300L;
		this.countdownSeconds = 0;
		this.leadSuit2 = "N";
		this.hasBid = false;
		this.leadSuitCode = 0;
		this.suitIndex = 0;
		this.cardStateMap = new HashMap<>();
		this.dimOverlayColor = Color.argb(150, 77, 77, 77);
		this.clearColor = Color.argb(0, 0, 0, 0);
		this.roundNumber2 = 0;
		this.gameMode = 1;
		this.betAmount = 100;
		this.collecting = false;
		this.isDealing2 = false;
		this.hasMoved = false;
		this.screenMetrics = ScreenConfig.getInstance();
		this.bringToFrontMode = 0;
		this.coinsSpent = -1;
		this.cardPickPending = false;
		this.lastActionTime = 0L;
		this.cardConfirmed = true;
		this.isLocked = false;

		// swiping a card upwards plays it
		this.cardTouchListener = new View.OnTouchListener() {
			private int startY = -1;

			@Override
			public boolean onTouch(View hand, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					startY = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int endY = (int) event.getY();
					if (endY < startY){
						Playing.this.onCardClick(hand);
					}
				}

				return false;
			}
		};
		this.cardClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.log(">>>>>>  card click........: clicked");
				if(Playing.this.handCards.size() == 1){
					return;
				}
				if (Playing.this.overlayLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				Playing.this.onCardClick(view);
			}
		};
		this.currentTurn = 4;
		this.currentSeat = 0;
		this.bottomInset = this.screenMetrics.screenWidth * 160 / 1280;
		this.lastClickTime = 0L;
		this.clickAnim = new AlphaAnimation(1.0F, 0.5F);
		this.isDimmed = false;
		this.destroyTime = 0L;
		this.exitRequested = false;
		this.isHandSorted = false;
	}

	private void updateOpponentHandViews() {
		for (int i = 0; i < seatCardViews.length; ++i)
			seatCardViews[i].setVisibility(View.GONE);

		for (int i = 0; i < botHand.size(); i++){
			for (int j = 0; j < suitNames.length; j++){
				if (botHand.get(i).contains(suitNames[j])){

				 if(botHand.get(i).contains("K")){
					seatCardViews[i].setBackgroundResource(kingImageIds[j]);
				 }else{
					seatCardViews[i].setBackgroundResource(suitImageIds[j]);
				 }
				 seatCardViews[i].setVisibility(View.VISIBLE);
			}
		}
		}

	}

	private void updatePartnerHandViews() {

		for (int i = 0; i < firstRowCards.length; ++i)
			firstRowCards[i].setVisibility(View.GONE);

		for (int i = 0; i < hand3.size(); i++){
			for (int j = 0; j < suitNames.length; j++){
				if (hand3.get(i).contains(suitNames[j])){

				 if(hand3.get(i).contains("K")){
					 firstRowCards[i].setBackgroundResource(kingImageIds[j]);
				 }else{
					 firstRowCards[i].setBackgroundResource(suitImageIds[j]);
				 }
				 firstRowCards[i].setVisibility(View.VISIBLE);
			}
		}
		}

	}

	// restacks the four table cards so the last one brought forward is on top
	private void bringSeatCardsToFront() {
		if (bringToFrontMode == 1) {
			this.bottomCard.bringToFront();
			this.bottomCardImage.bringToFront();
			this.centerCardView.bringToFront();
			this.leadCardView.bringToFront();
		} else if (this.bringToFrontMode == 2) {
			this.bottomCardImage.bringToFront();
			this.centerCardView.bringToFront();
			this.leadCardView.bringToFront();
			this.bottomCard.bringToFront();
		} else if (this.bringToFrontMode == 3) {
			this.centerCardView.bringToFront();
			this.leadCardView.bringToFront();
			this.bottomCard.bringToFront();
			this.bottomCardImage.bringToFront();
		} else if (this.bringToFrontMode == 4) {
			this.leadCardView.bringToFront();
			this.bottomCard.bringToFront();
			this.bottomCardImage.bringToFront();
			this.centerCardView.bringToFront();
		} else {
			return;
		}
		this.boardLayout2.invalidate();
	}

	private void startBidSelection() {
		int turnIndex;
		Logger.log(">>>>> @startBidSelection dealer = " + this.currentTurn);

		if(currentTurn == 4){
			turnIndex = 1;
		}else if(currentTurn == 1 || currentTurn == 5){
			turnIndex = 2;
		}else if(currentTurn == 2){
			turnIndex = 3;
		}else if(currentTurn == 3){
			turnIndex = 4;
		}else{
			turnIndex = 0;
		}
		advanceBidding(turnIndex); // Start bidding
	}
}
