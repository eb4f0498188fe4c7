/*
 * Drives MainActivity and its FragmentHome under Robolectric against ServerTest's stub, with
 * canned replies for the markets, wallet, help-line and status endpoints. Tests check the shown
 * views and the static title-bar views, what gets saved in preferences, which requests went out,
 * and which screens or links open. Replies are handled off the main thread, so checks poll with
 * waitFor.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.selroto.activity.ActivityAddFundsWithGooglePay;
import com.selroto.activity.MainActivity;
import com.selroto.fragment.FragmentGameType;
import com.selroto.fragment.FragmentHome;
import com.selroto.roulette.RouletteHomeActivity;
import com.selroto.utils.SharedPreferenceUtility;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

public class HomeTest extends ServerTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void homeReplies() {
        // Two markets, the second closed for today, so row clicks can take both paths.
        replies.put("markets", "{\"status\":true,\"data\":["
                + "{\"id\":\"1\",\"name\":\"KALYAN\",\"open_at\":\"10:00\",\"close_at\":\"11:00\",\"result\":\"123\",\"marketstatus\":\"Bid is Running\"},"
                + "{\"id\":\"2\",\"name\":\"MAIN\",\"open_at\":\"09:00\",\"close_at\":\"10:00\",\"result\":\"456\",\"marketstatus\":\"Bid is Closed For Today\"}]}");
        // The wallet amount sits in the first element of data, as does the help-line record below.
        replies.put("getUpdatedWalletAmount", "{\"status\":true,\"data\":[{\"amount\":\"120\"}]}");
        replies.put("GetMobileNumber", "{\"status\":true,\"data\":[{\"mobile\":\"9000000001\",\"admin_teligram\":\"help\"}]}");
        replies.put("status-manage", "{\"status\":true}");
    }

    private ListView start() throws InterruptedException {
        // setup runs create, start and resume; the controller is kept so tests can drive the
        // lifecycle again.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ListView markets = activity.findViewById(R.id.grid_Home);
        // Waits for both the adapter and its two rows, so callers start from a filled list.
        waitFor(() -> markets.getAdapter() != null && markets.getCount() == 2);
        return markets;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call reads the next activity
     * started.
     */
    private String opened() {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void walletShowsTheServerAmountForTheSavedUser() throws Exception {
        start();
        waitFor(() -> MainActivity.tvWallet.getText().toString().equals("120"));
        // The wallet request is a JSON POST carrying the saved user id, 7.
        assertEquals("{\"user_id\":\"7\"}", received("getUpdatedWalletAmount").get(0).getBody().readUtf8());
        // The reply is also saved, so a later start without a user can still show an amount, as
        // the next test does.
        assertEquals("120", SharedPreferenceUtility.getInstance().get("wallet_amount", ""));
    }

    @Test
    public void withoutUserIdTheWalletAsksToLogOutAndSendsNothing() throws Exception {
        SharedPreferenceUtility.getInstance().save("user_id", "");
        SharedPreferenceUtility.getInstance().save("wallet_amount", "50");
        start();
        // Checked without waiting: the saved amount is shown at once and no request is made.
        assertEquals("50", MainActivity.tvWallet.getText().toString());
        assertTrue(alerts().contains("Logout|LogOut your app first !"));
        assertTrue(received("getUpdatedWalletAmount").isEmpty());
    }

    @Test
    public void helpLineComesFromTheServerAndIsSaved() throws Exception {
        start();
        // This is the same admin_mobile key that AddFundsTest saves for the add-funds contact
        // line.
        waitFor(() -> text(R.id.adminMobileNo).equals("Help Line 9000000001"));
        assertTrue(text(R.id.tvcontcode).endsWith("+91 9000000001"));
        assertEquals("9000000001", SharedPreferenceUtility.getInstance().get("admin_mobile", ""));
    }

    @Test
    public void marketsAreListedWithTheirHoursResultAndStatus() throws Exception {
        // getView with no convert view and no parent makes a fresh row, which is enough to read
        // its text.
        View row = start().getAdapter().getView(0, null, null);
        assertEquals("KALYAN   123", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
        assertEquals("10:00 - 11:00   Bid is Running", ((TextView) row.findViewById(android.R.id.text2)).getText().toString());
    }

    @Test
    public void resumingEmptiesTheShownListAndBothRepliesFillItOnce() throws Exception {
        ListView markets = start();
        // Pausing and resuming empties the list at once and asks for the markets again.
        controller.pause().resume();
        assertEquals(0, markets.getCount());
        // Four requests in all, two from the first start and two after the resume; the list
        // settles at two rows, so the two replies do not stack.
        waitFor(() -> received("markets").size() == 4 && markets.getCount() == 2);
        Thread.sleep(200);
        // The pause and idle let any late reply land before the final count.
        ShadowLooper.idleMainLooper();
        assertEquals(2, markets.getCount());
    }

    @Test
    public void repliesArrivingAfterTheHomeClosedAreDropped() throws Exception {
        // Each stub reply now waits 300 ms, so it arrives after the destroy below.
        replyDelayMillis = 300;
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Seeing the status request confirms that the home sent it before closing.
        waitFor(() -> received("status-manage").size() == 1);
        Thread.sleep(800); // the replies are handled; a crash of theirs fails the test (ServerTest)
    }

    @Test
    public void openingAMarketShowsItsScreenAndBackReturns() throws Exception {
        ListView markets = start();
        markets.performItemClick(null, 0, 0);
        waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentGameType);
        // The game screen's view is the TextView itself, holding the market's name.
        assertEquals("KALYAN", ((TextView) activity.getFragmentManager().findFragmentById(R.id.container).getView()).getText().toString());
        // Tapping a market also saves its id, under the key id, and its close time.
        assertEquals("1", SharedPreferenceUtility.getInstance().get("id", ""));
        assertEquals("11:00", SharedPreferenceUtility.getInstance().get("close_at", ""));
        // Back pops this back stack (Robolectric's onBackPressed only finishes the activity).
        assertTrue(activity.getFragmentManager().popBackStackImmediate());
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentHome);
    }

    @Test
    public void aClosedMarketOnlyShowsItsPopup() throws Exception {
        start().performItemClick(null, 1, 1);
        // The popup has no title, and its text differs from the row's status wording; the home
        // fragment stays.
        waitFor(() -> alerts().contains("|Bid is closed for today"));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof FragmentHome);
    }

    @Test
    public void statusTrueShowsHelpLineWalletRouletteAndMarkets() throws Exception {
        ListView markets = start();
        waitFor(() -> MainActivity.playRoulette.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, MainActivity.layoutWallet.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutPhoneNo).getVisibility());
        assertEquals(View.VISIBLE, markets.getVisibility());
        // status-manage carries the app's version as a query parameter.
        assertEquals("1.0", received("status-manage").get(0).getRequestUrl().queryParameter("version"));
    }

    @Test
    public void statusFalseHidesTheMarketsAndShowsTodaysThought() throws Exception {
        replies.put("status-manage", "{\"status\":false}");
        // Built directly, since start() waits for two rows, which this test does not need.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This title-only popup, with no message, comes from
        // MyApplication.aleartPopUp_TodaysThought.
        waitFor(() -> alerts().contains("Today's Thought!!|"));
        assertEquals(View.GONE, MainActivity.layoutWallet.getVisibility());
        assertEquals(View.GONE, MainActivity.playRoulette.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layoutPhoneNo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.grid_Home).getVisibility());
    }

    @Test
    public void pullingDownStartsTheHomeAgain() throws Exception {
        start();
        View pull = activity.findViewById(R.id.pullToRefresh);
        long now = SystemClock.uptimeMillis();
        // A down at y 10 followed by one move to y 600, 590 px lower, makes the pull-to-refresh
        // drag.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        // Refreshing starts MainActivity anew instead of reloading in place.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsAppLinksCarryTheHelpLineNumber() throws Exception {
        start();
        // Waits for the number first, so the links are built with it.
        waitFor(() -> text(R.id.adminMobileNo).equals("Help Line 9000000001"));
        activity.findViewById(R.id.adminMobileNo).performClick();
        // Both the help-line text and the icon open the chat link carrying the number.
        assertEquals("https://api.whatsapp.com/send?phone=9000000001", opened());
        activity.findViewById(R.id.icWhatsApp).performClick();
        assertEquals("https://api.whatsapp.com/send?phone=9000000001", opened());
    }

    @Test
    public void telegramOpensTheAppWhenInstalledElseTheWeb() throws Exception {
        start();
        activity.findViewById(R.id.icTeligram).performClick();
        // With no telegram package installed, the web link opens.
        assertEquals("http://www.telegram.me/$TELEGRAM_PAGE_ID", opened());
        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(telegram);
        activity.findViewById(R.id.icTeligram).performClick();
        // Once a package with the messenger's name is installed, the app's own link is used
        // instead.
        assertEquals("tg://resolve?domain=${TELEGRAM_PAGE_ID}", opened());
    }

    @Test
    public void theFourStarsBlink() throws Exception {
        start();
        Animation blink = activity.findViewById(R.id.imgStar1).getAnimation();
        // Star 1 blinks forever, each pass reversing the one before.
        assertEquals(Animation.INFINITE, blink.getRepeatCount());
        assertEquals(Animation.REVERSE, blink.getRepeatMode());
        for (int id : new int[] {R.id.imgStar2, R.id.imgStar3, R.id.imgStar4}) {
            // Stars 2 to 4 share star 1's own animation object.
            assertEquals(blink, activity.findViewById(id).getAnimation());
        }
    }

    @Test
    public void rouletteAndWalletOpenTheirScreens() throws Exception {
        start();
        MainActivity.playRoulette.performClick();
        // Each intent is taken before the next click, as getNextStartedActivity removes what it
        // returns.
        Intent roulette = shadowOf(activity).getNextStartedActivity();
        MainActivity.layoutWallet.performClick();
        Intent wallet = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouletteHomeActivity.class.getName(), roulette.getComponent().getClassName());
        assertEquals(ActivityAddFundsWithGooglePay.class.getName(), wallet.getComponent().getClassName());
    }
}
