/*
 * Lets a signed-in user add funds in two ways: by launching a UPI app payment through
 * EasyUpiPayment, or by uploading a receipt screenshot with a reference number. On create it asks
 * the server whether the funding section is shown. It also fetches the receiver VPA for each app
 * and a scanner image path, and these fields must be filled before a pay tap can pass a real
 * payee. pay() makes the transaction ids and starts the payment, and the result comes back through
 * the PaymentStatusListener callbacks, which report success or failure through depositeFund. The
 * manual path runs imageChooser, onActivityResult and getRealPathFromURI to hold a file path, then
 * sendTransationDetailsToWs posts everything as multipart.
 */
package com.selroto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.selroto.MyApplication;
import com.selroto.R;
import com.selroto.utils.SharedPreferenceUtility;
import com.selroto.webservice.WebServiceHandler;
import com.selroto.webservice.WebServiceListener;

import dev.shreyaspatil.easyupipayment.EasyUpiPayment;
import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MultipartBody;
import okio.Okio;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * pay() registers this activity as the status listener, so every payment started here reports back
 * to the onTransaction methods of this same instance.
 */
public class ActivityAddFundsWithGooglePay extends AppCompatActivity implements PaymentStatusListener {

    private Button btnAddAmountWithGooglepay, btnAddPoint;
    private EditText etEnterAmount;
    private ImageView imageLeft_arrow;
    private LinearLayout layoutPhonePay;
    private EasyUpiPayment mEasyUpiPayment;
    private PaymentApp paymentApp;
    /**
     * Both ids are made again on every pay() call that passes the amount check, so a result
     * callback reports the id of the latest attempt.
     */
    private String transactionRefId;
    private String transactionId;
    /**
     * Starts empty and is set to the server's generic UPI id by getAdminUPI. pay() then overwrites
     * it with the VPA of whichever app it last used, and both server posts read it.
     */
    private String receiverVPA_ID = "";
    /**
     * The click handlers write this right after pay() returns, and addValues reads it when the
     * payment result arrives.
     */
    private String paymentMode = "";
    private String adminMobileNo;
    private String userID;
    private TextView txtMobileNo;
    private LinearLayout layoutGooglePay, layoutBhimUpi, layoutOther, layoutPaytm, linearLayout1;
    private LinearLayout layoutAmzonPay;
    //vpaIds
    private String vpa_phonePay, vpa_googlePay, vpa_BHIM, vpa_other, vpa_paytm, vpa_amzonPay, vpa_Scanner_url;
    private ImageView iv_scanner,ivPreviewSS;
    private LinearLayout layoutAttachSS,layoutSendDetailsToWS;
    private EditText etRefNo;
    /**
     * Request code that onActivityResult compares against to recognise the image chooser's result.
     */
    int SELECT_PICTURE = 200;
    /**
     * Path of the receipt file to upload; while it is empty the send-details button refuses to
     * post.
     */
    private String transReceiptImage = "";
    private String refNo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_add_funds_with_googlepay);
        findByid();
        // The response only toggles linearLayout1 when it arrives; until then the layout keeps the
        // visibility set in its XML.
        screenVisiablityStatus();

        // An empty user id means there is no login, so depositeFund shows a log-out prompt instead
        // of posting.
        userID = SharedPreferenceUtility.getInstance().get("user_id", "");
        adminMobileNo = SharedPreferenceUtility.getInstance().get("admin_mobile", "");
        Log.e("adminMob__", adminMobileNo);
        txtMobileNo.setText("After requesting a Add Points please contact this no " + adminMobileNo);

        // The per-app VPA fields stay null until this response is handled, so a tap before then
        // passes a null payee to pay().
        getAdminUPI();

        // Each tile passes its own method key, which pay() maps to a PaymentApp, and its own VPA
        // from the server; the mode label is what the server later receives as payment_mode.
        layoutPhonePay.setOnClickListener(view -> {
            pay("phone_pay", vpa_phonePay);
            paymentMode = "PhonePay";

        });

        layoutGooglePay.setOnClickListener(view -> {
            pay("google_pay", vpa_googlePay);
            paymentMode = "GooglePay";
        });
        layoutBhimUpi.setOnClickListener(view -> {
            pay("bhim_upi", vpa_BHIM);
            paymentMode = "BhimUPI";
        });

        layoutPaytm.setOnClickListener(view -> {
            pay("paytm", vpa_paytm);
            paymentMode = "paytm";
        });
        layoutAmzonPay.setOnClickListener(view -> {
            pay("amazon_pay", vpa_amzonPay);
            paymentMode = "AmazonePay";
        });
        layoutOther.setOnClickListener(view -> {
            pay("Other", vpa_other);
            paymentMode = "Other";
        });


        // Does the same as the Other tile, paying the server's other_upi VPA.
        btnAddPoint.setOnClickListener(view -> {
            pay("Other", vpa_other);
            paymentMode = "Other";
        });
        // Opens a dialog that offers the same payment choices as the tiles, without the Amazon
        // option.
        btnAddAmountWithGooglepay.setOnClickListener(view -> upi_Dialog());
        imageLeft_arrow.setOnClickListener(view -> onBackPressed());
        // Only wires the attach and send buttons; nothing is uploaded until the user taps send.
        attechSS();

    }


    /**
     * Must run before any listener or field use below, because every view field starts null.
     */
    private void findByid() {
        etEnterAmount = findViewById(R.id.etEnterAmount);
        btnAddAmountWithGooglepay = findViewById(R.id.btnAddAmountWithGooglepay);
        btnAddPoint = findViewById(R.id.btnAddPoint);
        imageLeft_arrow = findViewById(R.id.imageLeft_arrow);
        txtMobileNo = findViewById(R.id.txtMobileNo);
        layoutPhonePay = findViewById(R.id.layoutPhonePay);
        layoutGooglePay = findViewById(R.id.layoutGooglePay);
        layoutBhimUpi = findViewById(R.id.layoutBhimUpi);
        layoutPaytm = findViewById(R.id.layoutPaytm);
        layoutAmzonPay = findViewById(R.id.layoutAmzonPay);
        layoutOther = findViewById(R.id.layoutOther);
        linearLayout1 = findViewById(R.id.linearLayout1);
        layoutAttachSS = findViewById(R.id.layoutAttachSS);
        layoutSendDetailsToWS = findViewById(R.id.layoutSendDetailsToWS);
        ivPreviewSS = findViewById(R.id.ivPreviewSS);
        iv_scanner = findViewById(R.id.iv_scanner);
        etRefNo = findViewById(R.id.etRefNo);


    }


    /**
     * Reports a finished UPI payment to the server. The status string comes from the result
     * callbacks as "Success" or "Failed", and addValues packs it with the amount and the ids from
     * pay(). A response with status true shows its message in a popup. A false status or a body
     * that will not parse is only logged.
     */
    public void depositeFund(String status) {
        Log.e("xxcheck", status + "_");
        Log.e("sdf", "sdf");


        WebServiceHandler webServiceHandler = new WebServiceHandler(this);

        // Set before the request is sent so that the handler has a receiver for the response.
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {

                try {
                    Log.e("AddFund", response + "");
                    JSONObject result = new JSONObject(response);
                    if (result.getBoolean("status")) {
                        String msg = result.getString("message");

                        // The popup goes through runOnUiThread so it is shown on the main thread,
                        // whatever thread delivers the response.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this, msg + "");
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            if (TextUtils.isEmpty(userID)){
                MyApplication.aleartPopUpForLogOut(ActivityAddFundsWithGooglePay.this,"LogOut your app first !");
            }else {
                // The amount is read from the text field when the result arrives, not taken from
                // the value that pay() sent to the app.
                webServiceHandler.postJSON("https://games.example/admin/api/v1/transaction-data", addValues(userID, etEnterAmount.getText().toString(), status));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds the JSON body for depositeFund. A JSONException is only logged, and whatever was
     * added so far is still returned as a string.
     */
    public String addValues(String user_ID, String enteredAmount, String status) {
        Log.e("xxcheck2", status + "_");
        JSONObject jsonObject = new JSONObject();
        try {
            // transactionId is null if pay() never passed its amount check, and org.json drops a
            // key whose value is null, so the body then has no transaction_id.
            jsonObject.put("transaction_id", transactionId);
            jsonObject.put("amount", enteredAmount);
            jsonObject.put("user_id", user_ID);
            jsonObject.put("user_name", SharedPreferenceUtility.getInstance().get("username", ""));
            jsonObject.put("user_mobile_number", SharedPreferenceUtility.getInstance().get("mobile", ""));
            jsonObject.put("receiver_upi_id", receiverVPA_ID);
            jsonObject.put("payment_mode", paymentMode);
            jsonObject.put("transaction_status", status);

            Log.e("values", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }


    /**
     * Records the payee VPA and checks the amount. It then makes fresh ids, maps the method key to
     * a PaymentApp and starts EasyUpiPayment with this activity as listener. An empty amount only
     * sets an error on the field and starts nothing.
     */
    private void pay(String paymentMathod, String vpaID) {

        Log.e("receiverVPA", vpaID + "");
        // This is stored before the amount check, so even a rejected tap changes the payee that is
        // reported later.
        receiverVPA_ID = vpaID;
        Integer enteredAmout = 0;

        // For example, "250" parses to 250, and setAmount below receives "250.00".
        if (!etEnterAmount.getText().toString().isEmpty()) {
            enteredAmout = Integer.valueOf(etEnterAmount.getText().toString());
        }

        if (etEnterAmount.getText().toString().isEmpty()) {
            etEnterAmount.setError("Enter Amount");
        } else {

            // Each id is a prefix plus a clock reading in milliseconds; a reading of 12345 would
            // give "TID12345" and "T_REF12345".
            transactionId = "TID" + System.currentTimeMillis();
            transactionRefId = "T_REF" + System.currentTimeMillis();

            // These keys must match the strings passed by the tiles and the dialog exactly, since
            // equals is case-sensitive.
            if (paymentMathod.equals("phone_pay")) {
                paymentApp = PaymentApp.PHONE_PE;
            }
            if (paymentMathod.equals("google_pay")) {
                paymentApp = PaymentApp.GOOGLE_PAY;
            }
            if (paymentMathod.equals("bhim_upi")) {
                paymentApp = PaymentApp.BHIM_UPI;
            }
            if (paymentMathod.equals("paytm")) {
                paymentApp = PaymentApp.PAYTM;
            }
            if (paymentMathod.equals("amazon_pay")) {
                paymentApp = PaymentApp.AMAZON_PAY;
            }


            // The payee name is the stored username, or "userName" when no username is stored.
            EasyUpiPayment.Builder builder = new EasyUpiPayment.Builder(this)
                    .with(paymentApp)
                    .setPayeeVpa(vpaID)
                    .setPayeeName(SharedPreferenceUtility.getInstance().get("username", "userName"))
                    .setTransactionId(transactionId)
                    .setTransactionRefId(transactionRefId)
                    .setPayeeMerchantCode("MERCHANT_CODE")
                    .setDescription("Amount for fees")
                    .setAmount(enteredAmout + ".00");
            // Any exception from building or starting the payment is shown in a short toast, and
            // the ids from this attempt stay in the fields.
            try {
                // Build instance
                mEasyUpiPayment = builder.build();
                // Register Listener for Events
                mEasyUpiPayment.setPaymentStatusListener(this);
                // Start payment / transaction
                mEasyUpiPayment.startPayment();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }


        }
    }


    /**
     * Called by EasyUpiPayment with the app's result. Only SUCCESS and FAILURE are reported to the
     * server; SUBMITTED just shows a pending dialog, and any other status falls through the switch
     * with no action.
     */
    @Override
    public void onTransactionCompleted(TransactionDetails transactionDetails) {
        // These values are only logged; the server receives the locally made transactionId, not
        // the id returned here.
        String transID = transactionDetails.getTransactionId();
        String trans = transactionDetails.toString();
        Log.e("transationDetails_", transID + "");
        Log.e("transationD_", trans + "");

        switch (transactionDetails.getTransactionStatus()) {
            case SUCCESS:
                onTransactionSuccess();
                break;
            case FAILURE:
                onTransactionFailed();
                break;
            case SUBMITTED:
                onTransactionSubmitted();
                break;
        }
    }

    /**
     * Posts the deposit with status Success, and the popup from depositeFund follows the toast
     * once the server answers.
     */
    public void onTransactionSuccess() {

        // Transaction Successful
        Toast.makeText(this, "Success", Toast.LENGTH_SHORT).show();
        depositeFund("Success");
        Log.e("xxxxx", "success");
    }

    public void onTransactionSubmitted() {
        // Transaction Pending
        Toast.makeText(this, "Pending | Submitted", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Pending | Submitted", "Transation Status!!");
        Log.e("xxxxx", "failed");
    }

    /**
     * A failure is reported too, with status Failed, so the server gets a record of the failed
     * attempt.
     */
    public void onTransactionFailed() {
        // Transaction Failed
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Opps! Something went wrong\n Either check your internet connection or try again latter", "Transaction Failed !!");
        depositeFund("Failed");
    }

    /**
     * Cancellation is not reported to the server; only a dialog is shown.
     */
    @Override
    public void onTransactionCancelled() {
        // Payment Cancelled by User
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Transaction cancelled", "Transaction Cancelled !!");
    }

    /**
     * Shows both a toast and a dialog when the chosen UPI app cannot be found.
     */
    public void onAppNotFound() {
        Toast.makeText(this, "App Not Found", Toast.LENGTH_SHORT).show();
        MyApplication.alertDialog(ActivityAddFundsWithGooglePay.this, "Selected Application not found!", "App Not Found !!");

    }


    /**
     * Fetches the receiver VPAs and the scanner image path. optString turns a missing key into an
     * empty string, so an app whose VPA the server leaves out gets an empty payee. A false status
     * leaves every per-app VPA null.
     */
    public void getAdminUPI() {
        WebServiceHandler webServiceHandler = new WebServiceHandler(this);
        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("AdminUPI_", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.optBoolean("status")) {
                        // The generic id is stored at once; the per-app values below are only set
                        // once the UI-thread runnable runs.
                        receiverVPA_ID = jsonObject.optString("upi");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                vpa_phonePay = jsonObject.optString("phone_pay_upi");
                                vpa_googlePay = jsonObject.optString("google_pay_upi");
                                vpa_BHIM = jsonObject.optString("bhim_upi");
                                vpa_paytm = jsonObject.optString("paytm_upi");
                                vpa_amzonPay = jsonObject.optString("amazon_pay_upi");
                                vpa_other = jsonObject.optString("other_upi");
                                vpa_Scanner_url = jsonObject.optString("scanner_img");


                                Log.e("allVpa =", vpa_phonePay + "_" + vpa_googlePay + "_" + vpa_BHIM + "_" + vpa_paytm + "_" + vpa_amzonPay + "_" + vpa_other + "_");



                                Log.e("scannerXX", vpa_Scanner_url + "");
                                // The server gives the scanner path relative to the admin base, so
                                // it is appended to that base before Glide loads it into
                                // iv_scanner.
                                Glide.with(ActivityAddFundsWithGooglePay.this).load(WebServiceHandler.target("https://games.example/admin/" + vpa_Scanner_url)).into(iv_scanner);

                            }
                        });


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };


        try {
            webServiceHandler.get("https://games.example/admin/api/v1/get-upi");
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the payment dialog, in which each row calls pay() just like the matching tile. The
     * dialog stays open after a choice; only the cancel icon closes it.
     */
    public void upi_Dialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_upi_options);
        // The transparent window background lets the layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RelativeLayout layoutPhonePe = dialog.findViewById(R.id.layoutPhonePe);
        RelativeLayout layoutGooglePayy = dialog.findViewById(R.id.layoutGooglePayy);
        RelativeLayout  layoutBhim = dialog.findViewById(R.id.layoutBhim);
        RelativeLayout  layoutPaytm = dialog.findViewById(R.id.layoutPaytm);
        RelativeLayout  layoutOther = dialog.findViewById(R.id.layoutOtherUpi);
        ImageView imgCancel = dialog.findViewById(R.id.imgCancel);




            layoutPhonePe.setOnClickListener(view -> {
                pay("phone_pay", vpa_phonePay);
                paymentMode = "PhonePay";

            });

        layoutGooglePayy.setOnClickListener(view -> {
            pay("google_pay", vpa_googlePay);
            paymentMode = "GooglePay";
        });
        layoutBhim.setOnClickListener(view -> {
            pay("bhim_upi", vpa_BHIM);
            paymentMode = "BhimUPI";
        });

        layoutPaytm.setOnClickListener(view -> {
            pay("paytm", vpa_paytm);
            paymentMode = "paytm";
        });
        layoutOther.setOnClickListener(view -> {
            pay("Other", vpa_other);
            paymentMode = "Other";
        });


        imgCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    /**
     * Asks the server, through the call without a header, whether the funding section should show.
     * A true status shows linearLayout1, a false status hides it, and a parse error leaves it as
     * it was.
     */
    public void screenVisiablityStatus() {


        WebServiceHandler webServiceHandler = new WebServiceHandler(this);

        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("Status ", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optBoolean("status")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout1.setVisibility(View.VISIBLE);
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                linearLayout1.setVisibility(View.GONE);
                            }
                        });

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        try {
            webServiceHandler.getWithOutHeader("https://games.example/admin/api/v1/status-manage?version=");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the manual-deposit path: one button picks a receipt image, the other validates the
     * inputs and posts them.
     */
    public void attechSS() {


        layoutAttachSS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageChooser();
            }
        });


        layoutSendDetailsToWS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks run in the order amount, reference, receipt, and the first empty one
                // stops the send with a field error or a toast.
                if (TextUtils.isEmpty(etEnterAmount.getText().toString())) {
                    etEnterAmount.setError("Amount Must Not Be Empty!!");
                    etEnterAmount.requestFocus();
                } else if (TextUtils.isEmpty(etRefNo.getText().toString())) {
                    etRefNo.setError("RefNo Must Not Be Empty!!");
                    etRefNo.requestFocus();
                } else if (TextUtils.isEmpty(transReceiptImage)) {
                    Toast.makeText(ActivityAddFundsWithGooglePay.this, "Please Attach transation receipt", Toast.LENGTH_SHORT).show();
                } else {
                    // refNo is copied here because sendTransationDetailsToWs reads this field, not
                    // the text box.
                    refNo = etRefNo.getText().toString();
                    sendTransationDetailsToWs();

                }

            }
        });
    }

    // this function is triggered when
// the attach screenshot layout is clicked
    void imageChooser() {

        // create an instance of the
        // intent of the type image
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);

        // pass the constant to compare it
        // with the returned requestCode
        startActivityForResult(Intent.createChooser(i, "Select Picture"), SELECT_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // checking request code and result code
        // if request code is SELECT_PICTURE and
        // resultCode is RESULT_OK
        // then set image in the image view
        if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE) {

            // Get the url of the image from data
            Uri selectedImageUri = data.getData();
            // A result with no URI leaves the previous preview and receipt path unchanged.
            if (null != selectedImageUri) {
                // update the preview image in the layout
                ivPreviewSS.setImageURI(selectedImageUri);
                Log.e("selectedImagePathxxxx", selectedImageUri.getPath());
                // An empty path from getRealPathFromURI means the copy failed, so the send button
                // will ask for a receipt again.
                transReceiptImage = getRealPathFromURI(selectedImageUri);
                Log.e("selectedImagePathxxx2", transReceiptImage);
            }
        }
    }


    /**
     * Posts a manual deposit as multipart. Keys and values are paired by index, so both arrays
     * must keep the same order and length. refNo goes out as transaction_id, payment_mode is
     * always "Online" and status is always "Completed". On status true the amount, reference and
     * preview are cleared and a fixed popup is shown; the server's message is read but not shown.
     */
    public void sendTransationDetailsToWs() {

        //all field get here
        String[] KeyName = {"transaction_id", "amount", "user_id", "user_name", "user_mobile_number", "receiver_upi_id", "payment_mode", "transaction_status", "transaction_receipt"};
        String[] paramName = {refNo, etEnterAmount.getText().toString(), userID, SharedPreferenceUtility.getInstance().get("username", ""),
                SharedPreferenceUtility.getInstance().get("mobile", ""), receiverVPA_ID, "Online", "Completed", transReceiptImage};

        // The receipt path is the last value and goes under the transaction_receipt key.
        MultipartBody.Builder requestBody = WebServiceHandler.createMultiPartBuilder(KeyName, paramName);
        WebServiceHandler webServiceHandler = new WebServiceHandler(ActivityAddFundsWithGooglePay.this);

        webServiceHandler.serviceListener = new WebServiceListener() {
            @Override
            public void onResponse(String response) {
                Log.e("resposexxx", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("status")){
                        String msg = jsonObject.getString("message");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                etEnterAmount.getText().clear();
                                etRefNo.getText().clear();
                                ivPreviewSS.setImageBitmap(null);
                                MyApplication.aleartPopUp(ActivityAddFundsWithGooglePay.this,"Your amount request in progress. \n You will get amount shortly ");

                            }


                        });



                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }
        };

        try {
            webServiceHandler.postMultiPart("https://games.example/admin/api/v1/transaction-data", requestBody);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    /**
     * Turns a picked image URI into a file path for upload. A null cursor falls back to the URI's
     * own path; otherwise the MediaStore DATA column is used when it exists. When that gives
     * nothing, the content is copied into a single cache file named receipt, overwritten on each
     * pick, and its path is returned. A failed copy returns an empty string, so no receipt counts
     * as attached.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) {
            result = contentURI.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // moveToFirst is false for an empty cursor, and idx is -1 when the provider has no
            // DATA column; either case gives null.
            result = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : null;
            cursor.close();
            if (result == null) {
                // A document picker gives no file path: the receipt is copied to a cache file.
                File copy = new File(getCacheDir(), "receipt");
                try (InputStream in = getContentResolver().openInputStream(contentURI)) {
                    // readAll copies the whole picked stream into the cache file before its path
                    // is used.
                    Okio.buffer(Okio.source(in)).readAll(Okio.sink(copy));
                    result = copy.getPath();
                } catch (IOException e) {
                    e.printStackTrace();
                    result = "";
                }
            }
        }
        return result;
    }


}
