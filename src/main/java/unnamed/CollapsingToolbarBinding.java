/*
 * Holds final references to the views of a collapsing-toolbar screen: an app bar with a collapsing
 * toolbar and backdrop image, a floating action button, tabs and a view pager, two progress bars
 * and text views. A subclass resolves the views and passes them to the protected constructor. The
 * constructor sets up ViewDataBinding with the component, root and observed field count, then only
 * stores the views. The fields are public and final, so callers read views directly and nothing
 * here replaces them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ImageView backdrop;

    public final CollapsingToolbarLayout collapsingToolbar;

    public final FloatingActionButton fab;

    public final ImageView icon;

    public final CoordinatorLayout coordinator;

    public final RelativeLayout container;

    public final ProgressBar loadingBar;

    public final TextView subtitle;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final ViewPager viewPager;

    public final TextView title;

    public final ProgressBar progressBar;

    protected CollapsingToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , AppBarLayout appBar
        , ImageView backdrop
        , CollapsingToolbarLayout collapsingToolbar
        , FloatingActionButton fab
        , ImageView icon
        , ProgressBar progressBar
        , CoordinatorLayout coordinator
        , RelativeLayout container
        , ProgressBar loadingBar
        , TextView subtitle
        , TabLayout tabLayout
        , Toolbar toolbar
        , ViewPager viewPager
    ) {
        // The parameter order differs from the field order, so a subclass must pass views by this
        // parameter list. Swapping two same-typed arguments, such as the two ProgressBars or two
        // ImageViews, compiles but binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.backdrop = backdrop;
        this.collapsingToolbar = collapsingToolbar;
        this.fab = fab;
        this.icon = icon;
        this.progressBar = progressBar;
        this.coordinator = coordinator;
        this.container = container;
        this.loadingBar = loadingBar;
        this.subtitle = subtitle;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.title = title;
    }

}
