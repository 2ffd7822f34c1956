package unnamed;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

/**
 * Base class of the generated binding for a progress item.
 */
public abstract class ProgressBindingBase extends ViewDataBinding {
    /**
     * Passed in by the subclass from slot 1. This base binds no model variable.
     */
    public final ProgressBar progressBar;

    protected ProgressBindingBase(Object bindingComponent, View root, int localFieldCount, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
    }
}
