/*
 * Turns the server's sale preview for a project into a confirmation dialog in
 * ProjectLifecycleActivity. The constructor keeps the sale price, the sale costs and the date and
 * notes inputs. onResponse reads the preview object and builds a multi-line text of costs, profit
 * and each investor's split, then shows it with Save and Back buttons. Save hands the same
 * figures, plus the date and notes, to SaleConfirmListener, so the preview and the saved sale use
 * the same inputs. Failures and replies without a preview only show a toast.
 */
package unnamed;

import android.widget.EditText;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.ProjectLifecycleActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectSummaryCallback implements Callback {
    public final ProjectLifecycleActivity activity;
    public final double sale;
    public final double saleCost;
    public final EditText sellDateInput;
    public final EditText sellNotesInput;

    public ProjectSummaryCallback(ProjectLifecycleActivity projectLifecycleActivity, double sale, double saleCost, EditText dateInput, EditText notesInput) {
        activity = projectLifecycleActivity;
        this.sale = sale;
        this.saleCost = saleCost;
        sellDateInput = dateInput;
        sellNotesInput = notesInput;
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable t) {
        activity.showToast("Network error: " + t.getMessage());
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // A reply without a preview key falls through to the toast. This includes an error reply,
        // whose body Retrofit leaves null.
        if (response.body() != null && ((JsonObject) response.body()).has("preview")) {
            JsonObject preview = ((JsonObject) response.body()).getAsJsonObject("preview");
            // Date and notes are read when the reply arrives, not when Save is pressed, and these
            // values are the ones passed on.
            String sellDate = FormFields.getTrimmedText(sellDateInput);
            String sellNotes = FormFields.getTextOrNull(sellNotesInput);
            StringBuilder sb = new StringBuilder();
            sb.append("Sold for ").append(ProjectLifecycleActivity.formatCurrency(sale));
            // A sale cost of 0 or less adds nothing to the first line.
            sb.append(saleCost > 0.0 ? " (sale costs " + ProjectLifecycleActivity.formatCurrency(saleCost) + ")" : "");
            sb.append("\n");
            sb.append("Total cost ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(preview, "total_cost"))).append("\n");
            sb.append("  plot ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(preview, "land_cost"))).append(" + ");
            sb.append("construction ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(preview, "construction_cost"))).append("\n");
            double profit = ProjectLifecycleActivity.num(preview, "profit");
            // The label is chosen by sign, and 0 counts as Profit. A profit of -200 prints Loss
            // followed by formatCurrency of -200, and that method decides how the sign looks.
            sb.append(profit >= 0.0 ? "Profit " : "Loss ");
            sb.append(ProjectLifecycleActivity.formatCurrency(profit));
            // profit_pct is optional: a missing key or a JSON null skips the percentage.
            if (preview.has("profit_pct") && !(preview.get("profit_pct") instanceof JsonNull)) {
                sb.append(" (").append(preview.get("profit_pct").getAsString()).append("% on the cost)");
            }
            sb.append("\n\n");
            sb.append("Who gets what:");
            // lines must be a JSON array of objects, each read for investor, share, capital,
            // profit_share and total_return.
            Iterator it = preview.getAsJsonArray("lines").iterator();
            while (it.hasNext()) {
                JsonObject line = ((JsonElement) it.next()).getAsJsonObject();
                sb.append("\n").append("• ").append(ProjectLifecycleActivity.opt(line, "investor")).append(" — ").append(ProjectLifecycleActivity.formatPercent(ProjectLifecycleActivity.num(line, "share"))).append("\n");
                sb.append("   capital ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(line, "capital")));
                // The sign goes into the text and the amount is printed as its absolute value. A
                // profit_share of -150 shows " − " and then 150, before the total.
                sb.append(ProjectLifecycleActivity.num(line, "profit_share") >= 0.0 ? " + " : " − ").append(ProjectLifecycleActivity.formatCurrency(Math.abs(ProjectLifecycleActivity.num(line, "profit_share")))).append(" = ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(line, "total_return")));
            }
            // The company line is optional and skipped when absent or JSON null.
            JsonObject company = preview.get("company") instanceof JsonNull ? null : preview.getAsJsonObject("company");
            if (company != null) {
                sb.append("\n").append("• Company → company account — ").append(ProjectLifecycleActivity.formatPercent(ProjectLifecycleActivity.num(company, "share"))).append("\n");
                sb.append("   capital ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(company, "capital"))).append(" → ").append(ProjectLifecycleActivity.formatCurrency(ProjectLifecycleActivity.num(company, "total_return")));
            }
            sb.append("\n\nSaving completes the project: each investor's return goes to their account and the company's to the company account. This cannot be edited afterwards.");
            // Back uses ProjectLifecycleDialogListener with kind 2. Only Save & complete goes on
            // to record the sale.
            new MaterialAlertDialogBuilder(activity).setTitle("Summary").setMessage(sb.toString()).setPositiveButton("Save & complete", new SaleConfirmListener(activity, sale, saleCost, sellDate, sellNotes)).setNegativeButton("Back", new ProjectLifecycleDialogListener(activity, 2)).show();
            return;
        }
        // The toast text comes from extractErrorMessage, with the fixed message as its fallback.
        activity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Could not work out the summary."));
    }
}
