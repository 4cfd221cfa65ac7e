/*
 * Pauses the inherited application on start and shows a cnv menu canvas over it. The canvas hands
 * the chosen item back through run. Choice 0 makes a platform request and ends the MIDlet. Any
 * other choice restores the screen saved in startApp and calls the inherited startApp.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public class RFMidlet extends GloftRF10 implements tBridge {

    private cnv canvas;
    private Displayable previousDisplayable;

    // 0 opens the portal page and quits; any other choice resumes the game.
    public final String run(int action) {
        if (action == 0) {
            try {
                platformRequest("http://portal.example/game/?partner=WAP");
            } catch (Exception exception) {
            }
            // Reached even if platformRequest threw, because that exception is swallowed.
            notifyDestroyed();
        } else {
            try {
                if (previousDisplayable != null) {
                    Display.getDisplay(this).setCurrent(previousDisplayable);
                }
                canvas = null;
                super.startApp();
            } catch (Exception e) {
            }
        }
        return "";
    }

    public final void startApp() {
        // Captured before cnv makes itself current, so run can put this screen back.
        previousDisplayable = Display.getDisplay(this).getCurrent();
        super.pauseApp();
        canvas = new cnv(this, Display.getDisplay(this).getCurrent());
        // cnv.run has an empty body, so this thread ends at once.
        new Thread(canvas).start();
    }
}
