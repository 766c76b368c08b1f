/*
 * Turns a list of KeyValuePair into a Map, choosing a different map for zero, one or more entries,
 * and computes initial capacities for hash maps.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class MapBuilder extends CoreUtils {
    public static int capacityFor(int elementsCount) {
        if (elementsCount < 0) { return elementsCount; }
        if (elementsCount < 3) { return elementsCount + 1; }
        // Sizes the map so n entries fit under the 0.75 load factor; 4 gives 4/0.75+1 = 6.33,
        // truncated to 6.
        if (elementsCount < 1073741824) { return (int) ((float) elementsCount / 0.75f + 1.0f); }
        return Integer.MAX_VALUE;
    }

    public static Map toMap(ArrayList arrayList) {
        switch (arrayList.size()) {
            case 0:
                return EmptyMap.INSTANCE;
            case 1:
                KeyValuePair pair = (KeyValuePair) arrayList.get(0);
                // getClass throws NullPointerException when the element is null.
                pair.getClass();
                Map singletonMap = Collections.singletonMap(pair.first, pair.second);
                singletonMap.getClass();
                return singletonMap;
            default:
                // A LinkedHashMap keeps the list's order; a repeated key takes the later value but
                // keeps its first position.
                Map map = new LinkedHashMap(capacityFor(arrayList.size()));
                int size = arrayList.size();
                for (int i = 0; i < size; i++) {
                    KeyValuePair pair2 = (KeyValuePair) arrayList.get(i);
                    map.put(pair2.first, pair2.second);}
                return map;
        }
    }
}
