/*
 * Handles a click on the create-vendor dialog. It reads five text fields and checks that the name
 * is present and the amount is a number. It then builds a CreateVendorRequest, shows the host
 * fragment's refresh indicator and sends the request asynchronously through the API obtained from
 * the host's cache. The reply goes to a VendorCreateCallback bound to the same fragment.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.eltatro.erp.data.Models;

public final class CreateVendorClickListener implements DialogInterface.OnClickListener {

  public final VendorsFragment host;

  public final EditText nameField;

  public final EditText contactField;

  public final EditText phoneField;

  public final EditText emailField;

  public final EditText amountField;

  public CreateVendorClickListener(VendorsFragment host, EditText nameField, EditText contactField, EditText phoneField, EditText emailField, EditText amountField) {
    this.host = host;
    this.nameField = nameField;
    this.contactField = contactField;
    this.phoneField = phoneField;
    this.emailField = emailField;
    this.amountField = amountField;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // Every field is read trimmed, so whitespace-only input counts as empty in the checks below.
    String name = FormFields.getTrimmedText(nameField);
    String contact = FormFields.getTrimmedText(contactField);
    String phone = FormFields.getTrimmedText(phoneField);
    String email = FormFields.getTrimmedText(emailField);
    String amountText = FormFields.getTrimmedText(amountField);

    // A missing name stops here with a toast, before the amount is parsed or anything is sent.
    if (name.isEmpty()) {
      Toast.makeText(host.getContext(), "Vendor name is required", Toast.LENGTH_SHORT).show();
      return;
    }

    // An empty amount means 0. Non-numeric text shows a message and returns before
    // any request is sent.
    Double initialBalance = amountText.isEmpty() ? Double.valueOf(0) : FormFields.parseDoubleOrNull(amountField);
    if (initialBalance == null) {
      Toast.makeText(host.getContext(), "Amount must be a number", Toast.LENGTH_SHORT).show();
      return;
    }
    // When the fourth text field is empty, the string "General" is sent in its place; the parsed
    // or defaulted balance is passed as the last argument.
    Models.CreateVendorRequest request = new Models.CreateVendorRequest(
        name, contact, phone, email.isEmpty() ? "General" : email, initialBalance);

    // The refresh indicator is turned on before the call is queued, so it is already visible while
    // the request is in flight.
    host.refreshLayout.setRefreshing(true);
    // enqueue returns at once; the response or failure is delivered later to the
    // VendorCreateCallback, which holds the same host.
    ApiClientFactory.getApi(host.cache).createVendor(request).enqueue(new VendorCreateCallback(host));
  }
}
