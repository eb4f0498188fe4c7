/*
 * Drives ActivityAddFundsWithGooglePay under Robolectric against ServerTest's stub server. Each
 * test sets canned replies by endpoint name, acts on the screen, then checks the recorded
 * requests, the popups (read back as title|message), toasts and view state. EasyUpiPayment answers
 * the UPI payments; a test sets the next outcome with answerNextPayment, and left unset, a payment
 * counts as failed. Replies are handled off the main thread, so tests poll with waitFor and idle
 * the main looper before asserting.
 */
package com.selroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selroto.activity.ActivityAddFundsWithGooglePay;
import com.selroto.utils.SharedPreferenceUtility;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class AddFundsTest extends ServerTest {

    /**
     * Holds the receipt images; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ActivityAddFundsWithGooglePay activity;
    private EditText amount;

    @Before
    public void fundsReplies() {
        // The four receiving ids differ so each test can tell which one a payment used, and
        // scanner_img names the image that open() waits to see requested.
        replies.put("get-upi", "{\"status\":true,\"upi\":\"admin@upi\",\"phone_pay_upi\":\"admin@ybl\",\"google_pay_upi\":\"admin@okaxis\","
                + "\"other_upi\":\"admin@other\",\"scanner_img\":\"scanner.png\"}");
        replies.put("status-manage", "{\"status\":true}");
        replies.put("transaction-data", "{\"status\":true,\"message\":\"Recorded\"}");
        // The screen's contact line shows this saved number, as the first test checks.
        SharedPreferenceUtility.getInstance().save("admin_mobile", "9000000001");
    }

    /** Opens the screen and waits until get-upi's ids are taken (the scanner image is fetched then). */
    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(ActivityAddFundsWithGooglePay.class).setup().get();
        amount = activity.findViewById(R.id.etEnterAmount);
        // The image request shows that get-upi's reply was handled, and the visible options show
        // that status-manage's reply was; acting before both could race either reply.
        waitFor(() -> !received("scanner.png").isEmpty() && activity.findViewById(R.id.linearLayout1).getVisibility() == View.VISIBLE);
    }

    /**
     * Pays 100 with the given option and returns the JSON body of the transaction-data request
     * that payment sends.
     */
    private JSONObject pay(View option) throws Exception {
        amount.setText("100");
        option.performClick();
        waitFor(() -> !received("transaction-data").isEmpty());
        return new JSONObject(received("transaction-data").get(0).getBody().readUtf8());
    }

    @Test
    public void openingShowsTheContactAndThePaymentOptions() throws Exception {
        open();
        assertTrue(((TextView) activity.findViewById(R.id.txtMobileNo)).getText().toString().endsWith("9000000001"));
        // get-upi carries the saved key, as WebServiceHandler.get adds it, while status-manage
        // goes without one, as getWithOutHeader sends it.
        assertEquals("key-7", received("get-upi").get(0).getHeader("AuthKey"));
        assertEquals(null, received("status-manage").get(0).getHeader("AuthKey"));
    }

    @Test
    public void statusFalseHidesThePaymentOptions() throws Exception {
        replies.put("status-manage", "{\"status\":false}");
        // Built directly, since open() waits for options that never show in this test.
        activity = Robolectric.buildActivity(ActivityAddFundsWithGooglePay.class).setup().get();
        waitFor(() -> !ShadowLog.getLogsForTag("Status ").isEmpty()); // logged as the reply is handled
        // The log line comes before the layout change is done, so the pause and idle let the
        // posted hiding run first.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, activity.findViewById(R.id.linearLayout1).getVisibility());
    }

    @Test
    public void emptyAmountAsksForOneAndPaysNothing() throws Exception {
        open();
        // With no amount, the click only flags the field: no payment popup and no record.
        activity.findViewById(R.id.layoutPhonePay).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Enter Amount", amount.getError().toString());
        assertTrue(alerts().isEmpty());
        assertTrue(received("transaction-data").isEmpty());
    }

    @Test
    public void anUnpaidPaymentIsSentAsFailed() throws Exception {
        open();
        // No outcome was set, so the payment fails, yet the record is still sent with status
        // Failed and the mode and id of the clicked option.
        JSONObject sent = pay(activity.findViewById(R.id.layoutGooglePay));
        assertEquals("Failed", sent.getString("transaction_status"));
        assertEquals("GooglePay", sent.getString("payment_mode"));
        assertEquals("admin@okaxis", sent.getString("receiver_upi_id"));
        assertEquals("100", sent.getString("amount"));
        assertEquals("7", sent.getString("user_id"));
        // The amount string 100 is passed on with two decimals, as 100.00.
        assertEquals("100.00 to admin@okaxis", EasyUpiPayment.lastPayment());
        assertTrue(alerts().get(0).startsWith("Transaction Failed !!|"));
    }

    @Test
    public void aPaidPaymentIsSentAsSuccessAndShowsTheServersMessage() throws Exception {
        open();
        EasyUpiPayment.answerNextPayment(TransactionStatus.SUCCESS);
        JSONObject sent = pay(activity.findViewById(R.id.btnAddPoint));
        assertEquals("Success", sent.getString("transaction_status"));
        assertEquals("Other", sent.getString("payment_mode"));
        // The toast comes with the payment answer, but the popup with the server's message comes
        // only after the transaction-data reply, hence the wait.
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        waitFor(() -> alerts().contains("|Recorded"));
    }

    @Test
    public void theUpiDialogsOptionsPay() throws Exception {
        open();
        activity.findViewById(R.id.btnAddAmountWithGooglepay).performClick();
        // This button opens a dialog whose options also pay; getLatestDialog reaches into that
        // dialog.
        JSONObject sent = pay(ShadowDialog.getLatestDialog().findViewById(R.id.layoutPhonePe));
        assertEquals("PhonePay", sent.getString("payment_mode"));
        assertEquals("admin@ybl", sent.getString("receiver_upi_id"));
    }

    @Test
    public void submittedAndCancelledPaymentsOnlyAlert() throws Exception {
        open();
        amount.setText("100");
        // Each answer is set just before the click it serves, and one idle runs both outcomes.
        EasyUpiPayment.answerNextPayment(TransactionStatus.SUBMITTED);
        activity.findViewById(R.id.layoutPaytm).performClick();
        EasyUpiPayment.answerNextPayment(null);
        activity.findViewById(R.id.layoutBhimUpi).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, alerts().size());
        assertTrue(alerts().get(0).startsWith("Transation Status!!|"));
        assertTrue(alerts().get(1).startsWith("Transaction Cancelled !!|"));
        assertTrue(received("transaction-data").isEmpty());
    }

    @Test
    public void withoutUserIdAPaymentAsksToLogOut() throws Exception {
        // An empty saved user_id is taken as logged out; it is saved before the screen opens.
        SharedPreferenceUtility.getInstance().save("user_id", "");
        open();
        amount.setText("100");
        activity.findViewById(R.id.layoutOther).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(alerts().contains("Logout|LogOut your app first !"));
        assertTrue(received("transaction-data").isEmpty());
    }

    private File receipt() throws Exception {
        File receipt = folder.newFile("receipt.png");
        try (FileOutputStream out = new FileOutputStream(receipt)) {
            // A real 4x4 PNG, since the preview decodes it; PNG ignores the quality value of 100.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return receipt;
    }

    /** Picks the receipt as the picker would return it, then sends it with an amount and a reference. */
    private EditText sendReceipt(Uri receipt) throws Exception {
        open();
        activity.findViewById(R.id.layoutAttachSS).performClick();
        // The attach click starts a chooser; feeding its result back acts as the user picking the
        // given Uri.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(receipt));
        // A preview image shows that the pick was handled before the form is sent.
        assertNotNull(((ImageView) activity.findViewById(R.id.ivPreviewSS)).getDrawable());
        amount.setText("250");
        EditText reference = activity.findViewById(R.id.etRefNo);
        reference.setText("REF123");
        // Returns without waiting; each caller waits on the effect it checks.
        activity.findViewById(R.id.layoutSendDetailsToWS).performClick();
        return reference;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the receipt's preview
    public void aManualDepositSendsTheReceiptAndClearsTheForm() throws Exception {
        EditText reference = sendReceipt(Uri.fromFile(receipt()));
        // The reference empties only once the reply is handled, so this wait marks the end of the
        // exchange.
        waitFor(() -> reference.getText().length() == 0);
        String body = received("transaction-data").get(0).getBody().readUtf8();
        assertTrue(body.contains("name=\"transaction_receipt\"; filename=\"receipt.png\""));
        // Content-Length 6 is the byte count of REF123; OkHttp writes a length header in each part
        // whose size is known.
        assertTrue(body.contains("name=\"transaction_id\"\r\nContent-Length: 6\r\n\r\nREF123"));
        assertEquals("", amount.getText().toString());
        // The popup has no title, so its text starts with the separator.
        assertTrue(alerts().get(0).startsWith("|Your amount request in progress."));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aReceiptFromADocumentPickerIsCopiedAndSent() throws Exception {
        // Set before registering, because Robolectric creates the provider instance itself and
        // that instance reads this static.
        Documents.file = receipt();
        Robolectric.setupContentProvider(Documents.class, "com.selroto.test.documents");
        // A content Uri with no file behind it, so the screen must read the stream and send a
        // copy.
        sendReceipt(Uri.parse("content://com.selroto.test.documents/document/image%3A12"));
        waitFor(() -> !received("transaction-data").isEmpty());
        String body = received("transaction-data").get(0).getBody().readUtf8();
        // The filename is the copy's own name, not the provider's receipt.png, and the length
        // matches the original file.
        assertTrue(body.contains("name=\"transaction_receipt\"; filename=\"receipt\"\r\nContent-Type: application/octet-stream\r\n"
                + "Content-Length: " + Documents.file.length() + "\r\n"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDepositReplyThatIsNotJsonLeavesTheForm() throws Exception {
        // A plain-text body still reaches the screen, since WebServiceHandler passes on any reply.
        replies.put("transaction-data", "Service Unavailable");
        EditText reference = sendReceipt(Uri.fromFile(receipt()));
        waitFor(() -> !received("transaction-data").isEmpty());
        Thread.sleep(200); // the reply is handled; a crash of its handler fails the test (ServerTest)
        ShadowLooper.idleMainLooper();
        assertEquals("REF123", reference.getText().toString());
        assertTrue(alerts().isEmpty());
    }

    /** A document picker's provider: its rows have a name but no file path. */
    public static class Documents extends ContentProvider {
        /**
         * Static because Robolectric creates the instance; it keeps its value across tests until a
         * test sets it again.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns only DISPLAY_NAME whatever the projection asks for, and always one row for
            // any Uri.
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {"receipt.png"});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Every Uri opens the same file, read-only.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void aManualDepositNeedsAReferenceAndAReceipt() throws Exception {
        open();
        amount.setText("250");
        activity.findViewById(R.id.layoutSendDetailsToWS).performClick();
        EditText reference = activity.findViewById(R.id.etRefNo);
        // The reference is checked before the receipt, so this first click only flags the field.
        assertEquals("RefNo Must Not Be Empty!!", reference.getError().toString());
        reference.setText("REF123");
        activity.findViewById(R.id.layoutSendDetailsToWS).performClick();
        // With a reference but no receipt, the screen stops at a toast.
        assertEquals("Please Attach transation receipt", ShadowToast.getTextOfLatestToast());
        // Idling lets any posted work run before confirming that no record went out.
        ShadowLooper.idleMainLooper();
        assertTrue(received("transaction-data").isEmpty());
    }

    @Test
    public void theBackArrowClosesTheScreen() throws Exception {
        open();
        activity.findViewById(R.id.imageLeft_arrow).performClick();
        assertTrue(activity.isFinishing());
    }
}
