package app.window

import android.view.View
import android.view.Window
import app.reflect.PhoneWindowReflection

// Reads the Window held by the root decor view through reflection; null when the root view is not a decor view.
internal val View.phoneWindow: Window?
    get() {
        val rootView = getRootView()

        // Either reflective lookup can come back null, and then the property returns null instead
        // of throwing.
        val decorViewClass = PhoneWindowReflection.decorViewClass.value
        if (decorViewClass != null && decorViewClass.isInstance(rootView)) {
            val windowField = PhoneWindowReflection.windowField.value
            if (windowField != null) {
                return windowField.get(rootView) as Window
            }
        }

        return null
    }
