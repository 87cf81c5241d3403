/*
 * Runtime-retained type annotation that names a presenter by value, which messages target through
 * to().host(), plus an optional module that defaults to empty.
 */
package com.oxandon.mvp.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 presenter: value 为它的名字(消息 to().host()), module 为所属模块
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Controller {
    /**
     * Defaults to the empty string when a presenter declares no module.
     */
    String module() default "";

    String value();
}
