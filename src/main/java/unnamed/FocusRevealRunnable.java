/*
 * Posted to a handler while the focus overlay is on screen: it runs the DoneAction, then turns the
 * overlay's ring, bar, tile and eyebrow green, swaps the icon for a check and fills the three
 * texts. It then posts a FocusHandoffRunnable 850 ms later, passing it the same overlay, parent
 * and interpolator. When the activity is finishing or the action throws, the overlay is removed
 * from its parent instead and nothing is posted.
 */
package unnamed;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltatro.erp.MainActivity;
import com.eltatro.erp.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Runs the pending action, then turns the focus overlay into its confirmation state (completed
 * indicators, green check, texts for the chosen project or for all projects) and schedules the
 * overlay's exit.
 */
public final class FocusRevealRunnable implements Runnable {
  public final MainActivity activity;
  public final ViewGroup parent;
  public final View overlay;
  public final DoneAction onDone;
  public final boolean showAll;
  public final String projectName;
  public final PathInterpolator interpolator;
  public final Handler handler;
  public final View target;

  /**
   * The card argument is kept as overlay and smooth as interpolator, so the parameter order
   * differs from the field order.
   */
  public FocusRevealRunnable(MainActivity activity, ViewGroup parent, View card, DoneAction onDone,
                      boolean showAll, String projectName,
                      Handler handler, View target, PathInterpolator smooth) {
    this.activity = activity;
    this.parent = parent;
    this.overlay = card;
    this.onDone = onDone;
    this.showAll = showAll;
    this.projectName = projectName;
    this.handler = handler;
    this.target = target;
    this.interpolator = smooth;
  }


  @Override
  public final void run() {
    DoneAction thenRun = onDone;
    Activity activity = this.activity;
    // A finishing activity gets no confirmation, and the DoneAction is never run; the overlay is
    // just detached.
    if (activity.isFinishing()) {
      parent.removeView(overlay);
      return;
    }
    // A failing action removes the overlay instead of confirming.
    try {
      thenRun.run();
    } catch (Exception ex) {
      parent.removeView(overlay);
      return;
    }
    // showAll forces title to null, so the global texts are shown even when projectName is set; a
    // null projectName without showAll also lands in that branch.
    String title = showAll ? null : projectName;
    // These lookups expect the overlay layout to contain all seven ids used below.
    CircularProgressIndicator ghost = overlay.findViewById(R.id.psv_ring);
    LinearProgressIndicator ghostSweep = overlay.findViewById(R.id.psv_bar);
    View ghostTile = overlay.findViewById(R.id.psv_tile);
    ImageView ghostIconArrow = overlay.findViewById(R.id.psv_icon);
    TextView ghostEyebrow = overlay.findViewById(R.id.psv_eyebrow);
    TextView ghostTitle = overlay.findViewById(R.id.psv_title);
    TextView ghostLedger = overlay.findViewById(R.id.psv_sub);

    // Both indicators run to 100% in the inflow green.
    ghost.setIndeterminate(false);
    int inflowGreen = ContextCompat.getColor(activity, R.color.inflow_green);
    int[] ringColors = new int[]{inflowGreen};
    ghost.setIndicatorColor(ringColors);
    // With animate set to true, the ring moves from its current value up to 100 instead of jumping
    // there; the bar below does the same.
    ghost.setProgressCompat(100, true);
    ghostSweep.setIndeterminate(false);
    int[] barColors = new int[]{inflowGreen};
    ghostSweep.setIndicatorColor(barColors);
    ghostSweep.setProgressCompat(100, true);
    ghostTile.setBackgroundTintList(ColorStateList.valueOf(inflowGreen));
    // The tile shows a check and pops in with an overshoot.
    ghostIconArrow.setImageResource(R.drawable.ic_action_check);
    // Starting at 0.6 lets the 420 ms overshoot, with tension 2.4, carry the tile briefly past
    // full size before it settles at 1.
    ghostTile.setScaleX(0.6f);
    ghostTile.setScaleY(0.6f);
    ghostTile.animate().scaleX(1f).scaleY(1f).setDuration(420).setInterpolator(new OvershootInterpolator(2.4f)).start();
    ghostEyebrow.setTextColor(inflowGreen);
    if (title == null) {
      ghostEyebrow.setText("GLOBAL OVERVIEW");
      ghostTitle.setText("All projects");
      ghostLedger.setText("Showing every project together.");
    } else {
      ghostEyebrow.setText("NOW IN FOCUS");
      ghostTitle.setText(title);
      ghostLedger.setText("The dashboard now shows this project only.");
    }

    View tileView = target;
    PathInterpolator hardIn = interpolator;
    // The exit runnable receives the target view, activity, interpolator, overlay and parent, so
    // the overlay stays attached here until it runs.
    FocusHandoffRunnable landSwoop = new FocusHandoffRunnable(tileView, activity, hardIn, overlay, parent, 1);
    // Start the exit after the confirmation has been shown briefly.
    handler.postDelayed(landSwoop, 850);
  }
}
