// Stand-in for Espresso's view-class matcher interface.
package events;

public interface EventHandler {
    boolean matchesAnyViewClass(android.view.View view);
}
