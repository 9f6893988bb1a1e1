// Stand-in for Flutter's key event channel reply.
package messaging;

public interface Listener {
    void onKeyEventResult(Object reply);
}
