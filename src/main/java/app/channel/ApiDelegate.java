package app.channel;

/*
 * ApiDelegate
 *
 * Receives the channel's calls; the app implements it.
 */
public interface ApiDelegate {
    /**
     * id is the call's long argument; callback is a CallbackWrapper or a ReplyCallbackWrapper.
     */
    void dispatch(long id, Object callback);
}
