/*
 * Matches JSON content types: application/json directly, or any application/ type whose subtype
 * ends in +json once parameters are removed.
 */
package content.negotiation

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

private object JsonContentTypeMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean {
        return with(contentType) {
            match(ContentType.Application.Json) ||
                (if (parameters.isNotEmpty()) ContentType(this.contentType, contentSubtype, emptyList()) else this)
                    .toString().let { string ->
                        string.startsWith("application/") && string.endsWith("+json")
                    }
        }
    }
}
