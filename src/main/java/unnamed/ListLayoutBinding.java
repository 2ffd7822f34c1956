/*
 * Abstract base that holds eleven views of a list layout as public final fields and offers static
 * helpers to bind an existing root view. Subclasses such as ContentListBinding fill every field
 * once through the protected constructor, after which the fields never change.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListLayoutBinding extends ViewDataBinding
{

    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final TextView footerView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView statusView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ImageView imageView;

    /**
     * Parameter order here defines how subclasses pass their views. Swapping two arguments of the
     * same type still compiles but assigns the wrong view to a field.
     */
    protected ListLayoutBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout headerLayout, TextView titleView, LinearLayout bottomLayout, TextView footerView, ImageView iconView, LinearLayout contentLayout, TextView statusView, ProgressBar progressBar, RecyclerView recyclerView, TextView emptyView, ImageView imageView)
    {
        super(bindingComponent, root, localFieldCount);
        this.headerLayout = headerLayout;
        this.titleView = titleView;
        this.bottomLayout = bottomLayout;
        this.footerView = footerView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.statusView = statusView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
        this.imageView = imageView;
    }

    @NonNull
    public static ListLayoutBinding bind(View root)
    {
        // Falls back to the default component from DataBindingUtil.
        return bindWithComponent(root, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ListLayoutBinding bindWithComponent(View root, Object component)
    {
        // Casts the result of ViewDataBinding.bind for the fixed layout id; a binding of another
        // type throws ClassCastException.
        return (ListLayoutBinding) bind(component, root, 2131493073);
    }
}
