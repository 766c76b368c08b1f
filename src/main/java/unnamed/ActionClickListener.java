/*
 * Routes taps from many screens through one click listener, choosing the behaviour by the integer
 * kind given to the constructor. Each branch casts target and payload to the types it expects, so
 * building a listener with a kind and objects that don't match fails with a ClassCastException
 * only when the view is tapped. The branches open option lists for receipts and ledger entries,
 * show a company detail dialog, fill or pick dates into text fields, start the investor details
 * screen, print an investor voucher, open the user form, and build project lifecycle forms whose
 * submit handlers live in separate classes. Only the ledger branch reads the tapped view, to get
 * its context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.WorkforceActivity;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object the selected branch acts on, such as an adapter, activity, action or context; its
     * type depends on kind.
     */
    public final Object target;
    /**
     * The item or widget the branch works with, such as a model row, a dialog, an EditText, a
     * Runnable or a section key string.
     */
    public final Object payload;
    /**
     * Selects the branch in onClick: 0 to 11 have their own cases, and any other value falls to
     * the default branch, which expects a WorkforceActivity and an EditText.
     */
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Each case reads target and payload under its own types, so a case must not read fields
        // meant for another kind.
        switch (this.kind) {
            case 0:
                PaymentAdapter paymentAdapter = (PaymentAdapter) this.target;
                Models.ClientPayment clientPayment = (Models.ClientPayment) this.payload;
                ClientPaymentsActivity mActivity = paymentAdapter.hostActivity;
                // If the adapter has no host activity, the tap does nothing.
                if (mActivity != null) {
                    // The handler gets this same list, so adding or reordering entries changes
                    // what it receives; edit and delete appear only when canEditPayment allows
                    // them.
                    List<String> options = new ArrayList<>();
                    options.add("Print voucher");
                    if (mActivity.canEditPayment(clientPayment)) {
                        options.add("Edit receipt");
                        options.add("Delete receipt");
                    }
                    // The amount is shown with US grouping and no decimals, so 1234567.4 becomes
                    // "PKR 1,234,567".
                    new MaterialAlertDialogBuilder(mActivity)
                            .setTitle("Receipt — PKR " + String.format(java.util.Locale.US, "%,.0f", clientPayment.amount))
                            .setItems(options.toArray(new String[0]), new DialogClickHandler2(mActivity, options, clientPayment, 1))
                            .show();
                    // After the dialog is shown, a locked payment also shows its lockedReason as a
                    // toast; if the reason is null, no toast appears, and the early break has the
                    // same effect as the one below.
                    if (!mActivity.canEditPayment(clientPayment)) {
                        String reason = clientPayment.lockedReason;
                        if (reason != null) {
                            mActivity.showToast(reason);
                            break;
                        }
                    }
                }
                break;
            case 1:
                CompanyListAdapter companyAdapter = (CompanyListAdapter) this.target;
                Models.Company company = (Models.Company) this.payload;
                CompaniesActivity act = companyAdapter.host;
                if (act != null) {
                    // Email, phone and address lines are added only when they are non-null and
                    // non-empty. A company with only a phone gives "Name\n\nPhone: x\n\nLinked
                    // projects: 3".
                    StringBuilder details = new StringBuilder();
                    details.append(company.name).append("\n\n");
                    if (company.email != null && !company.email.isEmpty()) {
                        details.append("Email: ").append(company.email).append("\n");
                    }
                    if (company.phone != null && !company.phone.isEmpty()) {
                        details.append("Phone: ").append(company.phone).append("\n");
                    }
                    if (company.address != null && !company.address.isEmpty()) {
                        details.append("Address: ").append(company.address).append("\n");
                    }
                    details.append("\nLinked projects: ").append(company.projectsCount);

                    new androidx.appcompat.app.AlertDialog.Builder(act)
                            .setTitle(company.name)
                            .setMessage(details.toString())
                            .setPositiveButton("Close", null)
                            .show();
                }
                break;
            case 2:
                // The bottom sheet is dismissed before selectProject is called with 0 and null.
                DashboardFragment dashboardFragment = (DashboardFragment) this.target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.payload;
                bottomSheetDialog.dismiss();
                dashboardFragment.selectProject(0, null);
                break;
            case 3:
                Action action = (Action) this.target;
                AppCompatDialog appCompatDialog = (AlertDialog) this.payload;
                // The dialog closes only when execute returns true, so a failed action leaves it
                // open with its input still in place.
                if (action.execute()) {
                    appCompatDialog.dismiss();
                }
                break;
            case 4:
                InvestorDetailsActivity investorDetailsActivity = (InvestorDetailsActivity) this.target;
                TextView textView = (EditText) this.payload;
                // Floors the available amount and prints it with no decimals and no grouping
                // separator, so 2500.75 fills the field with "2500".
                textView.setText(String.format(java.util.Locale.US, "%.0f", Math.floor(investorDetailsActivity.detailsResponse.summary.available)));
                break;
            case 5:
                InvestorAdapter investorAdapter = (InvestorAdapter) this.target;
                Models.InvestorDto investorDto = (Models.InvestorDto) this.payload;
                Context context = investorAdapter.activity;
                // Passes the tapped investor's id, name, phone, CNIC, email and address as extras
                // to the details screen.
                Intent intent = new Intent(context, InvestorDetailsActivity.class);
                intent.putExtra("extra_investor_id", investorDto.id);
                intent.putExtra("extra_investor_name", investorDto.name);
                intent.putExtra("extra_investor_phone", investorDto.phone);
                intent.putExtra("extra_investor_cnic", investorDto.cnic);
                intent.putExtra("extra_investor_email", investorDto.email);
                intent.putExtra("extra_investor_address", investorDto.address);
                context.startActivity(intent);
                break;
            case 6:
                RecentActivityAdapter ledgerAdapter = (RecentActivityAdapter) this.target;
                Models.TransactionDto transactionDto = (Models.TransactionDto) this.payload;
                Context context3 = view.getContext();
                SessionManager sessionManager = new SessionManager(context3);
                // A type equal to "Credit" in any letter case needs the "credit" permission. Any
                // other type, including null, needs "debit".
                boolean canEdit = transactionDto.type != null && transactionDto.type.equalsIgnoreCase("Credit") ? sessionManager.canManage("credit") : sessionManager.canManage("debit");

                List<String> ledgerOptions = new ArrayList<>();
                ledgerOptions.add("Print Official Voucher");
                ledgerOptions.add("Share via WhatsApp / Message");

                // The receipt image option appears only when the attachment path has
                // non-whitespace text.
                if (transactionDto.attachmentPath != null && !transactionDto.attachmentPath.trim().isEmpty()) {
                    ledgerOptions.add("View Receipt Image");
                }

                if (canEdit) {
                    ledgerOptions.add("Edit Transaction");
                    ledgerOptions.add("Delete Transaction");
                }

                // The title uses the expense head name when there is one, otherwise the
                // transaction type. The listener gets the same options list and the context.
                new MaterialAlertDialogBuilder(context3)
                        .setTitle((transactionDto.expenseHead != null ? transactionDto.expenseHead.name : transactionDto.type) + " — PKR " + String.format(java.util.Locale.US, "%,.0f", transactionDto.amount))
                        .setItems(ledgerOptions.toArray(new String[0]), new ActionClickListener3(ledgerAdapter, ledgerOptions, context3, transactionDto, 0))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
            case 7:
                Context context2 = (Context) this.target;
                EditText editText = (EditText) this.payload;
                // The picker opens on today's date in the device's default time zone.
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects.
                final java.util.Calendar calendar = java.util.Calendar.getInstance();
                new android.app.DatePickerDialog(context2, new DatePickerTextListener(editText, 1),
                        calendar.get(java.util.Calendar.YEAR),
                        calendar.get(java.util.Calendar.MONTH),
                        calendar.get(java.util.Calendar.DAY_OF_MONTH)).show();
                break;
            case 8:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.target;
                Runnable runnable = (Runnable) this.payload;
                List list2 = ProjectCreateActivity.buildingTypes;
                // The runnable runs before refreshSummaries, so the summaries show whatever the
                // runnable changed.
                runnable.run();
                projectCreateActivity.refreshSummaries();
                break;
            case 9:
                final ProjectLifecycleActivity lifecycleActivity = (ProjectLifecycleActivity) this.target;
                final String sectionKey = (String) this.payload;
                // The section key picks which form is built; a key not listed here opens nothing.
                // Each form is filled by FormFields and its submit handler receives the field
                // widgets.
                switch (sectionKey) {
                    case "parties":
                        LinearLayout partyForm = FormFields.createFormLayout(lifecycleActivity);
                        // The party type spinner starts at the first role.
                        Spinner prole = FormFields.createSpinnerField(partyForm, "Party Type", ProjectLifecycleActivity.partyRoles, 0);
                        EditText pname = FormFields.createTextField(partyForm, "Name", "Person or entity", "");
                        EditText pcompany = FormFields.createTextField(partyForm, "Company (optional)", "Firm name", "");
                        EditText ptitle = FormFields.createTextField(partyForm, "Role / Title (optional)", "e.g. Site Engineer", "");
                        EditText pphone = FormFields.createTextField(partyForm, "Phone (optional)", "+92 300 0000000", "");
                        EditText pemail = FormFields.createTextField(partyForm, "Email (optional)", "name@mail.com", "");
                        FormFields.showFormDialog(lifecycleActivity, "Add Stakeholder", partyForm, "Add",
                                new StakeholderSubmitter(lifecycleActivity, pname, prole, pcompany, ptitle, pphone, pemail));
                        break;
                    case "change_orders":
                        LinearLayout coForm = FormFields.createFormLayout(lifecycleActivity);
                        EditText ctitle = FormFields.createTextField(coForm, "Title", "e.g. Upgrade flooring finish", "");
                        EditText ccategory = FormFields.createTextField(coForm, "Category", "e.g. Variation / Scope Creep", "");
                        EditText cdesc = FormFields.createMultilineField(coForm, "Description", "What changed and why", "");
                        EditText creason = FormFields.createTextField(coForm, "Reason (optional)", "Client request, site condition…", "");
                        EditText ccost = FormFields.createNumberField(coForm, "Cost Impact (PKR, +/-)", "e.g. 150000", "");
                        EditText ctime = FormFields.createNumberField(coForm, "Time Impact (days, +/-)", "e.g. 7", "");
                        FormFields.showFormDialog(lifecycleActivity, "Raise Change Order", coForm, "Create",
                                new ProjectFormValidator(lifecycleActivity, ctitle, ccategory, cdesc, ccost, ctime, creason, 1));
                        break;
                    case "progress_logs":
                        LinearLayout lpForm = FormFields.createFormLayout(lifecycleActivity);
                        // The log date starts as ProjectLifecycleActivity.today() and can be
                        // edited.
                        EditText lpDate = FormFields.createTextField(lpForm, "Log Date", "YYYY-MM-DD", ProjectLifecycleActivity.today());
                        EditText lpAct = FormFields.createNumberField(lpForm, "Actual Progress % (0–100)", "e.g. 45", "");
                        EditText lpPlan = FormFields.createNumberField(lpForm, "Planned Progress % (0–100)", "e.g. 50", "");
                        EditText lpSummary = FormFields.createMultilineField(lpForm, "Work Package Summary (optional)", "e.g. Block A slab casting done", "");
                        EditText lpNotes = FormFields.createMultilineField(lpForm, "Notes (optional)", "Remarks", "");
                        FormFields.showFormDialog(lifecycleActivity, "Log Site Progress", lpForm, "Log Progress",
                                new ValidatedAction(lifecycleActivity, lpAct, lpPlan, lpDate, lpSummary, lpNotes, 1));
                        break;
                    case "snags":
                        LinearLayout snagForm = FormFields.createFormLayout(lifecycleActivity);
                        EditText stitle = FormFields.createTextField(snagForm, "Location", "e.g. Flat 301 – Kitchen", "");
                        EditText sloc = FormFields.createTextField(snagForm, "Category", "e.g. Paint / Plumbing / Electrical", "");
                        EditText sdesc = FormFields.createMultilineField(snagForm, "Description", "Defect details", "");
                        // The severity spinner starts at index 1 of the priorities list.
                        Spinner sprio = FormFields.createSpinnerField(snagForm, "Severity", ProjectLifecycleActivity.priorities, 1);
                        EditText sassign = FormFields.createTextField(snagForm, "Assigned To (optional)", "Team / person", "");
                        EditText sdue = FormFields.createTextField(snagForm, "Due Date (optional)", "YYYY-MM-DD", "");
                        FormFields.showFormDialog(lifecycleActivity, "Record Snag", snagForm, "Record",
                                new StakeholderSubmitter(lifecycleActivity, stitle, sloc, sdesc, sprio, sassign, sdue));
                        break;
                    case "boq":
                        LinearLayout boqForm = FormFields.createFormLayout(lifecycleActivity);
                        // The section starts as "General Works" so the optional field is not left
                        // empty by default.
                        EditText bsection = FormFields.createTextField(boqForm, "Section (optional)", "e.g. Earthwork", "General Works");
                        EditText bdesc = FormFields.createMultilineField(boqForm, "Description", "Item of work", "");
                        EditText bqty = FormFields.createNumberField(boqForm, "Quantity", "e.g. 120", "");
                        EditText bunit = FormFields.createTextField(boqForm, "Unit", "e.g. SqFt, Cft, Nos", "");
                        EditText brate = FormFields.createNumberField(boqForm, "Client Rate (PKR)", "e.g. 85", "");
                        EditText bcrate = FormFields.createNumberField(boqForm, "Contractor Cost Rate (optional)", "e.g. 60", "");
                        FormFields.showFormDialog(lifecycleActivity, "Add BOQ Item", boqForm, "Add",
                                new ProjectFormValidator(lifecycleActivity, bdesc, bunit, bqty, brate, bsection, bcrate, 0));
                        break;
                    case "substitutions":
                        List<Models.MaterialSpec> specs = lifecycleActivity.project.materialSpecifications;
                        // With no material specifications the form cannot offer an original spec,
                        // so only a toast is shown.
                        if (specs == null || specs.isEmpty()) {
                            lifecycleActivity.showToast("No material specifications defined on this project yet.");
                        } else {
                            LinearLayout subForm = FormFields.createFormLayout(lifecycleActivity);
                            // Labels are built in the same order as specs, so a spinner position
                            // and a specs index point to the same spec; the handler receives both
                            // the list and the spinner.
                            List<String> specLabels = new ArrayList<>();
                            for (Models.MaterialSpec spec : specs) {
                                specLabels.add(spec.toString());
                            }
                            Spinner origSpinner = FormFields.createSpinnerField(subForm, "Original Material Spec", specLabels, 0);
                            EditText alt = FormFields.createTextField(subForm, "Proposed Alternative Brand", "e.g. Master Cast Concrete", "");
                            EditText subReason = FormFields.createMultilineField(subForm, "Reason", "Why substitute?", "");
                            EditText sCost = FormFields.createNumberField(subForm, "Cost Impact (optional, PKR)", "+/- amount", "");
                            EditText sTime = FormFields.createNumberField(subForm, "Time Impact (optional, days)", "+/- days", "");
                            FormFields.showFormDialog(lifecycleActivity, "Request Substitution", subForm, "Submit",
                                    new SubstitutionSubmitter(lifecycleActivity, alt, subReason, specs, origSpinner, sCost, sTime));
                        }
                        break;
                    case "handovers":
                        LinearLayout hoForm = FormFields.createFormLayout(lifecycleActivity);
                        // The handover date starts as today; ValidatedAction is also used for
                        // progress logs, with a final argument of 1 there and 0 here.
                        EditText hDate = FormFields.createTextField(hoForm, "Handover Date", "YYYY-MM-DD", ProjectLifecycleActivity.today());
                        EditText hClient = FormFields.createTextField(hoForm, "Client Representative (optional)", "Defaults to project client", "");
                        EditText hContractor = FormFields.createTextField(hoForm, "Contractor Representative (optional)", "Defaults to you", "");
                        EditText hNotes = FormFields.createMultilineField(hoForm, "Handover Notes (optional)", "Remarks", "");
                        EditText hItems = FormFields.createMultilineField(hoForm, "Outstanding Items (optional)", "Punch list carried forward", "");
                        FormFields.showFormDialog(lifecycleActivity, "Record Handover", hoForm, "Execute",
                                new ValidatedAction(lifecycleActivity, hDate, hClient, hContractor, hNotes, hItems, 0));
                        break;
                    case "documents":
                        LinearLayout docForm = FormFields.createFormLayout(lifecycleActivity);
                        EditText dtitle = FormFields.createTextField(docForm, "Document Title", "e.g. Site Survey Report", "");
                        EditText dtype = FormFields.createTextField(docForm, "Document Type", "e.g. Drawing / Agreement / NOC", "");
                        EditText ddesc = FormFields.createMultilineField(docForm, "Description (optional)", "Details", "");
                        FormFields.showFormDialog(lifecycleActivity, "Register Document", docForm, "Register",
                                new ProjectActionTask(lifecycleActivity, dtitle, dtype, ddesc));
                        break;
                }
                break;
            case 10:
                InvestorListAdapter investorAdapter2 = (InvestorListAdapter) this.target;
                InvestorStepItem step = (InvestorStepItem) this.payload;
                InvestorDetailsActivity activity = investorAdapter2.clickListener.activity;
                // The step's data is cast to Models.InvestorStep, so only steps holding that type
                // may be bound to this kind.
                Integer stepId = ((Models.InvestorStep) step.data).id;
                // A step without an id has no voucher to show.
                if (stepId != null) {
                    // Prints the voucher under the "investor" category with the step id.
                    FileShareHelper.printVoucher(activity, "investor", stepId);
                }
                break;
            case 11:
                UserAdapter userAdapter = (UserAdapter) this.target;
                Models.UserItem userItem = (Models.UserItem) this.payload;
                UsersActivity usersActivity = userAdapter.owner;
                // The tapped user's form opens only when the adapter has an owner activity.
                if (usersActivity != null) {
                    usersActivity.showUserForm(userItem);
                }
                break;
            default:
                // Same date picking as kind 7, but hosted by the workforce screen and writing
                // through the listener with mode 2.
                WorkforceActivity workforceActivity = (WorkforceActivity) this.target;
                EditText advanceDateBox = (EditText) this.payload;
                final java.util.Calendar calendar2 = java.util.Calendar.getInstance();
                new android.app.DatePickerDialog(workforceActivity, new DatePickerTextListener(advanceDateBox, 2),
                        calendar2.get(java.util.Calendar.YEAR),
                        calendar2.get(java.util.Calendar.MONTH),
                        calendar2.get(java.util.Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * The kind comes first, and the target and payload must match the types that kind's branch
     * casts them to.
     */
    public ActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
