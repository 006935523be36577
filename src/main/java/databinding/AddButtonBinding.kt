package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.R

/**
 * View binding of the gallery's script header, R.layout.gallery_script_header (written by hand:
 * the Maven build generates no bindings).
 */
class AddButtonBinding(private val rootView: TextView, val textView: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AddButtonBinding {
            val root = inflater.inflate(R.layout.gallery_script_header, parent, attachToParent) as TextView
            return AddButtonBinding(root, root)
        }
    }
}
