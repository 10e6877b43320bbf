package event;

import android.os.Bundle;

/**
 * Parameters of one analytics event, collected by a builder whose build() gives the Bundle that
 * AnalyticsHelper logs. Builder and EventParamsBuilder are the same builder.
 */
public final class EventParams {
    private EventParams() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class EventParamsBuilder {
        private final Bundle bundle = new Bundle();

        /** A null value leaves the key out. */
        public EventParamsBuilder put(String key, String value) {
            if (key != null && value != null) bundle.putString(key, value);
            return this;
        }

        public EventParamsBuilder addParam(String key, String value) {
            return put(key, value);
        }

        public Bundle build() {
            return new Bundle(bundle);
        }

        public Bundle builder() {
            return build();
        }
    }

    public static class Builder extends EventParamsBuilder {
    }
}
