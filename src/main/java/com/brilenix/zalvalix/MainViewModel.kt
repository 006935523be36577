package com.brilenix.zalvalix

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import display.ItemConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The activity-scoped view model: the device orientation that the screens rotate their controls by. */
class MainViewModel : ViewModel() {
    private val orientationState = MutableStateFlow(ItemConfig.DEFAULT)
    val uiState: StateFlow<ItemConfig> = orientationState

    /** Written by OrientationListener; uiState follows it. */
    @JvmField val orientation: MutableLiveData<ItemConfig> = object : MutableLiveData<ItemConfig>(ItemConfig.DEFAULT) {
        override fun setValue(value: ItemConfig) {
            super.setValue(value)
            orientationState.value = value
        }
    }
}
