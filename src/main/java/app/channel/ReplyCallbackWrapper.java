package app.channel;

/*
 * ReplyCallbackWrapper
 *
 * The callback handed to the delegate for a LongKeyedHandler call, with the call's value.
 */
public final class ReplyCallbackWrapper {
    /**
     * The string sent with the call after its long id.
     */
    public final String value;
    public final LongKeyedHandler handler;

    public ReplyCallbackWrapper(String value, LongKeyedHandler handler) {
        this.value = value;
        this.handler = handler;
    }
}
