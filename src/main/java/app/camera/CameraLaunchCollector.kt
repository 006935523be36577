package app.camera

import com.brilenix.zalvalix.screens.camera.CameraFragment
import handlers.FragmentRefCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import wrappers.ForwardingCollector

internal class CameraLaunchCollector(
    private val fragment: CameraFragment,
    private val sizeRef: Ref.ObjectRef<Any?>
) {
    /**
     * Each flow gets its own coroutine because collect suspends for as long as the flow emits, so
     * a shared coroutine would never reach the later flows. All of them end when the scope is
     * cancelled.
     */
    fun launchAll(scope: CoroutineScope) {
        scope.launch {
            val flow = fragment.scriptViewModel.previewSizes
            flow.collect(FragmentRefCollector(2, fragment, sizeRef))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.shutterEvents
            // Each FragmentSignal gets a distinct integer from 0 to 10, one per flow.
            flow.collect(ForwardingCollector(FragmentSignal(fragment, 3), 4))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.zoomState
            flow.collect(FragmentSignal(fragment, 4))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.timerState
            flow.collect(FragmentSignal(fragment, 5))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.lensState
            flow.collect(FragmentSignal(fragment, 6))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.exposureState
            // selectLiveFlag hard-casts each value to TextState, so any other value type throws
            // inside this coroutine.
            val mapped = flow.map(CameraStateMapper.selectLiveFlag)
            mapped.collect(FragmentSignal(fragment, 7))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.gridState
            flow.collect(FragmentSignal(fragment, 8))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.modeState
            flow.collect(FragmentSignal(fragment, 9))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.torchState
            flow.collect(FragmentSignal(fragment, 10))
        }

        scope.launch {
            // The view model is read once, when this coroutine starts.
            val viewModel = fragment.cameraViewModel.value
            val flow = viewModel.stateFlow
            flow.collect(FragmentSignal(fragment, 0))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.focusState
            flow.collect(FragmentSignal(fragment, 1))
        }

        scope.launch {
            val flow = fragment.scriptViewModel.cameraState
            // selectTokenIndex uses a safe cast, so a value that is not a ZoomConfig emits null
            // instead of throwing.
            val mapped = flow.map(CameraStateMapper.selectTokenIndex)
            mapped.collect(FragmentSignal(fragment, 2))
        }
    }
}
