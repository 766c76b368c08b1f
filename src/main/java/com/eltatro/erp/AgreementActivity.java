/*
 * Shows a project's legal agreement as HTML in a zoomable WebView and lets the user pick a status
 * or save content as a draft. onCreate checks project view rights, reads the project id and name
 * from the intent, fills the status spinner, and wires the print, edit and save buttons to
 * listeners holding this activity. It then requests the agreement and passes the reply to
 * AgreementResponseCallback. saveAgreement posts content with the current agreementRef. The static
 * helpers build the meta line from the version and status fields and wrap bare HTML fragments into
 * a full page.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.util.Locale;

import unnamed.AgreementClickListener;
import unnamed.AgreementResponseCallback;
import unnamed.AgreementSaveCallback;
import unnamed.ApiClientFactory;

public class AgreementActivity extends AppCompatActivity {

    /**
     * These labels set the spinner order, so a position maps to a label; for example, position 2
     * is Approved.
     */
    public static final String[] STATUS_OPTIONS = {
            "Draft", "Under Review", "Approved", "Executed"
    };

    public WebView webView;
    public ProgressBar progressBar;
    public TextView metaText;
    public TextView emptyText;
    public Spinner statusSpinner;
    public CheckBox newVersionCheck;
    public MaterialButton saveButton;

    public SessionManager permissions;
    public int projectId;
    public String projectName;
    public String agreementRef;
    /**
     * Starts empty; updateMeta prints an em dash in its place while it stays empty.
     */
    public String version = "";
    public String status = "Draft";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = new SessionManager(this);
        // This check runs before setContentView, so a denied user leaves without the layout being
        // inflated.
        if (!permissions.canView("projects")) {
            Toast.makeText(this, "You don't have permission to view agreements.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        setContentView(R.layout.activity_agreement);

        projectId = getIntent().getIntExtra("extra_project_id", 0);
        projectName = getIntent().getStringExtra("extra_project_name");

        Toolbar toolbar = findViewById(R.id.toolbar_agreement);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> finish());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // With no name extra the title falls back to a generic one; a name of Site A gives
            // "Agreement — Site A".
            String title = projectName != null ? "Agreement — " + projectName : "Legal Agreement";
            getSupportActionBar().setTitle(title);
        }

        webView = findViewById(R.id.web_agreement);
        progressBar = findViewById(R.id.pb_agreement);
        metaText = findViewById(R.id.tv_agreement_meta);
        emptyText = findViewById(R.id.tv_agreement_empty);
        statusSpinner = findViewById(R.id.sp_agreement_status);
        newVersionCheck = findViewById(R.id.cb_new_version);
        saveButton = findViewById(R.id.btn_save_agreement);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_dropdown_item, STATUS_OPTIONS);
        statusSpinner.setAdapter(adapter);

        // Pinch zoom is turned on while the on-screen zoom buttons stay hidden.
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);

        findViewById(R.id.btn_print_agreement).setOnClickListener(new AgreementClickListener(this, 1));

        findViewById(R.id.btn_edit_agreement).setOnClickListener(new AgreementClickListener(this, 2));

        saveButton.setOnClickListener(new AgreementClickListener(this, 3));

        // The id check comes after the buttons are wired. A missing id reads as 0, so the screen
        // closes and no request is sent.
        if (projectId <= 0) {
            Toast.makeText(this, "Missing project id.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // The progress bar is made visible before the request is sent.
        progressBar.setVisibility(View.VISIBLE);
        ApiService api = ApiClientFactory.getApi(permissions);
        api.getAgreement(projectId).enqueue(new AgreementResponseCallback(this));
    }

    /**
     * Disables the save button so repeated taps can't send duplicates while this request is out.
     * The body carries the current agreementRef, the new-version flag, the change note and the
     * content, with its last field null. The content is also handed to the callback.
     */
    public final void saveAgreement(String content, String changeNote, boolean newVersion) {
        saveButton.setEnabled(false);
        ApiService api = ApiClientFactory.getApi(permissions);
        Models.SaveAgreementRequest body = new Models.SaveAgreementRequest(
                agreementRef, newVersion, changeNote, content, null);
        api.saveAgreementDraft(projectId, body).enqueue(new AgreementSaveCallback(this, content));
    }

    /**
     * Builds "v" + version + " · " + status, then adds " · " + remarks only when remarks are
     * non-empty. Version 3, status Approved and no remarks give "v3 · Approved"; an empty version
     * gives "v— · Approved". The activity's version must not be null.
     */
    public static void updateMeta(AgreementActivity activity, String remarks) {
        StringBuilder sb = new StringBuilder();
        sb.append("v").append(activity.version.isEmpty() ? "—" : activity.version).append(" · ").append(activity.status);
        if (remarks != null && !remarks.isEmpty()) sb.append(" · ").append(remarks);
        activity.metaText.setText(sb.toString());
    }

    /**
     * Input that, once trimmed, starts with an html tag in any case is returned as is. Anything
     * else becomes the body of a page with a UTF-8 charset, a device-width viewport and basic
     * styling. For example, "<p>Hi</p>" is placed between the body tags. Null input throws.
     */
    public static String wrapHtml(String html) {
        String trimmed = html.trim();
        if (trimmed.toLowerCase(Locale.US).startsWith("<html")) return trimmed;
        StringBuilder sb = new StringBuilder();
        sb.append("<!DOCTYPE html><html><head>");
        sb.append("<meta charset='utf-8'>");
        sb.append("<meta name='viewport' content='width=device-width, initial-scale=1'>");
        sb.append("<style>body{font-family:sans-serif;color:#111;background:#fff;padding:14px;line-height:1.55;font-size:14px;}</style>");
        sb.append("</head><body>");
        sb.append(trimmed);
        sb.append("</body></html>");
        return sb.toString();
    }
}
