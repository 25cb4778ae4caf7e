/*
 * Follows page loads in a WebView and reports them to a PageCallback. Every finished load updates
 * the URL, the index hook, the toolbar flags and a slide animation, and the first finish after
 * each start triggers onPageLoaded. onPageLoaded remembers the WebView and URL, pushes project,
 * version, token and device parameters into the page's JavaScript when isCompany is false, and
 * calls onPageReady. Both error callbacks feed onLoadError, certificate errors cancel the load,
 * and js-scheme URLs are not loaded.
 */
package com.gardevik.glm.gqb.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gardevik.glm.mobile.app_part.R;
import com.gardevik.glm.mobile.mobile_http_api.common.UserManager;
import com.gardevik.glm.mobile.mobile_http_api.utils.AppUtils;
import com.gardevik.glm.mobile.mobile_http_api.utils.SpUtils;
import com.google.gson.Gson;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;

public class WebViewClientImpl extends WebViewClient {

    private PageCallback presenter;

    private WebViewActivity activity;
    private Animation slideInAnimation;
    private Animation slideOutAnimation;
    /**
     * The previous finished URL, compared with the back-forward history to pick the animation; it
     * starts empty so the first page is not animated.
     */
    private String lastUrl = "";
    private boolean isCompany;
    /**
     * Holds 0 after onPageStarted and 1 once onPageFinished has run onPageLoaded for that URL.
     */
    private Map<String, Integer> pageStatus = new HashMap<>();
    private WebView webView;
    private String loadedUrl;//用于给js回调的日志中展示的url
    private String currentUrl;//当前页面的url

    public WebViewClientImpl(boolean isCompany, WebViewActivity activity, PageCallback presenter) {
        this.isCompany = isCompany;
        this.activity = activity;
        this.presenter = presenter;
        slideInAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.web_slide_in_right);
        slideOutAnimation = AnimationUtils.loadAnimation(activity,
                R.anim.web_slide_in_left);
    }

    /**
     * 打印js执行结果
     */
    private void logJsResult(String result){
        Logger.info("Android2Js", result+" : "+loadedUrl);
    }

    /**
     * 页面加载完成
     */
    private void onPageLoaded(WebView view, String url){
        // Stored here so sendParams can reach the page later; until the first load, sendParams
        // only logs.
        webView=view;
        loadedUrl=url;

        if(!isCompany){
            sendParams();
        }

        if (presenter != null) {
            presenter.onPageReady();
        }
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Gson turns the map into a JSON object that is spliced directly into the call, so
     * handlerSendParams receives an object, not a string. The org, tenant, full-id and leader
     * fields are always sent as empty strings.
     */
    public void sendParams(){
        try {
            Map<String, String> map = new HashMap<>();
            map.put("x-project-id", SpUtils.getString("projectId"));
            map.put("projectId", SpUtils.getString("projectId"));
            map.put("x-ma-version", AppUtils.getVersionName());
            map.put("x-org-id", "");
            map.put("x-tenant-id", "");
            map.put("x-tenant-node", "");
            map.put("x-full-id", "");
            map.put("isLeader", "");
            map.put("x-glm-access-token", UserManager.getInstance().getToken());
            map.put("x-device-code", SpUtils.getString("DEVICE_CODE"));

            String json = new Gson().toJson(map);
            if (webView != null) {
                // 只记录参数名，避免访问令牌出现在日志中
                Logger.info("Android2Js", "传递的参数为："+map.keySet());
                webView.evaluateJavascript("javascript:handlerSendParams(" + json + ")",
                        result -> logJsResult(result));
            }else{
                Logger.info("Android2Js", "页面尚未初始化，无法传递参数");
            }
        }catch (Exception e){

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (presenter != null) {
            // Runs for every finished load, including repeats, before any other handling.
            presenter.onUrlChanged(url);
        }

        if (!TextUtils.isEmpty(url)) {
            // This check is case-sensitive, unlike the toolbar check below: a URL containing Index
            // triggers the toolbar case but not onIndexPage.
            if (url.contains("index")) {
                if (presenter != null) {
                    presenter.onIndexPage();
                }
            }
        }

        currentUrl=url;

        // If the history entry before the current one equals lastUrl, the move was forward. Trace:
        // A then B gives [A, B] at index 1; previous A equals lastUrl A, so B slides in. Going
        // back to A gives index 0; an empty previous versus lastUrl B runs the slide-out. The
        // first page has an empty previous and an empty lastUrl, so nothing is animated.
        WebBackForwardList webBackForwardList = view.copyBackForwardList();
        int currentIndex = webBackForwardList.getCurrentIndex();
        String lastUrlNew = "";
        if (currentIndex > 0) {
            lastUrlNew = webBackForwardList.getItemAtIndex(currentIndex - 1).getUrl();
        }
        if (lastUrlNew.equals(lastUrl)) {
            if (!url.equals(lastUrl)) {
                if (null != slideInAnimation) {
                    if(!TextUtils.isEmpty(lastUrl)){
                        view.startAnimation(slideInAnimation);
                        Logger.error("MWebViewClient", "动画啊1新页面");
                    }
                }
            } else {
                Logger.error("MWebViewClient", "动画啊2重复新页面");
            }
        } else {
            if (!url.equals(lastUrl)) {
                if (null != slideOutAnimation) {
                    view.startAnimation(slideOutAnimation);
                    Logger.error("MWebViewClient", "动画啊3返回不同");
                }
            } else {
                Logger.error("MWebViewClient", "动画啊4返回相同");
            }
        }
        lastUrl = url;
        Logger.debug("MWebViewClient", "动画啊H5页面：" + url);
        if (!TextUtils.isEmpty(url)) {
            // Upper-casing makes these checks case-insensitive; CLOCK is tested first, so a URL
            // containing both clock and index gives (true, true).
            String url1 = url.toUpperCase();
            if (url1.contains("CLOCK")) {
                if (presenter != null) {
                    presenter.updateToolbar(true, true);
                }
            } else if (url1.contains("MYLOCATION") || url1.contains("INDEX")) {
                if (presenter != null) {
                    presenter.updateToolbar(true, false);
                }
            } else {
                if (presenter != null) {
                    presenter.updateToolbar(false, false);
                }
            }
        }else{
            if (presenter != null) {
                presenter.updateToolbar(false, false);
            }
        }

        // Trace: starting A stores 0, and the first finish of A sets 1 and posts onPageLoaded. A
        // repeat finish of A sees 1 and skips, and a new start of A resets it to 0. A URL never
        // passed to onPageStarted has no entry and skips onPageLoaded too.
        if(pageStatus.get(url)!=null){
            int status=pageStatus.get(url);
            if(1!=status){
                pageStatus.put(url,1);//加载完成
                if(activity!=null){
                    activity.runOnUiThread(()->onPageLoaded(view, url));
                }
            }
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageStatus.put(url,0);//加载中
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Logger.error("MWebViewClient",  "onReceivedErrorOld：" + errorCode + ", " + description);
        if(presenter!=null){
            presenter.onLoadError(view,errorCode,description,failingUrl);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Only logs; HTTP status errors do not reach onLoadError.
        Logger.error("MWebViewClient", "接收到http错误：" + errorResponse.getStatusCode());
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Any certificate error stops the load.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.i("MWebViewClient", "shouldOverrideUrlLoading: " + request.getUrl().toString());
        // WebViewClient's default for this overload calls the String overload, so the js-scheme
        // check below applies on both paths.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        String scheme = Uri.parse(url).getScheme();
        // Returning true keeps WebView from loading js-scheme URLs; nothing else in this class
        // handles them.
        if("js".equals(scheme)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 接收到某一个子资源加载的错误时的回调。这一回调发生于资源加载错误的时候，这些资源或许是整个网页中的任何内容。
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Logger.error("MWebViewClient",  "onReceivedErrorNew：" + error.getErrorCode());
        }

        // Forwards to the same onLoadError as the older overload, so both reach the presenter
        // alike.
        if(presenter!=null){
            presenter.onLoadError(view,error.getErrorCode(),error.getDescription().toString(),request.getUrl().toString());
        }
    }


    /**
     * Implemented by the screen that owns this client; every call is skipped when it is null.
     */
    interface PageCallback{

        void onUrlChanged(String url);

        void onIndexPage();

        /**
         * 更新头部按钮
         */
        public void updateToolbar(boolean showRight, boolean showRightButton);

        /**
         * 加载出错
         */
        void onLoadError(WebView view, int errorCode, String description, String failingUrl);

        /**
         * 页面加载完成
         */
        void onPageReady();
    }

}
