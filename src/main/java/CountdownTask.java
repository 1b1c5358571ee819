/*
 * Timer task that, on each run while the game is unfinished and state is 2, adds one to seconds,
 * frames and clock.
 */
import java.util.TimerTask;

final class CountdownTask extends TimerTask {

    private final GameScreen game;

    CountdownTask(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        if (!game.finished
            && game.state == 2) {
            game.seconds = game.seconds + 1;
            game.frames = game.frames + 1;
            game.clock = game.clock + 1;
            // countdown drops only while animate is set and phase is even, and it stops at zero.
            if (game.animate
                && game.countdown > 0
                && (game.phase % 2) == 0) {
                --game.countdown;
            }
        }
    }
}
