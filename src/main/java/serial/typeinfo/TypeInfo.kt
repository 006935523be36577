/*
 * Bundles a class with its Java reflection type and an optional KType.
 */
package serial.typeinfo

import kotlin.reflect.KClass
import kotlin.reflect.KType
import java.lang.reflect.Type

data class TypeInfo(
    val type: KClass<*>,
    val reifiedType: Type,
    val kotlinType: KType?
)
