/*
 * Renders live-stream chat rows as "nickname:msg" and swaps in a translation when one exists. The
 * init block maps three item types to layouts, and convert fills the shared TextView a63 according
 * to the row's type. For type 1000 rows that have no stored translation, convert posts the message
 * text to the translate endpoint. onTranslateSuccess then stores the result on the entity and
 * rewrites the view, so later binds reuse the stored translation instead of requesting it again.
 */
package app.lorletor.alsavik.adapter.livestream

import android.text.TextUtils
import android.widget.TextView
import app.alsavik.masti.R
import app.lorletor.alsavik.adapter.CommonMessageAdapter
import app.lorletor.alsavik.entity.VideoStreamMsgEntity
import app.util.AppLog
import app.util.JsonUtils
import app.util.StringUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.alsavik.app.mvp.bean.TranslateBean
import app.http.HttpRequestManager
import r4.MapKeys

class VideoStreamMessageAdapter : CommonMessageAdapter() {
    init {
        addItemType(1000, R.layout.bn)
        addItemType(1001, R.layout.bo)
        addItemType(1002, R.layout.bp)
    }

    private fun onTranslateError(error: Int, msg: String?) {
        AppLog.logDebug("onError", msg)
    }

    private fun onTranslateSuccess(item: VideoStreamMsgEntity, helper: BaseViewHolder, data: String?) {
        val info = JsonUtils.fromJson<TranslateBean>(data, TranslateBean::class.java)

        // A missing or empty translated text leaves item.translation unset, so the next bind
        // requests a translation again.
        if (StringUtils.isNotEmpty(info.data?.text)) {
            item.translation = info.data?.text ?: ""

            // Overwrites only if the holder still shows this item's original text, because the
            // reply arrives asynchronously and the holder may have been rebound to another row by
            // then; e.g. nickname Ana, msg hola, translation hello turns "Ana:hola" into
            // "Ana:hello".
            if (!TextUtils.isEmpty(item.translation) && helper.getView<TextView>(R.id.a63).text.toString() == "${item.fromUser?.nickname}:${item.msg}") {
                helper.setText(R.id.a63, "${item.fromUser?.nickname}:${item.translation}")
            }
        }
    }

    override fun convert(viewHolder: BaseViewHolder, bean: VideoStreamMsgEntity) {
        when (bean.itemType) {
            1000 -> {
                viewHolder.setText(R.id.a63, bean.msg)
                viewHolder.setText(R.id.a63, "${bean.fromUser?.nickname}:${bean.msg}")

                if (TextUtils.isEmpty(bean.translation)) {
                    HttpRequestManager.getInstance().url(MapKeys.TRANSLATE)
                        .addParam("text", bean.msg)
                        .success { data ->
                            onTranslateSuccess(bean, viewHolder, data)
                        }
                        .error { error, msg ->
                            onTranslateError(error, msg)
                        }
                        .setShowLoading(false)
                        .build()
                        .post()
                } else {
                    // The text was set to "nickname:msg" just above, so this matches and the
                    // cached translation replaces it.
                    if (viewHolder.getView<TextView>(R.id.a63).text.toString() == "${bean.fromUser?.nickname}:${bean.msg}") {
                        viewHolder.setText(R.id.a63, "${bean.fromUser?.nickname}:${bean.translation}")
                    }
                }
            }

            // Type 1002 shows the bare message, with no nickname prefix and no translation lookup.
            1002 -> {
                viewHolder.setText(R.id.a63, bean.msg)
            }
        }
    }
}
