/*
 * Text watcher that routes edits to one of several screens through kind, with an untyped target
 * cast inside each branch. The categories and investors searches filter their adapters on the
 * device, while the users search stores the query and reloads. Kinds 1 and 2 only run an attached
 * task.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.UsersActivity;
import com.eltatro.erp.data.Models;

import java.util.List;
import java.util.Locale;

/**
 * One watcher for several screens, chosen by kind. Kinds 0, 1 and 3 act only in onTextChanged; 2
 * acts only in afterTextChanged.
 */
public final class MultiTextWatcher implements TextWatcher {

    public final int kind;

    public final Object target;

    public MultiTextWatcher(Object watcher, int kind) {
        this.kind = kind;
        this.target = watcher;
    }

    private void onEditableStart(Editable s) {}
    private void onEditableEnd(Editable s) {}
    private void onEditableUpdate(Editable s) {}
    private void onEditableReset(Editable s) {}
    private void onTextStart(int start, int count, int after, CharSequence s) {}
    private void onTextEnd(int start, int count, int after, CharSequence s) {}
    private void onTextReplaced(int start, int count, int after, CharSequence s) {}
    private void onTextInserted(int start, int count, int after, CharSequence s) {}
    private void onTextRemoved(int start, int count, int after, CharSequence s) {}
    private void onTextSelected(int start, int count, int after, CharSequence s) {}
    private void onTextCommitted(int start, int count, int after, CharSequence s) {}
    private void onTextCleared(int start, int count, int after, CharSequence s) {}

    @Override
    public final void afterTextChanged(Editable s) {
        switch (this.kind) {

            case 0:
                break;

            case 1:
                break;

            // ── 2: run the attached task after each edit ─────────────────────────
            case 2: {
                ((FormSubmitTask) this.target).run();
                return;
            }

            case 3:
                break;

            default:
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int count, int after) {
        switch (this.kind) {

            // ── 0: categories search — filter and toggle the empty view ──────────
            case 0: {
                CategoriesActivity parent = (CategoriesActivity) this.target;
                CategoriesAdapter  adp = parent.adapter;
                String queryVal = text.toString();

                // Trimmed and lowercased with Locale.US so the result does not depend on the
                // device locale, e.g. "  Rent " becomes "rent".
                String lowered = (queryVal == null) ? "" : queryVal.trim().toLowerCase(Locale.US);
                adp.searchQuery = lowered;
                // rebuildItems must run before the count below, which reads the rebuilt
                // visibleItems.
                adp.rebuildItems();

                View banner = parent.emptyText;
                // Only ExpenseHead entries count toward the empty state, so a list that holds
                // other item types but no heads still shows the empty text.
                int headCount = 0;
                for (Object adItem : parent.adapter.visibleItems) {
                    if (adItem instanceof Models.ExpenseHead) {
                        headCount++;
                    }
                }
                banner.setVisibility(headCount != 0 ? View.GONE : View.VISIBLE);
                return;
            }

            // ── 1: run the attached reload ───────────────────────────────────────
            case 1: {
                ((ReloadRunnable) this.target).run();
                return;
            }

            case 2:
                return;

            // ── 3: investors search — filter by name, phone or CNIC ──────────────
            case 3: {
                InvestorsActivity ia = (InvestorsActivity) this.target;
                InvestorAdapter adp = ia.investorsAdapter;
                String lookup = text.toString();
                // The shown list is cleared and refilled from backingList on every change; a blank
                // query restores all items.
                adp.investors.clear();
                if (lookup == null || lookup.trim().isEmpty()) {
                    adp.investors.addAll(adp.backingList);
                } else {
                    // Only the name is compared in lowercase; phone and CNIC are matched as typed,
                    // so "ab" matches the name "ABC", but the case of letters in a CNIC query is
                    // not folded.
                    String qry = lookup.toLowerCase().trim();
                    for (Models.InvestorDto inv : (List<Models.InvestorDto>) adp.backingList) {
                        boolean nameHit   = inv.name  != null && inv.name.toLowerCase().contains(qry);
                        boolean phoneHit  = inv.phone != null && inv.phone.contains(qry);
                        boolean cnicHit   = inv.cnic  != null && inv.cnic.contains(qry);
                        if (nameHit || phoneHit || cnicHit) {
                            adp.investors.add(inv);
                        }
                    }
                }
                // The whole list is redrawn because its contents were replaced.
                adp.notifyDataSetChanged();
                return;
            }

            case 4:
                return;

            // ── users search — store the query and refilter ──────────────────────
            default: {
                UsersActivity usersActivity = (UsersActivity) this.target;
                // Trimmed but not lowercased; the server does the matching.
                usersActivity.currentSearch = text.toString().trim();
                // Each change reloads users with the new query.
                usersActivity.loadUsers();
                return;
            }
        }
    }
}
