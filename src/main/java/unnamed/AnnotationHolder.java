/*
 * Declares one accessor that returns the holder's annotations as a raw List.
 */
package unnamed;

import java.util.List;

public interface AnnotationHolder {
    List getAnnotations();
}
