package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

/**
 * Holds the server endpoint URLs as public static Strings, each joined from a base URL and a path.
 * The fields are not final, so they are not compile-time constants. Each is computed once when
 * Config is first used, and any code can overwrite one. Several fields hold the very same string.
 * For example, EXPRESSION_ADD_LIKE, EXPRESSION_CANCEL_LIKE and GET_EXPRESSION_WALL_BY_ID all end
 * in "/social/lovewalls/", and GET_GROUP_MEMBERS equals GET_ALL_GROUP_MEMBERS_BY_ID. Editing one
 * of them leaves its twins unchanged. Values that end in "/" are prefixes that callers complete
 * with an id or a further path segment. For example, GET_EXPRESSION_WALL_BY_ID + "42" gives the
 * base followed by "/social/lovewalls/42". Dropping or doubling that trailing slash changes every
 * URL built from the prefix.
 */
public class Config {

	/**
	 * Static fields initialize in the order they are written, and every URL below is built from
	 * this field, so it must stay declared first. Reading AskServer.url_pro here also forces
	 * AskServer to initialize before any URL is built. The value is copied once, when Config
	 * initializes. Changing AskServer.url_pro afterwards does not reach this field or any URL
	 * below, and neither does reassigning this field, because each URL string is already
	 * concatenated by then.
	 */
	public static String SOCIAL_BASE_URL = AskServer.url_pro; // 社交基本类
	/**
	 * Takes the same value as SOCIAL_BASE_URL, so right now it does not matter which of the two
	 * bases a field uses: the resulting string is identical. The split holds only by convention:
	 * "/app/..." paths are joined to this base and "/social/..." paths mostly to the other, though
	 * DELETE_ALARM joins a "/social" path to this one. If the two bases are ever pointed at
	 * different servers, each field's choice of base decides where its request goes.
	 */
	public static String APP_BASE_URL = AskServer.url_pro;// app相关的东西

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
	 * A separate "/create" path kept beside the "/insert" path of INSERT_COMMENT_MARKET. Both stay
	 * defined because they are distinct URLs, and each caller picks one.
	 * SEND_COMMENT_FOR_EXPRESSION_WALL and its _NEW variant form the same kind of pair.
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
	 * Same string as POST_ADD_FAVORITE. The two names differ only in how callers use the URL, so
	 * changing the path in one field does not carry over to the other.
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
	// endregion
}
