package app.dispatch

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import app.camera.CameraDestination
import app.review.InsetsSnapshot
import app.core.TaggedDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Dialog base that hides or shows system bars by premiumStatus and publishes insets through state.
 */
abstract class EdgeToEdgeDialogFragment : app.dialog.BaseDialogFragment() {
    val mutableState = MutableStateFlow<InsetsSnapshot?>(null)
    val state: StateFlow<InsetsSnapshot?> = mutableState

    abstract val premiumStatus: CameraDestination

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View? {
        // Always returns null; this only sets up the system bars of the dialog window.
        val window: Window? = dialog?.window
        val decorView: View? = dialog?.window?.decorView
        if (window != null && decorView != null) {
            val holder = k8.i_2(decorView)
            // The controller type depends on API level: the platform insets controller from 30,
            // and separate types for 26 to 29 and for below 26.
            val support: Wc.d_2 = if (Build.VERSION.SDK_INT >= 30) {
                A2.P0_2(
                    window.insetsController,
                    holder,
                ).also { it.e = window }
            } else if (Build.VERSION.SDK_INT >= 26) {
                A2.N0_2(window, holder)
            } else {
                A2.M0_2(window, holder)
            }
            if (premiumStatus.fullScreen) {
                support.r()
            } else {
                support.E(1)
            }
        }
        return null
    }

    override fun onStart() {
        super.onStart()
        val window: Window? = dialog?.window
        if (window != null) {
            // From API 35, insets arrive through a listener on the root view; earlier levels
            // publish a zero snapshot at once, so state does not stay null.
            if (Build.VERSION.SDK_INT >= 35) {
                // Lets the window extend past the screen bounds, under the system bars.
                window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
                val rootView = window.decorView.rootView
                val dispatcher = TaggedDispatcher(this, 7)
                ViewCompat.setOnApplyWindowInsetsListener(rootView, dispatcher)
            } else {
                mutableState.value = InsetsSnapshot(0, 0, 0)
            }
        }
    }
}
