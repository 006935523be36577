package app.dispatch3

import app.zalvalix.scripts.AbstractScriptsFragment
import app.zalvalix.storage.CameraDestination
import app.zalvalix.util2.ZalvalixUtils

import M0.X0_2

import Xb.o_2

import android.graphics.Canvas
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle

import androidx.compose.ui.draw.ShadowGraphicsLayerElement

import bb.E_2

import bc.F_2
import bc.y0_2
import bc.z0_2

import f1.J_2
import f1.L_2
import f1.M
import f1.N_2
import f1.Q_2
import f1.T_2
import f1.X_2
import f1.b0_2
import f1.c0_2
import f1.x_2

import k0.w_2

import kotlin.jvm.internal.D_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.z_2

import l1.C_2

import n0.q_2

import o0.r_2
import o0.t_2
import o0.u_2
import o0.y_2

import p0.q0_2

import qc.g0_2
import qc.t0_2
import qc.v0_2

import vc.B_2

/** Single-argument lambda whose behaviour is selected by [kind]. */
class DispatchLambda(
    @JvmField val captured: Any?, @JvmField val kind: Int
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Each kind fixes the types of captured and input. A kind paired with the wrong objects fails
     * with ClassCastException at the first cast, not silently.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                (captured as B_2?)?.close()
                Unit
            }

            1 -> {
                (captured as zc.g_2).cancel()
                Unit
            }

            2 -> Zb.i_2.c1(captured as CharSequence, input as Wb.g_2)

            3 -> {
                val error = input as Throwable?
                val self = captured as z0_2
                // A null error means the engine Job finished normally. In that case i0() is called
                // instead of g with a failure.
                if (error != null) {
                    E_2.a.c("Cancelling request because engine Job failed with error: $error")
                    self.g(F_2.a("Engine failed", error))
                } else {
                    E_2.a.c("Cancelling request because engine Job completed")
                    self.i0()
                }
                Unit
            }

            4 -> {
                (captured as y0_2).g(null)
                Unit
            }

            5 -> {
                val _layer = input as X_2
                val shadowElement = captured as ShadowGraphicsLayerElement
                // The new value is the layer's current value multiplied by a, not replaced by it.
                _layer.p(_layer.b() * shadowElement.a)
                _layer.q(shadowElement.b)
                _layer.e(shadowElement.c)
                _layer.c(shadowElement.d)
                _layer.v(shadowElement.e)
                Unit
            }

            6 -> {
                (captured as bc.l).resumeWith(Result.success(Unit))
                Unit
            }

            7 -> {
                val destination = input as CameraDestination
                val scriptId = destination.uuid
                val fragment = captured as AbstractScriptsFragment
                // In select mode the chosen uuid is sent back as a string, then navigation calls
                // k(). No destination is opened.
                if (fragment.selectMode) {
                    x8.e_2.y(
                        fragment, "select_script_result", com.bumptech.glide.c_2.F(
                            arrayOf(Pair("selected_script_uuid", scriptId.toString()))
                        )
                    )
                    v8.a_2.h(fragment).k()
                } else {
                    val dispatcher =
                        v8.a_2.h(fragment)
                    val selectedScrollMode = ZalvalixUtils.pendingDestination
                    // The pending destination is cleared before navigating, so it is used for one
                    // pick only.
                    if (selectedScrollMode != null) {
                        ZalvalixUtils.pendingDestination = null
                        dispatcher.i(
                            selectedScrollMode.destinationId,
                            null
                        )
                    } else {
                        // Without a pending destination, the script id is passed as a string under
                        // "script_id".
                        dispatcher.i(
                            2131362113,
                            Bundle().apply { putString("script_id", scriptId.toString()) })
                    }
                }
                Unit
            }

            8 -> {
                val _layer = input as X_2
                val decorationBoxParameters = captured as b0_2
                _layer.k(decorationBoxParameters.a)
                _layer.l(decorationBoxParameters.b)
                _layer.a(decorationBoxParameters.c)
                // These four properties are always reset to 0 here, whatever the parameters hold.
                _layer.A(0.0f)
                _layer.B(0.0f)
                _layer.p(decorationBoxParameters.d)
                _layer.g(0.0f)
                _layer.i(0.0f)
                _layer.j(decorationBoxParameters.e)
                val cameraDistance = decorationBoxParameters.f
                // The layer is written, and the 0x800 bit set, only when the distance actually
                // differs.
                if (_layer.i0 != cameraDistance) {
                    // 0x800 marks this property as changed
                    _layer.a = _layer.a or 0x800
                    _layer.i0 = cameraDistance
                }
                _layer.z(decorationBoxParameters.X)
                _layer.q(decorationBoxParameters.Y)
                _layer.e(decorationBoxParameters.Z)
                // Always cleared to null on each update.
                _layer.f(null)
                _layer.c(decorationBoxParameters.f0)
                _layer.v(decorationBoxParameters.g0)
                Unit
            }

            9 -> {
                // A null cause does nothing. Only a failure resumes b.
                val cause = input as Throwable?
                if (cause != null) {
                    (captured as io.ktor.utils.io.jvm.javaio.c_2).b.resumeWith(Result.failure(cause))
                }
                Unit
            }

            // An element that is the captured object itself prints as "(this)". This keeps a
            // self-containing value from recursing while it is converted to text.
            10 -> if (input === (captured as w_2)) "(this)" else input.toString()
            11 -> {
                (captured as kc.i_2).b()
                Unit
            }

            12 -> {
                val p = input as o_2
                val variance = p.a
                val typeReference = p.b
                // A null variance yields the "*" projection. Ordinal 0 gives no prefix, 1 gives
                // "in" and 2 gives "out". Any other ordinal throws.
                if (variance == null) {
                    "*"
                } else {
                    val declaration =
                        if (typeReference is D_2) typeReference else null
                    val simpleDeclaration = declaration?.d(true) ?: typeReference.toString()
                    when (variance.ordinal) {
                        0 -> simpleDeclaration
                        1 -> "in $simpleDeclaration"
                        2 -> "out $simpleDeclaration"
                        else -> throw B1.f_2()
                    }
                }
            }

            13 -> {
                val entry = input as C_2
                val syncOnCloseInputStream = captured as l1.c_2
                syncOnCloseInputStream.g(entry)
                syncOnCloseInputStream.i?.invoke(entry)
                Unit
            }

            14 -> input == captured
            15 -> {
                // A missing state yields 0L rather than null.
                val state = (captured as m0.m).d.e(input) as X0_2?
                S1.j_2(if (state != null) (state.value as S1.j_2).a else 0L)
            }

            16 -> {
                val parameters = input as q_2
                // The values are clamped before use. b and a stay in [0, 1], and c and d stay in
                // [-0.5, 0.5]. Example: 1.3 becomes 1.0 and -0.7 becomes -0.5.
                x_2(
                    x_2.a(
                        T_2.a(
                            parameters.b.coerceIn(0.0f, 1.0f),
                            parameters.c.coerceIn(-0.5f, 0.5f),
                            parameters.d.coerceIn(-0.5f, 0.5f),
                            parameters.a.coerceIn(0.0f, 1.0f), g1.d_2.t
                        ),
                        captured as g1.c_2
                    )
                )
            }

            17 -> {
                (input as X_2).a(((captured as X0_2).value as Number).toFloat())
                Unit
            }

            18 -> {
                val builder = input as oc.a_2
                oc.a_2.a(builder, "type", t0_2.b)
                oc.a_2.a(
                    builder, "value", x9.b_2.h(
                        "kotlinx.serialization.Polymorphic<" + (captured as mc.d_2<*>).a.f() + ">",
                        oc.i_2.c,
                        arrayOf<oc.g_2>()
                    )
                )
                builder.b = Eb.v_2.a
                Unit
            }

            19 -> {
                val scope = input as c1.d_2
                val avatarColors = captured as u_2
                val strokeWidthWithExtraPadding = avatarColors.d
                val result: c1.g_2
                // The border is built only when the scaled width is not negative and the smaller
                // side is positive. Otherwise the r_2.b result is used.
                if (scope.b() * strokeWidthWithExtraPadding >= 0.0f && e1.f_2.c(
                        scope.a.d()
                    ) > 0.0f
                ) {
                    // A width of exactly zero still draws a 1-pixel line. Any other width is
                    // scaled and rounded up. Example: b() = 2.625 and d = 1 give ceil(2.625) = 3.
                    var strokeWidthPx = 1.0f
                    if (!S1.e_2.a(avatarColors.d, 0.0f)) {
                        strokeWidthPx = Math.ceil((scope.b() * avatarColors.d).toDouble()).toFloat()
                    }
                    val availableSpace = e1.f_2.c(scope.a.d())
                    // Capped at half the smaller side, rounded up. Example: width 3 on a 4-pixel
                    // side gives min(3, ceil(2)) = 2.
                    val innerDiameter =
                        Math.min(strokeWidthPx, Math.ceil((availableSpace / 2.0f).toDouble()).toFloat())
                    val halfInnerDiameter = innerDiameter / 2.0f
                    val innerCircleOffset = z5.f_2.b(
                        halfInnerDiameter,
                        halfInnerDiameter
                    )
                    val innerCircleSize = Dc.d_2.g(
                        e1.f_2.d(scope.a.d()) - innerDiameter,
                        e1.f_2.b(scope.a.d()) - innerDiameter
                    )
                    // The stroke is doubled here. When that exceeds the smaller side, the whole
                    // shape is filled instead of leaving a hole.
                    val outlineStrokeWidth = innerDiameter * 2.0f
                    val shouldFillCenter = outlineStrokeWidth > e1.f_2.c(scope.a.d())
                    val outline = avatarColors.f.createOutline_Pq9zytI(
                        scope.a.d(), scope.a.layoutDirection, scope
                    )
                    val avatarBrush = avatarColors.e
                    if (outline is L_2) {
                        val cutSource = outline
                        if (shouldFillCenter) {
                            result = scope.a(e7.n_2(11, cutSource, avatarBrush))
                        } else {
                            val safeTintBlendIsColor: f1.n_2?
                            val maskConfig: Int
                            if (avatarBrush is c0_2) {
                                val color = avatarBrush.a
                                safeTintBlendIsColor = f1.n_2(
                                    color, 5,
                                    if (Build.VERSION.SDK_INT >= 29) f1.o_2.a.a(color, 5)
                                    else PorterDuffColorFilter(T_2.I(color), T_2.L(5))
                                )
                                maskConfig = 1
                            } else {
                                maskConfig = 0
                                safeTintBlendIsColor = null
                            }
                            val avatarMaskPathDescriptor = (cutSource.a as f1.k_2).e()
                            // Path and bitmap holders are created once on avatarColors and reused
                            // across calls.
                            if (avatarColors.c == null) {
                                avatarColors.c = o0.q_2()
                            }
                            val pathCache = avatarColors.c!!
                            var maskPath = pathCache.d
                            if (maskPath == null) {
                                maskPath = T_2.i()
                                pathCache.d = maskPath
                            }
                            // The reused path is reset first. Otherwise the previous shape would
                            // be added to.
                            maskPath.i()
                            Q_2.a(maskPath, avatarMaskPathDescriptor)
                            maskPath.h(maskPath, cutSource.a, 0)
                            val avatarImageBitmap = z_2()
                            val avatarMaskSize = android.support.v4.media.session.b_2.I(
                                Math.ceil(avatarMaskPathDescriptor.c().toDouble()).toFloat().toInt(),
                                Math.ceil(avatarMaskPathDescriptor.b().toDouble()).toFloat().toInt()
                            )
                            val avatarMaskSizeP = avatarColors.c!!
                            var maskBitmap = avatarMaskSizeP.a
                            var maskCanvas = avatarMaskSizeP.b
                            val validDestinationConfig =
                                if (maskBitmap != null) J_2(maskBitmap.a()) else null
                            // The cached bitmap is reusable when its config is the default one or the requested one
                            var configMatches = false
                            if (validDestinationConfig == null || validDestinationConfig.a != 0) {
                                val currentConfig =
                                    if (maskBitmap != null) J_2(maskBitmap.a()) else null
                                if (currentConfig != null && maskConfig == currentConfig.a) {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }
                            // The cached bitmap and canvas are reused unless one is missing, the
                            // bitmap is smaller than the draw area in either direction, or its
                            // config does not match.
                            if (maskBitmap == null || maskCanvas == null ||
                                e1.f_2.d(scope.a.d()) > maskBitmap.a.width ||
                                e1.f_2.b(scope.a.d()) > maskBitmap.a.height || !configMatches
                            ) {
                                // The mask size is packed into one Long, with width in the high 32
                                // bits and height in the low 32 bits.
                                maskBitmap = T_2.f(
                                    (avatarMaskSize shr 32).toInt(),
                                    (avatarMaskSize and 0xffffffffL).toInt(),
                                    maskConfig
                                )
                                avatarMaskSizeP.a = maskBitmap
                                f1.e_2.a
                                maskCanvas = f1.d_2()
                                maskCanvas.a = Canvas(maskBitmap.a)
                                avatarMaskSizeP.b = maskCanvas
                            }
                            var obtainCacheMaskDrawScopeP = avatarMaskSizeP.c
                            if (obtainCacheMaskDrawScopeP == null) {
                                obtainCacheMaskDrawScopeP = h1.b_2()
                                avatarMaskSizeP.c = obtainCacheMaskDrawScopeP
                            }
                            val drawContext = obtainCacheMaskDrawScopeP.b
                            val drawParams = obtainCacheMaskDrawScopeP.a
                            val maskDrawSize = android.support.v4.media.session.b_2.c0(avatarMaskSize)
                            val layoutDirection = scope.a.layoutDirection
                            // The shared draw parameters are saved here and restored after
                            // drawing. Without the restore, the cached scope would keep pointing
                            // at this mask canvas and size.
                            val savedDensity = drawParams.a
                            val savedLayoutDirection = drawParams.b
                            val saveParentCanvas = drawParams.c
                            val cacheMaskRenderer: h1.e_2 = obtainCacheMaskDrawScopeP
                            val saveSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = maskCanvas
                            drawParams.d = maskDrawSize
                            maskCanvas.c()
                            h1.e_2.r0(cacheMaskRenderer, x_2.b, maskDrawSize, 0.0f, null, 58)
                            // Moves the path's top-left bound to the bitmap origin. The finally
                            // block below reverses this even if drawing throws.
                            val translateX = -avatarMaskPathDescriptor.a
                            val translateY = -avatarMaskPathDescriptor.b
                            (drawContext.b as Z8.b_2).x(translateX, translateY)
                            try {
                                h1.e_2.u(
                                    cacheMaskRenderer,
                                    cutSource.a,
                                    avatarBrush,
                                    0.0f,
                                    h1.h_2(outlineStrokeWidth, 0.0f, 0, 0, 30),
                                    52
                                )
                                val innerCircleSizeX = e1.f_2.d(cacheMaskRenderer.d())
                                // Scales up by one pixel on each axis. Example: a width of 100
                                // gives 101 / 100 = 1.01.
                                val scaleX = (innerCircleSizeX + 1.0f) / e1.f_2.d(cacheMaskRenderer.d())
                                val scaleY =
                                    (e1.f_2.b(cacheMaskRenderer.d()) + 1.0f) / e1.f_2.b(cacheMaskRenderer.d())
                                val saveLayerSize = cacheMaskRenderer.f0()
                                // The canvas save and the saved value are restored in the finally
                                // block, so a failure while drawing the path leaves no extra save
                                // level.
                                val saveValue = drawContext.F()
                                drawContext.y().c()
                                try {
                                    (drawContext.b as Z8.b_2).u(scaleX, scaleY, saveLayerSize)
                                    h1.e_2.u(cacheMaskRenderer, maskPath, avatarBrush, 0.0f, null, 28)
                                } finally {
                                    drawContext.y().p()
                                    drawContext.Q(saveValue)
                                }
                            } finally {
                                (drawContext.b as Z8.b_2).x(-translateX, -translateY)
                            }
                            // Pairs with maskCanvas.c() before drawing. The two calls must stay
                            // balanced.
                            maskCanvas.p()
                            drawParams.a = savedDensity
                            drawParams.b = savedLayoutDirection
                            drawParams.c = saveParentCanvas
                            drawParams.d = saveSize
                            maskBitmap.a.prepareToDraw()
                            avatarImageBitmap.a = maskBitmap
                            result = scope.a(
                                o0.s_2(
                                    avatarMaskPathDescriptor,
                                    avatarImageBitmap,
                                    avatarMaskSize,
                                    safeTintBlendIsColor
                                )
                            )
                        }
                    } else if (outline is N_2) {
                        val maskRect = outline.a
                        // Rectangles that pass this check are drawn directly with t_2, with no
                        // path work.
                        if (D.c_2.t(maskRect)) {
                            val orig = maskRect.e
                            result = scope.a(
                                t_2(
                                    shouldFillCenter, avatarBrush, orig, halfInnerDiameter, innerDiameter,
                                    innerCircleOffset, innerCircleSize, h1.h_2(
                                        innerDiameter, 0.0f, 0, 0, 30
                                    )
                                )
                            )
                        } else {
                            if (avatarColors.c == null) {
                                avatarColors.c = o0.q_2()
                            }
                            val pathCache = avatarColors.c!!
                            var mask = pathCache.d
                            if (mask == null) {
                                mask = T_2.i()
                                pathCache.d = mask
                            }
                            mask.i()
                            Q_2.b(mask, maskRect)
                            if (!shouldFillCenter) {
                                // The inner shape starts innerDiameter in from the top-left and
                                // ends innerDiameter short of the outer extents. Each corner value
                                // is passed through D.c_2.y with innerDiameter.
                                val innerPath =
                                    T_2.i()
                                Q_2.b(
                                    innerPath,
                                    e1.e_2(
                                        innerDiameter,
                                        innerDiameter,
                                        maskRect.b() - innerDiameter,
                                        maskRect.a() - innerDiameter,
                                        D.c_2.y(
                                            innerDiameter,
                                            maskRect.e
                                        ),
                                        D.c_2.y(
                                            innerDiameter,
                                            maskRect.f
                                        ),
                                        D.c_2.y(
                                            innerDiameter,
                                            maskRect.g
                                        ),
                                        D.c_2.y(
                                            innerDiameter,
                                            maskRect.h
                                        )
                                    )
                                )
                                mask.h(mask, innerPath, 0)
                            }
                            result = scope.a(e7.n_2(12, mask, avatarBrush))
                        }
                    } else {
                        // Only L_2, N_2 and M outlines are handled. Any other outline throws.
                        if (outline !is M) {
                            throw B1.f_2()
                        }
                        // When filling the center, offset 0 and the full size are used instead of
                        // the inset circle.
                        result = scope.a(
                            m0.F_2(
                                avatarBrush,
                                if (shouldFillCenter) 0L else innerCircleOffset,
                                if (shouldFillCenter) scope.a.d() else innerCircleSize,
                                if (shouldFillCenter) h1.g_2.b else h1.h_2(
                                    innerDiameter, 0.0f, 0, 0, 30
                                ), 1
                            )
                        )
                    }
                } else {
                    result = scope.a(r_2.b)
                }
                result
            }

            20 -> {
                val yVarButtonWrapper = captured as y_2
                // X runs only while f is true. Otherwise the call is a no-op.
                if (yVarButtonWrapper.f) {
                    yVarButtonWrapper.X.invoke()
                }
                Unit
            }

            21 -> {
                val f = (input as Number).toFloat()
                val dragState = captured as o0.t0_2
                val stateWrapper = dragState.a
                // Drag rounding carry. Target = current + f + leftover fraction, then clamped to
                // [0, d.h()]. Only the whole part of the move is applied, and the remainder is
                // kept in e for the next call. Example: position 10, f = 2.3, e = 0 gives 12.3,
                // delta 2.3, rounds to 2, position 12, e = 0.3. Next f = 2.3 gives 14.6, delta
                // 2.6, rounds to 3, position 15, e = -0.4.
                val consumeWindowViewportRight = stateWrapper.h() + f + dragState.e
                val seekViewportWidth = z5.f_2.d(consumeWindowViewportRight, 0.0f, dragState.d.h())
                // True only when clamping changed the target. Then the caller gets the clamped
                // delta instead of the full f.
                val useFinalDragDelta = consumeWindowViewportRight != seekViewportWidth
                val deltaForRoundingError =
                    seekViewportWidth - stateWrapper.h()
                val referenceDeltaForRoundingError =
                    Math.round(deltaForRoundingError)
                stateWrapper.j(
                    stateWrapper.h() + referenceDeltaForRoundingError
                )
                dragState.e =
                    deltaForRoundingError - referenceDeltaForRoundingError

                // An unclamped drag reports all of f as used, even though part of it is held back
                // in e.
                if (useFinalDragDelta) deltaForRoundingError else f
            }

            22 -> {
                val key = input as String
                val navState = captured as o4.u_2
                val ids = navState.d
                // The b values of every map entry are gathered first. Then they are combined with
                // ids and the k list.
                val values = ((navState.h as Db.h_2).value as Map<*, *>).values
                val list = ArrayList<Any?>()
                for (entry in values) {
                    Eb.t_2.J((entry as o4.r_2).b, list)
                }
                // True when key is not found in the combined result.
                !Eb.n_2.h0(Eb.n_2.h0(ids, list), (navState.k as Db.h_2).value as List<*>).contains(key)
            }

            23 -> {
                val index = (input as Number).toInt()
                val descriptor = captured as oc.h_2
                // index must be valid for both f and g. Otherwise an index exception is thrown.
                descriptor.f[index] + ": " + descriptor.g[index].a()
            }

            24 -> {
                (captured as q0_2).n0.f = input as v1.t_2
                Unit
            }

            25 -> {
                val position = (input as e1.c_2).a
                val selectionManager = captured as p0.y0_2
                e1.c_2(p0.y0_2.a(selectionManager, selectionManager.h, position, selectionManager.g))
            }

            26 -> {
                val c = input as o4.j_2
                val b = captured as q4.f_2

                A2.p_2(2, b, c)
            }

            27 -> {
                val b = input as oc.a_2
                // Unchecked cast. A list with elements that are not annotations only fails later,
                // when an element is read.
                b.b = (captured as qc.C_2).c as List<Annotation>
                Unit
            }

            28 -> {
                val index = (input as Number).toInt()
                val descriptor = captured as g0_2
                descriptor.e[index] + ": " + descriptor.i(index).a()
            }

            else -> {
                // Every kind not listed above, including negative values, ends up here and casts
                // captured to v0_2.
                val builder = input as oc.a_2
                val seal = captured as v0_2
                oc.a_2.a(builder, "first", seal.a.descriptor)
                oc.a_2.a(builder, "second", seal.b.descriptor)
                oc.a_2.a(builder, "third", seal.c.descriptor)
                Unit
            }
        }
    }
}
