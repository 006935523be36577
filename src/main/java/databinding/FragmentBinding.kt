/*
 * Typed access to the compose sheet layout's root and its ComposeView, built by inflate without
 * attaching to the container.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.R

/** A sheet's layout (fragment_compose_sheet): its ComposeView in a ConstraintLayout. */
class FragmentBinding(private val rootView: ConstraintLayout, val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): FragmentBinding {
            // A root of another class fails this cast at once.
            val root = inflater.inflate(R.layout.fragment_compose_sheet, container, false) as ConstraintLayout
            // A missing compose_view throws here rather than later at first use.
            return FragmentBinding(root, root.requireViewById<ComposeView>(R.id.compose_view))
        }
    }
}
