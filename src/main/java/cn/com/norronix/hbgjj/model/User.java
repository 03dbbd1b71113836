/*
 * Profile of the signed-in person, saved to and loaded from the store under the key "user_2". save
 * and loginOut also set or delete the push alias, using idNum as the alias. A non-empty token
 * means logged in, and selectAccount picks the current entry of accounts. The mobile getters go
 * through getInfo, so they still return a result when info is null.
 */
package cn.com.norronix.hbgjj.model;

import android.content.Context;
import android.text.TextUtils;

import cn.com.norronix.api.EPApi;
import cn.com.norronix.library.tools.ActivitiesManager;
import cn.com.norronix.library.tools.ObjectUtils;
import cn.jpush.android.api.JPushInterface;

import java.util.List;

public class User {

    public String id;
    public String avatar;
    public String idNum;
    public String token;
    private String userName;

    public List<UserAccount> accounts;
    /**
     * Index into accounts read by getUserAccount; it defaults to the first entry.
     */
    public int selectAccount = 0;

    public UserInfo info;           //自然人信息

    public boolean hasCa; //是否申请过CA
    public boolean isIllegalPsw; // 是否为非法密码


    private String channelCode; //渠道码
    private String createTime; //创建时间
    private String nameAuth; // 认证方式
    private String personAuth; // 审核方式
    private String status; // 用户状态
    private String fundAccount; // 开户信息

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return userName;
    }

    public String getEncryptName() {
        if (!TextUtils.isEmpty(userName)) {
            // Passes the name range 0 to length − 1 to ObjectUtils.getEncryptStr; for a
            // three-character name that is 0 to 2.
            return ObjectUtils.getEncryptStr(userName, 0, userName.length() - 1);
        }
        return "";
    }

    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(token);
    }

    public UserAccount getUserAccount() {
        // Returns null when accounts is null or selectAccount is past its end, for example two
        // accounts with selectAccount set to 2.
        if (accounts != null && accounts.size() > selectAccount) {
            return accounts.get(selectAccount);
        }
        return null;
    }


    // 脱敏电话号码
    public String getEncryptMobile() {
        return getInfo().getEncrypMobile();
    }


    public String getMobile() {
        return getInfo().getMobile();
    }

    public UserInfo getInfo() {
        if (info != null)
            return info;

        // The blank UserInfo is not stored in info, so each call made while info is null gets a
        // new empty object.
        return new UserInfo();
    }

    public void loginOut() {
        // The token is cleared before the store write, so a later User.get() reports isLoggedIn()
        // as false.
        token = null;
        EPApi.getStore().set(true, "user_2", this);
        JPushInterface.deleteAlias(ActivitiesManager.getInstance().currentActivity(), 1);
    }

    public String getEncrypIdCard() {
        return ObjectUtils.getEncryptStr(idNum, 3, 17);
    }

    public String getPushAlias() {
        return idNum;
    }


    public void save(Context context) {
        EPApi.getStore().set(true, "user_2", this);
        // Uses the same "user_2" key that get() reads; the alias sequence 1 matches the one
        // loginOut deletes.
        JPushInterface.setAlias(context, 1, idNum);
    }

    public static User get() {
        return EPApi.getStore().getObject(User.class, "user_2");
    }


}
