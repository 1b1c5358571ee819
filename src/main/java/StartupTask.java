/**
 * Thread that pauses 2000, then, with pending positive and neither loading nor halted, calls
 * prepare, and start unless finished is set by then.
 */
final class StartupTask extends Thread {

    private final GameScreen game;

    StartupTask(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        GameCore.pause(2000);
        if (game.pending > 0
            && !game.loading
            && !game.halted) {
            game.prepare();
            if (!game.finished) {
                game.start();
            }
        }
    }
}
