// Billing stand-in for the UPI payment library (not served here): the answer to one payment.
package dev.shreyaspatil.easyupipayment.model;

/**
 * Only an id and a status, unlike the library's fuller transaction record.
 */
public class TransactionDetails {

    private final String transactionId;
    private final TransactionStatus transactionStatus;

    public TransactionDetails(String transactionId, TransactionStatus transactionStatus) {
        this.transactionId = transactionId;
        this.transactionStatus = transactionStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public TransactionStatus getTransactionStatus() {
        return transactionStatus;
    }
}
