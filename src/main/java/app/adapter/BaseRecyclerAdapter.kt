package app.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import androidx.viewbinding.ViewBinding
import app.decoration.setSingleClick as setOnSingleClickListener
/**
 * Adapter that shows one optional header row, then either the item rows or, when the list is empty
 * or absent, one optional footer row; item rows use the binding type B, which must be the first
 * type argument declared on the direct superclass of the concrete adapter.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseRecyclerAdapter<B : ViewBinding, T> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        /**
         * Header and footer use negative view types, so they never clash with item rows, which
         * always use view type 0.
         */
        const val TYPE_HEADER = -1
        const val TYPE_FOOTER = -2
    }

    /**
     * Set in onCreateViewHolder, so reading context before the first view holder is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mContext: Context
    private var itemClickListener: ItemClickListener<B, T>? = null
    private var itemLongClickListener: ItemLongClickListener<B, T>? = null
    @JvmField
    var items: MutableList<T>? = null
    private var headerView: View? = null
    private var footerView: View? = null
    private lateinit var mLayoutInflater: LayoutInflater
    /**
     * Built once in the base constructor from the open size getters, before subclass properties
     * are initialized; this one instance is assigned to every inflated item root.
     */
    private val layoutParams: LayoutParams

    protected abstract fun bindItem(binding: B, item: T, position: Int)

    fun interface ItemClickListener<B : ViewBinding, T> {
        fun onItemClick(view: View, item: T, position: Int, binding: B)
    }

    interface ItemLongClickListener<B : ViewBinding, T> {
        fun onItemLongClick(view: View, item: T, position: Int, binding: B): Boolean
    }

    init {
        layoutParams = LayoutParams(getItemWidth(), getItemHeight())
    }

    protected open fun getItemWidth(): Int = LayoutParams.MATCH_PARENT

    protected open fun getItemHeight(): Int = LayoutParams.WRAP_CONTENT

    protected val context2: Context
        get() = mContext

    protected val context: Context
        get() = mContext

    fun removeItem(index:Int){
        var index1=index
        if(items!=null&&!items!!.isEmpty()){
            // With a header, adapter position 0 is the header, so the list index is one less; for
            // example, index 3 removes items[2].
            if(headerView!=null){
                index1=index-1
            }
            if(index<items!!.size){
                items!!.removeAt(index1)
                notifyDataSetChanged()
            }
        }
    }

    fun setContext(context: Context) {
        this.mContext = context
    }

    private fun getLayoutInflater(): LayoutInflater {
        return mLayoutInflater
    }

    protected open fun onBindBinding(binding: B) {}
    fun setLayoutInflater(layoutInflater: LayoutInflater) {
        this.mLayoutInflater = layoutInflater
    }


    fun getItems():List<T>? {
        return items
    }

    fun setItems(items:List<T>?) {
        // Stores a mutable copy and triggers no notify call, so the caller must refresh the view
        // afterwards.
        this.items = items?.toMutableList()
    }


    fun setItemClickListener(itemClickListener: ItemClickListener<B, T>) {
        this.itemClickListener = itemClickListener
    }

    fun setItemLongClickListener(itemLongClickListener: ItemLongClickListener<B, T>) {
        this.itemLongClickListener = itemLongClickListener
    }

   protected fun bindClickView(view: View, item: T, position: Int, binding: B, delay: Long = 1000) {
        // Clicks closer together than delay milliseconds are ignored
        view.setOnSingleClickListener(View.OnClickListener {
            // The listener is read at click time, so one set after binding still fires, but item
            // and position are the values captured at bind time.
            itemClickListener?.onItemClick(view, item, position, binding)
        }, delay)
    }

   protected fun addLongClickListener(view: View, item: T, position: Int, binding: B) {
        view.setOnLongClickListener {
            // With no long-click listener set, this returns false, so the long press is not
            // consumed.
            return@setOnLongClickListener itemLongClickListener?.onItemLongClick(view, item, position, binding) ?: false
        }
    }

   /**
    * By default only a click on the root is wired; long clicks need an override that calls
    * addLongClickListener.
    */
   protected open fun bindClickListeners(item: T, position: Int, binding: B){
        bindClickView(binding.root, item, position, binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<T>?, isRefresh: Boolean = true) {
        if (isRefresh) {
            items = data?.toMutableList()
            notifyDataSetChanged()
        } else if (!data.isNullOrEmpty()) {
            val oldItemCount = items?.size ?: 0
            // Appending to an empty or absent list adopts a copy of data as the list and redraws
            // everything.
            if (items.isNullOrEmpty()) {
                items = data.toMutableList()
                notifyDataSetChanged()
            } else {
                items?.addAll(data)
                // Inserted range starts at the old list size; for example, 5 items plus 3 more
                // notifies positions 5 to 7.
                notifyItemRangeInserted(oldItemCount, data.size)
            }
        }
    }

    /**
     * Examples: header plus 4 items gives 5; header and footer with no items gives 2.
     */
    override fun getItemCount(): Int {
        var count = 0
        if (headerView != null) {
            count++
        }
        // The footer view is only shown while there are no items
        if (items.isNullOrEmpty()) {
            if (footerView != null) {
                count++
            }
        } else {
            count += items?.size ?: 0
        }
        return count
    }

    override fun getItemViewType(position: Int): Int {
        if (headerView != null && position == 0) {
            return TYPE_HEADER
        }
        if (items.isNullOrEmpty()) {
            return if (footerView != null) {
                TYPE_FOOTER
            } else {
                // The base Adapter implementation returns 0 here, the same type as item rows.
                super.getItemViewType(position)
            }
        }
        return 0
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Only the layout manager present at attach time gets this span lookup.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = getItemViewType(position)
                    // Header and footer span the full grid width, while each item takes one span.
                    return if (type == TYPE_HEADER || type == TYPE_FOOTER) layoutManager.spanCount else 1
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Holds the view type, not an adapter position.
        val position = holder.itemViewType
        if (position == TYPE_HEADER || position == TYPE_FOOTER) {
            setFullSpan(holder)
        }
    }

    fun setFullSpan(holder: RecyclerView.ViewHolder) {
        val layoutParams = holder.itemView.layoutParams
        // Only a staggered grid honours full span; other layout params are left unchanged.
        if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
            layoutParams.isFullSpan = true
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Context and inflater are refreshed from the parent on each creation, which is why the
        // lateinit fields must not be read before this call.
        setContext(parent.context)
        setLayoutInflater(LayoutInflater.from(context2))
        if (viewType == TYPE_HEADER) {
            // The header and footer types are returned only while their views are set, so these
            // non-null assertions hold unless a view is cleared in between.
            return HeaderViewHolder(headerView!!)
        } else if (viewType == TYPE_FOOTER) {
            return FooterViewHolder(footerView!!)
        }
        // Inflate the binding type B through its generated static inflate(LayoutInflater)
        val genericSuperclass = javaClass.genericSuperclass
        // The cast fails if the direct superclass is not parameterized, for example when the
        // concrete adapter extends another generic subclass.
        val type = genericSuperclass as ParameterizedType
        var clazz: Class<*> = type.actualTypeArguments[0] as Class<*>
        // View binding classes provide a static inflate(LayoutInflater), so it is invoked with a
        // null receiver.
        val method: Method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java)
        val binding: B = method.invoke(null, getLayoutInflater()) as B
        binding.root.layoutParams = layoutParams
        val holder = BindingViewHolder(binding)
        onBindBinding(binding)
        return holder
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class FooterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        /**
         * The header view is supplied ready-made and needs no binding.
         */
        if (headerView != null && position == 0) {
            return
        }
        /**
         * With no items, the only possible row is the footer, which needs no binding.
         */
        if (items.isNullOrEmpty()) {
            return;
        }
        val viewHolder = holder as BindingViewHolder<B>
        /**
         * With a header, position 3 binds items[2], but bindItem still receives the adapter
         * position 3.
         */
        val item = if (headerView == null) items!![position] else items!![position - 1]
        bindItem(viewHolder.binding, item, position)
        bindClickListeners(item, position, viewHolder.binding)

    }

    /**
     * This method type parameter T is separate from the item type T; the adapter is cast to the
     * caller's expected type so calls can be chained.
     */
    fun <T> setFooterView(view: View): T {
        this.footerView = view
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        return this as T
    }
}
