// Stand-in for the Google Places SDK, which is not served: searches go to the platform Geocoder,
// which needs no API key, so there is nothing to set up.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
    }
}
