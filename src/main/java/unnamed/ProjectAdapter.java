/*
 * Binds project rows in a list. Each row is coloured by a palette chosen from the project's status
 * stage and the night-mode setting. It shows budget and inflow with a progress bar, and
 * active-work statuses add a live dot and a swinging rocket icon. Completed company projects with
 * a positive sale amount show the sale amount and ROI instead of the collected share. Clicks go to
 * ProjectClickListener with this adapter, the project and code 0 for the row or 1 for the switch
 * button. The rocket animator lives on the holder so that a rebind or a recycle can cancel it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.erp.R;
import com.eltatro.erp.data.Models;
import com.eltatro.erp.data.SessionManager;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ProjectAdapter extends RecyclerView.Adapter<ProjectViewHolder> {
    public final ProjectsFragment listener;
    /**
     * Replaced by assignment, and getItemCount reads its size, so callers must notify the adapter
     * after changing it.
     */
    public List<Models.Project> projects = new ArrayList<>();

    public ProjectAdapter(ProjectsFragment listener) {
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.projects.size();
    }

    @NonNull
    @Override
    public final ProjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_project, parent, false);
        return new ProjectViewHolder(view);
    }

    @Override
    public final void onViewRecycled(@NonNull ProjectViewHolder holder) {
        // A recycled holder may still run the infinite swing from its last bind, and cancelling it
        // here stops it animating a view about to show another project.
        if (holder.rocketAnimator != null) {
            holder.rocketAnimator.cancel();
            holder.rocketAnimator = null;
        }
        super.onViewRecycled(holder);
    }

    @Override
    public final void onBindViewHolder(@NonNull ProjectViewHolder holder, int position) {
        Models.Project p = this.projects.get(position);
        holder.nameView.setText(p.name);

        Context ctx = holder.itemView.getContext();
        // A null context falls back to the light palettes.
        boolean isNight = ctx != null && (ctx.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        int stage = StatusThemes.statusCode(p.status);
        ColorPalette theme;
        // Stages 0, 1, 3 and 4 each have a light and a dark palette, picked by isNight.
        if (stage == 0) {
            theme = isNight ? StatusThemes.greenDarkTheme : StatusThemes.greenTheme;
        } else if (stage == 1) {
            theme = isNight ? StatusThemes.indigoDarkTheme : StatusThemes.slateTheme;
        } else if (stage == 3) {
            theme = isNight ? StatusThemes.orangeDarkTheme : StatusThemes.orangeTheme;
        } else if (stage == 4) {
            theme = isNight ? StatusThemes.roseDarkTheme : StatusThemes.roseTheme;
        } else {
            // stage 2 and any unrecognised stage share one palette
            theme = isNight ? StatusThemes.amberDarkTheme : StatusThemes.amberTheme;
        }

        // Upper-casing with Locale.US keeps the badge text independent of the device locale's case
        // rules.
        holder.statusView.setText(StatusThemes.normalizeStatus(p.status).toUpperCase(Locale.US));
        holder.statusView.setTextColor(theme.accent);
        ViewCompat.setBackgroundTintList(holder.statusView, ColorStateList.valueOf(theme.tertiary));

        View root = holder.itemView;
        // Only a MaterialCardView root gets the background and stroke colours, and any other root
        // keeps its layout styling.
        if (root instanceof MaterialCardView) {
            MaterialCardView card = (MaterialCardView) root;
            card.setCardBackgroundColor(theme.primary);
            card.setStrokeColor(theme.secondary);
            // A 1.5 dp stroke is converted to pixels and truncated, so density 2.0 gives 3 px and
            // density 1.0 gives 1 px.
            int strokePx = (int) (card.getResources().getDisplayMetrics().density * 1.5f);
            card.setStrokeWidth(strokePx);
        }

        // The match is made on lowercase text, so a status in any letter case that normalizes to
        // one of these three counts as active.
        String statusLower = StatusThemes.normalizeStatus(p.status).toLowerCase(Locale.US);
        boolean isActiveStatus = statusLower.equals("active site") || statusLower.equals("finishing")
                || statusLower.equals("snagging");
        if (holder.liveDot != null) {
            holder.liveDot.setVisibility(isActiveStatus ? View.VISIBLE : View.GONE);
        }
        if (holder.rocketIcon != null) {
            // The old animator is cancelled first so two animators never drive one icon. The
            // rotation is reset so a cancelled swing does not leave the icon tilted.
            if (holder.rocketAnimator != null) {
                holder.rocketAnimator.cancel();
                holder.rocketAnimator = null;
            }
            holder.rocketIcon.setRotation(0f);
            holder.rocketIcon.setVisibility(isActiveStatus ? View.VISIBLE : View.GONE);
            if (isActiveStatus) {
                // The pivot sits at 80% of the fixed width and height from the top left, so a 40
                // by 40 icon pivots at (32, 32). This needs pixel sizes in the layout params,
                // because MATCH_PARENT or WRAP_CONTENT would give a negative pivot.
                int iconW = holder.rocketIcon.getLayoutParams().width;
                int iconH = holder.rocketIcon.getLayoutParams().height;
                holder.rocketIcon.setPivotX(iconW * 0.8f);
                holder.rocketIcon.setPivotY(iconH * 0.8f);
                holder.rocketAnimator = ObjectAnimator.ofFloat(holder.rocketIcon, View.ROTATION, -22f, 14f);
                holder.rocketAnimator.setDuration(520L);
                // With REVERSE the icon swings
                // from -22° to 14° and back, 520 ms each way, until cancelled.
                holder.rocketAnimator.setRepeatCount(ValueAnimator.INFINITE);
                holder.rocketAnimator.setRepeatMode(ValueAnimator.REVERSE);
                holder.rocketAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                holder.rocketAnimator.start();
            }
        }

        // Uses default-locale grouping and no decimals, so 1234567.8 shows as "PKR 1,234,568".
        holder.budgetView.setText("PKR " + String.format("%,.0f", p.totalBudget));
        holder.receivedView.setText("PKR " + String.format("%,.0f", p.totalReceivedAmount));

        // The sale view needs a company project, a positive sale amount and a status whose label
        // is exactly "Completed". A null or zero sale amount keeps the collection view.
        boolean showSaleMetrics = p.isCompanyProject() && p.saleAmount != null && p.saleAmount > 0
                && "Completed".equals(StatusThemes.statusLabel(p.status));
        Context rowCtx = holder.itemView.getContext();
        if (holder.metricLabelView != null) {
            holder.metricLabelView.setText(showSaleMetrics ? "Project sale amount" : "Received (inflow)");
        }
        if (showSaleMetrics) {
            // Writes the sale amount into the received field that was set above.
            StringHelper.setFormattedText(Locale.US, "%,.0f", new Object[]{p.saleAmount}, "PKR ", holder.receivedView);
            // A missing ROI counts as 0 for the bar and the colour, but the label then reads
            // "Sold".
            double roi = p.roiPercent != null ? p.roiPercent : 0d;
            if (holder.progressBar != null) {
                // The value is rounded and clamped to 0..100, so ROI 37.6 gives 38, -12 gives 0
                // and 250 gives 100.
                holder.progressBar.setProgress((int) Math.min(100, Math.max(0, Math.round(roi))));
            }
            if (holder.roiView != null) {
                // ROI 12.34 shows "ROI +12.3%", a negative value keeps its own minus sign, and 0
                // shows "ROI 0.0%" in green.
                holder.roiView.setText(
                        p.roiPercent == null
                                ? "Sold"
                                : String.format(Locale.US, "ROI %s%.1f%%", roi > 0 ? "+" : "", roi));
                holder.roiView.setTextColor(
                        ContextCompat.getColor(rowCtx, roi < 0 ? R.color.outflow_red : R.color.inflow_green));
            }
        } else {
            // A zero or negative budget gives 0 instead of dividing by zero. A budget of 200,000
            // with 50,000 received gives 25, shown as "25% collected". 250,000 received shows 125%
            // while the bar stops at 100.
            double pct = p.totalBudget > 0 ? (p.totalReceivedAmount / p.totalBudget) * 100.0 : 0d;
            if (holder.progressBar != null) {
                holder.progressBar.setProgress((int) Math.min(100, Math.max(0, Math.round(pct))));
            }
            if (holder.roiView != null) {
                holder.roiView.setText(String.format(Locale.US, "%.0f%% collected", pct));
                holder.roiView.setTextColor(ContextCompat.getColor(rowCtx, R.color.text_secondary));
            }
        }

        holder.itemView.setOnClickListener(new ProjectClickListener(this, p, 0));
        SessionManager sm = new SessionManager(holder.itemView.getContext());
        // A row shows "In focus" when its id equals the project id held by the session.
        boolean isSelected = sm.getSelectedProjectId() == p.id;
        bindSwitchButton(holder.switchBtn, isSelected);
        holder.switchBtn.setOnClickListener(new ProjectClickListener(this, p, 1));
    }

    /**
     * Sets text, icon, tint and text colour in both states so a reused button never keeps the
     * other state's look. The unselected branch leaves the stroke colour but hides the stroke with
     * width 0.
     */
    public static void bindSwitchButton(MaterialButton btn, boolean isSelected) {
        Context ctx = btn.getContext();
        int inflowGreen = ContextCompat.getColor(ctx, R.color.inflow_green);
        int navyBrand = ContextCompat.getColor(ctx, R.color.brand_navy);
        btn.setEnabled(true);
        if (isSelected) {
            btn.setText("In focus");
            btn.setIconResource(R.drawable.ic_action_check);
            btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(ctx, R.color.inflow_badge_bg)));
            btn.setTextColor(inflowGreen);
            btn.setIconTint(ColorStateList.valueOf(inflowGreen));
            btn.setStrokeColor(ColorStateList.valueOf(inflowGreen));
            int sw = (int) (1.5f * ctx.getResources().getDisplayMetrics().density);
            btn.setStrokeWidth(sw);
        } else {
            btn.setText("Switch project");
            btn.setIconResource(R.drawable.ic_swap_projects);
            btn.setBackgroundTintList(ColorStateList.valueOf(navyBrand));
            // -1 is 0xFFFFFFFF, opaque white, for the text and the icon on the navy fill.
            btn.setTextColor(-1);
            btn.setIconTint(ColorStateList.valueOf(-1));
            btn.setStrokeWidth(0);
        }
    }
}
