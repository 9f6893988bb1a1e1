// Stand-in for Firebase Auth's id-token refresher.
package com.google.firebase.auth;

public class IdTokenRefresher {
    public int listenerCount;

    public void setListenerCount(int listenerCount) {
        this.listenerCount = listenerCount;
    }
}
