package core;

/**
 * Durations of a page switch's enter and exit animations (0: none), and whether the entering page
 * postpones its enter transition. Made by PagerDispatcher.resolveAnimation.
 */
public final class TransitionTiming {
    public final int enterDuration;
    public final int exitDuration;
    public final boolean postpone;

    public TransitionTiming(int enterDuration, int exitDuration, boolean postpone) {
        this.enterDuration = enterDuration;
        this.exitDuration = exitDuration;
        this.postpone = postpone;
    }
}
