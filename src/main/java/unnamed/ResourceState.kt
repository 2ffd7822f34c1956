package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.norrovex.tube.R

/**
 * A list adapter with one data-binding row layout: each item is set on the row's binding as the
 * variable [variableId]. Callers also know it as ItemAdapter and GenericAdapter.
 */
open class ResourceState<T>(private val itemLayout: Int, private val variableId: Int) :
    RecyclerView.Adapter<ResourceState<T>.ViewHolder>() {

    fun interface OnItemClickListener<T> {
        fun onItemClick(view: View, model: T?, position: Int)
    }

    inner class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private val items = ArrayList<T>()
    private var listener: OnItemClickListener<T>? = null

    /** True while the loading row shows below the rows (a page is being fetched). */
    private var loading = false

    fun setOnItemClickListener(listener: OnItemClickListener<T>) {
        this.listener = listener
    }

    /** Replaces the rows. */
    fun setItems(list: List<T>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /** Appends a page of rows. */
    fun addItems(list: List<T>) {
        val start = items.size
        items.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** Appends one row. */
    fun add(item: T) {
        items.add(item)
        notifyItemInserted(items.size - 1)
    }

    /** Inserts one row at [position]. */
    fun addItem(position: Int, item: T) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    /** The item at [position], or null outside the rows. */
    fun getItem(position: Int): T? = items.getOrNull(position)

    /** Removes the row at [position]. */
    fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    /** Shows the loading row after the last row, once. */
    fun showLoading() {
        if (loading) return
        loading = true
        notifyItemInserted(items.size)
    }

    fun removeLoading() {
        if (!loading) return
        loading = false
        notifyItemRemoved(items.size)
    }

    override fun getItemCount(): Int = items.size + if (loading) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position < items.size) itemLayout else R.layout.layout_loading_item

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), viewType, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= items.size) return
        holder.binding.setVariable(variableId, items[position])
        holder.binding.executePendingBindings()
        holder.itemView.setOnClickListener { view ->
            val at = holder.adapterPosition
            if (at != RecyclerView.NO_POSITION && at < items.size) listener?.onItemClick(view, items[at], at)
        }
    }
}
