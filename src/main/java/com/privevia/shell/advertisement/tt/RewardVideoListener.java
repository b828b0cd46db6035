/*
 * Single callback signalling that the rewarded-video flow has ended; no result is passed with it.
 */
package com.privevia.shell.advertisement.tt;

/**
 * 激励视频结束回调：广告关闭、加载失败或广告开关关闭时都会调用
 */
public interface RewardVideoListener {
    void onComplete();
}
