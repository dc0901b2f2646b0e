/*
 * Drives the whole app under Robolectric from the dashboard through full games, advancing time by
 * repeatedly idling the main looper and reading Playing's private state through reflection.
 * playRound does the playing: it loops step calls, answers the bid popup with 3, taps the first
 * enabled card when one may be played, and returns once Playing starts another activity, the score
 * board. Other tests check boot deduction, the exit and out-of-chips dialogs, score pages restored
 * after process death, and that the round timer and the static uiHandler are cleared when the game
 * ends or is destroyed.
 */
package com.velnobex.callbreak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.PreferenceManager;
import com.utils.ScreenConfig;
import com.velnobex.callbreak.fragments.ScoreFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class GameTest extends AppHost {

    @Test
    public void playNowPlaysFiveRoundsThenANewGameAndLeavesTheTable() throws Exception {
        DashBoard dash = startApp();
        long chips = PreferenceManager.getChips();
        dash.findViewById(R.id.icn_playNow).performClick();
        Intent start = next(dash);
        assertEquals(Playing.class.getName(), start.getComponent().getClassName());
        long boot = ScreenConfig.getInstance().bootValue;
        // Play now must pick a positive boot no larger than a third of the balance; the boot is
        // taken once per game, so only round 1 checks the balance at bidding (chips - boot), and
        // later rounds pass -1 to skip that check.
        assertTrue(boot > 0 && boot * 3 <= chips);
        Playing game = open(Playing.class, start);

        for (int round = 1; round <= 5; round++) {
            Intent score = playRound(game, round == 1 ? chips - boot : -1);
            assertEquals(WinnerSolo.class.getName(), score.getComponent().getClassName());
            assertEquals(round, (int) get(game, "roundNum"));
            int tricks = (int) get(game, "tricksWonSeat1");
            // Thirteen tricks are shared among four seats, and trickCards holds every card played,
            // 4 × 13 = 52.
            assertEquals(13, tricks + (int) get(game, "tricksWonSeat2") + (int) get(game, "tricksWonSeat3") + (int) get(game, "tricksWonSeat4"));
            assertEquals(52, ((List<?>) get(game, "trickCards")).size());
            for (String bot : new String[] {"bidSeat2", "bidSeat3", "bidSeat4"})
                assertTrue((int) get(game, bot) >= 1 && (int) get(game, bot) <= 5);
            // The board receives the results as JSON in the data extra, with one entry per round
            // so far; seat g1's rtotal must be positive exactly when the player's tricks reached
            // the bid.
            JSONArray result = new JSONObject(score.getStringExtra("data")).getJSONObject("data").getJSONArray("result");
            assertEquals(round, result.length());
            double mine = result.getJSONObject(round - 1).getJSONObject("g1").getDouble("rtotal");
            assertEquals(tricks >= (int) get(game, "bidsMade"), mine > 0);

            pressNext(open(WinnerSolo.class, score));
        }

        // After the fifth board Playing starts a new game in place: round 1, empty history, and
        // once 13 cards are dealt the boot has been charged again.
        assertEquals(1, (int) get(game, "roundNum"));
        assertTrue(((List<?>) get(game, "scoreHistory")).isEmpty());
        long before = PreferenceManager.getChips();
        waitFor(game, () -> ((List<?>) get(game, "handCards")).size() == 13);
        assertEquals(before - boot, PreferenceManager.getChips());

        game.onBackPressed();
        idle(100);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(game.getString(R.string.exit_message_2), ((TextView) exit.findViewById(R.id.message)).getText().toString());
        // button1 confirms leaving; the activity must finish and the static uiHandler must be
        // null.
        exit.findViewById(R.id.button1).performClick();
        assertTrue(game.isFinishing());
        assertNull(Playing.uiHandler);
    }

    @Test
    public void losingTheLastRoundBelowTheBootShowsOutOfChipsOnDashBoard() throws Exception {
        DashBoard dash = startApp();
        dash.findViewById(R.id.icn_playNow).performClick();
        Playing game = open(Playing.class, next(dash));
        for (int round = 1; round <= 5; round++) {
            WinnerSolo board = open(WinnerSolo.class, playRound(game, -1));
            // Setting the balance one below the boot before the last board is dismissed makes the
            // next game unaffordable, so the game must finish and an out-of-chips dialog must
            // show.
            if (round == 5)
                PreferenceManager.setChips(ScreenConfig.getInstance().bootValue - 1);
            pressNext(board);
        }
        assertTrue(game.isFinishing());
        Dialog out = ShadowDialog.getLatestDialog();
        assertTrue(out.isShowing());
        assertEquals("Out Of Chips", ((TextView) out.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void scorePagesKeepTheirOwnDataAndComeBackAfterTheProcessIsKilled() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        // Two score pages with different data, tagged a and b, share one host, so a page that read
        // shared rather than its own data would show the wrong score.
        host.get().getFragmentManager().beginTransaction()
                .add(android.R.id.content, ScoreFragment.newInstance(0, score("7.2"), host.get()), "a")
                .add(android.R.id.content, ScoreFragment.newInstance(0, score("-3"), host.get()), "b").commitNow();
        assertEquals("7.2", firstScore(host.get().getFragmentManager().findFragmentByTag("a")));
        Bundle saved = new Bundle();
        // Saving state and clearing ScoreFragment's static scaler stands for a killed process,
        // whose static fields start empty; page b, rebuilt from the bundle, must still show its
        // own -3.
        host.saveInstanceState(saved);
        Field scaler = ScoreFragment.class.getDeclaredField("scaler");
        scaler.setAccessible(true);
        scaler.set(null, null);
        FragmentManager again = Robolectric.buildActivity(Activity.class).setup(saved).get().getFragmentManager();
        assertEquals("-3", firstScore(again.findFragmentByTag("b")));
    }

    private static JSONObject score(String mine) throws Exception {
        // Builds the JSON shape the score pages read: one round whose g1 entry has the given
        // rtotal, while the other seats have 1.
        JSONObject round = new JSONObject();
        for (int seat = 1; seat <= 4; seat++)
            round.put("g" + seat, new JSONObject().put("rtotal", seat == 1 ? mine : "1").put("total", "1"));
        return new JSONObject().put("data", new JSONObject().put("result", new JSONArray().put(round)));
    }

    private static String firstScore(Fragment page) {
        return ((TextView) page.getView().findViewById(R.id.user1_r1)).getText().toString();
    }

    @Test
    public void scoreBoardOpensWithoutExtrasOrWithUnreadableData() {
        // Both a null Intent and a data extra that is not valid JSON must still produce a board
        // with its next button.
        assertNotNull(open(WinnerSolo.class, null).findViewById(R.id.next_button));
        Intent bad = new Intent(RuntimeEnvironment.getApplication(), WinnerSolo.class).putExtra("data", "{");
        assertNotNull(open(WinnerSolo.class, bad).findViewById(R.id.next_button));
    }

    @Test
    public void playingDestroyedByTheSystemStopsItsCountdownAndFreesTheHandler() throws Exception {
        DashBoard dash = startApp();
        dash.findViewById(R.id.icn_playNow).performClick();
        ActivityController<Playing> run = Robolectric.buildActivity(Playing.class, next(dash)).setup();
        Playing game = run.get();
        // Waits until a round countdown exists, then runs the system teardown; destroy must leave
        // roundTimer and the static handler null.
        waitFor(game, () -> get(game, "roundTimer") != null);
        run.pause().stop().destroy();
        assertNull(get(game, "roundTimer"));
        assertNull(Playing.uiHandler);
    }

    @Test
    public void leavingWhileTheChipsAreCollectedDealsNoCards() throws Exception {
        DashBoard dash = startApp();
        dash.findViewById(R.id.icn_playNow).performClick();
        Playing game = open(Playing.class, next(dash));
        // Leaves while collecting is set, before the deal; idling 5000 ms afterwards gives any
        // pending deal time to run, yet the hand must stay empty.
        waitFor(game, () -> (boolean) get(game, "collecting"));
        idle(1000);
        game.onBackPressed();
        idle(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        idle(5000);
        assertTrue(((List<?>) get(game, "handCards")).isEmpty());
        assertNull(Playing.uiHandler);
    }

    private static void pressNext(WinnerSolo board) {
        Dialog won = ShadowDialog.getLatestDialog();
        // A showing dialog owned by this board is answered with its continue button, otherwise the
        // board's next button is pressed; either way the board must finish.
        if (won != null && won.getOwnerActivity() == board && won.isShowing()) {
            won.findViewById(R.id.btnCountinue).performClick();
        } else {
            board.findViewById(R.id.next_button).performClick();
        }
        assertTrue(board.isFinishing());
        idle(100);
    }

    private static Intent playRound(Playing game, long chipsAfterBoot) throws Exception {
        // The 3000-step cap makes a stuck round fail with an assertion instead of hanging.
        for (int step = 0; step < 3000; step++) {
            step(game);
            Intent started = next(game);
            if (started != null)
                return started;
            // At the bid popup all four seats must hold 13 cards, and the bid of 3 must land in
            // bidsMade.
            if (game.findViewById(R.id.bid_selection_popup).getVisibility() == View.VISIBLE) {
                for (String hand : new String[] {"handCards", "leftBotHand", "topBotHand", "rightBotHand"})
                    assertEquals(13, ((List<?>) get(game, hand)).size());
                if (chipsAfterBoot >= 0)
                    assertEquals(chipsAfterBoot, PreferenceManager.getChips());
                game.findViewById(R.id.btnBid3).performClick();
                assertEquals(3, (int) get(game, "bidsMade"));
            } else if ((boolean) get(game, "biddingDone") && !(boolean) get(game, "cardPickPending")) {
                int held = ((List<?>) get(game, "handCards")).size();
                if (held > 1)
                    tapLegalCard(game, held);
            }
        }
        throw new AssertionError("round did not end");
    }

    private static void tapLegalCard(Playing game, int held) throws Exception {
        ImageView[] views = (ImageView[]) get(game, "handCardViews");
        for (int i = 0; i < held; i++) {
            if (views[i].isEnabled()) {
                // Two clicks on the same enabled view, with an idle between them, play the card;
                // success is judged by the hand shrinking by one.
                views[i].performClick();
                idle(150);
                views[i].performClick();
                waitFor(game, () -> ((List<?>) get(game, "handCards")).size() == held - 1);
                return;
            }
        }
        throw new AssertionError("no card may be played from " + get(game, "handCards"));
    }

    private interface Check {
        boolean ok() throws Exception;
    }

    private static void waitFor(Playing game, Check check) throws Exception {
        // check is run again after the loop, so a condition still unmet after 1000 steps fails the
        // test.
        for (int step = 0; step < 1000 && !check.ok(); step++)
            step(game);
        assertTrue(check.ok());
    }

    private static void step(Playing game) throws Exception {
        // While a round timer exists, 50 ms of real time also passes before the looper is idled.
        if (get(game, "roundTimer") != null)
            Thread.sleep(50);
        idle(100);
    }

    private static Object get(Playing game, String name) throws Exception {
        Field f = Playing.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(game);
    }
}
