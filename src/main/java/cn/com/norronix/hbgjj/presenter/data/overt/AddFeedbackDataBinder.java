/*
 * Submits user feedback after a phone verification-code check, loads the two-level feedback type
 * tree, and requests verification codes. add chains two requests: verifyCode must succeed before
 * FeedBackApi.add runs. The type codes and names that add sends come from Tree objects of the kind
 * loadTypes builds, which turns one JSON object of lists into top-level Tree nodes with child
 * lists. Each chain is handed to recycleDisposable, and its result reaches the ApiFunction
 * callback. Where an error consumer is given, a thrown error is first turned into a response by
 * ApiErrorHandler.
 */
package cn.com.norronix.hbgjj.presenter.data.overt;

import cn.com.norronix.hbgjj.api.FeedBackApi;
import cn.com.norronix.hbgjj.api.OvertApi;
import cn.com.norronix.hbgjj.api.exception.ApiErrorHandler;
import cn.com.norronix.hbgjj.api.function.ApiFunction;
import cn.com.norronix.hbgjj.api.transformer.LoadingTransformer;
import cn.com.norronix.hbgjj.api.type.EPResponse;
import cn.com.norronix.hbgjj.model.Tree;
import cn.com.norronix.hbgjj.model.User;
import cn.com.norronix.library.presenter.IPresenter;
import cn.com.norronix.library.presenter.data.AbstractDataBinder;
import cn.com.norronix.library.suport.rx.CommonTransformer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddFeedbackDataBinder extends AbstractDataBinder<IPresenter> {
    public AddFeedbackDataBinder(IPresenter presenter) {
        super(presenter);
    }

    /**
     * type and typeSub are dereferenced for their code and name, so both must be non-null.
     * User.get() must return a user, whose id is sent.
     */
    public void add(String name, String username, String phone, String code, Tree type, Tree typeSub, String content, ApiFunction<JsonElement> function) {
        recycleDisposable("load", OvertApi.request().verifyCode(phone, code).flatMap(new Function<EPResponse<JsonElement>, ObservableSource<EPResponse<JsonElement>>>() {
            @Override
            public ObservableSource<EPResponse<JsonElement>> apply(EPResponse<JsonElement> response) throws Exception {
                if (response.isSuccess()) {
                    // The feedback title is name with a fixed suffix appended, so name is sent
                    // both as its own field and inside the title.
                    return FeedBackApi.request().add(User.get().id, name, username, phone, type.code, type.name, typeSub.code, typeSub.name, name + "的反馈数据", content);
                }
                // A failed check is passed on unchanged, so its error reaches the callback.
                return Observable.just(response);
            }
        }).compose(new LoadingTransformer<JsonElement>(presenter, true)).subscribe(function::onResult));
    }

    public void loadTypes(ApiFunction<List<Tree>> function) {
        recycleDisposable("loadTypes", FeedBackApi.request().loadTypes().map(new Function<EPResponse<JsonArray>, EPResponse<List<Tree>>>() {
            @Override
            public EPResponse<List<Tree>> apply(EPResponse<JsonArray> response) throws Exception {
                EPResponse<List<Tree>> epresponse = new EPResponse<>(response);
                // A failed response, a null body or an empty array skips parsing. The response
                // built from the original is then returned without its body being set here.
                if (response.isSuccess() && response.body != null && response.body.size() > 0) {
                    List<Tree> data = new ArrayList<>();
                    // Only the first array element is read. It is an object whose key "0" lists
                    // the top-level types and whose other keys are top-level codes mapped to their
                    // child lists. For example,
                    // {"0":[{"type":"A","typeName":"X"}],"A":[{"type":"A1","typeName":"Y"}]} gives
                    // one top Tree A whose child list holds A1.
                    Set<Map.Entry<String, JsonElement>> datas = response.body.get(0).getAsJsonObject().entrySet();
                    Map<String, Tree> dataMap = new HashMap<>();
                    for (Map.Entry<String, JsonElement> entry : datas) {
                        Tree top = dataMap.get(entry.getKey());
                        if ("0".equals(entry.getKey())) {
                            JsonArray array = entry.getValue().getAsJsonArray();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject o = array.get(i).getAsJsonObject();
                                // An element missing "type" or "typeName" makes getAsString be
                                // called on null. The thrown error goes to the error consumer,
                                // which converts it into a response.
                                Tree t = new Tree(o.get("type").getAsString(), o.get("typeName").getAsString());
                                data.add(t);
                                dataMap.put(t.code, t);
                            }
                        } else {
                            // dataMap is filled only while handling key "0". A child list is
                            // therefore attached only when its key matches a top-level code and
                            // comes after "0" in the object's entry order; any other key is
                            // skipped.
                            if (top == null) {
                                continue;
                            }
                            JsonArray array = entry.getValue().getAsJsonArray();
                            // A fresh list replaces any child list the matching top node already
                            // had.
                            top.child = new ArrayList<>();
                            for (int i = 0; i < array.size(); i++) {
                                JsonObject o = array.get(i).getAsJsonObject();
                                Tree t = new Tree(o.get("type").getAsString(), o.get("typeName").getAsString());
                                top.child.add(t);
                            }
                        }
                    }
                    epresponse.body = data;
                }
                return epresponse;
            }
        }).compose(new CommonTransformer<EPResponse<List<Tree>>>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }

    public void getVerifyCode(String username, ApiFunction<JsonElement> function) {
        // The username and the fixed "2" argument go to sendVerifyCode. Errors are converted into
        // a response, so the callback also receives failures.
        recycleDisposable("getVerifyCode", OvertApi.request().sendVerifyCode(username, "2").compose(new CommonTransformer<EPResponse<JsonElement>>(presenter, true)).subscribe(function::onResult, e -> function.onResult(ApiErrorHandler.throwableToResponse(e))));
    }
}
