package unnamed;

import androidx.room.Ignore;

/**
 * Base of the rows that the multi-type list adapters show. itemType picks the row layout: 0 a data
 * row, 1 the loading row, 2 a native ad, 3 a header that shows header. Both fields are list state,
 * not data, so they stay out of the Room tables.
 */
public class ListItem {
    @Ignore
    private int itemType;

    @Ignore
    private String header;

    public final int getItemType() {
        return itemType;
    }

    public final void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public final String getHeader() {
        return header;
    }

    public final void setHeader(String header) {
        this.header = header;
    }
}
