// Stand-in for RxHttp (not served by any registry): builds form POST requests run with OkHttp.
package rxhttp.wrapper.param;

import com.app.entity.ApiConfig;

import okhttp3.HttpUrl;

public class RxHttp {

    /**
     * A form POST to url. Relative urls resolve against the system property "api.baseUrl" when it
     * is set, else against ApiConfig.baseUrl; absolute ones are kept.
     */
    public static RxHttpFormParam postForm(String url) {
        HttpUrl base = HttpUrl.get(System.getProperty("api.baseUrl", ApiConfig.baseUrl));
        return new RxHttpFormParam(base.resolve(url));
    }
}
