package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.InvestorsActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The investors list. backingList holds every investor of the last load, investors the rows shown,
 * which the search filters from backingList. A tap opens the investor's journey.
 */
public final class InvestorAdapter extends RecyclerView.Adapter<InvestorViewHolder> {
    public final InvestorsActivity activity;
    public List backingList = new ArrayList();
    public List investors = new ArrayList();

    public InvestorAdapter(InvestorsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return investors.size();
    }

    @Override
    public final InvestorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InvestorViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_investor, parent, false));
    }

    @Override
    public final void onBindViewHolder(InvestorViewHolder holder, int position) {
        Models.InvestorDto investor = (Models.InvestorDto) investors.get(position);
        holder.nameView.setText(investor.toString());
        // The avatar shows the first letter of the name, or "?" without one.
        holder.avatarView.setText(investor.name != null && !investor.name.isEmpty()
                ? investor.name.substring(0, 1).toUpperCase(Locale.US) : "?");
        holder.phoneView.setText(investor.phone != null ? investor.phone : "No phone");
        // As on the investor's own screen: total with the company, and what is waiting there.
        holder.projectsBadgeView.setText(investor.projects + (investor.projects == 1 ? " project" : " projects"));
        holder.totalInvestedView.setText("PKR " + String.format(Locale.US, "%,.0f", investor.total));
        holder.totalCreditedView.setText("PKR " + String.format(Locale.US, "%,.0f", investor.available));
        holder.itemView.setOnClickListener(new ActionClickListener(5, this, investor));
    }
}
