package app.zalvalix.databinding

import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of the scripts screen layout (R.layout.scripts), in bind order.
 */
class ScriptsBinding(
    val root: ConstraintLayout,
    val contentCompose: ComposeView,
    val bottomBar: ImageView,
    val loadingView: TextView,
    val toolbarCompose: ComposeView,
    val list: RecyclerView,
    val search: SearchView,
    val statusView: TextView,
    val appBar: ConstraintLayout,
    val footer: ConstraintLayout,
    val headerCompose: ComposeView,
    val footerCompose: ComposeView,
)
