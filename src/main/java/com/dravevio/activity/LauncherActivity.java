/*
 * Runs the launch stage: fetches remote ad settings, decides whether ads are off, initialises the
 * ad SDK and shows a splash ad, then routes to date setup or the main screen. Control moves from
 * fetchAdConfig (with retries) to prepareAndStart, then after a 1 s delay to initAdSdk,
 * loadSplashAd2 and navigateNext. Load errors, timeouts, skips and the ad's natural end all lead
 * to navigateNext. Stages share state through static AdConfig fields, chiefly adDisabled, which
 * any stage can set to skip the ad.
 */
package com.dravevio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dravevio.MainActivity;
import com.dravevio.R;
import com.dravevio.ad.AdConfig;
import com.dravevio.ad.AdManager;
import com.dravevio.base.BaseActivity;
import com.app.entity.AdConfigModel;
import com.dravevio.util.SpUtils;
import com.rxjava.rxlife.RxLife;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import io.reactivex.rxjava3.observers.DisposableObserver;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

@SuppressLint({"NonConstantResourceId"})
public class LauncherActivity extends BaseActivity {
    @BindView(R.id.splash_container)
    FrameLayout mSplashContainer;
    // Counts config requests for fetchAdConfig's onError; starting at 1 allows at most three
    // requests.
    private int retryCount = 1;

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the splash closes without a visible
        // transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void initData() {
        // 已有任务栈被带到前台时直接关闭
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // These AdConfig counters are static and outlive this activity, so each fresh launch
        // zeroes them before the config request.
        AdConfig.adShowCount = 0;
        AdConfig.adClickCount = 0;
        fetchAdConfig();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Window features must be requested before any content is added, so title removal and
        // fullscreen run ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        // Detaches the splash ad view from the container on destroy; the null check covers a
        // container that binding never set.
        FrameLayout frameLayout = this.mSplashContainer;
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
        super.onDestroy();
    }

    // Initialises analytics with the app's channel string and automatic page collection. Only the
    // ads-enabled branch of initAdSdk calls it.
    private void initUmeng() {
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", getString(R.string.channel), UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    // With ads off, the ad stage is skipped. Otherwise, if the SDK already reports a successful
    // init, the splash load starts at once. If not, AdManager.init is awaited: success loads the
    // ad, and failure sets adDisabled and moves on.
    private void initAdSdk() {
        if (AdConfig.adDisabled) {
            navigateNext();
            return;
        }
        initUmeng();
        Log.i("广告TAG", "开始初始化");
        if (TTAdSdk.isInitSuccess()) {
            Log.i("广告TAG", "初始化成功1");
            loadSplashAd2();
        } else {
            AdManager.init(new TTAdSdk.InitCallback() {
                @Override
                public void fail(int code, String message) {
                    Log.i("广告TAG", "初始化失败");
                    AdConfig.adDisabled = true;
                    LauncherActivity.this.navigateNext();
                }

                @Override
                public void success() {
                    Log.i("广告TAG", "初始化成功");
                    LauncherActivity.this.loadSplashAd2();
                }
            });
        }
    }

    private void loadSplashAd2() {
        // Requests a splash ad for AdConfig's code id at 1080×1920, with the final argument as a
        // 3000 ms load timeout; both an error and a timeout continue to navigateNext.
        AdManager.getInstance().createAdNative(this).loadSplashAd(new AdSlot.Builder().setCodeId(AdConfig.getCodeId()).setImageAcceptedSize(1080, 1920).build(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", String.valueOf(message));
                LauncherActivity.this.navigateNext();
            }

            @Override
            public void onTimeout() {
                LauncherActivity.this.navigateNext();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd splashAd) {
                Log.d("广告TAG", "开屏广告请求成功");
                if (splashAd == null) {
                    return;
                }

                // 获取SplashView 用户可自行把SplashView添加到ViewGroup中展示
                View splashView = splashAd.getSplashView();
                // The ad view is attached only while the container is bound and the activity is
                // not finishing; otherwise the app moves on without it.
                if (splashView != null && LauncherActivity.this.mSplashContainer != null && !LauncherActivity.this.isFinishing()) {
                    LauncherActivity.this.mSplashContainer.removeAllViews();
                    // 把SplashView 添加到ViewGroup中
                    LauncherActivity.this.mSplashContainer.addView(splashView);
                    LauncherActivity.this.mSplashContainer.setVisibility(View.VISIBLE);

                    // With adDisabled set, the container and the ad view are made non-clickable
                    // and disabled, so taps on the shown ad do nothing.
                    if (AdConfig.adDisabled) {
                        LauncherActivity.this.mSplashContainer.setClickable(false);
                        LauncherActivity.this.mSplashContainer.setEnabled(false);
                        splashView.setClickable(false);
                        splashView.setEnabled(false);
                    }
                } else {
                    // 没有开屏广告或显示失败 直接进入应用
                    LauncherActivity.this.navigateNext();
                }

                //设置SplashView的交互监听器
                splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d("广告TAG", "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d("广告TAG", "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        // A skip and the end of the countdown (onAdTimeOver below) both leave the
                        // splash the same way.
                        Log.d("广告TAG", "onAdSkip");
                        LauncherActivity.this.navigateNext();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d("广告TAG", "onAdTimeOver");
                        LauncherActivity.this.navigateNext();
                    }
                });

                // A download listener is attached only when the ad's interaction type is 4; it
                // tracks only the hasShow flag.
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onDownloadActive(long j, long j2, String str, String str2) {
                            if (!this.hasShow) {
                                this.hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long j, long j2, String str, String str2) {
                        }

                        @Override
                        public void onDownloadFailed(long j, long j2, String str, String str2) {
                        }

                        @Override
                        public void onDownloadFinished(long j, String str, String str2) {
                        }

                        @Override
                        public void onInstalled(String str, String str2) {
                        }

                        @Override
                        public void onIdle() {
                        }
                    });
                }
            }
        }, 3000);
    }

    // The route depends on the "birthday" entry in the "MyLife" preferences. An empty value opens
    // SetDateActivity with flag 0, the path that later opens MainActivity. A stored value opens
    // MainActivity directly. finish keeps the splash out of the back stack.
    private void navigateNext() {
        Intent intent;
        if (TextUtils.isEmpty(new SpUtils(this, "MyLife").getValue("birthday", ""))) {
            intent = new Intent(this.context, SetDateActivity.class);
            intent.putExtra("flag", 0);
        } else {
            intent = new Intent(this.context, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    // Posts key "com.dravevio" as a form to api/queryConfigByKey and parses the reply as
    // AdConfigModel. RxLife.toMain delivers the results on the main thread and binds the
    // subscription to this activity's lifecycle.
    private void fetchAdConfig() {
        RxHttpFormParam request = RxHttp.postForm("api/queryConfigByKey");
        request.add("key", "com.dravevio");
        request.asClass(AdConfigModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<AdConfigModel>() {
            @Override
            public void onNext(AdConfigModel adConfigModel) {
                // Only a success code with a non-null map copies the app name and per-vendor
                // values into AdConfig. In every other case closeAd alone decides, and 1 disables
                // ads.
                if (adConfigModel.getCode() == AdConfigModel.SUCCESSCODE) {
                    Map<String, String> obj = adConfigModel.getObj();
                    if (obj != null) {
                        AdConfig.setAppName(obj.get("appName"));
                        AdConfig.setHuawei(obj.get("huawei"));
                        AdConfig.setVivo(obj.get("vivo"));
                        AdConfig.setXiaomi(obj.get("xiaomi"));
                        AdConfig.setOppo(obj.get("oppo"));
                        String channel = getString(R.string.channel);
                        
                        // 如果是华为或VIVO渠道且closeAd不为-1，则使用closeAd配置
                        if (adConfigModel.getCloseAd() != -1 && 
                            ("huawei".equals(channel) || "vivo".equals(channel))) {
                            // For example, closeAd 1 disables ads and 0 enables them; -1 skips
                            // this branch, so the current channel's own entry decides, disabling
                            // ads only when it equals "1.1" ignoring case.
                            AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                        } else {
                            // 其他情况按当前渠道对应的配置值判断广告开关
                            AdConfig.adDisabled = "1.1".equalsIgnoreCase(obj.get(getString(R.string.channel)));
                        }
                        // The meizu and baidu ids are parsed only when present. A non-numeric
                        // value is logged and leaves the earlier AdConfig id unchanged.
                        String meizuStr = obj.get("meizu");
                        if(!TextUtils.isEmpty(meizuStr)) {
                            try {
                                AdConfig.meizuId = Integer.parseInt(meizuStr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        String baiduStr = obj.get("baidu");
                        if(!TextUtils.isEmpty(baiduStr)) {
                            try {
                                AdConfig.baiduId = Integer.parseInt(baiduStr);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                    }
                } else {
                    AdConfig.adDisabled = adConfigModel.getCloseAd() == 1;
                }
                // Every branch of a received reply, whatever its code, continues the launch from
                // here.
                prepareAndStart();
            }

            @Override
            public void onError(Throwable th) {
                // Trace: the first error sees count 1 and retries (count becomes 2), the second
                // sees 2 and retries (3), and the third sees 3 and continues with whatever
                // AdConfig already holds.
                if (retryCount > 2) {
                    prepareAndStart();
                } else {
                    retryCount++;
                    fetchAdConfig();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    // An empty code id means no splash ad can be requested, so ads are switched off before
    // initAdSdk runs. new Handler() binds to the calling thread's looper, which here is the main
    // thread because fetchAdConfig delivers through RxLife.toMain.
    private void prepareAndStart() {
        if (TextUtils.isEmpty(AdConfig.getCodeId())) {
            AdConfig.adDisabled = true;
        }
        new Handler().postDelayed(() -> initAdSdk(), 1000L);
    }
}
