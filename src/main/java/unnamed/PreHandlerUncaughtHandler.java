/*
 * Context element that, on API levels 26 and 27 only, looks up a static
 * getUncaughtExceptionPreHandler method on Thread by reflection. It caches the result and passes
 * an uncaught exception to the handler that method returns.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlerUncaughtHandler extends AbstractContextElement implements ContextElement {
    // Holds this until the lookup has run, then the method found (or null)
    private volatile Object _preHandler = this;

    public PreHandlerUncaughtHandler() {
        super(BaseEasing.KEY);
    }

    public final void dispatchUncaughtException(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        Method it;
        int sdk_int = Build.VERSION.SDK_INT;
        // On every other API level, the call does nothing.
        if (26 <= sdk_int && sdk_int < 28) {
            Object value = this._preHandler;
            // Any value other than this means the lookup already ran; a cached null skips
            // reflection and delivers nothing.
            if (value != this) {
                it = (Method) value;
            } else {
                try {
                    Method method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // The method is used only if it is public and static, since it is invoked with
                    // a null receiver; any lookup failure also caches null.
                    if (Modifier.isPublic(method.getModifiers()) && Modifier.isStatic(method.getModifiers())) {
                        it = method;
                    } else {
                        it = null;
                    }
                } catch (Throwable unused) {
                    it = null;
                }
                this._preHandler = it;
            }
            Object invoke = it != null ? it.invoke(null, new Object[0]) : null;
            java.lang.Thread.UncaughtExceptionHandler uncaughtExceptionHandler = invoke instanceof java.lang.Thread.UncaughtExceptionHandler ? (java.lang.Thread.UncaughtExceptionHandler) invoke : null;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
