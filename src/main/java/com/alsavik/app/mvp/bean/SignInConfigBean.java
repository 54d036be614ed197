/*
 * This Java bean has getters only, so every field comes from parsing. DataBean keeps the period's
 * start and end dates as raw strings, unparsed. Both award lists use ConfigBean, so daily and
 * milestone awards share one shape and are told apart only by which list holds them.
 */
package com.alsavik.app.mvp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Daily sign-in state of the current period: the days signed, today's place, the daily and the
 * milestone awards.
 */
public class SignInConfigBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * A boxed Integer list, so entries may be null; the list itself is null when absent.
         */
        private List<Integer> checkInList;
        /**
         * An int that defaults to 0 when absent, so a missing index looks the same as the first
         * position.
         */
        private int todayIndex;
        /**
         * Reads false when absent, the same as a refusal.
         */
        private boolean canCheckIn;
        private List<ConfigBean> awardList;
        /**
         * Stored as sent; nothing here ties it to the size of checkInList.
         */
        private int checkInDayCount;
        private List<ConfigBean> milestoneAwardList;
        private String startDate;
        private String endDate;

        public List<Integer> getCheckInList() {
            return checkInList;
        }

        public int getTodayIndex() {
            return todayIndex;
        }

        public boolean getCanCheckIn() {
            return canCheckIn;
        }

        public List<ConfigBean> getAwardList() {
            return awardList;
        }

        public int getCheckInDayCount() {
            return checkInDayCount;
        }

        public List<ConfigBean> getMilestoneAwardList() {
            return milestoneAwardList;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }
    }

    /** One award: its day, type (1 = coins) and amount. */
    public static class ConfigBean implements Serializable {
        private int day;
        private int type;
        private long amount;

        public int getDay() {
            return day;
        }

        public int getType() {
            return type;
        }

        public long getAmount() {
            return amount;
        }
    }
}
