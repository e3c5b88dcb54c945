// Stand-in for TedPermission, which is not served: a transparent screen that requests the missing
// permissions, tells the waiting listener the outcome (toasting the denied message) and finishes.
package com.gun0912.tedpermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class TedPermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    static final String EXTRA_PERMISSIONS = "permissions";
    static final String EXTRA_DENIED_MESSAGE = "denied_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Checked again rather than read from the arrays, which are empty when the request was cut short.
        List<String> denied = new ArrayList<>();
        for (String permission : getIntent().getStringArrayExtra(EXTRA_PERMISSIONS)) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        PermissionListener listener = TedPermission.pending;
        TedPermission.pending = null;
        if (listener == null) {
            // The waiting caller is gone (the process was restarted meanwhile).
        } else if (denied.isEmpty()) {
            listener.onPermissionGranted();
        } else {
            String message = getIntent().getStringExtra(EXTRA_DENIED_MESSAGE);
            if (message != null) Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
            listener.onPermissionDenied(denied);
        }
        finish();
    }
}
