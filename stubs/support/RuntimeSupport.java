package support;

import android.content.Context;

import androidx.emoji2.text.DefaultEmojiCompatConfig;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;
import androidx.emoji2.text.MetadataRepo;

import contexts.ExecutionContext;
import jobs.SupervisingJob;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import scheduling.IoDispatcher;
import scopes.ExecutionScope;

/**
 * Stand-in for renamed runtime helpers, handing on to kotlin-stdlib, androidx.emoji2 and
 * kotlinx-coroutines. An instance adapts EmojiCompat's metadata loader callback.
 */
public final class RuntimeSupport {
	private final EmojiCompat.MetadataRepoLoaderCallback callback;

	public RuntimeSupport(EmojiCompat.MetadataRepoLoaderCallback callback) {
		this.callback = callback;
	}

	public void onLoaded(MetadataRepo repo) {
		callback.onLoaded(repo);
	}

	public void onLoadFailed(Throwable error) {
		callback.onFailed(error);
	}

	public static boolean areEqual(Object a, Object b) {
		return Intrinsics.areEqual(a, b);
	}

	/** EmojiCompat's default config, or null when the device has no emoji font provider. */
	public static androidx.emoji2.text.i_2 createEmojiConfig(Context context) {
		FontRequestEmojiCompatConfig config = DefaultEmojiCompatConfig.create(context);
		return config == null ? null : new androidx.emoji2.text.i_2(config);
	}

	public static ExecutionContext combine(IoDispatcher dispatcher, SupervisingJob job) {
		return new ExecutionContext(dispatcher.dispatcher.plus(job.job));
	}

	public static Job launch(ExecutionScope scope,
			Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
		return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
	}
}
