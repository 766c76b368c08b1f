/*
 * Adapts a plain Runnable to a spinner-style selection listener: every onItemSelected call runs
 * the same action whatever the position or id, and clearing the selection does nothing.
 */
package com.eltatro.erp;

import android.view.View;
import android.widget.AdapterView;

/** Runs the given action whenever an item is selected. */
public final class RunnableItemSelectedListener implements AdapterView.OnItemSelectedListener {
    public final Runnable action;

    public RunnableItemSelectedListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        action.run();
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {}
}
