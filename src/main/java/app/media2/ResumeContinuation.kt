/*
 * invokeSuspend stores the resumed value, marks label, and calls awaitStarted with null and this
 * object. The file-level suppression lets it read Result's internal value field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media2

import androidx.lifecycle.p_2
import app.AppUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.z_2

/**
 * Continuation of [AppUtils.awaitStarted], holding its state between suspensions.
 */
class ResumeContinuation(
    continuation: Continuation<Any?>
) : ContinuationImpl(continuation) {
    var owner: p_2? = null
    var ref: z_2? = null
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting Int.MIN_VALUE raises the high bit and keeps the low bits, so label 1 becomes
        // 0x80000001.
        label = label or Int.MIN_VALUE
        return AppUtils.awaitStarted(null, this)
    }
}
