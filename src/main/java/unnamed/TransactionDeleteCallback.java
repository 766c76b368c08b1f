package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of deleting a transaction from a ledger row: tells the user, and on success reloads the
 * screen behind the adapter's listener, as TransactionUpdateCallback does after an edit.
 */
public final class TransactionDeleteCallback implements Callback<Models.CommonResponse> {
    public final RecentActivityAdapter owner;
    public final Context context;

    public TransactionDeleteCallback(RecentActivityAdapter owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onFailure(Call<Models.CommonResponse> call, Throwable error) {
        Toast.makeText(this.context, "Error: " + error.getMessage(), 0).show();
    }

    @Override
    public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
        // Success needs a 2xx status, a body and a true success flag; otherwise the server's
        // message is shown when there is one.
        if (response.isSuccessful() && response.body() != null && response.body().success) {
            Toast.makeText(this.context, "Transaction deleted!", 0).show();
            MultiCallback listener = (MultiCallback) this.owner.itemListener;
            if (listener != null) {
                // Kind 3 targets CategoryDetailActivity; every other kind a LedgerFragment.
                switch (listener.kind) {
                    case 3:
                        ((CategoryDetailActivity) listener.value).refreshEntries();
                        break;
                    default:
                        ((LedgerFragment) listener.value).refreshLedger();
                }
            }
            return;
        }
        String message = "Failed to delete transaction";
        if (response.body() != null && response.body().message != null) {
            message = response.body().message;
        }
        Toast.makeText(this.context, message, 0).show();
    }
}
