/*
 * Shows one "+amount" toast near the top of the screen, cancelling the toast it showed before so
 * only the newest stays visible.
 */
package com.alsavik.app.utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.alsavik.masti.R
import app.util.ResourceUtils
import java.text.DecimalFormat

object ToastHelper {

    private var currentToast: Toast? = null

    /**
     * 格式化数字，最多保留两位小数
     */
    private fun formatNumber(value: Double): String {
        // Compares the integer part times 1000 with the value times 1000 truncated: 5.0 gives 5000
        // and 5000, printing "5"; 5.25 gives 5000 and 5250, printing "5.25". A fraction under
        // 0.001, such as 5.0004, also counts as whole and prints "5".
        return if (value.toInt() * 1000 == (value * 1000).toInt()) {
            value.toInt().toString()
        } else {
            DecimalFormat("######0.00").format(value)
        }
    }

    /**
     * 显示带增量的Toast
     * 
     * @param context Context对象
     * @param addAmount 增加的数量
     */
    fun showIncrementToast(context: Context?, addAmount: Double) {
        if (context == null) return
        // 取消之前的Toast
        currentToast?.let {
            it.cancel()
            currentToast = null
        }
        
        // 创建新的Toast
        currentToast = Toast(context)
        
        // 使用现有的Toast布局（R.layout.a7n）
        val layoutInflater = View.inflate(context, R.layout.a7n, null)
        
        // 设置增量值文本
        val tvAdd = layoutInflater.findViewById<TextView>(R.id.a5u)
        tvAdd.text = "+${formatNumber(addAmount)}"
        
        // 配置Toast
        currentToast?.let { toast ->
            toast.view = layoutInflater
            toast.setGravity(
                Gravity.TOP,
                0,
                ResourceUtils.dp2px(context, 97f)
            )
            toast.show()
        }
    }
}
