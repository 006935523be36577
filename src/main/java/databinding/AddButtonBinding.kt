package databinding

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of the add-script card layout (0x7f0d001d).
 */
class AddButtonBinding(val root: ConstraintLayout, val card: CardView, val kind: Int)
