/*
 * Binds each client payment to a card in a list. onBindViewHolder builds the title from the source
 * label and the project, and the signed amount in rupees coloured by sign. It also builds a
 * metadata block from the date, method, investor, running balance and lock reason, and a
 * description line that is hidden when empty. A click and a long press on the card each get a
 * listener that holds the adapter and the payment. The payments list is replaced from outside, and
 * its size is the item count.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.ClientPaymentsActivity;
import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Payments recycler adapter — one card per payment. */
public final class PaymentAdapter extends RecyclerView.Adapter {
  public final ClientPaymentsActivity activity;
  public final ClientPaymentsActivity hostActivity;
  public List<Models.ClientPayment> payments = new ArrayList<>();

  public PaymentAdapter(ClientPaymentsActivity activity, ClientPaymentsActivity hostActivity) {
    this.activity = activity;
    this.hostActivity = hostActivity;
  }

  @Override
  public final int getItemCount() {
    return payments.size();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
    ClientPaymentViewHolder vh = (ClientPaymentViewHolder) holder;
    Models.ClientPayment p = payments.get(pos);
    // Falls back to the project id when there is no project name, for example "Project #42".
    String projName =
        (p.project != null && p.project.name != null)
            ? p.project.name
            : ("Project #" + p.projectId);
    // With a source label the title reads "label · project"; otherwise it is just the project
    // name.
    vh.titleView.setText(p.sourceLabel != null ? (p.sourceLabel + " \u00b7 " + projName) : projName);
    // Negative amounts get a minus sign and the outflow colour; zero and positive amounts get a
    // plus sign and the inflow colour.
    boolean neg = p.amount < 0;
    vh.amountView.setText(
        (neg ? "\u2212 " : "+ ")
            + "PKR "
            + String.format(Locale.US, "%,.0f", Math.abs(p.amount)));
    vh.amountView.setTextColor(activity.getColor(neg ? R.color.outflow_red : R.color.inflow_green));
    StringBuilder meta = new StringBuilder();
    // An em dash stands in for a missing date. Each optional part that follows is added only when
    // it is present.
    meta.append(p.paymentDate != null ? p.paymentDate : "\u2014");
    if (p.paymentMethod != null && !p.paymentMethod.isEmpty())
      meta.append(" \u00b7 ").append(p.paymentMethod);
    if (p.investor != null && p.investor.name != null)
      meta.append(" \u00b7 ").append(p.investor.name);
    if (p.runningBalance != null)
      meta.append("\nBalance PKR ").append(String.format(Locale.US, "%,.0f", p.runningBalance));
    if (p.lockedReason != null) meta.append("\n\ud83d\udd12 ").append(p.lockedReason);
    vh.metaView.setText(meta.toString());
    String desc = p.description != null ? p.description : "";
    vh.descriptionView.setText(desc);
    // Uses GONE rather than INVISIBLE so an empty description takes no space on the card.
    vh.descriptionView.setVisibility(desc.isEmpty() ? View.GONE : View.VISIBLE);
    vh.itemView.setOnClickListener(new ActionClickListener(0, this, p));
    // The long press asks to delete and is consumed, so no click fires after it.
    vh.itemView.setOnLongClickListener(new ItemLongClickListener(this, p, 1));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int vt) {
    // Inflates with attachToRoot false because the RecyclerView attaches the item view itself.
    return new ClientPaymentViewHolder(
        LayoutInflater.from(activity).inflate(R.layout.item_client_payment, parent, false));
  }
}
