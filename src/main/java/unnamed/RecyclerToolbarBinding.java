/*
 * Holds final references to a list screen's views: a toolbar with title and avatar image, a
 * RelativeLayout container, a RecyclerView and a second TextView. The protected constructor
 * initialises ViewDataBinding with the component, root and observed field count, then stores the
 * views, which subclasses pass in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerToolbarBinding extends ViewDataBinding {

    public final ImageView avatar;

    public final RelativeLayout container;

    public final TextView emptyText;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    public final TextView title;

    protected RecyclerToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , Toolbar toolbar
        , ImageView avatar
        , RelativeLayout container
        , TextView emptyText
        , RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.title = title;
    }

}
