package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.GenreListModel;

/**
 * Base class of the generated binding for a genre item.
 */
public abstract class GenreBindingBase extends ViewDataBinding {
    /**
     * The bound model. It is assigned by the subclass's setGenreList and is null until set.
     */
    protected GenreListModel genreList;

    protected GenreBindingBase(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
