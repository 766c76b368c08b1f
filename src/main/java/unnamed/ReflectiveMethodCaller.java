/*
 * Calls the wrapped method statically with the class passed to invoke and the stored int, after
 * checkInstantiable has run on that class.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveMethodCaller extends ClassResolver {
    public final Method method;
    public final int argument;

    public ReflectiveMethodCaller(Method method, int i) {
        this.method = method;
        this.argument = i;
    }

    @Override
    public final Object invoke(Class cls) throws IllegalAccessException, InvocationTargetException {
        ClassResolver.checkInstantiable(cls);
        Object[] objArr = {cls, Integer.valueOf(this.argument)};
        return this.method.invoke(null, objArr);
    }
}
