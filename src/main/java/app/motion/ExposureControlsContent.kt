/*
 * Stores one ScriptOptionChip call's modifier, alignment, flags and click callback so that
 * invoking it with a composer draws the same chip again.
 */
package app.motion

import app.camera2.TextAlignment

/** Re-invokes [ScriptOptionChip] with the captured arguments when its scope recomposes. */
class ExposureControlsContent(
    val modifier: Y0.p_2,
    val state: TextAlignment,
    val enabled: Boolean,
    val active: Boolean,
    val onChange: () -> Unit,
    val changedFlags: Int,
) : Function2<M0.m, Int, Unit> {
    /**
     * The changed parameter goes unused; only changedFlags or 1 is forwarded.
     */
    override fun invoke(composer: M0.m, changed: Int) {
        ScriptOptionChip(
            modifier,
            state,
            enabled,
            active,
            onChange,
            composer,
            M0.d_2.W(changedFlags or 1),
        )
    }
}
