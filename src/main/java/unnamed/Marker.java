/*
 * Marks a type as a Kotlin Function without adding members.
 */
package unnamed;

import kotlin.Function;

public interface Marker extends Function {
}
