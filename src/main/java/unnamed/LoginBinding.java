/*
 * Holds final references to the login screen's views: a toolbar with close button and title, a
 * logo, three FrameLayouts, and Facebook and Google sign-in buttons. The protected constructor
 * hands the component, root and observed field count to ViewDataBinding, then stores each view,
 * which a subclass supplies already cast.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.SignInButton;

public abstract class LoginBinding extends ViewDataBinding {

    public final ImageButton closeButton;

    public final FrameLayout leftFrame;

    public final FrameLayout rightFrame;

    public final LoginButton facebookButton;

    public final FrameLayout middleFrame;

    public final ImageView logo;

    public final SignInButton googleButton;

    public final Toolbar toolbar;

    public final TextView titleText;

    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton closeButton
        , FrameLayout leftFrame
        , FrameLayout rightFrame
        , LoginButton facebookButton
        , FrameLayout middleFrame
        , ImageView logo
        , SignInButton googleButton
        , Toolbar toolbar
        , TextView titleText
    ) {
        // Arguments are matched by position, and the three FrameLayout parameters share a type, so
        // a subclass that swaps them compiles but misplaces views.
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = closeButton;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.facebookButton = facebookButton;
        this.middleFrame = middleFrame;
        this.logo = logo;
        this.googleButton = googleButton;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

}
