// Stand-in for the channel's success reply.
package plugins;

import java.util.Collections;

public class ReplyWrapper {
    public static Object wrapResult(Object value) {
        return Collections.singletonList(value);
    }
}
