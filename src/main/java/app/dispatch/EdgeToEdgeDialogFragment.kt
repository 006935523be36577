/*
 * Base for bottom sheet dialog fragments that publish the dialog window's insets through state.
 * When the view is created, the system bars are hidden or shown according to
 * premiumStatus.fullScreen. On start, API 35 and above lets the window draw without layout limits
 * and updates the state on every insets dispatch, while older versions publish zeros once. The
 * state stays null until onStart runs with a window.
 */
package app.dispatch

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.review.InsetsSnapshot
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import navigation.CameraDestination
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class EdgeToEdgeDialogFragment : BottomSheetDialogFragment() {
    val mutableState = MutableStateFlow<InsetsSnapshot?>(null)
    val state: StateFlow<InsetsSnapshot?> = mutableState

    abstract val premiumStatus: CameraDestination

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        val window: Window? = dialog?.window
        val decorView: View? = dialog?.window?.decorView
        if (window != null && decorView != null) {
            // The compat controller picks the platform insets controller from 30 and older window
            // flags below.
            val support = WindowCompat.getInsetsController(window, decorView)
            if (premiumStatus.fullScreen) {
                support.hide(WindowInsetsCompat.Type.systemBars())
            } else {
                support.show(WindowInsetsCompat.Type.systemBars())
            }
        }
        // Returns null, so no content view is created here; this method only changes system bar
        // visibility.
        return null
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        if (window != null) {
            if (Build.VERSION.SDK_INT >= 35) {
                // Passing the flag as its own mask turns on just that flag and leaves the other
                // window flags unchanged.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val rootView = window.decorView.rootView
                // The status bar, navigation bar and IME insets are read as the top, bottom and
                // IME insets; the insets are passed on, not consumed.
                ViewCompat.setOnApplyWindowInsetsListener(rootView) { view, insets ->
                    mutableState.value = InsetsSnapshot(
                        insets.getInsets(WindowInsetsCompat.Type.statusBars()).top,
                        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom,
                        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    )
                    ViewCompat.onApplyWindowInsets(view, insets)
                }
            } else {
                // Below API 35 no listener is set, so the published insets stay zero even when the
                // bars or the keyboard appear.
                mutableState.value = InsetsSnapshot(0, 0, 0)
            }
        }
    }
}
