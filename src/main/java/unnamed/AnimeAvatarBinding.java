/*
 * Abstract ViewDataBinding base that keeps one final ImageView reference and a protected
 * AnimeModel field; its constructor forwards the framework arguments to the superclass and stores
 * the view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.AnimeModel;

public abstract class AnimeAvatarBinding extends ViewDataBinding {
    public final ImageView image;
    protected AnimeModel anime;

    protected AnimeAvatarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
    }

}
