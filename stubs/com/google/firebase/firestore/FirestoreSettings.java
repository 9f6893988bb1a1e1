// Stand-in for FirebaseFirestoreSettings.
package com.google.firebase.firestore;

public class FirestoreSettings {
    public final String host;
    public final boolean sslEnabled;

    public FirestoreSettings(String host, boolean sslEnabled) {
        this.host = host;
        this.sslEnabled = sslEnabled;
    }
}
