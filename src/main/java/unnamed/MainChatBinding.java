/*
 * Holds final references to a chat screen's views: toolbar, header and back button, a message
 * RecyclerView, and an input bar with a text field and send, attach, mic and emoji buttons. It
 * also holds a bottom navigation bar and several container layouts. The protected constructor
 * calls ViewDataBinding with the component, root and observed field count, then copies each view
 * into its field. Subclasses resolve and cast the views.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class MainChatBinding extends ViewDataBinding {

    public final ImageView attachButton;

    public final ImageView backButton;

    public final BottomNavigationView bottomNav;

    public final LinearLayout composer;

    /**
     * Typed as plain View, so any view class in the layout fits this slot.
     */
    public final View divider;

    public final FrameLayout frame;

    public final RelativeLayout footer;

    public final RelativeLayout header;

    public final RelativeLayout inputBar;

    public final EditText inputField;

    public final ImageView micButton;

    public final RecyclerView messageList;

    public final RelativeLayout overlay;

    public final ImageView sendButton;

    public final Toolbar toolbar;

    public final ImageView emojiButton;

    protected MainChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backButton
        , Toolbar toolbar
        , ImageView micButton
        , BottomNavigationView bottomNav
        , FrameLayout frame
        , RelativeLayout header
        , ImageView attachButton
        , RecyclerView messageList
        , ImageView sendButton
        , ImageView emojiButton
        , RelativeLayout inputBar
        , LinearLayout composer
        , EditText inputField
        , View divider
        , RelativeLayout overlay
        , RelativeLayout footer
    ) {
        // Parameter order is not field order. Five ImageView parameters and four RelativeLayout
        // parameters share types, so a positional mix-up compiles but binds the wrong view.
        super(_bindingComponent, _root, _localFieldCount);
        this.attachButton = attachButton;
        this.backButton = backButton;
        this.bottomNav = bottomNav;
        this.composer = composer;
        this.divider = divider;
        this.frame = frame;
        this.footer = footer;
        this.header = header;
        this.inputBar = inputBar;
        this.inputField = inputField;
        this.micButton = micButton;
        this.messageList = messageList;
        this.overlay = overlay;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
        this.emojiButton = emojiButton;
    }

}
