/*
 * Binds sign-in award days as fixed-width 54dp items. Each item shows a label for the first three
 * positions, an icon chosen by award type and the award amount. Days up to currentDay are dimmed
 * and carry a mark. currentDay is read by every bind, so set it before the list binds.
 */
package unnamed

import android.view.View
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import app.lorletor.alsavik.entity.AwardEntity
import app.ui.binding.SignInItemLayout
import com.blankj.utilcode.util.SizeUtils

class CumulativeAwardAdapter: BaseRecyclerAdapter<SignInItemLayout, AwardEntity>() {
    /**
     * With currentDay 3, days 1 to 3 are drawn as signed in and day 4 is not.
     */
    var currentDay: Int = 0

    override fun getItemWidth(): Int {
        // dp2px scales by screen density, e.g. 54dp becomes 162px at density 3.
        return SizeUtils.dp2px(54f)
    }

    override fun bindItem(
        itemBinding: SignInItemLayout,
        data: AwardEntity,
        position: Int
    ) {

        // Only the first three positions get a label; later positions show an empty string.
        itemBinding.tvDay.text = when(position){
            0->{context.getString(R.string.dc)}
            1->{context.getString(R.string.dd)}
            2->{context.getString(R.string.de)}
            else->""
        }
        // Type 1 picks one icon, and every other type, including 0, picks the other.
        itemBinding.image.setImageResource(if(data.type==1)R.mipmap.ca  else R.mipmap.cb)
        itemBinding.tvCoin.text = data.awardAmount
        // A day up to and including currentDay counts as signed in and is dimmed with the sign-in
        // mark shown.
        if(data.day<=currentDay){
            itemBinding.image.alpha = 0.4f
            itemBinding.ivSignIn.setImageResource(R.mipmap.hc)
            itemBinding.ivSignIn.visibility = View.VISIBLE
        }else{
            // Both branches reset alpha and visibility because recycled views keep the previous
            // item's state.
            itemBinding.image.alpha = 1f
            itemBinding.ivSignIn.visibility = View.GONE
        }
    }

    /**
     * Changing the day does not redraw items; rows already bound keep their old state until
     * rebound.
     */
    fun updateCurrentDay(currentDay: Int) {
        this.currentDay = currentDay
    }
}
