/*
 * Abstract binding base for a history row that keeps ten views as public final fields: six
 * TextViews, two RelativeLayouts, a ProgressBar and a FrameLayout. The constructor hands the
 * component, root and local field count to ViewDataBinding, then stores each argument in the field
 * of the same name. The subclass decides which mapped slot lands in which field; no variable or
 * inflate helper is declared.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHistoryBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView valueText;
    public final android.widget.RelativeLayout detailLayout;
    public final android.widget.TextView labelText;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView summaryText;
    public final android.widget.ProgressBar loading;
    public final android.widget.FrameLayout contentFrame;
    public final android.widget.TextView countText;
    public final android.widget.TextView badgeText;

    protected ItemHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView valueText
        , android.widget.RelativeLayout detailLayout
        , android.widget.TextView labelText
        , android.widget.RelativeLayout rootLayout
        , android.widget.TextView summaryText
        , android.widget.ProgressBar loading
        , android.widget.FrameLayout contentFrame
        , android.widget.TextView countText
        , android.widget.TextView badgeText
    ) {
        // Must stay first in the constructor; the ten final fields can be assigned only after it
        // returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.valueText = valueText;
        this.detailLayout = detailLayout;
        this.labelText = labelText;
        this.rootLayout = rootLayout;
        this.summaryText = summaryText;
        this.loading = loading;
        this.contentFrame = contentFrame;
        this.countText = countText;
        this.badgeText = badgeText;
    }

}
