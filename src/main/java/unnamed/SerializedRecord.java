/*
 * Serializable subclass of SeededBase that adds no members of its own.
 */
package unnamed;

import java.io.Serializable;

public final class SerializedRecord extends SeededBase implements Serializable {
}
