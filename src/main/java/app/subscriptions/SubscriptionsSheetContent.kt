/*
 * Shows a RevenueCat paywall in the subscriptions bottom sheet. The content fetches offerings
 * once, then renders a status or one row per package of the current offering, and a tapped row
 * starts purchase. The fragment's isLoading and isSubscribed carry the purchase state. purchase
 * sets them from RevenueCat's callbacks, and the content reads them to choose what to show.
 */
package app.subscriptions

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.AppUtils
import com.brilenix.zalvalix.screens.subscriptions.SubscriptionsBottomSheetFragment
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.models.StoreTransaction

/**
 * The paywall: the current offering's packages with their prices; tapping one buys it through
 * RevenueCat. The fragment's isLoading covers a running purchase, isSubscribed a finished one.
 */
@Composable
fun SubscriptionsSheetContent(fragment: SubscriptionsBottomSheetFragment) {
    // Both values live in remembered state, so writes from the callbacks recompose the sheet; they
    // reset if the sheet leaves composition.
    val offerings = remember { mutableStateOf<Offerings?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    // Keyed on Unit, the fetch runs once when the content enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
            override fun onReceived(result: Offerings) {
                offerings.value = result
            }

            override fun onError(purchasesError: PurchasesError) {
                // The underlying error message is preferred, falling back to the general message
                // when it is null.
                error.value = purchasesError.underlyingErrorMessage ?: purchasesError.message
            }
        })
    }
    Surface(Modifier.fillMaxSize()) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            Text("Become premium member", fontSize = 24.sp)
            // Branches are checked in order. Being subscribed hides everything else, and a running
            // purchase shows a spinner even when offerings loaded. An error comes before a missing
            // result. With no current offering, the final branch lists no rows.
            when {
                fragment.isSubscribed.value -> Text("You are a premium member")
                fragment.isLoading.value -> CircularProgressIndicator()
                error.value != null -> Text("Could not load subscriptions: " + error.value)
                offerings.value == null -> CircularProgressIndicator()
                else -> offerings.value?.current?.availablePackages?.forEach { pkg ->
                    PackageRow(pkg) { purchase(fragment, pkg) }
                }
            }
            // Close stays available in every state, including during a purchase.
            TextButton(onClick = { fragment.dismiss() }) { Text("Close") }
        }
    }
}

@Composable
private fun PackageRow(pkg: Package, onClick: () -> Unit) {
    Surface(shape = RoundedCornerShape(12.dp), color = MaterialTheme.colorScheme.surfaceVariant) {
        // clickable comes before padding, so the whole row, its 16 dp padding included, takes the
        // tap.
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the title the remaining width and pushes the formatted price to the
            // row's end.
            Text(pkg.product.title, Modifier.weight(1f))
            Text(pkg.product.price.formatted)
        }
    }
}

// A cancelled or failed purchase leaves the user unpaid and says so; a completed one closes the
// sheet once the customer info holds premium.
private fun purchase(fragment: SubscriptionsBottomSheetFragment, pkg: Package) {
    // Setting isLoading before the call swaps the package list for a spinner, so a second row
    // can't be tapped while this purchase runs.
    fragment.isLoading.value = true
    Purchases.sharedInstance.purchase(
        PurchaseParams.Builder(fragment.requireActivity(), pkg).build(),
        object : PurchaseCallback {
            override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                fragment.isLoading.value = false
                // isSubscribed comes from AppUtils.hasPremium on the returned customer info. When
                // that is false the sheet stays open, and with isLoading cleared it lists the
                // packages again.
                fragment.isSubscribed.value = AppUtils.hasPremium(customerInfo)
                if (fragment.isSubscribed.value) fragment.dismiss()
            }

            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                fragment.isLoading.value = false
                // userCancelled only picks the toast text; either way isLoading has already been
                // cleared, so the package list returns.
                val message = if (userCancelled) "Purchase cancelled" else "Purchase failed"
                Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
            }
        }
    )
}
