package unnamed;

/**
 * Adds no members of its own to AdapterFactory.
 */
public interface ConfigurableAdapterFactory extends AdapterFactory {
}
