/*
 * Shared base for a scripts list screen. onCreateView builds the view binding by hand and wires
 * window insets. onViewCreated then sets up the two-column paged list, the search box and the
 * Compose sections, and outside embedded mode it also sets up multi-select. The search listener,
 * SelectionObserver and updateSelectionState share mutable boxes for the current query, the last
 * paging data and the selection tracker, so each sees what the others last wrote. Subclasses
 * supply only the screen destination, which decides embedding and whether inset updates apply. The
 * binding exists from onCreateView until onDestroyView, and the methods that use it assume that
 * window.
 */
package app.zalvalix.scripts

import com.brilenix.zalvalix.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.paging.PagingData
import androidx.paging.map
import androidx.paging.insertSeparators
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBindings
import app.camera.DestinationChangedListener
import app.dispatch.EdgeToEdgeDialogFragment
import app.dispatch3.DispatchLambda
import app.gallery2.BackPressCallback
import app.logging.AppLogger
import app.review.InsetsSnapshot
import app.scripts.events.SelectEvent
import app.scripts.list.ItemLabelProvider
import app.scripts.list2.AddScriptItem
import app.scripts.list2.ScreenItem
import app.scripts.list2.ScriptItem
import app.scripts.list2.ScriptsAdapter
import app.scripts.state.LoadState
import app.selection.SelectionTrackerFactory
import app.zalvalix.databinding.ScriptsBinding
import app.zalvalix.storage.ScriptDbEntity
import navigation.CameraDestination
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * The lifecycle overrides are final, so subclasses cannot change the order in which the view is
 * set up.
 */
abstract class BaseScriptsFragment : Fragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on that.
     */
    var binding: ScriptsBinding? = null
    var adapter: ScriptsAdapter? = null
    /**
     * Reset to false each time onViewCreated builds a fresh adapter.
     */
    var loadPending: Boolean = false
    /**
     * Holds the previous selection mode; SelectionObserver compares it with the new one to log
     * start and stop events, then overwrites it.
     */
    var multiselectActive: Boolean = false
    /**
     * Scoped to the activity, so it outlives this view and is the same instance for other
     * fragments of the activity that ask for it this way.
     */
    val viewModel: ScriptsViewModel by activityViewModels { ScreenActionsLambda(8, this)() as ViewModelProvider.Factory }
    /**
     * Status-bar top inset in pixels as Compose state; null until applyWindowInsets first runs for
     * this screen.
     */
    val toolbarHeight: MutableState<Int?> = mutableStateOf(null)
    /**
     * Evaluated when the fragment is constructed; when true, insets come from an
     * EdgeToEdgeDialogFragment parent and no multi-select is set up.
     */
    val isEmbedded: Boolean = screen == CameraDestination.X
    /**
     * Added in onViewCreated and removed in onDestroyView, so there is one registration per view.
     */
    val destinationListener: DestinationChangedListener = DestinationChangedListener(2, this)

    /**
     * applyWindowInsets acts only while the nav controller's current destination has this screen's
     * destinationId.
     */
    abstract val screen: CameraDestination

    companion object {
        /**
         * Rebuilds the adapter's data from the last raw page data. SelectionObserver passes
         * isEmpty as true when the query is blank or null. The header's flag is true unless a
         * tracker exists and has a selection, so with no tracker, as in embedded mode, it stays
         * true.
         */
        @JvmStatic
        fun updateSelectionState(
            selectionRef: Ref.ObjectRef<SelectionTracker<String>?>,
            adapter: ScriptsAdapter,
            fragment: BaseScriptsFragment,
            pagingData: PagingData<ScriptDbEntity>,
            isEmpty: Boolean,
        ) {
            selectionRef.element?.hasSelection()
            AppLogger.debug()
            // Each loaded script becomes a script card.
            var data: PagingData<ScreenItem> = pagingData.map { ScriptItem(it) }
            // Without a search query the list starts with a header item.
            if (isEmpty) {
                val header = AddScriptItem(!(selectionRef.element?.hasSelection() == true))
                // insertSeparators sees before == null only at the start of the list, so the
                // header lands above the first script.
                data = data.insertSeparators { before, _ -> if (before == null) header else null }
            }
            // Submitting with the fragment's lifecycle ties the paging collection to it, and each
            // new submit replaces the previous data.
            adapter.submitData(fragment.lifecycle, data)
        }
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Unregister before dropping the binding, matching the add in onViewCreated.
        findNavController().removeOnDestinationChangedListener(destinationListener)
        // Lets the old view hierarchy be released; any binding!! after this point would throw.
        binding = null
    }

    final override fun onStart() {
        super.onStart()
        AppLogger.debug()
    }

    final override fun onResume() {
        super.onResume()
        AppLogger.debug()
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.debug()
        findNavController().addOnDestinationChangedListener(destinationListener)
        // getDimension gives pixels as a float, rounded where it is used below.
        val dimension = resources.getDimension(R.dimen.scripts_search_close_margin)
        val identifier =
            requireContext().resources.getIdentifier("android:id/search_close_btn", null, null)
        val imageView = binding!!.search.findViewById<View>(identifier) as ImageView
        binding!!.search.clipToOutline = true
        val layoutParams = imageView.layoutParams as LinearLayout.LayoutParams
        // The close button's right margin grows by the rounded dimension while the search view's
        // own right margin shrinks by the same amount. With 8 px, the button goes from 0 to 8 and
        // the search view from 16 to 8, so the field reaches 8 px further right and the button
        // stays where it was.
        layoutParams.setMargins(
            layoutParams.leftMargin,
            layoutParams.topMargin,
            dimension.roundToInt() + layoutParams.rightMargin,
            layoutParams.bottomMargin,
        )
        val layoutParams2 = binding!!.search.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.setMargins(
            layoutParams2.leftMargin,
            layoutParams2.topMargin,
            layoutParams2.rightMargin - dimension.roundToInt(),
            layoutParams2.bottomMargin,
        )
        // Two columns of vertically flowing cards whose heights may differ.
        binding!!.list.layoutManager =
            object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL) {}
        // Tells the RecyclerView its own size does not depend on the adapter's contents, so
        // content changes need not relayout the list itself.
        binding!!.list.setHasFixedSize(true)
        // Puts the view model into the loading state before any page arrives.
        viewModel.handleEvent(SelectEvent(LoadState.LOADING))
        val instance = ScriptsAdapter(
            ScreenActionsLambda(4, this),
            DispatchLambda(this, 7),
            ScreenActionsLambda(5, this),
        )
        this.adapter = instance
        // With a brand-new adapter no load counts as pending yet.
        this.loadPending = false
        instance.addLoadStateListener { StateLambda(0, this, instance)(it) }
        instance.addOnPagesUpdatedListener { ScreenActionsLambda(1, this)() }
        binding!!.list.adapter = instance
        // Mutable boxes shared by the search listener and SelectionObserver. The listener writes
        // the query box on every text change and the observer reads it. selectionRef stays null in
        // embedded mode.
        val selectionRef = Ref.ObjectRef<SelectionTracker<String>?>()
        val pagingDataRef = Ref.ObjectRef<PagingData<ScriptDbEntity>?>()
        val queryRef = Ref.ObjectRef<String?>()
        binding!!.search.setOnQueryTextListener(
            SearchQueryListener(queryRef, this, pagingDataRef, selectionRef, instance),
        )
        // Starts from an empty query without submitting; a blank query is the case in which the
        // header item is added.
        binding!!.search.setQuery("", false)
        binding!!.contentCompose.setContent { ScriptsContent(this) }
        binding!!.toolbarCompose.setContent { ToolbarContent(this) }
        // The selection tracker, back handling and the header and footer Compose bars exist only
        // outside embedded mode.
        if (!isEmbedded) {
            val selectAll = mutableStateOf(false)
            val selectedCount = mutableStateOf(0)
            selectionRef.element = SelectionTrackerFactory.create(
                binding!!.list,
                ItemLabelProvider(instance),
                SelectorLambda.notAddButtonFilter,
            )
            // The callback gets the same tracker box; registration runs on the view's lifecycle
            // scope, which is cancelled with the view.
            val backPressCallback = BackPressCallback(selectionRef, 1)
            viewLifecycleOwner.lifecycleScope.launch {
                BackPressCallbackJob(this@BaseScriptsFragment, backPressCallback).run()
            }
            // Starts false, matching an empty selection, so the first change into multi-select
            // triggers a resubmit.
            val lastActive = Ref.BooleanRef()
            selectionRef.element!!.addObserver(
                SelectionObserver(
                    selectionRef,
                    this,
                    lastActive,
                    pagingDataRef,
                    backPressCallback,
                    selectedCount,
                    queryRef,
                    instance,
                ),
            )
            // The adapter gets the tracker only after the observer is attached.
            instance.selection = selectionRef.element
            // Header and footer share selectAll and selectedCount, and SelectionObserver keeps
            // selectedCount current.
            binding!!.headerCompose.setContent {
                ScreenContentLambda(1, this, selectAll, selectionRef, selectedCount)()
            }
            binding!!.footerCompose.setContent {
                ScreenContentLambda(3, this, selectAll, selectionRef, selectedCount)()
            }
        }
        val model = viewModel
        // Launched in the view model's scope, so the count query is not cancelled when the view is
        // destroyed.
        model.viewModelScope.launch { ScriptCountJob(model).run() }
    }

    /**
     * Resizes the toolbar, app bar padding, bottom bar and footer margin from an inset snapshot.
     * Calls made while another destination is current do nothing.
     */
    fun applyWindowInsets(insets: InsetsSnapshot) {
        val screen = screen
        val navController = findNavController()
        val destination = navController.currentDestination
        if (destination != null && screen.destinationId == destination.id) {
            val dimension = resources.getDimension(R.dimen.scripts_toolbar_height)
            val dimension2 = resources.getDimension(R.dimen.menu_bar_height)
            val top = insets.top
            val bottom = insets.navigationBottom
            // Compose gets the raw top inset, while the toolbar view is the toolbar dimension plus
            // that inset, for example 147 + 63 = 210 px.
            toolbarHeight.value = top
            binding!!.toolbarCompose.layoutParams.height = dimension.roundToInt() + top
            binding!!.appBar.setPadding(0, top, 0, 0)
            // The bottom bar spans exactly the navigation bar height.
            binding!!.bottomBar.layoutParams.height = bottom
            val layoutParams = binding!!.footer.layoutParams as ViewGroup.MarginLayoutParams
            // With a navigation bar, the footer sits above the keyboard at imeBottom minus bottom,
            // clamped at 0. For example, 900 − 126 gives 774, and with no keyboard it gives 0.
            // With no navigation bar (bottom 0), the footer uses the menu bar height.
            val i = if (bottom > 0) (insets.imeBottom - bottom).coerceAtLeast(0) else dimension2.roundToInt()
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                i,
            )
            // Changed margins on the existing params take effect only after a new layout pass.
            binding!!.footer.requestLayout()
        }
    }

    /**
     * Inflates the layout and looks up each required child in turn, building the binding only when
     * all are found. It then hooks up insets for the current mode and returns the root.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        AppLogger.debug()
        val view = inflater.inflate(R.layout.scripts, container, false)
        // id always holds the view being checked, so when a lookup fails the exception names the
        // missing one.
        var id = R.id.scripts_content_compose
        val composeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.scripts_content_compose)
        if (composeView != null) {
            id = R.id.scripts_bottom_bar
            val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.scripts_bottom_bar)
            if (imageView != null) {
                id = R.id.scripts_loading
                val textView = ViewBindings.findChildViewById<TextView>(view, R.id.scripts_loading)
                if (textView != null) {
                    id = R.id.scripts_toolbar_compose
                    val secondComposeView = ViewBindings.findChildViewById<ComposeView>(view, R.id.scripts_toolbar_compose)
                    if (secondComposeView != null) {
                        id = R.id.scripts_list
                        val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.scripts_list)
                        if (list != null) {
                            id = R.id.scripts_search
                            val search = ViewBindings.findChildViewById<SearchView>(view, R.id.scripts_search)
                            if (search != null) {
                                id = R.id.scripts_status
                                val secondTextView = ViewBindings.findChildViewById<TextView>(view, R.id.scripts_status)
                                if (secondTextView != null) {
                                    id = R.id.scripts_app_bar
                                    val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scripts_app_bar)
                                    if (layout != null) {
                                        id = R.id.scripts_footer
                                        val secondLayout =
                                            ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.scripts_footer)
                                        if (secondLayout != null) {
                                            id = R.id.scripts_header_compose
                                            val thirdComposeView =
                                                ViewBindings.findChildViewById<ComposeView>(view, R.id.scripts_header_compose)
                                            if (thirdComposeView != null) {
                                                id = R.id.scripts_footer_compose
                                                val fourthComposeView =
                                                    ViewBindings.findChildViewById<ComposeView>(view, R.id.scripts_footer_compose)
                                                if (fourthComposeView != null) {
                                                    binding = ScriptsBinding(
                                                        view as ConstraintLayout,
                                                        composeView,
                                                        imageView,
                                                        textView,
                                                        secondComposeView,
                                                        list,
                                                        search,
                                                        secondTextView,
                                                        layout,
                                                        secondLayout,
                                                        thirdComposeView,
                                                        fourthComposeView,
                                                    )
                                                    if (isEmbedded) {
                                                        // If the parent is not the camera's sheet, no
                                                        // insets are applied here. Null insets are dropped,
                                                        // and collection ends with the view lifecycle.
                                                        val parent = parentFragment
                                                        if (parent is EdgeToEdgeDialogFragment) {
                                                            parent.state
                                                                .filterNotNull()
                                                                .onEach { applyWindowInsets(it) }
                                                                .launchIn(viewLifecycleOwner.lifecycleScope)
                                                        }
                                                    } else {
                                                        // The enter transition waits for the first inset
                                                        // dispatch, so the screen appears already sized.
                                                        postponeEnterTransition()
                                                        ViewCompat.setOnApplyWindowInsetsListener(
                                                            binding!!.root,
                                                        ) { parent, insets ->
                                                            applyWindowInsets(
                                                                InsetsSnapshot(
                                                                    insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                                                                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                                                                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom,
                                                                ),
                                                            )
                                                            // Started only after the insets have been applied to
                                                            // the views.
                                                            startPostponedEnterTransition()
                                                            // Passes the insets on to the child views after this
                                                            // view's own handling.
                                                            ViewCompat.onApplyWindowInsets(parent, insets)
                                                        }
                                                    }
                                                    viewLifecycleOwner.lifecycleScope.launch {
                                                        RepeatOnLifecycleJob(this@BaseScriptsFragment).run(this)
                                                    }
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed, with id naming that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
