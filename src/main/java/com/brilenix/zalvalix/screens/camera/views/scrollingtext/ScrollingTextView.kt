/*
 * Overlay view that shows a script's text in a scroll view, with a resize handle and a settings
 * panel. init inflates the layout and binds the child views, throwing if any is absent;
 * onFinishInflate then attaches the layout, touch and click listeners. setState is the main entry
 * point. It derives flags such as canResize and visible from the screen state, applies opacity,
 * font, alignment and visibility, switches between the empty prompt and the script, and stores the
 * result in settings, which the companion's touch handlers read. setMyOrientation rotates the
 * buttons and containers, then recomputes scroll padding from computeScrollSize.
 */
package com.brilenix.zalvalix.screens.camera.views.scrollingtext

import com.brilenix.zalvalix.R
import display.ItemConfig
import databinding.ScrollingTextBinding
import app.camera.CameraGestureListener
import app.camera2.TextAlignment as ScriptTextAlignment
import app.camera.model.CropFixed
import app.camera.model.IdleInteraction
import app.camera.model.LoadedState
import app.camera.model.ScriptActions
import app.camera.model.ScriptPicker
import app.camera.model.SettingTab
import app.camera.model.VideoSettings
import app.scrolling.ClickListener
import app.scrolling.LayoutListener
import app.scrolling.Paddings
import app.scrolling.ScriptWithText
import app.scrolling.ScrollingTextScreenState
import app.scrolling.ScrollingTextViewState
import app.scrolling.TouchListener
import app.scrolling.NoScript
import kotlinx.coroutines.Job
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBindings
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.roundToInt

class ScrollingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * These pixel sizes are resolved once at construction from resources and display density, and
     * they feed computeScrollSize and updateScrollPadding.
     */
    private val headerHeightPx = resources.getDimension(R.dimen.scrolling_text_header_height)
    private val bottomMarginPx =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics)
    val textSidePadding =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
            .roundToInt()
    /**
     * Subtracted in scrollToDefault, so the default scroll position stops 100dp short of the full
     * scroll size.
     */
    val textPortraitTopScrollingHeadroom =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics)
            .roundToInt()

    companion object {
        const val ZERO = 0

        // ACTION_DOWN stores in signal the gap between the finger's raw Y and the view's bottom;
        // ACTION_MOVE publishes rawY minus the view's top minus that gap. Example: top 100, bottom
        // 800, down at rawY 810 stores 10; staying put would publish 700, and moving to rawY 910
        // publishes 800.
        fun onDragTouch(view: ScrollingTextView, signal: Ref.ObjectRef<Float?>, event: MotionEvent): Boolean {
            // performClick runs before the canResize check, so it fires even when the drag is
            // refused.
            view.performClick()
            // Only an explicit false refuses, returning false so the event is not consumed; while
            // settings is still null the drag is handled.
            if (view.settings?.canResize == false) {
                return false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val thumbCenter = view.binding.root.bottom
                    signal.element = event.rawY - thumbCenter
                }
                MotionEvent.ACTION_MOVE -> {
                    // A null gap, meaning no ACTION_DOWN was recorded, counts as 0.
                    val calculatedBottom = event.rawY - view.binding.root.top - (signal.element ?: 0f)
                    view.scrollPosition.value = calculatedBottom
                }
            }
            return true
        }

        // The detector sees the event only when script actions may open, and the scroll view
        // scrolls only when manual scrolling is allowed. Otherwise the event is still reported as
        // consumed. With settings null, neither happens and true is returned.
        fun onScrollTouch(view: ScrollingTextView, gestures: Ref.ObjectRef<GestureDetector>, event: MotionEvent): Boolean {
            if (view.settings?.canOpenScriptActions == true) {
                gestures.element.onTouchEvent(event)
            }
            return if (view.settings?.canManuallyScroll == true) {
                view.binding.scrollView.onTouchEvent(event)
            } else {
                true
            }
        }

        // Sizes the scroll view, empty-script text and clickable overlay to the text background,
        // swapping width and height in landscape. Example: a 300 by 500 background in landscape
        // gives the children 500 wide by 300 tall. Each child is asked to re-layout only when its
        // size actually differs.
        fun updateLayoutSizes(view: ScrollingTextView) {
            val (width, height) = when (view.orientation.isLandscape()) {
                true -> Pair(view.binding.textBackground.height, view.binding.textBackground.width)
                else -> Pair(view.binding.textBackground.width, view.binding.textBackground.height)
            }
            if (view.binding.scrollView.layoutParams.width != width || view.binding.scrollView.layoutParams.height != height) {
                view.binding.scrollView.layoutParams.width = width
                view.binding.scrollView.layoutParams.height = height
                view.binding.scrollView.requestLayout()
            }
            if (view.binding.emptyScriptText.layoutParams.width != width || view.binding.emptyScriptText.layoutParams.height != height) {
                view.binding.emptyScriptText.layoutParams.width = width
                view.binding.emptyScriptText.layoutParams.height = height
                view.binding.emptyScriptText.requestLayout()
            }
            if (view.binding.clickableOverlay.layoutParams.width != width || view.binding.clickableOverlay.layoutParams.height != height) {
                view.binding.clickableOverlay.layoutParams.width = width
                view.binding.clickableOverlay.layoutParams.height = height
                view.binding.clickableOverlay.requestLayout()
            }
        }

        // Gives code outside this class access to the private binding.
        fun getBindingFor(view: ScrollingTextView) = view.binding
    }

    /**
     * Built once in init from the inflated children; every other member reaches child views
     * through it.
     */
    private val binding: ScrollingTextBinding

    init {
        // Inflates with this view as the parent, so the lookups below search its new children.
        LayoutInflater.from(context).inflate(R.layout.scrolling_text, this)
        // Each lookup falls through to missingView, so a layout lacking any required view fails
        // here at construction instead of later.
        val backgroundSettingsButton =
            ViewBindings.findChildViewById<LinearLayout>(this, R.id.scrolling_text_background_button) ?: missingView(R.id.scrolling_text_background_button)
        val caption =
            ViewBindings.findChildViewById<TextView>(this, R.id.scrolling_text_caption) ?: missingView(R.id.scrolling_text_caption)
        val clickableOverlay =
            ViewBindings.findChildViewById<RotatableClickableOverlayFrameLayout>(this, R.id.scrolling_text_overlay)
                ?: missingView(R.id.scrolling_text_overlay)
        val fontSizeSettingsButton =
            ViewBindings.findChildViewById<LinearLayout>(this, R.id.scrolling_text_font_size_button) ?: missingView(R.id.scrolling_text_font_size_button)
        val scrollContainer =
            ViewBindings.findChildViewById<RotatableScrollViewConstraintLayout>(this, R.id.scrolling_text_container)
                ?: missingView(R.id.scrolling_text_container)
        val textBackground =
            ViewBindings.findChildViewById<FrameLayout>(this, R.id.scrolling_text_background) ?: missingView(R.id.scrolling_text_background)
        val resizeHandle =
            ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.scrolling_text_resize_handle) ?: missingView(R.id.scrolling_text_resize_handle)
        val scrollView =
            ViewBindings.findChildViewById<MyScrollView>(this, R.id.scrolling_text_scroll_view) ?: missingView(R.id.scrolling_text_scroll_view)
        val emptyScriptText =
            ViewBindings.findChildViewById<TextView>(this, R.id.scrolling_text_empty) ?: missingView(R.id.scrolling_text_empty)
        val speedSettingsButton =
            ViewBindings.findChildViewById<LinearLayout>(this, R.id.scrolling_text_speed_button) ?: missingView(R.id.scrolling_text_speed_button)
        val scriptText =
            ViewBindings.findChildViewById<TextView>(this, R.id.scrolling_text_script) ?: missingView(R.id.scrolling_text_script)
        val settingsPanel =
            ViewBindings.findChildViewById<LinearLayout>(this, R.id.scrolling_text_settings_panel) ?: missingView(R.id.scrolling_text_settings_panel)
        // Required by the layout but not kept in the binding
        ViewBindings.findChildViewById<FrameLayout>(this, R.id.scrolling_text_scroll_content) ?: missingView(R.id.scrolling_text_scroll_content)
        // The root passed first is this view itself, which setVisible later enables and fades.
        binding = ScrollingTextBinding(
            this,
            backgroundSettingsButton,
            caption,
            clickableOverlay,
            fontSizeSettingsButton,
            scrollContainer,
            textBackground,
            resizeHandle,
            scrollView,
            emptyScriptText,
            speedSettingsButton,
            scriptText,
            settingsPanel
        )
        // Turned off so children, including the containers that translate themselves in landscape,
        // are not cut off at this view's edges.
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Written by onDragTouch during resize drags and exposed read-only through
     * bottomScrollingTextPosition.
     */
    private val scrollPosition = MutableLiveData<Float>()
    val bottomScrollingTextPosition: LiveData<Float> = scrollPosition

    /**
     * Read by computeScrollSize, updateScrollPadding and updateLayoutSizes; change it through
     * setMyOrientation so the children and padding follow.
     */
    var orientation = ItemConfig.DEFAULT

    val currentScrollYPx: Int get() = binding.scrollView.scrollY

    /**
     * Set to true by setState when the shown script text differs from the previous text; nothing
     * in this class sets it back to false.
     */
    var scriptChanged = false
    var overlayGestures: Job? = null
    var scrollGestures: Job? = null
    /**
     * Last state applied by setState, null until the first call. setCanResize and setVisible
     * compare against it before it is replaced, and the companion's touch handlers read it.
     */
    var settings: ScrollingTextViewState? = null
    /**
     * When enabled, extraOffsetPx is subtracted from the portrait scroll size and used as the top
     * inset for DEFAULT, or added to the side inset in the landscape variants.
     */
    var extraOffsetEnabled = false
    var extraOffsetPx = ZERO

    var emptyScriptClickListener: (() -> Unit)? = null
    /**
     * Invoked by the overlay's gesture detector callback, which skips it while it is null.
     */
    var nonEmptyScriptClickListener: (() -> Unit)? = null
    var fontSizeSettingsClickListener: (() -> Unit)? = null
    var speedSettingsClickListener: (() -> Unit)? = null
    var backgroundSettingsClickListener: (() -> Unit)? = null

    /**
     * The when has no else, so any new alignment value needs its own branch here.
     */
    private fun setAlignment(newAlignment: ScriptTextAlignment) {
        binding.scriptText.gravity = when (newAlignment) {
            ScriptTextAlignment.LEFT -> Gravity.LEFT
            ScriptTextAlignment.CENTER -> Gravity.CENTER
            ScriptTextAlignment.RIGHT -> Gravity.RIGHT
        }
    }

    /**
     * Turns a 0..1 opacity into a black tint. The background gets exactly that alpha, but the
     * panel's alpha never falls below 25.5, which rounds to 26. Example: 0.5 gives 128 for both;
     * 0.05 gives 13 for the background and 26 for the panel.
     */
    private fun setBackgroundAlpha(newAlpha: Float) {
        binding.textBackground.backgroundTintList =
            ColorStateList.valueOf(
                Color.argb(
                    (newAlpha * 255).roundToInt(),
                    0,
                    0,
                    0
                )
            )
        binding.settingsPanel.backgroundTintList =
            ColorStateList.valueOf(
                Color.argb(
                    max((newAlpha * 255), 25.5f).roundToInt(),
                    0,
                    0,
                    0
                )
            )
    }

    /**
     * A disabled view does not run its click listener, so this gates the empty-script click
     * attached in onFinishInflate.
     */
    private fun setCanOpenScriptActions(newCanOpen: Boolean) {
        binding.emptyScriptText.isEnabled = newCanOpen
        binding.emptyScriptText.isEnabled = newCanOpen
    }

    /**
     * Must run before settings is replaced, because it skips the fade when canResize is unchanged.
     * On the first call settings is null, the comparison fails, and the handle is faded to match.
     */
    private fun setCanResize(newCanResize: Boolean) {
        if (newCanResize == settings?.canResize) return
        binding.resizeHandle.animate().alpha(
            when {
                newCanResize -> 1f
                else -> 0f
            }
        )
    }

    /**
     * Sizes are compared in whole pixels, so a change that rounds to the same pixel size does
     * nothing. Otherwise the view first scrolls to the default position, computed with the old
     * line height, and only then applies the new size in sp.
     */
    private fun setFontSize(newSizeSp: Int) {
        val oldSizePx = binding.scriptText.textSize
        val newSizePx =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                newSizeSp.toFloat(),
                resources.displayMetrics
            )
        if (newSizePx.roundToInt() == oldSizePx.roundToInt()) return
        scrollToDefault()
        binding.scriptText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSizeSp.toFloat())
    }

    /**
     * All three panel buttons share one enabled flag. The panel is hidden by alpha only, so it
     * keeps its layout space, and its enabled and visible flags are set independently.
     */
    private fun setTextSettingsState(newState: ScrollingTextViewState) {
        binding.fontSizeSettingsButton.isEnabled = newState.settingsPanelEnabled
        binding.backgroundSettingsButton.isEnabled = newState.settingsPanelEnabled
        binding.speedSettingsButton.isEnabled = newState.settingsPanelEnabled
        binding.settingsPanel.animate().alpha(
            when {
                newState.settingsPanelVisible -> 1f
                else -> 0f
            }
        )
    }

    /**
     * The enabled flag is written on every call, but the fade runs only when the value differs
     * from the previous settings, so this must also run before settings is replaced.
     */
    private fun setVisible(newVisible: Boolean) {
        binding.root.isEnabled = newVisible
        if (newVisible == settings?.visible) return
        binding.root.animate().alpha(
            when {
                newVisible -> 1f
                else -> 0f
            }
        )
    }

    /**
     * Returning Nothing lets it sit on the right of ?: and keeps each lookup's type non-null.
     */
    private fun missingView(@IdRes id: Int): Nothing {
        throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
    }

    /**
     * The framework calls this only after inflating the view from XML, so a ScrollingTextView
     * built in code gets none of these listeners.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.textBackground.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                0
            )
        )
        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                1
            )
        )
        // This holder's type matches onDragTouch's signal parameter; it is created once here, so
        // it outlives each single touch event.
        val touchCallback = Ref.ObjectRef<Float?>()
        binding.resizeHandle.setOnTouchListener(
            TouchListener(
                this,
                touchCallback,
                0
            )
        )
        binding.emptyScriptText.setOnClickListener(
            ClickListener(
                this,
                0
            )
        )
        binding.fontSizeSettingsButton.setOnClickListener(
            ClickListener(
                this,
                1
            )
        )
        binding.backgroundSettingsButton.setOnClickListener(
            ClickListener(
                this,
                2
            )
        )
        binding.speedSettingsButton.setOnClickListener(
            ClickListener(
                this,
                3
            )
        )

        // Gesture detection on the script overlay
        val gestureListener = CameraGestureListener(
            { _: MotionEvent -> nonEmptyScriptClickListener?.invoke(); true },
            1
        )

        // The detector is built once and held in a holder that matches onScrollTouch's gestures
        // parameter; its callback invokes nonEmptyScriptClickListener and reports the event as
        // handled.
        binding.clickableOverlay.setOnTouchListener(
            TouchListener(
                this,
                Ref.ObjectRef<GestureDetector>().apply { element = GestureDetector(context, gestureListener, null) },
                1
            )
        )

        // Clips each view's drawing to its outline, which by default comes from its background.
        binding.emptyScriptText.clipToOutline = true
        binding.clickableOverlay.clipToOutline = true
        binding.textBackground.clipToOutline = true

        binding.scrollView.viewTreeObserver.addOnGlobalLayoutListener(
            LayoutListener(
                this,
                2
            )
        )
    }

    /**
     * Returns the scroll size and the extra offset in use. In landscape the size is the root width
     * minus 1.5 lines. Otherwise it is the root height minus the header, the settings panel, the
     * bottom margin, the extra offset and 1.5 lines. Example: 1000 - 60 - 80 - 40 - 0 - 30 = 790
     * with a line height of 20. Before layout the sizes are 0, and the result can be negative.
     */
    fun computeScrollSize(): Pair<Int, Int> {
        val extraPx = if (extraOffsetEnabled) extraOffsetPx else ZERO
        return if (orientation.isLandscape()) {
            Pair(
                (binding.root.width - binding.scriptText.lineHeight * 1.5).roundToInt(),
                extraPx
            )
        } else {
            Pair(
                (binding.root.height - headerHeightPx - binding.settingsPanel.height -
                        bottomMarginPx - extraPx - binding.scriptText.lineHeight * 1.5).roundToInt(),
                extraPx
            )
        }
    }

    fun scrollToDefault() {
        val (scrollSizePx, _) = computeScrollSize()
        // Continuing the example with 200 px of headroom (100dp at density 2), the target is 790 -
        // 200 = 590.
        val targetScroll = scrollSizePx - textPortraitTopScrollingHeadroom
        if (binding.scrollView.scrollY != targetScroll) {
            binding.scrollView.smoothScrollTo(0, targetScroll)
        }
    }

    /**
     * A null y means the default position, not the top.
     */
    fun scrollTo(y: Int?) {
        if (y == null) {
            scrollToDefault()
        } else {
            binding.scrollView.smoothScrollTo(0, y)
        }
    }

    /**
     * Sets the scroll view's own insets by orientation, then hands the scroll size to MyScrollView
     * as both top and bottom child padding. That padding takes effect at the scroll view's next
     * measure pass and gives the text that much empty space above and below.
     */
    fun updateScrollPadding() {
        val (scrollSizePx, extra) = computeScrollSize()
        when (orientation) {
            ItemConfig.DEFAULT -> binding.scrollView.setPadding(
                textSidePadding,
                extra,
                textSidePadding,
                bottomMarginPx.roundToInt()
            )
            // The two landscape variants mirror each other: the bottom margin and the extra offset
            // plus side padding sit on opposite horizontal sides.
            ItemConfig.REVERSE_LANDSCAPE -> binding.scrollView.setPadding(
                extra + textSidePadding,
                0,
                bottomMarginPx.roundToInt(),
                0
            )
            ItemConfig.LANDSCAPE -> binding.scrollView.setPadding(
                bottomMarginPx.roundToInt(),
                0,
                extra + textSidePadding,
                0
            )
        }
        binding.scrollView.paddings = Paddings(scrollSizePx, scrollSizePx)
    }

    /**
     * Rotates the three settings buttons and sets the caption to 10sp in landscape or 12sp
     * otherwise. It then rotates both containers and recomputes padding with the new orientation
     * already stored.
     */
    fun setMyOrientation(orientation: ItemConfig) {
        this.orientation = orientation
        binding.fontSizeSettingsButton.rotation = orientation.rotationDegrees
        binding.backgroundSettingsButton.rotation = orientation.rotationDegrees
        binding.speedSettingsButton.rotation = orientation.rotationDegrees
        binding.caption.setTextSize(
            when (orientation.isLandscape()) {
                true -> 10f
                else -> 12f
            }
        )
        binding.scrollContainer.setMyOrientation(orientation)
        binding.clickableOverlay.setMyOrientation(orientation)
        updateScrollPadding()
    }

    /**
     * Each setter below only stores the callback in its matching public field.
     */
    fun setOnBackgroundSettingsClick(listener: () -> Unit) {
        backgroundSettingsClickListener = listener
    }

    fun setOnEmptyScriptClickListener(listener: () -> Unit) {
        emptyScriptClickListener = listener
    }

    fun setOnFontSizeSettingsClick(listener: () -> Unit) {
        fontSizeSettingsClickListener = listener
    }

    fun setOnNonEmptyScriptClickListener(listener: () -> Unit) {
        nonEmptyScriptClickListener = listener
    }

    fun setOnSpeedSettingsClick(listener: () -> Unit) {
        speedSettingsClickListener = listener
    }

    /**
     * Derives the view flags from the navigation, camera and script states and applies them.
     * settings is stored near the end because setCanResize and setVisible compare against the
     * previous value.
     */
    fun setState(newState: ScrollingTextScreenState) {
        val scriptState = newState.scriptState
        val cameraUiState = newState.cameraScreenState
        val cropState = newState.navigationState

        // This when has no else, so a new navigation state must be added here. Only
        // IdleInteraction counts as stopped.
        val isStopped = when (cropState) {
            is LoadedState, ScriptPicker, ScriptActions, VideoSettings -> false
            IdleInteraction -> true
        }

        // Cases below are grouped by the ordinal of the camera screen state
        val canResize = isStopped && when (cameraUiState.ordinal) {
            0, 1, 3, 4, 10, 11 -> true
            2, 6, 7, 8, 9 -> scriptState is ScriptWithText
            else -> false
        }

        // Manual scrolling holds exactly where isStopped does, in IdleInteraction.
        val canManuallyScroll = cropState == IdleInteraction

        // Text is hidden only in a loaded state whose mode is CropFixed.
        val showsText = when (cropState) {
            is LoadedState -> when (cropState.mode) {
                is CropFixed -> false
                is SettingTab -> true
            }
            IdleInteraction, ScriptPicker, ScriptActions, VideoSettings -> true
        }

        // Where text may show, ordinals outside the first group still need a script with text to
        // be visible.
        val visible = showsText && when (cameraUiState.ordinal) {
            0, 1, 3, 4, 10, 11 -> true
            else -> scriptState is ScriptWithText
        }

        // The same six ordinals that always allow resizing are the only ones that allow script
        // actions.
        val canOpenScriptActions = when (cameraUiState.ordinal) {
            0, 1, 3, 4, 10, 11 -> true
            else -> false
        }

        val newAlignment = newState.textAlignment
        val fontSizeSp = newState.fontSizeSp
        val newAlpha = newState.bgAlpha

        val newTextSettingsState =
            ScrollingTextViewState(
                canResize,
                visible,
                scriptState,
                newAlpha,
                fontSizeSp,
                newAlignment,
                canOpenScriptActions,
                canManuallyScroll,
                newState.settingsPanelVisible,
                newState.settingsPanelEnabled
            )

        // setFontSize may scroll to the default position before the new size is applied.
        setBackgroundAlpha(newAlpha)
        setFontSize(fontSizeSp)
        setAlignment(newAlignment)
        setVisible(visible)

        // script-dependent properties
        var isNewScript = false
        // NoScript shows the empty prompt and hides the text and overlay. With text, the overlay
        // returns, and isNewScript records whether the new text differs from what was shown
        // before.
        when (scriptState) {
            is NoScript -> {
                binding.emptyScriptText.visibility = View.VISIBLE
                binding.scriptText.visibility = View.GONE
                binding.clickableOverlay.visibility = View.GONE
            }
            is ScriptWithText -> {
                binding.emptyScriptText.visibility = View.GONE
                binding.clickableOverlay.visibility = View.VISIBLE
                binding.scriptText.visibility = View.VISIBLE
                val oldScriptText: CharSequence = binding.scriptText.text
                binding.scriptText.text = scriptState.text
                isNewScript = oldScriptText != scriptState.text
            }
        }

        // Both read the old settings, so they must stay above the assignment below.
        setCanResize(canResize)
        setCanOpenScriptActions(canOpenScriptActions)
        setTextSettingsState(newTextSettingsState)

        // From here on, the touch handlers read the new flags.
        settings = newTextSettingsState
        // Recomputed on every call, since a font-size change alters the line height that
        // computeScrollSize uses.
        updateScrollPadding()
        if (isNewScript) {
            scriptChanged = true
        }
    }
}
