package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the script editor layout (fragment_editor), in bind order.
 */
class ScriptEditorBinding(
    val root: ConstraintLayout,
    val mainBottom: ComposeView,
    val bottomSpacer: ImageView,
    val editorDescription: EditText,
    val scrollContent: ScrollView,
    val editorLastEdit: TextView,
    val editorTitle: EditText,
    val mainTop: LinearLayout,
    val mainTopbar: ComposeView,
)
