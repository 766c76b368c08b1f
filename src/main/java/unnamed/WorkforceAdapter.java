/*
 * RecyclerView adapter for daily labour log entries. Each row shows the supervisor, date, worker
 * count, wage total and description, with fallback text for a missing supervisor or description.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.List;

public final class WorkforceAdapter extends RecyclerView.Adapter<WorkforceViewHolder> {
    /**
     * items must be assigned before the RecyclerView asks for the count, because getItemCount
     * reads its size directly.
     */
    public List<Models.LaborLogItem> items;

    @Override
    public final WorkforceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_workforce, parent, false);
        return new WorkforceViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(WorkforceViewHolder holder, int position) {
        Models.LaborLogItem item = items.get(position);
        holder.supervisorView.setText("Supervisor: " + (item.supervisorName != null ? item.supervisorName : "N/A"));
        holder.dateView.setText(item.date);
        holder.workersView.setText(item.workerCount + " Workers");
        // "%,.0f" groups thousands and drops decimals using the default locale, so 12500.4 shows
        // as "PKR 12,500 Wage".
        holder.amountView.setText("PKR " + String.format("%,.0f", item.totalDailyAmount) + " Wage");
        // A null or empty description is replaced by "Daily wage log".
        holder.descriptionView.setText(item.description != null && !item.description.isEmpty() ? item.description : "Daily wage log");
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
