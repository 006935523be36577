package app.gallery2

import androidx.compose.runtime.MutableState

class DialogDismissAction(
    private val isNoticeOpen: MutableState<Boolean>,
    private val isDeleteDialogOpen: MutableState<Boolean>,
    private val failure: Boolean
) : () -> Unit {
    override fun invoke() {
        // Both paths close isDeleteDialogOpen; failure leaves isNoticeOpen true, otherwise it is reset.
        if (failure) {
            isNoticeOpen.value = true
            isDeleteDialogOpen.value = false
        } else {
            isNoticeOpen.value = false
            isDeleteDialogOpen.value = false
        }
    }
}
