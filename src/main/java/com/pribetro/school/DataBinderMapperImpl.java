/*
 * Resolves Android data binding requests for this app's layouts. A layout resource id is first
 * turned into a small local id from 1 to 93 through INTERNAL_LAYOUT_ID_LOOKUP. A switch on that
 * local id then checks the root view's tag against the one string expected for that layout and
 * constructs the matching binding implementation. The switch is split in two: getDataBinder
 * handles local ids 1 to 68 and passes 69 to 93 to internalGetViewDataBinding0. Two nested classes
 * serve the reverse lookups, from a tag string to a layout resource id and from a numeric binding
 * id to a property name. Every table is static, filled once in a static initializer and only read
 * afterwards.
 */
package com.pribetro.school;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.databinding.ActivityAddManagerBindingImpl;
import com.pribetro.school.databinding.ActivityAddManagerRecordBindingImpl;
import com.pribetro.school.databinding.ActivityAddPersonalIncomeTaxBindingImpl;
import com.pribetro.school.databinding.ActivityAutographBindingImpl;
import com.pribetro.school.databinding.ActivityCaiPinXiangQingBindingImpl;
import com.pribetro.school.databinding.ActivityDishEvaluationBindingImpl;
import com.pribetro.school.databinding.ActivityEditPartnerBindingImpl;
import com.pribetro.school.databinding.ActivityEditSalaryFileBindingImpl;
import com.pribetro.school.databinding.ActivityEidtSealBindingImpl;
import com.pribetro.school.databinding.ActivityIssueIcCardBindingImpl;
import com.pribetro.school.databinding.ActivityIssueIcCardDepartment2BindingImpl;
import com.pribetro.school.databinding.ActivityIssueIcCardDepartmentBindingImpl;
import com.pribetro.school.databinding.ActivityLogoBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceAcceptanceBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceAcceptanceListBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceDeclarationBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceItemSettingBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceItemsBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceManagementBindingImpl;
import com.pribetro.school.databinding.ActivityMaintenanceStatisticsBindingImpl;
import com.pribetro.school.databinding.ActivityMedicalArchivesBindingImpl;
import com.pribetro.school.databinding.ActivityMyContractBindingImpl;
import com.pribetro.school.databinding.ActivityMyContractDetailsBindingImpl;
import com.pribetro.school.databinding.ActivityPastMedicalArchivesBindingImpl;
import com.pribetro.school.databinding.ActivityPersonSalaryList1BindingImpl;
import com.pribetro.school.databinding.ActivityPersonSalaryListBindingImpl;
import com.pribetro.school.databinding.ActivityPersonalIncomeTaxSettingBindingImpl;
import com.pribetro.school.databinding.ActivityPersonnelBindingImpl;
import com.pribetro.school.databinding.ActivityPhysicalExaminationItemsSettingBindingImpl;
import com.pribetro.school.databinding.ActivitySalaryCountByOrg1BindingImpl;
import com.pribetro.school.databinding.ActivitySalaryCountByOrgBindingImpl;
import com.pribetro.school.databinding.ActivitySalaryFileBindingImpl;
import com.pribetro.school.databinding.ActivitySalaryVerificationBindingImpl;
import com.pribetro.school.databinding.ActivitySealManagementBindingImpl;
import com.pribetro.school.databinding.ActivitySearchIssueIcCardBindingImpl;
import com.pribetro.school.databinding.ActivitySettingInsuranceRatioBindingImpl;
import com.pribetro.school.databinding.ActivitySingleChoicePersonnelBindingImpl;
import com.pribetro.school.databinding.ActivityValueChangeBindingImpl;
import com.pribetro.school.databinding.ActivityValueChangeListBindingImpl;
import com.pribetro.school.databinding.ActivityWorkEvaluationGradeBindingImpl;
import com.pribetro.school.databinding.DialogMaintenanceItemBindingImpl;
import com.pribetro.school.databinding.DialogPrivacyPolicyAgreementBindingImpl;
import com.pribetro.school.databinding.DialogUpdateReminderBindingImpl;
import com.pribetro.school.databinding.FragmentBuildingMaintenanceBindingImpl;
import com.pribetro.school.databinding.FragmentProvidentFundBindingImpl;
import com.pribetro.school.databinding.ItemAddManagerBindingImpl;
import com.pribetro.school.databinding.ItemAdditionalItemsBindingImpl;
import com.pribetro.school.databinding.ItemBuildingMaintenanceDataBindingImpl;
import com.pribetro.school.databinding.ItemBuildingMaintenanceDataChildBindingImpl;
import com.pribetro.school.databinding.ItemBuildingMaintenanceTitleBindingImpl;
import com.pribetro.school.databinding.ItemCpjxContentBindingImpl;
import com.pribetro.school.databinding.ItemCpjxTitleBindingImpl;
import com.pribetro.school.databinding.ItemEmployeeTitleBindingImpl;
import com.pribetro.school.databinding.ItemImageBindingImpl;
import com.pribetro.school.databinding.ItemInsuranceListBindingImpl;
import com.pribetro.school.databinding.ItemInsuranceRatioBindingImpl;
import com.pribetro.school.databinding.ItemIssueIcCardDataBindingImpl;
import com.pribetro.school.databinding.ItemIssueIcCardPersonneBindingImpl;
import com.pribetro.school.databinding.ItemIssueIcCardTitleBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceAcceptanceBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceChargeBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceItemOneBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceItemTwoBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceItemsBindingImpl;
import com.pribetro.school.databinding.ItemMaintenanceItemsChildBindingImpl;
import com.pribetro.school.databinding.ItemMedicalArchivesOneBindingImpl;
import com.pribetro.school.databinding.ItemMedicalArchivesThreeBindingImpl;
import com.pribetro.school.databinding.ItemMedicalArchivesTwoBindingImpl;
import com.pribetro.school.databinding.ItemModularBindingImpl;
import com.pribetro.school.databinding.ItemMyContractBindingImpl;
import com.pribetro.school.databinding.ItemPastMedicalArchivesBindingImpl;
import com.pribetro.school.databinding.ItemPersonSalaryBindingImpl;
import com.pribetro.school.databinding.ItemPersonalIncomeTaxBindingImpl;
import com.pribetro.school.databinding.ItemPersonnelBindingImpl;
import com.pribetro.school.databinding.ItemPhysicalExaminationOneBindingImpl;
import com.pribetro.school.databinding.ItemPhysicalExaminationThreeBindingImpl;
import com.pribetro.school.databinding.ItemPhysicalExaminationTwoBindingImpl;
import com.pribetro.school.databinding.ItemSalaryCountByOrgBindingImpl;
import com.pribetro.school.databinding.ItemSalaryFileBindingImpl;
import com.pribetro.school.databinding.ItemSealBindingImpl;
import com.pribetro.school.databinding.ItemSealPersonBindingImpl;
import com.pribetro.school.databinding.ItemSealPopBindingImpl;
import com.pribetro.school.databinding.ItemSingleChoicePersonnelBindingImpl;
import com.pribetro.school.databinding.ItemTeamSectionBindingImpl;
import com.pribetro.school.databinding.ItemTeamStarRateBindingImpl;
import com.pribetro.school.databinding.ItemTextviewBindingImpl;
import com.pribetro.school.databinding.ItemUpdateReminderBindingImpl;
import com.pribetro.school.databinding.ItemValueChangeBindingImpl;
import com.pribetro.school.databinding.ItemValueChangeListBindingImpl;
import com.pribetro.school.databinding.ItemWeixiuBindingImpl;
import com.pribetro.school.databinding.ItemWorkerEfficacyBindingImpl;
import com.pribetro.school.databinding.PopItemTextviewBindingImpl;
import com.pribetro.school.databinding.UiRecyclerviewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each LAYOUT_ constant is a local id used only as a switch key. The values cover 1 to 93 with no
 * gaps and no repeats. None may be 0, because 0 is what the lookup returns for a layout it does
 * not know. The numbers follow the layout names sorted character by character, not the order in
 * which the fields are declared. That is why a few neighbouring pairs below hold swapped values.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local id 1 is the smallest value. The lookup's default of 0 sits just below it, so the
   * `localizedLayoutId > 0` test in both getDataBinder overloads separates known layouts from
   * unknown ones without a separate contains check.
   */
  private static final int LAYOUT_ACTIVITYADDMANAGER = 1;

  private static final int LAYOUT_ACTIVITYADDMANAGERRECORD = 2;

  private static final int LAYOUT_ACTIVITYADDPERSONALINCOMETAX = 3;

  private static final int LAYOUT_ACTIVITYAUTOGRAPH = 4;

  private static final int LAYOUT_ACTIVITYCAIPINXIANGQING = 5;

  private static final int LAYOUT_ACTIVITYDISHEVALUATION = 6;

  private static final int LAYOUT_ACTIVITYEDITPARTNER = 7;

  private static final int LAYOUT_ACTIVITYEDITSALARYFILE = 8;

  private static final int LAYOUT_ACTIVITYEIDTSEAL = 9;

  private static final int LAYOUT_ACTIVITYISSUEICCARD = 10;

  /**
   * The unsuffixed department layout gets 11. activity_issue_ic_card_department is a prefix of
   * activity_issue_ic_card_department2, and a shorter prefix sorts first.
   */
  private static final int LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT = 11;

  /**
   * Local id 12 belongs to the layout ending in 2. Its case compares the full tag string, so a
   * view tagged for the unsuffixed department layout is rejected here rather than treated as a
   * near match.
   */
  private static final int LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT2 = 12;

  private static final int LAYOUT_ACTIVITYLOGO = 13;

  private static final int LAYOUT_ACTIVITYMAINTENANCEACCEPTANCE = 14;

  private static final int LAYOUT_ACTIVITYMAINTENANCEACCEPTANCELIST = 15;

  private static final int LAYOUT_ACTIVITYMAINTENANCEDECLARATION = 16;

  /**
   * This value is 18 although the field is declared before the 17 below. In the sorted names,
   * activity_maintenance_item_setting and activity_maintenance_items first differ at the character
   * after "item", and '_' (95) sorts before 's' (115), so item_setting takes 17.
   */
  private static final int LAYOUT_ACTIVITYMAINTENANCEITEMS = 18;

  /**
   * Local id 17 comes from the same sort that puts activity_maintenance_item_setting ahead of
   * activity_maintenance_items. Only the numeric value matters to the switch, so declaration order
   * here has no effect on dispatch.
   */
  private static final int LAYOUT_ACTIVITYMAINTENANCEITEMSETTING = 17;

  private static final int LAYOUT_ACTIVITYMAINTENANCEMANAGEMENT = 19;

  private static final int LAYOUT_ACTIVITYMAINTENANCESTATISTICS = 20;

  private static final int LAYOUT_ACTIVITYMEDICALARCHIVES = 21;

  private static final int LAYOUT_ACTIVITYMYCONTRACT = 22;

  private static final int LAYOUT_ACTIVITYMYCONTRACTDETAILS = 23;

  private static final int LAYOUT_ACTIVITYPASTMEDICALARCHIVES = 24;

  /**
   * The value is 27 because both person_salary_list layouts sort ahead of
   * personal_income_tax_setting. At the seventh character "person_" has '_' (95) and "persona" has
   * 'a' (97), so the salary lists take 25 and 26.
   */
  private static final int LAYOUT_ACTIVITYPERSONALINCOMETAXSETTING = 27;

  /**
   * activity_personnel follows activity_personal_income_tax_setting in the sort because "personn"
   * comes after "persona", so it takes 28.
   */
  private static final int LAYOUT_ACTIVITYPERSONNEL = 28;

  /**
   * Local id 25 is the first of the three person/personal layouts, handled by its own case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYPERSONSALARYLIST = 25;

  /**
   * The trailing 1 places this layout right after activity_person_salary_list, at 26. Its tag
   * check accepts only the string that also ends in list1.
   */
  private static final int LAYOUT_ACTIVITYPERSONSALARYLIST1 = 26;

  private static final int LAYOUT_ACTIVITYPHYSICALEXAMINATIONITEMSSETTING = 29;

  private static final int LAYOUT_ACTIVITYSALARYCOUNTBYORG = 30;

  private static final int LAYOUT_ACTIVITYSALARYCOUNTBYORG1 = 31;

  private static final int LAYOUT_ACTIVITYSALARYFILE = 32;

  private static final int LAYOUT_ACTIVITYSALARYVERIFICATION = 33;

  private static final int LAYOUT_ACTIVITYSEALMANAGEMENT = 34;

  private static final int LAYOUT_ACTIVITYSEARCHISSUEICCARD = 35;

  private static final int LAYOUT_ACTIVITYSETTINGINSURANCERATIO = 36;

  private static final int LAYOUT_ACTIVITYSINGLECHOICEPERSONNEL = 37;

  private static final int LAYOUT_ACTIVITYVALUECHANGE = 38;

  private static final int LAYOUT_ACTIVITYVALUECHANGELIST = 39;

  /**
   * Local id 40 is the last activity layout. The dialog, fragment, item, pop and ui layouts
   * continue the numbering in that alphabetical order.
   */
  private static final int LAYOUT_ACTIVITYWORKEVALUATIONGRADE = 40;

  /**
   * Dialog layouts take 41 to 43. They are handled in the first switch like the activities.
   */
  private static final int LAYOUT_DIALOGMAINTENANCEITEM = 41;

  private static final int LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT = 42;

  private static final int LAYOUT_DIALOGUPDATEREMINDER = 43;

  /**
   * Fragment layouts take 44 and 45. They are also dispatched from the first switch.
   */
  private static final int LAYOUT_FRAGMENTBUILDINGMAINTENANCE = 44;

  private static final int LAYOUT_FRAGMENTPROVIDENTFUND = 45;

  /**
   * This value is 47 while item_add_manager is 46. "item_add_" and "item_addi" differ at '_' (95)
   * versus 'i' (105), so the manager layout sorts first despite the declaration order.
   */
  private static final int LAYOUT_ITEMADDITIONALITEMS = 47;

  /**
   * Local id 46 is the first item_ layout in the numbering.
   */
  private static final int LAYOUT_ITEMADDMANAGER = 46;

  private static final int LAYOUT_ITEMBUILDINGMAINTENANCEDATA = 48;

  private static final int LAYOUT_ITEMBUILDINGMAINTENANCEDATACHILD = 49;

  private static final int LAYOUT_ITEMBUILDINGMAINTENANCETITLE = 50;

  private static final int LAYOUT_ITEMCPJXCONTENT = 51;

  private static final int LAYOUT_ITEMCPJXTITLE = 52;

  private static final int LAYOUT_ITEMEMPLOYEETITLE = 53;

  private static final int LAYOUT_ITEMIMAGE = 54;

  private static final int LAYOUT_ITEMINSURANCELIST = 55;

  private static final int LAYOUT_ITEMINSURANCERATIO = 56;

  private static final int LAYOUT_ITEMISSUEICCARDDATA = 57;

  private static final int LAYOUT_ITEMISSUEICCARDPERSONNE = 58;

  private static final int LAYOUT_ITEMISSUEICCARDTITLE = 59;

  private static final int LAYOUT_ITEMMAINTENANCEACCEPTANCE = 60;

  private static final int LAYOUT_ITEMMAINTENANCECHARGE = 61;

  /**
   * item_maintenance_item_one takes 62 and item_maintenance_item_two takes 63. "one" sorts before
   * "two", and both sort before item_maintenance_items because '_' precedes 's'.
   */
  private static final int LAYOUT_ITEMMAINTENANCEITEMONE = 62;

  /**
   * The value is 64 because item_maintenance_items comes after both item_maintenance_item_ layouts
   * in the character sort, even though this field is declared before the 63 below.
   */
  private static final int LAYOUT_ITEMMAINTENANCEITEMS = 64;

  /**
   * item_maintenance_items_child follows item_maintenance_items as a longer name with the same
   * prefix, so it takes 65.
   */
  private static final int LAYOUT_ITEMMAINTENANCEITEMSCHILD = 65;

  /**
   * Local id 63 is declared after 64 and 65 but numbered between item_one and items by the sort.
   */
  private static final int LAYOUT_ITEMMAINTENANCEITEMTWO = 63;

  /**
   * The three medical archive item layouts take 66, 67 and 68 in the order one, three, two.
   * "three" sorts before "two" because 'h' (104) precedes 'w' (119).
   */
  private static final int LAYOUT_ITEMMEDICALARCHIVESONE = 66;

  private static final int LAYOUT_ITEMMEDICALARCHIVESTHREE = 67;

  /**
   * Local id 68 is the last value with a case in getDataBinder itself. Anything above it reaches
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ITEMMEDICALARCHIVESTWO = 68;

  /**
   * Local id 69 is the first value handled in internalGetViewDataBinding0. The boundary between
   * the two switches falls between item_medical_archives_two and item_modular.
   */
  private static final int LAYOUT_ITEMMODULAR = 69;

  private static final int LAYOUT_ITEMMYCONTRACT = 70;

  private static final int LAYOUT_ITEMPASTMEDICALARCHIVES = 71;

  /**
   * The value is 73 because item_person_salary (72) sorts ahead of item_personal_income_tax by the
   * same '_' before 'a' rule as the activity layouts.
   */
  private static final int LAYOUT_ITEMPERSONALINCOMETAX = 73;

  /**
   * item_personnel follows item_personal_income_tax because "personn" sorts after "persona", so it
   * takes 74.
   */
  private static final int LAYOUT_ITEMPERSONNEL = 74;

  /**
   * Local id 72 is declared after 73 and 74 but numbered before them.
   */
  private static final int LAYOUT_ITEMPERSONSALARY = 72;

  /**
   * The physical examination item layouts take 75, 76 and 77 in the order one, three, two,
   * matching the sort used for the medical archive items.
   */
  private static final int LAYOUT_ITEMPHYSICALEXAMINATIONONE = 75;

  private static final int LAYOUT_ITEMPHYSICALEXAMINATIONTHREE = 76;

  private static final int LAYOUT_ITEMPHYSICALEXAMINATIONTWO = 77;

  private static final int LAYOUT_ITEMSALARYCOUNTBYORG = 78;

  private static final int LAYOUT_ITEMSALARYFILE = 79;

  private static final int LAYOUT_ITEMSEAL = 80;

  private static final int LAYOUT_ITEMSEALPERSON = 81;

  private static final int LAYOUT_ITEMSEALPOP = 82;

  private static final int LAYOUT_ITEMSINGLECHOICEPERSONNEL = 83;

  private static final int LAYOUT_ITEMTEAMSECTION = 84;

  private static final int LAYOUT_ITEMTEAMSTARRATE = 85;

  private static final int LAYOUT_ITEMTEXTVIEW = 86;

  private static final int LAYOUT_ITEMUPDATEREMINDER = 87;

  private static final int LAYOUT_ITEMVALUECHANGE = 88;

  private static final int LAYOUT_ITEMVALUECHANGELIST = 89;

  private static final int LAYOUT_ITEMWEIXIU = 90;

  private static final int LAYOUT_ITEMWORKEREFFICACY = 91;

  private static final int LAYOUT_POPITEMTEXTVIEW = 92;

  /**
   * Local id 93 is the highest value. It equals both the number of layouts and the initial
   * capacity given to the lookup tables.
   */
  private static final int LAYOUT_UIRECYCLERVIEW = 93;

  /**
   * Maps layout resource ids (keys) to the local ids above (values). SparseIntArray.get returns 0
   * for a key it does not hold, and this is the reason the local ids start at 1. The initial
   * capacity of 93 matches the 93 puts below, so filling the table never grows its backing arrays.
   * A second put with an existing key would replace the earlier local id instead of adding an
   * entry.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(93);

  static {
    // Runs once when the class is initialized, before any method can read the table.
    // SparseIntArray keeps its keys sorted and finds them by binary search, so the order of these
    // puts affects only insertion cost, never the results of get.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_manager, LAYOUT_ACTIVITYADDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_manager_record, LAYOUT_ACTIVITYADDMANAGERRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_personal_income_tax, LAYOUT_ACTIVITYADDPERSONALINCOMETAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_autograph, LAYOUT_ACTIVITYAUTOGRAPH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cai_pin_xiang_qing, LAYOUT_ACTIVITYCAIPINXIANGQING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dish_evaluation, LAYOUT_ACTIVITYDISHEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_partner, LAYOUT_ACTIVITYEDITPARTNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_salary_file, LAYOUT_ACTIVITYEDITSALARYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_eidt_seal, LAYOUT_ACTIVITYEIDTSEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_ic_card, LAYOUT_ACTIVITYISSUEICCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_ic_card_department, LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_issue_ic_card_department2, LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_logo, LAYOUT_ACTIVITYLOGO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_acceptance, LAYOUT_ACTIVITYMAINTENANCEACCEPTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_acceptance_list, LAYOUT_ACTIVITYMAINTENANCEACCEPTANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_declaration, LAYOUT_ACTIVITYMAINTENANCEDECLARATION);
    // The item_setting put comes before the items put, matching their values 17 and 18 even though
    // the constant fields are declared the other way round.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_item_setting, LAYOUT_ACTIVITYMAINTENANCEITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_items, LAYOUT_ACTIVITYMAINTENANCEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_management, LAYOUT_ACTIVITYMAINTENANCEMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_maintenance_statistics, LAYOUT_ACTIVITYMAINTENANCESTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_medical_archives, LAYOUT_ACTIVITYMEDICALARCHIVES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_contract, LAYOUT_ACTIVITYMYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_contract_details, LAYOUT_ACTIVITYMYCONTRACTDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_past_medical_archives, LAYOUT_ACTIVITYPASTMEDICALARCHIVES);
    // Both person_salary_list puts come before personal_income_tax_setting, mirroring their local
    // ids 25, 26 and 27.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_salary_list, LAYOUT_ACTIVITYPERSONSALARYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_salary_list1, LAYOUT_ACTIVITYPERSONSALARYLIST1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personal_income_tax_setting, LAYOUT_ACTIVITYPERSONALINCOMETAXSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_personnel, LAYOUT_ACTIVITYPERSONNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_physical_examination_items_setting, LAYOUT_ACTIVITYPHYSICALEXAMINATIONITEMSSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_salary_count_by_org, LAYOUT_ACTIVITYSALARYCOUNTBYORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_salary_count_by_org1, LAYOUT_ACTIVITYSALARYCOUNTBYORG1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_salary_file, LAYOUT_ACTIVITYSALARYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_salary_verification, LAYOUT_ACTIVITYSALARYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_seal_management, LAYOUT_ACTIVITYSEALMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_issue_ic_card, LAYOUT_ACTIVITYSEARCHISSUEICCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_insurance_ratio, LAYOUT_ACTIVITYSETTINGINSURANCERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_single_choice_personnel, LAYOUT_ACTIVITYSINGLECHOICEPERSONNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_value_change, LAYOUT_ACTIVITYVALUECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_value_change_list, LAYOUT_ACTIVITYVALUECHANGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_work_evaluation_grade, LAYOUT_ACTIVITYWORKEVALUATIONGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_maintenance_item, LAYOUT_DIALOGMAINTENANCEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_privacy_policy_agreement, LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_update_reminder, LAYOUT_DIALOGUPDATEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_building_maintenance, LAYOUT_FRAGMENTBUILDINGMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_provident_fund, LAYOUT_FRAGMENTPROVIDENTFUND);
    // Here item_add_manager goes in before item_additional_items, pairing each resource with 46
    // and 47 respectively.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_manager, LAYOUT_ITEMADDMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_additional_items, LAYOUT_ITEMADDITIONALITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_building_maintenance_data, LAYOUT_ITEMBUILDINGMAINTENANCEDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_building_maintenance_data_child, LAYOUT_ITEMBUILDINGMAINTENANCEDATACHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_building_maintenance_title, LAYOUT_ITEMBUILDINGMAINTENANCETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cpjx_content, LAYOUT_ITEMCPJXCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cpjx_title, LAYOUT_ITEMCPJXTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_employee_title, LAYOUT_ITEMEMPLOYEETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_image, LAYOUT_ITEMIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_insurance_list, LAYOUT_ITEMINSURANCELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_insurance_ratio, LAYOUT_ITEMINSURANCERATIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_issue_ic_card_data, LAYOUT_ITEMISSUEICCARDDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_issue_ic_card_personne, LAYOUT_ITEMISSUEICCARDPERSONNE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_issue_ic_card_title, LAYOUT_ITEMISSUEICCARDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_acceptance, LAYOUT_ITEMMAINTENANCEACCEPTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_charge, LAYOUT_ITEMMAINTENANCECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_item_one, LAYOUT_ITEMMAINTENANCEITEMONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_item_two, LAYOUT_ITEMMAINTENANCEITEMTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_items, LAYOUT_ITEMMAINTENANCEITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_maintenance_items_child, LAYOUT_ITEMMAINTENANCEITEMSCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medical_archives_one, LAYOUT_ITEMMEDICALARCHIVESONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medical_archives_three, LAYOUT_ITEMMEDICALARCHIVESTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_medical_archives_two, LAYOUT_ITEMMEDICALARCHIVESTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_modular, LAYOUT_ITEMMODULAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_contract, LAYOUT_ITEMMYCONTRACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_past_medical_archives, LAYOUT_ITEMPASTMEDICALARCHIVES);
    // item_person_salary is registered ahead of item_personal_income_tax, with local id 72 against
    // 73.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_person_salary, LAYOUT_ITEMPERSONSALARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personal_income_tax, LAYOUT_ITEMPERSONALINCOMETAX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_personnel, LAYOUT_ITEMPERSONNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physical_examination_one, LAYOUT_ITEMPHYSICALEXAMINATIONONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physical_examination_three, LAYOUT_ITEMPHYSICALEXAMINATIONTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_physical_examination_two, LAYOUT_ITEMPHYSICALEXAMINATIONTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_salary_count_by_org, LAYOUT_ITEMSALARYCOUNTBYORG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_salary_file, LAYOUT_ITEMSALARYFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_seal, LAYOUT_ITEMSEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_seal_person, LAYOUT_ITEMSEALPERSON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_seal_pop, LAYOUT_ITEMSEALPOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_single_choice_personnel, LAYOUT_ITEMSINGLECHOICEPERSONNEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_section, LAYOUT_ITEMTEAMSECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_team_star_rate, LAYOUT_ITEMTEAMSTARRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_textview, LAYOUT_ITEMTEXTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_update_reminder, LAYOUT_ITEMUPDATEREMINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_value_change, LAYOUT_ITEMVALUECHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_value_change_list, LAYOUT_ITEMVALUECHANGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_weixiu, LAYOUT_ITEMWEIXIU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_worker_efficacy, LAYOUT_ITEMWORKEREFFICACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_item_textview, LAYOUT_POPITEMTEXTVIEW);
    // Last of the 93 puts. A layout with a binding needs four things: an entry here, a constant, a
    // case in one of the two switches and a tag entry in InnerLayoutIdLookup. Without the entry
    // here getDataBinder returns null for that layout instead of a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ui_recyclerview, LAYOUT_UIRECYCLERVIEW);
  }

  /**
   * Builds the binding for a layout with a single root view. Example: with layoutId
   * R.layout.item_seal the lookup yields 80. 80 has no case in the switch below, so control
   * reaches internalGetViewDataBinding0. There the tag "layout/item_seal_0" matches and an
   * ItemSealBindingImpl is returned. If the tag were anything else, an IllegalArgumentException
   * naming item_seal would be thrown instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an unregistered resource id rather than throwing, so any int
    // may be passed as layoutId.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip the whole block and reach the null return at the end. Their view's tag
    // is never read, so an untagged view passed with a foreign layout id does not throw.
    if(localizedLayoutId > 0) {
      // The tag is read once here and then passed to internalGetViewDataBinding0, so both switches
      // test the same value without a second getTag call.
      final Object tag = view.getTag();
      // This check must come before the switch. `"literal".equals(null)` is false, so without it a
      // missing tag would surface as an invalid-tag IllegalArgumentException instead of this
      // separate RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The cases cover local ids 1 to 68. Every case either returns a new binding or throws, so
      // execution leaves this switch only for ids 69 to 93.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDMANAGER: {
          // The comparison is whole-string equality, with the literal as receiver. Any tag that is
          // not a String equal to it fails, including a tag of another type whose text happens to
          // match, and the code then throws below.
          if ("layout/activity_add_manager_0".equals(tag)) {
            return new ActivityAddManagerBindingImpl(component, view);
          }
          // The message concatenates the received tag, so the tag object's toString appears in the
          // exception text. This lets a caller tell which layout's tag reached this case.
          throw new IllegalArgumentException("The tag for activity_add_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDMANAGERRECORD: {
          if ("layout/activity_add_manager_record_0".equals(tag)) {
            return new ActivityAddManagerRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_manager_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDPERSONALINCOMETAX: {
          if ("layout/activity_add_personal_income_tax_0".equals(tag)) {
            return new ActivityAddPersonalIncomeTaxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_personal_income_tax is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTOGRAPH: {
          if ("layout/activity_autograph_0".equals(tag)) {
            return new ActivityAutographBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_autograph is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAIPINXIANGQING: {
          if ("layout/activity_cai_pin_xiang_qing_0".equals(tag)) {
            return new ActivityCaiPinXiangQingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cai_pin_xiang_qing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDISHEVALUATION: {
          if ("layout/activity_dish_evaluation_0".equals(tag)) {
            return new ActivityDishEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dish_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPARTNER: {
          if ("layout/activity_edit_partner_0".equals(tag)) {
            return new ActivityEditPartnerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_partner is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITSALARYFILE: {
          if ("layout/activity_edit_salary_file_0".equals(tag)) {
            return new ActivityEditSalaryFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_salary_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEIDTSEAL: {
          if ("layout/activity_eidt_seal_0".equals(tag)) {
            return new ActivityEidtSealBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_eidt_seal is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYISSUEICCARD: {
          if ("layout/activity_issue_ic_card_0".equals(tag)) {
            return new ActivityIssueIcCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_issue_ic_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT: {
          if ("layout/activity_issue_ic_card_department_0".equals(tag)) {
            return new ActivityIssueIcCardDepartmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_issue_ic_card_department is invalid. Received: " + tag);
        }
        // The department and department2 cases are separate. Because the match is exact, a view
        // tagged "layout/activity_issue_ic_card_department_0" passed with the department2 layout
        // id throws here.
        case  LAYOUT_ACTIVITYISSUEICCARDDEPARTMENT2: {
          if ("layout/activity_issue_ic_card_department2_0".equals(tag)) {
            return new ActivityIssueIcCardDepartment2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_issue_ic_card_department2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGO: {
          if ("layout/activity_logo_0".equals(tag)) {
            return new ActivityLogoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_logo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEACCEPTANCE: {
          if ("layout/activity_maintenance_acceptance_0".equals(tag)) {
            return new ActivityMaintenanceAcceptanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_acceptance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEACCEPTANCELIST: {
          if ("layout/activity_maintenance_acceptance_list_0".equals(tag)) {
            return new ActivityMaintenanceAcceptanceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_acceptance_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEDECLARATION: {
          if ("layout/activity_maintenance_declaration_0".equals(tag)) {
            return new ActivityMaintenanceDeclarationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_declaration is invalid. Received: " + tag);
        }
        // Case 17 is written before case 18 because the cases follow the layout names. A Java
        // switch jumps by value, so reordering these blocks would not change which binding is
        // built.
        case  LAYOUT_ACTIVITYMAINTENANCEITEMSETTING: {
          if ("layout/activity_maintenance_item_setting_0".equals(tag)) {
            return new ActivityMaintenanceItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEITEMS: {
          if ("layout/activity_maintenance_items_0".equals(tag)) {
            return new ActivityMaintenanceItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCEMANAGEMENT: {
          if ("layout/activity_maintenance_management_0".equals(tag)) {
            return new ActivityMaintenanceManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINTENANCESTATISTICS: {
          if ("layout/activity_maintenance_statistics_0".equals(tag)) {
            return new ActivityMaintenanceStatisticsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_maintenance_statistics is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEDICALARCHIVES: {
          if ("layout/activity_medical_archives_0".equals(tag)) {
            return new ActivityMedicalArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_medical_archives is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCONTRACT: {
          if ("layout/activity_my_contract_0".equals(tag)) {
            return new ActivityMyContractBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_contract is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMYCONTRACTDETAILS: {
          if ("layout/activity_my_contract_details_0".equals(tag)) {
            return new ActivityMyContractDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_contract_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASTMEDICALARCHIVES: {
          if ("layout/activity_past_medical_archives_0".equals(tag)) {
            return new ActivityPastMedicalArchivesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_past_medical_archives is invalid. Received: " + tag);
        }
        // Layout id and tag must name the same layout. A view tagged for
        // activity_person_salary_list1 but passed with the activity_person_salary_list resource id
        // fails this check and throws, even though a binding exists for its tag.
        case  LAYOUT_ACTIVITYPERSONSALARYLIST: {
          if ("layout/activity_person_salary_list_0".equals(tag)) {
            return new ActivityPersonSalaryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_salary_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONSALARYLIST1: {
          if ("layout/activity_person_salary_list1_0".equals(tag)) {
            return new ActivityPersonSalaryList1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_salary_list1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONALINCOMETAXSETTING: {
          if ("layout/activity_personal_income_tax_setting_0".equals(tag)) {
            return new ActivityPersonalIncomeTaxSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_income_tax_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONNEL: {
          if ("layout/activity_personnel_0".equals(tag)) {
            return new ActivityPersonnelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHYSICALEXAMINATIONITEMSSETTING: {
          if ("layout/activity_physical_examination_items_setting_0".equals(tag)) {
            return new ActivityPhysicalExaminationItemsSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_physical_examination_items_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALARYCOUNTBYORG: {
          if ("layout/activity_salary_count_by_org_0".equals(tag)) {
            return new ActivitySalaryCountByOrgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_salary_count_by_org is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALARYCOUNTBYORG1: {
          if ("layout/activity_salary_count_by_org1_0".equals(tag)) {
            return new ActivitySalaryCountByOrg1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_salary_count_by_org1 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALARYFILE: {
          if ("layout/activity_salary_file_0".equals(tag)) {
            return new ActivitySalaryFileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_salary_file is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSALARYVERIFICATION: {
          if ("layout/activity_salary_verification_0".equals(tag)) {
            return new ActivitySalaryVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_salary_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEALMANAGEMENT: {
          if ("layout/activity_seal_management_0".equals(tag)) {
            return new ActivitySealManagementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seal_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHISSUEICCARD: {
          if ("layout/activity_search_issue_ic_card_0".equals(tag)) {
            return new ActivitySearchIssueIcCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_issue_ic_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGINSURANCERATIO: {
          if ("layout/activity_setting_insurance_ratio_0".equals(tag)) {
            return new ActivitySettingInsuranceRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting_insurance_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSINGLECHOICEPERSONNEL: {
          if ("layout/activity_single_choice_personnel_0".equals(tag)) {
            return new ActivitySingleChoicePersonnelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_single_choice_personnel is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVALUECHANGE: {
          if ("layout/activity_value_change_0".equals(tag)) {
            return new ActivityValueChangeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_value_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVALUECHANGELIST: {
          if ("layout/activity_value_change_list_0".equals(tag)) {
            return new ActivityValueChangeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_value_change_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKEVALUATIONGRADE: {
          if ("layout/activity_work_evaluation_grade_0".equals(tag)) {
            return new ActivityWorkEvaluationGradeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_work_evaluation_grade is invalid. Received: " + tag);
        }
        // Dialog layouts go through the same tag check as activities. A dialog root view needs the
        // tag for its own layout, or this case throws.
        case  LAYOUT_DIALOGMAINTENANCEITEM: {
          if ("layout/dialog_maintenance_item_0".equals(tag)) {
            return new DialogMaintenanceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_maintenance_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRIVACYPOLICYAGREEMENT: {
          if ("layout/dialog_privacy_policy_agreement_0".equals(tag)) {
            return new DialogPrivacyPolicyAgreementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_privacy_policy_agreement is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEREMINDER: {
          if ("layout/dialog_update_reminder_0".equals(tag)) {
            return new DialogUpdateReminderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_reminder is invalid. Received: " + tag);
        }
        // Fragment layouts share the rule as well. The tag must end in _0 exactly, so a tag with
        // any other suffix is rejected.
        case  LAYOUT_FRAGMENTBUILDINGMAINTENANCE: {
          if ("layout/fragment_building_maintenance_0".equals(tag)) {
            return new FragmentBuildingMaintenanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_building_maintenance is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROVIDENTFUND: {
          if ("layout/fragment_provident_fund_0".equals(tag)) {
            return new FragmentProvidentFundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_provident_fund is invalid. Received: " + tag);
        }
        // Case 46 is checked before 47 here, following the resource names rather than the
        // declaration order of the constants.
        case  LAYOUT_ITEMADDMANAGER: {
          if ("layout/item_add_manager_0".equals(tag)) {
            return new ItemAddManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDITIONALITEMS: {
          if ("layout/item_additional_items_0".equals(tag)) {
            return new ItemAdditionalItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_additional_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUILDINGMAINTENANCEDATA: {
          if ("layout/item_building_maintenance_data_0".equals(tag)) {
            return new ItemBuildingMaintenanceDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_building_maintenance_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUILDINGMAINTENANCEDATACHILD: {
          if ("layout/item_building_maintenance_data_child_0".equals(tag)) {
            return new ItemBuildingMaintenanceDataChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_building_maintenance_data_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBUILDINGMAINTENANCETITLE: {
          if ("layout/item_building_maintenance_title_0".equals(tag)) {
            return new ItemBuildingMaintenanceTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_building_maintenance_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCPJXCONTENT: {
          if ("layout/item_cpjx_content_0".equals(tag)) {
            return new ItemCpjxContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cpjx_content is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCPJXTITLE: {
          if ("layout/item_cpjx_title_0".equals(tag)) {
            return new ItemCpjxTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cpjx_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPLOYEETITLE: {
          if ("layout/item_employee_title_0".equals(tag)) {
            return new ItemEmployeeTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_employee_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMIMAGE: {
          if ("layout/item_image_0".equals(tag)) {
            return new ItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSURANCELIST: {
          if ("layout/item_insurance_list_0".equals(tag)) {
            return new ItemInsuranceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_insurance_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINSURANCERATIO: {
          if ("layout/item_insurance_ratio_0".equals(tag)) {
            return new ItemInsuranceRatioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_insurance_ratio is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISSUEICCARDDATA: {
          if ("layout/item_issue_ic_card_data_0".equals(tag)) {
            return new ItemIssueIcCardDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_issue_ic_card_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISSUEICCARDPERSONNE: {
          if ("layout/item_issue_ic_card_personne_0".equals(tag)) {
            return new ItemIssueIcCardPersonneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_issue_ic_card_personne is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMISSUEICCARDTITLE: {
          if ("layout/item_issue_ic_card_title_0".equals(tag)) {
            return new ItemIssueIcCardTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_issue_ic_card_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEACCEPTANCE: {
          if ("layout/item_maintenance_acceptance_0".equals(tag)) {
            return new ItemMaintenanceAcceptanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_acceptance is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCECHARGE: {
          if ("layout/item_maintenance_charge_0".equals(tag)) {
            return new ItemMaintenanceChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_charge is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEITEMONE: {
          if ("layout/item_maintenance_item_one_0".equals(tag)) {
            return new ItemMaintenanceItemOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_item_one is invalid. Received: " + tag);
        }
        // Case 63 sits between 62 and 64, matching the sorted names item_maintenance_item_one,
        // item_maintenance_item_two and item_maintenance_items.
        case  LAYOUT_ITEMMAINTENANCEITEMTWO: {
          if ("layout/item_maintenance_item_two_0".equals(tag)) {
            return new ItemMaintenanceItemTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_item_two is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEITEMS: {
          if ("layout/item_maintenance_items_0".equals(tag)) {
            return new ItemMaintenanceItemsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_items is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMAINTENANCEITEMSCHILD: {
          if ("layout/item_maintenance_items_child_0".equals(tag)) {
            return new ItemMaintenanceItemsChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_maintenance_items_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDICALARCHIVESONE: {
          if ("layout/item_medical_archives_one_0".equals(tag)) {
            return new ItemMedicalArchivesOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medical_archives_one is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMEDICALARCHIVESTHREE: {
          if ("layout/item_medical_archives_three_0".equals(tag)) {
            return new ItemMedicalArchivesThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medical_archives_three is invalid. Received: " + tag);
        }
        // Case 68 is the last one in this switch. Local id 69 and above match no case and drop to
        // the call below.
        case  LAYOUT_ITEMMEDICALARCHIVESTWO: {
          if ("layout/item_medical_archives_two_0".equals(tag)) {
            return new ItemMedicalArchivesTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_medical_archives_two is invalid. Received: " + tag);
        }
      }
      // the remaining layouts are resolved in a second lookup
      return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
    }
    // Null is returned only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, which tells
    // the caller this mapper has no binding for that layout. Registered ids either produce a
    // binding or throw.
    return null;
  }

  /**
   * Continues the dispatch for local ids 69 to 93 with the same exact tag rule. The caller has
   * already rejected a null tag, so this method does not check it again. The lookup holds only
   * values 1 to 93, and the two switches together cover all of them. As a result, the trailing
   * null is reached only for an id that has no case in either switch.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // Example: internalId 93 with tag "layout/ui_recyclerview_0" returns a
    // UiRecyclerviewBindingImpl. The same id with tag "layout/item_textview_0" throws an
    // IllegalArgumentException whose message names ui_recyclerview, because the case is chosen by
    // id and the tag only confirms it.
    switch(internalId) {
      case  LAYOUT_ITEMMODULAR: {
        if ("layout/item_modular_0".equals(tag)) {
          return new ItemModularBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_modular is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMYCONTRACT: {
        if ("layout/item_my_contract_0".equals(tag)) {
          return new ItemMyContractBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_my_contract is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPASTMEDICALARCHIVES: {
        if ("layout/item_past_medical_archives_0".equals(tag)) {
          return new ItemPastMedicalArchivesBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_past_medical_archives is invalid. Received: " + tag);
      }
      // Case 72 comes before 73 in this switch, following the local ids, so item_person_salary is
      // tested ahead of item_personal_income_tax.
      case  LAYOUT_ITEMPERSONSALARY: {
        if ("layout/item_person_salary_0".equals(tag)) {
          return new ItemPersonSalaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_person_salary is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERSONALINCOMETAX: {
        if ("layout/item_personal_income_tax_0".equals(tag)) {
          return new ItemPersonalIncomeTaxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personal_income_tax is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPERSONNEL: {
        if ("layout/item_personnel_0".equals(tag)) {
          return new ItemPersonnelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_personnel is invalid. Received: " + tag);
      }
      // The physical examination item cases run 75, 76, 77 for one, three, two. Each accepts only
      // its own tag string.
      case  LAYOUT_ITEMPHYSICALEXAMINATIONONE: {
        if ("layout/item_physical_examination_one_0".equals(tag)) {
          return new ItemPhysicalExaminationOneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physical_examination_one is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHYSICALEXAMINATIONTHREE: {
        if ("layout/item_physical_examination_three_0".equals(tag)) {
          return new ItemPhysicalExaminationThreeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physical_examination_three is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHYSICALEXAMINATIONTWO: {
        if ("layout/item_physical_examination_two_0".equals(tag)) {
          return new ItemPhysicalExaminationTwoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_physical_examination_two is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSALARYCOUNTBYORG: {
        if ("layout/item_salary_count_by_org_0".equals(tag)) {
          return new ItemSalaryCountByOrgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_salary_count_by_org is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSALARYFILE: {
        if ("layout/item_salary_file_0".equals(tag)) {
          return new ItemSalaryFileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_salary_file is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEAL: {
        if ("layout/item_seal_0".equals(tag)) {
          return new ItemSealBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_seal is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEALPERSON: {
        if ("layout/item_seal_person_0".equals(tag)) {
          return new ItemSealPersonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_seal_person is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEALPOP: {
        if ("layout/item_seal_pop_0".equals(tag)) {
          return new ItemSealPopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_seal_pop is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSINGLECHOICEPERSONNEL: {
        if ("layout/item_single_choice_personnel_0".equals(tag)) {
          return new ItemSingleChoicePersonnelBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_single_choice_personnel is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMSECTION: {
        if ("layout/item_team_section_0".equals(tag)) {
          return new ItemTeamSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_section is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEAMSTARRATE: {
        if ("layout/item_team_star_rate_0".equals(tag)) {
          return new ItemTeamStarRateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_team_star_rate is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTVIEW: {
        if ("layout/item_textview_0".equals(tag)) {
          return new ItemTextviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_textview is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMUPDATEREMINDER: {
        if ("layout/item_update_reminder_0".equals(tag)) {
          return new ItemUpdateReminderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_update_reminder is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVALUECHANGE: {
        if ("layout/item_value_change_0".equals(tag)) {
          return new ItemValueChangeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_value_change is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVALUECHANGELIST: {
        if ("layout/item_value_change_list_0".equals(tag)) {
          return new ItemValueChangeListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_value_change_list is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWEIXIU: {
        if ("layout/item_weixiu_0".equals(tag)) {
          return new ItemWeixiuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_weixiu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMWORKEREFFICACY: {
        if ("layout/item_worker_efficacy_0".equals(tag)) {
          return new ItemWorkerEfficacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_worker_efficacy is invalid. Received: " + tag);
      }
      case  LAYOUT_POPITEMTEXTVIEW: {
        if ("layout/pop_item_textview_0".equals(tag)) {
          return new PopItemTextviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_item_textview is invalid. Received: " + tag);
      }
      // Case 93 is the last local id. A new layout numbered above it needs its own case here, or
      // getDataBinder would return null for it.
      case  LAYOUT_UIRECYCLERVIEW: {
        if ("layout/ui_recyclerview_0".equals(tag)) {
          return new UiRecyclerviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for ui_recyclerview is invalid. Received: " + tag);
      }
    }
    // This null is reached only for an internalId that has no case in this switch. Every id the
    // caller forwards from the lookup has a case, so normal dispatch never gets here.
    return null;
  }

  /**
   * Variant for a layout whose binding spans several root views. A null or empty array returns
   * null before any lookup. For a registered layout only views[0] is inspected, and a null tag
   * there throws. The switch below has no case labels, so every path that does not throw ends in
   * the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checking length first keeps views[0] from being read on an empty array, which would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // The translation is the same as in the single-view overload. An unregistered resource id
    // yields 0 and goes straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The tags of the other views in the array are never
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no case labels, every local id leaves this switch at once.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Maps a root view's tag string back to its layout resource id. A null tag returns 0 without
   * touching the map, and so does any tag not registered in InnerLayoutIdLookup. The result is 0
   * in both cases, so callers must treat 0 as "not found".
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers initialization of that nested class,
    // which fills the map; later calls only read it. Example: "layout/item_seal_0" returns
    // R.layout.item_seal, while "layout/item_seal_1" is absent and leads to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing. Returning tmpVal directly for a missing key would
    // throw NullPointerException when the Integer is converted to int.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a numeric binding id to its property name through InnerBrLookup. SparseArray.get returns
   * null for a key it does not hold, so any id outside 0 to 63 yields null. Example: 27 gives
   * "item" and 62 gives "vm".
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This access triggers initialization of InnerBrLookup on the first call, so the 64-entry
    // table is built only if a name is ever requested.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a new list on each call, holding one newly constructed mapper from
   * androidx.databinding.library.baseAdapters. The fully qualified name is required because that
   * class has the same simple name as this one, so an unqualified DataBinderMapperImpl would refer
   * to this class instead.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 1 matches the single add below, so the list does not grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-id-to-name table in a nested class. Java initializes a class on first access
   * to one of its static fields, so the table is built when convertBrIdToString first runs, not
   * when the outer class loads. Ids run consecutively from 0 to 63. The names are in plain
   * character order, so "_all" comes first because '_' (95) sorts before lowercase letters.
   */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 64 equals the number of puts, so the backing arrays are not resized
     * while the table is filled.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(64);

    static {
      // Id 0 holds "_all"; every other id from 1 to 63 holds one name, in ascending order.
      sKeys.put(0, "_all");
      sKeys.put(1, "area");
      sKeys.put(2, "beforeTaxSalary");
      sKeys.put(3, "check");
      sKeys.put(4, "clickListener");
      sKeys.put(5, "collegeId");
      sKeys.put(6, "comentType");
      sKeys.put(7, "contact");
      sKeys.put(8, "contactPhone");
      sKeys.put(9, "content");
      sKeys.put(10, "createTime");
      sKeys.put(11, "createUser");
      sKeys.put(12, "customTextArea");
      sKeys.put(13, "dateStr");
      sKeys.put(14, "decSalarySum");
      sKeys.put(15, "destination");
      sKeys.put(16, "detailsRep");
      sKeys.put(17, "duration");
      sKeys.put(18, "endDate");
      sKeys.put(19, "endDateStr");
      sKeys.put(20, "imageRes");
      sKeys.put(21, "incSalarySum");
      sKeys.put(22, "individual");
      sKeys.put(23, "isBx");
      sKeys.put(24, "isDelete");
      // isEdit and isEdite are distinct names with ids 25 and 26. A lookup by id returns exactly
      // one of them, so the two are not interchangeable.
      sKeys.put(25, "isEdit");
      sKeys.put(26, "isEdite");
      sKeys.put(27, "item");
      sKeys.put(28, "listener");
      sKeys.put(29, "logo");
      sKeys.put(30, "memberInfoRep");
      sKeys.put(31, "memberSealPhoto");
      sKeys.put(32, "memberSignPhoto");
      sKeys.put(33, "memberSignStatus");
      sKeys.put(34, "modular");
      sKeys.put(35, "money");
      sKeys.put(36, "name");
      sKeys.put(37, "open");
      sKeys.put(38, "orderNum");
      sKeys.put(39, "partner");
      sKeys.put(40, "personne");
      // Ids 41 to 44 map to rate, realSalary, rep and req. The order follows the names, so
      // inserting a new name in the middle would shift every later id.
      sKeys.put(41, "rate");
      sKeys.put(42, "realSalary");
      sKeys.put(43, "rep");
      sKeys.put(44, "req");
      sKeys.put(45, "result");
      sKeys.put(46, "resultStatus");
      sKeys.put(47, "salarySum");
      sKeys.put(48, "seal");
      sKeys.put(49, "select");
      sKeys.put(50, "serialNumber");
      sKeys.put(51, "showMemberSignPhoto");
      sKeys.put(52, "showMemberSignText");
      sKeys.put(53, "showSealPhoto");
      sKeys.put(54, "startDate");
      sKeys.put(55, "startDateStr");
      sKeys.put(56, "statusColor");
      sKeys.put(57, "totalSalary");
      sKeys.put(58, "type");
      sKeys.put(59, "url");
      sKeys.put(60, "value");
      sKeys.put(61, "view");
      sKeys.put(62, "vm");
      // Id 63, "website", is the last entry. Any larger id, such as 64, returns null from
      // convertBrIdToString.
      sKeys.put(63, "website");
    }
  }

  /**
   * Maps each tag string back to its layout resource id, using the same 93 strings the switches
   * compare against. As a result, for each registered tag getLayoutId returns the resource id
   * whose case in getDataBinder accepts that same tag. Like InnerBrLookup, this class fills its
   * map on first access from getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap with initial capacity 93 rounds its table up to 128 buckets. At the default load
     * factor of 0.75 it resizes only after 96 entries, so the 93 puts below never trigger a
     * resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(93);

    static {
      // Keys follow the form "layout/<layout name>_0", matching the literals tested in the
      // switches. A tag with any other suffix or prefix is not found and makes getLayoutId return
      // 0.
      sKeys.put("layout/activity_add_manager_0", R.layout.activity_add_manager);
      sKeys.put("layout/activity_add_manager_record_0", R.layout.activity_add_manager_record);
      sKeys.put("layout/activity_add_personal_income_tax_0", R.layout.activity_add_personal_income_tax);
      sKeys.put("layout/activity_autograph_0", R.layout.activity_autograph);
      sKeys.put("layout/activity_cai_pin_xiang_qing_0", R.layout.activity_cai_pin_xiang_qing);
      sKeys.put("layout/activity_dish_evaluation_0", R.layout.activity_dish_evaluation);
      sKeys.put("layout/activity_edit_partner_0", R.layout.activity_edit_partner);
      sKeys.put("layout/activity_edit_salary_file_0", R.layout.activity_edit_salary_file);
      sKeys.put("layout/activity_eidt_seal_0", R.layout.activity_eidt_seal);
      sKeys.put("layout/activity_issue_ic_card_0", R.layout.activity_issue_ic_card);
      sKeys.put("layout/activity_issue_ic_card_department_0", R.layout.activity_issue_ic_card_department);
      // Both the department and department2 tags are separate keys, so each maps to its own
      // resource id and the shorter name does not shadow the longer one.
      sKeys.put("layout/activity_issue_ic_card_department2_0", R.layout.activity_issue_ic_card_department2);
      sKeys.put("layout/activity_logo_0", R.layout.activity_logo);
      sKeys.put("layout/activity_maintenance_acceptance_0", R.layout.activity_maintenance_acceptance);
      sKeys.put("layout/activity_maintenance_acceptance_list_0", R.layout.activity_maintenance_acceptance_list);
      sKeys.put("layout/activity_maintenance_declaration_0", R.layout.activity_maintenance_declaration);
      sKeys.put("layout/activity_maintenance_item_setting_0", R.layout.activity_maintenance_item_setting);
      sKeys.put("layout/activity_maintenance_items_0", R.layout.activity_maintenance_items);
      sKeys.put("layout/activity_maintenance_management_0", R.layout.activity_maintenance_management);
      sKeys.put("layout/activity_maintenance_statistics_0", R.layout.activity_maintenance_statistics);
      sKeys.put("layout/activity_medical_archives_0", R.layout.activity_medical_archives);
      sKeys.put("layout/activity_my_contract_0", R.layout.activity_my_contract);
      sKeys.put("layout/activity_my_contract_details_0", R.layout.activity_my_contract_details);
      sKeys.put("layout/activity_past_medical_archives_0", R.layout.activity_past_medical_archives);
      // The two person_salary_list tags differ only by the 1 before _0, and each resolves to its
      // own layout resource.
      sKeys.put("layout/activity_person_salary_list_0", R.layout.activity_person_salary_list);
      sKeys.put("layout/activity_person_salary_list1_0", R.layout.activity_person_salary_list1);
      sKeys.put("layout/activity_personal_income_tax_setting_0", R.layout.activity_personal_income_tax_setting);
      sKeys.put("layout/activity_personnel_0", R.layout.activity_personnel);
      sKeys.put("layout/activity_physical_examination_items_setting_0", R.layout.activity_physical_examination_items_setting);
      sKeys.put("layout/activity_salary_count_by_org_0", R.layout.activity_salary_count_by_org);
      sKeys.put("layout/activity_salary_count_by_org1_0", R.layout.activity_salary_count_by_org1);
      sKeys.put("layout/activity_salary_file_0", R.layout.activity_salary_file);
      sKeys.put("layout/activity_salary_verification_0", R.layout.activity_salary_verification);
      sKeys.put("layout/activity_seal_management_0", R.layout.activity_seal_management);
      sKeys.put("layout/activity_search_issue_ic_card_0", R.layout.activity_search_issue_ic_card);
      sKeys.put("layout/activity_setting_insurance_ratio_0", R.layout.activity_setting_insurance_ratio);
      sKeys.put("layout/activity_single_choice_personnel_0", R.layout.activity_single_choice_personnel);
      sKeys.put("layout/activity_value_change_0", R.layout.activity_value_change);
      sKeys.put("layout/activity_value_change_list_0", R.layout.activity_value_change_list);
      sKeys.put("layout/activity_work_evaluation_grade_0", R.layout.activity_work_evaluation_grade);
      sKeys.put("layout/dialog_maintenance_item_0", R.layout.dialog_maintenance_item);
      sKeys.put("layout/dialog_privacy_policy_agreement_0", R.layout.dialog_privacy_policy_agreement);
      sKeys.put("layout/dialog_update_reminder_0", R.layout.dialog_update_reminder);
      sKeys.put("layout/fragment_building_maintenance_0", R.layout.fragment_building_maintenance);
      sKeys.put("layout/fragment_provident_fund_0", R.layout.fragment_provident_fund);
      sKeys.put("layout/item_add_manager_0", R.layout.item_add_manager);
      sKeys.put("layout/item_additional_items_0", R.layout.item_additional_items);
      sKeys.put("layout/item_building_maintenance_data_0", R.layout.item_building_maintenance_data);
      sKeys.put("layout/item_building_maintenance_data_child_0", R.layout.item_building_maintenance_data_child);
      sKeys.put("layout/item_building_maintenance_title_0", R.layout.item_building_maintenance_title);
      sKeys.put("layout/item_cpjx_content_0", R.layout.item_cpjx_content);
      sKeys.put("layout/item_cpjx_title_0", R.layout.item_cpjx_title);
      sKeys.put("layout/item_employee_title_0", R.layout.item_employee_title);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_insurance_list_0", R.layout.item_insurance_list);
      sKeys.put("layout/item_insurance_ratio_0", R.layout.item_insurance_ratio);
      sKeys.put("layout/item_issue_ic_card_data_0", R.layout.item_issue_ic_card_data);
      sKeys.put("layout/item_issue_ic_card_personne_0", R.layout.item_issue_ic_card_personne);
      sKeys.put("layout/item_issue_ic_card_title_0", R.layout.item_issue_ic_card_title);
      sKeys.put("layout/item_maintenance_acceptance_0", R.layout.item_maintenance_acceptance);
      sKeys.put("layout/item_maintenance_charge_0", R.layout.item_maintenance_charge);
      sKeys.put("layout/item_maintenance_item_one_0", R.layout.item_maintenance_item_one);
      sKeys.put("layout/item_maintenance_item_two_0", R.layout.item_maintenance_item_two);
      sKeys.put("layout/item_maintenance_items_0", R.layout.item_maintenance_items);
      sKeys.put("layout/item_maintenance_items_child_0", R.layout.item_maintenance_items_child);
      sKeys.put("layout/item_medical_archives_one_0", R.layout.item_medical_archives_one);
      sKeys.put("layout/item_medical_archives_three_0", R.layout.item_medical_archives_three);
      sKeys.put("layout/item_medical_archives_two_0", R.layout.item_medical_archives_two);
      // item_modular is the first layout whose case lives in internalGetViewDataBinding0. In this
      // map it is an ordinary entry, because the split into two switches does not affect tag
      // lookups.
      sKeys.put("layout/item_modular_0", R.layout.item_modular);
      sKeys.put("layout/item_my_contract_0", R.layout.item_my_contract);
      sKeys.put("layout/item_past_medical_archives_0", R.layout.item_past_medical_archives);
      sKeys.put("layout/item_person_salary_0", R.layout.item_person_salary);
      sKeys.put("layout/item_personal_income_tax_0", R.layout.item_personal_income_tax);
      sKeys.put("layout/item_personnel_0", R.layout.item_personnel);
      sKeys.put("layout/item_physical_examination_one_0", R.layout.item_physical_examination_one);
      sKeys.put("layout/item_physical_examination_three_0", R.layout.item_physical_examination_three);
      sKeys.put("layout/item_physical_examination_two_0", R.layout.item_physical_examination_two);
      sKeys.put("layout/item_salary_count_by_org_0", R.layout.item_salary_count_by_org);
      sKeys.put("layout/item_salary_file_0", R.layout.item_salary_file);
      sKeys.put("layout/item_seal_0", R.layout.item_seal);
      sKeys.put("layout/item_seal_person_0", R.layout.item_seal_person);
      sKeys.put("layout/item_seal_pop_0", R.layout.item_seal_pop);
      sKeys.put("layout/item_single_choice_personnel_0", R.layout.item_single_choice_personnel);
      sKeys.put("layout/item_team_section_0", R.layout.item_team_section);
      sKeys.put("layout/item_team_star_rate_0", R.layout.item_team_star_rate);
      sKeys.put("layout/item_textview_0", R.layout.item_textview);
      sKeys.put("layout/item_update_reminder_0", R.layout.item_update_reminder);
      sKeys.put("layout/item_value_change_0", R.layout.item_value_change);
      sKeys.put("layout/item_value_change_list_0", R.layout.item_value_change_list);
      sKeys.put("layout/item_weixiu_0", R.layout.item_weixiu);
      sKeys.put("layout/item_worker_efficacy_0", R.layout.item_worker_efficacy);
      sKeys.put("layout/pop_item_textview_0", R.layout.pop_item_textview);
      // Last of the 93 entries. A new layout added to INTERNAL_LAYOUT_ID_LOOKUP and the switches
      // also needs its tag here; otherwise getLayoutId returns 0 for it.
      sKeys.put("layout/ui_recyclerview_0", R.layout.ui_recyclerview);
    }
  }
}
