package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.brilenix.zalvalix.R

/**
 * Views of two layouts that share this binding class: kind 0 is the add-script card layout
 * (R.layout.script_add_card, card), kind 1 the gallery's script header (R.layout.gallery_script_header,
 * textView).
 */
class AddButtonBinding(val root: View, private val child: View, val kind: Int) {
    val card: CardView get() = child as CardView
    val textView: TextView get() = child as TextView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddButtonBinding {
            val root = inflater.inflate(R.layout.gallery_script_header, parent, attachToParent)
            return AddButtonBinding(root, root, 1)
        }
    }
}
