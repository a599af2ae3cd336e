package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds every server endpoint as a full URL. Each URL is joined from a base URL and a path once,
 * when the class is first loaded. Callers read the finished strings, and nothing here rebuilds
 * them later.
 */
public class Config
{
    /**
     * Reads AskServer.url_pro once, at class load. If url_pro changes after that, this field does
     * not follow it. The constants built from this field do not follow either.
     */
    public static String SOCIAL_BASE_URL = AskServer.url_pro;

    /**
     * This holds the same value as SOCIAL_BASE_URL, so the choice between the two bases makes no
     * difference today. If they are ever given different values, each constant goes to whichever
     * base it was joined with. Several /social paths below are joined with this base, not
     * SOCIAL_BASE_URL.
     */
    public static String APP_BASE_URL = AskServer.url_pro;


    /**
     * Every path starts with "/", so the base must not end with one. For example, base "B" gives
     * "B/social/photo/getById", but base "B/" would give "B//social/photo/getById". Both base
     * fields are declared above this line, so they already hold their values when these static
     * initializers run. Moving a base field below its users would make those users start with
     * "null".
     */
    public static String GET_PHOTO_BY_ID = APP_BASE_URL + "/social/photo/getById";
    public static String PUT_PHOTO_BY_ID = APP_BASE_URL + "/social/photo/update";
    public static String GET_PIE_DATA2=APP_BASE_URL+"/app/feedback/statistics/getDeptStatistics";//服务统计
    public static String GET_DANWEI_AND_TYPE=APP_BASE_URL+"/app/feedback/statistics/getDeptStatisticsByType";//按部门统计
    public static String GET_PIE_DATA3=APP_BASE_URL+"/app/feedback/statistics/getServiceStatistics";//根据部门id获取服务类型
    public static String GET_PIE_DATA5=APP_BASE_URL+"/app/feedback/statistics/getDeptSatisfaction";//满意度
    public static String GET_ACCEPT_EFF=APP_BASE_URL+"/app/feedback/statistics/getAcceptEff";//该接口用作查询各项接单信息的接口，包含总接单数、单位排名、计划单数、总接单数、延期单数、
    public static String GET_FWJD_COUNT_APP_HOME=APP_BASE_URL+"/app/feedback/userFeedback/getTypeCountInfo";//APP首页的反馈进度查询
    /**
     * This line uses SOCIAL_BASE_URL while its neighbours use APP_BASE_URL. The bases are equal,
     * so the result is the same either way.
     */
    public static String UPDATE_REPEAT_CHECK_IN=SOCIAL_BASE_URL+"/social/checkin/repeat/update";//更新自定义考勤组情况


    //學校報修
    public static String GET_SCHOOL_REPAIR_MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/get";
    public static String GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/getForQuickConfig";//获取我管理的项目类型
    public static String GET_SCHOOL_REPAIR_PROJECT = APP_BASE_URL + "/app/repair/setting/project/get";
    public static String GET_SCHOOL_PERMISS_UNSET = APP_BASE_URL + "/app/repair/setting/team/project/getNotSetAreaPermission";
    public static String CREATE_SCHOOL_REPAIR__MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/create";
    public static String CREATE_SCHOOL_REPAIR__PROJECT = APP_BASE_URL + "/app/repair/setting/project/create";
    public static String DELETE_PROJECT_CATEGORY = APP_BASE_URL + "/app/repair/setting/project/category/delete";
    public static String DELETE_PROJECT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/delete";
    public static String UPDATE_PROJECT_CATEGORY = APP_BASE_URL + "/app/repair/setting/project/category/update";
    public static String UPDATE_PROJECT = APP_BASE_URL + "/app/repair/setting/project/update";
    public static String UPDATE_PROJECT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/update";
    public static String CREATE_PARTS = APP_BASE_URL + "/app/repair/setting/parts/create";
    public static String GET_SCHOOL_REPAIT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/get";

    //设置：班组及人员设置 班组
    public static String GET_TEAMS = APP_BASE_URL + "/app/repair/setting/team/get";//根据院校ID查询保修班组
    public static String GET_MEMBERS = APP_BASE_URL + "/app/repair/setting/team/officer/get";//查询成员
    public static String GET_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/get";//查询工人
    public static String POST_CREAT_TEAM = APP_BASE_URL + "/app/repair/setting/team/create";//创建班组
    public static String UPDATA_TEAM = APP_BASE_URL + "/app/repair/setting/team/update";//编辑班组
    public static String POST_CREAT_MEMBER = APP_BASE_URL + "/app/repair/setting/team/officer/create";
    public static String POST_CREAT_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/create";
    /**
     * UPDATE_OFFICER below holds the same path as this field. Both must change together, or
     * callers of each will reach different endpoints.
     */
    public static String POST_UPDATE_MEMBER = APP_BASE_URL + "/app/repair/setting/team/officer/update";
    /**
     * UPDATE_WORKER below holds the same path as this field.
     */
    public static String POST_UPDATE_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/update";
    public static String DELETE_TEAM = APP_BASE_URL + "/app/repair/setting/team/delete";
    public static String GET_AREA = APP_BASE_URL + "/app/repair/setting/area/get";//查询保修区域
    public static String POST_ADD_AREA = APP_BASE_URL + "/app/repair/setting/area/create";//创建区域
    /**
     * Deleting an area goes to /app/areaPremises, not to the /app/repair/setting/area paths used
     * to create, read and update areas. DELETE_HORSER follows the same split for premises.
     */
    public static String DELETE_AREA = APP_BASE_URL + "/app/areaPremises/deleteArea";//删除区域
    public static String POST_ADD_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/create";
    public static String GET_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/get";
    public static String GET_STUDENT_PREMISES = APP_BASE_URL + "/app/houseManage/getPremisesAddress";
    public static String DELETE_HORSER = APP_BASE_URL + "/app/areaPremises/deletePremises";
    public static String UPDATE_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/update";
    public static String UPDATE_AREA = APP_BASE_URL + "/app/repair/setting/area/update";
    public static String DELETE_OFFICER = APP_BASE_URL + "/app/repair/setting/team/officer/delete";
    public static String DELETE_WORKER = APP_BASE_URL + "/app/repair/setting/team/worker/delete";
    public static String UPDATE_OFFICER = APP_BASE_URL + "/app/repair/setting/team/officer/update";
    public static String UPDATE_WORKER = APP_BASE_URL + "/app/repair/setting/team/worker/update";


    //设置》指定班组负责保修项目或区域
    public static String POST_GET_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/get";
    public static String POST_CREAT_PROJECT_SET_ALL = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/createAll";
    public static String POST_CREAT_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/create";
    public static String PUT_CREAT_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/update";
    //设置》设置报修时间
    public static String GET_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/getByCollegeId";
    public static String DELETE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/delete";
    public static String UPDATE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/update";
    public static String SAVE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/save";
    //设置》设置报修工费
    public static String GET_PRICE = APP_BASE_URL + "/app/repair/setting/labor/get";
    public static String PUT_PRICE = APP_BASE_URL + "/app/repair/setting/labor/update";
    public static String DELETE_PRICE = APP_BASE_URL + "/app/repair/setting/labor/delete";
    public static String POST_PRICE = APP_BASE_URL + "/app/repair/setting/labor/create";
    //报修
    public static String POST_REPAIR = APP_BASE_URL + "/app/repair/get";
    public static String POST_REPAIR_COUNT = APP_BASE_URL + "/app/repair/getCount";
    public static String POST_REPAIR_STATE = APP_BASE_URL + "/app/repair/getCountByTask";
    public static String POST_REPAIR_GET_BY_NAME = APP_BASE_URL + "/app/repair/getByTaskName";
    public static String POST_CREATE_REPAIR = APP_BASE_URL + "/app/repair/create";
    public static String GET_IS_REPAIR_SET = APP_BASE_URL + "/app/repair/isset";
    public static String DELETE_REPAIR = APP_BASE_URL + "/app/repair/delete";
    /**
     * This path sits under /app/orgMember, not /app/repair, even though it is grouped with the
     * repair endpoints.
     */
    public static String DELETE_ORG_OFFICER = APP_BASE_URL + "/app/orgMember/deleteAccept";
    public static String PUT_WORKER_LOC = APP_BASE_URL + "/app/repair/updateWorkerLocation";
    /**
     * This is a separate endpoint from PUT_WORKER_LOC above. Each caller reaches only the path it
     * names.
     */
    public static String PUT_WORKER_LOC_NEW = APP_BASE_URL + "/app/repair/updateWorkerLocationNew";
    public static String GET_WORKER_LOC = APP_BASE_URL + "/app/repair/getWorkerLocation";
    public static String GET_REPAIR_BY_ID = APP_BASE_URL + "/app/repair/getById";
    public static String PUT_REPAIR_BY_ID = APP_BASE_URL + "/app/repair/complete";
    //维修服务
    public static String GET_SYSTEM_SETTING = APP_BASE_URL + "/app/repair/system/setting/getSystemSetting";
    public static String UPDATE_SYSTEM_SETTING = APP_BASE_URL + "/app/repair/system/setting/updateSystemSetting";
    public static String GET_MESSAGE_SWITCH_SETTING = APP_BASE_URL + "/app/repair/system/setting/getMessageSwitchSetting";
    public static String UPDATE_MESSAGE_SWITCH_SETTING = APP_BASE_URL + "/app/repair/system/setting/updateMessageSwitchSetting";
    public static String GET_MESSAGE_DETAILS = APP_BASE_URL + "/app/repair/system/setting/getMessageDetails";
    public static String UPDATE_MESSAGE_DETAIL_SETTING = APP_BASE_URL + "/app/repair/system/setting/updateMessageDetailSetting";
    public static String ADD_MESSAGE_DETAIL_SETTING = APP_BASE_URL + "/app/repair/system/setting/insertMessageDetailSetting";
    public static String DELETE_MESSAGE_DETAIL_SETTING = APP_BASE_URL + "/app/repair/system/setting/deleteMessageDetailSetting";
    public static String DELETE_EVALUATE_OBJECT_SETTING = APP_BASE_URL + "/app/repair/system/setting/deleteEvaluateObjectSetting";
    //群
    public static String GET_GROUP_COUNT_BY_USER_ID = SOCIAL_BASE_URL + "/social/group/getUserGroupCount";

    public static String GET_MY_FEED_BACK_COUNT = APP_BASE_URL + "/app/feedback/userFeedback/getMyFeedbackCount";
    public static String GET_FWJD_ALL = APP_BASE_URL + "/app/feedback/statistics/getDeptReplyEff";
    public static String GET_HFXL_DANWEIID = APP_BASE_URL + "/app/feedback/statistics/getDeptUserReplyEff";

    public static String GET_MY_REPAIR_BY_USER_ID = APP_BASE_URL + "/app/repair/getByCreatorUserId";
    public static String GET_MY_ACCEPT_REPAIR = APP_BASE_URL + "/app/repair/getToDoList";
    public static String GET_MY_UNSIGN = APP_BASE_URL + "/app/repair/getUnassigned";
    /**
     * This /social path is joined with APP_BASE_URL, not SOCIAL_BASE_URL. If the two bases split,
     * it stays on the app base.
     */
    public static String GET_NOTICE_COUNT = APP_BASE_URL + "/social/notes/findMyUnReadCount";
    public static String GET_ALL_RELATED = APP_BASE_URL + "/app/repair/getAllRelated";
    public static String GET_ALL_OFFICE_DATA = APP_BASE_URL + "/app/repair/analysis/team/getByType";
    /**
     * This holds the same path as GET_ALL_OFFICE_DATA5 below. They are separate fields, so
     * changing one does not change the other.
     */
    public static String GET_ALL_OFFICE_DATA2 = APP_BASE_URL + "/app/repair/analysis/worker/getByType";
    public static String GET_ALL_OFFICE_DATA3 = APP_BASE_URL + "/app/repair/analysis/premises/getByType";
    public static String GET_ALL_OFFICE_DATA4 = APP_BASE_URL + "/app/repair/analysis/project/getByType";
    public static String GET_ALL_OFFICE_DATA5 = APP_BASE_URL + "/app/repair/analysis/worker/getByType";
    public static String GET_ALL_OFFICE_DATA6 = APP_BASE_URL + "/app/repair/analysis/parts/getByType";
    public static String GET_ALL_OFFICE_DETAIL = APP_BASE_URL + "/app/repair/analysis/repairDetail/get";
    public static String GET_PARTS_LIST_BYID = APP_BASE_URL + "/app/repair/analysis/parts/getRepairsByPartsId";
    //保修数据分析柱状图
    public static String GET_ALL_OFFICE_DATA11 = APP_BASE_URL + "/app/repair/analysis/team/get";
    /**
     * GET_ALL_PERMISTE_DATA31 holds the same premises path as this field. Edit both if the path
     * moves.
     */
    public static String GET_ALL_PERMISTE_DATA21 = APP_BASE_URL + "/app/repair/analysis/premises/get";
    public static String GET_ALL_PERMISTE_DATA31 = APP_BASE_URL + "/app/repair/analysis/premises/get";
    public static String GET_ALL_PROJECT_DATA41 = APP_BASE_URL + "/app/repair/analysis/project/get";
    /**
     * GET_RANK_WORKER and GET_RANK_PERSON_SCORE also point at the worker analysis path.
     */
    public static String GET_ALL_PROJECT_DATA51 = APP_BASE_URL + "/app/repair/analysis/worker/get";
    public static String GET_ALL_PROJECT_DATA61 = APP_BASE_URL + "/app/repair/analysis/parts/getByTime";

    /**
     * GET_ALL_OFFICE_DATA11 and GET_RANK_TEAM_SCORE point at this same team analysis path. Only
     * the field names tell their callers apart.
     */
    public static String GET_RANK_TEAM = APP_BASE_URL + "/app/repair/analysis/team/get";
    public static String GET_RANK_PERSON = APP_BASE_URL + "/app/repair/analysis/officer/getByType";
    public static String GET_RANK_PERSON_BY_DATE = APP_BASE_URL + "/app/repair/analysis/officer/get";
    public static String GET_RANK_WORKER = APP_BASE_URL + "/app/repair/analysis/worker/get";

    //分数
    public static String GET_RANK_TEAM_SCORE = APP_BASE_URL + "/app/repair/analysis/team/get";
    /**
     * This points at the worker path, not the officer path that GET_RANK_PERSON_BY_DATE uses.
     */
    public static String GET_RANK_PERSON_SCORE = APP_BASE_URL + "/app/repair/analysis/worker/get";


    //获取学校保修次数
    public static String GET_SCHOOL_REPAIR_COUNT = APP_BASE_URL + "/app/repair/setting/team/userIdentity";

    //工人点赞
    public static String POST_WORKER_ZAN = APP_BASE_URL + "/app/repair/worker/like/create";
    public static String POST_WORKER_UNZAN = APP_BASE_URL + "/app/repair/worker/like/delete";

    //按班组查询项目
    public static String GET_PROJECT_BY_TEAM = APP_BASE_URL + "/app/repair/setting/team/project/get";
    public static String DELETE_PROJECT_BY_TEAM = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/delete";
    public static String GET_CHECK_INFO = APP_BASE_URL + "/app/repair/getLastCheckinInfo";
    //意见反馈后台
    public static String POST_REPORT = APP_BASE_URL + "/social/user/advices/insert";
    /**
     * The feedback admin paths are /social paths joined with APP_BASE_URL.
     */
    public static String GET_REPORT = APP_BASE_URL + "/social/user/advices/admin/getByLatest";
    public static String GET_REPORT_COUNT = APP_BASE_URL + "/social/user/advices/admin/getAdviceCount";
    public static String DELETE_REPORT = APP_BASE_URL + "/social/user/advices/delete";
    public static String PUT_REPORT = APP_BASE_URL + "/social/user/advices/admin/reply";

    //校园介绍
    public static String ADD_SCHOOL_INTRODUCE = SOCIAL_BASE_URL + "/social/college/basic/generalSituation";
    //教师类别
    public static String GET_TEACHERS_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory/getByCollegeId";
    public static String INSERT_OR_UPDATE_TEACHER_CATEGORY = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory";
    public static String DELETE_TEACHER_CATEGORY_BY_CID = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory/deleteById";
    //某类教师
    public static String ADD_TEACHERS_FOR_CATEGORY = SOCIAL_BASE_URL + "/social/college/basic/teacher";
    public static String GET_TEACHER_BY_CATEGORY_ID = SOCIAL_BASE_URL + "/social/college/basic/teacher/getByCategoryId";
    public static String DELETE_TEACHER_BY_ID = SOCIAL_BASE_URL + "/social/college/basic/teacher/deleteById";
    //学校专业
    public static String GET_ALL_MAJORS_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/faculty/getByCollege";
    public static String DELETE_MAJOR_BY_ID = SOCIAL_BASE_URL + "/social/college/faculty/delete";
    public static String GET_ALL_MAJOR_BY_FACUTLY = SOCIAL_BASE_URL + "/social/college/faculty/getByDepartment";
    public static String INSERT_OR_UPDATE_COLLEGE_MAJORS = SOCIAL_BASE_URL + "/social/college/faculty/saveOrUpdate";
    public static String GET_ALL_MAJOR_BY_FACULTLY_ID = SOCIAL_BASE_URL + "/social/college/faculty/getByCollegeAndDepartment";
    //校园基础数据
    public static String GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/data/getByCollegeId";
    public static String UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/data";
    //学校简介
    public static String GET_COLLEGE_GENERAL_SITUATION = SOCIAL_BASE_URL + "/social/college/basic/generalSituation/getByCollegeId";
    public static String GET_ALL_MAJORS = SOCIAL_BASE_URL + "/social/college/faculty/getFaculty";
    //常用群
    public static String GET_HOT_GROUPS_BY_USER_ID = APP_BASE_URL + "/social/group/getFrequentlyGroup";

    /**
     * The config paths sit under /common and are joined with APP_BASE_URL.
     */
    public static String GET_DIC = APP_BASE_URL + "/common/config/getConfigDetailByModel";
    public static String UPDATE_DIC = APP_BASE_URL + "/common/config/updateConfigDetails";
    //校园词典
    public static String GET_DIC_INDEX = APP_BASE_URL + "/social/dictionary/get";
    public static String CREATE_OREDIT_DICTIONARY = APP_BASE_URL + "/social/dictionary/auth/create";
    public static String GET_DIC_INDEX_COUNT = APP_BASE_URL + "/social/dictionary/getIndexCount";
    public static String GET_DIC_BY_NAME = APP_BASE_URL + "/social/dictionary/getByName";
    public static String CHECK_DIC_BY_NAME = APP_BASE_URL + "/social/dictionary/checkByName";

    //我的同事考情管理
    public static String GET_ALL_CHECKIN = APP_BASE_URL + "/social/checkin/statistics/byTime";
    /**
     * The check-in statistics paths are /social paths joined with APP_BASE_URL.
     * UPDATE_REPEAT_CHECK_IN uses SOCIAL_BASE_URL instead.
     */
    public static String GET_CHECKIN_BY_USER_ID = APP_BASE_URL + "/social/checkin/statistics/byUser";
    //词典:收藏管理
    public static String GET_DIC_FAVARITE = SOCIAL_BASE_URL + "/social/dictionary/getFavorite";
    //待宙管理:词典管理
    public static String GET_DIC_UPLOAD = SOCIAL_BASE_URL + "/social/dictionary/get";
    /**
     * GET_DIC_INDEX and GET_DIC_UPLOAD hold the same dictionary path. They are built on different
     * base fields, so they differ only if the bases differ.
     */
    public static String  PUT_DIC_ACCESS = SOCIAL_BASE_URL + "/social/dictionary/auth/approve";
    public static String  PUT_DIC_DISACCESS = SOCIAL_BASE_URL + "/social/dictionary/auth/disapprove";
    public static String  GET_DIC_BY_ID = SOCIAL_BASE_URL + "/social/dictionary/getById";
    public static String GET_DIC_REVIEW = SOCIAL_BASE_URL + "/social/dictionary/auth/get";
    public static String GET_DIC_DETAIL = SOCIAL_BASE_URL + "/social/dictionary/auth/getById";
    public static String GET_DIC_COUNT = SOCIAL_BASE_URL + "/social/dictionary/auth/getCount";
    public static String DELETE_AUTH_DIC = SOCIAL_BASE_URL + "/social/dictionary/auth/delete";
    /**
     * DELETE_DIC_FAVARITE holds this same favorites path. Keep the two in step.
     */
    public static String DELETE_FAVARITE = SOCIAL_BASE_URL + "/social/favorites/cancel";
    public static String DELETE_DIC_FAVARITE = SOCIAL_BASE_URL + "/social/favorites/cancel";
    public static String DELETE_DIC = SOCIAL_BASE_URL + "/social/dictionary/delete";


    public static String GET_ADVICE_TYPE_COUNT = SOCIAL_BASE_URL + "/social/user/advices/admin/getAdviceTypeCount";
    public static String GET_MY_TO_DO_LIST = SOCIAL_BASE_URL + "/social/user/task";

    //后台商务后台
    public static String GET_BUSINESS_LIST = APP_BASE_URL + "/admin/business/getWithAuditCount";
    public static String PUT_BUSINESS_APPROVE = APP_BASE_URL + "/admin/business/audit/approve";
    public static String PUT_BUSINESS_DISAPPROVE = APP_BASE_URL + "/admin/business/audit/disapprove";
    public static String GET_BUSINESS_BY_ID = APP_BASE_URL + "/admin/business/audit/getById";
    //商家分类管理
    public static String POST_INDUSTRY_ADD = APP_BASE_URL + "/admin/business/industry/create";
    /**
     * Editing an industry goes under /business/merchant, while creating one goes under
     * /admin/business. EDIT_BIZ_MENU uses /admin/business/industry/edit, which is a different
     * endpoint.
     */
    public static String POST_INDUSTRY_EDIT = APP_BASE_URL + "/business/merchant/product/category/edit";



        /*******************************************生活端****************************************************/
    //商家界面
    public static String CLIENT_GET_BUSINESS_LIST = APP_BASE_URL + "/business/client/get";
    public static String CLIENT_GET_BUSINESS_RECOMMEND_LIST = APP_BASE_URL + "/business/client/getHome";
    public static String CLIENT_GET_SORT_PRODUCT_LIST = APP_BASE_URL + "/business/client/product/getList";
    public static String CLIENT_GET_ANNOUNCEMENT_LIST = APP_BASE_URL + "/business/client/announcement/getByCollege";

    //商家优惠券功能
    public static String CLIENT_NOT_GET_DISCOUNT_LIST = APP_BASE_URL + "/business/client/card/getUnObtainCards";
    /**
     * This endpoint follows the business and claims its card in one request. CLIENT_GRAB_CARD is a
     * separate path.
     */
    public static String CONCERN_AND_OBTAIN_CARD = APP_BASE_URL + "/business/client/concern";//关注并领取
    public static String CLIENT_GRAB_CARD = APP_BASE_URL + "/business/client/card/grab";//抢
    public static String CLIENT_GET_DISCOUNT_LIST_NEAR_COLLEGE = APP_BASE_URL + "/business/client/card/getCardsByCollegeId";
    public static String CLIENT_GET_MY_DISCOUNT_LIST = APP_BASE_URL + "/business/client/card/getCards";
    public static String CLIENT_GET_MY_DISCOUNT_DETAIL = APP_BASE_URL + "/business/client/card/getMyCardById";
    public static String CLIENT_GET_BUSINESS_CARD_DETAIL = APP_BASE_URL + "/business/client/card/getCardById";
    public static String CLIENT_GET_BUSINESS_BY_ID = APP_BASE_URL + "/business/client/getById";
    //商家分类管理
    public static String CLIENT_GET_BUSINESS_INDUSTRY = APP_BASE_URL + "/business/client/industry/get";

    //商家APP后台
    public static String ADMIN_GET_BUSINESS_INDUSTRY = APP_BASE_URL + "/admin/business/industry/get";
    /**
     * This is the admin-side edit path, next to ADMIN_GET_BUSINESS_INDUSTRY. The client-side read
     * uses /business/client/industry/get instead.
     */
    public static String EDIT_BIZ_MENU = APP_BASE_URL + "/admin/business/industry/edit";
}
