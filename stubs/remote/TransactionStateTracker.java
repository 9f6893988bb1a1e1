// Stand-in for Firestore's Datastore.
package remote;

public class TransactionStateTracker {
    public final ChannelCredentials credentials;

    public TransactionStateTracker(ChannelCredentials credentials) {
        this.credentials = credentials;
    }
}
