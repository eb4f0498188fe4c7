// Billing stand-in for the UPI payment library (not served here): how a payment ended.
package dev.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
