package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InventoryActivity;
import com.eltatro.erp.data.ApiService;

/**
 * Installs the positive button's listener once the dialog is shown (the button exists only then).
 * Replacing AlertDialog's own listener keeps the dialog open until that listener dismisses it.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final View.OnClickListener positiveListener;

    /**
     * Form dialogs: the action runs on the positive button, and the dialog closes only when it
     * returns true.
     */
    public DialogShowListener(AlertDialog dialog, Action action) {
        this.dialog = dialog;
        this.positiveListener = new ActionClickListener(3, action, dialog);
    }

    /**
     * The material entry dialog: the positive button saves the entry from these fields.
     */
    public DialogShowListener(EditText quantityField, EditText unitPriceField, EditText carriageField,
            EditText dateField, EditText descriptionField, Spinner projectSpinner, Spinner categorySpinner,
            Spinner unitSpinner, Spinner vendorSpinner, AlertDialog dialog, InventoryActivity activity,
            ApiService inventoryApi) {
        this.dialog = dialog;
        this.positiveListener = new SaveInventoryClickListener(quantityField, unitPriceField, carriageField,
                dateField, descriptionField, projectSpinner, categorySpinner, unitSpinner, vendorSpinner,
                dialog, activity, inventoryApi);
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(positiveListener);
    }
}
