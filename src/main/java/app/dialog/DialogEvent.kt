package app.dialog

/** What a dialog reports to DialogViewModel.handleEvent. */
sealed interface DialogEvent {
    data object OpenEvent : DialogEvent
    data object CloseEvent : DialogEvent
    data object ConfirmEvent : DialogEvent
    data object DismissEvent : DialogEvent
}

/** The dialog a DialogViewModel shows; null (its start) shows none. */
enum class DialogUiState { Open, Closed, Confirmed, Dismissed }
