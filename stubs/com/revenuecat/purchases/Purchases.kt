// Stand-in for RevenueCat's Purchases (com.revenuecat.purchases): billing runs through RevenueCat's
// servers and Google Play, which this build has not. It answers unpaid: purchases fail, and only
// a test's own call to setPaidForTesting grants an entitlement.
package com.revenuecat.purchases

import android.content.Context
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener
import com.revenuecat.purchases.models.StoreProduct
import java.util.UUID

class Purchases private constructor(val appUserID: String) {

    private var customerInfo = CustomerInfo(appUserID, EntitlementInfos(emptyMap()))

    /** Told of every change of the customer info, and once with the current one when set. */
    var updatedCustomerInfoListener: UpdatedCustomerInfoListener? = null
        set(value) {
            field = value
            value?.onReceived(customerInfo)
        }

    // The stand-in's own plain offering: a monthly and a yearly subscription.
    private val offerings: Offerings = run {
        val packages = listOf(
            Package("\$rc_monthly", PackageType.MONTHLY, StoreProduct("premium_monthly", "Premium monthly", Price("$4.99", 4_990_000, "USD")), "default"),
            Package("\$rc_annual", PackageType.ANNUAL, StoreProduct("premium_annual", "Premium yearly", Price("$29.99", 29_990_000, "USD")), "default"),
        )
        val offering = Offering("default", "Premium", packages)
        Offerings(offering, mapOf(offering.identifier to offering))
    }

    fun getOfferings(listener: ReceiveOfferingsCallback) {
        // Answers at once with the fixed offering and never calls onError, whereas the SDK fetches
        // offerings from RevenueCat's servers and can fail.
        listener.onReceived(offerings)
    }

    /** No store here: every purchase ends in an error and the customer stays unpaid. */
    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        callback.onError(
            PurchasesError(PurchasesErrorCode.PurchaseNotAllowedError, "Billing is not available in this build"),
            false
        )
    }

    /** Test-only: grants [entitlementId] as if a purchase had gone through, and tells the listener. */
    fun setPaidForTesting(entitlementId: String) {
        val entitlement = EntitlementInfo(entitlementId, true)
        customerInfo = CustomerInfo(appUserID, EntitlementInfos(customerInfo.entitlements.all + (entitlementId to entitlement)))
        updatedCustomerInfoListener?.onReceived(customerInfo)
    }

    companion object {
        private var instance: Purchases? = null

        @JvmStatic
        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException(
                "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
            )

        @JvmStatic
        val isConfigured: Boolean
            get() = instance != null

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            // The apiKey and context are never used, so any key configures and nothing reaches
            // RevenueCat, unlike the SDK.
            val purchases = Purchases(configuration.appUserID ?: "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", ""))
            instance = purchases
            return purchases
        }
    }
}

class PurchasesConfiguration(val context: Context, val apiKey: String, val appUserID: String?) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null
        fun appUserID(appUserID: String?) = apply { this.appUserID = appUserID }
        fun build() = PurchasesConfiguration(context, apiKey, appUserID)
    }
}

class CustomerInfo(val originalAppUserId: String, val entitlements: EntitlementInfos) {
    override fun toString() = "CustomerInfo(originalAppUserId=$originalAppUserId, entitlements=$entitlements)"
}

class EntitlementInfos(val all: Map<String, EntitlementInfo>) {
    val active: Map<String, EntitlementInfo> get() = all.filterValues { it.isActive }
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
    override fun toString() = all.values.toString()
}

class EntitlementInfo(val identifier: String, val isActive: Boolean) {
    override fun toString() = "EntitlementInfo(identifier=$identifier, isActive=$isActive)"
}

class Offerings(val current: Offering?, val all: Map<String, Offering>)

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>)

enum class PackageType { MONTHLY, ANNUAL }

class Package(val identifier: String, val packageType: PackageType, val product: StoreProduct, val offering: String)

class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

class PurchaseParams(val activity: android.app.Activity, val packageToPurchase: Package) {
    class Builder(private val activity: android.app.Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(activity, packageToPurchase)
    }
}

/**
 * Only three codes exist here, while the SDK's PurchasesErrorCode has many more.
 */
enum class PurchasesErrorCode { PurchaseCancelledError, PurchaseNotAllowedError, NetworkError }

class PurchasesError(val code: PurchasesErrorCode, val underlyingErrorMessage: String? = null) {
    val message: String get() = code.name
    override fun toString() = "PurchasesError(code=$code, underlyingErrorMessage=$underlyingErrorMessage)"
}
