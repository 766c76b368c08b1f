/*
 * Handles clicks on the inventory screen, with actionId choosing the action: 0 closes the
 * activity, 1 builds and shows the material-logging dialog, 2 opens the camera after a permission
 * check, and any other value opens the image picker. The dialog path extends the inflated form
 * with a remarks section and photo controls. It also resets the activity's pending photo, stores
 * new preview and status views on the activity, and wires its own camera and gallery buttons back
 * to this class as actions 2 and 3. A FormSubmitTask re-runs on every quantity, price, carriage or
 * vendor change, and spinner lookups load asynchronously while the dialog is shown.
 */
package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.RunnableItemSelectedListener;
import com.eltatro.erp.data.ApiService;

/**
 * Click listener for {@code InventoryActivity}; {@link #actionId} selects which action runs.
 */
public final class InventoryClickListener implements View.OnClickListener {

    /**
     * Values other than 0, 1 and 2 all fall through to the gallery branch.
     */
    public final int actionId;
    public final InventoryActivity activity;

    public InventoryClickListener(InventoryActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InventoryActivity a = activity;
        switch (actionId) {

            // Close the screen.
            case 0:
                a.finish();
                return;

            // Open the "Log material" dialog.
            case 1: {
                // Inflated with a null parent, so the root's XML layout params are not applied;
                // the root must be a ScrollView whose first child is a LinearLayout, or the cast
                // below throws.
                View dialogView = LayoutInflater.from(a).inflate(R.layout.dialog_add_inventory, null);

                Spinner spinnerProject = dialogView.findViewById(R.id.spinner_inv_project);

                Spinner spinnerCategory = dialogView.findViewById(R.id.spinner_inv_category);
                Spinner spinnerUnit = dialogView.findViewById(R.id.spinner_inv_unit);
                Spinner spinnerVendor = dialogView.findViewById(R.id.spinner_inv_vendor);
                EditText etQuantity = dialogView.findViewById(R.id.et_inv_quantity);
                EditText etPrice = dialogView.findViewById(R.id.et_inv_price);
                EditText etCarriage = dialogView.findViewById(R.id.et_inv_carriage);

                // Date defaults to today and is edited only through its click handler.
                EditText etDate = dialogView.findViewById(R.id.et_inv_date);
                // Locale.US keeps the digits and separators in the yyyy-MM-dd pattern independent
                // of the device locale.
                etDate.setText(new java.text.SimpleDateFormat(
                        "yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
                etDate.setFocusable(false);
                etDate.setClickable(true);
                etDate.setCursorVisible(false);
                etDate.setOnClickListener(new DialogClickDispatcher(etDate, 5));

                LinearLayout form = (LinearLayout)
                        ((android.widget.ScrollView) dialogView).getChildAt(0);

                // Section header whose text is not set here; it is handed to the FormSubmitTask
                // below together with the amount fields and the vendor spinner.
                TextView secPayment = new TextView(a);
                secPayment.setTextSize(13);
                secPayment.setTypeface(secPayment.getTypeface(), Typeface.BOLD);
                secPayment.setTextColor(a.getColor(R.color.text_primary));
                secPayment.setBackgroundResource(R.drawable.bg_section_soft);
                // dpToPx converts 12 dp to pixels for the current density; sp pads the header and
                // spaces the photo label, and sp / 2 separates the two buttons.
                int sp = FormFields.dpToPx(a, 12);
                secPayment.setPadding(sp, sp, sp, sp);
                LinearLayout.LayoutParams sclp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                sclp.topMargin = FormFields.dpToPx(a, 12);
                form.addView(secPayment, sclp);

                // Added to form after the header, so it sits beneath it; the returned field is
                // later passed to the show listener.
                final EditText etPaymentNote = FormFields.createMultilineField(form,
                        "Remarks (optional)",
                        "Bill no., delivery note, grade…", "");

                // Bill / receipt photo picker (camera + gallery).
                TextView photoLabel = new TextView(a);
                photoLabel.setText("Bill / receipt photo (optional)");
                photoLabel.setTextSize(12);
                photoLabel.setTextColor(a.getColor(R.color.text_secondary));
                photoLabel.setPadding(0, sp, 0, sp / 2);
                form.addView(photoLabel);

                LinearLayout photoRow = new LinearLayout(a);
                com.google.android.material.button.MaterialButton btnCamera =
                        new com.google.android.material.button.MaterialButton(a, null,
                                com.eltatro.erp.R.attr.materialButtonOutlinedStyle);
                btnCamera.setText("Camera");
                btnCamera.setIconResource(R.drawable.ic_action_camera);
                com.google.android.material.button.MaterialButton btnGallery =
                        new com.google.android.material.button.MaterialButton(a, null,
                                com.eltatro.erp.R.attr.materialButtonOutlinedStyle);
                btnGallery.setText("Gallery");
                btnGallery.setIconResource(R.drawable.ic_action_gallery);
                // Width 0 with weight 1 on both buttons splits the row evenly; -2 is WRAP_CONTENT
                // for the height.
                LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(
                        0, -2, 1f);
                bp.setMarginEnd(sp / 2);
                photoRow.addView(btnCamera, bp);
                photoRow.addView(btnGallery, new LinearLayout.LayoutParams(0, -2, 1f));
                form.addView(photoRow);

                // Clears activity-wide photo state before each new dialog, so a photo picked for
                // an earlier entry is not carried into this one; the new preview and status views
                // replace any from a previous dialog.
                a.pendingPhotoDataUri = null;
                a.photoPreviewView = new ImageView(a);
                a.photoPreviewView.setAdjustViewBounds(true);
                a.photoPreviewView.setMaxHeight(FormFields.dpToPx(a, 180));
                // Hidden until a photo is set; capped at 180 dp tall, with bounds adjusted to keep
                // the image's aspect ratio.
                a.photoPreviewView.setVisibility(View.GONE);
                form.addView(a.photoPreviewView);
                a.photoStatusView = new TextView(a);
                a.photoStatusView.setTextSize(11.5f);
                a.photoStatusView.setTextColor(a.getColor(R.color.text_secondary));
                form.addView(a.photoStatusView);
                // The nested listeners reuse this class with actions 2 and 3 against the same
                // activity.
                btnCamera.setOnClickListener(new InventoryClickListener(a, 2));
                btnGallery.setOnClickListener(new InventoryClickListener(a, 3));

                // Re-run whenever quantity, price, carriage or vendor change.
                final FormSubmitTask save = new FormSubmitTask(a,
                        etQuantity, etPrice, etCarriage, spinnerVendor, secPayment, 0);
                MultiTextWatcher watcher = new MultiTextWatcher(save, 2);
                etQuantity.addTextChangedListener(watcher);
                etPrice.addTextChangedListener(watcher);
                etCarriage.addTextChangedListener(watcher);
                spinnerVendor.setOnItemSelectedListener(new RunnableItemSelectedListener(save));
                // One direct run sets the initial state, since the watchers fire only on later
                // edits.
                save.run();

                // Load reference lookups for the spinners.
                ApiService api = ApiClientFactory.getApi(a.session);
                // The call is asynchronous, so the spinners can still be empty while the dialog is
                // already showing; LookupCallback receives all four spinners to fill.
                api.getInventoryMeta().enqueue(new LookupCallback(a,
                        spinnerProject, spinnerCategory, spinnerUnit, spinnerVendor));

                // With a null positive listener, the stock handler would simply dismiss the dialog
                // on click; the show listener, which receives the dialog, every field and the api,
                // runs once the buttons exist.
                AlertDialog dialog = new AlertDialog.Builder(a)
                        .setTitle("Log material")
                        .setView(dialogView)
                        .setPositiveButton("Save entry", null)
                        .setNegativeButton("Cancel", null)
                        .create();

                dialog.setOnShowListener(new DialogShowListener(
                        etQuantity, etPrice, etCarriage, etDate, etPaymentNote,
                        spinnerProject, spinnerCategory, spinnerUnit, spinnerVendor,
                        dialog, a, api));
                dialog.show();
                return;
            }

            // Camera button.
            case 2:
                // With the permission already granted, the camera opens directly; otherwise the
                // activity's permission launcher asks, and what follows depends on that launcher's
                // result callback.
                if (ContextCompat.checkSelfPermission(a, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    a.launchCamera();
                } else {
                    a.requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA);
                }
                return;

            // Gallery button.
            default:
                // The MIME pattern limits the picker to images of any subtype.
                a.pickImageLauncher.launch("image/*");
                return;
        }
    }
}
