/*
 * Keeps the chat input's three modes apart: text with the soft keyboard, the record button, and a
 * bottom panel holding the gift layout. The screen calls attach, then the bind methods in a chain.
 * Each click handler reads the views bound so far and skips any unbound one through null checks,
 * so binding should finish before the user can tap. Opening the gift panel hides the keyboard and
 * the record button, sizes the gift layout to the stored height, shows the bottom panel and posts
 * an EventBus event asking for gift data.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.base.common.util.event.Event
import org.greenrobot.eventbus.EventBus

/**
 * The chat screen's input panel: switches between the soft keyboard, the voice record button and
 * the gift panel shown in the bottom layout. The gift button asks the screen for the gift list
 * ("get_gift_list") until it has come in, then only for the wallet ("get_im_wallet").
 */
class SoftKeyboardHelper private constructor(private val activity: Activity) {

    /** Set by the screen once the gift list has been received. */
    var giftListLoaded = false

    private var editText: EditText? = null
    private var bottomLayout: View? = null
    private var sendLayout: View? = null
    private var recordButton: View? = null
    private var giftLayout: View? = null
    /**
     * Height applied to the gift layout each time the panel opens; it stays 0 until bindGiftLayout
     * sets it.
     */
    private var giftHeight = 0

    companion object {
        fun attach(activity: Activity): SoftKeyboardHelper = SoftKeyboardHelper(activity)
    }

    /** Touching the edit box closes the bottom panel so the keyboard takes its place. */
    fun bindEditText(editText: EditText): SoftKeyboardHelper {
        this.editText = editText
        editText.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) hidePanel()
            false
        }
        return this
    }

    fun bindBottomLayout(bottomLayout: View): SoftKeyboardHelper {
        this.bottomLayout = bottomLayout
        return this
    }

    fun bindSendLayout(sendLayout: View): SoftKeyboardHelper {
        this.sendLayout = sendLayout
        return this
    }

    /** The voice button swaps the text row for the record button and back. */
    fun bindVoiceButton(voiceButton: View): SoftKeyboardHelper {
        voiceButton.setOnClickListener {
            // The voice button does nothing until a record button has been bound.
            val record = recordButton ?: return@setOnClickListener
            if (record.visibility == View.VISIBLE) {
                record.visibility = View.GONE
                sendLayout?.visibility = View.VISIBLE
                showKeyboard()
            } else {
                // Hides both the keyboard and the panel before showing the record button, so
                // neither stays open behind it.
                hideAll()
                sendLayout?.visibility = View.GONE
                record.visibility = View.VISIBLE
            }
        }
        return this
    }

    fun bindRecordButton(recordButton: View): SoftKeyboardHelper {
        this.recordButton = recordButton
        return this
    }

    fun bindGiftLayout(giftLayout: View, height: Int): SoftKeyboardHelper {
        this.giftLayout = giftLayout
        this.giftHeight = height
        return this
    }

    /** The gift button opens the gift panel in place of the keyboard, or closes it when open. */
    fun bindGiftButton(giftButton: View): SoftKeyboardHelper {
        giftButton.setOnClickListener {
            if (bottomLayout?.visibility == View.VISIBLE) {
                hidePanel()
                return@setOnClickListener
            }
            hideKeyboard()
            recordButton?.visibility = View.GONE
            sendLayout?.visibility = View.VISIBLE
            giftLayout?.let {
                // The height is set only when the layout already has LayoutParams. Assigning them
                // back makes the view lay itself out again with the new height.
                it.layoutParams?.let { params ->
                    params.height = giftHeight
                    it.layoutParams = params
                }
                it.visibility = View.VISIBLE
            }
            bottomLayout?.visibility = View.VISIBLE
            EventBus.getDefault().post(Event<Any>(if (giftListLoaded) "get_im_wallet" else "get_gift_list"))
        }
        return this
    }

    /** Closes the keyboard and the bottom panel. */
    fun hideAll() {
        hideKeyboard()
        hidePanel()
    }

    private fun hidePanel() {
        giftLayout?.visibility = View.GONE
        bottomLayout?.visibility = View.GONE
    }

    private fun inputMethodManager() =
        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    private fun hideKeyboard() {
        // Uses the bound edit box's window token and falls back to the focused view; with neither,
        // it returns without hiding anything.
        val token = (editText ?: activity.currentFocus)?.windowToken ?: return
        inputMethodManager().hideSoftInputFromWindow(token, 0)
    }

    private fun showKeyboard() {
        val et = editText ?: return
        // Focus is requested first because showSoftInput acts only for a view that has input
        // focus.
        et.requestFocus()
        inputMethodManager().showSoftInput(et, 0)
    }
}
