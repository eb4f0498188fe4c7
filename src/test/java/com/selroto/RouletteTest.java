/*
 * Checks RouletteHomeActivity against ServerTest's mock server, whose @Before runs ahead of this
 * class's own, so the server and signed-in user exist before the activity asks for slots. Every
 * test starts from five spring-time slots, one per time_code, and a saved wallet amount of 300.
 * Taps go through the ListView, and their outcome is read from Robolectric's records of started
 * activities and shown alerts; a started screen is then built from its intent to check what it
 * displays.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.roulette.Roulette2;
import com.selroto.roulette.RouletteHomeActivity;
import com.selroto.roulette.RoulettePointActivity;
import com.selroto.roulette.RouletteResultActivity;
import com.selroto.utils.SharedPreferenceUtility;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RouletteTest extends ServerTest {

    private ActivityController<RouletteHomeActivity> controller;
    private ListView slots;

    /**
     * The id doubles as the opening minute, so slot("40", ...) opens at "10:40", which is how the
     * rows are told apart.
     */
    private static String slot(String id, String timeCode, String message, String digit) {
        return "{\"id\":\"" + id + "\",\"open_at\":\"10:" + id + "\",\"close_at\":\"11:00\",\"result_declare\":\"11:05\","
                + "\"time_code\":\"" + timeCode + "\",\"time_message\":\"" + message + "\",\"winning_digit\":\"" + digit + "\"}";
    }

    @Before
    public void openRoulette() throws Exception {
        // Codes 0, 2 and 3 should only raise alerts, code 4 carries winning digit 7 and code 1 is
        // the open slot, at list positions 0 to 4.
        replies.put("spring-time", "{\"status\":true,\"get_data\":[" + slot("10", "0", "Not started", "") + ","
                + slot("20", "2", "Closed", "") + "," + slot("30", "3", "Wait", "") + ","
                + slot("40", "4", "Declared", "7") + "," + slot("50", "1", "Open", "") + "]}");
        SharedPreferenceUtility.getInstance().save("wallet_amount", "300");
        controller = Robolectric.buildActivity(RouletteHomeActivity.class).setup();
        slots = controller.get().findViewById(R.id.listMarketSlot);
        // The list fills only after the reply is parsed and its result posted to the main thread.
        waitFor(() -> slots.getCount() == 5);
    }

    private Intent tap(int position) {
        // The position also serves as the row id; when a tap only raises an alert, no activity
        // starts and null is returned.
        slots.performItemClick(null, position, position);
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    private static String shown(Class<? extends Activity> screen, Intent intent) {
        // Reads the first child of the content view, so it suits only screens whose root view is a
        // TextView.
        ViewGroup content = Robolectric.buildActivity(screen, intent).setup().get().findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void slotsAreListedFromSpringTime() {
        TextView row = slots.getAdapter().getView(3, null, null).findViewById(android.R.id.text1);
        assertEquals("10:40", row.getText().toString());
    }

    @Test
    public void tappingASlotFollowsItsTimeCode() {
        for (int position = 0; position < 3; position++) {
            tap(position);
        }
        // An empty title leaves each entry starting with the bar.
        assertEquals(Arrays.asList("|Not started", "|Closed", "|Wait"), alerts());
        Intent result = tap(3);
        assertEquals(Roulette2.class.getName(), result.getComponent().getClassName());
        assertEquals("Winning Digit 7", shown(Roulette2.class, result));
        Intent bid = tap(4);
        assertEquals(RoulettePointActivity.class.getName(), bid.getComponent().getClassName());
        assertEquals("Market 50", shown(RoulettePointActivity.class, bid));
        // Opening the bid screen also saves the tapped slot's id under "id".
        assertEquals("50", SharedPreferenceUtility.getInstance().get("id", ""));
    }

    @Test
    public void resultButtonOpensTheResults() {
        controller.get().findViewById(com.play.sms.games.R.id.layoutResult).performClick();
        assertEquals(RouletteResultActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refreshReplacesTheList() throws Exception {
        replies.put("spring-time", "{\"status\":true,\"get_data\":[" + slot("60", "1", "Open", "") + "]}");
        // The old adapter is kept so the wait below can tell when a new one has been set.
        Object first = slots.getAdapter();
        controller.get().findViewById(R.id.layoutRefrash).performClick();
        assertEquals(0, slots.getCount()); // told at once, so no stale row can be tapped
        waitFor(() -> slots.getAdapter() != first);
        assertEquals(1, slots.getCount());
        assertEquals("10:60", ((TextView) slots.getAdapter().getView(0, null, null).findViewById(android.R.id.text1)).getText().toString());
    }

    @Test
    public void walletShowsTheSavedAmountOnResume() {
        TextView wallet = controller.get().findViewById(com.play.sms.games.R.id.tvWallet);
        assertEquals("300", wallet.getText().toString());
        SharedPreferenceUtility.getInstance().save("wallet_amount", "450");
        // Pausing then resuming runs onResume again, which must reread the saved amount.
        controller.pause().resume();
        assertEquals("450", wallet.getText().toString());
    }
}
