/*
 * Declares user and account endpoints: profile and fund account queries, profile update, password
 * checks and changes, registration and recovery checks, and the password, CA and face login
 * variants. All share one lazily created proxy built from APIRetrofit's 30-second instance, which
 * request returns on every call after the first. Several methods are overloads of one path, so the
 * method chosen decides which form fields reach the server.
 */
package cn.com.norronix.hbgjj.api;

import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Account;
import cn.com.norronix.hbgjj.model.AccountDetail;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.hbgjj.model.UserAccount;
import cn.com.norronix.hbgjj.model.UserInfo;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class UserApi {
    static Api api;

    public static synchronized Api request() {
        if (api == null) {
            synchronized (UserApi.class) {
                if (api == null) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    public interface Api {
        /**
         * Reads the same User model that the login calls return, using only the token.
         */
        @GET("teruser/info")
        Observable<EPResponse<User>> getUser(@Query("token") String token);

        @GET("teruser/search/user-info")
        Observable<EPResponse<UserInfo>> getUserInfo(@Query("token") String token);

        /**
         * A null grzhzt or dwzh is omitted from the query by Retrofit rather than sent empty.
         */
        @GET("teruser/search/account-info")
        Observable<EPResponse<List<Account>>> getAccount(@Query("token") String token, @Query("grzhzt") String grzhzt, @Query("dwzh") String dwzh);

        @GET("teruser/search/account-detail-noPaging")
        Observable<EPResponse<List<AccountDetail>>> getAccountDetails(@Query("token") String token, @Query("fundAccount") String fundAccount, @Query("type") String type, @Query("startTime") String startTime, @Query("endTime") String endTime);

        @GET("teruser/search/accountList")
        Observable<EPResponse<List<UserAccount>>> getMultiUserAccount(@Query("token") String token);

        /**
         * Sixteen values plus the token are posted; Retrofit leaves out any field whose argument
         * is null.
         */
        @FormUrlEncoded
        @POST("teruser/deal/user-update")
        Observable<EPResponse<JsonElement>> updateInfo(@Field("token") String token, @Field("xingming") String xingming, @Field("xmqp") String xmqp, @Field("zjlx") String zjlx,
                                                       @Field("xingbie") String xingbie, @Field("sjhm") String sjhm, @Field("hyzk") String hyzk, @Field("csny") String csny, @Field("zhiye") String zhiye,
                                                       @Field("zhichen") String zhichen, @Field("zhiwu") String zhiwu, @Field("xueli") String xueli, @Field("gddhhm") String gddhhm,
                                                       @Field("jtzz") String jtzz, @Field("jtysr") String jtysr, @Field("yzbm") String yzbm, @Field("cjgzrq") String cjgzrq);

        @FormUrlEncoded
        @POST("common/auth-psw")
        Observable<EPResponse<JsonElement>> authPsw(@Field("password") String password);

        /**
         * The Java names pswAnt and pswNew map to the password and revPassword fields. This
         * overload, which takes a token, posts to teruser/modify-pass; the one without a token
         * goes to common/modify-pass.
         */
        @FormUrlEncoded
        @POST("teruser/modify-pass")
        Observable<EPResponse<JsonElement>> updatePsw(@Field("token") String token, @Field("loginName") String loginName, @Field("password") String pswAnt, @Field("revPassword") String pswNew, @Field("para") String para);

        @FormUrlEncoded
        @POST("common/modify-pass")
        Observable<EPResponse<JsonElement>> updatePsw(@Field("loginName") String loginName, @Field("password") String pswAnt, @Field("revPassword") String pswNew, @Field("para") String para);

        @FormUrlEncoded
        @POST("common/get-back")
        Observable<EPResponse<JsonElement>> forget(@Field("idNum") String idNum, @Field("userName") String userName, @Field("mobile") String mobile,
                                                   @Field("revPassword") String revPassword, @Field("smsCode") String smsCode);

        /**
         * Both validRegister overloads post to common/auth-reg. This one sends three fields, and
         * the next one adds authFace.
         */
        @FormUrlEncoded
        @POST("common/auth-reg")
        Observable<EPResponse<JsonElement>> validRegister(@Field("idNum") String idNum, @Field("mobile") String mobile, @Field("userName") String userName);

        @FormUrlEncoded
        @POST("common/auth-reg")
        Observable<EPResponse<JsonElement>> validRegister(@Field("idNum") String idNum, @Field("mobile") String mobile, @Field("userName") String userName, @Field("authFace") String authFace);

        /**
         * Uses the same path and fields as OvertApi.Api.validUser.
         */
        @FormUrlEncoded
        @POST("common/auth-getback")
        Observable<EPResponse<JsonElement>> validForgetPsw(@Field("idNum") String idNum, @Field("mobile") String mobile, @Field("userName") String userName);

        /**
         * Returns a JsonObject rather than a User; face is posted as its own field next to idNum
         * and password.
         */
        @FormUrlEncoded
        @POST("common/verifyTerUser")
        Observable<EPResponse<JsonObject>> validPassword(@Field("idNum") String idNum, @Field("password") String password, @Field("face") String face);

        @FormUrlEncoded
        @POST("common/login")
        Observable<EPResponse<User>> login(@Field("loginName") String loginName, @Field("password") String password);

        /**
         * loginCa and loginFace both post to common/loginCA but send different fields. This one
         * sends loginName, userName, password and para; the one below sends idNum, userName,
         * mobile, face and para.
         */
        @FormUrlEncoded
        @POST("common/loginCA")
        Observable<EPResponse<User>> loginCa(@Field("loginName") String loginName, @Field("userName") String userName, @Field("password") String password, @Field("para") String para);

        @FormUrlEncoded
        @POST("common/loginCA")
        Observable<EPResponse<User>> loginFace(@Field("idNum") String idNum, @Field("userName") String userName, @Field("mobile") String mobile, @Field("face") String face, @Field("para") String para);

        /**
         * Takes an existing token plus a grzh and returns the raw reply as JsonElement, unlike the
         * other logins, which map the reply to User.
         */
        @FormUrlEncoded
        @POST("teruser/accountLogin")
        Observable<EPResponse<JsonElement>> loginByOne(@Field("token") String token, @Field("grzh") String grzh);

    }
}
