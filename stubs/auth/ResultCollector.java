// Stand-in for the auth plugin's channel result.
package auth;

import java.util.ArrayList;

import plugins.ReplyChannel;

public class ResultCollector {
    public final ArrayList<Object> result;
    public final ReplyChannel reply;

    public ResultCollector(ArrayList<Object> result, ReplyChannel reply, int kind) {
        this.result = result;
        this.reply = reply;
    }

    public void complete(Object value) {
        if (value instanceof Throwable) {
            reply.send(errors.ExceptionHelper.wrapError((Throwable) value));
            return;
        }
        result.add(0, value);
        reply.send(result);
    }
}
