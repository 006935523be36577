/*
 * Wraps a function and runs it on whatever receiver H is given.
 */
package app.ui

import Y0.o_2
import x1.m0_2

class ForwardingCallback(val callback: Function1<SemanticsPropertyReceiver, Any?>) :
    o_2(),
    m0_2 {
    override fun H(layoutNode: SemanticsPropertyReceiver) {
        callback.invoke(layoutNode)
    }
}
