package unnamed;

import com.eltatro.erp.data.Models;

/**
 * Receives a tap on a transaction row of RecentActivityAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(Models.TransactionDto transaction);
}
