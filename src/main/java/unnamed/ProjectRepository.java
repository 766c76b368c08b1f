package unnamed;

/**
 * Declares no members of its own; only BaseCallback's contract applies.
 */
public interface ProjectRepository extends BaseCallback {
}
