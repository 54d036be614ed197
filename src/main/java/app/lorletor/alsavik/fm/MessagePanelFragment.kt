/*
 * Shows messages in a vertical RecyclerView inside a refresh layout, with load-more disabled. The
 * refreshEnabled flag is applied only once, in initView, so it must be set before the view is
 * created.
 */
package app.lorletor.alsavik.fm

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.lorletor.alsavik.adapter.CommonMessageAdapter
import app.lorletor.alsavik.adapter.livestream.VideoStreamMessageAdapter
import app.ui.base.ViewBindingFragment
import app.ui.binding.MessagePanelBinding

class MessagePanelFragment<T> : ViewBindingFragment<MessagePanelBinding>() {
    private lateinit var messageAdapter : CommonMessageAdapter
    var refreshEnabled : Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        messageAdapter = VideoStreamMessageAdapter()
        binding.rvMessage.adapter = messageAdapter
        binding.rvMessage.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.srl.setEnableRefresh(refreshEnabled)
        binding.srl.setEnableLoadMore(false)
        binding.srl.setOnRefreshListener {
            // The refresh indicator is stopped here only while the adapter holds no messages.
            if (messageAdapter.data.isEmpty()) {
                binding.srl.finishRefresh()
            }
        }
    }
}
