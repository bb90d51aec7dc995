package com.gartatix.ml.event;

/**
 * The answer of a payment (CoinPayManager): paid or not, and the message to show when not.
 */
public class PayEvent {

    private final boolean success;
    private final String message;

    public PayEvent(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
