package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Returns a new LinkedHashSet that first holds the elements of set in iteration order. It then
 * passes set2 to CollectionUtils.addAll; neither input set is modified.
 */
public abstract class SetUtils extends AbstractSetBase {
    public static LinkedHashSet union(Set set, Set set2) {
        // Calling getClass on each argument throws NullPointerException for a null set before any
        // work is done.
        set.getClass();
        set2.getClass();
        int intValue = Integer.valueOf(set2.size()).intValue();
        // The capacity is sized from the combined count, so a union with no overlap fills the new
        // set without rehashing.
        int capacityFor = MapBuilder.capacityFor(set.size() + intValue);
        LinkedHashSet linkedHashSet = new LinkedHashSet(capacityFor);
        linkedHashSet.addAll(set);
        CollectionUtils.addAll(linkedHashSet, set2);
        return linkedHashSet;
    }
}
