/*
 * Exposes the feedback endpoints as a Retrofit proxy built from APIRetrofit's 30-second instance.
 * request creates the proxy on first use and returns the same one afterwards. Each method returns
 * an Observable that makes the HTTP call when subscribed and yields the reply wrapped in
 * EPResponse.
 */
package cn.com.norronix.hbgjj.api;

import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.FeedBack;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class FeedBackApi {
    /**
     * Package-private and static, so every caller of request shares this one proxy.
     */
    static Api api;

    public static synchronized Api request() {
        if (api == null) {
            synchronized (FeedBackApi.class) {
                if (api == null) {
                    api = APIRetrofit.getRetrofit().create(Api.class);
                }
            }
        }
        return api;
    }

    public interface Api {
        /**
         * Sends all ten values as a form body; Retrofit leaves out any field whose argument is
         * null.
         */
        @FormUrlEncoded
        @POST("common/send-message")
        Observable<EPResponse<JsonElement>> add(@Field("userId") String userId,
                                                @Field("name") String name,
                                                @Field("idCardNum") String idCardNum,
                                                @Field("mobilePhone") String mobilePhone,
                                                @Field("messageType") String messageType,
                                                @Field("messageTypeName") String messageTypeName,
                                                @Field("messageTypeS") String messageTypeS,
                                                @Field("messageTypeSName") String messageTypeSName,
                                                @Field("messageTitle") String messageTitle,
                                                @Field("messageContent") String messageContent);

        @GET("common/message-type")
        @Headers("Cache-Control: max-age=300")
        Observable<EPResponse<JsonArray>> loadTypes();

        @FormUrlEncoded
        @POST("common/submit-CSR")
        Observable<EPResponse<JsonElement>> evaluate(@Field("messageNo") String messageNo,
                                                     @Field("csrValue") String csrValue);

        /**
         * Unlike the other calls here, this one takes the login token as a query value and reads
         * back a list of FeedBack.
         */
        @GET("teruser/reply-list")
        Observable<EPResponse<List<FeedBack>>> load(@Query("token") String token);

        @GET("common/query-message")
        Observable<EPResponse<FeedBack>> find(@Query("messageNo") String messageNo);
    }
}
