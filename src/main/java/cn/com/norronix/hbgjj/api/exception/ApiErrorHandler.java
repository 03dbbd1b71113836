package cn.com.norronix.hbgjj.api.exception;

import cn.com.norronix.hbgjj.api.type.EPResponse;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Turns a failed request into a response that the page can show.
 */
public class ApiErrorHandler {

    public static <T> EPResponse<T> throwableToResponse(Throwable throwable) {
        EPResponse<T> response = new EPResponse<>();
        // IO failures and HTTP error codes both read as a network error. Any other throwable gives
        // its own message, which may be null.
        if (throwable instanceof IOException || throwable instanceof HttpException) {
            response.setNetError();
        } else {
            response.setError(throwable.getMessage());
        }
        return response;
    }
}
