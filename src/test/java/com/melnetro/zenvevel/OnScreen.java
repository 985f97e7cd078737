package com.melnetro.zenvevel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.Shadows;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

/** Checks of a screen's layout as a user sees it (tests run on a 360x640dp phone). */
public final class OnScreen {
    private OnScreen() {
    }

    private static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Resources.NotFoundException noName) { // no id, or one made in code
            return v.getClass().getSimpleName();
        }
    }

    /** The view shows whole inside the window (and so has a size). */
    public static boolean onScreen(View view) {
        Rect at = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(at)
                && at.height() == view.getHeight() && at.width() == view.getWidth();
    }

    /** Shown whole and reads as what it does. */
    public static boolean labelled(TextView view) {
        return onScreen(view) && view.length() > 0;
    }

    /** Each view is shown, has a size and lies whole inside its window; a text (not a field) has words. */
    public static void assertWhole(View... views) {
        for (View v : views) {
            assertNotNull(v);
            Rect r = new Rect();
            View window = v.getRootView();
            assertTrue(name(v) + " is shown with a size", v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r));
            assertTrue(name(v) + " lies whole inside the window " + r, r.width() == v.getWidth() && r.height() == v.getHeight()
                    && r.left >= 0 && r.top >= 0 && r.right <= window.getWidth() && r.bottom <= window.getHeight());
            if (v instanceof TextView && !(v instanceof EditText)) {
                assertTrue(name(v) + " has words", ((TextView) v).getText().toString().trim().length() > 0);
            }
        }
    }

    /** Each view sits below the one before it. */
    public static void assertTopDown(View... views) {
        for (int i = 1; i < views.length; i++) {
            int[] above = new int[2];
            int[] below = new int[2];
            views[i - 1].getLocationInWindow(above);
            views[i].getLocationInWindow(below);
            assertTrue(name(views[i]) + " lies below " + name(views[i - 1]), below[1] >= above[1] + views[i - 1].getHeight());
        }
    }

    /** The word a picture button carries: the text laid over it in its container, or null. */
    public static TextView wordOn(View button) {
        Rect b = new Rect();
        Rect t = new Rect();
        button.getGlobalVisibleRect(b);
        ViewGroup parent = (ViewGroup) button.getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child != button && child instanceof TextView && child.isShown() && child.getGlobalVisibleRect(t) && b.contains(t)) {
                return (TextView) child;
            }
        }
        return null;
    }

    /** The picture a button shows carries its word: its image file has two solid colours at least (a word on its shape); a plain placeholder has one. */
    public static boolean carriesWord(ImageView button) {
        int picture = Shadows.shadowOf(button.getDrawable()).getCreatedFromResId();
        try (InputStream in = button.getResources().openRawResource(picture)) {
            BufferedImage image = ImageIO.read(in);
            Set<Integer> solid = new HashSet<>();
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    if (image.getRGB(x, y) >>> 24 == 255) solid.add(image.getRGB(x, y));
                }
            }
            return solid.size() > 1;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How far words of one colour stand out from another behind them (1 to 21; 4.5 reads as body text). */
    public static double contrast(int ink, int paper) {
        double a = android.graphics.Color.luminance(ink) + 0.05, b = android.graphics.Color.luminance(paper) + 0.05;
        return Math.max(a, b) / Math.min(a, b);
    }
}
