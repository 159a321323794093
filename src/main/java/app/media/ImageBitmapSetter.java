package app.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

// 把位图设置到 ImageView 上
public final class ImageBitmapSetter extends k2.g_2 implements o2.p_2 {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageBitmapSetter(ImageView imageView, Bitmap bitmap, i2.e_2 continuation) {
        super(continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final i2.e_2 a(i2.e_2 continuation) {
        // Creates a new instance holding the same view and bitmap, bound to the given
        // continuation.
        return new ImageBitmapSetter(imageView, bitmap, continuation);
    }

    @Override
    public final Object c(Object scope, Object continuation) {
        // Runs the body at once on a fresh instance and returns the unit value.
        ImageBitmapSetter setImageBitmap = (ImageBitmapSetter) a((i2.e_2) continuation);
        g2.g_2 unit = g2.g_2.a;
        setImageBitmap.g(unit);
        return unit;
    }

    @Override
    public final Object g(Object result) {
        g2.a_2.f1(result);
        imageView.setImageBitmap(bitmap);
        return g2.g_2.a;
    }
}
