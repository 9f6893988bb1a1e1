package app.channel;

/*
 * DelegatingLongHandler
 *
 * A channel handler holding its registrar (a ChannelWrapper).
 */
public final class DelegatingLongHandler {
    /**
     * One ChannelWrapper may be shared with a LongKeyedHandler.
     */
    public final Object registrar;

    public DelegatingLongHandler(Object registrar) {
        this.registrar = registrar;
    }
}
