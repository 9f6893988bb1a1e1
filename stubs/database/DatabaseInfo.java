// Stand-in for Firestore's DatabaseInfo.
package database;

public class DatabaseInfo {
    public final Object databaseId;
    public final Object persistenceKey;
    public final String host;
    public final boolean sslEnabled;

    public DatabaseInfo(Object databaseId, Object persistenceKey, String host, boolean sslEnabled) {
        this.databaseId = databaseId;
        this.persistenceKey = persistenceKey;
        this.host = host;
        this.sslEnabled = sslEnabled;
    }
}
