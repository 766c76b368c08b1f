/*
 * Accessibility action that moves a side sheet to the target state fixed at construction.
 */
package unnamed;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAccessibilityCommand implements AccessibilityViewCommand {
    public final SideSheetBehavior sheet;
    public final int targetState;

    public SideSheetAccessibilityCommand(SideSheetBehavior sheet, int targetState) {
        this.sheet = sheet;
        this.targetState = targetState;
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        // Always reports success; the command arguments are ignored.
        this.sheet.setState(targetState);
        return true;
    }
}
