/*
 * Holds a value and a version counter. setValue replaces null with the CoreUtils.NULL marker,
 * ignores values equal to the current one, and updates version under the object's lock.
 */
package unnamed;

public final class StateHolder implements ValueHolder {
    public int version;
    private volatile Object _state;

    public StateHolder(Object state) {
        this._state = state;
    }

    public final void setValue(Object value) {
        if (value == null) {
            value = CoreUtils.NULL;
        }
        int current;
        synchronized (this) {
            if (FileShareHelper.areEqual(this._state, value)) {
                return;
            }
            this._state = value;
            current = this.version;
            // An odd version means another update is still in progress.
            if ((current & 1) != 0) {
                // Adding 2 keeps the version odd and records that another change arrived, for
                // example 5 becomes 7.
                current += 2;
                this.version = current;
                return;
            }
            // An even version becomes odd while this caller finishes the update; for example, 4
            // becomes 5, and the loop below later sets it to 6.
            current++;
            this.version = current;
        }
        while (true) {
            synchronized (this) {
                int latest = this.version;
                // If no other update changed the version meanwhile, it is made even and the call
                // ends. Otherwise the newer count is adopted and checked again.
                if (latest == current) {
                    current++;
                    this.version = current;
                    return;
                }
                current = latest;
            }
        }
    }
}
