/*
 * Long-click listener that never consumes the event, always returning false.
 */
package unnamed;

import android.view.View;

public final class NoOpLongClickListener implements View.OnLongClickListener {
   @Override
   public final boolean onLongClick(View view) {
      return false;
   }
}
