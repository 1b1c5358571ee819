/**
 * Thread that moves game.scrollX right by 60 in five 12-unit steps, pausing 20 between steps and
 * setting frame 2 - frameBase on the fourth.
 */
final class ScrollUpTask extends Thread {

    private final GameScreen game;

    ScrollUpTask(GameScreen game) {
        this.game = game;
    }

    public final void run() {
        for (int i = 0; i < 5; ++i) {
            game.scrollX += 12;
            GameCore.pause(20);
            if (i == 3) {
                game.sprite.setFrame(2 - game.frameBase);
            }
        }
    }
}
