/*
 * Registers ContentNegotiation with a Ktor HttpClient. prepare applies the configuration block to
 * a fresh builder and hands the builder's registrations and ignored types to ContentNegotiation.
 * install then hooks the Transform phase of both the request and response pipelines.
 */
package content.negotiation

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.request.HttpRequestPipeline
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.util.AttributeKey

/**
 * A plugin for serializing and deserializing the request and response body.
 */
public object ContentNegotiationPlugin : HttpClientPlugin<ContentNegotiationBuilder, ContentNegotiation> {
    override val key: AttributeKey<ContentNegotiation> = ContentNegotiation.key

    override fun prepare(
        block: ContentNegotiationBuilder.() -> Unit
    ): ContentNegotiation {
        val builder = ContentNegotiationBuilder().apply(block)
        return ContentNegotiation(builder.registrations, builder.ignoredTypes)
    }

    override fun install(plugin: ContentNegotiation, scope: HttpClient) {
        // Only a non-null transformed body replaces the original through proceedWith; a null
        // result leaves the body unchanged for later interceptors.
        scope.requestPipeline.intercept(HttpRequestPipeline.Transform) { body ->
            plugin.transformRequestBody(context, body)?.let { proceedWith(it) }
        }
        // Responses follow the same rule: a null result from transformResponseBody passes the
        // response on as it was.
        scope.responsePipeline.intercept(HttpResponsePipeline.Transform) { response ->
            plugin.transformResponseBody(context, response)?.let { proceedWith(it) }
        }
    }
}
