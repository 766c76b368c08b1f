/*
 * Text watcher that shows quantity times rate as a rounded, grouped PKR total. It recomputes from
 * both fields on each text change and falls back to 0 on blank or unparsable input.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Locale;

public final class TotalTextWatcher implements TextWatcher {
    public final EditText quantityField;
    public final EditText rateField;
    public final TextView totalView;

    public TotalTextWatcher(EditText editText, EditText editText2, TextView textView) {
        this.quantityField = editText;
        this.rateField = editText2;
        this.totalView = textView;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            // Both fields are read fresh on each change, so the total is the same whichever of
            // them the watcher is attached to.
            String quantity = this.quantityField.getText().toString().trim();
            String rate = this.rateField.getText().toString().trim();
            if (quantity.isEmpty() || rate.isEmpty()) {
                this.totalView.setText("Calculated Total: PKR 0");
            } else {
                // The quantity must be a whole number: "2.5" fails Integer.parseInt and the catch shows 0.
                // For example, 3 × 1250.5 = 3751.5, shown as "3,752".
                double total = Integer.parseInt(quantity) * Double.parseDouble(rate);
                // Locale.US fixes comma grouping regardless of the device locale.
                this.totalView.setText("Calculated Total: PKR " + String.format(Locale.US, "%,.0f", total));
            }
        } catch (Exception unused) {
            // Any parse failure, including a quantity beyond the int range, shows 0 rather than
            // leaving an old total.
            this.totalView.setText("Calculated Total: PKR 0");
        }
    }
}
