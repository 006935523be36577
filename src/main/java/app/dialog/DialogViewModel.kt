/*
 * Holds a dialog's state and turns each DialogEvent into the matching DialogUiState; the state
 * stays null until the first event arrives.
 */
package app.dialog

import androidx.lifecycle.ViewModel
import app.state.MutableStateHolder

abstract class DialogViewModel : ViewModel() {
    val _uiState = MutableStateHolder<Any?>(null)
    /**
     * uiState is the same holder as _uiState, so readers can also write to it.
     */
    val uiState: MutableStateHolder<Any?> = _uiState
    
    fun handleEvent(event: DialogEvent) {
        when (event) {
            is DialogEvent.OpenEvent -> _uiState.value = DialogUiState.Open
            is DialogEvent.CloseEvent -> _uiState.value = DialogUiState.Closed
            is DialogEvent.ConfirmEvent -> _uiState.value = DialogUiState.Confirmed
            is DialogEvent.DismissEvent -> _uiState.value = DialogUiState.Dismissed
        }
    }
}
