/*
 * Abstract ViewDataBinding base with no model variable. It keeps final references to an image, a
 * RelativeLayout, an outer LinearLayout container and a progress bar, all supplied through its
 * constructor.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressListBinding extends ViewDataBinding {
    public final ImageView image;
    /**
     * A view field named root, distinct from the binding's root view, which the implementation
     * maps to the LinearLayout at slot 0.
     */
    public final RelativeLayout root;
    public final LinearLayout container;
    public final ProgressBar progressBar;

    protected ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, RelativeLayout root, LinearLayout container, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.root = root;
        this.container = container;
        this.progressBar = progressBar;
    }

}
