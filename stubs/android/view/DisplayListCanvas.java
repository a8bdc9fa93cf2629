// Stand-in for android.view.DisplayListCanvas, a hidden platform class of API 23 to 28 that
// android-all 15 lacks: a canvas over the bitmap a RenderNode records into.
package android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public final class DisplayListCanvas extends Canvas {
    final Bitmap bitmap;

    public DisplayListCanvas(Bitmap bitmap) {
        super(bitmap);
        this.bitmap = bitmap;
    }

    /** Paints the node's recording at its position, with its alpha. */
    public void drawRenderNode(RenderNode renderNode) {
        if (renderNode.displayList == null) return;
        Paint paint = new Paint();
        paint.setAlpha(Math.round(renderNode.getAlpha() * 255));
        // Applies only translation and alpha; the platform also applies the node's scale, rotation
        // and clip.
        drawBitmap(renderNode.displayList, renderNode.left + renderNode.getTranslationX(), renderNode.top + renderNode.getTranslationY(), paint);
    }
}
