package unnamed;

/**
 * Declares no members of its own and only marks a subtype of AdapterFactory.
 */
public interface ExtendedAdapterFactory extends AdapterFactory {
}
