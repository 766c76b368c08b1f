/*
 * Builds the administrator's company money screen entirely in code. Small factory methods make
 * text, tiles, two-column rows, statement rows and cards, which are stacked into contentLayout.
 * onCreate refuses non-administrators, wires the toolbar, refresh and record-button listeners,
 * then calls loadEntries to fetch a page of the statement for accountFilter. The callback is
 * handed this activity, whose account, entries and page fields it shares. The Print action turns
 * account's overview and projects, plus every loaded entry, into an HTML statement shown in a
 * WebView, and static helpers read JSON fields leniently and format rupee amounts.
 */
package com.eltatro.erp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eltatro.erp.data.SessionManager;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.ApiClientFactory;
import unnamed.CompanyAccountClickListener;
import unnamed.MultiCallback;
import unnamed.FileShareHelper;
import unnamed.ViewHandler;

// "Company account" - the company's own money: what the owner has put in, what sits in the
// account and what is out at each project. Administrator-only.
public class CompanyAccountActivity extends AppCompatActivity {
    public LinearLayout contentLayout;
    public SwipeRefreshLayout refreshLayout;

    // What the running list below is showing ("treasury" = the account ledger), and which page of
    // it was last loaded; the list grows a page at a time.
    public String accountFilter = "treasury";
    public int page = 1;
    /**
     * Holds the rows from every page fetched since the last reset; only loadEntries(true) clears
     * it, and printing walks whatever it holds.
     */
    public final ArrayList<JsonObject> entries = new ArrayList<>();

    public SessionManager session;
    /**
     * Null until a load sets it; the print action refuses to run while it is null and otherwise
     * reads its overview object and projects array.
     */
    public JsonObject account;
    public static final int PERMISSION_CODE = 0;

    // A section title - a small grey label over the card beneath.
    public final TextView createSectionHeader(String title) {
        // Locale.US keeps upper-casing the same on every device locale, so a title such as 'in
        // projects' always becomes 'IN PROJECTS'.
        TextView tv = createText(title.toUpperCase(Locale.US), 11f, true, R.color.text_muted);
        tv.setPadding(dpToPx(4), dpToPx(14), 0, dpToPx(2));
        tv.setLetterSpacing(0.08f);
        return tv;
    }

    // One number tile: a caption, the figure big and bold, and a line of context.
    public final MaterialCardView createStatCard(String label, String value, String hint, int valueColor) {
        MaterialCardView card = new MaterialCardView(this);
        card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.bg_card));
        card.setStrokeColor(ContextCompat.getColor(this, R.color.border_subtle));
        card.setStrokeWidth(dpToPx(1));
        card.setRadius(dpToPx(16));
        // Zero elevation leaves the 1dp stroke as the only edge, the same look createCardLayout
        // gives.
        card.setCardElevation(0f);

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        inner.setPadding(dpToPx(14), dpToPx(12), dpToPx(14), dpToPx(12));

        inner.addView(createText(label.toUpperCase(Locale.US), 10f, true, R.color.text_muted));

        TextView figure = createText(value, 17f, true, valueColor);
        figure.setPadding(0, dpToPx(4), 0, dpToPx(2));
        inner.addView(figure);

        inner.addView(createText(hint, 11f, false, R.color.text_secondary));

        card.addView(inner);
        return card;
    }

    // Two tiles side by side, for the cards that come in pairs.
    public final LinearLayout createTwoColumnRow(MaterialCardView left, MaterialCardView right) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);

        // Width 0 with weight 1 on both sides splits the row evenly; the 6dp inner margins leave a
        // 12dp gutter, and each tile gets 10dp below it.
        LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        l.setMargins(0, 0, dpToPx(6), dpToPx(10));
        LinearLayout.LayoutParams r = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        r.setMargins(dpToPx(6), 0, 0, dpToPx(10));

        row.addView(left, l);
        row.addView(right, r);
        return row;
    }

    // One line of a statement: a description (with a smaller note under it) and a figure at the
    // far right - the shape a passbook takes on a screen.
    public final LinearLayout createRowItem(String label, String note, String amount, int amountColor) {
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(dpToPx(14), dpToPx(11), dpToPx(14), dpToPx(11));
        row.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout text = new LinearLayout(this);
        text.setOrientation(LinearLayout.VERTICAL);

        text.addView(createText(label, 13.5f, true, R.color.text_primary));
        // An empty or null note adds no second line, so the row stays one line tall.
        if (!TextUtils.isEmpty(note)) {
            text.addView(createText(note, 11.5f, false, R.color.text_secondary));
        }
        // The text column takes all the width the amount leaves, since the amount only wraps its
        // content, so long labels wrap instead of pushing the figure off screen.
        row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView amt = createText(amount, 13.5f, true, amountColor);
        amt.setPadding(dpToPx(10), 0, 0, 0);
        row.addView(amt);

        return row;
    }

    // A single piece of text, sized and coloured.
    public final TextView createText(String text, float sp, boolean bold, int colorRes) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setTextColor(ContextCompat.getColor(this, colorRes));
        // Keeps the current typeface family and only adds bold.
        if (bold) tv.setTypeface(tv.getTypeface(), android.graphics.Typeface.BOLD);
        return tv;
    }

    // A card to add the child rows to: a stroked rounded panel, laid out as a vertical stack.
    public final LinearLayout createCardLayout() {
        MaterialCardView card = new MaterialCardView(this);
        card.setCardBackgroundColor(ContextCompat.getColor(this, R.color.bg_card));
        card.setStrokeColor(ContextCompat.getColor(this, R.color.border_subtle));
        card.setStrokeWidth(dpToPx(1));
        card.setRadius(dpToPx(16));
        card.setCardElevation(0f);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(0, dpToPx(8), 0, dpToPx(8));
        card.setLayoutParams(cardParams);

        LinearLayout inner = new LinearLayout(this);
        inner.setOrientation(LinearLayout.VERTICAL);
        card.addView(inner);
        // Returns the inner stack, not the card. Callers add rows to it and must place its parent
        // card in the layout, because the stack already has a parent and adding it elsewhere would
        // throw.
        return inner;
    }

    public final int dpToPx(float dp) {
        // Truncates toward zero: 14dp at density 2.75 gives 38.5, returned as 38.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_account);

        session = new SessionManager(this);
        // Checked before any view is touched. finish() does not end onCreate, so the return keeps
        // the toolbar and first load from running for a refused user.
        if (!session.isAdmin()) {
            Toast.makeText(this, "Only administrators can open the company account.",
                    Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar_company_account);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new CompanyAccountClickListener(this, 0));

        contentLayout = findViewById(R.id.ca_content);
        refreshLayout = findViewById(R.id.swipe_company_account);
        refreshLayout.setOnRefreshListener(new ViewHandler(this, 5));
        findViewById(R.id.fab_company_record).setOnClickListener(new CompanyAccountClickListener(this, 1));
        // The first load starts from page 1 with an empty list.
        loadEntries(true);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        Menu menu1 = menu;
        MenuItem printItem = menu1.add(0, 1, 0, "Print").setIcon(R.drawable.ic_action_print);
        printItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // mutate() gives this menu its own drawable state, so painting the icon white does not
        // change the shared drawable that other users of that resource get.
        if (printItem.getIcon() != null) printItem.getIcon().mutate().setTint(0xFFFFFFFF);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        MenuItem item1 = item;
        // Id 1 is the Print item added in onCreateOptionsMenu; until account is set it only shows
        // a toast.
        if (item1.getItemId() == 1) { if (account == null) { showToast("Still loading."); return true; }
            JsonObject o = account.getAsJsonObject("overview");
            StringBuilder html = new StringBuilder(FileShareHelper.buildVoucherHtml(this, "Company account statement",
                "Company Account",
                "Total money " + formatMoney(getAmount(o, "total"))
                    + " \u00b7 In the company account " + formatMoney(getAmount(o, "account"))
                    + " \u00b7 In projects " + formatMoney(getAmount(o, "in_projects"))));
            html.append("<div class='boxes'>");
            html.append(FileShareHelper.buildInfoBox("Company's total money", formatMoney(getAmount(o, "total")), ""));
            html.append(FileShareHelper.buildInfoBox("In the company account", formatMoney(getAmount(o, "account")), "pos"));
            html.append(FileShareHelper.buildInfoBox("In projects", formatMoney(getAmount(o, "in_projects")), ""));
            html.append(FileShareHelper.buildInfoBox("Owner has put in", formatMoney(getAmount(o, "owner_in")), ""));
            html.append("</div><div class='eyebrow' style='margin:10px 0 4px'>Where the money is</div>");
            html.append("<table><tr><th>Account</th><th class='num'>Received</th><th class='num'>Spent</th><th class='num'>Money in it now</th></tr>");
            // The company account row has no received or spent figures, only its current amount.
            html.append("<tr><td><b>Company account</b></td><td class='num'>\u2014</td><td class='num'>\u2014</td><td class='num'><b>").append(formatMoney(getAmount(o, "account"))).append("</b></td></tr>");
            Iterable prjItem = account.getAsJsonArray("projects");
            // One row per project in the response, with names HTML-escaped before insertion so any
            // markup in them shows as text.
            for (Object prjItem_it : prjItem) {
                JsonObject prj = ((JsonElement) prjItem_it).getAsJsonObject();
                html.append("<tr><td>").append(FileShareHelper.htmlEscapeOrEmpty(getText(prj, "name"))).append("</td><td class='num'>").append(formatMoney(getAmount(prj, "received"))).append("</td><td class='num'>").append(formatMoney(getAmount(prj, "spent"))).append("</td><td class='num'>").append(formatMoney(getAmount(prj, "balance"))).append("</td></tr>");
            }
            html.append("<tr><td><b>Company's total money</b></td><td></td><td></td><td class='num'><b>").append(formatMoney(getAmount(o, "total"))).append("</b></td></tr></table>");
            // The heading follows accountFilter, and only pages already loaded into entries are
            // printed, as the heading says.
            html.append("<div class='eyebrow' style='margin:10px 0 4px'>").append("all".equals(accountFilter) ? "All company money" : "Company account statement").append(" (newest first, as loaded)</div><table><tr><th>Date</th><th>Entry</th><th class='num'>In</th><th class='num'>Out</th><th class='num'>Balance</th></tr>");
            for (JsonObject qt : entries) {
                // The signed amount picks the column: 2500 lands in In, -2500 shows as Rs 2,500 in
                // Out, and 0 leaves both cells empty.
                double diff = getAmount(qt, "amount");
                html.append("<tr><td>").append(getText(qt, "date")).append("</td>");
                // The bold line is the project name when present, else the label; the muted line
                // is the detail, else the label again.
                html.append("<td><b>").append(FileShareHelper.htmlEscapeOrEmpty(!TextUtils.isEmpty(getText(qt, "project")) ? getText(qt, "project") : getText(qt, "label"))).append("</b>");
                html.append("<div class='muted'>").append(FileShareHelper.htmlEscapeOrEmpty(!TextUtils.isEmpty(getText(qt, "detail")) ? getText(qt, "detail") : getText(qt, "label"))).append("</div></td>");
                html.append("<td class='num pos'>").append(diff > 0 ? formatMoney(diff) : "").append("</td>");
                html.append("<td class='num neg'>").append(diff < 0 ? formatMoney(-diff) : "").append("</td>");
                html.append("<td class='num'>").append(formatMoney(getAmount(qt, "balance"))).append("</td></tr>");
            }
            html.append("</table>");
            html.append(FileShareHelper.buildSignatureFooter(this, "Prepared by", "Company account"));
            FileShareHelper.loadHtmlInWebView(this, "Company_Account", html.toString());
            return true; }
        return super.onOptionsItemSelected(item1);
    }

    /**
     * With reset, the page and list start over. Without it, the current page value is requested
     * unchanged and entries keeps its rows. Either way the spinner is switched on here.
     */
    public final void loadEntries(boolean reset) {
        if (reset) {
            page = 1;
            entries.clear();
        }
        refreshLayout.setRefreshing(true);
        ApiClientFactory.getApi(session).getCompanyAccountStatement(accountFilter, null, page)
                .enqueue(new MultiCallback(this, 5));
    }

    public static String formatMoney(double amount) {
        // Rounds half up to whole rupees with thousands commas and a true minus sign before Rs, so
        // -1234.5 gives '−Rs 1,235'. A value such as -0.4 still takes the sign and shows '−Rs 0'.
        return (amount < 0 ? "\u2212" : "") + "Rs " + String.format(Locale.US, "%,.0f", Math.abs(amount));
    }

    public static double getAmount(JsonObject o, String key) {
        // A null object, a missing key or a JSON null value all read as 0.0, so sums and tiles
        // never see a gap.
        if (o == null || !o.has(key)) return 0.0;
        JsonElement el = o.get(key);
        // A value that is neither JSON null nor a number or numeric string makes getAsDouble
        // throw.
        return (el instanceof JsonNull) ? 0.0 : o.get(key).getAsDouble();
    }

    public static String getText(JsonObject o, String key) {
        // Same lenient read as getAmount: an empty string for a null object, a missing key or JSON
        // null, and a number comes back as its text.
        if (o == null || !o.has(key)) return "";
        JsonElement el = o.get(key);
        return (el instanceof JsonNull) ? "" : o.get(key).getAsString();
    }
}
