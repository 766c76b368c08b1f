package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Resolves a class by invoking a static method with the class and {@code Object.class}. */
public final class ReflectiveInvoker2 extends ClassResolver {

  public final Method method;

  public ReflectiveInvoker2(Method method) {
    this.method = method;
  }

  @Override
  public final Object invokeForClass(Class clazz) throws IllegalAccessException, InvocationTargetException {
    ClassResolver.checkClass(clazz);
    // The null receiver requires a static method; anything it throws arrives wrapped in
    // InvocationTargetException.
    return method.invoke(null, clazz, Object.class);
  }
}
