package unnamed;

import android.widget.TextView;

/**
 * What ProjectLifecycleActivity.addRecordSection builds: the section's adapter in first and its
 * empty-text view in second.
 */
public final class RecordSection {
    public FloatRecordAdapter first;
    public TextView second;
}
