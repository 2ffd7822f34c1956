/*
 * Keeps final references to the views of a collapsing-toolbar screen, each set once from a
 * constructor argument after the base ViewDataBinding is set up.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Subclasses supply every view in the exact parameter order below. Several parameters share a type
 * (five TextViews, two ImageViews, two RelativeLayouts), so a swap among them compiles and
 * silently binds the wrong view.
 */
public abstract class CollapsingToolbarBinding2 extends ViewDataBinding {

  public final TextView subtitleText;

  public final AppBarLayout appBar;

  public final ImageView backgroundImage;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final TextView nameText;

  public final TextView detailText;

  public final FloatingActionButton fab;

  public final ImageView avatarImage;

  /**
   * In CollapsingImageBinding this is the root from slot 0, and that subclass clears its tag after
   * construction.
   */
  public final CoordinatorLayout coordinator;

  public final RelativeLayout headerLayout;

  public final RelativeLayout contentLayout;

  public final TextView timeText;

  public final TextView countText;

  public final Toolbar toolbar;

  /**
   * _localFieldCount is forwarded to ViewDataBinding to size its observable-field listener
   * storage. CollapsingImageBinding passes 0.
   */
  protected CollapsingToolbarBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitleText, AppBarLayout appBar, ImageView backgroundImage,
      CollapsingToolbarLayout collapsingToolbar, TextView nameText, TextView detailText,
      FloatingActionButton fab, ImageView avatarImage, CoordinatorLayout coordinator,
      RelativeLayout headerLayout, RelativeLayout contentLayout, TextView timeText,
      TextView countText, Toolbar toolbar) {
    // super must run first, so the base binding is ready before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitleText = subtitleText;
    this.appBar = appBar;
    this.backgroundImage = backgroundImage;
    this.collapsingToolbar = collapsingToolbar;
    this.nameText = nameText;
    this.detailText = detailText;
    this.fab = fab;
    this.avatarImage = avatarImage;
    this.coordinator = coordinator;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.timeText = timeText;
    this.countText = countText;
    this.toolbar = toolbar;
  }
}
