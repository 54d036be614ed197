// Stand-in for the SVGA animation player's frame renderer (not served by the registry), in the
// package where the copied drawable in src/main/java imports it. It renders nothing of the
// animation: each frame is a plain placeholder, one solid rounded shape filling the bounds.
package drawer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADynamicEntity;

public class FrameDrawer {
    private final SVGAVideoEntity videoItem;
    private final SVGADynamicEntity dynamicItem;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public FrameDrawer(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        this.videoItem = videoItem;
        this.dynamicItem = dynamicItem;
        paint.setColor(Color.rgb(0xB3, 0x8C, 0xE6));
    }

    public void drawFrame(Canvas canvas, int frameIndex, ImageView.ScaleType scaleType) {
        rect.set(canvas.getClipBounds());
        float radius = Math.min(rect.width(), rect.height()) / 4f;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
