// Stand-in for the Android SDK's androidx.annotation.RecentlyNonNull (it ships only inside the SDK's android.jar, which no registry serves): the annotation the Play services copies use.
package androidx.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a value that is never null; the SDK uses it for members whose nullness was declared recently.
 */
@Documented
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.PARAMETER, ElementType.FIELD})
public @interface RecentlyNonNull {
}
