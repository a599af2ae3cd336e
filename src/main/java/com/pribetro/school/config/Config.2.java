package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds every server endpoint as a complete URL string. The fields are plain public static, not
 * final, so they are not compile-time constants: each use reads the current field value.
 * AskServer.url_pro is read only during class initialization, so it must hold its intended value
 * before Config is first touched.
 */
public class Config {
    /**
     * Every URL below is concatenated once, when Config is first initialized. Reassigning
     * SOCIAL_BASE_URL afterwards changes only this field and never rewrites the URLs already built
     * from it, so each derived field must be reassigned too. For example, GET_HOT_COLLEGE becomes
     * base + "/social/college/getHot", fixed at that moment.
     */
    public static String SOCIAL_BASE_URL = AskServer.url_pro;
    /**
     * Used for /app/orgMember, /app/feedback and /common/config paths, and also for some
     * /social/login, /social/college/config and /common/postauth paths. If the bases ever differ,
     * those /social paths follow this base, not SOCIAL_BASE_URL.
     */
    public static String APP_BASE_URL = AskServer.url_pro;
    /**
     * Same value as the other bases, used for user search and location endpoints under
     * /social/user. The base a field is built from, not its path prefix, decides the host. Each
     * path starts with "/", so a base ending in "/" would put "//" into every URL.
     */
    public static String SSO_BASE_URL = AskServer.url_pro;

    /**
     * college
     */
    // 所有地区的所有大学
    public static String GET_CITY_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";

    // 获取大学详情
    public static String GET_COLLEGE_INFO_BYID = SOCIAL_BASE_URL + "/social/college/getById";

    // 获取当前大学的所有校区
    public static String GET_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getCampusesByCollegeId";

    // 获取当前大学的所有独立校区
    public static String GET_ISOLATE_CAMPUSES_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/getDependentCampusesByCollegeId";

    // 获取所有热门大学（用于“常用大学” scope）
    public static String GET_HOT_COLLEGE = SOCIAL_BASE_URL + "/social/college/getHot";

    //分页获取所有热门大学（用于“常用大学” scope）
    public static String GET_HOT_COLLEGE_BY_PAGE = SOCIAL_BASE_URL + "/social/college/getHotByPage";

    //根据类型获取大学
    public static String GET_COLLEGE_BY_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getCollegeByFaculty";

    //根据名称获取大学
    public static String GET_COLLEGE_BY_NAME = SOCIAL_BASE_URL + "/social/college/getByName";

    //获取热门专业
    public static String GET_HOT_FACULTY = SOCIAL_BASE_URL + "/social/college/faculty/getHotFaculty";

    //根据按照所有市分类高校
    public static String GET_CITY_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getCityCollegeCount";

    // 查询当前市的所有大学
    public static String GET_COLLEGE_BY_CITY_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByCityCode";

    // 院校排行
    public static String GET_RANK_COLLEGES = SOCIAL_BASE_URL + "/social/college/getRank";

    // 查询当前省份的所有大学
    public static String GET_COLLEGE_BY_PROVEINCE_CODE = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";


    // ==== college ====

    /**
     * 根据高校获取组织和部门
     */
    // organization.
    public static String GET_ORG_BY_COLLEGE = APP_BASE_URL + "/app/orgMember/getOrganizationByCollege";

    /**常显*/
    public static String GET_ORG_BY_COLLEGE_FOR_AUTH = APP_BASE_URL + "/app/orgMember/getOrganizationByCollegeForAuth";

    // department.
    public static String GET_DEPARTMENT_BY_COLLEGE = APP_BASE_URL + "/app/orgMember/getDepartment";

    /**
     * 各步骤通用接口
     */
    //获取下级组织
    public static String GET_NEXT_ORG = APP_BASE_URL + "/app/orgMember/getNextOrganization";

    //获取下级组织及其人员
    public static String GET_NEXT_MEMBER_ALL = APP_BASE_URL + "/app/orgMember/getNextMemberAll";

    //添加组织
    public static String ADD_ORG = APP_BASE_URL + "/app/orgMember/insertOrganization";

    //删除组织
    public static String DELETE_ORG = APP_BASE_URL + "/app/orgMember/deleteOrganization";

    //更新组织
    public static String UPDATE_ORG = APP_BASE_URL + "/app/orgMember/updateOrganization";

    //批量更新组织
    public static String UPDATE_ORGS = APP_BASE_URL + "/app/orgMember/updateOrganizations";

    //获取组织最大排序号
    public static String GET_ORG_MAX_ORDERNUM = APP_BASE_URL + "/app/orgMember/getMaxOrderNum";

    //获取成员或学生的最大排序号
    public static String GET_MEMBER_MAX_ORDERNUM = APP_BASE_URL + "/app/orgMember/getMemberMaxOrderNum";

    //获取某个组织下的人员，包括下级组织的人员
    public static String GET_ORG_PEOPLE = APP_BASE_URL + "/app/orgMember/getAllMemberByOrgId";

    //获取职工
    public static String GET_EMPLOYEE_INFO = APP_BASE_URL + "/app/orgMember/getEmployee";

    //更新或者添加职工
    public static String UPDATE_EMPLOYEE_INFO = APP_BASE_URL + "/app/orgMember/updateEmployee";

    //删除职工 返回itemid
    public static String DELETE_EMPLOYEE_INFO = APP_BASE_URL + "/app/orgMember/deleteEmployee";

    //获取学生
    public static String GET_STUDENT_INFO = APP_BASE_URL + "/app/orgMember/getStudent";

    //更新或者添加学生
    public static String UPDATE_STUDENT_INFO = APP_BASE_URL + "/app/orgMember/updateStudent";

    //删除学生 返回itemid
    public static String DELETE_STUDENT_INFO = APP_BASE_URL + "/app/orgMember/deleteStudent";

    //添加荣誉
    public static String INSERT_AWARD = APP_BASE_URL + "/app/orgMember/insertAward";

    //添加教育经历
    public static String INSERT_EDU_EXP = APP_BASE_URL + "/app/orgMember/insertEducationExp";

    //添加工作经历
    public static String INSERT_WORK_EXP = APP_BASE_URL + "/app/orgMember/insertWorkExp";

    //修改荣誉
    public static String UPDATE_AWARD = APP_BASE_URL + "/app/orgMember/updateAward";

    //修改教育经历
    public static String UPDATE_EDU_EXP = APP_BASE_URL + "/app/orgMember/updateEducationExp";

    //修改工作经历
    public static String UPDATE_WORK_EXP = APP_BASE_URL + "/app/orgMember/updateWorkExp";

    //删除荣誉
    public static String DELETE_AWARD = APP_BASE_URL + "/app/orgMember/deleteAwardById";

    //删除教育经历
    public static String DELETE_EDU_EXP = APP_BASE_URL + "/app/orgMember/deleteEducationExpById";

    //删除工作经历
    public static String DELETE_WORK_EXP = APP_BASE_URL + "/app/orgMember/deleteWorkExpById";

    /**
     * 校友会
     */
    //添加校友
    public static String INSERT_ALUMNI = APP_BASE_URL + "/app/orgMember/alumni/insert";

    //更新校友
    public static String UPDATE_ALUMNI = APP_BASE_URL + "/app/orgMember/alumni/update";

    //删除校友
    public static String DELETE_ALUMNI_INFO = APP_BASE_URL + "/app/orgMember/alumni/delete";

    //获取校友详情
    public static String GET_ALUMNI_INFO_BY_ID = APP_BASE_URL + "/app/orgMember/alumni/getById";

    //根据产业行为和高校id获取校友列表
    public static String GET_LIST_BY_INDUSTRY = APP_BASE_URL + "/app/orgMember/alumni/getListByIndustry";

    //获取校友统计
    public static String GET_ALUMNI_STATISTICS_COUNT = APP_BASE_URL + "/app/orgMember/alumni/getAlumniStatisticsCount";

    //获取荣誉
    public static String GET_AWARD_LIST = APP_BASE_URL + "/app/orgMember/getAwardList";

    //获取教育经历
    public static String GET_EDU_EXP_LIST = APP_BASE_URL + "/app/orgMember/getEducationExpList";

    //获取工作经历
    public static String GET_WORK_EXP_LIST = APP_BASE_URL + "/app/orgMember/getWorkExpList";

    /**
     * 家属
     */
    //添加家属
    public static String ADD_EMP_FAMILY = APP_BASE_URL + "/app/orgMember/empFamily/add";

    //修改家属
    public static String UPDATE_EMP_FAMILY = APP_BASE_URL + "/app/orgMember/empFamily/update";

    //删除家属
    public static String DELETE_EMP_FAMILY = APP_BASE_URL + "/app/orgMember/empFamily/delete";

    //获取员工的家属信息
    public static String GET_EMP_FAMILY = APP_BASE_URL + "/app/orgMember/empFamily/getByEmpId";

    //获取某个学校的所有家属信息
    public static String GET_ALL_EMP_FAMILY = APP_BASE_URL + "/app/orgMember/empFamily/getPage";

    //获取人员视界数量
    public static String GET_MEMBER_EXPAND_COUNT = APP_BASE_URL + "/app/orgMember/getExpandCount";

    /**
     * 获取报修服务类型
     */
    public static String GET_FEEDBACK_SERVICES = APP_BASE_URL + "/app/feedback/getFeedbackServices";

    /**
     * 根据proId获取服务类型
     */
    public static String GET_FEEDBACK_SERVICES_BY_TYPE = APP_BASE_URL + "/app/feedback/getFeedbackServicesByType";

    /**
     * 获取本校区维修员
     */
    public static String GET_SETED_FEEDBACK_SERVICES = APP_BASE_URL + "/app/feedback/getSetedFeedbackServices";

    /**
     * 获取其他校区维修员
     */
    public static String GET_UNSETED_FEEDBACK_SERVICES = APP_BASE_URL + "/app/feedback/getUnSetedFeedbackServices";

    // 获取维修服务的子节点（楼栋，房间）
    public static String GET_FEEDBACK_SERVICE_CHILDS = APP_BASE_URL + "/app/feedback/getFeedbackServiceChilds";

    /**
     * 获取人员类型
     */
    public static String GET_EMPLOYEE_BY_TYPE = APP_BASE_URL + "/app/orgMember/getEmployeeByType";

    /**
     * 修改人员类型
     */
    public static String UPDATE_EMPLOYEE_TYPE = APP_BASE_URL + "/app/orgMember/updateEmployeeType";

    /**
     * 根据组织ID查找他下面的用户和部门
     */
    public static String GET_ALL_EMPLOYEE_BY_ORGID = APP_BASE_URL + "/app/orgMember/getAllEmpByOrgId";

    /**
     * 根据orgID获取下级员工
     */
    public static String GET_EMPLOYEE_BY_ORGID = APP_BASE_URL + "/app/orgMember/getEmpByOrgId";

    /**
     * 根据orgID获取下级员工-常显
     */
    public static String GET_EMPLOYEE_BY_ORGID_FOR_AUTH = APP_BASE_URL + "/app/orgMember/getEmpByOrgIdForAuth";

    /**
     * 查询学生
     */
    public static String GET_ALL_STUDENT_BY_ORGID = APP_BASE_URL + "/app/orgMember/getAllStudentByOrgId";

    /**
     * 获取下级部门和人员
     */
    public static String GET_ALL_ORG_EMPLOYEE_BY_ORGID = APP_BASE_URL + "/app/orgMember/getAllOrgEmployeeByOrgId";

    /**
     * 获取全部人（员工和学生）
     */
    public static String GET_ALL_ORG_STUDENT_BY_ORGID = APP_BASE_URL + "/app/orgMember/getAllOrgStudentByOrgId";

    /**
     * 根据orgID获取下级学生
     */
    public static String GET_STUDENT_BY_ORGID = APP_BASE_URL + "/app/orgMember/getStudentByOrgId";

    /**
     * "ForAuth" counterpart of GET_STUDENT_BY_ORGID, like the 常显 employee variant
     * GET_EMPLOYEE_BY_ORGID_FOR_AUTH.
     */
    public static String GET_STUDENT_BY_ORGID_FOR_AUTH = APP_BASE_URL + "/app/orgMember/getStudentByOrgIdForAuth";

    /**
     * 获取所有的班级组织
     */
    public static String GET_ALL_STUDENT_ORG = APP_BASE_URL + "/app/orgMember/getAllStudentOrganization";

    /**
     * 根据collegeid获取未分组人员
     */
    public static String GET_UNGROUPED_MEMBER = APP_BASE_URL + "/app/orgMember/getMember";

    /**
     * 获取审批人员列表
     */
    public static String GET_ACCEPT_BY_ORG_ID = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";

    /**
     * 修改员工列表
     */
    public static String UPDATE_EMPLOYEES = APP_BASE_URL + "/app/orgMember/updateEmployees";

    /**
     * 修改学生列表
     */
    public static String UPDATE_STUDENTS = APP_BASE_URL + "/app/orgMember/updateStudents";

    /**
     * 组织个数
     */
    public static String GET_MEMBER_ORG_COUNT = APP_BASE_URL + "/app/orgMember/getMemberOrgCountByCollegeId";

    /**
     * 组织管理员个数
     */
    public static String GET_MEMBER_MGR_COUNT = APP_BASE_URL + "/app/orgMember/getMemberCountByCollegeId";

    /**
     * 搜索学生
     */
    public static String SEARCH_STUDENT = APP_BASE_URL + "/app/orgMember/lookupStudent";


    /**
     * "ForAuth" counterpart of SEARCH_STUDENT, matching the 常显 variants above. The pairing is
     * reversed further down: SEARCH_COLLEGE_ORGMEMBER maps to lookupForAuth, and
     * SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT maps to plain lookup.
     */
    public static String SEARCH_STUDENT_FOR_AUTH = APP_BASE_URL + "/app/orgMember/lookupStudentForAuth";

    /**
     * 搜索员工
     */
    public static String SEARCH_EMPLOYEE = APP_BASE_URL + "/app/orgMember/lookupEmployee";

    /**
     * "ForAuth" counterpart of SEARCH_EMPLOYEE; the path differs only by the ForAuth suffix.
     */
    public static String SEARCH_EMPLOYEE_FOR_AUTH = APP_BASE_URL + "/app/orgMember/lookupEmployeeForAuth";

    /**
     * 搜索校友
     */
    public static String SEARCH_ALUMNI = APP_BASE_URL + "/app/orgMember/lookupAlumni";

    /**
     * 搜索所有
     */
    public static String SEARCH_COLLEGE_ORGMEMBER = APP_BASE_URL + "/app/orgMember/lookupForAuth";

    /**
     * 搜索所有
     */
    public static String SEARCH_COLLEGE_ORGMEMBER_FOR_SELECT = APP_BASE_URL + "/app/orgMember/lookup";


    // ======== orgMember======

    // 是否自动激活
    public static String CHECK_IS_AUTO_ACTIVATE = APP_BASE_URL + "/social/login/checkActive/";

    // 获取可激活的高校列表
    public static String SELECT_COLLEGES_FOR_ACTIVATE = APP_BASE_URL + "/social/login/getActiveColleges";

    // 激活操作
    public static String USER_ACTIVATE = APP_BASE_URL + "/social/login/active";

    //发布的消息上传的时候通过文字来获取他的图片naem和图片data  
    public static String GET_POST_INFO_BY_TYPE = APP_BASE_URL + "/social/postName/getByContent";

    /**
     * Lives under /app/orgMember like the member endpoints above, even though it sits among the
     * social login entries.
     */
    public static String GET_ORG_MEMBER_BY_USER_ID = APP_BASE_URL + "/app/orgMember/getMemberByUserId";
    /**
     * Config-detail endpoints under /common/config. This one fetches details for one model; the
     * next three fetch all, add or update, and delete.
     */
    public static String GET_CONFIG_DETAIL_BY_MODEL = APP_BASE_URL + "/common/config/getConfigDetailByModel";

    /**
     * Returns every config detail, with no model filter in the path.
     */
    public static String GET_ALL_CONFIG_DETAIL = APP_BASE_URL + "/common/config/getAllConfigDetail";

    /**
     * A single endpoint serves both add and update, and its path takes the plural
     * updateConfigDetails.
     */
    public static String ADD_UPDATE_CONFIG = APP_BASE_URL + "/common/config/updateConfigDetails";

    /**
     * Removes a config detail; the path takes the singular deleteConfigDetail, unlike the plural
     * update path above.
     */
    public static String DELETE_CONFIG = APP_BASE_URL + "/common/config/deleteConfigDetail";

    /**
     * Global config group under /common/config/global, kept apart from the per-model config
     * details above.
     */
    public static String GLOBAL_CONFIG_GET_ALL = APP_BASE_URL + "/common/config/global/getAll";

    /**
     * Global config lookup by key.
     */
    public static String GLOBAL_CONFIG_GET_BY_KEY = APP_BASE_URL + "/common/config/global/getByKey";

    /**
     * Global config update. No separate add or delete endpoint is listed for global config.
     */
    public static String GLOBAL_CONFIG_UPDATE = APP_BASE_URL + "/common/config/global/update";

    //查询高校配置
    public static String COLLEGE_CONFIG_GET = APP_BASE_URL + "/social/college/config/get";

    //查询高校设置
    public static String COLLEGE_CONFIG_GET_NEW = APP_BASE_URL + "/common/postauth/check";

    // 查询高校配置列表
    public static String COLLEGE_CONFIG_GET_ALL = APP_BASE_URL + "/social/college/config/lists";

    //查询获取首页所有消息
    public static String GET_HOME_DATA_BY_COLLEGE_ID_NEW = SOCIAL_BASE_URL + "/common/postauth/get";

    //更新高校配置
    public static String COLLEGE_CONFIG_UPDATE = APP_BASE_URL + "/social/college/config/updates";

    //更新高校配置
    public static String COLLEGE_CONFIG_UPDATE_NEW = APP_BASE_URL + "/common/postauth/edit";

    //更新高校校徽等信息
    public static String GET_UPDATE_COLLEGE = SOCIAL_BASE_URL + "/social/college/getUpdates";


// 获取警报列表

    //根据校区和alarmID查询当前发布的alarm
    public static String GET_ALL_ALARM = SOCIAL_BASE_URL + "/social/alarm/get";

    //根据校区和alarmID查询当前发布的alarm-分页查询
    public static String GET_ALL_ALARM_BY_PAGE = SOCIAL_BASE_URL + "/social/alarm/getPage";

    // 根据用户ID获取有数据 的 警报
    public static String My_ALARM = SOCIAL_BASE_URL + "/social/alarm/getByUserId";

    //创建 警报
    public static String INSERT_ALARM = SOCIAL_BASE_URL + "/social/alarm/create";

    //判断当前的人是否正在回复中 alarmId userId 如果返回1表示可以点击 返回0表示正常点击 返回-1表示什么都没查到需要插入一条数据
    public static String INSERT_ALARM_HELPER = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/create";

    //alarm disarm解除警报 添加disarm、disargUser、disarmTime
    public static String DISARM_ALARM = SOCIAL_BASE_URL + "/social/alarm/disarm";

    //alarm cancel 取消警报 添加status为5、expired
    public static String CANCEL_ALARM = SOCIAL_BASE_URL + "/social/alarm/cancel";


    // 更新 警报
    public static String UPDATE_ALARM = SOCIAL_BASE_URL + "/alarm/updateAlarm";

    //获取帮助人员列表
    public static String GET_ALARM_HELPER_LIST = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/get";

    //cancel alarm-helperalarmId userId status 取消帮助 (设置状态status为-1,disabled为false)
    public static String CANCEL_ALARM_HELPER = SOCIAL_BASE_URL + "/social/alarm/alarmHelper/cancel";

    // 根据警报ID 获取 警报详情
    public static String GET_ALARM_BY＿ALARM_ID = SOCIAL_BASE_URL + "/social/alarm/getById";

    //获取指定坐标点（距离）范围内的报警数据
    public static String GET_ALARM_LIST_BY_LOCATION = SOCIAL_BASE_URL + "/social/alarm/getByLocation";

    /**
     * Declared here rather than with the other bases, but it must stay above UPLOAD_IMAGE,
     * UPLOAD_VIDEO and UPLOAD_AUDIO. A simple-name reference to a static field declared further
     * down will not compile. A qualified Config.MEDIA_BASE_URL reference would compile but read
     * null and yield "null/upload/image".
     */
    public static String MEDIA_BASE_URL = AskServer.url_pro;

    // 上传图片、
    public static String UPLOAD_IMAGE = MEDIA_BASE_URL + "/upload/image";

    // 上传视频
    public static String UPLOAD_VIDEO = MEDIA_BASE_URL + "/upload/video";

    // 上传音频
    public static String UPLOAD_AUDIO = MEDIA_BASE_URL + "/upload/voice";

    /**
     * Token endpoint under /social/im, built on SOCIAL_BASE_URL.
     */
    public static String GET_RONG_COULD_TOKEN = SOCIAL_BASE_URL + "/social/im/getToken";

    /**
     * 获取用户的好友列表
     */
    public static String GET_FRIENDS_LIST_BY_USERID = SOCIAL_BASE_URL + "/social/friend/getContactList";


    /**
     * Friend-specific detail under /social/friend. For the general user detail, see
     * GET_USER_DETAIL_BY_FID.
     */
    public static String GET_FRIEND_DETAIL_BY_FID = SOCIAL_BASE_URL + "/social/friend/getFriendDetail";

    /**
     * Points at /social/user/lookup but is built on SOCIAL_BASE_URL, while the other /social/user
     * endpoints here use SSO_BASE_URL. It only resolves to the same host while those two bases
     * hold the same value.
     */
    public static String GET_USER_DETAIL_BY_FID = SOCIAL_BASE_URL + "/social/user/lookup/findUserDetailAndDbInfo";

    /**
     * 获取请求好友中的-的好友申请
     */
    public static String GET_REQUEST_FRIENDS_LIST = SOCIAL_BASE_URL + "/social/friend/getFriendRequestList";

    /**
     * 批量搜索 USERID
     */
    public static String PIPEI_CONTACTS_LIST = SOCIAL_BASE_URL + "/social/friend/getFriendByContactList";

    /**
     * 添加好友并发送申请
     */
    public static String ADD_FRIEND_AND_SEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/create";

    /**
     * 接受好友请求
     */
    public static String ACCEPT_FRIEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/accept";

    /**
     * 拒绝好友请求
     */
    public static String REJEC_FRIEND_REQUEST = SOCIAL_BASE_URL + "/social/friend/reject";

    /**
     * 根据条件获取用户列表
     */
    public static String GET_FRIENDS_BY_SEARCH_CONTENT = SSO_BASE_URL + "/social/user/getBySearchContent";


    /**
     * 获取用户是否可以近距离查询
     */
    public static String GET_IS_ALLOW_SEE_EACHOTHER = SOCIAL_BASE_URL + "/social/friend/hidden/get";

    /**
     * 设置用户是否可以近距离查询
     */
    public static String SET_IS_ALLOW_SEE_EACHOTHER = SOCIAL_BASE_URL + "/social/friend/hidden/set";

    /**
     * 删除好友
     */
    public static String DELETE_FRIEND = SOCIAL_BASE_URL + "/social/friend/delete";


    // 附近的人
    public static String GET_FRIENDS_BY_LOCATION = SSO_BASE_URL + "/social/user/getUserByLocation";

    // 上传用户地址
    public static String UPLOAD_CURRENT_LOCATION = SSO_BASE_URL + "/social/user/update/location";

    // 根据USER id 清空位置数据
    public static String CLEAN_LOCATION_BY_USER_ID = SSO_BASE_URL + "/social/user/clearLocation";

    /**
     * 修改好友备注
     */
    public static String UPDATE_FRIEND_ALIAS = SOCIAL_BASE_URL + "/social/friend/updateAlias";

    //发表评论
    public static String DYNAMIC_CREAT_COMMENT = SOCIAL_BASE_URL + "/social/moment/comment/create";

    //云端点赞 ： 创建动态点赞

    public static String DYNAMIC_CREAT_DIANZAN = SOCIAL_BASE_URL + "/social/moment/like/create";

    //云端删除赞 ： 删除动态点赞

    public static String DYNAMIC_DELITE_ZAN = SOCIAL_BASE_URL + "/social/moment/like/delete";


    // 查询 一条动态的评论
    public static String DYNAMIC_COMMENT_PAGE = SOCIAL_BASE_URL + "/social/moment/comment/get";

    // 评论点赞
    public static String DYNAMIC_COMMENT_ZAN = SOCIAL_BASE_URL + "/social/moment/comment/like/create";

    // 取消评论点赞 /like/delete
    public static String DYNAMIC_COMMENT_DELETE_ZAN = SOCIAL_BASE_URL + "/social/moment/comment/like/delete";


    /**
     * 获取动态信息 -- ID
     */
    public static String DYNAMIC_MASSAGE_ID = SOCIAL_BASE_URL + "/social/moment/getById";
    /**
     * 显示动态列表 --LIST  全部动态
     */
    public static String DYNAMIC_LIST_NEW = SOCIAL_BASE_URL + "/social/moment/getAll";

    /**
     * 显示动态列表 --LIST  本校动态
     */
    public static String DYNAMIC_GET_BY_COLLEGE = SOCIAL_BASE_URL + "/social/moment/getByCollege";

    /**
     * 获取动态数据
     */
    public static String DYNAMIC_GET_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getByCondition";

    /**
     * 获取朋友动态
     */
    public static String DYNAMIC_GET_BY_FRIEND = SOCIAL_BASE_URL + "/social/moment/getByFriend";

    /**
     * 获取指定用户的动态
     */
    public static String DYNAMIC_ID_PUBLISH_INFO = SOCIAL_BASE_URL + "/social/moment/getByUserId";

    /**
     * 获取指定动态点赞的用户列表的前五个
     */
    public static String DYNAMIC_ZAN_ALL = SOCIAL_BASE_URL + "/social/moment/getLikedUser";

    /**
     * 删除动态
     */
    public static String DYNAMIC_ID_DELETE = SOCIAL_BASE_URL + "/social/moment/delete";

    /**
     * 删除评论
     */
    public static String DYNAMIC_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/moment/comment/delete";

    // 获取与自己相关的信息
    public static String DYNAMIC_MY_RELATE_INFO = SOCIAL_BASE_URL + "/social/user/related/getByUserId";
    /**
     * Unread-only variant of DYNAMIC_MY_RELATE_INFO; DYNAMIC_MY_RELATE_COUNT below returns just
     * the unread count.
     */
    public static String DYNAMIC_MY_RELATE_INFO_NO = SOCIAL_BASE_URL + "/social/user/related/getUnreadByUserId";

    //获取未读数量
    public static String DYNAMIC_MY_RELATE_COUNT = SOCIAL_BASE_URL + "/social/user/related/getUnreadCount";
    //获取关键字分页
    public static String DYNAMIC_GET_KEY_WORD_LIST = SOCIAL_BASE_URL + "/social/moment/getAllKeywordPage";
    //根据起始时间和keyword获取某个学校、某个人的动态列表
    public static String DYNAMIC_FILTER_GET_KEY_WORD_LIST_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getStartEndTimeAndKeyword";
    //根据条件获取本、外校动态
    public static String DYNAMIC_FILTER_GET_COLLEGE_LIST = SOCIAL_BASE_URL + "/social/moment/getCollegeAndCommentCount";
    //根据userId分页查询动态列表
    public static String DYNAMIC_GET_PART_IN_BY_USERID = SOCIAL_BASE_URL + "/social/moment/getPartInByUserId";
    //根据条件分页获取动态（最新）
    public static String DYNAMIC_GET_LIST_BY_CONDITION = SOCIAL_BASE_URL + "/social/moment/getByConditionNew";

    //热门视图 byhot
    public static String SCHOOL_BYHOT = SOCIAL_BASE_URL + "/social/campusview/getByHot";

    // 最新视图 zuixin
    public static String SCHOOL_ZUIXIN = SOCIAL_BASE_URL + "/social/campusview/getLatest";

    //最新视图（同校） zuixin
    public static String SCHOOL_ZUIXIN_COLLEGE = SOCIAL_BASE_URL + "/social/campusview/getLatestByCollege";

    //本校视图 benxiao
    public static String SCHOOL_BENXIAO = SOCIAL_BASE_URL + "/social/campusview/getLatestByCollege";

    // 全国视图 quanguo
    public static String SCHOOL_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getByLike";

    // 全国视图 quanguo
    public static String SCHOOL_NEXT_QUANGUO = SOCIAL_BASE_URL + "/social/campusview/getNext";

    // 本校视图 benxiao
    public static String SCHOOL_NEXT_BENXIAO = SOCIAL_BASE_URL + "/social/campusview/getNextByCollege";

    // 创建 校内视图 chuangjian  create
    public static String CREAT_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/create";

    // 消除 校内视图  cancel                    cansel
    public static String CANCEL_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/cancel";

    // 删除 校内视图   delete                    delete
    public static String DELETE_SCHOOL_VIEW = SOCIAL_BASE_URL + "/social/campusview/delete";

    // 根据校内视图ID 获取 校内视图 Message  id --              get-by-id
    public static String ID_SCHOOL_VIEw_MESSAGE = SOCIAL_BASE_URL + "/social/campusview/get";

    // 获取最新的校内视图评论信息    最先发布的评论放在后面
    public static String SCHOOL_VIEw_COMMENT_MESSAGE = SOCIAL_BASE_URL + "/social/campusview/comment/getLatest";

    // 获取校内视图评论数据
    public static String SCHOOL_VIEw_COMMENT_NEXT = SOCIAL_BASE_URL + "/social/campusview/comment/getNext";

    // 点赞
    public static String SCHOOL_VIEw_DIAN_ZAN = SOCIAL_BASE_URL + "/social/campusview/like/create";
    /**
     * Removes the like created through SCHOOL_VIEw_DIAN_ZAN; the paths differ only in
     * create/delete.
     */
    public static String SCHOOL_VIEw_DELETE_ZAN = SOCIAL_BASE_URL + "/social/campusview/like/delete";

}
