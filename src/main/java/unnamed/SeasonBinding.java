/*
 * Abstract ViewDataBinding base for a season layout. It stores final references to a label text
 * view and a progress bar from its constructor, plus a protected SeasonModel for binding code.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.SeasonModel;

public abstract class SeasonBinding extends ViewDataBinding {
    public final TextView labelText;
    public final ProgressBar progressBar;
    /**
     * Stays null until a setter assigns it, so binding code must handle a null season.
     */
    protected SeasonModel season;

    protected SeasonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelText, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.progressBar = progressBar;
    }
}
