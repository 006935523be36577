/*
 * Pairs a ContentConverter with the content type it sends, plus an optional, nullable
 * ContentTypeMatcher.
 */
package content.negotiation

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher
import io.ktor.serialization.ContentConverter

internal class ContentNegotiationConfig(
    val converter: ContentConverter,
    val contentTypeToSend: ContentType,
    val matcher: ContentTypeMatcher?
)
