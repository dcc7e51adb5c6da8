package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for xUtils 2's com.lidroid.xutils.db.annotation.Id (xUtils 2 is not served):
 * marks the autoincrement id column of a bean stored by com.lidroid.xutils.DbUtils.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
}
