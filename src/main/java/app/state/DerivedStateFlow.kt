package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.camera.ui.NavigationState
import app.camera.ui.ScreenState
import app.camera.ui.TextState
import app.scrolling.NoScript
import app.scrolling.ScriptWithText
import app.scrolling.ScrollingTextScreenState
import app.settings.SettingsButtonState
import app.zalvalix.editor.CombineStatesFunction
import kotlinx.coroutines.flow.FlowCollector

/**
 * Every constructor stores its result in state and keeps it current through listeners on its
 * sources.
 */
class DerivedStateFlow : ComputedState {
    private val kind: Int
    private constructor(kind: Int) {
        this.kind = kind
    }
    lateinit var state: MutableStateHolder
        private set

    constructor(
        source: ComputedState, transform: (Any?) -> Any?
    ) : this(3) {
        // state must be assigned before addListener, because addListener calls the listener at
        // once and the listener writes state.value.
        val innerState = transform(source.value)
        state = MutableStateHolder(innerState)
        val listener = { it: Any? -> state.value = transform(it) }
        source.addListener(listener)
    }

    constructor(
        first: ComputedState, second: ComputedState, combine: (Any?, Any?) -> Any?
    ) : this(0) {
        // Each addListener below recomputes this value once more from the same inputs. An equal
        // result notifies nobody.
        state = MutableStateHolder(combine(first.value, second.value))
        // Opposite modes keep the argument order (first, second) whichever source changes.
        val firstListener = CombineUpdater(this, combine, second, 0)
        val secondListener = CombineUpdater(this, combine, first, 1)
        first.addListener(firstListener)
        second.addListener(secondListener)
    }

    constructor(
        first: MutableStateHolder, second: MutableStateHolder, third: MutableStateHolder
    ) : this(1) {
        // Each listener swaps only its own argument and reads the other two holders' current
        // values.
        state = MutableStateHolder(CombineStatesFunction(first.value, second.value, third.value))
        val firstListener = { it: Any? -> state.value = CombineStatesFunction(it, second.value, third.value) }
        val secondListener = { it: Any? -> state.value = CombineStatesFunction(first.value, it, third.value) }
        val thirdListener = { it: Any? -> state.value = CombineStatesFunction(first.value, second.value, it) }
        first.addListener(firstListener)
        second.addListener(secondListener)
        third.addListener(thirdListener)
    }

    constructor(
        text: DerivedStateFlow,
        screen: MutableStateHolder,
        navigation: MutableStateHolder,
        settingsButton: DerivedStateFlow
    ) : this(2) {
        // Each cast throws ClassCastException if a source holds another type, both here and in
        // every listener.
        state = MutableStateHolder(
            combineScreenState(
                screen.value as ScreenState,
                text.value as TextState,
                navigation.value as NavigationState,
                settingsButton.value as SettingsButtonState
            )
        )
        val screenListener = { it: Any? ->
            state.value = combineScreenState(
                it as ScreenState,
                text.value as TextState,
                navigation.value as NavigationState,
                settingsButton.value as SettingsButtonState
            )
        }
        val textListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as ScreenState,
                it as TextState,
                navigation.value as NavigationState,
                settingsButton.value as SettingsButtonState
            )
        }
        val navigationListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as ScreenState,
                text.value as TextState,
                it as NavigationState,
                settingsButton.value as SettingsButtonState
            )
        }
        val settingsButtonListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as ScreenState,
                text.value as TextState,
                navigation.value as NavigationState,
                it as SettingsButtonState
            )
        }
        screen.addListener(screenListener)
        text.state.addListener(textListener)
        navigation.addListener(navigationListener)
        settingsButton.state.addListener(settingsButtonListener)
    }

    override val replayCache get() = state.replayCache

    override suspend fun collect(collector: FlowCollector<Any?>): Nothing = state.collect(collector)

    /**
     * value, replayCache, collect and addListener all delegate to state.
     */
    override val value get() = state.value

    override fun addListener(listener: (Any?) -> Unit) {
        state.addListener(listener)
    }

    /**
     * The Compose State starts from the current value and follows later changes.
     */
    @Composable
    fun rememberState(): State<Any?> = state.collectAsState()

}

/**
 * Builds the scrolling text screen state; the title falls back to [NoScript] when no script is loaded.
 */
private fun combineScreenState(
    screenState: ScreenState,
    textState: TextState,
    navigationState: NavigationState,
    settingsButtonState: SettingsButtonState
): ScrollingTextScreenState {
    val script = textState.script
    val title = if (script != null) ScriptWithText(script.text) else NoScript
    return ScrollingTextScreenState(
        screenState,
        title,
        textState.fontSize,
        textState.scrollSpeed,
        textState.lineSpacing,
        navigationState,
        textState.alignment,
        settingsButtonState.isVisible,
        settingsButtonState.isEnabled
    )
}
