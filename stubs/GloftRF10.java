import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the wrapped game MIDlet, which can't be had: starting it only shows one plain
 * screen of its own, so that the game taking over the display can be seen.
 */
public class GloftRF10 extends MIDlet {

    public void startApp() {
        Display.getDisplay(this).setCurrent(new Form("Game"));
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }
}
