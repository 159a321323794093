/*
 * Ends the full-screen image preview on a long press and asks, through the activity, whether to
 * save the previewed image.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

import com.jalvatro.app.MainActivity;

/**
 * 图片长按点击监听
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
	public final Dialog dialog;
	public final MainActivity activity;
	public final String imageUrl;
	
	public ImageLongClickListener(Dialog dialog, MainActivity activity, String imageUrl){
		this.dialog = dialog;
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public final boolean onLongClick(View v) {
        dialog.dismiss();
        activity.confirmSaveImage(imageUrl);
        // Returning true consumes the long press, so the image's own click listener does not also
        // fire and dismiss a second time.
        return true;
    }
}
