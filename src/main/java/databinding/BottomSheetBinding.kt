/*
 * Typed access to the sheet container's root and inner frame, inflated unattached by inflate.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.brilenix.zalvalix.R

/** The select- and edit-script sheets' layout (bottom_sheet_container): the child screen goes into main. */
class BottomSheetBinding(private val rootView: FrameLayout, val main: FrameLayout) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, container: ViewGroup?): BottomSheetBinding {
            // The cast fails at once if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.bottom_sheet_container, container, false) as FrameLayout
            // requireViewById throws rather than return null.
            return BottomSheetBinding(root, root.requireViewById(R.id.main))
        }
    }
}
