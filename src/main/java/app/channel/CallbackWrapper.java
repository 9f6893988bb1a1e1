package app.channel;

/*
 * CallbackWrapper
 *
 * The callback handed to the delegate for a DelegatingLongHandler call.
 */
public final class CallbackWrapper {
    /**
     * The handler whose call this callback answers.
     */
    public final DelegatingLongHandler handler;

    public CallbackWrapper(DelegatingLongHandler handler) {
        this.handler = handler;
    }
}
