/*
 * Groups many interfaces, most of them named as injectors, into one abstract type, so that a
 * single object can be handed to any code expecting one of them. The class adds no members of its
 * own. Any abstract methods those interfaces declare stay abstract here and must be implemented by
 * a concrete subclass. An instance of that subclass can then be cast to any listed interface,
 * including ComponentOwner.
 */
package app.di;

import community.CommunityInjector;

import report.ReportInjector;

import app.ui.dialog.CommunityWebFragmentInjector;
import app.ui.dialog.ContainerFragmentInjector;

import app.url.CoreWebFragmentInjector;
import app.url.WebDialogInjector;
import web.WebFragmentInjector;
import app.url.WebViewFragmentInjector;
import app.url.WebViewInjector;

import growthmodel.GrowthViewModelInjector;

import agreement.AgreementInjector;

import kidsgrowth.KidsGrowthFragmentInjector;
import kidsgrowth.KidsGrowthInjector;
import kidsgrowth.KidsGrowthListInjector;

import growth.GrowthFragmentInjector;
import growth.GrowthInjector;

import home.HomeInjector;

import hospital.HospitalFragmentInjector;

import app.hospital.injection.HospitalDetailFragmentInjector;

import elvivio.ElviVioInjector;

import growthevent.GrowthEvent;

import app.bottomsheet.BottomSheetInjector;

import login.LoginDialogInjector;

import main.MainFragmentInjector;

import app.hospital3.DialogInjector;
import list.ListContainerFragmentInjector;
import app.hospital3.ListFragmentInjector;

import tabs.TabsFragmentInjector;
import tabs.TabsInjector;

import medicalrecordlist.MedicalRecordListInjector;

import record.RecordFragmentInjector;

import pip.PipInjector;

import searchfeature.SearchInjector;

import app.inject.web.ShoppingFragmentInjector;
import app.inject.web.ShoppingInjector;
import shopping.ShoppingWebFragmentInjector;

import webshop.WebshopInjector;

import familydetail.FamilyDetailInjector;

import app.fragment.di.HiltFragmentInjector;

import family.FamilyAddContract;
import family.FamilyInjector;

import prescription.PrescriptionInjector;

import alarm.AlarmInjector;

import app.ui.list.BaseFragmentInjector;

import documentdetail.DocumentDetailFragmentInjector;

import documentlist.DocumentListInjector;

import register.RegisterInjector;

import schedule.BaseDialogInjector;
import schedule.CommunityFeedState;
import schedule.DialogFragmentInjector;
import schedule.DialogHelperInjector;
import schedule.DialogStateInjector;
import schedule.ScheduleDialogInjector;
import schedule.ScheduleItem;

import schedulehome.ScheduleInjector;

import helper.HelperInjector;

import view.ViewInjector;

import message.ListInjector;
import message.MessageDialogInjector;
import message.MessageWebInjector;

import settings.SettingsInjector;

import app.family.validation.AddFamilyMemberInjector;

import feature.ExtraInjector;
import feature.FeatureInjector;
import feature.FeatureStateInjector;

import app.banner3.BottomBannerInjector;
import app.banner3.TopBannerInjector;

import reception.ReceptionInjector;

import receptionfragment.ReceptionFragmentInjector;

import inspection.InspectionInjector;

import app.insurance.list.ClaimDocumentFragmentInjector;
import app.insurance.list.ClaimInsuranceGuideFragmentInjector;
import app.insurance.list.ClaimInsuranceListFragmentInjector;
import app.insurance.list.ClaimInsuranceProgressContainerFragmentInjector;

import dialog.ConfirmDialogInjector;
import dialog.SimpleDialogInjector;

import bannerlist.BannerInjector;

import app.medicalrecord.binding.MedicalRecordInjector;

import result.ResultInjector;
import result.ResultReceptionInjector;
import result.ResultSearchInjector;
import result.ResultWebInjector;

import membership.MembershipDialogInjector;
import membership.MembershipFragmentInjector;
import membership.MembershipInjector;
import membership.MembershipListInjector;
import membership.MembershipPreviewInjector;
import membership.MembershipSheetInjector;

import symptom.SymptomDialogInjector;
import symptom.SymptomInjector;

import chartview.ChartInjector;

import mypage.MypageInjector;

import summary.SummaryInjector;

import analyticsview.AnalyticsInjector;

import app.inject.reception.ReceptionInformationInjector;

import prirarel.PriraRelInjector;

import logger.LoggerInjector;

import event.EventInjector;

import receipt.ReceiptInjector;

import injection.DiInjector;

import symptomlist.SymptomListInjector;

import treatment.TreatmentWayInjector;

import featurelist.FeatureHomeInjector;
import featurelist.FeatureListInjector;

import item.ItemInjector;

import itemlist.ItemListInjector;

import key.KeyInjector;

import option.OptionInjector;

import picker.PickerInjector;

import components.ComponentInjector;

import viewmodels.ViewModelFactoryHelper;

import componentsupport.ComponentOwner;

/**
 * Adding or removing an interface here changes which casts on an instance succeed at runtime. A
 * cast to an interface missing from this list throws ClassCastException unless a subclass adds it.
 * Several listed names resemble ones in other packages, so the imports decide which type is meant.
 * For example, DialogInjector here is app.hospital3.DialogInjector, and
 * schedule.DialogFragmentInjector is a separate type. If two listed interfaces declare the same
 * method signature with compatible return types, one subclass implementation serves both.
 */
public abstract class AppComponentBase implements
        CommunityInjector,
        ReportInjector,
        CommunityWebFragmentInjector,
        ContainerFragmentInjector,
        WebViewFragmentInjector,
        WebViewInjector,
        WebFragmentInjector,
        WebDialogInjector,
        CoreWebFragmentInjector,
        GrowthViewModelInjector,
        AgreementInjector,
        KidsGrowthInjector,
        KidsGrowthFragmentInjector,
        KidsGrowthListInjector,
        GrowthInjector,
        GrowthFragmentInjector,
        HomeInjector,
        HospitalFragmentInjector,
        HospitalDetailFragmentInjector,
        ElviVioInjector,
        GrowthEvent,
        BottomSheetInjector,
        LoginDialogInjector,
        MainFragmentInjector,
        ListContainerFragmentInjector,
        ListFragmentInjector,
        DialogInjector,
        TabsInjector,
        TabsFragmentInjector,
        MedicalRecordListInjector,
        RecordFragmentInjector,
        PipInjector,
        SearchInjector,
        ShoppingWebFragmentInjector,
        ShoppingFragmentInjector,
        ShoppingInjector,
        WebshopInjector,
        FamilyDetailInjector,
        HiltFragmentInjector,
        FamilyAddContract,
        FamilyInjector,
        PrescriptionInjector,
        AlarmInjector,
        BaseFragmentInjector,
        DocumentDetailFragmentInjector,
        DocumentListInjector,
        RegisterInjector,
        BaseDialogInjector,
        DialogFragmentInjector,
        ScheduleItem,
        ScheduleDialogInjector,
        CommunityFeedState,
        DialogStateInjector,
        DialogHelperInjector,
        ScheduleInjector,
        HelperInjector,
        ViewInjector,
        MessageDialogInjector,
        MessageWebInjector,
        ListInjector,
        SettingsInjector,
        AddFamilyMemberInjector,
        FeatureStateInjector,
        FeatureInjector,
        ExtraInjector,
        BottomBannerInjector,
        TopBannerInjector,
        ReceptionInjector,
        ReceptionFragmentInjector,
        InspectionInjector,
        ClaimDocumentFragmentInjector,
        ClaimInsuranceGuideFragmentInjector,
        ClaimInsuranceListFragmentInjector,
        ClaimInsuranceProgressContainerFragmentInjector,
        SimpleDialogInjector,
        ConfirmDialogInjector,
        BannerInjector,
        MedicalRecordInjector,
        ResultInjector,
        ResultReceptionInjector,
        ResultSearchInjector,
        ResultWebInjector,
        MembershipInjector,
        MembershipFragmentInjector,
        MembershipListInjector,
        MembershipDialogInjector,
        MembershipPreviewInjector,
        MembershipSheetInjector,
        SymptomInjector,
        SymptomDialogInjector,
        ChartInjector,
        MypageInjector,
        SummaryInjector,
        AnalyticsInjector,
        ReceptionInformationInjector,
        PriraRelInjector,
        LoggerInjector,
        EventInjector,
        ReceiptInjector,
        DiInjector,
        SymptomListInjector,
        TreatmentWayInjector,
        FeatureHomeInjector,
        FeatureListInjector,
        ItemInjector,
        ItemListInjector,
        KeyInjector,
        OptionInjector,
        PickerInjector,
        ComponentInjector,
        ViewModelFactoryHelper.ViewModelInjector,
        ComponentOwner {
}
