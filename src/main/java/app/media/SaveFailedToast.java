/*
 * Shows a short toast that an image save failed, with the exception's message appended. It runs as
 * the body of a two-argument Kotlin suspend lambda so a coroutine can run it. invoke gets a new
 * instance through create and runs invokeSuspend on it, which passes the captured context,
 * activity and error along unchanged.
 */
package app.media;

import android.widget.Toast;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// 图片保存失败提示：显示 toast 并附带异常信息

public final class SaveFailedToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity context;
    public final MainActivity activity;
    public final Exception error;

    public SaveFailedToast(MainActivity context, MainActivity activity, Exception error, Continuation continuation) {
        // The 2 is the lambda's arity, matching Function2. The continuation is resumed once the
        // toast has been shown.
        super(2, continuation);
        this.context = context;
        this.activity = activity;
        this.error = error;
    }


    @Override
    public final Continuation create(Continuation<?> continuation) {
        return new SaveFailedToast(context, activity, error, continuation);
    }


    @Override
    public final Object invoke(Object scope, Object continuation) {
        SaveFailedToast saveFailedToast = (SaveFailedToast) create((Continuation<?>) continuation);
        Unit unit = Unit.INSTANCE;
        saveFailedToast.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object result) {
        // A failed incoming result is rethrown here, and in that case no toast is shown.
        ResultKt.throwOnFailure(result);
        // context shows the toast and activity supplies the text, and both are MainActivity
        // instances. If getMessage() returns "disk full", the toast reads the save-failed string
        // followed by ": disk full". An exception with no message ends the text with "null".
        Toast.makeText(context, activity.getString(R.string.image_save_failed) + ": " + error.getMessage(), Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
