/*
 * Binding functions that attach an adapter to a RecyclerView and feed it lists, plus helpers that
 * set text, icons, visibility and button layout from claim status or the current FragmentType.
 * Each list binder works the same way. With no adapter yet, it builds one, in several binders only
 * when a click listener is supplied, and adds its decorations. With an adapter of the expected
 * type, it pushes the new list. An adapter of any other type is left alone. Except in
 * bindDocumentItems, the list passed on the call that creates the adapter is dropped, so data
 * appears only from a later call.
 */
@file:JvmName("InsuranceBindingsKt")
@file:JvmMultifileClass

package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.claim.BankListViewModel
import app.claim.InsuranceAgreementViewModel
import app.claim.InsuranceVerifyViewModel
import app.click.DensityUtils.dp
import app.decoration.DividerDecoration
import app.di.StringResources
import app.insurance.list.DocumentListAdapter
import app.insurance.list.InsuranceCompanyAgreementAdapter
import app.insurance.list.InsuranceListAdapter
import app.listener.AccidentSiteSelectListener
import app.util.FamilyParcelableHelper
import com.valdevio.dallalia.R
import com.valdevio.dallalia.domain.entity.family.Family
import com.valdevio.dallalia.domain.entity.insurance.BankEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem
import com.valdevio.dallalia.domain.entity.insurance.InsuranceListItemEntity
import com.valdevio.dallalia.domain.entity.insurance.InsuranceResultEntity
import com.valdevio.dallalia.presentation.model.insurance.InsuranceCompanyAgreementListItem
import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable
import com.valdevio.dallalia.presentation.model.document.DocumentItem
import com.valdevio.dallalia.presentation.model.insurance.AccidentSite
import com.valdevio.dallalia.presentation.model.insurance.DiseaseData
import com.valdevio.dallalia.presentation.model.insurance.InjuryType
import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType
import decoration.GridSpacingDecoration
import decoration.ItemSpacingDecoration2
import presentation.mapper.toBankListItems

// The claim list's adapter and the insurance tabs' pager adapter, under the names these bindings use
private typealias InsuranceListItemAdapter = app.ui.adapter.InsuranceListAdapter

// Only families with both an id and a name are shown; the one matching the current family is selected
fun bindFamilyMembers(
    view: RecyclerView,
    familyList: List<*>?,
    onFamilyClick: FamilyParcelableClickListener?,
    currentFamily: FamilyParcelable?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is FamilyFilterAdapter) {
            if (familyList != null) {
                // Entries of the untyped list that are not Family are discarded before the id and
                // name filter runs.
                val parcelList = familyList
                    .filterIsInstance<Family>()
                    .filter { it.member.id.isNotEmpty() && it.member.name.isNotEmpty() }
                    .map {
                        // isUser is true only for familyType "MYSELF". Selection compares names,
                        // not ids, so every member sharing the current name is marked. With a null
                        // currentFamily the name is compared to "", which never matches, because
                        // empty names were filtered out.
                        FamilyParcelable(
                            id = it.member.id,
                            name = it.member.name,
                            isUser = (it.member.familyType == "MYSELF"),
                            familyType = it.member.familyType,
                            isSelected = (it.member.name == (currentFamily?.name ?: ""))
                        )
                    }
                adapter.setItems(parcelList)

                // Only when the current family is new, as FamilyParcelableHelper judges it, or
                // equals FamilyParcelable.ALL is ensureSelection called after the list is set.
                if (FamilyParcelableHelper.isNew(currentFamily) || currentFamily == FamilyParcelable.ALL) {
                    adapter.ensureSelection()
                }
            }
        }
    } else if (onFamilyClick != null) {
        // Without a click listener no adapter is created, so later calls carrying data do nothing
        // until a listener arrives.
        view.adapter = FamilyFilterAdapter { parcel -> onFamilyClick.onClick(parcel) }
    }
}

fun bindAccidentSiteSelectList(
    view: RecyclerView,
    bankList: List<Any>?,
    onAccidentSiteSelect: AccidentSiteSelectListener?,
    bankListViewModel: BankListViewModel?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is BankListAdapter) {
            if (bankList != null) {
                // Takes a mixed list. BankEntity values are mapped to list items and placed ahead
                // of entries that are already BankListItem, and any other type is dropped.
                adapter.addItems(bankList.filterIsInstance<BankEntity>().toBankListItems() + bankList.filterIsInstance<com.valdevio.dallalia.presentation.model.insurance.BankListItem>())
            }
        }
    } else {
        onAccidentSiteSelect?.let {
            val bankListAdapter = BankListAdapter(it, bankListViewModel)
            // The 3 goes to GridSpacingDecoration as its span count, with dp(1) pixels as both
            // spacing values.
            val spanCount = 3
            val spacingDp = 1
            view.addItemDecoration(GridSpacingDecoration(spanCount, dp(spacingDp), dp(spacingDp), 0, 0, 0, 0, bankListAdapter))
            view.adapter = bankListAdapter
        }
    }
}

fun bindInsuranceItems(
    recyclerView: RecyclerView,
    insuranceList: List<InsuranceItem>?,
    onClickItemListener: InsuranceItemClickListener
) {
    val adapter = recyclerView.adapter

    if (adapter != null) {
        if (adapter is InsuranceListAdapter) {
            if (insuranceList != null) {
                adapter.setItems(insuranceList)
            }
        }
    } else {
        // This binder always builds its adapter because the listener parameter is non-null.
        // Empty-row taps are routed to onEmptyClick.
        val newAdapter = InsuranceListAdapter(
            { onClickItemListener.onEntityClick(it) },
            { onClickItemListener.onEmptyClick() }
        )
        recyclerView.adapter = newAdapter
        // Decorations are added only on the creating call, so repeated updates do not stack extra
        // spacing.
        recyclerView.addItemDecoration(
            ItemSpacingDecoration2(
                topSpacingDp = dp(8), startSpacingDp = dp(16), headerSpacingDp = dp(8), endSpacingDp = dp(16),
                adapter = newAdapter
            )
        )
    }
}

fun bindInjuryTypeList(
    view: RecyclerView,
    injuryTypeList: List<InjuryType>?,
    onInjuryTypeClickListener: InjuryTypeClickListener?,
    viewModel: InsuranceAgreementViewModel?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is InjuryTypeAdapter) {
            if (injuryTypeList != null) {
                adapter.replaceItems(injuryTypeList)
            }
        }
    } else {
        onInjuryTypeClickListener?.let {
            view.adapter = InjuryTypeAdapter({ injuryType -> it.onClick(injuryType) }, viewModel)
        }
    }
}

fun bindDiseaseList(
    view: RecyclerView,
    diseaseList: List<DiseaseData>?,
    onDiseaseClickListener: DiseaseClickListener?,
    viewModel: InsuranceAgreementViewModel?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is DiseaseAdapter) {
            if (diseaseList != null) {
                // With DiseaseAdapter this clears the rows, adds the new list and redraws all
                // rows. An empty list empties the view, while null leaves it unchanged.
                adapter.replaceItems(diseaseList)
            }
        }
    } else {
        onDiseaseClickListener?.let {
            // The view model, possibly null, reaches every row binding as its presenter.
            view.adapter = DiseaseAdapter({ disease -> it.onClick(disease) }, viewModel)
        }
    }
}

fun bindAccidentSiteList(
    view: RecyclerView,
    accidentSiteList: List<AccidentSite>?,
    onAccidentSiteClickListener: AccidentSiteClickListener?,
    viewModel: InsuranceAgreementViewModel?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is AccidentSiteAdapter) {
            if (accidentSiteList != null) {
                adapter.setItems(accidentSiteList)
            }
        }
    } else {
        onAccidentSiteClickListener?.let {
            // AccidentSiteAdapter takes the view model first and the listener second, the reverse
            // of the injury and disease adapters.
            view.adapter = AccidentSiteAdapter(viewModel, it)
        }
    }
}

fun bindFamilyEntities(
    view: RecyclerView,
    familyList: List<com.valdevio.dallalia.presentation.model.user.family.Family>?,
    onFamilyClickListener: FamilyClickListener?,
    viewModel: InsuranceVerifyViewModel?
) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is FamilyEntityAdapter) {
            // A null list leaves the adapter's items as they are.
            familyList?.let { adapter.addItems(it) }
        }
    } else {
        onFamilyClickListener?.let {
            // The adapter's callback value is cast to the presentation Family type, so a value of
            // any other type throws ClassCastException at this point.
            val newAdapter = FamilyEntityAdapter({ family -> it.invoke(family as com.valdevio.dallalia.presentation.model.user.family.Family) }, viewModel)
            val topSpacing = dp(12)
            val bottomSpacing = dp(24)
            val horizontalSpacing = dp(16)
            view.addItemDecoration(
                ItemSpacingDecoration2(
                    topSpacingDp = horizontalSpacing, startSpacingDp = horizontalSpacing, headerSpacingDp = topSpacing,
                    endSpacingDp = horizontalSpacing, footerSpacingDp = bottomSpacing, adapter = newAdapter
                )
            )
            view.adapter = newAdapter
        }
    }
}

fun bindSimpleList(view: RecyclerView, dataList: List<Any>?) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is InsuranceCompanyAgreementAdapter) {
            if (dataList != null) {
                // Entries that are not InsuranceCompanyAgreementListItem are dropped, so a list
                // holding only other types sets an empty list.
                adapter.setItems(dataList.filterIsInstance<InsuranceCompanyAgreementListItem>())
            }
        }
    } else {
        // Built with no listener, so this binder gives the rows no click handling.
        val newAdapter = InsuranceCompanyAgreementAdapter()
        view.adapter = newAdapter
        val spacingDp = dp(22)
        val topSpacingDp = dp(26)
        view.addItemDecoration(
            ItemSpacingDecoration2(
                topSpacingDp = topSpacingDp, startSpacingDp = spacingDp, headerSpacingDp = topSpacingDp, endSpacingDp = spacingDp,
                adapter = newAdapter
            )
        )
    }
}

fun bindDocumentItems(view: RecyclerView, documentList: List<DocumentItem.Item>?, onItemClick: DocumentItemClickListener?) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is DocumentListAdapter) {
            if (documentList != null) {
                // Clearing first means only the new list is shown. Unlike the other binders, a
                // null list here empties the adapter instead of leaving it alone.
                adapter.clearItems()
                adapter.addItems(documentList)
            } else {
                adapter.clearItems()
            }
        }
    } else {
        // On creation a given list is added at once, so the first call already shows data.
        // onItemClick may be null.
        view.adapter = DocumentListAdapter(onItemClick).also { if (documentList != null) it.addItems(documentList) }
    }
}

fun bindInsuranceListItems(
    view: RecyclerView,
    itemList: List<InsuranceListItemEntity>?,
    onItemClickListener: InsuranceListItemClickListener?,
    isClaimCheck: Boolean?
) {
    val adapter = view.adapter

    if (adapter != null) {
        // The alias resolves to the adapter in this package. The bare InsuranceListAdapter in
        // bindInsuranceItems is the one imported from app.insurance.list, because an explicit
        // import outranks same-package names, so this is-check matches only the former.
        if (adapter is InsuranceListItemAdapter) {
            if (itemList != null) {
                adapter.clear()
                adapter.addItems(itemList)
            } else {
                adapter.clear()
            }
            // Runs on every update, including null lists, and passes isClaimCheck through even
            // when it is null.
            adapter.setUserInfoVisible(isClaimCheck)
        }
    } else if (onItemClickListener != null) {
        view.adapter = InsuranceListItemAdapter { item -> onItemClickListener.onClick(item) }
    }
}

fun setVisibilityByFragmentType(view: LinearLayout, fragmentType: FragmentType?) {
    // For null or any unlisted FragmentType the function returns before touching visibility. For
    // example, FRAGMENT_DOCUMENT_LIST keeps whatever visibility the layout already had.
    val visibility = when (fragmentType) {
        FragmentType.FRAGMENT_INSURANCE_SELECT -> View.GONE
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT,
        FragmentType.FRAGMENT_INSURANCE_TERM,
        FragmentType.FRAGMENT_CLAIM_ACCOUNT,
        FragmentType.FRAGMENT_MEDICAL_RECORD -> View.VISIBLE
        else -> return
    }
    view.visibility = visibility
}

fun bindPreviousButton(view: TextView, fragmentType: FragmentType?) {
    when (fragmentType) {
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT,
        FragmentType.FRAGMENT_INSURANCE_TERM,
        FragmentType.FRAGMENT_CLAIM_ACCOUNT,
        FragmentType.FRAGMENT_MEDICAL_RECORD -> {
            // This pairs with bindNextButton. For FRAGMENT_INSURANCE_TERM the next button gets
            // weight 4 against this 1, so if both sit in one horizontal LinearLayout the spare
            // width splits 1:4. The margins mirror the next button's 4 and 16.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            params.leftMargin = dp(16)
            params.rightMargin = dp(4)
            view.layoutParams = params
            view.text = "이전"
        }
        else -> return
    }
}

fun bindNextButton(view: TextView, fragmentType: FragmentType?) {
    // FRAGMENT_DOCUMENT_LIST gets a label and weight here, while bindPreviousButton leaves its
    // button untouched for that type. For unlisted types the layout params and text stay as they
    // were.
    val (weight, text) = when (fragmentType) {
        FragmentType.FRAGMENT_DISEASE_AND_ACCIDENT,
        FragmentType.FRAGMENT_CLAIM_ACCOUNT,
        FragmentType.FRAGMENT_MEDICAL_RECORD -> Pair(1f, "다음")
        FragmentType.FRAGMENT_INSURANCE_TERM -> Pair(4f, "청구 시작하기")
        FragmentType.FRAGMENT_DOCUMENT_LIST -> Pair(1f, "청구 완료")
        else -> return
    }
    val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, weight)
    params.leftMargin = dp(4)
    params.rightMargin = dp(16)
    view.layoutParams = params
    view.text = text
}

fun bindText(view: TextView, text: String?) {
    // A null text keeps the previous text instead of clearing it.
    if (text != null) {
        view.text = text
    }
}

/**
 * Type strings other than "INJURY" and "DISEASE" leave the text unchanged.
 */
fun setDiseaseOrInjuryText(view: TextView, type: String?) {
    if (type != null) {
        when (type) {
            "INJURY" -> view.text = view.context.getString(StringResources.injuryText)
            "DISEASE" -> view.text = view.context.getString(StringResources.diseaseText)
        }
    }
}

/**
 * There are three outcomes. A true flag gives the completed text. False with any non-null status,
 * whatever its value, gives in progress. A null flag, or false with a null status, gives not
 * started.
 */
fun bindClaimStatusText(view: TextView, requestStatus: String?, isClaimCheck: Boolean?) {
    if (isClaimCheck != null) {
        if (isClaimCheck == true) {
            view.text = view.context.getString(StringResources.claimCompletedText)
        } else {
            if (requestStatus != null) {
                view.text = view.context.getString(StringResources.claimInProgressText)
            } else {
                view.text = view.context.getString(StringResources.claimNotStartedText)
            }
        }
    } else {
        view.text = view.context.getString(StringResources.claimNotStartedText)
    }
}

fun bindRequestStatusText(view: TextView, requestStatus: String?) {
    if (requestStatus != null) {
        // Any non-null status other than "REQUEST" or "CLAIM" falls through to the failure text. A
        // null status leaves the text as it was.
        if (requestStatus == "REQUEST") {
            view.text = "청구 접수 중"
        } else if (requestStatus == "CLAIM") {
            view.text = "청구 접수 완료"
        } else {
            view.text = "청구 접수 실패"
        }
    }
}

fun bindRequestStatusIcon(view: ImageView, requestStatus: String?) {
    if (requestStatus != null) {
        // The icon follows the same three-way split as bindRequestStatusText, and a null status
        // keeps the current image.
        if (requestStatus == "REQUEST") {
            view.setImageResource(R.drawable.requestIcon)
        } else if (requestStatus == "CLAIM") {
            view.setImageResource(R.drawable.claimIcon)
        } else {
            view.setImageResource(R.drawable.failIcon)
        }
    }
}

fun bindDividedList(view: RecyclerView, items: List<Any>?) {
    val adapter = view.adapter

    if (adapter != null) {
        if (adapter is DividedListAdapter) {
            if (items != null) {
                // Only ReceptionsEntity entries are kept, and the result replaces the adapter's
                // list.
                adapter.replaceItems(items.filterIsInstance<InsuranceResultEntity.ReceptionsEntity>())
            }
        }
    } else {
        val newAdapter = DividedListAdapter()
        // The vertical divider is added once, together with the adapter, so updates do not add
        // more dividers.
        view.addItemDecoration(DividerDecoration(view.context, RecyclerView.VERTICAL))
        view.adapter = newAdapter
    }
}

/**
 * Callback that bindInsuranceListItems wires into a new adapter to forward row taps.
 */
interface InsuranceListItemClickListener {
    fun onClick(item: InsuranceListItemEntity)
}




