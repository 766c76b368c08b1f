/*
 * An okio async timeout tied to one socket. When the watched operation runs too long, timedOut
 * closes the socket, which makes reads or writes blocked on it fail, and the timeout is reported
 * as a SocketTimeoutException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import okio.AsyncTimeout;

public final class SocketTimeout extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeout(Socket socket) {
        super();
        // Fails at once with NullPointerException on a null socket, not later in timedOut.
        socket.getClass();
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException iOException) {
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (iOException != null) {
            socketTimeoutException.initCause(iOException);
        }
        return socketTimeoutException;
    }

    @Override
    public final void timedOut() {
        Socket socket = this.socket;
        try {
            socket.close();
        } catch (Exception e) {
            Logs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
        } catch (AssertionError e2) {
            // An AssertionError is rethrown unless CoreUtils.isGetsocknameFailure accepts it; an
            // accepted one is only logged, like other close failures.
            if (!CoreUtils.isGetsocknameFailure(e2)) {
                throw e2;
            }
            Logs.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e2);
        }
    }
}
