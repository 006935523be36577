/*
 * Builds the camera preview screen and wires it to two view models through the fragment lifecycle.
 * onCreateView inflates the layout, finds every required child view and builds the binding,
 * throwing if any view is absent. onViewCreated then sets up the PreviewView, registers observers,
 * listeners and Compose content, and loads a script. onStart runs a start task while blocking the
 * main thread, and onResume checks permissions and sets a menu hook on MainActivity. onPause
 * clears that hook, unbinds the camera and drops the provider and camera fields, so those fields
 * are only valid between resume and pause.
 */
package com.brilenix.zalvalix.screens.camera

import com.brilenix.zalvalix.R
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.DynamicRange
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Recorder
import androidx.camera.video.VideoCapture
import androidx.camera.view.PreviewView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.camera.CameraActionLambda
import app.camera.CameraBackCallback
import app.camera.CameraEventHandler
import app.camera.CameraEventHandler2
import app.camera.CameraFragmentObserver
import app.camera.CameraGestureListener
import app.camera.CameraInsetsListener
import app.camera.CameraScreenLambda
import app.camera.CameraStartTask
import app.camera.CameraTouchListener
import app.camera.CameraViewModel
import app.camera.ObserverFunctionWrapper
import app.camera.event.CameraSettingsEvent
import app.camera.event.ResetCameraState
import app.camera2.CameraCapability
import app.logging.AppLogger
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.MainViewModel
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import databinding.FragmentCameraPreviewBinding
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import listeners.ScreenListener
import permissions.PermissionHelper
import app.camera.CameraSessionLoader

class CameraFragment : Fragment(), ScreenListener {

    companion object {
        /**
         * Both permissions are passed together to permissionHelper in onResume.
         */
        val REQUIRED_PERMISSIONS =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
    }

    val permissionHelper = PermissionHelper(this@CameraFragment)
    /**
     * The binding is non-null from a successful onCreateView until onDestroyView, so the binding!! calls are only valid
     * between those two.
     */
    var binding: FragmentCameraPreviewBinding? = null
    var cameraSettings: VideoCapture<Recorder>? = null
    /**
     * Set to null in onPause after unbindAll, and the null-safe call means a pause with no
     * provider skips unbinding.
     */
    var cameraProvider: ProcessCameraProvider? = null
    var previewUseCase: Preview? = null
    var cameraController: Camera? = null

    /**
     * ViewModelLazy calls the store, factory and extras producers only on the first read of
     * scriptViewModel, and later reads reuse that instance.
     */
    val scriptViewModel: CameraViewModel by ViewModelLazy(
        CameraViewModel::class,
        { CameraActionLambda(12, this)() as ViewModelStore },
        { CameraActionLambda(17, this)() as ViewModelProvider.Factory },
        { CameraActionLambda(13, this)() as CreationExtras }
    )

    /**
     * Unlike scriptViewModel, this is the Lazy object itself rather than a delegate, so callers
     * must read cameraViewModel.value to get the MainViewModel.
     */
    val cameraViewModel = ViewModelLazy(
        MainViewModel::class,
        { CameraActionLambda(14, this)() as ViewModelStore },
        { CameraActionLambda(16, this)() as ViewModelProvider.Factory },
        { CameraActionLambda(15, this)() as CreationExtras }
    )

    /**
     * With structuralEqualityPolicy, writing a value equal by equals() to the current one does not
     * count as a change, so it triggers no recomposition; both states start as null.
     */
    val flashState = mutableStateOf<Int?>(null, structuralEqualityPolicy())
    val zoomState = mutableStateOf<Int?>(null, structuralEqualityPolicy())

    val gestureDetector = GestureDetector(context, CameraGestureListener(this, 0))

    val backCallback = CameraBackCallback(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.debug()
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_camera, container, false)

        // Initialize views
        var missingId = R.id.camera_close_button
        // Each lookup sets missingId before searching, so when a lookup returns null, return@run
        // leaves the block with missingId naming exactly the view that was missing.
        run {
            val closeButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.camera_bottom_guideline
            val bottomGuideline = ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@run
            missingId = R.id.camera_preview_view
            val previewView = ViewBindings.findChildViewById<View>(view, missingId) as PreviewView? ?: return@run
            missingId = R.id.camera_right_controls
            val rightSideControls = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run
            missingId = R.id.camera_focus_overlay
            val bottomControls = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run
            missingId = R.id.camera_settings_button
            val bottomSettingsButton = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.camera_permission_dialog
            val permissionDeniedView = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run
            missingId = R.id.camera_controls
            val controls = ViewBindings.findChildViewById<View>(view, missingId) as ConstraintLayout? ?: return@run
            missingId = R.id.camera_preview_snapshot
            val imageView = ViewBindings.findChildViewById<View>(view, missingId) as ImageView? ?: return@run
            missingId = R.id.scrolling_text_view
            val scrollingTextView = ViewBindings.findChildViewById<View>(view, missingId) as ScrollingTextView? ?: return@run
            missingId = R.id.scrolling_text_bottom_guideline
            val guideline = ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@run
            missingId = R.id.scrolling_text_top_guideline
            // Required by the layout but not kept in the binding
            ViewBindings.findChildViewById<View>(view, missingId) as Guideline? ?: return@run
            // The top guideline found just above is only checked for presence, and the binding is
            // built without it.
            missingId = R.id.camera_bottom_row
            val noScriptOverlayCompose = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run
            missingId = R.id.camera_main_controls
            val cameraInlineOverlay = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run
            missingId = R.id.camera_duration
            val cameraPermissionOverlay = ViewBindings.findChildViewById<View>(view, missingId) as ComposeView? ?: return@run

            // The binding is assigned only after every lookup succeeded, and the cast requires the
            // inflated root to be a ConstraintLayout.
            binding = FragmentCameraPreviewBinding(
                view as ConstraintLayout,
                closeButton,
                bottomGuideline,
                previewView,
                rightSideControls,
                bottomControls,
                bottomSettingsButton,
                permissionDeniedView,
                controls,
                imageView,
                scrollingTextView,
                guideline,
                noScriptOverlayCompose,
                cameraInlineOverlay,
                cameraPermissionOverlay
            )

            // getDimension returns pixel values as floats, and the insets listener receives them
            // in that form.
            val bottomControlsHeight = resources.getDimension(R.dimen.menu_bar_height)
            val topGuidelineOffset = resources.getDimension(R.dimen.camera_guideline_offset)
            AppLogger.debug()
            // Apply window insets to the layout
            ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, CameraInsetsListener(this, bottomControlsHeight, topGuidelineOffset))

            // Registering these listeners on every view creation is harmless, because a new
            // listener for the same key replaces the previous one.
            setFragmentResultListener("select_script_result") { key, result -> CameraScreenLambda(this, 0)(key, result) }
            setFragmentResultListener("edit_script_result") { key, result -> CameraScreenLambda(this, 1)(key, result) }

            // Because run is inline, this return leaves onCreateView itself, which is why the code
            // after the block only runs on failure.
            return binding!!.root
        }
        // This is reached only when a lookup inside run returned null, because a successful pass
        // returns the root view from onCreateView directly.
        val resourceName = view.resources.getResourceName(missingId)
        // For example, if camera_preview_view were absent, missingId would still be
        // R.id.camera_preview_view and the message would hold its full package:id/name form.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Filters the default back and front selectors with hasCamera, binds each passing selector to
     * the view lifecycle with no use cases, and reads its SDR video qualities. The result holds
     * zero to two entries, for example one entry on a device with only a back camera. Because it
     * uses viewLifecycleOwner, it may only be called while the fragment's view exists.
     */
    fun bindCameraSelectors(provider: ProcessCameraProvider): ArrayList<CameraCapability> {
        // Keep the selectors that pass the provider check
        val validateCameraSelector: (CameraSelector) -> Boolean = { provider.hasCamera(it) }

        val cameraSelectors = arrayOf(
            CameraSelector.DEFAULT_BACK_CAMERA,
            CameraSelector.DEFAULT_FRONT_CAMERA
        ).filter { validateCameraSelector.invoke(it) }
        return cameraSelectors.mapTo(ArrayList(cameraSelectors.size)) { cameraSelector ->
            // Bind the selector to the view lifecycle without any use case
            val camera = provider.bindToLifecycle(viewLifecycleOwner, cameraSelector)
            // Only SDR qualities are queried, so HDR-only qualities are not included in the
            // result.
            val cameraInfos = Recorder.getVideoCapabilities(camera.cameraInfo).getSupportedQualities(DynamicRange.SDR)

            CameraCapability(cameraSelector, cameraInfos)
        }
    }

    override fun onResume() {
        super.onResume()
        AppLogger.debug()
        // Runs on every resume, so permission state is checked again after returning from another
        // screen.
        permissionHelper.navigateToSettingsScreen(REQUIRED_PERMISSIONS, false, CameraEventHandler2(this, 0))

        (requireActivity() as MainActivity).cameraMenuOverride = { CameraActionLambda(0, this)() }
    }

    /**
     * The camera menu hook set in onResume is cleared here, so MainActivity keeps no reference to a paused
     * fragment.
     */
    override fun onPause() {
        // The hook is cleared first, then the camera is unbound, then the view model state is
        // reset. The provider and camera references are dropped last, so they stay null until they
        // are assigned again.
        super.onPause()
        AppLogger.debug()
        (requireActivity() as MainActivity).cameraMenuOverride = null

        cameraProvider?.unbindAll()

        scriptViewModel.handleEffect(ResetCameraState)

        cameraProvider = null
        cameraController = null
    }

    override fun onStart() {
        super.onStart()
        AppLogger.debug()
        // runBlocking blocks the main thread until the start task finishes, and the task receives
        // the blocking coroutine's scope.
        runBlocking { CameraStartTask(this@CameraFragment)(this) }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.debug()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having set the binding, so every binding!! here throws if view
        // creation did not complete.
        AppLogger.debug()

        // Initialize UI
        binding!!.scrollingTextView.setState(scriptViewModel.zalvalixUiState.value)
        // COMPATIBLE makes CameraX render the preview into a TextureView rather than a
        // SurfaceView.
        binding!!.previewView.implementationMode = PreviewView.ImplementationMode.COMPATIBLE
        // Center the preview scale
        binding!!.previewView.scaleType = PreviewView.ScaleType.FILL_CENTER

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, while
        // the fragment instance may live on.
        binding!!.previewView.previewStreamState.observe(viewLifecycleOwner, ObserverFunctionWrapper(CameraEventHandler2(this, 2)))

        binding!!.previewView.setOnTouchListener(CameraTouchListener(this, 0))

        // A script_id argument takes precedence over the view model's stored scriptId, and either
        // value may be null, which loadScript handles.
        arguments?.getString("script_id")?.let {
            AppLogger.debug()
            loadScript(it)
        } ?: run {
            AppLogger.debug()
            loadScript(scriptViewModel.scriptId?.toString())
        }

        val back = backCallback
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed,
        // and the same backCallback instance is added again on the next view creation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            back
        )

        // The coroutine is cancelled when the view lifecycle is destroyed, and each launch
        // receives a fresh, empty ObjectRef.
        viewLifecycleOwner.lifecycleScope.launch { CameraFragmentObserver(this@CameraFragment, Ref.ObjectRef<Any?>())(this) }

        binding!!.scrollingTextView.bottomScrollingTextPosition.observe(viewLifecycleOwner, ObserverFunctionWrapper(CameraEventHandler2(this, 3)))

        binding!!.scrollingTextView.setOnEmptyScriptClickListener { CameraActionLambda(9, this)() }
        binding!!.scrollingTextView.setOnNonEmptyScriptClickListener { CameraActionLambda(10, this)() }
        binding!!.scrollingTextView.setOnFontSizeSettingsClick { CameraActionLambda(11, this)() }
        binding!!.scrollingTextView.setOnSpeedSettingsClick { CameraActionLambda(1, this)() }
        binding!!.scrollingTextView.setOnBackgroundSettingsClick { CameraActionLambda(2, this)() }

        // Each overlay gets its own Compose content, and these are set on every view creation
        // because the ComposeViews are new each time.
        binding!!.cameraInlineOverlay.setContent { CameraScreenLambda(this, 2).Content() }
        binding!!.noScriptOverlayCompose.setContent { CameraScreenLambda(this, 4).Content() }
        binding!!.permissionDeniedView.setContent { CameraScreenLambda(this, 5).Content() }
        binding!!.rightSideControls.setContent { CameraScreenLambda(this, 6).Content() }
        binding!!.cameraPermissionOverlay.setContent { CameraScreenLambda(this, 8).Content() }
        binding!!.bottomControls.setContent { CameraScreenLambda(this, 9).Content() }
    }

    /**
     * Resolves the script id in a fixed order: the parsed argument first, then the script held in
     * zalvalixSettingsHolder. If neither gives an id, it sends SetScript(null) instead of loading
     * anything. UUID.fromString throws IllegalArgumentException for a malformed string, for
     * example "abc", before the view model is touched.
     */
    fun loadScript(scriptId: String?) {
        var selectedScriptId = scriptId?.let {
            UUID.fromString(it)
        }
        if (selectedScriptId == null) {
            val currentUiState = scriptViewModel.zalvalixSettingsHolder.value
            selectedScriptId = currentUiState.script?.uuid
        }
        // Load the script using the ViewModel
        scriptViewModel.apply {
            if (selectedScriptId == null) {
                AppLogger.debug()
                handleSettingEvent(CameraSettingsEvent.SetScript(null))
                return@apply
            }
            val onLoaded = CameraEventHandler(this, 1)
            // Launched in viewModelScope, so loading continues even if the fragment's view is
            // destroyed, and the result goes to the onLoaded handler.
            viewModelScope.launch { CameraSessionLoader(this@apply, selectedScriptId, onLoaded)() }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.debug()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.debug()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.debug()
        // Clearing the binding lets the destroyed view hierarchy be released, and any binding!!
        // after this point throws until onCreateView runs again.
        binding = null
    }
}
