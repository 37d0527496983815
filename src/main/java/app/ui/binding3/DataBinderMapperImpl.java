/*
 * Maps layouts to the binding objects that wrap their inflated views. getLayoutId turns a root
 * view's tag string into a LayoutIds value, and the getDataBinder overloads turn that value, with
 * one root view or an array of root views, into a new binding, passing the DataBindingComponent
 * along. Unknown tags yield 0 and unknown ids yield null instead of an exception. The class holds
 * no fields, so the methods need no call order and each call builds a fresh binding.
 */
package app.ui.binding3;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

/**
 * The binder mapper of this package's data bindings: for each layout, the binding class that
 * DataBindingUtil creates when the layout is inflated through it. The data-binding compiler
 * normally writes this table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Walks the branches top to bottom, comparing layoutId with == against one LayoutIds constant
     * each, and constructs the binding for the first match around view. The ids must be distinct
     * for every branch to be reachable: if two constants held the same value, the later branch
     * would never run. Nothing is cached, so two calls for the same view return two separate
     * binding objects.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a root tagged layout/layout_web_button_0 gets LayoutIds.layoutWebButton from
        // getLayoutId, matches this first branch and comes back as a WebButtonBindingImpl on that
        // view.
        if (layoutId == LayoutIds.layoutWebButton) {
            return new WebButtonBindingImpl(component, view);
        }
        // Plain branches like this one hand component to the constructor exactly as it arrived,
        // null included.
        if (layoutId == LayoutIds.accidentSite) {
            return new AccidentSiteBinding2(component, view);
        }
        // Example: layout/action_dialog_0 gives actionDialog, and this branch wraps the root in
        // ButtonGuidelineBinding; the class is chosen by the id alone, whatever the layout's name
        // suggests.
        if (layoutId == LayoutIds.actionDialog) {
            return new ButtonGuidelineBinding(component, view);
        }
        if (layoutId == LayoutIds.bankListItem) {
            return new BankItemBinding(component, view);
        }
        // banner and banner_image are separate constants: layout/banner_0 leads to BannerBinding2
        // here, layout/banner_image_0 to BannerBinding3 in the next branch.
        if (layoutId == LayoutIds.banner) {
            return new BannerBinding2(component, view);
        }
        if (layoutId == LayoutIds.banner_image) {
            return new BannerBinding3(component, view);
        }
        // baseList, from the tag layout/base_list_0, is wrapped by FamilyListBinding; no naming
        // rule links a layout to its binding class, only this branch does.
        if (layoutId == LayoutIds.baseList) {
            return new FamilyListBinding(component, view);
        }
        if (layoutId == LayoutIds.buttonCard) {
            return new ButtonCardBinding2(component, view);
        }
        // For this layout the component is forwarded only when it is a w2.e_2; a component of any
        // other type, or null, reaches the constructor as null. Every branch below with the same
        // instanceof test behaves alike.
        if (layoutId == LayoutIds.buttonPair) {
            return new DDSButtonLayoutBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.buttonSheet) {
            return new BottomSheetBinding(component, view);
        }
        // calendar, calendarContainer and layoutCalendar near the end are three ids bound by
        // CalendarItemBinding2, CalendarBinding2 and CalendarSectionBinding.
        if (layoutId == LayoutIds.calendar) {
            return new CalendarItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.calendarContainer) {
            return new CalendarBinding2(component, view);
        }
        // The home card pager's indicator (ItemListAdapter): an unselected item's card, a selected item's card.
        if (layoutId == LayoutIds.cardLayout) {
            return new CardBinding2(component, view);
        }
        // layoutViewOnly comes from the tag layout/layout_view_only_0, so a root tagged that way
        // is wrapped by CardOnlyBinding.
        if (layoutId == LayoutIds.layoutViewOnly) {
            return new CardOnlyBinding(component, view);
        }
        if (layoutId == LayoutIds.card_detail) {
            return new MedicalRecordDetailBinding(component, view);
        }
        // checkBoxItem and checkableItem come from the tags layout/check_box_item_0 and
        // layout/checkable_item_0 and build CheckBoxItemBinding2 and CheckItemBinding.
        if (layoutId == LayoutIds.checkBoxItem) {
            return new CheckBoxItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.checkableItem) {
            return new CheckItemBinding(component, view);
        }
        if (layoutId == LayoutIds.choiceDialog) {
            return new ChoiceDialogBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.contactless_setting) {
            return new ContactlessSettingBinding(component, view);
        }
        // ddsButtonBar and ddsButtons filter the component through w2.e_2, while ddsButtonImage
        // between them passes it unchanged; of the three, only ButtonBinding receives a component
        // of another type intact.
        if (layoutId == LayoutIds.ddsButtonBar) {
            return new ButtonCardBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.ddsButtonImage) {
            return new ButtonBinding(component, view);
        }
        if (layoutId == LayoutIds.ddsButtons) {
            return new ButtonRowBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        // detailLayout, detailSummary and detailScreen are three constants with three bindings:
        // DotTextItemBinding2 here, ReceptionScreenBinding next and DocumentDetailBinding2 much
        // further down.
        if (layoutId == LayoutIds.detailLayout) {
            return new DotTextItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.detailSummary) {
            return new ReceptionScreenBinding(component, view);
        }
        if (layoutId == LayoutIds.dialog_buttons) {
            return new ButtonsFooterBinding(component, view);
        }
        if (layoutId == LayoutIds.dialog_period_bottom_sheet) {
            return new FilterSheetBinding(component, view);
        }
        // Example: layout/disease_0 yields LayoutIds.disease, so that root becomes a
        // DiseaseItemBinding with component passed through unchanged, null or not.
        if (layoutId == LayoutIds.disease) {
            return new DiseaseItemBinding(component, view);
        }
        if (layoutId == LayoutIds.documentHeader) {
            return new DocumentHeaderBinding3(component, view);
        }
        if (layoutId == LayoutIds.documentItem) {
            return new DocumentItemBinding(component, view);
        }
        if (layoutId == LayoutIds.dotListLayout) {
            return new DotListBinding2(component, view);
        }
        // edit_form and editFormLayout are distinct ids: the tag layout/edit_form_0 leads here to
        // CredentialsFormBinding with the filtered component, layout/edit_form_layout_0 to
        // InsuranceInfoBinding next with the component as given.
        if (layoutId == LayoutIds.edit_form) {
            return new CredentialsFormBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.editFormLayout) {
            return new InsuranceInfoBinding(component, view);
        }
        if (layoutId == LayoutIds.formLayout) {
            return new FormBinding2Impl(component, view);
        }
        // familyItem, family_member_form and familyRelation, plus relation_item and
        // radioFamilyItem further down, are five ids built into five different binding classes.
        if (layoutId == LayoutIds.familyItem) {
            return new FamilyBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.family_member_form) {
            return new FamilyFormBinding(component, view);
        }
        if (layoutId == LayoutIds.familyRelation) {
            return new FamilyRelationBinding(component, view);
        }
        if (layoutId == LayoutIds.foldableList) {
            return new ReaderSettingsBinding(component, view);
        }
        // Example: the tag layout/form_0 maps to LayoutIds.form, so its root is wrapped by
        // InsuranceDetailBinding2, while layout/form_layout_0 and layout/form_detail_0 lead to
        // FormBinding2Impl and SendPrescriptionBinding.
        if (layoutId == LayoutIds.form) {
            return new InsuranceDetailBinding2(component, view);
        }
        if (layoutId == LayoutIds.formDetail) {
            return new SendPrescriptionBinding(component, view);
        }
        // fragment_container wraps its root in FragmentContainerBinding2;
        // fragment_medical_status_window, next, in ContentLayoutBinding.
        if (layoutId == LayoutIds.fragment_container) {
            return new FragmentContainerBinding2(component, view);
        }
        if (layoutId == LayoutIds.fragment_medical_status_window) {
            return new ContentLayoutBinding(component, view);
        }
        // FRAGMENT_MY_PAGE is the id getLayoutId returns for layout/fragment_my_page_0; like every
        // branch it is matched by value, whatever the constant's spelling.
        if (layoutId == LayoutIds.FRAGMENT_MY_PAGE) {
            return new MyPageMainBinding(component, view);
        }
        if (layoutId == LayoutIds.guidelineButton) {
            return new GuidelineButtonBinding2(component, view);
        }
        if (layoutId == LayoutIds.hospitalItem) {
            return new RecommendHospitalItemBinding(component, view);
        }
        // ICON_TEXT, from the tag layout/icon_text_0, is bound here from a single view; iconText,
        // from layout/icon_text_item_0, has a branch only in the View[] overload.
        if (layoutId == LayoutIds.ICON_TEXT) {
            return new ConstraintImageBinding(component, view);
        }
        if (layoutId == LayoutIds.imageFullscreen) {
            return new ImageFullscreenBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.imageItem) {
            return new RelativeLayoutBinding(component, view);
        }
        if (layoutId == LayoutIds.imageText) {
            return new ImageTextBinding(component, view);
        }
        if (layoutId == LayoutIds.imageTextItem) {
            return new ItemStatusBinding(component, view);
        }
        // injuryTypeItem gets the w2.e_2 filter, so a component of another type leaves
        // InjuryTypeBindingImpl with a null component.
        if (layoutId == LayoutIds.injuryTypeItem) {
            return new InjuryTypeBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.insuranceEmpty) {
            return new InsuranceEmptyBinding(component, view);
        }
        // insurance_item and INSURANCE_LIST_ITEM come from the tags layout/insurance_item_0 and
        // layout/insurance_list_item_0 and lead to InsuranceItemBinding2 and
        // InsuranceListItemBinding2.
        if (layoutId == LayoutIds.insurance_item) {
            return new InsuranceItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.INSURANCE_LIST_ITEM) {
            return new InsuranceListItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.insuranceReceptionItem) {
            return new InsuranceReceptionBinding2(component, view);
        }
        // The id item comes from the tag layout/item_0 only; layout/item_info_0,
        // layout/item_list_0 and layout/item_text_0 are other strings and lead to the three
        // branches after this one.
        if (layoutId == LayoutIds.item) {
            return new RecyclerSectionBinding(component, view);
        }
        if (layoutId == LayoutIds.itemInfo) {
            return new SheetListBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.itemList) {
            return new InsuranceDetailBinding(component, view);
        }
        if (layoutId == LayoutIds.itemText) {
            return new TextLabelBinding(component, view);
        }
        if (layoutId == LayoutIds.labelTriple) {
            return new TitleBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutDotPanel) {
            return new DotTextBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutInspectionItem2) {
            return new InspectionItemBinding3(component, view);
        }
        // layoutInsuranceAgreementItem and the other layout-prefixed ids in this run each take
        // component unchanged; none of them uses the w2.e_2 filter.
        if (layoutId == LayoutIds.layoutInsuranceAgreementItem) {
            return new InsuranceAgreementItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.layoutListItem) {
            return new SelectableItemBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutMembershipRefund) {
            return new MembershipRefundItemBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutRoundedButtons) {
            return new RoundedButtonsItemBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutScheduleTime) {
            return new ScheduleTimeItemBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutSelectableList) {
            return new InspectionListBinding(component, view);
        }
        // Example: with the tag layout/linear_content_0 and a component that is not a w2.e_2,
        // getLayoutId gives linearContent and this branch builds LinearRootBinding with a null
        // component.
        if (layoutId == LayoutIds.linearContent) {
            return new LinearRootBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.list) {
            return new DdsButtonListBinding(component, view);
        }
        if (layoutId == LayoutIds.listLayout) {
            return new RecyclerDismissBinding(component, view);
        }
        if (layoutId == LayoutIds.listScreen) {
            return new ListScreenBinding2(component, view);
        }
        if (layoutId == LayoutIds.lorraLor) {
            return new LorraLorItemBinding(component, view);
        }
        if (layoutId == LayoutIds.lottieDialog) {
            return new LottieLayoutBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        // mainLayout and tabs, like mainTabs below, pass the component through the w2.e_2 filter
        // before building ReceiptScreenBinding, TabPagerBinding4 and TabPagerBinding2.
        if (layoutId == LayoutIds.mainLayout) {
            return new ReceiptScreenBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.tabs) {
            return new TabPagerBinding4((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        // SWIPE_LIST is the id for layout/swipe_list_0 and builds MedicalRecordFilterBinding;
        // branch order only matters if ids collide, since the first equal one returns.
        if (layoutId == LayoutIds.SWIPE_LIST) {
            return new MedicalRecordFilterBinding(component, view);
        }
        if (layoutId == LayoutIds.radioSelect) {
            return new RadioFilterBinding(component, view);
        }
        if (layoutId == LayoutIds.checkUpInspectionItem) {
            return new CheckUpInspectionBinding(component, view);
        }
        if (layoutId == LayoutIds.mainTabs) {
            return new TabPagerBinding2((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.mainPager) {
            return new FragmentTabBinding(component, view);
        }
        if (layoutId == LayoutIds.medical_record) {
            return new MedicalRecordDetailBinding2(component, view);
        }
        if (layoutId == LayoutIds.paperItem) {
            return new PaperItemBindingImpl(component, view);
        }
        // receptionItem, progressCard and reception_detail lead to three different classes:
        // ReceptionItemBinding3Impl here, then ReceptionItemBinding2 and ReceptionItemBinding
        // below, so the tag alone picks which one a root gets.
        if (layoutId == LayoutIds.receptionItem) {
            return new ReceptionItemBinding3Impl(component, view);
        }
        if (layoutId == LayoutIds.paymentDetail) {
            return new ItemButtonBinding(component, view);
        }
        // paymentItem uses the w2.e_2 filter, whereas wrappingPaymentItem near the end passes
        // component unchanged to DirectPaymentItemBinding.
        if (layoutId == LayoutIds.paymentItem) {
            return new PaymentItemBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.phoneNumberItem) {
            return new PhoneNumberBinding(component, view);
        }
        // profileDetail, profileScroll and profileSummary build HospitalDetailBinding,
        // ProfileBinding and ReceiptDetailBinding; the binding follows the id, not the shared
        // prefix.
        if (layoutId == LayoutIds.profileDetail) {
            return new HospitalDetailBinding(component, view);
        }
        if (layoutId == LayoutIds.profileScroll) {
            return new ProfileBinding(component, view);
        }
        if (layoutId == LayoutIds.profileSummary) {
            return new ReceiptDetailBinding(component, view);
        }
        if (layoutId == LayoutIds.progressCard) {
            return new ReceptionItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.progressItem) {
            return new MedicalRecordBinding(component, view);
        }
        if (layoutId == LayoutIds.radioFamilyItem) {
            return new FamilySelectItemBinding(component, view);
        }
        if (layoutId == LayoutIds.reception_detail) {
            return new ReceptionItemBinding(component, view);
        }
        if (layoutId == LayoutIds.receptionTelvoLinItem) {
            return new TelvoLinBinding(component, view);
        }
        // recycler and recyclerList are separate constants: layout/recycler_0 yields
        // RecyclerListBinding3, layout/recycler_list_0 yields RecyclerViewBinding.
        if (layoutId == LayoutIds.recycler) {
            return new RecyclerListBinding3(component, view);
        }
        if (layoutId == LayoutIds.recyclerList) {
            return new RecyclerViewBinding(component, view);
        }
        if (layoutId == LayoutIds.relation_item) {
            return new FamilyItemBinding(component, view);
        }
        if (layoutId == LayoutIds.relativeItem) {
            return new ListSheetBinding(component, view);
        }
        if (layoutId == LayoutIds.reservationHourItem) {
            return new ReservationHourItemBinding(component, view);
        }
        // Of the two reservation branches only reservationMinuteItem filters the component through
        // w2.e_2; reservationHourItem above passes it as given.
        if (layoutId == LayoutIds.reservationMinuteItem) {
            return new ReservationMinuteBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        // result_card and scrollContent build ScrollContentBinding and ScrollContentBinding3, two
        // different classes; the tag on the root decides which one a view gets.
        if (layoutId == LayoutIds.result_card) {
            return new ScrollContentBinding(component, view);
        }
        if (layoutId == LayoutIds.rounded_action) {
            return new ImageSlideBinding(component, view);
        }
        if (layoutId == LayoutIds.rounded_button) {
            return new RoundedButtonBinding2(component, view);
        }
        if (layoutId == LayoutIds.rounded_button_row) {
            return new RoundedCardBinding(component, view);
        }
        if (layoutId == LayoutIds.screenLayout) {
            return new ActionBinding(component, view);
        }
        if (layoutId == LayoutIds.scrollContent) {
            return new ScrollContentBinding3(component, view);
        }
        if (layoutId == LayoutIds.scrollableImage) {
            return new ClickableCardBinding(component, view);
        }
        // searchHospitalMap builds MedicalMapBinding2 for the root whose tag is
        // layout/search_hospital_map_0.
        if (layoutId == LayoutIds.searchHospitalMap) {
            return new MedicalMapBinding2(component, view);
        }
        if (layoutId == LayoutIds.summary) {
            return new TripleTextBinding2(component, view);
        }
        // switchSettings filters the component through w2.e_2 like the other branches with that
        // test.
        if (layoutId == LayoutIds.switchSettings) {
            return new SwitchSettingsBindingImpl((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.symptomDetailItem) {
            return new SymptomDetailBinding(component, view);
        }
        if (layoutId == LayoutIds.foldableCheck) {
            return new FoldableCheckBinding(component, view);
        }
        if (layoutId == LayoutIds.detailScreen) {
            return new DocumentDetailBinding2(component, view);
        }
        if (layoutId == LayoutIds.tabPager) {
            return new PagerLayoutBinding(component, view);
        }
        // These three bindings are named through the qualifier binding, as later ones are through
        // databinding and app.pharmacy.binding; a qualified name reaches that exact class whatever
        // this file imports.
        if (layoutId == LayoutIds.fragment_feature_penalty) {
            return new binding.TabPagerDataBinding(component, view);
        }
        if (layoutId == LayoutIds.questionnaire) {
            return new binding.QuestionnaireDataBinding(component, view);
        }
        if (layoutId == LayoutIds.penalty_item) {
            return new binding.PenaltyHistoryItemBinding(component, view);
        }
        if (layoutId == LayoutIds.textAction) {
            return new TextActionImplBinding(component, view);
        }
        // TEXT_PAIR, returned for layout/text_pair_0, builds StatusTextBinding; it is independent
        // of textAction and textValueLayout apart from sharing this comparison chain.
        if (layoutId == LayoutIds.TEXT_PAIR) {
            return new StatusTextBinding(component, view);
        }
        if (layoutId == LayoutIds.textValueLayout) {
            return new SimpleTextBinding(component, view);
        }
        if (layoutId == LayoutIds.three_line_list_item) {
            return new ThreeLineListItemBinding(component, view);
        }
        // titleTextLayout and toolbar build TextOnlyBinding and ToolbarFrameBinding; both take
        // component as passed.
        if (layoutId == LayoutIds.titleTextLayout) {
            return new TextOnlyBinding(component, view);
        }
        if (layoutId == LayoutIds.toolbar) {
            return new ToolbarFrameBinding(component, view);
        }
        if (layoutId == LayoutIds.PROGRESS_LIST) {
            return new ProgressRecyclerBinding(component, view);
        }
        if (layoutId == LayoutIds.tossPaymentWebView) {
            return new WebPageBinding2(component, view);
        }
        // tripleText, from layout/triple_text_0, builds CardInfoBinding with the filtered
        // component, whereas labelTriple and summary above pass the component unchanged.
        if (layoutId == LayoutIds.tripleText) {
            return new CardInfoBinding((component instanceof w2.e_2 ? (w2.e_2) component : null), view);
        }
        if (layoutId == LayoutIds.viewPagerLayout) {
            return new PagerLayoutBinding2(component, view);
        }
        if (layoutId == LayoutIds.webView) {
            return new WebPageBinding(component, view);
        }
        if (layoutId == LayoutIds.wrappingPaymentItem) {
            return new DirectPaymentItemBinding(component, view);
        }
        // scrollList is tested after most ids; its position costs only extra comparisons, as every
        // branch before it must fail first.
        if (layoutId == LayoutIds.scrollList) {
            return new ScrollListBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.userCard) {
            return new UserItemBinding((DataBindingComponent) component, view);
        }
        // drugStoreItem and favoriteHospitalItem are built from classes named by their full
        // app.pharmacy.binding path.
        if (layoutId == LayoutIds.drugStoreItem) {
            return new app.pharmacy.binding.DrugStoreItemBindingImpl(component, view);
        }
        // The video consultation's screens.
        if (layoutId == LayoutIds.fragmentUntactPreview) {
            // Each of these three takes component unfiltered; their tags in getLayoutId are
            // layout/fragment_untact_preview_0, layout/fragment_untact_result_0 and
            // layout/fragment_untact_calling_0.
            return new databinding.FragmentUntactPreviewBinding(component, view);
        }
        if (layoutId == LayoutIds.fragmentUntactResult) {
            return new databinding.FragmentUntactResultBinding(component, view);
        }
        if (layoutId == LayoutIds.fragmentUntactCalling) {
            return new databinding.FragmentUntactCallingBinding(component, view);
        }
        if (layoutId == LayoutIds.favoriteHospitalItem) {
            return new app.pharmacy.binding.HospitalItemBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.contentDetail) {
            return new InsuranceResultBinding(component, view);
        }
        // hospital_list_item, hospital_list_badge and hospital_list_bottom are three ids from
        // three tags, built into HospitalListItemBinding2, HospitalBadgeBindingImpl and
        // HospitalBottomBinding.
        if (layoutId == LayoutIds.hospital_list_item) {
            return new HospitalListItemBinding2(component, view);
        }
        if (layoutId == LayoutIds.hospital_list_badge) {
            return new HospitalBadgeBindingImpl(component, view);
        }
        if (layoutId == LayoutIds.hospital_list_bottom) {
            return new HospitalBottomBinding(component, view);
        }
        // receipt_select builds ReceiptBinding and receiptFragment, two branches later, builds
        // ItemListBinding2; mainLayout above builds ReceiptScreenBinding.
        if (layoutId == LayoutIds.receipt_select) {
            return new ReceiptBinding(component, view);
        }
        if (layoutId == LayoutIds.layoutCalendar) {
            return new CalendarSectionBinding(component, view);
        }
        // receiptFragment is the last id checked; a layoutId that gets past it matched nothing.
        if (layoutId == LayoutIds.receiptFragment) {
            return new ItemListBinding2(component, view);
        }
        // No branch matched: the caller receives null rather than an exception, including for ids
        // that have a branch only in the View[] overload, such as ssnInputForm.
        return null;
    }

    /**
     * Overload DataBindingUtil uses when a layout yields several root views, as with a merge root;
     * the whole array goes to the binding's constructor. Only ssnInputForm and iconText have
     * branches here, and any other id returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Example: a layout tagged layout/ssn_input_form_0 maps to ssnInputForm, and its root
        // views arrive here together to build one FormFieldsBinding.
        if (layoutId == LayoutIds.ssnInputForm) {
            return new FormFieldsBinding(component, views);
        }
        // Example: layout/icon_text_item_0 gives iconText, and its root views build a
        // ProgressItemBinding here.
        if (layoutId == LayoutIds.iconText) {
            return new ProgressItemBinding(component, views);
        }
        return null;
    }

    /**
     * Calls equals on each literal with tag as argument, so a null tag returns 0 without throwing,
     * and the match is exact: a different case or suffix, such as layout/banner_1, also returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // Tags take the form "layout/<name>_0".
        if ("layout/card_layout_0".equals(tag)) {
            // Example: layout/card_layout_0 gives LayoutIds.cardLayout, which getDataBinder then
            // turns into a CardBinding2.
            return LayoutIds.cardLayout;
        }
        if ("layout/layout_view_only_0".equals(tag)) {
            return LayoutIds.layoutViewOnly;
        }
        if ("layout/accident_site_0".equals(tag)) {
            return LayoutIds.accidentSite;
        }
        if ("layout/action_dialog_0".equals(tag)) {
            return LayoutIds.actionDialog;
        }
        if ("layout/bank_list_item_0".equals(tag)) {
            return LayoutIds.bankListItem;
        }
        // layout/banner_0 and layout/banner_image_0 are kept apart because equals compares whole
        // strings, although both begin with layout/banner.
        if ("layout/banner_0".equals(tag)) {
            return LayoutIds.banner;
        }
        if ("layout/banner_image_0".equals(tag)) {
            return LayoutIds.banner_image;
        }
        if ("layout/base_list_0".equals(tag)) {
            return LayoutIds.baseList;
        }
        if ("layout/button_card_0".equals(tag)) {
            return LayoutIds.buttonCard;
        }
        if ("layout/button_pair_0".equals(tag)) {
            return LayoutIds.buttonPair;
        }
        if ("layout/button_sheet_0".equals(tag)) {
            return LayoutIds.buttonSheet;
        }
        if ("layout/calendar_0".equals(tag)) {
            return LayoutIds.calendar;
        }
        if ("layout/calendar_container_0".equals(tag)) {
            return LayoutIds.calendarContainer;
        }
        if ("layout/card_detail_0".equals(tag)) {
            return LayoutIds.card_detail;
        }
        if ("layout/check_box_item_0".equals(tag)) {
            return LayoutIds.checkBoxItem;
        }
        if ("layout/checkable_item_0".equals(tag)) {
            return LayoutIds.checkableItem;
        }
        if ("layout/choice_dialog_0".equals(tag)) {
            return LayoutIds.choiceDialog;
        }
        if ("layout/contactless_setting_0".equals(tag)) {
            return LayoutIds.contactless_setting;
        }
        // The three dds tags map to ddsButtonBar, ddsButtonImage and ddsButtons, whose bindings
        // differ in whether the component is filtered.
        if ("layout/dds_button_bar_0".equals(tag)) {
            return LayoutIds.ddsButtonBar;
        }
        if ("layout/dds_button_image_0".equals(tag)) {
            return LayoutIds.ddsButtonImage;
        }
        if ("layout/dds_buttons_0".equals(tag)) {
            return LayoutIds.ddsButtons;
        }
        if ("layout/detail_layout_0".equals(tag)) {
            return LayoutIds.detailLayout;
        }
        if ("layout/detail_summary_0".equals(tag)) {
            return LayoutIds.detailSummary;
        }
        if ("layout/dialog_buttons_0".equals(tag)) {
            return LayoutIds.dialog_buttons;
        }
        if ("layout/dialog_period_bottom_sheet_0".equals(tag)) {
            return LayoutIds.dialog_period_bottom_sheet;
        }
        if ("layout/disease_0".equals(tag)) {
            return LayoutIds.disease;
        }
        if ("layout/document_header_0".equals(tag)) {
            return LayoutIds.documentHeader;
        }
        if ("layout/document_item_0".equals(tag)) {
            return LayoutIds.documentItem;
        }
        if ("layout/dot_list_layout_0".equals(tag)) {
            return LayoutIds.dotListLayout;
        }
        // layout/edit_form_layout_0 is tested here and layout/edit_form_0 near the end; since
        // equals needs the whole string, their order does not change either result.
        if ("layout/edit_form_layout_0".equals(tag)) {
            return LayoutIds.editFormLayout;
        }
        if ("layout/form_layout_0".equals(tag)) {
            return LayoutIds.formLayout;
        }
        if ("layout/family_item_0".equals(tag)) {
            return LayoutIds.familyItem;
        }
        if ("layout/family_member_form_0".equals(tag)) {
            return LayoutIds.family_member_form;
        }
        if ("layout/family_relation_0".equals(tag)) {
            return LayoutIds.familyRelation;
        }
        if ("layout/foldable_check_0".equals(tag)) {
            return LayoutIds.foldableCheck;
        }
        if ("layout/detail_screen_0".equals(tag)) {
            return LayoutIds.detailScreen;
        }
        if ("layout/foldable_list_0".equals(tag)) {
            return LayoutIds.foldableList;
        }
        if ("layout/form_0".equals(tag)) {
            return LayoutIds.form;
        }
        // ssnInputForm has a branch only in the View[] overload of getDataBinder.
        if ("layout/ssn_input_form_0".equals(tag)) {
            return LayoutIds.ssnInputForm;
        }
        if ("layout/form_detail_0".equals(tag)) {
            return LayoutIds.formDetail;
        }
        if ("layout/fragment_container_0".equals(tag)) {
            return LayoutIds.fragment_container;
        }
        if ("layout/fragment_medical_status_window_0".equals(tag)) {
            return LayoutIds.fragment_medical_status_window;
        }
        if ("layout/fragment_my_page_0".equals(tag)) {
            return LayoutIds.FRAGMENT_MY_PAGE;
        }
        if ("layout/guideline_button_0".equals(tag)) {
            return LayoutIds.guidelineButton;
        }
        if ("layout/hospital_item_0".equals(tag)) {
            return LayoutIds.hospitalItem;
        }
        // layout/icon_text_0 gives ICON_TEXT and layout/icon_text_item_0 gives iconText, two
        // constants handled by different getDataBinder overloads.
        if ("layout/icon_text_0".equals(tag)) {
            return LayoutIds.ICON_TEXT;
        }
        if ("layout/icon_text_item_0".equals(tag)) {
            return LayoutIds.iconText;
        }
        if ("layout/image_fullscreen_0".equals(tag)) {
            return LayoutIds.imageFullscreen;
        }
        if ("layout/image_item_0".equals(tag)) {
            return LayoutIds.imageItem;
        }
        if ("layout/image_text_0".equals(tag)) {
            return LayoutIds.imageText;
        }
        if ("layout/image_text_item_0".equals(tag)) {
            return LayoutIds.imageTextItem;
        }
        if ("layout/injury_type_item_0".equals(tag)) {
            return LayoutIds.injuryTypeItem;
        }
        if ("layout/insurance_empty_0".equals(tag)) {
            return LayoutIds.insuranceEmpty;
        }
        if ("layout/insurance_item_0".equals(tag)) {
            return LayoutIds.insurance_item;
        }
        if ("layout/insurance_list_item_0".equals(tag)) {
            return LayoutIds.INSURANCE_LIST_ITEM;
        }
        if ("layout/insurance_reception_item_0".equals(tag)) {
            return LayoutIds.insuranceReceptionItem;
        }
        // layout/item_0 must match in full, so layout/item_info_0 and the other item tags after it
        // do not land here.
        if ("layout/item_0".equals(tag)) {
            return LayoutIds.item;
        }
        if ("layout/item_info_0".equals(tag)) {
            return LayoutIds.itemInfo;
        }
        if ("layout/item_list_0".equals(tag)) {
            return LayoutIds.itemList;
        }
        if ("layout/item_text_0".equals(tag)) {
            return LayoutIds.itemText;
        }
        if ("layout/label_triple_0".equals(tag)) {
            return LayoutIds.labelTriple;
        }
        if ("layout/layout_dot_panel_0".equals(tag)) {
            return LayoutIds.layoutDotPanel;
        }
        if ("layout/layout_inspection_item2_0".equals(tag)) {
            return LayoutIds.layoutInspectionItem2;
        }
        if ("layout/layout_insurance_agreement_item_0".equals(tag)) {
            return LayoutIds.layoutInsuranceAgreementItem;
        }
        if ("layout/layout_list_item_0".equals(tag)) {
            return LayoutIds.layoutListItem;
        }
        if ("layout/layout_membership_refund_0".equals(tag)) {
            return LayoutIds.layoutMembershipRefund;
        }
        if ("layout/layout_rounded_buttons_0".equals(tag)) {
            return LayoutIds.layoutRoundedButtons;
        }
        if ("layout/layout_schedule_time_0".equals(tag)) {
            return LayoutIds.layoutScheduleTime;
        }
        if ("layout/layout_selectable_list_0".equals(tag)) {
            return LayoutIds.layoutSelectableList;
        }
        if ("layout/linear_content_0".equals(tag)) {
            return LayoutIds.linearContent;
        }
        if ("layout/list_0".equals(tag)) {
            return LayoutIds.list;
        }
        if ("layout/list_layout_0".equals(tag)) {
            return LayoutIds.listLayout;
        }
        if ("layout/list_screen_0".equals(tag)) {
            return LayoutIds.listScreen;
        }
        if ("layout/lorra_lor_0".equals(tag)) {
            return LayoutIds.lorraLor;
        }
        if ("layout/lottie_dialog_0".equals(tag)) {
            return LayoutIds.lottieDialog;
        }
        if ("layout/main_layout_0".equals(tag)) {
            return LayoutIds.mainLayout;
        }
        // layout/tabs_0 and layout/main_tabs_0 give tabs and mainTabs, which getDataBinder builds
        // into TabPagerBinding4 and TabPagerBinding2.
        if ("layout/tabs_0".equals(tag)) {
            return LayoutIds.tabs;
        }
        if ("layout/swipe_list_0".equals(tag)) {
            return LayoutIds.SWIPE_LIST;
        }
        if ("layout/radio_select_0".equals(tag)) {
            return LayoutIds.radioSelect;
        }
        if ("layout/check_up_inspection_item_0".equals(tag)) {
            return LayoutIds.checkUpInspectionItem;
        }
        if ("layout/main_tabs_0".equals(tag)) {
            return LayoutIds.mainTabs;
        }
        if ("layout/main_pager_0".equals(tag)) {
            return LayoutIds.mainPager;
        }
        if ("layout/medical_record_0".equals(tag)) {
            return LayoutIds.medical_record;
        }
        if ("layout/paper_item_0".equals(tag)) {
            return LayoutIds.paperItem;
        }
        if ("layout/payment_detail_0".equals(tag)) {
            return LayoutIds.paymentDetail;
        }
        if ("layout/payment_item_0".equals(tag)) {
            return LayoutIds.paymentItem;
        }
        if ("layout/phone_number_item_0".equals(tag)) {
            return LayoutIds.phoneNumberItem;
        }
        if ("layout/profile_detail_0".equals(tag)) {
            return LayoutIds.profileDetail;
        }
        if ("layout/profile_scroll_0".equals(tag)) {
            return LayoutIds.profileScroll;
        }
        if ("layout/profile_summary_0".equals(tag)) {
            return LayoutIds.profileSummary;
        }
        if ("layout/progress_card_0".equals(tag)) {
            return LayoutIds.progressCard;
        }
        if ("layout/progress_item_0".equals(tag)) {
            return LayoutIds.progressItem;
        }
        if ("layout/radio_family_item_0".equals(tag)) {
            return LayoutIds.radioFamilyItem;
        }
        if ("layout/reception_detail_0".equals(tag)) {
            return LayoutIds.reception_detail;
        }
        if ("layout/reception_telvo_lin_item_0".equals(tag)) {
            return LayoutIds.receptionTelvoLinItem;
        }
        // layout/recycler_0 and layout/recycler_list_0 are distinct strings leading to recycler
        // and recyclerList.
        if ("layout/recycler_0".equals(tag)) {
            return LayoutIds.recycler;
        }
        if ("layout/recycler_list_0".equals(tag)) {
            return LayoutIds.recyclerList;
        }
        if ("layout/relation_item_0".equals(tag)) {
            return LayoutIds.relation_item;
        }
        if ("layout/relative_item_0".equals(tag)) {
            return LayoutIds.relativeItem;
        }
        if ("layout/reservation_hour_item_0".equals(tag)) {
            return LayoutIds.reservationHourItem;
        }
        if ("layout/reservation_minute_item_0".equals(tag)) {
            return LayoutIds.reservationMinuteItem;
        }
        if ("layout/result_card_0".equals(tag)) {
            return LayoutIds.result_card;
        }
        // layout/rounded_action_0, layout/rounded_button_0 and layout/rounded_button_row_0 map to
        // three ids whose bindings are ImageSlideBinding, RoundedButtonBinding2 and
        // RoundedCardBinding.
        if ("layout/rounded_action_0".equals(tag)) {
            return LayoutIds.rounded_action;
        }
        if ("layout/rounded_button_0".equals(tag)) {
            return LayoutIds.rounded_button;
        }
        if ("layout/rounded_button_row_0".equals(tag)) {
            return LayoutIds.rounded_button_row;
        }
        if ("layout/screen_layout_0".equals(tag)) {
            return LayoutIds.screenLayout;
        }
        if ("layout/scroll_content_0".equals(tag)) {
            return LayoutIds.scrollContent;
        }
        if ("layout/scrollable_image_0".equals(tag)) {
            return LayoutIds.scrollableImage;
        }
        if ("layout/search_hospital_map_0".equals(tag)) {
            return LayoutIds.searchHospitalMap;
        }
        if ("layout/summary_0".equals(tag)) {
            return LayoutIds.summary;
        }
        if ("layout/switch_settings_0".equals(tag)) {
            return LayoutIds.switchSettings;
        }
        if ("layout/symptom_detail_item_0".equals(tag)) {
            return LayoutIds.symptomDetailItem;
        }
        if ("layout/tab_pager_0".equals(tag)) {
            return LayoutIds.tabPager;
        }
        // layout/fragment_feature_penalty_0, layout/questionnaire_0 and layout/penalty_item_0 give
        // the ids whose bindings are named through the qualifier binding in getDataBinder.
        if ("layout/fragment_feature_penalty_0".equals(tag)) {
            return LayoutIds.fragment_feature_penalty;
        }
        if ("layout/questionnaire_0".equals(tag)) {
            return LayoutIds.questionnaire;
        }
        if ("layout/penalty_item_0".equals(tag)) {
            return LayoutIds.penalty_item;
        }
        if ("layout/text_action_0".equals(tag)) {
            return LayoutIds.textAction;
        }
        if ("layout/text_pair_0".equals(tag)) {
            return LayoutIds.TEXT_PAIR;
        }
        if ("layout/text_value_layout_0".equals(tag)) {
            return LayoutIds.textValueLayout;
        }
        if ("layout/three_line_list_item_0".equals(tag)) {
            return LayoutIds.three_line_list_item;
        }
        if ("layout/title_text_layout_0".equals(tag)) {
            return LayoutIds.titleTextLayout;
        }
        if ("layout/toolbar_0".equals(tag)) {
            return LayoutIds.toolbar;
        }
        if ("layout/progress_list_0".equals(tag)) {
            return LayoutIds.PROGRESS_LIST;
        }
        if ("layout/toss_payment_web_view_0".equals(tag)) {
            return LayoutIds.tossPaymentWebView;
        }
        if ("layout/triple_text_0".equals(tag)) {
            return LayoutIds.tripleText;
        }
        if ("layout/view_pager_layout_0".equals(tag)) {
            return LayoutIds.viewPagerLayout;
        }
        if ("layout/web_view_0".equals(tag)) {
            return LayoutIds.webView;
        }
        if ("layout/wrapping_payment_item_0".equals(tag)) {
            return LayoutIds.wrappingPaymentItem;
        }
        if ("layout/scroll_list_0".equals(tag)) {
            return LayoutIds.scrollList;
        }
        if ("layout/user_card_0".equals(tag)) {
            return LayoutIds.userCard;
        }
        if ("layout/drug_store_item_0".equals(tag)) {
            return LayoutIds.drugStoreItem;
        }
        if ("layout/favorite_hospital_item_0".equals(tag)) {
            return LayoutIds.favoriteHospitalItem;
        }
        if ("layout/content_detail_0".equals(tag)) {
            return LayoutIds.contentDetail;
        }
        // Each hospital_list tag maps to the like-named constant; layout/hospital_list_badge_0
        // gives hospital_list_badge, for instance.
        if ("layout/hospital_list_item_0".equals(tag)) {
            return LayoutIds.hospital_list_item;
        }
        if ("layout/hospital_list_badge_0".equals(tag)) {
            return LayoutIds.hospital_list_badge;
        }
        if ("layout/hospital_list_bottom_0".equals(tag)) {
            return LayoutIds.hospital_list_bottom;
        }
        if ("layout/receipt_select_0".equals(tag)) {
            return LayoutIds.receipt_select;
        }
        if ("layout/layout_calendar_0".equals(tag)) {
            return LayoutIds.layoutCalendar;
        }
        if ("layout/receipt_fragment_0".equals(tag)) {
            return LayoutIds.receiptFragment;
        }
        // getDataBinder tests layoutWebButton first, yet its tag is among the last here; the two
        // chains are ordered independently and are joined only by the returned value.
        if ("layout/layout_web_button_0".equals(tag)) {
            return LayoutIds.layoutWebButton;
        }
        if ("layout/reception_item_0".equals(tag)) {
            return LayoutIds.receptionItem;
        }
        if ("layout/edit_form_0".equals(tag)) {
            return LayoutIds.edit_form;
        }
        // These last three tags give the ids whose bindings are named through the qualifier
        // databinding.
        if ("layout/fragment_untact_preview_0".equals(tag)) {
            return LayoutIds.fragmentUntactPreview;
        }
        if ("layout/fragment_untact_result_0".equals(tag)) {
            return LayoutIds.fragmentUntactResult;
        }
        if ("layout/fragment_untact_calling_0".equals(tag)) {
            return LayoutIds.fragmentUntactCalling;
        }
        // Any unlisted tag ends here, for example layout/Banner_0 or layout/banner_1; 0 is the
        // result for every tag no literal matched.
        return 0;
    }

    /**
     * Returns null for every localId, so this mapper supplies no names for binding-resource ids.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
