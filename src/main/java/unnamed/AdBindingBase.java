/*
 * Holds the four views of an ad item layout as public final fields, set once by a subclass
 * constructor from the array of views the data binding library maps out of the inflated layout.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Base class of the generated binding for an ad item.
 */
public abstract class AdBindingBase extends ViewDataBinding {
    public final TextView titleView;
    public final AdView adView;
    public final View divider;
    public final ProgressBar progressBar;

    protected AdBindingBase(Object bindingComponent, View root, int localFieldCount, TextView titleView, AdView adView, View divider, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.adView = adView;
        this.divider = divider;
        this.progressBar = progressBar;
    }
}
