// Stand-in for the Google Places SDK, which is not served: a search screen. The user types an
// address, the platform Geocoder resolves it and the chosen match comes back as the result; no
// match or a geocoder failure ends with RESULT_ERROR and a Status message.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;
    private static final int MAX_RESULTS = 5;

    private Geocoder geocoder;
    private EditText query;
    private ArrayAdapter<String> adapter;
    private final List<Address> matches = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        geocoder = new Geocoder(this);
        query = new EditText(this);
        query.setHint("Address");
        query.setSingleLine();
        Button search = new Button(this);
        search.setText("Search");
        search.setOnClickListener(v -> search(query.getText().toString().trim()));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> choose(matches.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(query);
        root.addView(search);
        root.addView(list);
        setContentView(root);
    }

    private void search(final String text) {
        if (text.isEmpty()) return;
        if (!Geocoder.isPresent()) {
            fail("No geocoder on this device");
        } else if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    runOnUiThread(() -> show(text, found));
                }

                @Override
                public void onError(String message) {
                    runOnUiThread(() -> fail("Geocoder failed: " + message));
                }
            });
        } else {
            new Thread(() -> {
                try {
                    List<Address> found = geocoder.getFromLocationName(text, MAX_RESULTS);
                    runOnUiThread(() -> show(text, found));
                } catch (IOException e) {
                    runOnUiThread(() -> fail("Geocoder failed: " + e.getMessage()));
                }
            }).start();
        }
    }

    private void show(String text, List<Address> found) {
        if (found == null || found.isEmpty()) {
            fail("No place matches \"" + text + "\"");
            return;
        }
        matches.clear();
        matches.addAll(found);
        adapter.clear();
        for (Address address : found) adapter.add(describe(address));
    }

    private static String describe(Address address) {
        if (address.getMaxAddressLineIndex() < 0) return address.getFeatureName();
        StringBuilder text = new StringBuilder(address.getAddressLine(0));
        for (int i = 1; i <= address.getMaxAddressLineIndex(); i++) text.append(", ").append(address.getAddressLine(i));
        return text.toString();
    }

    private void choose(Address address) {
        // The result holds only an address and coordinates; a Places result also carries the ID
        // and name asked for in its field list, which this stub's Place cannot hold.
        Intent result = new Intent().putExtra(Autocomplete.EXTRA_ADDRESS, describe(address));
        if (address.hasLatitude() && address.hasLongitude()) {
            result.putExtra(Autocomplete.EXTRA_LAT, address.getLatitude()).putExtra(Autocomplete.EXTRA_LNG, address.getLongitude());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private void fail(String message) {
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, new Status(CommonStatusCodes.ERROR, message)));
        finish();
    }
}
