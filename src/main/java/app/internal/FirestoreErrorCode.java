package app.internal;

/*
 * FirestoreErrorCode
 *
 * The Firestore error codes in use.
 */
public enum FirestoreErrorCode {
    /**
     * ABORTED ends a transaction whose read changed; UNAUTHENTICATED makes a commit force token
     * refresh.
     */
    ABORTED,
    UNAUTHENTICATED,
    UNAVAILABLE
}
