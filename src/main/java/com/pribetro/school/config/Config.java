/*
 * Holds the server endpoint addresses as public static String fields, each made by joining a base
 * address and a path. The four base fields all start from AskServer.url_pro. Most endpoints are
 * built on SOCIAL_BASE_URL, APP_BASE_URL or SSO_BASE_URL, the upload endpoints on MEDIA_BASE_URL,
 * and a group of EXPRESS_ constants holds absolute addresses on a separate host. Java runs the
 * field initializers and the single static block in textual order when the class is initialized,
 * so each constant captures the base value current at its own position. Fields declared without a
 * value stay null until that block assigns them. Almost every field is non-final, and each
 * endpoint is an already-joined string, so reassigning a base later updates none of the endpoints
 * built from it.
 */
package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Server base URLs and the endpoint URL constants built from them.
 */
public class Config {
	/**
	 * Reads AskServer.url_pro when Config is initialized, which in Java happens on first active
	 * use of the class. Every path appended to a base below begins with '/', so the base must not
	 * end with '/', or the built URLs would contain '//'. A null value would not throw here:
	 * string concatenation would make every endpoint text that starts with 'null'.
	 */
	public static String SOCIAL_BASE_URL = AskServer.url_pro;
	/**
	 * Read from the same AskServer.url_pro as SOCIAL_BASE_URL, so as written an endpoint comes out
	 * the same whichever of the two bases it uses. The static block further down assigns this
	 * field again, and that second value reaches only the constants computed inside or after that
	 * block.
	 */
	public static String APP_BASE_URL = AskServer.url_pro;

	/**
	 * Unlike SOCIAL_BASE_URL and APP_BASE_URL, this base is not re-read in the static block, so
	 * every constant built from SSO_BASE_URL uses the value captured on this line.
	 */
	public static String SSO_BASE_URL = AskServer.url_pro;
	/**
	 * The base for the upload constants (image, video, voice and attachment uploads). Like
	 * SSO_BASE_URL, it is read once here and never reassigned anywhere in this class.
	 */
	public static String MEDIA_BASE_URL = AskServer.url_pro;

	/**
	 * Ends with an open query parameter, so callers append the model value directly: with base B
	 * and model value 42, the link reads B/shareH5?model=42. Whatever is appended lands inside a
	 * query string, so the caller must URL-encode any text containing '&', '#' or spaces first.
	 */
	public static String SHARE_APP_LINK = APP_BASE_URL + "/shareH5?model=";

	/**
	 * Like nearly every field here, this is public, static and not final. Its text is fixed when
	 * Config initializes, but any code may overwrite it later. Changing SSO_BASE_URL afterwards
	 * does not rebuild it, because the concatenation has already been evaluated.
	 */
	public static String USER_LOGIN = SSO_BASE_URL + "/social/login/login";
	/**
	 * Differs from USER_LOGIN only by the extra /ldap segment under /social/login, so the two
	 * point at separate paths and must be edited separately.
	 */
	public static String USER_LOGIN_WITH_NUMBER = SSO_BASE_URL+"/social/login/ldap/login";
	/**
	 * Built from SSO_BASE_URL, although the path sits in the /app/repair tree used by the
	 * APP_BASE_URL constants. All four bases are read from AskServer.url_pro, so the base chosen
	 * here does not change the resulting text.
	 */
	public static String GET_USER_TASKIDS = SSO_BASE_URL + "/app/repair/repair/getCheckTaskIdList";
	public static String SEND_JPUSH_REGID = SSO_BASE_URL + "/social/login/sendRegId";
	/**
	 * The path segment is logoff even though the constant is named USER_LOGOUT.
	 */
	public static String USER_LOGOUT = SSO_BASE_URL + "/social/login/logoff";
	/**
	 * Declared among the SSO login constants, but built from APP_BASE_URL and pointing into
	 * /app/flea, the same tree as the flea-market constants such as GET_FLEA_MARKET_LIST further
	 * down.
	 */
	public static String Markt_fabu = APP_BASE_URL+"/app/flea/create";//发布

	/**
	 * Registration mirrors the login pair above: this plain path, and
	 * USER_REGISTER_BIND_MOBILE_PHONE, which adds the /ldap segment under the same prefix.
	 */
	public static String USER_REGISTER = SSO_BASE_URL + "/social/login/register";
	public static String USER_REGISTER_BIND_MOBILE_PHONE = SSO_BASE_URL+"/social/login/ldap/register";
	/**
	 * Ends with '/', so the caller completes the path by appending one more segment. Appending
	 * 'abc' gives SSO_BASE_URL + '/social/login/check/abc'.
	 */
	public static String CHECK_PHONE = SSO_BASE_URL + "/social/login/check/";
	public static String GET_USER_BY_PHONE = SSO_BASE_URL + "/social/user/getByPhone";
	/**
	 * Another prefix that the caller completes: the segment appended after '/social/login/code/'
	 * becomes the last path part. FORGETPASS_SEND_CODE nests a notCheck segment under this same
	 * prefix.
	 */
	public static String SEND_CODE = SSO_BASE_URL + "/social/login/code/";
	/**
	 * Appending the same segment x to SEND_CODE and to this prefix gives .../code/x and
	 * .../code/notCheck/x, so the two requests reach different paths even with identical input.
	 */
	public static String FORGETPASS_SEND_CODE = SSO_BASE_URL + "/social/login/code/notCheck/";
	public static String FORGETPASS_UPDATE_USER_PWD = SSO_BASE_URL + "/social/login/forgetPassword";
	/**
	 * The warn endpoints form a pair under /social/user/warn: insert here, and countByUserId at
	 * GET_WARNNING_COUNT on the next line.
	 */
	public static String INSERT_WARNNING = SSO_BASE_URL+"/social/user/warn/insert";
	public static String GET_WARNNING_COUNT = SSO_BASE_URL+"/social/user/warn/countByUserId";
	public static String GET_MANAGE_USER = SSO_BASE_URL+"/social/user/manageUser";//用户管理
	public static String GET_MANAGE_COUNT = SSO_BASE_URL+"/social/user/manageCount";//用户管理
	/**
	 * These three share one shape: /social/user/ followed by nation, province or college. The
	 * appeal trio below repeats the same three levels under /social/user/auth/appeal/.
	 */
	public static String TAIXUE_USER_MANGER_GET_NATION_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/nation";
	public static String TAIXUE_USER_MANGER_GET_PROVINCE_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/province";
	public static String TAIXUE_USER_MANGER_GET_COLLEGE_LIST_AND_USERCOUNT = SSO_BASE_URL+"/social/user/college";
	/**
	 * Same nation, province and college split as the user-manager trio above, but under the
	 * auth/appeal prefix. AUTH_PORTRAIT_NATION and its siblings further down follow the same split
	 * under auth/inchPhoto.
	 */
	public static String GET_SOCIAL_USER_AUTH_APPEAL_NATION = SSO_BASE_URL+"/social/user/auth/appeal/nation";
	public static String GET_SOCIAL_USER_AUTH_APPEAL_PROVINCE = SSO_BASE_URL+"/social/user/auth/appeal/province";
	public static String GET_SOCIAL_USER_AUTH_APPEAL_COLLEGE = SSO_BASE_URL+"/social/user/auth/appeal/college";
	/**
	 * A prefix ending in '/' that the caller completes. UPDATE_USER_PHONE below holds exactly the
	 * same text, so both names reach one path, and editing one leaves the other unchanged.
	 */
	public static String UPDATE_USER_INFO = SSO_BASE_URL + "/social/user/update/";
	/**
	 * A prefix the caller completes. USER_INTEREST shows one completion written out in full, since
	 * FIND_USER_INFO + 'interests' equals that constant's text.
	 */
	public static String FIND_USER_INFO = SSO_BASE_URL + "/social/user/get/";
	/**
	 * Equal to UPDATE_USER_INFO + 'password', so a caller that appends 'password' to the update
	 * prefix reaches the same path as this constant.
	 */
	public static String UPDATE_USER_PWD = SSO_BASE_URL + "/social/user/update/password";
	/**
	 * Identical to UPDATE_USER_INFO. Any difference between a phone update and a general update
	 * must come from what the caller appends or sends.
	 */
	public static String UPDATE_USER_PHONE = SSO_BASE_URL + "/social/user/update/";
	public static String USER_INTEREST = SSO_BASE_URL + "/social/user/get/interests";
	public static String FIND_USERBYCONDITION = SSO_BASE_URL + "/social/user/getUserByDetail";
	public static String GET_USER_PAGE = SSO_BASE_URL +"/social/user/getUserPage";
  	
 	/**
 	 * A prefix ending in '/' under /social/fangles/. FANGLE_READ_DELETE below holds the same text.
 	 * The finder constants that follow extend the same prefix with a fixed action segment instead
 	 * of a caller-supplied one.
 	 */
 	public static String FANGLE_NEW_UPDATE = SOCIAL_BASE_URL + "/social/fangles/";
	public static String FANGLE_FINDBYCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findByCollegeId";
	public static String FANGLE_FINDBYCOLLEGETYPE = SOCIAL_BASE_URL + "/social/fangles/findByCollegeIdAndType";
	public static String FANGLE_FINDBYTYPE = SOCIAL_BASE_URL + "/social/fangles/findByType";
	public static String FANGLE_FINDBYUSERID = SOCIAL_BASE_URL + "/social/fangles/findByUserId";
	public static String FANGLE_FINDBYUSERIDCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findByUserIdAndCollegeId";
	public static String FANGLE_FINDLATEST = SOCIAL_BASE_URL + "/social/fangles/findLatest";
	/**
	 * The three findNext paths pair with first-page finders above: findNextByCollegeId with
	 * findByCollegeId, findNextByUserId with findByUserId, and findNextLatest with findLatest.
	 */
	public static String FANGLE_FINDNEXTBYCOLLEGE = SOCIAL_BASE_URL + "/social/fangles/findNextByCollegeId";
	public static String FANGLE_FINDNEXTBYUSERID = SOCIAL_BASE_URL + "/social/fangles/findNextByUserId";
	public static String FANGLE_FINDNEXTLATEST = SOCIAL_BASE_URL + "/social/fangles/findNextLatest";
	public static String FANGLE_FINDTOP = SOCIAL_BASE_URL + "/social/fangles/findTop";
	
	/**
	 * Same text as FANGLE_NEW_UPDATE. The name covers reading and deleting, but the string does
	 * not fix the HTTP method, so what the request does depends on how the caller sends it.
	 */
	public static String FANGLE_READ_DELETE = SOCIAL_BASE_URL + "/social/fangles/";
	/**
	 * Comment endpoints live under /social/fangles/comment, while likes on comments go under
	 * /social/fangles/action. Both share the fangles prefix.
	 */
	public static String FANGLE_COMMENT_LIST = SOCIAL_BASE_URL + "/social/fangles/comment/getByFangleId";
	public static String FANGLE_COMMENT_INSERT = SOCIAL_BASE_URL + "/social/fangles/comment/insert";
	/**
	 * insertBean sits beside the plain insert at the same level, so the two differ only in the
	 * last path segment.
	 */
	public static String FANGLE_COMMENT_INSERT_BEAN = SOCIAL_BASE_URL + "/social/fangles/comment/insertBean";
	public static String FANGLE_COMMENT_DELETE = SOCIAL_BASE_URL + "/social/fangles/comment/delete";
	/**
	 * Liking a comment and cancelling that like are separate paths, likeComment and
	 * cancleLikeComment, rather than one path with a flag.
	 */
	public static String FANGLE_COMMENT_LIKE = SOCIAL_BASE_URL + "/social/fangles/action/likeComment";
	public static String FANGLE_COMMENT_LIKE_CANCEL = SOCIAL_BASE_URL + "/social/fangles/action/cancleLikeComment";
	
	public static String DISABLED_USER = SSO_BASE_URL + "/social/user/disabled";			// 禁止用户登录
	public static String UNDISABLED_USER = SSO_BASE_URL + "/social/user/unDisabled"; 	// 释放用户登录
	/**
	 * Of the three user-admin paths here, only this one ends in '/', so only this one needs the
	 * caller to append a segment. DISABLED_USER and UNDISABLED_USER are complete as they stand.
	 */
	public static String DELETE_USER = SSO_BASE_URL + "/social/user/delete/"; 			// 删除用户
	
	public static String AUTH_POST_THREE_AUTH = SSO_BASE_URL+"/social/user/auth/threeAuth";
	/**
	 * Built from APP_BASE_URL, while its neighbours under /social/user/auth use SSO_BASE_URL. All
	 * bases are read from the same source, so the text comes out the same.
	 */
	public static String AUTH_APPEAL = APP_BASE_URL +"/social/user/auth/appeal";
	/**
	 * Equals AUTH_APPEAL + '/update'; the two constants differ only by that last segment.
	 */
	public static String AUTH_APPEAL_REAPPLY = APP_BASE_URL +"/social/user/auth/appeal/update";
 	public static String AUTH_GET_AUTH_LIST = SSO_BASE_URL+"/social/user/auth/getAuthList";
	public static String AUTH_SET_DEFAULT_AUTH = SSO_BASE_URL+"/social/user/auth/setDefaultAuth";
	/**
	 * This is the bare /social/user/auth prefix. AUTH_GET_SUCCESSINFO_BYUSERID on the next line
	 * equals this constant + '/success'.
	 */
	public static String AUTH_GETINFOBYUSERID = SSO_BASE_URL+"/social/user/auth";
	public static String AUTH_GET_SUCCESSINFO_BYUSERID = SSO_BASE_URL+"/social/user/auth/success";
	public static String SEARCH_ORG_MEMBER = SSO_BASE_URL+"/social/user/auth/searchOrgMember";
	/**
	 * Reaches /admin/business/audit through SSO_BASE_URL. The business-audit constants further
	 * down, such as PUT_BUSINESS_APPROVE and GET_BUSINESS_BY_ID, use APP_BASE_URL under the same
	 * prefix.
	 */
	public static String SEARCH_ORG_MEMBER_FOR_BUSINESS = SSO_BASE_URL+"/admin/business/audit/matching";
	
	/**
	 * all/success sits below the /social/user/auth prefix, whereas AUTH_GET_SUCCESSINFO_BYUSERID
	 * uses /success without the all segment.
	 */
	public static String GET_ALL_AUTH_INFOR = SSO_BASE_URL+"/social/user/auth/all/success";
	/**
	 * fail, reject, memberCreate and approve are sibling actions under /social/user/auth/appeal.
	 * The nation, province and college listing paths share that prefix.
	 */
	public static String FAIL = SSO_BASE_URL+"/social/user/auth/appeal/fail";
	public static String REJECT = SSO_BASE_URL+"/social/user/auth/appeal/reject";
	public static String CREATE_MEMBER = SSO_BASE_URL+"/social/user/auth/appeal/memberCreate";
	public static String APPROVE = SSO_BASE_URL+"/social/user/auth/appeal/approve";
	public static String GET_APPEAL_PAGE = SSO_BASE_URL+ "/social/user/auth/getAppealPage";
	/**
	 * The student, alumni and employee paths here differ only in their last segment. Each name
	 * covers both adding and updating, so one path serves both operations.
	 */
	public static String AUTH_STUDENT_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/student";
	public static String AUTH_ALUMNI_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/alumni";
	public static String AUTH_EMPLOYEE_ADD_UPDATE = SSO_BASE_URL + "/social/user/auth/employee";
 	
	public static String FIND_AUTH_USER = SSO_BASE_URL + "/social/user/findUsersByName";//全站搜索
	
  	/**
  	 * The person-lookup constants from here through FIND_PERSON_SET_PREFER_SETTING sit under
  	 * /social/user/lookup on SSO_BASE_URL. GET_USER_DETAIL_BY_FID further down reaches the same
  	 * lookup prefix through SOCIAL_BASE_URL.
  	 */
  	public static String FIND_PERSON_BY_ADVANCED =  SSO_BASE_URL + "/social/user/lookup/findPersonByAdvanced";
	public static String FIND_PERSON_BY_CONTENT =  SSO_BASE_URL + "/social/user/lookup/findPersonByContent";
	public static String FIND_PERSON_DIY_MAY_INTEREST =  SSO_BASE_URL + "/social/user/lookup/findPersonByType";
	public static String FIND_PERSON_BY_ID =  SSO_BASE_URL + "/social/user/lookup/findPersonById";
	public static String FIND_PERSON_BY_USERID =  SSO_BASE_URL + "/social/user/lookup/findPersonByUserId";
	/**
	 * The like endpoints nest under /lookup/like. The bare path is the like itself, and the others
	 * add dislike, getMyLikeList or getLikedMeList below it.
	 */
	public static String FIND_PERSON_LIKE =  SSO_BASE_URL + "/social/user/lookup/like";
 	/**
 	 * Equals FIND_PERSON_LIKE + '/dislike'.
 	 */
 	public static String FIND_PERSON_DISLIKE =  SSO_BASE_URL + "/social/user/lookup/like/dislike";
	public static String FIND_PERSON_MY_LIKELIST =  SSO_BASE_URL + "/social/user/lookup/like/getMyLikeList";
 	public static String FIND_PERSON_LIKEMELIST =  SSO_BASE_URL + "/social/user/lookup/like/getLikedMeList";
  	/**
  	 * Preferences are split into a read path, getByUserId, and a write path, set, under
  	 * /lookup/preference.
  	 */
  	public static String FIND_PERSON_GET_PREFER_SETTING =  SSO_BASE_URL + "/social/user/lookup/preference/getByUserId";
	public static String FIND_PERSON_SET_PREFER_SETTING =  SSO_BASE_URL + "/social/user/lookup/preference/set";

  	/**
  	 * The tag endpoints share /lookup/tag: deleteSome, getHistoryTagList, getTags and set.
  	 */
  	public static String FIND_PERSON_DELETE_TAG  =  SSO_BASE_URL + "/social/user/lookup/tag/deleteSome";
  	public static String FIND_PERSON_GET_MY_TAG_HISTORY  =  SSO_BASE_URL + "/social/user/lookup/tag/getHistoryTagList";
	public static String FIND_PERSON_GET_ALL_TAG =  SSO_BASE_URL + "/social/user/lookup/tag/getTags";
	public static String FIND_PERSON_ADD_TAG =  SSO_BASE_URL + "/social/user/lookup/tag/set";
	public static String INVITE_NOT_TAIXUE_USER = SSO_BASE_URL + "/social/user/invite"; //邀请非太学网用户
	
	/**
	 * COMPLAIN_DELETE and COMPLAIN_GET_BY_USERID_AND_MODULEID further down are the other paths in
	 * this group without an /admin segment. The moderation paths all add /admin.
	 */
	public static String COMPLAIN = SSO_BASE_URL + "/social/user/reports/insert";	//举报		
	
	/**
	 * Built from SSO_BASE_URL, although the path is in /business/client/dishes/status, the tree
	 * that CANCEL_DISHES and the other order constants reach through APP_BASE_URL.
	 */
	public static String BUSINESS_COMPLAIN = SSO_BASE_URL + "/business/client/dishes/status/complain";//点菜举报接口
	/**
	 * The moderation listings from here live under /social/user/reports/admin. COMPLAIN_GET_COUNT,
	 * at getReportCount, is the one count path without the admin segment.
	 */
	public static String COMPLAIN_GET_BY_MODULE_CODE = SSO_BASE_URL + "/social/user/reports/admin/getByModuleCode";
	public static String COMPLAIN_GET_BY_MODULE_ID = SSO_BASE_URL + "/social/user/reports/admin/getByModuleId";
	public static String COMPLAIN_GET_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getCountInfo";
	
	public static String COMPLAIN_GET_COUNT = SSO_BASE_URL + "/social/user/reports/getReportCount";
	public static String COMPLAIN_GET_MANUAL_LIST = SSO_BASE_URL + "/social/user/reports/admin/getManualList";
	public static String COMPLAIN_GET_AUTO_LIST = SSO_BASE_URL + "/social/user/reports/admin/getAutoCloseList";
	public static String COMPLAIN_GET_ALL_COUNT_INFO = SSO_BASE_URL + "/social/user/reports/admin/getReportCountInfo";
	public static String COMPLAIN_OPEN_CONTENT = SSO_BASE_URL+"/social/user/reports/admin/open";
	/**
	 * The admin delete removes reported content under /admin. COMPLAIN_DELETE below has no /admin
	 * segment, so it is a separate path.
	 */
	public static String COMPLAIN_DELETE_CONTENT = SSO_BASE_URL + "/social/user/reports/admin/delete";
	public static String COMPLAIN_REPLY = SSO_BASE_URL + "/social/user/reports/admin/reply";
	
	public static String COMPLAIN_DELETE = SSO_BASE_URL + "/social/user/reports/delete";
	public static String COMPLAIN_GET_BY_USERID_AND_MODULEID = SSO_BASE_URL + "/social/user/reports/getByUserIdAndModuleId";
   	
 	/**
 	 * The activity constants use SOCIAL_BASE_URL under /social/activity. They split into
 	 * activity-level paths and the /member, /sign, /survey, /comment, /like and /share sub-trees.
 	 */
 	public static String CREATE_ACTIVITY = SOCIAL_BASE_URL + "/social/activity/create";
	public static String ACTIVITY_GET_LIST = SOCIAL_BASE_URL + "/social/activity/getPage";
	public static String ACTIVITY_GET_MY_LIST = SOCIAL_BASE_URL + "/social/activity/getMyPage";
	/**
	 * sign and sign/getFriendSignPage share the /social/activity/sign prefix, as does
	 * ACTIVITY_SIGN_USER_MAP further down.
	 */
	public static String ACTIVITY_SIGN_COMMIT = SOCIAL_BASE_URL + "/social/activity/sign";
	public static String ACTIVITY_SIGN_LIST = SOCIAL_BASE_URL + "/social/activity/sign/getFriendSignPage";
	public static String ACTIVITY_SURVEY_COMMIT = SOCIAL_BASE_URL + "/social/activity/survey/save";
	public static String ACTIVITY_GET_INVITED_LIST = SOCIAL_BASE_URL + "/social/activity/member/getByUserId";
	public static String ACTIVITY_GET_RECOMMEND_LIST = SOCIAL_BASE_URL + "/social/activity/getRecommendPage";
	public static String ACTIVITY_GET_MEMBER_LIST = SOCIAL_BASE_URL + "/social/activity/getMemberPage";
	public static String ACTIVITY_UPDATE_MEMBER_LIMIT = SOCIAL_BASE_URL + "/social/activity/activity/updateMemberLimit";
	public static String ACTIVITY_MEMBER_DELETE = SOCIAL_BASE_URL + "/social/activity/member/delete";
	/**
	 * Sign management goes under /member (getSignPage), not under the /sign sub-tree used by
	 * ACTIVITY_SIGN_COMMIT.
	 */
	public static String ACTIVITY_SIGN_MANAGE = SOCIAL_BASE_URL + "/social/activity/member/getSignPage";

	public static String ACTIVITY_SIGN_USER_MAP = SOCIAL_BASE_URL + "/social/activity/sign/userList";
	public static String ACTIVITY_SURVEY_STATISTICS = SOCIAL_BASE_URL + "/social/activity/survey/statistics";
	public static String ACTIVITY_SHARE = SOCIAL_BASE_URL + "/social/activity/share/create";
	
	/**
	 * There are three list variants: get for all activities, getOngoing, and getClosedRegistration
	 * for the finished list.
	 */
	public static String ACTIVITY_LIST_ALL = SOCIAL_BASE_URL + "/social/activity/get";
	public static String ACTIVITY_LIST_ONGOING = SOCIAL_BASE_URL + "/social/activity/getOngoing";
  	public static String ACTIVITY_LIST_FINISHED = SOCIAL_BASE_URL + "/social/activity/getClosedRegistration";
   	public static String ACTIVITY_DETAIL_BYID = SOCIAL_BASE_URL + "/social/activity/getById";
   	/**
   	 * Activity likes are a create/delete pair under /like, and comment likes repeat the pair under
   	 * /comment/like.
   	 */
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
	/**
	 * Registration and its cancellation are register and remove under /member. Invitation handling
	 * adds acceptInvite and declineInvite on the same prefix.
	 */
	public static String ACTIVITY_REGISTER = SOCIAL_BASE_URL + "/social/activity/member/register";
   	public static String ACTIVITY_REGISTER_CANCEL = SOCIAL_BASE_URL + "/social/activity/member/remove";
   	public static String ACTIVITY_ACCEPT_INVITE = SOCIAL_BASE_URL + "/social/activity/member/acceptInvite";
   	public static String ACTIVITY_DECLINE_INVITE = SOCIAL_BASE_URL + "/social/activity/member/declineInvite";
  	/**
  	 * approve and disapprove act on members. The getProcessing, getApprove, getDisapprove and
  	 * getInvite paths that follow list members by state.
  	 */
  	public static String ACTIVITY_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/approve";
   	public static String ACTIVITY_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/disapprove";
   	public static String ACTIVITY_PROCESSING = SOCIAL_BASE_URL + "/social/activity/member/getProcessing";
   	public static String ACTIVITY_GET_APPROVE = SOCIAL_BASE_URL + "/social/activity/member/getApprove";
   	public static String ACTIVITY_GET_DISAPPROVE = SOCIAL_BASE_URL + "/social/activity/member/getDisapprove";
   	public static String ACTIVITY_GET_INVITE = SOCIAL_BASE_URL + "/social/activity/member/getInvite";
   	public static String ACTIVITY_GET_MEMBER_COUNT = SOCIAL_BASE_URL + "/social/activity/member/getCount";
   	
   	/**
   	 * The gift endpoints leave the /social/activity tree and sit under /social/gift, with the list
   	 * nested under /gift/activity.
   	 */
   	public static String ACTIVITY_GIFT_GET_LIST  = SOCIAL_BASE_URL + "/social/gift/activity/list";
   	public static String ACTIVITY_GIFT_CHECK = SOCIAL_BASE_URL + "/social/gift/check";
   	public static String ACTIVITY_GIFT_TAKE = SOCIAL_BASE_URL + "/social/gift/receive";
   	
    /**
     * No trailing slash here, whereas VOTE_GET_OR_DELETE below ends with '/'. Appending an id 7 to
     * that prefix gives .../social/votes/7, but appending it to this constant would give
     * .../social/votes7.
     */
    public static String VOTE_CREATE = SOCIAL_BASE_URL + "/social/votes";
	/**
	 * Like and cancel-like are separate paths, like and cancleLike, here and again for vote
	 * comments.
	 */
	public static String VOTE_LIKE =  SOCIAL_BASE_URL + "/social/votes/like";
	public static String VOTE_CANCEL_LIKE =  SOCIAL_BASE_URL + "/social/votes/cancleLike";
 	public static String VOTE_COMMENT =  SOCIAL_BASE_URL + "/social/votes/comment";
 	public static String VOTE_COMMENT_LIKE =  SOCIAL_BASE_URL + "/social/votes/comment/like";
 	public static String VOTE_COMMENT_CANCEL_LIKE = SOCIAL_BASE_URL + "/social/votes/comment/cancleLike";
	public static String VOTE_COMMENT_DELETE =  SOCIAL_BASE_URL + "/social/votes/comment/delete";
 	public static String VOTE_GET_COMMENT_BY_VOTEID =  SOCIAL_BASE_URL + "/social/votes/comment/getByVoteId";
 	public static String VOTE_SHARE =  SOCIAL_BASE_URL + "/social/votes/share";
 	/**
 	 * Vote records are read per vote (getByVoteId) or per item (getByItemId). VOTE_RECORD below is
 	 * the bare /record path.
 	 */
 	public static String VOTE_GET_RECORD_BY_VOTEID = SOCIAL_BASE_URL + "/social/votes/record/getByVoteId";
 	public static String VOTE_GET_RECORD_BY_ITEMID =  SOCIAL_BASE_URL + "/social/votes/record/getByItemId";
	/**
	 * The vote finders come in four variants: findAll, findUnderway, findFinished and
	 * findIPublished.
	 */
	public static String VOTE_FIND_ALL =  SOCIAL_BASE_URL + "/social/votes/findAll";
 	public static String VOTE_FIND_ONGOING =  SOCIAL_BASE_URL + "/social/votes/findUnderway";
	public static String VOTE_FIND_FINISHED =  SOCIAL_BASE_URL + "/social/votes/findFinished";
  	public static String VOTE_MY_PUBLISHED =  SOCIAL_BASE_URL + "/social/votes/findIPublished";
	/**
	 * Shares the /social/votes prefix with VOTE_CREATE but keeps the trailing slash, so this is
	 * the constant to append an id to.
	 */
	public static String VOTE_GET_OR_DELETE =  SOCIAL_BASE_URL + "/social/votes/";
  	public static String VOTE_RECORD = SOCIAL_BASE_URL + "/social/votes/record";
  	
 
 	/**
 	 * Creation goes to newCreate; this homework group has no plain create path.
 	 */
 	public static String HOMEWORK_CREATE = SOCIAL_BASE_URL + "/social/homework/newCreate";
  	public static String HOMEWORK_DELETE = SOCIAL_BASE_URL + "/social/homework/delete";
	/**
	 * Deletion is split three ways: HOMEWORK_DELETE has no /received segment, this one adds it,
	 * and HOMEWORK_DISABLE_BY_SEND_ID uses rescind instead of delete.
	 */
	public static String HOMEWORK_DELETE_BY_RECEIVE_ID = SOCIAL_BASE_URL + "/social/homework/received/delete";	
  	public static String HOMEWORK_DISABLE_BY_SEND_ID = SOCIAL_BASE_URL + "/social/homework/rescind";
 	public static String HOMEWORK_GET_BY_ASSIGNID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByAssignId";
 	public static String HOMEWORK_GET_BY_CREATORID = SOCIAL_BASE_URL + "/social/homework/getHomeworkByCreatorId";
 	public static String HOMEWORK_GET_BY_ID = SOCIAL_BASE_URL + "/social/homework/getHomeworkById";
 	/**
 	 * These three read the audience of one homework: all users, read and unread, each keyed by
 	 * homework id in its path name.
 	 */
 	public static String HOMEWORK_GET_USERS_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUsersByHomeworkId";
 	public static String HOMEWORK_GET_READLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getReadByHomeworkId";
 	public static String HOMEWORK_GET_UNREADLIST_BY_ID = SOCIAL_BASE_URL + "/social/homework/getUnreadByHomeworkId";
 	public static String HOMEWORK_READ_STATUS = SOCIAL_BASE_URL + "/social/homework/updateRead";
  	/**
  	 * alertUnread sits beside the unread list above under the same /social/homework prefix.
  	 */
  	public static String HOMEWORK_UNREAD_NOTIFY = SOCIAL_BASE_URL + "/social/homework/alertUnread";

	/**
	 * The college constants from here through GET_COLLEGE_BY_PROVEINCE_CODE use SOCIAL_BASE_URL
	 * under /social/college.
	 */
	public static String GET_ALL_NATION = SOCIAL_BASE_URL + "/social/college/getAllNation";
	public static String GET_COLLEGE_BY_NATION = SOCIAL_BASE_URL + "/social/college/getCollegeByNation";
	public static String GET_PROVINCE_COLLEGE_COUNT = SOCIAL_BASE_URL + "/social/college/getProvinceCollegeCount";
	/**
	 * Same text as GET_COLLEGE_BY_PROVEINCE_CODE further down. Likewise, GET_CITY_COLLEGE_INFO and
	 * GET_COLLEGE_BY_CITY_CODE share one path.
	 */
	public static String GET_PROVINCE_COLLEGE_INFO = SOCIAL_BASE_URL + "/social/college/getCollegeByProvinceCode";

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
     * Formed by adding ForAuth to the last segment of GET_STUDENT_BY_ORGID's path, the same
     * pattern as the other _FOR_AUTH constants in this class.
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
     * The SEARCH_STUDENT path with ForAuth added to its last segment.
     */
    public static String SEARCH_STUDENT_FOR_AUTH = APP_BASE_URL + "/app/orgMember/lookupStudentForAuth";

    /**
     * 搜索员工
     */
    public static String SEARCH_EMPLOYEE = APP_BASE_URL + "/app/orgMember/lookupEmployee";

    /**
     * Same pattern for employees: lookupEmployee becomes lookupEmployeeForAuth.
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
     * Uses the /app/orgMember prefix shared by the organization constants above.
     */
    public static String GET_ORG_MEMBER_BY_USER_ID = APP_BASE_URL + "/app/orgMember/getMemberByUserId";
    /**
     * Same text as GET_DIC further down; both are built from APP_BASE_URL and point at
     * /common/config/getConfigDetailByModel.
     */
    public static String GET_CONFIG_DETAIL_BY_MODEL = APP_BASE_URL + "/common/config/getConfigDetailByModel";

    public static String GET_ALL_CONFIG_DETAIL = APP_BASE_URL + "/common/config/getAllConfigDetail";

    /**
     * Same text as UPDATE_DIC further down.
     */
    public static String ADD_UPDATE_CONFIG = APP_BASE_URL + "/common/config/updateConfigDetails";

    public static String DELETE_CONFIG = APP_BASE_URL + "/common/config/deleteConfigDetail";

    /**
     * Global settings sit one level deeper, under /common/config/global, than the per-model config
     * paths above.
     */
    public static String GLOBAL_CONFIG_GET_ALL = APP_BASE_URL + "/common/config/global/getAll";

    /**
     * GET_AD_COUNT_CONFIG, set in the static block, reaches this same path through SOCIAL_BASE_URL
     * instead of APP_BASE_URL.
     */
    public static String GLOBAL_CONFIG_GET_BY_KEY = APP_BASE_URL + "/common/config/global/getByKey";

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

    // 上传图片、
    public static String UPLOAD_IMAGE = MEDIA_BASE_URL + "/upload/image";

    // 上传视频
    public static String UPLOAD_VIDEO = MEDIA_BASE_URL + "/upload/video";

    // 上传音频
    public static String UPLOAD_AUDIO = MEDIA_BASE_URL + "/upload/voice";

    /**
     * The only path in this class under /social/im.
     */
    public static String GET_RONG_COULD_TOKEN = SOCIAL_BASE_URL + "/social/im/getToken";

    /**
     * 获取用户的好友列表
     */
    public static String GET_FRIENDS_LIST_BY_USERID = SOCIAL_BASE_URL + "/social/friend/getContactList";


    /**
     * Friend detail comes from /social/friend, while GET_USER_DETAIL_BY_FID on the next line goes
     * to the user lookup tree.
     */
    public static String GET_FRIEND_DETAIL_BY_FID = SOCIAL_BASE_URL + "/social/friend/getFriendDetail";

    /**
     * Reaches /social/user/lookup through SOCIAL_BASE_URL, while the FIND_PERSON_ constants reach
     * the same prefix through SSO_BASE_URL.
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
     * The unread counterpart of DYNAMIC_MY_RELATE_INFO: same /social/user/related prefix, with
     * getUnreadByUserId instead of getByUserId.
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
     * Removes the like that SCHOOL_VIEw_DIAN_ZAN creates; both sit under /social/campusview/like.
     */
    public static String SCHOOL_VIEw_DELETE_ZAN = SOCIAL_BASE_URL + "/social/campusview/like/delete";

	/**
	 *******************************************************
	 ******************** 校园风景模块 **************************
	 *******************************************************
	 */

	// 创建评论（多种类型通用，评论类型：1.作品（校园风景）；2.超级美）
	public static String SCHOOL_VIEw_CREAT_COMMENT = SOCIAL_BASE_URL + "/social/campusview/comment/create";

	// 获取我的发布（多种类型通用，作品类型：1.作品（校园风景）；2.超级美）
	public static String SCHOOL_VIEw_MY_PUBLISH = SOCIAL_BASE_URL + "/social/campusview/getLatestMine";
	// 获取下一页数据
	public static String SCHOOL_VIEw_MY_PUBLISH_NEXT = SOCIAL_BASE_URL + "/social/campusview/getNextMine";

	// 获取未鉴定作品列表
	public static String SCHOOL_VIEw_UNAUTH_LIST = SOCIAL_BASE_URL + "/social/campusview/getLatestUnauth";
	// 获取下一页数据
	public static String SCHOOL_VIEw_UNAUTH_LIST_NEXT = SOCIAL_BASE_URL + "/social/campusview/getNextUnauth";

	// 将某个作品鉴定为已鉴定（合格）
	public static String SCHOOL_VIEw_UNAUTH_YES = SOCIAL_BASE_URL + "/social/campusview/validate";
	// 将某个作品鉴定为已鉴定（不合格）
	public static String SCHOOL_VIEw_UNAUTH_NO = SOCIAL_BASE_URL + "/social/campusview/invalidate";

	// * 用于获取点赞的人（包括赞了评论和作品的那些人）
	public static String SCHOOL_VIEw_DIANZAN_INFO = SOCIAL_BASE_URL + "/social/campusview/getLikedUser";

	// 删除评论（多种类型通用，评论类型：1.作品（校园风景）；2.超级美）
	public static String SCHOOL_VIEw_DELETE_COMMENT = SOCIAL_BASE_URL + "/social/campusview/comment/delete";

	// 为评论点赞
	public static String SCHOOL_VIEw_COMMENT_LIKE = SOCIAL_BASE_URL + "/social/campusview/comment/like/create";
	// 为评论删除赞
	public static String SCHOOL_VIEw_COMMENT_LIKE_DELETE = SOCIAL_BASE_URL + "/social/campusview/comment/like/delete";

	// 点踩
	public static String SCHOOL_VIEw_DIAN_CAI = SOCIAL_BASE_URL + "/social/campusview/step/create";
	// 取消点踩
	public static String SCHOOL_VIEw_DELETE_CAI = SOCIAL_BASE_URL + "/social/campusview/step/delete";

	// 获取全部类型
	public static String SCHOOL_VIEw_GET_ALL = SOCIAL_BASE_URL + "/social/compustours/type/getAll";

	// 获取全部类型及各类型下的数量
	public static String SCHOOL_VIEw_ALL_ANDCOUNT = SOCIAL_BASE_URL + "/social/compustours/type/getAllAndCount";
	// 创建一个新的类型
	public static String SCHOOL_VIEw_NEW_CREATE = SOCIAL_BASE_URL + "/social/compustours/type/create";
	// 更新一个类型
	public static String SCHOOL_VIEw_NEW_UPDATE = SOCIAL_BASE_URL + "/social/compustours/type/update";
	// 删除一个类型
	public static String SCHOOL_VIEw_DELETE = SOCIAL_BASE_URL + "/social/compustours/type/delete";
	// 获取图标
	public static String SCHOOL_VIEw_GET_ICON = SOCIAL_BASE_URL + "/common/config/getPreinstalled";

	/**
	 *******************************************************
	 ******************** 超级美模块 **************************
	 *******************************************************
	 */
	// region 超级美模块

	// 获取全部超级美照片（根据点赞数量）
	public static String SCHOOL_BEAUTY_ALL = SOCIAL_BASE_URL + "/social/beauty/getByLike";
	// 获取同校超级美照片
	public static String SCHOOL_BEAUTY_SCHOOL_ID = SOCIAL_BASE_URL + "/social/beauty/getByCollegeId";

	// 获取一定时间内的同学评选
	public static String SCHOOL_BEAUTY_TIME = SOCIAL_BASE_URL + "/social/beauty/get";

	// 创建一个超级美记录
	public static String SCHOOL_BEAUTY_CREATE = SOCIAL_BASE_URL + "/social/beauty/create";

	// 删除一个超级美记录
	public static String SCHOOL_BEAUTY_DELETE = SOCIAL_BASE_URL + "/social/beauty/delete";

	// 为某条超级美点赞
	public static String SCHOOL_BEAUTY_LIKE = SOCIAL_BASE_URL + "/social/beauty/like/create";

	// 取消某条超级美的点赞
	public static String SCHOOL_BEAUTY_UNLIKE = SOCIAL_BASE_URL + "/social/beauty/like/delete";
	// 通过id获取详情
	public static String SCHOOL_BEAUTY_BY_INFO_ID = SOCIAL_BASE_URL + "/social/beauty/getById";

	// 获取我上传的超级美
	public static String SCHOOL_BEAUTY_BY_USER_ID = SOCIAL_BASE_URL + "/social/beauty/getByUserId";

	// endregion

	// region 首页模块
	/**
	 *******************************************************
	 ******************** 首页模块 **************************
	 *******************************************************
	 */
	// 根据用户所属的学校的id来，获取首页的内容
	public static String GET_HOME_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/home/get";
	// 获取每个模块下的未读消息的个数
	public static String GET_HOME_MENU_COUNT_NEW = SOCIAL_BASE_URL + "/social/home/homeNew";

	// endregion

	/**
	 *******************************************************
	 ******************** 表情墙模块 **************************
	 *******************************************************
	 */
	// 获取最新发递的表情墙列表
	public static String GET_NEW_EXPRESSION_WALL_LIST = SOCIAL_BASE_URL + "/social/lovewalls/findLatestList";
	// 获取我发递过的表情墙列表
	public static String GET_MY_SEND_EXPRESSION_WALL_LIST = SOCIAL_BASE_URL + "/social/lovewalls/findMySentList";
	// 发表表情墙
	public static String SEND_EXPRESSION_WALL = SOCIAL_BASE_URL + "/social/lovewalls";
	// 为表情墙点赞
	public static String EXPRESSION_ADD_LIKE = SOCIAL_BASE_URL + "/social/lovewalls/";
	// 取消表情墙点赞
	public static String EXPRESSION_CANCEL_LIKE = SOCIAL_BASE_URL + "/social/lovewalls/";
	// 删除我发送的表情墙
	public static String DELETE_MY_EXPRESSION_BY_ID = SOCIAL_BASE_URL + "/social/lovewalls/sent/";
	// 管理员删除表情墙
	public static String DELETE_EXPRESSION_BY_ID = SOCIAL_BASE_URL + "/social/lovewalls/admin/";
	// 获取表情墙的详情
	public static String GET_EXPRESSION_WALL_BY_ID = SOCIAL_BASE_URL + "/social/lovewalls/";
	// 获取评论列表
	public static String GET_EXPRESSION_WALL_COMMENTS_BY_ID = SOCIAL_BASE_URL
			+ "/social/lovewalls/comment/getByLoveWallId";

	// 点赞评论
	public static String GIVE_LIKE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL + "/social/lovewalls/comment/like";
	// 取消点赞评论
	public static String GIVE_UNLIKE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL + "/social/lovewalls/comment/cancleLike";
	// 删除评论
	public static String DELETE_EXPRESSION_WALL_COMMENT = SOCIAL_BASE_URL + "/social/lovewalls/comment/delete";

	// 为表情墙评论
	public static String SEND_COMMENT_FOR_EXPRESSION_WALL = SOCIAL_BASE_URL + "/social/lovewalls/comment/insert";
	// 为表情墙评论
	public static String SEND_COMMENT_FOR_EXPRESSION_WALL_NEW = SOCIAL_BASE_URL + "/social/lovewalls/comment/create";

	/**
	 *******************************************************
	 ******************** app模块 **************************
	 *******************************************************
	 */

	public static String GET_APP_HOME = APP_BASE_URL + "/app/home";
	/**
	 * The home endpoints share /app/home: the bare path used by GET_APP_HOME, /count here and
	 * /hasData below.
	 */
	public static String GET_APP_HOME_MODULE_COUNT = APP_BASE_URL + "/app/home/count";
	public static String GET_APP_HOME_HAS_DATA = APP_BASE_URL + "/app/home/hasData";

	/**
	 *******************************************************
	 ******************** 校园导览模块 *************************
	 *******************************************************
	 */

	// 通过学校id，一页一页的加载出学校的导览列表
	public static String GET_SCHOOL_GUIDS_BY_COLLEGE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/findByCollegeIdByPage";
	// 通过坐标一页一页的加载出导览列表
	public static String GET_SCHOOL_GUIDES_BY_LOCATION = SOCIAL_BASE_URL + "/social/compustours/findByCoordinate";
	// 通过id获取某个校园导览的详情
	public static String GET_SCHOOL_GUIDE_BY_CAMPUSTOUR_ID = SOCIAL_BASE_URL + "/social/compustours/";
	// 创建校园导览
	public static String CREATE_SHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours";
	// 为导览点赞
	public static String GIVE_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/";
	// 取消为导览点赞
	public static String CANCEL_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/";

	// 为导览加踩
	public static String GIVE_STEP_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/";
	// 取消为导览加踩
	public static String CANCEL_STEP_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/";

	// 为某个导览评论点赞
	public static String GIVE_COMMENT_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/comments/";
	// 为某个导览评论取消点赞
	public static String CANCEL_COMMENT_LIKE_FOR_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/comments/";

	// 获取某条导览的评论列表
	public static String GET_COMMENTS_BY_SCHOOL_GUIDE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments/findLatest";
	// 为某条导览点击评论
	public static String GIVE_COMMENT_FOR_SCHOOL_GUIDE_BY_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments";

	// 通过id删除某个导览
	public static String DELETE_SCHOOL_GUIDE_BY_ID = SOCIAL_BASE_URL + "/social/compustours/";
	// 通过指定导览和指定评论的id，获取指定的评论
	public static String GET_COMMENT_BY_COMMENT_ID = SOCIAL_BASE_URL
			+ "/social/compustours/comments/getCommentByTourIdAndId";

	// 通过指定的评论id，删除指定的评论
	public static String DELETE_SCHOOL_GUIDE_COMMENT_BY_COMMENT_ID = SOCIAL_BASE_URL + "/social/compustours/comments/";

	// 通过学校id获取学校的中心点坐标
	public static String GET_SCHOOL_GUIDE_CENTER_COORD_BY_COLLEGE_ID = SOCIAL_BASE_URL
			+ "/social/compustours/campuscoords/findCampusCoords";

	// 获取我发布的所有的导览列表
	public static String GET_MY_SCHOOL_GUIDES = SOCIAL_BASE_URL + "/social/compustours/findMine";

	// 获取所有导览的坐标点
	public static String GET_ALL_SCHOOL_GUIDES_COORDS = SOCIAL_BASE_URL + "/social/compustours/getAllCoordinate";

	// 根据坐标，获取该坐标的第一个导览
	public static String GET_FIRST_SCHOOL_GUIDE_BY_COORD = SOCIAL_BASE_URL
			+ "/social/compustours/getFirstByCoordinate";

	// 通过coordId删除一个中心点坐标
	public static String DELETE_CENTER_COORD = SOCIAL_BASE_URL + "/social/compustours/campuscoords/deleteCampusCoord";

	// 上传一个校园中心点坐标
	public static String UPLOAD_MY_CENTER_COORD = SOCIAL_BASE_URL
			+ "/social/compustours/campuscoords/insertCampusCoord";

	// 修改校园导览
	public static String UPDATE_SCHOOL_GUIDE = SOCIAL_BASE_URL + "/social/compustours/update";

	/**
	 *******************************************************
	 ******************** 校园圈模块 ***************************
	 *******************************************************
	 */

	// region 这是校园圈的的各个接口
	// 获取我的所有的组
	public static String GET_GROUPS_BY_USER_ID = SOCIAL_BASE_URL + "/social/group/getGroupByUserId";
	// 通过id获取组信息
	public static String GET_GROUP_INFO_BY_GROUP_ID = SOCIAL_BASE_URL + "/social/group/getGroupById";
	// 创建园组
	public static String CREATE_GROUP = SOCIAL_BASE_URL + "/social/group/createAndAddUsers";
	// 获取组成员
	public static String GET_ALL_GROUP_MEMBERS_BY_ID = SOCIAL_BASE_URL + "/social/group/member/getAll";

	// 获取所有的园组的个数
	public static String CIRCLE_GROUPS_COUNT = SOCIAL_BASE_URL + "/social/group/getGroupCount";
	// 获取园组的数组数据
	public static String CIRCLE_GROUPS_INFOS_GET = SOCIAL_BASE_URL + "/social/group/getGroup";


	// 将用户添加到群组
	public static String ADD_FRIENDS_TO_GROUP = SOCIAL_BASE_URL + "/social/group/member/addList";

	//将用户添加到步数兴趣中
	public static String ADD_FRIENDS_TO_GROUP_FOR_STEP_SET = SOCIAL_BASE_URL + "/social/group/step/set";
	// 修改圈组信息
	public static String UPDATE_GROUP_INFO = SOCIAL_BASE_URL + "/social/group/updateGroup";
	// 申请加入某个群组
	public static String APPLY_GROUP_GET_IN = SOCIAL_BASE_URL + "/social/group/member/request";

	// 通过组成员id更新群成员别名
	public static String UPDATE_MY_ALIAS_AT_GROUP = SOCIAL_BASE_URL + "/social/group/member/updateAlias";

	// 找附近的组
	public static String GROUP_GET_NEARBY = SOCIAL_BASE_URL + "/social/group/getGroupByLocation";

	// 通过组成员id获取组成员信息
	public static String GET_GEOUP_MEMBER_BY_MEMBER_ID = SOCIAL_BASE_URL + "/social/group/member/getById";

	// 开启或关闭消息免打扰
	public static String OPEN_OFF_MESSAGE_DISTRUB = SOCIAL_BASE_URL + "/social/group/member/updateSilence";
	// 退出
	public static String EXIT_GROUP = SOCIAL_BASE_URL + "/social/group/memberExit";
	// 转让群组
	public static String TRANSFER_OWNER = SOCIAL_BASE_URL + "/social/group/member/transferOwnership";
	// 群主退群
	public static String OWNER_EXIT_GROUP = SOCIAL_BASE_URL + "/social/group/ownerExit";
	// 解散群组
	public static String DISSMISS_GROUP = SOCIAL_BASE_URL + "/social/group/dismiss";
	// 获取申请加入列表
	public static String GET_REQUEST_JOIN_GROUP_MEMBERS = SOCIAL_BASE_URL + "/social/group/member/getRequest";
	// 同意加入组
	public static String AGREE_JOIN_GROUP = SOCIAL_BASE_URL + "/social/group/member/accept";
	// 拒绝加入组
	public static String REJEC_JOIN_GROUP = SOCIAL_BASE_URL + "/social/group/member/reject";
	// 分配管理员
	public static String PUT_ASSIGN_ADMIN = SOCIAL_BASE_URL + "/social/group/member/assignAdmin";
	// 取消管理员
	public static String PUT_CANCEL_ADMIN = SOCIAL_BASE_URL + "/social/group/member/unassignAdmin";
	// 删除
	public static String DELETE_MEMBER = SOCIAL_BASE_URL + "/social/group/member/delete";
	// 根据组id获取未读消息
	public static String GET_UNREAD_COUNT_BY_GROUPID = SOCIAL_BASE_URL + "/social/group/findUnReadCount";

	// 获取我的任务数
	public static String GET_MY_TASK_COUNT = SOCIAL_BASE_URL + "/social/user/taskCount";
	// 获取已读签到的用户
	public static String GET_READ_CHECH_IN_USERS = SOCIAL_BASE_URL + "/social/checkin/user/getReadCheckin";
	// endregion

	// region 跳蚤市场


	// 获取跳蚤市场类别数组
	public static String GET_FLEA_MARKET_CATEGORY_LIST = APP_BASE_URL + "/app/flea/getCategory";
	// 获取跳蚤市场分页列表
	public static String GET_FLEA_MARKET_LIST = APP_BASE_URL + "/app/flea/getPage";

	//获取我发布的跳蚤市场
	public static String Get_myfubu=APP_BASE_URL+"/app/flea/getMyFleaMarkinfo";

	// 删除跳蚤市场
	public static String DELETE_FLEA_MARK = APP_BASE_URL + "/app/flea/deleteFleaMarkInfo";

	// 删除提示
	public static String DELETE_ALARM = APP_BASE_URL + "/social/alarm/delete";

	// 发表或者更新寻物
	public static String LOSTS_ADD_UPDATE = APP_BASE_URL + "/app/losts";
	//关闭寻物
	public static String CLOSE_LOST = APP_BASE_URL + "/app/losts/";
	//删除寻物评论
	public static String DELETE_LOST_COMMENT = APP_BASE_URL + "/app/losts/comments/deleteById";
	//根据学校id获取失物招领
	public static String GET_LOSTS_BY_COLLEGEID = APP_BASE_URL + "/app/losts/getLostsByCollegeId";
	//获取我发布的失物招领列表
	public static String Get__lost_myfubu=APP_BASE_URL+"/app/losts/getMyLostList";



	//失物招领接口前缀
	public static String  LOSTS=APP_BASE_URL+"/app/losts/";
	//寻物详情评论
	public static String  LOSTS_COMMENT=APP_BASE_URL+"/app/losts/comment/insert";
	//关闭自己发表的跳蚤市场
	public static String Del_myfubu=APP_BASE_URL+"/app/flea/closeFleaMarkInfo";
	//根据id获取跳蚤市场详情
	public static String Xiangqing_fubu=APP_BASE_URL+"/app/flea/getFleaDetail";
	//编辑我发布的跳蚤市场
	public static String bianji_fubu=APP_BASE_URL+"/app/flea/edit";
	// 跳蚤市场评论
	public static String GET_COMMENT_MARKET = APP_BASE_URL + "/app/flea/comment/getByFleaMarketId";
	//获取跳蚤市场类别
	public static String leibie_fubu=APP_BASE_URL+"/app/flea/getCategory";
	//增加跳蚤市场浏览次数
	public static String liulancishu=APP_BASE_URL+"/app/flea/updateReadCount";
	//失物招领list展示
	public static String Shiwuzhaoling_list=APP_BASE_URL+"/app/losts/getPage";

	// 对跳蚤市场留评论
	public static String INSERT_COMMENT_MARKET = APP_BASE_URL + "/app/flea/comment/insert";
	/**
	 * The flea-market comment insert exists twice. INSERT_COMMENT_MARKET ends in comment/insert
	 * and this one in comment/create, so the path used depends on which constant the caller reads.
	 */
	public static String INSERT_COMMENT_MARKET_NEW = APP_BASE_URL + "/app/flea/comment/create";

	// 对跳蚤市场点赞
	public static String LIKE_MARKET = APP_BASE_URL + "/app/flea/action/like";

	// 对跳蚤市场取消赞
	public static String CANCEL_LIKE_MARKET = APP_BASE_URL + "/app/flea/action/cancleLike";

	// 对跳蚤市场评论点赞
	public static String LIKE_MARKET_COMMENT = APP_BASE_URL + "/app/flea/action/likeComment";

	// 对跳蚤市场评论取消赞
	public static String CANCEL_LIKE_MARKET_COMMENT = APP_BASE_URL + "/app/flea/action/cancleLikeComment";

	// 用id删除一个跳蚤市场评论
	public static String DELETE_MARKET_COMMENT = APP_BASE_URL + "/app/flea/comment/delete";

	// endregion


	//**********************************************
	// region 便签 纸条
	// **********************************************
	// 创建纸条
	public static String CREATE_NOTE = SOCIAL_BASE_URL + "/social/notes";
	// 获取我发递的全部纸条
	public static String GET_MY_SEND_NOTE = SOCIAL_BASE_URL + "/social/notes/findMySentNotes";
	// 获取我收到的纸条
	public static String GET_MY_RECEIVE_NOTE = SOCIAL_BASE_URL + "/social/notes/findMyReceivedNotes";
	// 将纸条设置为已经阅读状态
	public static String UPDATE_FOR_READ_NOTE = SOCIAL_BASE_URL + "/social/notes/updateForReadById";
	// 删除我发递的纸条
	public static String DELETE_SEND_NOTE_BY_ID = SOCIAL_BASE_URL + "/social/notes/deleteMySentNoteById";
	// 删除我收到的纸条
	public static String DELETE_RECEIVE_NOTE_BY_ID = SOCIAL_BASE_URL + "/social/notes/deleteMyReceivedNoteById";
	// 获取表情墙的回复纸条
	public static String GET_REPLY_NOTE = SOCIAL_BASE_URL + "/social/notes/findReplyFromLoveWall";

	// 回复表情墙用户的纸条
	public static String POST_REPLY_NOTE = SOCIAL_BASE_URL + "/social/notes/replyLoveWall";

	// endregion

	// region 通知
	// 发送通知
	public static String POST_SEND_NOTICE = SOCIAL_BASE_URL + "/social/group/works/notices/sent";
	// 将更新为已阅接收到的通知
	public static String PUT_MY_RECEIVED_NOTICE = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/readMyReceivedNotice";
	// 获取我发递的通知列表
	public static String GET_MY_SEND_NOTICE = SOCIAL_BASE_URL
			+ "/social/group/works/notices/sent/findMySentNoticeList";
	// 获取发递给我的通知列表
	public static String GET_MY_SEND_NOTICE_LIST = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findMyReceivedNoticeList";

	// 根据id获取发递的通知
	public static String GET_FIND_NOTICE_DETAIL_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/notices/sent/findNoticeDetailById";

	// 获取全部回执通知
	public static String GET_FIND_NOTICE_ALL_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findAllList";
	// 从我发布的通知的回执中找出来已经阅读就这部分回执人。
	public static String GET_FIND_NOTICE_READ_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findReadList";
	// 从我发布的通知的回执中找出来未阅就这部分回执人。
	public static String GET_FIND_NOTICE_UNREAD_REPLY = SOCIAL_BASE_URL
			+ "/social/group/works/notices/received/findUnReadList";

	// endregion

	// region 安排
	// 发送安排
	public static String POST_SEND_PLAN = SOCIAL_BASE_URL + "/social/group/works/arrangements/newSent";
	// 更新安排为已阅状态
	public static String PUT_MY_RECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/read/";
	// 添加回复
	public static String PUT_REPLY_MY_RECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/addReply";
	// 获取我收到的安排列表
	public static String GET_MY_RECEIVED_PLAN_LIST = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/findMyReceivedWorks";

	// 通过id获取我收到的安排详情
	public static String GET_FIND_PLAN_LIST_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/findMyReceivedWork";
	// 删除我收到的安排
	public static String DELETE_MYRECEIVED_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/received/";

	// 获取我发递的全部的安排
	public static String GET_MY_SEND_PLAN = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/sent/findMySentWorks";

	// 通过id获取我发递的安排的详情
	public static String GET_PLAN_DETAIL_BY_ID = SOCIAL_BASE_URL
			+ "/social/group/works/arrangements/sent/findWorkArrangeDetail";

	// 删除我发递的安排
	public static String DELETE_MY_SEND_PLAN = SOCIAL_BASE_URL + "/social/group/works/arrangements/sent/";

	// 撤销我发递的安排
	public static String DISABLE_MY_SEND_PLAN = SOCIAL_BASE_URL + "/social/group/works/arrangements/rescind";
	// endregion

	// 收藏夹
	public static String POST_ADD_FAVORITE = SOCIAL_BASE_URL + "/social/favorites";

	/**
	 * Same text as POST_ADD_FAVORITE. Whatever separates adding from reading must come from the
	 * request method or body the caller supplies.
	 */
	public static String GET_FIND_FAVORITE = SOCIAL_BASE_URL + "/social/favorites";

	// region 日报 评价
	// 评分并回复汇报
	public static String PUT_REPLY_AND_SOCRE_DIARY = SOCIAL_BASE_URL + "/social/diaries/scoreReportAndComment";

	// 回复汇报
	public static String PUT_REPLY_DIARY = SOCIAL_BASE_URL + "/social/diaries/commentReport";

	// 删除日志
	public static String DELET_MY_SEND_DIARY = SOCIAL_BASE_URL + "/social/diaries/deleteDiary";
	// 删除收到的汇报
	public static String DELET_MY_RECEIVE_DIARY = SOCIAL_BASE_URL + "/social/diaries/deleteReport";

	// 获取我发布过的工作日志
	public static String GET_MY_SEND_DIARY_LIST = SOCIAL_BASE_URL + "/social/diaries/getDiaries";

	// 获取我发递的日志详情
	public static String GET_MY_SEND_DIARY_DETAIL_BY_ID_AND_TYPE = SOCIAL_BASE_URL
			+ "/social/diaries/getDiaryById";

	// 获取我收到的汇报详情
	public static String GET_MY_RECEIVE_DIARY_DETAIL_BY_ID = SOCIAL_BASE_URL
			+ "/social/diaries/getReportById";

	// 获取我收到的汇报列表
	public static String GET_MY_RECEIVE_DIARY_LIST = SOCIAL_BASE_URL + "/social/diaries/getReports";

	// 更新日志为已阅状态
	public static String PUT_GET_MY_RECEIVE_DIARY = SOCIAL_BASE_URL + "/social/diaries/readReport";
	// 为一份工作日志评星
	public static String PUT_SCORE_MY_RECEIVE_DIARY = SOCIAL_BASE_URL + "/social/diaries/scoreReport";
	// 提交日报
	public static String POST_SEND_DIARY_DAY = SOCIAL_BASE_URL + "/social/diaries/sentDailyDiary";
	// 提交月报
	public static String POST_SEND_DIARY_MONTH = SOCIAL_BASE_URL + "/social/diaries/sentMonthlyDiary";
	// 提交周报
	public static String POST_SEND_DIARY_WEEK = SOCIAL_BASE_URL + "/social/diaries/sentWeeklyDiary";
	// 日志统计记录
	public static String GET_DIARY_RECORD = SOCIAL_BASE_URL + "/social/diaries/statisticsDiary";
	// 获取日报的展示状态
	public static String GET_DIARY_RECEIVE_STATE = SOCIAL_BASE_URL + "/social/diaries/getDailyDiaryDisplay";
	// 获取群组成员
	public static String GET_GROUP_MEMBERS = SOCIAL_BASE_URL + "/social/group/member/getAll";

	// 获取汇报关系的相关人员
	public static String GET_GROUP_MEMBERS_BY_LEADER_ID = SOCIAL_BASE_URL
			+ "/social/diaries/config/leadership/user/getByLeaderId";

    /**
     * Declared without an initializer, so it is null until the static block below sets it to
     * SOCIAL_BASE_URL + '/social/diaries/getDailyReport'. Every declaration from here down to
     * DELETE_ZAN follows this pattern.
     */
    public static String GET_DIARY_BY_USER; // 获取接受的日志首页
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/getYesDailyDiaryByDate'.
     */
    public static String GET_YESTODAY_DIARY_BY_ID;//获取昨日日志
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/updateDailyDiary'.
     */
    public static String PUT_UPDATA_DIARY;//重新订正;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/getDailyReportsByDate'.
     */
    public static String GET_RECEIVED_DIARY_LIST_DATE;//获取某一天接收到的日志列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/getPageDailyReportsByDate',
     * the paged form of the constant above.
     */
    public static String GET_PAGE_DIARY_REPORTS_BY_DATE;//获取某一天和负责人id收到的日志列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/config/grade/edit'. The grade
     * and leadership settings all sit under /social/diaries/config.
     */
    public static String POST_GRADE_EDIT;//添加/修改
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/config/grade/getByGroup'.
     */
    public static String GET_GRADE_BY_GROUP_ID;//获取日志接收年级
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/diaries/config/grade/getById'.
     */
    public static String GET_GRADE_BY_ID;//根据年级id获取年级信息
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/create'.
     */
    public static String POST_LEADER_CREATE;//添加领导日志接收岗位(校长)
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/delete'.
     */
    public static String DELET_LEADER_DELETE;//删除领导日志接收岗位
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/getById'.
     */
    public static String GET_LEADER_BY_ID;//根据id获取领导日志接收岗位
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/getLeaderConfig'.
     */
    public static String GET_LEADER_CONFIG;//获取领导日志接收配置
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/getLeaderConfigByUserId'.
     */
    public static String GET_LEADER_BY_USER_ID;//根据接收人id获取领导日志接收岗位
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/leader/updateWeight', so the update path names a weight
     * change.
     */
    public static String PUT_LEADER_UPDATE;//修改领导日志接收岗位
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/createList'.
     */
    public static String POST_CREATE_USER;//添加领导日志接收人
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/delete', the same text DELETE_DIARYUSER_BY_ID
     * receives.
     */
    public static String DELET_USER;//删除领导日志接收人
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/deleteByLeaderConfigId'.
     */
    public static String DELET_USER_BY_LEADER;//通过岗位id删除接收人
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/getAvailableUsersForLeader'.
     */
    public static String GET_USER_BY_LEADER;//根据领导岗位id获取接收人
    /**
     * Receives exactly the same text as GET_USER_BY_LEADER in the static block, despite the
     * different name.
     */
    public static String GET_ALL_MEMBERS_BY_LEADER_ID;//根据领导岗位id获取所有接收人(包括成员)
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/getById'.
     */
    public static String GET_USER_BY_ID;//根据接收人id
    /**
     * Set in the static block to SOCIAL_BASE_URL +
     * '/social/diaries/config/leadership/user/getLeaderConfig'. GET_LEADER_CONFIG ends with the
     * same segment but under /leader.
     */
    public static String GET_USER_LEADER_CONFIG;//获取领导设置页面
    /**
     * Receives the same text as DELET_USER in the static block.
     */
    public static String DELETE_DIARYUSER_BY_ID;//删除接收者
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/group/replies/reply'. The reply
     * constants that follow share /social/group/replies.
     */
    public static String REPLY;//回复留言
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/group/replies/delete'.
     */
    public static String DELETE_REPLY;//删除回复
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/group/replies/findRepliesByBothId'.
     */
    public static String GET_REPLY_LIST_BY_ID;//获取回复列表根据评论id
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/group/replies/findRepliesByModuleId'.
     */
    public static String GET_REPLY;//获取回复列表根据moduleId
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/group/replies/update'.
     */
    public static String GET_REPLY_UPDATA;//回复包括评论

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/getByAssignId'.
     */
    public static String GET_UNHANDLE_SIGN_LIST;//获取未处理签到列表

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/updateCheckin'.
     */
    public static String UPDATE_CHECKIN;//处理签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/updateRead'.
     */
    public static String UPDATE_READ;//确认签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/get', the same text
     * GET_CHECKIN receives.
     */
    public static String GET_MY_SIGN_LIST;//获取签到任务列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getReadValidCheckin'.
     */
    public static String GET_READ_VALID_CHECKIN;// 获取签到信息
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getReadInvalidCheckin'.
     */
    public static String GET_READ_INVALID_CHECKIN;// 获取签到信息
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/goout/getUser'.
     */
    public static String GET_READ_OUTSIDE_CHECKIN;// 获取签到信息
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/leaveOvertime/getList'.
     */
    public static String GET_READ_LEAVEOVERTIME_CHECKIN;//获取未签到，请假超时未返校
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getReadUncheckin'.
     */
    public static String GET_READ_UNCHECKIN;// 获取签到信息
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getSameDeviceCheckin'.
     * GET_SAME_USERS_WITH_SAME_DEVICE_NEW near the end points at /sign/record/getSameDevice.
     */
    public static String GET_SAME_USERS_WITH_SAME_DEVICE;//获取相同设备的学生信息
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/create'.
     */
    public static String CREATE_SIGN;//创建签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/delete'.
     */
    public static String DELETE_NO_REPEAT_CHECK_IN;//删除同步签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/delete'. The repeat
     * paths all add /repeat after /social/checkin.
     */
    public static String DELETE_REPEAT_CHECK_IN;//删除定时签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/delete'.
     */
    public static String DELETE_CHECK_IN_USER;//删除定时签到checkId
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/insertStudent', one of the few
     * APP_BASE_URL values in this check-in run.
     */
    public static String INSERT_STUDENT;//添加学生
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/insertEmployee'.
     */
    public static String INSERT_EMPLOYEE;//添加教职工

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/create'.
     */
    public static String CREATE_REPEAT_SIGN;//创建定时签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/getById'.
     */
    public static String GET_SIGN_DETAIL;//签到明细
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/getById'.
     */
    public static String GET_REPEAT_BY_ID;//定时签到详情
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/get'.
     */
    public static String GET_CHECK_IN_TASK_LIST;//定时签到任务列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/get', the same text as
     * GET_MY_SIGN_LIST.
     */
    public static String GET_CHECKIN;//获取签到列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getUncheckin'.
     */
    public static String GET_UNCHECKIN;//根据签到id获取未签到列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getReadCheckin', the same
     * text as GET_READ_CHECH_IN_USERS.
     */
    public static String GET_READ_CHECKIN;//根据签到id获取已读未签到列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/update'. The college and
     * campus edit paths share /social/college.
     */
    public static String UPDATE_COLLEGE;//修改学校
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/create'.
     */
    public static String ADD_COLLEGE;//添加学校
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/delete'.
     */
    public static String DELETE_COLLEGE;//删除学校
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/updateCampus'.
     */
    public static String UPDATE_CAMPUS;//修改校区
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/insertCampus'.
     */
    public static String ADD_CAMPUS;//添加校区
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/insertOrUpdateCampuses'.
     */
    public static String ADD_OR_UPDATE_CAMPUS;//添加修改校区
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/deactiveRepeat'.
     */
    public static String PUT_CLOSE_CHECKIN;//关闭定时签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/activeRepeat'.
     */
    public static String PUT_OPEN_CHECKIN;//开启定时签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/repeat/update', the same text
     * as UPDATE_REPEAT_CHECK_IN.
     */
    public static String UPDATE_CHECKIN_TASK;//修改定时签到
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/user/getById'.
     */
    public static String GET_CHECKIN_LAST_DETAIL;//显示记录的签到详情
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/record/getByCreatorId'.
     */
    public static String GET_MANAGE_ATTENDANCE;//查询考勤--管理员获取
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/record/getByAssignId'.
     */
    public static String GET_MY_ATTENDANCE;//查询考勤--获取记录
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/checkin/getByCreatorIdUserId'.
     */
    public static String GET_ALL_CHECHIN;

    //考勤
    public static String CREATE__ATTENDANCE;//创建编辑考勤
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/update'. CREATE__ATTENDANCE
     * above gets '/social/attendance/create'.
     */
    public static String EDIT_ATTENDANCE;//编辑考勤时只修改全天还是分开打卡
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/get'.
     */
    public static String GET_ATTENDANCES;//获取考勤列表--根据部门id获取
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/record/create'.
     */
    public static String POST_CREATE_ATTENDANCE;//打卡
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/college/deleteCampusById'.
     */
    public static String DELETE_CAMPUS_BY_ID;//删除校区
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/deleteBySetId'.
     */
    public static String DELETE_ATTENDANCE_BY_SETID;//删除考勤
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/attendance/delete'.
     */
    public static String DELETE_ATTENDANCE_BY_ATTENDANCE_ID;//删除记录

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/app/feedback/getFeedbackDutys'. Its base
     * differs from the APP_BASE_URL used by other /app/feedback values.
     */
    public static String GET_ALL_FEEDBACK_DUTYS;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/app/feedback/insertFeedbackDuty'.
     */
    public static String POST_ADD_DUTYS;

    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/insertFeedbackService'.
     */
    public static String CREATE_SERVICE_PROJECT;//添加服务
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/updateFeedbackService'.
     */
    public static String UPDATE_SERVICE_PROJECT;//修改服务
    /**
     * Receives the same text as GET_FEEDBACK_SERVICES: APP_BASE_URL +
     * '/app/feedback/getFeedbackServices'.
     */
    public static String GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID;//获取某学校的所有服务
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/deleteFeedbackService'.
     */
    public static String DELETE_SERVICE_PROJECT_BY_ID;//删除服务
    /**
     * Receives the same text as GET_FEEDBACK_SERVICE_CHILDS: APP_BASE_URL +
     * '/app/feedback/getFeedbackServiceChilds'.
     */
    public static String GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID;//获取某个服务子服务
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/insert'. The
     * user-feedback paths that follow share /app/feedback/userFeedback.
     */
    public static String INSERT_SERVICE_AND_SUPERVISION;//新建维权和服务
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/delete'.
     */
    public static String DELETE_FEEDBACK;//删除维权和服务
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/getPageByCondition'.
     */
    public static String GET_FEEDBACK_LIST_BY_CONDITION;//获取维权和服务列表(条件)
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/comment/insert'.
     */
    public static String INSERT_COMMENT;//添加评论
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/comment/getByFeedbackId'.
     */
    public static String GET_COMMENTS;//获取评论
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/action/likeComment'.
     */
    public static String LIKE_COMMENT;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/action/stepComment'.
     */
    public static String STEP_COMMENT;
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/action/cancleLikeComment'.
     */
    public static String CANCLE_LIKE_COMMENT;
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/action/cancleStepComment'.
     */
    public static String CANCLE_STEP_COMMENT;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/comment/delete'.
     */
    public static String DELETE_COMMENT;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/action/likeFeedback'.
     */
    public static String LIKE_FEEDBACK;//点赞
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/action/cancleLikeFeedback'.
     */
    public static String CANCLE_LIKE_FEEDBACK;//取消点赞
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/getById'.
     */
    public static String GET_FEEDBACK_DETAIL_BY_ID;//获取维权详情
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/getAllServiceOrganization'.
     */
    public static String GET_FWJD_TRANSFORM_LIST;//获取受理单位列表
    /**
     * Receives APP_BASE_URL + '/app/orgMember/getAcceptByOrgId', the same text as
     * GET_ACCEPT_BY_ORG_ID and GET_ACCEPT.
     */
    public static String GET_FWJD_DANWEI_LIST;//获取单位下面具体的部门
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/accept/transfer'.
     */
    public static String GET_FWJD_TRANSFORM;//转办受理单位
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/userFeedback/accept/getById'.
     */
    public static String GET_FWJD_TRANSFORM_DETIAL;//获取受理详情
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/getFeedbackDeptService'.
     */
    public static String GET_FWJD_GET_DEPT_SERVICE;


    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/config/global/getByKey', the path of
     * GLOBAL_CONFIG_GET_BY_KEY.
     */
    public static String GET_AD_COUNT_CONFIG;//获取广告次数规则
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/ad/create'. The ad constants below
     * share /common/ad.
     */
    public static String CREATE_AD_IMAGE;//创建广告图片
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/ad/get'.
     */
    public static String GET_AD_LIST;//获取广告列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/social/ballute/getLatest'.
     */
    public static String GET_HOME_DIALOG_CONTENT;//通知公告
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/ad/getAdProvinceCollege'.
     */
    public static String GET_CAN_SET_AD_COLLEGE_LIST;//获取可以设置广告的学校列表
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/ad/update'.
     */
    public static String UPDATE_AD_LIST; // 修改广告
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/ad/delete'.
     */
    public static String DELETE_AD_BY_ID;//删除广告
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/setFeedbackServiceDeptAndAcceptUser'.
     */
    public static String SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER;//为服务设置受理部门和受理人员
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/feedbackServiceListSetAcceptInfo'.
     */
    public static String FEEDBACK_SERVICE_LIST_SET_ACCEPT_INFO;//为未认领(通过接口推送单位的)服务单独设计受理部门和受理人员
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/batchSetFeedbackAcceptInfo'.
     */
    public static String BATCH_SET_FEEDBACK_ACCEPT_INFO;//为未认领服务批量转办
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/getServiceOrganization'.
     */
    public static String GET_SERVICE_ORGANIZATION;//获取所有学校的权限列表
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/setServiceOrganizationOpenStatus'.
     */
    public static String PUT_SERVICE_ORGANIZATION;//打开/关闭 权限列表
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/orgMember/batchSetServiceOrganizationOpenStatus', the batch form of the line above.
     */
    public static String PUT_SERVICE_ORGANIZATION_NEW;//批量更新 服务单位
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/system/insert'.
     */
    public static String POST_SYSTEM_INSERT;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/system/getByCollegeId'.
     */
    public static String GET_SYSTEM_INSERT;
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/updateAccepts'.
     */
    public static String PUT_UPDATA_ACCEPT;
    /**
     * Receives APP_BASE_URL + '/app/orgMember/getAcceptByOrgId', like GET_FWJD_DANWEI_LIST.
     */
    public static String GET_ACCEPT;
    /**
     * Receives APP_BASE_URL + '/app/orgMember/getAllEmpByOrgId', the same text as
     * GET_ALL_EMPLOYEE_BY_ORGID.
     */
    public static String GET_ALL_MEMBER;//获取所有单位人员(HSBK)
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/insertAccepts'.
     */
    public static String POST_INSERT_ACCEPT;//插入受理岗位
    /**
     * Set in the static block to APP_BASE_URL + '/social/photo/getAll'.
     */
    public static String GET_ALL_PHOTO;
    /**
     * Set in the static block to APP_BASE_URL + '/app/orgMember/setDefault'.
     */
    public static String PUT_SETDEFAULT_ACCEPT;//设置默认受理人
    //角色权限
    public static String GET_HOME_COUNT;

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getPage'. Every role and
     * permission value in this run shares /common/role.
     */
    public static String GET_ROLE_PAGE;
    /**
     * Receives SOCIAL_BASE_URL + '/common/role/delete', the same text as DELETE_ROLE.
     */
    public static String DELETE_ROLE_BY_ID;

    /**
     * Receives SOCIAL_BASE_URL + '/common/role/getById', the same text as GET_ROLE_BY_ROLEID.
     */
    public static String GET_ROLE_BY_ID;
    //    /common/role/getResource
    public static String GET_RESOURCE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/create'.
     */
    public static String CREATE_ROLE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/update'.
     */
    public static String UPDATE_ROLE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getRoles'.
     */
    public static String GET_ROLES;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getUserCollege'.
     */
    public static String GET_USER_COLLEGE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getUserOverseasCollege'.
     */
    public static String GET_USER_OVERSEAS_COLLEGE;//getUserOverseasCollege
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/deleteUserCollege'.
     */
    public static String DELETE_USER_COLLEGE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getCollegeAdminByCollegeId'.
     */
    public static String GET_COLLEGE_ADMIN_BY_COLLEGEID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/checkAdmin'.
     */
    public static String CHECK_ADMIN;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/setCollegeAdmin'.
     */
    public static String SET_COLLEGE_ADMIN;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/setUserCollege'.
     */
    public static String SET_USER_COLLEGE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/setUserCollegeOrg'.
     */
    public static String SET_USER_COLLEGE_ORG;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/setUserCollegeOrgUser'.
     */
    public static String SET_USER_COLLEGE_ORG_USER;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getManagerUserIds'.
     */
    public static String GET_USER_COLLEGE_ORG_MANAGER_USER_IDS;

    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getAllManagerUserIds'.
     */
    public static String GET_USER_COLLEGE_ORG_MANAGER_ALL_USER_IDS;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/setUser'.
     */
    public static String SET_USER;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/validatePermission'. VALIDATE
     * below uses the deeper /common/role/permission/validate.
     */
    public static String VALIDATE_PERMISSION;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/authManager'.
     */
    public static String CHECK_AUTH_MANAGE;//是否可以设置范围
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/allowOrg'.
     */
    public static String ALLOW_ORG;//用户设置组织
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getCollegeUser'.
     */
    public static String GET_COLLEGE_USER;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getUsersByCollegeId'.
     */
    public static String GET_USERS_BY_COLLEGEID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/allowManage'.
     */
    public static String ALLOW_MANAGE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getUserPermission'.
     */
    public static String GET_USER_PERMISSION;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getCollegeAdminPage'.
     */
    public static String GET_COLLEGE_ADMIN_PAGE;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/deleteRoleUser'.
     */
    public static String DELETE_ROLE_USER;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/getByParentId'.
     */
    public static String GET_ROLE_BY_PARENT_ID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/permission/validate'.
     */
    public static String VALIDATE;//判定权限
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/permission/getDefault'.
     */
    public static String GET_ALL_PERMISSION;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/permission/getByRoleId'.
     */
    public static String GET_PERMISSION_BY_ROLEID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/permission/getByUserId'.
     */
    public static String GET_BY_USER_ID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/permission/get'.
     */
    public static String GET_PERMISSIONS_BY_USERID_AND_COLLEGEID;
    /**
     * Receives the same text as DELETE_ROLE_BY_ID.
     */
    public static String DELETE_ROLE;
    /**
     * Receives the same text as GET_ROLE_BY_ID.
     */
    public static String GET_ROLE_BY_ROLEID;
    /**
     * Set in the static block to SOCIAL_BASE_URL + '/common/role/user/getByRoleId'.
     */
    public static String GET_AUTHORISED_USERS_BY_ROLEID;

    //app/feedback/setting/system/update
    public static String PUT_UPDATA_SYSTEM_INSERT;


    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/system/keyword/insert'.
     */
    public static String PUT_UPDATA_KEY_WORDS;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/remindSms/getByCollegeId'.
     * The SMS values below share /remindSms.
     */
    public static String GET_SMS;


    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/remindSms/delete'.
     */
    public static String DELETE_FWJD_SMS;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/remindSms/update'.
     */
    public static String PUT_UPDATA_SMS;


    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/remindSms/insert'.
     */
    public static String PUT_INSERT_SMS;
    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/setting/remindSms/setTemplate'.
     */
    public static String PUT_UPDATA_SMS_TEMP;


    /**
     * Set in the static block to APP_BASE_URL + '/app/feedback/statistics/getTypeStatistics'.
     */
    public static String GET_PIE_DATA;
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/statistics/getTypeStatisticsByDeptId'.
     */
    public static String GET_LEIBIE_AND_ID;


    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/statistics/getTypeStatisticsByServiceId'.
     */
    public static String GET_LEIBIE_AND_SERVICEID;
    /**
     * Set in the static block to APP_BASE_URL +
     * '/app/feedback/userFeedback/accept/getFeedbackAccepts'.
     */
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
    /**
     * The last declaration without a value. The static block sets it to APP_BASE_URL +
     * '/social/photo/like/delete', next to POST_CREATE_LIKE's like/create.
     */
    public static String DELETE_ZAN;

    static {
        // Every initializer above has already used the earlier SOCIAL_BASE_URL value, so
        // re-reading it here changes nothing for them. It affects only the assignments in this
        // block and the fields declared after it.
        SOCIAL_BASE_URL = AskServer.url_pro;
        // APP_BASE_URL is re-read the same way. SSO_BASE_URL and MEDIA_BASE_URL are not, so they
        // keep the values taken at their declarations.
        APP_BASE_URL = AskServer.url_pro;
        // From here on, each field declared above without an initializer receives its URL; until
        // its assignment runs, it holds null.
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
        PUT_LEADER_UPDATE = SOCIAL_BASE_URL + "/social/diaries/config/leadership/leader/updateWeight";
        //user相关
        POST_CREATE_USER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/createList";
        // DELETE_DIARYUSER_BY_ID, a few lines down, receives this same text.
        DELET_USER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/delete";
        DELET_USER_BY_LEADER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/deleteByLeaderConfigId";
        GET_USER_BY_LEADER = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
        // Same path as GET_USER_BY_LEADER on the line above.
        GET_ALL_MEMBERS_BY_LEADER_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getAvailableUsersForLeader";
        GET_USER_BY_ID = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getById";
        GET_USER_LEADER_CONFIG = SOCIAL_BASE_URL + "/social/diaries/config/leadership/user/getLeaderConfig";
        // Same path as DELET_USER.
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
        // Same path as GET_CHECKIN, assigned later in this block.
        GET_MY_SIGN_LIST = SOCIAL_BASE_URL + "/social/checkin/get";
        GET_READ_VALID_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadValidCheckin";
        GET_READ_INVALID_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadInvalidCheckin";
        // Uses the /user/goout prefix that the outside check-in constants START_, RECORD_ and
        // COLOSE_OUTSIDE_CHECKIN also use further down.
        GET_READ_OUTSIDE_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/goout/getUser";
        GET_READ_LEAVEOVERTIME_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/leaveOvertime/getList";
        GET_READ_UNCHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadUncheckin";
        GET_SAME_USERS_WITH_SAME_DEVICE = SOCIAL_BASE_URL + "/social/checkin/user/getSameDeviceCheckin";
        CREATE_SIGN = SOCIAL_BASE_URL + "/social/checkin/create";
        DELETE_NO_REPEAT_CHECK_IN = SOCIAL_BASE_URL + "/social/checkin/delete";
        DELETE_REPEAT_CHECK_IN = SOCIAL_BASE_URL + "/social/checkin/repeat/delete";
        DELETE_CHECK_IN_USER = SOCIAL_BASE_URL + "/social/checkin/user/delete";//删除定时签到
        // INSERT_STUDENT and INSERT_EMPLOYEE use APP_BASE_URL and /app/orgMember, although they
        // sit among check-in assignments.
        INSERT_STUDENT = APP_BASE_URL + "/app/orgMember/insertStudent";//添加学生
        INSERT_EMPLOYEE = APP_BASE_URL + "/app/orgMember/insertEmployee";//添加教职工
        CREATE_REPEAT_SIGN = SOCIAL_BASE_URL + "/social/checkin/repeat/create";
        GET_SIGN_DETAIL = SOCIAL_BASE_URL + "/social/checkin/getById";
        GET_REPEAT_BY_ID = SOCIAL_BASE_URL + "/social/checkin/repeat/getById";
        GET_CHECK_IN_TASK_LIST = SOCIAL_BASE_URL + "/social/checkin/repeat/get";
        // Same path as GET_MY_SIGN_LIST.
        GET_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/get";

        GET_UNCHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getUncheckin";

        // Same path as GET_READ_CHECH_IN_USERS, which is built from SOCIAL_BASE_URL earlier in the
        // class.
        GET_READ_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/user/getReadCheckin";

        // The college editing paths share /social/college with the read-only college constants
        // declared earlier.
        UPDATE_COLLEGE = SOCIAL_BASE_URL + "/social/college/update";
        ADD_COLLEGE = SOCIAL_BASE_URL + "/social/college/create";
        DELETE_COLLEGE = SOCIAL_BASE_URL + "/social/college/delete";
        UPDATE_CAMPUS = SOCIAL_BASE_URL + "/social/college/updateCampus";//修改校区--
        ADD_CAMPUS = SOCIAL_BASE_URL + "/social/college/insertCampus";//添加校区
        // insertOrUpdateCampuses names several campuses, unlike the single-campus insertCampus and
        // updateCampus on the lines above.
        ADD_OR_UPDATE_CAMPUS = SOCIAL_BASE_URL + "/social/college/insertOrUpdateCampuses";//添加修改校区

        PUT_CLOSE_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/repeat/deactiveRepeat";//关闭定时签到
        PUT_OPEN_CHECKIN = SOCIAL_BASE_URL + "/social/checkin/repeat/activeRepeat";//开启定时签到
        // Same path as UPDATE_REPEAT_CHECK_IN, declared after this block.
        UPDATE_CHECKIN_TASK = SOCIAL_BASE_URL + "/social/checkin/repeat/update";//修改定时签到
        GET_CHECKIN_LAST_DETAIL = SOCIAL_BASE_URL + "/social/checkin/user/getById";//显示记录的签到详情

        //考勤
        GET_MANAGE_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/getByCreatorId";//查询考勤--管理员获取
        GET_MY_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/getByAssignId";//查询考勤--获取记录

        GET_ALL_CHECHIN = SOCIAL_BASE_URL + "/social/checkin/getByCreatorIdUserId";
        // Attendance setup uses /social/attendance, while punch records go one level deeper, under
        // /social/attendance/record.
        CREATE__ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/create";//创建编辑考勤
        EDIT_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/update";//编辑考勤时只修改全天还是分开打卡
        GET_ATTENDANCES = SOCIAL_BASE_URL + "/social/attendance/get";
        POST_CREATE_ATTENDANCE = SOCIAL_BASE_URL + "/social/attendance/record/create";//打卡

        DELETE_CAMPUS_BY_ID = SOCIAL_BASE_URL + "/social/college/deleteCampusById";//删除校区
        DELETE_ATTENDANCE_BY_SETID = SOCIAL_BASE_URL + "/social/attendance/deleteBySetId";//删除考勤
        DELETE_ATTENDANCE_BY_ATTENDANCE_ID = SOCIAL_BASE_URL + "/social/attendance/delete";//删除记录


        // Built from SOCIAL_BASE_URL although the path is in /app/feedback, where the neighbouring
        // feedback assignments use APP_BASE_URL. The text is the same while all bases share one
        // source.
        GET_ALL_FEEDBACK_DUTYS = SOCIAL_BASE_URL + "/app/feedback/getFeedbackDutys";
        POST_ADD_DUTYS = SOCIAL_BASE_URL + "/app/feedback/insertFeedbackDuty";


        CREATE_SERVICE_PROJECT = APP_BASE_URL + "/app/feedback/insertFeedbackService";//createServiceProject
        UPDATE_SERVICE_PROJECT = APP_BASE_URL + "/app/feedback/updateFeedbackService";
        // Same path as GET_FEEDBACK_SERVICES, declared earlier from APP_BASE_URL.
        GET_CONFIGED_SERVICE_PROJECT_BY_COLLEGE_ID = APP_BASE_URL + "/app/feedback/getFeedbackServices";//获取已经配置好的自定义服务项目(老)
        DELETE_SERVICE_PROJECT_BY_ID = APP_BASE_URL + "/app/feedback/deleteFeedbackService";//删除服务
        // Same path as GET_FEEDBACK_SERVICE_CHILDS.
        GET_CONFIGED_CHILDS_SERVICE_BY_COLLGEE_ID = APP_BASE_URL + "/app/feedback/getFeedbackServiceChilds";//获取已经配置好的自定义服务项目(新)
        INSERT_SERVICE_AND_SUPERVISION = APP_BASE_URL + "/app/feedback/userFeedback/insert";//新建维权和服务
        DELETE_FEEDBACK = APP_BASE_URL + "/app/feedback/userFeedback/delete";//删除维权和服务
        GET_FEEDBACK_LIST_BY_CONDITION = APP_BASE_URL + "/app/feedback/userFeedback/getPageByCondition";//获取维权和服务列表(条件)
        // Feedback comments live under /userFeedback/comment, while the like and step actions go
        // under /userFeedback/action.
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
        GET_FWJD_TRANSFORM_LIST = APP_BASE_URL + "/app/orgMember/getAllServiceOrganization";// 获取受理单位
        // Same path as GET_ACCEPT_BY_ORG_ID and as GET_ACCEPT below.
        GET_FWJD_DANWEI_LIST = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";//获取单位下面具体的部门
        GET_FWJD_TRANSFORM = APP_BASE_URL + "/app/feedback/userFeedback/accept/transfer";//转办
        GET_FWJD_TRANSFORM_DETIAL = APP_BASE_URL + "/app/feedback/userFeedback/accept/getById";//获取受理详情
        GET_FWJD_GET_DEPT_SERVICE = APP_BASE_URL + "/app/feedback/userFeedback/getFeedbackDeptService";//rest接口--获取部门具体项目


        // Same path as GLOBAL_CONFIG_GET_BY_KEY, reached through SOCIAL_BASE_URL instead of
        // APP_BASE_URL.
        GET_AD_COUNT_CONFIG = SOCIAL_BASE_URL + "/common/config/global/getByKey";//获取广告次数规则
        CREATE_AD_IMAGE = SOCIAL_BASE_URL + "/common/ad/create";//创建广告图片
        GET_AD_LIST = SOCIAL_BASE_URL + "/common/ad/get";//获取广告列表
        // The one assignment in the ad group that is not under /common/ad: it points at
        // /social/ballute.
        GET_HOME_DIALOG_CONTENT = SOCIAL_BASE_URL + "/social/ballute/getLatest";//通知公告
        GET_CAN_SET_AD_COLLEGE_LIST = SOCIAL_BASE_URL + "/common/ad/getAdProvinceCollege";//获取可以设置广告的学校列表
        UPDATE_AD_LIST = SOCIAL_BASE_URL + "/common/ad/update";//修改广告图片
        DELETE_AD_BY_ID = SOCIAL_BASE_URL + "/common/ad/delete";//删除广告
        SET_FEEDBACK_SERVICE_DEPT_AND_ACCEPT_USER = APP_BASE_URL + "/app/feedback/setFeedbackServiceDeptAndAcceptUser";//为服务设置受理部门和受理人员
        FEEDBACK_SERVICE_LIST_SET_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/feedbackServiceListSetAcceptInfo";//为未认领(通过接口推送单位的)服务单独设计受理部门和受理人员
        BATCH_SET_FEEDBACK_ACCEPT_INFO = APP_BASE_URL + "/app/feedback/batchSetFeedbackAcceptInfo";//为未认领服务批量转办
        GET_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/getServiceOrganization";
        PUT_SERVICE_ORGANIZATION = APP_BASE_URL + "/app/orgMember/setServiceOrganizationOpenStatus";//打开/关闭 权限列表
        // The batch form of PUT_SERVICE_ORGANIZATION: batchSetServiceOrganizationOpenStatus versus
        // setServiceOrganizationOpenStatus.
        PUT_SERVICE_ORGANIZATION_NEW = APP_BASE_URL + "/app/orgMember/batchSetServiceOrganizationOpenStatus";//修改服务单位列表


        POST_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/insert";//添加
        GET_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/getByCollegeId";//获取

        PUT_UPDATA_ACCEPT = APP_BASE_URL + "/app/orgMember/updateAccepts";//修改受理岗位配置
        // Same path as GET_FWJD_DANWEI_LIST above.
        GET_ACCEPT = APP_BASE_URL + "/app/orgMember/getAcceptByOrgId";//获取受理岗位配置

        // Same path as GET_ALL_EMPLOYEE_BY_ORGID.
        GET_ALL_MEMBER = APP_BASE_URL + "/app/orgMember/getAllEmpByOrgId";//获取所有单位人员(HSBK)
        POST_INSERT_ACCEPT = APP_BASE_URL + "/app/orgMember/insertAccepts";//插入受理岗位

        // The photo endpoints use APP_BASE_URL with a /social/photo path. POST_CREATE_PHOTO and
        // the photo-like assignments at the end of this block make the same choice.
        GET_ALL_PHOTO = APP_BASE_URL + "/social/photo/getAll";

        PUT_SETDEFAULT_ACCEPT = APP_BASE_URL + "/app/orgMember/setDefault";//设置受理默认人员


        // The first /common/role assignment. The role and permission paths below all use
        // SOCIAL_BASE_URL, while ALLOW_HOUSE_MANAGE and ALLOW_HOUSE later reach the same prefix
        // with APP_BASE_URL.
        GET_HOME_COUNT = SOCIAL_BASE_URL + "/common/role/homeCount";
        //角色权限模块
        GET_ROLE_PAGE = SOCIAL_BASE_URL + "/common/role/getPage";
        // Same path as DELETE_ROLE, assigned further down.
        DELETE_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/delete";


        // Same path as GET_ROLE_BY_ROLEID.
        GET_ROLE_BY_ID = SOCIAL_BASE_URL + "/common/role/getById";
        GET_RESOURCE = SOCIAL_BASE_URL + "/common/role/getResource";
        CREATE_ROLE = SOCIAL_BASE_URL + "/common/role/create";
        UPDATE_ROLE = SOCIAL_BASE_URL + "/common/role/update";
        GET_ROLES = SOCIAL_BASE_URL + "/common/role/getRoles";
        GET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserCollege";
        GET_USER_OVERSEAS_COLLEGE = SOCIAL_BASE_URL + "/common/role/getUserOverseasCollege";//海外获取用户的college
        DELETE_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/deleteUserCollege";
        GET_COLLEGE_ADMIN_BY_COLLEGEID = SOCIAL_BASE_URL + "/common/role/getCollegeAdminByCollegeId";
        CHECK_ADMIN = SOCIAL_BASE_URL + "/common/role/checkAdmin";
        SET_COLLEGE_ADMIN = SOCIAL_BASE_URL + "/common/role/setCollegeAdmin";
        SET_USER_COLLEGE = SOCIAL_BASE_URL + "/common/role/setUserCollege";
        SET_USER_COLLEGE_ORG = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrg";
        SET_USER_COLLEGE_ORG_USER = SOCIAL_BASE_URL + "/common/role/setUserCollegeOrgUser";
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
        // The permission paths nest one level deeper, under /common/role/permission.
        VALIDATE = SOCIAL_BASE_URL + "/common/role/permission/validate";
        GET_ALL_PERMISSION = SOCIAL_BASE_URL + "/common/role/permission/getDefault";
        GET_PERMISSION_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/permission/getByRoleId";
        GET_BY_USER_ID = SOCIAL_BASE_URL + "/common/role/permission/getByUserId";
        GET_PERMISSIONS_BY_USERID_AND_COLLEGEID = SOCIAL_BASE_URL + "/common/role/permission/get";
        // Repeats the path of DELETE_ROLE_BY_ID.
        DELETE_ROLE = SOCIAL_BASE_URL + "/common/role/delete";
        // Repeats the path of GET_ROLE_BY_ID.
        GET_ROLE_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/getById";
        GET_AUTHORISED_USERS_BY_ROLEID = SOCIAL_BASE_URL + "/common/role/user/getByRoleId";


        // Pairs with POST_SYSTEM_INSERT and GET_SYSTEM_INSERT under /app/feedback/setting/system.
        // The keyword path on the next line nests under the same prefix.
        PUT_UPDATA_SYSTEM_INSERT = APP_BASE_URL + "/app/feedback/setting/system/update";//修改
        PUT_UPDATA_KEY_WORDS = APP_BASE_URL + "/app/feedback/setting/system/keyword/insert";// 关键字


        // The SMS reminder paths share /app/feedback/setting/remindSms.
        GET_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/getByCollegeId";
        DELETE_FWJD_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/delete";//删除短信提醒

        PUT_UPDATA_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/update";
        PUT_INSERT_SMS = APP_BASE_URL + "/app/feedback/setting/remindSms/insert";
        PUT_UPDATA_SMS_TEMP = APP_BASE_URL + "/app/feedback/setting/remindSms/setTemplate";

        // The statistics paths share /app/feedback/statistics. GET_PIE_DATA2, 3 and 5, after this
        // block, extend the same prefix.
        GET_PIE_DATA = APP_BASE_URL + "/app/feedback/statistics/getTypeStatistics";//获取饼图数据

        GET_LEIBIE_AND_ID = APP_BASE_URL + "/app/feedback/statistics/getTypeStatisticsByDeptId";//获取类别下面的部门

        GET_LEIBIE_AND_SERVICEID = APP_BASE_URL + "/app/feedback/statistics/getTypeStatisticsByServiceId";//获取类别下面的件

        GET_RECEIVE_DATA = APP_BASE_URL + "/app/feedback/userFeedback/accept/getFeedbackAccepts";//获取处理与统计页面接受信息

        GET_NOTE_DATA = APP_BASE_URL + "/app/feedback/userFeedback/getFeedbackListByCondition";


        // Same path as GET_FWJD_COUNT_APP_HOME, declared after this block.
        GET_NOTE_COUNT = APP_BASE_URL + "/app/feedback/userFeedback/getTypeCountInfo";

        PUT_NOTE_CLOSE = APP_BASE_URL + "/app/feedback/userFeedback/admin/close";

        GET_ALL_NOTES = APP_BASE_URL + "/app/feedback/userFeedback/admin/postManager";


        POST_CREATE_PHOTO = APP_BASE_URL + "/social/photo/create";
        POST_CREATE_LIKE = APP_BASE_URL + "/social/photo/like/create";
        DELETE_PHOTO = APP_BASE_URL + "/social/photo/delete";//删除照片
        // The last assignment of the block. String concatenation never yields null, so once this
        // line has run, each field assigned in this block holds a non-null string.
        DELETE_ZAN = APP_BASE_URL + "/social/photo/like/delete";
    }


    /**
     * Declared after the static block, so this initializer and every later one see SOCIAL_BASE_URL
     * and APP_BASE_URL as re-read at the top of that block. It sits under /social/photo with the
     * photo values that block assigned.
     */
    public static String GET_PHOTO_BY_ID = APP_BASE_URL + "/social/photo/getById";
    /**
     * The update path for the same /social/photo prefix, built from APP_BASE_URL like the rest of
     * that group.
     */
    public static String PUT_PHOTO_BY_ID = APP_BASE_URL + "/social/photo/update";
    /**
     * The numbered GET_PIE_DATA constants share /app/feedback/statistics with GET_PIE_DATA from
     * the static block, but their numbers do not follow the path: 2 is getDeptStatistics, 3
     * getServiceStatistics and 5 getDeptSatisfaction. No GET_PIE_DATA4 is declared.
     */
    public static String GET_PIE_DATA2=APP_BASE_URL+"/app/feedback/statistics/getDeptStatistics";//服务统计
    public static String GET_DANWEI_AND_TYPE=APP_BASE_URL+"/app/feedback/statistics/getDeptStatisticsByType";//按部门统计
    public static String GET_PIE_DATA3=APP_BASE_URL+"/app/feedback/statistics/getServiceStatistics";//根据部门id获取服务类型
    public static String GET_PIE_DATA5=APP_BASE_URL+"/app/feedback/statistics/getDeptSatisfaction";//满意度
    public static String GET_ACCEPT_EFF=APP_BASE_URL+"/app/feedback/statistics/getAcceptEff";//该接口用作查询各项接单信息的接口，包含总接单数、单位排名、计划单数、总接单数、延期单数、
    /**
     * Same path as GET_NOTE_COUNT from the static block.
     */
    public static String GET_FWJD_COUNT_APP_HOME=APP_BASE_URL+"/app/feedback/userFeedback/getTypeCountInfo";//APP首页的反馈进度查询
    /**
     * Same path as UPDATE_CHECKIN_TASK from the static block, and built from SOCIAL_BASE_URL like
     * it.
     */
    public static String UPDATE_REPEAT_CHECK_IN=SOCIAL_BASE_URL+"/social/checkin/repeat/update";//更新自定义考勤组情况


    //學校報修
    public static String GET_SCHOOL_REPAIR_MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/get";
    /**
     * The quick-config variant of GET_SCHOOL_REPAIR_MATERIAL_PARENT: category/getForQuickConfig
     * instead of category/get.
     */
    public static String GET_SCHOOL_FAST_REPAIR_MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/getForQuickConfig";//获取我管理的项目类型
    /**
     * Project paths sit one level above category paths: /setting/project/get versus
     * /setting/project/category/get.
     */
    public static String GET_SCHOOL_REPAIR_PROJECT = APP_BASE_URL + "/app/repair/setting/project/get";
    /**
     * Lives under /setting/team/project, the tree GET_PROJECT_BY_TEAM also uses.
     */
    public static String GET_SCHOOL_PERMISS_UNSET = APP_BASE_URL + "/app/repair/setting/team/project/getNotSetAreaPermission";
    /**
     * Category and project creation differ only by the /category segment. DELETE_PROJECT_CATEGORY
     * and UPDATE_PROJECT_CATEGORY keep the same split.
     */
    public static String CREATE_SCHOOL_REPAIR__MATERIAL_PARENT = APP_BASE_URL + "/app/repair/setting/project/category/create";
    public static String CREATE_SCHOOL_REPAIR__PROJECT = APP_BASE_URL + "/app/repair/setting/project/create";
    /**
     * Same path as DELETE_PROJECT_CATOGARY further down. DELETE_PROJECT_CATOGARY_ITEM is the
     * project-level delete without /category.
     */
    public static String DELETE_PROJECT_CATEGORY = APP_BASE_URL + "/app/repair/setting/project/category/delete";
    /**
     * The parts constants share /app/repair/setting/parts: delete, update, create and get.
     */
    public static String DELETE_PROJECT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/delete";
    public static String UPDATE_PROJECT_CATEGORY = APP_BASE_URL + "/app/repair/setting/project/category/update";
    public static String UPDATE_PROJECT = APP_BASE_URL + "/app/repair/setting/project/update";
    public static String UPDATE_PROJECT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/update";
    public static String CREATE_PARTS = APP_BASE_URL + "/app/repair/setting/parts/create";
    public static String GET_SCHOOL_REPAIT_PARTS = APP_BASE_URL + "/app/repair/setting/parts/get";

    //设置：班组及人员设置 班组
    public static String GET_TEAMS = APP_BASE_URL + "/app/repair/setting/team/get";//根据院校ID查询保修班组
    /**
     * Team members come in two kinds with separate paths, /team/officer and /team/worker, each
     * with get, create, update and delete.
     */
    public static String GET_MEMBERS = APP_BASE_URL + "/app/repair/setting/team/officer/get";//查询成员
    public static String GET_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/get";//查询工人
    public static String POST_CREAT_TEAM = APP_BASE_URL + "/app/repair/setting/team/create";//创建班组
    public static String UPDATA_TEAM = APP_BASE_URL + "/app/repair/setting/team/update";//编辑班组
    public static String POST_CREAT_MEMBER = APP_BASE_URL + "/app/repair/setting/team/officer/create";
    public static String POST_CREAT_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/create";
    /**
     * Same path as UPDATE_OFFICER below.
     */
    public static String POST_UPDATE_MEMBER = APP_BASE_URL + "/app/repair/setting/team/officer/update";
    /**
     * Same path as UPDATE_WORKER below.
     */
    public static String POST_UPDATE_WORKERS = APP_BASE_URL + "/app/repair/setting/team/worker/update";
    public static String DELETE_TEAM = APP_BASE_URL + "/app/repair/setting/team/delete";
    /**
     * Area and premises reads use /app/repair/setting/area, but DELETE_AREA and DELETE_HORSER
     * point at /app/areaPremises instead.
     */
    public static String GET_AREA = APP_BASE_URL + "/app/repair/setting/area/get";//查询保修区域
    public static String POST_ADD_AREA = APP_BASE_URL + "/app/repair/setting/area/create";//创建区域
    /**
     * Same path as DELETE_ITEM_AREA in the area-settings group near the end of the class.
     */
    public static String DELETE_AREA = APP_BASE_URL + "/app/areaPremises/deleteArea";//删除区域
    public static String POST_ADD_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/create";
    public static String GET_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/get";
    /**
     * Points at /app/houseManage, outside the repair settings tree of its neighbours.
     */
    public static String GET_STUDENT_PREMISES = APP_BASE_URL + "/app/houseManage/getPremisesAddress";
    /**
     * Deletes through /app/areaPremises/deletePremises, not through the /setting/area/premises
     * prefix used by POST_ADD_HORSER and GET_HORSER.
     */
    public static String DELETE_HORSER = APP_BASE_URL + "/app/areaPremises/deletePremises";
    public static String UPDATE_HORSER = APP_BASE_URL + "/app/repair/setting/area/premises/update";
    public static String UPDATE_AREA = APP_BASE_URL + "/app/repair/setting/area/update";
    public static String DELETE_OFFICER = APP_BASE_URL + "/app/repair/setting/team/officer/delete";
    public static String DELETE_WORKER = APP_BASE_URL + "/app/repair/setting/team/worker/delete";
    /**
     * Repeats the path of POST_UPDATE_MEMBER.
     */
    public static String UPDATE_OFFICER = APP_BASE_URL + "/app/repair/setting/team/officer/update";
    /**
     * Repeats the path of POST_UPDATE_WORKERS.
     */
    public static String UPDATE_WORKER = APP_BASE_URL + "/app/repair/setting/team/worker/update";


    //设置》指定班组负责保修项目或区域
    public static String POST_GET_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/get";
    /**
     * createAll and create are two insert paths under /premisesProjectOfficer; the update path two
     * lines down uses the same prefix.
     */
    public static String POST_CREAT_PROJECT_SET_ALL = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/createAll";
    public static String POST_CREAT_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/create";
    public static String PUT_CREAT_PROJECT_SET = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/update";
    //设置》设置报修时间
    public static String GET_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/getByCollegeId";
    /**
     * Repair hours use /app/repair/hour with getByCollegeId, delete, update and save; this group
     * has no /setting segment.
     */
    public static String DELETE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/delete";
    public static String UPDATE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/update";
    public static String SAVE_REPAIR_TIME = APP_BASE_URL + "/app/repair/hour/save";
    //设置》设置报修工费
    public static String GET_PRICE = APP_BASE_URL + "/app/repair/setting/labor/get";
    /**
     * The labor price paths form a get, update, delete and create set under /setting/labor.
     */
    public static String PUT_PRICE = APP_BASE_URL + "/app/repair/setting/labor/update";
    public static String DELETE_PRICE = APP_BASE_URL + "/app/repair/setting/labor/delete";
    public static String POST_PRICE = APP_BASE_URL + "/app/repair/setting/labor/create";
    //报修
    public static String POST_REPAIR = APP_BASE_URL + "/app/repair/get";
    /**
     * Counting comes in two forms: getCount, and getCountByTask on the next line.
     */
    public static String POST_REPAIR_COUNT = APP_BASE_URL + "/app/repair/getCount";
    public static String POST_REPAIR_STATE = APP_BASE_URL + "/app/repair/getCountByTask";
    public static String POST_REPAIR_GET_BY_NAME = APP_BASE_URL + "/app/repair/getByTaskName";
    public static String POST_CREATE_REPAIR = APP_BASE_URL + "/app/repair/create";
    public static String GET_IS_REPAIR_SET = APP_BASE_URL + "/app/repair/isset";
    public static String DELETE_REPAIR = APP_BASE_URL + "/app/repair/delete";
    /**
     * Deletes through /app/orgMember/deleteAccept rather than through a repair path.
     */
    public static String DELETE_ORG_OFFICER = APP_BASE_URL + "/app/orgMember/deleteAccept";
    public static String PUT_WORKER_LOC = APP_BASE_URL + "/app/repair/updateWorkerLocation";
    /**
     * The newer location update beside PUT_WORKER_LOC. The paths differ only by the New suffix, so
     * both stay reachable.
     */
    public static String PUT_WORKER_LOC_NEW = APP_BASE_URL + "/app/repair/updateWorkerLocationNew";
    public static String GET_WORKER_LOC = APP_BASE_URL + "/app/repair/getWorkerLocation";
    public static String GET_REPAIR_BY_ID = APP_BASE_URL + "/app/repair/getById";
    /**
     * Whatever the name suggests, the path ends in /complete.
     */
    public static String PUT_REPAIR_BY_ID = APP_BASE_URL + "/app/repair/complete";
    //维修服务
    public static String GET_SYSTEM_SETTING = APP_BASE_URL + "/app/repair/system/setting/getSystemSetting";
    /**
     * System and message settings share /app/repair/system/setting, and message details have their
     * own get, update, insert and delete paths.
     */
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

    /**
     * The repair lists for the current user come in three paths: getByCreatorUserId, getToDoList
     * and getUnassigned.
     */
    public static String GET_MY_REPAIR_BY_USER_ID = APP_BASE_URL + "/app/repair/getByCreatorUserId";
    public static String GET_MY_ACCEPT_REPAIR = APP_BASE_URL + "/app/repair/getToDoList";
    public static String GET_MY_UNSIGN = APP_BASE_URL + "/app/repair/getUnassigned";
    /**
     * Built from APP_BASE_URL, while the other /social/notes constants use SOCIAL_BASE_URL.
     */
    public static String GET_NOTICE_COUNT = APP_BASE_URL + "/social/notes/findMyUnReadCount";
    public static String GET_ALL_RELATED = APP_BASE_URL + "/app/repair/getAllRelated";
    /**
     * The numbered GET_ALL_OFFICE_DATA constants are analysis paths of the form
     * /app/repair/analysis/<subject>/getByType. The number does not map one-to-one to a subject,
     * since 2 and 5 both read worker/getByType.
     */
    public static String GET_ALL_OFFICE_DATA = APP_BASE_URL + "/app/repair/analysis/team/getByType";
    /**
     * Same path as GET_ALL_OFFICE_DATA5.
     */
    public static String GET_ALL_OFFICE_DATA2 = APP_BASE_URL + "/app/repair/analysis/worker/getByType";
    public static String GET_ALL_OFFICE_DATA3 = APP_BASE_URL + "/app/repair/analysis/premises/getByType";
    public static String GET_ALL_OFFICE_DATA4 = APP_BASE_URL + "/app/repair/analysis/project/getByType";
    /**
     * Same path as GET_ALL_OFFICE_DATA2.
     */
    public static String GET_ALL_OFFICE_DATA5 = APP_BASE_URL + "/app/repair/analysis/worker/getByType";
    public static String GET_ALL_OFFICE_DATA6 = APP_BASE_URL + "/app/repair/analysis/parts/getByType";
    public static String GET_ALL_OFFICE_DETAIL = APP_BASE_URL + "/app/repair/analysis/repairDetail/get";
    public static String GET_PARTS_LIST_BYID = APP_BASE_URL + "/app/repair/analysis/parts/getRepairsByPartsId";
    //保修数据分析柱状图
    public static String GET_ALL_OFFICE_DATA11 = APP_BASE_URL + "/app/repair/analysis/team/get";
    /**
     * Same path as GET_ALL_PERMISTE_DATA31 on the next line.
     */
    public static String GET_ALL_PERMISTE_DATA21 = APP_BASE_URL + "/app/repair/analysis/premises/get";
    /**
     * Same path as GET_ALL_PERMISTE_DATA21.
     */
    public static String GET_ALL_PERMISTE_DATA31 = APP_BASE_URL + "/app/repair/analysis/premises/get";
    public static String GET_ALL_PROJECT_DATA41 = APP_BASE_URL + "/app/repair/analysis/project/get";
    /**
     * worker/get is also the text of GET_RANK_WORKER and GET_RANK_PERSON_SCORE.
     */
    public static String GET_ALL_PROJECT_DATA51 = APP_BASE_URL + "/app/repair/analysis/worker/get";
    /**
     * The parts chart reads parts/getByTime rather than parts/get.
     */
    public static String GET_ALL_PROJECT_DATA61 = APP_BASE_URL + "/app/repair/analysis/parts/getByTime";

    /**
     * team/get is shared with GET_ALL_OFFICE_DATA11 and GET_RANK_TEAM_SCORE.
     */
    public static String GET_RANK_TEAM = APP_BASE_URL + "/app/repair/analysis/team/get";
    /**
     * Person ranking reads officer/getByType, and the dated form on the next line reads
     * officer/get.
     */
    public static String GET_RANK_PERSON = APP_BASE_URL + "/app/repair/analysis/officer/getByType";
    public static String GET_RANK_PERSON_BY_DATE = APP_BASE_URL + "/app/repair/analysis/officer/get";
    public static String GET_RANK_WORKER = APP_BASE_URL + "/app/repair/analysis/worker/get";

    //分数
    public static String GET_RANK_TEAM_SCORE = APP_BASE_URL + "/app/repair/analysis/team/get";
    /**
     * Same text as GET_RANK_WORKER and GET_ALL_PROJECT_DATA51.
     */
    public static String GET_RANK_PERSON_SCORE = APP_BASE_URL + "/app/repair/analysis/worker/get";


    //获取学校保修次数
    public static String GET_SCHOOL_REPAIR_COUNT = APP_BASE_URL + "/app/repair/setting/team/userIdentity";

    //工人点赞
    public static String POST_WORKER_ZAN = APP_BASE_URL + "/app/repair/worker/like/create";
    /**
     * Worker likes are a create/delete pair under /app/repair/worker/like.
     */
    public static String POST_WORKER_UNZAN = APP_BASE_URL + "/app/repair/worker/like/delete";

    //按班组查询项目
    public static String GET_PROJECT_BY_TEAM = APP_BASE_URL + "/app/repair/setting/team/project/get";
    /**
     * Same path as DELETE_REPAIR_PROJECT near the end of the class.
     */
    public static String DELETE_PROJECT_BY_TEAM = APP_BASE_URL + "/app/repair/setting/premisesProjectOfficer/delete";
    public static String GET_CHECK_INFO = APP_BASE_URL + "/app/repair/getLastCheckinInfo";
    //意见反馈后台
    public static String POST_REPORT = APP_BASE_URL + "/social/user/advices/insert";
    /**
     * The advice endpoints use APP_BASE_URL under /social/user/advices, while
     * GET_ADVICE_TYPE_COUNT further down reaches the same prefix with SOCIAL_BASE_URL.
     */
    public static String GET_REPORT = APP_BASE_URL + "/social/user/advices/admin/getByLatest";
    public static String GET_REPORT_COUNT = APP_BASE_URL + "/social/user/advices/admin/getAdviceCount";
    public static String DELETE_REPORT = APP_BASE_URL + "/social/user/advices/delete";
    /**
     * The admin reply is under /advices/admin; the delete above it is not.
     */
    public static String PUT_REPORT = APP_BASE_URL + "/social/user/advices/admin/reply";

    //校园介绍
    public static String ADD_SCHOOL_INTRODUCE = SOCIAL_BASE_URL + "/social/college/basic/generalSituation";
    //教师类别
    public static String GET_TEACHERS_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory/getByCollegeId";
    /**
     * The bare /teacherCategory path. GET_TEACHERS_BY_COLLEGE_ID adds /getByCollegeId to it, and
     * DELETE_TEACHER_CATEGORY_BY_CID adds /deleteById.
     */
    public static String INSERT_OR_UPDATE_TEACHER_CATEGORY = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory";
    public static String DELETE_TEACHER_CATEGORY_BY_CID = SOCIAL_BASE_URL + "/social/college/basic/teacherCategory/deleteById";
    //某类教师
    public static String ADD_TEACHERS_FOR_CATEGORY = SOCIAL_BASE_URL + "/social/college/basic/teacher";
    /**
     * Same layout for teachers: ADD_TEACHERS_FOR_CATEGORY is the bare /teacher path and the others
     * extend it.
     */
    public static String GET_TEACHER_BY_CATEGORY_ID = SOCIAL_BASE_URL + "/social/college/basic/teacher/getByCategoryId";
    public static String DELETE_TEACHER_BY_ID = SOCIAL_BASE_URL + "/social/college/basic/teacher/deleteById";
    //学校专业
    public static String GET_ALL_MAJORS_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/faculty/getByCollege";
    public static String DELETE_MAJOR_BY_ID = SOCIAL_BASE_URL + "/social/college/faculty/delete";
    public static String GET_ALL_MAJOR_BY_FACUTLY = SOCIAL_BASE_URL + "/social/college/faculty/getByDepartment";
    /**
     * saveOrUpdate is one path for both creating and editing majors.
     */
    public static String INSERT_OR_UPDATE_COLLEGE_MAJORS = SOCIAL_BASE_URL + "/social/college/faculty/saveOrUpdate";
    public static String GET_ALL_MAJOR_BY_FACULTLY_ID = SOCIAL_BASE_URL + "/social/college/faculty/getByCollegeAndDepartment";
    //校园基础数据
    public static String GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/data/getByCollegeId";
    /**
     * Equals the path of GET_COLLEGE_BASE_DATA_BY_COLLEGE_ID without its /getByCollegeId segment.
     */
    public static String UPDATE_COLLEGE_BASE_DATA_BY_COLLEGE_ID = SOCIAL_BASE_URL + "/social/college/basic/data";
    //学校简介
    public static String GET_COLLEGE_GENERAL_SITUATION = SOCIAL_BASE_URL + "/social/college/basic/generalSituation/getByCollegeId";
    public static String GET_ALL_MAJORS = SOCIAL_BASE_URL + "/social/college/faculty/getFaculty";
    //常用群
    public static String GET_HOT_GROUPS_BY_USER_ID = APP_BASE_URL + "/social/group/getFrequentlyGroup";

    /**
     * Same text as GET_CONFIG_DETAIL_BY_MODEL.
     */
    public static String GET_DIC = APP_BASE_URL + "/common/config/getConfigDetailByModel";
    /**
     * Same text as ADD_UPDATE_CONFIG.
     */
    public static String UPDATE_DIC = APP_BASE_URL + "/common/config/updateConfigDetails";
    //校园词典
    public static String GET_DIC_INDEX = APP_BASE_URL + "/social/dictionary/get";
    /**
     * The dictionary create path sits under /dictionary/auth, the tree that also holds the review
     * actions further down.
     */
    public static String CREATE_OREDIT_DICTIONARY = APP_BASE_URL + "/social/dictionary/auth/create";
    public static String GET_DIC_INDEX_COUNT = APP_BASE_URL + "/social/dictionary/getIndexCount";
    public static String GET_DIC_BY_NAME = APP_BASE_URL + "/social/dictionary/getByName";
    public static String CHECK_DIC_BY_NAME = APP_BASE_URL + "/social/dictionary/checkByName";

    //我的同事考情管理
    public static String GET_ALL_CHECKIN = APP_BASE_URL + "/social/checkin/statistics/byTime";
    public static String GET_CHECKIN_BY_USER_ID = APP_BASE_URL + "/social/checkin/statistics/byUser";
    //词典:收藏管理
    public static String GET_DIC_FAVARITE = SOCIAL_BASE_URL + "/social/dictionary/getFavorite";
    //待宙管理:词典管理
    public static String GET_DIC_UPLOAD = SOCIAL_BASE_URL + "/social/dictionary/get";
    /**
     * approve and disapprove sit under /dictionary/auth; GET_DIC_REVIEW, GET_DIC_DETAIL and
     * GET_DIC_COUNT read from the same auth prefix.
     */
    public static String  PUT_DIC_ACCESS = SOCIAL_BASE_URL + "/social/dictionary/auth/approve";
    public static String  PUT_DIC_DISACCESS = SOCIAL_BASE_URL + "/social/dictionary/auth/disapprove";
    /**
     * getById without /auth, unlike GET_DIC_DETAIL, which reads /auth/getById.
     */
    public static String  GET_DIC_BY_ID = SOCIAL_BASE_URL + "/social/dictionary/getById";
    public static String GET_DIC_REVIEW = SOCIAL_BASE_URL + "/social/dictionary/auth/get";
    public static String GET_DIC_DETAIL = SOCIAL_BASE_URL + "/social/dictionary/auth/getById";
    public static String GET_DIC_COUNT = SOCIAL_BASE_URL + "/social/dictionary/auth/getCount";
    public static String DELETE_AUTH_DIC = SOCIAL_BASE_URL + "/social/dictionary/auth/delete";
    /**
     * DELETE_FAVARITE and DELETE_DIC_FAVARITE hold the same /social/favorites/cancel text.
     */
    public static String DELETE_FAVARITE = SOCIAL_BASE_URL + "/social/favorites/cancel";
    public static String DELETE_DIC_FAVARITE = SOCIAL_BASE_URL + "/social/favorites/cancel";
    public static String DELETE_DIC = SOCIAL_BASE_URL + "/social/dictionary/delete";


    /**
     * Counts by advice type through SOCIAL_BASE_URL, while the other advice constants use
     * APP_BASE_URL.
     */
    public static String GET_ADVICE_TYPE_COUNT = SOCIAL_BASE_URL + "/social/user/advices/admin/getAdviceTypeCount";
    /**
     * Lists tasks at /social/user/task, beside GET_MY_TASK_COUNT at /social/user/taskCount.
     */
    public static String GET_MY_TO_DO_LIST = SOCIAL_BASE_URL + "/social/user/task";

    //后台商务后台
    public static String GET_BUSINESS_LIST = APP_BASE_URL + "/admin/business/getWithAuditCount";
    /**
     * approve and disapprove sit under /admin/business/audit, and GET_BUSINESS_BY_ID reads from
     * the same audit prefix.
     */
    public static String PUT_BUSINESS_APPROVE = APP_BASE_URL + "/admin/business/audit/approve";
    public static String PUT_BUSINESS_DISAPPROVE = APP_BASE_URL + "/admin/business/audit/disapprove";
    public static String GET_BUSINESS_BY_ID = APP_BASE_URL + "/admin/business/audit/getById";
    //商家分类管理
    public static String POST_INDUSTRY_ADD = APP_BASE_URL + "/admin/business/industry/create";
    /**
     * Sits beside POST_INDUSTRY_ADD, which uses /admin/business/industry, but its path is under
     * /business/merchant/product/category, the prefix GET_GOODS_CATEGORY also uses.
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
     * Same text as CLIENT_BUSINESS_CONCERN and POST_CARD_BY_ID.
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
     * Same text as POST_UPDATE_INDUSTRY.
     */
    public static String EDIT_BIZ_MENU = APP_BASE_URL + "/admin/business/industry/edit";

	/**
	 * Same text as CONCERN_AND_OBTAIN_CARD.
	 */
	public static String CLIENT_BUSINESS_CONCERN = APP_BASE_URL + "/business/client/concern";


	/**
	 * Same text as POST_CANCEL_CARD.
	 */
	public static String CLIENT_BUSINESS_CONCERN_CANCEL = APP_BASE_URL + "/business/client/concern/cancle";


	public static String CLIENT_BUSINESS_MY_CONCERNED = APP_BASE_URL + "/business/client/concern/getMyBusinessList";


	/**
	 * Categories with their products come from /product/category/get, while CLIENT_GET_PRODUCTS
	 * below reads /product/get.
	 */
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

	/**
	 * The takeout-tree version of GET_DELIVERY_BY_ID: /business/takeout/client/getById instead of
	 * /business/client/delivery/getByIdUser.
	 */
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

	/**
	 * The takeout-tree counterpart of CANCEL_DELIVERY, ending in cancle.
	 */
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

	/**
	 * Same text as GET_PROVINCE below. Likewise GET_CITYS matches GET_CITY, and GET_DISTRICTS
	 * matches GET_CITY_AREA.
	 */
	public static String GET_PROVINCES = APP_BASE_URL + "/admin/business/getProvinceCount";
	public static String GET_CITYS = APP_BASE_URL + "/admin/business/getCityCount";
	public static String GET_DISTRICTS = APP_BASE_URL + "/admin/business/getDistrictCount";
	/**
	 * Same text as GET_BUSINESS_LIST.
	 */
	public static String GET_BIZ_LIST = APP_BASE_URL + "/admin/business/getWithAuditCount";
	/**
	 * Repeats the path of GET_PROVINCES.
	 */
	public static String GET_PROVINCE = APP_BASE_URL + "/admin/business/getProvinceCount";
	public static String GET_CITY = APP_BASE_URL + "/admin/business/getCityCount";
	/**
	 * Repeats the path of GET_DISTRICTS.
	 */
	public static String GET_CITY_AREA = APP_BASE_URL + "/admin/business/getDistrictCount";

	//	编辑行业
	public static String POST_UPDATE_INDUSTRY = APP_BASE_URL + "/admin/business/industry/edit";


	//	删除行业（大类）
	public static String DELET_INDUSTRY_BIG = APP_BASE_URL + "/admin/business/industry/delete";


	//	删除行业（小类）
	public static String DELET_INDUSTRY_SMALL = APP_BASE_URL + "/admin/business/industry/update";

	//	获取商家详情
	public static String GET_INDUSTRY_DETAIL = APP_BASE_URL + "/admin/business/getById";


	/**
	 * update, lock and unlock share /admin/business.
	 */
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

	/**
	 * Feedback read, delete and create share /business/client/feedback, and CREATE_USER_FADEBACK
	 * is the bare prefix with no action segment.
	 */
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

	/**
	 * The count companion to CLIENT_NOT_GET_DISCOUNT_LIST under /business/client/card.
	 */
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

	/**
	 * The project-level delete; DELETE_PROJECT_CATEGORY adds the /category segment.
	 */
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


	/**
	 * Same text as DELETE_PROJECT_CATEGORY.
	 */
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

	/**
	 * Blacklist add, get and delete share /social/lovewalls/blacklist.
	 */
	public static String GET_LOVE_WALL_BLACK_LIST = SOCIAL_BASE_URL + "/social/lovewalls/blacklist/get";

	public static String REMOVE_BLACK = SOCIAL_BASE_URL + "/social/lovewalls/blacklist/delete";


	/**
	 * Built from APP_BASE_URL under /social/group/works/arrangements, where the arrangement
	 * constants declared earlier use SOCIAL_BASE_URL.
	 */
	public static String POST_ATATION = APP_BASE_URL + "/social/group/works/arrangements/remind";


	/**
	 * The single-announcement reader paired with CLIENT_GET_ANNOUNCEMENT_LIST under
	 * /business/client/announcement.
	 */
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
	 * From here through CAR_GET_CAMPUS_POINT_LIST, every constant points under /app/schoolcar on
	 * APP_BASE_URL, with flat action names rather than sub-trees.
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

	/**
	 * Seats, stations and schedules share the same flat /app/schoolcar prefix. The action name
	 * alone separates, for example, getAllSeat from getAllStation.
	 */
	public static String CAR_SET_SEAT = APP_BASE_URL+"/app/schoolcar/insertSeats";//车辆设定座位
	public static String CAR_GET_SEAT = APP_BASE_URL+"/app/schoolcar/getAllSeat";//根据车id获取全部座位列表
	public static String CAR_GET_ALL_STATION = APP_BASE_URL + "/app/schoolcar/getAllStation";	//获取站点列表
	public static String CAR_INSERT_STATIONS = APP_BASE_URL + "/app/schoolcar/insertStations";//批量添加站点
	public static String CAR_DELELE_STATION = APP_BASE_URL + "/app/schoolcar/deleteStation";//删除站点
	public static String CAR_GET_SCHEDULE = APP_BASE_URL + "/app/schoolcar/getSchedule";//获取车行程
	public static String CAR_GET_VIA_SCHEDULE_LIST = APP_BASE_URL + "/app/schoolcar/getViaSchedule";//获取车排班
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
	 * This group has two cancel paths: cancelScheduledRecord here and deleteCarBill at
	 * CAR_DELETE_SEAT_BILL.
	 */
	public static String CAR_CONFIRM_THE_PLAN = APP_BASE_URL + "/app/schoolcar/updateBookTypeAndTeacherBookTime";//预约确认
	public static String CAR_CANCEL_THE_PLAN = APP_BASE_URL + "/app/schoolcar/cancelScheduledRecord";//预约取消

	public static String CAR_GET_SEAT_TO_BOOK = APP_BASE_URL + "/app/schoolcar/bookTicket";//获取可预约的座位列表
	public static String CAR_INSERT_SEAT_BILL = APP_BASE_URL + "/app/schoolcar/insertCarBill";//预约创建
	/**
	 * The zero-cost variant of CAR_INSERT_SEAT_BILL: insertCarBillWhenCostZero instead of
	 * insertCarBill.
	 */
	public static String CAR_INSERT_SEAT_BILL_ZERO_FEE = APP_BASE_URL + "/app/schoolcar/insertCarBillWhenCostZero";//零费用直接获取电子票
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
	public static String CAR_GET_TAKE_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getTakeRecordByUserId";	//获取某个人的乘车记录
	public static String CAR_GET_CARPOOL_SIGN_BY_USERID = APP_BASE_URL+"/app/schoolcar/getCarPoolSignByUserId";	//获取某个人的拼车签到和签退的时间戳
	public static String CAR_CHECK_IF_NEED_SCHEDULE_DISPATCH = APP_BASE_URL+"/app/schoolcar/checkIfHaveInNext3Days";	//检查是否需要录入班次
	public static String CAR_GET_CAR_INFO_BY_CARNUM = APP_BASE_URL+"/app/schoolcar/CarGetByCarNum";	//根据车辆牌照获取车辆信息
	public static String CAR_GET_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getRecordByUserId";	//获取用户绑定车辆列表
	public static String CAR_GET_ALL_FEUL_UP_RECORD_BY_USERID = APP_BASE_URL+"/app/schoolcar/getAllRecordByUserId";	//获取加油有关列表
	public static String CAR_GET_RECENT_DRIVING_RECORD_LIST_FOR_FEUL_UP = APP_BASE_URL+"/app/schoolcar/getLastTimeRecordByUserId";	//最近一次驾驶记录
	public static String CAR_INSERT_PETROL = APP_BASE_URL+"/app/schoolcar/insertPetrol";	//新增加油记录
	public static String CAR_GET_PETROL_RECORD_BY_ID = APP_BASE_URL+"/app/schoolcar/getPetrolById";	//根据加油记录id获取加油详情
	public static String CAR_DELETE_PETROL = APP_BASE_URL+"/app/schoolcar/deletePetrolById";	//根据加油记录id作废某条记录

	public static String CAR_GET_LAST_READING = APP_BASE_URL+"/app/schoolcar/getPetrolLastReading";	//获取上次加油时的仪表读数和里程
	public static String CAR_GET_LAST_MAINTAIN_DATE_AND_READING = APP_BASE_URL+"/app/schoolcar/getLastMaintenanceDate";	//获取上次保养时的日期和里程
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
	 * updateDiscussId and getDiscussIdByGroupId form a write/read pair for the group's discussion
	 * id.
	 */
	public static String CAR_UPDATE_DISCUSSID_BY_GROUP_ID = APP_BASE_URL+"/app/schoolcar/updateDiscussId";	//更新车友组团的群id
	public static String CAR_GET_DISCUSSID_BY_GROUP_ID = APP_BASE_URL+"/app/schoolcar/getDiscussIdByGroupId";	//获取车友组团的群id
	public static String CAR_JOIN_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/createCarTravelGroupUser";	//加入车友组团
	public static String CAR_QUIT_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/quiteCarTravelGroup";	//退出车友组团
	public static String CAR_DISSOLVE_TRAVEL_GROUP = APP_BASE_URL+"/app/schoolcar/deleteCarTravelGroup";	//解散并删除车友组团

	public static String CAR_TRAVEL_GROUP_UPDATE_LOCATION = APP_BASE_URL+"/app/schoolcar/updateLocation";	//车友组团实时位置更新
	public static String CAR_TRAVEL_GROUP_UPDATE_SETTING = APP_BASE_URL+"/app/schoolcar/updateNameEtc";	//车友组团信息更新

	public static String CAR_GET_CAR_ACCOUNTING_BY_DATE = APP_BASE_URL+"/app/schoolcar/getCarAccountByDate";	//获取车辆核算列表
	public static String CAR_GET_CAR_ACCOUNTING_DETAIL_BY_CARID = APP_BASE_URL+"/app/schoolcar/getDetailByCarId";	//获取车辆核算详情
	public static String CAR_GET_DRIVER_ACCOUNTING_BY_DATE = APP_BASE_URL+"/app/schoolcar/getDriverAccountByDate";	//获取司机核算列表
	public static String CAR_GET_DRIVER_ACCOUNTING_DETAIL_BY_USERID = APP_BASE_URL+"/app/schoolcar/getDetailByUserId";	//获取司机核算详情

	public static String CAR_GET_BUS_LOCATIONS_BY_COLLEGE_ID = APP_BASE_URL+"/app/schoolcar/getLocationsByCollegeId";	//根据学校id获取大巴位置列表
	public static String CAR_BUS_UPDATE_LOCATION = APP_BASE_URL+"/app/schoolcar/updateDrivingRecordLocation";	//大巴位置实时更新

	public static String CAR_CHECK_IF_CAN_EDIT_SEATS = APP_BASE_URL+"/app/schoolcar/checkIfCanEditSeats";	//检查座次是否可以修改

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
	public static String CALENDAR_DELETE_TYPE = APP_BASE_URL+"/app/calendar/deleteCalendarType";	//假期类型删除
	public static String CALENDAR_GET_TYPE_LIST = APP_BASE_URL+"/app/calendar/calendarTypeGetByCollegeId";	//假期类型列表获取
	public static String CALENDAR_UPDATE_TYPE = APP_BASE_URL+"/app/calendar/updateCalendarType";	//假期类型更新

	public static String CALENDAR_CREATE_CALENDAR_DATA = APP_BASE_URL+"/app/calendar/createCalendar";//批量录入修法假期数据

	public static String CALENDAR_GET_TERM_AND_NAME_BY_COLLEGEID = APP_BASE_URL+"/app/kalendar/getNameByCollegeId";//根据学校id获取学期名称和计划名称
	public static String CALENDAR_GET_BY_COLLEGEID = APP_BASE_URL+"/app/kalendar/getFestivalSetByCollegeId";//根据学校id获取全部假期
	public static String CALENDAR_GET_DETAIL_BY_TERM_ID = APP_BASE_URL+"/app/kalendar/getCalendarById";//根据假日条目id获取详情
	public static String CALENDAR_GET_DATE_DETAIL = APP_BASE_URL+"/app/kalendar/getFestivalAndMemByDate";//根据时间点获取活动列表
	public static String CALENDAR_GET_FESTIVAL_DETAIL = APP_BASE_URL+"/app/kalendar/getFestivalById";//根据假期id获取假期详情
	public static String CALENDAR_CREATE = APP_BASE_URL+"/app/kalendar/createCalendar";//创建修法假期数据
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

    public static String BODYCHECK_GET_STU_BY_SEARCH_CONTENT = APP_BASE_URL + "/app/physicalExam/getStuBySearchContent";//检查人员安排
    public static String BODYCHECK_MULTIPLE_USE_NUMBER = APP_BASE_URL + "/app/physicalExam/updateStuStatus";//批量打开号
    public static String BODYCHECK_GET_MY_RECORD = APP_BASE_URL + "/app/physicalExam/getMineExams";//查询我的安排记录
    public static String BODYCHECK_CHECK_IF_CONFLICT = APP_BASE_URL + "/app/physicalExam/checkIfConflict";//判断冲突
    public static String BODYCHECK_CHECK_DELETE_PHYSICAL_BY_ID = APP_BASE_URL + "/app/physicalExam/deletePhysicalByIdAndCollegeId";//删除体测项目
    public static String BODYCHECK_CHECK_DELETE_PROJECT_BY_ID = APP_BASE_URL + "/app/physicalExam/deleteProjectById";//删除安排记录
    public static String BODYCHECK_CHECK_STUDENT_SCAN = APP_BASE_URL + "/app/physicalExam/startExamByStuSelf";//学生刷码
    public static String BODYCHECK_CHECK_STUDENT_CHECK_IF_PAY = APP_BASE_URL + "/app/physicalExam/checkIfPay";//检查学生是否缴费
    public static String BODYCHECK_CHECK_GET_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/getNotice";//查询终端投屏播放消息
    public static String BODYCHECK_CHECK_UPDATE_NOTICE = APP_BASE_URL + "/app/physicalExamNotice/update";//更新终端投屏播放消息
    public static String BODYCHECK_CHECK_GET_ACCOUNT_BY_PHYSICAL_ID = APP_BASE_URL + "/app/physicalCampusCount/getAccountByPhysicalId";//校区数据统计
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
    public static String AUTH_PORTRAIT_PROVINCE = APP_BASE_URL + "/social/user/auth/inchPhoto/province";//上报省教育厅
    public static String AUTH_PORTRAIT_COLLEGE = APP_BASE_URL + "/social/user/auth/inchPhoto/college";//学校处理
    public static String AUTH_PORTRAIT_GET_PAGE = APP_BASE_URL + "/social/user/auth/inchPhoto/getPage";//我的列表
    public static String AUTH_PORTRAIT_MGR_APPROVE = APP_BASE_URL + "/social/user/auth/inchPhoto/approve";//审批通过
    public static String AUTH_PORTRAIT_MGR_FAIL = APP_BASE_URL + "/social/user/auth/inchPhoto/fail";//驳回
    public static String AUTH_PORTRAIT_USER_UPDATE = APP_BASE_URL + "/social/user/auth/inchPhoto/userUpdate";//再次修改上报

    //电动车
    public static String ELE_CAR_GET_DRIVER_LICENSE_BY_USERID = APP_BASE_URL + "/app/schoolcar/getdDriverByUserId";//根据用户id获取从业资格证信息
    public static String ELE_CAR_GET_ALL_STATION = APP_BASE_URL + "/app/schoolcar/getAllBatteryCarStations";//获取所有站点
    public static String ELE_CAR_GET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/getBatteryCarLocationSetting";//获取位置上传频率设置
    public static String ELE_CAR_SET_DRIVER_LOC_PARAMS = APP_BASE_URL + "/app/schoolcar/insertBatteryCarLocationSetting";//设置上传位置参数
    public static String ELE_CAR_GO_OUT = APP_BASE_URL + "/app/schoolcar/batteryCarOut";//出车
    public static String ELE_CAR_GET_GO_OUT_INFO = APP_BASE_URL + "/app/schoolcar/getBatteryCarOut";//获取出车情况参数
    public static String ELE_CAR_GET_PAY_RECORD_LIST_BY_RECORDID = APP_BASE_URL + "/app/schoolcar/getBatteryPayRecordByRecordId";//根据乘车记录id获取乘车记录支付列表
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
    public static String ELE_CAR_CHECK_IF_NEAR_BEFORE_PAY = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfInRange";//检查用户是否在付钱前在范围内
    public static String ELE_CAR_DRIVER_GET_MY_INCOME_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByDriverId";//查询司机本人收入列表
    public static String ELE_CAR_INCOME_MGR_CAR_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeList";//学校查询校车票款收入列表
    public static String ELE_CAR_INCOME_MGR_DRIVER_LIST = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarDriverIncomeList";//学校查询司机收入表
    public static String ELE_CAR_INCOME_LIST_BY_CARID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryIncomeByCarId";//查询车辆收入列表
    public static String ELE_CAR_INCOME_LIST_BY_DRIVERID = APP_BASE_URL + "/app/schoolBatteryCar/getBatteryCarIncomeByDriverId";//查询司机收入列表
    public static String ELE_CAR_CHECK_IF_ELE_CAR_DRIVER = APP_BASE_URL + "/app/schoolBatteryCar/checkUserIfBatteryDriver";//查询一下用户是否是电瓶车司机

    //住宿 公寓
    public static String APARTMENT_ACCOUNTING_ALL = APP_BASE_URL + "/app/apartment/collect";//获取楼管住宿人员信息
    public static String APARTMENT_ACCOUNTING_GET_BIRTHDAY_DATA = APP_BASE_URL + "/app/apartment/collect/birthday";//住宿统计查询生日数据
    public static String APARTMENT_ACCOUNTING_STUDY_EXP = APP_BASE_URL + "/app/apartment/collect/education";//获取学习经历人员列表
    public static String APARTMENT_ACCOUNTING_FACULTY = APP_BASE_URL + "/app/apartment/collect/faculty";//统计查询院系
    public static String APARTMENT_ACCOUNTING_GRADE = APP_BASE_URL + "/app/apartment/collect/grade";//统计查询年级
    public static String APARTMENT_ACCOUNTING_PEOPLES = APP_BASE_URL + "/app/apartment/collect/people";//住宿人员信息查询
    public static String APARTMENT_ACCOUNTING_PEOPLES_LAYOUT = APP_BASE_URL + "/app/apartment/collect/people/layout";//查询房间分配情况

    //公寓钥匙
    public static String APARTMENT_KEY_APPLY_BORROW = APP_BASE_URL + "/app/borrowKey/borrowKey";//住宿报事 申请借出提交
    public static String APARTMENT_KEY_GET_MY_ROOM_INFO = APP_BASE_URL + "/app/borrowKey/getMyRoomInfoByUserId";//公寓钥匙 查询我的房间
    public static String APARTMENT_KEY_GET_MGR_LIST = APP_BASE_URL + "/app/borrowKey/getManageList";//公寓钥匙 查询报事(待处理)
    public static String APARTMENT_KEY_GET_MGR_ALL_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getByPremisesId";//公寓钥匙 查询该楼的所有记录
    public static String APARTMENT_KEY_GET_BORROW_DETAIL = APP_BASE_URL + "/app/borrowKey/getBorrowDetail";//公寓钥匙 住宿-获取借出详情
    public static String APARTMENT_KEY_GET_MGR_DETAIL = APP_BASE_URL + "/app/borrowKey/getManageDetail";//公寓钥匙 住宿-获取管理详情
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NOT_RETURN = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoReturn";//公寓钥匙 检测是否有该房间未归还的记录
    public static String APARTMENT_KEY_MGR_GET_HISTORY_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineBorrowList";//公寓钥匙 钥匙管理员 申请记录列表查询
    public static String APARTMENT_KEY_MGR_AUDIT = APP_BASE_URL + "/app/borrowKey/borrowKeyRecord";//公寓钥匙 钥匙管理员 审核申请接口
    public static String APARTMENT_KEY_GET_MY_BORROW_RECORD_LIST = APP_BASE_URL + "/app/borrowKey/getMineRecord";//公寓钥匙 钥匙记录查询
    public static String APARTMENT_KEY_DO_CANCEL = APP_BASE_URL + "/app/borrowKey/revokeBorrow";//公寓钥匙 住宿 撤回的接口
    public static String APARTMENT_KEY_CHECK_IF_HAVE_NO_READ = APP_BASE_URL + "/app/borrowKey/checkIfHaveNoRead";//公寓钥匙 检查是否有未读消息

    // 公寓管理 物业下房型设置 房型列表查询主方法
    public static String PROPERTY_HOUSE_MODEL_LIST = APP_BASE_URL + "/app/apartment/property/housetype/get";
    public static String PROPERTY_HOUSE_MODEL_ADD_OR_UPDATE = APP_BASE_URL + "/app/apartment/property/housetype/save";//物业房型 新建或修改房型方法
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
    public static String EQUIP_MGR_GET_MAINTAIN_GROUP_USER_LIST = APP_BASE_URL + "/app/maintenance/group/getMaintenanceUserByGroupId";//获取班组下的人员列表
    public static String EQUIP_MGR_ADD_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/createMaintenanceGroup";//创建 修改维保班组
    public static String EQUIP_MGR_DELETE_MAINTAIN_GROUP = APP_BASE_URL + "/app/maintenance/group/deleteMaintenance";//设备管理 设备班组删除接口
    public static String EQUIP_MGR_DELETE_EQUIP_PARAMS = APP_BASE_URL + "/app/maintenance/group/deleteEquipmentParameters";//设备管理 删除设备参数
    public static String EQUIP_MGR_GET_EQUIP_PARAMS_LIST = APP_BASE_URL + "/app/maintenance/group/getEquipmentParametersByCollegeIdAndType";//设备管理 获取设置参数列表
    public static String EQUIP_MGR_INSERT_EQUIP_PARAMS = APP_BASE_URL + "/app/maintenance/group/insertEquipmentParameters";//设备管理 创建设置参数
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
    public static String EQUIP_MGR_INSERT_EQUIPMENT = APP_BASE_URL + "/app/maintenance/equipment/createEquipment";//设备管理 设备明细 新建/修改
    public static String EQUIP_MGR_DELETE_EQUIPMENT = APP_BASE_URL + "/app/maintenance/equipment/deleteEquipment";//设备管理 设备明细 删除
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
    public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_LIST_BY_COLLEGEID = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getRoutingInspectionPlanByPage";//学校查询学校所有设备巡检计划子项
    public static String EQUIP_DELETE_EQUIPMENT_CHECK_TASK = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/deleteEquipmentRoutingInspectionPlan";//设备巡检计划删除
    public static String EQUIP_CREATE_EDIT_EQUIPMENT_CHECK_TASK = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/insertEquipmentRoutingInspectionPlan";//添加设备计划
    public static String EQUIP_GET_EQUIPMENT_CHECK_TASK_EXECUTE_SITUATION_LIST = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getEquipmentSignRecordByPlanIdPage";//查询巡检计划执行情况
    public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_LIST = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getMineRoutingInspectionPlanByPage";//查询我的巡检计划
    public static String EQUIP_GET_MY_EQUIPMENT_CHECK_TASK_COUNT = APP_BASE_URL + "/app/maintenance/equipmentRoutingInspectionPlan/getCount";//查看我的要巡检的设备数量
    public static String EQUIP_GET_MY_EQUIPMENT_MAINTAIN_TASK_COUNT = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/getCount";//设备管理 维保计划数量 获取
    public static String EQUIP_GET_EQUIPMENT_MAINTAINANCE_PLAN_MGR_LIST = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/getEquipmentMaintenancePlanByPage";//设备管理 设备维保管理 维保计划查询
    public static String EQUIP_DELETE_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/deleteMaintenancePlan";//设备管理 维保主方法 维保计划删除
    public static String EQUIP_CREATE_EDIT_EQUIPMENT_MAINTAINANCE_PLAN = APP_BASE_URL + "/app/maintenance/equipmentMaintenance/insertEquipmentMaintenancePlan";//设备维保增加方法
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
    public static String GET_METER_NO = APP_BASE_URL+"/business/merchant/energy/getMeterNo";

    //打印管理
    public static String GET_FINISHED_REPAIR_LIST = APP_BASE_URL+"/app/repair/repair/getPrintRepairPage";

    /**
     * 年级和班级管理
     */
    public static String GET_GRADE_BY_CID = APP_BASE_URL+"/social/college/grade/getByCollegeId";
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
    public static String DELETE_SPACE_TYPE = APP_BASE_URL+"/app/apartment/setting/space/type/delete";
    public static String CREATE_SPACE_TYPE = APP_BASE_URL+"/app/apartment/setting/space/type/create";

    //根据建筑获取出入口
    public static String GET_ENTRANCE_LIST_BY_PREMISESID = APP_BASE_URL+"/app/entrance/getByPremisesId";

    //区域设置
    public static String GET_AREA_LIST = APP_BASE_URL+"/app/areaPremises/getArea";
    public static String DELETE_ITEM_AREA = APP_BASE_URL+"/app/areaPremises/deleteArea";
    public static String CHANGE_AREA_THING = APP_BASE_URL+"/app/areaPremises/updateArea";
    public static String CREATE_ITEM_AREA = APP_BASE_URL+"/app/areaPremises/createArea";
    public static String GET_AREA_MAX_SORT = APP_BASE_URL+"/app/areaPremises/getAreaMaxSort";
    public static String GET_PREMISE_MAX_SORT = APP_BASE_URL+"/app/areaPremises/getPremisesMaxSort";
    public static String GET_PREMISE_LIST = APP_BASE_URL+"/app/areaPremises/getPremises";
    public static String GET_PREMISE_LIST_NEW = APP_BASE_URL+"/app/areaPremises/getPremisesNew";
    public static String GET_PREMISE_DETIAL_BY_ID = APP_BASE_URL+"/app/areaPremises/getPremisesById";
    public static String GET_UNIT_PREMISE_DETIAL_BY_ID = APP_BASE_URL+"/app/areaPremises/getPremisesHasUnitById";
    public static String CREATE_ITEM_PREMISE = APP_BASE_URL+"/app/areaPremises/createPremises";
    public static String CREATE_ITEM_PREMISE_NEW = APP_BASE_URL+"/app/areaPremises/createPremisesNew";
    public static String UPDATE_ITEM_PREMISE = APP_BASE_URL+"/app/areaPremises/updatePremises";

    public static String GET_PEOPLE_COUNT_IN_PREMISE = APP_BASE_URL + "/app/areaPremises/getCountByPremiseId"; //获得楼栋内人数信息
    public static String GET_ROOM_DETIAL_BY_ID = APP_BASE_URL + "/app/houseManage/getRoomDetailByRoomId"; //根据制定的id返回房间明细
    public static String CREATE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/room/create"; //增加单个房间
    public static String UPDATE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/room/update"; //更新单个房间
    public static String DELETE_ITEM_ROOM = APP_BASE_URL + "/app/houseManage/deleteRoomById"; //删除单个房间
    public static String GET_HOUSE_RES_LIST = APP_BASE_URL + "/app/houseManage/getAreaRoomCountList"; //获得组织或校区所负责的楼栋和房间数量
    public static String GET_HOUSE_RES_PREMISES_LIST = APP_BASE_URL + "/app/houseManage/getPremisesRoomCountList"; //获得楼栋和房间数量信息
    public static String GET_FLOOR_ROOM_LIST = APP_BASE_URL + "/app/houseManage/getFloorRoomCountList"; //获得指定楼层的所有房间
    public static String UPDATE_FLOOR_ROOM_TYPE_LIST = APP_BASE_URL + "/app/houseManage/updateRoomType"; //批量更新楼层下所有房间的房间类型
    public static String GET_ROOM_USED_TYPE = APP_BASE_URL + "/app/apartment/setting/room/type/get"; //查询 用途
    public static String CREATE_USED_ROOM= APP_BASE_URL + "/app/apartment/setting/room/type/create"; //添加 房间用途
    public static String DELETE_USED_ROOM = APP_BASE_URL + "/app/apartment/setting/room/type/delete"; //删除 房间用途
    public static String GET_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/get"; //维修类别 查询
    public static String DELETE_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/delete"; //维修类别 删除
    public static String CREATE_MANAGER_TYPE = APP_BASE_URL + "/app/apartment/setting/apartment/manage/type/create"; //维修类别 添加
    public static String INIT_BED = APP_BASE_URL + "/app/houseManage/initBed"; //初始化床位
    public static String SET_FIXED_ASSETS_PREMISES = APP_BASE_URL+ "/app/houseManage/room/setFixedAssetsAndPremisesId"; //菜单配置 配置楼栋 固定资产
    public static String SET_PUBLIC_IMG_PREMISES = APP_BASE_URL+ "/app/houseManage/room/setPublicImageByPremisesId"; //菜单配置 配置楼栋 公共照片
    public static String SET_STAFF_PUBLIC_IMG_PREMISES = APP_BASE_URL+ "/app/houseManage/room/setStaffPublicImageByPremisesId"; //菜单配置 配置楼栋 职工公共照片
    public static String GET_ORG_STUDENT = APP_BASE_URL+ "/app/houseManage/searchStudent"; //查询学生
    public static String POST_ORG_BED_SINGLE_STUDENT = APP_BASE_URL+ "/app/houseManage/bedStudent/create"; //单独 单个分配学生 床位
    public static String POST_ORG_BED_STUDENT = APP_BASE_URL+ "/app/houseManage/bedStudentList/create"; //单独 批量分配学生 床位
    public static String GET_DISTRIBUTE_RULE = APP_BASE_URL + "/app/housingRule/get"; //查询分房规则列表
    public static String DELETE_DISTRIBUTE_RULE = APP_BASE_URL + "/app/housingRule/delete"; //删除分房规则
    public static String SAVE_DISTRIBUTE_RULE = APP_BASE_URL + "/app/housingRule/saveBatch"; //保存分房规则
    public static String GET_PROVINCE_RULE = APP_BASE_URL + "/app/housingRule/getProvince"; //获取所有省份
    public static String GET_PROVINCE_CITY_RULE = APP_BASE_URL + "/app/housingRule/getCityByProvinceCode"; //根据省份code获取市
    public static String DELETE_DISTRIBUTE_BED = APP_BASE_URL + "/app/houseManage/deleteBedById"; //分配床位 删除住宿人员（恢复空床）
    public static String DELETE_FIXASSETS_BY_ID = APP_BASE_URL + "/app/houseManage/deleteFixedAssetsById"; //删除 资产配置 条目
    public static String POST_DISTRIBUTE_BED = APP_BASE_URL + "/app/houseManage/bed/empty"; //菜单配置 配置楼栋 保存空床信息
    public static String POST_SET_PUBLIC_IMG = APP_BASE_URL + "/app/houseManage/room/setPublicImage"; //菜单配置 配置楼栋 保存公共照片信息
    public static String UPDATE_ROOM_FEE = APP_BASE_URL + "/app/houseManage/updateRoomFee"; //批量更新宿舍信息 水电费
    public static String UPDATE_ROOM_IF_AIR = APP_BASE_URL + "/app/houseManage/updateRoomIfAir"; //修改空调使用状态
    public static String UPDATE_BED_COUNT = APP_BASE_URL + "/app/houseManage/updateBedCount"; //修改房间内床位数
    public static String UPDATE_ROOM_PURPOSE = APP_BASE_URL + "/app/houseManage/updateRoomPurpose"; //修改房间用途
    public static String UPDATE_ROOM_IFAIR_FEE = APP_BASE_URL + "/app/houseManage/updateRoomIfAirAndFee"; //批量更新 宿舍空调水电费信息
    public static String GET_NATION_STATISTICS = APP_BASE_URL + "/app/houseManage/getNationStatistics"; //民族统计
    public static String GET_AGE_STATISTICS = APP_BASE_URL + "/app/houseManage/getAgeStatistics"; //年龄统计
    public static String GET_MAJOR_STATISTICS = APP_BASE_URL + "/app/houseManage/getMajorStatistics"; //专业统计
    public static String GET_GRADE_STATISTICS = APP_BASE_URL + "/app/houseManage/getGradeStatistics"; //年级统计
    public static String GET_TYPE_STATISTICS = APP_BASE_URL + "/app/houseManage/getTypeStatistics"; //住宿类型统计
    public static String GET_NATION_PAGE = APP_BASE_URL + "/app/houseManage/getNationPage";
    public static String GET_AGE_PAGE = APP_BASE_URL + "/app/houseManage/getAgePage";
    public static String GET_MAJOR_PAGE = APP_BASE_URL + "/app/houseManage/getMajorPage";
    public static String GET_GRADE_PAGE = APP_BASE_URL + "/app/houseManage/getGradePage";
    public static String GET_TYPE_PAGE = APP_BASE_URL + "/app/houseManage/getTypePage";
    public static String GET_ROOMS_AUTH = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeId"; //管理权限 获取院系列表权限
    public static String GET_ROOMS_AUTH_NEW = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeIdLast"; //管理权限 获取院系列表权限 改到最后一级
    public static String GET_ROOMS_AUTH_NEXT = APP_BASE_URL + "/app/housingAuthority/getNextFacultyListById"; //管理权限 获取 组织列表权限
    public static String GET_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityAreaPremises"; //管理权限 获取 组织对应楼栋的权限
    public static String GET_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityFloorByPremisesId"; //管理权限 获取 已配置的楼栋楼层权限
    public static String GET_AUTH_AREA_PREMISES_FLOOR_ROOM = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityRoomByFloorId"; //管理权限 获取 已配置的楼层房间权限
    public static String GET_ADD_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAuthorityAreaPremises"; //增添权限 查询楼栋权限
    public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAuthorityFloorByPremisesId"; //增添权限 查询楼层权限
    public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE = APP_BASE_URL + "/app/housingAuthority/getBedByFloorId"; //增添权限 查询房间权限（楼层平面图）
    public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE_LOOK = APP_BASE_URL + "/app/housingAuthority/getBedByFloorIdLook";
    public static String SAVE_AUTH_BED = APP_BASE_URL + "/app/housingAuthority/saveBedAuthority"; //保存权限
    public static String DELETE_AUTH_BED = APP_BASE_URL + "/app/housingAuthority/removeBedAuthority"; //删除权限
    public static String DELETE_AUTH_FLOOR = APP_BASE_URL + "/app/housingAuthority/removeBedAuthorityByFloorId"; //删除楼层权限
    public static String GET_GOODS_LIST = APP_BASE_URL + "/app/apartment/goods/getGoodsListByCollegeId"; //物品管理 查询物品信息列表
    public static String UPDATE_GOODS_IFOPEN = APP_BASE_URL + "/app/apartment/goods/updateGoodsIfOpen"; //物品管理 修改物品公开状态
    public static String SAVE_GOODS = APP_BASE_URL + "/app/apartment/goods/save"; //物品管理 保存物品数据
    public static String UPDATE_GOODS = APP_BASE_URL + "/app/apartment/goods/updateGoods"; //物品管理 修改物品数据
    public static String DELELT_GOODS = APP_BASE_URL + "/app/apartment/goods/deleteGoodsById"; //物品管理 删除物品数据
    public static String DELELT_CHILD_GOODS = APP_BASE_URL + "/app/apartment/goods/deleteStandardById"; //物品管理  删除物品子项
    public static String GET_GOODS_DETIAL = APP_BASE_URL + "/app/apartment/goods/getById"; //物品管理 物品数据详情
    public static String GET_IF_USER_ACCOUNT = APP_BASE_URL + "/app/apartment/goods/getIfUserAndAccountList"; //物品管理 获取当前登录用户所属科室 及 同科室人员信息
    public static String GET_GOODS_DETIAL_BY_STANDARDID = APP_BASE_URL + "/app/apartment/goods/getStandardByStandardId"; //物品管理 根据规格获取物品数据详情

    public static String POST_GET_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getProcessByCollegeId"; //查询 在线选房流程
    public static String PUT_GET_PROCESS_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId"; //查询 在线选房流程 长度
    public static String CREATE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/save"; //创建 在线选房流程 节点
    public static String UPDATE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/update"; //修改 在线选房流程 节点
    public static String DELETE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/deletePoint"; //删除 在线选房流程 节点
    public static String CREATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/saveTask"; //创建 在线选房任务
    public static String UPDATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/updateTask"; //更新 在线选房任务
    public static String DELETE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/deleteTask"; //删除 在线选房任务
    public static String GET_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getTask"; //获取 在线选房任务
    public static String GET_ORG_NOT_HAS_BED = APP_BASE_URL + "/app/orgMember/getOrganizationNotHasBedByCollege"; //查询 未分配的床位的 院系情况
    public static String GET_ORG_NOT_HAS_BED_NEXT = APP_BASE_URL + "/app/orgMember/getNextOrganizationNotHasBed"; //查询 未分配的床位 的 学生 情况
    public static String GET_ONLINE_SELECT_ROOM_TASK_IF_START = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getTaskIfStart"; //查询 在线选房 任务是否开始
    public static String GET_APARTMENT_INDEX = APP_BASE_URL+ "/app/apartment/index/getApartmentIndex"; //查询 首页 数据
    public static String GET_ORG_AUTH_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getOrganizationAuthorityStudent"; //前台选房 获取院系情况
    public static String GET_NEXT_ORG_AUTH_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getNextOrganizationAuthorityStudent"; //前台选房 获取下级组织结构
    public static String GET_AUTH_STUDENT_BY_ORGID = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getAuthorityStudentByOrgId"; //前台选房 根据组织id查询 学生情况
    public static String GET_ALREADY_AND_WAIT_AUTH_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoice"; // 查询 已选房和待选房数据
    public static String GET_NEXT_ALREADY_AND_WAIT_AUTH_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getNextAlreadyAndWaitChoice"; // 查询 已选房和待选房数据 下一级
    public static String GET_SELECT_AND_WAIT_AUTH_STUDENT_BY_ORGID = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getAlreadyAndWaitChoiceStudentByOrgId"; // 根据院系获取列表
    public static String GET_CHOICE_ROOM_YUAN_XI_TJ = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getChoiceRoomFacultyStatistics"; //  房间发放统计 院系分类统计
    public static String GET_CHOICE_ROOM_TIME_TJ = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getSendTimeStatistics"; //  房间发放统计 分配时间统计
    public static String GET_CHOICE_ROOM_PREMISES_TJ = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getPremisesStatistics"; //  房间发放统计 楼栋分配情况列表
    public static String GET_CHOICE_ROOM_YUAN_XI_TJ_STUDENT_DETIAL = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByFacultyId"; //  房间发放统计 院系学生分配情况列表
    public static String GET_CHOICE_ROOM_TIME_TJ_STUDENT_DETIAL = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailBySendTime"; //  房间发放统计 根据时间学生分配情况列表
    public static String GET_CHOICE_ROOM_PREMISES_TJ_STUDENT_DETIAL = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getChoiceRoomStudentDetailByPremisesId"; //  房间发放统计 楼栋分配情况列表
    public static String GET_ENTRANCE_COUNT = APP_BASE_URL+ "/app/entrance/count"; //门禁统计总览 门禁数量
    public static String GET_ENTRANCE_DOOR_LOCK_SET_AREA_PREMISES = APP_BASE_URL+ "/app/entrance/countByPremises"; //门禁配置 查询楼栋
    public static String GET_ENTRANCE_DOOR_LOCK_SHOW_AREA_PREMISES = APP_BASE_URL+ "/app/entrance/showByPremises"; //门禁统计总览 楼栋门禁数量
    public static String GET_ENTRANCE_DOOR_LOCK_INSERT = APP_BASE_URL+ "/app/entrance/insert"; //门禁配置 新增门禁
    public static String GET_ENTRANCE_DOOR_LOCK_INSERT_BY_SN = APP_BASE_URL+ "/app/entrance/insertBySn"; //新增门禁 通过序列号
    public static String GET_ENTRANCE_DOOR_LOCK_UPDATE = APP_BASE_URL+ "/app/entrance/update"; //门禁配置 修改门禁信息
    public static String GET_ENTRANCE_DOOR_LOCK_DETIAL_LIST = APP_BASE_URL+ "/app/entrance/getPage"; //门禁统计总览 门禁列表
    public static String GET_DOOR_LOCK_COUNT_BY_ENTRANCE = APP_BASE_URL+ "/app/entrance/countByEntrance"; //根据入口获取门禁数量
    public static String GET_ENTRANCE_DOOR_LOCK_GET_BY_SN  = APP_BASE_URL+ "/app/entrance/getBySn"; //门禁配置 门禁详情 门禁配置 获取门禁详情
    public static String GET_ENTRANCE_INSIDE_LIST = APP_BASE_URL+ "/app/entrance/inside"; //门禁配置 门禁详情 获取门禁详情
    public static String GET_ENTRANCE_STUDENT_LIST = APP_BASE_URL+ "/app/entrance/getEntranceStudnet"; //门禁统计总览 门禁列表 通行列表（学生）
    public static String GET_ENTRANCE_EMPLOYEE_LIST = APP_BASE_URL+ "/app/entrance/getEntranceEmployee"; //门禁统计总览 门禁列表 通行列表（职工）
    public static String GET_ENTRANCE_STUDENT_LIST_BY_CONTROLLER = APP_BASE_URL+ "/app/entrance/getStudnetBySn"; //门禁配置 门禁详情 学生明细
    public static String GET_PREMISES_STATEMENT_LIST = APP_BASE_URL+ "/app/entrance/statement/getPremisesStatement"; //楼栋门禁统计 楼栋配置列表
    public static String GET_FACE_RECOGNITION_PHOTO = APP_BASE_URL+ "/app/face/statement/photo"; //人员人脸登录状态 人脸识别登录信息
    public static String GET_PREMISES_STATEMENT_CHECK_NEW = APP_BASE_URL+ "/app/entrance/statement/checkNew"; //楼栋门禁统计 根据时间段查询 楼栋配置列表
    public static String GET_UNNORMAL_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getUnnormalStatement"; //楼栋门禁统计 查询 异常统计列表
    public static String GET_TIMEOUT_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getTimeoutStatement"; //楼栋门禁统计 查询 滞留列表
    public static String GET_STRANGER_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getStrangerStatement"; //楼栋门禁统计 查询 陌生人列表
    public static String GET_MEMBER_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getMemberStatement"; //楼栋门禁统计 查询 组织通行列表
    public static String GET_MY_STATEMENT_LIST = APP_BASE_URL + "/app/entrance/statement/getMyStatement"; //楼栋门禁统计 查询 我管理的通行数据
    public static String GET_STATEMENT_STRANGER_INFO = APP_BASE_URL + "/app/entrance/statement/getLastStranger"; //楼栋门禁统计 查询 陌生人通行数据查询
    public static String GET_STATEMENT_LIST_BY_CONTROLLER = APP_BASE_URL + "/app/entrance/statement/getBySn"; //楼栋门禁统计 查询 根据控制器统计明细
    public static String DELETE_DOOR_LOCK = APP_BASE_URL+ "/app/entrance/delete"; //删除门禁控制器
    public static String DELETE_MEMBERS = APP_BASE_URL+ "/app/entrance/deleteMembers"; //删除门禁授权人员
    public static String GET_NEED_AUTH_SEARCH_STUDENT = APP_BASE_URL+ "/app/entrance/searchStudent"; //授权 查询 学生
    public static String GET_NEED_AUTH_SEARCH_EMPLOYEE = APP_BASE_URL+ "/app/entrance/searchEmployee"; //授权 查询 职工
    public static String POST_ADD_AUTH_MEMBERS = APP_BASE_URL+ "/app/entrance/addMembers"; //添加授权信息
    public static String POST_SET_IN_OUT = APP_BASE_URL+ "/app/entrance/set/set"; //门禁出入方向配置 设置
    public static String GET_SET_IN_OUT_DATA = APP_BASE_URL+ "/app/entrance/set/get"; //门禁出入方向配置 获取配置结果
    public static String POST_REMOTE_OPEN = APP_BASE_URL+ "/app/entrance/remoteOpen"; //远程开门
    public static String PUT_LOCK_UPDATE_ENABLE = APP_BASE_URL+ "/app/entrance/updateEnabled"; //门禁控制器 更改启用状态
    public static String GET_APARTMENT_AIR = APP_BASE_URL+ "/app/apartment/air/get"; //获取空调配置
    public static String SAVE_APARTMENT_AIR = APP_BASE_URL+ "/app/apartment/air/save"; //保存空调配置
    public static String UPDATE_APARTMENT_AIR = APP_BASE_URL+ "/app/apartment/air/update"; //更新空调配置
    public static String GET_ONLINE_SELECT_ROOM_NOTICE = APP_BASE_URL+ "/app/apartment/choiceRoomNotice/getNotice"; //获取在线选房须知
    public static String PUT_ONLINE_SELECT_ROOM_NOTICE = APP_BASE_URL+ "/app/apartment/choiceRoomNotice/update"; //修改在线选房须知
    public static String GET_ONLINE_SELECT_ROOM_STUDENT_THINGS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getChoiceRoomStudent"; //获取在线选房当前用户信息
    public static String GET_CAN_CHOICE_PREMISES = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoicePremises"; //获取可选楼栋
    public static String GET_CAN_CHOICE_NEW_NEW_PREMISES = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises"; //获取可选楼栋
    public static String GET_CAN_CHOICE_PREMISES_AND_BED_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoicePremisesAndBedCount"; //获取可选楼栋和床位数
    public static String GET_CAN_CHOICE_Floor_AND_BED_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount"; // 根据楼栋获取楼层 及 每层床位数
    public static String GET_CAN_CHOICE_ROOM = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoiceRoom"; //获取可选楼层房间 点击选床 床位 信息
    public static String SAVE_CHOICE_ROOM = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/sendApply"; //选房申请
    public static String ALLOW_HOUSE_MANAGE = APP_BASE_URL+ "/common/role/allowHouseManage";  //学生公寓 公寓管理权限
    public static String ALLOW_HOUSE = APP_BASE_URL+ "/common/role/allowHouse";  //学生公寓 学生入住权限
    public static String GET_LOCK_BED_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getLockBedStudent";  //获取锁定床 学生信息
    public static String PUT_UPDATE_IF_AIR_LOCK = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/updateIfAirLock";  //配置空调锁定
    public static String GET_BED_NUM_PRINT = APP_BASE_URL + "/app/apartment/print/getBedNumPrint";  //获取床位数 打印数据
    public static String GET_GOODS_SALE_PRINT = APP_BASE_URL + "/app/apartment/print/getGoodsSalePrint";  //获取物品销售 打印数据
    public static String GET_PAY_TIME_PRINT = APP_BASE_URL + "/app/apartment/print/getPayTimePrint";  //获取 缴费
    public static String GET_STU_NO_PRINT = APP_BASE_URL + "/app/apartment/print/getStudentNoPrint";  //获取没有选房
    public static String GET_SUPPLIER_PRINT = APP_BASE_URL + "/app/apartment/print/getSupplier";  //获取供货商
    public static String GET_PRINT_FACULTY = APP_BASE_URL + "/app/apartment/print/getFacultyPrint";  //获取院系信息
    public static String GET_PRINT_PREMISES = APP_BASE_URL + "/app/apartment/print/getPremisesPrint";  //获取楼栋 信息
    public static String GET_PRINT_TIME = APP_BASE_URL + "/app/apartment/print/getSendTimePrint";  //获取时间
    public static String GET_BED_NUM_PRINT_BY_FACULTY = APP_BASE_URL + "/app/apartment/goodssell/print/faculty";  //获取空调 院系 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_AREA = APP_BASE_URL + "/app/apartment/goodssell/print/area";  //获取空调 楼栋 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_GOODS = APP_BASE_URL + "/app/apartment/goodssell/print/goodsSell";  //获取物品 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingAllStuCount";  //获取空调 楼栋 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_BUY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingGoodsStuCount";  //获取空调 楼栋已缴费 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_FACULTY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/facultyStuCount";  //获取空调 院系已缴费 云打印 数据
    public static String GET_MY_ROOM_DETIAL_BY_USER_ID = APP_BASE_URL + "/app/myRoom/getMyRoomDetailByUserId";  //宿舍管理 根据登录ID 获取 宿舍信息
    public static String GET_CHECK_IN_PERSON_PAGE = APP_BASE_URL + "/app/personManage/getCheckInPersonPage";  //获取 住宿人员 列表
	public static String GET_PERSON_DIMPLE_DETIAL = APP_BASE_URL + "/app/houseManage/getPersonDetail";
	//删除住宿学生信息
	public static String DELETE_PREMISES_PERSON_DETIAL = APP_BASE_URL + "/app/houseManage/removeStudentBatch";
	public static String GET_WORKER_PERSONNEL_LIST = APP_BASE_URL + "/app/workerPersonnel/getWorkerPersonnelList";
	public static String GET_THING_APARTMENT_FACULTY = APP_BASE_URL + "/app/personManage/getApartmentFaculty";
	public static String GET_THING_APARTMENT_MAJOR = APP_BASE_URL + "/app/personManage/getApartmentMajor";
	public static String GET_THING_APARTMENT_GRADE = APP_BASE_URL + "/app/personManage/getApartmentGrade";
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

	public static String DELETE_FILE_BY_ID = APP_BASE_URL + "/app/document/delete";

	public static String DELETE_FILE_TYPE_BY_ID = APP_BASE_URL + "/app/document/type/delete";

	public static String SAVE_FILE_TYPE = APP_BASE_URL + "/app/document/type/save";

	public static String SAVE_FILE_MENU = APP_BASE_URL + "/app/document/column/save";

	public static String GET_FILE_MENU = APP_BASE_URL + "/app/document/column/get";

	public static String DELETE_FILE_MENU = APP_BASE_URL + "/app/document/column/delete";

	public static String SAVE_FILE = APP_BASE_URL + "/app/document/upload";

	public static String EDIT_FILE = APP_BASE_URL + "/app/document/edit";

	public static String GET_FILE_BY_ID = APP_BASE_URL + "/app/document/getById";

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


    // -----------------删除电话-----------------
    public static String DELETE_SCHOOL_PHONE_BY_ID = APP_BASE_URL + "/app/schoolPhone/deleteSchoolPhone";

    public static String GET_CARD_CONFIG_BY_CID = APP_BASE_URL + "/admin/business/collegeMessHallName/get";
    public static String DELETE_CARD_CONFIG_BY_ID = APP_BASE_URL + "/admin/business/collegeMessHallName/delete";
    public static String GET_UNCONFIG_WINDOW_BY_CID = APP_BASE_URL + "/admin/business/collegeMessHallName/getAllWindowNo";
    public static String SAVE_CARD_CONFIG = APP_BASE_URL + "/admin/business/collegeMessHallName/save";
    public static String EDIT_CARD_CONFIG = APP_BASE_URL + "/admin/business/collegeMessHallName/edit";

    public static String GET_CAN_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL + "/admin/business/collegeApproval/get";
    public static String UPDATE_CHOOSE_COLLEGE_FOR_BIZ = SOCIAL_BASE_URL + "/admin/business/collegeApproval/update";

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
    public static String RECORD_OUTSIDE_CHECKIN = APP_BASE_URL + "/social/checkin/user/goout/checkin";
    public static String COLOSE_OUTSIDE_CHECKIN = APP_BASE_URL + "/social/checkin/user/goout/end";
    public static String GET_OUTSIDE_CHECKIN_RECORD = APP_BASE_URL + "/social/checkin/user/goout/getLocationList";

    // 获取业务营业时间
    public static String IN_BUSINESS_HOUR = APP_BASE_URL + "/business/client/inBusinessHours";

    // 考勤请假（加班）相关
    public static String CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/ask";
    public static String GET_CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/getByCheckinIdAndUserId";
    public static String CANCEL_CHECKIN_LEAVE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/cancle";

    //=========审批相关========
    public static String GET_CHECKIN_LEAVE_OVERTIME_DETAIL = APP_BASE_URL + "/social/checkin/user/leaveOvertime/getApprove";
    public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE = APP_BASE_URL + "/social/checkin/user/leaveOvertime/read";

    public static String PASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL + "/social/checkin/user/leaveOvertime/pass";
    public static String UNPASS_CHECKIN_LEAVE_OVERTIME = APP_BASE_URL + "/social/checkin/user/leaveOvertime/reject";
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
    public static String LEAVE_OVERTIME_APPROVE_COUNT = APP_BASE_URL + "/sign/leaveOvertime/getNeedApproveCount";
    public static String LEAVE_OVERTIME_APPROVE_LIST = APP_BASE_URL + "/sign/leaveOvertime/getNeedActionPage";
    public static String LEAVE_OVERTIME_HISTORY_LIST = APP_BASE_URL + "/sign/leaveOvertime/getUserHistoryPage";
    public static String GET_CHECKIN_LEAVE_NEW = APP_BASE_URL + "/sign/leaveOvertime/getById";
    public static String CANCEL_CHECKIN_LEAVE_NEW = APP_BASE_URL + "/sign/leaveOvertime/cancle";
    public static String CHANGE_CHECKIN_LEAVE_OVERTIME_READ_STATE_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/read";
    public static String PASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/pass";
    public static String UNPASS_CHECKIN_LEAVE_OVERTIME_NEW = APP_BASE_URL + "/sign/leaveOvertime/approler/reject";
    public static String GET_CHECKIN_LEAVE_OVERTIME_NEW_BY_USER = APP_BASE_URL + "/sign/leaveOvertime/getByUser";
    public static String GET_SAME_USERS_WITH_SAME_DEVICE_NEW = SOCIAL_BASE_URL + "/sign/record/getSameDevice";
    public static String GET_CHECKIN_LEAVE_OVERTIME_COUNT_NEW = APP_BASE_URL + "/sign/leaveOvertime/getNeedApproveCount";

    // 报修维修项目相关
    public static String GET_PROJECT_LIST_BY_TEAM_ID = APP_BASE_URL + "/app/repair/setting/team/getProjectsByTeamId";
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
