/*
 * A RecyclerView adapter that keeps one list of ListItem rows and null entries, and picks each
 * row's layout from the entry's itemType. Simple rows use the layout and data-binding variable
 * given to the constructor, null entries show a loading row, and two more types show a native ad
 * or a header text. getItemViewType feeds createItemViewHolder, which inflates the layout and
 * binds it through DataBindingUtil, and bindItemViewHolder then fills the holder according to the
 * same type. The private list is changed only by the update, append, insert, clear and loading-row
 * methods, and each change they make is followed by a RecyclerView notification so positions stay
 * in step.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView

open class BindingBaseMultiAdapter<T : ListItem> : RecyclerView.Adapter<BindingBaseMultiAdapter<T>.ViewHolder> {
    private var itemLayoutId = 0
    private var bindingVariableId = 0
    /**
     * Set to an empty list in the constructor; a null element in it marks the loading row, not a
     * missing item.
     */
    private var items: MutableList<T?>? = null
    private var itemClickListener: ItemClickListener<T>? = null

    constructor(rowLayoutId: Int, bindingVariableId: Int) : super() {
        itemLayoutId = rowLayoutId
        this.bindingVariableId = bindingVariableId
        items = java.util.ArrayList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItemViewHolder(holder, position)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Unknown view types fall back to the loading layout. For example, a null entry gives
        // TYPE_LOADING (1) from getItemViewType, which selects layout_loading_item.
        val layout = when (viewType) {
            TYPE_SIMPLE -> itemLayoutId
            TYPE_LOADING -> R.layout.layout_loading_item
            TYPE_NATIVE_AD -> R.layout.layout_native_ad_item
            TYPE_HEADER -> R.layout.layout_header_item
            else -> R.layout.layout_loading_item
        }
        val binding = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return ViewHolder(binding)
    }

    fun bindItemViewHolder(holder: ViewHolder, position: Int) {
        val item = items!![position]
        if (item != null) {
            when (item.itemType) {
                TYPE_SIMPLE -> {
                    bindItem(holder, item)
                    // Applies the new variable now rather than on the next frame, so a recycled
                    // row never shows the previous item's values.
                    holder.binding!!.executePendingBindings()
                    holder.itemView.setOnClickListener {
                        if (itemClickListener != null) {
                            // The position is read again at click time because the bound position
                            // goes stale after inserts or removals; a row that has left the
                            // adapter, or lies past the list end, triggers a full refresh instead
                            // of a click.
                            val position_ = holder.adapterPosition
                            if (position_ >= items!!.size || position_ == RecyclerView.NO_POSITION) {
                                this@BindingBaseMultiAdapter.notifyDataSetChanged()
                            } else {
                                val item = items!![position_]
                                if (item != null) {
                                    itemClickListener?.onItemClick(holder.itemView, item, position_)
                                }
                            }
                        }
                    }
                }

                TYPE_NATIVE_AD -> {
                    val binding = holder.binding
                    // The ad is loaded only when the inflated ad layout produced an AdBindingBase
                    // binding.
                    if (binding is AdBindingBase) {
                        holder.bindAdView(binding as AdBindingBase)
                    }
                }

                TYPE_HEADER -> {
                    // An unchecked cast, so the header layout's binding has to be an
                    // ImageTextBindingBase.
                    val binding1 = holder.binding as ImageTextBindingBase
                    binding1.textView.text = item.header
                }
            }
        }
    }

    private fun bindItem(holder: ViewHolder, item: T) {
        holder.binding!!.setVariable(bindingVariableId, item)
    }

    fun updateItems(models: List<T>) {
        // A new list is copied from models, so later changes to the caller's list do not reach the
        // adapter.
        items = java.util.ArrayList(models)
        try {
            notifyDataSetChanged()
        } catch (e: java.lang.Exception) {
            Log.d("BindingBaseMultiAdapter", "update: " + e.message)
        }
    }

    fun appendItems(snapshotList: List<T>) {
        // Each item gets its own insert notification at the new last index; with 3 rows, appending
        // 2 notifies index 3 and then index 4.
        for (i in snapshotList.indices) {
            items!!.add(snapshotList[i])
            try {
                notifyItemInserted(
                    items!!.size - 1
                )
            } catch (e: java.lang.Exception) {
                Log.d("BindingBaseMultiAdapter", "add: " + e.message)
            }
        }
    }

    fun insertItem(pos: Int, item: T?) {
        // A null item is ignored, so this method can never add a loading row.
        if (item != null) {
            items!!.add(pos, item)
            try {
                notifyItemInserted(pos)
            } catch (e: java.lang.Exception) {
                Log.d("BindingBaseMultiAdapter", "add: " + e.message)
            }
        }
    }

    override fun getItemCount(): Int {
        return items!!.size
    }

    fun addLoadingItem() {
        // Keeps at most one trailing loading row: if the last entry is already null, nothing is
        // added.
        if (items!!.size > 0) {
            if (items!![items!!.size - 1] == null) return
        }
        items!!.add(null)
        notifyItemInserted(items!!.size - 1)
    }

    fun removeLoadingItem() {
        val lastIdx = items!!.size - 1
        // Only a trailing loading row (null) is removed; a real last row stays.
        if (lastIdx != -1 && items!![lastIdx] == null) {
            items!!.removeAt(lastIdx)
            // After the removal the size equals the old lastIdx; with 5 rows, index 4 is removed
            // and notifyItemRemoved(4) reports that same slot.
            notifyItemRemoved(items!!.size)
        }
    }

    fun getItem(position: Int): T? {
        return items!![position]
    }

    fun clearItems() {
        items!!.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items!![position]
        // a null entry stands for the loading row
        return item?.itemType ?: TYPE_LOADING
    }

    /**
     * The binding is created once per holder in init; the `!!` in the simple-row path requires the
     * simple layout to be a data-binding layout.
     */
    inner class ViewHolder(rowView: View) : RecyclerView.ViewHolder(rowView) {
        val binding: ViewDataBinding?
        fun bindAdView(binding: AdBindingBase) {
            // Each bind sends a new ad request; once the ad loads, the title and progress bar
            // placeholders are hidden.
            val adView: AdView = binding.adView
            val mAdRequest: AdRequest = AdRequest.Builder().build()
            adView.loadAd(mAdRequest)
            adView.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    binding.titleView.visibility = View.GONE
                    binding.progressBar.visibility = View.GONE
                }

                override fun onAdFailedToLoad(i: Int) {}
                override fun onAdOpened() {}
                override fun onAdClicked() {}
                override fun onAdClosed() {}
            })
        }

        init {
            binding = DataBindingUtil.bind(rowView)
        }
    }

    fun setItemClickListener(itemClickListener: ItemClickListener<T>?) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener<T : ListItem?> {
        fun onItemClick(view: View, item: T, position: Int)
    }

    /**
     * These codes are compared with ListItem.itemType, and code 1 is also returned for null
     * entries.
     */
    companion object {
        private const val TYPE_SIMPLE = 0
        private const val TYPE_LOADING = 1
        private const val TYPE_NATIVE_AD = 2
        private const val TYPE_HEADER = 3
    }
}
