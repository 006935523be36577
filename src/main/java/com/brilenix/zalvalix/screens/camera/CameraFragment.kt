package com.brilenix.zalvalix.screens.camera

import D.Q_2
import D.h0_2
import D.q_2
import M0.V_2
import M0.d_2
import T.b_2
import T.e_2
import U.C_2
import V1.l
import a3.w_2
import android.Manifest
import android.content.Context
import android.os.Bundle
import android.os.Trace
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.camera.view.PreviewView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.lifecycle.X_2
import bc.F_2
import app.camera.CameraActionLambda
import app.camera.CameraEventHandler
import app.camera.CameraEventHandler2
import app.camera.CameraFragmentObserver
import app.camera.CameraGestureListener
import app.camera.CameraInsetsListener
import app.camera.CameraScreenLambda
import camerascreen.CameraStartTask
import app.camera.CameraStateSyncContinuation
import app.camera.CameraTouchListener
import camerascreen.CameraViewModel
import camerascreen.DestinationChangedListener
import app.camera.ObserverFunctionWrapper
import camerascreen.ScriptLoadCallback
import camerascreen.ScriptLoadTask
import app.camera2.CameraCapability
import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.screens.camera.views.scrollingtext.ScrollingTextView
import databinding.FragmentCameraPreviewBinding
import ui.resources.CropEvent
import events.ScriptSelectedEvent
import java.util.UUID
import kotlin.jvm.internal.z_2
import listeners.ScreenListener
import permissions.PermissionHelper
import providers.CameraProviderLambda
import app.camera.CameraSessionLoader

class CameraFragment : w_2(), ScreenListener {

    companion object {
        val REQUIRED_PERMISSIONS =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
    }

    val permissionHelper = PermissionHelper(this@CameraFragment)
    /**
     * The binding is non-null from a successful y until A, so the binding!! calls are only valid
     * between those two.
     */
    var binding: FragmentCameraPreviewBinding? = null
    var cameraSettings: U.M? = null
    var cameraProvider: e_2? = null
    var previewUseCase: Q_2? = null
    var cameraController: b_2? = null

    val scriptViewModel = G6.f_2(
        CameraViewModel::class,
        CameraActionLambda(this, 12),
        CameraActionLambda(this, 17),
        CameraActionLambda(this, 13)
    )

    val cameraViewModel = G6.f_2(
        CameraSessionLoader::class,
        CameraActionLambda(this, 14),
        CameraActionLambda(this, 16),
        CameraActionLambda(this, 15)
    )

    val flashState = d_2.M(null, V_2.f)
    val zoomState = d_2.M(null, V_2.f)

    val orientationListener = DestinationChangedListener(0, this)

    val gestureDetector = GestureDetector(k(), CameraGestureListener(this, 0))

    override fun y(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        l.u()
        val view = inflater.inflate(2131558432, container, false)

        // Initialize views
        var missingId = 2131361917
        run {
            val closeButton = Dc.d_2.r(view, missingId) as ImageView? ?: return@run
            missingId = 2131361919
            val guideline = Dc.d_2.r(view, missingId) as Guideline? ?: return@run
            missingId = 2131361932
            val previewView = Dc.d_2.r(view, missingId) as PreviewView? ?: return@run
            missingId = 2131361971
            val rightSideControls = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run
            missingId = 2131362096
            val bottomControls = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run
            missingId = 2131362101
            val bottomSettingsButton = Dc.d_2.r(view, missingId) as ImageView? ?: return@run
            missingId = 2131362289
            val permissionDeniedView = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run
            missingId = 2131362291
            val controlsContainer = Dc.d_2.r(view, missingId) as ConstraintLayout? ?: return@run
            missingId = 2131362292
            val selectScriptButton = Dc.d_2.r(view, missingId) as ImageView? ?: return@run
            missingId = 2131362337
            val scrollingTextView = Dc.d_2.r(view, missingId) as ScrollingTextView? ?: return@run
            missingId = 2131362338
            val topScrollingTextGuideline = Dc.d_2.r(view, missingId) as Guideline? ?: return@run
            missingId = 2131362339
            // Required by the layout but not kept in the binding
            Dc.d_2.r(view, missingId) as Guideline? ?: return@run
            missingId = 2131362356
            val noScriptOverlayCompose = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run
            missingId = 2131362376
            val cameraInlineOverlay = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run
            missingId = 2131362436
            val cameraPermissionOverlay = Dc.d_2.r(view, missingId) as ComposeView? ?: return@run

            binding = FragmentCameraPreviewBinding(
                view as ConstraintLayout,
                closeButton,
                guideline,
                previewView,
                rightSideControls,
                bottomControls,
                bottomSettingsButton,
                permissionDeniedView,
                controlsContainer,
                selectScriptButton,
                scrollingTextView,
                topScrollingTextGuideline,
                noScriptOverlayCompose,
                cameraInlineOverlay,
                cameraPermissionOverlay
            )

            // Both dimensions are read before the insets listener is installed, because the
            // listener uses them in its inset calculations.
            val bottomControlsHeight = n().getDimension(2131165266)
            val topGuidelineOffset = n().getDimension(2131165272)
            l.u()
            // Apply window insets to the layout
            A2.Q_2.u(binding!!.root, CameraInsetsListener(this, bottomControlsHeight, topGuidelineOffset))

            // Both result keys are registered each time the view is created, so results delivered
            // under them reach this fragment.
            x8.e_2.z(this, "select_script_result", CameraScreenLambda(this, 0))
            x8.e_2.z(this, "edit_script_result", CameraScreenLambda(this, 1))

            return binding!!.root
        }
        // This is reached only when a lookup inside run returned null, because a successful pass
        // returns the root view from y directly.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun bindCameraSelectors(provider: e_2): ArrayList<CameraCapability> {
        // Keep the selectors that pass the provider check
        val validateCameraSelector = CameraProviderLambda(provider, 11)

        // Only selectors that pass the provider check are bound. If none pass, the returned list
        // is empty.
        val cameraSelectors = arrayOf(
            q_2.b,
            q_2.c
        ).filter { validateCameraSelector.invoke(it) as Boolean }
        return cameraSelectors.mapTo(ArrayList(cameraSelectors.size)) { cameraSelector ->
            val kaljarbi = o()
            val useCases = arrayOf<h0_2>()
            // Bind the selector to the view lifecycle without any use case
            Trace.beginSection(Hb.g_2.B("CX:bindToLifecycle"))
            val camera = try {
                val cameraX = provider.d
                // With no provider state the mode is 0 and binding goes ahead. With state but no
                // config it throws IllegalStateException.
                val cameraMode = if (cameraX == null) {
                    0
                } else {
                    val config = cameraX.f
                        ?: throw IllegalStateException("CameraX not initialized yet.")
                    config.b.c
                }
                // Mode 2 is refused, because single-camera binding is not allowed while concurrent
                // camera mode is active.
                if (cameraMode == 2) {
                    throw UnsupportedOperationException("bindToLifecycle for single camera is not supported in concurrent camera mode, call unbindAll() first")
                }
                e_2.b(provider, 1)
                provider.d(kaljarbi, cameraSelector, emptyList(), *useCases)
            } finally {
                // The trace section is ended even when binding throws, so every beginSection still
                // gets its matching endSection.
                Trace.endSection()
            }
            val cameraInfos = C_2(camera.c.m0).c(D.w_2.d)

            CameraCapability(cameraSelector, Eb.n_2.m0(CameraEventHandler2(camera, 0), cameraInfos))
        }
    }

    fun getScriptViewModel(): CameraViewModel {
        return scriptViewModel.value as CameraViewModel
    }

    override fun H() {
        super.H()
        l.u()
        // Both the camera and the audio permissions are requested together each time the fragment
        // resumes.
        permissionHelper.navigateToSettingsScreen(REQUIRED_PERMISSIONS, false, CameraEventHandler(this, 0))

        (M() as MainActivity).drawerState = CameraActionLambda(this, 0)
    }

    /**
     * The drawer hook set in H is cleared here, so MainActivity keeps no reference to a paused
     * fragment.
     */
    override fun I() {
        super.I()
        l.u()
        (M() as MainActivity).drawerState = null

        // The provider is used before its reference is dropped. After this, both the provider and
        // the controller are null until they are assigned again.
        cameraProvider?.f()

        getScriptViewModel().handleEffect(CropEvent.PAUSE)

        cameraProvider = null
        cameraController = null
    }

    override fun E() {
        super.E()
        l.u()
        F_2.C(CameraStartTask(this, null))
    }

    override fun B() {
        super.B()
        l.u()
    }

    override fun J(view: View) {
        l.u()
        // The listener added here is removed in A, so it lives only as long as the view.
        v8.a_2.h(this).b(orientationListener)

        // Initialize UI
        binding!!.scrollingTextView.setState(getScriptViewModel().screenState.value)
        binding!!.previewView.implementationMode = e0.f_2.COMPATIBLE
        // Center the preview scale
        binding!!.previewView.scaleType = e0.g_2.FILL_CENTER

        binding!!.previewView.previewStreamState.e(o(), ObserverFunctionWrapper(CameraEventHandler(this, 2)))

        binding!!.previewView.setOnTouchListener(CameraTouchListener(this, 0))

        // A "script_id" argument takes priority. Without one, the view model's remembered scriptId
        // is used.
        f?.getString("script_id")?.let {
            l.u()
            loadScript(it)
        } ?: run {
            l.u()
            loadScript(getScriptViewModel().scriptId?.toString())
        }

        val back = CameraFragmentObserver(this, 0)
        M().onBackPressedDispatcher.a(
            o(),
            back
        )

        // The launch is tied to the view's lifecycle scope, so it stops when the view is
        // destroyed.
        F_2.x(X_2.i(o()), null, 0, CameraStateSyncContinuation(this, z_2(), null), 3)

        binding!!.scrollingTextView.bottomScrollingTextPosition.e(o(), ObserverFunctionWrapper(CameraEventHandler(this, 3)))

        binding!!.scrollingTextView.setOnEmptyScriptClickListener(CameraActionLambda(this, 9))
        binding!!.scrollingTextView.setOnNonEmptyScriptClickListener(CameraActionLambda(this, 10))
        binding!!.scrollingTextView.setOnFontSizeSettingsClick(CameraActionLambda(this, 11))
        binding!!.scrollingTextView.setOnSpeedSettingsClick(CameraActionLambda(this, 1))
        binding!!.scrollingTextView.setOnBackgroundSettingsClick(CameraActionLambda(this, 2))

        binding!!.cameraInlineOverlay.setContent(U0.b_2(-1837347127, CameraScreenLambda(this, 2), true))
        binding!!.noScriptOverlayCompose.setContent(U0.b_2(-1970828814, CameraScreenLambda(this, 4), true))
        binding!!.permissionDeniedView.setContent(U0.b_2(-1497309871, CameraScreenLambda(this, 5), true))
        binding!!.rightSideControls.setContent(U0.b_2(-1023790928, CameraScreenLambda(this, 6), true))
        binding!!.cameraPermissionOverlay.setContent(U0.b_2(-550271985, CameraScreenLambda(this, 8), true))
        binding!!.bottomControls.setContent(U0.b_2(-76753042, CameraScreenLambda(this, 9), true))
    }

    /**
     * A non-null scriptId must be a valid UUID string, because UUID.fromString throws
     * IllegalArgumentException otherwise.
     */
    fun loadScript(scriptId: String?) {
        var selectedScriptId = scriptId?.let {
            UUID.fromString(it)
        }
        // If no ID was given, the script already held in the UI state is loaded again.
        if (selectedScriptId == null) {
            val currentUiState = getScriptViewModel().uiState.value
            selectedScriptId = currentUiState.script?.id
        }
        // Load the script using the ViewModel
        getScriptViewModel().apply {
            // With no ID from either source, a null selection is sent and no load starts.
            if (selectedScriptId == null) {
                l.u()
                sendEvent(ScriptSelectedEvent(null))
                return@apply
            }
            val onLoaded = ScriptLoadCallback(this, 1)
            // The load runs in the view model's scope, so it outlives the view but not the view
            // model.
            F_2.x(X_2.k(this), null, 0, ScriptLoadTask(this, selectedScriptId, onLoaded, null), 3)
        }
    }

    override fun w(context: Context) {
        super.w(context)
        l.u()
    }

    override fun z() {
        super.z()
        l.u()
    }

    override fun A() {
        super.A()
        l.u()
        val navController = v8.a_2.h(this)
        // The orientation listener is removed before the binding is cleared, matching the
        // registration made in J.
        navController.p.remove(orientationListener)
        binding = null
    }
}
