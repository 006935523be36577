/*
 * Hosts the video editor as a full-height, non-draggable bottom sheet that plays the view model's
 * video through ExoPlayer and draws the editor in Compose. The player's lifetime follows the view.
 * onCreateView releases any earlier player and builds a new one, and onStop pauses it.
 * onDestroyView releases it and clears it together with the compose view reference. Two view
 * models are created lazily, with the factory and the owner supplied by EditorFragmentProvider.
 * The editor view model gives the video URI, takes crop cancels from the back key and holds the
 * export context. Results from the permission request, the preview collector and the editor screen
 * go back through FragmentCallback instances built with different integer arguments.
 */
package com.brilenix.zalvalix.screens.videoeditor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.KeyEvent
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.viewbinding.ViewBindings
import app.dispatch.EdgeToEdgeDialogFragment
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.android.material.bottomsheet.BottomSheetBehavior
import analytics.AnalyticsData
import app.onboarding.ScriptsFragmentContent
import app.zalvalix.editor.VideoEditorScreen
import app.dialog.PermissionDenied
import app.dialog.PermissionGranted
import navigation.CameraDestination
import ui.resources.CropEvent
import app.zalvalix.editor.EditorFragmentProvider
import app.zalvalix.editor.FragmentCallback
import app.zalvalix.editor.PlayerEventHandler
import app.zalvalix.editor.PreviewLaunchCollector
import app.zalvalix.editor.VideoEditorViewModel
import app.gallery2.GalleryViewModel
import kotlinx.coroutines.launch
import app.logging.AppLogger
import app.player.PlayerController

class VideoEditorBottomSheetFragment : EdgeToEdgeDialogFragment() {

    /**
     * Both colours are read from the arguments in onCreateView. They are 0 before that call, and
     * also 0 if the key is missing, because Bundle.getInt returns 0 by default.
     */
    var bgColor1: Int = 0
    var bgColor2: Int = 0
    /**
     * viewModels is lazy, so the factory and owner producers run only on first access, which must
     * happen after the fragment is attached. The owner decides which store holds the model and how
     * long it lives.
     */
    val galleryViewModel: GalleryViewModel by viewModels(
        factoryProducer = { EditorFragmentProvider(this, 0)() as ViewModelProvider.Factory },
        ownerProducer = { EditorFragmentProvider(this, 3)() as ViewModelStoreOwner }
    )
    val viewModel: VideoEditorViewModel by viewModels(
        factoryProducer = { EditorFragmentProvider(this, 5)() as ViewModelProvider.Factory },
        ownerProducer = { EditorFragmentProvider(this, 4)() as ViewModelStoreOwner }
    )
    val analyticsLogger = AnalyticsData(4)
    /**
     * Holds the ComposeView itself rather than a binding object. It is non-null from onCreateView
     * until onDestroyView.
     */
    var binding: ComposeView? = null
    /**
     * Non-null between onCreateView and onDestroyView, and paused but kept while the fragment is
     * stopped.
     */
    var player: PlayerController? = null
    var textureView: TextureView? = null
    var aspectRatioFrameLayout: AspectRatioFrameLayout? = null
    /** Asks for the storage permission the export needs below Android 10; the answer goes to FragmentCallback 0. */
    val storagePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        FragmentCallback(this, 0).invoke(if (granted) PermissionGranted else PermissionDenied)
    }

    override fun getTheme(): Int {
        return R.style.VideoEditorBottomSheetTheme
    }

    override val premiumStatus: CameraDestination
        get() = CameraDestination.Paywall

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back leaves the editor through the view model, which also closes an open crop.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) viewModel.onCropEvent(CropEvent.Cancel)
            // The handler returns true for both the down and up events of back, which consumes
            // them so the dialog's default back handling does not run. The cancel is sent only on
            // ACTION_UP, so one press produces one event. Other keys return false and go on
            // normally.
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // A player left over from an earlier view is released before the reference is replaced, so
        // it is not leaked.
        this.player?.release()
        // Fresh player for the video being edited
        val context = requireContext()
        val listener = PlayerEventHandler(this)
        val exoPlayer = ExoPlayer.Builder(context).build()
        // The listener is added before prepare, so it receives the state changes that preparation
        // causes.
        exoPlayer.addListener(listener)
        val playerController = PlayerController(exoPlayer, 8)
        this.player = playerController
        val videoUri = this.viewModel.videoUri
        AppLogger.debug(videoUri)
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUri))
        // prepare starts loading the media item set just above. It does not start playback by
        // itself.
        playerController.player.prepare()
        val callback = FragmentCallback(this, 1)
        // The coroutine is scoped to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch { PreviewLaunchCollector(this@VideoEditorBottomSheetFragment, playerController, callback).run() }
        // requireArguments throws IllegalStateException if the fragment was created without an
        // arguments bundle.
        bgColor1 = requireArguments().getInt("bg_color_1")
        bgColor2 = requireArguments().getInt("bg_color_2")
        val rootView = inflater.inflate(R.layout.fragment_video_editor, container, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.compose_view)
        if (composeView == null) {
            val resourceName = rootView.resources.getResourceName(R.id.compose_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        this.binding = composeView
        // The cast assumes fragment_video_editor's root is a ConstraintLayout and throws
        // otherwise.
        return rootView as ConstraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Block screenshots and screen recording of the editor
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // An export requested on entry starts without the export button, so the context is set here
        viewModel.exportContext = view.context.applicationContext
        // activity is null once detached, in which case the open event is skipped; the cast throws
        // if the application is not ZalvalixApplication.
        val currentActivity = activity
        if (currentActivity != null) {
            analyticsLogger.handleTrigger(
                currentActivity,
                currentActivity,
                lifecycleScope,
                (currentActivity.application as ZalvalixApplication).appContainer,
                "video_editor_open"
            )
        }
        val callback = FragmentCallback(this, 2)
        // binding was assigned in onCreateView before this call, so the !! holds.
        this.binding!!.setContent {
            ScriptsFragmentContent.Content(null, false, false, false) {
                VideoEditorScreen(this, callback)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        val view = requireView().getParent() as View
        // BottomSheetBehavior.from throws IllegalArgumentException unless the parent's layout
        // params carry a BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(view)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, the sheet can only be left through the back handling set up in
        // onCreateDialog.
        behavior.isDraggable = false
        // Let the sheet's container fill the whole height
        val parent = requireView().getParent()
        val viewGroup = parent as? ViewGroup
        if (viewGroup != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT.
            viewGroup.getLayoutParams().height = -1
        }
    }

    override fun onStop() {
        super.onStop()
        val playerController = this.player
        if (playerController != null) {
            // The player is paused but not released, so it stays prepared and can continue if the
            // fragment starts again. The release happens in onDestroyView.
            playerController.player.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After release, clearing the field means the release call in a later onCreateView and the
        // pause in onStop skip this player.
        this.player?.release()
        this.player = null
        // Drops the reference to the destroyed ComposeView so the fragment does not keep the old
        // view hierarchy.
        this.binding = null
    }
}
