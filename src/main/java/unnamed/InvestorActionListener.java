/*
 * Handles clicks on the investor details screen, and the action code given at construction picks
 * what happens. Code 0 closes the screen, and codes 3, 4 and 5 open the receive, pay-out and
 * move-money dialogs. Code 1 sends a text summary to a WhatsApp chat, and code 2 builds an HTML
 * statement and shows it in a web view. Any other code opens a form to set equity in an open
 * project. Branches 1, 2 and the default read the activity's detailsResponse, which can be null,
 * so each checks it before use.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.eltatro.erp.InvestorDetailsActivity;
import com.eltatro.erp.data.Models;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds only the activity and the action code, so every click reads the activity's data at that
 * moment; a click before details load sees a null detailsResponse.
 */
public final class InvestorActionListener implements View.OnClickListener {
    /**
     * Chooses the switch branch: 0 finish, 1 share, 2 statement, 3 receive, 4 pay out, 5 move
     * money, and any other value the equity form.
     */
    public final int action;
    public final InvestorDetailsActivity activity;

    public InvestorActionListener(InvestorDetailsActivity investorDetailsActivity, int i) {
        this.action = i;
        this.activity = investorDetailsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        final InvestorDetailsActivity investorDetailsActivity = this.activity;
        switch (this.action) {
            case 0:
                List transactionsOnBack = InvestorDetailsActivity.PAYMENT_METHODS;
                investorDetailsActivity.finish();
                return;
            case 1:
                // Without loaded details there is nothing to share, so the click is ignored
                // without a message, unlike case 2, which shows a toast.
                if (investorDetailsActivity.detailsResponse != null) {
                    Models.InvestorSummary investorSummary = investorDetailsActivity.detailsResponse.summary;
                    // The message is plain text, and a phrase between asterisks shows as bold in
                    // WhatsApp, so the heading starts and ends with one.
                    StringBuilder sb = new StringBuilder("*");
                    sb.append(investorDetailsActivity.detailsResponse.investor.name);
                    sb.append(" — Investment account*\nTotal with the company: ");
                    sb.append(InvestorDetailsActivity.formatRupees(investorSummary.total));
                    sb.append("\nIn projects: ");
                    sb.append(InvestorDetailsActivity.formatRupees(investorSummary.invested));
                    sb.append("\nWaiting with company: ");
                    sb.append(InvestorDetailsActivity.formatRupees(investorSummary.available));
                    sb.append("\nNet profit: ");
                    sb.append(InvestorDetailsActivity.formatRupees(investorSummary.netProfit));
                    // The return percentage is added only when the summary has one, so a returnPct
                    // of 12.5 adds " (12.5%)" after the formatted net profit.
                    sb.append(investorSummary.returnPct != null ? " (" + investorSummary.returnPct + "%)" : "");
                    sb.append("\n");
                    List<Models.InvestorJourneyRow> journeyRows = investorDetailsActivity.detailsResponse.projects;
                    // The projects section is left out entirely when the list is null or empty.
                    if (journeyRows != null && !journeyRows.isEmpty()) {
                        sb.append("\n*Projects*\n");
                        for (Models.InvestorJourneyRow investorJourneyRow : investorDetailsActivity.detailsResponse.projects) {
                            sb.append("• ");
                            sb.append(investorJourneyRow.project);
                            sb.append(" — ");
                            sb.append(InvestorDetailsActivity.formatPercent(investorJourneyRow.share));
                            sb.append(", capital ");
                            sb.append(InvestorDetailsActivity.formatRupees(investorJourneyRow.capital));
                            // Profit is listed only for a settled project with a known profit;
                            // every other project reads ", running".
                            sb.append(investorJourneyRow.settled && investorJourneyRow.profit != null ? ", profit ".concat(InvestorDetailsActivity.formatRupees(investorJourneyRow.profit)) : ", running");
                            sb.append("\n");
                        }
                    }
                    sb.append("\nHarbor Lane Builders");
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        String phone = investorDetailsActivity.detailsResponse.investor.phone;
                        // Strips every non-digit, so "012-34" becomes "01234"; a null phone gives
                        // an empty string.
                        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
                        // A leading zero is swapped for 92, so "01234" becomes "921234"; digits
                        // that do not start with zero pass unchanged.
                        if (digits.startsWith("0")) {
                            digits = "92" + digits.substring(1);
                        }
                        // The whole message is URL-encoded as UTF-8 so newlines, asterisks and
                        // dashes survive inside the text query parameter.
                        intent.setData(Uri.parse("https://wa.me/" + digits + "?text=" + URLEncoder.encode(sb.toString(), StandardCharsets.UTF_8.name())));
                        investorDetailsActivity.startActivity(intent);
                        return;
                    } catch (Exception unused) {
                        investorDetailsActivity.showToast("WhatsApp is not available.");
                        return;
                    }
                }
                return;
            case 2:
                // Builds one HTML document in order: the FileShareHelper header, two rows of
                // summary boxes, a projects table, a numbered step table and the signature footer,
                // then hands it to the web view.
                if (investorDetailsActivity.detailsResponse != null) {
                    Models.InvestorDto investorDto = investorDetailsActivity.detailsResponse.investor;
                    Models.InvestorSummary statementSummary = investorDetailsActivity.detailsResponse.summary;
                    String title = StringHelper.appendTwo(new StringBuilder(), investorDto.name, " — Investment Journey");
                    // The CNIC part is passed as null when absent; if the joined line is null, an
                    // empty string is used before HTML-encoding.
                    String contactLine = InvestorDetailsActivity.joinNonEmpty(" · ", investorDto.phone, investorDto.cnic != null ? "CNIC ".concat(investorDto.cnic) : null, investorDto.address);
                    // The since line appears only when the summary has a since date, for example
                    // "With the company since <since> (3 years)" when years is 3.
                    String header = FileShareHelper.buildVoucherHtml(investorDetailsActivity, "Investor statement", title, contactLine == null ? "" : TextUtils.htmlEncode(contactLine), statementSummary.since != null ? "With the company since " + statementSummary.since + " (" + statementSummary.years + " years)" : null);
                    StringBuilder html = new StringBuilder(header);
                    html.append("<div class='boxes'>");
                    html.append(InvestorDetailsActivity.detailBox("Total with company", InvestorDetailsActivity.formatRupees(statementSummary.total)));
                    html.append(InvestorDetailsActivity.detailBox("In projects", InvestorDetailsActivity.formatRupees(statementSummary.invested)));
                    html.append(InvestorDetailsActivity.detailBox("Waiting with company", InvestorDetailsActivity.formatRupees(statementSummary.available)));
                    html.append(InvestorDetailsActivity.detailBox("Net profit", InvestorDetailsActivity.formatRupees(statementSummary.netProfit).concat(statementSummary.returnPct != null ? " (" + statementSummary.returnPct + "%)" : "")));
                    html.append("</div><div class='boxes'>");
                    html.append(InvestorDetailsActivity.detailBox("Capital given", InvestorDetailsActivity.formatRupees(statementSummary.deposited)));
                    html.append(InvestorDetailsActivity.detailBox("Paid back", InvestorDetailsActivity.formatRupees(statementSummary.withdrawn)));
                    html.append(InvestorDetailsActivity.detailBox("Projects", statementSummary.projects + " (" + statementSummary.settledProjects + " settled)"));
                    // Profit and loss share one box, as "+" before the formatted profit and "−"
                    // before the formatted loss.
                    html.append(InvestorDetailsActivity.detailBox("Profit / loss", "+" + InvestorDetailsActivity.formatRupees(statementSummary.profit) + " / −" + InvestorDetailsActivity.formatRupees(statementSummary.loss)));
                    html.append("</div><div class='eyebrow' style='margin:10px 0 4px'>Projects</div><table><tr><th>Project</th><th class='num'>Equity</th><th class='num'>Capital</th><th>Period</th><th class='num'>Profit / loss</th><th class='num'>Returned</th></tr>");
                    for (Models.InvestorJourneyRow projectRow : investorDetailsActivity.detailsResponse.projects) {
                        html.append("<tr><td><b>");
                        String projectName = projectRow.project;
                        // Server text is HTML-encoded before it is inserted, so a name containing
                        // < or & cannot break the table markup.
                        html.append(projectName == null ? "" : TextUtils.htmlEncode(projectName));
                        html.append("</b></td><td class='num'>");
                        html.append(InvestorDetailsActivity.formatPercent(projectRow.share));
                        html.append("</td><td class='num'>");
                        html.append(InvestorDetailsActivity.formatRupees(projectRow.capital));
                        html.append("</td><td>");
                        // A missing start shows as a dash and a missing end as "running".
                        String start = projectRow.start;
                        if (start == null) {
                            start = "—";
                        }
                        html.append(start);
                        html.append(" → ");
                        String end = projectRow.end;
                        if (end == null) {
                            end = "running";
                        }
                        html.append(end);
                        html.append("</td><td class='num'>");
                        // Profit and returned amounts are shown only for settled projects that
                        // have a value; otherwise the cell shows a dash.
                        html.append(projectRow.settled && projectRow.profit != null ? InvestorDetailsActivity.formatRupees(projectRow.profit) : "—");
                        html.append("</td><td class='num'>");
                        html.append(projectRow.settled && projectRow.returned != null ? InvestorDetailsActivity.formatRupees(projectRow.returned) : "—");
                        html.append("</td></tr>");
                    }
                    html.append("</table><div class='eyebrow' style='margin:10px 0 4px'>Account statement — every step</div><table><tr><th>#</th><th>Date</th><th>Step</th><th>Project</th><th class='num'>Money in (+)</th><th class='num'>Money out (−)</th><th class='num'>With company</th><th class='num'>In projects</th><th class='num'>Total</th></tr>");
                    // Steps are numbered from 1 in list order.
                    int stepNumber = 1;
                    for (Models.InvestorStep investorStep : investorDetailsActivity.detailsResponse.steps) {
                        html.append("<tr><td class='muted'>");
                        html.append(stepNumber);
                        html.append("</td><td>");
                        html.append(investorStep.date);
                        html.append("</td><td><b>");
                        String stepName = investorStep.step;
                        html.append(stepName == null ? "" : TextUtils.htmlEncode(stepName));
                        html.append("</b>");
                        // A muted details div is added only when details is non-empty.
                        html.append(TextUtils.isEmpty(investorStep.details) ? "" : StringHelper.appendTwo(new StringBuilder("<div class='muted'>"), investorStep.details == null ? "" : TextUtils.htmlEncode(investorStep.details), "</div>"));
                        html.append("</td><td>");
                        String stepProject = investorStep.project;
                        html.append(stepProject != null ? TextUtils.htmlEncode(stepProject) : "—");
                        html.append("</td><td class='num pos'>");
                        // A positive moneyIn shows as "+ amount"; with no money in, a step flagged
                        // moved shows "↔ moved" instead of a dash.
                        html.append(investorStep.moneyIn > 0.0d ? "+ ".concat(InvestorDetailsActivity.formatRupees(investorStep.moneyIn)) : investorStep.moved ? "↔ moved" : "—");
                        html.append("</td><td class='num neg'>");
                        html.append(investorStep.moneyOut > 0.0d ? "− ".concat(InvestorDetailsActivity.formatRupees(investorStep.moneyOut)) : "—");
                        html.append("</td><td class='num'>");
                        html.append(InvestorDetailsActivity.formatRupees(investorStep.withCompany));
                        html.append("</td><td class='num'>");
                        html.append(InvestorDetailsActivity.formatRupees(investorStep.inProjects));
                        html.append("</td><td class='num'><b>");
                        html.append(InvestorDetailsActivity.formatRupees(investorStep.total));
                        html.append("</b></td></tr>");
                        stepNumber++;
                    }
                    html.append("</table>");
                    html.append(FileShareHelper.buildSignatureFooter(investorDetailsActivity, "Investor", "Statement of " + investorDto.name));
                    // The name is "Investor_Statement_" plus the investor id, so id 42 gives
                    // "Investor_Statement_42".
                    FileShareHelper.loadHtmlInWebView(investorDetailsActivity, "Investor_Statement_" + investorDto.id, html.toString());
                    return;
                }
                investorDetailsActivity.showToast("Still loading.");
                return;
            case 3:
                List transactionsOnReceive = InvestorDetailsActivity.PAYMENT_METHODS;
                investorDetailsActivity.showActionDialog(InvestorDetailsActivity.TransactionKind.RECEIVE);
                return;
            case 4:
                List transactionsOnPayOut = InvestorDetailsActivity.PAYMENT_METHODS;
                investorDetailsActivity.showActionDialog(InvestorDetailsActivity.TransactionKind.PAY_OUT);
                return;
            case 5:
                List transactionsOnMove = InvestorDetailsActivity.PAYMENT_METHODS;
                // Offers two move choices, and DialogClickListener with code 2 receives the picked
                // item.
                new AlertDialog.Builder(investorDetailsActivity).setTitle("Move money").setItems(new String[]{"Invest in a project", "Take capital back from a project"}, new DialogClickListener(investorDetailsActivity, 2)).show();
                return;
            default:
                Models.InvestorShowResponse investorShowResponse = investorDetailsActivity.detailsResponse;
                // Equity can only be set on an open project, so a missing or empty openProjects
                // list ends with a toast instead of an empty spinner.
                if (investorShowResponse == null || investorShowResponse.openProjects == null || investorDetailsActivity.detailsResponse.openProjects.isEmpty()) {
                    investorDetailsActivity.showToast("No open company project.");
                    return;
                }
                LinearLayout form = FormFields.createFormLayout(investorDetailsActivity);
                // Names are added in openProjects order, so a spinner position matches the project
                // at the same index.
                ArrayList projectNames = new ArrayList();
                Iterator<Models.Project> it = investorDetailsActivity.detailsResponse.openProjects.iterator();
                while (it.hasNext()) {
                    projectNames.add(it.next().name);
                }
                final Spinner projectSpinner = FormFields.createSpinnerField(form, "Company project", projectNames, 0);
                final EditText equityField = FormFields.createNumberField(form, "Equity %", "e.g. 25", "");
                // Checking and saving are left to EquityShareValidator, which is given the equity
                // field and the spinner.
                FormFields.showFormDialog(investorDetailsActivity, "Set equity", form, "Save", new EquityShareValidator(investorDetailsActivity, equityField, projectSpinner));
                return;
        }
    }
}
