/*
 * Caches the five text views of one company row, found by their tv_company_* ids, so that binding
 * only sets text on fields it already holds.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

/**
 * Holds a company row's views, looked up once, so binding does no findViewById calls.
 */
public final class CompanyViewHolder extends RecyclerView.ViewHolder {
    public final TextView initialText;
    public final TextView nameText;
    public final TextView contactText;
    public final TextView projectsText;
    public final TextView addressText;

    /**
     * The row layout must contain all five ids, because findViewById returns null for a missing
     * one and that field would fail only when it is set.
     */
    public CompanyViewHolder(View view) {
        super(view);
        this.initialText = view.findViewById(R.id.tv_company_initial);
        this.nameText = view.findViewById(R.id.tv_company_name);
        this.contactText = view.findViewById(R.id.tv_company_contact);
        this.projectsText = view.findViewById(R.id.tv_company_projects);
        this.addressText = view.findViewById(R.id.tv_company_address);
    }
}
