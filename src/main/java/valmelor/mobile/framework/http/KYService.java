/*
 * Declares the update server's one call, a PUT to update carrying the app id as a query, and
 * builds its client: Gson turns the JSON reply into BeanUpdate and RxJava 2 wraps it as an
 * Observable.
 */
package valmelor.mobile.framework.http;

import io.reactivex.Observable;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import valmelor.mobile.framework.configuration.Configuration;
import valmelor.mobile.framework.http.bean.BeanUpdate;

/** The update server, at the configuration's updateUrl. */
public interface KYService {

    @PUT("update")
    Observable<BeanUpdate> putUpdate(@Query("appId") String appId);

    /**
     * A new client is built on each call, and the request goes out only when the Observable is
     * subscribed.
     */
    static KYService service() {
        return new Retrofit.Builder()
                .baseUrl(Configuration.Companion.impl().getUpdateUrl())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(KYService.class);
    }
}
