package app.gallery2

import androidx.compose.runtime.MutableState

class DialogDismissAction(
    private val isDeleting: MutableState<Boolean>,
    private val isDialogOpen: MutableState<Boolean>,
    private val failure: Boolean
) : () -> Unit {
    override fun invoke() {
        // Both paths close isDialogOpen; failure leaves isDeleting true, otherwise it is reset.
        if (failure) {
            isDeleting.value = true
            isDialogOpen.value = false
        } else {
            isDeleting.value = false
            isDialogOpen.value = false
        }
    }
}
