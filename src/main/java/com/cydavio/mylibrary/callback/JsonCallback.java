/*
 * Parses an OkGo reply body once into a Gson tree, checks respCode for a refusal, then converts
 * the same tree with AppConstant.gson into the target type. That type comes from the constructor
 * argument or, failing that, from the type argument of the subclass chain. Anything thrown by
 * convertResponse becomes the exception OkGo hands to onError, which only logs it here.
 */
package com.cydavio.mylibrary.callback;

import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.commonutils.LogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * The app's OkGo callback: turns the reply's JSON into the type its subclass names, e.g.
 * {@code new JsonCallback<BaseResponse<TokenBean>>() {...}} gets a BaseResponse whose data is a
 * TokenBean. A reply whose respCode is one of the server's 4xxx refusals (4010 name taken, 4012
 * nothing there, ...) goes to onError as a MyException with that code and the server's message;
 * every other reply, 1001 (done) and the business codes the screens check themselves, goes to
 * onSuccess. A body that is no JSON of that type, and network or HTTP failures, go to onError
 * with their exception.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /** The reply codes the server refuses a request with: 4000 to 4999. */
    private static final int REFUSAL_MIN = 4000;
    /**
     * The bounds are inclusive: 4000 and 4999 are refusals, while 3999 and 5000 pass through to
     * Gson.
     */
    private static final int REFUSAL_MAX = 4999;

    /**
     * Null unless the Type constructor was used; modelType is the fallback.
     */
    private Type type;

    public JsonCallback() {
    }

    /**
     * For callers that give the type outright instead of through a subclass.
     */
    public JsonCallback(Type type) {
        this.type = type;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            // With no body there is nothing to parse, and the result is null.
            return null;
        }
        // string() reads the whole body and it cannot be read again, so everything after works on
        // this text.
        String json = body.string();
        Type target = type != null ? type : modelType();
        JsonElement element = JsonParser.parseString(json);
        if (element.isJsonObject()) {
            JsonObject object = element.getAsJsonObject();
            // Only a primitive respCode is checked, so an object or array there skips the test. A
            // primitive that is not a number makes getAsInt throw.
            if (object.has("respCode") && object.get("respCode").isJsonPrimitive()) {
                int code = object.get("respCode").getAsInt();
                // Example: {"respCode":4012,"respMsg":"m"} throws MyException("m", 4012); respCode
                // 1001 falls through to the conversion.
                if (code >= REFUSAL_MIN && code <= REFUSAL_MAX) {
                    // A missing or JSON-null respMsg gives an empty message, not null.
                    String msg = object.has("respMsg") && !object.get("respMsg").isJsonNull()
                            ? object.get("respMsg").getAsString() : "";
                    throw new MyException(msg, code);
                }
            }
        }
        // Converts the tree already parsed instead of the text, so the body is parsed only once.
        return AppConstant.gson.fromJson(element, target);
    }

    /**
     * The type argument the subclass gave: the first one of the nearest parameterized
     * superclass, e.g. BaseResponse<TokenBean> for an anonymous JsonCallback or DialogCallback of
     * that type.
     */
    private Type modelType() {
        Class<?> cls = getClass();
        // Walks up from the runtime class. For an anonymous subclass of
        // DialogCallback<BaseResponse<TokenBean>>, the first superclass checked is already
        // parameterized with a concrete type, which is returned at once.
        while (cls != null && cls != JsonCallback.class) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                // A type variable means that level is still generic, such as DialogCallback<T>, so
                // the search goes one class higher.
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
            cls = cls.getSuperclass();
        }
        // With no concrete argument anywhere, Gson converts into Object and gives maps, lists,
        // strings, numbers and booleans.
        return Object.class;
    }

    @Override
    public void onError(Response<T> response) {
        // Only logs; a subclass that overrides onError decides what the user sees.
        Throwable e = response.getException();
        if (e instanceof MyException) {
            LogUtils.e("JsonCallback", "respCode " + ((MyException) e).code + ": " + e.getMessage());
        } else {
            LogUtils.e("JsonCallback", String.valueOf(e));
        }
    }
}
