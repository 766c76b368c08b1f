/*
 * Signs the user in. onCreate shows the company name and app version, plays a staggered intro,
 * starts an update check, and wires the keyboard action, the sign-in button and, when the
 * demo_mode resource flag is true, a demo button. attemptLogin requires an enabled button and both
 * fields filled, then calls setLoading(true) and sends a login request whose callback receives
 * this activity. Because setLoading disables the button while a request runs, attemptLogin ignores
 * repeat taps until loading ends. onResume asks UpdateUtils to install a pending update each time
 * the screen returns.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.eltatro.erp.ui.NavyBackdropView;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import unnamed.ActivityEditorActionListener;
import unnamed.ApiClientFactory;
import unnamed.ActionClickListener2;
import unnamed.DialogClickDispatcher;
import unnamed.LoginCallback;
import unnamed.StringHelper;
import unnamed.UpdateUtils;

/**
 * Sign-in screen.
 */
public class LoginActivity extends AppCompatActivity {

    // Demo personas: role label and e-mail.
    public static final String[][] DEMO_ACCOUNTS = {
            {"Admin", "admin@demo.example"},
            {"Site Manager", "manager@demo.example"},
            {"Accountant", "accountant@demo.example"},
            {"Storekeeper", "store@demo.example"},
            {"Viewer", "viewer@demo.example"},
    };

    public EditText emailField;
    public EditText passwordField;
    public MaterialButton loginButton;
    public ProgressBar progressBar;
    public boolean loggingIn = false;
    public SessionManager accessControl;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        accessControl = new SessionManager(this);

        emailField = findViewById(R.id.et_email);
        passwordField = findViewById(R.id.et_password);
        loginButton = findViewById(R.id.btn_login);
        progressBar = findViewById(R.id.progress_bar);
        TextView companyNameText = findViewById(R.id.tv_login_company);
        // Upper-casing with Locale.US keeps the result the same on every device locale, for
        // example under Turkish casing rules for i.
        companyNameText.setText(accessControl.getCompanyName().toUpperCase(Locale.US));
        TextView loginVersionText = findViewById(R.id.tv_login_version);
        try {
            // getPackageInfo can throw when the package is not found. Any exception falls back to
            // the label without a version.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            loginVersionText.setText("Example ERP · v" + versionName);
        } catch (Exception e) {
            loginVersionText.setText("Example ERP");
        }

        // Backdrop skyline.
        ((NavyBackdropView) findViewById(R.id.login_backdrop))
                .setSkylineHeightDp(58f);

        // Staggered intro: brand block, then the form card.
        float intro = 12f * getResources().getDisplayMetrics().density;
        // Each view starts transparent and 12 dp low, then fades and slides into place over 650
        // ms. View i waits 60 + i × 120 ms, so the brand starts at 60 ms and the form at 180 ms.
        int[] staged = {R.id.login_brand, R.id.login_form};
        for (int i = 0; i < staged.length; i++) {
            View content = findViewById(staged[i]);
            content.setAlpha(0f);
            content.setTranslationY(intro);
            content.animate().alpha(1f).translationY(0f)
                    .setStartDelay(60L + i * 120L).setDuration(650L)
                    .setInterpolator(new PathInterpolator(0.16f, 1f, 0.3f, 1f))
                    .start();
        }

        UpdateUtils.checkForUpdates(this, true);

        // The password field's keyboard action uses a listener given this activity and the integer
        // 1.
        passwordField.setOnEditorActionListener(new ActivityEditorActionListener(this, 1));

        loginButton.setOnClickListener(new ActionClickListener2(this, 2));

        // Shown only when the demo_mode flag is set.
        MaterialButton demoButton = findViewById(R.id.btn_demo);
        // The demo button gets a click listener only when the flag is true; otherwise its
        // visibility is left as the layout defines it.
        if (getResources().getBoolean(R.bool.demo_mode)) {
            demoButton.setVisibility(View.VISIBLE);
            demoButton.setOnClickListener(new DialogClickDispatcher(this, 7));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        UpdateUtils.installPendingUpdate(this);
    }

    public final void attemptLogin() {
        // setLoading(true) disables the button, so this guard drops any attempt while a request is
        // still running.
        if (!loginButton.isEnabled()) return;
        // The email is trimmed but the password is taken exactly as typed, so spaces in the
        // password count.
        String email = StringHelper.getTrimmedText(emailField);
        String password = passwordField.getText().toString();

        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, "Please enter email and password", Toast.LENGTH_SHORT).show();
            return;
        }

        setLoading(true);

        ApiClientFactory.getApi(accessControl).login(new Models.LoginRequest(email, password))
                .enqueue(new LoginCallback(this));
    }

    public final void setLoading(boolean loading) {
        loginButton.setEnabled(!loading);
        loginButton.setText(loading ? "Checking your details…" : "Sign In to Dashboard");
        // Passing 0 removes the icon while loading. INVISIBLE, unlike GONE, keeps the progress
        // bar's space so the layout does not shift.
        loginButton.setIconResource(loading ? 0 : R.drawable.ic_chevron_right);
        progressBar.setVisibility(loading ? View.VISIBLE : View.INVISIBLE);
    }
}
