/*
 * Touch listener for a dialog window that turns touches falling outside the dialog's content area
 * into events passed to the dialog's onTouchEvent. The content bounds are offset by the inset rect
 * captured at construction. Touches inside the bounds return false, so normal handling continues.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.app.AlertDialog;

public final class OutsideTouchListener implements android.view.View.OnTouchListener {
   public final int insetLeft;
   public final int insetTop;
   public final int touchSlop;
   public final AlertDialog dialog;

   public OutsideTouchListener(AlertDialog dialog, Rect rect) {
      this.dialog = dialog;
      this.insetLeft = rect.left;
      this.insetTop = rect.top;
      this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
   }

   public final boolean onTouch(android.view.View view, MotionEvent motionEvent) {
      View content = view.findViewById(16908290);
      float paramX = motionEvent.getX();
      float paramY = motionEvent.getY();
      int left = this.insetLeft + content.getLeft();
      int right = content.getWidth() + left;
      int top = this.insetTop + content.getTop();
      int bottom = content.getHeight() + top;
      RectF bounds = new RectF(left, top, right, bottom);
      if (!bounds.contains(paramX, paramY)) {
         // A copy of the event is adjusted, so the original event passed in is left unchanged.
         MotionEvent outside = MotionEvent.obtain(motionEvent);
         if (motionEvent.getAction() == 1) {
            outside.setAction(4);
         }

         // Below API 28 the copy's action is rewritten and its location moved just past the touch
         // slop on both axes; for example, a slop of 32 gives (-33, -33).
         if (Build.VERSION.SDK_INT < 28) {
            outside.setAction(0);
            int slop = -this.touchSlop - 1;
            outside.setLocation((float)slop,  (float)slop);
         }

         view.performClick();
         return this.dialog.onTouchEvent(outside);
      } else {
         return false;
      }
   }
}
