package com.velnobex.callbreak;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.utils.PreferenceManager;
import com.utils.SquareProgressView;
import com.utils.Logger;
import com.utils.SoundPlayer;
import java.util.ArrayList;
import java.util.Random;

public class Playing extends Activity implements View.OnClickListener {

    public static Handler uiHandler;

    private FrameLayout chipsFrame;
    private ImageView chipsBuyIcon;
    private ImageView topCard;
    private ImageView rightCard;
    private ImageView leftCard;
    private ImageView bottomCard;
    private ImageView topCardTop;
    private ImageView leftCardLeft;
    private ImageView rightCardRight;
    private ImageView middleCard;
    private ImageView middleCard2;
    private ImageView leftAnimCard;
    private ImageView topAnimCard;
    private ImageView rightAnimCard;
    private ImageView bottomAnimCard;
    private ImageView topCardTurn;
    private ImageView leftCardTurn;
    private ImageView rightCardTurn;
    private ImageView bottomCardTurn;
    private ImageView topCardHide;
    private ImageView leftCardHide;
    private ImageView rightCardHide;
    private ImageView bottomCardHide;
    private ImageView rightUserTurnBg;
    private ImageView bottomUserTurnBg;
    private FrameLayout boardLayout;
    private FrameLayout playingFrame;
    private ImageView backButton;
    private Button scoreButton;
    private Button chipButton;
    private TextView rightUserBids;
    private TextView leftUserBids;
    private TextView topUserBids;
    private TextView bottomUserBids;
    private ImageView bottomUserBootAmount;
    private ImageView topUserBootAmount;
    private ImageView leftUserBootAmount;
    private ImageView rightUserBootAmount;
    private LinearLayout bootValueFrame;
    private TextView privateLabel;
    private TextView maintenanceText;
    private TextView soundText;
    private TextView vibrateText;
    private CheckBox soundCheck;
    private CheckBox vibrateCheck;
    private TextView bootValueText;
    private TextView bootValueTextTitle;
    private TextView labelCol;
    private ImageView betAmountChip;
    private TextView pointValueText;
    private TextView pointValueTextTitle;
    private ImageView topUserTurnBg;
    private ImageView leftUserTurnBg;
    private RelativeLayout rightUserFrame;
    private RelativeLayout bottomUserFrame;
    private RelativeLayout topUserFrame;
    private RelativeLayout leftUserFrame;
    private ImageView rightUserDealer;
    private ImageView topUserDealer;
    private ImageView leftUserDealer;
    private ImageView bottomUserDealer;
    private ImageView topUserImage;
    private ImageView leftUserImage;
    private ImageView rightUserImage;
    private ImageView bottomUserImage;
    private ProgressBar topPicLoader;
    private ProgressBar leftPicLoader;
    private ProgressBar rightPicLoader;
    private ProgressBar bottomPicLoader;
    private TextView bottomUserName;
    private TextView topUserName;
    private TextView leftUserName;
    private TextView rightUserName;
    private SquareProgressView rightUserProgress;
    private SquareProgressView topUserProgress;
    private SquareProgressView bottomUserProgress;
    private SquareProgressView leftUserProgress;
    private LinearLayout roundLayout;
    private TextView messageText;
    private TextView watchModeText;
    private LinearLayout topUserCardsLayout;
    private LinearLayout leftUserCardsLayout;
    private LinearLayout rightUserCardsLayout;
    private FrameLayout bidSelectionPopup;
    private Button[] bidButtons;
    private TextView bidSelectedTopText;
    private TextView bidSelectedBottomText;
    private TextView bidSelectedLeftText;
    private TextView bidSelectedRightText;
    private Animation slideInRightAnim;
    private Animation slideInLeftAnim;
    private SoundPlayer soundPlayer;
    private Animation profileScaleAnim;
    private FrameLayout tableInfoFrame;
    private Button skipButton;
    LinearLayout leftCardsLayout;
    LinearLayout rightCardsLayout;
    LinearLayout topCardsLayout;
    final String[] suitNames;
    final int[] suitImageIds;
    boolean isPaused;
    int animationEndCount;
    boolean autoPlayNext;
    Random random;
    boolean cardDistributionStopped;
    int bidsMade;
    int roundCount;
    private ImageView[] handCardViews;
    private ImageView[] coinViews;
    private ArrayList<String> deckCards;
    private ArrayList<String> leftHand;
    private ArrayList<String> topHand;
    private ArrayList<String> rightHand;
    private ArrayList<String> myCards;
    private View.OnTouchListener cardTouchListener;
    private View.OnClickListener cardClickListener;
    private int currentTurn;
    private int bidCount;

    private AlphaAnimation clickAnim;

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

                if (leftHand.size() < 13) {
                    Logger.debug("Card user Left::: " + deckCards.get(i));
                    leftHand.add(deckCards.get(i));
                } else if (rightHand.size() < 13) {
                    Logger.debug("Card user Right::: " + deckCards.get(i));
                    rightHand.add(deckCards.get(i));
                } else if (topHand.size() < 13) {
                    Logger.debug("Card user Top::: " + deckCards.get(i));
                    topHand.add(deckCards.get(i));
                }
            }
        }
    }


    // Like distributeCardsFixed, but with a random number of high cards for the user.
    private void distributeCardsRandom() {
        Logger.debug("Card Easy:::");
        int cardsRankToGive = 12;
        Random random = new Random();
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

                if (leftHand.size() < 13) {
                    Logger.debug("Card user Left::: " + deckCards.get(i));
                    leftHand.add(deckCards.get(i));
                } else if (rightHand.size() < 13) {
                    Logger.debug("Card user Right::: " + deckCards.get(i));
                    rightHand.add(deckCards.get(i));
                } else if (topHand.size() < 13) {
                    Logger.debug("Card user Top::: " + deckCards.get(i));
                    topHand.add(deckCards.get(i));
                }
            }
        }

    }

    private void sortHandCards() {

        leftHand = sortHand(leftHand);
        topHand = sortHand(topHand);
        rightHand = sortHand(rightHand);
    }

    private void refreshMainFrame() {
        boardLayout.invalidate();
    }

    private void bindViews() {
        leftCardsLayout = (LinearLayout) findViewById(R.id.leftCards);
        rightCardsLayout = (LinearLayout) findViewById(R.id.rightCards);
        topCardsLayout = (LinearLayout) findViewById(R.id.topCards);
        roundLayout = (LinearLayout) findViewById(R.id.roundLinear);

        tableInfoFrame = (FrameLayout) findViewById(R.id.table_info_frame);

        boardLayout = (FrameLayout) findViewById(R.id.main_frame);

        playingFrame = (FrameLayout) findViewById(R.id.playing_frame);

        topCard = (ImageView) findViewById(R.id.top_card);
        rightCard = (ImageView) findViewById(R.id.right_card);
        leftCard = (ImageView) findViewById(R.id.left_card);
        bottomCard = (ImageView) findViewById(R.id.bottom_card);
        middleCard = (ImageView) findViewById(R.id.middle_card);
        middleCard2 = (ImageView) findViewById(R.id.middle_card2);
        leftAnimCard = (ImageView) findViewById(R.id.left_anim_card);
        topAnimCard = (ImageView) findViewById(R.id.top_anim_card);
        rightAnimCard = (ImageView) findViewById(R.id.right_anim_card);
        bottomAnimCard = (ImageView) findViewById(R.id.bottom_anim_card);

        topCardTop = (ImageView) findViewById(R.id.top_card_top);
        rightCardRight = (ImageView) findViewById(R.id.right_card_right);
        leftCardLeft = (ImageView) findViewById(R.id.left_card_left);
        topCardTurn = (ImageView) findViewById(R.id.top_card_turn);
        leftCardTurn = (ImageView) findViewById(R.id.left_card_turn);
        rightCardTurn = (ImageView) findViewById(R.id.right_card_turn);
        bottomCardTurn = (ImageView) findViewById(R.id.bottom_card_turn);

        topCardHide = (ImageView) findViewById(R.id.top_card_hide);
        leftCardHide = (ImageView) findViewById(R.id.left_card_hide);
        rightCardHide = (ImageView) findViewById(R.id.right_card_hide);
        bottomCardHide = (ImageView) findViewById(R.id.bottom_card_hide);
        bootValueFrame = (LinearLayout) findViewById(R.id.boot_value_frame);
        bootValueText = (TextView) findViewById(R.id.boot_value_text);
        bootValueTextTitle = (TextView) findViewById(R.id.boot_value_text_title);
        labelCol = (TextView) findViewById(R.id.lable_col);
        betAmountChip = (ImageView) findViewById(R.id.bet_amount_chip);
        pointValueText = (TextView) findViewById(R.id.point_value_text);
        pointValueTextTitle = (TextView) findViewById(R.id.point_value_text_title);

        topUserDealer = (ImageView) findViewById(R.id.top_user_dealer);
        leftUserDealer = (ImageView) findViewById(R.id.left_user_dealer);
        rightUserDealer = (ImageView) findViewById(R.id.right_user_dealer);
        bottomUserDealer = (ImageView) findViewById(R.id.bottom_user_dealer);

        topUserDealer.setVisibility(View.INVISIBLE);
        leftUserDealer.setVisibility(View.INVISIBLE);
        rightUserDealer.setVisibility(View.INVISIBLE);
        bottomUserDealer.setVisibility(View.INVISIBLE);

        bootValueFrame.setVisibility(View.VISIBLE);

        topCardHide.setBackgroundResource(R.drawable.back_card);
        leftCardHide.setBackgroundResource(R.drawable.back_card);
        rightCardHide.setBackgroundResource(R.drawable.back_card);
        bottomCardHide.setBackgroundResource(R.drawable.back_card);

        middleCard.setVisibility(View.GONE);
        middleCard2.setVisibility(View.GONE);
        topAnimCard.setVisibility(View.GONE);
        leftAnimCard.setVisibility(View.GONE);
        rightAnimCard.setVisibility(View.GONE);
        bottomAnimCard.setVisibility(View.GONE);
        rightCardHide.setVisibility(View.GONE);
        bottomCardHide.setVisibility(View.GONE);
        leftCardHide.setVisibility(View.GONE);

        soundText = (TextView) findViewById(R.id.sound_text);
        vibrateText = (TextView) findViewById(R.id.vibrate_text);
        soundCheck = (CheckBox) findViewById(R.id.sound_check);
        vibrateCheck = (CheckBox) findViewById(R.id.vibrate_check);

        for (int i = 0; i < handCardViews.length; i++) {
            handCardViews[i] = (ImageView) findViewById(getResources().getIdentifier("my_card_" + (i + 1), "id",
                    getPackageName()));
        }

        bottomUserTurnBg = (ImageView) findViewById(R.id.bottom_user_turn_bg);

        bottomUserFrame = (RelativeLayout) findViewById(R.id.bottom_user_frame);
        bottomUserImage = (ImageView) findViewById(R.id.bottom_user_image);
        bottomPicLoader = (ProgressBar) findViewById(R.id.bottom_pic_loader);
        bottomUserName = (TextView) findViewById(R.id.bottom_user_name);
        bottomUserProgress = (SquareProgressView) findViewById(R.id.bottom_user_prgoress);
        bottomUserBootAmount = (ImageView) findViewById(R.id.bottom_user_boot_amount);
        bottomUserBids = (TextView) findViewById(R.id.bottom_user_bids);

        topUserTurnBg = (ImageView) findViewById(R.id.top_user_turn_bg);
        topUserFrame = (RelativeLayout) findViewById(R.id.top_user_frame);
        topUserImage = (ImageView) findViewById(R.id.top_user_image);
        topPicLoader = (ProgressBar) findViewById(R.id.top_pic_loader);
        topUserName = (TextView) findViewById(R.id.top_user_name);
        topUserProgress = (SquareProgressView) findViewById(R.id.top_user_progress);
        topUserBootAmount = (ImageView) findViewById(R.id.top_user_boot_amount);

        leftUserTurnBg = (ImageView) findViewById(R.id.left_user_turn_bg);
        leftUserFrame = (RelativeLayout) findViewById(R.id.left_user_frame);
        leftUserImage = (ImageView) findViewById(R.id.left_user_image);
        leftPicLoader = (ProgressBar) findViewById(R.id.left_pic_loader);
        leftUserName = (TextView) findViewById(R.id.left_user_name);
        leftUserProgress = (SquareProgressView) findViewById(R.id.left_user_progress);
        leftUserBootAmount = (ImageView) findViewById(R.id.left_user_boot_amount);

        rightUserTurnBg = (ImageView) findViewById(R.id.right_user_turn_bg);
        rightUserFrame = (RelativeLayout) findViewById(R.id.right_user_frame);
        rightUserImage = (ImageView) findViewById(R.id.right_user_image);
        rightPicLoader = (ProgressBar) findViewById(R.id.right_pic_loader);
        rightUserName = (TextView) findViewById(R.id.right_user_name);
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

        rightUserBids = (TextView) findViewById(R.id.right_user_bids);
        leftUserBids = (TextView) findViewById(R.id.left_user_bids);
        topUserBids = (TextView) findViewById(R.id.top_user_bids);
        rightUserBids.setText("");
        leftUserBids.setText("");
        topUserBids.setText("");
        rightUserBootAmount = (ImageView) findViewById(R.id.right_user_boot_amount);

        bottomUserBids.setText("fgfg");
        leftUserBids.setText("sdff");
        rightUserBids.setText("dff");
        topUserBids.setText("dfsf");

        bottomUserFrame.setVisibility(View.VISIBLE);
        topUserFrame.setVisibility(View.VISIBLE);

        leftUserFrame.setVisibility(View.VISIBLE);
        rightUserFrame.setVisibility(View.VISIBLE);

        maintenanceText = (TextView) findViewById(R.id.maintenance_text);
        maintenanceText.setVisibility(View.GONE);
        leftUserCardsLayout = (LinearLayout) findViewById(R.id.left_user_card_linear);
        topUserCardsLayout = (LinearLayout) findViewById(R.id.top_user_card_linear);
        rightUserCardsLayout = (LinearLayout) findViewById(R.id.right_user_card_linear);
        chipsFrame = (FrameLayout) findViewById(R.id.chips_frame);
        chipsBuyIcon = (ImageView) findViewById(R.id.chips_icon_buy);
        backButton = (ImageView) findViewById(R.id.back_btn);
        chipButton = (Button) findViewById(R.id.chip_btn);
        scoreButton = (Button) findViewById(R.id.score_button);
        scoreButton.setEnabled(true);
        privateLabel = (TextView) findViewById(R.id.private_lable);
        skipButton = (Button) findViewById(R.id.skip);
        messageText = (TextView) findViewById(R.id.message_text);
        watchModeText = (TextView) findViewById(R.id.watch_mode_text);
        watchModeText.setVisibility(View.GONE);
        messageText.setVisibility(View.GONE);


        bidSelectedTopText = (TextView) findViewById(R.id.txtBidSelectedTop);
        bidSelectedBottomText = (TextView) findViewById(R.id.txtBidSelectedBottom);
        bidSelectedLeftText = (TextView) findViewById(R.id.txtBidSelectedLeft);
        bidSelectedRightText = (TextView) findViewById(R.id.txtBidSelectedRight);

        bidSelectionPopup = (FrameLayout) findViewById(R.id.bid_selection_popup);
        bidButtons = new Button[13];

        for (int i = 0; i < bidButtons.length; i++) {
            bidButtons[i] = (Button) findViewById(getResources().getIdentifier("btnBid" + (i + 1), "id",
                    getPackageName()));

            bidButtons[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (tableInfoFrame.getVisibility() == View.VISIBLE)
                        return;
                    v.startAnimation(clickAnim);
                    soundPlayer.playClick();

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
                            if (bidCount < 4) {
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

        topUserName.setText("CallBreak");
        rightUserName.setText("CrazyTwo");
        leftUserName.setText("Pop Bubble");

        bottomUserBootAmount.setVisibility(View.INVISIBLE);
        topUserBootAmount.setVisibility(View.INVISIBLE);
        leftUserBootAmount.setVisibility(View.INVISIBLE);
        rightUserBootAmount.setVisibility(View.INVISIBLE);
        playingFrame.setVisibility(View.GONE);
        bidSelectedTopText.setVisibility(View.INVISIBLE);
        bidSelectedBottomText.setVisibility(View.INVISIBLE);
        bidSelectedLeftText.setVisibility(View.INVISIBLE);
        bidSelectedRightText.setVisibility(View.INVISIBLE);

        backButton.setOnClickListener(this);
        chipButton.setOnClickListener(this);
        scoreButton.setOnClickListener(this);
        bottomUserImage.setOnClickListener(this);
        leftUserImage.setOnClickListener(this);
        topUserImage.setOnClickListener(this);
        rightUserImage.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        bidSelectedTopText.setOnClickListener(this);
        bidSelectedLeftText.setOnClickListener(this);
        bidSelectedBottomText.setOnClickListener(this);
        bidSelectedRightText.setOnClickListener(this);

        for (int i = 0; i < handCardViews.length; i++) {
            handCardViews[i].setOnClickListener(cardClickListener);
            handCardViews[i].setOnTouchListener(cardTouchListener);
        }

        chipButton.setText("" + PreferenceManager.formatAmount(PreferenceManager.getChips()));
        bidSelectionPopup.setVisibility(View.GONE);
        setControlsEnabled(true);
    }
}
