// Stand-in for Firestore's continuation of a cache document read.
package continuations;

import app.internal.FirestoreErrorCode;
import app.internal.FirestoreException;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import model.StoredDocument;

public class TaskContinuation implements Continuation {

    public TaskContinuation(int kind) {
    }

    @Override public Object then(Task task) throws Exception {
        StoredDocument document = (StoredDocument) task.getResult();
        if (document.isFoundDocument()) {
            return document;
        }
        if (document.isNoDocument()) {
            return null;
        }
        throw new FirestoreException("Failed to get document from cache.", FirestoreErrorCode.UNAVAILABLE);
    }
}
