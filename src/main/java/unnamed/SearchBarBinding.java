/*
 * Abstract binding base that keeps a search bar's ImageView, TextView label and EditText input as
 * final fields, set in parameter order after ViewDataBinding's constructor; it has no variables
 * and no inflate helpers.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchBarBinding extends ViewDataBinding {
    // views
    public final android.widget.ImageView icon;
    public final android.widget.TextView label;
    public final android.widget.EditText input;

    protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView icon
        , android.widget.TextView label
        , android.widget.EditText input
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.label = label;
        this.input = input;
    }

}
