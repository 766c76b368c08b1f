/*
 * Base whose subclasses supply the java.util.Random to draw from.
 */
package unnamed;

import java.util.Random;

public abstract class RandomSource extends RandomBase {
    public abstract Random random();

    public RandomSource() {
        super(0);
    }
}
