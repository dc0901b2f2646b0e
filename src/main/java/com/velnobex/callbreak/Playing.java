/*
 * Runs a four-seat trick-taking card game on one screen. Seat 1 is the user at the bottom; seats
 * 2, 3 and 4 are computer players at the left, top and right. A deal goes through
 * advanceDealRound, the startRound countdown, boot collection on the first deal, animateDealing
 * and advanceBidding, then playSeatTurn: computer seats pick with chooseCard and the user picks
 * through handleCardTap. The end of each throw animation passes the turn to the next seat, or to
 * resolveTrick once allThrownCards holds four cards. Steps are chained by delays on the static
 * uiHandler, which also takes messages 1017, 3001 and 2020 from other screens.
 */
package com.velnobex.callbreak;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.utils.CoinAnimator;
import com.utils.FontHelper;
import com.utils.GameConstants;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;
import com.utils.SquareProgressView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class Playing
 * responsible for main game operation
 */
public class Playing extends Activity implements View.OnClickListener {
	/**
	 * Static handler shared by the game steps: delayed turns, bids, trick resolution and the score
	 * screen are all posted to it. createMessageHandler builds it with a callback for outside
	 * messages, and onResume hands it to screenMetrics.handler. cleanupOnDestroy and onDestroy
	 * remove its callbacks and set it to null. startDealAnimation, advanceBidding and the bid
	 * buttons create a plain handler when it is null.
	 */
	public static Handler uiHandler;
	int topBotIndex;
	int firstSuitCode;
	int secondSuitCode;
	private ImageView topPlayedCard;
	private ImageView rightPlayedCard;
	private ImageView leftPlayedCard;
	private ImageView bottomCard;
	private FrameLayout playFrame;
	private FrameLayout overlayLayout;
	public final int bidMultiplier;
	public final int maxPlayers;
	public final int minBid;
	public final int maxBid;
	public final int delayMillis;
	final int cardCount;
	/**
	 * Card codes of the form suit-rank-1, with suit letters S, F, K and L and ranks 2 to 14.
	 * Lookups match a hand card with contains(code). Every code begins with its suit letter and a
	 * dash, so a code only matches itself; for example "S-12-1" does not contain "S-2-1". The
	 * matching index also picks the drawable in suitImageIds, selectedCardIds and hukumImageIds.
	 */
	final String[] allCardCodes;
	final int[] suitImageIds;
	/**
	 * Drawables for a card raised by the first tap; refreshHandImages picks one by the index of
	 * the matched code.
	 */
	final int[] selectedCardIds;
	/**
	 * Drawables used instead of suitImageIds whenever a card string contains "K". The same letter
	 * marks the suit that beats every other suit in getTrickWinner.
	 */
	final int[] hukumImageIds;
	private final int delayShort;
	private final int delayMedium;
	private final int delayLong;
	private final int delayAnimation;
	private final String hukumSuitCode;
	/**
	 * Seat whose card is being shown. playCard, showWestCard, showNorthCard and showEastCard set
	 * it to 1, 2, 3 and 4 before animating.
	 */
	public int currentSeat;
	/**
	 * When false, the throw methods skip the flight and show the card directly at its table spot;
	 * onResume sets it back to true.
	 */
	public boolean animationsEnabled;
	/**
	 * showHandCards draws the user's hand only while this is false; cleanupOnDestroy sets it to
	 * false.
	 */
	public boolean activityAlive;
	int animationEndCount;
	boolean isRoundOver;
	int bidCount;
	/**
	 * Per-seat flags, one array for each of seats 1 to 4, indexed S=0, F=1, L=2, K=3 by
	 * setSuitFlag. A flag is set once that seat's hand holds no card of the suit and stays set
	 * until resetCutFlags runs at the next deal. chooseCard reads the flags through
	 * isSuitCutByOthers.
	 */
	boolean[] cutSuitsSeat1;
	boolean[] cutSuitsSeat2;
	boolean[] cutSuitsSeat3;
	boolean[] cutSuitsSeat4;
	boolean userOwned;
	boolean isAnimating;
	Random random;
	/**
	 * Checked by every deal-animation listener; when true, the listener hides its card instead of
	 * starting the next flight. animateDealing clears it at the start of each deal.
	 */
	boolean cardDistributionStopped;
	boolean turnEnabled;
	/**
	 * Only ever assigned 0. resolveTrick's test handCards.size() <= bidder therefore opens the
	 * score screen when the user's hand is empty, that is after the thirteenth trick.
	 */
	int bidder;
	int currentRound;
	int highestBid;
	/**
	 * Duration in ms (350) of the shrink that plays while a card is dealt to the user in
	 * animateDealing.
	 */
	int dealAnimDuration;
	boolean roundEnded;
	// Used for round result calculation
	ArrayList<HashMap<String, BigDecimal>> scoreHistory;
	int rightBotIndex;
	boolean isDealing;
	int handSizeA;
	int handSizeB;
	int handSizeC;
	int handSizeD;
	int trickWinsA;
	int trickWinsB;
	int lastTrickIndex;
	int leftBotIndex;
	int bidder1;
	int startPlayer;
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
	/**
	 * Selects which of the two strategies chooseCard uses. collectBootChips sets it to true once
	 * its stored play counter passes 10 while adCounter is below 5.
	 */
	boolean isNewRound;
	/**
	 * The 13 image views of the user's hand, bound to my_card_1 to my_card_13. View k shows
	 * handCards.get(k), so taps map to hand positions by index.
	 */
	private ImageView[] handCardViews;
	private ImageView[] bottomBadges;
	private ImageView[] leftBadges;
	private ImageView[] topBadges;
	private ImageView[] rightBadges;
	private ImageView[] coinViews;
	private ImageView[] leftHandCards;
	private ImageView[] topHandCards;
	private ImageView[] rightHandCards;
	private String lastAction;
	/**
	 * Left margins of the hand card views. layoutGameViews fills 13 evenly spaced slots;
	 * redrawCards replaces the array with one entry per card held. playCard and refreshHandImages
	 * read it by hand index.
	 */
	private int[] cardXPositions;
	/**
	 * The user's hand. redrawCards and showHandCards replace it with its sortHand order, so
	 * handCardViews indexes line up with this list after each redraw.
	 */
	private ArrayList<String> handCards;
	/**
	 * The 52 shuffled codes of the current deal, rebuilt by shuffleAndDeal. resetRound clears it
	 * first so the codes are not appended twice.
	 */
	private ArrayList<String> deckCards;
	/**
	 * Cards reserved for the user by the distribute methods. animateDealing moves them into
	 * handCards one per dealing cycle through moveNextCardToHand.
	 */
	private ArrayList<String> myCards;
	/**
	 * Every card played during the current deal, in play order; startRound clears it.
	 * hasCardOfColor searches it to learn which high cards are already gone.
	 */
	private ArrayList<String> trickCards;
	/**
	 * Cards of the trick in progress, in play order starting with trickLeader's card.
	 * findWinnerSeat turns a position in this list into a seat, and resolveTrick clears it after
	 * each trick.
	 */
	private ArrayList<String> allThrownCards;
	/**
	 * True while the user may pick a card: playSeatTurn(1) sets it and the end of playCard clears
	 * it. onCardClick ignores taps while it is false, and updateCardColors then disables every
	 * hand card.
	 */
	private boolean biddingDone;
	/**
	 * Base duration in ms (300) of a card throw and of trick collection. The spin in each throw
	 * starts 50 ms in and lasts 50 ms less, so the spin and the move end together.
	 */
	private long animDuration;
	/**
	 * Seconds left in the pre-deal countdown; advanceDealRound sets 5 and the startRound timer
	 * counts it down.
	 */
	private int countdownSeconds;
	/**
	 * Suit letter of the first card of the current trick, or "N" before any card is played.
	 * playCard and playSeatTurn set it; resolveTrick and resetRound reset it.
	 */
	private String leadingSuit;
	private boolean hasBid;
	private int leadSuitCode;
	private int suitIndex;
	private HashMap<String, String> cardStateMap;
	/**
	 * 1 by default. computeHandScore uses its 1-to-5 bid formula for mode 1 and a points formula
	 * for any other mode.
	 */
	private int gameMode;
	/**
	 * Boot paid by each seat; collectBetAmount loads it from screenMetrics.bootValue. The pot is
	 * shown as betAmount * 4, so 100 gives 400.
	 */
	private int betAmount;
	/**
	 * Set true after the boot is taken; showExitDialog uses it to choose between its two exit
	 * messages, and message 3001 resets it.
	 */
	private boolean collecting;
	private boolean hasMoved;
	private ScreenConfig screenMetrics;
	/**
	 * Seat (1 to 4) that led the current trick; bringSeatCardsToFront and findWinnerSeat depend on
	 * it. animateTrickToWinner sets it to 0, and resolveTrick then stores the winner as the next
	 * leader.
	 */
	private int trickLeader;
	/**
	 * Hand index raised by the user's first tap, or -1 when no card is raised; a second tap on the
	 * same index plays the card. animateTrickToWinner resets it to -1 after every trick.
	 */
	private int coinsSpent;
	/**
	 * While true, onCardClick ignores taps. showScoreScreen sets it at deal end and
	 * playSeatTurn(1) clears it at the user's turn; it is also sent to the score screen as
	 * IsRoundEnd.
	 */
	private boolean cardPickPending;
	/**
	 * Elapsed realtime of the last accepted tap; onCardClick drops any tap that arrives within 100
	 * ms of it.
	 */
	private long lastActionTime;
	/**
	 * Guards the end callback of playCard so the trick logic for the user's card runs once. It is
	 * set before the throw and cleared by the first handler that consumes it.
	 */
	private boolean cardConfirmed;
	/**
	 * When true, a second tap on the raised card does not play it; handleCardTap and finishTrick
	 * set it back to false.
	 */
	private boolean isLocked;
	private View.OnTouchListener cardTouchListener;
	private View.OnClickListener cardClickListener;
	/**
	 * Dealer seat, 1 to 4. It starts at 4, so seat 1 bids and leads first. Message 1017 advances
	 * it and wraps 5 to 1; message 3001 puts it back to 4.
	 */
	private int currentTurn;
	/**
	 * Number of seats that have bid in the current deal. advanceBidding stops asking at 4, and
	 * resetRound sets it back to 0.
	 */
	private int bidsPlacedCount;
	/**
	 * Height kept at the bottom for the user's hand, screenWidth * 160 / 1280: 160 px on a 1280 px
	 * wide screen.
	 */
	private int bottomInset;
	private long lastClickTime;
	/**
	 * Fade from full to half opacity, started on every tapped control and bid button.
	 */
	private AlphaAnimation clickAnim;
	private boolean isDimmed;
	/**
	 * Elapsed realtime when onDestroy began; recycleViews stops releasing resources once 8 s have
	 * passed since then.
	 */
	private long destroyTime;
	private boolean exitRequested;
	private boolean isHandSorted;

	/**
	 * Sets every field to its starting value before onCreate runs. screenMetrics is assigned
	 * before bottomInset because bottomInset reads its screenWidth, so the ScreenConfig singleton
	 * must already hold the screen size when the activity object is built. The four hand lists,
	 * the tint colors and both card listeners are created here as well.
	 */
	public Playing() {
		this.bidMultiplier = 1;
		this.maxPlayers = 2;
		this.minBid = 3;
		this.maxBid = 4;
		this.delayMillis = 1000;
		this.cardCount = 10000;
		// Each block of 13 lists rank 14 first, then ranks 2 to 13, so index 0 pairs with the
		// drawable numbered 1 and index 13 starts the F block. The three image arrays below follow
		// the same index order over 52 entries.
		this.allCardCodes = new String[] {"S-14-1", "S-2-1","S-3-1","S-4-1","S-5-1","S-6-1","S-7-1","S-8-1","S-9-1","S-10-1","S-11-1","S-12-1","S-13-1",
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
		this.selectedCardIds = new int[] { R.drawable.card_select_c_1, R.drawable.card_select_c_2,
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
		this.hukumImageIds = new int[] { R.drawable.card_hukum_c_1, R.drawable.card_hukum_c_2,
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
		this.currentSeat = 0;
		this.animationsEnabled = true;
		this.activityAlive = false;
		this.animationEndCount = 0;
		this.isRoundOver = false;
		this.bidCount = 0;
		this.cutSuitsSeat1 = new boolean[4];
		this.cutSuitsSeat2 = new boolean[4];
		this.cutSuitsSeat3 = new boolean[4];
		this.cutSuitsSeat4 = new boolean[4];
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
		this.rightBotIndex = 0;
		this.isDealing = false;
		this.handSizeA = 0;
		this.handSizeB = 0;
		this.handSizeC = 0;
		this.handSizeD = 0;
		this.trickWinsA = 0;
		this.trickWinsB = 0;
		this.lastTrickIndex = 0;
		this.leftBotIndex = 0;
		this.bidder1 = 0;
		this.startPlayer = 0;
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
		// Thirteen rows that shrink from 13 values to 1, each symmetric around 0. Row r lines up
		// entry by entry with row r of bidWeights, which has the same length.
		this.bidChoices = new int[][]
		{
				{ -13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11, 13 },
				{ -13, -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11 },
				{ -11, -9, -7, -5, -3, 0, 3, 5, 7, 9, 11 }, { -11, -9, -7, -5, -3, 0, 3, 5, 7, 9 },
				{ -9, -7, -5, -3, 0, 3, 5, 7, 9 }, { -9, -7, -5, -3, 0, 3, 5, 7 }, { -7, -5, -3, 0, 3, 5, 7 },
				{ -7, -5, -3, 0, 3, 5 }, { -5, -3, 0, 3, 5 }, { -6, -4, 3, 4 }, { -3, 0, 3 }, { 0, 0 }, { 0 }
		};
		// Rows match bidChoices in length; values further from 0 carry larger weights, e.g. row 0
		// gives 195 to -13 and to 13, and 0 to 0.
		this.bidWeights = new int[][]
		{ { 195, 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130, 195 }, { 130, 85, 55, 30, 11, 0, 0, 11, 30, 55, 85, 130
		}, { 130, 85, 55, 30, 11, 0, 11, 30, 55, 85, 130 }, { 85, 55, 30, 11, 0, 0, 11, 30, 55, 85 }, { 85, 55, 30, 11, 0, 11, 30, 55, 85 },
				{ 55, 30, 11, 0, 0, 11, 30, 55 }, { 55, 30, 11, 0, 11, 30, 55 }, { 30, 11, 0, 0, 11, 30 }, { 30, 11, 0, 11, 30 },
				{ 11, 0, 0, 11 }, { 11, 0, 11 }, { 0, 0 }, { 0 }
		};
		this.isNewRound = false;
		this.handCardViews = new ImageView[13];
		this.bottomBadges = new ImageView[3];
		this.leftBadges = new ImageView[3];
		this.topBadges = new ImageView[3];
		this.rightBadges = new ImageView[3];
		this.coinViews = new ImageView[10];
		this.leftHandCards = new ImageView[13];
		this.topHandCards = new ImageView[13];
		this.rightHandCards = new ImageView[13];
		this.lastAction = "";
		this.cardXPositions = new int[13];
		this.handCards = new ArrayList<>();
		this.deckCards = new ArrayList<>();
		this.leftBotHand = new ArrayList<>();
		this.topBotHand = new ArrayList<>();
		this.rightBotHand = new ArrayList<>();
		this.myCards = new ArrayList<>();
		this.trickCards = new ArrayList<>();
		this.allThrownCards = new ArrayList<>();
		this.biddingDone = false;
		this.animDuration = 300L;
		this.countdownSeconds = 0;
		this.leadingSuit = "N";
		this.hasBid = false;
		this.leadSuitCode = 0;
		this.suitIndex = 0;
		this.cardStateMap = new HashMap<>();
		// Gray at alpha 150, laid over hand cards the user may not play. clearColor below is fully
		// transparent and removes the tint.
		this.dimOverlayColor = Color.argb(150, 77, 77, 77);
		this.clearColor = Color.argb(0, 0, 0, 0);
		this.roundNum = 0;
		this.gameMode = 1;
		this.betAmount = 100;
		this.collecting = false;
		this.lowChips = false;
		this.hasMoved = false;
		this.screenMetrics = ScreenConfig.getInstance();
		this.trickLeader = 0;
		// -1 means no hand card is raised yet.
		this.coinsSpent = -1;
		this.cardPickPending = false;
		this.lastActionTime = 0L;
		this.cardConfirmed = true;
		this.isLocked = false;

		// swiping a card upwards plays it
		this.cardTouchListener = new View.OnTouchListener() {
			// Y of the last ACTION_DOWN on a hand card, compared with the Y on ACTION_UP.
			private int startY = -1;

			@Override
			public boolean onTouch(View hand, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					startY = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int endY = (int) event.getY();
					// Screen Y grows downward, so a smaller Y on release means an upward swipe:
					// down at 200 and up at 150 plays the card.
					if (endY < startY){
						Playing.this.onCardClick(hand);
					}
				}

				// Returning false leaves the event to the view, so its click listener can still
				// fire. When both fire for one gesture, the 100 ms check in onCardClick drops the
				// second call.
				return false;
			}
		};
		this.cardClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.log(">>>>>>  card click........: clicked");
				// With one card left, taps are ignored because playSeatTurn(1) plays the last card
				// by itself after 1.5 s.
				if(Playing.this.handCards.size() == 1){
					return;
				}
				// No card can be picked while the table overlay is showing.
				if (Playing.this.overlayLayout.getVisibility() == View.VISIBLE) {
					return;
				}
				Playing.this.onCardClick(view);
			}
		};
		// Seat 4 deals first, so startBidSelection and setDealerSeat both turn to seat 1.
		this.currentTurn = 4;
		this.bidsPlacedCount = 0;
		this.bottomInset = this.screenMetrics.screenWidth * 160 / 1280;
		this.lastClickTime = 0L;
		this.clickAnim = new AlphaAnimation(1.0F, 0.5F);
		this.isDimmed = false;
		this.destroyTime = 0L;
		this.exitRequested = false;
		this.isHandSorted = false;
	}

	/**
	 * Shows the right seat's cards face up in the small card row. It hides all 13 views, then for
	 * each card at index i finds its code index and sets the K image or the normal image on view
	 * i. Views past the hand size stay hidden. Called only when autoPlayNext is true.
	 */
	private void updateRightHandViews() {
		for (int i = 0; i < rightHandCards.length; ++i)
			rightHandCards[i].setVisibility(View.GONE);

		for (int i = 0; i < rightBotHand.size(); i++){
			for (int j = 0; j < allCardCodes.length; j++){
				if (rightBotHand.get(i).contains(allCardCodes[j])){

				 // Card strings containing "K" take their image from hukumImageIds; all others
				 // take it from suitImageIds at the same index.
				 if(rightBotHand.get(i).contains("K")){
					rightHandCards[i].setBackgroundResource(hukumImageIds[j]);
				 }else{
					rightHandCards[i].setBackgroundResource(suitImageIds[j]);
				 }
				 rightHandCards[i].setVisibility(View.VISIBLE);
			}
		}
		}

	}

	/**
	 * Same as updateRightHandViews, for the top seat's cards and views.
	 */
	private void updateTopHandViews() {

		for (int i = 0; i < topHandCards.length; ++i)
			topHandCards[i].setVisibility(View.GONE);

		for (int i = 0; i < topBotHand.size(); i++){
			for (int j = 0; j < allCardCodes.length; j++){
				if (topBotHand.get(i).contains(allCardCodes[j])){

				 if(topBotHand.get(i).contains("K")){
					 topHandCards[i].setBackgroundResource(hukumImageIds[j]);
				 }else{
					 topHandCards[i].setBackgroundResource(suitImageIds[j]);
				 }
				 topHandCards[i].setVisibility(View.VISIBLE);
			}
		}
		}

	}

	// restacks the four table cards so the last one brought forward is on top
	private void bringSeatCardsToFront() {
		// Each branch brings the leader's card forward first, then the others in play order 1, 2,
		// 3, 4 around the table, so the card played last ends on top. With no leader (0), nothing
		// is restacked or redrawn.
		if (trickLeader == 1) {
			this.bottomCard.bringToFront();
			this.leftPlayedCard.bringToFront();
			this.topPlayedCard.bringToFront();
			this.rightPlayedCard.bringToFront();
		} else if (this.trickLeader == 2) {
			this.leftPlayedCard.bringToFront();
			this.topPlayedCard.bringToFront();
			this.rightPlayedCard.bringToFront();
			this.bottomCard.bringToFront();
		} else if (this.trickLeader == 3) {
			this.topPlayedCard.bringToFront();
			this.rightPlayedCard.bringToFront();
			this.bottomCard.bringToFront();
			this.leftPlayedCard.bringToFront();
		} else if (this.trickLeader == 4) {
			this.rightPlayedCard.bringToFront();
			this.bottomCard.bringToFront();
			this.leftPlayedCard.bringToFront();
			this.topPlayedCard.bringToFront();
		} else {
			return;
		}
		this.playFrame.invalidate();
	}

	/**
	 * Picks the first bidder, the seat after the dealer in currentTurn: dealer 4 gives seat 1,
	 * dealer 1 or 5 gives 2, 2 gives 3, 3 gives 4. Any other value gives 0, which advanceBidding
	 * treats as a seat with no bid before moving on to seat 1. Called once the dealing animation
	 * has given the user 13 cards.
	 */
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

	private FrameLayout chipsFrame;
	private ImageView chipsBuyIcon;
	private ImageView topThrownCard;
	private ImageView leftThrownCard;
	private ImageView rightThrownCard;
	private ImageView middleCard;
	private ImageView cardBackIcon;
	private ImageView leftDealCard;
	private ImageView topDealCard;
	private ImageView rightDealCard;
	private ImageView bottomAnimCard;
	private ImageView topTurnCard;
	private ImageView leftTurnCard;
	private ImageView rightTurnCard;
	private ImageView bottomTurnCard;
	private ImageView topHiddenCard;
	private ImageView leftHiddenCard;
	private ImageView rightHiddenCard;
	private ImageView bottomHiddenCard;
	private ImageView turnBgSeat4;
	private ImageView turnBgSeat1;
	private ImageView backButton;
	private Button scoreButton;
	private Button playButton;
	private TextView rightBidsLabel;
	private TextView leftBidsLabel;
	private TextView topBidsLabel;
	private TextView bottomBidsLabel;
	private ImageView bottomUserBootAmount;
	private ImageView topBootAmount;
	private ImageView leftBootAmount;
	private ImageView rightBootAmount;
	private LinearLayout bidLayout;
	private TextView privateLabel;
	private TextView maintenanceText;
	private TextView betText;
	private ImageView betAmountChip;
	private ImageView turnBgSeat3;
	private ImageView turnBgSeat2;
	private RelativeLayout rightPlayerFrame;
	private RelativeLayout bottomUserFrame;
	private RelativeLayout topPlayerFrame;
	private RelativeLayout leftPlayerFrame;
	private ImageView rightDealerIcon;
	private ImageView topDealerIcon;
	private ImageView leftDealerIcon;
	private ImageView bottomDealerIcon;
	private ImageView topBotImage;
	private ImageView leftBotImage;
	private ImageView rightBotImage;
	private ImageView bottomUserImage;
	private ProgressBar topPicLoader;
	private ProgressBar leftPicLoader;
	private ProgressBar rightPicLoader;
	private ProgressBar bottomPicLoader;
	private TextView bottomUserName;
	private TextView topBotName;
	private TextView leftBotName;
	private TextView rightBotName;
	/**
	 * Table spots where played cards rest (*Played*) and seat spots where thrown cards start
	 * (*SeatCard*). All are left or top margins in pixels set by layoutGameViews, and they serve
	 * as start and end points of every throw and trick-collection animation.
	 */
	private int topPlayedY;
	private int bottomPlayedY;
	/**
	 * Top-left corner of the deck card used by the dealing animations.
	 */
	private int deckX;
	private int deckY;
	private int leftSeatCardX;
	private int rightSeatCardX;
	private int topSeatCardX;
	private int leftSeatCardY;
	private int rightSeatCardY;
	private int topSeatCardY;
	/**
	 * X the trick cards fly to when seat 1 wins a trick.
	 */
	private int bidCenterX;
	private float cardHeight;
	private float cardWidth;
	private float miniCardHeight;
	private float miniCardWidth;
	private LinearLayout roundLayout;
	private TextView messageText;
	private TextView watchModeText;
	private LinearLayout topHandLayout;
	private LinearLayout leftHandLayout;
	private LinearLayout rightHandLayout;
	private FrameLayout bidSelectionPopup;
	private Button[] bidButtons;
	/**
	 * Y of the user's hand line: playCard measures the throw from here, and animateDealing flies
	 * the user's card down to it.
	 */
	private int cardBaseY;
	private int leftPlayedX;
	/**
	 * Horizontal centre of the screen; it is also the left margin of the right seat's played card.
	 */
	private int screenCenterX;
	private int topPlayedX;
	private int bottomPlayedX;
	private int leftPlayedY;
	private int rightPlayedY;
	private RelativeLayout.LayoutParams rightAvatarImageParams;
	private RelativeLayout.LayoutParams leftAvatarImageParams;
	private RelativeLayout.LayoutParams topAvatarImageParams;
	private RelativeLayout.LayoutParams bottomAvatarImageParams;
	private FrameLayout.LayoutParams leftBidParams;
	private FrameLayout.LayoutParams bottomBidParams;
	private FrameLayout.LayoutParams topBidParams;
	private FrameLayout.LayoutParams rightBidParams;
	private Button exitButton;
	LinearLayout leftCardsLayout;
	LinearLayout rightCardsLayout;
	LinearLayout topCardsLayout;
	FontHelper typefaceHolder;
	int playerFrameHeight;
	int playerFrameWidth;
	private ScreenConfig screen;

	@SuppressLint("WrongViewCast")
	private void layoutGameViews() {
		ScreenConfig screen = screenMetrics;
		// On 1280 x 720: bottomInset is 160, so 720 - 160 + 22 = 582.
		cardBaseY = screen.screenHeight - bottomInset + bottomInset / 7;
		FrameLayout.LayoutParams titleParams = (FrameLayout.LayoutParams) findViewById(R.id.gametxt)
				.getLayoutParams();
		titleParams.width = screen.screenWidth * 500 / 1280;
		titleParams.height = titleParams.width * 126 / 500;
		playerFrameWidth = screen.screenWidth * 124 / 1280;
		playerFrameHeight = playerFrameWidth * 175 / 124;
		// At 1280 px wide a card is 130 x 154 px.
		int cardWidthPx = screen.screenWidth * 130 / 1280;
		int cardHeightPx = cardWidthPx * 154 / 130;
		cardHeight = cardHeightPx;
		cardWidth = cardWidthPx;

		// Trick cards around the table center
		leftPlayedX = screen.screenWidth / 2 - cardHeightPx;
		// Top of the table area, below the top player's frame: 40 + 175 = 215 at 1280 x 720, with
		// the frame at 124 x 175.
		int tableTop = screen.screenHeight * 40 / 720 + playerFrameHeight;
		// Centres the left and right played cards between the table top and the hand line: 215 +
		// (582 - 215) / 2 - 77 = 321 at 1280 x 720.
		leftPlayedY = (int) (tableTop + (cardBaseY - tableTop) / 2 - cardHeight / 2.0F);
		FrameLayout.LayoutParams leftTrickParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		leftTrickParams.leftMargin = leftPlayedX;
		leftTrickParams.topMargin = leftPlayedY;
		leftPlayedCard.setLayoutParams(leftTrickParams);
		// Two thirds of a card width, 86.67 px at 1280 px wide. It is used as the seat offset here
		// and as the slot spacing of the hand row below.
		double cardStep = cardWidthPx / 1.5;
		leftSeatCardX = (int) cardStep;
		leftSeatCardY = screen.screenHeight * 323 / 720;
		FrameLayout.LayoutParams leftPlayerParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		leftPlayerParams.leftMargin = leftSeatCardX;
		leftPlayerParams.topMargin = leftSeatCardY;
		leftThrownCard.setLayoutParams(leftPlayerParams);
		screenCenterX = screen.screenWidth / 2;
		rightPlayedY = leftPlayedY;
		FrameLayout.LayoutParams rightTrickParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		rightTrickParams.leftMargin = screenCenterX;
		rightTrickParams.topMargin = rightPlayedY;
		rightPlayedCard.setLayoutParams(rightTrickParams);
		// Mirror of the left seat spot: 1280 - 154 - 86 = 1039 at 1280 px wide.
		rightSeatCardX = (int) (screen.screenWidth - cardHeightPx - cardStep);
		rightSeatCardY = leftSeatCardY;
		FrameLayout.LayoutParams rightPlayerParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		rightPlayerParams.leftMargin = rightSeatCardX;
		rightPlayerParams.topMargin = rightSeatCardY;
		rightThrownCard.setLayoutParams(rightPlayerParams);
		// The bottom and top played cards share this x: 640 - 86 = 553 at 1280 px wide, between
		// the left card at 486 and the right card at 640.
		bottomPlayedX = (int) (screen.screenWidth / 2 - cardStep);
		// Half a card plus a twentieth of a card below the side cards: 321 + 77 + 7 = 405 at 1280
		// x 720.
		bottomPlayedY = (int) (leftPlayedY + (cardHeight / 2.0F + cardHeight / 20.0F));
		FrameLayout.LayoutParams bottomTrickParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		bottomTrickParams.leftMargin = bottomPlayedX;
		bottomTrickParams.topMargin = bottomPlayedY;
		bottomCard.setLayoutParams(bottomTrickParams);
		topPlayedX = bottomPlayedX;
		// The top card sits the same amount above: 321 + 77 - 7 - 154 = 236 at 1280 x 720.
		topPlayedY = (int) (leftPlayedY + (cardHeight / 2.0F - cardHeight / 20.0F) - cardHeight);
		FrameLayout.LayoutParams topTrickParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		topTrickParams.topMargin = topPlayedY;
		topTrickParams.leftMargin = topPlayedX;
		topPlayedCard.setLayoutParams(topTrickParams);
		int halfScreenWidth = screen.screenWidth / 2;
		int halfCardWidth = cardWidthPx / 2;
		topSeatCardX = halfScreenWidth - halfCardWidth;
		topSeatCardY = screen.screenHeight * 56 / 720;
		FrameLayout.LayoutParams topPlayerParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		topPlayerParams.leftMargin = topSeatCardX;
		topPlayerParams.topMargin = topSeatCardY;
		topThrownCard.setLayoutParams(topPlayerParams);

		// Horizontal positions of the own hand, one card step apart
		int firstCardX = (int) (screen.screenWidth / 5.7);
		// The first slot is at screenWidth / 5.7, about 224 px at 1280, so slot 12 lands near 224
		// + 12 * 86.67 = 1264. redrawCards later replaces these slots with its own spacing.
		this.cardXPositions[0] = firstCardX;
		for (int index = 1; index < this.cardXPositions.length; index++) {
			this.cardXPositions[index] = (int) (this.cardXPositions[0] + index * cardStep);
		}
		int handSpanHalf = (this.cardXPositions[12] + cardWidthPx - firstCardX) / 2;
		for (int index = 0; index < handCardViews.length; index++) {
			FrameLayout.LayoutParams handParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
			handParams.leftMargin = this.cardXPositions[index];
			handParams.gravity = 80;
			handParams.bottomMargin = screen.screenHeight * -10 / 720;
			handCardViews[index].setLayoutParams(handParams);
		}

		// Deck position for the dealing animation
		deckX = screen.screenWidth / 2 - halfCardWidth;
		int halfScreenHeight = screen.screenHeight / 2;
		int halfCardHeight = cardHeightPx / 2;
		deckY = halfScreenHeight - halfCardHeight;
		// Overrides the value above. (H - h) / 2 + h - h / 2 reduces to H / 2, so the deck card's
		// top edge sits at mid-screen: 360 when H is 720.
		deckY = (screen.screenHeight - cardHeightPx) / 2 + cardHeightPx - halfCardHeight;
		FrameLayout.LayoutParams dealParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		dealParams.leftMargin = deckX;
		dealParams.topMargin = deckY;
		middleCard.setLayoutParams(dealParams);
		cardBackIcon.setLayoutParams(dealParams);
		rightDealCard.setLayoutParams(dealParams);
		leftDealCard.setLayoutParams(dealParams);
		topDealCard.setLayoutParams(dealParams);
		bottomAnimCard.setLayoutParams(dealParams);
		FrameLayout.LayoutParams backCardParams = new FrameLayout.LayoutParams(cardWidthPx, cardHeightPx);
		backCardParams.leftMargin = deckX;
		backCardParams.topMargin = deckY;
		topTurnCard.setLayoutParams(backCardParams);
		leftTurnCard.setLayoutParams(backCardParams);
		rightTurnCard.setLayoutParams(backCardParams);
		bottomTurnCard.setLayoutParams(backCardParams);
		topTurnCard.setBackgroundResource(R.drawable.back_card);
		leftTurnCard.setBackgroundResource(R.drawable.back_card);
		rightTurnCard.setBackgroundResource(R.drawable.back_card);
		bottomTurnCard.setBackgroundResource(R.drawable.back_card);
		int panelWidth = screen.screenWidth * 378 / 1280;
		int panelHeight = panelWidth * 254 / 378;
		new FrameLayout.LayoutParams(panelWidth, panelHeight);
		int dialogWidth = screen.screenWidth * 514 / 1280;
		int dialogHeight = dialogWidth * 265 / 514;
		new FrameLayout.LayoutParams(dialogWidth, dialogHeight);
		int smallCardWidth = screen.screenWidth * 90 / 1280;
		int smallCardHeight = smallCardWidth * 123 / 90;
		new LinearLayout.LayoutParams(smallCardWidth, smallCardHeight);
		// Builds 13 small card views for each side row, each after the first overlapping the
		// previous one by half its width, all hidden until a hand is revealed. The loop at the end
		// of this method puts new views into the same three arrays inside leftCardsLayout,
		// rightCardsLayout and topCardsLayout, so the update methods reach those. The views added
		// here remain hidden in the hand layouts.
		for (int index = 0; index < topHandCards.length; index++) {
			LinearLayout.LayoutParams smallCardParams;
			if (index == 0) {
				smallCardParams = new LinearLayout.LayoutParams(smallCardWidth, smallCardHeight);
			} else {
				smallCardParams = new LinearLayout.LayoutParams(smallCardWidth, smallCardHeight);
				smallCardParams.leftMargin = -(smallCardWidth / 2);
			}
			topHandCards[index] = new ImageView(getApplicationContext());
			leftHandCards[index] = new ImageView(getApplicationContext());
			rightHandCards[index] = new ImageView(getApplicationContext());
			topHandCards[index].setLayoutParams(smallCardParams);
			leftHandCards[index].setLayoutParams(smallCardParams);
			rightHandCards[index].setLayoutParams(smallCardParams);
			topHandCards[index].setBackgroundResource(R.drawable.card_c_1);
			leftHandCards[index].setBackgroundResource(R.drawable.card_c_1);
			rightHandCards[index].setBackgroundResource(R.drawable.card_c_1);
			topHandLayout.addView(topHandCards[index]);
			leftHandLayout.addView(leftHandCards[index]);
			rightHandLayout.addView(rightHandCards[index]);
			topHandCards[index].setVisibility(View.GONE);
			leftHandCards[index].setVisibility(View.GONE);
			rightHandCards[index].setVisibility(View.GONE);
		}
		FrameLayout.LayoutParams topHandParams = new FrameLayout.LayoutParams(-2, -2, 49);
		topHandParams.topMargin = screen.screenHeight * 20 / 720;
		topHandLayout.setLayoutParams(topHandParams);
		FrameLayout.LayoutParams leftHandParams = new FrameLayout.LayoutParams(-2, -2, 51);
		leftHandParams.topMargin = screen.screenHeight * 225 / 720;
		leftHandParams.leftMargin = screen.screenWidth * 20 / 1280;
		leftHandLayout.setLayoutParams(leftHandParams);
		FrameLayout.LayoutParams rightHandParams = new FrameLayout.LayoutParams(-2, -2, 53);
		rightHandParams.topMargin = screen.screenHeight * 225 / 720;
		rightHandParams.rightMargin = screen.screenWidth * 20 / 1280;
		rightHandLayout.setLayoutParams(rightHandParams);

		// Bid bubbles and player frames
		double chipBase = screen.screenWidth * 129 / 1280;
		int bidBubbleWidth = (int) (chipBase * 1.3);
		double bubbleBase = cardWidthPx * 61 / 129;
		int bidBubbleHeight = (int) (bubbleBase * 1.5);
		bottomBidParams = new FrameLayout.LayoutParams(bidBubbleWidth, bidBubbleHeight, 83);
		bottomBidParams.leftMargin = screen.screenWidth * 165 / 1280;
		bottomBidParams.bottomMargin = screen.screenHeight * 175 / 720;
		RelativeLayout.LayoutParams bottomFrameParams = (RelativeLayout.LayoutParams) bottomUserFrame.getLayoutParams();
		bottomFrameParams.height = playerFrameHeight;
		bottomFrameParams.width = playerFrameWidth;
		bottomFrameParams.leftMargin = screen.screenWidth * 40 / 1280;
		bottomFrameParams.bottomMargin = screen.screenHeight * 30 / 720;
		FrameLayout.LayoutParams topFrameParams = (FrameLayout.LayoutParams) topPlayerFrame.getLayoutParams();
		topFrameParams.height = playerFrameHeight;
		topFrameParams.width = playerFrameWidth;
		topFrameParams.topMargin = screen.screenHeight * 20 / 720;
		topBidParams = new FrameLayout.LayoutParams(bidBubbleWidth, bidBubbleHeight, 53);
		topBidParams.rightMargin = screen.screenWidth * 575 / 1280;
		topBidParams.topMargin = screen.screenHeight * 125 / 720;
		leftBidParams = new FrameLayout.LayoutParams(bidBubbleWidth, bidBubbleHeight, 51);
		leftBidParams.leftMargin = screen.screenWidth * 165 / 1280;
		leftBidParams.topMargin = screen.screenHeight * 260 / 720;
		RelativeLayout.LayoutParams leftFrameParams = (RelativeLayout.LayoutParams) leftPlayerFrame.getLayoutParams();
		leftFrameParams.height = playerFrameHeight;
		leftFrameParams.width = playerFrameWidth;
		leftFrameParams.leftMargin = screen.screenWidth * 40 / 1280;
		int avatarWidth = screen.screenWidth * 180 / 1280;
		int avatarHeight = avatarWidth * 230 / 180;
		FrameLayout.LayoutParams leftAvatarParams = (FrameLayout.LayoutParams) turnBgSeat2.getLayoutParams();
		leftAvatarParams.height = avatarHeight;
		leftAvatarParams.width = avatarWidth;
		leftAvatarParams.leftMargin = screen.screenWidth * 12 / 1280;
		FrameLayout.LayoutParams topAvatarParams = (FrameLayout.LayoutParams) turnBgSeat3.getLayoutParams();
		topAvatarParams.height = avatarHeight;
		topAvatarParams.width = avatarWidth;
		topAvatarParams.topMargin = screen.screenHeight * -5 / 720;
		FrameLayout.LayoutParams rightAvatarParams = (FrameLayout.LayoutParams) turnBgSeat4.getLayoutParams();
		rightAvatarParams.height = avatarHeight;
		rightAvatarParams.width = avatarWidth;
		rightAvatarParams.rightMargin = -(screen.screenWidth * 1) / 1280;
		RelativeLayout.LayoutParams bottomAvatarParams = (RelativeLayout.LayoutParams) turnBgSeat1.getLayoutParams();
		bottomAvatarParams.height = avatarHeight;
		bottomAvatarParams.width = avatarWidth;
		bottomAvatarParams.leftMargin = screen.screenWidth * 12 / 1280;
		bottomAvatarParams.bottomMargin = screen.screenHeight * 5 / 720;
		Logger.log(">>>>>>>  mydata.height =  " + screen.screenHeight);
		// Screens exactly 1536 px high get a 10/720 bottom margin for the user's glow instead of
		// 5/720.
		if (screen.screenHeight == 1536) {
			bottomAvatarParams.bottomMargin = screen.screenHeight * 10 / 720;
		}
		rightBidParams = new FrameLayout.LayoutParams(bidBubbleWidth, bidBubbleHeight, 53);
		rightBidParams.rightMargin = screen.screenWidth * 155 / 1280;
		rightBidParams.topMargin = screen.screenHeight * 275 / 720;
		FrameLayout.LayoutParams rightFrameParams = (FrameLayout.LayoutParams) rightPlayerFrame.getLayoutParams();
		rightFrameParams.height = playerFrameHeight;
		rightFrameParams.width = playerFrameWidth;
		rightFrameParams.rightMargin = screen.screenWidth * 28 / 1280;
		int loaderPadding = screen.screenWidth * 15 / 1280;
		rightPicLoader.setPadding(loaderPadding, loaderPadding, loaderPadding, loaderPadding);
		leftPicLoader.setPadding(loaderPadding, loaderPadding, loaderPadding, loaderPadding);
		topPicLoader.setPadding(loaderPadding, loaderPadding, loaderPadding, loaderPadding);
		bottomPicLoader.setPadding(loaderPadding, loaderPadding, loaderPadding, loaderPadding);

		// Turn highlights
		this.rightAvatarImageParams = (RelativeLayout.LayoutParams) rightBotImage.getLayoutParams();
		this.topAvatarImageParams = (RelativeLayout.LayoutParams) topBotImage.getLayoutParams();
		this.leftAvatarImageParams = (RelativeLayout.LayoutParams) leftBotImage.getLayoutParams();
		this.bottomAvatarImageParams = (RelativeLayout.LayoutParams) bottomUserImage.getLayoutParams();
		int glowWidth = screen.screenWidth * 100 / 1280;
		int glowHeight = screen.screenHeight * 100 / 720;
		this.rightAvatarImageParams.height = glowHeight;
		this.leftAvatarImageParams.height = glowHeight;
		this.bottomAvatarImageParams.height = glowHeight;
		this.topAvatarImageParams.height = glowHeight;
		this.rightAvatarImageParams.width = glowWidth;
		this.leftAvatarImageParams.width = glowWidth;
		this.bottomAvatarImageParams.width = glowWidth;
		this.topAvatarImageParams.width = glowWidth;
		int glowTopMargin = glowHeight * 3 / 100;
		this.rightAvatarImageParams.topMargin = glowTopMargin;
		this.leftAvatarImageParams.topMargin = glowTopMargin;
		this.bottomAvatarImageParams.topMargin = glowTopMargin;
		this.topAvatarImageParams.topMargin = glowTopMargin;
		int commentSize = screen.screenWidth * 46 / 1280 * 45 / 46;

		// Player name labels
		RelativeLayout.LayoutParams rightBidsLabelParams = (RelativeLayout.LayoutParams) rightBidsLabel.getLayoutParams();
		rightBidsLabelParams.height = screen.scaleHeight(40);
		rightBidsLabelParams.topMargin = screen.scaleHeight(5);
		rightBidsLabel.setGravity(81);
		rightBidsLabel.setPadding(0, 0, 0, screen.scaleHeight(2));
		RelativeLayout.LayoutParams bottomBidsLabelParams = (RelativeLayout.LayoutParams) bottomBidsLabel.getLayoutParams();
		bottomBidsLabelParams.height = screen.scaleHeight(40);
		bottomBidsLabelParams.topMargin = screen.scaleHeight(5);
		bottomBidsLabel.setGravity(81);
		bottomBidsLabel.setPadding(0, 0, 0, screen.scaleHeight(2));
		RelativeLayout.LayoutParams topBidsLabelParams = (RelativeLayout.LayoutParams) topBidsLabel.getLayoutParams();
		topBidsLabelParams.height = screen.scaleHeight(40);
		topBidsLabelParams.topMargin = screen.scaleHeight(5);
		topBidsLabel.setGravity(81);
		topBidsLabel.setPadding(0, 0, 0, screen.scaleHeight(2));
		RelativeLayout.LayoutParams leftBidsLabelParams = (RelativeLayout.LayoutParams) leftBidsLabel.getLayoutParams();
		leftBidsLabelParams.height = screen.scaleHeight(40);
		leftBidsLabelParams.topMargin = screen.scaleHeight(5);
		leftBidsLabel.setGravity(81);
		leftBidsLabel.setPadding(0, 0, 0, screen.scaleHeight(2));
		int badgeWidth = screen.screenWidth * 87 / 1280;
		int badgeHeight = badgeWidth * 105 / 87;
		// One params object, shared by all twelve badge views.
		FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(badgeWidth, badgeHeight, 19);

		// Dealer icons
		RelativeLayout.LayoutParams bottomDealerParams = (RelativeLayout.LayoutParams) bottomDealerIcon.getLayoutParams();
		RelativeLayout.LayoutParams rightDealerParams = (RelativeLayout.LayoutParams) rightDealerIcon.getLayoutParams();
		RelativeLayout.LayoutParams leftDealerParams = (RelativeLayout.LayoutParams) leftDealerIcon.getLayoutParams();
		RelativeLayout.LayoutParams topDealerParams = (RelativeLayout.LayoutParams) topDealerIcon.getLayoutParams();
		int dealerIconSize = screen.screenWidth * 39 / 1280;
		bottomDealerParams.width = dealerIconSize;
		bottomDealerParams.height = dealerIconSize;
		topDealerParams.width = dealerIconSize;
		topDealerParams.height = dealerIconSize;
		leftDealerParams.width = dealerIconSize;
		leftDealerParams.height = dealerIconSize;
		rightDealerParams.width = dealerIconSize;
		rightDealerParams.height = dealerIconSize;
		int dealerTopMargin = screen.screenHeight * 70 / 720;
		bottomDealerParams.topMargin = dealerTopMargin;
		leftDealerParams.topMargin = dealerTopMargin;
		topDealerParams.topMargin = dealerTopMargin;
		rightDealerParams.topMargin = dealerTopMargin;
		int dealerSideMargin = screen.screenWidth * -15 / 1280;
		bottomDealerParams.leftMargin = dealerSideMargin;
		leftDealerParams.leftMargin = dealerSideMargin;
		topDealerParams.leftMargin = dealerSideMargin;
		rightDealerParams.rightMargin = dealerSideMargin;
		// Adds three hidden badge views to each player frame.
		for (int index = 0; index < bottomBadges.length; index++) {
			bottomBadges[index] = new ImageView(getApplicationContext());
			bottomBadges[index].setLayoutParams(badgeParams);
			bottomUserFrame.addView(bottomBadges[index]);
			bottomBadges[index].setVisibility(View.INVISIBLE);
			leftBadges[index] = new ImageView(getApplicationContext());
			leftBadges[index].setLayoutParams(badgeParams);
			leftPlayerFrame.addView(leftBadges[index]);
			leftBadges[index].setVisibility(View.INVISIBLE);
			topBadges[index] = new ImageView(getApplicationContext());
			topBadges[index].setLayoutParams(badgeParams);
			topPlayerFrame.addView(topBadges[index]);
			topBadges[index].setVisibility(View.INVISIBLE);
			rightBadges[index] = new ImageView(getApplicationContext());
			rightBadges[index].setLayoutParams(badgeParams);
			rightPlayerFrame.addView(rightBadges[index]);
			rightBadges[index].setVisibility(View.INVISIBLE);
		}
		rightPlayerFrame.invalidate();
		bottomUserFrame.invalidate();
		topPlayerFrame.invalidate();
		leftPlayerFrame.invalidate();
		((RelativeLayout.LayoutParams) rightBotName.getLayoutParams()).topMargin = screen.screenHeight * 5 / 720;
		((RelativeLayout.LayoutParams) bottomUserName.getLayoutParams()).topMargin = screen.screenHeight * 5 / 720;
		((RelativeLayout.LayoutParams) leftBotName.getLayoutParams()).topMargin = screen.screenHeight * 5 / 720;
		((RelativeLayout.LayoutParams) topBotName.getLayoutParams()).topMargin = screen.screenHeight * 5 / 720;

		// Small cards shown beside each player
		double cardHeightD = cardHeightPx;
		// Mini cards are the card height / 1.7, with a 130:178 width ratio: 154 / 1.7 gives 90 x
		// 65.7 px at 1280 px wide.
		miniCardHeight = (int) (cardHeightD / 1.7);
		miniCardWidth = miniCardHeight * 130.0F / 178.0F;
		FrameLayout.LayoutParams miniBottomParams = new FrameLayout.LayoutParams((int) miniCardWidth, (int) miniCardHeight);
		int iconGap = dealerIconSize / 10;
		double miniSideOffset = cardHeightD / 1.5;
		double reducedHeight = cardHeightD / 1.2;
		double heightDiff = cardHeightD - reducedHeight;
		double halfReducedHeight = reducedHeight / 2.0;
		miniBottomParams.leftMargin = (int) (iconGap + miniSideOffset);
		miniBottomParams.topMargin = (int) (screen.screenHeight - heightDiff - miniCardHeight / 2.0F - halfReducedHeight);
		bottomHiddenCard.setLayoutParams(miniBottomParams);
		FrameLayout.LayoutParams miniLeftParams = new FrameLayout.LayoutParams((int) miniCardWidth, (int) miniCardHeight);
		double sideShift = reducedHeight / 1.9;
		miniLeftParams.leftMargin = (int) (dealerIconSize / 2 + miniSideOffset);
		miniLeftParams.topMargin = (int) (screen.screenHeight / 2 - miniCardHeight / 2.0F - sideShift);
		leftHiddenCard.setLayoutParams(miniLeftParams);
		FrameLayout.LayoutParams miniTopParams = new FrameLayout.LayoutParams((int) miniCardWidth, (int) miniCardHeight);
		int miniTopX = screen.screenWidth / 2 + dealerIconSize / 12;
		miniTopParams.leftMargin = miniTopX;
		miniTopParams.topMargin = (int) (cardHeightD - heightDiff - miniCardHeight / 2.0F - halfReducedHeight);
		topHiddenCard.setLayoutParams(miniTopParams);
		FrameLayout.LayoutParams miniRightParams = new FrameLayout.LayoutParams((int) miniCardWidth, (int) miniCardHeight);
		miniRightParams.leftMargin = (int) (screen.screenWidth - dealerIconSize - dealerIconSize / 3.2);
		miniRightParams.topMargin = (int) (screen.screenHeight / 2 - miniCardHeight / 2.0F - sideShift);
		rightHiddenCard.setLayoutParams(miniRightParams);

		int seatIconSize = screen.screenWidth * 48 / 1280;
		new FrameLayout.LayoutParams(seatIconSize, seatIconSize, 17);
		RelativeLayout.LayoutParams rightBootParams = (RelativeLayout.LayoutParams) rightBootAmount.getLayoutParams();
		rightBootParams.width = seatIconSize;
		rightBootParams.height = seatIconSize;
		RelativeLayout.LayoutParams topBootParams = (RelativeLayout.LayoutParams) topBootAmount.getLayoutParams();
		topBootParams.width = seatIconSize;
		topBootParams.height = seatIconSize;
		RelativeLayout.LayoutParams leftBootParams = (RelativeLayout.LayoutParams) leftBootAmount.getLayoutParams();
		leftBootParams.width = seatIconSize;
		leftBootParams.height = seatIconSize;
		RelativeLayout.LayoutParams bottomBootParams = (RelativeLayout.LayoutParams) bottomUserBootAmount.getLayoutParams();
		bottomBootParams.width = seatIconSize;
		bottomBootParams.height = seatIconSize;
		LinearLayout.LayoutParams infoIconParams = (LinearLayout.LayoutParams) betAmountChip.getLayoutParams();
		infoIconParams.leftMargin = infoIconParams.topMargin = screen.screenHeight * 5 / 720;
		infoIconParams.width = (int) screen.scaleWidth(25.0F);
		infoIconParams.height = (int) (screen.scaleWidth(25.0F) * 20.0F) / 21;
		int boardWidth = screen.screenWidth * 310 / 1280;
		int boardHeight = boardWidth * 150 / 310;
		// Collection point for seat 1's tricks: dealerIconSize / 10 plus half the board width, 3 +
		// 155 = 158 at 1280 px wide.
		bidCenterX = iconGap + boardWidth / 2;

		// Top bar buttons
		int menuIconWidth = screen.screenWidth * 84 / 1280;
		int menuIconHeight = menuIconWidth * 83 / 84;
		LinearLayout.LayoutParams menuImageParams = new LinearLayout.LayoutParams(menuIconWidth, menuIconHeight);
		backButton.setLayoutParams(menuImageParams);
		FrameLayout.LayoutParams menuButtonParams = new FrameLayout.LayoutParams((int) (menuIconWidth * 2.5), menuIconHeight, 51);
		menuButtonParams.topMargin = menuButtonParams.leftMargin = screen.screenHeight * 15 / 720;
		exitButton.setLayoutParams(menuButtonParams);
		new FrameLayout.LayoutParams(menuIconWidth, menuIconHeight).leftMargin = menuIconWidth / 20;
		int countBadgeWidth = screen.screenWidth * 30 / 1280;
		int countBadgeHeight = countBadgeWidth * 31 / 30;
		FrameLayout.LayoutParams countBadgeParams = new FrameLayout.LayoutParams(countBadgeWidth, countBadgeHeight, 53);
		countBadgeParams.rightMargin = -(countBadgeWidth / 4);
		countBadgeParams.topMargin = -(countBadgeHeight / 4);
		int buttonIconWidth = screen.screenWidth * 84 / 1280;
		int buttonIconHeight = buttonIconWidth * 83 / 84;
		new FrameLayout.LayoutParams(buttonIconWidth, buttonIconHeight).leftMargin = buttonIconWidth / 20;
		int noticeBadgeWidth = screen.screenWidth * 30 / 1280;
		int noticeBadgeHeight = noticeBadgeWidth * 31 / 30;
		FrameLayout.LayoutParams noticeBadgeParams = new FrameLayout.LayoutParams(noticeBadgeWidth, noticeBadgeHeight, 53);
		noticeBadgeParams.rightMargin = -(noticeBadgeWidth / 4);
		noticeBadgeParams.topMargin = -(noticeBadgeHeight / 4);
		int scoreFrameWidth = screen.screenWidth * 307 / 1280;
		int scoreFrameHeight = scoreFrameWidth * 83 / 307;
		LinearLayout.LayoutParams scoreFrameParams = new LinearLayout.LayoutParams(scoreFrameWidth, scoreFrameHeight);
		chipsFrame.setLayoutParams(scoreFrameParams);
		FrameLayout.LayoutParams scoreButtonParams = new FrameLayout.LayoutParams(scoreFrameWidth, scoreFrameHeight, 17);
		scoreButtonParams.bottomMargin = screen.screenHeight * 4 / 720;
		playButton.setLayoutParams(scoreButtonParams);
		int scoreIconWidth = screen.screenWidth * 37 / 1280;
		int scoreIconHeight = scoreIconWidth * 34 / 37;
		FrameLayout.LayoutParams scoreIconParams = new FrameLayout.LayoutParams(scoreIconWidth, scoreIconHeight, 19);
		scoreIconParams.leftMargin = screen.screenWidth * 22 / 1280;
		chipsBuyIcon.setLayoutParams(scoreIconParams);
		int chatIconWidth = screen.screenWidth * 88 / 1280;
		int chatIconHeight = chatIconWidth * 89 / 88;
		new LinearLayout.LayoutParams(chatIconWidth, chatIconHeight).leftMargin = chatIconWidth / 17;
		int optionsWidth = screen.screenWidth * 84 / 1280;
		int optionsHeight = optionsWidth * 83 / 84;
		LinearLayout.LayoutParams optionsParams = new LinearLayout.LayoutParams(optionsWidth, optionsHeight);
		optionsParams.rightMargin = screen.scaleWidth(15);
		scoreButton.setLayoutParams(optionsParams);

		// Messages and bid selection
		FrameLayout.LayoutParams messageParams = new FrameLayout.LayoutParams(-2, -2, 81);
		messageParams.bottomMargin = screen.screenHeight * 155 / 720;
		maintenanceText.setLayoutParams(messageParams);
		int infoBoxHeight = screen.screenWidth * 330 / 1280 * 115 / 330;
		LinearLayout.LayoutParams infoLayoutParams = new LinearLayout.LayoutParams(-2, -2, 51.0F);
		infoLayoutParams.leftMargin = screen.screenWidth * 30 / 1280;
		infoLayoutParams.topMargin = screen.scaleHeight(2);
		bidLayout.setLayoutParams(infoLayoutParams);
		((LinearLayout.LayoutParams) betText.getLayoutParams()).width = screen.scaleWidth(220);
		int hintWidth = screen.screenWidth * 330 / 1280;
		int hintHeight = hintWidth * 115 / 330;
		((LinearLayout.LayoutParams) roundLayout.getLayoutParams()).rightMargin = screen.screenWidth * 110 / 1280;
		((FrameLayout.LayoutParams) findViewById(R.id.bidButtons).getLayoutParams()).topMargin = screen.scaleHeight(13);
		int messageHeight = screen.screenHeight * 75 / 720;
		FrameLayout.LayoutParams topMessageParams = new FrameLayout.LayoutParams(screen.screenWidth / 2, messageHeight, 17);
		topMessageParams.topMargin = screen.screenHeight * 100 / 720;
		messageText.setLayoutParams(topMessageParams);
		FrameLayout.LayoutParams bottomMessageParams = new FrameLayout.LayoutParams(screen.screenWidth / 2, messageHeight, 17);
		bottomMessageParams.topMargin = screen.screenHeight * 250 / 720;
		watchModeText.setLayoutParams(bottomMessageParams);
		FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(hintWidth, hintHeight, 51);
		hintParams.leftMargin = screen.screenWidth * 804 / 1280;
		hintParams.topMargin = screen.screenHeight * 195 / 720;
		privateLabel.setLayoutParams(hintParams);
		int closeIconWidth = screen.screenWidth * 75 / 1280;
		int closeIconHeight = closeIconWidth * 76 / 75;
		new FrameLayout.LayoutParams(closeIconWidth, closeIconHeight);
		int toolIconWidth = screen.screenWidth * 84 / 1280;
		int toolIconHeight = toolIconWidth * 83 / 84;
		LinearLayout.LayoutParams toolIconParams = new LinearLayout.LayoutParams(toolIconWidth, toolIconHeight);
		toolIconParams.leftMargin = toolIconWidth / 7;
		toolIconParams.topMargin = toolIconHeight / 7;
		toolIconParams.bottomMargin = toolIconHeight / 6;
		int smallIconSize = screen.screenWidth * 50 / 1280;
		LinearLayout.LayoutParams smallIconParams = new LinearLayout.LayoutParams(smallIconSize, smallIconSize);
		smallIconParams.rightMargin = smallIconParams.leftMargin = screen.screenWidth * 10 / 1280;
		int listWidth = screen.screenWidth * 365 / 1280;
		new LinearLayout.LayoutParams(listWidth, -2);
		// The bid popup keeps an 837 x 377 reference ratio, 837 x 377 px at 1280 px wide.
		FrameLayout.LayoutParams bidFrameParams = (FrameLayout.LayoutParams) bidSelectionPopup.getLayoutParams();
		int bidFrameWidth = screen.screenWidth * 837 / 1280;
		bidFrameParams.height = bidFrameWidth * 377 / 837;
		bidFrameParams.width = bidFrameWidth;
		LinearLayout.LayoutParams titleLineParams = (LinearLayout.LayoutParams) ((ImageView) findViewById(R.id.bid_selection_title_line))
				.getLayoutParams();
		int titleLineWidth = screen.screenWidth * 293 / 1280;
		titleLineParams.height = titleLineWidth * 14 / 293;
		titleLineParams.width = titleLineWidth;
		titleLineParams.bottomMargin = screen.screenHeight * 10 / 720;
		((LinearLayout.LayoutParams) findViewById(R.id.bids_button_linear1).getLayoutParams()).bottomMargin = screen.screenHeight
				* 30 / 720;
		int bidButtonSize = screen.screenWidth * 79 / 1280;
		// Every bid button gets the same square size, right margin, text size and typeface.
		for (int index = 0; index < bidButtons.length; index++) {
			LinearLayout.LayoutParams bidButtonParams = (LinearLayout.LayoutParams) bidButtons[index].getLayoutParams();
			bidButtonParams.width = bidButtonSize;
			bidButtonParams.height = bidButtonSize;
			bidButtonParams.rightMargin = screen.screenWidth * 15 / 1280;
			bidButtons[index].setTextSize(0, screen.scaleWidth(30.0F));
			Button button = bidButtons[index];
			button.setTypeface(FontHelper.typeface);
		}

		// Revealed cards of the other players
		int index = 0;
		((FrameLayout.LayoutParams) leftCardsLayout.getLayoutParams()).bottomMargin = screen.scaleHeight(150);
		((FrameLayout.LayoutParams) rightCardsLayout.getLayoutParams()).bottomMargin = screen.scaleHeight(150);
		((FrameLayout.LayoutParams) topCardsLayout.getLayoutParams()).leftMargin = screen.scaleHeight(20);
		// The index starts at 0. Each revealed card after the first overlaps the previous one by
		// half its scaled width: 80 wide with a 40 overlap on the reference.
		for (; index < leftHandCards.length; index++) {
			leftHandCards[index] = new ImageView(this);
			rightHandCards[index] = new ImageView(this);
			topHandCards[index] = new ImageView(this);
			leftCardsLayout.addView(leftHandCards[index]);
			rightCardsLayout.addView(rightHandCards[index]);
			topCardsLayout.addView(topHandCards[index]);
			LinearLayout.LayoutParams revealParams = new LinearLayout.LayoutParams(screen.scaleWidth(80), screen.scaleHeight(90));
			if (index != 0) {
				revealParams.leftMargin = -screen.scaleWidth(40);
			}
			leftHandCards[index].setLayoutParams(revealParams);
			rightHandCards[index].setLayoutParams(revealParams);
			topHandCards[index].setLayoutParams(revealParams);
		}
	}

	private TextView rightBidBubble;
	private TextView leftBidBubble;
	private TextView bottomBidBubble;
	private TextView topBidBubble;

	private SoundPlayer actionHelper;

	boolean isPaused;

	private Dialog activeDialog;

	private Timer roundTimer;
	private Timer delayTimer;

	int adCounter;
	private TextView bootValueTextTitle;
	private TextView pointValueText;
	private TextView pointValueTextTitle;
	private TextView labelCol;

	private boolean isRestarting;
	boolean lowChips;

		/**
		 * Applies text sizes from the screenMetrics scaling helpers, and the shared typeface, to
		 * the table labels, bubbles and buttons. It reads typefaceHolder, so onCreate creates that
		 * before bindViews calls this method.
		 */
		private void applyTextSizesAndFonts() {

		topBotName.setTextSize(0, screenMetrics.scaledSize(23F));
		leftBotName.setTextSize(0, screenMetrics.scaledSize(23F));
		rightBotName.setTextSize(0, screenMetrics.scaledSize(23F));
		bottomUserName.setTextSize(0, screenMetrics.scaledSize(23F));
		rightBidsLabel.setTextSize(0, screenMetrics.scaledSize(25F));
		bottomBidsLabel.setTextSize(0, screenMetrics.scaledSize(25F));
		topBidsLabel.setTextSize(0, screenMetrics.scaledSize(25F));
		leftBidsLabel.setTextSize(0, screenMetrics.scaledSize(25F));
		playButton.setTextSize(0, screenMetrics.scaledFontSize(30F));
		messageText.setTextSize(0, screenMetrics.scaledSize(30F));
		watchModeText.setTextSize(0, screenMetrics.scaledSize(30F));
		betText.setTextSize(0, screenMetrics.scaledSize(28F));
		labelCol.setTextSize(0, screenMetrics.scaledFontSize(24F));
		labelCol.setTextSize(0, screenMetrics.scaledFontSize(24F));
		bootValueTextTitle.setTextSize(0, screenMetrics.scaledSize(28F));
		pointValueText.setTextSize(0, screenMetrics.scaledSize(28F));
		pointValueTextTitle.setTextSize(0, screenMetrics.scaledSize(28F));
		privateLabel.setTextSize(0, screenMetrics.scaledSize(22F));
		maintenanceText.setTextSize(0, screenMetrics.scaledSize(25F));
		exitButton.setTextSize(0, screenMetrics.scaledSize(35F));
		topBidBubble.setTextSize(0, screenMetrics.scaledFontSize(30F));
		leftBidBubble.setTextSize(0, screenMetrics.scaledFontSize(30F));
		rightBidBubble.setTextSize(0, screenMetrics.scaledFontSize(30F));
		bottomBidBubble.setTextSize(0, screenMetrics.scaledFontSize(30F));
		TextView textcolview = (TextView) findViewById(R.id.txtSelectBidTitle);
		textcolview.setTextSize(0, screenMetrics.scaledFontSize(40F));
		textcolview.setTypeface(typefaceHolder.typeface);
		textcolview.setPadding(0, screenMetrics.scaledPixels(15), 0, 0);

		topBotName.setTypeface(typefaceHolder.typeface, 1);
		leftBotName.setTypeface(typefaceHolder.typeface, 1);
		rightBotName.setTypeface(typefaceHolder.typeface, 1);
		bottomUserName.setTypeface(typefaceHolder.typeface, 1);

		messageText.setTypeface(typefaceHolder.typeface);
		watchModeText.setTypeface(typefaceHolder.typeface);
		rightBidsLabel.setTypeface(typefaceHolder.typeface, 1);
		bottomBidsLabel.setTypeface(typefaceHolder.typeface, 1);
		leftBidsLabel.setTypeface(typefaceHolder.typeface, 1);
		topBidsLabel.setTypeface(typefaceHolder.typeface, 1);
		playButton.setTypeface(typefaceHolder.typeface, 1);
		privateLabel.setTypeface(typefaceHolder.typeface);
		betText.setTypeface(typefaceHolder.typeface, 1);
		labelCol.setTypeface(typefaceHolder.typeface, 1);
			bootValueTextTitle.setTypeface(typefaceHolder.typeface, 1);
			pointValueText.setTypeface(typefaceHolder.typeface, 1);
				pointValueTextTitle.setTypeface(typefaceHolder.typeface, 1);

				maintenanceText.setTypeface(typefaceHolder.typeface);

				exitButton.setTypeface(typefaceHolder.typeface);
				topBidBubble.setTypeface(typefaceHolder.typeface);
				leftBidBubble.setTypeface(typefaceHolder.typeface);
				rightBidBubble.setTypeface(typefaceHolder.typeface);
				bottomBidBubble.setTypeface(typefaceHolder.typeface);

	}

	/**
	 * Moves one card from the front of myCards into the user's hand and redraws; with myCards
	 * empty it only redraws. animateDealing calls it once per dealing cycle.
	 */
	private void moveNextCardToHand() {
		if (myCards.size() > 0) {
			handCards.add(myCards.get(0));
			myCards.remove(0);
		}

		redrawCards();
	}

	/**
	 * Tears down the running game before finish(). It sets screenMetrics.activityDestroyed,
	 * cancels the countdown, drops every pending uiHandler callback, clears the avatar animations
	 * and dismisses the exit dialog. Failures while releasing the sound player and the backgrounds
	 * are caught, so callers still reach finish().
	 */
	private void cleanupOnDestroy() {
		screenMetrics.activityDestroyed = true;

		if (roundTimer != null) {
			roundTimer.cancel();
			roundTimer = null;

		}

		if (uiHandler != null) {
			// Removing callbacks before nulling the static handler stops delayed bot plays, bids
			// and score screens from firing on a closed activity.
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}

		if (bottomUserImage.getAnimation() != null)
			bottomUserImage.clearAnimation();
		if (leftBotImage.getAnimation() != null)
			leftBotImage.clearAnimation();
		if (topBotImage.getAnimation() != null)
			topBotImage.clearAnimation();
		if (rightBotImage.getAnimation() != null)
			rightBotImage.clearAnimation();

		try {
			if (activeDialog != null && activeDialog.isShowing()) {
				 PreferenceManager.dismissDialogSafely(activeDialog);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		activityAlive = false;

		// The shared game-state fields in screenMetrics are emptied, and delayTimer cancelled,
		// only when isRestarting is false.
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

	/**
	 * Releases drawables by setting image and background resources to 0 on the table views, then
	 * drops the card listener fields. Nulling those fields leaves the listeners already attached
	 * to the hand views in place. Any exception is caught.
	 */
	private void clearViewBackgrounds() {

		try {

			bidSelectionPopup.setBackgroundResource(0);
			exitButton.setBackgroundResource(0);
			playButton.setBackgroundResource(0);
			chipsBuyIcon.setBackgroundResource(0);
			scoreButton.setBackgroundResource(0);
			topThrownCard.setBackgroundResource(0);
			leftThrownCard.setBackgroundResource(0);
			rightThrownCard.setBackgroundResource(0);
			bottomCard.setBackgroundResource(0);

			turnBgSeat3.setBackgroundResource(0);
			turnBgSeat2.setBackgroundResource(0);
			turnBgSeat4.setBackgroundResource(0);
			turnBgSeat1.setBackgroundResource(0);

			topPlayerFrame.setBackgroundResource(0);
			rightPlayerFrame.setBackgroundResource(0);
			leftPlayerFrame.setBackgroundResource(0);
			bottomUserFrame.setBackgroundResource(0);

			topDealerIcon.setImageResource(0);
			leftDealerIcon.setImageResource(0);
			bottomDealerIcon.setImageResource(0);
			rightDealerIcon.setImageResource(0);
			topPlayedCard.setBackgroundResource(0);
			rightPlayedCard.setBackgroundResource(0);
			leftPlayedCard.setBackgroundResource(0);
			bottomCard.setBackgroundResource(0);
			middleCard.setBackgroundResource(0);
			cardBackIcon.setBackgroundResource(0);
			leftDealCard.setImageResource(0);
			topDealCard.setImageResource(0);
			rightDealCard.setImageResource(0);

			bottomAnimCard.setImageResource(0);

			topTurnCard.setBackgroundResource(0);
			leftTurnCard.setBackgroundResource(0);
			rightTurnCard.setBackgroundResource(0);
			bottomTurnCard.setBackgroundResource(0);
			topHiddenCard.setBackgroundResource(0);
			leftHiddenCard.setBackgroundResource(0);
			rightHiddenCard.setBackgroundResource(0);
			bottomHiddenCard.setBackgroundResource(0);
			bidLayout.setBackgroundResource(0);
			privateLabel.setBackgroundResource(0);

			Logger.log("WWWWWW : ended");

			cardClickListener = null;
			cardTouchListener = null;

			for (int i = 0; i < bottomBadges.length; i++) {

				bottomBadges[i].setImageResource(0);
				bottomBadges[i].setBackgroundResource(0);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Lays out the user's hand for its current size. It hides the views past the last card,
	 * computes left margins, places one view per card at the bottom edge, sorts handCards with
	 * sortHand and sets each view's image from the sorted list. Positions depend only on the
	 * count, so sorting after placing keeps view k and handCards.get(k) in step.
	 */
	private void redrawCards() {
		Logger.log(" NNNNNNNNNN REDRAW_CARDS ");

		try {

			playFrame.setVisibility(View.VISIBLE);

		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return;
		}

		double temp = screenMetrics.screenWidth;
		Double.isNaN(temp);
		// Leftmost slot for a full hand, screenWidth / 7.4, about 172 px at 1280.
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
				// Each missing card moves the first card right by a quarter card width: with 10
				// cards at 1280 px wide the hand starts at 172 + 3 * 32 = 268.
				cardXPositions[0] = startX + (remainingSpace * margin);

				for (int j = 1; j < cardXPositions.length; j++) {
					double r = cardWidth;
					Double.isNaN(r);
					double temp2 = j;
					Double.isNaN(temp2);
					double temp3 = cardXPositions[0];
					Double.isNaN(temp3);
					// Cards sit cardWidth / 1.6 apart, 81.25 px at 1280, so neighbours overlap.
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

			playFrame.invalidate();

			for (int k = 0; k < handCards.size(); k++) {
				FrameLayout.LayoutParams svp = new FrameLayout.LayoutParams((int) cardWidth,
						(int) cardHeight);
				svp.leftMargin = cardXPositions[k];
				svp.gravity = Gravity.BOTTOM;
				// The negative bottom margin pushes the cards 20/720 of the height below the
				// screen edge, 20 px on a 720 px screen.
				svp.bottomMargin = (screenMetrics.screenHeight * -20) / 720;

				handCardViews[k].setLayoutParams(svp);
				handCardViews[k].setVisibility(View.VISIBLE);
				handCardViews[k].bringToFront();
			}
			// Sorting reassigns handCards, so later taps index the sorted order shown on screen.
			handCards = sortHand(handCards);
			for (int j = 0; j < handCards.size(); j++) {
				for (int i = 0; i < allCardCodes.length; i++) {
					// Trump cards containing "K" use hukumImageIds; all others use suitImageIds.
					if (handCards.get(j).contains("K")) {
						if (handCards.get(j).contains(allCardCodes[i])) {
							handCardViews[j].setImageResource(hukumImageIds[i]);
						}
					} else {
						if (handCards.get(j).contains(allCardCodes[i])) {
							handCardViews[j].setImageResource(suitImageIds[i]);
						}
					}
				}

			}

			playFrame.invalidate();
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Winning suit for the trick in allThrownCards: if any card contains "K", the highest K wins,
	 * otherwise the highest card of leadingSuit. For example, F-10, F-14, K-2, F-3 gives K-2.
	 * findWinnerSeat then maps that card to a seat.
	 */
	private int getTrickWinner() {
		String checkString = leadingSuit;
		if (trickHasTrump())
			checkString = "K";

		return findWinnerSeat(checkString);
	}

	/**
	 * True when any card of the current trick contains "K".
	 */
	private boolean trickHasTrump() {
		boolean containsK = false;

		for (int i = 0; i < allThrownCards.size(); i++) {
			if (allThrownCards.get(i).contains("K")) {
				containsK = true;
			}
		}

		return containsK;
	}

	/**
	 * Returns the rank of the first leadingSuit card, in list order, ranked above value. It
	 * returns 0 when none beats it or a code fails to parse. With a sortHand list this is the
	 * lowest winning card: hand S-3, S-9, S-12 with value 8 returns 9. The suit comes from the
	 * leadingSuit field, not a parameter.
	 */
	private int findLeadRankAbove(ArrayList<String> handCards, int value) {
		int nextHigh = 0;
		try {
			for (int i = 0; i < handCards.size(); i++) {
				if (handCards.get(i).contains(leadingSuit)) {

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

	/**
	 * Index of the highest-ranked card containing letter. The search starts at index 0; while the
	 * current best does not contain letter it counts as rank 0, so the first match replaces it.
	 * With no match it returns 0, the first card's index whatever its suit.
	 */
	private int indexOfHighestCard(ArrayList<String> handCards, String letter) {
		int highestValueIndex;
		highestValueIndex = 0;

		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).contains(letter)) {
				String[] parts = handCards.get(i).split("-");
				int cardVal = Integer.parseInt(parts[1]);
				int compValue = handCards.get(highestValueIndex).contains(letter) ? Integer.parseInt(handCards.get(highestValueIndex).split("-")[1]) : 0;
				if (cardVal > compValue) {
					highestValueIndex = i;
				}
			}
		}

		return highestValueIndex;
	}

	/**
	 * Index of the first card of the given suit ranked below value, scanning in list order. On a
	 * sortHand list that is the suit's lowest card when that card is below value. Returns 0 when
	 * no card qualifies.
	 */
	private int indexOfFirstBelow(ArrayList<String> handCards, String leadingSuit,
			int value) {
		int firstBelowIndex;
		firstBelowIndex = 0;

		for (int i = 0; i < handCards.size(); i++) {
			if (handCards.get(i).contains(leadingSuit)) {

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

    /**
     * Frame animation of the current turn glow. showGlow stops the previous one before starting a
     * new one, and stopAnimations stops it at deal end.
     */
    AnimationDrawable animation;
    int roundCount;

    /**
     * Picks the card a computer seat (2, 3 or 4) plays from its hand list, without removing it;
     * playSeatTurn does the removal. Both branches refresh the cut flags with initSeatCards, sort
     * the hand and build throwCards, whose first entry is played. isNewRound picks the strategy:
     * the second one also looks for a card that wins when playing last, prefers cards no one can
     * still top, and applies a final rule for ranks 14 and 13 when not playing last. A leading
     * seat uses the same cascade in both.
     */
    private String chooseCard(int seat, ArrayList<String> list) {
        String bestCard;
        ArrayList<String> throwCards = new ArrayList<>();
        if (!isNewRound) {
            initSeatCards();
            // A new list grouped S, F, L, K with each suit ascending, so the scans below meet low
            // cards first and K cards last.
            ArrayList<String> sorted = sortHand(list);
            if (leadingSuit.equals("N")) {
                Logger.log(">>>>>>>!~~~~~~~~~~here robot taking first turn taking.~~~~~~~~~~~~~");
                // Each flag is true when another seat is out of that suit; isSuitCutByOthers
                // answers only for seats 2, 3 and 4.
                boolean sCut = isSuitCutByOthers(seat, "S");
                boolean fCut = isSuitCutByOthers(seat, "F");
                boolean lCut = isSuitCutByOthers(seat, "L");
                boolean kCut = isSuitCutByOthers(seat, "K");
                // S, L and F are passed over while their flag is set and the K flag is not
                String card = findAceOrKing("K", sorted);
                if (card == null) {
                    card = findAceOrKing("S", sorted);
                    if (sCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findAceOrKing("L", sorted);
                    if (lCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findAceOrKing("F", sorted);
                    if (fCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                // Second pass: findHighCard offers the 13, or the 12, when the higher cards of
                // that suit were already played this deal.
                if (card == null) {
                    card = findHighCard("K", sorted);
                }
                if (card == null) {
                    card = findHighCard("S", sorted);
                    if (sCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("L", sorted);
                    if (lCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("F", sorted);
                    if (fCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                // With nothing chosen, the whole sorted hand becomes the candidate list, so its
                // first card, the lowest of the first suit held, is led.
                if (card == null) throwCards = sorted;
                else throwCards.add(card);
            } else {
                // Following: topOfSuit is the highest lead-suit rank in the trick and topTrumpRank
                // the highest K rank, so F-9 and K-5 give 9 and 5. When K was led, K cards count
                // toward topOfSuit because the lead-suit test comes first.
                int topOfSuit = 0;
                int topTrumpRank = 0;
                if (allThrownCards.size() > 0) {
                    String firstThrown = allThrownCards.get(0);
                    try {
                        for (int u = 0; u < allThrownCards.size(); u++) {
                            if (allThrownCards.get(u).contains(leadingSuit) || allThrownCards.get(u).contains("K")) {
                                int cardNum = Integer.valueOf(allThrownCards.get(u).split("-")[1]);
                                if (allThrownCards.get(u).contains(leadingSuit)) {
                                    if (cardNum > topOfSuit) topOfSuit = cardNum;
                                } else {
                                    if (cardNum > topTrumpRank) topTrumpRank = cardNum;
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // The lowest lead-suit rank that beats the trick (0 if none) and the lowest K rank
                // above the best trump played (0 if none); both scans rely on the ascending sort.
                int userHighCard = findLeadRankAbove(sorted, topOfSuit);
                int nextTrumpRank = findHigherTrump(sorted, topTrumpRank);
                final boolean hasTrump = hasTrumpCard(sorted);
                final boolean hasSuitCard = containsLeadSuit(sorted);
                // Only throwCards.get(0) is played, so the first card added in this loop decides.
                for (int i = 0; i < sorted.size(); i++) {
                    if (hasSuitCard) {
                        try {
                            // The first clause applies only when four cards are already in the
                            // trick. Otherwise the first lead-suit card met is the lowest: if it
                            // reaches userHighCard and no K is in the trick, it is added, else the
                            // highest lead-suit card is added. Example: hand F-3, F-9, F-12
                            // against F-8 adds F-12. Against F-13, userHighCard is 0, so F-3 is
                            // added. With a K in the trick, the highest F goes.
                            if (allThrownCards.size() == 4 && indexOfFirstBelow(sorted, leadingSuit, topOfSuit) > 0 && nextTrumpRank != 0)
                                throwCards.add(sorted.get(indexOfFirstBelow(sorted, leadingSuit, topOfSuit)));
                            else if (sorted.get(i).contains(leadingSuit))
                                throwCards.add(Integer.parseInt(sorted.get(i).split("-")[1]) >= userHighCard && topTrumpRank <= 0
                                        ? sorted.get(i) : sorted.get(indexOfHighestCard(sorted, leadingSuit)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        // No lead suit and no trump: discard the lowest card of the whole hand.
                        if (!hasTrump) {
                            String card = lowestCard(sorted);
                            Logger.log(">>>>>>  halaku card  = " + card);
                            throwCards.add(card);
                            continue;
                        }
                        try {
                            // Holding trumps but no lead suit: a K card is added when it beats the
                            // best trump played or when no K can. A non-K card is added only when
                            // no K can win. K cards sort last, so the lowest winning trump is
                            // played when one exists. Example: lead L, trick holds K-5, hand S-4,
                            // K-3, K-8 plays K-8; if no K could win, S-4 would come first and be
                            // discarded.
                            if (sorted.get(i).contains("K")) {
                                if (nextTrumpRank == 0 || Integer.parseInt(sorted.get(i).split("-")[1]) >= nextTrumpRank) {
                                    throwCards.add(sorted.get(i));
                                }
                            } else if (nextTrumpRank == 0) {
                                throwCards.add(sorted.get(i));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            Logger.log(">>>>> throwableCard = " + throwCards);
            bestCard = throwCards.get(0);
        } else {
            initSeatCards();
            ArrayList<String> sorted = sortHand(list);
            Logger.log(">>>>>>>>>>  user all sorted...cards = " + sorted);
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray mykapat===" + Arrays.toString(cutSuitsSeat1));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray leftKapat===" + Arrays.toString(cutSuitsSeat2));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray topKapat===" + Arrays.toString(cutSuitsSeat3));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray rightKapat===" + Arrays.toString(cutSuitsSeat4));
            if (leadingSuit.equals("N")) {
                Logger.log(">>>>>>>!~~~~~~~~~~here robot taking first turn taking.~~~~~~~~~~~~~");
                boolean sCut = isSuitCutByOthers(seat, "S");
                boolean fCut = isSuitCutByOthers(seat, "F");
                boolean lCut = isSuitCutByOthers(seat, "L");
                boolean kCut = isSuitCutByOthers(seat, "K");
                // S, L and F are passed over while their flag is set and the K flag is not
                String card = findAceOrKing("K", sorted);
                if (card == null) {
                    card = findAceOrKing("S", sorted);
                    if (sCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findAceOrKing("L", sorted);
                    if (lCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findAceOrKing("F", sorted);
                    if (fCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("K", sorted);
                }
                if (card == null) {
                    card = findHighCard("S", sorted);
                    if (sCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("L", sorted);
                    if (lCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("F", sorted);
                    if (fCut && !kCut) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) throwCards = sorted;
                else throwCards.add(card);
            } else {
                int topOfSuit = 0;
                int topTrumpRank = 0;
                if (allThrownCards.size() > 0) {
                    String firstThrown = allThrownCards.get(0);
                    try {
                        for (int u = 0; u < allThrownCards.size(); u++) {
                            if (allThrownCards.get(u).contains(leadingSuit) || allThrownCards.get(u).contains("K")) {
                                int cardNum = Integer.valueOf(allThrownCards.get(u).split("-")[1]);
                                if (allThrownCards.get(u).contains(leadingSuit)) {
                                    if (cardNum > topOfSuit) topOfSuit = cardNum;
                                } else {
                                    if (cardNum > topTrumpRank) topTrumpRank = cardNum;
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                // Here userHighCard is the highest lead-suit rank above the trick, not the lowest;
                // it is recomputed as the lowest further down.
                int userHighCard = findHighestAbove(sorted, topOfSuit);
                int nextTrumpRank = findHigherTrump(sorted, topTrumpRank);
                final boolean hasTrump = hasTrumpCard(sorted);
                final boolean hasSuitCard = containsLeadSuit(sorted);
                Logger.log(">>>>>>>....userHighCard = " + userHighCard + " :::userHighSupremeCard " + nextTrumpRank + " ::haveSupremeCard " + hasTrump + "::hasSameColor  " + hasSuitCard + "  ");
                for (int i = 0; i < sorted.size(); i++) {
                    if (hasSuitCard) {
                        try {
                            // First lead-suit card above topOfSuit. indexOfCardAbove returns 0
                            // when there is none, so the checks below confirm suit and rank before
                            // using it.
                            String aboveCard = sorted.get(indexOfCardAbove(sorted, leadingSuit, topOfSuit));
                            // Playing fourth (three cards down) with a card that beats the lead
                            // and no trump in the trick, or with K led: play the lowest winning
                            // card.
                            if (aboveCard.contains(leadingSuit)
                                    && allThrownCards.size() == 3 &&
                                    Integer.parseInt(aboveCard.split("-")[1]) > topOfSuit &&
                                    (topTrumpRank <= 0 || leadingSuit.equals("K"))) {
                                System.out.println(">>>>>>_Throw higher than this..." + sorted.get(indexOfCardAbove(sorted, leadingSuit, topOfSuit)));
                                throwCards.add(sorted.get(indexOfCardAbove(sorted, leadingSuit, topOfSuit)));
                            } else {
                                // Otherwise play the lead suit's 13 or 14 from findAceOrKing,
                                // unless a K has been played into a trick led with another suit.
                                String aceCard = findAceOrKing(leadingSuit, sorted);
                                if (aceCard != null &&
                                        !(hasTrumpCard(allThrownCards) && !leadingSuit.equals("K"))) {
                                    System.out.println(">>>>>>_Throw ace..." + aceCard);
                                    throwCards.add(aceCard);
                                } else if (sorted.get(i).contains(leadingSuit)) {
                                    Logger.log(">>>>>>>....All uttar cards = " + trickCards);
                                    Logger.log(">>>>>>>....userHighCard = " + userHighCard);
                                    // true when every higher card of the lead suit is already in trickCards
                                    boolean takeit = true;
                                    // Example: lead S with S-14 already played this deal. Holding
                                    // S-13 gives userHighCard 13, the loop checks only 14, and
                                    // takeit stays true. With userHighCard 14 the loop does not
                                    // run at all.
                                    for (int k = userHighCard + 1; k <= 14; k++) {
                                        Logger.debug(">>>>> higher cards::::" + leadingSuit + "-" + k + "-1");
                                        if (!trickCards.contains(leadingSuit + "-" + k + "-1")) {
                                            takeit = false;
                                            break;
                                        }
                                    }
                                    Logger.log(">>>>>>>....Conditions to throw card = " + takeit);
                                    // A card no one can still top is played at once, and the loop
                                    // stops.
                                    if ((topTrumpRank <= 0 || leadingSuit.equals("K")) &&
                                            takeit && userHighCard > topOfSuit) {
                                        Logger.log(">>>>>>>....current color UserCardsArray.get(i) = " + findCard(leadingSuit, "" + userHighCard, sorted));
                                        throwCards.clear();
                                        throwCards.add(findCard(leadingSuit, "" + userHighCard, sorted));
                                        break;
                                    } else {
                                        // Fallback: play this card if it reaches the lowest
                                        // winning rank and nothing was trumped; otherwise queue
                                        // the lowest card of the lead suit.
                                        userHighCard = findLeadRankAbove(sorted, topOfSuit);
                                        Logger.log(">>>>>>>....highcards0000 = " + topOfSuit + "::::" + userHighCard);
                                        Logger.log(">>>>>>>....highcards1111 = " + sorted.get(i).split("-")[1] + ":::" + topTrumpRank);
                                        if (Integer.parseInt(sorted.get(i).split("-")[1]) >= userHighCard &&
                                                (topTrumpRank <= 0 || leadingSuit.equals("K"))
                                                && userHighCard > topOfSuit) {
                                            Logger.log(">>>>>>>....current color UserCardsArray.get(i) = " + sorted.get(i));
                                            throwCards.clear();
                                            throwCards.add(sorted.get(i));
                                            break;
                                        } else {
                                            Logger.log(">>>>>>>....Lowest card to throw = " + findLowestCard(sorted, leadingSuit));
                                            throwCards.add(findLowestCard(sorted, leadingSuit));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        if (!hasTrump) {
                            String card = lowestCard(sorted);
                            Logger.log(">>>>>>  halaku card  = " + card);
                            throwCards.add(card);
                            continue;
                        }
                        try {
                            if (sorted.get(i).contains("K")) {
                                if (nextTrumpRank == 0 || Integer.parseInt(sorted.get(i).split("-")[1]) >= nextTrumpRank) {
                                    throwCards.add(sorted.get(i));
                                }
                            } else if (nextTrumpRank == 0) {
                                throwCards.add(sorted.get(i));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            Logger.log(">>>>> throwableCard = " + throwCards);
            // Final override when not playing fourth. A lead-suit 14 among the candidates is
            // played. Otherwise, if the lead suit's 14 went in an earlier trick (it is in
            // trickCards but not in this trick), a candidate 13 is played. While leading,
            // leadingSuit is "N" and neither test matches.
            if (allThrownCards.size() != 3) {
                try {
                    if (containsCard(leadingSuit, "14", throwCards)) {
                        String card = findCard(leadingSuit, "14", throwCards);
                        throwCards.clear();
                        throwCards.add(card);
                        Logger.log(">>>>>  throwableCard ,,,,,,,,,smart....  = " + throwCards);
                    } else {
                        boolean hasAce = hasCardOfColor(leadingSuit, "14");
                        boolean aceThrown = containsCard(leadingSuit, "14", allThrownCards);
                        if (hasAce && !aceThrown && containsCard(leadingSuit, "13", throwCards)) {
                            String card = findCard(leadingSuit, "13", throwCards);
                            throwCards.clear();
                            throwCards.add(card);
                            Logger.log(">>>>> throwableCard ,,,,,,,,,smart.... = " + throwCards);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            bestCard = throwCards.get(0);
        }
        return bestCard;

    }

    // first card whose suit part contains the suit and whose rank part contains the rank
    private String findCard(String suit, String rank, ArrayList<String> cards) {
        // Returns null when no card matches.
        for (int c = 0; c < cards.size(); c++) {
            if (cards.get(c).split("-")[0].contains(suit) && cards.get(c).split("-")[1].contains(rank)) {
                Logger.log(".>>>>>>>>>>>>>  get card.....2");
                return cards.get(c);
            }
        }
        return null;
    }
    /**
     * Leading choice based on the cards already played. If the suit's 14 was played this deal, it
     * returns the held 13. Failing that, if the 13 was also played, it returns the held 12.
     * Otherwise it returns null. Example: with S-14 gone, holding S-13 returns S-13.
     */
    private String findHighCard(String suit, ArrayList<String> sorted) {
        if (hasCardOfColor(suit, "14")) {
            String highRank = null;
            if (containsCard(suit, "13", sorted)) highRank = "13";
            else if (hasCardOfColor(suit, "13") && containsCard(suit, "12", sorted)) highRank = "12";
            if (highRank != null) return findCard(suit, highRank, sorted);
        }
        return null;
    }

    //get the lowest card value from hand
    private String lowestCard(ArrayList<String> thrownCardList) {
        // Lowest rank across all suits, ties keeping the earlier card; the list must hold at least
        // one card.
        int lowestRank = Integer.parseInt(thrownCardList.get(0).split("-")[1]);
        String lowstCard = thrownCardList.get(0);
        for (int x = 0; x < thrownCardList.size(); x++) {
            int otherRank = Integer.valueOf(thrownCardList.get(x).split("-")[1]);
            if (otherRank < lowestRank) {
                lowestRank = otherRank;
                lowstCard = thrownCardList.get(x);
            }
        }
        return lowstCard;
    }

    /**
     * Scores a deal from the bid and the tricks won. More tricks than bid gives the bid plus a
     * tenth per extra trick, equal gives the bid, fewer gives minus the bid. Examples: bid 3 with
     * 5 tricks gives 3 + 2 / 10 = 3.2; 3 with 3 gives 3; 3 with 2 gives -3. BigDecimal keeps the
     * tenths exact.
     */
    private BigDecimal adjustScore(BigDecimal bid, BigDecimal diff) {
        BigDecimal result = BigDecimal.ZERO;
        if (diff.compareTo(bid) == 1) {
            // MathContext(2) keeps two significant digits of the difference, enough for at most 13
            // tricks.
            result = bid.add(diff.subtract(bid, new MathContext(2)).divide(new BigDecimal(10)));
        } else if (diff.compareTo(bid) == 0) {
            result = diff;
        } else {
            result = bid.negate();
        }
        return result;
    }

    /**
     * Shows the dealer icon at the dealer's seat only, posted to the UI thread. Dealer 1 returns
     * after showing the bottom icon; dealers 2 to 4 fall through to hide the bottom icon.
     */
    private void showDealer(final int dealer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                leftDealerIcon.setBackgroundResource(R.drawable.ic_dealer);
                topDealerIcon.setBackgroundResource(R.drawable.ic_dealer);
                rightDealerIcon.setBackgroundResource(R.drawable.ic_dealer);
                bottomDealerIcon.setBackgroundResource(R.drawable.ic_dealer);
                if (dealer == 2) {
                    leftDealerIcon.setVisibility(View.VISIBLE);
                    leftDealerIcon.bringToFront();
                    topDealerIcon.setVisibility(View.INVISIBLE);
                    rightDealerIcon.setVisibility(View.INVISIBLE);
                } else if (dealer == 3) {
                    leftDealerIcon.setVisibility(View.INVISIBLE);
                    topDealerIcon.setVisibility(View.VISIBLE);
                    topDealerIcon.bringToFront();
                    rightDealerIcon.setVisibility(View.INVISIBLE);
                } else if (dealer == 4) {
                    leftDealerIcon.setVisibility(View.INVISIBLE);
                    topDealerIcon.setVisibility(View.INVISIBLE);
                    rightDealerIcon.setVisibility(View.VISIBLE);
                    rightDealerIcon.bringToFront();
                } else {
                    if (dealer == 1) {
                        leftDealerIcon.setVisibility(View.INVISIBLE);
                        topDealerIcon.setVisibility(View.INVISIBLE);
                        rightDealerIcon.setVisibility(View.INVISIBLE);
                        bottomDealerIcon.setVisibility(View.VISIBLE);
                        bottomDealerIcon.bringToFront();
                    }
                    return;
                }
                bottomDealerIcon.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Boot collection: the four seat boot icons fly from their places to the screen centre in 500
     * ms. Then they are hidden, dealCards flies coins to the bet panel, and the panel is shown.
     * Each translation is the centre minus the icon's offset from the root view.
     */
    private void animateCollect(int player, int value) {
        bottomUserBootAmount.setVisibility(View.VISIBLE);
        leftBootAmount.setVisibility(View.VISIBLE);
        topBootAmount.setVisibility(View.VISIBLE);
        rightBootAmount.setVisibility(View.VISIBLE);
        float toX;
        float toY;
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(bottomUserBootAmount);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(bottomUserBootAmount);
        TranslateAnimation animation = new TranslateAnimation(0, toX,
                0, toY);
        animation.setDuration(500);
        animation.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(leftBootAmount);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(leftBootAmount);
        TranslateAnimation leftBootAnim = new TranslateAnimation(0, toX,
                0, toY);
        leftBootAnim.setDuration(500);
        leftBootAnim.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(topBootAmount);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(topBootAmount);
        TranslateAnimation topBootAnim = new TranslateAnimation(0, toX,
                0, toY);
        topBootAnim.setDuration(500);
        topBootAnim.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(rightBootAmount);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(rightBootAmount);
        TranslateAnimation rightBootAnim = new TranslateAnimation(0, toX,
                0, toY);
        rightBootAnim.setDuration(500);
        rightBootAnim.setFillAfter(false);
        bottomUserBootAmount.startAnimation(animation);
        leftBootAmount.startAnimation(leftBootAnim);
        topBootAmount.startAnimation(topBootAnim);
        rightBootAmount.startAnimation(rightBootAnim);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomUserBootAmount.setVisibility(View.INVISIBLE);
                leftBootAmount.setVisibility(View.INVISIBLE);
                topBootAmount.setVisibility(View.INVISIBLE);
                rightBootAmount.setVisibility(View.INVISIBLE);
                dealCards(false, 0);
                bidLayout.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    /**
     * Routes a flag to the array of seat 1 to 4; any other seat is ignored.
     */
    private void setCutFlag(int seat, String suit, boolean val) {
        boolean[] target;
        if (seat == 1) target = cutSuitsSeat1;
        else if (seat == 2) target = cutSuitsSeat2;
        else if (seat == 4) target = cutSuitsSeat4;
        else if (seat == 3) target = cutSuitsSeat3;
        else return;
        setSuitFlag(target, suit, val);
    }

    /**
     * Sets the seat's flag for suit when no card in cards contains that letter; it never clears a
     * flag.
     */
    private void setCutIfMissing(int seat, ArrayList<String> cards, String suit) {
        boolean has = false;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains(suit)) has = true;
        }
        if (!has) setCutFlag(seat, suit, true);
    }

    /**
     * Handles a tap on a hand view. A tap within 100 ms of the last accepted one is dropped.
     * Otherwise the view's index goes to handleCardTap, but only when no score is pending, it is
     * the user's turn (biddingDone) and updateCardColors left the view enabled. Exceptions are
     * caught so a tap cannot stop the game.
     */
    private void onCardClick(View view) {
        try {
            Logger.log("_CARD_CLICK : clicked");
            if (SystemClock.elapsedRealtime() - lastActionTime < 100) {
                return;
            }
            lastActionTime = SystemClock.elapsedRealtime();
            for (int i = 0; i < handCardViews.length; i++) {
                if (view == handCardViews[i]) {
                    Logger.log(">>>>>>>  mycard clicked ");
                    if (!cardPickPending) {
                        Logger.log(">>>>>>>  isroundend = " + cardPickPending);
                        if (biddingDone) {
                            Logger.log(">>>>>>>  IsMyTurns = " + biddingDone);
                            if (handCardViews[i].isEnabled()) {
                                Logger.log(">>>>>>>  clicked card enable = ");
                                handleCardTap(i);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the turn glow to view. It hides the four turn backgrounds, cancels their animations,
     * stops the previous glow frames and starts user_glow_animation on view. The cast requires
     * that drawable to be a frame animation.
     */
    private void showGlow(ImageView view) {
        turnBgSeat4.setVisibility(View.INVISIBLE);
        turnBgSeat1.setVisibility(View.INVISIBLE);
        turnBgSeat2.setVisibility(View.INVISIBLE);
        turnBgSeat3.setVisibility(View.INVISIBLE);
        if (turnBgSeat4.getAnimation() != null) {
            turnBgSeat4.getAnimation().cancel();
            turnBgSeat4.getAnimation().reset();
            turnBgSeat4.clearAnimation();
        }
        if (Playing.this.animation != null) {
            Playing.this.animation.stop();
        }
        if (turnBgSeat2.getAnimation() != null) {
            turnBgSeat2.getAnimation().cancel();
            turnBgSeat2.getAnimation().reset();
            turnBgSeat2.clearAnimation();
        }
        if (turnBgSeat3.getAnimation() != null) {
            turnBgSeat3.getAnimation().cancel();
            turnBgSeat3.getAnimation().reset();
            turnBgSeat3.clearAnimation();
        }
        if (turnBgSeat1.getAnimation() != null) {
            turnBgSeat1.getAnimation().cancel();
            turnBgSeat1.getAnimation().reset();
            turnBgSeat1.clearAnimation();
        }
        view.setBackgroundResource(R.drawable.user_glow_animation);
        view.setVisibility(View.VISIBLE);
        Playing.this.animation = (AnimationDrawable) view.getBackground();
        Playing.this.animation.start();
    }

    /**
     * The text pops from triple size to normal about its centre in 500 ms.
     */
    private void animateTextScale(TextView view) {
        Animation a = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(false);
        a.setDuration(500);
        view.startAnimation(a);
    }



	int totalRounds;

	int previousRound;
	int seatPosition;

	/**
	 * Tricks won this deal by seats 2, 3, 4 and 1. finishTrick increments them, resetRound zeroes
	 * them, and showScoreScreen scores them against the bids.
	 */
	int tricksWonSeat2,tricksWonSeat3,tricksWonSeat4,tricksWonSeat1;//tricks won

	/**
	 * Seat 4's throw. It sets the card on the flying view and on the resting view, flies it from
	 * the seat spot to the table with a half turn, then shows the resting card. The card is
	 * already in allThrownCards, so at the end of the animation four cards lead to resolveTrick
	 * and fewer pass the turn to seat 1.
	 */
	private void showEastCard(final String cardName) {

		actionHelper.playThrowCard();
		currentSeat = 4;
		clearHandList(4, rightBotHand);

		if (rightPlayedCard.getAnimation() != null) {
			rightPlayedCard.clearAnimation();
		}
		rightPlayedCard.setVisibility(View.GONE);

		for (int u = 0; u < allCardCodes.length; u++) {
			if (cardName.contains(allCardCodes[u])) {
				if (cardName.contains("K")) {
					rightThrownCard.setBackgroundResource(hukumImageIds[u]);
					rightPlayedCard.setImageResource(hukumImageIds[u]);
				} else {
					rightThrownCard.setBackgroundResource(suitImageIds[u]);
					rightPlayedCard.setImageResource(suitImageIds[u]);
				}
			}
		}

		// Flight distance from the right seat spot to the right table spot, both set by
		// layoutGameViews.
		float xDistance = screenCenterX - rightSeatCardX, yDistance = rightPlayedY
				- rightSeatCardY;
		bringSeatCardsToFront();

		final AnimationSet cardAnimSet = new AnimationSet(true);
		cardAnimSet.setFillAfter(false);

		final RotateAnimation cardRotate = new RotateAnimation(
				0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		cardRotate.setStartOffset(50);
		cardRotate.setDuration(animDuration - 50);

		cardAnimSet.addAnimation(cardRotate);

		final TranslateAnimation cardMove = new TranslateAnimation(0, xDistance, 0, yDistance);

		cardMove.setDuration(animDuration);
		cardAnimSet.addAnimation(cardMove);

		overlayLayout.bringToFront();
		boardLayout.invalidate();
		playFrame.invalidate();
		rightThrownCard.setVisibility(View.VISIBLE);

		// With animations off, the flying view is hidden and the resting card shown at once.
		if (animationsEnabled) {

			rightThrownCard.startAnimation(cardAnimSet);
		} else {
			rightThrownCard.setVisibility(View.GONE);
			rightPlayedCard.setVisibility(View.VISIBLE);
			playFrame.invalidate();
			bringSeatCardsToFront();

		}

		refreshMainFrame();
		cardAnimSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				rightThrownCard.setVisibility(View.GONE);

				rightPlayedCard.setVisibility(View.VISIBLE);
				overlayLayout.bringToFront();
				// Seat 4 plays just before seat 1 in turn order, hence the hand-off to seat 1.
				if (allThrownCards.size() == 4) {

					resolveTrick();
				} else {
					playSeatTurn(1);
				}
				playFrame.invalidate();
				bringSeatCardsToFront();

			}
		});

	}

	/**
	 * Starts a deal: shows the avatars, cancels any countdown, clears trickCards and the turn
	 * highlights, then shows the countdown. With withCountdown, a one-second timer counts
	 * countdownSeconds down; at 0 the first deal collects the boot through collectBetAmount and
	 * later deals go straight to animateDealing. Without it, dealing starts at once.
	 */
	private void startRound(boolean withCountdown) {
		bottomUserImage.setVisibility(View.VISIBLE);
		topBotImage.setVisibility(View.VISIBLE);
		leftBotImage.setVisibility(View.VISIBLE);
		rightBotImage.setVisibility(View.VISIBLE);

		if (roundTimer != null) {
			roundTimer.cancel();
			roundTimer = null;
		}
		if (trickCards != null)
			trickCards.clear();
		clearSeatAnimations();

		Logger.debug(">>>>>>>>>>>round no before = " + roundNum);
		// The score button appears from the second deal on.
		if (roundNum > 1) {
			scoreButton.setVisibility(View.VISIBLE);
		}

		Logger.debug(">>>>>>>>>>>round no after = " + roundNum);

		pointValueText.setText(" " + roundNum);
		messageText.bringToFront();
		boardLayout.invalidate();
		messageText.setVisibility(View.VISIBLE);

		messageText.setText("Game starts in " + countdownSeconds
				+ " Seconds");

		overlayLayout.bringToFront();

		if (withCountdown) {
		    roundTimer = new Timer();
			// The timer thread decrements the count and posts the UI work with runOnUiThread. The
			// first tick runs at once, so starting from 5 the ticks at 0, 1, 2, 3 and 4 s give 4,
			// 3, 2, 1 and 0, and dealing starts after 4 s.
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
								if (roundNum >= 2) {
									animateDealing();
								} else {
									collectBetAmount();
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

	/**
	 * Flies seven coin views from the screen centre to the bet panel with CoinAnimator. When coin
	 * 0 lands, the pot text counts up to betAmount * 4, and 3 s after the start animateDealing
	 * runs unless the activity is finishing. Only coinViews 0 to 6 take part, all sharing one
	 * params object at the centre.
	 */
	private void dealCards(boolean dealCard, int roundNo) {
			if(!isFinishing()){
				actionHelper.playDealtCard();
				CoinAnimator animObj=new CoinAnimator();
				
				animObj.createAnimations(7);
			int width=((48*screenMetrics.screenWidth)/1280);
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(width, width);
			params.leftMargin=screenMetrics.screenWidth/2;
			params.topMargin=screenMetrics.screenHeight/2;
			for (int i = 0; i < 7; i++) {
				coinViews[i].setLayoutParams(params);
				
			}
			int bottomPanelWidth=getLeftOffset(bidLayout);
			int bottomPanelHeight=getViewTopOffset(bidLayout);
			animObj.setPath(screenMetrics.screenWidth/2, bottomPanelWidth, screenMetrics.screenHeight/2, bottomPanelHeight);
			
			for (int i = 0; i < 7; i++) {
				coinViews[i].setVisibility(View.VISIBLE);
				coinViews[i].startAnimation(animObj.animations[i]);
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
							coinViews[slot].setVisibility(android.view.View.GONE);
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
	    					if (!isFinishing())
	    						animateDealing();
	    				}
	    			});
	            }
	        }, 3000);	
				
		}
	}

	/**
	 * Clears per-deal state before a new deal: trick counts, bid count, the deck and all four
	 * hands, cut flags, bid labels and bubbles, mini cards, leadingSuit and the countdown.
	 * includingBidImages also hides the dealer icons. keepReusable false resets roundNum to 0.
	 * advanceDealRound passes isPaused, which stays false until an outside message arrives, so the
	 * first deal counts from 0 to 1.
	 */
	private void resetRound(boolean includingBidImages, boolean keepReusable) {

		handSizeC = 0;
		bidsPlacedCount=0;
		tricksWonSeat2=0;
		tricksWonSeat3=0;
		tricksWonSeat4=0;
		tricksWonSeat1=0;
		if (deckCards.size() > 0)
			deckCards.clear();
		biddingDone = false;
		isRoundOver = false;
		bidsPlacedCount = 0;
		cardPickPending = false;
		if (handCards != null) {
			handCards.clear();
		}
		if (leftBotHand != null)
			leftBotHand.clear();
		if (topBotHand!= null)
			topBotHand.clear();
		if (rightBotHand != null)
			rightBotHand.clear();

			if (includingBidImages) {
				leftDealerIcon.setVisibility(View.INVISIBLE);
				topDealerIcon.setVisibility(View.INVISIBLE);
				rightDealerIcon.setVisibility(View.INVISIBLE);
				bottomDealerIcon.setVisibility(View.INVISIBLE);
			}

			currentBidIndex = 0;

			if (!keepReusable) {
				roundNum = 0;
			}
			
			resetCutFlags();

			bottomBidsLabel.setText("");
			leftBidsLabel.setText("");
			rightBidsLabel.setText("");
			topBidsLabel.setText("");
			bottomBidBubble.setVisibility(View.INVISIBLE);
			topBidBubble.setVisibility(View.INVISIBLE);
			leftBidBubble.setVisibility(View.INVISIBLE);
			rightBidBubble.setVisibility(View.INVISIBLE);
			
			if (bottomHiddenCard.getAnimation() != null) {
				bottomHiddenCard.clearAnimation();
			}
			
			if (leftHiddenCard.getAnimation() != null) {
				leftHiddenCard.clearAnimation();
			}
			
			if (topHiddenCard.getAnimation() != null) {
				topHiddenCard.clearAnimation();
			}
			
			if (rightHiddenCard.getAnimation() != null) {
				rightHiddenCard.clearAnimation();
			}
			
			bottomHiddenCard.setVisibility(View.GONE);
			leftHiddenCard.setVisibility(View.GONE);
			topHiddenCard.setVisibility(View.GONE);
			rightHiddenCard.setVisibility(View.GONE);
			leadingSuit = "N";

			if (roundTimer != null) {
				roundTimer.cancel();
				roundTimer = null;
			}

				for (int i = 0; i < topHandCards.length; i++) {
					topHandCards[i].setVisibility(View.GONE);
					leftHandCards[i].setVisibility(View.GONE);
					rightHandCards[i].setVisibility(View.GONE);
				}		
	}

	/**
	 * Maps a suit letter to its flag slot: S 0, F 1, L 2, K 3. Other letters change nothing.
	 */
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

	/**
	 * For seat 2, 3 or 4, returns true when any of the other three seats has flagged suitCode as
	 * missing. Seat 1 and other numbers get false. Example: seat 2 asking about S gets true when
	 * seat 4 holds no S.
	 */
	private boolean isSuitCutByOthers(int seatNo, String suitCode) {
		if (seatNo == 2) {

			boolean isSuitInMyBid = getSuitFlag(cutSuitsSeat3, suitCode);
			boolean isSuitPlaced = getSuitFlag(cutSuitsSeat4, suitCode);
			boolean isSuitfromSelected = getSuitFlag(cutSuitsSeat1, suitCode);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		} else if (seatNo == 4) {
			boolean isSuitInMyBid = getSuitFlag(cutSuitsSeat3, suitCode);
			boolean isSuitPlaced = getSuitFlag(cutSuitsSeat2, suitCode);
			boolean isSuitfromSelected = getSuitFlag(cutSuitsSeat1, suitCode);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		}else if (seatNo == 3) {
			boolean isSuitInMyBid = getSuitFlag(cutSuitsSeat2, suitCode);
			boolean isSuitPlaced = getSuitFlag(cutSuitsSeat4, suitCode);
			boolean isSuitfromSelected = getSuitFlag(cutSuitsSeat1, suitCode);
			if (isSuitInMyBid || isSuitPlaced || isSuitfromSelected) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a card of this colour and number is among the cards played this deal (trickCards),
	 * compared with contains on the split parts.
	 */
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

	/**
	 * Reads the slot setSuitFlag writes; unknown letters read as false.
	 */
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
		// Recursion ends at the child of the root view, so the sum is the view's x relative to the
		// root.
		if (view.getParent() == view.getRootView()) {
			return view.getLeft();
		}
		return view.getLeft() + getLeftOffset((View) view.getParent());
	}

	/**
	 * Looks for the suit's rank 14. If found, it returns the suit's 13 when that is held too, else
	 * the 14; without the 14 it returns null. Examples: S-14 with S-13 gives S-13, S-14 alone
	 * gives S-14, S-13 alone gives null.
	 */
	private String findAceOrKing(String suit, ArrayList<String> list) {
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
	
	/**
	 * Lowest-ranked card of suit; starting from 15 lets any rank win the first compare. With no
	 * card of that suit it returns the list's first card.
	 */
	private String findLowestCard(ArrayList<String> list,String suit){
		int low = 15;
		int res =0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contains(suit) && Integer.parseInt(list.get(i).split("-")[1]) < low) {
				low = Integer.parseInt(list.get(i).split("-")[1]);
				res = i;
			}
		}
		return list.get(res);
	}

	/**
	 * Highest leadingSuit rank above card, or 0 if none; e.g. S-3, S-9, S-12 against 8 gives 12.
	 */
	private int findHighestAbove(ArrayList<String> list, int card) {
		int highest = 0;
		try {

			for (int i = 0; i < list.size(); i++) {
				boolean suitMatch = list.get(i).contains(leadingSuit);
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


	/**
	 * Index of the first suit card above low, in list order. It returns 0 when there is none, so
	 * callers check the card at that index.
	 */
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
	
	/**
	 * Counts the pot text from 0 to targetAmount over 500 ms, putting the formatted number at the
	 * #### mark of R.string.bet. After 600 ms the text is set once more from betAmount * 4, so it
	 * ends on the exact value.
	 */
	private void animateBetAmount(int targetAmount) {
		ValueAnimator valueAnimator = new ValueAnimator();
		valueAnimator.setObjectValues(0, targetAmount);
		valueAnimator.setDuration(500);
		valueAnimator.addUpdateListener(
				new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						betText.setText(getResources().getString(R.string.bet).replace("####",
								PreferenceManager.formatNumberWithCommas(String.valueOf(animation.getAnimatedValue()))));
					}
				});
		valueAnimator.start();
		try {
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			    	runOnUiThread(new Runnable() {
						public void run() {
							betText.setText(getResources().getString(R.string.bet).replace("####", PreferenceManager.formatNumberWithCommas(""+betAmount*4)));
						}
					});
			    }
			}, 600);	
		}catch(Exception ee) {			
			ee.printStackTrace();
		}
		
	}
	
	/**
	 * Credits a game win to the user (winner 1). It bumps the session and stored win counts and
	 * adds 4 * betAmount / n chips, where n is the number of tied winners. It also raises the
	 * stored biggest win and highest chip level when passed. Example: boot 100 shared by two
	 * winners gives 200. Any other winner only increments adCounter.
	 */
	private void recordTrickResult(int winner, int n) {

		if (winner == 1) {
			ScreenConfig.sessionWins++;
			PreferenceManager.setGameWonCount((int) PreferenceManager.getGameWonCount() + 1);
			Logger.info("user won.111..."+PreferenceManager.getGameWonCount());
			PreferenceManager.setQuestWonGame(PreferenceManager.getQuestWonGame()+ 1);
			Logger.info("user won.222..."+PreferenceManager.getGameWonCount());
			int highestBet=(int)PreferenceManager.getBiggestWin();
			int winAmt=4 * betAmount/n;
			if((winAmt)>highestBet){
				PreferenceManager.setBiggestWin(4 * betAmount/n);
			}
			PreferenceManager.setChips((int) PreferenceManager.getChips()+ 4 * betAmount/n);
			int totalBet = (int)PreferenceManager.getChips();
			int totalWin = (int)PreferenceManager.getHighestChipLevel(); 
			if(totalBet > totalWin){
				PreferenceManager.setHighestChipLevel(totalBet);
			}
			notifyDashboardTurn();
			adCounter = 0;
		} else {
			adCounter++;
		}
	}

	/**
	 * Shows the seat's bid in its bubble for 1.5 s and sets the seat label to "0 / bid". Positions
	 * come from the 1280 x 720 reference; for top and right, the bubble's measured size is
	 * subtracted so its right and bottom edges meet the point. "nil" is shown as "00". Seat 1 also
	 * draws the hand face up through showHandCards.
	 */
	private void showBidBubble(int seat, String bidText) {
		int[] location = new int[]{0,0};
		TextView lblText ;
		TextView imgText = null;
		int left=0,top=0;
		if(seat==2) {
			leftPlayerFrame.getLocationOnScreen(location);
			left = (165 * screenMetrics.screenWidth) / 1280;
			top = (260 * screenMetrics.screenHeight) / 720;
			imgText = leftBidBubble;
			lblText = this.leftBidsLabel;
            
        }else if(seat==3) {
			topPlayerFrame.getLocationOnScreen(location);
			int [] measurements = {topBidBubble.getMeasuredWidth(), topBidBubble.getMeasuredHeight()};
			left = ((575 * screenMetrics.screenWidth) / 1280) - measurements[0];
			top = (125 * screenMetrics.screenHeight) / 720 - measurements[1];
			imgText = topBidBubble;
			lblText = this.topBidsLabel;
            
        }else if(seat==4) {
			rightPlayerFrame.getLocationOnScreen(location);
			int [] measurements = {rightBidBubble.getMeasuredWidth(), rightBidBubble.getMeasuredHeight()};
			left = ((1125 * screenMetrics.screenWidth) / 1280) - measurements[0];
			top = (320 * screenMetrics.screenHeight) / 720 - measurements[1];
			imgText = rightBidBubble;
			lblText = this.rightBidsLabel;            
        }
		else if(seat==1) {
			showHandCards(true);
			bottomUserFrame.getLocationOnScreen(location);
			left = (162 * screenMetrics.screenWidth) / 1280;
			top = (510 * screenMetrics.screenHeight) / 720;
			imgText = bottomBidBubble;
			lblText = this.bottomBidsLabel;            
            
        }else{
			lblText = null;
		}
		imgText.setX(left);
		imgText.setY(top);
		imgText.setText(getResources().getString(R.string.i_bid).replace("##", bidText.replace("nil","00")));
		lblText.setText("0 / "+bidText.replace("nil","00"));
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
	
	/**
	 * Seat 2's throw, as in showEastCard: the card flies from the left seat spot to the left table
	 * spot, then resolveTrick runs on four cards or the turn passes to seat 3.
	 */
	private void showWestCard(final String cardName) {

		actionHelper.playThrowCard();
		currentSeat = 2;
		clearHandList(2, leftBotHand);

		leftPlayedCard.setVisibility(View.GONE);
		if (leftPlayedCard.getAnimation() != null) {
			leftPlayedCard.clearAnimation();
		}

		for (int u = 0; u < allCardCodes.length; u++) {
			if (cardName.contains(allCardCodes[u])) {			

				if (cardName.contains("K")) {
					leftThrownCard.setBackgroundResource(hukumImageIds[u]);
					leftPlayedCard.setImageResource(hukumImageIds[u]);
				} else {
					leftThrownCard.setBackgroundResource(suitImageIds[u]);
					leftPlayedCard.setImageResource(suitImageIds[u]);
				}
			}
		}

		overlayLayout.bringToFront();
		boardLayout.invalidate();
		playFrame.invalidate();
		refreshMainFrame();
		float xDistance = leftPlayedX - leftSeatCardX, yDistance = leftPlayedY- leftSeatCardY;
		bringSeatCardsToFront();
		System.out.println("_My left card low....");

		final AnimationSet cardAnimSet = new AnimationSet(true);
		cardAnimSet.setFillAfter(false);

		final RotateAnimation cardRotate = new RotateAnimation(
				0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		cardRotate.setStartOffset(50);
		cardRotate.setDuration(animDuration - 50);

		cardAnimSet.addAnimation(cardRotate);

		final TranslateAnimation cardMove = new TranslateAnimation(0,	xDistance, 0, yDistance);

		cardMove.setDuration(animDuration);
		cardAnimSet.addAnimation(cardMove);

		leftThrownCard.setVisibility(View.VISIBLE);
		if (animationsEnabled) {

			leftThrownCard.startAnimation(cardAnimSet);
		} else {
			leftThrownCard.setVisibility(View.GONE);
			leftPlayedCard.setVisibility(View.VISIBLE);
			playFrame.invalidate();
			bringSeatCardsToFront();

		}

		cardAnimSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				leftThrownCard.setVisibility(View.GONE);
				leftPlayedCard.setVisibility(View.VISIBLE);
				overlayLayout.bringToFront();
				if (allThrownCards.size() == 4) {
					resolveTrick();
				} else {
					playSeatTurn(3);
				}
				playFrame.invalidate();
				System.out.println("_My left card ends....");
				bringSeatCardsToFront();

			}
		});
	}

	/**
	 * Clears the animations of the four deal cards and shows or hides them together.
	 */
	private void setDealtCardsVisible(boolean visibility) {

		if (bottomAnimCard.getAnimation() != null) {
			bottomAnimCard.clearAnimation();
		}
		if (leftDealCard.getAnimation() != null) {
			leftDealCard.clearAnimation();
		}
		if (topDealCard.getAnimation() != null) {
			topDealCard.clearAnimation();
		}
		if (rightDealCard.getAnimation() != null) {
			rightDealCard.clearAnimation();
		}

		if (visibility) {
			bottomAnimCard.setVisibility(View.VISIBLE);
			leftDealCard.setVisibility(View.VISIBLE);
			topDealCard.setVisibility(View.VISIBLE);
			rightDealCard.setVisibility(View.VISIBLE);

		} else {
			bottomAnimCard.setVisibility(View.GONE);
			leftDealCard.setVisibility(View.GONE);
			topDealCard.setVisibility(View.GONE);
			rightDealCard.setVisibility(View.GONE);

		}
	}

    /**
     * Root frame of the table. Coin views are added to it, refreshMainFrame redraws it and
     * recycleViews walks it on destroy.
     */
    private FrameLayout boardLayout;

    /**
     * 1 during the first deal; advanceDealRound increments it. A value of 2 or more skips boot
     * collection, and reaching 5 makes showScoreScreen rank the totals.
     */
    private int roundNum;// current Round

    /**
     * The user's bid, parsed from the tapped bid button's tag.
     */
    int bidsMade;

    /**
     * Bids of seats 2, 3 and 4, from computeHandScore.
     */
    int bidSeat2;
    int bidSeat3;
    int bidSeat4;

    /**
     * @param cardColor
     * @param cardValue
     * @param cardList
     * @return boolean
     * @category checking whether the list holds a card of the given color and value
     */

    private boolean containsCard(String cardColor, String cardValue,
                                 ArrayList<String> cardList) {
        boolean test = false;
        for (int i = 0; i < cardList.size(); i++) {
            if (cardList.get(i).split("-")[0].contains(cardColor)
                    && cardList.get(i).split("-")[1].contains(cardValue)) {
                test = true;
                Logger.log(".>>>>>>>>>>>>>  check card.....1");
                break;
            }

        }
        return test;
    }

    /**
     * @param cardList
     * @return boolean
     * @category checking whether list contains a "K" card or not
     */
    private boolean hasTrumpCard(ArrayList<String> cardList) {
        boolean test = false;
        try {
            for (int i = 0; i < cardList.size(); i++) {
                if (cardList.get(i).contains("K")) {
                    test = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            test = false;
        }

        return test;

    }

    /**
     * @param v
     * @return int
     * @category returns top relative to the root view.
     */

    private int getViewTopOffset(View v) {
        int top = 0;
        if (v.getParent() == v.getRootView()) {
            top = v.getTop();
        } else {
            View p = (View) v.getParent();
            top = v.getTop() + getViewTopOffset(p);
        }
        return top;
    }

    /**
     * @param cardList
     * @param trumpRank
     * @return int
     * @category Find the first "K" card ranked above trumpRank, 0 if none
     */
    private int findHigherTrump(ArrayList<String> cardList, int trumpRank) {
        // On a sortHand list, the first such card is the lowest trump that still wins: K-3, K-8,
        // K-11 against 5 gives 8.
        int modelvalue = 0;
        try {
            for (int y = 0; y < cardList.size(); y++) {
                if (cardList.get(y).contains("K")) {
                    String[] spades = cardList.get(y).split("-");
                    int v1 = Integer.parseInt(spades[1]);
                    if (v1 > 0) {
                        if (trumpRank < v1) {
                            modelvalue = v1;
                            break;

                        }
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            modelvalue = 0;
        }

        return modelvalue;
    }

    /**
     * @category Disable score button
     */

    private void disableConfirmButton() {
        scoreButton.setEnabled(false);
        scoreButton.setAlpha(0.6f);
    }

    /**
     * @category Enable score button
     */
    private void enableConfirmButton() {
        scoreButton.setEnabled(true);
        scoreButton.setAlpha(1.0f);

    }

    private void markSuitCards(int anIndex) {


        for (int aIndex = 0; aIndex < allCardCodes.length; aIndex++) {
            if (handCards.get(anIndex).contains(allCardCodes[aIndex])) {

                String card = handCards.get(anIndex);
            }
        }
    }

    /**
     * Updates the seat's label to "tricks / bid", for example "2 / 3", using bidsMade for seat 1;
     * the label pops with animateTextScale.
     */
    private void setBidText(final int seat, String tricksWon) {

        TextView bidLabel;
        int bidS;
        if (seat == 2) {
            TextView actionLabel = leftBidBubble;
            bidLabel = leftBidsLabel;
            bidS = bidSeat2;
        } else if (seat == 3) {
            TextView actionLabel = topBidBubble;
            bidLabel = topBidsLabel;
            bidS = bidSeat3;
        } else if (seat == 4) {
            TextView actionLabel = rightBidBubble;
            bidLabel = rightBidsLabel;
            bidS = bidSeat4;
        } else if (seat == 1) {
            TextView actionLabel = bottomBidBubble;
            bidLabel = bottomBidsLabel;
            bidS = bidsMade;
        } else {
            bidLabel = null;
            bidS = 0;
        }
        bidLabel.setText(tricksWon + " / " + bidS);
        animateTextScale(bidLabel);

    }

    /**
     * Seat 3's throw, as in showEastCard: the card flies from the top seat spot to the top table
     * spot, then resolveTrick runs on four cards or the turn passes to seat 4. The end handler
     * catches exceptions.
     */
    private void showNorthCard(final String cardName) {

        actionHelper.playThrowCard();
        currentSeat = 3;
        clearHandList(3, topBotHand);
        if (topPlayedCard.getAnimation() != null) {
            topPlayedCard.clearAnimation();
        }

        topPlayedCard.setVisibility(View.GONE);

        for (int aIndex = 0; aIndex < allCardCodes.length; aIndex++) {
            if (cardName.contains(allCardCodes[aIndex])) {
                if (cardName.contains("K")) {

                    topThrownCard.setBackgroundResource(hukumImageIds[aIndex]);
                    topPlayedCard.setImageResource(hukumImageIds[aIndex]);

                } else {
                    topThrownCard.setBackgroundResource(suitImageIds[aIndex]);
                    topPlayedCard.setImageResource(suitImageIds[aIndex]);

                }

            }

        }
        float x = topPlayedX - topSeatCardX;

        float y = topPlayedY - topSeatCardY;

        AnimationSet loweranim = new AnimationSet(true);
        RotateAnimation cardFlipAni = null;

        cardFlipAni = new RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        cardFlipAni.setStartOffset(50);
        cardFlipAni.setDuration(animDuration - 50);
        loweranim.addAnimation(cardFlipAni);
        TranslateAnimation posAni = new TranslateAnimation(0f, x, 0f, y);
        posAni.setDuration(animDuration);
        loweranim.addAnimation(posAni);
        loweranim.setFillAfter(false);
        overlayLayout.bringToFront();
        boardLayout.invalidate();
        playFrame.invalidate();
        topThrownCard.setVisibility(View.VISIBLE);
        if (animationsEnabled) {
            topThrownCard.startAnimation(loweranim);
        } else {
            topThrownCard.setVisibility(View.GONE);
            topPlayedCard.setVisibility(View.VISIBLE);
            playFrame.invalidate();

            bringSeatCardsToFront();
        }
        refreshMainFrame();

        loweranim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                try {
                    topThrownCard.setVisibility(View.GONE);
                    topPlayedCard.setVisibility(View.VISIBLE);
                    overlayLayout.bringToFront();
                    playFrame.invalidate();
                    if (allThrownCards.size() == 4) {
                        resolveTrick();
                    } else {
                        playSeatTurn(4);
                    }
                    bringSeatCardsToFront();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * @category Animates the player's card onto the table
     */
    private void playCard(final int cardIndex) {
        actionHelper.playThrowCard();
        currentSeat = 1;
        cardConfirmed = true;
        ImageView cardPlay = handCardViews[cardIndex];
        cardPlay.setDrawingCacheEnabled(true);
        String cardName = handCards.get(cardIndex);
        // The card joins both trick lists before the animation starts, so the next seat's decision
        // sees it.
        allThrownCards.add(cardName);
        trickCards.add(cardName);
        int i = 0;
        for (i = 0; i < allCardCodes.length; i++) {
            if (cardName.contains(allCardCodes[i])) {
                // When leading, the played card's suit letter becomes the trick's lead suit.
                if (leadingSuit.equals("N")) {
                    leadingSuit = allCardCodes[i].split("-")[0];
                }
                break;
            }
        }
        // an unmatched card falls back to the first image
        if (i >= allCardCodes.length) {
            i = 0;
        }

        bottomCard.setVisibility(View.INVISIBLE);
        if (cardName.contains("K")) {
            cardPlay.setImageResource(hukumImageIds[i]);
            bottomCard.setImageResource(hukumImageIds[i]);

        } else {
            cardPlay.setImageResource(suitImageIds[i]);
            bottomCard.setImageResource(suitImageIds[i]);

        }
        // The resting card stays hidden until removePlayedCard shows it at the end of the throw.
        bottomCard.setVisibility(View.GONE);
        // Flight from the card's slot to the bottom table spot: slot 172 and spot 553 give 381 px
        // right, and 405 - 582 = -177 px up, at 1280 x 720.
        float xStartTopLeft = bottomPlayedX - cardXPositions[cardIndex];
        float yStartTopLeft = bottomPlayedY - cardBaseY;
        System.out.println("_My card is high......" + allThrownCards.size());

        System.out.println("_My card is low......");
        AnimationSet loweranim = new AnimationSet(true);
        loweranim.setInterpolator(new LinearInterpolator());
        RotateAnimation cardFlipAni = null;

        cardFlipAni = new RotateAnimation(0f, 180f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        cardFlipAni.setStartOffset(50);
        cardFlipAni.setInterpolator(new LinearInterpolator());

        cardFlipAni.setDuration(animDuration - 50);
        loweranim.addAnimation(cardFlipAni);
        TranslateAnimation posAni = new TranslateAnimation(0f, xStartTopLeft,
                0f, yStartTopLeft);
        posAni.setDuration(animDuration);
        posAni.setInterpolator(new LinearInterpolator());
        loweranim.addAnimation(posAni);

        loweranim.setFillAfter(false);

        loweranim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs the follow-up once: removes the card from the hand, then calls resolveTrick
                // on four cards or gives seat 2 its turn.
                if (cardConfirmed) {
                    cardConfirmed = false;
                    biddingDone = false;
                    overlayLayout.bringToFront();
                    updateCardColors();
                    removePlayedCard(cardIndex);
                    if (allThrownCards.size() == 4) {
                        resolveTrick();
                    } else {
                        playSeatTurn(2);
                    }
                }

                cardPlay.bringToFront();

                playFrame.invalidate();
                refreshMainFrame();
                redrawCards();
                bringSeatCardsToFront();

                System.out.println("_My turn ends......");
            }

        });
        if (animationsEnabled) {
            cardPlay.bringToFront();
            cardPlay.startAnimation(loweranim);
        } else {
            if (cardConfirmed) {
                cardConfirmed = false;
                removePlayedCard(cardIndex);
            }
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    cardPlay.bringToFront();

                    playFrame.invalidate();
                    refreshMainFrame();
                }
            }, animDuration / 2);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    redrawCards();

                }
            }, animDuration - (animDuration / 10));
        }

    }

    /**
     * Enables or disables the back and chip buttons and the four avatars; advanceBidding disables
     * them while the bid popup is open.
     */
    private void setControlsEnabled(boolean status) {

        backButton.setEnabled(status);
        playButton.setEnabled(status);
        bottomUserImage.setEnabled(status);
        leftBotImage.setEnabled(status);
        topBotImage.setEnabled(status);
        rightBotImage.setEnabled(status);
    }

    /**
     * Opens the score screen. At deal end it scores each seat with adjustScore and appends the
     * result to scoreHistory. It then builds JSON with player info under "user" and one entry per
     * deal under "result". For the deal-end call with roundNum 5 or more, it lists the top totals
     * under "win" and credits a user win. isAutoFromBtnClick marks a button press. The score
     * button is re-enabled 1 s later.
     */
    private void showScoreScreen(boolean isOnRoundEnd, boolean isAutoFromBtnClick) {
        Logger.log(">>>>>>>>>round no  = " + roundNum);
        BigDecimal total_user1 = BigDecimal.ZERO;
        BigDecimal total_user2 = BigDecimal.ZERO;
        BigDecimal total_user3 = BigDecimal.ZERO;
        BigDecimal total_user4 = BigDecimal.ZERO;
        if (isOnRoundEnd) {
            cardPickPending = true;
            stopAnimations();
            Logger.log(">>>>>   my bid  TotalMyBid= " + bidsMade + " cuurrent bid = " + tricksWonSeat1);
            Logger.log(">>>>>   leftbid         = " + bidSeat2 + " cuurrent bid = " + tricksWonSeat2);
            Logger.log(">>>>>   top bid             = " + bidSeat3 + " cuurrent bid = " + tricksWonSeat3);
            Logger.log(">>>>>   right bid          = " + bidSeat4 + " cuurrent bid = " + tricksWonSeat4);
            total_user1 = adjustScore(new BigDecimal(bidsMade), new BigDecimal(tricksWonSeat1));
            total_user2 = adjustScore(new BigDecimal(bidSeat2), new BigDecimal(tricksWonSeat2));
            total_user3 = adjustScore(new BigDecimal(bidSeat3), new BigDecimal(tricksWonSeat3));
            total_user4 = adjustScore(new BigDecimal(bidSeat4), new BigDecimal(tricksWonSeat4));

            if (total_user1.compareTo(total_user2) == 1 && total_user1.compareTo(total_user3) == 1 && total_user1.compareTo(total_user4) == 1) {
            }

            HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
            map.put("user1", total_user1);
            map.put("user2", total_user2);
            map.put("user3", total_user3);
            map.put("user4", total_user4);
            scoreHistory.add(map);

        }

        Logger.log(">>>>   my score = " + total_user1 + " leftscore = " + total_user2 + " topscore = " + total_user3 + " rightscore = " + total_user4);

        // Seat info s1 to s4 holds avatar, name and a chips value of 1; bots use their picked
        // index for both avatar and name.
        JSONObject iuser = new JSONObject();
        JSONObject k;
        try {
            k = new JSONObject();
            k.put("pp", PreferenceManager.getAvatarImage());
            k.put("un", bottomUserName.getText().toString());
            k.put("chips", 1);
            iuser.put("s1", k);
            JSONObject k0 = new JSONObject();
            k0.put("pp", leftBotIndex);
            k0.put("un", ScreenConfig.botNames[leftBotIndex]);
            k0.put("chips", 1);
            iuser.put("s2", k0);
            JSONObject k1 = new JSONObject();
            k1.put("pp", topBotIndex);
            k1.put("un", ScreenConfig.botNames[topBotIndex]);
            k1.put("chips", 1);
            iuser.put("s3", k1);
            JSONObject k2 = new JSONObject();
            k2.put("pp", rightBotIndex);
            k2.put("un", ScreenConfig.botNames[rightBotIndex]);
            k2.put("chips", 1);
            iuser.put("s4", k2);

        } catch (JSONException e) {
            Logger.log("_SCORE_SCREEN : exception in setting user");


        }
        JSONArray iresult = new JSONArray();
        Logger.log("_JSONDATA_G : result size : " + scoreHistory.size());
        BigDecimal tempTotal = BigDecimal.ZERO;
        double[] totalInt = new double[4];
        for (int i = 0; i < scoreHistory.size(); i++) {
            try {
                HashMap<String, BigDecimal> tempTable = scoreHistory.get(i);
                JSONObject tempResult = new JSONObject();
                // Each map holds user1 to user4, so j from 0 to 3 gives keys g1 to g4.
                for (int j = 0; j < tempTable.size(); j++) {
                    JSONObject eachResult = new JSONObject();
                    eachResult.put("rtotal", tempTable.get("user" + (j + 1)));
                    tempTotal = BigDecimal.ZERO;
                    // Running total through deal i: scores 3, -2 and 4.1 give totals 3, 1 and 5.1.
                    for (int pastRound = 0; pastRound <= i; pastRound++) {
                        tempTotal = tempTotal.add(scoreHistory.get(pastRound).get("user" + (j + 1)));
                    }
                    eachResult.put("total", tempTotal);
                    // Only at the fifth deal are the boot (wc) and the final totals recorded for
                    // ranking.
                    if (roundNum == 5) {
                        eachResult.put("wc", betAmount);
                        totalInt[j] = (tempTotal.doubleValue());
                    }

                    tempResult.put("g" + (j + 1), eachResult);
                }
                iresult.put(tempResult);
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.log("_SCORE_SCREEN : exception in score");
            }
        }
        Logger.log("_JSONDATA_G : " + iresult.toString());
        JSONObject data = new JSONObject();
        boolean isFromBtn = isAutoFromBtnClick;

        // The score data travels to WinnerSolo as one JSON string under the data extra.
        Intent intent = new Intent(this, WinnerSolo.class);
        intent.putExtra("isFromButton", isFromBtn);


        try {
            JSONObject data2 = new JSONObject();
            data2.put("user", iuser);
            data2.put("result", iresult);
            if (isOnRoundEnd && roundNum >= 5) {
                JSONArray inew = new JSONArray();
                double[] iNewScore = new double[4];
                // The unsorted copy keeps seat order; after totalInt is sorted, the maximum is
                // sortedTotals[3]. Every seat equal to it wins: totals 5.1, 3, 7.2, 7.2 give
                // winners 3 and 4.
                for (int playerIdx = 0; playerIdx < totalInt.length; playerIdx++) {
                    iNewScore[playerIdx] = totalInt[playerIdx];
                }
                Arrays.sort(totalInt);
                double[] sortedTotals = new double[4];

                for (int playerIdx = 0; playerIdx < totalInt.length; playerIdx++) {
                    sortedTotals[playerIdx] = totalInt[playerIdx];
                }
                ArrayList<Integer> iranks = new ArrayList<Integer>();
                int winner = 0;
                for (int h = 0; h < totalInt.length; h++) {

                    if (iNewScore[h] == sortedTotals[3]) {
                        Logger.log(">>>>   h = " + h);
                        winner = h + 1;
                        iranks.add(winner);
                    }
                }
                Logger.log(">>>>victory" + iranks.toString());

                for (int g = 0; g < iranks.size(); g++) {
                    // Only a user win changes chips and stats, split by the number of winners.
                    if (iranks.get(g) == 1) {
                        recordTrickResult(iranks.get(g), iranks.size());
                    }
                    String s1 = "g" + iranks.get(g);
                    Logger.log(">>>> winner = " + winner + "  winnerS= " + s1);
                    inew.put(iranks.get(g));

                }

                Logger.log(">>>>winnerArray" + inew.toString());
                data2.put("win", inew);
                data2.put("game", "new");
                // At deal end cardPickPending is true, so the longer timing extras go to the score
                // screen.
                if (cardPickPending) {
                    intent.putExtra("time2", 8000);
                    intent.putExtra("time3", 8000);
                }
            } else {
                data2.put("game", "rematch");
            }
            data2.put("time", 8000);
            data.put("data", data2);
        } catch (JSONException e) {
            Logger.log("_SCORE_SCREEN : exception in merging");
        }

        if (isOnRoundEnd) {
            intent.putExtra("showAds", screenMetrics.showAds);
        }
        intent.putExtra("IsFromWiFi", false);
        // The boot extra is the pot, betAmount * 4.
        intent.putExtra("boot", String.valueOf(betAmount * 4));
        intent.putExtra("points", pointValueText.getText().toString());

        intent.putExtra("data", String.valueOf(data));
        intent.putExtra("IsRoundEnd", cardPickPending);
        Logger.log("_JSONDATA_G : " + data.toString());
        Logger.log("GGGGGGGGG Start Score Screen ");
        startActivity(intent);
        // The button comes back 1 s later, after playSeatTurn may have disabled it with two cards
        // left.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                enableConfirmButton();
            }
        }, 1 * 1000);
        overridePendingTransition(R.anim.from_righttoleft, R.anim.none);

    }

    /**
     * @category Methods shows Hand cards
     * // @param showCards Determine whether to show player's hand
     */

    private void showHandCards(boolean showCards) {
        boolean f = false;
        if (activityAlive) {
            f = false;
        } else {
            f = showCards;
        }

        if (f == true) {
            handCards = sortHand(handCards);
            for (int u = 0; u < handCards.size(); u++) {
                for (int k = 0; k < allCardCodes.length && u <= handCardViews.length; k++) {
                    if (handCards.get(u).contains(allCardCodes[k])) {
                        try {
                            handCardViews[u].setImageResource(suitImageIds[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            for (int u = 0; u < handCards.size(); u++) {
                for (int k = 0; k < allCardCodes.length; k++) {

                    if (handCards.get(u).contains("K")) {
                        if (u <= handCardViews.length) {
                            if (handCards.get(u).contains(allCardCodes[k])) {
                                try {
                                    handCardViews[u].setImageResource(hukumImageIds[k]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            break;
                        }
                    }
                }
            }

            for (int u = 0; u < handCardViews.length; u++) {
                handCardViews[u].setVisibility(View.VISIBLE);
            }
        } else {
            for (int u = 0; u < handCardViews.length; u++) {
                handCardViews[u].setVisibility(View.GONE);
            }
        }

    }

    /**
     * @category checking whether the list holds a card of the lead suit
     */
    private boolean containsLeadSuit(ArrayList<String> list) {
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(leadingSuit)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Returns a new list grouped S, F, L, K, each group ascending by rank; the input list is also
     * sorted in place. Each code loses its dashes and letter, so "S-12-1" becomes 121 and "S-9-1"
     * becomes 91, and integer order matches rank order. The code is rebuilt by splitting off the
     * last digit, 3 digits as 2+1 and 2 digits as 1+1. A null list gives an empty one.
     */
    private ArrayList<String> sortHand(ArrayList<String> list) {
        ArrayList<String> sortedList = new ArrayList<>();
        if (list != null) {
            Collections.sort(list);
            ArrayList<Integer> sCards = new ArrayList<>();

            //1.... all cards start with S
            for (int u = 0; u < list.size(); u++) {
                if (list.get(u).startsWith("S")) {
                    String strCard = list.get(u).replace("-", "").replace("S", "");
                    sCards.add(Integer.valueOf(strCard));
                }
            }
            Collections.sort(sCards);
            //2.... all S sorted
            for (int w = 0; w < sCards.size(); w++) {
                String st = String.valueOf(sCards.get(w));
                if (st.length() == 3) {
                    sortedList.add("S" + "-" + st.substring(0, 2) + "-" + st.charAt(2));
                } else {
                    sortedList.add("S" + "-" + st.charAt(0) + "-" + st.charAt(1));
                }
            }

            //3.... all cards start with F
            ArrayList<Integer> fCards = new ArrayList<>();
            for (int u = 0; u < list.size(); u++) {
                if (list.get(u).startsWith("F")) {
                    String strCard = list.get(u).replace("-", "").replace("F", "");
                    fCards.add(Integer.valueOf(strCard));
                }
            }
            Collections.sort(fCards);


            //4....sorted F
            for (int w = 0; w < fCards.size(); w++) {
                String st = String.valueOf(fCards.get(w));
                if (st.length() == 3) {
                    sortedList.add("F" + "-" + st.substring(0, 2) + "-" + st.charAt(2));
                } else {
                    sortedList.add("F" + "-" + st.charAt(0) + "-" + st.charAt(1));
                }
            }
            //5....all cards start with L
            ArrayList<Integer> lCards = new ArrayList<>();
            for (int u = 0; u < list.size(); u++) {
                if (list.get(u).startsWith("L")) {
                    String strCard = list.get(u).replace("-", "").replace("L", "");
                    lCards.add(Integer.valueOf(strCard));
                }
            }
            Collections.sort(lCards);
            //6....sorted L
            for (int w = 0; w < lCards.size(); w++) {
                String st = String.valueOf(lCards.get(w));
                if (st.length() == 3) {
                    sortedList.add("L" + "-" + st.substring(0, 2) + "-" + st.charAt(2));

                } else {
                    sortedList.add("L" + "-" + st.charAt(0) + "-" + st.charAt(1));
                }
            }

            //7.....all cards start with K
            ArrayList<Integer> kCards = new ArrayList<>();

            for (int u = 0; u < list.size(); u++) {
                if (list.get(u).startsWith("K")) {
                    String strCard = list.get(u).replace("-", "").replace("K", "");
                    kCards.add(Integer.valueOf(strCard));
                }
            }
            Collections.sort(kCards);
            //8.....sorted K
            for (int w = 0; w < kCards.size(); w++) {
                String st = String.valueOf(kCards.get(w));
                if (st.length() == 3) {
                    sortedList.add("K" + "-" + st.substring(0, 2) + "-" + st.charAt(2));

                } else {
                    sortedList.add("K" + "-" + st.charAt(0) + "-" + st.charAt(1));

                }
            }
        }
        return sortedList;
    }

    /**
     * Returns the seat that played the highest winningSuit card in allThrownCards. Position p in
     * the trick belongs to seat ((trickLeader - 1 + p) mod 4) + 1, so with leader 3 the card at
     * position 1 is seat 4's. The first matching card sets the starting maximum, so winningSuit
     * must appear in the trick. getTrickWinner passes K only when a K is present, else the lead
     * suit of card 0. Any other trickLeader leaves seat 1.
     */
    private int findWinnerSeat(String winningSuit) {
        int trickWinnerSeat = 1;
        Logger.log(">>>>>> uttarcards = " + allThrownCards);
        ArrayList<String> cardsList = new ArrayList<String>();
        for (int g = 0; g < allThrownCards.size(); g++) {
            if (allThrownCards.get(g).contains(winningSuit)) {
                cardsList.add(allThrownCards.get(g));
            }
        }
        String winningCard = "N";

        int maxValue = parseCardValue(cardsList.get(0));

        for (int d = 0; d < cardsList.size(); d++) {
            if (parseCardValue(cardsList.get(d)) >= maxValue) {
                winningCard = cardsList.get(d);
                maxValue = parseCardValue(cardsList.get(d));
            }
        }
        Logger.log("WWWWWW WINNING CARD:: " + winningCard);
        if (trickLeader == 1) {
            if (allThrownCards.get(3).equals(winningCard)) {

                trickWinnerSeat = 4;
            } else if (allThrownCards.get(2).equals(winningCard)) {
                trickWinnerSeat = 3;

            } else if (allThrownCards.get(1).equals(winningCard)) {
                trickWinnerSeat = 2;

            } else if (allThrownCards.get(0).equals(winningCard)) {
                trickWinnerSeat = 1;

            }
        } else if (trickLeader == 2) {
            if (allThrownCards.get(3).equals(winningCard)) {

                trickWinnerSeat = 1;
            } else if (allThrownCards.get(2).equals(winningCard)) {
                trickWinnerSeat = 4;

            } else if (allThrownCards.get(1).equals(winningCard)) {
                trickWinnerSeat = 3;

            } else if (allThrownCards.get(0).equals(winningCard)) {
                trickWinnerSeat = 2;

            }

        } else if (trickLeader == 3) {
            if (allThrownCards.get(3).equals(winningCard)) {
                trickWinnerSeat = 2;


            } else if (allThrownCards.get(2).equals(winningCard)) {
                trickWinnerSeat = 1;

            } else if (allThrownCards.get(1).equals(winningCard)) {
                trickWinnerSeat = 4;

            } else if (allThrownCards.get(0).equals(winningCard)) {

                trickWinnerSeat = 3;
            }
        } else if (trickLeader == 4) {

            if (allThrownCards.get(3).equals(winningCard)) {
                trickWinnerSeat = 3;


            } else if (allThrownCards.get(2).equals(winningCard)) {
                trickWinnerSeat = 2;

            } else if (allThrownCards.get(1).equals(winningCard)) {
                trickWinnerSeat = 1;

            } else if (allThrownCards.get(0).equals(winningCard)) {

                trickWinnerSeat = 4;
            }
        }

        return trickWinnerSeat;
    }

	private ArrayList<String> leftBotHand; // cards of seat 2

	private ArrayList<String> topBotHand; // cards of seat 3
	
	private ArrayList<String> rightBotHand; // cards of seat 4

	/**
	 * Set by collectBetAmount once the boot is taken; from then on, leaving the game sends a leave
	 * or exit message to DashBoard.
	 */
	private boolean isCardSelected;

	/**
	 * When true, the bot hands are shown face up after each bot play.
	 */
	boolean autoPlayNext;

	int roundIndex;

	/**
	 * Rank from the middle part: "K-13-1" gives 13.
	 */
	private int parseCardValue(String card) {
		String[] split = card.split("-");
		return Integer.parseInt(split[1]);
	}



	/**
	 * A computer seat's bid from its hand. In mode 1, points are 35 per rank 14, 30 per K card, 25
	 * per 13, and 20 per 12 or 11. A total over 300 bids 5, over 250 bids 4, over 200 bids 3, over
	 * 150 bids 2, otherwise 1. A high K counts twice. Example: two 14s, three K cards and one 13
	 * give 70 + 90 + 25 = 185, bid 2. Other modes return a 45/40/35/30 sum, raised to 300 at or
	 * below 300.
	 */
	private int computeHandScore(ArrayList<String> cards) {

		int aceCount = 0;
		int kingCount = 0;
		int jackCount = 0;
		int queenCount = 0;
		int tenCount = 0;


		for(int i=0; i<cards.size(); i++)
		{
			if(cards.get(i).contains("K"))
				kingCount++;

			if(cards.get(i).contains("14"))
				aceCount++;

			if(cards.get(i).contains("13"))
				jackCount++;

			if(cards.get(i).contains("12"))
				queenCount++;

			if(cards.get(i).contains("11"))
				tenCount++;
		}

		int set;


		if(gameMode != 1)
		{
			set = ((aceCount*45)+(jackCount*40)+(queenCount*35)+(tenCount*30));



			Logger.debug("Card Array2  : "+cards);

			Logger.debug(aceCount+" , "+jackCount+" , "+queenCount+" Sum2=  "+set);

			if(set > 300 && set <=500)
			{
				return set;

			}else if(set <=500)
			{
				return 300;
			}

		}else
		{
			set = (aceCount*35)+(kingCount*30)+(jackCount*25)+(queenCount*20)+(tenCount*20);

			if(set > 300)
			{
				return 5;

			}else if(set > 250)
			{
				return 4;

			}else if(set > 200 && set <= 250)
			{
				return 3;

			}else if(set > 150 && set <= 250)
			{
				return 2;

			}else
			{
				return 1;
			}


		}

		// sums above 500 are capped
		return 500;
	}




	/**
	 * Sends message 1033 to DashBoard.mainHandler when that handler exists; called after the chips
	 * change.
	 */
	private void notifyDashboardTurn() {

		Message localMessage2 = new Message();


		localMessage2.what = 1033;


		if (DashBoard.mainHandler != null)
			DashBoard.mainHandler.sendMessage(localMessage2);
	}



	/**
	 * Plays one seat's turn. Seats 2 to 4 glow, choose with chooseCard, add the card to both trick
	 * lists, set the lead suit when first, remove the card from the hand, and show the throw 1 s
	 * later; the throw's end hands on the turn. Seat 1 vibrates, sends 2009 to the profile and
	 * score screens, glows, opens picking and marks legal cards with updateCardColors.
	 */
	private void playSeatTurn(final int seat) 
	{

		Logger.debug(">>>>>>===turn of === seat Number ====== "+ seat +"=======");

		if(seat == 2)
		{
			showGlow(turnBgSeat2);

			final String thrownCard = chooseCard(2, leftBotHand);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadingSuit.equals("N"))
				leadingSuit=thrownCard.split("-")[0];


			// The card is removed before the delayed animation, so any decision made in the
			// meantime sees the updated hand.
			leftBotHand.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadingSuit+" and thrown-card  = "+thrownCard);


			Playing.uiHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {

					showWestCard(thrownCard);

					if(autoPlayNext)
						updateLeftHandViews();


				}
			}, 1000L);
			return;
		}


		else if(seat == 3)
		{
			showGlow(turnBgSeat3);

			final String thrownCard = chooseCard(3, topBotHand);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadingSuit.equals("N"))
				leadingSuit=thrownCard.split("-")[0];


			topBotHand.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadingSuit+" and thrown-card  = "+thrownCard);


			try {
				Playing.uiHandler.postDelayed(new Runnable() {	
					@Override
					public void run() {

						try {


							showNorthCard(thrownCard);

							if(autoPlayNext)
								updateTopHandViews();


						} catch (Exception e) {

							e.printStackTrace();
						}



					}
				}, 1000L);
			} 


			catch (Exception e) {

				e.printStackTrace();


			}
			return;
		}

		else if(seat == 4)
		{

			showGlow(turnBgSeat4);

			final String thrownCard = chooseCard(4, rightBotHand);

			allThrownCards.add(thrownCard);
			trickCards.add(thrownCard);

			if(leadingSuit.equals("N"))
				leadingSuit=thrownCard.split("-")[0];


			rightBotHand.remove(thrownCard);

			Logger.debug(">>>>>>>>> Current-Color= "+leadingSuit+" and thrown-card  = "+thrownCard);


			Playing.uiHandler.postDelayed(new Runnable() {	
				@Override
				public void run() {

					showEastCard(thrownCard);

					if(autoPlayNext)
						updateRightHandViews();


				}
			}, 1000L);
			return;
		}

		else if(seat == 1)
		{	

			vibrateIfEnabled();

			if(Profile.handler != null)
				Profile.handler.sendEmptyMessage(2009);

			if(WinnerSolo.scoreHandler != null)
				WinnerSolo.scoreHandler.sendEmptyMessage(2009);

			showGlow(turnBgSeat1);


			currentSeat = 1;   

			biddingDone = true;

			cardPickPending = false;

			updateCardColors();

			// With two cards left, the score button is disabled.
			if(handCards.size() == 2)
			{
				disableConfirmButton();
			}

			// The last card is played for the user after 1.5 s; card taps are ignored meanwhile.
			if(handCards.size() == 1)
			{

				new Handler().postDelayed(new Runnable() {	
					@Override
					public void run() 
					{
						try 
						{
							playCard(0);
						} 
						catch (Exception e) {

							e.printStackTrace();
						}
					}
				}, 1500);
			}


			Logger.debug(">>>>>> mycard aaray = "+handCards);
		}

		Logger.debug(">>>>>>>>> Current-Color= "+leadingSuit+" and thrown-card  = "+null);
	}




	/**
	 * Shows the exit confirmation, creating the dialog once and reusing it. It sends 2009 to the
	 * other screens' handlers, sizes the dialog to the screen and pauses the countdown. Yes
	 * cancels the timers, notifies DashBoard if the boot was taken, tears down and finishes;
	 * showHis also hides the hand. No restarts the countdown from its current value when it was
	 * running in the first deal.
	 */
	private void showExitDialog(final boolean showHis)
	{
		if(Profile.handler != null)	
			Profile.handler.sendEmptyMessage(2009);

		if(Store.finishHandler != null)
			Store.finishHandler.sendEmptyMessage(2009);

		if(WinnerSolo.scoreHandler != null)
			WinnerSolo.scoreHandler.sendEmptyMessage(2009);

		if(activeDialog == null)
		{
			activeDialog = new Dialog(this, R.style.Theme_Transparent);
			activeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			activeDialog.setContentView(R.layout.alert2);
			activeDialog.setCancelable(false);


			activeDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		}


		FrameLayout main_frame = (FrameLayout)activeDialog.findViewById(R.id.main_frame);
		LinearLayout mainLinear = (LinearLayout)activeDialog.findViewById(R.id.main_linear);
		TextView title = (TextView)activeDialog.findViewById(R.id.title);
		ImageView dialogLine = (ImageView)activeDialog.findViewById(R.id.line);
		TextView msg = (TextView)activeDialog.findViewById(R.id.message);
		Button button1 = (Button)activeDialog.findViewById(R.id.button1);
		Button button2 = (Button)activeDialog.findViewById(R.id.button2);

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(40.0F));
		msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));
		button1.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));
		button2.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenMetrics.scaleTextSize(30.0F));

		title.setTypeface(typefaceHolder.typeface);
		msg.setTypeface(typefaceHolder.typeface);
		button1.setTypeface(typefaceHolder.typeface);
		button2.setTypeface(typefaceHolder.typeface);



		title.setText("Confirmation");
		button2.setVisibility(View.VISIBLE);

		msg.setText(collecting ? getResources().getString(R.string.exit_message_2) : getResources().getString(R.string.exit_message_1));


		button1.setText("Yes");
		button2.setText("No");

		int dialogW = (screenMetrics.screenWidth * 900) / 1280 ;
		int dialogH = (screenMetrics.screenHeight * 520) / 720 ;

		main_frame.setLayoutParams(new FrameLayout.LayoutParams(dialogW, dialogH, Gravity.CENTER));



		int mainLinW = (screenMetrics.screenWidth * 650) / 1280 ;

		FrameLayout.LayoutParams mainLinParams = (FrameLayout.LayoutParams) mainLinear.getLayoutParams();
		mainLinParams.width = mainLinW;
		mainLinParams.topMargin = screenMetrics.scale(15);

		mainLinear.setLayoutParams(mainLinParams);

		//--------------------------dialog line-------
		int lineW = (screenMetrics.screenWidth * 543) / 1280 ;
		int lineH = (lineW * 6)/543 ;

		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(lineW, lineH);
		// These margins are a fixed 15 px, not scaled.
		lineParams.bottomMargin = 15;
		lineParams.topMargin = 15;
		dialogLine.setLayoutParams(lineParams);

		//----------------------------message-------------
		LinearLayout.LayoutParams msgLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		msgLP.topMargin = msgLP.bottomMargin = (screenMetrics.screenHeight * 15) / 720 ;

		msg.setLayoutParams(msgLP);


		//---------------------------button 1----------------
		int buttonW = (screenMetrics.screenWidth * 177) / 1280 ;
		int buttonH = (buttonW * 77)/177 ;
		LinearLayout.LayoutParams button1Params = new LinearLayout.LayoutParams(buttonW, buttonH);		
		button1Params.topMargin = buttonH/5;

		button1.setLayoutParams(button1Params);

		//---------------------------button 2----------------
		LinearLayout.LayoutParams button2Params = new LinearLayout.LayoutParams(buttonW, buttonH);
		button2Params.leftMargin = buttonW/10;
		button2Params.topMargin = buttonH/5;

		button2.setLayoutParams(button2Params);

		LinearLayout.LayoutParams buttonLParams = (LinearLayout.LayoutParams) activeDialog.findViewById(R.id.buttonsLinear).getLayoutParams();

		buttonLParams.topMargin = screenMetrics.scale(30);


		button1.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				actionHelper.playButtonClick();

				if(showHis)
					showHandCards(false);

				if(delayTimer != null)
				{
					delayTimer.cancel();
					delayTimer = null;
				}

				PreferenceManager.dismissDialogSafely(activeDialog);

				exitRequested = true;

				if(isCardSelected)
				{
					Message localMessage2 = new Message();

					localMessage2.what = GameConstants.MSG_LEAVE_GAME;


					if (DashBoard.mainHandler != null)
					{
						DashBoard.mainHandler.sendMessage(localMessage2);
					}
				}

				if(roundTimer != null)
				{
					roundTimer.cancel();
					roundTimer = null;
				}

				cleanupOnDestroy();

				finish();

				overridePendingTransition(R.anim.none, R.anim.to_lefttoright);
			}
		});


		button2.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				actionHelper.playButtonClick();
				PreferenceManager.dismissDialogSafely(activeDialog);

				if(countdownSeconds > 0 && roundNum <= 1)
				{
					Logger.info(">>>>> calling NewRoundStartIn()......");
					startRound(true);

				}
			}
		});	    

		if(roundTimer != null)	
			roundTimer.cancel();


		if(activeDialog != null && ! activeDialog.isShowing())		
			PreferenceManager.showDialogSafely(activeDialog);

	}



	/**
	 * Deals a new hand with animation. It shuffles and fills the hands, then chains four flights,
	 * to the user, left, top and right, each one's end starting the next. Each flight to the user
	 * moves one reserved card into handCards. Example: the thirteenth user flight makes the hand
	 * 13 and starts the left flight, whose end hides the deal cards and calls startBidSelection.
	 */
	private void animateDealing()
	{

		Logger.debug("_ANIMATION method called");

		messageText.setText("Dealing cards");



		// A fresh list for the user's reserved cards; shuffleAndDeal fills it.
		myCards = new ArrayList<String>();



		shuffleAndDeal();


		clearPileAnimations();

		AnimationSet bottomDealAnim = new AnimationSet(true);


		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

		scale.setFillAfter(true);

		scale.setDuration(dealAnimDuration); 


		bottomDealAnim.addAnimation(scale);



		// The user's card drops straight down from the deck to the hand line while shrinking.
		float bottomDealY = (cardBaseY) - deckY;	

		TranslateAnimation bottomDealMove = new TranslateAnimation(0, 0, 0, bottomDealY);
		bottomDealMove.setDuration(120);
		bottomDealAnim.addAnimation(bottomDealMove);
		bottomDealAnim.setFillAfter(false);
		bottomDealAnim.setDuration(120);



		float topDealY = (topSeatCardY) - deckY;	

		TranslateAnimation topDealMove = new TranslateAnimation(0, 0, 0, topDealY);
		topDealMove.setDuration(80);
		topDealMove.setFillAfter(false);

		AnimationSet leftDealAnim = new AnimationSet(true);

		// Side cards turn a quarter as they fly: left -90 and right 90 degrees.
		RotateAnimation leftDealRotate = new RotateAnimation(0, -90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		leftDealRotate.setDuration(80);
		leftDealAnim.addAnimation(leftDealRotate);

		AnimationSet rightDealAnim = new AnimationSet(true);

		RotateAnimation rightDealRotate = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rightDealRotate.setDuration(80);
		rightDealAnim.addAnimation(rightDealRotate);


		float leftDealX = (leftSeatCardX) - deckX;	

		float leftDealY = (leftSeatCardY) - deckY;	

		TranslateAnimation leftDealMove = new TranslateAnimation(0, leftDealX, 0, leftDealY);
		leftDealMove.setDuration(80);
		leftDealAnim.addAnimation(leftDealMove);
		leftDealAnim.setFillAfter(false);
		leftDealAnim.setDuration(80);
		
		

		float rightDealX = (rightSeatCardX) - deckX;	

		float rightDealY = (rightSeatCardY) - deckY;	

		TranslateAnimation rightDealMove = new TranslateAnimation(0, rightDealX, 0, rightDealY);
		rightDealMove.setDuration(80);
		rightDealAnim.addAnimation(rightDealMove);
		rightDealAnim.setFillAfter(false);
		rightDealAnim.setDuration(80);


		playFrame.invalidate();


		refreshMainFrame();


		if(topDealCard.getAnimation() != null)
			topDealCard.clearAnimation();


		if(rightDealCard.getAnimation() != null)
			rightDealCard.clearAnimation();

	

		if(bottomAnimCard.getAnimation() != null)
			bottomAnimCard.clearAnimation();

		

		if(leftDealCard.getAnimation() != null)
			leftDealCard.clearAnimation();



		
		leftDealCard.setAnimation(null);
		leftDealCard.setVisibility(View.VISIBLE);

		
		rightDealCard.setAnimation(null);
		rightDealCard.setVisibility(View.VISIBLE);



		bottomAnimCard.setAnimation(null);
		bottomAnimCard.setVisibility(View.VISIBLE);

	

		topDealCard.setAnimation(null);
		topDealCard.setVisibility(View.VISIBLE);


		Logger.debug("_BACK_CARD : 6180");


		topDealCard.setVisibility(View.VISIBLE);	

	
		bottomAnimCard.setVisibility(View.VISIBLE);

		
		rightDealCard.setVisibility(View.VISIBLE);

		
		leftDealCard.setVisibility(View.VISIBLE);


		//--------------------------------------
		cardDistributionStopped = false;

		// Counts finished flights; reset at each deal and whenever a flight stops the chain.
		animationEndCount = 0;

		Logger.debug("isAnimStop : cardDistribute : "+cardDistributionStopped);


		Logger.debug("_MESSAGE : 6150");


		actionHelper.playDealtCard();
		


		Logger.debug("_ANIMATION bottom anim start init");
		bottomAnimCard.startAnimation(bottomDealAnim);



		Logger.debug("_DEALING_CARDS ");



		bottomDealMove.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

				bottomAnimCard.bringToFront();
				messageText.bringToFront();

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}
			public void onAnimationEnd(Animation anim)
			{

				Logger.debug("_ANIMATION bottom end");

				if(bottomAnimCard.getAnimation() != null)
					bottomAnimCard.clearAnimation();

				animationEndCount++;


				if(! cardDistributionStopped)
				{


					// The bottom end checks the hand before dealing another card; below 13 it
					// moves one card in and starts the left flight.
					if(handCards.size() >= 13)
					{

						if(bottomAnimCard.getAnimation() != null)
							bottomAnimCard.clearAnimation();
						bottomAnimCard.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);
						
						
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 1");

					}

					else
					{
						actionHelper.playDealtCard();
						moveNextCardToHand();
						leftDealCard.startAnimation(leftDealAnim);

					}
					
				}

				else
				{

					animationEndCount = 0;

					messageText.setVisibility(View.GONE);


					if(bottomAnimCard.getAnimation() != null)
						bottomAnimCard.clearAnimation();
					bottomAnimCard.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});

		leftDealMove.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{


			}

			public void onAnimationRepeat(Animation anim) 
			{

			}




			public void onAnimationEnd(Animation anim)
			{
				if(leftDealCard.getAnimation() != null)
					leftDealCard.clearAnimation();

				animationEndCount++;

				if(! cardDistributionStopped)
				{


					// Bidding starts here once the user holds 13 cards.
					if(handCards.size() >= 13)
					{

						if(leftDealCard.getAnimation() != null)
							leftDealCard.clearAnimation();
						setDealtCardsVisible(false);
						leftDealCard.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;


						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 2");


						startBidSelection();
					}

					else
					{
						actionHelper.playDealtCard();
						topDealCard.startAnimation(topDealMove);
					}
					
				}

				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(leftDealCard.getAnimation() != null)
						leftDealCard.clearAnimation();

					if(autoPlayNext)
						updateLeftHandViews();


					leftDealCard.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});



		topDealMove.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}

			public void onAnimationEnd(Animation anim)
			{

				if(topDealCard.getAnimation() != null)
					topDealCard.clearAnimation();

				animationEndCount++;


				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(topDealCard.getAnimation() != null)
							topDealCard.clearAnimation();
						setDealtCardsVisible(false);
						topDealCard.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;
						
						
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 3");


					}
					else
					{

						actionHelper.playDealtCard();
						rightDealCard.startAnimation(rightDealAnim);

					}

				}

				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(topDealCard.getAnimation() != null)
						topDealCard.clearAnimation();


					if(autoPlayNext)
						updateTopHandViews();


					topDealCard.setVisibility(View.GONE);


					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});


		rightDealMove.setAnimationListener(new Animation.AnimationListener() 
		{
			public void onAnimationStart(Animation anim)
			{

			}

			public void onAnimationRepeat(Animation anim) 
			{

			}

			public void onAnimationEnd(Animation anim)
			{

				if(rightDealCard.getAnimation() != null)
					rightDealCard.clearAnimation();

				animationEndCount++;



				if(! cardDistributionStopped)
				{


					if(handCards.size() >= 13)
					{

						if(rightDealCard.getAnimation() != null)
							rightDealCard.clearAnimation();
						rightDealCard.setVisibility(View.GONE);

						cardBackIcon.setVisibility(View.GONE);

						animationEndCount = 0;
						messageText.setVisibility(View.GONE);


						Logger.debug(">>>>>    mycard array full and start bid-selectiion....at 4");


					}
					else
					{
						actionHelper.playDealtCard();
						Logger.debug("_ANIMATION bottom anim start from right");
						bottomAnimCard.startAnimation(bottomDealAnim);

					}
					
				}
				else
				{

					animationEndCount = 0;
					messageText.setVisibility(View.GONE);


					if(rightDealCard.getAnimation() != null)
						rightDealCard.clearAnimation();
					
					if(autoPlayNext)
						updateRightHandViews();


					rightDealCard.setVisibility(View.GONE);

					cardBackIcon.setVisibility(View.GONE);

				}

			}
		});	  

	}


	/**
	 * Two-tap play. The first tap on a card raises it and stores its index in coinsSpent; a second
	 * tap on the same card plays it unless isLocked is set. A tap on another card moves the raise
	 * there.
	 */
	private void handleCardTap(final int cardIndex)
	{

		if (coinsSpent == cardIndex) 
		{
			if(!isLocked)
			{
				actionHelper.playButtonClick();

				cardConfirmed = true;

				cardPickPending=false;

				biddingDone = false;

				markSuitCards(cardIndex);

				Logger.debug(">>>>>>>>    check card = "+cardIndex);


				playCard(cardIndex);
			}
		}

		else 
		{
			isLocked=false;
			coinsSpent = cardIndex;

			refreshHandImages(cardIndex);
		}

	}



	/**
	 * Starts the next deal: clears the pile, sets a 5 s countdown, resets deal state (keeping
	 * roundNum when isPaused), shows the dealer and counts the deal. The first deal pops in the
	 * avatars through startDealAnimation, which then runs the countdown; later deals call
	 * startRound(false) and deal at once. Example: from onCreate roundNum goes 0 to 1; after
	 * message 1017 it goes from 1 to 2.
	 */
	private void advanceDealRound()
	{

		clearPileAnimations();

		countdownSeconds = 5000;

		// 5000 / 1000 leaves 5 seconds.
		countdownSeconds /= 1000;
		countdownSeconds = Math.round(countdownSeconds);


		resetRound(true, isPaused);

		showDealer(currentTurn);

		roundNum++;

		if(roundNum >= 2)
		{
			startRound(false);
		}else
		{
			startDealAnimation();
		}
	}

	/**
	 * Redraws the hand images, using hukum images for K cards. For a selectedIndex other than -1,
	 * it resets every card position and then raises the chosen one. That card is drawn 20 px
	 * larger with a -10/720 bottom margin instead of -20/720, so it stands higher.
	 */
	private void refreshHandImages(int selectedIndex) {
		// Reset all card images first
		for (int i = 0; i < handCards.size(); i++) {
			for (int s = 0; s < allCardCodes.length; s++) {
				if (handCards.get(i).contains(allCardCodes[s]))
					handCardViews[i].setImageResource(suitImageIds[s]);
			}
		}
		// Cards marked with "K" get their own images
		for (int i = 0; i < handCards.size(); i++) {
			for (int k = 0; k < allCardCodes.length; k++) {
				if (handCards.get(i).contains("K") && handCards.get(i).contains(allCardCodes[k]))
					handCardViews[i].setImageResource(hukumImageIds[k]);
			}
		}
		// Reset positions, then raise the tapped card
		if (selectedIndex != -1) 
		{
			int additionalYOffset = screenMetrics.screenHeight * 15 / 720;
			for (int j = 0; j < handCards.size(); j++) 
			{
				FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams((int) cardWidth, (int) cardHeight);
				cardParams.leftMargin = cardXPositions[j];
				cardParams.gravity = Gravity.BOTTOM;
				cardParams.bottomMargin = screenMetrics.screenHeight * -20 / 720;
				handCardViews[j].setLayoutParams(cardParams);
			}

			for (int y = 0; y < allCardCodes.length; y++) 
			{
				if (handCards.get(selectedIndex).contains(allCardCodes[y]))
				{
					handCardViews[selectedIndex].setImageResource(selectedCardIds[y]);

					FrameLayout.LayoutParams tappedLP = new FrameLayout.LayoutParams((int) cardWidth + 20, (int) cardHeight + 20);
					tappedLP.leftMargin = cardXPositions[selectedIndex];
					tappedLP.gravity = Gravity.BOTTOM;
					tappedLP.bottomMargin = screenMetrics.screenHeight * -10 / 720;
					handCardViews[selectedIndex].setLayoutParams(tappedLP);
				}
			}
		}
	}



	private SquareProgressView rightUserProgress;
	private SquareProgressView topUserProgress;
	private SquareProgressView bottomUserProgress;
	private SquareProgressView leftUserProgress;

	/**
	 * Pops the three bot avatars in one after another at animDuration, twice and three times it
	 * (300, 600 and 900 ms), then starts the countdown at 1200 ms. pickRandomBots left the avatars
	 * hidden.
	 */
	private void startDealAnimation() {
		Animation leftAvatarScale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		leftAvatarScale.setFillAfter(true);
		leftAvatarScale.setDuration(800);
		Animation topAvatarScale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		topAvatarScale.setFillAfter(true);
		topAvatarScale.setDuration(800);
		Animation rightAvatarScale = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F,
				Animation.RELATIVE_TO_SELF, 0.5F);
		rightAvatarScale.setFillAfter(true);
		rightAvatarScale.setDuration(800);
		if (uiHandler == null)
			uiHandler = new Handler();
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				leftBotImage.startAnimation(leftAvatarScale);
			}
		}, animDuration);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				topBotImage.startAnimation(topAvatarScale);
			}
		}, animDuration * 2);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				rightBotImage.startAnimation(rightAvatarScale);
			}
		}, animDuration * 3);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startRound(true);
			}
		}, animDuration * 4);
	}

	/**
	 * Asks one seat for its bid and chains to the next; seats above 4 wrap, so 5 becomes 1. Seat 1
	 * opens the bid popup and returns, and the bid button continues the chain. Seats 2 to 4 bid
	 * computeHandScore; after 1.5 s the next seat is asked, or play starts with setDealerSeat once
	 * four bids are in. Seat 0 bids nothing. Example: dealer 2 runs seats 3, 4, then 1; the user's
	 * tap calls advanceBidding(2), the fourth bid.
	 */
	private void advanceBidding(int seat) {
		if (seat > 4) {
			seat = seat - 4;
		}
		Logger.log(">>>>>>    value of seat  = " + seat + " totalBidLagavel = "
				+ bidsPlacedCount);
		if (seat == 1 || seat == 5) {
			vibrateIfEnabled();
			showGlow(this.turnBgSeat1);
			// Counted when the popup opens, before the user taps.
			bidsPlacedCount++;
			for (int i = 0; i < bidButtons.length; i++) {
				bidButtons[i].setEnabled(true);
			}
			bidSelectionPopup.setVisibility(View.VISIBLE);
			setControlsEnabled(false);
			// the user's bid continues the sequence from the bid panel
			return;
		} else if (seat == 2) {
			showGlow(this.turnBgSeat2);
			bidsPlacedCount++;
			bidSeat2 = computeHandScore(leftBotHand);
			showBidBubble(2, String.valueOf(bidSeat2));
		} else if (seat == 3) {
			showGlow(this.turnBgSeat3);
			bidsPlacedCount++;
			bidSeat3 = computeHandScore(topBotHand);
			showBidBubble(3, String.valueOf(bidSeat3));
		} else if (seat == 4) {
			showGlow(this.turnBgSeat4);
			bidsPlacedCount++;
			bidSeat4 = computeHandScore(rightBotHand);
			showBidBubble(4, String.valueOf(bidSeat4));
		}
		if (uiHandler == null)
			uiHandler = new Handler();
		final int seatNo = seat;
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (bidsPlacedCount < 4)
					advanceBidding(seatNo + 1);
				else
					setDealerSeat(currentTurn);
			}
		}, 1500);
	}

	/**
	 * Builds the static handler for messages from other screens. 1017 rotates the dealer and
	 * starts the next deal, keeping the round count. 3001 clears the scores and starts over from
	 * the first deal with dealer 4. 2020 notifies DashBoard if the boot was taken, tears down and
	 * finishes. Setting isPaused here makes resetRound keep roundNum.
	 */
	private void createMessageHandler() {
		uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {
				Logger.log(">>>>> ============================"
						+ message.what);
				if (message.what == 1017) {
					Logger
							.log(">>>>> =========================================== game start of new roundNo with same table = "
									+ (Playing.this.roundNum + 1)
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
					roundNum = 0;
					collecting = false;
					betText.setText(""
							+ screenMetrics.bootValue);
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

	/**
	 * Starts play with the seat after the dealer, using the same mapping as startBidSelection;
	 * that seat becomes trickLeader.
	 */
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
		this.trickLeader = target;
		playSeatTurn(target);
	}

	/**
	 * Cancels delayTimer, clears the turn glows' animations, and hides the progress views and turn
	 * backgrounds.
	 */
	private void clearSeatAnimations() {
		if (delayTimer != null) {
			delayTimer.cancel();
			delayTimer = null;
		}
		try {
			if (turnBgSeat4.getAnimation() != null)
				turnBgSeat4.clearAnimation();
			if (turnBgSeat2.getAnimation() != null)
				turnBgSeat2.clearAnimation();
			if (turnBgSeat3.getAnimation() != null)
				turnBgSeat3.clearAnimation();
			if (turnBgSeat1.getAnimation() != null)
				turnBgSeat1.clearAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		topUserProgress.setVisibility(View.GONE);
		rightUserProgress.setVisibility(View.GONE);
		bottomUserProgress.setVisibility(View.GONE);
		leftUserProgress.setVisibility(View.GONE);
		turnBgSeat2.setVisibility(View.INVISIBLE);
		turnBgSeat4.setVisibility(View.INVISIBLE);
		turnBgSeat3.setVisibility(View.INVISIBLE);
		turnBgSeat1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the resting card at the table, removes the played card from handCards and redraws the
	 * hand, catching any errors.
	 */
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
		playFrame.invalidate();
	}

	/**
	 * Clears and hides the four turn-pile cards.
	 */
	private void clearPileAnimations() {
		try {
			if (bottomTurnCard.getAnimation() != null)
				bottomTurnCard.clearAnimation();
			if (leftTurnCard.getAnimation() != null)
				leftTurnCard.clearAnimation();
			if (topTurnCard.getAnimation() != null)
				topTurnCard.clearAnimation();
			if (rightTurnCard.getAnimation() != null)
				rightTurnCard.clearAnimation();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		bottomTurnCard.setVisibility(View.GONE);
		leftTurnCard.setVisibility(View.GONE);
		topTurnCard.setVisibility(View.GONE);
		rightTurnCard.setVisibility(View.GONE);
	}

	/**
	 * Collects the trick. It clears the raised selection and the leader, then flies the four table
	 * cards, with turns, toward the winner: toward bidCenterX at the user's frame for seat 1, else
	 * to that seat's spot. After animDuration it runs finishTrick on the UI thread. Each delta is
	 * the target minus the card's table position.
	 */
	private void animateTrickToWinner(final int winnerSeat) {
		this.coinsSpent = -1;
		trickLeader = 0;
		if (winnerSeat == 1) {
			AnimationSet moveForward = new AnimationSet(true);
			RotateAnimation rotateForward = new RotateAnimation(0.0F, 180.0F,
					Animation.RELATIVE_TO_SELF, 0.5F,
					Animation.RELATIVE_TO_SELF, 0.5F);
			rotateForward.setStartOffset(50L);
			rotateForward.setDuration(animDuration - 50L);
			moveForward.addAnimation(rotateForward);
			int translationX = bidCenterX - bottomPlayedX;
			int translationY = getViewTopOffset(bottomUserFrame) - bottomPlayedY;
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
			int slideX = bidCenterX - leftPlayedX;
			int slideY = getViewTopOffset(bottomUserFrame) - leftPlayedY;
			TranslateAnimation translateBack = new TranslateAnimation(0.0F,
					slideX, 0.0F, slideY);
			translateBack.setDuration(animDuration);
			moveBack.addAnimation(translateBack);
			moveBack.setFillAfter(false);
			int totalDistance = bidCenterX - topPlayedX;
			int offset = getViewTopOffset(bottomUserFrame) - topPlayedY;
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
			int leftDistanceX = bidCenterX - screenCenterX;
			int leftDistanceY = getViewTopOffset(bottomUserFrame) - rightPlayedY;
			TranslateAnimation translateLeft = new TranslateAnimation(0.0F,
					leftDistanceX, 0.0F, leftDistanceY);
			translateLeft.setDuration(animDuration);
			moveLeft.addAnimation(translateLeft);
			moveLeft.setFillAfter(false);
			// Each table card runs its own collection animation; finishTrick hides them all when
			// the delay ends.
			bottomCard.startAnimation(moveForward);
			leftPlayedCard.startAnimation(moveBack);
			topPlayedCard.startAnimation(translateSideways);
			rightPlayedCard.startAnimation(moveLeft);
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
			int endX = leftSeatCardX - bottomPlayedX;
			int endY = leftSeatCardY - bottomPlayedY;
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
			int nearX = leftSeatCardX - leftPlayedX;
			int nearY = leftSeatCardY - leftPlayedY;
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
			int sideX = leftSeatCardX - topPlayedX;
			int sideY = leftSeatCardY - topPlayedY;
			TranslateAnimation slideRight3 = new TranslateAnimation(0.0F,
					sideX, 0.0F, sideY);
			slideRight3.setDuration(animDuration);
			slideRight3.setFillAfter(false);
			rightSide.addAnimation(slideRight3);
			rightSide.setFillAfter(false);
			int direction = leftSeatCardX - screenCenterX;
			int finalPos = leftSeatCardY - rightPlayedY;
			TranslateAnimation slideBack = new TranslateAnimation(0.0F,
					direction, 0.0F, finalPos);
			slideBack.setDuration(animDuration);
			slideBack.setFillAfter(false);
			bottomCard.startAnimation(rightFar);
			leftPlayedCard.startAnimation(rightNear);
			topPlayedCard.startAnimation(rightSide);
			rightPlayedCard.startAnimation(slideBack);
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
			int farX = topSeatCardX - bottomPlayedX;
			int farY = topSeatCardY - bottomPlayedY;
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
			int relX = topSeatCardX - leftPlayedX;
			int relY = topSeatCardY - leftPlayedY;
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
			int moveX = topSeatCardX - topPlayedX;
			int moveY = topSeatCardY - topPlayedY;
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
			int entryX = topSeatCardX - screenCenterX;
			int entryY = topSeatCardY - rightPlayedY;
			TranslateAnimation curveMain = new TranslateAnimation(0.0F, entryX,
					0.0F, entryY);
			curveMain.setDuration(animDuration);
			curveMain.setFillAfter(false);
			entryTurn.addAnimation(curveMain);
			bottomCard.startAnimation(straightOut);
			leftPlayedCard.startAnimation(curveBack);
			topPlayedCard.startAnimation(curveLeft);
			rightPlayedCard.startAnimation(entryTurn);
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
			int offsetX = rightSeatCardX - bottomPlayedX;
			int offsetY = rightSeatCardY - bottomPlayedY;
			TranslateAnimation slideFwd = new TranslateAnimation(0.0F, offsetX,
					0.0F, offsetY);
			slideFwd.setDuration(animDuration);
			slideFwd.setFillAfter(false);
			spinForward.addAnimation(slideFwd);
			spinForward.setFillAfter(false);
			int extraX = rightSeatCardX - leftPlayedX;
			int extraY = rightSeatCardY - leftPlayedY;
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
			int backX = rightSeatCardX - topPlayedX;
			int backY = rightSeatCardY - topPlayedY;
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
			int allX = rightSeatCardX - screenCenterX;
			int allY = rightSeatCardY - rightPlayedY;
			TranslateAnimation slideAll = new TranslateAnimation(0.0F, allX,
					0.0F, allY);
			slideAll.setDuration(animDuration);
			slideAll.setFillAfter(false);
			spinAll.addAnimation(slideAll);
			bottomCard.startAnimation(spinForward);
			leftPlayedCard.startAnimation(slideConnected);
			topPlayedCard.startAnimation(spinBack);
			rightPlayedCard.startAnimation(spinAll);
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
		actionHelper.playHathComing();
	}

	/**
	 * Clears every suit flag of every seat for a new deal.
	 */
	private void resetCutFlags() {
		for (int i = 0; i < cutSuitsSeat1.length; i++) {
			cutSuitsSeat1[i] = false;
			cutSuitsSeat2[i] = false;
			cutSuitsSeat3[i] = false;
			cutSuitsSeat4[i] = false;
		}
	}

	/**
	 * Ends the current trick, shows the winner's updated trick count and resets
	 * trick-related UI
	 */
	private void finishTrick(final int winnerSeat) {
		String tricksText = "";
		if (winnerSeat == 1) {
			tricksWonSeat1++;
			tricksText = String.valueOf(tricksWonSeat1);
		}
		if (winnerSeat == 2) {
			tricksWonSeat2++;
			tricksText = String.valueOf(tricksWonSeat2);
		}
		if (winnerSeat == 3) {
			tricksWonSeat3++;
			tricksText = String.valueOf(tricksWonSeat3);
		}
		if (winnerSeat == 4) {
			tricksWonSeat4++;
			tricksText = String.valueOf(tricksWonSeat4);
		}
		// Shows the new trick count against the seat's bid.
		setBidText(winnerSeat, tricksText);
		Logger.log("_MY_TURN : 8365 " + biddingDone);
		this.isLocked = false;
		if (leftThrownCard.getAnimation() != null)
			leftThrownCard.clearAnimation();
		if (topThrownCard.getAnimation() != null)
			topThrownCard.clearAnimation();
		if (rightThrownCard.getAnimation() != null)
			rightThrownCard.clearAnimation();
		if (bottomCard.getAnimation() != null)
			bottomCard.clearAnimation();
		if (leftPlayedCard.getAnimation() != null)
			leftPlayedCard.clearAnimation();
		if (topPlayedCard.getAnimation() != null)
			topPlayedCard.clearAnimation();
		if (rightPlayedCard.getAnimation() != null)
			rightPlayedCard.clearAnimation();
		leftThrownCard.setVisibility(View.GONE);
		topThrownCard.setVisibility(View.GONE);
		rightThrownCard.setVisibility(View.GONE);
		bottomCard.setVisibility(View.GONE);
		leftPlayedCard.setVisibility(View.GONE);
		topPlayedCard.setVisibility(View.GONE);
		rightPlayedCard.setVisibility(View.GONE);
		// Removes any tint so the hand shows plainly between tricks.
		for (int i = 0; i < handCardViews.length; i++) {
			handCardViews[i].setColorFilter(this.clearColor);
		}

	}

	/**
	 * First-deal boot: sets betAmount from the boot value, charges the user through
	 * collectBootChips, animates the collection and marks the boot as taken. Exceptions are
	 * caught.
	 */
	private void collectBetAmount() {
		try {
			animationEndCount = 0;
			messageText.setText("Collecting Bet Amount");
			messageText.setVisibility(View.VISIBLE);
			overlayLayout.bringToFront();
			betAmount = (int) screenMetrics.bootValue;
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

    /**
     * Charges the boot. It increments the stored counter; past 10 with adCounter below 5,
     * chooseCard switches to its second strategy. A balance under 10000 after paying sets
     * lowChips, so the cards dealt afterwards come from distributeCardsFixed: 10050 minus 100
     * leaves 9950. It then stores the chips, updates the chip button and the game count, and
     * notifies DashBoard.
     */
    private void collectBootChips() {
        PreferenceManager.setSmartCount(PreferenceManager.getSmartCount() + 1);
        if (PreferenceManager.getSmartCount() > 10 && adCounter < 5) {
            adCounter = 0;
            isNewRound = true;
        }
        long defChips = PreferenceManager.getChips() - betAmount;
        Logger.logDebug(">>>>> Befor collecting........."
                + PreferenceManager.getChips());
        if (defChips < 10000L) {
            lowChips = true;
            screenMetrics.refresh();
        } else {
            lowChips = false;
        }
        PreferenceManager.setChips(defChips);
        Logger.log(">>>>>>>>  now chips of user = "
                + PreferenceManager.getChips());
        playButton.setText(""
                + PreferenceManager.formatChipCount(PreferenceManager
                .getChips()));
        PreferenceManager.setGamePlayCount((long) ((int) PreferenceManager.getGamePlayCount() + 1));
        notifyDashboardTurn();
    }

	/**
	 * Fills deckCards with the 52 codes and shuffles them. The method chosen by lowChips gives the
	 * user's 13 cards to myCards and the rest to the bots, then the bot hands are sorted.
	 * resetRound must have cleared deckCards first.
	 */
	private void shuffleAndDeal() {
		for (int i = 0; i < allCardCodes.length; i++) {
			deckCards.add(allCardCodes[i]);
		}
		Logger.log(">>>>>>   full deck array = " + deckCards);
		Collections.shuffle(deckCards);
		Logger.log(">>>>>>   full deck array,,,,,,,shuffled= " + deckCards);
		if (lowChips) {
			distributeCardsFixed();
		} else {
			distributeCardsRandom();
		}
		sortHandCards();
		clearHandList(2, leftBotHand);
		clearHandList(3, topBotHand);
		clearHandList(4, rightBotHand);
	}

    private TextView soundText;
    private TextView vibrateText;
    private CheckBox soundCheck;
    private CheckBox vibrateCheck;
    private Animation slideInRightAnim;
    private Animation slideInLeftAnim;
    private Animation profileScaleAnim;

    // Gives the user a fixed mix of high, trump and other cards; the rest go to the left, right and top players.
    private void distributeCardsFixed() {
        Logger.debug("Card Easy:::");
        int cardsRankToGive = 14;
        int otherCardsToGive = 6;
        int HIGH_CARDS_TO_GIVE = 4;
        int TRUMP_CARDS_TO_GIVE = 3;
        Logger.debug("Cards::otherCardsToGive " + otherCardsToGive + "::HIGH_CARDS_TO_GIVE " + HIGH_CARDS_TO_GIVE + "::TRUMP_CARDS_TO_GIVE " + TRUMP_CARDS_TO_GIVE);
        int givenOtherCards = 0;
        int givenHighCards = 0;
        int givenTrumpCards = 0;
        // Quotas: up to 4 non-K cards of rank 13 or 14, up to 3 K cards of rank 10 or more, then
        // the first 6 other cards in deck order. The deck holds six such high cards and five such
        // K cards, so both quotas fill and the user gets 4 + 3 + 6 = 13, leaving 13 each for left,
        // right and top.
        for (int i = 0; i < deckCards.size(); i++) {
            int rankOfNewCard = Integer.parseInt((deckCards.get(i).split("-")[1]));
            Logger.debug("Card ranks::: " + rankOfNewCard);
            if (!(deckCards.get(i).contains("K")) && rankOfNewCard >= (cardsRankToGive - 1) && (givenHighCards < HIGH_CARDS_TO_GIVE)) {
                givenHighCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card " + cardsRankToGive + ":::" + "givenHighCards " + givenHighCards);

            } else if (rankOfNewCard >= 10 && deckCards.get(i).contains("K") && (givenTrumpCards < TRUMP_CARDS_TO_GIVE)) {
                givenTrumpCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card " + cardsRankToGive + ":::" + "givenTrumpCards " + givenTrumpCards);

            } else if (givenOtherCards < otherCardsToGive) {
                givenOtherCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card " + cardsRankToGive + ":::" + "givenOtherCards " + givenOtherCards);


            } else {

                if (leftBotHand.size() < 13) {
                    Logger.debug("Card user Left::: " + deckCards.get(i));
                    leftBotHand.add(deckCards.get(i));
                } else if (rightBotHand.size() < 13) {
                    Logger.debug("Card user Right::: " + deckCards.get(i));
                    rightBotHand.add(deckCards.get(i));
                } else if (topBotHand.size() < 13) {
                    Logger.debug("Card user Top::: " + deckCards.get(i));
                    topBotHand.add(deckCards.get(i));
                }
            }
        }
    }


    // Like distributeCardsFixed, but with a random number of high cards for the user.
    private void distributeCardsRandom() {
        Logger.debug("Card Easy:::");
        int cardsRankToGive = 12;
        Random random = new Random();
        // The user gets 3 K cards of rank 10 or more, HIGH (4 to 6) non-K cards of rank 12 or
        // more, 7 - HIGH further K cards and 3 low non-K cards: 3 + HIGH + (7 - HIGH) + 3 = 13.
        // Example: HIGH 5 gives 3 + 5 + 2 + 3. The rest go to left, right, then top, 13 each.
        int HIGH_CARDS_TO_GIVE = random.nextInt(3) + 4;

        int bottomCardClubsSpade = 3;

        int TRUMP_CARDS_TO_GIVE = ((10 - HIGH_CARDS_TO_GIVE) - bottomCardClubsSpade);

        int HIGH_TRUMP_CARDS_TO_GIVE = 3;

        int otherCardsToGive = 13 - (HIGH_CARDS_TO_GIVE + TRUMP_CARDS_TO_GIVE + bottomCardClubsSpade);
        Logger.debug("Cards::otherCardsToGive " + otherCardsToGive + "::highCardsToGive " + HIGH_CARDS_TO_GIVE + "::trumpCardsToGive " + TRUMP_CARDS_TO_GIVE + "::HIGH_TRUMP_CARDS_TO_GIVE " + HIGH_TRUMP_CARDS_TO_GIVE);
        int givenOtherCards = 0;
        int givenHighCards = 0;
        int givenHighTrumpCards = 0;
        int givenTrumpCards = 0;
        for (int i = 0; i < deckCards.size(); i++) {
            int rankOfNewCard = Integer.parseInt((deckCards.get(i).split("-")[1]));
            Logger.debug("Card ranks::: " + rankOfNewCard);
            if (deckCards.get(i).contains("K") && rankOfNewCard >= 10 && (givenHighTrumpCards < HIGH_TRUMP_CARDS_TO_GIVE)) {
                givenHighTrumpCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card 14:::" + "givenHighTrumpCards " + givenHighTrumpCards);
            } else if (!(deckCards.get(i).contains("K")) && rankOfNewCard >= cardsRankToGive && (givenHighCards < HIGH_CARDS_TO_GIVE)) {
                givenHighCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card 14:::" + "givenHighCards " + givenHighCards);

            } else if (deckCards.get(i).contains("K") && (givenTrumpCards < TRUMP_CARDS_TO_GIVE)) {
                givenTrumpCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card 14:::" + "givenTrumpCards " + givenTrumpCards);

            } else if (((givenOtherCards < otherCardsToGive) && (rankOfNewCard < cardsRankToGive && !(deckCards.get(i).contains("K"))))) {
                givenOtherCards++;
                myCards.add(deckCards.get(i));
                Logger.debug("Card 14:::" + "givenOtherCards " + givenOtherCards);

            } else {

                if (leftBotHand.size() < 13) {
                    Logger.debug("Card user Left::: " + deckCards.get(i));
                    leftBotHand.add(deckCards.get(i));
                } else if (rightBotHand.size() < 13) {
                    Logger.debug("Card user Right::: " + deckCards.get(i));
                    rightBotHand.add(deckCards.get(i));
                } else if (topBotHand.size() < 13) {
                    Logger.debug("Card user Top::: " + deckCards.get(i));
                    topBotHand.add(deckCards.get(i));
                }
            }
        }

    }

    /**
     * Replaces each bot hand with its sortHand order.
     */
    private void sortHandCards() {

        leftBotHand = sortHand(leftBotHand);
        topBotHand = sortHand(topBotHand);
        rightBotHand = sortHand(rightBotHand);
    }

    private void refreshMainFrame() {
        boardLayout.invalidate();
    }

    /**
     * Finds and prepares every table view. It hides the deal and pile cards, binds the 13 hand
     * views and 13 bid buttons by generated ids, sets listeners, adds 10 coin views and loads
     * animations. It then sizes everything with layoutGameViews and applyTextSizesAndFonts, which
     * read the views found above. resetRound clears the placeholder label texts when onCreate
     * starts the first deal.
     */
    private void bindViews() {
        leftCardsLayout = (LinearLayout) findViewById(R.id.leftCards);
        rightCardsLayout = (LinearLayout) findViewById(R.id.rightCards);
        topCardsLayout = (LinearLayout) findViewById(R.id.topCards);
        roundLayout = (LinearLayout) findViewById(R.id.roundLinear);

        overlayLayout = (FrameLayout) findViewById(R.id.table_info_frame);

        boardLayout = (FrameLayout) findViewById(R.id.main_frame);

        playFrame = (FrameLayout) findViewById(R.id.playing_frame);

        topPlayedCard = (ImageView) findViewById(R.id.top_card);
        rightPlayedCard = (ImageView) findViewById(R.id.right_card);
        leftPlayedCard = (ImageView) findViewById(R.id.left_card);
        bottomCard = (ImageView) findViewById(R.id.bottom_card);
        middleCard = (ImageView) findViewById(R.id.middle_card);
        cardBackIcon = (ImageView) findViewById(R.id.middle_card2);
        leftDealCard = (ImageView) findViewById(R.id.left_anim_card);
        topDealCard = (ImageView) findViewById(R.id.top_anim_card);
        rightDealCard = (ImageView) findViewById(R.id.right_anim_card);
        bottomAnimCard = (ImageView) findViewById(R.id.bottom_anim_card);

        topThrownCard = (ImageView) findViewById(R.id.top_card_top);
        rightThrownCard = (ImageView) findViewById(R.id.right_card_right);
        leftThrownCard = (ImageView) findViewById(R.id.left_card_left);
        topTurnCard = (ImageView) findViewById(R.id.top_card_turn);
        leftTurnCard = (ImageView) findViewById(R.id.left_card_turn);
        rightTurnCard = (ImageView) findViewById(R.id.right_card_turn);
        bottomTurnCard = (ImageView) findViewById(R.id.bottom_card_turn);

        topHiddenCard = (ImageView) findViewById(R.id.top_card_hide);
        leftHiddenCard = (ImageView) findViewById(R.id.left_card_hide);
        rightHiddenCard = (ImageView) findViewById(R.id.right_card_hide);
        bottomHiddenCard = (ImageView) findViewById(R.id.bottom_card_hide);
        bidLayout = (LinearLayout) findViewById(R.id.boot_value_frame);
        betText = (TextView) findViewById(R.id.boot_value_text);
        bootValueTextTitle = (TextView) findViewById(R.id.boot_value_text_title);
        labelCol = (TextView) findViewById(R.id.lable_col);
        betAmountChip = (ImageView) findViewById(R.id.bet_amount_chip);
        pointValueText = (TextView) findViewById(R.id.point_value_text);
        pointValueTextTitle = (TextView) findViewById(R.id.point_value_text_title);

        topDealerIcon = (ImageView) findViewById(R.id.top_user_dealer);
        leftDealerIcon = (ImageView) findViewById(R.id.left_user_dealer);
        rightDealerIcon = (ImageView) findViewById(R.id.right_user_dealer);
        bottomDealerIcon = (ImageView) findViewById(R.id.bottom_user_dealer);

        topDealerIcon.setVisibility(View.INVISIBLE);
        leftDealerIcon.setVisibility(View.INVISIBLE);
        rightDealerIcon.setVisibility(View.INVISIBLE);
        bottomDealerIcon.setVisibility(View.INVISIBLE);

        bidLayout.setVisibility(View.VISIBLE);

        topHiddenCard.setBackgroundResource(R.drawable.back_card);
        leftHiddenCard.setBackgroundResource(R.drawable.back_card);
        rightHiddenCard.setBackgroundResource(R.drawable.back_card);
        bottomHiddenCard.setBackgroundResource(R.drawable.back_card);

        middleCard.setVisibility(View.GONE);
        cardBackIcon.setVisibility(View.GONE);
        topDealCard.setVisibility(View.GONE);
        leftDealCard.setVisibility(View.GONE);
        rightDealCard.setVisibility(View.GONE);
        bottomAnimCard.setVisibility(View.GONE);
        rightHiddenCard.setVisibility(View.GONE);
        bottomHiddenCard.setVisibility(View.GONE);
        leftHiddenCard.setVisibility(View.GONE);

        soundText = (TextView) findViewById(R.id.sound_text);
        vibrateText = (TextView) findViewById(R.id.vibrate_text);
        soundCheck = (CheckBox) findViewById(R.id.sound_check);
        vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);

        for (int i = 0; i < handCardViews.length; i++) {
            handCardViews[i] = (ImageView) findViewById(getResources().getIdentifier("my_card_" + (i + 1), "id",
                    getPackageName()));
        }

        turnBgSeat1 = (ImageView) findViewById(R.id.bottom_user_turn_bg);

        bottomUserFrame = (RelativeLayout) findViewById(R.id.bottom_user_frame);
        bottomUserImage = (ImageView) findViewById(R.id.bottom_user_image);
        bottomPicLoader = (ProgressBar) findViewById(R.id.bottom_pic_loader);
        bottomUserName = (TextView) findViewById(R.id.bottom_user_name);
        bottomUserProgress = (SquareProgressView) findViewById(R.id.bottom_user_prgoress);
        bottomUserBootAmount = (ImageView) findViewById(R.id.bottom_user_boot_amount);
        bottomBidsLabel = (TextView) findViewById(R.id.bottom_user_bids);

        turnBgSeat3 = (ImageView) findViewById(R.id.top_user_turn_bg);
        topPlayerFrame = (RelativeLayout) findViewById(R.id.top_user_frame);
        topBotImage = (ImageView) findViewById(R.id.top_user_image);
        topPicLoader = (ProgressBar) findViewById(R.id.top_pic_loader);
        topBotName = (TextView) findViewById(R.id.top_user_name);
        topUserProgress = (SquareProgressView) findViewById(R.id.top_user_progress);
        topBootAmount = (ImageView) findViewById(R.id.top_user_boot_amount);

        turnBgSeat2 = (ImageView) findViewById(R.id.left_user_turn_bg);
        leftPlayerFrame = (RelativeLayout) findViewById(R.id.left_user_frame);
        leftBotImage = (ImageView) findViewById(R.id.left_user_image);
        leftPicLoader = (ProgressBar) findViewById(R.id.left_pic_loader);
        leftBotName = (TextView) findViewById(R.id.left_user_name);
        leftUserProgress = (SquareProgressView) findViewById(R.id.left_user_progress);
        leftBootAmount = (ImageView) findViewById(R.id.left_user_boot_amount);

        turnBgSeat4 = (ImageView) findViewById(R.id.right_user_turn_bg);
        rightPlayerFrame = (RelativeLayout) findViewById(R.id.right_user_frame);
        rightBotImage = (ImageView) findViewById(R.id.right_user_image);
        rightPicLoader = (ProgressBar) findViewById(R.id.right_pic_loader);
        rightBotName = (TextView) findViewById(R.id.right_user_name);
        rightUserProgress = (SquareProgressView) findViewById(R.id.right_user_prgoress);
        topUserProgress = (SquareProgressView) findViewById(R.id.top_user_progress);
        bottomUserProgress = (SquareProgressView) findViewById(R.id.bottom_user_prgoress);

        rightUserProgress.setColor(getResources().getColor(R.color.user_progressbar));
        topUserProgress.setColor(getResources().getColor(R.color.user_progressbar));
        leftUserProgress.setColor(getResources().getColor(R.color.user_progressbar));
        bottomUserProgress.setColor(getResources().getColor(R.color.user_progressbar));

        if (isTabletLayout()) {
            topUserProgress.setWidthInDp(3);
        } else {
            topUserProgress.setWidthInDp(2);
        }

        if (isTabletLayout()) {
            rightUserProgress.setWidthInDp(3);
        } else {
            rightUserProgress.setWidthInDp(2);
        }

        if (isTabletLayout()) {
            leftUserProgress.setWidthInDp(3);
        } else {
            leftUserProgress.setWidthInDp(2);
        }

        if (isTabletLayout()) {
            bottomUserProgress.setWidthInDp(3);
        } else {
            bottomUserProgress.setWidthInDp(2);
        }

        rightBidsLabel = (TextView) findViewById(R.id.right_user_bids);
        leftBidsLabel = (TextView) findViewById(R.id.left_user_bids);
        topBidsLabel = (TextView) findViewById(R.id.top_user_bids);
        rightBidsLabel.setText("");
        leftBidsLabel.setText("");
        topBidsLabel.setText("");
        rightBootAmount = (ImageView) findViewById(R.id.right_user_boot_amount);

        bottomBidsLabel.setText("fgfg");
        leftBidsLabel.setText("sdff");
        rightBidsLabel.setText("dff");
        topBidsLabel.setText("dfsf");

        bottomUserFrame.setVisibility(View.VISIBLE);
        topPlayerFrame.setVisibility(View.VISIBLE);

        leftPlayerFrame.setVisibility(View.VISIBLE);
        rightPlayerFrame.setVisibility(View.VISIBLE);

        maintenanceText = (TextView) findViewById(R.id.maintenance_text);
        maintenanceText.setVisibility(View.GONE);
        leftHandLayout = (LinearLayout) findViewById(R.id.left_user_card_linear);
        topHandLayout = (LinearLayout) findViewById(R.id.top_user_card_linear);
        rightHandLayout = (LinearLayout) findViewById(R.id.right_user_card_linear);
        chipsFrame = (FrameLayout) findViewById(R.id.chips_frame);
        chipsBuyIcon = (ImageView) findViewById(R.id.chips_icon_buy);
        backButton = (ImageView) findViewById(R.id.back_btn);
        playButton = (Button) findViewById(R.id.chip_btn);
        scoreButton = (Button) findViewById(R.id.score_button);
        scoreButton.setEnabled(true);
        privateLabel = (TextView) findViewById(R.id.private_lable);
        exitButton = (Button) findViewById(R.id.skip);
        messageText = (TextView) findViewById(R.id.message_text);
        watchModeText = (TextView) findViewById(R.id.watch_mode_text);
        watchModeText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);


        topBidBubble = (TextView) findViewById(R.id.txtBidSelectedTop);
        bottomBidBubble = (TextView) findViewById(R.id.txtBidSelectedBottom);
        leftBidBubble = (TextView) findViewById(R.id.txtBidSelectedLeft);
        rightBidBubble = (TextView) findViewById(R.id.txtBidSelectedRight);

        bidSelectionPopup = (FrameLayout) findViewById(R.id.bid_selection_popup);
        bidButtons = new Button[13];

        for (int i = 0; i < bidButtons.length; i++) {
            // Ids btnBid1 to btnBid13; each button's tag holds its bid value, which is parsed when
            // tapped.
            bidButtons[i] = (Button) findViewById(getResources().getIdentifier("btnBid" + (i + 1), "id",
                    getPackageName()));

            // A bid tap is ignored under the overlay. Otherwise it hides the popup, shows the bid,
            // stores it in bidsMade, and after 1.5 s asks seat 2 or, with four bids in, starts
            // play.
            bidButtons[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (overlayLayout.getVisibility() == View.VISIBLE)
                        return;
                    v.startAnimation(clickAnim);
                    actionHelper.playButtonClick();

                    Button btn = (Button) v;

                    bidSelectionPopup.setVisibility(View.GONE);
                    setControlsEnabled(true);

                    showBidBubble(1, btn.getTag().toString());
                    bidsMade = Integer.parseInt(btn.getTag().toString());
                    if (uiHandler == null)
                        uiHandler = new Handler();

                    uiHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (bidsPlacedCount < 4) {
                                advanceBidding(2);
                            } else {
                                setDealerSeat(currentTurn);
                            }

                        }
                    }, 1500);

                }
            });
        }
        for (int i = 0; i < coinViews.length; i++) {
            coinViews[i] = new ImageView(getApplicationContext());
            coinViews[i].setImageResource(R.drawable.coin_icon);
            boardLayout.addView(coinViews[i]);
            coinViews[i].setVisibility(View.GONE);
        }
        slideInRightAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        slideInLeftAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_left);
        profileScaleAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.profile_scale);

        layoutGameViews();
        applyTextSizesAndFonts();

        // These fixed names are replaced by pickRandomBots, which onCreate calls after the first
        // deal starts.
        topBotName.setText("CallBreak");
        rightBotName.setText("CrazyTwo");
        leftBotName.setText("Pop Bubble");

        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topBootAmount.setVisibility(View.INVISIBLE);
        leftBootAmount.setVisibility(View.INVISIBLE);
        rightBootAmount.setVisibility(View.INVISIBLE);
        playFrame.setVisibility(View.GONE);
        topBidBubble.setVisibility(View.INVISIBLE);
        bottomBidBubble.setVisibility(View.INVISIBLE);
        leftBidBubble.setVisibility(View.INVISIBLE);
        rightBidBubble.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        bottomUserImage.setOnClickListener(this);
        leftBotImage.setOnClickListener(this);
        topBotImage.setOnClickListener(this);
        rightBotImage.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        topBidBubble.setOnClickListener(this);
        leftBidBubble.setOnClickListener(this);
        bottomBidBubble.setOnClickListener(this);
        rightBidBubble.setOnClickListener(this);

        for (int i = 0; i < handCardViews.length; i++) {
            // Each hand view gets both the click listener and the swipe listener.
            handCardViews[i].setOnClickListener(cardClickListener);
            handCardViews[i].setOnTouchListener(cardTouchListener);
        }

        playButton.setText("" + PreferenceManager.formatChipCount(PreferenceManager.getChips()));
        bidSelectionPopup.setVisibility(View.GONE);
        setControlsEnabled(true);
    }

	private int clearColor, dimOverlayColor; // filter colors for cards in manual
											// play

	int turnCount, trickNumber;

	/**
	 * Vibrates for 400 ms when the user's vibrate setting is on; used at the user's bid and play
	 * turns.
	 */
	private void vibrateIfEnabled() {
		if (PreferenceManager.isVibrate()) {
			Vibrator localVibrator = (Vibrator) getSystemService("vibrator");
			localVibrator.vibrate(400L);
		}
	}

	/**
	 * Refreshes the missing-suit flags from the current hands of all four seats.
	 */
	private void initSeatCards() {
		setCutIfMissing(1, this.handCards, "S");
		setCutIfMissing(1, this.handCards, "F");
		setCutIfMissing(1, this.handCards, "L");
		setCutIfMissing(1, this.handCards, "K");
		setCutIfMissing(4, this.rightBotHand, "S");
		setCutIfMissing(4, this.rightBotHand, "F");
		setCutIfMissing(4, this.rightBotHand, "L");
		setCutIfMissing(4, this.rightBotHand, "K");
		setCutIfMissing(2, this.leftBotHand, "S");
		setCutIfMissing(2, this.leftBotHand, "F");
		setCutIfMissing(2, this.leftBotHand, "L");
		setCutIfMissing(2, this.leftBotHand, "K");
		setCutIfMissing(3, this.topBotHand, "S");
		setCutIfMissing(3, this.topBotHand, "F");
		setCutIfMissing(3, this.topBotHand, "L");
		setCutIfMissing(3, this.topBotHand, "K");
	}

	/**
	 * Enables and tints the user's cards by the follow rules. Before the user's turn every card is
	 * disabled without tint; when leading, all are enabled. Following with the lead suit:
	 * lead-suit cards at or above the lowest winning rank are allowed (all of them when none wins
	 * or a K was played), the rest dimmed. Without it: no trumps allow everything; with trumps,
	 * only K cards at or above the lowest winning trump, or everything if none wins. Example: F-9
	 * down, hand F-3, F-10, S-5 enables F-10.
	 */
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
		if (leadingSuit.equals("N")) {
			for (int i = 0; i < this.handCards.size(); i++) {
				this.handCardViews[i].setColorFilter(this.clearColor);
				this.handCardViews[i].setEnabled(true);
			}
		} else {
			int j = 0;
			int k = 0;
			// j is the highest lead-suit rank and k the highest K rank in the trick; with K led, K
			// cards count in j.
			if (this.allThrownCards.size() > 0)
				try {
					for (int thrownIndex = 0; thrownIndex < this.allThrownCards.size(); thrownIndex++)
						if ((this.allThrownCards.get(thrownIndex).contains(this.leadingSuit))
								|| (this.allThrownCards.get(thrownIndex).contains("K"))) {
							int thrownRank = Integer
									.valueOf(this.allThrownCards.get(thrownIndex)
											.split("-")[1]).intValue();
							if (this.allThrownCards.get(thrownIndex).contains(
									this.leadingSuit)) {
								if (thrownRank > j)
									j = thrownRank;
							} else if (thrownRank > k)
								k = thrownRank;
						}
				} catch (Exception localException) {
					localException.printStackTrace();
				}
			int nextLeadRank = this.findLeadRankAbove(this.handCards, j);
			int nextTrumpRank = this.findHigherTrump(this.handCards, k);
			boolean hasTrumpCard = this.hasTrumpCard(this.handCards);
			boolean containsLeadSuit = this
					.containsLeadSuit(this.handCards);
			for (int handIndex = 0;; handIndex++) {
				if (handIndex >= this.handCards.size())
					return;
				try {
					if (containsLeadSuit) {
						if (this.handCards.get(handIndex).contains(this.leadingSuit)) {
							if ((Integer.parseInt(this.handCards.get(handIndex)
									.split("-")[1]) >= nextLeadRank) || (k > 0)) {
								this.handCardViews[handIndex]
										.setColorFilter(this.clearColor);
								this.handCardViews[handIndex].setEnabled(true);
							} else {
								this.handCardViews[handIndex]
										.setColorFilter(this.dimOverlayColor);
								this.handCardViews[handIndex].setEnabled(false);
							}
						} else {
							this.handCardViews[handIndex]
									.setColorFilter(this.dimOverlayColor);
							this.handCardViews[handIndex].setEnabled(false);
						}
					} else if (!hasTrumpCard) {
						this.handCardViews[handIndex].setColorFilter(this.clearColor);
						this.handCardViews[handIndex].setEnabled(true);
					} else if (this.handCards.get(handIndex).contains("K")) {
						if ((nextTrumpRank == 0)
								|| (Integer.parseInt(this.handCards.get(handIndex)
										.split("-")[1]) >= nextTrumpRank)) {
							this.handCardViews[handIndex]
									.setColorFilter(this.clearColor);
							this.handCardViews[handIndex].setEnabled(true);
						} else {
							this.handCardViews[handIndex]
									.setColorFilter(this.dimOverlayColor);
							this.handCardViews[handIndex].setEnabled(false);
						}
					} else if (nextTrumpRank == 0) {
						this.handCardViews[handIndex].setColorFilter(this.clearColor);
						this.handCardViews[handIndex].setEnabled(true);
					} else {
						this.handCardViews[handIndex].setColorFilter(this.dimOverlayColor);
						this.handCardViews[handIndex].setEnabled(false);
					}
				} catch (Exception localException1) {
					localException1.printStackTrace();
				}
			}
		}
	}

	/**
	 * After animDuration / 2, finds the winner, animates the collection, clears the trick and
	 * makes the winner the next leader. When the user's hand is empty, the score screen opens
	 * after animDuration + 300 ms. Otherwise the winner plays at once, and a bot's card still
	 * appears 1 s later, after the collection.
	 */
	private void resolveTrick() {
		try {
			uiHandler.postDelayed(new Runnable() {
				public void run() {
					int i = getTrickWinner();
					animateTrickToWinner(i);
					Logger.log(">>>>>>------------- total uttarcards  = "
							+ allThrownCards + ":::: winner is = "
							+ i + "------------------------------");
					allThrownCards.clear();
					leadingSuit = "N";
					trickLeader = i;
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

	/**
	 * Stops the current glow and hides the turn backgrounds; a glow must have been started before
	 * this is called.
	 */
	private void stopAnimations() {
		this.animation.stop();
		this.turnBgSeat4.setVisibility(View.INVISIBLE);
		this.turnBgSeat2.setVisibility(View.INVISIBLE);
		this.turnBgSeat3.setVisibility(View.INVISIBLE);
		this.turnBgSeat1.setVisibility(View.INVISIBLE);
	}

	/**
	 * Same as updateRightHandViews, for the left seat.
	 */
	private void updateLeftHandViews() {
		int i = 0;
		while (i < this.leftHandCards.length) {
			this.leftHandCards[i].setVisibility(View.GONE);
			++i;
		}
		i = 0;
		while (i < this.leftBotHand.size()) {
			for (int j = 0;; j++) {
				if (j >= this.allCardCodes.length) {
					++i;
					break;
				}
				if (!this.leftBotHand.get(i).contains(this.allCardCodes[j]))
					continue;
				if (this.leftBotHand.get(i).contains("K"))
					this.leftHandCards[i].setBackgroundResource(this.hukumImageIds[j]);
				else
					this.leftHandCards[i].setBackgroundResource(this.suitImageIds[j]);
				this.leftHandCards[i].setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Picks three different bot indexes from 0 to 25, drawing again on a clash, and sets their
	 * names and avatars, hidden until startDealAnimation. The user's picture is the stored avatar
	 * when no picture path is saved, otherwise the decoded file scaled to 256 x 256. A file that
	 * fails to decode leaves the image as it was.
	 */
	public void pickRandomBots(){
		leftBotIndex = random.nextInt(26); 
		leftBotName.setText("" + ScreenConfig.botNames[leftBotIndex]);
		leftBotImage.setBackgroundResource(ScreenConfig.botAvatars[leftBotIndex]);
		leftBotImage.setVisibility(View.INVISIBLE);
		
		topBotIndex = random.nextInt(26);
		while(topBotIndex == leftBotIndex)
			topBotIndex = random.nextInt(26);
		
		topBotName.setText("" + ScreenConfig.botNames[topBotIndex]);
		topBotImage.setBackgroundResource(ScreenConfig.botAvatars[topBotIndex]);
		topBotImage.setVisibility(View.INVISIBLE);
		
		rightBotIndex = random.nextInt(26);
		while(topBotIndex == rightBotIndex || rightBotIndex == leftBotIndex){
			rightBotIndex = random.nextInt(26);
		}
		
		rightBotName.setText("" + ScreenConfig.botNames[rightBotIndex]);
		rightBotImage.setBackgroundResource(ScreenConfig.botAvatars[rightBotIndex]);
		rightBotImage.setVisibility(View.INVISIBLE);
		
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
	
	/**
	 * Releases the image and background resources of every leaf view below localViewGroup, going
	 * through children last to first and recursing into groups. onDestroy calls it on boardLayout.
	 */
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

	/**
	 * True when the low four size bits of screenLayout equal 3 or 4; bindViews uses it for thicker
	 * progress borders.
	 */
	public boolean isTabletLayout() {
		return (0xF & getResources().getConfiguration().screenLayout) == 4
				|| (0xF & getResources().getConfiguration().screenLayout) == 3;
	}

	/**
	 * Back asks for confirmation instead of closing.
	 */
	public void onBackPressed() {

		showExitDialog(false);
		setControlsEnabled(true);
	}

	/**
	 * Every tapped view fades with clickAnim. Back opens the exit dialog, the chip button opens
	 * Store, the user's avatar opens Profile on the own profile, and the score button shows the
	 * score screen without recording a deal. Other registered views only fade.
	 */
	public void onClick(View localView) {
		localView.startAnimation(this.clickAnim);
		if (localView == this.backButton) {
			actionHelper.playButtonClick();
			showExitDialog(false);
			setControlsEnabled(true);
			return;
		} else if (localView == this.playButton) {
			screenMetrics.logEvent("PLAYING_ACTIVITY", "ONCLICK",
					"STORE");
			actionHelper.playButtonClick();
			startActivity(new Intent(getApplicationContext(), Store.class));
			overridePendingTransition(R.anim.activity_transition_in,
					R.anim.activity_transition_out);
			return;
		} else if (localView == this.bottomUserImage) {
			screenMetrics.logEvent("PLAYING_ACTIVITY", "ONCLICK",
					"BOTTOM_USER_IMAGE");
			actionHelper.playButtonClick();
			Intent localIntent = new Intent(getApplicationContext(),
					Profile.class);
			localIntent.putExtra("MyProfile", true);
			localIntent.putExtra("FromWhere", true);
			localIntent.putExtra("user", 0);
			startActivity(localIntent);
			overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
		} else if (localView == this.scoreButton) {
			screenMetrics.logEvent("PLAYING_ACTIVITY", "ONCLICK",
					"SCORE_SCREEN");
			actionHelper.playButtonClick();
			showScoreScreen(false, true);
		}
		
	}

	/**
	 * Builds the screen in a fixed order: layout, typeface (needed by applyTextSizesAndFonts),
	 * message handler unless a static one still exists, sound player, views, then the first deal
	 * and the bot picks. advanceDealRound needs the bound views, so it comes after bindViews.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		  setContentView(R.layout.playing_screen);
		  if (this.screenMetrics.launchCount != 0) {
		   int limit = screenMetrics.launchLimit;
		  }
		  this.typefaceHolder = new FontHelper(getApplicationContext());
		
		screenMetrics.inGame = true;
	
		// A handler left over from another instance is reused.
		if (uiHandler == null){
			createMessageHandler();
		}
		try {
			screenMetrics.logEvent("PLAY_ACTIVITY", "ONCREATE", "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		actionHelper = SoundPlayer.getInstance(getApplicationContext());
		getWindow().addFlags(128);
		bindViews();
		this.betText.setText("" + screenMetrics.bootValue);
		advanceDealRound();
		screenMetrics.chips  = PreferenceManager.getChips();
		pickRandomBots();
	}

	/**
	 * Cancels the countdown, clears the handler when the activity is not finishing, then releases
	 * view resources through recycleViews, which stops 8 s after destroyTime.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (roundTimer != null) {
			roundTimer.cancel();
			roundTimer = null;
		}
		if (uiHandler != null && !isFinishing()) {
			uiHandler.removeCallbacksAndMessages(null);
			uiHandler = null;
		}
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

	/**
	 * Sets isHandSorted, which onResume clears.
	 */
	protected void onPause() {
		super.onPause();
		isHandSorted = true;
	}

	/**
	 * Re-enables throw animations, gives uiHandler to screenMetrics.handler, refreshes the chip
	 * count, cancels notifications and reads the ScreenConfig singleton again.
	 */
	protected void onResume() {
		super.onResume();
		if (isHandSorted) {
			isHandSorted = false;
		}
		this.animationsEnabled = true;
		screenMetrics.handler = uiHandler;
		this.playButton.setText(""+PreferenceManager.formatChipCount(PreferenceManager.getChips()));
		
		try {
			((NotificationManager) getSystemService(NOTIFICATION_SERVICE))
					.cancelAll();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		screenMetrics = ScreenConfig.getInstance();
		this.playFrame.invalidate();
		this.boardLayout.invalidate();
	}

	public void reportFullyDrawn() {
		super.reportFullyDrawn();
	}

}
