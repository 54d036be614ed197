/*
 * Shows wallet records with a title, time, description and a signed amount.
 */
package app.home.adapter

import app.adapter.BaseRecyclerAdapter
import app.ui.binding.WalletItemBinding as WalletDetailBinding
import app.util.AccountUtils
import app.util.StringUtils
import com.alsavik.app.mvp.bean.WalletDetailBean

class WalletDetailAdapter :
    BaseRecyclerAdapter<WalletDetailBinding, WalletDetailBean.DataBean.ListBean>() {
    override fun bindItem(
        binding: WalletDetailBinding,
        data: WalletDetailBean.DataBean.ListBean,
        position: Int
    ) {
        binding.tvWalletTitle.text = data.title
        binding.tvWalletTime.text = data.createdTime
        binding.tvWalletDesc.text = data.desc
        // Only amounts above zero get an explicit "+". Zero and negative amounts show
        // formatNumber's output unchanged, and both branches format with 0 as the second argument.
        if (data.amount > 0) binding.tvWalletAmount.text =
            StringUtils.format("+%s", AccountUtils.formatNumber(data.amount, 0))
        else binding.tvWalletAmount.text = AccountUtils.formatNumber(data.amount, 0)
    }
}
