/*
 * Abstract binding base for a list screen that keeps four views as final fields: a RelativeLayout
 * container, an empty-state TextView, a RecyclerView and a SwipeRefreshLayout. It also has helpers
 * that bind a view that is already inflated. The one-argument inflate delegates to the
 * two-argument form, which calls ViewDataBinding.bind with a fixed layout id and casts the result.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class FragmentListBinding extends ViewDataBinding {
    // views
    public final android.widget.RelativeLayout container;
    public final android.widget.TextView emptyText;
    public final androidx.recyclerview.widget.RecyclerView list;
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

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
        // Uses the object from DataBindingUtil.getDefaultComponent() as the component.
        return inflate(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentListBinding inflate(View root,
        Object bindingComponent) {
        // The cast throws ClassCastException if bind(...) returns a binding of another class.
        return (FragmentListBinding)bind(bindingComponent, root, 2131492987);
    }

}
