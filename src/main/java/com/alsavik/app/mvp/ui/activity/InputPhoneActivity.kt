/*
 * Lets the user enter a phone number and pick a dial-code region, then posts both to the server
 * and opens LoginActivity with the result. The country list is loaded in initView, used to
 * preselect a region from the device locale and to resolve picker results, and cleared in
 * onDestroy. applyCountry and onActivityResult both write regionCode and flagResId, which the
 * navigation methods later pass on as extras. The "type" extra picks the title and decides whether
 * Next posts to SEND_CODE or CHECK_PHONE.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import app.decoration.setSingleClick
import app.alsavik.masti.R
import app.ui.binding.PhoneRegisterBinding
import app.util.AppLog
import app.util.JsonUtils
import app.util.StringUtils
import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.alsavik.app.mvp.bean.LoginCheckPhoneBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.gyf.immersionbar.ImmersionBar
import com.sahooz.library.countrypicker.PickActivity
import app.http.HttpRequestManager
import app.country.CountryCode
import org.json.JSONException
import r4.MapKeys
import java.io.IOException
import java.util.Locale

class InputPhoneActivity : BaseActivity<EmptyPresenter>(), View.OnClickListener {
    /**
     * Passed to startActivityForResult for the country picker, and onActivityResult only handles
     * results that carry this same code.
     */
    private val requestCodeCountry = 10001

    /**
     * Dial code without the plus sign; it is sent as "regionCode" in requests and as "phoneCode"
     * to LoginActivity.
     */
    private var regionCode: String? = null
    /**
     * Stays -1 until a country is applied, and initView uses that value to decide whether the
     * hard-coded default region is needed.
     */
    private var flagResId = -1
    /**
     * Read from the launching intent, with -1 when the extra is absent; 3 routes Next to
     * SEND_CODE, any other value to CHECK_PHONE.
     */
    private var type: Int = -1
    private lateinit var mViewBinding: PhoneRegisterBinding

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()
    /**
     * Builds the flag drawable name from the country's iso3, so iso3 "bra" looks up
     * icon_counties_rectangle_bra, then shows the dial code with a plus, so "55" is displayed as
     * "+55".
     */
    private fun applyCountry(country: CountryCode) {
        val identifier: Int = resources.getIdentifier(
            "icon_counties_rectangle_" + country.iso3, "drawable",
            packageName
        )
        flagResId = identifier
        if (identifier >= 0) {
            mViewBinding.ivRegion.setImageResource(identifier)
        }
        regionCode = country.code
        mViewBinding.tvRegion.text = StringUtils.format("+%s", regionCode)
    }

    /**
     * mViewBinding is lateinit and is first assigned here, so every other method that touches the
     * views depends on this having run first.
     */
    override fun createContentView(): View {
        mViewBinding = PhoneRegisterBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {}
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(true)
            .init()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeCountry && resultCode == RESULT_OK) {
            val dialCode = data?.getStringExtra("country")
            // A missing or empty extra leaves the current region and flag unchanged.
            if (StringUtils.isEmpty(dialCode)) {
                return
            }

            val country = CountryCode.find(dialCode)
            val identifier: Int = resources.getIdentifier(
                "icon_counties_rectangle_" + country.iso3, "drawable",
                packageName
            )
            flagResId = identifier
            if (identifier >= 0) {
                mViewBinding.ivRegion.setImageResource(identifier)
            }
            regionCode = country.code
            mViewBinding.tvRegion.text = StringUtils.format("+%s", regionCode)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        type = intent.getIntExtra("type", -1)
        // Types 4 and 3 get their own titles and hide the tip; every other value, including -1,
        // gets the default title.
        when (type) {
            4 -> {
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a_m)
                mViewBinding.tvTip.visibility = View.GONE
            }
            3 -> {
                mViewBinding.viewTitleBar.tvTitle.setText(R.string.a4c)
                mViewBinding.tvTip.visibility = View.GONE
            }
            else -> mViewBinding.viewTitleBar.tvTitle.setText(R.string.a7d)
        }
        mViewBinding.viewTitleBar.flTitleBack.setImageDrawable(
            getDrawable(R.mipmap.hn),
        )
        mViewBinding.viewTitleBar.tvTitle.setTextColor(Color.WHITE)
        mViewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        mViewBinding.viewTitleBar.flTitleBack.setSingleClick(this::onBackClick)
        mViewBinding.viewTitleBar.root.layoutParams.let {
            it as ViewGroup.MarginLayoutParams
            // Pushes the title bar down by the value from BarUtils.getStatusBarHeight().
            it.topMargin = BarUtils.getStatusBarHeight()
        }
        try {
            // Must run before CountryCode.getCountries() and find() below. A load error is only printed,
            // and the screen still opens.
            CountryCode.loadCountries(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Next is enabled and the clear icon shown only while the field holds text, so an empty
        // number cannot be submitted from the button.
        mViewBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                mViewBinding.ivClear.visibility =
                    if (charSequence.isNullOrEmpty()) View.GONE else View.VISIBLE
                mViewBinding.btnNext.isEnabled = charSequence.isNullOrEmpty().not()
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        mViewBinding.ivClear.setSingleClick(this::clearPhoneInput, 1000L)

        // Preselect the region from the device locale, falling back to Brazil
        val local = Locale.getDefault()
        // Logs the locale fields that the matching below reads.
        AppLog.logDefaultError("local.isO3Language=" + local.isO3Language)
        AppLog.logDefaultError("local.isO3Country=" + local.isO3Country)
        AppLog.logDefaultError("local.country=" + local.country)
        AppLog.logDefaultError("local.language=" + local.language)
        // The return inside forEach leaves initView itself, not just the loop, so the first match
        // also skips the fallback below. Example: a locale whose country is "BR" gives isO3Country
        // "BRA", lowercased to "bra", which matches a country whose iso3 is "bra".
        if (local.isO3Country.isNotEmpty()) {
            CountryCode.getCountries().forEach { country ->
                val iso3Country = local.isO3Country
                if (iso3Country.isNotEmpty()) {
                    val toLowerCase = local.isO3Country.lowercase()
                    if (toLowerCase == country.iso3) {
                        applyCountry(country)
                        return
                    }
                }
            }
        } else {
            // Used only when the locale has no country; its three-letter language code is compared
            // against the countries' iso3 codes instead.
            val iso3Language = local.isO3Language
            if (iso3Language.isNotEmpty()) {
                CountryCode.getCountries().forEach { country ->
                    val iso3Language = local.isO3Language
                    if (iso3Language.isNotEmpty()) {
                        val toLowerCase = local.isO3Language.lowercase()
                        if (toLowerCase == country.iso3) {
                            applyCountry(country)
                            return
                        }
                    }
                }
            }
        }
        // Reached only when neither locale lookup matched, since a match returns early.
        if (flagResId < 0) {
            applyCountry(CountryCode(31, "55", "BAXI", "bra", "BAXI", R.drawable.icon_counties_rectangle_bra))
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ly -> finish()
            // Reads the typed number and chooses the request by type; both requests carry the same
            // two parameters.
            R.id.fd -> {
                val phone: String = mViewBinding.etPhone.text.toString()
                if (StringUtils.isNotEmpty(regionCode) || phone.isEmpty()) {
                    if (type == 3) {
                        // Type 3 asks the server to send a code and then opens LoginActivity
                        // without reading the response.
                        HttpRequestManager.getInstance().url(MapKeys.SEND_CODE)
                            .addParam("regionCode", regionCode)
                            .addParam("phone", phone)
                            .success { response -> navigateToLogin(phone, response) }
                            .error { code, msg ->
                                onSendCodeFailed(code, msg)
                            }
                            .build().post()
                    } else {
                        // Other types check the number first, and navigateAfterCheck decides the
                        // login mode from the reply.
                        HttpRequestManager.getInstance().url(MapKeys.CHECK_PHONE)
                            .addParam("regionCode", regionCode)
                            .addParam("phone", phone)
                            .success { response -> navigateAfterCheck(phone, response) }
                            .error { code, msg ->
                                onCheckPhoneFailed(code, msg)
                            }
                            .build().post()
                    }
                }
            }
            // The pick comes back through onActivityResult, matched by requestCodeCountry.
            R.id.aax -> startActivityForResult(Intent(activity, PickActivity::class.java), requestCodeCountry)
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun clearPhoneInput(view: View) {
        mViewBinding.etPhone.text.clear()
    }

    /**
     * Passes the current type straight through along with the number, dial code and flag resource
     * id.
     */
    private fun navigateToLogin(phone: String, response: String) {
        val b = Bundle()
        b.putInt("type", type)
        b.putString("phone", phone)
        b.putString("phoneCode", regionCode)
        b.putInt("flag", flagResId)
        navigateWithExtras(LoginActivity::class.java, b)
    }

    private fun onSendCodeFailed(code: Int, msg: String) {}

    /**
     * With no type from the caller, the server reply picks the mode: type 0 only when
     * data.hasSetPassword is false, and type 1 otherwise, including when data or the field is
     * null. A caller-given type is passed on unchanged.
     */
    private fun navigateAfterCheck(phone: String, response: String) {
        val checkPhoneBean = JsonUtils.fromJson(response, LoginCheckPhoneBean::class.java)
        val b = Bundle()
        if (type == -1) {
            if (checkPhoneBean.data?.hasSetPassword == false) {
                b.putInt("type", 0)
            } else {
                b.putInt("type", 1)
            }
        } else {
            b.putInt("type", type)
        }
        b.putString("phone", phone)
        b.putString("phoneCode", regionCode)
        b.putInt("flag", flagResId)
        navigateWithExtras(LoginActivity::class.java, b)
    }

    private fun onCheckPhoneFailed(code: Int, msg: String) {}
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with CountryCode.loadCountries in initView, so the loaded list lasts only as long as this
        // screen.
        CountryCode.clearCountries()
    }

    /**
     * Only these two views route through onClick; the back and clear icons are wired with
     * setSingleClick in initView.
     */
    override fun initListener() {
        mViewBinding.btnNext.setOnClickListener(this)
        mViewBinding.tvRegion.setOnClickListener(this)
    }

}
