/*
 * Packs many unrelated two-argument callbacks into one class: each instance holds a case number
 * and three captured values, and invoke dispatches on that number, casting the call arguments and
 * the captures to the types that case expects. Most cases read the first argument as a composer
 * and the second as an Int of flags. They either pass the captures to another composable call, or
 * call N() instead when the flag test passes and z() is true. Cases 5, 7, 9 and 12 take other
 * argument types. The secondary constructors fix the case number and decide which capture slot
 * each argument lands in.
 */
package app.layout.compose

import M0.X0_2
import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.ComposeView
import com.brilenix.zalvalix.screens.camera.fragments.ScriptActionsFragment
import com.brilenix.zalvalix.screens.settings.SettingsFragment
import com.brilenix.zalvalix.screens.videoeditor.VideoEditorBottomSheetFragment
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import p0.v0_2
import p0.y0_2

// caseId selects which of the merged lambda bodies runs on the three captured values.
class ContentLambda private constructor(
    val caseId: Int,
    val captured0: Any?,
    val captured1: Any?,
    val captured2: Any?
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Every case returns Unit except 12, which returns its computed sizes and positions early. A
     * capture of the wrong type for its case fails at the cast with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseId) {
            0 -> {
                val composer = p1 as M0.m
                val changedFlags = p2 as Int
                // Only the low two bits of changedFlags are tested. Flags 6 (binary 110) give 2,
                // so N() runs and nothing below is built if z() is true. Flags 1 give 1, so the
                // body is always built.
                if ((changedFlags and 3) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    // header and bottomBar may be null and are handled below; content must be
                    // non-null or the cast fails.
                    val header = captured0 as Function2<M0.m, Int, Unit>?
                    val bottomBar = captured1 as Function2<M0.m, Int, Unit>?
                    val content = captured2 as U0.b_2
                    val columnPolicy = s0.u_2.a(s0.j_2.c, Y0.a_2.i0, composer, 0)
                    val composerImpl = composer as M0.q_2
                    val compositeKeyHash = composerImpl.P
                    val localMap = composerImpl.m()
                    val modifier = Y0.q_2.c(composer, Y0.m.a)
                    val layoutNode = x1.i_2.b
                    // The l(layoutNode) or g0() choice depends on O. The emits that follow, the
                    // header and bottom-bar content, and content.invoke all run before the closing
                    // q(true) at the end of this branch.
                    composerImpl.X()
                    if (composerImpl.O) composerImpl.l(layoutNode) else composerImpl.g0()
                    M0.d_2.T(composer, x1.i_2.f, columnPolicy)
                    M0.d_2.T(composer, x1.i_2.e, localMap)
                    val setter = x1.i_2.i
                    // Q.d_2.o runs only when O is true or I() no longer equals compositeKeyHash,
                    // so an unchanged hash skips it.
                    if (composerImpl.O || composerImpl.I() != compositeKeyHash) {
                        Q.d_2.o(compositeKeyHash, composerImpl, compositeKeyHash, setter)
                    }
                    M0.d_2.T(composer, x1.i_2.c, modifier)
                    val headerContent: U0.b_2?
                    if (header == null) {
                        composerImpl.T(-373537744)
                        composerImpl.q(false)
                        headerContent = null
                    } else {
                        composerImpl.T(-373537743)
                        headerContent = U0.c_2.c(620104160, composer, d_2(header, 1))
                        composerImpl.q(false)
                    }
                    var bottomBarContent: U0.b_2? = null
                    // Unlike the header branch, the bottom-bar branches share the single q(false)
                    // that follows them.
                    if (bottomBar == null) {
                        composerImpl.T(-373164163)
                    } else {
                        composerImpl.T(-373164162)
                        bottomBarContent = U0.c_2.c(1965858367, composer, d_2(bottomBar, 3))
                    }
                    composerImpl.q(false)
                    // Either slot reaches j_2.a as null when its captured lambda was null.
                    j_2.a(headerContent, bottomBarContent, composer, 6)
                    // The content runs after j_2.a, inside the same node opened above.
                    content.invoke(composer, 0)
                    composerImpl.q(true)
                }
            }
            1 -> {
                val composer = p1 as M0.m
                if (((p2 as Int) and 3) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    val brushState = captured0 as M0.b0_2<*>
                    val paddingValues = captured1 as s0.Y_2
                    val content = captured2 as U0.b_2
                    // The color is taken from brushState's current value at composition time. It
                    // goes through f1.x_2.d and v_2.a.a before being provided to the content built
                    // from paddingValues and content.
                    val providedColor = v_2.a.a(f1.x_2.d((brushState.value as f1.x_2).a))
                    M0.d_2.a(
                        providedColor,
                        U0.c_2.c(-1699085201, composer, p_2(paddingValues, content, 1)),
                        composer, 56
                    )
                }
            }
            2 -> {
                val composer = p1 as M0.m
                // The incoming flags are cast but not used. There is no skip test here, and W(1)
                // supplies the flags passed on. Cases 3, 10, 11, 13, 14, 15, 17 and 18 follow the
                // same pattern with their own W argument.
                p2 as Int
                android.support.v4.media.session.b_2.F(
                    captured0 as Int?, captured1 as Y6.b_2,
                    captured2 as A0.l, composer, M0.d_2.W(1)
                )
            }
            3 -> {
                val composer = p1 as M0.m
                p2 as Int
                v8.a_2.c(
                    captured0 as String, captured1 as Function0<Unit>,
                    captured2 as A0.l, composer, M0.d_2.W(1)
                )
            }
            4 -> {
                val composer = p1 as M0.m
                // Mask 0xb keeps bits 0, 1 and 3. Flags 6 give 2 and may skip, while flags 10
                // (binary 1010) give 10 and always build.
                if (((p2 as Int) and 0xb) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    // A null banner passes null as the first argument instead of failing.
                    val banner = (captured0 as X0_2<*>).value as A7.a_2?
                    Xb.v_2.a(
                        banner?.b,
                        U0.c_2.c(-363294526, composer, R6.h_2(captured1 as ScriptActionsFragment, captured2 as String, 0)),
                        composer,
                        48
                    )
                }
            }
            5 -> {
                val item = p1 as h1.e_2
                // The packed value is unwrapped and then rewrapped in a new e1.f_2 before the
                // call. The five-argument result of captured0 is discarded, and the case returns
                // Unit.
                val packedSize = (p2 as e1.f_2).a
                val content = captured0 as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                val d = captured1 as k1.c_2
                val size = e1.f_2(packedSize)
                val style = captured2 as b6.w_2
                content(item, d, size, style.e, style.f)
            }
            6 -> {
                val composer = p1 as M0.m
                val changedFlags = p2 as Int
                val fragment = captured0 as SettingsFragment
                if ((changedFlags and 0xb) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    val localDensity = y1.a0_2.f
                    val composerImpl = composer as M0.q_2
                    val density = composerImpl.k(localDensity) as S1.b_2
                    // Each of T0 and U0 is converted through density.G only when non-null. A null
                    // quality gives qualityDp 0f, and the same rule applies to maxDuration.
                    val quality = fragment.T0.value as Int?
                    var maxDurationDpValue: S1.e_2? = null
                    val qualityDpValue: S1.e_2? = if (quality != null) {
                        S1.e_2(density.G(quality))
                    } else {
                        null
                    }
                    val qualityDp = if (qualityDpValue != null) qualityDpValue.a else 0f
                    val maxDurationDensity = composerImpl.k(localDensity) as S1.b_2
                    val maxDuration = fragment.U0.value as Int?
                    if (maxDuration != null) {
                        maxDurationDpValue = S1.e_2(maxDurationDensity.G(maxDuration))
                    }
                    val maxDurationDp = if (maxDurationDpValue != null) maxDurationDpValue.a else 0f
                    // The value is read through M0.d_2.x here, so the content receives whatever
                    // that call holds at this composition.
                    val consumeInsets = M0.d_2.x(d7.j_2.d.b, composerImpl).value as d7.e_2
                    K7.b_2.a(
                        null, false, false, false,
                        U0.c_2.c(1147088211, composerImpl,
                            i7.e_2(qualityDp, maxDurationDp, fragment, consumeInsets,
                                captured1 as B6.r_2, captured2 as ComposeView)),
                        composerImpl, 1572864
                    )
                }
            }
            7 -> {
                val askForPermission = p1 as String
                val forceToOpenSettings = p2 as String
                bc.F_2.x(
                    androidx.lifecycle.X_2.i((captured0 as VideoEditorBottomSheetFragment).o()), null, 0,
                    l7.y_2(captured1 as Context, askForPermission, forceToOpenSettings,
                        captured2 as Db.p_2<*>, null), 3
                )
            }
            8 -> {
                val composer = p1 as M0.m
                if (((p2 as Int) and 0xb) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    val composerImpl = composer as M0.q_2
                    // The Context is read from the composition at this point rather than captured,
                    // unlike the fragment and the other two values.
                    val ctx = composerImpl.k(AndroidCompositionLocals_androidKt.b) as Context
                    K7.b_2.a(
                        null, false, false, false,
                        U0.c_2.c(-716586758, composerImpl,
                            T_2(captured0 as VideoEditorBottomSheetFragment,
                                captured1 as l7.b_2, ctx, captured2 as Db.p_2<*>, 3)),
                        composerImpl, 1572864
                    )
                }
            }
            9 -> {
                val velocity = p1 as Float
                // The second Float is cast but never used in this case.
                p2 as Float
                // prevValue.a holds the running total already passed on, so deltaScroll is only
                // the new part of velocity. With prevValue.a 3 and velocity 10, deltaScroll is 7.
                // If finalVel comes back as 7, prevValue.a becomes 10, and a later call with 10
                // passes 0.
                val prevValue = captured0 as kotlin.jvm.internal.w_2
                val deltaScroll = velocity - prevValue.a
                val decayDecel = captured1 as y0_2
                val animState = captured2 as v0_2
                val scrollDelta = decayDecel.g(decayDecel.c(deltaScroll))
                val scrollState = animState.a
                val finalVel = decayDecel.c(decayDecel.f(y0_2.a(scrollState, scrollState.h, scrollDelta, 1)))
                prevValue.a += finalVel
            }
            10 -> {
                val composer = p1 as M0.m
                p2 as Int
                android.support.v4.media.session.b_2.H(
                    captured0 as N6.p_2, captured1 as Function0<Unit>,
                    captured2 as Function0<Unit>, composer, M0.d_2.W(1)
                )
            }
            11 -> {
                val composer = p1 as M0.m
                p2 as Int
                // captured2 must itself be a ContentLambda, passed on with W(9) as the flags.
                com.bumptech.glide.c_2.E(captured0 as app.camera.compat.I_2, captured1 as Function0<Unit>,
                    captured2 as ContentLambda, composer, M0.d_2.W(9))
            }
            12 -> {
                val density = p1 as S1.b_2
                val maxWidth = (p2 as S1.a_2).a
                val sbp = captured0 as s0.Y_2
                // An unbounded maximum width cannot be split into columns, so it is rejected
                // before any arithmetic.
                if (S1.a_2.h(maxWidth) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                }
                // Padding and arrangement are both resolved with a fixed Ltr direction, whatever
                // the layout's own direction.
                val dir = S1.k_2.Ltr
                val startPadding = androidx.compose.foundation.layout.a_2.f(sbp, dir)
                val horizontalPadding = androidx.compose.foundation.layout.a_2.e(sbp, dir) + startPadding
                // totalWidth is the maximum width minus the start and end padding, each converted
                // through density.c0.
                val totalWidth = S1.a_2.h(maxWidth) - density.c0(horizontalPadding)
                val geo = captured1 as u0.a_2
                val spacing = captured2 as s0.f_2
                val spacingPx = density.c0(spacing.a())
                // With totalWidth 1000, geo.a converting to 150 and spacingPx 10,
                // (1000+10)/(150+10) = 6 columns. The max with 1 keeps at least one column when
                // the width is smaller than a single column.
                val columnCount = Math.max((totalWidth + spacingPx) / (density.c0(geo.a) + spacingPx), 1)
                val gridWidth = totalWidth - (columnCount - 1) * spacingPx
                val baseWidth = gridWidth / columnCount
                // Continuing the example: gridWidth = 1000 - 5*10 = 950, baseWidth 158 and
                // remainder 2. The first two columns get 159 each, so the six widths sum back to
                // exactly 950.
                val remainder = gridWidth % columnCount
                val childBounds = ArrayList<Int>(columnCount)
                for (i in 0 until columnCount) {
                    childBounds.add(baseWidth + if (i < remainder) 1 else 0)
                }
                val sizes = Eb.n_2.q0(childBounds)
                val childPositions = IntArray(sizes.size)
                // spacing.c fills childPositions in place from the column sizes, using the full
                // totalWidth and the same Ltr direction.
                spacing.c(density, totalWidth, sizes, dir, childPositions)
                return u0.s_2(sizes, childPositions)
            }
            13 -> {
                val composer = p1 as M0.m
                p2 as Int
                H.g_2.d(captured0 as Y0.p_2, captured1 as l7.b_2,
                    captured2 as app.zalvalix.editor.I_2, composer, M0.d_2.W(1))
            }
            14 -> {
                val composer = p1 as M0.m
                p2 as Int
                val probeState = captured1 as v1.K_2
                v1.a0_2.a(captured0 as Y0.p_2, captured2 as U0.b_2,
                    probeState, composer, M0.d_2.W(49))
            }
            15 -> {
                val composer = p1 as M0.m
                p2 as Int
                x7.j_2.c(captured0 as x7.n_2, captured1 as S1.e_2,
                    captured2 as S1.e_2, composer, M0.d_2.W(7))
            }
            16 -> {
                val composer = p1 as M0.m
                // Unlike case 17, this case applies the two-bit skip test and passes 0 as flags.
                // Both cases pass captured0 last, just before the composer.
                if (((p2 as Int) and 3) == 2 && (composer as M0.q_2).z()) {
                    composer.N()
                } else {
                    y1.a0_2.a(captured1 as y1.s_2, captured2 as y1.S_2,
                        captured0 as Function2<M0.m, Int, Unit>, composer, 0)
                }
            }
            17 -> {
                val composer = p1 as M0.m
                p2 as Int
                y1.a0_2.a(captured1 as x1.e0_2, captured2 as y1.S_2,
                    captured0 as Function2<M0.m, Int, Unit>, composer, M0.d_2.W(1))
            }
            18 -> {
                val composer = p1 as M0.m
                p2 as Int
                z7.g_2.a(captured0 as Function0<Unit>, captured1 as Function0<Unit>,
                    captured2 as U0.b_2, composer, M0.d_2.W(3457))
            }
            else -> {
                val composer = p1 as M0.m
                p2 as Int
                Zb.j_2.g(captured0 as Y0.p_2, captured1 as l7.a_2,
                    captured2 as app.zalvalix.editor.D_2, composer, M0.d_2.W(1))
            }
        }
        return Unit
    }

    /**
     * This is the general entry point: the case number comes last and the three captures keep
     * their order.
     */
    constructor(
        captured0: Any?,
        captured1: Any?,
        captured2: Any?,
        caseId: Int
    ) : this(caseId, captured0, captured1, captured2)

    /**
     * flags is accepted but dropped; only caseId reaches the primary constructor.
     */
    constructor(
        captured0: Any?,
        captured1: Any?,
        captured2: Any?,
        flags: Int,
        caseId: Int
    ) : this(caseId, captured0, captured1, captured2)

    /**
     * isRootScreen goes into slot 1 and header into slot 2, which is the order case 14 casts them
     * in.
     */
    constructor(
        clip: Y0.p_2,
        header: U0.b_2,
        isRootScreen: v1.K_2,
        flags: Int
    ) : this(14, clip, isRootScreen, header)

    /**
     * radius is stored first and the pan values after it, matching case 16, which passes captured0
     * last.
     */
    constructor(
        panX: y1.s_2,
        panY: y1.S_2,
        radius: Function2<M0.m, Int, Unit>
    ) : this(16, radius, panX, panY)

    /**
     * The same slot order as case 16, but the unused flags select case 17, which has no skip test.
     */
    constructor(
        panX: x1.e0_2,
        panY: y1.S_2,
        radius: Function2<M0.m, Int, Unit>,
        flags: Int
    ) : this(17, radius, panX, panY)

    constructor(
        panX: Function0<Unit>,
        panY: Function0<Unit>,
        radius: U0.b_2,
        flags: Int
    ) : this(18, panX, panY, radius)

    /**
     * The arguments keep their order, and flags is ignored.
     */
    constructor(
        panX: N6.p_2,
        panY: Function0<Unit>,
        radius: Function0<Unit>,
        flags: Int
    ) : this(10, panX, panY, radius)
}
