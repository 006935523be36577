package com.brilenix.zalvalix.screens.videoeditor

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.viewbinding.ViewBindings
import app.dispatch.EdgeToEdgeDialogFragment
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.core2.Dispatcher2
import databinding.FragmentBinding
import delegates.ColorDelegate
import app.motion.BottomSheetBackKeyListener
import app.zalvalix.editor.EditorFragmentProvider
import app.zalvalix.editor.FragmentCallback
import app.zalvalix.editor.PlayerEventHandler
import app.zalvalix.editor.PreviewLaunchCollector
import app.zalvalix.editor.VideoEditorViewModel
import app.gallery2.GalleryViewModel
import host.EditorHost
import kotlinx.coroutines.launch
import app.logging.AppLogger
import media.MediaSourceFactory
import navigation.BackPressedLambda
import app.player.PlayerController
import premium.PremiumAnalyticsStatus
import tracking.AnalyticsLogger
import app.layout.compose.ContentLambda

class VideoEditorBottomSheetFragment : EdgeToEdgeDialogFragment(), EditorHost {

    var bgColor1: Int by ColorDelegate(21, false)
    var bgColor2: Int by ColorDelegate(21, false)
    val galleryViewModel: GalleryViewModel by viewModels(
        factoryProducer = EditorFragmentProvider(this, 0),
        ownerProducer = EditorFragmentProvider(this, 3)
    )
    val savedStateHolder = Dispatcher2(this)
    val viewModel: VideoEditorViewModel by viewModels(
        factoryProducer = EditorFragmentProvider(this, 5),
        ownerProducer = EditorFragmentProvider(this, 4)
    )
    val mediaSourceFactory = MediaSourceFactory(28)
    val analyticsLogger = AnalyticsLogger(4)
    var binding: FragmentBinding? = null
    var player: PlayerController? = null
    var textureView: TextureView? = null
    var aspectRatioFrameLayout: AspectRatioFrameLayout? = null

    override fun getTheme(): Int {
        return R.style.VideoEditorBottomSheetTheme
    }

    override fun getPremiumStatus(): PremiumAnalyticsStatus {
        return PremiumAnalyticsStatus.PREMIUM_SUBSCRIBER
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnKeyListener(BottomSheetBackKeyListener(this, 3))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The fragment can outlive its view and create another, so any earlier player is released
        // before a new one replaces it.
        this.player?.release()
        // Fresh player for the video being edited
        val context = requireContext()
        val listener = PlayerEventHandler(this)
        val exoPlayer = ExoPlayer.Builder(context).build()
        // The listener is attached before setMediaItem and prepare so it receives the state
        // changes they trigger.
        exoPlayer.addListener(listener)
        val playerController = PlayerController(exoPlayer, 8)
        this.player = playerController
        val videoUri = this.viewModel.videoUri
        Logger.instance.debug()
        exoPlayer.setMediaItem(MediaItem.fromUri(videoUri))
        playerController.player.prepare()
        // Scoped to viewLifecycleOwner, so each new view registers its own callback and the old
        // one is removed with the old view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedLambda(this, 5))
        val callback = FragmentCallback(this, 1)
        // Runs in the view lifecycle scope, so collection is cancelled with the view rather than
        // continuing against a released player.
        viewLifecycleOwner.lifecycleScope.launch(block = PreviewLaunchCollector(this, playerController, callback, null))
        // getInt returns 0 when a key is absent, so a missing colour argument yields 0 instead of
        // failing.
        bgColor1 = requireArguments().getInt("bg_color_1")
        bgColor2 = requireArguments().getInt("bg_color_2")
        val rootView = inflater.inflate(2131558545, container, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, 2131361958)
        if (composeView == null) {
            val resourceName = rootView.resources.getResourceName(2131361958)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = FragmentBinding(rootView as ConstraintLayout, composeView, 2)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Block screenshots and screen recording of the editor
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // activity is null once detached, in which case the open event is skipped; the cast throws
        // if the application is not ZalvalixApplication.
        val currentActivity = activity
        if (currentActivity != null) {
            analyticsLogger.logEvent(
                currentActivity,
                currentActivity,
                lifecycleScope,
                (currentActivity.application as ZalvalixApplication).appContainer,
                "video_editor_open"
            )
        }
        val callback = FragmentCallback(this, 2)
        // The provider runs only on first access and at most once, not when the content is set.
        val editorProvider = lazy(EditorFragmentProvider(this, 2))
        // binding was set in onCreateView and is cleared only in onDestroyView, so it is non-null
        // here.
        this.binding!!.composeView.setContent(
            composableLambdaInstance(
                260805738,
                true,
                ContentLambda(this, callback, editorProvider, 8)
            )
        )
    }

    override fun onStart() {
        super.onStart()
        val view = requireView().getParent() as View
        val behavior = BottomSheetBehavior.from(view)
        behavior.H(3)
        behavior.K = false
        // Let the sheet's container fill the whole height
        val parent = requireView().getParent()
        val viewGroup = parent as? ViewGroup
        if (viewGroup != null) {
            viewGroup.getLayoutParams().height = -1
        }
    }

    /**
     * Only pauses, keeping the prepared player and its position for onStart; the player is
     * released in onDestroyView.
     */
    override fun onStop() {
        super.onStop()
        val playerController = this.player
        if (playerController != null) {
            playerController.player.pause()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released before being nulled so the decoder and surface resources are freed rather than
        // left to the discarded instance.
        this.player?.release()
        this.player = null
        // Dropping the binding keeps the fragment from holding the destroyed view hierarchy.
        this.binding = null
    }
}
