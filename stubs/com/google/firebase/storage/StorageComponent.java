// Stand-in for Firebase Storage's component for one app.
package com.google.firebase.storage;

import appcontext.FirebaseContext;

public class StorageComponent {
    public final FirebaseContext app;

    public StorageComponent(FirebaseContext app) {
        this.app = app;
    }
}
