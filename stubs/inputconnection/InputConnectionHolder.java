// Stand-in for androidx's InputContentInfoCompat.
package inputconnection;

public class InputConnectionHolder {
    public final Object impl;

    public InputConnectionHolder(Object impl) {
        this.impl = impl;
    }
}
