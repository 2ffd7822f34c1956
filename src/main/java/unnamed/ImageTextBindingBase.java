package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base class of the generated binding for an item with an image and a text.
 */
public abstract class ImageTextBindingBase extends ViewDataBinding {
    /**
     * Both views are handed in by the subclass. This base declares no model variable, so nothing
     * here updates them.
     */
    public final ImageView imageView;
    public final TextView textView;

    protected ImageTextBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }
}
