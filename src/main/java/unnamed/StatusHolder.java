package unnamed;

/**
 * The id and current status of a project record whose status can be changed or which can be
 * removed.
 */
public class StatusHolder {
    public final int id;
    public final String status;

    public StatusHolder(int id, String status) {
        this.id = id;
        this.status = status;
    }
}
