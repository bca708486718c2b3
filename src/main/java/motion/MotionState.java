package motion;

/**
 * The state of a transition's motion.
 */
public interface MotionState {
}
