/*
 * An unknown name makes Enum.valueOf throw, since only these two constants exist.
 */
package app.report;

/**
 * How a payment is made; the Dart side names it by the constant's name.
 */
public enum PaymentMode {
    NONE,
    UPI_INTENT
}
