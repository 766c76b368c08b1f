/*
 * Handles the project-detail reply for the project lifecycle screen. For a successful body that
 * carries a project, onResponse stores the project and data on the activity, sets the name, status
 * and progress texts and the activate button, then clears the section container and rebuilds it.
 * The rebuild adds an ownership or sale-settlement block and a contract-money block when the JSON
 * holds them, followed by nine record sections built in a fixed order from the project's lists.
 * Each record section collects ListRow entries and hands them to updateRecordList with a text for
 * the empty case. Any other reply, and any transport failure, ends in a toast instead.
 */
package unnamed;

import static com.eltatro.erp.ClientPaymentsActivity.extractErrorMessage;
import static com.eltatro.erp.ProjectLifecycleActivity.addIfPresent;
import static com.eltatro.erp.ProjectLifecycleActivity.contractStatuses;
import static com.eltatro.erp.ProjectLifecycleActivity.formatCurrency;
import static com.eltatro.erp.ProjectLifecycleActivity.formatNumber;
import static com.eltatro.erp.ProjectLifecycleActivity.formatPercent;
import static com.eltatro.erp.ProjectLifecycleActivity.num;
import static com.eltatro.erp.ProjectLifecycleActivity.joinNonEmpty;
import static com.eltatro.erp.ProjectLifecycleActivity.joinWithDot;
import static com.eltatro.erp.ProjectLifecycleActivity.opt;
import static com.eltatro.erp.ProjectLifecycleActivity.updateRecordList;

import android.view.View;
import android.widget.LinearLayout;

import com.eltatro.erp.ProjectLifecycleActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ProjectDetailCallback implements Callback {
    public final ProjectLifecycleActivity activity;

    public ProjectDetailCallback(ProjectLifecycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Retrofit leaves body() null for non-2xx responses, so HTTP errors fall through to the
        // toast below, along with unsuccessful or incomplete bodies.
        Models.ProjectDetailResponse body = (Models.ProjectDetailResponse) response.body();
        final ProjectLifecycleActivity a = activity;
        
        if (body != null && body.success && body.data != null && body.data.project != null) {
            // These are stored before rendering because the ownership and contract blocks read
            // a.data, not the local body.
            a.project = body.data.project;
            a.data = body.data;
            Models.ProjectSummary summary = body.data.summary;

            // A missing name falls back to the id, so id 17 gives "Project #17".
            a.nameView.setText(a.project.name == null ? "Project #" + a.project.id : a.project.name);
            // A null status counts as "Draft" for both the label and the contract-status check
            // below. Locale.US makes the upper-casing the same on every device locale.
            String status = a.project.status == null ? "Draft" : a.project.status;
            a.statusView.setText(status.toUpperCase(Locale.US));
            // With currentProgressPct 37.5, totalBudget 2500000 and totalSpent 1200000 this reads
            // "Progress 37.5% · Budget PKR 2,500,000 · Spent PKR 1,200,000". Without a summary
            // only the progress part is shown.
            StringBuilder progress = new StringBuilder("Progress ")
                    .append(String.format(Locale.US, "%.1f%%", a.project.currentProgressPct));
            if (summary != null) {
                progress.append(" · Budget PKR ").append(String.format(Locale.US, "%,.0f", a.project.totalBudget))
                        .append(" · Spent PKR ").append(String.format(Locale.US, "%,.0f", summary.totalSpent));
            }
            a.progressView.setText(progress.toString());
            // The button is shown only for statuses in contractStatuses, matched against the
            // original text rather than the upper-cased label.
            a.activateButton.setVisibility(contractStatuses.contains(status) ? View.VISIBLE : View.GONE);

            // Clearing first makes a reload rebuild the sections instead of appending a second
            // copy. Every block below is added in the order written.
            a.sectionsContainer.removeAllViews();
            // ── Ownership & land economics ──
            JsonObject ownership = a.data != null && a.data.ownership != null && a.data.ownership instanceof JsonObject ? a.data.ownership.getAsJsonObject() : null;
            JsonObject contract = a.data != null && a.data.contract != null && a.data.contract instanceof JsonObject ? a.data.contract.getAsJsonObject() : null;
            if (ownership != null) {
                // A non-null settlement switches the whole box to sale figures. Otherwise the same
                // box shows the running ownership picture.
                JsonObject settlement = ownership.has("settlement") && !(ownership.get("settlement") instanceof JsonNull) ? ownership.getAsJsonObject("settlement") : null;
                LinearLayout box = a.addSection(settlement != null ? "Sale settlement" : "Ownership & plot");
                if (settlement != null) {
                    a.addDetailRow(box, "Sold for",
                            formatCurrency(num(settlement, "sale_amount"))
                                    + (num(settlement, "sale_costs") > 0 ? "  (sale costs " + formatCurrency(num(settlement, "sale_costs")) + ")" : ""), R.color.text_primary);
                    a.addDetailRow(box, "Total cost", formatCurrency(num(settlement, "total_cost")), R.color.text_primary);
                    double profit = num(settlement, "profit");
                    // The label and colour follow the sign of profit, with zero counted as profit.
                    // The percentage is added only for a positive cost, so a cost of 0 is never
                    // divided by. A profit of 300000 on a cost of 1500000 shows "(20.0% on the
                    // cost)".
                    a.addDetailRow(box, profit >= 0 ? "Profit" : "Loss",
                            formatCurrency(profit) + (num(settlement, "total_cost") > 0
                                    ? String.format(Locale.US, "  (%.1f%% on the cost)", profit / num(settlement, "total_cost") * 100) : ""),
                            profit >= 0 ? R.color.inflow_green : R.color.outflow_red);
                    // One row is added per entry in the settlement's lines array, giving name and
                    // share, then capital and total return.
                    for (Object o : settlement.getAsJsonArray("lines")) {
                        JsonObject ln = ((JsonElement) o).getAsJsonObject();
                        a.addDetailRow(box, opt(ln, "name") + " · " + formatPercent(num(ln, "share")),
                                "capital " + formatCurrency(num(ln, "capital")) + " → gets " + formatCurrency(num(ln, "total_return")), R.color.text_secondary);
                    }
                    // The company's own return follows the per-line rows, in the accent colour.
                    a.addDetailRow(box, "Brightfield Builders (company) → company account",
                            formatCurrency(num(settlement, "company_return")), R.color.accent_ink);
                    if (!opt(settlement, "notes").isEmpty()) a.addDetailRow(box, "Note", opt(settlement, "notes"), R.color.text_secondary);
                } else {
                    a.addDetailRow(box, "Plot",
                            formatCurrency(num(ownership, "land_total")) + " — " + opt(ownership, "land_source_label"), R.color.text_primary);
                    a.addDetailRow(box, "Cost so far",
                            formatCurrency(num(ownership, "cost_so_far")) + " of budget " + formatCurrency(num(ownership, "cost_base")), R.color.text_primary);
                    // Only a negative balance is red; zero or more is green.
                    a.addDetailRow(box, "Money left in the project",
                            formatCurrency(num(ownership, "money_left")),
                            num(ownership, "money_left") < 0 ? R.color.outflow_red : R.color.inflow_green);
                    // One row is added per owner with name, share and capital, placed before the
                    // company's own share and capital.
                    for (Object o : ownership.getAsJsonArray("owners")) {
                        JsonObject w = ((JsonElement) o).getAsJsonObject();
                        a.addDetailRow(box, opt(w, "name") + " · " + formatPercent(num(w, "share")),
                                "capital " + formatCurrency(num(w, "capital")), R.color.text_secondary);
                    }
                    a.addDetailRow(box, "Brightfield Builders (company) · " + formatPercent(num(ownership, "company_share")),
                            "capital " + formatCurrency(num(ownership, "company_capital")), R.color.accent_ink);
                    // This row appears only before a sale and tells the user where the settlement
                    // gets entered.
                    a.addDetailRow(box, "Sold?", "Change project status → Completed and enter the sale", R.color.text_muted);
                }
            }
            if (contract != null) {
                LinearLayout box = a.addSection("Contract money");
                a.addDetailRow(box, "Contract value", formatCurrency(num(contract, "contract_value")), R.color.text_primary);
                // The variations row is left out when the amount is exactly zero, but negative
                // amounts are shown.
                if (num(contract, "approved_variations") != 0) {
                    a.addDetailRow(box, "Approved variations", formatCurrency(num(contract, "approved_variations")), R.color.text_primary);
                }
                a.addDetailRow(box, "Revised contract value", formatCurrency(num(contract, "revised_value")), R.color.text_primary);
                a.addDetailRow(box, "Received from the client", formatCurrency(num(contract, "received")), R.color.inflow_green);
                double receivable = num(contract, "receivable");
                // A receivable of zero or less reads "Fully cleared" in green; anything above zero
                // shows the amount in red.
                a.addDetailRow(box, "Still owed by the client",
                        receivable > 0 ? formatCurrency(receivable) : "Fully cleared",
                        receivable > 0 ? R.color.outflow_red : R.color.inflow_green);
            }

            // Every record section follows one pattern. addRecordSection takes a key, a title and
            // two further texts. A list of ListRow(id, title, line, line, status) is then built
            // from the matching project list, and updateRecordList gets the text for an empty
            // list. A null project list yields an empty row list rather than skipping the section.
            RecordSection partiesRefs = a.addRecordSection("parties", "Stakeholders (Parties)", "Add", "Remove");
            ArrayList<ListRow> partyRows = new ArrayList<>();
            if (a.project.parties != null) {
                for (Models.ProjectParty p : a.project.parties) {
                    ArrayList<String> details = new ArrayList<>();
                    addIfPresent(p.roleTitle, details);
                    addIfPresent(p.phone, details);
                    addIfPresent(p.email, details);
                    // A nameless party is titled by its id. Role, phone and email go through
                    // addIfPresent into the dot-joined detail line.
                    partyRows.add(new ListRow(p.id, p.name == null ? "Party #" + p.id : p.name,
                            joinNonEmpty(p.partyType, p.companyName), joinWithDot(details), null));
                }
            }
            updateRecordList(partiesRefs, partyRows, "No stakeholders registered.");

            RecordSection docRefs = a.addRecordSection("documents", "Document Register", "Add", "Remove");
            ArrayList<ListRow> docRows = new ArrayList<>();
            if (a.project.documents != null) {
                for (Models.ProjectDocument d : a.project.documents) {
                    ArrayList<String> details = new ArrayList<>();
                    // The issue date is added before the description, with an "Issued" prefix.
                    if (d.issueDate != null) details.add("Issued " + d.issueDate);
                    addIfPresent(d.description, details);
                    docRows.add(new ListRow(d.id, d.title == null ? "Document #" + d.id : d.title,
                            joinNonEmpty(d.documentType, d.documentNumber), joinWithDot(details), d.status));
                }
            }
            updateRecordList(docRefs, docRows, "Document register is empty.");

            RecordSection boqRefs = a.addRecordSection("boq", "Bill of Quantities", "Add", "Remove");
            ArrayList<ListRow> boqRows = new ArrayList<>();
            if (a.project.boqItems != null) {
                for (Models.BoqItem b : a.project.boqItems) {
                    // A null unit becomes an empty string, so the quantity line still ends with
                    // its separating space.
                    String first = joinNonEmpty(b.boqNumber, b.section) + " · Qty " + formatNumber(b.quantity) + " " + (b.unit == null ? "" : b.unit);
                    // Money is grouped with no decimals: amount 150000 and contractorCostTotal
                    // 120000 give "Client PKR 150,000 · Cost PKR 120,000".
                    String second = "Client PKR " + String.format(Locale.US, "%,.0f", b.amount)
                            + " · Cost PKR " + String.format(Locale.US, "%,.0f", b.contractorCostTotal)
                            + " · Margin " + formatNumber(b.marginPercentage) + "%";
                    boqRows.add(new ListRow(b.id, b.description == null ? "BOQ item" : b.description, first, second, null));
                }
            }
            updateRecordList(boqRefs, boqRows, "No BOQ items yet.");

            // Milestones pass null as the first extra text and "Certify" as the second. Each row
            // pairs percentage and amount with an optional due date.
            RecordSection mileRefs = a.addRecordSection("milestones", "Milestones & Certification", null, "Certify");
            ArrayList<ListRow> mileRows = new ArrayList<>();
            if (a.project.milestones != null) {
                for (Models.Milestone m : a.project.milestones) {
                    String amt = formatNumber(m.percentage) + "% · PKR " + String.format(Locale.US, "%,.0f", m.amount);
                    String due = m.dueDate != null ? "Due " + m.dueDate : "";
                    mileRows.add(new ListRow(m.id, m.name == null ? "Milestone #" + m.id : m.name, amt, due, m.status));
                }
            }
            updateRecordList(mileRefs, mileRows, "No milestones defined yet.");

            RecordSection coRefs = a.addRecordSection("change_orders", "Change Orders", "Add", "Update");
            ArrayList<ListRow> coRows = new ArrayList<>();
            if (a.project.changeOrders != null) {
                for (Models.ChangeOrder c : a.project.changeOrders) {
                    // The number prefix and its separator appear only when a number is present;
                    // the title falls back to "Change order".
                    String first = (c.changeOrderNumber != null ? c.changeOrderNumber + " · " : "") + (c.title == null ? "Change order" : c.title);
                    // The impact part is never empty: costImpact 50000 and timeImpactDays 14 give
                    // "PKR 50,000 · 14d".
                    String second = joinNonEmpty(c.category, "PKR " + String.format(Locale.US, "%,.0f", c.costImpact) + " · " + c.timeImpactDays + "d");
                    // A null request date passes null into joinNonEmpty rather than a bare
                    // "Requested" prefix.
                    String third = joinNonEmpty(c.description, c.requestDate != null ? "Requested " + c.requestDate : null);
                    coRows.add(new ListRow(c.id, first, second, third, c.status));
                }
            }
            updateRecordList(coRefs, coRows, "No change orders raised.");

            RecordSection ssubRefs = a.addRecordSection("substitutions", "Material Substitutions", "Add", "Update");
            ArrayList<ListRow> ssubRows = new ArrayList<>();
            if (a.project.materialSubstitutions != null) {
                for (Models.MaterialSubstitution s : a.project.materialSubstitutions) {
                    // Without a proposed brand the title falls back to the id. A missing original
                    // spec summary leaves an empty line.
                    String first = s.proposedBrand != null ? s.proposedBrand : "Substitution #" + s.id;
                    String second = s.originalSpecSummary != null ? s.originalSpecSummary : "";
                    // The reason is passed as null when absent, while the impact text is always
                    // built.
                    String third = joinNonEmpty(s.reason != null ? "Reason: " + s.reason : null,
                            "Impact PKR " + String.format(Locale.US, "%,.0f", s.costImpact) + " · " + s.timeImpactDays + "d");
                    ssubRows.add(new ListRow(s.id, first, second, third, s.status));
                }
            }
            updateRecordList(ssubRefs, ssubRows, "No substitution requests.");

            // Progress logs pass null as the second extra text, as handovers do further down.
            RecordSection logRefs = a.addRecordSection("progress_logs", "Site Progress Logs", "Add", null);
            ArrayList<ListRow> logRows = new ArrayList<>();
            if (a.project.progressLogs != null) {
                for (Models.ProgressLog p : a.project.progressLogs) {
                    // All three percentages go through formatNumber, with a literal percent sign
                    // after each.
                    String first = "Actual " + formatNumber(p.overallProgressPct) + "% · Planned " + formatNumber(p.plannedProgressPct) + "% · Var " + formatNumber(p.variancePct) + "%";
                    String second = joinNonEmpty(p.workPackageSummary, p.notes);
                    logRows.add(new ListRow(p.id, p.logDate == null ? "Progress log" : p.logDate, first, second, null));
                }
            }
            updateRecordList(logRefs, logRows, "No progress logs yet.");

            RecordSection snagRefs = a.addRecordSection("snags", "Snag List (Defects)", "Add", "Update");
            ArrayList<ListRow> snagRows = new ArrayList<>();
            if (a.project.snags != null) {
                for (Models.Snag s : a.project.snags) {
                    // With neither a snag number nor a location, the first line is an empty
                    // string.
                    String first = (s.snagNumber != null ? s.snagNumber + " · " : "") + (s.location == null ? "" : s.location);
                    // A null severity is shown as a dash, so the severity label never reads null.
                    String second = joinNonEmpty(s.category, "Severity: " + (s.severity == null ? "—" : s.severity));
                    ArrayList<String> details = new ArrayList<>();
                    addIfPresent(s.description, details);
                    if (s.dueDate != null) details.add("Due " + s.dueDate);
                    // The "Assigned:" prefix is built only for a non-null assignee; otherwise null
                    // goes to addIfPresent.
                    addIfPresent(s.assignedTo != null ? "Assigned: " + s.assignedTo : null, details);
                    snagRows.add(new ListRow(s.id, first, second, joinWithDot(details), s.status));
                }
            }
            updateRecordList(snagRefs, snagRows, "No snags recorded.");

            RecordSection handRefs = a.addRecordSection("handovers", "Handover & DLP", "Record", null);
            ArrayList<ListRow> handRows = new ArrayList<>();
            if (a.project.handovers != null) {
                for (Models.Handover h : a.project.handovers) {
                    String first = joinNonEmpty(h.handoverDate, h.certificateNumber);
                    ArrayList<String> details = new ArrayList<>();
                    addIfPresent(h.clientRepresentative != null ? "Client: " + h.clientRepresentative : null, details);
                    addIfPresent(h.contractorRepresentative != null ? "Contractor: " + h.contractorRepresentative : null, details);
                    // Representatives, the DLP end date and the notes are added to the dot-joined
                    // details in this order.
                    if (h.dlpEndDate != null) details.add("DLP till " + h.dlpEndDate);
                    addIfPresent(h.handoverNotes, details);
                    handRows.add(new ListRow(h.id, "Handover " + (h.handoverDate == null ? "" : h.handoverDate), first, joinWithDot(details), h.status));
                }
            }
            updateRecordList(handRefs, handRows, "Handover not executed yet.");

            // Returning here keeps a successful load from also showing the error toast.
            return;
        }
        // This line runs for a null body, success false, or missing data or project.
        // extractErrorMessage gets the response and the fallback text.
        a.showToast(extractErrorMessage(response, "Could not load project."));
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Transport failures, where no response arrived, show the throwable's message after a
        // fixed prefix.
        activity.showToast("Network error: " + throwable.getMessage());
    }
}
