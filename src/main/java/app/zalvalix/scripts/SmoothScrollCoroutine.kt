package app.zalvalix.scripts

import android.util.Log
import bc.F_2

class SmoothScrollCoroutine(
    @JvmField val fragment: AbstractScriptsFragment,
    completion: Hb.d_2?
) : Jb.i_2(2, completion), Qb.e_2 {
    @JvmField var label = 0

    override fun create(value: Any?, completion: Hb.d_2): Hb.d_2 {
        return SmoothScrollCoroutine(fragment, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as bc.E_2, completion as Hb.d_2) as SmoothScrollCoroutine).invokeSuspend(Db.A_2.a)
    }

    /**
     * Label 1 is stored before the 100 ms delay, so a resume skips the delay and goes straight to
     * the scroll.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = Ib.a_2.COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                z5.d_2.w(result)
                label = 1
                if (F_2.i(100L, this) === suspended) {
                    return suspended
                }
            }
            1 -> z5.d_2.w(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // binding must still be set once the delay ends, or !! throws NullPointerException.
        val list = fragment.binding!!.recyclerView
        // Smooth scroll back to the first item unless layout is suppressed
        if (!list.w0) {
            val layoutManager = list.m0
            if (layoutManager == null) {
                Log.e(
                    "RecyclerView",
                    "Cannot smooth scroll without a LayoutManager set. Call setLayoutManager with a non-null argument."
                )
            } else {
                layoutManager.z0(list, 0)
            }
        }
        return Db.A_2.a
    }
}
