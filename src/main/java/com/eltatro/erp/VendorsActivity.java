/*
 * Thin host for VendorsFragment. It checks the vendor view permission before inflating any layout,
 * sets up the toolbar with a back handler, and retitles the toolbar when the "extra_pay_mode" flag
 * is set. It then passes the same flag to the fragment under the key "pay_mode". The fragment is
 * added only on the first creation.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.eltatro.erp.data.SessionManager;

import unnamed.DialogClickDispatcher;
import unnamed.VendorsFragment;

/**
 * Toolbar wrapper that hosts the vendor catalogue in {@link VendorsFragment}.
 */
public class VendorsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so a denied user never inflates the layout.
        if (!new SessionManager(this).canView("vendors")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        setContentView(R.layout.activity_vendors);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(new DialogClickDispatcher(this, 11));

            // Pay mode: same catalogue, titled for picking a supplier to pay.
            boolean payMode = getIntent().getBooleanExtra("extra_pay_mode", false);
            // The pay-mode title is set only inside the action-bar null check; the fragment still
            // gets the flag when there is no action bar.
            if (payMode) {
                getSupportActionBar().setTitle("Vendor payment");
                getSupportActionBar().setSubtitle("Tap a supplier to pay");
            }
        }

        // After recreation the fragment manager restores the existing fragment, so replacing it
        // again would discard the restored instance and its state.
        if (savedInstanceState == null) {
            Fragment fragment = new VendorsFragment();
            Bundle fragmentArgs = new Bundle();
            // The key differs from the intent extra: the fragment reads "pay_mode", not
            // "extra_pay_mode".
            fragmentArgs.putBoolean("pay_mode", getIntent().getBooleanExtra("extra_pay_mode", false));
            fragment.setArguments(fragmentArgs);
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.vendors_fragment_container, fragment)
                    .commit();
        }
    }
}
