/*
 * Shows personal gift entries as an icon loaded from the gift's URL with a count badge.
 */
package app.home.adapter

import app.adapter.BaseRecyclerAdapter
import app.ui.binding.NumberBadgeBinding
import com.alsavik.app.mvp.bean.PersonalGiftBean

class PersonalGiftAdapter : BaseRecyclerAdapter<NumberBadgeBinding, PersonalGiftBean.Data.GiftList>() {

    override fun bindItem(
        binding: NumberBadgeBinding,
        data: PersonalGiftBean.Data.GiftList,
        position: Int
    ) {
        binding.imageView.setImageUrl(data.gift?.icon)
        // The count is prefixed with "x", so a total of 3 reads "x3". When gift is null,
        // setImageUrl receives a null icon.
        binding.tvNum.text = "x${data.total}"
    }
}
