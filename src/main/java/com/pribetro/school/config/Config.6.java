package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * URL constants for the business, delivery, coupon, dish, notice, express and
 * social endpoints.
 */
public class Config {
	public static String SOCIAL_BASE_URL = AskServer.url_pro;

	public static String APP_BASE_URL = AskServer.url_pro;

	public static String CLIENT_BUSINESS_CONCERN = APP_BASE_URL + "/business/client/concern";


	public static String CLIENT_BUSINESS_CONCERN_CANCEL = APP_BASE_URL + "/business/client/concern/cancle";


	public static String CLIENT_BUSINESS_MY_CONCERNED = APP_BASE_URL + "/business/client/concern/getMyBusinessList";


	public static String CLIENT_GET_CATEGORY_AND_PRODUCTS = APP_BASE_URL + "/business/client/product/category/get";

	/**
	 * 获取商品（分类）
	 */
	public static String CLIENT_GET_PRODUCTS = APP_BASE_URL + "/business/client/product/get";

	/**
	 * 获取单个商品
	 */
	public static String CLIENT_GET_PROCUCT_BY_ID = APP_BASE_URL + "/business/client/product/getById";

	/**
	 * 获取商家的所有照片（营业执照照片、环境照片、商品照片）
	 */
	public static String CLIENT_GET_ALL_PHOTO_BY_BUSINESSID = APP_BASE_URL + "/business/client/photo/getAllByBusinessId";


	/**
	 * 保存地址
	 */
	public static String SAVE_ADDRESS = APP_BASE_URL + "/business/client/deliveryAddress/saveAddress";


	/**
	 * 修改地址
	 */
	public static String UPDATE_ADDRESS = APP_BASE_URL + "/business/client/deliveryAddress/updateAddress";


	/**
	 * 删除地址
	 */
	public static String DELETE_ADDRESS = APP_BASE_URL + "/business/client/deliveryAddress/deleteAddress";


	/**
	 * 分页查询地址
	 */
	public static String GET_ADDRESS_PAGE = APP_BASE_URL + "/business/client/deliveryAddress/getAddressPage";


	/**
	 * 查询上一次地址信息
	 */
	public static String GET_LAST_ADDRESS_BY_USERID = APP_BASE_URL + "/business/takeout/set/getLastAddress";


	/**
	 * 查询距离
	 */
	public static String GET_DISTANCE_BY_ADDRESSID = APP_BASE_URL + "/business/takeout/set/getByAddressId";


	/**
	 * 保存外卖订单
	 */
	public static String SAVE_DELIVERY = APP_BASE_URL + "/business/takeout/client/saveDish";


	/**
	 * 查询外卖（Client）
	 */
	public static String GET_DELIVERY_BY_ID = APP_BASE_URL + "/business/client/delivery/getByIdUser";

	public static String GET_DELIVERY_BY_ID_NEW = APP_BASE_URL + "/business/takeout/client/getById";


	/**
	 * 查询外卖配送记录（Business）
	 */
	public static String GET_DELIVERY_LOG_BY_ID = APP_BASE_URL + "/business/takeout/business/getDeliveryLog";


	/**
	 * 查询外卖位置
	 */
	public static String GET_DELIVERY_LOCATION_BY_ID = APP_BASE_URL + "/business/takeout/deliveryman/getLocation";


	/**
	 * 分页查询
	 */
	public static String GET_DELIVERY_PAGE = APP_BASE_URL + "/business/client/delivery/getPage";
	/**
	 * 分页查询
	 */
	public static String GET_DELIVERY_PAGE_NEW = APP_BASE_URL + "/business/takeout/client/getPage";

	/**
	 * 分页查询(Delivery Man)
	 */
	public static String GET_DELIVERY_PAGE_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/getPage";

	/**
	 * 取消外卖订单
	 */
	public static String CANCEL_DELIVERY = APP_BASE_URL + "/business/client/delivery/cancelDelivery";

	public static String CANCEL_DELIVERY_NEW = APP_BASE_URL + "/business/takeout/client/cancle";


	/**
	 * 保存外卖评论
	 */
	public static String SAVE_DELIVERY_COMMENT = APP_BASE_URL + "/business/client/delivery/saveDeliveryComment";


	/**
	 * 获取外卖统计
	 */
	public static String GET_DELIVERY_INCOME_STATISTICS = APP_BASE_URL + "/business/takeout/deliveryman/getStatistics";


	/**
	 * 获取外卖收入（分页）
	 */
	public static String GET_DELIVERY_INCOME_STATISTICS_LIST = APP_BASE_URL + "/business/takeout/deliveryman/getPayoffPage";

	/**
	 * 获取行业列表
	 */
	public static String GET_INDUSTRY = APP_BASE_URL + "/business/merchant/industry/get";

	/**
	 * 获取系统预置图片
	 */
	public static String GET_SYSTEM_PICTURES = APP_BASE_URL + "/common/config/getPreinstalled";

	public static String GET_PROVINCES = APP_BASE_URL + "/admin/business/getProvinceCount";
	public static String GET_CITYS = APP_BASE_URL + "/admin/business/getCityCount";
	public static String GET_DISTRICTS = APP_BASE_URL + "/admin/business/getDistrictCount";
	public static String GET_BIZ_LIST = APP_BASE_URL + "/admin/business/getWithAuditCount";
	public static String GET_PROVINCE = APP_BASE_URL + "/admin/business/getProvinceCount";
	public static String GET_CITY = APP_BASE_URL + "/admin/business/getCityCount";
	public static String GET_CITY_AREA = APP_BASE_URL + "/admin/business/getDistrictCount";

	//	编辑行业
	public static String POST_UPDATE_INDUSTRY = APP_BASE_URL + "/admin/business/industry/edit";


	//	删除行业（大类）
	public static String DELET_INDUSTRY_BIG = APP_BASE_URL + "/admin/business/industry/delete";


	//	删除行业（小类）
	public static String DELET_INDUSTRY_SMALL = APP_BASE_URL + "/admin/business/industry/update";

	//	获取商家详情
	public static String GET_INDUSTRY_DETAIL = APP_BASE_URL + "/admin/business/getById";


	public static String PUT_BUSINESS_UPDATE = APP_BASE_URL + "/admin/business/update";
	public static String PUT_BUSINESS_LOCK = APP_BASE_URL + "/admin/business/lock";
	public static String PUT_BUSINESS_UNLOCK = APP_BASE_URL + "/admin/business/unlock";


	/**
	 * 获取商品类型
	 */
	public static String GET_GOODS_CATEGORY = APP_BASE_URL + "/business/merchant/product/category/get";

	/**
	 * 新增预约
	 */
	public static String PUT_BUSINESS_ADD_RESERVATION = APP_BASE_URL + "/business/client/reservation/create";

	/**
	 * 取消预约
	 */
	public static String CLIENT_CANCEL_RESEVATION = APP_BASE_URL + "/business/client/reservation/cancel";

	/**
	 * 获取预约(分页)
	 */
	public static String GET_BUSINESS_RESERVATION = APP_BASE_URL + "/business/client/reservation/getPage";


	/**
	 * 获取用户对商家的反馈
	 */
	public static String GET_BUSINESS_FEEDBACK_LIST = APP_BASE_URL + "/business/client/feedback/getByBusinessIdAndUserId";


	/**
	 * 获取所有卡券
	 */
	public static String GET_CARD_LIST = APP_BASE_URL + "/business/client/coupon/getCouponsByCollegeId";


	//	获取关注商家卡券
	public static String GET_CONCERN_CARD_LIST = APP_BASE_URL + "/business/client/coupon/getCouponsByConcern";

	//	获取首页卡券
	public static String GET_HOME_COUPONS_LIST = APP_BASE_URL + "/business/client/coupon/getHomeCoupons";

	//	获取卡券行业适用类型
	public static String GET_INDUSTRY_FOR_COUPON = APP_BASE_URL + "/business/client/coupon/getCouponIndustry";

	/**
	 * 获取未领取过卡券列表
	 */
	public static String GET_UNGET_CARD_LIST = APP_BASE_URL + "/business/client/card/getUnObtainCards";


	/**
	 * 获取我的卡券
	 */
	public static String GET_MY_CARD_LIST = APP_BASE_URL + "/business/client/coupon/getMyCoupons";

	/**
	 * 删除卡券
	 */
	public static String DELETE_MY_CARD_LIST = APP_BASE_URL + "/business/client/coupon/delete";


	/**
	 * 领取卡券
	 */
	public static String GET_CARD = APP_BASE_URL + "/business/client/coupon/obtain";


	/**
	 * 查看卡券详情
	 */
	public static String GET_CARD_DETAIL_BY_ID = APP_BASE_URL + "/business/client/coupon/getById";

	/**
	 * 关注
	 */
	public static String POST_CARD_BY_ID = APP_BASE_URL + "/business/client/concern";


	/**
	 * 取消关注
	 */
	public static String POST_CANCEL_CARD = APP_BASE_URL + "/business/client/concern/cancle";


	/**
	 * 查看预约详情
	 */
	public static String POST_RESERVATION_BY_ID = APP_BASE_URL + "/business/client/reservation/getById";


	/**
	 * 获得我的优惠券 、卡券总数
	 */
	public static String GET_CARD_COUPON_COUNT = APP_BASE_URL + "/business/client/dishes/getMyCardAndCoupon";

	public static String GET_FEEDBAKC_LIST_BY_BUSID = APP_BASE_URL + "/business/client/feedback/getByBusinessId";
	public static String DELETE_FEED_BACK_BY_ID = APP_BASE_URL + "/business/client/feedback/delete";
	public static String CREATE_USER_FADEBACK = APP_BASE_URL + "/business/client/feedback";


	/**
	 * 检查新版本
	 */
	public static String CHECK_NEW_VERSION = APP_BASE_URL + "/appFile/version/check";


	/**
	 * 获取可用卡券
	 */
	public static String GET_CAN_USE_DISCOUNT = APP_BASE_URL + "/business/client/dishes/getCardList";


	/**
	 * 获取可用优惠券
	 */
	public static String GET_CAN_USE_COUPON = APP_BASE_URL + "/business/client/dishes/getCouponList";


	/**
	 * 根据用户查询订单记录
	 */
	public static String GET_DISHES_PAGE_BY_USERID = APP_BASE_URL + "/business/client/dishes/status/getList";

	/**
	 * 根据业务查询订单记录
	 */
	public static String GET_DISHES_PAGE_BY_BUSID = APP_BASE_URL + "/business/client/dishes/status/getListByBusinessId";


	/**
	 * 新版创建订单
	 */
	public static String CREATE_DISHES_NEW = APP_BASE_URL + "/business/client/dishes/status/saveDish";


	/**
	 * 是否支持线上支付
	 */
	public static String GET_SUPPORT_ONLINE_PAY = APP_BASE_URL + "/business/client/getSupportOnlinePay";


	/**
	 * 查询订单详细
	 */
	public static String GET_DISHES_DETAIL_BY_ID = APP_BASE_URL + "/business/client/dishes/status/getById";

	/**
	 * 取消订单
	 */
	public static String CANCEL_DISHES = APP_BASE_URL + "/business/client/dishes/status/cancle";


	/**
	 * 申请退货
	 */
	public static String APPLY_REFUND = APP_BASE_URL + "/business/client/dishes/status/applyRefund";


	/**
	 * 确定收获
	 */
	public static String CONFIRM_GOODS = APP_BASE_URL + "/business/client/dishes/status/confirmGoods";

	/**
	 * 确定收获
	 */
	public static String DELIVERY_CONFIRM_GOODS = APP_BASE_URL + "/business/takeout/client/confirmGoods";



	/**
	 * 添加订单评论
	 */
	public static String POST_DISHES_COMMENT = APP_BASE_URL + "/business/client/dishes/status/comment";


	/**
	 * 获取各状态订单数量
	 */
	public static String GET_STATE_COUNT = APP_BASE_URL + "/business/client/dishes/status/getStatusCount";
	/**
	 * 获取各状态外卖订单数量
	 */
	public static String GET_DELIVERY_STATE_COUNT = APP_BASE_URL + "/business/takeout/client/getStatusCount";


	/**
	 * 获取用户付款次数统计
	 */
	public static String GET_ALL_PAY_TOP_COUNT = APP_BASE_URL + "/business/client/getUserCount";


	/**
	 * 获取各状态外卖订单数量 (Delivery Man)
	 */
	public static String GET_DELIVERY_STATE_COUNT_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/getStatusCount";


	/**
	 * 抢外卖订单(Delivery Man)
	 */
	public static String GRAB_DELIVERY_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/grab";

	/**
	 * 接单(Delivery Man)
	 */
	public static String ACCEPT_DELIVERY_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/receive";


	/**
	 * 接货(Delivery Man)
	 */
	public static String GET_GOODS_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/claim";


	/**
	 * 配送(Delivery Man)
	 */
	public static String RECEIVE_FOR_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/delivery";


	/**
	 * 记录轨迹(Delivery Man)
	 */
	public static String RECORD_LOCATION_DELIVERY_MAN = APP_BASE_URL + "/business/takeout/deliveryman/recordLocation";

	/**
	 * 外卖协议
	 */
	public static String DELIVERY_PROTOCOL_URL = APP_BASE_URL + "/business/takeout/commitments/getDeliveryProtocol";

	/**
	 * 配送员健康承诺
	 */
	public static String HEALTH_PROTOCOL_URL = APP_BASE_URL + "/business/takeout/commitments/getHealth";

	/**
	 * 是否配置了问题反馈
	 */
	public static String IS_CONFIG_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/isset";

	public static String GET_UNOBTAIN_COUNT = APP_BASE_URL + "/business/client/card/getUnObtainCount";

	/**
	 * 获取未审核数量
	 */
	public static String GET_UNAUDIT_COUNT = APP_BASE_URL + "/admin/business/audit/getUnAuditCount";

	public static String GET_MANAGE_DELIVERY_APPLY_COUNT = APP_BASE_URL + "/business/takeout/deliverymanApply/getNeedManageCount";

	//	查询卡券、优惠券总数
	public static String GET_CARD_COUPON__COUNT = APP_BASE_URL + "/business/client/dishes/getCardAndCouponList";

	/**
	 * 根据用户id获取配送员申请情况
	 */
	public static String GET_APPLY_DELIVERY_STATE = APP_BASE_URL + "/business/takeout/deliverymanApply/checkApply";

	/**
	 * 获取当前订单总数
	 */
	public static String GET_DELIVERY_COUNT = APP_BASE_URL + "/business/takeout/deliveryman/getCanGrabCount";

	/**
	 * 获取是否可以接单和订单总数
	 */

	public static String GET_BOOLEAN_DELIVERY_AND_COUNT = APP_BASE_URL + "/business/takeout/deliveryman/checkGrabCount";


	/**
	 * 获取申请配送员信息
	 */
	public static String GET_APPLY_DELIVERY_INFO_BY_UID = APP_BASE_URL + "/business/takeout/deliverymanApply/getByUserId";

	/**
	 * 配送员申请 and 编辑
	 */
	public static String APPLY_DELIVERY = APP_BASE_URL + "/business/takeout/deliverymanApply/insertOrUpdate";


	/**
	 * 获取国家列表
	 */
	public static String APPLY_DELIVERY_NATION = APP_BASE_URL + "/business/takeout/deliverymanApply/nation";


	/**
	 * 获取省列表
	 */
	public static String APPLY_DELIVERY_PROVINCE = APP_BASE_URL + "/business/takeout/deliverymanApply/province";


	/**
	 * 获取大学列表
	 */
	public static String APPLY_DELIVERY_COLLEGE = APP_BASE_URL + "/business/takeout/deliverymanApply/college";


	/**
	 * 管理配送员申请列表
	 */
	public static String GET_APPLY_DELIVERY_LIST = APP_BASE_URL + "/business/takeout/deliverymanApply/getPage";


	/**
	 * 申请列表同意
	 */
	public static String PASS_APPLY_DELIVERY = APP_BASE_URL + "/business/takeout/deliverymanApply/approve";


	/**
	 * 申请列表不同意
	 */
	public static String UNPASS_APPLY_DELIVERY = APP_BASE_URL + "/business/takeout/deliverymanApply/fail";


	/**
	 * 保存通告
	 */
	public static String SAVE_NOTICE = APP_BASE_URL + "/app/notice/saveNotice";


	/**
	 * 编辑通告 App
	 */
	public static String UPDATE_NOTICE = APP_BASE_URL + "/app/notice/update";


	/**
	 * 分页查询通告
	 */
	public static String GET_NOTICE_PAGE = APP_BASE_URL + "/app/notice/getPage";


	/**
	 * 根据id，查询通告
	 */
	public static String GET_NOTICE_BY_ID = APP_BASE_URL + "/app/notice/getById";

	/**
	 * 根据id，删除通告
	 */
	public static String DELETE_NOTICE_BY_ID = APP_BASE_URL + "/app/notice/delete";

	public static String DELETE_PROJECT_CATOGARY_ITEM = APP_BASE_URL + "/app/repair/setting/project/delete";

	/**
	 * 查询模块
	 */
	public static String GET_SCHOOL_MODULES = SOCIAL_BASE_URL + "/social/college/module/get";


	/**
	 * 更新模块配置
	 */
	public static String UPDATE_MODULE_CONFIG = SOCIAL_BASE_URL + "/social/college/module/updateAll";


	/**
	 * 获取未读讨论圈消息
	 */
	public static String GROUP_HAS_UN_READ = SOCIAL_BASE_URL + "/social/group/hasUnRead";


	/**
	 * 上报异常
	 */
	public static String REPORT_EXCEPTION = SOCIAL_BASE_URL + "/common/abnormal/insert";


	public static String DELETE_PROJECT_CATOGARY = APP_BASE_URL + "/app/repair/setting/project/category/delete";


	/***
	 * 快递相关
	 * ****/
	//获取token
	public static String EXPRESS_GET_TOKEN = "http://uniexpress.com.cn/mapi/index.php?act=user&act_2=get_token";
	//获取我的快递/寄件数量
	public static String EXPRESS_GET_COUNT = "http://uniexpress.com.cn/mapi/index.php?act=uc_center";
	//获取我的快递
	public static String EXPRESS_GET_MY_EXPRESS = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill";
	//获取我的寄件
	public static String EXPRESS_GET_MY_SEND = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill";

	//获取揽件点
	public static String EXPRESS_GET_SEND_POINT = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=fwz";
	//获取快递公司
	public static String EXPRESS_GET_SEND_COMPANYS = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=delivery_fee";
	//获取地区
	public static String EXPRESS_GET_AREA = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=region";
	//获取揽件时间
	public static String EXPRESS_GET_PICK_TIME = "http://uniexpress.com.cn/mapi/index.php?act=conf&act_2=pick_time";
	//保存 send
	public static String EXPRESS_SAVE = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill&act_2=save";


	//获取订单详情
	public static String EXPRESS_GET_DETAIL_BY_ID = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=paijian";
	//获取订单详情
	public static String EXPRESS_GET_SEND_EXPRESS_DETAIL_BY_ID = "http://uniexpress.com.cn/mapi/index.php?act=uc_sendbill&act_2=detail";
	//取消派件
	public static String EXPRESS_CANCLE_PAI_JIAN = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=do_cancel_paijian";
	//确定收货
	public static String EXPRESS_PAI_JIAN = "http://uniexpress.com.cn/mapi/index.php?act=uc_waybill&act_2=do_paijian";
	/***
	 * 好友评墙相关
	 **/
	public static String LOVE_WALL_ADD_BLACK_LIST = SOCIAL_BASE_URL + "/social/lovewalls/blacklist/add";

	public static String GET_LOVE_WALL_BLACK_LIST = SOCIAL_BASE_URL + "/social/lovewalls/blacklist/get";

	public static String REMOVE_BLACK = SOCIAL_BASE_URL + "/social/lovewalls/blacklist/delete";


	public static String POST_ATATION = APP_BASE_URL + "/social/group/works/arrangements/remind";


	public static String GET_ANNOUNCEMENT_BY_ID = APP_BASE_URL + "/business/client/announcement/getById";

	/**
	 * 获取当前用户的所有大学
	 */
	public static String GET_ALL_USER_COLLEGE = SOCIAL_BASE_URL + "/social/college/display/getAllCollege";

	/**
	 * 获取当前设置可见学校获取数
	 */
	public static String GET_CAN_VISIBLE_COLLEGE = SOCIAL_BASE_URL + "/social/college/display/getDisplayColleges";

	/**
	 * 首页可见学校
	 */
	public static String GET_HOME_PAGE_SELECT_COLLEGE = SOCIAL_BASE_URL + "/social/college/display/getHomeColleges";


	/**
	 * 设置可见学校
	 */
	public static String SET_VISIBLE_COLLEGE = SOCIAL_BASE_URL + "/social/college/display/set";

	/**
	 * 获取已设置可见学校数量
	 */
	public static String GET_VISIBLE_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/display/getSetCount";


	/**
	 * 获取我的组织数量
	 */
	public static String GET_MY_GROUP_COUN = SOCIAL_BASE_URL + "/social/group/getMyGroupCount";


	/**
	 * 是否允许陌生人加入小组
	 */
	public static String IS_ADD_STRANGER_PERMISSION = SOCIAL_BASE_URL + "/social/group/stranger/allow";


	/**
	 * 获取陌生人列表
	 */
	public static String GET_STRANGER_LIST = SOCIAL_BASE_URL + "/social/group/stranger/page";


	/**
	 * 获取全部组织成员
	 */
	public static String GET_MEMBER_LIST_ALL = APP_BASE_URL + "/app/orgMember/all";


	/**
	 * 获取组织首页
	 */
	public static String GET_TEAM_GROUP_HOME = SOCIAL_BASE_URL + "/social/group/getHome";


	/**
	 * 获取组织首页更多
	 */
	public static String GET_TEAM_GROUP_HOME_MORE = SOCIAL_BASE_URL + "/social/group/getHomeMore";


	/**
	 * 获取具体某一组织
	 */
	public static String GET_TEAM_GROUP_HOME_GROUP = SOCIAL_BASE_URL + "/social/group/getHomeGroup";


	/**
	 * 获取没有提交汇报的成员列表
	 */
	public static String GET_UNREPORT_MEMBER_LIST = SOCIAL_BASE_URL + "/social/diaries/getUnReportList";


	/**
	 * 提醒没有汇报人
	 */
	public static String REMIND_UNREPORT_MEMBER = SOCIAL_BASE_URL + "/social/diaries/remind";


	/**
	 * 获取组织首页未读消息
	 */
	public static String GET_TEAM_GROUP_UNREAD_COUNT = SOCIAL_BASE_URL + "/social/group/homeUnRead";


	/**
	 * 获取访问用户数
	 */
	public static String GET_VISIT_USER_MEMBER = SOCIAL_BASE_URL + "/manage/vitality/getVisitUserNumber";


	/**
	 * 获取用户访问次数
	 */
	public static String GET_VISIT_USER_TIMES = SOCIAL_BASE_URL + "/manage/vitality/getVisitUserTime";


	/**
	 * 获取用户访问数据
	 */
	public static String GET_USER_VISIT_BY_ID = SOCIAL_BASE_URL + "/manage/vitality/getUserData";


	/**
	 * 获取大学访问排行
	 */
	public static String GET_COLLEGE_VISIT_RANK = SOCIAL_BASE_URL + "/manage/vitality/getCollegeVisit";


	/**
	 * 获取模块访问排行
	 */
	public static String GET_MODULE_VISIT_RANK = SOCIAL_BASE_URL + "/platform/statistics";


	/**
	 * 获取大学访问用户
	 */
	public static String GET_COLLEGE_USER_LIST = SOCIAL_BASE_URL + "/manage/vitality/getCollegeUser";


	/**
	 * 获取大学活跃用户
	 */
	public static String GET_COLLEGE_USER_LIFE_LIST = SOCIAL_BASE_URL + "/manage/vitality/getCollegeActiveUser";


	/**
	 * 创建标记提醒
	 */
	public static String CREATE_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL + "/social/alarm/notifier/create";


	/**
	 * 删除标记提醒
	 */
	public static String DELETE_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL + "/social/alarm/notifier/delete";


	/**
	 * 获取我的所有标记提醒
	 */
	public static String GET_NOTIFIER_TO_ALARM = SOCIAL_BASE_URL + "/social/alarm/notifier/get";


	/**
	 * 平台使用积分领取记录
	 */
	public static String GET_PLATFORM_USE_SCORE_RECORD = SOCIAL_BASE_URL + "/common/scoreRedeem/platform/getRecord";


	/**
	 * 平台使用积分领取信息
	 */
	public static String GET_PLATFORM_USE_SCORE_INFO = SOCIAL_BASE_URL + "/common/scoreRedeem/platform/getRecordInfo";


	/**
	 * 平台使用积分规则
	 */
	public static String GET_PLATFORM_USE_SCORE_ROLE = SOCIAL_BASE_URL + "/common/scoreRedeem/set/get";


	/**
	 * 平台使用积分规则设置
	 */
	public static String SAVE_PLATFORM_USE_SCORE_ROLE = SOCIAL_BASE_URL + "/common/scoreRedeem/set/update";


	/**
	 * [CompetitivenessScore]获取流转信息
	 */
	public static String GET_USER_USE_SCORE_INFO = SOCIAL_BASE_URL + "/common/scoreRedeem/user/getRecordInfo";


	/**
	 * [CompetitivenessScore]获取流转记录
	 */
	public static String GET_USER_USE_SCORE_RECORD = SOCIAL_BASE_URL + "/common/scoreRedeem/user/getRecord";


	/**
	 * [CompetitivenessScore]查询人可再领取积分
	 */
	public static String GET_USER_ENABLE_SCORE = SOCIAL_BASE_URL + "/common/scoreRedeem/user/getScore";


	/**
	 * [History]获取今日历史事件记录
	 */
	public static String MEMORABILIA_GET_TODAY_HISTORY = SOCIAL_BASE_URL + "/social/memorabilia/getTodayEvent";


	/**
	 * [History]分页获取历史事件
	 */
	public static String MEMORABILIA_GET_HISTORY_EVENT = SOCIAL_BASE_URL + "/social/memorabilia/getHistoryEventByPage";


	/**
	 * [History]分页获取行业事件
	 */
	public static String MEMORABILIA_GET_INDUSTRY_EVENT = SOCIAL_BASE_URL + "/social/memorabilia/getIndustyEventByPage";


	/**
	 * [History]分页获取大学事件
	 */
	public static String MEMORABILIA_GET_COLLEGE_EVENT = SOCIAL_BASE_URL + "/social/memorabilia/getCollegeEventByPage";


	/**
	 * [History]新增记忆数据
	 */
	public static String MEMORABILIA_CREATE = SOCIAL_BASE_URL + "/social/memorabilia/insert";


	/**
	 * [History]修改记忆数据
	 */
	public static String MEMORABILIA_UPDATE = SOCIAL_BASE_URL + "/social/memorabilia/update";


	/**
	 * [History]删除记忆数据
	 */
	public static String MEMORABILIA_DELELE = SOCIAL_BASE_URL + "/social/memorabilia/delete";


	/**
	 * [History]获取单个事件详情
	 */
	public static String MEMORABILIA_GET_BY_ID = SOCIAL_BASE_URL + "/social/memorabilia/getById";


	/**
	 * [History]校验是否可以操作事件
	 */
	public static String MEMORABILIA_CHECK_CAN_OPERATE = SOCIAL_BASE_URL + "/social/memorabilia/canOperate";


	/**
	 * [History]分享事件
	 */
	public static String MEMORABILIA_SHARE_OPERATE = SOCIAL_BASE_URL + "/social/memorabilia/share/create";
}
