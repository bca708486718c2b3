package elements;

/**
 * A view shared between two screens in a transition.
 */
public interface SharedElement {
}
