/*
 * Abstract binding base that stores four header views as final fields: a title TextView, a
 * subtitle TextView, an ImageView and an action TextView. They are assigned in parameter order
 * after ViewDataBinding's constructor runs; the class declares no variables and no inflate
 * helpers.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.ImageView icon;
    public final android.widget.TextView actionText;

    protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.ImageView icon
        , android.widget.TextView actionText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.icon = icon;
        this.actionText = actionText;
    }

}
