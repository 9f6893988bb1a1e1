// Stand-in for the auth plugin's task listener.
package auth;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public class CompleteListenerAdapter implements OnCompleteListener<Object> {
    public final ResultCollector collector;

    public CompleteListenerAdapter(ResultCollector collector, int kind) {
        this.collector = collector;
    }

    @Override public void onComplete(Task<Object> task) {
        collector.complete(task.isSuccessful() ? task.getResult() : mapping.ErrorMapper.fromException(task.getException()));
    }
}
