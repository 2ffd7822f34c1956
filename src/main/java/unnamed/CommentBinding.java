/*
 * Abstract data-binding base that holds eight views of a comment row as public final fields, plus
 * a protected CommentModel field that a subclass sets and reads while binding. The constructor
 * passes the component, root and local field count to ViewDataBinding, then stores each view
 * argument in the field of the same name. A subclass must therefore pass its mapped views in
 * exactly this parameter order.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.norrovex.tube.model.CommentModel;

public abstract class CommentBinding extends ViewDataBinding {
    // views
    public final android.widget.TextView commentView;
    public final android.widget.LinearLayout contentLayout;
    public final android.widget.ProgressBar progress;
    public final android.widget.FrameLayout imageFrame;
    public final android.widget.LinearLayout rootLayout;
    public final android.widget.TextView authorName;
    public final com.github.curioustechizen.ago.RelativeTimeTextView timestamp;
    public final de.hdodenhof.circleimageview.CircleImageView avatar;
    // variables
    protected CommentModel mComment;

    protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView commentView
        , android.widget.LinearLayout contentLayout
        , android.widget.ProgressBar progress
        , android.widget.FrameLayout imageFrame
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView authorName
        , com.github.curioustechizen.ago.RelativeTimeTextView timestamp
        , de.hdodenhof.circleimageview.CircleImageView avatar
    ) {
        // Must run first. The view fields are final, so each one is assigned only once, in the
        // lines that follow.
        super(_bindingComponent, _root, _localFieldCount);
        this.commentView = commentView;
        this.contentLayout = contentLayout;
        this.progress = progress;
        this.imageFrame = imageFrame;
        this.rootLayout = rootLayout;
        this.authorName = authorName;
        this.timestamp = timestamp;
        this.avatar = avatar;
    }

}
