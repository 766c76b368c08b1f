/*
 * Handles the reply to an agreement save started from the agreement screen. Both the reply and the
 * failure path first check that the screen is neither finishing nor destroyed, then re-enable its
 * save button. A reply counted as a success copies any returned version and status onto the
 * screen, or falls back to the status that was sent. It then clears the new-version checkbox,
 * refreshes the metadata and shows a short confirmation. Any other reply, or a network failure,
 * shows a longer error toast.
 */
package unnamed;

import android.widget.Toast;

import com.eltatro.erp.AgreementActivity;
import com.eltatro.erp.data.Models;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AgreementSaveCallback implements Callback<Models.AgreementSaveResponse> {
    public final AgreementActivity activity;
    /**
     * The status sent with the save; it is applied only when a successful reply has no data
     * object.
     */
    public final String requestedStatus;

    public AgreementSaveCallback(AgreementActivity agreementActivity, String str) {
        this.activity = agreementActivity;
        this.requestedStatus = str;
    }

    @Override  // retrofit2.Callback
    public final void onResponse(Call<Models.AgreementSaveResponse> call, Response<Models.AgreementSaveResponse> response) {
        AgreementActivity agreementActivity = this.activity;
        // A reply can arrive after the screen has begun closing, and its views are not touched
        // then.
        if (!agreementActivity.isFinishing() && !agreementActivity.isDestroyed()) {
            agreementActivity.saveButton.setEnabled(true);
            Models.AgreementSaveResponse body = (Models.AgreementSaveResponse) response.body();
            // Success needs a 2xx status, a parsed body and the body's own success flag, so an
            // HTTP 200 whose flag is false takes the error path.
            boolean ok = response.isSuccessful() && body != null && body.success;
            if (ok) {
                if (body.data != null) {
                    // A null field inside data leaves the screen's current version or status as it
                    // was.
                    if (body.data.agreementVersion != null) {
                        agreementActivity.version = body.data.agreementVersion;
                    }
                    if (body.data.agreementStatus != null) {
                        agreementActivity.status = body.data.agreementStatus;
                    }
                } else {
                    agreementActivity.status = requestedStatus;
                }
                agreementActivity.newVersionCheck.setChecked(false);
                // Runs after version and status are assigned so that it sees the new values.
                AgreementActivity.updateMeta(agreementActivity, null);
                String message = body.message;
                if (message == null) {
                    message = "Agreement saved.";
                }
                Toast.makeText(agreementActivity, message, Toast.LENGTH_SHORT).show();
            } else {
                String err = "Could not save agreement.";
                // The error body is read as JSON for a "message" field. A failed read, non-JSON
                // text or a non-object body all keep the generic message.
                try {
                    ResponseBody eb = response.errorBody();
                    if (eb != null) {
                        JsonElement parsed = JsonParser.parseString(eb.string());
                        JsonObject obj = parsed.getAsJsonObject();
                        if (obj.has("message")) {
                            err = obj.get("message").getAsString();
                        }
                    }
                } catch (Exception ignored) {
                }
                Toast.makeText(agreementActivity, err, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override  // retrofit2.Callback
    public final void onFailure(Call<Models.AgreementSaveResponse> call, Throwable th) {
        AgreementActivity agreementActivity = this.activity;
        if (!agreementActivity.isFinishing() && !agreementActivity.isDestroyed()) {
            agreementActivity.saveButton.setEnabled(true);
            Toast.makeText(agreementActivity, "Network error: " + th.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
