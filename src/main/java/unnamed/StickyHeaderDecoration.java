package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Draws a header above the topmost row of each group of rows with equal header ids, and keeps the
 * header of the group at the top of the list pinned there until the next group's header pushes
 * it up. With a reversed layout the topmost row of a group is the one with the highest position.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final StickyHeaderProvider provider;
    /** One holder, bound again for each header it draws or measures. */
    private RecyclerView.ViewHolder holder;

    public StickyHeaderDecoration(StickyHeaderProvider provider) {
        this.provider = provider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (isValid(parent, position) && startsGroup(parent, position)) {
            outRect.set(0, header(parent, position).getMeasuredHeight(), 0, 0);
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View row = parent.getChildAt(i);
            if (isValid(parent, parent.getChildAdapterPosition(row))) rows.add(row);
        }
        if (rows.isEmpty()) return;
        Collections.sort(rows, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return Integer.compare(a.getTop(), b.getTop());
            }
        });

        // Headers of the groups that start below the top row, each right above its first row.
        int nextHeaderTop = Integer.MAX_VALUE;
        for (int i = rows.size() - 1; i > 0; i--) {
            View row = rows.get(i);
            int position = parent.getChildAdapterPosition(row);
            if (startsGroup(parent, position)) {
                View header = header(parent, position);
                nextHeaderTop = row.getTop() - header.getMeasuredHeight();
                draw(canvas, parent, header, nextHeaderTop);
            }
        }

        // The top row's group: pinned at the top edge (or above its first row once that is lower),
        // and pushed up by the next group's header.
        View top = rows.get(0);
        View header = header(parent, parent.getChildAdapterPosition(top));
        int y = Math.max(parent.getPaddingTop(), startsGroup(parent, parent.getChildAdapterPosition(top))
                ? top.getTop() - header.getMeasuredHeight() : parent.getPaddingTop());
        y = Math.min(y, nextHeaderTop - header.getMeasuredHeight());
        draw(canvas, parent, header, y);
    }

    private boolean isValid(RecyclerView parent, int position) {
        return position != RecyclerView.NO_POSITION && parent.getAdapter() != null
                && position < parent.getAdapter().getItemCount();
    }

    /** True when the row drawn above this one belongs to another group, or there is none. */
    private boolean startsGroup(RecyclerView parent, int position) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean reversed = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getReverseLayout();
        int above = reversed ? position + 1 : position - 1;
        return above < 0 || above >= parent.getAdapter().getItemCount()
                || provider.getHeaderId(above) != provider.getHeaderId(position);
    }

    /** The header of the row at position, bound and measured to the list's width. */
    private View header(RecyclerView parent, int position) {
        if (holder == null) holder = provider.createHeaderHolder(parent);
        provider.bindHeader(holder, position);
        View view = holder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        int widthSpec = width > 0 ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    private void draw(Canvas canvas, RecyclerView parent, View header, int y) {
        canvas.save();
        canvas.translate(parent.getPaddingLeft(), y);
        header.draw(canvas);
        canvas.restore();
    }
}
