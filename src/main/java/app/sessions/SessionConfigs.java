/*
 * Immutable value holder for five nullable session settings, any of which may be null to mean
 * unset. equals, hashCode and toString all cover every field, so two instances with the same
 * values behave as one key in hash-based collections.
 */
package app.sessions;

import kotlin.jvm.internal.Intrinsics;

public final class SessionConfigs {
    public final Integer cacheDuration;
    public final Long cacheUpdatedTime;
    public final Boolean sessionEnabled;
    public final Integer restartTimeout;
    public final Double samplingRate;

    public SessionConfigs(Boolean sessionEnabled, Double samplingRate, Integer restartTimeout, Integer cacheDuration, Long cacheUpdatedTime) {
        this.sessionEnabled = sessionEnabled;
        this.samplingRate = samplingRate;
        this.restartTimeout = restartTimeout;
        this.cacheDuration = cacheDuration;
        this.cacheUpdatedTime = cacheUpdatedTime;
    }

    public final Integer getCacheDuration() {
        return this.cacheDuration;
    }

    public final Long getCacheUpdatedTime() {
        return this.cacheUpdatedTime;
    }

    public final Boolean getSessionEnabled() {
        return this.sessionEnabled;
    }

    public final Integer getRestartTimeout() {
        return this.restartTimeout;
    }

    public final Double getSamplingRate() {
        return this.samplingRate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionConfigs)) {
            return false;
        }
        SessionConfigs sessionConfigs = (SessionConfigs) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise uses equals, so for the
        // sampling rate NaN equals NaN while 0.0 and -0.0 differ.
        if (!Intrinsics.areEqual(this.sessionEnabled, sessionConfigs.sessionEnabled) || !Intrinsics.areEqual(this.samplingRate, sessionConfigs.samplingRate) || !Intrinsics.areEqual(this.restartTimeout, sessionConfigs.restartTimeout) || !Intrinsics.areEqual(this.cacheDuration, sessionConfigs.cacheDuration) || !Intrinsics.areEqual(this.cacheUpdatedTime, sessionConfigs.cacheUpdatedTime)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Boolean enabled = this.sessionEnabled;
        int i = 0;
        // Folds the fields in declaration order, multiplying by 31 before each addition, with null
        // adding 0. If only sessionEnabled is set, to true (hash 1231), the result is 1231 * 31^4
        // = 1136854351; larger values wrap on int overflow.
        int hashCode = (enabled == null ? 0 : enabled.hashCode()) * 31;
        Double rate = this.samplingRate;
        int hashCode2 = (hashCode + (rate == null ? 0 : rate.hashCode())) * 31;
        Integer timeout = this.restartTimeout;
        int hashCode3 = (hashCode2 + (timeout == null ? 0 : timeout.hashCode())) * 31;
        Integer duration = this.cacheDuration;
        int hashCode4 = (hashCode3 + (duration == null ? 0 : duration.hashCode())) * 31;
        Long updatedTime = this.cacheUpdatedTime;
        if (updatedTime != null) {
            i = updatedTime.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        Boolean enabled = this.sessionEnabled;
        Double rate = this.samplingRate;
        Integer timeout = this.restartTimeout;
        Integer duration = this.cacheDuration;
        Long updatedTime = this.cacheUpdatedTime;
        // Two labels differ from the field names: samplingRate prints as sessionSamplingRate and
        // restartTimeout as sessionRestartTimeout.
        return "SessionConfigs(sessionEnabled=" + enabled + ", sessionSamplingRate=" + rate + ", sessionRestartTimeout=" + timeout + ", cacheDuration=" + duration + ", cacheUpdatedTime=" + updatedTime + ")";
    }
}
