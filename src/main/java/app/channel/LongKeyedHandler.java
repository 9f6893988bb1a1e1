package app.channel;

/*
 * LongKeyedHandler
 *
 * A channel handler holding its registrar (a ChannelWrapper).
 */
public final class LongKeyedHandler {
    /**
     * Unlike DelegatingLongHandler, calls here also carry a String value.
     */
    public final Object registrar;

    public LongKeyedHandler(Object registrar) {
        this.registrar = registrar;
    }
}
