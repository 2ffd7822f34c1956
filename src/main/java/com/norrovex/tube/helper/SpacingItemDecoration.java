/*
 * Gives every RecyclerView item the same fixed inset on all four sides by filling the offset
 * rectangle that RecyclerView passes in.
 */
package com.norrovex.tube.helper;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkParameterIsNotNull(outRect, "outRect");
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        Intrinsics.checkParameterIsNotNull(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        int spacing = this.spacing;
        // All four sides get the same value, so two neighbouring items end up 2 × spacing apart
        // while outer edges get 1 × spacing; with spacing 8 that is 16 between items and 8 at the
        // edge. This overwrites whatever the super call wrote.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
