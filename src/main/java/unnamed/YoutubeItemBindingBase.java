/*
 * Holds six views of a YouTube item as public final fields and the bound YoutubeItem in a
 * protected field that subclasses fill. The constructor passes the component, root and field count
 * to ViewDataBinding and then stores each view argument unchanged, so callers must pass the views
 * in parameter order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.youtube.YoutubeItem;
import com.github.curioustechizen.ago.RelativeTimeTextView;

/**
 * Base class of the generated binding for a YouTube item.
 */
public abstract class YoutubeItemBindingBase extends ViewDataBinding {
    public final ImageView thumbnail;
    public final TextView titleView;
    public final LinearLayout infoLayout;
    public final RelativeTimeTextView timeView;
    public final TextView viewsView;
    public final TextView channelView;
    protected YoutubeItem youtubeItem;

    protected YoutubeItemBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView thumbnail, TextView titleView, LinearLayout infoLayout, RelativeTimeTextView timeView, TextView viewsView, TextView channelView) {
        super(bindingComponent, root, localFieldCount);
        this.thumbnail = thumbnail;
        this.titleView = titleView;
        this.infoLayout = infoLayout;
        this.timeView = timeView;
        this.viewsView = viewsView;
        this.channelView = channelView;
    }
}
