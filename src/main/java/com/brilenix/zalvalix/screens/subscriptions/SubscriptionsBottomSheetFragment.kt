/*
 * Shows the subscriptions screen as a full-height bottom sheet dialog whose content is drawn by
 * Compose. onCreateView inflates the layout and pairs its root with the compose view in a
 * FragmentBinding. onViewCreated fills that compose view, and onDestroyView drops the binding, so
 * the binding is only set between those calls. Each time the fragment starts, onStart expands the
 * sheet and turns off dragging. The two mutableStateOf fields are Compose state, so composables
 * that read them recompose when their values change.
 */
package com.brilenix.zalvalix.screens.subscriptions

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.dispatch.EdgeToEdgeDialogFragment
import app.lambda.ContactRowContent
import com.brilenix.zalvalix.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentBinding
import app.motion.BottomSheetBackKeyListener
import navigation.BackPressedLambda
import navigation.CameraDestination

class SubscriptionsBottomSheetFragment : EdgeToEdgeDialogFragment() {

    /**
     * Non-null from the end of onCreateView until onDestroyView.
     */
    var binding: FragmentBinding? = null
    val isLoading = mutableStateOf(false)
    val isSubscribed = mutableStateOf(false)

    override fun getTheme(): Int {
        return R.style.SubscriptionsBottomSheetTheme
    }

    override val premiumStatus: CameraDestination
        get() = CameraDestination.Paywall

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Registering with viewLifecycleOwner removes the callback when the view is destroyed, so
        // a recreated view does not add a second live callback.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressedLambda(this, 4))
        val rootView = inflater.inflate(R.layout.fragment_subscriptions, container, false)
        val composeView = ViewBindings.findChildViewById<ComposeView>(rootView, R.id.compose_view)
        // findChildViewById returns null when the layout lacks this id, and the throw names the
        // missing id's resource name.
        if (composeView == null) {
            val resourceName = rootView.resources.getResourceName(R.id.compose_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast assumes the layout's root is a ConstraintLayout and throws ClassCastException
        // otherwise.
        val binding = FragmentBinding(rootView as ConstraintLayout, composeView)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // These fields outlive the view, so the loading flag is reset each time a view is created.
        isLoading.value = false
        // binding was set in onCreateView, which runs before onViewCreated, so the !! holds here.
        this.binding!!.composeView.setContent { ContactRowContent(this, 18) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Keys pressed while the dialog has focus go to the dialog's window, so back is handled
        // here as well as through the activity dispatcher.
        dialog.setOnKeyListener(BottomSheetBackKeyListener(this, 2))
        return dialog
    }

    override fun onStart() {
        super.onStart()
        val view = requireView().getParent() as View
        // BottomSheetBehavior.from throws IllegalArgumentException unless the parent's layout
        // params carry a BottomSheetBehavior.
        val behavior = BottomSheetBehavior.from(view)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // With dragging off, the user cannot swipe the sheet down to collapse or hide it.
        behavior.isDraggable = false
        // Let the sheet's container fill the whole height
        val parent = requireView().getParent()
        val viewGroup = parent as? ViewGroup
        if (viewGroup != null) {
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. No requestLayout is called here, so the
            // new height applies on the next layout pass.
            viewGroup.getLayoutParams().height = -1
        }
    }
}
