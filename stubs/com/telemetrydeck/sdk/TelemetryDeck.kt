// Stand-in for the TelemetryDeck SDK: no TelemetryDeck server here. It keeps the signals it is
// given, in order, so that a run can read them.
package com.telemetrydeck.sdk

object TelemetryDeck {
    val signals = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun signal(signalName: String, params: Map<String, Any?>) {
        signals += signalName to params
    }
}
