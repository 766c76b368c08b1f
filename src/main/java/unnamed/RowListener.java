package unnamed;

import com.eltatro.erp.InvestorDetailsActivity;

/**
 * Turns on a row action of the investor screen's lists (tap or long press) and carries the
 * activity that handles it.
 */
public final class RowListener {
    public final InvestorDetailsActivity activity;

    public RowListener(InvestorDetailsActivity activity) {
        this.activity = activity;
    }
}
