/*
 * Holds final references to the views of the edit profile screen: the toolbar with its back
 * button, the cover and avatar areas with their clickable wrappers, the cover's own progress bar,
 * a name row with its change button, and three section background views. The constructor, called
 * by a subclass with every view, sets each field once. The class itself adds no behaviour.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Base of the edit profile screen (activity_edit_profile): cover and avatar pickers, the name row
 * and three section backgrounds.
 */
public abstract class EditProfileBinding extends ViewDataBinding {
    public final TextView actionBarName;
    public final Toolbar toolbar;
    public final ImageView backButton;
    public final RelativeLayout coverImageButton;
    public final RelativeLayout coverImageLayout;
    public final ProgressBar coverProgress;
    public final ImageView coverImage;
    /**
     * section1 to section3 are typed only as View, so they can be shown, hidden or restyled but
     * offer no widget methods.
     */
    public final View section1;
    public final View section2;
    public final View section3;
    public final RelativeLayout imageLayout;
    public final LinearLayout profileRoot;
    public final ProgressBar progress;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView infoText;
    public final CircleImageView userImage;
    public final RelativeLayout profileImageButton;
    public final TextView userName;
    public final LinearLayout changeNameButton;

    /**
     * Twenty views follow the three base arguments in field order. Since TextView appears five
     * times, a reordered argument still compiles and only misplaces text.
     */
    protected EditProfileBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionBarName
        , Toolbar toolbar
        , ImageView backButton
        , RelativeLayout coverImageButton
        , RelativeLayout coverImageLayout
        , ProgressBar coverProgress
        , ImageView coverImage
        , View section1
        , View section2
        , View section3
        , RelativeLayout imageLayout
        , LinearLayout profileRoot
        , ProgressBar progress
        , TextView titleText
        , TextView subtitleText
        , TextView infoText
        , CircleImageView userImage
        , RelativeLayout profileImageButton
        , TextView userName
        , LinearLayout changeNameButton
    ) {
        // ViewDataBinding must be built before the fields, then each final view field is set
        // exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarName = actionBarName;
        this.toolbar = toolbar;
        this.backButton = backButton;
        this.coverImageButton = coverImageButton;
        this.coverImageLayout = coverImageLayout;
        this.coverProgress = coverProgress;
        this.coverImage = coverImage;
        this.section1 = section1;
        this.section2 = section2;
        this.section3 = section3;
        this.imageLayout = imageLayout;
        this.profileRoot = profileRoot;
        this.progress = progress;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.userImage = userImage;
        this.profileImageButton = profileImageButton;
        this.userName = userName;
        this.changeNameButton = changeNameButton;
    }
}
