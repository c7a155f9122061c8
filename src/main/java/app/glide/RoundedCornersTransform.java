/*
 * Draws the source bitmap into a pooled bitmap of the same size, with all four corners rounded by
 * radius. equals, hashCode and updateDiskCacheKey all use the class's identifying string and
 * radius. As a result, transforms with the same radius share cache entries, and transforms with
 * different radii do not.
 */
package app.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransform extends BitmapTransformation {
    public static final byte[] idBytes = "com.wuyan.xiaozhi.image.tools.glide.GlideRoundTransform".getBytes(Key.CHARSET);
    public int radius;

    public RoundedCornersTransform(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        // The output keeps the source size; outWidth and outHeight are not used.
        final int w = source.getWidth(), h = source.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        // Keeps the corners outside the rounded shape transparent when the pool hands back a
        // reused bitmap.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, w, h);
        // The CLAMP shader maps source pixels one to one, since the result has the same size as
        // the source.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Radius alone decides equality, matching the fields used by hashCode and the disk key.
        return obj instanceof RoundedCornersTransform &&
                this.radius == ((RoundedCornersTransform) obj).radius;
    }

    @Override
    public int hashCode() {
        return Util.hashCode("com.wuyan.xiaozhi.image.tools.glide.GlideRoundTransform".hashCode(), Util.hashCode(radius));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(idBytes);
        // Writes radius as 4 big-endian bytes; for example, 16 becomes 00 00 00 10.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
