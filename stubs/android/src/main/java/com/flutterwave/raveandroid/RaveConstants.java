// Stand-in for Flutterwave Rave, which is not served: the request code of the payment screen.
package com.flutterwave.raveandroid;

public final class RaveConstants {
    public static final int RAVE_REQUEST_CODE = 4100;

    private RaveConstants() {
    }
}
