/*
 * Runs a form for recording a credit entry with an optional photographed receipt. onCreate leaves
 * at once without the "credit" manage right. Otherwise it binds the views, fills the
 * payment-method spinner and today's date, and routes clicks to RecordCreditClickListener by code.
 * It then starts the project list request and, for users who may view investors, the investor list
 * request. The three launchers send camera, gallery and permission results to
 * RecordCreditResultCallback; launchCamera points the camera at a cache file, and
 * onReceiptCompressed turns a picked image into a preview plus receiptPath.
 */
package com.eltatro.erp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.CompressedImage;
import unnamed.CoreUtils;
import unnamed.InvestorListCallback;
import unnamed.ProjectListCallback;
import unnamed.RecordCreditClickListener;
import unnamed.RecordCreditResultCallback;

public class RecordCreditActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    public Spinner projectSpinner, methodSpinner, investorSpinner;
    public EditText payerInput, amountInput, dateInput, descInput;
    public MaterialButton cameraButton, galleryButton, submitButton, removeReceiptButton;
    public LinearLayout previewLayout;
    public ImageView receiptPreview;
    public TextView receiptSizeText;
    public ProgressBar submitProgress;

    public SessionManager dataStore;
    public List items;
    public ArrayList entries;
    /**
     * Content URI handed to the camera, kept in a field so it outlives launchCamera; the
     * TakePicture contract writes the photo to this location.
     */
    public Uri photoUri;
    /**
     * Stays null until onReceiptCompressed succeeds; after that it holds the path the compressor
     * reported.
     */
    public String receiptPath = null;

    // Camera capture, gallery pick and camera permission results
    public final ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new RecordCreditResultCallback(this, 0));

    /**
     * Launchers are created in field initializers because registerForActivityResult must run
     * before the activity is started. The int given to RecordCreditResultCallback (0 camera, 1
     * gallery, 2 permission) tells the results apart.
     */
    public final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new RecordCreditResultCallback(this, 1));

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new RecordCreditResultCallback(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_credit);

        dataStore = new SessionManager(this);
        // Without manage rights on "credit" the screen finishes, and the return skips all binding
        // and network calls.
        if (!dataStore.canManage("credit")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_credit);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Navigation and the five controls below share one listener class, told apart by the int
        // codes 0 to 5.
        toolbar.setNavigationOnClickListener(new RecordCreditClickListener(this, 0));

        // Bind views
        projectSpinner = findViewById(R.id.sp_credit_project);
        methodSpinner = findViewById(R.id.sp_credit_method);
        investorSpinner = findViewById(R.id.sp_credit_investor);
        payerInput = findViewById(R.id.et_credit_payer);
        amountInput = findViewById(R.id.et_credit_amount);
        dateInput = findViewById(R.id.et_credit_date);
        descInput = findViewById(R.id.et_credit_desc);
        cameraButton = findViewById(R.id.btn_credit_camera);
        galleryButton = findViewById(R.id.btn_credit_gallery);
        previewLayout = findViewById(R.id.layout_credit_preview);
        receiptPreview = findViewById(R.id.iv_credit_receipt_preview);
        receiptSizeText = findViewById(R.id.tv_credit_receipt_size);
        removeReceiptButton = findViewById(R.id.btn_credit_remove_receipt);
        submitButton = findViewById(R.id.btn_submit_credit);
        submitProgress = findViewById(R.id.pb_credit_submit);

        // Prepare methods spinner
        List<String> methods = Arrays.asList("Cash in Hand / Site Account", "Bank Transfer / Online Raast", "Cross Cheque / Pay Order", "Direct Bank Deposit Slip");
        // simple_spinner_dropdown_item serves both the closed spinner and its drop-down rows.
        ArrayAdapter<String> methodsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, methods);
        methodSpinner.setAdapter(methodsAdapter);

        // Pre-fill current date
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Same yyyy-MM-dd form in Locale.US that ProjectLifecycleActivity.today() produces.
        dateInput.setText(today);

        dateInput.setOnClickListener(new RecordCreditClickListener(this, 1));
        cameraButton.setOnClickListener(new RecordCreditClickListener(this, 2));
        galleryButton.setOnClickListener(new RecordCreditClickListener(this, 3));
        removeReceiptButton.setOnClickListener(new RecordCreditClickListener(this, 4));
        submitButton.setOnClickListener(new RecordCreditClickListener(this, 5));

        // Load projects
        ApiClientFactory.getApi(dataStore).getProjects().enqueue(new ProjectListCallback(this));

        // Load investors (hidden without investor access)
        if (dataStore.canView("investors")) {
            ApiClientFactory.getApi(dataStore).getInvestors().enqueue(new InvestorListCallback(this));
        } else {
            // Without investor view rights no investor request is sent, and both the spinner and
            // its label are hidden.
            investorSpinner.setVisibility(View.GONE);
            findViewById(R.id.tv_credit_investor_label).setVisibility(View.GONE);
        }
    }

    public final void launchCamera() {
        try {
            // createTempFile puts a unique number between prefix and suffix, so repeated captures
            // don't overwrite one another in the cache dir.
            File photoFile = File.createTempFile("cheque_snap_", ".jpg", getCacheDir());
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; the camera app receives this content URI, not the file path.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            cameraLauncher.launch(photoUri);
        } catch (IOException e) {
            // Only a failure to create the temp file lands here, and then the camera is not
            // launched.
            Toast.makeText(this, "Could not launch camera: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void onReceiptCompressed(Uri uri) {
        // Null means the image could not be processed; otherwise first is the bitmap, second the
        // saved file path and third a size label, as the casts below expect.
        CompressedImage out = CoreUtils.loadScaledBitmap(this, uri);
        if (out != null) {
            String size = (String) out.third;
            receiptPath = (String) out.second;
            receiptPreview.setImageBitmap((Bitmap) out.first);
            receiptSizeText.setText(size + " (Compressed & Ready)");
            previewLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Slip compressed to " + size, Toast.LENGTH_SHORT).show();
        } else {
            // On failure receiptPath and the preview keep whatever they held before.
            Toast.makeText(this, "Failed to compress image", Toast.LENGTH_SHORT).show();
        }
    }
}
