/*
 * Drives a one-video editor screen. It loads the stored trim and crop for one video URI, lets the
 * user change them through crop, trim, scrub and player events, and runs an export. Each handler
 * reads the current uiState2 value and replaces it only when the event fits that mode, so an event
 * that arrives in the wrong mode is ignored. Player reports flow into playbackState and stored
 * data into videoState, and both are combined into editorState, previewState and exportState.
 * One-off screen requests go out on events and player instructions go out on effects. An export
 * starts from the Export action or, once per new action id, on entry, and its work begins when
 * uiState2 becomes PreparingToExport.
 */
package app.zalvalix.editor

import android.net.Uri
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coroutine.context.logEvent
import app.crop.CropPresets
import app.crop.CropPxBoarders
import app.crop.CropInfo
import app.crop.FreeCropConstraint
import app.video.convertCropFileToPx
import app.video.convertCropPxToFile
import app.video.convertOffsetFileToPx
import app.video.convertOffsetPxToFile
import app.video.fitInside
import app.video.resizeBottomLeft
import app.video.resizeBottomRight
import app.video.resizeTopLeft
import app.video.resizeTopRight
import app.gallery2.GalleryViewModel
import app.gallery.TrimInfo
import app.gallery.VideoDbEntity
import app.scripts.data.VideoRepository
import app.logging.AppLogger
import app.video.events.ExportPermissionRequest
import app.video.events.ExportProgress
import app.video.events.PermissionRationaleAgreed
import app.videoplayer.Failure
import app.videoplayer.Loaded
import app.videoplayer.PreparingToExport
import app.videoplayer.Success
import app.videoplayer.WaitingForDataToLoadBeforeExport
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.telemetrydeck.sdk.TelemetryDeck
import app.subscription.validateSubscription
import app.video.events.CropCorner
import ui.resources.CropEvent
import app.video.events.EditorAction
import app.video.events.ExportEvent
import app.video.events.PlayerCommand
import app.video.events.PlayerEvent
import app.video.events.TrimEvent
import app.video.events.VideoEditorEvent
import app.video.model.ExportData
import app.video.state.CropDragState
import app.video.state.EditorState
import app.video.state.PlayerState
import app.video.state.PreviewScrubState
import app.video.state.TrimDragState
import app.video.state.VideoDataState
import app.video.state.VideoEditorDialogState
import app.video.state.VideoEditorUiState
import app.video.trim.TrimDragRange
import kotlin.math.roundToLong
import android.content.Context
import app.dispatch.SwitchingFunction
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * videoUri is parsed into a Uri each time the repository or the gallery needs it. A non-null
 * exportImmediatelyActionId that savedStateHandle has not stored yet asks for an export as soon as
 * the data is ready.
 */
class VideoEditorViewModel(
    val galleryViewModel: GalleryViewModel,
    val videoRepository: VideoRepository,
    val videoUri: String,
    exportImmediatelyActionId: String?,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * False means an export requested on entry is still pending. The exportState collector sets it
     * to true just before starting that export, so the automatic export fires at most once per
     * instance.
     */
    var isFreshSession: Boolean

    /**
     * Navigation and system requests for the screen. The flow is created with no replay and no
     * buffer, so a value emitted while nothing collects is dropped.
     */
    private val _events: MutableSharedFlow<VideoEditorEvent>
    /**
     * Read-only view of _events; both names refer to the same flow instance.
     */
    val events: SharedFlow<VideoEditorEvent>

    /**
     * Play, pause and seek commands for the player, delivered the same way as events and likewise
     * lost when no collector is active.
     */
    private val _effects: MutableSharedFlow<PlayerCommand>
    val effects: SharedFlow<PlayerCommand>

    // --- Internal Mutable States ---
    val videoState: MutableStateFlow<VideoDataState>
    /**
     * Current editor mode: idle with preview scrub state, cropping, trimming or an export stage.
     * Every handler reads it first and writes a new value only when the event matches the current
     * mode.
     */
    private val uiState2: MutableStateFlow<VideoEditorUiState>
    /**
     * Same instance as uiState2, so a write through either name is seen by both and by every
     * combine built on uiState.
     */
    val uiState: MutableStateFlow<VideoEditorUiState>
    private val _dialogState: MutableStateFlow<VideoEditorDialogState>
    /**
     * Same instance as _dialogState; None means no dialog is shown.
     */
    val dialogState: MutableStateFlow<VideoEditorDialogState>
    /**
     * Mirror of what the player reports. Only onPlayerEvent writes it, changing one field per
     * event.
     */
    val playbackState: MutableStateFlow<PlayerState>

    // --- Derived Composite States ---
    val editorState: StateFlow<EditorState>
    /**
     * Latest player state and UI mode paired for the preview, kept current eagerly like
     * editorState.
     */
    val previewState: StateFlow<Pair<PlayerState, VideoEditorUiState>>
    /**
     * Non-null only while videoState is Loaded and the duration is known. ExportEvent.Start
     * refuses to run while it is null.
     */
    val exportState: StateFlow<ExportData?>

    /** Context the export writes through; set when the editor's screen or export button has one. */
    var exportContext: Context? = null

    /**
     * The order matters here. Each flow is assigned before any combine or collector reads it, and
     * each eager stateIn computes its initial value from the flows created just above.
     */
    init {
        // Store the action id when it differs from the saved one
        val isSameAction = exportImmediatelyActionId != null &&
                savedStateHandle.get<String>("lastExportImmediatelyActionId") != exportImmediatelyActionId
        // The id is kept in savedStateHandle, so a view model recreated with the same id finds it
        // already stored and does not export again. Example: the first open with id a stores a and
        // sets isSameAction to true; a recreation with a reads a back and gets false.
        if (isSameAction) savedStateHandle["lastExportImmediatelyActionId"] = exportImmediatelyActionId
        // isFreshSession is false only when a new action id was just stored, which arms the
        // automatic export below.
        isFreshSession = !isSameAction

        _events = MutableSharedFlow()
        events = _events
        _effects = MutableSharedFlow()
        effects = _effects

        val uri = Uri.parse(videoUri)
        // The DAO flow is copied into videoEntity, which starts at null, so the mapping below sees
        // null until the first row arrives. The collection lasts as long as viewModelScope.
        val videoFlow = videoRepository.videoDao.observeVideoByUri(uri)
        val videoEntity = MutableStateFlow<VideoDbEntity?>(null)
        viewModelScope.launch {
            videoFlow.collect { videoEntity.value = it }
        }

        // Starts as Loading and becomes Loaded only from a non-null stored entity. A null entity
        // leaves the previous value in place.
        videoState = MutableStateFlow(VideoDataState.Loading)
        // When an automatic export is pending, the UI starts in WaitingForDataToLoadBeforeExport
        // instead of the idle Empty state.
        uiState2 = MutableStateFlow(
            if (isSameAction) WaitingForDataToLoadBeforeExport(videoUri) else VideoEditorUiState.Empty()
        )
        uiState = uiState2
        _dialogState = MutableStateFlow(VideoEditorDialogState.None)
        dialogState = _dialogState
        playbackState = MutableStateFlow(
            PlayerState(
                isVideoReady = false,
                durationMs = null,
                positionMs = null,
                isPlaying = false,
                isLoading = false,
                videoSize = null,
                viewSize = null,
                hasRenderedFirstFrame = false,
                error = null
            )
        )
        // SharingStarted.Eagerly, with an initial value built from the current flows, makes
        // editorState.value usable at once before any collector attaches. The handlers rely on
        // this when they read viewSize, videoSize and isPlaying.
        editorState = combine(playbackState, uiState, videoState, ::editorStateOf)
            .stateIn(viewModelScope, SharingStarted.Eagerly, editorStateOf(playbackState.value, uiState.value, videoState.value))
        previewState = combine(playbackState, uiState) { player, ui -> player to ui }
            .stateIn(viewModelScope, SharingStarted.Eagerly, playbackState.value to uiState.value)

        // Publish the stored trim and crop once the video is loaded
        videoEntity.map { video ->
            video?.let { Loaded(it.trimInfo, it.cropInfo) }
        }.onEach { loaded ->
            if (loaded != null) videoState.value = loaded
        }.launchIn(viewModelScope)

        // Builds the export input from a Loaded video and a known duration; if either is missing,
        // the result is null. Example: Loaded with its stored trim and crop and a duration of
        // 60000 gives ExportData holding that trim, that crop and 60000.
        val toExportData = { video: VideoDataState, editor: EditorState ->
                val durationMs = editor.durationMs
                if (video is Loaded && durationMs != null) {
                    ExportData(video.loopRegion, video.cropInfo, durationMs)
                } else {
                    null
                }
            }
        exportState = combine(videoState, editorState, toExportData)
            .stateIn(viewModelScope, SharingStarted.Eagerly, toExportData(videoState.value, editorState.value))
        exportState
            .onEach { exportData ->
                // Starts the export requested on entry once the data is available and the screen
                // has given the context it writes through, behind the same subscription check as
                // the export button.
                val context = exportContext
                // This check runs only when exportState emits, so exportContext must already be
                // set at that moment for the automatic export to start.
                if (exportData != null && !isFreshSession && context != null) {
                    // Set before the action runs, so later exportState emissions cannot trigger
                    // the automatic export a second time.
                    isFreshSession = true
                    // Goes through the same path as the export button: pause, subscription check,
                    // then ExportEvent.Start.
                    onEditorAction(EditorAction.Export(context))
                }
            }.launchIn(viewModelScope)
        // The export runs when the editor reaches PreparingToExport; its events come back here.
        uiState2.onEach { state ->
            val context = exportContext
            // Each time uiState2 becomes PreparingToExport and a context is known, the state and
            // context are handed to SwitchingFunction. Any ExportEvent it reports back is
            // forwarded to onExportEvent, and other values are dropped.
            if (state is PreparingToExport && context != null) {
                SwitchingFunction(state, context, { event: Any -> if (event is ExportEvent) onExportEvent(event) }, 22).invoke(null)
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Flattens the player fields, the stored crop (null unless the video is Loaded) and a flag.
     * The flag is true only while the idle editor is scrubbing the preview.
     */
    private fun editorStateOf(player: PlayerState, ui: VideoEditorUiState, video: VideoDataState) = EditorState(
        player.isVideoReady, player.durationMs, player.positionMs, player.isPlaying, player.videoSize, player.viewSize,
        (video as? Loaded)?.cropInfo, ui is VideoEditorUiState.Empty && ui.scrubState is PreviewScrubState.Scrubbing
    )

    /**
     * Crop state machine. Open enters Cropping from Empty, moves and corner drags change the
     * rectangle while Cropping, and Confirm or Close return to Empty. Rectangles are kept in video
     * file coordinates. Each drag converts to view pixels, applies the movement there and converts
     * back, so nothing happens while either size is unknown.
     */
    fun onCropEvent(event: CropEvent) {
        val value = uiState2.value
        val videoData = videoState.value
        when (event) {
            is CropEvent.Open -> if (value is VideoEditorUiState.Empty) {
                // Cropping opens only after the player has reported both the view size and the
                // video size.
                val viewSize = editorState.value.viewSize
                if (viewSize != null) {
                    val videoSize = editorState.value.videoSize
                    if (videoSize != null) {
                        // A saved crop is reopened as it was, with the free constraint. Otherwise a free-constraint default
                        // is built in view pixels and converted to file coordinates.
                        val constraint = FreeCropConstraint.FREE
                        val cropRect = editorState.value.crop?.rect
                            ?: convertCropPxToFile(
                                fitInside(FreeCropConstraint.FREE, viewSize),
                                videoSize,
                                viewSize
                            )
                        // The drag state always starts Idle, so a move or a corner drag must begin
                        // with its start event.
                        uiState2.value = VideoEditorUiState.Cropping(cropRect, constraint, CropPresets.presets, CropDragState.Idle)
                    }
                }
            }

            is CropEvent.Close -> if (value is VideoEditorUiState.Cropping) {
                // Close discards the edited rectangle; the crop held in videoState is untouched.
                uiState2.value = VideoEditorUiState.Empty()
            }

            is CropEvent.Confirm -> if (value is VideoEditorUiState.Cropping && videoData is Loaded) {
                // The video size is needed to compare against the full frame. Without it the event
                // is ignored and the editor stays in Cropping.
                val videoSize = editorState.value.videoSize
                if (videoSize != null) {
                    val cropRect = value.cropRect
                    // A crop covering the whole video is stored as no crop
                    val fileRect = if (cropRect.top == 0 && cropRect.left == 0 &&
                        cropRect.right == videoSize.width && cropRect.bottom == videoSize.height
                    ) null else cropRect
                    // Example: for a 1920x1080 video, a rectangle 0,0,1920,1080 becomes null here
                    // and clears any stored crop, while 0,0,1920,1000 is stored as CropInfo.
                    val crop = fileRect?.let { CropInfo(it) }
                    // The database write runs in the background while videoState is updated at
                    // once. editorState and exportState therefore show the new crop without
                    // waiting, and the DAO flow later republishes the stored value.
                    viewModelScope.launch { videoRepository.updateCrop(Uri.parse(videoUri), crop) }
                    videoState.value = videoData.copy(cropInfo = crop)
                    uiState2.value = VideoEditorUiState.Empty()
                    logEvent("confirm_crop")
                }
            }

            is CropEvent.SelectConstraint -> if (value is VideoEditorUiState.Cropping) {
                val viewSize = editorState.value.viewSize
                if (viewSize != null) {
                    val videoSize = editorState.value.videoSize
                    if (videoSize != null) {
                        val constraint = event.constraint
                        // Choosing a constraint replaces the current rectangle with that
                        // constraint's default fit; it does not adjust the rectangle the user
                        // drew.
                        uiState2.value = value.copy(
                            cropRect = convertCropPxToFile(
                                fitInside(constraint, viewSize),
                                videoSize,
                                viewSize
                            ),
                            constraint = constraint
                        )
                    }
                }
            }

            is CropEvent.MoveStart -> if (value is VideoEditorUiState.Cropping) {
                // A move can only start from Idle, so it is refused while any corner is held.
                if (value.dragState is CropDragState.Idle) {
                    val cropRect = value.cropRect
                    // The stored offset is the rectangle's top-left in file coordinates; each Move
                    // adds its drag amount to it.
                    val startOffset = Offset(cropRect.left.toFloat(), cropRect.top.toFloat())
                    uiState2.value = value.copy(dragState = CropDragState.Moving(startOffset))
                }
            }

            is CropEvent.Move -> if (value is VideoEditorUiState.Cropping) {
                val dragState = value.dragState
                if (dragState is CropDragState.Moving) {
                    val viewSize = editorState.value.viewSize
                    if (viewSize != null) {
                        val videoSize = editorState.value.videoSize
                        if (videoSize != null) {
                            val dragAmount = event.dragAmount
                            // The work is done in view pixels so the touch drag amount can be
                            // added directly and clamped to the view.
                            val pxRect = convertCropFileToPx(value.cropRect, videoSize, viewSize)
                            val startOffset = convertOffsetFileToPx(dragState.startOffset, videoSize, viewSize)
                            val bottom = pxRect.bottomRightYPx
                            val top = pxRect.topLeftYPx
                            val right = pxRect.bottomRightXPx
                            val left = pxRect.topLeftXPx
                            // newOffset is the proposed top-left. left, right, top and bottom are
                            // the current edges, so right - left and bottom - top are the sizes
                            // the clamping preserves.
                            val newOffset = startOffset + dragAmount
                            AppLogger.debug()
                            // Keep the rectangle inside the view while preserving its size
                            val (newLeft, newRight) = if (newOffset.x < 0f) {
                                // Past the left edge, the rectangle is pinned at x = 0 and keeps
                                // its width. Example: left 100, right 400 and newOffset.x -50 give
                                // 0 to 300.
                                val max = maxOf(newOffset.x, 0f)
                                max to (max - left + right)
                            } else {
                                // Otherwise the right edge is capped at the view width and the
                                // left edge follows. Example: view width 1000, left 100, right 400
                                // and newOffset.x 800 give 700 to 1000.
                                val min = minOf(newOffset.x - left + right, viewSize.width.toFloat())
                                (min - right + left) to min
                            }
                            // The same rule applies vertically: the rectangle is pinned at y = 0
                            // above the view and capped at the view height below it.
                            val (newTop, newBottom) = if (newOffset.y < 0f) {
                                val max = maxOf(newOffset.y, 0f)
                                max to (max - top + bottom)
                            } else {
                                val min = minOf(newOffset.y - top + bottom, viewSize.height.toFloat())
                                (min - bottom + top) to min
                            }
                            val fileRect = convertCropPxToFile(
                                CropPxBoarders(newLeft, newTop, newRight, newBottom),
                                videoSize,
                                viewSize
                            )
                            // The unclamped offset is stored. After dragging past an edge, the
                            // finger must come back the same distance before the rectangle moves
                            // away from that edge.
                            val fileOffset = convertOffsetPxToFile(newOffset, videoSize, viewSize)
                            uiState2.value = value.copy(cropRect = fileRect, dragState = CropDragState.Moving(fileOffset))
                        }
                    }
                }
            }

            is CropEvent.MoveEnd -> if (value is VideoEditorUiState.Cropping) {
                // Only a move gesture ends here; a MoveEnd during corner dragging leaves the
                // corners untouched.
                if (value.dragState is CropDragState.Moving) {
                    uiState2.value = value.copy(dragState = CropDragState.Idle)
                }
            }

            is CropEvent.CornerDragStart -> if (value is VideoEditorUiState.Cropping) {
                val dragState = value.dragState
                val cropRect = value.cropRect
                // Corner drags can overlap. Idle starts an empty Corners record, an existing
                // Corners record gains another corner, and a Moving state blocks the corner start.
                val corners = when (dragState) {
                    is CropDragState.Corners -> dragState
                    is CropDragState.Idle -> CropDragState.Corners(null, null, null, null)
                    else -> null
                }
                // Each corner's starting point is taken from the matching edges of the current
                // rectangle, in file coordinates.
                if (corners != null) {
                    when (event.corner) {
                        CropCorner.TopLeft -> uiState2.value = value.copy(
                            dragState = corners.copy(topLeft = Offset(cropRect.left.toFloat(), cropRect.top.toFloat()))
                        )

                        CropCorner.TopRight -> uiState2.value = value.copy(
                            dragState = corners.copy(topRight = Offset(cropRect.right.toFloat(), cropRect.top.toFloat()))
                        )

                        CropCorner.BottomLeft -> uiState2.value = value.copy(
                            dragState = corners.copy(bottomLeft = Offset(cropRect.left.toFloat(), cropRect.bottom.toFloat()))
                        )

                        CropCorner.BottomRight -> uiState2.value = value.copy(
                            dragState = corners.copy(bottomRight = Offset(cropRect.right.toFloat(), cropRect.bottom.toFloat()))
                        )
                    }
                }
            }

            is CropEvent.CornerDrag -> if (value is VideoEditorUiState.Cropping && value.dragState is CropDragState.Corners) {
                val dragState = value.dragState as CropDragState.Corners
                val viewSize = editorState.value.viewSize
                if (viewSize != null) {
                    val videoSize = editorState.value.videoSize
                    if (videoSize != null) {
                        // All four corners work the same way. The stored file position is
                        // converted to pixels and the drag amount is added. The matching resize
                        // function returns a new pixel rectangle and corner point, which are
                        // converted back and stored.
                        try {
                            when (event.corner) {
                                CropCorner.TopLeft -> {
                                    // A drag for a corner whose start was never recorded, or was
                                    // already ended, is logged and dropped without changing state.
                                    val topLeft = dragState.topLeft
                                    if (topLeft == null) {
                                        AppLogger.warn()
                                        return
                                    }
                                    // resizeTopLeft receives the current rectangle in pixels, the
                                    // view size, the proposed corner point, the selected
                                    // constraint and event.minSize. The pixel rectangle and corner
                                    // point it returns become the new state.
                                    val (pxRect, pxOffset) = resizeTopLeft(
                                        Offset.Zero,
                                        convertCropFileToPx(value.cropRect, videoSize, viewSize),
                                        viewSize,
                                        convertOffsetFileToPx(topLeft, videoSize, viewSize) + event.dragAmount,
                                        value.constraint,
                                        { event.minSize },
                                        event.minSize
                                    )
                                    // Only this corner's offset changes; the offsets of any other
                                    // held corners stay as they were.
                                    uiState2.value = value.copy(
                                        cropRect = convertCropPxToFile(pxRect, videoSize, viewSize),
                                        dragState = dragState.copy(
                                            topLeft = convertOffsetPxToFile(pxOffset, videoSize, viewSize)
                                        )
                                    )
                                }

                                CropCorner.TopRight -> {
                                    val topRight = dragState.topRight
                                    if (topRight == null) {
                                        AppLogger.warn()
                                        return
                                    }
                                    val (pxRect, pxOffset) = resizeTopRight(
                                        Offset.Zero,
                                        convertCropFileToPx(value.cropRect, videoSize, viewSize),
                                        viewSize,
                                        convertOffsetFileToPx(topRight, videoSize, viewSize) + event.dragAmount,
                                        value.constraint,
                                        { event.minSize },
                                        event.minSize
                                    )
                                    uiState2.value = value.copy(
                                        cropRect = convertCropPxToFile(pxRect, videoSize, viewSize),
                                        dragState = dragState.copy(
                                            topRight = convertOffsetPxToFile(pxOffset, videoSize, viewSize)
                                        )
                                    )
                                }

                                CropCorner.BottomLeft -> {
                                    val bottomLeft = dragState.bottomLeft
                                    if (bottomLeft == null) {
                                        AppLogger.warn()
                                        return
                                    }
                                    val (pxRect, pxOffset) = resizeBottomLeft(
                                        Offset.Zero,
                                        convertCropFileToPx(value.cropRect, videoSize, viewSize),
                                        viewSize,
                                        convertOffsetFileToPx(bottomLeft, videoSize, viewSize) + event.dragAmount,
                                        value.constraint,
                                        { event.minSize },
                                        event.minSize
                                    )
                                    AppLogger.debug()
                                    uiState2.value = value.copy(
                                        cropRect = convertCropPxToFile(pxRect, videoSize, viewSize),
                                        dragState = dragState.copy(
                                            bottomLeft = convertOffsetPxToFile(pxOffset, videoSize, viewSize)
                                        )
                                    )
                                }

                                CropCorner.BottomRight -> {
                                    // For this corner, the missing start is logged at debug level,
                                    // and the event is still dropped.
                                    val bottomRight = dragState.bottomRight
                                    if (bottomRight == null) {
                                        AppLogger.debug()
                                        return
                                    }
                                    val (pxRect, pxOffset) = resizeBottomRight(
                                        Offset.Zero,
                                        convertCropFileToPx(value.cropRect, videoSize, viewSize),
                                        viewSize,
                                        convertOffsetFileToPx(bottomRight, videoSize, viewSize) + event.dragAmount,
                                        value.constraint,
                                        { event.minSize },
                                        event.minSize
                                    )
                                    uiState2.value = value.copy(
                                        cropRect = convertCropPxToFile(pxRect, videoSize, viewSize),
                                        dragState = dragState.copy(
                                            bottomRight = convertOffsetPxToFile(pxOffset, videoSize, viewSize)
                                        )
                                    )
                                }
                            }
                        } catch (e: IllegalArgumentException) {
                            // A resize that throws IllegalArgumentException is logged and
                            // reported, and the editor drops back to Empty. The unsaved rectangle
                            // is discarded, and the crop in videoState is unchanged.
                            AppLogger.warn()
                            AppLogger.verbose()
                            logEvent(
                                "failed_dragging_crop",
                                mapOf(
                                    "isError" to true,
                                    "errorMessage" to e.message.toString()
                                )
                            )
                            FirebaseCrashlytics.getInstance().recordException(e)
                            uiState2.value = VideoEditorUiState.Empty()
                            return
                        }
                    }
                }
            }

            is CropEvent.CornerDragEnd -> if (value is VideoEditorUiState.Cropping) {
                // Ignored unless corners are being dragged; a move in progress is left alone.
                val dragState = value.dragState
                if (dragState is CropDragState.Corners) {
                    // Only the released corner is cleared; the others keep their recorded
                    // positions.
                    val corners = when (event.corner) {
                        CropCorner.TopLeft -> dragState.copy(topLeft = null)
                        CropCorner.TopRight -> dragState.copy(topRight = null)
                        CropCorner.BottomLeft -> dragState.copy(bottomLeft = null)
                        CropCorner.BottomRight -> dragState.copy(bottomRight = null)
                    }
                    // Stay in corner mode while any corner is still held
                    if (listOf(corners.topLeft, corners.topRight, corners.bottomLeft, corners.bottomRight).any { it != null }) {
                        uiState2.value = value.copy(dragState = corners)
                    } else {
                        uiState2.value = value.copy(dragState = CropDragState.Idle)
                    }
                }
            }

            // Cancel closes cropping without saving, then asks the screen to navigate back. Close
            // does nothing unless Cropping is open, but the navigation event is sent either way.
            CropEvent.Cancel -> {
                onCropEvent(CropEvent.Close)
                sendEvent(VideoEditorEvent.NavigateBack)
            }

            else -> {}
        }
    }

    /**
     * Follows an export run. Start moves the UI to PreparingToExport, which the collector in init
     * hands to SwitchingFunction. Progress, success and failure change the UI only while uiState
     * holds an Exporting value, and Closed returns to Empty.
     */
    fun onExportEvent(event: ExportEvent) {
        when (event) {
            is ExportProgress -> if (uiState.value is VideoEditorUiState.Exporting) {
                // Each progress report replaces the state with ExportProgress carrying the new
                // value.
                uiState2.value = VideoEditorUiState.ExportProgress(event.progress)
            }

            is ExportEvent.Success -> {
                // Telemetry and the log event are sent for every success, even when the UI has
                // already left Exporting and the state is not changed.
                TelemetryDeck.signal("exportSuccess", emptyMap())
                logEvent("export_success")
                if (uiState.value is VideoEditorUiState.Exporting) {
                    uiState2.value = Success(event.outputUri)
                }
            }

            is ExportEvent.Failure -> {
                TelemetryDeck.signal("exportFailure", emptyMap())
                logEvent(
                    "export_failure",
                    mapOf(
                        "isError" to true,
                        "errorMessage" to event.message.toString(),
                        "causeMessage" to event.cause?.message.toString(),
                        "stackTrace" to event.cause.toString()
                    )
                )
                // Only a non-null cause is recorded as an exception; the message alone goes to the
                // log event.
                event.cause?.let { FirebaseCrashlytics.getInstance().recordException(it) }
                if (uiState.value is VideoEditorUiState.Exporting) {
                    uiState2.value = Failure(event.message)
                }
            }

            is ExportEvent.Start -> {
                val exportData = exportState.value
                // Start needs exportData, which is null until the video is Loaded and its duration
                // is known. Without it the request is logged and the UI is left as it is.
                if (exportData == null) {
                    AppLogger.warn()
                    logEvent("failed_to_start_video_export")
                    return
                }
                // A missing trim end means the end of the video, and a missing start means 0.
                // Example: a duration of 60000 with trim start 5000 and no end gives a trimmed
                // duration of 55000.
                val trimEnd = exportData.trim.endMillis ?: exportData.durationMs
                val trimStart = exportData.trim.startMillis ?: 0L
                logEvent(
                    "export_triggered",
                    mapOf(
                        "originalVideoDuration" to exportData.durationMs.toString(),
                        "trimmedVideoDuration" to (trimEnd - trimStart).toString()
                    )
                )
                // Setting this state is what starts the work, through the uiState2 collector in
                // init.
                uiState2.value = PreparingToExport(
                    videoUri,
                    exportData.trim,
                    exportData.crop,
                    exportData.durationMs
                )
            }

            is ExportPermissionRequest -> {
                // Below Android 10 the export waits for the storage permission: the rationale
                // first, unless skipped, then the request; a grant starts the export again.
                uiState2.value = VideoEditorUiState.Empty()
                // skipRationale is true when the user has already agreed to the rationale (see
                // PermissionRationaleAgreed), so the system request is sent directly.
                if (event.skipRationale) sendEvent(VideoEditorEvent.RequestStoragePermission)
                else _dialogState.value = VideoEditorDialogState.StoragePermissionRationale
            }

            is ExportEvent.Closed -> {
                logEvent("export_closed")
                uiState2.value = VideoEditorUiState.Empty()
            }

            is ExportEvent.Play -> {
                // Play and Share only forward the exported file's uri to the screen.
                logEvent("play_exported_video")
                sendEvent(VideoEditorEvent.PlayVideo(event.uri))
            }

            is ExportEvent.Share -> {
                logEvent("share_exported_video")
                sendEvent(VideoEditorEvent.ShareVideo(event.uri))
            }
        }
    }

    /**
     * Trim state machine. Open enters Trimming with the stored loop region. A range drag or a
     * scrub runs between its start and end events with the player paused. Confirm saves the edited
     * trim, and Discard drops it. Handle positions are float milliseconds and are rounded only
     * when seeking or when the range is committed.
     */
    fun onTrimEvent(event: TrimEvent) {
        val value = uiState2.value
        val videoData = videoState.value
        when (event) {
            is TrimEvent.Open -> if (value is VideoEditorUiState.Empty && videoData is Loaded) {
                // The duration comes from the player, so trimming cannot open before the player
                // has reported it.
                val durationMs = playbackState.value.durationMs
                if (durationMs != null) {
                    val trim = videoData.loopRegion
                    // Trimming keeps its own copy of the duration, which Confirm and RangeDragEnd
                    // use later.
                    uiState2.value = VideoEditorUiState.Trimming(trim, TrimDragState.Idle, durationMs)
                    val trimEnd = trim.endMillis ?: durationMs
                    val trimStart = trim.startMillis ?: 0L
                    logEvent(
                        "open_trim",
                        mapOf(
                            "originalVideoDuration" to durationMs.toString(),
                            "trimmedVideoDuration" to (trimEnd - trimStart).toString()
                        )
                    )
                }
            }

            is TrimEvent.Discard -> if (value is VideoEditorUiState.Trimming) {
                uiState2.value = VideoEditorUiState.Empty()
                logEvent("discard_trim")
            }

            is TrimEvent.Confirm -> if (value is VideoEditorUiState.Trimming && videoData is Loaded) {
                // As with crop, the stored trim is written in the background while videoState is
                // updated at once, so exportState sees the new trim immediately.
                viewModelScope.launch { videoRepository.updateTrim(Uri.parse(videoUri), value.trim) }
                val trim = value.trim
                val durationMs = value.durationMs
                videoState.value = videoData.copy(loopRegion = trim)
                uiState2.value = VideoEditorUiState.Empty()
                val trimEnd = trim.endMillis ?: durationMs
                val trimStart = trim.startMillis ?: 0L
                logEvent(
                    "confirm_trim",
                    mapOf(
                        "originalVideoDuration" to durationMs.toString(),
                        "trimmedVideoDuration" to (trimEnd - trimStart).toString()
                    )
                )
            }

            is TrimEvent.RangeDragStart -> if (value is VideoEditorUiState.Trimming) {
                val trim = value.trim
                if (value.dragState is TrimDragState.Idle) {
                    // Null ends stay null, meaning the handle sits at the start or end of the
                    // video.
                    val range = TrimDragRange(trim.startMillis?.toFloat(), trim.endMillis?.toFloat())
                    // The player is paused for the whole range drag, and RangeDragEnd does not
                    // resume it.
                    uiState2.value = value.copy(dragState = TrimDragState.DraggingRange(range))
                    sendPlayerCommand(PlayerCommand.Pause)
                }
            }

            is TrimEvent.RangeDragEnd -> if (value is VideoEditorUiState.Trimming) {
                val dragState = value.dragState
                if (dragState is TrimDragState.DraggingRange) {
                    val durationMs = value.durationMs
                    val range = dragState.range
                    // Handles at the very start or end of the video mean "not trimmed"
                    val startMs = range.startMs
                    val newStart: Long? = if (startMs != null) {
                        val rounded = startMs.roundToLong()
                        // Example: with duration 60000, handles released at 0.4 and 59999.6 round
                        // to 0 and 60000 and give TrimInfo(null, null).
                        if (rounded != 0L) rounded else null
                    } else {
                        null
                    }
                    // The end handle follows the same rule as the start: rounding to exactly
                    // durationMs means no end trim. Example: with a duration of 60000, a release
                    // at 45000.4 gives an end of 45000.
                    var newEnd: Long? = null
                    val endMs = range.endMs
                    if (endMs != null) {
                        val rounded = endMs.roundToLong()
                        if (rounded != durationMs) newEnd = rounded
                    }
                    // The edited trim stays in Trimming until Confirm saves it.
                    uiState2.value = value.copy(trim = TrimInfo(newStart, newEnd), dragState = TrimDragState.Idle)
                }
            }

            is TrimEvent.StartHandleDrag -> if (value is VideoEditorUiState.Trimming) {
                // Handle drags apply only inside a range drag, so RangeDragStart must come first.
                val dragState = value.dragState
                if (dragState is TrimDragState.DraggingRange) {
                    val range = dragState.range
                    val positionMs = event.positionMs
                    uiState2.value = value.copy(
                        dragState = TrimDragState.DraggingRange(TrimDragRange(positionMs, range.endMs))
                    )
                    // Seeking to the rounded handle position shows the frame at the new cut point.
                    sendPlayerCommand(PlayerCommand.SeekTo(positionMs.roundToLong()))
                }
            }

            is TrimEvent.EndHandleDrag -> if (value is VideoEditorUiState.Trimming) {
                val dragState = value.dragState
                if (dragState is TrimDragState.DraggingRange) {
                    val range = dragState.range
                    val positionMs = event.positionMs
                    uiState2.value = value.copy(
                        dragState = TrimDragState.DraggingRange(TrimDragRange(range.startMs, positionMs))
                    )
                    sendPlayerCommand(PlayerCommand.SeekTo(positionMs.roundToLong()))
                }
            }

            is TrimEvent.ScrubStart -> if (value is VideoEditorUiState.Trimming) {
                if (value.dragState is TrimDragState.Idle) {
                    // wasPlaying is recorded as false here, so ScrubEnd in trimming never sends
                    // Play.
                    uiState2.value = value.copy(dragState = TrimDragState.Scrubbing(null, false))
                    sendPlayerCommand(PlayerCommand.Pause)
                }
            }

            is TrimEvent.Scrub -> if (value is VideoEditorUiState.Trimming) {
                val dragState = value.dragState
                if (dragState is TrimDragState.Scrubbing) {
                    val positionMs = event.positionMs
                    uiState2.value = value.copy(
                        dragState = TrimDragState.Scrubbing(positionMs, dragState.wasPlaying)
                    )
                    sendPlayerCommand(PlayerCommand.SeekTo(positionMs.roundToLong()))
                }
            }

            is TrimEvent.ScrubEnd -> if (value is VideoEditorUiState.Trimming) {
                val dragState = value.dragState
                if (dragState is TrimDragState.Scrubbing) {
                    if (dragState.wasPlaying) {
                        sendPlayerCommand(PlayerCommand.Play)
                    }
                    uiState2.value = value.copy(dragState = TrimDragState.Idle)
                }
            }
        }
    }

    /**
     * Handles toolbar, preview and dialog actions. Preview scrubbing is a small state machine
     * inside Empty: ScrubStart records whether playback was running and pauses, Scrub seeks, and
     * ScrubEnd resumes playback if it was running.
     */
    fun onEditorAction(action: EditorAction) {
        val value = uiState2.value
        when (action) {
            is EditorAction.PlayPauseButtonClick -> {
                logEvent(
                    "play_pause_button_click",
                    mapOf("isPlaying" to editorState.value.isPlaying.toString())
                )
                // Play/pause is ignored only while the idle editor is scrubbing the preview. In
                // every other mode it toggles based on the player's reported isPlaying.
                if (value !is VideoEditorUiState.Empty || value.scrubState is PreviewScrubState.Idle) {
                    sendPlayerCommand(if (editorState.value.isPlaying) PlayerCommand.Pause else PlayerCommand.Play)
                }
            }

            is EditorAction.ScrubStart -> if (value is VideoEditorUiState.Empty && value.scrubState is PreviewScrubState.Idle) {
                // The position starts as null until the first Scrub. wasPlaying is taken from the
                // player so ScrubEnd can restore playback.
                val scrubbing = PreviewScrubState.Scrubbing(null, editorState.value.isPlaying)
                uiState2.value = VideoEditorUiState.Empty(scrubbing)
                sendPlayerCommand(PlayerCommand.Pause)
            }

            is EditorAction.Scrub -> if (value is VideoEditorUiState.Empty) {
                val scrubState = value.scrubState
                if (scrubState is PreviewScrubState.Scrubbing) {
                    val positionMs = action.positionMs
                    uiState2.value = VideoEditorUiState.Empty(
                        PreviewScrubState.Scrubbing(positionMs, scrubState.wasPlaying)
                    )
                    sendPlayerCommand(PlayerCommand.SeekTo(positionMs.roundToLong()))
                }
            }

            is EditorAction.ScrubEnd -> if (value is VideoEditorUiState.Empty) {
                val scrubState = value.scrubState
                if (scrubState is PreviewScrubState.Scrubbing) {
                    if (scrubState.wasPlaying) {
                        sendPlayerCommand(PlayerCommand.Play)
                    }
                    uiState2.value = VideoEditorUiState.Empty(PreviewScrubState.Idle)
                }
            }

            is EditorAction.DeleteClick -> {
                logEvent("delete_video_dialog_open")
                _dialogState.value = VideoEditorDialogState.DeleteVideo
                sendPlayerCommand(PlayerCommand.Pause)
            }

            is EditorAction.DeleteConfirmed -> {
                logEvent("delete_video_dialog_confirmed")
                val uri = Uri.parse(videoUri)
                // The deletion is left to galleryViewModel. The dialog is closed and VideoDeleted
                // is sent right after the call returns.
                galleryViewModel.deleteVideo(uri)
                _dialogState.value = VideoEditorDialogState.None
                sendEvent(VideoEditorEvent.VideoDeleted)
            }

            is EditorAction.DeleteDialogClosed -> {
                logEvent("delete_video_dialog_closed")
                _dialogState.value = VideoEditorDialogState.None
            }

            is EditorAction.SubscriptionErrorDialogClosed -> {
                logEvent("failed_to_validate_subscription_status_dialog_closed")
                _dialogState.value = VideoEditorDialogState.None
            }

            is EditorAction.OpenPaywall -> sendEvent(VideoEditorEvent.OpenPaywall(true))

            is PermissionRationaleAgreed -> {
                // Agreeing to the rationale closes it and goes straight to the system permission
                // request.
                _dialogState.value = VideoEditorDialogState.None
                onExportEvent(ExportPermissionRequest(true))
            }

            is EditorAction.Export -> {
                sendPlayerCommand(PlayerCommand.Pause)
                // The application context is kept rather than the activity, and it stays set for
                // the automatic export and for later exports.
                exportContext = action.activity.applicationContext
                // In order, the four callbacks start the export, open the paywall with false (the
                // OpenPaywall action passes true), show the validation-failed dialog, or clear the
                // dialog.
                validateSubscription(
                    "VideoEditor",
                    action.activity,
                    { onExportEvent(ExportEvent.Start) },
                    { sendEvent(VideoEditorEvent.OpenPaywall(false)) },
                    { _dialogState.value = VideoEditorDialogState.SubscriptionValidationFailed },
                    { _dialogState.value = VideoEditorDialogState.None }
                )
            }
        }
    }

    /**
     * Each player report replaces one field of playbackState. That flow feeds editorState,
     * previewState and, through editorState, exportState. Errors are also logged and recorded.
     */
    fun onPlayerEvent(event: PlayerEvent) {
        when (event) {
            is PlayerEvent.DurationChanged ->
                playbackState.value = playbackState.value.copy(durationMs = event.durationMs)

            is PlayerEvent.PositionChanged ->
                playbackState.value = playbackState.value.copy(positionMs = event.positionMs)

            is PlayerEvent.VideoReady ->
                playbackState.value = playbackState.value.copy(isVideoReady = true)

            is PlayerEvent.IsPlayingChanged ->
                playbackState.value = playbackState.value.copy(isPlaying = event.isPlaying)

            is PlayerEvent.LoadingChanged ->
                playbackState.value = playbackState.value.copy(isLoading = event.isLoading)

            is PlayerEvent.VideoSizeChanged ->
                playbackState.value = playbackState.value.copy(videoSize = event.size)

            is PlayerEvent.ViewSizeChanged ->
                playbackState.value = playbackState.value.copy(viewSize = event.size)

            is PlayerEvent.RenderedFirstFrame ->
                playbackState.value = playbackState.value.copy(hasRenderedFirstFrame = true)

            is PlayerEvent.PlayerError -> {
                val error = event.error
                playbackState.value = playbackState.value.copy(error = error)
                FirebaseCrashlytics.getInstance().recordException(error)
                AppLogger.warn()
                logEvent(
                    "playback_exception",
                    mapOf(
                        "isError" to true,
                        "errorCodeName" to error.errorCodeName,
                        "errorMessage" to error.message.toString(),
                        "error" to error.toString()
                    )
                )
            }

            is PlayerEvent.ErrorCleared -> {
                // The previous error is read before clearing so the log event can describe what
                // was cleared. With no previous error, the fields are logged as the text null.
                val previousError = playbackState.value.error
                playbackState.value = playbackState.value.copy(error = null)
                AppLogger.info()
                logEvent(
                    "playback_exception_cleared",
                    mapOf(
                        "prevErrorCodeName" to previousError?.errorCodeName.toString(),
                        "prevErrorMessage" to previousError?.message.toString(),
                        "prevError" to previousError.toString()
                    )
                )
            }
        }
    }

    /**
     * Emitting inside a coroutine lets callers stay non-suspending. Because events has no buffer,
     * the launched emit waits for active collectors to take the value and drops it when none is
     * subscribed.
     */
    fun sendEvent(event: VideoEditorEvent) {
        viewModelScope.launch { _events.emit(event) }
    }

    /**
     * Same delivery as sendEvent, on the effects flow.
     */
    fun sendPlayerCommand(command: PlayerCommand) {
        viewModelScope.launch { _effects.emit(command) }
    }
}
