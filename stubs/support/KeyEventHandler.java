// Stand-in for Flutter's key event response handler.
package support;

public interface KeyEventHandler {
    void onKeyEventHandled(boolean handled);
}
