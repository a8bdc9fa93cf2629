/*
 * Builds one Retrofit client and one ApiService on first use and shares them through the static
 * provider. Both are kotlin Lazy values, so the first request for the ApiService also forces
 * creation of the Retrofit instance.
 */
package app.calls;

import api.ApiService;

import kotlin.LazyKt;
import kotlin.Lazy;

import retrofit2.Retrofit;

public abstract class ApiModule {

    public static final ApiModuleProvider provider = new ApiModuleProvider();

    public static final Lazy retrofitLazy = LazyKt.lazy(() -> {
        // Base URL comes from the current environment, and Gson converts request and response
        // bodies.
        return new Retrofit.Builder()
            .baseUrl(config.Environment.current.baseUrl())
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            .build();
    });

    public static final Lazy apiServiceLazy = LazyKt.lazy(() -> {
        // Goes through the provider so the service always reuses the single lazily built Retrofit
        // instance.
        return provider.getRetrofit().create(ApiService.class);
    });

    public static final class ApiModuleProvider {
        public ApiModuleProvider() {
        }

        public final ApiService getApiService() {
            return (ApiService) apiServiceLazy.getValue();
        }

        public final Retrofit getRetrofit() {
            return (Retrofit) retrofitLazy.getValue();
        }
    }

}
