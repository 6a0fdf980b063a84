/*
 * Bridges the Cocos2d-x JavaScript game to Android ads and app launching through static methods
 * that the script side calls by name. init must run first: it stores the activity, builds
 * localConfig, adds the ad container views over the game, then creates the banner and video ad
 * objects. Later show calls read position ids from localConfig and post the ad SDK work to the UI
 * thread. All state is static and shared, so a config replaced through setLocalConfig changes the
 * ids that later calls use. Video results go back to the script through videoCallBack on the GL
 * thread.
 */
package com.velsavex.jni;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mob4399.adunion.AdUnionBanner;
import com.mob4399.adunion.AdUnionInterstitial;
import com.mob4399.adunion.AdUnionNative;
import com.mob4399.adunion.AdUnionVideo;
import com.mob4399.adunion.listener.AuNativeAdListener;
import com.mob4399.adunion.listener.OnAuBannerAdListener;
import com.mob4399.adunion.listener.OnAuInterstitialAdListener;
import com.mob4399.adunion.listener.OnAuVideoAdListener;
import com.mob4399.adunion.model.NativeAdSize;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only holder; nothing in it needs an instance.
 */
public class JNIHelper {
    /**
     * Set by init. Methods that post runnables, build views or start activities dereference it, so
     * they need init to have run first.
     */
    private static Cocos2dxActivity mActivity;

    private static boolean isLog = true;
    private static String TAG = JNIHelper.class.getCanonicalName();
    private static String TAG1 = JNIHelper.class.getCanonicalName();

    /**
     * 游戏主体container
     */
    private static RelativeLayout rootContainer = null;
    /**
     * banner广告容器
     */
    private static RelativeLayout bannerContainer = null;

    /**
     * Every value is read with getString or getJSONArray, and these throw JSONException when a key
     * is absent, so a config installed by setLocalConfig must keep keys such as banner_pos_id,
     * video_pos_id and intersititia_pos_id.
     */
    public static JSONObject localConfig = null;
    /**
     * 记录插屏显示次数，到达指定的间隔后再显示
     */
    static int interShowCount = 0;

    static String imei = null;

    /**
     * Cache of installed packages, reused by getLocalExistApp once it holds more than one entry.
     */
    private static JSONObject installAppMap = new JSONObject();
    private static boolean isBannerClose = false;

    /**
     * Filled by onNativeAdShow's load callback; it holds at most one ad view.
     */
    private static RelativeLayout nativeContainer = null;


    public static final String appId = "YOUR_APP_ID";
    public static final String SPLASH_POS_ID = "11183";

    /**
     * The order matters: mActivity must be set before initConfig reads the package list.
     * initLayout must create bannerContainer before a banner load callback can add to it. A
     * missing config key propagates as JSONException to the caller.
     */
    public static void init(Cocos2dxActivity activity) throws JSONException {
        logOut("init");
        mActivity = activity;
        initConfig();
        initLayout();
        onBannerAdInit(localConfig.getString("banner_pos_id"));
        onInitVideoAd(localConfig.getString("video_pos_id"));
    }

    /**
     * Discards any earlier config and rebuilds it from fixed values. All puts share one try, so an
     * exception stops the remaining puts, leaves a partly filled config and prints only the
     * message.
     */
    public static void initConfig() {
        localConfig = new JSONObject();
        try {
            localConfig.put("intersititia_delay_show_time", "1");
            localConfig.put("video_pos_id", "11186"); //视频广告的id
            localConfig.put("intersititial_first_ad", "native");
            // Stored as the text of a JSON array, not as a JSONArray; readers must parse it
            // themselves.
            localConfig.put("native_intersititial_pos_id", "[\"11185\"]"); //原生插屏的id
            localConfig.put("native_banner_pos_id", "[\"11185\"]");  //原生banner的id
            localConfig.put("intersititia_pos_id", "11184"); //全屏插屏的id
            localConfig.put("banner_pos_id", "11182"); //banner 的id
            localConfig.put("banner_first_ad", "default");
            localConfig.put("app_id", AdParamUtil.appKey);
            localConfig.put("channel", AdParamUtil.channel);
            localConfig.put("show_game_exit_dialog", 1);
            localConfig.put("more_game_type", 0);
            localConfig.put("device_info", getDeviceInfo());
            // Serialized to text, so the script receives the app map as a string field inside the
            // config.
            localConfig.put("app_list", getLocalExistApp(mActivity).toString());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Only prints; no view or activity is opened.
     */
    public static void showNativeMoreGame() {
        System.out.println("Native: showMoreGame >>>> 调用原生更多游戏");
    }

    /**
     * location is ignored. onBannerAdShow only posts a runnable, so this catch sees only failures
     * of posting, not of loading.
     */
    public static void showBanner(String location) {
        try {
            onBannerAdShow();
        } catch (Exception e) {
            e.printStackTrace();
        }
        logOut("Native: ShowInterstitial >>>> 调用Banner广告");
    }

    /**
     * Shows on even counts only. Counts 0, 1, 2 and 3 show, skip, show and skip, so every second
     * call shows an ad. The counter rises after either branch, and also after a JSONException.
     */
    public static void showInterstitial() {
        logOut("Native: ShowInterstitial >>>> 调用插屏广告 #count=" + interShowCount);
        if (interShowCount % 2 == 0) {
            try {
                showInterstitialAd(localConfig.getString("intersititia_pos_id"));
                logOut("Native: ShowInterstitial >>>>显示插屏广告");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            logOut("Native: ShowInterstitial >>>> 插屏显示次数间隔没有达到限制！");
        }
        interShowCount++;// 记录插屏调用的次数
    }

    public static void showVideo() {
        try {
            showAdVideo(localConfig.getString("video_pos_id"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        logOut("Native: showVideo >>>> 调用视频广告 >>>>");
    }

    /**
     * awaken 1 opens path with an ACTION_VIEW intent. awaken 2 launches a mini program through
     * openWxXcx with an empty path, which the existing note there says opens its home page. Other
     * values only log. A missing key throws JSONException, which is caught, and the log lines
     * still run.
     */
    public static void navigateToGame(String json) {//js调用时传的参数{"awaken":1,"path":"...","appid":"...","xcx_id":"..."}
        try {
            JSONObject appInfo = new JSONObject(json);
            int redirect_type = appInfo.getInt("awaken");
            if (redirect_type == 1) {
                //拉起对应游戏，并启动
                String path = appInfo.getString("path");
                // Starting an activity throws if no app can handle the URI; that is caught below.
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(path));
                mActivity.startActivity(intent);

            } else if (redirect_type == 2) {
                //跳转微信小程序
                openWxXcx(mActivity, appInfo.getString("appid"), appInfo.getString("xcx_id"), "");
            }
        } catch (JSONException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
        logOut("navigateToGame:" + json);
        System.out.println("Native: navigateToGame >>>>  " + json);
    }

    /**
     * Hands the current config, including app_list and device_info, to the script as JSON text.
     */
    public static String getLocalConfig() {
        System.out.println("Native: 返回给到客户端数据 >>>>  " + localConfig);
        return localConfig.toString();
    }

    /**
     * Replaces the whole config rather than merging, so keys absent from json are gone afterwards.
     * Invalid JSON throws in the constructor and keeps the old config. If jump_list is missing,
     * the throw comes after the assignment, so the new config stays.
     */
    public static void setLocalConfig(String json) {
        System.out.println("Native: 接收到客户端数据 >>>>  " + json);
        try {
            localConfig = new JSONObject(json);
            logOut("setLocalConfig" + localConfig.getJSONArray("jump_list").length());
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * Only logs; the banner views stay in bannerContainer.
     */
    public static void hideBanner(String location) {
        System.out.println("JS: 隐藏原生Banner广告 >>>> location=" + location);
    }

    /**
     * Always returns the same three fixed fields as JSON text.
     */
    public static String getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("imei", "332322322222");
            deviceInfo.put("type", "samsun");
            deviceInfo.put("phone", "ooooo");
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return deviceInfo.toString();
    }

    /**
     * 获取APP列表
     */
    public static JSONObject getLocalExistApp(Context context) {
        // The check needs more than one entry, so an empty or one-entry map causes a fresh scan on
        // each call.
        if (installAppMap != null && installAppMap.length() > 1) {
            return installAppMap;
        }
        try {
            // A new object is made before the scan, so an exception partway through returns only
            // the entries added so far.
            installAppMap = new JSONObject();
            PackageManager pm = context.getPackageManager();
            List<PackageInfo> list = pm.getInstalledPackages(0);
            PackageInfo pi;
            for (int i = 0; i < list.size(); i++) {
                pi = list.get(i);
                // JSONObject.put with a null value removes the key, so JSONObject.NULL keeps
                // packages without a versionName in the map.
                installAppMap.put(pi.packageName, pi.versionName == null ? JSONObject.NULL : pi.versionName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installAppMap;
    }

    /**
     * 实现微信小程序跳转
     *
     * @param wxAppId      微信ID
     * @param wxOriginalID 小程序原始ID
     * @param wxPath       小程序路径
     */
    private static boolean openWxXcx(Context context, String wxAppId, String wxOriginalID, String wxPath) {
        // Returns the result of sendReq, or false when creating or sending the request throws.
        boolean state = false;
        try {

            IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            // 填小程序原始id
            req.userName = wxOriginalID;
            //拉起小程序页面的可带参路径，不填默认拉起小程序首页
            req.path = wxPath;
            // 可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            state = api.sendReq(req);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * location is only logged. The ad shown is the current videoAd instance, made with
     * video_pos_id.
     */
    public static void showAdVideo(final String location) {
        logOut("showVideo location=" + location);
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    onVideoAdShow();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 显示插屏广告
     */
    public static void showInterstitialAd(final String INTERSTITIAL_POS_ID) {
        // Each call builds a new interstitial and overwrites adUnionInterstitial, then calls show
        // on it at once. The listener only logs, and nothing here retries after a failure.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adUnionInterstitial = new AdUnionInterstitial(mActivity, INTERSTITIAL_POS_ID, new OnAuInterstitialAdListener() {
                    @Override
                    public void onInterstitialLoaded() {
                        Log.e(TAG, "Intertitial loaded and show");
                    }

                    @Override
                    public void onInterstitialLoadFailed(String s) {
                        Log.e(TAG, INTERSTITIAL_POS_ID + "======" + s);
                    }

                    @Override
                    public void onInterstitialClicked() {
                        Log.e(TAG, "Intertitial clicked");
                    }

                    @Override
                    public void onInterstitialClosed() {
                        Log.e(TAG, "Intertitial closed");
                    }
                });
                adUnionInterstitial.show();
            }
        });
    }

    /**
     * 原生广告banner位展示
     */
    public static void onNativeAdShow(final String NATIVE_POS_ID) {
        // On load, the returned view replaces whatever nativeContainer holds. On a load error, it
        // falls back to a full-screen interstitial.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                nativeAd = new AdUnionNative(mActivity, NATIVE_POS_ID, new NativeAdSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT), new AuNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(View view) {
                        /**将view添加到指定容器中即可显示*/
                        if (view != null) {
                            // Clearing first keeps only the newest native ad visible, since views
                            // added later draw on top of earlier ones.
                            if (nativeContainer.getChildCount() > 0) {
                                nativeContainer.removeAllViews();
                            }
                            nativeContainer.addView(view);//在一个容器中，把后调用的界面的放在顶层，前面调addview的界面在底层
                        }
                        Log.i(TAG, "原生广告加载成功");
                    }

                    @Override
                    public void onNativeAdError(String s) {
                        try {
                            // The fallback reads intersititia_pos_id, so that key must exist for
                            // the error path to show anything.
                            showInterstitialAd(localConfig.getString("intersititia_pos_id"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, "原生广告加载失败," + s);
                    }

                    @Override
                    public void onNativeAdExposure() {
                        Log.e(TAG, "原生广告展示成功");
                    }

                    @Override
                    public void onNativeAdClicked() {
                        Log.e(TAG, "原生广告被点击");
                    }

                    @Override
                    public void onNativeAdClosed() {
                        Log.e(TAG, "原生广告被关闭了");
                    }
                });
            }
        });
    }


    /**
     * 初始化显示广告容器布局
     */
    public static void initLayout() {
        //初始化布局
        rootContainer = new RelativeLayout(mActivity);
        // All three containers are created together; the ad callbacks later add views into them.
        bannerContainer = new RelativeLayout(mActivity);
        nativeContainer = new RelativeLayout(mActivity);
        //添加广告布局容器
        RelativeLayout.LayoutParams rootContainerParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        //添加到屏幕布局
        mActivity.addContentView(rootContainer, rootContainerParam);

        /**banner定位布局*/
        RelativeLayout.LayoutParams banViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With ALIGN_PARENT_BOTTOM, this keeps the banner centered horizontally and pinned to the
        // bottom edge.
        banViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        banViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bannerContainer.setLayoutParams(banViewParams);

        //原生插屏的定位
        RelativeLayout.LayoutParams nativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        nativeLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Fills the root container, with its content centered by the gravity calls below.
        nativeContainer.setLayoutParams(nativeLayoutParams);
        nativeContainer.setGravity(Gravity.CENTER);
        nativeContainer.setHorizontalGravity(Gravity.CENTER);


        /**
         * 不同的广告在不同的布局容器中显示
         */
        rootContainer.addView(bannerContainer);
        // Added after bannerContainer, so native ad content draws above the banner.
        rootContainer.addView(nativeContainer);

    }


    /**
     * Most recent native ad instance; onNativeAdShow overwrites it on each call.
     */
    static AdUnionNative nativeAd;
    /**
     * banner广告实例
     */
    static AdUnionBanner adUnionBanner;

    /**
     * 初始化banner广告
     */
    public static void onBannerAdInit(final String BANNER_POS_ID) {
        //banner广告，初始化
        adUnionBanner = new AdUnionBanner(mActivity, BANNER_POS_ID, new OnAuBannerAdListener() {
            // addView throws IllegalStateException for a view that already has a parent, so the
            // banner is detached from any earlier container first.
            @Override
            public void onBannerLoaded(View banner) {
                if (banner.getParent() != null) {
                    ((ViewGroup) (banner.getParent())).removeView(banner);
                }
                // Only the newest loaded banner stays in the container.
                bannerContainer.removeAllViews();
                bannerContainer.addView(banner);
            }

            @Override
            public void onBannerFailed(String s) {
                Log.e(TAG, BANNER_POS_ID + "::banner load failed," + s);
            }

            @Override
            public void onBannerClicked() {
                Log.i(TAG, "banner click");
            }

            @Override
            public void onBannerClosed() {
                // The null check covers a close arriving when no container exists.
                if (bannerContainer != null) bannerContainer.removeAllViews();
                Log.i(TAG, "banner closed");
            }
        });
    }


    /**
     * Overwritten on each showInterstitialAd call.
     */
    static AdUnionInterstitial adUnionInterstitial;

    /**
     * 显示banner广告
     */
    public static void onBannerAdShow() {
        //在安卓主线程里面执行，画布显示，必须在主线程执行
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Creates the banner here when init did not create it.
                if (adUnionBanner == null) {
                    try {
                        onBannerAdInit(localConfig.getString("banner_pos_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adUnionBanner.loadAd();
                try {
                    // A new banner instance replaces the one just asked to load; the earlier
                    // instance's listener still puts its view in the banner container, in place of
                    // any older banner, when it loads.
                    onBannerAdInit(localConfig.getString("banner_pos_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    static AdUnionVideo videoAd;

    public static void onVideoAdShow() {
        // Creates the instance on the calling thread if none exists; show then runs on the UI
        // thread.
        if (videoAd == null) {
            try {
                onInitVideoAd(localConfig.getString("video_pos_id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                videoAd.show();

            }
        });

    }

    /**
     * 初始化视频
     */
    public static void onInitVideoAd(String posId) {
        // Each call replaces videoAd. Completion reports 1 and failure reports 3 to the script; a
        // close builds a new instance so the next show uses a fresh ad.
        videoAd = new AdUnionVideo(mActivity, posId, new OnAuVideoAdListener() {
            @Override
            public void onVideoAdLoaded() {
                Log.e(TAG, "VideoAd loaded");
                logOut("视频加载成功");
            }

            @Override
            public void onVideoAdShow() {
                Log.e(TAG, "VideoAd show");
            }

            @Override
            public void onVideoAdFailed(String s) {
                // Reports failure to the script; nothing is retried here.
                videoCallBack(3);
                logOut(s);
            }

            @Override
            public void onVideoAdClicked() {
                Log.e(TAG, "VideoAd clicked");
            }

            @Override
            public void onVideoAdClosed() {
                Log.e(TAG, "VideoAd closed");
                try {
                    // Recreating the ad after close prepares the next show call.
                    onInitVideoAd(localConfig.getString("video_pos_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onVideoAdComplete() {
                Log.e(TAG, "VideoAd complete");
                // Only completion reports success, so a video closed early sends no result.
                videoCallBack(1);
            }
        });
    }

    /**
     * 调用js中的视频回调 1：播放完毕 3：播放失败
     */
    public static void videoCallBack(final int value) {
        // Script evaluation must run on the Cocos GL thread, not the UI thread where ad callbacks
        // arrive. For value 1 it evaluates cc.NativeCallBack.videoCallBack(1).
        mActivity.runOnGLThread(new Runnable() {

            @Override
            public void run() {

                Cocos2dxJavascriptJavaBridge.evalString(
                        "cc.NativeCallBack.videoCallBack(" + value + ")");

            }
        });
    }

    public static void gameExit() {
        logOut("gameExit");
    }

    /**
     * Writes at info level under TAG.
     */
    private static void logOut(String log) {
        Log.i(TAG, log);
    }

    public static void showToast(String msg) {
    }

    /**
     * 获取当前屏幕的高度
     */
    public static final float getHeightInPx(Context context) {
        // Raw pixel height as a float, with no density conversion.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取当前屏幕的宽度
     */
    public static final float getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取当前屏幕的高度
     */
    public static final int getHeightInDp(Context context) {
        // Converts through px2dip; 1920 px at density 3.0 gives 640.
        int px = context.getResources().getDisplayMetrics().heightPixels;
        return px2dip(context, px);//转换为dp
    }


    /**
     * 获取当前屏幕的宽度
     */
    public static final int getWidthInDp(Context context) {
        int px = context.getResources().getDisplayMetrics().widthPixels;
        return px2dip(context, px);
    }


    /**
     * Adding 0.5 before the int cast rounds to the nearest value for non-negative input; 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 100 px at density 2.75 gives 36.36 + 0.5, truncated to 36.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Uses display density with the same arithmetic as px2dip; 30 px at density 3 gives 10.
     */
    public static int px2sp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Same arithmetic as dip2px; 12 sp at density 2 gives 24.5, truncated to 24.
     */
    public static int sp2px(Context context, float spValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (spValue * scale + 0.5f);
    }
}
