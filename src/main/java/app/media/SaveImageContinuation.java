package app.media;

import android.widget.Toast;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

import contexts.Resumable;
import functions.BinaryFunction;
import lambdas.SuspendingBlock;
import support.UnitValue;

/**
 * 图片保存完成后显示提示的协程体
 */
public final class SaveImageContinuation extends SuspendingBlock implements BinaryFunction {
	public final MainActivity activity;
	public final MainActivity context;
	public SaveImageContinuation(MainActivity activity, MainActivity context, Resumable completion){
		super(completion);
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final Resumable create(Resumable completion) {
		return new SaveImageContinuation(activity, context, completion);
	}
	
	@Override
	public final Object invoke(Object o, Object o1) {
		// Creates a new copy bound to the given completion and runs it. The first argument is
		// ignored.
		return ((SaveImageContinuation)this.create((Resumable)o1)).invokeSuspend(UnitValue.INSTANCE);
	}
	
	@Override
    public final Object invokeSuspend(Object result) {
		String message = context.getString(R.string.image_saved);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		return UnitValue.INSTANCE;
	}
}
