package com.velnobex.callbreak;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.FontHelper;
import com.utils.Logger;
import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.utils.SoundPlayer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playing extends Activity implements View.OnClickListener {
    private boolean biddingDone;
    private FrameLayout boardLayout;
    private FrameLayout boardLayout2;
    private long animDuration;
    public boolean animationsEnabled;
    public boolean activityAlive;
    private TextView pointValueText;
    private ImageView backButton;

    private ImageView cardSlot02;
    private ImageView centerCardView;
    private ImageView bottomCard;
    private TextView bottomUserName;
    private ImageView bottomUserImage;
    private TextView bidLabelLeft;
    private TextView bidLabelTop;
    private TextView bidLabelBottom;
    private TextView bidLabelRight;
    private TextView actionLabelOne;
    private TextView actionLabelTwo;
    private TextView actionLabelThree;
    private TextView actionLabelFour;
    public int currentSeat;
    private ImageView dealCard1;
    private ImageView dealCard2;
    private ImageView dealCard3;
    private Button playButton;
    private Button scoreButton;
    private ScreenConfig screenMetrics;
    private FrameLayout overlayLayout;
    private ImageView[] handCardViews;
    private int[] cardXPositions;
    private ArrayList<String> handCards;
    private ArrayList<String> hand3;
    private ArrayList<String> trickCards;
    private ArrayList<String> allThrownCards;
    private String leadSuit2;

    private int bottomCardY;
    private int cardBaseY;
    private int cardTargetX;
    private int cardTargetY;
    private int flyStartX;
    private int seat4StartX;
    private int bringToFrontMode;

    private int roundNumber2;// current Round
    boolean cardDistributionStopped;
    private int betAmount;

    int bidTotal;
    int cardsDealt;
    int roundNumber;

    public final int maxPlayers;
    boolean[] bidPlaced;
    int bidsMade;

    boolean[] bidMade;
    int bidOfSeat1;
    int bidOfSeat2;
    int bidOfSeat3;
    int bidOfSeat4;
    int bidSeat2;
    int bidSeat3;
    int bidSeat4;
    // Used for round result calculation
    ArrayList<HashMap<String, BigDecimal>> result;

    int cardsPlayed;
    TextView[] bidTextViews;
    final String[] suitNames;

    final int suitImageIds[];
    final int altCardImageIds[];
    final int kingImageIds[];

    /**
     * @param cardColor
     * @param cardValue
     * @param lista
     * @return boolean
     * @category checking whether the list holds a card of the given color and value
     */

    private boolean containsCard(String cardColor, String cardValue,
                                 ArrayList<String> lista) {
        boolean test = false;
        for (int i = 0; i < lista.size(); i++) {
            if (lista.get(i).split("-")[0].contains(cardColor)
                    && lista.get(i).split("-")[1].contains(cardValue)) {
                test = true;
                Logger.log(".>>>>>>>>>>>>>  check card.....1");
                break;
            }

        }
        return test;
    }

    /**
     * @param lista
     * @return boolean
     * @category checking whether list contains a "K" card or not
     */
    private boolean hasKing(ArrayList<String> lista) {
        boolean test = false;
        try {
            for (int i = 0; i < lista.size(); i++) {
                if (lista.get(i).contains("K")) {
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
     * @param list1
     * @param kingrank
     * @return int
     * @category Find the first "K" card ranked above kingrank, 0 if none
     */
    private int findHigherKing(ArrayList<String> list1, int kingrank) {
        int modelvalue = 0;
        try {
            for (int y = 0; y < list1.size(); y++) {
                if (list1.get(y).contains("K")) {
                    String[] spades = list1.get(y).split("-");
                    int v1 = Integer.parseInt(spades[1]);
                    if (v1 > 0) {
                        if (kingrank < v1) {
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

    public static Handler uiHandler;
    private boolean cardConfirmed;
    private int bidA;
    private SoundPlayer actionHelper;

    FontHelper typefaceHolder;
    private boolean cardPickPending;

    private void markSuitCards(int anIndex) {


        for (int aIndex = 0; aIndex < suitNames.length; aIndex++) {
            if (handCards.get(anIndex).contains(suitNames[aIndex])) {

                String card = handCards.get(anIndex);
            }
        }
    }

    private void setBidText(final int seat, String content1) {

        TextView bidLabel;
        int bidS;
        if (seat == 2) {
            TextView actionLabel = actionLabelThree;
            bidLabel = bidLabelTop;
            bidS = bidSeat2;
        } else if (seat == 3) {
            TextView actionLabel = actionLabelOne;
            bidLabel = bidLabelRight;
            bidS = bidSeat3;
        } else if (seat == 4) {
            TextView actionLabel = actionLabelFour;
            bidLabel = bidLabelLeft;
            bidS = bidSeat4;
        } else if (seat == 1) {
            TextView actionLabel = actionLabelTwo;
            bidLabel = bidLabelBottom;
            bidS = bidsMade;
        } else {
            bidLabel = null;
            bidS = 0;
        }
        bidLabel.setText(content1 + " / " + bidS);
        animateTextScale(bidLabel);

    }

    private void animateCardPlay(final String cardName) {

        actionHelper.play();
        currentSeat = 3;
        clearHandList(3, hand3);
        if (centerCardView.getAnimation() != null) {
            centerCardView.clearAnimation();
        }

        centerCardView.setVisibility(View.GONE);

        for (int aIndex = 0; aIndex < suitNames.length; aIndex++) {
            if (cardName.contains(suitNames[aIndex])) {
                if (cardName.contains("K")) {

                    cardSlot02.setBackgroundResource(kingImageIds[aIndex]);
                    centerCardView.setImageResource(kingImageIds[aIndex]);

                } else {
                    cardSlot02.setBackgroundResource(suitImageIds[aIndex]);
                    centerCardView.setImageResource(suitImageIds[aIndex]);

                }

            }

        }
        float x = flyStartX - seat4StartX;

        float y = bidA - bottomCardY;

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
        boardLayout2.invalidate();
        cardSlot02.setVisibility(View.VISIBLE);
        if (animationsEnabled) {
            cardSlot02.startAnimation(loweranim);
        } else {
            cardSlot02.setVisibility(View.GONE);
            centerCardView.setVisibility(View.VISIBLE);
            boardLayout2.invalidate();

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
                    cardSlot02.setVisibility(View.GONE);
                    centerCardView.setVisibility(View.VISIBLE);
                    overlayLayout.bringToFront();
                    boardLayout2.invalidate();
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
        actionHelper.play();
        currentSeat = 1;
        cardConfirmed = true;
        ImageView cardPlay = handCardViews[cardIndex];
        cardPlay.setDrawingCacheEnabled(true);
        String cardName = handCards.get(cardIndex);
        allThrownCards.add(cardName);
        trickCards.add(cardName);
        int i = 0;
        for (i = 0; i < suitNames.length; i++) {
            if (cardName.contains(suitNames[i])) {
                if (leadSuit2.equals("N")) {
                    leadSuit2 = suitNames[i].split("-")[0];
                }
                break;
            }
        }
        // an unmatched card falls back to the first image
        if (i >= suitNames.length) {
            i = 0;
        }

        bottomCard.setVisibility(View.INVISIBLE);
        if (cardName.contains("K")) {
            cardPlay.setImageResource(kingImageIds[i]);
            bottomCard.setImageResource(kingImageIds[i]);

        } else {
            cardPlay.setImageResource(suitImageIds[i]);
            bottomCard.setImageResource(suitImageIds[i]);

        }
        bottomCard.setVisibility(View.GONE);
        float xStartTopLeft = cardTargetX - cardXPositions[cardIndex];
        float yStartTopLeft = cardTargetY - cardBaseY;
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

                boardLayout2.invalidate();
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

                    boardLayout2.invalidate();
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

    private void setControlsEnabled(boolean status) {

        backButton.setEnabled(status);
        playButton.setEnabled(status);
        bottomUserImage.setEnabled(status);
        dealCard2.setEnabled(status);
        dealCard1.setEnabled(status);
        dealCard3.setEnabled(status);
    }

    private void showScoreScreen(boolean isOnRoundEnd, boolean isAutoFromBtnClick) {
        Logger.log(">>>>>>>>>round no  = " + roundNumber2);
        BigDecimal total_user1 = BigDecimal.ZERO;
        BigDecimal total_user2 = BigDecimal.ZERO;
        BigDecimal total_user3 = BigDecimal.ZERO;
        BigDecimal total_user4 = BigDecimal.ZERO;
        if (isOnRoundEnd) {
            cardPickPending = true;
            stopAnimations();
            Logger.log(">>>>>   my bid  TotalMyBid= " + bidsMade + " cuurrent bid = " + bidOfSeat4);
            Logger.log(">>>>>   leftbid         = " + bidSeat2 + " cuurrent bid = " + bidOfSeat1);
            Logger.log(">>>>>   top bid             = " + bidSeat3 + " cuurrent bid = " + bidOfSeat2);
            Logger.log(">>>>>   right bid          = " + bidSeat4 + " cuurrent bid = " + bidOfSeat3);
            total_user1 = adjustScore(new BigDecimal(bidsMade), new BigDecimal(bidOfSeat4));
            total_user2 = adjustScore(new BigDecimal(bidSeat2), new BigDecimal(bidOfSeat1));
            total_user3 = adjustScore(new BigDecimal(bidSeat3), new BigDecimal(bidOfSeat2));
            total_user4 = adjustScore(new BigDecimal(bidSeat4), new BigDecimal(bidOfSeat3));

            if (total_user1.compareTo(total_user2) == 1 && total_user1.compareTo(total_user3) == 1 && total_user1.compareTo(total_user4) == 1) {
            }

            HashMap<String, BigDecimal> map = new HashMap<String, BigDecimal>();
            map.put("user1", total_user1);
            map.put("user2", total_user2);
            map.put("user3", total_user3);
            map.put("user4", total_user4);
            result.add(map);

        }

        Logger.log(">>>>   my score = " + total_user1 + " leftscore = " + total_user2 + " topscore = " + total_user3 + " rightscore = " + total_user4);

        JSONObject iuser = new JSONObject();
        JSONObject k;
        try {
            k = new JSONObject();
            k.put("pp", PreferenceManager.getAvatarImage());
            k.put("un", bottomUserName.getText().toString());
            k.put("chips", 1);
            iuser.put("s1", k);
            JSONObject k0 = new JSONObject();
            k0.put("pp", bidTotal);
            k0.put("un", ScreenConfig.botNames[bidTotal]);
            k0.put("chips", 1);
            iuser.put("s2", k0);
            JSONObject k1 = new JSONObject();
            k1.put("pp", cardsDealt);
            k1.put("un", ScreenConfig.botNames[cardsDealt]);
            k1.put("chips", 1);
            iuser.put("s3", k1);
            JSONObject k2 = new JSONObject();
            k2.put("pp", roundNumber);
            k2.put("un", ScreenConfig.botNames[roundNumber]);
            k2.put("chips", 1);
            iuser.put("s4", k2);

        } catch (JSONException e) {
            Logger.log("_SCORE_SCREEN : exception in setting user");


        }
        JSONArray iresult = new JSONArray();
        Logger.log("_JSONDATA_G : result size : " + result.size());
        BigDecimal tempTotal = BigDecimal.ZERO;
        double[] totalInt = new double[4];
        for (int i = 0; i < result.size(); i++) {
            try {
                HashMap<String, BigDecimal> tempTable = result.get(i);
                JSONObject tempResult = new JSONObject();
                for (int j = 0; j < tempTable.size(); j++) {
                    JSONObject eachResult = new JSONObject();
                    eachResult.put("rtotal", tempTable.get("user" + (j + 1)));
                    tempTotal = BigDecimal.ZERO;
                    for (int k3 = 0; k3 <= i; k3++) {
                        tempTotal = tempTotal.add(result.get(k3).get("user" + (j + 1)));
                    }
                    eachResult.put("total", tempTotal);
                    if (roundNumber2 == 5) {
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

        Intent intent = new Intent(this, WinnerSolo.class);
        intent.putExtra("isFromButton", isFromBtn);


        try {
            JSONObject data2 = new JSONObject();
            data2.put("user", iuser);
            data2.put("result", iresult);
            if (isOnRoundEnd && roundNumber2 >= 5) {
                JSONArray inew = new JSONArray();
                double[] iNewScore = new double[4];
                for (int k3 = 0; k3 < totalInt.length; k3++) {
                    iNewScore[k3] = totalInt[k3];
                }
                Arrays.sort(totalInt);
                double[] i5 = new double[4];

                for (int k3 = 0; k3 < totalInt.length; k3++) {
                    i5[k3] = totalInt[k3];
                }
                ArrayList<Integer> iranks = new ArrayList<Integer>();
                int winner = 0;
                for (int h = 0; h < totalInt.length; h++) {

                    if (iNewScore[h] == i5[3]) {
                        Logger.log(">>>>   h = " + h);
                        winner = h + 1;
                        iranks.add(winner);
                    }
                }
                Logger.log(">>>>victory" + iranks.toString());

                for (int g = 0; g < iranks.size(); g++) {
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
        intent.putExtra("boot", String.valueOf(betAmount * 4));
        intent.putExtra("points", pointValueText.getText().toString());

        intent.putExtra("data", String.valueOf(data));
        intent.putExtra("IsRoundEnd", cardPickPending);
        Logger.log("_JSONDATA_G : " + data.toString());
        Logger.log("GGGGGGGGG Start Score Screen ");
        startActivity(intent);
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
                for (int k = 0; k < suitNames.length && u <= handCardViews.length; k++) {
                    if (handCards.get(u).contains(suitNames[k])) {
                        try {
                            handCardViews[u].setImageResource(suitImageIds[k]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            for (int u = 0; u < handCards.size(); u++) {
                for (int k = 0; k < suitNames.length; k++) {

                    if (handCards.get(u).contains("K")) {
                        if (u <= handCardViews.length) {
                            if (handCards.get(u).contains(suitNames[k])) {
                                try {
                                    handCardViews[u].setImageResource(kingImageIds[k]);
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
    private boolean hasLeadSuit(ArrayList<String> list) {
        boolean found = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(leadSuit2)) {
                found = true;
                break;
            }
        }
        return found;
    }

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

    private int findWinnerSeat(String lead_suit) {
        int userWhoFlies = 1;
        Logger.log(">>>>>> uttarcards = " + allThrownCards);
        ArrayList<String> cardsList = new ArrayList<String>();
        for (int g = 0; g < allThrownCards.size(); g++) {
            if (allThrownCards.get(g).contains(lead_suit)) {
                cardsList.add(allThrownCards.get(g));
            }
        }
        String handwin = "N";

        int maxValue = parseCardValue(cardsList.get(0));

        for (int d = 0; d < cardsList.size(); d++) {
            if (parseCardValue(cardsList.get(d)) >= maxValue) {
                handwin = cardsList.get(d);
                maxValue = parseCardValue(cardsList.get(d));
            }
        }
        Logger.log("WWWWWW WINNING CARD:: " + handwin);
        if (bringToFrontMode == 1) {
            if (allThrownCards.get(3).equals(handwin)) {

                userWhoFlies = 4;
            } else if (allThrownCards.get(2).equals(handwin)) {
                userWhoFlies = 3;

            } else if (allThrownCards.get(1).equals(handwin)) {
                userWhoFlies = 2;

            } else if (allThrownCards.get(0).equals(handwin)) {
                userWhoFlies = 1;

            }
        } else if (bringToFrontMode == 2) {
            if (allThrownCards.get(3).equals(handwin)) {

                userWhoFlies = 1;
            } else if (allThrownCards.get(2).equals(handwin)) {
                userWhoFlies = 4;

            } else if (allThrownCards.get(1).equals(handwin)) {
                userWhoFlies = 3;

            } else if (allThrownCards.get(0).equals(handwin)) {
                userWhoFlies = 2;

            }

        } else if (bringToFrontMode == 3) {
            if (allThrownCards.get(3).equals(handwin)) {
                userWhoFlies = 2;


            } else if (allThrownCards.get(2).equals(handwin)) {
                userWhoFlies = 1;

            } else if (allThrownCards.get(1).equals(handwin)) {
                userWhoFlies = 4;

            } else if (allThrownCards.get(0).equals(handwin)) {

                userWhoFlies = 3;
            }
        } else if (bringToFrontMode == 4) {

            if (allThrownCards.get(3).equals(handwin)) {
                userWhoFlies = 3;


            } else if (allThrownCards.get(2).equals(handwin)) {
                userWhoFlies = 2;

            } else if (allThrownCards.get(1).equals(handwin)) {
                userWhoFlies = 1;

            } else if (allThrownCards.get(0).equals(handwin)) {

                userWhoFlies = 4;
            }
        }

        return userWhoFlies;
    }

}
