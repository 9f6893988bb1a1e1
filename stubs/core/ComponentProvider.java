// Stand-in for Firestore's ComponentProvider.
package core;

import local.LocalStore;

public class ComponentProvider {
    public final Object settings;
    public final LocalStore localStore = new LocalStore();

    public ComponentProvider(Object settings) {
        this.settings = settings;
    }
}
