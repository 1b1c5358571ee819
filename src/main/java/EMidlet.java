/*
 * MIDlet entry point: the constructor builds a GameScreen for this MIDlet and shows it at once, so
 * startApp and pauseApp have nothing to do.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EMidlet extends MIDlet {
    private Display display = null;

    private GameScreen gameScreen;

	public EMidlet() {
        super();

        display = Display.getDisplay( this );
        gameScreen = new GameScreen( this );
        display.setCurrent( gameScreen );
    }



    protected void destroyApp(boolean unconditional) {
        // Tells the application manager that the MIDlet has entered the destroyed state.
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
    }


}
