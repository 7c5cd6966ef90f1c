package com.fenvolia.common.tasker.dynamic;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a getter of a TaskerDynamicInput as a field of the action's configuration. Name,
 * Description and DefaultValue are string resource ids. No @Target, so Kotlin may also put it on a
 * property (its synthetic getX$annotations method); both places are read.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskerInput {
    int Name() default 0;

    int Description() default 0;

    int DefaultValue() default 0;

    int Order() default 0;

    /**
     * Entries like "0:Rows"; the number is the stored value, the text is shown.
     */
    String[] Options() default {};

    /**
     * The getter returns a nested TaskerDynamicInput shown as its own screen.
     */
    boolean IsScreen() default false;

    boolean IsColor() default false;

    boolean HasColorTransparency() default true;
}
