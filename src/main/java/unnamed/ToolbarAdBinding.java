/*
 * Abstract binding base that holds eight views of a toolbar layout as public final fields: an
 * AdView, a Toolbar, an ImageView, a TextView and several containers. The constructor forwards the
 * component, root and local field count to ViewDataBinding first. It then stores each view
 * argument in the field of the same name, so a subclass must pass the views in parameter order.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarAdBinding extends ViewDataBinding {
    // views
    public final com.google.android.gms.ads.AdView adView;
    public final android.widget.ImageView thumbnail;
    public final android.widget.LinearLayout container;
    public final android.widget.FrameLayout frame;
    public final android.widget.RelativeLayout header;
    public final android.widget.RelativeLayout footer;
    public final android.widget.TextView titleView;
    public final androidx.appcompat.widget.Toolbar toolbar;

    protected ToolbarAdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.gms.ads.AdView adView
        , android.widget.ImageView thumbnail
        , android.widget.LinearLayout container
        , android.widget.FrameLayout frame
        , android.widget.RelativeLayout header
        , android.widget.RelativeLayout footer
        , android.widget.TextView titleView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adView = adView;
        this.thumbnail = thumbnail;
        this.container = container;
        this.frame = frame;
        this.header = header;
        this.footer = footer;
        this.titleView = titleView;
        this.toolbar = toolbar;
    }

}
