package transition;

/**
 * A part that takes part in transitions.
 */
public interface TransitionComponent {
}
