package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds every server endpoint as a full URL. Each URL is built by string concatenation once, when
 * the class is first initialized, and is not rebuilt after that.
 */
public class Config {

	/**
	 * Prefixes the /social/memorabilia and /platform/welcomead paths. The field is not final, so
	 * assigning a new value at runtime does not change any URL already built from it. For example,
	 * MEMORABILIA_LIKE keeps the url_pro value followed by "/social/memorabilia/like/create". This
	 * declaration must stay above every field that uses it. Java static fields initialize in
	 * textual order. An unqualified forward reference will not compile, and a qualified one
	 * (Config.SOCIAL_BASE_URL) would read null and produce "null/social/...".
	 */
	public static String SOCIAL_BASE_URL = AskServer.url_pro;
	/**
	 * Prefixes the /app paths, and also the /social/welcome path of the login guide button. It
	 * currently has the same value as SOCIAL_BASE_URL. If the two bases were given different
	 * hosts, that one /social request would go to this host instead. The same textual-order rule
	 * as SOCIAL_BASE_URL applies.
	 */
	public static String APP_BASE_URL = AskServer.url_pro;
	//点赞
	public static String MEMORABILIA_LIKE = SOCIAL_BASE_URL+"/social/memorabilia/like/create";
	//取消赞
	public static String MEMORABILIA_CANCEL_LIKE = SOCIAL_BASE_URL+"/social/memorabilia/like/delete";
	//对评论点赞
	public static String MEMORABILIA_COMMENT_LIKE = SOCIAL_BASE_URL+"/social/memorabilia/comment/like/create";
	//取消对评论的赞
	public static String MEMORABILIA_COMMENT_CANCEL_LIKE = SOCIAL_BASE_URL+"/social/memorabilia/comment/like/delete";
	//发表评论
	public static String MEMORABILIA_COMMENT_CREATE = SOCIAL_BASE_URL+"/social/memorabilia/comment/create";
	//删除评论
	public static String MEMORABILIA_COMMENT_DELETE = SOCIAL_BASE_URL+"/social/memorabilia/comment/delete";
	//获取评论
	public static String MEMORABILIA_COMMENT_GET_LIST = SOCIAL_BASE_URL+"/social/memorabilia/comment/get";
	//获取赞列表
	public static String MEMORABILIA_GET_LIKE_USERS = SOCIAL_BASE_URL+"/social/memorabilia/getLikedUsers";
	//获取搜索的记录
	public static String MEMORABILIA_GET_SEARCH_CONTENT_LIST = SOCIAL_BASE_URL+"/social/memorabilia/getEventBySearchContentAndPage";





	//开机广告相关
	//创建
	public static String AD_CREATE = SOCIAL_BASE_URL+"/platform/welcomead/create";
	//修改
	public static String AD_UPDATE = SOCIAL_BASE_URL+"/platform/welcomead/update";
	//删除
	public static String AD_DELETE = SOCIAL_BASE_URL+"/platform/welcomead/delete";
	//获取
	public static String AD_GET = SOCIAL_BASE_URL+"/platform/welcomead/pop";
	//获取所有广告
	public static String AD_GET_ALL = SOCIAL_BASE_URL+"/platform/welcomead/getAll";





	/**
	 * 校车相关
	 */
	public static String GET_ALL_COLLEGE_BUS_DIC = APP_BASE_URL+"/app/schoolcar/getCarConfig";//获取字典(汽车品牌、车型、座次、收费类型、收费标志、司机工种)

	/**
	 * The school bus endpoints all share the /app/schoolcar prefix. Constant names do not always
	 * match the last path segment, so search the server side by path, not by constant name.
	 */
	public static String DRIVER_INSERT = APP_BASE_URL+"/app/schoolcar/insertDriver";//司机建档
	public static String GET_ALL_DRIVERS_PAGE = APP_BASE_URL+"/app/schoolcar/getAllDriverByPage";//根据学校id分页获取司机

	public static String GET_DRIVE_MODELS = APP_BASE_URL+"/app/schoolcar/getAllDriverType";	//根据学校id获取全部准驾车型
	public static String DRIVER_UPDATE = APP_BASE_URL+"/app/schoolcar/updateDriver";//修改司机信息
	public static String DRIVER_DELETE = APP_BASE_URL+"/app/schoolcar/deleteDriver";//根据司机id删除司机
	public static String DRIVER_GET_BYID = APP_BASE_URL+"/app/schoolcar/DriverGetById";//根据司机id获取司机的全部信息
	public static String DRIVER_GET_BY_USERID_AND_COLLEGEID = APP_BASE_URL+"/app/schoolcar/driverGetByUserIdAndCollegeId";//根据用户id和学校id获取本校司机详情

	public static String GET_ALL_CARS_PAGE = APP_BASE_URL+"/app/schoolcar/getAllCarByPage";//根据学校id分页获取车辆列表

	public static String CAR_INSERT = APP_BASE_URL+"/app/schoolcar/insertCar";//校车建档
	public static String CAR_UPDATE = APP_BASE_URL+"/app/schoolcar/updateCar";//车辆信息更新
	public static String CAR_DELETE = APP_BASE_URL+"/app/schoolcar/deleteCar";//根据车辆id删除车辆
	public static String CAR_GET_BYID = APP_BASE_URL+"/app/schoolcar/CarGetById";//根据车id获取车的全部信息

	public static String CAR_SET_SEAT = APP_BASE_URL+"/app/schoolcar/insertSeats";//车辆设定座位
	public static String CAR_GET_SEAT = APP_BASE_URL+"/app/schoolcar/getAllSeat";//根据车id获取全部座位列表
	public static String CAR_GET_ALL_STATION = APP_BASE_URL + "/app/schoolcar/getAllStation";	//获取站点列表
	public static String CAR_INSERT_STATIONS = APP_BASE_URL + "/app/schoolcar/insertStations";//批量添加站点
	public static String CAR_DELELE_STATION = APP_BASE_URL + "/app/schoolcar/deleteStation";//删除站点
	public static String CAR_GET_SCHEDULE = APP_BASE_URL + "/app/schoolcar/getSchedule";//获取车行程
	public static String CAR_GET_VIA_SCHEDULE_LIST = APP_BASE_URL + "/app/schoolcar/getViaSchedule";//获取车排班
	/**
	 * The single insertSchedule path serves both creating and changing a schedule. No separate
	 * update endpoint is defined here.
	 */
	public static String CAR_INSERT_OR_UPDATE_SCHEDULE = APP_BASE_URL + "/app/schoolcar/insertSchedule";//设定班次
	public static String CAR_DELETE_SCHEDULE = APP_BASE_URL + "/app/schoolcar/deleteSchedule";//删除班次

	public static String CAR_GET_INSURANCE = APP_BASE_URL+"/app/schoolcar/getInsuranceByCarId";//根据车id获取保险信息
	public static String CAR_INSERT_INSURANCE = APP_BASE_URL+"/app/schoolcar/insertInsurance";//添加保险信息
	public static String CAR_UPDATE_INSURANCE = APP_BASE_URL+"/app/schoolcar/updateInsurance";//修改保险信息
	public static String CAR_DELETE_INSURANCE = APP_BASE_URL+"/app/schoolcar/deleteInsurance";//删除保险信息

	public static String CAR_ALL_DISPATCHING = APP_BASE_URL+"/app/schoolcar/getAllCarDispatching";//获取所有正在调度的停留的行车

	public static String CAR_DISPATCH_GET_CAR_LIST = APP_BASE_URL + "/app/schoolcar/getCarList";//获取闲置的车
	public static String CAR_DISPATCH_GET_DRIVER_LIST = APP_BASE_URL + "/app/schoolcar/getDriverList";//获取闲置的司机

	public static String CAR_INSERT_DRIVING_RECORD = APP_BASE_URL + "/app/schoolcar/insertDrivingRecord";//调度车到站
	public static String CAR_UPDATE_DRIVING_RECORD = APP_BASE_URL + "/app/schoolcar/updateDrivingRecord";//切换行车

	public static String CAR_TEMP_DISPATCHING = APP_BASE_URL + "/app/schoolcar/getTemporaryList";//临时调度

	public static String CAR_DELETE_DRIVING_RECORD = APP_BASE_URL + "/app/schoolcar/deleteDrivingRecordById";//退役

	public static String CAR_GET_PLAN_LIST_BY_DRIVERID = APP_BASE_URL + "/app/schoolcar/getPlanListByDriverId";//获取当前的行程预约以及行程

	public static String CAR_INDEX_GET_ORDER_SEAT_LIST = APP_BASE_URL + "/app/schoolcar/getBookConfirm";//获取预约确定的座位列表

	/**
	 * The path updates the booking type and the teacher's booking time. CAR_CANCEL_THE_PLAN below
	 * is the matching cancel call for the same booking.
	 */
	public static String CAR_CONFIRM_THE_PLAN = APP_BASE_URL + "/app/schoolcar/updateBookTypeAndTeacherBookTime";//预约确认
	public static String CAR_CANCEL_THE_PLAN = APP_BASE_URL + "/app/schoolcar/cancelScheduledRecord";//预约取消

	public static String CAR_GET_SEAT_TO_BOOK = APP_BASE_URL + "/app/schoolcar/bookTicket";//获取可预约的座位列表
	/**
	 * Creates a seat bill for a paid booking. The path on the next line is a separate endpoint for
	 * the case where the cost is zero. It issues the electronic ticket directly, so the caller
	 * picks one of the two based on the fee.
	 */
	public static String CAR_INSERT_SEAT_BILL = APP_BASE_URL + "/app/schoolcar/insertCarBill";//预约创建
	public static String CAR_INSERT_SEAT_BILL_ZERO_FEE = APP_BASE_URL + "/app/schoolcar/insertCarBillWhenCostZero";//零费用直接获取电子票
	/**
	 * Cancels a booking by deleting its seat bill.
	 */
	public static String CAR_DELETE_SEAT_BILL = APP_BASE_URL + "/app/schoolcar/deleteCarBill";//取消预约

	public static String CAR_CONFIRMED_LIST = APP_BASE_URL + "/app/schoolcar/getAlreadyConfirmListByUserId";//获取已确定预约的列表
	public static String CAR_GO_OUT = APP_BASE_URL + "/app/schoolcar/setOut";//设定发车
	public static String CAR_OUTWARD_RUNNING_LIST = APP_BASE_URL + "/app/schoolcar/getArriveListByUserId";//获取已发车待到站的列表
	public static String CAR_ARRIVE_TARGET = APP_BASE_URL + "/app/schoolcar/arriveStation";//车辆到站
	public static String CAR_GET_RUNNING_STATE_BY_DATE = APP_BASE_URL + "/app/schoolcar/getRunningStateByDate";//按周查询大巴行车信息

	public static String CAR_GET_FREE_RIDE_INFOS_BY_USER_ID = APP_BASE_URL+"/app/schoolcar/getInformationsByUserId";//根据userId获取免费自驾申请集合

	public static String CAR_CREATE_FREE_RIDE_APPLY_RECORD = APP_BASE_URL+"/app/schoolcar/createApplyRecord";//创建申请记录
	public static String CAR_GET_FREE_RIDE_APPLY_STATUS = APP_BASE_URL+"/app/schoolcar/getApplyRecordByStatus";//审核中时获取申请记录
	public static String CAR_DO_MGR_APPLY_STATUS = APP_BASE_URL+"/app/schoolcar/updateApplyStatus";//驾校审核团队登录后审核同意或拒绝
	public static String CAR_DO_SET_APPLY_STATUS_UNPASS = APP_BASE_URL+"/app/schoolcar/updateApplyStatusByUserId";//重新设定申请状态 并删除之前的记录

	public static String CAR_GET_FREE_RIDE_CAR_INFOS = APP_BASE_URL+"/app/schoolcar/getCarpoolByUserId";//师生获取拼车信息
	public static String CAR_GET_FREE_RIDE_CAR_INFOS_READY_ARRIVE = APP_BASE_URL+"/app/schoolcar/getCarpoolInfoByUserId";//师生获取即将到站的拼车信息

	public static String CAR_FREE_RIDE_CAR_GET_DISPATCH_LIST = APP_BASE_URL+"/app/schoolcar/getLiftListByUserId";//获取录入的拼车记录
	public static String CAR_FREE_RIDE_CAR_GET_FINISHED_LIST = APP_BASE_URL+"/app/schoolcar/getLiftArriveListByUserId";//获取已经到过的拼车记录

	public static String CAR_FREE_RIDE_CAR_DISPATCH = APP_BASE_URL+"/app/schoolcar/insertCarpoolRecords";//添加拼车记录
	public static String CAR_CANCEL_FREE_RIDE_CAR_DISPATCH = APP_BASE_URL+"/app/schoolcar/cancleCarpoolRecord";//针对拼车录入的取消发车

	public static String CAR_GET_COLLEGE_ALL_BUS_CARNUM = APP_BASE_URL+"/app/schoolcar/getCarNumByCollegeId";	//根据学校id获取校车编号
	public static String CAR_GET_COLLEGE_ALL_BUS_DRIVER = APP_BASE_URL+"/app/schoolcar/getDriverNameByCollegeId";	//根据学校id获取校车司机姓名
	/**
	 * Returns ride records that have already been taken. CAR_GET_MY_TICKET_LIST returns the
	 * records not yet taken, so the two lists split a user's tickets between them.
	 */
	public static String CAR_GET_TAKE_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getTakeRecordByUserId";	//获取某个人的乘车记录
	public static String CAR_GET_CARPOOL_SIGN_BY_USERID = APP_BASE_URL+"/app/schoolcar/getCarPoolSignByUserId";	//获取某个人的拼车签到和签退的时间戳
	/**
	 * The three-day look-ahead is part of the server path. The client sends no window length.
	 */
	public static String CAR_CHECK_IF_NEED_SCHEDULE_DISPATCH = APP_BASE_URL+"/app/schoolcar/checkIfHaveInNext3Days";	//检查是否需要录入班次
	public static String CAR_GET_CAR_INFO_BY_CARNUM = APP_BASE_URL+"/app/schoolcar/CarGetByCarNum";	//根据车辆牌照获取车辆信息
	public static String CAR_GET_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getRecordByUserId";	//获取用户绑定车辆列表
	public static String CAR_GET_ALL_FEUL_UP_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getAllRecordByUserId";	//获取加油有关列表
	public static String CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP = APP_BASE_URL+"/app/schoolcar/getLastTimeRecordByUserId";	//最近一次驾驶记录
	public static String CAR_INSERT_PETROL = APP_BASE_URL+"/app/schoolcar/insertPetrol";	//新增加油记录
	public static String CAR_GET_PETROL_RECORD_BY_ID = APP_BASE_URL+"/app/schoolcar/getPetrolById";	//根据加油记录id获取加油详情
	/**
	 * This voids a fuel record by its id. CAR_DELETE_MAINTAIN_RECORD does the same for maintenance
	 * and accident records.
	 */
	public static String CAR_DELETE_PETROL = APP_BASE_URL+"/app/schoolcar/deletePetrolById";	//根据加油记录id作废某条记录

	public static String CAR_GET_LAST_READING = APP_BASE_URL+"/app/schoolcar/getPetrolLastReading";	//获取上次加油时的仪表读数和里程
	public static String CAR_GET_LAST_MAINTAIN_DATE_AND_READING = APP_BASE_URL+"/app/schoolcar/getLastMaintenanceDate";	//获取上次保养时的日期和里程
	/**
	 * One endpoint records both maintenance and accidents.
	 * CAR_GET_MAINTAIN_RECORD_LIST_BY_CONDITION reads both kinds back through its condition.
	 */
	public static String CAR_INSERT_MAINTAIN_RECORD = APP_BASE_URL+"/app/schoolcar/insertCarMaintenance";	//录入保养记录或事故记录
	public static String CAR_DELETE_MAINTAIN_RECORD = APP_BASE_URL+"/app/schoolcar/deleteCarMaintenance";	//作废维修或事故记录
	public static String CAR_GET_MAINTAIN_RECORD_LIST_BY_CONDITION = APP_BASE_URL+"/app/schoolcar/getCarMaintenanceByCondition";	//获取维修或事故记录列表
	public static String CAR_GET_ALL_CLUB_NOTICE_LIST = APP_BASE_URL+"/app/schoolcar/getAllCarNoticeByPage";	//分页获取车友俱乐部列表
	public static String CAR_GET_CLUB_NOTICE_BY_ID = APP_BASE_URL+"/app/schoolcar/getByCarNoticeId";	//根据id获取车友俱乐部详情
	public static String CAR_LIKE_CLUB_NOTICE = APP_BASE_URL+"/app/schoolcar/likeCarNotice";	//点赞
	public static String CAR_CANCEL_LIKE_CLUB_NOTICE = APP_BASE_URL+"/app/schoolcar/cancleLikeCarNotice";	//取消点赞
	public static String CAR_CREATE_CLUB_NOTICE = APP_BASE_URL+"/app/schoolcar/insertCarNotice";	//创建车友俱乐部
	public static String CAR_DELETE_CLUB_NOTICE = APP_BASE_URL+"/app/schoolcar/deleteCarNotice";	//删除车友俱乐部
	public static String CAR_GET_ALL_CLUB_NOTICE_COMMENT_LIST = APP_BASE_URL+"/app/schoolcar/getCommentsByCarNoticeId";	//获取评论列表
	public static String CAR_CREATE_CLUB_NOTICE_COMMENT = APP_BASE_URL+"/app/schoolcar/createCarNoticeComment";	//提交评论
	public static String CAR_DELETE_CLUB_NOTICE_COMMENT = APP_BASE_URL+"/app/schoolcar/deleteCarNoticeComment";	//删除评论
	public static String CAR_LIKE_CLUB_NOTICE_COMMENT = APP_BASE_URL+"/app/schoolcar/likeCarNoticeComment";	//评论点赞
	public static String CAR_CANCEL_LIKE_CLUB_NOTICE_COMMENT = APP_BASE_URL+"/app/schoolcar/cancleCarNoticeCommentLike";	//评论取消点赞
	public static String CAR_GET_CAR_CLUB_APPLY_LIST = APP_BASE_URL+"/app/schoolcar/getVipCarListByStatus";	//车友俱乐部车辆审核列表
	public static String CAR_AUDIT_CLUB_CAR = APP_BASE_URL+"/app/schoolcar/auditingVipCar";	//后台车友俱乐部车辆审核
	public static String CAR_GET_LICENSE_CLUB_APPLY_LIST = APP_BASE_URL+"/app/schoolcar/getVipDriverListByStatus";	//车友俱乐部证件审核列表
	public static String CAR_AUDIT_CLUB_LICENSE = APP_BASE_URL+"/app/schoolcar/auditingVipDriver";	//后台车友俱乐部证件审核
	public static String CAR_GET_TRAVEL_GROUP_BY_USERID = APP_BASE_URL+"/app/schoolcar/getGroupByUserId";	//获取车友组团列表
	public static String CAR_CREATE_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/createCarTravelGroups";	//创建车友组团
	/**
	 * Stores the chat group id for a travel group. CAR_GET_DISCUSSID_BY_GROUP_ID on the next line
	 * reads it back.
	 */
	public static String CAR_UPDATE_DISCUSSID_BY_GROUP_ID = APP_BASE_URL+"/app/schoolcar/updateDiscussId";	//更新车友组团的群id
	public static String CAR_GET_DISCUSSID_BY_GROUP_ID = APP_BASE_URL+"/app/schoolcar/getDiscussIdByGroupId";	//获取车友组团的群id
	public static String CAR_JOIN_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/createCarTravelGroupUser";	//加入车友组团
	public static String CAR_QUIT_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/quiteCarTravelGroup";	//退出车友组团
	public static String CAR_DISSOLVE_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/deleteCarTravelGroup";	//解散并删除车友组团

	/**
	 * Updates the position of a travel group member. School bus positions use a different path,
	 * CAR_BUS_UPDATE_LOCATION.
	 */
	public static String CAR_TRAVEL_GROUP_UPDATE_LOCATION = APP_BASE_URL+"/app/schoolcar/updateLocation";	//车友组团实时位置更新
	public static String CAR_TRAVEL_GROUP_UPDATE_SETTING = APP_BASE_URL+"/app/schoolcar/updateNameEtc";	//车友组团信息更新

	public static String CAR_GET_CAR_ACCOUNTING_BY_DATE = APP_BASE_URL+"/app/schoolcar/getCarAccountByDate";	//获取车辆核算列表
	public static String CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID = APP_BASE_URL+"/app/schoolcar/getDetailByCarId";	//获取车辆核算详情
	public static String CAR_GET_DRIVER_ACCOUNTING_BY_DATE = APP_BASE_URL+"/app/schoolcar/getDriverAccountByDate";	//获取司机核算列表
	public static String CAR_GET_DRIVER_ACCOUNTING_DETAIL_BY_USERID = APP_BASE_URL+"/app/schoolcar/getDetailByUserId";	//获取司机核算详情

	public static String CAR_GET_BUS_LOCATIONS_BY_COLLEGE_ID = APP_BASE_URL+"/app/schoolcar/getLocationsByCollegeId";	//根据学校id获取大巴位置列表
	/**
	 * Updates the location on a bus driving record. CAR_GET_BUS_LOCATIONS_BY_COLLEGE_ID reads
	 * these locations back.
	 */
	public static String CAR_BUS_UPDATE_LOCATION = APP_BASE_URL+"/app/schoolcar/updateDrivingRecordLocation";	//大巴位置实时更新

	public static String CAR_CHECK_IF_CAN_EDIT_SEATS = APP_BASE_URL+"/app/schoolcar/checkIfCanEditSeats";	//检查座次是否可以修改

	/**
	 * Lists the records not yet taken. Taken rides come from CAR_GET_TAKE_RECORD_BY_USERID.
	 */
	public static String CAR_GET_MY_TICKET_LIST = APP_BASE_URL+"/app/schoolcar/getNotTakeRecordByUserId";	//获取票列表
	public static String CAR_GET_MY_TICKET_DETAIL = APP_BASE_URL+"/app/schoolcar/getMineTicket";	//获取票详情

	public static String CAR_GET_CAR_STATE_LIST = APP_BASE_URL+"/app/schoolcar/getOnlineCarState";	//获取车状态列表
	public static String CAR_GET_CAR_STATE_DETAIL = APP_BASE_URL+"/app/schoolcar/getOnlineCarStateById";	//根据车id获取车状态详情
	public static String CAR_GET_DRIVER_STATE_LIST = APP_BASE_URL+"/app/schoolcar/getOnlineDriverState";	//获取司机状态列表

	public static String CAR_CREATE_OR_UPDATE_CAMPUS_POINT = APP_BASE_URL+"/app/schoolcar/createDeparture";	//创建修改校本部出发点
	public static String CAR_DELETE_CAMPUS_POINT = APP_BASE_URL+"/app/schoolcar/deleteDepartureSetting";	//删除校本部出发点
	public static String CAR_GET_CAMPUS_POINT_LIST = APP_BASE_URL+"/app/schoolcar/getDepartureSettingByCollegeId";	//出发点列表获取


	//假期相关
	public static String CALENDAR_CREATE_TYPE = APP_BASE_URL+"/app/calendar/createType";	//假期类型新增
	/**
	 * Holiday type endpoints live under /app/calendar.
	 */
	public static String CALENDAR_DELETE_TYPE = APP_BASE_URL+"/app/calendar/deleteCalendarType";	//假期类型删除
	public static String CALENDAR_GET_TYPE_LIST = APP_BASE_URL+"/app/calendar/calendarTypeGetByCollegeId";	//假期类型列表获取
	public static String CALENDAR_UPDATE_TYPE = APP_BASE_URL+"/app/calendar/updateCalendarType";	//假期类型更新

	/**
	 * Batch creation goes under /app/calendar, while the single create in CALENDAR_CREATE goes
	 * under /app/kalendar. Both paths end in createCalendar, but they are different endpoints.
	 */
	public static String CALENDAR_CREATE_CALENDAR_DATA = APP_BASE_URL+"/app/calendar/createCalendar";//批量录入修法假期数据

	/**
	 * These paths use the /app/kalendar prefix, not /app/calendar. The two prefixes are distinct
	 * server paths, so changing one spelling to match the other would point the request at another
	 * endpoint.
	 */
	public static String CALENDAR_GET_TERM_AND_NAME_BY_COLLEGEID = APP_BASE_URL+"/app/kalendar/getNameByCollegeId";//根据学校id获取学期名称和计划名称
	public static String CALENDAR_GET_BY_COLLEGEID = APP_BASE_URL+"/app/kalendar/getFestivalSetByCollegeId";//根据学校id获取全部假期
	public static String CALENDAR_GET_DETAIL_BY_TERM_ID = APP_BASE_URL+"/app/kalendar/getCalendarById";//根据假日条目id获取详情
	public static String CALENDAR_GET_DATE_DETAIL = APP_BASE_URL+"/app/kalendar/getFestivalAndMemByDate";//根据时间点获取活动列表
	public static String CALENDAR_GET_FESTIVAL_DETAIL = APP_BASE_URL+"/app/kalendar/getFestivalById";//根据假期id获取假期详情
	public static String CALENDAR_CREATE = APP_BASE_URL+"/app/kalendar/createCalendar";//创建修法假期数据
	/**
	 * Three separate delete endpoints exist: one for a calendar entry, one for a vacation, and one
	 * for a festival. Pick the one that matches the kind of item being removed.
	 */
	public static String CALENDAR_DELETE_TERM = APP_BASE_URL+"/app/kalendar/deleteCalendar";//删除假期条目
	public static String CALENDAR_DELETE_VACATION = APP_BASE_URL+"/app/kalendar/deleteVacation";//假期删除
	public static String CALENDAR_DELETE_FESTIVAL = APP_BASE_URL+"/app/kalendar/deleteFestival";//假日删除

	//获取修法记录列表
	public static String CALENDAR_GET_LIST_BY_APPLY_STATUS = APP_BASE_URL+"/app/calendar/getListByApplyStatus";
	//获取修法记录详情
	public static String CALENDAR_GET_DETAIL_BY_ID = APP_BASE_URL+"/app/calendar/calendarGetById";
	//修法记录审核
	public static String CALENDAR_DO_AUDIT = APP_BASE_URL+"/app/calendar/updateApplyStatus";

	//开屏的底部按钮
	public static String GET_LOGIN_GUIDE_BUTTON = APP_BASE_URL+"/social/welcome/getLatest";

	//体检相关接口
	//创建体检计划
	public static String BODYCHECK_CREATE_EXAM = APP_BASE_URL + "/app/physicalExam/createPhysicalExam";
	//获取体检计划
	public static String BODYCHECK_GET_EXAM_TASK = APP_BASE_URL + "/app/physicalExam/getExamTask";
	//根据id获取体检计划
	public static String BODYCHECK_GET_EXAM_TASK_BY_ID = APP_BASE_URL + "/app/physicalExam/getExamTaskById";
	//获取正在进行的体检时间列表
	public static String BODYCHECK_GET_IN_PROGRESS_EXAM_TASKS = APP_BASE_URL + "/app/physicalExam/getInProcessExamTask";
	//预约体检
	public static String BODYCHECK_DO_ORDER_APPLY = APP_BASE_URL + "/app/physicalExam/physicalExamApply";
	//获取体检预约记录
	public static String BODYCHECK_GET_APPLY_LIST_BY_STATUS = APP_BASE_URL + "/app/physicalExam/getStuApplyByStatus";
	//获取详情
	public static String BODYCHECK_GET_ITEM_DETAIL_BY_ID = APP_BASE_URL + "/app/physicalExam/getPhysicalExamById";
	//获取某个体检项的预约申请列表
	public static String BODYCHECK_GET_ITEM_STU_LIST_BY_TIME = APP_BASE_URL + "/app/physicalExam/getStuApplyByProjectId";
	//获取某个体检项预约详情
	public static String BODYCHECK_GET_ORDER_INFO_BY_ITEM_ID = APP_BASE_URL + "/app/physicalExam/getDetailByExamId";
	//开始体检
	public static String BODYCHECK_START_CHECK = APP_BASE_URL + "/app/physicalExam/startExamination";
	//获取某个体检项的体检人员列表
	public static String BODYCHECK_GET_EXAM_DETAIL_BY_PROJECT_ID = APP_BASE_URL + "/app/physicalExam/getExamDetailByProjectId";
	//体检撤销
	public static String BODYCHECK_CANCEL_CHECK = APP_BASE_URL + "/app/physicalExam/revokeExamination";
	
	
	
}
