// Stand-in for RevenueCat's StoreProduct (com.revenuecat.purchases.models): see Purchases.kt.
package com.revenuecat.purchases.models

import com.revenuecat.purchases.Price

class StoreProduct(val id: String, val title: String, val price: Price)

class StoreTransaction(val orderId: String?, val productIds: List<String>)
