package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds the base URL settings and the endpoint URL constants for the school app, social,
 * media, sign, repair, workflow, face-recognition, visitor and bookkeeping services.
 */
public class Config {

    /**
     * 当前使用的baseUrl
     */
    public static String SOCIAL_BASE_URL = AskServer.url_pro;
    /**
     * Every constant built from APP_BASE_URL below is concatenated once, during class
     * initialization. Assigning a new value to this field later leaves those constants pointing at
     * the old base. For a different host to reach them, AskServer.url_pro must already hold it
     * when Config is first initialized.
     */
    public static String APP_BASE_URL = AskServer.url_pro;
    /**
     * This starts with the same value as the other two bases. UPLOAD_ATTACHMENT is the only
     * constant built from it, so it is the only one that follows this base and not APP_BASE_URL.
     */
    public static String MEDIA_BASE_URL = AskServer.url_pro;


    // -----------------删除电话-----------------
    public static String DELETE_SCHOOL_PHONE_BY_ID = APP_BASE_URL + "/app/schoolPhone/deleteSchoolPhone";

    /**
     * These fields must stay below the three base declarations. Naming a static field before its
     * declaration in an initializer is an illegal forward reference and does not compile.
     */
    public static String GET_CARD_CONFIG_BY_CID = APP_BASE_URL + "/admin/business/collegeMessHallName/get";
    public static String DELETE_CARD_CONFIG_BY_ID = APP_BASE_URL + "/admin/business/collegeMessHallName/delete";
    public static String GET_UNCONFIG_WINDOW_BY_CID = APP_BASE_URL + "/admin/business/collegeMessHallName/getAllWindowNo";
    public static String SAVE_CARD_CONFIG = APP_BASE_URL + "/admin/business/collegeMessHallName/save";
    public static String EDIT_CARD_CONFIG = APP_BASE_URL + "/admin/business/collegeMessHallName/edit";

    /**
     * This and the next field are built from SOCIAL_BASE_URL even though the paths sit under
     * /admin. While all three bases share AskServer.url_pro they reach the same host as the
     * APP_BASE_URL constants.
     */
    public static String GET_CAN_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL + "/admin/business/collegeApproval/get";
    public static String UPDATE_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL + "/admin/business/collegeApproval/update";

    /**
     * The path is sent exactly as written, so its spelling has to match the server route letter
     * for letter.
     */
    public static String GET_MY_CASH_BY_BID = SOCIAL_BASE_URL + "/social/user/account/getBanlance";
    public static String GET_MY_TRANSFER_RECORD_LIST = SOCIAL_BASE_URL + "/social/user/account/getTransferRecord";
    public static String GET_CASH = SOCIAL_BASE_URL + "/social/user/account/transfer";

    // 获取外卖营业时间
    public static String GET_BUSINESS_TAKEOUT_TIME = APP_BASE_URL + "/business/takeout/set/time/businessGet";

    // 维修项目删除人
    public static String DELETE_REPAIR_PROJECT = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/delete";

    // 获取点餐评论（平均评分）
    public static String GET_DINING_COMMENT_LIST = APP_BASE_URL + "/app/repast/onecard/comment/getAmountPage";
    public static String GET_DINING_COMMENT_LIST_BY_ID = APP_BASE_URL + "/app/repast/onecard/comment/getByWindowNo";
    public static String GET_DINING_COMMENT_BY_COMMENT_ID = APP_BASE_URL + "/app/repast/onecard/comment/getById";

    // 食谱相关
    public static String GET_COLLEGE_MESSHALL_LIST = APP_BASE_URL + "/app/repast/onecard/recipe/getAllCollegeMessHall";
    public static String GET_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL + "/app/repast/onecard/recipe/get";
    public static String DELETE_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL + "/app/repast/onecard/recipe/delete";
    public static String SAVE_COLLEGE_MESSHALL_RECIPE = APP_BASE_URL + "/app/repast/onecard/recipe/save";
    public static String SAVE_COLLEGE_MESSHALL_RECIPE_LIST = APP_BASE_URL + "/app/repast/onecard/recipe/saveList";
    public static String GET_COLLEGE_MESSHALL_RECIPE_BY_ID = APP_BASE_URL + "/app/repast/onecard/recipe/getById";

    // 维修审核相关
    public static String GET_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL + "/app/repairReview/getReviewPage";
    public static String GET_MY_SCHOOL_REPAIR_REVIEW_LIST = APP_BASE_URL + "/app/repairReview/getMyReviewPage";
    public static String POST_SCHOOL_REPAIR_REVIEW = APP_BASE_URL + "/app/repairReview/review";
    public static String GET_SCHOOL_REPAIR_REVIEW_DETAIL = APP_BASE_URL + "/app/repairReview/getReviewById";

    // 外勤打卡相关
    public static String START_OUTSIDE_CHECKIN = APP_BASE_URL + "/social/checkin/user/goout/start";
    /**
     * These are the older /social/checkin field-work routes. The /sign/goout routes under the
     * "NEW" names further down are separate fields, and neither set is derived from the other.
     */
    public static String RECORD_OUTSIDE_CHECKIN = APP_BASE_URL + "/social/checkin/user/goout/checkin";
    public static String COLOSE_OUTSIDE_CHECKIN = APP_BASE_URL + "/social/checkin/user/goout/end";
    public static String GET_OUTSIDE_CHECKIN_RECORD = APP_BASE_URL + "/social/checkin/user/goout/getLocationList";

    // 获取业务营业时间
    public static String IN_BUSINESS_HOUR = APP_BASE_URL + "/business/client/inBusinessHours";

    // 考勤请假（加班）相关
    public static String CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/ask";
    public static String GET_CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/getByCheckinIdAndUserId";
    /**
     * The "cancle" segment is part of the request path and is sent as spelled.
     * CANCEL_CHECKIN_LEAVE_NEW uses the same segment under /sign.
     */
    public static String CANCEL_CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/cancle";

    //=========审批相关========
    public static String GET_CHECKIN_LEAVE_OVERTIME_DETAIL = APP_BASE_URL + "/social/checkin/user/leaveOvertime/getApprove";
    public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/read";

    public static String PASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL + "/social/checkin/user/leaveOvertime/pass";
    public static String UNPASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL + "/social/checkin/user/leaveOvertime/reject";
    /**
     * This counts approvals on the older /social/checkin path.
     * GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW counts them on /sign.
     */
    public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT = APP_BASE_URL + "/social/checkin/user/leaveOvertime/getNeedApproveCount";

    // 考勤相关（新）
    public static String SAVE_UPDATE_SIGN_NEW = APP_BASE_URL + "/sign/saveOrUpdate";
    public static String GET_SIGN_DETAIL_NEW = APP_BASE_URL + "/sign/getById";
    public static String GET_SIGN_COLLECT_BY_USERID = APP_BASE_URL + "/sign/record/collectUser";
    public static String GET_MY_SIGN = APP_BASE_URL + "/sign/mySign";
    public static String GET_MY_MANAGE_SIGN = APP_BASE_URL + "/sign/myManage";
    public static String GET_MY_MANAGE_SIGN_DETAIL = APP_BASE_URL + "/sign/signInfo";
    public static String GET_SIGN_RECORD = APP_BASE_URL + "/sign/record/singleByUser";
    public static String GET_SIGN_RECORD_RANK = APP_BASE_URL + "/sign/record/single";
    public static String POST_NEW_SIGN_RECORD = APP_BASE_URL + "/sign/record/insert";
    public static String GET_SIGN_RECORD_STATISTICS_BY_USER = APP_BASE_URL + "/sign/record/byUser";
    public static String GET_SIGN_COLLECT_MANAGE = APP_BASE_URL + "/sign/record/collect";
    /**
     * This holds the same URL as GET_SIGN_RECORD_RANK. The two are independent fields, so editing
     * one path leaves the other unchanged.
     */
    public static String GET_SIGN_DETAIL_BY_TYPE = APP_BASE_URL + "/sign/record/single";
    public static String GET_LEAVE_OVERTIME_LIST = APP_BASE_URL + "/sign/leaveOvertime/getList";
    public static String GET_UNSIGN_DETAIL_BY_TYPE = APP_BASE_URL + "/sign/record/unsigned";
    public static String DELETE_SIGN_BY_ID = APP_BASE_URL + "/sign/delete";

    // 外勤打卡相关（新）
    public static String START_OUTSIDE_CHECKIN_NEW = APP_BASE_URL + "/sign/goout/start";
    public static String GET_OUTSIDE_CHECKIN_RECORD_NEW = APP_BASE_URL + "/sign/goout/getBatchByUserId";
    public static String COLOSE_OUTSIDE_CHECKIN_NEW = APP_BASE_URL + "/sign/goout/end";
    public static String RECORD_OUTSIDE_CHECKIN_NEW = APP_BASE_URL + "/sign/goout/insert";

    // 考勤请假（加班）相关（新）
    public static String CHECKIN_LEAVE_NEW = APP_BASE_URL + "/sign/leaveOvertime/ask";
    /**
     * This has the same value as GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW. Keep the two in step by
     * hand if either path changes.
     */
    public static String LEAVE_OVERTIME_APPROVE_COUNT = APP_BASE_URL + "/sign/leaveOvertime/getNeedApproveCount";
    public static String LEAVE_OVERTIME_APPROVE_LIST = APP_BASE_URL + "/sign/leaveOvertime/getNeedActionPage";
    public static String LEAVE_OVERTIME_HISTORY_LIST = APP_BASE_URL + "/sign/leaveOvertime/getUserHistoryPage";
    public static String GET_CHECKIN_LEAVE_NEW = APP_BASE_URL + "/sign/leaveOvertime/getById";
    public static String CANCEL_CHECKIN_LEAVE_NEW = APP_BASE_URL + "/sign/leaveOvertime/cancle";
    /**
     * The "approler" segment is shared by the read, pass and reject routes. All three must change
     * together if the server route changes.
     */
    public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/read";
    public static String PASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/pass";
    public static String UNPASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/reject";
    public static String GET_CHECKIN_LEAVE_OVERTIME_NEW_BY_USER = APP_BASE_URL + "/sign/leaveOvertime/getByUser";
    /**
     * Unlike its /sign neighbours this one is built from SOCIAL_BASE_URL. It would diverge from
     * them if that base held a different value at class load.
     */
    public static String GET_SAME_USERS_WITH_SAME_DEVICE_NEW = SOCIAL_BASE_URL + "/sign/record/getSameDevice";
    public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW = APP_BASE_URL + "/sign/leaveOvertime/getNeedApproveCount";

    // 报修维修项目相关
    public static String GET_PROJECT_LIST_BY_TEAM_ID = APP_BASE_URL + "/app/repair/setting/team/getProjectsByTeamId";
    /**
     * Team-based lookup. GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR is the premises-based variant of
     * the same category-and-project list.
     */
    public static String GET_PROJECT_CATEGORY_LIST = APP_BASE_URL + "/app/repair/setting/project/category/getCategoryAndProject";
    public static String POST_CREAT_TEAM_NEW = APP_BASE_URL + "/app/repair/setting/team/createHasProject";
    public static String POST_UPDATE_TEAM_NEW = APP_BASE_URL + "/app/repair/setting/team/updateHasProject";
    public static String GET_REPAIR_ACCEPT_LIST = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/getOrderByTeamId";
    public static String GET_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/getDetailByTeamId";
    public static String GET_EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL + "/app/repair/setting/area/getContainPremisesList";
    public static String EDIT_REPAIR_ACCEPT_AREA_LIST = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/createRepairAreaPremises";
    public static String EDIT_REPAIR_ACCEPT_PEOPLE_LIST = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/updateOfficerAndType";
    public static String GET_REPAIR_ACCEPT_LIST_BY_AREA = APP_BASE_URL + "/app/repair/setting/area/getAreaAndPremisesTeam";
    public static String GET_REPAIR_TEAM_LIST_BY_PREMISES = APP_BASE_URL + "/app/repair/setting/area/getTeamAndProjectCountByPremisesId";
    public static String GET_REPAIR_PROJECT_LIST_BY_TEAM = APP_BASE_URL + "/app/repair/setting/area/getProjectByPremisesIdAndTeamId";

    // 职务
    public static String DELETE_POST_TITLE = APP_BASE_URL + "/social/postName/delete";
    public static String CREATE_POST_TITLE = APP_BASE_URL + "/social/postName/insert";
    public static String UPDATE_POST_TITLE = APP_BASE_URL + "/social/postName/update";
    public static String GET_POST_TITLE = APP_BASE_URL + "/social/postName/getAllByContent";

    // 报修地址
    public static String GET_SCHOOL_REPAIR_LAST_ADDRESS = APP_BASE_URL + "/app/repair/address/getLast";
    public static String GET_COMMON_SCHOOL_REPAIR_ADDRESS_LIST = APP_BASE_URL + "/app/repair/address/get";

    /**
     * This is used when a repair is created and is keyed by premises. GET_PROJECT_CATEGORY_LIST is
     * not premises-filtered.
     */
    public static String GET_PROJECT_CATEGORY_FOR_CREATE_REPAIR = APP_BASE_URL + "/app/repair/setting/project/category/getCategoryAndProjectByPremisesId";

    // 工作流列表（已归档/收到/发出）
    public static String GET_WORK_FLOW_ARCHIVED_LIST = APP_BASE_URL + "/app/workflow/getArchived";
    public static String GET_WORK_FLOW_RECEIVED_LIST = APP_BASE_URL + "/app/workflow/getMyReceived";
    public static String GET_WORK_FLOW_SENT_LIST = APP_BASE_URL + "/app/workflow/getMySent";

    // 附件上传到云端 请求地址：/upload/attachment
    public static String UPLOAD_ATTACHMENT = MEDIA_BASE_URL + "/upload/attachment";
    // 创建流程 请求地址：/app/workflow/create
    public static String UPLOAD_ATTACHMENT_OTHER = APP_BASE_URL + "/app/workflow/create";
    // 根据流程ID获取工作流信息 请求地址：/app/workflow/getById
    public static String GET_WORK_FLOW_DETAIL = APP_BASE_URL + "/app/workflow/getById";
    // 获取工作流的阅读情况信息 请求地址：/app/workflow/getWorkflowReadInfo
    public static String GET_WORK_FLOW_READ_INFO = APP_BASE_URL + "/app/workflow/getWorkflowReadInfo";
    // 获取工作流的流转信息 请求地址：/app/workflow/getWorkflowLogList
    public static String GET_WORK_FLOW_LOGS = APP_BASE_URL + "/app/workflow/getWorkflowLogList";
    // 删除工作流 请求地址：/app/workflow/delete
    public static String DELETE_WORK_FLOW = APP_BASE_URL + "/app/workflow/delete";
    // 工作流审批通过 请求地址：/app/workflow/approve
    public static String APPROVE_WORK_FLOW = APP_BASE_URL + "/app/workflow/approve";
    // 工作流审批驳回 请求地址：/app/workflow/refuse
    public static String REFUSE_WORK_FLOW = APP_BASE_URL + "/app/workflow/refuse";
    // 工作流回复 请求地址：/app/workflow/reply
    public static String REPLY_WORK_FLOW = APP_BASE_URL + "/app/workflow/reply";
    // 批注列表
    public static String GET_WORK_FLOW_POSTIL_LIST = APP_BASE_URL + "/app/workflow/getWorkflowPostilList";
    // 批注详情
    public static String GET_WORK_FLOW_POSTIL_DETAIL = APP_BASE_URL + "/app/workflow/getWorkflowPostil";
    // 添加批注
    public static String ADD_WORK_FLOW_POSTIL = APP_BASE_URL + "/app/workflow/postil";
    // 编辑批注
    public static String EDIT_WORK_FLOW_POSTIL = APP_BASE_URL + "/app/workflow/editPostil";
    // 结束批注
    public static String END_WORK_FLOW_POSTIL = APP_BASE_URL + "/app/workflow/endPostil";
    // 删除批注
    public static String DELETE_WORK_FLOW_POSTIL = APP_BASE_URL + "/app/workflow/deletePostil";

    // 归档相关
    public static String GET_WAIT_ARCHIVE_COUNT = APP_BASE_URL + "/app/workflow/getWaitArchiveCount";
    public static String GET_ARCHIVE_CATEGORY_LIST = APP_BASE_URL + "/app/workflow/getCatalogByUserId";
    public static String CREATE_ARCHIVE_CATEGORY = APP_BASE_URL + "/app/workflow/createCatalog";
    public static String EDIT_ARCHIVE_CATEGORY = APP_BASE_URL + "/app/workflow/updateCatalog";
    public static String DELETE_ARCHIVE_CATEGORY = APP_BASE_URL + "/app/workflow/deleteCatalog";

    // 可归档列表    /app/workflow/getWaitArchive
    public static String GET_WAIT_ARCHIVE_LIST = APP_BASE_URL + "/app/workflow/getWaitArchive";
    // 归档  /app/workflow/archive
    public static String TO_ARCHIVED = APP_BASE_URL + "/app/workflow/archive";
    /**
     * This sits next to TO_ARCHIVED under the same /app/workflow prefix. Moving an item and
     * archiving it are separate routes.
     */
    public static String MOVE_ARCHIVED = APP_BASE_URL + "/app/workflow/moveArchived";

    public static String GET_ALL_ORG_MEMBERS_BY_COLLEGE = APP_BASE_URL + "/app/orgMember/getOrganizationVoByCollege";

    //预约
    public static String GET_RESERVATION_DISCOUNT_INFO = APP_BASE_URL + "/business/client/reservation/getDiscountInfo";
    public static String GET_RESERVATION_DETAIL = APP_BASE_URL + "/business/client/reservation/getById";

    //人脸套件
    public static String GET_FACE_RECOGNIZE_DETAIL = APP_BASE_URL + "/app/face/user/recognize";
    public static String CREATE_FACE_USER = APP_BASE_URL + "/app/face/user/add";
    public static String CREATE_FACE_USER_IMAGE = APP_BASE_URL + "/app/face/user/photo";
    public static String GET_FACE_MACHINE_LIST = APP_BASE_URL + "/app/face/mainframe/list";
    public static String GET_FACE_USER_LIST = APP_BASE_URL + "/app/face/user/list";
    public static String BIND_ORG_PEOPLES_TO_MACHINE = APP_BASE_URL + "/app/face/user/add/list";
    public static String DELETE_FACE_USER_LIST = APP_BASE_URL + "/app/face/user/delete/list";
    public static String GET_PREMISES_BIND_COUNT = APP_BASE_URL + "/app/face/user/count/premises";
    public static String BIND_PREMISES_PEOPLES_TO_MACHINE = APP_BASE_URL + "/app/face/user/add/premises/list";
    /**
     * This holds the same URL as GET_FACE_MEMBER_PHOTOS. The two are independent fields, so a path
     * change must be made in both.
     */
    public static String GET_BIND_USER_LIST_WITH_TYPE = APP_BASE_URL + "/app/face/member/photo/photos";
    public static String GET_BIND_UNBIND_COUNT_BY_MEMBER_TYPE = APP_BASE_URL + "/app/face/member/photo/memberPhotoCount";
    public static String GET_BIND_MEMBER_WITH_TYPE = APP_BASE_URL + "/app/face/member/photo/member/list";
    public static String GET_BIND_MEMBER_WITH_PREMISES = APP_BASE_URL + "/app/face/member/photo/count/premises";
    public static String GET_BIND_MEMBER_WITH_FLOOR = APP_BASE_URL + "/app/face/member/photo/count/floor";
    public static String GET_STUDENTS_WITH_FLOOR = APP_BASE_URL + "/app/face/member/photo/premises/students";
    public static String GET_FACE_MEMBER_PHOTOS = APP_BASE_URL + "/app/face/member/photo/photos";
    public static String DELETE_FACE_MEMBER_PHOTOS = APP_BASE_URL + "/app/face/member/photo/delete";
    public static String UPLOAD_FACE_MEMBER_PHOTOS = APP_BASE_URL + "/app/face/member/photo/add";

    //===========访客=========
    // 添加访客基本信息
    public static String UPLOAD_VISITOR_INFO = APP_BASE_URL + "/app/apartment/visitor/insert";
    // 获取访客列表
    public static String GET_VISITORS = APP_BASE_URL + "/app/apartment/visitor/my/invitation";
    // 同意或拒绝访问
    public static String AUDIT_VISITOR = APP_BASE_URL + "/app/apartment/visitor/audit";
    // 取消访问
    public static String CANCEL_VISITOR = APP_BASE_URL + "/app/apartment/visitor/cancel";
    // 获取访问详情
    public static String GET_VISITED_DETAIL = APP_BASE_URL + "/app/apartment/visitor/byId";
    // 获取某个单位被访问的人数
    public static String GET_VISITOR_COUNT_BY_PREMISES = APP_BASE_URL + "/app/apartment/visitor/premises/count";
    // 根据大楼获取访客列表
    public static String GET_VISITOR_LIST_BY_PREMISES = APP_BASE_URL + "/app/apartment/visitor/premises/list";
    // 获取新的申请数
    public static String GET_NEW_VISITOR_APPLY = APP_BASE_URL + "/app/apartment/visitor/need/audit";
    // 访客离开
    public static String VISITOR_LEAVE = APP_BASE_URL + "/app/apartment/visitor/leave";
    // 修改访问详情
    public static String UPDATE_VISITOR_INFO = APP_BASE_URL + "/app/apartment/visitor/update";
    // 查询学生住宿信息
    public static String CHECK_HAS_ROOM = APP_BASE_URL + "/app/apartment/visitor/student/stay/info";
    // 个人访问记录
    public static String VISIT_HISTORY_LIST = APP_BASE_URL + "/app/apartment/visitor/visit/record";
    // 被访记录
    public static String BY_VISIT_HISTORY_LIST = APP_BASE_URL + "/app/apartment/visitor/interviewee/record";
    public static String VISITOR_LIST_ALL = APP_BASE_URL + "/app/apartment/visitor/person";


    // 记账相关
    //删除账目配置
    public static String ACCOUNTBOOK_DELETE_BOOK =APP_BASE_URL+"/wanwutech/bookkeeping/deleteBookHandlerSetting";
    //删除记账对象中间表
    public static String ACCOUNTBOOK_DELETE_BOOK_KEEPING =APP_BASE_URL+"/wanwutech/bookkeeping/deleteBookKeeping";
    //删除记账业务配置表
    public static String ACCOUNTBOOK_DELETE_BOOK_KEEPING_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/deleteBookKeepingSetting";
    //获取账目配置
    public static String ACCOUNTBOOK_GETALL_BOOKHANDLER_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/getAllBookHandlerSetting";
    //记账业务类型
    public static String ACCOUNTBOOK_GETALL_BOOKKEEPING_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/getAllBookKeepingSetting";
    //按搜索内容获取记账对象
    public static String ACCOUNTBOOK_GET_BOOKKEEPING_SEARCHCONTENT =APP_BASE_URL+"/wanwutech/bookkeeping/getBookKeepingBySearchContent";
    //保存账目配置
    public static String ACCOUNTBOOK_INSERT_BOOKHANDER_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/insertBookHandlerSetting";
    //保存记账对象中间表
    public static String ACCOUNTBOOK_INSERT_BOOKKEEPING =APP_BASE_URL+"/wanwutech/bookkeeping/insertBookKeeping";
    //保存记账业务配置表
    public static String ACCOUNTBOOK_INSERT_BOOKKEEPING_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/insertBookKeepingSetting";
    //修改账目配置
    public static String ACCOUNTBOOK_UPDATE_BOOKHANDLER_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/updateBookHandlerSetting";
    //修改记账对象中间表
    public static String ACCOUNTBOOK_UPDATE_BOOKKEEPING =APP_BASE_URL+"/wanwutech/bookkeeping/updateBookKeeping";
    //修改记账业务配置表
    public static String ACCOUNTBOOK_UPDATE_BOOKKEEPING_SETTING =APP_BASE_URL+"/wanwutech/bookkeeping/updateBookKeepingSetting";

}
