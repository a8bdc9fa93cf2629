package app.calls;

import api.ApiService;

import kotlin.LazyKt;
import kotlin.Lazy;

import http.RestClient;

public abstract class ApiModule {

    public static final ApiModuleProvider callStore = new ApiModuleProvider();

    /**
     * Built once, on first access. The base URL is read from the current environment at that
     * moment, so later environment changes do not apply.
     */
    public static final Lazy retrofitLazy = LazyKt.lazy(() -> {
        return new RestClient.Builder()
            .baseUrl(config.Environment.current.baseUrl())
            .addConverterFactory(converter.JsonConverterFactory.create())
            .build();
    });

    /**
     * Resolving the service also forces the client above, via the provider.
     */
    public static final Lazy apiServiceLazy = LazyKt.lazy(() -> {
        return (ApiService) callStore.getRetrofit().create(ApiService.class);
    });

    public static final class ApiModuleProvider {
        public ApiModuleProvider() {
        }

        public final ApiService getApiService() {
            return (ApiService) apiServiceLazy.getValue();
        }

        public final RestClient getRetrofit() {
            return (RestClient) retrofitLazy.getValue();
        }
    }

}
