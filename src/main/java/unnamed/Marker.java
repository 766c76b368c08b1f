package unnamed;

public interface Marker extends BaseCallback {
}
