/*
 * Abstract type that adds no members of its own to CoreUtils.
 */
package unnamed;

public abstract class BaseEntry extends CoreUtils {}
