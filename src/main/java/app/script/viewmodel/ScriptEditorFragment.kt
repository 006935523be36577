package app.script.viewmodel

import app.camera.DestinationChangedListener
import app.image.ui.ScriptActionHandler

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.brilenix.zalvalix.MainActivity
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication

import app.zalvalix.storage.Script

import databinding.ScriptEditorBinding

import app.scripts.events.RefreshEvent

import app.review.InsetsSnapshot

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

import kotlin.math.roundToInt

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import app.logging.AppLogger

import navigation.CameraDestination

import app.zalvalix.scripts.ScriptsViewModel

import theme.Elevation
import theme.Palette
import theme.Sizes
import theme.Spacing

/**
 * Abstract base class for script editor fragments.
 *
 * Manages script loading, saving, and automatic persistence of unsaved changes.
 * Supports editing both existing scripts and creating new scripts.
 *
 * @property binding View binding for the editor layout
 * @property currentScript The script being edited (null for new scripts)
 * @property saveJob Job that runs while the editor is resumed
 */
abstract class ScriptEditorFragment : Fragment() {

    private val viewModel: ScriptSaveViewModel by viewModels {
        ViewModelFactory((requireActivity().application as ZalvalixApplication).repository, 0)
    }
    private val sharedViewModel: ScriptsViewModel by activityViewModels {
        ViewModelFactory((requireActivity().application as ZalvalixApplication).repository, 1)
    }

    var binding: ScriptEditorBinding? = null

    var currentScript: Script? = null

    var saveJob: Job? = null
    var saveRequested = false

    private val topInsetState = mutableStateOf<Int?>(null)

    /**
     * Locale.US keeps the month name and the literal "at" in English on every device.
     */
    private val dateFormat = SimpleDateFormat("d MMMM yyyy 'at' HH:mm", Locale.US)

    /**
     * True when this editor returns a result to its parent instead of only popping its own back
     * stack entry. In that case the activity-level callback and the window insets are managed
     * by the embedding parent, so this fragment leaves them alone.
     */
    val useParentInsets: Boolean = screen == CameraDestination.EMBEDDED_EDITOR

    /**
     * The navigation destination of this editor screen
     */
    abstract val screen: CameraDestination

    /**
     * Closes the editor. When embedded in a parent that expects a result, hands the affected
     * script back via the FragmentResult API before popping this screen off the back stack.
     */
    fun closeWithResult() {
        if (!useParentInsets) {
            findNavController().navigateUp()
        } else {
            setFragmentResult(
                "edit_script_result",
                bundleOf("edited_script_uuid" to currentScript?.uuid?.toString())
            )
            findNavController().navigateUp()
        }
    }

    /**
     * Handles leaving the editor. Saves the latest edits before closing; an empty form deletes
     * the script instead.
     */
    fun onSaveClicked() {
        // A save or delete already under way is not started a second time.
        if (saveRequested) return
        // Set before the other early returns, so onPause never starts a second save after the user
        // asked to leave.
        saveRequested = true

        if (!isAdded) {
            AppLogger.warn()
            return
        }

        // An empty form is deleted rather than stored as a blank script. For a script never saved,
        // this only closes the editor.
        if (isFormEmpty()) {
            deleteScript()
            return
        }

        // A script never saved always counts as changed, so it always triggers the refresh. An
        // embedded editor leaves refreshing to its parent.
        if (hasUnsavedChanges() && !useParentInsets) {
            sharedViewModel.handleEvent(RefreshEvent)
        }

        // Closing is handed to the save callback instead of being called here, so navigation waits
        // until the save action reports back.
        saveScript(this, onSaved = { _, _ -> closeWithResult() })
    }

    companion object {
        private const val AUTO_SAVE_INTERVAL_MS = 5_000L

        /**
         * Saves the current script state. Creates a new script if none exists, otherwise updates
         * the existing one when it has unsaved changes.
         *
         * @param allowUpdate Passed on to the result handler.
         * @param onSaved Optional callback passed on to the result handler.
         */
        fun saveScript(
            fragment: ScriptEditorFragment,
            allowUpdate: Boolean = false,
            onSaved: ((Script, ActionResult) -> Unit)? = null,
        ) {
            // Everything the save needs is read from the views now. The coroutine may run after
            // onDestroyView has nulled binding.
            val saveViewModel = fragment.viewModel
            val existingScript = fragment.currentScript
            val title = fragment.binding!!.editorTitle.text.toString()
            val description = fragment.binding!!.editorDescription.text.toString()
            val hasUnsavedChanges = fragment.hasUnsavedChanges()
            val handler = ScriptActionHandler(fragment, allowUpdate, onSaved)
            // viewModelScope outlives the view, so a save started from onPause or back still
            // completes while the editor is torn down.
            saveViewModel.viewModelScope.launch {
                SaveScriptAction(
                    existingScript = existingScript,
                    viewModel = saveViewModel,
                    title = title,
                    description = description,
                    onSaved = handler,
                    hasUnsavedChanges = hasUnsavedChanges
                ).execute()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppLogger.debug()
        // Fields stay disabled and invisible until showScript runs, so nothing typed can be
        // overwritten by the loaded text.
        setFieldsEnabled(false)

        findNavController().addOnDestinationChangedListener(backStackListener)
        findNavController().addOnDestinationChangedListener(destinationListener)

        // UUID.fromString throws IllegalArgumentException on a malformed id. No argument means a
        // new script.
        val scriptId = arguments?.getString("script_id")?.let { UUID.fromString(it) }
        if (scriptId != null) {
            viewModel.viewModelScope.launch {
                LoadScriptAction(
                    viewModel = viewModel,
                    scriptId = scriptId,
                    onLoaded = {
                        // A load that finishes after the view is gone is dropped; a new view loads again.
                        if (binding != null) {
                            // currentScript is set before showScript runs, so a save updates this script.
                            currentScript = it
                            showScript(it)
                        }
                    }
                ).execute()
            }
        } else {
            AppLogger.debug()
            showScript(null)
        }

        val hasFocus = mutableStateOf(false)
        val focusListener = View.OnFocusChangeListener { _, _ ->
            hasFocus.value = binding?.editorTitle?.hasFocus() == true ||
                    binding?.editorDescription?.hasFocus() == true
        }
        binding!!.editorTitle.onFocusChangeListener = focusListener
        binding!!.editorDescription.onFocusChangeListener = focusListener

        binding!!.mainTopbar.setContent {
            // Closing goes through the back dispatcher so it takes the same save path as a system
            // back press.
            EditorTopBar(
                onClose = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                topInsetState = topInsetState,
                hasFocus = hasFocus,
                onSaved = { onSaveClicked() })
        }

        binding!!.mainBottom.setContent {
            BottomEditorBar(
                hasFocus = hasFocus,
                onDeleteRequested = { deleteScript() },
                onSaveRequested = { onSaveClicked() }
            )
        }

        // Back is tied to the view lifecycle, so the callback is removed with the view. While it
        // is registered, back saves first instead of popping directly.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onSaveClicked()
                }
            }
        )
    }

    /**
     * Updates the layout to properly apply window insets for the top bar and bottom section,
     * as long as this editor is the current destination.
     */
    fun applyInsets(insets: InsetsSnapshot) {
        val screen = screen
        val destination = findNavController().currentDestination
        // Insets are applied only while this editor is the current destination, so a screen
        // covering it doesn't resize its hidden layout.
        if (destination != null && screen.destinationId == destination.id) {
            val topBarHeightPx = resources.getDimension(R.dimen.topbar_height).roundToInt()

            val insetTop = insets.top
            val insetBottom = insets.imeBottom

            val paddingM = resources.getDimension(R.dimen.spacing_m).roundToInt()
            val paddingS = resources.getDimension(R.dimen.spacing_s).roundToInt()

            topInsetState.value = insetTop

            // The top bar grows by the status-bar inset, e.g. 63 px inset + 147 px bar = 210 px.
            binding!!.mainTopbar.layoutParams.height = insetTop + topBarHeightPx

            binding!!.bottomSpacer.layoutParams.height = insets.navigationBottom

            binding!!.mainTop.let {
                // With the keyboard open the top section uses the smaller bottom padding.
                val paddingBottom = if (insetBottom > 0) paddingS else paddingM
                it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, paddingBottom)
            }

            (binding!!.scrollContent.layoutParams as ViewGroup.MarginLayoutParams).let {
                // bottomSpacer already reserves the navigation bar, so only the rest of the
                // keyboard height becomes margin. For example, imeBottom 900 with navigationBottom
                // 48 gives 852. With the keyboard closed the margin is 0.
                val extraBottom = if (insetBottom > 0) insetBottom - insets.navigationBottom else 0
                it.setMargins(it.leftMargin, it.topMargin, it.rightMargin, extraBottom)
                binding!!.scrollContent.requestLayout()
            }
        }
    }

    /**
     * Checks if there are unsaved changes compared to the current script.
     *
     * @return True if fields have been modified from original values
     */
    fun hasUnsavedChanges(): Boolean {
        // With no loaded script this is always true, so a new script always counts as modified.
        return currentScript?.let {
            binding!!.editorTitle.text?.toString() != it.title ||
                    binding!!.editorDescription.text?.toString() != it.description
        } ?: true
    }

    /**
     * Deletes the current script, if any, and closes the editor.
     */
    fun deleteScript() {
        if (!isAdded) {
            AppLogger.warn()
            return
        }

        val script = currentScript
        if (script != null) {
            // Stops onPause from saving the script again while it is being deleted.
            saveRequested = true

            viewModel.viewModelScope.launch {
                // The editor closes only after the delete has finished. When embedded, the result
                // carries the uuid of the deleted script.
                DeleteScriptAction(viewModel, script.uuid) { closeWithResult() }
                    .execute()
            }
        } else {
            // Nothing was ever stored, so there is nothing to delete.
            closeWithResult()
        }
    }

    /**
     * Populates the editor fields with script data.
     *
     * @param script Script to populate fields with (null for new script)
     */
    fun showScript(script: Script?) {
        setFieldsEnabled(true)
        binding!!.editorDescription.apply {
            script?.let {
                // binding is named explicitly because this block's receiver is the description
                // field.
                binding!!.editorTitle.setText(it.title)
                setText(it.description)

                // A new script shows the current time as its last edit.
                updateScript(it)
            } ?: updateScript(null)

            // Focus and the soft keyboard are requested only for a new or blank-bodied script. A
            // detached fragment has no context and skips this.
            if (script == null || script.description.isBlank()) {
                this@ScriptEditorFragment.context?.let { ctx ->
                    requestFocus()
                    val imm =
                        ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        }
    }

    /**
     * Checks if the script editor fields are empty.
     */
    fun isFormEmpty(): Boolean = binding!!.editorTitle.text.toString().isBlank() &&
            (binding!!.editorDescription.text.toString().isBlank())

    /**
     * Cleanup when view is destroyed.
     */
    override fun onDestroyView() {
        // After this, any binding!! access throws, so code running later must not touch the views.
        super.onDestroyView()

        val navController = findNavController()
        navController.removeOnDestinationChangedListener(backStackListener)
        navController.removeOnDestinationChangedListener(destinationListener)

        binding = null
    }

    /**
     * Resets the save state and starts the job that runs while the editor is resumed.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.debug()

        // A new visible session starts with no pending explicit save, so the next pause may save
        // again.
        saveRequested = false

        // Any earlier timer is cancelled first, so only one auto-save loop runs.
        saveJob?.cancel()
        saveJob = lifecycleScope.launch {
            // Periodically persists edits to an existing script while the editor is visible.
            while (isActive) {
                delay(AUTO_SAVE_INTERVAL_MS)
                // Every AUTO_SAVE_INTERVAL_MS (5 s), only an existing script is written. The timer
                // never creates a new script or writes an empty form.
                if (currentScript != null && !isFormEmpty() && hasUnsavedChanges()) {
                    saveScript(this@ScriptEditorFragment)
                }
            }
        }
    }

    /**
     * The activity hook is set in onStart and cleared in onStop, so the activity never calls into
     * a stopped editor.
     */
    override fun onStart() {
        super.onStart()
        // When embedded in a parent, the parent owns the activity-level callback,
        // so we leave it untouched.
        if (!useParentInsets) {
            (requireActivity() as MainActivity).cameraMenuOverride = { onSaveClicked() }
        }
    }

    override fun onStop() {
        super.onStop()
        if (!useParentInsets) {
            (requireActivity() as MainActivity).cameraMenuOverride = null
        }
    }

    /**
     * Handle pause events and pending saves.
     */
    override fun onPause() {
        super.onPause()
        AppLogger.debug()

        // The timer stops before the pause save, so it can't start an overlapping save.
        saveJob?.let {
            it.cancel()
            saveJob = null
        }

        if (!isAdded) {
            AppLogger.warn()
            return
        }

        val formEmpty = isFormEmpty()
        // An explicit save or delete is already handling persistence. An empty form is never
        // written on pause.
        if (saveRequested || formEmpty) {
            AppLogger.debug()
            return
        }

        AppLogger.debug()
        // For a script never saved, this creates one. Otherwise unchanged content is left as
        // stored.
        saveScript(this)
    }

    /**
     * Sets the enabled state for all input fields.
     */
    fun setFieldsEnabled(enabled: Boolean) {
        listOf(binding!!.editorTitle, binding!!.editorDescription).forEach { field ->
            field.isEnabled = enabled
            // Alpha 0 hides the fields completely while disabled.
            field.alpha = if (enabled) 1f else 0f
        }
    }

    /**
     * Creates and inflates the view hierarchy.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.debug()

        val view = inflater.inflate(R.layout.fragment_editor, container, false)

        // Binds the layout's views; the first missing one is reported below.
        var missingId = R.id.main_bottom
        // missingId is set before each lookup. A null result leaves the block with that id still
        // set, and the throw below reports it.
        run bind@{
            val mainBottom =
                ViewBindings.findChildViewById<ComposeView>(view, missingId) ?: return@bind
            missingId = R.id.bottom_spacer
            val bottomSpacer =
                ViewBindings.findChildViewById<ImageView>(view, missingId) ?: return@bind
            missingId = R.id.editor_description
            val editorDescription =
                ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@bind
            missingId = R.id.scroll_content
            val scrollContent =
                ViewBindings.findChildViewById<ScrollView>(view, missingId) ?: return@bind
            missingId = R.id.editor_last_edit
            val editorLastEdit =
                ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind
            missingId = R.id.editor_title
            val editorTitle =
                ViewBindings.findChildViewById<EditText>(view, missingId) ?: return@bind
            missingId = R.id.main_top
            val mainTop =
                ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind
            missingId = R.id.main_topbar
            val mainTopbar =
                ViewBindings.findChildViewById<ComposeView>(view, missingId) ?: return@bind

            // The root is cast to ConstraintLayout. Any other root type throws ClassCastException.
            binding = ScriptEditorBinding(
                view as ConstraintLayout,
                mainBottom,
                bottomSpacer,
                editorDescription,
                scrollContent,
                editorLastEdit,
                editorTitle,
                mainTop,
                mainTopbar,
            )

            // An embedded editor takes its insets from the camera's sheet that hosts it and installs
            // no listener of its own.
            if (!useParentInsets) {
                // The enter transition waits for the first layout pass so the screen doesn't
                // animate in unmeasured.
                postponeEnterTransition()
                ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { _, windowInsets ->
                    val bars =
                        windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
                    val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())

                    applyInsets(InsetsSnapshot(bars.top, bars.bottom, ime.bottom))

                    // The insets are returned unconsumed so child views still receive them.
                    windowInsets
                }
            }

            // Fires on every layout of the scroll content, not only the first.
            binding!!.scrollContent.viewTreeObserver.addOnGlobalLayoutListener {
                startPostponedEnterTransition()
            }

            return binding!!.root
        }

        // Turns the numeric id into its resource name for the error message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Applies this editor's insets (the hosting sheet's when embedded) as it becomes the destination. */
    private val destinationListener = DestinationChangedListener(1, this)

    private val backStackListener =
        NavController.OnDestinationChangedListener { _, _, _ ->
            AppLogger.debug()
        }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun BottomEditorBar(
        modifier: Modifier = Modifier,
        hasFocus: MutableState<Boolean>,
        onDeleteRequested: () -> Unit = {},
        onSaveRequested: () -> Unit = {}
    ) {
        val composeView = LocalView.current
        Surface(
            modifier = modifier,
            color = Palette.BlackDark
        ) {
            Column {
                // While focused, the bar offers delete and hide-keyboard. Otherwise it shows only
                // the round save button.
                if (hasFocus.value) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Spacing.S, vertical = Spacing.M),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.delete),
                            contentDescription = "Save",
                            tint = Palette.GrayP700,
                            modifier = Modifier
                                .size(Spacing.XL)
                                .clickable { onDeleteRequested.invoke() }
                        )

                        Spacer(modifier = Modifier.weight(1f))

                        Icon(
                            painter = painterResource(id = R.drawable.keyboard_hide_24dp),
                            contentDescription = "Keyboard Hide",
                            tint = Palette.GrayP700,
                            modifier = Modifier
                                .size(Spacing.XL)
                                .clickable {
                                    // The hosting view supplies both the context and the window
                                    // token that hideSoftInputFromWindow needs.
                                    val imm = composeView.context.getSystemService(
                                        Context.INPUT_METHOD_SERVICE
                                    ) as InputMethodManager
                                    imm.hideSoftInputFromWindow(composeView.windowToken, 0)
                                }
                        )
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Spacing.L, vertical = Spacing.M),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        IconButton(
                            modifier = Modifier
                                .size(56.dp)
                                .background(
                                    color = Palette.BlueAccent,
                                    shape = CircleShape
                                ),
                            onClick = { onSaveRequested() },
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.save),
                                contentDescription = "Save",
                                tint = Palette.GrayP50,
                                modifier = Modifier.size(Spacing.L)
                            )
                        }
                    }
                }
            }
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun EditorTopBar(
        modifier: Modifier = Modifier,
        onClose: () -> Unit,
        hasFocus: MutableState<Boolean>,
        topInsetState: MutableState<Int?>,
        onSaved: () -> Unit = {}
    ) {
        Surface(
            modifier = modifier,
            color = Palette.BlackDark
        ) {
            Column(
                modifier = Modifier.shadow(
                    elevation = Elevation.S,
                    spotColor = Palette.GrayP900,
                    ambientColor = Palette.GrayP900
                )
            ) {
                topInsetState.value?.let { px ->
                    Spacer(modifier = Modifier.height(with(LocalDensity.current) { px.toDp() }))
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Sizes.TOPBAR),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    IconButton(
                        modifier = Modifier.padding(start = Spacing.S),
                        onClick = onClose
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.arrow_back_24),
                            contentDescription = "Arrow Back",
                            tint = Palette.GrayP300,
                            modifier = Modifier.size(Sizes.ICON2)
                        )
                    }
                }
            }
        }
    }

    fun updateScript(script: Script?) {
        // modifiedAt is treated as epoch milliseconds. Without it the current time is shown.
        binding!!.editorLastEdit.text = dateFormat.format(script?.modifiedAt?.let { Date(it) } ?: Date())
    }
}
