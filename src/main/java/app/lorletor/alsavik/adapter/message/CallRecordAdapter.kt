/*
 * Renders one video call record row, showing the other user's avatar, region icon, nickname, a
 * status line and the call's creation time. The avatar is registered as the row's click target.
 * The status text and color are chosen from the call's status and, for status -1, from the hang-up
 * type and the `in` flag.
 */
package app.lorletor.alsavik.adapter.message

import android.graphics.Color
import app.adapter.BaseRecyclerAdapter
import app.alsavik.masti.R
import imageloader.ImageLoader
import app.ui.binding.CallRecordItemBinding
import com.alsavik.app.mvp.bean.VideoCallRecordBean
import com.alsavik.app.utils.TimeUtils

class CallRecordAdapter : BaseRecyclerAdapter<CallRecordItemBinding, VideoCallRecordBean.Data.VideoCallRecordList>() {
    override fun bindClickListeners(
        data: VideoCallRecordBean.Data.VideoCallRecordList,
        position: Int,
        binding: CallRecordItemBinding
    ) {
        super.bindClickListeners(data, position, binding)
        bindClickView(binding.civAvatar,data,position,binding)
    }

    override fun bindItem(
        binding: CallRecordItemBinding,
        data: VideoCallRecordBean.Data.VideoCallRecordList,
        position: Int
    ) {
        val userData = data.user

        // A null user passes a null avatar URL to the loader, with R.mipmap.ao given as the
        // placeholder.
        ImageLoader.loadCircleUrl(context, userData?.avatar, binding.civAvatar, R.mipmap.ao)
        // The region icon is loaded only when getRegionIv returns a value; otherwise the view is
        // not touched.
        userData?.getRegionIv(context)?.let {
            ImageLoader.loadCircleRes(context,it , binding.civCallRecordRegion)
        }



        binding.tvName.text = userData?.nickname

        // The grey color is reset on every bind, so a recycled row does not keep the status-3
        // color.
        binding.tvCallStats.setTextColor(Color.parseColor("#666666"))
        // A null call, or a status outside 0 to 3 and -1, matches no branch and leaves the
        // previous status text.
        when(data.call?.status){
            0->{
                binding.tvCallStats.setText(R.string.a4q)
            }
            1->{
                binding.tvCallStats.setText(R.string.a4s)
            }
            2->{
                binding.tvCallStats.setText(R.string.a4r)
            }
            3->{
                // Status 3 formats the call duration into the R.string.a6i template and switches
                // the text to the highlight color.
                binding.tvCallStats.setText(context.getString(R.string.a6i,TimeUtils.formatDuration(data.call.duration)))
                binding.tvCallStats.setTextColor(Color.parseColor("#B12FDF"))
            }
            -1->{
                // text depends on the hang-up type and the call's `in` flag
                when (data.call.hangUpType) {
                    0 -> {
                        binding.tvCallStats.setText(R.string.a6j)
                    }
                    1 -> {
                        binding.tvCallStats.setText(R.string.a51)
                    }
                    2 -> {
                        // For hang-up type 2, an `in` value of 0 picks R.string.a9g and any other
                        // value picks R.string.a51.
                        if (data.call.`in` == 0) {
                            binding.tvCallStats.setText(R.string.a9g)
                        }else{
                            binding.tvCallStats.setText(R.string.a51)
                        }
                    }
                    3 -> {
                        // Type 3 reverses that choice: an `in` value of 0 picks R.string.a51 and
                        // any other value picks R.string.a8n.
                        if (data.call.`in` == 0) {
                            binding.tvCallStats.setText(R.string.a51)
                        }else{
                            binding.tvCallStats.setText(R.string.a8n)
                            Color.parseColor("#ED5449")
                        }

                    }
                    else -> {
                        binding.tvCallStats.setText(R.string.a52)
                    }
                }
            }
        }


        // The creation time is shown as the string it arrives as, with no formatting.
        binding.tvCallTime.text = data.call?.createdTime

    }
}
