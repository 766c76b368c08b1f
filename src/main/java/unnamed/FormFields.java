/*
 * Builds form dialogs in code. createFormLayout makes a padded vertical layout, and each field
 * helper adds a small label through addSectionHeader, then a styled, full-width input. The readers
 * trim input and turn blank or unparsable text into empty strings, null or a default value.
 * showFormDialog wraps the filled layout in a ScrollView and hands the positive action to a
 * DialogShowListener. All sizes go through dpToPx, so spacing scales with screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class FormFields {
    public static Spinner createSpinnerField(LinearLayout linearLayout, String str, List list, int i) {
        addSectionHeader(linearLayout, str);
        // Mode 1 is Spinner.MODE_DROPDOWN, so the choices open as a dropdown under the field.
        Spinner spinner = new Spinner(linearLayout.getContext(), 1);
        spinner.setAdapter(new ArrayAdapter(linearLayout.getContext(), android.R.layout.simple_spinner_dropdown_item, list));
        // An index outside the list, such as -1 or list.size(), is ignored and the spinner keeps
        // its default selection.
        if (i >= 0 && i < list.size()) {
            spinner.setSelection(i);
        }
        styleSpinner(spinner);
        // The height is fixed at 52dp, the same as the minimum height set in
        // styleSpinner.
        linearLayout.addView(spinner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dpToPx(linearLayout.getContext(), 52.0f)));
        return spinner;
    }

    public static LinearLayout createFormLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is 24dp on the left, right and bottom, but only 8dp on top.
        int dpToPx = dpToPx(context, 24.0f);
        layout.setPadding(dpToPx, dpToPx(context, 8.0f), dpToPx, dpToPx);
        return layout;
    }

    /**
     * Every field helper calls this first, so each input sits under a 12sp label with 14dp of
     * space above and 6dp below.
     */
    public static void addSectionHeader(LinearLayout linearLayout, String str) {
        TextView calloutView = new TextView(linearLayout.getContext());
        calloutView.setText(str);
        calloutView.setTextSize(12.0f);
        calloutView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        calloutView.setTextColor(linearLayout.getContext().getColor(R.color.text_secondary));
        calloutView.setPadding(0, dpToPx(linearLayout.getContext(), 14.0f), 0, dpToPx(linearLayout.getContext(), 6.0f));
        linearLayout.addView(calloutView);
    }

    public static EditText createMultilineField(LinearLayout linearLayout, String str, String str2, String str3) {
        addSectionHeader(linearLayout, str);
        EditText editText = new EditText(linearLayout.getContext());
        editText.setHint(str2);
        // A null initial value shows as an empty field.
        editText.setText(str3 == null ? "" : str3);
        editText.setTextSize(15.0f);
        editText.setMinLines(2);
        editText.setMaxLines(5);
        // Text starts at the top of the taller box.
        editText.setGravity(Gravity.TOP);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        styleTextField(editText);
        linearLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public static void styleSpinner(Spinner spinner) {
        Context context = spinner.getContext();
        spinner.setBackgroundResource(R.drawable.bg_spinner);
        // Text sits 8dp from the left edge and 40dp from the right.
        spinner.setPadding(dpToPx(context, 8.0f), 0, dpToPx(context, 40.0f), 0);
        spinner.setMinimumHeight(dpToPx(context, 52.0f));
        spinner.setPopupBackgroundResource(R.drawable.bg_popup);
    }

    public static String getSelectedText(Spinner spinner) {
        Object selectedItem = spinner.getSelectedItem();
        // When nothing is selected, for example with an empty list, the result is an empty string
        // rather than null.
        if (selectedItem == null) {
            return "";
        }
        return selectedItem.toString();
    }

    public static String getTextOrNull(EditText editText) {
        String trimmedText = getTrimmedText(editText);
        // Whitespace-only input such as '   ' trims to empty and so gives null.
        if (trimmedText.isEmpty()) {
            return null;
        }
        return trimmedText;
    }

    public static String getTrimmedText(EditText editText) {
        // A null field and a field with null text both read as an empty string.
        if (editText == null) {
            return "";
        }
        if (editText.getText() == null) {
            return "";
        }
        return StringHelper.getTrimmedText(editText);
    }

    public static boolean isBlank(EditText editText) {
        return getTrimmedText(editText).isEmpty();
    }

    public static void styleTextField(EditText editText) {
        Context context = editText.getContext();
        editText.setBackgroundResource(R.drawable.bg_input_rounded);
        editText.setPadding(dpToPx(context, 16.0f), dpToPx(context, 12.0f), dpToPx(context, 16.0f), dpToPx(context, 12.0f));
        editText.setMinHeight(dpToPx(context, 52.0f));
        editText.setTextColor(context.getColor(R.color.text_primary));
        editText.setHintTextColor(context.getColor(R.color.text_muted));
    }

    public static int dpToPx(Context context, float f) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. At density 2.625, 52dp gives
        // 136.5 + 0.5 = 137px; at density 1.5, 14dp gives 21 + 0.5 = 21.5, which truncates to
        // 21px.
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static EditText createNumberField(LinearLayout linearLayout, String str, String str2, String str3) {
        EditText createTextField = createTextField(linearLayout, str, str2, str3);
        // It is set after createTextField, so it replaces that field's input type.
        createTextField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return createTextField;
    }

    public static EditText createTextField(LinearLayout linearLayout, String str, String str2, String str3) {
        addSectionHeader(linearLayout, str);
        EditText editText = new EditText(linearLayout.getContext());
        editText.setHint(str2);
        editText.setText(str3 == null ? "" : str3);
        editText.setTextSize(15.0f);
        editText.setSingleLine(true);
        styleTextField(editText);
        linearLayout.addView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    public static double getDoubleOrDefault(EditText editText, double d) {
        Double parseDoubleOrNull = parseDoubleOrNull(editText);
        // Blank or unparsable text falls back to d; for example, 'abc' with d = 0 gives 0.0.
        return parseDoubleOrNull != null ? parseDoubleOrNull.doubleValue() : d;
    }

    public static Double parseDoubleOrNull(EditText editText) {
        String trimmedText = getTrimmedText(editText);
        if (trimmedText.isEmpty()) {
            return null;
        }
        // The text is trimmed first, so ' 12.5 ' parses as 12.5; parseDouble also accepts forms
        // such as 1e3 or NaN.
        try {
            return Double.valueOf(Double.parseDouble(trimmedText));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void showConfirmDialog(Context context, String str, String str2, String str3, Runnable runnable) {
        // Cancel only dismisses the dialog; the positive button runs the runnable through
        // DialogClickListener.
        new AlertDialog.Builder(context).setTitle(str).setMessage(str2).setCancelable(true).setNegativeButton("Cancel", null).setPositiveButton(str3, new DialogClickListener(runnable, 1)).show();
    }

    public static void showFormDialog(Context context, String str, LinearLayout linearLayout, String str2, Action action) {
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(linearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The positive button gets no click listener here; the action reaches the dialog through
        // DialogShowListener once it is shown.
        AlertDialog.Builder positiveButton = new AlertDialog.Builder(context).setTitle(str).setView(scrollView).setCancelable(true).setNegativeButton("Cancel", null).setPositiveButton(str2, null);
        AlertDialog alertDialog = positiveButton.create();
        alertDialog.setOnShowListener(new DialogShowListener(alertDialog, action));
        alertDialog.show();
    }

    public static EditText createDateField(LinearLayout linearLayout, String str, String str2) {
        // A null or blank initial value is replaced with today's date as yyyy-MM-dd, and Locale.US
        // keeps the digits ASCII whatever the device locale.
        EditText createTextField = createTextField(linearLayout, str, "YYYY-MM-DD", (str2 == null || str2.trim().isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) : str2);
        createTextField.setInputType(InputType.TYPE_CLASS_DATETIME);
        // The field is not focusable, so the keyboard cannot edit the text; taps go to the
        // DialogClickDispatcher set below.
        createTextField.setFocusable(false);
        createTextField.setClickable(true);
        createTextField.setCursorVisible(false);
        createTextField.setOnClickListener(new DialogClickDispatcher(createTextField, 5));
        return createTextField;
    }
}
