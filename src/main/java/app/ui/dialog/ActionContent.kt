package app.ui.dialog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Done
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brilenix.zalvalix.R

/**
 * Close icon content.
 */
 val closeButton: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = "Close",
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Confirm icon content.
 */
 val confirmButton: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Done,
        contentDescription = "Confirm",
        modifier = Modifier.fillMaxSize()
    )
}

/**
 * Empty content.
 */
val emptyAction: @Composable () -> Unit = { }

/**
 * Delete icon content with 7 dp vertical padding.
 */
val deleteSmall: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_delete_small),
        contentDescription = "Delete",
        modifier = Modifier.fillMaxSize().padding(vertical = 7.dp)
    )
}

/**
 * Delete icon content with 9 dp vertical padding.
 */
val deleteLarge: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_delete_large),
        contentDescription = "Delete",
        modifier = Modifier.fillMaxSize().padding(vertical = 9.dp)
    )
}

/**
 * Title shown when no network connection is available.
 */
public val noInternet: @Composable () -> Unit = {
    Text(
        text = "No internet",
        fontSize = 20.sp,
        fontWeight = FontWeight.W600
    )
}

/**
 * Message asking the user to reconnect.
 */
public val noInternetMessage: @Composable () -> Unit = {
    Text(text = "Please connect to the internet and try again")
}
