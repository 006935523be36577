package app.zalvalix.scripts

import app.scripts.state.LoadState
import kotlinx.coroutines.flow.FlowCollector

// kind 0 receives load states, any other kind receives the visibility flag.
class StateCollector(private val kind: Int, private val owner: BaseScriptsFragment) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (kind) {
        0 -> {
            // On LOADING the content view's running animation is cancelled before alpha is set to
            // 0, so an earlier fade-in cannot bring it back.
            when (value as LoadState) {
                LoadState.LOADING -> {
                    owner.binding!!.loadingView.animate().alpha(1.0f)
                    owner.binding!!.list.animate().cancel()
                    owner.binding!!.list.alpha = 0.0f
                }
                LoadState.SUCCESS -> {
                    owner.binding!!.loadingView.animate().alpha(0.0f)
                    owner.binding!!.list.animate().alpha(1.0f)
                }
                // On ERROR (no scripts) the loading view fades out only if an adapter exists and holds no
                // items; the content view always fades out.
                LoadState.ERROR -> {
                    val adapter = owner.adapter
                    if (adapter != null) {
                        if (adapter.itemCount == 0) {
                            owner.binding!!.loadingView.animate().alpha(0.0f)
                        }
                    }
                    owner.binding!!.list.animate().alpha(0.0f)
                }
            }
        }
        else -> {
            // A null flag counts as not loading and hides the status view.
            val loading = value as Boolean?
            owner.binding!!.statusView.alpha = if (loading == true) 1.0f else 0.0f
        }
    }
    }
}
