// Stand-in for the channel's success reply.
package plugins;

import java.util.ArrayList;

public class ReplyWrapper {
    public static Object wrapResult(Object value) {
        ArrayList<Object> reply = new ArrayList<>();
        reply.add(value);
        return reply;
    }
}
