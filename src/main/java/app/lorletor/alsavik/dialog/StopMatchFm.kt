/*
 * Bottom-anchored dialog fragment with a stop button that forwards the tap to the match view model
 * shared with the host activity.
 */
package app.lorletor.alsavik.dialog

import android.view.Gravity
import androidx.fragment.app.activityViewModels
import app.lorletor.alsavik.mvvm.vm.MatchVM
import app.ui.base.BaseDialogFragment
import app.ui.binding.StopButtonBinding
import app.decoration.setSingleClick as click

class StopMatchFm : BaseDialogFragment<StopButtonBinding>() {
    /**
     * Returns the cancelable field, which starts true and is never changed in this class.
     */
    override fun isTransparent(): Boolean = cancelable

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    private var cancelable = true
    /**
     * Scoped to the activity, so stop() acts on the same MatchVM instance the host activity uses.
     */
    private val matchViewModel: MatchVM by activityViewModels()

    override fun initView() {
        super.initView()
        mViewBinding.btnStop.click({
            matchViewModel.stop()
        })
    }
}
