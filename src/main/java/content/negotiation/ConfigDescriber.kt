/*
 * Describes a content negotiation config by its converter's toString text.
 */
package content.negotiation

private val ConfigDescriber: (ContentNegotiationConfig) -> CharSequence = { config ->
    config.converter.toString()
}
