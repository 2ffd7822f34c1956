/*
 * Abstract ViewDataBinding base for an anime item layout. It keeps final references to an image, a
 * label, a progress bar and a date view, all handed in through the constructor, plus a protected
 * AnimeModel that binding code reads.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;

public abstract class AnimeItemAltBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextView labelText;
    public final ProgressBar progressBar;
    public final TextView dateText;
    /**
     * Nothing in this class assigns it, so it stays null until a setter elsewhere stores a model;
     * any code that binds from it has to handle null.
     */
    protected AnimeModel anime;

    protected AnimeItemAltBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image, TextView labelText, ProgressBar progressBar, TextView dateText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.labelText = labelText;
        this.progressBar = progressBar;
        this.dateText = dateText;
    }
}
