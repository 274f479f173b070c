/*
 * Owns the GameCanvas off-screen buffer and the link to the Display. refresh paints the background
 * and the root layer into the buffer and flushes it, and show swaps between this canvas and
 * another Screen. showNotify and hideNotify resume or suspend the controller. keyAction, keyIdle
 * and keyReleasePending together ensure a press is reported at least once, even if the key is
 * released before the next poll.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Canvas that turns key and pointer callbacks into polled state: the game loop reads them through
 * getKeyAction and getPointerState instead of reacting to events.
 */
public class MainCanvas extends GameCanvas implements Display2 {
    private final Display display;
    private final GameController controller;
    private Screen screen;
    private int backgroundColor;
    private boolean clearBackground;
    private int clipX;
    private int clipY;
    private int clipWidth;
    private int clipHeight;
    private int canvasHeight;
    private int canvasWidth;
    private int repeatInterval;
    private long doubleTapTime;
    private final Graphics graphics;
    private final int[] pointerState = new int[3];
    private final Renderable rootLayer;
    private int keyAction;
    private boolean pointerPending;
    private int lastKeyTime;
    private long lastPointerTime;
    private boolean clipEnabled;
    private boolean suppressShowNotify;
    private boolean keyIdle;
    private boolean keyReleasePending;
    static int vservDisplaybleSet=0;

    
    public MainCanvas(Renderable renderable, Display display, GameController controller) {
        this(renderable, 0, 130, 400L, display, controller);
    }

    
    public MainCanvas(Renderable renderable, int bgColor, int repeatRate, long tapDelay, Display display, GameController controller) {
        // Passing false keeps the ordinary keyPressed, keyRepeated and keyReleased callbacks
        // running, and all key input here depends on them.
        super(false);
        this.display = display;
        this.rootLayer = renderable;
        this.graphics = getGraphics();
        this.backgroundColor = bgColor;
        this.repeatInterval = repeatRate;
        this.doubleTapTime = tapDelay;
        this.clipEnabled = false;
        this.keyIdle = true;
        this.keyReleasePending = false;
        this.controller = controller;
        this.suppressShowNotify = false;
        this.clearBackground = true;
        // The size only grows: the largest of the clip, the previous value and getHeight is kept.
        // The same rule runs again in showNotify and sizeChangedMainApp.
        this.canvasHeight = Math.max(graphics.getClipHeight(), Math.max(canvasHeight, getHeight()));
        this.canvasWidth = Math.max(graphics.getClipWidth(), Math.max(canvasWidth, getWidth()));
    }

    public void keyPressed(int code) {
        keyAction = getGameAction(code);
        // A key with no game action still needs a non-zero value, so it becomes -1.
        if (keyAction == 0) {
            keyAction = -1;
        }

        // Marks the press as not yet seen by getKeyAction.
        keyIdle = false;
    }

    public void keyRepeated(int code) {
        keyAction = getGameAction(code);
        if (keyAction == 0) {
            keyAction = -1;
        }
    }

    public void keyReleased(int code) {
        // If the press was already polled, it is cleared now; otherwise it is kept until
        // getKeyAction has reported it once.
        if (keyIdle) {
            keyAction = 0;
        } else {
            keyReleasePending = true;
        }
    }

    public void pointerPressed(int x, int y) {
        pointerState[0] = x;
        pointerState[1] = y;
        long timeNow = System.currentTimeMillis();
        // Example with doubleTapTime 400: a press 250 ms after the previous one sets the flag to
        // 1, and a press 500 ms after sets it to 0.
        if (timeNow - lastPointerTime < doubleTapTime) {
            pointerState[2] = 1;
        } else {
            pointerState[2] = 0;
        }

        pointerPending = true;
        lastPointerTime = timeNow;
    }

    public void pointerDragged(int x, int y) {
        // Only marks an event pending; the coordinates stay those of the last press.
        pointerPending = true;
    }

    /**
     * Returns the internal array once per pending event and null otherwise. The time argument is
     * not used.
     */
    public int[] getPointerState(int time) {
        int[] mapped = null;
        if (pointerPending) {
            mapped = pointerState;
            pointerPending = false;
        }

        return mapped;
    }

    public int getKeyAction(int time) {
        int action = keyAction;
        if (action != 0) {
            // Throttles a held key: with repeatInterval 130, after a report at 1000, a poll at
            // 1100 returns 0 and one at 1140 reports again. keyAction stays set, so the hold
            // continues.
            if (time - lastKeyTime < repeatInterval) {
                action = 0;
            } else {
                lastKeyTime = time;
            }

            // FIRE, GAME_A to GAME_D (8 to 12) and unmapped keys (-1) are cleared once read, so
            // each acts once per press, and the throttle is reset for the next key.
            if (action == 8 || action == 9 || action == 10 || action == 11 || action == 12 || action == -1) {
                keyAction = 0;
                lastKeyTime = 0;
            }

            // A release that arrived before this poll ends the key after this one report.
            if (keyReleasePending) {
                keyAction = 0;
                lastKeyTime = 0;
                keyReleasePending = false;
            }

            keyIdle = true;
        }

        return action;
    }

    public void refresh() {
        paint(graphics);
        flushGraphics();
    }

    public int getScreenWidth() {
        return canvasWidth;
    }

    public int getScreenHeight() {
        return canvasHeight;
    }

    public void setRepeatRate(int repeatRate) {
        repeatInterval = repeatRate;
        // Clears any held key so the new rate starts with a fresh press.
        keyAction = 0;
    }

    public void setDoubleTapTime(int time) {
        doubleTapTime = time;
    }

    public void show(Screen display) {
        screen = display;
        // When leaving this canvas for another screen, the flag stops hideNotify from suspending
        // the controller and makes the next showNotify skip resuming it.
        if (this.display.getCurrent() == this && screen != null) {
            suppressShowNotify = true;
            this.display.setCurrent(screen);
        } else {
            this.display.setCurrent(this);
        }
    }

    public void paint(Graphics g) {
        // With clipEnabled false, the clip is reset to the whole canvas before filling, and the
        // root layer then draws within that full clip.
        if (clearBackground) {
            g.setColor(backgroundColor);
            if (clipEnabled) {
                g.setClip(clipX, clipY, clipWidth, clipHeight);
                g.fillRect(clipX, clipY, clipWidth, clipHeight);
            } else {
                g.setClip(0, 0, canvasWidth, canvasHeight);
                g.fillRect(0, 0, canvasWidth, canvasHeight);
            }
        }

        rootLayer.draw(g);
    }

    
    public void sizeChangedMainApp(int width, int height) {
        this.canvasHeight = Math.max(graphics.getClipHeight(), Math.max(canvasHeight, getHeight()));
        this.canvasWidth = Math.max(graphics.getClipWidth(), Math.max(canvasWidth, getWidth()));
        
    }

    public void showNotify() {
        this.canvasHeight = Math.max(graphics.getClipHeight(), Math.max(canvasHeight, getHeight()));
        this.canvasWidth = Math.max(graphics.getClipWidth(), Math.max(canvasWidth, getWidth()));
        
        if (!suppressShowNotify) {
            try {
                controller.setSuspended(false);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            suppressShowNotify = false;
        }
    }

    public void hideNotify() {
        if (!suppressShowNotify) {
            try {
                controller.setSuspended(true);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void sizeChanged(int w, int h) {
    	
    	// The static counter counts calls across all instances; only the second call ever made is
    	// skipped.
    	vservDisplaybleSet++;
        if( vservDisplaybleSet == 2 )
         return;
        
        sizeChangedMainApp( w, h );
    }
    
}
