/*
 * Holds a logger named after Ktor's client content-negotiation plugin, and a set of body classes
 * with ByteArray and String among its five entries.
 */
package content.negotiation

import io.ktor.utils.io.s_2
import kb.x_2
import kotlin.reflect.KClass
import org.slf4j.LoggerFactory

private object ContentNegotiationDefaults {
    val LOGGER = LoggerFactory.getLogger("io.ktor.client.plugins.contentnegotiation.ContentNegotiation")

    val SUPPORTED_TYPES: Set<KClass<*>> =
        setOf(ByteArray::class, String::class, x_2::class, s_2::class, lb.e_2::class)
}
