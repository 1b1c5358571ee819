/*
 * Runs one timed round: three tiles slide down the screen at one, two and three pixels per frame,
 * each labelled with its pick, while a sprite sits on the bottom edge at scrollX and the countdown
 * shows top right. The constructor starts the timers and a startup thread; prepare loads the
 * images and clears pending, and start turns on the render loop in run. When countdown reaches 0
 * the loop draws the picks saved with every earlier round, then stops. Key presses and visibility
 * changes only start helper threads or flip paused.
 */
import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class GameScreen extends GameCanvas implements Runnable {

    static final String STORE = "results";
    // TickTask takes 10 a second and CountdownTask 1, so a round lasts about half a minute.
    static final int ROUND = 330;

    boolean finished, animate, loading, halted, blocked, paused;
    int state, seconds, frames, clock, countdown, phase, scrollX, frameBase, pending;
    int elapsed, tick, halfTick, quarterTick, y1, y2, y3, pick1, pick2, pick3;
    final int[] choices = { 0, 1, 2 };
    final Random random = new Random();
    Image tileImage;
    Sprite sprite;

    GameScreen(EMidlet midlet) {
        super(false);
        // One round waits on prepare, which brings this back to 0 only if both images load.
        pending = 1;
        Timer timer = new Timer();
        // The first tick comes after 100 ms and the first countdown step after a full second.
        timer.schedule(new TickTask(this), 100, 100);
        timer.schedule(new CountdownTask(this), 1000, 1000);
        new StartupTask(this).start();
    }

    void prepare() {
        try {
            tileImage = Image.createImage("/tile.png");
            Image strip = Image.createImage("/sprite.png");
            // The strip holds three frames side by side, so each frame is a third of its width.
            sprite = new Sprite(strip, strip.getWidth() / 3, strip.getHeight());
        } catch (IOException error) {
            // A failed load leaves pending at 1 and ends any render loop.
            finished = true;
            return;
        }
        y1 = y2 = y3 = 0;
        countdown = ROUND;
        pending--;
    }

    void start() {
        state = 2;
        animate = true;
        new Thread(this).start();
    }

    public void run() {
        Graphics g = getGraphics();
        while (!finished) {
            if (!paused) {
                // Each row wraps at the screen height; with a height of 320, y3 at 318 goes to 321
                // % 320 = 1.
                y1 = (y1 + 1) % getHeight();
                y2 = (y2 + 2) % getHeight();
                y3 = (y3 + 3) % getHeight();
            }
            clear(g);
            drawColumn(g, 0, y1, pick1);
            drawColumn(g, 60, y2, pick2);
            drawColumn(g, 120, y3, pick3);
            sprite.setPosition(scrollX, getHeight() - sprite.getHeight());
            sprite.paint(g);
            g.drawString(String.valueOf(countdown), getWidth(), 0, Graphics.TOP | Graphics.RIGHT);
            // finished is set here, so the loop ends once this frame has been flushed with the
            // results on it.
            if (countdown == 0) {
                animate = false;
                finished = true;
                showResults(g);
            }
            flushGraphics();
            // 50 ms per pass gives at most about 20 frames a second.
            GameCore.pause(50);
        }
    }

    private void clear(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0x000000);
    }

    private void drawColumn(Graphics g, int x, int y, int pick) {
        g.drawImage(tileImage, x, y, Graphics.TOP | Graphics.LEFT);
        g.drawString(String.valueOf(pick), x + tileImage.getWidth() + 2, y, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Keeps the round's picks in the record store and lists every stored round.
     */
    private void showResults(Graphics g) {
        RecordStorage storage = new RecordStorage();
        storage.open(STORE);
        // Each round is one record of the three picks separated by spaces, such as "2 0 1".
        storage.addRecord(pick1 + " " + pick2 + " " + pick3);
        Vector results = storage.readRecords();
        storage.close();
        clear(g);
        int line = g.getFont().getHeight();
        g.drawString("Game over", 0, 0, Graphics.TOP | Graphics.LEFT);
        for (int i = 0; i < results.size(); i++) {
            // Row i goes one font height below the row before it, with "Game over" on the first
            // line.
            g.drawString((String) results.elementAt(i), 0, (i + 1) * line, Graphics.TOP | Graphics.LEFT);
        }
    }

    protected void keyPressed(int keyCode) {
        int action = getGameAction(keyCode);
        if (action == RIGHT) {
            new ScrollUpTask(this).start();
        } else if (action == LEFT) {
            new ScrollDownTask(this).start();
        }
    }

    protected void showNotify() {
        paused = false;
    }

    protected void hideNotify() {
        paused = true;
    }
}
