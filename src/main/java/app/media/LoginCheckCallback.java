package app.media;

import android.webkit.ValueCallback;

import androidx.fragment.app.k_2;

import com.jalvatro.app.MainActivity;
import com.jalvatro.app.R;

import dialog.DialogParams;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callback<String> style adapter for authentication check
 */
public final class LoginCheckCallback implements ValueCallback<String> {
	public final MainActivity activity;
	public final String targetPage;
	
	public LoginCheckCallback(MainActivity activity, String targetPage){
		this.activity = activity;
		this.targetPage = targetPage;
	}
	
	@Override
	public final void onReceiveValue(String value) {
        if (Intrinsics.areEqual(value, "true")) {
            // 已登录，直接加载页面
            String url = "https://www.app-service.example" + targetPage;
            activity.pageLoaded = true;
            activity.loadUrl(url);
        } else {
            // 未登录，提示登录
            k_2 builder = new k_2(activity);
            DialogParams params = (DialogParams) builder.b;
            params.title = activity.getString(R.string.login_required_title);
            params.message = activity.getString(R.string.login_required_message);
            params.positiveText = activity.getString(R.string.login_confirm);
            // With kind 1, the confirm button records targetPage and then opens the login page.
            params.positiveListener = new ConfirmClickListener(activity, targetPage, 1);
            params.cancelable = true;
            builder.a().show();
        }
    }
}
