package databinding

import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the script card layout (R.layout.script_card).
 */
class ScriptItemBinding(
    val root: ConstraintLayout,
    val cardContent: LinearLayout,
    val card: CardView,
    val contentView: TextView,
    val titleView: TextView,
)
