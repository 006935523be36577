package app.billing

import app.common.AppUtils
import com.revenuecat.purchases.CustomerInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/**
 * App-wide premium state: the last RevenueCat customer info and whether it holds premium. Null
 * means no customer info has arrived yet.
 */
class ScriptsRepositoryHolder private constructor() {
    val customerInfo = MutableStateFlow<CustomerInfo?>(null)

    val isPremium: StateFlow<Boolean?> = customerInfo
        .map { info -> info?.let { AppUtils.hasPremium(it) } }
        .stateIn(CoroutineScope(Dispatchers.Unconfined), SharingStarted.Eagerly, null)

    companion object {
        @JvmStatic
        val instance = ScriptsRepositoryHolder()

        /**
         * The gallery's badge: the premium member's mark, shown once the customer info holds premium
         * and hidden for a free user or while none has arrived.
         */
        val showBadge: Flow<Boolean> get() = instance.isPremium.map { it == true }
    }
}
