// Stand-in for Firebase Storage's registrar.
package com.google.firebase.storage;

import components.ComponentContainer;

import appcontext.FirebaseContext;

public class StorageRegistrar {
    public static Object createStorage(StorageRegistrar registrar, ComponentContainer container) {
        return new StorageComponent((FirebaseContext) container.get(FirebaseContext.class));
    }
}
