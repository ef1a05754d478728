// Stand-in for the Facebook SDK (sign-in service not rebuilt): the signed-in user's profile, "fetched"
// from what the sign-in answer carried; live ProfileTrackers hear each change.
package com.facebook;

public class Profile {
    private static Profile current;
    private final String id;
    private final String name;

    Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        for (ProfileTracker tracker : ProfileTracker.live) {
            tracker.onCurrentProfileChanged(old, profile);
        }
    }

    /**
     * Set at once from the token; the SDK fetches it asynchronously.
     */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken token = AccessToken.getCurrentAccessToken();
        setCurrentProfile(token == null ? null : new Profile(token.getUserId(), token.userName));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
