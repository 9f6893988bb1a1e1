// Stand-in for a Flutter channel reply.
package plugins;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import authinterop.AuthInstance;

public class ReplyChannel {
    public final List<Object> sent = new ArrayList<>();
    public final AtomicReference<AuthInstance> authRef = new AtomicReference<>();

    public void send(Object reply) {
        sent.add(reply);
    }
}
