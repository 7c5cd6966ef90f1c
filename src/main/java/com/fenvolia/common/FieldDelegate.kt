package com.fenvolia.common

import java.lang.reflect.Field
import kotlin.reflect.KProperty

/**
 * Reads and writes a field of obj by name, private or inherited ones included. The field must
 * exist.
 */
class FieldDelegate<T>(private val obj: Any, private val fieldName: String) {
    private val field: Field by lazy {
        (ReflectionUtils.getAllFields(obj.javaClass).find { it.name == fieldName }
            ?: throw NoSuchFieldException(fieldName))
            .apply { isAccessible = true }
    }

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = field.get(obj) as T

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = field.set(obj, value)
}
