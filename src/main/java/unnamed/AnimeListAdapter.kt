package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.model.AnimeModel

/**
 * The catalogue's paged list (SearchFragment): each loaded item is set on its data-binding row as
 * the variable [variableId]; the row layout switches between the grid card and the wide row.
 */
class AnimeListAdapter<T : Any>(private var itemLayout: Int, private val variableId: Int) :
    PagedListAdapter<T, AnimeListAdapter.ViewHolder>(ItemDiff<T>()) {

    interface OnItemClickListener<T> {
        fun onItemClick(view: View, model: T?, position: Int)
    }

    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var listener: OnItemClickListener<T>? = null

    /** Rows made from here on use [layout]; the layout is the view type, so old rows are not reused. */
    fun setItemLayout(layout: Int) {
        itemLayout = layout
    }

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    override fun getItemViewType(position: Int): Int = itemLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // null while the item's page is not loaded yet (a placeholder row)
        holder.binding.setVariable(variableId, getItem(position))
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { view ->
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION) listener?.onItemClick(view, getItem(at), at)
        }
    }

    /** Anime rows are the same item when their animeId is. */
    private class ItemDiff<T : Any> : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean =
            if (oldItem is AnimeModel && newItem is AnimeModel) oldItem.animeId == newItem.animeId else oldItem == newItem

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem
    }
}
