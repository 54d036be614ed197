/*
 * Shows the user's instant-messaging recent conversations from the NIM SDK, with a header holding
 * a strip of active users and a system-message entry row, and keeps pinned (stick-top) sessions at
 * the head of the list. On lazy load and on pull-to-refresh, three presenter requests run; their
 * replies come back through onSummaryLoaded, onMessageListLoaded and onRecentContactsLoaded. The
 * last of these either fills the adapter with a first page or appends a later page, depending on
 * loadedCount. After that, live NIM updates arrive in recentContactObserver, which slots each
 * changed contact into the pinned or the normal partition. Events handled in handleEvent pin,
 * unpin or reload rows, and onDestroyView unregisters the NIM observers that setupListeners
 * registered.
 */
package com.alsavik.app.mvp.ui.fragment

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.alsavik.masti.R
import app.lorletor.alsavik.bus.LiveDataBus
import app.lorletor.alsavik.util.AppNavigator
import app.base.BaseFragment
import app.base.ImageLoader
import com.base.common.util.event.Event
import com.base.common.view.CircleImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemLongClickListener
import com.alsavik.app.mvp.bean.MessageActiveBean
import com.alsavik.app.mvp.bean.MessageSystemBean
import com.alsavik.app.mvp.presenter.MessagePresenter
import com.alsavik.app.mvp.ui.activity.IMActivity
import com.alsavik.app.mvp.ui.activity.InteractiveMessageActivity
import com.alsavik.app.mvp.ui.adapter.MessageAdapter
import com.alsavik.app.mvp.view.dialog.MoreDialog
import com.alsavik.app.utils.AppConstants
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.constant.DeleteTypeEnum
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo
import app.util.AccountUtils
import app.util.JsonUtils
import app.util.ResourceUtils
import app.util.SpUtils
import app.util.StringUtils
import app.util.ToastUtil
import eventbus.EventBus
import app.ui.binding.CommRecomBinding
import contract.MessageViewContract

class MessageRecordFragment : BaseFragment<MessagePresenter>(), MessageViewContract{

    /**
     * Created in setupListeners, so nothing may touch it before then. Its rows are RecentContact
     * objects, with pinned sessions at the leading positions and normal sessions after them,
     * newest first.
     */
    private lateinit var messageAdapter: MessageAdapter
    /**
     * Assigned in createContentView; setupListeners and every callback that touches the refresh
     * layout or RecyclerView depend on it.
     */
    private lateinit var mViewBinding: CommRecomBinding
    /**
     * Inflated in setupHeaderView and handed to the adapter as its header; onMessageListLoaded
     * fills its active-user strip.
     */
    private lateinit var headerView: View
    /**
     * Row count taken when a load-more starts; reloadConversations sets it to 0.
     * onRecentContactsLoaded treats 0 as a first page, which replaces the list, and any other
     * value as a later page, which is appended.
     */
    private var loadedCount: Int = 0
    /**
     * Not an adapter footer: setupHeaderView places it inside the header's R.id.td container as
     * the system-message entry, and the LiveData observer in registerObservers writes its title,
     * time and unread count.
     */
    private lateinit var footerView: View
    /**
     * Refers to the animator most recently started for an active-user row in onMessageListLoaded;
     * onDestroyView cancels it.
     */
    private var blinkAnimator: ObjectAnimator? = null

    override fun initView(view: View?) {
    }

    /**
     * Must run before setupListeners, because that method reads mViewBinding to attach the adapter
     * and the refresh listener.
     */
    override fun createContentView(): View {
        mViewBinding = CommRecomBinding.inflate(layoutInflater)
        return mViewBinding.root
    }

    /**
     * Reads a cached string stored under the system-message key and, only when it is non-empty,
     * hands it to onSystemInfoLoaded as a successful result; an empty cache does nothing.
     */
    override fun initData() {
        //刚进来时有一次刷新
        val stringInfo = SpUtils.getString(AppConstants.getInstance().getSystemMessageKey())
        if (StringUtils.isNotEmpty(stringInfo)) {
            onSystemInfoLoaded(true,stringInfo)
        }
    }

    /**
     * Starts the same three requests as pull-to-refresh: the summary (answered in
     * onSummaryLoaded), the active-user list (onMessageListLoaded) and the first conversation page
     * through reloadConversations (onRecentContactsLoaded).
     */
    override fun lazyLoad() {
        super.lazyLoad()
        presenter.loadMessageSummary()
        presenter.loadMessageList()
        reloadConversations()
    }

    /**
     * The order matters. The adapter is built before setupHeaderView, which calls
     * messageAdapter.setHeaderView. The NIM observers are registered last, because
     * recentContactObserver reads messageAdapter as soon as an update arrives.
     */
    override fun setupListeners(rootView: View) {
                    messageAdapter = MessageAdapter()
                    val layoutManager = LinearLayoutManager(activity)


                    mViewBinding.rvCommRecom.layoutManager = layoutManager
                    mViewBinding.rvCommRecom.adapter = messageAdapter
                    // Asks BaseQuickAdapter to keep the header visible while the empty view is
                    // shown, so the active-user strip and system entry stay on screen with no
                    // conversations.
                    messageAdapter.setHeaderAndEmpty(true)
                    setupHeaderView()
                    //这个监听用于跳转到对方对话界面或者打开个人详情
                    messageAdapter.onItemClickListener = object : OnItemClickListener{
                        override fun onItemClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // Ignores positions that have no matching entry in data, so the lookup
                            // below cannot go out of range.
                            if (position >= messageAdapter.data.size){
                                return
                            }
                            val bundle = Bundle()
                            // IMActivity receives the row's contactId under the "imUsername" key.
                            bundle.putString("imUsername", messageAdapter.data[position].contactId)
                            navigate(IMActivity::class.java, bundle)
                        }
                    }
                    messageAdapter.onItemChildClickListener = object : OnItemChildClickListener{
                        override fun onItemChildClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View,
                            position: Int
                        ) {
                            // Only a tap on the R.id.gd child view opens the profile. The
                            // contactId is first turned into a numeric string by
                            // AccountUtils.toNumericString.
                            if (view.id == R.id.gd) {
                                AppNavigator.openPersonalInfo(requireContext(), AccountUtils.toNumericString(messageAdapter.data[position].contactId))
                            }
                        }
                    }

                   //对话框按多条目形式展示
                    messageAdapter.onItemLongClickListener = object : OnItemLongClickListener{
                        override fun onItemLongClick(
                            adapter: BaseQuickAdapter<*, *>,
                            view: View?,
                            position: Int
                        ): Boolean {
                            // Shows a MoreDialog with one entry (R.string.a5h); choosing index 0
                            // deletes the conversation. The contactId is captured now so the later
                            // choice can find the row by id and not by position.
                            val dialog = MoreDialog(context as FragmentActivity)
                            val items: MutableList<String?> = ArrayList<String?>()
                            items.add(ResourceUtils.getString(context,R.string.a5h))

                            dialog.setItems(items)
                            dialog.show()
                            // getOrNull yields null when the pressed position has no entry in
                            // data.
                            val contactId = messageAdapter.data.getOrNull(position)?.contactId
                            dialog.setItemClickListener(object : OnItemClickListener {
                                override fun onItemClick(
                                    adapter: BaseQuickAdapter<*, *>?,
                                    view: View?,
                                    which: Int
                                ) {
                                    if (which == 0) {
                                        // The row is looked up again, since the list may have been
                                        // reordered since the long press. The server-side delete
                                        // runs first; only then is the row removed from the adapter.
                                        val index = messageAdapter.data.indexOfFirst { it.contactId == contactId }
                                        // The conversation is no longer in the list, so nothing is
                                        // deleted.
                                        if (index == -1) return
                                        deleteConversation(index)
                                        messageAdapter.remove(index)
                                        if (messageAdapter.data.size == 0) {
                                            // When the last row is removed, the R.layout.a1w empty
                                            // layout is shown.
                                            messageAdapter.setEmptyView(R.layout.a1w)
                                        }
                                        EventBus.post(Event("update_message_conversation", null))
                                    }
                                }
                            })
                            return true
                        }
                    }
                    // Stores the current row count as loadedCount, so the reply is appended as a
                    // later page. Older contacts are only requested, anchored at the last row,
                    // when at least pageSize rows are already present. For example, with 40 rows
                    // the first page was short, so loading ends at once; with 100 rows the next
                    // 100 older contacts are queried.
                    messageAdapter.setOnLoadMoreListener({
                            loadedCount = messageAdapter.data.size
                            val msgCount = pageSize
                            if (loadedCount >= msgCount) {
                                presenter.loadRecentContacts(getLastContact(), QueryDirectionEnum.QUERY_OLD, pageSize)
                            } else {
                                // 完成加载
                                messageAdapter.loadMoreEnd(true)
                            }
                    }, mViewBinding.rvCommRecom)

                    //顶部刷新
                    mViewBinding.srlCommRecom.setOnRefreshListener {
                        // Runs the same trio as lazyLoad. reloadConversations resets loadedCount
                        // to 0, so the reply replaces the list and onRecentContactsLoaded stops
                        // the refresh indicator.
                        presenter.loadMessageSummary()
                        presenter.loadMessageList()
                        reloadConversations()

                    }

                // Paired with observeRecentContacts(false) and registerObservers(false) in
                // onDestroyView.
                observeRecentContacts(true)
                registerObservers(true)
    }

    /**
     * Reacts by event name: "recent_top" pins a P2P session, "recent_top_cancel" unpins one, and
     * "delete_im_conversation" reloads the first page. The pin and unpin branches expect
     * event.data to be the contact id as a String.
     */
    override fun handleEvent(event: Event<*>) {
        when (event.name) {
            "recent_top" -> {
                val newContactId = event.data as String

                // 已置顶则不再处理
                val msgService = NIMClient.getService(MsgService::class.java)
                // A session that is already pinned is left as it is.
                if (msgService.isStickTopSession(newContactId, SessionTypeEnum.P2P)) {
                    return
                }

                //置顶某条消息
                var tempContact: RecentContact? = null
                // The loop has no break, so if the same contactId appears more than once, the last
                // matching row is used.
                for (contact in messageAdapter.data) {
                    if (contact.contactId == newContactId) {
                        tempContact = contact
                    }
                }

                // 当会话列表里并没有这个人
                if (tempContact == null) {
                    // When the contact is not in the list, an empty P2P RecentContact is created
                    // so the pin request still has an id and a session type to send.
                    tempContact = msgService.createEmptyRecentContact(
                        newContactId, SessionTypeEnum.P2P, 0L, System.currentTimeMillis(),
                        false
                    )
                }

                // The pin request is asynchronous; the list is only rebuilt in onSuccess, and on
                // failure it is left untouched.
                msgService.addStickTopSession(
                    tempContact?.contactId,
                    tempContact?.sessionType,
                    null
                )
                    .setCallback(object : RequestCallback<StickTopSessionInfo?> {
                        override fun onSuccess(param: StickTopSessionInfo?) {
                            ToastUtil.showToastById(context, R.string.aa9)
                            // Takes the contact out of its current row if the same object is in
                            // data; a freshly created empty contact is normally not found.
                            val lastPositon = messageAdapter.data.indexOf(tempContact)
                            if (lastPositon >= 0) {
                                messageAdapter.remove(lastPositon)
                            }

                            // This is the adapter's own backing list, so the iterator removal
                            // below changes the adapter's data directly, and setNewData then
                            // redraws it.
                            val recentlyTopAndNormalList = messageAdapter.data

                            // Drops the leading rows for as long as they are pinned and stops at
                            // the first normal row, which relies on pinned rows sitting at the
                            // front. Example: [A*, B*, C, D] with D being pinned; D is removed
                            // first, giving [A*, B*, C], and the loop then leaves [C].
                            var iter = recentlyTopAndNormalList.iterator()
                            while (iter.hasNext()) {
                                val tempContact = iter.next()
                                val isStickTop = msgService.isStickTopSession(
                                    tempContact.contactId,
                                    tempContact.sessionType
                                )
                                if (isStickTop) {
                                    iter.remove()
                                } else {
                                    break
                                }
                            }

                            messageAdapter.setNewData(recentlyTopAndNormalList)


                            // Rebuilds the whole pinned block from the SDK's pinned-session query.
                            // A session with no stored recent contact gets an empty one stamped
                            // with the current time, so it sorts to the top. Continuing the
                            // example, A, B and D are re-added at index 0, giving [D, A, B, C] if
                            // D is newest.
                            val stickTopSessionLst = msgService.queryStickTopSessionBlock()
                            val stickTopContactList: MutableList<RecentContact> =
                                ArrayList<RecentContact>()
                            for (sticktopSessionInfo in stickTopSessionLst) {
                                var recentContact = msgService.queryRecentContact(
                                    sticktopSessionInfo.sessionId,
                                    sticktopSessionInfo.sessionType
                                )
                                if (recentContact == null) {
                                    recentContact = msgService.createEmptyRecentContact(
                                        sticktopSessionInfo.sessionId,
                                        sticktopSessionInfo.sessionType,
                                        0L,
                                        System.currentTimeMillis(),
                                        false
                                    )
                                }
                                stickTopContactList.add(recentContact)
                            }
                            // Sorts newest first by comparing contact2 against contact1.
                            stickTopContactList.sortWith(
                                Comparator { contact1: RecentContact, contact2: RecentContact ->
                                    contact2.getTime().compareTo(contact1.getTime())
                                })
                            messageAdapter.addData(0, stickTopContactList)
                        }

                        // Shows an error toast and logs the exception; the list is left as it was.
                        override fun onException(exception: Throwable?) {
                            ToastUtil.showToastById(context, R.string.aa7)
                            Log.e("TAG", "置顶报错", exception)
                        }

                        // Shows a failure toast for an error code; the list is not changed.
                        override fun onFailed(code: Int) {
                            ToastUtil.showToastById(context, R.string.aa8)
                        }
                    })

            }

            "recent_top_cancel" -> {
                // Returns at once when the session is not pinned. If the contact is not in the
                // list, the unpin request falls back to the event's id and the P2P type.
                val cancelContactId = event.data as String
                val msgService = NIMClient.getService(MsgService::class.java)
                if (!msgService.isStickTopSession(cancelContactId, SessionTypeEnum.P2P)) {
                    return
                }

                var tempContact: RecentContact? = null
                for (contact in messageAdapter.data) {
                    if (contact.contactId == cancelContactId) {
                        tempContact = contact
                    }
                }

                msgService.removeStickTopSession(
                    tempContact?.contactId ?: cancelContactId,
                    tempContact?.sessionType ?: SessionTypeEnum.P2P,
                    null
                )
                    .setCallback(object : RequestCallback<Void?> {
                        // Only when the contact is in the list, it is taken out and the remaining
                        // rows are split by their current pin state. It is then added to the
                        // normal rows, which are sorted newest first, and the adapter becomes
                        // pinned rows followed by normal rows. Example: [A*, B*(t=4), C(t=5),
                        // D(t=3)] with B unpinned gives [A, C, B, D].
                        override fun onSuccess(param: Void?) {
                            ToastUtil.showToastById(context,R.string.a9b)

                            // 从当前列表中去除这个人
                            val lastPositon = messageAdapter.data.indexOf(tempContact)
                            if (lastPositon >= 0) {
                                // 把去掉置顶的会话记录保存下来
                                val recentlyTopList: MutableList<RecentContact> =
                                    ArrayList<RecentContact>()
                                val normalMsgList: MutableList<RecentContact> =
                                    ArrayList<RecentContact>()
                                val contactToMove = messageAdapter.data[lastPositon]
                                // Removes the row from the backing list without a notify call; the
                                // setNewData below redraws the whole list.
                                messageAdapter.data.removeAt(lastPositon)

                                val listSize = messageAdapter.data.size
                                for (i in 0..<listSize) {
                                    val contact = messageAdapter.data[i]
                                    val isStickTop = msgService.isStickTopSession(
                                        contact.contactId,
                                        contact.sessionType
                                    )
                                    if (isStickTop) {
                                        recentlyTopList.add(contact)
                                    } else {
                                        normalMsgList.add(contact)
                                    }
                                }

                                normalMsgList.add(contactToMove)
                                normalMsgList.sortWith(Comparator { contact1: RecentContact, contact2: RecentContact ->
                                    contact2.getTime().compareTo(contact1.getTime())
                                })
                                // setNewData replaces the backing list with the pinned rows in
                                // their existing order, and addData then appends the sorted normal
                                // rows after them.
                                messageAdapter.setNewData(recentlyTopList)
                                messageAdapter.addData(normalMsgList)
                            }
                        }

                        override fun onException(exception: Throwable?) {
                            ToastUtil.showToastById(context, R.string.a9_)
                            Log.e("TAG", "取消置顶报错", exception)
                        }

                        override fun onFailed(code: Int) {
                            ToastUtil.showToastById(context, R.string.a9a)
                        }
                    })
            }

            "delete_im_conversation" -> reloadConversations()
        }
    }



    /**
     * Hands the summary response, success flag included, to onSystemInfoLoaded.
     */
    override fun onSummaryLoaded(success: Boolean, response: String?) {
        onSystemInfoLoaded(success, response)
    }

    /**
     * On success, the strip is rebuilt from MessageActiveBean.data.list, one a3x row per user.
     * Each row shows an avatar, nickname and region icon, and opens the profile on tap. A failed
     * request, an unparsable or null result, or an empty list hides both the R.id.mu scroll view
     * and the R.id.b04 view.
     */
    override fun onMessageListLoaded(success: Boolean, response: String?) {
        if (success){
            // The strip is cleared first, so a repeated refresh does not stack duplicate rows.
            headerView.findViewById<LinearLayout?>(R.id.sx)?.removeAllViews()
            headerView.findViewById<HorizontalScrollView?>(R.id.mu)?.visibility = View.VISIBLE
            headerView.findViewById<View?>(R.id.b04)?.visibility = View.VISIBLE
            val activeData = JsonUtils.fromJson(response, MessageActiveBean::class.java)
            if ((activeData?.data?.list?.size ?: 0) > 0) {
                for (data in activeData?.data?.list.orEmpty()) {
                    val child: View =
                        View.inflate(context, R.layout.a3x, null)
                    val ivBlink = child.findViewById<View>(R.id.b03)
                    val headImageView = child.findViewById<CircleImageView>(R.id.gh)
                    val multipleStatusView = child.findViewById<CircleImageView>(R.id.gi)
                    val nicknameTextView = child.findViewById<TextView>(R.id.a6y)
                    ImageLoader.loadAvatar(context, headImageView, data.user?.avatar)
                    nicknameTextView.setText(data.user?.nickname)
                    val user = data.user
                    if (user != null) {
                        // The region icon is set only when the entry has a user.
                        multipleStatusView.setImageResource(user.getRegionIv(context as FragmentActivity))
                    }
                    child.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The user id is passed to openPersonalInfo as a string.
                            AppNavigator.openPersonalInfo(requireContext(), data.user?.id.toString())
                        }
                    })
                    // Each row blinks by fading its R.id.b03 view's alpha from 1 to 0 and back
                    // over 2000 ms, repeating without end. Only the newest animator stays
                    // referenced by the field.
                    blinkAnimator = ObjectAnimator.ofFloat(ivBlink, "alpha", 1.0f, 0.0f, 1.0f)
                    blinkAnimator?.setDuration(2000)
                    blinkAnimator?.setRepeatCount(ValueAnimator.INFINITE)
                    blinkAnimator?.start()
                    headerView.findViewById<LinearLayout?>(R.id.sx)?.addView(child)
                }
            } else {
                headerView.findViewById<HorizontalScrollView?>(R.id.mu)?.visibility = View.GONE
                headerView.findViewById<View?>(R.id.b04)?.visibility = View.GONE
            }
        }else{
            headerView.findViewById<HorizontalScrollView?>(R.id.mu)?.visibility = View.GONE
            headerView.findViewById<View?>( R.id.b04)?.visibility = View.GONE
        }
    }


    /**
     * Each changed contact is placed by partition, taking the first N rows as pinned, where N is
     * the size of the SDK's pinned-session list. A pinned contact is looked for among those N
     * rows. A normal contact is looked for from row N to the end, and is inserted at row N when
     * missing, or appended when there are no normal rows.
     */
    private val recentContactObserver = Observer<MutableList<RecentContact>> { recentContacts ->
        for (recentContact in recentContacts) {
            // The pinned count and the current row count are read again for every contact, because
            // earlier iterations may have inserted rows.
            val msgService = NIMClient.getService(MsgService::class.java)
            val stickTopSessionList = msgService.queryStickTopSessionBlock()
            val stickTopListSize = stickTopSessionList.size

            val size = messageAdapter.data.size
            val isStickTopSession = msgService.isStickTopSession(
                recentContact.contactId,
                recentContact.sessionType
            )
            if (isStickTopSession) {
                // 有新的消息,则判断是否在置顶列表里
                var lastPositon = -1
                for (i in 0..<stickTopListSize) {
                    // The i < size check stops the search when the list holds fewer rows than
                    // there are pinned sessions.
                    if (i < size && messageAdapter.data.get(i).contactId == recentContact.contactId) {
                        lastPositon = i
                        break
                    }
                }

                // If the pinned contact is found at row 0, it is replaced in place. Found further
                // down, it moves to row 0 when its time is newer than row 0's, and otherwise it is
                // replaced in place. When it is not found at all, it is inserted at row 0.
                if (lastPositon > -1) {
                    if (lastPositon == 0) {
                        messageAdapter.setData(lastPositon, recentContact)
                    } else {
                        // 比首位会话更新时移到首位
                        if (recentContact.time > messageAdapter.data[0]!!.time) {
                            messageAdapter.remove(lastPositon)
                            messageAdapter.addData(0, recentContact)
                        } else {
                            messageAdapter.setData(lastPositon, recentContact)
                        }
                    }
                } else {
                    messageAdapter.addData(0, recentContact)
                }
            } else {
                // 在非置顶分区中查找该会话
                var lastPositon = -1
                // When the list has no rows beyond the pinned block, this range is empty and the
                // contact counts as not found.
                for (i in stickTopListSize..<size) {
                    if (i < size && messageAdapter.data.get(i).contactId == recentContact.contactId) {
                        lastPositon = i
                        break
                    }
                }

                // Example: with N=2 and size=5, a contact found at row 4 with a newer time than
                // the stored row is removed and re-inserted at row 2. If its time is not newer,
                // row 4 is simply replaced.
                if (lastPositon > -1) {
                    if (lastPositon == stickTopListSize) {
                        // 如果 该 position 已经是对应分区的 first 位置,则直接会话,不用刷新列表
                        if (size > stickTopListSize) {
                            messageAdapter.setData(stickTopListSize, recentContact)
                        } else {
                            messageAdapter.addData(recentContact)
                        }
                    } else {
                        // 比原记录更新时移到分区首位
                        if (recentContact.time > messageAdapter.data[lastPositon]!!.time) {
                            messageAdapter.remove(lastPositon)
                            if (size > stickTopListSize) {
                                messageAdapter.addData(stickTopListSize, recentContact)
                            } else {
                                messageAdapter.addData(recentContact)
                            }
                        } else {
                            messageAdapter.setData(lastPositon, recentContact)
                        }
                    }
                } else {
                    // A new normal contact goes to the start of the normal partition, or is
                    // appended when there are no rows past the pinned block.
                    if (size > stickTopListSize) {
                        messageAdapter.addData(stickTopListSize, recentContact)
                    } else {
                        messageAdapter.addData(recentContact)
                    }
                }
            }
        }
        // 移除底部视图
        if (messageAdapter.data.size > 0) {
            messageAdapter.removeAllFooterView()
        }
    }

    /**
     * register=true adds and register=false removes the same recentContactObserver instance, since
     * it is held in a property; every registration must be matched by one removal.
     */
    fun observeRecentContacts(register: Boolean) {
        NIMClient.getService<MsgServiceObserve>(MsgServiceObserve::class.java).observeRecentContact(
            recentContactObserver,
            register
        )
    }

    /**
     * On failure, a first page only stops the refresh indicator and a later page marks load-more
     * as failed; nothing is added and the load-more state is not otherwise updated.
     */
    override fun onRecentContactsLoaded(
        success: Boolean,
        recentContactList: MutableList<RecentContact>
    ) {
        // Worked out from the received size before any pinned entries are removed. For example, 37
        // contacts are fewer than 100, so loading ends; exactly 100 allow another page.
        var finish = (recentContactList.size < pageSize)
        if (!success) { // 失败
            if (loadedCount == 0) {
                mViewBinding.srlCommRecom.finishRefresh()
            } else {
                messageAdapter.loadMoreFail()
            }
            return
        }
        // For a first page with pinned sessions, the list is rebuilt as all pinned sessions,
        // newest first, followed by the received contacts with the pinned ones taken out so they
        // do not appear twice. Pinned sessions with no stored contact get an empty one stamped
        // with the current time.
        if (loadedCount == 0) {
            val msgService = NIMClient.getService(MsgService::class.java)
            val stickTopSessionList = msgService.queryStickTopSessionBlock()
            if (stickTopSessionList.size > 0) {
                val stickTopContactList: MutableList<RecentContact> =
                    ArrayList<RecentContact>()
                for (stickTopSessionInfo in stickTopSessionList) {
                    var recentContact = msgService.queryRecentContact(
                        stickTopSessionInfo.sessionId,
                        stickTopSessionInfo.sessionType
                    )
                    recentContact = if ((recentContact == null)) {
                        msgService.createEmptyRecentContact(
                            stickTopSessionInfo.sessionId,
                            stickTopSessionInfo.sessionType, 0L, System.currentTimeMillis(),
                            false
                        )
                    } else {
                        recentContact
                    }
                    stickTopContactList.add(recentContact)
                }
                stickTopContactList.sortWith(Comparator { contact1: RecentContact, contact2: RecentContact ->
                    contact2.getTime().compareTo(contact1.getTime())
                })

                //显示置顶的
                messageAdapter.setNewData(stickTopContactList)
                    // This removes entries from the list object the presenter passed in, not from
                    // a copy.
                    var iter: MutableIterator<RecentContact> = recentContactList.iterator()
                    while (iter.hasNext()) {
                        val tempContac: RecentContact = iter.next()
                        val isStickTop = msgService.isStickTopSession(
                            tempContac.getContactId(),
                            tempContac.getSessionType()
                        )
                        if (isStickTop) {
                            iter.remove()
                        }
                    }
                messageAdapter.addData(recentContactList)


            } else {
                // With no pinned sessions, the received page replaces the list as it is.
                messageAdapter.setNewData(recentContactList)
            }

            // Footers are removed before the first page is shown.
            if (messageAdapter.footerLayoutCount > 0) {
                messageAdapter.removeAllFooterView()
            }

            if (recentContactList.size == 0) {
                messageAdapter.setEmptyView(R.layout.a1w)
            }
            // The pull-to-refresh indicator is only stopped for a first page; later pages end
            // through the load-more states below.
            mViewBinding.srlCommRecom.finishRefresh()

        } else {
            // Later pages drop pinned entries, because those already sit at the top, and append
            // the rest after the current rows.
            val msgService = NIMClient.getService(MsgService::class.java)
            var iter: MutableIterator<RecentContact> = recentContactList.iterator()
            while (iter.hasNext()) {
                val tempContac: RecentContact = iter.next()
                val isStickTop = msgService.isStickTopSession(
                    tempContac.getContactId(),
                    tempContac.getSessionType()
                )
                if (isStickTop) {
                    iter.remove()
                }
            }
            messageAdapter.addData(recentContactList)

        }
        if (finish) {
            messageAdapter.loadMoreEnd(true)
        } else {
            messageAdapter.loadMoreComplete()
        }
    }

    /**
     * Must run after messageAdapter exists, since it ends with setHeaderView. The header's R.id.td
     * container is cleared and then given footerView, set up as the system-message entry row. That
     * row is 80 dp tall, has the R.mipmap.er avatar, hides R.id.gm and R.id.q6, and shows the
     * R.string.a_x title; tapping it opens InteractiveMessageActivity with selectPage=1.
     */
    fun setupHeaderView() {
        headerView =
            View.inflate(context, R.layout.a32, null)
        headerView.findViewById<LinearLayout>(R.id.td)
            .removeAllViews()

        footerView =
            View.inflate(context, R.layout.a33, null)
        val avatarImageView = footerView.findViewById<CircleImageView>(R.id.gd)
        avatarImageView.setImageResource(R.mipmap.er)
        footerView.findViewById<CircleImageView>(R.id.gm)
            .setVisibility(View.GONE)
        footerView.findViewById<ImageView>(R.id.q6).setVisibility(View.GONE)
        footerView.findViewById<TextView>(R.id.a84).setText(R.string.a_x)
        footerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val bundle = Bundle()
                bundle.putInt("selectPage", 1)
                navigate(
                    InteractiveMessageActivity::class.java, bundle
                )
            }
        })
        // 80 dp is converted to pixels through ResourceUtils.dp2px, using the hosting activity.
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ResourceUtils.dp2px(context as FragmentActivity, 80.0f)
        )
        footerView.setLayoutParams(params)

        (headerView.findViewById<LinearLayout>(R.id.td)).addView(
            footerView
        )
        messageAdapter.setHeaderView(headerView)
    }

    fun onSystemInfoLoaded(success: Boolean, response: String?) {
    }

    /**
     * 删除
     */
    fun deleteConversation(index: Int) {
        // Indexes past the end of data are ignored.
        if (index >= messageAdapter.data.size) {
            return
        }

        // Deletes the recent contact with DeleteTypeEnum.LOCAL_AND_REMOTE, clears the chat
        // history, unpins the session if it is pinned, and posts "update_message_conversation". It
        // does not remove the adapter row; the caller does that after this returns, using the same
        // index.
        val msgService = NIMClient.getService(MsgService::class.java)
        val recentContact: RecentContact = messageAdapter.data.get(index)
        msgService.deleteRecentContact(
            recentContact.contactId,
            recentContact.sessionType,
            DeleteTypeEnum.LOCAL_AND_REMOTE,
            true
        )
        msgService.clearChattingHistory(recentContact.contactId, recentContact.sessionType)
        if (msgService.isStickTopSession(recentContact.contactId, recentContact.sessionType)) {
            msgService.removeStickTopSession(
                recentContact.contactId,
                recentContact.sessionType, null
            )
        }
        EventBus.post(Event("update_message_conversation",null))
    }


    /**
     * 获取列表中最后一个会话
     */
    fun getLastContact(): RecentContact? {
        // Returns the last row, or null when the list is empty; load-more uses it as the anchor
        // for the older-contacts query.
        var contact: RecentContact? = null
        if (messageAdapter.data.size != 0) {
            val data: MutableList<RecentContact?> = messageAdapter.data
            contact = data.get(messageAdapter.data.size - 1)!!
        }
        return contact
    }

    fun registerObservers(register: Boolean) {
        // A deleted recent contact only posts "update_message_conversation". The register flag
        // governs this NIM observer only; the LiveData observer below is tied to the fragment's
        // lifecycle through observe(this).
        NIMClient.getService(MsgServiceObserve::class.java)!!.observeRecentContactDeleted(
            { contact -> EventBus.post(Event("update_message_conversation",null)) }, register
        )
        // 系统消息更新时刷新系统消息入口
        LiveDataBus.with("system_message_unread", MessageSystemBean::class.java)
            .observe(this) { item: MessageSystemBean ->
                mViewBinding.srlCommRecom.finishRefresh()
                // Each system_message_unread item stops the refresh indicator and fills
                // footerView. The title is the message content, or R.string.a8k when that is
                // empty. The time is shown only when updatedAt is non-empty. An unread count of
                // zero or less is hidden, and above 99 it is capped: 150 shows "99+" and 42 shows
                // "42".
                var titleTextView = footerView.findViewById<TextView>(R.id.a63)
                var timeTextView = footerView.findViewById<TextView>(R.id.a9h)
                var countTextView = footerView.findViewById<TextView>(R.id.a9z)
                val content = item.data?.systemMessage?.content
                if (StringUtils.isNotEmpty(content)) {
                    titleTextView.text = content
                } else {
                    titleTextView.setText(R.string.a8k)
                }
                val userInfo = item.data?.systemMessage?.updatedAt
                if (StringUtils.isNotEmpty(userInfo)) {
                    timeTextView.visibility = View.VISIBLE
                    timeTextView.text = item.data?.systemMessage?.getUpdateTime()
                } else {
                    timeTextView.visibility = View.GONE
                }
                if ((item.data?.systemMessage?.unreadCount ?: 0) <= 0) {
                    countTextView.visibility = View.GONE
                } else {
                    countTextView.visibility = View.VISIBLE
                    val unRead = item.data?.systemMessage?.unreadCount ?: 0
                    if (unRead > 99) {
                        countTextView.text = "99+"
                    } else {
                        countTextView.text = item.data?.systemMessage?.unreadCount.toString()
                    }
                }
            }
    }


    /**
     * Resets loadedCount so the reply is treated as a first page. The anchor is an empty contact
     * with a null id, stamped 100 ms past the current time, so contacts stamped at the current
     * moment still count as older than the anchor for QUERY_OLD.
     */
    fun reloadConversations() {
        loadedCount = 0
        val tempContact: RecentContact? =
            NIMClient.getService(MsgService::class.java).createEmptyRecentContact(
                null, SessionTypeEnum.P2P, 0L, System.currentTimeMillis() + 100,
                false
            )
        presenter.loadRecentContacts(tempContact, QueryDirectionEnum.QUERY_OLD, pageSize)
    }

    /**
     * Used as the page size for every conversation query, as the row threshold for starting a
     * load-more, and as the cut-off for deciding the last page.
     */
    private val pageSize = 100

    override fun createPresenter(): MessagePresenter {
        // The presenter is given this fragment as its MessageViewContract, and it reports results
        // through the on...Loaded callbacks.
        return MessagePresenter(this)
    }

    override fun onDestroyView() {
        // Removes the NIM observers and cancels the tracked blink animator before the base class
        // tears the view down.
        registerObservers(false)
        observeRecentContacts(false)
        if (blinkAnimator != null) {
            blinkAnimator!!.cancel()
        }
        super.onDestroyView()
    }
}
