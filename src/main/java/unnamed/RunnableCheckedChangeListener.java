package unnamed;

import android.widget.RadioGroup;

/**
 * Runs the given action whenever the checked button of a radio group changes.
 */
public final class RunnableCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final Runnable action;

    public RunnableCheckedChangeListener(Runnable action) {
        this.action = action;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.action.run();
    }
}
