// Stand-in for Flutterwave Rave, which is not served: a payment gateway is not rebuilt. initialize()
// opens RavePayActivity, which always answers unpaid; the other settings change nothing.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;

public class RavePayManager {
    private final Activity activity;
    private double amount;
    private String currency;
    private String txRef;

    public RavePayManager(Activity activity) {
        this.activity = activity;
    }

    public RavePayManager setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public RavePayManager setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public RavePayManager setTxRef(String txRef) {
        this.txRef = txRef;
        return this;
    }

    public RavePayManager setCountry(String country) {
        return this;
    }

    public RavePayManager setEmail(String email) {
        return this;
    }

    public RavePayManager setfName(String firstName) {
        return this;
    }

    public RavePayManager setNarration(String narration) {
        return this;
    }

    public RavePayManager setPublicKey(String publicKey) {
        return this;
    }

    public RavePayManager setEncryptionKey(String encryptionKey) {
        return this;
    }

    public RavePayManager acceptAccountPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptCardPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptMpesaPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptAchPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptGHMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RavePayManager acceptUgMobileMoneyPayments(boolean accept) {
        return this;
    }

    public RavePayManager allowSaveCardFeature(boolean allow) {
        return this;
    }

    public RavePayManager withTheme(int theme) {
        return this;
    }

    public RavePayManager isPreAuth(boolean preAuth) {
        return this;
    }

    public RavePayManager onStagingEnv(boolean staging) {
        return this;
    }

    /**
     * Unlike the Rave SDK, which hands all the collected settings to its payment screen, this
     * intent carries only the amount, currency and reference, and they serve only to word the
     * unpaid answer.
     */
    public void initialize() {
        Intent intent = new Intent(activity, RavePayActivity.class)
                .putExtra(RavePayActivity.EXTRA_AMOUNT, amount)
                .putExtra(RavePayActivity.EXTRA_CURRENCY, currency)
                .putExtra(RavePayActivity.EXTRA_TX_REF, txRef);
        activity.startActivityForResult(intent, RaveConstants.RAVE_REQUEST_CODE);
    }
}
