/*
 * Stand-in for the device: shows MainActivity, run by Robolectric with native graphics, in a Swing
 * window that is redrawn as it changes, with the latest toast drawn over it. Mouse clicks reach the
 * Activity as taps and typed keys as key events, until the window is closed. It runs beside the
 * launcher server stand-in, which stops with it. Started by stubs/start; not part of the test run.
 */
package stub;

import android.app.UiAutomation;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyCharacterMap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.aldatix.games.tank.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceWindow {

    public static void main(String[] args) throws Exception {
        HttpServer server = LauncherServer.start(0);
        System.setProperty("lantanor.server", "http://127.0.0.1:" + server.getAddress().getPort());
        Result result = JUnitCore.runClasses(DeviceWindow.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        server.stop(0);
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void show() throws Exception {
        System.setProperty("java.awt.headless", "false");
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        final Queue<AWTEvent> input = new ConcurrentLinkedQueue<AWTEvent>();
        final JLabel screen = new JLabel();
        JFrame frame = new JFrame("Tank");
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.add(screen);
        // Only presses and releases are passed on, so a drag reaches the Activity as a down and an
        // up at two points. A real touchscreen also reports ACTION_MOVE events in between.
        screen.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                input.add(e);
            }

            public void mouseReleased(MouseEvent e) {
                input.add(e);
            }
        });
        // Only typed characters are passed on, with backspace mapped to KEYCODE_DEL. Keys that
        // type no character, such as the arrows, never reach the Activity, unlike on a device.
        frame.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
                input.add(e);
            }
        });
        UiAutomation automation = ShadowInstrumentation.getInstrumentation().getUiAutomation();
        KeyCharacterMap keys = KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD);
        long downTime = 0;
        Toast toast = null;
        long toastTime = 0;
        screen.setPreferredSize(new Dimension(root.getWidth(), root.getHeight()));
        frame.pack();
        frame.setVisible(true);
        while (frame.isDisplayable()) {
            for (AWTEvent event; (event = input.poll()) != null; ) {
                long now = SystemClock.uptimeMillis();
                if (event instanceof MouseEvent) {
                    MouseEvent mouse = (MouseEvent) event;
                    boolean press = mouse.getID() == MouseEvent.MOUSE_PRESSED;
                    downTime = press ? now : downTime;
                    MotionEvent touch = MotionEvent.obtain(downTime, now, press ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, mouse.getX(), mouse.getY(), 0);
                    touch.setSource(InputDevice.SOURCE_TOUCHSCREEN);
                    automation.injectInputEvent(touch, true);
                } else {
                    char c = ((KeyEvent) event).getKeyChar();
                    android.view.KeyEvent[] typed = c == '\b' ? new android.view.KeyEvent[] {
                            new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL),
                            new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_DEL) }
                            : keys.getEvents(new char[] {c});
                    for (int i = 0; typed != null && i < typed.length; i++) {
                        automation.injectInputEvent(typed[i], true);
                    }
                }
            }
            ShadowLooper.idleMainLooper();
            int width = root.getWidth();
            int height = root.getHeight();
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            if (ShadowToast.getLatestToast() != toast) {
                toast = ShadowToast.getLatestToast();
                toastTime = System.currentTimeMillis();
            }
            if (toast != null && System.currentTimeMillis() - toastTime < (toast.getDuration() == Toast.LENGTH_LONG ? 3500 : 2000)) {
                Graphics2D g = image.createGraphics();
                g.setColor(new Color(0x40, 0x40, 0x40));
                // The toast is always drawn as a grey bar near the bottom, whatever gravity or
                // custom view it was given.
                g.fillRoundRect(8, height - 80, width - 16, 44, 20, 20);
                g.setColor(Color.WHITE);
                g.drawString(ShadowToast.getTextOfLatestToast(), 18, height - 52);
                g.dispose();
            }
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    screen.setIcon(new ImageIcon(image));
                }
            });
            Thread.sleep(40);
        }
    }
}
