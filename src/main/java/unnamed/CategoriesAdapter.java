/*
 * Adapts a list of expense heads for a RecyclerView. The list is filtered by a search string and
 * split into used heads (transactionCount above zero) and unused heads, with a collapsible header
 * row between them. rebuildItems has to run after allHeads, searchQuery or showUnused change,
 * because the view methods read only visibleItems. visibleItems mixes ExpenseHead objects with the
 * Integer 1 as a header marker. getItemViewType turns these into types 0 and 1, which
 * onCreateViewHolder and onBindViewHolder branch on.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class CategoriesAdapter extends RecyclerView.Adapter {
    public final CategoriesActivity activity;
    /**
     * Controls whether each row's delete button is shown.
     */
    public boolean showActions = true;
    /**
     * When true, unused heads are listed under the header instead of being collapsed.
     */
    public boolean showUnused = false;
    public int unusedCount;
    /**
     * Matched with contains against names lowercased in Locale.US, so a query containing uppercase
     * letters never matches. Empty means no filtering.
     */
    public String searchQuery = "";
    public List allHeads = new ArrayList();
    /**
     * Holds ExpenseHead entries plus at most one Integer 1 marker for the unused header.
     */
    public final ArrayList visibleItems = new ArrayList();

    public CategoriesAdapter(CategoriesActivity categoriesActivity) {
        this.activity = categoriesActivity;
    }

    /**
     * Example: heads A (3 tx), B (0) and C (0), with an empty query and showUnused false, give
     * visibleItems [A, 1] and unusedCount 2. The header then reads "▸  Unused categories (2) — tap
     * to show".
     */
    public final void rebuildItems() {
        List usedHeads = new ArrayList();
        List unusedHeads = new ArrayList();
        for (Models.ExpenseHead expenseHead : (List<Models.ExpenseHead>) this.allHeads) {
            // A head with a null name passes only when the query is empty.
            if (this.searchQuery.isEmpty() || (expenseHead.name != null && expenseHead.name.toLowerCase(Locale.US).contains(this.searchQuery))) {
                if (expenseHead.transactionCount > 0) {
                    usedHeads.add(expenseHead);
                } else {
                    unusedHeads.add(expenseHead);
                }
            }
        }
        // The two groups are sorted separately, with comparator mode 0 for used heads and mode 1
        // for unused heads, so used heads always come first.
        Collections.sort(usedHeads, new ExpenseComparator(0));
        Collections.sort(unusedHeads, new ExpenseComparator(1));
        Iterator iterator = this.allHeads.iterator();
        while (iterator.hasNext()) {
            int count = ((Models.ExpenseHead) iterator.next()).transactionCount;
        }
        this.visibleItems.clear();
        this.visibleItems.addAll(usedHeads);
        // This counts matching unused heads even while they are hidden, so the header can show the
        // number.
        this.unusedCount = unusedHeads.size();
        if (!unusedHeads.isEmpty()) {
            // The marker is added whenever unused heads exist, even when collapsed. Being an
            // Integer rather than an ExpenseHead, it gets view type 1.
            this.visibleItems.add(1);
            // A non-empty search forces unused matches into view regardless of showUnused.
            if (this.showUnused || !this.searchQuery.isEmpty()) {
                this.visibleItems.addAll(unusedHeads);
            }
        }
        notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.visibleItems.size();
    }

    public final int getItemViewType(int i) {
        return this.visibleItems.get(i) instanceof Models.ExpenseHead ? 0 : 1;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Header rows come from onCreateViewHolder as a SimpleViewHolder wrapping a TextView,
        // which the else branch relies on when it casts itemView.
        if (viewHolder instanceof CategoryViewHolder) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) viewHolder;
            View deleteButton = categoryViewHolder.deleteButton;
            TextView emojiView = categoryViewHolder.emoji;
            final Models.ExpenseHead expenseHead = (Models.ExpenseHead) this.visibleItems.get(i);
            TextView nameView = categoryViewHolder.name;
            String text = expenseHead.name;
            if (text == null) {
                text = "Unnamed Head";
            }
            StringBuilder nameBuilder = new StringBuilder(text);
            nameBuilder.append(expenseHead.isMaterial ? "  · stock" : "");
            nameView.setText(nameBuilder.toString());
            String countText = "Not used yet";
            if (expenseHead.transactionCount > 0) {
                int count = expenseHead.transactionCount;
                // Example: a count of 1 gives "1 entry" and a count of 5 gives "5 entries".
                text = expenseHead.transactionCount == 1 ? " entry" : " entries";
                countText = String.valueOf(count) + text;
            }
            categoryViewHolder.txCount.setText(countText);
            // The %,.0f pattern groups thousands and drops decimals for totalSpent.
            StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{expenseHead.totalSpent}, "PKR ", categoryViewHolder.spent);
            text = IconResolver.resolve(expenseHead.icon);
            // When no icon resolves, the first letter of the trimmed name is used instead, so "
            // fuel" gives "F". A null or blank name gives "#".
            if (text == null) {
                if (expenseHead.name == null || expenseHead.name.trim().isEmpty()) {
                    text = "#";
                } else {
                    Locale locale = Locale.US;
                    text = expenseHead.name.trim().substring(0, 1).toUpperCase(locale);
                }
            }
            emojiView.setText(text);
            String lowerCase = expenseHead.name != null ? expenseHead.name.toLowerCase(Locale.US) : "";
            // The color depends only on the lowercased name, so the same name always gets the same
            // color. Indices 0 to 4 map to brand_navy, brand_blue, accent_gold_dark, outflow_red
            // and inflow_green.
            int colorIndex = Math.abs(lowerCase.hashCode()) % 5;
            emojiView.setTextColor(ContextCompat.getColor(emojiView.getContext(), colorIndex != 0 ? colorIndex != 1 ? colorIndex != 2 ? colorIndex != 3 ? R.color.inflow_green : R.color.outflow_red : R.color.accent_gold_dark : R.color.brand_blue : R.color.brand_navy));
            // Unused heads are dimmed to 75% opacity.
            categoryViewHolder.itemView.setAlpha(expenseHead.transactionCount > 0 ? 1.0f : 0.75f);
            categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener(this, expenseHead, 0));
            categoryViewHolder.itemView.setOnLongClickListener(new ItemLongClickListener(this, expenseHead, 0));
            // Skipped when the holder has no delete button view. The row click and the delete
            // click share CategoryClickListener, with modes 0 and 1.
            if (deleteButton != null) {
                deleteButton.setVisibility(this.showActions ? View.VISIBLE : View.GONE);
                deleteButton.setOnClickListener(new CategoryClickListener(this, expenseHead, 1));
            }
        } else {
            TextView header = (TextView) viewHolder.itemView;
            // Uses the same condition as rebuildItems, so the arrow matches whether unused rows
            // are actually listed.
            final boolean expanded = this.showUnused || !this.searchQuery.isEmpty();
            StringBuilder headerText = new StringBuilder();
            headerText.append(expanded ? "▾  " : "▸  ");
            headerText.append("Unused categories (");
            headerText.append(this.unusedCount);
            headerText.append(")");
            headerText.append(expanded ? "" : " — tap to show");
            header.setText(headerText.toString());
            header.setOnClickListener(new DialogClickDispatcher(this, 0));
        }
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than 1 inflates a category row.
        if (i != 1) {
            return new CategoryViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_category, viewGroup, false));
        }
        TextView header = new TextView(viewGroup.getContext());
        float density = viewGroup.getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.0 this gives 36 px horizontally and 32 px
        // vertically, with the int cast truncating any fractions.
        int horizontalPadding = (int) (18.0f * density);
        int verticalPadding = (int) (density * 16.0f);
        header.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        header.setTextSize(14.0f);
        header.setTypeface(header.getTypeface(), Typeface.BOLD);
        header.setTextColor(ContextCompat.getColor(viewGroup.getContext(), R.color.text_secondary));
        header.setBackgroundResource(android.R.drawable.list_selector_background);
        header.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new SimpleViewHolder(header);
    }
}
