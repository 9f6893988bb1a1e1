package app.internal;

/*
 * FirestoreException
 *
 * A Firestore failure with its error code.
 */
public final class FirestoreException extends Exception {
    /**
     * Tests tell failures apart by code; the message is free text.
     */
    public final FirestoreErrorCode code;

    public FirestoreException(String message, FirestoreErrorCode code) {
        super(message);
        this.code = code;
    }
}
