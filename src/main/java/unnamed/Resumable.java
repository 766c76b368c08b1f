package unnamed;

/**
 * Declares nothing beyond what AdapterFactory already provides.
 */
public interface Resumable extends AdapterFactory {
}
