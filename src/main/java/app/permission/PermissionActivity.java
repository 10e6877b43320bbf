/*
 * Shows a dialog with the title and content from the intent. OK asks the system for the
 * permissions, and every way out ends in finishWith(), which passes the answer to PermissionUtils
 * and closes the screen. The requested flag survives recreation, so a rebuilt screen waits for the
 * system's answer instead of showing the dialog again.
 */
package app.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/** A see-through screen that explains a permission request, asks the system and then closes. */
public class PermissionActivity extends AppCompatActivity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_CONTENT = "content";
    private static final int REQUEST_CODE = 1;
    private static final String STATE_REQUESTED = "requested";

    /**
     * Set once the system prompt is on its way; it is saved in onSaveInstanceState.
     */
    private boolean requested;

    public static Intent createIntent(Context context, String[] permissions, String title, String content) {
        return new Intent(context, PermissionActivity.class)
                .putExtra(EXTRA_PERMISSIONS, permissions)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated after OK: the pending system result will still arrive through
        // onRequestPermissionsResult.
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_REQUESTED)) {
            requested = true;
            return;
        }
        final String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        new AlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setMessage(getIntent().getStringExtra(EXTRA_CONTENT))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The flag is set first, so a save during the system prompt records it.
                    requested = true;
                    ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> finishWith(false))
                .setOnCancelListener(dialog -> finishWith(false))
                .show();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_REQUESTED, requested);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, counts as denied; otherwise every
        // entry must be granted, so one denial out of three fails it.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        PermissionUtils.deliverResult(granted);
        finish();
    }
}
