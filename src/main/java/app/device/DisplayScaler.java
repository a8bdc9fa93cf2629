/*
 * Lazily created singleton that converts the real screen size into scaled sizes against a design
 * width of 560, or 720 on tablets. It keeps the first orientation it resolves. update computes
 * only once, until reset clears the ready flag; reset itself recomputes with an empty rect.
 * Results stay in public fields that the getters return.
 */
package app.device;

import runtime.AppRuntime;

import android.graphics.Point;
import android.graphics.Rect;

public class DisplayScaler {

    public static DisplayScaler instance = null;

    public int designWidth;
    public float scale;
    public float ratio;
    public int padding;
    public int orientation;
    public boolean ready = false;
    public int adjustedBottom;
    public int adjustedHeight = 0;
    public int adjustedWidth = 0;

    /**
     * The first call builds an instance with scale 1, padding 0 and orientation -1, which means
     * not yet resolved.
     */
    public static DisplayScaler getInstance() {
        if (instance == null) {
            instance = new DisplayScaler(1,0,-1);
        }
        return instance;
    }

    public DisplayScaler(float scale, int padding, int orientation) {
        this.designWidth = 560;
        this.adjustedBottom = 0;
        this.scale = scale;
        this.padding = padding;
        this.orientation = orientation;
    }

    /**
     * Recomputes with a rect.top of 0, then clears ready so that the next update runs recalculate
     * again.
     */
    public void reset(int statusBarHeight) {
        Rect emptyRect = new Rect();
        recalculate(emptyRect, statusBarHeight);
        ready = false;
    }
    /**
     * Only the first call after construction or reset does any work; later calls return at once,
     * even with a different rect.
     */
    public void update(Rect rect, int statusBarHeight) {
        if (ready) {
            return;
        }
        ready = true;
        recalculate(rect, statusBarHeight);
    }
    public final void recalculate(Rect rect, int statusBarHeight) {
        Point size = DeviceInfo.getRealScreenSize(AppRuntime.getContext());
        // Tablet use 720
        if (DeviceInfo.isTablet(AppRuntime.getContext())) designWidth = 720;
        else designWidth = 560;

        // rect.top is added to the real height, so a non-zero top makes the screen count as
        // taller.
        int height = size.y + rect.top;
        int width = size.x;
        boolean isScrollPortrait = width > height;

        // Scale and ratio divide by the shorter side. When width is not above statusBarHeight they
        // keep their previous values, 1 and 0 on a new instance, which makes designWidth and
        // adjustedBottom 0.
        if (width > statusBarHeight) {
            this.adjustedWidth = statusBarHeight;
            if (isScrollPortrait) {
                scale = statusBarHeight / (float)height;
                ratio = designWidth / (float)height;
            } else {
                scale = statusBarHeight / (float)width;
                ratio = designWidth / (float)width;
            }
        }
        // Example on a phone with width 1120, height 2400 and statusBarHeight 280: scale 0.25 and
        // ratio 0.5 give adjustedWidth 280, adjustedHeight 600, designWidth 560 and adjustedBottom
        // 1200.
        this.adjustedWidth = (int) (width * scale);
        this.adjustedHeight = (int) (height * scale);
        this.designWidth = (int) (width * ratio);
        this.adjustedBottom = (int) (height * ratio);
        if (isScrollPortrait) {
            // Swap the width- and height-based values
            int scaledWidth = this.adjustedWidth;
            int scaledHeight = this.adjustedHeight;
            int scaledDesignWidth = this.designWidth;
            int scaledBottom = this.adjustedBottom;
            // After the swap the shorter-side values sit in adjustedWidth and designWidth, as they
            // would in portrait.
            this.adjustedHeight = scaledWidth;
            this.adjustedWidth = scaledHeight;
            this.adjustedBottom = scaledDesignWidth;
            this.designWidth = scaledBottom;
        }
        // padding is the amount AppRuntime.adjustHeight adds to, or takes from, adjustedHeight.
        this.padding = AppRuntime.adjustHeight(this.adjustedHeight) - this.adjustedHeight;
        // Resolved only while still -1, so later recalculations keep the first result. Read from
        // the screen before the swap, since the swapped fields always look portrait.
        if (this.orientation == -1) {
            // 0 when the screen is wider than tall, 1 otherwise.
            this.orientation = isScrollPortrait ? 0 : 1;
        }
    }

    public int getAdjustedHeight() {
        return adjustedHeight;
    }

    public int getAdjustedBottom() {
        return adjustedBottom;
    }

    public int getAdjustedWidth() {
        return adjustedWidth;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getPadding() {
        return padding;
    }

    public float getScale() {
        return scale;
    }
}
