/*
 * Base view model that publishes progress-dialog commands and page events as LiveData and wraps
 * coroutine launching. showProgress and hideProgress set a command that a screen observing
 * progressLiveData turns into dialog visibility. launch starts work tied to the view model's life,
 * and withDispatcher moves blocking parts onto the IO dispatcher.
 */
package com.example.common.base.mvvm

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class BaseVM : ViewModel() {
    protected var pageState = -1
    companion object {
        const val CMD_PROGRESS_SHOW = 1
        const val CMD_PROGRESS_HIDE = 2
    }


    /**
     * Holds CMD_PROGRESS_SHOW or CMD_PROGRESS_HIDE; BaseUI.observeViewModels maps these to its
     * dialog.
     */
    protected val mProgressDialogLiveData by lazy { MutableLiveData<Int>() }
    protected val mPageEventLiveData by lazy { MutableLiveData<Int>() }
    val pageEventLiveData get() = mPageEventLiveData
    /**
     * Handler bound to the main looper, for posting work to the UI thread.
     */
    protected val mHandler by lazy { Handler(Looper.getMainLooper()) }
    protected val mPageNum by lazy { hashMapOf<String, Int>() }


    /**
     * Sets the value synchronously, so it must be called on the main thread, as LiveData.setValue
     * requires; the same holds for hideProgress.
     */
    protected fun showProgress() {
        progressLiveData().value = CMD_PROGRESS_SHOW
    }

    fun hideProgress() {
        progressLiveData().value = CMD_PROGRESS_HIDE
    }

    fun progressLiveData() = mProgressDialogLiveData

    fun launch(
        block: suspend CoroutineScope.() -> Unit
    ) {
        // Coroutines started here are cancelled when the view model is cleared.
        viewModelScope.launch(block = block)
    }

    /**
     * Suspends the caller while block runs on the IO dispatcher, then resumes in the caller's
     * context with block's result.
     */
    suspend fun <T> withDispatcher(block: suspend CoroutineScope.() -> T): T {
        return withContext(Dispatchers.IO, block)
    }

}
