/*
 * Runs a form for recording a debit entry with an optional receipt photo. onCreate finishes at
 * once without the "debit" manage right. Otherwise it binds the views, pre-fills today's date,
 * routes clicks to RecordDebitClickListener by code, and requests the project list and the expense
 * heads through one ApiService. Camera, gallery and permission results reach
 * RecordDebitResultCallback through the three launchers; launchCamera points the camera at a new
 * cache file, and onReceiptCompressed turns an image into a preview and receiptPath.
 */
package com.eltatro.erp;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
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

import com.eltatro.erp.data.ApiService;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.CompressedImage;
import unnamed.CoreUtils;
import unnamed.ExpenseHeadCallback2;
import unnamed.ProjectsCallback2;
import unnamed.RecordDebitClickListener;
import unnamed.RecordDebitResultCallback;

public class RecordDebitActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    public Spinner projectSpinner, categorySpinner;
    public EditText amountInput, dateInput, descInput;
    public MaterialButton cameraButton, galleryButton, submitButton, removeReceiptButton;
    public LinearLayout previewLayout;
    public ImageView receiptPreview;
    public TextView receiptSizeText;
    public ProgressBar submitProgress;

    public SessionManager dataStore;
    public List options;
    public List choices;
    /**
     * Content URI handed to the camera, kept in a field so it outlives launchCamera; the
     * TakePicture contract writes the photo there.
     */
    public Uri photoUri;
    /**
     * Stays null until onReceiptCompressed succeeds, then holds the path the compressor reported.
     */
    public String receiptPath = null;

    public final ActivityResultLauncher<Uri> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.TakePicture(),
            new RecordDebitResultCallback(this, 0));

    /**
     * Registered during construction, as registerForActivityResult requires before the activity
     * starts; the int codes 0, 1 and 2 mark camera, gallery and permission results.
     */
    public final ActivityResultLauncher<String> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.GetContent(),
            new RecordDebitResultCallback(this, 1));

    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new RecordDebitResultCallback(this, 2));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_debit);

        dataStore = new SessionManager(this);
        // Without manage rights on "debit" the screen finishes, and the return skips all binding
        // and network calls.
        if (!dataStore.canManage("debit")) {
            Toast.makeText(this, "You don't have permission to open this module.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_debit);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Navigation and the five controls below share one listener class, told apart by the int
        // codes 0 to 5.
        toolbar.setNavigationOnClickListener(new RecordDebitClickListener(this, 0));

        // Bind views
        projectSpinner = findViewById(R.id.sp_debit_project);
        categorySpinner = findViewById(R.id.sp_debit_category);
        amountInput = findViewById(R.id.et_debit_amount);
        dateInput = findViewById(R.id.et_debit_date);
        descInput = findViewById(R.id.et_debit_desc);
        cameraButton = findViewById(R.id.btn_debit_camera);
        galleryButton = findViewById(R.id.btn_debit_gallery);
        previewLayout = findViewById(R.id.layout_debit_preview);
        receiptPreview = findViewById(R.id.iv_debit_receipt_preview);
        receiptSizeText = findViewById(R.id.tv_debit_receipt_size);
        removeReceiptButton = findViewById(R.id.btn_debit_remove_receipt);
        submitButton = findViewById(R.id.btn_submit_debit);
        submitProgress = findViewById(R.id.pb_debit_submit);

        // Pre-fill current date
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        dateInput.setText(today);

        dateInput.setOnClickListener(new RecordDebitClickListener(this, 1));
        cameraButton.setOnClickListener(new RecordDebitClickListener(this, 2));
        galleryButton.setOnClickListener(new RecordDebitClickListener(this, 3));
        removeReceiptButton.setOnClickListener(new RecordDebitClickListener(this, 4));
        submitButton.setOnClickListener(new RecordDebitClickListener(this, 5));

        // Load projects and expense heads
        ApiService api = ApiClientFactory.getApi(dataStore);
        // Both requests are in flight together on the same api instance, and their replies can
        // arrive in either order through their separate callbacks.
        api.getProjects().enqueue(new ProjectsCallback2(this));
        api.getExpenseHeads().enqueue(new ExpenseHeadCallback2(this));
    }

    public final void launchCamera() {
        try {
            // createTempFile adds a unique number between prefix and suffix, so each capture gets
            // its own file in the cache dir.
            File photoFile = File.createTempFile("receipt_snap_", ".jpg", getCacheDir());
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider"; the camera app receives the content URI, not the path.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            cameraLauncher.launch(photoUri);
        } catch (IOException e) {
            Toast.makeText(this, "Could not launch camera: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    public final void onReceiptCompressed(Uri uri) {
        // Null means the image could not be processed; otherwise first is the bitmap, second the
        // saved path and third a size label, matching the casts below.
        CompressedImage out = CoreUtils.loadScaledBitmap(this, uri);
        if (out != null) {
            String size = (String) out.third;
            receiptPath = (String) out.second;
            receiptPreview.setImageBitmap((Bitmap) out.first);
            receiptSizeText.setText(size + " (Compressed & Ready)");
            previewLayout.setVisibility(View.VISIBLE);
            Toast.makeText(this, "Photo compressed to " + size, Toast.LENGTH_SHORT).show();
        } else {
            // On failure receiptPath and the preview keep their earlier values.
            Toast.makeText(this, "Failed to compress image", Toast.LENGTH_SHORT).show();
        }
    }
}
