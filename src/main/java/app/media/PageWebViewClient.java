/*
 * Drives a WebView for the activity passed in. Link navigation goes to
 * MainActivity.openExternalUrl, and SSL errors stop the load. Page start, finish and error set the
 * activity's loading indicator and pull-to-refresh state. onPageFinished also updates the
 * activity's pageLoaded flag and starts a login check on home-page paths. It then injects the
 * page-side interaction script, selects the bottom navigation item for the route, and loads a
 * queued path. The class keeps no state of its own; every callback reads or writes fields of the
 * MainActivity it was built with, so that activity must not be null.
 */
package app.media;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalvatro.app.MainActivity;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

//    - SSL 证书错误时取消加载
//    - 导航处理交给 MainActivity.openExternalUrl
//    - 页面加载完成后：
//      1. 登录状态检测（首页注入 JS 检测登录元素，通过 JsResultCallback 处理结果）
//      2. 注入移动端交互 JS（遮罩拦截/长按保存/原生分享/图片预览/blob 下载）
//      3. 高亮底部导航，已登录时加载待处理路径


public final class PageWebViewClient extends WebViewClient {
    /** The page's login check; evaluateJavascript answers "true" when a user element is shown. */
    static final String LOGIN_CHECK_JS = "(function() { return document.querySelector('.user-info, .user-avatar, .logout-btn, [data-user]') !== null; })();";

    /**
     * This client writes the activity's pageLoaded flag, reads hasError, and drains its
     * pendingPaths set, so these fields are shared with the activity.
     */
    public final MainActivity activity;

    public PageWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // The boolean from openExternalUrl is returned as is. True tells the WebView not to load
        // the URL itself, and false lets it load.
        return MainActivity.openExternalUrl(activity, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // A null request becomes the text "null", since String.valueOf turns a null object into
        // that string. So openExternalUrl gets a string here, never null.
        return MainActivity.openExternalUrl(activity, String.valueOf(webResourceRequest != null ? webResourceRequest.getUrl() : null));
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // 证书校验失败时不继续加载
        if (sslErrorHandler != null) {
            // Only the handler is null-checked. The SslError is not inspected, so every
            // certificate error type ends the same way.
            sslErrorHandler.cancel();
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String pageUrl, Bitmap bitmap) {
        super.onPageStarted(webView, pageUrl, bitmap);
        // 出错状态下不显示加载指示器
        if (!activity.hasError) {
            // hasError is only read in this class. Nothing here sets or clears it.
            activity.loadingIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String pageUrl) {
        super.onPageFinished(webView, pageUrl);
        // The indicator is hidden here even when hasError is set, unlike in onPageStarted, so a
        // finish always clears it.
        activity.loadingIndicator.setVisibility(View.GONE);
        activity.swipeRefresh.setRefreshing(false);

        // A null or empty URL skips only the pageLoaded bookkeeping. The flag keeps its old value,
        // and the script injection, highlighting and queue steps below still run.
        if (pageUrl != null && pageUrl.length() != 0) {
            // 去掉站点前缀，再去掉参数/锚点，得到页面路径
            String pagePath = v2.f_2.A1(v2.f_2.A1(v2.f_2.y1(pageUrl, "https://www.photos.example"), "?"), "#");
            // pagePath comes from nesting v2.f_2 helpers around pageUrl. pageLoaded becomes true
            // as soon as any entry of allowedPaths matches under v2.f_2.q1, and anyMatch stops at
            // the first match.
            if (MainActivity.allowedPaths.stream().anyMatch(prefix -> v2.f_2.q1(pagePath, prefix))) {
                activity.pageLoaded = true;
            } else {
                // 跳转到登录页，标记 pageLoaded=false
                if (v2.f_2.q1(pagePath, "/login.php")) {
                    // Paths that match neither allowedPaths, the login check nor the home-page
                    // check leave pageLoaded unchanged.
                    activity.pageLoaded = false;
                }
                // 只在首页检测登录状态
                else if (v2.f_2.q1(pagePath, "/index.php") || Intrinsics.areEqual(pagePath, "") || Intrinsics.areEqual(pagePath, "/")) {
                    // 登录检测：通过 evaluateJavascript 检测用户相关的 DOM 元素（头像/退出登录按钮）
                    // evaluateJavascript hands the boolean to the callback as a JSON string,
                    // "true" or "false".
                    activity.webView.evaluateJavascript(LOGIN_CHECK_JS, new JsResultCallback(activity));
                }
            }
        }

        // 注入移动端交互脚本（遮罩拦截、二维码长按保存、图片预览、分享、打印、blob 下载）
        String strJs = "(function() {\n    if (window.__jalvaTroClickBound) return;\n    window.__jalvaTroClickBound = true;\n\n    // ===== 拦截所有遮罩（生成/上传），禁用底部导航 + 保持亮屏 =====\n\n    // 方法A：拦截 showGenOverlay / hideGenOverlay 函数（文案/图片生成）\n    var _origShowGenOverlay = window.showGenOverlay;\n    if (typeof _origShowGenOverlay === 'function') {\n        window.showGenOverlay = function(title, desc) {\n            JalvaTroNative.setGenerating(true);\n            _origShowGenOverlay(title, desc);\n        };\n    }\n    var _origHideGenOverlay = window.hideGenOverlay;\n    if (typeof _origHideGenOverlay === 'function') {\n        window.hideGenOverlay = function(success) {\n            JalvaTroNative.setGenerating(false);\n            _origHideGenOverlay(success);\n        };\n    }\n\n    // 方法B：用 MutationObserver 监听遮罩DOM变化（覆盖上传遮罩等所有场景）\n    var overlayObserver = new MutationObserver(function(mutations) {\n        mutations.forEach(function(mutation) {\n            if (mutation.type === 'attributes' && mutation.attributeName === 'class') {\n                var el = mutation.target;\n                var hasActive = el.classList.contains('active');\n                if (el.id === 'genOverlay' || el.id === 'uploadOverlay') {\n                    if (hasActive) {\n                        JalvaTroNative.setGenerating(true);\n                    } else {\n                        // 检查是否还有其他遮罩激活\n                        var genActive = $('#genOverlay').hasClass('active');\n                        var uploadActive = $('#uploadOverlay').hasClass('active');\n                        if (!genActive && !uploadActive) {\n                            JalvaTroNative.setGenerating(false);\n                        }\n                    }\n                }\n            }\n        });\n    });\n    var genOverlay = document.getElementById('genOverlay');\n    var uploadOverlay = document.getElementById('uploadOverlay');\n    if (genOverlay) {\n        overlayObserver.observe(genOverlay, { attributes: true, attributeFilter: ['class'] });\n    }\n    if (uploadOverlay) {\n        overlayObserver.observe(uploadOverlay, { attributes: true, attributeFilter: ['class'] });\n    }\n\n    // ===== 处理二维码Canvas：点击放大 + 长按保存 =====\n    function getQrCanvas(el) {\n        // 必须是点击到 canvas 本身，或者是 #qrcode/#qrCode 容器内的元素\n        var container = document.getElementById('qrcode') || document.getElementById('qrCode');\n        if (container && container.contains(el)) {\n            return container.querySelector('canvas');\n        }\n        // 如果点击的元素本身是 canvas，且这个 canvas 看起来是二维码（尺寸较小）\n        if (el && el.tagName === 'CANVAS') {\n            return el;\n        }\n        return null;\n    }\n    document.addEventListener('touchstart', function(e) {\n        var target = e.target;\n        var canvas = getQrCanvas(target);\n        if (canvas) {\n            window.__qrLongPressTimer = setTimeout(function() {\n                window.__qrLongPressTimer = null;\n                try {\n                    var dataUrl = canvas.toDataURL('image/png');\n                    JalvaTroNative.showSaveConfirm(dataUrl);\n                    if (navigator.vibrate) navigator.vibrate(50);\n                } catch(e) {}\n            }, 600);\n        }\n    }, true);\n    document.addEventListener('touchend', function(e) {\n        if (window.__qrLongPressTimer) {\n            clearTimeout(window.__qrLongPressTimer);\n            window.__qrLongPressTimer = null;\n        }\n    }, true);\n    document.addEventListener('touchmove', function(e) {\n        if (window.__qrLongPressTimer) {\n            clearTimeout(window.__qrLongPressTimer);\n            window.__qrLongPressTimer = null;\n        }\n    }, true);\n\n    // 图片/二维码点击预览\n    document.addEventListener('click', function(e) {\n        // 先检查是否点击了二维码canvas\n        var canvas = getQrCanvas(e.target);\n        if (canvas) {\n            e.preventDefault();\n            try {\n                var dataUrl = canvas.toDataURL('image/png');\n                JalvaTroNative.previewImage(dataUrl);\n            } catch(e) {}\n            return;\n        }\n        // 普通图片点击\n        var img = e.target.closest('img');\n        if (img && img.src && !img.src.startsWith('data:') && !img.closest('a')) {\n            e.preventDefault();\n            JalvaTroNative.previewImage(img.src);\n            return;\n        }\n        var target = e.target.closest('[data-native]');\n        if (!target) {\n            target = e.target.closest('button, a');\n            if (!target) return;\n        }\n        var text = target.textContent.trim().toLowerCase();\n        if (text === 'share' || text === '分享') {\n            e.preventDefault();\n            JalvaTroNative.share(\n                document.title || '',\n                window.location.href\n            );\n            return;\n        }\n        if (text === 'print' || text === '打印') {\n            e.preventDefault();\n            JalvaTroNative.print();\n            return;\n        }\n    }, true);\n\n    // 劫持 blob 下载\n    document.addEventListener('click', function(e) {\n        var a = e.target.closest('a');\n        if (a && a.href && a.href.startsWith('blob:')) {\n            e.preventDefault();\n            var fileName = a.download || ('image_' + Date.now() + '.png');\n            fetch(a.href).then(function(r) { return r.blob(); }).then(function(blob) {\n                var reader = new FileReader();\n                reader.onload = function() {\n                    JalvaTroNative.saveBlob(reader.result, fileName);\n                };\n                reader.readAsDataURL(blob);\n            });\n            return;\n        }\n    }, true);\n})();";
        // This runs on every finished page. The __jalvaTroClickBound flag stops a second finish on
        // the same document from binding the listeners twice, and a new document starts without
        // the flag. The listeners use the capture phase, so they run before the page's own
        // handlers. A long press fires after 600 ms unless touchend or touchmove clears the timer
        // first. Blob links are read into a data URL inside the page because a blob URL only
        // resolves in that document.
        activity.webView.evaluateJavascript(strJs, null);

        // The WebView's current URL is used here, not pageUrl, and it is checked whole rather than
        // trimmed to a path. A null URL skips the highlighting.
        String url = activity.webView.getUrl();
        // 首页和登录页之外，按路由高亮底部导航
        if (url != null && !v2.f_2.q1(url, "/index.php") && !v2.f_2.q1(url, "/login.php")) {
            // The loop stops at the first route that matches. If routes overlap, the entry order
            // of navRoutes decides which menu item is selected.
            for (Map.Entry<Integer, String> entry : MainActivity.navRoutes.entrySet()) {
                int menuItemId = entry.getKey();
                String path = entry.getValue();
                if (v2.f_2.q1(url, path)) {
                    // 让菜单组可勾选后再选中对应项
                    activity.bottomNav.getMenu().setGroupCheckable(0, true, true);
                    // The key of the matching entry is used directly as the menu item id, so
                    // navRoutes keys must be ids of items in the bottom navigation menu.
                    activity.bottomNav.setSelectedItemId(menuItemId);
                    break;
                }
            }
        }
        // The queue is emptied on every finished page that finds it non-empty, whether or not a
        // path is then loaded.
        LinkedHashSet<String> pendingPaths = activity.pendingPaths;
        if (!pendingPaths.isEmpty()) {
            // The set is copied to a list before clearing, so the paths can still be read after
            // the set is empty.
            List<String> list = CollectionsKt.toList(pendingPaths);
            // The queue is cleared even when pageLoaded is false. In that case the queued paths
            // are dropped, not kept for a later page.
            pendingPaths.clear();
            // 已登录时加载第一个待处理路径
            if (activity.pageLoaded) {
                // Only the first path in insertion order is loaded and the rest are discarded. For
                // example, with the queue {/a, /b}, only /a is requested and /b is lost.
                Iterator<String> iter = list.iterator();
                if (iter.hasNext()) {
                    String path1 = iter.next();
                    // The path is joined to the site prefix with no separator, so a queued path
                    // needs its own leading slash to form a valid URL.
                    activity.loadUrl("https://www.photos.example" + path1);
                }
            }
        }
    }

    @Override
    public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        // The request is not checked, so this runs for any failed resource, not only the main
        // page. A failing subresource also hides the indicator, and hasError is not set here.
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // 隐藏loading
        activity.loadingIndicator.setVisibility(View.GONE);
        // Refreshing is turned off here as in onPageFinished, so a pull-to-refresh does not keep
        // spinning after a failed load.
        activity.swipeRefresh.setRefreshing(false);
    }
}
