/*
 * Lets the user pick an app language from a set of radio buttons, stores the choice as an int
 * under localeKey, and restarts the main screen when the choice changes. initView reads the stored
 * int and checks the matching button, and onClick compares the checked button with that same
 * value, so initView must run before a save. On a change, the locale is applied through
 * LocaleHelper, the int is written or removed, two cached statics are cleared, and MainActivity is
 * opened while this screen finishes.
 */
package com.alsavik.app.mvp.ui.activity

import android.os.Bundle
import android.view.View
import app.alsavik.masti.R
import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.utils.DateFormatHelper
import com.gyf.immersionbar.ImmersionBar
import app.util.SpUtils
import app.util.ToastUtil
import app.ui.binding.LanguageSettingBinding
import app.locale.LocaleHelper

class LanguageActivity : BaseActivity<EmptyPresenter>(), View.OnClickListener {

    private lateinit var viewBinding: LanguageSettingBinding

    /**
     * Holds the language code loaded in initView; onClick compares against it to tell whether the
     * checked button differs from what is already stored.
     */
    private var selectedLanguage = localeDefault

    override fun createPresenter(): EmptyPresenter {
        return EmptyPresenter()
    }

    override fun createContentView(): View {
        viewBinding = LanguageSettingBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initData(bundle: Bundle?) {}

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.x0).statusBarDarkFont(true).navigationBarDarkIcon(true).init()
    }

    override fun initListener() {
        viewBinding.viewTitleBar.flTitleBack.setOnClickListener(this)
        viewBinding.flLanguageSave.setOnClickListener(this)
    }

    override fun initView(bundle: Bundle?) {
        viewBinding.viewTitleBar.tvTitle.setText(R.string.a7r)

        // A missing key yields localeDefault. Stored codes 0, 1, 2, 4, 5 and 6 map to their own
        // buttons; any other value, such as 3 or localeDefault, checks the auto button.
        selectedLanguage = SpUtils.getInt(localeKey, localeDefault)
        when (selectedLanguage) {
            0 -> {
                viewBinding.rbtnLanguageChina.isChecked = true
            }
            1 -> {
                viewBinding.rbtnLanguageEnglish.isChecked = true
            }
            2 -> {
                viewBinding.rbtnLanguageTuErQi.isChecked = true
            }
            4 -> {
                viewBinding.rbtnLanguageYinDi.isChecked = true
            }
            5 -> {
                viewBinding.rbtnLanguageYinNi.isChecked = true
            }
            6 -> {
                viewBinding.rbtnLanguageArabic.isChecked = true
            }
            else -> {
                viewBinding.rbtnLanguageAuto.isChecked = true
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ly -> {
                finish()
            }
            R.id.ls -> {
                // Disabled at once so further taps cannot rerun the save while the toast and
                // restart are under way; both paths below leave the screen, so the button is not
                // enabled again.
                viewBinding.flLanguageSave.isEnabled = false
                showToastRes(R.string.a7x)

                // The first branch whose button is checked and differs from selectedLanguage wins.
                // For example, stored 1 with the English button still checked matches no branch
                // and reaches else.
                when {
                    viewBinding.rbtnLanguageEnglish.isChecked && selectedLanguage != 1 -> {
                        LocaleHelper.setLocale(getContext(), 1)
                        SpUtils.putInt(localeKey, 1)
                    }
                    viewBinding.rbtnLanguageChina.isChecked && selectedLanguage != 0 -> {
                        LocaleHelper.setLocale(getContext(), 0)
                        SpUtils.putInt(localeKey, 0)
                    }
                    // The auto choice removes the key instead of writing localeDefault, so the
                    // next getInt falls back to localeDefault.
                    viewBinding.rbtnLanguageAuto.isChecked && selectedLanguage != localeDefault -> {
                        LocaleHelper.setLocale(getContext(), localeDefault)
                        SpUtils.remove(localeKey)
                    }
                    viewBinding.rbtnLanguageTuErQi.isChecked && selectedLanguage != 2 -> {
                        LocaleHelper.setLocale(getContext(), 2)
                        SpUtils.putInt(localeKey, 2)
                    }
                    viewBinding.rbtnLanguageYinDi.isChecked && selectedLanguage != 4 -> {
                        LocaleHelper.setLocale(getContext(), 4)
                        SpUtils.putInt(localeKey, 4)
                    }
                    viewBinding.rbtnLanguageYinNi.isChecked && selectedLanguage != 5 -> {
                        LocaleHelper.setLocale(getContext(), 5)
                        SpUtils.putInt(localeKey, 5)
                    }
                    viewBinding.rbtnLanguageArabic.isChecked && selectedLanguage != 6 -> {
                        LocaleHelper.setLocale(getContext(), 6)
                        SpUtils.putInt(localeKey, 6)
                    }
                    else -> {
                        // Nothing changed, so the screen closes without clearing caches or
                        // restarting.
                        ToastUtil.showToastById(getContext(), R.string.a_9)

                        finish()
                        return
                    }
                }

                // Reset cached instances before restarting the main screen
                MyApplication.locale = null
                DateFormatHelper.instance = null

                ToastUtil.showToastById(getContext(), R.string.a_9)

                // Starts MainActivity after the statics are cleared, then closes this activity.
                navigateTo(MainActivity::class.java)
                getActivity()?.finish()
            }
        }
    }
}
