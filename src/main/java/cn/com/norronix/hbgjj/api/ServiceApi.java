/*
 * Declares the logged-in loan and account endpoints: loan history and details, repayment plans and
 * schedules, withdrawal calculation, printable certificates, repayment account changes, entrusted
 * deduction and early repayment. Most calls take the login token, as a query value on GET and as a
 * form field on POST. Api comes from APIRetrofit's 30-second instance, while LongApi comes from
 * the 45-second one. Each is created lazily on its first request and then reused.
 */
package cn.com.norronix.hbgjj.api;

import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.AccountRecord;
import cn.com.norronix.hbgjj.model.ArrayObject;
import cn.com.norronix.hbgjj.model.Bank;
import cn.com.norronix.hbgjj.model.LoanDetail;
import cn.com.norronix.hbgjj.model.LoanInfo;
import cn.com.norronix.hbgjj.model.LoanProcess;
import cn.com.norronix.hbgjj.model.PredictEarlyRepay;
import cn.com.norronix.hbgjj.model.RepayPlan;
import cn.com.norronix.hbgjj.model.RepaySchedule;
import cn.com.norronix.hbgjj.model.SigningData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ServiceApi {
    /**
     * Package-private and static, so every caller of request shares this one proxy.
     */
    static Api api;

    public static synchronized Api request() {
        if (api == null) {
            synchronized (ServiceApi.class) {
                if (api == null) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    /**
     * Separate from api because its calls are bound to the client with 45-second timeouts.
     */
    static LongApi longApi;

    public static synchronized LongApi requestLong() {
        if (longApi == null) {
            synchronized (ServiceApi.class) {
                if (longApi == null) {
                    longApi = APIRetrofit.getRetrofit30().create(LongApi.class);
                }
            }
        }
        return longApi;
    }

    public interface LongApi {
        @POST("common/upload-much")
        Observable<EPResponse<JsonElement>> uploadFiles(@Body RequestBody body);

        /**
         * The static caData header is added only to this request, on top of whatever the shared
         * interceptors set.
         */
        @Headers("caData:1")
        @FormUrlEncoded
        @POST("teruser/deal/extract")
        Observable<EPResponse<JsonObject>> saveExtract(@Field("token") String token, @Field("mobile") String mobile, @Field("tqyy") String tqyy, @Field("ktqje") String ktqje, @Field("tqbxhj") String tqbxhj, @Field("sqtqje") String sqtqje, @Field("skyhid") String skyhid, @Field("lhh") String lhh, @Field("skyhzh") String skyhzh, @Field("num") String num);
    }

    public interface Api {
        @GET("teruser/search/loan-history")
        Observable<EPResponse<List<LoanInfo>>> getLoanHistory(@Query("token") String token);

        @GET("teruser/search/personLoanInfoList")
        Observable<EPResponse<List<LoanInfo>>> getLoanList(@Query("token") String token);

        @GET("teruser/search/loan-info")
        Observable<EPResponse<LoanInfo>> getLoanInfo(@Query("token") String token, @Query("stateid") String stateid);

        @GET("teruser/search/loan-schedule")
        Observable<EPResponse<List<LoanProcess>>> getLoanProcess(@Query("token") String token, @Query("stateid") String stateid);

        /**
         * This endpoint pages with currentPage and pageSize, whereas getRepayPlans uses page and
         * count. The query names are fixed per endpoint and are not interchangeable.
         */
        @GET("teruser/search/loan-detail")
        Observable<EPResponse<List<LoanDetail>>> getLoanInfoDetails(@Query("token") String token, @Query("stateid") String stateid,
                                                                    @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                                    @Query("currentPage") int currentPage, @Query("pageSize") int pageSize);

        /**
         * Query keys are case-sensitive on the wire. This call and getRepayPlans send stateId,
         * while the other loan calls send stateid.
         */
        @GET("teruser/search/selectPrepaymenInfo")
        Observable<EPResponse<ArrayObject<RepaySchedule>>> getBeforeRepayResult(@Query("token") String token, @Query("stateId") String stateId);

        @FormUrlEncoded
        @POST("teruser/deal/extract-calc")
        Observable<EPResponse<JsonObject>> calcExtract(@Field("token") String token, @Field("grzh") String grzh, @Field("tqyy") String tqyy, @Field("num") String num);

        /**
         * The print endpoints return their result as a plain string inside EPResponse.
         */
        @GET("teruser/print/grjczmdy")
        Observable<EPResponse<String>> grjczmdy(@Query("token") String token, @Query("grzh") String grzh);

        /**
         * Two methods share this name, and Java overloading picks the endpoint by arity. These
         * five arguments go to print/wtkhxydy, and the two-argument form below goes to
         * print/dkjqzmdy. Java names such as phone and userName do not matter, because the keys
         * come from the annotations.
         */
        @GET("teruser/print/wtkhxydy")
        Observable<EPResponse<String>> dkjqzmd(@Query("token") String token, @Query("grzh") String grzh, @Query("sjhm") String phone, @Query("xingming") String userName, @Query("type") String type);

        @GET("teruser/print/dkjqzmdy")
        Observable<EPResponse<String>> dkjqzmd(@Query("token") String token, @Query("stateid") String stateid);

        @GET("teruser/print/hkmxdy")
        Observable<EPResponse<String>> hkmxdy(@Query("token") String token, @Query("stateid") String stateid);

        @GET("teruser/print/hkzhbgd")
        Observable<EPResponse<String>> hkzhbgd(@Query("token") String token, @Query("stateid") String stateid);

        @GET("teruser/print/zhmxdy")
        Observable<EPResponse<String>> zhmxdy(@Query("token") String token, @Query("grzh") String grzh);

        @GET("teruser/search/repayAccountInfo")
        Observable<EPResponse<AccountRecord>> getChangeAccountRecord(@Query("token") String token, @Query("stateid") String stateid);

        @GET("common/query-llh-info")
        Observable<EPResponse<List<Bank>>> getBankLhhList(@Query("token") String token, @Query("bankId") String bankId, @Query("dycode") String dycode);

        /**
         * All six values travel in the URL query. Retrofit drops any key whose argument is null
         * rather than sending an empty value.
         */
        @GET("common/checkBankAccount")
        Observable<EPResponse<JsonObject>> checkBankAccount(@Query("token") String token, @Query("yhkh") String yhkh, @Query("huming") String huming, @Query("zjlx") String zjlx, @Query("zjhm") String zjhm, @Query("bankid") String bankid);

        /**
         * list and caqm are plain strings, so the caller must serialize any structured data before
         * this call.
         */
        @FormUrlEncoded
        @POST("teruser/deal/repayAccountInfoChange")
        Observable<EPResponse<JsonElement>> changeRepayAccount(@Field("token") String token, @Field("stateid") String stateid, @Field("hkzh") String hkzh,
                                                               @Field("bgyy") String bgyy, @Field("list") String list, @Field("caqm") String caqm);

        @GET("teruser/search/perLoanPlanDetail")
        Observable<EPResponse<List<RepayPlan>>> getRepayPlans(@Query("token") String token, @Query("stateId") String stateId,
                                                              @Query("startTime") String startTime, @Query("endTime") String endTime,
                                                              @Query("page") int page, @Query("count") int count);

        @GET("teruser/search/entrustDeductionInfo")
        Observable<EPResponse<SigningData>> getDeductionInfo(@Query("token") String token, @Query("stateid") String stateid);

        /**
         * Shares stateid, fileList and caqm with applyDeduction, but sends xyjcyy instead of the
         * two date fields and list.
         */
        @FormUrlEncoded
        @POST("teruser/deal/contactEntrustDeductionApply")
        Observable<EPResponse<JsonElement>> revokeDeduction(@Field("token") String token, @Field("stateid") String stateid,
                                                            @Field("xyjcyy") String xyjcyy, @Field("fileList") String fileList,
                                                            @Field("caqm") String caqm);

        @FormUrlEncoded
        @POST("teruser/deal/entrustDeductionApply")
        Observable<EPResponse<JsonElement>> applyDeduction(@Field("token") String token, @Field("stateid") String stateid,
                                                           @Field("xyksrq") String xyksrq, @Field("xyjsrq") String xyjsrq,
                                                           @Field("list") String list, @Field("fileList") String fileList,
                                                           @Field("caqm") String caqm);

        /**
         * Sends caqm in the query, the same field that saveEarlyRepay posts in its form body,
         * together with the shared hklx and tqhkrq values.
         */
        @GET("teruser/search/prepaymenttrial")
        Observable<EPResponse<PredictEarlyRepay>> calcEarlyRepay(@Query("token") String token, @Query("stateid") String stateid,
                                                                 @Query("hklx") String hklx, @Query("tqhkrq") String tqhkrq,
                                                                 @Query("tqhkje") String tqhkje, @Query("caqm") String caqm);

        /**
         * Eight form fields are posted. A null argument is left out of the body, so the server
         * sees that key as missing rather than empty.
         */
        @FormUrlEncoded
        @POST("teruser/deal/prepaymentchange")
        Observable<EPResponse<JsonElement>> saveEarlyRepay(@Field("token") String token, @Field("stateid") String stateid,
                                                           @Field("hkkh") String hkkh, @Field("hklx") String hklx,
                                                           @Field("tqhkrq") String tqhkrq, @Field("tqhkbj") String tqhkbj,
                                                           @Field("tqhklx") String tqhklx, @Field("caqm") String caqm);
    }
}
