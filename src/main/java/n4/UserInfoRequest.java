/*
 * Holds a profile-change query string and whether the request needs the auth token, which defaults
 * to true.
 */
package n4;

/**
 * A change of the signed-in user's profile: the changed fields as a form query
 * ("nickname=x&avatarFileId=3"), which the edit screens build and the model sends.
 */
public class UserInfoRequest {
    public final String query;
    public boolean needAuth = true;

    public UserInfoRequest(String query) {
        this.query = query;
    }

    /**
     * Returns this so it chains onto the constructor, e.g. new
     * UserInfoRequest(q).setNeedAuth(false).
     */
    public UserInfoRequest setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
        return this;
    }
}
