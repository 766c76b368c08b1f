/*
 * Turns a list of transactions into an HTML ledger statement and opens it in a web view.
 * showLedger copies and sorts the entries, then walks them once. That pass builds the table rows
 * while adding up money in, money out and the running balance. The header, summary boxes, table,
 * an optional closing row and the signature footer are then wrapped around those rows. All markup
 * helpers, escaping and rupee formatting come from FileShareHelper.
 */
package unnamed;

import android.content.Context;

import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Ledger statement" report: a running-balance table — every debit/credit, the balance after
 * each entry, and money-in / money-out / balance summary boxes.
 * <p>
 * Sign convention: a "Credit" entry (case-insensitive) adds its amount, any other entry subtracts it.
 * Returned money arrives as a NEGATIVE Credit and therefore naturally moves the balance down.
 */
public abstract class LedgerReport {

    /**
     * Render and show the ledger. {@code periodLabel} is a free-text caption shown in the header
     * and the sign-off.
     */
    public static void showLedger(Context ctx, String periodLabel, List<Models.TransactionDto> entries) {
        // Sorted before the running balance is computed.
        ArrayList<Models.TransactionDto> list = new ArrayList<>();
        // A null list is treated as empty, so the report shows zero totals, an Entries count of 0
        // and no closing-balance row. Copying into a new list also leaves the caller's list order
        // unchanged.
        if (entries != null) list.addAll(entries);
        Collections.sort(list, new ExpenseComparator(3));

        // in and out hold magnitudes, so both stay non-negative; bal is the signed running balance
        // printed on each row.
        double in = 0, out = 0, bal = 0;
        StringBuilder rows = new StringBuilder();
        int n = 1;
        for (Models.TransactionDto tx : list) {
            boolean credit = tx.type != null && tx.type.equalsIgnoreCase("Credit");
            double signed = credit ? tx.amount : -tx.amount;
            // A zero amount counts as money in. A Debit of 500 gives signed -500, so out grows by
            // 500 and bal drops by 500. A Credit of -200 (a return) gives signed -200 and also
            // lands in out.
            if (signed >= 0) in += signed; else out += -signed;
            bal += signed;

            // Without an expense head, the label follows the sign convention. A negative Credit
            // reads Returned, any other Credit reads Credit, and any non-credit reads General
            // expense.
            String head = (tx.expenseHead != null) ? tx.expenseHead.name
                    : (credit ? (tx.amount < 0 ? "Returned" : "Credit") : "General expense");
            String partner = (tx.investor != null && tx.investor.name != null) ? " — " + FileShareHelper.htmlEscapeOrEmpty(tx.investor.name) : "";
            String desc = (tx.description != null && !tx.description.isEmpty())
                    ? "<div class='small'>" + FileShareHelper.htmlEscapeOrEmpty(tx.description) + "</div>" : "";

            // Each signed amount fills exactly one of the two money columns and the other shows a
            // dash. The balance column shows the running total after this entry, with a leading
            // minus when it is below zero.
            rows.append("<tr>")
                    .append("<td class='muted'>").append(n++).append("</td>")
                    .append("<td style='white-space:nowrap'>").append(FileShareHelper.htmlEscapeOrEmpty(tx.date)).append("</td>")
                    .append("<td><b>").append(FileShareHelper.htmlEscapeOrEmpty(head)).append("</b>")
                        .append(partner).append(desc).append("</td>")
                    .append("<td class='num'>").append(signed >= 0 ? "<span class='pos'>+ " + FileShareHelper.formatRupees(signed) + "</span>" : "—").append("</td>")
                    .append("<td class='num'>").append(signed < 0  ? "<span class='neg'>− " + FileShareHelper.formatRupees(signed) + "</span>" : "—").append("</td>")
                    .append("<td class='num'><b>").append(bal < 0 ? "− " : "").append(FileShareHelper.formatRupees(bal)).append("</b></td>")
                    .append("</tr>");
        }
        int count = list.size();

        StringBuilder sb = new StringBuilder(FileShareHelper.buildVoucherHtml(ctx, "Ledger statement", "Financial Ledger", "<b>" + FileShareHelper.htmlEscapeOrEmpty(periodLabel) + "</b>"));
        sb.append("<div class='boxes'>")
                .append(FileShareHelper.buildInfoBox("Balance", (bal < 0 ? "− " : "") + FileShareHelper.formatRupees(bal), bal < 0 ? "neg" : null))
                .append(FileShareHelper.buildInfoBox("Money in (+)", FileShareHelper.formatRupees(in), "pos"))
                .append(FileShareHelper.buildInfoBox("Money out (−)", FileShareHelper.formatRupees(out), "neg"))
                .append(FileShareHelper.buildInfoBox("Entries", String.valueOf(count), null))
                .append("</div>")
                .append("<table><thead><tr><th style='width:22px'>#</th><th style='width:64px'>Date</th>")
                .append("<th>Head / details</th><th class='num'>Money in (+)</th><th class='num'>Money out (−)</th><th class='num'>Balance</th></tr></thead><tbody>")
                .append(rows);
        // The closing row repeats the summary totals and is left out for an empty ledger, so the
        // table keeps only its header.
        if (!list.isEmpty()) {
            sb.append("<tr class='total'><td></td><td></td>")
                    .append("<td>Closing balance · ").append(list.size()).append(" entries</td>")
                    .append("<td class='num pos'>+ ").append(FileShareHelper.formatRupees(in)).append("</td>")
                    .append("<td class='num neg'>− ").append(FileShareHelper.formatRupees(out)).append("</td>")
                    .append("<td class='num'>").append(bal < 0 ? "− " : "").append(FileShareHelper.formatRupees(bal)).append("</td></tr>");
        }
        sb.append("</tbody></table>");
        sb.append(FileShareHelper.buildSignatureFooter(ctx, "Prepared by", "Ledger · " + periodLabel));

        // The finished HTML goes to the web view under the Ledger_Statement name.
        FileShareHelper.loadHtmlInWebView(ctx, "Ledger_Statement", sb.toString());
    }
}
