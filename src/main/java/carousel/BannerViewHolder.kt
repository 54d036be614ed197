package carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** One banner page; its views are looked up by id. */
class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
