package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds every server endpoint the app calls, each one the base URL plus a fixed path. Each field
 * is built once, when the class is first loaded. Several names share a path: both notice constants
 * point at /app/retreat/manage/notice/get, and both retreat detail constants point at
 * /app/retreatRoom/getRetreatDetailById. Editing one of them does not move the other.
 */
public class Config {

	/**
	 * This must stay the first field. Static fields are set in source order, so every URL below
	 * reads this value while the class loads. If a field read Config.APP_BASE_URL before this line
	 * ran, it would see null, and Java string concatenation would turn that into the text
	 * "null/app/...". AskServer.url_pro is read only once, here. The fields are not final, so
	 * assigning a new base later does not rebuild the URLs below, which keep the old host. To
	 * switch servers, change AskServer.url_pro before Config is first used, or reassign each
	 * field. The base should not end with a slash, because every path starts with one. For
	 * example, a base of "H" gives "H/app/houseManage/getPersonDetail", but "H/" would give
	 * "H//app/...".
	 */
	public static String APP_BASE_URL = AskServer.url_pro;
	/**
	 * The server path is getPersonDetail under houseManage, whatever the constant name suggests.
	 */
	public static String GET_PERSON_DIMPLE_DETIAL = APP_BASE_URL + "/app/houseManage/getPersonDetail";
	//删除住宿学生信息
	public static String DELETE_PREMISES_PERSON_DETIAL = APP_BASE_URL + "/app/houseManage/removeStudentBatch";
	/**
	 * Worker personnel list. It uses the /app/workerPersonnel prefix, unlike the personManage
	 * calls that follow.
	 */
	public static String GET_WORKER_PERSONNEL_LIST = APP_BASE_URL + "/app/workerPersonnel/getWorkerPersonnelList";
	/**
	 * Faculty list for apartment people. This and the next three share the /app/personManage
	 * prefix, differing only in the last segment.
	 */
	public static String GET_THING_APARTMENT_FACULTY = APP_BASE_URL + "/app/personManage/getApartmentFaculty";
	/**
	 * Major list under the same personManage prefix.
	 */
	public static String GET_THING_APARTMENT_MAJOR = APP_BASE_URL + "/app/personManage/getApartmentMajor";
	/**
	 * Grade list under the same personManage prefix.
	 */
	public static String GET_THING_APARTMENT_GRADE = APP_BASE_URL + "/app/personManage/getApartmentGrade";
	/**
	 * Class list under the same personManage prefix.
	 */
	public static String GET_THING_APARTMENT_CLASS = APP_BASE_URL + "/app/personManage/getApartmentClass";
	//获取 床位宿舍导出时所需的 楼和片区信息
	public static String GET_THING_APARTMENT_EXPORT_CONDITION = APP_BASE_URL + "/app/personManage/bedStudent/getExportCondition";

	//获取用品列表以及购物车数量
	public static String GET_GOODS_LIST_AND_CAR_COUNT = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getGoodsListAndCarCount";
	//获取购物车列表
	public static String GET_CAR_LIST = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getCarList";
	//针对购物车删除商品
	public static String DELETE_CAR_BY_ID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/deleteCarById";
	//保存用品记录
	public static String POST_CHIOCE_GOODS_CAR = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/saveChoiceGoodsCar";
	//获取用品详情
	public static String GET_GOODS_DETIAL_BY_ID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getById";
	//获取用品样式信息
	public static String GET_SALE_LIST = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getSaleList";
	//获取用品的详情
	public static String GET_SALE_DETIAL_BY_STANDARDID = APP_BASE_URL + "/app/apartment/onLineChoiceGoods/getSaleDetailByStandardId";
	//获取开放任务中的用品列表
	public static String GET_ROOM_GOODS_BY_TASK = APP_BASE_URL + "/app/apartment/goods/getOpenGoods";

	//获取在线获取房任务待审核信息
	public static String GET_APPROVE_WAIT_COUNT = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getApproveList";
	//获取在线选房中可以审核的任务
	public static String GET_APPROVE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getWaitAlreadyApproveList";
	//在线选房任务 审核任务详情
	public static String GET_APPROVE_DETIAL = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getApproveDetail";
	//获取审核历史数据
	public static String GET_HISTORY_APPROVE_LIST = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getHistoryChoiceRoomList";
	//根据房间id获取床位信息
	public static String GET_ROOM_DETIAL_BY_CHOICEROOMID = APP_BASE_URL + "/app/apartment/choiceRoomApprove/getRoomDetailByChoiceRoomId";

	//同意审核
	public static String POST_AGREE_APPROVE_DETIAL = APP_BASE_URL + "/app/apartment/choiceRoomApprove/agreeApprove";
	//不同意审核
	public static String POST_DISAGREE_APPROVE_DETIAL = APP_BASE_URL + "/app/apartment/choiceRoomApprove/disAgreeApprove";
	//获取在线调宿信息待审核信息
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_TASK = APP_BASE_URL + "/app/apartment/changeRoomApprove/getWaitAlreadyApproveList";
	//审批详情信息
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/changeRoomApprove/getApproveDetail";
	//在线调宿审核同意
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_AGREE = APP_BASE_URL + "/app/apartment/changeRoomApprove/agreeApprove";
	//在线调宿审核不同意
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_DETIAL_DISAGREE = APP_BASE_URL + "/app/apartment/changeRoomApprove/disAgreeApprove";
	//调宿审核历史信息
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_HISTORY = APP_BASE_URL + "/app/apartment/changeRoomApprove/getHistoryChoiceRoomList";

	//根据床位id获取床位信息
	public static String GET_APPROVE_ONLINE_CHANGE_ROOM_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/changeRoomApprove/getRoomDetailByBedId";

	//获取调宿调整通告
	public static String GET_CHANGE_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/changeRoomNotice/getNotice";
	//取消当前调宿的申请
	public static String GET_CHANGE_CANCEL_APPLY = APP_BASE_URL + "/app/apartment/onLineChangeRoom/cancelApply";
	//修改调宿调整通告
	public static String UPDATE_CHANGE_ROOM_NOTICE = APP_BASE_URL + "/app/apartment/changeRoomNotice/update";
	//获取调宿调整任务
	public static String GET_CHANGE_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getTask";
	//修改调宿时间
	public static String UPDATE_CHANGE_ROOM_TASK_IF_OPEN = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/updateIfOpen";
	//获取调宿的通过流程
	public static String GET_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getProcessByCollegeId";
	//保存调宿流程
	public static String SAVE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/save";

	//修改调宿流程
	public static String UPDATE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/update";

	//删除调宿流程
	public static String DELETE_CHANGE_ROOM_TASK_PREOCESS = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/deletePoint";


	//获取在线调宿的申请详情及可选调宿数量列表
	public static String GET_CHANGE_ROOM_STUDENT = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getChangeRoomStudent";

	//获取在线调宿宿舍楼列表
	public static String GET_CHOICE_PREMISES_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getOnlyCanChoicePremises";
	//在线调宿获取楼层
	public static String GET_CHOICE_FLOOR_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getCanChangeFloorAndBedCount";
	//在线调宿获取可选房间信息
	public static String GET_CHOICE_ROOM_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getCanChangeRoom";

	//在线调宿申请
	public static String SEND_APPLY_CHOICE_ROOM_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/sendApply";

	//获取手动、在线调宿的详情 只展示 不可选择
	public static String GET_HAND_ONLINE_CHANGE_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getManualChangeRoom";

	//获取用来生成的床位详情
	public static String GET_HAND_ONLINE_CHANGE_ROOM_BED_DETIAL = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getBedDetail";
	//增加调换 和 手动调宿
	public static String POST_SAVE_CHANGE_ROOM = APP_BASE_URL + "/app/apartment/onLineChangeRoom/saveChangeRoom";

	/**调宿任务列表 可调 调宿申请 已调宿 已取消等*/
	public static String GET_STUDENT_CHANGE_ROOM_PAGE = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getStudentChangeRoomPage";
	/**管理员获取任务调宿详情 可批量调宿及取消*/
	public static String GET_MANAGE_CHANGE_ROOM_PAGE = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getManageChangeRoomPage";
	/**任务调宿详情 ?区分选中状态 根据 状态区分  详情 已调开的是不可选择的     可调或已经申请的才可选择*/
	public static String GET_CHANGE_ROOM_DETIAL = APP_BASE_URL + "/app/apartment/onLineChangeRoomTask/getChangeRoomDetail";
	/**我的调宿记录*/
	public static String GET_CHANGE_ROOM_RECORD = APP_BASE_URL + "/app/apartment/onLineChangeRoom/getChangeRoomRecord";

	/***
	 * 根据楼层ID 获取退宿的楼层及区域详情
	 */
	public static String GET_FLOOR_RETREAT_ROOM = APP_BASE_URL + "/app/retreatRoom/getRetreatRoom";

	/**
	 * 根据楼层id  获取楼层里的退宿名单
	 */
	public static String GET_FLOOR_RETREAT_ROOM_PERSON = APP_BASE_URL + "/app/retreatRoom/getRetreatPersonList";

	/**
	 * 提交宿舍退宿 退宿功能 直接退宿
	 * 提交按宿舍退宿
	 */
	public static String POST_SUBMIT_RETREAT_BATCH = APP_BASE_URL + "/app/retreatRoom/submitRetreatBatch";

	/**
	 *  获取退宿管理的极端退宿数量 已退完未退完等
	 */
	public static String GET_RETREAT_PAGE = APP_BASE_URL + "/app/retreatRoom/getRetreatPage";

	/**
	 * 设置退宿申请时间
	 */
	public static String POST_SUBMIT_RETREAT = APP_BASE_URL +"/app/retreatRoom/submitRetreat";

	/**
	 * 获取退宿详情  退宿申请详情和  退宿操作详情
	 */
	public static String GET_RETREAT_DETIAL_BY_ID = APP_BASE_URL +"/app/retreatRoom/getRetreatDetailById";

	/**
	 *获取楼栋下的所有宿舍人员
	 */
	public static String GET_PREMISES_RETREAT_ROOM_PERSON = APP_BASE_URL +"/app/retreatRoom/getPremisesRetreatPersonList";

	/**
	 * 获取毕业待分配列表的人员
	 */
	public static String GET_READY_GRADUATE_LIST = APP_BASE_URL + "/app/retreatRoom/getGraduate";

	/** 获取申请信息 **/
	public static String GET_APPLY_DATA = APP_BASE_URL + "/app/retreatRoom/apply/data";
	/** 初始化申请信息，获取列表数据 **/
	public static String GET_APPLY_EQUIP_ITEM_DATA = APP_BASE_URL + "/app/retreat/manage/item/get";
	/**插入获取的初始化申请信息的数据**/
	public static String GET_APPLY_EQUIP_ITEM_DATA_INSERT = APP_BASE_URL + "/app/retreat/manage/item/insert";
	/**删除获取的初始化申请信息的数据**/
	public static String GET_APPLY_EQUIP_ITEM_DATA_DELETE = APP_BASE_URL + "/app/retreat/manage/item/delete";
	/**修改初始化申请信息的数据**/
	public static String GET_APPLY_EQUIP_ITEM_DATA_UPDATE = APP_BASE_URL + "/app/retreat/manage/item/update";
	/** 毕业生离寝各项时间配置列表**/
	public static String GET_GRADUATE_RETREAT_CONFIGS = APP_BASE_URL + "/app/retreat/manage/config/get";
	/**修改毕业生离寝各项时间配置的数据**/
	public static String UPDATE_GRADUATE_RETREAT_CONFIGS = APP_BASE_URL + "/app/retreat/manage/config/update";
	/**毕业生离寝通知**/
	public static String GET_GRADUATE_RETREAT_NOTICE = APP_BASE_URL + "/app/retreat/manage/notice/get";
	/**修改毕业生离寝通知的数据**/
	public static String UPDATE_GRADUATE_RETREAT_NOTICE = APP_BASE_URL + "/app/retreat/manage/notice/update";
	/**
	 *  检查查寝申请时间和当前时间  是否可以申请
	 */
	public  static String GET_APPLY_CHECK = APP_BASE_URL + "/app/retreatRoom/apply/check";
	/**
	 * 获取查寝申请通告
	 */
	public  static String GET_APPLY_NOTICE = APP_BASE_URL + "/app/retreat/manage/notice/get";
	/**
	 *  申请查寝申请
	 */
	public  static String POST_APPLY_RETREAT=APP_BASE_URL+"/app/retreatRoom/apply/insert";
	/**
	 *  我申请的毕业查寝详情和  我的查寝申请详情
	 */
	public  static String GET_APPLY_DETAIL=APP_BASE_URL+"/app/retreatRoom/getRetreatDetailById";
	/**
	 * 审核查寝申请
	 */
	public static String AUDIT_RETREATROOM_APPLY = APP_BASE_URL + "/app/retreatRoom/apply/audit";
	/**
	 * 获取 片区和楼的 可申请人数
	 */
	public  static  String GET_RETREAT_ROOM_APPLY_AREA_PREMISES_COUNT=APP_BASE_URL+"/app/retreatRoom/apply/area/count";
	/**
	 * 获取已申请的数据
	 */
	public  static  String GET_RETREAT_ROOM_APPLY_FLOOR_COUNT=APP_BASE_URL+"/app/retreatRoom/apply/floor/count";

	/**
	 * Paged list of retreat room applications. It sits beside the area count and floor count
	 * endpoints under /app/retreatRoom/apply.
	 */
	public  static  String GET_RETREAT_ROOM_APPLY_LIST_PAGE=APP_BASE_URL+"/app/retreatRoom/apply/page";
	/**
	 * 审批
	 */
	public static  String PUT_HOUSE_SET_DON=APP_BASE_URL+"/app/houseManage/setDon";
	/**
	 * 取消
	 * 审批
	 */
	public static  String PUT_HOUSE_CANCEL_DON=APP_BASE_URL+"/app/houseManage/cancelDon";

	//<b>获取食物类型<b/>
	public static String GET_FOOD_TYPE = APP_BASE_URL+"/app/repast/foodtype/get";
	//<b>删除食物类型<b/>
	public static String DELETE_FOOD_TYPE = APP_BASE_URL+"/app/repast/foodtype/delete";
	//<b>保存或更新食物类型<b/>
	public static String SAVE_OR_UPDATE_FOOD_TYPE = APP_BASE_URL+"/app/repast/foodtype/save";
	//<b>获取营养元素<b/>
	public static String GET_NUTRIENT_ELEMENT = APP_BASE_URL+"/app/repast/nutrientelement/get";
	//<b>删除营养成分<b/>
	public static String DELETE_NUTRIENT_ELEMENT = APP_BASE_URL+"/app/repast/nutrientelement/delete";
	//<b>保存或更新营养元素<b/>
	public static String SAVE_OR_UPDATE_NUTRIENT_ELEMENT = APP_BASE_URL+"/app/repast/nutrientelement/save";

	//<b>根据ID查询元素或食材<b/>
	public static String GET_FOODMATERIAL_BY_ID = APP_BASE_URL+"/app/repast/foodmaterial/getById";
	//<b>保存食材<b/>
	public static String SAVE_FOOD_MATTERIAL = APP_BASE_URL+"/app/repast/foodmaterial/save";
	//<b>编辑元素或食材<b/>
	public static String EDIT_FOOD_MATERIAL = APP_BASE_URL+"/app/repast/foodmaterial/edit";
	//<b>删除元素和食材<b/>
	public static String DELETE_FOOD_MATERIAL = APP_BASE_URL+"/app/repast/foodmaterial/delete";
	//<b>查询元素和食材列表<b/>
	public static String GET_FOOD_MATERIAL = APP_BASE_URL+"/app/repast/foodmaterial/get";
	//<b>营养元素和食材单位<b/>
	public static String GET_NUTRIENT_UNIT = APP_BASE_URL+"/app/repast/unit/get";

	//<b>查询菜谱列表<b/>
	public static String GET_RECIPE_LIST = APP_BASE_URL+"/app/repast/recipe/get";
	//<b>删除菜谱<b/>
	public static String DELETE_RECIPE_BY_ID = APP_BASE_URL+"/app/repast/recipe/delete";
	//<b>根据ID查询菜谱列表<b/>
	public static String GET_RECIPE_BY_ID = APP_BASE_URL+"/app/repast/recipe/getById";
	//<b>新增和编辑菜谱<b/>
	public static String ADD_OR_EDIT_RECIPE = APP_BASE_URL+"/app/repast/recipe/save";

	//<b>查询元素预估摄入量<b/>
	public static String GET_NUTRIENT_ELEMENT_RANK = APP_BASE_URL+"/app/repast/nutrientelement/getRank";

	//<b>获取bmi列表<b/>
	public static String GET_BMI_LIST = APP_BASE_URL+"/app/repast/health/bmi/get";
	//<b>根据bmi名称删除bmi<b/>
	public static String DELETE_BMI_BY_ID = APP_BASE_URL+"/app/repast/health/bmi/delete";
	//<b>健康参数设置(获取列表)<b/>
	public static String GET_HEALTH_PARAMS_LIST = APP_BASE_URL+"/app/repast/health/parameter/get";
	//<b>根据健康参数Id删除健康参数<b/>
	public static String DELETE_HEALTH_PARAM = APP_BASE_URL+"/app/repast/health/parameter/delete";
	//<b>新增或编辑健康参数<b/>
	public static String SAVE_HEALTH_PARAM = APP_BASE_URL+"/app/repast/health/parameter/save";
	//<b>健康参数查看结果(获取数量)<b/>
	public static String GET_USER_HEALTH_INFO_COUNT = APP_BASE_URL+"/app/repast/health/result/getCount";

	//<b>健康参数查看结果(获取列表)<b/>
	public static String GET_USER_HEALTH_INFO_LIST = APP_BASE_URL+"/app/repast/health/result/get";
	//<b>新增或编辑用户的健康信息<b/>
	public static String SAVE_USER_HEALTH_INFO = APP_BASE_URL+"/app/repast/health/result/save";
	//<b>删除用户的健康信息<b/>
	public static String DELETE_USER_HEALTH_INFO = APP_BASE_URL+"/app/repast/health/result/delete";
	//<b>查询我的信息<b/>
	public static String GET_MY_HEALTH_INFO = APP_BASE_URL+"/app/repast/health/user/get";
	//<b>修改我的信息<b/>
	public static String UPDATE_MY_HEALTH_INFO = APP_BASE_URL+"/app/repast/health/user/update";
	//<b>获取配料表<b/>
	public static String GET_OTHER_CONFIG_LIST = APP_BASE_URL+"/app/repast/foodmaterial/cost/get";
	//<b>新增和修改配料<b/>
	public static String ADD_OR_UPDATE_OTHER_CONFIG = APP_BASE_URL+"/app/repast/foodmaterial/cost/save";

	//<b>估算可以吃的菜谱<b/>
	public static String GET_USER_CAN_EAT = APP_BASE_URL+"/app/repast/recipe/estimate";
	//<b>获取星级评分<b/>
	public static String GET_START_RATE = APP_BASE_URL+"/app/repast/starrate/get";
	//<b>获取评分星级的区间<b/>
	public static String GET_START_RATE_SECTION = APP_BASE_URL+"/app/repast/starrate/getSection";
	//<b>编辑星级评分<b/>
	public static String EDIT_START_RATE = APP_BASE_URL+"/app/repast/starrate/edit";
	//<b>编辑星级评分区间<b/>
	public static String EDIT_START_RATE_SECTION = APP_BASE_URL+"/app/repast/starrate/editSection";
	//<b>获取菜谱的价格列表<b/>
	public static String GET_RECIPE_PRICE_LIST = APP_BASE_URL+"/app/repast/cost/get";
	//<b>根据ID获取菜谱的价格<b/>
	public static String GET_RECIPE_PRICE_BY_ID = APP_BASE_URL+"/app/repast/cost/getById";
	//<b>保存菜谱价格<b/>
	public static String SAVE_RECIPE_PRICE = APP_BASE_URL+"/app/repast/cost/save";

	//<b>独立商家获取我的就餐列表<b/>
	public static String GET_MY_DINING_LIST = APP_BASE_URL+"/app/repast/business/comment/get";
	//<b>我的评价列表<b/>
	public static String GET_MY_COMMENT_LIST = APP_BASE_URL+"/app/repast/business/comment/getComment";
	//<b>我的支付数量<b/>
	public static String GET_MY_PAY_AMOUNT = APP_BASE_URL+"/app/repast/user/consumption/getAmount";
	//<b>我的支付记录<b/>
	public static String GET_MY_PAY_LIST = APP_BASE_URL+"/app/repast/user/consumption/get";
	//<b>我的账单列表<b/>
	public static String GET_MY_BILL = APP_BASE_URL+"/social/user/account/record/get";
	//<b>平台充值账单流水的列表<b/>
	public static String GET_PLATFORM_BILL = APP_BASE_URL+"/social/user/account/record/view";
	//<b>统一的获取评论的列表入口<b/>
	public static String GET_COMMENT_BUSINESS_LIST = APP_BASE_URL+"/business/client/comment/get";
	//<b>统一获取商品/菜谱评论<b/>
	public static String GET_COMMENT_PRODUCT_LIST = APP_BASE_URL+"/business/client/product/comment/get";
	//<b>获取消费水平<b/>
	public static String GET_CONSUMPTION_LEVEL = APP_BASE_URL+"/app/repast/onecard/getConsumptionLevel";
	//<b>获取商家收入<b/>
	public static String GET_BUSINESS_COME_IN = APP_BASE_URL+"/app/repast/onecard/getBusinessIncome";
	//<b>低消费人群<b/>
	public static String GET_LOW_COST_PEOPLE = APP_BASE_URL+"/app/repast/onecard/getLowConsumptionPerson";
	//<b>低消费返回<b/>
	public static String GET_LOW_COST_AVAGE = APP_BASE_URL+"/app/repast/onecard/getLowConsumptionAverage";
	//<b>低消费刷卡返回<b/>
	public static String GET_LOW_COST_PAY_RECORD = APP_BASE_URL+"/app/repast/onecard/getPersonConsumption";
	//<b>查看学生的卡信息<b/>
	public static String GET_MY_CARD_INFO = APP_BASE_URL+"/app/repast/onecard/getUserConsumption";
	//<b>查询个人一卡通信息<b/>
	public static String QUERY_USER_CARD_INFO = APP_BASE_URL+"/app/repast/onecard/queryUserConsumption";
	//<b>一卡通评论<b/>
	public static String ONE_CARD_COMMENT = APP_BASE_URL+"/app/repast/onecard/comment";
	/**
	 * A separate endpoint from ONE_CARD_COMMENT (newComment against comment). The two are distinct
	 * server paths and are not interchangeable.
	 */
	public static String ONE_CARD_COMMENT_NEW = APP_BASE_URL+"/app/repast/onecard/newComment";
	//<b>获取营收播报<b/>
	public static String GET_BUSINESS_OPERATING = APP_BASE_URL+"/app/repast/business/operating/get";
	//<b>营业播报的列表<b/>
	public static String GET_BUSINESS_OPERATING_LIST = APP_BASE_URL+"/app/repast/business/operating/getRecord";
	//<b>点击进入营业播报时筛选的码号<b/>
	public static String GET_WINDOWCARD_OPERATING_LIST = APP_BASE_URL+"/app/repast/business/operating/getWindowNo";
	//<b>获取账单明细<b/>
	public static String GET_PAY_DETAIL = APP_BASE_URL+"/social/user/account/record/getDetail";

	/*************积分***************/
	/**
	 * 获取配置积分的所有模块
	 */
	public static String GET_SCORE_MODULE = APP_BASE_URL+"/common/module/score/getModule";
	/**
	 * 获取配置积分事件的所有动作
	 */
	public static String GET_ACTION_LIST_BY_MODULE_URL = APP_BASE_URL+"/common/module/score/getActionByModuleUrl";
	/**
	 * 保存模块的积分规则
	 */
	public static String ADD_SCORE_CONFIG = APP_BASE_URL+"/common/module/score/record";
	/**
	 * 获取配置好的模块
	 */
	public static String GET_CONFIGED_SCORE_LIST = APP_BASE_URL+"/common/module/score/getAll";
	/**
	 * 删除配置好的模块
	 */
	public static String DELETE_CONFIGED_SCORE_MODULE = APP_BASE_URL+"/common/module/score/delete";
	/**
	 * 获取积分来源
	 */
	public static String GET_SCORE_COME_FROM = APP_BASE_URL + "/common/user/score/getList";
	/**
	 * 获取总积分
	 */
	public static String GET_SCORE_BY_USER_ID = APP_BASE_URL + "/common/user/score/get";


	/**
	 * Despite the name, this requests the paged document query at /app/document/page, not a type
	 * or menu list.
	 */
	public static String GET_FILE_MENU_TYPE = APP_BASE_URL+"/app/document/page";
	/**
	 * 获取文件类型
	 * 查询文件类型，文件类型跟随菜单栏内容变换
	 */
	public static String GET_FILE_TYPE = APP_BASE_URL + "/app/document/type/get";
	/**
	 *  点击菜单栏，获取文件列表
	 *  根据菜单ID 查询该菜单下的所有文件
	 */

	public static String GET_FILE_LIST = APP_BASE_URL + "/app/document/get";

	/**
	 * Deletes one document through /app/document/delete. File types and menus have their own
	 * delete paths below.
	 */
	public static String DELETE_FILE_BY_ID = APP_BASE_URL + "/app/document/delete";

	/**
	 * Deletes a file type. It lives under /app/document/type, the same prefix as GET_FILE_TYPE.
	 */
	public static String DELETE_FILE_TYPE_BY_ID = APP_BASE_URL + "/app/document/type/delete";

	/**
	 * Saves a file type, under the same type prefix as the type lookup and delete.
	 */
	public static String SAVE_FILE_TYPE = APP_BASE_URL + "/app/document/type/save";

	/**
	 * On the server, file menus are "columns". This and the next two share /app/document/column.
	 */
	public static String SAVE_FILE_MENU = APP_BASE_URL + "/app/document/column/save";

	/**
	 * Reads the file menus from the column path.
	 */
	public static String GET_FILE_MENU = APP_BASE_URL + "/app/document/column/get";

	/**
	 * Deletes a file menu through the column path.
	 */
	public static String DELETE_FILE_MENU = APP_BASE_URL + "/app/document/column/delete";

	/**
	 * Saving a file goes to the upload endpoint, not a "save" path as the type and menu calls do.
	 */
	public static String SAVE_FILE = APP_BASE_URL + "/app/document/upload";

	/**
	 * Edits an existing document's record at /app/document/edit.
	 */
	public static String EDIT_FILE = APP_BASE_URL + "/app/document/edit";

	/**
	 * Fetches one document by its id.
	 */
	public static String GET_FILE_BY_ID = APP_BASE_URL + "/app/document/getById";

	/**
	 * Downloads a document by id. The statistics endpoints below report download counts per file
	 * and per user.
	 */
	public static String DOWNLOAD_FILE_BY_ID = APP_BASE_URL + "/app/document/download";

	/**
	 * 文档中心
	 * 文件统计中  查询查看命中率和下载命中率
	 */
	public static String GET_FILE_STATISTICS_HEADER = APP_BASE_URL + "/app/document/statistics/header";
	/**
	 * 文档中心
	 * 文件统计中  查询所有文件的下载记录
	 */
	public static String GET_FILE_STATISTICS_LIST = APP_BASE_URL + "/app/document/statistics";

	/**
	 * 文档中心
	 * 文件统计中  查询自己的下载下载记录
	 */
	public static String GET_MY_FILE_STATISTICS_LIST = APP_BASE_URL + "/app/document/statistics/getUserRecord";
	/**
	 * 根据类型获取学校电话
	 */
	public static String GET_ALL_COLLEGE_PHONE = APP_BASE_URL + "/app/schoolPhone/getWorkPhone";

	/**
	 * 根据级别获取学校电话 效处版
	 */
	public static String GET_ORG_COLLEGE_PHONE = APP_BASE_URL + "/app/schoolPhone/getWorkPhoneByLevel";


	/**
	 * 获取日常也电话
	 */
	public static String GET_COMMON_PHONE = APP_BASE_URL + "/app/schoolPhone/getCommonPhone";

	/**
	 * 根据点击的展开部门获取下级展开部门 校处版
	 */
	public static String GET_ORG_EXPAND_COLLEGE_PHONE = APP_BASE_URL + "/app/schoolPhone/getPhoneByLevel";

	/**
	 * 增加常用电话
	 */

	public static String ADD_COLLEGE_COMMEN_PHONE = APP_BASE_URL + "/app/schoolPhone/insertSchoolPhone";

	/**
	 * 更新常用电话
	 */
	public static String UPDATE_COLLEGE_COMMEN_PHONE = APP_BASE_URL + "/app/schoolPhone/updateSchoolPhone";

	/**
	 * 获取学校电话 * 根据个人组织的树获取所有应该除此的学校电话
	 */
	public static String GET_SCHOOL_PHONE_LIST = APP_BASE_URL + "/app/schoolPhone/getSchoolPhone";


}
