/*
 * Holds final references to a pager screen's views: a ViewPager, a tab bar RelativeLayout, and
 * image and text views. The protected constructor initialises ViewDataBinding and stores each
 * view. Subclasses pass the views in parameter order, which differs from field order.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerBinding extends ViewDataBinding {

    public final ImageView badge;

    public final ImageView icon;

    public final TextView label;

    /**
     * PagerBindingImpl fills this from slot 3, while the tree's root at slot 0 goes to tabBar.
     */
    public final RelativeLayout root;

    public final RelativeLayout tabBar;

    public final TextView title;

    public final ViewPager viewPager;

    protected PagerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout root
        , TextView title
        , ImageView icon
        , RelativeLayout tabBar
        , ImageView badge
        , TextView label
        , ViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badge = badge;
        this.icon = icon;
        this.label = label;
        this.root = root;
        this.tabBar = tabBar;
        this.title = title;
        this.viewPager = viewPager;
    }

}
