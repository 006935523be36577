package app.subscription

import android.content.Context
import app.billing.ScriptsRepositoryHolder

/**
 * Checks the premium state before a premium feature: premium runs onValid, a known free user gets
 * onPaywall, and a state that has not loaded gets onFailed. onDone clears any earlier dialog first.
 */
fun validateSubscription(
    source: String,
    activity: Context,
    onValid: () -> Unit,
    onPaywall: () -> Unit,
    onFailed: () -> Unit,
    onDone: () -> Unit
) {
    onDone()
    when (ScriptsRepositoryHolder.instance.isPremium.value) {
        true -> onValid()
        false -> onPaywall()
        null -> onFailed()
    }
}
