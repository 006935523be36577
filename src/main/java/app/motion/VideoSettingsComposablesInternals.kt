// Compose-compiler output (composer node operations) of VideoSettingsComposables, moved out so that VideoSettingsComposables compiles as source-level Compose; not built (excluded-sources.txt).
package app.motion

// ---- first commit lines 3-9 ----
import app.ui.CallbackLambda
import app.camera.AdjustableExposure
import app.components.SettingsCard
import app.components.SettingsLabel
import app.components.SettingsSlider
import app.layout.compose.SwitchLambda
import app.handlers.ValueChangeLambda
// ---- first commit lines 11-12 ----
import app.sheet.SettingsSheet
import app.viewmodel.CameraViewModel
// ---- first commit lines 19-22 ----
) : Function2<M0.m, Int, Unit> {
    override fun invoke(composer: M0.m, changed: Int) {
        // Kind 0 builds the settings column, kind 1 wraps kind 0 in a SettingsCard, and any other
        // kind shows the SettingsSheet.
// ---- first commit lines 25-60 ----
                // Nothing changed and the composer may skip this group
                if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                    (composer as M0.q_2).N()
                } else {
                    val outerAlignment = Y0.a_2.j0
                    val viewModelLazy = fragment.viewModelLazy
                    val arrangement = s0.j_2.c
                    val outerPolicy = s0.u_2.a(arrangement, outerAlignment, composer, 48)
                    val composerImpl = composer as M0.q_2
                    // The hash is read before X() and compared against I() below to decide whether
                    // setKeyHash must run.
                    val outerKeyHash = composerImpl.P
                    val outerLocals = composerImpl.m()
                    val modifierCompanion = Y0.m.a
                    val outerModifier = Y0.q_2.c(composer, modifierCompanion)
                    val nodeFactory = x1.i_2.b
                    composerImpl.X()
                    // Each node below repeats this sequence: X(), then l(nodeFactory) when O is
                    // set or g0() otherwise, then policy, locals, key hash and modifier.
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.g0()
                    }
                    val setPolicy = x1.i_2.f
                    M0.d_2.T(composer, setPolicy, outerPolicy)
                    val setLocals = x1.i_2.e
                    M0.d_2.T(composer, setLocals, outerLocals)
                    val setKeyHash = x1.i_2.i
                    // setKeyHash is applied when O is set or when I() no longer matches the hash
                    // read earlier.
                    if (composerImpl.O || composerImpl.I() != outerKeyHash) {
                        Q.d_2.o(outerKeyHash, composerImpl, outerKeyHash, setKeyHash)
                    }
                    val setModifier = x1.i_2.c
                    M0.d_2.T(composer, setModifier, outerModifier)
// ---- first commit lines 62-86 ----
                    val options = (viewModelLazy.value as CameraViewModel).options.asState(composer).value
                    val selectedOption = (viewModelLazy.value as CameraViewModel).selectedOption.asState(composer).value

                    // Empty inner column
                    val innerAlignment = Y0.a_2.i0
                    val innerPolicy = s0.u_2.a(arrangement, innerAlignment, composer, 0)
                    val innerKeyHash = composerImpl.P
                    val innerLocals = composerImpl.m()
                    val innerModifier = Y0.q_2.c(composer, modifierCompanion)
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.g0()
                    }
                    M0.d_2.T(composer, setPolicy, innerPolicy)
                    M0.d_2.T(composer, setLocals, innerLocals)
                    if (composerImpl.O || composerImpl.I() != innerKeyHash) {
                        Q.d_2.o(innerKeyHash, composerImpl, innerKeyHash, setKeyHash)
                    }
                    M0.d_2.T(composer, setModifier, innerModifier)
                    composerImpl.q(true)

                    // CallbackLambda receives the same options value read above, which may still
                    // be null even though the selector gets an empty list.
// ---- first commit lines 90-92 ----
                        CallbackLambda(19, options, fragment),
                        composer,
                        72,
// ---- first commit lines 96-105 ----
                    val rowAlignment = Y0.a_2.g0
                    val rowPolicy = s0.d0_2.a(s0.j_2.a, rowAlignment, composer, 48)
                    val rowKeyHash = composerImpl.P
                    val rowLocals = composerImpl.m()
                    val rowModifier = Y0.q_2.c(composer, modifierCompanion)
                    composerImpl.X()
                    if (composerImpl.O) {
                        composerImpl.l(nodeFactory)
                    } else {
                        composerImpl.g0()
// ---- first commit lines 107-173 ----
                    M0.d_2.T(composer, setPolicy, rowPolicy)
                    M0.d_2.T(composer, setLocals, rowLocals)
                    if (composerImpl.O || composerImpl.I() != rowKeyHash) {
                        Q.d_2.o(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    M0.d_2.T(composer, setModifier, rowModifier)
                    // Every path after T(-603257304) calls q(false) exactly once, whatever
                    // exposure holds.
                    composerImpl.T(-603257304)
                    val exposure = (viewModelLazy.value as CameraViewModel).exposure.asState(composer).value
                    // A null exposure, or one that is not AdjustableExposure, shows no label or
                    // slider, only the row.
                    if (exposure == null) {
                        composerImpl.q(false)
                    } else if (exposure !is AdjustableExposure) {
                        composerImpl.q(false)
                    } else {
                        // Exposure label and slider, shown only when exposure can be adjusted
                        val exposurePolicy = s0.u_2.a(arrangement, innerAlignment, composer, 0)
                        val exposureKeyHash = composerImpl.P
                        val exposureLocals = composerImpl.m()
                        val exposureModifier = Y0.q_2.c(composer, modifierCompanion)
                        composerImpl.X()
                        if (composerImpl.O) {
                            composerImpl.l(nodeFactory)
                        } else {
                            composerImpl.g0()
                        }
                        M0.d_2.T(composer, setPolicy, exposurePolicy)
                        M0.d_2.T(composer, setLocals, exposureLocals)
                        if (composerImpl.O || composerImpl.I() != exposureKeyHash) {
                            Q.d_2.o(exposureKeyHash, composerImpl, exposureKeyHash, setKeyHash)
                        }
                        M0.d_2.T(composer, setModifier, exposureModifier)
                        SettingsLabel("Exposure", composer, 6)
                        s0.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 12f))
                        // The slider shows exposure.value with bounds taken from range.a and
                        // range.b; changes go to ValueChangeLambda(fragment, 14).
                        val exposureValue = exposure.value
                        val range = exposure.range
                        val rangeStart = range.a
                        val rangeEnd = range.b
                        SettingsSlider(
                            exposureValue,
                            Wb.d_2(rangeStart, rangeEnd),
                            null,
                            null,
                            ValueChangeLambda(fragment, 14),
                            null,
                            true,
                            0L,
                            0.0f,
                            0.0f,
                            0.0f,
                            composer,
                            1572864,
                            0,
                            1964,
                        )
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }
                    // This q(true) pairs with the row's X(), so the 20f call below falls inside
                    // the outer column after the row; the last q(true) pairs with the outer X().
                    composerImpl.q(true)
                    s0.c_2.b(composer, androidx.compose.foundation.layout.d_2.e(modifierCompanion, 20f))
                    composerImpl.q(true)
// ---- first commit lines 177-189 ----
                // As in kind 0, only a masked value of 2 consults z(); changed = 6 masks to 2,
                // while changed = 3 masks to 3 and goes straight to the else branch.
                if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                    (composer as M0.q_2).N()
                } else {
                    // Kind 0 content is created anew on each call and passed under key 1306099151
                    // to SettingsCard.
                    SettingsCard(
                        null,
                        U0.c_2.c(1306099151, composer, VideoSettingsComposables(fragment, 0)),
                        composer,
                        48,
                    )
// ---- first commit lines 193-207 ----
                if ((changed and 0xb) == 2 && (composer as M0.q_2).z()) {
                    (composer as M0.q_2).N()
                } else {
                    // The value taken from fragment.uiState here is captured in SwitchLambda(8,
                    // state, fragment) under key 523178812.
                    val state = M0.d_2.x(fragment.uiState, composer).value
                    SettingsSheet(
                        null,
                        false,
                        false,
                        false,
                        U0.c_2.c(523178812, composer, SwitchLambda(8, state, fragment)),
                        composer,
                        1572864,
                    )
