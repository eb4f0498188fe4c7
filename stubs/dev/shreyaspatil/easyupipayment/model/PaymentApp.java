// Billing stand-in for the UPI payment library (not served here): the UPI apps a payment can ask for.
package dev.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    PHONE_PE, GOOGLE_PAY, BHIM_UPI, PAYTM, AMAZON_PAY
}
