/*
 * Routes values from several camera-screen flows to the fragment's views and camera objects. The
 * integer type given at construction decides how each emitted value is cast and applied. Branch 3
 * rebinds CameraX: it unbinds all use cases, builds a Recorder-backed VideoCapture and a Preview,
 * binds both as one group, and stores them on the fragment, where branches 1 and 2 later read
 * cameraSettings and cameraController. Each cast is unchecked against the type, so a value of the
 * wrong kind throws ClassCastException.
 */
package app.camera

import android.graphics.drawable.BitmapDrawable
import android.view.WindowManager
import androidx.camera.core.MirrorMode
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.camera.event.ExposureCompensationInitialised
import app.camera.event.ExposureNotSupported
import app.camera2.CameraCapability
import app.image.PreviewBlurTransformation
import app.scrolling.AutoScrollCoroutine
import app.scrolling.ScrollingTextScreenState
import app.zalvalix.ScrollCommand
import display.ItemConfig
import kotlin.jvm.internal.Ref
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brilenix.zalvalix.screens.camera.CameraFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Collects the camera screen's flows; [type] selects which flow this collector handles.
 */
class CameraFlowCollector(
    private val fragment: CameraFragment,
    private val type: Int
) : FlowCollector<Any?> {

    /**
     * Every branch that touches views requires fragment.binding to be set, since each access uses
     * !! and throws otherwise.
     */
    override suspend fun emit(value: Any?) {
        // Shared by branches 6 and 9 as the alpha a view fades to when hidden.
        val hiddenAlpha = 0f
        // Any type without its own branch, such as 5 or 8, falls to the else branch and is read as
        // a Boolean.
        when (type) {
            0 -> {
                val cameraER = value as ItemConfig
                fragment.binding!!.scrollingTextView.setMyOrientation(cameraER)
                fragment.binding!!.rightSideControls.rotation = cameraER.rotationDegrees
            }
            1 -> {
                val isLocked = value as Boolean
                if (isLocked) {
                    // Requires the view model's orientation to have a value, because !! throws on
                    // null.
                    val orientation = fragment.cameraViewModel.value.orientation.value!!
                    // Surface rotation for the recorded video
                    val rotation = when (orientation.ordinal) {
                        0 -> 0
                        1 -> 1
                        // Ordinals map 0 to 0, 1 to 1 and 2 to 3, so ordinal 2 sets targetRotation
                        // 3; any other ordinal throws.
                        2 -> 3
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Has no effect while cameraSettings is null, and the value is not kept for a
                    // VideoCapture that branch 3 creates later.
                    fragment.cameraSettings?.targetRotation = rotation
                } else {
                    // Unlocking puts recordings back to rotation 0.
                    fragment.cameraSettings?.targetRotation = 0
                }
            }
            2 -> {
                val exposureIndex = value as Int?
                val camera = fragment.cameraController
                // A null index or a camera not yet bound by branch 3 makes the emission a no-op.
                if (exposureIndex != null && camera != null) {
                    // The returned future is not observed, so a rejected index is not reported
                    // here.
                    camera.cameraControl.setExposureCompensationIndex(exposureIndex)
                }
            }
            3 -> {
                // Generic element types are erased, so only the Pair itself is checked at runtime.
                val (cameraCapability, quality) = @Suppress("UNCHECKED_CAST") (value as Pair<CameraCapability, Quality>)
                val cameraSelector = cameraCapability.camSelector
                val cameraProvider = fragment.cameraProvider
                // Without a provider nothing is rebound and no blurred snapshot is shown.
                if (cameraProvider == null) {
                    Timber.w("Camera provider is not initialized")
                } else {
                    // PreviewView returns null here when no frame has been rendered yet.
                    val previewBitmap = fragment.binding!!.previewView.bitmap

                    // Show a blurred snapshot of the last frame while the camera is rebound
                    Glide.with(fragment.binding!!.imageView)
                        .load(previewBitmap)
                        .transform(PreviewBlurTransformation())
                        .placeholder(BitmapDrawable(fragment.resources, previewBitmap))
                        .transition(DrawableTransitionOptions.withCrossFade(25))
                        .into(fragment.binding!!.imageView)
                    // Cancelling any running fade before forcing full opacity keeps an earlier
                    // animation from hiding the snapshot during rebinding.
                    fragment.binding!!.imageView.animate().cancel()
                    fragment.binding!!.imageView.alpha = 1f

                    try {
                        // Clears the previous preview and capture so the new group can bind,
                        // possibly to a different camera.
                        cameraProvider.unbindAll()

                        val recorder = Recorder.Builder()
                            .setQualitySelector(QualitySelector.from(quality))
                            .build()
                        // Replaces the VideoCapture that branch 1 writes targetRotation to;
                        // mirroring applies only to a front camera.
                        fragment.cameraSettings = VideoCapture.Builder(recorder)
                            .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
                            .build()

                        // Asks for 16:9, falling back to other ratios, at the highest resolution
                        // available.
                        val preview = Preview.Builder()
                            .setResolutionSelector(
                                ResolutionSelector.Builder()
                                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                                    .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                                    .build()
                            )
                            .build()
                        preview.setSurfaceProvider(fragment.binding!!.previewView.surfaceProvider)
                        // Stored first because the group builder reads it back from the fragment.
                        fragment.previewUseCase = preview

                        val useCaseGroup = UseCaseGroup.Builder()
                            .addUseCase(fragment.previewUseCase!!)
                            .addUseCase(fragment.cameraSettings!!)
                            .build()
                        // Bound to the fragment's own lifecycle, not its view lifecycle, so the
                        // camera follows the fragment's start and stop.
                        val camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, useCaseGroup)
                        fragment.cameraController = camera

                        // The values reach the script view model, for example a range of -12..12
                        // with a step of 1/6, sent as about 0.1667.
                        if (camera.cameraInfo.exposureState.isExposureCompensationSupported) {
                            Timber.d("Exposure compensation is supported")
                            val exposureIndex = camera.cameraInfo.exposureState.exposureCompensationIndex
                            val lower = camera.cameraInfo.exposureState.exposureCompensationRange.lower
                            val upper = camera.cameraInfo.exposureState.exposureCompensationRange.upper
                            val exposureRange = lower..upper
                            val exposureStep = camera.cameraInfo.exposureState.exposureCompensationStep
                            fragment.scriptViewModel.handleEffect(
                                ExposureCompensationInitialised(exposureIndex, exposureRange, exposureStep.toFloat())
                            )
                        } else {
                            Timber.d("Exposure compensation is not supported")
                            // Tells the script view model to treat exposure as unavailable for
                            // this camera.
                            fragment.scriptViewModel.handleEffect(ExposureNotSupported)
                        }
                    } catch (e: IllegalStateException) {
                        // After a failure the new use cases are already stored on the fragment,
                        // but cameraController still holds the previous camera and no exposure
                        // event is sent.
                        Timber.w("Use case binding failed: ${e.message}", e)
                    } catch (e: Exception) {
                        // Any other exception gets the same logging, so no binding failure leaves
                        // this collector.
                        Timber.w("Use case binding failed: ${e.message}", e)
                    }
                }
            }
            4 -> {
                val state = value as ScrollingTextScreenState
                // The whole screen state is handed to the view at once.
                fragment.binding!!.scrollingTextView.setState(state)
            }
            6 -> {
                val isVisible = value as Boolean
                // Fades from the current alpha, and the controls stay laid out while hidden.
                fragment.binding!!.rightSideControls.animate().alpha(if (isVisible) 1f else hiddenAlpha)
            }
            7 -> {
                val scrollCommand = value as ScrollCommand
                if (scrollCommand is ScrollCommand.Start) {
                    val scrollingText = fragment.binding!!.scrollingTextView
                    val speed = fragment.scriptViewModel.scrollSpeed
                    // At the end of the script the text returns to the top and goes on.
                    val fromStart = scrollCommand.fromStart
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    // Cancelling the previous overlay job first means only one auto-scroll loop
                    // runs at a time.
                    scrollingText.overlayGestures?.cancel()
                    // The job is launched in the view lifecycle scope, so it also stops when the
                    // view is destroyed.
                    scrollingText.overlayGestures = scope.launch {
                        AutoScrollCoroutine(true, scrollingText, scope, Ref.ObjectRef<Double?>(), speed)(this)
                    }
                } else {
                    val scrollingText = fragment.binding!!.scrollingTextView
                    // A stop command cancels both the scroll job and the overlay job, but only the
                    // scroll reference is cleared.
                    scrollingText.scrollGestures?.cancel()
                    scrollingText.scrollGestures = null
                    // Cancelling an already-finished job is harmless, so a repeated stop does
                    // nothing more.
                    scrollingText.overlayGestures?.cancel()
                }
            }
            9 -> {
                val isVisible = value as Boolean
                // Shows or fades the no-script overlay in the same way branch 6 fades the side
                // controls.
                fragment.binding!!.noScriptOverlayCompose.animate().alpha(if (isVisible) 1f else hiddenAlpha)
            }
            else -> {
                val isCapturing = value as Boolean
                if (isCapturing) {
                    // The screen stays on while capturing, and nothing happens when the fragment
                    // has no activity.
                    fragment.activity?.window?.addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                } else {
                    // Clearing the flag lets the screen time out normally again once capture ends.
                    fragment.activity?.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                }
            }
        }
    }
}
