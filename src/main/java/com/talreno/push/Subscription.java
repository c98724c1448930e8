/*
 * Holds one subscription's channel, backtrack value and read position; stop() sets resumeAt to
 * lastMsgRead + 1 whenever lastMsgRead is not 0.
 */
package com.talreno.push;

/**
 * 存放订阅信息的实体类
 */
class Subscription {
    public String channel;        // 订阅渠道
    public Integer backtrack;
    public Integer lastMsgRead;
    public Integer resumeAt;


    @Override
    /**
     * 转化为字符串形式返回
     */
    public String toString() {
        return "SUB{"
                + "chan=" + channel
                + "/backtrack=" + backtrack
                + "/LMR=" + lastMsgRead
                + "}";
    }
}
