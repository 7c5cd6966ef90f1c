package com.fenvolia.common

import java.lang.reflect.Field

object ReflectionUtils {
    /**
     * The fields declared by the class and by each of its superclasses, the class's own first.
     */
    @JvmStatic
    fun getAllFields(clazz: Class<*>): List<Field> =
        generateSequence(clazz) { it.superclass }
            .flatMap { it.declaredFields.asSequence() }
            .toList()
}
