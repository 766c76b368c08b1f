/*
 * Single dialog click listener whose kind picks the action, while target and extra carry that
 * action's two inputs and are cast separately in each branch. Kind 1 builds and shows a progress
 * dialog, then starts an OkHttp download that reports to DownloadCallback. Its Cancel button is a
 * kind 2 instance that shares the cancelled flag and the current Call through one-element arrays.
 * The other kinds update an agreement preview, delete an expense head, store a dashboard duration,
 * open a URL, or save and apply the theme.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.eltatro.erp.AgreementActivity;
import com.eltatro.erp.CategoriesActivity;
import com.eltatro.erp.data.Models;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object target;

    public final Object extra;

    public DialogClickHandler(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.extra = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {

            // ── 0: agreement editor — store the edited text and refresh the preview
            case 0: {
                AgreementActivity a = (AgreementActivity) this.target;
                EditText         et = (EditText) this.extra;
                // The edited text is kept only in the activity field and rendered into the
                // WebView; the toast tells the user that saving is a separate step.
                a.agreementRef = et.getText().toString();
                a.webView.loadDataWithBaseURL(null,
                        AgreementActivity.wrapHtml(a.agreementRef), "text/html", "UTF-8", null);
                Toast.makeText(a, "Preview updated — tap Save Draft to persist.", Toast.LENGTH_SHORT).show();
                return;
            }

            // ── 1: download the update APK while showing a progress dialog ───────
            case 1: {
                Activity mainAct = (Activity) this.target;
                JsonObject manifest = (JsonObject) this.extra;

                // Padding is 22dp in pixels; at density 2.0 that is 44px, giving 44 left and
                // right, 22 on top, and a progress bar margin of 22 above and 14 below (44 / 3 in
                // integer math).
                int   padPx   = (int) (mainAct.getResources().getDisplayMetrics().density * 22.0F);

                LinearLayout body = new LinearLayout(mainAct);
                body.setOrientation(LinearLayout.VERTICAL);
                body.setPadding(padPx, padPx / 2, padPx, 0);

                TextView dlLabel = new TextView(mainAct);
                dlLabel.setText("Downloading version "
                        + UpdateUtils.jsonString(manifest, "version_name") + "\u2026");
                dlLabel.setTextSize(14f);

                LinearProgressIndicator progressBar = new LinearProgressIndicator(mainAct);
                progressBar.setMax(100);
                progressBar.setTrackCornerRadius(8);
                // Track thickness is 8dp in pixels, e.g. 16px at density 2.0.
                progressBar.setTrackThickness((int) (mainAct.getResources().getDisplayMetrics().density * 8.0F));
                LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                pbLp.topMargin    = padPx / 2;
                pbLp.bottomMargin = padPx / 3;

                TextView dlStatus = new TextView(mainAct);
                dlStatus.setTextSize(12.5f);
                dlStatus.setText("Starting\u2026");

                body.addView(dlLabel);
                body.addView(progressBar, pbLp);
                body.addView(dlStatus);

                // One-element arrays give the Cancel handler and the download callback shared,
                // mutable slots; the Call slot stays null until the request is created below.
                boolean[] cancelled = new boolean[] { false };
                Call[] activeCall = new Call[] { null };

                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so the user leaves it through the Cancel button.
                AlertDialog dlDialog = new MaterialAlertDialogBuilder(mainAct)
                        .setTitle("Updating the app")
                        .setView(body)
                        .setCancelable(false)
                        .setNegativeButton("Cancel", new DialogClickHandler(2, cancelled, activeCall))
                        .show();

                // A manifest without file_size passes 0 as the reported size to DownloadCallback.
                long   reportedSize = manifest.has("file_size")
                        ? manifest.get("file_size").getAsLong() : 0L;
                String expectedHash = UpdateUtils.jsonString(manifest, "sha256");
                String downloadUrl  = UpdateUtils.jsonString(manifest, "download_url");

                File cacheDir = new File(mainAct.getCacheDir(), "updates");
                cacheDir.mkdirs();
                // The file name embeds version_code, e.g. version_code 42 gives
                // updates/rk-update-42.apk under the cache directory.
                File targetApk = new File(cacheDir,
                        "rk-update-" + manifest.get("version_code").getAsLong() + ".apk");

                // A fresh client is built for this download, with 20 seconds to connect and 60
                // seconds per read.
                OkHttpClient httpClient = new OkHttpClient.Builder()
                        .connectTimeout(20L, TimeUnit.SECONDS)
                        .readTimeout(60L, TimeUnit.SECONDS)
                        .build();

                Request dlRequest = new Request.Builder().url(downloadUrl).build();
                // The Call is stored before enqueue so a Cancel press from this point can abort
                // it; enqueue runs the request off the main thread and reports to
                // DownloadCallback.
                activeCall[0] = httpClient.newCall(dlRequest);
                activeCall[0].enqueue(new DownloadCallback(
                        mainAct, dlDialog, cancelled,
                        reportedSize, targetApk,
                        progressBar, dlStatus, expectedHash));
                return;
            }

            // ── 2: cancel button of the update dialog ────────────────────────────
            case 2: {
                boolean[] cancelledRef = (boolean[]) this.target;
                Call[] callRef = (Call[]) this.extra;
                // The flag is set even when no call exists yet or the call has already finished,
                // so the callback can still see the cancellation; the null check covers a press
                // before the Call was created.
                cancelledRef[0] = true;
                if (callRef[0] != null) callRef[0].cancel();
                return;
            }

            // ── 3: categories — delete the confirmed expense head ────────────────
            case 3: {
                CategoriesActivity agreeActivity = (CategoriesActivity) this.target;
                Models.ExpenseHead row = (Models.ExpenseHead) this.extra;
                // The refresh indicator is shown while the delete request is in flight;
                // CategoryDeleteCallback receives the response.
                agreeActivity.swipeRefresh.setRefreshing(true);
                ApiClientFactory.getApi(agreeActivity.store)
                        .deleteExpenseHead(row.id)
                        .enqueue(new CategoryDeleteCallback(agreeActivity));
                return;
            }

            // ── 4: dashboard — store the selected cashflow duration ──────────────
            case 4: {
                DashboardFragment dashboard = (DashboardFragment) this.target;
                List<Models.DurationOption> options = (List<Models.DurationOption>) this.extra;
                // which is the tapped row and indexes options; the chosen value is stored as a
                // string before the dialog closes and the dashboard reloads.
                dashboard.sessionStore.putCachedValue("dash_cashflow_duration",
                        String.valueOf(options.get(which).value));
                dialog.dismiss();
                dashboard.loadDashboard();
                return;
            }

            // ── 5: open a URL in the external browser ────────────────────────────
            case 5: {
                String          urlToOpen = (String) this.target;
                Context ctx = (Context) this.extra;
                try {
                    // Any failure to start the activity, such as no app handling the URI, is shown
                    // as a short toast with the exception message instead of propagating.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlToOpen));
                    ctx.startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(ctx,
                            "Cannot open browser: " + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                return;
            }

            // ── persist the chosen theme and apply it ────────────────────────────
            default: {
                MoreFragment moreFragment = (MoreFragment) this.target;
                String[] themeValues = (String[]) this.extra;
                // which indexes themeValues; the choice is saved under theme_mode in the
                // ac_appearance preferences before it is applied.
                dialog.dismiss();
                String chosenTheme = themeValues[which];
                moreFragment.requireContext()
                        .getSharedPreferences("ac_appearance", Context.MODE_PRIVATE)
                        .edit().putString("theme_mode", chosenTheme).apply();
                // light maps to 1 and dark to 2 in AppCompat night modes; any other value stays
                // -1, which AppCompat treats as following the system setting.
                int mode = -1;
                if ("light".equals(chosenTheme)) {
                    mode = 1;
                } else if ("dark".equals(chosenTheme)) {
                    mode = 2;
                }
                AppCompatDelegate.setDefaultNightMode(mode);
                return;
            }
        }
    }
}
