package unnamed;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Supplies the headers that StickyHeaderDecoration draws over a list: neighbouring rows with equal
 * header ids share one header.
 */
public interface StickyHeaderProvider {

    long getHeaderId(int position);

    RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent);

    /** Fills the header of the group that the row at position belongs to. */
    void bindHeader(RecyclerView.ViewHolder holder, int position);
}
