/*
 * Loads and displays ads from the bytedance open ad SDK for one configured ad position, in five
 * formats: reward video, interaction popup, banner, draw feed video and splash. Each load method
 * first checks AdConfigManager.isAdOpen(), builds an AdSlot keyed on mAdPosition, creates a fresh
 * TTAdNative through TTAdManagerHolder, and then shows the result from the SDK's asynchronous
 * callback. Callers configure an instance with the chainable setAdPoisition and setLayout before
 * loading, because the banner, draw and splash callbacks place views into that container and the
 * dislike callbacks clear it. Reward video and splash report their end through caller listeners so
 * the caller's flow can continue, while the other formats only log failures.
 */
package com.privevia.shell.advertisement.tt;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.R;
import com.privevia.shell.advertisement.api.AdConfigManager;
import com.privevia.shell.advertisement.base.IAdManager;
import com.privevia.shell.advertisement.base.SplashAdListener;
import com.privevia.shell.appconfig.AppConfigManager;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class TTAdManager implements IAdManager{

    /**
     * Activity fixed at construction. It is used to create each TTAdNative, to show reward and
     * interaction ads, to anchor dislike dialogs, as the download activity of draw ads, and to
     * inflate the draw layout.
     */
    private final Activity mContext;
    /**
     * Code id placed in every AdSlot. It stays null until setAdPoisition is called, so it must be
     * set before any load method runs.
     */
    private String mAdPosition;
    /**
     * Replaced on every load call and used only right after it is assigned, so it holds just the
     * most recent loader.
     */
    private TTAdNative mTTAdNative;
    /**
     * Target for the banner, draw and splash views, and the view cleared by the dislike callbacks.
     * It must be set through setLayout before those callbacks fire, because they call it without a
     * null check.
     */
    private ViewGroup mAdContainer;

    /**
     * Stores only the activity. The position and the container are supplied afterwards through the
     * chained setters.
     */
    public TTAdManager(Activity ctx){
        mContext = ctx;
    }

    @Override
    public TTAdManager setLayout(ViewGroup container) {
        mAdContainer = container;
        return this;
    }

    @Override
    public TTAdManager setAdPoisition(String adposition) {
        mAdPosition = adposition;
        return this;
    }

    /**
     * Requests a vertical reward video for mAdPosition, carrying the reward name, amount and user
     * id from entity, and shows it as soon as it loads. listener.onComplete is the only signal the
     * caller gets. It fires when ads are switched off, on a load error, on a null ad and when the
     * user closes the video. The reward verification result is logged but never passed to the
     * caller.
     */
    public void loadRewardVideoAd(RewardEntity entity, final RewardVideoListener listener){
        // With ads switched off the flow ends at once, so the caller continues as if the video had
        // been closed. entity is not touched on this path, so a null entity passes here.
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            if(listener!=null)
                listener.onComplete();
            return;
        }
        LogUtil.d("loadRewardVideoAd ad position:" + mAdPosition);

        AdSlot.Builder b = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920);
        // The reward fields are read from entity at this step, so entity must be non-null once ads
        // are on.
        b.setRewardName(entity.getRewardName()) //奖励的名称
                .setRewardAmount(entity.getRewardAmount())
                .setUserID(entity.getUserId());
        //设置广告的横竖屏
        b.setOrientation(TTAdConstant.VERTICAL);
        AdSlot adSlot = b.build();
        // A new loader is created for each request and bound to the activity.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // A load failure also completes the caller's flow, so a failed request does not
                // leave the caller waiting.
                LogUtil.d("onError code:" + i + ", msg:" + s);
                if(listener!=null)
                    listener.onComplete();
            }

            @Override
            public void onRewardVideoCached() {
                LogUtil.d("onRewardVideoCached ");
            }

            // Field of the anonymous listener that holds the loaded ad while its listeners are
            // attached and it is shown.
            private TTRewardVideoAd mttRewardVideoAd;

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogUtil.d("onRewardVideoAdLoad ");
                if (ad == null) {
                    if(listener!=null)
                        listener.onComplete();
                    return;
                }
                mttRewardVideoAd = ad;
                // The interaction listener is attached before showRewardVideoAd, so the show and
                // close events reach it.
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogUtil.d("onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        // Closing is the completion signal, whether the video ran to the end or
                        // was skipped, and whatever the reward verification said.
                        LogUtil.d("onAdClose");
                        if(listener!=null)
                            listener.onComplete();
                    }

                    // 播放结束后触发
                    @Override
                    public void onVideoComplete() {
                        LogUtil.d("onVideoComplete");
                    }

                    @Override
                    public void onVideoError() {
                        LogUtil.d("onVideoError");
                    }

                    /**
                     * 视频播放完成后，奖励验证回调，rewardVerify：是否有效(是否在合理时间返回服务端)，
                     * rewardAmount：奖励的数量,rewardName：奖励的名称
                     */
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Verification is logged only. A caller needing the reward outcome cannot
                        // get it from RewardVideoListener as used here.
                        LogUtil.d("onRewardVerify rewardVerify：" + rewardVerify + "，rewardAmount：" + rewardAmount + "，rewardName：" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogUtil.d("onSkippedVideo");
                    }
                });

                // Download events for app-install reward ads are logged only and do not affect the
                // caller.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogUtil.d("onIdle");
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d(
                                "onDownloadActive totalBytes:"+totalBytes+",currBytes:"+currBytes+",fileName:"+fileName+",appName:"+appName);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d(
                                "onDownloadPaused totalBytes:"+totalBytes+",currBytes:"+currBytes+",fileName:"+fileName+",appName:"+appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogUtil.d(
                                "onDownloadFailed totalBytes:"+totalBytes+",currBytes:"+currBytes+",fileName:"+fileName+",appName:"+appName);

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogUtil.d(
                                "onDownloadFinished totalBytes:"+totalBytes+",fileName:"+fileName+",appName:"+appName);

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogUtil.d(
                                "onInstalled fileName:"+fileName+",appName:"+appName);

                    }
                });
                // The video is shown immediately on load, in mContext, with no separate show step
                // for the caller.
                mttRewardVideoAd.showRewardVideoAd(mContext);
            }
        });
    }

    @Override
    public void loadInsertAd() {
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            return;
        }
        LogUtil.d("loadInteractionAd ad position:" + mAdPosition);
        // One ad is requested. The express size is given as width 600 with height 0, and the image
        // size as 600 by 600.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600,0)
                .setImageAcceptedSize(600,600)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("onError code:" + i + ", msg:" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list ends silently, and the caller gets no signal.
                if (ads == null || ads.size() == 0) {
                    LogUtil.d("onNativeExpressAdLoad ad list is null or empty");
                    return;
                }
                //获取加载的广告列表中的第一个广告，并显示
                final TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtil.d("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtil.d("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        LogUtil.d("onRenderSuccess");
                        // Display waits for a rendered view. If rendering fails, the ad is never
                        // shown.
                        ad.showInteractionExpressAd(mContext);
                    }
                });
                //dislike设置
                ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        LogUtil.d("点击 " + s);
                        // Clears mAdContainer when the user picks a dislike reason, so setLayout
                        // must have been called even for this popup format.
                        mAdContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d("点击取消");
                    }
                });

                //判断是否是直接下载类型广告，再进行相关的设置
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            LogUtil.d("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtil.d("下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtil.d("安装完成");
                        }
                    });
                }
                // Called last, after every listener is in place, so the render result reaches the
                // listener attached above.
                ad.render();
            }
        });

    }

    @Override
    public void loadBanner(int width, int height) {
        if(!AdConfigManager.isAdOpen()) {
            LogUtil.d("ad control is not open");
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                //模板广告需要设置期望个性化模板广告的大小,单位dp
                .setExpressViewAcceptedSize(width, 0)
                .setImageAcceptedSize(width, height)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        LogUtil.d("loadExpressBanner ad position:" + mAdPosition);
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                LogUtil.d("onError code:" + i + ", msg:" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    LogUtil.d("list is null or empty");
                    return;
                }
                // Only the first ad in the list is used.
                TTNativeExpressAd ad = ads.get(0);
                //设置轮播间隔时间，单位毫秒
                ad.setSlideIntervalTime(3000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int i) {
                        LogUtil.d("onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int i) {
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String s, int i) {
                        LogUtil.d("onRenderFail");
                    }

                    @Override
                    public void onRenderSuccess(View view, float v, float v1) {
                        LogUtil.d("onRenderSuccess");
                        // Clearing before adding keeps a single banner in the container, so a
                        // later render replaces the earlier view instead of stacking on it.
                        mAdContainer.removeAllViews();
                        mAdContainer.addView(view);
                    }
                });
                //dislike设置
                ad.setDislikeCallback(mContext, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int i, String s) {
                        LogUtil.d("点击 " + s);
                        // A dislike choice removes the banner, and any other content, from the
                        // container.
                        mAdContainer.removeAllViews();
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.d("点击取消");
                    }
                });
                //判断是否是直接下载类型广告，再进行相关的设置
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            LogUtil.d("点击开始下载");
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载中");
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载暂停");
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            LogUtil.d("下载失败");
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            LogUtil.d("下载完成");
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            LogUtil.d("安装完成");
                        }
                    });
                }
                // Rendering starts only after the interaction, dislike and download listeners are
                // set.
                ad.render();
            }
        });

    }

    /**
     * Loads a draw feed video, wraps its view in the layout_ad_draw_video layout, and makes that
     * layout the only child of mAdContainer. Unlike the other loaders it is not an IAdManager
     * override, so callers need a TTAdManager reference. Failures and empty results are only
     * logged.
     */
    public void loadDrawNativeVideo(){
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            return;
        }
        LogUtil.d("loadDrawNativeVideo");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        mTTAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String s) {
                LogUtil.d("onError code:"+code+",message:"+s);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list == null || list.isEmpty()){
                    LogUtil.d("onDrawFeedAdLoad: ad is null!");
                    return;
                }
                // Every returned title is logged, but only the first ad is displayed.
                for (TTDrawFeedAd drawAd : list){
                    LogUtil.d("TTDrawFeedAd:"+drawAd.getTitle());
                }
                //应该只会有一个
                final TTDrawFeedAd ad = list.get(0);
                //设置文件下载时的Activity
                ad.setActivityForDownloadApp(mContext);
                // Inflated without a parent, so the layout gets its parameters when it is added to
                // mAdContainer below.
                RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_ad_draw_video, null);
                final TextView tvTag = layout.findViewById(R.id.tv_ad_tag);
                final TextView tvTitle = layout.findViewById(R.id.tv_ad_title);
                tvTitle.setText(ad.getTitle());
                // Both branches set the visibility of the tag and the title explicitly, so the
                // result follows the current app config and not the XML default.
                if(AppConfigManager.isDrawCloseAndTitleHide()){
                    tvTag.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.GONE);
                }else{
                    tvTag.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.VISIBLE);
                }
                final FrameLayout flVideo = layout.findViewById(R.id.fl_draw_video);
                // Clears any children the inflated frame already holds, so the ad view is the only
                // child.
                flVideo.removeAllViews();
                View adView = ad.getAdView();
                flVideo.addView(adView);
                // Whatever the container showed before is replaced by this layout.
                mAdContainer.removeAllViews();
                mAdContainer.addView(layout);
                // Registers the container as the interaction area and adView as the creative view.
                // Click and show events are only logged.
                ad.registerViewForInteraction(mAdContainer, adView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdClicked");
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdCreativeClick");
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        LogUtil.d("onAdShow");
                    }
                });
            }
        });
    }

    @Override
    public void loadSplash(final SplashAdListener splashAdListener) {
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            // With ads switched off the splash ends immediately, so the app does not wait on a
            // screen with no ad.
            if(splashAdListener!=null)
                splashAdListener.onFinish();
            return;
        }
        LogUtil.d("loadSplash ad pos:" + mAdPosition);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdPosition)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // The trailing argument 5000 is passed to the SDK as the load timeout. When it runs out,
        // onTimeout ends the splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            @MainThread
            public void onError(int code, String message) {
                LogUtil.d("loadSplashAd code:"+code+",message:"+message);
                // Load errors and timeouts both finish the splash, so a failed load never blocks
                // the caller.
                if(splashAdListener!=null)
                    splashAdListener.onFinish();
            }
            @Override
            @MainThread
            public void onTimeout() {
                LogUtil.d("loadSplashAd onTimeout");
                if(splashAdListener!=null)
                    splashAdListener.onFinish();
            }
            @Override
            @MainThread
            public void onSplashAdLoad(TTSplashAd ad) {
                LogUtil.d("loadSplashAd onSplashAdLoad");
                // Without a splash ad the caller is told to move on at once.
                if (ad == null) {
                    if(splashAdListener!=null)
                        splashAdListener.onFinish();
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                //把SplashView 添加到ViewGroup中
                mAdContainer.removeAllViews();
                mAdContainer.addView(view);
                // The listener is attached after the view is added. Skip and countdown end are the
                // only events that close the splash.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtil.d("Splash ad onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtil.d("onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtil.d("Splash ad onAdSkip");
                        // Skipping ends the splash in the same way as the countdown ending.
                        if(splashAdListener!=null)
                            splashAdListener.onFinish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtil.d("Splash ad onAdTimeOver");
                        // The countdown ending is the normal exit. onFinish may be reached from
                        // several paths, so callers should handle it being their single continue
                        // signal.
                        if(splashAdListener!=null)
                            splashAdListener.onFinish();
                    }
                });
            }
        },5000);
    }

}
