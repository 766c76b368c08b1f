/*
 * Gives each button of a ButtonToggleGroup accessibility collection-item info, so a screen reader
 * treats it as one cell in a single-row collection. The column is the host's position counting
 * only the visible MaterialButtons before it. It is -1 when the host is not found among the
 * group's children.
 */
package unnamed;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;

public final class ToggleGroupAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final ButtonToggleGroup group;

   public ToggleGroupAccessibilityDelegate(ButtonToggleGroup group) {
      this.group = group;
   }

   @Override
   public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
      super.onInitializeAccessibilityNodeInfo(host, info);
      AccessibilityNodeInfoCompat.CollectionItemInfoCompat itemInfo;
      if (host instanceof MaterialButton) {
         int childIndex = 0;

         // Position of the host among the visible buttons of the group.
         int buttonIndex;
         for(buttonIndex = 0; childIndex < this.group.getChildCount(); ++childIndex) {
            if (this.group.getChildAt(childIndex) == host) {
               // Row 0 with span 1 and the counted column; the button's l flag is passed as the
               // selected state.
               info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, buttonIndex, 1, false, ((MaterialButton)host).l));
               return;
            }

            // Hidden buttons and non-button children do not move the index, so for children
            // [button, hidden button, host] the host gets column 1.
            if (this.group.getChildAt(childIndex) instanceof MaterialButton && this.group.isChildVisible(childIndex)) {
               ++buttonIndex;
            }
         }

         // The host is not a child of the group.
         itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, -1, 1, false, ((MaterialButton)host).l);
      } else {
         itemInfo = AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(0, 1, -1, 1, false, ((MaterialButton)host).l);
      }

      info.setCollectionItemInfo(itemInfo);
   }
}
