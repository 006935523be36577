/*
 * Lays out one centered row with a close icon button, the caller's content and a confirm icon
 * button, so dialogs share the same action layout.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Size of the action buttons in [ActionDialog].
 */
val dialogPadding = 30.dp
@Composable
public fun ActionDialog(
    button1: ()->Unit,
    button2: ()->Unit,
    content: @Composable ()-> Unit
){
    // The row fills the width with 15 dp padding on every side. Center arrangement keeps all three
    // children grouped in the middle.
    Row(modifier = Modifier
        .fillMaxWidth()
        .padding(15.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ){
        // button1 always gets the close icon.
        IconButton(onClick = button1, modifier = Modifier.size(dialogPadding), content = closeButton)
        // The caller's content sits between the two buttons.
        content()
        // button2 always gets the confirm icon.
        IconButton(onClick = button2, modifier = Modifier.size(dialogPadding), enabled = true, content = confirmButton)
    }
}
