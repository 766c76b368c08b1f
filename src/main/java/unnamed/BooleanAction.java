/*
 * Gathers the form views of one of two screens and, when executed, checks them and sends a create
 * or update request through the API client. Kind 0 belongs to the client payment form and kind 1
 * to the investor details form; each constructor fixes the kind and stores its views in shared
 * fields, so execute casts each field back by kind. It returns true once a request is queued and
 * false when a check stops it; replies go to the callbacks.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;

import java.util.ArrayList;
import java.util.List;

public final class BooleanAction implements Action {
    public final int kind;
    public final AppCompatActivity host;
    public final Spinner spinner;
    public final EditText primaryField;
    public final EditText secondaryField;
    public final EditText tertiaryField;
    /**
     * Generic slots whose type depends on kind: for kind 0 extraView holds a Spinner and payload
     * the project list, for kind 1 both hold EditText fields.
     */
    public final View extraView;
    public final Object payload;
    /**
     * The record being edited; for kind 0 null means a new payment, for kind 1 it is dereferenced
     * for its notes, so it has to be set.
     */
    public final Object model;

    public BooleanAction(ClientPaymentsActivity clientPaymentsActivity, Spinner spinner, ArrayList projects, EditText amountField, EditText dateField, Models.ClientPayment clientPayment, Spinner optionSpinner, EditText extraField) {
        this.kind = 0;
        this.host = clientPaymentsActivity;
        this.spinner = spinner;
        this.payload = projects;
        this.primaryField = amountField;
        this.secondaryField = dateField;
        this.model = clientPayment;
        this.extraView = optionSpinner;
        this.tertiaryField = extraField;
    }

    public BooleanAction(InvestorDetailsActivity investorDetailsActivity, EditText nameField, EditText secondField, EditText thirdField, EditText fourthField, EditText fifthField, Models.InvestorDto investorDto, Spinner spinner) {
        this.kind = 1;
        this.host = investorDetailsActivity;
        this.primaryField = nameField;
        this.secondaryField = secondField;
        this.tertiaryField = thirdField;
        this.extraView = fourthField;
        this.payload = fifthField;
        this.model = investorDto;
        this.spinner = spinner;
    }

    @Override // unnamed.Action
    public final boolean execute() {
        int kind = this.kind;
        Object model = this.model;
        Object payload = this.payload;
        View extraView = this.extraView;
        boolean handled = false;
        Spinner spinner = this.spinner;
        EditText tertiaryField = this.tertiaryField;
        EditText secondaryField = this.secondaryField;
        EditText primaryField = this.primaryField;
        AppCompatActivity host = this.host;
        switch (kind) {
            case 0:
                ClientPaymentsActivity clientPaymentsActivity = (ClientPaymentsActivity) host;
                Spinner projectSpinner = spinner;
                ArrayList projects = (ArrayList) payload;
                EditText amountField = primaryField;
                EditText dateField = secondaryField;
                Models.ClientPayment clientPayment = (Models.ClientPayment) model;
                Spinner optionSpinner = (Spinner) extraView;
                EditText extraField = tertiaryField;
                // The selected position has to index into the project list; with three projects, a
                // position of 3 or more has no project and stops the save.
                if (projectSpinner.getSelectedItemPosition() >= projects.size()) {
                    clientPaymentsActivity.showToast("Pick a project.");
                    return false;
                }
                // Rejects blank text, text that does not parse as a double, and parsed values at
                // or below zero, so "0" and "-5" fail while "12.5" passes.
                if (FormFields.isBlank(amountField) || FormFields.parseDoubleOrNull(amountField) == null || FormFields.getDoubleOrDefault(amountField, 0.0d) <= 0.0d) {
                    clientPaymentsActivity.showToast("Enter a valid amount.");
                    return false;
                }
                if (FormFields.isBlank(dateField)) {
                    clientPaymentsActivity.showToast("Payment date is required.");
                    return false;
                }
                // Built only after every check passes; the project id comes from the selected
                // spinner row, and the investor id is copied from the existing payment or left
                // null for a new one.
                Models.ClientPaymentRequest clientPaymentRequest = new Models.ClientPaymentRequest(((Models.Project) projects.get(projectSpinner.getSelectedItemPosition())).id, clientPayment != null ? clientPayment.investorId : null, FormFields.getDoubleOrDefault(amountField, 0.0d), FormFields.getTrimmedText(dateField), FormFields.getSelectedText(optionSpinner), FormFields.getTextOrNull(extraField));
                retrofit2.Callback paymentCallback2 = new PaymentCallback2(clientPaymentsActivity);
                SessionManager sessionManager = clientPaymentsActivity.store;
                // A new payment is created; an existing one is updated by id
                if (clientPayment == null) {
                    ApiClientFactory.getApi(sessionManager).createClientPayment(clientPaymentRequest).enqueue(paymentCallback2);
                } else {
                    // Both paths share one callback, so success handling is the same for create
                    // and update.
                    ApiClientFactory.getApi(sessionManager).updateClientPayment(clientPayment.id, clientPaymentRequest).enqueue(paymentCallback2);
                }
                return true;
            default:
                EditText nameField = primaryField;
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) host;
                EditText thirdField = tertiaryField;
                Spinner selectionSpinner = spinner;
                EditText secondField = secondaryField;
                Models.InvestorDto investorDto = (Models.InvestorDto) model;
                // Only the name is checked; the other four text fields are sent as read.
                if (FormFields.isBlank(nameField)) {
                    investorDetailsActivity.showToast("Name is required.");
                } else {
                    String trimmedText = FormFields.getTrimmedText(nameField);
                    String secondText = FormFields.getTextOrNull(secondField);
                    String thirdText = FormFields.getTextOrNull(thirdField);
                    String fourthText = FormFields.getTextOrNull((EditText) extraView);
                    String fifthText = FormFields.getTextOrNull((EditText) payload);
                    // No notes field is passed in, so the loaded investor's current notes are
                    // resent with the update.
                    String notes = investorDto.notes;
                    Models.UpdateInvestorRequest updateInvestorRequest = new Models.UpdateInvestorRequest(trimmedText, secondText, thirdText, fourthText, fifthText, notes, FormFields.getSelectedText(selectionSpinner));
                    // The target id is the activity's investorId, not one from the dto; handled
                    // becomes true only on this path.
                    investorDetailsActivity.enqueueRequest(ApiClientFactory.getApi(investorDetailsActivity.accessControl).updateInvestor(investorDetailsActivity.investorId, updateInvestorRequest));
                    handled = true;
                }
                return handled;
        }
    }
}
