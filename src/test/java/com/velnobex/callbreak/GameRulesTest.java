/*
 * Checks scoring, trick winning, which hand cards are enabled, bot bidding and bot card choice by
 * calling private members of one Playing instance through reflection. Each test sets the fields a
 * method reads, invokes it and compares the result. The call, get and set helpers bind these tests
 * to exact member names, and for methods to exact parameter types, so a rename in Playing fails
 * here at run time.
 */
package com.velnobex.callbreak;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

public class GameRulesTest extends AppHost {

    /**
     * get() returns the activity without running onCreate, so no layout is inflated; every method
     * tested here must work on this bare instance, and the test creates any views it needs.
     */
    private final Playing game = Robolectric.buildActivity(Playing.class).get();

    @Test
    public void roundScoreIsTheBidWhenMadeWithATenthPerOverTrickAndMinusTheBidWhenSet() throws Exception {
        // Rows are bid, tricks, expected score: a made bid adds 0.1 per extra trick (4 and 6 give
        // 4.2; 1 and 12 give 2.1), while a short one, even at 0 tricks, gives minus the bid;
        // compareTo below ignores scale, so 4.20 would still match.
        String[][] cases = {{"3", "3", "3"}, {"4", "6", "4.2"}, {"1", "12", "2.1"}, {"5", "4", "-5"}, {"2", "0", "-2"}};
        for (String[] c : cases) {
            BigDecimal score = (BigDecimal) call("adjustScore", new Class<?>[] {BigDecimal.class, BigDecimal.class},
                    new BigDecimal(c[0]), new BigDecimal(c[1]));
            assertEquals("bid " + c[0] + ", tricks " + c[1], 0, new BigDecimal(c[2]).compareTo(score));
        }
    }

    @Test
    public void trickGoesToTheHighestLeadSuitCardOrTheHighestTrump() throws Exception {
        // Cards are listed in play order from the leader, with seats wrapping after 4: seat 1
        // leads S-5 and seats 2 to 4 play S-12, S-9 and an F card, so seat 2 wins.
        assertEquals(2, trickWinner(1, "S", "S-5-1", "S-12-1", "S-9-1", "F-14-1"));
        assertEquals(2, trickWinner(4, "S", "S-2-1", "S-3-1", "S-14-1", "S-4-1"));
        // Seat 4's K-2 beats the led suit's 14, so K is trump here; the last case shows a led K-14
        // beating another suit's 14.
        assertEquals(4, trickWinner(2, "L", "L-14-1", "L-3-1", "K-2-1", "L-13-1"));
        assertEquals(1, trickWinner(3, "F", "F-10-1", "K-4-1", "K-11-1", "F-14-1"));
        assertEquals(3, trickWinner(3, "K", "K-14-1", "K-2-1", "S-14-1", "K-13-1"));
    }

    @Test
    public void playerMayFollowSuitBeatingIfHeCanElseTrumpOverTrumpingIfHeCanElseAnyCard() throws Exception {
        String[] hand = {"S-3-1", "S-9-1", "S-13-1", "F-14-1", "K-2-1"};
        // One character per hand card, 1 when enabled: only S-13 beats S-10, so it alone is
        // allowed; when no S card can win, against S-14 or after K-5 trumped, every S card is.
        assertEquals("00100", playable(hand, "S", "S-10-1"));
        assertEquals("11100", playable(hand, "S", "S-14-1"));
        assertEquals("11100", playable(hand, "S", "S-10-1", "K-5-1"));
        String[] voidInSpades = {"F-14-1", "L-2-1", "K-3-1", "K-9-1"};
        // With no S card: any K when the table has no K, only K-9 over K-5, and every card when no
        // K can beat K-12.
        assertEquals("0011", playable(voidInSpades, "S", "S-10-1"));
        assertEquals("0001", playable(voidInSpades, "S", "S-10-1", "K-5-1"));
        assertEquals("1111", playable(voidInSpades, "S", "S-10-1", "K-12-1"));
        // Holding neither S nor K, any card may be played; the same holds under leading suit N
        // with an empty table.
        assertEquals("11", playable(new String[] {"F-14-1", "L-2-1"}, "S", "S-10-1"));
        assertEquals("1111", playable(voidInSpades, "N"));
        set("biddingDone", false);
        call("updateCardColors", new Class<?>[0]);
        assertEquals("0000", enabled(4));
    }

    @Test
    public void botsBidFromHandStrengthAtTheThresholds() throws Exception {
        // Each hand sits at a threshold of computeHandScore, so a changed card weight or cut-off
        // flips one of these bids.
        assertEquals(1, bid("S-2-1", "S-3-1", "S-4-1", "F-2-1", "F-3-1", "F-4-1", "L-2-1", "L-3-1", "L-4-1"));
        assertEquals(1, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1"));
        assertEquals(2, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "S-11-1"));
        assertEquals(2, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "S-13-1", "F-13-1"));
        assertEquals(3, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "S-14-1", "S-12-1"));
        assertEquals(3, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "S-12-1", "F-12-1", "L-12-1", "S-11-1", "F-11-1"));
        assertEquals(4, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "S-12-1", "F-12-1", "L-12-1", "S-11-1", "S-13-1"));
        assertEquals(4, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1", "S-12-1", "F-12-1", "L-12-1", "S-11-1", "F-11-1", "L-11-1", "S-2-1"));
        assertEquals(5, bid("K-2-1", "K-3-1", "K-4-1", "K-5-1", "K-6-1", "K-7-1", "S-12-1", "F-12-1", "L-12-1", "S-11-1", "F-11-1", "S-13-1", "S-2-1"));
        assertEquals(5, bid("S-14-1", "F-14-1", "L-14-1", "K-14-1", "K-13-1", "K-12-1", "K-11-1", "S-13-1", "F-13-1", "L-13-1", "S-12-1", "F-12-1", "L-12-1"));
    }

    @Test
    public void botFollowingWithOnlyTheAceOfTheLedSuitPlaysTheAce() throws Exception {
        Class<?>[] types = {ArrayList.class, String.class};
        // With S led, the lower F-2 is passed over for the only S card, S-14; with two S cards,
        // the lower S-9 is chosen.
        assertEquals("S-14-1", call("findLowestCard", types, new ArrayList<>(Arrays.asList("F-2-1", "S-14-1", "L-5-1")), "S"));
        assertEquals("S-9-1", call("findLowestCard", types, new ArrayList<>(Arrays.asList("F-2-1", "S-14-1", "S-9-1")), "S"));
    }

    private int trickWinner(int leader, String leadingSuit, String... table) throws Exception {
        set("trickLeader", leader);
        set("leadingSuit", leadingSuit);
        set("allThrownCards", new ArrayList<>(Arrays.asList(table)));
        return (int) call("getTrickWinner", new Class<?>[0]);
    }

    private String playable(String[] hand, String leadingSuit, String... table) throws Exception {
        ImageView[] views = (ImageView[]) get("handCardViews");
        // The array already exists on the uncreated activity; fresh views on each call keep
        // enabled flags from an earlier call out of this result.
        for (int i = 0; i < views.length; i++)
            views[i] = new ImageView(game);
        set("handCards", new ArrayList<>(Arrays.asList(hand)));
        set("allThrownCards", new ArrayList<>(Arrays.asList(table)));
        set("leadingSuit", leadingSuit);
        set("biddingDone", true);
        call("updateCardColors", new Class<?>[0]);
        return enabled(hand.length);
    }

    private String enabled(int n) throws Exception {
        ImageView[] views = (ImageView[]) get("handCardViews");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++)
            s.append(views[i].isEnabled() ? '1' : '0');
        return s.toString();
    }

    private int bid(String... hand) throws Exception {
        return (int) call("computeHandScore", new Class<?>[] {ArrayList.class}, new ArrayList<>(Arrays.asList(hand)));
    }

    private Object call(String name, Class<?>[] types, Object... args) throws Exception {
        // The types array must match the declared parameter types exactly; setAccessible lets
        // private methods be invoked.
        Method m = Playing.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        return m.invoke(game, args);
    }

    private Object get(String name) throws Exception {
        Field f = Playing.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }

    private void set(String name, Object value) throws Exception {
        Field f = Playing.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(game, value);
    }
}
