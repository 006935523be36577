/*
 * Handles each CustomerInfo update from RevenueCat: it logs the premium status as both an event
 * parameter and a user property, then publishes the info through the shared
 * ScriptsRepositoryHolder.
 */
package app.onboarding

import coroutine.context.logEvent
import app.billing.ScriptsRepositoryHolder
import app.common.AppUtils
import app.logging.AppLogger
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/**
 * Слушатель обновлений информации о пользователе (CustomerInfo)
 */
class CustomerInfoUpdateListener: UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        val logger = AppLogger

        customerInfo.toString()
        logger.info()
        customerInfo.entitlements.all.toString()
        logger.info()
        Purchases.sharedInstance.appUserID
        customerInfo.originalAppUserId
        logger.info()
        AppUtils.hasPremium(customerInfo)
        logger.info()

        // hasPremium's Boolean as text, "true" or "false".
        val remoteIsPremium = AppUtils.hasPremium(customerInfo).toString()

        // The event parameter and the user property carry the same value, both from hasPremium on
        // this customerInfo.
        logEvent(
            eventName = "local_revenue_cat_info_updated",
            eventParams = mapOf("isPremium" to remoteIsPremium),
            userProperties = mapOf("localIsPremiumStatus" to AppUtils.hasPremium(customerInfo).toString())
        )

        // Replaces any earlier value held by the shared holder with the info just received.
        ScriptsRepositoryHolder.instance.customerInfo.value = customerInfo
    }
}
