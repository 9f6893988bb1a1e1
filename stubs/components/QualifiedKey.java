// Stand-in for Firebase's Qualified.
package components;

public class QualifiedKey {
    /**
     * Arguments dropped; keys compare by identity, unlike Firebase's Qualified.
     */
    public QualifiedKey(Class<?> qualifier, Class<?> type) {
    }
}
