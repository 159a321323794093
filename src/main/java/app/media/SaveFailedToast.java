package app.media;

import android.widget.Toast;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

// 图片保存失败提示：显示 toast 并附带异常信息

public final class SaveFailedToast extends k2.g_2 implements o2.p_2 {
    public final MainActivity context;
    public final MainActivity activity;
    public final Exception error;

    public SaveFailedToast(MainActivity context, MainActivity activity, Exception error, i2.e_2 continuation) {
        super(continuation);
        this.context = context;
        this.activity = activity;
        this.error = error;
    }


    @Override
    public final i2.e_2 a(i2.e_2 continuation) {
        // Builds a fresh instance carrying the same context, activity and error, bound to the
        // given continuation.
        return new SaveFailedToast(context, activity, error, continuation);
    }


    @Override
    public final Object c(Object scope, Object continuation) {
        SaveFailedToast saveFailedToast = (SaveFailedToast) a((i2.e_2) continuation);
        g2.g_2 unit = g2.g_2.a;
        saveFailedToast.g(unit);
        return unit;
    }


    @Override
    public final Object g(Object result) {
        g2.a_2.f1(result);
        // A null exception message is concatenated as the text "null", so the toast reads
        // "<label>: null".
        Toast.makeText(context, activity.getString(R.string.image_save_failed) + ": " + error.getMessage(), Toast.LENGTH_SHORT).show();
        return g2.g_2.a;
    }
}
