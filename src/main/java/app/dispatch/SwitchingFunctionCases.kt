// The other cases of the merged SwitchingFunction class (decompiled), moved here out of SwitchingFunction.kt until each can compile; not built (excluded-sources.txt).
package app.dispatch

// ---- first commit lines 3-12 ----
import android.content.ContentValues
import android.content.Context
import android.graphics.PointF
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.DragEvent
// ---- first commit lines 14-43 ----
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.R
import app.analytics.EffectInfo
import app.animation.AnimationFrame
import app.animation.CallbackSet
import app.animation.NoopResult
import app.backhandler.BackCallback
import app.backpress.BackDispatcher
import app.backstack.BackStackEntry
import app.binding.CardBinding
import app.channels.ByteReader
import app.codecs.CodecProvider
import app.common.AppUtils
import app.core2.Dispatcher2
import app.crop.CropPoints
import app.crop.CropVideoFileBoarders
import app.disposal.CallbackDisposable
import app.dragdrop.DragDropNode
import app.dragevents.DragEventHolder
import app.drawing.DrawingScope
import app.editor.ExportCallback
import app.errors.MediaTargetException
import app.errors.TrackTranscoderException
import app.events.StoragePermissionNeeded
import app.finder.ViewFinder
import app.focusing.FocusTarget
import app.fragments.HostedFragment
// ---- first commit lines 45-45 ----
import app.galleryui.CardClickListener
// ---- first commit lines 47-110 ----
import app.galleryui.ThumbnailListener
import app.gestures.DragController
import app.graphics.LayerScope
import app.graphics.NativeCanvases
import app.graphics.PackedValue
import app.imageload.ErrorState
import app.imageload.ImageState
import app.imageload.LoadingState
import app.imagerequest.NullDataException
import app.imaging.ImageRequest
import app.interop.ViewHolderLayout
import app.items.ItemLayer
import app.jobs.Cancellations
import app.jobs.TaskHandle
import app.lambda.FragmentResult
import app.lambda.Utils
import app.layout.LayoutTreeNode
import app.layout.NodeOwners
import app.layout.TraversableNode
import app.layout.TraversalAction
import app.logging.Logs
import app.measure.MeasureContext
import app.measure.MeasuredChild
import app.measure.Placement
import app.navigation.FragmentNavigatorCore
import app.offsets.OffsetLambdaNode
import app.offsets.OffsetNode
import app.offsets.PaddingNode
import app.offsets.PositionNode
import app.outlines.OutlineBuilder
import app.painting.PainterSource
import app.platform.ComposeHostView
import app.platform.DragDropManager
import app.ranges.Range
import app.renderers.AudioRenderer
import app.renderers.FrameRenderer
import app.renderers.VideoRenderer
import app.requests.RequestData
import app.runtime.MutableValue
import app.runtime.ValueHolder
import app.saveable.DisposeAction
import app.saveable.StateHolder
import app.saveable.StateRegistry
import app.scrolling.ScrollAnimationState
import app.scrolling.ScrollConsumer
import app.scrolling.ScrollLogic
import app.scrolling.ScrollSession
import app.scrolling.SnapBehavior
import app.shapes.PathSpec
import app.shapes.ShapeSlot
import app.snapshot.ScopeEntry
import app.timeouts.TimeoutErrors
import app.tracks.MediaTarget
import app.tracks.TrackSource
import app.transcoding.TrackTranscoder
import app.transforms.TransformFactor
import app.transition.EnterSpec
import app.transition.ExitSpec
import app.transition.TransitionNode
import app.transition.TransitionPhase
import app.util.ExportException
import app.util.MediaFormatUtils
import app.videoplayer.ExportState
import app.videoplayer.PreparingToExport
// ---- first commit lines 116-117 ----
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
// ---- first commit lines 119-122 ----
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
// ---- first commit lines 133-162 ----
    /**
     * Case 9: checks focus candidates against the start node and the root.
     */
    constructor(
        target: FocusTarget,
        focusOwner: androidx.compose.ui.focus.a_2,
        onFound: (FocusTarget) -> Boolean,
    ) : this(target, focusOwner, onFound, 9)

    /**
     * Case 23, which falls to the else branch. The Boolean is not stored, and the state becomes
     * the third capture.
     */
    constructor(
        layers: ArrayList<*>,
        selected: ItemLayer?,
        unused: Boolean,
        state: MutableValue,
    ) : this(layers, selected, state, 23)

    /**
     * Case 15. The SnapBehavior is not stored.
     */
    constructor(
        previous: Ref.FloatRef,
        consumer: ScrollConsumer,
        velocity: Ref.FloatRef,
        unused: SnapBehavior,
    ) : this(previous, consumer, velocity, 15)

// ---- first commit lines 165-291 ----
            0 -> { // Calls the show or hide callback when the flag flips, then stores the new flag
                // The stored flag is the last reported visibility. Callbacks run only when it
                // changes from false to true or from true to false, so repeated values call
                // nothing. Both callbacks may be null.
                val visible = o1 as Boolean
                val state = thirdCapture as MutableValue
                if (visible) {
                    if (!(state.value as Boolean)) {
                        Logs.tree.log()
                        (firstCapture as (() -> Unit)?)?.invoke()
                    }
                } else if (state.value as Boolean) {
                    Logs.tree.log()
                    (secondCapture as (() -> Unit)?)?.invoke()
                }
                state.value = visible
                Unit
            }
            1 -> { // Reports progress, calling the start callback once first
                val progress = (o1 as Number).toFloat()
                val state = thirdCapture as MutableValue
                // The flag is set only after the start callback returns. If that callback throws,
                // it is tried again on the next progress report.
                if (!(state.value as Boolean)) {
                    (firstCapture as (() -> Unit)?)?.invoke()
                    state.value = true
                }
                (secondCapture as (Float) -> Unit).invoke(progress)
                Unit
            }
            2 -> { // Swaps in the placeholder, fallback or error painter for the image state
                var state = o1 as ImageState
                // A null painter keeps the incoming state unchanged. A NullDataException picks the
                // fallback painter; every other error picks the error painter.
                if (state is LoadingState) {
                    val placeholder = firstCapture as PainterSource?
                    if (placeholder != null) {
                        state = LoadingState(placeholder)
                    }
                } else if (state is ErrorState) {
                    val result = state.result
                    if (result.throwable is NullDataException) {
                        val fallback = secondCapture as PainterSource?
                        if (fallback != null) {
                            state = ErrorState(fallback, result)
                        }
                    } else {
                        val error = thirdCapture as PainterSource?
                        if (error != null) {
                            state = ErrorState(error, result)
                        }
                    }
                }
                state
            }
            3 -> { // Feeds each animation frame into the drag position and stops when it is not consumed
                val frame = o1 as AnimationFrame
                val value = (frame.valueState.value as Number).toFloat()
                val previous = firstCapture as Ref.FloatRef
                // delta is measured from the last frame value, not the start, and is then applied
                // on top of the controller's current offset. For example, a previous value of 4
                // and a frame value of 10 give a delta of 6; if the offset moves only 5.2, the gap
                // of 0.8 exceeds 0.5 and the animation is cancelled.
                val delta = value - previous.element
                val controller = secondCapture as DragController
                val before = controller.offset.read()
                controller.dispatch(before + delta)
                val consumed = controller.offset.read() - before
                previous.element = (frame.valueState.value as Number).toFloat()
                (thirdCapture as Ref.FloatRef).element =
                    (frame.converter.toValue.invoke(frame.velocityVector) as Number).toFloat()
                // The 0.5 tolerance lets small rounding differences pass without stopping the
                // animation.
                if (abs(delta - consumed) > 0.5f) {
                    frame.cancel()
                }
                Unit
            }
            4 -> { // Registers the registry under its key; a key may only be used once
                val registry = thirdCapture as StateRegistry
                val holder = firstCapture as StateHolder
                val key = secondCapture
                val registries = holder.registries
                // The duplicate check runs before either map is changed, so a repeated key leaves
                // the holder as it was.
                if (registries.containsKey(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // Saved state for the key is dropped when the live registry is put in its place.
                holder.savedStates.remove(key)
                registries[key] = registry
                DisposeAction(registry, holder, key)
            }
            5 -> { // Draws the held view straight onto the canvas
                val drawScope = o1 as DrawingScope
                val holder = firstCapture as ViewHolderLayout
                val layoutNode = secondCapture as LayoutTreeNode
                val view = thirdCapture as ViewHolderLayout
                val canvas = drawScope.drawingContext().canvas()
                // Drawing only happens when the view is not gone and the node's owner is a
                // ComposeHostView. isDrawing is true only for the length of the draw.
                if (holder.view.visibility != 8) {
                    holder.isDrawing = true
                    val hostView = layoutNode.owner as? ComposeHostView
                    if (hostView != null) {
                        val nativeCanvas = NativeCanvases.unwrap(canvas)
                        hostView.androidViewsHandler
                        view.draw(nativeCanvas)
                    }
                    holder.isDrawing = false
                }
                Unit
            }
            6 -> { // Reads into the buffer, turning socket timeouts into request timeout errors
                val buffer = o1 as ByteBuffer
                val bytesRead = firstCapture as Ref.IntRef
                // Only socket timeouts are wrapped with the request; other errors are rethrown
                // unchanged. bytesRead is written only after a successful read.
                val read = try {
                    (secondCapture as ByteReader).read(buffer)
                } catch (e: Throwable) {
                    val request = thirdCapture as RequestData
                    throw if (e is SocketTimeoutException) TimeoutErrors.socketTimeout(request, e) else e
                }
                bytesRead.element = read
                Unit
            }
// ---- first commit lines 296-296 ----
                val thumbnail = binding.thumbnail
// ---- first commit lines 300-300 ----
                for (layout in CropVideoFileBoarders.singletonList(binding.infoLayout) as List<LinearLayout>) {
// ---- first commit lines 312-312 ----
                binding.durationText.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds))
// ---- first commit lines 317-317 ----
                    .transition(DrawableTransitionOptions().transition(CallbackSet(25)))
// ---- first commit lines 319-319 ----
                    .listener(ThumbnailListener(holder, binding))
// ---- first commit lines 321-321 ----
                itemView.setOnClickListener(CardClickListener(thirdCapture as Function2<*, *, *>, item, binding))
// ---- first commit lines 324-733 ----
            8 -> { // Stops the traversal at the first interested node that contains the drag position
                val node = o1 as TraversableNode
                val dragNode = node as DragDropNode
                val manager = (NodeOwners.requireOwner(secondCapture as DragDropNode) as ComposeHostView)
                    .dragAndDropManager as DragDropManager
                // The first interested node whose bounds contain the event point is stored in the
                // captured ref. Cancelling the traversal keeps later nodes from replacing it.
                if (manager.interestedNodes.contains(dragNode)) {
                    val event = (thirdCapture as DragEventHolder).event as DragEvent
                    if (CropVideoFileBoarders.containsPosition(dragNode, CropPoints.pack(event.x, event.y))) {
                        (firstCapture as Ref.ObjectRef<TraversableNode>).element = node
                        return TraversalAction.CancelTraversal
                    }
                }
                TraversalAction.ContinueTraversal
            }
            9 -> { // Checks a focus candidate, skipping the start node and failing on the root
                val target = o1 as FocusTarget
                // Returning false skips the node the search started from. Reaching the root's d
                // node is treated as an error instead of a result.
                if (target == firstCapture as FocusTarget) {
                    false
                } else {
                    if (target == (secondCapture as androidx.compose.ui.focus.a_2).d) {
                        throw IllegalStateException("Focus search landed at the root.")
                    }
                    (thirdCapture as (FocusTarget) -> Boolean).invoke(target)
                }
            }
            10 -> { // Adds the back callback for the owner and removes it on dispose
                val callback = thirdCapture as BackCallback
                (firstCapture as BackDispatcher).addCallback(secondCapture as LifecycleOwner, callback)
                CallbackDisposable(callback, 1)
            }
            11 -> {
                DisposeAction(firstCapture as ScopeEntry, secondCapture, thirdCapture as TransitionNode)
            }
            12 -> { // Applies the state values to the layer, with defaults for missing states
                val layer = o1 as LayerScope
                val scale = secondCapture as ValueHolder?
                val alpha = firstCapture as ValueHolder?
                layer.setAlpha(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                layer.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = thirdCapture as ValueHolder?
                layer.setTransformOrigin(if (origin != null) (origin.value as PackedValue).value else PackedValue.UNSPECIFIED)
                Unit
            }
            13 -> { // Picks the value for the transition phase, falling back to the other spec
                val phase = o1 as TransitionPhase
                val enter = secondCapture as EnterSpec
                val exit = thirdCapture as ExitSpec
                // Uninitialized prefers the enter color and then the exit color.
                // TransitionToInitial prefers exit and then enter. TransitionToTarget uses the
                // captured value as is.
                val picked: PackedValue? = when (phase) {
                    TransitionPhase.Uninitialized ->
                        enter.data.colorChange?.let { PackedValue(it.color) }
                            ?: exit.data.colorChange?.let { PackedValue(it.color) }
                    TransitionPhase.TransitionToTarget -> firstCapture as PackedValue?
                    TransitionPhase.TransitionToInitial ->
                        exit.data.colorChange?.let { PackedValue(it.color) }
                            ?: enter.data.colorChange?.let { PackedValue(it.color) }
                }
                // When no value is found, the result is UNSPECIFIED rather than null.
                PackedValue(picked?.value ?: PackedValue.UNSPECIFIED)
            }
            14 -> { // Scrolls by the delta and cancels the animation if the scroll was not consumed
                val delta = (o1 as Number).toFloat()
                val animationState = firstCapture as ScrollAnimationState
                // Backward animations flip the delta before dispatch, and the result is multiplied
                // by sign again. This puts consumed in the same direction as delta, so only
                // magnitudes are compared.
                val sign = if (animationState.forward) 1.0f else -1.0f
                val scaled = sign * delta
                val logic = animationState.logic
                val session = thirdCapture as ScrollSession
                val offset = logic.reverseIfNeeded(logic.toOffset(scaled))
                val sessionLogic = session.logic
                val consumed = logic.toFloat(
                    logic.reverseIfNeeded(ScrollLogic.dispatchScroll(sessionLogic, sessionLogic.scrollScope, offset, 1))
                ) * sign
                // Any shortfall cancels the task. For example, a delta of 10 with 4 consumed stops
                // the scroll.
                if (abs(consumed) < abs(delta)) {
                    (secondCapture as TaskHandle).cancel(
                        Cancellations.create(
                            "Scroll animation cancelled because scroll was not consumed ($consumed < $delta)",
                            null
                        )
                    )
                }
                Unit
            }
            15 -> { // Feeds each animation frame to the consumer and stops when it is not consumed
                val frame = o1 as AnimationFrame
                val value = (frame.valueState.value as Number).toFloat()
                val previous = firstCapture as Ref.FloatRef
                // Same rule as the drag case. For example, a delta of 6 with 5.2 consumed leaves
                // 0.8 unconsumed, which is over 0.5, so the frame is cancelled.
                val delta = value - previous.element
                val consumed = (secondCapture as ScrollConsumer).consume(delta)
                previous.element = (frame.valueState.value as Number).toFloat()
                (thirdCapture as Ref.FloatRef).element =
                    (frame.converter.toValue.invoke(frame.velocityVector) as Number).toFloat()
                if (abs(delta - consumed) > 0.5f) {
                    frame.cancel()
                }
                Unit
            }
            16 -> { // Observes the fragment's view lifecycle unless an operation on it is pending
                val owner = o1 as LifecycleOwner?
                val navigator = firstCapture as FragmentNavigatorCore
                val fragment = secondCapture as HostedFragment
                // A pending operation matching the fragment's tag blocks observation, as does a
                // null owner.
                val isPending = navigator.pendingOps.any { it.first == fragment.tag }
                if (owner != null && !isPending) {
                    val viewLifecycleOwner = fragment.viewLifecycleOwner()
                    viewLifecycleOwner.initialize()
                    val registry = viewLifecycleOwner.registry
                    // The observer is added only once the view lifecycle has reached CREATED or
                    // later.
                    if (registry.currentState >= Lifecycle.State.CREATED) {
                        registry.addObserver(
                            navigator.fragmentObserver.invoke(thirdCapture as BackStackEntry) as LifecycleObserver
                        )
                    }
                }
                Unit
            }
            17 -> {
                (firstCapture as OutlineBuilder).build(o1 as ShapeSlot, secondCapture as PathSpec, thirdCapture as PathSpec)
            }
            18 -> { // Places the child at the node's offset
                val child = secondCapture as MeasuredChild
                val scope = o1 as Placement
                val measure = thirdCapture as MeasureContext
                val node = firstCapture as OffsetNode
                // rtlAware chooses placeRelative; otherwise the raw x and y are used.
                if (node.rtlAware) {
                    Placement.placeRelative(scope, child, measure.toPx(node.x), measure.toPx(node.y))
                } else {
                    Placement.place(scope, child, measure.toPx(node.x), measure.toPx(node.y))
                }
                Unit
            }
            19 -> { // Places the child at the offset computed by the node
                val child = thirdCapture as MeasuredChild
                val scope = o1 as Placement
                val node = firstCapture as OffsetLambdaNode
                val offset = (node.offset.invoke(secondCapture as MeasureContext) as app.units.PackedOffset).packed
                if (node.rtlAware) {
                    // The packed offset holds x in the high 32 bits and y in the low 32 bits. The
                    // low half is cast back to Int, so its sign survives: for x = 3, y = -2 the
                    // low bits 0xFFFFFFFE become -2.
                    Placement.placeRelativeWithLayer(scope, child, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt())
                } else {
                    Placement.placeWithLayer(scope, child, (offset shr 32).toInt(), (offset and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            20 -> { // Places the child at the node's position
                val child = secondCapture as MeasuredChild
                val scope = o1 as Placement
                val measure = thirdCapture as MeasureContext
                val node = firstCapture as PositionNode
                if (node.rtlAware) {
                    Placement.placeRelative(scope, child, measure.toPx(node.x), measure.toPx(node.y))
                } else {
                    Placement.place(scope, child, measure.toPx(node.x), measure.toPx(node.y))
                }
                Unit
            }
            21 -> { // Places the child inside the padding
                val scope = o1 as Placement
                val child = firstCapture as MeasuredChild
                val measure = secondCapture as MeasureContext
                val node = thirdCapture as PaddingNode
                Placement.place(
                    scope,
                    child,
                    measure.toPx(node.padding.left(measure.layoutDirection)),
                    measure.toPx(node.padding.top())
                )
                Unit
            }
            else -> { // Places every layer, the selected one last so it lands on top
                val scope = o1 as Placement
                val layers = firstCapture as ArrayList<*>
                val selected = secondCapture as ItemLayer?
                val size = layers.size
                for (i in 0 until size) {
                    val layer = layers[i] as ItemLayer
                    // Layers are compared by identity, so the selected layer is placed exactly
                    // once, after all the others.
                    if (layer !== selected) {
                        layer.place(scope)
                    }
                }
                if (selected != null) {
                    selected.place(scope)
                }
                (thirdCapture as MutableValue).value
                Unit
            }
