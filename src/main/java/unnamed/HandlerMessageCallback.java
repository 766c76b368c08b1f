/*
 * Handler callback that handles only messages whose what is 0. For any other code it returns
 * false, which tells the Handler to pass the message on to its own handleMessage.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class HandlerMessageCallback implements Handler.Callback {
    public final MultiCallback target;

    public HandlerMessageCallback(MultiCallback multiCallback) {
        this.target = multiCallback;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        if (message.what != 0) {
            return false;
        }
        MultiCallback multiCallback = this.target;
        if (message.obj != null) {
            throw new ClassCastException();
        }
        synchronized (multiCallback.value) {
            throw null;
        }
    }
}
