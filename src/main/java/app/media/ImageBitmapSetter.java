/*
 * Puts a bitmap on an ImageView as the body of a Kotlin suspend lambda with two parameters, so a
 * coroutine can run the call. invoke gets a new instance bound to the given continuation through
 * create, then runs invokeSuspend on it.
 */
package app.media;

import android.graphics.Bitmap;
import android.widget.ImageView;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 把位图设置到 ImageView 上
public final class ImageBitmapSetter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final Bitmap bitmap;

    public ImageBitmapSetter(ImageView imageView, Bitmap bitmap, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2. The continuation is the one this lambda
        // resumes when it finishes.
        super(2, continuation);
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Continuation<?> continuation) {
        return new ImageBitmapSetter(imageView, bitmap, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on a new instance, so the view and bitmap references are passed along but
        // the coroutine state is not.
        ImageBitmapSetter setImageBitmap = (ImageBitmapSetter) create((Continuation<?>) continuation);
        Unit unit = Unit.INSTANCE;
        setImageBitmap.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, so the view is only changed on a successful
        // resume.
        ResultKt.throwOnFailure(result);
        imageView.setImageBitmap(bitmap);
        return Unit.INSTANCE;
    }
}
