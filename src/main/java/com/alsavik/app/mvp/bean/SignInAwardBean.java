/*
 * This Java bean has getters only, so its fields come from parsing. The daily and milestone awards
 * share AwardBean, which carries a type, a long amount and a day. milestoneAward stays null when
 * the answer holds none, and numbers read 0 when absent.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;

/**
 * Answer to a daily sign-in: the day's award and, on a milestone day, the milestone award.
 */
public class SignInAwardBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private AwardBean award;
        private AwardBean milestoneAward;

        public AwardBean getAward() {
            return award;
        }

        public AwardBean getMilestoneAward() {
            return milestoneAward;
        }
    }

    public static class AwardBean implements Serializable {
        private int type;
        private long amount;
        private int day;

        public int getType() {
            return type;
        }

        public long getAmount() {
            return amount;
        }

        public int getDay() {
            return day;
        }
    }
}
