// Stand-in for Firebase Storage's registrar.
package com.google.firebase.storage;

import androidx.appcompat.widget.y3_2;

import appcontext.FirebaseContext;

public class StorageRegistrar {
    public static Object a(StorageRegistrar registrar, y3_2 container) {
        return new StorageComponent((FirebaseContext) container.a(FirebaseContext.class));
    }
}
