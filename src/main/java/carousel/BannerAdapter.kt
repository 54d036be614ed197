/*
 * An abstract banner adapter that creates every page holder from one item layout, leaving data
 * binding to subclasses.
 */
package carousel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.alsavik.masti.R

/**
 * A banner page adapter whose pages are the VIP-benefit card (icon, two tip lines and a title);
 * subclasses fill each page in onBindView.
 */
abstract class BannerAdapter<T>(datas: List<T>?) : com.youth.banner.adapter.BannerAdapter<T, BannerViewHolder>(datas) {

    /**
     * The page is inflated against parent for its layout params but not attached, because
     * RecyclerView attaches holder views itself.
     */
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder =
        BannerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_banner, parent, false))
}
