// Billing stand-in for the UPI payment library (not served here): no UPI app is called and nothing is paid.
// Each payment answers FAILURE, unless a test has called answerNextPayment(...) for the next one
// (a status, or null for a cancelled payment). The answer is posted to the main thread, so it
// arrives after startPayment() has returned, as a payment app's return would. lastPayment() tells a
// test the amount and payee id that the last payment asked for.
package dev.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import dev.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import dev.shreyaspatil.easyupipayment.model.PaymentApp;
import dev.shreyaspatil.easyupipayment.model.TransactionDetails;
import dev.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {

    private static TransactionStatus nextAnswer = TransactionStatus.FAILURE;
    private static String lastPayment;

    private final String transactionId;
    private final String payment;
    private PaymentStatusListener listener;

    private EasyUpiPayment(String transactionId, String payment) {
        this.transactionId = transactionId;
        this.payment = payment;
    }

    public static String lastPayment() {
        return lastPayment;
    }

    public static void answerNextPayment(TransactionStatus status) {
        nextAnswer = status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        TransactionStatus answer = nextAnswer;
        lastPayment = payment;
        nextAnswer = TransactionStatus.FAILURE;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == null) {
                listener.onTransactionCancelled();
            } else {
                listener.onTransactionCompleted(new TransactionDetails(transactionId, answer));
            }
        });
    }

    public static class Builder {

        private String transactionId;
        private String vpa;
        private String amount;

        public Builder(Activity activity) {
        }

        /**
         * with, setPayeeName, setTransactionRefId, setPayeeMerchantCode and setDescription keep
         * nothing here, while the real builder puts them into the payment request.
         */
        public Builder with(PaymentApp app) {
            return this;
        }

        public Builder setPayeeVpa(String vpa) {
            this.vpa = vpa;
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            this.transactionId = transactionId;
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setPayeeMerchantCode(String merchantCode) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        /**
         * Builds without checking any field, so a missing payee shows as "null" in lastPayment();
         * the real build() throws on missing or malformed values.
         */
        public EasyUpiPayment build() {
            return new EasyUpiPayment(transactionId, amount + " to " + vpa);
        }
    }
}
