package com.pribetro.school.config;

import com.pribetro.school.http.AskServer;

// Endpoint URL constants for housing, apartment, entrance and printing features, built on the shared base URL.
public class Config {

    /**
     * The base is copied from AskServer.url_pro once, when this class is first initialized. Every
     * endpoint below is concatenated from it at that same moment. Reassigning APP_BASE_URL later
     * changes only this field; the endpoint strings keep the old prefix unless they are reassigned
     * too. If url_pro is null at that point, Java string concatenation turns it into the text
     * "null", so every endpoint starts with "null/app/...".
     */
    public static String APP_BASE_URL = AskServer.url_pro;

    /**
     * Static fields are initialized in the order they are written, so APP_BASE_URL must stay above
     * every endpoint that reads it. Each path starts with "/", so the base should not end in a
     * slash or the URL will contain "//". Example: a base of "X" makes this field
     * "X/app/areaPremises/getCountByPremiseId". None of these fields is final, so none is a
     * compile-time constant and any code can overwrite it at run time.
     */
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
    /**
     * These five page paths mirror the five statistics paths above one for one: nation, age,
     * major, grade and type. They differ only in the "Page" suffix where the others have
     * "Statistics".
     */
    public static String GET_NATION_PAGE = APP_BASE_URL + "/app/houseManage/getNationPage";
    public static String GET_AGE_PAGE = APP_BASE_URL + "/app/houseManage/getAgePage";
    public static String GET_MAJOR_PAGE = APP_BASE_URL + "/app/houseManage/getMajorPage";
    public static String GET_GRADE_PAGE = APP_BASE_URL + "/app/houseManage/getGradePage";
    public static String GET_TYPE_PAGE = APP_BASE_URL + "/app/houseManage/getTypePage";
    /**
     * GET_ROOMS_AUTH and GET_ROOMS_AUTH_NEW differ only in the trailing "Last" of the path. Choose
     * between them by path, not by the field name.
     */
    public static String GET_ROOMS_AUTH = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeId"; //管理权限 获取院系列表权限
    public static String GET_ROOMS_AUTH_NEW = APP_BASE_URL + "/app/housingAuthority/getFacultyListByUserIdAndCollegeIdLast"; //管理权限 获取院系列表权限 改到最后一级
    public static String GET_ROOMS_AUTH_NEXT = APP_BASE_URL + "/app/housingAuthority/getNextFacultyListById"; //管理权限 获取 组织列表权限
    public static String GET_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityAreaPremises"; //管理权限 获取 组织对应楼栋的权限
    public static String GET_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityFloorByPremisesId"; //管理权限 获取 已配置的楼栋楼层权限
    public static String GET_AUTH_AREA_PREMISES_FLOOR_ROOM = APP_BASE_URL + "/app/housingAuthority/getAlreadyAuthorityRoomByFloorId"; //管理权限 获取 已配置的楼层房间权限
    public static String GET_ADD_AUTH_AREA_PREMISES = APP_BASE_URL + "/app/housingAuthority/getAuthorityAreaPremises"; //增添权限 查询楼栋权限
    public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR = APP_BASE_URL + "/app/housingAuthority/getAuthorityFloorByPremisesId"; //增添权限 查询楼层权限
    public static String GET_ADD_AUTH_AREA_PREMISES_FLOOR_PICTRUE = APP_BASE_URL + "/app/housingAuthority/getBedByFloorId"; //增添权限 查询房间权限（楼层平面图）
    /**
     * Same path as the line above plus the suffix "Look".
     */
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

    /**
     * From here the prefix of a field name (POST_, PUT_, GET_) does not always match the verb in
     * its path. For example, PUT_GET_PROCESS_COUNT is a get path. The field name says nothing
     * about the HTTP method used.
     */
    public static String POST_GET_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getProcessByCollegeId"; //查询 在线选房流程
    public static String PUT_GET_PROCESS_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/getProcessCountByCollegeId"; //查询 在线选房流程 长度
    public static String CREATE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/save"; //创建 在线选房流程 节点
    public static String UPDATE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/update"; //修改 在线选房流程 节点
    public static String DELETE_PROCESS = APP_BASE_URL+ "/app/apartment/onLineChoiceRoomTask/deletePoint"; //删除 在线选房流程 节点
    public static String CREATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/saveTask"; //创建 在线选房任务
    public static String UPDATE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/updateTask"; //更新 在线选房任务
    public static String DELETE_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/deleteTask"; //删除 在线选房任务
    public static String GET_ONLINE_SELECT_ROOM_TASK = APP_BASE_URL + "/app/apartment/onLineChoiceRoomTask/getTask"; //获取 在线选房任务
    /**
     * These two paths live under /app/orgMember, not under the onLineChoiceRoomTask prefix of
     * their neighbours.
     */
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
    /**
     * Entrance endpoints start here. Several fields named GET_ENTRANCE_DOOR_LOCK_* point at
     * insert, insertBySn and update paths, so judge each one by its path.
     */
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
    /**
     * This path is under /app/face, not /app/entrance like the entries around it.
     */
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
    /**
     * Setting and reading the in/out direction use the sibling paths /set/set and /set/get under
     * /app/entrance.
     */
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
    /**
     * It carries the same comment as the field above but a different path,
     * getOnlyCanChoicePremises. The two fields are not interchangeable.
     */
    public static String GET_CAN_CHOICE_NEW_NEW_PREMISES = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getOnlyCanChoicePremises"; //获取可选楼栋
    public static String GET_CAN_CHOICE_PREMISES_AND_BED_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoicePremisesAndBedCount"; //获取可选楼栋和床位数
    public static String GET_CAN_CHOICE_Floor_AND_BED_COUNT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoiceFloorAndBedCount"; // 根据楼栋获取楼层 及 每层床位数
    public static String GET_CAN_CHOICE_ROOM = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getCanChoiceRoom"; //获取可选楼层房间 点击选床 床位 信息
    public static String SAVE_CHOICE_ROOM = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/sendApply"; //选房申请
    /**
     * These two role checks sit under /common/role rather than /app. They are the only paths here
     * without the /app prefix.
     */
    public static String ALLOW_HOUSE_MANAGE = APP_BASE_URL+ "/common/role/allowHouseManage";  //学生公寓 公寓管理权限
    public static String ALLOW_HOUSE = APP_BASE_URL+ "/common/role/allowHouse";  //学生公寓 学生入住权限
    public static String GET_LOCK_BED_STUDENT = APP_BASE_URL+ "/app/apartment/onLineChoiceRoom/getLockBedStudent";  //获取锁定床 学生信息
    public static String PUT_UPDATE_IF_AIR_LOCK = APP_BASE_URL + "/app/apartment/onLineChoiceRoom/updateIfAirLock";  //配置空调锁定
    /**
     * These print paths all sit under /app/apartment/print.
     */
    public static String GET_BED_NUM_PRINT = APP_BASE_URL + "/app/apartment/print/getBedNumPrint";  //获取床位数 打印数据
    public static String GET_GOODS_SALE_PRINT = APP_BASE_URL + "/app/apartment/print/getGoodsSalePrint";  //获取物品销售 打印数据
    public static String GET_PAY_TIME_PRINT = APP_BASE_URL + "/app/apartment/print/getPayTimePrint";  //获取 缴费
    public static String GET_STU_NO_PRINT = APP_BASE_URL + "/app/apartment/print/getStudentNoPrint";  //获取没有选房
    public static String GET_SUPPLIER_PRINT = APP_BASE_URL + "/app/apartment/print/getSupplier";  //获取供货商
    public static String GET_PRINT_FACULTY = APP_BASE_URL + "/app/apartment/print/getFacultyPrint";  //获取院系信息
    public static String GET_PRINT_PREMISES = APP_BASE_URL + "/app/apartment/print/getPremisesPrint";  //获取楼栋 信息
    public static String GET_PRINT_TIME = APP_BASE_URL + "/app/apartment/print/getSendTimePrint";  //获取时间
    /**
     * The next six fields are named GET_BED_NUM_PRINT_BY_*, but their paths sit under
     * /app/apartment/goodssell/print, not under the print prefix of GET_BED_NUM_PRINT. Going by
     * the paths, they belong to the goods-sell print group.
     */
    public static String GET_BED_NUM_PRINT_BY_FACULTY = APP_BASE_URL + "/app/apartment/goodssell/print/faculty";  //获取空调 院系 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_AREA = APP_BASE_URL + "/app/apartment/goodssell/print/area";  //获取空调 楼栋 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_GOODS = APP_BASE_URL + "/app/apartment/goodssell/print/goodsSell";  //获取物品 云打印 数据
    /**
     * STUCOUNT, BUY_STUCOUNT and FACULTY_STUCOUNT map to buildingAllStuCount,
     * buildingGoodsStuCount and facultyStuCount in that order.
     */
    public static String GET_BED_NUM_PRINT_BY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingAllStuCount";  //获取空调 楼栋 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_BUY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/buildingGoodsStuCount";  //获取空调 楼栋已缴费 云打印 数据
    public static String GET_BED_NUM_PRINT_BY_FACULTY_STUCOUNT = APP_BASE_URL + "/app/apartment/goodssell/print/facultyStuCount";  //获取空调 院系已缴费 云打印 数据
    /**
     * This path lives under /app/myRoom, and the next one under /app/personManage. Both are
     * separate prefixes from houseManage.
     */
    public static String GET_MY_ROOM_DETIAL_BY_USER_ID = APP_BASE_URL + "/app/myRoom/getMyRoomDetailByUserId";  //宿舍管理 根据登录ID 获取 宿舍信息
    public static String GET_CHECK_IN_PERSON_PAGE = APP_BASE_URL + "/app/personManage/getCheckInPersonPage";  //获取 住宿人员 列表
}
