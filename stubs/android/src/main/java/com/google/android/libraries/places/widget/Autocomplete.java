// Stand-in for the Google Places SDK, which is not served: starts AutocompleteActivity and reads
// the place or the error status it returns.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    static final String EXTRA_ADDRESS = "place_address";
    static final String EXTRA_LAT = "place_latitude";
    static final String EXTRA_LNG = "place_longitude";
    static final String EXTRA_STATUS = "place_status";

    private Autocomplete() {
    }

    /** Returns null when the intent carries no place. */
    public static Place getPlaceFromIntent(Intent intent) {
        if (!intent.hasExtra(EXTRA_ADDRESS)) return null;
        LatLng latLng = intent.hasExtra(EXTRA_LAT)
                ? new LatLng(intent.getDoubleExtra(EXTRA_LAT, 0), intent.getDoubleExtra(EXTRA_LNG, 0)) : null;
        return new Place(intent.getStringExtra(EXTRA_ADDRESS), latLng);
    }

    public static Status getStatusFromIntent(Intent intent) {
        return intent.getParcelableExtra(EXTRA_STATUS);
    }

    public static class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
