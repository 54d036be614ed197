/*
 * Collects a nickname, birth date and optional avatar during sign-up, then submits them through
 * the presenter. initView fills the nickname from the intent or a random one, sets the birth field
 * to 25 years ago, and shows either the avatar picker or the avatar preview. onClick sends the
 * done, avatar, birth and back views to their handlers; submitProfile builds a form body for the
 * presenter, whose answer arrives in onSexUpdated. On success it logs registration events, uploads
 * the chosen avatar, fetches user info and opens MainActivity whether that fetch succeeds or
 * fails.
 */
package com.alsavik.app.mvp.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioGroup

import androidx.constraintlayout.widget.ConstraintLayout

import app.alsavik.masti.R

import com.base.common.base.BaseActivity
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPUtils
import com.alsavik.app.mvp.application.MyApplication
import com.alsavik.app.mvp.presenter.SelectSexPresenter
import com.alsavik.app.utils.AnalyticsTracker
import com.alsavik.app.utils.TimeUtils
import com.alsavik.app.utils.LogoutHelper
import com.alsavik.app.utils.StatusBarUtils
import com.alsavik.app.utils.UrlUtils
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import com.gyf.immersionbar.ImmersionBar
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.singular.sdk.Events

import singular.SingularHelper
import app.util.KeyboardUtil
import app.util.ResourceUtils
import app.util.StringUtils
import app.util.ToastUtil
import imageloader.ImageLoader
import app.ui.binding.EditProfileBinding
import app.decoration.PictureHelper
import app.decoration.setSingleClick
import contract.SelectSexView
import u4.RequestCallback2
import app.network2.UserConfig
import v2.DatePickerBuilder
import app.active.AvatarUploader
import app.active.JsonLogger
import z2.DatePickerView

import java.util.Calendar
import java.util.Date
import java.util.Random

/**
 * Acts as the SelectSexView callback for its presenter and as click listener for the views
 * registered in initListener; the radio-group callback is left empty.
 */
class SelectSexActivity : BaseActivity<SelectSexPresenter>(),
    RadioGroup.OnCheckedChangeListener, SelectSexView, View.OnClickListener {
    private var nickName: String? = null
    /**
     * Remote avatar passed in the intent. It is cleared when the user picks a local image, so at
     * most one of avatarPath and selectedMedia is set after a pick.
     */
    private var avatarPath: String? = null
    /**
     * Built on the first birth-field click and reused after that.
     */
    private var timePicker: DatePickerView? = null
    private lateinit var viewBinding: EditProfileBinding
    /**
     * Cropped image picked by the user; when non-null it takes precedence over avatarPath on
     * upload.
     */
    private var selectedMedia: LocalMedia? = null
    /**
     * Incremented on each failed profile update and only read when building the back-press bundle.
     */
    private var failCount = 0
    override fun createPresenter(): SelectSexPresenter {
        return SelectSexPresenter(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    // A random nickname from the resource list followed by three digits of the user id
    private fun generateRandomNickname(): String {
        // Returned unchanged if anything below throws, for example a null current user or a
        // one-entry array, where nextInt(0) throws.
        var name = "User123"
        try {
            val stringArray = resources.getStringArray(R.array.random_nick_string)
            val pos: Int = Random().nextInt(stringArray.size - 1)
            var str: String? = MyApplication.getCurrentUser()!!.id.toString()
            if (str!!.length > 3) {
                // Takes three digits ending one before the last, so id 123456 gives "345"; ids of
                // three or fewer digits are used whole.
                str = str.substring(str.length - 4, str.length - 1)
            }
            name = stringArray[pos] + str
        } catch (th: Exception) {
        }
        return name
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.viewTitleBar.tvTitle.setText(R.string.a_j)
        if (intent.getStringExtra("nickName") != null) {
            this.nickName = intent.getStringExtra("nickName")
            viewBinding.etNickname.setText(this.nickName)
        } else {
            viewBinding.etNickname.setText(this.randomNickname)
        }
        // A blank avatar path is turned into null so the visibility check and the upload branch
        // treat it as absent.
        if (intent.getStringExtra("avatarPath") != null) {
            avatarPath = intent.getStringExtra("avatarPath")
            if (StringUtils.isNotBlank(avatarPath)) {
                ImageLoader.loadUrl(
                    this.getContext(),
                    avatarPath,
                    viewBinding.ivAvatar
                )
            } else {
                avatarPath = null
            }
        }
        viewBinding.viewTitleBar.btnTitleBack.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawable(R.mipmap.hn),
            null,
            null,
            null
        )
        viewBinding.viewTitleBar.tvTitle.setTextColor(-0x1)
        viewBinding.viewTitleBar.tvTitle.setVisibility(View.VISIBLE)
        val btnTitleBack = viewBinding.viewTitleBar.btnTitleBack
        btnTitleBack.setSingleClick { this.onBackClicked(it) }
        val layoutParams =
            viewBinding.viewTitleBar.root.layoutParams as ViewGroup.MarginLayoutParams
        // Pushes the title bar below the status bar, since the immersion bar lets content draw
        // under it.
        layoutParams.topMargin = BarUtils.getStatusBarHeight()
        val instance = Calendar.getInstance()
        // Field 1 is Calendar.YEAR, so the default birth date is exactly 25 years before today,
        // and Done works without opening the picker.
        instance.add(1, -25)
        viewBinding.etBirth.setText(
            TimeUtils.formatDate(
                instance.getTime().getTime()
            )
        )
        // With no remote avatar the picker prompt is shown; otherwise the preview views are shown
        // for the loaded image.
        if (avatarPath.isNullOrEmpty()) {
            viewBinding.selectAvatar.visibility = View.VISIBLE
            viewBinding.avatarView.visibility = View.GONE
            viewBinding.avatarView1.visibility = View.GONE
            return
        }
        viewBinding.selectAvatar.visibility = View.GONE
        viewBinding.avatarView.visibility = View.VISIBLE
        viewBinding.avatarView1.visibility = View.VISIBLE
    }

    /**
     * After the default back handling, the user is logged out through LogoutHelper, so leaving
     * this screen abandons sign-up.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        val bundle = Bundle()
        bundle.putLong("userId", MyApplication.getCurrentUser()!!.id)
        bundle.putString("userName", viewBinding.etNickname.text.toString())
        bundle.putString("deviceId", MyApplication.getRegistrationId())
        bundle.putInt("failCount", this.failCount)
        LogoutHelper().logout()
    }

    override fun createContentView(): View {
        this.viewBinding = EditProfileBinding.inflate(this.layoutInflater)
        val root: ConstraintLayout = this.viewBinding.root
        return root
    }

    override fun initListener() {
        viewBinding.btnDone.setOnClickListener(this)
        viewBinding.avatarView.setOnClickListener(this)
        viewBinding.selectAvatar.setOnClickListener(this)
        viewBinding.etBirth.setOnClickListener(this)
        // Opens the keyboard on the nickname field as soon as listeners are attached.
        KeyboardUtil.showKeyboard(viewBinding.etNickname)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.f9 -> {
                // Submission needs a non-empty birth field; otherwise a toast is shown and nothing
                // is sent.
                if (!StringUtils.isEmpty(viewBinding.etBirth.text.toString())) {
                    this.submitProfile()
                    return
                } else {
                    ToastUtil.showToastById(
                        getContext(),
                        R.string.a_d
                    )
                    return
                }
            }

            R.id.cj, R.id.a14 -> {
                PictureHelper.openSingleSelect(this)
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: ArrayList<LocalMedia>) {
                            // Accepts the pick only when the first item was cropped and has a cut
                            // path; any other result leaves the current avatar as it is.
                            if (result.size != 0 && result.get(0).isCut() && StringUtils.isNotEmpty(
                                    result.get(0).cutPath
                                )
                            ) {
                                avatarPath = null
                                selectedMedia = result.get(0)
                                ImageLoader.loadUrl(
                                    getContext(),
                                    result.get(0).cutPath,
                                    viewBinding.ivAvatar
                                )
                                viewBinding.selectAvatar.visibility =
                                    View.GONE
                                viewBinding.avatarView.visibility =
                                    View.VISIBLE
                                viewBinding.avatarView1.visibility =
                                    View.VISIBLE
                            }
                        }

                        override fun onCancel() {
                        }
                    })
            }

            R.id.jo -> {
                // Builds the picker lazily, so showBirthDatePicker must run before show() on the
                // first click.
                if (timePicker == null) {
                    showBirthDatePicker()
                }
                timePicker!!.show()
            }

            R.id.ly -> onBackPressed()
        }
    }

    fun submitProfile() {
        showToastRes(R.string.a7x)
        var nickname = viewBinding.etNickname.text.toString()
        // An empty nickname falls back to the same cached random name shown at start-up.
        if(StringUtils.isEmpty(viewBinding.etNickname.text.toString())){
            nickname = randomNickname
        }
        // The nickname is trimmed, then URL-encoded, and the birth date is sent as displayed; for
        // example " Ann " and "1999-01-02" give "&nickname=Ann&birthDate=1999-01-02".
        val body = StringUtils.format(
            "&nickname=%s&birthDate=%s",
            UrlUtils.encode(
                StringUtils.trim(
                    nickname
                )
            ), viewBinding.etBirth.text.toString()
        )

        presenter.saveSex(body)
    }

    override fun onSexUpdated(isSuccess: Boolean, error: String?) {
        // Closes the loading state in both outcomes before the result is checked.
        dismissLoading()
        if (isSuccess) {
            // Stored in the preferences file for the current user's config name, not in the
            // default preferences.
            SPUtils.getInstance(UserConfig.getUserConfigName()).put("recharge_check_in_prompt", true)
            StatusBarUtils.reset()
            AnalyticsTracker.getInstance().logEvent("sign_up")
            AppEventsLogger.newLogger(getContext())
                .logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION)
            SingularHelper.trackEvent(Events.sngCompleteRegistration.toString())
            // Uploads the local cropped file when one was picked, otherwise downloads the intent
            // avatar; when neither exists nothing is uploaded.
            if (selectedMedia != null) {
                AvatarUploader.getInstance().submitLocalImage(
                        selectedMedia!!.cutPath
                    )
            } else if (avatarPath != null) {
                AvatarUploader.getInstance().downloadAvatar(avatarPath)
            }
            // Both callbacks navigate and finish, so a failed user-info fetch does not keep the
            // user on this screen.
            JsonLogger.fetchUserInfo(object : RequestCallback2 {
                override fun onSuccess(result: String?) {
                    navigateTo(MainActivity::class.java)
                    finish()
                }

                override fun onError(code: Int, error: String) {
                    navigateTo(MainActivity::class.java)
                    finish()
                }
            })
            return
        }
        // On failure the screen stays open for another try and only the counter changes.
        failCount++
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    }

    fun showBirthDatePicker() {
        val instance = Calendar.getInstance()
        // Selectable range runs from 100 years ago to today, and the initial wheel position is 18
        // years ago.
        instance.add(1, -100)
        val instance2 = Calendar.getInstance()
        instance2.add(1, -18)
        timePicker =
            DatePickerBuilder(this) { date, view ->
                onBirthDateSelected(date, view)
            }.setRangeDate(instance, Calendar.getInstance())
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCyclic(false).setItemsVisibleCount(5)
                .setLabel("", "", "", "", "", "")
                .setCancelText(ResourceUtils.getString(getContext(), R.string.a4e))
                .setSubmitText(ResourceUtils.getString(getContext(),
                    R.string.y))
                .setTitleText(ResourceUtils.getString(getContext(), R.string.aac))
                .setDate(instance2)
                .setTitleColor(ResourceUtils.getColor(getContext(), R.color.cu))
                .setSubmitColor(ResourceUtils.getColor(getContext(), R.color.cu))
                .setCancelColor(ResourceUtils.getColor(getContext(), R.color.cu))
                .setLineSpacingMultiplier(2.0f).setDialog(false)
                .build()
        // The dialog container is only adjusted when the picker returns a dialog; with
        // setDialog(false) it may be null.
        val dialog: Dialog? = timePicker!!.getDialog()
        if (dialog != null) {
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            timePicker!!.getDialogContainerLayout().layoutParams = layoutParams
            val window = dialog.window
            if (window != null) {
                window.setWindowAnimations(R.style.a3k)
                window.setGravity(Gravity.BOTTOM)
                window.setDimAmount(0.3f)
            }
        }
    }

    // True when the given birth date is less than 18 years before today
    private fun isUnderAge(timestamp: Long): Boolean {
        val currentDate = Calendar.getInstance()
        val birthDate = Calendar.getInstance()
        birthDate.time = Date(timestamp)

        var age = currentDate.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR)
        val monthDiff = currentDate.get(Calendar.MONTH) - birthDate.get(Calendar.MONTH)
        val dayDiff = currentDate.get(Calendar.DAY_OF_MONTH) - birthDate.get(Calendar.DAY_OF_MONTH)

        // Lowers the year difference by one when this year's birthday has not been reached yet;
        // born 18 calendar years ago but next month gives 17 and returns true.
        if (monthDiff < 0 || (monthDiff == 0 && dayDiff < 0)) {
            age--
        }

        return age < 18
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarDarkIcon(true).init()
    }

    /**
     * Lazy, so the name is generated once, and the value shown in initView matches the one
     * submitted.
     */
    private val randomNickname: String by lazy { this.generateRandomNickname() }
    private fun onBackClicked(view: View) {
        this.finish()
    }
    private fun onBirthDateSelected(date:Date, view: View) {
        // The picker range allows dates under 18 years old; these are refused here with a toast,
        // and the previous birth value is kept.
        if (this.isUnderAge(date.time)) {
            ToastUtil.showToastById(this.getContext(), R.string.a41)
        } else {
            viewBinding.etBirth.setText(TimeUtils.formatDate(date.time))
        }
    }
}
