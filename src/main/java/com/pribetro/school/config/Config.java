package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Server base URLs and the endpoint URL constants built from them.
 */
public class Config {
	/**
	 * All four bases start from AskServer.url_pro, so every endpoint below currently targets one
	 * server. The value is read once, when Config is first initialized. If url_pro is still null
	 * at that moment, Java concatenation turns it into the text "null", and every URL here starts
	 * with "null/social/...".
	 */
	public static String SOCIAL_BASE_URL = AskServer.url_pro;
	public static String APP_BASE_URL = AskServer.url_pro;

	public static String SSO_BASE_URL = AskServer.url_pro;
	public static String MEDIA_BASE_URL = AskServer.url_pro;

	/**
	 * Callers append a value right after "model=". That value must already be URL-encoded; a raw
	 * "&" or "#" would end the parameter early.
	 */
	public static String SHARE_APP_LINK = APP_BASE_URL + "/shareH5?model=";

	/**
	 * Each endpoint copies its base's value when the class initializes. Assigning a new
	 * SSO_BASE_URL later leaves USER_LOGIN and every other field here on the old prefix. Base
	 * fields must stay declared above their users, because a forward reference by simple name in a
	 * static initializer does not compile. Example: with base B, USER_LOGIN is B +
	 * "/social/login/login". Every path starts with "/", so a base ending in "/" yields "//".
	 */
	public static String USER_LOGIN = SSO_BASE_URL + "/social/login/login";
	public static String USER_LOGIN_WITH_NUMBER = SSO_BASE_URL+"/social/login/ldap/login";
	public static String GET_USER_TASKIDS = SSO_BASE_URL + "/app/repair/repair/getCheckTaskIdList";
	public static String SEND_JPUSH_REGID = SSO_BASE_URL + "/social/login/sendRegId";
	public static String USER_LOGOUT = SSO_BASE_URL + "/social/login/logoff";
	/**
	 * Built on APP_BASE_URL, not SOCIAL_BASE_URL. Its host changes only when APP_BASE_URL changes.
	 */
	public static String Markt_fabu = APP_BASE_URL+"/app/flea/create";//发布

	public static String USER_REGISTER = SSO_BASE_URL + "/social/login/register";
	public static String USER_REGISTER_BIND_MOBILE_PHONE = SSO_BASE_URL+"/social/login/ldap/register";
	/**
	 * Ends with "/" so callers append the next segment directly. Without the slash, that segment
	 * would run into "check".
	 */
	public static String CHECK_PHONE = SSO_BASE_URL + "/social/login/check/";
	public static String GET_USER_BY_PHONE = SSO_BASE_URL + "/social/user/getByPhone";
	/**
	 * Ends with "/" so callers can append one more segment. FORGETPASS_SEND_CODE is exactly this
	 * string followed by "notCheck/", so appending "notCheck" here reaches that other route.
	 */
	public static String SEND_CODE = SSO_BASE_URL + "/social/login/code/";
	public static String FORGETPASS_SEND_CODE = SSO_BASE_URL + "/social/login/code/notCheck/";
	public static String FORGETPASS_UPDATE_USER_PWD = SSO_BASE_URL + "/social/login/forgetPassword";
	public static String INSERT_WARNNING = SSO_BASE_URL+"/social/user/warn/insert";
	public static String GET_WARNNING_COUNT = SSO_BASE_URL+"/social/user/warn/countByUserId";
	public static String GET_MANAGE_USER = SSO_BASE_URL+"/social/user/manageUser";//用户管理
	public static String GET_MANAGE_COUNT = SSO_BASE_URL+"/social/user/manageCount";//用户管理
	public static String TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/nation";
	public static String TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/province";
	public static String TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/college";
	public static String GET_SOCIAL_USER_AUTH_APPEAL_NATION = SSO_BASE_URL+"/social/user/auth/appeal/nation";
	public static String GET_SOCIAL_USER_AUTH_APPEAL_PROVINCE = SSO_BASE_URL+"/social/user/auth/appeal/province";
	public static String GET_SOCIAL_USER_AUTH_APPEAL_COLLEGE = SSO_BASE_URL+"/social/user/auth/appeal/college";
	/**
	 * Ends with "/" for an appended segment. UPDATE_USER_PWD equals this plus "password", so the
	 * segment "password" reaches that route instead. UPDATE_USER_PHONE holds the same text in a
	 * separate field, so editing one leaves the other unchanged.
	 */
	public static String UPDATE_USER_INFO = SSO_BASE_URL + "/social/user/update/";
	/**
	 * Ends with "/" for an appended segment. USER_INTEREST equals this plus "interests", so the
	 * appended segment and that named route share one path level.
	 */
	public static String FIND_USER_INFO = SSO_BASE_URL + "/social/user/get/";
	public static String UPDATE_USER_PWD = SSO_BASE_URL + "/social/user/update/password";
	public static String UPDATE_USER_PHONE = SSO_BASE_URL + "/social/user/update/";
	public static String USER_INTEREST = SSO_BASE_URL + "/social/user/get/interests";
	public static String FIND_USERBYCONDITION = SSO_BASE_URL + "/social/user/getUserByDetail";
	public static String GET_USER_PAGE = SSO_BASE_URL +"/social/user/getUserPage";
  	
 	/**
 	 * Same text as FANGLE_READ_DELETE, kept in a separate field. The trailing "/" takes an
 	 * appended segment, which shares its path level with the named routes below: this plus
 	 * "findLatest" equals FANGLE_FINDLATEST.
 	 */
 	public static String FANGLE_NEW_UPDATE = SOCIAL_BASE_URL + "/social/fangles/";
	public static String FANGLE_FINDBYCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findByCollegeId";
	public static String FANGLE_FINDBYCOLLEGETYPE = SOCIAL_BASE_URL + "/social/fangles/findByCollegeIdAndType";
	public static String FANGLE_FINDBYTYPE = SOCIAL_BASE_URL + "/social/fangles/findByType";
	public static String FANGLE_FINDBYUSERID = SOCIAL_BASE_URL + "/social/fangles/findByUserId";
	public static String FANGLE_FINDBYUSERIDCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findByUserIdAndCollegeId";
	public static String FANGLE_FINDLATEST = SOCIAL_BASE_URL + "/social/fangles/findLatest";
	public static String FANGLE_FINDNEXTBYCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findNextByCollegeId";
	public static String FANGLE_FINDNEXTBYUSERID = SOCIAL_BASE_URL + "/social/fangles/findNextByUserId";
	public static String FANGLE_FINDNEXTLATEST = SOCIAL_BASE_URL + "/social/fangles/findNextLatest";
	public static String FANGLE_FINDTOP = SOCIAL_BASE_URL + "/social/fangles/findTop";
	
	public static String FANGLE_READ_DELETE = SOCIAL_BASE_URL + "/social/fangles/";
	public static String FANGLE_COMMENT_LIST = SOCIAL_BASE_URL + "/social/fangles/comment/getByFangleId";
	public static String FANGLE_COMMENT_INSERT = SOCIAL_BASE_URL + "/social/fangles/comment/insert";
	public static String FANGLE_COMMENT_INSERT_BEAN = SOCIAL_BASE_URL + "/social/fangles/comment/insertBean";
	public static String FANGLE_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/fangles/comment/delete";
	public static String FANGLE_COMMENT_LIKE = SOCIAL_BASE_URL + "/social/fangles/action/likeComment";
	public static String FANGLE_COMMENT_LIKE_CANCEL = SOCIAL_BASE_URL + "/social/fangles/action/cancleLikeComment";
	
	public static String DISABLED_USER = SSO_BASE_URL + "/social/user/disabled";			// 禁止用户登录
	public static String UNDISABLED_USER = SSO_BASE_URL + "/social/user/unDisabled"; 	// 释放用户登录
	/**
	 * The trailing "/" is where callers append the next segment. DISABLED_USER and UNDISABLED_USER
	 * above have no trailing slash.
	 */
	public static String DELETE_USER = SSO_BASE_URL + "/social/user/delete/"; 			// 删除用户
	
	public static String AUTH_POST_THREE_AUTH = SSO_BASE_URL+"/social/user/auth/threeAuth";
	/**
	 * This and AUTH_APPEAL_REAPPLY build on APP_BASE_URL, while the other "/social/user/auth"
	 * routes use SSO_BASE_URL. The difference has no effect while both bases equal url_pro.
	 * Pointing the bases at different hosts would separate these two from their siblings.
	 */
	public static String AUTH_APPEAL = APP_BASE_URL +"/social/user/auth/appeal";
	public static String AUTH_APPEAL_REAPPLY = APP_BASE_URL +"/social/user/auth/appeal/update";
 	public static String AUTH_GET_AUTH_LIST = SSO_BASE_URL+"/social/user/auth/getAuthList";
	public static String AUTH_SET_DEFAULT_AUTH = SSO_BASE_URL+"/social/user/auth/setDefaultAuth";
	public static String AUTH_GETINFOBYUSERID = SSO_BASE_URL+"/social/user/auth";
	public static String AUTH_GET_SUCCESSINFO_BYUSERID = SSO_BASE_URL+"/social/user/auth/success";
	public static String SEARCH_ORG_MEMBER = SSO_BASE_URL+"/social/user/auth/searchOrgMember";
	/**
	 * An "/admin" path on SSO_BASE_URL, so it shares a host with the "/social/user" routes around
	 * it.
	 */
	public static String SEARCH_ORG_MEMBER_FOR_BUSINESS = SSO_BASE_URL+"/admin/business/audit/matching";
	
	public static String GET_ALL_AUTH_INFOR = SSO_BASE_URL+"/social/user/auth/all/success";
	public static String FAIL = SSO_BASE_URL+"/social/user/auth/appeal/fail";
	public static String REJECT = SSO_BASE_URL+"/social/user/auth/appeal/reject";
	public static String CREATE_MEMBER = SSO_BASE_URL+"/social/user/auth/appeal/memberCreate";
	public static String APPROVE = SSO_BASE_URL+"/social/user/auth/appeal/approve";
	public static String GET_APPEAL_PAGE = SSO_BASE_URL+ "/social/user/auth/getAppealPage";
	public static String AUTH_STUDENT_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/student";
	public static String AUTH_ALUMNI_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/alumni";
	public static String AUTH_EMPLOYEE_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/employee";
 	
	public static String FIND_AUTH_USER = SSO_BASE_URL + "/social/user/findUsersByName";//全站搜索
	
  	public static String FIND_PERSON_BY_ADVANCED =  SSO_BASE_URL + "/social/user/lookup/findPersonByAdvanced";
	public static String FIND_PERSON_BY_CONTENT =  SSO_BASE_URL + "/social/user/lookup/findPersonByContent";
	public static String FIND_PERSON_DIY_MAY_INTEREST =  SSO_BASE_URL + "/social/user/lookup/findPersonByType";
	public static String FIND_PERSON_BY_ID =  SSO_BASE_URL + "/social/user/lookup/findPersonById";
	public static String FIND_PERSON_BY_USERID =  SSO_BASE_URL + "/social/user/lookup/findPersonByUserId";
	public static String FIND_PERSON_LIKE =  SSO_BASE_URL + "/social/user/lookup/like";
 	public static String FIND_PERSON_DISLIKE =  SSO_BASE_URL + "/social/user/lookup/like/dislike";
	public static String FIND_PERSON_MY_LIKELIST =  SSO_BASE_URL + "/social/user/lookup/like/getMyLikeList";
 	public static String FIND_PERSON_LIKEMELIST =  SSO_BASE_URL + "/social/user/lookup/like/getLikedMeList";
  	public static String FIND_PERSON_GET_PREFER_SETTING =  SSO_BASE_URL + "/social/user/lookup/preference/getByUserId";
	public static String FIND_PERSON_SET_PREFER_SETTING =  SSO_BASE_URL + "/social/user/lookup/preference/set";

  	public static String FIND_PERSON_DELETE_TAG  =  SSO_BASE_URL + "/social/user/lookup/tag/deleteSome";
  	public static String FIND_PERSON_GET_MY_TAG_HISTORY  =  SSO_BASE_URL + "/social/user/lookup/tag/getHistoryTagList";
	public static String FIND_PERSON_GET_ALL_TAG =  SSO_BASE_URL + "/social/user/lookup/tag/getTags";
	public static String FIND_PERSON_ADD_TAG =  SSO_BASE_URL + "/social/user/lookup/tag/set";
	public static String INVITE_NOT_TAIXUE_USER = SSO_BASE_URL + "/social/user/invite"; //邀请非太学网用户
	
	public static String COMPLAIN = SSO_BASE_URL + "/social/user/reports/insert";	//举报		
	
	/**
	 * A "/business" path on SSO_BASE_URL, next to the "/social/user/reports" routes that share its
	 * host.
	 */
	public static String BUSINESS_COMPLAIN = SSO_BASE_URL + "/business/client/dishes/status/complain";//点菜举报接口
	public static String COMPLAIN_GET_BY_MODULE_CODE = SSO_BASE_URL + "/social/user/reports/admin/getByModuleCode";
	public static String COMPLAIN_GET_BY_MODULE_ID = SSO_BASE_URL + "/social/user/reports/admin/getByModuleId";
	public static String COMPLAIN_GET_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getCountInfo";
	
	public static String COMPLAIN_GET_COUNT = SSO_BASE_URL + "/social/user/reports/getReportCount";
	public static String COMPLAIN_GET_MANUAL_LIST = SSO_BASE_URL + "/social/user/reports/admin/getManualList";
	public static String COMPLAIN_GET_AUTO_LIST = SSO_BASE_URL + "/social/user/reports/admin/getAutoCloseList";
	public static String COMPLAIN_GET_ALL_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getReportCountInfo";
	public static String COMPLAIN_OPEN_CONTENT = SSO_BASE_URL+"/social/user/reports/admin/open";
	public static String COMPLAIN_DELETE_CONTENT = SSO_BASE_URL + "/social/user/reports/admin/delete";
	public static String COMPLAIN_REPLY = SSO_BASE_URL + "/social/user/reports/admin/reply";
	
	public static String COMPLAIN_DELETE = SSO_BASE_URL + "/social/user/reports/delete";
	public static String COMPLAIN_GET_BY_USERID_AND_MODULEID = SSO_BASE_URL + "/social/user/reports/getByUserIdAndModuleId";
   	
 	public static String CREATE_ACTIVITY = SOCIAL_BASE_URL + "/social/activity/create";
	public static String ACTIVITY_GET_LIST = SOCIAL_BASE_URL + "/social/activity/getPage";
	public static String ACTIVITY_GET_MY_LIST = SOCIAL_BASE_URL + "/social/activity/getMyPage";
	public static String ACTIVITY_SIGN_COMMIT = SOCIAL_BASE_URL + "/social/activity/sign";
	public static String ACTIVITY_SIGN_LIST = SOCIAL_BASE_URL + "/social/activity/sign/getFriendSignPage";
	public static String ACTIVITY_SURVEY_COMMIT = SOCIAL_BASE_URL + "/social/activity/survey/save";
	public static String ACTIVITY_GET_INVITED_LIST = SOCIAL_BASE_URL + "/social/activity/member/getByUserId";
	public static String ACTIVITY_GET_RECOMMEND_LIST = SOCIAL_BASE_URL + "/social/activity/getRecommendPage";
	public static String ACTIVITY_GET_MEMBER_LIST = SOCIAL_BASE_URL + "/social/activity/getMemberPage";
	public static String ACTIVITY_UPDATE_MEMBER_LIMIT = SOCIAL_BASE_URL + "/social/activity/activity/updateMemberLimit";
	public static String ACTIVITY_MEMBER_DELETE = SOCIAL_BASE_URL + "/social/activity/member/delete";
	public static String ACTIVITY_SIGN_MANAGE = SOCIAL_BASE_URL + "/social/activity/member/getSignPage";

	public static String ACTIVITY_SIGN_USER_MAP = SOCIAL_BASE_URL + "/social/activity/sign/userList";
	public static String ACTIVITY_SURVEY_STATISTICS = SOCIAL_BASE_URL + "/social/activity/survey/statistics";
	public static String ACTIVITY_SHARE = SOCIAL_BASE_URL + "/social/activity/share/create";
	
	public static String ACTIVITY_LIST_ALL = SOCIAL_BASE_URL + "/social/activity/get";
	public static String ACTIVITY_LIST_ONGOING = SOCIAL_BASE_URL + "/social/activity/getOngoing";
  	public static String ACTIVITY_LIST_FINISHED = SOCIAL_BASE_URL + "/social/activity/getClosedRegistration";
   	public static String ACTIVITY_DETAIL_BYID = SOCIAL_BASE_URL + "/social/activity/getById";
   	public static String ACTIVITY_LIKE_CREATE = SOCIAL_BASE_URL + "/social/activity/like/create";
   	public static String ACTIVITY_LIKE_DELETE = SOCIAL_BASE_URL + "/social/activity/like/delete";
   	public static String ACTIVITY_ALL_LIKED_USER = SOCIAL_BASE_URL + "/social/activity/getLikedUsers";
   	public static String ACTIVITY_COMMENT_LIKE_CREATE = SOCIAL_BASE_URL + "/social/activity/comment/like/create";
   	public static String ACTIVITY_COMMENT_LIKE_DELETE = SOCIAL_BASE_URL + "/social/activity/comment/like/delete";
   	public static String ACTIVITY_COMMENT_GET = SOCIAL_BASE_URL + "/social/activity/comment/get";
   	public static String ACTIVITY_COMMENT_CREATE = SOCIAL_BASE_URL + "/social/activity/comment/create";
   	public static String ACTIVITY_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/activity/comment/delete";
   	public static String ACTIVITY_GETBYAUTHORID = SOCIAL_BASE_URL + "/social/activity/getByAuthorId";
    public static String ACTIVITY_GET_BY_MEMBERID = SOCIAL_BASE_URL + "/social/activity/getByMemberId";
	public static String ACTIVITY_DELETE = SOCIAL_BASE_URL + "/social/activity/delete";
	public static String ACTIVITY_REGISTER = SOCIAL_BASE_URL + "/social/activity/member/register";
   	public static String ACTIVITY_REGISTER_CANCEL = SOCIAL_BASE_URL + "/social/activity/member/remove";
   	public static String ACTIVITY_ACCEPT_INVITE = SOCIAL_BASE_URL + "/social/activity/member/acceptInvite";
   	public static String ACTIVITY_DECLINE_INVITE = SOCIAL_BASE_URL + "/social/activity/member/declineInvite";
  	public static String ACTIVITY_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/approve";
   	public static String ACTIVITY_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/disapprove";
   	public static String ACTIVITY_PROCESSING = SOCIAL_BASE_URL + "/social/activity/member/getProcessing";
   	public static String ACTIVITY_GET_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/getApprove";
   	public static String ACTIVITY_GET_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/getDisapprove";
   	public static String ACTIVITY_GET_INVITE = SOCIAL_BASE_URL + "/social/activity/member/getInvite";
   	public static String ACTIVITY_GET_MEMBER_COUNT = SOCIAL_BASE_URL + "/social/activity/member/getCount";
   	
   	public static String ACTIVITY_GIFT_GET_LIST  = SOCIAL_BASE_URL + "/social/gift/activity/list";
   	public static String ACTIVITY_GIFT_CHECK = SOCIAL_BASE_URL + "/social/gift/check";
   	public static String ACTIVITY_GIFT_TAKE = SOCIAL_BASE_URL + "/social/gift/receive";
   	
    public static String VOTE_CREATE = SOCIAL_BASE_URL + "/social/votes";
	public static String VOTE_LIKE =  SOCIAL_BASE_URL + "/social/votes/like";
	public static String VOTE_CANCEL_LIKE =  SOCIAL_BASE_URL + "/social/votes/cancleLike";
 	public static String VOTE_COMMENT =  SOCIAL_BASE_URL + "/social/votes/comment";
 	public static String VOTE_COMMENT_LIKE =  SOCIAL_BASE_URL + "/social/votes/comment/like";
 	public static String VOTE_COMMENT_CANCEL_LIKE = SOCIAL_BASE_URL + "/social/votes/comment/cancleLike";
	public static String VOTE_COMMENT_DELETE =  SOCIAL_BASE_URL + "/social/votes/comment/delete";
 	public static String VOTE_GET_COMMENT_BY_VOTEID =  SOCIAL_BASE_URL + "/social/votes/comment/getByVoteId";
 	public static String VOTE_SHARE =  SOCIAL_BASE_URL + "/social/votes/share";
 	public static String VOTE_GET_RECORD_BY_VOTEID = SOCIAL_BASE_URL + "/social/votes/record/getByVoteId";
 	public static String VOTE_GET_RECORD_BY_ITEMID =  SOCIAL_BASE_URL + "/social/votes/record/getByItemId";
	public static String VOTE_FIND_ALL =  SOCIAL_BASE_URL + "/social/votes/findAll";
 	public static String VOTE_FIND_ONGOING =  SOCIAL_BASE_URL + "/social/votes/findUnderway";
	public static String VOTE_FIND_FINISHED =  SOCIAL_BASE_URL + "/social/votes/findFinished";
  	public static String VOTE_MY_PUBLISHED =  SOCIAL_BASE_URL + "/social/votes/findIPublished";
	/**
	 * The trailing "/" takes an appended segment. This plus "like" or "findAll" equals VOTE_LIKE
	 * or VOTE_FIND_ALL, so the appended segment and those named routes share one path level.
	 */
	public static String VOTE_GET_OR_DELETE =  SOCIAL_BASE_URL + "/social/votes/";
  	public static String VOTE_RECORD = SOCIAL_BASE_URL + "/social/votes/record";
  	
 
 	public static String HOMEWORK_CREATE = SOCIAL_BASE_URL + "/social/homework/newCreate";
  	public static String HOMEWORK_DELETE = SOCIAL_BASE_URL + "/social/homework/delete";
	public static String HOMEWORK_DELETE_BY_RECEIVE_ID = SOCIAL_BASE_URL + "/social/homework/received/delete";	
  	public static String HOMEWORK_DISABLE_BY_SEND_ID = SOCIAL_BASE_URL + "/social/homework/rescind";
 	public static String HOMEWORK_GET_BY_ASSIGNID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByAssignId";
 	public static String HOMEWORK_GET_BY_CREATORID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByCreatorId";
 	public static String HOMEWORK_GET_BY_ID = SOCIAL_BASE_URL + "/social/homework/getHomeworkById";
 	public static String HOMEWORK_GET_USERS_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUsersByHomeworkId";
 	public static String HOMEWORK_GET_READLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getReadByHomeworkId";
 	public static String HOMEWORK_GET_UNREADLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUnreadByHomeworkId";
 	public static String HOMEWORK_READ_STATUS = SOCIAL_BASE_URL + "/social/homework/updateRead";
  	public static String HOMEWORK_UNREAD_NOTIFY = SOCIAL_BASE_URL + "/social/homework/alertUnread";

	public static String GET_ALL_NATION = SOCIAL_BASE_URL + "/social/college/getAllNation";
	public static String GET_COLLEGE_BY_NATION = SOCIAL_BASE_URL + "/social/college/getCollegeByNation";
	public static String GET_PROVINCE_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getProvinceCollegeCount";
	public static String GET_PROVINCE_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";
  
}
