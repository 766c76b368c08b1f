package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;

/**
 * The four text views of one client payment card, looked up once when the row is created.
 */
public final class ClientPaymentViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView amountView;
    public final TextView metaView;
    public final TextView descriptionView;

    public ClientPaymentViewHolder(View view) {
        super(view);
        this.titleView = view.findViewById(R.id.tv_payment_title);
        this.amountView = view.findViewById(R.id.tv_payment_amount);
        this.metaView = view.findViewById(R.id.tv_payment_meta);
        this.descriptionView = view.findViewById(R.id.tv_payment_description);
    }
}
