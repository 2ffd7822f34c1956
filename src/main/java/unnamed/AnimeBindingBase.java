package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;

/**
 * Base class of the generated binding for an anime item.
 */
public abstract class AnimeBindingBase extends ViewDataBinding {
    /**
     * The bound model. It is assigned by the subclass's setter and is null until set.
     */
    protected AnimeModel anime;

    protected AnimeBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
