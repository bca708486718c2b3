/*
 * A TransitionComponent that also answers whether it can take part in a transition.
 */
package transition;

public interface TransitionHost extends TransitionComponent {

    boolean canTransition();

}
