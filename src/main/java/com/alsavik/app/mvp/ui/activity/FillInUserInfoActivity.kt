/*
 * Runs a two-column picker that collects either up to three cities or one job, depending on a
 * boolean intent extra read in initView. The left list holds groups from a serialized bean.
 * Tapping a group refills the right list with that group's children. Tapping a child appends its
 * name to selectedLabels and adds a removable chip to ballFillInUserInfo, so the list and the chip
 * container stay in the same order. On confirm, the labels go back to the caller through setResult
 * and the activity finishes.
 */
package com.alsavik.app.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import app.alsavik.masti.R

import app.ui.binding.CityPickerBinding
import app.ui.binding.SelectedLabelBinding

import app.util.StringUtils
import app.util.ToastUtil

import com.base.common.base.BaseActivity
import com.alsavik.app.mvp.bean.SelectCityBean
import com.alsavik.app.mvp.bean.SelectJobsBean
import com.alsavik.app.mvp.presenter.EmptyPresenter
import com.alsavik.app.mvp.ui.adapter.HomePagerLeftHeaderAdapter
import com.alsavik.app.mvp.ui.adapter.HomePagerRightHeaderAdapter
import com.alsavik.app.mvp.ui.adapter.JobsLeftAdapter
import com.alsavik.app.mvp.ui.adapter.JobsRightAdapter
import com.gyf.immersionbar.ImmersionBar

class FillInUserInfoActivity : BaseActivity<EmptyPresenter>() {

    override fun createPresenter(): EmptyPresenter = EmptyPresenter()

    private lateinit var mViewBinding: CityPickerBinding
    override fun createContentView(): View {
        mViewBinding = CityPickerBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.x0).statusBarDarkFont(true)
            .navigationBarDarkIcon(true).keyboardEnable(true).init()
    }

    override fun initListener() {
        // Reads selectedLabels at tap time, so it returns whatever chips remain after any
        // removals.
        mViewBinding.tvConfirm.setOnClickListener {
            // This intent is never started; it only carries extras back through setResult.
            val intent = Intent(activity, EditInfoActivity::class.java) // 被调用的Activity
            if (isFillInUserInfoType) {
                // City mode returns the whole list in chip order, with pre-filled names first.
                intent.putStringArrayListExtra("expectedForYouSelectList", selectedLabels)
                setResult(resultCodeSelectList, intent)
                finish()
            } else {
                // Job mode returns only the first label, or an empty string when none was picked,
                // so the jobs extra is always present.
                if (selectedLabels.size != 0) {
                    intent.putExtra("jobs", selectedLabels[0])
                } else {
                    intent.putExtra("jobs", "")
                }
                setResult(resultCodeSelectJob, intent)
                finish()
            }
        }
        // Finishes without setResult, so the caller gets the default cancelled result with no
        // data.
        mViewBinding.viewTitleBar.flTitleBack.setOnClickListener {
            this.finish()
        }
    }

    /**
     * true为填写个人信息中的所在地（城市），false为期望职业
     */
    private var isFillInUserInfoType = false

    /**
     * 期望工作地最多3个 。期望职业最多一个
     */
    private var maxSelectCount = 0

    /**
     * Result code sent with the city list; the job result uses resultCodeSelectJob, so the caller
     * can tell the two apart.
     */
    private val resultCodeSelectList = 10001

    private val resultCodeSelectJob = 10002

    override fun initView(savedInstanceState: Bundle?) {
        // The mode must be read first, because the title, the limit, the adapters and the intent
        // keys all depend on it; a missing extra means job mode.
        isFillInUserInfoType = intent.getBooleanExtra("fill_in_user_info_type", false)

        if (isFillInUserInfoType) {
            mViewBinding.viewTitleBar.tvTitle.text = "所在地"
            maxSelectCount = 3
        } else {
            mViewBinding.viewTitleBar.tvTitle.setText(R.string.aal)
            maxSelectCount = 1
        }

        val layoutManagerLeft = LinearLayoutManager(activity)
        mViewBinding.rvDialogLeftCityHeader.layoutManager = layoutManagerLeft

        val layoutManagerRight = LinearLayoutManager(activity)
        mViewBinding.rvDialogRightCityHeader.layoutManager = layoutManagerRight

        if (isFillInUserInfoType) {
            val cityLeftAdapter = HomePagerLeftHeaderAdapter()
            val cityRightAdapter = HomePagerRightHeaderAdapter()
            mViewBinding.rvDialogLeftCityHeader.adapter = cityLeftAdapter
            mViewBinding.rvDialogRightCityHeader.adapter = cityRightAdapter

            // The cast throws if the selectCityBean extra is missing or of another type, so
            // callers in city mode must supply it.
            val bean = intent.getSerializableExtra("selectCityBean") as SelectCityBean

            cityLeftAdapter.setNewData(bean.data?.list)
            // The right list starts on the first group's children. An empty group list makes
            // get(0) throw, while a null list leaves the right side empty.
            cityRightAdapter.setNewData(bean.data?.list?.get(0)?.children)
            // Switching group only highlights the group and reloads the right list. selectedLabels
            // is kept, so chips from several groups can coexist.
            cityLeftAdapter.setOnItemClickListener { _, _, position ->
                cityLeftAdapter.data[position].name?.let { cityLeftAdapter.selectedName = it }
                cityRightAdapter.setNewData(cityLeftAdapter.data[position].children)
                mViewBinding.rvDialogRightCityHeader.scrollToPosition(0) // 滚动到顶部
            }
            cityRightAdapter.setOnItemClickListener { _, _, position ->
                if (selectedLabels.size >= maxSelectCount) {
                    ToastUtil.showMessage(context, "最多可选3个常驻城市")
                    return@setOnItemClickListener
                }
                cityRightAdapter.data[position].name?.let { cityRightAdapter.selectedName = it }
                // Ignores a name that is already chosen, keeping one chip per name; the
                // indexOf-based removal relies on this.
                for (i in selectedLabels) {
                    if (i == cityRightAdapter.data[position].name) { // 已被选中
                        return@setOnItemClickListener
                    }
                }
                cityRightAdapter.data[position].name?.let { selectedLabels.add(it) }
                val tagViewBinding = SelectedLabelBinding.inflate(layoutInflater)
                tagViewBinding.tvSelectedLabel.text = cityRightAdapter.data[position].name
                tagViewBinding.ivSelectedLabel.setOnClickListener {
                    // Finds the chip's position by its text before removing the name, so the view
                    // index and the list index still match. Removing from the list first would
                    // make indexOf return -1.
                    mViewBinding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(tagViewBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(tagViewBinding.tvSelectedLabel.text.toString())
                }
                mViewBinding.ballFillInUserInfo.addView(tagViewBinding.root)
            }

            val selectCity = intent.getStringExtra("selectCity")
            // Nothing was selected before, so there is nothing to pre-fill; returning here ends
            // initView.
            if (StringUtils.isEmpty(selectCity)) {
                return
            }
            val cityList = StringUtils.getInfoList(selectCity)
            for (cityName in cityList) {
                // Pre-filled names skip the limit and duplicate checks that the click handler
                // applies.
                selectedLabels.add(cityName) // 已选择的城市名称
                val tagViewBinding = SelectedLabelBinding.inflate(layoutInflater)
                tagViewBinding.tvSelectedLabel.text = cityName
                tagViewBinding.ivSelectedLabel.setOnClickListener {
                    mViewBinding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(tagViewBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(tagViewBinding.tvSelectedLabel.text.toString())
                }
                mViewBinding.ballFillInUserInfo.addView(tagViewBinding.root)
            }
        } else {
            val jobLeftAdapter = JobsLeftAdapter()
            val jobRightAdapter = JobsRightAdapter()
            mViewBinding.rvDialogLeftCityHeader.adapter = jobLeftAdapter
            mViewBinding.rvDialogRightCityHeader.adapter = jobRightAdapter
            val bean = intent.getSerializableExtra("selectJobsBean") as SelectJobsBean

            jobLeftAdapter.setNewData(bean.data?.list)
            jobRightAdapter.setNewData(bean.data?.list?.get(0)?.children)
            jobLeftAdapter.setOnItemClickListener { _, _, position ->
                jobLeftAdapter.data[position]?.name?.let { jobLeftAdapter.selectedName = it }
                jobRightAdapter.setNewData(jobLeftAdapter.data[position].children)
                mViewBinding.rvDialogRightCityHeader.scrollToPosition(0)
            }
            // Follows the same flow as the city chips; with maxSelectCount 1, a second job is
            // refused until the first chip is removed.
            jobRightAdapter.setOnItemClickListener { _, _, position ->
                if (selectedLabels.size >= maxSelectCount) {
                    ToastUtil.showToastById(context, R.string.a7p)
                    return@setOnItemClickListener
                }
                jobRightAdapter.data[position]?.name?.let { jobRightAdapter.selectedName = it }
                for (i in selectedLabels) {
                    if (i == jobRightAdapter.data[position].name) {
                        return@setOnItemClickListener
                    }
                }
                jobRightAdapter.data[position].name?.let { selectedLabels.add(it) }
                val tagViewBinding = SelectedLabelBinding.inflate(layoutInflater)
                tagViewBinding.tvSelectedLabel.text = jobRightAdapter.data[position].name
                tagViewBinding.ivSelectedLabel.setOnClickListener {
                    mViewBinding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(tagViewBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(tagViewBinding.tvSelectedLabel.text.toString())
                }
                mViewBinding.ballFillInUserInfo.addView(tagViewBinding.root)
            }

            val selectJobs = intent.getStringExtra("selectJobs")
            if (StringUtils.isEmpty(selectJobs)) {
                return
            }

            val jobList = StringUtils.getInfoList(selectJobs)
            for (jobName in jobList) {

                selectedLabels.add(jobName)
                val tagViewBinding = SelectedLabelBinding.inflate(layoutInflater)
                tagViewBinding.tvSelectedLabel.text = jobName
                tagViewBinding.ivSelectedLabel.setOnClickListener {
                    mViewBinding.ballFillInUserInfo.removeViewAt(selectedLabels.indexOf(tagViewBinding.tvSelectedLabel.text.toString()))
                    selectedLabels.remove(tagViewBinding.tvSelectedLabel.text.toString())
                }
                mViewBinding.ballFillInUserInfo.addView(tagViewBinding.root)
            }

        }
    }

    /**
     * Holds the chosen names in chip order and is shared by the click handlers, chip removal and
     * the confirm button.
     */
    private val selectedLabels = arrayListOf<String>()
}
