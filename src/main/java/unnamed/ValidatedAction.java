/*
 * Runs one of three form submissions chosen by actionType, each casting the activity to the type
 * it needs. Handover only asks for confirmation and passes a FormSubmitTask to the dialog. The
 * progress log and vendor save modes validate their fields and send the API request directly. Each
 * mode returns false after showing a message when validation fails, and true otherwise.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.VendorLedgerActivity;
import com.eltatro.erp.data.Models;

public final class ValidatedAction implements Action {

  public final int actionType; // 0 = handover, 1 = progress log, else vendor save
  public final androidx.appcompat.app.AppCompatActivity activity;
  public final android.widget.EditText firstField, secondField,
          thirdField, fourthField, fifthField;

  public ValidatedAction(androidx.appcompat.app.AppCompatActivity activity,
                         android.widget.EditText f1, android.widget.EditText f2,
                         android.widget.EditText f3, android.widget.EditText f4,
                         android.widget.EditText f5, int actionType) {
    this.activity = activity;
    this.firstField = f1; this.secondField = f2;
    this.thirdField = f3; this.fourthField = f4;
    this.fifthField = f5; this.actionType = actionType;
  }

  @Override
  public boolean execute() {
    // The activity must match the mode: ProjectLifecycleActivity for 0 and 1, VendorLedgerActivity
    // otherwise. A mismatch throws ClassCastException.
    switch (actionType) {
      case 0:
        // ── Handover ─────────────────────────────────────────────────────────────
        ProjectLifecycleActivity pla = (ProjectLifecycleActivity) activity;
        if (FormFields.isBlank(firstField)) { pla.showToast("Handover date is required."); return false; }
        // Nothing is sent here. The FormSubmitTask built with mode 1 is handed to the confirmation
        // dialog, and true is returned before the user answers.
        FormFields.showConfirmDialog(pla, "Confirm Handover",
                "Executing handover moves the project to 'Handover' status and issues " +
                        "the Defects Liability Period certificate. Continue?",
                "Execute",
                new FormSubmitTask(pla, firstField, secondField, thirdField, fourthField, fifthField, 1));
        return true;

      case 1:
        ProjectLifecycleActivity pla2 = (ProjectLifecycleActivity) activity;
        // The default of -1 lies outside 0 to 100, so whenever it is returned the range check
        // below rejects the input.
        double pc = FormFields.getDoubleOrDefault(firstField, -1);
        double cp = FormFields.getDoubleOrDefault(secondField, -1);

        // Both ends are inclusive. Examples: 0 and 100 pass, while 100.5 or -1 fail.
        if (FormFields.isBlank(thirdField) || pc < 0 || pc > 100 || cp < 0 || cp > 100) {
          pla2.showToast("Enter a date and progress values between 0 and 100.");
          return false;
        }

        // Argument order is date, the two percentages, then two optional texts.
        Models.ProgressLogRequest plr = new Models.ProgressLogRequest(FormFields.getTrimmedText(thirdField), pc, cp, FormFields.getTextOrNull(fourthField), FormFields.getTextOrNull(fifthField));
        pla2.enqueueUpdate(ApiClientFactory.getApi(pla2.repo).addProgressLog(pla2.projectId, plr));
        return true;

      default:
        // ── Vendor save ──────────────────────────────────────────────────────────
        VendorLedgerActivity vla = (VendorLedgerActivity) activity;
        if (FormFields.isBlank(firstField)) {
          // This mode shows a plain Toast, because it has no showToast from
          // ProjectLifecycleActivity.
          Toast.makeText(vla, "Vendor name is required.", Toast.LENGTH_SHORT).show();
          return false;
        }
        Models.UpdateVendorRequest body = new Models.UpdateVendorRequest(
                FormFields.getTrimmedText(firstField), FormFields.getTextOrNull(secondField), FormFields.getTextOrNull(thirdField),
                FormFields.getTextOrNull(fourthField), FormFields.parseDoubleOrNull(fifthField));
        // The vendor name field is also passed to the callback.
        ApiClientFactory.getApi(vla.prefs).updateVendor(vla.vendorId, body)
                .enqueue(new VendorUpdateCallback2(vla, firstField));
        return true;
    }
  }
}
