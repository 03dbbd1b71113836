package cn.com.norronix.hbgjj.api.function;

import cn.com.norronix.hbgjj.api.type.EPResponse;

/**
 * Receives the answer of a request, a failure included.
 */
public interface ApiFunction<E> {
    /**
     * The body is only meaningful when response.isSuccess() holds, as the callers check.
     */
    void onResult(EPResponse<E> response);
}
