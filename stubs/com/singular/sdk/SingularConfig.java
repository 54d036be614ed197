// Stand-in for the Singular attribution SDK's SingularConfig (closed SDK, not served by the
// registry): holds the keys that the app hands to Singular.init. Written from the app's calls.
package com.singular.sdk;

public class SingularConfig {
    public final String apiKey;
    public final String secret;
    public String facebookAppId;

    public SingularConfig(String apiKey, String secret) {
        this.apiKey = apiKey;
        this.secret = secret;
    }

    public SingularConfig withFacebookAppId(String facebookAppId) {
        this.facebookAppId = facebookAppId;
        return this;
    }
}
