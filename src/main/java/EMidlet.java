import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class EMidlet extends MIDlet {
    private Display ass = null;

    private GameScreen myMain;

	public EMidlet() {
        super();

        ass = Display.getDisplay( this );
        // The screen is created and shown here, so startApp and pauseApp have nothing to do.
        myMain = new GameScreen( this );
        ass.setCurrent( myMain );
    }



    protected void destroyApp(boolean arg0) {
        notifyDestroyed();
    }

    protected void pauseApp() {
    }

    protected void startApp() {
    }


}
