package cn.com.norronix.hbgjj.model;

import me.drakeet.multitype.Items;

/**
 * The trial of an early repayment: what is repaid now and what remains.
 */
public class PredictEarlyRepay {
    /**
     * Amounts stay the server's strings. Gson skips the transient items field, which the client
     * fills.
     */
    public String bfhklx;   // 部分还款利息
    public String bfhkbx;   // 部分还款本息
    public String xyhke;    // 新月还款额
    public String syhkqs;   // 剩余还款期数
    public String sybj;     // 剩余本金
    public String sylx;     // 剩余利息
    public String sybxhj;   // 剩余本息合计
    public String sybjhj;
    public String yhlxhj;
    public String yhbxhj;
    public String yhhj;     // 应还合计
    public String yhze;     // 应还总额
    /**
     * The rows shown, made on the client.
     */
    public transient Items items;
}
