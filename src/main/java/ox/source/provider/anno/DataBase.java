// The maker's provider library (ox.source.provider), written here from its callers.
package ox.source.provider.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A database served by the ContentProvider of the given authority.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DataBase {
    /**
     * Authority of the ContentProvider serving this database. RUNTIME retention keeps it readable
     * by reflection.
     */
    String authority();

    String name();
}
