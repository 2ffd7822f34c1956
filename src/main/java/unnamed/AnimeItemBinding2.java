/*
 * Abstract ViewDataBinding base for an anime item layout. It holds final references to an image, a
 * label, a progress bar and a date view, all received through its constructor, and a protected
 * AnimeModel that binding code reads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;

public abstract class AnimeItemBinding2 extends ViewDataBinding {

    public final ImageView image;

    public final TextView labelText;

    public final ProgressBar progressBar;

    public final TextView dateText;
    /**
     * No code in this class sets it, so it remains null until some setter assigns a model; binding
     * from it must allow for null.
     */
    protected AnimeModel anime;

    protected AnimeItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView labelText, ProgressBar progressBar, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.dateText = dateText;
    }
}
