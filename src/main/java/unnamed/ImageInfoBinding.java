/*
 * Abstract ViewDataBinding base with no model variable. It only stores final references to an
 * image, a row layout and two text views passed in by its constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageInfoBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * The implementation fills this from the view registered under the primaryText id, cast to
     * RelativeLayout.
     */
    public final RelativeLayout rowLayout;
    public final TextView textPrimary;
    public final TextView textSecondary;

    protected ImageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RelativeLayout rowLayout, TextView textPrimary, TextView textSecondary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.rowLayout = rowLayout;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

}
