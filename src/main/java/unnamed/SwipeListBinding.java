/*
 * Holds final references to a swipe-to-refresh list screen: a SwipeRefreshLayout, a RecyclerView,
 * two RelativeLayouts and an ImageView. The protected constructor initialises ViewDataBinding with
 * the component, root and observed field count, then stores each view. Subclasses pass the views
 * already cast, in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class SwipeListBinding extends ViewDataBinding {

    public final ImageView emptyIcon;

    public final RecyclerView recyclerView;

    public final RelativeLayout emptyView;

    public final SwipeRefreshLayout swipeRefresh;

    public final RelativeLayout root;

    protected SwipeListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView emptyIcon
        , RecyclerView recyclerView
        , RelativeLayout emptyView
        , SwipeRefreshLayout swipeRefresh
        , RelativeLayout root
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyIcon = emptyIcon;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.swipeRefresh = swipeRefresh;
        this.root = root;
    }

}
