/*
 * Holds the admon batching settings, which are two boolean flags inside a nested object, and
 * converts them to and from org.json objects by passing a JSON string through Gson. Parse or
 * serialize failures are logged and replaced with a default config or an empty JSONObject, so
 * callers never get an exception. isDebug and isAggregateAdmonEvents just read the nested flags.
 */
package com.singular.sdk.internal;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

import org.json.JSONObject;

public class AdmonConfig {

    public static final SingularLogger logger = SingularLogger.create(AdmonConfig.class.getSimpleName());

    @SerializedName("admon_batching")
    public BatchingSettings admonBatching;

    /**
     * Starting with a non-null BatchingSettings keeps the delegating getters safe on create(), and
     * it stays in place when parsed JSON has no "admon_batching" key.
     */
    public AdmonConfig() {
        this.admonBatching = new BatchingSettings();
    }

    public static AdmonConfig create() {
        return new AdmonConfig();
    }

    /**
     * A null argument makes admon.toString() throw, which is caught here, so the result is a
     * default config with both flags false.
     */
    public static AdmonConfig fromJson2(JSONObject admon) {
        try {
            final Gson gson = new Gson();
            return gson.fromJson(admon.toString(), AdmonConfig.class);
        } catch (Throwable ignored) {
            logger.error(Utils.formatException(ignored));
            return new AdmonConfig();
        }
    }

    public JSONObject toJsonObject() {
        final Gson gson = new Gson();
        try {
            // Gson skips static fields, so the logger is left out; a default config gives
            // {"admon_batching":{"AggregateAdmonEvents":false,"debug":false}}.
            return new JSONObject(gson.toJson(this));
        } catch (Throwable ignored) {
            logger.error(Utils.formatException(ignored));
            return new JSONObject();
        }
    }


    public boolean isDebug() {
        return admonBatching.isDebug();
    }

    public boolean isAggregateAdmonEvents() {
        return admonBatching.isAggregateAdmonEvents();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AdmonConfig that = (AdmonConfig) o;
        // Two configs are equal when both nested flags match.
        return admonBatching.equals(that.admonBatching);
    }


    @Override
    public int hashCode() {
        return Objects.hash(admonBatching);
    }

    public static class BatchingSettings {
        public static final SingularLogger logger = SingularLogger.create(AdmonConfig.class.getSimpleName());

        /**
         * This JSON key is capitalized, unlike the "debug" key below.
         */
        @SerializedName("AggregateAdmonEvents")
        public boolean aggregateAdmonEvents;
        @SerializedName("debug")
        public boolean debug;

        public BatchingSettings() {
            this.aggregateAdmonEvents = false;
            this.debug = false;
        }

        public boolean isAggregateAdmonEvents() {
            return aggregateAdmonEvents;
        }

        public boolean isDebug() {
            return debug;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BatchingSettings that = (BatchingSettings) o;
            return aggregateAdmonEvents == that.aggregateAdmonEvents  && debug == that.debug;
        }


        @Override
        public int hashCode() {
            return Objects.hash(aggregateAdmonEvents, debug);
        }

    }
}
