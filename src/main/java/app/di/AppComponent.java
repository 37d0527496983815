package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import analytics.Analytics;
import analytics.AnalyticsManager;
import app.analytics.AppInitializer;
import app.analytics.NoOpAppInitializer;
import app.analytics2.EventTracker;
import app.analytics.adbrix.AdBrixAnalyticsTracker;
import app.analytics.DeveloperLogger;
import app.analytics.NoOpEventTracker;
import app.di2.ApiClientProvider;
import app.di2.AppContentApiProvider;
import app.di2.AuthHeaderInterceptorProvider;
import app.di2.ChuckerCollectorProvider;
import app.di2.ChuckerInterceptorProvider;
import app.di2.ExclusionStrategyProvider;
import app.di2.GsonConverterFactoryProvider;
import app.di2.GsonProvider;
import app.di2.IntegrityApiProvider;
import app.di2.IntelligenceVersionApiProvider;
import app.di2.JsonConverterProvider;
import app.di2.KotlinxConverterFactoryProvider;
import app.di2.LocalStoreProvider;
import app.di2.LogApiProvider;
import app.di2.LoggingInterceptorProvider;
import app.di2.PushApiProvider;
import app.di2.RetrofitBuilderProvider;
import app.global.AppGlobals;
import app.prefs.RemoteConfigHolder;
import app.remote.SplashApi;
import app.remote.repository.RemoteRepositoryImpl;
import app.config.ErrorMessageProvider;
import app.core.ConnectivityChecker;
import app.core.SnackBarController;
import app.impl.DefaultErrorMessageProvider;
import app.splash.SplashActivityInjector;
import app.splash2.IntegrityChecker;
import app.splash2.SignatureProvider;
import app.mutation2.ActionHandler;
import app.mutation2.ActionViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valdevio.dallalia.DdocdocApplication;
import com.valdevio.dallalia.domain.usecase.splash.FetchOSTamperingUseCase;
import com.valdevio.dallalia.domain.usecase.splash.GetServerStatusUseCase;
import com.valdevio.dallalia.domain.usecase.splash.PostPushOpenCountUseCase;
import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity;
import com.valdevio.dallalia.feature.misc.splash.SplashActivity;
import com.valdevio.dallalia.presentation.viewmodel.scheme.PushOpenCountViewModel;
import com.valdevio.dallalia.ui.view.main.MainIntentResolver;
import com.valdevio.dallalia.ui.view.main.RenewalMainActivity;
import com.valdevio.dallalia.ui.view.main.RenewalMainActivityInjector;
import com.valdevio.dallalia.ui.view.scheme.SchemeActivity;
import com.valdevio.dallalia.ui.view.scheme.SchemeActivityInjector;

import componentsupport.ComponentOwner;
import dagger.hilt.internal.GeneratedComponent;
import device.DeviceIdInitializer;
import device.DeviceUuidProvider;
import intent.resolve.IntentResolver;
import devtools.MutateHandler;
import devtools.NoOpMutateHandler;
import modules.AppModule;
import okhttp3.OkHttpClient;
import preference.RemoteConfigRepository;
import preference.PreferenceStore;
import preference.SharedPreferenceStore;
import serviceerror.ServiceErrorActivityInjector;
import retrofit2.Retrofit;
import tampering.OsTamperingRepositoryImpl;
import viewmodels.ViewModelFactoryHelper;

/**
 * The program's one component: it creates the application-wide objects once, on first use, and
 * injects the application, each activity, fragment and service through the injector interfaces
 * that it implements. Every part adds its own bindings and injector interfaces here.
 *
 * AppComponent holds the builder (AppComponent.builder().appModule(..).build()); the object it builds is
 * the nested Component, since the static builder() and AppGlobals.EntryPoint's builder() share a name.
 */
public final class AppComponent {

    private AppComponent() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public Component build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new Component(appModule);
        }
    }

    public static final class Component implements
            DdocdocApplicationInjector,
            SplashActivityInjector,
            ServiceErrorActivityInjector,
            RenewalMainActivityInjector,
            SchemeActivityInjector,
            AppGlobals.EntryPoint,
            Analytics.AnalyticsEvents.EntryPoint,
            ViewModelFactoryHelper.ViewModelInjector,
            GeneratedComponent,
            ComponentOwner {

        private final AppModule appModule;

        private volatile PreferenceStore preferenceStore;
        private volatile DeviceIdInitializer deviceIdInitializer;
        private volatile EventTracker eventTracker;
        private volatile SnackBarController snackBarController;
        private volatile RemoteConfigHolder remoteConfigHolder;
        private volatile AnalyticsManager analyticsManager;
        private volatile OkHttpClient apiClient;
        private volatile SplashApi splashApi;

        private Component(AppModule appModule) {
            this.appModule = appModule;
        }

        // Bindings. Application-wide objects are created once, on first use.

        public Application application() {
            return appModule.provideApplication();
        }

        public Context context() {
            return appModule.provideContext();
        }

        public synchronized PreferenceStore preferenceStore() {
            if (preferenceStore == null) {
                preferenceStore = new SharedPreferenceStore(context());
            }
            return preferenceStore;
        }

        public synchronized DeviceIdInitializer deviceIdInitializer() {
            if (deviceIdInitializer == null) {
                deviceIdInitializer = new DeviceUuidProvider(context(), preferenceStore());
            }
            return deviceIdInitializer;
        }

        public AppInitializer appInitializer() {
            return new NoOpAppInitializer();
        }

        public MutateHandler mutateHandler() {
            return new NoOpMutateHandler();
        }

        public FirebaseCrashlytics crashReporter() {
            return FirebaseCrashlytics.getInstance();
        }

        public synchronized EventTracker eventTracker() {
            if (eventTracker == null) {
                eventTracker = new AdBrixAnalyticsTracker(developerLogger(), crashReporter());
            }
            return eventTracker;
        }

        public synchronized SnackBarController snackBarController() {
            if (snackBarController == null) {
                snackBarController = new SnackBarController();
            }
            return snackBarController;
        }

        public ErrorMessageProvider errorMessageProvider() {
            return new DefaultErrorMessageProvider();
        }

        public FetchOSTamperingUseCase fetchOSTamperingUseCase() {
            return new FetchOSTamperingUseCase(new OsTamperingRepositoryImpl());
        }

        public IntegrityChecker integrityChecker() {
            return new IntegrityChecker(splashApi(), new SignatureProvider(context()), errorMessageProvider(),
                    new ConnectivityChecker(context()));
        }

        public synchronized SplashApi splashApi() {
            if (splashApi == null) {
                splashApi = new RemoteRepositoryImpl(pushApi(), appContentApi(), intelligenceVersionApi(), logApi(),
                        LocalStoreProvider.provide(context()), integrityApi());
            }
            return splashApi;
        }

        public GetServerStatusUseCase getServerStatusUseCase() {
            return new GetServerStatusUseCase(splashApi());
        }

        public synchronized AnalyticsManager analyticsManager() {
            if (analyticsManager == null) {
                analyticsManager = new AnalyticsManager(context());
            }
            return analyticsManager;
        }

        public synchronized RemoteConfigHolder remoteConfigHolder() {
            if (remoteConfigHolder == null) {
                remoteConfigHolder = new RemoteConfigRepository(preferenceStore());
            }
            return remoteConfigHolder;
        }

        public DeveloperLogger developerLogger() {
            return new NoOpEventTracker();
        }

        public IntentResolver intentResolver() {
            return new MainIntentResolver();
        }

        // The HTTP stack. The Retrofit builder is mutable (each service sets its own base URL on it), so
        // every service gets a new one; the client is shared.

        public Retrofit.Builder retrofitBuilder() {
            return RetrofitBuilderProvider.provide(JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()));
        }

        public synchronized OkHttpClient apiClient() {
            if (apiClient == null) {
                apiClient = ApiClientProvider.provide(AuthHeaderInterceptorProvider.provide(context()),
                        LoggingInterceptorProvider.provide(),
                        ChuckerInterceptorProvider.provide(context(), ChuckerCollectorProvider.provide(context())));
            }
            return apiClient;
        }

        public app.remote.api.IntegrityApi integrityApi() {
            return IntegrityApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.remote.api.PushApi pushApi() {
            return PushApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.remote.api.AppContentApi appContentApi() {
            return AppContentApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.remote.api.IntelligenceVersionApi intelligenceVersionApi() {
            return IntelligenceVersionApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.remote.api.LogApi logApi() {
            return LogApiProvider.provide(retrofitBuilder(), apiClient());
        }

        // Entry points (Hilt's EntryPoints.get casts the component to these).

        @Override
        public RemoteConfigHolder builder() {
            return remoteConfigHolder();
        }

        @Override
        public AnalyticsManager getLocaleStore() {
            return analyticsManager();
        }

        @Override
        public DeveloperLogger getAnalytics() {
            return developerLogger();
        }

        // Injectors.

        @Override
        public void injectDdocdocApplication(DdocdocApplication application) {
            ApplicationInjector.injectDeviceIdInitializer(application, deviceIdInitializer());
            ApplicationInjector.injectAppInitializer(application, appInitializer());
            ApplicationInjector.injectAnalyticsCallbacks(application, mutateHandler());
            ApplicationInjector.injectEventTracker(application, eventTracker());
        }

        @Override
        public void injectSplashActivity(SplashActivity activity) {
            activity.snackBarHandler = snackBarController();
            activity.miscCompatInterface = intentResolver();
        }

        @Override
        public void injectRenewalMainActivity(RenewalMainActivity activity) {
            // The tab factory (app.navigation7.TabFragmentFactory) doesn't compile yet; the shell runs without tabs.
        }

        @Override
        public void injectSchemeActivity(SchemeActivity activity) {
            // As task root the scheme screen starts the app from its launch screen, with the link.
            activity.intentFactory = SplashActivity.Companion::createIntent;
            // BaseActivity's own fields (app.fragment2.ActivityFieldInjector: miscNavigation,
            // networkErrorHandler, userNavigation, locationSource) wait on their implementations.
        }

        @Override
        public void injectServiceErrorActivity(ServiceErrorActivity activity) {
            activity.snackBarHandler = snackBarController();
            // coreWebNavigation: its implementation (app.web.navigation.DefaultWebNavigator) doesn't compile yet.
        }

        @Override
        public ViewModel createViewModel(Class<?> modelClass) {
            if (modelClass == ActionViewModel.class) {
                return new ActionViewModel(new ActionHandler(new ConnectivityChecker(context())));
            }
            if (modelClass == PushOpenCountViewModel.class) {
                return new PushOpenCountViewModel(new PostPushOpenCountUseCase(splashApi()));
            }
            return null;
        }
    }
}
