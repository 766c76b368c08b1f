package unnamed;

import kotlin.Function;

/**
 * A subtype of Function that declares no members of its own.
 */
public interface RecordSource extends Function {}
