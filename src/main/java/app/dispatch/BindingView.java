package app.dispatch;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * A container whose content (getLayoutResId) is inflated asynchronously: once onContentInflated
 * gets the view, it is bound, added by setInflatedState, and the actions queued in pendingActions
 * run on it. The content stays null until then.
 */
public abstract class BindingView<B extends ViewBinding> extends FrameLayout {
    private B content;
    private final List<Function1<B, Object>> pendingActions = new ArrayList<>();

    public BindingView(Context context) {
        super(context);
    }

    public abstract int getLayoutResId();

    public abstract B bind(View view);

    public abstract void setInflatedState(B inflatedBinding);

    public B getContent() {
        return content;
    }

    public List<Function1<B, Object>> getPendingActions() {
        return pendingActions;
    }

    public void onContentInflated(View view) {
        B binding = bind(view);
        setInflatedState(binding);
        content = binding;
        for (Function1<B, Object> action : pendingActions) {
            action.invoke(binding);
        }
        pendingActions.clear();
    }
}
