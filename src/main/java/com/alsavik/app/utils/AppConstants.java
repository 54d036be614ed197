/*
 * Holds one shared set of storage and action key strings, two of which are built per user by
 * adding the current user's id.
 */
package com.alsavik.app.utils;

import app.util.StringUtils;

import com.alsavik.app.mvp.application.MyApplication;

public class AppConstants {
    public static AppConstants instance;

    public AppConstants() {
    }

    public static AppConstants getInstance() {
        if (null == instance) {
            instance = new AppConstants();
        }
        return instance;
    }

    /**
     * Built on each call, so the key follows whichever user is current at that moment. The id
     * fills the %s, giving each user a separate notification key and a separate system-message
     * key.
     */
    public String getImMessageKey() {
        return StringUtils.format("notification_im_message%s",
                MyApplication.getCurrentUser().getId());
    }

    public String getSystemMessageKey() {
        return StringUtils.format("message_system_info%s",
                MyApplication.getCurrentUser().getId());
    }

    public final String wxAppId = "YOUR_WECHAT_APP_ID";

    public final String wxPaySuccessAction = "wx_pay_success";

    public final String giftListKey = "gift_list";//礼物列表的key
    public final String agreementAcceptedKey = "is_agree_agreement";//是否同意协议的key

    public final String updateTodayKey = "is_show_update_dy_today";//是否更新APP当天提醒的key
    //签到的key
    public final String signInKey = "sign_in";
}
