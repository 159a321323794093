/*
 * Runs on the UI thread, posted from JsBridge. Kind 0 goes straight to the activity's save
 * confirmation. Any other kind builds a full-screen black dialog showing the image fitted to the
 * screen, with a white close icon in the top-end corner. Data URLs are decoded here on the UI
 * thread, while any other URL is loaded by a coroutine on the IO dispatcher that receives the
 * ImageView. Tapping the image or the icon closes the dialog, and long-pressing the image offers
 * to save it.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.jalvatro.app.MainActivity;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

public final class ImagePreviewRunnable implements Runnable {
	public final int kind;
	public final MainActivity activity;
	public final String imageUrl;
	
	public ImagePreviewRunnable(MainActivity activity, String imageUrl, int kind){
		this.kind = kind;
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public final void run() {
		switch(kind){
			case 0:
				activity.confirmSaveImage(imageUrl);
				break;
			default:
				// A blob: URL gets no preview at all: it is neither decoded below nor handed to
				// the loader.
				if (imageUrl.startsWith("blob:")) return;
				
				final Context context = activity;
				FrameLayout container = new FrameLayout(context);
				// -1 is MATCH_PARENT, so the black container fills the dialog.
				container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
				container.setBackgroundColor(Color.BLACK);
				
				ImageView imageView = new ImageView(context);
				imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
				imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				
				ImageView closeButton = new ImageView(context);
				// -2 is WRAP_CONTENT; the margins are raw pixels (48 top, 24 end), so the icon's
				// visual offset changes with screen density.
				FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(-2, -2);
				closeParams.gravity = Gravity.TOP | Gravity.END;
				closeParams.setMargins(0, 48, 24, 0);
				closeButton.setLayoutParams(closeParams);
				
				Drawable closeDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
				closeButton.setImageDrawable(closeDrawable);
				// Multiplying by white and then adding white pushes every color channel to full,
				// drawing the icon solid white while its alpha is kept.
				closeButton.setColorFilter(new LightingColorFilter(Color.WHITE, Color.WHITE));
				
				container.addView(imageView);
				container.addView(closeButton);
				
				final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.setContentView(container);
				dialog.setCanceledOnTouchOutside(true);
				Window window = dialog.getWindow();
				if (window != null) {
					// The transparent window background leaves the container's black fill as the
					// only backdrop.
					window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				}
				
				closeButton.setOnClickListener(new DialogDismissListener(dialog,0));
				imageView.setOnClickListener(new DialogDismissListener(dialog,1));
				imageView.setOnLongClickListener(new ImageLongClickListener(dialog, activity, imageUrl));
				
				if (imageUrl.startsWith("data:")) {
					// Takes the text after the first "base64,", or the whole URL if the marker is
					// missing, e.g. "data:image/png;base64,AAAA" gives "AAAA".
					String base64String = StringsKt.substringAfter(imageUrl, "base64,", imageUrl);
					// Flag 0 is Base64.DEFAULT; malformed base64 throws IllegalArgumentException,
					// and bytes that are not an image make decodeByteArray return null, leaving
					// the view empty.
					byte[] bytes = Base64.decode(base64String, 0);
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					imageView.setImageBitmap(bitmap);
				} else {
					// 在IO线程中加载网络图片
					CoroutineDispatcher dispatcher = Dispatchers.getIO();
					// Each preview builds its own scope that nothing here keeps or cancels, so the
					// load continues even if the dialog has been dismissed.
					CompletableJob job = SupervisorKt.SupervisorJob(null);
					CoroutineContext context2 = dispatcher.plus(job);
					// The coroutine body passes the URL, activity and target view to
					// loadBitmapCoroutine.
					BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
							(scope, continuation) -> LoadBitmapCoroutineKt.loadBitmapCoroutine(this.imageUrl, this.activity, imageView, continuation));
				}
				
				// The dialog is shown at once, before any network load has finished.
				dialog.show();
				break;
		}
    }
}
