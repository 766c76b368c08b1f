package unnamed;

/**
 * One record row of a lifecycle section: a title, two optional detail lines and the record's id
 * and status.
 */
public final class ListRow extends StatusHolder {
    public final String title;
    public final String subtitle;
    public final String detail;

    public ListRow(int id, String title, String subtitle, String detail, String status) {
        super(id, status);
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
    }
}
