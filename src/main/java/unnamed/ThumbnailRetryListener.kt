/*
 * Hides the optional progress bar once a Glide load settles either way. On failure, it also
 * empties the view and queues a second load of imageUrl through the supplied Handler. That second
 * load is started with no listener, so this class never chains a further retry. Both callbacks
 * return false, so Glide still applies its own result handling to the target.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.norrovex.tube.helper.AppHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target as ImageTarget
import com.bumptech.glide.request.RequestListener as ImageRequestListener

// When the first image fails, loads imageUrl into the same view instead
class ThumbnailRetryListener(
    private val imageView: ImageView,
    private val progressBar: ProgressBar?,
    private val handler: Handler,
    private val imageUrl: String?
) : ImageRequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: ImageTarget<Drawable>, isFirstResource: Boolean): Boolean {
        // Removes whatever the view was showing, so nothing stale stays visible while the queued
        // load runs.
        imageView.setImageDrawable(null)
        progressBar?.visibility = View.GONE
        // The post runs the second load only after this failure callback has returned.
        handler.post {
            AppHelper.loadImage(imageView, imageUrl, null)
        }
        // Returning false leaves the failure unconsumed, so Glide's normal error handling for the
        // target still runs.
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any?, target: ImageTarget<Drawable>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        progressBar?.visibility = View.GONE
        return false
    }
}
