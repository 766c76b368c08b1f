/*
 * Routes network results and ledger-row taps to the screen object held in value. Kind 5 rebuilds
 * the whole company-account page from the response, and kind 12 loads an existing project into the
 * edit form. Any other kind opens a voucher's HTML in a web view and reports errors by toast.
 * onItemClick uses its own split: kind 3 goes to a category-detail screen and anything else to a
 * ledger fragment. kind never changes after construction. value stays public and mutable, so its
 * type must keep matching kind until the callback fires.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.CompanyAccountActivity;
import com.eltatro.erp.ProjectCreateActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One class serves several unrelated callbacks, chosen by kind: Retrofit results and the ledger
 * row taps. The runtime type that value must have depends on kind, and each branch casts value to
 * that type.
 */
public final class MultiCallback implements Callback, OnItemClickListener {

    /**
     * The same number is read by toString, onFailure, onResponse and onItemClick, so one kind can
     * mean a different target type in each method.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects. A mismatch only fails, with a
     * ClassCastException, when the callback runs.
     */
    public Object value;

    /**
     * For kind 15 value must be a String, and the result wraps it in angle brackets: for example
     * "abc" becomes "<abc>". Every other kind falls back to Object's default text.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 15:
                return "<" + ((String) this.value) + ">";
            default:
                return super.toString();
        }
    }

    /**
     * Every kind shows the throwable's message with a "Network error: " prefix. Kind 5 first stops
     * the pull-to-refresh spinner, and kind 12 also closes the project screen.
     */
    @Override
    public void onFailure(Call call, Throwable th) {
        switch (this.kind) {
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.value;
                companyAccountActivity.refreshLayout.setRefreshing(false);
                companyAccountActivity.showToast("Network error: " + th.getMessage());
                break;
            case 12:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.value;
                String message = "Network error: " + th.getMessage();
                projectCreateActivity.toast(message);
                projectCreateActivity.finish();
                break;
            default:
                // Value must be a Context here.
                Toast.makeText((Context) this.value, "Network error: " + th.getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * Only kind 5 and kind 12 have their own branches. Every other kind is handled as a voucher
     * request.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Stays false unless the project data has books_closed present and set to true.
        boolean booksClosed = false;
        switch (this.kind) {
            case 5:
                CompanyAccountActivity companyAccountActivity = (CompanyAccountActivity) this.value;
                // Statement rows are appended to the activity's entries list. This branch never
                // clears that list, so each successful response adds to what earlier responses
                // left in it.
                ArrayList arrayList = companyAccountActivity.entries;
                // The spinner is stopped before the success check, so it stops on both good and
                // bad responses.
                companyAccountActivity.refreshLayout.setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    companyAccountActivity.account = (JsonObject) response.body();
                    // The body is read as holding the arrays statement, projects and waiting and
                    // the object overview; only waiting is checked for absence before use.
                    Iterator it = companyAccountActivity.account.getAsJsonArray("statement").iterator();
                    while (it.hasNext()) {
                        arrayList.add(((JsonElement) it.next()).getAsJsonObject());
                    }
                    // The whole page is rebuilt from scratch on each successful response, which
                    // keeps repeated loads from stacking duplicate sections.
                    companyAccountActivity.contentLayout.removeAllViews();
                    JsonObject overview = companyAccountActivity.account.getAsJsonObject("overview");
                    LinearLayout linearLayout = new LinearLayout(companyAccountActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // The summary forms two rows of two stat cards, read from the overview fields
                    // total, account, in_projects and owner_in.
                    linearLayout.addView(companyAccountActivity.createTwoColumnRow(companyAccountActivity.createStatCard("Company's total money", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "total")), "Company account + all projects", R.color.accent_ink), companyAccountActivity.createStatCard("In the company account", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "account")), "Free to put into any project", R.color.inflow_green)));
                    linearLayout.addView(companyAccountActivity.createTwoColumnRow(companyAccountActivity.createStatCard("In projects", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "in_projects")), "Received minus spent", R.color.text_primary), companyAccountActivity.createStatCard("Owner has put in", CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "owner_in")), "Plots, capital and top-ups", R.color.accent_gold_dark)));
                    companyAccountActivity.contentLayout.addView(linearLayout);
                    companyAccountActivity.contentLayout.addView(companyAccountActivity.createSectionHeader("Where the money is"));
                    LinearLayout createCardLayout = companyAccountActivity.createCardLayout();
                    // The "Where the money is" card opens with the company account, then one row
                    // per project, and closes with the total.
                    createCardLayout.addView(companyAccountActivity.createRowItem("Company account", null, CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "account")), R.color.inflow_green));
                    Iterator it2 = companyAccountActivity.account.getAsJsonArray("projects").iterator();
                    while (it2.hasNext()) {
                        JsonObject project = ((JsonElement) it2.next()).getAsJsonObject();
                        StringBuilder sb = new StringBuilder("Received ");
                        sb.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "received")));
                        sb.append(" · Spent ");
                        sb.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "spent")));
                        // The plot part appears only when land is above zero, so a project with
                        // land 0 shows just its received and spent amounts.
                        sb.append(CompanyAccountActivity.getAmount(project, "land") > 0.0d ? " · Plot ".concat(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "land"))) : "");
                        // The "moved to the company account" line is added on a new line only when
                        // to_company is positive.
                        sb.append(CompanyAccountActivity.getAmount(project, "to_company") > 0.0d ? "\n" + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "to_company")) + " moved to the company account" : "");
                        // The title joins the project name with its status as normalized by
                        // StatusThemes. A negative balance is colored red, and zero or above uses
                        // the primary text color.
                        createCardLayout.addView(companyAccountActivity.createRowItem(CompanyAccountActivity.getText(project, "name") + "  ·  " + StatusThemes.normalizeStatus(CompanyAccountActivity.getText(project, "status")), sb.toString(), CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(project, "balance")), CompanyAccountActivity.getAmount(project, "balance") < 0.0d ? R.color.outflow_red : R.color.text_primary));
                    }
                    createCardLayout.addView(companyAccountActivity.createRowItem("Company's total money", null, CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(overview, "total")), R.color.accent_ink));
                    // The waiting list is optional. If it is missing or empty, no held-money row
                    // is added.
                    JsonArray waiting = companyAccountActivity.account.getAsJsonArray("waiting");
                    if (waiting != null) {
                        List arrayList2 = waiting.asList();
                        if (arrayList2.size() > 0) {
                            StringBuilder sb2 = new StringBuilder();
                            // Sums the amount of every waiting investor. For example, amounts of
                            // 100 and 50 give a heldTotal of 150 on the right of the row.
                            double heldTotal = 0.0;
                            Iterator it3 = arrayList2.iterator();
                            while (it3.hasNext()) {
                                JsonObject investor = ((JsonElement) it3.next()).getAsJsonObject();
                                heldTotal += CompanyAccountActivity.getAmount(investor, "amount");
                                // The separator goes in front of the second and later names only,
                                // because the builder is still empty for the first one.
                                sb2.append(sb2.length() > 0 ? " · " : "");
                                sb2.append(CompanyAccountActivity.getText(investor, "name"));
                                sb2.append(" ");
                                sb2.append(CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(investor, "amount")));
                            }
                            createCardLayout.addView(companyAccountActivity.createRowItem("Also held: investors' money waiting with the company", ((Object) sb2) + " — theirs, not the company's", CompanyAccountActivity.formatMoney(heldTotal), R.color.text_secondary));
                        }
                    }
                    // If the card layout already sits inside a parent, the parent is added to the
                    // page; otherwise the layout itself is added.
                    View linearLayout2 = (View) createCardLayout.getParent();
                    companyAccountActivity.contentLayout.addView(linearLayout2 != null ? linearLayout2 : createCardLayout);
                    companyAccountActivity.contentLayout.addView(companyAccountActivity.createSectionHeader("Statement"));
                    MaterialButtonToggleGroup buttonToggleGroup = new MaterialButtonToggleGroup(companyAccountActivity);
                    // Single selection plus required selection keeps exactly one of the two
                    // statement filters checked at any time.
                    buttonToggleGroup.setSingleSelection(true);
                    buttonToggleGroup.setSelectionRequired(true);
                    MaterialButton materialButton = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                    // Ids 11 and 12 tell the two filter buttons apart, both here and in the
                    // checked-id choice below.
                    materialButton.setId(11);
                    materialButton.setText("Company account");
                    materialButton.setAllCaps(false);
                    MaterialButton materialButton2 = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                    materialButton2.setId(12);
                    materialButton2.setText("All company money");
                    materialButton2.setAllCaps(false);
                    buttonToggleGroup.addView(materialButton);
                    buttonToggleGroup.addView(materialButton2);
                    // Only an accountFilter of exactly "all" checks button 12. Null or any other
                    // value checks button 11.
                    int checkedId = "all".equals(companyAccountActivity.accountFilter) ? 12 : 11;
                    buttonToggleGroup.check(checkedId);
                    // The listener is attached after the initial check(), so setting the starting
                    // button is done before it is registered.
                    buttonToggleGroup.addOnButtonCheckedListener(new CompanyAccountHolder(companyAccountActivity));
                    companyAccountActivity.contentLayout.addView(buttonToggleGroup);
                    LinearLayout createCardLayout2 = companyAccountActivity.createCardLayout();
                    // An empty statement gets one placeholder row, and the loop below then adds
                    // nothing.
                    if (arrayList.isEmpty()) {
                        createCardLayout2.addView(companyAccountActivity.createRowItem("Nothing recorded yet.", null, "", R.color.text_secondary));
                    }
                    Iterator it4 = arrayList.iterator();
                    while (it4.hasNext()) {
                        JsonObject entry = (JsonObject) it4.next();
                        double amount = CompanyAccountActivity.getAmount(entry, "amount");
                        // The title is the project name, or the label when the project is empty.
                        // The subtitle is the date plus the detail, else the label, else nothing,
                        // followed by a balance line. The amount is shown without its sign: for
                        // example -250 shows as "− " plus the formatted 250 in red, and 0 counts
                        // as an inflow in green.
                        createCardLayout2.addView(companyAccountActivity.createRowItem(TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "project")) ? CompanyAccountActivity.getText(entry, "label") : CompanyAccountActivity.getText(entry, "project"), CompanyAccountActivity.getText(entry, "date") + (TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "detail")) ? TextUtils.isEmpty(CompanyAccountActivity.getText(entry, "label")) ? "" : " · " + CompanyAccountActivity.getText(entry, "label") : " · " + CompanyAccountActivity.getText(entry, "detail")) + "\nBalance " + CompanyAccountActivity.formatMoney(CompanyAccountActivity.getAmount(entry, "balance")), (amount >= 0.0d ? "+ " : "− ").concat(CompanyAccountActivity.formatMoney(Math.abs(amount))), amount >= 0.0d ? R.color.inflow_green : R.color.outflow_red));
                    }
                    companyAccountActivity.contentLayout.addView((View) createCardLayout2.getParent());
                    // The "Load older entries" button appears only when has_more is present and
                    // true, and it is the last view added to the page.
                    if (companyAccountActivity.account.has("has_more") && companyAccountActivity.account.get("has_more").getAsBoolean()) {
                        MaterialButton materialButton3 = new MaterialButton(companyAccountActivity, null, R.attr.materialButtonOutlinedStyle);
                        materialButton3.setText("Load older entries");
                        materialButton3.setAllCaps(false);
                        materialButton3.setOnClickListener(new CompanyAccountClickListener(companyAccountActivity, 2));
                        companyAccountActivity.contentLayout.addView(materialButton3);
                        break;
                    }
                } else {
                    // On an unsuccessful response or a null body, the page is left as it was and
                    // only a toast with the extracted or fallback message is shown.
                    String extractErrorMessage = ClientPaymentsActivity.extractErrorMessage(response, "Could not load the company account.");
                    companyAccountActivity.showToast(extractErrorMessage);
                }
                break;
            case 12:
                ProjectCreateActivity projectCreateActivity = (ProjectCreateActivity) this.value;
                // A response that arrives after the screen has started finishing is ignored.
                if (!projectCreateActivity.isFinishing()) {
                    JsonObject projectBody = (JsonObject) response.body();
                    // Needs a successful response, a non-null body and a "data" member. Otherwise
                    // the screen toasts and closes, as it does on a network failure.
                    if (!response.isSuccessful() || projectBody == null || !projectBody.has("data")) {
                        String message = ClientPaymentsActivity.extractErrorMessage(response, "Could not load the project.");
                        projectCreateActivity.toast(message);
                        projectCreateActivity.finish();
                        break;
                    } else {
                        JsonObject data = projectBody.getAsJsonObject("data");
                        projectCreateActivity.existingProject = data.getAsJsonObject("project");
                        if (data.has("books_closed") && data.get("books_closed").getAsBoolean()) {
                            booksClosed = true;
                        }
                        projectCreateActivity.isClosed = booksClosed;
                        // Any project_type other than exactly "Internal Asset", including a
                        // missing one, is treated as "External Client".
                        projectCreateActivity.projectType = "Internal Asset".equals(ProjectCreateActivity.getValueText(projectCreateActivity.existingProject, "project_type")) ? "Internal Asset" : "External Client";
                        // Called only after existingProject, isClosed and projectType have all
                        // been set from the response.
                        projectCreateActivity.setupForm();
                    }
                }
                break;
            default:
                // Voucher branch: the body must carry an html string, and value must be a Context.
                Context context = (Context) this.value;
                JsonObject body = (JsonObject) response.body();
                if (!response.isSuccessful() || body == null || !body.has("html")) {
                    // Value must be a Context.
                    Toast.makeText(context, ClientPaymentsActivity.extractErrorMessage(response, "Could not open the voucher."), Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The title joins "Voucher_" with the voucher's number through
                    // StringHelper.concatStrings, or with "Voucher" when the body has no voucher
                    // object.
                    FileShareHelper.loadHtmlInWebView(context, StringHelper.concatStrings("Voucher_", body.has("voucher") ? body.getAsJsonObject("voucher").get("number").getAsString() : "Voucher"), body.get("html").getAsString());
                    break;
                }
        }
    }

    public MultiCallback(Object obj, int i) {
        this.kind = i;
        this.value = obj;
    }

    /**
     * A tap on a ledger row opens that transaction's actions (ActionClickListener kind 6). Kind 3
     * expects a CategoryDetailActivity in value; any other kind a LedgerFragment.
     */
    @Override
    public void onItemClick(Models.TransactionDto transaction) {
        switch (this.kind) {
            case 3:
                CategoryDetailActivity categoryDetailActivity = (CategoryDetailActivity) this.value;
                // The screen's content root is passed as the clicked view.
                new ActionClickListener(6, categoryDetailActivity.entriesAdapter, transaction).onClick(categoryDetailActivity.findViewById(android.R.id.content));
                return;
            default:
                LedgerFragment ledgerFragment = (LedgerFragment) this.value;
                // requireView throws IllegalStateException if the fragment has no view at the time
                // of the tap.
                new ActionClickListener(6, ledgerFragment.adapter, transaction).onClick(ledgerFragment.requireView());
                return;
        }
    }
}
