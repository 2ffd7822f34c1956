/*
 * Adapts an ActionBarContextView to the AppCompat ActionMode API. Title, subtitle, the
 * title-optional flag and the custom view are written to the bar and read back from it. A
 * MenuBuilder built in the constructor reports item selections and menu-mode changes back here,
 * and they are forwarded to the supplied ActionMode.Callback. That callback also receives
 * invalidate and, through finish, a single destroy notification.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class ActionModeWrapper extends ActionMode implements MenuBuilder.Callback {
    /**
     * Set by the first finish call, so any later call returns without notifying the callback
     * again.
     */
    private boolean finished;
    private Context context;
    private ActionBarContextView actionBarView;
    private ActionMode.Callback callback;
    private MenuBuilder menu;
    /**
     * Held weakly so the mode does not keep the custom view alive; getCustomView gives null once
     * the view is collected or when none was set.
     */
    private WeakReference<View> viewRef;
    private boolean titleOptional;

    public ActionModeWrapper(Context context, ActionBarContextView actionBarView, ActionMode.Callback callback, boolean titleOptional) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        // The menu is built from the bar's context, and registering this object as its callback is
        // what routes selections and menu-mode changes into onMenuItemSelected and
        // onMenuModeChange.
        this.menu = new MenuBuilder(actionBarView.getContext()).setDefaultShowAsAction(1);
        this.menu.setCallback(this);
        this.titleOptional = titleOptional;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.actionBarView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        this.actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitle(int res) {
        // Resolves the string through the constructor's context, then uses the CharSequence
        // overload so the bar stays the only place the title is held.
        this.setTitle((CharSequence)this.context.getString(res));
    }

    @Override
    public void setSubtitle(int res) {
        this.setSubtitle((CharSequence)this.context.getString(res));
    }

    @Override
    public void setTitleOptionalHint(boolean titleOptional) {
        // Records the hint in the base class and on the bar, but isTitleOptional reads only the
        // bar.
        super.setTitleOptionalHint(titleOptional);
        this.actionBarView.setTitleOptional(titleOptional);
    }

    @Override
    public boolean isTitleOptional() {
        return this.actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        this.actionBarView.setCustomView(view);
        this.viewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        // Runs the callback's create step again against the same MenuBuilder, so any items it adds
        // go into the existing menu.
        this.callback.onCreateActionMode(this, this.menu);
    }

    @Override
    public void finish() {
        if(this.finished) {
            return;
        } else {
            this.finished = true;
            this.actionBarView.sendAccessibilityEvent(32);
            this.callback.onDestroyActionMode(this);
        }
    }

    @Override
    public Menu getMenu() {
        return (Menu)this.menu;
    }

    @Override
    public CharSequence getTitle() {
        return this.actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return this.actionBarView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return this.viewRef != null?(View)this.viewRef.get():null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // Builds a new inflater on every call, bound to the bar's context rather than the
        // constructor's context.
        return new SupportMenuInflater(this.actionBarView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        return this.callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        // Rebuilds the menu through invalidate before opening the overflow, so the overflow shows
        // the callback's current items.
        this.invalidate();
        this.actionBarView.showOverflowMenu();
    }
}
