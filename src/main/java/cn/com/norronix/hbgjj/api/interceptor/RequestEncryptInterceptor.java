package cn.com.norronix.hbgjj.api.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The {@code caData} header is a mark for the client's side of a request; it does not go to the server.
 */
public class RequestEncryptInterceptor implements Interceptor {
    static final String CA_DATA = "caData";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (request.header(CA_DATA) != null) {
            // Interceptors added before this one still see the mark. Those after it and the server
            // do not.
            request = request.newBuilder().removeHeader(CA_DATA).build();
        }
        return chain.proceed(request);
    }
}
