/*
 * Editing is toBuilder, setters, then build: build copies the builder's four strings into a new
 * instance and toBuilder copies them into a fresh builder, so an existing instance is never
 * changed.
 */
package app.inject;

/**
 * The settings record kept in the app's DataStore: the device's user id, the push token, the access token and the
 * user info JSON. Immutable; changed through toBuilder(). Unset fields read as "".
 */
public final class AppSettings {

    /**
     * Built from an untouched Builder, so all four fields are the empty string; getDefaultInstance
     * returns this same object every time.
     */
    private static final AppSettings DEFAULT_INSTANCE = new Builder().build();

    private final String userId;
    private final String fcmToken;
    private final String accessToken;
    private final String userInfoJsonString;

    /**
     * Copies the builder's four references at construction, so later setter calls on the same
     * builder leave this instance as it was.
     */
    private AppSettings(Builder builder) {
        this.userId = builder.userId;
        this.fcmToken = builder.fcmToken;
        this.accessToken = builder.accessToken;
        this.userInfoJsonString = builder.userInfoJsonString;
    }

    public static AppSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public String getUserId() {
        return userId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserInfoJsonString() {
        return userInfoJsonString;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.userId = userId;
        builder.fcmToken = fcmToken;
        builder.accessToken = accessToken;
        builder.userInfoJsonString = userInfoJsonString;
        return builder;
    }

    public static final class Builder {
        private String userId = "";
        private String fcmToken = "";
        private String accessToken = "";
        private String userInfoJsonString = "";

        /**
         * Stores value as given, with no null check, so a null set here is what the getter
         * returns; clearUserId puts back the empty default, and the other setters work the same
         * way.
         */
        public Builder setUserId(String value) {
            userId = value;
            return this;
        }

        public Builder clearUserId() {
            userId = "";
            return this;
        }

        public Builder setFcmToken(String value) {
            fcmToken = value;
            return this;
        }

        public Builder clearFcmToken() {
            fcmToken = "";
            return this;
        }

        public Builder setAccessToken(String value) {
            accessToken = value;
            return this;
        }

        public Builder clearAccessToken() {
            accessToken = "";
            return this;
        }

        public Builder setUserInfoJsonString(String value) {
            userInfoJsonString = value;
            return this;
        }

        public Builder clearUserInfoJsonString() {
            userInfoJsonString = "";
            return this;
        }

        /**
         * Each call yields a new instance, so one builder can build several independent settings
         * in turn.
         */
        public AppSettings build() {
            return new AppSettings(this);
        }
    }
}
