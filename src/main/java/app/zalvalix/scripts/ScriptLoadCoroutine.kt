package app.zalvalix.scripts

import app.scripts.list2.ScriptsAdapter
import kotlin.jvm.internal.Ref
import r4.D0_2

class ScriptLoadCoroutine(
    @JvmField val ref2: Ref.ObjectRef<D0_2?>,
    @JvmField val query: String,
    @JvmField val viewModel: AbstractScriptsFragment,
    @JvmField val flagRef: Ref.ObjectRef<Any?>,
    @JvmField val store: ScriptsAdapter,
    completion: Hb.d_2?
) : Jb.i_2(2, completion), Qb.e_2 {
    @JvmField var pagingData: Any? = null

    override fun create(value: Any?, completion: Hb.d_2): Hb.d_2 {
        val coroutine = ScriptLoadCoroutine(ref2, query, viewModel, flagRef, store, completion)
        coroutine.pagingData = value
        return coroutine
    }

    /**
     * Runs the body at once and always returns Unit; invokeSuspend here never suspends.
     */
    override fun invoke(data: Any?, completion: Any?): Any? {
        val coroutine = create(data as D0_2, completion as Hb.d_2) as ScriptLoadCoroutine
        val unit = Db.A_2.a
        coroutine.invokeSuspend(unit)
        return unit
    }

    override fun invokeSuspend(result: Any?): Any? {
        z5.d_2.w(result)
        val data = pagingData as D0_2
        // ref2 always holds the most recent paging data delivered.
        ref2.element = data
        V1.l.u(*arrayOfNulls<Any>(0))
        val blank = Zb.i_2.M0(query)
        val fragment = viewModel
        // The empty state needs both a blank query and no filter applied.
        val showEmpty = blank && !fragment.filterApplied
        AbstractScriptsFragment.saveDestination(flagRef, store, fragment, data, showEmpty)
        return Db.A_2.a
    }
}
