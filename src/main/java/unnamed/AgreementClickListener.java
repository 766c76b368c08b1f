/*
 * Handles the clicks of the agreement screen's buttons, with the button picked by the action
 * number given at construction: 0 closes the screen, 1 prints, 2 opens an HTML editor and any
 * other value saves. Print, edit and save all read the activity's agreementRef and stop with a
 * toast when it is null. Edit and save-as-new-version put an EditText inside a padded FrameLayout
 * and hand it to a dialog, whose positive-button handler reads the typed text later.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.AgreementActivity;

public final class AgreementClickListener implements View.OnClickListener {
    public final int action;
    public final AgreementActivity activity;

    public AgreementClickListener(AgreementActivity agreementActivity, int i) {
        this.action = i;
        this.activity = agreementActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AgreementActivity agreementActivity = this.activity;
        switch (this.action) {
            case 0:
                agreementActivity.finish();
                return;
            case 1:
                if (agreementActivity.agreementRef == null) {
                    Toast.makeText(agreementActivity, "Nothing to print yet.", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // The print title is built from the project id, so project 42 gives
                    // "Agreement_42", and the HTML is wrapped by AgreementActivity.wrapHtml before
                    // it is loaded into a WebView.
                    FileShareHelper.loadHtmlInWebView(agreementActivity, "Agreement_" + agreementActivity.projectId, AgreementActivity.wrapHtml(agreementActivity.agreementRef));
                    return;
                }
            case 2:
                if (agreementActivity.agreementRef == null) {
                    Toast.makeText(agreementActivity, "No agreement to edit.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // A multi-line editor filled with the current HTML. The text starts at the top of
                // its 12 lines.
                TextView editor = new EditText(agreementActivity);
                editor.setGravity(Gravity.TOP);
                editor.setSingleLine(false);
                editor.setMinLines(12);
                editor.setText(agreementActivity.agreementRef);
                editor.setTextSize(12.0f);
                // 16 dp in pixels: at density 2.0 this is 32 px on the left and right and half
                // that, 16 px, above and below the editor.
                int margin = (int) (agreementActivity.getResources().getDisplayMetrics().density * 16.0f);
                ViewGroup frame = new FrameLayout(agreementActivity);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = margin;
                layoutParams.rightMargin = margin;
                layoutParams.bottomMargin = margin / 2;
                layoutParams.topMargin = margin / 2;
                frame.addView(editor, layoutParams);
                // Only the Preview button acts on the edited text; Cancel has no listener and just
                // dismisses the dialog, leaving agreementRef unchanged.
                new AlertDialog.Builder(agreementActivity).setTitle("Edit agreement HTML").setMessage("Advanced edit \u2014 changes preview instantly and are stored when you Save Draft.").setView(frame).setPositiveButton("Preview", new DialogClickHandler(0, agreementActivity, editor)).setNegativeButton("Cancel", null).show();
                return;
            default:
                if (agreementActivity.agreementRef == null) {
                    Toast.makeText(agreementActivity, "Nothing to save.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The status is the spinner's selected item cast directly to String, so the
                // spinner's adapter must hold strings.
                String status = (String) agreementActivity.statusSpinner.getSelectedItem();
                // Without the new-version box ticked, the draft is saved at once with no summary;
                // when it is ticked, a dialog first asks for a change summary.
                if (!agreementActivity.newVersionCheck.isChecked()) {
                    agreementActivity.saveAgreement(status, null, false);
                    return;
                }
                TextView summaryField = new EditText(agreementActivity);
                summaryField.setHint("Change summary (e.g. Updated retention clause)");
                summaryField.setSingleLine(true);
                int summaryMargin = (int) (agreementActivity.getResources().getDisplayMetrics().density * 16.0f);
                ViewGroup summaryFrame = new FrameLayout(agreementActivity);
                FrameLayout.LayoutParams summaryParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                summaryParams.leftMargin = summaryMargin;
                summaryParams.rightMargin = summaryMargin;
                summaryParams.bottomMargin = summaryMargin / 2;
                summaryParams.topMargin = summaryMargin / 2;
                summaryFrame.addView(summaryField, summaryParams);
                // An empty version string shows as "v?" in the message; the status chosen before
                // the dialog opened is passed on and is not read again when the button is pressed.
                new AlertDialog.Builder(agreementActivity).setTitle("Create new version").setMessage("Bump from v" + (agreementActivity.version.isEmpty() ? "?" : agreementActivity.version) + " to the next version with this status.").setView(summaryFrame).setPositiveButton("Save as new version", new DialogClickHandler2(agreementActivity, status, summaryField, 0)).setNegativeButton("Cancel", null).show();
                return;
        }
    }
}
