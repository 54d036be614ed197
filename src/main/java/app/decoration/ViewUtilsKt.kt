package app.decoration

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.InputFilter
import android.text.Spanned
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.blankj.utilcode.util.PermissionUtils

fun stripSpaces(
    source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
): CharSequence {

    // Every space is removed from the inserted text, including pasted text; a null source becomes
    // "null" through toString.
    return source.toString().replace(" ", "")

}

fun EditText.blockSpaces() {

    // The new filter goes in front of the existing ones, so it runs first and any length filter
    // after it counts text without spaces.
    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        stripSpaces(
            source, start, end, dest, dstart, dend
        )
    }) + filters

}

fun stripNewlines(
    source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
): CharSequence {

    return source.toString().replace("\n", "")

}

fun EditText.blockNewlines() {

    filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
        stripNewlines(
            source, start, end, dest, dstart, dend
        )
    }) + filters

}

@Suppress("DEPRECATION")
fun Context.showToast(message: String?) {
    if (message.isNullOrEmpty()) {
        return
    }

    val toast = Toast.makeText(
        this, message, Toast.LENGTH_SHORT
    )

    // Gravity is set only below Android R, where text toasts still honour it.
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R) {
        toast.setGravity(Gravity.CENTER, 0, 0)
    }
    toast.show()
}


/** Trailing-lambda form used by the dialogs; same 1000 ms guard. */
fun View.setSingleClick(onClick: (View) -> Unit) = setSingleClick(View.OnClickListener(onClick))

fun View.setSingleClick(
    onClickListener: View.OnClickListener?,
    interval: Long = 1000L
) {
    var last = 0L
    setOnClickListener { v ->
        val now = System.currentTimeMillis()
        // The last click time is kept by this listener, so any view, with or without an id,
        // can use it.
        // With the default 1000 ms, a click at 1500 after one at 1000 is ignored and a click at
        // 2000 goes through; a clock moved back blocks clicks until it catches up.
        if (now - last >= interval) {
            last = now
            onClickListener?.onClick(v)
        }
    }
}

/**
 * 跳转到应用的通知设置页
 * Android O+ 直接跳通知设置；低版本或出错时交由 PermissionUtils 处理
 */
fun Context.openNotificationSettings() {
    // Any failure to start the settings activity falls back to the same handler used on older
    // versions.
    try {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                // NEW_TASK lets this start from a non-Activity Context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(this)
            }
        } else {
            PermissionUtils.launchAppDetailsSettings()
        }
    } catch (_: Exception) {
        PermissionUtils.launchAppDetailsSettings()
    }
}
