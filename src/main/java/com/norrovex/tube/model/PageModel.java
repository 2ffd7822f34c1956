/*
 * Holds a title, a Fragment and an int icon for one page, as plain mutable fields with no checks.
 */
package com.norrovex.tube.model;

import androidx.fragment.app.Fragment;

public final class PageModel {
    private String title;
    private Fragment fragment;
    private int icon;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final Fragment getFragment() {
        return this.fragment;
    }

    public final void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final void setIcon(int icon) {
        this.icon = icon;
    }

    public PageModel(String title, Fragment fragment, int icon) {
        this.title = title;
        this.fragment = fragment;
        this.icon = icon;
    }

    /**
     * Leaves icon at its default of 0, because the self-assignment does not change it.
     */
    public PageModel(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
        this.icon = this.icon;
    }
}
