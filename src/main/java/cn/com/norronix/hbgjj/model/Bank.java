/*
 * Bank id and name pair; Gson fills each field from either its value key or its alternate key, and
 * writes the value key.
 */
package cn.com.norronix.hbgjj.model;

import com.google.gson.annotations.SerializedName;

public class Bank {
    @SerializedName(alternate = "hsyhzhid", value = "hsyhid")
    public String hsyhid;//核算银行id
    @SerializedName(alternate = "hsyhzhmc", value = "hsyhmc")
    public String hsyhmc; //核算银行名称
}
