/*
 * Calls a stored Method on a stored receiver, passing the given class as its only argument, once
 * ClassResolver.checkClass has accepted it. Reflection exceptions are thrown to the caller.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveInvoker extends ClassResolver {
    public final Method method;
    public final Object receiver;

    public ReflectiveInvoker(Method method, Object obj) {
        this.method = method;
        this.receiver = obj;
    }

    @Override
    public final Object invokeWith(Class cls) throws IllegalAccessException, InvocationTargetException {
        ClassResolver.checkClass(cls);
        return this.method.invoke(this.receiver, cls);
    }
}
