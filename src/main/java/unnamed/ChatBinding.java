/*
 * Holds final references to the views of the anime request screen so callers reach them without
 * lookups. A subclass constructor passes every view in, and the set never changes afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the anime request screen (activity_anime_request): a toolbar with a search field and a
 * list of requested or found anime.
 */
public abstract class ChatBinding extends ViewDataBinding {
    public final TextView actionBarName;
    public final Toolbar toolbarLayout;
    public final ImageView backButton;
    public final ImageView searchButton;
    public final LinearLayout contentLayout;
    public final TextView listTitle;
    public final LinearLayout chatRoot;
    public final TextView message;
    public final RelativeLayout messageToolbar;
    public final ProgressBar progress;
    public final RecyclerView recyclerView;
    public final EditText searchText;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding. The views
     * that follow arrive in the same order as the fields they fill, so adding a view means adding
     * a field, a parameter and an assignment in matching places.
     */
    protected ChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionBarName
        , Toolbar toolbarLayout
        , ImageView backButton
        , ImageView searchButton
        , LinearLayout contentLayout
        , TextView listTitle
        , LinearLayout chatRoot
        , TextView message
        , RelativeLayout messageToolbar
        , ProgressBar progress
        , RecyclerView recyclerView
        , EditText searchText
    ) {
        // Java requires the base to be built first, and the final fields below can only be
        // assigned here, each exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBarName = actionBarName;
        this.toolbarLayout = toolbarLayout;
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.contentLayout = contentLayout;
        this.listTitle = listTitle;
        this.chatRoot = chatRoot;
        this.message = message;
        this.messageToolbar = messageToolbar;
        this.progress = progress;
        this.recyclerView = recyclerView;
        this.searchText = searchText;
    }
}
