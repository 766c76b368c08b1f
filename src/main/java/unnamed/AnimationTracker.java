/*
 * Attaches the one shared listener to each animator passed to track and appends a new BaseEasing
 * to items per call; the animators themselves are not stored.
 */
package unnamed;

import android.animation.ValueAnimator;

import java.util.ArrayList;

public final class AnimationTracker {
  public final ArrayList<BaseEasing> items;
  public final NoOpAnimatorListener listener;

  public AnimationTracker() {
    this.items = new ArrayList<>();
    this.listener = new NoOpAnimatorListener();
  }

  public final void track(ValueAnimator animator) {
    BaseEasing easing = new BaseEasing(21);
    animator.addListener(listener);
    items.add(easing);
  }

}
