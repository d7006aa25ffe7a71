/*
 * Maps layout resources to the binding classes used by the data binding library in this package.
 * getDataBinder takes a layout id and passes the root view and the binding component to the static
 * bind method of the class paired with that id. getLayoutId goes the other way: it turns a tag
 * string of the form layout/<name>_0 into the layout id by switching on String.hashCode and then
 * confirming with equals. convertBrIdToString maps a small numeric id to a name through a
 * one-entry table. No instance state is kept, so calls need no order, and unknown input gives null
 * or 0 rather than an exception.
 */
package android.databinding;

import android.view.View;

import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.databinding.ActivityAboutUsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAboutXiangyongBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAccountTypeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAddBoxBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAddCashierBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAddCommodityBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAddEquipmentBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAgreeExplainBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAliGrantBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAlipayAccount2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityAlipayAccountBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityAppChnnelBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityApplyCreditBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBackInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBaseBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBaseWhiteBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBillDetails2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBillDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard3Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard4Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard5Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard6Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard7Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCardBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityBoxDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCalendar2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityCalendarBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCashierBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCashierListBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCertifiedFlower2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityCertifiedFlowerBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityChoiceBankInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityChoicePassagewayBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityChoiceQuBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityChoiceShengBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityChoiceShiBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCollectionAssistantBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCommonProblemBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityContactKufuBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityContactsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardBillBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardCodeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardStageBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditIntroBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityDetailsCashierBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityDeviceMangeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityDuiZhangBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityEquipmentDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFailBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFlowDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFlowersBillBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityForgotPaawprdBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityForgotPasswoedBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeBackoutBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeCameraBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeDetailBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeQrCodeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeScreenBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeSureBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeUnfreezeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityIncomeDetailedBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityIncomeInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityInvitationCodeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityLifeServiceBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityMerchantAbbreviationBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityMerchantInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyBoxBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyCommodityBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyEquipmentBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyInfo2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityModifyInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityMoreBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityMoreHangqingBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityMyCodeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityNetLoanBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityNewsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityNewsInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityNocardCollectionBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityNoviceCardBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityOptionBankBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityOrderCollectionBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityOrderDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityPaymentPasswordBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityPossMachineBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityPrintEquipmentBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails3Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails4Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails5Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails6Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails7Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetails8Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityProblemDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityRealAuthen2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityRealAuthenBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityReceivavlesCodeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityRegisterBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityReplacePasswordBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityReplacePhone2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityReplacePhoneBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityReplaceZhifu2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityReplaceZhifuBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityResetAliBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityScanBoxBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityScreenBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectCasherBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectCashierBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectMendianBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectStoresBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectionAreaBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectionQuBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectionShiBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityServiceAgreementBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySettingBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySettingFeilvBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySettlementInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityShaiXuanBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityShenqingTypeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityShibaiBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySirenShengBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySirenShiBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySmsVerificationBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityStagesBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityStatisticeChartBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreInfoBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreManageBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySuccessBinding;
import com.fenbenor.kongfushanghu.databinding.ActivitySuccessfulBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityTransactionBillBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityTransactionOrderBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnBankBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnSuccessBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityTurnoutDetailsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityUnboundBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityWangshangAgreeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityWantMallBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView3Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView4Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView5Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView6Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView7Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityWebViewBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityWithdrawalsBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityYidongAgreeBinding;
import com.fenbenor.kongfushanghu.databinding.ActivityYulibao2Binding;
import com.fenbenor.kongfushanghu.databinding.ActivityZhifuPanduanBinding;
import com.fenbenor.kongfushanghu.databinding.LayoutToolbarBinding;
import com.fenbenor.kongfushanghu.databinding.LayoutToolbarWhiteBinding;

/**
 * Visible only inside android.databinding, so every caller lives in that package. The two switches
 * below are kept in step by hand. Every layout here appears once by id in getDataBinder and once
 * by tag in getLayoutId. A layout added to only one of them can be bound by id but not found by
 * tag, or found by tag but not bound.
 */
class DataBinderMapper {
  /**
   * API level held as a constant variable. Being static final with a literal value, it is copied
   * at compile time into any class of the package that reads it, so a changed value only reaches
   * those readers once they are recompiled too.
   */
  final static int TARGET_MIN_SDK = 15;

  /**
   * Sets nothing up because the class has no instance fields. Every instance answers every call
   * the same way, so one can be made per call or shared with no difference in results.
   */
  public DataBinderMapper() {
  }

  /**
   * Returns the binding object for a layout whose root is a single view. layoutId alone selects
   * the binding class; view is handed to that class's bind method as the root, and
   * bindingComponent is forwarded unchanged. For example, R.layout.activity_setting selects
   * ActivitySettingBinding, and its bind result comes back typed as ViewDataBinding. An id that no
   * case lists, including 0, gets null, so a caller has to test the result before using it.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Every label is an R.layout field, and Java accepts only compile-time constants as case
    // labels. The compiler also refuses two labels of equal value, so no two layouts can share one
    // branch. Each branch returns at once, so no case falls through into the next.
    switch(layoutId) {
                // All branches share one shape: the id picks the class, and its static bind method
                // builds the binding from the existing view tree. Adding a layout takes three
                // edits in step: an import of its binding class, a case here, and a tag case in
                // getLayoutId with the tag's hash.
                case R.layout.activity_about_us: {
          return ActivityAboutUsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_about_xiangyong: {
          return ActivityAboutXiangyongBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_account_type: {
          return ActivityAccountTypeBinding.bind(view, bindingComponent);
        }
                // The add_ layouts and the modify_ layouts for box, commodity and equipment are
                // six separate ids. An add screen and its modify screen never share a binding
                // class here, even where the names differ only in the verb.
                case R.layout.activity_add_box: {
          return ActivityAddBoxBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_add_cashier: {
          return ActivityAddCashierBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_add_commodity: {
          return ActivityAddCommodityBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_add_equipment: {
          return ActivityAddEquipmentBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_agree_explain: {
          return ActivityAgreeExplainBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_ali_grant: {
          return ActivityAliGrantBinding.bind(view, bindingComponent);
        }
                // A plain name and its numbered twin, here alipay_account and alipay_account2, are
                // unrelated constants with their own classes. The same holds for bill_details,
                // calendar, certified_flower, modify_info, real_authen, replace_phone and
                // replace_zhifu, each listed once without a 2 and once with it.
                case R.layout.activity_alipay_account: {
          return ActivityAlipayAccountBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_alipay_account2: {
          return ActivityAlipayAccount2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_app_chnnel: {
          return ActivityAppChnnelBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_apply_credit: {
          return ActivityApplyCreditBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_back_info: {
          return ActivityBackInfoBinding.bind(view, bindingComponent);
        }
                // activity_base and activity_base_white are separate ids with separate classes.
                // The id passed in, never the view itself, decides which of the two bind methods
                // runs.
                case R.layout.activity_base: {
          return ActivityBaseBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_base_white: {
          return ActivityBaseWhiteBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_bill_details: {
          return ActivityBillDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_bill_details2: {
          return ActivityBillDetails2Binding.bind(view, bindingComponent);
        }
                // Seven numbered variants of bind_back_card each keep their own branch. Only the
                // id chooses the class, so passing card3's view with card2's id runs
                // ActivityBindBackCard2Binding.bind on card3's tree. Each view has to be paired
                // with the id it was inflated from.
                case R.layout.activity_bind_back_card: {
          return ActivityBindBackCardBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card2: {
          return ActivityBindBackCard2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card3: {
          return ActivityBindBackCard3Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card4: {
          return ActivityBindBackCard4Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card5: {
          return ActivityBindBackCard5Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card6: {
          return ActivityBindBackCard6Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_bind_back_card7: {
          return ActivityBindBackCard7Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_box_details: {
          return ActivityBoxDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_calendar: {
          return ActivityCalendarBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_calendar2: {
          return ActivityCalendar2Binding.bind(view, bindingComponent);
        }
                // activity_cashier, cashier_list, details_cashier, add_cashier and select_cashier
                // are separate entries, and select_casher is another. A search for cashier finds
                // them scattered, because the cases follow full layout names and not a shared
                // stem.
                case R.layout.activity_cashier: {
          return ActivityCashierBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_cashier_list: {
          return ActivityCashierListBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_certified_flower: {
          return ActivityCertifiedFlowerBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_certified_flower2: {
          return ActivityCertifiedFlower2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_choice_bank_info: {
          return ActivityChoiceBankInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_choice_passageway: {
          return ActivityChoicePassagewayBinding.bind(view, bindingComponent);
        }
                // choice_qu, choice_sheng and choice_shi form one group of three. It is distinct
                // from selection_area, selection_qu and selection_shi, and from siren_sheng and
                // siren_shi further down. Names this close are easy to mix up when adding a case,
                // and the compiler only objects if the id itself repeats.
                case R.layout.activity_choice_qu: {
          return ActivityChoiceQuBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_choice_sheng: {
          return ActivityChoiceShengBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_choice_shi: {
          return ActivityChoiceShiBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_collection_assistant: {
          return ActivityCollectionAssistantBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_common_problem: {
          return ActivityCommonProblemBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_contact_kufu: {
          return ActivityContactKufuBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_contacts: {
          return ActivityContactsBinding.bind(view, bindingComponent);
        }
                // The four credit_card layouts (bill, code, details and stage), along with
                // apply_credit and credit_intro, each bind through their own class. No branch here
                // calls another branch's bind method.
                case R.layout.activity_credit_card_bill: {
          return ActivityCreditCardBillBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_credit_card_code: {
          return ActivityCreditCardCodeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_credit_card_details: {
          return ActivityCreditCardDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_credit_card_stage: {
          return ActivityCreditCardStageBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_credit_intro: {
          return ActivityCreditIntroBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_details_cashier: {
          return ActivityDetailsCashierBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_device_mange: {
          return ActivityDeviceMangeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_dui_zhang: {
          return ActivityDuiZhangBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_equipment_details: {
          return ActivityEquipmentDetailsBinding.bind(view, bindingComponent);
        }
                // activity_fail and activity_shibai, and later activity_success and
                // activity_successful, are four separate ids. Each is bound only by its own class.
                case R.layout.activity_fail: {
          return ActivityFailBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_flow_details: {
          return ActivityFlowDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_flowers_bill: {
          return ActivityFlowersBillBinding.bind(view, bindingComponent);
        }
                // forgot_paawprd and forgot_passwoed are two distinct layouts, spelled as they
                // stand. Renaming either one in the resources means changing its case here and its
                // tag string in getLayoutId, or both lookups stop finding it.
                case R.layout.activity_forgot_paawprd: {
          return ActivityForgotPaawprdBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_forgot_passwoed: {
          return ActivityForgotPasswoedBinding.bind(view, bindingComponent);
        }
                // The seven freeze layouts, from freeze_backout to freeze_unfreeze, sit together
                // only because the cases run alphabetically by layout name. Order has no effect on
                // which branch runs, so a new case can go anywhere, though keeping the order helps
                // the next reader.
                case R.layout.activity_freeze_backout: {
          return ActivityFreezeBackoutBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_camera: {
          return ActivityFreezeCameraBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_detail: {
          return ActivityFreezeDetailBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_qr_code: {
          return ActivityFreezeQrCodeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_screen: {
          return ActivityFreezeScreenBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_sure: {
          return ActivityFreezeSureBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_freeze_unfreeze: {
          return ActivityFreezeUnfreezeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_income_detailed: {
          return ActivityIncomeDetailedBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_income_info: {
          return ActivityIncomeInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_invitation_code: {
          return ActivityInvitationCodeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_life_service: {
          return ActivityLifeServiceBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_merchant_abbreviation: {
          return ActivityMerchantAbbreviationBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_merchant_info: {
          return ActivityMerchantInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_modify_box: {
          return ActivityModifyBoxBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_modify_commodity: {
          return ActivityModifyCommodityBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_modify_equipment: {
          return ActivityModifyEquipmentBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_modify_info: {
          return ActivityModifyInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_modify_info2: {
          return ActivityModifyInfo2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_more: {
          return ActivityMoreBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_more_hangqing: {
          return ActivityMoreHangqingBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_my_code: {
          return ActivityMyCodeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_net_loan: {
          return ActivityNetLoanBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_news: {
          return ActivityNewsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_news_info: {
          return ActivityNewsInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_nocard_collection: {
          return ActivityNocardCollectionBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_novice_card: {
          return ActivityNoviceCardBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_option_bank: {
          return ActivityOptionBankBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_order_collection: {
          return ActivityOrderCollectionBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_order_details: {
          return ActivityOrderDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_payment_password: {
          return ActivityPaymentPasswordBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_poss_machine: {
          return ActivityPossMachineBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_print_equipment: {
          return ActivityPrintEquipmentBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem: {
          return ActivityProblemBinding.bind(view, bindingComponent);
        }
                // activity_problem_details and its numbered variants 2 through 8 each have a
                // branch. As with the bind_back_card series, the caller's id, not the view,
                // selects which of these eight classes is used.
                case R.layout.activity_problem_details: {
          return ActivityProblemDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details2: {
          return ActivityProblemDetails2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details3: {
          return ActivityProblemDetails3Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details4: {
          return ActivityProblemDetails4Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details5: {
          return ActivityProblemDetails5Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details6: {
          return ActivityProblemDetails6Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details7: {
          return ActivityProblemDetails7Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_problem_details8: {
          return ActivityProblemDetails8Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_real_authen: {
          return ActivityRealAuthenBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_real_authen2: {
          return ActivityRealAuthen2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_receivavles_code: {
          return ActivityReceivavlesCodeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_register: {
          return ActivityRegisterBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_replace_password: {
          return ActivityReplacePasswordBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_replace_phone: {
          return ActivityReplacePhoneBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_replace_phone2: {
          return ActivityReplacePhone2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_replace_zhifu: {
          return ActivityReplaceZhifuBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_replace_zhifu2: {
          return ActivityReplaceZhifu2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_reset_ali: {
          return ActivityResetAliBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_scan_box: {
          return ActivityScanBoxBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_screen: {
          return ActivityScreenBinding.bind(view, bindingComponent);
        }
                // select_casher and select_cashier differ by one letter, yet they are separate ids
                // with separate classes, so both branches are needed. Swapping the two ids in a
                // case would still compile and would return the other layout's binding type.
                case R.layout.activity_select_casher: {
          return ActivitySelectCasherBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_select_cashier: {
          return ActivitySelectCashierBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_select_mendian: {
          return ActivitySelectMendianBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_select_stores: {
          return ActivitySelectStoresBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_selection_area: {
          return ActivitySelectionAreaBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_selection_qu: {
          return ActivitySelectionQuBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_selection_shi: {
          return ActivitySelectionShiBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_service_agreement: {
          return ActivityServiceAgreementBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_setting: {
          return ActivitySettingBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_setting_feilv: {
          return ActivitySettingFeilvBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_settlement_info: {
          return ActivitySettlementInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_shai_xuan: {
          return ActivityShaiXuanBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_shenqing_type: {
          return ActivityShenqingTypeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_shibai: {
          return ActivityShibaiBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_siren_sheng: {
          return ActivitySirenShengBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_siren_shi: {
          return ActivitySirenShiBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_sms_verification: {
          return ActivitySmsVerificationBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_stages: {
          return ActivityStagesBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_statistice_chart: {
          return ActivityStatisticeChartBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_store_info: {
          return ActivityStoreInfoBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_store_manage: {
          return ActivityStoreManageBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_success: {
          return ActivitySuccessBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_successful: {
          return ActivitySuccessfulBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_transaction_bill: {
          return ActivityTransactionBillBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_transaction_order: {
          return ActivityTransactionOrderBinding.bind(view, bindingComponent);
        }
                // turn_bank and turn_success come before turnout_details because the underscore
                // (char code 95) sorts before the letter o (code 111). The order follows raw
                // character codes, and this explains where a new name lands.
                case R.layout.activity_turn_bank: {
          return ActivityTurnBankBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_turn_success: {
          return ActivityTurnSuccessBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_turnout_details: {
          return ActivityTurnoutDetailsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_unbound: {
          return ActivityUnboundBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_wangshang_agree: {
          return ActivityWangshangAgreeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_want_mall: {
          return ActivityWantMallBinding.bind(view, bindingComponent);
        }
                // web_view and web_view2 through web_view7 are seven ids, each bound by its own
                // class. activity_web_view is the one without a digit.
                case R.layout.activity_web_view: {
          return ActivityWebViewBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view2: {
          return ActivityWebView2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view3: {
          return ActivityWebView3Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view4: {
          return ActivityWebView4Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view5: {
          return ActivityWebView5Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view6: {
          return ActivityWebView6Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_web_view7: {
          return ActivityWebView7Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_withdrawals: {
          return ActivityWithdrawalsBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_yidong_agree: {
          return ActivityYidongAgreeBinding.bind(view, bindingComponent);
        }
                case R.layout.activity_yulibao2: {
          return ActivityYulibao2Binding.bind(view, bindingComponent);
        }
                case R.layout.activity_zhifu_panduan: {
          return ActivityZhifuPanduanBinding.bind(view, bindingComponent);
        }
                // The two toolbar entries are the only names here that do not start with
                // activity_, which is why they sort last. They are handled exactly like the rest.
                case R.layout.layout_toolbar: {
          return LayoutToolbarBinding.bind(view, bindingComponent);
        }
                case R.layout.layout_toolbar_white: {
          return LayoutToolbarWhiteBinding.bind(view, bindingComponent);
        }
    }
    // Reached for any id without a case, such as 0 or the id of a layout with no binding class
    // listed above. Null is the no-binding result here, not an error.
    return null;
  }

  /**
   * Overload for a layout given as an array of root views. It returns null for every argument, so
   * a caller that reaches it gets no binding for any of the layouts handled by the single-view
   * overload.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No argument is read, so null, empty and non-empty arrays all give the same null.
    return null;
  }

  /**
   * Turns a tag string back into its layout id, or 0 when the tag is null or unknown. The tag's
   * hash picks a case, then equals confirms the exact text. Tracing layout/activity_more_0: its
   * hash is 436941841, that case matches, equals succeeds and R.layout.activity_more is returned.
   * For layout/activity_more_1 only the last char grows by one, so the hash is 436941842. No case
   * has that value, and the result is 0.
   */
  int getLayoutId(String tag) {
    // Checked before hashCode, which would throw NullPointerException on a null reference. Null
    // therefore maps to the same 0 as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // String.hashCode multiplies by 31 per char in int arithmetic and lets the sum overflow, so
    // many case values below are negative. The hash only narrows the search and is never trusted
    // without the equals check that follows it.
    final int code = tag.hashCode();
    // Labels run in ascending numeric order, from -2139065276 up to 2137963401. Java does not
    // require this, but it shows where a new tag's hash belongs and makes a repeated value easy to
    // see. A repeat would not compile, so two tags with the same hash would need both equals tests
    // inside one case.
    switch(code) {
      // Each case pairs one hash with the one tag string that produced it. A different string with
      // the same hash fails equals, hits break and ends at the return of 0, so a collision yields
      // no layout rather than a wrong one.
      case -2139065276: {
        if(tag.equals("layout/activity_transaction_bill_0")) {
          return R.layout.activity_transaction_bill;
        }
        // break leaves the whole switch. Without it, control would fall through the remaining
        // cases, testing each string in turn. None could match, since a tag equal to a later
        // string would have that string's different hash. The result would still be 0, but with
        // wasted comparisons.
        break;
      }
      case -2119048768: {
        if(tag.equals("layout/activity_siren_shi_0")) {
          return R.layout.activity_siren_shi;
        }
        break;
      }
      case -2085837077: {
        if(tag.equals("layout/activity_add_cashier_0")) {
          return R.layout.activity_add_cashier;
        }
        break;
      }
      case -2076876689: {
        if(tag.equals("layout/activity_choice_bank_info_0")) {
          return R.layout.activity_choice_bank_info;
        }
        break;
      }
      // problem_details2 through problem_details8 show how the hash behaves. The tags differ only
      // in the digit, which is followed by two more chars, the underscore and 0. Each step of one
      // in the digit therefore adds 31 × 31 = 961. Starting from -2044070580 for 2, six steps give
      // -2044070580 + 5766 = -2044064814 for 8.
      case -2044070580: {
        if(tag.equals("layout/activity_problem_details2_0")) {
          return R.layout.activity_problem_details2;
        }
        break;
      }
      case -2044069619: {
        if(tag.equals("layout/activity_problem_details3_0")) {
          return R.layout.activity_problem_details3;
        }
        break;
      }
      case -2044068658: {
        if(tag.equals("layout/activity_problem_details4_0")) {
          return R.layout.activity_problem_details4;
        }
        break;
      }
      case -2044067697: {
        if(tag.equals("layout/activity_problem_details5_0")) {
          return R.layout.activity_problem_details5;
        }
        break;
      }
      case -2044066736: {
        if(tag.equals("layout/activity_problem_details6_0")) {
          return R.layout.activity_problem_details6;
        }
        break;
      }
      case -2044065775: {
        if(tag.equals("layout/activity_problem_details7_0")) {
          return R.layout.activity_problem_details7;
        }
        break;
      }
      case -2044064814: {
        if(tag.equals("layout/activity_problem_details8_0")) {
          return R.layout.activity_problem_details8;
        }
        break;
      }
      case -2006810622: {
        if(tag.equals("layout/activity_print_equipment_0")) {
          return R.layout.activity_print_equipment;
        }
        break;
      }
      // The tag with no digit is one char shorter than the numbered ones, so its hash,
      // -2005599064, is nowhere near the series above. Only tags of equal length that differ in a
      // single char land a fixed step apart.
      case -2005599064: {
        if(tag.equals("layout/activity_problem_details_0")) {
          return R.layout.activity_problem_details;
        }
        break;
      }
      case -1976614711: {
        if(tag.equals("layout/activity_success_0")) {
          return R.layout.activity_success;
        }
        break;
      }
      case -1938898142: {
        if(tag.equals("layout/activity_credit_intro_0")) {
          return R.layout.activity_credit_intro;
        }
        break;
      }
      case -1847835858: {
        if(tag.equals("layout/activity_bill_details2_0")) {
          return R.layout.activity_bill_details2;
        }
        break;
      }
      case -1740165120: {
        if(tag.equals("layout/activity_alipay_account2_0")) {
          return R.layout.activity_alipay_account2;
        }
        break;
      }
      case -1680063812: {
        if(tag.equals("layout/activity_select_cashier_0")) {
          return R.layout.activity_select_cashier;
        }
        break;
      }
      case -1639334392: {
        if(tag.equals("layout/activity_account_type_0")) {
          return R.layout.activity_account_type;
        }
        break;
      }
      case -1528200229: {
        if(tag.equals("layout/activity_freeze_backout_0")) {
          return R.layout.activity_freeze_backout;
        }
        break;
      }
      // activity_setting and activity_setting_feilv share a prefix, but their hashes, -1398886442
      // and -1275498389, sit apart with other cases between them. A shared name prefix gives no
      // nearness in this order, so new cases must be placed by value, not by name.
      case -1398886442: {
        if(tag.equals("layout/activity_setting_0")) {
          return R.layout.activity_setting;
        }
        break;
      }
      case -1318600234: {
        if(tag.equals("layout/activity_successful_0")) {
          return R.layout.activity_successful;
        }
        break;
      }
      case -1316632430: {
        if(tag.equals("layout/activity_shibai_0")) {
          return R.layout.activity_shibai;
        }
        break;
      }
      case -1295598644: {
        if(tag.equals("layout/activity_back_info_0")) {
          return R.layout.activity_back_info;
        }
        break;
      }
      case -1275498389: {
        if(tag.equals("layout/activity_setting_feilv_0")) {
          return R.layout.activity_setting_feilv;
        }
        break;
      }
      case -1234200372: {
        if(tag.equals("layout/activity_details_cashier_0")) {
          return R.layout.activity_details_cashier;
        }
        break;
      }
      case -1218872481: {
        if(tag.equals("layout/activity_credit_card_details_0")) {
          return R.layout.activity_credit_card_details;
        }
        break;
      }
      case -1198626648: {
        if(tag.equals("layout/activity_screen_0")) {
          return R.layout.activity_screen;
        }
        break;
      }
      case -1176687803: {
        if(tag.equals("layout/activity_scan_box_0")) {
          return R.layout.activity_scan_box;
        }
        break;
      }
      case -1140667701: {
        if(tag.equals("layout/activity_unbound_0")) {
          return R.layout.activity_unbound;
        }
        break;
      }
      case -1108149934: {
        if(tag.equals("layout/activity_choice_shi_0")) {
          return R.layout.activity_choice_shi;
        }
        break;
      }
      case -1004977427: {
        if(tag.equals("layout/activity_flow_details_0")) {
          return R.layout.activity_flow_details;
        }
        break;
      }
      case -987776385: {
        if(tag.equals("layout/activity_freeze_detail_0")) {
          return R.layout.activity_freeze_detail;
        }
        break;
      }
      case -982490284: {
        if(tag.equals("layout/activity_box_details_0")) {
          return R.layout.activity_box_details;
        }
        break;
      }
      case -956619706: {
        if(tag.equals("layout/activity_service_agreement_0")) {
          return R.layout.activity_service_agreement;
        }
        break;
      }
      case -937251963: {
        if(tag.equals("layout/activity_modify_equipment_0")) {
          return R.layout.activity_modify_equipment;
        }
        break;
      }
      case -919852746: {
        if(tag.equals("layout/activity_add_equipment_0")) {
          return R.layout.activity_add_equipment;
        }
        break;
      }
      case -911058813: {
        if(tag.equals("layout/activity_freeze_sure_0")) {
          return R.layout.activity_freeze_sure;
        }
        break;
      }
      case -905975353: {
        if(tag.equals("layout/activity_common_problem_0")) {
          return R.layout.activity_common_problem;
        }
        break;
      }
      case -893571920: {
        if(tag.equals("layout/activity_statistice_chart_0")) {
          return R.layout.activity_statistice_chart;
        }
        break;
      }
      case -853170896: {
        if(tag.equals("layout/activity_payment_password_0")) {
          return R.layout.activity_payment_password;
        }
        break;
      }
      case -804299186: {
        if(tag.equals("layout/activity_net_loan_0")) {
          return R.layout.activity_net_loan;
        }
        break;
      }
      case -799157412: {
        if(tag.equals("layout/activity_real_authen2_0")) {
          return R.layout.activity_real_authen2;
        }
        break;
      }
      case -783130292: {
        if(tag.equals("layout/activity_option_bank_0")) {
          return R.layout.activity_option_bank;
        }
        break;
      }
      // The white toolbar tag differs from layout/layout_toolbar_0 by the inserted _white. Their
      // hashes bear no simple relation, and their cases are far apart.
      case -736563642: {
        if(tag.equals("layout/layout_toolbar_white_0")) {
          return R.layout.layout_toolbar_white;
        }
        break;
      }
      case -647636635: {
        if(tag.equals("layout/activity_certified_flower2_0")) {
          return R.layout.activity_certified_flower2;
        }
        break;
      }
      case -630430830: {
        if(tag.equals("layout/activity_nocard_collection_0")) {
          return R.layout.activity_nocard_collection;
        }
        break;
      }
      case -594559115: {
        if(tag.equals("layout/activity_siren_sheng_0")) {
          return R.layout.activity_siren_sheng;
        }
        break;
      }
      case -587741205: {
        if(tag.equals("layout/activity_merchant_abbreviation_0")) {
          return R.layout.activity_merchant_abbreviation;
        }
        break;
      }
      case -586788314: {
        if(tag.equals("layout/activity_my_code_0")) {
          return R.layout.activity_my_code;
        }
        break;
      }
      case -451436216: {
        if(tag.equals("layout/activity_choice_qu_0")) {
          return R.layout.activity_choice_qu;
        }
        break;
      }
      case -449829929: {
        if(tag.equals("layout/activity_order_details_0")) {
          return R.layout.activity_order_details;
        }
        break;
      }
      case -377815580: {
        if(tag.equals("layout/activity_withdrawals_0")) {
          return R.layout.activity_withdrawals;
        }
        break;
      }
      case -375435139: {
        if(tag.equals("layout/activity_sms_verification_0")) {
          return R.layout.activity_sms_verification;
        }
        break;
      }
      case -374050061: {
        if(tag.equals("layout/activity_selection_qu_0")) {
          return R.layout.activity_selection_qu;
        }
        break;
      }
      case -373255701: {
        if(tag.equals("layout/activity_order_collection_0")) {
          return R.layout.activity_order_collection;
        }
        break;
      }
      case -348515495: {
        if(tag.equals("layout/activity_modify_info_0")) {
          return R.layout.activity_modify_info;
        }
        break;
      }
      case -329947276: {
        if(tag.equals("layout/activity_reset_ali_0")) {
          return R.layout.activity_reset_ali;
        }
        break;
      }
      case -303013695: {
        if(tag.equals("layout/activity_ali_grant_0")) {
          return R.layout.activity_ali_grant;
        }
        break;
      }
      case -271977457: {
        if(tag.equals("layout/activity_contacts_0")) {
          return R.layout.activity_contacts;
        }
        break;
      }
      case -260633874: {
        if(tag.equals("layout/activity_life_service_0")) {
          return R.layout.activity_life_service;
        }
        break;
      }
      case -223194646: {
        if(tag.equals("layout/activity_flowers_bill_0")) {
          return R.layout.activity_flowers_bill;
        }
        break;
      }
      case -198153594: {
        if(tag.equals("layout/activity_bill_details_0")) {
          return R.layout.activity_bill_details;
        }
        break;
      }
      case -175923607: {
        if(tag.equals("layout/activity_want_mall_0")) {
          return R.layout.activity_want_mall;
        }
        break;
      }
      case -156207870: {
        if(tag.equals("layout/activity_modify_box_0")) {
          return R.layout.activity_modify_box;
        }
        break;
      }
      case -155655935: {
        if(tag.equals("layout/activity_select_mendian_0")) {
          return R.layout.activity_select_mendian;
        }
        break;
      }
      case -91634294: {
        if(tag.equals("layout/activity_settlement_info_0")) {
          return R.layout.activity_settlement_info;
        }
        break;
      }
      // First non-negative label; every case above has a hash below zero and every one below has a
      // hash above it. The tags of activity_calendar and activity_calendar2 differ in length, so
      // no fixed gap links 16810042 and 521069562.
      case 16810042: {
        if(tag.equals("layout/activity_calendar_0")) {
          return R.layout.activity_calendar;
        }
        break;
      }
      case 68058303: {
        if(tag.equals("layout/activity_store_manage_0")) {
          return R.layout.activity_store_manage;
        }
        break;
      }
      // layout/activity_base_0 at 109121677 and layout/activity_base_white_0 at 1267992631 map to
      // different ids. equals compares whole strings, so no tag matches by prefix, and a truncated
      // or extended name finds no layout.
      case 109121677: {
        if(tag.equals("layout/activity_base_0")) {
          return R.layout.activity_base;
        }
        break;
      }
      // Same pattern for web_view2 through web_view7: 135525704 plus 961 per step reaches
      // 135530509 for 7, which is 5 × 961 = 4805 above the first. By the same rule, a web_view8
      // tag would hash to 135531470.
      case 135525704: {
        if(tag.equals("layout/activity_web_view2_0")) {
          return R.layout.activity_web_view2;
        }
        break;
      }
      case 135526665: {
        if(tag.equals("layout/activity_web_view3_0")) {
          return R.layout.activity_web_view3;
        }
        break;
      }
      case 135527626: {
        if(tag.equals("layout/activity_web_view4_0")) {
          return R.layout.activity_web_view4;
        }
        break;
      }
      case 135528587: {
        if(tag.equals("layout/activity_web_view5_0")) {
          return R.layout.activity_web_view5;
        }
        break;
      }
      case 135529548: {
        if(tag.equals("layout/activity_web_view6_0")) {
          return R.layout.activity_web_view6;
        }
        break;
      }
      case 135530509: {
        if(tag.equals("layout/activity_web_view7_0")) {
          return R.layout.activity_web_view7;
        }
        break;
      }
      case 143292464: {
        if(tag.equals("layout/activity_shenqing_type_0")) {
          return R.layout.activity_shenqing_type;
        }
        break;
      }
      case 165678333: {
        if(tag.equals("layout/activity_turn_success_0")) {
          return R.layout.activity_turn_success;
        }
        break;
      }
      case 216611463: {
        if(tag.equals("layout/activity_choice_sheng_0")) {
          return R.layout.activity_choice_sheng;
        }
        break;
      }
      case 220961652: {
        if(tag.equals("layout/activity_alipay_account_0")) {
          return R.layout.activity_alipay_account;
        }
        break;
      }
      // Neighbouring values such as 223347098 here and 223591432 in the next case come from
      // unrelated names. Closeness in this list says nothing about how alike two tags are.
      case 223347098: {
        if(tag.equals("layout/activity_fail_0")) {
          return R.layout.activity_fail;
        }
        break;
      }
      case 223591432: {
        if(tag.equals("layout/activity_store_info_0")) {
          return R.layout.activity_store_info;
        }
        break;
      }
      // layout/activity_problem_0 is shorter than any problem_details tag. Because equals compares
      // whole strings, this case never accepts a problem_details tag, even though one layout name
      // starts with the other.
      case 254839909: {
        if(tag.equals("layout/activity_problem_0")) {
          return R.layout.activity_problem;
        }
        break;
      }
      case 272483275: {
        if(tag.equals("layout/activity_device_mange_0")) {
          return R.layout.activity_device_mange;
        }
        break;
      }
      case 321871084: {
        if(tag.equals("layout/activity_about_xiangyong_0")) {
          return R.layout.activity_about_xiangyong;
        }
        break;
      }
      // The unnumbered bind_back_card tag hashes to 325473442, far from the numbered series,
      // because its string is one char shorter.
      case 325473442: {
        if(tag.equals("layout/activity_bind_back_card_0")) {
          return R.layout.activity_bind_back_card;
        }
        break;
      }
      case 347909785: {
        if(tag.equals("layout/activity_invitation_code_0")) {
          return R.layout.activity_invitation_code;
        }
        break;
      }
      case 361339081: {
        if(tag.equals("layout/activity_select_casher_0")) {
          return R.layout.activity_select_casher;
        }
        break;
      }
      case 376671170: {
        if(tag.equals("layout/activity_replace_password_0")) {
          return R.layout.activity_replace_password;
        }
        break;
      }
      case 400371387: {
        if(tag.equals("layout/activity_forgot_paawprd_0")) {
          return R.layout.activity_forgot_paawprd;
        }
        break;
      }
      // replace_phone2, at 435093739, comes before replace_phone, at 706773289, in this switch,
      // while getDataBinder lists them the other way round. The two switches follow different
      // orders and cannot be checked against each other line by line.
      case 435093739: {
        if(tag.equals("layout/activity_replace_phone2_0")) {
          return R.layout.activity_replace_phone2;
        }
        break;
      }
      case 436941841: {
        if(tag.equals("layout/activity_more_0")) {
          return R.layout.activity_more;
        }
        break;
      }
      case 456498191: {
        if(tag.equals("layout/activity_news_0")) {
          return R.layout.activity_news;
        }
        break;
      }
      case 462987652: {
        if(tag.equals("layout/activity_turn_bank_0")) {
          return R.layout.activity_turn_bank;
        }
        break;
      }
      case 504641487: {
        if(tag.equals("layout/activity_replace_zhifu2_0")) {
          return R.layout.activity_replace_zhifu2;
        }
        break;
      }
      case 519190321: {
        if(tag.equals("layout/activity_stages_0")) {
          return R.layout.activity_stages;
        }
        break;
      }
      case 521069562: {
        if(tag.equals("layout/activity_calendar2_0")) {
          return R.layout.activity_calendar2;
        }
        break;
      }
      case 523842027: {
        if(tag.equals("layout/activity_dui_zhang_0")) {
          return R.layout.activity_dui_zhang;
        }
        break;
      }
      // The unnumbered web_view tag hashes to 697109804. Being one char shorter than the numbered
      // tags, it has no 961 relation to them.
      case 697109804: {
        if(tag.equals("layout/activity_web_view_0")) {
          return R.layout.activity_web_view;
        }
        break;
      }
      case 706773289: {
        if(tag.equals("layout/activity_replace_phone_0")) {
          return R.layout.activity_replace_phone;
        }
        break;
      }
      case 759449029: {
        if(tag.equals("layout/activity_choice_passageway_0")) {
          return R.layout.activity_choice_passageway;
        }
        break;
      }
      case 793482293: {
        if(tag.equals("layout/activity_wangshang_agree_0")) {
          return R.layout.activity_wangshang_agree;
        }
        break;
      }
      case 854536092: {
        if(tag.equals("layout/activity_selection_area_0")) {
          return R.layout.activity_selection_area;
        }
        break;
      }
      case 928381798: {
        if(tag.equals("layout/activity_app_chnnel_0")) {
          return R.layout.activity_app_chnnel;
        }
        break;
      }
      case 944053400: {
        if(tag.equals("layout/activity_real_authen_0")) {
          return R.layout.activity_real_authen;
        }
        break;
      }
      case 948941167: {
        if(tag.equals("layout/activity_certified_flower_0")) {
          return R.layout.activity_certified_flower;
        }
        break;
      }
      case 959712670: {
        if(tag.equals("layout/activity_freeze_unfreeze_0")) {
          return R.layout.activity_freeze_unfreeze;
        }
        break;
      }
      case 986111429: {
        if(tag.equals("layout/activity_replace_zhifu_0")) {
          return R.layout.activity_replace_zhifu;
        }
        break;
      }
      case 1018757388: {
        if(tag.equals("layout/activity_about_us_0")) {
          return R.layout.activity_about_us;
        }
        break;
      }
      case 1050136458: {
        if(tag.equals("layout/activity_income_info_0")) {
          return R.layout.activity_income_info;
        }
        break;
      }
      case 1224561012: {
        if(tag.equals("layout/activity_contact_kufu_0")) {
          return R.layout.activity_contact_kufu;
        }
        break;
      }
      case 1256909610: {
        if(tag.equals("layout/activity_agree_explain_0")) {
          return R.layout.activity_agree_explain;
        }
        break;
      }
      case 1263706007: {
        if(tag.equals("layout/activity_equipment_details_0")) {
          return R.layout.activity_equipment_details;
        }
        break;
      }
      case 1267992631: {
        if(tag.equals("layout/activity_base_white_0")) {
          return R.layout.activity_base_white;
        }
        break;
      }
      case 1290820871: {
        if(tag.equals("layout/activity_selection_shi_0")) {
          return R.layout.activity_selection_shi;
        }
        break;
      }
      case 1292625379: {
        if(tag.equals("layout/activity_poss_machine_0")) {
          return R.layout.activity_poss_machine;
        }
        break;
      }
      // layout/activity_transaction_bill_0 hashes to -2139065276 and
      // layout/activity_transaction_order_0 to 1311184563. Tags sharing a long prefix can still
      // land at opposite ends of the int range.
      case 1311184563: {
        if(tag.equals("layout/activity_transaction_order_0")) {
          return R.layout.activity_transaction_order;
        }
        break;
      }
      case 1392964704: {
        if(tag.equals("layout/activity_news_info_0")) {
          return R.layout.activity_news_info;
        }
        break;
      }
      case 1403179255: {
        if(tag.equals("layout/activity_yulibao2_0")) {
          return R.layout.activity_yulibao2;
        }
        break;
      }
      // bind_back_card2 through bind_back_card7 follow the 961 step too, from 1499700370 up to
      // 1499705175. If the digit in a case's equals string were wrong, the matching tag would
      // reach that case by hash yet fail equals and get 0, so each hash and its string must be
      // edited together.
      case 1499700370: {
        if(tag.equals("layout/activity_bind_back_card2_0")) {
          return R.layout.activity_bind_back_card2;
        }
        break;
      }
      case 1499701331: {
        if(tag.equals("layout/activity_bind_back_card3_0")) {
          return R.layout.activity_bind_back_card3;
        }
        break;
      }
      case 1499702292: {
        if(tag.equals("layout/activity_bind_back_card4_0")) {
          return R.layout.activity_bind_back_card4;
        }
        break;
      }
      case 1499703253: {
        if(tag.equals("layout/activity_bind_back_card5_0")) {
          return R.layout.activity_bind_back_card5;
        }
        break;
      }
      case 1499704214: {
        if(tag.equals("layout/activity_bind_back_card6_0")) {
          return R.layout.activity_bind_back_card6;
        }
        break;
      }
      case 1499705175: {
        if(tag.equals("layout/activity_bind_back_card7_0")) {
          return R.layout.activity_bind_back_card7;
        }
        break;
      }
      case 1503157023: {
        if(tag.equals("layout/activity_freeze_qr_code_0")) {
          return R.layout.activity_freeze_qr_code;
        }
        break;
      }
      case 1589286939: {
        if(tag.equals("layout/activity_credit_card_stage_0")) {
          return R.layout.activity_credit_card_stage;
        }
        break;
      }
      case 1632955276: {
        if(tag.equals("layout/activity_credit_card_bill_0")) {
          return R.layout.activity_credit_card_bill;
        }
        break;
      }
      case 1651820345: {
        if(tag.equals("layout/activity_collection_assistant_0")) {
          return R.layout.activity_collection_assistant;
        }
        break;
      }
      case 1666880498: {
        if(tag.equals("layout/activity_credit_card_code_0")) {
          return R.layout.activity_credit_card_code;
        }
        break;
      }
      case 1686541643: {
        if(tag.equals("layout/activity_merchant_info_0")) {
          return R.layout.activity_merchant_info;
        }
        break;
      }
      case 1699892083: {
        if(tag.equals("layout/activity_add_box_0")) {
          return R.layout.activity_add_box;
        }
        break;
      }
      case 1705412338: {
        if(tag.equals("layout/activity_shai_xuan_0")) {
          return R.layout.activity_shai_xuan;
        }
        break;
      }
      case 1706459414: {
        if(tag.equals("layout/activity_cashier_list_0")) {
          return R.layout.activity_cashier_list;
        }
        break;
      }
      case 1775048234: {
        if(tag.equals("layout/activity_forgot_passwoed_0")) {
          return R.layout.activity_forgot_passwoed;
        }
        break;
      }
      case 1780513164: {
        if(tag.equals("layout/activity_income_detailed_0")) {
          return R.layout.activity_income_detailed;
        }
        break;
      }
      case 1820189407: {
        if(tag.equals("layout/activity_novice_card_0")) {
          return R.layout.activity_novice_card;
        }
        break;
      }
      case 1823345978: {
        if(tag.equals("layout/activity_turnout_details_0")) {
          return R.layout.activity_turnout_details;
        }
        break;
      }
      case 1832956581: {
        if(tag.equals("layout/activity_receivavles_code_0")) {
          return R.layout.activity_receivavles_code;
        }
        break;
      }
      case 1841985894: {
        if(tag.equals("layout/activity_apply_credit_0")) {
          return R.layout.activity_apply_credit;
        }
        break;
      }
      case 1850853338: {
        if(tag.equals("layout/activity_freeze_screen_0")) {
          return R.layout.activity_freeze_screen;
        }
        break;
      }
      case 1864429924: {
        if(tag.equals("layout/activity_modify_commodity_0")) {
          return R.layout.activity_modify_commodity;
        }
        break;
      }
      case 1881829141: {
        if(tag.equals("layout/activity_add_commodity_0")) {
          return R.layout.activity_add_commodity;
        }
        break;
      }
      // Tag for the plain toolbar layout. Together with the white variant, these are the only tags
      // whose name part starts with layout_, which gives the doubled layout/layout_ prefix.
      case 1978887644: {
        if(tag.equals("layout/layout_toolbar_0")) {
          return R.layout.layout_toolbar;
        }
        break;
      }
      case 1986039155: {
        if(tag.equals("layout/activity_more_hangqing_0")) {
          return R.layout.activity_more_hangqing;
        }
        break;
      }
      case 2013163103: {
        if(tag.equals("layout/activity_register_0")) {
          return R.layout.activity_register;
        }
        break;
      }
      case 2045796524: {
        if(tag.equals("layout/activity_zhifu_panduan_0")) {
          return R.layout.activity_zhifu_panduan;
        }
        break;
      }
      case 2053920987: {
        if(tag.equals("layout/activity_select_stores_0")) {
          return R.layout.activity_select_stores;
        }
        break;
      }
      case 2075423741: {
        if(tag.equals("layout/activity_yidong_agree_0")) {
          return R.layout.activity_yidong_agree;
        }
        break;
      }
      case 2080879803: {
        if(tag.equals("layout/activity_modify_info2_0")) {
          return R.layout.activity_modify_info2;
        }
        break;
      }
      case 2112880723: {
        if(tag.equals("layout/activity_freeze_camera_0")) {
          return R.layout.activity_freeze_camera;
        }
        break;
      }
      // Last and largest label. A new tag whose hash is above 2137963401 would be listed after
      // this one to keep the order.
      case 2137963401: {
        if(tag.equals("layout/activity_cashier_0")) {
          return R.layout.activity_cashier;
        }
        break;
      }
    }
    // Reached when no case matches or a matching hash fails equals. 0 is not a valid Android
    // resource id, so callers can test for it, and a null tag returns the same value.
    return 0;
  }

  /**
   * Gives the name for a numeric id by indexing the lookup table. With one entry, id 0 returns
   * _all, while 1 or -1 fall outside the bounds and return null.
   */
  String convertBrIdToString(int id) {
    // Both bounds are needed: a negative id, or one at or past the length, would make the array
    // access throw ArrayIndexOutOfBoundsException, so both are turned into null first.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Only reached with 0 <= id < sKeys.length, which with the one-entry table means id 0.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Holder class: the JVM initializes it, and so builds sKeys, only on the first access to that
   * field. The table therefore costs nothing until convertBrIdToString runs. Being private and
   * nested, it is reachable only from DataBinderMapper.
   */
  private static class InnerBrLookup {
    /**
     * The index equals the numeric id, so entry 0 is the name for id 0. The array length bounds
     * the valid ids, so adding names widens the range convertBrIdToString accepts with no other
     * change.
     */
    static String[] sKeys = new String[]{
      "_all"};
  }
}
