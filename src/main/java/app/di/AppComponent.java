/*
 * Wires the app's objects by hand. A Builder takes an AppModule and makes the nested Component,
 * whose getters build repositories, use cases and navigators from the module's context, one shared
 * OkHttpClient and a Retrofit builder asked for per service. Getters marked synchronized keep
 * their object in a volatile field after the first call and return it from then on; the rest build
 * a fresh graph on each call. Screens reach the component in two ways: inject methods fill a
 * screen's fields from these getters, and createViewModel maps a view model class to a new
 * instance, reading intent arguments through CreationExtras where the model needs them.
 */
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
import app.auth.AuthRemoteDataSource;
import app.auth.TokenStorageAdapter;
import app.chat.ChatService;
import app.chat.ChatServiceImpl;
import app.config.AppContextProvider;
import app.config.SplashConfigStore;
import app.config.UserSession;
import app.impl.UserSessionRepository;
import app.inject.fcm.FcmServiceFieldInjector;
import app.inject.fcm.FcmServiceInjector;
import app.membership5.MembershipRepositoryImpl;
import app.prefs.AllowedADPushStore;
import app.prefs3.PrefStoreFactory;
import app.settings.FcmTokenManager;
import app.settings.NotificationRepository;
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
import app.di2.DocumentApiProvider;
import app.di2.RetrofitBuilderProvider;
import app.di2.TokenRefreshApiProvider;
import app.global.AppGlobals;
import app.home2.HomeContentFragment;
import app.home2.HomeContentFragmentInjector;
import app.prefs.RemoteConfigHolder;
import app.remote.SplashApi;
import app.remote.repository.RemoteRepositoryImpl;
import app.config.ErrorMessageProvider;
import app.core.ConnectivityChecker;
import app.core.SnackBarController;
import app.impl.DefaultErrorMessageProvider;
import app.splash.FirstLaunchNotificationChecker;
import app.splash.SplashActionProcessor;
import app.splash.SplashActivityInjector;
import app.splash.SplashViewModel;
import app.claim.MainPagerViewModel;
import app.document.viewmodel.DocumentViewModel;
import app.pdfexport.PdfExporter;
import com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase;
import com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase;
import com.valdevio.dallalia.domain.usecase.document.SetDocumentSettingUseCase;
import com.valdevio.dallalia.domain.usecase.user.GetUserPaymentsUseCase;
import com.valdevio.dallalia.domain.usecase.document.GetDocumentListUseCase;
import com.valdevio.dallalia.domain.usecase.document.PostPaperDownloadUseCase;
import app.claim.AccountVerifyViewModel;
import app.claim.BankListViewModel;
import app.claim.ClaimViewModel;
import app.claim.InsuranceAgreementViewModel;
import app.claim.InsuranceListViewModel;
import app.claim.InsuranceVerifyViewModel;
import app.prefs.AwsInsuranceTokenStore;
import app.prefs.AwsSsnTokenStore;
import app.prefs.AwsTokenStore;
import app.remote.AwsRemoteDataSourceImpl;
import app.security.SecurityTokenRepositoryImpl;
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceValidateUseCase;
import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceEncryptUseCase;
import com.valdevio.dallalia.presentation.common.network.UserService;
import app.di2.InsuranceApiProvider;
import app.auth.repository.InsuranceRepository;
import insurance.repository.InsuranceRepositoryImpl;
import com.valdevio.dallalia.domain.usecase.insurance.GetAccountValidateUseCase;
import com.valdevio.dallalia.domain.usecase.insurance.GetBankListUseCase;
import com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceAgreementListUseCase;
import com.valdevio.dallalia.domain.usecase.insurance.GetInsuranceListUseCase;
import com.valdevio.dallalia.domain.usecase.insurance.PostClaimUseCase;
import app.splash2.PlayServicesChecker;
import app.splash2.SplashDataLoader;
import app.repository.AppRepositoryImpl;
import app.di2.FamilyApiProvider;
import app.di2.HospitalApiProvider;
import app.di2.UserApiProvider;
import com.valdevio.dallalia.domain.usecase.user.GetUserUseCase;
import data.repository.UserRepositoryImpl;
import kms.KmsEncryptor;
import app.banner3.BottomBannerInjector;
import app.banner3.TopBannerInjector;
import app.family.validation.AddFamilyMemberInjector;
import app.fragment2.ActivityFieldInjector;
import app.fragment2.NavigationActivityInjector;
import com.valdevio.dallalia.base.NavigationActivity;
import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment;
import com.valdevio.dallalia.ui.view.home.banner.HomeBottomBannerFragment;
import com.valdevio.dallalia.ui.view.home.banner.HomeTopBannerFragment;
import com.valdevio.dallalia.ui.view.main.HomeFragment;
import com.valdevio.dallalia.ui.view.main.HomeFragmentInjector;
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment;
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragmentInjector;
import com.valdevio.dallalia.ui.view.webview.WebViewActivity;
import com.valdevio.dallalia.ui.view.webview.WebViewActivityInjector;
import deeplink.DeepLinkHandler;
import app.insurance.list.ClaimDocumentFragmentInjections;
import app.insurance.list.ClaimDocumentFragmentInjector;
import app.insurance.list.ClaimInsuranceProgressContainerFragmentInjections;
import app.insurance.list.ClaimInsuranceProgressContainerFragmentInjector;
import app.insurance.list.InsuranceFragmentNavigator;
import com.valdevio.dallalia.domain.usecase.membership.GetAvailableCouponUseCase;
import com.valdevio.dallalia.domain.usecase.membership.GetDeepLinkMembershipStateCheckUseCase;
import com.valdevio.dallalia.feature.community.notification.CommunityNotificationActivity;
import com.valdevio.dallalia.ui.view.contactless.SendPrescriptionFragment;
import com.valdevio.dallalia.ui.view.contactless.SendPrescriptionFragmentInjector;
import com.valdevio.dallalia.ui.view.contactless.dilaog.PrescriptionQrDialogFragment;
import com.valdevio.dallalia.ui.view.contactless.dilaog.PrescriptionQrDialogFragmentInjector;
import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment;
import com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceProgressContainerFragment;
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragment;
import com.valdevio.dallalia.ui.view.login.view.EmailLoginFragmentInjector;
import com.valdevio.dallalia.ui.view.login.view.LoginFragment;
import com.valdevio.dallalia.ui.view.login.view.LoginFragmentInjector;
import com.valdevio.dallalia.ui.view.membership.MembershipPaymentMethodWebViewFragment;
import com.valdevio.dallalia.ui.view.membership.MembershipPaymentMethodWebViewFragmentInjector;
import com.valdevio.dallalia.ui.view.membership.MembershipSignupFragment;
import com.valdevio.dallalia.ui.view.membership.MembershipSignupFragmentInjector;
import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeFragment;
import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeReasonsFragment;
import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment;
import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity;
import com.valdevio.dallalia.ui.view.reception.receipt.simple.SimpleReceptionInformationFragment;
import com.valdevio.dallalia.ui.view.reception.receipt.simple.SimpleReceptionInformationFragmentInjector;
import com.valdevio.dallalia.ui.view.reception.ssn.ReceptionInputSsnFragment;
import com.valdevio.dallalia.ui.view.reception.ssn.ReceptionInputSsnFragmentInjector;
import com.valdevio.dallalia.ui.view.user.family.FamilyInfoListFragment;
import com.valdevio.dallalia.ui.view.user.family.FamilyInfoListFragmentInjector;
import community3.CommunityNotificationInjector;
import guide.MembershipGuideComponent;
import intelligence.IntelligenceFragment;
import intelligence.NavigatorInjections;
import payment.TossPaymentComponent;
import unsubscribe.MembershipUnsubscribeComponent;
import unsubscribe.MembershipUnsubscribeReasonsComponent;
import app.error.NetworkErrorHandler;
import app.navigation2.ConfigAccessor;
import app.navigation2.DeepLinkIntentFactory;
import app.navigation8.DialogRouter;
import app.fragment.AccountRepository;
import app.web.navigation.DefaultWebNavigator;
import app.web.navigation.InternalWebNavigator;
import com.valdevio.dallalia.feature.core_web.AuthWebFragment;
import com.valdevio.dallalia.feature.core_web.BaseWebFragment;
import com.valdevio.dallalia.feature.core_web.CertificationWebFragment;
import com.valdevio.dallalia.feature.core_web.WebFragmentInjector;
import com.valdevio.dallalia.domain.usecase.user.GetExistUserCheckUseCase;
import com.valdevio.dallalia.domain.usecase.user.PutUserNameCheckUseCase;
import com.valdevio.dallalia.ui.dialog.RequestLoginDialog;
import com.valdevio.dallalia.ui.dialog.RequestLoginDialogInjector;
import navigation2.DeepLinkNavigator;
import com.valdevio.dallalia.ui.view.document.list.DocumentListFragment;
import com.valdevio.dallalia.ui.view.document.list.DocumentListFragmentInjector;
import com.valdevio.dallalia.ui.view.mypage.MyPageFragment;
import mypage.MyPageComponent;
import com.valdevio.dallalia.ui.view.SearchHospitalMapFragment;
import com.valdevio.dallalia.ui.view.SearchHospitalMapFragmentInjector;
import com.valdevio.dallalia.ui.view.setting.SettingFragment;
import com.valdevio.dallalia.ui.view.setting.SettingFragmentInjector;
import app.config.LocationSource;
import app.di2.AddressApiProvider;
import app.di2.KakaoGeoCodeApiProvider;
import app.di2.NaverMapApiProvider;
import app.location.LocationProvider;
import app.prefs.UserDiStore;
import com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase;
import com.valdevio.dallalia.domain.usecase.location.GetReverseGeoCodeUseCase;
import com.valdevio.dallalia.domain.usecase.user.GetUserNameCheckInfoUseCase;
import com.valdevio.dallalia.local.db.DdocdocDatabase;
import com.valdevio.dallalia.presentation.model.UserManager;
import crash.Crashlytics;
import di.DaoModule;
import di.DatabaseModule;
import repository.AddressRepository;
import app.splash2.IntegrityChecker;
import app.splash2.SignatureProvider;
import app.mutation2.ActionHandler;
import app.mutation2.ActionViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import auth.AuthRepository;
import auth.impl.AuthRepositoryImpl;

import com.valdevio.dallalia.DdocdocApplication;
import com.valdevio.dallalia.domain.usecase.auth.GetTokenUseCase;
import com.valdevio.dallalia.domain.usecase.membership.GetMembershipManagementUseCase;
import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase;
import com.valdevio.dallalia.domain.usecase.splash.SubscriptionFCMTokenUseCase;
import com.valdevio.dallalia.service.CustomFcmService;
import com.valdevio.dallalia.ui.view.document.list.DocumentPaperListFragment;
import com.valdevio.dallalia.ui.view.document.list.DocumentPaperListFragmentInjector;
import com.valdevio.dallalia.ui.view.membership.MembershipSubscribeFinishedFragment;
import com.valdevio.dallalia.ui.view.membership.MembershipSubscribeFinishedFragmentInjector;
import com.valdevio.dallalia.ui.view.membership.MembershipUnsubscribedFragment;
import com.valdevio.dallalia.ui.view.membership.MembershipUnsubscribedFragmentInjector;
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

import compat.MainTabCompat;
import componentsupport.ComponentOwner;
import dagger.hilt.internal.GeneratedComponent;
import device.DeviceIdInitializer;
import device.DeviceUuidProvider;
import intent.resolve.IntentResolver;
import membership.api.MembershipApi;
import membership.remote.MembershipRemoteDataSource;
import membership.remote.MembershipService;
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

    /**
     * Nothing creates an AppComponent; the outer class only holds builder(), Builder and
     * Component.
     */
    private AppComponent() {
    }

    /**
     * Hands out a fresh Builder with no module set; appModule(..) has to be called on it before
     * build(), or build() throws.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * Stays null until appModule(..) is called, and build() refuses to run while it is still
         * null.
         */
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Fails at once with a NullPointerException from Dagger's checkNotNull, so a null module
         * is caught here rather than at the first getter that reads it. A second call replaces the
         * first module; the builder itself is returned so the calls chain.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Each build makes a new Component with empty caches, so two components built from the
         * same builder share none of their cached objects, not even the HTTP client or the
         * database.
         */
        public Component build() {
            // Throws IllegalStateException when appModule(..) was never called, before any
            // Component exists.
            dagger.internal.Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            return new Component(appModule);
        }
    }

    /**
     * One object implements all of these injector and entry point interfaces, so whichever
     * interface a caller holds, this same component stands behind it. The methods below are
     * grouped by feature, not in the order of this list.
     */
    public static final class Component implements
            DdocdocApplicationInjector,
            com.valdevio.dallalia.ui.view.home.medical_status.MedicalStatusWindowFragmentInjector,
            base.AppReviewDialogInjector,
            base.ReceptionPaymentListInjector,
            alarm2.PrescriptionAlarmInjector,
            alarm.AlarmScreenInjector,
            app.prescription.checker.PrescriptionCheckerInjector,
            prescription.qrcode.QRCodeReadInjector,
            app.inject.fragment.FragmentInjector,
            app.ui.list.BaseFragmentInjector,
            app.medicalrecord.FragmentInjector,
            com.valdevio.dallalia.feature.search.list.SearchListActivityInjector,
            app.navigation2.HospitalNavigator.HospitalEntryPoint,
            app.document.settings.DocumentAutomaticSettingInjector,
            document.ReceptionIntent,
            feature.document.guide.DocumentPaperGuideInjector,
            pharmacydetail.PharmacyDetailInjector,
            map.find.injection.FindRoadActivityInjector,
            app.map.pharmacy.PharmacyMapInjector,
            reception4.ReservationContainerInjector,
            app.document.familyrelation.ActivityInjector,
            app.password.events.DocumentPasswordActivityInjector,
            membership2.MembershipUnsubscribeFinishedInjector,
            payment.MembershipSignUpInjector,
            unsubscribe.MembershipUnsubscribeInfoInjector,
            unsubscribe.MembershipUnsubscribeReasonInjector,
            com.valdevio.dallalia.feature.membership.MembershipUnsubscribeDisableInjector,
            com.valdevio.dallalia.ui.view.membership.MembershipCheckerInjector,
            app.hilt.fragment.FragmentInjector,
            app.document.password.ActivityInjector,
            paperdetail.DocumentDetailPapersActivityInjector,
            app.document.papers.DocumentPapersInjector,
            app.seltetia.SelteTiaCreateInjector,
            reviewmanagement.ReviewManagementInjector,
            penalty.PenaltyContainerInjector,
            app.history.tabs.PenaltyScreenInjector,
            app.document.DocumentDetailActivityInjector,
            app.checkup.SolriViaDetailInjector,
            checkup.StateHandler2,
            checkup.HealthCheckupReservationInjector,
            checkup.HealthCheckupReceptionInformationInjector,
            app.vaccination.detail.VaccinationDetailActivityInjector,
            app.vaccination.information.VaccinationInformationInjector,
            app.vaccination.ui.VaccinationListInjector,
            app.childinfo.InfantListInjector,
            app.childcare.inject.InfantNationalCheckUpRecordInjector,
            app.childcare.inject.InfantVaccinateRecordInjector,
            app.medical.pharmacy.PharmacyModifyEntryPoint,
            app.norlavex.NorlaVexActivityInjector,
            app.norlavex.NorlaVexCompletedActivityInjector,
            app.childcare.inject.InfantNationalHealthCheckInjector,
            app.childcare.inject.InfantParentRelationLinkInjector,
            app.norlavex.NorlaVexGovernmentSubscribeActivityInjector,
            com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragmentInjector,
            app.search.filter.SearchFilterInjector,
            app.search.LegacyFragmentInjector,
            app.guide.ReceptionGuideActivityInjector,
            SplashActivityInjector,
            ServiceErrorActivityInjector,
            RenewalMainActivityInjector,
            app.permission.inject.RequestPermissionInjector,
            SchemeActivityInjector,
            FcmServiceInjector,
            HomeContentFragmentInjector,
            DocumentPaperListFragmentInjector,
            MembershipSubscribeFinishedFragmentInjector,
            MembershipUnsubscribedFragmentInjector,
            com.valdevio.dallalia.ui.view.membership.management.MembershipManagementContainerFragmentInjector,
            com.valdevio.dallalia.ui.view.membership.management.MembershipManagementFragmentInjector,
            com.valdevio.dallalia.ui.view.membership.management.MembershipSeniorManagementFragmentInjector,
            com.valdevio.dallalia.ui.view.membership.management.MembershipBaseActivityResultFragmentInjector,
            com.valdevio.dallalia.ui.view.membership.management.MembershipTicketChangeBottomSheetInjector,
            NavigationActivityInjector,
            v2.TransparentForDialogActivityInjector,
            HomeFragmentInjector,
            TopBannerInjector,
            BottomBannerInjector,
            WebViewActivityInjector,
            NewMedicalRecordFragmentInjector,
            AddFamilyMemberInjector,
            DocumentListFragmentInjector,
            com.valdevio.dallalia.ui.view.document.list.HospitalCheckUpListFragmentInjector,
            MyPageComponent,
            SettingFragmentInjector,
            SearchHospitalMapFragmentInjector,
            DeepLinkHandler.ChatComponent,
            DeepLinkHandler.NavigationComponent,
            ConfigAccessor.ConfigEntryPoint,
            app.navigation2.FamilyMemberNavigator.FamilyMemberDependencies,
            app.navigation2.DocumentNavigator.DocumentDependencies,
            app.navigation2.ActivityStarter.ActivityStarterDependencies,
            WebFragmentInjector,
            RequestLoginDialogInjector,
            ClaimInsuranceProgressContainerFragmentInjector,
            ClaimDocumentFragmentInjector,
            app.insurance.list.ClaimInsuranceListFragmentInjector,
            app.insurance.list.ClaimInsuranceGuideFragmentInjector,
            intelligence.FragmentInjector,
            CommunityNotificationInjector,
            communitybase.CommunityPushSettingInjector,
            app.community.write.CommunityFeedWriteInjector,
            communityprofile.CommunityProfileInjector,
            app.ui.dialog.CommunityWebFragmentInjector,
            app.ui.dialog.ContainerFragmentInjector,
            app.ui.dialog.CommunityWebActivityInjector,
            app.injection.communitysearch.CommunitySearchInjector,
            MembershipUnsubscribeComponent,
            MembershipUnsubscribeReasonsComponent,
            MembershipSignupFragmentInjector,
            MembershipPaymentMethodWebViewFragmentInjector,
            MembershipGuideComponent,
            TossPaymentComponent,
            app.dialog3.PaymentListActivityInjector,
            app.navigation2.PaymentNavigator.PaymentEntryPoint,
            SendPrescriptionFragmentInjector,
            PrescriptionQrDialogFragmentInjector,
            SimpleReceptionInformationFragmentInjector,
            com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireFragmentInjector,
            ReceptionInputSsnFragmentInjector,
            com.valdevio.dallalia.ui.view.reception.receipt.section.user.ReceptionUserFragmentInjector,
            LoginFragmentInjector,
            EmailLoginFragmentInjector,
            FamilyInfoListFragmentInjector,
            AppGlobals.EntryPoint,
            app.hospital.injection.HospitalDetailActivityInjector,
            favoritehospital.FavoriteHospitalActivityInjector,
            visited.VisitedHospitalActivityInjector,
            address.management.AddressManagementInjector,
            address.AddressesEditActivityInjector,
            app.hospital.push.HospitalPushListInjector,
            app.hospital.push.HospitalPushSettingsInjector,
            com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalFragmentInjector,
            app.hospital.injection.HospitalDetailFragmentInjector,
            app.elvivio.ServiceWantDialogInjector,
            app.bottomsheet.BottomSheetInjector,
            Analytics.AnalyticsEvents.EntryPoint,
            UserManager.UserManagerEntryPoint,
            family.InviteCodeDialog.Injector,
            app.fragment.di.HiltFragmentInjector,
            app.user.family.QRCreateEntryPoint,
            app.user.family.FamilyRelationEntryPoint,
            family.add.FamilyAddActivityInjector,
            app.user.family.FamilyManagementEditEntryPoint,
            app.mypage2.ServiceCenterEntryPoint,
            app.mypage2.PrivacyEditEntryPoint,
            app.receipt.SerialNumberInjector,
            app.ui.picker.ListDialog.DialogComponent,
            app.family.detail.FamilyDetailDialogInjector,
            base.FamilyReceiptNoticeInjector,
            ViewModelFactoryHelper.ViewModelInjector,
            untactdi.UntactActivityInjector,
            untactdi.UntactPreviewInjector,
            untactdi.UntactResultInjector,
            untactdi.UntactCallingInjector,
            app.inject.web.WebFragmentInjector,
            app.inject.web.ShoppingFragmentInjector,
            app.inject.web.ShoppingInjector,
            app.inject.web.WebActivityInjector,
            growth.viewmodel.GrowthScreenInjector,
            app.growth.register.GrowthRegisterEntryPoint,
            app.growth.GrowthChartController.ChartHost,
            app.state4.CertificationActivityInjector,
            app.state4.CertificationResultActivityInjector,
            base.BindingActivity.Injector,
            app.hospital3.FragmentInjector,
            app.hospital3.ListFragmentInjector,
            app.hospital3.DialogInjector,
            app.hospital.favorite.FragmentInjector,
            app.recorddetail.RecordDetailActivityInjector,
            GeneratedComponent,
            ComponentOwner {

        // The component's only link to Android: application() and context() read it, and the
        // getters that touch storage, resources or screens start from there.
        private final AppModule appModule;

        // Caches for the synchronized getters of the same names. Each stays null until its
        // getter's first call and is then kept for the component's life; volatile publishes the
        // stored value to other threads, while the getters themselves lock on this component.
        private volatile PreferenceStore preferenceStore;
        private volatile DeviceIdInitializer deviceIdInitializer;
        private volatile EventTracker eventTracker;
        private volatile SnackBarController snackBarController;
        private volatile RemoteConfigHolder remoteConfigHolder;
        private volatile AnalyticsManager analyticsManager;
        // The one OkHttp client; the Retrofit services built in this class all take it, so they
        // share its connection pool and its interceptors.
        private volatile OkHttpClient apiClient;
        private volatile SplashApi splashApi;
        // Held once, so the many screens and view models given userSession() see the same session
        // object.
        private volatile UserSession userSession;
        private volatile ChatService chatService;
        private volatile app.remote.UserApi userApi;
        private volatile app.remote.InsuranceApi insuranceApi;
        private volatile auth.verification.VerificationService verificationService;
        // One database for the component; the address, hospital keyword, community keyword and
        // prescription alarm DAOs are all taken from it.
        private volatile DdocdocDatabase database;
        // Shared by locationSource(), addressRepository() and the map and pharmacy view models,
        // which therefore reach the same address services.
        private volatile app.data.address.AddressRepositoryImpl addressApi;
        private volatile LocationSource locationSource;

        /** The app's API host, as app.di2.RetrofitServiceFactory names it. */
        private static final String API_URL = "https://api.app.example";

        // Only Builder.build() calls this; nothing else is created until some getter asks for it.
        private Component(AppModule appModule) {
            this.appModule = appModule;
        }

        // Bindings. Application-wide objects are created once, on first use.

        public Application application() {
            // Read from the module on each call and not cached here, so the module decides whether
            // it is the same object.
            return appModule.provideApplication();
        }

        public Context context() {
            // The context the getters below hand to stores, providers and navigators. It comes
            // from the module each time; where a screen's own context matters, the inject methods
            // pass the activity instead.
            return appModule.provideContext();
        }

        // Built once over context(). The push, token, penalty-dialog and reception-guide stores
        // and many screens wrap or receive this same instance, so they all read and write one
        // preference file set.
        public synchronized PreferenceStore preferenceStore() {
            if (preferenceStore == null) {
                preferenceStore = new SharedPreferenceStore(context());
            }
            return preferenceStore;
        }

        // The first call builds preferenceStore() while holding this lock; both getters lock on
        // this component and Java's intrinsic locks re-enter, so the nested call does not block.
        public synchronized DeviceIdInitializer deviceIdInitializer() {
            if (deviceIdInitializer == null) {
                deviceIdInitializer = new DeviceUuidProvider(context(), preferenceStore());
            }
            return deviceIdInitializer;
        }

        // A new no-op initializer on each call; in this class the application's injection is the
        // one caller.
        public AppInitializer appInitializer() {
            return new NoOpAppInitializer();
        }

        // A new no-op handler on each call, injected into the application as its analytics
        // callbacks.
        public MutateHandler mutateHandler() {
            return new NoOpMutateHandler();
        }

        // Returns the Firebase library's default Crashlytics instance on each call, so holders
        // report through the same object even though nothing here caches it.
        public FirebaseCrashlytics crashReporter() {
            return FirebaseCrashlytics.getInstance();
        }

        // Built on the first call from a fresh developerLogger() and crashReporter(); later calls
        // return that tracker. Some fragments get a method reference to this getter instead of its
        // value, which defers the first build to their first use.
        public synchronized EventTracker eventTracker() {
            if (eventTracker == null) {
                eventTracker = new AdBrixAnalyticsTracker(developerLogger(), crashReporter());
            }
            return eventTracker;
        }

        // Cached, so screens given snackBarController() share one controller and its messages;
        // DocumentDetailActivity is handed a separate new controller.
        public synchronized SnackBarController snackBarController() {
            if (snackBarController == null) {
                snackBarController = new SnackBarController();
            }
            return snackBarController;
        }

        // A new provider on each call; most view models and handlers below take their own.
        public ErrorMessageProvider errorMessageProvider() {
            return new DefaultErrorMessageProvider();
        }

        // Builds a new tampering repository and use case on each call; splashActionProcessor() is
        // where it is used.
        public FetchOSTamperingUseCase fetchOSTamperingUseCase() {
            return new FetchOSTamperingUseCase(new OsTamperingRepositoryImpl());
        }

        // Built fresh on each call, but the SplashApi inside is the cached one; the signature
        // provider and connectivity checker are new and take the application context.
        public IntegrityChecker integrityChecker() {
            return new IntegrityChecker(splashApi(), new SignatureProvider(context()), errorMessageProvider(),
                    new ConnectivityChecker(context()));
        }

        // Cached remote repository for the launch-time calls: the push, app content, intelligence
        // version, log and integrity services plus a local store. The first call also builds the
        // HTTP client, since each of those service getters asks for apiClient().
        public synchronized SplashApi splashApi() {
            if (splashApi == null) {
                splashApi = new RemoteRepositoryImpl(pushApi(), appContentApi(), intelligenceVersionApi(), logApi(),
                        LocalStoreProvider.provide(context()), integrityApi());
            }
            return splashApi;
        }

        // A new use case on each call over the cached SplashApi, so the server status check shares
        // its repository with the rest of the launch.
        public GetServerStatusUseCase getServerStatusUseCase() {
            return new GetServerStatusUseCase(splashApi());
        }

        // Built once from the context; it is the analytics object handed to most screens and view
        // models in this class.
        public synchronized AnalyticsManager analyticsManager() {
            if (analyticsManager == null) {
                analyticsManager = new AnalyticsManager(context());
            }
            return analyticsManager;
        }

        // Built once as a RemoteConfigRepository over the preference store; builder(),
        // getFeatureConfig() and the many remote-config fields all return this one object.
        public synchronized RemoteConfigHolder remoteConfigHolder() {
            if (remoteConfigHolder == null) {
                remoteConfigHolder = new RemoteConfigRepository(preferenceStore());
            }
            return remoteConfigHolder;
        }

        // A NoOpEventTracker under the DeveloperLogger type, new on each call; eventTracker()
        // reads it only while building the tracker the first time.
        public DeveloperLogger developerLogger() {
            return new NoOpEventTracker();
        }

        // A new MainIntentResolver on each call; the splash screen and communityCompatInterface()
        // build their intents with it.
        public IntentResolver intentResolver() {
            return new MainIntentResolver();
        }

        // A new AppContextProvider on each call under the SplashConfigStore type, so two holders
        // never share one instance.
        public SplashConfigStore splashConfigStore() {
            return new AppContextProvider();
        }

        // Built once; the session that most screens, processors and use cases below receive.
        public synchronized UserSession userSession() {
            if (userSession == null) {
                userSession = new UserSessionRepository();
            }
            return userSession;
        }

        // Not cached: each call builds a new Retrofit over the shared client and base URL, a new
        // MembershipService proxy, a remote data source and a repository. A view model that takes
        // five membership use cases therefore holds five such chains.
        public MembershipApi membershipApi() {
            return new MembershipRepositoryImpl(new MembershipRemoteDataSource(retrofitBuilder().client(apiClient())
                    .baseUrl(API_URL).build().create(MembershipService.class)));
        }

        // Built once, capturing userSession(), a SplashConfigStore and a membership use case over
        // one membershipApi() chain; later calls reuse all of those. The application, the push
        // service and the web screens share it.
        public synchronized ChatService chatService() {
            if (chatService == null) {
                chatService = new ChatServiceImpl(userSession(), splashConfigStore(),
                        new GetMembershipManagementUseCase(membershipApi()));
            }
            return chatService;
        }

        // A new FcmTokenManager on each call whose parts are shared: the subscription use case
        // sits on the cached splash API, and the chat service and preference store are the cached
        // ones.
        public NotificationRepository notificationRepository() {
            return new FcmTokenManager(new SubscriptionFCMTokenUseCase(splashApi()), chatService(), preferenceStore());
        }

        // A new use case and a new AllowedADPushStore on each call, both over the shared
        // preference store, so all instances read the same stored flag.
        public AllowedADPushLocalPreferenceUseCase allowedADPushLocalPreferenceUseCase() {
            return new AllowedADPushLocalPreferenceUseCase(new AllowedADPushStore(preferenceStore()));
        }

        // Built fresh on each call: a new PrefStoreFactory opens preferences from the context for
        // the user token store, and the token-refresh service comes from its provider over a
        // retrofitBuilder() call and the shared client.
        public AuthRepository authRepository() {
            PrefStoreFactory prefStoreFactory = new PrefStoreFactory();
            return new AuthRepositoryImpl(
                    new TokenStorageAdapter(prefStoreFactory.createUserStore(prefStoreFactory.createPrefs(context()))),
                    new AuthRemoteDataSource(TokenRefreshApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        // A new use case on each call, each with its own authRepository() chain.
        public GetTokenUseCase getTokenUseCase() {
            return new GetTokenUseCase(authRepository());
        }

        // Built once as an insurance repository over the insurance service, so the claim and
        // insurance view models share it.
        public synchronized app.remote.InsuranceApi insuranceApi() {
            if (insuranceApi == null) {
                insuranceApi = new InsuranceRepositoryImpl(new InsuranceRepository(
                        InsuranceApiProvider.provide(retrofitBuilder(), apiClient())));
            }
            return insuranceApi;
        }

        // Built once. Its inline Retrofit adds the RxJava2 call adapter, unlike the other inline
        // builds in this class, so UserService methods can return RxJava types; the three token
        // stores share the one preference store.
        public synchronized auth.verification.VerificationService verificationService() {
            if (verificationService == null) {
                verificationService = new SecurityTokenRepositoryImpl(
                        new AwsRemoteDataSourceImpl(retrofitBuilder().client(apiClient())
                                .baseUrl(API_URL).addCallAdapterFactory(retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory.create())
                                .build().create(UserService.class)),
                        new AwsTokenStore(preferenceStore()), new AwsSsnTokenStore(preferenceStore()),
                        new AwsInsuranceTokenStore(preferenceStore()));
            }
            return verificationService;
        }

        // Built once over a new appRepository(), the preference store and a new KmsEncryptor; the
        // first call therefore also asks for the hospital, user and family services.
        public synchronized app.remote.UserApi userApi() {
            if (userApi == null) {
                userApi = new UserRepositoryImpl(appRepository(), preferenceStore(), new KmsEncryptor());
            }
            return userApi;
        }

        /** The hospital, user and family services behind the user and family repositories. */
        private AppRepositoryImpl appRepository() {
            // Not cached: each call asks the providers for hospital, user and family services
            // again, so userApi(), familyApi() and the password view models each hold their own
            // AppRepositoryImpl.
            return new AppRepositoryImpl(context(),
                    hospitalApi(),
                    UserApiProvider.provide(retrofitBuilder(), apiClient()),
                    FamilyApiProvider.provide(retrofitBuilder(), apiClient()));
        }

        // Built once through DatabaseModule from the context; the DaoModule DAO calls below all
        // take this instance.
        public synchronized DdocdocDatabase database() {
            if (database == null) {
                database = DatabaseModule.INSTANCE.provideDatabase(context());
            }
            return database;
        }

        // Built once over the address service and two more map services, each from its provider
        // with its own retrofitBuilder() call; locationSource(), the pharmacy map and the map
        // share repository reuse it.
        public synchronized app.data.address.AddressRepositoryImpl addressApi() {
            if (addressApi == null) {
                addressApi = new app.data.address.AddressRepositoryImpl(AddressApiProvider.provide(retrofitBuilder(), apiClient()),
                        NaverMapApiProvider.provide(retrofitBuilder(), apiClient()),
                        KakaoGeoCodeApiProvider.provide(retrofitBuilder(), apiClient()));
            }
            return addressApi;
        }

        // Built once. Its reverse-geocode use case needs addressApi(), so the first call may build
        // the address repository and, through it, the HTTP client.
        public synchronized LocationSource locationSource() {
            if (locationSource == null) {
                locationSource = new LocationProvider(context(), new GetReverseGeoCodeUseCase(addressApi()));
            }
            return locationSource;
        }

        // Not cached: each call makes a new repository over the cached location source and address
        // API, a new local store over the address DAO, a new user token store and the preference
        // store. Each address use case below calls it, so one view model can hold several of
        // these.
        public AddressRepository addressRepository() {
            PrefStoreFactory prefStoreFactory = new PrefStoreFactory();
            return new address2.AddressRepositoryImpl(locationSource(), addressApi(),
                    new address3.AddressRepositoryImpl(DaoModule.INSTANCE.provideAddressDao(database())),
                    new TokenStorageAdapter(prefStoreFactory.createUserStore(prefStoreFactory.createPrefs(context()))),
                    preferenceStore());
        }

        // A new use case on each call over the cached user API and session.
        public GetUserUseCase getUserUseCase() {
            return new GetUserUseCase(userApi(), userSession());
        }

        // A new loader on each call: the splash API is the cached one, while the notification
        // repository, the push preference use case, the user use case and the token use case are
        // built for it.
        public SplashDataLoader splashDataLoader() {
            return new SplashDataLoader(splashApi(), notificationRepository(), allowedADPushLocalPreferenceUseCase(),
                    getUserUseCase(), getTokenUseCase());
        }

        // Collects the ten collaborators of the launch steps. Each call builds new checkers and
        // use cases around the cached SplashApi, crash reporter and analytics manager, and
        // createViewModel hands one to each SplashViewModel.
        public SplashActionProcessor splashActionProcessor() {
            return new SplashActionProcessor(fetchOSTamperingUseCase(), integrityChecker(),
                    new PlayServicesChecker(context()), getServerStatusUseCase(), splashDataLoader(),
                    new FirstLaunchNotificationChecker(context(), preferenceStore()), crashReporter(),
                    errorMessageProvider(), splashConfigStore(), analyticsManager());
        }

        /** The push and agreement settings: the push API, the agreement API and the device's message token. */
        public app.auth.repository.PushAgreementRepository pushAgreementRepository() {
            // A new PrefStoreFactory and message token repository on each call; the push API and
            // the agreement API come from their providers over the shared client.
            PrefStoreFactory prefStoreFactory = new PrefStoreFactory();
            return new app.auth.repository.PushAgreementRepository(pushApi(),
                    app.di2.AuthAgreementApiProvider.provide(retrofitBuilder(), apiClient()),
                    new app.auth.repository.CloudMessageTokenRepository(prefStoreFactory.createTokenStore(prefStoreFactory.createPrefs(context()))));
        }

        // A new handler on each call; activities receive theirs through injectBaseActivity.
        public NetworkErrorHandler networkErrorHandler() {
            return new NetworkErrorHandler();
        }

        // A new DeepLinkIntentFactory over the application context on each call.
        public DeepLinkNavigator deepLinkNavigator() {
            return new DeepLinkIntentFactory(context());
        }

        // Served by a new DialogRouter on each call; the screens' login navigation fields take it.
        public AccountRepository accountRepository() {
            return new DialogRouter();
        }

        // A new DefaultWebNavigator on each call; the many web navigation fields below take it.
        public InternalWebNavigator internalWebNavigator() {
            return new DefaultWebNavigator();
        }

        /** The membership screens outside it (the unsubscribe-disabled screen) open management through the checker, as my page's row does. */
        public membership.MembershipNavigationCompat membershipNavigationCompat() {
            // Returns a lambda, so nothing is built until it runs; it then makes a
            // MembershipNavigator from the context it is given and opens the checker with a
            // "payload" bundle holding a MembershipSetting destination.
            return context -> new app.navigation2.MembershipNavigator(context).openMembershipChecker(androidx.core.os.BundleKt.bundleOf(
                    new kotlin.Pair<>("payload", new com.valdevio.dallalia.shared.model.membership.Destination.MembershipSetting())));
        }

        /** The membership screens: MembershipIntentFactory builds their intents and dialogs from the given context. */
        public membership.MembershipNavigation membershipNavigation(Context context) {
            // Takes the caller's context, an activity or a fragment's, instead of the application
            // context; nothing is cached.
            return new membership.MembershipIntentFactory(context);
        }

        /** BaseActivity2's fields that have a compiling implementation. */
        private void injectBaseActivity(app.fragment2.BaseActivity2 activity) {
            // Five BaseActivity2 fields, each from a getter that builds a new object except
            // locationSource(), which is cached. The activities call this from their own inject
            // methods, some before and some after their own fields.
            ActivityFieldInjector.injectNavigator(activity, locationSource());
            ActivityFieldInjector.injectNetworkErrorHandler(activity, networkErrorHandler());
            ActivityFieldInjector.injectAccountRepository(activity, accountRepository());
            ActivityFieldInjector.injectMiscNavigation(activity, miscNavigation());
            ActivityFieldInjector.injectUserNavigation(activity, getUriNavigator());
        }

        // The HTTP stack. The Retrofit builder is mutable (each service sets its own base URL on it), so
        // every service gets a new one; the client is shared.

        public Retrofit.Builder retrofitBuilder() {
            // No field caches the builder; each call goes back to the providers with a converter
            // combining Gson, with the exclusion strategy, and kotlinx serialization. Callers then
            // set the client and base URL themselves or hand it to a service provider.
            return RetrofitBuilderProvider.provide(JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()));
        }

        // Built once from the auth header, logging and Chucker interceptors; Chucker's collector
        // and interceptor both take the application context.
        public synchronized OkHttpClient apiClient() {
            if (apiClient == null) {
                apiClient = ApiClientProvider.provide(AuthHeaderInterceptorProvider.provide(context()),
                        LoggingInterceptorProvider.provide(),
                        ChuckerInterceptorProvider.provide(context(), ChuckerCollectorProvider.provide(context())));
            }
            return apiClient;
        }

        // Not cached here: each call hands the provider a retrofitBuilder() result and the shared
        // client.
        public app.remote.api.IntegrityApi integrityApi() {
            return IntegrityApiProvider.provide(retrofitBuilder(), apiClient());
        }

        // The same pattern: not cached, one provider call per request over the shared client.
        public app.remote.api.PushApi pushApi() {
            return PushApiProvider.provide(retrofitBuilder(), apiClient());
        }

        /** The hospital search's query (keyword, place, sort, filters), one for the app: the search screens share it. */
        private volatile search.HospitalSearchState hospitalSearchState;

        // Built once as a HospitalSearchFilter; the search list and search filter view models each
        // receive this instance.
        public synchronized search.HospitalSearchState hospitalSearchState() {
            if (hospitalSearchState == null) {
                hospitalSearchState = new app.navigation8.HospitalSearchFilter();
            }
            return hospitalSearchState;
        }

        // A new search repository on each call, over the content API and the search service from
        // its provider.
        public datasource.LocalDataSource searchRepository() {
            return new app.data.repository2.SearchRepositoryImpl(new app.cdn.CdnSearchRepository(appContentApi(),
                    app.di2.SearchApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        /** The hospital search's recent keywords, kept in the app's database. */
        public datasource.RemoteDataSource hospitalSearchRepository() {
            // A new chain on each call, each ending at the cached database's hospital keyword DAO,
            // so separate instances reach the same stored keywords.
            return new app.data.repository2.HospitalSearchRepositoryImpl(new hospital.search.data.HospitalSearchRecentKeywordRepository(
                    DaoModule.INSTANCE.provideHospitalKeywordDao(database())));
        }

        // BaseActivity2's fields first, then the activity's own seven; only the map router is
        // built inline, with the application context.
        @Override
        public void injectSearchListActivity(com.valdevio.dallalia.feature.search.list.SearchListActivity activity) {
            injectBaseActivity(activity);
            activity.themeConfig = locationSource();
            activity.navigation = getDeepLinkRouter();
            activity.compatNavigation = new app.navigation8.HospitalMapRouter(context());
            activity.loginNavigation = accountRepository();
            activity.analyticsManager = analyticsManager();
            activity.snackBarHandler = snackBarController();
            activity.hospitalNavigation = getHospitalDetailIntentFactory();
        }

        @Override
        public search.SearchNavigation getDeepLinkRouter() {
            // A new SearchIntentFactory on each call; it also fills fields named tracker, notifier
            // and settings repository on other screens.
            return new search.SearchIntentFactory();
        }

        @Override
        public app.navigation4.HospitalNavigation getHospitalDetailIntentFactory() {
            // A new HospitalNavigatorImpl on each call; getPushNavigator() and the hospital
            // screens' navigation fields return it.
            return new app.navigation4.HospitalNavigatorImpl();
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.search.filter.SearchFilterActivity activity) {
            // Only the shared snack bar controller goes in.
            app.search.filter.SearchFilterInjection.injectFilterDependency(activity, snackBarController());
        }

        public app.remote.api.AppContentApi appContentApi() {
            // Not cached; the home, search, banner and splash repositories each ask for it.
            return AppContentApiProvider.provide(retrofitBuilder(), apiClient());
        }

        /** The pharmacy calls: app.drugstore.repository2 over app.drugstore.repository, over the Retrofit DrugStoreApi. */
        public app.drugstore2.DrugstoreApi drugstoreRepository() {
            // Two repository layers over the drug-store service, new on each call; the pharmacy
            // view models call it once per use case.
            return new app.drugstore.repository2.DrugStoreRepositoryImpl(new app.drugstore.repository.DrugStoreRepositoryImpl(
                    app.di2.DrugStoreApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.medical.modify.PharmacyModifyActivity activity) {
            // The activity receives only the shared snack bar controller.
            app.medical.pharmacy.PharmacyModifyInjector.injectAppRepository(activity, snackBarController());
        }

        public app.remote.api.HospitalApi hospitalApi() {
            // Not cached here; hospitalRepository() calls it once and keeps the result, while
            // other callers get their own.
            return HospitalApiProvider.provide(retrofitBuilder(), apiClient());
        }

        /** The QR data of a family member, over the SSN the user keeps encrypted on the server. */
        public com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase qrDataUseCase() {
            // A new use case on each call over the cached user API; the reception, family and
            // login graphs call it, often several times in one graph.
            return new com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase(
                    new com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase(userApi()));
        }

        public app.remote.api.IntelligenceVersionApi intelligenceVersionApi() {
            // Not cached; splashApi() and homeRepository() each take one.
            return IntelligenceVersionApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.remote.api.LogApi logApi() {
            // Not cached; splashApi(), logRepository() and the main screen's banner log field each
            // take one.
            return LogApiProvider.provide(retrofitBuilder(), apiClient());
        }

        public app.document5.PreferenceService documentSettingRepository() {
            // Two settings layers over the document service, new on each call; document view
            // models call it once and share the result among their use cases.
            return new app.document.repository.DocumentSettingRepositoryImpl(
                    new app.document3.DocumentSettingRepository(DocumentApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        public app.document5.DocumentPasswordService documentRepository() {
            // A repository over the document service and the shared preference store; document
            // view models call it once and pass the result to each of their use cases.
            return new app.document.repository.DocumentRepositoryImpl(
                    new app.document3.DocumentRepositoryImpl(DocumentApiProvider.provide(retrofitBuilder(), apiClient())),
                    preferenceStore());
        }

        // Entry points (Hilt's EntryPoints.get casts the component to these).

        @Override
        public app.display.DisplayMetricsSource getScreenMetrics() {
            return new app.display.WindowDisplayMetrics(context());
        }

        // Despite the name, returns the cached remote config holder, the same object
        // getFeatureConfig() returns.
        @Override
        public RemoteConfigHolder builder() {
            return remoteConfigHolder();
        }

        // Returns the cached analytics manager under the locale store name.
        @Override
        public AnalyticsManager getLocaleStore() {
            return analyticsManager();
        }

        // A new no-op logger on each call.
        @Override
        public DeveloperLogger getAnalytics() {
            return developerLogger();
        }

        // Returns the cached event tracker.
        @Override
        public EventTracker getDfineryManager() {
            return eventTracker();
        }

        // A new Crashlytics wrapper on each call; crashReporter() is a separate getter.
        @Override
        public Crashlytics getCrashlytics() {
            return new Crashlytics();
        }

        // Same as getUserUseCase(): a new use case on each call.
        @Override
        public GetUserUseCase getGetUserUseCase() {
            return getUserUseCase();
        }

        // The cached preference store.
        @Override
        public PreferenceStore getSharedPreference() {
            return preferenceStore();
        }

        // A new notification repository on each call.
        @Override
        public NotificationRepository getCloudMessagingManager() {
            return notificationRepository();
        }

        // A new UserDiStore over the shared preference store.
        @Override
        public UserDiStore getUserDiUseCase() {
            return new UserDiStore(preferenceStore());
        }

        // A new use case on each call over the cached user API.
        @Override
        public GetUserNameCheckInfoUseCase getUserNameCheck() {
            return new GetUserNameCheckInfoUseCase(userApi());
        }

        // Each call builds a new addressRepository() chain for the use case.
        @Override
        public DeleteAddressRealmUseCase getDeleteAddressRealmUseCase() {
            return new DeleteAddressRealmUseCase(addressRepository());
        }

        @Override
        public AllowedADPushLocalPreferenceUseCase getAllowedADPushLocalPreferenceUseCase() {
            return allowedADPushLocalPreferenceUseCase();
        }

        @Override
        public RemoteConfigHolder getFeatureConfig() {
            return remoteConfigHolder();
        }

        // Same as getUriNavigator(): a new UserNavigationImpl.
        @Override
        public com.valdevio.dallalia.feature.user.navigation.UserNavigation getFamilyAddNavigator() {
            return getUriNavigator();
        }

        /** The pharmacy link's starter (dallalia://drugstore/{id}): the pharmacy detail. */
        @Override
        public pharmacy.intent.ActivityLauncher getActivityLauncher() {
            // A new detail intent provider over the application context; the pharmacy map and
            // favourites screens build the same class directly.
            return new pharmacy.intent.PharmacyDetailIntentProvider(context());
        }

        /** The older document issuance guide (remote configs before 10.29.2 open it): its user, config and navigators. */
        @Override
        public void injectDocumentIssuanceSettingGuide(com.valdevio.dallalia.ui.view.document.setting.DocumentIssuanceSettingGuideFragment fragment) {
            // The session and remote config are the cached ones; both navigators are built new.
            fragment.userNavigation = getUriNavigator();
            fragment.userManagerInterceptor = userSession();
            fragment.helper = remoteConfigHolder();
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        // A new DocumentNavigatorImpl over the application context on each call; record detail,
        // reception, papers and my page each take one.
        @Override
        public app.document2.DocumentNavigation getDocumentIssuanceNavigator() {
            return new app.document2.DocumentNavigatorImpl(context());
        }

        // DeepLinkHandler.NavigationComponent: the navigators that links route through.

        @Override
        public navigation.ShoppingNavigation getShopNavigator() {
            return shoppingNavigation();
        }

        public navigation.ShoppingNavigation shoppingNavigation() {
            // A new ShoppingNavigationImpl over the application context on each call.
            return new navigation.ShoppingNavigationImpl(context());
        }

        // The shopping web page receives its shopping navigation through the field injector.
        @Override
        public void inject(app.inject.web.ShoppingWebFragment fragment) {
            app.inject.web.WebFragmentFieldInjector.setDependency(fragment, shoppingNavigation());
        }

        // The same navigation as the other shopping pages, plus a new ShoppingRouter for its
        // intents.
        @Override
        public void inject(com.valdevio.dallalia.feature.shopping.OrderCompleteWebFragment fragment) {
            app.inject.web.WebFragmentFieldInjector.setDependency(fragment, shoppingNavigation());
            app.inject.web.ShoppingIntentInjector.setIntentProvider(fragment, new app.navigation8.ShoppingRouter(context()));
        }

        // The same single dependency as the shopping web fragment.
        @Override
        public void inject(com.valdevio.dallalia.feature.shopping.NormalWebFragment fragment) {
            app.inject.web.WebFragmentFieldInjector.setDependency(fragment, shoppingNavigation());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.shopping.ShoppingWebViewContainerActivity activity) {
            // No fields of its own.
        }

        @Override
        public app.map.navigation.FindRoadIntentFactory getDrugStoreFinder() {
            // Find-road with a destination, else the pharmacies around on a map.
            return new app.map.navigation.MapIntentFactory();
        }

        // A new growth intent factory on each call; my page and the growth management and result
        // screens take it.
        @Override
        public growth.KidsGrowthIntentFactory getReservationNavigator() {
            return new growth.KidsGrowthIntentFactoryImpl();
        }

        // The growth screens: the growth management with its height and weight tabs, the child
        // picker, the record form and its success note.

        /** The children's growth records, graphs and reference charts; the reference charts are fetched once. */
        private volatile kids.growth.KidsGrowthRepository growthRepository;

        // Built once over the pediatric and growth chart services, so the result, chart and
        // register view models share one repository and whatever it holds.
        public synchronized kids.growth.KidsGrowthRepository growthRepository() {
            if (growthRepository == null) {
                growthRepository = new kids.growth.KidsGrowthRepository(new app.kids.data.KidsGrowthRepositoryImpl(
                        app.di2.PediatricApiProvider.provide(retrofitBuilder(), apiClient()),
                        app.di2.GrowthChartApiProvider.provide(retrofitBuilder(), apiClient())));
            }
            return growthRepository;
        }

        // An AgeCalculator under the StringFormatter type, new on each call.
        @Override
        public app.config.StringFormatter getReferenceDate() {
            return new app.impl.AgeCalculator();
        }

        @Override
        public void injectGrowthScreen(Object screen) {
            // Matches the runtime type against six classes in order; only the first match runs,
            // and any other object passes through untouched.
            if (screen instanceof com.valdevio.dallalia.feature.growth.KidsGrowthActivity) {
                com.valdevio.dallalia.feature.growth.KidsGrowthActivity activity = (com.valdevio.dallalia.feature.growth.KidsGrowthActivity) screen;
                // The growth activity gets the cached session and remote config and a new user
                // navigator.
                activity.userManagerInterceptor = userSession();
                activity.remoteConfigUseCase = remoteConfigHolder();
                activity.userNavigation = getUriNavigator();
                // The older family-add route (remote configs before 10.29.2): the router's AddFamilyMemberFragment intent.
                activity.growthCompatInterface = new app.navigation8.ScreenRouter()::createSupportIntent;
            } else if (screen instanceof com.valdevio.dallalia.feature.growth.KidsGrowthGuideFragment) {
                ((com.valdevio.dallalia.feature.growth.KidsGrowthGuideFragment) screen).userManagerInterceptor = userSession();
            } else if (screen instanceof app.kids.growth.KidsGrowthManagementFragment) {
                // The management screen and both result screens get the same two fields.
                app.kids.growth.KidsGrowthManagementFragment fragment = (app.kids.growth.KidsGrowthManagementFragment) screen;
                fragment.growthNavigation = getReservationNavigator();
                fragment.remoteConfigUseCase = remoteConfigHolder();
            } else if (screen instanceof app.growth2.KidsGrowthResultFragment2) {
                app.growth2.KidsGrowthResultFragment2 fragment = (app.growth2.KidsGrowthResultFragment2) screen;
                fragment.growthNavigation = getReservationNavigator();
                fragment.remoteConfigUseCase = remoteConfigHolder();
            } else if (screen instanceof app.growth2.KidsGrowthResultFragment) {
                app.growth2.KidsGrowthResultFragment fragment = (app.growth2.KidsGrowthResultFragment) screen;
                fragment.growthNavigation = getReservationNavigator();
                fragment.remoteConfigUseCase = remoteConfigHolder();
            } else if (screen instanceof app.kids.growth.SelectKidDialog) {
                app.kids.growth.SelectKidDialog dialog = (app.kids.growth.SelectKidDialog) screen;
                dialog.userManagerInterceptor = userSession();
                // The dialog measures its own activity's window; requireActivity() throws if the
                // dialog is not attached when injected.
                dialog.windowSizeManager = new app.display.WindowDisplayMetrics(dialog.requireActivity());
            }
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.growth.register.GrowthRegisterActivity activity) {
            // No fields of its own; its view model comes from createViewModel.
        }

        // Same as medicalRecordSource(): new on each call.
        @Override
        public app.medicalrecord.MedicalRecordSource getHospitalNavigator() {
            return medicalRecordSource();
        }

        /** The medical records' navigator: the record detail, the review form, the review management. */
        public app.medicalrecord.MedicalRecordSource medicalRecordSource() {
            // A new intent factory on each call; the home, record and penalty screens take it as
            // their medical record navigation.
            return new app.hospital.review.ReviewIntentFactory();
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.medicalRecord.detail.RecordDetailActivity activity) {
            // One document navigator feeds both the DocumentRouter and the activity's document
            // field, so both hold the same instance.
            app.document2.DocumentNavigation documents = getDocumentIssuanceNavigator();
            app.recorddetail.RecordDetailMembersInjectors.injectRecordDetailCompat(activity,
                    new app.navigation8.DocumentRouter(documents, remoteConfigHolder()));
            // The hospital navigation is built separately, new.
            app.recorddetail.RecordDetailMembersInjectors.injectHospitalNavigation(activity, getHospitalDetailIntentFactory());
            app.recorddetail.RecordDetailMembersInjectors.injectDocumentNavigation(activity, documents);
        }

        // Same as communityNavigation(): new on each call.
        @Override
        public community.navigation.CommunityNavigation getCommunityNavigator() {
            return communityNavigation();
        }

        // A new penalty intent factory on each call; my page takes it.
        @Override
        public penalty.PenaltyNavigation getCheckupNavigator() {
            return new penalty.intent.PenaltyIntentFactory();
        }

        // Same as miscNavigation(): new on each call.
        @Override
        public navigation.MiscNavigation getInsuranceNavigator() {
            return miscNavigation();
        }

        /** The app-wide screens: service error, community push settings, splash, reception guide, main tabs. */
        public navigation.MiscNavigation miscNavigation() {
            // A new ActivityNavigatorImpl on each call; activities get it through
            // injectBaseActivity, and settings and the subscription screen take it directly.
            return new navigation.ActivityNavigatorImpl();
        }

        @Override
        public com.valdevio.dallalia.feature.user.navigation.UserNavigation getUriNavigator() {
            // A new UserNavigationImpl over the application context on each call; the user flow
            // router and many user-navigation fields are built from it.
            return new app.navigation6.UserNavigationImpl(context());
        }

        /** The user flow router (skip, survey, add-family and address routes) over the user navigator. */
        private app.navigation8.UserFlowRouter userFlowRouter() {
            // New on each call; each router holds its own user navigator and the cached remote
            // config.
            return new app.navigation8.UserFlowRouter(context(), remoteConfigHolder(), getUriNavigator());
        }

        // The push navigator is a new hospital detail intent factory.
        @Override
        public app.navigation4.HospitalNavigation getPushNavigator() {
            return getHospitalDetailIntentFactory();
        }

        @Override
        public app.prescription.navigation.PrescriptionNavigator getRecordNavigator() {
            // The list, medicine detail and alarm screens open in NavigationActivity; the terms
            // screen, the QR reader and the register form are not in the build (their intents open nothing).
            return new app.prescription.navigation.PrescriptionNavigatorImpl();
        }

        // The management fragment gets the analytics manager and the prescription navigator.
        @Override
        public void inject(app.inject.fragment.PrescriptionManagementFragment fragment) {
            app.inject.fragment.FragmentFieldInjector.setProvider(fragment, analyticsManager());
            app.inject.fragment.FragmentFieldInjector.setHelper(fragment, getRecordNavigator());
        }

        /** The medical records tab: its pages come from the hospital, medical and prescription navigators. */
        @Override
        public void injectFragment(app.medicalrecord.MyMedicalRecordFragment fragment) {
            // The tab factory gets three new navigators; the user session goes in last.
            app.medicalrecord.FragmentFieldInjector.setTracker(fragment, analyticsManager());
            app.medicalrecord.FragmentFieldInjector.setSettings(fragment, accountRepository());
            app.medicalrecord.FragmentFieldInjector.setDispatcher(fragment, new app.tab.TabFragmentFactory(
                    getHospitalDetailIntentFactory(), medicalNavigator(), getRecordNavigator()));
            app.medicalrecord.FragmentFieldInjector.setNavigator(fragment, userSession());
        }

        // The medicine detail gets the analytics manager and the prescription navigator.
        @Override
        public void injectFragment(app.ui.list.MedicineDetailFragment fragment) {
            app.ui.list.FragmentFieldInjector.setComponentHelper(fragment, analyticsManager());
            app.ui.list.FragmentFieldInjector.setFactory(fragment, getRecordNavigator());
        }

        @Override
        public void injectPrescriptionChecker(com.valdevio.dallalia.prescription.PrescriptionCheckerActivity activity) {
            // Four values: the prescription navigator, the deep-link navigator, the cached session
            // and the user navigator.
            app.prescription.checker.PrescriptionCheckerFieldInjector.setNavigator(activity, getRecordNavigator());
            app.prescription.checker.PrescriptionCheckerFieldInjector.setReminderService(activity, deepLinkNavigator());
            app.prescription.checker.PrescriptionCheckerFieldInjector.setAnalytics(activity, userSession());
            app.prescription.checker.PrescriptionCheckerFieldInjector.setDataSource(activity, getUriNavigator());
        }

        /** The prescription QR reader: its navigator; its view model comes from createViewModel. */
        @Override
        public void injectActivity(com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity activity) {
            // Only the prescription navigator goes in.
            prescription.qrcode.QRCodeReadFieldInjector.setErrorState(activity, getRecordNavigator());
        }

        // A new child-care navigator over the application context on each call; the infant,
        // vaccination and NorlaVex screens and my page take it.
        @Override
        public app.navigation5.NavigationIntents getChildNavigator() {
            return new app.chart.ChildCareNavigatorImpl(context());
        }

        // Same as internalWebNavigator(): new on each call.
        @Override
        public InternalWebNavigator getInternalWebNavigator() {
            return internalWebNavigator();
        }

        // Prescription alarms: the scheduler over the stored alarm list, and the receiver that fires them.
        public app.alarm.AlarmManager2 alarmManager2() {
            // One alarm repository over the prescription alarm DAO feeds all four alarm use cases
            // of this scheduler; each call builds another scheduler and repository.
            data.remote.api.SuspendingApi alarmRepository = new app.prescription.alarm.PrescriptionAlarmRepositoryImpl(
                    DaoModule.INSTANCE.providePrescriptionAlarmDao(database()));
            return new app.alarm.PrescriptionAlarmScheduler(context(), new app.alarm.PrescriptionNotificationCompatImpl(),
                    new com.valdevio.dallalia.domain.usecase.prescription.alarm.GetAlarmListUseCase(alarmRepository),
                    new com.valdevio.dallalia.domain.usecase.prescription.alarm.SaveAlarmUseCase(alarmRepository),
                    new com.valdevio.dallalia.domain.usecase.prescription.alarm.DeleteAlarmUseCase(alarmRepository),
                    new com.valdevio.dallalia.domain.usecase.prescription.alarm.DeleteAndSaveAlarmUseCase(alarmRepository),
                    crashReporter());
        }

        // The receiver gets a scheduler of its own, built when it is injected.
        @Override
        public void injectReceiver(com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver receiver) {
            alarm2.PrescriptionAlarmInjections.injectAlarmManager(receiver, alarmManager2());
        }

        /** The prescription alarm list: its analytics; its view model comes from createViewModel. The prescription
         *  terms (feature.prescription's base injects through here): its analytics and its view model's factory. */
        @Override
        public void injectAlarmScreen(Object screen) {
            // Two separate checks, not else-if: an object of either type gets that type's fields,
            // and other types get nothing.
            if (screen instanceof alarm.PrescriptionAlarmListFragment) {
                ((alarm.PrescriptionAlarmListFragment) screen).firebaseAnalyticsManager = analyticsManager();
            }
            if (screen instanceof feature.prescription.PrescriptionAgreementFragment) {
                feature.prescription.PrescriptionAgreementFragment terms = (feature.prescription.PrescriptionAgreementFragment) screen;
                terms.firebaseAnalyticsManager = analyticsManager();
                // The factory wraps a policy interactor whose fetch and post use cases each call
                // prescriptionRepository(), so they hold separate repository chains.
                terms.viewModelFactory = new app.factory.ReservationViewModelFactory(new app.prescription.policy.PrescriptionPolicyInteractor(
                        new com.valdevio.dallalia.domain.usecase.prescription.FetchPrescriptionAgreementPolicyUseCase(prescriptionRepository()),
                        new com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionAgreementUseCase(prescriptionRepository()),
                        getUserUseCase(), errorMessageProvider()));
            }
        }

        // Injectors.

        @Override
        public void injectDdocdocApplication(DdocdocApplication application) {
            // The device id initializer, event tracker and chat service are cached, so the
            // application holds the same ones screens get later; the app initializer and mutate
            // handler are new no-ops. The first getter also builds the preference store.
            ApplicationInjector.injectDeviceIdInitializer(application, deviceIdInitializer());
            ApplicationInjector.injectAppInitializer(application, appInitializer());
            ApplicationInjector.injectAnalyticsCallbacks(application, mutateHandler());
            ApplicationInjector.injectEventTracker(application, eventTracker());
            ApplicationInjector.injectChatService(application, chatService());
        }

        @Override
        public void inject(CustomFcmService service) {
            // The push service's chat service is the cached one the application also holds; its
            // settings store is a new FcmTokenManager.
            FcmServiceFieldInjector.setSettingsStore(service, notificationRepository());
            FcmServiceFieldInjector.setChatService(service, chatService());
            FcmServiceFieldInjector.setAllowedAdPushUseCase(service, allowedADPushLocalPreferenceUseCase());
        }

        @Override
        public void injectReceptionGuideActivity(com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity activity) {
            // Only the shared preference store goes in.
            app.guide.ReceptionGuideActivityModule.injectEditor(activity, preferenceStore());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.document.automatic.DocumentAutomaticSettingActivity activity) {
            // Only the document navigator.
            activity.documentNavigation = getDocumentIssuanceNavigator();
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.pharmacy.detail.PharmacyDetailActivity activity) {
            // Map, medical and login navigation, each built new.
            activity.mapNavigation = getDrugStoreFinder();
            activity.medicalNavigation = medicalNavigator();
            activity.loginNavigation = accountRepository();
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.map.find.FindRoadActivity activity) {
            // Only the cached LocationSource goes in.
            map.find.injection.FindRoadActivityMembersInjector.injectDependency(activity, locationSource());
        }

        @Override
        public void injectPharmacyMapActivity(com.valdevio.dallalia.feature.map.pharmacy.PharmacyMapActivity activity) {
            // The cached location source and a new pharmacy detail intent provider.
            app.map.pharmacy.PharmacyMapActivityFieldInjector.injectPharmacyNavigator(activity, locationSource());
            app.map.pharmacy.PharmacyMapActivityFieldInjector.injectPharmacyDataSource(activity,
                    new pharmacy.intent.PharmacyDetailIntentProvider(context()));
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.reception.ReservationContainerActivity activity) {
            // The reception/reservation container: its screens' intents and the third-party terms page.
            reception4.ReservationContainerSetters.setNavigator(activity, new app.navigation8.ScreenRouter());
            // The web navigator and the document navigator fill the last two slots; both are new.
            reception4.ReservationContainerSetters.setPresenter(activity, internalWebNavigator());
            reception4.ReservationContainerSetters.setAnalytics(activity, getDocumentIssuanceNavigator());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.document.guide.DocumentPaperGuideActivity activity) {
            // The user navigator and the document navigator, both new.
            feature.document.guide.DocumentPaperGuideSetters.setDialogHandler(activity, getUriNavigator());
            feature.document.guide.DocumentPaperGuideSetters.setHelper(activity, getDocumentIssuanceNavigator());
        }

        // An empty body; the injector interface still requires the method.
        @Override
        public void injectDocumentFamilyRelationActivity(com.valdevio.dallalia.feature.document.relation.DocumentFamilyRelationActivity activity) {
        }

        // Also empty, for the same reason.
        @Override
        public void inject(com.valdevio.dallalia.feature.document.password.DocumentPasswordActivity activity) {
        }

        /** The unsubscribe-finished screen: no fields; its view model comes from createViewModel. */
        @Override
        public void injectMembershipUnsubscribeFinishedActivity(com.valdevio.dallalia.feature.membership.unsubscribe.finished.MembershipUnsubscribeFinishedActivity activity) {
        }

        /** The membership sign-up screen: its view model comes from createViewModel; a finished subscription opens the subscribe-finished screen. */
        @Override
        public void injectMembershipSignUpActivity(com.valdevio.dallalia.feature.membership.signup.MembershipSignUpActivity activity) {
            // Both values are new per injection; the compat lambda builds its navigator only when
            // run.
            activity.coreWebNavigation = internalWebNavigator();
            activity.membershipNavigationCompat = membershipNavigationCompat();
        }

        /** The unsubscribe info screen: its view model comes from createViewModel. */
        @Override
        public void injectMembershipUnsubscribeInfoActivity(com.valdevio.dallalia.feature.membership.unsubscribe.info.MembershipUnsubscribeInfoActivity activity) {
            // Four fields; membershipNavigation is built from the activity itself, so its intents
            // and dialogs use that activity's context.
            activity.coreWebNavigation = internalWebNavigator();
            activity.deepLinkNavigation = deepLinkNavigator();
            activity.remoteConfigUseCase = remoteConfigHolder();
            activity.membershipNavigation = membershipNavigation(activity);
        }

        /** The unsubscribe reason screen: its view model comes from createViewModel. */
        @Override
        public void injectMembershipUnsubscribeReasonActivity(com.valdevio.dallalia.feature.membership.unsubscribe.reason.MembershipUnsubscribeReasonActivity activity) {
            // Only the deep-link navigator.
            activity.deepLinkNavigation = deepLinkNavigator();
        }

        /** The unsubscribe-disabled screen: its button opens the membership checker. */
        @Override
        public void injectMembershipUnsubscribeDisableActivity(com.valdevio.dallalia.feature.membership.MembershipUnsubscribeDisableActivity activity) {
            // A new lambda per injection that takes its context only when invoked.
            activity.membershipNavigationCompat = membershipNavigationCompat();
        }

        /** The membership checker: BaseActivity2's fields; its view model comes from createViewModel. */
        @Override
        public void injectMembershipCheckerActivity(com.valdevio.dallalia.ui.view.membership.MembershipCheckerActivity activity) {
            injectBaseActivity(activity);
        }

        /** The coupon notice sheet: no fields; its view model is the coupon history's (activityViewModels). */
        @Override
        public void injectFragment(app.hilt.fragment.CouponNoticeDialogFragment fragment) {
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.document.password.browser.DocumentBrowserPasswordActivity activity) {
            // Only the document navigator goes in.
            app.document.password.DocumentBrowserPasswordActivityInjector.injectEditor(activity, getDocumentIssuanceNavigator());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.document.detail.DocumentDetailActivity activity) {
            // A new controller for this activity alone, separate from the one snackBarController()
            // caches.
            activity.snackBarHandler = new app.core.SnackBarController();
        }

        @Override
        public void injectCheckupDetail(com.valdevio.dallalia.feature.document.detail.checkup.SolriViaDetailActivity activity) {
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.document.detail.papers.DocumentDetailPapersActivity activity) {
            // Only the document navigator.
            activity.documentNavigation = getDocumentIssuanceNavigator();
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.document.papers.DocumentPapersActivity activity) {
            // The document navigator and a new inspection navigator over the application context.
            app.document.papers.DocumentPapersFieldInjector.setFirstField(activity, getDocumentIssuanceNavigator());
            app.document.papers.DocumentPapersFieldInjector.setSecondField(activity, new app.navigation3.InspectionDocumentNavigator(context()));
        }

        // The reviews: the visit-review form and the review management list; their view
        // models come from createViewModel.
        @Override
        public void inject(com.valdevio.dallalia.feature.medicalRecord.review.create.SelteTiaCreateActivity activity) {
            // No fields of its own.
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.medicalRecord.review.management.ReviewManagementActivity activity) {
            // Only the hospital navigation.
            activity.hospitalNavigation = getHospitalDetailIntentFactory();
        }

        // The no-show penalty history: the container, its tabs and each tab's page.
        @Override
        public void inject(com.valdevio.dallalia.feature.medicalRecord.penalty.view.PenaltyContainerActivity activity) {
            // Only the cached analytics manager.
            activity.analyticsManager = analyticsManager();
        }

        @Override
        public void injectPenaltyScreen(Object screen) {
            // else-if on the runtime type; other screens get nothing.
            if (screen instanceof app.history.tabs.PenaltyHistoryFragment) {
                ((app.history.tabs.PenaltyHistoryFragment) screen).firebaseAnalyticsManager = analyticsManager();
            } else if (screen instanceof app.history.tabs.PenaltyQuestionnaireFragment) {
                app.history.tabs.PenaltyQuestionnaireFragment fragment = (app.history.tabs.PenaltyQuestionnaireFragment) screen;
                // The web navigator, the SplashConfigStore as appContextProvider, and the medical
                // record navigator.
                fragment.coreWebNavigation = internalWebNavigator();
                fragment.appContextProvider = splashConfigStore();
                fragment.medicalRecordNavigation = medicalRecordSource();
            }
        }

        /** The signed-in user's no-show penalties (GET /v3/hospital-reservation-penalties/status/). */
        public penalty.PenaltyRepository penaltyHistoryRepository() {
            // Built inline: a new Retrofit over the shared client and base URL creates
            // PenaltyRemoteDataSource as the service interface, new on each call.
            return new penalty3.PenaltyHistoryRepositoryImpl(retrofitBuilder().client(apiClient()).baseUrl(API_URL).build()
                    .create(datasource.PenaltyRemoteDataSource.class));
        }

        // An empty body; required by the interface.
        @Override
        public void injectVaccinationDetailActivity(com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.VaccinationDetailActivity activity) {
        }

        // Also empty.
        @Override
        public void injectVaccinationInformationActivity(com.valdevio.dallalia.feature.childScheduleCare.vaccination.information.VaccinationInformationActivity activity) {
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.childScheduleCare.infant.InfantListActivity activity) {
            // The search intent factory goes in as the notifier and the child-care navigator as
            // the repository.
            app.childinfo.InfantListActivityInjector.injectNotifier(activity, getDeepLinkRouter());
            app.childinfo.InfantListActivityInjector.injectRepository(activity, getChildNavigator());
        }

        @Override
        public void injectVaccinationList(com.valdevio.dallalia.feature.childScheduleCare.vaccination.VaccinationListActivity activity) {
            // Search and child-care navigation, both new.
            activity.searchNavigation = getDeepLinkRouter();
            activity.childScheduleCareNavigation = getChildNavigator();
        }

        @Override
        public void injectInfantNationalCheckUpRelationRecordActivity(com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalCheckUpRelationApplicationRecordActivity activity) {
            // The child-care navigator uses the application context, UserNavigationCompatImpl the
            // activity's.
            app.childcare.inject.InfantNationalCheckUpRecordFieldInjector.setEDependency(activity, getChildNavigator());
            app.childcare.inject.InfantNationalCheckUpRecordFieldInjector.setFDependency(activity, new app.chart.UserNavigationCompatImpl(activity));
        }

        @Override
        public void injectInfantVaccinateRelationRecordActivity(com.valdevio.dallalia.feature.childScheduleCare.relation.InfantVaccinateRelationApplicationRecordActivity activity) {
            // The same two values as the national check-up record screen.
            app.childcare.inject.InfantVaccinateRecordFieldInjector.setEDependency(activity, getChildNavigator());
            app.childcare.inject.InfantVaccinateRecordFieldInjector.setFDependency(activity, new app.chart.UserNavigationCompatImpl(activity));
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity activity) {
            // The child-care navigator and the web navigator.
            app.norlavex.NorlaVexActivityFieldInjector.injectFactory(activity, getChildNavigator());
            app.norlavex.NorlaVexActivityFieldInjector.injectRouter(activity, internalWebNavigator());
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity activity) {
            // The child-care navigator and an activity-scoped UserNavigationCompatImpl.
            app.norlavex.NorlaVexCompletedActivityFieldInjector.injectPresenter(activity, getChildNavigator());
            app.norlavex.NorlaVexCompletedActivityFieldInjector.injectAnalytics(activity, new app.chart.UserNavigationCompatImpl(activity));
        }

        @Override
        public void injectInfantNationalHealthCheckActivity(com.valdevio.dallalia.feature.childScheduleCare.relation.InfantNationalHealthCheckActivity activity) {
            // Only the child-care navigator.
            app.childcare.inject.InfantNationalHealthCheckFieldInjector.setEDependency(activity, getChildNavigator());
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity activity) {
            // The same pairing: the child-care navigator and UserNavigationCompatImpl over the
            // activity.
            app.norlavex.NorlaVexGovernmentSubscribeActivityFieldInjector.injectFactory(activity, getChildNavigator());
            app.norlavex.NorlaVexGovernmentSubscribeActivityFieldInjector.injectRepository(activity, new app.chart.UserNavigationCompatImpl(activity));
        }

        @Override
        public void injectInfantParentRelationLinkActivity(com.valdevio.dallalia.feature.childScheduleCare.relation.InfantParentRelationLinkActivity activity) {
            // The same two values as the other relation screens.
            app.childcare.inject.InfantParentRelationLinkFieldInjector.setEDependency(activity, getChildNavigator());
            app.childcare.inject.InfantParentRelationLinkFieldInjector.setFDependency(activity, new app.chart.UserNavigationCompatImpl(activity));
        }

        @Override
        public void injectInfantExaminationFragment(com.valdevio.dallalia.ui.view.infant_examination.InfantExaminationFragment fragment) {
            // The use case goes through a new familyApi() chain, which also builds a new
            // AppRepositoryImpl.
            fragment.putExpectedBirthDateUseCase = new com.valdevio.dallalia.domain.usecase.family.PutExpectedBirthDateUseCase(familyApi());
        }

        /** The government records SDK's client (app.network2.SasRepository), one for the app: it keeps the SDK's listeners. */
        private volatile app.network2.ApiService sasApiService;

        public synchronized app.network2.ApiService sasApiService() {
            if (sasApiService == null) {
                // Built once with the application context and crash reporter; the vaccination and
                // government-record view models wrap it in new SasRepository objects, and the
                // quick verification takes it directly.
                sasApiService = new app.network2.SasRepository(context(), crashReporter());
            }
            return sasApiService;
        }

        public policy.PolicyRepository policyRepository() {
            // A new agreement repository on each call, over the user agreement service from its
            // provider.
            return new eg.UserAgreementRepositoryImpl(app.di2.UserAgreementApiProvider.provide(retrofitBuilder(), apiClient()));
        }

        public infant.InfantRepository infantRepository() {
            // Two infant repository layers over the infant service, new on each call.
            return new app.infant.repository.InfantRepositoryImpl(
                    new app.infant.InfantRepositoryImpl(app.di2.InfantApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        public app.vaccination.ui.VaccinationListViewModel vaccinationListViewModel(androidx.lifecycle.SavedStateHandle handle) {
            // Takes the caller's SavedStateHandle, so the list reads its arguments from the
            // intent; the records client is the cached one and the vaccination use case gets a new
            // infantRepository().
            return new app.vaccination.ui.VaccinationListViewModel(handle, new sas.repository.SasRepository(sasApiService()),
                    new com.valdevio.dallalia.domain.usecase.infant.GetVaccinationListUseCase(infantRepository()),
                    splashConfigStore(), analyticsManager(), eventTracker(), userSession(), new app.impl.AgeCalculator());
        }

        @Override
        public void injectSplashActivity(SplashActivity activity) {
            // The cached snack bar controller and a new intent resolver.
            activity.snackBarHandler = snackBarController();
            activity.miscCompatInterface = intentResolver();
        }

        @Override
        public void injectRenewalMainActivity(RenewalMainActivity activity) {
            // Its own fields first, a tab provider with new community and shopping navigation and
            // the log API as banner log repository, then BaseActivity2's.
            activity.tabProvider = new app.navigation7.TabFragmentFactory(communityNavigation(), shoppingNavigation());
            activity.bannerLogRepository = logApi();
            injectBaseActivity(activity);
        }

        @Override
        public void inject(com.valdevio.dallalia.ui.view.permission.RequestPermissionActivity activity) {
            injectBaseActivity(activity);
            // A new preferences object from PrefStoreFactory, not the shared PreferenceStore.
            app.permission.inject.RequestPermissionInjection.injectPermissionRequester(activity, new PrefStoreFactory().createPrefs(context()));
            // The permission checker slot takes the cached event tracker.
            app.permission.inject.RequestPermissionInjection.injectPermissionChecker(activity, eventTracker());
        }

        @Override
        public void injectSchemeActivity(SchemeActivity activity) {
            // As task root the scheme screen starts the app from its launch screen, with the link.
            activity.intentFactory = SplashActivity.Companion::createIntent;
            injectBaseActivity(activity);
        }

        @Override
        public void injectHomeContentFragment(HomeContentFragment fragment) {
            // Five fields set through setters, each with a new object.
            fragment.setCompatInterface(new MainTabCompat(context()));
            fragment.setCoreNavigation(deepLinkNavigator());
            fragment.setLoginNavigation(accountRepository());
            fragment.setCommunityNavigation(communityNavigation());
            fragment.setMapNavigation(getDrugStoreFinder());
        }

        @Override
        public void injectDocumentPaperListFragment(DocumentPaperListFragment fragment) {
            // Only the document navigator.
            fragment.navigator = getDocumentIssuanceNavigator();
        }

        @Override
        public void injectMembershipSubscribeFinishedFragment(MembershipSubscribeFinishedFragment fragment) {
            // The cached event tracker and three new navigators.
            fragment.setDfineryManager(eventTracker());
            fragment.setNavigator(deepLinkNavigator());
            fragment.searchNavigation = getDeepLinkRouter();
            fragment.mainCompatNavigation = miscNavigation();
        }

        // Empty; required by the interface.
        @Override
        public void injectMembershipUnsubscribedFragment(MembershipUnsubscribedFragment fragment) {
        }

        // Empty as well.
        @Override
        public void injectMembershipManagementContainerFragment(
                com.valdevio.dallalia.ui.view.membership.management.MembershipManagementContainerFragment fragment) {
        }

        /** The management screen: its web, membership and user navigations and the remote config. */
        @Override
        public void injectMembershipManagementFragment(
                com.valdevio.dallalia.ui.view.membership.management.MembershipManagementFragment fragment) {
            fragment.coreWebNavigation = internalWebNavigator();
            // membershipNavigation takes the fragment's activity; requireActivity() throws if the
            // fragment is not attached when this runs.
            fragment.membershipNavigation = membershipNavigation(fragment.requireActivity());
            fragment.userNavigation = getUriNavigator();
            fragment.remoteConfigUseCase = remoteConfigHolder();
        }

        @Override
        public void injectMembershipSeniorManagementFragment(
                com.valdevio.dallalia.ui.view.membership.management.MembershipSeniorManagementFragment fragment) {
            // Only the web navigator.
            fragment.coreWebNavigation = internalWebNavigator();
        }

        @Override
        public void injectMembershipBaseActivityResultFragment(
                com.valdevio.dallalia.ui.view.membership.management.MembershipBaseActivityResultFragment<?, ?> fragment) {
            // Only the free-service subtype has a field here; other subclasses pass through
            // untouched.
            if (fragment instanceof com.valdevio.dallalia.ui.view.membership.management.MembershipFreeServiceManagementFragment) {
                ((com.valdevio.dallalia.ui.view.membership.management.MembershipFreeServiceManagementFragment) fragment)
                        .coreWebNavigation = internalWebNavigator();
            }
        }

        @Override
        public void injectMembershipTicketChangeBottomSheet(
                com.valdevio.dallalia.ui.view.membership.management.MembershipTicketChangeBottomSheet sheet) {
            // The sheet's window size comes from the application-context display metrics.
            sheet.windowSizeManager = getScreenMetrics();
        }

        @Override
        public void injectNavigationActivity(NavigationActivity activity) {
            // No fields of its own; BaseActivity2's.
            injectBaseActivity(activity);
        }

        @Override
        public void injectTransparentForDialogActivity(com.valdevio.dallalia.base.TransparentForDialogActivity activity) {
            // The video call's decline dialog over a see-through screen: no fields of its own; BaseActivity2's.
            injectBaseActivity(activity);
        }

        @Override
        public void injectHomeFragment(HomeFragment fragment) {
            // The cached location source and a new medical record navigator.
            fragment.locationManager = locationSource();
            fragment.medicalRecordNavigation = medicalRecordSource();
        }

        @Override
        public void injectMedicalStatusWindowFragment(com.valdevio.dallalia.ui.view.home.medical_status.MedicalStatusWindowFragment fragment) {
            // Seven fields: the cached analytics manager and remote config, and five navigators
            // built new.
            fragment.analyticsManager = analyticsManager();
            fragment.remoteConfigUseCase = remoteConfigHolder();
            fragment.hospitalNavigation = getHospitalDetailIntentFactory();
            fragment.favoriteHospitalNavigation = medicalNavigator();
            fragment.medicalRecordNavigation = medicalRecordSource();
            fragment.prescriptionNavigation = getRecordNavigator();
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public void injectAppReviewDialogFragment(com.valdevio.dallalia.ui.dialog.AppReviewDialogFragment fragment) {
            // Only the shared preference store.
            fragment.sharedPreference = preferenceStore();
        }

        /** The reception's payment-method choice: nothing injected; its view model is made below. */
        @Override
        public void injectReceptionPaymentListDialog(com.valdevio.dallalia.ui.dialog.ReceptionPaymentListDialog dialog) {
        }

        @Override
        public void injectTopBanner(HomeTopBannerFragment fragment) {
            // A method reference, not the tracker itself: the fragment gets the tracker when it
            // calls it, and that call builds it if nothing has yet.
            fragment.dfineryManager = this::eventTracker;
        }

        @Override
        public void injectBottomBanner(HomeBottomBannerFragment fragment) {
            // The same deferred lookup as the top banner.
            fragment.dfineryManager = this::eventTracker;
        }

        @Override
        public void injectWebViewActivity(WebViewActivity activity) {
            // The cached chat service and event tracker, then BaseActivity2's fields.
            activity.channelIoManager = chatService();
            activity.dfineryManager = eventTracker();
            injectBaseActivity(activity);
        }

        /** The check-up reservation container and its pages: the event tracker, the remote config, the document navigator. */
        @Override
        public void injectSolriViaContainer(com.valdevio.dallalia.ui.view.health_checkup.SolriViaContainerFragment fragment) {
            // The deferred tracker lookup, as for the banners.
            fragment.dfineryManager = this::eventTracker;
        }

        @Override
        public void injectSolriViaReservation(com.valdevio.dallalia.ui.view.health_checkup.SolriViaReservationFragment fragment) {
            // The same deferred tracker.
            fragment.dfineryManager = this::eventTracker;
        }

        @Override
        public void injectSolriViaReceptionInformation(com.valdevio.dallalia.ui.view.health_checkup.SolriViaReceptionInformationFragment fragment) {
            // The cached remote config as repository and a new document navigator.
            fragment.repository = remoteConfigHolder();
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        // The video consultation: UntactActivity and its screens. Its call wrapper is the stand-in
        // call.RemonUtil (stubs/: the video-call SDK isn't rebuilt), one per screen, as each closes its own.
        @Override
        public void injectUntactActivity(com.valdevio.dallalia.ui.view.untact.UntactActivity activity) {
            // Only BaseActivity2's fields.
            injectBaseActivity(activity);
        }

        @Override
        public void injectUntactPreviewFragment(com.valdevio.dallalia.ui.view.untact.UntactPreviewFragment fragment) {
            // Each fragment gets its own call wrapper and ringer; the ringer takes the application
            // context.
            fragment.remonUtil = new call.RemonUtil();
            fragment.callRingerUtil = new call.CallRingerUtil(context());
        }

        @Override
        public void injectUntactCallingFragment(com.valdevio.dallalia.ui.view.untact.UntactCallingFragment fragment) {
            // A new call wrapper for this fragment.
            fragment.remonUtil = new call.RemonUtil();
        }

        // Empty; required by the interface.
        @Override
        public void injectUntactResultFragment(com.valdevio.dallalia.ui.view.untact.UntactResultFragment fragment) {
        }

        /** The video consultation's calls (VideoCallApi). */
        public repository.VideoCallRepository videoCallRepository() {
            // Inline Retrofit over the shared client and base URL creates VideoCallApi, new on
            // each call.
            return new com.valdevio.dallalia.data.repository.VideoCallRepositoryImpl(
                    retrofitBuilder().client(apiClient()).baseUrl(API_URL).build()
                            .create(com.valdevio.dallalia.remote.network.api.VideoCallApi.class));
        }

        @Override
        public void injectNewMedicalRecordFragment(NewMedicalRecordFragment fragment) {
            // Only the medical record navigator.
            fragment.medicalRecordNavigation = medicalRecordSource();
        }

        @Override
        public void injectAddFamilyMember(AddFamilyMemberFragment fragment) {
            // Only the cached event tracker.
            fragment.dfineryManager = eventTracker();
        }

        @Override
        public void injectDocumentListFragment(DocumentListFragment fragment) {
            // sharedPreference gets a new preferences object from PrefStoreFactory, not the shared
            // PreferenceStore.
            fragment.remoteConfigUseCase = remoteConfigHolder();
            fragment.sharedPreference = new PrefStoreFactory().createPrefs(context());
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        @Override
        public void injectHospitalCheckUpListFragment(com.valdevio.dallalia.ui.view.document.list.HospitalCheckUpListFragment fragment) {
            // The cached remote config and a new document navigator.
            fragment.paperNavigator = remoteConfigHolder();
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        @Override
        public void injectMyPageFragment(MyPageFragment fragment) {
            // Twelve fields: the cached remote config and analytics manager, and navigators from
            // getters and factories.
            fragment.remoteUseCase = remoteConfigHolder();
            fragment.analyticsManager = analyticsManager();
            fragment.coreNavigation = internalWebNavigator();
            fragment.growthNavigation = getReservationNavigator();
            fragment.userConvenienceNavigation = new app.mypage.navigation.MyPageIntentFactory();
            fragment.penaltyNavigation = getCheckupNavigator();
            fragment.favoriteHospitalNavigation = medicalNavigator();
            fragment.hospitalNavigation = getHospitalDetailIntentFactory();
            fragment.userNavigation = getUriNavigator();
            fragment.insuranceNavigation = InsuranceFragmentNavigator.Factory.create();
            fragment.childScheduleCareNavigation = getChildNavigator();
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        @Override
        public void injectSettingFragment(SettingFragment fragment) {
            // The cached tracker and two new navigators.
            fragment.dfineryManager = eventTracker();
            fragment.miscNavigation = miscNavigation();
            fragment.hospitalNavigation = getHospitalDetailIntentFactory();
        }

        @Override
        public void injectSearchHospitalMapFragment(SearchHospitalMapFragment fragment) {
            // Only the cached location source.
            fragment.locationManager = locationSource();
        }

        public app.community4.CommunityRepository communityRepository() {
            // New on each call: a remote source, an image uploader and the recent keyword store.
            // The uploader's builder gets the base URL before its provider sees it; the keyword
            // store sits on the cached database.
            return new app.community2.CommunityRepositoryImpl(
                    new app.community.CommunityRemoteSource(context(), app.di2.CommunityApiProvider.provide(retrofitBuilder(), apiClient())),
                    new app.community.CommunityImageUploader(context(), app.di2.FileUploadApiProvider.provide(retrofitBuilder().baseUrl(API_URL), apiClient())),
                    new app.community.keyword.RecentKeywordRepository(DaoModule.INSTANCE.provideCommunityKeywordDao(database())));
        }

        @Override
        public void injectFragment(com.valdevio.dallalia.feature.community.web.CommunityWebFragment fragment) {
            // The analytics manager goes in as the web client and the community navigation as a
            // field.
            app.ui.dialog.CommunityWebFragmentInjection.injectWebClient(fragment, analyticsManager());
            fragment.communityNavigation = communityNavigation();
        }

        @Override
        public void injectLegacyFragment(app.search.CategoryDialogFragment fragment) {
            // Metrics come from requireActivity(), which throws if the dialog is not attached.
            app.search.LegacyFragmentFieldInjector.setHelper(fragment, new app.display.WindowDisplayMetrics(fragment.requireActivity()));
        }

        @Override
        public void injectFragment(app.ui.dialog.KeywordsDialogFragment fragment) {
            // Unlike the category dialog, this one's metrics come from the application context.
            app.ui.dialog.ContainerFragmentInjection.injectFragmentClient(fragment, new app.display.WindowDisplayMetrics(context()));
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity activity) {
            // The container has no fields of its own; its fragment is injected on attach.
        }

        @Override
        public void injectCommunitySearchActivity(com.valdevio.dallalia.feature.community.search.CommunitySearchActivity activity) {
            // The snack bar controller and the community navigation.
            app.injection.communitysearch.CommunitySearchFieldInjector.injectSearchRepository(activity, snackBarController());
            app.injection.communitysearch.CommunitySearchFieldInjector.injectPresenter(activity, communityNavigation());
        }

        @Override
        public void injectWebFragment(BaseWebFragment<?> fragment) {
            // Five fields each web fragment gets, then extra ones per matching subtype; the checks
            // are separate ifs, so a fragment matching several gets each set.
            fragment.networkConnectionChecker = new ConnectivityChecker(context());
            fragment.navigation = internalWebNavigator();
            fragment.deepLinkNavigation = deepLinkNavigator();
            fragment.channelIoManager = chatService();
            fragment.loginNavigation = accountRepository();
            if (fragment instanceof app.resources3.CommunityWebFragment) {
                ((app.resources3.CommunityWebFragment<?>) fragment).communityNavigation = communityNavigation();
            }
            if (fragment instanceof community2.CommunityMainTabFragment) {
                ((community2.CommunityMainTabFragment) fragment).intentProvider = communityCompatInterface();
            }
            if (fragment instanceof AuthWebFragment) {
                ((AuthWebFragment) fragment).getTokenUseCase = getTokenUseCase();
            }
            if (fragment instanceof CertificationWebFragment) {
                CertificationWebFragment certification = (CertificationWebFragment) fragment;
                // The certification page gets two user-check use cases over the cached user API,
                // plus the session and a user navigator.
                certification.nameCheckUseCase = new PutUserNameCheckUseCase(userApi());
                certification.existUserCheckUseCase = new GetExistUserCheckUseCase(userApi());
                certification.userManagerInterceptor = userSession();
                certification.userNavigation = getUriNavigator();
            }
        }

        @Override
        public void injectRequestLoginDialog(RequestLoginDialog dialog) {
            // The tracker as a deferred method reference, and a new user navigator.
            dialog.dfineryManager = this::eventTracker;
            dialog.userNavigation = getUriNavigator();
        }

        @Override
        public void injectProgressFragment(ClaimInsuranceProgressContainerFragment fragment) {
            // Whatever InsuranceFragmentNavigator.Factory.create() returns goes in.
            ClaimInsuranceProgressContainerFragmentInjections.injectClaimInsuranceProgressHandle(fragment,
                    InsuranceFragmentNavigator.Factory.create());
        }

        @Override
        public void injectListFragment(com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceListFragment fragment) {
            // Only the user navigator.
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public void injectGuideFragment(com.valdevio.dallalia.ui.view.insurance.ClaimInsuranceGuideFragment fragment) {
            // The same single field.
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public void injectDocumentFragment(ClaimDocumentFragment fragment) {
            // The cached remote config and a new document navigator.
            ClaimDocumentFragmentInjections.injectDocumentFormatter(fragment, remoteConfigHolder());
            ClaimDocumentFragmentInjections.injectDocumentNavigation(fragment, getDocumentIssuanceNavigator());
        }

        @Override
        public void injectFragment(IntelligenceFragment fragment) {
            // Only the deep-link navigator.
            NavigatorInjections.injectDeepLinkNavigator(fragment, deepLinkNavigator());
        }

        @Override
        public void injectCommunityNotification(CommunityNotificationActivity activity) {
            // The shared snack bar controller and a new community navigation.
            activity.snackBarHandler = snackBarController();
            activity.communityNavigation = communityNavigation();
        }

        @Override
        public void injectCommunityPushSetting(com.valdevio.dallalia.feature.misc.CommunityPushSettingActivity activity) {
            // Only the shared snack bar controller.
            activity.snackBarHandler = snackBarController();
        }

        /** The restricted-words check that feeds and reviews share (POST /v3/hospital-reception-reviews/comments/validation). */
        public app.remote.ReviewApi reviewApi() {
            // New on each call: a gateway over its own Retrofit service and the content API,
            // wrapped in an adapter; the community post use cases and the SelteTia view model take
            // one each.
            return new review.data.ReceptionReviewRepositoryAdapter(new app.reception.review.ReceptionReviewGateway(
                    app.di2.ReceptionReviewApiProvider.provide(retrofitBuilder(), apiClient()), appContentApi()));
        }

        public fileinfo.FileInfoManager fileInfoManager() {
            // A new ContentFileReader over the application context on each call.
            return new app.impl.ContentFileReader(context());
        }

        public community.navigation.CommunityNavigation communityNavigation() {
            // A new CommunityIntentFactory on each call.
            return new community.navigation.CommunityIntentFactory();
        }

        /** The community write screens' way out to the chat: the main screen, where the chat boots. */
        public app.resources3.IntentProvider communityCompatInterface() {
            // The lambda builds a new resolver and an empty Intent when invoked and lets the
            // resolver decide the target from the caller's context.
            return context -> intentResolver().buildIntent(context, new android.content.Intent());
        }

        @Override
        public void injectCommunityFeedCreate(com.valdevio.dallalia.feature.community.write.CommunityFeedCreateActivity activity) {
            // The cached chat service and two new objects.
            activity.channelIoManager = chatService();
            activity.communityNavigation = communityNavigation();
            activity.communityCompatInterface = communityCompatInterface();
        }

        @Override
        public void injectCommunityFeedUpdate(com.valdevio.dallalia.feature.community.write.CommunityFeedUpdateActivity activity) {
            // The update screen gets the same chat service and compat lambda but no community
            // navigation.
            activity.channelIoManager = chatService();
            activity.communityCompatInterface = communityCompatInterface();
        }

        @Override
        public void injectCommunityProfileModify(com.valdevio.dallalia.feature.community.profile.CommunityProfileModifyActivity activity) {
            // No fields of its own; its view model comes from createViewModel.
        }

        @Override
        public void injectMembershipUnsubscribeFragment(MembershipUnsubscribeFragment fragment) {
            fragment.coreWebNavigation = internalWebNavigator();
            fragment.remoteConfigUseCase = remoteConfigHolder();
            // requireContext() throws if the fragment is not attached when injected.
            fragment.membershipNavigation = membershipNavigation(fragment.requireContext());
        }

        @Override
        public void injectMembershipUnsubscribeReasonsFragment(MembershipUnsubscribeReasonsFragment fragment) {
            // Only the cached tracker.
            fragment.dfineryManager = eventTracker();
        }

        @Override
        public void injectMembershipSignupFragment(MembershipSignupFragment fragment) {
            // The same.
            fragment.dfineryManager = eventTracker();
        }

        // Empty; required by the interface.
        @Override
        public void injectMembershipPaymentMethodWebViewFragment(MembershipPaymentMethodWebViewFragment fragment) {
        }

        @Override
        public void injectMembershipGuideWebFragment(MembershipGuideWebFragment fragment) {
            // Two membership use cases, each over its own membershipApi() chain; the membership
            // navigation takes the fragment's context.
            fragment.onCheckMembershipStateUseCase = new GetDeepLinkMembershipStateCheckUseCase(membershipApi());
            fragment.getAvailableCouponUseCase = new GetAvailableCouponUseCase(membershipApi());
            fragment.remoteConfigUseCase = remoteConfigHolder();
            fragment.userNavigation = getUriNavigator();
            fragment.membershipNavigation = membershipNavigation(fragment.requireContext());
        }

        @Override
        public void injectTossPaymentWebViewActivity(TossPaymentWebViewActivity activity) {
            // The cached chat service and event tracker.
            activity.channelIoManager = chatService();
            activity.dfineryManager = eventTracker();
        }

        /** The saved payment methods: the list screen, its navigator and the Toss billing calls. */
        @Override
        public void injectActivity(com.valdevio.dallalia.feature.payment.PaymentListActivity activity) {
            // The snack bar controller as presenter factory and a new payment navigator.
            app.dialog3.PaymentListInjectors.setPresenterFactory(activity, snackBarController());
            app.dialog3.PaymentListInjectors.setNavigator(activity, new app.dialog3.PaymentNavigatorImpl());
        }

        @Override
        public payment.PaymentIntentFactory getIntentFactory() {
            // A new intent factory on each call.
            return new com.valdevio.dallalia.feature.payment.PaymentListIntentFactory();
        }

        public app.remote.PaymentApi paymentApi() {
            // Inline Retrofit over the shared client and base URL creates PaymentRemoteDataSource;
            // receptionMiddleware() calls this twice.
            return new payment.PaymentRepositoryImpl(retrofitBuilder().client(apiClient()).baseUrl(API_URL).build()
                    .create(datasource.PaymentRemoteDataSource.class));
        }

        @Override
        public void injectSendPrescriptionFragment(SendPrescriptionFragment fragment) {
            // The cached remote config and a new document navigator.
            fragment.reservedService = remoteConfigHolder();
            fragment.documentNavigation = getDocumentIssuanceNavigator();
        }

        // Empty; required by the interface.
        @Override
        public void injectPrescriptionQrDialogFragment(PrescriptionQrDialogFragment fragment) {
        }

        // Empty as well.
        @Override
        public void injectSimpleReceptionInformationFragment(SimpleReceptionInformationFragment fragment) {
        }

        /** The medical questionnaire: its four use cases over the questionnaire API. */
        @Override
        public void injectQuestionnaireFragment(com.valdevio.dallalia.ui.view.questionnaire.QuestionnaireFragment fragment) {
            // One questionnaire repository feeds the four use cases, so they share one repository
            // within this fragment.
            app.questionnaire.QuestionnaireRepositoryImpl questionnaires = new app.questionnaire.QuestionnaireRepositoryImpl(
                    new app.questionnaire2.QuestionnaireRemoteDataSource(app.di2.QuestionnaireApiProvider.provide(retrofitBuilder(), apiClient())));
            fragment.postQuestionnaireUseCase = new com.valdevio.dallalia.domain.usecase.questionnaire.PostQuestionnaireUseCase(questionnaires);
            fragment.putQuestionnaireUseCase = new com.valdevio.dallalia.domain.usecase.questionnaire.PutQuestionnaireUseCase(questionnaires);
            fragment.getQuestionnaireDetailWithAnswerUseCase =
                    new com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailWithAnswerUseCase(questionnaires);
            fragment.getQuestionnaireDetailUseCase = new com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireDetailUseCase(questionnaires);
        }

        @Override
        public void injectReceptionInputSsnFragment(ReceptionInputSsnFragment fragment) {
            // The reception tracker wraps the same cached analytics manager the fragment also gets
            // directly.
            fragment.analyticsManager = analyticsManager();
            fragment.receptionAnalyticsManager = new analytics2.ReceptionAnalyticsTracker(analyticsManager());
        }

        /** The reception's patient page: its tracker and the stored family-notice flag. */
        @Override
        public void injectReceptionUserFragment(com.valdevio.dallalia.ui.view.reception.receipt.section.user.ReceptionUserFragment fragment) {
            // The same tracker wrapping as the SSN input page.
            fragment.receptionAnalyticsManager = new analytics2.ReceptionAnalyticsTracker(analyticsManager());
            fragment.sharedPreference = preferenceStore();
        }

        @Override
        public void injectLoginFragment(LoginFragment fragment) {
            // Deferred tracker lookup and a new user navigator.
            fragment.dfineryManager = this::eventTracker;
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public void injectEmailLoginFragment(EmailLoginFragment fragment) {
            // Only the user navigator.
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public void injectFamilyInfoListFragment(FamilyInfoListFragment fragment) {
            // Only the user navigator.
            fragment.userNavigation = getUriNavigator();
        }

        @Override
        public ChatService getChatManager() {
            // Returns the cached chat service.
            return chatService();
        }

        @Override
        public void injectServiceErrorActivity(ServiceErrorActivity activity) {
            // The shared snack bar controller and a new web navigator.
            activity.snackBarHandler = snackBarController();
            activity.coreWebNavigation = internalWebNavigator();
        }

        private app.remote.FamilyApi familyApi() {
            // New on each call: a family repository over the family service, beside a new
            // appRepository() that asks for its own family service.
            return new family.repository.FamilyRepositoryImpl(appRepository(),
                    new app.family.repository.FamilyRepository(FamilyApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        @Override
        public void injectFamilyReceiptNoticeDialog(com.valdevio.dallalia.ui.dialog.FamilyReceiptNoticeDialog dialog) {
            // Only the shared preference store.
            dialog.sharedPreference = preferenceStore();
        }

        @Override
        public void injectFragment(app.fragment.di.SsnInputDialog dialog) {
            // No injected fields: the keypad's view model comes from createViewModel.
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.user.family.QRCreateActivity activity) {
            // The user navigator and a new user flow router.
            app.user.family.QRCreateInjector.injectMemberRepository(activity, getUriNavigator());
            app.user.family.QRCreateInjector.injectQrRepository(activity, userFlowRouter());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.user.family.FamilyRelationActivity activity) {
            // The snack bar controller and two navigators.
            app.user.family.FamilyRelationInjector.injectAppRepository(activity, snackBarController());
            app.user.family.FamilyRelationInjector.injectMemberRepository(activity, getUriNavigator());
            app.user.family.FamilyRelationInjector.injectQrRepository(activity, userFlowRouter());
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity activity) {
            // Only a new user flow router.
            family.add.FamilyAddActivityInjection.injectViewModel(activity, userFlowRouter());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.user.family.FamilyManagementEditActivity activity) {
            // The web navigator and the user navigator.
            app.user.family.FamilyManagementEditInjector.injectUserPreferences(activity, internalWebNavigator());
            app.user.family.FamilyManagementEditInjector.injectMemberRepository(activity, getUriNavigator());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.myPage.PrivacyEditActivity activity) {
            // Five values; the login manager is built new over the application context.
            app.mypage2.PrivacyEditInjector.injectUserPreferences(activity, internalWebNavigator());
            app.mypage2.PrivacyEditInjector.injectAccountRepository(activity, accountRepository());
            app.mypage2.PrivacyEditInjector.injectAppRepository(activity, snackBarController());
            app.mypage2.PrivacyEditInjector.injectKakaoLoginManager(activity,
                    new com.valdevio.dallalia.manager.login.kakao.KakaoLoginManagerImpl(context()));
            app.mypage2.PrivacyEditInjector.injectMemberRepository(activity, getUriNavigator());
        }

        @Override
        public void inject(com.valdevio.dallalia.feature.myPage.ServiceCenterActivity activity) {
            // The SplashConfigStore, the cached chat service, a new web navigator and the snack
            // bar controller.
            app.mypage2.ServiceCenterInjector.injectServiceCenterRepository(activity, splashConfigStore());
            app.mypage2.ServiceCenterInjector.injectNoticeRepository(activity, chatService());
            app.mypage2.ServiceCenterInjector.injectUserPreferences(activity, internalWebNavigator());
            app.mypage2.ServiceCenterInjector.injectAppRepository(activity, snackBarController());
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.user.serialNumber.InputSerialNumberActivity activity) {
            // Only the user navigator.
            app.receipt.InputSerialNumberInjector.injectService(activity, getUriNavigator());
        }

        @Override
        public void injectFamilyDetailDialog(app.family.detail.FamilyDetailDialog dialog) {
            // Only the user navigator.
            dialog.userNavigation = getUriNavigator();
        }

        @Override
        public void injectInviteCodeDialog(family.InviteCodeDialog dialog) {
            // A new share sender over the application context.
            dialog.loginManager = new kakao.share.KakaoShareSender(context());
        }

        /** The reservation calls (app.remote.ReservationApi) over the Retrofit reservation API: days, times, booking. */
        public app.remote.ReservationApi reservationRepository() {
            // Two reservation layers over the reservation service, new on each call.
            return new app.reception.repository2.ReservationRepository(
                    new app.reception.reservation.ReservationRepositoryImpl(app.di2.ReservationApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        // The home tab's repositories.

        /** The medical-record calls (app.remote.MessageApi) over the reception API: home receptions, sharing one. */
        public app.remote.MessageApi medicalRecordRepository() {
            // A PenaltyRepositoryImpl over a ReceptionRepository on the reception service,
            // returned as MessageApi, new on each call.
            return new penalty2.PenaltyRepositoryImpl(new repository.ReceptionRepository(
                    app.di2.ReceptionApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        public home.HomeRepository homeRepository() {
            // Home contents from the content and intelligence version services, new on each call.
            return new home.repository.HomeRepositoryImpl(new cdn.CdnRepository(appContentApi(), intelligenceVersionApi()));
        }

        public app.remote.LogApi logRepository() {
            // A log repository over the log service, new on each call.
            return new app.log.repository.LogRepositoryImpl(logApi());
        }

        /** The saved prescriptions: the server calls and the stored alarms behind app.remote.PrescriptionApi. */
        public app.remote.PrescriptionApi prescriptionRepository() {
            // Two sources, the server through RetrofitServiceFactory and the stored alarms through
            // the alarm DAO, new on each call.
            return new prescription.repository.PrescriptionRepositoryImpl(
                    new prescription3.PrescriptionRepository(app.di2.RetrofitServiceFactory.INSTANCE.createApiService31(retrofitBuilder(), apiClient())),
                    new app.prescription.alarm.PrescriptionAlarmRepositoryImpl(DaoModule.INSTANCE.providePrescriptionAlarmDao(database())));
        }

        public app.contactless.api.ContactlessPrescriptionApi contactlessPrescriptionRepository() {
            // A contactless prescription repository over a service from RetrofitServiceFactory,
            // new on each call.
            return new app.prescription2.PrescriptionRepositoryImpl(new prescription.send.PrescriptionRemoteDataSource(
                    app.di2.RetrofitServiceFactory.INSTANCE.createApiService15(retrofitBuilder(), apiClient())));
        }

        /** The hospital repository behind the hospital use cases. */
        private volatile app.remote.HospitalApi hospitalRepository;

        public synchronized app.remote.HospitalApi hospitalRepository() {
            if (hospitalRepository == null) {
                // Built once: the hospital service is fetched once here and shared by the info
                // source and the hospital data repository, with a separate push service beside
                // them.
                app.remote.api.HospitalApi service = hospitalApi();
                hospitalRepository = new app.repository.hospital.HospitalRepositoryImpl(
                        new app.torrovel.CrnTorroVelRepository(app.di2.HospitalPushApiProvider.provide(retrofitBuilder(), apiClient())),
                        new app.datasource.remote.HospitalInfoDataSource(service),
                        new app.hospital.data.HospitalRepository(service));
            }
            return hospitalRepository;
        }

        public app.hospital.detail.HospitalCompatInterface hospitalCompatInterface() {
            // A new HospitalCompatNavigator on each call.
            return new app.hospital.injection.HospitalCompatNavigator();
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity activity) {
            // No fields of its own.
        }

        @Override
        public void injectFavoriteHospitalActivity(com.valdevio.dallalia.feature.hospital.favorite.FavoriteHospitalActivity activity) {
            // A new compat navigator and hospital navigation.
            activity.hospitalCompatNavigation = hospitalCompatInterface();
            activity.hospitalNavigation = getHospitalDetailIntentFactory();
        }

        @Override
        public void injectActivity(com.valdevio.dallalia.feature.user.address.management.AddressManagementActivity activity) {
            // The error, footer and global slots take the user navigator, the web navigator and
            // the cached location source.
            address.management.AddressManagementFieldInjector.setErrorState(activity, getUriNavigator());
            address.management.AddressManagementFieldInjector.setFooterState(activity, internalWebNavigator());
            address.management.AddressManagementFieldInjector.setGlobalState(activity, locationSource());
            // The screen's IntentFactory is the user flow router over the user navigator.
            address.management.AddressManagementFieldInjector.setHeaderState(activity, userFlowRouter());
        }

        @Override
        public void injectAddressesEditActivity(com.valdevio.dallalia.feature.user.address.AddressesEditActivity activity) {
            // The web navigator and the user navigator.
            activity.coreWebNavigation = internalWebNavigator();
            activity.userNavigation = getUriNavigator();
        }

        @Override
        public void injectVisitedHospitalActivity(com.valdevio.dallalia.feature.hospital.visit.VisitedHospitalActivity activity) {
            // The same pair as the favourites screen.
            activity.hospitalCompatInterface = hospitalCompatInterface();
            activity.hospitalNavigation = getHospitalDetailIntentFactory();
        }

        @Override
        public void injectHospitalPushList(com.valdevio.dallalia.feature.hospital.push.HospitalPushListActivity activity) {
            // The analytics manager and the hospital intent factory.
            app.hospital.push.HospitalPushListFieldInjector.setPushDispatcher(activity, analyticsManager());
            app.hospital.push.HospitalPushListFieldInjector.setPushRepository(activity, getHospitalDetailIntentFactory());
        }

        @Override
        public void injectHospitalPushSettings(com.valdevio.dallalia.feature.hospital.push.HospitalPushSettingsActivity activity) {
            // The compat navigator and the search intent factory.
            app.hospital.push.HospitalPushSettingsFieldInjector.setSettingsNotifier(activity, hospitalCompatInterface());
            app.hospital.push.HospitalPushSettingsFieldInjector.setSettingsRepository(activity, getDeepLinkRouter());
        }

        @Override
        public void injectRecentVisitedHospitalFragment(com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalFragment fragment) {
            // Each fragment gets its own timer controller.
            fragment.hospitalOpenRunTimer = new app.timer.TimerController();
            fragment.hospitalCompatInterface = hospitalCompatInterface();
            fragment.hospitalNavigation = getHospitalDetailIntentFactory();
            fragment.tracker = getDeepLinkRouter();
        }

        @Override
        public void injectFragment(com.valdevio.dallalia.feature.hospital.detail.HospitalDetailFragment fragment) {
            // A new compat navigator, timer, map intent factory and share sender.
            app.hospital.injection.HospitalDetailMembersInjectors.injectHospitalCompatInterface(fragment, hospitalCompatInterface());
            app.hospital.injection.HospitalDetailMembersInjectors.injectHospitalOpenRunTimer(fragment, new app.timer.TimerController());
            app.hospital.injection.HospitalDetailMembersInjectors.injectMapNavigation(fragment, getDrugStoreFinder());
            app.hospital.injection.HospitalDetailMembersInjectors.injectKakaoShareManager(fragment, new kakao.share.KakaoShareSender(context()));
        }

        @Override
        public void injectServiceWantDialog(app.elvivio.ServiceWantDialog dialog) {
            // requireActivity() throws if the dialog is not attached when injected.
            dialog.windowSizeManager = new app.display.WindowDisplayMetrics(dialog.requireActivity());
        }

        @Override
        public void injectSheet(app.bottomsheet.MembershipBottomSheet sheet) {
            // The compat navigator and the activity's display metrics.
            app.bottomsheet.BottomSheetFieldInjector.injectHelper(sheet, hospitalCompatInterface());
            app.bottomsheet.BottomSheetFieldInjector.injectTracker(sheet, new app.display.WindowDisplayMetrics(sheet.requireActivity()));
        }

        /** The reception's calls: the visit ways and treatment rooms of a hospital, the reception requests. */
        public app.remote.ReceiptApi receptionReceiptApi() {
            // A receipt repository over two services, receipt and reception, new on each call.
            return new app.reception.repository2.ReceiptRepository(new app.receipt2.ReceiptRepository(
                    app.di2.ReceiptApiProvider.provide(retrofitBuilder(), apiClient()), app.di2.ReceptionApiProvider.provide(retrofitBuilder(), apiClient())));
        }

        /** The reservation container's middleware: each page's handler, the penalty check, the document setting. */
        public reception4.ReceptionMiddleware receptionMiddleware() {
            // One token use case is passed to the agreement handler directly and inside its KMS
            // encrypt use case.
            com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase getKmsToken =
                    new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService());
            // One payment list use case is shared by the reception store and the payment list
            // middleware.
            com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase tossPayments =
                    new com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase(paymentApi());
            // This reservations repository feeds the room list and the booking; the calendar's use
            // cases each call reservationRepository() for their own.
            app.reception.repository2.ReservationRepository reservations = new app.reception.repository2.ReservationRepository(
                    new app.reception.reservation.ReservationRepositoryImpl(app.di2.ReservationApiProvider.provide(retrofitBuilder(), apiClient())));
            // The patient handler, reception store, calendar store, payment middleware and
            // agreement handler come first, then the penalty check, the penalty dialog store, the
            // session, error messages and the document setting.
            return new reception4.ReceptionMiddleware(
                    new app.reception.user.FamilyReceiptActionHandler(getUserUseCase(), qrDataUseCase(), getReferenceDate(),
                            errorMessageProvider(), preferenceStore()),
                    new app.reception.ReceptionStore(
                            new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase(reservations),
                            new com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase(receptionReceiptApi()),
                            new com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase(new app.reception.repository2.ReceptionRepository(
                                    new app.reception.repository2.ReceptionRemoteDataSource(hospitalApi()))),
                            new com.valdevio.dallalia.domain.usecase.payment.GetLatestPaymentUseCase(paymentApi()), tossPayments,
                            errorMessageProvider()),
                    new app.reservation.calendar.ReservationCalendarStore(
                            new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase(reservationRepository()),
                            new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase(reservationRepository())),
                    new reception.payment.PaymentListMiddleware(tossPayments, errorMessageProvider()),
                    new com.valdevio.dallalia.reception.agreement.ReceptionAgreementMutationHandler(
                            new com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase(reservations),
                            new com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase(receptionReceiptApi()),
                            userSession(), analyticsManager(), eventTracker(),
                            new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                            new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()), getKmsToken, qrDataUseCase(),
                            new com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase(new app.kms.KmsTokenDecrypter(new KmsEncryptor()), getKmsToken),
                            new com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable(new app.questionnaire.QuestionnaireRepositoryImpl(
                                    new app.questionnaire2.QuestionnaireRemoteDataSource(app.di2.QuestionnaireApiProvider.provide(retrofitBuilder(), apiClient())))),
                            getReferenceDate(),
                            new com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase(pushAgreementRepository()),
                            errorMessageProvider(), new app.impl.DefaultKmsKeyProvider()),
                    new com.valdevio.dallalia.domain.usecase.penalty.GetPenaltyStateUseCase(penaltyHistoryRepository()),
                    new app.prefs.PenaltyDialogStore(preferenceStore()), userSession(), errorMessageProvider(),
                    new GetDocumentSettingUseCase(documentSettingRepository()));
        }

        /** The reception container's handler: the reception or reservation request, the questionnaire check, the SSN saves through KMS. */
        public com.valdevio.dallalia.domain.handler.reception.ReceptionContainerMutationHandler receptionContainerMutationHandler() {
            // One token use case and one decrypter feed both KMS use cases, and one SSN getter
            // serves the QR data use case and the handler itself.
            com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase getKmsToken =
                    new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService());
            kms.KmsDecrypter kmsDecrypter = new app.kms.KmsTokenDecrypter(new KmsEncryptor());
            com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase getEncryptSsn =
                    new com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase(userApi());
            // Unlike receptionMiddleware(), its receipt and reservation repositories are built
            // inline rather than through receptionReceiptApi() and reservationRepository().
            return new com.valdevio.dallalia.domain.handler.reception.ReceptionContainerMutationHandler(
                    new com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase(new app.reception.repository2.ReceiptRepository(
                            new app.receipt2.ReceiptRepository(app.di2.ReceiptApiProvider.provide(retrofitBuilder(), apiClient()),
                                    app.di2.ReceptionApiProvider.provide(retrofitBuilder(), apiClient())))),
                    new com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase(new app.reception.repository2.ReservationRepository(
                            new app.reception.reservation.ReservationRepositoryImpl(app.di2.ReservationApiProvider.provide(retrofitBuilder(), apiClient())))),
                    new com.valdevio.dallalia.domain.usecase.questionnaire.GetQuestionnaireAvailable(new app.questionnaire.QuestionnaireRepositoryImpl(
                            new app.questionnaire2.QuestionnaireRemoteDataSource(app.di2.QuestionnaireApiProvider.provide(retrofitBuilder(), apiClient())))),
                    new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                    new com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase(kmsDecrypter, getKmsToken),
                    new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                    getKmsToken,
                    new com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase(pushAgreementRepository()),
                    new app.impl.DefaultKmsKeyProvider(),
                    userSession(), errorMessageProvider(),
                    new com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase(getEncryptSsn), getEncryptSsn,
                    new com.valdevio.dallalia.domain.usecase.kms.KMSDecryptUsecase(kmsDecrypter, getKmsToken),
                    new com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase(logRepository()),
                    splashConfigStore(), new app.impl.AgeCalculator(),
                    new app.reception.preference.ReceptionGuidePreference(preferenceStore()));
        }

        // Identity verification and the dormant account: the certification guide and the dormant
        // screen. Their user navigator is getUriNavigator() (app.navigation6.UserNavigationImpl),
        // and the dormant screen's IntentFactory is the user flow router over it.
        @Override
        public void injectCertificationActivity(com.valdevio.dallalia.feature.user.certification.CertificationActivity activity) {
            // The web navigator, a UserDiStore and the user navigator.
            app.state4.CertificationActivityModule.injectCertificationRepository(activity, internalWebNavigator());
            app.state4.CertificationActivityModule.injectNavigator(activity, new UserDiStore(preferenceStore()));
            app.state4.CertificationActivityModule.injectAnalytics(activity, getUriNavigator());
        }

        /** The favourites and the pharmacy change request: medical.navigation.MedicalNavigatorImpl. */
        public app.navigation.MedicalNavigator medicalNavigator() {
            // A new MedicalNavigatorImpl over the application context on each call.
            return new medical.navigation.MedicalNavigatorImpl(context());
        }

        /**
         * The favourite hospitals' and pharmacies' lists: data.repository.favorite over the
         * hospital API (likedBy = "me") and the drug-store bookmarks, from the current address.
         */
        public app.drugstore3.NearbySearchViewModel favoriteListHandler() {
            // One favourites repository serves both list use cases; the address use case gets its
            // own addressRepository() chain.
            app.remote.RecordApi favorites = new data.repository.favorite.FavoriteRepositoryImpl(
                    new app.datasource.remote.HospitalDataSource(hospitalApi()),
                    new app.datasource.remote.DrugStoreDataSource(app.di2.DrugStoreApiProvider.provide(retrofitBuilder(), apiClient())));
            return new app.drugstore3.NearbySearchViewModel(
                    new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalFavoriteListUseCase(favorites),
                    new com.valdevio.dallalia.domain.usecase.drugstore.GetFavoriteDrugStoreListUseCase(favorites),
                    new com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase(addressRepository()),
                    userSession(), errorMessageProvider(), analyticsManager());
        }

        @Override
        public void injectFragment(app.hospital3.PharmacyFragment fragment) {
            // Only a new DialogRouter.
            app.hospital3.FragmentFieldInjector.injectFragmentField(fragment, accountRepository());
        }

        @Override
        public void injectList(app.hospital3.PharmacyFavoriteFragment fragment) {
            // The deep-link navigator and a new pharmacy detail intent provider.
            app.hospital3.ListFieldInjector.injectDialogHelper(fragment, deepLinkNavigator());
            fragment.detailNavigation = new pharmacy.intent.PharmacyDetailIntentProvider(context());
        }

        @Override
        public void injectDialog(app.hospital3.DrugStoreFavoriteFragment fragment) {
            // Only a new pharmacy detail intent provider.
            fragment.navigation = new pharmacy.intent.PharmacyDetailIntentProvider(context());
        }

        @Override
        public void injectFragment(app.hospital.favorite.FavoriteHospitalFragment fragment) {
            // Only the deep-link navigator.
            app.hospital.favorite.FragmentInjectorBindings.setViewModelFactory(fragment, deepLinkNavigator());
        }

        // The certification result (account link) screen: the same user navigator, and the user flow
        // router over it as its main navigation.
        @Override
        public void injectCertificationResultActivity(com.valdevio.dallalia.feature.user.certification.CertificationResultActivity activity) {
            // Six values, each new except the analytics manager, which is cached.
            app.state4.CertificationResultActivityModule.injectResultRepository(activity, analyticsManager());
            app.state4.CertificationResultActivityModule.injectLoginState(activity, splashConfigStore());
            app.state4.CertificationResultActivityModule.injectKakaoLoginManager(activity,
                    new com.valdevio.dallalia.manager.login.kakao.KakaoLoginManagerImpl(context()));
            app.state4.CertificationResultActivityModule.injectTracker(activity, accountRepository());
            app.state4.CertificationResultActivityModule.injectUserSession(activity, getUriNavigator());
            app.state4.CertificationResultActivityModule.injectSocialLoginHandler(activity, userFlowRouter());
        }

        @Override
        public void injectBindingActivity(base.BindingActivity<?> activity) {
            // Four separate checks; a BindingActivity of none of these types gets nothing.
            if (activity instanceof com.valdevio.dallalia.feature.medical.favorite.FavoriteContainerActivity) {
                ((com.valdevio.dallalia.feature.medical.favorite.FavoriteContainerActivity) activity).hospitalNavigation =
                        getHospitalDetailIntentFactory();
            }
            if (activity instanceof com.valdevio.dallalia.feature.user.dormant.DravaVanActivity) {
                com.valdevio.dallalia.feature.user.dormant.DravaVanActivity dormant =
                        (com.valdevio.dallalia.feature.user.dormant.DravaVanActivity) activity;
                // The DravaVanActivity gets a user navigator and a user flow router, each built
                // new.
                dormant.userNavigation = getUriNavigator();
                dormant.userNavigationCompat = userFlowRouter();
            }
            if (activity instanceof com.valdevio.dallalia.feature.membership.MembershipCouponHistoryActivity) {
                ((com.valdevio.dallalia.feature.membership.MembershipCouponHistoryActivity) activity).navigation =
                        membershipNavigation(activity);
            }
            if (activity instanceof com.valdevio.dallalia.feature.user.share.AddShareAccountActivity) {
                // The family share screen: its code dialogs come from the user navigator.
                ((com.valdevio.dallalia.feature.user.share.AddShareAccountActivity) activity).userNavigation = getUriNavigator();
            }
        }

        @Override
        public ViewModel createViewModel(Class<?> modelClass, androidx.lifecycle.viewmodel.CreationExtras extras) {
            // Tries each listed class with ==, so a subclass never matches its parent's branch.
            // Models that read intent arguments get a SavedStateHandle from these extras; a class
            // not listed falls through to the one-argument overload.
            if (modelClass == app.dialog3.PaymentListViewModel.class) {
                // Three payment use cases, each over its own paymentApi() chain.
                return new app.dialog3.PaymentListViewModel(new app.dialog3.TossPaymentHandler(
                        new com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase(paymentApi()),
                        new com.valdevio.dallalia.domain.usecase.payment.DeleteTossPaymentUseCase(paymentApi()),
                        new com.valdevio.dallalia.domain.usecase.payment.PutTossPaymentNickNameUseCase(paymentApi()),
                        errorMessageProvider()));
            }
            // The notice use case goes through three new layers over the waiting service from its
            // provider.
            if (modelClass == webview.NoticeWebViewModel.class) {
                // The shared waiting page: the share's "uuid" from the intent extras.
                return new webview.NoticeWebViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.waiting.GetWaitingNoticeResponse(
                                new app.waiting2.WaitingRepositoryImpl(new app.waiting.WaitingServiceWrapper(
                                        app.di2.WaitingApiProvider.provide(retrofitBuilder(), apiClient())))));
            }
            if (modelClass == app.document.familyrelation.LoginViewModel.class) {
                // The family relation for papers: its "payload" from the intent extras.
                app.remote.FamilyApi family = familyApi();
                // One familyApi() chain serves both family use cases.
                return new app.document.familyrelation.LoginViewModel(new app.document.familyrelation.FamilyRelationViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase(family),
                        new com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase(family),
                        errorMessageProvider(), userSession()));
            }
            // One payment use case over a new paymentApi().
            if (modelClass == app.payment.viewmodel.PaymentViewModel.class) {
                return new app.payment.viewmodel.PaymentViewModel(
                        new com.valdevio.dallalia.domain.usecase.payment.GetTossPaymentListUseCase(paymentApi()));
            }
            // One billing use case over a new paymentApi().
            if (modelClass == app.payment.viewmodel.PostTossBillingKeyViewModel.class) {
                return new app.payment.viewmodel.PostTossBillingKeyViewModel(
                        new com.valdevio.dallalia.domain.usecase.payment.PostTossPaymentBillingKeyUseCase(paymentApi()));
            }
            // One repository serves the schedule and reservation use cases.
            if (modelClass == app.agreement3.SolriViaReservationViewModel.class) {
                // The check-up container's pages share it; it reads "hospitalId" and "user_ssn" from the intent extras.
                app.remote.SolriViaApi solriVia = new dallalia.remote.repository.SolriViaRepositoryImpl(
                        app.di2.SolriViaApiProvider.provide(retrofitBuilder(), apiClient()));
                // The token use case feeds only the KMS encrypt step; the health-check KMS use
                // case takes the cached verification service directly.
                com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase getKmsToken =
                        new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService());
                return new app.agreement3.SolriViaReservationViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.health_checkup.GetSolriViaSchedule(solriVia),
                        new com.valdevio.dallalia.domain.usecase.health_checkup.PostSolriViaReservation(solriVia),
                        new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.health_checkup.CreateKMSHealthCheckUseCase(userApi(), verificationService()),
                        new com.valdevio.dallalia.domain.usecase.kms.KMSEncryptUsecase(
                                new app.kms.KmsTokenDecrypter(new KmsEncryptor()), getKmsToken));
            }
            if (modelClass == app.setting.agreement.AgreementSettingViewModel.class) {
                // One agreement repository for the six setting use cases; the community config use
                // case brings its own communityRepository() chain.
                app.auth.repository.PushAgreementRepository agreements = pushAgreementRepository();
                return new app.setting.agreement.AgreementSettingViewModel(
                        new com.valdevio.dallalia.domain.usecase.setting.GetPushSettingUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.setting.GetMarketingAgreeUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.setting.GetTheThirdAgreeUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.setting.PostPushSettingUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase(agreements),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase(communityRepository()),
                        allowedADPushLocalPreferenceUseCase());
            }
            // The password handler's repository wraps a new appRepository().
            if (modelClass == viewmodel.StateViewModel.class) {
                // The password change screen's handler reads the intent's "payload" (PasswordChangePayload).
                return new viewmodel.StateViewModel(new app.password.PasswordChangeViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.password.PasswordChangeUseCase(
                                new app.data.repository.UserPasswordRepositoryImpl(appRepository())),
                        errorMessageProvider()));
            }
            // The same repository kind as the password change, again over a new appRepository().
            if (modelClass == app.family.PasswordResetViewModel.class) {
                // The password reset form: the intent's extras (type, email, name, di, phoneNumber, timeStamp, hmac).
                return new app.family.PasswordResetViewModel(new com.valdevio.dallalia.domain.usecase.password.PasswordManageUseCase(
                        new app.data.repository.UserPasswordRepositoryImpl(appRepository())),
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras));
            }
            // The unsubscribe handler takes the extras handle, analytics and remote config.
            if (modelClass == app.membership3.MembershipUnsubscribeViewModel.class) {
                // The unsubscribe info screen reads "MEMBERSHIP_UNSUBSCRIBE_PAYLOAD" from the intent extras.
                return new app.membership3.MembershipUnsubscribeViewModel(new app.membership3.UnsubscribeActionHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        analyticsManager(), remoteConfigHolder()));
            }
            // Both membership use cases get separate membershipApi() chains.
            if (modelClass == app.membership.cancel.ItemListViewModel.class) {
                // The unsubscribe reasons: GET /v2/memberships/refund-reasons, then DELETE /v2/memberships/me.
                return new app.membership.cancel.ItemListViewModel(new app.membership.cancel.MembershipCancelProcessor(
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipRefundReasonsUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.DeleteMembershipUnsubscribeUseCase(membershipApi()),
                        errorMessageProvider(), eventTracker(), analyticsManager()));
            }
            // Eight membership use cases, each over its own new membershipApi() chain, plus the
            // cached tracker.
            if (modelClass == app.membership.signup2.MembershipManageViewModel.class) {
                // The management screen: GET/PUT /v2/memberships/me, the unsubscribe information, the
                // unsubscribe cancel, a new payment method's preparation, the payment retry and deletion, the
                // immediate unsubscribe.
                return new app.membership.signup2.MembershipManageViewModel(
                        new GetMembershipManagementUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.UpdateMembershipUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipUnsubscribeInformation(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostUnsubscribeCancelUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostMembershipRetryUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.DeletePaymentUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostImmediateUnsubscribeUseCase(membershipApi()),
                        eventTracker());
            }
            // One payment method list use case.
            if (modelClass == app.membership.signup2.MembershipPaymentViewModel.class) {
                // The management screen's payment change sheet: GET /v2/memberships/payment-methods.
                return new app.membership.signup2.MembershipPaymentViewModel(
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList(membershipApi()));
            }
            // The same two use cases as the cancel flow, without the processor.
            if (modelClass == app.membership.signup2.MembershipUnsubscribeReasonsViewModel.class) {
                return new app.membership.signup2.MembershipUnsubscribeReasonsViewModel(
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipRefundReasonsUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.DeleteMembershipUnsubscribeUseCase(membershipApi()));
            }
            // Five membership use cases and the cached tracker.
            if (modelClass == app.membership.signup2.MembershipSignupViewModel.class) {
                return new app.membership.signup2.MembershipSignupViewModel(
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipCouponValidateUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostMembershipSubscribeUseCase(membershipApi()),
                        eventTracker());
            }
            // Three membership use cases, each over its own chain.
            if (modelClass == viewmodels.ActionViewModel.class) {
                // The membership coupon history: GET /v2/memberships/coupons; a code is checked by
                // GET /v2/memberships/preview and applied by POST /v2/memberships/coupons/apply.
                return new viewmodels.ActionViewModel(new app.membership.coupon2.MembershipCouponViewModel(
                        new com.valdevio.dallalia.domain.usecase.membership.MembershipCouponHistoriesUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostMembershipCouponApplyUseCase(membershipApi()),
                        errorMessageProvider(), eventTracker()));
            }
            // The same five use cases as MembershipSignupViewModel, plus the extras handle and the
            // remote config.
            if (modelClass == app.membership.payment.MembershipPaymentViewModel.class) {
                // The membership sign-up reads "availableCoupon" from the intent extras: the plan preview
                // (GET /v2/memberships/preview), the payment methods, then POST /v2/memberships.
                return new app.membership.payment.MembershipPaymentViewModel(new app.membership.payment.MembershipViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), remoteConfigHolder(),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipCouponValidateUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPaymentMethodList(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipPreviewUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetPreparePaymentMethodUseCase(membershipApi()),
                        new com.valdevio.dallalia.domain.usecase.membership.PostMembershipSubscribeUseCase(membershipApi()),
                        eventTracker(), analyticsManager(), errorMessageProvider(), userSession()));
            }
            // The prerequisites use case reads the cached hospitalRepository(); the membership
            // check gets a new chain.
            if (modelClass == app.membership.signup2.ReceptionViewModel.class) {
                // The membership checker reads "payload" (a Destination) from the intent extras: a hospital's
                // prerequisites when it names one, else the user's membership (GET /v2/memberships/me).
                return new app.membership.signup2.ReceptionViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalPrerequisitesUseCase(hospitalRepository()),
                        new com.valdevio.dallalia.domain.usecase.membership.GetDeepLinkMembershipStateCheckUseCase(membershipApi()));
            }
            // Only the extras handle and the session.
            if (modelClass == membership2.MembershipViewModel.class) {
                // The unsubscribe-finished screen reads "IS_PARTNER_MEMBERSHIP" and "PARTNER_NAME" from the intent extras.
                return new membership2.MembershipViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), userSession());
            }
            // The extras handle and a PostTheThirdAgreeUseCase over a new push agreement
            // repository.
            if (modelClass == app.agreement3.AgreementViewModel.class) {
                return new app.agreement3.AgreementViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase(pushAgreementRepository()));
            }
            if (modelClass == family.add.MutateViewModel.class) {
                // The add-family screen: FAMILY_ADD_TYPE from the intent; the members go out in one bulk POST
                // (/v3/family-members/bulk), the typed SSNs are encrypted and saved per new member.
                Object type = androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras).get("FAMILY_ADD_TYPE");
                // A FAMILY_ADD_TYPE that is absent (get returns null) or of another type falls
                // back to FamilyManagement.INSTANCE, so the model always gets an add type.
                return new family.add.MutateViewModel(new family.add.FamilyAddViewModel(
                        type instanceof com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType
                                ? (com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType) type
                                : com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType.FamilyManagement.INSTANCE,
                        new com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase(familyApi()),
                        new user.qrcode.SsnEncryptor(new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                        errorMessageProvider(), new family.add.ResidentNumberValidator()));
            }
            // Four address use cases, each over its own addressRepository() chain, among seventeen
            // arguments.
            if (modelClass == app.state5.PositionViewModel.class) {
                // The family member edit screen: the member from the intent's "user" payload; PUT /v3/family-members/{id},
                // PUT /v2/users/me for the user, the delete call, and the SSN kept on the phone.
                return new app.state5.PositionViewModel(new app.family.ui.FamilyManagementEditViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), analyticsManager(), errorMessageProvider(),
                        new com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.user.DeleteEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.user.UploadUserProfileImageUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.user.PutUserUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.family.PutFamilyMemberUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.DeleteAddressRealmUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase(
                                app.di2.QrReceptionApiProvider.provide(retrofitBuilder(), apiClient())),
                        new com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase(userApi(), verificationService()),
                        preferenceStore()));
            }
            // The family fetch encrypts QR user info with a KMS token; the cached hospital
            // repository feeds the hospital use case.
            if (modelClass == app.home.HomeViewModel.class) {
                // The my page tab (activity-scoped): the user (GET /v3/families/me), the hospitals' unread
                // messages (GET /v2/hospital-crm/receive-message/check-bedge) and the event badge.
                return new app.home.HomeViewModel(
                        new com.valdevio.dallalia.domain.usecase.hospital.GetTorroVelHospitalUseCase(hospitalRepository()),
                        new com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase(familyApi(), qrDataUseCase(),
                                new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                        new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                        new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                                new app.impl.AgeCalculator(), userSession()),
                        new com.valdevio.dallalia.domain.usecase.event.GetDdocdocEventBadgeUseCase(
                                new app.event.repository.EventRepositoryImpl(new app.event.repository.DdocdocEventDataSource(
                                        app.di2.NotificationBadgeApiProvider.provide(retrofitBuilder(), apiClient())))));
            }
            // One banner use case over the content service.
            if (modelClass == banner.BannerViewModel.class) {
                // The my page tab's banners: the promotion banner file.
                return new banner.BannerViewModel(new com.valdevio.dallalia.domain.usecase.cdn.GetMyPageBannerUseCase(
                        new app.banner.RxBannerRepository(appContentApi())));
            }
            // Built like favoriteListHandler(), but only the hospital favourites use case takes
            // the repository.
            if (modelClass == hospital.favorite.HospitalViewModel.class) {
                // The favourite hospitals list (GET /v3/hospitals?likedBy=me) from the current address.
                app.remote.RecordApi favorites = new data.repository.favorite.FavoriteRepositoryImpl(
                        new app.datasource.remote.HospitalDataSource(hospitalApi()),
                        new app.datasource.remote.DrugStoreDataSource(app.di2.DrugStoreApiProvider.provide(retrofitBuilder(), apiClient())));
                return new hospital.favorite.HospitalViewModel(new hospital.favorite.FavoriteHospitalsViewModel(
                        new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalFavoriteListUseCase(favorites),
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase(addressRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.document.viewmodel2.DocumentSettingViewModel.class) {
                // One settings repository feeds the get and set use cases.
                app.document5.PreferenceService settings = documentSettingRepository();
                return new app.document.viewmodel2.DocumentSettingViewModel(new GetDocumentSettingUseCase(settings),
                        new SetDocumentSettingUseCase(settings), new GetUserPaymentsUseCase(userApi()));
            }
            if (modelClass == reception.info.ReceptionInformationViewModel.class) {
                // Only a new reducer.
                return new reception.info.ReceptionInformationViewModel(new app.visit.ReceptionReducer());
            }
            if (modelClass == login.LoginViewModel.class) {
                // EmailLoginFragment's view model: email login (POST /v3/auth/local), then the push token and the
                // user's family (GET /v3/families/me); "isGoMain" from the intent.
                return new login.LoginViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        notificationRepository(),
                        new com.valdevio.dallalia.domain.usecase.login.PostEmailLoginUseCase(new app.auth.data.LoginRepositoryImpl(
                                new app.login3.LoginServiceAdapter(app.di2.AuthAgreementApiProvider.provide(retrofitBuilder(), apiClient())))),
                        new com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase(familyApi(), qrDataUseCase(),
                                new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                        new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                        new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                                new app.impl.AgeCalculator(), userSession()),
                        allowedADPushLocalPreferenceUseCase());
            }
            if (modelClass == login.LoginViewModel2.class) {
                // RequestLoginDialog's view model: SNS login (POST /v3/auth/{snsType}), Kakao sign-up
                // (POST /v3/users/{snsType}), the user's family (GET /v3/families/me), the name check.
                com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase qrData = qrDataUseCase();
                // One QR data use case for the family fetch; each login model builds its own.
                return new login.LoginViewModel2(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        notificationRepository(),
                        new com.valdevio.dallalia.domain.usecase.user.PostSnsLoginUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.signup.PostKakaoSignUpUseCase(
                                new app.auth.data.SignUpRepositoryImpl(new app.auth.repository.SignUpRepository(
                                        app.di2.AuthApiProvider.provide(retrofitBuilder(), apiClient())))),
                        new com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase(familyApi(), qrData,
                                new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                        new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                        new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                                new app.impl.AgeCalculator(), userSession()),
                        new UserDiStore(preferenceStore()),
                        allowedADPushLocalPreferenceUseCase(),
                        new com.valdevio.dallalia.domain.usecase.user.GetAccountIntegrationUsersUseCase(
                                new data.repository.AccountIntegrationRepositoryImpl(
                                        new app.user.integration.NonLoginIntegrationRepository(
                                                app.di2.UserIdentityApiProvider.provide(retrofitBuilder(), apiClient())))),
                        new PutUserNameCheckUseCase(userApi()),
                        userSession());
            }
            // One integration repository serves four account use cases.
            if (modelClass == app.state4.MutateViewModel.class) {
                // The certification result screen's handler reads the intent's "certificationResult".
                app.remote.DravaVanApi dravaVan = new data.repository.AccountIntegrationRepositoryImpl(
                        new app.user.integration.NonLoginIntegrationRepository(
                                app.di2.UserIdentityApiProvider.provide(retrofitBuilder(), apiClient())));
                // The FCM handler gets its own push agreement repository, separate from the one
                // behind the push id deletion.
                return new app.state4.MutateViewModel(new app.account.link.AccountLinkViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.user.PutSnsLinkUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.setting.DeleteFCMPushIdUseCase(pushAgreementRepository()),
                        analyticsManager(),
                        new app.account.link.AccountLinkViewModel.FcmMessageHandler(
                                new com.valdevio.dallalia.domain.usecase.setting.SaveFCMPushIdUseCase(pushAgreementRepository()),
                                new SubscriptionFCMTokenUseCase(splashApi()), preferenceStore(), getUserUseCase(),
                                allowedADPushLocalPreferenceUseCase()),
                        new com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase(authRepository()),
                        new com.valdevio.dallalia.domain.usecase.user.GetAccountIntegrationUsersUseCase(dravaVan),
                        new com.valdevio.dallalia.domain.usecase.user.DeleteNoneLoginWithDrawUseCase(dravaVan),
                        new com.valdevio.dallalia.domain.usecase.user.PutAccountIntegrationDormantCancelUseCase(dravaVan),
                        new com.valdevio.dallalia.domain.usecase.user.PutAccountIntegrationNameCheckUseCase(dravaVan),
                        new PutUserNameCheckUseCase(userApi()),
                        userSession(), errorMessageProvider()));
            }
            // The extras handle with the cached tracker, analytics manager and session.
            if (modelClass == app.state4.CertificationViewModel.class) {
                // The guide's handler reads the intent's "type", "snsToken" and "payload".
                return new app.state4.CertificationViewModel(new app.account.link.CertificationViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), eventTracker(),
                        analyticsManager(), userSession()));
            }
            // The save and delete token use cases each get their own authRepository().
            if (modelClass == com.valdevio.dallalia.feature.user.dormant.DormantViewModel.class) {
                // The dormant screen's handler reads the intent's "userAccessToken" and "isUserActive".
                return new com.valdevio.dallalia.feature.user.dormant.DormantViewModel(new dravavan.DravaVanViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), preferenceStore(),
                        analyticsManager(),
                        new com.valdevio.dallalia.domain.usecase.dormant_user.GetDravaVanUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.dormant_user.PutDormantActiveUserUseCase(userApi()),
                        getUserUseCase(),
                        new com.valdevio.dallalia.domain.usecase.dormant_user.PutDormantInActiveUserUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase(authRepository()),
                        new com.valdevio.dallalia.domain.usecase.auth.DeleteTokenUseCase(authRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == com.valdevio.dallalia.feature.user.address.management.AddressManagementViewModel.class) {
                // One cached LocationSource feeds both the list builder and the processor.
                LocationSource location = locationSource();
                return new com.valdevio.dallalia.feature.user.address.management.AddressManagementViewModel(
                        new com.valdevio.dallalia.feature.user.address.management.AddressManagementProcessor(
                                new com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase(addressRepository()),
                                new com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase(addressRepository()),
                                new com.valdevio.dallalia.domain.usecase.address.UpdateCurrentAddressUseCase(addressRepository()),
                                new com.valdevio.dallalia.domain.usecase.address.SaveCurrentAddressUseCase(addressRepository()),
                                errorMessageProvider(),
                                new com.valdevio.dallalia.feature.user.address.management.AddressListBuilder(location),
                                location));
            }
            if (modelClass == app.address.DetailViewModel.class) {
                // Three address use cases, each over its own addressRepository() chain.
                return new app.address.DetailViewModel(new app.address.handler.AddressInputViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), analyticsManager(),
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressGeoCodeUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.user.PutUserUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.address.PutAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.PostAddressUseCase(addressRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.address.AddressEditViewModel.class) {
                // Five address use cases, each over its own chain.
                return new app.address.AddressEditViewModel(new app.address.handler.AddressEffectHandler(
                        new com.valdevio.dallalia.domain.usecase.address.GetLocalAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressesUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.PutAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.DeleteAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.UpdateHomeAddressUseCase(addressRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.agreement3.CheckUpInspectionViewModel.class) {
                // The document tab's check-up results list (activity-scoped).
                app.document5.DocumentPasswordService documents = documentRepository();
                // One document repository for the three paper use cases.
                return new app.agreement3.CheckUpInspectionViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.checkup.GetHospitalCheckUpInspectionUseCase(documents),
                        new PdfExporter(context(), crashReporter()), new PostPaperDownloadUseCase(documents),
                        new DeletePaperUseCase(documents));
            }
            if (modelClass == app.checkup.PdfViewModel.class) {
                // The viewer's handler reads its paper from the intent extras ("payload").
                app.document5.DocumentPasswordService documents = documentRepository();
                // One repository for the download and delete use cases.
                return new app.checkup.PdfViewModel(new app.checkup.DocumentActionHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new PostPaperDownloadUseCase(documents), new DeletePaperUseCase(documents),
                        userSession(), errorMessageProvider(), new PdfExporter(context(), crashReporter())));
            }
            // communityRepository() runs three times, once per use case, and fileInfoManager()
            // twice.
            if (modelClass == app.community.write.CommunityFeedViewModel.class) {
                // The edit screen's handler reads the feed id from the intent's "COMMUNITY_FEED_ID".
                return new app.community.write.CommunityFeedViewModel(new app.community.write.CommunityFeedViewModel2(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), analyticsManager(),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityFeedInfoUseCase(communityRepository()),
                        new com.valdevio.dallalia.domain.usecase.community.PutCommunityFeedUseCase(communityRepository(), reviewApi(), fileInfoManager()),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryUseCase(communityRepository()),
                        errorMessageProvider(), new app.community.write.PostInputValidator(), fileInfoManager()));
            }
            // The quick verification gets the cached records client directly.
            if (modelClass == app.state3.EditorViewModel.class) {
                // The quick verification's handler reads the intent's "payload" (method), "telecom" and "type".
                return new app.state3.EditorViewModel(new app.policy.QuickCertViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), sasApiService(),
                        userSession(), errorMessageProvider(), eventTracker()));
            }
            // A new policyRepository() for the easy-verify use case.
            if (modelClass == app.state3.StateViewModel.class) {
                // The verification guide screen's handler reads the intent's "payload" (the step).
                return new app.state3.StateViewModel(new app.policy.VerificationViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), preferenceStore(),
                        new com.valdevio.dallalia.domain.usecase.policy.GetAgreeEasyVerifyUseCase(userSession(), policyRepository()),
                        errorMessageProvider(), analyticsManager(), userSession(), remoteConfigHolder()));
            }
            if (modelClass == app.state3.FilterViewModel.class) {
                // The preference store, a new policy repository and error messages.
                return new app.state3.FilterViewModel(new app.policy.AgreementActionHandler(
                        preferenceStore(), policyRepository(), errorMessageProvider()));
            }
            if (modelClass == app.flags2.ContentViewModel.class) {
                // The national health-check screen's handler reads the intent's "payload" (NationalHealthCheckPayload).
                com.valdevio.dallalia.domain.usecase.infant.GetVaccinationListUseCase getVaccinations =
                        new com.valdevio.dallalia.domain.usecase.infant.GetVaccinationListUseCase(infantRepository());
                // One vaccination list use case; the infant use cases each get a new
                // infantRepository().
                return new app.flags2.ContentViewModel(new app.childcare.sync.ChildScheduleSync(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.infant.PutInfantListUseCase(infantRepository()),
                        new com.valdevio.dallalia.domain.usecase.infant.GetInfantListUseCase(infantRepository()),
                        new com.valdevio.dallalia.domain.usecase.infant.PutVaccinationListUseCase(infantRepository()),
                        getVaccinations, getReferenceDate(), errorMessageProvider(), userSession(), analyticsManager()));
            }
            // A new SasRepository wrapper over the cached client.
            if (modelClass == app.state3.ListViewModel.class) {
                // The government records query screen's handler reads the intent's "type" (and "data").
                return new app.state3.ListViewModel(new app.policy.HealthCheckViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new sas.repository.SasRepository(sasApiService()), errorMessageProvider(), analyticsManager(),
                        userSession(), getReferenceDate()));
            }
            // The same wrapper over the cached client, with the session.
            if (modelClass == app.flags2.ProfileViewModel.class) {
                // The relation link screen's handler reads the intent's "type" and "data".
                return new app.flags2.ProfileViewModel(new app.childcare.sync.ProfileMutateHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new sas.repository.SasRepository(sasApiService()), userSession()));
            }
            // The pad's handler takes no collaborators.
            if (modelClass == app.flags2.CodeInputViewModel.class) {
                // The resident number back-number pad of the relation link screen.
                return new app.flags2.CodeInputViewModel(new app.childcare.sync.CodeInputHandler());
            }
            // The handler takes only the extras handle.
            if (modelClass == app.flags2.ItemViewModel.class) {
                // The vaccination records screen's handler reads the intent's "payload" and "data".
                return new app.flags2.ItemViewModel(new app.childcare.sync.ItemMutateHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras)));
            }
            // Only the extras handle.
            if (modelClass == app.flags2.StatusViewModel.class) {
                // The check-up records screen's store reads the intent's "payload" and "data".
                return new app.flags2.StatusViewModel(new app.childcare.sync.InfantCheckUpStore(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras)));
            }
            // The cached location source, a new log reporter and analytics.
            if (modelClass == com.valdevio.dallalia.feature.map.find.FindRoadViewModel.class) {
                // The find-road screen: the destination comes with the screen's EnteredScreen event.
                return new com.valdevio.dallalia.feature.map.find.FindRoadViewModel(
                        new com.valdevio.dallalia.feature.map.find.FindRoadEffectHandler(
                                locationSource(), new app.impl.LogReporter(), analyticsManager()));
            }
            // The handler and its marker helper share the cached LocationSource.
            if (modelClass == com.valdevio.dallalia.feature.map.pharmacy.PharmacyViewModel.class) {
                // The pharmacy map: the pharmacies of the map's area and the area's name.
                return new com.valdevio.dallalia.feature.map.pharmacy.PharmacyViewModel(
                        new com.valdevio.dallalia.feature.map.pharmacy.PharmacyActionHandler(
                                locationSource(), new app.impl.LogReporter(), analyticsManager(),
                                new com.valdevio.dallalia.domain.usecase.drugstore.GetDrugStoreUseCase(drugstoreRepository()),
                                new com.valdevio.dallalia.domain.usecase.location.GetRegionByLocationUseCase(addressApi()),
                                errorMessageProvider(), new app.map2.MapMarkerHelper(context(), locationSource())));
            }
            // The detail and bookmark use cases each go through their own drugstoreRepository().
            if (modelClass == pharmacy.detail.TransitViewModel.class) {
                // The pharmacy detail: its handler reads "PHARMACY_ID" from the intent.
                return new pharmacy.detail.TransitViewModel(new pharmacy.detail.DrugStoreDetailViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new pharmacy.detail.PharmacyDetailMapper(),
                        new com.valdevio.dallalia.domain.usecase.drugstore.GetDetailDrugStoreUseCase(drugstoreRepository()),
                        new com.valdevio.dallalia.domain.usecase.drugstore.UpdateDrugstoreBookmarkUseCase(drugstoreRepository()),
                        new app.map.share.MapShareRepository(context(), addressApi()),
                        errorMessageProvider(), analyticsManager(), userSession()));
            }
            // Each view model gets its own handler from favoriteListHandler().
            if (modelClass == app.pharmacy.viewmodel.MutationViewModel.class) {
                // The favourite hospitals (FavoriteContainerActivity) and pharmacies (PharmacyFragment).
                return new app.pharmacy.viewmodel.MutationViewModel(favoriteListHandler());
            }
            // A new drug-store use case and the cached location source.
            if (modelClass == app.pharmacy.viewmodel.FavoriteViewModel.class) {
                // The pharmacies near the first visited hospital, under the empty favourite pharmacies.
                return new app.pharmacy.viewmodel.FavoriteViewModel(new app.drugstore3.DrugstoreEffectHandler(
                        new com.valdevio.dallalia.domain.usecase.drugstore.GetDrugStoreUseCase(drugstoreRepository()),
                        errorMessageProvider(), locationSource()));
            }
            // One change-request use case.
            if (modelClass == sa.MutationViewModel.class) {
                // The pharmacy change request: its handler reads "medicalId" and "medicalTitle" from the intent.
                return new sa.MutationViewModel(new app.drugstore.requestchange.RequestChangeViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.drugstore.PostDrugstoreRequestChangeUseCase(drugstoreRepository()),
                        errorMessageProvider()));
            }
            // SSN, QR and QR reception use cases; the QR use case takes the cached verification
            // service.
            if (modelClass == app.state5.MutationViewModel.class) {
                // The QR screen's handler reads "user_id" and "payload" from the intent extras.
                return new app.state5.MutationViewModel(new app.family.ui.QRCreateViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase(userApi(), verificationService()),
                        new com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase(
                                app.di2.QrReceptionApiProvider.provide(retrofitBuilder(), apiClient())),
                        analyticsManager(), userSession(), eventTracker(), errorMessageProvider()));
            }
            if (modelClass == app.state5.ContentViewModel.class) {
                // QR data and encrypted user info over new chains.
                return new app.state5.ContentViewModel(new app.family.ui.QrCodeRepository(userSession(),
                        qrDataUseCase(),
                        new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                        errorMessageProvider()));
            }
            if (modelClass == app.receipt.ReceiptViewModel.class) {
                // The loader and the SSN encryptor both take the cached user API.
                return new app.receipt.ReceiptViewModel(new serialnumber2.SerialNumberViewModel(
                        new user.qrcode.QrCodeListLoader(userApi(), qrDataUseCase()),
                        new user.qrcode.SsnEncryptor(new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                        errorMessageProvider(), analyticsManager()));
            }
            // The infant use case and a PDF exporter.
            if (modelClass == app.childinfo.ChildInfoViewModel.class) {
                // The infant list reads the screen's intent extras ("payload", "child_name").
                return new app.childinfo.ChildInfoViewModel(androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.infant.GetInfantListUseCase(infantRepository()),
                        new PdfExporter(context(), crashReporter()));
            }
            // Delegates to vaccinationListViewModel() with a handle from these extras.
            if (modelClass == app.vaccination.ui.EditorViewModel.class) {
                // The list's view model reads the screen's intent extras ("payload", "child_name").
                return new app.vaccination.ui.EditorViewModel(
                        vaccinationListViewModel(androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras)));
            }
            // One enrol use case over a new document repository.
            if (modelClass == app.password.events.SearchViewModel.class) {
                // The PIN screen's handler reads the notice from the intent extras ("message").
                return new app.password.events.SearchViewModel(new app.password.events.PasswordMutateHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.document.PasswordEnrollUseCase(documentRepository()),
                        userSession(), errorMessageProvider()));
            }
            if (modelClass == app.document.papers.ReducingViewModel.class) {
                // The document box: the hospital and check-up papers' lists.
                app.document5.DocumentPasswordService documents = documentRepository();
                // One document repository feeds the list provider, the image saver and the delete
                // use case.
                return new app.document.papers.ReducingViewModel(new app.document.papers.DocumentPaperSaver(preferenceStore(),
                        new app.document.papers.DocumentListProvider(new GetDocumentListUseCase(documents),
                                new com.valdevio.dallalia.domain.usecase.checkup.GetHospitalCheckUpInspectionUseCase(documents), userSession()),
                        new app.image3.ImageSaver(documents, new PdfExporter(context(), crashReporter())),
                        userSession(), errorMessageProvider(), new app.image3.DeleteDocumentsUseCase(documents)));
            }
            if (modelClass == app.viewmodel.StoreViewModel.class) {
                // Only the session.
                return new app.viewmodel.StoreViewModel(new app.viewmodel.ActionProcessor(userSession()));
            }
            if (modelClass == app.reception.state.ReceptionViewModel.class) {
                // A handler with no collaborators.
                return new app.reception.state.ReceptionViewModel(new app.reception.state.ActionHandler());
            }
            if (modelClass == app.document.password.PasswordViewModel.class) {
                // The extras handle and the preference store.
                return new app.document.password.PasswordViewModel(new app.document.password.PasswordEffectHandler(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras), preferenceStore()));
            }
            if (modelClass == app.document.viewmodel.InspectionViewModel.class) {
                // An inspection result paper (InspectionDocumentDetailFragment): its items, its deletion.
                app.document5.DocumentPasswordService documents = documentRepository();
                // One repository for four document use cases.
                return new app.document.viewmodel.InspectionViewModel(
                        new com.valdevio.dallalia.domain.usecase.document.GetInspectionDocumentUseCase(documents),
                        new com.valdevio.dallalia.domain.usecase.document.GetInspectionDocumentFromListUseCase(documents),
                        new DeletePaperUseCase(documents),
                        new com.valdevio.dallalia.domain.usecase.document.GetDeleteEnabledDocumentUseCase(documents));
            }
            if (modelClass == app.paper.state.PaperViewModel.class) {
                // The papers screen reads its reception from the intent extras ("payload").
                app.document5.DocumentPasswordService documents = documentRepository();
                // One repository for the list and delete use cases.
                return new app.paper.state.PaperViewModel(new app.paper.state.DocumentPapersViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new GetDocumentListUseCase(documents),
                        new com.valdevio.dallalia.domain.usecase.document.DeletePaperUseCase(documents),
                        userSession(), errorMessageProvider()));
            }
            // Both community use cases get their own communityRepository().
            if (modelClass == app.state.mutation.MutationViewModel.class) {
                // The community push settings; the handler reads the link's agreement from the intent extras
                // ("COMMUNITY_PUSH_SETTING_AGREE").
                return new app.state.mutation.MutationViewModel(new app.nornetro.NorneTroViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase(communityRepository()),
                        new com.valdevio.dallalia.domain.usecase.setting.PatchCommunityUserPushSettingUseCase(communityRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.seltetia.SatisfactionViewModel.class) {
                // The review form reads its reception ("RECEPTION_ID", "HOSPITAL_TITLE") from the intent extras.
                app.remote.ReviewApi reviews = reviewApi();
                // One repository adapter for both SelteTia use cases.
                return new app.seltetia.SatisfactionViewModel(new app.seltetia.SelteTiaViewModel(
                        androidx.lifecycle.SavedStateHandleSupport.createSavedStateHandle(extras),
                        new com.valdevio.dallalia.domain.usecase.review.GetReviewSatisfactionInfoUseCase(reviews),
                        new com.valdevio.dallalia.domain.usecase.review.PostSelteTiaUseCase(reviews),
                        errorMessageProvider(), analyticsManager()));
            }
            // No extras-based branch matched; the extras are dropped and the other overload tries.
            return createViewModel(modelClass);
        }

        @Override
        public ViewModel createViewModel(Class<?> modelClass) {
            // Reached from the overload above and callable without extras; returns null when no
            // branch matches, so a caller must handle that.
            if (modelClass == app.search.viewmodel.SearchViewModel.class) {
                // The QR reader: a read code goes to the prescription decoder, whose vendor check stays in force.
                return new app.search.viewmodel.SearchViewModel(new prescription.register.PrescriptionRegisterProcessor(
                        new app.prescription.qr.PrescriptionQrDecoder(context(), getUserUseCase()), analyticsManager()));
            }
            // medicalRecordRepository() runs twice: once for the detail use case and once passed
            // on its own.
            if (modelClass == app.recorddetail.RecordDetailViewModel.class) {
                // The record detail: its actions run through the first-commit MedicalRecordViewModel.
                return new app.recorddetail.RecordDetailViewModel(new app.recorddetail.MedicalRecordViewModel(
                        new com.valdevio.dallalia.domain.usecase.medical_record.GetMedicalRecordDetailUseCase(medicalRecordRepository()),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.CancelReservationUseCase(new app.reception.repository2.ReservationRepository(
                                new app.reception.reservation.ReservationRepositoryImpl(app.di2.ReservationApiProvider.provide(retrofitBuilder(), apiClient())))),
                        new com.valdevio.dallalia.domain.usecase.reception.receipt.PostDeleteReceiptUseCase(receptionReceiptApi()),
                        medicalRecordRepository(), splashConfigStore(), eventTracker(), analyticsManager(), errorMessageProvider()));
            }
            if (modelClass == penalty.PenaltyHistoryViewModel.class) {
                // One penalty history use case over a new repository.
                return new penalty.PenaltyHistoryViewModel(
                        new com.valdevio.dallalia.domain.usecase.penalty.GetPenaltyHistoryUseCase(penaltyHistoryRepository()));
            }
            if (modelClass == app.review.ReviewModifyViewModel.class) {
                // One repository for the three use cases.
                app.remote.ReviewApi reviews = reviewApi();
                return new app.review.ReviewModifyViewModel(new app.review.ReceptionReviewHandler(
                        new com.valdevio.dallalia.domain.usecase.review.GetReceptionReviewListUseCase(reviews),
                        new com.valdevio.dallalia.domain.usecase.review.DeleteReceptionReviewUseCase(reviews),
                        new com.valdevio.dallalia.domain.usecase.review.PutSelteTiaUseCase(reviews),
                        errorMessageProvider()));
            }
            if (modelClass == com.valdevio.dallalia.feature.hospital.detail.HospitalDetailViewModel.class) {
                // Bookmark reads go through a separate bookmark repository over the hospital
                // service, while updates go through the cached hospitalRepository().
                return new com.valdevio.dallalia.feature.hospital.detail.HospitalDetailViewModel(
                        new com.valdevio.dallalia.feature.hospital.detail.HospitalDetailActionProcessor(
                                new app.hospital.injection.ReceptionStatusMapper(), analyticsManager(),
                                new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalDetailStatusUseCase(hospitalRepository()),
                                new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalBookmarkUseCase(
                                        new app.repository.hospital.HospitalBookmarkRepositoryImpl(new app.datasource.hospital.HospitalBookmarkDataSource(hospitalApi()))),
                                new com.valdevio.dallalia.domain.usecase.hospital.UpdateHospitalBookmarkUseCase(hospitalRepository()),
                                userSession(), errorMessageProvider(), new app.timer.ButtonStateAdjuster(),
                                remoteConfigHolder()));
            }
            if (modelClass == app.hospital.push.HospitalPushViewModel.class) {
                // One push management use case over the cached hospital repository.
                return new app.hospital.push.HospitalPushViewModel(new app.hospital.pushsetting.HospitalPushProcessor(analyticsManager(),
                        new com.valdevio.dallalia.domain.usecase.hospital.GetHospitalPushManagementUseCase(hospitalRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.hospital.push.MutationViewModel.class) {
                // One push-setting repository for the get and post use cases.
                app.remote.HospitalPushApi pushSettings = new app.hospital.push.HospitalPushSettingRepository(
                        app.di2.HospitalPushApiProvider.provide(retrofitBuilder(), apiClient()));
                return new app.hospital.push.MutationViewModel(new app.hospital.pushsetting.PushSettingHandler(
                        new com.valdevio.dallalia.domain.usecase.hospital.setting.GetHospitalPushSettingListUseCase(pushSettings),
                        new com.valdevio.dallalia.domain.usecase.hospital.setting.PostHospitalPushSettingListUseCase(pushSettings),
                        errorMessageProvider(), analyticsManager()));
            }
            if (modelClass == com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalViewModel.class) {
                // The visited list reads the cached hospital repository; the SSN use case gets a
                // new chain.
                return new com.valdevio.dallalia.feature.hospital.visit.RecentVisitedHospitalViewModel(
                        new com.valdevio.dallalia.feature.hospital.visit.HospitalVisitViewModel(
                                new com.valdevio.dallalia.domain.usecase.hospital.GetVisitedHospitalsUseCase(hospitalRepository()),
                                new com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase(userApi()),
                                userSession(), errorMessageProvider(), new app.hospital.visited.ReceptionStateMapper(),
                                new app.timer.ButtonStateAdjuster(), analyticsManager(), preferenceStore()));
            }
            if (modelClass == com.valdevio.dallalia.feature.hospital.visit.VisitedHospitalViewModel2.class) {
                // The same visited use case, with error messages.
                return new com.valdevio.dallalia.feature.hospital.visit.VisitedHospitalViewModel2(
                        new com.valdevio.dallalia.feature.hospital.visit.VisitedHospitalViewModel(
                                new com.valdevio.dallalia.domain.usecase.hospital.GetVisitedHospitalsUseCase(hospitalRepository()),
                                errorMessageProvider()));
            }
            if (modelClass == app.elvivio.ElviVioViewModel.class) {
                // A new notification repository and a use case on the cached hospital repository.
                return new app.elvivio.ElviVioViewModel(notificationRepository(),
                        new com.valdevio.dallalia.domain.usecase.hospital.PostHospitalServiceWantUseCase(hospitalRepository()),
                        errorMessageProvider());
            }
            if (modelClass == app.bottomsheet.TreatmentViewModel.class) {
                // The membership type use case takes a new membershipApi() chain with errors and
                // the session.
                return new app.bottomsheet.TreatmentViewModel(new app.bottomsheet.WaitingStatusViewModel(
                        new com.valdevio.dallalia.domain.usecase.hospital.GetTreatmentsWaitingStatusUseCase(hospitalRepository()),
                        new app.bottomsheet.TreatmentItemMapper(), errorMessageProvider(),
                        new com.valdevio.dallalia.domain.usecase.membership.GetMembershipTypeUseCase(membershipApi(), errorMessageProvider(), userSession()),
                        analyticsManager()));
            }
            if (modelClass == app.webshop.ShopViewModel.class) {
                // A handler over the cached remote config.
                return new app.webshop.ShopViewModel(new app.webshop.MutateHandler(remoteConfigHolder()));
            }
            if (modelClass == com.valdevio.dallalia.feature.core_web.WebScriptProvider.class) {
                // The refresh and save use cases each get their own authRepository(), and
                // getTokenUseCase() a third.
                return new com.valdevio.dallalia.feature.core_web.WebScriptProvider(
                        new com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase(authRepository()), getTokenUseCase(),
                        new com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase(authRepository()), preferenceStore(),
                        errorMessageProvider(), analyticsManager(), eventTracker());
            }
            if (modelClass == app.search.SearchCategoryViewModel.class) {
                // One filter list use case.
                return new app.search.SearchCategoryViewModel(new app.search.SearchCategoryActionHandler(
                        new com.valdevio.dallalia.domain.usecase.search.GetSearchFilterListUseCase(searchRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.search.model.SearchViewModel.class) {
                // A processor with no collaborators.
                return new app.search.model.SearchViewModel(new app.search.model.SearchActionProcessor());
            }
            if (modelClass == com.valdevio.dallalia.feature.search.list.SearchListViewModel.class) {
                // The keyword use cases each get their own hospitalSearchRepository() over the
                // cached database; the query state is the cached hospitalSearchState().
                return new com.valdevio.dallalia.feature.search.list.SearchListViewModel(
                        new com.valdevio.dallalia.feature.search.list.SearchViewModel(
                                new com.valdevio.dallalia.domain.usecase.search.GetHospitalSearchRecentKeywordUseCase(hospitalSearchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.GetSearchListUseCase(searchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.GetSearchRelateKeywordListUseCase(searchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.GetDiseaseDetailUseCase(searchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.SaveHospitalSearchRecentKeywordUseCase(hospitalSearchRepository()),
                                new com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase(addressRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.DeleteHospitalSearchRecentKeywordUseCase(hospitalSearchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.DeleteAllHospitalSearchRecentKeywordsUseCase(hospitalSearchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.GetSearchAutoCompleteListUseCase(searchRepository()),
                                new com.valdevio.dallalia.domain.usecase.search.GetSearchRecommendListUseCase(searchRepository()),
                                errorMessageProvider(), userSession(), hospitalSearchState(), preferenceStore(), analyticsManager()));
            }
            if (modelClass == com.valdevio.dallalia.feature.search.filter.SearchFilterViewModel.class) {
                // The same cached search state as the list's view model.
                return new com.valdevio.dallalia.feature.search.filter.SearchFilterViewModel(
                        new com.valdevio.dallalia.feature.search.filter.SearchFilterActionProcessor(hospitalSearchState(),
                                new com.valdevio.dallalia.domain.usecase.search.GetSearchFilterListUseCase(searchRepository()),
                                errorMessageProvider()));
            }
            if (modelClass == ActionViewModel.class) {
                // This ActionViewModel is app.mutation2's, per the imports, not
                // viewmodels.ActionViewModel from the other overload.
                return new ActionViewModel(new ActionHandler(new ConnectivityChecker(context())));
            }
            if (modelClass == SplashViewModel.class) {
                // The processor is built new for each model.
                return new SplashViewModel(splashActionProcessor());
            }
            if (modelClass == PushOpenCountViewModel.class) {
                // A push-open-count use case over the cached splash API.
                return new PushOpenCountViewModel(new PostPushOpenCountUseCase(splashApi()));
            }
            if (modelClass == MainPagerViewModel.class) {
                // No collaborators.
                return new MainPagerViewModel();
            }
            if (modelClass == ClaimViewModel.class) {
                // The insurance models below share the cached insuranceApi().
                return new ClaimViewModel(new PostClaimUseCase(insuranceApi()));
            }
            if (modelClass == InsuranceAgreementViewModel.class) {
                return new InsuranceAgreementViewModel(new GetClaimInsuranceAgreementListUseCase(insuranceApi()));
            }
            if (modelClass == BankListViewModel.class) {
                return new BankListViewModel(new GetBankListUseCase(insuranceApi()));
            }
            if (modelClass == AccountVerifyViewModel.class) {
                return new AccountVerifyViewModel(new GetAccountValidateUseCase(insuranceApi()));
            }
            if (modelClass == InsuranceListViewModel.class) {
                return new InsuranceListViewModel(new GetInsuranceListUseCase(insuranceApi()));
            }
            if (modelClass == app.claim.InsuranceCompletedViewModel.class) {
                // Over the cached insurance API.
                return new app.claim.InsuranceCompletedViewModel(
                        new com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceCompletedUseCase(insuranceApi()));
            }
            if (modelClass == app.claim.InsuranceListViewModel2.class) {
                return new app.claim.InsuranceListViewModel2(
                        new com.valdevio.dallalia.domain.usecase.insurance.GetClaimInsuranceListUseCase(insuranceApi()));
            }
            if (modelClass == app.claim.DocumentInsuranceViewModel.class) {
                // The document setting over a new repository and a family use case over a new
                // chain.
                return new app.claim.DocumentInsuranceViewModel(new GetDocumentSettingUseCase(documentSettingRepository()),
                        new com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase(familyApi()));
            }
            if (modelClass == app.document.settings.DocumentSettingViewModel.class) {
                // One settings repository for both use cases.
                app.document5.PreferenceService settings = documentSettingRepository();
                return new app.document.settings.DocumentSettingViewModel(new app.document.settings.DocumentSettingMutator(
                        new GetDocumentSettingUseCase(settings), new SetDocumentSettingUseCase(settings), errorMessageProvider()));
            }
            if (modelClass == feature.document.guide.PaperRegisterViewModel.class) {
                // A set use case and the payments use case.
                return new feature.document.guide.PaperRegisterViewModel(new feature.document.guide.DocumentSettingViewModel(
                        new SetDocumentSettingUseCase(documentSettingRepository()), new GetUserPaymentsUseCase(userApi()),
                        analyticsManager(), userSession(), errorMessageProvider()));
            }
            if (modelClass == app.document.StateViewModel.class) {
                // One document repository feeds the upload, delete and save steps.
                app.document5.DocumentPasswordService documents = documentRepository();
                return new app.document.StateViewModel(new app.document.DocumentActionProcessor(userSession(), preferenceStore(),
                        new UserDiStore(preferenceStore()), new app.image3.UploadImagesUseCase(documents),
                        new app.image3.DeleteDocumentsUseCase(documents),
                        new app.image3.ImageSaver(documents, new PdfExporter(context(), crashReporter())),
                        errorMessageProvider(), analyticsManager()));
            }
            if (modelClass == DocumentViewModel.class) {
                // One repository for three use cases.
                app.document5.DocumentPasswordService documents = documentRepository();
                return new DocumentViewModel(new GetDocumentListUseCase(documents), new PostPaperDownloadUseCase(documents),
                        new DeletePaperUseCase(documents), new PdfExporter(context(), crashReporter()));
            }
            if (modelClass == app.document.viewmodel.PaperDownloadViewModel.class) {
                // The same, without the list.
                app.document5.DocumentPasswordService documents = documentRepository();
                return new app.document.viewmodel.PaperDownloadViewModel(new PostPaperDownloadUseCase(documents),
                        new DeletePaperUseCase(documents), new PdfExporter(context(), crashReporter()));
            }
            // The confirm use case uses a new document repository, the prescription agreement a
            // new prescription repository.
            if (modelClass == app.document.password2.FamilyAddContract.class) {
                // The document password policy sheet: POST the password confirm, then the prescription agreement.
                return new app.document.password2.FamilyAddContract(new app.document.password2.PasswordConfirmProcessor(
                        analyticsManager(), userSession(),
                        new com.valdevio.dallalia.domain.usecase.document.PostPasswordConfirmUseCase(documentRepository()),
                        new com.valdevio.dallalia.domain.usecase.prescription.PostPrescriptionAgreementUseCase(prescriptionRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == app.flags.SendPrescriptionViewModel.class) {
                // One contactless repository for three use cases.
                app.contactless.api.ContactlessPrescriptionApi prescriptions = contactlessPrescriptionRepository();
                return new app.flags.SendPrescriptionViewModel(
                        new com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionListUseCase(prescriptions),
                        new com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionUseCase(prescriptions),
                        new com.valdevio.dallalia.domain.usecase.contactless.PostSendPrescriptionUseCase(prescriptions));
            }
            if (modelClass == InsuranceVerifyViewModel.class) {
                // The encrypt use case takes the cached verification service and user API.
                return new InsuranceVerifyViewModel(new GetClaimInsuranceValidateUseCase(insuranceApi()),
                        new GetInsuranceEncryptUseCase(verificationService(), userApi()));
            }
            // One enrol use case over a new document repository.
            if (modelClass == app.payment.viewmodel.PasswordEnrollViewModel.class) {
                // The secure number pad (FenneViaDialog), e.g. the claim's insured family member's resident number.
                return new app.payment.viewmodel.PasswordEnrollViewModel(
                        new com.valdevio.dallalia.domain.usecase.document.PasswordEnrollUseCase(documentRepository()));
            }
            if (modelClass == app.state5.PreferencesViewModel.class) {
                // A new keypad state.
                return new app.state5.PreferencesViewModel(new app.family.ui.KeypadState());
            }
            if (modelClass == app.familymember.FamilyMemberViewModel.class) {
                // A family post use case and a user use case.
                return new app.familymember.FamilyMemberViewModel(
                        new com.valdevio.dallalia.domain.usecase.family.PostFamilyMemberListUseCase(familyApi()), getUserUseCase());
            }
            if (modelClass == qr.QrCodeViewModel.class) {
                // The QR use case takes the cached verification service.
                return new qr.QrCodeViewModel(new com.valdevio.dallalia.domain.usecase.user.SaveEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.qrcode.CreateQRUseCase(userApi(), verificationService()),
                        new com.valdevio.dallalia.domain.usecase.qr.LorraRiaUseCase(
                                app.di2.QrReceptionApiProvider.provide(retrofitBuilder(), apiClient())));
            }
            if (modelClass == app.family.FamilyViewModel.class) {
                // One QR data and one encrypted-user-info use case feed both the family fetch and
                // the updated-QR use case.
                com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase qrData = qrDataUseCase();
                com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase qrUserInfo =
                        new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService()));
                return new app.family.FamilyViewModel(
                        new com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase(familyApi(), qrData, qrUserInfo,
                                new app.impl.AgeCalculator(), userSession()),
                        new com.valdevio.dallalia.domain.usecase.user.GetDocumentInsuranceUserListUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.document.PutDocumentInsuranceFamilyRelationUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.qr.GetFamilyUpdatedQRUseCase(qrData, qrUserInfo),
                        new app.prefs.WaitingShareStore(preferenceStore()),
                        new com.valdevio.dallalia.domain.usecase.family.DisconnectFamilyShareUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase(familyApi()),
                        preferenceStore());
            }
            // The handler gets the user, put and delete use cases over the cached user API.
            if (modelClass == app.share.viewmodel.ShareViewModel.class) {
                // The privacy edit screen: its handler loads the signed-in user (GET /v3/users/me), saves edits (PUT /v2/users/me), logs out, withdraws (DELETE /v3/users/me).
                return new app.share.viewmodel.ShareViewModel(new sb.UserAddressViewModel(getUserUseCase(), errorMessageProvider(),
                        new com.valdevio.dallalia.domain.usecase.user.PutUserUseCase(userApi()), userSession(),
                        new com.valdevio.dallalia.domain.usecase.user.DeleteUserUseCase(userApi())));
            }
            // A use case over the cached splash API.
            if (modelClass == com.valdevio.dallalia.feature.myPage.MutateHandler.class) {
                // The service center: its handler checks the version (GET /v2/version) and names the user.
                return new com.valdevio.dallalia.feature.myPage.MutateHandler(new com.valdevio.dallalia.feature.myPage.FamilyAddContract(
                        new com.valdevio.dallalia.domain.usecase.myPage.GetVersionUseCase(splashApi()),
                        userSession(), errorMessageProvider()));
            }
            if (modelClass == app.state5.FeedViewModel.class) {
                // The family relation screen: its handler loads the family (GET /v3/families/me).
                com.valdevio.dallalia.domain.usecase.qr.GetQRDataUseCase qrData = qrDataUseCase();
                // One QR data use case for the family fetch.
                return new app.state5.FeedViewModel(new app.family.ui.FamilyInfoViewModel(
                        new com.valdevio.dallalia.domain.usecase.family.FetchFamilyUseCase(familyApi(), qrData,
                                new com.valdevio.dallalia.domain.usecase.qr.GetEncryptQRUserInfoUseCase(
                                        new com.valdevio.dallalia.domain.usecase.kms.EncryptKMSUseCase(userApi()),
                                        new com.valdevio.dallalia.domain.usecase.aws.GetKmsTokenUseCase(verificationService())),
                                new app.impl.AgeCalculator(), userSession()),
                        new com.valdevio.dallalia.domain.usecase.family.DeleteFamilyInfoListUseCase(familyApi()),
                        new com.valdevio.dallalia.domain.usecase.user.GetEncryptSSNUseCase(userApi()),
                        new com.valdevio.dallalia.domain.usecase.user.DeleteEncryptSSNUseCase(userApi()),
                        new app.prefs.WaitingShareStore(preferenceStore()),
                        new com.valdevio.dallalia.domain.usecase.family.DisconnectFamilyShareUseCase(familyApi()),
                        userSession(), analyticsManager(), preferenceStore(), errorMessageProvider()));
            }
            if (modelClass == mutation.ListMutateViewModel.class) {
                // A share code use case over a new family chain.
                return new mutation.ListMutateViewModel(new app.family.share.FamilyShareHandler(preferenceStore(),
                        new com.valdevio.dallalia.domain.usecase.family.GetFamilyShareCodeUseCase(familyApi()),
                        userSession(), errorMessageProvider()));
            }
            if (modelClass == mutation.SelectMutateViewModel.class) {
                // One connection use case.
                return new mutation.SelectMutateViewModel(new app.family.share.FamilyShareEffectHandler(
                        new com.valdevio.dallalia.domain.usecase.family.PostFamilyShareConnectionUseCase(familyApi()),
                        errorMessageProvider()));
            }
            if (modelClass == app.community.write.CreateViewModel.class) {
                // The post use case and the model each get their own fileInfoManager().
                return new app.community.write.CreateViewModel(new app.community.write.CommunityWriteViewModel(analyticsManager(), eventTracker(),
                        new com.valdevio.dallalia.domain.usecase.community.PostCommunityFeedUseCase(communityRepository(), reviewApi(), fileInfoManager()),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryListUseCase(communityRepository()),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityCategoryUseCase(communityRepository()),
                        errorMessageProvider(), new app.community.write.PostInputValidator(), fileInfoManager(), splashConfigStore()));
            }
            if (modelClass == app.community.profile.CommunityProfileModifyViewModel.class) {
                // Two community use cases, each with its own repository.
                return new app.community.profile.CommunityProfileModifyViewModel(new app.community.profile.CommunityProfileActionHandler(analyticsManager(),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityUserInfoUseCase(communityRepository()),
                        new com.valdevio.dallalia.domain.usecase.community.PatchCommunityUserProfileUseCase(communityRepository(), new app.impl.LogReporter()),
                        errorMessageProvider()));
            }
            if (modelClass == community2.CommunityMainTabViewModel.class) {
                // A new connectivity checker and a community config use case.
                return new community2.CommunityMainTabViewModel(new community2.CommunityPresenter(splashConfigStore(), userSession(),
                        new ConnectivityChecker(context()),
                        new com.valdevio.dallalia.domain.usecase.community.GetCommunityConfigUseCase(communityRepository()),
                        analyticsManager(), eventTracker()));
            }
            if (modelClass == com.valdevio.dallalia.feature.community.notification.CommunityNotificationViewModel2.class) {
                // A list use case and a new time formatter.
                return new com.valdevio.dallalia.feature.community.notification.CommunityNotificationViewModel2(
                        new com.valdevio.dallalia.feature.community.notification.CommunityNotificationViewModel(
                                new com.valdevio.dallalia.domain.usecase.community.GetCommunityNotificationListUseCase(communityRepository()),
                                errorMessageProvider(), new app.community3.CommunityTimeFormatter(), splashConfigStore(), analyticsManager()));
            }
            if (modelClass == webview.WebViewModel.class) {
                // The refresh and save use cases each get their own authRepository().
                return new webview.WebViewModel(
                        new com.valdevio.dallalia.domain.usecase.auth.PostRefreshTokenUseCase(authRepository()), getTokenUseCase(),
                        new com.valdevio.dallalia.domain.usecase.auth.SaveTokenUseCase(authRepository()), preferenceStore());
            }
            if (modelClass == app.community.report.ReportViewModel.class) {
                // Two report use cases.
                return new app.community.report.ReportViewModel(new app.community.report.ReportActionHandler(
                        new com.valdevio.dallalia.domain.usecase.community.PostReportCommentUseCase(communityRepository()),
                        new com.valdevio.dallalia.domain.usecase.community.PostReportFeedUseCase(communityRepository()),
                        errorMessageProvider()));
            }
            if (modelClass == com.valdevio.dallalia.feature.community.search.SearchViewModel2.class) {
                // Four keyword use cases, each over its own communityRepository().
                return new com.valdevio.dallalia.feature.community.search.SearchViewModel2(
                        new com.valdevio.dallalia.feature.community.search.SearchViewModel(splashConfigStore(), analyticsManager(),
                                new com.valdevio.dallalia.domain.usecase.community.GetCommunityRecentKeywordsUseCase(communityRepository()),
                                new com.valdevio.dallalia.domain.usecase.community.SaveCommunityRecentKeywordUseCase(communityRepository()),
                                new com.valdevio.dallalia.domain.usecase.community.DeleteCommunityRecentKeywordUseCase(communityRepository()),
                                new com.valdevio.dallalia.domain.usecase.community.DeleteAllCommunityRecentKeywordsUseCase(communityRepository())));
            }
            if (modelClass == viewmodel2.PrescriptionViewModel.class) {
                // One schedule helper is shared by the status checker, the item presenter and the
                // flow handler.
                app.impl.ReceptionScheduleHelper receptionMapper = new app.impl.ReceptionScheduleHelper();
                return new viewmodel2.PrescriptionViewModel(new app.home.reception.ReceptionFlowHandler(
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase(medicalRecordRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.GetVisibleCoachMarkUseCase(addressRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.PutCoachMarkVisibleStateUseCase(addressRepository()),
                        locationSource(), new progress.ReceptionStatusChecker(receptionMapper), receptionMapper,
                        new com.valdevio.dallalia.domain.usecase.contactless.GetPrescriptionListUseCase(contactlessPrescriptionRepository()),
                        new app.home.reception.ReceptionItemPresenter(receptionMapper, new app.reception.waitstatus.WaitMessageMapper(),
                                new app.reception.waitstatus.WaitStatusMapper(), new app.reception.waitstatus.WaitLabelMapper(),
                                splashConfigStore(), new app.impl.AgeCalculator(), new app.impl.ReviewPromptPolicy(preferenceStore())),
                        userSession(), errorMessageProvider(),
                        new com.valdevio.dallalia.domain.usecase.medical_record.PostShareReceptionUseCase(medicalRecordRepository()),
                        new com.valdevio.dallalia.domain.usecase.family.GetFamilyInfoUseCase(familyApi(), userSession())));
            }
            if (modelClass == com.valdevio.dallalia.presentation.viewmodel.UntactViewModel.class) {
                // Each video call use case calls videoCallRepository() for its own service.
                return new com.valdevio.dallalia.presentation.viewmodel.UntactViewModel(
                        new com.valdevio.dallalia.domain.usecase.untact.ChangeVideoCallUseCase(videoCallRepository()),
                        new com.valdevio.dallalia.domain.usecase.untact.FetchVideoCallUseCase(videoCallRepository()));
            }
            // One in-progress use case and a new schedule helper.
            if (modelClass == app.pip.PipViewModel.class) {
                // The floating waiting status: the first running receipt of today.
                return new app.pip.PipViewModel(new app.pip.PipStateSource(
                        new com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionInProgressListUseCase(medicalRecordRepository()),
                        new app.impl.ReceptionScheduleHelper()));
            }
            if (modelClass == reception3.ReceptionListViewModel.class) {
                // A finished-list use case and the QR data use case.
                return new reception3.ReceptionListViewModel(
                        new com.valdevio.dallalia.domain.usecase.medical_record.GetReceptionFinishedListUseCase(medicalRecordRepository()),
                        qrDataUseCase());
            }
            // receptionMiddleware() builds the whole reception graph anew for each model.
            if (modelClass == reception4.ReceptionViewModel.class) {
                // The reception/reservation container's pages: patient, information, calendar, payment, agreement.
                return new reception4.ReceptionViewModel(receptionMiddleware(), new app.reception.user.StateReducer(),
                        new app.reception.StateReducer(), new app.reservation.calendar.ReservationReducer(),
                        new reception.payment.PaymentListReducer(), new com.valdevio.dallalia.reception.agreement.AgreementReducer());
            }
            if (modelClass == app.inspection2.InspectionReceiptViewModel.class
                    || modelClass == app.inspection2.ReservationViewModel.class) {
                // The check-up consultation's reception and reservation, over GET /v3/inspections/{id}/receipts, /reservations.
                app.remote.InspectionApi inspections = new app.inspection.InspectionRepositoryImpl(
                        new inspection.InspectionRepository(app.di2.ReceptionApiProvider.provide(retrofitBuilder(), apiClient())));
                // The document setting and the PostTheThirdAgreeUseCase are built once here and
                // given to whichever model the inner check picks.
                com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase documentSetting =
                        new com.valdevio.dallalia.domain.usecase.document.GetDocumentSettingUseCase(documentSettingRepository());
                com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase thirdAgree =
                        new com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase(pushAgreementRepository());
                // The receipt model returns here; anything else reaching this point is
                // ReservationViewModel.
                if (modelClass == app.inspection2.InspectionReceiptViewModel.class) {
                    return new app.inspection2.InspectionReceiptViewModel(
                            new com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReceiptUseCase(inspections),
                            new com.valdevio.dallalia.domain.usecase.reception.PostReceiptUseCase(receptionReceiptApi()),
                            documentSetting, new GetUserPaymentsUseCase(userApi()), thirdAgree, locationSource(),
                            new com.valdevio.dallalia.domain.usecase.log.PostLogEventUseCase(logRepository()));
                }
                // One reservation repository for three reservation use cases.
                app.remote.ReservationApi reservations = reservationRepository();
                return new app.inspection2.ReservationViewModel(
                        new com.valdevio.dallalia.domain.usecase.inspection.GetInspectionReservationUseCase(inspections),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.PostReservationUseCase(reservations),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase(reservations),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleHourUseCase(reservations),
                        documentSetting, new GetUserPaymentsUseCase(userApi()), thirdAgree, locationSource());
            }
            if (modelClass == app.inspection2.ReceptionViewModel.class) {
                // A new mutation handler per model.
                return new app.inspection2.ReceptionViewModel(receptionContainerMutationHandler());
            }
            // The user use case and a family list builder over QR data.
            if (modelClass == app.reception.user2.UserReceptionViewModel.class) {
                // The reception's patient page: the user and the listed family members.
                return new app.reception.user2.UserReceptionViewModel(getGetUserUseCase(),
                        new app.reception.user2.QrFamilyListBuilder(qrDataUseCase()));
            }
            // One GetLorraLorUseCase over the receipt API.
            if (modelClass == lorralor.LorraLorViewModel.class) {
                // The reception's visit-way section.
                return new lorralor.LorraLorViewModel(new com.valdevio.dallalia.domain.usecase.reception.GetLorraLorUseCase(receptionReceiptApi()));
            }
            // One symptom use case over a new reception repository.
            if (modelClass == app.toggles.legacy.SymptomSectionViewModel.class) {
                // The reception's symptom section: the hospital's symptoms for the chosen room.
                return new app.toggles.legacy.SymptomSectionViewModel(new com.valdevio.dallalia.domain.usecase.reception.GetSymptomListUseCase(
                        new app.reception.repository2.ReceptionRepository(new app.reception.repository2.ReceptionRemoteDataSource(hospitalApi()))));
            }
            // Room lists for reception and reservation, each over its own repository.
            if (modelClass == telvolin.TelvoLinSectionViewModel.class) {
                // The reception's treatment-room section: the rooms for a reception or a reservation.
                return new telvolin.TelvoLinSectionViewModel(
                        new com.valdevio.dallalia.domain.usecase.reception.receipt.GetReceiptTelvoLinListUseCase(receptionReceiptApi()),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTelvoLinListUseCase(new app.reception.repository2.ReservationRepository(
                                new app.reception.reservation.ReservationRepositoryImpl(app.di2.ReservationApiProvider.provide(retrofitBuilder(), apiClient())))));
            }
            if (modelClass == app.inspection2.ReservationScheduleViewModel.class) {
                // The reservation calendar's days and times of a hospital's room.
                app.remote.ReservationApi reservations = reservationRepository();
                // One reservation repository for both schedule use cases.
                return new app.inspection2.ReservationScheduleViewModel(
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationScheduleDateUseCase(reservations),
                        new com.valdevio.dallalia.domain.usecase.reception.reservation.GetReservationTimeUseCase(reservations));
            }
            if (modelClass == app.home2.HomeViewModel2.class) {
                // A merger, a home contents use case and a popular feed use case.
                return new app.home2.HomeViewModel2(new app.home2.HomeViewModel(new app.home2.HomeContentMerger(),
                        new com.valdevio.dallalia.domain.usecase.home.GetHomeContentsUseCase(homeRepository()),
                        new com.valdevio.dallalia.domain.usecase.community.GetPopularFeedListForHomeUseCase(communityRepository(), splashConfigStore()),
                        errorMessageProvider(), eventTracker(), splashConfigStore(), analyticsManager(), userSession()));
            }
            if (modelClass == banner2.BannerViewModel.class) {
                // Top and bottom banners over separate repositories, and two log use cases.
                return new banner2.BannerViewModel(
                        new com.valdevio.dallalia.domain.usecase.cdn.GetTopBannerUseCase(new app.banner.BannerListRepository(appContentApi())),
                        new com.valdevio.dallalia.domain.usecase.cdn.GetBottomBannerUseCase(new app.banner.CdnBannerRepository(appContentApi())),
                        new com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase(logRepository()),
                        new com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase(logRepository()));
            }
            if (modelClass == banner2.RecommendHospitalViewModel.class) {
                // A recommend use case, a click log use case and an address use case.
                return new banner2.RecommendHospitalViewModel(
                        new com.valdevio.dallalia.domain.usecase.recommend.GetRecommendHospitalUseCase(new app.hospital2.HospitalRepositoryImpl(
                                new app.hospital.data.HospitalDataSource(hospitalApi()))),
                        new com.valdevio.dallalia.domain.usecase.log.PostRecommendClickLogUseCase(logRepository()),
                        new com.valdevio.dallalia.domain.usecase.address.GetAddressUseCase(addressRepository()));
            }
            if (modelClass == intelligence.IntelligenceViewModel.class) {
                // The intelligence use case, the token use case and a family SSN checker.
                return new intelligence.IntelligenceViewModel(new intelligence.IntelligenceActionProcessor(
                        new com.valdevio.dallalia.domain.usecase.home.GetIntelligenceUseCase(homeRepository()), getTokenUseCase(),
                        eventTracker(), errorMessageProvider(),
                        new intelligence.FamilySsnChecker(userSession(), qrDataUseCase()),
                        analyticsManager()));
            }
            if (modelClass == app.kids.growth.GrowthViewModel.class) {
                // The growth terms use case builds its own agreement repository inline.
                return new app.kids.growth.GrowthViewModel(new app.kids.growth.KidsGrowthProcessor(userSession(),
                        new app.impl.AgeCalculator(), new com.valdevio.dallalia.domain.usecase.growth.GetAgreeKidsGrowthTermsUseCase(
                                userSession(), new eg.UserAgreementRepositoryImpl(app.di2.UserAgreementApiProvider.provide(retrofitBuilder(), apiClient()))),
                        errorMessageProvider(), preferenceStore(), eventTracker(), analyticsManager()));
            }
            if (modelClass == app.growth2.GrowthResultViewModel.class) {
                // One cached growth repository for three use cases.
                kids.growth.KidsGrowthRepository growth = growthRepository();
                return new app.growth2.GrowthResultViewModel(new app.growth2.GrowthMiddleware(
                        new com.valdevio.dallalia.domain.usecase.growth.GetGrowthResultUseCase(growth),
                        new com.valdevio.dallalia.domain.usecase.growth.GetKidsHistoryResultUseCase(growth), userSession(),
                        errorMessageProvider(), new app.growth2.KidsGrowthMapper(userSession(), new app.impl.AgeCalculator()),
                        new com.valdevio.dallalia.domain.usecase.growth.DeleteGrowthInfoUseCase(growth)));
            }
            if (modelClass == app.growth2.GrowthViewModel.class) {
                // The same repository and use cases as the result model, behind an effect handler.
                kids.growth.KidsGrowthRepository growth = growthRepository();
                return new app.growth2.GrowthViewModel(new app.growth2.GrowthEffectHandler(
                        new com.valdevio.dallalia.domain.usecase.growth.GetGrowthResultUseCase(growth),
                        new com.valdevio.dallalia.domain.usecase.growth.GetKidsHistoryResultUseCase(growth), userSession(),
                        errorMessageProvider(), new app.growth2.KidsGrowthMapper(userSession(), new app.impl.AgeCalculator()),
                        new com.valdevio.dallalia.domain.usecase.growth.DeleteGrowthInfoUseCase(growth)));
            }
            if (modelClass == growth.viewmodel.GrowthListViewModel.class) {
                // No repository.
                return new growth.viewmodel.GrowthListViewModel(eventTracker(), userSession(), new app.impl.AgeCalculator());
            }
            if (modelClass == app.kids.growth.GrowthChartViewModel.class) {
                // The chart use case over the cached growth repository.
                return new app.kids.growth.GrowthChartViewModel(
                        new com.valdevio.dallalia.domain.usecase.growth.GetGrowthChartUseCase(growthRepository()),
                        eventTracker(), new app.impl.AgeCalculator(), analyticsManager());
            }
            if (modelClass == com.valdevio.dallalia.feature.growth.register.GrowthViewModel.class) {
                // A create use case over the cached growth repository, and a request mapper.
                return new com.valdevio.dallalia.feature.growth.register.GrowthViewModel(
                        new com.valdevio.dallalia.feature.growth.register.GrowthRegisterEffects(
                                new com.valdevio.dallalia.domain.usecase.growth.CreateGrowthInfoUseCase(growthRepository()),
                                userSession(), errorMessageProvider(),
                                new com.valdevio.dallalia.feature.growth.register.PediatricRequestMapper(userSession()),
                                new app.impl.LogReporter()));
            }
            if (modelClass == app.agreement.AgreementViewModel.class) {
                // One agreement repository for the term and post use cases.
                eg.UserAgreementRepositoryImpl policies = new eg.UserAgreementRepositoryImpl(app.di2.UserAgreementApiProvider.provide(retrofitBuilder(), apiClient()));
                return new app.agreement.AgreementViewModel(new app.agreement.PolicyAgreementMutator(
                        new com.valdevio.dallalia.domain.usecase.policy.GetPolicyTermUseCase(policies),
                        new com.valdevio.dallalia.domain.usecase.policy.PostUserAgreementUseCase(policies),
                        errorMessageProvider()));
            }
            // The prescription list (management) and the medicine detail.
            if (modelClass == app.mutation.viewmodel.MutationViewModel.class) {
                // One prescription repository for three use cases; the scheduler comes from
                // alarmManager2(), new.
                app.remote.PrescriptionApi prescriptions = prescriptionRepository();
                return new app.mutation.viewmodel.MutationViewModel(new app.prescription.ui.PrescriptionActionProcessor(
                        new com.valdevio.dallalia.domain.usecase.prescription.FetchPrescriptionListUseCase(prescriptions),
                        new com.valdevio.dallalia.domain.usecase.prescription.PatchPrescriptionListUseCase(prescriptions),
                        new com.valdevio.dallalia.domain.usecase.prescription.DeletePrescriptionUseCase(prescriptions),
                        alarmManager2(), userSession(), errorMessageProvider()));
            }
            // The alarm times of one prescription, over the scheduler.
            if (modelClass == app.prescription3.PrescriptionAlarmViewModel.class) {
                // A handler over a new scheduler.
                return new app.prescription3.PrescriptionAlarmViewModel(new prescription.alarm.AlarmActionHandler(alarmManager2()));
            }
            if (modelClass == app.viewmodel3.MutationViewModel.class) {
                // A processor over the session.
                return new app.viewmodel3.MutationViewModel(new app.user.select.UserSelectProcessor(userSession()));
            }
            if (modelClass == app.mutation.MutationViewModel.class) {
                // One medicine detail use case.
                return new app.mutation.MutationViewModel(new medicinedetail.MedicineDetailActionHandler(
                        new com.valdevio.dallalia.domain.usecase.prescription.FetchMedicineDetailUseCase(prescriptionRepository()),
                        errorMessageProvider()));
            }
            // Neither overload lists the class; the caller gets null.
            return null;
        }
    }
}
