/*
 * OkHttp callback for an update check. It reads the data object from a JSON response body and
 * passes it to UpdateCheckTask on the activity's UI thread through runOnUiThreadIfAlive.
 * last_check in the ac_updater preferences is written whenever a response arrives, whether or not
 * it parsed. Failures post ActivityAction 1 unless the check is silent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class UpdateCheckCallback implements Callback {
    public final boolean silent;
    public final Activity activity;

    public UpdateCheckCallback(Activity activity, boolean silent) {
        this.silent = silent;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // A silent check ignores network failures and also leaves last_check unchanged, because
        // that value is written only in onResponse.
        if (this.silent) {
            return;
        }
        Activity activity = this.activity;
        UpdateUtils.runOnUiThreadIfAlive(activity, new ActivityAction(activity, 1));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        JsonObject data = null;
        boolean failed = false;
        // try-with-resources closes the body. Any read or parse error marks the check as failed.
        try (ResponseBody body = response.body()) {
            if (response.isSuccessful() && body != null) {
                JsonElement element = JsonParser.parseString(body.string()).getAsJsonObject().get("data");
                // A missing or non-object data field leaves data null without marking failure, so
                // UpdateCheckTask can receive null.
                if (element != null && element instanceof JsonObject) {
                    data = element.getAsJsonObject();
                }
            } else {
                failed = true;
            }
        } catch (Exception e) {
            failed = true;
        }
        Activity activity = this.activity;
        // The timestamp is written before the result is dispatched, so failed and successful
        // responses both count as a check.
        activity.getSharedPreferences("ac_updater", Context.MODE_PRIVATE).edit().putLong("last_check", System.currentTimeMillis()).apply();
        if (failed) {
            // Silent checks report no failure.
            if (!this.silent) {
                UpdateUtils.runOnUiThreadIfAlive(activity, new ActivityAction(activity, 1));
            }
            return;
        }
        // The silent flag is passed on, so UpdateCheckTask can decide what to show.
        UpdateUtils.runOnUiThreadIfAlive(activity, new UpdateCheckTask(data, this.silent, activity));
    }
}
