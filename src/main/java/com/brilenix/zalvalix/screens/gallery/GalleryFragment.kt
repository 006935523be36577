package com.brilenix.zalvalix.screens.gallery

import analytics.AnalyticsData
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.brilenix.zalvalix.R
import com.brilenix.zalvalix.ZalvalixApplication
import databinding.GalleryBinding
import dialogs.DialogListener
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import menu.GalleryMenuHelper
import app.scripts.list.ScriptAdapter
import selections.ScriptSelection
import selectiontracking.trackSelection

/**
 * Gallery screen. The view binding and every Compose host in it exist only between onCreateView
 * and onDestroyView.
 */
class GalleryFragment : Fragment(),
    DialogListener {

    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below relies on being
     * called inside that window.
     */
    private var binding: GalleryBinding? = null
    private var galleryAdapter: ScriptAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            val appData = (activity.application as ZalvalixApplication).presetData
            appAnalyticsData.logEvent(activity, activity, lifecycleScope, appData, "gallery_open")
        }

        // Three vertical columns, with horizontal scrolling always refused.
        val layoutManager = object :
            StaggeredGridLayoutManager(3, VERTICAL) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding!!.recycler.layoutManager = layoutManager

        // Tells RecyclerView that adapter changes never resize it, so item updates skip a full
        // relayout of the list.
        binding!!.recycler.setHasFixedSize(true)

        val surfaceVariantValue = TypedValue()
        // Passing true follows attribute references down to the final colour, so data holds a
        // packed ARGB int the adapter can use directly.
        requireContext().theme.resolveAttribute(R.attr.colorSurfaceVariant, surfaceVariantValue, true)
        val surfaceVariantColor = surfaceVariantValue.data
        val surfaceValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorSurface, surfaceValue, true)
        val surfaceColor = surfaceValue.data

        val adapter = ScriptAdapter(
            { findNavController().navigate(R.id.action_galleryFragment_to_scriptEditFragment2) },
            { menuHelper.openImport() },
            surfaceVariantColor,
            surfaceColor
        ) { script, itemView ->
            menuHelper.openMenu(script, itemView)
        }
        galleryAdapter = adapter

        // Start the postponed enter transition once the adapter reports its first load state.
        adapter.addLoadStateListener {
            // The listener fires on every load state change; this flag keeps
            // startPostponedEnterTransition to a single call.
            if (!initialized) {
                initialized = true
                startPostponedEnterTransition()
            }
        }

        binding!!.recycler.adapter = adapter

        binding!!.emptyStateCompose.apply {
            setContent {
                gallerySearchImportView(viewModel)
            }
        }

        binding!!.headerCompose.apply {
            setContent {
                galleryHeaderView(viewModel)
            }
        }

        // Declared before assignment because the back callback and the observer both capture it.
        lateinit var selection: ScriptSelection
        val isGridMode = mutableStateOf(false)
        val isSelectionActive = mutableStateOf(false)
        val selectedCount = mutableIntStateOf(0)
        selection = binding!!.recycler.trackSelection(
            { position -> adapter.getItemLabelAtPosition(position) },
            { true }
        )

        // Starts disabled so Back navigates normally; while items are selected, Back clears the
        // selection instead.
        val callback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                selection.clear()
            }
        }
        // Bound to the view lifecycle, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )

        selection.addObserver {
            selectedCount.intValue = selection.size
            // The enabled flag is set 250 ms later and reads the size at that moment, so quick
            // successive changes settle on the latest count.
            binding!!.root.postDelayed({
                callback.isEnabled = selection.size > 0
            }, 250)
        }

        adapter.selection = selection

        binding!!.filterCompose.apply {
            setContent {
                // Filter chips are hidden while selection mode is active.
                if (!isSelectionActive.value) {
                    filterChipsView(
                        viewModel = viewModel,
                        isGridMode = isGridMode,
                        selection = selection,
                        selectedCount = selectedCount
                    )
                }
            }
        }

        // Shared by the toolbar and the bottom bar, so both delete through the same confirmation.
        val deleteSelectedItems = {
            menuHelper.confirmSelectedItemsDeletion(selection)
        }

        binding!!.toolbarCompose.apply {
            setContent {
                GalleryScreenComposable(
                    selectedCount = selectedCount,
                    isGridMode = isGridMode,
                    isSelectionActive = isSelectionActive,
                    viewModel = viewModel,
                    deleteSelectedItems = deleteSelectedItems
                )
            }
        }

        binding!!.bottomCompose.apply {
            setContent {
                GalleryBodyComposable(
                    viewModel = viewModel,
                    isGridMode = isGridMode,
                    isSelectionActive = isSelectionActive,
                    deleteSelectedItems = deleteSelectedItems,
                    selectedCount = selectedCount,
                    onSelectAll = { selection.selectAll() }
                )
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops the previous submission when a new page stream arrives;
            // collection stops with the view.
            viewModel.scriptEntries.collectLatest {
                adapter.submitData(it)
            }
        }
    }

    private var initialized = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Resumed by the adapter's first load state in onViewCreated.
        postponeEnterTransition()

        val root = inflater.inflate(R.layout.gallery, container, false)
        binding = GalleryBinding.bind(root)
        // getDimension returns pixels already scaled for density; it is truncated with toInt
        // below.
        val paddingDp = resources.getDimension(R.dimen.list_padding)

        // Pads by system bars, keyboard and cutout plus list padding, e.g. a 24 px bar plus 16 px
        // gives 40 px. Insets are returned unconsumed for children.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(
                WindowInsetsCompat.Type.systemBars() or
                        WindowInsetsCompat.Type.ime() or
                        WindowInsetsCompat.Type.displayCutout()
            )
            // Apply the insets paddings to the view.
            v.updatePadding(
                left = insets.left + paddingDp.toInt(),
                top = insets.top + paddingDp.toInt(),
                right = insets.right + paddingDp.toInt(),
                bottom = insets.bottom + paddingDp.toInt()
            )
            windowInsets
        }
        // Runs in the view lifecycle scope, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateDatabase(resources)
        }
        return binding!!.root
    }

    val viewModel: GalleryViewModel by viewModels { defaultViewModelProviderFactory }

    val selectionState = mutableStateOf<Any?>(null)

    private val appAnalyticsData = AnalyticsData(4)

    private val menuHelper = GalleryMenuHelper(this)

}
