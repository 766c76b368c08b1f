/*
 * Adds nothing to BaseItemAdapter and serves as a separate concrete type.
 */
package unnamed;

public final class ProjectItemAdapter extends BaseItemAdapter {
}
