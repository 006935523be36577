// Decompiled library internals that stood in ZalvalixUtils (Okio/WAV, slf4j, Room, Compose LazyGrid, tooltip...), moved out so that ZalvalixUtils compiles; not built (excluded-sources.txt).
package app.zalvalix.util2

// ---- first commit lines 3-8 ----
import F3.o_2
import M0.V_2
import M0.X0_2
import M0.b0_2
import M0.q_2
import S1.k_2
// ---- first commit lines 12-12 ----
import android.os.Build
// ---- first commit lines 15-20 ----
import android.text.TextUtils
import android.view.View
import com.brilenix.zalvalix.database.ZalvalixDatabase
import common.ButtonRestart
import io.ktor.utils.io.u_2
import java.io.EOFException
// ---- first commit lines 26-47 ----
import app.camera.compat.H_2
import m0.E_2
import main.TutorialController
import main.TutorialScreenRestart
import o.p1_2
import o.r1_2
import o3.p_2
import o4.A_2
import p0.T_2
import p0.W_2
import s0.Y_2
import s0.d0_2
import s0.g0_2
import s0.y_2
import tutorial.ConsumeClicks
import tutorial.StartButtonContent
import tutorial.TutorialContent
import tutorial.TutorialHintsRestart
import tutorial.TutorialSequenceEffect
import u0.B_2
import u0.x_2
import ui.Destination
// ---- first commit lines 49-49 ----
import y1.a0_2
// ---- first commit lines 73-187 ----
        @Throws(EOFException::class)
        fun readBufferBytes(
            buffer: yb.a_2,
            destination: ByteArray,
            offset: Int,
            length: Int,
        ) {
            val memory = buffer.a
            val readPosition = buffer.b
            // The length check runs before any copy, so on EOFException the destination is left
            // untouched.
            if (buffer.c - readPosition < length) {
                throw EOFException(
                    "Not enough bytes to read a byte array of size $length.",
                )
            }
            // array() throws for read-only buffers, so the backing array is used only when it is
            // writable, offset by arrayOffset(). Otherwise a duplicate is read so memory's own
            // position and limit stay unchanged.
            if (memory.hasArray() && !memory.isReadOnly) {
                System.arraycopy(
                    memory.array(),
                    memory.arrayOffset() + readPosition,
                    destination,
                    offset,
                    length,
                )
            } else {
                memory.duplicate().apply { position(readPosition) }.get(destination, offset, length)
            }
            buffer.c(length)
        }

        @JvmStatic
        fun isWavFile(input: o_2): Boolean {
            val scratch = p_2(8)
            val type = C3.j_2.a(input, scratch).a
            // Only these two ids are accepted as the leading chunk. Anything else returns false
            // before the form type is read.
            if (type != 1380533830 && type != 1380333108) {
                return false
            }
            // The next 4 input bytes are checked as the form type. Any other value is logged and
            // rejected.
            input.n(scratch.a, 0, 4)
            scratch.F(0)
            val i = scratch.g()
            if (i != 1463899717) {
                o3.a_2.o("WavHeaderReader", "Unsupported form type: $i")
                return false
            }
            return true
        }

        @JvmStatic
        @Throws(H_2::class)
        fun findWavChunk(
            fileType: Int,
            input: o_2,
            scratch: p_2,
        ): C3.j_2 {
            var chunkHeader = C3.j_2.a(input, scratch)
            // Chunks are skipped one after another until one whose id equals fileType; that
            // chunk's header is returned.
            while (chunkHeader.a != fileType) {
                p1.a_2.e(chunkHeader.a, "Ignoring unknown WAV chunk: ", "WavHeaderReader")
                // The skip covers 8 bytes of chunk header plus the declared payload. For example,
                // a 13-byte chunk skips 8 + 13 = 21, rounded up to 22 by the padding rule below.
                var bytesToSkip = 8L + chunkHeader.b
                // Chunks are padded to an even size.
                if (chunkHeader.b % 2L != 0L) {
                    bytesToSkip++
                }
                // input.l takes an Int, so a larger skip throws here instead of being cut down by
                // toInt().
                if (bytesToSkip > Int.MAX_VALUE) {
                    throw H_2.b(
                        "Chunk is too large (~2GB+) to skip; id: " +
                                chunkHeader.a,
                    )
                }
                input.l(bytesToSkip.toInt())
                chunkHeader = C3.j_2.a(input, scratch)
            }
            return chunkHeader
        }

        @JvmStatic
        fun writeBytesSuspend(
            channel: u_2,
            bytes: ByteArray,
            continuation: Jb.c_2,
        ): Any? {
            val length = bytes.size
            // Throws ClassCastException for any u_2 that is not io.ktor.utils.io.o_2.
            val result = (channel as io.ktor.utils.io.o_2).Q(bytes, length, continuation)
            // The suspension marker is passed up unchanged so the caller suspends. Any other
            // result is replaced by Db.A_2.a.
            if (result === Ib.a_2.COROUTINE_SUSPENDED) {
                return result
            }
            return Db.A_2.a
        }

        @JvmStatic
        fun closeChannel(channel: u_2) {
            (channel as io.ktor.utils.io.o_2).i(null)
        }

        @JvmField
        var sharedCache: l1.f_2? = null

        @JvmStatic
        fun executeWithSignal(
            database: ZalvalixDatabase,
// ---- first commit lines 189-272 ----
            callable: Callable<*>,
            frame: Jb.i_2,
        ): Any? {
            // When both checks on database hold, the callable runs right here on the caller's
            // thread, with no dispatch and no cancellation hookup.
            if (database.k() && database.g().G().j()) {
                return callable.call()
            }

            val businessContext = frame.context.A(B4.A_2.c) as B4.A_2?
            val dispatcher: Hb.f_2
            // A dispatcher found in the coroutine context under B4.A_2.c wins; a dispatcher is
            // derived from database only when none is found.
            if (businessContext != null) {
                dispatcher = businessContext.a
            } else {
                dispatcher = D.c_2.p(database)
            }
            val cancellableContinuation = bc.l(1, k5.b_2.t(frame))
            cancellableContinuation.r()
            val continuationRunnable = B4.g_2(
                callable,
                cancellableContinuation,
                null,
            )
            val job = bc.F_2.x(
                bc.b0_2.a,
                dispatcher,
                0,
                continuationRunnable,
                2,
            )
            // The handler built from signal and job is attached to the continuation; signal may be
            // null.
            cancellableContinuation.t(A0.p_2(2, signal, job))
            // Returns either the result or the suspension marker, as a suspend function body does.
            return cancellableContinuation.q()
        }

        @JvmStatic
        fun executeInTransaction(
            database: ZalvalixDatabase,
            callable: Callable<*>,
            frame: Hb.d_2,
        ): Any? {
            if (database.k() && database.g().G().j()) {
                return callable.call()
            }

            val businessContext = frame.context.A(B4.A_2.c) as B4.A_2?
            val dispatcher: Hb.f_2
            if (businessContext != null) {
                dispatcher = businessContext.a
            } else {
                // The dispatcher is built once per database and cached in database.j under
                // "TransactionDispatcher"; later calls reuse it.
                val backingFieldMap = database.j
                val dispatcherName = "TransactionDispatcher"
                val dispatcherOrNull = backingFieldMap[dispatcherName]
                val resolvedDispatcher = dispatcherOrNull ?: run {
                    // Without database.c there is nothing to build the dispatcher from, so this
                    // fails with the same exception a lateinit read would throw.
                    val transactionExecutor = database.c
                        ?: throw UninitializedPropertyAccessException(
                            "lateinit property internalTransactionExecutor has not been initialized",
                        )
                    bc.a0_2(transactionExecutor).also {
                        backingFieldMap.put(dispatcherName, it)
                    }
                }
                // Whatever is cached under that key must be a bc.A_2, or this cast throws.
                dispatcher = resolvedDispatcher as bc.A_2
            }
            val continuationRunnable = B4.f_2(
                callable,
                null,
            )
            val result = bc.F_2.H(
                dispatcher,
                continuationRunnable,
                frame,
            )
            return result
        }
// ---- first commit lines 286-286 ----
                // through Wc.d_2.y and a fixed marker takes the value's place.
// ---- first commit lines 291-291 ----
                    Wc.d_2.y(
// ---- first commit lines 294-294 ----
                        t,
// ---- first commit lines 394-483 ----
        @JvmStatic
        fun formatMessage(
            messagePattern: String?,
            arguments: Array<Any?>?,
        ): M9.l {
            var throwable = null as Throwable?
            var substitutedArguments = arguments
            // A trailing Throwable is taken out of the arguments and never fills a placeholder.
            // The returned arguments are the trimmed array.
            if (substitutedArguments != null && substitutedArguments.isNotEmpty()) {
                val lastArgument = substitutedArguments[substitutedArguments.size - 1]
                if (lastArgument is Throwable) {
                    throwable = lastArgument
                }
            }
            if (throwable != null) {
                if (substitutedArguments == null || substitutedArguments.isEmpty()) {
                    throw IllegalStateException("non-sensical empty or null argument array")
                } else {
                    val trimmedLen = substitutedArguments.size - 1
                    val trimmed = arrayOfNulls<Any>(trimmedLen)
                    if (trimmedLen > 0) System.arraycopy(
                        substitutedArguments,
                        0,
                        trimmed,
                        0,
                        trimmedLen,
                    )
                    substitutedArguments = trimmed
                }
            }
            if (messagePattern == null) {
                return M9.l(
                    26,
                    null,
                    substitutedArguments,
                    false,
                )
            } else if (substitutedArguments == null) {
                return M9.l(26, messagePattern, null, false)
            } else {
                var i = 0
                // The extra 50 chars are only an initial capacity; the builder grows as needed.
                val sbuf = StringBuilder(messagePattern.length + 50)
                var j = 0
                // Each "{}" uses up one argument in order. When the arguments run out, the rest of
                // the pattern is copied unchanged by the append after the loop, including any
                // further "{}". Example: the text x={}, y=\{} with arguments 1 and 2 gives x=1,
                // y={}.
                while (j < substitutedArguments.size) {
                    val placeholderIndex =
                        messagePattern.indexOf("{}", i)
                    if (placeholderIndex == -1) {
                        // If the first search finds no placeholder, the original pattern string is
                        // returned without copying.
                        if (i == 0) {
                            return M9.l(26, messagePattern, substitutedArguments, false)
                        } else {
                            // Arguments beyond the last placeholder do not appear in the text, but
                            // they are still returned.
                            sbuf.append(messagePattern, i, messagePattern.length)
                            return M9.l(26, sbuf.toString(), substitutedArguments, false)
                        }
                    } else if (placeholderIndex == 0 || messagePattern[placeholderIndex - 1] != '\\') {
                        sbuf.append(messagePattern, i, placeholderIndex)
                        appendValue(sbuf, substitutedArguments[j], HashMap())
                    } else {
                        // A doubled backslash escapes itself: one backslash is kept and the
                        // placeholder is still filled, so \\{} with argument 5 becomes \5.
                        if (placeholderIndex >= 2 && messagePattern[placeholderIndex - 2] == '\\') {
                            sbuf.append(messagePattern, i, placeholderIndex - 1)
                            appendValue(sbuf, substitutedArguments[j], HashMap())
                        } else {
                            // An escaped placeholder is copied literally and uses up no argument.
                            sbuf.append(messagePattern, i, placeholderIndex - 1)
                            sbuf.append('{')
                            // Resuming at the '}' lets the next copy pick it up, which completes
                            // the literal "{}".
                            i = placeholderIndex + 1
                            continue
                        }
                    }
                    i = placeholderIndex + 2
                    j++
                }
                sbuf.append(messagePattern, i, messagePattern.length)
                return M9.l(26, sbuf.toString(), substitutedArguments, false)
            }
        }

// ---- first commit lines 489-489 ----
        var pendingNavigation: Destination? = null
// ---- first commit lines 492-492 ----
        fun consumePendingNavigation(navController: A_2): Boolean {
// ---- first commit lines 499-499 ----
            navController.i(pending.id, null)
// ---- first commit lines 508-508 ----
            navController: A_2,
// ---- first commit lines 516-516 ----
            navController.i(
// ---- first commit lines 537-537 ----
        fun navigateWithScriptId(scriptId: UUID?, navController: A_2) {
// ---- first commit lines 541-541 ----
            val currentDestination = navController.f()
// ---- first commit lines 544-544 ----
            if (currentDestination == null || currentDestination.Y != Destination.home.id) {
// ---- first commit lines 547-547 ----
            navController.i(
// ---- first commit lines 558-558 ----
        fun buildHeaders(vararg namesAndValues: String): vc.m {
// ---- first commit lines 567-567 ----
            val result = namesAndValues.clone()
// ---- first commit lines 577-577 ----
            val lastNameIndex = Zb.j_2.M(0, result.size - 1, 2)
// ---- first commit lines 587-587 ----
            return vc.m(result as Array<String>)
// ---- first commit lines 591-591 ----
        fun qualityLabel(q: U.h_2): String =
// ---- first commit lines 594-597 ----
                U.h_2.d -> "SD"
                U.h_2.e -> "HD"
                U.h_2.f -> "FHD"
                U.h_2.g -> "4K"
// ---- first commit lines 612-612 ----
                        wc.b_2.i(
// ---- first commit lines 633-633 ----
                    wc.b_2.i(
// ---- first commit lines 638-638 ----
                    ) + if (wc.b_2.q(name)) "" else ": $value",
// ---- first commit lines 644-660 ----
        fun setTooltip(view: View, tooltipText: CharSequence?) {
            // From API 26 the platform tooltip path is used and nothing below runs.
            if (Build.VERSION.SDK_INT >= 26) {
                p1_2.a(view, tooltipText)
                return
            }
            val pendingHandler = r1_2.g0
            // Any r1_2.g0 entry bound to this view is cleared before the text is checked.
            if (pendingHandler != null && pendingHandler.a === view) {
                r1_2.b(null)
            }
            // Empty or null text removes the tooltip. An active one for this view is dismissed,
            // and the long-press and hover listeners are taken off.
            if (TextUtils.isEmpty(tooltipText)) {
                val activeHandler = r1_2.h0
                if (activeHandler != null && activeHandler.a === view) {
                    activeHandler.a()
// ---- first commit lines 662-669 ----
                view.setOnLongClickListener(null)
                view.isLongClickable = false
                view.setOnHoverListener(null)
                return
            }
            // The new r1_2 instance is not stored here.
            r1_2(view, tooltipText)
        }
// ---- first commit lines 671-710 ----
        @JvmStatic
        fun TutorialHints(
            modifier: Y0.p_2,
            showTopHint: Boolean,
            showMiddleHint: Boolean,
            showBottomHint: Boolean,
            composer: M0.m,
            changed: Int,
        ) {
            val composerImpl = composer as q_2
            composerImpl.V(-1586609379)
            // Each parameter has a 3-bit slot in dirty: 4 marks it changed since the last run and
            // 2 marks it unchanged, as compared through the composer.
            val dirty = changed or (if (composerImpl.f(modifier)) 4 else 2) or
                    (if (composerImpl.g(showTopHint)) 32 else 16) or
                    (if (composerImpl.g(showMiddleHint)) 256 else 128) or
                    (if (composerImpl.g(showBottomHint)) 2048 else 1024)
            // Skipping needs every slot to read unchanged, 2 | 16 | 128 | 1024 = 1170, with the
            // other masked bits clear, and the composer must allow skipping.
            if ((dirty and 0x16db) == 1170 && composerImpl.z()) {
                composerImpl.N()
            } else {
                // The column gets 75 of bottom padding. The top and bottom rows each take weight
                // 1; the middle row has a fixed height with 45 below it.
                val columnModifier = androidx.compose.foundation.layout.a_2.o(modifier, 0.0f, 0.0f, 0.0f, 75f, 7)
                val horizontalCenter = Y0.a_2.h0
                val columnPolicy = d0_2.a(s0.j_2.a, horizontalCenter, composerImpl, 48)
                val columnKeyHash = composerImpl.P
                val columnLocals = composerImpl.m()
                val columnMaterialized = Y0.q_2.c(composerImpl, columnModifier)
                val nodeFactory = x1.i_2.b
                // Each X() must be matched by a q(true) that closes the node. The column's is the
                // last call in this branch.
                composerImpl.X()
                // While inserting, a node is created from nodeFactory; otherwise the existing node
                // is reused.
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
// ---- first commit lines 712-720 ----
                val setMeasurePolicy = x1.i_2.f
                M0.d_2.T(composerImpl, setMeasurePolicy, columnPolicy)
                val setLocals = x1.i_2.e
                M0.d_2.T(composerImpl, setLocals, columnLocals)
                val setKeyHash = x1.i_2.i
                // The key hash is written only for a new node or when it differs from the stored
                // one.
                if (composerImpl.O || composerImpl.I() != columnKeyHash) {
                    Q.d_2.o(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
// ---- first commit lines 722-828 ----
                val setModifier = x1.i_2.c
                M0.d_2.T(composerImpl, setModifier, columnMaterialized)

                // Top row of hints.
                val columnScope = g0_2.a
                val modifierCompanion = Y0.m.a
                val topRowModifier = columnScope.a(modifierCompanion, 1.0f)
                val verticalCenter = Y0.a_2.j0
                val spacing = 10f
                val topRowPolicy = s0.u_2.a(s0.j_2.g(spacing), verticalCenter, composerImpl, 54)
                val topRowKeyHash = composerImpl.P
                val topRowLocals = composerImpl.m()
                val topRowMaterialized = Y0.q_2.c(composerImpl, topRowModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composerImpl, setMeasurePolicy, topRowPolicy)
                M0.d_2.T(composerImpl, setLocals, topRowLocals)
                if (composerImpl.O || composerImpl.I() != topRowKeyHash) {
                    Q.d_2.o(topRowKeyHash, composerImpl, topRowKeyHash, setKeyHash)
                }
                M0.d_2.T(composerImpl, setModifier, topRowMaterialized)
                val topEnter = E_2.d(null, 3)
                val topStart = TutorialContent.topHintStart
                // showTopHint's bits already sit in the 0x70 slot, which is where the visibility
                // flag goes for the animation call.
                val topChanged = 0x180c06 or (dirty and 0x70)
                val rowScope = y_2.a
                androidx.compose.animation.a_2.c(rowScope, showTopHint, null, topEnter, null, null, topStart, composerImpl, topChanged, 26)
                androidx.compose.animation.a_2.c(
                    rowScope, showTopHint, null, E_2.d(null, 3), null, null, TutorialContent.topHintEnd,
                    composerImpl, topChanged, 26,
                )
                composerImpl.q(true)

                // Middle row of hints.
                val middleRowModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.d_2.o(modifierCompanion, Dimensions.hintRowHeight),
                    0.0f, 0.0f, 0.0f, 45f, 7,
                )
                val middleRowPolicy = s0.u_2.a(s0.j_2.g(spacing), verticalCenter, composerImpl, 54)
                val middleRowKeyHash = composerImpl.P
                val middleRowLocals = composerImpl.m()
                val middleRowMaterialized = Y0.q_2.c(composerImpl, middleRowModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composerImpl, setMeasurePolicy, middleRowPolicy)
                M0.d_2.T(composerImpl, setLocals, middleRowLocals)
                if (composerImpl.O || composerImpl.I() != middleRowKeyHash) {
                    Q.d_2.o(middleRowKeyHash, composerImpl, middleRowKeyHash, setKeyHash)
                }
                M0.d_2.T(composerImpl, setModifier, middleRowMaterialized)
                val middleEnter = E_2.d(null, 3)
                val middleStart = TutorialContent.middleHintStart
                // Shifting by 3 moves showMiddleHint's bits from 0x380 into the 0x70 slot the
                // animation call expects.
                val middleChanged = 0x180c06 or ((dirty shr 3) and 0x70)
                androidx.compose.animation.a_2.c(rowScope, showMiddleHint, null, middleEnter, null, null, middleStart, composerImpl, middleChanged, 26)
                androidx.compose.animation.a_2.c(
                    rowScope, showMiddleHint, null, E_2.d(null, 3), null, null, TutorialContent.middleHintEnd,
                    composerImpl, middleChanged, 26,
                )
                composerImpl.q(true)

                // Bottom row of hints.
                val bottomRowModifier = columnScope.a(modifierCompanion, 1.0f)
                val bottomRowPolicy = s0.u_2.a(s0.j_2.g(spacing), verticalCenter, composerImpl, 54)
                val bottomRowKeyHash = composerImpl.P
                val bottomRowLocals = composerImpl.m()
                val bottomRowMaterialized = Y0.q_2.c(composerImpl, bottomRowModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composerImpl, setMeasurePolicy, bottomRowPolicy)
                M0.d_2.T(composerImpl, setLocals, bottomRowLocals)
                if (composerImpl.O || composerImpl.I() != bottomRowKeyHash) {
                    Q.d_2.o(bottomRowKeyHash, composerImpl, bottomRowKeyHash, setKeyHash)
                }
                M0.d_2.T(composerImpl, setModifier, bottomRowMaterialized)
                val bottomEnter = E_2.d(null, 3)
                val bottomStart = TutorialContent.bottomHintStart
                // Shifting by 6 moves showBottomHint's bits from 0x1c00 into the same 0x70 slot.
                val bottomChanged = 0x180c06 or ((dirty shr 6) and 0x70)
                androidx.compose.animation.a_2.c(rowScope, showBottomHint, null, bottomEnter, null, null, bottomStart, composerImpl, bottomChanged, 26)
                androidx.compose.animation.a_2.c(
                    rowScope, showBottomHint, null, E_2.d(null, 3), null, null, TutorialContent.bottomHintEnd,
                    composerImpl, bottomChanged, 26,
                )
                // The first q(true) closes the bottom row and the second closes the column.
                composerImpl.q(true)
                composerImpl.q(true)
            }
            // The restart lambda reruns this function with the original changed value when only
            // this scope is invalidated.
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = TutorialHintsRestart(modifier, showTopHint, showMiddleHint, showBottomHint, changed)
// ---- first commit lines 833-845 ----
        fun LazyGrid(
            modifier: Y0.p_2,
            state: x_2,
            columns: u0.c_2,
            contentPadding: Y_2,
            flingBehavior: T_2,
            userScrollEnabled: Boolean,
            verticalArrangement: s0.h_2,
            horizontalArrangement: s0.f_2,
            content: Qb.c_2,
            composer: M0.m,
            changed: Int,
            changed1: Int,
// ---- first commit lines 847-1014 ----
            val composerImpl = composer as q_2
            composerImpl.V(-649686062)
            var dirty: Int
            // A nonzero slot in changed means the caller already knows that parameter's state.
            // Only unknown slots are compared here.
            if ((changed and 6) == 0) {
                dirty = (if (composerImpl.f(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.f(state)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                val columnsChanged = if ((changed and 0x200) == 0) composerImpl.f(columns) else composerImpl.h(columns)
                dirty = dirty or (if (columnsChanged) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.f(contentPadding)) 2048 else 1024)
            }
            // These two slots stand for the fixed values false and true. They are still filled so
            // the bit layout stays aligned.
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.g(false)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.g(true)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.f(flingBehavior)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.g(userScrollEnabled)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.f(verticalArrangement)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.f(horizontalArrangement)) 536870912 else 268435456)
            }
            val dirty1: Int
            if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composerImpl.h(content)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            // Skips only when all ten parameter slots read unchanged, content's slot in dirty1 is
            // 2, and the composer allows skipping.
            if ((dirty and 0x12492493) == 306783378 && (dirty1 and 3) == 2 && composerImpl.z()) {
                composerImpl.N()
            } else {
                composerImpl.P()
                if ((changed and 1) != 0 && !composerImpl.y()) {
                    composerImpl.N()
                }
                composerImpl.r()
                val dirtyShr3 = dirty shr 3
                val stateMask = dirtyShr3 and 0xe
                val itemProviderMask = stateMask or ((dirty1 shl 3) and 0x70)
                val latestContent = M0.d_2.P(content, composerImpl)
                val itemProviderChanged =
                    (((itemProviderMask and 0xe) xor 6) > 4 && composerImpl.f(state)) || (itemProviderMask and 6) == 4
                // Remembered values are read with I() in a fixed order: item provider, semantics,
                // coroutine scope, measure policy, beyond-bounds. Adding or removing a read shifts
                // every later one.
                var itemProviderSlot = composerImpl.I()
                val empty = M0.l.a
                // The item provider is rebuilt when state or content changed, or on first
                // composition.
                if (itemProviderChanged || itemProviderSlot === empty) {
                    val valueClass = X0_2::class.java
                    val referentialPolicy = V_2.d
                    val intervalContentState = M0.d_2.E(referentialPolicy, A0.j_2(latestContent, 4))
                    val itemProviderState = M0.d_2.E(referentialPolicy, q4.h_2(7, intervalContentState, state))
                    itemProviderSlot = gc.j_2(0, 2, valueClass, itemProviderState, "value", "getValue()Ljava/lang/Object;")
                    composerImpl.d0(itemProviderSlot)
                }
                val itemProvider = itemProviderSlot as Xb.i_2
                val dirtyShr9 = dirty shr 9
                val semanticsMask = stateMask or (dirtyShr9 and 0x70)
                val semanticsChanged =
                    ((((semanticsMask and 0xe) xor 6) > 4 && composerImpl.f(state)) || (semanticsMask and 6) == 4) or
                            ((((semanticsMask and 0x70) xor 0x30) > 32 && composerImpl.g(false)) || (semanticsMask and 0x30) == 32)
                var semanticsSlot = composerImpl.I()
                if (semanticsChanged || semanticsSlot === empty) {
                    semanticsSlot = B_2(state)
                    composerImpl.d0(semanticsSlot)
                }
                val semanticsState = semanticsSlot as B_2
                var scopeSlot = composerImpl.I()
                // The coroutine scope is created once and never replaced while this call stays in
                // composition.
                if (scopeSlot === empty) {
                    val compositionScope = M0.d_2.A(composerImpl)
                    val canceller = M0.y_2(compositionScope)
                    composerImpl.d0(canceller)
                    scopeSlot = canceller
                }
                val coroutineScope = (scopeSlot as M0.y_2).a
                val graphicsContext = composerImpl.k(a0_2.e) as f1.H_2
                // Bits are regrouped so each measure-policy input lands in its own slot before the
                // change checks below.
                val measurePolicyMask = (dirty and 0x7fff0) or (dirtyShr9 and 0x380000) or (dirtyShr3 and 0x1c00000)
                // Per slot, a change reported by the caller forces a rebuild directly. An unknown
                // state falls back to comparing with the remembered value.
                val stateChanged =
                    (((measurePolicyMask and 0x70) xor 0x30) > 32 && composerImpl.f(state)) || (measurePolicyMask and 0x30) == 32
                val layoutInputsChanged =
                    ((((measurePolicyMask and 0x380) xor 0x180) > 256 && composerImpl.f(columns)) || (measurePolicyMask and 0x180) == 256) or
                            stateChanged or
                            ((((measurePolicyMask and 0x1c00) xor 0xc00) > 2048 && composerImpl.f(contentPadding)) || (measurePolicyMask and 0xc00) == 2048) or
                            ((((0xe000 and measurePolicyMask) xor 0x6000) > 16384 && composerImpl.g(false)) || (measurePolicyMask and 0x6000) == 16384) or
                            ((((0x70000 and measurePolicyMask) xor 0x30000) > 131072 && composerImpl.g(true)) || (measurePolicyMask and 0x30000) == 131072) or
                            ((((measurePolicyMask and 0x380000) xor 0x180000) > 1048576 && composerImpl.f(horizontalArrangement)) || (measurePolicyMask and 0x180000) == 1048576)
                val measurePolicyChanged =
                    ((((measurePolicyMask and 0x1c00000) xor 0xc00000) > 8388608 && composerImpl.f(verticalArrangement)) || (measurePolicyMask and 0xc00000) == 8388608) or
                            layoutInputsChanged or
                            // A changed graphics context also forces a new measure policy.
                            composerImpl.f(graphicsContext)
                var measurePolicySlot = composerImpl.I()
                if (measurePolicyChanged || measurePolicySlot === empty) {
                    measurePolicySlot = m0.y_2(
                        state, contentPadding, itemProvider, columns, verticalArrangement, horizontalArrangement,
                        coroutineScope, graphicsContext,
                    )
                    composerImpl.d0(measurePolicySlot)
                }
                val measurePolicy = measurePolicySlot as Qb.e_2
                val stateModifier = modifier.then(state.i).then(state.j)
                val orientation = W_2.Vertical
                val semanticsModifier = androidx.compose.foundation.lazy.layout.c_2.a(
                    stateModifier, itemProvider, semanticsState, orientation, userScrollEnabled,
                )
                // The beyond-bounds value depends only on state, so only a change of state
                // replaces it.
                val beyondBoundsChanged =
                    !((((stateMask xor 6) <= 4) || !composerImpl.f(state)) && (dirtyShr3 and 6) != 4)
                var beyondBoundsSlot = composerImpl.I()
                if (beyondBoundsChanged || beyondBoundsSlot === empty) {
                    beyondBoundsSlot = u0.d_2(state)
                    composerImpl.d0(beyondBoundsSlot)
                }
                android.support.v4.media.session.b_2.J(
                    itemProvider,
                    I.f_2.M(
                        O9.m0_2.E(
                            semanticsModifier,
                            beyondBoundsSlot as u0.d_2,
                            state.l_2,
                            composerImpl.k(a0_2.l) as k_2,
                            orientation,
                            userScrollEnabled,
                            composerImpl,
                            (dirtyShr3 and 0x380000) or ((dirtyShr3 and 0x1c00) or 0x200),
                        ).then(state.k.i),
                        state,
                        orientation,
                        userScrollEnabled,
                        flingBehavior,
                        state.d,
                        null,
                        composerImpl,
                        64,
                    ),
                    state.m_2,
                    measurePolicy,
                    composerImpl,
                    0,
// ---- first commit lines 1017-1021 ----
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = I0.F_2(
                    modifier, state, columns, contentPadding, flingBehavior, userScrollEnabled,
                    verticalArrangement, horizontalArrangement, content, changed, changed1,
// ---- first commit lines 1027-1267 ----
        fun circleBounds(radius: Float, center: Long): e1.d_2 {
            // The bounds form a square around the circle. Left and right are e(center) ∓ radius;
            // top and bottom are f(center) ∓ radius. Radius 5 with e = 10 and f = 20 gives (5, 15,
            // 15, 25).
            return e1.d_2(
                e1.c_2.e(center) - radius,
                e1.c_2.f(center) - radius,
                e1.c_2.e(center) + radius,
                e1.c_2.f(center) + radius,
            )
        }

        @JvmStatic
        fun rectFromOffsetAndSize(offset: Long, size: Long): e1.d_2 {
            val left = e1.c_2.e(offset)
            val top = e1.c_2.f(offset)
            val x = e1.c_2.e(offset)
            // Example: an offset with e = 2, f = 3 and a size with d = 10, b = 4 give (2, 3, 12,
            // 7).
            val right = e1.f_2.d(size) + x
            val y = e1.c_2.f(offset)
            val bottom = e1.f_2.b(size) + y
            return e1.d_2(left, top, right, bottom)
        }

        @JvmStatic
        fun TutorialScreen(
            bottomPadding: Float,
            onTutorialCompleted: Qb.a_2,
            controller: TutorialController,
            composer: M0.m,
            changed: Int,
        ) {
            val structuralPolicy = V_2.f
            val composerImpl = composer as q_2
            composerImpl.V(1714380540)
            val dirty = changed or (if (composerImpl.c(bottomPadding)) 4 else 2) or
                    (if (composerImpl.h(onTutorialCompleted)) 32 else 16) or
                    (if (composerImpl.h(controller)) 256 else 128)
            // With all three slots unchanged the value is 2 | 16 | 128 = 146.
            if ((dirty and 0x2db) == 146 && composerImpl.z()) {
                composerImpl.N()
            } else {
                composerImpl.T(1520114200)
                // The six visibility flags all start false, are remembered across recompositions
                // and are handed to TutorialSequenceEffect.
                var introSlot = composerImpl.I()
                val empty = M0.l.a
                if (introSlot === empty) {
                    introSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(introSlot)
                }
                val introVisible = introSlot as b0_2
                var instructionsSlot = A0.o_2.f(composerImpl, false, 1520114267)
                if (instructionsSlot === empty) {
                    instructionsSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(instructionsSlot)
                }
                val instructionsVisible = instructionsSlot as b0_2
                var topHintSlot = A0.o_2.f(composerImpl, false, 1520114331)
                if (topHintSlot === empty) {
                    topHintSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(topHintSlot)
                }
                val topHintVisible = topHintSlot as b0_2
                var middleHintSlot = A0.o_2.f(composerImpl, false, 1520114396)
                if (middleHintSlot === empty) {
                    middleHintSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(middleHintSlot)
                }
                val middleHintVisible = middleHintSlot as b0_2
                var bottomHintSlot = A0.o_2.f(composerImpl, false, 1520114460)
                if (bottomHintSlot === empty) {
                    bottomHintSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(bottomHintSlot)
                }
                val bottomHintVisible = bottomHintSlot as b0_2
                var startButtonSlot = A0.o_2.f(composerImpl, false, 1520114528)
                if (startButtonSlot === empty) {
                    startButtonSlot = M0.d_2.M(false, structuralPolicy)
                    composerImpl.d0(startButtonSlot)
                }
                val startButtonVisible = startButtonSlot as b0_2
                composerImpl.q(false)
                composerImpl.T(1520114589)
                // The effect block is rebuilt only when controller is reported changed, or on
                // first composition.
                val controllerChanged = (dirty and 0x380) == 256
                var effectSlot = composerImpl.I()
                if (controllerChanged || effectSlot === empty) {
                    val effect = TutorialSequenceEffect(
                        controller, introVisible, instructionsVisible, topHintVisible, middleHintVisible,
                        bottomHintVisible, startButtonVisible, null,
                    )
                    composerImpl.d0(effect)
                    effectSlot = effect
                }
                val effectBlock = effectSlot as Qb.e_2
                composerImpl.q(false)
                M0.d_2.f(composerImpl, effectBlock, Db.A_2.a)
                val modifierCompanion = Y0.m.a
                val screenModifier = androidx.compose.foundation.layout.d_2.c(
                    androidx.compose.foundation.a_2.f(
                        androidx.compose.foundation.a_2.c(
                            androidx.compose.foundation.layout.a_2.o(modifierCompanion, 0.0f, 0.0f, 0.0f, bottomPadding, 7),
                            f1.x_2.b(1.0f, (composerImpl.k(D0.t_2.a) as D0.r_2).a()),
                            f1.T_2.a,
                        ),
                        false,
                        ConsumeClicks.instance,
                        6,
                    ),
                    1.0f,
                )
                val boxPolicy = s0.o_2.e(Y0.a_2.e, false)
                val boxKeyHash = composerImpl.P
                val boxLocals = composerImpl.m()
                val boxMaterialized = Y0.q_2.c(composerImpl, screenModifier)
                val nodeFactory = x1.i_2.b
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                val setMeasurePolicy = x1.i_2.f
                M0.d_2.T(composerImpl, setMeasurePolicy, boxPolicy)
                val setLocals = x1.i_2.e
                M0.d_2.T(composerImpl, setLocals, boxLocals)
                val setKeyHash = x1.i_2.i
                if (composerImpl.O || composerImpl.I() != boxKeyHash) {
                    Q.d_2.o(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                }
                val setModifier = x1.i_2.c
                M0.d_2.T(composerImpl, setModifier, boxMaterialized)
                val rowModifier = androidx.compose.foundation.layout.a_2.o(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.d(
                            androidx.compose.foundation.layout.d_2.p(modifierCompanion, 0f, 500f),
                            1.0f,
                        ),
                        10f,
                        0.0f,
                        2,
                    ),
                    0.0f, 0.0f, 0.0f, 150f, 7,
                )
                val verticalCenter = Y0.a_2.j0
                val rowPolicy = s0.u_2.a(s0.j_2.c, verticalCenter, composerImpl, 48)
                val rowKeyHash = composerImpl.P
                val rowLocals = composerImpl.m()
                val rowMaterialized = Y0.q_2.c(composerImpl, rowModifier)
                composerImpl.X()
                if (composerImpl.O) {
                    composerImpl.l(nodeFactory)
                } else {
                    composerImpl.g0()
                }
                M0.d_2.T(composerImpl, setMeasurePolicy, rowPolicy)
                M0.d_2.T(composerImpl, setLocals, rowLocals)
                if (composerImpl.O || composerImpl.I() != rowKeyHash) {
                    Q.d_2.o(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                }
                M0.d_2.T(composerImpl, setModifier, rowMaterialized)
                val introShown = introVisible.value as Boolean
                val introEnter = E_2.d(null, 3)
                val introContent = TutorialContent.intro
                val rowScope = y_2.a
                androidx.compose.animation.a_2.c(rowScope, introShown, null, introEnter, null, null, introContent, composerImpl, 1575942, 26)
                val instructionsShown = instructionsVisible.value as Boolean
                val instructionsEnter = E_2.d(null, 3).a(E_2.f(null, 0.0f, 7))
                val expandFrom = Y0.a_2.g0
                androidx.compose.animation.a_2.c(
                    rowScope, instructionsShown, null, instructionsEnter.a(E_2.c(expandFrom, 13)), null, null,
                    TutorialContent.instructions, composerImpl, 1575942, 26,
                )
                androidx.compose.animation.a_2.c(
                    rowScope, startButtonVisible.value as Boolean, null,
                    E_2.d(null, 3).a(E_2.c(expandFrom, 13)).a(E_2.f(null, 0.0f, 7)), null, null,
                    U0.c_2.c(-1855349968, composerImpl, StartButtonContent(onTutorialCompleted, 0)), composerImpl, 1575942, 26,
                )
                composerImpl.q(true)
                val hintsAlignment = Y0.a_2.Y
                // The hints are drawn after the row inside the same box, using the three
                // remembered hint flags.
                TutorialHints(
                    androidx.compose.foundation.layout.b_2.a.a(modifierCompanion, hintsAlignment),
                    topHintVisible.value as Boolean,
                    middleHintVisible.value as Boolean,
                    bottomHintVisible.value as Boolean,
                    composerImpl,
                    0,
                )
                // Closes the box; the row was closed just before TutorialHints.
                composerImpl.q(true)
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = TutorialScreenRestart(bottomPadding, onTutorialCompleted, controller, changed, 1)
            }
        }

        @JvmStatic
        fun StartButton(onClick: Qb.a_2, composer: M0.m, changed: Int) {
            val composerImpl = composer as q_2
            composerImpl.V(-10331142)
            val dirty: Int
            if ((changed and 0xe) == 0) {
                dirty = (if (composerImpl.h(onClick)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Only onClick's slot is checked, and 2 means unchanged.
            if ((dirty and 0xb) == 2 && composerImpl.z()) {
                composerImpl.N()
            } else {
                // onClick's bits are shifted from 0xe to 0xe000000, the slot of the ninth
                // argument, where onClick is passed.
                com.bumptech.glide.c_2.h(
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.d_2.d(Y0.m.a, 1.0f),
                        0.0f,
                        30f,
                        1,
                    ),
                    "Let's start!",
                    null,
                    0.0f,
                    16f,
                    z0.i_2.b(24f),
                    1.2f,
                    com.bumptech.glide.c_2.W(16),
                    onClick,
                    composerImpl,
                    ((dirty shl 24) and 0xe000000) or 0xd86036,
                    12,
                )
            }
            val scope = composerImpl.s()
            if (scope != null) {
                scope.d = ButtonRestart(changed, 1, onClick)
// ---- first commit lines 1277-1277 ----
                    A0.o_2.h("Index ", index, " is out of bounds. The list has ", size, " elements."),
// ---- first commit lines 1289-1289 ----
                    A0.o_2.h("Indices are out of order. fromIndex (", fromIndex, ") is greater than toIndex (", toIndex, ")."),
// ---- first commit lines 1293-1293 ----
                throw IndexOutOfBoundsException(w.o_2.c(fromIndex, "fromIndex (", ") is less than 0."))
// ---- first commit lines 1300-1311 ----
        }

        @JvmStatic
        fun finishSetBuilder(builder: Fb.i_2): Fb.i_2 {
            val backing = builder.a
            // backing.c() runs on every call, before the count check.
            backing.c()
            if (backing.Z > 0) {
                return builder
            }
            // When backing.Z is not positive, the shared Fb.i_2.b is returned instead of builder.
            return Fb.i_2.b
// ---- first commit lines 1320-1320 ----
        families: Array<x2.e_2>,
// ---- first commit lines 1326-1326 ----
        request: q2.f_2,
// ---- first commit lines 1335-1336 ----
        // A temp file from D.c_2.q is required; without one no typeface is made.
        val fileCreated = D.c_2.q(context)
// ---- first commit lines 1344-1344 ----
            if (D.c_2.i(inputStream, fileCreated)) {
// ---- first commit lines 1363-1363 ----
        val file = D.c_2.q(context)
// ---- first commit lines 1368-1368 ----
            if (D.c_2.h(file, resources, id)) {
// ---- first commit lines 1382-1382 ----
        families: Array<x2.e_2>,
// ---- first commit lines 1384-1384 ----
    ): x2.e_2? {
// ---- first commit lines 1386-1386 ----
        jb.a_2(10)
// ---- first commit lines 1392-1392 ----
        var bestMatch: x2.e_2? = null
// ---- first commit lines 1394-1395 ----
            val weightDiff = Math.abs(font.c - targetWeight)
            val italicPenalty = if (font.d == targetIsItalic) 0 else 1
