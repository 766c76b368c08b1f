/*
 * Supplies one value on request, typed as a plain Object.
 */
package unnamed;

public interface ValueSupplier {
  Object get();
}
