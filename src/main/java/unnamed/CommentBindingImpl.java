package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.norrovex.tube.model.CommentModel;

public class CommentBindingImpl extends CommentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 5 to 7 come from ids. Slots 0 to 4 are the root and the four views written by
     * executeBindings(), which are the ones whose tags are cleared below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // bit 0: comment changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds.put(2131297015, 5);
        sViewsWithIds.put(2131296454, 6);
        sViewsWithIds.put(2131296449, 7);
    }

    public CommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 slots: 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows CommentBinding. For example, commentView is slot 4, imageFrame is slot 1
        // and avatar is slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (com.github.curioustechizen.ago.RelativeTimeTextView) bindings[3]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[5]
            );
        this.commentView.setTag(null);
        this.imageFrame.setTag(null);
        this.rootLayout.setTag(null);
        this.authorName.setTag(null);
        this.timestamp.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first executeBindings() writes all four views even if no comment was set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mComment is read once, after the flags are cleared. A setComment after this point sets
        // bit 0 again, so hasPendingBindings() stays true.
        CommentModel comment = mComment;
        java.lang.String commentCommentTimestamp = null;
        java.lang.String commentComment = null;
        java.lang.String commentImage = null;
        java.lang.String commentName = null;

        // Worked example: after invalidateAll(), the flags are 2, and 2 & 0x3 = 2, so the getters run. With a
        // null comment, all four values stay null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (comment != null) {
                    // read comment.image
                    commentImage = comment.getImage();
                    // read comment.comment
                    commentComment = comment.getComment();
                    // read comment.commentTimestamp
                    commentCommentTimestamp = comment.getCommentTimestamp();
                    // read comment.name
                    commentName = comment.getName();
                }
        }
        // Uses the same mask as above, so the values read there are always the ones written here.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.commentView, commentComment);
            ViewBindings.loadCircleThumbnail(this.imageFrame, commentImage);
            TextViewBindingAdapter.setText(this.authorName, commentName);
            ViewBindings.setTimeAgo(this.timestamp, commentCommentTimestamp);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }
    public void invalidateAll() {
        synchronized(this) {
            // 2 is bit 1, the full-rebind bit. This replaces any bits set earlier.
            mDirtyFlags = 2;
        }
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 5 is the comment variable. Any other id returns false and is ignored.
        if (5 == variableId) {
            setComment((CommentModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The field is stored first, then bit 0 is set under the lock, then notifyPropertyChanged(5) and super.requestRebind() run.
     * This way, anything those calls start sees the new comment marked dirty.
     */
    public void setComment(CommentModel Comment) {
        this.mComment = Comment;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

}
