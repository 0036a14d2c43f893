/*
 * Stand-in for Realm's @Ignore (see io.realm.Realm): a field that is not stored. The in-memory
 * store keeps whole objects, so it only marks the field.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
