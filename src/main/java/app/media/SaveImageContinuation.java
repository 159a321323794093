/*
 * Suspend lambda body that shows the "image saved" toast. create binds a new instance to a
 * completion continuation, and invoke creates that instance and runs it at once.
 */
package app.media;

import android.widget.Toast;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * 图片保存完成后显示提示的协程体
 */
public final class SaveImageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public final MainActivity activity;
	public final MainActivity context;
	public SaveImageContinuation(MainActivity activity, MainActivity context, Continuation completion){
		// Arity 2 matches Function2: a receiver plus the continuation.
		super(2, completion);
		this.activity = activity;
		this.context = context;
	}
	
	@Override
	public final Continuation create(Continuation<?> completion) {
		return new SaveImageContinuation(activity, context, completion);
	}
	
	@Override
	public final Object invoke(Object o, Object o1) {
		// o, the receiver, is ignored and o1 is the continuation; the body never suspends, so it
		// returns Unit directly.
		return ((SaveImageContinuation)this.create((Continuation<?>)o1)).invokeSuspend(Unit.INSTANCE);
	}
	
	@Override
    public final Object invokeSuspend(Object result) {
		// The text comes from context and the toast is shown on activity; Toast needs a Looper
		// thread, so this must be resumed on the main dispatcher.
		String message = context.getString(R.string.image_saved);
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		return Unit.INSTANCE;
	}
}
