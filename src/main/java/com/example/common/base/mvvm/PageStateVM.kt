/*
 * Each call overwrites mPageEventLiveData with one of the two codes, so observers see only the
 * latest state. Several showLoading calls do not stack, and a single showContent or showError ends
 * them all.
 */
package com.example.common.base.mvvm

/**
 * A BaseVM that also drives the page state: the events go out through pageEventLiveData, which
 * DuoMeBaseUI.observeViewModels turns into the loading overlay (6 shows it, 8 hides it).
 */
open class PageStateVM : BaseVM() {

    companion object {
        const val PAGE_LOADING = 6
        const val PAGE_CONTENT = 8
    }

    protected fun showLoading() {
        mPageEventLiveData.value = PAGE_LOADING
    }

    protected fun showContent() {
        mPageEventLiveData.value = PAGE_CONTENT
    }

    /**
     * An error ends the loading state as content does; the screen shows what it already has.
     */
    protected fun showError() {
        mPageEventLiveData.value = PAGE_CONTENT
    }
}
