/*
 * Declares endpoints that take no token argument: version check, registration, SMS codes, home and
 * policy lists, loan buildings, service halls, banks, loan and repayment calculators, identity
 * checks and the alipay round trip. Api is created from APIRetrofit's 30-second instance and
 * LongApi from its 45-second one. Each holder is created lazily on its first request and then
 * reused. VerifyCodeType lists the string codes passed as the type argument of sendVerifyCode.
 */
package cn.com.norronix.hbgjj.api;

import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.AppVersion;
import cn.com.norronix.hbgjj.model.HomeList;
import cn.com.norronix.hbgjj.model.LoanBuilding;
import cn.com.norronix.hbgjj.model.News;
import cn.com.norronix.hbgjj.model.PageList;
import cn.com.norronix.hbgjj.model.RepayInfo;
import cn.com.norronix.hbgjj.model.ServiceHall;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class OvertApi {
    static Api api;

    public static synchronized Api request() {
        if (api == null) {
            synchronized (OvertApi.class) {
                if (api == null) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    /**
     * Kept apart from api so that downloads run on the client with the longer 45-second timeouts.
     */
    static LongApi longApi;

    public static synchronized LongApi requestLong() {
        if (longApi == null) {
            synchronized (OvertApi.class) {
                if (longApi == null) {
                    longApi = APIRetrofit.getRetrofit30().create(LongApi.class);
                }
            }
        }
        return longApi;
    }

    public interface LongApi {
        @GET
        Call<ResponseBody> download(@Url String url);
    }

    public interface Api {
        /**
         * 获取版本更新信息
         *
         * @return AppVersion
         */
        @GET("common/version")
        Observable<EPResponse<AppVersion>> getAppVersion();

        /**
         * 注册
         *
         * @param idNum    身份证号码
         * @param mobile   手机号码
         * @param userName 姓名
         * @param smsCode  验证码
         * @return 返回信息
         */
        @FormUrlEncoded
        @POST("common/register")
        Observable<EPResponse<JsonElement>> registerUser(@Field("idNum") String idNum, @Field("mobile") String mobile, @Field("userName") String userName, @Field("smsCode") String smsCode);

        /**
         * 发送短信验证码
         *
         * @param mobile 手机号码
         * @param type   验证码类型，1，重置密码，2，意见反馈，3，CA认证
         * @return 返回信息
         * @see VerifyCodeType
         */
        @GET("common/send-sms")
        Observable<EPResponse<JsonElement>> sendVerifyCode(@Query("mobile") String mobile, @Query("type") String type);

        /**
         * 校验手机验证码
         *
         * @param mobile  手机号码
         * @param smsCode 验证码
         * @return 返回信息
         */
        @FormUrlEncoded
        @POST("common/auth-sms")
        Observable<EPResponse<JsonElement>> verifyCode(@Field("mobile") String mobile, @Field("smsCode") String smsCode);

        @GET("home/list")
        Observable<EPResponse<HomeList>> getHome();

        /**
         * Both int paging values are always sent, while a null key or type is omitted from the
         * query by Retrofit.
         */
        @GET("policy/list")
        Observable<EPResponse<List<News>>> getNewsList(@Query("key") String key, @Query("type") String type, @Query("page") int page, @Query("count") int count);

        @GET("convenient/loan-builds")
        Observable<EPResponse<PageList<LoanBuilding>>> getLoanBuildings(@Query("key") String key, @Query("page") int page, @Query("count") int count);

        @GET("convenient/dot-list")
        Observable<EPResponse<PageList<ServiceHall>>> getServiceHall(@Query("page") int page, @Query("count") int count);

        /**
         * Takes no paging arguments, although the reply is read as a PageList.
         */
        @GET("convenient/bank-list")
        Observable<EPResponse<PageList<JsonElement>>> getServiceBank();

        @FormUrlEncoded
        @POST("common/loan-calc")
        Observable<EPResponse<JsonObject>> calculateLoanForm(@Field("jcjs") String jcjs, @Field("dkqx") String dkqx);

        @FormUrlEncoded
        @POST("common/repayment-calc")
        Observable<EPResponse<RepayInfo>> calculateRepayForm(@Field("dkze") String dkze, @Field("dkqx") String dkqx, @Field("hkfs") String hkfs);

        /**
         * Posts to the same path as UserApi.Api.validForgetPsw with the same three fields.
         */
        @FormUrlEncoded
        @POST("common/auth-getback")
        Observable<EPResponse<JsonElement>> validUser(@Field("idNum") String idNum, @Field("mobile") String mobile, @Field("userName") String userName);

        /**
         * Retrofit URL-encodes returnPage like every query value, so a full page address can be
         * passed as it is.
         */
        @GET("alipay/auth-url")
        Observable<EPResponse<JsonElement>> getFaceUrl(@Query("idNum") String idNum, @Query("userName") String userName, @Query("returnPage") String returnPage);

        @FormUrlEncoded
        @POST("alipay/parse")
        Observable<EPResponse<JsonElement>> decryptAliSign(@Field("params") String params, @Field("sign") String sign);
    }

    /**
     * 验证码类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyCodeType {
        /**
         * Annotation members are implicitly public static final. With source retention the
         * annotation itself leaves nothing in the compiled class and only groups these codes.
         */
        String NORMAL = "10";
        String RESET_PASSWORD = "1";
        String FEEDBACK = "2";
        String CA_VERIFY = "3";
    }
}
