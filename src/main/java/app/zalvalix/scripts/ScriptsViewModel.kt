/*
 * Keeps the scripts screen state in a MutableStateFlow and changes it for each UI event by copying
 * the current value with one field replaced.
 */
package app.zalvalix.scripts

import androidx.lifecycle.ViewModel
import androidx.paging.PagingConfig
import app.events.UiEvent
import app.scripts.data.ScriptRepository
import app.scripts.events.ClearEvent
import app.scripts.events.RefreshEvent
import app.scripts.events.SelectEvent
import app.scripts.state.LoadState
import app.scripts.state.ScriptsUiState
import kotlinx.coroutines.flow.MutableStateFlow

class ScriptsViewModel(val repository: ScriptRepository) : ViewModel() {
    
    private val _uiState = MutableStateFlow(ScriptsUiState(false, LoadState.LOADING))
    /**
     * The flow is exposed with its mutable type, so any holder of uiState can also write to it.
     */
    val uiState = _uiState
    
    /**
     * PagingConfig(25) sets a page size of 25 items.
     */
    val pagingConfig = PagingConfig(25)
    
    /**
     * Event types other than the three matched here leave the state unchanged.
     */
    fun handleEvent(event: UiEvent) {
        when (event) {
            is RefreshEvent -> _uiState.value = _uiState.value.copy(isLoading = true)
            is ClearEvent -> _uiState.value = _uiState.value.copy(isLoading = false)
            is SelectEvent -> _uiState.value = _uiState.value.copy(selection = event.selection)
        }
    }
}
