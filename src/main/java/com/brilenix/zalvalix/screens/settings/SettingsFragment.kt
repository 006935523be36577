/*
 * A settings screen whose whole view is a ComposeView running SettingsScreen. SettingsScreen
 * receives the fragment, the application's presetData and the view itself. The three state holders
 * start as null, null and false, and SettingsScreen receives the fragment through which it can
 * reach them. The enter transition is postponed at creation and stays held until
 * startPostponedEnterTransition is called. System-bar insets pad only the top and bottom.
 */
package com.brilenix.zalvalix.screens.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import com.brilenix.zalvalix.ZalvalixApplication

class SettingsFragment : Fragment() {

    val nameState = mutableStateOf<String?>(null)
    val pathState = mutableStateOf<String?>(null)
    val expandedState = mutableStateOf(false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        postponeEnterTransition()

        // Throws ClassCastException if the activity's application is not a ZalvalixApplication.
        val appComponent = (requireActivity().application as ZalvalixApplication).presetData

        val composeView = ComposeView(requireContext()).apply {
            // Dispose the composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SettingsScreen(this@SettingsFragment, appComponent, this@apply)
            }
        }
        ViewCompat.setOnApplyWindowInsetsListener(composeView) { v, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // A 24 px status bar and a 48 px navigation bar give a top padding of 24 and a bottom
            // padding of 48; left and right are unchanged.
            v.updatePadding(top = bars.top, bottom = bars.bottom)
            // Returned unconsumed, so child views still receive the same insets.
            insets
        }
        return composeView
    }
}
