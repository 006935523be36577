/*
 * Captures one SpeedSlider call's controller, visibility and four callbacks so that the composer
 * can rerun it with the same values.
 */
package app.motion

/** Re-invokes [SpeedSlider] with the captured arguments when its scope recomposes. */
class VideoControlsContent(
    val controller: SpeedInfo,
    val visible: Boolean,
    val onSelect: (Any?) -> Unit,
    val onToggle: () -> Unit,
    val onReset: () -> Unit,
    val onApply: () -> Unit,
    val changedFlags: Int,
) : Function2<M0.m, Int, Unit> {
    /**
     * The changed argument is ignored; the stored flags, with the lowest bit set, pass through
     * M0.d_2.W.
     */
    override fun invoke(composer: M0.m, changed: Int) {
        SpeedSlider(
            controller,
            visible,
            onSelect,
            onToggle,
            onReset,
            onApply,
            composer,
            M0.d_2.W(changedFlags or 1),
        )
    }
}
