/*
 * Handles the server's reply to a transaction update started from RecentActivityAdapter. A toast
 * reports success, failure or the network error, and after a confirmed success the screen
 * registered on the adapter reloads its data.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.eltatro.erp.CategoryDetailActivity;
import com.eltatro.erp.data.Models;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TransactionUpdateCallback implements Callback<Models.CommonResponse> {
   public final RecentActivityAdapter owner;
   public final Context context;

   public TransactionUpdateCallback(RecentActivityAdapter owner, Context context) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final void onFailure(Call<Models.CommonResponse> call, Throwable error) {
      String message = "Error: " + error.getMessage();
      Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
   }

   @Override
   public final void onResponse(Call<Models.CommonResponse> call, Response<Models.CommonResponse> response) {
      // Success needs all three: an HTTP 2xx status, a non-null body and the body's success flag.
      // Anything else shows the failure toast.
      if (response.isSuccessful() && response.body() != null && response.body().success) {
         Toast.makeText(this.context, "Transaction updated!", Toast.LENGTH_SHORT).show();
         MultiCallback listener = (MultiCallback) this.owner.itemListener;
         if (listener != null) {
            // Kind 3 holds a CategoryDetailActivity. Every other kind is cast to LedgerFragment
            // without a check, so it must carry one.
            switch(listener.kind) {
            case 3:
               CategoryDetailActivity activity = (CategoryDetailActivity)listener.value;
               activity.refreshEntries();
               break;
            default:
               ((LedgerFragment)listener.value).refreshLedger();
            }
         }
      } else {
         Toast.makeText(this.context, "Failed to update transaction", Toast.LENGTH_SHORT).show();
      }

   }
}
