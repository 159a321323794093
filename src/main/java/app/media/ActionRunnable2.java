/*
 * Runs one of three actions chosen by kind, reading the three Object fields differently for each.
 * Kind 0 shares a title and URL through a system chooser, and kind 1 passes base64 data and a file
 * name to the activity for saving. Any other kind starts emoji metadata loading on the given
 * executor. JsBridge builds kinds 0 and 1 and posts them to the UI thread, so the casts below hold
 * only when each creator passes the types its kind expects.
 */
package app.media;

import android.content.Intent;

import com.jalvatro.app.MainActivity;

import java.util.concurrent.ThreadPoolExecutor;

import androidx.emoji2.text.EmojiCompat;

import emoji.BackgroundFontLoader;
import support.RuntimeSupport;

public final class ActionRunnable2 implements Runnable {
	public final int kind;
	public final Object target;
	public final Object payload;
	public final Object extra;
	
	public ActionRunnable2(Object target, Object payload, Object extra, int kind){
		this.kind = kind;
		this.target = target;
		this.payload = payload;
		this.extra = extra;
	}
	
	@Override
	public final void run() {
		switch(kind){
			case 0:
				MainActivity activity = (MainActivity)this.target;
				String title = (String)this.payload;
				String url = (String)this.extra;
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
				// The shared text joins the title, the URL and a fixed hint line with blank lines
				// between them, e.g. "T" and "u" give "T\n\nu\n\n" followed by the hint.
				shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n\n" + url + "\n\n复制链接到浏览器打开");
				activity.startActivity(Intent.createChooser(shareIntent, "分享"));
				break;
			case 1:
				MainActivity activity2 = (MainActivity)this.target;
				String base64Data = (String)this.payload;
				String fileName = (String)this.extra;
				activity2.saveBase64Image(base64Data, fileName);
				break;
			default:
				BackgroundFontLoader loader = (BackgroundFontLoader)this.target;
				EmojiCompat.MetadataRepoLoaderCallback loaderCallback = (EmojiCompat.MetadataRepoLoaderCallback)this.payload;
				ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor)this.extra;
				try {
					androidx.emoji2.text.i_2 config = RuntimeSupport.createEmojiConfig(loader.context);
					// A null config is turned into an exception so that the catch below reports it
					// through the same failure path as any other error.
					if (config == null) {
						throw new RuntimeException("EmojiCompat font provider not available on this device.");
					}

					androidx.emoji2.text.t_2 metadataLoader = (androidx.emoji2.text.t_2)config.a;
					synchronized (metadataLoader.d) {
						metadataLoader.f = threadPoolExecutor;
					}
					config.a.a(new androidx.emoji2.text.n_2(loaderCallback, threadPoolExecutor));
				} catch (Throwable th) {
					loaderCallback.onFailed(th);
					threadPoolExecutor.shutdown();
				}
		}
    }
}
