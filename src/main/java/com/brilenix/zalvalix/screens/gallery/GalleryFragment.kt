/*
 * Builds a three-column, vertically scrolling gallery grid with item selection, and hosts several
 * Compose regions around it. onCreateView inflates the layout and stores the binding, so every
 * later `binding!!` is valid only between it and onDestroyView. onViewCreated wires a
 * ScriptAdapter, a String-keyed SelectionTracker, a back-press callback and a selection observer.
 * It then fills the top bar, bottom bar, empty view and dialogs with composables. Those
 * composables share one tracker box, the selected-count state and two dialog flags, and three
 * coroutines tied to the view lifecycle run last.
 */
package com.brilenix.zalvalix.screens.gallery

import coroutine.context.logEvent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.ViewCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.gallery2.BackPressCallback
import app.gallery2.DeleteSelectedAction
import app.gallery2.GalleryBodyComposable
import app.gallery2.GalleryContent
import app.gallery2.GalleryContentComposable
import app.gallery2.GalleryLambda
import app.gallery2.GalleryScreenComposable
import app.gallery2.GalleryViewModel
import app.gallery2.InsetsListener
import app.gallery2.ObserveDataJob
import app.gallery2.ObserveEntriesJob
import app.gallery2.ObserveSettingsJob
import app.gallery2.SelectionSyncAction
import com.brilenix.zalvalix.R
import databinding.GalleryBinding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import menu.GalleryMenuHelper
import app.scripts.list.ListItemLabelProvider
import app.scripts.list.ListItemViewHolder
import app.scripts.list.ScriptAdapter

class GalleryFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any `binding!!` outside that window
     * throws NullPointerException.
     */
    var binding: GalleryBinding? = null
    var galleryAdapter: ScriptAdapter? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy, since the fragment instance can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        logEvent("gallery_open")

        // Three spans in a vertical grid, and it refuses horizontal scrolling.
        val layoutManager = object :
            StaggeredGridLayoutManager(3, VERTICAL) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        binding!!.listView.layoutManager = layoutManager

        // Tells the RecyclerView that adapter changes never change its own size, so it skips
        // relayout of itself on item updates.
        binding!!.listView.setHasFixedSize(true)

        val surfaceVariantValue = TypedValue()
        // With resolveRefs true, references are followed so data holds the final value; if the
        // attribute is absent, data stays 0.
        requireContext().theme.resolveAttribute(R.attr.colorSurfaceVariant, surfaceVariantValue, true)
        val surfaceVariantColor = surfaceVariantValue.data
        val surfaceValue = TypedValue()
        requireContext().theme.resolveAttribute(R.attr.colorSurface, surfaceValue, true)
        val surfaceColor = surfaceValue.data

        val adapter = ScriptAdapter(
            GalleryLambda(this, 4),
            GalleryLambda(this, 5),
            surfaceVariantColor,
            surfaceColor,
            GalleryContent(this, 4)
        )
        galleryAdapter = adapter

        binding!!.listView.adapter = adapter

        // A mutable box, so the observer, back callback and every composable read the same tracker
        // through element.
        val selectionRef = Ref.ObjectRef<SelectionTracker<String>?>()
        // Compose state, so the bars and dialogs recompose whenever SelectionSyncAction updates
        // the count.
        val selectedCount = mutableIntStateOf(0)
        val listView = binding!!.listView
        // String storage matches the String key type that ListItemLabelProvider supplies for the
        // tracker named "gallery".
        selectionRef.element = SelectionTracker.Builder(
            "gallery",
            listView,
            ListItemLabelProvider(adapter),
            object : ItemDetailsLookup<String>() {
                // Returns null when no child is under the touch, which the tracker treats as no
                // item; any holder that is not a ListItemViewHolder throws ClassCastException.
                override fun getItemDetails(e: MotionEvent) = listView.findChildViewUnder(e.x, e.y)
                    ?.let { (listView.getChildViewHolder(it) as ListItemViewHolder).createAction() }
            },
            StorageStrategy.createStringStorage()
        ).build()

        // Registered with viewLifecycleOwner, so the dispatcher removes it when the view is
        // destroyed.
        val callback = BackPressCallback(selectionRef, 0)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )

        // Added after the callback exists because the observer receives it.
        selectionRef.element!!.addObserver(SelectionSyncAction(selectionRef, this, callback, selectedCount))

        // The adapter gets the tracker only after build(), so it must tolerate binding items
        // before this line runs.
        adapter.selection = selectionRef.element

        // The delete dialog's flag and the storage permission notice's flag.
        val isDeleteDialogOpen = mutableStateOf(false)
        val isNoticeOpen = mutableStateOf(false)
        val exportAction = DeleteSelectedAction(selectionRef, this, 1)

        binding!!.topBar.setContent {
            GalleryContentComposable(this, selectedCount, selectionRef, isDeleteDialogOpen, isNoticeOpen, 1).Content()
        }

        binding!!.bottomBar.setContent {
            GalleryScreenComposable(selectedCount, isNoticeOpen, isDeleteDialogOpen, this, exportAction, 1).Content()
        }

        // Under the list and the loading view: shows when both fade out on an empty gallery.
        binding!!.emptyView.setContent {
            GalleryContent(this, 3)(currentComposer, 0)
        }

        binding!!.dialogs.setContent {
            GalleryBodyComposable(this, isNoticeOpen, isDeleteDialogOpen, exportAction, selectedCount, selectionRef, 1).Content()
        }

        // Separate launches run the three observers concurrently, and all are cancelled when the
        // view lifecycle ends.
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveEntriesJob(this@GalleryFragment, adapter).run()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveDataJob(this@GalleryFragment).run()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ObserveSettingsJob(this@GalleryFragment).run()
        }
    }

    /**
     * The previous selection state (true while videos are selected), kept by SelectionSyncAction.
     */
    var initialized = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        val root = inflater.inflate(R.layout.gallery, container, false)
        binding = GalleryBinding.bind(root)
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, InsetsListener(this, resources.getDimension(R.dimen.topbar_height)))
        return binding!!.root
    }

    /**
     * Keeps the grid clear of the top bar and the navigation bar, plus the list padding.
     */
    fun updateLayout() {
        // getDimension returns pixels as a float; toInt truncates, e.g. 12.75 becomes 12.
        val padding = resources.getDimension(R.dimen.list_padding).toInt()
        // Uses the layout-param heights rather than measured ones, so it works before a layout
        // pass. For example, a 200 px top bar and 12 px padding give a top padding of 212.
        binding!!.listView.updatePadding(
            left = padding,
            top = binding!!.topBarBackground.layoutParams.height + padding,
            right = padding,
            bottom = binding!!.navigationBarSpacer.layoutParams.height + padding
        )
    }

    /**
     * The factory is created lazily on first access, and the ViewModel is scoped to this fragment.
     */
    val viewModel: GalleryViewModel by viewModels { GalleryLambda(this, 7)() as ViewModelProvider.Factory }

    /**
     * The status bar's top inset, set by InsetsListener.
     */
    val topInsetState = mutableStateOf(0)

    /**
     * Created during fragment construction, before any view exists.
     */
    val menuHelper = GalleryMenuHelper(this)

}
