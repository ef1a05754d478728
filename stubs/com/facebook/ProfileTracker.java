// Stand-in for the Facebook SDK (sign-in service not rebuilt): hears profile changes from creation until stopTracking.
package com.facebook;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ProfileTracker {
    static final List<ProfileTracker> live = new CopyOnWriteArrayList<>();

    public ProfileTracker() {
        live.add(this);
    }

    public void stopTracking() {
        live.remove(this);
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
