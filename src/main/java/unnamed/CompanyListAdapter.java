/*
 * Binds a list of company records to rows in a recycler list, filling each row's name, one-letter
 * badge, contact line, project count and address and making the row clickable. The companies list
 * is read on every count and bind, so a caller that swaps it has to notify the adapter for rows to
 * refresh.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.CompaniesActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CompanyListAdapter extends RecyclerView.Adapter {
    public final CompaniesActivity activity;
    public final CompaniesActivity host;
    public List companies = new ArrayList();

    public CompanyListAdapter(CompaniesActivity companiesActivity, CompaniesActivity hostActivity) {
        this.activity = companiesActivity;
        this.host = hostActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.companies.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself.
        return new CompanyViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_company, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CompanyViewHolder companyViewHolder = (CompanyViewHolder) viewHolder;
        Models.Company company = (Models.Company) this.companies.get(i);
        String name = company.name;
        // A null name falls back to the id, e.g. "Company #42"; an empty name is shown as is.
        companyViewHolder.nameText.setText(name != null ? name : "Company #" + company.id);
        String initialSource = company.name;
        // The badge is the first letter upper-cased, so "acme" gives "A"; a null or empty name
        // clears it, so a recycled row keeps no old letter.
        if (initialSource != null && !initialSource.isEmpty()) {
            companyViewHolder.initialText.setText(String.valueOf(Character.toUpperCase(company.name.charAt(0))));
        } else {
            companyViewHolder.initialText.setText("");
        }
        ArrayList contacts = new ArrayList();
        String email = company.email;
        if (email != null && !email.isEmpty()) {
            contacts.add(company.email);
        }
        String phone = company.phone;
        if (phone != null && !phone.isEmpty()) {
            contacts.add(company.phone);
        }
        if (contacts.isEmpty()) {
            companyViewHolder.contactText.setText("No contact details");
        } else {
            StringBuilder sb = new StringBuilder();
            for (int index = 0; index < contacts.size(); index++) {
                if (index > 0) {
                    sb.append(" \u00b7 ");
                }
                sb.append((String) contacts.get(index));
            }
            companyViewHolder.contactText.setText(sb.toString());
        }
        Locale locale = Locale.US;
        companyViewHolder.projectsText.setText(company.projectsCount + " projects");
        String address = company.address;
        if (address == null) {
            address = "";
        }
        companyViewHolder.addressText.setText(address);
        // A missing or empty address hides the line instead of leaving a blank gap.
        companyViewHolder.addressText.setVisibility(address.isEmpty() ? View.GONE : View.VISIBLE);
        // A new listener is set on each bind, so a recycled row opens the company now bound to it.
        companyViewHolder.itemView.setOnClickListener(new ActionClickListener(1, this, company));
    }
}
