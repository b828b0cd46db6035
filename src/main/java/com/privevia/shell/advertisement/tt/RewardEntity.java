/*
 * Reward details for a rewarded video: the reward name, the amount and a user id. All three are
 * set once in the constructor and only read through the getters.
 */
package com.privevia.shell.advertisement.tt;

/**
 * 激励视频的奖励信息
 */
public class RewardEntity {
    private String rewardName;
    private int rewardAmount;
    private String userId;

    public RewardEntity(String rewardName, int rewardAmount, String userId) {
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.userId = userId;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getUserId() {
        return userId;
    }
}
