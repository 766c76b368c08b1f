/*
 * Declares a marker interface that only extends BaseMarker and adds nothing else.
 */
package unnamed;

public interface SinkAlias extends BaseMarker {
}
