package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Server endpoint URL constants, all built on the base URL.
 */
public class Config {
    /**
     * Every URL below is built from this value once, when Config is first loaded. Reassigning
     * APP_BASE_URL later does not change fields that were already built. It must stay declared
     * first so the initializers below read its value. Each path starts with "/", so the base
     * should not end with one, or the URLs will contain "//".
     */
    public static String APP_BASE_URL = AskServer.url_pro;

    /**
     * Each field is a plain concatenation with no separator added. For example, a base of "B"
     * gives "B/app/physicalExam/getStuBySearchContent". The fields are not final, so any caller
     * can overwrite one, and every later reader sees the new value.
     */
    public static String BODYCHECK_GET_STU_BY_SEARCH_CONTENT = APP_BASE_URL + "/app/physicalExam/getStuBySearchContent";//检查人员安排
    public static String BODYCHECK_MULTIPLE_USE_NUMBER = APP_BASE_URL + "/app/physicalExam/updateStuStatus";//批量打开号
    public static String BODYCHECK_GET_MY_RECORD = APP_BASE_URL + "/app/physicalExam/getMineExams";//查询我的安排记录
    public static String BODYCHECK_CHECK_IF_CONFLICT = APP_BASE_URL + "/app/physicalExam/checkIfConflict";//判断冲突
    /**
     * The server path names two ids (physical id and college id). The request built for this URL
     * must carry what that handler reads; this class only holds the address.
     */
    public static String BODYCHECK_CHECK_DELETE_PHYSICAL_BY_ID = APP_BASE_URL + "/app/physicalExam/deletePhysicalByIdAndCollegeId";//删除体测项目
    public static String BODYCHECK_CHECK_DELETE_PROJECT_BY_ID = APP_BASE_URL + "/app/physicalExam/deleteProjectById";//删除安排记录
    public static String BODYCHECK_CHECK_STUDENT_SCAN = APP_BASE_URL + "/app/physicalExam/startExamByStuSelf";//学生刷码
    public static String BODYCHECK_CHECK_STUDENT_CHECK_IF_PAY = APP_BASE_URL + "/app/physicalExam/checkIfPay";//检查学生是否缴费
    public static String BODYCHECK_CHECK_GET_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/getNotice";//查询终端投屏播放消息
    public static String BODYCHECK_CHECK_UPDATE_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/update";//更新终端投屏播放消息
    public static String BODYCHECK_CHECK_GET_ACCOUNT_BY_PHYSICAL_ID = APP_BASE_URL + "/app/physicalCampusCount/getAccountByPhysicalId";//校区数据统计
    /**
     * Like the other physicalExam entries, this shares the "/app/physicalExam" prefix. Renaming
     * that prefix means editing each line, because there is no shared constant for it.
     */
    public static String BODYCHECK_CHECK_GET_REFRESH_NUM = APP_BASE_URL + "/app/physicalExam/getRefreshNum";//获取强选次数
    public static String BODYCHECK_CHECK_DELETE_APPLY_RECORD = APP_BASE_URL + "/app/physicalExam/deleteApplyRecord";//删除申请记录
    public static String BODYCHECK_CHECK_GET_ALREADY_AND_WAIT_STUDENT_BY_ORGID = APP_BASE_URL + "/app/physicalCampusCount/getAlreadyAndWaitChoiceStudentByOrgId";//组织下人员已选项目和等待选择项目
    public static String BODYCHECK_CHECK_GET_PHYSICAL_ALREADY_AND_WAIT_CHOICE = APP_BASE_URL + "/app/physicalCampusCount/getPhysicalAlreadyAndWaitChoice";//已选项目和等待选择的项目
    public static String BODYCHECK_CHECK_GET_PHYSICAL_NEXT_ALREADY_AND_WAIT_CHOICE = APP_BASE_URL + "/app/physicalCampusCount/getPhysicalNextAlreadyAndWaitChoice";//第二次选课已选项目和等待选择的项目
    public static String BODYCHECK_CHECK_CHECK_IF_HAVE_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/checkIfHaveAbnormalInfo";//检查是否有需要发布的异常信息
    public static String BODYCHECK_CHECK_GET_PHYSICAL_ABNORMAL = APP_BASE_URL + "/app/physicalAbnormal/getPhysicalAbnormal";//不合格数据
    public static String BODYCHECK_CHECK_GET_ORDER_INFO_PRINT = APP_BASE_URL + "/app/physicalExamPrint/getPhysicalStuPrint";//获取体测打印单
    public static String BODYCHECK_CHECK_GET_ABNORMAL_COUNT_BY_USER_ID = APP_BASE_URL + "/app/physicalAbnormal/getAbnormalCountByUserId";//获取异常总次数
    public static String BODYCHECK_CHECK_CREATE_PROJECT_EXAM = APP_BASE_URL + "/app/physicalExam/createProjectExam";//体测生成计划
    public static String BODYCHECK_CHECK_IF_SEND_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/checkIfSendAbnormalInfo";//判断该异常信息是否已经发送
    public static String BODYCHECK_CHECK_CREATE_ABNORMAL_INFO = APP_BASE_URL + "/app/physicalAbnormal/createAbnormalInfo";//新增发送异常记录
    public static String BODYCHECK_CHECK_GET_ABNORMAL_INFO_BY_USERID = APP_BASE_URL + "/app/physicalAbnormal/getAbnormalMessageByUserId";//获取异常列表
    public static String BODYCHECK_CHECK_SEND_ABNORMAL_INFO_MSG = APP_BASE_URL + "/app/physicalAbnormal/sendAbnormalMessage";//发送异常信息

    //授权
    public static String AUTH_PORTRAIT_NATION = APP_BASE_URL + "/social/user/auth/inchPhoto/nation";//上报国家
    /**
     * This group sits under "/social/user/auth/inchPhoto" rather than "/app". It is the only
     * prefix here outside "/app", so it may be served by a different handler tree on the same base
     * host.
     */
    public static String AUTH_PORTRAIT_PROVINCE = APP_BASE_URL + "/social/user/auth/inchPhoto/province";//上报省教育厅
    public static String AUTH_PORTRAIT_COLLEGE = APP_BASE_URL + "/social/user/auth/inchPhoto/college";//学校处理
    public static String AUTH_PORTRAIT_GET_PAGE = APP_BASE_URL + "/social/user/auth/inchPhoto/getPage";//我的列表
    public static String AUTH_PORTRAIT_MGR_APPROVE = APP_BASE_URL + "/social/user/auth/inchPhoto/approve";//审批通过
    public static String AUTH_PORTRAIT_MGR_FAIL = APP_BASE_URL + "/social/user/auth/inchPhoto/fail";//驳回
    public static String AUTH_PORTRAIT_USER_UPDATE = APP_BASE_URL + "/social/user/auth/inchPhoto/userUpdate";//再次修改上报

    //电动车
    public static String ELE_CAR_GET_DRIVER_LICENSE_BY_USERID = APP_BASE_URL + "/app/schoolcar/getdDriverByUserId";//根据用户id获取从业资格证信息
    /**
     * This group mixes two prefixes. The first few paths use "/app/schoolcar", and the later ones
     * use "/app/schoolBatteryCar". Copy the exact path for a new entry instead of reusing a
     * neighbour's prefix.
     */
    public static String ELE_CAR_GET_ALL_STATION = APP_BASE_URL + "/app/schoolcar/getAllBatteryCarStations";//获取所有站点
    public static String ELE_CAR_GET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/getBatteryCarLocationSetting";//获取位置上传频率设置
    public static String ELE_CAR_SET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/insertBatteryCarLocationSetting";//设置上传位置参数
    public static String ELE_CAR_GO_OUT = APP_BASE_URL + "/app/schoolcar/batteryCarOut";//出车
    public static String ELE_CAR_GET_GO_OUT_INFO = APP_BASE_URL + "/app/schoolcar/getBatteryCarOut";//获取出车情况参数
    public static String ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID = APP_BASE_URL + "/app/schoolcar/getBatteryPayRecordByRecordId";//根据乘车记录id获取乘车记录支付列表
    /**
     * Despite the ELE_CAR naming, from here on the paths are under "/app/schoolBatteryCar", not
     * "/app/schoolcar" as above.
     */
    public static String ELE_CAR_GET_CAR_RECORDS_BY_DATE = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarRecordsByDate";//获取所有车辆行车情况
    public static String ELE_CAR_STOP_RUNNING = APP_BASE_URL + "/app/schoolBatteryCar/arriveBatteryCar";//停至站点
    public static String ELE_CAR_CHECK_STOP_IF_IN_USE = APP_BASE_URL + "/app/schoolBatteryCar/checkStationIfInUse";//判断站点是否被其他车占用
    public static String ELE_CAR_GET_STOPS_BY_SCHEDULEID = APP_BASE_URL + "/app/schoolBatteryCar/getCarWayStationsByScheduleId";//获取该排班的所有站点
    public static String ELE_CAR_GET_CAR_BY_RECORDID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarRecordByRecordId";//根据行车记录获取车辆当前信息
    public static String ELE_CAR_GET_CAR_BY_USERID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarByUserId";//查询用户行车情况
    public static String ELE_CAR_GET_ALL_CAR_FOR_PAYMENT_MGR = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarByCollegeId";//查询学校所有校车及缴费情况
    public static String ELE_CAR_UDPATE_TICKET_PRICE = APP_BASE_URL + "/app/schoolBatteryCar/updateBatteryCarPrice";//修改票价
    public static String ELE_CAR_GET_TICKET_PRICE = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarPrice";//查询票价
    public static String ELE_CAR_UPDATE_BILL_LOCATION = APP_BASE_URL + "/app/schoolBatteryCar/updateCarBillLocationByBillId";//更新账单当前位置
    public static String ELE_CAR_GET_TAKE_RECORD_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryTakeRecordByUserId";//获取乘车记录列表
    /**
     * The in-range check is a separate call from the payment itself. Whatever flow uses it has to
     * call this URL before the pay request for the check to mean anything.
     */
    public static String ELE_CAR_CHECK_IF_NEAR_BEFORE_PAY = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfInRange";//检查用户是否在付钱前在范围内
    public static String ELE_CAR_DRIVER_GET_MY_INCOME_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByDriverId";//查询司机本人收入列表
    public static String ELE_CAR_INCOME_MGR_CAR_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeList";//学校查询校车票款收入列表
    public static String ELE_CAR_INCOME_MGR_DRIVER_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarDriverIncomeList";//学校查询司机收入表
    public static String ELE_CAR_INCOME_LIST_BY_CARID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByCarId";//查询车辆收入列表
    public static String ELE_CAR_INCOME_LIST_BY_DRIVERID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeByDriverId";//查询司机收入列表
    public static String ELE_CAR_CHECK_IF_ELE_CAR_DRIVER = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfBatteryDriver";//查询一下用户是否是电瓶车司机

    //住宿 公寓
    public static String APARTMENT_ACCOUNTING_ALL = APP_BASE_URL + "/app/apartment/collect";//获取楼管住宿人员信息
    /**
     * All APARTMENT_ACCOUNTING entries extend the path of APARTMENT_ACCOUNTING_ALL. For example,
     * "/app/apartment/collect" + "/people" + "/layout" gives the layout URL, which is a sub-path
     * of APARTMENT_ACCOUNTING_PEOPLES.
     */
    public static String APARTMENT_ACCOUNTING_GET_BIRTHDAY_DATA = APP_BASE_URL + "/app/apartment/collect/birthday";//住宿统计查询生日数据
    public static String APARTMENT_ACCOUNTING_STUDY_EXP = APP_BASE_URL + "/app/apartment/collect/education";//获取学习经历人员列表
    public static String APARTMENT_ACCOUNTING_FACULTY = APP_BASE_URL + "/app/apartment/collect/faculty";//统计查询院系
    public static String APARTMENT_ACCOUNTING_GRADE = APP_BASE_URL + "/app/apartment/collect/grade";//统计查询年级
    public static String APARTMENT_ACCOUNTING_PEOPLES = APP_BASE_URL + "/app/apartment/collect/people";//住宿人员信息查询
    public static String APARTMENT_ACCOUNTING_PEOPLES_LAYOUT = APP_BASE_URL + "/app/apartment/collect/people/layout";//查询房间分配情况

    //公寓钥匙
    public static String APARTMENT_KEY_APPLY_BORROW = APP_BASE_URL + "/app/borrowKey/borrowKey";//住宿报事 申请借出提交
    /**
     * Every apartment key URL is under "/app/borrowKey". The comments name the role that uses each
     * one: the resident, the building manager, or the key manager.
     */
    public static String APARTMENT_KEY_GET_MY_ROOM_INFO = APP_BASE_URL + "/app/borrowKey/getMyRoomInfoByUserId";//公寓钥匙 查询我的房间
    public static String APARTMENT_KEY_GET_MGR_LIST = APP_BASE_URL + "/app/borrowKey/getManageList";//公寓钥匙 查询报事(待处理)
    public static String APARTMENT_KEY_GET_MGR_ALL_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getByPremisesId";//公寓钥匙 查询该楼的所有记录
    public static String APARTMENT_KEY_GET_BORROW_DETAIL = APP_BASE_URL + "/app/borrowKey/getBorrowDetail";//公寓钥匙 住宿-获取借出详情
    public static String APARTMENT_KEY_GET_MGR_DETAIL = APP_BASE_URL + "/app/borrowKey/getManageDetail";//公寓钥匙 住宿-获取管理详情
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NOT_RETURN = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoReturn";//公寓钥匙 检测是否有该房间未归还的记录
    public static String APARTMENT_KEY_MGR_GET_HISTORY_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineBorrowList";//公寓钥匙 钥匙管理员 申请记录列表查询
    /**
     * The same endpoint takes the key manager's audit decision. Approve versus reject is decided
     * by the request body, not by a separate URL.
     */
    public static String APARTMENT_KEY_MGR_AUDIT = APP_BASE_URL + "/app/borrowKey/borrowKeyRecord";//公寓钥匙 钥匙管理员 审核申请接口
    public static String APARTMENT_KEY_GET_MY_BORROW_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineRecord";//公寓钥匙 钥匙记录查询
    public static String APARTMENT_KEY_DO_CANCEL = APP_BASE_URL + "/app/borrowKey/revokeBorrow";//公寓钥匙 住宿 撤回的接口
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NO_READ = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoRead";//公寓钥匙 检查是否有未读消息

    // 公寓管理 物业下房型设置 房型列表查询主方法
    public static String PROPERTY_HOUSE_MODEL_LIST = APP_BASE_URL + "/app/apartment/property/housetype/get";
    /**
     * Save covers both create and update, so there is no separate edit URL. The housetype prefix
     * is also used by DO_SET_HOUSE_MODEL further down for bulk assignment.
     */
    public static String PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE = APP_BASE_URL + "/app/apartment/property/housetype/save";//物业房型 新建或修改房型方法
    /**
     * Deletion is by house type id, as the existing comment notes. The id must come from a record
     * returned by PROPERTY_HOUSE_MODEL_LIST.
     */
    public static String PROPERTY_HOUSE_MODEL_DELETE = APP_BASE_URL + "/app/apartment/property/housetype/delete";//公寓物业房型 依据房型id 删除房型

    //获取公寓房间列表
    public static String GET_STAFF_HOUSE_RES_LIST = APP_BASE_URL + "/app/staffHouseManage/getAreaRoomCountList";
    //获取公寓房间列表
    public static String GET_STAFF_HOUSE_RES_PREMISES_LIST = APP_BASE_URL + "/app/staffHouseManage/getPremisesRoomCountList";
    //获取楼栋层列表
    public static String GET_STAFF_FLOOR_ROOM_LIST = APP_BASE_URL + "/app/staffHouseManage/getFloorRoomCountList";
    //查询房间内的教职工列表
    public static String GET_ROOM_STAFF_LIST_BY_SEARCHCONTENT_AND_COLLEGEID = APP_BASE_URL + "/app/staffHouseManage/staff/getByCollegeIdAndSearch";
    //编辑房间用途方法
    public static String UPDATE_STAFF_FLOOR_ROOM_TYPE_LIST = APP_BASE_URL + "/app/staffHouseManage/updateRoomType";
    //批量设置房型方法 公寓 最终URL
    public static String DO_SET_HOUSE_MODEL = APP_BASE_URL + "/app/apartment/property/housetype/setRoomIdsProperty";
    //房间管理 教职工公寓 获取楼栋的明细
    public static String GET_STAFF_PREMISES_DETAIL = APP_BASE_URL + "/app/houseManage/getStaffApartmentPremisesDetail";
    //房间管理 教职工公寓 获取楼栋下的楼层明细
    public static String GET_STAFF_FLOOR_DETAIL_LIST = APP_BASE_URL + "/app/houseManage/getStaffApartmentFloorDetailList";
    //教职工公寓房间管理 新增教职工到房间 方法 选择搜索增加
    public static String STAFF_HOUSE_MANAGE_ADD_BY_SELECT = APP_BASE_URL + "/app/staffHouseManage/staff/add";
    //教职工公寓房间管理 添加家庭成员到房间(可选自己可不选自己)
    public static String STAFF_HOUSE_MANAGE_ADD_MEMBER = APP_BASE_URL + "/app/staffHouseManage/staff/addEmpFamilyToRoom";
    //房间教职工删除方法
    public static String STAFF_HOUSE_MANAGE_DELETE = APP_BASE_URL + "/app/staffHouseManage/staff/delete";
    //查询房间里面的教职工
    public static String STAFF_HOUSE_MANAGE_GET = APP_BASE_URL + "/app/staffHouseManage/staff/get";
    //设置教职工的户主
    public static String STAFF_HOUSE_MANAGE_SET_HOST = APP_BASE_URL + "/app/staffHouseManage/staff/setHouseholder";
    //教职工/公寓房间管理 搜索新增（自带搜索框，从组织架构查找）
    public static String STAFF_HOUSE_MANAGE_SEARCH_EMP = APP_BASE_URL + "/app/orgMember/lookupAll";

    //设备管理
    public static String EQUIP_MGR_GET_MAINTAIN_GROUP_LIST = APP_BASE_URL + "/app/maintenance/group/getMaintenanceGroupByCollegeId";//获取班组列表
    /**
     * Although this group is named for maintenance groups, its "/app/maintenance/group" prefix
     * also serves equipment parameters, suppliers and installation companies.
     */
    public static String EQUIP_MGR_GET_MAINTAIN_GROUP_USER_LIST = APP_BASE_URL + "/app/maintenance/group/getMaintenanceUserByGroupId";//获取班组下的人员列表
    public static String EQUIP_MGR_ADD_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/createMaintenanceGroup";//创建 修改维保班组
    public static String EQUIP_MGR_DELETE_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/deleteMaintenance";//设备管理 设备班组删除接口
    public static String EQUIP_MGR_DELETE_EQUIP_PARAMS = APP_BASE_URL + "/app/maintenance/group/deleteEquipmentParameters";//设备管理 删除设备参数
    public static String EQUIP_MGR_GET_EQUIP_PARAMS_LIST = APP_BASE_URL + "/app/maintenance/group/getEquipmentParametersByCollegeIdAndType";//设备管理 获取设置参数列表
    public static String EQUIP_MGR_INSERT_EQUIP_PARAMS = APP_BASE_URL + "/app/maintenance/group/insertEquipmentParameters";//设备管理 创建设置参数
    /**
     * A single request can add several members to a group at once, per the existing comment.
     */
    public static String EQUIP_MGR_INSERT_MAINTAIN_MAN = APP_BASE_URL + "/app/maintenance/group/insertMaintenanceUser";//设备管理 设备管理 创建班组 新增成员 批量加入班组
    public static String EQUIP_MGR_DELETE_MAINTAIN_MAN = APP_BASE_URL + "/app/maintenance/group/deleteMaintenanceUser";//设备管理 删除维保人员
    public static String EQUIP_MGR_GET_SUPPLIER_LIST = APP_BASE_URL + "/app/maintenance/group/getEquipmentSupplierByCollegeId";//设备管理 获取学校设备管理供应商列表
    public static String EQUIP_MGR_DELETE_SUPPLIER = APP_BASE_URL + "/app/maintenance/group/deleteEquipmentSupplier";//设备管理 删除供应商
    public static String EQUIP_MGR_INSERT_SUPPLIER = APP_BASE_URL + "/app/maintenance/group/insertEquipmentSupplier";//设备管理 设备管理 学校设备管理 供应商 提交(新增)
    public static String EQUIP_MGR_GET_INSTALL_CORP_LIST = APP_BASE_URL + "/app/maintenance/group/getInstallationCompanyByCollegeId";//设备管理 获取安装单位列表
    public static String EQUIP_MGR_DELETE_INSTALL_CORP = APP_BASE_URL + "/app/maintenance/group/deleteInstallationCompany";//设备管理 删除安装单位
    public static String EQUIP_MGR_INSERT_INSTALL_CORP = APP_BASE_URL + "/app/maintenance/group/insertInstallationCompany";//设备管理 添加安装单位
    // 设备管理 设备明细主方法
    public static String EQUIP_MGR_GET_EQUIPMENT_LIST = APP_BASE_URL + "/app/maintenance/equipment/getEquipmentListByCollegeId";//设备管理 设备明细 设备明细列表获取
    /**
     * Create and edit share this one URL, as with the house type save above.
     */
    public static String EQUIP_MGR_INSERT_EQUIPMENT = APP_BASE_URL + "/app/maintenance/equipment/createEquipment";//设备管理 设备明细 新建/修改
    public static String EQUIP_MGR_DELETE_EQUIPMENT = APP_BASE_URL + "/app/maintenance/equipment/deleteEquipment";//设备管理 设备明细 删除
    /**
     * Scrapping is its own endpoint, separate from the delete on the line before. The two must not
     * be treated as interchangeable.
     */
    public static String EQUIP_MGR_SCRAP_EQUIPMENT = APP_BASE_URL + "/app/maintenance/equipment/scrapEquipment";//设备管理 设备明细 设备报废
    public static String EQUIP_GET_EQUIPMENT_BY_ID = APP_BASE_URL + "/app/maintenance/equipment/getEquipmentById";// 设备管理 设备详情 查询设备详细信息
    public static String EQUIP_GET_ON_THE_SPOT_MGR_BY_ID = APP_BASE_URL + "/app/maintenance/equipment/getOnTheSpotManagementById";// 设备管理 设备管理 现场监护
    public static String EQUIP_MGR_GET_SCRAP_OPERATOR_DEP_INFO = APP_BASE_URL + "/app/maintenance/equipment/getDepartmentNameByUserId";// 设备管理 报废申请人信息获取
    public static String EQUIP_CREATE_EQUIPMENT_REPAIR = APP_BASE_URL + "/app/maintenance/equipment/createEquipmentRepair";// 设备管理 报修
    public static String EQUIP_CREATE_EQUIPMENT_CHECK_SIGN = APP_BASE_URL + "/app/maintenance/equipment/createEquipmentSignRecord";//设备管理 设备巡检打卡
    public static String EQUIP_GET_EQUIPMENT_CHECK_SIGN_RECORD_LIST = APP_BASE_URL + "/app/maintenance/equipment/getEquipmentSignRecordByPage";//设备管理 设备巡检打卡记录列表查询
    public static String EQUIP_GET_EQUIPMENT_REPORT_REPAIR_RECORD_LIST_BY_ID = APP_BASE_URL + "/app/maintenance/equipment/getEquipmentRepairByPage";//设备管理 我的报修记录列表查询(维保)
    public static String EQUIP_GET_COLLEGE_EQUIPMENT_REPORT_REPAIR_RECORD_LIST = APP_BASE_URL + "/app/maintenance/equipment/getEquipmentRepairByCollegeIdAndPage";//设备管理 设备管理 学校的报修信息记录列表的查询
    // 设备管理 巡检主方法
    public static String EQUIP_GET_ALL_EQUIPMENT_BY_COLLEGEID = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getAllEquipmentNamesByCollegeId";//设备巡检 编辑 设备巡检 查询所有可选设备(设备巡检编辑模块)
    /**
     * The inspection plan URLs are under "/app/maintenance/equipmentRoutingInspectionPlan". The
     * maintenance plan URLs further down switch to "/app/maintenance/equipmentMaintenance".
     */
    public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_LIST_BY_COLLEGEID = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getRoutingInspectionPlanByPage";//学校查询学校所有设备巡检计划子项
    public static String EQUIP_DELETE_EQUIPMENT_CHECK_TASK = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/deleteEquipmentRoutingInspectionPlan";//设备巡检计划删除
    /**
     * Insert is also used to edit an existing plan, as the field name's CREATE_EDIT says.
     */
    public static String EQUIP_CREATE_EDIT_EQUIPMENT_CHECK_TASK = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/insertEquipmentRoutingInspectionPlan";//添加设备计划
    public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getEquipmentSignRecordByPlanIdPage";//查询巡检计划执行情况
    public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_LIST = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getMineRoutingInspectionPlanByPage";//查询我的巡检计划
    public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_COUNT = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getCount";//查看我的要巡检的设备数量
    /**
     * This count looks like the one on the line above, but it comes from the maintenance prefix
     * rather than the inspection prefix. The two counts come from different endpoints.
     */
    public static String EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/getCount";//设备管理 维保计划数量 获取
    public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanByPage";//设备管理 设备维保管理 维保计划查询
    public static String EQUIP_DELETE_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/deleteMaintenancePlan";//设备管理 维保主方法 维保计划删除
    /**
     * As with inspection plans, a single insert URL covers both adding and editing a maintenance
     * plan.
     */
    public static String EQUIP_CREATE_EDIT_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/insertEquipmentMaintenancePlan";//设备维保增加方法
}
