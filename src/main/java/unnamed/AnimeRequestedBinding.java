/*
 * Abstract ViewDataBinding base for a requested-anime layout. It holds final references to an
 * image container, a progress bar and three text views (release date, title, type), all set by its
 * constructor, plus a protected AnimeRequestedModel field for binding code to read.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeRequestedModel;

public abstract class AnimeRequestedBinding extends ViewDataBinding {
    public final FrameLayout imageContainer;
    public final ProgressBar progressBar;
    public final TextView releaseDateText;
    public final TextView titleText;
    public final TextView typeText;
    /**
     * Null until a setter assigns it, since this class never does; binding from it has to cope
     * with null.
     */
    protected AnimeRequestedModel requestedAnime;

    protected AnimeRequestedBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout imageContainer, ProgressBar progressBar, TextView releaseDateText, TextView titleText, TextView typeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageContainer = imageContainer;
        this.progressBar = progressBar;
        this.releaseDateText = releaseDateText;
        this.titleText = titleText;
        this.typeText = typeText;
    }
}
