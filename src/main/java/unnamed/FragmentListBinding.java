package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a list screen with a RecyclerView inside a SwipeRefreshLayout, plus an empty-state
 * text.
 */
public abstract class FragmentListBinding extends ViewDataBinding {
    // views
    public final android.widget.RelativeLayout container;
    public final android.widget.TextView emptyText;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

    /**
     * The four views are final and set only here, in constructor order.
     */
    protected FragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout container
        , android.widget.TextView emptyText
        , androidx.recyclerview.widget.RecyclerView list
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.emptyText = emptyText;
        this.list = list;
        this.swipeRefresh = swipeRefresh;
    }
    public static FragmentListBinding inflate(View root) {
        // Uses the object from f.a() as the component.
        return inflate(root, androidx.databinding.f.a());
    }

    @Deprecated
    public static FragmentListBinding inflate(View root,
        Object bindingComponent) {
        // The cast throws ClassCastException if a(...) returns a binding of another class.
        return (FragmentListBinding)a(bindingComponent, root, 2131492987);
    }

}
