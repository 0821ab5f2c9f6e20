// Stand-in for RxHttp (not served by any registry): a form POST whose JSON answer is parsed with
// Gson and delivered through an RxJava Observable.
package rxhttp.wrapper.param;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttpFormParam {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final HttpUrl url;
    private final Map<String, Object> params = new LinkedHashMap<>();

    RxHttpFormParam(HttpUrl url) {
        this.url = url;
    }

    public RxHttpFormParam add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /** Posts the form on Schedulers.io(); a non-2xx answer or an IO failure goes to onError. */
    public <T> Observable<T> asClass(Class<T> type) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, Object> e : params.entrySet()) body.add(e.getKey(), String.valueOf(e.getValue()));
        Request request = new Request.Builder().url(url).post(body.build()).build();
        return Observable.<T>create(emitter -> {
            Call call = CLIENT.newCall(request);
            emitter.setCancellable(call::cancel);
            try (Response response = call.execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                emitter.onNext(new Gson().fromJson(response.body().charStream(), type));
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}
