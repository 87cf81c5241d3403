package com.oxandon.mvp.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记 Application 使用的分发器: value 为分发器的名字,
 * live 为 true 时绑定分发器就创建全部 presenter, 否则在第一次收到消息时创建
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Dispatcher {
    String value();

    boolean live() default false;
}
