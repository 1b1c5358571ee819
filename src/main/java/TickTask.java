/*
 * Timer task that, while the game is unfinished and state is 2, advances four counters on each
 * run. When animate is set, it re-picks pick1, pick2 and pick3 from game.choices, and in phase 0,
 * when not paused, it counts countdown down.
 */
import java.util.TimerTask;

final class TickTask extends TimerTask {

    private final GameScreen game;

    TickTask(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        if (game.finished
            || game.state != 2) {
            return;
        }
        game.elapsed++;
        game.tick++;
        game.halfTick++;
        game.quarterTick++;
        int index;
        if (game.animate) {
            // pick1 changes when tick is a multiple of 3; pick2 and pick3 change when their own
            // counters are even.
            if (game.tick % 3 == 0) {
                // While y1 is below the tile image height and nothing is blocked, the middle
                // choice is forced; otherwise a random index is used.
                if (game.y1 < game.tileImage.getHeight()
                    && !game.blocked) {
                    index = 1;
                } else {
                    // nextInt % 3 lies in -2..2, so abs gives 0..2; for example, -7 % 3 is -1,
                    // which gives index 1.
                    index = Math.abs(game.random.nextInt() % 3);
                }
                game.pick1 = game.choices[index];
            }
            if (game.halfTick % 2 == 0) {
                if (game.y2 < game.tileImage.getHeight()
                    && !game.blocked) {
                    index = 1;
                } else {
                    index = Math.abs(game.random.nextInt() % 3);
                }
                game.pick2 = game.choices[index];
            }
            if (game.quarterTick % 2 == 0) {
                if (game.y3 < game.tileImage.getHeight()
                    && !game.blocked) {
                    index = 1;
                } else {
                    index = Math.abs(game.random.nextInt() % 3);
                }
                game.pick3 = game.choices[index];
            }
        }
        // This decrement runs only in phase 0 and stops at zero.
        if (game.phase == 0
            && game.countdown > 0
            && !game.paused) {
            --game.countdown;
        }
    }
}
