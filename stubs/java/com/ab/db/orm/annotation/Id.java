// Stand-in for AndBase's ORM annotations (com.ab.db.orm.annotation), written for this app:
// marks the primary-key field of a model (an int/long one is filled in by SQLite on insert).
package com.ab.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
