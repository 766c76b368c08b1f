package unnamed;

import kotlin.Function;

/**
 * Declares no members of its own; only Function's contract applies.
 */
public interface ProjectRepository extends Function {
}
