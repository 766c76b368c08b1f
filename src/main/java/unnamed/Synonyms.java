/*
 * Runtime-visible annotation giving a required name plus optional alternate names, none by
 * default.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(value = RetentionPolicy.RUNTIME)
public @interface Synonyms {

    String[] alternate() default {};

    String value();
}
