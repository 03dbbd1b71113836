/*
 * Carries either a single value or a params and sign pair; each constructor leaves the other
 * fields null.
 */
package cn.com.norronix.hbgjj.model;

public class BizNo {
    public String params; //接口调用参数
    public String sign;//签名
    public String value;

    public BizNo(String value) {
        this.value = value;
    }

    public BizNo(String params, String sign) {
        this.params = params;
        this.sign = sign;
    }
}
