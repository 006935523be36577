/*
 * Holds a private set of classes that contains only InputStream.
 */
package content.negotiation

import java.io.InputStream
import kotlin.reflect.KClass

private val BINARY_TYPES: Set<KClass<*>> = setOf(InputStream::class)
