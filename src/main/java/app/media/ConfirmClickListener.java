/*
 * Acts on the confirm button of a dialog by kind: kind 0 saves the image at target, and any other
 * kind records target as a page path and opens the site's login page. LoginCheckCallback uses kind
 * 1 with a page path.
 */
package app.media;

import android.content.DialogInterface;

import com.jalvatro.app.MainActivity;

/**
 * 对话框确认按钮点击：保存图片或跳转登录页
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
	public final int kind;
	public final MainActivity activity;
	public final String target;
	
	public ConfirmClickListener(MainActivity activity, String target, int kind){
		this.kind = kind;
		this.activity = activity;
		this.target = target;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(kind){
			case 0:
				activity.saveImageFromUrl(target);
				break;
			default:
				// The requested path is added to pendingPaths before the login page is loaded.
				activity.pendingPaths.add(target);
				activity.loadUrl("https://www.app-service.example/login.php");
				break;
		}
    }
}
