/*
 * This Java bean is read-only, with getters and no setters. Data ties together the sender, the
 * GiftBean, the count and the call, while the nested Call and Wallet classes carry only the payer
 * id, the call type and the payer's gold after the gift. Numbers default to 0 and objects to null
 * when absent, so a payload without a count reads as number 0.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/**
 * "ws/call/gift" payload: who sent which gift, how many, in which call, and the payer's balance.
 */
public class CallGiftBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private UserBean fromUser;
        private GiftBean gift;
        private int number;
        private Call call;
        private Wallet payUserWallet;

        public UserBean getFromUser() {
            return fromUser;
        }

        public GiftBean getGift() {
            return gift;
        }

        public int getNumber() {
            return number;
        }

        public Call getCall() {
            return call;
        }

        public Wallet getPayUserWallet() {
            return payUserWallet;
        }
    }

    public static class Call implements Serializable {
        private long payUserId;
        private int type;

        public long getPayUserId() {
            return payUserId;
        }

        public int getType() {
            return type;
        }
    }

    public static class Wallet implements Serializable {
        /**
         * gold is a long, like the balances in GiftSendBackBean and MyWalletBean, so it holds
         * values beyond the int range.
         */
        private long gold;

        public long getGold() {
            return gold;
        }
    }
}
