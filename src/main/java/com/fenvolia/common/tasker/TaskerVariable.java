package com.fenvolia.common.tasker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a getter of an action's output as a Tasker variable, named with the action's prefix
 * before Name.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TaskerVariable {
    String Name();

    String Label() default "";

    String HtmlLabel() default "";
}
