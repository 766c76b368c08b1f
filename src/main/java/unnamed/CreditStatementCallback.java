/*
 * Fetches client payment pages one Retrofit call at a time. Each callback appends its page to one
 * shared list and, while more pages remain, enqueues a new callback for the next page with that
 * same list, so only the last callback in the chain holds every entry and builds the report. The
 * report is put together from FileShareHelper pieces (voucher header, info boxes, signature
 * footer) and passed to loadHtmlInWebView under the name Credit_Statement. A failed call or an
 * unsuccessful body ends the chain with a toast, and the payments gathered so far are not shown.
 */
package unnamed;

import android.text.TextUtils;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Collects every page of client payments, then builds the credit statement
 * (oldest first, with a running balance and per-source totals) and hands the
 * HTML to the report helper.
 */
public final class CreditStatementCallback
implements Callback {
    /**
     * The page this callback's response answers; this class never enqueues a page above 40.
     */
    public final int pageNumber;
    /**
     * Raw list shared by every callback in the chain; it gathers ClientPayment items in the order
     * the pages arrive and is reversed in place before the report is built.
     */
    public final ArrayList payments;
    public final ClientPaymentsActivity activity;

    public CreditStatementCallback(ClientPaymentsActivity clientPaymentsActivity, ArrayList arrayList, int page) {
        this.activity = clientPaymentsActivity;
        this.payments = arrayList;
        this.pageNumber = page;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        Models.ClientPaymentsResponse body = (Models.ClientPaymentsResponse) response.body();
        ClientPaymentsActivity clientPaymentsActivity = this.activity;
        // A null body, success false or missing data all fall to the error toast at the end.
        if (body != null && body.success && body.data != null) {
            ArrayList arrayList = this.payments;
            List<Models.ClientPayment> pageItems = body.data.data;
            // A page with a null item list adds nothing but still takes part in paging.
            if (pageItems != null) {
                arrayList.addAll(pageItems);
            }
            Models.PaginatedClientPayments pageInfo = body.data;
            // Keep fetching following pages (up to page 40) before building the statement
            if (pageInfo.currentPage < pageInfo.lastPage && this.pageNumber < 40) {
                int nextPage = this.pageNumber + 1;
                // currentProjectId is read again for each request, so the next page uses whatever
                // project is selected at that moment.
                Call nextPageCall = ApiClientFactory.getApi(clientPaymentsActivity.store).getClientPaymentsPage(clientPaymentsActivity.currentProjectId(), nextPage);
                nextPageCall.enqueue(new CreditStatementCallback(clientPaymentsActivity, arrayList, nextPage));
                return;
            }
            // Reversed in place, so the first and last dates below and the running balance follow
            // the reversed order; the shared list stays reversed.
            Collections.reverse(arrayList);
            // LinkedHashMap keeps sources in the order they first appear, which becomes the order
            // of the breakdown line.
            LinkedHashMap<String, Double> totalsBySource = new LinkedHashMap<>();
            Integer projectId = clientPaymentsActivity.currentProjectId();
            // With no project selected, each row also names its project and the details column
            // heading changes.
            boolean allProjects = projectId == null;
            StringBuilder rows = new StringBuilder();
            String firstDate = arrayList.isEmpty() ? null : ((Models.ClientPayment) arrayList.get(0)).paymentDate;
            String lastDate = arrayList.isEmpty() ? null : ((Models.ClientPayment) arrayList.get(arrayList.size() - 1)).paymentDate;
            // The opening row always shows Rs 0, because the balance below starts from zero.
            if (!arrayList.isEmpty()) {
                rows.append("<tr><td></td><td style='white-space:nowrap'>").append(firstDate).append("</td><td colspan='3'><b>Opening balance</b> <span class='small'>\u00b7 start of the record</span></td><td class='num'><b>Rs 0</b></td></tr>");
            }
            double balance = 0.0;
            double totalCredit = 0.0;
            double totalReturned = 0.0;
            int rowNumber = 1;
            for (Object item : arrayList) {
                Models.ClientPayment clientPayment = (Models.ClientPayment) item;
                double amount = clientPayment.amount;
                // Example: amounts +5000, -1200 and +300 give running balances 5000, 3800 and
                // 4100, with totalCredit 5300 and totalReturned 1200. A zero amount counts as
                // credit.
                balance += amount;
                if (amount >= 0.0) {
                    totalCredit += amount;
                } else {
                    totalReturned += -amount;
                }
                // Payments without a source label are grouped and shown under Credit.
                String sourceLabel = clientPayment.sourceLabel != null ? clientPayment.sourceLabel : "Credit";
                Double sourceTotal = totalsBySource.get(sourceLabel);
                // Per-source totals are net, so a return lowers its own source's total.
                totalsBySource.put(sourceLabel, Double.valueOf((sourceTotal != null ? sourceTotal : 0.0) + clientPayment.amount));
                rows.append("<tr><td class='muted'>").append(rowNumber++).append("</td><td style='white-space:nowrap'>").append(clientPayment.paymentDate).append("</td><td>");
                if (allProjects && clientPayment.project != null) {
                    rows.append("<b>").append(FileShareHelper.htmlEscapeOrEmpty(clientPayment.project.name)).append("</b><br>");
                }
                // The source label is escaped with TextUtils.htmlEncode; the other text fields go
                // through FileShareHelper.htmlEscapeOrEmpty.
                rows.append("<b>").append(TextUtils.htmlEncode(sourceLabel)).append("</b>");
                Models.SimpleItem investor = clientPayment.investor;
                rows.append(investor != null && investor.name != null ? " \u2014 " + FileShareHelper.htmlEscapeOrEmpty(clientPayment.investor.name) : "");
                String description = clientPayment.description;
                rows.append(description != null && !description.isEmpty() ? "<div class='small'>" + FileShareHelper.htmlEscapeOrEmpty(clientPayment.description) + "</div>" : "");
                rows.append("</td><td>").append(FileShareHelper.htmlEscapeOrEmpty(clientPayment.paymentMethod)).append("</td><td class='num'>");
                double signedAmount = clientPayment.amount;
                // The span class and the sign text are chosen here from the amount's sign; the
                // amount itself goes to formatRupees unchanged.
                StringBuilder amountCell = new StringBuilder("<span class='").append(signedAmount < 0.0 ? "neg" : "pos").append("'>");
                String sign;
                if (signedAmount < 0.0) {
                    sign = "\u2212 ";
                } else {
                    sign = "+ ";
                }
                // A negative running balance gets a leading minus sign but no colour class.
                rows.append(amountCell.append(sign).append(FileShareHelper.formatRupees(signedAmount)).append("</span>").toString()).append("</td><td class='num'><b>").append(balance < 0.0 ? "\u2212 " : "").append(FileShareHelper.formatRupees(balance)).append("</b></td></tr>");
            }
            String projectName = clientPaymentsActivity.currentProjectId() != null ? clientPaymentsActivity.store.getSelectedProjectName() : "All projects";
            // With no entries firstDate is null, so the period line is passed as null.
            String header = FileShareHelper.buildVoucherHtml(clientPaymentsActivity, "Credit statement", clientPaymentsActivity.currentProjectId() != null ? "Project Credit History" : "All Projects Credit History", projectName, firstDate != null ? "Period: " + firstDate + " \u2013 " + lastDate : null);
            StringBuilder report = new StringBuilder(header).append("<div class='boxes'>");
            // The Returned box gets the neg class only when something was returned; Entries counts
            // every payment, returns included.
            report.append(FileShareHelper.buildInfoBox("Closing balance", (balance < 0.0 ? "\u2212 " : "") + FileShareHelper.formatRupees(balance), null)).append(FileShareHelper.buildInfoBox("Total credit (+)", FileShareHelper.formatRupees(totalCredit), "pos")).append(FileShareHelper.buildInfoBox("Returned / minus (\u2212)", FileShareHelper.formatRupees(totalReturned), totalReturned > 0.0 ? "neg" : null)).append(FileShareHelper.buildInfoBox("Entries", String.valueOf(arrayList.size()), null)).append("</div>");
            // The per-source breakdown appears only when at least two distinct sources occur.
            if (totalsBySource.size() > 1) {
                report.append("<div class='parts'>");
                for (Map.Entry<String, Double> entry : totalsBySource.entrySet()) {
                    report.append("<span>").append(FileShareHelper.htmlEscapeOrEmpty(entry.getKey())).append(": <b class='");
                    report.append(entry.getValue().doubleValue() < 0.0 ? "neg" : "").append("'>");
                    report.append(entry.getValue().doubleValue() < 0.0 ? "\u2212 " : "");
                    report.append(FileShareHelper.formatRupees(entry.getValue().doubleValue())).append("</b></span>");
                }
                report.append("</div>");
            }
            String detailsColumn = allProjects ? "Project / source / details" : "Source / details";
            report.append("<table><thead><tr><th style='width:22px'>#</th><th style='width:64px'>Date</th><th>").append(detailsColumn).append("</th><th style='width:74px'>Method</th><th class='num'>Credit</th><th class='num'>Running balance</th></tr></thead><tbody>").append(rows);
            // The closing row prints the final balance in both the Credit and Running balance
            // columns; an empty list shows a single placeholder row instead.
            if (!arrayList.isEmpty()) {
                report.append("<tr class='total'><td></td><td></td><td colspan='2'>Closing balance \u00b7 ").append(arrayList.size()).append(" entries</td><td class='num ").append(balance < 0.0 ? "neg" : "pos").append("'>").append(balance < 0.0 ? "\u2212 " : "").append(FileShareHelper.formatRupees(balance)).append("</td><td class='num'>").append(balance < 0.0 ? "\u2212 " : "").append(FileShareHelper.formatRupees(balance)).append("</td></tr>");
            } else {
                report.append("<tr><td colspan='6' class='muted' style='text-align:center;padding:16px'>No credit entries recorded.</td></tr>");
            }
            FileShareHelper.loadHtmlInWebView(clientPaymentsActivity, "Credit_Statement", report.append("</tbody></table>").append(FileShareHelper.buildSignatureFooter(clientPaymentsActivity, "Prepared by \u2014 " + clientPaymentsActivity.store.getUserName(), "Credit statement \u00b7 " + projectName)).toString());
            return;
        }
        clientPaymentsActivity.showToast(ClientPaymentsActivity.extractErrorMessage(response, "Could not load the credits to print."));
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A failure at any page ends the chain here, with only the throwable's message shown.
        String message = "Network error: " + throwable.getMessage();
        this.activity.showToast(message);
    }
}
