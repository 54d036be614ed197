/*
 * This Java bean has getters only, so callers read it but never set it. CallDialPreActivity builds
 * one from JSON and goes on only when data.call is non-null; fromUser and toUser stay null when
 * the payload omits them.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/**
 * A call being dialled ("ws/call/dial" and the call detail): the call and its two parties.
 */
public class CallDialBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private CallBean call;
        private UserBean fromUser;
        private UserBean toUser;

        public CallBean getCall() {
            return call;
        }

        public UserBean getFromUser() {
            return fromUser;
        }

        public UserBean getToUser() {
            return toUser;
        }
    }
}
