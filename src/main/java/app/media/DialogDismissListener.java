/*
 * Dismisses its dialog on click whatever the kind. ImagePreviewRunnable attaches kind 0 to the
 * close icon and kind 1 to the image.
 */
package app.media;

import android.app.Dialog;
import android.view.View;

/**
 * 关闭对话框点击监听（关闭按钮和空白区域共用）
 */
public final class DialogDismissListener implements View.OnClickListener {
	public final int kind;
	public final Dialog dialog;
	
	public DialogDismissListener(Dialog dialog, int kind){
		this.kind = kind;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View view) {
		switch(kind){
			case 1:
				dialog.dismiss();
				break;
			default:
				dialog.dismiss();
				break;
		}
    }
}
