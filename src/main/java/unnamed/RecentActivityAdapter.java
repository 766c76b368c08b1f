/*
 * Binds a list of transactions to ledger rows and decides per row whether money flows in or out,
 * which drives the sign, colours, badge and party label. The item listener, the paperclip icon and
 * the receipt button are wired during binding. Both buttons call showAttachment, which builds an
 * absolute receipt URL from the stored server URL and the transaction's path. It then opens a
 * dialog with a spinner, a hidden image and a hidden error label, and passes those views to a
 * background thread.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class RecentActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public OnItemClickListener itemListener;
    /**
     * Starts empty, so getItemCount returns 0 before setItems is called; setItems never leaves it
     * null.
     */
    public List<Models.TransactionDto> items = new ArrayList<>();

    public void setItems(List<Models.TransactionDto> items) {
        // A null list becomes an empty one. Any other list is stored as given, and the adapter
        // reads it on each bind.
        this.items = items == null ? new ArrayList<>() : items;
        // Every row is rebound, because no finer-grained change is reported.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ledger, parent, false);
        // Every row gets a LedgerViewHolder, which the unchecked cast in onBindViewHolder relies
        // on.
        return new LedgerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int pos) {
        LedgerViewHolder vh = (LedgerViewHolder) holder;
        Models.TransactionDto t = items.get(pos);

        vh.projectView.setText(t.project != null ? t.project.name : "Unknown Project");
        vh.dateView.setText(t.date != null ? t.date : "");

        // Accountant rule:
        //  - Credit: amount >= 0 is inflow; a negative credit entry displays as outflow/returned.
        //  - Debit:  amount >= 0 is outflow; a negative debit entry displays as credit/refund.
        boolean isCredit = t.type != null && t.type.equalsIgnoreCase("Credit");
        // Examples: Credit 500 is in, Credit -500 is out, Debit 300 is out, and Debit -200 is in.
        // A null type or any type other than "Credit" is handled as a debit.
        boolean isIn = isCredit ? t.amount >= 0 : t.amount < 0;
        // The sign is dropped here and shown by the prefix instead. Example: -12345.6 becomes
        // "12,346", with US grouping and no decimals.
        String amt = String.format(Locale.US, "%,.0f", Math.abs(t.amount));

        if (isCredit) {
            // The Returned or Credit prefix is used only when a partner name is present.
            String base = t.amount < 0 ? "Returned" : "Credit";
            if (t.investor != null && t.investor.name != null) {
                vh.partyView.setText(base + " • Partner: " + t.investor.name);
            } else if (t.amount < 0) {
                vh.partyView.setText("Credit (minus)");
            } else {
                vh.partyView.setText("Credit / Capital Inflow");
            }
            // Credit labels take the green or red colour of the flow direction.
            vh.partyView.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), isIn ? R.color.inflow_green : R.color.outflow_red));
        } else {
            // Debit labels list the expense head, then a refund marker, then the partner, each
            // added only when it applies.
            String party = (t.expenseHead != null) ? t.expenseHead.name : "General Debit";
            if (t.amount < 0) party += " • Refund";
            if (t.investor != null && t.investor.name != null) party += " • Partner: " + t.investor.name;
            vh.partyView.setText(party);
            // Debit labels are gold whatever the sign of the amount.
            vh.partyView.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.accent_gold));
        }


        // The card colour, amount colour, sign prefix and arrow badge all follow isIn, so the
        // whole row agrees on direction.
        if (isIn) {
            vh.badgeCard.setCardBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.inflow_badge_bg));
            vh.amountView.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.inflow_green));
            vh.amountView.setText("+ PKR " + amt);
            vh.setBadge(R.drawable.ic_arrow_down_left, R.color.inflow_badge_bg, R.color.inflow_green);
        } else {
            vh.badgeCard.setCardBackgroundColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.outflow_badge_bg));
            vh.amountView.setTextColor(ContextCompat.getColor(vh.itemView.getContext(), R.color.outflow_red));
            vh.amountView.setText("− PKR " + amt);
            vh.setBadge(R.drawable.ic_arrow_up_right, R.color.outflow_badge_bg, R.color.outflow_red);
        }

        // Show transaction description directly in the recent activity card.
        if (t.description == null || t.description.trim().isEmpty()) {
            // Whitespace-only descriptions are hidden as well, so a recycled row never shows an
            // earlier row's text.
            vh.descriptionView.setVisibility(View.GONE);
        } else {
            vh.descriptionView.setVisibility(View.VISIBLE);
            vh.descriptionView.setText(t.description);
        }

        // ── Show paperclip and wire click to open the receipt viewer ─────────
        if (t.attachmentPath != null && !t.attachmentPath.trim().isEmpty()) {
            // The click handler captures this row's transaction t, so a recycled view opens the
            // receipt of the row it is currently bound to.
            vh.attachmentIcon.setVisibility(View.VISIBLE);
            vh.attachmentIcon.setOnClickListener(v -> {
                showAttachment(v.getContext(), t);
            });
        } else {
            vh.attachmentIcon.setVisibility(View.GONE);
        }

        // Also make the receipt button open the viewer
        vh.receiptButton.setOnClickListener(v -> showAttachment(v.getContext(), t));

        // Notify the listener when the card is tapped
        vh.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so it can be assigned after rows are
            // bound.
            if (itemListener != null) {
                itemListener.onItemClick(t);
            }
        });
    }

    /**
     * Builds the full receipt URL and shows the receipt image in a dialog.
     * Gets the server URL from SessionManager.
     */
    public static void showAttachment(android.content.Context ctx,
                                      com.eltatro.erp.data.Models.TransactionDto t) {
        // ── 1. Resolve server base URL from SessionManager ────────────────────
        com.eltatro.erp.data.SessionManager sm =
                new com.eltatro.erp.data.SessionManager(ctx);
        // A new SessionManager is built from the context on every call.
        String serverUrl = sm.serverUrl;
        if (serverUrl == null || serverUrl.isEmpty()) {
            serverUrl = "http://10.0.2.2:8080/";
        }
        // With a trailing slash guaranteed, the concatenations below produce exactly one
        // separator.
        if (!serverUrl.endsWith("/")) serverUrl += "/";

        // ── 2. Build absolute attachment URL ──────────────────────────────────
        String raw = t.attachmentPath != null ? t.attachmentPath.trim() : "";
        // Only one leading slash is removed, so "/storage/r.jpg" and "storage/r.jpg" resolve to
        // the same URL.
        if (raw.startsWith("/")) raw = raw.substring(1);

        String url;
        // Absolute URLs are used unchanged. Paths already starting with storage/ are appended
        // directly, and anything else gets storage/ inserted. Example: "r/1.jpg" becomes serverUrl
        // + "storage/r/1.jpg".
        if (raw.startsWith("http://") || raw.startsWith("https://")) {
            url = raw;
        } else if (raw.startsWith("storage/")) {
            url = serverUrl + raw;
        } else {
            url = serverUrl + "storage/" + raw;
        }

        // ── 3. Dialog content with progress bar, image, and error state ──────
        android.widget.LinearLayout root = new android.widget.LinearLayout(ctx);
        root.setOrientation(android.widget.LinearLayout.VERTICAL);
        // The padding values are raw pixels, not dp.
        root.setPadding(36, 28, 36, 16);
        root.setGravity(android.view.Gravity.CENTER);

        // Loading spinner
        ProgressBar spinner = new ProgressBar(ctx);
        root.addView(spinner);

        // Image view (hidden until loaded)
        ImageView imageView = new ImageView(ctx);
        imageView.setAdjustViewBounds(true);
        // 420 dp converted to pixels; at density 2.0 the cap is 840 px.
        imageView.setMaxHeight((int) (420 * ctx.getResources().getDisplayMetrics().density));
        // Starts hidden so that only the spinner is visible at first.
        imageView.setVisibility(View.GONE);
        root.addView(imageView);

        // Error label (hidden until error)
        TextView errorLabel = new TextView(ctx);
        errorLabel.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.outflow_red));
        errorLabel.setVisibility(View.GONE);
        errorLabel.setGravity(android.view.Gravity.CENTER);
        root.addView(errorLabel);

        // ── 4. Show dialog with a Close button ────────────────────────────────
        new MaterialAlertDialogBuilder(ctx, 0)
                .setTitle("Attached Receipt")
                .setMessage((t.expenseHead != null ? t.expenseHead.name : t.type)
                        + " — PKR " + String.format(Locale.US, "%,.0f", t.amount))
                .setView(root)
                .setNegativeButton("Close", null)
                .setNeutralButton("Open in browser", new DialogClickHandler(5, url, ctx))
                .create()
                .show();

        // ── 5. Load bitmap in background thread ───────────────────────────────
        new Thread(new UiTaskRunnable(url, imageView, spinner, errorLabel, 1)).start();
    }
}
