package com.eltatro.erp;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.eltatro.erp.data.SessionManager;
import com.eltatro.erp.ui.NavyBackdropView;
import com.eltatro.erp.ui.SealRingView;

import java.util.Calendar;

import unnamed.CrashReportDialogListener;
import unnamed.DeferredAction;
import unnamed.DeferredUiAction;
import unnamed.DialogClickListener;

/**
 * First screen on launch.
 *
 * Brand animations play, then the splash moves on. Branding and footer are
 * applied from the white-label SessionManager values, so the splash always
 * reflects the installation's company name.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Builds the splash, starts the brand animations, then leaves through proceed: from the crash
     * dialog when a report exists, otherwise from the meter's end action or the 4000 ms post.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SessionManager session = new SessionManager(this);

        // White-label brand strings
        ((TextView) findViewById(R.id.txt_brand)).setText(session.getCompanyName());
        ((TextView) findViewById(R.id.splash_footer))
                .setText("© " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                        + " " + session.getCompanyName() + " · Secure ERP");

        // Draw the city only near the top edge so it frames the logo without hiding the colors.
        ((NavyBackdropView) findViewById(R.id.splash_backdrop))
                .setSkylineHeightDp(104f);

        // Brand moment 1: logo reveal.
        // Start from the hidden state (alpha=0 / scale=0.86) before animating,
        // so the seal always ends fully visible.
        View seal = findViewById(R.id.splash_seal);
        seal.setAlpha(0f);
        seal.setScaleX(0.86f);
        seal.setScaleY(0.86f);
        seal.animate().alpha(1f).scaleX(1f).scaleY(1f)
                .setDuration(650)
                .setInterpolator(new PathInterpolator(0.16f, 1f, 0.3f, 1f))
                .start();

        // Brand moment 2: seal ring animation.
        ((SealRingView) findViewById(R.id.splash_ring)).startAnimation(300);

        // Brand moment 3: wordmark rises in; the loading meter starts collapsed.
        float density = getResources().getDisplayMetrics().density;
        // The id array lets more views share this rise-in. Each starts 14 dp low (14 × density px,
        // e.g. 42 px at density 3) and fades in after 350 ms.
        for (int id : new int[]{R.id.txt_brand}) {
            View v = findViewById(id);
            v.setAlpha(0f); v.setTranslationY(14f * density);
            v.animate().alpha(1f).translationY(0f).setStartDelay(350).setDuration(700)
                    .setInterpolator(new PathInterpolator(0.16f, 1f, 0.3f, 1f)).start();
        }
        View meter = findViewById(R.id.splash_meter);
        meter.setPivotX(0f);         // grow from the left edge
        // The meter collapses before the crash check, so it stays empty behind the dialog; its
        // fill animation never starts on that path.
        meter.setScaleX(0f);

        // Action that leaves the splash; the flag is shared with it.
        final boolean[] proceeded = {false};
        // One proceed instance goes to every exit path (dialog buttons, the failure post, the
        // meter end and the 4000 ms post), so all of them share the one proceeded flag.
        DeferredUiAction proceed = new DeferredUiAction(this, proceeded, session, 5);

        // A crash report saved by the previous run is shown before anything else.
        SharedPreferences crashSp = getSharedPreferences("ac_crash_report", MODE_PRIVATE);
        // Null means no report was saved, and only then does the timed flow below run.
        String report = crashSp.getString("last_crash_trace", null);
        if (report != null) {
            // The report is shown now → clear it so it doesn't pop up again.
            crashSp.edit().remove("last_crash_trace").apply();
            try {
                // 20 dp of padding in pixels, e.g. 60 at density 3, with half of that (30) on top.
                int pad = (int) (20 * getResources().getDisplayMetrics().density);
                TextView tv = new TextView(this);
                tv.setText(report);
                tv.setTextSize(11f);
                tv.setTypeface(android.graphics.Typeface.MONOSPACE);
                tv.setTextColor(getColor(R.color.text_primary));
                tv.setPadding(pad, pad / 2, pad, pad);
                ScrollView sv = new ScrollView(this);
                sv.addView(tv);
                new AlertDialog.Builder(this)
                        .setTitle("\u26a0 The app crashed last time")
                        .setMessage("A technical error closed the app. Share this report so it can be fixed (or copy it).")
                        .setView(sv)
                        .setPositiveButton("Share report", new CrashReportDialogListener(this, report, proceed, 0))
                        .setNeutralButton("Copy", new CrashReportDialogListener(this, report, proceed, 1))
                        .setNegativeButton("Dismiss", new DialogClickListener(proceed, 5))
                        .setCancelable(false).show();
                // Returning skips the meter animation and the 4000 ms post, so only the dialog's
                // buttons move on.
                return;   // The normal flow continues from the dialog.
            } catch (Throwable ignored) {
                // Even if the dialog fails, move on (the app must not freeze on a report).
                new Handler(Looper.getMainLooper()).postDelayed(proceed, 400);
                return;
            }
        }

        // The meter fills over 1800 ms after a 250 ms delay, finishing about 2050 ms in. Its end
        // action runs proceed.
        meter.animate().scaleX(1f).setStartDelay(250).setDuration(1800)
                .setInterpolator(new PathInterpolator(0.4f, 0f, 0.2f, 1f))
                .withEndAction(new DeferredAction(proceed, 14))
                .start();

        // Fallback post at 4000 ms. It is queued even when the meter's end action has already run,
        // so proceed can be reached by both.
        new Handler(Looper.getMainLooper()).postDelayed(proceed, 4000L);
    }
}
