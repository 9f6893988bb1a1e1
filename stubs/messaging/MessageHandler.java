// Stand-in for Flutter's BasicMessageChannel.MessageHandler.
package messaging;

public interface MessageHandler {
    void onMessageReceived(Object message, plugins.ReplyChannel reply);
}
