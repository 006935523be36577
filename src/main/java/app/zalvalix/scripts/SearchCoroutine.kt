package app.zalvalix.scripts

import androidx.lifecycle.viewModelScope
import app.scripts.list2.ScriptsAdapter
import bc.F_2
import events.SearchClearedEvent
import kotlin.jvm.internal.Ref
import r4.C0_2
import r4.D0_2
import r4.d0_2

class SearchCoroutine(
    @JvmField val result: String,
    @JvmField val loader: SearchQueryListener,
    @JvmField val index: AbstractScriptsFragment,
    @JvmField val ref: Ref.ObjectRef<D0_2?>,
    @JvmField val errors: Ref.ObjectRef<Any?>,
    @JvmField val search: ScriptsAdapter,
    completion: Hb.d_2?
) : Jb.i_2(2, completion), Qb.e_2 {
    @JvmField var label = 0

    override fun create(value: Any?, completion: Hb.d_2): Hb.d_2 {
        return SearchCoroutine(result, loader, index, ref, errors, search, completion)
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as bc.E_2, completion as Hb.d_2) as SearchCoroutine).invokeSuspend(Db.A_2.a)
    }

    override fun invokeSuspend(value: Any?): Any? {
        val suspended = Ib.a_2.COROUTINE_SUSPENDED
        val text = result
        // Blank queries skip the 200 ms delay and search at once. For other queries label 1 is
        // stored first, so a resume after the delay continues below.
        when (label) {
            0 -> {
                z5.d_2.w(value)
                // Debounce non-blank queries before searching
                if (!Zb.i_2.M0(text)) {
                    label = 1
                    if (F_2.i(200L, this) === suspended) {
                        return suspended
                    }
                }
            }
            1 -> z5.d_2.w(value)
            2 -> {
                z5.d_2.w(value)
                return Db.A_2.a
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Only text that is exactly empty clears the search, and only while searchActive;
        // whitespace-only text is not equal to "".
        val isEmpty = text == ""
        val fragment = index
        if (isEmpty && fragment.searchActive) {
            fragment.viewModel.onEvent(SearchClearedEvent)
        }
        val viewModel = fragment.viewModel
        val config = viewModel.pagingConfig
        // Each query builds a new pager, and its data is handed to a ScriptLoadCoroutine sharing
        // ref, errors and the adapter.
        val sourceFactory = A0.l(22, viewModel, text)
        val pager = C0_2(sourceFactory, null)
        val flow = r4.F_2.b(d0_2(pager, config).e, viewModel.viewModelScope)
        val collector = ScriptLoadCoroutine(ref, text, fragment, errors, search, null)
        // Label 2 is set before collecting, so a resume after collection ends returns Unit without
        // searching again.
        label = 2
        if (ec.d0_2.h(flow, collector, this) === suspended) {
            return suspended
        }
        return Db.A_2.a
    }
}
