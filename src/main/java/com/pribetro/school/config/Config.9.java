package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * URL constants for the school's server endpoints.
 */
public class Config {

    /**
     * Both bases take their value from AskServer.url_pro once, when this class is initialised.
     * Every URL below is concatenated from them at that moment. Assigning a new value to either
     * base later leaves all the derived URLs on the old value. The bases must stay declared above
     * their first use, because Java rejects a forward reference to them in these initialisers.
     */
    public static String SOCIAL_BASE_URL = AskServer.url_pro;
    /**
     * This has the same value as SOCIAL_BASE_URL, and the paths do not follow the base names.
     * Several /social paths below are built on this base, and the /app/energy paths are built on
     * SOCIAL_BASE_URL. If the two bases ever get different values, check each constant's base
     * rather than its path prefix.
     */
    public static String APP_BASE_URL = AskServer.url_pro;
    /**
     * These fields are public, static and not final, so any class can reassign one. Doing so
     * changes only that field, never the others built from the same base. The final fields further
     * down are still computed at class initialisation rather than inlined at compile time, because
     * APP_BASE_URL is not a constant.
     */
    public static String EQUIP_INSERT_EQUIPMENT_MAINTAINANCE_RECORD = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/insertMaintenancePlanRecord";

    public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_RECORD_DETAIL_BY_PLAN_ID = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanById";

    public static String EQUIP_GET_SCRAP_EQUIPMENT_LIST = APP_BASE_URL + "/app/maintenance/equipment/getScrapEquipmentListByCategory";

    public static String EQUIP_GET_DATA_ANALYSIS = APP_BASE_URL + "/app/maintenance/equipment/getAnalysisByCollegeId";

    /**
     * 评价项设置模块
     */
    //创建评价项
    public static String EVALUATE_CREATE_ITEM_SETTING = APP_BASE_URL + "/app/apartmentEvaluate/createApartmentEvaluate";

    //删除评价项
    public static String EVALUATE_DELETE_ITEM_SETTING = APP_BASE_URL + "/app/apartmentEvaluate/deleteEvaluateSetting";

    //删除评价子项
    public static String EVALUATE_CREATE_SUB_ITEM_SETTING = APP_BASE_URL + "/app/apartmentEvaluate/deleteEvaluateSub";

    //获得所有评价项
    public static String EVALUATE_GET_SETTINGS_BY_COLLEGE_ID = APP_BASE_URL + "/app/apartmentEvaluate/getEvaluateSettingByCollegeId";

    //根据id获得评价项目
    public static String EVALUATE_GET_SETTING_ITEM_BY_ID = APP_BASE_URL + "/app/apartmentEvaluate/getEvaluateSettingById";

    //获得房间评分
    public static String EVALUATE_GET_ROOM_EVALUATE_SCORE = APP_BASE_URL + "/app/apartmentEvaluate/getEvaluateByRoomId";

    //提交评分
    public static String EVALUATE_INSERT_ROOM_EVALUATE = APP_BASE_URL + "/app/apartmentEvaluate/insertEvaluate";

    //排行榜
    public static String EVALUATE_GET_EVALUATE_RANK = APP_BASE_URL + "/app/apartmentEvaluate/getRankByPremisesIdAndDate";

    //评价历史
    public static String EVALUATE_GET_HISTORY_SCORE = APP_BASE_URL + "/app/apartmentEvaluate/getHistoryScoreByRoomIdAndDate";

    /**
     * 场地预约模块
     */
    public static String VENUE_GET_VENUE_PURPOSE_LIST = APP_BASE_URL + "/app/venueBooking/getVenuePurposeByCollegeId";

    public static String VENUE_ADD_EDIT_VENUE_PURPOSE = APP_BASE_URL + "/app/venueBooking/insertVenuePurpose";

    public static String VENUE_DELETE_VENUE_PURPOSE = APP_BASE_URL + "/app/venueBooking/deleteVenuePurposeById";

    public static String VENUE_GET_VENUE_FACILITIES_LIST = APP_BASE_URL + "/app/venueBooking/getVenueFacilitiesByCollegeId";

    public static String VENUE_ADD_EDIT_VENUE_FACILITIES = APP_BASE_URL + "/app/venueBooking/insertVenueFacilities";

    public static String VENUE_DELETE_VENUE_FACILITIES = APP_BASE_URL + "/app/venueBooking/deleteVenueFacilitiesById";

    public static String VENUE_GET_VENUE_LIST_BY_COLLEGE_ID = APP_BASE_URL + "/app/venueBooking/getVenueListByCollegeId";

    public static String VENUE_ADD_EDIT_VENUE = APP_BASE_URL + "/app/venueBooking/insertVenue";

    public static String VENUE_DELETE_VENUE = APP_BASE_URL + "/app/venueBooking/deleteVenueById";

    public static String VENUE_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL + "/app/venueBooking/getVenueListBySearchContent";

    public static String VENUE_APPLY_GET_VENUE_LIST_BY_CONDITION = APP_BASE_URL + "/app/venueBooking/apply/getVenueListBySearch";

    public static String VENUE_APPLY_GET_MY_ORDER_VENUE_LIST = APP_BASE_URL + "/app/venueBooking/apply/getBookingRecordByUserId";

    public static String VENUE_APPLY_GET_VENUE_ORDER_TIME_LIST = APP_BASE_URL + "/app/venueBooking/apply/getBookTimeListByVenueIdAndDate";

    public static String VENUE_APPLY_SUBMIT_ORDER = APP_BASE_URL + "/app/venueBooking/apply/insertVenueBookingRecord";

    public static String VENUE_GET_VENUE_ORDER_APPLY_LIST = APP_BASE_URL + "/app/venueBooking/apply/getBookingRecordList";

    public static String VENUE_CHECK_COLLEGE_IF_ALLOW_ONLINE_PAY = APP_BASE_URL + "/app/venueBooking/checkIfOpenOnlinePay";

    public static String VENUE_UPDATE_COLLEGE_ONLINE_PAY_STATUS = APP_BASE_URL + "/app/venueBooking/updateOnlinePayStatus";

    /**
     * This is the only venue entry built on SOCIAL_BASE_URL, and its path is under /social rather
     * than /app/venueBooking.
     */
    public static String VENUE_GET_ANNONCEMENT_LIST = SOCIAL_BASE_URL + "/social/fangles/findByTypeAndCollegeId";

    public static String VENUE_ORDER_APPLY_MGR_OPERATE = APP_BASE_URL + "/app/venueBooking/apply/bookingRecordStep";

    public static String VENUE_GET_ANALYSIS_COUNT_LIST = APP_BASE_URL + "/app/venueBooking/apply/getBySearchContent";

    public static String VENUE_GET_ANALYSIS_DETAIL_LIST = APP_BASE_URL + "/app/venueBooking/apply/getBookingRecordByPurposeId";

    public static String VENUE_GET_INCOME_ANALYSIS_LIST = APP_BASE_URL + "/app/venueBooking/apply/getIncomeBySearchContent";

    /**
     * 宿舍请假模块
     */
    //获得请假设置项目
    public static String APARTMENT_LEAVE_GET_ALL_APPROVE_SETTING_LIST = APP_BASE_URL + "/app/apartmentLeave/getEvaluateSettingByCollegeId";

    //新建假条设置
    public static String APARTMENT_LEAVE_CREATE_APPROVE_SETTING = APP_BASE_URL + "/app/apartmentLeave/createApartmentSetting";

    //删除假条设置
    public static String APARTMENT_LEAVE_DELETE_APPROVE_SETTING = APP_BASE_URL + "/app/apartmentLeave/deleteApartmentSetting";

    //用户申请假条
    public static String APARTMENT_LEAVE_USER_ASK_FOR_LEAVE = APP_BASE_URL + "/app/apartmentLeave/createApartmentLeave";

    //登记假条
    public static String APARTMENT_LEAVE_ADMIN_ADD_APPLY_RECORD = APP_BASE_URL + "/app/apartmentLeave/createApartmentLeaveApplyRecord";

    //我的请假记录
    public static String APARTMENT_LEAVE_USER_GET_MY_LEAVE = APP_BASE_URL + "/app/apartmentLeave/getMyLeave";

    //获得全校假条记录
    public static String APARTMENT_LEAVE_ADMIN_GET_ALL_LEAVE = APP_BASE_URL + "/app/apartmentLeave/getInChargeList";

    //假条详情
    public static String APARTMENT_LEAVE_GET_DETAIL_BY_ID = APP_BASE_URL + "/app/apartmentLeave/getByLeaveId";

    //区域统计
    public static String APARTMENT_LEAVE_GET_ACCOUNTING_BY_AREA_PREMISES = APP_BASE_URL + "/app/apartmentLeave/getPremisesCount";

    //是否有未读通知
    public static String APARTMENT_LEAVE_IF_HAVE_NO_READ = APP_BASE_URL + "/app/apartmentLeave/checkIfHaveNoRead";

    /**
     * 巡逻签到模块
     */
    //获取我创建的巡逻任务列表
    public static final String PATROL_SYSTEM_GET_MY_CREATE_LIST = APP_BASE_URL + "/app/patrolSystem/getMinePatrolList";

    //获取我创建的巡逻任务详情
    public static final String PATROL_SYSTEM_GET_TASK_DETAIL = APP_BASE_URL + "/app/patrolSystem/getPatrolSystemById";

    //获取我创建的巡逻任务详情人员列表
    public static final String PATROL_SYSTEM_GET_TASK_PERSON_DETAIL = APP_BASE_URL + "/app/patrolSystem/getPatrolSystemPersonById";

    //创建巡逻任务
    public static final String PATROL_SYSTEM_CREATE_TASK = APP_BASE_URL + "/app/patrolSystem/createPatrolSetting";

    //创建巡逻任务->巡逻点
    public static final String PATROL_SYSTEM_CREATE_PATROL_LOCATIONS = APP_BASE_URL + "/app/patrolSystem/createPatrolLocations";

    //创建巡逻任务-> 巡逻时间点
    public static final String PATROL_SYSTEM_CREATE_PATROL_TIMES = APP_BASE_URL + "/app/patrolSystem/createPatrolTimes";

    //删除巡逻任务
    public static final String PATROL_SYSTEM_DELETE_TASK = APP_BASE_URL + "/app/patrolSystem/deletePatrolById";

    //删除巡逻点
    public static final String PATROL_SYSTEM_DELETE_PATROL_LOCATIONS = APP_BASE_URL + "/app/patrolSystem/deletePatrolLocationById";

    //删除巡逻时间点
    public static final String PATROL_SYSTEM_DELETE_PATROL_TIMES = APP_BASE_URL + "/app/patrolSystem/deletePatrolTimeById";

    //获得保安的任务列表
    public static final String PATROL_SYSTEM_USER_TASK_LIST = APP_BASE_URL + "/app/patrolSystem/getPatrolBelongMe";

    //保安签到接口
    public static final String PATROL_SYSTEM_USER_DO_SIGN_IN = APP_BASE_URL + "/app/patrolSystem/insertPatrolCheckinRecord";

    //获得某一个任务的全部记录
    public static final String PATROL_SYSTEM_GET_ALL_RECORD_BY_ID = APP_BASE_URL + "/app/patrolSystem/getPatrolSystemRecordById";

    //获得签到记录
    public static final String PATROL_SYSTEM_GET_SIGN_RECORD_BY_ID = APP_BASE_URL + "/app/patrolSystem/getRecordById";

    //获得当前这一周的签到记录
    public static final String PATROL_SYSTEM_GET_SIGN_HISTORY_RECORDS_BY_ID_AND_DATES = APP_BASE_URL + "/app/patrolSystem/getWeekRecord";

    /**
     * 研究生进修->基本设置里的所有方法
     */
    //获得关联项目
    public static final String TRAINEE_PROJECT_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeProjectSettingByCollegeId";

    //新增关联项目
    public static final String TRAINEE_PROJECT_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeProjectSetting";

    //删除关联项目
    public static final String TRAINEE_PROJECT_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeProjectSetting";

    //获得印象标签列表
    public static final String TRAINEE_IMPRESSION_LABELS_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeImpressionLabelsByCollegeId";

    //新增印象标签
    public static final String TRAINEE_IMPRESSION_LABELS_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeImpressionLabels";

    //删除印象标签
    public static final String TRAINEE_IMPRESSION_LABELS_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeImpressionLabels";

    //获得岗位设置列表
    public static final String TRAINEE_POST_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineePostSettingByCollegeId";

    //新增岗位设置
    public static final String TRAINEE_POST_INSERT = APP_BASE_URL + "/app/trainee/insertTraineePostSetting";

    //删除岗位设置
    public static final String TRAINEE_POST_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineePostSetting";

    //获得阶段选项列表
    public static final String TRAINEE_STAGE_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeStageByCollegeId";

    //新增研究生阶段
    public static final String TRAINEE_STAGE_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeStage";

    //删除研究生阶段
    public static final String TRAINEE_STAGE_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeStage";


    /**
     *研究生导师->导师界面里的所有方法
     */
    //获得我的导师们
    public static final String TRAINEE_MASTER_GET_LIST = APP_BASE_URL + "/app/trainee/getTraineeMaster";

    //添加导师
    public static final String TRAINEE_MASTER_INSERT = APP_BASE_URL + "/app/trainee/insertTraineeMaster";

    //删除导师
    public static final String TRAINEE_MASTER_DELETE = APP_BASE_URL + "/app/trainee/deleteTraineeMaster";


    //获得学院所有年级
    public static final String TRAINEE_STUDENT_GET_GRADE_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentGrade";

    //获得学院所有院系
    public static final String TRAINEE_STUDENT_GET_FACULTY_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentFaculty";

    //获得学院所有专业
    public static final String TRAINEE_STUDENT_GET_MAJOR_LIST = APP_BASE_URL + "/app/trainee/getTraineeStudentMajor";

    //学生信息模糊查询
    public static final String TRAINEE_STUDENT_GET_LIST_BY_CONDITION = APP_BASE_URL + "/app/trainee/getTraineeStudentBySearchContent";

    //新增修改学生信息
    public static final String TRAINEE_STUDENT_INSERT_OR_UPDATE = APP_BASE_URL + "/app/trainee/insertTraineeStudent";

    //删除研究生信息
    public static final String TRAINEE_DELETE_TRAINEE_STUDENT = APP_BASE_URL + "/app/trainee/deleteTraineeStudent";

    //获得学生信息通过id
    public static final String TRAINEE_GET_TRAINEE_STUDENT_BY_ID = APP_BASE_URL + "/app/trainee/getTraineeStudentById";

    //添加学生
    public static final String TRAINEE_MASTER_INSERT_STUDENT = APP_BASE_URL + "/app/trainee/traineeMasterAddStu";

    //获得导师下面学生的年级学生信息
    public static final String TRAINEE_MASTER_GET_GRADE_STUDENT_COUNT = APP_BASE_URL + "/app/trainee/getStudentBelongMasterInfo";

    //通过年级和阶段获得研究生学生列表
    public static final String TRAINEE_MASTER_GET_STUDENT_LIST_BY_STAGE_ID = APP_BASE_URL + "/app/trainee/getTraineeStudentByStageAndGrade";


    //获得阶段下的学生项目列表
    public static final String TRAINEE_GET_STUDENT_PROJECTS_LIST_BY_IN_STAGE = APP_BASE_URL + "/app/trainee/getTraineeStudentProjectInStage";

    //添加学生项目
    public static final String TRAINEE_ADD_STUDENT_PROJECT_IN_STAGE = APP_BASE_URL + "/app/trainee/addTraineeStudentProjectInStage";

    //删除学生项目
    public static final String TRAINEE_DELETE_STUDENT_PROJECT_IN_STAGE = APP_BASE_URL + "/app/trainee/deleteTraineeStudentProjectInStage";

    /**
     * 学校地图
     */
    //根据collegeId获取学校地图
    public static  String GET_COLLEGE_MAP_BY_CID = SOCIAL_BASE_URL+"/social/compustours/map/findByCollegeId";
    //获取学校建筑类型(带数量)
    public static  String GET_COLLEGE_MAP_TYPE_WITH_COUNT = SOCIAL_BASE_URL+"/social/compustours/type/getAllAndCount";
    /**
     * This is the same type route as the entry above, but ends in getAll instead of
     * getAllAndCount.
     */
    public static  String GET_COLLEGE_MAP_TYPE_WITHOUT_COUNT = SOCIAL_BASE_URL+"/social/compustours/type/getAll";

    /**
     * 能耗管理
     */
    //校园用电详情
    public static  String GET_COLLEGE_NENGHAO_DETIAL = SOCIAL_BASE_URL+"/app/energy/devInfo/queryByLoginName";
    //宿舍能耗详情
    public static  String GET_HOUSE_NENGHAO_DETIAL = SOCIAL_BASE_URL+"/app/energy/devInfo/queryByNum";
    //宿舍能耗详情(按用户和学校)
    public static  String GET_HOUSE_NENGHAO_QUERY_BY_USERID_AND_COLLEGEID =
            SOCIAL_BASE_URL + "/app/energy/devInfo/queryByUserIdAndCollegeId";
    //宿舍能耗历史
    public static  String GET_HOUSE_NENGHAO_HISTORY = SOCIAL_BASE_URL+"/app/energy/devInfo/getMeterUseData";
    //充值历史
    public static  String GET_CHARGE_RECORD_LIST = SOCIAL_BASE_URL+"/app/energy/devInfo/getChargeRecord";
    //充值历史(分页)
    public static  String GET_CHARGE_RECORD_PAGE = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecordPage";
    //充值记录详情
    public static  String GET_CHARGE_RECORD_DETAIL = SOCIAL_BASE_URL + "/app/energy/devInfo/getChargeRecordDetail";
    //寝室充值状态
    public static  String GET_STUDENT_CHARGE_STATE = SOCIAL_BASE_URL + "/app/energy/getStudentIfCanRecharge";
    //修改寝室充值开关
    public static  String UPDATE_STUDENT_CHARGE_SWITCH = SOCIAL_BASE_URL + "/app/energy/updateStudentIfCanRecharge";
    //获取服务费率
    public static String GET_SERVICE_FEE = SOCIAL_BASE_URL + "/app/alipay/getRate";

    //绑定电表
    public static  String BIND_METER_NO = APP_BASE_URL+"/business/merchant/energy/bindingMeterNo";
    /**
     * This shares the /business/merchant/energy path with BIND_METER_NO above. Both sit on
     * APP_BASE_URL, while the energy queries above sit on SOCIAL_BASE_URL.
     */
    public static String GET_METER_NO = APP_BASE_URL+"/business/merchant/energy/getMeterNo";

    //打印管理
    public static String GET_FINISHED_REPAIR_LIST = APP_BASE_URL+"/app/repair/repair/getPrintRepairPage";

    /**
     * 年级和班级管理
     */
    public static String GET_GRADE_BY_CID = APP_BASE_URL+"/social/college/grade/getByCollegeId";
    /**
     * Grades and classes use one path scheme: getByCollegeId, save, update and delete. Only the
     * getter path names the college id.
     */
    public static String SAVE_GRADE_BY_CID = APP_BASE_URL+"/social/college/grade/save";
    public static String EDIT_GRADE_BY_CID = APP_BASE_URL+"/social/college/grade/update";
    public static String DELETE_GRADE_BY_CID = APP_BASE_URL+"/social/college/grade/delete";
    public static String GET_CLASS_BY_CID = APP_BASE_URL+"/social/college/class/getByCollegeId";
    public static String SAVE_CLASS_BY_CID = APP_BASE_URL+"/social/college/class/save";
    public static String EDIT_CLASS_BY_CID = APP_BASE_URL+"/social/college/class/update";
    public static String DELETE_CLASS_BY_CID = APP_BASE_URL+"/social/college/class/delete";

    /**
     * 学校公寓管理
     */
    //获得宿舍区域列表
    public static String GET_COLLEGE_HOUSE_MANAGE_AREALIST = APP_BASE_URL+"/app/houseManage/getAreaRateList";
    //获得区域下公寓列表
    public static String GET_COLLEGE_HOUSE_MANAGE_PERMIESSLIST = APP_BASE_URL+"/app/houseManage/getPremisesRateList";
    //获得宿舍楼层列表
    public static String GET_COLLEGE_HOUSE_MANAGE_FLOOR_LIST = APP_BASE_URL+"/app/houseManage/getFloorRateList";
    //获得宿舍楼详情
    public static String GET_HOUSE_MANAGE_DETIAL_PREMISES = APP_BASE_URL+"/app/houseManage/getApartmentPremisesDetail";
    //根据房间号获得寝室列表
    public static String GET_HOUSE_MANAGE_MEMBER_BY_ROOM_NUM = APP_BASE_URL+"/app/houseManage/getRoomListByRoomNum";
    //宿舍楼管理员列表
    public static String GET_HOUSE_MANAGER_BY_PRIMISE_ID = APP_BASE_URL+"/app/houseManage/getManagerByPremisesId";
    //创建宿舍管理员
    public static String CREATE_HOUSE_MANAGER = APP_BASE_URL+"/app/houseManage/manager/create";
    //删除宿舍管理员
    public static String DELETE_HOUSE_MANAGER = APP_BASE_URL+"/app/houseManage/deleteManagerById";
    //宿舍楼更新
    public static String UPDATA_HOUSE_MANAGER_PREMISESEXTEND = APP_BASE_URL+"/app/houseManage/updatePremisesExtend";
    //新增楼层
    public static String CREATE_HOUSE_MANAGER_PREMISES_FLOOR = APP_BASE_URL+"/app/houseManage/floor/create";
    //删除楼层
    public static String DELETE_HOUSE_MANAGER_PREMISES_FLOOR = APP_BASE_URL+"/app/houseManage/deleteFloorById";
    //楼层详情
    public static String GET_APARTMENT_FLOOR_DETIAL = APP_BASE_URL+"/app/houseManage/getApartmentFloorDetail";
    //获得水电
    public static String GET_APARTMENT_FLOOR_WATER_ECL = APP_BASE_URL+"/app/houseManage/getWaterElectricity";
    //子寝室列表
    public static String GET_APARTMENT_FLOOR_DETIAL_LIST = APP_BASE_URL+"/app/houseManage/getApartmentFloorDetailList";
    //批量更新排序
    public static String UPDATE_FLOOR_ROOM_SORT = APP_BASE_URL+"/app/houseManage/updateRoomSort";

    //获得公寓类型
    public static String GET_PREMISE_LIST_TYPE = APP_BASE_URL+"/app/apartment/setting/premises/type/get";
    //删除公寓类型
    public static String DELETE_PREMISE_TYPE = APP_BASE_URL+"/app/apartment/setting/premises/type/delete";
    //新增公寓类型
    public static String CREATE_PREMISE_TYPE = APP_BASE_URL+"/app/apartment/setting/premises/type/create";

    //空间类型
    public static String GET_SPACE_LIST_TYPE = APP_BASE_URL+"/app/apartment/setting/space/type/get";
    /**
     * Space types follow the same get, delete and create scheme as the premises types above.
     */
    public static String DELETE_SPACE_TYPE = APP_BASE_URL+"/app/apartment/setting/space/type/delete";
    public static String CREATE_SPACE_TYPE = APP_BASE_URL+"/app/apartment/setting/space/type/create";

    //根据建筑获取出入口
    public static String GET_ENTRANCE_LIST_BY_PREMISESID = APP_BASE_URL+"/app/entrance/getByPremisesId";

    //区域设置
    public static String GET_AREA_LIST = APP_BASE_URL+"/app/areaPremises/getArea";
    public static String DELETE_ITEM_AREA = APP_BASE_URL+"/app/areaPremises/deleteArea";
    public static String CHANGE_AREA_THING = APP_BASE_URL+"/app/areaPremises/updateArea";
    public static String CREATE_ITEM_AREA = APP_BASE_URL+"/app/areaPremises/createArea";
    /**
     * Areas and premises read their max sort from separate routes, so the two values come from
     * different calls.
     */
    public static String GET_AREA_MAX_SORT = APP_BASE_URL+"/app/areaPremises/getAreaMaxSort";
    public static String GET_PREMISE_MAX_SORT = APP_BASE_URL+"/app/areaPremises/getPremisesMaxSort";
    public static String GET_PREMISE_LIST = APP_BASE_URL+"/app/areaPremises/getPremises";
    /**
     * getPremisesNew is a separate route from getPremises, and both stay defined. Moving a caller
     * from one constant to the other changes which server route it hits.
     */
    public static String GET_PREMISE_LIST_NEW = APP_BASE_URL+"/app/areaPremises/getPremisesNew";
    public static String GET_PREMISE_DETIAL_BY_ID = APP_BASE_URL+"/app/areaPremises/getPremisesById";
    public static String GET_UNIT_PREMISE_DETIAL_BY_ID = APP_BASE_URL+"/app/areaPremises/getPremisesHasUnitById";
    public static String CREATE_ITEM_PREMISE = APP_BASE_URL+"/app/areaPremises/createPremises";
    /**
     * createPremisesNew is a separate route from createPremises, paired the same way as the
     * getPremises entries.
     */
    public static String CREATE_ITEM_PREMISE_NEW = APP_BASE_URL+"/app/areaPremises/createPremisesNew";
    public static String UPDATE_ITEM_PREMISE = APP_BASE_URL+"/app/areaPremises/updatePremises";

}
