/**
 * Sleep helper for game and test threads, which run until a flag is set.
 */
final class GameCore {

    /**
     * Sleeps for ms milliseconds; an interrupt only ends the wait early.
     */
    static void pause(long ms) {
        try {
            // The catch clears the thread's interrupt flag, so callers cannot see an interrupt.
            Thread.sleep(ms);
        } catch (InterruptedException error) {
        }
    }
}
