/*
 * Draws a full-screen menu of two items and handles its keys. The constructor loads the images,
 * reads the screen size and makes the canvas current. Keys 2 and 8, or the UP and DOWN game
 * actions, move the selection between 0 and 1, swap the matching On/Off images and repaint. Key 5
 * or FIRE passes the selection to the bridge.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class cnv extends Canvas implements Runnable {

    /**
     * Selected item, kept in the range 0..1 by keyPressed; 0 shows New_On with Play_Off.
     */
    public int menu = 0;
    public MIDlet midlet;
    private tBridge bridge;
    private int sWidth;
    private int sHeight;
    private Image logo;
    private Image play;
    private Image newImage;

    public cnv(MIDlet md, Displayable displayable) {
        midlet = md;
        // The MIDlet must also implement tBridge, otherwise this cast throws ClassCastException.
        bridge = (tBridge) md;
        setFullScreenMode(true);
        loadImages();
        sWidth = getWidth();
        sHeight = getHeight();
        Display.getDisplay(midlet).setCurrent(this);
    }

    public void run() {
    }

    public void paint(Graphics g) {
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, sWidth, sHeight);
        // Anchor 17 is HCENTER|TOP and 33 is HCENTER|BOTTOM, so newImage ends 2 pixels above the
        // vertical middle and play starts 2 pixels below it.
        g.drawImage(logo, sWidth / 2, 0, 17);
        g.drawImage(newImage, sWidth / 2, sHeight / 2 - 2, 33);
        g.drawImage(play, sWidth / 2, sHeight / 2 + 2, 17);
    }

    protected void keyPressed(int keyCode) {
        switch (keyCode) {
            case KEY_NUM5:
                bridge.run(menu);
                break;
            case KEY_NUM2:
                // Pre-decrement, then clamp: at 0 this gives -1 and resets to 0, yet the images
                // are still reloaded.
                if (--menu < 0) {
                    menu = 0;
                }
                updateImages();
                break;
            case KEY_NUM8:
                if (++menu > 1) {
                    menu = 1;
                }
                updateImages();
                break;
            default:
                // Keys not matched above are read as game actions; any other action does nothing.
                switch (getGameAction(keyCode)) {
                    case UP:
                        if (--menu < 0) {
                            menu = 0;
                        }
                        updateImages();
                        return;
                    case DOWN:
                        if (++menu > 1) {
                            menu = 1;
                        }
                        updateImages();
                        return;
                    case FIRE:
                        bridge.run(menu);
                        return;
                }
        }
    }

    /**
     * A failed load only prints a message and leaves that field as it was.
     */
    public void loadImages() {
        try {
            logo = Image.createImage("/logo.png");
        } catch (IOException ex) {
            System.out.println("logo");
        }
        try {
            play = Image.createImage("/Play_Off.png");
        } catch (IOException ex) {
            System.out.println("logo");
        }
        try {
            newImage = Image.createImage("/New_On.png");
        } catch (IOException ex) {
            System.out.println("new");
        }
    }

    /**
     * Each call reads the two images again from resources instead of reusing loaded ones.
     */
    public void updateImages() {
        if (menu == 0) {
            try {
                play = Image.createImage("/Play_Off.png");
            } catch (IOException ex) {
                System.out.println("logo");
            }
            try {
                newImage = Image.createImage("/New_On.png");
            } catch (IOException ex) {
                System.out.println("new");
            }
        } else {
            try {
                play = Image.createImage("/Play_On.png");
            } catch (IOException ex) {
                System.out.println("logo");
            }
            try {
                newImage = Image.createImage("/New_Off.png");
            } catch (IOException ex) {
                System.out.println("new");
            }
        }
        // Only schedules a paint, which redraws with the new images.
        repaint();
    }
}
