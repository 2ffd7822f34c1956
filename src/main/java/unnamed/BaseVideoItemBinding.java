package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.EpisodeModel;

/**
 * Abstract holder for a video row: a thumbnail, a root layout and the EpisodeModel that subclasses
 * assign.
 */
public abstract class BaseVideoItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView thumbnailView;

    @NonNull
    public final RelativeLayout rootLayout;

    /**
     * May be null, so a row can be bound without a video.
     */
    @Nullable
    protected EpisodeModel video;

    protected BaseVideoItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView thumbnailView, RelativeLayout rootLayout) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnailView = thumbnailView;
        this.rootLayout = rootLayout;
    }

}
