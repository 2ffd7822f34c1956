/*
 * Abstract base that exposes five views of a detail layout as public final fields, plus static
 * helpers that bind an existing root view. Subclasses pass the views in through the constructor,
 * so each field is set exactly once.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DetailListBinding extends ViewDataBinding
{

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout actionsLayout;

    @NonNull
    public final RecyclerView listView;

    protected DetailListBinding(Object bindingComponent, View root, int localFieldCount, ImageView coverImage, LinearLayout detailsLayout, TextView titleView, LinearLayout actionsLayout, RecyclerView listView)
    {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImage;
        this.detailsLayout = detailsLayout;
        this.titleView = titleView;
        this.actionsLayout = actionsLayout;
        this.listView = listView;
    }

    @NonNull
    public static DetailListBinding bind(View root)
    {
        // Uses the default binding component set through DataBindingUtil.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DetailListBinding bindWithComponent(View root, Object component)
    {
        // Casts the result of ViewDataBinding.bind for the fixed layout id to this type; a binding
        // of another type throws ClassCastException.
        return (DetailListBinding) bind(component, root, 2131493074);
    }
}
