/*
 * Keeps the gallery layout's views typed; bind finds each one by id under an already inflated root
 * and passes them to the constructor in order.
 */
package databinding

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.brilenix.zalvalix.R

/**
 * View binding of R.layout.gallery (written by hand: the Maven build generates no bindings).
 */
class GalleryBinding(
    private val rootView: FrameLayout,
    val emptyView: ComposeView,
    val listView: RecyclerView,
    val loadingView: ComposeView,
    val topBarBackground: View,
    val topBar: ComposeView,
    val badge: View,
    val bottomBar: ComposeView,
    val navigationBarSpacer: View,
    val dialogs: ComposeView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): GalleryBinding {
            // Searches root's descendants for id; a missing view throws with the id's resource
            // name, so a layout change fails at bind time. T is inferred from the constructor
            // parameter each call fills.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            // The root must itself be the FrameLayout; any other class fails this cast.
            return GalleryBinding(
                root as FrameLayout, find(R.id.emptyView), find(R.id.listView), find(R.id.loadingView), find(R.id.topBarBackground),
                find(R.id.topBar), find(R.id.badge), find(R.id.bottomBar), find(R.id.navigationBarSpacer), find(R.id.dialogs),
            )
        }
    }
}
