// Stand-in for Firestore's Transaction.
package core;

import java.util.HashMap;

import model.DocumentKey;
import model.SnapshotVersion;

public class TransactionRunner {
    public final HashMap<DocumentKey, SnapshotVersion> readVersions = new HashMap<>();
}
