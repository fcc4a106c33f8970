/*
 * Posts one token request through OkGo to a local Backend that answers with a scripted body or
 * failure, and records which JsonCallback method received the reply. setUp starts the Backend and
 * installs an OkHttp client whose interceptor redirects calls to it, and tearDown shuts it down. A
 * body with code 1001 or 40805 reaches onSuccess. Code 4012 reaches onError as a MyException
 * carrying its code and message. An HTTP 500 status and a body that is not JSON also end in
 * onError.
 */
package com.cydavio.mylibrary.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.basebean.MyException;
import com.cydavio.mylibrary.basebean.TokenBean;
import com.cydavio.syrjys.backend.Backend;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;

/** Replies of the server's stand-in reach the app's callbacks through OkGo and JsonCallback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class JsonCallbackTest {

    /**
     * The path ends with the key given to backend.answer and backend.fail below; the interceptor
     * sends the call to the local Backend instead of this host.
     */
    private static final String URL = "https://api.doctor.example/doctorApi/app/getToken.action";

    private Backend backend;
    /**
     * The callback sets one of these two fields, and post() waits until either one is non-null.
     */
    private final AtomicReference<Response<BaseResponse<TokenBean>>> success = new AtomicReference<>();
    private final AtomicReference<Response<BaseResponse<TokenBean>>> error = new AtomicReference<>();

    @Before
    public void setUp() throws Exception {
        backend = new Backend(Backend.DATA).start();
        OkGo.getInstance().setOkHttpClient(new OkHttpClient.Builder().addInterceptor(backend.redirect()).build());
    }

    @After
    public void tearDown() throws Exception {
        backend.shutdown();
    }

    /**
     * Enqueues the call, then idles the main looper every 10 ms until a callback has fired or 10 s
     * have passed, because the callbacks arrive through the main looper, which Robolectric runs
     * only when idled.
     */
    private void post() throws InterruptedException {
        OkGo.<BaseResponse<TokenBean>>post(URL).params("memberId", "D1001")
                .execute(new JsonCallback<BaseResponse<TokenBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TokenBean>> response) {
                        success.set(response);
                    }

                    @Override
                    public void onError(Response<BaseResponse<TokenBean>> response) {
                        // super.onError runs first so that JsonCallback's own error handling takes
                        // place as it does in the app.
                        super.onError(response);
                        error.set(response);
                    }
                });
        // On timeout neither field is set, and the test then fails on its asserts instead of
        // hanging.
        long end = System.currentTimeMillis() + 10000;
        while (success.get() == null && error.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theBodyBecomesTheTypeTheCallbackNames() throws Exception {
        // respCode 1001 with a data object parses into BaseResponse<TokenBean>, whose _token and
        // _encry_token are read through the getters.
        backend.answer("app/getToken.action",
                "{\"respCode\":1001,\"respMsg\":\"ok\",\"data\":{\"memberId\":\"D1001\",\"_token\":\"T1\",\"_encry_token\":\"E1\"}}");
        post();

        assertNull(error.get());
        BaseResponse<TokenBean> body = success.get().body();
        assertEquals(1001, body.respCode);
        assertEquals("T1", body.data.get_token());
        assertEquals("E1", body.data.get_encry_token());
    }

    @Test
    public void businessCodesOtherThanRefusalsStillReachOnSuccess() throws Exception {
        // Code 40805 is not treated as a refusal: the body still reaches onSuccess with its code
        // intact.
        backend.answer("app/getToken.action", "{\"respCode\":40805,\"respMsg\":\"手机号尚未注册\"}");
        post();

        assertNull(error.get());
        assertEquals(40805, success.get().body().respCode);
    }

    @Test
    public void aRefusalCodeGoesToOnErrorAsMyException() throws Exception {
        // Code 4012 becomes a MyException whose code and message come from respCode and respMsg.
        backend.answer("app/getToken.action", "{\"respCode\":4012,\"respMsg\":\"暂无分组\",\"data\":null}");
        post();

        assertNull(success.get());
        assertTrue(error.get().getException() instanceof MyException);
        MyException e = (MyException) error.get().getException();
        assertEquals(4012, e.code);
        assertEquals("暂无分组", e.getMessage());
    }

    @Test
    public void anHttpFailureGoesToOnError() throws Exception {
        // A 500 status arrives as OkGo's HttpException.
        backend.fail("app/getToken.action", 500);
        post();

        assertNull(success.get());
        assertTrue(error.get().getException() instanceof HttpException);
    }

    @Test
    public void aBodyThatIsNoJsonGoesToOnError() throws Exception {
        // An HTML body fails to parse; only the presence of an exception is checked, not its type.
        backend.answer("app/getToken.action", "<html>gateway</html>");
        post();

        assertNull(success.get());
        assertTrue(error.get().getException() != null);
    }
}
