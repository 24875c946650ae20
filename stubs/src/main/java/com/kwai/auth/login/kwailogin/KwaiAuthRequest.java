/* Stand-in of the Kwai (Kuaishou) open SDK (not served by Maven Central): only what the app's Kuaishou files call. */
package com.kwai.auth.login.kwailogin;

/** A sign-in request: login type 1 through the Kwai app, 2 through the SDK's web page. */
public class KwaiAuthRequest {
    public final String state;
    public final String authMode;
    public final int loginType;
    public final String[] platformArray;

    private KwaiAuthRequest(Builder builder) {
        state = builder.state;
        authMode = builder.authMode;
        loginType = builder.loginType;
        platformArray = builder.platformArray;
    }

    public static class Builder {
        private String state;
        private String authMode;
        private int loginType;
        private String[] platformArray = new String[0];

        public Builder setState(String state) {
            this.state = state;
            return this;
        }

        public Builder setAuthMode(String authMode) {
            this.authMode = authMode;
            return this;
        }

        public Builder setLoginType(int loginType) {
            this.loginType = loginType;
            return this;
        }

        public Builder setPlatformArray(String[] platformArray) {
            this.platformArray = platformArray;
            return this;
        }

        public KwaiAuthRequest build() {
            return new KwaiAuthRequest(this);
        }
    }
}
