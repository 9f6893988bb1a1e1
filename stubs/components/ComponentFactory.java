// Stand-in for Firebase's ComponentFactory.
package components;

public interface ComponentFactory {
    Object create(androidx.appcompat.widget.y3_2 container);
}
