package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds every server endpoint as a full URL string, built once in the static block below when the
 * class is first used. The fields are public, static and not final, so any code that assigns one
 * changes it for every later caller in the process.
 */
public class Config {

    /**
     * Assigned only in the static block. Fields that derive from it keep the value they had at
     * class initialization, even if this field is reassigned later.
     */
    public static String SOCIAL_BASE_URL;
    public static String APP_BASE_URL;

    public static String GET_DIARY_BY_USER; // 获取接受的日志首页
    public static String GET_YESTODAY_DIARY_BY_ID;//获取昨日日志
    public static String PUT_UPDATA_DIARY;//重新订正;
    public static String GET_RECEIVED_DIARY_LIST_DATE;//获取某一天接收到的日志列表
    public static String GET_PAGE_DIARY_REPORTS_BY_DATE;//获取某一天和负责人id收到的日志列表
    public static String POST_GRADE_EDIT;//添加/修改
    public static String GET_GRADE_BY_GROUP_ID;//获取日志接收年级
    public static String GET_GRADE_BY_ID;//根据年级id获取年级信息
    public static String POST_LEADER_CREATE;//添加领导日志接收岗位(校长)
    public static String DELET_LEADER_DELETE;//删除领导日志接收岗位
    public static String GET_LEADER_BY_ID;//根据id获取领导日志接收岗位
    public static String GET_LEADER_CONFIG;//获取领导日志接收配置
    public static String GET_LEADER_BY_USER_ID;//根据接收人id获取领导日志接收岗位
    public static String PUT_LEADER_UPDATE;//修改领导日志接收岗位
    public static String POST_CREATE_USER;//添加领导日志接收人
    public static String DELET_USER;//删除领导日志接收人
    public static String DELET_USER_BY_LEADER;//通过岗位id删除接收人
    public static String GET_USER_BY_LEADER;//根据领导岗位id获取接收人
    public static String GET_ALL_MEMBERS_BY_LEADER_ID;//根据领导岗位id获取所有接收人(包括成员)
    public static String GET_USER_BY_ID;//根据接收人id
    public static String GET_USER_LEADER_CONFIG;//获取领导设置页面
    public static String DELETE_DIARYUSER_BY_ID;//删除接收者
    public static String REPLY;//回复留言
    public static String DELETE_REPLY;//删除回复
    public static String GET_REPLY_LIST_BY_ID;//获取回复列表根据评论id
    public static String GET_REPLY;//获取回复列表根据moduleId
    public static String GET_REPLY_UPDATA;//回复包括评论

    public static String GET_UNHANDLE_SIGN_LIST;//获取未处理签到列表

    public static String UPDATE_CHECKIN;//处理签到
    public static String UPDATE_READ;//确认签到
    public static String GET_MY_SIGN_LIST;//获取签到任务列表
    public static String GET_READ_VALID_CHECKIN;// 获取签到信息
    public static String GET_READ_INVALID_CHECKIN;// 获取签到信息
    public static String GET_READ_OUTSIDE_CHECKIN;// 获取签到信息
    public static String GET_READ_LEAVEOVERTIME_CHECKIN;//获取未签到，请假超时未返校
    public static String GET_READ_UNCHECKIN;// 获取签到信息
    public static String GET_SAME_USERS_WITH_SAME_DEVICE;//获取相同设备的学生信息
    public static String CREATE_SIGN;//创建签到
    public static String DELETE_NO_REPEAT_CHECK_IN;//删除同步签到
    public static String DELETE_REPEAT_CHECK_IN;//删除定时签到
    public static String DELETE_CHECK_IN_USER;//删除定时签到checkId
    public static String INSERT_STUDENT;//添加学生
    public static String INSERT_EMPLOYEE;//添加教职工

    public static String CREATE_REPEAT_SIGN;//创建定时签到
    public static String GET_SIGN_DETAIL;//签到明细
    public static String GET_REPEAT_BY_ID;//定时签到详情
    public static String GET_CHECK_IN_TASK_LIST;//定时签到任务列表
    public static String GET_CHECKIN;//获取签到列表
    public static String GET_UNCHECKIN;//根据签到id获取未签到列表
    public static String GET_READ_CHECKIN;//根据签到id获取已读未签到列表
    public static String UPDATE_COLLEGE;//修改学校
    public static String ADD_COLLEGE;//添加学校
    public static String DELETE_COLLEGE;//删除学校
    public static String UPDATE_CAMPUS;//修改校区
    public static String ADD_CAMPUS;//添加校区
    public static String ADD_OR_UPDATE_CAMPUS;//添加修改校区
    public static String PUT_CLOSE_CHECKIN;//关闭定时签到
    public static String PUT_OPEN_CHECKIN;//开启定时签到
    public static String UPDATE_CHECKIN_TASK;//修改定时签到
    public static String GET_CHECKIN_LAST_DETAIL;//显示记录的签到详情
    public static String GET_MANAGE_ATTENDANCE;//查询考勤--管理员获取
    public static String GET_MY_ATTENDANCE;//查询考勤--获取记录
    public static String GET_ALL_CHECHIN;

    //考勤
    public static String CREATE__ATTENDANCE;//创建编辑考勤
    public static String EDIT_ATTENDANCE;//编辑考勤时只修改全天还是分开打卡
    public static String GET_ATTENDANCES;//获取考勤列表--根据部门id获取
    public static String POST_CREATE_ATTENDANCE;//打卡
    public static String DELETE_CAMPUS_BY_ID;//删除校区
    public static String DELETE_ATTENDANCE_BY_SETID;//删除考勤
    public static String DELETE_ATTENDANCE_BY_ATTENDANCE_ID;//删除记录

    public static String GET_ALL_FEEDBACK_DUTYS;
    public static String POST_ADD_DUTYS;

    public static String CREATE_SERVICE_PROJECT;//添加服务
    public static String UPDATE_SERVICE_PROJECT;//修改服务
    public static String GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID;//获取某学校的所有服务
    public static String DELETE_SERVICE_PROJECT_BY_ID;//删除服务
    public static String GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID;//获取某个服务子服务
    public static String INSERT_SERVICE_AND_SUPERVISION;//新建维权和服务
    public static String DELETE_FEEDBACK;//删除维权和服务
    public static String GET_FEEDBACK_LIST_BY_CONDITION;//获取维权和服务列表(条件)
    public static String INSERT_COMMENT;//添加评论
    public static String GET_COMMENTS;//获取评论
    public static String LIKE_COMMENT;
    public static String STEP_COMMENT;
    public static String CANCLE_LIKE_COMMENT;
    public static String CANCLE_STEP_COMMENT;
    public static String DELETE_COMMENT;
    public static String LIKE_FEEDBACK;//点赞
    public static String CANCLE_LIKE_FEEDBACK;//取消点赞
    public static String GET_FEEDBACK_DETAIL_BY_ID;//获取维权详情
    public static String GET_FWJD_TRANSFORM_LIST;//获取受理单位列表
    public static String GET_FWJD_DANWEI_LIST;//获取单位下面具体的部门
    public static String GET_FWJD_TRANSFORM;//转办受理单位
    public static String GET_FWJD_TRANSFORM_DETIAL;//获取受理详情
    public static String GET_FWJD_GET_DEPT_SERVICE;


    public static String GET_AD_COUNT_CONFIG;//获取广告次数规则
    public static String CREATE_AD_IMAGE;//创建广告图片
    public static String GET_AD_LIST;//获取广告列表
    public static String GET_HOME_DIALOG_CONTENT;//通知公告
    public static String GET_CAN_SET_AD_COLLEGE_LIST;//获取可以设置广告的学校列表
    public static String UPDATE_AD_LIST; // 修改广告
    public static String DELETE_AD_BY_ID;//删除广告
    public static String SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER;//为服务设置受理部门和受理人员
    public static String FEEDBACK_SERVICE_LIST_SET_ACCEPT_INFO;//为未认领(通过接口推送单位的)服务单独设计受理部门和受理人员
    public static String BATCH_SET_FEEDBACK_ACCEPT_INFO;//为未认领服务批量转办
    public static String GET_SERVICE_ORGANIZATION;//获取所有学校的权限列表
    public static String PUT_SERVICE_ORGANIZATION;//打开/关闭 权限列表
    public static String PUT_SERVICE_ORGANIZATION_NEW;//批量更新 服务单位
    public static String POST_SYSTEM_INSERT;
    public static String GET_SYSTEM_INSERT;
    public static String PUT_UPDATA_ACCEPT;
    public static String GET_ACCEPT;
    public static String GET_ALL_MEMBER;//获取所有单位人员(HSBK)
    public static String POST_INSERT_ACCEPT;//插入受理岗位
    public static String GET_ALL_PHOTO;
    public static String PUT_SETDEFAULT_ACCEPT;//设置默认受理人
    //角色权限
    public static String GET_HOME_COUNT;

    public static String GET_ROLE_PAGE;
    public static String DELETE_ROLE_BY_ID;

    public static String GET_ROLE_BY_ID;
    //    /common/role/getResource
    public static String GET_RESOURCE;
    public static String CREATE_ROLE;
    public static String UPDATE_ROLE;
    public static String GET_ROLES;
    public static String GET_USER_COLLEGE;
    public static String GET_USER_OVERSEAS_COLLEGE;//getUserOverseasCollege
    public static String DELETE_USER_COLLEGE;
    public static String GET_COLLEGE_ADMIN_BY_COLLEGEID;
    public static String CHECK_ADMIN;
    public static String SET_COLLEGE_ADMIN;
    public static String SET_USER_COLLEGE;
    public static String SET_USER_COLLEGE_ORG;
    public static String SET_USER_COLLEGE_ORG_USER;
    public static String GET_USER_COLLEGE_ORG_MANAGER_USER_IDS;

    public static String GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS;
    public static String SET_USER;
    public static String VALIDATE_PERMISSION;
    public static String CHECK_AUTH_MANAGE;//是否可以设置范围
    public static String ALLOW_ORG;//用户设置组织
    public static String GET_COLLEGE_USER;
    public static String GET_USERS_BY_COLLEGEID;
    public static String ALLOW_MANAGE;
    public static String GET_USER_PERMISSION;
    public static String GET_COLLEGE_ADMIN_PAGE;
    public static String DELETE_ROLE_USER;
    public static String GET_ROLE_BY_PARENT_ID;
    public static String VALIDATE;//判定权限
    public static String GET_ALL_PERMISSION;
    public static String GET_PERMISSION_BY_ROLEID;
    public static String GET_BY_USER_ID;
    public static String GET_PERMISSIONS_BY_USERID_AND_COLLEGEID;
    public static String DELETE_ROLE;
    public static String GET_ROLE_BY_ROLEID;
    public static String GET_AUTHORISED_USERS_BY_ROLEID;

    //app/feedback/setting/system/update
    public static String PUT_UPDATA_SYSTEM_INSERT;


    public static String PUT_UPDATA_KEY_WORDS;
    public static String GET_SMS;


    public static String DELETE_FWJD_SMS;
    public static String PUT_UPDATA_SMS;


    public static String PUT_INSERT_SMS;
    public static String PUT_UPDATA_SMS_TEMP;


    public static String GET_PIE_DATA;
    public static String GET_LEIBIE_AND_ID;


    public static String GET_LEIBIE_AND_SERVICEID;
    public static String GET_RECEIVE_DATA;//获取处理与统计页面接受信息


    //    /app/feedback/userFeedback/getFeedbackListByCondition
    public static String GET_NOTE_DATA;

    //    /app/feedback/userFeedback/getTypeCountInfo
    public static String GET_NOTE_COUNT;

    //    /app/feedback/userFeedback/admin/close
    public static String PUT_NOTE_CLOSE;//回复管理

    //    /app/feedback/userFeedback/admin/postManager
    public static String GET_ALL_NOTES;
    //social/photo/create
    public static String POST_CREATE_PHOTO;

    /**
     * 创建点赞
     */
    //social/photo/like/create
    public static String POST_CREATE_LIKE;


    /**
     * 删除照片接口
     */
    public static String DELETE_PHOTO;
    public static String DELETE_ZAN;

    static {
        // Both base fields must be assigned before any of the concatenations below. Unassigned
        // static String fields are null, and Java turns a null operand into the text "null", so
        // moving these two lines lower would silently yield URLs starting with "null/social/...".
        SOCIAL_BASE_URL = AskServer.url_pro;
        // Both bases read the same AskServer.url_pro, so today SOCIAL_BASE_URL and APP_BASE_URL
        // always give the same host. Each URL below is copied into its own string when the class
        // initializes. A later change to AskServer.url_pro, or to either base field, does not
        // reach the endpoint fields already built.
        APP_BASE_URL = AskServer.url_pro;
        // Each endpoint is the base followed by a path that starts with "/", and nothing is added
        // between them. A base of B gives B + "/social/diaries/getDailyReport". A base that ends
        // in "/" would therefore produce a double slash in every endpoint.
        GET_DIARY_BY_USER = SOCIAL_BASE_URL + "/social/diaries/getDailyReport";
        GET_YESTODAY_DIARY_BY_ID = SOCIAL_BASE_URL + "/social/diaries/getYesDailyDiaryByDate";
        PUT_UPDATA_DIARY = SOCIAL_BASE_URL + "/social/diaries/updateDailyDiary";
        GET_RECEIVED_DIARY_LIST_DATE = SOCIAL_BASE_URL + "/social/diaries/getDailyReportsByDate";
        GET_PAGE_DIARY_REPORTS_BY_DATE = SOCIAL_BASE_URL + "/social/diaries/getPageDailyReportsByDate";
        POST_GRADE_EDIT = SOCIAL_BASE_URL + "/social/diaries/config/grade/edit";
        GET_GRADE_BY_GROUP_ID = SOCIAL_BASE_URL + "/social/diaries/config/grade/getByGroup";
        GET_GRADE_BY_ID = SOCIAL_BASE_URL + "/social/diaries/config/grade/getById";
        POST_LEADER_CREATE = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/create";
        DELET_LEADER_DELETE = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/delete";
        GET_LEADER_BY_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getById";
        GET_LEADER_CONFIG = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getLeaderConfig";
        GET_LEADER_BY_USER_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/getLeaderConfigByUserId";
        // Targets the updateWeight path rather than a general update, whatever the field name
        // suggests.
        PUT_LEADER_UPDATE = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/updateWeight";
        //user相关
        POST_CREATE_USER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/createList";
        DELET_USER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/delete";
        DELET_USER_BY_LEADER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/deleteByLeaderConfigId";
        GET_USER_BY_LEADER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
        // Holds exactly the same path as GET_USER_BY_LEADER, despite the separate field comments.
        // Editing one of the two does not change the other.
        GET_ALL_MEMBERS_BY_LEADER_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
        GET_USER_BY_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getById";
        GET_USER_LEADER_CONFIG = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getLeaderConfig";
        // Same path as DELET_USER. The two fields are independent strings, so a path change has to
        // be made in both places to keep them aligned.
        DELETE_DIARYUSER_BY_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/delete";
        //    留言管理

        REPLY = SOCIAL_BASE_URL + "/social/group/replies/reply";
        DELETE_REPLY = SOCIAL_BASE_URL + "/social/group/replies/delete";
        GET_REPLY_LIST_BY_ID = SOCIAL_BASE_URL + "/social/group/replies/findRepliesByBothId";
        GET_REPLY = SOCIAL_BASE_URL + "/social/group/replies/findRepliesByModuleId";
        GET_REPLY_UPDATA = SOCIAL_BASE_URL + "/social/group/replies/update";
        //    签到相关 iCheckin
        GET_UNHANDLE_SIGN_LIST = SOCIAL_BASE_URL + "/social/checkin/getByAssignId";
        UPDATE_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/updateCheckin";
        UPDATE_READ = SOCIAL_BASE_URL + "/social/checkin/user/updateRead";
        // The path is the bare "/social/checkin/get", shared with GET_CHECKIN. Whether it returns
        // my tasks or all check-ins depends on what the caller sends.
        GET_MY_SIGN_LIST = SOCIAL_BASE_URL + "/social/checkin/get";
        GET_READ_VALID_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadValidCheckin";
        GET_READ_INVALID_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadInvalidCheckin";
        GET_READ_OUTSIDE_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/goout/getUser";
        GET_READ_LEAVEOVERTIME_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/leaveOvertime/getList";
        GET_READ_UNCHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadUncheckin";
        GET_SAME_USERS_WITH_SAME_DEVICE = SOCIAL_BASE_URL + "/social/checkin/user/getSameDeviceCheckin";
        CREATE_SIGN = SOCIAL_BASE_URL + "/social/checkin/create";
        DELETE_NO_REPEAT_CHECK_IN = SOCIAL_BASE_URL + "/social/checkin/delete";
        DELETE_REPEAT_CHECK_IN = SOCIAL_BASE_URL + "/social/checkin/repeat/delete";
        DELETE_CHECK_IN_USER = SOCIAL_BASE_URL + "/social/checkin/user/delete";//删除定时签到
        // These two "/app/orgMember" endpoints sit among the check-in paths but use APP_BASE_URL.
        // Pointing the bases at different hosts would split this group.
        INSERT_STUDENT = APP_BASE_URL + "/app/orgMember/insertStudent";//添加学生
        INSERT_EMPLOYEE = APP_BASE_URL + "/app/orgMember/insertEmployee";//添加教职工
        CREATE_REPEAT_SIGN = SOCIAL_BASE_URL + "/social/checkin/repeat/create";
        GET_SIGN_DETAIL = SOCIAL_BASE_URL + "/social/checkin/getById";
        GET_REPEAT_BY_ID = SOCIAL_BASE_URL + "/social/checkin/repeat/getById";
        GET_CHECK_IN_TASK_LIST = SOCIAL_BASE_URL + "/social/checkin/repeat/get";
        // Same path as GET_MY_SIGN_LIST, so both fields currently hit the same server endpoint.
        GET_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/get";

        GET_UNCHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getUncheckin";

        GET_READ_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadCheckin";

        UPDATE_COLLEGE = SOCIAL_BASE_URL + "/social/college/update";
        ADD_COLLEGE = SOCIAL_BASE_URL + "/social/college/create";
        DELETE_COLLEGE = SOCIAL_BASE_URL + "/social/college/delete";
        UPDATE_CAMPUS = SOCIAL_BASE_URL + "/social/college/updateCampus";//修改校区--
        ADD_CAMPUS = SOCIAL_BASE_URL + "/social/college/insertCampus";//添加校区
        ADD_OR_UPDATE_CAMPUS = SOCIAL_BASE_URL + "/social/college/insertOrUpdateCampuses";//添加修改校区

        PUT_CLOSE_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/repeat/deactiveRepeat";//关闭定时签到
        PUT_OPEN_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/repeat/activeRepeat";//开启定时签到
        UPDATE_CHECKIN_TASK = SOCIAL_BASE_URL + "/social/checkin/repeat/update";//修改定时签到
        GET_CHECKIN_LAST_DETAIL = SOCIAL_BASE_URL + "/social/checkin/user/getById";//显示记录的签到详情

        //考勤
        GET_MANAGE_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/getByCreatorId";//查询考勤--管理员获取
        GET_MY_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/getByAssignId";//查询考勤--获取记录

        GET_ALL_CHECHIN = SOCIAL_BASE_URL + "/social/checkin/getByCreatorIdUserId";
        CREATE__ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/create";//创建编辑考勤
        // A separate path from CREATE__ATTENDANCE, which posts to create even though its field
        // comment says create-and-edit.
        EDIT_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/update";//编辑考勤时只修改全天还是分开打卡
        GET_ATTENDANCES = SOCIAL_BASE_URL + "/social/attendance/get";
        POST_CREATE_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/create";//打卡

        DELETE_CAMPUS_BY_ID = SOCIAL_BASE_URL + "/social/college/deleteCampusById";//删除校区
        DELETE_ATTENDANCE_BY_SETID = SOCIAL_BASE_URL + "/social/attendance/deleteBySetId";//删除考勤
        DELETE_ATTENDANCE_BY_ATTENDANCE_ID = SOCIAL_BASE_URL + "/social/attendance/delete";//删除记录


        // This path and the next start with "/app" but are built on SOCIAL_BASE_URL, while the
        // other "/app/feedback" endpoints use APP_BASE_URL. They only resolve to the same host
        // while both bases hold the same value.
        GET_ALL_FEEDBACK_DUTYS = SOCIAL_BASE_URL + "/app/feedback/getFeedbackDutys";
        POST_ADD_DUTYS = SOCIAL_BASE_URL + "/app/feedback/insertFeedbackDuty";


        CREATE_SERVICE_PROJECT = APP_BASE_URL + "/app/feedback/insertFeedbackService";//createServiceProject
        UPDATE_SERVICE_PROJECT = APP_BASE_URL + "/app/feedback/updateFeedbackService";
        GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID = APP_BASE_URL + "/app/feedback/getFeedbackServices";//获取已经配置好的自定义服务项目(老)
        DELETE_SERVICE_PROJECT_BY_ID = APP_BASE_URL + "/app/feedback/deleteFeedbackService";//删除服务
        GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID = APP_BASE_URL + "/app/feedback/getFeedbackServiceChilds";//获取已经配置好的自定义服务项目(新)
        INSERT_SERVICE_AND_SUPERVISION = APP_BASE_URL + "/app/feedback/userFeedback/insert";//新建维权和服务
        DELETE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/delete";//删除维权和服务
        // Paged list by condition. It is a different path from GET_NOTE_DATA, which calls
        // getFeedbackListByCondition, although both field comments describe a conditional feedback
        // list.
        GET_FEEDBACK_LIST_BY_CONDITION = APP_BASE_URL + "/app/feedback/userFeedback/getPageByCondition";//获取维权和服务列表(条件)
        INSERT_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/comment/insert";//添加评论
        GET_COMMENTS = APP_BASE_URL + "/app/feedback/userFeedback/comment/getByFeedbackId";//获取评论列表
        LIKE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/likeComment";
        STEP_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/stepComment";
        CANCLE_LIKE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleLikeComment";
        CANCLE_STEP_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleStepComment";
        DELETE_COMMENT = APP_BASE_URL + "/app/feedback/userFeedback/comment/delete";//删除评论
        LIKE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/action/likeFeedback";//评论点赞
        CANCLE_LIKE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/action/cancleLikeFeedback";
        GET_FEEDBACK_DETAIL_BY_ID = APP_BASE_URL + "/app/feedback/userFeedback/getById";//获取维权详情
        // Served by the orgMember module rather than feedback, so it follows that module's base
        // and path, not the userFeedback ones nearby.
        GET_FWJD_TRANSFORM_LIST = APP_BASE_URL + "/app/orgMember/getAllServiceOrganization";// 获取受理单位
        GET_FWJD_DANWEI_LIST = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";//获取单位下面具体的部门
        GET_FWJD_TRANSFORM = APP_BASE_URL + "/app/feedback/userFeedback/accept/transfer";//转办
        GET_FWJD_TRANSFORM_DETIAL = APP_BASE_URL + "/app/feedback/userFeedback/accept/getById";//获取受理详情
        GET_FWJD_GET_DEPT_SERVICE = APP_BASE_URL + "/app/feedback/userFeedback/getFeedbackDeptService";//rest接口--获取部门具体项目


        // A generic global-config lookup by key. The ad-count meaning comes only from the key the
        // caller sends, not from this URL.
        GET_AD_COUNT_CONFIG = SOCIAL_BASE_URL + "/common/config/global/getByKey";//获取广告次数规则
        CREATE_AD_IMAGE = SOCIAL_BASE_URL + "/common/ad/create";//创建广告图片
        GET_AD_LIST = SOCIAL_BASE_URL + "/common/ad/get";//获取广告列表
        // Lives under "/social/ballute", not the "/common/ad" prefix of the surrounding ad
        // endpoints.
        GET_HOME_DIALOG_CONTENT = SOCIAL_BASE_URL + "/social/ballute/getLatest";//通知公告
        GET_CAN_SET_AD_COLLEGE_LIST = SOCIAL_BASE_URL + "/common/ad/getAdProvinceCollege";//获取可以设置广告的学校列表
        UPDATE_AD_LIST = SOCIAL_BASE_URL + "/common/ad/update";//修改广告图片
        DELETE_AD_BY_ID = SOCIAL_BASE_URL + "/common/ad/delete";//删除广告
        SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER = APP_BASE_URL + "/app/feedback/setFeedbackServiceDeptAndAcceptUser";//为服务设置受理部门和受理人员
        FEEDBACK_SERVICE_LIST_SET_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/feedbackServiceListSetAcceptInfo";//为未认领(通过接口推送单位的)服务单独设计受理部门和受理人员
        BATCH_SET_FEEDBACK_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/batchSetFeedbackAcceptInfo";//为未认领服务批量转办
        GET_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/getServiceOrganization";
        PUT_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/setServiceOrganizationOpenStatus";//打开/关闭 权限列表
        PUT_SERVICE_ORGANIZATION_NEW = APP_BASE_URL + "/app/orgMember/batchSetServiceOrganizationOpenStatus";//修改服务单位列表


        POST_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/insert";//添加
        GET_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/getByCollegeId";//获取

        PUT_UPDATA_ACCEPT = APP_BASE_URL + "/app/orgMember/updateAccepts";//修改受理岗位配置
        // Same path as GET_FWJD_DANWEI_LIST. Both the transfer screen and the acceptance-post
        // settings resolve to this endpoint.
        GET_ACCEPT = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";//获取受理岗位配置

        GET_ALL_MEMBER = APP_BASE_URL + "/app/orgMember/getAllEmpByOrgId";//获取所有单位人员(HSBK)
        POST_INSERT_ACCEPT = APP_BASE_URL + "/app/orgMember/insertAccepts";//插入受理岗位

        // A "/social" path built on APP_BASE_URL, unlike most other "/social" endpoints, which use
        // SOCIAL_BASE_URL.
        GET_ALL_PHOTO = APP_BASE_URL + "/social/photo/getAll";

        PUT_SETDEFAULT_ACCEPT = APP_BASE_URL + "/app/orgMember/setDefault";//设置受理默认人员


        GET_HOME_COUNT = SOCIAL_BASE_URL + "/common/role/homeCount";
        //角色权限模块
        GET_ROLE_PAGE = SOCIAL_BASE_URL + "/common/role/getPage";
        // Same path as DELETE_ROLE. Changing this path leaves DELETE_ROLE pointing at the old one.
        DELETE_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/delete";


        // Same path as GET_ROLE_BY_ROLEID below, kept as a separate field.
        GET_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/getById";
        GET_RESOURCE = SOCIAL_BASE_URL + "/common/role/getResource";
        CREATE_ROLE = SOCIAL_BASE_URL + "/common/role/create";
        UPDATE_ROLE = SOCIAL_BASE_URL + "/common/role/update";
        GET_ROLES = SOCIAL_BASE_URL + "/common/role/getRoles";
        GET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserCollege";
        // Parallel to GET_USER_COLLEGE on the same base. Only the final path segment differs.
        GET_USER_OVERSEAS_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserOverseasCollege";//海外获取用户的college
        DELETE_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/deleteUserCollege";
        GET_COLLEGE_ADMIN_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getCollegeAdminByCollegeId";
        CHECK_ADMIN = SOCIAL_BASE_URL + "/common/role/checkAdmin";
        SET_COLLEGE_ADMIN = SOCIAL_BASE_URL + "/common/role/setCollegeAdmin";
        SET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/setUserCollege";
        SET_USER_COLLEGE_ORG = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrg";
        SET_USER_COLLEGE_ORG_USER = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrgUser";
        // This and the next field differ only in the "All" segment of the path: getManagerUserIds
        // versus getAllManagerUserIds.
        GET_USER_COLLEGE_ORG_MANAGER_USER_IDS = SOCIAL_BASE_URL + "/common/role/getManagerUserIds";
        GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS = SOCIAL_BASE_URL + "/common/role/getAllManagerUserIds";
        SET_USER = SOCIAL_BASE_URL + "/common/role/setUser";
        VALIDATE_PERMISSION = SOCIAL_BASE_URL + "/common/role/validatePermission";
        CHECK_AUTH_MANAGE = SOCIAL_BASE_URL + "/common/role/authManager";
        ALLOW_ORG = SOCIAL_BASE_URL + "/common/role/allowOrg";
        GET_COLLEGE_USER = SOCIAL_BASE_URL + "/common/role/getCollegeUser";
        GET_USERS_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getUsersByCollegeId";
        ALLOW_MANAGE = SOCIAL_BASE_URL + "/common/role/allowManage";
        GET_USER_PERMISSION = SOCIAL_BASE_URL + "/common/role/getUserPermission";
        GET_COLLEGE_ADMIN_PAGE = SOCIAL_BASE_URL + "/common/role/getCollegeAdminPage";
        DELETE_ROLE_USER = SOCIAL_BASE_URL + "/common/role/deleteRoleUser";
        GET_ROLE_BY_PARENT_ID = SOCIAL_BASE_URL + "/common/role/getByParentId";
        // Note the extra "/permission" segment. VALIDATE_PERMISSION above uses
        // "/common/role/validatePermission", which is a different endpoint.
        VALIDATE = SOCIAL_BASE_URL + "/common/role/permission/validate";
        GET_ALL_PERMISSION = SOCIAL_BASE_URL + "/common/role/permission/getDefault";
        GET_PERMISSION_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/permission/getByRoleId";
        GET_BY_USER_ID = SOCIAL_BASE_URL + "/common/role/permission/getByUserId";
        // Despite the field name, the path is the bare ".../permission/get". Any user and college
        // filtering has to come from the request, not from this URL.
        GET_PERMISSIONS_BY_USERID_AND_COLLEGEID = SOCIAL_BASE_URL + "/common/role/permission/get";
        DELETE_ROLE = SOCIAL_BASE_URL + "/common/role/delete";
        GET_ROLE_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/getById";
        GET_AUTHORISED_USERS_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/user/getByRoleId";


        PUT_UPDATA_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/update";//修改
        PUT_UPDATA_KEY_WORDS = APP_BASE_URL + "/app/feedback/setting/system/keyword/insert";// 关键字


        // The remind-SMS paths all sit under the same settings prefix. Moving that prefix means
        // editing each of the fields from here through PUT_UPDATA_SMS_TEMP.
        GET_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/getByCollegeId";
        DELETE_FWJD_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/delete";//删除短信提醒

        PUT_UPDATA_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/update";
        PUT_INSERT_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/insert";
        PUT_UPDATA_SMS_TEMP = APP_BASE_URL + "/app/feedback/setting/remindSms/setTemplate";

        GET_PIE_DATA = APP_BASE_URL + "/app/feedback/statistics/getTypeStatistics";//获取饼图数据

        GET_LEIBIE_AND_ID = APP_BASE_URL + "/app/feedback/statistics/getTypeStatisticsByDeptId";//获取类别下面的部门

        GET_LEIBIE_AND_SERVICEID = APP_BASE_URL + "/app/feedback/statistics/getTypeStatisticsByServiceId";//获取类别下面的件

        GET_RECEIVE_DATA = APP_BASE_URL + "/app/feedback/userFeedback/accept/getFeedbackAccepts";//获取处理与统计页面接受信息

        // Not the same endpoint as GET_FEEDBACK_LIST_BY_CONDITION. This one ends in
        // getFeedbackListByCondition, the other in getPageByCondition.
        GET_NOTE_DATA = APP_BASE_URL + "/app/feedback/userFeedback/getFeedbackListByCondition";


        GET_NOTE_COUNT = APP_BASE_URL + "/app/feedback/userFeedback/getTypeCountInfo";

        PUT_NOTE_CLOSE = APP_BASE_URL + "/app/feedback/userFeedback/admin/close";

        GET_ALL_NOTES = APP_BASE_URL + "/app/feedback/userFeedback/admin/postManager";


        // The photo endpoints here use APP_BASE_URL even though their paths start with "/social".
        // A different value in the two bases would send them to the APP host.
        POST_CREATE_PHOTO = APP_BASE_URL + "/social/photo/create";
        POST_CREATE_LIKE = APP_BASE_URL + "/social/photo/like/create";
        DELETE_PHOTO = APP_BASE_URL + "/social/photo/delete";//删除照片
        DELETE_ZAN = APP_BASE_URL + "/social/photo/like/delete";
    }
}
