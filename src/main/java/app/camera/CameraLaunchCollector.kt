/*
 * Starts nine concurrent collectors in the caller's scope, each reading one of the fragment's
 * view-model flows and handing values to a CameraFlowCollector tagged with an integer selector,
 * apart from navigation events, which are handled inline. Some flows are reshaped before
 * collection, and the fragment is the only state they share. Launch order sets no order between
 * emissions of different flows.
 */
package app.camera

import com.brilenix.zalvalix.screens.camera.CameraFragment
import app.camera.event.NavigateBack
import app.camera.model.ExposureState
import app.zalvalix.ScrollCommand
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Each launched collect suspends until its flow completes or the scope is cancelled, so the scope
 * passed to invoke bounds how long these collectors live.
 */
internal class CameraLaunchCollector(
    private val fragment: CameraFragment,
    private val sizeRef: Ref.ObjectRef<Any?>
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            // The view model is read inside the coroutine, when it first runs, rather than at
            // invoke time.
            val viewModel = fragment.cameraViewModel.value
            val flow = viewModel.uiState
            flow.collect(CameraFlowCollector(fragment, 0))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.isRecording
            // isRecording is subscribed again below with selector 10, so every value reaches both
            // collectors separately.
            flow.collect(CameraFlowCollector(fragment, 1))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.navigationEvents
            // Only NavigateBack triggers leaving, and every other event is dropped.
            flow.collect { if (it == NavigateBack) fragment.backCallback.leave() }
        }

        scope.launch {
            // A null state maps to null and is removed by filterNotNull. selectedIndex must be a
            // valid index into cameraCapabilities. distinctUntilChanged skips a pair equal to the
            // previous one, such as the same capability and quality chosen again.
            val flow = fragment.scriptViewModel.previewState
            // Each collector gets a distinct integer from 0 to 10, one per flow.
            flow.map { it?.let { state -> state.cameraCapabilities[state.selectedIndex] to state.selectedQuality } }
                .filterNotNull().distinctUntilChanged().collect(CameraFlowCollector(fragment, 3))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.zalvalixUiState
            flow.collect(CameraFlowCollector(fragment, 4))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.zalvalixState
            // Scrolling starts from where the text stands and stops with the recording.
            val mapped = flow.map { if (it.isScrolling) ScrollCommand.Start(false) else ScrollCommand.Stop }
            // Repeated non-scrolling states each send Stop again, because nothing removes
            // duplicates here.
            mapped.collect(CameraFlowCollector(fragment, 7))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.canChangeSettings
            flow.collect(CameraFlowCollector(fragment, 9))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.isRecording
            flow.collect(CameraFlowCollector(fragment, 10))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.exposureState
            // Unsupported exposure states become null, and that null is passed on to the collector
            // rather than filtered out.
            val mapped = flow.map { (it as? ExposureState.Supported)?.index }
            mapped.collect(CameraFlowCollector(fragment, 2))
        }
    }
}
