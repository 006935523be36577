/*
 * Builds read-only state that is recomputed from one, two or four sources, keeping its own
 * MutableStateHolder as the stored value and forwarding value, collection and listeners to it.
 * Each constructor computes the first value from the sources' current values. It then registers
 * listeners on the sources, so later changes write a recomputed value into the holder, which in
 * turn notifies this flow's own listeners. The typed top-level functions wrap transforms into
 * lambdas that take Any? and pass Unit to pick the internal constructors.
 */
package app.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.camera.model.CameraPhase
import app.camera.model.InteractionState
import app.camera.model.ZalvalixState
import app.scrolling.NoScript
import app.scrolling.ScriptWithText
import app.scrolling.ScrollingTextScreenState
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class DerivedStateFlow<T> : ComputedState<T> {
    private val kind: Int
    private constructor(kind: Int) {
        this.kind = kind
    }
    /**
     * Set in each constructor before any listener is registered, since addListener calls the
     * listener at once and that listener writes into this holder.
     */
    lateinit var state: MutableStateHolder<T>
        private set

    internal constructor(
        source: ComputedState<*>, transform: (Any?) -> T, unused: Unit
    ) : this(3) {
        val innerState = transform(source.value)
        state = MutableStateHolder(innerState)
        val listener = { it: Any? -> state.value = transform(it) }
        (source as ComputedState<Any?>).addListener(listener)
    }

    internal constructor(
        first: ComputedState<*>, second: ComputedState<*>, combine: (Any?, Any?) -> T, unused: Unit
    ) : this(0) {
        state = MutableStateHolder(combine(first.value, second.value))
        // The listener on first gets index 0, so the changed value goes in the first argument; the
        // one on second gets 1 and reads first's current value.
        val firstListener = CombineUpdater(this, combine, second, 0)
        val secondListener = CombineUpdater(this, combine, first, 1)
        (first as ComputedState<Any?>).addListener(firstListener)
        (second as ComputedState<Any?>).addListener(secondListener)
    }

    constructor(
        text: DerivedStateFlow<ZalvalixState>,
        screen: MutableStateHolder<CameraPhase>,
        navigation: MutableStateHolder<InteractionState>,
        settingsButton: DerivedStateFlow<Boolean>
    ) : this(2) {
        // The four-source state is always a ScrollingTextScreenState built by combineScreenState;
        // each listener below swaps in the changed source's value and rereads the other three.
        state = MutableStateHolder(
            combineScreenState(
                screen.value as CameraPhase,
                text.value as ZalvalixState,
                navigation.value as InteractionState,
                settingsButton.value as Boolean
            )
        )
        val screenListener = { it: Any? ->
            state.value = combineScreenState(
                it as CameraPhase,
                text.value as ZalvalixState,
                navigation.value as InteractionState,
                settingsButton.value as Boolean
            )
        }
        val textListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as CameraPhase,
                it as ZalvalixState,
                navigation.value as InteractionState,
                settingsButton.value as Boolean
            )
        }
        val navigationListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as CameraPhase,
                text.value as ZalvalixState,
                it as InteractionState,
                settingsButton.value as Boolean
            )
        }
        val settingsButtonListener = { it: Any? ->
            state.value = combineScreenState(
                screen.value as CameraPhase,
                text.value as ZalvalixState,
                navigation.value as InteractionState,
                it as Boolean
            )
        }
        screen.addListener(screenListener)
        // For derived sources the listener goes on their inner holder, the same place their
        // addListener override puts it.
        text.state.addListener(textListener)
        navigation.addListener(navigationListener)
        settingsButton.state.addListener(settingsButtonListener)
    }

    override val replayCache get() = state.replayCache

    override suspend fun collect(collector: FlowCollector<T>): Nothing = state.collect(collector)

    override val value get() = state.value

    /**
     * Listeners go on the inner holder, so they fire after it stores a changed value.
     */
    override fun addListener(listener: (T) -> Unit) {
        state.addListener(listener)
    }

    @Composable
    fun rememberState(): State<T> = state.collectAsState()

}

/**
 * Builds the scrolling text screen state; the title falls back to [NoScript] when no script is loaded.
 */
private fun <T> combineScreenState(
    screenState: CameraPhase,
    textState: ZalvalixState,
    navigationState: InteractionState,
    settingsButtonState: Boolean
): T {
    val script = textState.script
    // Example: a loaded script with description d gives ScriptWithText(d), while a null script
    // gives NoScript.
    val title = if (script != null) ScriptWithText(script.description) else NoScript
    // The settings button flag fills both of the last two fields.
    return ScrollingTextScreenState(
        screenState,
        title,
        textState.fontSize,
        textState.backgroundTransparency,
        textState.scrollSpeed,
        navigationState,
        textState.alignment,
        settingsButtonState,
        settingsButtonState
    ) as T
}

/** Derived state of [source], recomputed by [transform] whenever the source changes. */
fun <A, T> DerivedStateFlow(source: ComputedState<A>, transform: (A) -> T): DerivedStateFlow<T> =
    DerivedStateFlow(source, { it: Any? -> transform(it as A) }, Unit)

/** Derived state of two sources, recomputed by [combine] whenever either changes. */
fun <A, B, T> DerivedStateFlow(first: ComputedState<A>, second: ComputedState<B>, combine: (A, B) -> T): DerivedStateFlow<T> =
    DerivedStateFlow(first, second, { a: Any?, b: Any? -> combine(a as A, b as B) }, Unit)
