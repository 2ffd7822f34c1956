/*
 * Abstract binding base for a video row that holds eight views as public final fields: an
 * ImageView, five TextViews, a ProgressBar and a LinearLayout. Static inflate helpers bind a view
 * that is already inflated. The one-argument form supplies the default component and defers to the
 * deprecated two-argument form, which calls ViewDataBinding.bind with a fixed layout id and casts
 * the result.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemVideoBinding extends ViewDataBinding {
    public final android.widget.ImageView icon;
    public final android.widget.TextView title;
    public final android.widget.TextView subtitle;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.ProgressBar progress;
    public final android.widget.TextView duration;
    public final android.widget.TextView views;
    public final android.widget.TextView date;

    protected ItemVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView title
        , android.widget.TextView subtitle
        , android.widget.LinearLayout rootLayout
        , android.widget.ProgressBar progress
        , android.widget.TextView duration
        , android.widget.TextView views
        , android.widget.TextView date
    ) {
        // Runs before the eight final fields are assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.rootLayout = rootLayout;
        this.progress = progress;
        this.duration = duration;
        this.views = views;
        this.date = date;
    }
    public static ItemVideoBinding inflate(View root) {
        // Passes the object returned by DataBindingUtil.getDefaultComponent() as the component.
        return inflate(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    /**
     * Still the target of the one-argument overload despite the annotation.
     */
    @Deprecated
    public static ItemVideoBinding inflate(View root,
        Object bindingComponent) {
        // The cast throws ClassCastException if bind(...) returns a binding of another class.
        return (ItemVideoBinding)bind(bindingComponent, root, 2131492973);
    }

}
