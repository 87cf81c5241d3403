// The maker's provider library (ox.source.provider), written here from its callers.
package ox.source.provider.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A field of a @Table class stored in the column of this name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    FieldType type();

    boolean primary() default false;

    boolean notNull() default false;

    boolean autoIncrement() default false;

    enum FieldType {
        INTEGER, TEXT
    }
}
