package unnamed;

/**
 * A subtype of BaseCallback that declares no members of its own.
 */
public interface RecordSource extends BaseCallback {}
