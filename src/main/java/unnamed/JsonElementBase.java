/*
 * Abstract subclass of CoreUtils that adds no members.
 */
package unnamed;

public abstract class JsonElementBase extends CoreUtils {
}
