package com.velnobex.callbreak;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.utils.Logger;
import com.utils.ScreenConfig;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class Playing extends Activity implements View.OnClickListener {
    public static Handler uiHandler;
    AnimationDrawable animation;
    private ImageView bidIconOne;
    private ImageView bidIconSeat1;
    private ImageView bottomUserBootAmount;
    private ImageView handImageB;
    private ImageView handImageC;
    private ImageView handImageD;
    private LinearLayout bidLayout;
    private ImageView bidIconSeat3;
    private ImageView bidIconSeat2;
    private ImageView bidPanelIconOne;
    private ImageView bidPanelIconTwo;
    private ImageView bidPanelIconThree;
    private ImageView bidPanelIconFour;
    public final int maxPlayers;
    public final int cardsPerPlayer;
    final int[] suitImageIds;
    boolean[] cardSelected;
    boolean[] isPassed;
    boolean[] bidMade;
    boolean[] bidPlaced;
    boolean isNewRound;
    ArrayList<HashMap<String, BigDecimal>> scoreHistory;
    int bidCount;
    int roundCount;
    private ImageView[] handCardViews;
    private ArrayList<String> trickCards;
    private ArrayList<String> allThrownCards;
    private boolean biddingDone;
    private String leadSuit2;
    private ScreenConfig screenMetrics;
    private boolean cardPickPending;
    private long lastActionTime;

    private String chooseCard(int seat, ArrayList<String> list) {
        String bestCard;
        ArrayList<String> throwCards = new ArrayList<>();
        if (!isNewRound) {
            initSeatCards();
            ArrayList<String> sorted = sortHand(list);
            if (leadSuit2.equals("N")) {
                Logger.log(">>>>>>>!~~~~~~~~~~here robot taking first turn taking.~~~~~~~~~~~~~");
                boolean sBid = isSuitInBid(seat, "S");
                boolean fBid = isSuitInBid(seat, "F");
                boolean lBid = isSuitInBid(seat, "L");
                boolean kBid = isSuitInBid(seat, "K");
                // S, L and F are passed over while their flag is set and the K flag is not
                String card = findCardWithRank14("K", sorted);
                if (card == null) {
                    card = findCardWithRank14("S", sorted);
                    if (sBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findCardWithRank14("L", sorted);
                    if (lBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findCardWithRank14("F", sorted);
                    if (fBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("K", sorted);
                }
                if (card == null) {
                    card = findHighCard("S", sorted);
                    if (sBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("L", sorted);
                    if (lBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("F", sorted);
                    if (fBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) throwCards = sorted;
                else throwCards.add(card);
            } else {
                int topOfSuit = 0;
                int topKing = 0;
                if (allThrownCards.size() > 0) {
                    String firstThrown = allThrownCards.get(0);
                    try {
                        for (int u = 0; u < allThrownCards.size(); u++) {
                            if (allThrownCards.get(u).contains(leadSuit2) || allThrownCards.get(u).contains("K")) {
                                int cardNum = Integer.valueOf(allThrownCards.get(u).split("-")[1]);
                                if (allThrownCards.get(u).contains(leadSuit2)) {
                                    if (cardNum > topOfSuit) topOfSuit = cardNum;
                                } else {
                                    if (cardNum > topKing) topKing = cardNum;
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                int userHighCard = findBidAbove(sorted, topOfSuit);
                int topKingCard = findHigherKing(sorted, topKing);
                final boolean hasAceCard = hasKing(sorted);
                final boolean hasSuitCard = containsLeadSuit(sorted);
                for (int i = 0; i < sorted.size(); i++) {
                    if (hasSuitCard) {
                        try {
                            if (allThrownCards.size() == 4 && indexOfFirstBelow(sorted, leadSuit2, topOfSuit) > 0 && topKingCard != 0)
                                throwCards.add(sorted.get(indexOfFirstBelow(sorted, leadSuit2, topOfSuit)));
                            else if (sorted.get(i).contains(leadSuit2))
                                throwCards.add(Integer.parseInt(sorted.get(i).split("-")[1]) >= userHighCard && topKing <= 0
                                        ? sorted.get(i) : sorted.get(indexOfHighestBid(sorted, leadSuit2)));
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        if (!hasAceCard) {
                            String card = lowestCard(sorted);
                            Logger.log(">>>>>>  halaku card  = " + card);
                            throwCards.add(card);
                            continue;
                        }
                        try {
                            if (sorted.get(i).contains("K")) {
                                if (topKingCard == 0 || Integer.parseInt(sorted.get(i).split("-")[1]) >= topKingCard) {
                                    throwCards.add(sorted.get(i));
                                }
                            } else if (topKingCard == 0) {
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
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray mykapat===" + Arrays.toString(cardSelected));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray leftKapat===" + Arrays.toString(isPassed));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray topKapat===" + Arrays.toString(bidMade));
            Logger.log(">>>>>>>!~~~~~~~~~~boolean kapat aarray rightKapat===" + Arrays.toString(bidPlaced));
            if (leadSuit2.equals("N")) {
                Logger.log(">>>>>>>!~~~~~~~~~~here robot taking first turn taking.~~~~~~~~~~~~~");
                boolean sBid = isSuitInBid(seat, "S");
                boolean fBid = isSuitInBid(seat, "F");
                boolean lBid = isSuitInBid(seat, "L");
                boolean kBid = isSuitInBid(seat, "K");
                // S, L and F are passed over while their flag is set and the K flag is not
                String card = findCardWithRank14("K", sorted);
                if (card == null) {
                    card = findCardWithRank14("S", sorted);
                    if (sBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findCardWithRank14("L", sorted);
                    if (lBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findCardWithRank14("F", sorted);
                    if (fBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("K", sorted);
                }
                if (card == null) {
                    card = findHighCard("S", sorted);
                    if (sBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("L", sorted);
                    if (lBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) {
                    card = findHighCard("F", sorted);
                    if (fBid && !kBid) {
                        Logger.log(">>>>>>>!~~~~~~~~~~akko ny....bcoz..someone is kapt~~~~~~~~~~~~~");
                        card = null;
                    }
                }
                if (card == null) throwCards = sorted;
                else throwCards.add(card);
            } else {
                int topOfSuit = 0;
                int topKing = 0;
                if (allThrownCards.size() > 0) {
                    String firstThrown = allThrownCards.get(0);
                    try {
                        for (int u = 0; u < allThrownCards.size(); u++) {
                            if (allThrownCards.get(u).contains(leadSuit2) || allThrownCards.get(u).contains("K")) {
                                int cardNum = Integer.valueOf(allThrownCards.get(u).split("-")[1]);
                                if (allThrownCards.get(u).contains(leadSuit2)) {
                                    if (cardNum > topOfSuit) topOfSuit = cardNum;
                                } else {
                                    if (cardNum > topKing) topKing = cardNum;
                                }
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                int userHighCard = findHighestBelow(sorted, topOfSuit);
                int topKingCard = findHigherKing(sorted, topKing);
                final boolean hasAceCard = hasKing(sorted);
                final boolean hasSuitCard = containsLeadSuit(sorted);
                Logger.log(">>>>>>>....userHighCard = " + userHighCard + " :::userHighSupremeCard " + topKingCard + " ::haveSupremeCard " + hasAceCard + "::hasSameColor  " + hasSuitCard + "  ");
                for (int i = 0; i < sorted.size(); i++) {
                    if (hasSuitCard) {
                        try {
                            String aboveCard = sorted.get(indexOfCardAbove(sorted, leadSuit2, topOfSuit));
                            if (aboveCard.contains(leadSuit2)
                                    && allThrownCards.size() == 3 &&
                                    Integer.parseInt(aboveCard.split("-")[1]) > topOfSuit &&
                                    (topKing <= 0 || leadSuit2.equals("K"))) {
                                System.out.println(">>>>>>_Throw higher than this..." + sorted.get(indexOfCardAbove(sorted, leadSuit2, topOfSuit)));
                                throwCards.add(sorted.get(indexOfCardAbove(sorted, leadSuit2, topOfSuit)));
                            } else {
                                String aceCard = findCardWithRank14(leadSuit2, sorted);
                                if (aceCard != null &&
                                        !(hasKing(allThrownCards) && !leadSuit2.equals("K"))) {
                                    System.out.println(">>>>>>_Throw ace..." + aceCard);
                                    throwCards.add(aceCard);
                                } else if (sorted.get(i).contains(leadSuit2)) {
                                    Logger.log(">>>>>>>....All uttar cards = " + trickCards);
                                    Logger.log(">>>>>>>....userHighCard = " + userHighCard);
                                    // true when every higher card of the lead suit is already in trickCards
                                    boolean takeit = true;
                                    for (int k = userHighCard + 1; k <= 14; k++) {
                                        Logger.debug(">>>>> higher cards::::" + leadSuit2 + "-" + k + "-1");
                                        if (!trickCards.contains(leadSuit2 + "-" + k + "-1")) {
                                            takeit = false;
                                            break;
                                        }
                                    }
                                    Logger.log(">>>>>>>....Conditions to throw card = " + takeit);
                                    if ((topKing <= 0 || leadSuit2.equals("K")) &&
                                            takeit && userHighCard > topOfSuit) {
                                        Logger.log(">>>>>>>....current color UserCardsArray.get(i) = " + findCard(leadSuit2, "" + userHighCard, sorted));
                                        throwCards.clear();
                                        throwCards.add(findCard(leadSuit2, "" + userHighCard, sorted));
                                        break;
                                    } else {
                                        userHighCard = findBidAbove(sorted, topOfSuit);
                                        Logger.log(">>>>>>>....highcards0000 = " + topOfSuit + "::::" + userHighCard);
                                        Logger.log(">>>>>>>....highcards1111 = " + sorted.get(i).split("-")[1] + ":::" + topKing);
                                        if (Integer.parseInt(sorted.get(i).split("-")[1]) >= userHighCard &&
                                                (topKing <= 0 || leadSuit2.equals("K"))
                                                && userHighCard > topOfSuit) {
                                            Logger.log(">>>>>>>....current color UserCardsArray.get(i) = " + sorted.get(i));
                                            throwCards.clear();
                                            throwCards.add(sorted.get(i));
                                            break;
                                        } else {
                                            Logger.log(">>>>>>>....Lowest card to throw = " + findLowestCard(sorted, leadSuit2));
                                            throwCards.add(findLowestCard(sorted, leadSuit2));
                                        }
                                    }
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        if (!hasAceCard) {
                            String card = lowestCard(sorted);
                            Logger.log(">>>>>>  halaku card  = " + card);
                            throwCards.add(card);
                            continue;
                        }
                        try {
                            if (sorted.get(i).contains("K")) {
                                if (topKingCard == 0 || Integer.parseInt(sorted.get(i).split("-")[1]) >= topKingCard) {
                                    throwCards.add(sorted.get(i));
                                }
                            } else if (topKingCard == 0) {
                                throwCards.add(sorted.get(i));
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            Logger.log(">>>>> throwableCard = " + throwCards);
            if (allThrownCards.size() != 3) {
                try {
                    if (containsCard(leadSuit2, "14", throwCards)) {
                        String card = findCard(leadSuit2, "14", throwCards);
                        throwCards.clear();
                        throwCards.add(card);
                        Logger.log(">>>>>  throwableCard ,,,,,,,,,smart....  = " + throwCards);
                    } else {
                        boolean hasAce = hasCardOfColor(leadSuit2, "14");
                        boolean aceThrown = containsCard(leadSuit2, "14", allThrownCards);
                        if (hasAce && !aceThrown && containsCard(leadSuit2, "13", throwCards)) {
                            String card = findCard(leadSuit2, "13", throwCards);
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
        for (int c = 0; c < cards.size(); c++) {
            if (cards.get(c).split("-")[0].contains(suit) && cards.get(c).split("-")[1].contains(rank)) {
                Logger.log(".>>>>>>>>>>>>>  get card.....2");
                return cards.get(c);
            }
        }
        return null;
    }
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
    private String lowestCard(ArrayList<String> allThrownCards2) {
        int lowestRank = Integer.parseInt(allThrownCards2.get(0).split("-")[1]);
        String lowstCard = allThrownCards2.get(0);
        for (int x = 0; x < allThrownCards2.size(); x++) {
            int otherRank = Integer.valueOf(allThrownCards2.get(x).split("-")[1]);
            if (otherRank < lowestRank) {
                lowestRank = otherRank;
                lowstCard = allThrownCards2.get(x);
            }
        }
        return lowstCard;
    }

    private BigDecimal adjustScore(BigDecimal bid, BigDecimal diff) {
        BigDecimal result = BigDecimal.ZERO;
        if (diff.compareTo(bid) == 1) {
            result = bid.add(diff.subtract(bid, new MathContext(2)).divide(new BigDecimal(10)));
        } else if (diff.compareTo(bid) == 0) {
            result = diff;
        } else {
            result = bid.negate();
        }
        return result;
    }

    private void showDealer(final int dealer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bidPanelIconThree.setBackgroundResource(R.drawable.ic_dealer);
                bidPanelIconTwo.setBackgroundResource(R.drawable.ic_dealer);
                bidPanelIconOne.setBackgroundResource(R.drawable.ic_dealer);
                bidPanelIconFour.setBackgroundResource(R.drawable.ic_dealer);
                if (dealer == 2) {
                    bidPanelIconThree.setVisibility(View.VISIBLE);
                    bidPanelIconThree.bringToFront();
                    bidPanelIconTwo.setVisibility(View.INVISIBLE);
                    bidPanelIconOne.setVisibility(View.INVISIBLE);
                } else if (dealer == 3) {
                    bidPanelIconThree.setVisibility(View.INVISIBLE);
                    bidPanelIconTwo.setVisibility(View.VISIBLE);
                    bidPanelIconTwo.bringToFront();
                    bidPanelIconOne.setVisibility(View.INVISIBLE);
                } else if (dealer == 4) {
                    bidPanelIconThree.setVisibility(View.INVISIBLE);
                    bidPanelIconTwo.setVisibility(View.INVISIBLE);
                    bidPanelIconOne.setVisibility(View.VISIBLE);
                    bidPanelIconOne.bringToFront();
                } else {
                    if (dealer == 1) {
                        bidPanelIconThree.setVisibility(View.INVISIBLE);
                        bidPanelIconTwo.setVisibility(View.INVISIBLE);
                        bidPanelIconOne.setVisibility(View.INVISIBLE);
                        bidPanelIconFour.setVisibility(View.VISIBLE);
                        bidPanelIconFour.bringToFront();
                    }
                    return;
                }
                bidPanelIconFour.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void animateCollect(int player, int value) {
        bottomUserBootAmount.setVisibility(View.VISIBLE);
        handImageC.setVisibility(View.VISIBLE);
        handImageB.setVisibility(View.VISIBLE);
        handImageD.setVisibility(View.VISIBLE);
        float toX;
        float toY;
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(bottomUserBootAmount);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(bottomUserBootAmount);
        TranslateAnimation animation = new TranslateAnimation(0, toX,
                0, toY);
        animation.setDuration(500);
        animation.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(handImageC);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(handImageC);
        TranslateAnimation animation1 = new TranslateAnimation(0, toX,
                0, toY);
        animation1.setDuration(500);
        animation1.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(handImageB);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(handImageB);
        TranslateAnimation animation2 = new TranslateAnimation(0, toX,
                0, toY);
        animation2.setDuration(500);
        animation2.setFillAfter(false);
        toX = (screenMetrics.screenWidth / 2) - getLeftOffset(handImageD);
        toY = (screenMetrics.screenHeight / 2) - getViewTopOffset(handImageD);
        TranslateAnimation animation3 = new TranslateAnimation(0, toX,
                0, toY);
        animation3.setDuration(500);
        animation3.setFillAfter(false);
        bottomUserBootAmount.startAnimation(animation);
        handImageC.startAnimation(animation1);
        handImageB.startAnimation(animation2);
        handImageD.startAnimation(animation3);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomUserBootAmount.setVisibility(View.INVISIBLE);
                handImageC.setVisibility(View.INVISIBLE);
                handImageB.setVisibility(View.INVISIBLE);
                handImageD.setVisibility(View.INVISIBLE);
                dealCards(false, 0);
                bidLayout.setVisibility(View.VISIBLE);
            }
        }, 500);
    }

    private void setCutFlag(int seat, String suit, boolean val) {
        boolean[] target;
        if (seat == 1) target = cardSelected;
        else if (seat == 2) target = isPassed;
        else if (seat == 4) target = bidPlaced;
        else if (seat == 3) target = bidMade;
        else return;
        setSuitFlag(target, suit, val);
    }

    private void setCutIfMissing(int seat, ArrayList<String> cards, String suit) {
        boolean has = false;
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).contains(suit)) has = true;
        }
        if (!has) setCutFlag(seat, suit, true);
    }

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

    private void showGlow(ImageView view) {
        bidIconOne.setVisibility(View.INVISIBLE);
        bidIconSeat1.setVisibility(View.INVISIBLE);
        bidIconSeat2.setVisibility(View.INVISIBLE);
        bidIconSeat3.setVisibility(View.INVISIBLE);
        if (bidIconOne.getAnimation() != null) {
            bidIconOne.getAnimation().cancel();
            bidIconOne.getAnimation().reset();
            bidIconOne.clearAnimation();
        }
        if (Playing.this.animation != null) {
            Playing.this.animation.stop();
        }
        if (bidIconSeat2.getAnimation() != null) {
            bidIconSeat2.getAnimation().cancel();
            bidIconSeat2.getAnimation().reset();
            bidIconSeat2.clearAnimation();
        }
        if (bidIconSeat3.getAnimation() != null) {
            bidIconSeat3.getAnimation().cancel();
            bidIconSeat3.getAnimation().reset();
            bidIconSeat3.clearAnimation();
        }
        if (bidIconSeat1.getAnimation() != null) {
            bidIconSeat1.getAnimation().cancel();
            bidIconSeat1.getAnimation().reset();
            bidIconSeat1.clearAnimation();
        }
        view.setBackgroundResource(R.drawable.user_glow_animation);
        view.setVisibility(View.VISIBLE);
        Playing.this.animation = (AnimationDrawable) view.getBackground();
        Playing.this.animation.start();
    }

    private void animateTextScale(TextView view) {
        Animation a = new ScaleAnimation(3, 1, 3, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setFillAfter(false);
        a.setDuration(500);
        view.startAnimation(a);
    }


}
