package app.channel;

/*
 * ChannelWrapper
 *
 * A channel registrar holding its ApiDelegate.
 */
public final class ChannelWrapper {
    /**
     * Typed Object, so nothing checks at compile time that it is an ApiDelegate.
     */
    public final Object delegate;

    public ChannelWrapper(Object delegate) {
        this.delegate = delegate;
    }
}
