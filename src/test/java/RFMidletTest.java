/*
 * Each test boots RFMidlet through MicroEmulator's headless launcher, waits until its cnv menu
 * canvas is showing, then calls keyPressed directly and checks both the menu field and the painted
 * pixels. The static Message listener copies every host message text into one shared vector, which
 * the portal test clears before acting. waitFor polls, so display changes made later on another
 * thread can settle before assertions run.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;

/** Runs RFMidlet in MicroEmulator's headless host, as the host starts it, and presses its keys. */
public class RFMidletTest {

    /**
     * Static so that the single listener registered in the static block keeps feeding it across
     * every test instance.
     */
    private static final Vector messages = new Vector();

    static {
        Message.addListener((level, title, text, throwable) -> messages.addElement(text));
    }

    private RFMidlet midlet;
    private cnv menu;

    @Before
    public void launch() throws Exception {
        // Runs before each test, so every test starts from a freshly launched MIDlet whose menu is
        // on item 0.
        Headless.main(new String[] {"--usesystemclassloader", "RFMidlet"});
        midlet = (RFMidlet) MIDletBridge.getCurrentMIDlet();
        // The canvas may be set as current some time after launch, so this polls instead of
        // reading the display once.
        waitFor(() -> current() instanceof cnv);
        menu = (cnv) current();
    }

    private Displayable current() {
        return Display.getDisplay(midlet).getCurrent();
    }

    private void waitFor(BooleanSupplier check) throws InterruptedException {
        // At most 100 tries of 50 ms, about five seconds; the assert afterwards rechecks, so a
        // timeout fails the test.
        for (int i = 0; i < 100 && !check.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
        assertTrue(check.getAsBoolean());
    }

    // Paints the menu off screen and gives the index of the item drawn darker (its "On" image), or
    // -1 when neither is.
    private int highlighted() {
        Image screen = Image.createImage(menu.getWidth(), menu.getHeight());
        menu.paint(screen.getGraphics());
        int[] newPixel = new int[1];
        int[] playPixel = new int[1];
        // Samples one pixel at the horizontal centre, 8 pixels above and 8 below the vertical
        // centre.
        screen.getRGB(newPixel, 0, 1, menu.getWidth() / 2, menu.getHeight() / 2 - 8, 1, 1);
        screen.getRGB(playPixel, 0, 1, menu.getWidth() / 2, menu.getHeight() / 2 + 8, 1, 1);
        // Compares only the low byte of each ARGB pixel; e.g. 0x40 above against 0xC0 below gives
        // 0.
        int newShade = newPixel[0] & 0xff;
        int playShade = playPixel[0] & 0xff;
        return newShade < playShade ? 0 : playShade < newShade ? 1 : -1;
    }

    @Test
    public void launchShowsTheMenuOnNew() {
        assertEquals(0, menu.menu);
        assertEquals(0, highlighted());
    }

    @Test
    public void keysMoveBetweenTheTwoItemsClamped() {
        menu.keyPressed(Canvas.KEY_NUM8);
        assertEquals(1, menu.menu);
        assertEquals(1, highlighted());
        menu.keyPressed(Canvas.KEY_NUM8);
        assertEquals(1, menu.menu);
        menu.keyPressed(Canvas.KEY_NUM2);
        assertEquals(0, menu.menu);
        menu.keyPressed(Canvas.KEY_NUM2);
        assertEquals(0, menu.menu);
        menu.keyPressed(menu.getKeyCode(Canvas.DOWN));
        assertEquals(1, menu.menu);
        menu.keyPressed(menu.getKeyCode(Canvas.UP));
        assertEquals(0, menu.menu);
        assertEquals(0, highlighted());
        // LEFT and KEY_NUM3 must leave both the selection and the shown canvas unchanged.
        menu.keyPressed(menu.getKeyCode(Canvas.LEFT));
        menu.keyPressed(Canvas.KEY_NUM3);
        assertEquals(0, menu.menu);
        assertSame(menu, current());
    }

    @Test
    public void fireOnPlayStartsTheGame() throws Exception {
        menu.keyPressed(Canvas.KEY_NUM8);
        menu.keyPressed(Canvas.KEY_NUM5);
        // The game's own screen replaces the canvas while the bridge still reports RFMidlet as
        // current.
        waitFor(() -> !(current() instanceof cnv) && current() != null);
        assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void fireOnNewOpensThePortalAndQuits() throws Exception {
        messages.removeAllElements();
        menu.keyPressed(menu.getKeyCode(Canvas.FIRE));
        // Quitting changes the bridge's current MIDlet; the portal address then arrives as a host
        // message.
        waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
        waitFor(() -> messages.toString().contains("http://portal.example/game/?partner=WAP"));
    }
}
