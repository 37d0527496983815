package app.di;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import app.analytics.AppInitializer;
import app.analytics.NoOpAppInitializer;
import app.analytics2.EventTracker;
import app.analytics.adbrix.AdBrixAnalyticsTracker;
import app.analytics.DeveloperLogger;
import app.chat.ChatService;
import app.config.ErrorMessageProvider;
import app.core.ConnectivityChecker;
import app.core.SnackBarController;
import app.impl.DefaultErrorMessageProvider;
import app.splash.FirstLaunchNotificationChecker;
import app.splash.SplashActionProcessor;
import app.splash.SplashActivityInjector;
import app.splash.SplashViewModel;
import app.splash2.IntegrityChecker;
import app.splash2.PlayServicesChecker;
import app.splash2.SignatureProvider;
import app.mutation2.ActionHandler;
import app.mutation2.ActionViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.valdevio.dallalia.DdocdocApplication;
import com.valdevio.dallalia.domain.usecase.splash.FetchOSTamperingUseCase;
import com.valdevio.dallalia.feature.misc.error.ServiceErrorActivity;
import com.valdevio.dallalia.feature.misc.splash.SplashActivity;

import componentsupport.ComponentOwner;
import dagger.hilt.internal.GeneratedComponent;
import device.DeviceIdInitializer;
import device.DeviceUuidProvider;
import devtools.MutateHandler;
import devtools.NoOpMutateHandler;
import modules.AppModule;
import preference.PreferenceStore;
import preference.SharedPreferenceStore;
import serviceerror.ServiceErrorActivityInjector;
import tampering.OsTamperingRepositoryImpl;
import viewmodels.ViewModelFactoryHelper;

/**
 * The program's one component: it creates the application-wide objects once, on first use, and
 * injects the application, each activity, fragment and service through the injector interfaces
 * that it implements. Every part adds its own bindings and injector interfaces here.
 */
public final class AppComponent implements
        DdocdocApplicationInjector,
        SplashActivityInjector,
        ServiceErrorActivityInjector,
        ViewModelFactoryHelper.ViewModelInjector,
        GeneratedComponent,
        ComponentOwner {

    private final AppModule appModule;

    private volatile PreferenceStore preferenceStore;
    private volatile DeviceIdInitializer deviceIdInitializer;
    private volatile EventTracker eventTracker;
    private volatile SnackBarController snackBarController;

    private AppComponent(AppModule appModule) {
        this.appModule = appModule;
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

        public AppComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new AppComponent(appModule);
        }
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

    public SplashActionProcessor splashActionProcessor() {
        return new SplashActionProcessor(
                fetchOSTamperingUseCase(),
                integrityChecker(),
                new PlayServicesChecker(context()),
                getServerStatusUseCase(),
                splashDataLoader(),
                new FirstLaunchNotificationChecker(context(), preferenceStore()),
                crashReporter(),
                errorMessageProvider(),
                splashConfigStore(),
                analyticsManager());
    }

    // Injectors.

    @Override
    public void injectDdocdocApplication(DdocdocApplication application) {
        ApplicationInjector.injectDeviceIdInitializer(application, deviceIdInitializer());
        ApplicationInjector.injectChatService(application, chatService());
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
    public void injectServiceErrorActivity(ServiceErrorActivity activity) {
        activity.snackBarHandler = snackBarController();
        activity.coreWebNavigation = internalWebNavigator();
    }

    @Override
    public ViewModel createViewModel(Class<?> modelClass) {
        if (modelClass == ActionViewModel.class) {
            return new ActionViewModel(new ActionHandler(new ConnectivityChecker(context())));
        }
        if (modelClass == SplashViewModel.class) {
            return new SplashViewModel(splashActionProcessor());
        }
        return null;
    }
}
