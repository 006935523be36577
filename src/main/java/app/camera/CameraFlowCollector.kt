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
import app.camera2.CameraCapability
import app.exposure.ExposureUiState
import app.image.PreviewBlurTransformation
import app.navigation.Screen
import app.orientation.CameraER
import app.scrolling.ScrollingTextScreenState
import app.zalvalix.ScrollCommand
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brilenix.zalvalix.MainActivity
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
     * type picks the branch and the cast for value; a value of another type throws
     * ClassCastException, and the _binding!! reads throw if the view has been destroyed.
     */
    override suspend fun emit(value: Any?) {
        val hiddenAlpha = 0f
        when (type) {
            0 -> {
                val cameraER = value as CameraER
                fragment._binding!!.scrollingText.setMyOrientation(cameraER)
                fragment._binding!!.rotationTarget.rotation = cameraER.rotationTarget
            }
            1 -> {
                val isLocked = value as Boolean
                if (isLocked) {
                    val orientation = fragment.orientationViewModel.orientation.value
                    val lockedOrientation = fragment.orientationViewModel.lockedOrientation
                    if (lockedOrientation.state.value != orientation) {
                        lockedOrientation.value = orientation
                    }
                    // Surface rotation for the recorded video
                    val rotation = when (orientation.ordinal) {
                        // Maps orientation ordinals to Surface rotation constants: 0 ->
                        // ROTATION_0, 1 -> ROTATION_90, 2 -> ROTATION_270 (3). Any other ordinal
                        // throws.
                        0 -> 0
                        1 -> 1
                        2 -> 3
                        else -> throw NoWhenBranchMatchedException()
                    }
                    fragment.videoCapture?.targetRotation = rotation
                } else {
                    // Unlocking clears the stored orientation and puts recordings back to rotation
                    // 0.
                    fragment.orientationViewModel.lockedOrientation.value = null
                    fragment.videoCapture?.targetRotation = 0
                }
            }
            2 -> {
                val exposureIndex = value as Int?
                val camera = fragment.camera
                // A null index, or no camera bound yet by the capability branch, is ignored.
                if (exposureIndex != null && camera != null) {
                    camera.cameraControl.setExposureCompensationIndex(exposureIndex)
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val (cameraCapability, quality) = value as Pair<CameraCapability, Quality>
                val cameraSelector = cameraCapability.cameraSelector
                val cameraProvider = fragment.cameraProvider
                // The provider is assigned asynchronously by the preview-ready branch; a
                // capability that arrives earlier is logged and dropped, not retried here.
                if (cameraProvider == null) {
                    Timber.w("Camera provider is not initialized")
                } else {
                    val previewBitmap = fragment._binding!!.previewView.bitmap

                    // Show a blurred snapshot of the last frame while the camera is rebound
                    Glide.with(fragment._binding!!.imageView)
                        .load(previewBitmap)
                        .transform(PreviewBlurTransformation())
                        .placeholder(BitmapDrawable(fragment.resources, previewBitmap))
                        .transition(DrawableTransitionOptions.withCrossFade(25))
                        .into(fragment._binding!!.imageView)
                    // Stops any fade still running so it cannot override the full alpha set next.
                    fragment._binding!!.imageView.animate().cancel()
                    fragment._binding!!.imageView.alpha = 1f

                    try {
                        // Releases the previous use cases so the new group, possibly on another
                        // camera, can be bound.
                        cameraProvider.unbindAll()

                        // A new Recorder is built on every rebind because the quality is fixed
                        // when the Recorder is built.
                        val recorder = Recorder.Builder()
                            .setQualitySelector(QualitySelector.from(quality))
                            .build()
                        // Only front-camera recordings are mirrored.
                        fragment.videoCapture = VideoCapture.Builder(recorder)
                            .setMirrorMode(MirrorMode.MIRROR_MODE_ON_FRONT_ONLY)
                            .build()

                        // Prefers 16:9 and falls back to other ratios, taking the highest
                        // resolution the camera offers.
                        val preview = Preview.Builder()
                            .setResolutionSelector(
                                ResolutionSelector.Builder()
                                    .setAspectRatioStrategy(AspectRatioStrategy.RATIO_16_9_FALLBACK_AUTO_STRATEGY)
                                    .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
                                    .build()
                            )
                            .build()
                        preview.setSurfaceProvider(fragment._binding!!.previewView.surfaceProvider)
                        fragment.preview = preview

                        val useCaseGroup = UseCaseGroup.Builder()
                            .addUseCase(fragment.preview!!)
                            .addUseCase(fragment.videoCapture!!)
                            .build()
                        // Binds preview and video together to the fragment's lifecycle.
                        val camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, useCaseGroup)
                        fragment.camera = camera

                        // Exposure values are read only after binding because they belong to the
                        // newly bound camera. The index times the step gives EV, e.g. step 1/3 and
                        // index 3 give +1 EV; the range is inclusive.
                        if (camera.cameraInfo.exposureState.isExposureCompensationSupported) {
                            Timber.d("Exposure compensation is supported")
                            val exposureIndex = camera.cameraInfo.exposureState.exposureCompensationIndex
                            val lower = camera.cameraInfo.exposureState.exposureCompensationRange.lower
                            val upper = camera.cameraInfo.exposureState.exposureCompensationRange.upper
                            val exposureRange = lower..upper
                            val exposureStep = camera.cameraInfo.exposureState.exposureCompensationStep
                            fragment.cameraViewModel.setExposureState(
                                ExposureUiState.Supported(exposureIndex, exposureRange, exposureStep)
                            )
                        } else {
                            Timber.d("Exposure compensation is not supported")
                            fragment.cameraViewModel.setExposureState(ExposureUiState.Unsupported)
                        }
                    } catch (e: IllegalStateException) {
                        // Binding failures are only logged, never rethrown.
                        Timber.w("Use case binding failed: ${e.message}", e)
                    } catch (e: Exception) {
                        Timber.w("Use case binding failed: ${e.message}", e)
                    }
                }
            }
            4 -> {
                val state = value as ScrollingTextScreenState
                fragment._binding!!.scrollingText.setState(state)
            }
            5 -> {
                val screen = value as Screen
                val mainActivity = fragment.requireActivity() as MainActivity
                mainActivity.currentScreen = screen
            }
            6 -> {
                val isVisible = value as Boolean
                // Fades the overlay instead of changing its visibility, so its layout is kept.
                fragment._binding!!.overlayView.animate().alpha(if (isVisible) 1f else hiddenAlpha)
            }
            7 -> {
                val scrollCommand = value as ScrollCommand
                if (scrollCommand is ScrollCommand.Start) {
                    val scrollingText = fragment._binding!!.scrollingText
                    val speed = fragment.cameraViewModel.settings.map { it.scrollSpeed }
                    val fromStart = scrollCommand.fromStart
                    // The job runs in the view lifecycle scope, so it is cancelled when the view
                    // is destroyed.
                    val scope = fragment.viewLifecycleOwner.lifecycleScope
                    var scrollOffset = 0f
                    // Cancels any previous auto-scroll so only one runs at a time.
                    scrollingText.overlayGestures?.cancel()
                    scrollingText.overlayGestures = scope.launch {
                        scrollOffset = scrollingText.autoScroll(fromStart, scope, speed, scrollOffset)
                    }
                } else {
                    // Every command other than Start stops both the scroll and the overlay gesture
                    // jobs.
                    val scrollingText = fragment._binding!!.scrollingText
                    scrollingText.scrollGestures?.cancel()
                    scrollingText.scrollGestures = null
                    scrollingText.overlayGestures?.cancel()
                }
            }
            8 -> {
                val previewState = value as CameraPreviewState
                if (previewState is CameraPreviewState.Ready) {
                    // The listener runs on the main executor, so the provider is assigned on the
                    // main thread.
                    val cameraProviderFuture = ProcessCameraProvider.getInstance(fragment.requireContext())
                    cameraProviderFuture.addListener(
                        { fragment.cameraProvider = cameraProviderFuture.get() },
                        ContextCompat.getMainExecutor(fragment.requireContext())
                    )
                }
            }
            9 -> {
                val isVisible = value as Boolean
                fragment._binding!!.bottomBar.animate().alpha(if (isVisible) 1f else hiddenAlpha)
            }
            else -> {
                // Every type not listed above lands here. While capturing, the screen is kept on.
                // With no activity attached, nothing is changed.
                val isCapturing = value as Boolean
                if (isCapturing) {
                    fragment.activity?.window?.addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                } else {
                    fragment.activity?.window?.clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    )
                }
            }
        }
    }
}
