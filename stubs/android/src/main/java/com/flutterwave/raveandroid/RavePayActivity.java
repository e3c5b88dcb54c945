// Stand-in for Flutterwave Rave, which is not served: billing is not rebuilt, so this screen always
// answers unpaid (RESULT_CANCELLED with a "response" saying no payment was made) and finishes.
package com.flutterwave.raveandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RavePayActivity extends Activity {
    public static final int RESULT_SUCCESS = RESULT_FIRST_USER;
    public static final int RESULT_ERROR = RESULT_FIRST_USER + 1;
    public static final int RESULT_CANCELLED = RESULT_FIRST_USER + 2;
    static final String EXTRA_AMOUNT = "amount";
    static final String EXTRA_CURRENCY = "currency";
    static final String EXTRA_TX_REF = "tx_ref";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        String response = "No payment was made for " + request.getDoubleExtra(EXTRA_AMOUNT, 0) + " "
                + request.getStringExtra(EXTRA_CURRENCY) + " (reference " + request.getStringExtra(EXTRA_TX_REF)
                + "): payments are not available in this build.";
        setResult(RESULT_CANCELLED, new Intent().putExtra("response", response));
        finish();
    }
}
