/*
 * Shows an account security screen with phone, password, Google binding and account deletion rows.
 * Each onResume asks the presenter for the settings, and onSettingsLoaded parses the JSON reply to
 * set each row's text, colour and whether it can still be tapped. Tapping a row either opens
 * another page with a "type" extra or starts Google sign-in through startActivityForResult. The
 * sign-in result comes back through onActivityResult to handleGoogleSignInResult, which sends the
 * ID token to the presenter. The loading dialog shown when sign-in starts is closed on sign-in
 * failure or in onPasswordVerified.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import app.alsavik.masti.R

import app.lorletor.alsavik.util.AppNavigator
import app.decoration.setSingleClick
import app.ui.binding.AccountSecurityBinding
import app.util.AppLog
import app.util.JsonUtils
import app.util.ResourceUtils.getString as getStringById
import app.util.ToastUtil.showMessage

import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.AccountSafeBean
import com.alsavik.app.mvp.presenter.AccountSafePresenter
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.gyf.immersionbar.ImmersionBar

import app.country.CountryCode
import t4.AccountSafeView

import java.io.IOException

import org.json.JSONException

class AccountSafeActivity : BaseActivity<AccountSafePresenter>(), View.OnClickListener,
    AccountSafeView {

    /**
     * Shared by the startActivityForResult call in onClick and the branch in onActivityResult;
     * both must use this same value for the result to be handled.
     */
    val requestCodeGoogleSignIn = 10001

    /**
     * Assigned in createContentView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewBinding: AccountSecurityBinding

    override fun createPresenter(): AccountSafePresenter {
        return AccountSafePresenter(this)
    }

    /**
     * Closes the loading dialog opened when Google sign-in began, whatever the outcome; on success
     * it reloads the settings so the Google row shows the new binding.
     */
    override fun onPasswordVerified(success: Boolean, response: String) {
        dismissLoading()
        //重新获取下信息
        if (success) presenter.loadSecuritySettings()
    }

    /**
     * When success is false nothing on screen changes. A missing or empty value shows the row as
     * unbound, in blue and tappable. A present value is shown in yellow and the row is disabled so
     * it cannot be bound again.
     */
    override fun onSettingsLoaded(success: Boolean, response: String) {
        if (success) {
            val accountSafeBean =
                JsonUtils.fromJson(response, AccountSafeBean::class.java)
            // A null data object also counts as empty, because the safe call yields null and
            // isNullOrEmpty treats null as empty.
            if (accountSafeBean.data?.phone.isNullOrEmpty()) {
                viewBinding.tvPhone.setTextColor(Color.parseColor("#6490EF"))
                viewBinding.tvPhone.text = ""
                viewBinding.tvPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    getDrawable(R.mipmap.gy),
                    null
                )
                viewBinding.itemPhone.isEnabled = true
            } else {
                viewBinding.tvPhone.text = accountSafeBean.data?.phone
                viewBinding.tvPhone.setTextColor(Color.parseColor("#FFC01E"))
                viewBinding.tvPhone.setCompoundDrawablesRelative(null, null, null, null)
                viewBinding.itemPhone.isEnabled = false
            }

            // Only an explicit true counts as set; false or a missing value both show the unset
            // text in red.
            if (accountSafeBean.data?.password == true) {
                viewBinding.tvPwd.text = getStringById(context, R.string.a3l)
                viewBinding.tvPwd.setTextColor(Color.parseColor("#FFC01E"))
            } else {
                viewBinding.tvPwd.text = getString(R.string.a99)
                viewBinding.tvPwd.setTextColor(Color.parseColor("#F74D7A"))
            }

            // Same rule as the phone row: null data or an empty account string leaves the row
            // tappable for binding.
            if (accountSafeBean.data?.google.isNullOrEmpty()) {
                viewBinding.tvGoogle.text = getString(R.string.a92)
                viewBinding.tvGoogle.setTextColor(Color.parseColor("#6490EF"))
                viewBinding.itemGoogle.isEnabled = true
            } else {
                viewBinding.tvGoogle.text = accountSafeBean.data?.google
                viewBinding.tvGoogle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                viewBinding.tvGoogle.setTextColor(Color.parseColor("#FFC01E"))
                viewBinding.itemGoogle.isEnabled = false
            }
        }
    }

    override fun createContentView(): View {
        viewBinding = AccountSecurityBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun initImmersionBar() {
        ImmersionBar.with(activity).init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The cast requires the title bar root's layout params to be MarginLayoutParams; the top
        // margin equals the status bar height so the bar sits below it.
        val params = viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()
        viewBinding.viewTitleBar.tvTitle.setText(R.string.a3k)
        viewBinding.viewTitleBar.tvTitle.visibility = View.VISIBLE
        viewBinding.viewTitleBar.btnTitleBack.setSingleClick({ finish() })
        // The country list loaded here is searched when a bound phone row is tapped; a load error
        // is only printed and the screen continues.
        try {
            CountryCode.loadCountries(this)
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // Hiding these rows means their click listeners, though still set in initListener, cannot
        // fire from the screen.
        viewBinding.itemPhone.visibility=View.GONE
        viewBinding.itemPwd.visibility=View.GONE
        viewBinding.tvPwd.visibility=View.GONE
        viewBinding.tvPhone.visibility=View.GONE

    }

    override fun onResume() {
        super.onResume()
        // Reloading in onResume refreshes the rows after returning from the phone, login or
        // sign-in pages.
        presenter.loadSecuritySettings()
    }

    override fun initData(savedInstanceState: Bundle?) {}

    override fun initListener() {
        viewBinding.itemPhone.setOnClickListener(this)
        viewBinding.itemPwd.setOnClickListener(this)
        viewBinding.itemGoogle.setOnClickListener(this)
        viewBinding.itemDeleteAccount.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // Ids not listed fall through to the empty else branch.
        when (v.id) {
            R.id.ly -> {
                finish()
            }
            R.id.oj -> openInputPhonePage(3)

            R.id.om -> {
                // This reads the text that onSettingsLoaded wrote, so an empty value means no
                // phone is bound and the input page opens with type 4.
                val phone = viewBinding.tvPhone.text.toString()
                if (phone.isNullOrEmpty()) {
                    openInputPhonePage(4)
                } else {
                    var dstPhone: String? = ""
                    var dstPhoneCode: String? = ""
                    try {
                        // Expects "+CODE NUMBER" with exactly one space, e.g. "+91 9876543210"
                        // splits into "+91" and "9876543210", giving code "91". If a country has
                        // that code, the login page opens with the number, the code and a flag
                        // resource. Any other shape opens the input page instead.
                        val phones = phone.split(" ")
                        if (phones.size == 2) {
                            val tmpPhoneCode = phones[0].replace("+", "")
                            var tmpCountryCode: CountryCode? = null
                            val allCountryCode = CountryCode.getCountries()
                            for (item in allCountryCode) {
                                if (item.code == tmpPhoneCode) {
                                    tmpCountryCode = item
                                    break
                                }
                            }

                            if (tmpCountryCode != null) {
                                dstPhone = phones[1]
                                dstPhoneCode = tmpCountryCode.code
                                // getIdentifier returns 0 when no drawable of that name exists,
                                // and that 0 is passed on as the flag.
                                val flagResId = resources.getIdentifier(
                                    "icon_counties_rectangle_" + tmpCountryCode.iso3,
                                    "drawable",
                                    packageName
                                )

                                openLoginPage(4, dstPhone, dstPhoneCode, flagResId)
                            } else {
                                openInputPhonePage(4)
                            }

                        } else {
                            openInputPhonePage(4)
                        }
                    } catch (e: Exception) {
                        // Any exception during parsing or lookup falls back to the plain input
                        // page.
                        openInputPhonePage(4)
                    }

                }
            }
            R.id.og -> {
                // This dialog stays up until handleGoogleSignInResult fails or onPasswordVerified
                // runs.
                showLoading(getStringById(context, R.string.a3i))
                val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .requestIdToken(getStringById(context, R.string.google_login_token))
                    .build()
                val mGoogleSignInClient: GoogleSignInClient =
                    GoogleSignIn.getClient(activity, gso)
                // Signing out first clears the cached account, so the account chooser is offered
                // instead of the last account being reused.
                mGoogleSignInClient.signOut()
                val signInIntent: Intent = mGoogleSignInClient.signInIntent
                startActivityForResult(signInIntent, requestCodeGoogleSignIn)
            }
            R.id.of -> AppNavigator.openDeleteAccount(this)
            else -> {}
        }
    }

    /**
     * Callers in this class pass 3 or 4; the value travels to InputPhoneActivity as the "type"
     * extra.
     */
    fun openInputPhonePage(type: Int) {

        val bundle = Bundle()
        bundle.putInt("type", type)
        navigateWithExtras(InputPhoneActivity::class.java, bundle)
    }

     /**
      * Packs the phone number, dial code and flag resource id (0 when no drawable was found) as
      * extras for LoginActivity.
      */
     fun openLoginPage(loginType: Int, phone: String?, phoneCode: String?, countryPhoneFlagResId:Int) {

        val bundle = Bundle()
        bundle.putInt("type", 4)
        bundle.putString("phone",phone)
        bundle.putString("phoneCode",phoneCode)
        bundle.putInt("flag", countryPhoneFlagResId)
        navigateWithExtras(LoginActivity::class.java, bundle)
    }

    /**
     * Only the Google sign-in request is handled, and resultCode is not checked; a cancelled or
     * failed sign-in shows up as an ApiException when the task result is read.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            requestCodeGoogleSignIn -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                handleGoogleSignInResult(task)
            }
        }
    }

    fun handleGoogleSignInResult(completedTask: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when sign-in failed. On success the loading dialog is
            // left open for onPasswordVerified to close.
            val account = completedTask.getResult(ApiException::class.java)
            // The ID token is sent for verification. The other account fields are only logged.
            presenter.verifyAccountPassword(account.idToken)
            AppLog.logDefaultError("account.photoUrl=${account.photoUrl}")
            AppLog.logDefaultError("account.displayName=${account.displayName}")
            AppLog.logDefaultError("account.familyName=${account.familyName}")
            AppLog.logDefaultError("account.givenName=${account.givenName}")
        } catch (e: ApiException) {
            // On failure the error is logged, the dialog is closed and a message is shown; the
            // presenter is not called.
            AppLog.logDefaultError("Google Login Fail =${JsonUtils.toJson(e)}")
            dismissLoading()
            showMessage(context, getStringById(context, R.string.a3h))
        }
    }
}
