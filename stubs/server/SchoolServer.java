// Stand-in for the school server (not served here): a small HTTP server on 127.0.0.1 that answers
// in the app's envelope {code, message, body, exceptionInfo}, from what was posted or given to it.
package server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Records are kept per collection: the request path without its last segment, so
 * "/api/social/login/register" and "/api/social/login/login" share "/api/social/login";
 * documents (whole bodies a test gives with {@link #document}) are kept per exact path. The rules
 * read only the request's shape: its method, the words of its last segment and its parameters.
 * <ul>
 * <li>A PUT of a file (application/octet-stream: ALiUploadHelper's uploads) keeps its bytes at its
 * address; a GET of that address answers those bytes (downloads, pictures shown from it).</li>
 * <li>A path that holds a document answers that body to any request.</li>
 * <li>A request with a page number ("pageNum", "pageNo" or "curPage") answers the page {list,
 * total, pageSize, pages, totalPage, and the number under the name it came by} of the
 * collection's records that match it; without "pageSize" one page holds all. A request whose only
 * page parameter is "pageNo" (no "pageSize") and whose last segment names neither a page
 * ("...Page...") nor a query ("query...") is answered that page's list alone, as its callers read.</li>
 * <li>".../login" checks "phone" and "password" against the records of its collection (filled by
 * register or by seeding) and answers {user, token{userId, tokenId}}, or code 400 with a
 * message. "create...User" stores its user into the record of the collection with the same
 * "phone" (or adds one) and answers as login does for that user, keeping the password it sent
 * (the register screen signs in with it).</li>
 * <li>"...Password" sets the password ("newPassword", else "password") of the user its "userId"
 * (the record's id) or "phone" names, if its "oldPassword" (when sent) is the user's password;
 * otherwise it answers code 400.</li>
 * <li>A read stores nothing: a GET, or a last segment that starts with get, find, select, query,
 * list, search, check, count, lookup, detail or verify, or that ends with Detail, List or Count and does
 * not start with add, create, insert, save, set, update or edit. It answers the collection's
 * records that match its parameters: their number when the last segment ends with "Count"; the
 * first of them, or nothing, when it ends with "Info"; the record itself when an "id" parameter
 * finds one.</li>
 * <li>A record matches when each parameter it has equals the parameter; empty parameters, the
 * session's tokenId and parameters a record lacks are not compared. A search parameter
 * ("search...", "name" or "...Name") matches a field that contains it; "search..." any field.</li>
 * <li>DELETE, or a last segment starting with "del"/"remove", removes the records named by "id"
 * (or a list, or comma list, in "ids").</li>
 * <li>Any other request stores its parameters (query, form or JSON object): it updates the
 * record whose "id" it names, or adds one with a new id (an id "" or "null" names none). The body
 * is the stored record. A JSON array of objects stores each object so, and the body is the list
 * of stored records; so does a posted list whose objects all name records of the collection by id
 * (each updates its record). Objects in a stored record's lists that name no id get one.</li>
 * <li>Where the shape cannot tell what the caller reads, {@link #CALLERS} names the path (by its
 * end) and the answer its caller reads: "page" answers the page as above, with or without a page
 * number; "groups K[,K2] [C]" answers the matching records in groups, by the first key the request
 * leaves empty, each group holding the fields its records share and its size under C; "kind F
 * codes" shows each record's kind under "identification" (its F when it has none) and leaves out
 * records of no listed kind, and block requests (records with a "postId") with the posts they name;
 * "record F [U.S=V K:W]" answers the latest matching record that holds F, or when none {K: W} to a viewer whose user of U has an S
 * of V ("|" alternatives: a unit's managers), else the plain form of the
 * collection's latest record holding F (its lists empty, its objects plain; {F: []} if none), and a
 * write there stores what it sends into that record (the one its query matches);
 * "page F" pages the list F of that record and "list F" answers it whole; "groups K C L F code
 * word..." also puts each group's records under L, its key as text and under F the word given for
 * its code; "from C F [K:V]" answers the
 * matching records of collection C (under the same prefix) that hold F (or one of its "|" alternatives,
 * the request's first one compared with the one a record holds),
 * each showing its V under K (its copy for "*"; for "K:V@C.G" the G of the record of C whose id is its V), the record itself when an "id" finds one, and writes there go to C (the unit pickers: the
 * records holding "parentId", the units the unit form stored, not the staff beside them; "top" and
 * "K#G" as {@link #from} says: the top units alone, and each unit's counts);
 * "each K [F]" (also after another rule) stores one record per entry of the list (or comma list) posted
 * under K; "json K" stores the JSON text posted under K as the list it holds; "unnamed K"
 * answers the records holding K whose K no other record holds; "batch" lets a JSON array's query
 * fields win over its entries' own; "roles F V1 K1 V2 K2" answers
 * {K1: the records whose F is V1, K2: the latest whose F is V2}; "nest F V:K,... G W:L,..." answers
 * {K: {L: the records whose F is V and G is W}} for each K and L; "tally F V:K..." answers {K: the
 * number of the records whose F is V}; "saved K:F..." answers a stored record showing also its F
 * under K, for "K:F@C" the name of the entry of C (a record, or an object in its lists) whose id is
 * its F; "where K:V" (also repeated) and "not K" (also after another rule, and repeated) ask for the records whose K is V and
 * leave the request's K uncompared (a write stores V as its K, for "now" the time it is written); "user C", for a path end ending in
 * "/", answers the user of collection C whose id is the last segment; "shared L" answers the fields
 * the matching records all share, with the records under L; "remove [C]" removes the matching records
 * (of C); "state K W:F... D" (after another rule): under K the W of the first F naming the viewer, else D (none: K as it was);
 * a path end's "{id}" stands for a number segment before the last, or the last (a post's
 * id), which "as {id} F" compares as F; "left K" (after another rule) answers a removal with the
 * number of the collection's records left whose K is the removed record's (a post's comments left);
 * "as K F" (also after another rule, and repeated) compares the request's K with the records' F (a
 * write with it stores K as F: the record its id names is updated; a K of "."-joined keys reads into
 * the request's objects, a list's first entry: "as roomBasic.id id"); "adds K" (after "as") adds the K a
 * write sends to the comma list K of the record its id names; "keeps K L" (after "as", repeated) keeps the K a write
 * sends (K "now": the time it is written) under the sender's userId in the map L of the record its id names; "held F G... S:V..." shows a record
 * read by id with V under each S to a viewer other than the user its F names, and to one a G (a comma
 * list) names; after it "turn K H F:W G[+R] S.L E:V:B,...;... S.N:C:I" shows the viewer whose turn it is on a record
 * holding K (one of its comma list K or the one its H names, none its comma list G names; where its F is W,
 * only the first entry of K that G does not name; no one's once it holds R) each B where its E is V (one of its "|" alternatives),
 * as the list L of its S, and to every viewer under its S's N the names of the members
 * whose turn it is, or when it is no one's those its G and R name (the records of C whose I is one, comma-joined);
 * then "mine L S.K" shows the viewer's entry of its map L under its S's K; "steps F+G... N:C:I T:M O:W state K ..." answers a row per
 * id of the comma lists F, G... of the record the request's id names, in order, each with under N the name of the record of C
 * whose I is it, under T its entry of the record's map M and under K what "state" shows that member, then a row for its O
 * (named so) with W under K and its T under T; "names F..." (up to a "state" or "not") answers (as a page)
 * the records naming the viewer under one of F (a path of "."-joined keys, through lists too; the id
 * or a comma list holding it); "under K" answers a page, or a
 * "from" list, as {K: page} (a record asked by an empty id, as {K: {}}); "all K V" (also after another rule, and repeated): a K of V asks for
 * every K; "totals F=A+B-C..." shows each row's sums;
 * "by K F N[@C]" (after "from") answers the records whose id is the F of the records (of C) naming the request's K by N (one
 * of its "|" alternatives); a word "K=V?A:B" of a rule reads as A where the request's K is V ("K=?A:B": where it sends no K, or an empty one), else as B (itself read so when a choice);
 * "sums K L G Q" (after "from") answers the entries of the lists L of the records the request's K names by id, one per G, their Q summed;
 * "room K L [H T:F]" answers the fields of the record whose id is the request's K, the records
 * holding K (under L), the one whose H is "1" (under H) and the first one's F (under T);
 * "account C K:F..." stores, when the request sends createUser "true", the id of the user of C
 * whose K is its F ("K:F@D": the K of D's first record whose F is the request's; found by phone, or added; only an added one takes
 * a password) as userId;
 * "mark F K" sets F "1" on the record the request names by id and "0" on the others of its K ("mark F K mine": the viewer's entry of
 * their map F, a mark of his own);
 * "tree R P C:U:V:W L@K[=N][,F=G]... M[:K=V]..." answers the records holding R, each as path end P's
 * "room" rule shows it, grouped by K under L (each group with the fields its records share, its K
 * under N and each F also under G), a group's records grouped so by the next level, the last level's
 * under each M (those whose K is V); the answer and each group count its records under C, those with
 * residents under U, the rest under V and U's share of C, a percentage, under W (an empty first L
 * answers its groups alone; an empty name puts no count), and with "C:U:V:W:A:P:Q:S:F" also their
 * residents under A, those holding F under P, the rest under Q and P's share of A under S;
 * "floors K B C ..." answers the building of B whose id is the request's K with its floors and their
 * rooms of C, as {@link #floors} says; "rooms C K L ..." (after "from") shows on each row and each entry of
 * its list L the counts of the rooms of C naming the entries by K, as {@link #withRooms} says; "without K" ("K=V": whose K is V, "K=": whose K is empty)
 * (also after another rule) leaves out the records holding K; "region K F|G..." (also after another rule) keeps those lying in the
 * region whose code the request's K sends (for "K|L...", the first that sends one; for "J@C:F|G...", the region the record of C
 * whose id is their J names; {@link #inRegion});
 * "sum F..." (after "from") answers first a row of the rows' F summed, then the rows;
 * "units C L K P" (after "from") takes the units of C's tree (the request's school's) as records too, as {@link #units} says (those matching the request, the top
 * ones naming "0" by P: {@link #treeUnits}), as the JOINS naming the unit form's collection and "sub" do ({@link #withUnits});
 * "basic K F..." answers {roomBasic: the record whose id is the request's K, as {@link #floors} shows a room, each F a number where its text is one;
 * "N@B": under N the room as the floor lists title it, the name of the building of B its premisesId names, its floor's number (its
 * floorId's after "-") 层, its roomNum 号房间};
 * "next F K,... G,..." answers, of the rooms ({@link #roomsNaming}) whose each K is the request's, the one of the greatest F (a number)
 * with its F one more and its G (only those; nothing for none);
 * "unset K:V F..." stores each F empty for an entry of a posted list whose K is V;
 * "keys K M" gives an entry of a posted list holding no K the next K of its M ({@link #keys});
 * "sort F K:R... L" answers {K: the records whose F matches the pattern R (the first K that fits), L:
 * the rest}; "holds K L:F[:G] [P]" answers (as a page) the records whose list L has an entry that
 * names by F (or its "|" alternatives) an id of the comma list K (and gives its G), or with P a record
 * that path end P's rule keeps;
 * "number F..." stores each F the request sends as a number where its text is one (a form sends what
 * was typed); "order K F:G..." answers {K: an order string, each F the request's G, "&"-joined},
 * stored nowhere and signed by no one, so no payment passes with it; "paid F U K" answers a record
 * whose F is above 0, read by a viewer other than its U, with the viewer's unpaid order for it (the
 * record's id and the viewer's, "-"-joined) under K where it holds none, or for "-K" without its K: no
 * request marks an order paid (the pay stand-ins answer unpaid), so such a record stays locked;
 * "rank K V:F..." pages the records by the F named for the request's K (V), greatest first;
 * "approve R:A E:S L:O C" (after "as") stores an approval's R as A and S and adds it to its record's list L, as {@link #approve} says;
 * "hours S E" answers the hours from the request's S to its E;
 * "lists L C F K V" (after "from") shows under L the records of C holding F, each as the row's L holds it, else with its V under K;
 * "per L S=V K" (after "from", paged) answers a row per entry of a row's list L whose S is V, the entry's id under K;
 * "offers L S K C F P [L2.M=V W N]" (after "from") answers {S: the entries of the record's list L, each as the record of C naming it by F
 * holds it}, and under W and N the records held, as the entry's list L2 marks the request's K won (M is V) or not;
 * "bids L S C F K M N" (after "from") puts under S of each entry of the record's list L the records of C naming it by F, named as M's entry their K names;
 * "won L S F=V K N G T" (after "from") answers the entries of L's lists S whose F is V, one group per K, their goods under G and T summed
 * (G "-": each good as a row, with its entry's N and T);
 * "quoted C F=G,... T=V [window K S E | count K F]" (after "from", paged) keeps the rows a record of C names, or those none names, and shows a
 * time window's state or the number of different F naming it, as {@link #quoted} says; "tab T=V P=X" (after "from", paged) keeps, for a request whose T is V, the rows
 * whose path P ("."-joined keys, through lists) holds X, else the others;
 * "onto C L K" stores a write as an entry of the list L of the latest record of C holding L, or of its entry whose id is the write's K;
 * "seen L K F C N=G" stores the time now as F (once) on the entry of a list L (or its "|" alternatives) of the record a request names by id
 * whose K is the viewer, and answers that record with the G of the viewer's record of C as N; "split L C F A:M R:N U:O" answers that
 * record's list L (the first it holds) read back as records of C, all under A, those holding F under R, the rest under U, and their numbers under M, N and O;
 * "stores" (also with another rule) takes a path whose end reads as a read (...List) for a write.</li>
 * <li>The reads of what the forms write, by part (their CALLERS, JOINS and COUNTS rows under the marks R1-R5 and C), use
 * these further words, each documented at the method that does it: OA teams, attendance, work logs and 公文 (R1): teams,
 * open, latest, signs, weekday, sameday, stamp, readers, count, daily, attendance, staffsign, readas, summed, traces, arranged, managed; students and teaching (R2a):
 * grant, powers, tabs, linked, values, summary, rollup, nests, one, exams, headed, moves, named, typed, asked, declared, declares; timetable, calendar and home-school (R2b): terms, days,
 * within, granted, ends, kin, taught, role, day, lessons, classhours, classes, teachrooms, grades, stages, staged, tiers, contacts, entry; people and assets (R3): merged, whether, levels, area,
 * due, owner, worth, structure, stock, checked, holders, identities, contracts, branches, branch, tiles, retiring, retired, sub,
 * salaries, payslips, unittallies, raises, copies, standing; facilities (R4): beds, lodged, vacancy, assess, chain, batches, takes, spread, types, pooled, parts, statuses, crosstab, workload, means, charges, grants, fence, tallies,
 * bare, merge, worked, accepted, rates, peel, plus, and sort, groups, tally and regions after "from"; devices and services (R5): picks, whose, current, who, beside,
 * setting, bound, crew, on, among, own, pair, thread, unread, last, drops, filled, aimed, staffed, blank, self, honours,
 * device, review, verdict, sampled, entered, loaded, today, fused, running, manned, span, hidden, ledger, unfit, unfitted, and the JOINS fields system, fitted and allotted; counts on rows (C): logs, trail, sides, the COUNTS key "K@L G@M" and the JOINS/COUNTS key "G:*", COUNTS on the profile read, the COUNTS key
 * "K G:W ~F" (R4), and the forms "K+L.F!V" of
 * from, "W:L.K.F?" of state, "N+F" of rooms, "Q=W?T" of rooms and floors, "@M" of floors (R4), "K=years", "K=days" and "K=F>>G" (a JSON list's words) of JOINS and
 * "O:W:G@U" of steps; assets, apartments, low-value goods and office space: applied, checks, instock, valued, priced, seats, offices; platform
 * values: keyed (and "whole" after it), and "values F" after setting; units and people: "text F" (after "from") shows each row's F
 * as text (a posted number too); registered, the platform user of a phone or none; "unit K F@C" (sign-in and a user read by id, also after "from") shows
 * under K the user's unit, the record of C its F names; "identity P K:F=T..." (there too) his userType and collegeId those of the current
 * identity path end P's rule gives him, and under K its member's F where its userType is T; "me P" (after "from") reads, where a
 * request names no id, the member of the viewer's current identity (an empty record for none); a unit's own values beside the platform's records: "perunit C F U K" ({@link #perUnit}); joint (shown words), computes (薪资编制's 批量计算); fellow (核定's account of the month picked), known (the ids a saved list was saved over), "K:F@D.G" of account (the G of D's record its F names), parented (低值品's category and the one holding it); L of known (the records its list lacks name none, those it lists naming none name it).</li>
 * <li>A new record without "createTime" gets the time it was stored, an updated one without
 * "updateTime" the time it was written as updateTime; records read back show what
 * the ids they hold name ({@link #JOINS}); the reads of {@link #VIEWER} (and every request of a
 * collection it names) do not compare or store "userId".</li>
 * </ul>
 * Usage: {@code java server.SchoolServer [--port 8080] [--data seed.json]}, where seed.json maps
 * collection paths to lists of records.
 */
public class SchoolServer {
    public static final String LOGIN_FAILED = "用户名或密码错误";
    private static final Pattern READ = Pattern.compile("(get|find|select|query|list|search|check|count|lookup|detail|verify)"
            + "([A-Z0-9_].*)?|(?!add|create|inser|save|set|update|edit)\\w+(Detail|List|Count)");
    private static final Pattern NUMBER = Pattern.compile("-?(\\d+\\.?\\d*|\\.\\d+)");
    private static final Pattern CHOICE = Pattern.compile("(\\w+)=(\\w*)\\?([^:\\s]+):(\\S+)");
    /** Path end, then the answer its caller reads (see the class comment); each read off its caller. */
    private static final String[] CALLERS = {
            // {total, list}: Mine → 关注 (FragmentGuanzhuPerson, no page number) and its search.
            "/app/info/follow/getFollowUserList", "page",
            // pageNo alone, read as {list, ...}: student search (ActivitySelectPeople, BenUnitFragment), issue detail, goods
            // categories, teaching-evaluation progress screens.
            "/app/eduction/newjiankang/getAllXuesheng", "page",
            "/app/lv/storeStream/getListOutDetail", "page",
            // Goods categories (ActivitySelectGoodsMulti, 物品分类 picker): the top categories of the
            // latest tree the category settings saved (FragmentSettingGoodsInfoCategroy; 系统配置 → 平台 → 物品信息, the platform's,
            // whichever manager and unit saved it).
            "/app/lv/category/getCategory", "page lvCategories not userId not collegeId",
            "/app/education/progress/getClassProgressList", "page",
            "/app/education/progress/getStudentProgressList", "page",
            "/app/education/progress/getTeacherProgressList", "page",
            "/app/education/progress/getSchoolProgressList", "page",
            "/app/education/progress/getSchoolProgressZhexianList", "page",
            "/app/education/progress/getStudentProgressForClassList", "page",
            "/app/education/progress/getPersonProgressList", "page",
            "/app/education/teacherProgress/getPersonTeacherProgressList", "page",
            "/app/eduction/teacherAssess/getTeachClassAssess", "page",
            "/app/jiaoyu/unit/getSchoolEducationList", "page",
            // 用房状况 (ActivityHousingConditions, AdapterHousingConditions): the areas the area form (ActivityArea's
            // 添加) stored, not the buildings stored beside them, each with its buildings under premises (JOINS), a
            // building's row (AdapterHousingConditionsItem: id, name, structure) opening it; each counts the rooms
            // the room form stored in its buildings as the building's screen does (typeRoomCount, useRoomCount,
            // unUseRoomCount of the screen's useType).
            "/app/roomset/getRoomUseStatusCount", "from /app/areaPremises name without areaId rooms /app/houseManage premisesId premises "
                    + "useType?typeRoomCount:useRoomCount:unUseRoomCount",
            "/app/roomset/getRoomUseTypeCount", "groups name roomAllCount",
            // 用房状况 → a building (ActivityHousingConditionsFloor, AdapterHousingConditionsFloor): the building the
            // 楼宇 form (ActivityAddBuilding) stored, by its id, its units (AdapterSpaceUsageTypeSettingsDanYuan: num)
            // and their floors under floorList, or a 筒子楼's (structure 1) floors under floors (floorNum), each
            // floor's rooms under rooms (AdapterSpaceUsageTypeSettingsFloorItem: roomNum, roomName, spaceTypeName)
            // as the room form (ActivityBuildingRoomEdit) stored them, each level counting the rooms of the
            // screen's useType (typeRoomCount), those in use and the rest.
            "/app/roomset/getRoomUseStatusByUnitPremises", "floors id /app/areaPremises /app/houseManage premisesUnits@num "
                    + "floorList@floorNum rooms useType?typeRoomCount:useRoomCount:unUseRoomCount",
            "/app/roomset/getRoomUseStatusByPremises", "floors id /app/areaPremises /app/houseManage floors@floorNum rooms "
                    + "useType?typeRoomCount:useRoomCount:unUseRoomCount",
            // 楼宇 → a building (ActivityBuildingDetails) and its 编辑楼宇 (ActivityBuildingDetailsEdit): the building
            // under premises (its rooms' number as roomAllCount, 房间总数) with, for a building of units, its units
            // (AdapterBuildingDanYuan: num) and their floors under floorList (AdapterBuildingDetailsDanYuan: floorNum;
            // id and premisesId, which 添加 sends) with their rooms under roomList (AdapterBuildingDetailsDanYuanList);
            // for a 筒子楼 or 单面楼 (structure 1) its floors as the rows of contentList (AdapterBuildingDetails: the
            // floor's id, which a tap opens as ActivityBuildingFloorDetails' id, then its number and its rooms'
            // numbers), under a header (titleList) that no stored word fills.
            "/app/areaPremises/getPremisesHasUnitById", "floors premisesId /app/areaPremises /app/houseManage premises=* roomAllCount# "
                    + "premisesUnits@num floorList@floorNum roomList",
            "/app/areaPremises/getPremisesById", "floors premisesId /app/areaPremises /app/houseManage premises=* roomAllCount# "
                    + "contentList[]@floorNum:roomNum titleList[]",
            // 楼层查看 (ActivityBuildingFloorDetails, AdapterBuildingFloors): the floor its id names (floorId): its number
            // (currentFloorNum), its rooms' number (allRoomCount), the building's floorPosition, its rooms by side as
            // the room form's 添加 names it (position 0 leftRooms, 1 rightRooms) and, for a 单面楼, all under allRooms.
            "/app/houseManage/getApartmentFloorDetail", "floors premisesId /app/areaPremises /app/houseManage floorList@currentFloorNum "
                    + "allRoomCount# allRooms leftRooms:position=0 rightRooms:position=1 floorId>floorRate",
            // 楼宇 (ActivityBuildingsList, AdapterBuilding) reads an area's buildings under premisesList: those the 楼宇
            // form stored naming it (areaId), each with its rooms' number (roomAllCount, COUNTS) and builtArea; a row
            // opens it by id, name and structure. The request's structure (0 a building, 1 楼外) names no structure the
            // form stores (1 to 5), so it is not compared.
            "/app/areaPremises/getPremisesNew", "from /app/areaPremises areaId not structure under premisesList",
            // 区域建筑 (ActivityArea, AdapterArea) lists the areas the area form stored, not the buildings beside them, each
            // with its buildings' number (楼宇, premisesCount: those the 楼宇 form stored naming it by areaId, under premises
            // by JOINS) and its 楼外设施' (premisesOutCount: those 添加楼外设施, ActivityAddBuildingExternal, stored as structure 4),
            // their builtArea summed (面积, area), their rooms' number (roomCount: those the room form stored in them) and
            // area summed (使用面积, useArea), after a first row that AdapterArea draws as the total and opens nothing from:
            // those summed.
            "/app/areaPremises/getArea", "from /app/areaPremises name without areaId premisesCount+premises.structure!4 "
                    + "premisesOutCount+premises.structure=4 area+premises.builtArea rooms /app/houseManage premisesId "
                    + "premises roomCount# useArea+area sum premisesCount premisesOutCount area useArea roomCount",
            // 编辑楼宇's 添加 on a floor (AdapterBuildingDetailsDanYuan: the floor's premisesId, its id as floorId) adds a
            // room to the rooms the room form stores, which the building's screens read.
            "/app/areaPremises/addPremisesRoom", "from /app/houseManage premisesId",
            // The room form (ActivityBuildingRoomEdit, 添加房间 on 楼层查看) posts the room under roomBasic with its floorId
            // and premisesId: kept with those rooms, a 待用空房 (useType 0) until a use is set.
            "/app/houseManage/room/create", "from /app/houseManage premisesId where useType:0",
            // Its 修改房间 (the room's detail → 编辑) puts the room back under roomBasic, loaded from the detail with its
            // id, and no id of its own: it updates the room its roomBasic's id names, and its roomName and useType also
            // over those 房间用途设置 stored beside roomBasic (which a room shows over roomBasic's). Its floorId (the
            // detail's floor: none for a room 编辑楼宇's 添加 made) is not stored: the form moves no room between floors.
            "/app/houseManage/room/update", "from /app/houseManage premisesId not floorId as roomBasic.id id "
                    + "as roomBasic.roomName roomName as roomBasic.useType useType",
            // A room's detail (ActivityBuildingRoomDetails, the form's 修改房间) by roomId, read as roomBasic: the room as
            // the form stored it, with its id and the use setRoomUseType set; its ratio a number (the detail shows the
            // part before its ".", as 1:N); its 房间编号 (roomAllNum) the building, floor and room, as the floor lists
            // (AdapterStationAddUserFloorItem and the like) title a room: 1号楼2层201号房间.
            "/app/houseManage/getRoomDetailByRoomId", "basic roomId ratio roomAllNum@/app/areaPremises",
            // 添加房间 (ActivityBuildingRoomEdit in add mode) fills its 房间号 and 面积 (and keeps the 空间类型) from the floor's
            // rooms (premisesId, floorId): the next number after the greatest, with that room's area and type.
            "/app/houseManage/getMaxRoomNumAndArea", "next roomNum premisesId,floorId area,spaceType",
            // 房间用途设置 (ActivityBuildingFloorDetails, ActivityBuildingDetails, ActivityHousingConditionsFloor,
            // ActivitySpaceUsageTypeSettingsFloor) posts the picked useType with the ticked rooms (roomList: id): each of
            // those rooms takes it.
            "/app/roomset/setRoomUseType", "from /app/houseManage premisesId",
            // The room form's 空间类型 (ActivityBuildingRoomEdit: key, value), as 空间类型设置 (ActivityAreaSetting) lists
            // them: the list its 添加 posts whole under spaceTypeList, the platform's (系统配置 → 平台), whichever manager and unit saved it.
            "/app/apartment/setting/space/type/get", "list spaceTypeList not userId not collegeId",
            "/app/resourceShare/manage/getHeaderCount", "groups typeName count",
            "/app/orgMember/alumni/getAlumniStatisticsCount", "groups industryName count",
            "/app/college/setUp/getSubSchoolCount", "groups collegeName totalCount",
            // 单位超管/平台超管 (FragmentCompanyPlatformSupertube; its 单位超管 tab asks type 1, its 平台超管 tab type 2): the super managers
            // 超管认证审批's 授权 made (applications of status 6; the platform managers, 7, as 我的 names 平台管理员, below), as their
            // applicants' units show them (JOINS), every unit's, by unit type (AdapterCompanyPlatformSupertubeList: unitTypeName, adminCount,
            // unitType), then the units of the type picked (AdapterCompanyPlatformSupertube: id, name, adminCount; a tap opens 单位超管管理 by
            // the unit's id as collegeId), those lying in the region row tapped (…Menu, …City, …County send its code as province, city,
            // county; a wider row clears the narrower) as the unit's record names its region.
            "/app/common/adminManage/getAdminManageUnitTypeCount", "from /social/user unitType where status:type=1?6:type=2?7:- not userId not collegeId "
                    + "groups unitType adminCount",
            "/app/common/adminManage/getAdminManageCollegeList", "from /social/user collegeId where status:type=1?6:type=2?7:- not userId not collegeId "
                    + "region county|city|province collegeId@/app/info/college:province|city|county|provinceCode "
                    + "readas unitType id:collegeId name:unitName groups id adminCount",
            // Its regions (AdapterCompanyPlatformSupertubeMenu, …City, …County: name, adminCount, code, nextRegions): the same managers
            // by the province, city and county of their unit (the unit's record, its province, city and county or the "-"-joined
            // provinceCode 添加单位 stores), each named as the region codes name it; a unit holding none is under no region.
            "/app/common/adminManage/getAdminManageCountByRegion", "from /social/user collegeId where status:type=1?6:type=2?7:- not userId not collegeId "
                    + "readas unitType regions collegeId@/app/info/college province,city,county /app/common/regionCode nextRegions adminCount",
            // The tabs' titles (ActivityCompanyPlatformSupertube: 单位超管(collegeAdminCount), 平台超管(platformAdminCount)): every
            // unit's super managers (applications of status 6) and platform managers (7, as 我的 names 平台管理员; no form reached from the
            // start makes one: 平台超管管理's 直接授权 opens from a unit row of the 平台超管 tab, which lists only units holding one).
            "/app/common/adminManage/getAdminManageCount", "from /social/user collegeId not userId not collegeId tally status 6:collegeAdminCount "
                    + "7:platformAdminCount",
            // 单位超管管理 (FragmentCompanySuperManagement: 未审批 1, 已授权 2, 未通过 3, 已取消 4) pages a unit's applications by state:
            // 待审核 5, 已通过 6, 已驳回 4, 已取消 1 (取消授权 hands the applicant back its 已认证, below).
            "/app/common/adminManage/getCollegeAdminList", "from /social/user collegeId where status:type=1?5:type=2?6:type=3?4:type=4?1:- not userId not type",
            // 平台超管管理 (FragmentPlatformSuperManagement: 已授权 1, 已取消 2) pages a unit's platform managers (status 7) and those
            // its 取消授权 recalled (8, below).
            "/app/common/adminManage/getPlatformAdminList", "from /social/user collegeId where status:type=1?7:type=2?8:- not userId not type",
            // 取消授权 (超管申请详情's header, ActivitySuperRenZhengDetail; the managers' swipe, FragmentCompanySuperManagement and
            // FragmentPlatformSuperManagement) names the application by id: it is 已取消 (1; 8 for 平台超管管理's, which sends type 2
            // where the others send 1, so each 已取消 lists its own), and its applicant, no super manager any more, is again what
            // he was before applying (raises: the authStatus the application kept as formerStatus); each
            // 授权, 驳回 and 取消 keeps who (actor) did it and when (AdapterCompanySupertubeManagement: 操作人, approveTime; JOINS name him).
            "/app/common/adminManage/recallAdmin", "from /social/user collegeId where status:type=2?8:1 actor approveUserId where approveTime:now "
                    + "not userId not collegeId not type raises /social/login userId authStatus:formerStatus",
            // 直接授权 (单位超管管理's type 1, FragmentCompanySuperManagement; 平台超管管理's type 2, FragmentPlatformSuperManagement)
            // names the picked member's user by id: an application of that user and of its unit (the user's collegeId, not the
            // viewer's) stands authorised, 6 a unit's super manager, 7 a platform one, and the user takes it as authStatus (raises).
            "/app/common/adminManage/addAdminManage", "from /social/user collegeId as id userId where status:type=1?6:type=2?7:- actor approveUserId "
                    + "where approveTime:now not type copies /social/login userId collegeId,formerStatus:authStatus "
                    + "raises /social/login userId authStatus:status",
            // The login screen's role (ActivityLogin.checkAdmin, read by 记账簿's 类型管理): the signed-in user's authStatus as
            // LoginStateHelper names it, "1" a unit's super manager (6), "2" a platform super manager (7), else "0".
            "/common/role/checkAdmin", "standing /social/login authStatus 6:1 7:2 0",
            // Sign-in (ActivityLogin: unitName, unitType, unitTypeName and logo from user.college) answers the user's unit, the
            // record of the units 单位设置 stored that its collegeId names (a registered member's picked unit too), and his userType
            // (LoginStateHelper.isZhiGong, isXueSheng, isJiaZhang) and unit those of his current identity, as 切换身份 lists them; with
            // a student identity its identityNo (ToMoudle: 教学评估's student page), with a staff one its member's id (我的 → 档案).
            "/social/login/login", "unit college collegeId@/app/info/college identity /app/education/authAccount/getUserRelateIdentity "
                    + "identityNo:identityNo=1 memberId:id=2",
            "/app/stuManage/stuInfo/getDownEduCollegeStuCount", "groups name",
            "/app/stuManage/stuInfo/getAllLevelStuCount", "groups name",
            "/app/stuManage/stuInfo/getCollegeLevelStuCount", "groups name",
            "/app/studentManage/devide/getSelectStudentCount", "groups sessionName,className studentCount",
            // 图示办公 (ActivityOfficeSpaceInformation, AdapterOfficeSpaceInformation) lists areas (name), each with its
            // buildings under premises (AdapterOfficeSpaceInformationItem: name, structure; a tap opens the building
            // by its id as premisesId and its structure), each level counting its rooms and stations as a building does (below).
            "/app/officeset/getOfficeInfoCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId @areaName=name premises@premisesId=id,premisesName=name",
            // 添加人员 (ActivityStationAddUser, AdapterStationAddUser, AdapterStationAddUserItem: name, structure, id and the
            // station counts) and 工位设置 (ActivityOfficeSpaceSettings, AdapterOfficeSpaceSettings: name, officeRoomCount,
            // noHaveStationRoomCount, allStationCount, premises) list the same tree.
            "/app/officeset/getStationSetCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId @areaName=name premises@premisesId=id,premisesName=name",
            "/app/officeset/getAddStationUserCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId @areaName=name premises@premisesId=id,premisesName=name",
            // 图示办公 → a building (ActivityOfficeSpaceInformationFloor, AdapterOfficeSpaceInformationFloor; the request
            // names it as id): its office rooms, the records holding roomNum (seeded, seed.json) and the rooms 添加房间 made
            // 办公室 (getRoomDetail's "offices", below), by floor (floorNum), each floor's
            // by side (leftRooms, rightRooms: position 0 and 1; a 单面楼's all under rooms), or by unit
            // (premisesUnits: num) and floor (floorList, roomList); each room with its stations, as a room's detail
            // shows them. Each level counts its rooms (officeRoomCount), those with no station
            // (noHaveStationRoomCount), their stations (allStationCount), those a person holds (useStationCount:
            // the userId 添加人员 puts on a station), the rest (unUseStationCount) and their share (usageRate).
            "/app/officeset/getFloorsOfficeInfoCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms"
                    + " as id premisesId",
            "/app/officeset/getUnitFloorsOfficeInfoCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId premisesUnits@unitNum=num floorList@floorNum roomList"
                    + " as id premisesId",
            // 工位设置 → a 筒子楼 (ActivityOfficeSpaceSettingsFloor, AdapterOfficeSpaceSettingsFloor: floorNum and the counts; the
            // request names it as id): its floors alone, as a list, each with the floorId its rooms name as id (a row opens it).
            "/app/officeset/getFloorsStationSetCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId @floorNum,floorId=id rooms as id premisesId",
            // A building of units (板式楼; ActivityOfficeSpaceSettingsFloor reads premisesUnits: num, and each unit's floors under
            // floorList, as above).
            "/app/officeset/getUnitFloorsStationSetCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId premisesUnits@unitNum=num floorList@floorNum,floorId=id rooms"
                    + " as id premisesId",
            // A floor's row (ActivityBuildingStationSetting, by its floorId; getStationSetByFloor for a 筒子楼, structure "1"): the
            // floor's rooms, each with its stations, counted as above, by side (leftRooms, rightRooms; a 单面楼's all under rooms),
            // or all under rooms (AdapterBuildingStationRoom, whose office rooms, useType 1, open 工位设置 → setSingleRoomStation).
            "/app/officeset/getStationSetByFloor", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId leftRooms:position=0 rightRooms:position=1 rooms",
            "/app/officeset/getStationSetByUnitFloor", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId rooms",
            // 添加人员 → a building (ActivityStationAddUserFloor, AdapterStationAddUserFloor: the same floors, rooms and
            // stations, a station free where it shows no name).
            "/app/officeset/getFloorsAddUserCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms"
                    + " as id premisesId",
            "/app/officeset/getUnitFloorsAddUseCount", "tree roomNum /app/officeset/getRoomDetail officeRoomCount::noHaveStationRoomCount:"
                    + ":allStationCount:useStationCount:unUseStationCount:usageRate:userId premisesUnits@unitNum=num floorList@floorNum roomList"
                    + " as id premisesId",
            // Its 添加人员 and 删除 (ActivityStationAddUserFloor) post the station under stations with operatType 2 (the
            // person picked: userId, name, photo) or 1 (its person): a station of 1 is freed, no person on it.
            "/app/officeset/setRoomStationUserForOffice", "unset operatType:1 userId name photo",
            // 工位设置's save (ActivitySetStation: the ticked rooms under roomStations, each roomId, roomName, roomNum and
            // stationCount; one room alone, flat, to setSingleRoomStation): each room keeps its name and count, and its stations
            // are the records naming it by roomId, as the reads above count and 添加人员 fills them: free ones are added or
            // taken away to make the count, a station a person holds (userId) is kept.
            "/app/officeset/setRoomStation", "seats roomStations roomId roomName,stationCount stationCount allStationCount userId"
                    + " offices /app/houseManage useType=1 /app/areaPremises",
            "/app/officeset/setSingleRoomStation", "seats roomStations roomId roomName,stationCount stationCount allStationCount userId"
                    + " offices /app/houseManage useType=1 /app/areaPremises",
            // A room those rows open (ActivityOfficeSpaceRoomDetails, by roomId): its own record's fields and its
            // stations, the records naming it by roomId (a station's person: name, photo, userId, as 添加人员 sets them).
            // Beside the seeded office rooms, the rooms the room form stored that 房间用途 made 办公室 (useType 1, as 用房状况
            // counts them; {@link #offices}), which the reads above list too and whose stations 工位设置 sets.
            "/app/officeset/getRoomDetail", "room roomId stations offices /app/houseManage useType=1 /app/areaPremises",
            // 部门领导 (ActivityDepartmentLeaders, AdapterDepartmentLeaders) lists units, as the unit pickers
            // do: the top ones, or those under the unit its departmentId names (a row's childOrgCount, its
            // units, opens them); each row's leaders are read back as JOINS and COUNTS show them.
            "/app/baseInfo/orgLeader/getOrgLeaderCount", "from /app/orgMember parentId top childOrgCount#parentId parentNameAll>parentId as departmentId parentId"
                    + " units /app/organ organs organList parentId",
            // 自动分房's 选择房源 (ActivityApartmentSelectRoom, AdapterApartmentSelectRoom(Item): name, emptyDormCount, emptyDormBedCount,
            // haveStuDormCount, haveStuDormBedCount, allUnUseBedCount, emptyDorms: id; a building tapped opens it by id and structure):
            // the areas 区域建筑 stored with their buildings (premises) holding student rooms (useType 4) of the sex asked (床位设置's
            // dormType: 1 男, 2 女), each level counting those rooms' free beds as 添加入住学生 leaves them.
            "/apartment/autoAssignRoom/getSelectListingsCount", "vacancy useType=4,dormType=sex=1?2:1 "
                    + "emptyDormCount:emptyDormBedCount:haveStuDormCount:haveStuDormBedCount:allUnUseBedCount emptyDorms isHaveFreeBed premises "
                    + "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember bedAllCount:useBedCount:unUseBedCount:usageRate "
                    + "bedList from /app/areaPremises name without areaId not userId not sex",
            // 云屏管理 (SheBeiGuanLiActivity): a tab per device type (string), its name and count, its
            // devices under screenList (one per mac, as 激活 and 添加云屏 stored it, any manager's); the type codes and words of AddYunPingActivity.
            "/app/cloudScreen/manage/getTypeDeviceCount", "fused mac groups type count screenList name 1 教室云屏 2 工作云屏 3 部门云屏 0 其他云屏 not userId",
            "/app/retirement/getUnitTitleCount", "groups unitName",
            // 职务/职称类型设置 (ActivityTitlePostTypeSetting, AdapterPostTypeSettingMenu) lists the 大类 its 添加大类 stored
            // (parentCode "0"), each with its 小类 under subList (JOINS): the platform's, whichever manager and unit stored them, as
            // every staff form's 职务 and 职称 pickers (isSelect) read them.
            "/social/postName/getAllByContent", "where parentCode:0 not userId not collegeId",
            // 招标计划 → 需求单 (ActivityZhaoBiaoXuqiudan) lists the demand sheets 需求申报's form (ActivityZhaoBiaoShenbao)
            // stored, their goods under declareDetails, every declarer's; the form and 需求单's sheet (ActivityZhaoBiaoXqdDetail)
            // read a sheet's goods by its id (none for a new sheet, which names none).
            // A sheet's row (AdapterZhaoBiaoXuqiudan: userName, typeCount, demandCount) shows its goods counted and their quantities summed.
            "/app/bidPurchase/tenderPlan/getOrgDemanList", "from /app/bidPurchase/demanDeclare declareDetails not userId "
                    + "typeCount+declareDetails demandCount+declareDetails.quantity",
            "/app/bidPurchase/demanDeclare/getDemanDeclareDetail", "from /app/bidPurchase/demanDeclare declareDetails not userId "
                    + "sums id declareDetails id quantity",
            // 汇总 (ActivityZhaoBiaoHuizong, AdapterZhaoBiaoHuizong: name, brandName, modelName, quantity, quantityUnit) reads
            // the goods of the sheets picked there (declareIds), one row per name and unit, their quantities summed.
            "/app/bidPurchase/tenderPlan/getSummaryList", "from /app/bidPurchase/demanDeclare declareDetails not userId "
                    + "sums declareIds declareDetails name,quantityUnit quantity",
            // 汇总's 提交 (ActivityZhaoBiaoHuizong) stores the plan (name, approver, planDetails) that 招标计划
            // (getTenderPlanList) and 招标审批 (getTenderPlanApproveList, getTenderPlayDetail) read back.
            "/app/bidPurchase/tenderPlan/summaryDemandList", "stores where status:0",
            // Their rows (AdapterZhaoBiaoJihua, AdapterZhaoBiaoShenpi: planCount, approveCount) sum the plan's goods' counts.
            "/app/bidPurchase/tenderPlan/getTenderPlanList", "from /app/bidPurchase/tenderPlan planDetails "
                    + "planCount+planDetails.planCount approveCount+planDetails.approveCount",
            "/app/bidPurchase/tenderPlan/getTenderPlanApproveList", "from /app/bidPurchase/tenderPlan planDetails "
                    + "planCount+planDetails.planCount approveCount+planDetails.approveCount",
            // 招标审批's 通过 or 驳回 (ActivityZhaoBiaoShenPiDetail) stores the time of the approval, which its rows and detail show
            // (approveTime); before it the rows' approveCount sums none, 0, which the code reads as a count not yet set.
            "/app/bidPurchase/tenderPlan/approveTenderPlan", "where approveTime:now",
            // 商家准入 (ActivityZhaoBiaoSjzr, AdapterZhaoBiaoSjzr: name, status) lists the plans 招标审批 passed (status 1), each
            // with its goods (typeCount), the suppliers its 准入 listed (supplierCount) and admitted (accessSupplierCount) counted.
            "/app/bidPurchase/supplierAccess/getAccessSuppliers", "from /app/bidPurchase/tenderPlan status where status:1 typeCount+planDetails "
                    + "accessSupplierCount+tenderPlanSupplers.status=1 supplierCount+tenderPlanSupplers",
            // A plan's 准入 (ActivityZhaoBiaoSjzrSetting, AdapterZhaoBiaoSelectGys: supplierName, principal, principalPhone,
            // status) shows the plan and under tenderPlanSupplers the suppliers its 批量添加 (ActivityZhaoBiaoAddGys) stored
            // (units with a principalPhone), as the plan holds them once its 保存 (supplierAccessSet) stored it back.
            "/app/bidPurchase/supplierAccess/getAccessSupplierDetail", "from /app/bidPurchase/tenderPlan planDetails "
                    + "lists tenderPlanSupplers /app/info/college principalPhone supplierName name",
            "/app/bidPurchase/supplierAccess/supplierAccessSet", "from /app/bidPurchase/tenderPlan planDetails",
            // 商家报价 (FragmentZhaoBiaoSjbj, AdapterZhaoBiaoSjbj: bidFullName, startTime, endTime; a row opens with its
            // tenderPlanId and supplier) lists a row per supplier 商家准入 admitted (status 1) to a plan, whoever reads it: on
            // 未报价 (type 1) those with no quote stored, on 已报价 (type 2) the quoted ones, each with its offerStatus (1 未开始
            // before the window 商家准入 stored, 3 已结束 after it, else 4 招标中 quoted, 2 已开始 not, which opens 单价).
            "/app/bidPurchase/businessOffer/getBusinessOfferPage", "from /app/bidPurchase/tenderPlan tenderPlanSupplers "
                    + "bidFullName:name tenderPlanId:id not userId per tenderPlanSupplers status=1 supplier "
                    + "quoted /app/bidPurchase/businessOffer tenderPlanId=tenderPlanId,supplier=supplier type=2 window offerStatus startTime endTime",
            // A row's 报价 (ActivityZhaoBiaoSjbjDetail, AdapterZhaoBiaoSjbjDetail: name, brandName, modelName, approveCount,
            // approveUnit, blockPrice as 招标审批 set them, unitPrice, totalPrice) lists under suppliers the plan's goods, each as
            // that supplier's quote holds it; its 保存 (businessOffer) posts them back, each stored as a quote. A quoted plan's
            // (ActivityZhaoBiaoSjbjDetail1, 已报价) lists the supplier's quotes: under winningBids those 中标确认 marked it the
            // winner of (status 1), under noWinningBids the others (all of them before the confirmation); 修改's 保存 posts both.
            "/app/bidPurchase/businessOffer/getBusinessOfferDetail", "from /app/bidPurchase/tenderPlan planDetails as tenderPlanId id "
                    + "not status not userId offers planDetails suppliers supplier /app/bidPurchase/businessOffer planDetailId tenderPlanId "
                    + "suppliers.status=1 winningBids noWinningBids",
            // 中标确认 (FragmentZhaoBiaoZbqr, AdapterZhaoBiaoZbqr: name, code, typeCount, approveCount, supplierCount) lists the quoted
            // plans: on 未确认 (type 1) those with no winner marked, on 已确认 and 中标清单 (ActivityZhaoBiaoZbqd, type 2) the others,
            // each with its id as code, its goods, admitted suppliers and the suppliers that quoted (已报价) counted and the
            // goods' approved counts summed; a plan's
            // 确认投标供应商 (ActivityZhaoBiaoZbqrSelectGys, AdapterZhaoBiaoZbqrSelectGysDetail: name, unitPrice, totalPrice, status)
            // shows under each of its goods the quotes 商家报价 stored, each under its supplier's
            // name, until its 确定 (submitWinningBid) stores the plan back with the winner marked (status 1).
            "/app/bidPurchase/winningBid/getWinningBidList", "from /app/bidPurchase/tenderPlan tenderPlanSupplers code:id typeCount+planDetails "
                    + "accessSupplierCount+tenderPlanSupplers.status=1 "
                    + "approveCount+planDetails.approveCount not userId quoted /app/bidPurchase/businessOffer tenderPlanId=id - count supplierCount supplier "
                    + "tab type=2 planDetails.suppliers.status=1",
            "/app/bidPurchase/winningBid/getWinningBidDetail", "from /app/bidPurchase/tenderPlan planDetails not userId "
                    + "bids planDetails suppliers /app/bidPurchase/businessOffer planDetailId supplier tenderPlanSupplers supplierName",
            "/app/bidPurchase/winningBid/submitWinningBid", "from /app/bidPurchase/tenderPlan planDetails",
            // 中标清单 → a plan → 按供应商 (ActivityZhaoBiaoZbqdDetail_Gys, AdapterZhaoBiaoZbqdDetail_Gys: supplierName, totalPrice,
            // planDetailSuppliers: name, brandName, modelName, approveCount, approveUnit, unitPrice, totalPrice): each winning
            // supplier with the goods it won and their total.
            "/app/bidPurchase/winningBid/getWinningBidListBySupplier", "from /app/bidPurchase/tenderPlan planDetails as tenderPlanId id "
                    + "not userId won planDetails suppliers status=1 supplier supplierName planDetailSuppliers totalPrice",
            // Its 按类型 (ActivityZhaoBiaoZbqdDetail_Pz, AdapterZhaoBiaoZbqdDetail_Pz: name, brandName, modelName, approveCount,
            // approveUnit, totalPrice, supplierName): each won good with its winning supplier and total.
            "/app/bidPurchase/winningBid/getWinningBidListByType", "from /app/bidPurchase/tenderPlan planDetails as tenderPlanId id "
                    + "not userId won planDetails suppliers status=1 supplier supplierName - totalPrice",
            // 沟通交流's 我收到的 (FragmentCommunication type 0, by the viewer's userId) lists the messages 添加沟通
            // (ActivityAddCommunication) sent to the viewer: a teacher's names its receivers under studentInfos, a
            // parent's under teacherInfos, each entry with the userId its picker handed back (the viewer's userId is
            // not the sender's: VIEWER); each row shows readStatus "1" once the viewer's entry holds the readTime its
            // detail stamps (AdapterCommunication: "0" draws the unread dot).
            "/app/homeSchoolConn/communicate/getMyReceiveCommunicate", "names studentInfos.userId teacherInfos.userId "
                    + "state readStatus 1:studentInfos|teacherInfos.userId.readTime? 0",
            // A message opened from it (ActivityCommunicationPlan, by id) is read back as its rows are, not compared with the
            // viewer's userId, sent to the viewer (发送至：receiveUserName), and marks the viewer's receiver entry read (readTime);
            // 我发送的's message (ActivityCommunicationDispatch: getCommSendState) answers its receivers, each shown as a dispatch row
            // (AdapterCommunicationDispatch, JOINS), all, those read and the rest, with their numbers.
            "/app/homeSchoolConn/communicate/getMyReceiveCommunicateDetail", "seen studentInfos|teacherInfos userId readTime "
                    + "/social/login receiveUserName=realName not userId",
            "/app/homeSchoolConn/communicate/getCommSendState", "split studentInfos|teacherInfos /app/homeSchoolConn/communicate/receiver readTime "
                    + "allVos:allCount readVos:readCount unReadVos:unReadCount",
            "/cardsafe/faceSampleEntry/getFaceSampleStudentCount", "groups name inputCount",
            "/cardsafe/faceSampleEntry/getSampleUploadStudentCount", "groups name uploadCount",
            "/cardsafe/faceSampleEntry/getSampleUploadMemberCount", "groups name uploadCount",
            "/social/user/advices/admin/getAdviceTypeCount", "groups type",
            // The hot list (FragmentReBang types 0 and -1) tags no row: a published record's kind is
            // the "type" its publish form sent; AdapterReBang has a layout for these codes only.
            "/wanwutech/AppHome/get", "kind type 01 02 03 04 05 06 07 08 09 10 11 12",
            "/wanwutech/AppHome/get1", "kind type 01 02 03 04 05 06 07 08 09 10 11 12",
            // The feed's channels (FragmentReBang types 5, 6, 7) list the kind their publish form sends.
            "/wanwutech/AppHome/getActivity", "kind type 07",
            "/wanwutech/AppHome/getPage", "kind type 08",
            "/wanwutech/AppHome/getLostsByCollegeId", "kind type 09",
            // Types 1, 2, 3 (有话说, 新鲜事, 随手拍) too: their forms send 01, 03, 05; 舆情 (type 10) lists
            // 04, AdapterReBang's 舆情 code.
            "/wanwutech/AppHome/getAll", "kind type 01",
            "/wanwutech/AppHome/findLatestNext", "kind type 03",
            "/wanwutech/AppHome/findCony", "kind type 05",
            "/wanwutech/AppHome/getOpinion", "kind type 04",
            // 民意投票 (type 4) lists the votes its form (FragmentTouPiao) publishes as 06.
            "/wanwutech/AppHome/findAllVote", "kind type 06",
            // 关注 → 取消 (FragmentGuanzhuPerson) names the follow by userId and followUserId: it is removed.
            "/app/info/follow/cancelFollowUser", "remove",
            // A list of ids (or of objects) posted under K stores one record per entry, each id under
            // F: the grants of ActivityPersonAuthorizationSettings (each row deleted by its own id) and
            // the keepers and leader of FragmentWarehouseManagementRole (增加保管员 / 增加库管领导).
            "/app/common/modelManager/insertModelManager", "each memberIds memberId",
            "/app/asset/assetRole/insertAssetRole", "each assetRoles",
            // {manageRoles: the records of role 1, leaderRole: the latest of role 2}: FragmentWarehouseManagementRole.
            "/app/asset/assetRole/getAssetRole", "roles role 1 manageRoles 2 leaderRole",
            // A user's record by the id that ends the path: 工作交流 (ActivityWorkExchange, the
            // senders' realName) and Mine (FragmentWoDe: its unit and userType, as sign-in shows them); the users are those login checks.
            "/social/user/get/", "user /social/login unit college collegeId@/app/info/college identity /app/education/authAccount/getUserRelateIdentity "
                    + "identityNo:identityNo=1 memberId:id=2",
            // One record, its category tree under "propertyParams" (as 资产类别设置 posts it): the
            // asset register's category picker (FragmentZcglInfoDjrz) and ActivityZiChanGL.
            "/app/property/getAllByCollegeId", "record propertyParams",
            // ... and its units' tree under "organs" (as 机构设置, ActivitySettingZclb and ActivityOrganizationSetup, posts
            // it to insertOrgans): 资产管理's 使用单位 (ActivityZiChanGL.getSydw, handed on to 机构设置) and ActivityJggl.
            "/app/organ/getAllByCollegeId", "record organs",
            // The college's one repair-settings record (ActivityWxSettingXtcs, ActivityWxSettingNoti,
            // ActivityWxPingjia read it as a map; their 保存 PUTs store into it).
            "/app/repair/system/setting/getSystemSetting", "record evaluateList",
            "/app/repair/system/setting/getMessageSwitchSetting", "record evaluateList",
            "/app/repair/system/setting/updateSystemSetting", "record evaluateList",
            "/app/repair/system/setting/updateMessageSwitchSetting", "record evaluateList",
            // Exam names (ActivitySettingPublic, the score import's picker) are the records that 系统配置 → 平台 → 考试名称设置's
            // 添加 posts to /common/config/addEduExamName: the platform's, whichever manager and unit added them.
            "/app/teachEvaluate/eduCommon/getAllExamName", "from /common/config typeName not userId not collegeId",
            // 参数设置 (ActivityParamsSettingWithKey, WithoutKey): 保存 posts a model's entries under configDetails, one
            // config record each (one with an id updates it; model 49's bare list, to addConfigUnNeedKey, is stored so);
            // 删除 (deleteConfigDetail, a DELETE) removes one by id; every picker of a model (getConfigDetailByModel: 楼层查看's
            // 房间用途, the forms' 民族, 学历, ...) reads its entries, the records holding that model: the platform's (系统配置 → 平台,
            // a platform manager's), whichever manager and unit saved them.
            "/common/config/updateConfigDetails", "each configDetails",
            // 证照类型设置 (LicenceActivity1, model 50) posts its new entries there with no key: each takes the next (keys), as 参数设置's
            // 添加 numbers them, so 证照's picker (ZCDetailsActivity) tags it as typeId.
            "/common/config/addConfigUnNeedKey", "keys key model",
            "/common/config/deleteConfigDetail", "stores",
            "/common/config/getConfigDetailByModel", "from /common/config model not userId not collegeId",
            // The forms' 数量单位 picker (PopupQuantityUnitSelection, model 49: value; 需求申报's rows, 登记入库, ...): the units 系统配置 →
            // 平台 → 数量单位设置 saved, the platform's, whichever manager and unit saved them.
            "/common/config/getConfigByNameSort", "from /common/config model not userId not collegeId",
            // 社保比例设置 (ActivitySettingInsuranceRatio): the college's one insurance record, read as an
            // object (insuranceBaseConfig and the two rate lists); its 保存 posts the whole object into it.
            "/app/baseDate/insuranceConfig/get", "record insuranceBaseConfig",
            "/app/baseDate/insuranceConfig/update", "record insuranceBaseConfig",
            // 医耗品管理 → 设置 (ActivityYiHaoPinSetting) posts and reads its roles as the asset roles do.
            "/app/lowValue/role/insertLowValueRole", "each lowValueRoles",
            "/app/lowValue/role/getLowValueRole", "roles role 1 manageRoles 2 leaderRole",
            // 学生公寓 → 管理员 (FragmentApartmentManager): one record per picked member; its read
            // lists those records alone (the collection holds the apartments' other settings too).
            "/apartment/studentApartment/addApartmentManageMember", "each memberIds memberId",
            "/apartment/studentApartment/getApartmentManageMember", "from /apartment/studentApartment memberId",
            // 所属单位 (FragmentUnitDependent): one link per picked unit (toCollegeId, comma-joined);
            // read as groups {unitName, totalCollage, list} by the linked units' type.
            "/app/college/setUp/insertEntity", "each toCollegeId toCollegeId",
            "/app/college/setUp/getNewList", "groups unitTypeName totalCollage list unitName",
            // Its unit picker (ActivitySettingUnit type 4) lists the units the unit form stored, whoever stored them.
            "/app/education/shangxiaji/getCollegeListForShangxiaji", "from /app/info/college name not userId not collegeId",
            // 食材价格设置 (ShiCaiJiaGeActivity, CaiPinJiaGeAdapter; a unit's own screen): the platform's materials (通用食材设置 stored them,
            // below), each under foodMaterial with the price the asking unit saved; its saves (a row, or those ticked: {list}) store the
            // unit's prices, one record per material (foodMaterialId), dated when saved, and never write the material.
            "/app/repast/foodmaterial/cost/get", "perunit /app/repast/foodmaterial foodMaterialId collegeId foodMaterial",
            "/app/repast/foodmaterial/cost/save", "each list where updateTime:now",
            // 营养元素选择 (YingYangShaiXuanActivity) groups the elements 添加营养元素 (AddYingYangYuanSuActivity)
            // posts as {list: [element]}, one record each: a name holding 维生素 a vitamin, a mineral
            // element's name a mineral, the rest other.
            "/app/repast/nutrientelement/save", "each list",
            // Those elements (营养元素, 系统配置 → 平台; the new-material form's rows, AddShiCaiActivity) are the platform's.
            "/app/repast/nutrientelement/get", "not userId not collegeId",
            "/app/repast/nutrientelement/getRank", "sort name vitaminList:.*维生素.* mineralList:钙|磷|钾|钠|镁|氯|硫|铁|锌|硒|铜|碘|锰|氟|铬|钼|钴 otherList",
            // Its picks come back as elementIds ("e1,e2,"): 食材营养 (TongYongShiCaiActivity) lists the materials
            // whose elementList gives an amount (content) of one, each element named by elementId or, as the
            // new-material form (AddShiCaiActivity) sends the element rows it listed, by id; 菜谱营养
            // (BiaoZhunCaiPuActivity, also 从标准菜谱中选择 and 菜谱解析) the recipes whose foodMaterialList names such a material by
            // foodMaterialId. The materials and recipes are the platform's (通用食材设置, 标准菜品: 系统配置 → 平台), whichever manager
            // and unit stored them.
            "/app/repast/foodmaterial/get", "holds elementIds elementList:elementId|id:content not userId not collegeId",
            "/app/repast/recipe/get", "holds elementIds foodMaterialList:foodMaterialId /app/repast/foodmaterial/get not userId not collegeId",
            // A material read by id (食材营养's row, 通用食材设置's row: AddShiCaiActivity) is the platform's material, at any unit, as a
            // recipe read by id is: its name, picture, elements and category (typeName, JOINS).
            "/app/repast/foodmaterial/getById", "not userId not collegeId",
            // The goods picker (ActivitySelectGoodsMulti type 2, 资产登记) and 资产名称 (ActivitySettingZcmc)
            // list the asset names its add form (ActivitySettingAddZichanInfo) stored, not the category
            // tree, the registered assets nor the brands and models stored beside them; the picker's category
            // (categroyId) is compared with a name's typeId.
            "/app/property/getPropertyNamesByCollegeId", "from /app/assetName typeId as categroyId typeId",
            // The people picker (ActivitySelectPeople) lists the members of units (orgId, or the
            // employee form's departmentId), not the units; the callers read a member's id as memberId.
            "/app/orgMember/getAllEmpByOrgId", "from /app/orgMember orgId|departmentId memberId:id",
            // Its typed search (searchUser: type 1 students, the members holding studentNo as the student form stores
            // them; 2 staff, as above) answers a page of the people of that type whose name holds the text.
            "/app/seacrh/searchUser", "from /app/orgMember type=1?studentNo:orgId|departmentId memberId:id as search name not type not userId",
            // 人员管理 → 职工 (FragmentRygl) lists the staff of the unit asked for (orgId) as the people picker does, not the units.
            "/app/orgMember/getEmpByOrgIdForAuth", "from /app/orgMember orgId|departmentId",
            // The unit pickers (FragmentSelectMechanismPeople and its sisters, ActivitySelectDepartment,
            // ActivityJggl, ActivitySelectOrg) and 院系设置 (ActivitySettingYuanxi) list units, not the staff
            // stored beside them: the records holding parentId, as the unit form (ActivitySettingYuanxiAdd)
            // stores it; a next level (organizationId) lists the units whose parentId it names (目录's, ActivityJggl's drawer,
            // and every level those of 机构设置's tree too, each naming its parent so: units), the top
            // level the units whose parentId names no unit. The pickers' rows (AdapterMechanismSelectPeople,
            // AdapterSelectPersonByOrgOrg, AdapterJggl, AdapterJiGou) show a unit's staff (the members whose
            // orgId or departmentId, as the people picker compares, is its id) as empCount and its units
            // (those whose parentId is its id) as childOrgCount.
            "/app/orgMember/getOrganizationByCollegeForAuth", "from /app/orgMember organizationId|parentId top empCount#orgId|departmentId childOrgCount#parentId"
                    + " units /app/organ organs organList parentId",
            "/app/orgMember/getNextOrganization", "from /app/orgMember organizationId|parentId empCount#orgId|departmentId childOrgCount#parentId "
                    + "units /app/organ organs organList parentId",
            "/app/orgMember/getOrganizationByCollege", "from /app/orgMember parentId top empCount#orgId|departmentId childOrgCount#parentId"
                    + " units /app/organ organs organList parentId",
            // ActivitySelectOrg's first level (考勤流水记录's 选择部门; its next levels read getOrganizationByCollegeForAuth) lists the same top units.
            "/app/eduction/newjiankang/getAllGrade", "from /app/orgMember parentId top empCount#orgId|departmentId childOrgCount#parentId"
                    + " units /app/organ organs organList parentId",
            // 院系设置's rows (AdapterSettingYuanxi) show each unit's staff, as the pickers count them, as
            // memberCount, and as parentNameAll its path: its parents' names and its own, "-"-joined as the
            // asset form reads a unit's id path (the row's only name; the leaders' titles read it so too).
            "/app/orgMember/getDepartment", "from /app/orgMember parentId memberCount#orgId|departmentId parentNameAll>parentId units /app/organ organs organList parentId",
            // 人员管理's staff form (ActivityBasicInformationEmployees): with 创建账号 (createUser "true") the
            // member gets a user of its own, its account the member's telephone, whose id the people
            // picker hands the role screens (医耗品, asset roles) as userId; a user it adds signs in with the form's
            // initPassword, which it also keeps as initPassword. The user belongs to the member's school (collegeId, and
            // the college its school's users hold, which the login screen and 我的 show), names that school's unit by name as a
            // 快速注册 user does (unitName: 学生云's teams he makes show it) and names the member (memberId:
            // 我的档案's, with its unit); the student form (ActivityBasicInformationStudents, ActivityAddPerson type 1) opens so.
            "/app/orgMember/insertEmployee", "account /social/login phone:telephone nickName:nickname realName:name password:initPassword initPassword:initPassword"
                    + " collegeId:collegeId college:collegeId@/social/login unitName:collegeId@/app/info/college.name memberId:id",
            "/app/orgMember/updateEmployee", "account /social/login phone:telephone nickName:nickname realName:name password:initPassword initPassword:initPassword"
                    + " collegeId:collegeId college:collegeId@/social/login unitName:collegeId@/app/info/college.name memberId:id",
            "/app/orgMember/insertStudent", "account /social/login phone:telephone nickName:nickname realName:name password:initPassword initPassword:initPassword"
                    + " collegeId:collegeId college:collegeId@/social/login unitName:collegeId@/app/info/college.name memberId:id",
            "/app/orgMember/updateStudent", "account /social/login phone:telephone nickName:nickname realName:name password:initPassword initPassword:initPassword"
                    + " collegeId:collegeId college:collegeId@/social/login unitName:collegeId@/app/info/college.name memberId:id",
            // The 家属 and 校友 edit forms (ActivityBasicInformationFamilyMembers, ActivityBasicInformationAlumnus,
            // ActivityAddPerson) name the record they open by famId and alumniId.
            "/app/orgMember/empFamily/getById", "as famId id",
            "/app/orgMember/alumni/getById", "as alumniId id",
            // The staff edit forms (ActivityBasicInformationEmployees, ActivityAddPerson type 2) by employeeId.
            "/app/orgMember/getEmployee", "as employeeId id",
            // 现任领导 (FragmentCurrentLeader, AdapterCurrentLeader; a unit's by its departmentId): {formal, vice,
            // other}, each with its partyList and businessList: the current leaders ActivityAddLeader stored
            // (isCurrent 1) by their postType (正职 1, 副职 2, 其他成员 3) and systemType (党务系统 1, 业务系统 2).
            "/app/baseInfo/collegeLeader/getCurrentLeader", "nest postType 1:formal,2:vice,3:other systemType 1:partyList,2:businessList where isCurrent:1",
            "/app/baseInfo/orgLeader/getOrgCurrentLeader", "nest postType 1:formal,2:vice,3:other systemType 1:partyList,2:businessList where isCurrent:1",
            // 历任领导 (FragmentSuccessiveLeaders): the leaders the same form stored as past ones (isCurrent 0).
            "/app/baseInfo/collegeLeader/getPreviousLeader", "where isCurrent:0",
            "/app/baseInfo/orgLeader/getOrgPreviousLeader", "where isCurrent:0",
            // 人员管理 → 校友's tabs (FragmentPersonnelManagementAlumnus): the alumni counted by the userType
            // the alumni form (ActivityBasicInformationAlumnus) stores, 2 职工 and 1 学生; the type it sends
            // names the tab shown, not the alumni counted.
            "/app/orgMember/alumni/getAlumniTypeCount", "tally userType 2:empAlumniCount 1:stuAlumniCount not type",
            // The 校友 tabs' list (FragmentPersonnelManagementAlumnus) sends the tab's type, which the form stores as userType.
            "/app/orgMember/alumni/getListByIndustry", "as type userType",
            // 删除 (FragmentCurrentLeader, FragmentSuccessiveLeaders) names the checked leaders as a list under leaderIds.
            "/app/baseInfo/collegeLeader/deleteCollegeLeader", "as leaderIds ids",
            "/app/baseInfo/orgLeader/deleteOrgLeader", "as leaderIds ids",
            // 添加新物品 (ActivitySettingAddGoodsInfoJYYWFW) hands the supplier's 业务范围 the stored name's id
            // (nameId) and its category, the one its typeId names (parentTypeId, parentTypeName): an asset
            // type (ActivitySelectAssetType's) or an entry of the low-value category tree (ActivitySelectDiZhiPinType's).
            "/app/assetName/addAsset", "saved nameId:id parentTypeId:typeId parentTypeName:typeId@/app/assetType",
            "/app/lv/goods/addLowValueGoods", "saved nameId:id parentTypeId:typeId parentTypeName:typeId@/app/lv/category",
            // 未激活 (SelectYPActivity and its sisters): the screens whose timestamp (their mac, as
            // 添加云屏 stores it) no activation (BanPaiJiHuoActivity) names.
            "/app/cloudScreen/manage/getUnActivateDeviceList", "unnamed timestamp",
            // OA → 审批 (ActivityWorkApplicationApprovalList, AdapterWorkApplicationApprovalList): the team's
            // applications of the tab's type, the records holding startDateStr as 申请 (addApply) stores them
            // pending (approveStatus 0: the rows' 待审批, the detail's 审批 button), not the sign-ins beside
            // them, each dated (applyTime, JOINS) when it was stored and named by its applicant (name, JOINS);
            // a row opens its application (ActivityWorkApplicationApproval) by applyId, which reads its status
            // (0 待审批, 1 审批中, 2 通过, 3 未通过, 4 已撤销) and its 审批说明 (signApproves: AdapterWorkApprovalExplain's
            // name, content, createTime). 审批's answer (PopupWorkApplicationApproval: result 1 同意, 0 不同意;
            // isEndAprove 1 终审) goes onto it: the approveStatus the rows read (1 通过, 2 未通过), the status (审批中,
            // or after 终审 通过 or 未通过), and one 审批说明 naming the approver (a member the pickers list).
            "/smartoffice/mobilesign/addApply", "where approveStatus:0 where status:0",
            "/smartoffice/mobilesign/getMyApproveRecord", "from /smartoffice/mobilesign startDateStr without status=4",
            "/smartoffice/mobilesign/getUserApplyDetail", "as applyId id",
            "/smartoffice/mobilesign/approveUserApply", "as applyId id approve result:approveStatus isEndAprove:status "
                    + "signApproves:reviews /app/orgMember",
            // 我的 (ActivityWorkApplication, body.list.list) pages the viewer's own applications; its row opens
            // a pending one with 撤销, whose unDoApply goes onto the application its applyId names as its status,
            // which both read as 已撤销 (4); the approver's decision (approveStatus) stays, and 审批 no longer lists it.
            "/smartoffice/mobilesign/getMyApplyRecord", "from /smartoffice/mobilesign startDateStr under list",
            "/smartoffice/mobilesign/unDoApply", "as applyId id where status:4",
            // 学生云's 申请审批 (StudentYunWorkApplicationApprovalListActivity, WorkApplicationApprovalListAdapter: name, type,
            // durationDesc, approveStatus) as OA's: the team's applications its 申请 (StudentYunAddWorkApplicationActivity, whose kind
            // picker is hidden: always 请假, type 0) stored pending; a row opens one by applyId (getApplyDetail), and its 审批
            // (PopupWorkApplicationApproval) goes onto it with one 审批说明 naming the approver.
            "/app/cloudClass/leaveApply/insert", "where approveStatus:0 where status:0 where type:0",
            "/app/cloudClass/leaveApply/getApplyApproveByPage", "from /app/cloudClass/leaveApply startDateStr without status=4",
            "/app/cloudClass/leaveApply/getApplyDetail", "as applyId id",
            "/app/cloudClass/leaveApply/approve", "as applyId id approve result:approveStatus isEndAprove:status "
                    + "signApproves:reviews /app/orgMember",
            // 申请's 时长 (ActivityAddWorkApplication, StudentYunAddWorkApplicationActivity: btv_duration, then sent as
            // duration): the hours from the picked startTime to endTime, to two places, as the forms' dateDiff counts.
            "/smartoffice/mobilesign/getApplyDuration", "hours startTime endTime",
            // 请假's 类型 picker (the same forms' showDatePicker1: id, name): the leave types seed.json holds, which no
            // form stores.
            "/smartoffice/mobilesign/getLeaveApplyType", "from /smartoffice/leaveType name",
            // 公文 → 通过批示 (ActivityWorkFilePlan) goes onto the document its workflowId names, with the
            // reply, its approvers (the userId it sends, added to those before) and the member it passes the
            // document on to (自由流转's nextMemberId; 流转结束 names none); read by id (收件详情 and its sisters), a
            // document shows alreadyApprove (已通过批示: no 通过批示, 回复 or 驳回) to its approvers and, once passed on,
            // to any viewer but that member, who alone is offered its approve actions: one its approver
            // passed on to no one (流转结束) has ended. The form (ActivityAddWorkFile) names its recipients as
            // approveMemberIds: the recipient whose turn it is is offered, in currentNode's currentActionMethodList,
            // 回复 (reply) where it was sent to everyone to read and answer (同时送达, workflowType 0), 通过批示 and
            // 驳回文件 (approve, refuse) where it asks for a decision (顺序流转 1, 自由流转 2), and, where the form's
            // 修改 was on (modify "1"), 批注 (postil) and 结束批阅 (endPostil, after refuse: it takes their button):
            // every one of 同时送达 and 自由流转 (then the member it was passed on to) but its approvers, of
            // 顺序流转 the first in the order sent who has not approved; the detail's 文件审批人 (currentNode's name)
            // names them, the members the pickers listed (once it is no one's turn, its approvers and refuser). A recipient who
            // replied reads the reply as currentNode's reply (查看回复（已回）); a refused document has ended (no one's
            // turn) and reads alreadyRefuse (no action) to every viewer. 结束批阅 (which 批注's hint says ends the annotating)
            // goes onto the document as 通过批示 does. A recipient's first open (收件详情; not its sender's 发件详情) stamps
            // the time under the recipient in its readTime, which 收读情况 (getWorkflowReadInfo) reads. To the member offered
            // its actions (whose turn it is) it reads waitApprove (文件流转详情's 待审批), to its approvers still alreadyApprove.
            "/app/workflow/approve", "as workflowId id as userId approveUserId adds approveUserId keeps now sentBack not readTime",
            "/app/workflow/endPostil", "as workflowId id as userId approveUserId adds approveUserId keeps now sentBack not readTime",
            "/app/workflow/getById", "held nextMemberId approveUserId workflowStatus:alreadyApprove"
                    + " turn approveMemberIds nextMemberId workflowType:1 approveUserId+refuseUserId currentNode.currentActionMethodList"
                    + " workflowType:0:reply;workflowType:1|2:approve,refuse;modify:1:postil,endPostil currentNode.name:/app/orgMember:userId"
                    + " stamp readTime approveMemberIds+nextMemberId"
                    + " mine replies currentNode.reply state workflowStatus alreadyRefuse:refuseUserId? alreadyApprove:approveUserId"
                    + " waitApprove:currentNode.currentActionMethodList?",
            // 批注 (ActivityWorkAnnotationDetails) posts the span it marked of the document its workflowId names
            // under postilList (text, startIndex, endIndex, the postil typed), each kept as a record of its own
            // with the document's workflowId and its author's userId (not the node id it sends as id); the
            // screen reads (getWorkflowPostilList, by the document's id) every author's, each shown with its
            // author as member (AdapterWorkAnnotation: member.name), and 批注详情 (ActivityWorkAnnotationEdit)
            // one by workflowPostilId, which its 保存 (editPostil, by id) rewrites and 删除 (deletePostil) removes.
            "/app/workflow/postil", "from /app/workflow/postil postil not id each postilList",
            "/app/workflow/getWorkflowPostilList", "from /app/workflow/postil postil as id workflowId not userId",
            "/app/workflow/getWorkflowPostil", "from /app/workflow/postil postil as id workflowId as workflowPostilId id not userId",
            "/app/workflow/editPostil", "from /app/workflow/postil postil",
            "/app/workflow/deletePostil", "from /app/workflow/postil postil as workflowPostilId id",
            // 我的收件 (FragmentWorkFile type 0) lists the documents naming the viewer as a recipient: among
            // the members the form (ActivityAddWorkFile) sent as approveMemberIds, a member of their
            // nodeList, or the member a free flow was passed on to; each row's 流转状态 (AdapterWorkFile:
            // receiveStatus) the viewer's part: 通过, 驳回 or 已回复 once the viewer's approve, refuse or reply
            // went onto it, 前面的拒绝 (prevRefuse, as 文件流转详情 and 发件详情 read it) once another refused it,
            // until then 未回复 (同时送达) or 待审批.
            "/app/workflow/getMyReceived", "names approveMemberIds nodeList.member.userId nextMemberId"
                    + " state receiveStatus 通过:approveUserId 驳回:refuseUserId 前面的拒绝:refuseUserId? 已回复:replyUserId 未回复:workflowType=0 待审批",
            // 我的发件 (FragmentWorkFile type 1) lists the sender's documents, each row's 流转状态 where it is:
            // 已归档 once 归档 (ActivityAddWorkArchiveOperations) put its fileCategory on it, 流转结束 once refused, once
            // every recipient and the member it was passed on to approved it or every recipient replied, 流转中... until then.
            "/app/workflow/getMySent", "state receiveStatus 已归档:fileCategory? 流转结束:refuseUserId? 流转结束:approveUserId>approveMemberIds+nextMemberId"
                    + " 流转结束:replyUserId>approveMemberIds 流转中...",
            // 回复 and 驳回 (ActivityWorkFilePlan) go onto the document their workflowId names, as 通过批示 does,
            // their author added to its replyUserId or refuseUserId; a reply kept under its author in replies (and, as
            // 通过批示 and 结束批阅 do, the time under its author in sentBack). The node's readTime each sends back (收件详情's
            // currentNode) is not stored over the document's readTime, the recipients' first opens that 收读情况 counts.
            "/app/workflow/reply", "as workflowId id as userId replyUserId adds replyUserId keeps reply replies keeps now sentBack not readTime",
            "/app/workflow/refuse", "as workflowId id as userId refuseUserId adds refuseUserId keeps now sentBack not readTime",
            // 文件流转详情 (ActivityWorkFileFlowLogList, 我的发件's ActivityWorkFileDispatch; AdapterWorkFileFlowLogList: name,
            // logStatus, createTime) lists, to any viewer, the recipients of the document its id names in flow order (those the form
            // named, then those a free flow was passed on to), each by name with its part as its own 我的收件 row reads it and
            // the time it passed, refused or replied (送还时间), then, last (the adapter's origin row), its sender, 发起 (as
            // 收件详情 reads its createTime) and the time it was sent (发起时间), named as its user is where no member names it.
            "/app/workflow/getWorkflowLogList", "steps approveMemberIds+approveUserId+nextMemberId name:/app/orgMember:userId createTime:sentBack "
                    + "userId:发起:realName@/social/login"
                    + " state logStatus 通过:approveUserId 驳回:refuseUserId 前面的拒绝:refuseUserId? 已回复:replyUserId 未回复:workflowType=0 待审批",
            // 热报设置 (ActivityRebaoSetting) posts its rows as the body and the interval, type and
            // college for all of them as post fields: those win over the rows' own (stored) ones.
            "/app/info/hotReport/beachUpdate", "batch",
            // 物品信息 → 类别 (FragmentSettingGoodsInfoCategroy), the goods form's category chooser
            // (ActivitySelectDiZhiPinType) and the goods lists' category pickers read the top
            // categories of the latest tree the settings saved as a list; a sub-category the
            // chooser hands on (入库's and the goods form's 物品类别: parentName/name) names its category as parentName.
            "/app/lv/category/getLvType", "list lvCategories not userId not collegeId parented lvCategories parentName",
            // The chooser's 添加类别 (parentId 0) and 添加子类别 (its category's id) join that tree.
            "/app/lv/goods/insertLvType", "onto /app/lv/category lvCategories parentId",
            // The goods picker (ActivitySelectGoodsMulti types 0 and 1) and the stock-in and supplier
            // forms read those categories as a page, as getCategory does.
            "/app/lv/category/getPage", "page lvCategories not userId not collegeId",
            // The goods picker sends the picked category as categroyId; the goods form
            // (ActivitySettingAddGoodsInfo) stores a good's category as categoryId.
            "/app/lv/goods/getByCode", "as categroyId categoryId",
            "/app/lv/goods/getByCode1", "as categroyId categoryId",
            // 需求申报's goods picker (ActivityBiddingSelectGoods: 低值品, by categoryId; AdapterBiddingSelectGoods: name, brandName,
            // modelName, parentTypeName) lists the goods 物品信息's form (categoryId) and 添加新物品 (typeId) stored, not the
            // brands stored beside them, each with its category's name as addLowValueGoods answers it, whichever of the unit stored
            // them (用药's 选择物品, a doctor's, lists the goods its managers added).
            "/app/lowValue/goods/getLVAllGoods", "from /app/lv/goods categoryId|typeId parentTypeName:categoryId|typeId@/app/lv/category not userId",
            // 新增物品's name suggestions (ActivitySettingAddGoodsInfoZichanInfoZB, ActivityAddPurchaseGoods; AdapterDZPWarehousing:
            // goodsName, brandName, modelName, categoryName) send the typed text as goodsName: those goods whose name holds it;
            // those of the school (collegeId), whoever filed them, each with the category holding its own (a tapped row writes 文具/书写).
            "/app/lowValue/goods/getGoodsByGoodsName", "from /app/lv/goods categoryId|typeId as goodsName name goodsName:name goodsId:id"
                    + " categoryId:categoryId|typeId categoryName:categoryId|typeId@/app/lv/category"
                    + " parented categoryId|typeId /app/lv/category lvCategories parentCategoryId parentCategoryName categoryName not userId",
            // 使用部门角色 (FragmentDepartmentRole) lists the department roles alone, not the keepers and
            // leader stored beside them (getAssetRole).
            "/app/asset/assetRole/getAssetDepartmentRole", "from /app/asset/assetRole departmenId",
            // 图示管护结果 (ActivityPictureManagementProtectionResult: a marker per row at its latitude, longitude, showing its
            // evaluateLevel, a tap opening it by id) shows the evaluations 评价 stored from startDate to endDate, each with the level
            // its score reads as, wherever the map's centre is; 全部 sends type 0, every type the evaluation form
            // (ActivityEvaluationCleaningGreening: 1 保洁, 2 绿化) stores.
            "/app/cg/evaluate/getEvaluateByPoint", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember points all type 0",
            // 教师课时量 and 修改课时量 (TeacherKeShiActivity, TeacherKeShiXiuGaiActivity; their adapters: name, subject,
            // totalClassHours, incrDecr, actualClassHours; incr, decr): each teacher of the lessons 排课 stored in the term, the
            // lessons counted in the weeks asked, with the increase and decrease 修改课时量 saved for those weeks.
            "/timetable/course/teacher/classHour/getTeacherClassHours", "classhours /timetable/course /app/orgMember incr decr",
            // 楼宇业主 → a room (ActivityHousingRoomDetails): 添加户主 and its sisters post the residents
            // under roomStaffs, one record each; the room answers its own fields (the record of its id: the
            // building, number and area the screen shows), the residents under roomStaffs, the one whose
            // householder is "1" under householder, and the house type the first addition sent.
            "/apartment/staffHouse/addRoomStaff", "each roomStaffs",
            "/apartment/staffHouse/getStaffRoomDetail", "room roomId roomStaffs householder houseType:type",
            // 设为户主 (AdapterHousingRoomDetailsUser → setHousehold) names a resident by id: it becomes its
            // room's householder ("1"), the room's former one no longer ("0").
            "/apartment/staffHouse/setHousehold", "mark householder roomId",
            // 住宅管理's search (ActivitySelectPeople type 4: name, birthday, sex) finds the residents 添加户主 and its
            // sisters stored (staffSourceId; JOINS show the member), every manager's, not the rooms; a found one's rooms
            // (getStaffHouseByMember, the row's id as memberId; PopupRoomList, AdapterRoomList: roomNum, collegeAreaName,
            // premisesName, id) are the rooms their roomId names; a member the typed search found (its id, as staffSourceId) opens so.
            "/apartment/staffHouse/searchStaffAndFamilyMember", "from /apartment/staffHouse staffSourceId not userId",
            "/apartment/staffHouse/getStaffHouseByMember", "from /apartment/staffHouse roomNum by memberId roomId id|staffSourceId",
            // 楼宇业主 (ActivityHousingManagementOccupancy, AdapterHousingOccupancy) lists areas (name), each
            // with its buildings under premises (AdapterHousingOccupancyItem: name, structure; a tap opens
            // the building by its id as premisesId); a building (ActivityBuildingHousingRoom) its units
            // (AdapterBuildingDanYuan: num), their floors under floorList (floorNum) and each floor's rooms
            // under roomList (AdapterBuildingHousingFloorsRoom: roomNum, residents, householder; a tap
            // opens the room by id); a 筒子楼 its floors, each floor's rooms by side (leftRooms, rightRooms:
            // position 0 and 1, as the room form ActivityBuildingRoomEdit names a side) and, for a 单面楼,
            // all under rooms. Each level counts its rooms (staffRoomCount), those with residents
            // (useRoomCount), the rest (unUseRoomCount) and their share (usageRate). No form stores a staff
            // room (the building form stores counts; the use-type screens name rooms the server made):
            // the rooms are the records holding roomNum, seeded (seed.json) as the room's detail reads them.
            "/apartment/staffHouse/getStaffRoomCountList", "tree roomNum /apartment/staffHouse/getStaffRoomDetail "
                    + "staffRoomCount:useRoomCount:unUseRoomCount:usageRate @areaName=name premises@premisesId=id,premisesName=name",
            "/apartment/staffHouse/getDYLFloorStaffHouse", "tree roomNum /apartment/staffHouse/getStaffRoomDetail "
                    + "staffRoomCount:useRoomCount:unUseRoomCount:usageRate premisesUnits@unitNum=num floorList@floorNum roomList",
            "/apartment/staffHouse/getTZLFloorStaffHouse", "tree roomNum /apartment/staffHouse/getStaffRoomDetail "
                    + "staffRoomCount:useRoomCount:unUseRoomCount:usageRate floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms",
            // 类别栏目设置 (ActivityTypeColumnSetting) posts a category (添加类别: column/save) or a column of the
            // picked category (添加栏目: type/save, its columnId) as {list: [entry]}: one record per entry
            // (编辑's entry names its id: it updates that record), which that screen, the upload form's
            // pickers (ActivityAddDocumentSharing) and the documents' JOINS read; 删除 removes it by id.
            "/app/document/column/save", "each list",
            "/app/document/type/save", "each list",
            // The categories and columns are the platform's (类别栏目设置 is 系统配置 → 平台's 文宣类别栏目设置), whichever manager and
            // unit saved them: every unit's upload form picks them.
            "/app/document/column/get", "not collegeId",
            "/app/document/type/get", "not collegeId",
            // 文件共享's home (ActivityDocumentSharing, AdapterDocumentSharing): the stored categories, each
            // with its columns under typeList (JOINS), a column's documents counted as docCount (COUNTS).
            "/app/document/page", "from /app/document/column name not collegeId",
            // The upload and edit form (ActivityAddDocumentSharing) posts the fee as typed, a text; the list
            // (AdapterDocumentSharingList) and detail read it as a number, a free document's as 0.0 (免费).
            "/app/document/uploadNew", "number fee",
            "/app/document/edit", "number fee",
            // 支付宝 on the pay sheets of 文件共享 and 管理制度 (ActivityDocumentSharingDetails,
            // ActivityManagementSystemDetails) and of PayUtil (维修, 医生: AlipayRep) reads {payInfo} and hands it
            // to the Alipay SDK: the order sent (orderId, fee), unsigned, which Alipay refuses (支付失败).
            "/app/alipay/turePay", "order payInfo out_trade_no:orderId total_amount:fee",
            // A document with a fee above 0 stays locked to every viewer but its uploader (userId), none holding
            // a paid order for it: its detail (ActivityDocumentSharingDetails) reads the viewer's order as docOrderId,
            // which sends 下载 to the pay sheet (popupPay) and its pay requests (orderId); its file read
            // (downloadNew) holds no fileUrl (无下载地址). A read of the file the viewer may take is kept as a download (下载次数, COUNTS).
            "/app/document/getById", "paid fee userId docOrderId",
            "/app/document/downloadNew", "paid fee userId -fileUrl logs /app/document/download docId",
            // A feed post's 取消点赞 (ZanUtil) names the like by the post and the viewer: it is removed.
            "/social/moment/like/delete", "remove",
            "/social/fangles/action/cancleLikeFangle", "remove",
            "/wanwutech/conveniently/action/cancleLike", "remove",
            "/social/activity/like/delete", "remove",
            "/app/flea/action/cancleLike", "remove",
            // A comment's 取消点赞 (FragmentComment.zan) names the like by the comment (fangleCommentId) and
            // the viewer: it is removed. 表白墙's and 投票's comment likes post under their comments' path:
            // they are kept apart (a like names the post as fangleId and would read back as a comment).
            "/social/moment/comment/like/delete", "remove",
            "/social/fangles/action/cancleLikeComment", "remove",
            "/wanwutech/conveniently/action/cancleLikeComment", "remove",
            "/social/activity/comment/like/delete", "remove",
            "/app/flea/action/cancleLikeComment", "remove",
            "/social/lovewalls/comment/like", "from /social/lovewalls/comment/like fangleCommentId",
            "/social/lovewalls/comment/cancleLike", "remove /social/lovewalls/comment/like",
            "/social/votes/comment/like", "from /social/votes/comment/like fangleCommentId",
            "/social/votes/comment/cancleLike", "remove /social/votes/comment/like",
            // 投票's comment (CommentView "toupiao") posts to /social/votes/comment: it is kept where its
            // read (FragmentComment: getByVoteId) and 删除 look, not among the votes.
            "/social/votes/comment", "from /social/votes/comment voteId",
            // 失拾物's comments (FragmentComment "shiwu") are read by the post's id in the path, every
            // commenter's, from where CommentView's insert stored them (lostId); 删除 names one by commentId.
            "/app/losts/{id}/comments", "from /app/losts/comment lostId as {id} lostId not userId not collegeId",
            "/app/losts/comments/deleteById", "from /app/losts/comment lostId as commentId id left lostId",
            // A post's comments (FragmentComment's list, by the post's id; 失拾物's above) are every commenter's, whatever school its
            // reader is at (a shared link opened at another school): the reader's collegeId is not compared.
            "/social/moment/comment/get", "not collegeId",
            "/social/fangles/comment/getByFangleId", "not collegeId",
            "/social/activity/comment/get", "not collegeId",
            "/wanwutech/conveniently/comment/getByConvenientlyId", "not collegeId",
            "/app/flea/comment/getByFleaMarketId", "not collegeId",
            "/social/lovewalls/comment/getByLoveWallId", "not collegeId",
            "/social/votes/comment/getByVoteId", "not collegeId",
            "/social/memorabilia/comment/get", "not collegeId",
            // 删除 on a comment or reply (FragmentComment.delComment) names it by commentId; its answer is
            // read as the post's new comment count (评论(n)): the comments left on the post it was on.
            "/social/moment/comment/delete", "as commentId id left postId",
            "/social/fangles/comment/delete", "as commentId id left fangleId",
            "/wanwutech/conveniently/comment/delete", "as commentId id left convenientlyId",
            "/social/activity/comment/delete", "as commentId id left postId",
            "/app/flea/comment/delete", "as commentId id left fleaMarketId",
            "/social/lovewalls/comment/delete", "as commentId id left loveWallId",
            "/social/votes/comment/delete", "as commentId id left voteId",
            "/social/memorabilia/comment/delete", "as commentId id left postId",
            "/social/compustours/comments/deleteCommentById", "as commentId id left postId",
            "/app/repast/window/recipe/comment/delete", "as commentId id left recipeId",
            "/app/repast/suggest/comment/delete", "as commentId id left suggestId",
            // 大事记's comment 取消点赞 (FragmentComment.zan "dashiji") names the like by the comment and the viewer.
            "/social/memorabilia/comment/like/delete", "remove",
            // 文化景观's comments (CommentView "wenhajingguan") post to /social/compustours/comments with the
            // landmark as id: they are kept apart from the landmarks, each naming its landmark as postId,
            // and read with it (FragmentComment: /social/compustours/{id}, its comments under comments, every
            // commenter's); their likes (likeComment) are kept apart from them.
            "/social/compustours/comments", "from /social/compustours/comments postId not id",
            "/social/compustours/{id}", "as {id} id not userId",
            // 文化景观's rankings (ActivityCultureSceneryList, sortType 1 时序排名, 2 点赞排名, 3 评论排名) list every author's
            // landmarks newest first, or by their likes or comments (likeCount, commentCount as COUNTS shows them), most first.
            "/social/compustours/getToursListBySort", "rank sortType 1:createTime 2:likeCount 3:commentCount",
            "/social/compustours/comments/likeComment", "from /social/compustours/comments/like fangleCommentId",
            "/social/compustours/comments/cancleLikeComment", "remove /social/compustours/comments/like",
            // 餐饮's dish and suggestion comments (FragmentComment "caipingxiangqing", "yijianxiangqing"): a
            // comment's like posts beside the comments (commentId names it): likes are kept apart.
            "/app/repast/window/recipe/comment/like", "from /app/repast/window/recipe/comment/like commentId",
            "/app/repast/window/recipe/comment/cancelLike", "remove /app/repast/window/recipe/comment/like",
            "/app/repast/suggest/comment/like", "from /app/repast/suggest/comment/like commentId",
            "/app/repast/suggest/comment/cancelLike", "remove /app/repast/suggest/comment/like",
            // 表白墙's 点赞 and 取消点赞 (ZanUtil "biaobai") name the post in the path: its likes are kept there.
            "/social/lovewalls/{id}/cancleLike", "remove",
            // 投票's 点赞 and 取消点赞 (ZanUtil "toupiao") send only the post as id: a like is kept as
            // its own record (the post as conId) beside the other likes, not written into the vote.
            "/social/votes/like", "from /social/votes/like conId as id conId",
            "/social/votes/cancleLike", "remove /social/votes/like as id conId",
            // 文化景观's and 餐饮's suggestion 点赞 and 取消点赞 (ZanUtil "wenhajingguan", "canyinjianyi") name the
            // landmark or suggestion as id: a like is kept as its own record (the post as conId), as 投票's,
            // not written among the landmarks or suggestions.
            "/social/compustours/like", "from /social/compustours/like conId as id conId",
            "/social/compustours/cancleLike", "remove /social/compustours/like as id conId",
            "/app/repast/suggest/like", "from /app/repast/suggest/like conId as id conId",
            "/app/repast/suggest/cancelLike", "remove /app/repast/suggest/like as id conId",
            // 大事记's 取消点赞 (ZanUtil "dashiji") names the like by the event and the viewer: it is removed.
            "/social/memorabilia/like/delete", "remove",
            // 民意投票's form (FragmentTouPiao) posts its options as JSON text under voteItems; the vote
            // keeps them as a list, each option with an id (the detail, ActivityTouPiaoDetail, votes by it).
            "/wanwutech/AppHome/release", "json voteItems",
            // 投票 (ActivityTouPiaoDetail.save) posts one entry per option {itemId, isChecked, ...} under
            // records and the vote as id: one record per option, the vote under voteId.
            "/social/votes/voteRecord", "each records as id voteId",
            // A shared vote's link (ActivityHome, type 06) opens the detail by id, which reads getVoteById:
            // the vote published through the form, kept with the feed's posts (the ones holding voteItems), whatever the reader's school.
            "/social/votes/getVoteById", "from /wanwutech/AppHome voteItems not collegeId",

            // R1: OA, attendance, documents, notes.
            // 考勤签到's 外勤 (FragmentLocationCheck: point's recordId, time, address) reads the viewer's latest 外勤 point in the team,
            // with the trace it belongs to, which every later point of the trace sends as recordId.
            "/smartoffice/mobilesign/out/getLastOutSignIn", "traces last point",
            // 外出签到记录 (WaiChuDingWeiActivity: name, day, counts, recordList's points: num, id, status, time, intervalMin, address,
            // latitude, longitude) reads a member's 外勤 traces of a day, each point's status as 通过/不通过 (approvePoints) set it.
            "/smartoffice/mobilesign/out/getUserOutSignInDetailByDay", "traces day day recordList points",
            // 我的签到 (ActivityCheckAttendance: drops the first row, draws each other's fence) and 单位边界电子围栏 (DianZiWeiLanActivity,
            // DianZiWeiLanAdapter: a 合计 row first, then name and pointNum) read the college's fences the fence form (ActivityFence1's
            // insert: name, fence, pointNum) stored, whichever manager drew them, after their 合计.
            "/app/college/fence/getByCollegeId", "summed fence name:合计 pointNum not userId",
            // OA's teams (ActivityCreate's 创建团队 stores a team: teamName, teamIntro, its creator's userId, the members picked under
            // users): 我的团队 and the OA home (ActivityMyTeam, ActivityOAHome: createTeam, joinTeam, organizationTeams) read the
            // viewer's teams by the viewer's part in them, the home working in the one marked isCurrentTeam (else the first).
            "/smartoffice/team/getMyTeam", "teams createTeam:0 joinTeam:1|2 organizationTeams:",
            // 切换团队 (ActivityMyTeam in switch mode, AdapterCollegeTeam: teamName, memberCount, isJoin and three counts it adds up).
            "/smartoffice/team/getCollegeTeam", "teams mine",
            // 发现团队 (ActivityTeamFind, paged: teamId, teamName, memberCount, collegeName): every team, whoever created it,
            // whose name holds the typed content.
            "/smartoffice/team/discoverTeam", "teams all",
            // A team's page (ActivityTeamInfo: memberCount, teamUsers, ...) and its members (ActivityMember,
            // ActivitySingleChoicePersonnel: pendingCount, teamUsers by userRole), by teamId.
            "/smartoffice/team/getTeamInfo", "teams one",
            "/smartoffice/team/getTeamMember", "teams one",
            // 加入 (ActivityTeamFind, ActivityMyTeam) makes the viewer a member of the team its teamId names, and 切换 (switchTeam)
            // marks the team the viewer works in: each kept as a record naming the team, which the team reads above count.
            "/smartoffice/team/joinTeam", "where joined:1",
            "/smartoffice/team/switchTeam", "where current:1",
            // A team's page (ActivityTeamInfo) edits its name and introduction (ActivityTeamEdit: content), its 公开 and 免审批
            // switches (type) and its picture (content): each goes onto the team its teamId names, as the field the page reads
            // back, whichever of its managers sent it.
            "/smartoffice/team/setTeamName", "as teamId id not userId as content teamName",
            "/smartoffice/team/setTeamIntro", "as teamId id not userId as content teamIntro",
            "/smartoffice/team/setTeamImage", "as teamId id not userId as content teamImage",
            "/smartoffice/team/isOpenTeam", "as teamId id not userId as type teamStatus",
            "/smartoffice/team/isApprovalTeam", "as teamId id not userId as type teamIsApproval",
            // 自动考评设置 (ActivityAutomaticEvaluationSetting: noWrite, lack) reads back what its 保存 (setTeamAutoAssess) stored
            // onto the team its teamId names, whichever of the team's managers saved it (their userId is not the team's).
            "/smartoffice/team/setTeamAutoAssess", "as teamId id not userId",
            "/smartoffice/team/getTeamAutoAssess", "teams one",
            // 考勤签到's 外勤 (FragmentLocationCheck.getWaichu reads a Boolean): whether the viewer's latest 外勤 point in the team
            // (outSignIn: pointType 1 the start, 0 a point on the way) is not the end point (2) that closes a trace.
            "/smartoffice/mobilesign/out/isOutSigning", "open pointType 2",
            // A phone sign-in (FragmentLocationCheck's 上班/下班签到, mobileSignIn; 我的签到's ActivityCheckAttendance,
            // userSignInByMobile) is stamped with the time it is stored, or updated (更新签到, by id), as signTime.
            "/smartoffice/mobilesign/mobileSignIn", "where signTime:now",
            "/app/sign/signin/userSignInByMobile", "where signTime:now",
            // 考勤签到 (FragmentLocationCheck: signTime, type, times, valid, address, id, and under commutes each shift's
            // commuteTime, shiftId and commuteFences) reads the viewer's latest sign-in of today in the team, and the team's shifts
            // (考勤设置's addCommuteTime) whose users name the viewer, whoever set them.
            "/smartoffice/mobilesign/getUserLastSign", "latest signTime - commutes[]=/smartoffice/attendanceset:commuteTime:shiftId",
            // 我的签到 (ActivityCheckAttendance: commuteTime "08:00-12:00,...", userMobileSignIn) the viewer's latest of today and the
            // college's commute times (职工考勤's setEmpCommute rows: toCommuteTime, leaveCommuteTime), comma-joined.
            "/app/sign/signin/getUserLastMobileSignIn", "latest signTime userMobileSignIn commuteTime=/app/sign/set:toCommuteTime-leaveCommuteTime",
            // 我的签到 → 签到记录 (ActivityEmployeeAttendanceRecord: commuteTime, pageInfo's rows of mobileSignInVos; paged) reads, per day
            // from startDate to endDate on which the viewer signed in (userSignInByMobile), newest first, a cell with the date
            // (value), then for each commute period the sign-ins of that period's times (上班 type 1, 下班 type 2) under
            // userSignInDailySummary (AdapterEmployeeAttendanceRecordItem: signTime, valid, address).
            "/app/sign/signin/getEmpMobileSignInRecord", "signs signTime startDate endDate commuteTime=/app/sign/set:toCommuteTime-leaveCommuteTime"
                    + " pageInfo mobileSignInVos userSignInDailySummary as pageNum page",
            // 人员管理 → 考勤统计 → a unit's 考勤统计 (FragmentEmployeeAttendanceStatisticsRecord, AdapterEmployeeAttendanceStatisticsRecord:
            // name, childOrg, totalCount, signCount, lateCount, leaveEarlyCount, leaveCount, truancyCount; departmentId opens the next
            // level) lists the units as the unit pickers do (the top ones, or those under its departmentId), each counting its staff
            // and, from startDate to endDate, those of them who signed in, came late or left early, were on leave or neither signed
            // nor were on leave, as {@link #staffSigns} counts them.
            "/app/humanResources/sign/getEmpSignCountByOrgs", "from /app/orgMember parentId top childOrg#parentId departmentId:id"
                    + " as departmentId parentId staffsign startDate endDate orgId|departmentId=id units /app/organ organs organList parentId",
            // Its first page (FragmentEmployeeAttendanceStatistics, AdapterEmployeeAttendanceStatistics: collegeName, childOrg,
            // isHaveChild and the same counts; a tab per unitType) lists the units 所属单位 (FragmentUnitDependent) linked to the
            // college, of the tab's type, each (collegeId: the linked unit) counting the staff of that unit (its collegeId) so, its
            // top units as childOrg and, as isHaveChild, whether it has linked units of its own.
            "/app/humanResources/sign/getEmpSignCountBySubColleges", "from /app/college/setUp toCollegeId collegeId:toCollegeId"
                    + " where type:2 readas unitType staffsign startDate endDate collegeId=toCollegeId",
            // The 班制 of a day (FragmentWorkAdministrationClock, FragmentFaceRecord: name, shiftId, commuteTime): the team's shifts,
            // whoever set them, whose repeatDay (1 Monday ... 7 Sunday, 考勤设置's day cells) holds the day of startDate.
            "/smartoffice/mobilesign/getShiftByDate", "from /smartoffice/attendanceset commuteTime shiftId:id not userId weekday startDate repeatDay",
            // 刷脸记录's pages (FragmentFaceRecord: getFaceLackRecord's rows with statisColVos, getAttendenceRecordNew's name, time and
            // attendanceStatus) read the face-brush records devices report, which no form writes: not the shifts stored beside them.
            "/smartoffice/attendanceset/getFaceLackRecord", "from /smartoffice/attendanceset statisColVos",
            "/smartoffice/attendanceset/getAttendenceRecordNew", "from /smartoffice/attendanceset attendanceStatus",
            // 员工考勤量表 (FragmentWorkAttendanceScale, AdapterWorkAttendanceScale) reads the team's attendance from startDate to
            // endDate, a row per member, as {@link #attendance} counts it from the sign-ins, shifts, applications and 外勤 points
            // the forms stored.
            "/smartoffice/workAttendance/getTeamAttendanceStatistics", "attendance startDate endDate",
            // 考勤统计 (FragmentMyClockStatistics, AdapterMyClockStatistics: typeNme, value, rank, totalUserCount; its rows open the
            // records of 考勤, 迟到早退, ... in this order) reads the viewer's row of the same counts, one per column of the team's
            // table, named as its header names it, each with the viewer's place among the team's members, most first.
            "/smartoffice/workAttendance/getUserAttendanceStatistics", "attendance startDate endDate 工作总时长:totalDuration 考勤:attendanceDays"
                    + " 迟到早退:lateEarlyCount/lateEarlyMin 早到延时:earlyDelayCount/earlyDelayMin 请假:levelCount/levelHour"
                    + " 加班:overTimeCount/overTimeHour 公差:travelCount/travelHour 公出:goOutCount/goOutHour 旷工:lackDays",
            // 定位签到记录 (ActivityLocationCheckRecord, AdapterLocationCheckRecord: name, photo, signTime, type, valid; paged) lists the
            // team's phone sign-ins (mobileSignIn), every member's. A row opens 定位签到详情 (DingWeiQianDaoActivity: mobileSignIns'
            // name, type, signTime, address, latitude, longitude, validApprove, signId) by its id and its signer's userId: that member's
            // sign-ins of the same day, each with its id as signId, the one opened marked isDefault "1"; its 通过 and 不通过
            // (approveOutRange, a sign-in by its signId as id) store the result onto that sign-in as validApprove.
            "/smartoffice/workAttendance/getTeamLocationSignRecord", "from /smartoffice/mobilesign signTime not userId",
            "/smartoffice/workAttendance/getUserLocationSignDetail", "from /smartoffice/mobilesign signTime signId:id as id signId"
                    + " sameday signId signTime isDefault under mobileSignIns",
            "/smartoffice/workAttendance/approveOutRange", "from /smartoffice/mobilesign signTime as result validApprove",
            // 工作日志 (ActivityAddWorkLog, ActivityWorkLogDetails: journalId, todaySummarize, tomorrowPlay, ...) reads the viewer's log of
            // the day it shows (time), as addWorkJournal stored it under todayTime; its 更新 (updateWorkJournal) names it by journalId.
            "/smartoffice/workjournal/getMyWorkJournInfo", "as time todayTime",
            "/smartoffice/workjournal/updateWorkJournal", "as journalId id",
            // 绩效考评 (ActivityWorkAchievements, AdapterWorkAchiecements: date, submitCount, unReadCount, unSubmitCount; paged) reads a
            // row per day from startTime to endTime (none after today), newest first: the team's logs of that day, those no 批阅
            // (giveUserAssess) has marked yet, and the team's members who sent none; 批阅 goes onto the log its id names, marking it
            // (assessStatus 1) without writing the assessor over its author.
            "/smartoffice/workjournal/getWorkAssessState", "daily todayTime startTime endTime assessStatus as pageNum page",
            "/smartoffice/workjournal/giveUserAssess", "not userId where assessStatus:1",
            // 公文 → 我的发件 → 发件详情's 收读情况 (ActivityWorkFileDispatch, AdapterWorkFileDispatch: name, smallPortrait, readTime,
            // replyTime, reply): the recipients of the document its id names, each with the time its first open stamped, the time
            // it replied and its reply; all of them, those who read it and the rest.
            "/app/workflow/getWorkflowReadInfo", "readers approveMemberIds+nextMemberId /app/orgMember:userId readTime:readTime"
                    + " replyTime:sentBack reply:replies allList readList unReadList",
            // 归档文件's 未归档文件N个 (FragmentWorkFileArchiving): the viewer's documents (those holding a headline, not the
            // catalogs 目录管理 stores beside them) that 归档 (archiveNew) has put no fileCategory on.
            "/app/workflow/getWaitArchiveCount", "count headline without fileCategory",
            // 归档's number picker (ActivityAddWorkArchiveOperations: a list of number texts) reads numbers no form stores.
            "/app/workflow/getNumber", "list numbers not userId",
            // 纸条 (ActivityPapers, FragmentPapers, AdapterPapers): 接收的纸条 (type 2) lists the notes sendPager (FragmentSession's
            // reply) sent to the viewer as receiver, 发出的纸条 (type 1) those the viewer sent, each with its sender and their names
            // and pictures (JOINS). Opening one (openPager, by id) stores nothing over its sender and kind.
            "/app/education/pager/getMyPagerList", "as userId type=2?receiver:userId",
            "/app/education/pager/openPager", "not userId not type",
            // OA 终审, 工作安排, 公文's member list and read counts, 居家健康, 刷脸 managers.
            // A team's 成员 (ActivityMember: a member's 设为管理员 / 解除管理员, the member's userId and the teamId) marks that member
            // of the team an administrator, or clears the marks: the team reads (teams) show the latest mark as the member's userRole (1 or 2).
            "/smartoffice/teamuser/setTeamAdmin", "where admin:1",
            "/smartoffice/teamuser/cancelTeamAdmin", "remove where admin:1",
            // 工作安排 (FragmentWorkArrange, AdapterOAWorkArrange; paged): 收到的 (type 0) lists the arrangements 发布
            // (ActivityAddWorkArrange: title, workContent, users) sent to the viewer, each status "1" once the viewer opened it, else
            // "0", with its sender's name (createName, JOINS); 发出的 (type 1) the viewer's own, each with the number of its recipients
            // who opened it (readCount), the rest (unReadCount) and its comments (commentWorkSchedule naming it by arrangeId:
            // commentCount), numbers as text, as the adapter casts and parses them. A recipient's open (ActivityWorkArrangePlan:
            // getMyAcceptWorkInfo by id, the recipient's userId not compared) stamps the time under the recipient in its readTime.
            "/smartoffice/workschedule/getWorkSchedule", "arranged title users readTime type arrangeId",
            "/smartoffice/workschedule/getMyAcceptWorkInfo", "stamp readTime users not userId",
            // Its sender's 送达情况 (ActivityWorkArrangeDispatch, AdapterWorkArrangeDispatch: name, photo, readTime) reads the recipients
            // of the arrangement its id names, each with the time its first open stamped; all of them, those who read it and the rest.
            "/smartoffice/workschedule/getDelivery", "readers users /app/orgMember:userId readTime:readTime allDeliveryVos readDeliveryVos"
                    + " unReadDeliveryVos",
            // 居家健康管理's 医生管理 and a doctor's pickers (ActivityDoctorManagement, paged: AdapterDoctorManagement's name, jobName,
            // jobTitle, goodAt; 添加患者's 选择医生 hands on its id and name) list the doctors 注册医生 (ActivityDoctorManagementAdd: empId)
            // stored, whichever manager registered them, not the indicators stored beside them, each named as its member (JOINS).
            "/app/homeCare/doctor/getDoctorByPage", "from /app/homeCare/doctor empId not userId",
            // 医生详情's 保存 (updateDoctor: patients, the list it showed less those its 删除 took off) is saved over the patients 添加患者
            // stored naming the doctor (doctorId): it keeps their ids, so that those it took off stay off and only those named after
            // it are added to its list (JOINS "patients[]+knownPatientIds"). Those it took off name no doctor
            // (the doctor's roster, his controls on their page and their own tile no longer name him); those it lists naming none
            // (加入患者's picks) name him.
            "/app/homeCare/doctor/updateDoctor", "known knownPatientIds /app/homeCare/patient doctorId patients",
            // 设备管理授权 (ActivityFaceBrushAuthorization, AdapterFaceBrushAuthorization: name, telephone, departmentName) lists the
            // device managers 添加管理授权 (ActivityAddFaceBrushAuthorization: the picked manager's userId, faceBrushSystems) stored,
            // to every manager, each named as the member whose userId it is (JOINS).
            "/cardsafe/deviceEmpower/getDeviceManagerList", "from /cardsafe/deviceEmpower faceBrushSystems not userId",
            // A grant's row reopens its form (ActivityAddFaceBrushAuthorization: manageUserId; name, telephone, departmentName,
            // faceBrushSystems with their devices) with the grant 添加管理授权 stored for that manager, which its 保存 (addDeviceManager)
            // updates: one grant a manager.
            "/cardsafe/deviceEmpower/getDeviceManagerDetail", "from /cardsafe/deviceEmpower faceBrushSystems as manageUserId userId one",
            "/cardsafe/deviceEmpower/addDeviceManager", "keyed userId",
            // 刷脸 (ActivityFaceBrush, AdapterFaceBrush: faceSystemName, installAddress, devicesCount), 刷脸系统设置 and the grant's
            // system picker (ActivityFaceBrushSetting, ActivitySelectFaceBrush) list the systems 刷脸系统设置's form (ActivityAddFaceBrush)
            // stored: the viewer's own and, to a device manager, those its grants name (faceBrushSystems' ids). A system of 无子系统
            // (isHaveChild 0) is listed as itself, its one row's installAddress its own and no 子系统: the picker ticks it
            // (ActivitySelectFaceBrush hands a system's 子系统 where it lists them, else the system).
            "/cardsafe/faceBrushSystem/getFaceBrushSystemList", "managed /cardsafe/deviceEmpower faceBrushSystems isHaveChild:0",

            // R2a: students, teaching evaluation.
            // 进步趋势 (FragmentProgressTrendStudent; the class and teacher pages' pickers likewise): the school years, levels with
            // their branches, exams and subjects of the scores 手工录入 stored (those scoring the student asked), and a student's
            // 位次分 per exam, by date.
            "/app/teachEvaluate/eduCommon/getProgressSchoolYearByCondition", "exams /app/teachEvaluate/scoreImport years",
            "/app/teachEvaluate/eduCommon/getProgressLevelByCondition", "exams /app/teachEvaluate/scoreImport levels",
            "/app/teachEvaluate/eduCommon/getProgressExamNameByCondition", "exams /app/teachEvaluate/scoreImport tests",
            "/app/teachEvaluate/eduCommon/getProgressSubjectByCondition", "exams /app/teachEvaluate/scoreImport subjects",
            "/app/teachEvaluate/progressTrend/getStudentSelfProgressTrend", "exams /app/teachEvaluate/scoreImport trend",
            // 学生体系负责人 (ActivityStudentSystem, ActivityStudentSystemAdd: [{schoolYear, isDefault, terms [{schoolTerm, isDefault}]}]): the
            // terms 校历's 学年学期 form (ActivityAddYearSemester, createCalendarNew: name, schoolTerm, startDate, endDate) stored, by
            // year, the term holding today and its year the default.
            "/app/baseData/stuSysDirector/getSchoolYearAndTerm", "nests /app/kalendar schoolTerm schoolYear=name:terms now isDefault startDate endDate",
            "/app/baseData/stuSysDirector/listSchoolYears", "nests /app/kalendar schoolTerm schoolYear=name:terms now isDefault startDate endDate",
            // 学生信息 and 选择学生 at the class level (ActivityStudentInformationManagement, ActivityChoosingStudents: name, totalCount,
            // maleCount, femaleCount; row 0 the total; a row opens the class's students by its className and sessionName): the
            // students the student form stored (sex 0 男, 1 女), per class.
            "/app/stuManage/stuInfo/getStuInfoCountByClassName", "rollup /app/orgMember studentNo className|classRealName name=classRealName totalCount 合计 "
                    + "sex=0:maleCount sex=1:femaleCount +sessionName",
            // The level those screens open at (current, next; 1 学段, 2 专业, 3 年级, 4 班级): as the unit's forms hold them, the stages
            // 学段学制设置 enabled, the majors 专业设置 saved, the grades and their classes 年级班级 stored.
            "/app/org/student/getStuSystemParamByCurrent", "tiers currentType /app/info/college/stageSystem:stage:isEnable=1 "
                    + "/social/college/faculty:list.faculty /app/baseData/gradeClass:sessionName /app/baseData/gradeClass:classList.className",
            // 个人健康申报 (ActivityPersonalHealthDeclaration: memberHealthCount {name, isNormalCount...}, memberHealths): the viewer's own
            // declarations of the month asked, as 健康申报 (ActivityAddPersonalHealthDeclaration, declare) stored them, and their counts.
            "/app/healthManage/member/getMemberHealthRecord", "summary memberHealthCount memberHealths date:declareDate name@/app/orgMember:userId "
                    + "isNormal:isNormalCount isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount isThroat:isThroatCount "
                    + "isNose:isNoseCount remark:remarkCount",
            // 教学评估's student page (ActivityTeachingEvaluationStudent: name, sex, sessionName, className) and 手工录入's students to score
            // (ActivityScoreManualImport: name, identityNo; the class its picker names by name): the students the student form stored;
            // the student page's one by its identityNo (none where it names none).
            "/app/teachEvaluate/rankStatus/getStudentSelfBaseInfo", "from /app/orgMember studentNo className:classRealName not userId one identityNo",
            "/app/teachEvaluate/scoreImport/getManualImportClassStudent", "from /app/orgMember studentNo as className classRealName not userId",
            // 操行学业述评 (ActivityStudentManagementSystem, AdapterCommunicationSubordinateUnits: isView opens the review, else isEdit the
            // writing, isTeacher a teacher's): a 学生管理系统 grant (model 4) or the unit's manager views; a teacher 任教信息
            // (ActivityTeachingInformationAdd: the member as empId) names writes as a teacher. No form names a head teacher.
            "/app/stuManage/commentary/getUserOperatePower", "powers isView=/app/common/modelManager:memberId:/app/orgMember:userId:"
                    + "/social/login.authStatus=6|7 isEdit=/app/orgMember/teachingInfo:empId:/app/orgMember:userId "
                    + "isTeacher=/app/orgMember/teachingInfo:empId:/app/orgMember:userId where model:4",
            // 班级更换 and 毕业离校 (ActivityStudentDivision, ActivityLeavingSchool): the grades (sessionName) of the students the
            // student form stored, each with its classes (className: the class's name, classRealName) and their students.
            "/app/stuManage/classChange/getClassStudents", "nests /app/orgMember studentNo sessionName:classStudents className=classRealName:studentInfos"
                    + ":classFullName=sessionName+classRealName without graduateLeave",
            "/app/stuManage/graduateLeave/getSeesionClassStus", "nests /app/orgMember studentNo sessionName:classInfos className=classRealName:studentInfos"
                    + " without graduateLeave",
            // The subject pickers of 手工录入, 任教信息, 专业 and 成绩模板 (ActivityScoreManualImport, ActivityTeachingInformationAdd,
            // ProfessAddActivity, ActivityScoreIntroductionAddTemplate: a list of names): the subjects 课程设置 and 专业课程 stored
            // (addCollegeSubject, addFacultySubject: subjectName), whoever of the unit added them, and the courses a school's 课程设置
            // (ActivityProfessionalCourses' addCourseSet: subject) stored, of the stage asked.
            "/app/teachEvaluate/eduCommon/getExamSubject", "values /timetable/teachroom subjectName /app/baseData/courseSet subject not userId",
            // 下属学校 (ActivityParts' tabs: unitName, unitCount; FragmentParts' rows: id, name, logo, unitType of the tab's unitType):
            // the units 所属单位 (FragmentUnitDependent, insertEntity type 2) linked below the unit, by kind.
            "/app/teachEvaluate/eduCommon/getEduSubUnitCount", "tabs /app/college/setUp toCollegeId unitType unitName=unitTypeName unitCount - where type:2",
            "/app/teachEvaluate/eduCommon/getEduSubCollegeList", "linked /app/college/setUp toCollegeId unitType where type:2",
            // 学生考勤统计's and 健康管理's pages (ActivityStudentAttendanceStatistics, ActivityStudentHealthDeclarationCollege: unitType,
            // unitName, totalUnit; "0" the unit's own page, titled 本单位 as the first reads it): the kinds of the units
            // 所属单位 (FragmentUnitDependent, insertEntity type 2) linked below the unit, named by their unitTypeName.
            "/app/info/college/getSubordinateTitle", "tabs /app/college/setUp toCollegeId unitType unitName=unitTypeName totalUnit 本单位 where type:2",
            "/app/stuManage/healthManage/getUnitTitle", "tabs /app/college/setUp toCollegeId unitType unitName=unitTypeName totalUnit 本单位 where type:2",
            // 学生管理's 健康管理 tile and menus (ActivityStudentManagementSystem, ActivityStudentManage, ActivityHealthStateHuizong: "1"
            // 个人健康申报, "2" 团体健康申报, "3" 健康状况): the managing codes to a unit's managers (authStatus 6 or 7) and to those 学生管理's
            // 授权设置 (model 4) granted, as they hold its gated tiles; the personal one to any other member.
            "/app/stuManage/healthManage/getMenu", "tiles 2,3 1 /app/common/modelManager memberId /app/orgMember userId /social/login.authStatus=6|7 where model:4",
            // 健康申报详情 (ActivityHealthState: count {isNormalCount...remarkCount}, list [createTime, isNormal, isHot...]): the
            // declarations 健康申报 (ActivityAddHealthState, declare: the ticked signs, isHot the temperature typed) stored by the
            // member its personId names (their userId), of the month asked; 健康管理 of a parent (ActivityHealthManagementParent: the
            // same, count's name) those of the student its studentId names: by the student's own account, or by a parent
            // (ActivityAddPersonalHealthDeclaration page 2, declareByStudentId: personId).
            "/app/eduction/shenbao/getHistotyList", "declared person createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId isNormal:isNormalCount isHot|temp:isHotCount "
                    + "isHeadache:isHeadacheCount isCough:isCoughCount isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount "
                    + "isBody:isBodyCount remark:remarkCount",
            "/app/eduction/shenbao/getHistotyListByStudentId", "declared student createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount isThroat:isThroatCount "
                    + "isNose:isNoseCount remark:remarkCount",
            // 健康申报 reopened (ActivityAddHealthState, a row of 健康申报详情 tapped: its createTime; getData after a date is picked): the
            // declaration the viewer (userId) stored for that day, which the form then shows ({} when none: the form is cleared).
            // The form edits only today's, and its 保存 (declare, also ActivityHealthStateHistory's) sends no id: it stands for the
            // person's whole declaration of that day, replacing the one stored, else adding one.
            "/app/eduction/shenbao/getEnttyByDate", "record createTime",
            "/app/eduction/shenbao/declare", "keyed userId,createTime whole",
            // 学生健康状况汇总's levels (FragmentStudentHealthDeclaration, AdapterStudentHealthDeclaration: name, totalStudent,
            // isNormalCount, totalNoNormal, isHotCount...remarkCount, row 0 the total; a row hands on stage, majorId, sessionName,
            // className, a unit's collegeId, a student's studentId): the students the student form stored, by the units of a kind
            // linked below (所属单位), stage, major, grade or class of 年级班级, or one by one, with those declarations of the days
            // from startDate to endDate counted.
            "/app/stuManage/healthManage/getCollegeSummary", "declared college createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount where type:2",
            "/app/stuManage/healthManage/getStageSummary", "declared stage createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            "/app/stuManage/healthManage/getMajorSummary", "declared major createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            "/app/stuManage/healthManage/getSessionSummary", "declared session createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            "/app/stuManage/healthManage/getClassSummary", "declared class createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            "/app/stuManage/healthManage/getClassStuSummaryOneDay", "declared students createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            "/app/stuManage/healthManage/getClassStuSummary", "declared students createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id "
                    + "isNormal:isNormalCount !isNormal:totalNoNormal isHot|temp:isHotCount isHeadache:isHeadacheCount isCough:isCoughCount "
                    + "isThroat:isThroatCount isNose:isNoseCount isNasal:isNasalCount isBody:isJointCount remark:remarkCount",
            // Its student's row (ActivityStudentHealth, FragmentStudentHealth: count and date of the days undeclared, list of
            // createTime and the marks, as 健康申报详情's) reads that student's declarations of the days asked.
            "/app/stuManage/healthManage/getStuHistoryDeclare", "declared range createTime /app/orgMember:studentNo /app/info/college/stageSystem "
                    + "/app/baseData/gradeClass:classList /app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id",
            // 团体健康申报 (ActivityStudentGroupHealthDeclaration): its pickers, the stages {stage}, majors {majorId, majorName} and classes
            // (the picker's words, grade and class: 2025级1班) of the unit's students the student form stored, of the stage and major
            // picked; its rows (name, identityNo, the marks, isHot; paged, with total) the students of the class picked with what they
            // declared on its day; 保存 (groupDeclare: the rows, each with declareDate) stores each as that student's declaration of
            // that day, where 健康申报's are read (above: replacing the one of that day, which keeps its type, so that a student's own
            // stays under 个人申报; else as declareByStudentId stores one, as a group's: type "1", which a student's day page,
            // FragmentStudentHealth, lists under 团体申报, not 个人申报).
            "/app/stuManage/healthManage/getCanDeclareStage", "declares stages /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime",
            "/app/stuManage/healthManage/getCanDeclareMajor", "declares majors /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime",
            "/app/stuManage/healthManage/getCanDeclareClass", "declares classes /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime",
            "/app/stuManage/healthManage/getGroupDeclareStuList", "declares rows /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime",
            "/app/stuManage/healthManage/groupDeclare", "declares save /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime where type:1",
            // Whether a declaration offers 鼻塞 and 关节疼 (isHaveChildrenSymptom: "1" shows them): for children of a 小学学段 or 幼儿学段 stage
            // (the stage asked, else that of the grade of the student its studentId names), else of a unit of such a kind (the
            // request's unitType, else the type of its unit: 4 小学, 9 幼儿园).
            "/app/stuManage/healthManage/isHaveChildrenSymptom", "declares young /app/orgMember:studentNo /app/baseData/gradeClass:classList "
                    + "/app/eduction/shenbao:userId:userId,/app/stuManage/healthManage:personId:id createTime /app/info/college 小学学段|幼儿学段 4|9",
            // 人事's and 学生信息's student lists (ActivityPMPersonList: pageNum, a level's sessionName and className): the
            // students the student forms (ActivityAddPerson, ActivityBasicInformationStudents; insertStudent) stored, the members
            // holding a class, the className asked compared with the className a student holds, else its classRealName, as
            // getStuInfoCountByClassName names its rows.
            "/app/stuManage/stuInfo/getStuInfoListByPage", "from /app/orgMember className|classRealName not userId",
            // A student tapped there (ActivityPMPersonList, ActivityPMSearch, AdapterStudentList; ActivityStudentInfo reads it
            // back): {studentInfo: the student its studentId names}.
            "/app/eduction/shenbao/studentDetail", "from /app/orgMember studentNo as studentId id not userId under studentInfo",
            // 学生信息's search (student2.ActivityPMSearch: pageNo alone, read as {list}; name): the students those forms stored.
            "/app/eduction/newjiankang/getAllStudentByFangDajing", "from /app/orgMember studentNo as pageNo pageNum not userId",
            // 操行学业述评's student header (ActivityConductStudyReviewStudent: name, sex, sessionName, classRealName; 学段 reads type): the
            // student, with the stage of its grade as 年级班级 stored it under type (the form's type is its 学生类别).
            "/app/stuManage/stuInfo/getStudentById", "staged /app/orgMember studentId /app/baseData/gradeClass classList type",
            // 学生管理系统 and 奖励与惩戒 (ActivityStudentManagementSystem, JiangChengActivity: "1" opens their gated tiles): a grant
            // of the request's model that 授权设置 (ActivityPersonAuthorizationSettings) stored for the viewer's member.
            "/app/common/modelManager/verifyPurview", "grant /app/common/modelManager memberId /app/orgMember userId 1 0",
            // 教学评估's tile (ToMoudle, staff: a Boolean, false toasts 您没有相关的教学评估数据): a grant of 教学评估's 授权设置
            // (model 5) for the viewer's member, or the viewer a unit manager (authStatus 6 or 7, as LoginStateHelper reads it).
            "/app/teachEvaluate/eduCommon/getUserEvaluatePower", "grant /app/common/modelManager memberId /app/orgMember userId true false "
                    + "/social/login.authStatus=6|7 where model:5",
            // ... then its menu (a Map: isHaveEduMenu and isHaveSubEduMenu "1" open ActivityJump): no form sets one, so none is.
            "/app/teachEvaluate/eduCommon/getEduMenu", "tally isHaveEduMenu 1:isHaveEduMenu",
            // 表彰分类 (ChengJieFenLeiFragment, ChengJieFenLei1Adapter; JiangLiTypeDialog1's picker): the reward levels
            // {id, name}, no form's (a 表彰 add names one as rewardType, a 惩戒 add stores type 2 beside them), each with
            // the 表彰 its add stored naming it under types (JOINS); not the 表彰 and 惩戒 themselves (they hold type).
            "/app/rewardPunish/type/getRewardType", "from /app/rewardPunish/type name without type",
            // ... and its 惩戒 tab (ChengJieFenLei2Fragment) the 惩戒 its add stored (type 2) alone, whichever manager added them.
            "/app/rewardPunish/type/getPunishType", "from /app/rewardPunish/type type where type:2 not userId",

            // 学生体系负责人's list (ActivityStudentSystem, AdapterStudentSystem: id, name, stage, majorId, sessionName, className,
            // childCount, dirCount, directoerMembers [memberName]; getUrl(current)): the levels as getStuSysDirByCurrent (tiers) finds
            // them, each with its next level's rows under it and the heads 设置 (ActivityStudentSystemAdd, addStuSysDirector: sysId the
            // row's id) stored for the year and term asked.
            "/app/baseData/stuSysDirector/getDirectorByStage", "headed stage /app/info/college/stageSystem /social/college/faculty list"
                    + " /app/baseData/gradeClass classList /app/baseData/stuSysDirector",
            "/app/baseData/stuSysDirector/getDirectorByMajor", "headed major /app/info/college/stageSystem /social/college/faculty list"
                    + " /app/baseData/gradeClass classList /app/baseData/stuSysDirector",
            "/app/baseData/stuSysDirector/getDirectorBySession", "headed session /app/info/college/stageSystem /social/college/faculty list"
                    + " /app/baseData/gradeClass classList /app/baseData/stuSysDirector",
            "/app/baseData/stuSysDirector/getDirectorByClass", "headed class /app/info/college/stageSystem /social/college/faculty list"
                    + " /app/baseData/gradeClass classList /app/baseData/stuSysDirector",
            // ... and a row's heads (ActivityStudentSystemSelect, AdapterStudentSystemSelect: memberName, start/end SchoolYear and
            // SchoolTerm, the member's picture, jobName, jobTitle by JOINS): those stored naming the row's id by sysId, whoever set them.
            "/app/baseData/stuSysDirector/getDirectorList", "as id sysId not stage not userId",
            // 年级班级's grades and their classes (ActivityGradeClass; 选择班级, FragmentSelectClass: sessionName, classList; 任教信息's form,
            // ActivityTeachingInformationAdd; ProfessAddActivity): those the unit's 年级班级 saved, whoever of the unit saved them.
            "/app/baseData/gradeClass/getCollegeGradeClass", "not userId",
            // 学生信息 and the 选择学生 pickers (ActivityStudentInformationManagement, ActivityChoosingStudents(1): name,
            // totalCount, maleCount, femaleCount, facultyCount; row 0 the total) at the unit level of a 大学 (the students' 院系, faculty,
            // opening as departmentId; their majors counted) and at the grade level (their classes counted), as rollup counts classes.
            "/app/stuManage/stuInfo/getStuInfoCountByOrg", "rollup /app/orgMember studentNo faculty name=facultyName totalCount 合计 "
                    + "sex=0:maleCount sex=1:femaleCount +departmentId=faculty facultyCount#majorId",
            "/app/stuManage/stuInfo/getStuInfoCountBySessionName", "rollup /app/orgMember studentNo sessionName name=sessionName totalCount 合计 "
                    + "sex=0:maleCount sex=1:femaleCount facultyCount#className|classRealName",
            // 班级更换's 确定 (ActivityStudentDivision: classFullName as the class picker names it, studentIds) moves the students to that
            // class; 毕业离校's (ActivityLeavingSchool: studentInfos [{id}]) marks them left, and neither screen lists them again.
            // 健康申报 reopened on a day (ActivityAddPersonalHealthDeclaration: date; isCough, ..., temp, remark): the viewer's declaration of
            // that day as declare stored it (its 发烧 box sends temp, which the month above counts as 发烧).
            "/app/healthManage/member/getMemberHealthDetail", "from /app/healthManage/member declareDate as date declareDate one",
            "/app/stuManage/classChange/studentClassChange", "moves studentIds /app/orgMember studentNo classFullName=sessionName+classRealName className",
            "/app/stuManage/graduateLeave/submitGraduateLeave", "moves studentInfos /app/orgMember studentNo graduateLeave:1",

            // 学生分层 (ActivityPredictionSimulatedAdmissionResults) and 分层人数设置 (ActivityStudentLevelSetting) open on
            // the kinds of unit and grades of the scores 手工录入 stored, as 教学评估's tabs do, then their school years.
            "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictUnitType", "exams /app/teachEvaluate/scoreImport units",
            "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictSchoolYear", "values /app/teachEvaluate/scoreImport schoolYear not userId",
            // Then the levels (level, levelName) of the exams scored for that grade and year, each once.
            "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictLevel", "from /app/teachEvaluate/scoreImport examScores not userId groups level",
            // Then the exams scored at that level {name, typeId, branch, level, levelName}, their subjects, and the rows of the exam
            // and subject picked: the grade's classes (level 1) or every unit (collegeName: JOINS), as 教学评估's pickers and rankings.
            "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictExam", "exams /app/teachEvaluate/scoreImport list",
            "/app/teachEvaluate/simulatedAdmission/getAdmissionPredictSubject", "values /app/teachEvaluate/scoreImport subject not userId",
            "/app/teachEvaluate/simulatedAdmission/getPredictBySessionNames", "exams /app/teachEvaluate/scoreImport predict className",
            "/app/teachEvaluate/simulatedAdmission/getPredictByCollegeIds", "exams /app/teachEvaluate/scoreImport predict collegeId",
            // A row's 参考人数 and 前100名 (ActivityReferenceStudentList: getJoinExamStuList type 1, 2) and a stage's 人数 (getStuListByStage:
            // stage {minRank, maxRank}), a page {list} of the students scored in the row's class or unit with their places (stuRank).
            "/app/teachEvaluate/simulatedAdmission/getJoinExamStuList", "exams /app/teachEvaluate/scoreImport takers as pageNum page",
            "/app/teachEvaluate/simulatedAdmission/getStuListByStage", "exams /app/teachEvaluate/scoreImport takers as pageNum page",
            // 分层人数设置 (ActivityStudentLevelSetting, AdapterStudentLevelSetting: typeName, levelName, stuCount, aCount..eCount): the
            // exams scored for the unit, grade, year and level asked, each with the counts its 保存 (setSimulatedExamConfig, the rows
            // posted back, stored as they are) stored; 学生分层's stage columns (getAdmissionConfigByExam: grade, rankStage) are those counts.
            "/app/teachEvaluate/simulatedAdmission/getSimulatedExamConfig", "exams /app/teachEvaluate/scoreImport configs",
            "/app/teachEvaluate/simulatedAdmission/getAdmissionConfigByExam", "exams /app/teachEvaluate/scoreImport stages",

            // 课程设置 (ActivityKechengSettingDetail, parentId the level code 1 大学 ... 9 幼儿园: name, code) lists the
            // subjects its 添加 (inserKeMuPlat) stored for the level, which 课程配置 and 教学评估's 加权系数 (ActivityKcPeizhiDetail) offer
            // too; their grades (getKemuList: gradeId, gradeName; also 教学评估's grade pickers) are the platform's grades of the level
            // asked (unitType), each with the weights (kemuName, kemuCode, xishu) its 保存 (inserKemu) stored for the grade under list (JOINS),
            // those of the type (from: 0 the platform's 课程配置, 1 教学评估's) and unit asked. The subjects are the platform's, whichever
            // manager and unit stored them.
            "/app/eduction/kemu/selectByParentId", "from /app/eduction/kemu parentId not userId not collegeId",
            "/app/eduction/kemu/getKemuList", "from /app/eduction/grade gradeId asked list type,collegeId",

            // R2b: timetable, calendar, home-school.
            // 家校通's statistics, as a leader opens them (家校沟通概况 ActivityManagementCommunicationStatistics and its drill-downs;
            // 家访统计 ActivityHomeVisitLogLeader, ActivityHomeVisitLogStatistics): the 身份 (职务) of the school people in the
            // messages 添加沟通 and the visits 添加家访日志 stored in the dates asked, then per stage, major, grade or class of
            // 年级班级 their contacts with the parents of its students.
            "/app/homeSchoolConn/communicate/statistics/getHaveCommIdenType", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList /app/orgMember",
            "/app/homeSchoolConn/communicate/statistics/getCommCountByStage", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList /app/orgMember "
                    + "1 teachCommCount:avgCommCountStr:rateStr:parentCommCount",
            "/app/homeSchoolConn/communicate/statistics/getCommCountByMajor", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList /app/orgMember "
                    + "2 teachCommCount:avgCommCountStr:rateStr:parentCommCount",
            "/app/homeSchoolConn/communicate/statistics/getCommCountBySessionName", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember 3 teachCommCount:avgCommCountStr:rateStr:parentCommCount",
            "/app/homeSchoolConn/communicate/statistics/getCommCountByClassName", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember 4 teachCommCount:avgCommCountStr:rateStr:parentCommCount",
            "/app/homeSchoolConn/homeVisit/statistics/getHaveVisitIdenType", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList /app/orgMember",
            "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByStage", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList /app/orgMember "
                    + "1 visitCount:avgVisitCountStr:rateStr",
            "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByMajor", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList /app/orgMember "
                    + "2 visitCount:avgVisitCountStr:rateStr",
            "/app/homeSchoolConn/homeVisit/statistics/getVisitCountBySessionName", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList "
                    + "/app/orgMember 3 visitCount:avgVisitCountStr:rateStr",
            "/app/homeSchoolConn/homeVisit/statistics/getVisitCountByClassName", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList "
                    + "/app/orgMember 4 visitCount:avgVisitCountStr:rateStr",
            // Their drill-downs (学校与家长沟通情况 ActivitySchoolParentCommunication, 家长与学校沟通情况 ActivityParentSchoolCommunication,
            // 家访统计 ActivityHomeVisitLogStatistics): per teacher, per parent, or each message, of the row's students.
            "/app/homeSchoolConn/communicate/statistics/getEmpToParentCommCount", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember staff /app/orgMember/teachingInfo name:commCount:commNum",
            "/app/homeSchoolConn/communicate/statistics/getEmpToParentCommRecord", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember sent /social/login",
            "/app/homeSchoolConn/communicate/statistics/getParentToEmpCommCount", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember parents /social/login",
            "/app/homeSchoolConn/communicate/statistics/getParentToEmpCommRecord", "contacts /app/homeSchoolConn/communicate /app/baseData/gradeClass classList "
                    + "/app/orgMember received /social/login",
            "/app/homeSchoolConn/homeVisit/statistics/getVisitCountEmpList", "contacts /app/homeSchoolConn/homeVisit /app/baseData/gradeClass classList "
                    + "/app/orgMember staff /app/orgMember/teachingInfo teacherName:visitCount:visitNum",
            // 课表's year, term and week pickers (ActivityTimetable, ActivityMyTimetable, 课程节数与时间, 课时量,
            // 家校通's 课程表): the terms the 校历 form (ActivityAddYearSemester, createCalendarNew) stored, by year,
            // each with its weeks; any user's, as the school's calendar.
            "/timetable/teachroom/getSchoolTermWeek", "terms /app/kalendar weeks not userId",
            // 校历 (ActivitySchoolCalendar): the same years and terms; 学年学期设置 (ActivityYearSemesterSetting) the terms alone.
            "/app/kalendar/getNameByCollegeId", "terms /app/kalendar not userId",
            "/app/kalendar/getCalendarSetByCollegeId", "terms /app/kalendar under schoolCalendarList not userId",
            // 校历's days (ActivitySchoolCalendar: the year it names) and 行事历's (the calendar year it sends), with the
            // 纪念日 and 工作安排 stored there.
            "/app/kalendar/getSchoolCalendarEveryDay", "days /app/kalendar name",
            "/app/kalendar/getWorkCalendarEveryDay", "days /app/kalendar year",
            // 工作安排 (ActivitySchoolArranges): those of the period it sends (a term's), any member's, each tapped open
            // by arrangeId, which 编辑 (ActivityAddSchoolArranges) sends back to update it.
            "/app/kalendar/getArrangeByPeriod", "from /app/kalendar abbreviation arrangeId:id within startDate endDate not userId",
            "/app/kalendar/createArrange", "as arrangeId id",
            // 纪念日设置 (ActivityCommemorationDaySetting): the list its 保存 (setFestival) sent last, the school's.
            "/app/kalendar/getFestivalSetByCollegeId", "record festivals not userId",
            // 校历's menu (ActivitySchoolCalendar): "1" for a user 用户授权设置 granted the calendar (model 9).
            "/app/kalendar/getUserCalendarPower", "granted /app/common/modelManager model:9 setUserIds",
            // 我的日程's 截止日期 (ActivityMySchedule): the year's end, or the viewer's latest schedule's day.
            "/app/kalendar/myschedule/getEndDate", "ends time",
            // A day tapped on 校历 (ActivityHistoryDay): the viewer's schedules, the 工作安排, 纪念日 and 大事记 on it.
            "/app/kalendar/getFestivalAndMemByDate", "day date /app/kalendar/myschedule /app/kalendar /social/memorabilia",
            // 课程节数与时间 (ActivityCurriculumNumberTimeSettings): the periods its 保存 (setCollegeCourseTime) sent last for the term.
            "/timetable/course/getCollegeCourseTime", "record courseList not userId",
            // 选择课程 (ActivitySeleteCourse): the names of the subjects 课程设置 (ActivityCollegeKechengSettingDetail) added.
            "/timetable/teachroom/getTimeTableSubject", "values /timetable/teachroom subjectName not userId",
            // 课时量's subject picker (TeacherKeShiActivity, TeacherKeShiXiuGaiActivity): the subjects of the term's lessons (排课).
            "/timetable/course/teacher/classHour/getCalendarTeacherSubject", "values /timetable/course timeTables.subjectName not userId",
            // 课表's weeks (ActivityTimetable: a teacher's, a student's, a room's; ActivityMyTimetable; 家校通's 课程表): the
            // term's periods, each with its lessons of the week, by day.
            "/timetable/course/getTeacherTimeTable", "lessons grid employeeId teachId /app/orgMember",
            "/timetable/course/getStudentTimeTable", "lessons grid studentId students.studentId",
            "/timetable/course/getRoomTimeCalendar", "lessons grid roomId roomId",
            // 课程详情 and 更新课表 (ActivityCourseDetails, ActivityAddCourse) of a teacher's lesson: its day and period's lessons.
            "/timetable/course/getTimeTableByTeacher", "lessons slot memberId teachId /app/orgMember",
            // ... and of a room's lesson (课程详情, 更新课表 of 按教室录入): the lessons addTimeTable stored for the room.
            "/timetable/course/getTimeTableById", "lessons slot roomId roomId",
            // 排课's teacher picker and 按教师查看 (FragmentChoosingTeachers): the teachers 任教信息 names, by subject, each
            // by its member's id (the week a tap opens reads it as employeeId).
            "/timetable/course/getSchoolTimeTableByTeacher", "from /app/orgMember/teachingInfo empId id:empId not userId",
            // 家校通's student pickers (ActivityCommunicationSelectPeople, 沟通统计, 住宿): the students the 家长 form linked to
            // the viewer, a parent, by telephone.
            "/app/homeSchoolConn/common/getUserRelateStudent", "kin /app/orgMember/parent telephone /social/login studentId /app/orgMember",
            // ... and the teachers of the chosen student's class (任教信息), to write to.
            "/app/homeSchoolConn/common/getTeacherByStudentInfo", "taught /app/orgMember/teachingInfo /app/orgMember",
            // A teacher's recipients (ActivityCommunicationSelectPeopleSchool): the classes 任教信息 gives the viewer, their students and parents.
            "/app/homeSchoolConn/common/getTeacherCommClasssTarget", "classes /app/orgMember/teachingInfo /app/orgMember /app/orgMember/parent /social/login",
            // 家校通's tiles (ActivityHomeSchoolConnection): the viewer a unit's leader (1), a teacher (2) or neither (0).
            "/app/homeSchoolConn/common/getHSUserIdentity", "role power /app/orgMember /app/baseInfo/orgLeader:memberId=1 /app/orgMember/teachingInfo:empId=2 0",
            // 教学评估's kinds of unit and grades (ActivityTeachingEvaluation), its pickers (FragmentRankingStatus: school years,
            // then exams {name, typeId, branch, level, levelName, unitType}, then subjects) and its class and class-student
            // rankings: from the scores 手工录入 stored.
            "/app/teachEvaluate/eduCommon/getEduUnitTypeAndSessionName", "exams /app/teachEvaluate/scoreImport units",
            "/app/teachEvaluate/eduCommon/getEduSchoolYearByCondition", "values /app/teachEvaluate/scoreImport schoolYear not userId",
            "/app/teachEvaluate/eduCommon/getEduExamNameByCondition", "exams /app/teachEvaluate/scoreImport list",
            "/app/teachEvaluate/eduCommon/getEduSubjectByCondition", "values /app/teachEvaluate/scoreImport subject not userId",
            "/app/teachEvaluate/rankStatus/getCollegeClassStandard", "exams /app/teachEvaluate/scoreImport classes",
            "/app/teachEvaluate/rankStatus/getClassStudentStandard", "exams /app/teachEvaluate/scoreImport students",
            // A student's page (FragmentRankingStatusStudent: classStuCount, classStuRank, score, ...).
            "/app/teachEvaluate/rankStatus/getStudentSelfStandard", "exams /app/teachEvaluate/scoreImport self",
            // 课表's rooms (ActivityScheduleEntry's 按教室录入, FragmentClassroom type 0: buildings {name, premisesList: rooms
            // roomNum, roomName, id}) and 按场所查看 (FragmentBuildingClassroom, AdapterBuildingClassroom: areas and their buildings
            // with classRoomCount, useClassRoomCount, noUseClassRoomCount, usageRate): the teaching rooms (useType 2) among the
            // rooms the room form stored in the buildings the 楼宇 form stored, and those 排课 gave a lesson in the term.
            // 教学空间设置 (ActivityTeachingSpaceSetting, AdapterTeachingSpaceSetting: name, premises) lists the areas the 区域建筑 form
            // stored, each with its buildings (JOINS; AdapterTeachingSpaceSettingItem: name, structure, roomAllCount, teachRoomCount;
            // a tap opens the building by id), each level counting the rooms the room form stored there and the teaching ones.
            "/timetable/teachroom/getTeachRoomCountList", "from /app/areaPremises name without areaId rooms /app/houseManage premisesId premises "
                    + "roomAllCount# useType=2?teachRoomCount",
            // ... and a building (ActivityTeachingSpaceSettingFloor, AdapterTeachingSpaceSettingFloor: floorNum, roomAllCount,
            // teachRoomCount, rooms: roomNum, roomName, useType) lists its floors and their rooms as the room form stored them; its
            // 保存 (setTeachRoom) posts them back under rooms, each room by id taking the useType ticked (2 教学用房, else 0).
            "/timetable/teachroom/getAllFloorTeachCountList", "floors id /app/areaPremises /app/houseManage @floorNum rooms roomAllCount# "
                    + "useType=2?teachRoomCount",
            // A building of units (ActivityTeachingSpaceSettingBuildingFloor: premisesUnits, AdapterBuildingDanYuan: num; each unit's
            // floors under floorSpaces, as above).
            "/timetable/teachroom/getAllUnitFloorTeachCountList", "floors id /app/areaPremises /app/houseManage premisesUnits@num "
                    + "floorSpaces@floorNum rooms roomAllCount# useType=2?teachRoomCount",
            "/timetable/teachroom/setTeachRoom", "from /app/houseManage premisesId",
            "/timetable/course/getCollegeAllRoom", "teachrooms /app/areaPremises /app/houseManage rooms",
            "/timetable/teachroom/getClassRoomCountList", "teachrooms /app/areaPremises /app/houseManage counts /timetable/course",
            // 按班级查看 (FragmentClassroom type 1, AdapterClassroomItem: sessionName, classInfos: classRealName): the grades and
            // classes 年级班级 (ActivityGradeClass, saveGradeClass) stored, a class lit where 排课 gave its students a lesson.
            "/timetable/course/getClassAllRoomView", "grades /app/baseData/gradeClass classList /timetable/course /app/orgMember",
            // 学生账号管理 by 学段 (ActivityAccountManage, AdapterAcount: name, stage, subCount, openCount, unOpenCount, closeCount):
            // the students the student form stored, each in the stage of its grade as 年级班级 stored it, by account state; a row
            // per stage the unit holds enabled (学段学制设置, seed.json), those with no grade too.
            "/app/authManage/stuAuth/getStuAuthCountByStage", "stages /app/baseData/gradeClass classList /app/orgMember studentNo status "
                    + "2:openCount 4:closeCount unOpenCount /app/info/college/stageSystem",
            // ... and a 大学's first level (getStuAuthCountByOrg, the same 学段名称 rows), then 专业, 年级 and 班级, each of the row picked
            // above it (its stage, majorId, sessionName), and a count's students (FragmentKtzh: isOpen 1 未开通, 2 已开通, 4 已关闭; a page
            // {list} of AdapterKtzh's name, sessionName, className, telephone), whose state 开通, 关闭 and 重新开通 set.
            "/app/authManage/stuAuth/getStuAuthCountByOrg", "stages /app/baseData/gradeClass classList /app/orgMember studentNo status "
                    + "2:openCount 4:closeCount unOpenCount /app/info/college/stageSystem",
            "/app/authManage/stuAuth/getStuAuthCountByMajor", "stages major /app/baseData/gradeClass classList /app/orgMember studentNo status "
                    + "2:openCount 4:closeCount unOpenCount",
            "/app/authManage/stuAuth/getStuAuthCountBySessionName", "stages session /app/baseData/gradeClass classList /app/orgMember studentNo "
                    + "status 2:openCount 4:closeCount unOpenCount",
            "/app/authManage/stuAuth/getStuAuthCountByClassName", "stages class /app/baseData/gradeClass classList /app/orgMember studentNo "
                    + "status 2:openCount 4:closeCount unOpenCount",
            "/app/authManage/stuAuth/getStuAuthList", "stages students as pageNum page /app/baseData/gradeClass classList /app/orgMember studentNo "
                    + "status 2:openCount 4:closeCount unOpenCount",
            // 年级班级's stage tabs and the other stage pickers (ActivityGradeClass, AdapterStage: stage, isDefault): the unit's stages
            // that 学段学制设置 (ActivityLearningSectionEducationalSystem, saveCollegeStageSystem: stage, system, isEnable) holds enabled.
            // The stage rows it switches are the platform's: no form here adds one (that screen opens read-only from 单位信息设置).
            "/app/baseDate/stuSystem/getStagesByCollege", "from /app/info/college/stageSystem stage where isEnable:1 not userId",
            // Whether the unit uses stages (isLearnStage "1": 已配置, then 年级班级 and the student screens show their stage tabs): a
            // stage of it enabled there. No form here sets isMajor, so none reads "1".
            "/app/org/student/getCollegeStuSystemParam", "setting /app/info/college/stageSystem isEnable 0 isLearnStage where isEnable:1 "
                    + "not userId",

            // 奖惩制度's category (JiangCheng3Fragment; its 发布, ActivityAddManagementSystem "leibie": id, category): the
            // latest of the categories 类别设置 (ActivityCategoriesSetting, addCategory) stored named 奖惩, whichever manager added it.
            "/app/manageSystem/category/getRewardPunishCategory", "named category 奖惩 not userId",
            // 课表's menu (ActivitySchoolTimetable): "1" for a user its 授权设置 (ActivityAuthorizationSettings page 1, model 8) granted.
            "/timetable/teachroom/getUserTimeTablePower", "granted /app/common/modelManager model:8 setUserIds",
            // A 纪念日 tapped on a day of 校历 (ActivityHistoryDay → ActivityCommemorationDetails, by id: festivalName, date, text, annex):
            // the entry of the list 纪念日设置's 保存 (setFestival) sent last whose id it is.
            "/app/kalendar/getFestivalById", "entry festivals",
            // 家访日志 of a parent (ActivityHomeVisitLogParent, paged: title, visitTime, teachName...): the visits 添加家访日志 stored, whichever
            // teacher's, about the parent's children (kin after "from": the students the 家长 form linked to the viewer's telephone).
            "/app/homeSchoolConn/homeVisit/getHomeVisitForParent", "from /app/homeSchoolConn/homeVisit studentId not userId not collegeId "
                    + "kin /app/orgMember/parent telephone /social/login studentId /app/orgMember",
            // A visit tapped there (ActivityHomeVisitLogDetails, by id): the visit, whichever teacher logged it.
            "/app/homeSchoolConn/homeVisit/getHomeVisitDetail", "not userId not collegeId",

            // R3: people, settings, assets.
            // 业务范围's 添加, its 固定资产 tab (ActivityBiddingSelectGoodsJYYWFW; also 资产名称's list, FragmentSettingZichanInfo: name,
            // parentTypeName/typeName): the asset names 添加资产名称 (insertAssetName) and 添加新物品 (addAsset) stored with their
            // typeId, not the brands and models stored beside them, each with its category under parentCategoryId and
            // parentCategoryName (as addAsset hands 业务范围 its parentTypeId and parentTypeName), which 业务范围 groups it by.
            "/app/assetName/getAssetNameList", "from /app/assetName typeId parentCategoryId:typeId parentCategoryName:typeId@/app/assetType",
            // 管理制度's 上级单位 and 下级单位 lists (FragmentSuperiorSubordinate, AdapterSuperiorSubordinate: name, totalCount,
            // categoryCount, openCount, secretCount, shareCount; a tap opens the unit's categories by collegeId and collegeName):
            // the units 所属单位 linked of the tab's type and unitType, each counting the rules 新建制度 stored for it (its collegeId)
            // as getCountByDepartment's rows count them.
            "/app/manageSystem/getCountByCollege", "unittallies /app/college/setUp toCollegeId unitType collegeId totalCount "
                    + "categoryCount#categoryId openCount:purviewType=1 secretCount:purviewType=2 shareCount:purviewType=3",
            // 业务范围 (ActivitySettingYwfw: the groups on the left, parentTypeName, each with its goods under collegeGoods on the
            // right, name; a good's 删除 sends its id): the goods its 添加 (addBusinessOperation) stored for the supplier (collegeId),
            // whoever stored them, one group per category (parentTypeId).
            "/app/info/collegeGoods/getBusinessOperation", "groups parentTypeId count collegeGoods parentTypeId not userId",
            // Its 添加's goods picker (ActivityBiddingSelectGoodsJYYWFW, 低值品; also 物品信息's list, FragmentSettingGoodsInfo: name,
            // parentCategoryName/categoryName) lists the goods 物品信息's form (categoryId) and 添加新物品 (typeId) stored, not the
            // brands beside them, each with its category (as addLowValueGoods hands 业务范围 its parentTypeId and parentTypeName),
            // which the picked goods take to 业务范围 as their group; a goods of a sub-category reads as the category
            // holding it, with its own under categoryName (文具/书写); 物品信息's list holds the school's goods (collegeId),
            // whoever of it filed them.
            "/app/lv/goods/getGoodsNameList", "from /app/lv/goods categoryId|typeId "
                    + "parented categoryId|typeId /app/lv/category lvCategories parentCategoryId parentCategoryName categoryName not userId",
            // 人员管理's 职工 statistics (FragmentPersonnelManagementStatistics type 0, AdapterPersonnelManagementStatistics: name,
            // totalDepartment, totalEmpl, menTotal, womenTotal; also 职工信息's rows, FragmentPM, AdapterPM): the units under the one
            // asked (id), or the top ones, each with its units counted, as the unit pickers count them, and its staff, all and by sex,
            // of the state asked (employeeStatus, as 职工信息's lists show them; every state when none). 人员管理 (ActivityBasicDataManagement)
            // asks "1", the code the person form (ActivityAddPerson) reads as 在职: the staff whose 人员状态 is 参数设置's 在职 (model 7), or none.
            // 人员发卡's rows (issueIcCard: 已绑卡 bindCount, 未绑卡 unBindCount) split that staff by whether 发卡's 绑定 (bindCard) gave them a cardNumber.
            "/app/education/humen/getAllHumenForDepartMent", "from /app/orgMember parentId top as id parentId totalDepartment#parentId "
                    + "totalEmpl#orgId|departmentId&employeeStatus~1~7~在职 menTotal#orgId|departmentId&employeeStatus~1~7~在职&sex=0 "
                    + "womenTotal#orgId|departmentId&employeeStatus~1~7~在职&sex=1 bindCount#orgId|departmentId&employeeStatus~1~7~在职&cardNumber+ "
                    + "unBindCount#orgId|departmentId&employeeStatus~1~7~在职&cardNumber- not userId under list units /app/organ organs organList parentId",
            // 认证审批 (ActivityRZShenpi's FragmentRenZhengSp: 认证成功 status 1, 认证驳回 2) and 超管认证审批 (FragmentSuperRenZhengSp:
            // 待审核 5, 已通过 6, 已驳回 4) list the applications by status, every applicant's (VIEWER): 实名认证 (userAuth, stored as
            // its user's id) passes at once until 驳回 (authFail, naming it as applyerId) rejects it; 申请超管 (applySuper) waits
            // until 授权 or 驳回 (approveSuper: status 1 passes, 2 rejects) decides it, the application still the applicant's and its
            // state (6 or 4) its applicant's authStatus (raises); the approver's unit and the bar's type are not the application's.
            "/social/user/userAuth", "where status:1",
            "/social/user/authFail", "as applyerId id where status:2",
            "/social/user/applySuper", "where status:5 copies /social/login userId formerStatus:authStatus",
            // The platform manager's 超管认证审批 lists every unit's applications, not only the ones of the unit it last viewed.
            "/social/user/approveList", "not collegeId",
            "/social/user/approveSuper", "as applyerId id where status:status=1?6:4 actor approveUserId where approveTime:now not userId not collegeId "
                    + "not type raises /social/login userId authStatus:status",
            // 添加单位's 占地面积 (ActivityAddUnit, after 电子围栏's ActivityFence posts its points as a JSON list of {latitude,
            // longitude}): the area they enclose, in square metres.
            "/app/common/regionCode/getAreaByPoi", "area latitude longitude",
            // 教学评价's search (ActivityTeacheSearch, AdapterTeacheSearch: name, sex, departmentName; a row of userType 2 opens the student's
            // page, any other the teacher's, by identityNo): the staff the staff form stored (filed under a unit as departmentId or orgId)
            // and the students the student forms stored (studentNo, userType 2), not the units beside them, whose name holds the text.
            "/app/education/search/getAllEducationPerson", "from /app/orgMember departmentId|orgId|studentNo not userId typed userType studentNo=2",
            // 我的资产 (ActivityMyAsset: the totals, the rows under infoPageInfo): the assets 登记入库 and 发放 put in the hands of
            // the member asked (memberId) or of the viewer's own members (usePeopleId), those whose name holds the search, and
            // beside them their names and number, their original value, its depreciation so far and what is left.
            "/app/assetInfo/getMyAsset", "from /app/assetInfo assetName as memberId usePeopleId as search assetName not userId without scrapTime "
                    + "owner usePeopleId /app/orgMember worth price,purchaseDate,useLife assetNameCount@assetName quantity assetOriginalValue "
                    + "totalConsumption existingValue under infoPageInfo",
            // 任教信息 (ActivityTeachingInformation, AdapterTeachingInformation): the assignments 新增's form (ActivityTeachingInformationAdd,
            // addTeachingInfo) stored for the year, term, stage and major asked, every writer's, by session (sessionName) and
            // subject (subjectList, teacherList: the assignments); its filters the years, terms, stages and majors they hold.
            "/app/orgMember/teachingInfo/getTeachingInfo", "levels sessionName:subjectList subject:teacherList not userId",
            "/app/orgMember/teachingInfo/getTeachingInfoCondition", "levels schoolYear:schoolTerms schoolTerm:stages stage:majors majorId,majorName not userId",
            // 人力资源管理 (ActivityPersonManageHome) opens 人事合同管理's list for a granted manager (isCollegeManager: 授权设置's grant of
            // model 1, ActivityPersonAuthorizationSettings, names one of the viewer's members) or a unit's head (isOrgPrinc: a
            // current 正职, ActivityAddLeader, is one of them), and the viewer's own contract otherwise.
            "/app/orgMember/contract/getContractUserPower", "whether /app/orgMember isCollegeManager:/app/common/modelManager:memberId:model=1 "
                    + "isOrgPrinc:/app/baseInfo/orgLeader:memberId:postType=1:isCurrent=1",
            // A person's 档案 (person_mag, student2 and lx ActivityEmpInfo; the station pop-ups, AdapterStationFloorBuildingUser and
            // its sisters): {userInfo: the member (staff or student form) its employyeeId names, with its unit, 民族 and titles (JOINS)
            // and the name of its school (its collegeId's) as unitName, 单位}; naming none (我的 → 档案 of a user with no staff identity),
            // the member of the viewer's current identity, else an empty one.
            "/app/humen/info/getPersonInfo", "from /app/orgMember name unitName:collegeId@/app/info/college.name as employyeeId id not collegeId "
                    + "not departMentId not userId under userInfo me /app/education/authAccount/getUserRelateIdentity",
            // 个人资料 (ActivityUserInfo: userInfo's realName, sex, largePortrait; selfEveluation; interest, comma-joined): what the
            // viewer's updateMyInfo saves (自我评价's ActivityZwpj, 兴趣爱好's ActivityInterest, one record each) hold, the latest
            // of each field, with the viewer's user (JOINS).
            "/app/person/info/getUserInfo", "merged userId not userType",
            // 选择资产 (ActivitySelectAsset, opened by 发放 with the goods' name; AdapterSelectAsset): a page of the assets 登记入库
            // (FragmentRegisterWarehousing's insertAssetInfo) stored under that name, whoever stored them, in stock as 资产信息 reads
            // it: not scrapped, nor issued (发放's 领用 or 借用 not yet 退还 or 归还).
            "/app/asset/receiveReturn/getAssetStock", "stock /app/assetType parentId typeId|parentTypeId|assetName assets /app/assetInfo named assetName "
                    + "where type:2 as search assetName not userId",
            // 资产报废's 预期报废 and 维护维修's 预期维保 (FragmentClearScrap, AdapterClearScrap: expiryDate or repairDueDate,
            // remainderDays): the assets not scrapped, each due when its useLife (years) from its purchaseDate ends, or at
            // its 保修到期 (repairDueDate), with the days left till then, the earliest first.
            "/app/asset/receiveReturn/getExpectedScrapAssetList", "from /app/assetInfo purchaseDate not userId without scrapTime "
                    + "due expiryDate purchaseDate,useLife remainderDays",
            "/app/asset/receiveReturn/getExpectedRepairAssetList", "from /app/assetInfo repairDueDate not userId without scrapTime "
                    + "due repairDueDate repairDueDate remainderDays",
            // Their 报废记录 (type 6: the assets 报废 stored a scrapTime on) and 维修记录 (type 5: the repairs 新增维修,
            // ActivityAddMaintainRepair's addAssetRepair, stored), every operator's, each with its asset (JOINS).
            "/app/asset/receiveReturn/getReceivingOperateRecord", "from type=6?/app/assetInfo:/app/asset/receiveReturn "
                    + "type=6?scrapTime:repairTime not type not userId",
            // The viewer's own profile (访客申请's VisitorApplyActivity, VisitoGuardApplyActivity → AddVisitorApplyActivity: name, sex,
            // identityNo, telephone, photo; 医疗档案): the user the request's userId names, as register stored it, with what
            // 实名认证 (userAuth) and the staff form (its member's userId) hold of it (JOINS); its name and phone as the form reads them,
            // its sex as text, which the form compares with "0" (register posts it as a number); 医疗档案's card (MemberInfoRep) its sex
            // and age, 职务 and 职称, and 部门 (departmentName) as that member's.
            "/social/user/getMemberInfo", "from /social/login phone as userId id password:- name:realName|name telephone:phone text sex "
                    + "joint sexAndAge=sex/男|女+age~岁 jobTitleAndJobName=jobTitle+jobName",
            // 机构管理 → a unit's 人员 (ActivityPersonList, AdapterPersonList; ActivityStaffingDepartment): the unit's (orgId)
            // staff, as the people picker lists them (type 2, under employeeMember), or its students (type 1, under
            // studetMember: those the student forms file under it as faculty or majorId), a page's rows, the search a name; with
            // containSub those of the units below it (the unit form's parentId) too.
            "/app/orgMember/getAllMemberByOrgId", "sub type=1?faculty:orgId parentId containSub type=1?studetMember:employeeMember "
                    + "from /app/orgMember type=1?faculty|majorId:orgId|departmentId memberId:id as orgId type=1?faculty:orgId as search name "
                    + "not type as pageNo page",
            // 参数设置's entries read at once (ActivityAddPerson, ActivityPersonChoose, ActivityAddBuilding, ActivityInterest,
            // ActivitySelectTag): one group per model, {model, count, configs: its entries as updateConfigDetails stored them}, the platform's.
            "/common/config/getAllConfigDetail", "groups model count configs model not userId not collegeId",
            // 学校类型和学生体系设置 (ActivitySchoolStudentSystem) and 个税标准设置 (ActivityPersonalIncomeTaxSetting), 系统配置 → 平台, read
            // what they saved, the platform's, whichever platform manager and unit saved it.
            "/common/config/getCollegeOrgSystemParam", "not userId not collegeId",
            "/common/config/individualTaxStandard/get", "not userId not collegeId",

            // 人力资源结构 (ActivityJG's tabs: unitType, unitName, totalUnit; "0" the unit's own page, 本单位) as 学生考勤统计's pages:
            // the unit, then the kinds of the units 所属单位 linked below it.
            "/app/education/humen/getAllUnitName", "tabs /app/college/setUp toCollegeId unitType unitName=unitTypeName totalUnit 本单位 where type:2",
            // Its charts (FragmentSelf: list[0] the tab's total, then a row per unit of the tab's kind; data [{title, num, percent}]):
            // the staff the staff form stored by age (birthday) and by 职称 level (the 级别 职称类型设置 gave its jobNameCode, else
            // the top 职称 above it), and 职称与年龄 (the sub-buttons' level, poletical 1-4) by age.
            "/app/hrs/getAgeStructure", "structure /app/orgMember departmentId|orgId 本单位 birthday 30岁及以下:0-30 31-40岁:31-40 "
                    + "41-50岁:41-50 51岁及以上:51-200 where type:2",
            "/app/hrs/getJobTitleStructure", "structure /app/orgMember departmentId|orgId 本单位 jobNameCode>/social/postName 正高级 副高级 "
                    + "中级 初级 where type:2",
            "/app/hrs/getAgeByJobTitleStructure", "structure /app/orgMember departmentId|orgId 本单位 birthday 30岁及以下:0-30 31-40岁:31-40 "
                    + "41-50岁:41-50 51岁及以上:51-200 of poletical jobNameCode>/social/postName 正高级,副高级,中级,初级 where type:2",

            // 固定资产's tiles (ActivityAssetManagement: a list of module names): to its keepers and leader (仓库管理角色,
            // FragmentWarehouseManagementRole: the users it names, as getUserAssetModulePower reads them) and a unit's managers
            // (authStatus 6 or 7) every module; to others those whose screens serve them too: 资产信息 (我的资产), 审批 (the
            // approvals meant for them), 入库 (their storage requests) and 账实核对 (我的核对).
            "/app/asset/assetRole/getUserPowerModel", "tiles 资产信息,审批,入库,维护维修,领用退还,借用归还,资产报废,资产管理,账实核对,资产价值变动 "
                    + "资产信息,审批,入库,账实核对 /app/asset/assetRole userId /social/login id /social/login.authStatus=6|7",
            // Its module administrator ("1": the menu, 资产信息's and 账实核对's admin screens; 入库's admin screen; power "1" the
            // 角色分配 item): a keeper or leader 仓库管理角色 (FragmentWarehouseManagementRole, insertAssetRole: role 1 or 2) named
            // by the user's id, or a unit's manager (authStatus 6 or 7), who names the first keeper (角色分配用户, in the menu).
            "/app/asset/assetRole/getUserAssetModulePower", "grant /app/asset/assetRole userId /social/login id 1 0 /social/login.authStatus=6|7",
            "/app/asset/assetRole/getUserAssetPower", "grant /app/asset/assetRole userId /social/login id 1 0 /social/login.authStatus=6|7",
            "/app/asset/assetRole/getUserIdentityPower", "powers power=/app/asset/assetRole:userId:/social/login:id",

            // 资产信息 by type (FragmentAssetInformation, AdapterAssetInformation: name, childCount, assetNameCount, quantity,
            // assetOriginalValue, totalConsumption, existingValue; the first row the total): the assets 登记入库 stored in the state
            // picked (type: 0 在用+库存, 1 在用, 2 库存, 3 报废) under the type asked (id), by the 资产类别 (ActivitySelectAssetType:
            // parentId) below it; a row opens its assets (ActivityAssetList, paged).
            "/app/assetInfo/getAssetInfoCountByType", "stock /app/assetType parentId typeId|parentTypeId 合计 worth price,purchaseDate,useLife "
                    + "assetNameCount@assetName quantity assetOriginalValue totalConsumption existingValue",
            "/app/assetInfo/getAssetInfoListByType", "stock /app/assetType parentId typeId|parentTypeId",

            // 账实核对 by type (FragmentRealAccountCheck, AdapterRealAccountCheck: name, childCount, assetAllCount, alreadyCheckCount,
            // waitCheckCount, completeRatePercentage): the assets not scrapped by 资产类别 as 资产信息 counts them, those a 核对
            // (ActivityRegisterWarehousing's 保存: checkStatus on the asset) checked between startTime and endTime.
            "/app/asset/accountVerifiy/getAccountCheckCountByType", "stock /app/assetType parentId typeId|parentTypeId 合计 assets /app/assetInfo "
                    + "checked checkStatus updateTime startTime endTime assetAllCount alreadyCheckCount waitCheckCount completeRatePercentage",

            // 人员资产排行 (ActivityPersonnelAssetsRankingStatistics, AdapterPersonnelAssetsRankingStatistics: name, departmentName,
            // assetAllCount, assetTotalPrice): the staff of the unit asked, each with the assets not scrapped 登记入库 and 发放 put in
            // its hands (usePeopleId) counted and their price summed, in the order picked (sortType: 1/2 by value up/down, 3/4 by number).
            "/app/assetInfo/getUserAssetRank", "holders /app/orgMember departmentId|orgId usePeopleId price assetAllCount assetTotalPrice "
                    + "sortType 1:assetTotalPrice+ 2:assetTotalPrice- 3:assetAllCount+ 4:assetAllCount-",

            // 薪资统计's 人员类别 tabs (ActivitySalaryCountByOrg1 and ActivitySalaryCountByOrg, EmployeeTitleRep: employeeTitle,
            // employeeTitleName): the 教职工类型 参数设置 stores (model 29), as the staff form picks them (key, value): the platform's
            // (系统配置 → 平台), whichever manager and unit saved them.
            "/app/hrs/salary/getEmployeeTitle", "from /common/config model employeeTitle:key employeeTitleName:value where model:29 not userId not collegeId",

            // 账号管理's 职工 accounts (ActivityZGKtzh's 未开通, 已开通, 已关闭: status 1, 2, 4; AdapterZGKtzh): the staff the staff form
            // filed under the unit asked (id), not the students (studentNo), those never opened in 未开通; 开通, 关闭 and 重新开通
            // (FragmentZGKtzh, and the students' FragmentKtzh) set the state of the members whose id and telephone they post, and
            // keep who (actor) 开通ed (or 重新开通ed) or 关闭ed it and when: a student's row shows them as AdapterKtzh reads them
            // (开通人/开通时间 openUser/openTime, 关闭人/关闭时间 closeUser/closeTime; JOINS name him), a staff member's as AdapterZGKtzh
            // reads them (开通人/开通时间 createUser/createTime, the opener's name and the time; 关闭人/关闭时间 as a student's).
            "/app/education/authNewAccount/getAllEmpl", "from /app/orgMember status=1?departmentId|orgId:status as id departmentId without studentNo "
                    + "createUser:openUserId@/social/login.realName createTime:openTime not userId",
            "/app/education/authAccount/openEmplAccount", "from /app/orgMember where status:2 actor openUserId where openTime:now not userId "
                    + "not collegeId not unitType",
            "/app/education/authAccount/closeEmplAccount", "from /app/orgMember where status:4 actor closeUserId where closeTime:now not userId "
                    + "not collegeId not unitType",
            "/app/education/authAccount/reopenEmplAccount", "from /app/orgMember where status:2 actor openUserId where openTime:now not userId "
                    + "not collegeId not unitType",
            "/app/education/authAccount/openUserAccount", "from /app/orgMember where status:2 actor openUserId where openTime:now not userId "
                    + "not collegeId not unitType",
            "/app/education/authAccount/closeUserAccount", "from /app/orgMember where status:4 actor closeUserId where closeTime:now not userId "
                    + "not collegeId not unitType",
            "/app/education/authAccount/reopenUserAccount", "from /app/orgMember where status:2 actor openUserId where openTime:now not userId "
                    + "not collegeId not unitType",
            // 我的's 切换身份 (FragmentWoDe, PopupSwitchIdentities, AdapterSwitchIdentities: userType 1 学生, 2 职工): the members whose
            // account was opened on the viewer's phone (their telephone), staff (filed under a unit) as 2, students (under a faculty or
            // major) as 1, and those the staff form's 创建账号 gave him; the 家属 the student form stored with his phone as 5, with their
            // student; the current one that the viewer's latest 切换 (switchUserIdentity's targetId) names, else the first; the others listed.
            "/app/education/authAccount/getUserRelateIdentity", "identities /app/orgMember telephone /social/login phone status:2 "
                    + "departmentId|orgId:2 faculty|majorId:1 targetId parents /app/orgMember/parent telephone studentId 5 /app/orgMember",

            // 人事合同管理's 在职人员 and 非在职人员 (FragmentPersonnelContractManagement type 1 and 2, AdapterPersonnelContractManagement:
            // name, departmentName, sex, age, trialStartDate, dueDate): every contract insertContract stored, by the state the staff
            // form gave its member (employeeStatus, a 参数设置 entry of model 7: 在职, or another; none counts as 在职), with its
            // 合同到期日期 and its member's unit; no stored word gives dateStatus or statusStr (the label stays hidden).
            "/app/orgMember/contract/getCollegeContract", "contracts /app/orgMember memberId employeeStatus /common/config model=7 value=在职 "
                    + "dueDate:contractExpireDate departmentName:departmentId|orgId",

            // 资产管理's overview (ActivityZiChanGL, AdapterZcgl: num, paramName, count, totalValue, alreadyDepreciated, netValue; a row
            // opens its assets by paramId): for the tab asked (categoryType: 资产类别设置's tree; departmentType: 机构设置's; regionType:
            // the areas of getPremises), a row per branch below the node picked (propertyParamId), each with the assets 资产登记
            // (insertPropertyInfo: the path of ids picked in the tab's tree) stored under it counted, their price summed and its
            // depreciation, straight line over usingYears from buyingDate, with what is left.
            "/app/property/getHomePage", "branches propertyParamId num,paramName,paramId categoryType:/app/property:propertyParams:propertyParamList:propertyParamIds "
                    + "departmentType:/app/organ:organs:organList:departmentId regionType:/app/repair/setting/area:-:areas:locationId "
                    + "/app/property price,buyingDate,usingYears count totalValue alreadyDepreciated netValue as curPage page",

            // 退休条件设置 (ActivityRetirementConditions: levelName, maleAge, femaleAge) stores one condition per row it posts under
            // retirementSets (those read back update theirs), and reads them back; 退休办理 (FragmentRetirementOperation) lists the
            // staff the staff form stored who reached their level's age (the 级别 职称类型设置 gave their 职称, jobNameCode,
            // as 人力资源结构 reads it; 其他 for none), not yet retired; its 提交 (updatePersonRetire) stores one retirement per
            // member picked, with its retireTime; 退休人员表 (FragmentRetirementTable) counts them by month of the year asked and
            // lists them.
            "/app/retirement/setRetireCondition", "each retirementSets",
            "/app/retirement/getRetireCondition", "from /app/retirement maleAge not userId",
            "/app/retirement/updatePersonRetire", "each memberIds memberId",
            "/app/retirement/getRetirePersonList", "retiring /app/orgMember departmentId|orgId /app/retirement levelName:maleAge:femaleAge "
                    + "jobNameCode>/social/postName 其他 memberId retireTime",
            "/app/retirement/getCollegeRetirePerson", "retired /app/orgMember departmentId|orgId /app/retirement memberId retireTime",

            // 薪资统计's sums by unit (ActivitySalaryCountByOrg1, SalaryCountByOrgRep: the total first, then a row per unit below the one
            // tapped): the staff the staff form filed under each unit or below it, of the 人员类别 picked (employeeTitle), counted, with
            // the amounts of their salary accounts (批量计算's, as 核定 last saved them: empId, yearMonth) summed over the months asked.
            "/app/hrs/salary/getSalaryAccountCountByTimeIntervalOrg", "salaries /app/orgMember parentId departmentId|orgId employeeTitle "
                    + "/app/hrs/salary empId yearMonth:yearMonth baseSalary,benefitSalary,otherSalary,totalSalary 合计",
            // 薪资编制 (ActivitySalaryCountByOrg, the same rows): the sums of the month picked (yearMonth).
            "/app/hrs/salary/getSalaryAccountCountByOrg", "salaries /app/orgMember parentId departmentId|orgId employeeTitle "
                    + "/app/hrs/salary empId yearMonth:yearMonth baseSalary,benefitSalary,otherSalary,totalSalary 合计",
            // 人员薪资列表 (ActivityPersonSalaryList1, from a 人员薪资 row's count; PersonSalaryAdapter: photo, name,
            // attendanceDayCountAndPerformanceScore, the monthly amounts; a row opens 核定 by id): a page of the salary accounts of the
            // staff filed under the unit asked or below it (its total row: every unit), of the kind asked, of the months asked, each
            // with its member's name and photo (JOINS) and the days he signed in (我的签到) in those months, with a 绩效 score kept.
            "/app/hrs/salary/getEmployeeSalaryAccountListByTimeInterval", "payslips /app/orgMember parentId departmentId|orgId employeeTitle "
                    + "/app/hrs/salary empId yearMonth:yearMonth attendanceDayCountAndPerformanceScore /app/sign/signin:userId:signTime performanceScore",
            // 薪资编制's list (ActivityPersonSalaryList, from a 薪资编制 row's 人数; the same rows) of the month picked
            // (yearMonth): those accounts of that month.
            "/app/hrs/salary/getEmployeeSalaryAccountList", "payslips /app/orgMember parentId departmentId|orgId employeeTitle "
                    + "/app/hrs/salary empId yearMonth:yearMonth attendanceDayCountAndPerformanceScore /app/sign/signin:userId:signTime performanceScore",
            // Its 批量计算 (yearMonth, departmentId, employeeTitle; "computes the month's pay of every staff member not yet computed")
            // stores for each of those staff with no account of the month his account: the amounts of his 薪资档案 (ActivityEditSalaryFile's
            // save: empId, startDate, endDate and the monthly amounts) running that month, 应发 (salarySum) its 合计, else 0, empty
            // 增加项, 扣除项 and 保险 lists, and the words 核定 shows of him (telephone; sexAndAge, departmentName, jobTitleAndJobName as
            // the member is read back).
            "/app/hrs/salary/batchComputing", "computes /app/orgMember parentId departmentId|orgId employeeTitle /app/hrs/salary empId "
                    + "startDate:endDate yearMonth:month baseSalary,benefitSalary,otherSalary,totalSalary,salarySum=totalSalary "
                    + "incAdditional,decAdditional,insuranceList",
            // 核定 (ActivitySalaryVerification) reads the account a row opens by its id (and the member's name and photo, JOINS); its
            // month picker asks, by that id and the month picked (yearMonth), the member's account of that month, or none (the screen
            // then shows an empty one). Its 提交 posts the account back whole: it updates it, not stored as the viewer's.
            "/app/hrs/salary/getEmployeeSalaryAccount", "fellow empId yearMonth",
            "/app/hrs/salary/setEmployeeSalaryAccount", "not userId",

            // 资产管理's list of a row tapped in the overview (ActivityZiChanGLDetail: the row's paramId, the tab's type 1 资产类别,
            // 2 组织机构, 3 区域; AdapterZcglLeft/Right: num, name, model, usingUserName, departmentName, locationName, location): the
            // assets 资产登记 stored under that branch, as getHomePage counts them; the overview's search (no paramId) finds them all.
            "/app/property/getAllBySearchContent", "branch propertyParamId type 1:propertyParamIds,2:departmentId,3:locationId /app/property "
                    + "as curPage page",

            // 账号管理 → 职工 (ActivityZGAccountManage, AdapterZGAcount type 3: name, totalDepartment, noStudent,
            // openStudent, closeStudent; a row's 下级 opens its units by id): the units as the unit pickers list them (the top ones,
            // or those under the unit asked), each with its units and its staff by account state counted (COUNTS).
            "/app/education/authNewAccount/getAllDepartment", "from /app/orgMember parentId top as id parentId totalDepartment#parentId "
                    + "not userId not unitType units /app/organ organs organList parentId",
            // 人员调配 (ActivityStaffingDepartment, ActivityPersonnelOrganizationTransfer): the members it names (memberIds, their ids)
            // move to the unit picked (departmentId), each record updated, none added.
            "/app/orgMember/updateMemberDepartment", "each memberIds id",
            // 职工信息's 人员状态 (ActivityPM, ActivityJG: {list: [{id, name}]}): the entries 参数设置 → 人员状态 (model 7) stored, each
            // by its key, as the staff form files a member's state (employeeStatus): the platform's, whichever manager and unit saved them.
            "/app/education/humen/queryEmplStatus", "from /common/config model where model:7 not userId not collegeId name:value id:key under list",
            // 职工信息's lists (ActivityPMPersonList: a unit's 总人数, men, women, by its departMentId and the state picked; {list,
            // total}, a page) and its search (ActivityPMSearch: the name typed, employeeStatus -1 every state): the members the
            // staff form filed, of the unit and state asked (人员管理's "1" as its counts read it), whose name holds the text asked.
            "/app/education/humen/queryEmplList", "from /app/orgMember departmentId|orgId as departMentId departmentId all employeeStatus -1 "
                    + "stated employeeStatus~1~7~在职 not unitType not userId",
            // 单位类型/类别参数 (ActivityUnitTypeCategoryParameterSetting): 添加类别 stores a category (name), 添加单位类型 a
            // unit type (unitTypeName) naming its category's code (unitType), 删除 removes one by id; every reader (that screen: name,
            // unitTypeNamess; the type tabs of 单位设置 and the unit search, ActivitySettingUnit and ActivityRegisterSearchDanwei: name,
            // unitType; 添加单位's type pop-up, ActivityAddUnit: name, unitTypeNamess: unitTypeName, unitType) reads the categories, each
            // with its code and its unit types (JOINS), whoever stored them.
            "/common/config/addCollegeUnitType", "from /common/config/unitType name",
            "/common/config/addCollegeUnitTypeName", "from /common/config/unitType unitTypeName",
            "/common/config/deleteCollegeUnitTypeNameById", "from /common/config/unitType unitTypeName",
            "/common/config/getCollegeUnitTypeConfig", "from /common/config/unitType name not userId not collegeId",
            // The units of a type tab (ActivitySettingUnit types 0 and 1: 单位设置, 访客's 被访单位; the unit search,
            // ActivityRegisterSearchDanwei; 联考学校, ActivitySelectJointExaminationSchool): the units 添加单位 (insertCollege) stored of
            // the type asked (unitType), whose name holds the words searched, whoever stored them, and the platform's own school
            // (示例学校, seed.json: the signed-in demo user's, whose units and staff the forms make; of seed.json's category 学校, code 1,
            // the first type tab, beside those the platform adds); 联考学校's those in the region
            // picked (provinceCode: a province's, city's or county's code of seed.json's region codes) as the unit form stores it.
            "/app/info/college/getCollegeList", "not userId not collegeId region provinceCode province|city|county|provinceCode",
            // 人员发卡 (ActivityIssueIcCard personnelType 0, IssueIcCardPersonnelAdapter: name, cardNumber, cardWithinNumber): a page of the
            // staff the staff form filed under the unit asked (departmentId), type 1 those a card was bound to (已发), 2 the rest (未发),
            // 0 all; its 绑定 (bindCard: employeeList, the row with the numbers typed) stores the numbers on the member the row names.
            "/app/card/employee/getCardEmployeeByPage", "from /app/orgMember departmentId|orgId not userId not type "
                    + "type=1?without:not cardNumber= type=2?without:not cardNumber",
            "/app/card/employee/bindCard", "from /app/orgMember departmentId|orgId",
            // 人员发卡 by unit (ActivityIssueIcCardDepartment, IssueIcCardDataAdapter: name, subOrganization, peopleNumber,
            // issued, notIssued; a cell opens the unit's 发卡 by departmentId): the top units, each with its units counted and the
            // staff the staff form filed under it, all, those 绑定 gave a cardNumber and the rest.
            "/app/card/employee/countByDepartment", "from /app/orgMember parentId top departmentId:id subOrganization#parentId "
                    + "peopleNumber#orgId|departmentId issued#orgId|departmentId&cardNumber+ notIssued#orgId|departmentId&cardNumber- "
                    + "not userId units /app/organ organs organList parentId",

            // 我的 → 个人主页 (ActivityUserInfoDetail: {user}, handed whole to 编辑资料) is the user asked (userId) as
            // register stored it, with his unit under college (编辑资料's 学校, which 保存 sends as collegeId) as sign-in shows it;
            // 编辑资料's 保存 (ActivityEditUserinfo: nickName, sex, birthday, collegeId, ...) updates the user its path names, none added.
            "/social/user/findPersonById", "from /social/login phone as userId id password:- under user unit college collegeId@/app/info/college",
            "/social/user/update/{id}/base", "from /social/login phone as {id} id",
            // 任教信息's and 专业's 学段 (ActivityTeachingInformationAdd, ProfessAddActivity: isHaveStage "1", then stage, their names):
            // the unit's stages that 学段学制设置 holds enabled.
            "/app/info/college/getCollegeStage", "setting /app/info/college/stageSystem isEnable 0 isHaveStage where isEnable:1 not userId "
                    + "values stage",
            // 参数设置's dialog (FragmentSettingPlatform.updateConfig: key, value, moduleCode) changes the global value of its key.
            "/common/config/global/update", "keyed key",
            // Its values (FragmentSettingPlatform.setData) are the platform's, whichever manager and unit changed them.
            "/common/config/global/getAll", "not userId not collegeId",
            // 访客's 提交 (AddVisitorApplyActivity, /app/visitor/apply/insert) stores an application awaiting
            // approval (visitStatus 0, 待审批), as the lists (VisitorAdapter) read it.
            "/app/visitor/apply/insert", "where visitStatus:0",
            // 访客申请 of the visited unit's managers (authStatus 6 or 7: getManageVisitByPage) lists the applications to their
            // unit (visitCollegeId), whoever applied.
            "/app/visitor/apply/getManageVisitByPage", "as collegeId visitCollegeId not userId",
            // The person form's 开通账号 (ActivityAddPerson.checkPhoneNum: nickName, initPassword) and the student
            // form read the platform user of the phone as register or the staff form's 创建账号 stored it, nothing for none.
            "/social/user/getByPhone", "registered /social/login phone password initPassword",

            // R4: apartments, repairs, goods, catering, rules, cleaning.
            // 发表评价 (FaBiaoPingJiaActivity) offers the dishes 添加到菜单 put on the window, whoever of the canteen put them there.
            "/app/repast/window/recipe/getWindowRecipe", "from /app/repast/window/recipe windowId not userId",
            // 选择房源's building (ActivityApartmentSelectRoomFloor, AdapterApartmentSelectRoomFloor(Item), AdapterApartmentSelectRoomBuildingItem):
            // a 筒子楼's floors with their rooms by side, another's units, floors and rooms, as 添加入住学生's bed map shows them, each room
            // with isHaveFreeBed (a room of the sex picked, useType 4, with a free bed, can be ticked) and the building's student rooms
            // counted as 选择房源 counts them.
            "/apartment/autoAssignRoom/getTZLFloorStuBedForAssign", "vacancy useType=4 "
                    + "emptyDormCount:emptyDormBedCount:haveStuDormCount:haveStuDormBedCount:allUnUseBedCount emptyDorms isHaveFreeBed premises "
                    + "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember bedAllCount:useBedCount:unUseBedCount:usageRate "
                    + "bedList floors premisesId /app/areaPremises /app/houseManage floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms",
            "/apartment/autoAssignRoom/getDYLFloorStuBedForAssign", "vacancy useType=4 "
                    + "emptyDormCount:emptyDormBedCount:haveStuDormCount:haveStuDormBedCount:allUnUseBedCount emptyDorms isHaveFreeBed premises "
                    + "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember bedAllCount:useBedCount:unUseBedCount:usageRate "
                    + "bedList floors premisesId /app/areaPremises /app/houseManage premisesUnits@num floorList@floorNum roomList",
            // 学生体系负责人 and 自动分房 (ActivityStudentSystem, ActivityApartmentAllocation) open at the level the student screens do.
            "/app/baseData/stuSysDirector/getStuSysDirByCurrent", "tiers currentType /app/info/college/stageSystem:stage:isEnable=1 "
                    + "/social/college/faculty:list.faculty /app/baseData/gradeClass:sessionName /app/baseData/gradeClass:classList.className",
            // 自动分房's levels (ActivityApartmentAllocation, AdapterApartmentAllocation: name, childOrgCount, man/woman Assign/Unassign
            // Count; a row hands on stage, majorId, sessionName, className): the students the student form stored, by stage, major,
            // grade or class of 年级班级, by sex, placed in a bed (添加入住学生's addBedStudent) or not; a count opens them
            // (ActivityApartmentAllocationStudent(Allocated): name, sex, sessionName, className, dormitory); 分房 (autoAssignStudent:
            // roomIds, studentIds) puts the students ticked in the free beds of the rooms picked, as 添加入住学生 does.
            "/apartment/autoAssignRoom/getAutoAssignCountByStage", "lodged stage /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            "/apartment/autoAssignRoom/getAutoAssignCountByMajor", "lodged major /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            "/apartment/autoAssignRoom/getAutoAssignCountBySession", "lodged session /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            "/apartment/autoAssignRoom/getAutoAssignCountByClass", "lodged class /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            "/apartment/autoAssignRoom/getStudentInfoByCollege", "lodged students /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            "/apartment/autoAssignRoom/autoAssignStudent", "lodged assign /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            // 保洁绿化's 点评等级分值 (ActivityManagementProtectionScore: the rows levelName, lower, upper it reads, edits and posts back as
            // scoreSets) keeps the latest list saved, the app's five levels (its 考评 columns) until one is; 评价 (ActivityEvaluationCleaningGreening)
            // fills a level's score (its lower bound); 管护考核 (FragmentManagementProtectionEvaluation: name, totalScore, oneCount..fiveCount)
            // counts the evaluations of each block's 管护人 by the level their score falls in, a count tapped lists them
            // (ActivityManagementProtectionEvaluationDetails: userEvaluateCount, evaluates: evaluateDate, evaluateScore, blockName, evaluateUserName, type)
            // and a row tapped shows one (ActivityEvaluationCleaningGreeningDetails: blockName, managerName, evaluateLevel, manageBlock).
            "/app/cg/set/getCgReviewsScore", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember sets",
            "/app/cg/set/getScoreByLevelName", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember score",
            "/app/cg/evaluate/getManageAssessCount", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember counts",
            "/app/cg/evaluate/getManageAssessList", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember list",
            "/app/cg/evaluate/getManageAssessDetail", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember detail",
            // 学生公寓's beds (the rule word beds; rooms of /app/houseManage, buildings and areas of /app/areaPremises, placements of
            // /apartment/bedStudent, students of /app/orgMember). 床位设置's beds form (ActivityBuildingBedRoomSetting) posts the rooms
            // ticked (roomIds) with bedNum, dormType, isHaveToilet and feeScale: each room keeps them, so it holds bedNum beds.
            "/apartment/studentApartment/bedSetting", "from /app/houseManage not userId each roomIds id",
            // 住宿信息 and 添加入住学生 (ActivityApartmentInformation, ActivityApartmentAddStudents; AdapterApartmentInformation(Item),
            // AdapterApartmentAddStudents(Item): name, structure, studentApartmentCount, bedAllCount, useBedCount, unUseBedCount,
            // usageRate) list the areas with their buildings (premises; a tap opens the building by id), each counting its student
            // rooms and its beds, those a student was put in and the share of them.
            "/apartment/studentApartment/getStuApartmentCount", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList from /app/areaPremises name without areaId not userId "
                    + "rooms /app/houseManage premisesId premises useType=4?studentApartmentCount",
            // A building's floors on 住宿信息 (ActivityApartmentInformationFloor) and 添加入住学生 (ActivityApartmentAddStudentsFloor;
            // AdapterApartmentAddStudentsFloor(Item), AdapterApartmentFloorBuildingBed: floorNum, roomNum, dormType, bedList: id, name,
            // studentId): a 筒子楼 (structure 1) its floors, their rooms by side; another its units, floors and rooms; each room's beds
            // with their students (a bed tapped on 添加入住学生 puts the student chosen there: addBedStudent {bedId, studentId}).
            "/apartment/studentApartment/getTZLFloorStuApart", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors premisesId /app/areaPremises /app/houseManage "
                    + "floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms",
            "/apartment/bedStudent/getTZLFloorStuBed", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors premisesId /app/areaPremises /app/houseManage "
                    + "floors@floorNum leftRooms:position=0 rightRooms:position=1 rooms",
            "/apartment/studentApartment/getDYLFloorStuApart", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors premisesId /app/areaPremises /app/houseManage "
                    + "premisesUnits@num floorList@floorNum roomList",
            "/apartment/bedStudent/getDYLFloorStuBed", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors premisesId /app/areaPremises /app/houseManage "
                    + "premisesUnits@num floorList@floorNum roomList",
            // Its 删除 (ActivityApartmentAddStudentsFloor.deleteBed) names the bed by bedId: the student leaves it.
            "/apartment/bedStudent/deleteBedStudent", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList free bedId",
            // 床位设置's floors (ActivityApartmentFloor) hand on floorId (the building's id and the floor's, "/"-joined), by which a
            // floor's rooms (ActivityBuildingBedSetting, AdapterBuildingBedSettingFloor: roomNum, useType, dormType, bedList) are read.
            "/apartment/studentApartment/getStuApartByFloor", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floor floorId",
            // A room (ActivityApartmentRoomDetails: collegeAreaName, premisesName, roomNum, floorNum, bedDetail, dormType, feeScale, beds:
            // bedNum, bedStudent), a bed's student (getPersonDetail: name, sex, sessionName, classRealName, premisesName, roomNum, bedNum,
            // feeScale, changeRecordCount) and a vacant bed picked for an exchange (getBedInfoByBedId).
            "/apartment/lodgingInfo/getRoomDetail", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate beds room roomId",
            "/apartment/lodgingInfo/getPersonDetail", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate beds person bedId studentId /apartment/lodgingInfo/change",
            "/apartment/lodgingInfo/getBedInfoByBedId", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate beds bed bedId",
            // 寝室调换 (ActivityApartmentDormitoryExchange: studentId, afterBedId, remark) moves the student (a swap with the one on the
            // bed picked); 调换记录 (ActivityDormitoryExchangeRecords, AdapterDormitoryRecords) lists the student's moves, whoever made them.
            "/apartment/lodgingInfo/saveChangeRoom", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate beds change studentId afterBedId remark /apartment/lodgingInfo/change",
            "/apartment/lodgingInfo/getChangeRoomRecord", "from /apartment/lodgingInfo/change afterBedId not userId",
            // 设为舍长 (a student's card on a room or floor: setShepherd, the person's id) makes the student the room's head (ifDon).
            "/apartment/lodgingInfo/setShepherd", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate beds don id",
            // 学生住宿分布 (ActivityStudentDistribution) picks a grade, then a class: the different sessionName of the students the
            // student form stored (insertStudent), then the classes (classRealName, as the form shows them) of the grade picked.
            "/apartment/stuDistribution/getSessionName", "values /app/orgMember sessionName not userId",
            "/apartment/stuDistribution/getClassName", "values /app/orgMember classRealName not userId",
            // 学生公寓 → 管理员 (FragmentApartmentManager) grants the members it picked (memberId); the home (ActivityApartmentManagement:
            // 自动分房) and the floor and room screens' 权限 read power "1" for a viewer whose member (its userId) was granted so.
            "/apartment/studentApartment/isHaveApartmentManagerPower", "grants /apartment/studentApartment memberId /app/orgMember:userId power:1",
            // 保洁绿化 → 管理授权设置 (ActivityManagementPprotectionGradeAuthorizationManagement) grants the members it picked
            // (memberIds) one record each with the list's type (1 保洁, 2 绿化, 3 保洁+绿化), kept apart from the other settings;
            // it lists them by type (cleanLists, greenLists, cleanGreenLists; AdapterManagementPprotectionGradeAuthorizationManagement:
            // the member, JOINS), sets their weight (powerSets by id) and removes one by id.
            "/app/cg/set/addManagePower", "from /app/cg/set/power memberId each memberIds memberId",
            "/app/cg/set/getManagePower", "from /app/cg/set/power memberId not userId sort type cleanLists:1 greenLists:2 cleanGreenLists:3 otherLists",
            "/app/cg/set/setManagePowerWeight", "from /app/cg/set/power memberId",
            "/app/cg/set/deleteManagePower", "from /app/cg/set/power memberId",
            // 保洁绿化's home (ActivityCleaningGreening) reads a granted viewer's power "2" (all five tiles, no settings) and the
            // types granted (type, which 地块划分's add buttons read); anyone else none (the admin menu, settings for a super manager).
            "/app/cg/set/getUserPower", "grants /app/cg/set/power memberId /app/orgMember:userId power:2 type",
            // 地块划分's tabs (ActivityPlotDivision: name, type; each page lists the blocks of its type, the first one read at once) are
            // the types granted, each named as the screen's add buttons name it; before anyone is granted one, every type.
            "/app/cg/set/getHeader", "types /app/cg/set/power type name 1 保洁 2 绿化 3 保洁+绿化",
            // 地块划分's pages (FragmentPlotDivision, AdapterPlotDivision: blockName, area, managerName) list the blocks of their type
            // the fence form stored, every manager's; 自维护 names a class as a block's manager (mode 1), read back as its managerName (JOINS).
            "/app/cg/block/getManageBlockForBlock", "not userId",
            // 低值品 → 设置 (ActivityYiHaoPinSetting) stores each picked user's role under their userId (1 保管员, 2 库管领导);
            // 选择低值品库 (ActivitySelectDZPKF) shows 建库 to a viewer whose role is 1: the viewer's latest role record.
            // A unit's manager (authStatus 6 or 7) named in none holds role 3 (建库, and 角色权限设置 inside a store).
            "/app/lowValue/role/getUserLowValueRole", "record role /social/login.authStatus=6|7 role:3",
            // 库存 (ActivityKuCun, ActivitySelectGoods, ActivitySearchInventory; lx.adapter.AdapterKuCun: goodsName, brandName, modelName,
            // remainDaysStr, stockQuantity) lists the goods 入库 (ActivityAddPurchaseGoods) stocked in the store (baseId), whoever stocked
            // them, a row per goods (not per lot) with its lots' stock summed and the days its first lot to expire has left;
            // a row opens 库存详情 with the goods' lots (领用申请's 选择物品 reads them too); each with its category as 入库
            // stored it and that category's parent, named as 物品信息's category tree names them (AdapterSelectGoods: parentCategoryName/categoryName).
            "/app/lowValue/base/getStockInfoList", "onhand /app/lowValue/base /app/lv/category",
            // 选择低值品库 (ActivitySelectDZPKF) lists the stores the viewer built (not the batches 入库 stored beside them)
            // and those whose 低值品角色设置 (ActivityYiHaoPinSetting: each role under its baseId) names him 保管员 or 库管领导;
            // each named (AdapterSelectDZPKF: baseName, serviceAreaStr) by the units 建库 (ActivityAddDZPKF) picked, the school where it
            // picked none, and marked isLastUse where the viewer last picked it.
            "/app/lowValue/base/getUserLowValueBase", "reachable /app/lowValue/role userId baseId goodsName /app/orgMember /app/info/college "
                    + "lastUse:isLastUse",
            // Picking a store there (setUserLastUseBase: baseId) marks it the viewer's last used, his others not; it stores
            // no store.
            "/app/lowValue/base/setUserLastUseBase", "mark lastUse collegeId mine as baseId id",
            // 修改库房 (ActivityAddDZPKF, by baseId) opens the store it names, as 建库 stored it: its 所属机构 and the units
            // its 本部门及其他部门 added (departmentName, serviceObjects: JOINS).
            "/app/lowValue/base/getLowValueBaseDetail", "as baseId id",
            // 库存 → a goods row (lx.ActivityKuCunDetail; ActivityKuCunWupinDetail from 出入库记录): the goods, brand and model of the
            // store's batches of it, their categories named, their quantity and worth summed, and the batches in stock (lowValueBaseGoods).
            "/app/lowValue/base/getStockInfoDetail", "lots /app/lowValue/base quantity goodsId brandId modelId baseId /app/lv/category",
            // 出入库记录 (FragmentKuCunCRLog, AdapterKuCunCRLog: type 1 入库, 2 出库, inOutTime, quantity, stockQuantity): each batch 入库
            // stored (its id, as the stored quantity before any give) and each applied row 发放 gave (the goods' giveNum, at giveTime), of
            // the month asked (type 1: the batches alone), newest first, each with the goods' stock in the store after it; paged.
            "/app/lowValue/inOut/getLowValueInOutList", "movements /app/lowValue/base /app/lowValue/apply applyDetails baseGoods giveNum",
            // Its 出库记录 tab (FragmentKuCunCRLog type 2: outTime, applyUserName, num, totalPrice; a row opens 出库详情 by
            // the application's id) lists what 发放 gave, a row per application given.
            "/app/lowValue/inOut/getLowValueOutRecord", "movements /app/lowValue/base /app/lowValue/apply applyDetails baseGoods giveNum "
                    + "where type:2",
            // 统计分析 → 当前库存 (FragmentDqkc, AdapterDqkc: goodsName, brandName, modelName, stockQuantity, totalPrice; a row opens the
            // goods by id): a row per goods, brand and model of the store's batches, of the category and name asked, sorted as asked; paged.
            "/app/lowValue/statistics/getCurrentInventoryTable", "onhand /app/lowValue/base",
            // 保质期 (FragmentBzq, AdapterBzq: goodsName, brandName, modelName, expiryDate, remainDaysStr) lists the store's
            // lots in stock that 入库 gave an expiry date, with the days each has left (JOINS), sorted by them as remainDaySort asks
            // (0 most first, 1 least first); paged.
            "/app/lowValue/statistics/getShelfLifeTable", "from /app/lowValue/base expiryDate not userId without quantity=0 "
                    + "due expiryDate expiryDate remainDays:remainDaySort",
            // 设置最低库存 (ActivityMinimumStock, AdapterMinimumStock: goodsName, brandName, modelName, unit, lowestQuantity) posts its
            // rows under lowValueStockSets: one setting each for the store (a row read back with its id updates it), read back a page
            // at a time, kept apart from the batches and stores.
            "/app/lowValue/base/setLowestStock", "from /app/lowValue/base/lowest lowestQuantity each lowValueStockSets",
            "/app/lowValue/base/getLowestStock", "from /app/lowValue/base/lowest lowestQuantity",
            // A 领用申请 (ActivityApplyUse) read by id (审批's ActivityShenPiDetail, 发放's ActivityFaFangDetail, the applicant's
            // ActivityApplyDetail) is the applicant's record, whoever reads it, with its goods (applyDetails, each with its 库存数量: the
            // batches of it 入库 stored in the store, as 发放 takes them), applicant and time (JOINS); each given row with
            // what 发放 gave of it as quantity (出库详情's AdapterKuCunChuDetail).
            "/app/lowValue/apply/getMyApplyDetail", "instock applyDetails /app/lowValue/base quantity stockQuantity goodsId brandId modelId "
                    + "baseId quantity=giveNum not userId",
            // 审批's 同意 or 驳回 (ActivityShenPiDetail) posts the application's goods (applyDetails: id, approveNum): each goes onto
            // its entry, which keeps its goods; the approver (its userId) is kept as approveUserId, not as the applicant, with the
            // time, and the application reads as approved (status 1: 申请人 and 审批人).
            "/app/lowValue/apply/approve", "merge applyDetails as userId approveUserId where status:1 where approveTime:now",
            // 餐饮's 食材类别 and 菜品类别 settings (ShuLiangDanWeiActivity models 60, 61) post their rows as {list}: one record each
            // (a row with an id updates it), which their pickers (TongYongShiCaiActivity, BiaoZhunCaiPuActivity...) list: id, name.
            "/app/repast/foodtype/save", "each list",
            "/app/repast/recipeType/save", "each list",
            // Those settings are reached only from the platform's 通用食材设置 and 标准菜品 (系统配置 → 平台): the categories are the
            // platform's, as its materials and recipes are, and every unit's pickers (食材营养, 菜谱营养, 从标准菜谱中选择, 菜谱详情,
            // 食材价格设置) offer them, whichever manager and unit saved them.
            "/app/repast/foodtype/get", "not userId not collegeId",
            "/app/repast/recipeType/get", "not userId not collegeId",
            // 报修's 故障区域 (ActivityTwoLayerSelect types 2, 4; AdapterWxproject: name, premisesList) lists the areas 区域建筑's area form
            // stored, every manager's, not the buildings beside them, each with its buildings (JOINS) to pick one (name, id, areaId).
            "/app/repair/setting/area/getContainPremisesList", "from /app/areaPremises name without areaId not userId",
            // 维修班组 → a team's 维修工 (ActivityRepairWorkAdmin) and 派工 (ActivityRepairWorkDispatch): 添加 posts the team (id) and
            // the workers picked (teamWorkers: employeeId, the member; laborId, 工种/级别), kept one record each naming the team
            // (teamId); the team's workers are read back a page at a time as a bare list, each with its member and labour (JOINS).
            "/app/repair/setting/group/addRepairTeamWorkers", "from /app/repair/setting/group/worker employeeId not userId as id teamId each teamWorkers",
            "/app/repair/setting/group/getTeamWorker", "from /app/repair/setting/group/worker employeeId not userId bare",
            // 我的维修 (ActivityWoDeWeiXiu; FragmentWeiXiuShow types 13-17 send type 0 全部, 1 待接单, 2 待维修, 3 待完工, 4 待核算 and parse a
            // bare array; its tabs read repairCount [{id, count}]): the orders 报修 stored, every reporter's, that a 派工 step
            // (operatRepairProcess: repairId, workerId, the team's worker records) gave the viewer's member, by their latest step.
            "/app/repairNew/getMyWorkRepair", "from /app/repairNew description without repairId not userId "
                    + "worked repairId workerId /app/repair/setting/group/worker employeeId type dispatch,receiveOrder,signIn,complete bare",
            "/app/repairNew/getMyWorkRepairCount", "worked repairId workerId /app/repair/setting/group/worker employeeId type "
                    + "dispatch,receiveOrder,signIn,complete repairCount",
            // 我的受理 (ActivityWoDeShouLi; FragmentWeiXiuShow types 9-12 and 121 send type 0 全部, 1 未接单, 2 派工/接单, 3 未完工, 4 未结算
            // and parse a bare array; its tabs read repairCount [{id, count}]): the orders 报修 stored, every reporter's, of the teams
            // (创建维修组: the team whose projects hold the order's category) that name the viewer's member a 受理人 (teamOfficers), by
            // their latest step: none yet 未接单, 派工 or 接单 派工/接单, 签到 未完工, 完工 未结算; 评价 under 全部 alone; cancelled,
            // closed or deleted in none.
            "/app/repairNew/getMyAcceptRepair", "from /app/repairNew description without repairId not userId accepted repairId "
                    + "/app/repair/setting/group projects.categoryId=categoryId /app/repair/setting/group/officer:teamId:employeeId type 1 "
                    + "dispatch=2,receiveOrder=2,signIn=3,complete=4,evaluate=0,cancel=-,close=-,delete=- bare",
            "/app/repairNew/getMyAcceptRepairCount", "accepted repairId /app/repair/setting/group projects.categoryId=categoryId "
                    + "/app/repair/setting/group/officer:teamId:employeeId type 1 "
                    + "dispatch=2,receiveOrder=2,signIn=3,complete=4,evaluate=0,cancel=-,close=-,delete=- repairCount",
            // An order's detail (ActivityWeiXiuDetail: repairId; the fields 报修 stored, its first actions entry the button): to the
            // worker 派工 gave it, the step after its latest (接单, 签到, 完工); to its reporter once completed, 评价 (ActivityWxPingjia),
            // or 去支付 while a 自费 cost is unpaid, and before, 取消报修单 (menuActions); to its manager (a unit manager, or its team's
            // 负责人 or 受理人) before completion 派工 (ActivityRepairWorkDispatch: the team's workers) until it is dispatched, 取消报修单
            // and 删除, 转单 and 关闭报修单 (availableActions 2, 5; 关闭 alone once dispatched); nothing once it is rated, cancelled, closed
            // or deleted. It shows its team (the 维修组 whose projects hold its category), its item's name, its number (its id, also as
            // currTaskId, which 关闭报修单 and 转单 send) and its 完工's costs.
            "/app/repairNew/getRepairDetail", "worked repairId workerId /app/repair/setting/group/worker employeeId type "
                    + "dispatch,receiveOrder,signIn,complete actions evaluate /app/repair/setting/group projects.categoryId=categoryId "
                    + "teamId:id,teamName:name repairProject:projectId@/app/repairPro,serialNumber:id,currTaskId:id employeeId|/app/repair/setting/group/officer:teamId:employeeId "
                    + "/social/login.authStatus=6|7 menuActions:cancel,delete availableActions:2,5 "
                    + "complete:laborCost,materialCost,otherCost,totalCost,workerPaidChannel,payStatus,afterAttached,afterDescription=description "
                    + "repairUserWaitPay:totalCost:workerPaidChannel=公费:payStatus=2 evaluate,cancel,close,delete",
            // 窗口评价 (PingJiaChuangKouActivity, ChuangKouPingJiaAdapter: name, windows) lists the canteens 添加食堂 stored, every
            // manager's, each with its windows (JOINS), whose 发表评价 opens the evaluation form.
            "/app/repast/window/evaluate/get", "from /app/repast/canteen name not userId",
            // 餐饮从业人员管理 (CanYinCongYeActivity, CanYinCongYeAdapter: a first 合计 row, then name, windowCount, workerCount per
            // canteen) lists the canteens, every manager's, each with its windows and workers counted (COUNTS), their sums first.
            "/app/repast/worker/getByCanteen", "from /app/repast/canteen name not userId sum windowCount workerCount",
            // 保洁绿化评价 (ActivityEvaluationCleaningGreening) reads the block under the map's centre: of the blocks 地块划分's fence
            // form (ActivityAddPlotDivision) stored, whoever stored them, the one whose fence holds the point, of the evaluation's
            // type (1 保洁, 2 绿化) or of both (3); its id is what the evaluation is saved with.
            "/app/cg/evaluate/getBlocksByPoint", "fence /app/cg/block fence type|3 not userId",
            // 管理制度 (FragmentManagementSystem, AdapterManagementSystem; ActivityNumberCategories, AdapterNumberCategories) counts
            // the rules 新建制度 (ActivityAddManagementSystem) stored, a row per unit (departmentId) or, for a unit, per category
            // (categoryId), each named (JOINS) with its rules (totalCount), categories (categoryCount) and those 公开, 私密 and 共享
            // (purviewType 1, 2, 3), whoever of the unit stored them.
            "/app/manageSystem/getCountByDepartment", "tallies departmentId departmentName totalCount categoryCount#categoryId "
                    + "openCount:purviewType=1 secretCount:purviewType=2 shareCount:purviewType=3 not userId",
            "/app/manageSystem/getCountByCategory", "tallies categoryId categoryName totalCount "
                    + "openCount:purviewType=1 secretCount:purviewType=2 shareCount:purviewType=3 not userId",
            // A count's tap lists those rules (ActivityManagementSystemTotal): 所有制度 sends purviewType 0, every kind; the unit's rules, whoever stored them;
            // 搜索 (ActivitySearchManagementSystem) sends categoryId 0, every category.
            "/app/manageSystem/getManageSystemByPage", "all purviewType 0 all categoryId 0 not userId",
            // 公寓管理 → 床位设置 (ActivityApartmentManagementSetting, AdapterApartmentSetting) lists the areas the 区域建筑 form
            // stored, each with its buildings under premises (JOINS; AdapterApartmentSettingItem: name, structure; a tap opens the
            // building by id), each level counting the student rooms (useType 4, as 房间用途设置 sets it) of its buildings and their beds.
            "/apartment/studentApartment/getStuApartmentSet", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount bedList from /app/areaPremises name without areaId rooms /app/houseManage premisesId premises "
                    + "useType=4?studentApartmentCount",
            // A building's 床位设置 (ActivityApartmentFloor, AdapterApartmentSettingFloor; structure 1) lists its floors (floorNum), each
            // with its student rooms under rooms (ticked ones go on to 床位设置's rooms) and its rooms counted, all and the student ones.
            "/apartment/studentApartment/getStuAppartCountByFloors", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors id /app/areaPremises /app/houseManage @floorNum rooms:useType=4 "
                    + "roomAllCount# useType=4?studentApartmentCount",
            // 地块划分's other list (切换列表: FragmentPlotDivisionTwo, AdapterPlotDivisionTwo: managerName, blockCount, totalArea; a
            // tap opens the manager's blocks by id and mode) groups the blocks of the page's type, every manager's, by their manager
            // (a class under 自维护, a 管护人员 under 专人维护), the greatest total area first (areaSort 1, ↓) or the least (0).
            "/app/cg/block/getManageBlockForManager", "pooled manager blockCount totalArea=area areaSort not userId",
            // A recipe read by id (标准菜谱's AddBiaoZhunCaiPuActivity and JieXiXiangQingActivity; a window's dish, CaiPinXiangQingActivity,
            // FoodMaterialMapRep) shows under foodMaterialMap "0" (主料), "1" (配料) and "2" (调料) the food materials its form picked
            // (foodMaterialList: foodMaterialId, content, type the row's place), each with its material (foodMaterial: name, desc).
            "/app/repast/recipe/getById", "parts foodMaterialList type foodMaterialId@/app/repast/foodmaterial:foodMaterial "
                    + "foodMaterialMap 0 1 2",
            "/app/repast/window/recipe/getById", "parts foodMaterialList type foodMaterialId@/app/repast/foodmaterial:foodMaterial "
                    + "foodMaterialMap 0 1 2",
            // 报修's 故障项目 (ActivityTwoLayerSelect type 3: isOpen 1; AdapterWxproject: name, repairProList) and 维修项目设置
            // (ActivityMaintenanceItemSetting) read the items insertRepairPros stored, whichever manager stored them.
            "/app/repairPro/getAllByCollegeId", "not userId",
            // 维修统计's 楼宇维修 (BuildingMaintenanceFragment): its columns are the 维修类别, the top items of 维修项目设置 (CategoryTitleRep:
            // id, name), whose ids 报修 stores as categoryId; a row per building (premisesId) of the orders 报修 stored, every reporter's,
            // from startDate to endDate (CategoryDataRep: values, the building's name, its orders, then those of each category).
            "/app/repair/count/getCategoryTitle", "from /app/repairPro name not userId",
            "/app/repair/count/countByPremises", "crosstab /app/repairNew premisesId /app/areaPremises categoryId /app/repairPro createTime "
                    + "startDate endDate sortCategoryId sortType",
            // 维修统计's 维修工效 (MaintenanceWorkerEfficacyFragment, WorkerEfficacyRep): a row per member 派工 gave orders to (a step's
            // workerId lists the team's worker records), with the orders counted, all and by their latest step (待接单 once
            // dispatched, 已接单, 维修中, 已完成, 已评价), of a category where one is picked, from startDate to endDate, and the means of
            // their 评价 (its repairStarlevel) and of their hours from 报修 to 完工 (JOINS and COUNTS on /app/repairNew).
            "/app/repair/count/countByWorker", "workload /app/repairNew repairId operatType workerId /app/repair/setting/group/worker employeeId "
                    + "/app/orgMember repairCount dispatch=unReceiveOrderCount receiveOrder=alreadyReceiveOrderCount signIn=repairingCount "
                    + "complete=alreadyCompletedCount evaluate=alreadyEvaluateCount means avgEvaluateStar=repairNewEvaluate.repairStarlevel "
                    + "avgDuration=duration",
            // 维修统计's 维修收费 (MaintenanceChargeFragment, MaintenanceChargeRep): a row per member 派工 gave completed orders to, with
            // those orders counted and the totalCost 完工 (ActivityWxWangong) stored summed, all, 公费 and the rest (自费).
            "/app/repair/count/countFeeByWorker", "charges /app/repairNew repairId workerId /app/repair/setting/group/worker employeeId "
                    + "/app/orgMember complete totalCost workerPaidChannel=公费 repairCount:totalFee publicPayRepairCount:publicPayFee "
                    + "selfPayRepairCount:selfPayFee",
            // 维修管理 by 维修状态 (ActivityMaintenanceAcceptance, FragmentWeiXiuShow type 2: [{id, name, count}]) and the orders of a status
            // (ActivityMaintenanceAcceptanceList, FragmentWeiXiuShow: repairStatus; 我的报修's tabs: taskName and the reporter) read
            // the orders 报修 stored, every reporter's, each in the status of its latest step (operatRepairProcess: repairId,
            // operatType), named by the app's own task words (ActivityWoDeBaoXiu's 待受理, ActivityWxOneSelect's status list); a deleted
            // order (删除) is in none.
            "/app/repairNew/getCountByRepairStatus", "statuses repairId operatType repairStatus|taskName repairUserId:userId officerAudit:待受理 "
                    + "dispatch=workerResponse:已派工 receiveOrder=workerOnsiteCheckin:维修工已接单 signIn=workerFinish:维修中 "
                    + "complete=userAudit:已完工 evaluate=end:已结束 cancel=cancel:已取消 close=close:已关闭 delete=",
            "/app/repairNew/getRepairAllByPage", "statuses repairId operatType repairStatus|taskName repairUserId:userId officerAudit:待受理 "
                    + "dispatch=workerResponse:已派工 receiveOrder=workerOnsiteCheckin:维修工已接单 signIn=workerFinish:维修中 "
                    + "complete=userAudit:已完工 evaluate=end:已结束 cancel=cancel:已取消 close=close:已关闭 delete= as pageNum at",
            // 入库 (ActivityAddPurchaseGoods) sends its goods, brand and model by name: the batch keeps the ids 物品设置 gave them
            // (goods: name; 添加品牌: goodsId, brandName; 添加型号规格: brandId, name), which 库存's rows hand on to 领用申请.
            "/app/lowValue/base/addGoodsToBase", "chain /app/lv/goods goodsId:goodsName=name brandId:brandName=brandName modelId:modelName=name",
            // 发放's stock sheet (ActivityFaFangDetail; AdapterFaFangDetailInDialog: createTime, storageLocation, unitPrice,
            // stockQuantity) asks by an applied row's goods, brand and model ids: the batches of them still in stock.
            "/app/lowValue/base/getStockInfoDetailForGive", "batches /app/lowValue/base quantity lowValueBaseGoods goodsId brandId modelId baseId",
            // 发放 posts each applied row (id) with the batches picked (baseGoods: id, giveNum): each batch loses what was given,
            // the row keeps its total, and the application reads as given (status 2) by its giver, with the time.
            "/app/lowValue/apply/give", "takes applyDetails baseGoods giveNum /app/lowValue/base quantity as userId giveUserId where status:2 where giveTime:now",
            // 物品发放's list (ActivityFaFang; AdapterFafang: applyUserName, approveUserName, giveUserName, their times) holds the
            // store's applications an approver has decided (status 1) or that were given (2), every applicant's (JOINS), each with
            // its goods counted (kindCount) and their numbers approved summed (approveNum).
            "/app/lowValue/apply/getIssueList", "from /app/lowValue/apply status not userId kindCount+applyDetails approveNum+applyDetails.approveNum",
            // 领用审批's list (ActivityShenPi; AdapterShenpi: applyUserName, kindCount, applyNum, ...) holds the store's (baseId)
            // applications 领用申请 stored, every applicant's, each with its goods counted and their numbers applied for summed.
            "/app/lowValue/apply/getApproveList", "from /app/lowValue/apply applyDetails not userId kindCount+applyDetails "
                    + "applyNum+applyDetails.applyNum",
            // 领用申请 (ActivityApplyUse) posts its store (baseId) beside its goods: each applied row keeps it, as 发放's sheet asks by the row's.
            "/app/lowValue/apply/addLowValueApply", "spread baseId applyDetails",
            "/app/lowValue/apply/updateLowValueApply", "spread baseId applyDetails",
            // 入库's 品牌 and 型号 pickers (ActivityAddPurchaseGoods.selectBrand/selectModel) offer the brands 物品设置 stored for the goods
            // named, then the models of the brand named.
            "/app/lowValue/goods/getBrandByGoodsName", "chain /app/lv/goods goodsId:goodsName=name",
            "/app/lowValue/goods/getModelByGoodsBrand", "chain /app/lv/goods goodsId:goodsName=name brandId:brandName=brandName",
            // 床位设置 of a building with units (ActivityApartmentFloor, structure other than 1: premisesUnits, each with its floors under
            // floorList as the plain building's are listed; AdapterBuildingDanYuan: num) and a unit floor's rooms (ActivityBuildingBedSetting:
            // rooms), read by the floor's floorId as getStuApartByFloor reads them.
            "/apartment/studentApartment/getStuAppartCountByUnits", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floors id /app/areaPremises /app/houseManage "
                    + "premisesUnits@num floorList@floorNum rooms:useType=4 roomAllCount# useType=4?studentApartmentCount id=floorId",
            "/apartment/studentApartment/getStuApartByUnitFloor", "beds /app/houseManage /app/areaPremises /apartment/bedStudent /app/orgMember "
                    + "bedAllCount:useBedCount:unUseBedCount:usageRate bedList floor floorId",

            // 数量单位设置 (ShuLiangDanWeiActivity model 49) posts its rows as {list}: one unit each (a row with an id
            // updates it), which 营养元素设置's picker (AddYingYangYuanSuActivity: id, unit) offers.
            "/app/repast/unit/save", "each list",
            // 今日菜谱 (JinRiCaiPuActivity, JinRiCaiPuSearchActivity) lists the dishes 添加到菜单 put on the windows, whoever put them, to
            // every diner.
            "/app/repast/window/recipe/getTodayRecipe", "not userId",
            // A unit's 所有制度 (ActivityManagementSystemTotal, AdapterCategoriesMenu: id, category) offers the categories
            // 类别设置 stored that the unit's rules (新建制度: departmentId, categoryId) name, whoever stored them.
            "/app/manageSystem/getCategory", "from /app/manageSystem/category category by departmentId categoryId departmentId@/app/manageSystem not userId",
            // 新建制度's 性质类别 (ActivityAddManagementSystem.getCategory) and 类别设置 (ActivityCategoriesSetting: id, category, orderNum)
            // read the unit's categories 类别设置 stored, whoever of the unit stored them (a member 授权设置 granted too).
            "/app/manageSystem/category/getCategory", "not userId",
            // 新建制度's 查看权限 (ActivityAddManagementSystem.getPurviewSet, model 2; AdapterStage: id, value; the ids
            // ticked go out as purviewRange) offers the platform's purview options of that model (seed.json: no form of the app writes them).
            "/app/manageSystem/getPurviewSet", "from /app/manageSystem/purviewSet value not userId",
            // 创建维修组 (ActivityAddRepairGroup: teamWorkers, each a member picked with its 工种/级别; teamOfficers) keeps
            // its workers as 维修班组's 添加 does, one record each naming the team, which 维修工 and 派工 list (getTeamWorker) and the team
            // row counts, and its 受理人 so.
            "/app/repair/setting/group/createTeam", "peel teamWorkers /app/repair/setting/group/worker teamId "
                    + "teamOfficers /app/repair/setting/group/officer teamId",
            "/app/repair/setting/group/updateTeam", "peel teamWorkers /app/repair/setting/group/worker teamId "
                    + "teamOfficers /app/repair/setting/group/officer teamId",
            // Its 受理人 (ActivityRepairWorkAcceptor: 添加 posts the team's id with the members picked, teamOfficers: employeeId) are
            // kept so too, one record each naming the team, read back a page at a time as a bare list with their members (JOINS).
            "/app/repair/setting/group/addRepairTeamOffices", "from /app/repair/setting/group/officer employeeId not userId as id teamId each teamOfficers",
            "/app/repair/setting/group/getTeamOfficer", "from /app/repair/setting/group/officer employeeId not userId bare",
            // The detail's 关闭报修单 and 转单 (ActivityWeiXiuDetail.saveStepInfo: taskId, the order's currTaskId, its id;
            // option 5 关闭 with its reason, option 2 转单 with ActivityWxZhuan's premisesId and projectId and its parcelReason): a close is
            // a step of the order (operatType close, as operatRepairProcess stores one), which its lists read as 已关闭; a transfer moves
            // the order itself to the building and item picked, its reporter and its 报修内容 kept.
            "/app/repair/complete", "from /app/repairNew repairId as taskId option=5?repairId:id option=5?where:not operatType:close "
                    + "not option=5?option:userId not option=5?option:description not option",
            // A dish's comments (FragmentComment, CaiPuXiangQingFragment3, whose comment box CommentView mounts on the
            // first: recipeId, text, annex, user) are those CommentView posted and the diners' ratings of it (菜品评价, DishEvaluationActivity:
            // recipeId, comment, attached), each rating with its words as text.
            "/app/repast/window/recipe/comment/getByRecipeId", "plus /app/repast/window/recipe/evaluate text:comment,annex:attached",

            // R5: face brush, cloud screens, culture map, home care, student cloud, bookkeeping, payments.
            // 人脸样本录入's 职工 tab (FragmentFaceSamplesInput: id, name, childOrgCount, unInputCount, inputCount, waitConfirmCount) lists
            // the units 机构设置 (or the unit form) stored below the one tapped (departmentId; the top ones first), each counting its members' samples
            // as 我的人脸样本 submitted them and 通过/驳回 reviewed them, as its lists (getFaceSampleMemberList) show them.
            "/cardsafe/faceSampleEntry/getFaceSampleMemberCount", "sampled /app/orgMember parentId departmentId userId childOrgCount unInputCount "
                    + "inputCount:status=1,approveStatus=1 waitConfirmCount:status=2",
            // 教室云屏's lessons (BanPaiHomeFragment, BanPaiPhHomeFragment: the screen's mac) are today's 排课 in the room 添加云屏 gave it.
            "/app/cloudScreen/home/classScreen/timeTableData", "today /app/cloudScreen/manage mac roomId /timetable/course /app/kalendar /app/orgMember",
            // 人脸样本上传's 上传 (uploadFaceSample: macAddress, deviceUserType, deviceFaceSamples) tells how many it put on the device.
            "/cardsafe/faceSampleEntry/uploadFaceSample", "loaded deviceFaceSamples successCount failCount",
            // 人脸样本录入's 未录入 保存 (FragmentFaceSamplesInputList: faceSamples, each a member's id, faceSample, largeImageUrl) enters
            // the samples a manager gave its members: they are 已录入.
            "/cardsafe/faceSampleEntry/submitFaceSample", "entered faceSamples /app/orgMember userId status=1 approveStatus=1",
            // A patient's page (ActivityDoctorPatientOnlineManagement: name, sex, age, departmentName, disease, doctor) reads the viewer's own
            // patient record, the one 添加患者 (ActivityPatientAdd) stored naming one of the viewer's members (personId), with the member's
            // name, sex, age and department and its doctor (doctorId) under doctor (JOINS); 患者详情 (ActivityPatientAdd) reads one by id.
            "/app/homeCare/patient/getInfo", "own /app/orgMember userId personId not userId",
            // The roster (FragmentPatienRoster, paged, its tab's userType): to a doctor (doctorId) the patients 添加患者 stored naming him,
            // whoever added them; to a manager (no doctorId) every patient; not the declaration items stored beside them.
            "/app/homeCare/patient/getPatientByPage", "from /app/homeCare/patient personId not userId",
            // 申报指标设置 (ActivitySettingHealthIndicators, a doctor's: doctorId) lists the indicators its 添加 (addDoctorHealthIndex: name,
            // unit, min, max) stored for the doctor, not the doctors stored beside them; with no doctorId (健康指标设置, 系统配置 → 平台) the
            // platform's, those its 添加 (/common/config/addHealthIndexConfig) stored, whichever manager and unit stored them (删除,
            // deleteHealthIndexConfig, removes one by id). A patient's declaration items (the page's menu,
            // 健康申报's rows: name, unit, healthIndexId) are the indicators its 确定 (setPatientDeclareItem: healthIndexIds) last chose
            // for the patient and doctor.
            "/app/homeCare/doctor/getDoctorHealthIndexConfig", "from doctorId=?/common/config:/app/homeCare/doctor unit not patientId not userId "
                    + "not collegeId",
            // 病种设置 (ActivityDiseasSetting with no doctorId: 系统配置 → 平台, and the patient form's 病种 picker) reads the
            // platform's diseases its 添加 (addPlatformDiseaseConfig: name, orderNum) stored, whichever manager and unit stored them,
            // kept apart from the platform's other values (亲属关系, 健康指标, exam names); its 删除 (deletePlatformDiseaseConfig)
            // removes one by id. A doctor's (doctorId: 医生详情 → 患者详情 → 病种 +添加) lists those its 添加 (addDoctorDiseaseConfig)
            // stored for that doctor alone, not the doctors and indicators stored beside them (deleteDoctorDiseaseConfig removes one).
            "/common/config/getPlatformDiseaseConfig", "from /common/config/disease name not userId not collegeId",
            "/common/config/addPlatformDiseaseConfig", "from /common/config/disease name",
            "/common/config/deletePlatformDiseaseConfig", "from /common/config/disease name",
            "/app/homeCare/doctor/getDoctorDiseaseConfig", "from /app/homeCare/doctor/disease doctorId not userId not collegeId",
            "/app/homeCare/doctor/addDoctorDiseaseConfig", "from /app/homeCare/doctor/disease doctorId",
            "/app/homeCare/doctor/deleteDoctorDiseaseConfig", "from /app/homeCare/doctor/disease doctorId",
            "/app/homeCare/patient/getPatientDeclareItem", "among /app/homeCare/doctor unit healthIndexIds patientId,doctorId healthIndexId",
            // 云屏打卡日记's 选择签到云屏 (SignInRecordActivity: screenName, screenMac, which the diary then asks for) lists the screens
            // 添加云屏 (AddYunPingActivity) stored, any manager's, each by its name and mac.
            "/app/cloudScreen/card/sign/getRecordScreenMac", "from /app/cloudScreen/manage assetName screenName:name screenMac:mac not userId",
            // A patient's page (ActivityDoctorPatientOnlineManagement, the patient's or the doctor's) lists the declarations 健康申报
            // (ActivityDailyHealthDeclarationAdd: patientId, declareTime, values, healthDesc, attached) stored for the patient its id
            // names on the day shown (day, yyyy-MM-dd), whoever declared them.
            "/app/homeCare/patient/getDeclareInfoByDate", "on day declareTime as id patientId not userId",
            // 刷脸 → 应用 (ActivityApplicationFaceBrush)'s 人脸识别 switch (isEnableFaceDiscern: type, isEnable) is kept apart from the
            // systems; the screen reads it back as isEnable, and the office and apartment floors (ActivityOfficeSpaceInformationFloor,
            // ActivityApartmentInformationFloor: "1" shows 在线率) as text, the latest any manager set for the type, "0" before any.
            // Its 添加 (setPremisesDevices: premisesIds, the buildings the 楼宇 form stored, devicesMacs, the devices' macAddress) is
            // listed under areaSetVos by area (AdapterApplicationFaceBrush: name, premises: name, devicesCount, devices), a building's
            // row by the id of the 添加 that named it, which its 删除 (deletePremiseDevice) removes.
            "/cardsafe/faceBrushSystem/isEnableFaceDiscern", "from /cardsafe/faceBrushSystem/discern type",
            "/cardsafe/faceBrushSystem/getisEnableFaceDiscern", "setting /cardsafe/faceBrushSystem/discern isEnable 0 not userId",
            "/cardsafe/faceBrushSystem/setPremisesDevices", "from /cardsafe/faceBrushSystem/premises type",
            "/cardsafe/faceBrushSystem/deletePremiseDevice", "from /cardsafe/faceBrushSystem/premises type",
            "/cardsafe/faceBrushSystem/getPremisesDevices", "setting /cardsafe/faceBrushSystem/discern isEnable 0 isEnable bound /cardsafe/faceBrushSystem/premises "
                    + "premisesIds:/app/areaPremises:areaId devicesMacs:/cardsafe/devices:macAddress areaSetVos not userId",
            // A 刷脸 system's or 子系统's page (ActivityFaceBrushDetails, its search ActivitySearchFaceBrushDetails) lists under devices
            // those in it, as its row reads back (JOINS: a system's, those of its 子系统 too), and under cardSafeRecords.list its pass
            // records, which no form stores (the face records seed.json holds that name it).
            "/cardsafe/faceBrushSystem/getFaceSystemRecord", "beside devices@/cardsafe/faceBrushSystem:systemId "
                    + "cardSafeRecords.list:/cardsafe/record:systemId:systemId as pageNum number",
            // 刷脸系统设置's form (ActivityAddFaceBrush: a device's 删除, and changing 有/无子系统, by deviceId) takes the device out of
            // its system: 添加刷脸设备's 所属系统 (its systemId) no longer names one, and no system's rows list it (devices: their ids).
            "/cardsafe/faceBrushSystem/deleteSystemDevices", "unfit /cardsafe/devices systemId faceBrushSystems devices deviceId",
            // The form's device picker (ActivitySelectFaceEquipment) lists the devices 添加刷脸设备 stored that are in no system: whose
            // systemId names no system or 子系统 and that no system's rows list.
            "/cardsafe/devices/getUnUseDevices", "unfitted /cardsafe/faceBrushSystem faceBrushSystems devices systemId",
            // 刷脸 (ActivityFaceBrush: power "1" opens a system's menu, ActivityFaceBrushDetails) asks whether the viewer manages
            // devices: whether 添加管理授权 (ActivityAddFaceBrushAuthorization) named the viewer's user as userId.
            "/cardsafe/deviceEmpower/isDeviceManager", "who - - power:-:/cardsafe/deviceEmpower:userId",
            // 添加刷脸设备's 品牌 (ActivityAddFaceEquipment: name, model, maker, uploadUrl, password) reads the platform's brand catalogue,
            // which no form stores (seed.json holds it), not the devices stored beside it; the form takes a device's password and
            // upload address from it alone (seed.json's: a path on the school server itself, where a device's pass records go).
            "/cardsafe/devices/getBrandInfoByName", "from /cardsafe/devices/brand name",
            // 居家健康管理's tile (ToMoudle ZNHQ006) asks who the viewer is: a doctor where 注册医生 (ActivityDoctorManagementAdd) named
            // one of the viewer's members (empId; doctorId the doctor's id), a patient where 添加患者 (ActivityPatientAdd) did
            // (personId; patientId), a manager where 授权设置 (ActivityPersonAuthorizationSettings, model 2) granted one of their
            // members or the viewer manages the unit (authStatus 6 or 7, as 教学评估's power has them); chatName and chatPhoto the
            // member's own.
            "/app/homeCare/patient/getUserIdentityPower", "who /app/orgMember userId isDoctor:doctorId:/app/homeCare/doctor:empId "
                    + "isPatient:patientId:/app/homeCare/patient:personId "
                    + "isManage=/app/common/modelManager:memberId:/app/orgMember:userId:/social/login.authStatus=6|7 chatName=name chatPhoto=photo"
                    + " where model:2",
            // 学生云班团's 我的团队 (StudentYunMyTeamActivity: classTeam, createTeam, joinTeam, each row teamId, teamName, teamImage,
            // memberCount, collegeName: JOINS) lists the teams 创建团队 (StudentYunCreateActivity) stored: those the viewer created
            // (userId), those naming the viewer among their teamUsers, the rest as otherTeam; no form makes a class team. Each row's
            // userRole is the viewer's part: 0 its creator (a tap opens 团队信息), else 2 (the member list).
            "/app/cloudClass/team/getUserTeam", "whose createTeam:userId joinTeam:teamUsers.userId otherTeam not userId state userRole 0:userId 2",
            // Its 切换 (switchTeam) keeps the team the viewer picked; the home (StudentYunActivity: teamId, teamName) reads that team
            // as the viewer's own (getTeamInfo, no teamId), else the latest the viewer created or is named in; 团队信息
            // (StudentYunTeamInfoActivity) reads the team its teamId names, and its edits (updateTeamInfo) go onto it.
            "/app/cloudClass/team/switchTeam", "from /app/cloudClass/team/current teamId",
            // Its userRole is the viewer's part in that team (0 its creator, 1 a member 成员's 设为管理员 marked, else 2), which the
            // home hands on to 申请审批, whose 审批 offers 终审 to an administrator (1), as OA's do.
            "/app/cloudClass/team/getTeamInfo", "current /app/cloudClass/team/current teamId userId|teamUsers.userId userRole:/smartoffice/teamuser "
                    + "as teamId id not userId",
            "/app/cloudClass/team/updateTeamInfo", "as teamId id",
            // 发现团队 (StudentYunTeamFindActivity) pages every creator's teams whose name holds the search, not those 团队信息 made private
            // (teamStatus 0).
            "/app/cloudClass/team/discoverTeam", "not userId without teamStatus=0",
            // 成员 (StudentYunMemberActivity, StudentYunOaMemberAdapter: name, photo, userRole) lists the team its teamId names: its
            // creator under headUsers (userRole 0, named as OA's teams name a user), its teamUsers each as the member its user
            // (personId: the picked member) names shows, under manageUsers (userRole 1: its menu offers 解除管理员) those 设为管理员
            // marked as getTeamInfo reads the mark, the rest under commonUsers (2); pendingCount the 加入 requests (/smartoffice/team/joinTeam) naming it.
            "/app/cloudClass/team/user/getTeamMember", "crew /app/cloudClass/team teamId userId teamUsers:personId /app/orgMember "
                    + "headUsers manageUsers commonUsers pendingCount:/smartoffice/team:teamId /smartoffice/teamuser",
            // 文化景观's map (ActivityCultureScenery, its search ActivityCultureScenerySearch) marks the landmarks 发布
            // (ActivityAddCultureScenery) stored with a place (latitude, longitude, name, id, typeIcon: JOINS), every author's, of
            // the type asked for (typeId); the map asks at (0, 0) before its first fix and never again, so no distance is kept.
            "/social/compustours/map/getByLonAndLat", "from /social/compustours latitude not longitude not latitude not userId",
            // Its type labels (the map, 周边 ActivityCultureSceneryPeripheryList: name(count)) list the types 景观类型设置 stored, any
            // manager's of any unit, each with its landmarks counted (COUNTS); the range 周边 sends is not kept either.
            "/social/compustours/type/getAllAndCountByLonAndLat", "not longitude not latitude not userId not collegeId",
            "/social/compustours/type/getTypeCountByLonAndLat", "not longitude not latitude not range not userId not collegeId",
            // 记账 → 支出/收入 (ActivityAddNote): the categories grid lists the viewer's own (MyBookKeepingSettings), those its
            // drawer's 确定 (insertBookKeepingSettingList) saved for the type, and the drawer the categories 支出类型管理
            // (ActivityZCTypeManager: name, type) added, any manager's, that the viewer has not taken (NotAddedKeepingSettings);
            // a taken one shows the category's id, which an entry names as settingId.
            "/wanwutech/bookkeeping/insertBookKeepingSettingList", "picks /wanwutech/bookkeeping/picked settingId type",
            "/wanwutech/bookkeeping/getMyBookKeepingSettingsAndNotAddedKeepingSettings", "picks /wanwutech/bookkeeping/picked settingId type "
                    + "MyBookKeepingSettings NotAddedKeepingSettings name",
            // 医疗档案 (ActivityMedicalArchives, from 我的 or a patient's page) lists the dates its 保存 (saveWithLevel) stored for the
            // person (personId), whoever saved them, as a list of dates, and reads a date's items (getWithLevelByDate) as the
            // medicalRecordList that date's 保存 posted; a date with none (添加) as the blank form of the items 体检项目设置
            // (ActivityPhysicalExaminationItemsSetting: childItemList) stored, each by its id (itemId) and fields (medicalItem),
            // its sub-items under childRecordList; each row's medicalItem names its item as the one stored now shows it (entryMame, its
            // name; range, its bounds and unit), saved or blank.
            "/app/homeCare/medical/getMedicalDate", "values medicalDate not userId",
            // The items themselves (体检项目设置, 系统配置 → 平台; the archive's rows, PhysicalExaminationItems1Rep) are the platform's.
            "/app/homeCare/medicalItem/getWithLevel", "not userId not collegeId",
            "/app/homeCare/medical/getWithLevelByDate", "blank /app/homeCare/medicalItem childItemList childRecordList itemId medicalItem "
                    + "medicalRecordList entryMame:name range:metricsLower-metricsUpper+dataUnit not userId",
            // 历年体检结果 (ActivityPastMedicalArchives, from a row of a date's items: personId, itemId; item_past_medical_archives:
            // medicalDate, result, medicalItem's range and dataUnit) lists that item's rows of every date 保存 stored for the person,
            // sub-items too, each named as the date's items are (its range without the unit, which its own column shows), newest first.
            "/app/homeCare/medical/getMedicalItemRecord", "blank /app/homeCare/medicalItem childItemList childRecordList itemId medicalItem "
                    + "medicalRecordList entryMame:name range:metricsLower-metricsUpper past medicalDate not userId",
            // 微信支付 on the pay sheets of PayUtil (维修, 医生: WeChatRep) and 文件共享 (ActivityDocumentSharingDetails) reads
            // {appId, partnerId, prepayId, pkg, nonceStr, timeStamp, paySign} and hands it to WeChat: the order sent (orderId, fee in
            // fen) as prepayId, unsigned (no appId, partnerId or paySign), which WeChat refuses: no payment passes.
            "/app/wepay/pay", "order prepayId out_trade_no:orderId total_fee:fee",
            // 沟通交流 (ActivityDoctorPatientCommunication, from a patient's page, the patient's or its doctor's: patientId, doctorId)
            // talks in the conversation of the patient and its doctor, the same for both: getGroup answers it (id) with the viewer's
            // member's name and photo (userName, userPhoto), which 发送 (sendMessage) sends with each message; its messages
            // (getMessage: groupId) are everyone's sent in it, newest first, each isSelf where the viewer sent it, and read once shown;
            // the page's 沟通交流 badge (getUnReadCount) counts those the other sent that the viewer has not read.
            "/app/homeCare/chat/getGroup", "pair patientId,doctorId /app/orgMember userId userName=name userPhoto=photo",
            "/app/homeCare/chat/getMessage", "thread groupId readBy isSelf as pageNum number not userId",
            "/app/homeCare/chat/getUnReadCount", "unread patientId,doctorId groupId readBy",
            // Its 删除 (a message's long press) names the message as a list under messageIds: it is removed.
            "/app/homeCare/chat/deleteMessage", "as messageIds ids",
            // A patient's 用药 (ActivityDoctorPatientOnlineManagement: doctorAdvice, drugs, adviceAttached) reads what its 保存
            // (updateDrugs: patientId, doctorId) last stored for the patient and doctor, kept apart from the doctors; whoever saved it.
            "/app/homeCare/doctor/updateDrugs", "from /app/homeCare/patient/drugs drugs",
            "/app/homeCare/patient/getPatientDrugs", "last /app/homeCare/patient/drugs drugs not userId",
            // Its 停用 (AdapterMedication's row, PopupWithdrawal: the drug entry as read, by id) ends that drug: it leaves the drugs
            // the doctor's 保存 stored, so neither page lists it.
            "/app/homeCare/patient/stopDrug", "drops /app/homeCare/patient/drugs drugs",
            // A cloud screen (BanPaiJiHuoActivity, the boards' headers: BanPaiHomeActivity and the others) reads its own record by its
            // mac: what 激活 (activate: mac, collegeId, name) and 添加云屏 (AddYunPingActivity addDevice: type, areaId, premisesId,
            // roomId, principal, members) stored for it, a later one's fields over an earlier's, with its school, place and
            // principal named (JOINS); isBind "1" once 添加云屏 gave it a room, else "0" (设备未绑定房间); none before either.
            "/app/cloudScreen/manage/getByMac", "filled isBind:roomId not userId",
            // A board's notices (the boards' fragments: title, releaseDay, content) are those 添加校园通知 (AddTongZhiActivity)
            // aimed at its mac among its macList, any manager's.
            "/app/cloudScreen/home/classScreen/screenNotice", "aimed /app/cloudScreen/screenNotice macList mac",
            // 我的人脸样本 (ActivityFaceSamples: name, peoplesName, organEmployeeBean{sex, age, identityNo, jobTitle, largeImageUrl}; id,
            // faceSample, status) reads the viewer's member (the person forms') and the sample its 保存 (submitMyFaceSample: id,
            // faceSample) last stored for the viewer, submitted for review (status 2: the sample shown, 审核 hidden), and once a
            // manager's 通过/驳回 (approveFaceSample) named it, reviewed (status 1) with its approveStatus (1 通过, 2 驳回) and approveDesc.
            "/cardsafe/faceSampleEntry/submitMyFaceSample", "where status:2",
            "/cardsafe/faceSampleEntry/getMyFaceSample", "self /app/orgMember userId faceSample organEmployeeBean name peoplesName not userId",
            // A board's 荣誉 (rewardList: date, name, rewardLevel, rewardMoney) lists the entries of the 表彰 (type 1) 奖惩
            // (JiangChengTiJiaoActivity: date; groupObject, personalObject) stored for it, newest first: a class board (which posts
            // its lesson's classes) its classes' (sessionName, className), a work or department board (by its mac) its people's
            // (personId, the memberId 添加云屏 named) and its department's (departmentId); 惩戒 are not shown.
            "/app/cloudScreen/home/classScreen/rewardList", "honours /app/rewardPunish type:1 groupObject|personalObject date /app/cloudScreen/manage:mac "
                    + "sessionName,className personId=workMembers.memberId|orgMembers.memberId departmentId=departmentId",
            "/app/cloudScreen/home/workScreen/rewardList", "honours /app/rewardPunish type:1 groupObject|personalObject date /app/cloudScreen/manage:mac "
                    + "sessionName,className personId=workMembers.memberId|orgMembers.memberId departmentId=departmentId",
            "/app/cloudScreen/home/orgScreen/rewardList", "honours /app/rewardPunish type:1 groupObject|personalObject date /app/cloudScreen/manage:mac "
                    + "sessionName,className personId=workMembers.memberId|orgMembers.memberId departmentId=departmentId",
            // 人脸样本上传's 校友 tab (FragmentFaceSamplesWhiteList type 3: name, sex, age, jobName, jobTitle, largeImageUrl, faceSample;
            // paged) lists the alumni the 校友 form (ActivityBasicInformationAlumnus) stored, by where its tab (type) puts them on the
            // device its macAddress names: 0 those no 上传 holds, 1 those the latest 上传白名单 (uploadFaceSample, deviceUserType 0)
            // holds, 2 the 转至黑名单's (deviceUserType 1); its 删除 (deleteDeviceFaceSample: macAddress, deviceFaceSamples) is kept
            // as a step that takes them off the device.
            "/cardsafe/faceSampleEntry/deleteDeviceFaceSample", "device",
            "/cardsafe/faceSampleEntry/getFaceSampleUploadAlumniList", "device /app/orgMember/alumni deviceFaceSamples macAddress deviceUserType "
                    + "type 0:- 1:0 2:1 as pageNum number",
            // A work or department board (BanPaiHomeWorkFragment, BanPaiHomeDepartmentFragment and their phone forms) shows the people
            // 添加云屏 named for it (workMembers, orgMembers: memberId) counted (count) and by sex (menCount 0, womenCount 1), and
            // under arranges 校历's 工作安排 (ActivityAddSchoolArranges: name, startDate, endDate) not yet ended, any member's,
            // soonest first; its banner (photoVos: url, name, jobName) the photos of those people the person forms gave one
            // (largeImageUrl).
            "/app/cloudScreen/home/workScreen/arrange", "staffed /app/cloudScreen/manage mac workMembers|orgMembers /app/orgMember memberId "
                    + "sex count menCount:0 womenCount:1 arranges:/app/kalendar:abbreviation:endDate photoVos=url:largeImageUrl,name:name,jobName:jobName",
            "/app/cloudScreen/home/orgScreen/arrange", "staffed /app/cloudScreen/manage mac workMembers|orgMembers /app/orgMember memberId "
                    + "sex count menCount:0 womenCount:1 arranges:/app/kalendar:abbreviation:endDate photoVos=url:largeImageUrl,name:name,jobName:jobName",

            // 人脸样本录入's lists of a department's staff (ActivityFaceSamplesInputList: type 2 待确认, 1 已录入; departmentId; rows
            // AdapterFaceSamplesInputList: id, name, sex, age, peoplesName, jobName, jobTitle, identityNo, largeImageUrl, faceSample) show the
            // samples 我的人脸样本 submitted by members of the department, waiting (status 2) or passed (status 1, approveStatus 1), each
            // named as its member; 未录入 (type 0) its members with none (or one 驳回). Its 通过/驳回 (and the details' 确认:
            // approveFaceSample: ids, approveStatus, approveDesc; the details' also the faceSample shown there) reviews the samples
            // named (status 1) and is kept as a record too.
            "/cardsafe/faceSampleEntry/getFaceSampleMemberList", "review /app/orgMember userId departmentId type 2:status=2 1:status=1,approveStatus=1 "
                    + "0:- as pageNum number",
            "/cardsafe/faceSampleEntry/approveFaceSample", "verdict ids status=1 approveStatus approveDesc faceSample",
            // 轮播图设置 (ActivityBannerSetting, BannerListRep) and 热报设置 (ActivityRebaoSetting): {time, list}, the interval
            // the unit's (type 0) or the platform's (type 1) banners or hot reports were saved with (insertWheel, beachUpdate)
            // and the entries themselves, whichever manager saved them (each write keeps its sender's userId).
            "/app/info/wheel/getListForSet", "shared list not userId",
            "/app/info/hotReport/getListForSet", "shared list not userId",
            // The feed's banner and hot-report ticker (FragmentInfomation) ask for the platform's (type 1), as 通用设置's
            // 轮播图 and 热报 store them, to every viewer of every unit: the same {time, list} of the enabled ones
            // (isEnable 1; 热报设置 adds a report disabled), a report only from its start to its end time where it has
            // them. A banner's window (startTime, endTime) may be a lunar one or come back every year (dateType,
            // isEveryYearView), which nothing here reckons: banners are shown whatever their window.
            "/app/info/wheel/getList", "shared list where isEnable:1 not userId not collegeId",
            "/app/info/hotReport/getList", "running startTime endTime list where isEnable:1 not userId not collegeId",
            // 门卫授权 (GuardManagerActivity, GuardAdapter): the units 机构设置 (or the unit form) stored, the top ones or those under the
            // unit tapped (departmentId), each with its units (childCount, a tap opens them) and the guards naming it
            // (guardCount, a tap lists them: getGuardByPage), then a 合计 row of both summed. No form of the app adds a guard.
            "/app/visitor/guard/getCountByDepartment", "manned /app/orgMember parentId childCount /app/visitor/guard departmentId "
                    + "guardCount 合计 as departmentId parentId not userId",
            // 办公/教学/住宅/公寓用房设置 (ActivityRoomPropertySettings, AdapterRoomPropertySettings): the areas the area form
            // stored, each with its buildings under premises (JOINS; AdapterRoomPropertySettingsItem: name, structure, a
            // tap opens it), each level counting the rooms the room form stored in them (roomAllCount) and those of the
            // screen's useType (typeRoomCount, as 房间用途设置 sets it). No stored word fills standRoomCount.
            "/app/roomset/getRoomPropertySetCount", "from /app/areaPremises name without areaId rooms /app/houseManage premisesId "
                    + "premises roomAllCount# useType?typeRoomCount not userId",
            // Shared links, 记账簿, 我的屏蔽, 管护人名单 and 劳酬, 周边, 景观类型, 学生云, 考勤流水记录.
            // A shared 随手拍 or 闲置物 link (ActivityHome → ActivitySuiShouPaiDetail, ActivityErShouDetail: the post by its id) reads
            // the post its form published (/wanwutech/AppHome, type 05 or 08), whoever reads it, with its author and counts (JOINS, COUNTS);
            // the reader's collegeId is not compared (a reader of another school reads the post the id names).
            "/wanwutech/conveniently/getById", "from /wanwutech/AppHome type not userId not collegeId",
            "/app/flea/getById", "from /wanwutech/AppHome type not userId not collegeId",
            // So do the others the forms publish, 有话说 (01: ActivityYouHuaShuoDetail), 新鲜事 (03: ActivityTongZhiDetail),
            // 通知公告 (07: ActivityHuoDongDetail), 失拾物 (09: ActivityShiWuDetail) and 表白 (10: ActivityBiaoBaiDetail); no form
            // publishes a 02 or 04 (their links open the same details). 06 (getVoteById) and 大事记 (memorabilia/getById) read theirs.
            "/social/moment/getById", "from /wanwutech/AppHome type not userId not collegeId",
            "/social/fangles/getFangleById", "from /wanwutech/AppHome type not userId not collegeId",
            "/social/activity/getById", "from /wanwutech/AppHome type not userId not collegeId",
            "/app/losts/getById", "from /wanwutech/AppHome type not userId not collegeId",
            "/social/lovewalls/getById", "from /wanwutech/AppHome type not userId not collegeId",
            // 大事记's (ActivityMemorabiliaDetail) reads the event its form stored, whatever the reader's school.
            "/social/memorabilia/getById", "not collegeId",
            // 考勤流水记录 (ActivityEmployeeAttendanceFlowRecord, AdapterEmployeeAttendanceFlowRecord: name, sex, age, photo, signTime,
            // type 1 入, else 出; paged) lists the phone sign-ins 我的签到 stored (userSignInByMobile: type 1 上班, 2 下班), every
            // member's, from startDate to endDate, of the unit picked (departmentId: its members' orgId or departmentId), newest
            // first; its 所有出入 (type 0) asks for both kinds, 仅看入 (1) and 仅看出 (2) for one.
            "/app/humanResources/sign/getEmpSignInRecordByPage", "from /app/sign/signin signTime all type 0 not userId "
                    + "span signTime startDate endDate departmentId:/app/orgMember:orgId|departmentId:userId",
            // 文化景观 → 周边 (ActivityCultureSceneryPeripheryList, AdapterCultureSceneryList) lists the landmarks 发布 stored with a place,
            // every author's, of the type its label picked (typeId); the place and range it sends are not kept (as the map's).
            "/social/compustours/map/getPeripheryTours", "from /social/compustours latitude not longitude not latitude not range not sortType not userId",
            // 发布's 景观类型 picker (ActivityAddCultureScenery) and 景观类型设置 (ActivityCultureSceneryType) list the types, the
            // ones 系统配置 → 平台 → 景观类型设置 stored, the platform's, whichever manager and unit stored them.
            "/social/compustours/type/getAll", "not userId not collegeId",
            // 我的屏蔽 → 动态 (MePingBiActivity's PingBiReBangFragment, PingBiReBangAdapter: a layout per identification; paged) lists the
            // posts the viewer hid (屏蔽动态: shieldPost's postId), each as its form published it, of the kinds the adapter lays out.
            "/wanwutech/AppHome/getShieldPostList", "hidden postId type 01 02 03 04 05 06 07 08 09 10 11 12 not userId",
            // 学生云's 沟通交流 (StudentWorkArrangeActivity → StudentYunWorkArrangeFragment, StudentYunOAWorkArrangeAdapter: title,
            // createName; paged): 我的收件 (type 0) the messages 发布 (AddWorkArrangeActivity: users, each a picked member's userId)
            // sent to the viewer, whoever sent them; 我的发件 (type 1) the viewer's own.
            "/app/cloudClass/communication/getByPage", "type=0?names:- users.userId type=0?not:- userId not type",
            // 记账簿 (ActivityMyNote, AdapterNoteDetail: happenedDateStr1, happenedDateStr2, remarks, settingName, handlerName, balance,
            // type, money; its chips the categories and 经手人) reads the ledger of the user its userId names: the categories that user
            // took (支出's drawer), the 经手人 设置经手人 (ActivityAddJSR) added, and under page the entries 记账 (insertBookKeeping) saved,
            // of the kind (type 0 both, 1 支出, 2 收入), category, 经手人 and period (DateType 4 all, 3 this month, 1 this year, 2 last
            // month, 0 last year; or its startDate to endDate) asked for, newest first, each with the balance after it, with their
            // totals (totalPay, totalIncome, currentBalance).
            "/wanwutech/bookkeeping/getBookKeepingBySearchContent", "ledger /wanwutech/bookkeeping/picked settingId money handlerName "
                    + "BookKeepingSettings BookHandlerSettings page as curPage pageNumber",
            // 保洁绿化's 管护人名单 (ActivityManagementProtectionPersonnel, its tabs FragmentManagementProtectionPersonnel,
            // AdapterManagementProtectionPersonnel: name, sex, age, workTypeName, beginTime; 专人维护 picks a row's id as manager): the
            // staff its + (the staff form as 添加管护人员) stored with a 工种 (workType), every manager's, on every tab (the form names none).
            "/app/cg/set/getCgManageMemberList", "from /app/orgMember workType without workType= not type not userId",
            // 管护等级单价 (ActivityManagementProtectionGrade's tabs 1 保洁, 2 绿化, 3 保洁+绿化; AdapterManagementProtectionGrade: levelName,
            // unitPrice, levelDesc) lists the tab's levels as its 保存 (setCgManageLevel: levelSetList) last stored them, any manager's,
            // else the block form's own levels to price; 管护劳酬 pays a block's area by its level's unitPrice (getSalaryList's pay).
            "/app/cg/set/getCgManageLevel", "rates levelSetList type levelName 一级,二级,三级",
            // 个人薪资设置 (ActivityPersonalSalarySetting, AdapterPersonalSalarySetting: name, workTypeName, salaryTypeName,
            // salary) lists those 管护人员 with the pay its 保存 (setManagerSalary: salarySets, each naming a row's id) set on them;
            // 管护劳酬 (ActivityManagementProtectionRemuneration, AdapterManagementProtectionRemuneration: name, salaryTypeName,
            // totalScore, shouldSalary, reduceSalary, actualSalary) reads each one's pay and the scores of 管护考核 from startDate to
            // endDate; a marker of 图示管护结果 tapped opens its evaluation (content, attached, manageBlock) by id.
            "/app/cg/set/getManagerSalarySet", "from /app/orgMember workType without workType= not type not userId",
            "/app/cg/set/setManagerSalary", "from /app/orgMember not type not userId not tokenId not collegeId",
            "/app/cg/salary/getSalaryList", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember pay levelSetList all type 0",
            "/app/cg/evaluate/getEvaluateDetailById", "assess /app/cg/set scoreSets 很好:oneCount,好:twoCount,一般:threeCount,差:fourCount,很差:fiveCount "
                    + "/app/cg/evaluate /app/cg/block /app/orgMember detail",

            // C: counts and names on rows.
            // 文件共享's 我的上传 and 我的下载 (ActivityMyUpload, AdapterMyUpload: recordTime, document.headline, collegeName,
            // user.nickName, metadata.ext; a row opens document.id): type 0 the documents the viewer's upload form stored,
            // type 1 the downloads (downloadNew's logs) the viewer made, each with the document it names; by day from
            // startTime to endTime, newest first, paged by curPage.
            "/app/document/statistics/getUserRecord", "trail type /app/document /app/document/download:docId "
                    + "document recordTime at startTime endTime as curPage at",
            // 管理制度's 上级单位 and 下级单位 tabs (ActivityManagementSystem; FragmentSuperiorSubordinate's menu, AdapterStage:
            // unitType, unitTypeName): the kinds of the units 所属单位 (FragmentUnitDependent, insertEntity) linked above the
            // unit (type 1) and below it (type 2), no tab for the unit itself; none linked, that tab is left out.
            "/app/manageSystem/getSupSubTitle", "sides type sup=1 sub=2 tabs /app/college/setUp toCollegeId unitType "
                    + "unitTypeName=unitTypeName totalUnit -",
            // 需求申报's 申报记录 (lx ActivityZhaoBiaoShenBaoLog, AdapterZhaoBiaoShenBaoLog: parentTypeName, typeCount, demandCount):
            // the viewer's own sheets, each with its goods counted and their quantities summed, as 需求单's rows show them.
            "/app/bidPurchase/demanDeclare/getDemanDeclareRecord", "from /app/bidPurchase/demanDeclare declareDetails "
                    + "typeCount+declareDetails demandCount+declareDetails.quantity",
            // 添加供应商's name search (ActivityZhaoBiaoAddGys, AdapteZhaoBiaoAddGys: name, principal, principalPhone, location)
            // lists the units whose fields hold the typed text, whoever stored them, as a bare list; picking one opens its 业务范围.
            "/app/info/college/searchCollegeByName", "bare not userId",
            // 审批 (FragmentApprovalAsset, AdapterApprovalAsset; tabs 0 全部, 1 领借, 2 退还, 3 维护维修, 4 清理报废),
            // 领借申请 (ActivityCollarBorrow: the viewer's own), and once 通过, 领用退还 (tabs 10 全部: 领用 and 退还, 2, 4), 借用归还
            // (100: 借用 and 归还, 1, 3), 维护维修 (5) and 资产报废 (6) (FragmentCollectReturnBorrow, AdapterCollectReturnBorrow),
            // each row and detail (getMyApproveApplyDetail) with where it stands (status, approveStatus), as the approvals and the
            // asset's operations (发放, 退还, 同意维修 and 新增维修, 报废) left it.
            "/app/asset/assetUseApply/getMyApproveAssetApply", "applied /app/asset/assetUseApply /app/assetInfo /app/asset/receiveReturn "
                    + "1=1|2 2=3|4 3=5 4=6",
            "/app/asset/assetUseApply/getMyApproveApplyDetail", "applied /app/asset/assetUseApply /app/assetInfo /app/asset/receiveReturn",
            "/app/asset/assetUseApply/getMyAssetApply", "applied /app/asset/assetUseApply /app/assetInfo /app/asset/receiveReturn mine",
            "/app/asset/receiveReturn/getReceivingApplyRecord", "applied /app/asset/assetUseApply /app/assetInfo /app/asset/receiveReturn "
                    + "passed 10=2|4 100=1|3",
            // 资产价值变动 (ActivityValueChange, ValueChangeAdapter: name, childCount, quantity/typeCount, assetOriginalValue,
            // currentPeriodDepreciation, totalConsumption, existingValue; a row opens the units below it): the units the unit pickers
            // list, below the one asked, each with the assets 登记入库 and 发放 put in its use (useDepartment) or below it, not scrapped,
            // as 资产信息 values them, and their 本期折旧 summed as 资产价值变动表 shows each one's.
            "/app/asset/value/countByDepartment", "valued /app/orgMember parentId departmentId /app/assetInfo useDepartment typeCount "
                    + "worth price,purchaseDate,useLife assetNameCount@assetName quantity assetOriginalValue totalConsumption existingValue "
                    + "currentPeriodDepreciation",
            // Its row's 分类/数量 (ActivityValueChangeList, ValueChangeListAdapter: assetNum, name, brandName, modelName, assetOriginalValue,
            // currentPeriodDepreciation, totalConsumption, existingValue; paged): the assets that row counts, each valued as the row values them.
            "/app/asset/value/listAsset", "priced /app/orgMember parentId departmentId /app/assetInfo useDepartment name=assetName "
                    + "price,purchaseDate,useLife quantity assetOriginalValue totalConsumption existingValue currentPeriodDepreciation",
            // 低值品's 申请记录 (ActivityApplylog, AdapterApplyLog: applyNum, giveNum, applyTime, approveUserName...): the viewer's
            // applications 领用申请 stored in the store, each with its goods' numbers applied for and given summed.
            "/app/lowValue/apply/getMyApplyList", "from /app/lowValue/apply applyDetails applyNum+applyDetails.applyNum "
                    + "giveNum+applyDetails.giveNum",
            // 库存盘点 (ActivityInventoryChecking, AdapterInventoryChecking: goodsName, brandName, modelName, stockQuantity, unit,
            // inventoryTime, updateUserName): the counts 盘点's pop-up (ActivitySearchInventory, stockInventories) stored in the store,
            // every keeper's, each with its goods as the batches 入库 stored them (JOINS).
            "/app/lowValue/stockInventory/addStockInventory", "each stockInventories",
            "/app/lowValue/stockInventory/getStockInventoryList", "from /app/lowValue/stockInventory inventoryNum not userId",
            // 我的核对 (ActivityMyRealAccountCheck: its tabs' counts; FragmentRealAccountList page 3, AdapterRealAccountList: assetName,
            // assetNum, usePeople, checkStatus, checkTime, checkUserName): the viewer's assets (我的资产's), those a 核对 (ActivityRegisterWarehousing's
            // 保存: checkStatus on the asset) checked between startTime and endTime, as 账实核对 counts them.
            // 区域界桩's 选择楼栋 (SelectBuildingActivity, SelectBuildingAdapter: floorNum, rooms' roomNum, id, premisesId): the
            // building's floors as the 楼宇 form stores it, each with the rooms the room form stored on it.
            "/app/areaPremises/getPremisesFloorRoom", "floors premisesId /app/areaPremises /app/houseManage @floorNum rooms",
            "/app/asset/accountVerifiy/getMyAccountCheckList", "checks /app/assetInfo usePeopleId /app/orgMember checkStatus updateTime startTime endTime",
            "/app/asset/accountVerifiy/getMyAccountCheckListCount", "checks /app/assetInfo usePeopleId /app/orgMember checkStatus updateTime startTime "
                    + "endTime assetAllCount alreadyCheckCount waitCheckCount completeRatePercentage",
            // 学生住宿分布 (ActivityStudentDistribution; AdapterStudentDistribution(Floors, FloorsRooms): areaName,
            // name, roomAllCount, studentCount, floors: floorNum, rooms: roomNum): the buildings where the students of the stage,
            // major, grade and class asked were put in a bed (添加入住学生, 自动分房), their floors and rooms, each counting those rooms
            // and students.
            "/apartment/stuDistribution/get", "lodged housed /app/info/college/stageSystem /app/baseData/gradeClass classList "
                    + "/app/orgMember studentNo /apartment/bedStudent /app/houseManage /app/areaPremises not userId",
            // 办公/教学/住宅/公寓用房设置 → a 筒子楼 (ActivityRoomPropertySettingsFloor, AdapterHousingSettingFloor:
            // floorNum, roomAllCount, typeRoomCount, rooms: roomNum, useType) lists its floors and their rooms as the room form
            // stored them; its 保存 (setRoomProperty) posts them back under rooms, each room by id taking the useType ticked (the
            // screen's, else 0), as 教学空间设置's do.
            "/app/roomset/getRoomPropertyByFloorsCount", "floors id /app/areaPremises /app/houseManage @floorNum rooms roomAllCount# "
                    + "useType?typeRoomCount",
            "/app/roomset/setRoomProperty", "from /app/houseManage premisesId",
            // 选择资产类别 lists the top categories (parentId 0, as its 添加类别 stores them), each with its 子类别 (JOINS).
            "/app/assetType/getAssetType", "where parentId:0",
            // 资产类别设置 (FragmentSettingZichanInfoCategroy) saves its whole tree under assetTypes: each category
            // a top one (parentId 0; by its id where it has one), each of its 子类别 (assetTypeList) a record naming it by parentId.
            "/app/assetType/insertAssetTypeBatch", "each assetTypes where parentId:0 peel assetTypeList /app/assetType parentId",
    };
    /**
     * Reads whose "userId" is the viewer's (getPostInfo), which filters none of the records: the
     * feed's hot list and channels (FragmentReBang: every author's posts), 大事记's events, 文化景观's rankings (ActivityCultureSceneryList's types 1-3; 我的发布, findMine, is the viewer's) and 餐饮's suggestions (CanYinYiJianActivity) (every author's), a feed post's comments
     * and those of 大事记 and 餐饮's dishes and suggestions (FragmentComment: every commenter's; the
     * viewer's id tells each one's isLiked), the asset roles
     * (FragmentWarehouseManagementRole, FragmentDepartmentRole), the grants list
     * (ActivityPersonAuthorizationSettings, ActivityAuthorizationSettings: the module's grants), a
     * staff-housing room's residents, 文件共享's documents (every uploader's) and their files (下载 or 查看 on
     * a document's detail, ActivityDocumentSharingDetails), a vote its shared link opens (getVoteById: any
     * author's), 认证审批's applications (approveList: every applicant's, for the approver); and, for a path end ending in "/", every
     * request of that collection: the members (the people picker lists every member of the unit; a
     * member's userId is its own user's, never the sender's), 文件共享's categories and columns (the
     * college's, which every uploader's form lists); OA's and 学生云's 审批 (the team's applications, whose userId is
     * the applicant's, listed, opened and approved by another member), a 公文 read by id and 我的收件
     * (the viewer's id is not the document's); the school's and the units' leaders (现任领导, 历任领导,
     * 单位领导: the college's, which the reads name by collegeId, whoever of its managers added them).
     */
    private static final List<String> VIEWER = Arrays.asList("/social/user/approveList",
            "/wanwutech/AppHome/get", "/wanwutech/AppHome/get1",
            "/wanwutech/AppHome/getActivity", "/wanwutech/AppHome/getPage", "/wanwutech/AppHome/getLostsByCollegeId",
            "/wanwutech/AppHome/getAll", "/wanwutech/AppHome/findLatestNext", "/wanwutech/AppHome/findCony",
            "/wanwutech/AppHome/findAllVote",
            "/social/memorabilia/getById", "/social/memorabilia/getTodayEvent", "/social/memorabilia/getHistoryEventByPage",
            "/social/memorabilia/getIndustyEventByPage", "/social/memorabilia/getCollegeEventByPage",
            "/social/memorabilia/getEventBySearchContentAndPage",
            "/social/compustours/getToursListBySort", "/app/repast/suggest/getByPage",
            "/social/moment/comment/get", "/social/fangles/comment/getByFangleId", "/social/activity/comment/get",
            "/wanwutech/conveniently/comment/getByConvenientlyId", "/app/flea/comment/getByFleaMarketId",
            "/social/lovewalls/comment/getByLoveWallId", "/social/votes/comment/getByVoteId",
            "/wanwutech/AppHome/getOpinion", "/app/common/modelManager/getModelManager",
            "/app/orgMember/", "/app/asset/assetRole/getAssetRole", "/app/lowValue/role/getLowValueRole",
            "/app/asset/assetRole/getAssetDepartmentRole", "/apartment/staffHouse/getStaffRoomDetail", "/app/officeset/getRoomDetail",
            "/app/document/column/", "/app/document/type/",
            "/app/document/get", "/app/document/getById", "/app/document/downloadNew",
            "/smartoffice/mobilesign/getMyApproveRecord", "/smartoffice/mobilesign/getUserApplyDetail",
            "/smartoffice/mobilesign/approveUserApply", "/app/cloudClass/leaveApply/getApplyApproveByPage",
            "/app/cloudClass/leaveApply/getApplyDetail", "/app/cloudClass/leaveApply/approve", "/app/workflow/getById", "/app/workflow/getMyReceived",
            "/social/votes/getVoteById", "/app/baseInfo/collegeLeader/", "/app/baseInfo/orgLeader/",
            "/social/memorabilia/comment/get", "/app/repast/window/recipe/comment/getByRecipeId",
            "/app/repast/suggest/comment/getBySuggestId", "/app/homeSchoolConn/communicate/getMyReceiveCommunicate");
    /**
     * Feed reads paged by a cursor, the last shown row's updateTime, under the name each caller sends
     * it (FragmentReBang, PingBiReBangFragment: 有话说 lastId, 新鲜事 id, 随手拍 updateTime, 活动 lastId,
     * 失拾物 id): a page holds the posts older than it, newest first as the list shows them, 20 of
     * them, as the same screens' paged reads (findAllVote, getOpinion) ask.
     */
    private static final String[] CURSORS = {"/wanwutech/AppHome/getAll", "lastId", "/wanwutech/AppHome/findLatestNext", "id",
            "/wanwutech/AppHome/findCony", "updateTime", "/wanwutech/AppHome/getActivity", "lastId",
            "/wanwutech/AppHome/getLostsByCollegeId", "id"};
    /**
     * Keys that name other records by id, read back where their callers show them: records of the
     * collection (path end) whose key K holds the F of a record of collection C show that record's
     * fields they lack ("*"), or its "name" under the field given, or "K=F" its F (for "*" the record, read back as C's own)
     * under K; a list of objects under K (C empty) shows their names, comma-joined, under the field
     * given ("K=#": their number; "L[]=G": their different G), and "K=F,G..." (C empty) the record's own fields F, G... under K ("K=F": its F); fields "F G ..." show
     * those fields of that record, an "xName" it lacks as the name of its object x ("K=F.G": its object F's G); "K=years" (C empty)
     * the whole years from the date K holds to today (an age from a birthday), "K=days" (C empty) the days from today to it ("N天",
     * "已过期" once past: a lot's 有效期限), "K=F>>G" (C empty) the G of the entries of the list F
     * holds as JSON text, one a line; "L[]" every record
     * whose F holds K (or an id of the list or comma list K, in its order; of the unit form's collection, 机构设置's units too),
     * read back as C's own, under L
     * ("L[].E": each under E of an entry of its own; "L[]=G": their G, comma-joined; "L[]=K:G,...": each as {K: its G, ...}; "L[]+": the record's
     * own entries under L first, then those records none of them names by id; "L[]+K": nor the record's comma list K). A key an earlier
     * row added is read too, and a K of "."-joined keys reads into the record's objects (a list's first entry).
     * F may add "G:W ...": only a record whose G is W (one of its "|"
     * alternatives) is named; K may add them too: only a row whose own G is W names a record. A record read back within its own
     * "L[]" list shows that list empty ({@link #listed}).
     */
    private static final String[] JOINS = {
            // 审批's and 我的's rows (AdapterWorkApplicationApprovalList, AdapterWorkApplication) hand on name as
            // "<name>的请假申请" (ActivityWorkApplicationApproval's title): the applicant, the member whose userId 申请 sent.
            "/smartoffice/mobilesign", "userId", "/app/orgMember", "userId", "name",
            // getModelManager rows (AdapterAuthorizationSettings: name, photo, jobTitle): the people the
            // picker listed (ActivitySelectPeople, /app/orgMember/getAllEmpByOrgId) by their id.
            "/app/common/modelManager", "memberId", "/app/orgMember", "id", "*",
            // 保管员 / 库管领导 rows (AdapterWarehouseManagementRole): the picked people's userId.
            "/app/asset/assetRole", "userId", "/app/orgMember", "userId", "*",
            // Tender directors (FragmentZhaoBiao_xtqx, AdapterApartmentManager): the picked userId.
            "/app/bidPurchase/bidPurchaseSet", "bpDireUserId", "/app/orgMember", "userId", "*",
            // 需求单's, 招标计划's and 招标审批's rows (userName): the declarer; the plan rows' and 商家准入's (approvrerName): the
            // approver 汇总 picked (a director's userId).
            "/app/bidPurchase/demanDeclare", "userId", "/app/orgMember", "userId", "userName",
            "/app/bidPurchase/tenderPlan", "userId", "/app/orgMember", "userId", "userName",
            "/app/bidPurchase/tenderPlan", "approver", "/app/orgMember", "userId", "approvrerName",
            // 需求单's and 需求申报's rows (AdapterZhaoBiaoXuqiudan, AdapterZhaoBiaoShenBaoLog: parentTypeName): the categories of the
            // sheet's goods, as the form stored each good the picker (ActivityBiddingSelectGoods) handed it.
            "/app/bidPurchase/demanDeclare", "declareDetails", "", "", "parentTypeName[]=parentTypeName",
            // A room's 区域 (ActivityHousingRoomDetails, AdapterRoomList: collegeAreaName) is the area it is seeded in.
            "/apartment/staffHouse", "areaName", "", "", "collegeAreaName=areaName",
            // 职务/职称类型设置 (ActivityTitlePostTypeSetting): a category's code (postCode), which 添加小类 sends as the
            // 小类's parentCode, is its id; a 大类's 小类 (AdapterPostTypeSetting) are those naming its code.
            "/social/postName", "parentCode", "", "", "postCode=id",
            "/social/postName", "postCode", "/social/postName", "parentCode", "subList[]",
            // Mine → 关注 (AdapterGuanzhuPerson: nickName, imageUrl): the followed author, a user.
            "/app/info/follow", "followUserId", "/social/login", "id", "*",
            // 我收到的 (AdapterCommunication, a parent's list) shows a teacher's message (sendType 2) from its sender
            // as createName: the name of the user whose userId 添加沟通 sent.
            "/app/homeSchoolConn/communicate", "userId sendType:2", "/social/login", "id", "createName=realName",
            // A teacher's list shows a parent's (sendType 1) as from sendUserIdentity, the sending user's name, the parent
            // of sendUserName (collegeName/className): the student its studentId names, as the student form stored it.
            "/app/homeSchoolConn/communicate", "userId sendType:1", "/social/login", "id", "sendUserIdentity=realName",
            "/app/homeSchoolConn/communicate", "studentId sendType:1", "/app/orgMember", "id", "sendUserName=name",
            "/app/homeSchoolConn/communicate", "studentId sendType:1", "/app/orgMember", "id", "collegeName=facultyName",
            "/app/homeSchoolConn/communicate", "studentId sendType:1", "/app/orgMember", "id", "className=classRealName",
            // ... and a parent's list a teacher's message with the sender's posts (userPost: {str, post}): each member record
            // the person form (ActivityAddPerson) stored for the sending user, its 所在部门 (departmentId: the unit's name,
            // read by the member lists as departmentName) and its 职务 (jobTitleCode: the 职务 picked, read as jobTitle).
            "/app/orgMember", "departmentId", "/app/orgMember", "id", "departmentName",
            "/app/orgMember", "jobTitleCode", "/social/postName", "id", "jobTitle=postName",
            "/app/homeSchoolConn/communicate", "userId sendType:2", "/app/orgMember", "userId", "userPost[]=str:departmentName,post:jobTitle",
            // 我发送的 (AdapterCommunication, type 1) shows a teacher's message as sent to its receivers (studentInfos) by
            // their number (receiveCount) and the first one: the parent's name (the user its userId names), the child's
            // name, faculty and class (the student its studentId names); a parent's as sent to the first teacher it names
            // (teacherInfos: the user's name, receiveUserName, and that member's posts, userPost, as above).
            "/app/homeSchoolConn/communicate", "studentInfos sendType:2", "", "", "receiveCount=#",
            "/app/homeSchoolConn/communicate", "studentInfos.userId sendType:2", "/social/login", "id", "parentName=realName",
            "/app/homeSchoolConn/communicate", "studentInfos.studentId sendType:2", "/app/orgMember", "id", "studentName=name",
            "/app/homeSchoolConn/communicate", "studentInfos.studentId sendType:2", "/app/orgMember", "id", "collegeName=facultyName",
            "/app/homeSchoolConn/communicate", "studentInfos.studentId sendType:2", "/app/orgMember", "id", "className=classRealName",
            "/app/homeSchoolConn/communicate", "teacherInfos.userId sendType:1", "/social/login", "id", "receiveUserName=realName",
            "/app/homeSchoolConn/communicate", "teacherInfos.userId sendType:1", "/app/orgMember", "userId", "userPost[]=str:departmentName,post:jobTitle",
            // A message's receivers (getCommSendState; AdapterCommunicationDispatch: receiveUserIdentity, a teacher's view the
            // child's collegeName, className and studentName, a parent's the teacher's userPost), named as on 我发送的.
            "/app/homeSchoolConn/communicate/receiver", "userId", "/social/login", "id", "receiveUserIdentity=realName",
            "/app/homeSchoolConn/communicate/receiver", "studentId", "/app/orgMember", "id", "studentName=name",
            "/app/homeSchoolConn/communicate/receiver", "studentId", "/app/orgMember", "id", "collegeName=facultyName",
            "/app/homeSchoolConn/communicate/receiver", "studentId", "/app/orgMember", "id", "className=classRealName",
            "/app/homeSchoolConn/communicate/receiver", "userId", "/app/orgMember", "userId", "userPost[]=str:departmentName,post:jobTitle",
            // A home visit (a parent's 家访日志 rows, AdapterHomeCisitLogParent: teachName, duty, collegeName; its detail,
            // ActivityHomeVisitLogDetails) shows the teacher who logged it, the member whose userId 添加家访日志 sent, by name and
            // 职务 (the 职务/职称类型 its jobTitleCode picked), and the school it sent as collegeId, named as a member's is.
            "/app/homeSchoolConn/homeVisit", "userId", "/app/orgMember", "userId", "teachName=name",
            "/app/homeSchoolConn/homeVisit", "userId", "/app/orgMember", "userId", "jobTitleCode=jobTitleCode",
            "/app/homeSchoolConn/homeVisit", "jobTitleCode", "/social/postName", "id", "duty=postName",
            "/app/homeSchoolConn/homeVisit", "collegeId", "/social/login", "collegeId", "collegeName=college.name",
            "/app/homeSchoolConn/homeVisit", "collegeId", "/app/info/college", "id", "collegeName=name",
            // 学生分层's rows per unit (getPredictByCollegeIds: collegeName) name the unit the scores were imported for.
            "/app/teachEvaluate/scoreImport", "collegeId", "/social/login", "collegeId", "collegeName=college.name",
            "/app/teachEvaluate/scoreImport", "collegeId", "/app/info/college", "id", "collegeName=name",
            // Feed posts (AdapterReBang rows, the detail screens): their author's names and picture, a user, and his unit (collegeName),
            // the record of the units his collegeId names (a user 快速注册 made holds no college, only its collegeId).
            "/wanwutech/AppHome", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/wanwutech/AppHome", "userId", "/social/login", "id", "userCollegeId=collegeId",
            "/wanwutech/AppHome", "userCollegeId", "/app/info/college", "id", "collegeName=name",
            // A vote read back (ActivityTouPiaoDetail's getType: "0" 单选, "1" 多选; FragmentTouPiao's edit)
            // shows as type the choice its form sent as voteType; its kind stays under identification.
            "/wanwutech/AppHome", "voteType", "", "", "type=voteType",
            // Its 匿名 choice, sent as voteIsAnon, is read back by the edit form (FragmentTouPiao.setData) as isAnon.
            "/wanwutech/AppHome", "voteIsAnon", "", "", "isAnon=voteIsAnon",
            // Comments (AdapterComment: nickName, smallPortrait, collegeName): the commenter, a user.
            "/social/moment/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/fangles/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/wanwutech/conveniently/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/activity/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/app/flea/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/app/losts/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/lovewalls/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/votes/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/memorabilia/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/social/compustours/comments", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/app/repast/window/recipe/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            "/app/repast/suggest/comment", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            // ... and as user (AdapterComment, AdapterHuifu: user.id, which 回复 (CommentView.setReplay) and
            // 删除 read); a reply shows as replyUser the user it answers (AdapterHuifu: replyUser.nickName),
            // whose id CommentView sent as replyUserId (FragmentComment takes a comment with one for a reply).
            "/social/moment/comment", "userId", "/social/login", "id", "user=*",
            "/social/fangles/comment", "userId", "/social/login", "id", "user=*",
            "/wanwutech/conveniently/comment", "userId", "/social/login", "id", "user=*",
            "/social/activity/comment", "userId", "/social/login", "id", "user=*",
            "/app/flea/comment", "userId", "/social/login", "id", "user=*",
            "/app/losts/comment", "userId", "/social/login", "id", "user=*",
            "/social/lovewalls/comment", "userId", "/social/login", "id", "user=*",
            "/social/votes/comment", "userId", "/social/login", "id", "user=*",
            "/social/memorabilia/comment", "userId", "/social/login", "id", "user=*",
            "/social/compustours/comments", "userId", "/social/login", "id", "user=*",
            "/app/repast/window/recipe/comment", "userId", "/social/login", "id", "user=*",
            "/app/repast/suggest/comment", "userId", "/social/login", "id", "user=*",
            "/social/moment/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/fangles/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/wanwutech/conveniently/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/activity/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/app/flea/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/app/losts/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/lovewalls/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/votes/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/memorabilia/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/social/compustours/comments", "replyUserId", "/social/login", "id", "replyUser=*",
            "/app/repast/window/recipe/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            "/app/repast/suggest/comment", "replyUserId", "/social/login", "id", "replyUser=*",
            // ... and the feed's comments (AdapterComment: collegeName) the commenter's unit, as the posts', and 大事记's.
            "/social/moment/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/social/fangles/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/wanwutech/conveniently/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/social/activity/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/app/flea/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/app/losts/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/social/lovewalls/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/social/votes/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            "/social/memorabilia/comment", "user.collegeId", "/app/info/college", "id", "collegeName=name",
            // 文化景观's landmarks (ActivityCultureSceneryDetails, AdapterCultureSceneryList: typeName, nickName (collegeName))
            // show the type the form's picker sent as typeId (景观类型设置's record) and their author, a user.
            "/social/compustours", "typeId", "/social/compustours/type", "id", "typeName",
            "/social/compustours", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            // 文化景观's landmark read by id (FragmentComment "wenhajingguan") shows its comments under comments.
            "/social/compustours", "id", "/social/compustours/comments", "postId", "comments[]",
            // Rewards (JiangCheng1Adapter): the category JiangLiTypeDialog1 picked, and the people
            // and groups chosen on JiangChengTiJiaoActivity.
            "/app/rewardPunish", "typeId", "/app/rewardPunish/type", "id", "typeName",
            "/app/rewardPunish", "personalObject", "", "", "personObjectName",
            "/app/rewardPunish", "groupObject", "", "", "groupObjectName",
            // 医耗品 roles (AdapterWarehouseManagementRole) and 学生公寓 managers (AdapterApartmentManager).
            "/app/lowValue/role", "userId", "/app/orgMember", "userId", "*",
            "/apartment/studentApartment", "memberId", "/app/orgMember", "id", "*",
            // 所属单位 rows (AdapterUnitDepartdentDetail: collegeName, logo; grouped by unitTypeName).
            "/app/college/setUp", "toCollegeId", "/app/info/college", "id", "*",
            "/app/college/setUp", "toCollegeId", "/app/info/college", "id", "collegeName",
            // 云屏管理 rows (SheBeiGuanLiAdapter): the principal 添加云屏 picked (its memberId).
            "/app/cloudScreen/manage", "principal", "/app/orgMember", "id", "principalName",
            // 家属 and 家长 forms (ActivityBasicInformationFamilyMembers, ActivityParentsStudentsAdd) post the
            // relationCode picked from the model 37 config entries {key, value} and show its word as relation.
            "/app/orgMember/empFamily", "relationCode", "/common/config", "key model:37", "relation=value",
            "/app/orgMember/parent", "relationCode", "/common/config", "key model:37", "relation=value",
            // 证照 (ZCDetailsActivity read by id, ZhengZhaoActivity's rows) shows the 证照类型 its picker sent as typeId (model 50).
            "/app/person/license", "typeId", "/common/config", "key model:50", "typeName=value",
            // 使用部门角色 rows (AdapterDepartmentRole): the unit (PopupAddDepartmentRole's orgId) and the
            // manager and leader the people pickers handed back (their userId), by name.
            "/app/asset/assetRole", "departmenId", "/app/orgMember", "id", "departmentName",
            "/app/asset/assetRole", "departmentManager", "/app/orgMember", "userId", "managerName",
            "/app/asset/assetRole", "departmentLeader", "/app/orgMember", "userId", "leaderName",
            // 院系设置's rows (AdapterSettingYuanxi) show a unit's head as employeeName: the member named
            // (memberName) as its current 正职 (postType 1, isCurrent 1) by 单位领导's form (ActivityAddLeader,
            // its departmentId the unit's id); the unit form (ActivitySettingYuanxiAdd) names no head.
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1", "employeeName=memberName",
            // 部门领导's rows (AdapterDepartmentLeaders) show a unit's current 正职 of 党务系统 (systemType 1) as
            // dwPrincipal, dwDate and dwPhoto, and of 业务系统 (2) as ywPrincipal, ywDate and ywPhoto: the name,
            // start date and photo the same form stored.
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:1", "dwPrincipal=memberName",
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:1", "dwDate=startDate",
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:1", "dwPhoto=imageUrl",
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:2", "ywPrincipal=memberName",
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:2", "ywDate=startDate",
            "/app/orgMember", "id", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:1 systemType:2", "ywPhoto=imageUrl",
            // A room's residents (AdapterHousingRoomDetailsUser: name, telephone, ...): the member 添加户主 or
            // 添加入住人员 picked (staffType 2, 4), or the family member 添加入住家属 picked (staffType 0, the
            // adapter's 家属), a record of the family members (ActivityFamily, /app/orgMember/empFamily).
            "/apartment/staffHouse", "staffSourceId staffType:2|4", "/app/orgMember", "id", "*",
            "/apartment/staffHouse", "staffSourceId staffType:0", "/app/orgMember/empFamily", "id", "*",
            // 文件共享 rows (AdapterDocumentSharingList: 来自 user.nickName, the file's metadata) and detail
            // (ActivityDocumentSharingDetails: columnName, typeName, metadata.prettySize): the uploader, a
            // user; the category its typeId names and that category's column; the file the upload sent.
            "/app/document", "userId", "/social/login", "id", "user=*",
            "/app/document", "typeId", "/app/document/type", "id", "typeName",
            "/app/document", "typeId", "/app/document/type", "id", "columnId=columnId",
            "/app/document", "columnId", "/app/document/column", "id", "columnName",
            "/app/document", "fileUrl", "", "", "metadata=fileUrl,prettySize,ext",
            // 文件共享's home (AdapterDocumentSharing rows): a category's columns, each tapped open with
            // its category's name as title (AdapterDocumentSharingItem: columnName).
            "/app/document/column", "id", "/app/document/type", "columnId", "typeList[]",
            "/app/document/type", "columnId", "/app/document/column", "id", "columnName",
            // 审批's application (ActivityWorkApplicationApproval) shows its 申请时间 as applyTime, the time 申请
            // stored it, as its rows (AdapterWorkApplicationApprovalList) do.
            "/smartoffice/mobilesign", "startDateStr", "", "", "applyTime=createTime",
            // A 公文 sent through its form (ActivityAddWorkFile) names its recipients as approveMemberIds;
            // 收件详情 (ActivityWorkFilePlan) reads them as nodeList, each node's member the member the
            // pickers listed (its userId), in the order sent.
            "/app/workflow", "approveMemberIds", "/app/orgMember", "userId", "nodeList[].member",
            // ... and it (收件详情, 我的发件's ActivityWorkFileDispatch) shows their names as 文件接收人
            // (approverNames, comma-joined), the type its picker listed (the model 38 config entries {key,
            // value}) and sent as fileTypeKey as 文件类型 (fileTypeName), and its sender, the user whose
            // userId it sent, as user (user.realName; 我的收件's rows: 创 建 人).
            "/app/workflow", "approveMemberIds", "/app/orgMember", "userId", "approverNames[]=name",
            "/app/workflow", "fileTypeKey", "/common/config", "key model:38", "fileTypeName=value",
            "/app/workflow", "userId", "/social/login", "id", "user=*",
            // 批注's postils (AdapterWorkAnnotation, ActivityWorkAnnotationEdit: member.name) show their author,
            // the member whose userId the post sent.
            "/app/workflow/postil", "userId", "/app/orgMember", "userId", "member=*",
            // 用房状况's areas (AdapterHousingConditions) show their buildings under premises: the records the 楼宇
            // form (ActivityAddBuilding) stored naming the area by areaId.
            "/app/areaPremises", "id", "/app/areaPremises", "areaId", "premises[]",

            // R1: OA, attendance, documents, notes.
            // A work log read back (ActivityAddWorkLog's 更新 sends it as journalId) shows its id as journalId.
            "/smartoffice/workjournal", "todayTime", "", "", "journalId=id",
            // A note (AdapterPapers, ActivitySession: sender, senderName, senderPhoto, receiverName, receiverPhoto): its sender, the
            // user whose userId sendPager sent, and its receiver, the user it names, as users.
            "/app/education/pager", "userId", "", "", "sender=userId",
            "/app/education/pager", "userId", "/social/login", "id", "senderName=realName",
            "/app/education/pager", "userId", "/social/login", "id", "senderPhoto=smallPortrait",
            "/app/education/pager", "receiver", "/social/login", "id", "receiverName=realName",
            "/app/education/pager", "receiver", "/social/login", "id", "receiverPhoto=smallPortrait",
            // An arrangement's sender (AdapterOAWorkArrange, ActivityWorkArrangePlan: createName), the member whose
            // userId 发布 sent.
            "/smartoffice/workschedule", "userId", "/app/orgMember", "userId", "createName=name",
            // A registered doctor (AdapterDoctorManagement: name, jobName, jobTitle, departmentName) as the member its empId names; a
            // device manager (AdapterFaceBrushAuthorization: name) as the member whose userId it is.
            "/app/homeCare/doctor", "empId", "/app/orgMember", "id", "name jobName jobTitle departmentName",
            "/cardsafe/deviceEmpower", "userId", "/app/orgMember", "userId", "name",
            // A 薪资档案 or a salary account (人员薪资列表's and 薪资编制's rows, 核定: name, photo) as the member its empId names.
            "/app/hrs/salary", "empId", "/app/orgMember", "id", "name",
            "/app/hrs/salary", "empId", "/app/orgMember", "id", "photo=largeImageUrl",

            // R2a: students, teaching evaluation.
            // 表彰分类's levels (ChengJieFenLei1Adapter: types): the 表彰 its add (type 1) stored naming the level as rewardType.
            "/app/rewardPunish/type", "id", "/app/rewardPunish/type", "rewardType", "types[]",

            // 学生体系负责人's heads (AdapterStudentSystemSelect: largeImageUrl, jobName, jobTitle): the member its memberId names.
            "/app/baseData/stuSysDirector", "memberId", "/app/orgMember", "id", "largeImageUrl jobName jobTitle",
            // A grade's weights (ActivityKcPeizhiDetail: list) as 课程配置's 保存 stored them naming it by gradeId.
            "/app/eduction/grade", "gradeId", "/app/eduction/kemu", "gradeId", "list[]",

            // R2b: timetable, calendar, home-school.
            // 任教信息's teachers as 排课's picker lists them (AdapterChoosingTeachers: sex, age, jobTitle, jobName, largeImageUrl): the member its empId names.
            "/app/orgMember/teachingInfo", "empId", "/app/orgMember", "id", "sex age jobTitle jobName largeImageUrl",
            // 大事记's detail (ActivityMemorabiliaDetail: nickName, smallPortrait, collegeName; 关键字 eRange、eType;
            // text): its author, a user; the 事件范围 (model 30) and 行业类型 (model 31) entries 参数设置 stored whose key the form
            // sent; the words of its content's text entries (the rich list the form sends as JSON text), one a line.
            "/social/memorabilia", "userId", "/social/login", "id", "nickName smallPortrait collegeName",
            // ... and his unit (collegeName), the record of the units his collegeId names, as a feed post's.
            "/social/memorabilia", "userId", "/social/login", "id", "userCollegeId=collegeId",
            "/social/memorabilia", "userCollegeId", "/app/info/college", "id", "collegeName=name",
            "/social/memorabilia", "eventRange", "/common/config", "key model:30", "eRange=value",
            "/social/memorabilia", "eventType", "/common/config", "key model:31", "eType=value",
            "/social/memorabilia", "content", "", "", "text=content>>text",

            // R3: people, settings, assets.
            // 超管认证审批's rows (AdapterRZShenpi: realName, identityRl, authTime): the applicant, the user applySuper's userId names,
            // and when the application was stored.
            "/social/user", "userId", "/social/login", "id", "realName identityRl",
            // ... and who last 授权ed, 驳回ed or 取消ed it (单位超管管理's and 平台超管管理's 操作人: approveUserName).
            "/social/user", "approveUserId", "/social/login", "id", "approveUserName=realName",
            "/social/user", "status", "", "", "authTime=createTime",
            // ... and the applicant's unit, the unit record its collegeId names (单位超管/平台超管's unit types and units, 超管申请详情's
            // unitType and unitName; a user 快速注册 made names his unit by collegeId alone).
            "/social/user", "collegeId", "/app/info/college", "id", "unitName=name",
            "/social/user", "collegeId", "/app/info/college", "id", "unitType=unitType",
            "/social/user", "collegeId", "/app/info/college", "id", "unitTypeName=unitTypeName",
            // A member's 民族 (the 参数设置 model 2 entry its peoples names) and 职称 (the title its jobNameCode names), as 档案 shows them.
            "/app/orgMember", "peoples", "/common/config", "key model:2", "peoplesName=value",
            "/app/orgMember", "jobNameCode", "/social/postName", "id", "jobName=postName",
            // 个人资料's header (ActivityUserInfo: userInfo) is the user the profile's userId names.
            "/app/person/info", "userId", "/social/login", "id", "userInfo=*",
            // 维修记录's rows (AdapterClearScrap: assetName, assetNum, usePeople, departmentName, operatorName, operateTime): a
            // repair shows its asset (assetId), the member who stored it (userId) and when; 报废记录's, a scrapped asset
            // itself, its id as assetId (a row opens the asset by it), the one who scrapped it (its last writer) and when.
            "/app/asset/receiveReturn", "assetId", "/app/assetInfo", "id", "assetName assetNum usePeople",
            "/app/asset/receiveReturn", "assetId", "/app/assetInfo", "id", "departmentName=useDepartmentName",
            "/app/asset/receiveReturn", "repairTime", "", "", "operateTime=createTime",
            "/app/asset/receiveReturn", "userId", "/app/orgMember", "userId", "operatorName",
            // An asset's number (资产编号, on every asset list and its QR label, whose second line 账实核对's scan opens as the
            // asset's id; 登记入库 sends none) is its id.
            "/app/assetInfo", "id", "", "", "assetNum=id",
            "/app/assetInfo", "scrapTime", "", "", "assetId=id",
            "/app/assetInfo", "scrapTime", "", "", "operateTime=updateTime",
            "/app/assetInfo", "userId", "/app/orgMember", "userId", "operatorName",
            "/app/assetInfo", "useDepartmentName", "", "", "departmentName=useDepartmentName",
            // A user read back (getMemberInfo) shows what 实名认证 (ActivityRenZhengByOcr's userAuth, the /social/user record its id
            // names) and the staff form (the member whose userId is its id) stored of the person.
            "/social/login", "id", "/social/user", "id", "*",
            "/social/login", "id", "/app/orgMember", "userId", "*",
            // ... and, as the member lists read them, its 所在部门 (departmentId) by name and its 职务 and 职称 (jobTitleCode, jobNameCode).
            "/social/login", "departmentId", "/app/orgMember", "id", "departmentName",
            "/social/login", "jobTitleCode", "/social/postName", "id", "jobTitle=postName",
            "/social/login", "jobNameCode", "/social/postName", "id", "jobName=postName",
            // A unit category's code (unitType, which 添加单位类型 sends and a unit stores) is its id; its unit types
            // (unitTypeNamess) the records naming it.
            "/common/config/unitType", "name", "", "", "unitType=id",
            "/common/config/unitType", "id", "/common/config/unitType", "unitType", "unitTypeNamess[]",

            // 我的信息's header (ActivityUserInfo: userInfo's sex, age, collegeName): a user shows its age from its
            // birthday (编辑资料's, else its staff record's) and its college's name (the college it holds, or register's unitName; the
            // unit his collegeId names where there is one).
            "/social/login", "birthday", "", "", "age=years",
            "/social/login", "id", "/social/login", "id", "collegeName=college.name",
            "/social/login", "unitName", "", "", "collegeName=unitName",
            "/social/login", "collegeId", "/app/info/college", "id", "collegeName=name",
            // A visit application's rows (VisitorAdapter: 被访者 visitMemberName, visitCollegeName) name the
            // visited unit (visitCollegeId, the unit 被访单位 picked) by the name 添加单位 stored.
            "/app/visitor/apply", "visitCollegeId", "/app/info/college", "id", "visitCollegeName",

            // R4: apartments, repairs, goods, catering, rules, cleaning.
            // 管理授权设置's rows (AdapterManagementPprotectionGradeAuthorizationManagement: name, sex, age, phone): the member granted.
            "/app/cg/set/power", "memberId", "/app/orgMember", "id", "*",
            // 报修's 故障区域 (ActivityTwoLayerSelect: premisesList): an area's buildings, those the 楼宇 form stored naming it by areaId.
            "/app/areaPremises", "id", "/app/areaPremises", "areaId", "premisesList[]",
            // 窗口评价's canteens (ChuangKouPingJiaAdapter: windows): the windows 添加窗口 (AddChuangKouActivity) stored naming it by canteenId.
            "/app/repast/canteen", "id", "/app/repast/canteen/window", "canteenId", "windows[]",
            // A block's 管护人 (AdapterPlotDivision: managerName) under 自维护 (mode 1): the class 地块划分 named, as it named it.
            "/app/cg/block", "manager mode:1", "", "", "managerName=manager",
            // A 领用申请's applicant (ActivityShenPiDetail: applyUserName, applyTime): the member whose userId applied, and when.
            "/app/lowValue/apply", "userId", "/app/orgMember", "userId", "applyUserName=name",
            "/app/lowValue/apply", "createTime", "", "", "applyTime=createTime",
            "/app/lowValue/apply", "approveUserId", "/app/orgMember", "userId", "approveUserName=name",
            // A stock batch's row (lx.adapter.AdapterKuCun: stockQuantity, with its unit): the quantity 入库 stored.
            "/app/lowValue/base", "quantity", "", "", "stockQuantity=quantity",
            // A lot's 有效期限 (库存详情's AdapterKuCunDetail, 发放's AdapterFaFangDetailInDialog, 保质期's AdapterBzq:
            // remainDaysStr): the days from today to the expiryDate 入库 sent.
            "/app/lowValue/base", "expiryDate", "", "", "remainDaysStr=days",
            // A store's builder (选择低值品库's AdapterSelectDZPKF: 修改库房 where createUser is the viewer): the user whose
            // 建库 (ActivityAddDZPKF, serviceArea 1) stored it.
            "/app/lowValue/base", "userId serviceArea:1", "", "", "createUser=userId",
            // A store read by id (修改库房's ActivityAddDZPKF: departmentName, and serviceObjects, each by its name): the unit
            // 建库's 所属机构 picked and those its 本部门及其他部门 added (otherDeparts), 机构设置's too.
            "/app/lowValue/base", "departmentId", "/app/orgMember", "id", "departmentName=name",
            "/app/lowValue/base", "otherDeparts", "/app/orgMember", "id", "serviceObjects[]",
            // 管理制度's counts: a rule's unit (the unit picker's, a unit record) and category (类别设置's, its name under category).
            // A team's workers (AdapterRepairWorkAdmin, AdapterRepairWorkDispatch: name, sex, phone, userId, workType, laborLevelName):
            // the member picked and the 工种/级别 (维修设置's labour rows: workType, name) given it.
            "/app/repair/setting/group/worker", "employeeId", "/app/orgMember", "id", "*",
            "/app/repair/setting/group/worker", "laborId", "/app/repair/setting/labor", "id", "workType=workType",
            "/app/repair/setting/group/worker", "laborId", "/app/repair/setting/labor", "id", "laborLevelName=name",
            "/app/manageSystem", "departmentId", "/app/orgMember", "id", "departmentName=name",
            "/app/manageSystem", "categoryId", "/app/manageSystem/category", "id", "categoryName=category",
            // 所有制度's 上传人 and 上传时间 (AdapterManagementSystemTotal: uploadUserName, uploadTime): who stored the rule and when.
            "/app/manageSystem", "userId", "/social/login", "id", "uploadUserName=realName",
            "/app/manageSystem", "createTime", "", "", "uploadTime=createTime",
            // A block's 管护人 under 专人维护 (mode 2: FragmentPlotDivision's request 2, the id of the 管护人员 row picked, an employee), and
            // the 工种 the 管护人员 form gave them (workType, a key of 参数设置's model 44), which 切换列表's rows show (workTypeName).
            "/app/cg/block", "manager mode:2", "/app/orgMember", "id", "managerName=name",
            "/app/cg/block", "manager mode:2", "/app/orgMember", "id", "workType=workType",
            "/app/cg/block", "workType", "/common/config", "key model:44", "workTypeName=value",
            // A window's dish (菜单管理's CaiDanGuanLiAdapter: canteenName/windowName; its detail: typeName, N种) and a standard recipe
            // (typeName, foodMaterialCount): the window 菜单管理 picked, its canteen, the 菜品类别 and the food materials picked.
            "/app/repast/window/recipe", "windowId", "/app/repast/canteen/window", "id", "windowName=name",
            "/app/repast/window/recipe", "windowId", "/app/repast/canteen/window", "id", "canteenId=canteenId",
            "/app/repast/window/recipe", "canteenId", "/app/repast/canteen", "id", "canteenName=name",
            "/app/repast/window/recipe", "typeId", "/app/repast/recipeType", "id", "typeName=name",
            "/app/repast/window/recipe", "foodMaterialList", "", "", "foodMaterialCount=#",
            "/app/repast/recipe", "typeId", "/app/repast/recipeType", "id", "typeName=name",
            "/app/repast/recipe", "foodMaterialList", "", "", "foodMaterialCount=#",
            // A food material read by id (AddShiCaiActivity: typeName): its 食材类别.
            "/app/repast/foodmaterial", "typeId", "/app/repast/foodtype", "id", "typeName=name",
            // A given 领用申请 (ActivityFaFangDetail status 2: giveUserName): the member whose userId gave it.
            "/app/lowValue/apply", "giveUserId", "/app/orgMember", "userId", "giveUserName=name",

            // An order's 评价 (ActivityWeiXiuDetail's repairNewEvaluate: repairStarlevel..., description, attached; 维修工效's means): the
            // evaluate step operatRepairProcess stored from ActivityWxPingjia, naming the order by repairId.
            "/app/repairNew", "id", "/app/repairNew", "repairId operatType:evaluate", "repairNewEvaluate=*",

            // 餐饮's worker rows (AllRenYuanActivity, ShiTangRenYuanAdapter: name, workType, photo): the member the
            // canteen's and window's 工作人员 pickers added (empId); a window's 主供菜品 (窗口评价, ChuangKouPingJiaErJi: recipeNames):
            // the dishes 添加到菜单 put on it.
            "/app/repast/worker", "empId", "/app/orgMember", "id", "*",
            "/app/repast/canteen/window", "id", "/app/repast/window/recipe", "windowId", "recipeNames[]=name",
            // An order's detail (ActivityWeiXiuDetail: areaName, premisesName; name and phone, the reporter's own where
            // 报修 was for oneself, isHelp 0: the user's, or the member's where the reporter is one) and a 维修组's 受理人
            // (AdapterRepairWorkAcceptor: name, sex, phone, departmentName): the member picked.
            "/app/repairNew", "areaId", "/app/areaPremises", "id", "areaName=name",
            "/app/repairNew", "premisesId", "/app/areaPremises", "id", "premisesName=name",
            "/app/repairNew", "userId isHelp:0", "/social/login", "id", "name=realName",
            "/app/repairNew", "userId isHelp:0", "/social/login", "id", "phone=phone",
            "/app/repairNew", "userId isHelp:0", "/app/orgMember", "userId", "name=name",
            "/app/repairNew", "userId isHelp:0", "/app/orgMember", "userId", "phone=telephone",
            "/app/repair/setting/group/officer", "employeeId", "/app/orgMember", "id", "*",
            // A 维修组 read back (编辑维修组, ActivityAddRepairGroup: teamWorkers, teamOfficers): the worker and 受理人 records naming it.
            "/app/repair/setting/group", "id", "/app/repair/setting/group/worker", "teamId", "teamWorkers[]",
            "/app/repair/setting/group", "id", "/app/repair/setting/group/officer", "teamId", "teamOfficers[]",

            // R5: face brush, cloud screens, culture map, home care, student cloud, bookkeeping, payments.
            // A patient (ActivityDoctorPatientOnlineManagement, ActivityPatientAdd) shows the member 添加患者 named (personId) and its doctor.
            "/app/homeCare/patient", "personId", "/app/orgMember", "id", "name sex age departmentName",
            "/app/homeCare/patient", "doctorId", "/app/homeCare/doctor", "id", "doctor=*",
            // The manager's roster (AdapterPatientRoster: doctorName) names that doctor, the member his empId names.
            "/app/homeCare/patient", "doctor.empId", "/app/orgMember", "id", "doctorName=name",
            // 医生详情 (ActivityDoctorManagementAdd: patients, counted as 患者 (n); AdapterDoctorManagementAdd: name, userType, sex, age,
            // photo) lists a registered doctor's (empId) patients: those its 加入患者/加入学生 picked and 保存 kept (patients), then
            // those 添加患者 stored naming him (doctorId) that it lacks and that its last 保存 was not saved over (knownPatientIds: those
            // it took off stay off), read back as patients.
            "/app/homeCare/doctor", "id empId:*", "/app/homeCare/patient", "doctorId", "patients[]+knownPatientIds",
            // A 刷脸 system's devices (AdapterFaceBrushDetailsDevices: faceSystemName) name their system or 子系统 (所属系统's
            // picker hands a 子系统, a row of its system's faceBrushSystems).
            "/cardsafe/devices", "systemId", "", "", "system /cardsafe/faceBrushSystem faceBrushSystems faceSystemName",
            // A 刷脸 system's rows (AdapterFaceBrush, AdapterFaceBrushItem: devicesCount, parentId; the forms' rows, AdapterAddFaceBrush,
            // AdapterAddFaceBrushAuthorization: devices' name, brand, inout, macAddress, location) hold the devices in them: those
            // 添加刷脸设备 stored naming the row (systemId), and those 刷脸系统设置's form listed in it (devices: their ids only).
            "/cardsafe/faceBrushSystem", "id", "", "", "fitted /cardsafe/devices systemId faceBrushSystems devices devicesCount parentId "
                    + "faceSystemName",
            // A grant's systems (AdapterFaceBrushAuthorizationItem: devicesCount, faceSystemName, installAddress, userId; the form reopened:
            // devices) as 添加管理授权 stored them (each a system's or 子系统's id and the deviceIds ticked in it), named as above.
            "/cardsafe/deviceEmpower", "faceBrushSystems", "", "", "allotted /cardsafe/faceBrushSystem faceBrushSystems /cardsafe/devices "
                    + "deviceIds devices devicesCount userId faceSystemName installAddress",
            // 学生云班团's team rows and 团队信息 (StudentYunMyTeamAdapterAdapter, StudentYunTeamInfoActivity): a team by its id as teamId,
            // its teamUsers counted as memberCount, and its creator's school as collegeName (the unit his sign-in record names).
            "/app/cloudClass/team", "teamName", "", "", "teamId=id",
            "/app/cloudClass/team", "teamUsers", "", "", "memberCount=#",
            "/app/cloudClass/team", "userId", "/social/login", "id", "collegeName=unitName",
            // 文化景观's map markers (ActivityCultureScenery.createMarker) draw the icon 景观类型设置 gave the landmark's type.
            "/social/compustours", "typeId", "/social/compustours/type", "id", "typeIcon=icon",
            // A cloud screen's header (getByMac) and its row in 云屏监听: its school (collegeId, as 激活 picked it) and the school's
            // logo (the unit form's, ActivityAddUnit), its area and building (the 楼宇 form's) and its room's number (the room
            // form's), as 添加云屏's 安装地址 named them.
            "/app/cloudScreen/manage", "collegeId", "/app/info/college", "id", "collegeName",
            "/app/cloudScreen/manage", "collegeId", "/app/info/college", "id", "collegeLogo=logo",
            "/app/cloudScreen/manage", "areaId", "/app/areaPremises", "id", "areaName",
            "/app/cloudScreen/manage", "premisesId", "/app/areaPremises", "id", "premisesName",
            "/app/cloudScreen/manage", "roomId", "/app/houseManage", "id", "roomNum=roomBasic.roomNum",
            // 云屏通知's rows (CampusNoticeAdapter: "N个云屏"): the screens 添加校园通知's 发布范围 picked, its macList counted.
            "/app/cloudScreen/screenNotice", "macList", "", "", "screenCount=#",
            // ... and who made it (createUserName): the user whose userId 添加校园通知 sent.
            "/app/cloudScreen/screenNotice", "userId", "/social/login", "id", "createUserName=realName",
            // A room's lesson (排课 of 按教室录入, addTimeTable: the room by roomId, no number), as a week's cell hands it to 课程详情
            // (ActivityCourseDetails' header, roomNum): the number of the room the room form stored.
            "/timetable/course", "roomId", "/app/houseManage", "id", "roomNum=roomBasic.roomNum",
            // An alumnus' row in 人脸样本上传 (AdapterFaceSamplesWhiteList: age, jobName/jobTitle): its age from the birthday the 校友
            // form stored, its current job and title.
            "/app/orgMember/alumni", "birthday", "", "", "age=years",
            "/app/orgMember/alumni", "currentJobName", "", "", "jobName=currentJobName",
            "/app/orgMember/alumni", "currentJobTitle", "", "", "jobTitle=currentJobTitle",
            // 考勤流水记录's rows (AdapterEmployeeAttendanceFlowRecord: name, sex, age, photo): the member who signed in.
            "/app/sign/signin", "userId", "/app/orgMember", "userId", "name sex birthday",
            "/app/sign/signin", "userId", "/app/orgMember", "userId", "photo=largeImageUrl",
            "/app/sign/signin", "birthday", "", "", "age=years",
            // 学生云's 申请审批 rows (WorkApplicationApprovalListAdapter: applyTime) the time its 申请 (leaveApply/insert) was stored.
            "/app/cloudClass/leaveApply", "startDateStr", "", "", "applyTime=createTime",
            // ... named by its applicant (the member whose userId 申请 sent; the detail's title "<name>的请假申请") and its 时长 (duration).
            "/app/cloudClass/leaveApply", "userId", "/app/orgMember", "userId", "name",
            "/app/cloudClass/leaveApply", "startDateStr", "", "", "durationDesc=duration",
            // 沟通交流's rows (StudentYunOAWorkArrangeAdapter: createName): the member who sent it.
            "/app/cloudClass/communication", "userId", "/app/orgMember", "userId", "createName=name",
            // 管护人名单's rows (workTypeName): the 工种 参数设置 (model 44) names the member's workType.
            "/app/orgMember", "workType", "/common/config", "key model:44", "workTypeName=value",

            // C: counts and names on rows.
            // The people picker's and 住宅管理's search rows (AdapterSelectPeople: age, collegeName, departmentName): a member's
            // age from the birthday the person forms store (or the date of birth its identityNo holds: the student form sends no
            // birthday), the name of its college (collegeId: as the college's users hold it,
            // or its record of /app/info/college) and its unit's (departmentName, above); a resident's as its member's.
            "/app/orgMember", "identityNo", "", "", "age=years",
            "/app/orgMember", "birthday", "", "", "age=years",
            "/app/orgMember", "collegeId", "/social/login", "collegeId", "collegeName=college.name",
            // 学生账号管理's students (AdapterKtzh): who 开通ed and 关闭ed the account (openUser, closeUser).
            "/app/orgMember", "openUserId", "/social/login", "id", "openUser=realName",
            "/app/orgMember", "closeUserId", "/social/login", "id", "closeUser=realName",
            "/app/orgMember", "collegeId", "/app/info/college", "id", "collegeName=name",
            "/apartment/staffHouse", "birthday", "", "", "age=years",
            "/apartment/staffHouse", "collegeId", "/social/login", "collegeId", "collegeName=college.name",
            "/apartment/staffHouse", "collegeId", "/app/info/college", "id", "collegeName=name",
            "/apartment/staffHouse", "departmentId", "/app/orgMember", "id", "departmentName",
            // A good's name id (nameId), as 添加新物品 (addLowValueGoods) answers it, its id: the goods 物品信息 (categoryId) and
            // 添加新物品 (typeId) stored, not the brands beside them, read back (需求申报's picker, whose nameId the sheet, 汇总's
            // plan and 商家准入's counts carry; 业务范围's picker hands on the id itself).
            "/app/lv/goods", "categoryId", "", "", "nameId=id",
            "/app/lv/goods", "typeId", "", "", "nameId=id",
            // 库存盘点's counts show their goods, their quantity, when they were made and by whom; 固定资产's
            // applications (审批's, 领用退还's and 借用归还's rows, their details and 发放's form: applyUserName, memberId,
            // departmentName): the applicant's member and unit; a request on an asset (我的资产's 退还, 维修, 报废) names it by its
            // goodsName and assetNum.
            "/app/lowValue/stockInventory", "goodsId", "/app/lowValue/base", "goodsId", "goodsName brandName modelName unit",
            "/app/lowValue/stockInventory", "goodsId", "/app/lowValue/base", "goodsId", "stockQuantity=quantity",
            "/app/lowValue/stockInventory", "createTime", "", "", "inventoryTime=createTime",
            "/app/lowValue/stockInventory", "userId", "/app/orgMember", "userId", "updateUserName=name",
            "/app/asset/assetUseApply", "userId", "/app/orgMember", "userId", "applyUserName=name",
            "/app/asset/assetUseApply", "userId", "/app/orgMember", "userId", "memberId=id",
            "/app/asset/assetUseApply", "userId", "/app/orgMember", "userId", "departmentId=departmentId",
            "/app/asset/assetUseApply", "departmentId", "/app/orgMember", "id", "departmentName",
            "/app/asset/assetUseApply", "assetId", "/app/assetInfo", "id", "goodsName=assetName",
            "/app/asset/assetUseApply", "assetId", "/app/assetInfo", "id", "assetNum assetName",
            // 选择资产类别 (ActivitySelectAssetType, AdapterSelectAssetType; 登记入库's category): a category
            // shows the 子类别 its 添加子类别 stored naming it by parentId under assetTypeList, each with its parent's name as
            // parentName (the form files the asset under both).
            "/app/assetType", "parentId", "/app/assetType", "id", "parentName=name",
            "/app/assetType", "id", "/app/assetType", "parentId", "assetTypeList[]",
            // 低值品名称详情 (ActivitySettingDiZhiPinInfoDetails, AdapterSettingDiZhiPinDetails) shows the brands its
            // 添加品牌 stored naming the goods by goodsId under goodsBrands, each with the models its 添加型号规格 stored naming the
            // brand by brandId under brandModels.
            "/app/lv/goods", "id", "/app/lv/goods", "goodsId", "goodsBrands[]",
            "/app/lv/goods", "id", "/app/lv/goods", "brandId", "brandModels[]",
    };
    /**
     * Counts records read back show (collection, field, collection C, key K): the records of C whose K
     * names the record ("{id}" in C: the record's id), summed per field. A feed post's (AdapterReBang
     * rows, the detail screens) likes and comments, as each kind's like (ZanUtil) and comment
     * (CommentView) requests store them: 有话说, 通知, 随手拍, 活动, 二手, 表白墙 (under the post's
     * path), 投票 likes (conId: a comment's like, stored beside them, names its post under postId but
     * sends no conId); their comments and those of 失拾物, 表白墙 and 投票 (each under its own key); no
     * request stores a share (WXEntryActivity only tells the screen). "K U": only records whose U is
     * the viewer's (the userId the read sent): isLiked, the viewer's like of the post, which ZanUtil
     * reads ("0" sends 点赞, "1" 取消点赞, else 数据异常), as the rows and details show it. "K #U": the
 * number of different U the records hold (a vote's voters). K may add
     * "G:W ...": only records whose G is W count ("G:!W|V": is neither); "K=F" counts the records whose K is the record's F
     * (not its id). A field "L[].F" counts per entry of the record's list L (the records naming the
     * entry's id): a vote's options. A field "F?" shows under F 1 when any record names the record,
     * else 0. Also each comment's likes and isLiked.
     */
    private static final String[] COUNTS = {
            "/wanwutech/AppHome", "likeCount", "/social/moment/like", "conId",
            "/wanwutech/AppHome", "likeCount", "/social/fangles/action", "conId",
            "/wanwutech/AppHome", "likeCount", "/wanwutech/conveniently/action", "conId",
            "/wanwutech/AppHome", "likeCount", "/social/activity/like", "conId",
            "/wanwutech/AppHome", "likeCount", "/app/flea/action", "conId",
            "/wanwutech/AppHome", "isLiked", "/social/moment/like", "conId userId",
            "/wanwutech/AppHome", "isLiked", "/social/fangles/action", "conId userId",
            "/wanwutech/AppHome", "isLiked", "/wanwutech/conveniently/action", "conId userId",
            "/wanwutech/AppHome", "isLiked", "/social/activity/like", "conId userId",
            "/wanwutech/AppHome", "isLiked", "/app/flea/action", "conId userId",
            "/wanwutech/AppHome", "likeCount", "/social/lovewalls/{id}", "conId",
            "/wanwutech/AppHome", "isLiked", "/social/lovewalls/{id}", "conId userId",
            "/wanwutech/AppHome", "likeCount", "/social/votes/like", "conId",
            "/wanwutech/AppHome", "isLiked", "/social/votes/like", "conId userId",
            // A vote's options (ActivityTouPiaoDetail.getPercent, AdapterTouPiaoDetail: count): the vote
            // records (voteRecord) that name an option and check it.
            "/wanwutech/AppHome", "voteItems[].count", "/social/votes", "itemId isChecked:1",
            // Whether the viewer has voted (ActivityTouPiaoDetail.isVoted: "1" hides 投票 and shows the results
            // of a vote not repeatable; "0" lets the viewer vote): the viewer's vote records naming the vote.
            "/wanwutech/AppHome", "isVoted?", "/social/votes", "voteId userId",
            // Its voters (ActivityTouPiaoDetail: "N人已经投票", each option's count as a share of them): the users
            // whose vote records (voteRecord) name the vote, each once however many options they checked.
            "/wanwutech/AppHome", "voteCount", "/social/votes", "voteId #userId",
            "/wanwutech/AppHome", "commentCount", "/social/moment/comment", "postId",
            "/wanwutech/AppHome", "commentCount", "/social/fangles/comment", "fangleId",
            "/wanwutech/AppHome", "commentCount", "/wanwutech/conveniently/comment", "convenientlyId",
            "/wanwutech/AppHome", "commentCount", "/social/activity/comment", "postId",
            "/wanwutech/AppHome", "commentCount", "/app/flea/comment", "fleaMarketId",
            "/wanwutech/AppHome", "commentCount", "/app/losts/comment", "lostId",
            "/wanwutech/AppHome", "commentCount", "/social/lovewalls/comment", "loveWallId",
            "/wanwutech/AppHome", "commentCount", "/social/votes/comment", "voteId",
            "/wanwutech/AppHome", "shareCount", "", "",
            // 大事记's event, 文化景观's landmark and 餐饮's suggestion, read with their comments (评论(n) on
            // ActivityMemorabiliaDetail, ActivityCultureSceneryDetails, YiJianXaingQingActivity): the
            // comments their comment field (CommentView) stored naming them.
            "/social/memorabilia", "commentCount", "/social/memorabilia/comment", "postId",
            "/social/compustours", "commentCount", "/social/compustours/comments", "postId",
            "/app/repast/suggest", "commentCount", "/app/repast/suggest/comment", "suggestId",
            // Their likes (ActivityMemorabiliaDetail, ActivityCultureSceneryDetails and AdapterCultureSceneryList,
            // CanYinYiJianAdapter and YiJianXaingQingActivity: likeCount, isLiked), as ZanUtil stores them: the
            // post as conId (大事记's like/create, 文化景观's and 餐饮's like by the rows above).
            "/social/memorabilia", "likeCount", "/social/memorabilia/like", "conId",
            "/social/memorabilia", "isLiked", "/social/memorabilia/like", "conId userId",
            "/social/compustours", "likeCount", "/social/compustours/like", "conId",
            "/social/compustours", "isLiked", "/social/compustours/like", "conId userId",
            "/app/repast/suggest", "likeCount", "/app/repast/suggest/like", "conId",
            "/app/repast/suggest", "isLiked", "/app/repast/suggest/like", "conId userId",
            // 餐饮's dish comment screen (CaiPuXiangQingFragment3: 评论(n)) reads its count off its first
            // comment: the comments of the same dish.
            "/app/repast/window/recipe/comment", "commentCount", "/app/repast/window/recipe/comment", "recipeId=recipeId",
            // A comment's likes (AdapterComment: likeCount), as FragmentComment.zan stores them: it names
            // the comment under fangleCommentId (also under commentId, which a post's like, ZanUtil, and a
            // reply use for their post and comment; 餐饮's likes name it under commentId alone); 失拾物's
            // comments have no like request. isLiked: the viewer's like of the comment, which zan reads as
            // ZanUtil reads the post's.
            "/social/moment/comment", "likeCount", "/social/moment/comment/like", "fangleCommentId",
            "/social/fangles/comment", "likeCount", "/social/fangles/action", "fangleCommentId",
            "/wanwutech/conveniently/comment", "likeCount", "/wanwutech/conveniently/action", "fangleCommentId",
            "/social/activity/comment", "likeCount", "/social/activity/comment/like", "fangleCommentId",
            "/app/flea/comment", "likeCount", "/app/flea/action", "fangleCommentId",
            "/app/losts/comment", "likeCount", "", "",
            "/social/lovewalls/comment", "likeCount", "/social/lovewalls/comment/like", "fangleCommentId",
            "/social/votes/comment", "likeCount", "/social/votes/comment/like", "fangleCommentId",
            "/social/memorabilia/comment", "likeCount", "/social/memorabilia/comment/like", "fangleCommentId",
            "/social/compustours/comments", "likeCount", "/social/compustours/comments/like", "fangleCommentId",
            "/app/repast/window/recipe/comment", "likeCount", "/app/repast/window/recipe/comment/like", "commentId",
            "/app/repast/suggest/comment", "likeCount", "/app/repast/suggest/comment/like", "commentId",
            "/social/moment/comment", "isLiked", "/social/moment/comment/like", "fangleCommentId userId",
            "/social/fangles/comment", "isLiked", "/social/fangles/action", "fangleCommentId userId",
            "/wanwutech/conveniently/comment", "isLiked", "/wanwutech/conveniently/action", "fangleCommentId userId",
            "/social/activity/comment", "isLiked", "/social/activity/comment/like", "fangleCommentId userId",
            "/app/flea/comment", "isLiked", "/app/flea/action", "fangleCommentId userId",
            "/social/lovewalls/comment", "isLiked", "/social/lovewalls/comment/like", "fangleCommentId userId",
            "/social/votes/comment", "isLiked", "/social/votes/comment/like", "fangleCommentId userId",
            "/social/memorabilia/comment", "isLiked", "/social/memorabilia/comment/like", "fangleCommentId userId",
            "/social/compustours/comments", "isLiked", "/social/compustours/comments/like", "fangleCommentId userId",
            "/app/repast/window/recipe/comment", "isLiked", "/app/repast/window/recipe/comment/like", "commentId userId",
            "/app/repast/suggest/comment", "isLiked", "/app/repast/suggest/comment/like", "commentId userId",
            // 文件共享's home: the documents filed under a column (AdapterDocumentSharingItem: docCount).
            "/app/document/type", "docCount", "/app/document", "typeId",
            // 部门领导's rows (AdapterDepartmentLeaders: dzDeputyCount): a unit's current 副职 (postType 2), as
            // ActivityAddLeader stores a unit's leaders.
            "/app/orgMember", "dzDeputyCount", "/app/baseInfo/orgLeader", "departmentId isCurrent:1 postType:2",
            // 楼宇's rows (AdapterBuilding: roomAllCount, summed as 房间总数 by ActivityBuildingsList): the rooms the room
            // form (ActivityBuildingRoomEdit) stored naming the building as premisesId.
            "/app/areaPremises", "roomAllCount", "/app/houseManage", "premisesId",
            // 建筑设施管理's rows (AdapterBuilding: 功能房 functionCount, 已设置用途 setUseTypeCount, 未设置用途 unSetUseTypeCount): those rooms,
            // those whose use 房间用途设置 set, and those with none, a 待用空房 (useType 0, as the room form adds a room).
            "/app/areaPremises", "functionCount", "/app/houseManage", "premisesId",
            "/app/areaPremises", "setUseTypeCount", "/app/houseManage", "premisesId useType:!|0|null",
            "/app/areaPremises", "unSetUseTypeCount", "/app/houseManage", "premisesId useType:|0|null",

            // R1: OA, attendance, documents, notes.
            // The 我的 tab's 我的纸条 (FragmentWoDe: myPageCount; its tap opens 接收的纸条 first): the notes sendPager sent to the user.
            "/social/login", "myPageCount", "/app/education/pager", "receiver",

            // R2a: students, teaching evaluation.

            // R2b: timetable, calendar, home-school.
            // 大事记's detail (ActivityMemorabiliaDetail: 分享, shareCount): no request stores a share.
            "/social/memorabilia", "shareCount", "", "",

            // R3: people, settings, assets.
            // A unit's staff by sex (menTotal, womenTotal), the members the staff form filed under it (人员管理's statistics and
            // 职工信息 count them by state in their rule).
            "/app/orgMember", "menTotal", "/app/orgMember", "departmentId sex:0",
            "/app/orgMember", "womenTotal", "/app/orgMember", "departmentId sex:1",
            // A unit's staff by account state (账号管理 → 职工: 未开通 none or 1, 已开通 2, 已关闭 4).
            "/app/orgMember", "noStudent", "/app/orgMember", "departmentId status:null|1",
            "/app/orgMember", "openStudent", "/app/orgMember", "departmentId status:2",
            "/app/orgMember", "closeStudent", "/app/orgMember", "departmentId status:4",

            // R4: apartments, repairs, goods, catering, rules, cleaning.
            // 餐饮从业人员管理's canteen rows (windowCount, workerCount): the windows 添加窗口 stored naming the canteen, and the workers
            // the canteen's and its windows' 工作人员 pickers (AddShiTangActivity, AddChuangKouActivity) added naming it.
            "/app/repast/canteen", "windowCount", "/app/repast/canteen/window", "canteenId",
            "/app/repast/canteen", "workerCount", "/app/repast/worker", "canteenId",
            // 菜单管理's rows (CaiDanGuanLiAdapter: commentCount 人评): the comments (CaiPuXiangQingFragment3) naming the dish.
            "/app/repast/window/recipe", "commentCount", "/app/repast/window/recipe/comment", "recipeId",

            // An order's 时长 (AdapterWeiXiu: duration; 维修工效's 平均时长): the hours from its 报修 to its 完工 step (spanned).
            "/app/repairNew", "duration", "/app/repairNew", "repairId operatType:complete ~createTime",

            // A 维修组's row (AdapterRepairGroup: workerCount, officerCount): the worker and 受理人 records naming the team.
            "/app/repair/setting/group", "workerCount", "/app/repair/setting/group/worker", "teamId",
            "/app/repair/setting/group", "officerCount", "/app/repair/setting/group/officer", "teamId",

            // R5: face brush, cloud screens, culture map, home care, student cloud, bookkeeping, payments.
            // 文化景观's type labels (ActivityCultureScenery, ActivityCultureSceneryPeripheryList: count): the landmarks of the type.
            "/social/compustours/type", "count", "/social/compustours", "typeId",

            // C: counts and names on rows.
            // 文件共享's detail (ActivityDocumentSharingDetails: 下载次数, downloadCount): the downloads of the document (logs).
            "/app/document", "downloadCount", "/app/document/download", "docId",
            // 商家准入's rows (AdapterZhaoBiaoSjzr: canSupplyTypeCount): the plan's goods that a supplier it lists has in the
            // 业务范围 its 添加 (ActivitySettingYwfw: addBusinessOperation, the supplier's id as collegeId) stored.
            "/app/bidPurchase/tenderPlan", "canSupplyTypeCount", "/app/info/collegeGoods", "nameId@planDetails collegeId@tenderPlanSupplers",
            // The 我的 tab's profile (FragmentWoDe: /social/user/get/, as tallied says): 我的关注 (myFollowCount), the people the user
            // follows (关注 on a post: followUser's followUserId; 推荐's and 搜索's 关注: followPerson's followId), not its groups (createGroup's
            // name) nor the units put in them (insertPeach's groupId); 我的动态 (myPushCount), the user's posts, not its blocks; 我的屏蔽
            // (shieldNum), the people it blocked (屏蔽此人: blacklist/add) and the posts it hid (屏蔽动态: shieldPost's postId).
            "/social/login", "myFollowCount", "/app/info/follow", "userId groupId:null name:null",
            "/social/login", "myPushCount", "/wanwutech/AppHome", "userId postId:null",
            "/social/login", "shieldNum", "/app/user/blacklist", "userId",
            "/social/login", "shieldNum", "/wanwutech/AppHome", "userId postId:*",
    };
    // Numbers are read as they were sent: a whole number stays whole (1, not 1.0) when answered.
    private final Gson gson = new com.google.gson.GsonBuilder().setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create();
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final Map<String, Object> documents = new HashMap<>();
    /** Files PUT by ALiUploadHelper (application/octet-stream), by address. */
    private final Map<String, byte[]> files = new HashMap<>();
    private int inFlight;
    private long lastAnswered;
    private final HttpServer http;
    private long nextId = 1;
    /** The userId the request being answered sent (the viewer's, for the reads of {@link #VIEWER}). */
    private String viewer = "";
    /** The collegeId the request being answered sent: the school whose 机构设置 the unit reads take ({@link #treeUnits}). */
    private String school = "";
    /** The key whose records the request's rule leaves out ("without K", or "K=V": those whose K is V), or null. */
    private String without;
    /** "within S E": the fields a record's span is read from and the request's span, or null. */
    private String[] window;
    /** "region K F|G...": the region code the request's K sent, the fields of a record naming its region and the prefix, or null. */
    private String[] region;

    public SchoolServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public SchoolServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** Base address, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Adds a record to a collection, e.g. put("/api/social/login", user). */
    public synchronized Map<String, Object> put(String collection, Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        if (copy.get("id") == null) {
            copy.put("id", String.valueOf(nextId++));
        } else if (text(copy.get("id")).matches("\\d+")) {
            // Seeded ids are kept; new ids continue after them.
            nextId = Math.max(nextId, Long.parseLong(text(copy.get("id"))) + 1);
        }
        records(collection).add(copy);
        return copy;
    }

    /** Makes requests to exactly this path, e.g. "/api/app/x/getY", answer this body. */
    public synchronized void document(String path, Object body) {
        documents.put(path, body);
    }

    /** When the last request was answered (ms), or now while one is being answered. */
    public synchronized long lastActive() {
        return inFlight > 0 ? System.currentTimeMillis() : lastAnswered;
    }

    /** The records held for a collection (live list). */
    public synchronized List<Map<String, Object>> records(String collection) {
        List<Map<String, Object>> list = store.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            store.put(collection, list);
        }
        return list;
    }

    public void load(File file) throws IOException {
        String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        Map<String, List<Map<String, Object>>> data = gson.fromJson(json,
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> entry : data.entrySet()) {
            for (Map<String, Object> record : entry.getValue()) {
                put(entry.getKey(), record);
            }
        }
    }

    /**
     * The records ranked ({"rank", K, "V:F"...}) by the F named for the request's K (V), as they read back
     * (counts too), greatest first and the later stored first where they tie; for no V as they are.
     */
    private List<Map<String, Object>> rank(String collection, List<Map<String, Object>> found, String[] rule, Map<String, Object> params) {
        String field = partFor(rule, 2, text(params.get(rule[1]))).orElse(":").split(":", -1)[1];
        Map<Object, String> shown = new HashMap<>();
        joined(collection, found).forEach(row -> shown.put(row.get("id"), text(row.get(field))));
        List<Map<String, Object>> ranked = new ArrayList<>(found);
        Collections.reverse(ranked);
        // Whole counts, and times of one format: the longer text, then the later, is the greater.
        ranked.sort(Comparator.comparing((Map<String, Object> record) -> shown.get(record.get("id")).length())
                .thenComparing(record -> shown.get(record.get("id"))).reversed());
        return field.isEmpty() ? found : ranked;
    }

    private void handle(HttpExchange exchange) throws IOException {
        synchronized (this) {
            inFlight++;
        }
        try {
            answer(exchange);
        } finally {
            synchronized (this) {
                inFlight--;
                lastAnswered = System.currentTimeMillis();
            }
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int cut = path.lastIndexOf('/');
        String collection = cut > 0 ? path.substring(0, cut) : "/";
        String action = path.substring(cut + 1);
        Map<String, Object> params = new LinkedHashMap<>();
        List<Map<String, Object>> items = null;
        params.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
        byte[] sent = exchange.getRequestBody().readAllBytes();
        String body = new String(sent, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String method = exchange.getRequestMethod();
        byte[] file;
        synchronized (this) {
            if (method.equals("PUT") && "application/octet-stream".equals(type)) {
                files.put(path, sent);
            }
            file = files.get(path);
        }
        if (file != null) {
            boolean get = method.equals("GET");
            exchange.sendResponseHeaders(200, get && file.length > 0 ? file.length : -1);
            if (get) {
                exchange.getResponseBody().write(file);
            }
            exchange.close();
            return;
        }
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(body));
        } else if (type != null && type.startsWith("application/json") && body.trim().startsWith("{")) {
            Map<String, Object> json = gson.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType());
            params.putAll(json);
        } else if (type != null && type.startsWith("application/json") && body.trim().matches("(?s)\\[\\s*\".*")) {
            // A list of words (the face device picker's fence adCodes) names no records: it is left unread.
        } else if (type != null && type.startsWith("application/json") && body.trim().startsWith("[")) {
            items = gson.fromJson(body, new TypeToken<List<Map<String, Object>>>() { }.getType());
        }
        Map<String, Object> answer;
        synchronized (this) {
            String caller = chosen(caller(path), params);
            // The path before its CALLERS end, to which a rule's other collections are added.
            String prefix = path.substring(0, path.length() - end(path).length());
            String of = collection + "/";
            viewer = text(params.get("userId"));
            school = text(params.get("collegeId"));
            if (VIEWER.stream().anyMatch(end -> path.endsWith(end) || of.endsWith(end))) {
                params.remove("userId");
            }
            String cursor = null;
            for (int i = 0; i < CURSORS.length; i += 2) {
                if (path.endsWith(CURSORS[i])) {
                    cursor = params.get(CURSORS[i + 1]) == null ? "" : text(params.remove(CURSORS[i + 1]));
                }
            }
            String[] words = caller.split(" ");
            for (int all = 0; all + 2 < words.length; all++) {
                if (words[all].equals("all") && text(params.get(words[all + 1])).equals(words[all + 2])) {
                    params.remove(words[all + 1]);
                }
            }
            if (Arrays.asList(words).contains("stores")) {
                action = "save" + action;
            }
            for (int as = 0; as + 2 < words.length; as++) {
                if (words[as].equals("as") && params.containsKey(words[as + 1])) {
                    params.put(words[as + 2], params.remove(words[as + 1]));
                } else if (words[as].equals("as") && words[as + 1].contains(".") && inside(params, words[as + 1]) != null) {
                    params.put(words[as + 2], inside(params, words[as + 1]));
                } else if (words[as].equals("as") && words[as + 1].equals("{id}")) {
                    params.put(words[as + 2], path.replaceAll(".*/(\\d+)(/[^/]+)?$", "$1"));
                }
            }
            int copies = Arrays.asList(words).indexOf("copies");
            if (copies >= 0) {
                copies(params, Arrays.copyOfRange(words, copies, copies + 4), prefix);
            }
            int adds = Arrays.asList(words).indexOf("adds");
            if (adds >= 0 && params.containsKey(words[adds + 1])) {
                records(collection).stream().filter(record -> record.get(words[adds + 1]) != null
                        && text(record.get("id")).equals(text(params.get("id")))).findFirst()
                        .ifPresent(record -> params.put(words[adds + 1], text(record.get(words[adds + 1])) + "," + text(params.get(words[adds + 1]))));
            }
            for (int keeps = 0; keeps + 2 < words.length; keeps++) {
                if (words[keeps].equals("keeps") && (params.containsKey(words[keeps + 1]) || words[keeps + 1].equals("now"))) {
                    Object before = withId(records(collection), text(params.get("id"))).get(words[keeps + 2]);
                    Map<String, Object> kept = before instanceof Map ? new LinkedHashMap<>((Map<String, Object>) before) : new LinkedHashMap<>();
                    kept.put(viewer, words[keeps + 1].equals("now") ? now() : params.remove(words[keeps + 1]));
                    params.put(words[keeps + 2], kept);
                }
            }
            int known = Arrays.asList(words).indexOf("known");
            if (known >= 0) {
                known(params, Arrays.copyOfRange(words, known, known + 5), prefix);
            }
            int onto = Arrays.asList(words).indexOf("onto");
            if (onto >= 0) {
                collection = prefix + words[onto + 1];
                Map<String, Object> tree = record(records(collection), words[onto + 2]);
                Map<String, Object> parent = holding(tree.get(words[onto + 2]), null).stream()
                        .filter(entry -> text(entry.get("id")).equals(text(params.get(words[onto + 3])))).findFirst().orElse(tree);
                List<Object> entries = new ArrayList<>(parent.get(words[onto + 2]) instanceof List ? (List<?>) parent.get(words[onto + 2]) : List.of());
                entries.add(new LinkedHashMap<>(params));
                parent.put(words[onto + 2], entries);
                params.clear();
                params.put("id", tree.get("id"));
                params.put(words[onto + 2], tree.get(words[onto + 2]));
            }
            int actor = Arrays.asList(words).indexOf("actor");
            if (actor >= 0) {
                actor(params, words[actor + 1]);
            }
            for (int where = 0; where + 1 < words.length; where++) {
                if (words[where].equals("where")) {
                    String value = words[where + 1].split(":")[1];
                    params.put(words[where + 1].split(":")[0], value.equals("now") ? now() : value);
                }
            }
            int seen = Arrays.asList(words).indexOf("seen");
            if (seen >= 0) {
                Map<String, Object> read = withId(records(collection), text(params.get("id")));
                Arrays.stream(words[seen + 1].split("\\|")).flatMap(list -> holding(read.get(list) instanceof List ? read.get(list) : List.of(), null).stream())
                        .filter(entry -> text(entry.get(words[seen + 2])).equals(viewer))
                        .forEach(entry -> entry.putIfAbsent(words[seen + 3], now()));
            }
            int stamp = Arrays.asList(words).indexOf("stamp");
            if (stamp >= 0) {
                stamp(withId(records(collection), text(params.get("id"))), words[stamp + 1], words[stamp + 2]);
            }
            int logs = Arrays.asList(words).indexOf("logs");
            if (logs >= 0) {
                logs(collection, params, Arrays.copyOfRange(words, logs, logs + 3), caller, prefix);
            }
            int approve = Arrays.asList(words).indexOf("approve");
            if (approve >= 0) {
                approve(params, Arrays.copyOfRange(words, approve, approve + 5), collection, prefix);
            }
            int raises = Arrays.asList(words).indexOf("raises");
            if (raises >= 0) {
                // After "from" the record is one of its collection's (取消授权's application); a write naming none is its own (直接授权's).
                raises(text(params.get("id")).matches("|null") ? params
                        : withId(records(caller.startsWith("from ") ? prefix + words[1] : collection), text(params.get("id"))), params,
                        Arrays.copyOfRange(words, raises, raises + 4), prefix);
            }
            int within = Arrays.asList(words).indexOf("within");
            window = within < 0 ? null : new String[]{words[within + 1], words[within + 2],
                    text(params.getOrDefault(words[within + 1], "")), text(params.getOrDefault(words[within + 2], ""))};
            if (within >= 0) {
                params.remove(words[within + 1]);
                params.remove(words[within + 2]);
            }
            int lacking = Arrays.asList(words).indexOf("without");
            without = lacking >= 0 ? words[lacking + 1] : null;
            int inside = Arrays.asList(words).indexOf("region");
            // "K|L...": the first of those keys that sent a code (the narrowest region, 单位超管's county|city|province); all are taken off.
            String code = "";
            for (String key : inside < 0 ? new String[0] : words[inside + 1].split("\\|")) {
                String asked = text(params.remove(key));
                code = code.isEmpty() && !asked.matches("|null") ? asked : code;
            }
            region = code.isEmpty() ? null : new String[]{code, words[inside + 2], prefix};
            for (int not = 0; not + 1 < words.length; not++) {
                if (words[not].equals("not")) {
                    params.remove(words[not + 1]);
                }
            }
            if (caller.startsWith("account ")) {
                ownUser(prefix, params, caller.split(" "));
            }
            for (String field : caller.startsWith("number ") ? caller.substring(7).split(" ") : new String[0]) {
                params.computeIfPresent(field, (key, value) -> numeric(value));
            }
            if (caller.startsWith("from ") || caller.startsWith("remove /")) {
                collection = path.substring(0, path.lastIndexOf(end(path).split("\\{id}")[0])) + caller.split(" ")[1];
            }
            int me = Arrays.asList(words).indexOf("me");
            if (me >= 0 && !params.containsKey("id")) {
                // "me P": a read naming no id reads the member of the viewer's current identity (path end P's "identities"), else none.
                params.put("id", text(withId(records(collection), text(current(viewer, prefix + words[me + 1], prefix).get("id"))).getOrDefault("id", "")));
            }
            if (caller.startsWith("json ") && params.get(caller.split(" ")[1]) instanceof String) {
                params.put(caller.split(" ")[1], gson.fromJson(text(params.get(caller.split(" ")[1])), Object.class));
            }
            int each = Arrays.asList(words).indexOf("each");
            if (each >= 0 && (params.get(words[each + 1]) instanceof List || params.get(words[each + 1]) instanceof String)) {
                items = entries(params, Arrays.copyOfRange(words, each, words.length));
            }
            String listed = method.equals("GET") || READ.matcher(action).matches() ? null : naming(collection, params);
            if (items == null && listed != null) {
                items = entries(params, new String[]{"each", listed, "id"});
            }
            Map<String, Object> named = caller.startsWith("user ") ? unit(identity(user(path, caller), words, path.substring(0, path.lastIndexOf(end(path)))),
                    words, path.substring(0, path.lastIndexOf(end(path)))) : null;
            // The record a "held" rule's read names, found once.
            Object heldRecord = caller.startsWith("held ") ? find(collection, action, params) : null;
            if (documents.containsKey(path)) {
                answer = ok(documents.get(path));
            } else if (named != null) {
                answer = ok(tallied(path, caller, named));
            } else if (caller.startsWith("kind ") && pageKey(params) == null) {
                answer = ok(joined(collection, after(kinds(matching(collection, params), caller.split(" ")), cursor)));
            } else if (caller.startsWith("roles ")) {
                answer = ok(roles(joined(collection, matching(collection, params)), caller.split(" ")));
            } else if (caller.startsWith("nest ")) {
                answer = ok(nest(joined(collection, matching(collection, params)), caller.split(" ")));
            } else if (caller.startsWith("tally ")) {
                answer = ok(tally(matching(collection, params), caller.split(" ")));
            } else if (caller.startsWith("list ")) {
                Object list = record(matching(collection, params), caller.split(" ")[1]).get(caller.split(" ")[1]);
                int parented = Arrays.asList(words).indexOf("parented");
                answer = ok(parented >= 0 ? parented(list, Arrays.copyOfRange(words, parented, parented + 3), null) : list);
            } else if (caller.startsWith("applied ")) {
                answer = ok(applied(params, words, prefix));
            } else if (caller.startsWith("checks ")) {
                answer = ok(checks(params, words, prefix));
            } else if (caller.startsWith("valued ")) {
                answer = ok(valued(params, words, prefix));
            } else if (caller.startsWith("reachable ")) {
                answer = ok(reachable(collection, params, words, prefix));
            } else if (caller.startsWith("lots ")) {
                answer = ok(lots(params, words, prefix));
            } else if (caller.startsWith("movements ")) {
                answer = ok(paged(movements(params, words, prefix), params, "pageNum", "pageNum"));
            } else if (caller.startsWith("onhand ")) {
                answer = ok(paged(onhand(params, words, prefix), params, "pageNum", "pageNum"));
            } else if (caller.startsWith("instock ")) {
                answer = ok(instock(find(collection, action, params), collection, words, prefix));
            } else if (caller.startsWith("keyed ")) {
                answer = ok(save(collection, keyed(collection, params, words)));
            } else if (caller.startsWith("registered ")) {
                answer = ok(registered(params, words, prefix));
            } else if (caller.startsWith("declared ")) { // before pages: a student's declarations are asked by page
                answer = ok(declared(params, words, prefix));
            } else if (caller.startsWith("declares ")) { // before pages (its rows are asked by page)
                answer = ok(declares(params, items, words, prefix));
            } else if (caller.startsWith("computes ")) { // a GET that stores
                answer = ok(computes(params, words, prefix));
            } else if (caller.startsWith("fellow ")) {
                Map<String, Object> fellow = fellow(collection, params, words);
                answer = ok(fellow == null ? null : joined(collection, List.of(fellow)).get(0));
            } else if (caller.startsWith("payslips ")) { // before pages (its rows are asked by page)
                answer = ok(paged(payslips(params, words, prefix), params, "pageNum", "pageNum"));
            } else if (caller.startsWith("perunit ")) { // before pages (its rows are asked by page)
                answer = ok(paged(perUnit(collection, params, words, prefix), params, "pageNum", "pageNum"));
            } else if (pageKey(params) != null || caller.startsWith("page")) {
                Map<String, Object> page = page(collection, params, caller, prefix);
                boolean listOnly = Arrays.asList(words).contains("bare") || !caller.startsWith("page") && pageKey(params).equals("pageNo")
                        && !params.containsKey("pageSize") && !action.startsWith("query")
                        && !action.toLowerCase().contains("page");
                int under = Arrays.asList(words).indexOf("under");
                Map<String, Object> outer = new LinkedHashMap<>();
                int worth = Arrays.asList(words).indexOf("worth");
                for (int total = worth + 2; worth >= 0 && total < worth + 7; total++) {
                    outer.put(words[total].split("@")[0], page.remove(words[total].split("@")[0]));
                }
                outer.put(under >= 0 ? words[under + 1] : "", listOnly ? page.get("list") : page);
                answer = ok(under >= 0 ? outer : listOnly ? page.get("list") : page);
            } else if (action.equals("login")) {
                answer = login(collection, params, false);
                unit(identity(answer.get("body") instanceof Map ? (Map<String, Object>) ((Map<String, Object>) answer.get("body")).get("user") : null,
                        words, prefix), words, prefix);
            } else if (action.matches("create\\w*User")) {
                Map<String, Object> user = account(collection, params);
                if (user == null) {
                    user = put(collection, params);
                } else {
                    user.putAll(params);
                }
                answer = login(collection, user, true);
            } else if (action.matches("(?i).*password")) {
                answer = password(collection, params);
            } else if (caller.startsWith("groups ")) {
                answer = ok(groups(joined(collection, matching(collection, params)), caller.split(" "), params));
            } else if (caller.startsWith("floors ")) {
                Map<String, Object> floors = floors(params, words, prefix);
                answer = ok(floors.containsKey("") ? floors.get("") : floors);
            } else if (caller.startsWith("record ") && !method.equals("GET") && !READ.matcher(action).matches()) {
                answer = ok(into(collection, parseForm(exchange.getRequestURI().getRawQuery()), params, caller.split(" ")[1]));
            } else if (caller.startsWith("record ")) {
                Map<String, Object> one = record(matching(collection, params), caller.split(" ")[1]);
                boolean manager = words.length > 3 && words[2].matches("/\\S+\\.\\w+=\\S+") && viewerIs(words[2], prefix);
                answer = ok(one.containsKey("id") ? one : manager ? Map.of(words[3].split(":")[0], words[3].split(":")[1])
                        : plain(record(records(collection), caller.split(" ")[1])));
            } else if (caller.startsWith("from ") && (method.equals("GET") || READ.matcher(action).matches())) {
                List<Map<String, Object>> found = new ArrayList<>(joined(collection, matching(collection, params)));
                List<Map<String, Object>> all = new ArrayList<>(records(collection));
                found.addAll(joined(collection, treeMatching(collection, params, words, prefix)));
                all.addAll(treeUnits(words, prefix));
                List<Map<String, Object>> shown = from(found, caller.split(" "), params, all, prefix);
                int unit = Arrays.asList(words).indexOf("unit");
                if (unit >= 0 && unit + 2 < words.length && words[unit + 2].contains("@")) {
                    shown.forEach(row -> unit(row, words, prefix));
                }
                int rooms = Arrays.asList(words).indexOf("rooms");
                if (rooms >= 0) {
                    shown.forEach(row -> withRooms(row, Arrays.copyOfRange(words, rooms, words.length), params, prefix));
                }
                int sameday = Arrays.asList(words).indexOf("sameday");
                if (sameday >= 0) {
                    sameday(shown, text(params.get(words[sameday + 1])), Arrays.copyOfRange(words, sameday, sameday + 4));
                }
                int readAs = Arrays.asList(words).indexOf("readas");
                if (readAs >= 0 && !text(params.getOrDefault(words[readAs + 1], "")).isEmpty()) {
                    // "readas K": the rows whose K, as they read back (a linked unit's kind), is the request's.
                    shown.removeIf(row -> !text(row.get(words[readAs + 1])).equals(text(params.get(words[readAs + 1]))));
                }
                int asked = Arrays.asList(words).indexOf("asked");
                if (asked >= 0) {
                    shown.forEach(row -> asked(row, words[asked + 1], words[asked + 2].split(","), params));
                }
                int asText = Arrays.asList(words).indexOf("text");
                if (asText >= 0) {
                    shown.forEach(row -> row.computeIfPresent(words[asText + 1], (key, value) -> text(value)));
                }
                int joint = Arrays.asList(words).indexOf("joint");
                for (int at = joint + 1; joint >= 0 && at < words.length && words[at].contains("="); at++) {
                    String[] made = words[at].split("=");
                    shown.forEach(row -> row.put(made[0], joint(row, made[1].split("\\+"))));
                }
                int staffsign = Arrays.asList(words).indexOf("staffsign");
                if (staffsign >= 0) {
                    shown.forEach(row -> staffSigns(row, params.get(words[staffsign + 1]), params.get(words[staffsign + 2]), words[staffsign + 3], prefix));
                }
                int day = Arrays.asList(words).indexOf("weekday");
                if (day >= 0) {
                    onDay(shown, params.get(words[day + 1]), words[day + 2]);
                }
                int sum = Arrays.asList(words).indexOf("sum");
                if (sum >= 0) {
                    shown.add(0, sum(shown, Arrays.asList(words).subList(sum + 1, words.length)));
                }
                int lists = Arrays.asList(words).indexOf("lists");
                if (lists >= 0) {
                    shown.forEach(row -> lists(row, Arrays.copyOfRange(words, lists, lists + 6), prefix));
                }
                int bids = Arrays.asList(words).indexOf("bids");
                if (bids >= 0) {
                    shown.forEach(row -> bids(row, Arrays.copyOfRange(words, bids, bids + 8), prefix));
                }
                int won = Arrays.asList(words).indexOf("won");
                int under = Arrays.asList(words).indexOf("under");
                int sums = Arrays.asList(words).indexOf("sums");
                int by = Arrays.asList(words).indexOf("by");
                if (by >= 0) {
                    List<String> byIds = new ArrayList<>();
                    String[] naming = words[by + 3].split("@");
                    records(naming.length > 1 ? prefix + naming[1] : collection).stream().filter(one -> Arrays.stream(naming[0].split("\\|"))
                            .anyMatch(field -> one.containsKey(field) && text(one.get(field)).equals(text(params.get(words[by + 1])))))
                            .forEach(one -> byIds.add(text(one.get(words[by + 2]))));
                    shown.removeIf(row -> !byIds.contains(text(row.get("id"))));
                }
                int offers = Arrays.asList(words).indexOf("offers");
                int tally = Arrays.asList(words).indexOf("tally");
                int regions = Arrays.asList(words).indexOf("regions");
                answer = ok(tally >= 0 ? tally(shown, Arrays.copyOfRange(words, tally, words.length))
                        : regions >= 0 ? regions(shown, Arrays.copyOfRange(words, regions, regions + 6), prefix)
                        : Arrays.asList(words).contains("one") ? first(shown, words, params)
                        : sums >= 0 ? sums(shown, Arrays.copyOfRange(words, sums, words.length), params)
                        : offers >= 0 ? offers(shown, Arrays.copyOfRange(words, offers, Math.min(words.length, offers + 10)), params, prefix)
                        : won >= 0 ? won(shown, Arrays.copyOfRange(words, won, won + 8))
                        : params.get("id") != null && text(params.get("id")).isEmpty() && under >= 0 ? wrapped(words[under + 1], new LinkedHashMap<>())
                        : params.get("id") != null && !text(params.get("id")).isEmpty() && under >= 0 ? wrapped(words[under + 1], shown.size() == 1 ? shown.get(0) : null)
                        : params.get("id") != null && !text(params.get("id")).isEmpty() && shown.size() == 1 ? shown.get(0)
                        : Arrays.asList(words).contains("sort") ? sort(shown, Arrays.copyOfRange(words, Arrays.asList(words).indexOf("sort"), words.length))
                        : Arrays.asList(words).contains("groups") ? groups(shown, Arrays.copyOfRange(words, Arrays.asList(words).indexOf("groups"), words.length), params)
                        : under >= 0 ? Map.of(words[under + 1], shown) : shown);
            } else if (caller.startsWith("unnamed ")) {
                answer = ok(unnamed(joined(collection, matching(collection, params)), records(collection), caller.split(" ")));
            } else if (caller.startsWith("shared ")) {
                answer = ok(shared(joined(collection, matching(collection, params)), caller.split(" ")[1]));
            } else if (caller.startsWith("totals ")) {
                answer = ok(totals(joined(collection, matching(collection, params)), caller.split(" ")));
            } else if (caller.startsWith("steps ")) {
                answer = ok(steps(withId(records(collection), text(params.get("id"))), words, caller, prefix));
            } else if (heldRecord instanceof Map) {
                Map<String, Object> row = held(joined(collection, List.of((Map<String, Object>) heldRecord)).get(0),
                        caller.split(" turn ")[0].split(" "));
                row = caller.contains(" turn ") ? turn(row, caller.substring(caller.indexOf(" turn ") + 1).split(" "), prefix) : row;
                int mine = Arrays.asList(words).indexOf("mine");
                if (mine >= 0 && row.get(words[mine + 1]) instanceof Map && ((Map<?, ?>) row.get(words[mine + 1])).containsKey(viewer)) {
                    String[] at = words[mine + 2].split("\\.");
                    Map<String, Object> in = new LinkedHashMap<>(row.get(at[0]) instanceof Map ? (Map<String, Object>) row.get(at[0]) : Map.of());
                    in.put(at[1], ((Map<?, ?>) row.get(words[mine + 1])).get(viewer));
                    row.put(at[0], in);
                }
                answer = ok(state(List.of(row), caller).get(0));
            } else if (caller.startsWith("room ")) {
                String roomId = text(params.get(caller.split(" ")[1]));
                answer = ok(room(joined(collection, holding(matching(collection, params), caller.split(" ")[1])), caller.split(" offices ")[0].split(" "),
                        joined(collection, List.of(withId(offices(records(collection), caller, params, prefix), roomId))).get(0)));
            } else if (caller.startsWith("teams ")) {
                answer = ok(teams(collection, words, params, prefix));
            } else if (caller.startsWith("tiers ")) {
                answer = ok(tiers(params, words, prefix));
            } else if (caller.startsWith("lodged ")) {
                answer = ok(lodged(params, words, prefix));
            } else if (caller.startsWith("vacancy ")) {
                answer = ok(vacancy(params, words, prefix));
            } else if (caller.startsWith("open ")) {
                answer = ok(open(matching(collection, params), words));
            } else if (caller.startsWith("contacts ")) {
                answer = ok(contacts(prefix, words, params));
            } else if (caller.startsWith("latest ")) {
                answer = ok(latest(collection, words, params, prefix));
            } else if (caller.startsWith("headed ")) {
                answer = ok(headed(params, words, prefix));
            } else if (caller.startsWith("readers ")) {
                answer = ok(readers(withId(records(collection), text(params.get("id"))), words, prefix));
            } else if (caller.startsWith("count ")) {
                answer = ok(count(matching(collection, params), words));
            } else if (caller.startsWith("summed ")) {
                answer = ok(summed(joined(collection, matching(collection, params)), words));
            } else if (caller.startsWith("traces ")) {
                answer = ok(traces(collection, words, params, prefix));
            } else if (caller.startsWith("signs ")) {
                answer = ok(signs(collection, words, params, prefix));
            } else if (caller.startsWith("trail ")) {
                answer = ok(trail(words, params, prefix));
            } else if (caller.startsWith("sides ")) {
                answer = ok(sides(words, params, prefix));
            } else if (caller.startsWith("daily ")) {
                answer = ok(daily(collection, words, params, prefix));
            } else if (caller.startsWith("running ")) {
                answer = ok(running(joined(collection, matching(collection, params)), words));
            } else if (caller.startsWith("manned ")) {
                answer = ok(manned(params, words, prefix));
            } else if (caller.startsWith("attendance ")) {
                answer = ok(ranked(attendance(words, params, prefix), Arrays.copyOfRange(words, 3, words.length)));
            } else if (caller.startsWith("fused ")) {
                answer = ok(fused(collection, params, words));
            } else if (caller.startsWith("sampled ")) {
                answer = ok(sampled(collection, prefix, params, words));
            } else if (caller.startsWith("today ")) {
                answer = ok(today(prefix, params, words));
            } else if (caller.startsWith("entered ")) {
                entered(collection, prefix, params, words);
                answer = ok(save(collection, params));
            } else if (caller.startsWith("loaded ")) {
                answer = ok(loaded(save(collection, params), words));
            } else if (caller.startsWith("basic ")) {
                String roomId = text(params.get(words[1]));
                Map<String, Object> room = withId(roomsNaming(collection, "id", roomId), roomId);
                for (String field : Arrays.asList(words).subList(2, words.length)) {
                    if (field.contains("@") && !text(room.getOrDefault("roomNum", "")).isEmpty()) {
                        room.put(field.split("@")[0], text(withId(records(prefix + field.split("@")[1]), text(room.get("premisesId"))).getOrDefault("name", ""))
                                + text(room.getOrDefault("floorId", "")).replaceAll(".*-", "") + "层" + text(room.get("roomNum")) + "号房间");
                    }
                    room.computeIfPresent(field, (key, value) -> numeric(value));
                }
                answer = ok(Map.of("roomBasic", room));
            } else if (caller.startsWith("grant ")) {
                answer = ok(granted(params, words, prefix));
            } else if (caller.startsWith("powers ")) {
                Map<String, Object> powers = new LinkedHashMap<>();
                Arrays.stream(words).filter(part -> part.matches("\\w+=/.+")).forEach(part -> powers.put(part.split("=")[0], power(params, part, prefix)));
                answer = ok(powers);
            } else if (caller.startsWith("tabs ")) {
                answer = ok(tabs(params, words, prefix));
            } else if (caller.startsWith("values ")) {
                boolean other = words[1].startsWith("/");
                List<String> values = values(matching(other ? prefix + words[1] : collection, params), words[other ? 2 : 1]);
                // "values C F C2 F2...": then the F2 of the records of C2, and so on, each once.
                for (int more = 3; other && more + 1 < words.length && words[more].startsWith("/"); more += 2) {
                    values(matching(prefix + words[more], params), words[more + 1]).stream().filter(value -> !values.contains(value)).forEach(values::add);
                }
                answer = ok(values);
            } else if (caller.startsWith("nests ")) {
                Map<String, Object> asked = new LinkedHashMap<>(params);
                asked.remove("userId");
                int at = Arrays.asList(words).indexOf("now");
                List<Map<String, Object>> found = joined(prefix + words[1], holding(matching(prefix + words[1], asked), words[2]));
                String today = now().substring(0, 10);
                found.forEach(row -> {
                    if (at >= 0) {
                        row.put(words[at + 1], today.compareTo(text(row.get(words[at + 2]))) >= 0
                                && today.compareTo(text(row.get(words[at + 3]))) <= 0 ? "1" : "0");
                    }
                });
                int end = at >= 0 ? at : Arrays.asList(words).contains("without") ? Arrays.asList(words).indexOf("without") : words.length;
                answer = ok(nests(found, Arrays.copyOfRange(words, 3, end), 0, at >= 0 ? words[at + 1] : null));
            } else if (caller.startsWith("moves ")) {
                answer = ok(moves(params, words, prefix));
            } else if (caller.startsWith("named ")) {
                answer = ok(named(collection, params, words));
            } else if (caller.startsWith("entry ")) {
                answer = ok(entry(collection, params, words));
            } else if (caller.startsWith("classhours ")) {
                answer = ok(classHours(collection, prefix, words, params));
            } else if (caller.startsWith("unittallies ")) {
                answer = ok(unitTallies(collection, params, words, prefix));
            } else if (caller.startsWith("summary ")) {
                answer = ok(summary(collection, params, words, prefix));
            } else if (caller.startsWith("rollup ")) {
                answer = ok(rollup(params, words, prefix));
            } else if (caller.startsWith("linked ")) {
                answer = ok(linked(params, words[1], words[2], words[3], prefix));
            } else if (caller.startsWith("next ")) {
                Map<String, Object> next = new LinkedHashMap<>();
                String[] keys = words[2].split(",");
                roomsNaming(collection, keys[0], text(params.get(keys[0]))).stream()
                        .filter(room -> Arrays.stream(keys).allMatch(key -> text(room.get(key)).equals(text(params.get(key)))))
                        .filter(room -> NUMBER.matcher(text(room.get(words[1]))).matches())
                        .max(Comparator.comparingDouble(room -> Double.parseDouble(text(room.get(words[1]))))).ifPresent(room -> {
                            next.put(words[1], text(whole(room.get(words[1]), 0) + 1));
                            Arrays.stream(words[3].split(",")).forEach(field -> next.put(field, room.get(field)));
                        });
                answer = ok(next);
            } else if (caller.startsWith("terms ")) {
                int under = Arrays.asList(words).indexOf("under");
                answer = ok(terms(prefix + words[1], params, Arrays.asList(words).contains("weeks"), under < 0 ? null : words[under + 1]));
            } else if (caller.startsWith("days ")) {
                answer = ok(days(prefix + words[1], params, words[2]));
            } else if (caller.startsWith("granted ")) {
                answer = ok(granted(prefix + words[1], words));
            } else if (caller.startsWith("ends ")) {
                answer = ok(ends(matching(collection, params), words[1]));
            } else if (caller.startsWith("kin ")) {
                answer = ok(kin(prefix, words));
            } else if (caller.startsWith("taught ")) {
                answer = ok(taught(prefix, words, params));
            } else if (caller.startsWith("role ")) {
                answer = ok(role(prefix, words));
            } else if (caller.startsWith("standing ")) {
                answer = ok(standing(prefix, words));
            } else if (caller.startsWith("day ")) {
                answer = ok(day(prefix, words, params));
            } else if (caller.startsWith("lessons ")) {
                answer = ok(lessons(collection, words, params));
            } else if (caller.startsWith("classes ")) {
                answer = ok(classes(prefix, words));
            } else if (caller.startsWith("exams ")) {
                answer = ok(exams(prefix, words, params));
            } else if (caller.startsWith("teachrooms ")) {
                answer = ok(teachrooms(prefix, words, params));
            } else if (caller.startsWith("grades ")) {
                answer = ok(grades(prefix, words, params));
            } else if (caller.startsWith("stages ")) {
                answer = ok(stages(prefix, words, params));
            } else if (caller.startsWith("staged ")) {
                answer = ok(staged(prefix, words, params));
            } else if (caller.startsWith("mark ")) {
                answer = ok(mark(records(collection), text(params.get("id")), caller.split(" ")));
            } else if (caller.startsWith("merged ")) {
                answer = ok(merged(collection, matching(collection, params), words, params));
            } else if (caller.startsWith("whether ")) {
                answer = ok(whether(words, prefix));
            } else if (caller.startsWith("levels ")) {
                answer = ok(levels(joined(collection, matching(collection, params)), words, 1));
            } else if (caller.startsWith("area ")) {
                answer = ok(area(items == null ? List.of() : items, words));
            } else if (caller.startsWith("structure ")) {
                answer = ok(structure(params, words, prefix));
            } else if (caller.startsWith("stock ")) {
                answer = ok(stock(collection, words, params, prefix));
            } else if (caller.startsWith("identities ")) {
                answer = ok(identities(collection, words, prefix));
            } else if (caller.startsWith("branches ")) {
                answer = ok(branches(params, words, prefix));
            } else if (caller.startsWith("tiles ")) {
                answer = ok(tiles(params, words, prefix));
            } else if (caller.startsWith("retiring ")) {
                answer = ok(retiring(params, words, prefix));
            } else if (caller.startsWith("retired ")) {
                answer = ok(retired(params, words, prefix));
            } else if (caller.startsWith("sub ")) {
                answer = ok(sub(params, words, prefix));
            } else if (caller.startsWith("salaries ")) {
                answer = ok(salaries(params, words, prefix));
            } else if (caller.startsWith("branch ")) {
                answer = ok(branch(params, words, prefix));
            } else if (caller.startsWith("tree ")) {
                answer = ok(tree(holding(offices(matching(collection, params), caller(prefix + words[2]), params, prefix), words[1]),
                        caller.split(" as ")[0].split(" "), collection, prefix));
            } else if (caller.startsWith("grants ")) {
                answer = ok(grants(words, prefix));
            } else if (caller.startsWith("beds ")) {
                answer = ok(beds(params, words, prefix));
            } else if (caller.startsWith("assess ")) {
                answer = ok(assess(params, words, prefix));
            } else if (caller.startsWith("fence ")) {
                answer = ok(fence(prefix, params, words));
            } else if (caller.startsWith("tallies ")) {
                answer = ok(tallies(joined(collection, matching(collection, params)), words));
            } else if (caller.startsWith("merge ")) {
                answer = ok(save(collection, merged(params, words[1], withId(records(collection), text(params.get("id"))))));
            } else if (caller.startsWith("worked ") && params.get(words[1]) != null) {
                Map<String, Object> order = withId(records(collection), text(params.get(words[1])));
                List<Map<String, Object>> mine = order.containsKey("id") ? worked(List.of(order), words, collection, prefix) : List.of();
                List<String> steps = Arrays.asList(words[6].split(","));
                int at = mine.isEmpty() ? steps.size() : whole(mine.get(0).get(words[5]), steps.size());
                Map<String, Object> shown = order.containsKey("id") ? joined(collection, List.of(order)).get(0) : new LinkedHashMap<>();
                shown.put(words[7], at < steps.size() ? List.of(steps.get(at)) : List.of());
                if (mine.isEmpty() && words.length > 8 && text(order.get("userId")).equals(viewer)) {
                    List<String> rated = new ArrayList<>(steps);
                    rated.add(words[8]);
                    Map<String, Object> latest = latestStep(records(collection), words[1], text(order.get("id")), "operatType", rated);
                    shown.put(words[7], latest != null && steps.get(steps.size() - 1).equals(text(latest.get("operatType"))) ? List.of(words[8]) : List.of());
                }
                if (words.length > 9 && order.containsKey("id")) {
                    desk(shown, order, !mine.isEmpty(), words, collection, prefix);
                }
                answer = ok(shown);
            } else if (caller.startsWith("peel ")) {
                Map<String, Object> stored = save(collection, params);
                peel(stored, words, prefix);
                answer = ok(stored);
            } else if (caller.startsWith("plus ")) {
                answer = ok(plus(collection, params, words, prefix));
            } else if (caller.startsWith("types ")) {
                answer = ok(types(words, prefix));
            } else if (caller.startsWith("statuses ")) {
                answer = ok(statuses(collection, params, words));
            } else if (caller.startsWith("crosstab ")) {
                answer = ok(crosstab(prefix, params, words));
            } else if (caller.startsWith("workload ")) {
                answer = ok(workload(prefix, params, words));
            } else if (caller.startsWith("charges ")) {
                answer = ok(charges(prefix, params, words));
            } else if (caller.startsWith("parts ")) {
                answer = ok(parts(collection, prefix, params, words));
            } else if (caller.startsWith("pooled ")) {
                answer = ok(pooled(joined(collection, matching(collection, params)), words, params));
            } else if (caller.startsWith("chain ")) {
                answer = ok(method.equals("GET") || READ.matcher(action).matches() ? chainedTo(params, words, prefix)
                        : chain(collection, params, words, prefix));
            } else if (caller.startsWith("batches ")) {
                answer = ok(batches(params, words, prefix));
            } else if (caller.startsWith("takes ")) {
                answer = ok(takes(collection, params, words, prefix));
            } else if (caller.startsWith("spread ")) {
                answer = ok(spread(collection, params, words));
            } else if (caller.startsWith("worked ")) {
                List<Map<String, Object>> mine = worked(records(collection).stream().filter(one -> !one.containsKey(words[1])).toList(),
                        words, collection, prefix);
                List<Map<String, Object>> counts = new ArrayList<>();
                for (int place = 0; place <= words[6].split(",").length; place++) {
                    String at = String.valueOf(place);
                    counts.add(new LinkedHashMap<>(Map.of("id", at, "count", mine.stream().filter(one -> at.equals("0") || at.equals(text(one.get(words[5])))).count())));
                }
                answer = ok(Map.of(words[7], counts));
            } else if (caller.startsWith("accepted ")) {
                List<Map<String, Object>> mine = accepted(records(collection).stream().filter(one -> !one.containsKey(words[1])).toList(),
                        words, collection, prefix);
                List<String> tabs = new ArrayList<>(List.of(words[6]));
                Arrays.stream(words[7].split(",")).map(step -> step.split("=")[1]).filter(tab -> !tab.matches("0|-") && !tabs.contains(tab)).forEach(tabs::add);
                List<Map<String, Object>> counts = new ArrayList<>(List.of(new LinkedHashMap<>(Map.of("id", "0", "count", mine.size()))));
                tabs.forEach(tab -> counts.add(new LinkedHashMap<>(Map.of("id", tab, "count", mine.stream().filter(one -> tab.equals(one.get(words[5]))).count()))));
                answer = ok(Map.of(words[8], counts));
            } else if (caller.startsWith("split ")) {
                Map<String, Object> record = withId(records(collection), text(params.get("id")));
                Object list = Arrays.stream(words[1].split("\\|")).map(record::get).filter(List.class::isInstance).findFirst().orElse(List.of());
                List<Map<String, Object>> all = joined(prefix + words[2], holding(list, null));
                List<List<Map<String, Object>>> parts = List.of(all, all.stream().filter(row -> row.get(words[3]) != null).toList(),
                        all.stream().filter(row -> row.get(words[3]) == null).toList());
                Map<String, Object> split = new LinkedHashMap<>();
                for (int part = 0; part < 3; part++) {
                    split.put(words[4 + part].split(":")[0], parts.get(part));
                    split.put(words[4 + part].split(":")[1], parts.get(part).size());
                }
                answer = ok(split);
            } else if (caller.startsWith("ledger ")) {
                answer = ok(ledger(collection, prefix, params, words));
            } else if (caller.startsWith("picks ")) {
                answer = ok(picks(collection, prefix, items, params, words));
            } else if (caller.startsWith("whose ")) {
                Map<String, List<Map<String, Object>>> sorted = whose(joined(collection, matching(collection, params)), words);
                sorted.replaceAll((key, rows) -> state(rows, caller));
                answer = ok(sorted);
            } else if (caller.startsWith("current ")) {
                answer = ok(current(collection, prefix, params, words));
            } else if (caller.startsWith("managed ")) {
                answer = ok(managed(collection, words, params, prefix));
            } else if (caller.startsWith("who ")) {
                answer = ok(who(prefix, words, params));
            } else if (caller.startsWith("beside ")) {
                answer = ok(beside(prefix, params, words));
            } else if (caller.startsWith("setting ")) {
                answer = ok(setting(prefix, params, words));
            } else if (caller.startsWith("crew ")) {
                answer = ok(crew(prefix, params, words));
            } else if (caller.startsWith("on ")) {
                String day = text(params.remove(words[1]));
                answer = ok(joined(collection, holding(matching(collection, params), words[2]).stream()
                        .filter(record -> text(record.get(words[2])).startsWith(day)).toList()));
            } else if (caller.startsWith("among ")) {
                answer = ok(among(prefix, params, words));
            } else if (caller.startsWith("own ")) {
                answer = ok(own(collection, prefix, params, words));
            } else if (caller.startsWith("pair ")) {
                answer = ok(pair(prefix, params, words));
            } else if (caller.startsWith("thread ")) {
                answer = ok(thread(collection, params, words));
            } else if (caller.startsWith("unread ")) {
                answer = ok(unread(collection, params, words));
            } else if (caller.startsWith("last ")) {
                answer = ok(last(prefix, params, words));
            } else if (caller.startsWith("rates ")) {
                answer = ok(rates(records(collection), params, words));
            } else if (caller.startsWith("blank ")) {
                answer = ok(blank(collection, prefix, params, words));
            } else if (caller.startsWith("self ")) {
                answer = ok(self(collection, prefix, words));
            } else if (caller.startsWith("honours ")) {
                answer = ok(honours(prefix, params, items, words));
            } else if (caller.equals("device")) {
                answer = ok(save(collection, params));
            } else if (caller.startsWith("device ")) {
                answer = ok(device(prefix, collection, params, words));
            } else if (caller.startsWith("drops ")) {
                answer = ok(drops(prefix, params, words));
            } else if (caller.startsWith("unfit ")) {
                answer = ok(unfit(prefix, collection, params, words));
            } else if (caller.startsWith("unfitted ")) {
                answer = ok(joined(collection, matching(collection, params).stream().filter(one -> !inSystem(prefix, one, words)).toList()));
            } else if (caller.startsWith("filled ")) {
                answer = ok(filled(collection, params, words));
            } else if (caller.startsWith("aimed ")) {
                answer = ok(aimed(prefix, params, words));
            } else if (caller.startsWith("staffed ")) {
                answer = ok(staffed(prefix, params, words));
            } else if (caller.startsWith("seats ")) {
                answer = ok(seats(collection, params, words, prefix));
            } else if (caller.startsWith("review ")) {
                answer = ok(review(collection, prefix, params, words));
            } else if (caller.startsWith("verdict ")) {
                verdict(collection, params, words);
                answer = ok(save(collection, params));
            } else if (caller.startsWith("sort ")) {
                answer = ok(sort(joined(collection, matching(collection, params)), caller.split(" ")));
            } else if (caller.startsWith("hours ")) {
                answer = ok(hours(params, words));
            } else if (caller.startsWith("order ")) {
                answer = ok(order(params, caller.split(" ")));
            } else if (method.equals("GET") || READ.matcher(action).matches()) {
                Object found = find(collection, action, params);
                if (caller.startsWith("paid ") && found instanceof Map) {
                    found = paid((Map<String, Object>) found, caller.split(" "));
                }
                answer = ok(found instanceof List ? joined(collection, (List<Map<String, Object>>) found)
                        : found instanceof Map ? joined(collection, List.of((Map<String, Object>) found)).get(0) : found);
            } else if (caller.startsWith("remove")) {
                answer = ok(records(collection).removeIf(record -> matches(record, params)));
            } else if (caller.contains(" left ") && (method.equals("DELETE") || action.startsWith("del"))) {
                answer = ok(left(collection, params, caller.split(" left ")[1]));
            } else if (method.equals("DELETE") || action.startsWith("del") || action.startsWith("remove")) {
                answer = ok(delete(collection, params));
            } else if (items != null) {
                List<Map<String, Object>> saved = new ArrayList<>();
                int peeling = Arrays.asList(words).indexOf("peel");
                for (Map<String, Object> item : items) {
                    Map<String, Object> record = new LinkedHashMap<>(params);
                    record.putAll(item);
                    if (caller.equals("batch")) {
                        record.putAll(params);
                    }
                    if (caller.startsWith("unset ")) {
                        unset(record, words);
                    }
                    if (caller.startsWith("keys ")) {
                        keys(collection, record, words);
                    }
                    Map<String, Object> stored = save(collection, record);
                    saved.add(stored);
                    if (peeling >= 0) {
                        peel(stored, Arrays.copyOfRange(words, peeling, words.length), prefix);
                    }
                }
                answer = ok(saved);
            } else if (caller.startsWith("saved ")) {
                answer = ok(saved(save(collection, params), caller.split(" "), prefix));
            } else {
                answer = ok(save(collection, params));
            }
            if (seen >= 0 && answer.get("body") instanceof Map) {
                ((Map<String, Object>) answer.get("body")).put(words[seen + 5].split("=")[0],
                        withId(records(prefix + words[seen + 4]), viewer).get(words[seen + 5].split("=")[1]));
            }
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /**
     * A user shown with its unit ("unit K F@C", also after another rule): under K the record of C (under the same prefix) whose
     * id is the user's F, where one is; the user as it was otherwise.
     */
    private Map<String, Object> unit(Map<String, Object> user, String[] rule, String prefix) {
        int at = Arrays.asList(rule).indexOf("unit");
        Map<String, Object> unit = user == null || at < 0 || at + 2 >= rule.length ? Map.of()
                : withId(records(prefix + rule[at + 2].split("@")[1]), text(user.get(rule[at + 2].split("@")[0])));
        if (!unit.isEmpty()) {
            user.put(rule[at + 1], new LinkedHashMap<>(unit));
        }
        return user;
    }

    private Map<String, Object> login(String collection, Map<String, Object> params, boolean withPassword) {
        for (Map<String, Object> user : records(collection)) {
            if (text(user.get("phone")).equals(text(params.get("phone")))
                    && text(user.get("password")).equals(text(params.get("password")))) {
                Map<String, Object> shown = new LinkedHashMap<>(user);
                if (!withPassword) {
                    shown.remove("password");
                }
                Map<String, Object> token = new LinkedHashMap<>();
                token.put("userId", user.get("id"));
                token.put("tokenId", UUID.randomUUID().toString());
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("user", shown);
                result.put("token", token);
                return ok(result);
            }
        }
        return error(400, LOGIN_FAILED);
    }

    private List<Map<String, Object>> matching(String collection, Map<String, Object> params) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records(collection)) {
            if (matches(record, params) && within(record) && inRegion(record) && (without == null || !(without.contains("=")
                    ? text(record.get(without.split("=")[0])).equals(without.split("=", -1)[1]) : record.containsKey(without)))) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * Whether a record lies in the region the request asks for ("region K F|G...": the code it sent as K, a province's, city's or
     * county's): the code is one of the record's F, G... (codes, or "-"-joined codes as the unit form stores provinceCode); for
     * "J@C:F|G...", of the F, G... of the record of C (under the same prefix) whose id is the record's J (an application's unit).
     */
    private boolean inRegion(Map<String, Object> record) {
        String[] linked = region == null ? new String[0] : region[1].split(":");
        Map<String, Object> unit = linked.length < 2 ? record
                : withId(records(region[2] + linked[0].split("@")[1]), text(record.get(linked[0].split("@")[0])));
        return region == null || Arrays.stream(linked[linked.length - 1].split("\\|")).anyMatch(field -> Arrays.asList(text(unit.get(field)).split("-")).contains(region[0]));
    }

    /** The user record the request names by "userId" (its id) or else by "phone", or null. */
    private Map<String, Object> account(String collection, Map<String, Object> params) {
        String userId = text(params.get("userId"));
        boolean byId = !userId.isEmpty() && !userId.equals("null");
        for (Map<String, Object> user : records(collection)) {
            if (byId ? text(user.get("id")).equals(userId)
                    : params.containsKey("phone") && text(user.get("phone")).equals(text(params.get("phone")))) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> password(String collection, Map<String, Object> params) {
        Map<String, Object> user = account(collection, params);
        if (user == null || params.containsKey("oldPassword")
                && !text(params.get("oldPassword")).equals(text(user.get("password")))) {
            return error(400, LOGIN_FAILED);
        }
        user.put("password", params.containsKey("newPassword") ? params.get("newPassword") : params.get("password"));
        return ok(true);
    }

    private Object find(String collection, String action, Map<String, Object> params) {
        List<Map<String, Object>> found = matching(collection, params);
        if (action.endsWith("Count")) {
            return found.size();
        }
        if (action.endsWith("Info")) {
            return found.isEmpty() ? null : found.get(0);
        }
        if (params.get("id") != null && !text(params.get("id")).isEmpty() && found.size() == 1) {
            return found.get(0);
        }
        return found;
    }

    /** The page of the matching records the request's page number asks for; a rule holding "bare" is answered the page's list alone (a bare array). */
    private Map<String, Object> page(String collection, Map<String, Object> params, String caller, String prefix) {
        List<Map<String, Object>> found = caller.startsWith("kind ") ? kinds(matching(collection, params),
                caller.split(" ")) : matching(collection, params);
        if (caller.startsWith("page ")) {
            found = holding(record(found, caller.split(" ")[1]).get(caller.split(" ")[1]), null);
        } else if (caller.startsWith("from ")) {
            String[] words = caller.split(" ");
            List<Map<String, Object>> all = new ArrayList<>(records(collection));
            all.addAll(treeUnits(words, prefix));
            int stated = Arrays.asList(words).indexOf("stated");
            if (stated >= 0) {
                String[] state = words[stated + 1].split("~");
                Map<String, Object> unstated = new LinkedHashMap<>(params);
                unstated.remove(state[0]);
                found = matching(collection, unstated).stream().filter(one -> stated(one, state, params, prefix)).toList();
            }
            found = new ArrayList<>(found);
            found.addAll(treeMatching(collection, params, words, prefix));
            found = from(found, words, params, all, prefix);
            int span = Arrays.asList(words).indexOf("span");
            found = span >= 0 ? span(found, Arrays.copyOfRange(words, span, span + 5), params, prefix) : found;
            int per = Arrays.asList(words).indexOf("per");
            found = per >= 0 ? per(found, Arrays.copyOfRange(words, per, per + 4)) : found;
            int quoted = Arrays.asList(words).indexOf("quoted");
            found = quoted >= 0 ? quoted(found, Arrays.copyOfRange(words, quoted, Math.min(words.length, quoted + 8)), params, prefix) : found;
            int due = Arrays.asList(words).indexOf("due");
            found = due >= 0 ? due(found, Arrays.copyOfRange(words, due, due + 4), params) : found;
            int owner = Arrays.asList(words).indexOf("owner");
            if (owner >= 0 && (params.get(words[owner + 1]) == null || text(params.get(words[owner + 1])).isEmpty())) {
                List<String> own = owned(prefix + words[owner + 2]);
                found.removeIf(row -> !own.contains(text(row.get(words[owner + 1]))));
            }
            int kin = Arrays.asList(words).indexOf("kin");
            if (kin >= 0) {
                List<String> children = children(prefix, Arrays.copyOfRange(words, kin, kin + 6));
                found.removeIf(row -> !children.contains(text(row.get(words[2]))));
            }
            int typed = Arrays.asList(words).indexOf("typed");
            if (typed >= 0) {
                typed(found, Arrays.copyOfRange(words, typed, words.length));
            }
            int tab = Arrays.asList(words).indexOf("tab");
            if (tab >= 0) {
                String[] rule = Arrays.copyOfRange(words, tab, tab + 3);
                boolean asked = text(params.get(rule[1].split("=")[0])).equals(rule[1].split("=")[1]);
                found.removeIf(row -> names(row, rule[2].split("=")[0], rule[2].split("=")[1]) != asked);
            }
            int accepted = Arrays.asList(words).indexOf("accepted");
            if (accepted >= 0) {
                String[] rule = Arrays.copyOfRange(words, accepted, accepted + 8);
                found = accepted(found, rule, collection, prefix);
                found.removeIf(row -> !text(params.getOrDefault(rule[5], "")).matches("0?") && !text(row.get(rule[5])).equals(text(params.get(rule[5]))));
            }
            int worked = Arrays.asList(words).indexOf("worked");
            if (worked >= 0) {
                String[] rule = Arrays.copyOfRange(words, worked, worked + 7);
                found = worked(found, rule, collection, prefix);
                found.removeIf(row -> !text(params.getOrDefault(rule[5], "")).matches("0?") && !text(row.get(rule[5])).equals(text(params.get(rule[5]))));
            }
        } else if (caller.startsWith("stock ")) {
            found = stocked(records(collection), caller.split(" "), params, text(params.get("id")), prefix);
        } else if (caller.startsWith("priced ")) {
            found = priced(params, caller.split(" "), prefix);
        } else if (caller.startsWith("holders ")) {
            found = holders(records(collection), caller.split(" "), params, prefix);
        } else if (caller.startsWith("contracts ")) {
            found = contracts(collection, caller.split(" "), params, prefix);
        } else if (caller.startsWith("teams ")) {
            found = (List<Map<String, Object>>) teams(collection, caller.split(" "), params, prefix);
        } else if (caller.startsWith("rank ")) {
            found = rank(collection, found, caller.split(" "), params);
        } else if (caller.startsWith("holds ")) {
            found = holds(found, caller.split(" "), params.get(caller.split(" ")[1]) == null ? "" : text(params.get(caller.split(" ")[1])), prefix);
        } else if (caller.startsWith("names ")) {
            found.removeIf(record -> Arrays.stream(caller.split(" state | not ")[0].split(" ")).skip(1).noneMatch(path -> names(record, path, viewer)));
        } else if (caller.startsWith("arranged ")) {
            found = arranged(collection, caller.split(" "), params);
        } else if (caller.startsWith("hidden ")) {
            found = hidden(collection, caller.split(" "));
        }
        String key = pageKey(params) == null ? "pageNo" : pageKey(params);
        int number = Math.max(1, whole(params.get(key), 1));
        int size = Math.max(1, whole(params.get("pageSize"), found.size()));
        int from = Math.min(found.size(), (number - 1) * size);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", state(joined(collection, found.subList(from, Math.min(found.size(), from + size))), caller));
        page.put("total", found.size());
        page.put(key, number);
        page.put("pageSize", size);
        page.put("pages", (found.size() + size - 1) / size);
        page.put("totalPage", page.get("pages"));
        int worth = Arrays.asList(caller.split(" ")).indexOf("worth");
        if (worth >= 0) {
            page.putAll(worth(found, Arrays.copyOfRange(caller.split(" "), worth, worth + 7)));
        }
        return page;
    }

    /**
     * A unit's own values beside the platform's records ({"perunit", C, F, U, K}): the records of C (under the same prefix) that match
     * the request, its userId and U not compared (the platform's, whoever stored them), each as the record of the collection whose F
     * is its id and whose U is the request's (the asking unit's own; none: only its F), showing its id under F and it, as it reads
     * back, under K. 食材价格设置: the platform's materials, each with the price the unit saved.
     */
    private List<Map<String, Object>> perUnit(String collection, Map<String, Object> params, String[] rule, String prefix) {
        String unit = text(params.getOrDefault(rule[3], ""));
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        asked.remove(rule[3]);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : joined(prefix + rule[1], matching(prefix + rule[1], asked))) {
            Map<String, Object> row = new LinkedHashMap<>(records(collection).stream().filter(own -> text(own.get(rule[2]))
                    .equals(text(record.get("id"))) && text(own.get(rule[3])).equals(unit)).reduce((first, second) -> second).orElse(Map.of()));
            row.put(rule[2], record.get("id"));
            row.put(rule[4], record);
            rows.add(row);
        }
        return rows;
    }

    /** The rule of CALLERS for the path that ends so, or "". */
    private static String caller(String path) {
        int at = callerAt(path);
        return at < 0 ? "" : CALLERS[at + 1];
    }

    /** A rule's word "K=V?A:B" reads as A where the request's K is V ("K=?A:B": sends none, or an empty one), else as B (itself read so when a choice). */
    private static String chosen(String rule, Map<String, Object> params) {
        String read = CHOICE.matcher(rule).replaceAll(choice -> java.util.regex.Matcher.quoteReplacement(
                text(params.getOrDefault(choice.group(1), "")).equals(choice.group(2)) ? choice.group(3) : choice.group(4)));
        // An "else" that is itself a choice ("K=V?A:K=W?B:C") is read in turn.
        return read.equals(rule) ? read : chosen(read, params);
    }

    /** The end of CALLERS the path ends with, or "". */
    private static String end(String path) {
        int at = callerAt(path);
        return at < 0 ? "" : CALLERS[at];
    }

    /** Where in CALLERS the path's end stands, or -1. */
    private static int callerAt(String path) {
        // "{id}" stands for the number before the last segment, or the last (a post's id).
        String shape = path.replaceAll("/\\d+(/[^/]+)?$", "/{id}$1");
        for (int i = 0; i < CALLERS.length; i += 2) {
            // A path end ending in "/" names the paths whose last segment follows it.
            if (path.endsWith(CALLERS[i]) || shape.endsWith(CALLERS[i]) || CALLERS[i].endsWith("/")
                    && path.substring(0, path.lastIndexOf('/') + 1).endsWith(CALLERS[i])) {
                return i;
            }
        }
        return -1;
    }

    /** The records (a list) that hold the field (one of its "|" alternatives), or all of them when it is null. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> holding(Object records, String field) {
        List<Map<String, Object>> held = new ArrayList<>();
        for (Map<String, Object> record : (List<Map<String, Object>>) records) {
            if (field == null || Arrays.stream(field.split("\\|")).anyMatch(record::containsKey)) {
                held.add(record);
            }
        }
        return held;
    }

    /**
     * Levels to price ({"rates", L, K, N, W,...}): the entries of the list L of the latest record whose entries all hold the
     * request's K (管护等级单价's tab, which its 保存 sends back on each row); where none, a row {N: W, K: the request's K} per word W
     * (the levels the block form, PopupAddPlotDivision, offers).
     */
    private static List<Map<String, Object>> rates(List<Map<String, Object>> records, Map<String, Object> params, String[] rule) {
        String asked = text(params.get(rule[2]));
        for (int i = records.size() - 1; i >= 0; i--) {
            List<Map<String, Object>> entries = holding(records.get(i).get(rule[1]) instanceof List ? records.get(i).get(rule[1]) : List.of(), null);
            if (!entries.isEmpty() && entries.stream().allMatch(entry -> text(entry.get(rule[2])).equals(asked))) {
                return entries;
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String word : rule[4].split(",")) {
            rows.add(new LinkedHashMap<>(Map.of(rule[3], word, rule[2], asked)));
        }
        return rows;
    }

    /** A row of the rows' F... summed ({"sum", F...}), which the caller shows first as their total. */
    private static Map<String, Object> sum(List<Map<String, Object>> rows, List<String> fields) {
        Map<String, Object> total = new LinkedHashMap<>();
        fields.forEach(field -> total.put(field, rows.stream().mapToLong(row -> whole(row.get(field), 0)).sum()));
        return total;
    }

    /**
     * Rooms' places set ({"seats", L, K, F,..., N, C, H}): each entry of the posted list L (the request itself when it
     * sends no L) names a room of the collection by K; the room takes the entry's F's, and its places (the records whose
     * K is the room's id) are made N: free ones (no H) added, or the last free ones removed, a held one kept; the room
     * counts those it then holds under C (after "offices C2 ...", a room may be one of C2 that {@link #offices} lists). The rooms.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> seats(String collection, Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Object entry : params.get(rule[1]) instanceof List ? (List<?>) params.get(rule[1]) : List.of(params)) {
            Map<String, Object> asked = (Map<String, Object>) entry;
            String id = text(asked.get(rule[2]));
            Map<String, Object> stored = withId(records(collection), id);
            Map<String, Object> room = stored.isEmpty() ? office(rule, id, prefix) : stored;
            if (!room.containsKey("id")) {
                continue;
            }
            Arrays.stream(rule[3].split(",")).filter(asked::containsKey).forEach(field -> room.put(field, asked.get(field)));
            List<Map<String, Object>> places = records(collection).stream().filter(one -> text(one.get(rule[2])).equals(id)).toList();
            long wanted = whole(asked.get(rule[4]), 0);
            for (long more = wanted - places.size(); more > 0; more--) {
                save(collection, new LinkedHashMap<>(Map.of(rule[2], id, "collegeId", text(room.get("collegeId")))));
            }
            List<Map<String, Object>> free = new ArrayList<>(places.stream().filter(one -> text(one.get(rule[6])).isEmpty()).toList());
            for (long fewer = places.size() - wanted; fewer > 0 && !free.isEmpty(); fewer--) {
                Map<String, Object> last = free.remove(free.size() - 1);
                records(collection).removeIf(one -> one == last);
            }
            room.put(rule[5], records(collection).stream().filter(one -> text(one.get(rule[2])).equals(id)).count());
            rooms.add(room);
        }
        return rooms;
    }

    /**
     * The found records and, for a rule holding "offices C K=V B", the rooms of C the room form stored whose K is V (房间用途's 办公室),
     * as {@link #roomsNaming} shows them, each with its building's (B's record its premisesId names) name as premisesName and its
     * structure, its area's name as areaName, its floorId's unit and floor ("unit-floor") as unitNum and floorNum, and that floorId
     * after the building's id (a floor's rooms are read by floorId alone), those matching the request (any manager's: no userId).
     */
    private List<Map<String, Object>> offices(List<Map<String, Object>> found, String rule, Map<String, Object> params, String prefix) {
        List<String> words = Arrays.asList(rule.split(" "));
        int at = words.indexOf("offices");
        if (at < 0) {
            return found;
        }
        List<Map<String, Object>> all = new ArrayList<>(found);
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        String[] use = words.get(at + 2).split("=");
        for (Map<String, Object> room : roomsNaming(prefix + words.get(at + 1), use[0], use[1])) {
            Map<String, Object> building = withId(records(prefix + words.get(at + 3)), text(room.get("premisesId")));
            String[] floor = text(room.get("floorId")).split("-");
            room.put("premisesName", building.get("name"));
            room.put("structure", building.get("structure"));
            room.put("areaName", withId(records(prefix + words.get(at + 3)), text(building.get("areaId"))).get("name"));
            room.put("unitNum", floor[0]);
            room.put("floorNum", floor[floor.length - 1]);
            room.put("floorId", text(room.get("premisesId")) + "-" + text(room.get("floorId")));
            if (matches(room, asked)) {
                all.add(room);
            }
        }
        return all;
    }

    /** The record of C ("offices C ..." of the rule) whose id is the id, where {@link #offices} lists it as an office room; else an empty one. */
    private Map<String, Object> office(String[] rule, String id, String prefix) {
        if (withId(offices(List.of(), String.join(" ", rule), Map.of(), prefix), id).isEmpty()) {
            return new LinkedHashMap<>();
        }
        return withId(records(prefix + rule[Arrays.asList(rule).indexOf("offices") + 1]), id);
    }

    /**
     * An entry of a posted list ({"keys", K, M}) that holds no K and names no stored record by id takes one more than the greatest
     * K (a number) of the collection's records of its M, 10000 for the first, as 参数设置's 添加 numbers them.
     */
    private void keys(String collection, Map<String, Object> entry, String[] rule) {
        if (!text(entry.get(rule[1])).matches("|null") || !withId(records(collection), text(entry.get("id"))).isEmpty()) {
            return;
        }
        long greatest = 9999;
        for (Map<String, Object> record : records(collection)) {
            if (text(record.get(rule[2])).equals(text(entry.get(rule[2]))) && text(record.get(rule[1])).matches("\\d+")) {
                greatest = Math.max(greatest, Long.parseLong(text(record.get(rule[1]))));
            }
        }
        entry.put(rule[1], String.valueOf(greatest + 1));
    }

    /** An entry of a posted list whose K is V ({"unset", K:V, F...}) stores each F empty. */
    private static void unset(Map<String, Object> entry, String[] rule) {
        if (text(entry.get(rule[1].split(":")[0])).equals(rule[1].split(":")[1])) {
            Arrays.asList(rule).subList(2, rule.length).forEach(field -> entry.put(field, ""));
        }
    }

    /**
     * A building's floors ({"floors", K, B, C, ...}): the record of B (under the prefix) whose id is the
     * request's K, as the 楼宇 form stores it, has unitCount units (num from 1; one when it names none) of
     * floorCount floors (from 1) each; a floor shows the building's fields, its own id ("unit-floor") and
     * the building's id as premisesId, with the rooms of C naming the building (premisesId) and the floor
     * (floorId), each as the room form stores it: its roomBasic's fields and the record's own. The parts
     * show them: "P=*" the building under P; "U@N F@M" the units under U (their number under N), each
     * with its floors under F (theirs under M), or "F@M" alone the floors of all units ("@M": the floors alone, as a list); "L[]@M:G" the
     * floors as rows under L (its id, its number, then its rooms' G); "R" a floor's rooms under R, "L:K=V"
     * those whose K is V under L; "N#" at each level its rooms' number under N; "Q?T:S:V" at each level
     * under T those whose Q is the request's Q ("Q=W?T:S:V": whose Q is W), under S those of them in use (isUse "1"), under V the
     * rest; "L[]" an empty list under L (no stored word fills it); "K>F" answers the floor whose id is the
     * request's K, and the floor also under F.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> floors(Map<String, Object> params, String[] rule, String prefix) {
        String id = text(params.get(rule[1]));
        Map<String, Object> building = new LinkedHashMap<>(withId(records(prefix + rule[2]), id));
        List<Map<String, Object>> rooms = roomsNaming(prefix + rule[3], "premisesId", id);
        List<String> parts = Arrays.asList(rule).subList(4, rule.length);
        List<String> levels = parts.stream().filter(part -> part.contains("@")).toList();
        String[] floorLevel = levels.get(levels.size() - 1).split("[@:]");
        List<Map<String, Object>> units = new ArrayList<>();
        List<Object> floors = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        for (int u = 1; u <= Math.max(1, whole(building.get("unitCount"), 1)); u++) {
            List<Object> unitFloors = new ArrayList<>();
            List<Map<String, Object>> unitRooms = new ArrayList<>();
            for (int f = 1; f <= whole(building.get("floorCount"), 0); f++) {
                String floorId = u + "-" + f;
                List<Map<String, Object>> its = rooms.stream().filter(room -> text(room.get("floorId")).equals(floorId)).toList();
                Map<String, Object> floor = roomCounts(new LinkedHashMap<>(building), its, parts, params);
                floor.put("id", floorId);
                floor.put("premisesId", id);
                floor.put(floorLevel[1], f);
                for (String part : parts) {
                    if (part.matches("\\w+")) {
                        floor.put(part, its);
                    } else if (part.matches("\\w+:\\w+=\\w+")) {
                        String[] only = part.split("[:=]");
                        floor.put(only[0], its.stream().filter(room -> text(room.get(only[1])).equals(only[2])).toList());
                    }
                }
                List<Object> row = new ArrayList<>(List.of(floorId, f));
                its.forEach(room -> row.add(text(room.get(floorLevel.length > 2 ? floorLevel[2] : "id"))));
                unitFloors.add(floorLevel[0].endsWith("[]") ? row : floor);
                unitRooms.addAll(its);
                all.add(floor);
            }
            if (levels.size() > 1) {
                Map<String, Object> unit = roomCounts(new LinkedHashMap<>(), unitRooms, parts, params);
                unit.put(levels.get(0).split("@")[1], u);
                unit.put(floorLevel[0], unitFloors);
                units.add(unit);
            }
            floors.addAll(unitFloors);
        }
        Map<String, Object> answer = roomCounts(new LinkedHashMap<>(), rooms, parts, params);
        answer.put(levels.get(0).split("[@\\[]")[0], levels.size() > 1 ? units : floors);
        for (String part : parts) {
            if (part.endsWith("=*")) {
                answer.put(part.split("=")[0], roomCounts(building, rooms, parts, params));
            } else if (part.endsWith("[]")) {
                answer.put(part.substring(0, part.length() - 2), new ArrayList<>());
            } else if (part.contains(">")) {
                Map<String, Object> floor = withId(all, text(params.get(part.split(">")[0])));
                answer.putAll(floor);
                answer.put(part.split(">")[1], floor);
            }
        }
        return answer;
    }

    /** The record whose id is the id, or an empty one. */
    private static Map<String, Object> withId(List<Map<String, Object>> records, String id) {
        return records.stream().filter(one -> text(one.get("id")).equals(id)).findFirst().orElse(new LinkedHashMap<>());
    }

    /** The value at a "."-joined path of keys through the request's objects ("roomBasic.id"), or null. */
    private static Object inside(Object value, String path) {
        for (String key : path.split("\\.")) {
            value = value instanceof List && !((List<?>) value).isEmpty() ? ((List<?>) value).get(0) : value;
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    /** The rooms of C whose K is the id, each its roomBasic's fields and its own, as the room form stores a room. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> roomsNaming(String collection, String key, String id) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        for (Map<String, Object> record : records(collection)) {
            if (text(record.get(key)).equals(id)) {
                Map<String, Object> room = new LinkedHashMap<>(record.get("roomBasic") instanceof Map ? (Map<String, Object>) record.get("roomBasic") : Map.of());
                room.putAll(record);
                room.remove("roomBasic");
                rooms.add(room);
            }
        }
        return rooms;
    }

    /**
     * A row with the counts ({@link #roomCounts}: the rule's "N#", "Q?T:S:V") of the rooms of C naming
     * an entry of its list L by K ({"rooms", C, K, L, ...}), each entry with those naming it.
     */
    @SuppressWarnings("unchecked")
    private void withRooms(Map<String, Object> row, String[] rule, Map<String, Object> params, String prefix) {
        List<String> parts = Arrays.asList(rule);
        List<Map<String, Object>> all = new ArrayList<>();
        for (Object entry : row.get(rule[3]) instanceof List ? (List<Object>) row.get(rule[3]) : List.of()) {
            List<Map<String, Object>> its = roomsNaming(prefix + rule[1], rule[2], text(((Map<String, Object>) entry).get("id")));
            roomCounts((Map<String, Object>) entry, its, parts, params);
            all.addAll(its);
        }
        roomCounts(row, all, parts, params);
    }

    /** The level with the counts of its rooms the parts of a {@link #floors} rule ask for ("N#", "Q?T:S:V"; "N+F": their F summed). */
    private static Map<String, Object> roomCounts(Map<String, Object> level, List<Map<String, Object>> rooms, List<String> parts, Map<String, Object> params) {
        for (String part : parts) {
            if (part.endsWith("#")) {
                level.put(part.substring(0, part.length() - 1), rooms.size());
            } else if (part.contains("?")) {
                String[] of = part.split("\\?")[0].split("=");
                String[] names = part.split("\\?")[1].split(":");
                String want = of.length > 1 ? of[1] : text(params.get(of[0]));
                List<Map<String, Object>> typed = rooms.stream().filter(room -> text(room.get(of[0])).equals(want)).toList();
                counts(level, names, 0, typed.size(), typed.stream().filter(room -> text(room.get("isUse")).equals("1")).count());
            } else if (part.matches("\\w+\\+\\w+")) {
                level.put(part.split("\\+")[0], text(rooms.stream().mapToDouble(room -> number(room.get(part.split("\\+")[1]))).sum()));
            }
        }
        return level;
    }

    /** The records grouped by the first key the request leaves empty ({"groups", keys, count}); after "from" (last), the rows it read. */
    private List<Map<String, Object>> groups(List<Map<String, Object>> found, String[] rule, Map<String, Object> params) {
        String[] keys = rule[1].split(",");
        String key = keys[keys.length - 1];
        for (int i = keys.length - 1; i >= 0; i--) {
            if (params.get(keys[i]) == null || text(params.get(keys[i])).isEmpty()) {
                key = keys[i];
            }
        }
        Map<String, List<Map<String, Object>>> members = new LinkedHashMap<>();
        for (Map<String, Object> record : found) {
            if (record.containsKey(key)) {
                members.computeIfAbsent(text(record.get(key)), v -> new ArrayList<>()).add(record);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Map.Entry<String, List<Map<String, Object>>> entry : members.entrySet()) {
            // A group holds only the fields all its records share; "groups K C L F code word...":
            // its records under L, its key as text, under F the word the rule gives its code.
            Map<String, Object> group = shared(entry.getValue(), rule.length > 4 ? rule[3] : null);
            if (rule.length > 2) {
                group.put(rule[2], entry.getValue().size());
            }
            if (rule.length > 4) {
                group.put(key, entry.getKey());
                int code = Arrays.asList(rule).subList(5, rule.length).indexOf(entry.getKey());
                group.put(rule[4], code % 2 == 0 ? rule[6 + code] : entry.getKey());
            }
            groups.add(group);
        }
        return groups;
    }

    /** The latest matching record holding F ({"record", F}), or when none a record whose list F is empty. */
    private static Map<String, Object> record(List<Map<String, Object>> found, String field) {
        for (int i = found.size() - 1; i >= 0; i--) {
            if (found.get(i).containsKey(field)) {
                return found.get(i);
            }
        }
        Map<String, Object> none = new LinkedHashMap<>();
        none.put(field, new ArrayList<>());
        return none;
    }

    /** The fields the records all share, and the records under L unless it is null ({"shared", L}). */
    private static Map<String, Object> shared(List<Map<String, Object>> found, String list) {
        Map<String, Object> one = new LinkedHashMap<>(found.isEmpty() ? new HashMap<>() : found.get(0));
        for (Map<String, Object> record : found) {
            one.entrySet().removeIf(field -> !text(field.getValue()).equals(text(record.get(field.getKey()))));
        }
        if (list != null) {
            one.put(list, found);
        }
        return one;
    }

    /** An order string ({"order", K, F:G...}): under K, each F the request's G, "&"-joined as a form. */
    private static Map<String, Object> order(Map<String, Object> params, String[] rule) {
        List<String> pairs = new ArrayList<>();
        for (String pair : Arrays.asList(rule).subList(2, rule.length)) {
            pairs.add(pair.split(":")[0] + "=" + java.net.URLEncoder.encode(text(params.get(pair.split(":")[1])), StandardCharsets.UTF_8));
        }
        Map<String, Object> order = new LinkedHashMap<>();
        order.put(rule[1], String.join("&", pairs));
        return order;
    }

    /** The record as the viewer may read it ({"paid", F, U, K}): a priced one not its U's, under K its order or ("-K") without K. */
    private Map<String, Object> paid(Map<String, Object> record, String[] rule) {
        String fee = text(record.get(rule[1]));
        if (!fee.matches("\\d*\\.?\\d+") || Double.parseDouble(fee) <= 0 || text(record.get(rule[2])).equals(viewer)) {
            return record;
        }
        Map<String, Object> locked = new LinkedHashMap<>(record);
        if (rule[3].startsWith("-")) {
            locked.remove(rule[3].substring(1));
        } else {
            locked.putIfAbsent(rule[3], text(record.get("id")) + "-" + viewer);
        }
        return locked;
    }

    /** A record's lists emptied and its objects plain, its other fields left out (a "record F" read that finds none). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> plain(Map<String, Object> record) {
        Map<String, Object> one = new LinkedHashMap<>();
        record.forEach((key, value) -> {
            if (value instanceof List) {
                one.put(key, new ArrayList<>());
            } else if (value instanceof Map) {
                one.put(key, plain((Map<String, Object>) value));
            }
        });
        return one;
    }

    /**
     * The records holding F ({"from", C, F, K:V}), each showing its V (the first of its "|" alternatives it holds) under K (its copy for "*"); the
     * request's first alternative of F is compared with the one a record holds ("K:V@C": under K the name of the
     * entry of C, under the same prefix, whose id is its V, one of its "|" alternatives, as "saved" names one; "K:V@C.G": the G of the
     * record of C whose id is its V, a user's realName). "top": when the request
     * leaves that out, only the records whose F names no record of C. "K#G": each shows under K the
     * number of C's records whose G (one of its "|" alternatives) is its id ("K#G&F&S=V": of those, whose F, where
     * they hold one, is the request's, where it sends one, and whose S is V; "&F~N~M~W": whose F is in the state asked, as
     * {@link #stated} reads it; "&F+": that hold an F, "&F-": that hold none, {@link #filled}); "K>G" under K the names of
     * the records of C its G names in turn, top first, and its own, "-"-joined; "K+L" under K the number of
     * the entries of its list L ("K+L.F=V": of those whose F is V, "K+L.F!V": is not V), "K+L.F" their F summed.
     */
    private List<Map<String, Object>> from(List<Map<String, Object>> found, String[] rule, Map<String, Object> params, List<Map<String, Object>> all,
            String prefix) {
        List<Map<String, Object>> shown = new ArrayList<>();
        String[] alternatives = rule[2].split("\\|");
        String asked = text(params.get(alternatives[0]));
        List<String> ids = new ArrayList<>();
        all.forEach(record -> ids.add(text(record.get("id"))));
        for (Map<String, Object> record : holding(found, rule[2])) {
            String held = Arrays.stream(alternatives).filter(record::containsKey).findFirst().get();
            if (alternatives.length > 1 && params.get(alternatives[0]) != null && !asked.isEmpty() && !asked.equals(text(record.get(held)))) {
                continue;
            }
            if (Arrays.asList(rule).contains("top") && (params.get(alternatives[0]) == null || asked.isEmpty())
                    && ids.contains(text(record.get(held)))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(record);
            for (int p = 3; p < rule.length; p++) {
                String part = rule[p];
                if (part.matches("\\w+:[\\w|]+@/.+")) {
                    String[] as = part.split("[:@]");
                    String id = Arrays.stream(as[1].split("\\|")).filter(record::containsKey).map(key -> text(record.get(key))).findFirst().orElse("");
                    String[] of = as[2].split("\\.");
                    row.put(as[0], of.length > 1 ? withId(records(prefix + of[0]), id).get(of[1]) : nameIn(prefix + as[2], id));
                } else if (part.contains(":") && !rule[p - 1].equals("where")) {
                    String[] as = part.split(":");
                    Object value = Arrays.stream(as[1].split("\\|")).filter(row::containsKey).map(row::get).findFirst().orElse(null);
                    row.remove(as[0]);
                    row.put(as[0], as[1].equals("*") ? new LinkedHashMap<>(row) : value);
                } else if (part.matches(".+#.+")) {
                    String[] count = part.split("#");
                    String[] also = count[1].split("&");
                    row.put(count[0], all.stream().filter(other -> Arrays.stream(also[0].split("\\|"))
                            .anyMatch(field -> other.containsKey(field) && text(other.get(field)).equals(text(record.get("id"))))
                            && Arrays.stream(also).skip(1).filter(pair -> !pair.contains("~")).map(pair -> pair.split("="))
                            .allMatch(pair -> pair.length > 1
                                    ? text(other.get(pair[0])).equals(pair[1])
                                    : text(params.getOrDefault(pair[0], "")).isEmpty() || !other.containsKey(pair[0])
                                    || text(params.get(pair[0])).equals(text(other.get(pair[0]))))
                            && Arrays.stream(also).skip(1).filter(pair -> pair.contains("~")).allMatch(pair -> stated(other, pair.split("~"), params, prefix))
                            && Arrays.stream(also).skip(1).filter(pair -> pair.matches("\\w+[+-]")).allMatch(pair -> filled(other, pair)))
                            .count());
                } else if (part.matches("\\w+\\+\\w+(\\.\\w+([=!]\\w+)?)?")) {
                    String[] sum = part.split("[+.=!]");
                    List<Map<String, Object>> entries = holding(record.get(sum[1]) instanceof List ? record.get(sum[1]) : List.of(), null);
                    entries.removeIf(entry -> sum.length > 3 && text(entry.get(sum[2])).equals(sum[3]) == part.contains("!"));
                    row.put(sum[0], sum.length != 3 ? entries.size() : text(entries.stream().mapToDouble(entry -> number(entry.get(sum[2]))).sum()));
                } else if (part.contains(">")) {
                    String[] path = part.split(">");
                    List<String> names = new ArrayList<>();
                    for (Map<String, Object> at = record; at != null && names.size() <= all.size(); ) {
                        names.add(0, text(at.get("name")));
                        String up = text(at.get(path[1]));
                        at = all.stream().filter(other -> text(other.get("id")).equals(up)).findFirst().orElse(null);
                    }
                    row.put(path[0], String.join("-", names));
                }
            }
            shown.add(row);
        }
        int parented = Arrays.asList(rule).indexOf("parented");
        if (parented >= 0) {
            // The trees read once per request, the latest first.
            List<Map<String, Object>> trees = new ArrayList<>(records(prefix + rule[parented + 2]));
            Collections.reverse(trees);
            shown.forEach(row -> parentedRow(row, Arrays.copyOfRange(rule, parented, parented + 7), trees));
        }
        return shown;
    }

    /**
     * A category's parent. After "list", "parented L K" shows each entry of the answer's lists L (at any depth) with the
     * name of the entry whose list L holds it under K, as copies (the category chooser's sub-category: 文具/书写). After "from",
     * "parented V C L I N S" shows on each row the entry (at any depth of the lists L of C's records, under the same prefix, the
     * latest first) whose id is its V (the first of its "|" alternatives it holds): under I and N the id and name of the entry whose
     * list L holds it, and under S its own name; an entry no list holds (a top one) shows its own id and name under I and N (none
     * found: its V under I), unless the row names its category under S already (入库's suggestion of a goods of 文具 itself
     * writes "/文具", as the category chooser does).
     */
    @SuppressWarnings("unchecked")
    private static List<Object> parented(Object entries, String[] rule, Object parent) {
        List<Object> shown = new ArrayList<>();
        for (Object entry : entries instanceof List ? (List<?>) entries : List.of()) {
            if (!(entry instanceof Map)) {
                shown.add(entry);
                continue;
            }
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) entry);
            if (parent != null) {
                copy.put(rule[2], parent);
            }
            if (copy.get(rule[1]) instanceof List) {
                copy.put(rule[1], parented(copy.get(rule[1]), rule, copy.get("name")));
            }
            shown.add(copy);
        }
        return shown;
    }

    /** The "from" form of {@link #parented}: the row's category, and the one holding it, of the records of C given (the latest first). */
    private static void parentedRow(Map<String, Object> row, String[] rule, List<Map<String, Object>> trees) {
        Object held = Arrays.stream(rule[1].split("\\|")).filter(row::containsKey).map(row::get).findFirst().orElse(null);
        String id = held == null ? "" : text(held);
        boolean named = row.containsKey(rule[6]);
        if (!named) {
            row.put(rule[4], held);
        }
        for (Map<String, Object> tree : trees) {
            Object name = nameOf(tree.get(rule[3]), "id", id);
            if (name != null) {
                Map<String, Object> holder = holderOf(tree.get(rule[3]), id);
                if (!holder.isEmpty() || !named) {
                    row.put(rule[4], holder.isEmpty() ? held : holder.get("id"));
                    row.put(rule[5], holder.isEmpty() ? name : holder.get("name"));
                }
                if (!holder.isEmpty()) {
                    row.put(rule[6], name);
                }
                return;
            }
        }
    }

    /** Whether the record holds a (not empty) F, for "F+", or holds none, for "F-" (a member 发卡 bound a cardNumber to, or not). */
    private static boolean filled(Map<String, Object> record, String pair) {
        String held = record.get(pair.substring(0, pair.length() - 1)) == null ? "" : text(record.get(pair.substring(0, pair.length() - 1)));
        return held.isEmpty() == pair.endsWith("-");
    }

    /**
     * Whether a member is in the state the request asks by its F ({F, N, M, W}): none asked, the member's F (a 参数设置 entry's key,
     * as the staff form files 人员状态) the one asked or none held; and, where N is asked (the fixed code the first commit sends
     * for the state valued W), the key of an entry of model M valued W (/common/config under the same prefix) or none given.
     * 人员管理's counts (employeeStatus "1": 在职), and after "from" (paged) "stated F~N~M~W" keeps the records in that state so.
     */
    private boolean stated(Map<String, Object> member, String[] state, Map<String, Object> params, String prefix) {
        String asked = text(params.getOrDefault(state[0], ""));
        String held = member.get(state[0]) == null ? "" : text(member.get(state[0]));
        if (asked.isEmpty() || !member.containsKey(state[0]) || asked.equals(held)) {
            return true;
        }
        return asked.equals(state[1]) && (held.isEmpty() || records(prefix + "/common/config").stream().anyMatch(entry ->
                text(entry.get("model")).equals(state[2]) && text(entry.get("value")).equals(state[3]) && text(entry.get("key")).equals(held)));
    }

    /**
     * The records whose list L holds an entry naming one of the ids of the comma list the request
     * sent under K by F (the first of its "|" alternatives the entry gives) and giving its G
     * ({"holds", K, L:F[:G], P}), all of them when it sent none; with a path end P (a word starting "/"), an entry names
     * instead a record that P's rule keeps of P's collection (under the same prefix).
     */
    private List<Map<String, Object>> holds(List<Map<String, Object>> found, String[] rule, String asked, String prefix) {
        List<String> ids = new ArrayList<>(Arrays.asList(asked.split(",")));
        ids.removeIf(String::isEmpty);
        if (ids.isEmpty()) {
            return found;
        }
        if (rule.length > 3 && rule[3].startsWith("/")) {
            String path = prefix + rule[3];
            List<Map<String, Object>> held = holds(records(path.substring(0, path.lastIndexOf('/'))), caller(path).split(" "), asked, prefix);
            ids.clear();
            held.forEach(record -> ids.add(text(record.get("id"))));
        }
        String[] entry = rule[2].split(":");
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : found) {
            Object list = record.get(entry[0]);
            for (Object one : list instanceof List ? (List<?>) list : new ArrayList<>()) {
                Map<?, ?> fields = one instanceof Map ? (Map<?, ?>) one : new HashMap<>();
                String named = Arrays.stream(entry[1].split("\\|")).map(key -> fields.get(key) == null ? "" : text(fields.get(key)))
                        .filter(id -> !id.isEmpty()).findFirst().orElse("");
                if (ids.contains(named) && (entry.length < 3 || fields.get(entry[2]) != null && !text(fields.get(entry[2])).isEmpty())) {
                    shown.add(record);
                    break;
                }
            }
        }
        return shown;
    }

    /**
     * {K: the records whose F matches R, ..., L: the rest} ({"sort", F, K:R..., L}): each under the first K whose R it matches;
     * after "from" (last), the rows it read so sorted.
     */
    private static Map<String, List<Map<String, Object>>> sort(List<Map<String, Object>> found, String[] rule) {
        Map<String, List<Map<String, Object>>> sorted = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(2, rule.length)) {
            sorted.put(part.split(":")[0], new ArrayList<>());
        }
        for (Map<String, Object> record : found) {
            String into = rule[rule.length - 1];
            for (String part : Arrays.asList(rule).subList(2, rule.length - 1)) {
                if (text(record.get(rule[1])).matches(part.split(":")[1])) {
                    into = part.split(":")[0];
                    break;
                }
            }
            sorted.get(into).add(record);
        }
        return sorted;
    }

    /**
     * The record the request names by id gets F "1", the other records sharing its K "0" ({"mark", F, K}); with "mine" after K
     * not F itself but the viewer's entry of the map F, a mark of his own; the marked record, or null.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> mark(List<Map<String, Object>> all, String id, String[] rule) {
        Map<String, Object> marked = all.stream().filter(record -> text(record.get("id")).equals(id)).findFirst().orElse(null);
        for (Map<String, Object> record : all) {
            if (marked != null && text(record.get(rule[2])).equals(text(marked.get(rule[2])))) {
                if (rule.length > 3 && rule[3].equals("mine")) {
                    Map<String, Object> marks = record.get(rule[1]) instanceof Map ? new LinkedHashMap<>((Map<String, Object>) record.get(rule[1])) : new LinkedHashMap<>();
                    marks.put(viewer, record == marked ? "1" : "0");
                    record.put(rule[1], marks);
                } else {
                    record.put(rule[1], record == marked ? "1" : "0");
                }
            }
        }
        return marked;
    }

    /** The records in levels ({"tree", R, P, C:U:V:W, L@K..., M...}), each shown as path end P (under the prefix) shows a room. */
    private Object tree(List<Map<String, Object>> found, String[] rule, String collection, String prefix) {
        String[] room = caller(prefix + rule[2]).split(" offices ")[0].split(" ");
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : found) {
            List<Map<String, Object>> residents = new ArrayList<>();
            records(collection).stream().filter(one -> text(one.get(room[1])).equals(text(record.get("id")))).forEach(residents::add);
            shown.add(room(joined(collection, residents), room, record));
        }
        Map<String, Object> top = level(found, shown, rule, 4, room[2]);
        return rule[4].startsWith("@") ? top.get("") : top;
    }

    /** One level of a tree ({@link #tree}): the counts of its records, and their groups (rule[at]) or lists. */
    private static Map<String, Object> level(List<Map<String, Object>> found, List<Map<String, Object>> shown, String[] rule, int at, String residents) {
        Map<String, Object> level = new LinkedHashMap<>();
        String[] counts = rule[3].split(":");
        long used = shown.stream().filter(one -> !((List<?>) one.get(residents)).isEmpty()).count();
        counts(level, counts, 0, shown.size(), used);
        if (counts.length > 4) {
            // "C:U:V:W:A:P:Q:S:F": also all the records' residents, those holding F, the rest and their share.
            List<Map<?, ?>> all = shown.stream().flatMap(one -> ((List<Map<?, ?>>) one.get(residents)).stream()).toList();
            counts(level, counts, 4, all.size(), all.stream().filter(one -> one.get(counts[8]) != null && !text(one.get(counts[8])).isEmpty()).count());
        }
        if (at < rule.length && rule[at].contains("@")) {
            String[] names = rule[at].split("@")[1].split(",");
            String key = names[0].split("=")[0];
            Map<String, List<Integer>> members = new LinkedHashMap<>();
            for (int i = 0; i < found.size(); i++) {
                if (found.get(i).containsKey(key)) {
                    members.computeIfAbsent(text(found.get(i).get(key)), v -> new ArrayList<>()).add(i);
                }
            }
            List<Map<String, Object>> groups = new ArrayList<>();
            for (List<Integer> member : members.values()) {
                List<Map<String, Object>> itsFound = new ArrayList<>();
                List<Map<String, Object>> itsShown = new ArrayList<>();
                member.forEach(i -> {
                    itsFound.add(found.get(i));
                    itsShown.add(shown.get(i));
                });
                Map<String, Object> group = shared(itsFound, null);
                for (String name : names) {
                    group.put(name.contains("=") ? name.split("=")[1] : name, group.get(name.split("=")[0]));
                }
                group.putAll(level(itsFound, itsShown, rule, at + 1, residents));
                groups.add(group);
            }
            level.put(rule[at].split("@")[0], groups);
            return level;
        }
        for (String list : Arrays.asList(rule).subList(at, rule.length)) {
            String[] only = list.contains(":") ? list.split(":")[1].split("=") : null;
            level.put(list.split(":")[0], only == null ? shown : shown.stream().filter(one -> text(one.get(only[0])).equals(only[1])).toList());
        }
        return level;
    }

    /** The records holding K whose K no other record of the collection holds ({"unnamed", K}). */
    private static List<Map<String, Object>> unnamed(List<Map<String, Object>> found, List<Map<String, Object>> all, String[] rule) {
        List<Map<String, Object>> shown = holding(found, rule[1]);
        shown.removeIf(record -> all.stream().anyMatch(other -> !text(other.get("id")).equals(text(record.get("id")))
                && text(other.get(rule[1])).equals(text(record.get(rule[1])))));
        return shown;
    }

    /** The key of a posted list whose entries all name records of the collection by id, or null. */
    private String naming(String collection, Map<String, Object> params) {
        List<String> ids = new ArrayList<>();
        for (Map<String, Object> record : records(collection)) {
            ids.add(text(record.get("id")));
        }
        for (Map.Entry<String, Object> param : params.entrySet()) {
            if (param.getValue() instanceof List && !((List<?>) param.getValue()).isEmpty() && ((List<?>) param.getValue())
                    .stream().allMatch(entry -> entry instanceof Map && ids.contains(text(((Map<?, ?>) entry).get("id"))))) {
                return param.getKey();
            }
        }
        return null;
    }

    /** A write to a "record F" path: what it sends beyond its query goes into the record its query reads. */
    private Map<String, Object> into(String collection, Map<String, Object> query, Map<String, Object> params, String field) {
        Map<String, Object> one = record(matching(collection, query), field);
        if (!one.containsKey("id")) {
            return save(collection, params);
        }
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!query.containsKey(entry.getKey())) {
                one.put(entry.getKey(), entry.getValue());
            }
        }
        return one;
    }

    /** The entries of the list (or comma list) under K ({"each", K, F}), plain ids as {F: id}; K leaves the params. */
    private static List<Map<String, Object>> entries(Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> items = new ArrayList<>();
        Object list = params.remove(rule[1]);
        for (Object entry : list instanceof String ? Arrays.asList(((String) list).split(",")) : (List<?>) list) {
            Map<String, Object> item = new LinkedHashMap<>();
            if (entry instanceof Map) {
                ((Map<?, ?>) entry).forEach((key, value) -> item.put(String.valueOf(key), value));
            } else {
                item.put(rule[2], entry);
            }
            items.add(item);
        }
        return items;
    }

    /** {K1: the records whose F is V1, K2: the latest whose F is V2} ({"roles", F, V1, K1, V2, K2}). */
    private static Map<String, Object> roles(List<Map<String, Object>> found, String[] rule) {
        Map<String, Object> roles = new LinkedHashMap<>();
        List<Map<String, Object>> first = new ArrayList<>();
        roles.put(rule[5], new LinkedHashMap<>());
        for (Map<String, Object> record : found) {
            if (text(record.get(rule[1])).equals(rule[2])) {
                first.add(record);
            } else if (text(record.get(rule[1])).equals(rule[4])) {
                roles.put(rule[5], record);
            }
        }
        roles.put(rule[3], first);
        return roles;
    }

    /** {K: {L: the records whose F is V and G is W}} for each V:K and W:L ({"nest", F, "V:K,...", G, "W:L,..."}). */
    private static Map<String, Object> nest(List<Map<String, Object>> found, String[] rule) {
        Map<String, Object> nest = new LinkedHashMap<>();
        for (String outer : rule[2].split(",")) {
            Map<String, Object> lists = new LinkedHashMap<>();
            for (String inner : rule[4].split(",")) {
                List<Map<String, Object>> held = new ArrayList<>(found);
                held.removeIf(record -> !text(record.get(rule[1])).equals(outer.split(":")[0])
                        || !text(record.get(rule[3])).equals(inner.split(":")[0]));
                lists.put(inner.split(":")[1], held);
            }
            nest.put(outer.split(":")[1], lists);
        }
        return nest;
    }

    /**
     * The rows grouped by region ({"regions", K@C, F,G,H, R, L, N}, after "from"): by the F of the record of C (under the same prefix)
     * whose id is a row's K (where it holds no F, the first part of its "-"-joined provinceCode, as 添加单位 stores it), each group
     * with its code, its name (that of the entry of R, a record or one in their lists, whose code it is; else the code), its rows'
     * number under N and under L its rows grouped so by G, then by H. A row whose record holds no region is in no group.
     */
    private List<Map<String, Object>> regions(List<Map<String, Object>> rows, String[] rule, String prefix) {
        String[] unit = rule[1].split("@");
        String[] levels = rule[2].split(",");
        List<List<String>> codes = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> record = withId(records(prefix + unit[1]), text(row.get(unit[0])));
            List<String> parts = new ArrayList<>(Arrays.asList(text(record.get("provinceCode")).split("-")));
            List<String> region = new ArrayList<>();
            for (int level = 0; level < levels.length; level++) {
                region.add(record.containsKey(levels[level]) ? text(record.get(levels[level])) : level < parts.size() ? parts.get(level) : "");
            }
            codes.add(region);
        }
        return regionLevel(codes, 0, records(prefix + rule[3]), rule);
    }

    /** The groups of one level of {@link #regions}: the codes of that level, each with the level below ({"regions", ..., L, N}). */
    private static List<Map<String, Object>> regionLevel(List<List<String>> codes, int level, List<Map<String, Object>> named, String[] rule) {
        Map<String, List<List<String>>> groups = new LinkedHashMap<>();
        for (List<String> region : codes) {
            if (level < region.size() && !region.get(level).isEmpty() && !region.get(level).equals("null")) {
                groups.computeIfAbsent(region.get(level), code -> new ArrayList<>()).add(region);
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        groups.forEach((code, its) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            Object name = nameOf(named, "code", code);
            group.put("code", code);
            group.put("name", name == null ? code : name);
            group.put(rule[5], its.size());
            group.put(rule[4], regionLevel(its, level + 1, named, rule));
            shown.add(group);
        });
        return shown;
    }

    /** {K: the number of the records whose F is V} for each V:K ({"tally", F, "V:K"...}). */
    private static Map<String, Object> tally(List<Map<String, Object>> found, String[] rule) {
        Map<String, Object> tally = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(2, rule.length)) {
            if (part.contains(":")) {
                tally.put(part.split(":")[1], found.stream().filter(record -> text(record.get(rule[1])).equals(part.split(":")[0])).count());
            }
        }
        return tally;
    }

    /**
     * The stored record, showing also its F under K ({"saved", "K:F"...}), or for "K:F@C" the name of the
     * entry of collection C (one of its records, or an object in their lists, the latest first) whose id is its F.
     */
    private Map<String, Object> saved(Map<String, Object> record, String[] rule, String prefix) {
        Map<String, Object> shown = new LinkedHashMap<>(record);
        for (String part : Arrays.asList(rule).subList(1, rule.length)) {
            String[] as = part.split("[:@]");
            shown.put(as[0], as.length > 2 ? nameIn(prefix + as[2], text(record.get(as[1]))) : record.get(as[1]));
        }
        return shown;
    }

    /**
     * The units of a tree ({"units", C, L, K, P}): each entry of the list L of C's latest record holding L (the request's school's:
     * {@link #treeUnits}), and of its entries' lists K at any depth, a copy without K naming by P the entry whose list holds it (the
     * parent given).
     */
    private static List<Map<String, Object>> units(Object entries, String[] rule, Object parent) {
        List<Map<String, Object>> units = new ArrayList<>();
        for (Map<String, Object> entry : holding(entries instanceof List ? entries : List.of(), null)) {
            Map<String, Object> unit = new LinkedHashMap<>(entry);
            unit.remove(rule[3]);
            if (parent != null) {
                unit.put(rule[4], parent);
            }
            units.add(unit);
            units.addAll(units(entry.get(rule[3]), rule, entry.get("id")));
        }
        return units;
    }

    /** The time now, as records hold their times. */
    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The name of the record of collection C whose field I is the given id, or null. */
    private Object nameBy(String collection, String field, Object id) {
        return records(collection).stream().filter(member -> text(member.get(field)).equals(text(id))).findFirst()
                .map(member -> member.get("name")).orElse(null);
    }

    /** The name of the entry of collection C (one of its records, or an object in their lists, the latest first) whose id is the given one, or null. */
    private Object nameIn(String collection, String id) {
        List<Map<String, Object>> entries = new ArrayList<>(records(collection));
        java.util.Collections.reverse(entries);
        return nameOf(entries, "id", id);
    }

    /** The name of the object (at any depth of maps and lists) whose K is the given one (its id, a region's code), or null. */
    private static Object nameOf(Object value, String key, String id) {
        if (value instanceof Map && text(((Map<?, ?>) value).get(key)).equals(id)) {
            return ((Map<?, ?>) value).get("name");
        }
        for (Object inner : value instanceof Map ? ((Map<?, ?>) value).values() : value instanceof List ? (List<?>) value : List.of()) {
            Object name = nameOf(inner, key, id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }

    /**
     * A member's own user ({"account", C, K:F...}): with createUser "true", the id of the user of C whose K is its F (found by phone,
     * or added), each K the request sends ("K:F@D": the K of the first record of D, under the same prefix, whose F is the request's;
     * "K:F@D.G": the G of the record of D whose id is the request's F, as a unit's name); a user found keeps its password. None
     * without the first F (no account: a form's empty telephone). A new member takes its id here, which its user can so name ("K:id").
     */
    private void ownUser(String prefix, Map<String, Object> params, String[] rule) {
        if (!text(params.get("createUser")).equals("true") || text(params.get(rule[2].split(":")[1])).matches("|null")) {
            return;
        }
        if (text(params.get("id")).matches("|null")) {
            params.put("id", String.valueOf(nextId++));
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (int i = 2; i < rule.length; i++) {
            String[] field = rule[i].split(":");
            String[] of = field[1].split("@");
            String asked = text(params.get(of[0]));
            String[] named = of.length == 1 ? of : of[1].split("\\.");
            Object value = of.length == 1 ? params.get(of[0]) : named.length == 2 ? withId(records(prefix + named[0]), asked).get(named[1])
                    : records(prefix + of[1]).stream()
                    .filter(one -> !asked.matches("|null") && one.get(field[0]) != null && text(one.get(of[0])).equals(asked))
                    .map(one -> one.get(field[0])).findFirst().orElse(null);
            if (value != null) {
                fields.put(field[0], value);
            }
        }
        String users = prefix + rule[1];
        Map<String, Object> user = account(users, fields);
        if (user == null) {
            user = put(users, fields);
        } else {
            fields.remove("password");
            user.putAll(fields);
        }
        params.put("userId", user.get("id"));
    }

    /** The user ({"user", users}) whose id ends the path, without its password, or null. */
    private Map<String, Object> user(String path, String rule) {
        String key = end(path);
        String users = path.substring(0, path.lastIndexOf(key)) + rule.split(" ")[1];
        for (Map<String, Object> user : records(users)) {
            if (text(user.get("id")).equals(path.substring(path.lastIndexOf('/') + 1))) {
                Map<String, Object> shown = new LinkedHashMap<>(user);
                shown.remove("password");
                return shown;
            }
        }
        return null;
    }

    /**
     * A list saved over the records naming its record ({"known", K, C, F}): a write by id stores under K, comma-joined,
     * the ids of the records of C whose F names the record it writes, those its list was shown with, so that a JOINS "L[]+K" adds
     * to its list only the records named after it (医生详情's 保存: a patient it took off stays off, one 添加患者 names later shows).
     * With L ({"known", K, C, F, L}): first, of those records, the ones its list L lacks (by id) name none (F empty), and the
     * records of C that L lists and whose F names none name it.
     */
    private void known(Map<String, Object> params, String[] rule, String prefix) {
        String id = text(params.get("id"));
        if (!id.matches("|null")) {
            List<String> listed = holding(params.get(rule[4]), null).stream().map(entry -> text(entry.get("id"))).toList();
            for (Map<String, Object> record : records(prefix + rule[2])) {
                boolean kept = listed.contains(text(record.get("id")));
                if (kept ? text(record.get(rule[3])).matches("|null") : text(record.get(rule[3])).equals(id)) {
                    record.put(rule[3], kept ? id : "");
                }
            }
            params.put(rule[1], String.join(",", records(prefix + rule[2]).stream().filter(record -> text(record.get(rule[3])).equals(id))
                    .map(record -> text(record.get("id"))).toList()));
        }
    }

    /** Copies of the records, each showing what the ids it holds name ({@link #JOINS}). */
    private List<Map<String, Object>> joined(String collection, List<Map<String, Object>> found) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : found) {
            Map<String, Object> row = new LinkedHashMap<>(record);
            for (int i = 0; i < JOINS.length; i += 5) {
                Object value = inside(row, JOINS[i + 1].split(" ")[0]);
                if (!collection.endsWith(JOINS[i]) || value == null || !same(row, JOINS[i + 1], value)) {
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].matches("(system|fitted|allotted) .*")) {
                    faced(row, JOINS[i + 1], JOINS[i + 4].split(" "), collection.substring(0, collection.length() - JOINS[i].length()));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].endsWith("=years")) {
                    row.put(JOINS[i + 4].split("=")[0], years(value));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].endsWith("=days")) {
                    row.put(JOINS[i + 4].split("=")[0], days(value));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].contains(">>")) {
                    row.put(JOINS[i + 4].split("=")[0], lines(value, JOINS[i + 4].split(">>")[1]));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].matches("\\w+=\\w+")) {
                    row.put(JOINS[i + 4].split("=")[0], record.get(JOINS[i + 4].split("=")[1]));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && value instanceof List && JOINS[i + 4].endsWith("=#")) {
                    row.put(JOINS[i + 4].split("=")[0], ((List<?>) value).size());
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && value instanceof List && JOINS[i + 4].contains("[]=")) {
                    String[] list = JOINS[i + 4].split("\\[]=");
                    row.put(list[0], String.join(",", ((List<?>) value).stream().map(entry -> entry instanceof Map ? ((Map<?, ?>) entry).get(list[1]) : null)
                            .filter(field -> field != null && !text(field).isEmpty()).map(SchoolServer::text).distinct().toList()));
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && JOINS[i + 4].contains("=")) {
                    Map<String, Object> own = new LinkedHashMap<>();
                    for (String key : JOINS[i + 4].split("=")[1].split(",")) {
                        own.put(key, record.get(key));
                    }
                    row.putIfAbsent(JOINS[i + 4].split("=")[0], own);
                    continue;
                }
                if (JOINS[i + 2].isEmpty() && value instanceof List) {
                    List<String> names = new ArrayList<>();
                    for (Object entry : (List<?>) value) {
                        names.add(entry instanceof Map ? text(((Map<?, ?>) entry).get("name")) : text(entry));
                    }
                    row.put(JOINS[i + 4], String.join(",", names));
                    continue;
                }
                String named = collection.substring(0, collection.length() - JOINS[i].length()) + JOINS[i + 2];
                if (JOINS[i + 4].contains("[]")) {
                    String[] list = JOINS[i + 4].replaceFirst("\\[]\\+\\w*$", "[]").split("\\[]\\.?");
                    String on = JOINS[i + 3];
                    List<Map<String, Object>> under = new ArrayList<>();
                    List<Map<String, Object>> pool = withUnits(named);
                    for (Object id : value instanceof List ? (List<?>) value : Arrays.asList(text(value).split(","))) {
                        pool.stream().filter(other -> same(other, on, id)).forEach(under::add);
                    }
                    boolean plus = JOINS[i + 4].matches(".*\\[]\\+\\w*");
                    List<?> own = plus && record.get(list[0]) instanceof List ? (List<?>) record.get(list[0]) : List.of();
                    Set<String> held = new HashSet<>(own.stream().map(entry -> text(entry instanceof Map ? ((Map<?, ?>) entry).get("id") : entry)).toList());
                    Object known = plus ? record.get(JOINS[i + 4].replaceFirst(".*\\[]\\+", "")) : null; // "L[]+K"
                    if (known != null) {
                        held.addAll(Arrays.asList(text(known).split(",")));
                    }
                    under.removeIf(other -> held.contains(text(other.get("id"))));
                    if (list.length > 1 && list[1].contains(":")) {
                        row.put(list[0], picked(listed(collection, row, named, under), list[1].substring(1)));
                        continue;
                    }
                    if (list.length > 1 && list[1].startsWith("=")) {
                        row.put(list[0], String.join(",", under.stream().map(other -> text(other.get(list[1].substring(1)))).toList()));
                        continue;
                    }
                    List<Object> entries = new ArrayList<>(listed(collection, row, named, under));
                    entries.replaceAll(entry -> list.length > 1 ? Map.of(list[1], entry) : entry);
                    entries.addAll(0, own);
                    row.put(list[0], entries);
                    continue;
                }
                for (Map<String, Object> other : withUnits(named)) {
                    if (!JOINS[i + 2].isEmpty() && same(other, JOINS[i + 3], value)) {
                        if (JOINS[i + 4].equals("*")) {
                            other.forEach((key, field) -> {
                                if (!key.equals("password")) {
                                    row.putIfAbsent(key, field);
                                }
                            });
                        } else if (JOINS[i + 4].endsWith("=*")) {
                            Map<String, Object> itself = new LinkedHashMap<>(joined(named, List.of(other)).get(0));
                            itself.remove("password");
                            row.put(JOINS[i + 4].split("=")[0], itself);
                        } else if (JOINS[i + 4].contains("=")) {
                            row.put(JOINS[i + 4].split("=")[0], inside(other, JOINS[i + 4].split("=")[1]));
                        } else if (JOINS[i + 4].contains(" ")) {
                            for (String key : JOINS[i + 4].split(" ")) {
                                Object of = other.get(key.replaceAll("Name$", ""));
                                Object field = other.containsKey(key) || !(of instanceof Map) ? other.get(key) : ((Map<?, ?>) of).get("name");
                                if (field != null) {
                                    row.putIfAbsent(key, field);
                                }
                            }
                        } else {
                            row.put(JOINS[i + 4], other.get("name"));
                        }
                        break;
                    }
                }
            }
            Map<String, Long> counts = new LinkedHashMap<>();
            for (int i = 0; i < COUNTS.length; i += 4) {
                if (collection.endsWith(COUNTS[i])) {
                    String[] key = COUNTS[i + 3].split(" (?![^ ]*:)");
                    Object named = record.get(key[0].contains("=") ? key[0].split("=")[1] : "id");
                    key[0] = key[0].split("=")[0];
                    List<Map<String, Object>> naming = COUNTS[i + 2].isEmpty() ? new ArrayList<>()
                            : records(collection.substring(0, collection.length() - COUNTS[i].length()) + COUNTS[i + 2].replace("{id}", text(record.get("id"))));
                    if (COUNTS[i + 3].contains(" ~")) {
                        spanned(row, record, naming, COUNTS[i + 1], COUNTS[i + 3]);
                        continue;
                    }
                    if (COUNTS[i + 1].contains("[].")) {
                        entryCounts(row, COUNTS[i + 1].split("\\[]\\."), naming, key);
                        continue;
                    }
                    if (COUNTS[i + 3].contains("@")) {
                        row.put(COUNTS[i + 1], supplied(record, naming, COUNTS[i + 3].split(" ")));
                        continue;
                    }
                    long count = counted(naming, key, named);
                    counts.merge(COUNTS[i + 1].replace("?", ""), COUNTS[i + 1].endsWith("?") ? Math.min(count, 1) : count, Long::sum);
                }
            }
            row.putAll(counts);
            shown.add(row);
        }
        return shown;
    }

    /** The rows whose {@link #JOINS} "L[]" lists are being read back ({@link #listed}), by collection and id. */
    private final Set<String> listing = new HashSet<>();

    /**
     * A row's {@link #JOINS} "L[]" list, its records read back ({@link #joined}); none where the row's own list is being read back
     * further up, so a record shows its list once: a doctor's patients (医生详情), not again under each one's doctor.
     */
    private List<Map<String, Object>> listed(String collection, Map<String, Object> row, String named, List<Map<String, Object>> under) {
        String self = collection + "#" + text(row.get("id"));
        if (text(row.get("id")).matches("|null")) {
            return joined(named, under);
        }
        if (!listing.add(self)) {
            return new ArrayList<>();
        }
        try {
            return joined(named, under);
        } finally {
            listing.remove(self);
        }
    }

    /** Whether the value is one of the "|" alternatives, or for "!..." none of them. */
    private static boolean among(String alternatives, String value) {
        return Arrays.asList(alternatives.replaceFirst("^!", "").split("\\|")).contains(value) != alternatives.startsWith("!");
    }

    /** Whether the record's F (of "F K:V...") holds the value and each K its V (one of its "|" alternatives, "!": none of them). */
    private static boolean same(Map<String, Object> record, String on, Object value) {
        String[] keys = on.split(" ");
        boolean same = text(inside(record, keys[0])).equals(text(value));
        for (int k = 1; k < keys.length; k++) {
            // "G:*": any value it holds (a record naming a post: a block).
            same &= keys[k].endsWith(":*") ? record.get(keys[k].split(":")[0]) != null
                    : among(keys[k].split(":")[1], text(record.get(keys[k].split(":")[0])));
        }
        return same;
    }

    /**
     * The entries of list L of the records whose id the request's K names (a list or comma list; none when it
     * names none), one per distinct G (","-joined fields), each the first such entry with their Q summed
     * ({"sums", K, L, G, Q}).
     */
    private static List<Map<String, Object>> sums(List<Map<String, Object>> found, String[] rule, Map<String, Object> params) {
        Object asked = params.get(rule[1]);
        List<String> ids = new ArrayList<>();
        (asked instanceof List ? (List<?>) asked : Arrays.asList(text(asked).split(","))).forEach(id -> ids.add(text(id)));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> record : found) {
            for (Map<String, Object> entry : ids.contains(text(record.get("id"))) ? holding(record.get(rule[2]), null) : List.<Map<String, Object>>of()) {
                List<String> key = new ArrayList<>();
                Arrays.stream(rule[3].split(",")).forEach(field -> key.add(text(entry.get(field))));
                Map<String, Object> row = rows.get(key.toString());
                if (row == null) {
                    rows.put(key.toString(), new LinkedHashMap<>(entry));
                } else {
                    row.put(rule[4], text(number(row.get(rule[4])) + number(entry.get(rule[4]))));
                }
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** The number a text (as a form sends what was typed) holds, or 0. */
    private static double number(Object value) {
        return NUMBER.matcher(text(value)).matches() ? Double.parseDouble(text(value)) : 0;
    }
    /** The value as a number where its text is one (a form sends what was typed), else the value itself. */
    private static Object numeric(Object value) {
        return NUMBER.matcher(text(value)).matches() ? Double.valueOf(text(value)) : value;
    }

    /**
     * The records shown with their kind ({"kind", field, codes...}); those of no listed kind are left out, and those whose
     * author the viewer blocked (屏蔽此人: a record of /app/user/blacklist naming the viewer as userId and the author as targetUserId).
     */
    private List<Map<String, Object>> kinds(List<Map<String, Object>> found, String[] rule) {
        List<String> codes = Arrays.asList(rule).subList(2, rule.length);
        List<Map<String, Object>> shown = new ArrayList<>();
        List<String> authors = store.entrySet().stream().filter(entry -> entry.getKey().endsWith("/app/user/blacklist"))
                .flatMap(entry -> entry.getValue().stream()).filter(one -> text(one.get("userId")).equals(viewer))
                .map(one -> text(one.get("targetUserId"))).toList();
        found = found.stream().filter(record -> !authors.contains(text(record.get("userId")))).toList();
        // A record naming a "postId" blocks that post (the detail screens' shieldPost): neither shows.
        List<String> blocked = new ArrayList<>();
        for (Map<String, Object> record : found) {
            if (record.containsKey("postId")) {
                blocked.add(text(record.get("postId")));
            }
        }
        for (Map<String, Object> record : found) {
            String kind = text(record.containsKey("identification") ? record.get("identification") : record.get(rule[1]));
            if (codes.contains(kind) && !record.containsKey("postId") && !blocked.contains(text(record.get("id")))) {
                Map<String, Object> row = new LinkedHashMap<>(record);
                row.put("identification", kind);
                shown.add(row);
            }
        }
        return shown;
    }

    /** A cursor read's page ({@link #CURSORS}): the records older than the cursor (all for none), newest first, 20. */
    private static List<Map<String, Object>> after(List<Map<String, Object>> found, String cursor) {
        if (cursor == null) {
            return found;
        }
        List<Map<String, Object>> older = new ArrayList<>(found);
        older.removeIf(record -> !cursor.isEmpty() && text(record.get("updateTime")).compareTo(cursor) >= 0);
        java.util.Collections.reverse(older);
        older.sort(java.util.Comparator.comparing((Map<String, Object> record) -> text(record.get("updateTime"))).reversed());
        return older.subList(0, Math.min(20, older.size()));
    }

    /** Each row's sums ({"totals", "F=A+B-C"...}), in order, where it holds their fields (empty ones count 0). */
    private static List<Map<String, Object>> totals(List<Map<String, Object>> found, String[] rule) {
        for (Map<String, Object> row : found) {
            for (String sum : Arrays.asList(rule).subList(1, rule.length)) {
                String[] terms = sum.split("=")[1].split("(?=[+-])");
                if (Arrays.stream(terms).allMatch(term -> row.containsKey(term.replaceAll("^[+-]", "")))) {
                    long total = 0;
                    for (String term : terms) {
                        total += (term.startsWith("-") ? -1 : 1) * whole(row.get(term.replaceAll("^[+-]", "")), 0);
                    }
                    row.put(sum.split("=")[0], total);
                }
            }
        }
        return found;
    }

    /**
     * A record read by id ({"held", F, G..., S:V...}) as the viewer sees it: V under each S when its F
     * names another user or one of its G (comma lists) names the viewer.
     */
    private Map<String, Object> held(Map<String, Object> row, String[] rule) {
        boolean byViewer = Arrays.stream(rule).skip(2).anyMatch(field -> !field.contains(":") && Arrays.asList(text(row.get(field)).split(",")).contains(viewer));
        if (byViewer || row.containsKey(rule[1]) && !text(row.get(rule[1])).equals(viewer)) {
            for (String shown : Arrays.asList(rule).subList(2, rule.length)) {
                if (shown.contains(":")) {
                    row.put(shown.split(":")[0], shown.split(":")[1]);
                }
            }
        }
        return row;
    }

    /**
     * Each row's status ({"state", K, W:F..., D}, after another rule): under K the W of the first F whose comma
     * list names the viewer, that the row holds ("W:F?"), that is V ("W:F=V"), or whose comma list holds every id of the comma
     * lists G, H... ("W:F>G+H"); or whose entry of its list L (or one of its "|" alternatives) naming the viewer by K holds F
     * ("W:L.K.F?", {@link #entryHolds}), or whose object M holds F ("W:M.F?"); D where none does (none given: K as it was).
     */
    private List<Map<String, Object>> state(List<Map<String, Object>> rows, String caller) {
        String[] rule = caller.contains("state ") ? caller.substring(caller.indexOf("state ")).split(" ") : new String[0];
        boolean byDefault = rule.length > 0 && !rule[rule.length - 1].contains(":");
        for (Map<String, Object> row : rule.length > 0 ? rows : List.<Map<String, Object>>of()) {
            if (byDefault) {
                row.put(rule[1], rule[rule.length - 1]);
            }
            for (int i = rule.length - (byDefault ? 2 : 1); i > 1; i--) {
                String[] test = rule[i].split(":")[1].split(">");
                String field = test[0].replaceAll("\\?|=.*", "");
                List<String> ids = Arrays.asList(row.get(field) == null ? new String[0] : text(row.get(field)).split(","));
                boolean holds = field.contains(".") ? entryHolds(row, field) : test[0].endsWith("?") ? row.get(field) != null : test[0].contains("=") ? text(row.get(field)).equals(test[0].split("=")[1])
                        : test.length == 1 ? ids.contains(viewer)
                        : !ids.isEmpty() && Arrays.stream(test[1].split("\\+")).filter(row::containsKey)
                        .flatMap(list -> Arrays.stream(text(row.get(list)).split(","))).allMatch(ids::contains);
                if (holds) {
                    row.put(rule[1], rule[i].split(":")[0]);
                }
            }
        }
        return rows;
    }

    /** Whether the value at the path ({"names", F...}: keys "."-joined, through lists too) is the id or a comma list holding it. */
    private static boolean names(Object value, String path, String id) {
        if (value instanceof List) {
            return ((List<?>) value).stream().anyMatch(entry -> names(entry, path, id));
        }
        if (path.isEmpty()) {
            return Arrays.asList(text(value).split(",")).contains(id);
        }
        String key = path.split("\\.")[0];
        return value instanceof Map && names(((Map<?, ?>) value).get(key), path.substring(key.length()).replaceFirst("^\\.", ""), id);
    }

    /**
     * An approval ({"approve", R:A, E:S, L:O, C}) of the record its id names: A "1" where its R is 1 (passed),
     * else "2"; S "1" (under way), or where its E is 1 (the last) "2" or "3" as A; its list L gains an entry
     * with the name of the viewer's member of C (its userId), the approval's O as content, and the time.
     */
    private void approve(Map<String, Object> params, String[] rule, String collection, String prefix) {
        boolean passed = text(params.get(rule[1].split(":")[0])).equals("1");
        params.put(rule[1].split(":")[1], passed ? "1" : "2");
        params.put(rule[2].split(":")[1], !text(params.get(rule[2].split(":")[0])).equals("1") ? "1" : passed ? "2" : "3");
        Object before = withId(records(collection), text(params.get("id"))).get(rule[3].split(":")[0]);
        List<Object> approvals = before instanceof List ? new ArrayList<>((List<?>) before) : new ArrayList<>();
        Map<String, Object> approval = new LinkedHashMap<>();
        approval.put("name", records(prefix + rule[4]).stream().filter(one -> text(one.get("userId")).equals(viewer))
                .map(one -> one.get("name")).findFirst().orElse(null));
        approval.put("content", params.get(rule[3].split(":")[1]));
        approval.put("createTime", now());
        approvals.add(approval);
        params.put(rule[3].split(":")[0], approvals);
    }

    /** The hours ({"hours", S, E}) from the request's S to its E (yyyy-MM-dd HH:mm:ss), by whole minutes, to two places. */
    private static double hours(Map<String, Object> params, String[] rule) {
        long minutes = java.time.Duration.between(java.time.LocalDateTime.parse(text(params.get(rule[1])).replace(' ', 'T')),
                java.time.LocalDateTime.parse(text(params.get(rule[2])).replace(' ', 'T'))).toMinutes();
        return Math.round(minutes * 100 / 60.0) / 100.0;
    }

    /**
     * A record read by id ({"turn", K, H, F:W, G, S.L, E:V:B,...;..., S.N:C:I}) as the viewer sees it: each B where
     * its E is V (one of its "|" alternatives), in order, as the list L of its S when it holds K and it is the viewer's turn: one of the
     * comma list K, or the one H names, but those its comma list G names; where its F is W, only the first
     * entry of K that G does not name; no one's where it holds the R of a "G+R". Under its S's N, the names of the members whose turn
     * it is (or, when it is no one's, of those G and R name): the records of C (under the prefix) whose I is one of them, comma-joined.
     */
    private Map<String, Object> turn(Map<String, Object> row, String[] rule, String prefix) {
        if (!row.containsKey(rule[1])) {
            return row;
        }
        List<String> members = Arrays.asList(text(row.get(rule[1])).split(","));
        List<String> whose = new ArrayList<>(members);
        if (row.get(rule[2]) != null && !whose.contains(text(row.get(rule[2])))) {
            whose.add(text(row.get(rule[2])));
        }
        String[] done = rule[4].split("\\+");
        whose.removeAll(Arrays.asList(text(row.get(done[0])).split(",")));
        if (text(row.get(rule[3].split(":")[0])).equals(rule[3].split(":")[1])) {
            whose = members.stream().filter(whose::contains).limit(1).toList();
        }
        whose = done.length > 1 && row.get(done[1]) != null ? List.of() : whose;
        String[] shown = rule[5].split("\\.");
        Map<String, Object> node = row.get(shown[0]) instanceof Map ? new LinkedHashMap<>((Map<String, Object>) row.get(shown[0])) : new LinkedHashMap<>();
        if (whose.contains(viewer)) {
            List<String> actions = new ArrayList<>();
            for (String also : rule[6].split(";")) {
                String[] when = also.split(":");
                if (Arrays.asList(when[1].split("\\|")).contains(text(row.get(when[0])))) {
                    actions.addAll(Arrays.asList(when[2].split(",")));
                }
            }
            node.put(shown[1], actions);
        }
        String[] named = rule[7].split(":");
        List<String> names = new ArrayList<>();
        for (String id : whose.isEmpty() ? Arrays.stream(done).filter(row::containsKey).flatMap(field -> Arrays.stream(text(row.get(field)).split(","))).toList() : whose) {
            Object name = nameBy(prefix + named[1], named[2], id);
            if (name != null) {
                names.add(text(name));
            }
        }
        node.put(named[0].split("\\.")[1], String.join(",", names));
        row.put(shown[0], node);
        return row;
    }

    /**
     * A record's steps ({"steps", F+G..., N:C:I, T:M, O:W[:G@U], "state", K, ...}): a row per id of its comma lists F, G..., in order and once
     * each, with under N the name of the record of C (under the prefix) whose I is it, under T its entry of the record's map M
     * and under K what state shows that viewer; then its origin's: its O's name (where none, the G of the record of U whose id
     * is its O), W under K and its own T under T.
     */
    private List<Map<String, Object>> steps(Map<String, Object> record, String[] rule, String caller, String prefix) {
        String asked = viewer;
        String[] named = rule[2].split(":");
        String[] dated = rule[3].split(":");
        List<Map<String, Object>> steps = new ArrayList<>();
        for (String id : Arrays.stream(rule[1].split("\\+")).filter(record::containsKey)
                .flatMap(field -> Arrays.stream(text(record.get(field)).split(","))).filter(id -> !id.isEmpty()).distinct().toList()) {
            viewer = id;
            Map<String, Object> step = new LinkedHashMap<>();
            step.put(named[0], nameBy(prefix + named[1], named[2], id));
            step.put(rule[6], state(List.of(new LinkedHashMap<>(record)), caller).get(0).get(rule[6]));
            step.put(dated[0], record.get(dated[1]) instanceof Map ? ((Map<?, ?>) record.get(dated[1])).get(id) : null);
            steps.add(step);
        }
        Map<String, Object> origin = new LinkedHashMap<>();
        origin.put(named[0], nameBy(prefix + named[1], named[2], record.get(rule[4].split(":")[0])));
        if (origin.get(named[0]) == null && rule[4].split(":").length > 2) {
            String[] user = rule[4].split(":")[2].split("@");
            origin.put(named[0], withId(records(prefix + user[1]), text(record.get(rule[4].split(":")[0]))).get(user[0]));
        }
        origin.put(rule[6], rule[4].split(":")[1]);
        origin.put(dated[0], record.get(dated[0]));
        steps.add(origin);
        viewer = asked;
        return steps;
    }

    /**
     * A level's counts under the names from at on ({@link #level}, {@link #roomCounts}): all, used, the rest
     * and used's share, as many as there are names; an empty name is left out.
     */
    private static void counts(Map<String, Object> level, String[] names, int at, long all, long used) {
        Object[] values = {all, used, all - used, (all == 0 ? 0 : Math.round(100.0 * used / all)) + "%"};
        for (int i = 0; i < Math.min(values.length, names.length - at); i++) {
            if (!names[at + i].isEmpty()) {
                level.put(names[at + i], values[i]);
            }
        }
    }

    /** A room ({"room", K, L[, H, T:F]}): its own record's fields, the records holding K under L, the one whose H is "1" under H (or {}), the first one's F under T. */
    private static Map<String, Object> room(List<Map<String, Object>> residents, String[] rule, Map<String, Object> itself) {
        Map<String, Object> room = new LinkedHashMap<>(itself);
        room.put(rule[2], residents);
        if (rule.length < 4) {
            return room;
        }
        room.put(rule[3], residents.stream().filter(one -> text(one.get(rule[3])).equals("1")).findFirst().orElse(new LinkedHashMap<>()));
        if (!residents.isEmpty()) {
            room.put(rule[4].split(":")[0], residents.get(0).get(rule[4].split(":")[1]));
        }
        return room;
    }

    /** The records naming the id under K ({@link #COUNTS} "K G:W...": whose G is W; "K U": whose U is the viewer's). */
    private long counted(List<Map<String, Object>> naming, String[] key, Object id) {
        boolean each = key.length > 1 && key[1].startsWith("#");
        return naming.stream().filter(other -> same(other, key[0], id) && (key.length < 2 || each || text(other.get(key[1])).equals(viewer)))
                .map(other -> each ? text(other.get(key[1].substring(1))) : other).distinct().count();
    }

    /**
     * Removes the record the request names ({"left", K}) and answers how many of the collection's
     * records share its K (the comments left on its post, FragmentComment.delComment's new count), or,
     * when it names none, what {@link #delete} answers.
     */
    private Object left(String collection, Map<String, Object> params, String key) {
        Object of = records(collection).stream().filter(record -> text(record.get("id")).equals(text(params.get("id"))))
                .map(record -> text(record.get(key))).findFirst().orElse(null);
        Object removed = delete(collection, params);
        return of == null ? removed : records(collection).stream().filter(record -> text(record.get(key)).equals(of)).count();
    }

    /** A row's list L ({@link #COUNTS} "L[].F"): copies of its entries, each showing under F the records naming its id. */
    @SuppressWarnings("unchecked")
    private void entryCounts(Map<String, Object> row, String[] list, List<Map<String, Object>> naming, String[] key) {
        if (!(row.get(list[0]) instanceof List)) {
            return;
        }
        List<Object> entries = new ArrayList<>();
        for (Object entry : (List<?>) row.get(list[0])) {
            Map<String, Object> shown = new LinkedHashMap<>((Map<String, Object>) entry);
            shown.put(list[1], counted(naming, key, shown.get("id")));
            entries.add(shown);
        }
        row.put(list[0], entries);
    }

    private static String pageKey(Map<String, Object> params) {
        for (String key : new String[]{"pageNum", "pageNo", "curPage"}) {
            if (params.containsKey(key)) {
                return key;
            }
        }
        return null;
    }

    private boolean matches(Map<String, Object> record, Map<String, Object> params) {
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = text(entry.getValue());
            // The app's HttpClient writes a null value as the text "null": it asks for no value.
            if (key.equals("tokenId") || value.isEmpty() || value.equals("null")) {
                continue;
            }
            if (key.startsWith("search")) {
                if (!text(record.values()).contains(value)) {
                    return false;
                }
            } else if (record.containsKey(key) && (key.equals("name") || key.endsWith("Name")
                    ? !text(record.get(key)).contains(value) : !text(record.get(key)).equals(value))) {
                return false;
            }
        }
        return true;
    }

    /** Each record as {K: its G, ...} ("K:G,..."): a JOINS list's entries under the names their caller reads. */
    private static List<Object> picked(List<Map<String, Object>> records, String fields) {
        List<Object> picked = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> entry = new LinkedHashMap<>();
            Arrays.stream(fields.split(",")).forEach(pair -> entry.put(pair.split(":")[0], record.get(pair.split(":")[1])));
            picked.add(entry);
        }
        return picked;
    }

    private Object delete(String collection, Map<String, Object> params) {
        List<String> ids = new ArrayList<>();
        if (params.get("id") != null) {
            ids.add(text(params.get("id")));
        }
        if (params.get("ids") != null) {
            for (Object id : params.get("ids") instanceof List ? (List<?>) params.get("ids") : Arrays.asList(text(params.get("ids")).split(","))) {
                ids.add(text(id).trim());
            }
        }
        int removed = 0;
        for (Iterator<Map<String, Object>> it = records(collection).iterator(); it.hasNext(); ) {
            if (ids.contains(text(it.next().get("id")))) {
                it.remove();
                removed++;
            }
        }
        return removed > 0;
    }

    private Map<String, Object> save(String collection, Map<String, Object> params) {
        identify(params);
        String id = text(params.get("id"));
        if (id.isEmpty() || id.equals("null")) {
            params.remove("id");
        }
        for (Map<String, Object> record : records(collection)) {
            if (params.containsKey("id") && text(record.get("id")).equals(id)) {
                // An updated record is stamped with the time it was written, unless the write sends
                // updateTime: 食材价格's 更新时间 (CaiPinJiaGeAdapter; its saves leave updateTime out).
                record.put("updateTime", now());
                record.putAll(params);
                return record;
            }
        }
        // A new record is stamped with the time it was stored when it brings none (JiangCheng1Adapter;
        // updateTime: the feed's cursor, FragmentReBang).
        params.putIfAbsent("createTime", now());
        params.putIfAbsent("updateTime", params.get("createTime"));
        return put(collection, params);
    }

    /** Entries (objects in lists, at any depth) of a stored record that name no id get one, as a new record does. */
    @SuppressWarnings("unchecked")
    private void identify(Object value) {
        if (value instanceof Map) {
            ((Map<String, Object>) value).values().forEach(this::identify);
        } else if (value instanceof List) {
            for (Object entry : (List<?>) value) {
                if (entry instanceof Map && (text(((Map<?, ?>) entry).get("id")).matches("|null"))) {
                    ((Map<String, Object>) entry).put("id", String.valueOf(nextId++));
                }
                identify(entry);
            }
        }
    }

    private Map<String, Object> ok(Object body) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 200);
        answer.put("message", "success");
        answer.put("body", body);
        return answer;
    }

    private Map<String, Object> error(int code, String message) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("code", code);
        info.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("exceptionInfo", info);
        return answer;
    }

    /** Under L ({"lists", L, C, F, K, V}) the records of C holding F, each as the row's own L holds it (by id), else showing its V under K. */
    private void lists(Map<String, Object> row, String[] rule, String prefix) {
        List<Map<String, Object>> own = holding(row.get(rule[1]) instanceof List ? row.get(rule[1]) : List.of(), null);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : holding(records(prefix + rule[2]), rule[3])) {
            Map<String, Object> entry = new LinkedHashMap<>(record);
            entry.put(rule[4], record.get(rule[5]));
            shown.add(own.stream().filter(one -> text(one.get("id")).equals(text(record.get("id")))).findFirst().orElse(entry));
        }
        row.put(rule[1], shown);
    }

    /** One row per entry of each row's list L whose S is V ({"per", L, S=V, K}), showing the entry's id under K. */
    private static List<Map<String, Object>> per(List<Map<String, Object>> rows, String[] rule) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            for (Map<String, Object> entry : holding(row.get(rule[1]), rule[2].split("=")[0])) {
                if (text(entry.get(rule[2].split("=")[0])).equals(rule[2].split("=")[1])) {
                    Map<String, Object> one = new LinkedHashMap<>(row);
                    one.put(rule[3], entry.get("id"));
                    shown.add(one);
                }
            }
        }
        return shown;
    }

    /**
     * The rows that a record of C (under the prefix) names, each of its F the row's G ({"quoted", C, F=G,..., T=V}), or for
     * a request whose T is not V those that none names; "window K S E" after it shows under K "1" before the row's S, "3"
     * after its E, else "4" where a record names it, else "2" (the time now compared as far as the row's S or E is written);
     * "count K F" after it shows under K the number of different F of the records naming the row.
     */
    private List<Map<String, Object>> quoted(List<Map<String, Object>> rows, String[] rule, Map<String, Object> params, String prefix) {
        String now = now();
        String[] tab = rule[3].split("=");
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            List<Map<String, Object>> naming = records(prefix + rule[1]).stream().filter(one -> Arrays.stream(rule[2].split(","))
                    .allMatch(pair -> text(one.get(pair.split("=")[0])).equals(text(row.get(pair.split("=")[1]))))).toList();
            boolean named = !naming.isEmpty();
            if (named == (tab.length < 2 || text(params.get(tab[0])).equals(tab[1]))) {
                if (rule.length > 6 && rule[4].equals("count")) {
                    row.put(rule[5], naming.stream().map(one -> text(one.get(rule[6]))).distinct().count());
                }
                if (rule.length > 7 && rule[4].equals("window")) {
                    String start = row.get(rule[6]) == null ? "" : text(row.get(rule[6]));
                    String end = row.get(rule[7]) == null ? "" : text(row.get(rule[7]));
                    row.put(rule[5], now.substring(0, Math.min(now.length(), start.length())).compareTo(start) < 0 ? "1"
                            : now.substring(0, Math.min(now.length(), end.length())).compareTo(end) > 0 ? "3" : named ? "4" : "2");
                }
                shown.add(row);
            }
        }
        return shown;
    }

    /**
     * {S: the entries of list L of the first row ({"offers", L, S, K, C, F, P})}, each as the record of C (under the prefix)
     * naming it by F and holding the request's K holds it, else with its id under F, the row's id under P and the request's K;
     * "L2.M=V W N" after it also answers those quotes under W where the entry's list L2 holds the request's K with M V (won),
     * else under N.
     */
    private Map<String, Object> offers(List<Map<String, Object>> rows, String[] rule, Map<String, Object> params, String prefix) {
        List<Map<String, Object>> shown = new ArrayList<>();
        Map<String, Object> answer = new LinkedHashMap<>(Map.of(rule[2], shown));
        String[] won = rule.length > 9 ? rule[7].split("[.=]") : null;
        if (won != null) {
            answer.put(rule[8], new ArrayList<>());
            answer.put(rule[9], new ArrayList<>());
        }
        for (Map<String, Object> entry : rows.isEmpty() ? List.<Map<String, Object>>of() : holding(rows.get(0).get(rule[1]), null)) {
            Map<String, Object> offer = new LinkedHashMap<>(entry);
            offer.remove("id");
            offer.put(rule[5], entry.get("id"));
            offer.put(rule[6], rows.get(0).get("id"));
            offer.put(rule[3], params.get(rule[3]));
            Map<String, Object> quote = records(prefix + rule[4]).stream().filter(one -> text(one.get(rule[5])).equals(text(entry.get("id")))
                    && text(one.get(rule[3])).equals(text(params.get(rule[3])))).findFirst().orElse(null);
            shown.add(quote == null ? offer : quote);
            if (quote != null && won != null) {
                boolean winning = holding(entry.get(won[0]) instanceof List ? entry.get(won[0]) : List.of(), null).stream()
                        .anyMatch(one -> text(one.get(rule[3])).equals(text(params.get(rule[3]))) && text(one.get(won[1])).equals(won[2]));
                ((List<Object>) answer.get(winning ? rule[8] : rule[9])).add(quote);
            }
        }
        return answer;
    }

    /**
     * Each entry of the row's list L holding no S ({"bids", L, S, C, F, K, M, N}) gets under S the records of C (under the
     * prefix) naming it by F, each with the N of the entry of the row's list M whose id is its K as its name.
     */
    private void bids(Map<String, Object> row, String[] rule, String prefix) {
        List<Map<String, Object>> entries = new ArrayList<>();
        for (Map<String, Object> stored : holding(row.get(rule[1]), null)) {
            Map<String, Object> entry = new LinkedHashMap<>(stored);
            List<Map<String, Object>> named = new ArrayList<>();
            records(prefix + rule[3]).stream().filter(one -> text(one.get(rule[4])).equals(text(entry.get("id")))).forEach(one -> {
                Map<String, Object> bid = new LinkedHashMap<>(one);
                holding(row.get(rule[6]) instanceof List ? row.get(rule[6]) : List.of(), null).stream()
                        .filter(by -> text(by.get("id")).equals(text(one.get(rule[5])))).findFirst().ifPresent(by -> bid.put("name", by.get(rule[7])));
                named.add(bid);
            });
            entry.putIfAbsent(rule[2], named);
            entries.add(entry);
        }
        row.put(rule[1], entries);
    }

    /**
     * The entries of the lists S of the first row's list L whose F is V ({"won", L, S, F=V, K, N, G, T}), one group per K:
     * their name under N, under G each as its entry of L with its unitPrice and T, their T summed under T.
     */
    private static List<Map<String, Object>> won(List<Map<String, Object>> rows, String[] rule) {
        Map<String, Map<String, Object>> groups = new LinkedHashMap<>();
        for (Map<String, Object> entry : rows.isEmpty() ? List.<Map<String, Object>>of() : holding(rows.get(0).get(rule[1]), null)) {
            for (Map<String, Object> bid : holding(entry.get(rule[2]) instanceof List ? entry.get(rule[2]) : List.of(), null)) {
                if (text(bid.get(rule[3].split("=")[0])).equals(rule[3].split("=")[1])) {
                    Map<String, Object> goods = new LinkedHashMap<>(entry);
                    goods.remove(rule[2]);
                    goods.put("unitPrice", bid.get("unitPrice"));
                    goods.put(rule[7], bid.get(rule[7]));
                    if (rule[6].equals("-")) {
                        goods.put(rule[5], bid.get("name"));
                        groups.put(String.valueOf(groups.size()), goods);
                        continue;
                    }
                    Map<String, Object> group = groups.computeIfAbsent(text(bid.get(rule[4])), key -> new LinkedHashMap<>(
                            Map.of(rule[5], bid.get("name"), rule[6], new ArrayList<>(), rule[7], "0")));
                    ((List<Object>) group.get(rule[6])).add(goods);
                    group.put(rule[7], text(number(group.get(rule[7])) + number(bid.get(rule[7]))));
                }
            }
        }
        return new ArrayList<>(groups.values());
    }

    private static int whole(Object value, int otherwise) {
        String text = value == null ? "" : text(value).trim();
        return text.isEmpty() ? otherwise : (int) Double.parseDouble(text);
    }

    /**
     * A row's fields read as one text ("joint K=F+G..." after "from", repeated): under K its F, G... that it holds, not empty,
     * space-joined, each "F~S" followed by S, each "F/W0|W1..." its code n read as the n-th word (a sex of 0 as 男 for "sex/男|女").
     */
    private static String joint(Map<String, Object> row, String[] fields) {
        List<String> parts = new ArrayList<>();
        for (String field : fields) {
            String[] key = field.split("[~/]", 2);
            String value = row.get(key[0]) == null ? "" : text(row.get(key[0]));
            if (!value.isEmpty() && field.contains("/")) {
                String[] wordsOf = key[1].split("\\|");
                value = value.matches("\\d+") && Integer.parseInt(value) < wordsOf.length ? wordsOf[Integer.parseInt(value)] : value;
            }
            if (!value.isEmpty()) {
                parts.add(value + (field.contains("~") ? key[1] : ""));
            }
        }
        return String.join(" ", parts);
    }

    /** Whole numbers read from JSON as 1.0 compare as "1". */
    private static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }

    private static Map<String, Object> parseForm(String raw) throws IOException {
        Map<String, Object> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    /**
     * The rule's part for a key: the first of its words from {@code from} on written "K:…" with K the key (the whole word, each
     * caller reading its value), if any. rank, stages, holders, device and review pick the part for the request's value so.
     */
    private static java.util.Optional<String> partFor(String[] rule, int from, String key) {
        return Arrays.stream(rule).skip(from).filter(part -> part.startsWith(key + ":")).findFirst();
    }

    // R1: OA, attendance, documents, notes.

    /**
     * The matching records holding F after a first row ({"summed", F, K:V, S,...}) with V under K and each S (a comma list)
     * summed: a college's fences after their 合计, which the fence list shows as its first row and 我的签到 drops.
     */
    private static List<Map<String, Object>> summed(List<Map<String, Object>> found, String[] rule) {
        List<Map<String, Object>> rows = holding(found, rule[1]);
        Map<String, Object> total = new LinkedHashMap<>();
        total.put(rule[2].split(":")[0], rule[2].split(":")[1]);
        total.putAll(sum(rows, Arrays.asList(rule[3].split(","))));
        rows.add(0, total);
        return rows;
    }

    /**
     * 外勤 traces ({"traces", ...}) of the points outSignIn stored (records holding pointType; a start point is 1, an end 2)
     * that match the request (its userId and teamId): a point belongs to the trace its recordId names, a start point (which
     * names none) to its own. "last K" answers {K: the latest point, with its trace as recordId} ({} for none); "day D L P"
     * answers the points whose time is of the request's date D, the traces under L in order, each with its points under P in
     * time order, each numbered through the day (num), with its time also as day, its status the latest approvePoints
     * (pointIds naming it) gave (else "0"), the minutes to its trace's next point as intervalMin (0 for the last) and its
     * latitude and longitude as numbers; with D, the name, photo, sex and age of the member (/app/orgMember) whose userId
     * is the request's, where it holds them, the traces' number (recordCount), the points' (pointCount), those passed
     * (status 1, confirmPointCount) and those not yet decided (status 0, unConfirmPointCount), the hours from each trace's
     * first point to its last, summed (workTotalDuration), and the distances its points moved summed in km (spaceLength).
     */
    private Map<String, Object> traces(String collection, String[] rule, Map<String, Object> params, String prefix) {
        List<Map<String, Object>> points = new ArrayList<>(holding(matching(collection, params), "pointType"));
        points.sort(Comparator.comparing((Map<String, Object> point) -> text(point.get("time"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        if (rule[1].equals("last")) {
            if (!points.isEmpty()) {
                Map<String, Object> last = new LinkedHashMap<>(points.get(points.size() - 1));
                last.put("recordId", trace(last));
                answer.put(rule[2], last);
            }
            return answer;
        }
        String day = text(params.get(rule[2]));
        points.removeIf(point -> !text(point.get("time")).startsWith(day));
        List<Map<String, Object>> decisions = holding(records(collection), "pointIds");
        Map<String, List<Map<String, Object>>> byTrace = new LinkedHashMap<>();
        points.forEach(point -> byTrace.computeIfAbsent(trace(point), id -> new ArrayList<>()).add(point));
        answer.put(rule[2], day);
        Map<String, Object> member = records(prefix + "/app/orgMember").stream()
                .filter(one -> text(one.get("userId")).equals(text(params.get("userId")))).findFirst().orElse(Map.of());
        for (String field : List.of("name", "photo", "sex", "age")) {
            if (member.containsKey(field)) {
                answer.put(field, member.get(field));
            }
        }
        List<Map<String, Object>> traces = new ArrayList<>();
        List<Object> statuses = new ArrayList<>();
        long minutes = 0;
        double meters = 0;
        int num = 0;
        for (List<Map<String, Object>> trace : byTrace.values()) {
            List<Map<String, Object>> shown = new ArrayList<>();
            for (int i = 0; i < trace.size(); i++) {
                Map<String, Object> point = new LinkedHashMap<>(trace.get(i));
                String id = text(point.get("id"));
                point.put("num", ++num);
                point.put("day", point.get("time"));
                point.put("status", decisions.stream().filter(one -> ids(one.get("pointIds")).contains(id))
                        .reduce((first, second) -> second).map(one -> text(one.get("status"))).orElse("0"));
                point.put("intervalMin", i + 1 < trace.size() ? minutes(text(trace.get(i + 1).get("time"))) - minutes(text(point.get("time"))) : 0);
                point.put("latitude", number(point.get("latitude")));
                point.put("longitude", number(point.get("longitude")));
                meters += number(point.get("distance"));
                statuses.add(point.get("status"));
                shown.add(point);
            }
            minutes += minutes(text(trace.get(trace.size() - 1).get("time"))) - minutes(text(trace.get(0).get("time")));
            traces.add(new LinkedHashMap<>(Map.of(rule[4], shown)));
        }
        answer.put("recordCount", traces.size());
        answer.put("pointCount", num);
        answer.put("confirmPointCount", statuses.stream().filter("1"::equals).count());
        answer.put("unConfirmPointCount", statuses.stream().filter("0"::equals).count());
        answer.put("workTotalDuration", Math.round(minutes * 100 / 60.0) / 100.0);
        answer.put("spaceLength", String.format(java.util.Locale.ROOT, "%.2f", meters / 1000));
        answer.put(rule[3], traces);
        return answer;
    }

    /** The 外勤 trace a point belongs to ({@link #traces}): the one its recordId names, or for a start point its own id. */
    private static String trace(Map<String, Object> point) {
        String named = text(point.get("recordId"));
        return named.isEmpty() || named.equals("null") ? text(point.get("id")) : named;
    }

    /**
     * OA's teams ({"teams", ...}): the records of the collection holding teamName (创建团队's), each shown with its id as
     * teamId; its members under teamUsers (its creator, its userId, as userRole 0; the ids its users list and those of an
     * addUserToTeam naming it name, and each user a joinTeam record (joined "1") names it for, as 2, or as 1 where the latest
     * setTeamAdmin or cancelTeamAdmin (/smartoffice/teamuser: admin 1 or 0) naming the user and the team made it an administrator), each the member of
     * /app/orgMember whose userId it is, else that user of /social/login with its realName as name; their number as
     * memberCount, the viewer's role as userRole, isJoin "1" to a member; isCurrentTeam "1" for the team the viewer's latest
     * switchTeam (current "1") named; collegeName the name of the college (/app/info/college) its collegeId names;
     * pendingCount 0 (a join makes a member at once); unApproveCount its applications (/smartoffice/mobilesign records
     * holding startDateStr) still pending (approveStatus 0); unReadArrangeCount its 工作安排 (/smartoffice/workschedule)
     * whose users name the viewer and whose readTime has no time of the viewer's; unReadWorkFlowCount the 公文 (/app/workflow: they name no
     * team) whose approveMemberIds name the viewer and whose readTime has no time of the viewer's.
     * "K:R|R..." answers {K: the teams in which the viewer's role is one of R} (an empty R: none); "mine" the viewer's
     * teams; "one" the team whose id is the request's teamId ({} for none), or where it names no team (公文's pickers) the unit's
     * staff (the members of /app/orgMember holding a userId, not the students holding a studentNo) as its teamUsers, each as 2; "all" every team whose teamName holds the
     * request's content (a page, {@link #page}).
     */
    private Object teams(String collection, String[] rule, Map<String, Object> params, String prefix) {
        List<Map<String, Object>> all = records(collection);
        String current = all.stream().filter(one -> text(one.get("current")).equals("1") && text(one.get("userId")).equals(viewer))
                .reduce((first, second) -> second).map(one -> text(one.get("teamId"))).orElse("");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> team : holding(all, "teamName")) {
            String id = text(team.get("id"));
            Map<String, String> roles = new LinkedHashMap<>();
            roles.put(text(team.get("userId")), "0");
            ids(team.get("users")).forEach(user -> roles.putIfAbsent(user, "2"));
            for (Map<String, Object> one : all) {
                if (text(one.get("teamId")).equals(id)) {
                    ids(one.get("users")).forEach(user -> roles.putIfAbsent(user, "2"));
                    if (text(one.get("joined")).equals("1")) {
                        roles.putIfAbsent(text(one.get("userId")), "2");
                    }
                }
            }
            for (Map<String, Object> one : records(prefix + "/smartoffice/teamuser")) {
                String user = text(one.get("userId"));
                if (text(one.get("teamId")).equals(id) && one.containsKey("admin") && roles.containsKey(user) && !roles.get(user).equals("0")) {
                    roles.put(user, text(one.get("admin")).equals("1") ? "1" : "2");
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            roles.forEach((user, role) -> users.add(teamUser(prefix, user, role, id)));
            Map<String, Object> row = new LinkedHashMap<>(team);
            row.put("teamId", id);
            row.put("teamUsers", users);
            row.put("memberCount", users.size());
            row.put("userRole", roles.get(viewer));
            row.put("isJoin", roles.containsKey(viewer) ? "1" : "0");
            row.put("isCurrentTeam", id.equals(current) ? "1" : "0");
            row.put("collegeName", nameIn(prefix + "/app/info/college", text(team.get("collegeId"))));
            row.put("pendingCount", 0);
            row.put("unApproveCount", records(prefix + "/smartoffice/mobilesign").stream().filter(one -> one.containsKey("startDateStr")
                    && text(one.get("teamId")).equals(id) && text(one.get("approveStatus")).equals("0")).count());
            row.put("unReadArrangeCount", records(prefix + "/smartoffice/workschedule").stream().filter(one -> text(one.get("teamId")).equals(id)
                    && ids(one.get("users")).contains(viewer) && !(one.get("readTime") instanceof Map && ((Map<?, ?>) one.get("readTime")).containsKey(viewer))).count());
            row.put("unReadWorkFlowCount", records(prefix + "/app/workflow").stream().filter(one -> ids(one.get("approveMemberIds")).contains(viewer)
                    && !(one.get("readTime") instanceof Map && ((Map<?, ?>) one.get("readTime")).containsKey(viewer))).count());
            rows.add(row);
        }
        if (rule[1].equals("all")) {
            rows.removeIf(row -> !text(row.get("teamName")).contains(params.get("content") == null ? "" : text(params.get("content"))));
            return rows;
        }
        String asked = text(params.getOrDefault("teamId", ""));
        if (rule[1].equals("one") && (asked.isEmpty() || asked.equals("null"))) {
            List<Map<String, Object>> staff = new ArrayList<>();
            records(prefix + "/app/orgMember").stream().filter(one -> one.get("userId") != null && one.get("studentNo") == null)
                    .map(one -> text(one.get("userId"))).distinct().forEach(user -> staff.add(teamUser(prefix, user, "2", "")));
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("teamUsers", staff);
            unit.put("memberCount", staff.size());
            unit.put("pendingCount", 0);
            return unit;
        }
        if (rule[1].equals("one")) {
            return rows.stream().filter(row -> row.get("teamId").equals(text(params.get("teamId")))).findFirst().orElse(new LinkedHashMap<>());
        }
        rows.removeIf(row -> row.get("userRole") == null);
        if (rule[1].equals("mine")) {
            return rows;
        }
        Map<String, Object> parts = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(1, rule.length)) {
            List<String> wanted = Arrays.asList(part.split(":", -1)[1].split("\\|"));
            parts.put(part.split(":")[0], rows.stream().filter(row -> wanted.contains(text(row.get("userRole")))).toList());
        }
        return parts;
    }

    /**
     * Counts by group ({"rollup", C, F, K, N=M, T, W, F2=V:Q..., +G[=H]..., N2#K2...}): of the records of C (under the same prefix)
     * holding F and matching the request, its userId (the adder's) not compared, a row per different K (or of its "|" alternatives
     * the first a record fills), showing its K, its M as N, its first record's G (its H under G), their number under T, under each Q
     * the number whose F2 is V and under each N2 the number of different K2 (its "|" alternatives as K's) they fill; first a row
     * of them all, named W. 学生信息's levels: the students the student forms stored, per unit, grade or class (ActivityAddPerson's
     * className, ActivityBasicInformationStudents' classRealName), boys and girls.
     */
    private List<Map<String, Object>> rollup(Map<String, Object> params, String[] rule, String prefix) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        String[] name = rule[4].split("=");
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        groups.put("", holding(matching(prefix + rule[1], asked), rule[2]));
        groups.get("").forEach(record -> groups.computeIfAbsent("-" + firstFilled(record, rule[3]), key -> new ArrayList<>()).add(record));
        List<Map<String, Object>> rows = new ArrayList<>();
        groups.forEach((key, members) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            if (key.isEmpty()) {
                row.put(name[0], rule[6]);
            } else {
                row.put(rule[3].split("\\|")[0], key.substring(1));
                row.put(name[0], members.get(0).get(name[1]));
            }
            row.put(rule[5], members.size());
            for (String part : Arrays.asList(rule).subList(7, rule.length)) {
                if (part.startsWith("+") && !key.isEmpty()) {
                    String[] shown = part.substring(1).split("=");
                    row.put(shown[0], members.get(0).get(shown[shown.length - 1]));
                } else if (part.contains("#")) {
                    String[] count = part.split("#");
                    row.put(count[0], members.stream().map(record -> firstFilled(record, count[1])).filter(value -> !value.isEmpty()).distinct().count());
                } else if (part.matches("\\w+=\\w+:\\w+")) {
                    String[] count = part.split("[=:]");
                    row.put(count[2], members.stream().filter(record -> text(record.get(count[0])).equals(count[1])).count());
                }
            }
            rows.add(row);
        });
        return rows;
    }

    /** Of the "|" alternatives of K, the value of the first the record fills, as text ("" for none): a student's class, className or classRealName. */
    private static String firstFilled(Map<String, Object> record, String alternatives) {
        return Arrays.stream(alternatives.split("\\|")).filter(key -> record.get(key) != null).map(key -> text(record.get(key)))
                .filter(value -> !value.isEmpty()).findFirst().orElse("");
    }

    /**
     * A month's records with their counts ({"summary", S, L, D:P, N@C:U, F:K...}): under L the matching records whose P starts
     * with the request's D (a month, "yyyy-MM"; D not compared otherwise), and under S the name of the record of C (under the
     * same prefix) whose U is the viewer as N and, for each F:K, the number of them that hold an F (or one of its "|" alternatives)
     * other than 0 as K (a box ticked, 1; a text written; one they lack is not counted).
     * 个人健康申报's month: the viewer's declarations (their userId) and how many ticked each sign.
     */
    private Map<String, Object> summary(String collection, Map<String, Object> params, String[] rule, String prefix) {
        String[] month = rule[3].split(":");
        String asked = text(params.remove(month[0]));
        List<Map<String, Object>> found = joined(collection, matching(collection, params));
        found.removeIf(record -> !text(record.get(month[1])).startsWith(asked));
        Map<String, Object> counts = new LinkedHashMap<>();
        String[] name = rule[4].split("[@:]");
        counts.put(name[0], nameBy(prefix + name[1], name[2], viewer));
        for (String part : Arrays.asList(rule).subList(5, rule.length)) {
            String[] count = part.split(":");
            counts.put(count[1], found.stream().filter(record -> !firstFilled(record, count[0]).isEmpty()
                    && !firstFilled(record, count[0]).equals("0")).count());
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put(rule[1], counts);
        summary.put(rule[2], found);
        return summary;
    }

    /**
     * The first row a "from" read finds, or an empty record ("one", after "from"): a read of one record by other keys than its id;
     * "one K": by its K, an empty record where the request names none.
     */
    private static Map<String, Object> first(List<Map<String, Object>> shown, String[] words, Map<String, Object> params) {
        int one = Arrays.asList(words).indexOf("one");
        boolean unnamed = one + 1 < words.length && (params.get(words[one + 1]) == null || text(params.get(words[one + 1])).matches("|null"));
        return shown.isEmpty() || unnamed ? new LinkedHashMap<>() : shown.get(0);
    }

    /**
     * The records in nested groups ({"nests", C, F, K:L...}: the records of C, under the same prefix, holding F and matching the
     * request, its userId, the adder's, not compared): a group per different K of the level (a level's "K=G" groups by G and
     * shows it under K), each {K, L: the next level's groups, or at the last level the records, and for a level "K:L:N=A+B" under N
     * its first record's A, B... joined}; "now M S E" after the levels
     * marks under M "1" each record whose S to E (dates) hold today, else "0", and each group holding such a one. 班级更换's and
     * 毕业离校's grades, each with its classes and their students; 学生体系's school years, each with its terms, as 校历 stored
     * them, the current ones marked.
     */
    private static List<Map<String, Object>> nests(List<Map<String, Object>> records, String[] levels, int at, String mark) {
        String[] level = levels[at].split(":");
        String shown = level[0].split("=")[0];
        String key = level[0].contains("=") ? level[0].split("=")[1] : shown;
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        holding(records, key).forEach(record -> groups.computeIfAbsent(text(record.get(key)), value -> new ArrayList<>()).add(record));
        List<Map<String, Object>> nested = new ArrayList<>();
        groups.forEach((value, members) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put(shown, value);
            group.put(level[1], at + 1 < levels.length ? nests(members, levels, at + 1, mark) : members);
            if (level.length > 2) {
                String[] full = level[2].split("=");
                group.put(full[0], fullName(members.get(0), full[1]));
            }
            if (mark != null) {
                group.put(mark, members.stream().anyMatch(member -> "1".equals(member.get(mark))) ? "1" : "0");
            }
            nested.add(group);
        });
        return nested;
    }

    /**
     * The viewer's latest sign-in of today ({"latest", F, K, part...}): the last matching record whose F (the time a "where F:now"
     * write stamped) is of today, under K ({} for none; K "-": its fields themselves, none for none). Each part "L[]=C:S:I" puts
     * under L the records of C (under the prefix) holding S that match the request but for its userId and, where they hold
     * users, whose users name the viewer, each with its id also under I; "L=C:A-B" puts under L the "A-B" of each such record
     * (holding A), comma-joined.
     */
    private Map<String, Object> latest(String collection, String[] rule, Map<String, Object> params, String prefix) {
        String today = now().substring(0, 10);
        List<Map<String, Object>> signs = holding(matching(collection, params), rule[1]);
        signs.removeIf(sign -> !text(sign.get(rule[1])).startsWith(today));
        Map<String, Object> last = signs.isEmpty() ? new LinkedHashMap<>() : joined(collection, List.of(signs.get(signs.size() - 1))).get(0);
        Map<String, Object> answer = rule[2].equals("-") ? new LinkedHashMap<>(last) : new LinkedHashMap<>(Map.of(rule[2], last));
        Map<String, Object> others = new LinkedHashMap<>(params);
        others.remove("userId");
        for (String part : Arrays.asList(rule).subList(3, rule.length)) {
            String[] of = part.split("[=:]");
            List<Map<String, Object>> found = holding(matching(prefix + of[1], others), of[2].split("-")[0]);
            found.removeIf(one -> one.containsKey("users") && !ids(one.get("users")).contains(viewer));
            if (part.contains("[]=")) {
                List<Map<String, Object>> shown = new ArrayList<>();
                found.forEach(one -> {
                    Map<String, Object> row = new LinkedHashMap<>(one);
                    row.put(of[3], one.get("id"));
                    shown.add(row);
                });
                answer.put(of[0].replace("[]", ""), shown);
            } else {
                answer.put(of[0], pairs(found, of[2]));
            }
        }
        return answer;
    }

    /** The "A-B" ({"latest"}'s "L=C:A-B") of each record, its A and its B, comma-joined. */
    private static String pairs(List<Map<String, Object>> found, String pair) {
        String[] of = pair.split("-");
        return String.join(",", found.stream().map(one -> text(one.get(of[0])) + "-" + text(one.get(of[1]))).toList());
    }

    /**
     * A person's sign-ins by day ({"signs", F, S, E, L=C:A-B, P, V, U}, its page number sent as pageNum read as page: "as pageNum
     * page"): under L the commute periods as {@link #latest} puts them, under P a page ({@link #paged}) of the days from the request's S to its E on which the matching records'
     * F (a time) falls, newest first, each with under V its cells: {value: the date}, then for each period n, 上班 and 下班, {U:
     * the latest record of that day whose type is 1, then 2, and whose times is n} ({} for none).
     */
    private Map<String, Object> signs(String collection, String[] rule, Map<String, Object> params, String prefix) {
        Map<String, Object> answer = latest(collection, new String[]{"latest", rule[1], "-", rule[4]}, params, prefix);
        String periods = text(answer.get(rule[4].split("=")[0]));
        Map<String, Map<String, Object>> days = new java.util.TreeMap<>(Comparator.reverseOrder());
        String from = text(params.get(rule[2])), to = text(params.get(rule[3]));
        for (Map<String, Object> sign : holding(matching(collection, params), rule[1])) {
            String date = text(sign.get(rule[1])).split(" ")[0];
            if ((from.equals("null") || date.compareTo(from) >= 0) && (to.equals("null") || date.compareTo(to) <= 0)) {
                days.computeIfAbsent(date, key -> new LinkedHashMap<>()).put(text(sign.get("type")) + "-" + text(sign.get("times")), sign);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        days.forEach((date, signed) -> {
            List<Object> cells = new ArrayList<>(List.of(Map.of("value", date)));
            for (int n = 1; !periods.isEmpty() && n <= periods.split(",").length; n++) {
                for (String type : List.of("1", "2")) {
                    cells.add(Map.of(rule[7], signed.getOrDefault(type + "-" + n, new LinkedHashMap<>())));
                }
            }
            rows.add(new LinkedHashMap<>(Map.of(rule[6], cells)));
        });
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put(rule[4].split("=")[0], periods);
        shown.put(rule[5], paged(rows, params));
        return shown;
    }

    /**
     * The rows of the day of the one whose K is the request's K ({"sameday", K, F, M}, after "from"): those whose F (a time) is of
     * the same date as that row's, that row with M "1", the others with M "0"; none when no row's K is it.
     */
    private static void sameday(List<Map<String, Object>> rows, String asked, String[] rule) {
        String date = rows.stream().filter(row -> text(row.get(rule[1])).equals(asked)).map(row -> text(row.get(rule[2])))
                .findFirst().orElse("-").split(" ")[0];
        rows.removeIf(row -> !text(row.get(rule[2])).split(" ")[0].equals(date));
        rows.forEach(row -> row.put(rule[3], text(row.get(rule[1])).equals(asked) ? "1" : "0"));
    }

    /** Whether the latest matching record holding F is still open ({"open", F, V}): one holds F, and its F is not V (an end). */
    private static boolean open(List<Map<String, Object>> found, String[] rule) {
        Map<String, Object> last = record(found, rule[1]);
        return last.containsKey("id") && !text(last.get(rule[1])).equals(rule[2]);
    }

    /** The number of the matching records holding F ({"count", F}): the records of a kind among others of the collection. */
    private static int count(List<Map<String, Object>> found, String[] rule) {
        return holding(found, rule[1]).size();
    }

    /** Keeps the rows ({"weekday", D, R}, after "from") whose comma list R holds the day of the week of the request's date D ({@link #weekday}). */
    private static void onDay(List<Map<String, Object>> rows, Object date, String field) {
        rows.removeIf(row -> !ids(row.get(field)).contains(weekday(date)));
    }

    /**
     * A unit's staff and their signs ({"staffsign", S, E, K=F}, after "from"): under totalCount the members (/app/orgMember, those
     * with a userId) whose K (one of its "|" alternatives: orgId|departmentId, as the people picker lists a unit's staff) is the
     * row's F; when F is not the row's id (a linked college, "collegeId=toCollegeId"), also that college's top units (the
     * /app/orgMember records holding parentId whose parentId names no unit) as childOrg and, as isHaveChild, "1" where a record
     * of the row's collection names it as collegeId, else "0"; of those staff, from the request's S to its E (none sent:
     * no bound), under signCount those with a phone sign-in (我的签到's /app/sign/signin), lateCount those with a 上班 (type 1)
     * after the start of its period (its times'th of the college's commute periods, /app/sign/set) and leaveEarlyCount with a 下班
     * (type 2) before its end, leaveCount those with a passed 请假 (OA 申请, type 0, approveStatus 1) starting in the range, and
     * truancyCount those neither signed in nor on leave.
     */
    private void staffSigns(Map<String, Object> row, Object start, Object end, String of, String prefix) {
        String from = text(start).replace("null", ""), to = text(end).replace("null", "");
        java.util.function.Predicate<String> within = time -> time.split(" ")[0].compareTo(from) >= 0
                && (to.isEmpty() || time.split(" ")[0].compareTo(to) <= 0);
        String unit = text(row.get(of.split("=")[1]));
        List<Map<String, Object>> members = records(prefix + "/app/orgMember");
        List<String> staff = members.stream().filter(one -> one.get("userId") != null && Arrays.stream(of.split("=")[0].split("\\|"))
                .anyMatch(key -> text(one.get(key)).equals(unit))).map(one -> text(one.get("userId"))).toList();
        if (!of.endsWith("=id")) {
            List<String> units = holding(members, "parentId").stream().map(one -> text(one.get("id"))).toList();
            row.put("childOrg", holding(members, "parentId").stream().filter(one -> text(one.get(of.split("=")[0])).equals(unit)
                    && !units.contains(text(one.get("parentId")))).count());
            row.put("isHaveChild", records(prefix + "/app/college/setUp").stream().anyMatch(one -> text(one.get("collegeId")).equals(unit)) ? "1" : "0");
        }
        String[] periods = pairs(holding(records(prefix + "/app/sign/set"), "toCommuteTime"), "toCommuteTime-leaveCommuteTime").split(",");
        List<Map<String, Object>> signs = holding(records(prefix + "/app/sign/signin"), "signTime").stream()
                .filter(one -> staff.contains(text(one.get("userId"))) && within.test(text(one.get("signTime")))).toList();
        java.util.function.Predicate<Map<String, Object>> off = sign -> {
            int n = Math.max(1, whole(sign.get("times"), 1));
            boolean in = text(sign.get("type")).equals("1");
            if (n > periods.length || !periods[n - 1].contains("-")) {
                return false;
            }
            long by = minutes(text(sign.get("signTime"))) - minutes(periods[n - 1].split("-")[in ? 0 : 1]);
            return in ? by > 0 : by < 0;
        };
        List<String> signed = signs.stream().map(one -> text(one.get("userId"))).distinct().toList();
        List<String> leave = holding(records(prefix + "/smartoffice/mobilesign"), "startDateStr").stream()
                .filter(one -> staff.contains(text(one.get("userId"))) && text(one.get("type")).equals("0")
                        && text(one.get("approveStatus")).equals("1") && within.test(text(one.get("startDateStr"))))
                .map(one -> text(one.get("userId"))).distinct().toList();
        row.put("totalCount", staff.size());
        row.put("signCount", signed.size());
        row.put("lateCount", signs.stream().filter(one -> text(one.get("type")).equals("1") && off.test(one)).map(one -> one.get("userId")).distinct().count());
        row.put("leaveEarlyCount", signs.stream().filter(one -> text(one.get("type")).equals("2") && off.test(one)).map(one -> one.get("userId")).distinct().count());
        row.put("leaveCount", leave.size());
        row.put("truancyCount", staff.stream().filter(user -> !signed.contains(user) && !leave.contains(user)).count());
    }

    /** The day of the week (1 Monday ... 7 Sunday) of a date (yyyy-MM-dd ...), or "" for none. */
    private static String weekday(Object date) {
        try {
            return String.valueOf(java.time.LocalDate.parse(text(date).trim().substring(0, 10)).getDayOfWeek().getValue());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A read by id ({"stamp", F, L+M...}) of a record one of whose comma lists L, M... names the viewer stores the time now
     * under the viewer in its map F, once: a recipient's first open of a 公文.
     */
    @SuppressWarnings("unchecked")
    private void stamp(Map<String, Object> record, String field, String lists) {
        if (Arrays.stream(lists.split("\\+")).anyMatch(list -> ids(record.get(list)).contains(viewer))) {
            Map<String, Object> times = record.get(field) instanceof Map ? (Map<String, Object>) record.get(field) : new LinkedHashMap<>();
            times.putIfAbsent(viewer, now());
            record.put(field, times);
        }
    }

    /**
     * The readers of a record ({"readers", L+M..., C:I, K:F..., A, R, U}): a row per id of its comma lists L, M..., in order and
     * once each, showing the record of C (under the prefix) whose I is it, and under each K the id's entry of the record's map
     * F; all under A, those with an entry under the first K under R, the rest under U.
     */
    private Map<String, Object> readers(Map<String, Object> record, String[] rule, String prefix) {
        String[] of = rule[2].split(":");
        List<String> entries = Arrays.asList(rule).subList(3, rule.length - 3);
        List<Map<String, Object>> all = new ArrayList<>();
        for (String id : Arrays.stream(rule[1].split("\\+")).flatMap(list -> ids(record.get(list)).stream()).distinct().toList()) {
            Map<String, Object> row = new LinkedHashMap<>(records(prefix + of[0]).stream().filter(one -> text(one.get(of[1])).equals(id))
                    .findFirst().orElse(Map.of()));
            for (String entry : entries) {
                Object map = record.get(entry.split(":")[1]);
                row.put(entry.split(":")[0], map instanceof Map ? ((Map<?, ?>) map).get(id) : null);
            }
            all.add(row);
        }
        String first = entries.get(0).split(":")[0];
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(rule[rule.length - 3], all);
        answer.put(rule[rule.length - 2], all.stream().filter(row -> row.get(first) != null).toList());
        answer.put(rule[rule.length - 1], all.stream().filter(row -> row.get(first) == null).toList());
        return answer;
    }

    /**
     * A team's days ({"daily", F, S, E, R}, its page number sent as pageNum read as page: "as pageNum page"): a page ({@link #paged}) of a row per
     * day from the request's S to its E (none after today), newest first, with the date, the number of the matching records
     * (but for their userId) whose F is that day as submitCount, of those whose R is not "1" as unReadCount, and of the members
     * of the team the request's teamId names ({@link #teams}) with no such record as unSubmitCount.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> daily(String collection, String[] rule, Map<String, Object> params, String prefix) {
        Map<String, Object> others = new LinkedHashMap<>(params);
        others.remove("userId");
        List<Map<String, Object>> found = holding(matching(collection, others), rule[1]);
        Map<String, Object> team = (Map<String, Object>) teams(prefix + "/smartoffice/team", new String[]{"teams", "one"}, params, prefix);
        List<String> members = new ArrayList<>();
        holding(team.getOrDefault("teamUsers", List.of()), null).forEach(member -> members.add(text(member.get("userId"))));
        List<Map<String, Object>> rows = new ArrayList<>();
        java.time.LocalDate today = java.time.LocalDate.now();
        try {
            java.time.LocalDate first = java.time.LocalDate.parse(text(params.get(rule[2])).trim());
            for (java.time.LocalDate day = java.time.LocalDate.parse(text(params.get(rule[3])).trim()); !day.isBefore(first); day = day.minusDays(1)) {
                String date = day.toString();
                List<Map<String, Object>> sent = found.stream().filter(one -> text(one.get(rule[1])).startsWith(date)).toList();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("date", date);
                row.put("submitCount", sent.size());
                row.put("unReadCount", sent.stream().filter(one -> !text(one.get(rule[4])).equals("1")).count());
                row.put("unSubmitCount", members.stream().filter(member -> sent.stream().noneMatch(one -> text(one.get("userId")).equals(member))).count());
                if (!day.isAfter(today)) {
                    rows.add(row);
                }
            }
        } catch (RuntimeException e) {
            rows.clear();
        }
        return paged(rows, params);
    }

    /** The page of the rows a request asks for by its page number, sent as pageNum and read as page ("as pageNum page"), and pageSize. */
    private static Map<String, Object> paged(List<Map<String, Object>> rows, Map<String, Object> params) {
        return paged(rows, params, "page", "pageNum");
    }

    /** The page of the rows a request asks for by its page number, read as A, and pageSize; the number answered under K. */
    private static Map<String, Object> paged(List<Map<String, Object>> rows, Map<String, Object> params, String asked, String key) {
        int number = Math.max(1, whole(params.get(asked), 1));
        int size = Math.max(1, whole(params.get("pageSize"), rows.size()));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size)));
        page.put("total", rows.size());
        page.put(key, number);
        page.put("pageSize", size);
        page.put("pages", (rows.size() + size - 1) / size);
        return page;
    }

    /**
     * A team's attendance ({"attendance", S, E}) from the request's S to its E (none sent: no bound): a row per member of the team its teamId names
     * ({@link #teams}), with its name and userId; from its phone sign-ins in the team (/smartoffice/mobilesign records holding
     * signTime) the days signed (attendanceDays) and per day the hours from the first 上班 (type 1) to the last 下班 (type 2),
     * summed (totalDuration); each sign-in against the period its times names of its shift (the team's shift its shiftId names,
     * else the first whose users name the member: 考勤设置's /smartoffice/attendanceset records, commuteTime "HH:mm-HH:mm,..."): a 上班 after the start or a
     * 下班 before the end counted, with its minutes, as lateEarlyCount and lateEarlyMin, one before the start or after the end as
     * earlyDelayCount and earlyDelayMin; the days before today of its shifts' repeatDay with no sign-in (lackDays); its
     * applications passed (approveStatus 1) whose startDateStr is in the range, by type, counted with their duration summed:
     * 请假 0 (levelCount, levelHour), 加班 2 (overTimeCount, overTimeHour), 公差 3 (travelCount, travelHour), 公出 4 (goOutCount,
     * goOutHour); and of its 外勤 points (/smartoffice/mobilesign/out) the days with one (outSignInDayCount) and per day the hours
     * from the first to the last, summed (outSignInDuration).
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> attendance(String[] rule, Map<String, Object> params, String prefix) {
        String from = text(params.get(rule[1])).trim().replace("null", ""), to = text(params.get(rule[2])).trim().replace("null", "");
        String team = text(params.get("teamId"));
        Map<String, Object> found = (Map<String, Object>) teams(prefix + "/smartoffice/team", new String[]{"teams", "one"}, params, prefix);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> member : holding(found.getOrDefault("teamUsers", List.of()), null)) {
            String user = text(member.get("userId"));
            java.util.function.Predicate<Map<String, Object>> mine = one -> text(one.get("userId")).equals(user) && text(one.get("teamId")).equals(team);
            java.util.function.Predicate<String> within = date -> date.compareTo(from) >= 0 && (to.isEmpty() || date.compareTo(to) <= 0);
            List<Map<String, Object>> teamShifts = holding(records(prefix + "/smartoffice/attendanceset"), "commuteTime").stream()
                    .filter(one -> text(one.get("teamId")).equals(team)).toList();
            List<Map<String, Object>> shifts = teamShifts.stream().filter(one -> ids(one.get("users")).contains(user)).toList();
            Map<String, List<Map<String, Object>>> days = new java.util.TreeMap<>();
            holding(records(prefix + "/smartoffice/mobilesign"), "signTime").stream().filter(mine)
                    .filter(one -> within.test(text(one.get("signTime")).split(" ")[0]))
                    .forEach(one -> days.computeIfAbsent(text(one.get("signTime")).split(" ")[0], day -> new ArrayList<>()).add(one));
            long worked = 0, late = 0, lateMin = 0, early = 0, earlyMin = 0;
            for (List<Map<String, Object>> signs : days.values()) {
                List<String> on = signs.stream().filter(one -> text(one.get("type")).equals("1")).map(one -> text(one.get("signTime"))).sorted().toList();
                List<String> off = signs.stream().filter(one -> text(one.get("type")).equals("2")).map(one -> text(one.get("signTime"))).sorted().toList();
                worked += on.isEmpty() || off.isEmpty() ? 0 : Math.max(0, minutes(off.get(off.size() - 1)) - minutes(on.get(0)));
                for (Map<String, Object> sign : signs) {
                    Map<String, Object> shift = teamShifts.stream().filter(one -> text(one.get("id")).equals(text(sign.get("shiftId")))).findFirst()
                            .orElse(shifts.isEmpty() ? Map.of() : shifts.get(0));
                    String[] periods = text(shift.getOrDefault("commuteTime", "")).split(",");
                    int n = Math.max(1, whole(sign.get("times"), 1));
                    if (n > periods.length || !periods[n - 1].contains("-")) {
                        continue;
                    }
                    boolean in = text(sign.get("type")).equals("1");
                    long minutesOff = minutes(text(sign.get("signTime"))) - minutes(periods[n - 1].split("-")[in ? 0 : 1]);
                    if (in ? minutesOff > 0 : minutesOff < 0) {
                        late++;
                        lateMin += Math.abs(minutesOff);
                    } else if (minutesOff != 0) {
                        early++;
                        earlyMin += Math.abs(minutesOff);
                    }
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("userId", user);
            row.put("name", member.get("name"));
            row.put("attendanceDays", days.size());
            row.put("totalDuration", Math.round(worked * 100 / 60.0) / 100.0);
            row.put("lateEarlyCount", late);
            row.put("lateEarlyMin", lateMin);
            row.put("earlyDelayCount", early);
            row.put("earlyDelayMin", earlyMin);
            String[][] kinds = {{"0", "level"}, {"2", "overTime"}, {"3", "travel"}, {"4", "goOut"}};
            for (String[] kind : kinds) {
                List<Map<String, Object>> applied = holding(records(prefix + "/smartoffice/mobilesign"), "startDateStr").stream().filter(mine)
                        .filter(one -> text(one.get("type")).equals(kind[0]) && text(one.get("approveStatus")).equals("1")
                                && within.test(text(one.get("startDateStr")).split(" ")[0])).toList();
                row.put(kind[1] + "Count", applied.size());
                row.put(kind[1] + "Hour", applied.stream().mapToDouble(one -> number(one.get("duration"))).sum());
            }
            long lack = 0;
            String today = now().substring(0, 10);
            try {
                for (java.time.LocalDate day = java.time.LocalDate.parse(from); !day.isAfter(java.time.LocalDate.parse(to))
                        && day.toString().compareTo(today) < 0; day = day.plusDays(1)) {
                    String weekday = String.valueOf(day.getDayOfWeek().getValue());
                    if (!days.containsKey(day.toString()) && shifts.stream().anyMatch(one -> ids(one.get("repeatDay")).contains(weekday))) {
                        lack++;
                    }
                }
            } catch (RuntimeException e) {
                lack = 0;
            }
            row.put("lackDays", lack);
            Map<String, List<String>> out = new java.util.TreeMap<>();
            holding(records(prefix + "/smartoffice/mobilesign/out"), "pointType").stream().filter(mine)
                    .filter(one -> within.test(text(one.get("time")).split(" ")[0]))
                    .forEach(one -> out.computeIfAbsent(text(one.get("time")).split(" ")[0], day -> new ArrayList<>()).add(text(one.get("time"))));
            row.put("outSignInDayCount", out.size());
            row.put("outSignInDuration", Math.round(out.values().stream().mapToLong(times -> minutes(Collections.max(times)) - minutes(Collections.min(times)))
                    .sum() * 100 / 60.0) / 100.0);
            rows.add(row);
        }
        return rows;
    }

    /**
     * The viewer's place in rows ({"attendance", S, E, N:F[/G]...}): with no N:F, the rows as they are; else a row per N:F of the
     * viewer's row: N as typeNme, its F (for F/G its F and G, "/"-joined) as value, its place among the rows by F (1 the greatest;
     * those of the same F share it) as rank and the rows' number as totalUserCount.
     */
    private List<Map<String, Object>> ranked(List<Map<String, Object>> rows, String[] parts) {
        if (parts.length == 0) {
            return rows;
        }
        Map<String, Object> mine = rows.stream().filter(row -> text(row.get("userId")).equals(viewer)).findFirst().orElse(null);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (String part : mine == null ? new String[0] : parts) {
            String[] fields = part.split(":")[1].split("/");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("typeNme", part.split(":")[0]);
            row.put("value", String.join("/", Arrays.stream(fields).map(field -> text(mine.get(field))).toList()));
            row.put("rank", 1 + rows.stream().filter(other -> number(other.get(fields[0])) > number(mine.get(fields[0]))).count());
            row.put("totalUserCount", rows.size());
            shown.add(row);
        }
        return shown;
    }

    /** The minutes since midnight of a time ("HH:mm", or "yyyy-MM-dd HH:mm[:ss]"), or 0. */
    private static long minutes(String time) {
        java.util.regex.Matcher clock = Pattern.compile("(\\d{1,2}):(\\d{2})(:\\d{2})?$").matcher(time.trim());
        return clock.find() ? Long.parseLong(clock.group(1)) * 60 + Long.parseLong(clock.group(2)) : 0;
    }

    /** The ids a list, or a comma list, holds (none for null). */
    private static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        for (Object id : value instanceof List ? (List<?>) value : value == null ? List.of() : Arrays.asList(text(value).split(","))) {
            if (!text(id).trim().isEmpty() && !text(id).equals("null")) {
                ids.add(text(id).trim());
            }
        }
        return ids;
    }

    /** A team's member as {@link #teams} shows it: the member of /app/orgMember whose userId it is, else that user of /social/login. */
    private Map<String, Object> teamUser(String prefix, String user, String role, String team) {
        Map<String, Object> member = records(prefix + "/app/orgMember").stream().filter(one -> text(one.get("userId")).equals(user))
                .findFirst().orElse(null);
        Map<String, Object> shown = new LinkedHashMap<>(member != null ? member : withId(records(prefix + "/social/login"), user));
        shown.remove("password");
        shown.putIfAbsent("name", shown.get("realName"));
        shown.put("userId", user);
        shown.put("userRole", role);
        shown.put("teamId", team);
        return shown;
    }

    /**
     * 工作安排's lists ({"arranged", H, L, F, T, K}, paged): the matching records holding H (not the comments stored beside them),
     * their userId and T not compared; where the request's T is "0" those whose list L names the viewer, each with status "1" once
     * its map F (stamp) holds the viewer, else "0"; otherwise the viewer's own, each with the number of L's ids its F holds as
     * readCount, of the rest as unReadCount and of the records of the collection whose K is its id as commentCount, as text.
     */
    private List<Map<String, Object>> arranged(String collection, String[] rule, Map<String, Object> params) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        asked.remove(rule[4]);
        boolean received = text(params.get(rule[4])).equals("0");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : holding(matching(collection, asked), rule[1])) {
            List<String> sentTo = ids(record.get(rule[2]));
            Map<?, ?> opened = record.get(rule[3]) instanceof Map ? (Map<?, ?>) record.get(rule[3]) : Map.of();
            Map<String, Object> row = new LinkedHashMap<>(record);
            if (received && sentTo.contains(viewer)) {
                row.put("status", opened.containsKey(viewer) ? "1" : "0");
                rows.add(row);
            } else if (!received && text(record.get("userId")).equals(viewer)) {
                long read = sentTo.stream().filter(opened::containsKey).count();
                row.put("readCount", String.valueOf(read));
                row.put("unReadCount", String.valueOf(sentTo.size() - read));
                row.put("commentCount", String.valueOf(records(collection).stream().filter(one -> text(one.get(rule[5])).equals(text(record.get("id")))).count()));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * A grant as "powers" and "who" read one ("N=G:K:C:F[:U.S=V]"): "1" where the viewer holds it ({@link #granted}: a record of G
     * matching the request names by K the viewer's record of C, by F, or the viewer's user of U has an S of V), else "0".
     */
    private Object power(Map<String, Object> params, String part, String prefix) {
        String[] at = (part.split("=", 2)[1] + ":").split(":", -1);
        return granted(params, new String[]{"grant", at[0], at[1], at[2], at[3], "1", "0", at[4]}, prefix);
    }

    /**
     * The records a viewer manages ({"managed", C, L}): the matching records, their userId not compared, that the viewer stored or
     * that an entry of the list L of a record of C (under the prefix) whose userId is the viewer names by id (itself or an entry of
     * its own list L): 刷脸's systems, those the super manager set up and, to a device manager, those 添加管理授权 gave it. Each
     * "K:V" after them: a record whose K is V shows the fields of its list L's first entry it lacks, and L empty (a 无子系统 system).
     */
    private List<Map<String, Object>> managed(String collection, String[] rule, Map<String, Object> params, String prefix) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        List<String> given = new ArrayList<>();
        records(prefix + rule[1]).stream().filter(one -> text(one.get("userId")).equals(viewer) && one.get(rule[2]) instanceof List)
                .forEach(one -> holding(one.get(rule[2]), null).forEach(entry -> given.add(text(entry.get("id")))));
        List<Map<String, Object>> rows = new ArrayList<>(matching(collection, asked));
        rows.removeIf(row -> !text(row.get("userId")).equals(viewer) && !given.contains(text(row.get("id")))
                && (!(row.get(rule[2]) instanceof List) || holding(row.get(rule[2]), null).stream().noneMatch(entry -> given.contains(text(entry.get("id"))))));
        List<Map<String, Object>> shown = joined(collection, rows);
        for (String part : Arrays.asList(rule).subList(3, rule.length)) {
            for (Map<String, Object> row : shown) {
                if (text(row.get(part.split(":")[0])).equals(part.split(":")[1]) && row.get(rule[2]) instanceof List) {
                    holding(row.get(rule[2]), null).stream().findFirst().ifPresent(entry -> entry.forEach(row::putIfAbsent));
                    row.put(rule[2], new ArrayList<>());
                }
            }
        }
        return shown;
    }

    // R2a: students, teaching evaluation.

    /**
     * A place's 位次分: the old ranking pages name the row of a student's 百分位 (b/x/jBaiFenWei: class, school and
     * interschool) 位次分 (FragmentTeacheStudent_wc) and caption the 百分位 columns "校级/校际 位次分" (FragmentTeache_Bfw_Tuanti2),
     * so it is the percentile rank of the place among the n ranked: the share, in per cent, of them whose score the
     * place's equals or beats, (n - place + 1) / n * 100, to two decimals (1st of 4: 100, 4th of 4: 25).
     */
    private static double percentile(long place, int of) {
        return of == 0 ? 0 : Math.round((of - place + 1) * 10000.0 / of) / 100.0;
    }

    /**
     * A student's 优势学科 (advantageSubjectRanks, FragmentRankingStatusStudent: subject, rankScore, best first): each
     * subject of the exam asked (its other fields) that scored the student its identityNo names, with the 位次分 of the
     * student's place there ({@link #standing}).
     */
    private List<Map<String, Object>> advantages(String prefix, String[] rule, Map<String, Object> asked) {
        Map<String, Object> exam = new LinkedHashMap<>(asked);
        Arrays.asList("subject", "sessionName", "className").forEach(exam::remove);
        List<Map<String, Object>> subjects = new ArrayList<>();
        for (Map<String, Object> record : holding(matching(prefix + rule[1], exam), "examScores")) {
            Map<String, Object> place = standing(prefix, rule, record, text(asked.get("identityNo")));
            if (place != null && subjects.stream().noneMatch(one -> one.get("subject").equals(text(record.get("subject"))))) {
                subjects.add(new LinkedHashMap<>(Map.of("subject", text(record.get("subject")), "rankScore", place.get("rankScore"))));
            }
        }
        subjects.sort(Comparator.comparingDouble(one -> -number(one.get("rankScore"))));
        return subjects;
    }

    /**
     * The student's row (as "exams C students" gives it) in the exam and class of a 手工录入 record that scored the
     * student, with under rankScore the 位次分 of the exam's level: the unit's (schoolLevelRankScore) for a 校级 exam
     * (level "1", as FragmentProgressTrendTeacher reads it), else every unit's; null where the record did not score them.
     */
    private Map<String, Object> standing(String prefix, String[] rule, Map<String, Object> record, String identityNo) {
        if (identityNo.isEmpty() || scored(record).stream().noneMatch(entry -> text(entry.get("identityNo")).equals(identityNo))) {
            return null;
        }
        Map<String, Object> exam = new LinkedHashMap<>();
        Arrays.asList("collegeId", "unitType", "sessionName", "className", "schoolYear", "typeId", "branch", "level", "subject")
                .forEach(key -> exam.put(key, record.get(key) == null ? "" : record.get(key)));
        Object rows = exams(prefix, new String[] {rule[0], rule[1], "students"}, exam);
        for (Map<String, Object> row : holding(rows, "identityNo")) {
            if (text(row.get("identityNo")).equals(identityNo)) {
                row.put("rankScore", text(record.get("level")).equals("1") ? row.get("schoolLevelRankScore") : row.get("interscholasticRankScore"));
                return row;
            }
        }
        return null;
    }

    /**
     * 进步趋势 of a student (FragmentProgressTrendStudent), "exams C years|levels|tests|subjects|trend": the 手工录入 records
     * of C the request matches (collegeId, sessionName, className, level, branch, subject where sent), those scoring the
     * student its identityNo names, of the school years from startSchoolYear to endSchoolYear and of the exams typeIds
     * (or examNames, by typeId and schoolYear) lists. "years": {schoolYears: theirs in order, defaultStart: the first,
     * defaultEnd: the last}; "levels": per level {level, levelName, branchs}; "tests": each exam once, by startDate,
     * {name: its typeName, typeId, schoolYear, branch, level, levelName, unitType, startDate}; "subjects": their subjects;
     * "trend": per exam, by startDate, {name, typeId, schoolYear, startDate, score, rankScore: its 位次分, {@link #standing}}.
     */
    @SuppressWarnings("unchecked")
    private Object progress(String prefix, String[] rule, Map<String, Object> params) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        Arrays.asList("userId", "typeId", "schoolYear").forEach(asked::remove);
        String student = params.get("identityNo") == null ? "" : text(params.get("identityNo"));
        String from = params.get("startSchoolYear") == null ? "" : text(params.get("startSchoolYear"));
        String to = params.get("endSchoolYear") == null ? "" : text(params.get("endSchoolYear"));
        List<String> types = new ArrayList<>();
        List<Object> picked = params.get("examNames") instanceof List ? (List<Object>) params.get("examNames") : List.of();
        (params.get("typeIds") instanceof List ? (List<Object>) params.get("typeIds") : List.of()).forEach(type -> types.add(text(type)));
        List<Map<String, Object>> records = new ArrayList<>();
        for (Map<String, Object> record : holding(matching(prefix + rule[1], asked), "examScores")) {
            String year = text(record.get("schoolYear"));
            if ((student.isEmpty() || scored(record).stream().anyMatch(entry -> text(entry.get("identityNo")).equals(student)))
                    && (from.isEmpty() || year.compareTo(from) >= 0) && (to.isEmpty() || year.compareTo(to) <= 0)
                    && (types.isEmpty() || types.contains(text(record.get("typeId"))))
                    && (picked.isEmpty() || picked.stream().anyMatch(exam -> exam instanceof Map && text(((Map<?, ?>) exam).get("typeId"))
                    .equals(text(record.get("typeId"))) && text(((Map<?, ?>) exam).get("schoolYear")).equals(year)))) {
                records.add(record);
            }
        }
        records.sort(Comparator.comparing(record -> text(record.get("startDate"))));
        if (rule[2].equals("years")) {
            List<String> years = records.stream().map(record -> text(record.get("schoolYear"))).distinct().sorted().toList();
            Map<String, Object> answer = new LinkedHashMap<>(Map.of("schoolYears", years));
            answer.put("defaultStart", years.isEmpty() ? "" : years.get(0));
            answer.put("defaultEnd", years.isEmpty() ? "" : years.get(years.size() - 1));
            return answer;
        }
        if (rule[2].equals("subjects")) {
            return records.stream().map(record -> text(record.get("subject"))).distinct().toList();
        }
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> record : records) {
            if (rule[2].equals("levels")) {
                Map<String, Object> level = rows.computeIfAbsent(text(record.get("level")), key -> new LinkedHashMap<>(Map.of("level", key,
                        "levelName", text(record.get("levelName")), "branchs", new ArrayList<>())));
                if (!((List<Object>) level.get("branchs")).contains(text(record.get("branch")))) {
                    ((List<Object>) level.get("branchs")).add(text(record.get("branch")));
                }
                continue;
            }
            String key = text(record.get("schoolYear")) + "/" + text(record.get("typeId")) + "/" + text(record.get("branch")) + "/" + text(record.get("level"));
            Map<String, Object> place = rule[2].equals("trend") ? standing(prefix, rule, record, student) : null;
            if (rows.containsKey(key) || rule[2].equals("trend") && place == null) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", record.get("typeName"));
            Arrays.asList("typeId", "schoolYear", "branch", "level", "levelName", "unitType", "startDate").forEach(field -> row.put(field, record.get(field)));
            if (place != null) {
                row.put("score", place.get("score"));
                row.put("rankScore", place.get("rankScore"));
            }
            rows.put(key, row);
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * A unit's tabs ({"tabs", C, F, K, N=M, T, W}): first the viewer's own unit, {K: "0", N: W} (none for W "-"), then one
     * per different K of the records {@link #linked} finds, each {K, N: its M, T: how many}. 学生考勤统计's, 健康管理's and
     * 下属学校's pages: 本单位, then the kinds of the units 所属单位 linked below the unit.
     */
    private List<Map<String, Object>> tabs(Map<String, Object> params, String[] rule, String prefix) {
        String[] name = rule[4].split("=");
        Map<String, Map<String, Object>> tabs = new LinkedHashMap<>();
        if (!rule[6].equals("-")) {
            tabs.put("", new LinkedHashMap<>(Map.of(rule[3], "0", name[0], rule[6])));
        }
        for (Map<String, Object> row : linked(params, rule[1], rule[2], null, prefix)) {
            Map<String, Object> tab = tabs.computeIfAbsent("-" + text(row.get(rule[3])), kind -> new LinkedHashMap<>());
            tab.put(rule[3], row.get(rule[3]));
            tab.put(name[0], row.get(name[1]));
            tab.put(rule[5], whole(tab.get(rule[5]), 0) + 1);
        }
        return new ArrayList<>(tabs.values());
    }

    /**
     * The records of C (under the same prefix) that hold F and match the request, its userId (the linker's) not compared, as
     * they read back ({@link #JOINS}), each with its F as its id ({"linked", C, F, K}): with a K the request sends, those whose
     * K, as read back, is it. 所属单位's links (insertEntity) read as the units they link, with the unit's fields.
     */
    private List<Map<String, Object>> linked(Map<String, Object> params, String collection, String field, String key, String prefix) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        String kind = key == null || asked.get(key) == null ? "" : text(asked.remove(key));
        List<Map<String, Object>> rows = joined(prefix + collection, holding(matching(prefix + collection, asked), field));
        rows.removeIf(row -> !kind.isEmpty() && !kind.equals(text(row.get(key))));
        rows.forEach(row -> row.put("id", row.get(field)));
        return rows;
    }

    /**
     * Whether the viewer holds a grant ({"grant", G, K, C, F, Y, N[, U.S=V]}): Y when a record of G (under the same prefix)
     * that matches the request, its userId (the granter's) not compared, names by its K a record of C whose F is the viewer,
     * or with "U.S=V" when the viewer's user of U (by id) has an S of V (one of its "|" alternatives: a unit's managers hold
     * every grant); else N ("true" and "false" answer as such). 授权设置's grants (insertModelManager: one per member picked,
     * memberId) read back by the member granted, whose user the member's userId is. "powers N=G:K:C:F[:U.S=V]..." answers
     * {N: "1" or "0"} for each such grant (操行学业述评's isView, isEdit, isTeacher).
     */
    private Object granted(Map<String, Object> params, String[] rule, String prefix) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        boolean granted = matching(prefix + rule[1], asked).stream().anyMatch(grant -> records(prefix + rule[3]).stream()
                .anyMatch(other -> text(other.get("id")).equals(text(grant.get(rule[2]))) && text(other.get(rule[4])).equals(viewer)));
        if (rule.length > 7 && rule[7].matches("/\\S+\\.\\w+=\\S+")) {
            granted |= viewerIs(rule[7], prefix);
        }
        String answer = granted ? rule[5] : rule[6];
        return answer.matches("true|false") ? (Object) Boolean.valueOf(answer) : answer;
    }

    /** Whether the viewer's user of U (by id) has an S of V ("U.S=V", V one of its "|" alternatives): a unit's managers hold every grant. */
    private boolean viewerIs(String word, String prefix) {
        String[] user = word.split("[.=]", 3);
        return Arrays.asList(user[2].split("\\|")).contains(text(withId(records(prefix + user[0]), viewer).get(user[1])));
    }

    /**
     * 学生体系负责人's levels with their heads ({"headed", V, S, F, L, G, C, D}, collections under the prefix; of S, F and G the
     * records of the request's collegeId, where they hold one): V "stage" a row per stage of S enabled (isEnable 1; id: its
     * record's), "major" per entry of the lists L of F holding faculty (专业设置; name: its facultyName, majorId: its faculty, id: the
     * entry's), "session" per grade of G (年级班级, in its order; id: its record's), "class" per entry of the list C of a grade (id:
     * the entry's), the grades of the request's stage, majorId and sessionName where it sends them; each {id, name, its stage,
     * majorId, sessionName and className where they apply, childCount: the rows of the next level held ("tiers" over the same
     * collections) under it, directoerMembers: the heads D holds (addStuSysDirector) naming its id by sysId, as D's reads show
     * them, where the request sends a schoolYear those whose start (startSchoolYear, startSchoolTerm) to end (endSchoolYear,
     * endSchoolTerm; an empty year open) holds it and its schoolTerm, year and term each compared as text; dirCount: their number}.
     */
    private List<Map<String, Object>> headed(Map<String, Object> params, String[] rule, String prefix) {
        return headed(params, rule, prefix, Arrays.asList("stage", "major", "session", "class").indexOf(rule[1]) + 1, true);
    }

    /** The rows of level 1 to 4 of {@link #headed}; shown (with their child counts and heads) or, for a count, bare. */
    private List<Map<String, Object>> headed(Map<String, Object> params, String[] rule, String prefix, int level, boolean shown) {
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("collegeId", params.getOrDefault("collegeId", ""));
        String stage = text(params.getOrDefault("stage", ""));
        String major = text(params.getOrDefault("majorId", ""));
        String session = text(params.getOrDefault("sessionName", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (level == 1) {
            for (Map<String, Object> one : matching(prefix + rule[2], unit)) {
                String name = text(one.getOrDefault("stage", ""));
                if (text(one.get("isEnable")).equals("1") && !name.isEmpty() && rows.stream().noneMatch(row -> row.get("stage").equals(name))) {
                    rows.add(new LinkedHashMap<>(Map.of("id", text(one.get("id")), "name", name, "stage", name)));
                }
            }
        } else if (level == 2) {
            for (Map<String, Object> one : matching(prefix + rule[3], unit)) {
                for (Map<String, Object> entry : holding(one.get(rule[4]) instanceof List ? one.get(rule[4]) : List.of(), "faculty")) {
                    rows.add(new LinkedHashMap<>(Map.of("id", text(entry.getOrDefault("id", "")), "name", text(entry.getOrDefault("facultyName", "")),
                            "majorId", text(entry.get("faculty")), "stage", stage)));
                }
            }
        } else if (level <= 4) {
            List<Map<String, Object>> grades = new ArrayList<>(holding(matching(prefix + rule[5], unit), "sessionName"));
            grades.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
            for (Map<String, Object> grade : grades) {
                String name = text(grade.get("sessionName"));
                Map<String, Object> row = new LinkedHashMap<>(Map.of("id", text(grade.getOrDefault("id", "")), "name", name, "sessionName", name,
                        "stage", text(grade.getOrDefault("stage", "")), "majorId", text(grade.getOrDefault("majorId", ""))));
                if (!stage.isEmpty() && !stage.equals(row.get("stage")) || !major.isEmpty() && !major.equals(row.get("majorId"))
                        || !session.isEmpty() && !session.equals(name)) {
                    continue;
                } else if (level == 3) {
                    rows.add(row);
                    continue;
                }
                for (Map<String, Object> entry : holding(grade.get(rule[6]) instanceof List ? grade.get(rule[6]) : List.of(), "className")) {
                    Map<String, Object> one = new LinkedHashMap<>(row);
                    one.put("id", text(entry.getOrDefault("id", "")));
                    one.put("name", text(entry.get("className")));
                    one.put("className", text(entry.get("className")));
                    rows.add(one);
                }
            }
        }
        if (!shown) {
            return rows;
        }
        String[] tiers = {"tiers", "currentType", rule[2] + ":stage:isEnable=1", rule[3] + ":" + rule[4] + ".faculty", rule[5] + ":sessionName",
                rule[5] + ":" + rule[6] + ".className"};
        Map<String, Object> below = new LinkedHashMap<>(unit);
        below.put("currentType", String.valueOf(level + 1));
        String next = text(tiers(below, tiers, prefix).get("current"));
        String year = text(params.getOrDefault("schoolYear", ""));
        String at = year + "\n" + text(params.getOrDefault("schoolTerm", ""));
        for (Map<String, Object> row : rows) {
            Map<String, Object> under = new LinkedHashMap<>(params);
            Arrays.asList("stage", "majorId", "sessionName", "className").forEach(key -> {
                if (!text(row.getOrDefault(key, "")).isEmpty()) {
                    under.put(key, row.get(key));
                }
            });
            row.put("childCount", String.valueOf(next.matches("[1-4]") ? headed(under, rule, prefix, Integer.parseInt(next), false).size() : 0));
            List<Map<String, Object>> heads = records(prefix + rule[7]).stream().filter(head -> !text(row.get("id")).isEmpty()
                    && text(head.get("sysId")).equals(text(row.get("id"))) && (year.isEmpty() || at.compareTo(term(head, "start")) >= 0
                    && (term(head, "end").isEmpty() || at.compareTo(term(head, "end")) <= 0))).toList();
            row.put("directoerMembers", joined(prefix + rule[7], heads));
            row.put("dirCount", String.valueOf(heads.size()));
        }
        return rows;
    }

    /** A head's start or end ({@link #headed}): its side's SchoolYear and SchoolTerm, "\n"-joined ("" for no year; an end's empty term the year's last). */
    private static String term(Map<String, Object> head, String side) {
        Object year = head.get(side + "SchoolYear");
        Object term = head.get(side + "SchoolTerm");
        if (year == null || text(year).isEmpty() || text(year).equals("null")) {
            return "";
        }
        return text(year) + "\n" + (term != null && !text(term).isEmpty() && !text(term).equals("null") ? text(term) : side.equals("end") ? "\uffff" : "");
    }

    // Students moved between classes and out of the school.
    /**
     * Students moved ({"moves", L, C, F, T=A+B..., K..., or K:V...}): the records of C (under the same prefix) holding F whose ids
     * the request's list L names (plain ids, or entries by id) take, for "T=A+B...", the A, B... and each further K of the record of
     * C holding F whose A, B... joined are the request's T (a field that record lacks removed; none moved where no record is so
     * named), and for "K:V" V as K. Answers the records moved. 班级更换's target class (classFullName, as getClassStudents names a
     * class: its grade and class joined) and 毕业离校 (graduateLeave 1, which the grade pickers of both then leave out).
     */
    private List<Map<String, Object>> moves(Map<String, Object> params, String[] rule, String prefix) {
        List<String> named = new ArrayList<>();
        Object listed = params.get(rule[1]);
        for (Object entry : listed instanceof List ? (List<?>) listed : ids(listed)) {
            named.add(entry instanceof Map ? text(((Map<?, ?>) entry).get("id")) : text(entry));
        }
        List<Map<String, Object>> students = holding(records(prefix + rule[2]), rule[3]);
        Map<String, Object> taken = new LinkedHashMap<>();
        Map<String, Object> target = null;
        for (String part : Arrays.asList(rule).subList(4, rule.length)) {
            if (part.contains("=")) {
                String[] full = part.split("=");
                target = students.stream().filter(student -> fullName(student, full[1]).equals(text(params.get(full[0])))).findFirst().orElse(null);
                if (target == null) {
                    return new ArrayList<>();
                }
                for (String key : full[1].split("\\+")) {
                    taken.put(key, target.get(key));
                }
            } else if (part.contains(":")) {
                taken.put(part.split(":")[0], part.split(":", 2)[1]);
            } else if (target != null) {
                taken.put(part, target.get(part));
            }
        }
        List<Map<String, Object>> moved = new ArrayList<>();
        for (Map<String, Object> student : students) {
            if (named.contains(text(student.get("id")))) {
                taken.forEach((key, value) -> {
                    if (value == null) {
                        student.remove(key);
                    } else {
                        student.put(key, value);
                    }
                });
                moved.add(student);
            }
        }
        return moved;
    }

    /**
     * The latest record of the collection that matches the request and whose F holds the word W ({"named", F, W}), or {} for none:
     * 奖惩制度's category (JiangCheng3Fragment, its 发布's 性质类别), the one of 类别设置's categories (addCategory) named so.
     */
    private Map<String, Object> named(String collection, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> found = matching(collection, params);
        for (int at = found.size() - 1; at >= 0; at--) {
            if (text(found.get(at).get(rule[1])).contains(rule[2])) {
                return found.get(at);
            }
        }
        return new LinkedHashMap<>();
    }

    /** The record's fields A, B... ("A+B...") joined as text, each it lacks as "": a class's full name, its grade and class. */
    private static String fullName(Map<String, Object> record, String fields) {
        StringBuilder joined = new StringBuilder();
        for (String key : fields.split("\\+")) {
            joined.append(firstFilled(record, key));
        }
        return joined.toString();
    }

    // A kind shown on the rows a search finds.

    /**
     * "typed K F=V..." (after "from", paged): shows under K of each row the V of the first F it holds (none: K as it was):
     * 教学评价's search marks a student (a member holding studentNo) userType 2, whose row opens the student's page.
     */
    private static void typed(List<Map<String, Object>> rows, String[] rule) {
        for (Map<String, Object> row : rows) {
            Arrays.stream(rule).skip(2).filter(pair -> pair.contains("=") && row.containsKey(pair.split("=")[0])).findFirst()
                    .ifPresent(pair -> row.put(rule[1], pair.split("=")[1]));
        }
    }

    // A row's list kept to what the request asks.

    /**
     * "asked L F,G..." (after "from"): keeps in the list L of each row the entries whose each F is the request's (one it sends
     * empty is not compared): 课程配置's grades show the weights saved for the type asked (0 the platform's, 1 教学评估's) and
     * the unit asked, not another's.
     */
    private static void asked(Map<String, Object> row, String list, String[] fields, Map<String, Object> params) {
        if (row.get(list) instanceof List) {
            ((List<?>) row.get(list)).removeIf(entry -> entry instanceof Map && Arrays.stream(fields).anyMatch(field -> !text(params.get(field)).isEmpty()
                    && !text(params.get(field)).equals(text(((Map<?, ?>) entry).get(field)))));
        }
    }

    // R2b: timetable, calendar, home-school.

    /**
     * "contacts C G L M [N A:V:R[:B] | staff T K:A:B | parents U | sent U | received U]" (collections under the same prefix):
     * 家校通's statistics of the contacts of the school's people with the parents, as 添加沟通 (addCommunicate) and 添加家访日志
     * (addHomeVisit) stored them in C. A record is a contact of the people it names with the students it names: one a school
     * person sent, its userId (a teacher's message names its students under studentInfos, a home visit one as studentId), or,
     * holding teacherInfos (a parent's message), one the student of its studentId had with the teachers those name by userId;
     * its day is its visitTime, else its createTime, and the request's startDate and endDate bound it. A person's 身份
     * (idenType) is the 职务 of the members of M naming the person by userId (jobTitle: the 职务/职称类型 its jobTitleCode
     * picked), as 家校通 names a teacher to parents (userPost.post); only people of the request's idenType count.
     * Without more words: the 身份 of the people of the contacts in the dates, each once (getHaveCommIdenType, getHaveVisitIdenType).
     * With N: a row per stage (1), major (2), grade (3) or class (4) of the grades of G (年级班级) whose stage, majorId and
     * sessionName the request's match, {name, stage, majorId, sessionName, className, subCount: its grades (a grade: its
     * classes; a class: 0), under A the contacts sent to its students' parents (one per student), under V those per student of
     * the row, under R the share of its students with one, and under B its parents' messages}, a student (of M) in the row of
     * its grade, the one whose sessionName is its own and whose list L names its class, as "stages" finds it; sorted by the
     * request's sortType (1 A, 2 V, 3 R, 4 B), greatest first, least with sort 1.
     * The drill-downs keep the students of those grades the request's className names (any where it names none): "staff" a row
     * per person who sent to their parents {K: its member's name, userId, duty: its 职务, leadClass: the classes 任教信息 (T)
     * gives its member, A: its contacts, one per student, B: the different students}, most first; "parents" a row per parent
     * (a user of U) and student of the parents' messages {parentName: the user's realName, userId, studentName, sessionName,
     * className: the student's, commCount: the messages, commNum: the different people they reached}, most first; "sent" a row
     * per contact sent and student, "received" per parent's message and person it reached, {sendTime, duty, teacherName,
     * parentName, studentName, sessionName, className}, latest first.
     */
    @SuppressWarnings("unchecked")
    private List<Object> contacts(String prefix, String[] rule, Map<String, Object> params) {
        Map<String, String> asked = new HashMap<>();
        Arrays.asList("startDate", "endDate", "idenType", "stage", "majorId", "sessionName", "className").forEach(key ->
                asked.put(key, params.get(key) == null ? "" : text(params.get(key)).trim()));
        List<Map<String, Object>> members = joined(prefix + rule[4], records(prefix + rule[4]));
        java.util.function.Function<String, List<String>> duties = user -> members.stream().filter(member -> text(member.get("userId")).equals(user)
                && !text(member.getOrDefault("jobTitle", "")).isEmpty()).map(member -> text(member.get("jobTitle"))).distinct().toList();
        java.util.function.Function<String, String> named = user -> members.stream().filter(member -> text(member.get("userId")).equals(user))
                .map(member -> text(member.getOrDefault("name", ""))).findFirst().orElse("");
        List<Object> types = new ArrayList<>();
        List<Object[]> found = new ArrayList<>();
        for (Map<String, Object> record : records(prefix + rule[1])) {
            String day = text(record.getOrDefault("visitTime", record.getOrDefault("createTime", "")));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (!asked.get("startDate").isEmpty() && day.compareTo(asked.get("startDate")) < 0
                    || !asked.get("endDate").isEmpty() && day.compareTo(asked.get("endDate")) > 0) {
                continue;
            }
            boolean fromParent = record.get("teacherInfos") instanceof List;
            List<String> people = fromParent ? holding(record.get("teacherInfos"), "userId").stream().map(one -> text(one.get("userId"))).toList()
                    : List.of(text(record.get("userId")));
            people.forEach(person -> duties.apply(person).stream().filter(duty -> !types.contains(duty)).forEach(types::add));
            List<String> typed = people.stream().filter(person -> asked.get("idenType").isEmpty() || duties.apply(person).contains(asked.get("idenType"))).toList();
            List<String> students = record.get("studentInfos") instanceof List
                    ? holding(record.get("studentInfos"), "studentId").stream().map(one -> text(one.get("studentId"))).toList()
                    : List.of(text(record.get("studentId")));
            if (!typed.isEmpty()) {
                found.add(new Object[]{fromParent, students, record, typed});
            }
        }
        if (rule.length < 7) {
            return types;
        }
        boolean rows = rule[5].matches("\\d");
        int level = rows ? whole(rule[5], 1) : 3;
        String[] counts = rule[rows ? 6 : rule.length - 1].split(":");
        String[] key = {"", "stage", "majorId", "sessionName", "sessionName"};
        List<Map<String, Object>> grades = holding(records(prefix + rule[2]), "sessionName").stream()
                .filter(grade -> Arrays.asList("stage", "majorId", "sessionName").stream().allMatch(field -> asked.get(field).isEmpty()
                        || asked.get(field).equals(text(grade.get(field)))) && !text(grade.getOrDefault(key[level], "")).isEmpty()).toList();
        if (!rows) {
            Map<String, Map<String, Object>> students = new HashMap<>();
            holding(records(prefix + rule[4]), "sessionName").stream().filter(student -> gradeOf(grades, rule[3], student) != null
                    && (asked.get("className").isEmpty() || asked.get("className").equals(text(student.get("classRealName")))
                            || asked.get("className").equals(text(student.get("className"))))).forEach(student -> students.put(text(student.get("id")), student));
            return drilled(prefix, rule, found, students, duties, named);
        }
        Map<String, Map<String, Object>> shownRows = new LinkedHashMap<>();
        for (Map<String, Object> grade : grades) {
            List<Map<String, Object>> classes = holding(grade.get(rule[3]) instanceof List ? grade.get(rule[3]) : List.of(), "className");
            for (Map<String, Object> one : level == 4 ? classes : List.of(new LinkedHashMap<String, Object>())) {
                Map<String, Object> row = shownRows.computeIfAbsent(text(grade.get(key[level])) + (level == 4 ? "/" + text(one.get("className")) : ""), at -> {
                    Map<String, Object> shown = new LinkedHashMap<>();
                    shown.put("name", level == 4 ? text(one.get("className")) : level == 2
                            ? text(grade.getOrDefault("majorName", grade.get("majorId"))) : text(grade.get(key[level])));
                    Arrays.asList("stage", "majorId", "sessionName").stream().limit(level == 4 ? 3 : level)
                            .forEach(field -> shown.put(field, text(grade.getOrDefault(field, ""))));
                    shown.put("className", level == 4 ? text(one.get("className")) : "");
                    shown.put("subCount", 0);
                    shown.put("students", new ArrayList<String>());
                    shown.put("reached", new ArrayList<String>());
                    Arrays.stream(counts).forEach(count -> shown.put(count, 0));
                    return shown;
                });
                row.put("subCount", level == 4 ? 0 : whole(row.get("subCount"), 0) + (level == 3 ? classes.size() : 1));
            }
        }
        Map<String, String> rowOf = new HashMap<>();
        for (Map<String, Object> student : holding(records(prefix + rule[4]), "sessionName")) {
            Map<String, Object> grade = gradeOf(grades, rule[3], student);
            if (grade != null) {
                String className = level < 4 ? "" : "/" + holding(grade.get(rule[3]), "className").stream().map(one -> text(one.get("className")))
                        .filter(name -> name.equals(text(student.get("classRealName"))) || name.equals(text(student.get("className")))).findFirst().orElse("");
                rowOf.put(text(student.get("id")), text(grade.get(key[level])) + className);
                ((List<String>) shownRows.get(text(grade.get(key[level])) + className).get("students")).add(text(student.get("id")));
            }
        }
        for (Object[] contact : found) {
            for (String student : (List<String>) contact[1]) {
                Map<String, Object> row = shownRows.get(rowOf.get(student));
                if (row != null) {
                    String count = (Boolean) contact[0] ? (counts.length > 3 ? counts[3] : null) : counts[0];
                    if (count != null) {
                        row.put(count, whole(row.get(count), 0) + 1);
                    }
                    if (!(Boolean) contact[0] && !((List<String>) row.get("reached")).contains(student)) {
                        ((List<String>) row.get("reached")).add(student);
                    }
                }
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>(shownRows.values());
        for (Map<String, Object> row : shown) {
            int students = ((List<?>) row.remove("students")).size();
            int reached = ((List<?>) row.remove("reached")).size();
            row.put(counts[1], amount(students == 0 ? 0 : whole(row.get(counts[0]), 0) / (double) students));
            row.put(counts[2], (students == 0 ? 0 : Math.round(100.0 * reached / students)) + "%");
        }
        int sortBy = Math.max(1, Math.min(counts.length, whole(params.get("sortType"), 1))) - 1;
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> number(text(row.get(counts[sortBy])).replace("%", "")));
        shown.sort("1".equals(text(params.get("sort"))) ? order : order.reversed());
        return new ArrayList<>(shown);
    }

    /**
     * The drill-down rows of "contacts" (staff, parents, sent, received) of its contacts {from a parent, students, record,
     * people of the 身份 asked} with the students kept (by id), each person's 职务 and name as "contacts" reads them.
     */
    @SuppressWarnings("unchecked")
    private List<Object> drilled(String prefix, String[] rule, List<Object[]> found, Map<String, Map<String, Object>> students,
                                 java.util.function.Function<String, List<String>> duties, java.util.function.Function<String, String> named) {
        String mode = rule[5];
        String[] counts = rule[rule.length - 1].split(":");
        List<Map<String, Object>> users = records(prefix + rule[6]);
        java.util.function.Function<Object, String> realName = user -> text(withId(users, text(user)).getOrDefault("realName", ""));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Object[] contact : found) {
            boolean fromParent = (Boolean) contact[0];
            Map<String, Object> record = (Map<String, Object>) contact[2];
            for (String student : (List<String>) contact[1]) {
                Map<String, Object> child = students.get(student);
                if (child == null || fromParent != (mode.equals("parents") || mode.equals("received"))) {
                    continue;
                }
                Map<String, Object> about = new LinkedHashMap<>();
                about.put("studentName", text(child.getOrDefault("name", "")));
                about.put("sessionName", text(child.getOrDefault("sessionName", "")));
                about.put("className", text(child.getOrDefault("classRealName", child.getOrDefault("className", ""))));
                String parent = fromParent ? text(record.get("userId")) : holding(record.get("studentInfos") instanceof List ? record.get("studentInfos") : List.of(), "studentId")
                        .stream().filter(one -> text(one.get("studentId")).equals(student)).map(one -> text(one.get("userId"))).findFirst().orElse("");
                for (String person : (List<String>) contact[3]) {
                    if (mode.equals("staff")) {
                        Map<String, Object> row = rows.computeIfAbsent(person, user -> {
                            String memberId = records(prefix + rule[4]).stream().filter(one -> text(one.get("userId")).equals(user))
                                    .map(one -> text(one.get("id"))).findFirst().orElse("");
                            List<String> classes = new ArrayList<>();
                            records(prefix + rule[6]).stream().filter(teaching -> !memberId.isEmpty() && text(teaching.get("empId")).equals(memberId))
                                    .forEach(teaching -> Arrays.stream(text(teaching.get("classNames")).split("[,，、]")).filter(name -> !name.isEmpty())
                                            .map(name -> text(teaching.getOrDefault("sessionName", "")) + name).filter(name -> !classes.contains(name))
                                            .forEach(classes::add));
                            Map<String, Object> shown = new LinkedHashMap<>();
                            shown.put(counts[0], named.apply(user));
                            shown.put("userId", user);
                            shown.put("duty", String.join("、", duties.apply(user)));
                            shown.put("leadClass", String.join("、", classes));
                            shown.put(counts[1], 0);
                            shown.put(counts[2], new ArrayList<String>());
                            return shown;
                        });
                        row.put(counts[1], whole(row.get(counts[1]), 0) + 1);
                        if (!((List<String>) row.get(counts[2])).contains(student)) {
                            ((List<String>) row.get(counts[2])).add(student);
                        }
                    } else if (mode.equals("parents")) {
                        Map<String, Object> row = rows.computeIfAbsent(parent + "/" + student, at -> {
                            Map<String, Object> shown = new LinkedHashMap<>(Map.of("parentName", realName.apply(parent), "userId", parent));
                            shown.putAll(about);
                            shown.put("commCount", new ArrayList<Object>());
                            shown.put("commNum", new ArrayList<String>());
                            return shown;
                        });
                        if (!((List<Object>) row.get("commCount")).contains(record)) {
                            ((List<Object>) row.get("commCount")).add(record);
                        }
                        if (!((List<String>) row.get("commNum")).contains(person)) {
                            ((List<String>) row.get("commNum")).add(person);
                        }
                    } else {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("sendTime", text(record.getOrDefault("createTime", "")));
                        row.put("duty", String.join("、", duties.apply(person)));
                        row.put("teacherName", named.apply(person));
                        row.put("parentName", realName.apply(parent));
                        row.putAll(about);
                        rows.put(rows.size() + "", row);
                    }
                }
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>(rows.values());
        shown.forEach(row -> row.replaceAll((field, value) -> value instanceof List ? ((List<?>) value).size() : value));
        String by = mode.equals("staff") ? counts[1] : mode.equals("parents") ? "commCount" : null;
        shown.sort(by == null ? Comparator.comparing((Map<String, Object> row) -> text(row.get("sendTime"))).reversed()
                : Comparator.comparingDouble((Map<String, Object> row) -> number(row.get(by))).reversed());
        return new ArrayList<>(shown);
    }

    /**
     * "terms C [weeks]": the terms 学年学期 stored in C (its records holding "schoolTerm", as the 校历 form
     * ActivityAddYearSemester writes them: name, schoolTerm, startDate, endDate) as the years their name
     * groups, in order of their start: [{name: the year's name and 学年 (ActivitySchoolCalendar cuts the two
     * off for its next read), isCurrentYear, schoolTermList: [{id, termName, startDate, endDate, isCurrent,
     * timeSpan}]}], a term current (1) when today lies inside it and a year when one of its terms is; with
     * "weeks" each term also lists its calendarWeeks [{calendarId: the term's id, weekNum, weekStr 第N周,
     * week and startDate: the week's first day, isCurrent}], Monday to Sunday as the form counts them
     * (timeSpan: their number); with "under L"
     * the terms alone, as {L: terms} (学年学期设置, ActivityYearSemesterSetting).
     */
    @SuppressWarnings("unchecked")
    private Object terms(String collection, Map<String, Object> params, boolean weeks, String under) {
        List<Map<String, Object>> all = new ArrayList<>();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<Map<String, Object>> stored = new ArrayList<>(holding(matching(collection, params), "schoolTerm"));
        stored.sort(Comparator.comparing(term -> text(term.get("startDate"))));
        Map<String, Map<String, Object>> years = new LinkedHashMap<>();
        for (Map<String, Object> record : stored) {
            Map<String, Object> year = years.computeIfAbsent(text(record.get("name")), name -> new LinkedHashMap<>(Map.of(
                    "name", name + "学年", "isCurrentYear", 0, "schoolTermList", new ArrayList<>())));
            String start = text(record.get("startDate"));
            String end = text(record.get("endDate"));
            Map<String, Object> term = new LinkedHashMap<>(record);
            term.put("termName", record.get("schoolTerm"));
            term.put("isCurrent", start.compareTo(today) <= 0 && today.compareTo(end) <= 0 ? 1 : 0);
            List<Map<String, Object>> days = new ArrayList<>();
            String monday = dayAfter(start, 1 - weekDayOf(start));
            for (int week = 0; week < 60 && !monday.isEmpty() && dayAfter(monday, 7 * week).compareTo(end) <= 0; week++) {
                String first = week == 0 ? start : dayAfter(monday, 7 * week);
                days.add(new LinkedHashMap<>(Map.of("calendarId", text(record.get("id")), "weekNum", week + 1, "weekStr", "第" + (week + 1) + "周",
                        "week", first, "startDate", first, "isCurrent", first.compareTo(today) <= 0 && today.compareTo(dayAfter(monday, 7 * week + 6)) <= 0 ? 1 : 0)));
            }
            term.put("timeSpan", text(days.size()));
            if (weeks) {
                term.put("calendarWeeks", days);
            }
            ((List<Object>) year.get("schoolTermList")).add(term);
            year.put("isCurrentYear", (int) year.get("isCurrentYear") | (int) term.get("isCurrent"));
            all.add(term);
        }
        return under == null ? new ArrayList<>(years.values()) : Map.of(under, all);
    }

    /**
     * "days C K": the days of a calendar, month by month, as 校历 and 行事历 (ActivitySchoolCalendar) draw them:
     * {startDate, endDate, calendarDetails: [{year, month, isStartMonth, weeks, dateDetails: [{date, solarDay,
     * lunarDay, weekDay (Monday 1), festivalStr, isArrange, isHoliday}]}]}. For K "name" the span of the terms
     * of C (records holding "schoolTerm") of the year the request names, each month listing under weeks 第N周
     * for the weeks of a term that begin in it (isStartMonth 1 where a term starts); for K "year" the
     * request's calendar year, no weeks. A day shows as festivalStr the abbreviations of the 纪念日 (the
     * festivals lists of C, by month and day) and of the 工作安排 of C (records holding "abbreviation" and
     * "startDate") that fall on it.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> days(String collection, Map<String, Object> params, String key) {
        List<Map<String, Object>> terms = holding(records(collection), "schoolTerm").stream()
                .filter(term -> text(term.get("name")).equals(text(params.get(key)))).toList();
        String start = key.equals("year") ? text(params.get(key)) + "-01-01"
                : terms.stream().map(term -> text(term.get("startDate"))).min(String::compareTo).orElse("");
        String end = key.equals("year") ? text(params.get(key)) + "-12-31"
                : terms.stream().map(term -> text(term.get("endDate"))).max(String::compareTo).orElse("");
        List<Map<String, Object>> marks = new ArrayList<>();
        records(collection).stream().filter(record -> record.get("festivals") instanceof List).reduce((first, last) -> last)
                .ifPresent(record -> marks.addAll(holding(record.get("festivals"), "date")));
        List<Map<String, Object>> arranges = holding(records(collection), "abbreviation").stream().filter(record -> record.containsKey("startDate")).toList();
        List<Map<String, Object>> months = new ArrayList<>();
        Map<String, Object> month = null;
        for (String date = dayAfter(start, 0); !date.isEmpty() && date.compareTo(end) <= 0 && months.size() < 24; date = dayAfter(date, 1)) {
            String day = date;
            Calendar calendar = Calendar.getInstance();
            calendar.set(whole(day.substring(0, 4), 0), whole(day.substring(5, 7), 1) - 1, whole(day.substring(8, 10), 1));
            if (month == null || day.endsWith("-01")) {
                month = new LinkedHashMap<>(Map.of("year", calendar.get(Calendar.YEAR), "month", calendar.get(Calendar.MONTH) + 1,
                        "isStartMonth", 0, "weeks", new ArrayList<>(), "dateDetails", new ArrayList<>()));
                months.add(month);
            }
            int weekDay = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
            for (Map<String, Object> term : terms) {
                String from = text(term.get("startDate"));
                String monday = dayAfter(from, 1 - weekDayOf(from));
                if (day.equals(dayAfter(from, 0))) {
                    month.put("isStartMonth", 1);
                }
                if (weekDay == 1 && !monday.isEmpty() && monday.compareTo(day) <= 0 && day.compareTo(text(term.get("endDate"))) <= 0) {
                    ((List<Object>) month.get("weeks")).add("第" + (Math.round((calendar.getTimeInMillis() - time(monday)) / 86400000.0) / 7 + 1) + "周");
                }
            }
            List<String> named = new ArrayList<>();
            marks.stream().filter(mark -> dayAfter(text(mark.get("date")), 0).length() == 10 && dayAfter(text(mark.get("date")), 0).substring(5).equals(day.substring(5)))
                    .forEach(mark -> named.add(text(mark.get("abbreviation"))));
            arranges.stream().filter(arrange -> dayAfter(text(arrange.get("startDate")), 0).compareTo(day) <= 0
                    && day.compareTo(dayAfter(text(arrange.getOrDefault("endDate", arrange.get("startDate"))), 0)) <= 0)
                    .forEach(arrange -> named.add(text(arrange.get("abbreviation"))));
            ((List<Object>) month.get("dateDetails")).add(new LinkedHashMap<>(Map.of("date", day, "solarDay", text(calendar.get(Calendar.DAY_OF_MONTH)),
                    "lunarDay", "", "weekDay", weekDay, "festivalStr", String.join(" ", named), "isArrange", 0, "isHoliday", 0)));
        }
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("startDate", start);
        shown.put("endDate", end);
        shown.put("calendarDetails", months);
        return shown;
    }

    /** The time (ms) of the start of a date (yyyy-MM-dd), or 0. */
    private static long time(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
        } catch (java.text.ParseException e) {
            return 0;
        }
    }

    /** The day of the week (Monday 1) of a date (yyyy-MM-dd), or 1 when it reads as none. */
    private static int weekDayOf(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date.length() < 10 ? date : date.substring(0, 10)));
            return (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        } catch (java.text.ParseException | RuntimeException e) {
            return 1;
        }
    }

    /**
     * "within S E" (also after another rule): the records whose span, from their S to their E (or S alone),
     * meets the request's, from its S to its E (dates compared by day; a bound it leaves empty is open), the
     * request's S and E left uncompared: 工作安排 in the period 校历 asks for (ActivitySchoolArranges).
     */
    private boolean within(Map<String, Object> record) {
        if (window == null) {
            return true;
        }
        String start = dayAfter(text(record.get(window[0])), 0);
        String end = record.get(window[1]) == null ? start : dayAfter(text(record.get(window[1])), 0);
        return !start.isEmpty() && (window[3].isEmpty() || start.compareTo(dayAfter(window[3], 0)) <= 0)
                && (window[2].isEmpty() || end.compareTo(dayAfter(window[2], 0)) >= 0);
    }

    /**
     * "granted C F:V L": "1" when a record of C (under the same prefix) whose F is V names the viewer in its
     * comma list L, else "0": 校历's edit right (getUserCalendarPower), the grants 用户授权设置
     * (ActivityAuthorizationSettings, model 9) stored, each with the users picked as setUserIds.
     */
    private String granted(String collection, String[] rule) {
        return records(collection).stream().anyMatch(grant -> text(grant.get(rule[2].split(":")[0])).equals(rule[2].split(":")[1])
                && Arrays.asList(text(grant.get(rule[3])).split(",")).contains(viewer)) ? "1" : "0";
    }

    /**
     * "ends F": the last day of this year or, when later, the day (yyyy-MM-dd) of the latest F of the records
     * the request matches: 我的日程's 截止日期 (ActivityMySchedule), the viewer's schedules being kept by userId.
     */
    private String ends(List<Map<String, Object>> found, String field) {
        String last = new SimpleDateFormat("yyyy").format(new Date()) + "-12-31";
        for (Map<String, Object> record : found) {
            String day = dayAfter(text(record.get(field)), 0);
            last = day.compareTo(last) > 0 ? day : last;
        }
        return last;
    }

    /**
     * "values [C] F [C2 F2...]" (C under the same prefix; without it the path's own collection; then the F2 of C2's too): the different F (a text, not empty)
     * of the records of C the request matches, in the order stored (a person's 医疗档案 dates, values medicalDate); for F "L.G" the G of the entries of their lists L: the subjects 课程设置
     * (addCollegeSubject) stored as labels to pick (ActivitySeleteCourse), and those 排课 gave a term's lessons
     * (课时量, TeacherKeShiActivity).
     */
    private List<String> values(List<Map<String, Object>> found, String field) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> record : found) {
            List<Map<String, Object>> entries = !field.contains(".") ? List.of(record)
                    : holding(record.get(field.split("\\.")[0]) instanceof List ? record.get(field.split("\\.")[0]) : List.of(), null);
            for (Map<String, Object> entry : entries) {
                Object value = entry.get(field.contains(".") ? field.split("\\.")[1] : field);
                if (value != null && !text(value).isEmpty() && !values.contains(text(value))) {
                    values.add(text(value));
                }
            }
        }
        return values;
    }

    /**
     * "kin P T U S C" (collections under the same prefix): the records of C whose id is the S of the records
     * of P whose T is the phone of the viewer (the user of U whose id is the viewer's): a parent's children,
     * as the 家长 form (ActivityParentsStudentsAdd) links a parent by telephone to the student (家校通's pickers).
     * After "from C F", the rows whose F names one of those children (a parent's 家访日志).
     */
    private List<Map<String, Object>> kin(String prefix, String[] rule) {
        List<String> ids = children(prefix, rule);
        return joined(prefix + rule[5], records(prefix + rule[5]).stream().filter(record -> ids.contains(text(record.get("id")))).toList());
    }

    /** The S of the records of P whose T is the viewer's phone ({@link #kin}'s rule): the ids of a parent's children. */
    private List<String> children(String prefix, String[] rule) {
        String phone = text(withId(records(prefix + rule[3]), viewer).get("phone"));
        return records(prefix + rule[1]).stream().filter(parent -> !phone.equals("null") && phone.equals(text(parent.get(rule[2]))))
                .map(parent -> text(parent.get(rule[4]))).toList();
    }

    /**
     * "taught T C": the members of C whose id is the empId of the 任教信息 of T (ActivityTeachingInformationAdd)
     * for the class of the student of C the request names by studentId (its sessionName, and its className or
     * classRealName, the name the student form's class picker showed, among their comma list classNames), each once, with their subject as subjectName: the teachers a parent
     * may write to (ActivityCommunicationSelectPeople).
     */
    private List<Map<String, Object>> taught(String prefix, String[] rule, Map<String, Object> params) {
        Map<String, Object> student = withId(records(prefix + rule[2]), text(params.get("studentId")));
        List<Map<String, Object>> teachers = new ArrayList<>();
        for (Map<String, Object> teaching : records(prefix + rule[1])) {
            Map<String, Object> member = withId(records(prefix + rule[2]), text(teaching.get("empId")));
            if (!firstFilled(student, "className|classRealName").isEmpty() && text(teaching.get("sessionName")).equals(text(student.get("sessionName")))
                    && Arrays.stream(text(teaching.get("classNames")).split("[,，、]")).anyMatch(name -> !name.isEmpty()
                            && (name.equals(text(student.get("className"))) || name.equals(text(student.get("classRealName")))))
                    && member.containsKey("id") && teachers.stream().noneMatch(shown -> shown.get("id").equals(member.get("id")))) {
                Map<String, Object> row = new LinkedHashMap<>(member);
                row.put("memberId", member.get("id"));
                row.put("subjectName", teaching.get("subject"));
                teachers.add(row);
            }
        }
        return teachers;
    }

    /**
     * "role K M C:F=V... D": {K: the V of the first C (under the same prefix) holding a record whose F is the
     * viewer's member (the record of M whose userId is the viewer's), else D}: 家校通's identity (getHSUserIdentity,
     * power: 1 a unit's leader as 部门领导 stores them, 2 a teacher 任教信息 names, 0 neither).
     */
    private Map<String, Object> role(String prefix, String[] rule) {
        String member = records(prefix + rule[2]).stream().filter(record -> text(record.get("userId")).equals(viewer))
                .map(record -> text(record.get("id"))).findFirst().orElse(null);
        for (int at = 3; at < rule.length - 1; at++) {
            String[] part = rule[at].split("[:=]");
            if (member != null && records(prefix + part[0]).stream().anyMatch(record -> text(record.get(part[1])).equals(member))) {
                return new LinkedHashMap<>(Map.of(rule[1], part[2]));
            }
        }
        return new LinkedHashMap<>(Map.of(rule[1], rule[rule.length - 1]));
    }

    /**
     * "standing C F V:A... D": the A named for the F of the viewer's user of C (under the same prefix) where it is V, else D
     * (the login screen's checkAdmin: a unit's super manager "1", a platform super manager "2", anyone else "0").
     */
    private String standing(String prefix, String[] rule) {
        String held = text(withId(records(prefix + rule[1]), viewer).get(rule[2]));
        return Arrays.stream(rule, 3, rule.length - 1).filter(part -> part.split(":")[0].equals(held)).map(part -> part.split(":")[1])
                .findFirst().orElse(rule[rule.length - 1]);
    }

    /**
     * "day K S C M": what falls on the day the request's K names (ActivityHistoryDay, a day tapped on 校历):
     * {mySchedules: the viewer's 我的日程 of S on it, collegeArrange: [{collegeName: the viewer's unit, collegeArranges:
     * the 工作安排 of C (records holding "abbreviation" and "startDate") spanning it}] (none when there are none),
     * festivals: the entries of the 纪念日 list C keeps last on its month and day, memorabilias: the events of M
     * (大事记) of its month and day}; collections under the same prefix.
     */
    private Map<String, Object> day(String prefix, String[] rule, Map<String, Object> params) {
        String day = dayAfter(text(params.get(rule[1])), 0);
        String monthDay = day.isEmpty() ? "-" : day.substring(4);
        Map<String, Object> shown = new LinkedHashMap<>();
        shown.put("mySchedules", records(prefix + rule[2]).stream().filter(schedule -> text(schedule.get("userId")).equals(viewer)
                && dayAfter(text(schedule.get("time")), 0).equals(day)).toList());
        List<Map<String, Object>> arranges = holding(records(prefix + rule[3]), "abbreviation").stream().filter(arrange -> arrange.containsKey("startDate")
                && dayAfter(text(arrange.get("startDate")), 0).compareTo(day) <= 0
                && day.compareTo(dayAfter(text(arrange.getOrDefault("endDate", arrange.get("startDate"))), 0)) <= 0).toList();
        Object college = withId(records(prefix + "/social/login"), viewer).get("college");
        shown.put("collegeArrange", arranges.isEmpty() ? List.of() : List.of(Map.of("collegeName", college instanceof Map
                ? text(((Map<?, ?>) college).get("name")) : "", "collegeArranges", arranges)));
        shown.put("festivals", holding(record(records(prefix + rule[3]), "festivals").get("festivals"), "date").stream()
                .filter(festival -> dayAfter(text(festival.get("date")), 0).endsWith(monthDay)).toList());
        shown.put("memorabilias", records(prefix + rule[4]).stream().filter(event -> dayAfter(text(event.get("date")), 0).endsWith(monthDay)).toList());
        return shown;
    }

    /**
     * "lessons grid|slot K F": the lessons 排课 (ActivityAddCourse: addTimeTable, ...ByClass, ...ByTeach) stored for the
     * request's calendarId, as records holding timeTables, each entry one lesson (section, weekDay, startWeek,
     * endWeek, weeks, subjectName, ...), those whose F (or their record's; "L.G": an entry of their list L whose G)
     * is the request's K. "grid": a row per period 课程节数与时间 saved last for the term (courseList: section,
     * startTime, endTime), each with seven timeTables, Monday first, the lesson of that day and period in the
     * request's week (its comma list weeks) or an empty one (ActivityTimetable, ActivityMyTimetable). "slot": the
     * request's weekDay and section, with isTimePeriod and its lessons under timePeriods, one per span of weeks
     * {weekStr, startWeek, endWeek, timeTables} (更新课表, ActivityAddCourse; ActivityCourseDetails). With a fifth word M,
     * lessons that name no F are those of the member of M whose userId stored them: a teacher's own 排课
     * (addTimeTableByTeach sends no teacher). Each lesson carries its record's calendarId and roomId (a week's cell hands
     * them to 课程详情, AdapterTimetableItem), and what its ids name ({@link #JOINS}: its room's number).
     */
    @SuppressWarnings("unchecked")
    private Object lessons(String collection, String[] rule, Map<String, Object> params) {
        String term = text(params.get("calendarId"));
        String owner = text(params.get(rule[2]));
        List<Map<String, Object>> found = new ArrayList<>();
        Object timePeriod = 0;
        for (Map<String, Object> record : holding(records(collection), "timeTables")) {
            if (!text(record.get("calendarId")).equals(term) || !(record.get("timeTables") instanceof List)) {
                continue;
            }
            for (Map<String, Object> entry : holding(record.get("timeTables"), null)) {
                boolean owned = rule[3].contains(".") ? holding(entry.get(rule[3].split("\\.")[0]) instanceof List ? entry.get(rule[3].split("\\.")[0]) : List.of(), null)
                        .stream().anyMatch(one -> text(one.get(rule[3].split("\\.")[1])).equals(owner))
                        : entry.containsKey(rule[3]) || record.containsKey(rule[3]) || rule.length < 5
                        ? text(entry.containsKey(rule[3]) ? entry.get(rule[3]) : record.get(rule[3])).equals(owner)
                        : text(withId(records(collection.substring(0, collection.length() - "/timetable/course".length()) + rule[4]), owner).get("userId"))
                                .equals(text(record.get("userId")));
                if (owned) {
                    Map<String, Object> lesson = new LinkedHashMap<>(entry);
                    lesson.putIfAbsent("calendarId", record.get("calendarId"));
                    if (record.containsKey("roomId")) {
                        lesson.putIfAbsent("roomId", record.get("roomId"));
                    }
                    found.add(joined(collection, List.of(lesson)).get(0));
                    timePeriod = record.getOrDefault("isTimePeriod", 0);
                }
            }
        }
        if (rule[1].equals("slot")) {
            Map<String, Map<String, Object>> periods = new LinkedHashMap<>();
            for (Map<String, Object> entry : found) {
                if (whole(entry.get("weekDay"), 0) == whole(params.get("weekDay"), -1) && text(entry.get("section")).equals(text(params.get("section")))) {
                    String span = text(entry.get("startWeek")) + "-" + text(entry.get("endWeek"));
                    periods.computeIfAbsent(span, weeks -> new LinkedHashMap<>(Map.of("weekStr", weeks, "startWeek", entry.getOrDefault("startWeek", ""),
                            "endWeek", entry.getOrDefault("endWeek", ""), "timeTables", new ArrayList<>())));
                    ((List<Object>) periods.get(span).get("timeTables")).add(entry);
                }
            }
            Map<String, Object> slot = new LinkedHashMap<>();
            slot.put("weekDay", whole(params.get("weekDay"), 0));
            slot.put("section", params.get("section"));
            slot.put("isTimePeriod", timePeriod);
            slot.put("timePeriods", new ArrayList<>(periods.values()));
            return slot;
        }
        Map<String, Object> query = new LinkedHashMap<>(Map.of("calendarId", term));
        List<Map<String, Object>> grid = new ArrayList<>();
        List<Map<String, Object>> sections = holding(record(matching(collection, query), "courseList").get("courseList"), null);
        for (int at = 0; at < sections.size(); at++) {
            String section = text(at + 1);
            List<Object> days = new ArrayList<>();
            for (int weekDay = 1; weekDay <= 7; weekDay++) {
                int day = weekDay;
                days.add(found.stream().filter(entry -> whole(entry.get("weekDay"), 0) == day && text(entry.get("section")).equals(section)
                        && (text(params.getOrDefault("week", "")).isEmpty() || Arrays.asList(text(entry.get("weeks")).split(",")).contains(text(params.get("week")))))
                        .findFirst().map(entry -> (Object) entry).orElse(new LinkedHashMap<>(Map.of("weekDay", day, "section", section))));
            }
            Map<String, Object> row = new LinkedHashMap<>(sections.get(at));
            row.put("section", section);
            row.put("timeTables", days);
            grid.add(row);
        }
        return grid;
    }

    /**
     * "classes T C P U" (collections under the same prefix): the classes the viewer teaches, as the 任教信息 of T
     * naming the viewer's member (the record of C whose userId is the viewer's) by empId list them (sessionName, comma
     * list classNames): [{sessionName, classInfos: [{className, studentInfos: the students of C of that session and
     * class (by className or classRealName), each with its id as studentId, the name of the parent P names it by studentId as parentName and that
     * parent's user (of U, by telephone) as userId}]}] (家校通's class picker, ActivityCommunicationSelectPeopleSchool).
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> classes(String prefix, String[] rule) {
        String member = records(prefix + rule[2]).stream().filter(record -> text(record.get("userId")).equals(viewer))
                .map(record -> text(record.get("id"))).findFirst().orElse("");
        Map<String, Map<String, Object>> sessions = new LinkedHashMap<>();
        for (Map<String, Object> teaching : records(prefix + rule[1])) {
            if (member.isEmpty() || !text(teaching.get("empId")).equals(member)) {
                continue;
            }
            String session = text(teaching.get("sessionName"));
            Map<String, Object> shown = sessions.computeIfAbsent(session, name -> new LinkedHashMap<>(Map.of("sessionName", name, "classInfos", new ArrayList<>())));
            List<Map<String, Object>> classInfos = (List<Map<String, Object>>) shown.get("classInfos");
            for (String className : text(teaching.get("classNames")).split("[,，、]")) {
                if (className.isEmpty() || classInfos.stream().anyMatch(one -> one.get("className").equals(className))) {
                    continue;
                }
                List<Map<String, Object>> students = new ArrayList<>();
                for (Map<String, Object> student : records(prefix + rule[2])) {
                    if (text(student.get("sessionName")).equals(session) && (text(student.get("className")).equals(className)
                            || text(student.get("classRealName")).equals(className))) {
                        Map<String, Object> parent = records(prefix + rule[3]).stream().filter(one -> text(one.get("studentId")).equals(text(student.get("id"))))
                                .findFirst().orElse(new LinkedHashMap<>());
                        Map<String, Object> row = new LinkedHashMap<>(student);
                        row.put("studentId", student.get("id"));
                        row.put("parentName", parent.get("name"));
                        row.put("userId", records(prefix + rule[4]).stream().filter(user -> parent.get("telephone") != null
                                && text(user.get("phone")).equals(text(parent.get("telephone")))).map(user -> user.get("id")).findFirst().orElse(""));
                        students.add(row);
                    }
                }
                classInfos.add(new LinkedHashMap<>(Map.of("className", className, "studentInfos", students)));
            }
        }
        return new ArrayList<>(sessions.values());
    }

    /** The date (yyyy-MM-dd) the given number of days after the one given (its first ten characters), or "" when it reads as none. */
    private static String dayAfter(String date, int days) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date day = format.parse(date.length() < 10 ? date : date.substring(0, 10));
            return format.format(new Date(day.getTime() + days * 86400000L + 3600000L));
        } catch (java.text.ParseException | RuntimeException e) {
            return "";
        }
    }

    /**
     * "exams C units|list|classes|students|self|predict K" (C under the same prefix): the scores 手工录入 (ActivityScoreManualImport,
     * manualImportScore) stored in C, a record per class and exam (collegeId, unitType, sessionName, className, schoolYear,
     * typeId, typeName, branch, level, levelName, subject) with its students under examScores (name, identityNo, score as
     * typed), those the request matches, its userId (the viewer's, not the scorer's) not compared. "units": a row per unitType
     * {unitType, unitTypeName: its unit's, as the unit's users or its record of /app/info/college hold it, sessionNames: the
     * grades scored} (教学评估's tabs, getEduUnitTypeAndSessionName). "list": each exam once,
     * {name: its typeName, typeId, branch, level, levelName, unitType} (教学评估's exam picker). "classes": a row per class,
     * {sessionName, className, collegeId, classStuCount: its students scored, averageScore, schoolLevelRank: its place by
     * average among the unit's classes of the exam, interscholasticRank: among every unit's, singleSchoolClassCount and
     * allSchoolClassCount: their numbers} (getCollegeClassStandard). "students": the request's class's students scored,
     * best first, {name, sex (as 手工录入's list gave it, else the student's by identityNo), identityNo, score, classRank,
     * schoolLevelRank: the place among the unit's scores of the exam, interscholasticRank: among every unit's}
     * (getClassStudentStandard), each with the sessionName, className and unitType its class was scored under (which a
     * row hands on to the student's page). "self": {classStuCount, schoolStuCount, intercollegiateStuCount: the scores of
     * the request's class, its unit and every unit, and the score of the student its identityNo names, with classStuRank,
     * schoolStuRank and intercollegiateStuRank: its places} (a student's page, getStudentSelfStandard).
     * Each place comes with its 位次分 ({@link #percentile}): schoolLevelRankScore and interscholasticRankScore on "classes"
     * and "students" rows (these also with singleSchoolStuCount and allSchoolStuCount, the scores of the unit and of every
     * unit, which the class page's headers show); classStuRankScore, schoolStuRankScore and intercollegiateStuRankScore on
     * "self", with advantageSubjectRanks ({@link #advantages}). "years|levels|tests|subjects|trend": 进步趋势, {@link #progress}; "predict K": 学生分层, {@link #predicted};
     * "takers": 参考学生列表, {@link #takers}; "configs" and "stages": 分层人数设置 and its stages, {@link #configs} and {@link #tiers}.
     */
    @SuppressWarnings("unchecked")
    private Object exams(String prefix, String[] rule, Map<String, Object> params) {
        if (Arrays.asList("years", "levels", "tests", "subjects", "trend").contains(rule[2])) {
            return progress(prefix, rule, params);
        }
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        Map<String, Object> exam = new LinkedHashMap<>(asked);
        Arrays.asList("collegeId", "sessionName", "className").forEach(exam::remove);
        List<Map<String, Object>> all = holding(matching(prefix + rule[1], exam), "examScores");
        String college = text(asked.get("collegeId"));
        List<Map<String, Object>> unit = all.stream().filter(record -> college.isEmpty() || text(record.get("collegeId")).equals(college)).toList();
        List<Map<String, Object>> shown = new ArrayList<>();
        if (rule[2].equals("list")) {
            for (Map<String, Object> record : holding(matching(prefix + rule[1], asked), "examScores")) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", record.get("typeName"));
                Arrays.asList("typeId", "branch", "level", "levelName", "unitType").forEach(key -> row.put(key, record.get(key)));
                if (!shown.contains(row)) {
                    shown.add(row);
                }
            }
            return shown;
        }
        if (rule[2].equals("units")) {
            Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
            for (Map<String, Object> record : holding(matching(prefix + rule[1], asked), "examScores")) {
                Object school = records(prefix + "/social/login").stream().filter(user -> text(user.get("collegeId")).equals(text(record.get("collegeId"))))
                        .map(user -> user.get("college")).filter(one -> one instanceof Map).findFirst()
                        .orElse(withId(records(prefix + "/app/info/college"), text(record.get("collegeId"))));
                Map<String, Object> kind = kinds.computeIfAbsent(text(record.get("unitType")), type -> new LinkedHashMap<>(Map.of("unitType", type,
                        "unitTypeName", text(((Map<?, ?>) school).get("unitTypeName")).replace("null", ""), "sessionNames", new ArrayList<>())));
                List<Object> sessions = (List<Object>) kind.get("sessionNames");
                if (!sessions.contains(text(record.get("sessionName")))) {
                    sessions.add(text(record.get("sessionName")));
                }
            }
            return new ArrayList<>(kinds.values());
        }
        if (rule[2].equals("predict")) {
            return joined(prefix + rule[1], predicted(rule[3], all, asked, tiers(prefix, asked)));
        }
        if (rule[2].equals("takers")) {
            return paged(joined(prefix + rule[1], takers(all, asked)), asked);
        }
        if (rule[2].equals("configs")) {
            return configs(prefix, holding(matching(prefix + rule[1], asked), "examScores"), all, asked);
        }
        if (rule[2].equals("stages")) {
            return tiers(prefix, asked);
        }
        if (rule[2].equals("classes")) {
            Map<String, List<Double>> classes = new LinkedHashMap<>();
            Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
            for (Map<String, Object> record : all) {
                String key = text(record.get("collegeId")) + "/" + text(record.get("sessionName")) + "/" + text(record.get("className"));
                classes.computeIfAbsent(key, name -> new ArrayList<>()).addAll(scored(record).stream().map(entry -> number(entry.get("score"))).toList());
                rows.computeIfAbsent(key, name -> new LinkedHashMap<>(Map.of("sessionName", text(record.get("sessionName")),
                        "className", text(record.get("className")), "collegeId", text(record.get("collegeId")))));
            }
            Map<String, Double> averages = new LinkedHashMap<>();
            classes.forEach((key, scores) -> averages.put(key, scores.stream().mapToDouble(Double::doubleValue).average().orElse(0)));
            List<Double> everyone = new ArrayList<>(averages.values());
            List<Double> ours = averages.entrySet().stream().filter(one -> text(rows.get(one.getKey()).get("collegeId")).equals(college) || college.isEmpty())
                    .map(Map.Entry::getValue).toList();
            for (String key : rows.keySet()) {
                Map<String, Object> row = rows.get(key);
                if (!college.isEmpty() && !text(row.get("collegeId")).equals(college)
                        || !text(asked.getOrDefault("sessionName", "")).isEmpty() && !text(row.get("sessionName")).equals(text(asked.get("sessionName")))) {
                    continue;
                }
                double average = averages.get(key);
                row.put("classStuCount", classes.get(key).size());
                row.put("averageScore", Math.round(average * 100) / 100.0);
                row.put("schoolLevelRank", 1 + ours.stream().filter(other -> other > average).count());
                row.put("interscholasticRank", 1 + everyone.stream().filter(other -> other > average).count());
                row.put("schoolLevelRankScore", percentile((long) row.get("schoolLevelRank"), ours.size()));
                row.put("interscholasticRankScore", percentile((long) row.get("interscholasticRank"), everyone.size()));
                row.put("singleSchoolClassCount", ours.size());
                row.put("allSchoolClassCount", everyone.size());
                shown.add(row);
            }
            shown.sort(Comparator.comparingLong(row -> (long) row.get("schoolLevelRank")));
            return shown;
        }
        List<Double> everyone = all.stream().flatMap(record -> scored(record).stream()).map(entry -> number(entry.get("score"))).toList();
        List<Double> ours = unit.stream().flatMap(record -> scored(record).stream()).map(entry -> number(entry.get("score"))).toList();
        List<Map<String, Object>> students = new ArrayList<>();
        for (Map<String, Object> record : unit) {
            if (text(record.get("sessionName")).equals(text(asked.get("sessionName"))) && text(record.get("className")).equals(text(asked.get("className")))) {
                for (Map<String, Object> entry : scored(record)) {
                    Map<String, Object> row = new LinkedHashMap<>(entry);
                    Arrays.asList("sessionName", "className", "unitType").forEach(key -> row.put(key, record.get(key)));
                    students.add(row);
                }
            }
        }
        for (Map<String, Object> row : students) {
            double score = number(row.get("score"));
            records(prefix + "/app/orgMember").stream().filter(member -> !text(row.get("identityNo")).isEmpty()
                    && text(member.get("identityNo")).equals(text(row.get("identityNo")))).findFirst().ifPresent(member -> row.putIfAbsent("sex", member.get("sex")));
            row.put("classRank", 1 + students.stream().filter(other -> number(other.get("score")) > score).count());
            row.put("schoolLevelRank", 1 + ours.stream().filter(other -> other > score).count());
            row.put("interscholasticRank", 1 + everyone.stream().filter(other -> other > score).count());
            row.put("schoolLevelRankScore", percentile((long) row.get("schoolLevelRank"), ours.size()));
            row.put("interscholasticRankScore", percentile((long) row.get("interscholasticRank"), everyone.size()));
            row.put("singleSchoolStuCount", ours.size());
            row.put("allSchoolStuCount", everyone.size());
            shown.add(row);
        }
        shown.sort(Comparator.comparingLong(row -> (long) row.get("classRank")));
        if (rule[2].equals("self")) {
            Map<String, Object> self = new LinkedHashMap<>(Map.of("classStuCount", students.size(), "schoolStuCount", ours.size(),
                    "intercollegiateStuCount", everyone.size()));
            shown.stream().filter(row -> text(row.get("identityNo")).equals(text(asked.get("identityNo")))).findFirst().ifPresent(row -> {
                self.put("score", row.get("score"));
                self.put("classStuRank", row.get("classRank"));
                self.put("schoolStuRank", row.get("schoolLevelRank"));
                self.put("intercollegiateStuRank", row.get("interscholasticRank"));
                self.put("classStuRankScore", percentile((long) row.get("classRank"), students.size()));
                self.put("schoolStuRankScore", row.get("schoolLevelRankScore"));
                self.put("intercollegiateStuRankScore", row.get("interscholasticRankScore"));
                self.put("advantageSubjectRanks", advantages(prefix, rule, asked));
            });
            return self;
        }
        return shown;
    }

    /**
     * "exams C predict K": 学生分层's rows (ActivityPredictionSimulatedAdmissionResults) over the scores of the exam and subject
     * the request names in its grade (sessionName): for K className (getPredictBySessionNames) a row per class of the request's
     * unit, ranked among the unit's scores; for K collegeId (getPredictByCollegeIds) a row per unit, ranked among every unit's.
     * Each {rank: its place by average score, sessionName, className (per class), collegeId, examStuCount: its scores, maxScore,
     * topOneCount, topTenCount, topOneHundredCount: its scores placed first, in the first 10 and in the first 100,
     * topOneHundredPer: that share of its scores, topOneHundredRateRank: its place by that share, stageVos: per stage of 分层人数设置
     * ({@link #tiers}) the stage with its collegeId (and className), stuCount: its scores placed within the stage's ranks, percentage:
     * their share, rank: its place by that count}, by rank.
     */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> predicted(String key, List<Map<String, Object>> all, Map<String, Object> asked,
                                                       List<Map<String, Object>> tiers) {
        String college = text(asked.get("collegeId"));
        boolean classes = key.equals("className");
        List<Map<String, Object>> grade = all.stream().filter(record -> text(record.get("sessionName")).equals(text(asked.get("sessionName")))
                && (!classes || college.isEmpty() || text(record.get("collegeId")).equals(college))).toList();
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        Map<String, List<Double>> scores = new LinkedHashMap<>();
        for (Map<String, Object> record : grade) {
            Map<String, Object> row = rows.computeIfAbsent(text(record.get(key)), group -> new LinkedHashMap<>());
            Arrays.asList("sessionName", "collegeId", classes ? "className" : "collegeId").forEach(field -> row.put(field, record.get(field)));
            scores.computeIfAbsent(text(record.get(key)), group -> new ArrayList<>()).addAll(scored(record).stream().map(entry -> number(entry.get("score"))).toList());
        }
        List<Double> pool = scores.values().stream().flatMap(List::stream).toList();
        Map<String, Double> averages = new LinkedHashMap<>();
        Map<String, Double> shares = new LinkedHashMap<>();
        for (String group : rows.keySet()) {
            List<Double> held = scores.get(group);
            long[] placed = new long[3];
            for (double score : held) {
                long place = 1 + pool.stream().filter(other -> other > score).count();
                placed[0] += place == 1 ? 1 : 0;
                placed[1] += place <= 10 ? 1 : 0;
                placed[2] += place <= 100 ? 1 : 0;
            }
            Map<String, Object> row = rows.get(group);
            row.put("examStuCount", held.size());
            double max = held.stream().mapToDouble(Double::doubleValue).max().orElse(0);
            row.put("maxScore", max == Math.rint(max) ? (Object) (long) max : max);
            row.put("topOneCount", placed[0]);
            row.put("topTenCount", placed[1]);
            row.put("topOneHundredCount", placed[2]);
            shares.put(group, held.isEmpty() ? 0 : 100.0 * placed[2] / held.size());
            row.put("topOneHundredPer", Math.round(shares.get(group)) + "%");
            List<Map<String, Object>> stages = new ArrayList<>();
            for (Map<String, Object> tier : tiers) {
                Map<String, Object> stage = new LinkedHashMap<>(tier);
                long in = held.stream().map(score -> 1 + pool.stream().filter(other -> other > score).count())
                        .filter(place -> place >= whole(tier.get("minRank"), 1) && place <= whole(tier.get("maxRank"), 0)).count();
                stage.put("stuCount", in);
                stage.put("percentage", (held.isEmpty() ? 0 : Math.round(100.0 * in / held.size())) + "%");
                stage.put("collegeId", row.get("collegeId"));
                if (classes) {
                    stage.put("className", row.get("className"));
                }
                stages.add(stage);
            }
            row.put("stageVos", stages);
            averages.put(group, held.stream().mapToDouble(Double::doubleValue).average().orElse(0));
        }
        for (String group : rows.keySet()) {
            List<Map<String, Object>> stages = (List<Map<String, Object>>) rows.get(group).get("stageVos");
            for (int i = 0; i < stages.size(); i++) {
                int at = i;
                long count = (long) stages.get(at).get("stuCount");
                stages.get(at).put("rank", 1 + rows.values().stream().filter(other -> (long) ((List<Map<String, Object>>) other.get("stageVos")).get(at).get("stuCount") > count).count());
            }
            rows.get(group).put("rank", 1 + averages.values().stream().filter(other -> other > averages.get(group)).count());
            rows.get(group).put("topOneHundredRateRank", 1 + shares.values().stream().filter(other -> other > shares.get(group)).count());
        }
        List<Map<String, Object>> shown = new ArrayList<>(rows.values());
        shown.sort(Comparator.comparingLong(row -> (long) row.get("rank")));
        return shown;
    }

    /**
     * "exams C takers": 参考学生列表's students (ActivityReferenceStudentList), scored in the exam and subject asked in its grade
     * (sessionName), in the class asked (className, a level 1 exam's row) or else the unit (collegeId), each {name, identityNo,
     * score, sessionName, className, collegeId, stuRank: its place among the unit's scores of the grade (level 1) or every unit's},
     * by place; for type 2 (前100名) those placed in the first 100, for a stage ({minRank, maxRank}) those placed within it.
     */
    private static List<Map<String, Object>> takers(List<Map<String, Object>> all, Map<String, Object> asked) {
        String college = text(asked.get("collegeId")).replace("null", "");
        String className = text(asked.get("className")).replace("null", "");
        boolean school = text(asked.get("level")).equals("1");
        List<Map<String, Object>> grade = all.stream().filter(record -> text(record.get("sessionName")).equals(text(asked.get("sessionName")))
                && (!school || college.isEmpty() || text(record.get("collegeId")).equals(college))).toList();
        List<Double> pool = grade.stream().flatMap(record -> scored(record).stream()).map(entry -> number(entry.get("score"))).toList();
        Map<?, ?> stage = asked.get("stage") instanceof Map ? (Map<?, ?>) asked.get("stage") : Map.of();
        long first = whole(stage.get("minRank"), 1);
        long last = whole(stage.get("maxRank"), text(asked.get("type")).equals("2") ? 100 : Integer.MAX_VALUE);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : grade) {
            if (!college.isEmpty() && !text(record.get("collegeId")).equals(college) || !className.isEmpty() && !text(record.get("className")).equals(className)) {
                continue;
            }
            for (Map<String, Object> entry : scored(record)) {
                double score = number(entry.get("score"));
                long place = 1 + pool.stream().filter(other -> other > score).count();
                if (place >= first && place <= last) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    Arrays.asList("name", "identityNo", "score").forEach(key -> row.put(key, entry.get(key)));
                    Arrays.asList("sessionName", "className", "collegeId").forEach(key -> row.put(key, record.get(key)));
                    row.put("stuRank", place);
                    rows.add(row);
                }
            }
        }
        rows.sort(Comparator.comparingLong(row -> (long) row.get("stuRank")));
        return rows;
    }

    /** The keys naming an exam's stage counts (分层人数设置's rows, and the records its 保存 stores). */
    private static final List<String> EXAM_KEYS = List.of("typeId", "branch", "level", "sessionName", "schoolYear", "unitType", "collegeId");

    /**
     * "exams C configs": 分层人数设置's rows (ActivityStudentLevelSetting), each exam scored for the unit, grade, year and level the
     * request asks (records) once: {typeId, typeName, branch, level, levelName, unitType, sessionName, schoolYear, collegeId: the
     * request's, stuCount: the students scored in it in the grade (level 1: in the unit), aCount..eCount: the counts its 保存 stored
     * ({@link #setting}; "" where none), and that record's id, which the next 保存 updates}.
     */
    private List<Map<String, Object>> configs(String prefix, List<Map<String, Object>> records, List<Map<String, Object>> all, Map<String, Object> asked) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : records) {
            Map<String, Object> row = new LinkedHashMap<>();
            Arrays.asList("typeId", "typeName", "branch", "level", "levelName", "unitType", "sessionName", "schoolYear").forEach(key -> row.put(key, record.get(key)));
            row.put("collegeId", text(asked.get("collegeId")).replace("null", ""));
            if (rows.stream().anyMatch(other -> EXAM_KEYS.stream().allMatch(key -> text(other.get(key)).equals(text(row.get(key)))))) {
                continue;
            }
            boolean school = text(row.get("level")).equals("1");
            row.put("stuCount", all.stream().filter(one -> Arrays.asList("typeId", "branch", "level", "sessionName").stream().allMatch(key -> text(one.get(key)).equals(text(row.get(key))))
                    && (!school || text(one.get("collegeId")).equals(text(record.get("collegeId")))))
                    .flatMap(one -> scored(one).stream()).map(entry -> text(entry.get("identityNo")).replace("null", "") + "/" + text(entry.get("name"))).distinct().count());
            Map<String, Object> set = setting(prefix, row);
            Arrays.asList("aCount", "bCount", "cCount", "dCount", "eCount").forEach(key -> row.put(key, set.getOrDefault(key, "")));
            if (set.containsKey("id")) {
                row.put("id", set.get("id"));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The latest stage counts 分层人数设置 stored (records holding aCount) for the exam the request names by {@link #EXAM_KEYS}, or {}. */
    private Map<String, Object> setting(String prefix, Map<String, Object> asked) {
        Map<String, Object> found = new LinkedHashMap<>();
        holding(records(prefix + "/app/teachEvaluate/simulatedAdmission"), "aCount").stream().filter(record -> EXAM_KEYS.stream()
                .allMatch(key -> text(record.get(key)).replace("null", "").equals(text(asked.get(key)).replace("null", "")))).forEach(found::putAll);
        return found;
    }

    /**
     * "exams C stages": 学生分层's stage columns (getAdmissionConfigByExam) from the counts 分层人数设置 stored for the exam asked
     * ({@link #setting}): per count from aCount on, up to the first empty one, {id, stage and grade: its letter A..E (the form's A档..E档),
     * minRank, maxRank: the places it spans after those before, rankStage: "minRank-maxRank名"}, then their total (stage "all", which the
     * screen titles 总人数及比例); none without counts.
     */
    private List<Map<String, Object>> tiers(String prefix, Map<String, Object> asked) {
        Map<String, Object> set = setting(prefix, asked);
        List<Map<String, Object>> tiers = new ArrayList<>();
        int from = 1;
        for (int i = 0; i < 5 && whole(set.get((char) ('a' + i) + "Count"), 0) > 0; i++) {
            int count = whole(set.get((char) ('a' + i) + "Count"), 0);
            tiers.add(tier(set.get("id") + "-" + (char) ('A' + i), String.valueOf((char) ('A' + i)), from, from + count - 1));
            from += count;
        }
        if (!tiers.isEmpty()) {
            tiers.add(tier(set.get("id") + "-all", "all", 1, from - 1));
        }
        return tiers;
    }

    private static Map<String, Object> tier(String id, String stage, int first, int last) {
        Map<String, Object> tier = new LinkedHashMap<>();
        tier.put("id", id);
        tier.put("stage", stage);
        tier.put("grade", stage);
        tier.put("minRank", first);
        tier.put("maxRank", last);
        tier.put("rankStage", first + "-" + last + "名");
        return tier;
    }

    /** The entries of a record's examScores that hold a score (a number as typed). */
    private static List<Map<String, Object>> scored(Map<String, Object> record) {
        return holding(record.get("examScores") instanceof List ? record.get("examScores") : List.of(), "score").stream()
                .filter(entry -> NUMBER.matcher(text(entry.get("score")).trim()).matches()).toList();
    }

    /**
     * "teachrooms A R rooms|counts [L]" (collections under the same prefix): the teaching rooms, the rooms of R (as the room
     * form stored them, premisesId naming their building; {@link #roomsNaming}) whose useType is 2 (教学用房, as 房间用途设置 and 教学空间设置 set it),
     * by the buildings of A (records holding areaId) they stand in. "rooms": each building holding one {name, id, premisesList:
     * its teaching rooms} (课表's 按教室录入). "counts": each area of A holding one (records holding name, no areaId) {name, id,
     * premises: its buildings holding one}, every level with classRoomCount (its teaching rooms), useClassRoomCount (those a
     * lesson of L for the request's calendarId names by roomId, as 排课 stores them), noUseClassRoomCount and usageRate, the
     * share in use (课表's 按场所查看).
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> teachrooms(String prefix, String[] rule, Map<String, Object> params) {
        List<Map<String, Object>> buildings = new ArrayList<>();
        for (Map<String, Object> building : holding(records(prefix + rule[1]), "areaId")) {
            List<Map<String, Object>> rooms = roomsNaming(prefix + rule[2], "premisesId", text(building.get("id"))).stream()
                    .filter(room -> text(room.get("useType")).equals("2")).toList();
            if (!rooms.isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>(building);
                row.put("premisesList", new ArrayList<>(rooms));
                buildings.add(row);
            }
        }
        if (rule[3].equals("rooms")) {
            return buildings;
        }
        List<String> used = new ArrayList<>();
        for (Map<String, Object> record : holding(records(prefix + rule[4]), "timeTables")) {
            if (text(record.get("calendarId")).equals(text(params.get("calendarId"))) && record.get("roomId") != null) {
                used.add(text(record.get("roomId")));
            }
        }
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Map<String, Object> area : records(prefix + rule[1]).stream().filter(one -> one.containsKey("name") && !one.containsKey("areaId")).toList()) {
            List<Map<String, Object>> premises = buildings.stream().filter(building -> text(building.get("areaId")).equals(text(area.get("id")))).toList();
            if (premises.isEmpty()) {
                continue;
            }
            List<Map<String, Object>> all = new ArrayList<>();
            for (Map<String, Object> building : premises) {
                List<Map<String, Object>> held = (List<Map<String, Object>>) building.remove("premisesList");
                all.addAll(held);
                classRooms(building, held, used);
            }
            Map<String, Object> row = new LinkedHashMap<>(area);
            classRooms(row, all, used);
            row.put("premises", premises);
            areas.add(row);
        }
        return areas;
    }

    /** Puts on a row the counts of its teaching rooms ("teachrooms ... counts"): all, those the used ids name, the rest, their share. */
    private static void classRooms(Map<String, Object> row, List<Map<String, Object>> rooms, List<String> used) {
        long inUse = rooms.stream().filter(room -> used.contains(text(room.get("id")))).count();
        row.put("classRoomCount", rooms.size());
        row.put("useClassRoomCount", inUse);
        row.put("noUseClassRoomCount", rooms.size() - inUse);
        row.put("usageRate", (rooms.isEmpty() ? 0 : Math.round(100.0 * inUse / rooms.size())) + "%");
    }

    /**
     * "grades G L C M" (collections under the same prefix): the grades 年级班级 (ActivityGradeClass: addGrade, saveGradeClass)
     * stored in G, those the request matches, its userId not compared, in their order (orderNum), each {sessionName, classInfos:
     * the entries of its list L, in their order, each with its className as classRealName and the grade's sessionName, stage
     * and majorId, and isHaveTimeTable "1" where a lesson 排课 stored in C for the request's calendarId names a student (its
     * studentId, a member of M) of that grade and class (the student form's sessionName and its class picker's name,
     * classRealName), else "0"} (课表's 按班级查看).
     */
    private List<Map<String, Object>> grades(String prefix, String[] rule, Map<String, Object> params) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        asked.remove("calendarId");
        List<String> taught = new ArrayList<>();
        for (Map<String, Object> record : holding(records(prefix + rule[3]), "timeTables")) {
            if (text(record.get("calendarId")).equals(text(params.get("calendarId"))) && record.get("timeTables") instanceof List) {
                for (Map<String, Object> lesson : holding(record.get("timeTables"), "students")) {
                    for (Map<String, Object> one : holding(lesson.get("students") instanceof List ? lesson.get("students") : List.of(), null)) {
                        Map<String, Object> student = withId(records(prefix + rule[4]), text(one.get("studentId")));
                        taught.add(text(student.get("sessionName")) + "/" + text(student.get("classRealName")));
                    }
                }
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        List<Map<String, Object>> stored = new ArrayList<>(holding(matching(prefix + rule[1], asked), "sessionName"));
        stored.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
        for (Map<String, Object> grade : stored) {
            List<Map<String, Object>> classes = new ArrayList<>();
            for (Map<String, Object> entry : holding(grade.get(rule[2]) instanceof List ? grade.get(rule[2]) : List.of(), null)) {
                Map<String, Object> cell = new LinkedHashMap<>(entry);
                cell.put("classRealName", entry.get("className"));
                Arrays.asList("sessionName", "stage", "majorId").forEach(key -> cell.put(key, grade.get(key)));
                cell.put("isHaveTimeTable", taught.contains(text(grade.get("sessionName")) + "/" + text(entry.get("className"))) ? "1" : "0");
                classes.add(cell);
            }
            classes.sort(Comparator.comparingDouble(cell -> number(cell.get("orderNum"))));
            shown.add(new LinkedHashMap<>(Map.of("sessionName", text(grade.get("sessionName")), "classInfos", classes)));
        }
        return shown;
    }

    /**
     * "stages G L M H S V:K... R [E]" (collections under the same prefix): the members of M holding H (the students the student
     * form stored) that the request matches, its userId and stage not compared, each in the stage of the grade of G (年级班级:
     * addGrade, saveGradeClass) whose sessionName is the student's and whose list L names its class (classRealName, the name
     * its class picker showed, or className) by className; a row per stage, in the grades' order, {name and stage: the stage,
     * subCount: its grades, and for each V:K the number of its students whose S is V under K, the rest under R} (学生账号管理:
     * S status, 2 opened, 4 closed, as 开通 and 关闭 set it). Students in no grade with a stage are left out. With a last word E,
     * the rows are the stages of E the request's unit (collegeId) holds enabled (isEnable "1", as 年级班级's tabs and
     * getStagesByCollege list them), in their order, each counted so (0 where it has none), and a grade of no such stage counts nowhere.
     * With a view V first ("stages V G ...", 学生账号管理's lower levels; words before G that are not collections are the view's), the
     * students are those of the request's collegeId the request matches, of its className (classRealName or className) and, where it
     * sends one, of its stage (that of their grade of G, as above), and the rows: "major" one per majorId of the students {name: its
     * majorName, majorId, stage: the request's, subCount: their grades}, "session" one per grade of G of the request's collegeId (in
     * its order, of the request's stage where sent) {name and sessionName, stage, majorId: the request's, subCount: its classes},
     * "class" one per class (L) of the grade the request's sessionName names {name and className, sessionName, stage, majorId,
     * subCount 0}, each with its students counted as above; "students" a page (page, pageSize) of the students whose S is the
     * request's isOpen where a V:K names it, else of those whose S no V names, each as M's reads show it (JOINS) with its
     * classRealName as className.
     */
    private Object stages(String prefix, String[] words, Map<String, Object> params) {
        String view = words[1].startsWith("/") ? "stage" : words[1];
        String[] rule = java.util.stream.Stream.concat(java.util.stream.Stream.of(words[0]),
                Arrays.stream(words).dropWhile(word -> !word.startsWith("/"))).toArray(String[]::new);
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        String wanted = text(asked.getOrDefault("stage", ""));
        asked.remove("stage");
        boolean enabled = rule[rule.length - 1].startsWith("/");
        String[] counts = Arrays.copyOfRange(rule, 6, rule.length - (enabled ? 1 : 0));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        java.util.function.Function<String, Map<String, Object>> row = stage -> rows.computeIfAbsent(stage, name -> {
            Map<String, Object> shown = new LinkedHashMap<>(Map.of("name", name, "stage", name, "subCount", 0));
            Arrays.stream(counts).forEach(part -> shown.put(part.contains(":") ? part.split(":")[1] : part, 0));
            return shown;
        });
        if (!view.equals("stage")) {
            return stages(prefix, rule, params, view, asked, wanted, counts);
        }
        if (enabled) {
            records(prefix + rule[rule.length - 1]).stream().filter(stage -> text(stage.get("isEnable")).equals("1")
                    && (text(params.getOrDefault("collegeId", "")).isEmpty() || text(stage.get("collegeId")).equals(text(params.get("collegeId"))))
                    && (wanted.isEmpty() || text(stage.get("stage")).equals(wanted))).forEach(stage -> row.apply(text(stage.get("stage"))));
        }
        List<Map<String, Object>> grades = holding(records(prefix + rule[1]), "sessionName").stream()
                .filter(grade -> !text(grade.getOrDefault("stage", "")).isEmpty() && (wanted.isEmpty() || text(grade.get("stage")).equals(wanted))
                        && (!enabled || rows.containsKey(text(grade.get("stage"))))).toList();
        for (Map<String, Object> grade : grades) {
            Map<String, Object> shown = row.apply(text(grade.get("stage")));
            shown.put("subCount", whole(shown.get("subCount"), 0) + 1);
        }
        for (Map<String, Object> student : holding(matching(prefix + rule[3], asked), rule[4])) {
            Map<String, Object> grade = gradeOf(grades, rule[2], student);
            if (grade != null) {
                Map<String, Object> shown = rows.get(text(grade.get("stage")));
                String count = partFor(counts, 0, text(student.get(rule[5]))).map(part -> part.split(":")[1]).orElse(counts[counts.length - 1]);
                shown.put(count, whole(shown.get(count), 0) + 1);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /** {@link #stages}' lower levels and students (view V), the request's userId and stage taken out of what it asks. */
    private Object stages(String prefix, String[] rule, Map<String, Object> params, String view, Map<String, Object> asked, String wanted,
            String[] counts) {
        String className = text(asked.getOrDefault("className", ""));
        asked.remove("className");
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("collegeId", params.getOrDefault("collegeId", ""));
        List<Map<String, Object>> grades = new ArrayList<>(holding(matching(prefix + rule[1], unit), "sessionName"));
        grades.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
        List<Map<String, Object>> students = holding(matching(prefix + rule[3], asked), rule[4]).stream().filter(student -> inClass(student, className)
                && (wanted.isEmpty() || gradeOf(grades, rule[2], student) != null && text(gradeOf(grades, rule[2], student).get("stage")).equals(wanted))).toList();
        java.util.function.Function<Map<String, Object>, String> state = student -> partFor(counts, 0, text(student.get(rule[5])))
                .map(part -> part.split(":")[1]).orElse(counts[counts.length - 1]);
        if (view.equals("students")) {
            String open = text(params.getOrDefault("isOpen", ""));
            String shown = partFor(counts, 0, open).map(part -> part.split(":")[1]).orElse(counts[counts.length - 1]);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> student : students) {
                if (state.apply(student).equals(shown)) {
                    Map<String, Object> row = joined(prefix + rule[3], List.of(student)).get(0);
                    if (!text(student.getOrDefault("classRealName", "")).isEmpty()) {
                        row.put("className", student.get("classRealName"));
                    }
                    rows.add(row);
                }
            }
            return paged(rows, params);
        }
        String major = text(params.getOrDefault("majorId", ""));
        String session = text(params.getOrDefault("sessionName", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        java.util.function.BiConsumer<Map<String, Object>, List<Map<String, Object>>> add = (fields, its) -> {
            Map<String, Object> row = new LinkedHashMap<>(fields);
            Arrays.stream(counts).forEach(part -> row.put(part.contains(":") ? part.split(":")[1] : part, 0));
            its.forEach(student -> row.put(state.apply(student), whole(row.get(state.apply(student)), 0) + 1));
            rows.add(row);
        };
        if (view.equals("major")) {
            students.stream().map(student -> text(student.getOrDefault("majorId", ""))).filter(one -> !one.isEmpty() && !one.equals("null"))
                    .distinct().forEach(one -> {
                        List<Map<String, Object>> its = students.stream().filter(student -> text(student.get("majorId")).equals(one)).toList();
                        add.accept(Map.of("name", text(its.get(0).getOrDefault("majorName", "")), "majorId", one, "stage", wanted,
                                "subCount", its.stream().map(student -> text(student.get("sessionName"))).distinct().count()), its);
                    });
            return rows;
        }
        for (Map<String, Object> grade : grades) {
            String name = text(grade.get("sessionName"));
            if (!wanted.isEmpty() && !text(grade.get("stage")).equals(wanted) || view.equals("class") && !name.equals(session)) {
                continue;
            }
            List<Map<String, Object>> classes = holding(grade.get(rule[2]) instanceof List ? grade.get(rule[2]) : List.of(), "className");
            List<Map<String, Object>> its = students.stream().filter(student -> text(student.get("sessionName")).equals(name)).toList();
            String stage = text(grade.getOrDefault("stage", ""));
            if (view.equals("session")) {
                add.accept(Map.of("name", name, "sessionName", name, "stage", stage, "majorId", major, "subCount", classes.size()), its);
                continue;
            }
            for (Map<String, Object> one : classes) {
                String named = text(one.get("className"));
                add.accept(Map.of("name", named, "className", named, "sessionName", name, "stage", stage, "majorId", major, "subCount", 0),
                        its.stream().filter(student -> inClass(student, named)).toList());
            }
        }
        return rows;
    }

    /** The first of the grades whose sessionName is the student's and whose list L names its class (classRealName or className), or null. */
    private static Map<String, Object> gradeOf(List<Map<String, Object>> grades, String list, Map<String, Object> student) {
        return grades.stream().filter(grade -> text(grade.get("sessionName")).equals(text(student.get("sessionName")))
                && holding(grade.get(list) instanceof List ? grade.get(list) : List.of(), null).stream()
                        .map(entry -> text(entry.get("className"))).anyMatch(name -> !name.isEmpty()
                                && (name.equals(text(student.get("classRealName"))) || name.equals(text(student.get("className"))))))
                .findFirst().orElse(null);
    }

    /**
     * "staged M K G L F" (collections under the same prefix): the record of M whose id is the request's K, as M's reads show it,
     * with under F the stage of its grade: the grade of G (年级班级) whose sessionName is its own and whose list L names its class,
     * as "stages" finds it; "" where that grade has no stage or there is none (操行学业述评 shows a student's 学段 under type).
     * {} where K names no record.
     */
    private Map<String, Object> staged(String prefix, String[] rule, Map<String, Object> params) {
        Map<String, Object> one = withId(records(prefix + rule[1]), text(params.get(rule[2])));
        if (one == null || one.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> shown = new LinkedHashMap<>(joined(prefix + rule[1], List.of(one)).get(0));
        Map<String, Object> grade = gradeOf(holding(records(prefix + rule[3]), "sessionName"), rule[4], one);
        shown.put(rule[5], grade == null ? "" : text(grade.getOrDefault("stage", "")));
        return shown;
    }

    // One entry of a list a form saves whole.
    /**
     * "entry L": the entry of the list L of the collection's latest record holding L whose id is the request's id, or {} for
     * none: a 纪念日 of the list 纪念日设置 (setFestival) saved, opened by the id its entry got when stored.
     */
    private Map<String, Object> entry(String collection, Map<String, Object> params, String[] rule) {
        return holding(record(records(collection), rule[1]).get(rule[1]), null).stream()
                .filter(one -> text(one.get("id")).equals(text(params.get("id")))).findFirst().orElse(new LinkedHashMap<>());
    }

    // The words of a rich list stored as JSON text.
    /**
     * The G of the entries of the list a field holds as JSON text (or as a list), those that hold one, one a line (the JOINS form
     * "K=F>>G" with no collection: 大事记's text, the words of the text entries of its content); "" where it holds none.
     */
    private String lines(Object value, String key) {
        Object list = value instanceof String ? gson.fromJson(text(value).trim().startsWith("[") ? text(value) : "[]", Object.class) : value;
        return String.join("\n", (list instanceof List ? (List<?>) list : List.of()).stream().filter(entry -> entry instanceof Map && ((Map<?, ?>) entry).get(key) != null)
                .map(entry -> text(((Map<?, ?>) entry).get(key))).toList());
    }

    /**
     * "classhours L M I D" (collections under the same prefix): a row per teacher of the lessons 排课 stored for the request's
     * calendarId (as "lessons" reads them: the entries of the timeTables of the records of L, each one lesson, its teacher the
     * member of M its teachId names, or with none the member whose userId stored it) of the request's subject (any for none),
     * those whose name holds its search: {memberId, name and largeImageUrl (the member's; else the lesson's teachName), subject
     * (the teacher's subjects, comma-joined), totalClassHours (each lesson once for each of its weeks among the request's comma
     * list weeks; all its weeks for none), I and D (the sums, over those weeks, of the I and D of the latest of the rows
     * 修改课时量 saved, with the calendarId and week it sent, in the request's collection for the teacher's memberId and the week),
     * incrDecr (I less D), actualClassHours (the total with it)}.
     */
    private List<Map<String, Object>> classHours(String collection, String prefix, String[] rule, Map<String, Object> params) {
        String term = text(params.get("calendarId"));
        String subject = text(params.getOrDefault("subject", ""));
        List<String> asked = Arrays.stream(text(params.getOrDefault("weeks", "")).split(",")).map(String::trim).filter(week -> !week.isEmpty()).toList();
        List<Map<String, Object>> members = records(prefix + rule[2]);
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> record : holding(records(prefix + rule[1]), "timeTables")) {
            if (!text(record.get("calendarId")).equals(term) || !(record.get("timeTables") instanceof List)) {
                continue;
            }
            for (Map<String, Object> entry : holding(record.get("timeTables"), null)) {
                String lesson = text(entry.getOrDefault("subjectName", ""));
                String teacher = text(entry.getOrDefault("teachId", ""));
                Map<String, Object> member = teacher.isEmpty() ? members.stream().filter(one -> text(one.get("userId")).equals(text(record.get("userId"))))
                        .findFirst().orElse(new LinkedHashMap<>()) : withId(members, teacher);
                String id = teacher.isEmpty() ? text(member.getOrDefault("id", "")) : teacher;
                if (id.isEmpty() || !subject.isEmpty() && !subject.equals(lesson)) {
                    continue;
                }
                Map<String, Object> row = rows.computeIfAbsent(id, key -> new LinkedHashMap<>(Map.of("memberId", key,
                        "name", text(member.getOrDefault("name", entry.getOrDefault("teachName", ""))), "subject", "", "totalClassHours", 0)));
                row.putIfAbsent("largeImageUrl", member.get("largeImageUrl"));
                List<String> subjects = new ArrayList<>(Arrays.stream(text(row.get("subject")).split(",")).filter(one -> !one.isEmpty()).toList());
                if (!lesson.isEmpty() && !subjects.contains(lesson)) {
                    subjects.add(lesson);
                }
                row.put("subject", String.join(",", subjects));
                long weeks = Arrays.stream(text(entry.getOrDefault("weeks", "")).split(",")).map(String::trim)
                        .filter(week -> !week.isEmpty() && (asked.isEmpty() || asked.contains(week))).count();
                row.put("totalClassHours", whole(row.get("totalClassHours"), 0) + (int) weeks);
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (!text(row.get("name")).contains(text(params.getOrDefault("search", "")))) {
                continue;
            }
            Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
            records(collection).stream().filter(change -> text(change.get("memberId")).equals(text(row.get("memberId")))
                    && text(change.get("calendarId")).equals(term) && (asked.isEmpty() || asked.contains(text(change.get("week")))))
                    .forEach(change -> latest.put(text(change.get("week")), change));
            int more = latest.values().stream().mapToInt(change -> (int) number(change.get(rule[3]))).sum();
            int less = latest.values().stream().mapToInt(change -> (int) number(change.get(rule[4]))).sum();
            row.put(rule[3], more);
            row.put(rule[4], less);
            row.put("incrDecr", more - less);
            row.put("actualClassHours", whole(row.get("totalClassHours"), 0) + more - less);
            shown.add(row);
        }
        return shown;
    }

    // R3: people, settings, assets.

    /**
     * The units {@link #linked} finds ({"unittallies", C, F, K, I, T, count...}), each with its id also under I and what a
     * "tallies I N T count..." rule counts of the records of the request's collection whose I is that id (T and each count 0
     * where none). 管理制度's 上级单位 and 下级单位 lists: the units 所属单位 linked, each with the rules 新建制度 stored for it.
     */
    private List<Map<String, Object>> unitTallies(String collection, Map<String, Object> params, String[] rule, String prefix) {
        String[] tally = new String[rule.length - 2];
        tally[0] = "tallies";
        tally[1] = rule[4];
        tally[2] = rule[4];
        System.arraycopy(rule, 5, tally, 3, rule.length - 5);
        List<Map<String, Object>> counts = tallies(records(collection), tally);
        List<Map<String, Object>> rows = linked(params, rule[1], rule[2], rule[3], prefix);
        for (Map<String, Object> row : rows) {
            row.put(rule[4], row.get("id"));
            Map<String, Object> own = counts.stream().filter(one -> text(one.get(rule[4])).equals(text(row.get("id")))).findFirst().orElse(Map.of());
            for (String count : Arrays.asList(rule).subList(5, rule.length)) {
                String name = count.split("[#:]")[0];
                row.put(name, own.getOrDefault(name, 0));
            }
        }
        return rows;
    }

    /**
     * The area in square metres ({"area", F, G}) of the polygon whose corners the posted list gives, in order, each its
     * latitude under F and longitude under G (degrees): on a sphere of the earth's mean radius, as map libraries compute it.
     */
    private static String area(List<Map<String, Object>> corners, String[] rule) {
        double total = 0;
        for (int i = 0; i < corners.size(); i++) {
            Map<String, Object> from = corners.get((i + corners.size() - 1) % corners.size());
            Map<String, Object> to = corners.get(i);
            double fromTan = Math.tan((Math.PI / 2 - Math.toRadians(number(from.get(rule[1])))) / 2);
            double toTan = Math.tan((Math.PI / 2 - Math.toRadians(number(to.get(rule[1])))) / 2);
            double apart = Math.toRadians(number(to.get(rule[2]))) - Math.toRadians(number(from.get(rule[2])));
            double t = toTan * fromTan;
            total += 2 * Math.atan2(t * Math.sin(apart), 1 + t * Math.cos(apart));
        }
        return amount(Math.abs(total) * 6371009 * 6371009);
    }

    /** The ids of the viewer's records of collection M (those whose userId is the viewer: a user's members). */
    private List<String> owned(String members) {
        return records(members).stream().filter(one -> text(one.get("userId")).equals(viewer)).map(one -> text(one.get("id"))).toList();
    }

    /**
     * What assets are worth ({"worth", P,D,Y, N@F, Q, V, C, E}, after "from", paged, beside the page under "under"): under N
     * the number of their different F (none for "-"), under Q their number, under V their P (the original value) summed, under C its
     * depreciation so far, straight line over Y years from the day D (whole months gone, none before D, all after Y),
     * and under E what is left.
     */
    private static Map<String, Object> worth(List<Map<String, Object>> assets, String[] rule) {
        String[] field = rule[1].split(",");
        double value = 0;
        double gone = 0;
        for (Map<String, Object> asset : assets) {
            double price = number(asset.get(field[0]));
            value += price;
            String day = text(asset.get(field[1]));
            double years = number(asset.get(field[2]));
            if (day.matches("\\d{4}-\\d{2}-\\d{2}.*") && years > 0) {
                long months = java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.parse(day.substring(0, 10)), java.time.LocalDate.now());
                gone += price * Math.max(0, Math.min(1, months / (years * 12)));
            }
        }
        Map<String, Object> worth = new LinkedHashMap<>();
        if (rule[2].contains("@")) {
            worth.put(rule[2].split("@")[0], assets.stream().map(asset -> text(asset.get(rule[2].split("@")[1]))).distinct().count());
        }
        worth.put(rule[3], assets.size());
        worth.put(rule[4], amount(value));
        worth.put(rule[5], amount(gone));
        worth.put(rule[6], amount(value - gone));
        return worth;
    }

    /** A sum of money as text, to the cent, without trailing zeros (1200, 287.5). */
    private static String amount(double value) {
        return java.math.BigDecimal.valueOf(value).setScale(2, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * The records in levels ({"levels", K:L..., [F,G...]}): grouped by K, each group {K: its value, L: the next level of
     * its records}; at the last, the records themselves, or with "F,G..." the different {F, G...} of those whose F is not empty.
     */
    private static List<Map<String, Object>> levels(List<Map<String, Object>> found, String[] rule, int at) {
        if (at >= rule.length || rule[at].equals("not") || !rule[at].contains(":") && !rule[at].contains(",")) {
            return found;
        }
        List<Map<String, Object>> level = new ArrayList<>();
        if (!rule[at].contains(":")) {
            String[] fields = rule[at].split(",");
            found.stream().filter(one -> one.get(fields[0]) != null && !text(one.get(fields[0])).isEmpty()).forEach(one -> {
                Map<String, Object> picked = new LinkedHashMap<>();
                Arrays.stream(fields).forEach(field -> picked.put(field, one.get(field)));
                if (!level.contains(picked)) {
                    level.add(picked);
                }
            });
            return level;
        }
        String[] by = rule[at].split(":");
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        found.forEach(one -> groups.computeIfAbsent(text(one.get(by[0])), v -> new ArrayList<>()).add(one));
        groups.forEach((key, members) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put(by[0], members.get(0).get(by[0]));
            group.put(by[1], levels(members, rule, at + 1));
            level.add(group);
        });
        return level;
    }

    /**
     * Whether records name the viewer ({"whether", M, K:C:F[:G=W...]...}): under each K "1" where a record of C whose each
     * G is W names by F one of the viewer's records of M (those whose userId is the viewer; a grant or a post held by a
     * member), else "0" (C and M under the same prefix).
     */
    private Map<String, Object> whether(String[] rule, String prefix) {
        List<String> mine = owned(prefix + rule[1]);
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(2, rule.length)) {
            String[] at = part.split(":");
            boolean held = records(prefix + at[1]).stream().anyMatch(one -> mine.contains(text(one.get(at[2])))
                    && Arrays.stream(at).skip(3).allMatch(is -> text(one.get(is.split("=")[0])).equals(is.split("=")[1])));
            answer.put(at[0], held ? "1" : "0");
        }
        return answer;
    }

    /** {K: the one record an id asked for, or null when none} ("under K" after "from", read by id). */
    private static Map<String, Object> wrapped(String key, Map<String, Object> one) {
        Map<String, Object> under = new LinkedHashMap<>();
        under.put(key, one);
        return under;
    }

    /**
     * One record made of the matching ones ({"merged", K...}): the request's each K, then each record's fields in the order
     * they were stored, a later one's over an earlier's (a profile saved a field at a time), read back as the collection's.
     */
    private Map<String, Object> merged(String collection, List<Map<String, Object>> found, String[] rule, Map<String, Object> params) {
        Map<String, Object> one = new LinkedHashMap<>();
        for (int i = 1; i < rule.length && !rule[i].equals("not"); i++) {
            one.put(rule[i], params.get(rule[i]));
        }
        found.forEach(one::putAll);
        return joined(collection, List.of(one)).get(0);
    }

    /**
     * Rows due on a date ({"due", K, D[,Y], N}, after "from", paged): each row holding the date D (yyyy-MM-dd...), plus
     * its Y years where it names a number, shows that day under K and under N the days from today to it (below 0 when
     * past); the rows without one are left out; the earliest first, or for "N:O" the latest first where the request's O is 0
     * (保质期's remainDaySort).
     */
    private static List<Map<String, Object>> due(List<Map<String, Object>> rows, String[] rule, Map<String, Object> params) {
        String[] date = rule[2].split(",");
        String[] days = rule[3].split(":");
        List<Map<String, Object>> due = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String day = text(row.get(date[0]));
            if (!day.matches("\\d{4}-\\d{2}-\\d{2}.*") || date.length > 1 && !NUMBER.matcher(text(row.get(date[1]))).matches()) {
                continue;
            }
            java.time.LocalDate at = java.time.LocalDate.parse(day.substring(0, 10)).plusYears(date.length > 1 ? whole(row.get(date[1]), 0) : 0);
            Map<String, Object> shown = new LinkedHashMap<>(row);
            shown.put(rule[1], at.toString());
            shown.put(days[0], java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), at));
            due.add(shown);
        }
        Comparator<Map<String, Object>> order = Comparator.comparing(row -> text(row.get(rule[1])));
        due.sort(days.length > 1 && text(params.get(days[1])).equals("0") ? order.reversed() : order);
        return due;
    }

    /**
     * The staff by age or level ({"structure", C, F, N, B, T..., [of K G>P L,...]}, "where" for the units): {list: first the
     * tab's total, then, for a tab of a kind (the request's unitType not "0"), a row per unit {@link #linked} finds of it
     * (/app/college/setUp by toCollegeId), its staff those whose collegeId it is}; each row {collegeName (N for the unit's own),
     * collegeId, unitType, unitNum (the units linked below it), totalNum, data: [{title, num, percent of totalNum}]}. The staff
     * are the records of C holding F; B "birthday" counts them by age, each T "title:A-B" those aged A to B, and B "G>P" by the
     * name of the top record of P (parentCode "0") above the one their G names, one T each. With "of K G>P L,..." only those
     * whose level so is the request's K-th of the L. 人力资源结构's 年龄 and 职称 charts.
     */
    private Map<String, Object> structure(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> staff = holding(records(prefix + rule[1]), rule[2]);
        int of = Arrays.asList(rule).indexOf("of");
        int end = of >= 0 ? of : Arrays.asList(rule).indexOf("where") >= 0 ? Arrays.asList(rule).indexOf("where") : rule.length;
        if (of >= 0) {
            String[] levels = rule[of + 3].split(",");
            int asked = whole(params.get(rule[of + 1]), 0);
            String level = asked >= 1 && asked <= levels.length ? levels[asked - 1] : "";
            staff = staff.stream().filter(one -> level.equals(level(one, rule[of + 2], prefix))).toList();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        String kind = text(params.getOrDefault("unitType", "0"));
        boolean own = kind.equals("0") || kind.isEmpty();
        List<Map<String, Object>> units = own ? List.of() : linked(params, "/app/college/setUp", "toCollegeId", "unitType", prefix);
        List<String> ids = units.stream().map(unit -> text(unit.get("id"))).toList();
        List<Map<String, Object>> mine = own ? staff : staff.stream().filter(one -> ids.contains(text(one.get("collegeId")))).toList();
        rows.add(structureRow(rule[3], text(params.get("collegeId")), kind, units.size(), mine, rule, end, prefix));
        for (Map<String, Object> unit : units) {
            long below = records(prefix + "/app/college/setUp").stream().filter(link -> link.containsKey("toCollegeId")
                    && text(link.get("collegeId")).equals(text(unit.get("id")))).count();
            rows.add(structureRow(text(unit.get("name")), text(unit.get("id")), text(unit.get("unitType")), below,
                    staff.stream().filter(one -> text(one.get("collegeId")).equals(text(unit.get("id")))).toList(), rule, end, prefix));
        }
        return Map.of("list", rows);
    }

    /** One row of {@link #structure}: the unit's name, id, kind, units below and its staff counted by rule[4] into rule[5..end). */
    private Map<String, Object> structureRow(String name, String id, String kind, long below, List<Map<String, Object>> staff, String[] rule, int end,
            String prefix) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (String bucket : Arrays.asList(rule).subList(5, end)) {
            String[] title = bucket.split(":");
            long num = staff.stream().filter(one -> {
                if (!rule[4].equals("birthday")) {
                    return title[0].equals(level(one, rule[4], prefix));
                }
                String day = text(one.get("birthday"));
                if (!day.matches("\\d{4}-\\d{2}-\\d{2}.*")) {
                    return false;
                }
                long age = java.time.temporal.ChronoUnit.YEARS.between(java.time.LocalDate.parse(day.substring(0, 10)), java.time.LocalDate.now());
                return age >= Long.parseLong(title[1].split("-")[0]) && age <= Long.parseLong(title[1].split("-")[1]);
            }).count();
            Map<String, Object> cell = new LinkedHashMap<>();
            cell.put("title", title[0]);
            cell.put("num", num);
            cell.put("percent", amount(staff.isEmpty() ? 0 : num * 100.0 / staff.size()) + "%");
            data.add(cell);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("collegeName", name);
        row.put("collegeId", id);
        row.put("unitType", kind);
        row.put("unitNum", below);
        row.put("totalNum", staff.size());
        row.put("data", data);
        return row;
    }

    /**
     * A member's level ("G>P"): the levelName (职称类型设置's 级别) of the record of P its G names or of the first above it giving one,
     * else the name of the top record (parentCode "0", else none above), or "".
     */
    private String level(Map<String, Object> member, String path, String prefix) {
        String[] at = path.split(">");
        List<Map<String, Object>> names = records(prefix + at[1]);
        Map<String, Object> one = withId(names, text(member.get(at[0])));
        for (int step = 0; one != null && !one.isEmpty() && step < names.size(); step++) {
            if (one.get("levelName") != null && !text(one.get("levelName")).isEmpty()) {
                return text(one.get("levelName"));
            }
            String up = text(one.get("parentCode"));
            Map<String, Object> parent = withId(names, up);
            if (up.equals("0") || parent == null || parent.isEmpty()) {
                return text(one.get("postName"));
            }
            one = parent;
        }
        return "";
    }

    /**
     * Assets by type ({"stock", T, P, F, N, "worth" ...}): the records holding F (one of its "|" alternatives: an asset's type
     * or that type's parent) in the state the request's type asks (0 not scrapped, 1 in use: naming a usePeopleId, 2 in stock:
     * none, 3 scrapped: holding a scrapTime), under the type of T (under the same prefix) the request's id names, or under
     * any when none (a type's own and those below it by P). Paged, those assets; else a row of them all named N, then a row per
     * type below (the top ones, whose P names no type, when none is asked), each {id, name, childCount: the types below it},
     * both with what the assets are worth ({@link #worth}), or with "checked ..." how far they are checked ({@link #checked});
     * with "assets C" the assets are the records of C (under the same prefix). 资产信息's types and the list a row opens; 账实核对's.
     */
    private List<Map<String, Object>> stock(String collection, String[] rule, Map<String, Object> params, String prefix) {
        List<Map<String, Object>> types = records(prefix + rule[1]);
        String asked = text(params.getOrDefault("id", ""));
        List<String> ids = types.stream().map(type -> text(type.get("id"))).toList();
        int at = Arrays.asList(rule).indexOf("assets");
        String assets = at >= 0 ? prefix + rule[at + 1] : collection;
        int worth = Arrays.asList(rule).indexOf("worth");
        int checked = Arrays.asList(rule).indexOf("checked");
        java.util.function.Function<List<Map<String, Object>>, Map<String, Object>> sums = found -> worth >= 0
                ? worth(found, Arrays.copyOfRange(rule, worth, worth + 7)) : checked(found, Arrays.copyOfRange(rule, checked, checked + 9), params);
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("id", asked);
        total.put("name", rule[4]);
        total.put("childCount", 0);
        total.putAll(sums.apply(stocked(records(assets), rule, params, asked, prefix)));
        rows.add(total);
        for (Map<String, Object> type : types) {
            String parent = text(type.get(rule[2]));
            if (asked.isEmpty() || asked.equals("null") ? ids.contains(parent) : !parent.equals(asked)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", type.get("id"));
            row.put("name", type.get("name"));
            row.put("childCount", types.stream().filter(other -> text(other.get(rule[2])).equals(text(type.get("id")))).count());
            row.putAll(sums.apply(stocked(records(assets), rule, params, text(type.get("id")), prefix)));
            rows.add(row);
        }
        return rows;
    }

    /**
     * How far assets are checked ({"checked", F, U, S, E, A, C, W, P}): under A their number, under C those holding F whose U
     * (its day) lies between the request's S and E (an empty bound: none), under W the rest, under P C's share of A in percent.
     */
    private static Map<String, Object> checked(List<Map<String, Object>> assets, String[] rule, Map<String, Object> params) {
        String start = text(params.getOrDefault(rule[3], ""));
        String end = text(params.getOrDefault(rule[4], ""));
        long done = assets.stream().filter(asset -> !text(asset.getOrDefault(rule[1], "")).isEmpty()).map(asset -> text(asset.get(rule[2])))
                .filter(day -> (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.substring(0, Math.min(day.length(), end.length())).compareTo(end) <= 0))
                .count();
        Map<String, Object> checked = new LinkedHashMap<>();
        checked.put(rule[5], assets.size());
        checked.put(rule[6], done);
        checked.put(rule[7], assets.size() - done);
        checked.put(rule[8], amount(assets.isEmpty() ? 0 : done * 100.0 / assets.size()) + "%");
        return checked;
    }

    /**
     * The holders of assets ({"holders", M, D, H, P, N, T, S, K:F±...}, paged): the members of M (under the same prefix) holding D (one
     * of its "|" alternatives; the request's first one, when it names a record of M, compared), as they read back, each with under N the number of
     * the assets (this collection's records, not scrapped) whose H is its id, and under T their P summed; in the order the
     * request's S names (K): by F, up (+) or down (-). 人员资产排行.
     */
    private List<Map<String, Object>> holders(List<Map<String, Object>> assets, String[] rule, Map<String, Object> params, String prefix) {
        String[] unit = rule[2].split("\\|");
        String sent = text(params.getOrDefault(unit[0], ""));
        String asked = records(prefix + rule[1]).stream().anyMatch(one -> text(one.get("id")).equals(sent)) ? sent : "";
        List<Map<String, Object>> members = joined(prefix + rule[1], holding(records(prefix + rule[1]), rule[2]).stream()
                .filter(one -> asked.isEmpty() || asked.equals("null") || Arrays.stream(unit).anyMatch(key -> asked.equals(text(one.get(key))))).toList());
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> member : members) {
            List<Map<String, Object>> held = assets.stream().filter(asset -> text(asset.get(rule[3])).equals(text(member.get("id")))
                    && text(asset.getOrDefault("scrapTime", "")).isEmpty()).toList();
            Map<String, Object> row = new LinkedHashMap<>(member);
            row.put(rule[5], held.size());
            row.put(rule[6], amount(held.stream().mapToDouble(asset -> number(asset.get(rule[4]))).sum()));
            rows.add(row);
        }
        String order = partFor(rule, 8, text(params.get(rule[7]))).orElse("");
        if (!order.isEmpty()) {
            String field = order.substring(order.indexOf(':') + 1, order.length() - 1);
            Comparator<Map<String, Object>> by = Comparator.comparingDouble(row -> number(row.get(field)));
            rows.sort(order.endsWith("-") ? by.reversed() : by);
        }
        return rows;
    }

    /**
     * The assets of {@link #stock} under the type whose id is given (any when it is empty), in the state the request's type asks
     * (an asset 退还 or 归还, operateType 4 or 3, is back in stock though it still names its last user); with "assets C" the
     * records of C (under the same prefix), with "named N" those whose N holds the request's N.
     */
    private List<Map<String, Object>> stocked(List<Map<String, Object>> assets, String[] rule, Map<String, Object> params, String id, String prefix) {
        int of = Arrays.asList(rule).indexOf("assets");
        assets = of >= 0 ? records(prefix + rule[of + 1]) : assets;
        int named = Arrays.asList(rule).indexOf("named");
        String name = named >= 0 ? text(params.getOrDefault(rule[named + 1], "")) : "";
        List<Map<String, Object>> types = records(prefix + rule[1]);
        List<String> under = new ArrayList<>(List.of(id));
        for (int at = 0; at < under.size(); at++) {
            String parent = under.get(at);
            types.stream().filter(type -> text(type.get(rule[2])).equals(parent) && !under.contains(text(type.get("id"))))
                    .forEach(type -> under.add(text(type.get("id"))));
        }
        String state = text(params.getOrDefault("type", "0"));
        return holding(assets, rule[3]).stream()
                .filter(asset -> id.isEmpty() || id.equals("null") || Arrays.stream(rule[3].split("\\|")).anyMatch(field -> under.contains(text(asset.get(field)))))
                .filter(asset -> name.isEmpty() || text(asset.get(rule[named + 1])).contains(name))
                .filter(asset -> {
                    boolean scrapped = !text(asset.getOrDefault("scrapTime", "")).isEmpty();
                    boolean used = !text(asset.getOrDefault("usePeopleId", "")).isEmpty() && !text(asset.get("operateType")).matches("[34](\\.0)?");
                    return state.equals("3") ? scrapped : !scrapped && (state.equals("1") ? used : !state.equals("2") || !used);
                }).toList();
    }

    /**
     * The viewer's identities ({"identities", M, F, U, P, S:V, K:T..., W}): the records of M whose S is V (an account opened)
     * and whose F is the P of the viewer's user of U, each as {id, userType: the T of the first K (one of its "|" alternatives)
     * it holds, collegeId, name}, also those with no S whose own user (their userId: the staff form's 创建账号) is the viewer;
     * after "parents P F S T C" also the viewer's parent identities ({@link #parents}); under currentIdentity the one the
     * viewer's latest write to the path's collection names by W (a switch), else the first; under identityList the others
     * (none: currentIdentity empty).
     */
    private Map<String, Object> identities(String collection, String[] rule, String prefix) {
        String phone = text(withId(records(prefix + rule[3]), viewer).get(rule[4]));
        String[] opened = rule[5].split(":");
        int last = Arrays.asList(rule).contains("parents") ? Arrays.asList(rule).indexOf("parents") : rule.length;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> member : records(prefix + rule[1])) {
            if (phone.isEmpty() || !phone.equals(text(member.get(rule[2]))) || !opened[1].equals(text(member.get(opened[0])))
                    && (member.containsKey(opened[0]) || viewer.isEmpty() || !viewer.equals(text(member.get("userId"))))) {
                continue;
            }
            for (String kind : Arrays.copyOfRange(rule, 6, last - 1)) {
                if (Arrays.stream(kind.split(":")[0].split("\\|")).anyMatch(member::containsKey)) {
                    Map<String, Object> one = new LinkedHashMap<>();
                    one.put("id", member.get("id"));
                    one.put("userType", kind.split(":")[1]);
                    one.put("collegeId", member.get("collegeId"));
                    one.put("name", member.get("name"));
                    list.add(one);
                    break;
                }
            }
        }
        if (last < rule.length) {
            list.addAll(parents(phone, Arrays.copyOfRange(rule, last, rule.length), prefix));
        }
        String chosen = "";
        for (Map<String, Object> write : records(collection)) {
            if (text(write.get("userId")).equals(viewer) && write.containsKey(rule[last - 1])) {
                chosen = text(write.get(rule[last - 1]));
            }
        }
        Map<String, Object> current = withId(list, chosen).isEmpty() ? (list.isEmpty() ? new LinkedHashMap<>() : list.get(0)) : withId(list, chosen);
        List<Map<String, Object>> others = new ArrayList<>(list);
        others.remove(current);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("currentIdentity", current);
        answer.put("identityList", others);
        return answer;
    }

    /**
     * The parent identities of a phone ({"parents", P, F, S, T, C}): a record of P (the student form's 家属) whose F is the phone
     * is one, {id, userType: T, collegeId, name, and of the student of C its S names: studentName, studentId, identityNo, roomId}.
     */
    private List<Map<String, Object>> parents(String phone, String[] rule, String prefix) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> parent : records(prefix + rule[1])) {
            Map<String, Object> student = withId(records(prefix + rule[5]), text(parent.get(rule[3])));
            if (phone.isEmpty() || !phone.equals(text(parent.get(rule[2]))) || student.isEmpty()) {
                continue;
            }
            Map<String, Object> one = new LinkedHashMap<>();
            one.put("id", parent.get("id"));
            one.put("userType", rule[4]);
            one.put("collegeId", student.getOrDefault("collegeId", parent.get("collegeId")));
            one.put("name", parent.get("name"));
            one.put("studentName", student.get("name"));
            one.put("studentId", student.get("id"));
            one.put("identityNo", student.get("identityNo"));
            one.put("roomId", student.get("roomId"));
            list.add(one);
        }
        return list;
    }

    /**
     * A user shown as his current identity ("identity P K:F=T...": sign-in and a user read by id): the userType and collegeId of the
     * currentIdentity that path end P's "identities" rule gives him, where he has one, and under each K the F of its member (the
     * record of that rule's M) where its userType is T; the user as he was otherwise.
     */
    private Map<String, Object> identity(Map<String, Object> user, String[] rule, String prefix) {
        int at = Arrays.asList(rule).indexOf("identity");
        if (user == null || at < 0) {
            return user;
        }
        Map<String, Object> current = current(text(user.get("id")), prefix + rule[at + 1], prefix);
        if (!current.isEmpty()) {
            user.put("userType", current.get("userType"));
            if (!text(current.get("collegeId")).matches("|null")) {
                user.put("collegeId", current.get("collegeId"));
            }
        }
        Map<String, Object> member = withId(records(prefix + caller(prefix + rule[at + 1]).split(" ")[1]), text(current.get("id")));
        for (int shown = at + 2; shown < rule.length && rule[shown].matches("\\w+:\\w+=\\w+"); shown++) {
            String[] part = rule[shown].split("[:=]");
            if (!member.isEmpty() && text(current.get("userType")).equals(part[2])) {
                user.put(part[0], member.get(part[1]));
            }
        }
        return user;
    }

    /** The current identity of a user that path P's "identities" rule gives him (none: an empty one). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> current(String user, String path, String prefix) {
        String asked = viewer;
        viewer = user;
        Map<String, Object> current = (Map<String, Object>) identities(path.substring(0, path.lastIndexOf('/')), caller(path).split(" "), prefix)
                .get("currentIdentity");
        viewer = asked;
        return current;
    }

    /**
     * 人事合同 by their member's state ({"contracts", M, F, S, C, K=V, W=X, D:E, N:G}, paged), every writer's: the records of
     * the collection whose member (the record of M their F names) holds an S naming by key the entry of C whose K is V and
     * whose W is X (在职) for the request's type 1, or holds another S for type 2 (one with none: type 1); each with its E under
     * D and the name of the record of M (or unit of 机构设置's, {@link #withUnits}) its member's G (one of its "|" alternatives) names under N.
     */
    private List<Map<String, Object>> contracts(String collection, String[] rule, Map<String, Object> params, String prefix) {
        List<Map<String, Object>> members = withUnits(prefix + rule[1]);
        List<String> states = records(prefix + rule[4]).stream()
                .filter(one -> text(one.get(rule[5].split("=")[0])).equals(rule[5].split("=")[1])
                        && text(one.get(rule[6].split("=")[0])).equals(rule[6].split("=")[1]))
                .map(one -> text(one.get("key"))).toList();
        boolean current = !text(params.get("type")).equals("2");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> contract : records(collection)) {
            Map<String, Object> member = withId(members, text(contract.get(rule[2])));
            String state = text(member.get(rule[3]));
            if ((state.isEmpty() || states.contains(state)) != current) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(contract);
            row.put(rule[7].split(":")[0], contract.get(rule[7].split(":")[1]));
            String unit = Arrays.stream(rule[8].split(":")[1].split("\\|")).filter(member::containsKey).map(key -> text(member.get(key)))
                    .findFirst().orElse("");
            row.put(rule[8].split(":")[0], unit.isEmpty() ? null : withId(members, unit).get("name"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Assets by the branches of a tree ({"branches", K, M,N,I, T:C:L:S:F..., A, P,D,Y, Q, V, X, E}; "as curPage page" keeps its
     * page number: a page after the first is empty): for the first tab T the request names, the tree is the list L of the latest
     * record of C holding it of the request's school ({@link #ofSchool}; L "-": C's records), each node's children under S; a row per
     * child of the node whose id is the request's K (the top nodes when it names none; a node without children its own row), {M: its
     * place, N: its name, I: its id}, with what
     * the records of A whose F (a comma list of the ids of a path in the tree) names it or a node below it are worth, as
     * {@link #worth} sums them (price P, straight line over Y years from D) under Q, V, X and E. 资产管理's overview by
     * 资产类别, 组织机构 and 区域 (ActivityZiChanGL, AdapterZcgl).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> branches(Map<String, Object> params, String[] rule, String prefix) {
        String[] tab = Arrays.stream(rule).filter(word -> word.split(":").length == 5 && params.containsKey(word.split(":")[0]))
                .findFirst().orElse("-:-:-:-:-").split(":");
        int at = Arrays.asList(rule).indexOf(Arrays.stream(rule).filter(word -> word.startsWith("/")).findFirst().orElse(""));
        List<Map<String, Object>> top = tab[1].equals("-") ? List.of() : tab[2].equals("-") ? records(prefix + tab[1])
                : holding(record(ofSchool(records(prefix + tab[1])), tab[2]).get(tab[2]), null);
        String asked = text(params.getOrDefault(rule[1], ""));
        List<Map<String, Object>> nodes = top;
        List<Map<String, Object>> level = new ArrayList<>(top);
        for (int i = 0; i < level.size() && !asked.isEmpty(); i++) {
            Map<String, Object> node = level.get(i);
            List<Map<String, Object>> below = node.get(tab[3]) instanceof List ? holding(node.get(tab[3]), null) : List.of();
            if (text(node.get("id")).equals(asked)) {
                nodes = below.isEmpty() ? List.of(node) : below;
                break;
            }
            level.addAll(below);
        }
        List<Map<String, Object>> assets = at < 0 ? List.of() : holding(records(prefix + rule[at]), tab[4]);
        String[] keys = rule[2].split(",");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> node : whole(params.get("page"), 1) > 1 ? List.<Map<String, Object>>of() : nodes) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(keys[0], rows.size() + 1);
            row.put(keys[1], node.get("name"));
            row.put(keys[2], node.get("id"));
            row.putAll(worth(assets.stream().filter(asset -> inBranch(asset, tab[4], text(node.get("id")))).toList(),
                    new String[]{"worth", rule[at + 1], "-", rule[at + 2], rule[at + 3], rule[at + 4], rule[at + 5]}));
            rows.add(row);
        }
        return Map.of("list", rows);
    }

    /** Whether an asset's F (a comma list of the ids of a path in a tree) names the node: {@link #branches} counts it there. */
    private static boolean inBranch(Map<String, Object> asset, String field, String node) {
        return Arrays.asList(text(asset.get(field)).split(",")).contains(node);
    }

    /**
     * The modules the viewer may open ({"tiles", A, E, G, K, C, F, U.S=V}): the names of the comma list A where the viewer holds the
     * grant "grant G K C F 1 0 U.S=V" reads ({@link #granted}: a record of G names by K the viewer's record of C, or the viewer's
     * user has such an S), else those of E. 固定资产's tiles.
     */
    private List<String> tiles(Map<String, Object> params, String[] rule, String prefix) {
        boolean all = "1".equals(granted(params, new String[]{"grant", rule[3], rule[4], rule[5], rule[6], "1", "0", rule[7]}, prefix));
        return Arrays.asList(rule[all ? 1 : 2].split(","));
    }

    /**
     * Staff due to retire ({"retiring", M, U, C, L:A:B, G>P, O, K, T}): for the own unit's tab (unitType "0" or none; no form stores
     * another's), the members of M (under the same prefix) holding U (one of its "|" alternatives) as they read back, whose age
     * (from birthday) has reached the A (a man's: sex "0") or B of the record of C (the latest) whose L is their level (the
     * levelName of the record of P their G names, else the top record above it, as {@link #level} finds it; O when no condition
     * names it, and then a condition naming no level, where there is one and none names O), not named by the K of
     * a record of C holding T (retired); each with its age, its level under L and its unit's name (the record of M its U names)
     * as departmentName. 退休办理's list (FragmentRetirementOperation), by 退休条件设置's ages (setRetireCondition).
     */
    private List<Map<String, Object>> retiring(Map<String, Object> params, String[] rule, String prefix) {
        if (!text(params.getOrDefault("unitType", "0")).matches("0?")) {
            return List.of();
        }
        String[] ages = rule[4].split(":");
        Map<String, Map<String, Object>> conditions = new HashMap<>();
        holding(records(prefix + rule[3]), ages[1]).forEach(one -> conditions.put(text(one.get(ages[0])), one));
        List<String> retired = retired(rule[3], rule[7], rule[8], prefix).stream().map(one -> text(one.get(rule[7]))).toList();
        List<Map<String, Object>> due = new ArrayList<>();
        for (Map<String, Object> member : joined(prefix + rule[1], holding(records(prefix + rule[1]), rule[2]))) {
            String own = level(member, rule[5], prefix);
            String level = conditions.containsKey(own) ? own : conditions.containsKey(rule[6]) || !conditions.containsKey("") ? rule[6] : "";
            Map<String, Object> condition = conditions.get(level);
            long age = age(member);
            if (condition == null || age < 0 || retired.contains(text(member.get("id")))
                    || age < number(condition.get(text(member.get("sex")).equals("0") ? ages[1] : ages[2]))) {
                continue;
            }
            Map<String, Object> row = staffRow(member, rule[2], prefix + rule[1]);
            row.put(ages[0], level.isEmpty() ? rule[6] : level);
            due.add(row);
        }
        return due;
    }

    /**
     * Retirements by month ({"retired", M, U, C, K, T}): of the records of C holding K (a member's id) and T (the day it retired,
     * yyyy-MM-dd) in the request's year, their number under annual and each month's under _1month..._12month; under personInfos
     * the members of M their K names, of the months asked (month: "0" the year, else a comma list), each as {@link #retiring}
     * shows a member, with its jobTitle and jobName as jobTitleStr and jobNameStr, its T as retireTime and employeeStatusStr 退休;
     * under jobNameValues and countValues [{name, count}] of them by jobName and by jobTitle. The own unit's tab only. 退休人员表.
     */
    private Map<String, Object> retired(Map<String, Object> params, String[] rule, String prefix) {
        String year = text(params.get("year"));
        boolean own = text(params.getOrDefault("unitType", "0")).matches("0?");
        List<Map<String, Object>> done = own ? retired(rule[3], rule[4], rule[5], prefix).stream()
                .filter(one -> text(one.get(rule[5])).startsWith(year + "-")).toList() : List.of();
        List<String> months = Arrays.asList(text(params.getOrDefault("month", "0")).split(","));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("annual", done.size());
        List<Map<String, Object>> people = new ArrayList<>();
        List<Map<String, Object>> members = records(prefix + rule[1]);
        for (int month = 1; month <= 12; month++) {
            String at = String.format("%s-%02d", year, month);
            List<Map<String, Object>> in = done.stream().filter(one -> text(one.get(rule[5])).startsWith(at)).toList();
            answer.put("_" + month + "month", in.size());
            if (months.contains("0") || months.contains(String.valueOf(month))) {
                for (Map<String, Object> one : in) {
                    Map<String, Object> member = withId(members, text(one.get(rule[4])));
                    if (!member.isEmpty()) {
                        Map<String, Object> row = staffRow(joined(prefix + rule[1], List.of(member)).get(0), rule[2], prefix + rule[1]);
                        row.put("jobTitleStr", row.get("jobTitle"));
                        row.put("jobNameStr", row.get("jobName"));
                        row.put("retireTime", one.get(rule[5]));
                        row.put("employeeStatusStr", "退休");
                        people.add(row);
                    }
                }
            }
        }
        for (String[] by : new String[][]{{"jobNameValues", "jobName"}, {"countValues", "jobTitle"}}) {
            Map<String, Long> counted = new LinkedHashMap<>();
            people.stream().filter(one -> !text(one.get(by[1])).isEmpty()).forEach(one -> counted.merge(text(one.get(by[1])), 1L, Long::sum));
            answer.put(by[0], counted.entrySet().stream().map(entry -> Map.<String, Object>of("name", entry.getKey(), "count", entry.getValue())).toList());
        }
        answer.put("personInfos", people);
        return answer;
    }

    /** The records of C (under the prefix) holding K and T: the members 退休办理 (updatePersonRetire, one record each) retired. */
    private List<Map<String, Object>> retired(String collection, String key, String day, String prefix) {
        return holding(holding(records(prefix + collection), key), day);
    }

    /** A member's age in whole years from its birthday (yyyy-MM-dd...), or -1 without one. */
    private static long age(Map<String, Object> member) {
        String day = text(member.get("birthday"));
        return day.matches("\\d{4}-\\d{2}-\\d{2}.*")
                ? java.time.temporal.ChronoUnit.YEARS.between(java.time.LocalDate.parse(day.substring(0, 10)), java.time.LocalDate.now()) : -1;
    }

    /** A member as the retirement lists show it: its fields, its age, and the name of its unit (the record of M, or 机构设置's unit, its U names) as departmentName. */
    private Map<String, Object> staffRow(Map<String, Object> member, String unit, String members) {
        Map<String, Object> row = new LinkedHashMap<>(member);
        row.put("age", age(member) < 0 ? null : age(member));
        String id = Arrays.stream(unit.split("\\|")).map(key -> text(member.get(key))).filter(one -> !one.isEmpty()).findFirst().orElse("");
        row.put("departmentName", id.isEmpty() ? null : withId(withUnits(members), id).get("name"));
        return row;
    }

    /**
     * A "from" read over a unit and the units below it ({"sub", K, P, S, U, "from" ...}; "as pageNo page" keeps its page number:
     * a page after the first is empty): {U: the rows the "from" rule that follows answers for the request's K, and, where the
     * request's S is "true", for each record of the from collection whose P names one of those units, below it, in turn}.
     * 机构管理's 人员 with containSub.
     */
    private Map<String, Object> sub(Map<String, Object> params, String[] rule, String prefix) {
        int from = Arrays.asList(rule).indexOf("from");
        String collection = prefix + rule[from + 1];
        String asked = text(params.getOrDefault(rule[1], ""));
        boolean below = text(params.remove(rule[3])).equals("true");
        int page = whole(params.remove("page"), 1);
        List<String> units = new ArrayList<>(List.of(asked));
        for (int at = 0; below && !asked.isEmpty() && at < units.size(); at++) {
            String parent = units.get(at);
            withUnits(collection).stream().filter(one -> text(one.get(rule[2])).equals(parent) && !units.contains(text(one.get("id"))))
                    .forEach(one -> units.add(text(one.get("id"))));
        }
        List<Object> rows = new ArrayList<>();
        for (String unit : units) {
            Map<String, Object> one = new LinkedHashMap<>(params);
            one.put(rule[1], unit);
            ((List<?>) page(collection, one, String.join(" ", Arrays.copyOfRange(rule, from, rule.length)), prefix).get("list")).stream()
                    .filter(row -> !rows.contains(row)).forEach(rows::add);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(rule[4], page > 1 ? List.of() : rows);
        return answer;
    }

    /**
     * Salaries by unit ({"salaries", M, P, U, E, C, K, S:D, A,..., N}): a row per unit of M (the records holding P, 机构设置's too: {@link #withUnits}) whose P is the
     * request's departmentId (the top units, whose P names no unit, when it names none), after a first row of them all
     * {departmentId "total", departmentName N}: each {departmentId, departmentName, childCount: the units below it, employeeCount:
     * the members of M filed (U, one of its "|" alternatives) under it or a unit below it whose E is the request's (any when
     * empty), and each amount A summed over the records of C whose K names one of them, once per month from its S to its D (none:
     * on) that lies between the request's startYearMonth and endYearMonth (the request's yearMonth alone where it sends one)}.
     * 人员薪资's table by unit (薪资档案's monthly amounts) and 薪资编制's of a month (ActivitySalaryCountByOrg).
     */
    private List<Map<String, Object>> salaries(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> members = withUnits(prefix + rule[1]);
        List<Map<String, Object>> units = holding(members, rule[2]);
        List<String> unitIds = units.stream().map(one -> text(one.get("id"))).toList();
        String asked = text(params.getOrDefault("departmentId", "")).equals("null") ? "" : text(params.getOrDefault("departmentId", ""));
        String kind = text(params.getOrDefault(rule[4], ""));
        String[] span = rule[7].split(":");
        boolean month = !text(params.getOrDefault("yearMonth", "")).isEmpty();
        java.time.YearMonth first = yearMonth(text(params.get(month ? "yearMonth" : "startYearMonth")), java.time.YearMonth.of(1900, 1));
        java.time.YearMonth last = yearMonth(text(params.get(month ? "yearMonth" : "endYearMonth")), java.time.YearMonth.now());
        java.util.function.Function<List<String>, Map<String, Object>> sums = under -> {
            List<String> staff = holding(members, rule[3]).stream().filter(one -> (kind.isEmpty() || kind.equals(text(one.get(rule[4]))))
                    && Arrays.stream(rule[3].split("\\|")).anyMatch(key -> under.contains(text(one.get(key))))).map(one -> text(one.get("id"))).toList();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("employeeCount", staff.size());
            for (String field : rule[8].split(",")) {
                double sum = 0;
                for (Map<String, Object> file : holding(records(prefix + rule[5]), rule[6])) {
                    java.time.YearMonth from = yearMonth(text(file.get(span[0])), null);
                    java.time.YearMonth to = yearMonth(text(file.get(span[1])), last);
                    from = from == null || from.isBefore(first) ? first : from;
                    to = to.isAfter(last) ? last : to;
                    long months = to.isBefore(from) ? 0 : java.time.temporal.ChronoUnit.MONTHS.between(from, to) + 1;
                    sum += staff.contains(text(file.get(rule[6]))) && yearMonth(text(file.get(span[0])), null) != null ? months * number(file.get(field)) : 0;
                }
                row.put(field, amount(sum));
            }
            return row;
        };
        java.util.function.Function<String, List<String>> below = id -> {
            List<String> all = new ArrayList<>(List.of(id));
            for (int at = 0; at < all.size(); at++) {
                String parent = all.get(at);
                units.stream().filter(one -> text(one.get(rule[2])).equals(parent) && !all.contains(text(one.get("id"))))
                        .forEach(one -> all.add(text(one.get("id"))));
            }
            return all;
        };
        List<Map<String, Object>> shown = units.stream().filter(one -> asked.isEmpty() ? !unitIds.contains(text(one.get(rule[2])))
                : text(one.get(rule[2])).equals(asked)).toList();
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("departmentId", "total");
        total.put("departmentName", rule[9]);
        total.put("childCount", shown.size());
        total.putAll(sums.apply(asked.isEmpty() ? unitIds : below.apply(asked)));
        rows.add(total);
        for (Map<String, Object> unit : shown) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("departmentId", unit.get("id"));
            row.put("departmentName", unit.get("name"));
            row.put("childCount", units.stream().filter(one -> text(one.get(rule[2])).equals(text(unit.get("id")))).count());
            row.putAll(sums.apply(below.apply(text(unit.get("id")))));
            rows.add(row);
        }
        return rows;
    }

    /**
     * A unit's 薪资档案 ({"payslips", M, P, U, E, C, K, S:D, A, G:I:T, F}): the records of C (read back: JOINS) whose K names a member of M
     * filed (U) under the request's departmentId or a unit below it (by P, as {@link #salaries} reads them; any unit where it names
     * none or "total", the sums' first row), whose E is the request's (any when empty), and whose months from S to D (none: on) meet
     * those from its startYearMonth to its endYearMonth (its yearMonth alone where it sends one, as {@link #salaries} reads it); each
     * shows under A the number of days in those months on which the records
     * of G name the member's userId by I at a time T (我的签到's sign-ins), "/"-joined with its F where it holds one. 人员薪资列表.
     */
    private List<Map<String, Object>> payslips(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> members = withUnits(prefix + rule[1]);
        List<Map<String, Object>> units = holding(members, rule[2]);
        String asked = text(params.getOrDefault("departmentId", ""));
        List<String> under = below(units, rule[2], asked);
        boolean any = asked.matches("|null|total");
        String kind = text(params.getOrDefault(rule[4], ""));
        Map<String, Map<String, Object>> staff = new HashMap<>();
        holding(members, rule[3]).stream().filter(one -> (kind.isEmpty() || kind.equals(text(one.get(rule[4]))))
                && (any || Arrays.stream(rule[3].split("\\|")).anyMatch(key -> under.contains(text(one.get(key))))))
                .forEach(one -> staff.put(text(one.get("id")), one));
        String[] span = rule[7].split(":");
        boolean month = !text(params.getOrDefault("yearMonth", "")).isEmpty(); // 薪资编制's list of a month
        java.time.YearMonth first = yearMonth(text(params.get(month ? "yearMonth" : "startYearMonth")), java.time.YearMonth.of(1900, 1));
        java.time.YearMonth last = yearMonth(text(params.get(month ? "yearMonth" : "endYearMonth")), java.time.YearMonth.now());
        List<Map<String, Object>> files = holding(records(prefix + rule[5]), rule[6]).stream().filter(file -> staff.containsKey(text(file.get(rule[6])))
                && yearMonth(text(file.get(span[0])), null) != null && !yearMonth(text(file.get(span[0])), null).isAfter(last)
                && !yearMonth(text(file.get(span[1])), last).isBefore(first)).toList();
        String[] signs = rule[9].split(":");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : joined(prefix + rule[5], files)) {
            String user = text(staff.get(text(row.get(rule[6]))).get(signs[1]));
            long days = records(prefix + signs[0]).stream().filter(sign -> !user.isEmpty() && text(sign.get(signs[1])).equals(user))
                    .map(sign -> text(sign.get(signs[2]))).filter(time -> yearMonth(time, null) != null && !yearMonth(time, null).isBefore(first)
                            && !yearMonth(time, null).isAfter(last)).map(time -> time.substring(0, Math.min(10, time.length()))).distinct().count();
            Map<String, Object> shown = new LinkedHashMap<>(row);
            shown.put(rule[8], days + (row.get(rule[10]) == null || text(row.get(rule[10])).isEmpty() ? "" : "/" + text(row.get(rule[10]))));
            rows.add(shown);
        }
        return rows;
    }

    /**
     * 批量计算 ({"computes", M, P, U, E, C, K, S:D, Y:N, A, L}): for each member of M filed (U) under the request's
     * departmentId or a unit below it (by P; any unit where it names none or "total", as {@link #payslips} reads them), whose E is
     * the request's (any when empty), that no record of C names by K for the month the request's Y names, stores in C that month's
     * account {K: his id, Y and N: the month, each amount A ("G=F": under G the F) of the latest record of C naming him by K whose
     * months from S to D (none: on) hold that month ("0" where none does), each list L empty, telephone his, sexAndAge his sex
     * (0 男, 1 女) and age (岁), departmentName his, jobTitleAndJobName his jobTitle and jobName (as the member is read back, where he
     * has them; {@link #joint})}. Answers the accounts stored.
     */
    private List<Map<String, Object>> computes(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> members = withUnits(prefix + rule[1]);
        String asked = text(params.getOrDefault("departmentId", ""));
        List<String> under = below(holding(members, rule[2]), rule[2], asked);
        String kind = text(params.getOrDefault(rule[4], ""));
        String[] span = rule[7].split(":");
        String[] months = rule[8].split(":");
        java.time.YearMonth month = yearMonth(text(params.get(months[0])), null);
        List<Map<String, Object>> stored = new ArrayList<>();
        if (month == null) {
            return stored;
        }
        List<Map<String, Object>> staff = holding(members, rule[3]).stream().filter(one -> (kind.isEmpty() || kind.equals(text(one.get(rule[4]))))
                && (asked.matches("|null|total") || Arrays.stream(rule[3].split("\\|")).anyMatch(key -> under.contains(text(one.get(key)))))).toList();
        List<Map<String, Object>> files = holding(records(prefix + rule[5]), rule[6]);
        for (Map<String, Object> member : joined(prefix + rule[1], staff)) {
            String id = text(member.get("id"));
            List<Map<String, Object>> his = files.stream().filter(one -> text(one.get(rule[6])).equals(id)).toList();
            if (his.stream().anyMatch(one -> month.equals(yearMonth(text(one.get(months[0])), null)))) {
                continue;
            }
            Map<String, Object> file = his.stream().filter(one -> yearMonth(text(one.get(span[0])), null) != null
                    && !yearMonth(text(one.get(span[0])), null).isAfter(month) && !yearMonth(text(one.get(span[1])), month).isBefore(month))
                    .reduce((one, other) -> other).orElse(Map.of());
            Map<String, Object> account = new LinkedHashMap<>();
            account.put(rule[6], id);
            account.put(months[0], month.toString());
            account.put(months[1], month.toString());
            for (String amount : rule[9].split(",")) {
                String field = amount.contains("=") ? amount.split("=")[1] : amount;
                account.put(amount.split("=")[0], text(file.getOrDefault(field, "")).isEmpty() ? "0" : text(file.get(field)));
            }
            for (String list : rule[10].split(",")) {
                account.put(list, new ArrayList<>());
            }
            account.put("telephone", member.getOrDefault("telephone", ""));
            account.put("sexAndAge", joint(member, new String[] {"sex/男|女", "age~岁"}));
            account.put("departmentName", member.getOrDefault("departmentName", ""));
            account.put("jobTitleAndJobName", joint(member, new String[] {"jobTitle", "jobName"}));
            stored.add(save(prefix + rule[5], account));
        }
        return stored;
    }

    /**
     * The record beside the one the request names by id ({"fellow", F, K}): of the records holding K whose F is that
     * record's, the one matching the rest of the request (that record itself where it does), or none. 核定's month picker: the
     * member's (empId) account of the month asked (yearMonth), not his 薪资档案 beside it.
     */
    private Map<String, Object> fellow(String collection, Map<String, Object> params, String[] rule) {
        Map<String, Object> named = withId(records(collection), text(params.remove("id")));
        if (!named.containsKey(rule[1])) {
            return null;
        }
        params.put(rule[1], named.get(rule[1]));
        List<Map<String, Object>> found = holding(matching(collection, params), rule[2]);
        return found.contains(named) ? named : found.isEmpty() ? null : found.get(0);
    }

    /** The month a text (yyyy-MM...) names, or the one given when it names none. */
    private static java.time.YearMonth yearMonth(String text, java.time.YearMonth otherwise) {
        return text.matches("\\d{4}-\\d{2}.*") ? java.time.YearMonth.parse(text.substring(0, 7)) : otherwise;
    }

    /**
     * The assets of a branch ({"branch", K, T, V:F,..., A}; "as curPage page" keeps its page number: a page after the first is
     * empty): {list: the records of A (under the same prefix) holding one of the F, and where the request names a node by K, those
     * {@link #branches} counts under it in the tab the request's T names (V; F: the field of its tree's ids); those holding the
     * request's searchContent in a field where it sends one}. 资产管理's list of an overview row tapped, and its search (ActivityZiChanGLDetail).
     */
    private Map<String, Object> branch(Map<String, Object> params, String[] rule, String prefix) {
        String node = text(params.getOrDefault(rule[1], ""));
        String tab = text(params.get(rule[2]));
        String[] fields = Arrays.stream(rule[3].split(",")).map(pair -> pair.split(":")[1]).toArray(String[]::new);
        String field = Arrays.stream(rule[3].split(",")).filter(pair -> pair.split(":")[0].equals(tab)).map(pair -> pair.split(":")[1])
                .findFirst().orElse("");
        String search = text(params.getOrDefault("searchContent", ""));
        List<Map<String, Object>> assets = whole(params.get("page"), 1) > 1 ? List.of() : holding(records(prefix + rule[4]), String.join("|", fields))
                .stream().filter(asset -> (node.isEmpty() || inBranch(asset, field, node)) && text(asset.values()).contains(search)).toList();
        return Map.of("list", joined(prefix + rule[4], assets));
    }

    // The units 机构设置 saved are the school's units for every unit read.

    /** 机构设置's tree, whose units are read beside the records of the unit form's collection (its first word) by the JOINS naming it. */
    private static final String[] UNIT_TREE = "/app/orgMember units /app/organ organs organList parentId".split(" ");

    /**
     * The units of the tree a rule's "units C L K P" names (none without it): each entry of the list L of the latest record holding L
     * of C's records of the request's school ({@link #ofSchool}: each school's own 机构设置), and of its entries' lists K at any depth,
     * as {@link #units} copies them, the top ones naming "0" by P.
     */
    private List<Map<String, Object>> treeUnits(String[] words, String prefix) {
        int at = Arrays.asList(words).indexOf("units");
        if (at < 0) {
            return List.of();
        }
        List<Map<String, Object>> tree = units(record(ofSchool(records(prefix + words[at + 1])), words[at + 2]).get(words[at + 2]),
                Arrays.copyOfRange(words, at, at + 5), null);
        tree.forEach(unit -> unit.putIfAbsent(words[at + 4], "0"));
        return tree;
    }

    /** The records of the request's school: those whose collegeId is the one it sent (all where it sent none; those naming none too). */
    private List<Map<String, Object>> ofSchool(List<Map<String, Object>> records) {
        return records.stream().filter(record -> matches(record, Map.of("collegeId", school))).toList();
    }

    /** The units of the rule's tree ({@link #treeUnits}) that match the request as the collection's records do. */
    private List<Map<String, Object>> treeMatching(String collection, Map<String, Object> params, String[] words, String prefix) {
        List<Map<String, Object>> found = new ArrayList<>(treeUnits(words, prefix));
        found.removeIf(unit -> !matches(unit, params));
        return found;
    }

    /**
     * A write taking fields of another record ({"copies", C, K, F[,G...]}): each F the record of C (under the same prefix) whose id
     * is the write's K holds (直接授权: the picked member's user gives the application its unit, collegeId); "N:F" keeps it as N
     * (an application keeps its applicant's authStatus as formerStatus).
     */
    private void copies(Map<String, Object> params, String[] rule, String prefix) {
        Map<String, Object> source = withId(records(prefix + rule[1]), text(params.get(rule[2])));
        for (String field : rule[3].split(",")) {
            String held = field.substring(field.indexOf(':') + 1);
            if (source.get(held) != null) {
                params.put(field.split(":")[0], source.get(held));
            }
        }
    }

    /** A write ({"actor", K}, after another rule) stores the viewer, the user who sent it, as K: who 开通ed an account, 授权ed an application. */
    private void actor(Map<String, Object> params, String key) {
        params.put(key, viewer);
    }

    /**
     * A write raised onto another record ({"raises", C, K, F:G}): the record of C (under the same prefix) whose id is the K of the record
     * the write names (a write naming none: its own) gets the write's G as its F (超管认证审批's 授权 or 驳回: the applicant's user takes the
     * application's status as its authStatus), or where the write sends no G, the G of that record (取消授权: the authStatus the
     * application kept from before it, formerStatus).
     */
    private void raises(Map<String, Object> written, Map<String, Object> params, String[] rule, String prefix) {
        String id = text(written.get(rule[2]));
        String[] field = rule[3].split(":");
        records(prefix + rule[1]).stream().filter(one -> text(one.get("id")).equals(id)).findFirst()
                .ifPresent(one -> one.put(field[0], params.containsKey(field[1]) ? params.get(field[1]) : written.get(field[1])));
    }

    /**
     * The records a JOINS row, "sub" and the unit reads (valued, salaries, contracts, the retirement lists, sampled, manned) read of a
     * collection: for the unit form's ({@link #UNIT_TREE}) 机构设置's units too, the school's units as the unit pickers list them.
     */
    private List<Map<String, Object>> withUnits(String collection) {
        if (!collection.endsWith(UNIT_TREE[0])) {
            return records(collection);
        }
        List<Map<String, Object>> all = new ArrayList<>(records(collection));
        all.addAll(treeUnits(UNIT_TREE, collection.substring(0, collection.length() - UNIT_TREE[0].length())));
        return all;
    }

    // A value written by its key.

    /**
     * A write naming no id ({"keyed", K[,K2...]}) goes to the record of the collection whose each K is the write's (参数设置's global
     * values, sent by their key; a person's 健康申报 of a day), or, when none holds it, adds one; with "whole" the write replaces
     * that record's fields (but its id and createTime) rather than adding to them.
     */
    private Map<String, Object> keyed(String collection, Map<String, Object> params, String[] rule) {
        String[] keys = rule[1].split(",");
        if (text(params.get("id")).matches("|null")) {
            records(collection).stream().filter(record -> Arrays.stream(keys).allMatch(key -> record.get(key) != null
                    && text(record.get(key)).equals(text(params.get(key))))).findFirst().ifPresent(record -> {
                params.put("id", record.get("id"));
                if (Arrays.asList(rule).contains("whole")) {
                    record.keySet().removeIf(field -> !field.equals("id") && !field.equals("createTime"));
                }
            });
        }
        return params;
    }

    // The platform user of a phone.

    /**
     * The user of C (under the same prefix) whose K is the request's K ({"registered", C, K, P, I}), without its P, showing under I
     * whether P is still the I it was given (false when it was given none); null (no body) when no user holds it.
     */
    private Map<String, Object> registered(Map<String, Object> params, String[] rule, String prefix) {
        for (Map<String, Object> user : records(prefix + rule[1])) {
            if (!text(params.get(rule[2])).isEmpty() && text(user.get(rule[2])).equals(text(params.get(rule[2])))) {
                Map<String, Object> shown = new LinkedHashMap<>(user);
                shown.remove(rule[3]);
                shown.put(rule[4], user.get(rule[4]) != null && text(user.get(rule[4])).equals(text(user.get(rule[3]))));
                return shown;
            }
        }
        return null;
    }

    // R4: apartments, repairs, goods, catering, rules, cleaning.

    /**
     * 自动分房's room picker ({"vacancy", K=V,..., E:D:H:F:A, L, R, P, beds...}): answers the rule from "beds" on (as {@link #beds}
     * does: each room with its beds) where a room of the kind (each K its V, beds set) with a free bed shows R "1" (else "0") and
     * each level (an area, a building, a unit, a floor, the answer) counts its rooms of the kind: under E those no student is in,
     * D their beds, H those with a student and a free bed, F their free beds, A the free beds of both, and lists the first under
     * L ({id}); the rows of a list answer and the entries of a level's list P holding no room of the kind are left out.
     */
    private Object vacancy(Map<String, Object> params, String[] rule, String prefix) {
        String[] beds = Arrays.copyOfRange(rule, Arrays.asList(rule).indexOf("beds"), rule.length);
        Object shown = beds(params, beds, prefix);
        if (shown instanceof List) {
            return vacant((List<?>) shown, rule, beds, prefix, new LinkedHashMap<>());
        }
        vacancies(shown, rule, beds, prefix);
        return shown;
    }

    /** The entries of a {@link #vacancy} list that hold a room of the kind, each counted; their rooms go into rooms. */
    private List<Object> vacant(List<?> entries, String[] rule, String[] beds, String prefix, Map<String, Map<String, Object>> rooms) {
        List<Object> kept = new ArrayList<>();
        for (Object entry : entries) {
            Map<String, Map<String, Object>> its = vacancies(entry, rule, beds, prefix);
            if (its.values().stream().anyMatch(room -> ofKind(room, rule, beds))) {
                kept.add(entry);
                its.forEach(rooms::putIfAbsent);
            }
        }
        return kept;
    }

    /** Whether a room (its beds shown) is of the kind a {@link #vacancy} rule names. */
    private static boolean ofKind(Map<String, Object> room, String[] rule, String[] beds) {
        return room.get(beds[6]) instanceof List && !((List<?>) room.get(beds[6])).isEmpty()
                && Arrays.stream(rule[1].split(",")).allMatch(pair -> text(room.get(pair.split("=")[0])).equals(pair.split("=", 2)[1]));
    }

    /** Counts the free beds under an answer of {@link #vacancy} (a room's R, each level's counts); answers its rooms by id. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> vacancies(Object node, String[] rule, String[] beds, String prefix) {
        Map<String, Map<String, Object>> rooms = new LinkedHashMap<>();
        if (node instanceof List) {
            ((List<Object>) node).forEach(entry -> rooms.putAll(vacancies(entry, rule, beds, prefix)));
        } else if (node instanceof Map && ((Map<String, Object>) node).containsKey("roomNum")) {
            Map<String, Object> room = (Map<String, Object>) node;
            room.putIfAbsent(beds[6], roomBeds(room, beds, prefix));
            room.put(rule[4], holding(room.get(beds[6]), null).stream().anyMatch(bed -> !bed.containsKey("studentId")) ? "1" : "0");
            rooms.put(text(room.get("id")), room);
        } else if (node instanceof Map) {
            Map<String, Object> level = (Map<String, Object>) node;
            for (Map.Entry<String, Object> entry : new ArrayList<>(level.entrySet())) {
                if (entry.getKey().equals(rule[5]) && entry.getValue() instanceof List) {
                    level.put(rule[5], vacant((List<?>) entry.getValue(), rule, beds, prefix, rooms));
                } else if (!entry.getKey().equals(rule[3])) {
                    rooms.putAll(vacancies(entry.getValue(), rule, beds, prefix));
                }
            }
            if (level.get("id") != null) {
                vacancies(new ArrayList<>(roomsNaming(prefix + beds[1], "premisesId", text(level.get("id")))), rule, beds, prefix)
                        .forEach(rooms::putIfAbsent);
            }
            String[] names = rule[2].split(":");
            long[] counts = new long[4];
            List<Map<String, Object>> empty = new ArrayList<>();
            for (Map<String, Object> room : rooms.values()) {
                List<Map<String, Object>> its = holding(room.get(beds[6]), null);
                long free = its.stream().filter(bed -> !bed.containsKey("studentId")).count();
                if (!ofKind(room, rule, beds) || free == 0) {
                    continue;
                }
                int at = free == its.size() ? 0 : 2;
                counts[at]++;
                counts[at + 1] += free;
                if (at == 0) {
                    empty.add(new LinkedHashMap<>(Map.of("id", room.get("id"))));
                }
            }
            for (int i = 0; i < 4; i++) {
                level.put(names[i], counts[i]);
            }
            level.put(names[4], counts[1] + counts[3]);
            level.put(rule[3], empty);
        }
        return rooms;
    }

    /**
     * The student-system levels a unit holds ({"tiers", K, C:P[=V][:P2[=V2]]...}, collections under the prefix): level n (1 学段,
     * 2 专业, 3 年级, 4 班级) is held where a record of its C that the request matches (its userId and K not compared) holds at each
     * P ("."-joined keys, through lists) a value, or V. Answers {current: the first level held at or below the request's K (the top
     * one where K names none; K itself where none is held), next: the first level held below current, else ""}.
     */
    private Map<String, Object> tiers(Map<String, Object> params, String[] rule, String prefix) {
        Map<String, Object> asked = new LinkedHashMap<>(params);
        asked.remove("userId");
        String wanted = text(asked.getOrDefault(rule[1], ""));
        asked.remove(rule[1]);
        List<Integer> held = new ArrayList<>();
        for (int level = 1; level + 1 < rule.length; level++) {
            String[] parts = rule[level + 1].split(":");
            if (matching(prefix + parts[0], asked).stream().anyMatch(record -> Arrays.stream(parts).skip(1)
                    .allMatch(part -> reaches(record, part.split("=")[0], part.contains("=") ? part.split("=", 2)[1] : null)))) {
                held.add(level);
            }
        }
        int from = wanted.matches("[1-9]") ? Integer.parseInt(wanted) : 1;
        String current = held.stream().filter(level -> level >= from).findFirst().map(String::valueOf)
                .orElse(wanted.matches("[1-9]") ? wanted : "");
        String next = current.isEmpty() ? "" : held.stream().filter(level -> level > Integer.parseInt(current)).findFirst()
                .map(String::valueOf).orElse("");
        Map<String, Object> levels = new LinkedHashMap<>();
        levels.put("current", current);
        levels.put("next", next);
        return levels;
    }

    /** Whether the value at the path ({@link #tiers}: keys "."-joined, through lists) is not empty, or is the wanted one (not null). */
    private static boolean reaches(Object value, String path, String wanted) {
        if (value instanceof List) {
            return ((List<?>) value).stream().anyMatch(entry -> reaches(entry, path, wanted));
        }
        if (path.isEmpty()) {
            return value != null && (wanted == null ? !text(value).isEmpty() : text(value).equals(wanted));
        }
        String key = path.split("\\.")[0];
        return value instanceof Map && reaches(((Map<?, ?>) value).get(key), path.substring(key.length()).replaceFirst("^\\.", ""), wanted);
    }

    /**
     * 自动分房 ({"lodged", V, S, G, L, M, H, B, C, P}, collections under the prefix; of S, G and M the records of the request's
     * collegeId, where they hold one): the students are the members of M holding H (the student form's) that the request's stage
     * (that of their grade: the grade of G whose sessionName is theirs and whose list L names their class, as "stages" finds it),
     * majorId, sessionName, className (their classRealName or className) and sex (0 男, 1 女) hold, where it sends them; placed where
     * a placement of B holds them, as "beds" reads it (its rooms of C, buildings of P). The view: "stage" a row per stage of S
     * enabled (isEnable 1), "major" per majorId of the students, "session" per grade of G (in its order), "class" per class (L) of
     * the grade of G the request's sessionName names, each {name, its stage, majorId, sessionName and className where they apply,
     * childOrgCount: a stage's grades, a major's students' grades, a grade's classes, a class 0; its students counted: men placed
     * under manAssignCount, not placed manUnassignCount, women womanAssignCount, womanUnassignCount}; "students" those of the
     * request's type (1 placed, 2 not) as M holds them, with their classRealName as className and, placed, their building, room and
     * bed number as dormitory; "assign" puts the students of the posted studentIds not yet placed, in order, in the free beds of
     * the rooms of the posted roomIds (a placement of B each, as 添加入住学生's addBedStudent stores one) and answers those placements;
     * "housed" the buildings their placed students' beds are in, as {@link #distribution} shows them.
     */
    private Object lodged(Map<String, Object> params, String[] rule, String prefix) {
        String[] beds = {"beds", rule[8], rule[9], rule[7], rule[5], "", ""};
        Map<String, String> placed = new LinkedHashMap<>();
        placements(beds, prefix).forEach(one -> placed.put(text(one.get("studentId")), text(one.get("bedId"))));
        if (rule[1].equals("assign")) {
            List<String> waiting = new ArrayList<>(ids(params.get("studentIds")));
            waiting.removeIf(placed::containsKey);
            List<Map<String, Object>> made = new ArrayList<>();
            for (String roomId : ids(params.get("roomIds"))) {
                for (Map<String, Object> bed : roomBeds(withId(roomsNaming(prefix + rule[8], "id", roomId), roomId), beds, prefix)) {
                    if (!bed.containsKey("studentId") && !waiting.isEmpty()) {
                        made.add(save(prefix + rule[7], new LinkedHashMap<>(Map.of("bedId", bed.get("id"), "studentId", waiting.remove(0)))));
                    }
                }
            }
            return made;
        }
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("collegeId", params.getOrDefault("collegeId", ""));
        List<Map<String, Object>> grades = new ArrayList<>(holding(matching(prefix + rule[3], unit), "sessionName"));
        grades.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
        String stage = text(params.getOrDefault("stage", ""));
        String major = text(params.getOrDefault("majorId", ""));
        String session = text(params.getOrDefault("sessionName", ""));
        String sex = text(params.getOrDefault("sex", ""));
        List<Map<String, Object>> students = holding(matching(prefix + rule[5], unit), rule[6]).stream().filter(student -> {
            Map<String, Object> grade = gradeOf(grades, rule[4], student);
            return (stage.isEmpty() || grade != null && text(grade.get("stage")).equals(stage))
                    && (major.isEmpty() || text(student.get("majorId")).equals(major))
                    && (session.isEmpty() || text(student.get("sessionName")).equals(session))
                    && inClass(student, text(params.getOrDefault("className", ""))) && (sex.isEmpty() || text(student.get("sex")).equals(sex));
        }).toList();
        List<Map<String, Object>> rows = new ArrayList<>();
        switch (rule[1]) {
            case "students": {
                String type = text(params.getOrDefault("type", ""));
                for (Map<String, Object> student : students) {
                    boolean in = placed.containsKey(text(student.get("id")));
                    if (type.equals("1") && !in || type.equals("2") && in) {
                        continue;
                    }
                    Map<String, Object> row = new LinkedHashMap<>(student);
                    if (!text(student.getOrDefault("classRealName", "")).isEmpty()) {
                        row.put("className", student.get("classRealName"));
                    }
                    Map<String, Object> bed = bed(placed.getOrDefault(text(student.get("id")), ""), beds, prefix);
                    if (!bed.isEmpty()) {
                        row.put("dormitory", text(bed.get("premisesName")) + " " + text(bed.get("roomNum")) + "-" + text(bed.get("bedNum")));
                    }
                    rows.add(row);
                }
                return rows;
            }
            case "stage":
                matching(prefix + rule[2], unit).stream().filter(one -> text(one.get("isEnable")).equals("1"))
                        .map(one -> text(one.getOrDefault("stage", ""))).filter(one -> !one.isEmpty()).distinct().forEach(one -> rows.add(lodgedRow(
                                Map.of("name", one, "stage", one), grades.stream().filter(grade -> text(grade.get("stage")).equals(one)).count(),
                                students.stream().filter(student -> gradeOf(grades, rule[4], student) != null
                                        && text(gradeOf(grades, rule[4], student).get("stage")).equals(one)).toList(), placed)));
                return rows;
            case "housed":
                return distribution(students.stream().map(student -> bed(placed.getOrDefault(text(student.get("id")), ""), beds, prefix))
                        .filter(bed -> !bed.isEmpty()).toList());
            case "major":
                students.stream().map(student -> text(student.getOrDefault("majorId", ""))).filter(one -> !one.isEmpty() && !one.equals("null"))
                        .distinct().forEach(one -> {
                            List<Map<String, Object>> its = students.stream().filter(student -> text(student.get("majorId")).equals(one)).toList();
                            rows.add(lodgedRow(Map.of("name", text(its.get(0).getOrDefault("majorName", "")), "majorId", one, "stage", stage),
                                    its.stream().map(student -> text(student.get("sessionName"))).distinct().count(), its, placed));
                        });
                return rows;
            default:
                for (Map<String, Object> grade : grades) {
                    List<Map<String, Object>> classes = holding(grade.get(rule[4]) instanceof List ? grade.get(rule[4]) : List.of(), "className");
                    String name = text(grade.get("sessionName"));
                    if (!stage.isEmpty() && !text(grade.get("stage")).equals(stage) || rule[1].equals("class") && !name.equals(session)) {
                        continue;
                    }
                    List<Map<String, Object>> its = students.stream().filter(student -> text(student.get("sessionName")).equals(name)).toList();
                    if (rule[1].equals("session")) {
                        rows.add(lodgedRow(Map.of("name", name, "sessionName", name, "stage", text(grade.getOrDefault("stage", "")), "majorId", major),
                                classes.size(), its, placed));
                        continue;
                    }
                    for (Map<String, Object> one : classes) {
                        String className = text(one.get("className"));
                        rows.add(lodgedRow(Map.of("name", className, "className", className, "sessionName", name,
                                "stage", text(grade.getOrDefault("stage", "")), "majorId", major), 0,
                                its.stream().filter(student -> inClass(student, className)).toList(), placed));
                    }
                }
                return rows;
        }
    }

    /** A row of {@link #lodged}: its fields, its childOrgCount and its students counted by sex, placed or not. */
    private static Map<String, Object> lodgedRow(Map<String, Object> fields, long children, List<Map<String, Object>> students,
            Map<String, String> placed) {
        Map<String, Object> row = new LinkedHashMap<>(fields);
        row.put("childOrgCount", children);
        for (String[] sex : new String[][]{{"0", "man"}, {"1", "woman"}}) {
            List<Map<String, Object>> its = students.stream().filter(student -> text(student.get("sex")).equals(sex[0])).toList();
            long in = its.stream().filter(student -> placed.containsKey(text(student.get("id")))).count();
            row.put(sex[1] + "AssignCount", in);
            row.put(sex[1] + "UnassignCount", its.size() - in);
        }
        return row;
    }

    /** Whether the student's class (classRealName or className) is the class named ({@link #lodged}; "" names every class). */
    private static boolean inClass(Map<String, Object> student, String className) {
        return className.isEmpty() || className.equals(text(student.get("classRealName"))) || className.equals(text(student.get("className")));
    }

    /**
     * 健康申报 read back ({"declared", V, D, M:H, S, G:L, C:F:G[,C:F:G...], [!]F:K... [where ...]}, collections under the prefix). A student is
     * a record of M holding H (the student form's); its declarations are the records of each C whose F is its G (健康申报's
     * declare by the student's own account, a parent's declareByStudentId naming it), a member's those of the first C whose F is
     * the request's personId; a declaration is of the day its D starts with. Each count K is the number of the declarations
     * holding an F (or one of its "|" alternatives) other than 0 (a box ticked, a temperature, a remark), for "!F" of those
     * holding none. The views: "person" {count: the counts, list: the member's declarations of the month the request's D
     * names, latest first}; "student" the same of the student the request's studentId names (its id), its name under count's
     * name; "range" that student's declarations from the request's startDate to its endDate, latest first, under list (their number
     * under total), with the days between with none under date ("、"-joined) and their number under count; the others rows of students with their declarations from the request's startDate to its endDate counted, under
     * totalStudent their number, first a row 合计 of them all: "college" a row per unit {@link #linked} finds of the request's
     * unitType (its students those whose collegeId it is; name, collegeId, collegeName), else the students of the request's
     * collegeId that its stage (of their grade: the grade of G whose sessionName is theirs and whose list L names their
     * class), majorId, sessionName and className hold, where it sends them, as {@link #lodged} finds them: "stage" a row per
     * stage of S enabled (isEnable 1), "major" per majorId of the students, "session" per grade of G (in its order), "class"
     * per class (L) of the grade the request's sessionName names, each with its name and its stage, majorId, sessionName and
     * className where they apply; "students" a row per student (name, studentId). 学生健康状况汇总's levels.
     */
    private Object declared(Map<String, Object> params, String[] rule, String prefix) {
        String day = rule[2];
        String[] member = rule[3].split(":");
        String[] list = rule[5].split(":");
        String[] sources = rule[6].split(",");
        int where = Arrays.asList(rule).indexOf("where");
        String[] counts = Arrays.copyOfRange(rule, 7, where < 0 ? rule.length : where);
        List<Map<String, Object>> students = holding(records(prefix + member[0]), member[1]);
        String start = text(params.getOrDefault("startDate", "")).replace("null", "");
        String end = text(params.getOrDefault("endDate", "")).replace("null", "");
        java.util.function.Predicate<Map<String, Object>> within = one -> {
            String date = text(one.get(day));
            date = date.length() > 10 ? date.substring(0, 10) : date;
            return (start.isEmpty() || date.compareTo(start) >= 0) && (end.isEmpty() || date.compareTo(end) <= 0);
        };
        if (rule[1].equals("person") || rule[1].equals("student") || rule[1].equals("range")) {
            Map<String, Object> count = new LinkedHashMap<>();
            List<Map<String, Object>> found;
            if (rule[1].equals("person")) {
                String[] source = sources[0].split(":");
                String person = text(params.getOrDefault("personId", ""));
                found = records(prefix + source[0]).stream().filter(one -> one.get(source[1]) != null && text(one.get(source[1])).equals(person)).toList();
            } else {
                Map<String, Object> student = withId(students, text(params.getOrDefault("studentId", "")));
                count.put("name", student.getOrDefault("name", ""));
                found = declarations(student, sources, prefix);
            }
            String month = text(params.getOrDefault(day, ""));
            List<Map<String, Object>> shown = new ArrayList<>(found.stream().filter(one -> rule[1].equals("range") ? within.test(one)
                    : text(one.get(day)).startsWith(month)).toList());
            shown.sort(Comparator.comparing((Map<String, Object> one) -> text(one.get(day))).reversed());
            Map<String, Object> answer = new LinkedHashMap<>();
            if (rule[1].equals("range")) {
                List<String> missed = new ArrayList<>();
                for (java.time.LocalDate at = start.isEmpty() || end.isEmpty() ? null : java.time.LocalDate.parse(start);
                     at != null && !at.isAfter(java.time.LocalDate.parse(end)); at = at.plusDays(1)) {
                    String date = at.toString();
                    if (shown.stream().noneMatch(one -> text(one.get(day)).startsWith(date))) {
                        missed.add(date);
                    }
                }
                answer.put("count", missed.size());
                answer.put("date", String.join("、", missed));
                answer.put("list", shown);
                answer.put("total", shown.size());
                return answer;
            }
            count.putAll(declaredCounts(shown, counts));
            answer.put("count", count);
            answer.put("list", shown);
            return answer;
        }
        List<List<Map<String, Object>>> groups = new ArrayList<>();
        List<Map<String, Object>> fields = new ArrayList<>();
        String stage = text(params.getOrDefault("stage", ""));
        String major = text(params.getOrDefault("majorId", ""));
        String session = text(params.getOrDefault("sessionName", ""));
        if (rule[1].equals("college")) {
            for (Map<String, Object> unit : linked(params, "/app/college/setUp", "toCollegeId", "unitType", prefix)) {
                fields.add(Map.of("name", text(unit.get("name")), "collegeId", text(unit.get("id")), "collegeName", text(unit.get("name"))));
                groups.add(students.stream().filter(one -> text(one.get("collegeId")).equals(text(unit.get("id")))).toList());
            }
        } else {
            Map<String, Object> unit = new LinkedHashMap<>();
            unit.put("collegeId", params.getOrDefault("collegeId", ""));
            List<Map<String, Object>> grades = new ArrayList<>(holding(matching(prefix + list[0], unit), "sessionName"));
            grades.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
            List<Map<String, Object>> its = holding(matching(prefix + member[0], unit), member[1]).stream().filter(student -> {
                Map<String, Object> grade = gradeOf(grades, list[1], student);
                return (stage.isEmpty() || grade != null && text(grade.get("stage")).equals(stage))
                        && (major.isEmpty() || text(student.get("majorId")).equals(major))
                        && (session.isEmpty() || text(student.get("sessionName")).equals(session))
                        && inClass(student, text(params.getOrDefault("className", "")));
            }).toList();
            switch (rule[1]) {
                case "stage":
                    matching(prefix + rule[4], unit).stream().filter(one -> text(one.get("isEnable")).equals("1"))
                            .map(one -> text(one.getOrDefault("stage", ""))).filter(one -> !one.isEmpty()).distinct().forEach(one -> {
                                fields.add(Map.of("name", one, "stage", one));
                                groups.add(its.stream().filter(student -> gradeOf(grades, list[1], student) != null
                                        && text(gradeOf(grades, list[1], student).get("stage")).equals(one)).toList());
                            });
                    break;
                case "major":
                    its.stream().map(student -> text(student.getOrDefault("majorId", ""))).filter(one -> !one.isEmpty() && !one.equals("null"))
                            .distinct().forEach(one -> {
                                List<Map<String, Object>> of = its.stream().filter(student -> text(student.get("majorId")).equals(one)).toList();
                                fields.add(Map.of("name", text(of.get(0).getOrDefault("majorName", "")), "majorId", one, "stage", stage));
                                groups.add(of);
                            });
                    break;
                case "students":
                    for (Map<String, Object> student : its) {
                        fields.add(Map.of("name", text(student.getOrDefault("name", "")), "studentId", text(student.get("id")),
                                "sessionName", text(student.getOrDefault("sessionName", "")),
                                "className", text(params.getOrDefault("className", ""))));
                        groups.add(List.of(student));
                    }
                    break;
                default:
                    for (Map<String, Object> grade : grades) {
                        String name = text(grade.get("sessionName"));
                        if (!stage.isEmpty() && !text(grade.get("stage")).equals(stage) || rule[1].equals("class") && !name.equals(session)) {
                            continue;
                        }
                        List<Map<String, Object>> of = its.stream().filter(student -> text(student.get("sessionName")).equals(name)).toList();
                        if (rule[1].equals("session")) {
                            fields.add(Map.of("name", name, "sessionName", name, "stage", text(grade.getOrDefault("stage", "")), "majorId", major));
                            groups.add(of);
                            continue;
                        }
                        for (Map<String, Object> one : holding(grade.get(list[1]) instanceof List ? grade.get(list[1]) : List.of(), "className")) {
                            String className = text(one.get("className"));
                            fields.add(Map.of("name", className, "className", className, "sessionName", name,
                                    "stage", text(grade.getOrDefault("stage", "")), "majorId", major));
                            groups.add(of.stream().filter(student -> inClass(student, className)).toList());
                        }
                    }
            }
        }
        List<Map<String, Object>> answer = new ArrayList<>();
        List<Map<String, Object>> all = new ArrayList<>();
        groups.forEach(of -> of.stream().filter(student -> !all.contains(student)).forEach(all::add));
        groups.add(0, all);
        fields.add(0, Map.of("name", "合计"));
        for (int at = 0; at < groups.size(); at++) {
            Map<String, Object> row = new LinkedHashMap<>(fields.get(at));
            row.put("totalStudent", groups.get(at).size());
            row.putAll(declaredCounts(groups.get(at).stream().flatMap(student -> declarations(student, sources, prefix).stream()).filter(within)
                    .toList(), counts));
            answer.add(row);
        }
        return answer;
    }

    /** A student's declarations ({@link #declared}): the records of each C whose F is the student's G, for each "C:F:G" of the sources. */
    private List<Map<String, Object>> declarations(Map<String, Object> student, String[] sources, String prefix) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String source : sources) {
            String[] by = source.split(":");
            Object own = student.get(by[2]);
            if (own != null && !text(own).isEmpty()) {
                records(prefix + by[0]).stream().filter(one -> text(own).equals(text(one.get(by[1])))).forEach(found::add);
            }
        }
        return found;
    }

    /**
     * 团体健康申报 ({"declares", V, M:H, G:L, C:F:G[,C:F:G...], D[, U W T]}, collections under the prefix): the students,
     * grades and declarations as {@link #declared} takes them (the unit's: those of the request's collegeId), those of the request's
     * stage (of their grade), majorId and class (the picker's word: their sessionName and classRealName, else className) where it
     * sends them. The views: "stages" a {stage} per stage of their grades, in the grades' order; "majors" a {majorId, majorName} per
     * major; "classes" the classes' words; "rows" the page (pageNum, pageSize) of the students, each {personId, studentId: its id, name,
     * identityNo} with the marks of its declaration of the request's day (a D starting with it; isNasal and isBody as the rows name
     * them, isNasalCount and isJointCount, and isHot its temp where it has none); "save" stores each row posted as the
     * declaration of its declareDate of the student its personId names, over the one of that day (which keeps its own kind), else as
     * a record of the first C whose G is id naming it by F, with the request's collegeId and userId and each V of the rule's
     * "where K:V" as K, and answers them;
     * "young" "1" where the stage asked, else that of the grade of the student its studentId names, starts with one of W's "|"
     * alternatives, or with none, where the request's unitType, else the type of the record of U its collegeId names, is one of T's,
     * else "0".
     */
    private Object declares(Map<String, Object> params, List<Map<String, Object>> items, String[] rule, String prefix) {
        String[] member = rule[2].split(":");
        String[] list = rule[3].split(":");
        String[] sources = rule[4].split(",");
        String day = rule[5];
        Map<String, Object> unit = new LinkedHashMap<>();
        unit.put("collegeId", params.getOrDefault("collegeId", ""));
        List<Map<String, Object>> grades = new ArrayList<>(holding(matching(prefix + list[0], unit), "sessionName"));
        grades.sort(Comparator.comparingDouble(grade -> number(grade.get("orderNum"))));
        java.util.function.Function<Map<String, Object>, String> stageOf = student -> {
            Map<String, Object> grade = gradeOf(grades, list[1], student);
            return grade == null ? "" : text(grade.getOrDefault("stage", ""));
        };
        java.util.function.Function<Map<String, Object>, String> classOf = student -> text(student.getOrDefault("sessionName", ""))
                + firstFilled(student, "classRealName|className");
        java.util.function.Function<String, String> asked = key -> text(params.getOrDefault(key, "")).replace("null", "");
        List<Map<String, Object>> students = new ArrayList<>(holding(matching(prefix + member[0], unit), member[1]));
        students.sort(Comparator.comparingInt(student -> grades.indexOf(gradeOf(grades, list[1], student)) & Integer.MAX_VALUE));
        if (rule[1].equals("young")) {
            Map<String, Object> student = withId(students, asked.apply("studentId"));
            String stage = asked.apply("stage").isEmpty() && !student.isEmpty() ? stageOf.apply(student) : asked.apply("stage");
            String type = asked.apply("unitType").matches("|0") ? text(withId(records(prefix + rule[6]), asked.apply("collegeId")).get("unitType"))
                    : asked.apply("unitType");
            boolean young = stage.isEmpty() ? Arrays.asList(rule[8].split("\\|")).contains(type)
                    : Arrays.stream(rule[7].split("\\|")).anyMatch(stage::startsWith);
            return young ? "1" : "0";
        }
        if (rule[1].equals("save")) {
            List<Map<String, Object>> saved = new ArrayList<>();
            String into = Arrays.stream(sources).filter(source -> source.endsWith(":id")).findFirst().orElse(sources[0]);
            for (Map<String, Object> row : items == null ? List.<Map<String, Object>>of() : items) {
                Map<String, Object> student = withId(students, firstFilled(row, "personId|studentId"));
                String date = text(row.getOrDefault("declareDate", ""));
                if (student.isEmpty() || date.isEmpty()) {
                    continue;
                }
                Map<String, Object> declared = new LinkedHashMap<>(row);
                for (String shown : new String[]{"id", "name", "identityNo", "studentId", "declareDate"}) {
                    declared.remove(shown);
                }
                for (String[] named : new String[][]{{"isNasalCount", "isNasal"}, {"isJointCount", "isBody"}, {"isNasalCountType", "isNasalType"},
                        {"isJointCountType", "isBodyType"}}) {
                    if (declared.containsKey(named[0])) {
                        declared.put(named[1], declared.remove(named[0]));
                    }
                }
                declared.put(day, date);
                Map<String, Object> before = declarations(student, sources, prefix).stream().filter(one -> text(one.get(day)).startsWith(date))
                        .findFirst().orElse(null);
                for (int where = 6; where + 1 < rule.length; where++) {
                    if (rule[where].equals("where") && before == null) {
                        declared.put(rule[where + 1].split(":")[0], rule[where + 1].split(":")[1]);
                    }
                }
                if (before != null) {
                    declared.remove("personId");
                    before.putAll(declared);
                    before.put("updateTime", now());
                    saved.add(before);
                    continue;
                }
                declared.put("collegeId", params.getOrDefault("collegeId", ""));
                declared.put("userId", params.getOrDefault("userId", ""));
                declared.put(into.split(":")[1], student.get("id"));
                saved.add(save(prefix + into.split(":")[0], declared));
            }
            return saved;
        }
        List<Map<String, Object>> its = students.stream().filter(student -> (asked.apply("stage").isEmpty() || stageOf.apply(student).equals(asked.apply("stage")))
                && (asked.apply("majorId").isEmpty() || text(student.get("majorId")).equals(asked.apply("majorId")))
                && (!rule[1].equals("rows") || asked.apply("className").isEmpty() || classOf.apply(student).equals(asked.apply("className")))).toList();
        switch (rule[1]) {
            case "stages":
                return students.stream().map(stageOf).filter(stage -> !stage.isEmpty()).distinct().map(stage -> Map.of("stage", stage)).toList();
            case "majors":
                return its.stream().filter(student -> !text(student.getOrDefault("majorId", "")).matches("|null"))
                        .map(student -> Map.of("majorId", text(student.get("majorId")), "majorName", text(student.getOrDefault("majorName", "")))).distinct().toList();
            case "classes":
                return its.stream().map(classOf).distinct().toList();
            default:
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> student : its) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    declarations(student, sources, prefix).stream().filter(one -> text(one.get(day)).startsWith(asked.apply("day"))).reduce((first, second) -> second)
                            .ifPresent(one -> one.forEach((key, value) -> {
                                if (key.matches("is\\w+|temp|remark")) {
                                    row.put(key.replaceFirst("^isNasal", "isNasalCount").replaceFirst("^isBody", "isJointCount"), value);
                                }
                            }));
                    row.put("isHot", firstFilled(row, "isHot|temp"));
                    row.put("personId", student.get("id"));
                    row.put("studentId", student.get("id"));
                    row.put("name", student.getOrDefault("name", ""));
                    row.put("identityNo", student.getOrDefault("identityNo", ""));
                    rows.add(row);
                }
                return paged(rows, params);
        }
    }

    /** The counts of {@link #declared}: under each K of "[!]F:K" the number of the declarations holding an F other than 0 (for "!F" none). */
    private static Map<String, Object> declaredCounts(List<Map<String, Object>> found, String[] counts) {
        Map<String, Object> tallied = new LinkedHashMap<>();
        for (String part : counts) {
            String[] count = part.replaceFirst("^!", "").split(":");
            tallied.put(count[1], found.stream().filter(one -> (!firstFilled(one, count[0]).isEmpty() && !firstFilled(one, count[0]).equals("0"))
                    != part.startsWith("!")).count());
        }
        return tallied;
    }

    /**
     * 保洁绿化's 考评 from its settings ({"assess", S, L, N:K,..., E, B, M, view}, collections under the prefix): the levels are the
     * list L (entries {levelName, lower, upper}) of the latest record of S holding it, or, until one is saved, a row {levelName,
     * lower "", upper ""} per level N the rule names (the app's own five, its 考评 columns K); a score is of the first level, in the
     * list's order, whose lower it reaches (none below every lower). The views: "sets" those rows; "score" the lower of the level
     * named by the request's levelName ("" where none is set); "counts" a row per 管护人 (the manager of the block of B an evaluation
     * of E names by blockId, of the request's mode) of the evaluations from its startDate to its endDate (evaluateDate) whose type or
     * block's type is its type: {id: the manager, mode, name: the member of M it names (mode 2) or as the block names it, totalScore:
     * their evaluateScore summed, under each K the number of those of level N}; "list" those of the manager the request's id names
     * and of its level, {userEvaluateCount: their number, evaluates: each shown as "detail" shows one}; "detail" the evaluation the
     * request's id names, with its block's blockName, managerName (JOINS) and the block under manageBlock,
     * its level under evaluateLevel and under evaluateUserName the name of the member of M whose userId wrote it ({} for none);
     * "points" every evaluation of its dates and type, whether its block has a manager or not, each shown as "detail" shows one;
     * "pay G" a row per member of M holding a workType (the 管护人员), its counts' totalScore ("0" for none), with shouldSalary
     * its salary where its salaryType is 1 (固定工资), where 2 (管护量计薪) the area of each block of B it keeps (mode 2) of the
     * type times the unitPrice of the block's level (levelName, of the block's type) in the lists G of S, the latest, reduceSalary 0 and actualSalary
     * shouldSalary less reduceSalary.
     */
    private Object assess(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> sets = records(prefix + rule[1]).stream().filter(one -> one.get(rule[2]) instanceof List)
                .reduce((first, second) -> second).map(one -> holding(one.get(rule[2]), null)).orElse(null);
        Map<String, String> columns = new LinkedHashMap<>();
        Arrays.stream(rule[3].split(",")).forEach(level -> columns.put(level.split(":")[0], level.split(":")[1]));
        if (sets == null) {
            sets = new ArrayList<>();
            for (String level : columns.keySet()) {
                sets.add(new LinkedHashMap<>(Map.of("levelName", level, "lower", "", "upper", "")));
            }
        }
        String asked = text(params.getOrDefault("levelName", params.getOrDefault("level", "")));
        if (rule[7].equals("sets")) {
            return sets;
        } else if (rule[7].equals("score")) {
            return sets.stream().filter(one -> text(one.get("levelName")).equals(asked)).map(one -> one.get("lower") == null ? "" : text(one.get("lower")))
                    .findFirst().orElse("");
        }
        List<Map<String, Object>> levels = sets.stream().filter(one -> NUMBER.matcher(text(one.get("lower"))).matches()).toList();
        if (rule[7].equals("detail")) {
            params = new LinkedHashMap<>(Map.of("id", text(params.get("id"))));
        }
        String from = text(params.getOrDefault("startDate", ""));
        String to = text(params.getOrDefault("endDate", ""));
        String type = text(params.getOrDefault("type", ""));
        String mode = text(params.getOrDefault("mode", ""));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        List<Map<String, Object>> evaluates = new ArrayList<>();
        for (Map<String, Object> evaluation : records(prefix + rule[4])) {
            Map<String, Object> block = withId(records(prefix + rule[5]), text(evaluation.get("blockId")));
            String manager = text(block.getOrDefault("manager", ""));
            String day = text(evaluation.getOrDefault("evaluateDate", ""));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (manager.isEmpty() && !rule[7].equals("detail") && !rule[7].equals("points") || from.length() >= 10 && day.compareTo(from.substring(0, 10)) < 0
                    || to.length() >= 10 && day.compareTo(to.substring(0, 10)) > 0
                    || !mode.isEmpty() && !mode.equals("0") && !text(block.get("mode")).equals(mode)
                    || !type.isEmpty() && !text(evaluation.get("type")).equals(type) && !text(block.get("type")).equals(type)) {
                continue;
            }
            double score = number(evaluation.get("evaluateScore"));
            String level = levels.stream().filter(one -> number(one.get("lower")) <= score).map(one -> text(one.get("levelName")))
                    .findFirst().orElse("");
            Map<String, Object> row = rows.computeIfAbsent(manager, key -> {
                Map<String, Object> made = new LinkedHashMap<>();
                made.put("id", key);
                made.put("mode", text(block.get("mode")));
                Map<String, Object> member = withId(records(prefix + rule[6]), key);
                made.put("name", text(block.get("mode")).equals("2") && member.containsKey("name") ? member.get("name") : key);
                made.put("totalScore", 0.0);
                columns.values().forEach(column -> made.put(column, 0));
                return made;
            });
            row.put("totalScore", number(row.get("totalScore")) + score);
            if (columns.containsKey(level)) {
                row.put(columns.get(level), whole(row.get(columns.get(level)), 0) + 1);
            }
            Map<String, Object> shown = new LinkedHashMap<>(evaluation);
            Map<String, Object> managed = joined(prefix + rule[5], List.of(block)).get(0);
            shown.put("blockName", block.get("blockName"));
            shown.put("managerName", managed.get("managerName"));
            shown.put("manageBlock", managed);
            shown.put("evaluateLevel", level);
            shown.put("evaluateUserName", records(prefix + rule[6]).stream().filter(one -> text(one.get("userId"))
                    .equals(text(evaluation.get("userId")))).map(one -> one.get("name")).findFirst().orElse(""));
            if (rule[7].equals("detail") && text(evaluation.get("id")).equals(text(params.get("id")))) {
                return shown;
            } else if (rule[7].equals("points")) {
                evaluates.add(shown);
            } else if (level.equals(asked) && manager.equals(text(params.get("id")))) {
                evaluates.add(shown);
            }
        }
        rows.values().forEach(row -> row.put("totalScore", text(row.get("totalScore"))));
        if (rule[7].equals("list")) {
            return new LinkedHashMap<>(Map.of("userEvaluateCount", evaluates.size(), "evaluates", evaluates));
        } else if (rule[7].equals("detail")) {
            return new LinkedHashMap<>();
        } else if (rule[7].equals("points")) {
            return evaluates;
        } else if (rule[7].equals("pay")) {
            return pay(rows, rule, prefix, type);
        }
        return new ArrayList<>(rows.values());
    }

    /** The "pay G" view of {@link #assess}: a row per 管护人员, its score from the counts' rows and its pay from its salary settings. */
    private List<Map<String, Object>> pay(Map<String, Map<String, Object>> rows, String[] rule, String prefix, String type) {
        List<Map<String, Object>> levels = records(prefix + rule[1]).stream().filter(one -> one.get(rule[8]) instanceof List)
                .flatMap(one -> holding(one.get(rule[8]), null).stream()).toList();
        List<Map<String, Object>> pays = new ArrayList<>();
        for (Map<String, Object> member : records(prefix + rule[6])) {
            if (text(member.getOrDefault("workType", "")).isEmpty()) {
                continue;
            }
            double should = text(member.get("salaryType")).equals("1") ? number(member.get("salary")) : 0;
            for (Map<String, Object> block : records(prefix + rule[5])) {
                if (text(member.get("salaryType")).equals("2") && text(block.get("mode")).equals("2")
                        && text(block.get("manager")).equals(text(member.get("id"))) && (type.isEmpty() || text(block.get("type")).equals(type))) {
                    should += number(block.get("area")) * levels.stream().filter(level -> text(level.get("levelName")).equals(text(block.get("levelName")))
                                    && text(level.getOrDefault("type", block.get("type"))).equals(text(block.get("type"))))
                            .reduce((first, second) -> second).map(level -> number(level.get("unitPrice"))).orElse(0.0);
                }
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", member.get("id"));
            row.put("name", member.get("name"));
            row.put("salaryType", member.getOrDefault("salaryType", ""));
            row.put("salaryTypeName", member.getOrDefault("salaryTypeName", ""));
            row.put("totalScore", rows.containsKey(text(member.get("id"))) ? rows.get(text(member.get("id"))).get("totalScore") : "0");
            row.put("shouldSalary", amount(should));
            row.put("reduceSalary", "0");
            row.put("actualSalary", amount(should));
            pays.add(row);
        }
        return pays;
    }

    /**
     * 学生公寓's beds ({"beds", C, P, B, M, A:U:V:W, L, view...}): a room of C (as {@link #roomsNaming} shows it) holds the beds its
     * bedNum (床位设置's bedSetting) sets, each {id: the room's id and its number, "-"-joined, bedNum, roomId}; the student on a bed
     * is the latest placement of B (addBedStudent: bedId, studentId) naming it that is its student's latest, shown with the member
     * of M its studentId names (studentId, name, ifDon, and the member with the placement under bedStudent); a room's building is
     * the record of P its premisesId names and that one's areaId its area. The view:
     * "floors ..." or "from ..." answers that rule with each room (a map holding roomNum) showing its beds under L, each other
     * level (also a building, by the rooms of C naming its id by premisesId) its beds counted under A, those taken under U, the
     * rest under V and U's share of A under W, and a floor (a level holding floorNum and premisesId) its building's id and its
     * own, "/"-joined, under floorId (with the part "id=floorId" also under id, as a unit building's floors are handed on by id);
     * "floor K" the rooms of the floor so named by the request's K, under rooms, by side (position 0, 1) under leftRooms and
     * rightRooms; "room K" the room whose id is the request's K with its place (collegeAreaName, premisesName, floorNum; its
     * building's name as bedDetail) and its beds; "bed K" the bed so named, with its room's fields and place; "person K S X" the
     * student on the bed the request's K names (else the bed of the student its S names) with the bed's and the member's fields,
     * the placement's id, and under changeRecordCount the records of X naming the student; "change S A R X" moves the student
     * the request's S names onto the bed its A names, when it names one (the student there onto the bed left, a swap), and stores in X the move
     * with the request's R and the beds' places before and after (before/after RoomNum, BedNum, AreaName, PremisesName) and
     * the viewer's member's name as createName; "free K" ends the placement on the bed the request's K names; "don K" makes the
     * student whose placement the request's K names the room's head (ifDon "1"), the others of the room not ("0").
     */
    @SuppressWarnings("unchecked")
    private Object beds(Map<String, Object> params, String[] rule, String prefix) {
        String[] view = Arrays.copyOfRange(rule, 7, rule.length);
        switch (view[0]) {
            case "floors": {
                Map<String, Object> floors = floors(params, view, prefix);
                Object shown = floors.containsKey("") ? floors.get("") : floors;
                bedsIn(shown, rule, prefix);
                if (Arrays.asList(view).contains("id=floorId")) {
                    floorIds(shown);
                }
                return shown;
            }
            case "from": {
                String collection = prefix + view[1];
                List<Map<String, Object>> shown = from(joined(collection, matching(collection, params)), view, params, records(collection), prefix);
                int rooms = Arrays.asList(view).indexOf("rooms");
                if (rooms >= 0) {
                    shown.forEach(row -> withRooms(row, Arrays.copyOfRange(view, rooms, view.length), params, prefix));
                }
                bedsIn(shown, rule, prefix);
                return shown;
            }
            case "floor": {
                String[] floor = text(params.getOrDefault(view[1], "")).split("/", 2);
                List<Map<String, Object>> rooms = new ArrayList<>(roomsNaming(prefix + rule[1], "premisesId", floor[0]).stream()
                        .filter(room -> floor.length > 1 && text(room.get("floorId")).equals(floor[1])).toList());
                Map<String, Object> shown = new LinkedHashMap<>();
                shown.put("rooms", rooms);
                shown.put("leftRooms", rooms.stream().filter(room -> !text(room.get("position")).equals("1")).toList());
                shown.put("rightRooms", rooms.stream().filter(room -> text(room.get("position")).equals("1")).toList());
                bedsIn(shown, rule, prefix);
                return shown;
            }
            case "room": {
                String id = text(params.getOrDefault(view[1], ""));
                Map<String, Object> room = withId(roomsNaming(prefix + rule[1], "id", id), id);
                if (room.isEmpty()) {
                    return room;
                }
                room.putAll(place(room, rule, prefix));
                room.put("bedDetail", room.get("premisesName"));
                bedsIn(room, rule, prefix);
                return room;
            }
            case "bed":
                return bed(text(params.getOrDefault(view[1], "")), rule, prefix);
            case "person": {
                String bedId = text(params.getOrDefault(view[1], ""));
                String studentId = text(params.getOrDefault(view[2], ""));
                Map<String, Object> placed = placements(rule, prefix).stream().filter(one -> bedId.isEmpty()
                        ? text(one.get("studentId")).equals(studentId) : text(one.get("bedId")).equals(bedId)).reduce((a, b) -> b).orElse(null);
                if (placed == null) {
                    return new LinkedHashMap<>();
                }
                Map<String, Object> person = bed(text(placed.get("bedId")), rule, prefix);
                person.remove("bedStudent");
                person.putAll(withId(records(prefix + rule[4]), text(placed.get("studentId"))));
                person.putAll(placed);
                person.put("changeRecordCount", records(prefix + view[3]).stream()
                        .filter(one -> text(one.get("studentId")).equals(text(placed.get("studentId")))).count());
                return person;
            }
            case "change": {
                String studentId = text(params.getOrDefault(view[1], ""));
                String after = text(params.getOrDefault(view[2], ""));
                if (bed(after, rule, prefix).isEmpty()) {
                    return new LinkedHashMap<>();
                }
                List<Map<String, Object>> current = placements(rule, prefix);
                Map<String, Object> mine = current.stream().filter(one -> text(one.get("studentId")).equals(studentId)).findFirst().orElse(null);
                Map<String, Object> other = current.stream().filter(one -> text(one.get("bedId")).equals(after)).findFirst().orElse(null);
                String before = mine == null ? "" : text(mine.get("bedId"));
                Map<String, Object> change = new LinkedHashMap<>();
                change.put("studentId", studentId);
                change.put("beforeBedId", before);
                change.put("afterBedId", after);
                change.put("remark", params.get(view[3]));
                for (String side : new String[]{"before", "after"}) {
                    Map<String, Object> bed = bed(side.equals("before") ? before : after, rule, prefix);
                    change.put(side + "RoomNum", bed.get("roomNum"));
                    change.put(side + "BedNum", bed.get("bedNum"));
                    change.put(side + "AreaName", bed.get("collegeAreaName"));
                    change.put(side + "PremisesName", bed.get("premisesName"));
                }
                change.put("createName", records(prefix + rule[4]).stream().filter(one -> text(one.get("userId")).equals(viewer))
                        .map(one -> one.get("name")).findFirst().orElse(null));
                if (other != null && !text(other.get("studentId")).equals(studentId)) {
                    other.put("bedId", before);
                }
                if (mine != null) {
                    mine.put("bedId", after);
                } else if (!after.isEmpty()) {
                    save(prefix + rule[3], new LinkedHashMap<>(Map.of("bedId", after, "studentId", studentId)));
                }
                return save(prefix + view[4], change);
            }
            case "don": {
                Map<String, Object> placed = withId(records(prefix + rule[3]), text(params.getOrDefault(view[1], "")));
                String room = text(placed.getOrDefault("bedId", "")).replaceAll("-[^-]*$", "");
                placements(rule, prefix).stream().filter(one -> text(one.get("bedId")).replaceAll("-[^-]*$", "").equals(room))
                        .forEach(one -> one.put("ifDon", one == placed ? "1" : "0"));
                return placed;
            }
            case "free": {
                String bedId = text(params.getOrDefault(view[1], ""));
                return records(prefix + rule[3]).removeIf(one -> text(one.get("bedId")).equals(bedId));
            }
            default:
                return new LinkedHashMap<>();
        }
    }

    /** The placements of B (rule[3]) that are their students' latest, in order ({@link #beds}). */
    private List<Map<String, Object>> placements(String[] rule, String prefix) {
        Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
        records(prefix + rule[3]).stream().filter(one -> one.get("bedId") != null && one.get("studentId") != null)
                .forEach(one -> {
                    latest.remove(text(one.get("studentId")));
                    latest.put(text(one.get("studentId")), one);
                });
        return new ArrayList<>(latest.values());
    }

    /** A room's place ({@link #beds}): its area's and building's names and its floor's number. */
    private Map<String, Object> place(Map<String, Object> room, String[] rule, String prefix) {
        Map<String, Object> building = withId(records(prefix + rule[2]), text(room.get("premisesId")));
        Map<String, Object> place = new LinkedHashMap<>();
        place.put("premisesName", building.get("name"));
        place.put("collegeAreaName", withId(records(prefix + rule[2]), text(building.get("areaId"))).get("name"));
        place.put("floorNum", text(room.getOrDefault("floorId", "")).replaceAll(".*-", ""));
        return place;
    }

    /** The bed whose id the id is ({@link #beds}), with its room's fields and place; {} for none. */
    private Map<String, Object> bed(String id, String[] rule, String prefix) {
        String roomId = id.contains("-") ? id.substring(0, id.lastIndexOf('-')) : "";
        Map<String, Object> room = withId(roomsNaming(prefix + rule[1], "id", roomId), roomId);
        Map<String, Object> bed = roomBeds(room, rule, prefix).stream().filter(one -> text(one.get("id")).equals(id)).findFirst().orElse(null);
        if (bed == null) {
            return new LinkedHashMap<>();
        }
        Map<String, Object> shown = new LinkedHashMap<>(room);
        shown.putAll(place(room, rule, prefix));
        shown.putAll(bed);
        return shown;
    }

    /** A room's beds ({@link #beds}), each with the student on it. */
    private List<Map<String, Object>> roomBeds(Map<String, Object> room, String[] rule, String prefix) {
        List<Map<String, Object>> current = placements(rule, prefix);
        List<Map<String, Object>> beds = new ArrayList<>();
        for (int i = 1; i <= whole(room.get("bedNum"), 0); i++) {
            Map<String, Object> bed = new LinkedHashMap<>();
            bed.put("id", text(room.get("id")) + "-" + i);
            bed.put("bedNum", i);
            bed.put("roomId", room.get("id"));
            current.stream().filter(one -> text(one.get("bedId")).equals(bed.get("id"))).reduce((a, b) -> b).ifPresent(placed -> {
                Map<String, Object> student = new LinkedHashMap<>(withId(records(prefix + rule[4]), text(placed.get("studentId"))));
                student.putAll(placed);
                bed.put("studentId", placed.get("studentId"));
                bed.put("name", student.get("name"));
                bed.put("ifDon", placed.get("ifDon"));
                bed.put("bedStudent", student);
            });
            beds.add(bed);
        }
        return beds;
    }

    /** Shows the beds under an answer of {@link #beds} (its rooms' lists, its levels' counts and floors' floorId); answers its beds by id. */
    @SuppressWarnings("unchecked")
    private Map<String, Map<String, Object>> bedsIn(Object node, String[] rule, String prefix) {
        Map<String, Map<String, Object>> beds = new LinkedHashMap<>();
        if (node instanceof List) {
            ((List<Object>) node).forEach(entry -> beds.putAll(bedsIn(entry, rule, prefix)));
        } else if (node instanceof Map && ((Map<String, Object>) node).containsKey("roomNum")) {
            Map<String, Object> room = (Map<String, Object>) node;
            List<Map<String, Object>> its = roomBeds(room, rule, prefix);
            room.put(rule[6], its);
            its.forEach(bed -> beds.put(text(bed.get("id")), bed));
        } else if (node instanceof Map) {
            Map<String, Object> level = (Map<String, Object>) node;
            new ArrayList<>(level.values()).forEach(value -> beds.putAll(bedsIn(value, rule, prefix)));
            if (level.get("id") != null) {
                roomsNaming(prefix + rule[1], "premisesId", text(level.get("id")))
                        .forEach(room -> roomBeds(room, rule, prefix).forEach(bed -> beds.put(text(bed.get("id")), bed)));
            }
            if (level.containsKey("floorNum") && level.containsKey("premisesId")) {
                level.put("floorId", text(level.get("premisesId")) + "/" + text(level.get("id")));
            }
            counts(level, rule[5].split(":"), 0, beds.size(), beds.values().stream().filter(bed -> bed.containsKey("studentId")).count());
        }
        return beds;
    }

    /**
     * The viewer's grants ({"grants", C, F, M:I, K:V [L]}): where a record of C (under the prefix) names by F a record of M whose I
     * is the viewer (a member a picker listed, granted by its id; its user the viewer), {K: V, L: those records' different L,
     * comma-joined}; else {} (none granted).
     */
    private Map<String, Object> grants(String[] rule, String prefix) {
        String[] member = rule[3].split(":");
        List<String> mine = records(prefix + member[0]).stream().filter(one -> text(one.get(member[1])).equals(viewer)).map(one -> text(one.get("id"))).toList();
        List<Map<String, Object>> held = records(prefix + rule[1]).stream().filter(one -> one.containsKey(rule[2]) && mine.contains(text(one.get(rule[2])))).toList();
        Map<String, Object> power = new LinkedHashMap<>();
        if (!held.isEmpty()) {
            power.put(rule[4].split(":")[0], rule[4].split(":")[1]);
            if (rule.length > 5) {
                power.put(rule[5], String.join(",", held.stream().map(one -> text(one.get(rule[5]))).distinct().toList()));
            }
        }
        return power;
    }

    /**
     * A write ({"merge", L}) whose list L names entries of its record's own list L by id: each goes onto a copy of its entry, so
     * what the write leaves out (a good's name) stays; entries it names not are kept as sent.
     */
    private static Map<String, Object> merged(Map<String, Object> params, String list, Map<String, Object> record) {
        List<Map<String, Object>> own = holding(record.get(list) instanceof List ? record.get(list) : List.of(), null);
        List<Object> entries = new ArrayList<>();
        for (Object sent : params.get(list) instanceof List ? (List<?>) params.get(list) : List.of()) {
            Map<String, Object> entry = new LinkedHashMap<>(own.stream().filter(one -> sent instanceof Map
                    && text(one.get("id")).equals(text(((Map<?, ?>) sent).get("id")))).findFirst().orElse(Map.of()));
            ((Map<?, ?>) sent).forEach((key, value) -> entry.put(String.valueOf(key), value));
            entries.add(entry);
        }
        params.put(list, entries);
        return params;
    }

    /**
     * One row per different K of the records holding it ({"tallies", K, N, C, count...[, not ...]}): its K, under name the first
     * one's N, under C their number, and for each count "M#F" under M the number of their different F, "M:F=V" of those whose F is V.
     */
    private static List<Map<String, Object>> tallies(List<Map<String, Object>> found, String[] rule) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        found.stream().filter(record -> record.get(rule[1]) != null && !text(record.get(rule[1])).isEmpty())
                .forEach(record -> groups.computeIfAbsent(text(record.get(rule[1])), key -> new ArrayList<>()).add(record));
        List<Map<String, Object>> rows = new ArrayList<>();
        groups.forEach((key, members) -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(rule[1], key);
            row.put("name", members.get(0).get(rule[2]));
            row.put(rule[3], members.size());
            for (String count : Arrays.asList(rule).subList(4, rule.length)) {
                if (count.equals("not")) {
                    break;
                }
                String[] of = count.split("[#:=]");
                row.put(of[0], count.contains("#") ? members.stream().map(one -> text(one.get(of[1]))).distinct().count()
                        : members.stream().filter(one -> text(one.get(of[1])).equals(of[2])).count());
            }
            rows.add(row);
        });
        return rows;
    }

    /**
     * The records of C (under the prefix) whose fence F (a list, or its JSON text, of {latitude, longitude}: a polygon) holds the
     * request's latitude and longitude ({"fence", C, F, K|W}), as far as they match the rest of the request, its K compared as
     * the record's K or W.
     */
    private List<Map<String, Object>> fence(String prefix, Map<String, Object> params, String[] rule) {
        double latitude = number(params.remove("latitude"));
        double longitude = number(params.remove("longitude"));
        String[] either = rule[3].split("\\|");
        String asked = text(params.remove(either[0]));
        List<Map<String, Object>> held = new ArrayList<>();
        for (Map<String, Object> record : matching(prefix + rule[1], params)) {
            Object fence = record.get(rule[2]);
            List<?> points = fence instanceof List ? (List<?>) fence : text(fence).startsWith("[") ? gson.fromJson(text(fence), List.class) : List.of();
            boolean inside = false;
            for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                Map<?, ?> a = (Map<?, ?>) points.get(i);
                Map<?, ?> b = (Map<?, ?>) points.get(j);
                double aLat = number(a.get("latitude"));
                double bLat = number(b.get("latitude"));
                if ((aLat > latitude) != (bLat > latitude) && longitude < (number(b.get("longitude")) - number(a.get("longitude")))
                        * (latitude - aLat) / (bLat - aLat) + number(a.get("longitude"))) {
                    inside = !inside;
                }
            }
            if (inside && (text(record.get(either[0])).equals(asked) || text(record.get(either[0])).equals(either[1]))) {
                held.add(record);
            }
        }
        return joined(prefix + rule[1], held);
    }

    /**
     * The viewer's work orders ({"worked", K, L, C, E, T, S [N]}: after "from", paged, or alone, counted): of the rows, those a
     * record of the collection (a step operatRepairProcess stored beside the orders) names by K whose list L (派工's workerId)
     * holds the id of a record of C (under the prefix: a team's worker) whose E is the viewer's member (the orgMember whose
     * userId is the viewer), unless such a record ends the order (operatType cancel, close or delete); each with under T the place in the comma list S (operatTypes) of its latest step of S, from 1
     * (待接单 once dispatched). Paged, a request's T other than 0 keeps those whose T is it; alone, for a request naming an order
     * by K, that order (JOINS) with under N the step after its latest as a list (none where it is not the viewer's, or done; with
     * a word R after N, [R] to its reporter, the user its userId names, while its latest step of S and R is the last of S: 评价);
     * else the orders (the records not holding K) counted as {N: [{id, count}]} for 0 (all) and each place.
     */
    private List<Map<String, Object>> worked(List<Map<String, Object>> rows, String[] rule, String collection, String prefix) {
        List<String> members = owned(prefix + "/app/orgMember");
        List<String> workers = records(prefix + rule[3]).stream().filter(one -> members.contains(text(one.get(rule[4]))))
                .map(one -> text(one.get("id"))).toList();
        List<String> steps = Arrays.asList(rule[6].split(","));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            List<Map<String, Object>> named = records(collection).stream().filter(one -> one.containsKey(rule[1])
                    && text(one.get(rule[1])).equals(text(row.get("id")))).toList();
            boolean dispatched = named.stream().anyMatch(one -> Arrays.stream((one.get(rule[2]) instanceof List ? (List<?>) one.get(rule[2])
                    : Arrays.asList(text(one.get(rule[2])).split("[,\\[\\]\\s\"]+"))).toArray()).anyMatch(id -> workers.contains(text(id))));
            boolean ended = named.stream().anyMatch(one -> List.of("cancel", "close", "delete").contains(text(one.get("operatType"))));
            if (dispatched && !ended) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                Map<String, Object> latest = latestStep(named, rule[1], text(row.get("id")), "operatType", steps);
                if (latest != null) {
                    shown.put(rule[5], String.valueOf(steps.indexOf(text(latest.get("operatType"))) + 1));
                }
                mine.add(shown);
            }
        }
        return mine;
    }

    /**
     * A team's 受理人's orders ({"accepted", K, C, L.E=F, D:T:E, S, S0, s=t,..., N}: after "from", paged, or alone, counted): of the
     * rows (the orders), those whose team, the last record of C (under the prefix) whose path L.E holds the order's F (its category),
     * a record of D names by T with one of the viewer's members under E; each with under S the tab t of its latest step of the steps
     * s (the records of the collection naming it by K, their operatType), S0 where it has none, left out where t is "-". Paged, a
     * request's S other than 0 keeps those whose S is it (t "0": under 0 alone); alone, the orders counted as {N: [{id, count}]}
     * for 0 (all), S0 and each other tab, in the rule's order.
     */
    private List<Map<String, Object>> accepted(List<Map<String, Object>> rows, String[] rule, String collection, String prefix) {
        List<String> members = owned(prefix + "/app/orgMember");
        String[] path = rule[3].split("=");
        String[] officer = rule[4].split(":");
        Map<String, String> tabs = new LinkedHashMap<>();
        Arrays.stream(rule[7].split(",")).forEach(step -> tabs.put(step.split("=")[0], step.split("=")[1]));
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> team = records(prefix + rule[2]).stream().filter(one -> !text(row.get(path[1])).isEmpty()
                    && names(one, path[0], text(row.get(path[1])))).reduce((first, last) -> last).orElse(Map.of());
            boolean accepting = team.containsKey("id") && records(prefix + officer[0]).stream().anyMatch(one ->
                    text(one.get(officer[1])).equals(text(team.get("id"))) && members.contains(text(one.get(officer[2]))));
            Map<String, Object> latest = latestStep(records(collection), rule[1], text(row.get("id")), "operatType", tabs.keySet());
            String tab = latest == null ? rule[6] : tabs.get(text(latest.get("operatType")));
            if (accepting && !tab.equals("-")) {
                Map<String, Object> shown = new LinkedHashMap<>(row);
                shown.put(rule[5], tab);
                mine.add(shown);
            }
        }
        return mine;
    }

    /**
     * The kinds held ({"types", C, K, N, code word...}): for each code the rule names (in its order) that a record of C (under the
     * prefix) holds as its K, {K: the code, N: its word}; where no record holds one, every code so (the screen's own kinds).
     */
    private List<Map<String, Object>> types(String[] rule, String prefix) {
        List<String> held = records(prefix + rule[1]).stream().map(one -> text(one.get(rule[2]))).toList();
        boolean none = Arrays.asList(rule).subList(4, rule.length).stream().noneMatch(held::contains);
        List<Map<String, Object>> kinds = new ArrayList<>();
        for (int code = 4; code + 1 < rule.length; code += 2) {
            if (none || held.contains(rule[code])) {
                kinds.add(new LinkedHashMap<>(Map.of(rule[2], rule[code], rule[3], rule[code + 1])));
            }
        }
        return kinds;
    }

    /**
     * The records holding K pooled by it ({"pooled", K, C, S=F, O}): one row per different K, with the fields its records all share,
     * its K as id, their number under C and their F summed under S; the greatest S first, the least first where the request's O is 0.
     */
    private static List<Map<String, Object>> pooled(List<Map<String, Object>> found, String[] rule, Map<String, Object> params) {
        Map<String, List<Map<String, Object>>> pools = new LinkedHashMap<>();
        found.stream().filter(one -> one.get(rule[1]) != null && !text(one.get(rule[1])).isEmpty())
                .forEach(one -> pools.computeIfAbsent(text(one.get(rule[1])), key -> new ArrayList<>()).add(one));
        String[] summed = rule[3].split("=");
        List<Map<String, Object>> rows = new ArrayList<>();
        pools.forEach((key, members) -> {
            Map<String, Object> row = shared(members, null);
            row.put("id", key);
            row.put(rule[2], members.size());
            double total = members.stream().mapToDouble(one -> number(one.get(summed[1]))).sum();
            row.put(summed[0], total == Math.rint(total) ? (Object) (long) total : total);
            rows.add(row);
        });
        Comparator<Map<String, Object>> bySum = Comparator.comparingDouble(row -> number(row.get(summed[0])));
        rows.sort(text(params.get(rule[4])).equals("0") ? bySum : bySum.reversed());
        return rows;
    }

    /**
     * A record read by id with its list in parts ({"parts", L, T, F@C:E, M, V...}): the record the request's id names, as it reads
     * back (JOINS), with under M a map holding under each V the entries of its list L whose T is V, each showing under E the record
     * of C (under the prefix) whose id is its F (an empty object where none is); {} where the id names none.
     */
    private Map<String, Object> parts(String collection, String prefix, Map<String, Object> params, String[] rule) {
        Map<String, Object> record = withId(records(collection), text(params.get("id")));
        if (!record.containsKey("id")) {
            return record;
        }
        Map<String, Object> shown = joined(collection, List.of(record)).get(0);
        String[] named = rule[3].split("[@:]");
        List<Map<String, Object>> entries = holding(record.get(rule[1]) instanceof List ? record.get(rule[1]) : List.of(), null);
        Map<String, Object> parts = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(5, rule.length)) {
            List<Map<String, Object>> in = new ArrayList<>();
            for (Map<String, Object> entry : entries) {
                if (text(entry.get(rule[2])).equals(part)) {
                    Map<String, Object> one = new LinkedHashMap<>(entry);
                    one.put(named[2], new LinkedHashMap<>(withId(records(prefix + named[1]), text(entry.get(named[0])))));
                    in.add(one);
                }
            }
            parts.put(part, in);
        }
        shown.put(rule[4], parts);
        return shown;
    }

    /**
     * Orders by their status ({"statuses", R, O, K|K2..., U:F, S0:W0, step=S:W..., step=..., [as pageNum at]}): the records not holding R
     * (the orders), every reporter's (the viewer's userId not compared, the request's U as their F), each in the status of its
     * latest step (the last record holding R naming it whose O is one of the steps: that step's S and word W; none: S0 and W0),
     * its word shown under K; an order whose latest step is one named "step=" alone (删除) is in none. With a page number (the request's "at": "as pageNum at" hands it past the plain page) the page
     * {list, total, pageNum, pageSize, pages} of those whose S is the request's K (or K2...; all where it sends none); else a row
     * {id: S, name: W, count} per status, in the rule's order.
     */
    private Object statuses(String collection, Map<String, Object> params, String[] rule) {
        String[] asks = rule[3].split("\\|");
        String[] user = rule[4].split(":");
        Object at = params.remove("at");
        int size = whole(params.remove("pageSize"), 0);
        String asked = Arrays.stream(asks).map(params::remove).filter(value -> value != null && !text(value).isEmpty())
                .map(SchoolServer::text).findFirst().orElse("");
        String reporter = params.get(user[0]) == null ? "" : text(params.remove(user[0]));
        params.remove("userId");
        List<String[]> statuses = new ArrayList<>();
        Map<String, String[]> steps = new LinkedHashMap<>();
        List<String> gone = new ArrayList<>();
        for (String word : Arrays.asList(rule).subList(5, rule.length)) {
            if (word.contains(":")) {
                statuses.add(word.replaceAll("^\\w+=", "").split(":"));
                if (word.contains("=")) {
                    steps.put(word.split("=")[0], statuses.get(statuses.size() - 1));
                }
            } else if (word.endsWith("=")) {
                gone.add(word.substring(0, word.length() - 1));
            }
        }
        List<String> taken = new ArrayList<>(steps.keySet());
        taken.addAll(gone);
        List<Map<String, Object>> all = records(collection);
        List<Map<String, Object>> rows = new ArrayList<>();
        List<String> held = new ArrayList<>();
        for (Map<String, Object> order : joined(collection, matching(collection, params))) {
            if (order.containsKey(rule[1]) || !reporter.isEmpty() && !reporter.equals(text(order.get(user[1])))) {
                continue;
            }
            Map<String, Object> latest = latestStep(all, rule[1], text(order.get("id")), rule[2], taken);
            if (latest != null && gone.contains(text(latest.get(rule[2])))) {
                continue;
            }
            String[] status = latest == null ? statuses.get(0) : steps.get(text(latest.get(rule[2])));
            order.put(asks[0], status[1]);
            rows.add(order);
            held.add(status[0]);
        }
        if (at == null) {
            List<Map<String, Object>> counts = new ArrayList<>();
            for (String[] status : statuses) {
                counts.add(new LinkedHashMap<>(Map.of("id", status[0], "name", status[1], "count", Collections.frequency(held, status[0]))));
            }
            return counts;
        }
        List<Map<String, Object>> kept = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            if (asked.isEmpty() || asked.equals(held.get(i))) {
                kept.add(rows.get(i));
            }
        }
        Map<String, Object> asking = new HashMap<>();
        asking.put("page", at);
        if (size > 0) {
            asking.put("pageSize", size);
        }
        return paged(kept, asking);
    }

    /**
     * A table of counts ({"crosstab", R, K, C, G, D, T, S, E, B, O}): of the records of R (under the prefix; every user's) holding K
     * whose T (a time) falls from the request's S to its E (each where sent), a row per different K: {K, values: the name of the record of C (under the prefix)
     * whose id it is, their number, then for each record of D holding a name (the columns, as their titles list them) the number
     * of those whose G is its id}; ordered by the column whose id is the request's B (else their number), greatest first unless
     * the request's O is 0.
     */
    private List<Map<String, Object>> crosstab(String prefix, Map<String, Object> params, String[] rule) {
        String from = params.get(rule[7]) == null ? "" : text(params.get(rule[7]));
        String to = params.get(rule[8]) == null ? "" : text(params.get(rule[8]));
        List<String> columns = holding(records(prefix + rule[5]), "name").stream().map(one -> text(one.get("id"))).toList();
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (Map<String, Object> record : records(prefix + rule[1])) {
            String day = text(record.get(rule[6]));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (record.get(rule[2]) != null && !text(record.get(rule[2])).isEmpty() && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) {
                groups.computeIfAbsent(text(record.get(rule[2])), key -> new ArrayList<>()).add(record);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        groups.forEach((key, members) -> {
            List<String> values = new ArrayList<>();
            values.add(text(withId(records(prefix + rule[3]), key).getOrDefault("name", "")));
            values.add(String.valueOf(members.size()));
            columns.forEach(column -> values.add(String.valueOf(members.stream().filter(one -> text(one.get(rule[4])).equals(column)).count())));
            rows.add(new LinkedHashMap<>(Map.of(rule[2], key, "values", values)));
        });
        int by = 2 + columns.indexOf(text(params.get(rule[9])));
        int at = by < 2 ? 1 : by;
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> number(((List<?>) row.get("values")).get(at)));
        rows.sort("0".equals(text(params.get(rule[10]))) ? order : order.reversed());
        return rows;
    }

    /**
     * Each worker's orders ({"workload", R, K, O, L, C, E, M, N, step=F...}): of the records of R (under the prefix; every user's)
     * not holding K (the orders), created from the request's startDate to its endDate and of its categoryId (each where sent), those
     * a record of R naming them by K lists under L (a list or comma list) an id of a record of C whose E is a record of M (a
     * member): a row per member {workerUserId: its userId, name, N: the number of its orders, each F: the number whose latest step
     * (the O of the last record naming it) is that step}; ordered by the request's sortModel (1: N, 2...: the F in turn), greatest
     * first unless its sortType is 0. After the steps, "means M=F..." adds each member's means ({@link #means}).
     */
    private List<Map<String, Object>> workload(String prefix, Map<String, Object> params, String[] rule) {
        String from = params.get("startDate") == null ? "" : text(params.get("startDate"));
        String to = params.get("endDate") == null ? "" : text(params.get("endDate"));
        String category = params.get("categoryId") == null || text(params.get("categoryId")).equals("null") ? "" : text(params.get("categoryId"));
        List<Map<String, Object>> all = records(prefix + rule[1]);
        Map<String, String> memberOf = new LinkedHashMap<>();
        records(prefix + rule[5]).forEach(worker -> memberOf.put(text(worker.get("id")), text(worker.get(rule[6]))));
        int means = Arrays.asList(rule).indexOf("means");
        List<String> stepWords = Arrays.asList(rule).subList(9, means < 0 ? rule.length : means);
        List<String> fields = new ArrayList<>(List.of(rule[8]));
        stepWords.forEach(step -> fields.add(step.split("=")[1]));
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        Map<String, List<Map<String, Object>>> ordersOf = new LinkedHashMap<>();
        for (Map<String, Object> order : all) {
            String day = text(order.get("createTime"));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            if (order.containsKey(rule[2]) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0
                    || !category.isEmpty() && !category.equals(text(order.get("categoryId")))) {
                continue;
            }
            Map<String, Object> last = latestStep(all, rule[2], text(order.get("id")), rule[3], null);
            String latest = last == null ? "" : text(last.get(rule[3]));
            for (String member : dispatched(all, text(order.get("id")), rule[2], rule[4], memberOf)) {
                Map<String, Object> row = rows.computeIfAbsent(member, key -> {
                    Map<String, Object> one = new LinkedHashMap<>();
                    Map<String, Object> record = withId(records(prefix + rule[7]), key);
                    one.put("workerUserId", record.get("userId"));
                    one.put("name", record.get("name"));
                    fields.forEach(field -> one.put(field, 0));
                    return one;
                });
                row.put(rule[8], whole(row.get(rule[8]), 0) + 1);
                ordersOf.computeIfAbsent(member, key -> new ArrayList<>()).add(order);
                for (String step : stepWords) {
                    if (step.split("=")[0].equals(latest)) {
                        row.put(step.split("=")[1], whole(row.get(step.split("=")[1]), 0) + 1);
                    }
                }
            }
        }
        if (means > 0) {
            means(rows, ordersOf, Arrays.asList(rule).subList(means + 1, rule.length), prefix + rule[1], fields);
        }
        List<Map<String, Object>> shown = new ArrayList<>(rows.values());
        int by = NUMBER.matcher(text(params.get("sortModel"))).matches() ? whole(params.get("sortModel"), 1) - 1 : 0;
        String field = by >= 0 && by < fields.size() ? fields.get(by) : rule[8];
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> number(row.get(field)));
        shown.sort("0".equals(text(params.get("sortType"))) ? order : order.reversed());
        return shown;
    }

    /**
     * An order's latest step: the last of the records naming the order by K (their K its id) whose F is one of the steps (with
     * steps null, that hold an F), or null. worked, statuses, workload and charges read an order's step so.
     */
    private static Map<String, Object> latestStep(List<Map<String, Object>> all, String key, String order, String field, Collection<String> steps) {
        Map<String, Object> latest = null;
        for (Map<String, Object> step : all) {
            if (step.containsKey(key) && text(step.get(key)).equals(order) && step.get(field) != null
                    && (steps == null || steps.contains(text(step.get(field))))) {
                latest = step;
            }
        }
        return latest;
    }

    /** The members (by the map of worker records to members) that the records naming the order by K list under L (a list or comma list). */
    private static List<String> dispatched(List<Map<String, Object>> all, String order, String key, String list, Map<String, String> memberOf) {
        List<String> members = new ArrayList<>();
        for (Map<String, Object> step : all) {
            Object named = step.containsKey(key) && text(step.get(key)).equals(order) ? step.get(list) : null;
            for (Object id : named instanceof List ? (List<?>) named : named == null ? List.of() : Arrays.asList(text(named).split(","))) {
                String member = memberOf.get(text(id));
                if (member != null && !members.contains(member)) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    /**
     * Each worker's charges ({"charges", R, K, L, C, E, M, S, T, P=V, N:F, N2:F2, N3:F3}): as "workload" finds a member's orders
     * (created from the request's startDate to its endDate), those with a step whose operatType is S (its last one): a row per member
     * {workerUserId, name, N: their number, F: their T summed; N2, F2: those whose step's P is V; N3, F3: the others}; ordered by the
     * request's sortModel (1: N, 2: F, ...), greatest first unless its sortType is 0.
     */
    private List<Map<String, Object>> charges(String prefix, Map<String, Object> params, String[] rule) {
        String from = params.get("startDate") == null ? "" : text(params.get("startDate"));
        String to = params.get("endDate") == null ? "" : text(params.get("endDate"));
        List<Map<String, Object>> all = records(prefix + rule[1]);
        Map<String, String> memberOf = new LinkedHashMap<>();
        records(prefix + rule[4]).forEach(worker -> memberOf.put(text(worker.get("id")), text(worker.get(rule[5]))));
        String[] paid = rule[9].split("=");
        List<String[]> columns = Arrays.asList(rule).subList(10, 13).stream().map(column -> column.split(":")).toList();
        Map<String, Map<String, Object>> rows = new LinkedHashMap<>();
        for (Map<String, Object> order : all) {
            String day = text(order.get("createTime"));
            day = day.length() > 10 ? day.substring(0, 10) : day;
            Map<String, Object> done = latestStep(all, rule[2], text(order.get("id")), "operatType", List.of(rule[7]));
            if (done == null || order.containsKey(rule[2]) || !from.isEmpty() && day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0) {
                continue;
            }
            String[] part = paid[1].equals(text(done.get(paid[0]))) ? columns.get(1) : columns.get(2);
            for (String member : dispatched(all, text(order.get("id")), rule[2], rule[3], memberOf)) {
                Map<String, Object> row = rows.computeIfAbsent(member, key -> {
                    Map<String, Object> one = new LinkedHashMap<>();
                    Map<String, Object> record = withId(records(prefix + rule[6]), key);
                    one.put("workerUserId", record.get("userId"));
                    one.put("name", record.get("name"));
                    columns.forEach(column -> {
                        one.put(column[0], 0);
                        one.put(column[1], 0.0);
                    });
                    return one;
                });
                for (String[] column : List.of(columns.get(0), part)) {
                    row.put(column[0], whole(row.get(column[0]), 0) + 1);
                    row.put(column[1], number(row.get(column[1])) + number(done.get(rule[8])));
                }
            }
        }
        List<Map<String, Object>> shown = new ArrayList<>(rows.values());
        shown.forEach(row -> row.replaceAll((key, value) -> value instanceof Double && (Double) value == Math.rint((Double) value)
                ? (Object) ((Double) value).longValue() : value));
        List<String> fields = columns.stream().flatMap(column -> Arrays.stream(column)).toList();
        int by = NUMBER.matcher(text(params.get("sortModel"))).matches() ? whole(params.get("sortModel"), 1) - 1 : 0;
        String field = by >= 0 && by < fields.size() ? fields.get(by) : fields.get(0);
        Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> number(row.get(field)));
        shown.sort("0".equals(text(params.get("sortType"))) ? order : order.reversed());
        return shown;
    }

    /**
     * A write stored with the ids of what it names by name ({"chain", C, K:F=G...}): under each K the id of the record of C whose G
     * is the write's F and which names, under the K before, the id found before (the first: a record holding none of the K), as
     * 入库 (addGoodsToBase) names its goods, brand and model, which 物品设置 stored with ids. A name no record holds leaves its K,
     * and those after it, unstored. A read of it (a GET, or a last segment that reads) answers the records of C naming, under the
     * last K, the id found for it (none when a name no record holds breaks the chain), as 入库's brand and model pickers
     * (getBrandByGoodsName: brandName, id; getModelByGoodsBrand: name, id) ask by the goods' name, then also the brand's.
     */
    private Map<String, Object> chain(String collection, Map<String, Object> params, String[] rule, String prefix) {
        chained(params, rule, prefix);
        return save(collection, params);
    }

    private List<Map<String, Object>> chainedTo(Map<String, Object> params, String[] rule, String prefix) {
        String last = rule[rule.length - 1].split(":")[0];
        if (!last.equals(chained(params, rule, prefix))) {
            return List.of();
        }
        return joined(prefix + rule[1], records(prefix + rule[1]).stream()
                .filter(one -> text(one.get(last)).equals(text(params.get(last)))).toList());
    }

    /** Puts the ids of a {@link #chain} under their K in the request, and answers the last K found (null for none). */
    private String chained(Map<String, Object> params, String[] rule, String prefix) {
        List<String> keys = Arrays.stream(rule).skip(2).map(part -> part.split(":")[0]).toList();
        String above = null;
        for (String part : Arrays.asList(rule).subList(2, rule.length)) {
            String sent = text(params.get(part.split(":")[1].split("=")[0]));
            String field = part.split("=")[1];
            String before = above;
            Map<String, Object> found = records(prefix + rule[1]).stream()
                    .filter(one -> !sent.isEmpty() && !sent.equals("null") && text(one.get(field)).equals(sent))
                    .filter(one -> before == null ? keys.stream().noneMatch(one::containsKey) : text(one.get(before)).equals(text(params.get(before))))
                    .findFirst().orElse(null);
            if (found == null) {
                break;
            }
            above = part.split(":")[0];
            params.put(above, found.get("id"));
        }
        return above;
    }

    /**
     * The batches a give may take from ({"batches", C, Q, U, K...}): {U: the records of C whose Q is above 0, whose first K is the
     * request's (none for a request without it) and whose each other K the request sends is the request's ("" for none)}, as
     * 发放's stock sheet asks by an applied row's goods, brand and model ids.
     */
    private Map<String, Object> batches(Map<String, Object> params, String[] rule, String prefix) {
        String first = text(params.getOrDefault(rule[4], ""));
        List<Map<String, Object>> found = records(prefix + rule[1]).stream()
                .filter(one -> number(one.get(rule[2])) > 0 && !first.isEmpty() && !first.equals("null"))
                .filter(one -> Arrays.stream(rule).skip(4).allMatch(key -> !params.containsKey(key) || text(params.get(key)).equals("null")
                        || text(one.getOrDefault(key, "")).equals(text(params.get(key)))))
                .toList();
        return Map.of(rule[3], joined(prefix + rule[1], found));
    }

    /**
     * A write stored with its K also on each entry of its list L that holds none ({"spread", K, L}): 领用申请 sends its store once,
     * 发放's stock sheet reads it off each applied row.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> spread(String collection, Map<String, Object> params, String[] rule) {
        for (Object entry : params.get(rule[2]) instanceof List ? (List<?>) params.get(rule[2]) : List.of()) {
            if (entry instanceof Map && params.get(rule[1]) != null) {
                ((Map<String, Object>) entry).putIfAbsent(rule[1], params.get(rule[1]));
            }
        }
        return save(collection, params);
    }

    /**
     * A give ({"takes", L, B, N, C, Q, ...}) whose list L names entries of its record's own list L by id, each with the records of C
     * it takes from (its list B: id, N): each such record loses the N off its Q, the entry keeps their N summed as its N, and the
     * write goes onto the record as "merge" does (its "as" and "where" give the giver, time and status).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> takes(String collection, Map<String, Object> params, String[] rule, String prefix) {
        for (Object entry : params.get(rule[1]) instanceof List ? (List<?>) params.get(rule[1]) : List.of()) {
            if (!(entry instanceof Map)) {
                continue;
            }
            double given = 0;
            for (Map<String, Object> taken : holding(((Map<?, ?>) entry).get(rule[2]) instanceof List ? ((Map<?, ?>) entry).get(rule[2]) : List.of(), null)) {
                double amount = number(taken.get(rule[3]));
                given += amount;
                Map<String, Object> batch = withId(records(prefix + rule[4]), text(taken.get("id")));
                if (amount > 0 && batch.containsKey("id")) {
                    batch.put(rule[5], text(number(batch.get(rule[5])) - amount));
                }
            }
            ((Map<String, Object>) entry).put(rule[3], text(given));
        }
        return save(collection, merged(params, rule[1], withId(records(collection), text(params.get("id")))));
    }

    /** Each floor of a {@link #beds} answer (a level, not a room, holding floorNum and floorId) shown by its floorId also under id. */
    @SuppressWarnings("unchecked")
    private static void floorIds(Object node) {
        if (node instanceof List) {
            ((List<Object>) node).forEach(SchoolServer::floorIds);
        } else if (node instanceof Map && !((Map<String, Object>) node).containsKey("roomNum")) {
            Map<String, Object> level = (Map<String, Object>) node;
            if (level.containsKey("floorNum") && level.containsKey("floorId")) {
                level.put("id", level.get("floorId"));
            }
            level.values().forEach(SchoolServer::floorIds);
        }
    }

    /**
     * A {@link #COUNTS} key "K G:W... ~F": under the row's field, the hours (by whole minutes, to two places, as "hours" counts
     * them) from the record's F to the F of the last record of C naming it by K whose each G is its W; nothing where none does
     * (or a time does not read). An order's 时长 (AdapterWeiXiu, WeiXiuShowRep: duration): from its 报修 (createTime) to the
     * time its 完工 step (operatRepairProcess, operatType complete) was stored.
     */
    private static void spanned(Map<String, Object> row, Map<String, Object> record, List<Map<String, Object>> naming, String field, String key) {
        String[] span = key.split(" ~");
        Map<String, Object> last = lastNaming(naming, span[0], text(record.get("id")));
        if (last != null && record.get(span[1]) != null && last.get(span[1]) != null) {
            try {
                row.put(field, figure(hours(Map.of("from", record.get(span[1]), "to", last.get(span[1])), new String[] {"hours", "from", "to"})));
            } catch (java.time.format.DateTimeParseException unread) {
                // A time stored in another form gives no span.
            }
        }
    }

    /** The last of the records naming the id by "K G:W..." (each G its W, as {@link #same} compares), or null. */
    private static Map<String, Object> lastNaming(List<Map<String, Object>> records, String key, String id) {
        Map<String, Object> last = null;
        for (Map<String, Object> one : records) {
            last = same(one, key, id) ? one : last;
        }
        return last;
    }

    /** A number as a row shows it: whole ones without a fraction, others to two places. */
    private static Object figure(double value) {
        double shown = Math.round(value * 100) / 100.0;
        return shown == Math.rint(shown) ? (Object) (long) shown : shown;
    }

    /**
     * The means on a {@link #workload}'s rows ("means M=F..." after its steps): on each member's row, under each M the mean of
     * the F (a "."-joined path) of its orders, read back as C's (JOINS and COUNTS), that hold one as a number, to two places;
     * nothing where none does; each M also a column its sortModel names, after the steps. 维修工效's 平均评价 (avgEvaluateStar: the
     * repairStarlevel of the order's 评价, repairNewEvaluate) and 平均时长 (avgDuration: the hours from 报修 to 完工, duration).
     */
    private void means(Map<String, Map<String, Object>> rows, Map<String, List<Map<String, Object>>> ordersOf, List<String> words,
            String collection, List<String> fields) {
        for (String word : words) {
            String[] mean = word.split("=");
            fields.add(mean[0]);
            ordersOf.forEach((member, orders) -> joined(collection, orders).stream().map(order -> inside(order, mean[1]))
                    .filter(value -> NUMBER.matcher(text(value)).matches()).mapToDouble(SchoolServer::number).average()
                    .ifPresent(average -> rows.get(member).put(mean[0], figure(average))));
        }
    }

    // An order's detail to its manager and reporter, a team's workers from its form.

    /**
     * An order's detail beyond its worker's step ({"worked", ..., N, R, C, L.E=K, I:F,..., S:F@D,..., M|M2..., U.F=V|W, A:a,..., B:b,...,
     * P:F,...,G=H, Y:T:W=X:Q=Z, E,...}, read by id): the order shows under each I the F of its team, the record of C (under the
     * prefix) whose path L.E (through lists: a team's projects) holds the order's K (its category), and each "S:F@D" of
     * {@link #saved} (the name of its item, its number). Its completion (the latest step of the last of the worked steps) shows
     * its P's fields (each "G=H": its H under G). Once its latest step of any kind is one of E, no one has an action. Else its
     * reporter (its userId) has, before completion, the first entry of A (取消), and at completion, for a T above 0 whose W is not
     * X and whose Q is not Z, the action Y (去支付) in place of R; its manager (a unit manager: the viewer's record of U holding
     * V or W under F; or the member its team names under one of its paths M, its 负责人, or "C2:T:E" the E of a record of C2 whose T
     * is the team's id, its 受理人) has before completion every
     * entry of A, those of B before the first worked step (转单, 关闭) and the last after it, and the first worked step as its
     * action (派工) where none was taken and the viewer is not its worker.
     */
    private void desk(Map<String, Object> shown, Map<String, Object> order, boolean worker, String[] rule, String collection, String prefix) {
        String id = text(order.get("id"));
        List<String> steps = Arrays.asList(rule[6].split(","));
        String[] path = rule[10].split("=");
        Map<String, Object> team = records(prefix + rule[9]).stream().filter(one -> !text(order.get(path[1])).isEmpty()
                && names(one, path[0], text(order.get(path[1])))).reduce((first, last) -> last).orElse(Map.of());
        for (String field : rule[11].split(",")) {
            shown.put(field.split(":")[0], team.get(field.split(":")[1]));
        }
        shown.putAll(saved(order, ("saved," + rule[12]).split(","), prefix));
        String[] completion = rule[17].split(":");
        Map<String, Object> completed = latestStep(records(collection), rule[1], id, "operatType", List.of(steps.get(steps.size() - 1)));
        for (String field : completed == null ? new String[0] : completion[1].split(",")) {
            shown.put(field.split("=")[0], completed.get(field.contains("=") ? field.split("=")[1] : field));
        }
        Map<String, Object> latest = latestStep(records(collection), rule[1], id, "operatType", null);
        String at = latest == null ? "" : text(latest.get("operatType"));
        List<String> menu = new ArrayList<>();
        List<String> more = new ArrayList<>();
        if (Arrays.asList(rule[19].split(",")).contains(at)) {
            shown.put(rule[7], List.of());
        } else if (completed != null) {
            String[] pay = rule[18].split(":");
            if (text(order.get("userId")).equals(viewer) && number(shown.get(pay[1])) > 0 && !text(shown.get(pay[2].split("=")[0])).equals(pay[2].split("=")[1])
                    && !text(shown.get(pay[3].split("=")[0])).equals(pay[3].split("=")[1])) {
                shown.put(rule[7], List.of(pay[0]));
            }
        } else {
            String[] menus = rule[15].split("[:,]");
            String[] others = rule[16].split("[:,]");
            if (text(order.get("userId")).equals(viewer)) {
                menu.add(menus[1]);
            }
            List<String> members = owned(prefix + "/app/orgMember");
            boolean manager = viewerIs(rule[14], prefix)
                    || Arrays.stream(rule[13].split("\\|")).anyMatch(named -> members.stream().anyMatch(member -> !named.startsWith("/") ? names(team, named, member)
                    : records(prefix + named.split(":")[0]).stream().anyMatch(one -> text(one.get(named.split(":")[1])).equals(text(team.get("id")))
                            && text(one.get(named.split(":")[2])).equals(member))));
            boolean taken = latestStep(records(collection), rule[1], id, "operatType", steps) != null;
            if (manager) {
                Arrays.asList(menus).subList(1, menus.length).stream().filter(word -> !menu.contains(word)).forEach(menu::add);
                more.addAll(taken ? List.of(others[others.length - 1]) : Arrays.asList(others).subList(1, others.length));
                if (!taken && !worker) {
                    shown.put(rule[7], List.of(steps.get(0)));
                }
            }
            shown.put(menus[0], menu);
            shown.put(others[0], more);
            return;
        }
        shown.put(rule[15].split(":")[0], menu);
        shown.put(rule[16].split(":")[0], more);
    }

    /**
     * A write that also keeps its lists' entries apart ({"peel", L, C, K, ...}, repeated): after the record is stored, each entry
     * of its list L is (also) a record of C (under the prefix) naming it by K, in place of those that named it before (a team's
     * workers and 受理人, as 维修班组's 添加 keeps them: 创建维修组's teamWorkers and teamOfficers). After "each" (last), so for
     * each record it stores (资产类别设置's categories and their 子类别).
     */
    private void peel(Map<String, Object> stored, String[] rule, String prefix) {
        String id = text(stored.get("id"));
        for (int at = 1; at + 2 < rule.length; at += 3) {
            String[] list = Arrays.copyOfRange(rule, at, at + 3);
            records(prefix + list[1]).removeIf(one -> text(one.get(list[2])).equals(id));
            for (Map<String, Object> entry : holding(stored.get(list[0]) instanceof List ? stored.get(list[0]) : List.of(), null)) {
                Map<String, Object> kept = new LinkedHashMap<>(entry);
                kept.put(list[2], id);
                save(prefix + list[1], kept);
            }
        }
    }

    /**
     * A read with another collection's records beside the collection's own ({"plus", C, K:F,...}): the records of the collection
     * that match the request, then those of C (under the prefix) that match it, each also showing its F under K, all read back as
     * the collection's (JOINS, COUNTS). A dish's comments: those CommentView posted, then its ratings (菜品评价) with their words.
     */
    private List<Map<String, Object>> plus(String collection, Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> all = new ArrayList<>(matching(collection, params));
        for (Map<String, Object> other : matching(prefix + rule[1], params)) {
            Map<String, Object> shown = new LinkedHashMap<>(other);
            for (String field : rule[2].split(",")) {
                shown.put(field.split(":")[0], other.get(field.split(":")[1]));
            }
            all.add(shown);
        }
        return joined(collection, all);
    }

    // R5: face brush, cloud screens, culture map, home care, student cloud, bookkeeping, payments.

    /**
     * Records fused by a key, then grouped ({"fused", K, "groups", G, ...}): the matching records holding a K, those sharing it made
     * one, their fields in the order stored, a later one's over an earlier's (激活 and 添加云屏 each store a screen's fields under its
     * mac), read back as the collection's and grouped as the "groups" rule that follows says (云屏管理's tabs, getTypeDeviceCount).
     */
    private List<Map<String, Object>> fused(String collection, Map<String, Object> params, String[] rule) {
        Map<String, Map<String, Object>> byKey = new LinkedHashMap<>();
        for (Map<String, Object> record : matching(collection, params)) {
            if (record.get(rule[1]) != null && !text(record.get(rule[1])).isEmpty()) {
                byKey.computeIfAbsent(text(record.get(rule[1])), key -> new LinkedHashMap<>()).putAll(record);
            }
        }
        int end = Arrays.asList(rule).indexOf("not");
        return groups(joined(collection, new ArrayList<>(byKey.values())), Arrays.copyOfRange(rule, 2, end < 0 ? rule.length : end), params);
    }

    /**
     * A step putting people on a device ({"loaded", L, S, F}): the write stored as it is, answered with under S the number of the
     * entries of its list L (the people it puts on the device, as {@link #device} then lists them) and under F 0: no device here
     * refuses one. 人脸样本上传's toast (FragmentFaceSamplesWhiteList, FragmentFaceSamplesBlack: 成功N人，失败N人).
     */
    private static Map<String, Object> loaded(Map<String, Object> stored, String[] rule) {
        Map<String, Object> shown = new LinkedHashMap<>(stored);
        shown.put(rule[2], stored.get(rule[1]) instanceof List ? ((List<?>) stored.get(rule[1])).size() : 0);
        shown.put(rule[3], 0);
        return shown;
    }

    /**
     * Samples a manager entered ({"entered", L, M, U, S=W...}): each entry of the request's list L that holds a faceSample and names
     * by id a record of M (under the same prefix) holding U is stored as that member's sample, as 我的人脸样本 stores one: its U as
     * userId, the entry's faceSample and largeImageUrl, memberId its id, each S as W; a member with no U (no user) can hold none.
     * The request itself is stored too. 人脸样本录入's 未录入 保存 (FragmentFaceSamplesInputList): they are 已录入 ({@link #review}).
     */
    private void entered(String collection, String prefix, Map<String, Object> params, String[] rule) {
        for (Map<String, Object> entry : holding(params.get(rule[1]) instanceof List ? params.get(rule[1]) : List.of(), "faceSample")) {
            Map<String, Object> member = withId(records(prefix + rule[2]), text(entry.get("id")));
            if (member.get(rule[3]) == null || text(member.get(rule[3])).isEmpty() || text(entry.get("faceSample")).isEmpty()) {
                continue;
            }
            Map<String, Object> sample = new LinkedHashMap<>();
            sample.put("userId", member.get(rule[3]));
            sample.put("memberId", entry.get("id"));
            sample.put("faceSample", entry.get("faceSample"));
            sample.put("largeImageUrl", entry.get("largeImageUrl"));
            Arrays.asList(rule).subList(4, rule.length).forEach(state -> sample.put(state.split("=")[0], state.split("=")[1]));
            sample.put("createTime", now());
            sample.put("updateTime", sample.get("createTime"));
            put(collection, sample);
        }
    }

    /** The latest of each userId's records of the collection holding faceSample (a member's sample as it stands, {@link #review}). */
    private Map<String, Map<String, Object>> samples(String collection) {
        Map<String, Map<String, Object>> latest = new LinkedHashMap<>();
        holding(records(collection), "faceSample").forEach(sample -> {
            latest.remove(text(sample.get("userId")));
            latest.put(text(sample.get("userId")), sample);
        });
        return latest;
    }

    /** Whether a sample (null: none) has each S as W of the states "S=W,..." given. */
    private static boolean inState(Map<String, Object> sample, String states) {
        return sample != null && Arrays.stream(states.split(",")).allMatch(state -> text(sample.get(state.split("=")[0])).equals(state.split("=")[1]));
    }

    /**
     * Samples counted by unit ({"sampled", M, P, D, U, C, N, K:S=W[,S2=W2]...}): a row per unit of M (under the same prefix; the
     * records holding P, 机构设置's too: {@link #withUnits}) whose P is the request's D (the top units, whose P names no unit, when it sends none), as it reads back,
     * with under C the number of units whose P is its id and, of its members (the records of M whose D is its id), under each K
     * those whose sample as it stands (the latest of the collection's records holding faceSample whose userId is their U) has each
     * S as W, and under N the rest (none, or one in no K's state: 驳回). 人脸样本录入's 职工 tab (FragmentFaceSamplesInput: id,
     * name, childOrgCount, unInputCount, inputCount, waitConfirmCount); a count tapped opens the list {@link #review} gives of them.
     */
    private List<Map<String, Object>> sampled(String collection, String prefix, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> all = withUnits(prefix + rule[1]);
        List<Map<String, Object>> units = holding(all, rule[2]);
        List<String> ids = units.stream().map(one -> text(one.get("id"))).toList();
        String asked = text(params.getOrDefault(rule[3], "")).equals("null") ? "" : text(params.getOrDefault(rule[3], ""));
        Map<String, Map<String, Object>> latest = samples(collection);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> unit : units) {
            String parent = text(unit.get(rule[2]));
            if (asked.isEmpty() ? ids.contains(parent) : !parent.equals(asked)) {
                continue;
            }
            String id = text(unit.get("id"));
            Map<String, Object> row = new LinkedHashMap<>(joined(prefix + rule[1], List.of(unit)).get(0));
            row.put(rule[5], units.stream().filter(one -> text(one.get(rule[2])).equals(id)).count());
            List<Map<String, Object>> members = all.stream().filter(one -> !one.containsKey(rule[2]) && text(one.get(rule[3])).equals(id)).toList();
            long counted = 0;
            for (String part : Arrays.asList(rule).subList(7, rule.length)) {
                String[] at = part.split(":", 2);
                long count = members.stream().filter(member -> member.get(rule[4]) != null
                        && inState(latest.get(text(member.get(rule[4]))), at[1])).count();
                row.put(at[0], count);
                counted += count;
            }
            row.put(rule[6], members.size() - counted);
            rows.add(row);
        }
        return rows;
    }

    /**
     * Today's lessons in a screen's room ({"today", S, K, R, L, T, M}, collections under the same prefix): {timeTables: the lessons
     * 排课 stored in L (records holding timeTables, an entry a lesson, as {@link #lessons} reads them) in the room R of the screen
     * the request's K names (the records of S whose K it is, a later one's fields over an earlier's), the entry's R or else its
     * record's, for the term of T (校历's records holding schoolTerm) today lies in, on today's weekDay (Monday 1) and in today's
     * week of the term (its comma list weeks, else startWeek to endWeek), each in its period as 课程节数与时间 saved them last for
     * the term (courseList; none without one), by start: the entry's fields and id, section the period's sectionStr (else its
     * number), subject its subjectName, startTime and endTime today at the period's times and time "start-end", teachName (else
     * the name of the member of M its memberId names), timeTableClasses as stored (none for chosen students), count, menCount (sex
     * 0) and womenCount (sex 1) of its students (the members of M of its classes' sessionName and className or classRealName, or
     * those its students name by studentId) and under photoVoList its teacher's photo {url, name, jobName, jobTitle} where the
     * person form gave one (largeImageUrl)}; none before 添加云屏 gave the screen a room. 教室云屏 (BanPaiHomeFragment, BanPaiPhHomeFragment).
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> today(String prefix, Map<String, Object> params, String[] rule) {
        String asked = text(params.getOrDefault(rule[2], ""));
        Map<String, Object> screen = new LinkedHashMap<>();
        records(prefix + rule[1]).stream().filter(one -> !asked.isEmpty() && text(one.get(rule[2])).equals(asked)).forEach(screen::putAll);
        String room = screen.get(rule[3]) == null ? "" : text(screen.get(rule[3]));
        String today = now().substring(0, 10);
        Map<String, Object> term = holding(records(prefix + rule[5]), "schoolTerm").stream().filter(one -> text(one.get("startDate")).compareTo(today) <= 0
                && today.compareTo(text(one.get("endDate"))) <= 0).findFirst().orElse(Map.of());
        String monday = dayAfter(text(term.getOrDefault("startDate", "")), 1 - weekDayOf(text(term.getOrDefault("startDate", ""))));
        long week = Math.round((time(today) - time(monday)) / 86400000.0) / 7 + 1;
        List<Map<String, Object>> members = records(prefix + rule[6]);
        List<Map<String, Object>> periods = holding(record(holding(records(prefix + rule[4]), "courseList").stream()
                .filter(one -> text(one.get("calendarId")).equals(text(term.get("id")))).toList(), "courseList").get("courseList"), null);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : holding(records(prefix + rule[4]), "timeTables")) {
            if (room.isEmpty() || term.isEmpty() || !text(record.get("calendarId")).equals(text(term.get("id")))) {
                continue;
            }
            for (Map<String, Object> entry : holding(record.get("timeTables") instanceof List ? record.get("timeTables") : List.of(), null)) {
                String weeks = text(entry.getOrDefault("weeks", ""));
                int section = whole(entry.get("section"), 0);
                boolean inWeek = !weeks.isEmpty() ? Arrays.asList(weeks.split(",")).contains(text(week))
                        : whole(entry.get("startWeek"), 1) <= week && week <= whole(entry.get("endWeek"), 99);
                if (!text(entry.containsKey(rule[3]) ? entry.get(rule[3]) : record.get(rule[3])).equals(room) || whole(entry.get("weekDay"), 0) != weekDayOf(today)
                        || !inWeek || section < 1 || section > periods.size() || text(periods.get(section - 1).getOrDefault("startTime", "")).isEmpty()) {
                    continue;
                }
                Map<String, Object> period = periods.get(section - 1);
                Map<String, Object> lesson = new LinkedHashMap<>(entry);
                lesson.put("id", entry.get("id") == null ? text(record.get("id")) + "-" + section : text(entry.get("id")));
                lesson.put("section", period.get("sectionStr") == null ? text(section) : period.get("sectionStr"));
                lesson.put("subject", entry.get("subjectName"));
                lesson.put("startTime", today + " " + text(period.get("startTime")) + (text(period.get("startTime")).length() == 5 ? ":00" : ""));
                lesson.put("endTime", today + " " + text(period.get("endTime")) + (text(period.get("endTime")).length() == 5 ? ":00" : ""));
                lesson.put("time", text(period.get("startTime")) + "-" + text(period.get("endTime")));
                Map<String, Object> teacher = withId(members, text(entry.getOrDefault("memberId", "")));
                lesson.put("teachName", entry.get("teachName") != null && !text(entry.get("teachName")).isEmpty() ? entry.get("teachName") : teacher.get("name"));
                List<Map<String, Object>> classes = holding(entry.get("timeTableClasses") instanceof List ? entry.get("timeTableClasses") : List.of(), null);
                lesson.put("timeTableClasses", classes);
                List<Map<String, Object>> students = new ArrayList<>();
                for (Map<String, Object> member : members) {
                    boolean inClass = classes.stream().anyMatch(one -> one.get("sessionName") != null && text(one.get("sessionName")).equals(text(member.get("sessionName")))
                            && (text(one.get("className")).equals(text(member.get("className"))) || text(one.get("className")).equals(text(member.get("classRealName")))));
                    boolean named = holding(entry.get("students") instanceof List ? entry.get("students") : List.of(), null).stream()
                            .anyMatch(one -> text(one.get("studentId")).equals(text(member.get("id"))));
                    if (inClass || named) {
                        students.add(member);
                    }
                }
                lesson.put("count", students.size());
                lesson.put("menCount", students.stream().filter(one -> text(one.get("sex")).equals("0")).count());
                lesson.put("womenCount", students.stream().filter(one -> text(one.get("sex")).equals("1")).count());
                lesson.put("photoVoList", teacher.get("largeImageUrl") == null || text(teacher.get("largeImageUrl")).isEmpty() ? List.of()
                        : List.of(picked(List.of(teacher), "url:largeImageUrl,name:name,jobName:jobName,jobTitle:jobTitle").get(0)));
                shown.add(lesson);
            }
        }
        shown.sort(Comparator.comparing(lesson -> text(lesson.get("startTime"))));
        return new LinkedHashMap<>(Map.of("timeTables", shown));
    }

    /**
     * The viewer's own record ({"own", M, U, F}): the one the request's id names, else the latest whose F names one of the viewer's
     * records of M (those whose U is the viewer: their members), as it reads back; else none (an empty object).
     */
    private Map<String, Object> own(String collection, String prefix, Map<String, Object> params, String[] rule) {
        String asked = params.get("id") == null ? "" : text(params.get("id"));
        List<String> members = records(prefix + rule[1]).stream().filter(one -> text(one.get(rule[2])).equals(viewer))
                .map(one -> text(one.get("id"))).toList();
        Map<String, Object> one = !asked.isEmpty() ? withId(records(collection), asked) : records(collection).stream()
                .filter(record -> members.contains(text(record.get(rule[3])))).reduce((first, second) -> second).orElse(new LinkedHashMap<>());
        return one.isEmpty() ? one : joined(collection, List.of(one)).get(0);
    }

    /**
     * The records chosen in a list ({"among", C, F, L, K,..., I}): of the records of C (under the same prefix) holding F, those whose
     * id is in the list L of the latest record of C whose each K (a comma list) is the request's, in that list's order, each showing
     * its id also under I; none before such a choice.
     */
    private List<Map<String, Object>> among(String prefix, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> all = records(prefix + rule[1]);
        Object chosen = all.stream().filter(one -> one.get(rule[3]) instanceof List && Arrays.stream(rule[4].split(","))
                .allMatch(key -> text(one.get(key)).equals(params.get(key) == null ? "" : text(params.get(key)))))
                .reduce((first, second) -> second).map(one -> one.get(rule[3])).orElse(List.of());
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Object id : (List<?>) chosen) {
            Map<String, Object> one = withId(holding(all, rule[2]), text(id));
            if (!one.isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>(one);
                row.put(rule[5], one.get("id"));
                shown.add(row);
            }
        }
        return shown;
    }

    /**
     * A team's people ({"crew", C, K, U, L:M, D, H, A, O, P:Q:R, T}), of the record of C the request's K names: under H its creator (its U,
     * a user, as {@link #teamUser} shows it, userRole 0) and under O the entries of its list L, each shown over the member of D that is
     * its user's (U) or whose id is its M, userRole 2; under A, userRole 1, those {@link #teamAdmin} finds marked in T; under P the
     * number of the records of Q whose R is the record's id.
     */
    @SuppressWarnings("unchecked")
    private Map<String, Object> crew(String prefix, Map<String, Object> params, String[] rule) {
        Map<String, Object> team = withId(records(prefix + rule[1]), text(params.get(rule[2])));
        List<Map<String, Object>> members = records(prefix + rule[5]);
        String[] list = rule[4].split(":");
        Map<String, Object> head = teamUser(prefix, text(team.get(rule[3])), "0", text(team.get("id")));
        List<Map<String, Object>> common = new ArrayList<>();
        List<Map<String, Object>> manage = new ArrayList<>();
        for (Map<String, Object> entry : holding(team.get(list[0]) instanceof List ? team.get(list[0]) : List.of(), null)) {
            Map<String, Object> row = new LinkedHashMap<>(withId(members, text(entry.get(list[1]))));
            row.putAll(entry);
            boolean admin = teamAdmin(prefix + rule[10], text(row.get(rule[3])), text(team.get("id")));
            row.put("userRole", admin ? "1" : "2");
            (admin ? manage : common).add(row);
        }
        String[] pending = rule[9].split(":");
        Map<String, Object> crew = new LinkedHashMap<>();
        crew.put(rule[6], team.isEmpty() ? List.of() : List.of(head));
        crew.put(rule[7], manage);
        crew.put(rule[8], common);
        crew.put(pending[0], team.isEmpty() ? 0 : records(prefix + pending[1]).stream()
                .filter(one -> text(one.get(pending[2])).equals(text(team.get("id")))).count());
        return crew;
    }

    /** Whether the latest record of collection M naming the user (userId) and the team (teamId) holds admin 1 (设为管理员, not since 解除管理员). */
    private boolean teamAdmin(String marks, String user, String team) {
        return records(marks).stream().filter(mark -> text(mark.get("userId")).equals(user) && text(mark.get("teamId")).equals(team)
                && mark.containsKey("admin")).reduce((first, second) -> second).map(mark -> text(mark.get("admin")).equals("1")).orElse(false);
    }

    /**
     * A setting's latest value ({"setting", C, F, D[, K]}): the F, as text, of the latest record of C (under the same prefix) that matches
     * the request, else D; with K, as {K: it}, and with "values F" also under F the different F those records hold (学段's names).
     */
    private Object setting(String prefix, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> found = holding(matching(prefix + rule[1], params), rule[2]);
        String value = found.isEmpty() ? rule[3] : text(found.get(found.size() - 1).get(rule[2]));
        if (rule.length < 5 || rule[4].equals("not")) {
            return value;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(rule[4], value);
        int listed = Arrays.asList(rule).indexOf("values");
        if (listed >= 0) {
            answer.put(rule[listed + 1], values(found, rule[listed + 1]));
        }
        int bound = Arrays.asList(rule).indexOf("bound");
        if (bound >= 0) {
            answer.put(rule[bound + 4], bound(prefix, params, Arrays.copyOfRange(rule, bound, bound + 5)));
        }
        return answer;
    }

    /**
     * Places bound to devices ({"bound", C, I:B:A, M:D:F, L}): the records of C matching the request name places of B (under the same
     * prefix) in their list I and devices in their list M (the records of D whose F is one); answered by the place each place's A
     * names (its name and id), each with its places under "premises", each place with its name, the id of the record of C naming it,
     * and the devices under "devices" (as they read back), counted as devicesCount.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> bound(String prefix, Map<String, Object> params, String[] rule) {
        String[] places = rule[2].split(":");
        String[] devices = rule[3].split(":");
        Map<String, Map<String, Object>> areas = new LinkedHashMap<>();
        for (Map<String, Object> set : matching(prefix + rule[1], params)) {
            List<String> macs = new ArrayList<>();
            (set.get(devices[0]) instanceof List ? (List<Object>) set.get(devices[0]) : List.of()).forEach(mac -> macs.add(text(mac)));
            List<Map<String, Object>> named = joined(prefix + devices[1], records(prefix + devices[1]).stream()
                    .filter(device -> macs.contains(text(device.get(devices[2])))).toList());
            for (Object id : set.get(places[0]) instanceof List ? (List<Object>) set.get(places[0]) : List.of()) {
                Map<String, Object> place = withId(records(prefix + places[1]), text(id));
                Map<String, Object> area = withId(records(prefix + places[1]), text(place.get(places[2])));
                Map<String, Object> group = areas.computeIfAbsent(text(area.get("id")), key -> {
                    Map<String, Object> one = new LinkedHashMap<>();
                    one.put("id", area.get("id"));
                    one.put("name", area.get("name"));
                    one.put("premises", new ArrayList<>());
                    return one;
                });
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", set.get("id"));
                row.put("premisesId", place.get("id"));
                row.put("name", place.get("name"));
                row.put("devicesCount", named.size());
                row.put("devices", named);
                ((List<Object>) group.get("premises")).add(row);
            }
        }
        return new ArrayList<>(areas.values());
    }

    /**
     * Lists side by side ({"beside", L:C:F:K...}): under each L the records of C (under the same prefix) whose F is the request's K,
     * as they read back; an L "P.Q" puts under Q of an object under P the page of them the request's "number" and "pageSize" name
     * (a rule's "as pageNum number" keeps a paged request from the page rule), all of them for none; under each "L@C:K" the L of the
     * record of C, or of an entry of its lists, whose id is the request's K, as it reads back (none for none).
     */
    private Map<String, Object> beside(String prefix, Map<String, Object> params, String[] rule) {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(1, rule.length)) {
            if (part.contains("@")) {
                String[] of = part.split("[@:]");
                answer.put(of[0], new ArrayList<>());
                for (Map<String, Object> one : joined(prefix + of[1], records(prefix + of[1]))) {
                    List<Object> held = new ArrayList<>(List.of(one));
                    one.values().stream().filter(List.class::isInstance).forEach(list -> held.addAll((List<?>) list));
                    held.stream().filter(each -> each instanceof Map && text(((Map<?, ?>) each).get("id")).equals(text(params.get(of[2]))))
                            .findFirst().ifPresent(each -> answer.put(of[0], ((Map<?, ?>) each).get(of[0])));
                }
                continue;
            }
            String[] at = part.split(":");
            if (at.length < 4) {
                continue;
            }
            List<Map<String, Object>> found = records(prefix + at[1]).stream()
                    .filter(one -> one.containsKey(at[2]) && text(one.get(at[2])).equals(text(params.get(at[3])))).toList();
            List<Map<String, Object>> shown = joined(prefix + at[1], found);
            if (at[0].contains(".")) {
                int size = Math.max(1, whole(params.get("pageSize"), shown.size()));
                int from = Math.min(shown.size(), (Math.max(1, whole(params.get("number"), 1)) - 1) * size);
                answer.put(at[0].split("\\.")[0], new LinkedHashMap<>(Map.of(at[0].split("\\.")[1], shown.subList(from, Math.min(shown.size(), from + size)))));
            } else {
                answer.put(at[0], shown);
            }
        }
        return answer;
    }

    /**
     * 刷脸's systems and the devices in them, as a JOINS field on the row's key K reads them. "system C L F": under F the F
     * of the system of C (under the prefix) or 子系统 (an entry of a system's list L) whose id the row's K holds ({@link #faceSystem}).
     * "fitted D S L E N P F" (K: id): each entry of the row's list L (a 子系统, or a 无子系统 system's one row) shows under E the devices
     * in it, the records of D whose S is its id (添加刷脸设备's 所属系统; for a 无子系统 system's row, one naming no F, the system's id
     * too) and those its own E names by id (刷脸系统设置's form lists them so), read back as D's (those its E names showing its F, else
     * the row's, where they show none), their number under N and the row's id under P; the row shows under E and N those of all
     * its entries and those whose S is its own id. "allotted C L D I E N U F...": each entry of the row's list K (a system's or 子系统's id, as the picker handed it) shows under E the records of D whose id
     * its I holds, read back as D's, their number under N, the row's U and each F as "system" reads it.
     */
    private void faced(Map<String, Object> row, String key, String[] rule, String prefix) {
        if (rule[0].equals("system")) {
            row.put(rule[3], faceSystem(prefix + rule[1], rule[2], row.get(key), rule[3]));
            return;
        }
        boolean fitted = rule[0].equals("fitted");
        String devices = prefix + rule[fitted ? 1 : 3];
        String list = fitted ? rule[3] : key;
        Map<String, Map<String, Object>> all = new LinkedHashMap<>();
        if (fitted) {
            joined(devices, records(devices).stream().filter(one -> text(one.get(rule[2])).equals(text(row.get("id")))).toList())
                    .forEach(one -> all.put(text(one.get("id")), one));
        }
        List<Object> entries = new ArrayList<>();
        for (Map<String, Object> entry : holding(row.get(list) instanceof List ? row.get(list) : List.of(), null)) {
            Map<String, Object> shown = new LinkedHashMap<>(entry);
            List<String> named = fitted ? holding(entry.get(rule[4]) instanceof List ? entry.get(rule[4]) : List.of(), null).stream()
                    .map(one -> text(one.get("id"))).toList() : ids(entry.get(rule[4]));
            List<Map<String, Object>> in = records(devices).stream().filter(one -> named.contains(text(one.get("id")))
                    || fitted && (text(one.get(rule[2])).equals(text(entry.get("id")))
                    || text(entry.get(rule[7])).matches("|null") && text(one.get(rule[2])).equals(text(row.get("id"))))).toList();
            int at = fitted ? 4 : 5;
            List<Map<String, Object>> read = joined(devices, in);
            for (Map<String, Object> device : fitted ? read : List.<Map<String, Object>>of()) {
                if (text(device.get(rule[7])).matches("|null")) {
                    device.put(rule[7], text(entry.get(rule[7])).matches("|null") ? row.get(rule[7]) : entry.get(rule[7]));
                }
                all.putIfAbsent(text(device.get("id")), device);
            }
            shown.put(rule[at], read);
            shown.put(rule[at + 1], in.size());
            shown.put(rule[at + 2], fitted ? row.get("id") : row.get(rule[7]));
            for (String field : fitted ? List.<String>of() : Arrays.asList(rule).subList(8, rule.length)) {
                shown.put(field, faceSystem(prefix + rule[1], rule[2], entry.get("id"), field));
            }
            entries.add(shown);
        }
        if (row.get(list) instanceof List) {
            row.put(list, entries);
        }
        if (fitted) {
            row.put(rule[4], new ArrayList<>(all.values()));
            row.put(rule[5], all.size());
        }
    }

    /**
     * The F of the system of C whose id it is, or of the 子系统 (an entry of a system's list L) whose id it is: a 子系统's own where it
     * holds one, else its system's (a 无子系统 system's row names none); a system's own where it holds one, else its first row's (a
     * 无子系统 system's installAddress). None for none.
     */
    private Object faceSystem(String collection, String list, Object id, String field) {
        for (Map<String, Object> system : records(collection)) {
            List<Map<String, Object>> rows = holding(system.get(list) instanceof List ? system.get(list) : List.of(), null);
            for (Map<String, Object> one : rows) {
                if (text(one.get("id")).equals(text(id))) {
                    return text(one.get(field)).matches("|null") ? system.get(field) : one.get(field);
                }
            }
            if (text(system.get("id")).equals(text(id))) {
                return text(system.get(field)).matches("|null") && !rows.isEmpty() ? rows.get(0).get(field) : system.get(field);
            }
        }
        return null;
    }

    /**
     * Who the viewer is ({"who", M, U, K:I:C:F[:G=V]..., N=F...}): each K is "1" where a record of C names by F one of the viewer's
     * records of M (those whose U is the viewer: their members) by id, or with M "-" the viewer's own id, (and its G is V), its id
     * under I (none for "-"), else "0"; each N the F of the viewer's first record of M; each "K=G:..." "1" where the viewer holds
     * that grant as "powers" reads one ({@link #power}); words after "where" are the request's ("where K:V").
     */
    private Map<String, Object> who(String prefix, String[] rule, Map<String, Object> params) {
        List<Map<String, Object>> own = rule[1].equals("-") ? List.of()
                : records(prefix + rule[1]).stream().filter(one -> text(one.get(rule[2])).equals(viewer)).toList();
        List<String> ids = rule[1].equals("-") ? List.of(viewer) : own.stream().map(one -> text(one.get("id"))).toList();
        Map<String, Object> who = new LinkedHashMap<>();
        for (String part : Arrays.asList(rule).subList(3, rule.length)) {
            if (part.equals("where")) {
                break;
            }
            if (part.matches("\\w+=/.+")) {
                who.put(part.split("=")[0], power(params, part, prefix));
                continue;
            }
            String[] at = part.split(":");
            if (at.length < 4) {
                who.put(part.split("=")[0], own.isEmpty() ? null : own.get(0).get(part.split("=")[1]));
                continue;
            }
            Map<String, Object> named = records(prefix + at[2]).stream().filter(one -> ids.contains(text(one.get(at[3])))
                    && (at.length < 5 || text(one.get(at[4].split("=")[0])).equals(at[4].split("=")[1]))).findFirst().orElse(null);
            who.put(at[0], named == null ? "0" : "1");
            if (!at[1].equals("-")) {
                who.put(at[1], named == null ? null : named.get("id"));
            }
        }
        return who;
    }

    /**
     * The records by whom they name ({"whose", K:F..., L}): under each K those naming the viewer under F (keys "."-joined, through
     * lists too, as "names" reads them), each under the first K that fits, and under L the rest.
     */
    private Map<String, List<Map<String, Object>>> whose(List<Map<String, Object>> found, String[] rule) {
        Map<String, List<Map<String, Object>>> sorted = new LinkedHashMap<>();
        int last = 1;
        while (rule[last].contains(":")) {
            sorted.put(rule[last++].split(":")[0], new ArrayList<>());
        }
        sorted.put(rule[last], new ArrayList<>());
        for (Map<String, Object> record : found) {
            String key = Arrays.stream(rule, 1, last).filter(part -> names(record, part.split(":")[1], viewer)).findFirst().orElse(rule[last]);
            sorted.get(key.split(":")[0]).add(record);
        }
        return sorted;
    }

    /**
     * The viewer's own record ({"current", C, F, P|P2...[, R:M]}): the one a request's id names, else the one whose id is the F of the viewer's
     * latest record of C, else the latest naming the viewer under one of the paths P ("names"), else none (an empty object); with
     * "R:M", under R the viewer's part in it: 0 its creator (its userId), 1 where the latest record of M naming the viewer (userId)
     * and it (teamId) holds admin 1 (设为管理员), else 2.
     */
    private Map<String, Object> current(String collection, String prefix, Map<String, Object> params, String[] rule) {
        String asked = params.get("id") == null ? "" : text(params.get("id"));
        String id = asked;
        if (id.isEmpty()) {
            List<Map<String, Object>> picked = records(prefix + rule[1]);
            id = picked.stream().filter(one -> text(one.get("userId")).equals(viewer)).reduce((first, second) -> second)
                    .map(one -> text(one.get(rule[2]))).orElse("");
        }
        Map<String, Object> one = withId(records(collection), id);
        if (one.isEmpty() && asked.isEmpty()) {
            one = records(collection).stream().filter(record -> Arrays.stream(rule[3].split("\\|")).anyMatch(path -> names(record, path, viewer)))
                    .reduce((first, second) -> second).orElse(one);
        }
        if (one.isEmpty()) {
            return one;
        }
        Map<String, Object> shown = joined(collection, List.of(one)).get(0);
        if (rule.length > 4 && rule[4].contains(":/")) {
            String team = text(one.get("id"));
            String admin = records(prefix + rule[4].split(":")[1]).stream().filter(mark -> text(mark.get("userId")).equals(viewer)
                    && text(mark.get("teamId")).equals(team) && mark.containsKey("admin")).reduce((first, second) -> second)
                    .map(mark -> text(mark.get("admin"))).orElse("0");
            shown.put(rule[4].split(":")[0], text(one.get("userId")).equals(viewer) ? "0" : admin.equals("1") ? "1" : "2");
        }
        return shown;
    }

    /**
     * A viewer's picks among the records of the path's collection ({"picks", C, F, K[, M, N, H]}): a write (a posted list) replaces the
     * viewer's records of C whose K an entry holds with the entries, each stored with its id as F and the viewer as userId; a read
     * answers {M: the viewer's records of C whose K is the request's, each showing its F as id, N: the records holding H whose K is
     * the request's, whoever stored them, that none of M names}.
     */
    private Object picks(String collection, String prefix, List<Map<String, Object>> items, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> picked = records(prefix + rule[1]);
        if (rule.length < 5) {
            List<Map<String, Object>> posted = items == null ? List.of() : items;
            picked.removeIf(one -> text(one.get("userId")).equals(viewer)
                    && posted.stream().anyMatch(entry -> text(entry.get(rule[3])).equals(text(one.get(rule[3])))));
            List<Map<String, Object>> saved = new ArrayList<>();
            for (Map<String, Object> entry : posted) {
                Map<String, Object> record = new LinkedHashMap<>(entry);
                record.put(rule[2], record.remove("id"));
                record.put("userId", viewer);
                saved.add(save(prefix + rule[1], record));
            }
            return saved;
        }
        List<Map<String, Object>> mine = new ArrayList<>();
        picked.stream().filter(one -> text(one.get("userId")).equals(viewer) && text(one.get(rule[3])).equals(text(params.get(rule[3]))))
                .forEach(one -> {
                    Map<String, Object> shown = new LinkedHashMap<>(one);
                    shown.put("id", one.get(rule[2]));
                    mine.add(shown);
                });
        List<Map<String, Object>> rest = new ArrayList<>(holding(records(collection), rule[6]));
        rest.removeIf(one -> !text(one.get(rule[3])).equals(text(params.get(rule[3])))
                || mine.stream().anyMatch(taken -> text(taken.get("id")).equals(text(one.get("id")))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(rule[4], mine);
        answer.put(rule[5], rest);
        return answer;
    }

    /**
     * A conversation between two ({"pair", A,B, M, U, N=F...}): its id the request's A and B "-"-joined (an empty object where one is
     * empty), with A and B, and each N the F of the viewer's latest record of M (those whose U is the viewer: their members), as a
     * message sent in it names its sender.
     */
    private Map<String, Object> pair(String prefix, Map<String, Object> params, String[] rule) {
        Map<String, Object> pair = new LinkedHashMap<>();
        String[] keys = rule[1].split(",");
        List<String> ids = Arrays.stream(keys).map(key -> text(params.getOrDefault(key, ""))).toList();
        if (ids.contains("")) {
            return pair;
        }
        pair.put("id", String.join("-", ids));
        for (int key = 0; key < keys.length; key++) {
            pair.put(keys[key], ids.get(key));
        }
        Map<String, Object> own = records(prefix + rule[2]).stream().filter(one -> text(one.get(rule[3])).equals(viewer))
                .reduce((first, second) -> second).orElse(Map.of());
        Arrays.asList(rule).subList(4, rule.length).stream().filter(part -> part.contains("="))
                .forEach(part -> pair.put(part.split("=")[0], own.get(part.split("=")[1])));
        return pair;
    }

    /**
     * A conversation's messages ({"thread", G, R, S}, its page number sent as pageNum read as number: "as pageNum number"): a page
     * (pageSize) of the records whose G is the request's (none for an empty one), newest first, each with S "1" where the viewer
     * sent it (its userId), else "0"; the viewer is added to the comma list R of each shown (it has read them).
     */
    private Map<String, Object> thread(String collection, Map<String, Object> params, String[] rule) {
        String group = text(params.getOrDefault(rule[1], ""));
        List<Map<String, Object>> found = new ArrayList<>(group.isEmpty() ? List.of()
                : records(collection).stream().filter(one -> text(one.get(rule[1])).equals(group)).toList());
        Collections.reverse(found);
        Map<String, Object> asked = new HashMap<>(params);
        asked.put("page", params.get("number"));
        Map<String, Object> page = paged(found, asked);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Object one : (List<?>) page.get("list")) {
            Map<String, Object> message = (Map<String, Object>) one;
            List<String> readers = new ArrayList<>(Arrays.asList(text(message.getOrDefault(rule[2], "")).split(",")));
            readers.remove("");
            if (!readers.contains(viewer)) {
                readers.add(viewer);
                message.put(rule[2], String.join(",", readers));
            }
            Map<String, Object> row = joined(collection, List.of(message)).get(0);
            row.put(rule[3], text(message.get("userId")).equals(viewer) ? "1" : "0");
            shown.add(row);
        }
        page.put("list", shown);
        return page;
    }

    /**
     * The messages the viewer has not read ({"unread", A,B, G, R}): the number of records whose G is the conversation the request's
     * A and B name ({@link #pair}; none where one is empty), sent by another (userId) and whose comma list R does not hold the viewer.
     */
    private int unread(String collection, Map<String, Object> params, String[] rule) {
        List<String> ids = Arrays.stream(rule[1].split(",")).map(key -> text(params.getOrDefault(key, ""))).toList();
        String group = String.join("-", ids);
        return ids.contains("") ? 0 : (int) records(collection).stream().filter(one -> text(one.get(rule[2])).equals(group)
                && !text(one.get("userId")).equals(viewer) && !Arrays.asList(text(one.getOrDefault(rule[3], "")).split(",")).contains(viewer)).count();
    }

    /**
     * The latest record ({"last", C, F}): the latest of C (under the same prefix) that matches the request and holds F, as it reads
     * back; else none (an empty object).
     */
    private Map<String, Object> last(String prefix, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> found = holding(matching(prefix + rule[1], params), rule[2]);
        return found.isEmpty() ? new LinkedHashMap<>() : joined(prefix + rule[1], List.of(found.get(found.size() - 1))).get(0);
    }

    /**
     * Ends entries of a list ({"drops", C, L}): removes from the list L of each record of C (under the same prefix) the entry whose id
     * is the request's (a drug the doctor saved, stopped); answers the number removed.
     */
    @SuppressWarnings("unchecked")
    private int drops(String prefix, Map<String, Object> params, String[] rule) {
        String id = text(params.getOrDefault("id", ""));
        int removed = 0;
        for (Map<String, Object> record : records(prefix + rule[1])) {
            if (!id.isEmpty() && record.get(rule[2]) instanceof List) {
                List<Object> kept = new ArrayList<>((List<Object>) record.get(rule[2]));
                kept.removeIf(entry -> entry instanceof Map && text(((Map<?, ?>) entry).get("id")).equals(id));
                removed += ((List<Object>) record.get(rule[2])).size() - kept.size();
                record.put(rule[2], kept);
            }
        }
        return removed;
    }

    /**
     * Takes a device out of its system ({"unfit", D, S, L, E, K}): the record of D (under the prefix) whose id is the request's K
     * loses its S, and the entries of the list L of the collection's records no longer list it by id under E; answers whether it
     * was in one.
     */
    @SuppressWarnings("unchecked")
    private boolean unfit(String prefix, String collection, Map<String, Object> params, String[] rule) {
        String id = text(params.get(rule[5]));
        boolean was = false;
        for (Map<String, Object> device : records(prefix + rule[1])) {
            if (text(device.get("id")).equals(id)) {
                was |= device.remove(rule[2]) != null;
            }
        }
        for (Map<String, Object> system : records(collection)) {
            for (Map<String, Object> entry : holding(system.get(rule[3]) instanceof List ? system.get(rule[3]) : List.of(), null)) {
                if (entry.get(rule[4]) instanceof List) {
                    List<Object> kept = new ArrayList<>((List<Object>) entry.get(rule[4]));
                    was |= kept.removeIf(one -> one instanceof Map && text(((Map<?, ?>) one).get("id")).equals(id));
                    entry.put(rule[4], kept);
                }
            }
        }
        return was;
    }

    /**
     * Whether a device is in a system of C ({"unfitted", C, L, E, S}, under the prefix): its S names a system or an entry of a
     * system's list L ({@link #faceSystem}), or an entry's E lists it by id.
     */
    private boolean inSystem(String prefix, Map<String, Object> device, String[] rule) {
        if (faceSystem(prefix + rule[1], rule[2], device.get(rule[4]), "id") != null) {
            return true;
        }
        for (Map<String, Object> system : records(prefix + rule[1])) {
            for (Map<String, Object> entry : holding(system.get(rule[2]) instanceof List ? system.get(rule[2]) : List.of(), null)) {
                if (holding(entry.get(rule[3]) instanceof List ? entry.get(rule[3]) : List.of(), null).stream()
                        .anyMatch(one -> text(one.get("id")).equals(text(device.get("id"))))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * One record made of the matching ones that hold each parameter the request gives, as "merged" makes it, with flags ({"filled",
     * K:F...}): under each K "1" where it holds a non-empty F, else "0" (a screen bound to a room); none (an empty object) where no
     * record matches or the request gives no parameter.
     */
    private Map<String, Object> filled(String collection, Map<String, Object> params, String[] rule) {
        List<String> asked = params.keySet().stream().filter(key -> !key.equals("tokenId") && !text(params.get(key)).isEmpty()).toList();
        List<Map<String, Object>> found = new ArrayList<>(asked.isEmpty() ? List.of() : matching(collection, params));
        found.removeIf(one -> !one.keySet().containsAll(asked));
        Map<String, Object> one = found.isEmpty() ? new LinkedHashMap<>() : merged(collection, found, new String[]{"merged"}, params);
        for (String part : Arrays.asList(rule).subList(1, rule.length)) {
            if (!found.isEmpty() && part.contains(":")) {
                Object held = one.get(part.split(":")[1]);
                one.put(part.split(":")[0], held == null || text(held).isEmpty() ? "0" : "1");
            }
        }
        return one;
    }

    /**
     * The records aimed at the request's K ({"aimed", C, L, K}): those of C (under the same prefix) whose list (or comma list) L holds
     * it, as they read back, newest first; none for an empty K.
     */
    private List<Map<String, Object>> aimed(String prefix, Map<String, Object> params, String[] rule) {
        String asked = text(params.getOrDefault(rule[3], ""));
        List<Map<String, Object>> found = new ArrayList<>(asked.isEmpty() ? List.of()
                : records(prefix + rule[1]).stream().filter(one -> names(one.get(rule[2]), "", asked)).toList());
        Collections.reverse(found);
        return joined(prefix + rule[1], found);
    }

    /**
     * A board's people and plans ({"staffed", D, K, L|L2..., M, F, S, C, N:V..., A:P:H:E, O=K:G,...}): of the records of D (under the same
     * prefix) whose K is the request's, the entries of their lists L (the first each holds, the latest record's), each naming a
     * record of M by id under F; their number under C and under each N those whose record's S is V; under A the records of P
     * holding H whose E (a date) is today or later (or not a date), by their startDate; under O those of the people holding the
     * first G, each as {K: its G, ...}.
     */
    private Map<String, Object> staffed(String prefix, Map<String, Object> params, String[] rule) {
        String asked = text(params.getOrDefault(rule[2], ""));
        Object listed = records(prefix + rule[1]).stream().filter(one -> !asked.isEmpty() && text(one.get(rule[2])).equals(asked))
                .map(one -> Arrays.stream(rule[3].split("\\|")).map(one::get).filter(List.class::isInstance).findFirst().orElse(null))
                .filter(java.util.Objects::nonNull).reduce((first, second) -> second).orElse(List.of());
        List<Map<String, Object>> members = records(prefix + rule[4]);
        List<Map<String, Object>> people = holding(listed, null).stream().map(entry -> withId(members, text(entry.get(rule[5])))).toList();
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(rule[7], people.size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (String part : Arrays.asList(rule).subList(8, rule.length)) {
            String[] at = part.split(":");
            if (part.contains("=")) {
                String shown = part.split("=")[1].split(",")[0].split(":")[1];
                answer.put(part.split("=")[0], picked(people.stream().filter(one -> one.get(shown) != null && !text(one.get(shown)).isEmpty()).toList(),
                        part.split("=")[1]));
            } else if (at.length == 2) {
                answer.put(at[0], people.stream().filter(one -> text(one.get(rule[6])).equals(at[1])).count());
            } else if (at.length == 4) {
                List<Map<String, Object>> plans = new ArrayList<>(holding(records(prefix + at[1]), at[2]).stream()
                        .filter(one -> !text(one.get(at[3])).matches("\\d{4}-\\d{2}-\\d{2}.*") || text(one.get(at[3])).compareTo(today) >= 0).toList());
                plans.sort(Comparator.comparing(one -> text(one.get("startDate"))));
                answer.put(at[0], joined(prefix + at[1], plans));
            }
        }
        return answer;
    }

    /**
     * The viewer's own ({"self", M, U, H, B, F...}): the viewer's latest record of the collection (its userId) holding H, as it reads
     * back (none: an empty object), with under B the viewer's latest record of M (whose U is the viewer) as it reads back and each F
     * of it where the record has none.
     */
    private Map<String, Object> self(String collection, String prefix, String[] rule) {
        Map<String, Object> answer = records(collection).stream().filter(one -> text(one.get("userId")).equals(viewer) && one.get(rule[3]) != null)
                .reduce((first, second) -> second).map(one -> joined(collection, List.of(one)).get(0)).orElse(new LinkedHashMap<>());
        records(prefix + rule[1]).stream().filter(one -> text(one.get(rule[2])).equals(viewer)).reduce((first, second) -> second).ifPresent(one -> {
            Map<String, Object> member = joined(prefix + rule[1], List.of(one)).get(0);
            answer.put(rule[4], member);
            for (int field = 5; field < rule.length && !rule[field].equals("not"); field++) {
                answer.putIfAbsent(rule[field], member.get(rule[field]));
            }
        });
        return answer;
    }

    /**
     * Honours of a board ({"honours", C, T:V, L|L2..., D, S:K, P...}): of the records of C (under the same prefix) whose T is V, newest
     * first, the entries of their lists L, each with the record's D, that one of the parts P names: "F,G..." an entry whose each F is
     * that of an entry of the posted list; "F=Q|Q2..." an entry whose F one of the records of S whose K is the request's holds at the
     * path Q ("."-joined keys, through lists, as "names" reads them).
     */
    private List<Map<String, Object>> honours(String prefix, Map<String, Object> params, List<Map<String, Object>> items, String[] rule) {
        String[] kind = rule[2].split(":");
        String[] board = rule[5].split(":");
        String asked = text(params.getOrDefault(board[1], ""));
        List<Map<String, Object>> boards = asked.isEmpty() ? List.of()
                : records(prefix + board[0]).stream().filter(one -> text(one.get(board[1])).equals(asked)).toList();
        List<Map<String, Object>> posted = items == null ? List.of() : items;
        List<Map<String, Object>> found = new ArrayList<>(records(prefix + rule[1]).stream().filter(one -> text(one.get(kind[0])).equals(kind[1])).toList());
        Collections.reverse(found);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : found) {
            for (String list : rule[3].split("\\|")) {
                for (Map<String, Object> entry : holding(record.get(list) instanceof List ? record.get(list) : List.of(), null)) {
                    boolean named = Arrays.asList(rule).subList(6, rule.length).stream().anyMatch(part -> {
                        String[] at = part.split("=");
                        if (at.length < 2) {
                            return posted.stream().anyMatch(item -> Arrays.stream(part.split(",")).allMatch(key -> entry.get(key) != null
                                    && !text(entry.get(key)).isEmpty() && text(entry.get(key)).equals(text(item.get(key)))));
                        }
                        String value = entry.get(at[0]) == null ? "" : text(entry.get(at[0]));
                        return !value.isEmpty() && boards.stream().anyMatch(one -> Arrays.stream(at[1].split("\\|")).anyMatch(path -> names(one, path, value)));
                    });
                    if (named) {
                        Map<String, Object> row = new LinkedHashMap<>(entry);
                        row.put(rule[4], record.get(rule[4]));
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    /**
     * People on a device ({"device", A, L, K, U, T, V:S...}, its page number sent as pageNum read as number: "as pageNum number"): a
     * write is stored as it is (a step taking people off: "device" alone); a read answers a page (pageSize) of the records of A (under
     * the same prefix), as they read back, whose state on the device is the S given for the request's T (V): each record of the
     * collection holding the list L whose K is the request's puts each entry's id (in the order stored) in the state its U holds,
     * or "-" (off the device) where it holds none; "-" before any.
     */
    private Map<String, Object> device(String prefix, String collection, Map<String, Object> params, String[] rule) {
        String device = text(params.getOrDefault(rule[3], ""));
        Map<String, String> state = new HashMap<>();
        for (Map<String, Object> step : records(collection)) {
            if (step.get(rule[2]) instanceof List && text(step.get(rule[3])).equals(device)) {
                holding(step.get(rule[2]), null).forEach(entry -> state.put(text(entry.get("id")), step.get(rule[4]) == null ? "-" : text(step.get(rule[4]))));
            }
        }
        String asked = text(params.getOrDefault(rule[5], ""));
        String wanted = partFor(rule, 6, asked).map(part -> part.split(":")[1]).orElse("");
        List<Map<String, Object>> found = records(prefix + rule[1]).stream()
                .filter(one -> state.getOrDefault(text(one.get("id")), "-").equals(wanted)).toList();
        Map<String, Object> asking = new HashMap<>(params);
        asking.put("page", params.get("number"));
        return paged(joined(prefix + rule[1], found), asking);
    }

    /**
     * A form to fill ({"blank", C, S, R, I, M, L, K:F[-G][+U]...}): the list L of the latest matching record holding it; where none, a
     * row per record of C (under the same prefix), each with its id under I, its fields but S under M and its list S's entries under R,
     * as rows too. Under M each row also shows, for each K:F, the F of the item of C (a record or an entry of its lists S) its I names,
     * with "-" and its G where G is given, and its U after a space where it holds one; nothing where it holds neither F nor G
     * (医疗档案's entryMame, the item's name, and range, its bounds and unit, as 体检项目设置 stored them). "past D" after the K:F
     * answers instead, of every matching record holding L, the rows (at any depth of L and R) whose I is the request's, so named, each
     * with the record's D, the latest D first (历年体检结果: an item's results by date).
     */
    private Object blank(String collection, String prefix, Map<String, Object> params, String[] rule) {
        List<Map<String, Object>> saved = holding(matching(collection, params), rule[6]);
        int past = Arrays.asList(rule).indexOf("past");
        if (past > 0) {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> record : saved) {
                List<Map<String, Object>> level = named(record.get(rule[6]), items(records(prefix + rule[1]), rule[2], new HashMap<>()), rule);
                for (int at = 0; at < level.size(); at++) {
                    level.addAll(holding(level.get(at).get(rule[3]), null));
                    if (text(level.get(at).get(rule[4])).equals(text(params.get(rule[4])))) {
                        level.get(at).put(rule[past + 1], record.get(rule[past + 1]));
                        rows.add(level.get(at));
                    }
                }
            }
            rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get(rule[past + 1]))).reversed());
            return rows;
        }
        return !saved.isEmpty() ? named(saved.get(saved.size() - 1).get(rule[6]), items(records(prefix + rule[1]), rule[2], new HashMap<>()), rule)
                : blanks(records(prefix + rule[1]), rule);
    }

    /** The items of C and of their lists S, by id ({@link #blank}). */
    private static Map<String, Map<String, Object>> items(Object items, String list, Map<String, Map<String, Object>> byId) {
        for (Map<String, Object> item : holding(items, null)) {
            byId.put(text(item.get("id")), item);
            items(item.get(list) instanceof List ? item.get(list) : List.of(), list, byId);
        }
        return byId;
    }

    /** Saved rows of a form ({@link #blank}), each row's M showing the names its item gives (K:F...). */
    private static List<Map<String, Object>> named(Object rows, Map<String, Map<String, Object>> byId, String[] rule) {
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> row : holding(rows, null)) {
            Map<String, Object> copy = new LinkedHashMap<>(row);
            Map<String, Object> fields = new LinkedHashMap<>();
            holding(row.get(rule[5]) instanceof Map ? List.of(row.get(rule[5])) : List.of(), null).forEach(fields::putAll);
            fields.putAll(itemNames(byId.getOrDefault(text(row.get(rule[4])), Map.of()), rule));
            copy.put(rule[5], fields);
            copy.put(rule[3], named(row.get(rule[3]) instanceof List ? row.get(rule[3]) : List.of(), byId, rule));
            shown.add(copy);
        }
        return shown;
    }

    /** The names an item gives a form's row ({@link #blank}: each K:F[-G][+U]). */
    private static Map<String, Object> itemNames(Map<String, Object> item, String[] rule) {
        Map<String, Object> names = new LinkedHashMap<>();
        for (int at = 7; at < rule.length && !rule[at].equals("not") && !rule[at].equals("past"); at++) {
            String[] part = rule[at].split(":", 2);
            String[] unit = part[1].split("\\+");
            String[] bounds = unit[0].split("-");
            String low = item.get(bounds[0]) == null ? "" : text(item.get(bounds[0]));
            String high = bounds.length < 2 || item.get(bounds[1]) == null ? "" : text(item.get(bounds[1]));
            if (low.isEmpty() && high.isEmpty()) {
                continue;
            }
            String shown = bounds.length < 2 ? low : low + "-" + high;
            String measure = unit.length < 2 || item.get(unit[1]) == null ? "" : text(item.get(unit[1]));
            names.put(part[0], measure.isEmpty() ? shown : shown + " " + measure);
        }
        return names;
    }

    /** The rows of a blank form ({@link #blank}) for the items. */
    private static List<Map<String, Object>> blanks(Object items, String[] rule) {
        List<Map<String, Object>> form = new ArrayList<>();
        for (Map<String, Object> item : holding(items, null)) {
            Map<String, Object> fields = new LinkedHashMap<>(item);
            fields.remove(rule[2]);
            fields.putAll(itemNames(item, rule));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put(rule[4], item.get("id"));
            row.put(rule[5], fields);
            row.put(rule[3], blanks(item.get(rule[2]) instanceof List ? item.get(rule[2]) : List.of(), rule));
            form.add(row);
        }
        return form;
    }

    /**
     * Samples to review ({"review", M, U, F, T, V:S=W[,S2=W2]...}), a page (its number sent as pageNum read as number: "as pageNum
     * number"): the collection's records
     * holding faceSample, the latest of each userId, whose each S is W for the V given for the request's T (none for another T), each
     * as the member of M (under the same prefix) whose U is its userId reads back, the sample's fields over the member's (its id
     * the sample's), where the member's F is the request's (when it sends one): 人脸样本录入's 待确认列表 (type 2) the samples
     * 我的人脸样本 submitted (status 2), its 已录入列表 (type 1) those passed (status 1, approveStatus 1). A V given as "V:-"
     * answers instead the members of M holding F (whose F is the request's, when it sends one) whose sample is in none of the
     * states the other parts give (none, or 驳回), as they read back: its 未录入 (type 0).
     */
    private Map<String, Object> review(String collection, String prefix, Map<String, Object> params, String[] rule) {
        String asked = text(params.getOrDefault(rule[4], ""));
        String[] wanted = partFor(rule, 5, asked).map(part -> part.substring(asked.length() + 1).split(",")).orElse(null);
        Map<String, Map<String, Object>> latest = samples(collection);
        String place = text(params.getOrDefault(rule[3], ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (wanted != null && wanted[0].equals("-")) {
            List<String> states = Arrays.asList(rule).subList(5, rule.length).stream().filter(part -> part.matches("\\w+:\\w+=.+"))
                    .map(part -> part.substring(part.indexOf(':') + 1)).toList();
            holding(records(prefix + rule[1]), rule[3]).stream().filter(member -> (place.isEmpty() || text(member.get(rule[3])).equals(place))
                    && states.stream().noneMatch(state -> member.get(rule[2]) != null && inState(latest.get(text(member.get(rule[2]))), state)))
                    .forEach(member -> rows.add(joined(prefix + rule[1], List.of(member)).get(0)));
            wanted = null;
        }
        for (Map<String, Object> sample : wanted == null ? List.<Map<String, Object>>of() : latest.values()) {
            boolean shown = Arrays.stream(wanted).allMatch(state -> text(sample.get(state.split("=")[0])).equals(state.split("=")[1]));
            Map<String, Object> member = records(prefix + rule[1]).stream().filter(one -> !text(sample.get("userId")).isEmpty()
                    && text(one.get(rule[2])).equals(text(sample.get("userId")))).reduce((first, second) -> second).orElse(null);
            if (shown && member != null && (place.isEmpty() || text(member.get(rule[3])).equals(place))) {
                Map<String, Object> row = new LinkedHashMap<>(joined(prefix + rule[1], List.of(member)).get(0));
                row.putAll(joined(collection, List.of(sample)).get(0));
                rows.add(row);
            }
        }
        Map<String, Object> asking = new HashMap<>(params);
        asking.put("page", params.get("number"));
        return paged(rows, asking);
    }

    /**
     * A verdict on samples ({"verdict", L, S=W, K...}): each sample (a record holding faceSample) of the collection whose id is in the
     * request's list (or comma list) L takes S as W and the request's each K, at the time written (updateTime); the request itself is stored too. A sample
     * submitted again later (its status 2 again) is back to review: the later write wins.
     */
    private void verdict(String collection, Map<String, Object> params, String[] rule) {
        Object named = params.get(rule[1]);
        List<String> ids = named instanceof List ? ((List<?>) named).stream().map(SchoolServer::text).toList()
                : Arrays.asList(text(named == null ? "" : named).split(","));
        for (Map<String, Object> record : records(collection)) {
            if (ids.contains(text(record.get("id"))) && record.get("faceSample") != null) {
                record.put(rule[2].split("=")[0], rule[2].split("=")[1]);
                Arrays.asList(rule).subList(3, rule.length).stream().filter(params::containsKey).forEach(key -> record.put(key, params.get(key)));
                record.put("updateTime", now());
            }
        }
    }


    /**
     * "running S E L": as "shared L" answers, of the matching records whose time span holds now: their S (a time
     * yyyy-MM-dd HH:mm:ss) not after it and their E not before it, an empty one open. The feed's hot reports
     * (FragmentInfomation's ticker) as 热报设置 timed them (both times or neither).
     */
    private static Map<String, Object> running(List<Map<String, Object>> found, String[] rule) {
        String now = now();
        List<Map<String, Object>> shown = new ArrayList<>(found);
        shown.removeIf(one -> !text(one.get(rule[1])).matches("|null") && text(one.get(rule[1])).compareTo(now) > 0
                || !text(one.get(rule[2])).matches("|null") && text(one.get(rule[2])).compareTo(now) < 0);
        return shared(shown, rule[3]);
    }

    /**
     * "manned U P N S K G T": the units of U (under the prefix; the records holding P, 机构设置's too: {@link #withUnits}) whose P is the request's P, or when it
     * sends none the top ones (whose P names no record of U), each with under N the number of the units whose P is its id and
     * under G the number of the records of S whose K is its id, then a row named T (under name; its id empty) holding both
     * summed: 门卫授权's departments with their units and guards (GuardManagerActivity), its 合计 row opening nothing.
     */
    private List<Map<String, Object>> manned(Map<String, Object> params, String[] rule, String prefix) {
        String units = prefix + rule[1];
        List<Map<String, Object>> found = new ArrayList<>(matching(units, params));
        found.addAll(treeMatching(units, params, UNIT_TREE, prefix));
        List<Map<String, Object>> rows = from(joined(units, found), new String[]{"from", rule[1], rule[2], "top",
                rule[3] + "#" + rule[2]}, params, withUnits(units), prefix);
        Map<String, Object> total = new LinkedHashMap<>();
        total.put("id", "");
        total.put("name", rule[7]);
        total.put(rule[3], rows.stream().mapToLong(row -> whole(row.get(rule[3]), 0)).sum());
        for (Map<String, Object> row : rows) {
            row.put(rule[6], records(prefix + rule[4]).stream().filter(one -> text(one.get(rule[5])).equals(text(row.get("id")))).count());
        }
        total.put(rule[6], rows.stream().mapToLong(row -> whole(row.get(rule[6]), 0)).sum());
        rows.add(total);
        return rows;
    }

    /**
     * "span F S E K:C:O:U" (after "from", paged): the rows whose F (a time) falls, by day, from the request's S to its E (a
     * bound it leaves empty is open), newest first, and where the request sends K, those whose U is the U of a record of C
     * (under the prefix) whose O (or one of its "|" alternatives) is that K: 考勤流水记录's sign-ins of the days and the unit
     * picked (ActivityEmployeeAttendanceFlowRecord).
     */
    private List<Map<String, Object>> span(List<Map<String, Object>> found, String[] rule, Map<String, Object> params, String prefix) {
        String from = text(params.get(rule[2])).replace("null", ""), to = text(params.get(rule[3])).replace("null", "");
        String unit = text(params.get(rule[4].split(":")[0])).replace("null", "");
        String[] of = rule[4].split(":");
        List<String> members = records(prefix + of[1]).stream().filter(one -> Arrays.stream(of[2].split("\\|"))
                .anyMatch(key -> text(one.get(key)).equals(unit))).map(one -> text(one.get(of[3]))).toList();
        List<Map<String, Object>> shown = new ArrayList<>(found);
        shown.removeIf(row -> {
            String day = text(row.get(rule[1])).split(" ")[0];
            return day.compareTo(from) < 0 || !to.isEmpty() && day.compareTo(to) > 0 || !unit.isEmpty() && !members.contains(text(row.get(of[3])));
        });
        Collections.reverse(shown);
        shown.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get(rule[1]))).reversed());
        return shown;
    }

    /**
     * "ledger C F M H S E P": a user's account book (the request's userId): under S that user's records of C (its picks) each
     * showing its F as id, under E the records holding H and not M that the user stored, each with its id as handlerId, and under
     * P {list, totalPay, totalIncome, currentBalance} the user's records holding M (entries: type 1 pay, 2 income) of the request's
     * type (0 both), settingId and handlerId, in its period (DateType: 4 all, 3 this month, 1 this year, 2 last month, 0 last year;
     * or from startDate to endDate), newest first, each with the balance after it (all the user's entries to then) and its day and
     * time (happenedDateStr1, happenedDateStr2), the page its curPage asks for (read as pageNumber): 记账簿 (ActivityMyNote).
     */
    private Map<String, Object> ledger(String collection, String prefix, Map<String, Object> params, String[] rule) {
        String owner = text(params.get("userId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        List<Map<String, Object>> taken = new ArrayList<>();
        records(prefix + rule[1]).stream().filter(one -> text(one.get("userId")).equals(owner)).forEach(one -> {
            Map<String, Object> shown = new LinkedHashMap<>(one);
            shown.put("id", one.get(rule[2]));
            taken.add(shown);
        });
        answer.put(rule[5], taken);
        List<Map<String, Object>> handlers = new ArrayList<>();
        records(collection).stream().filter(one -> one.containsKey(rule[4]) && !one.containsKey(rule[3]) && text(one.get("userId")).equals(owner))
                .forEach(one -> {
                    Map<String, Object> shown = new LinkedHashMap<>(one);
                    shown.put("handlerId", one.get("id"));
                    handlers.add(shown);
                });
        answer.put(rule[6], handlers);
        List<Map<String, Object>> entries = new ArrayList<>(records(collection).stream()
                .filter(one -> one.containsKey(rule[3]) && text(one.get("userId")).equals(owner)).toList());
        entries.sort(Comparator.comparing((Map<String, Object> one) -> text(one.get("happenedDate"))));
        java.math.BigDecimal balance = java.math.BigDecimal.ZERO;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            java.math.BigDecimal money = new java.math.BigDecimal(NUMBER.matcher(text(entry.get(rule[3]))).matches() ? text(entry.get(rule[3])) : "0");
            balance = text(entry.get("type")).equals("2") ? balance.add(money) : balance.subtract(money);
            Map<String, Object> row = new LinkedHashMap<>(entry);
            row.put("balance", balance.toPlainString());
            row.put("happenedDateStr1", text(entry.get("happenedDate")).split(" ")[0]);
            row.put("happenedDateStr2", text(entry.get("happenedDate")).contains(" ") ? text(entry.get("happenedDate")).split(" ")[1] : "");
            row.putIfAbsent("image", new ArrayList<>());
            rows.add(0, row);
        }
        Calendar now = Calendar.getInstance();
        String year = String.valueOf(now.get(Calendar.YEAR)), month = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        now.add(Calendar.MONTH, -1);
        String lastMonth = new SimpleDateFormat("yyyy-MM").format(now.getTime());
        String from = text(params.get("startDate")).replace("null", ""), to = text(params.get("endDate")).replace("null", "");
        String period = text(params.get("DateType")), kind = text(params.get("type"));
        rows.removeIf(row -> {
            String day = text(row.get("happenedDate"));
            boolean outside = !from.isEmpty() ? day.split(" ")[0].compareTo(from) < 0 || !to.isEmpty() && day.split(" ")[0].compareTo(to) > 0
                    : period.equals("3") ? !day.startsWith(month) : period.equals("1") ? !day.startsWith(year)
                    : period.equals("2") ? !day.startsWith(lastMonth) : period.equals("0") && !day.startsWith(String.valueOf(Integer.parseInt(year) - 1));
            return outside || !kind.matches("0?|null") && !text(row.get("type")).equals(kind)
                    || !text(params.get("settingId")).matches("|null") && !text(row.get("settingId")).equals(text(params.get("settingId")))
                    || !text(params.get("handlerId")).matches("|null") && !text(row.get("handlerId")).equals(text(params.get("handlerId")));
        });
        java.math.BigDecimal pay = java.math.BigDecimal.ZERO, income = java.math.BigDecimal.ZERO;
        for (Map<String, Object> row : rows) {
            java.math.BigDecimal money = new java.math.BigDecimal(NUMBER.matcher(text(row.get(rule[3]))).matches() ? text(row.get(rule[3])) : "0");
            pay = text(row.get("type")).equals("2") ? pay : pay.add(money);
            income = text(row.get("type")).equals("2") ? income.add(money) : income;
        }
        int number = Math.max(1, whole(params.get("pageNumber"), 1));
        int size = Math.max(1, whole(params.get("pageSize"), Math.max(1, rows.size())));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", rows.subList(Math.min(rows.size(), (number - 1) * size), Math.min(rows.size(), number * size)));
        page.put("total", rows.size());
        page.put("totalPay", pay.toPlainString());
        page.put("totalIncome", income.toPlainString());
        page.put("currentBalance", income.subtract(pay).toPlainString());
        answer.put(rule[7], page);
        return answer;
    }

    /**
     * "hidden K F codes..." (paged): the records of the collection that the viewer's records (its userId) name by K, each
     * with its F as its kind (identification), those of the codes listed: 我的屏蔽's posts, the ones the viewer hid (shieldPost).
     */
    private List<Map<String, Object>> hidden(String collection, String[] rule) {
        List<String> ids = records(collection).stream().filter(one -> one.containsKey(rule[1]) && text(one.get("userId")).equals(viewer))
                .map(one -> text(one.get(rule[1]))).toList();
        List<String> codes = Arrays.asList(rule).subList(3, rule.length);
        List<Map<String, Object>> shown = new ArrayList<>();
        for (Map<String, Object> record : records(collection)) {
            if (ids.contains(text(record.get("id"))) && codes.contains(text(record.get(rule[2])))) {
                Map<String, Object> row = new LinkedHashMap<>(record);
                row.put("identification", text(record.get(rule[2])));
                shown.add(row);
            }
        }
        return shown;
    }

    // C: counts and names on rows.

    /**
     * A viewer's record of what they did ({"trail", T, C[:F]..., D, R, P, S, E}; collections under the prefix): of the collection
     * the request's T picks (0 the first C, 1 the next...), the records whose userId is the viewer and whose createTime falls by day
     * from the request's S to its E (an empty bound open), newest first, each {R: its createTime, D: the record of the first C whose
     * id is its F (without F, itself), as that collection's reads show it (JOINS)}, those naming no record left out; the page the
     * request's P names ({list, total, curPage, pageSize, pages, totalPage}; without pageSize all on one). After it, "as curPage P"
     * keeps a curPage from the page rule. 文件共享's 我的上传 (the documents the upload form stored) and 我的下载 (the downloads
     * downloadNew's "logs" kept).
     */
    private Map<String, Object> trail(String[] rule, Map<String, Object> params, String prefix) {
        int kinds = 0;
        while (rule[2 + kinds].startsWith("/")) {
            kinds++;
        }
        String[] kind = rule[2 + Math.max(0, Math.min(kinds - 1, whole(params.get(rule[1]), 0)))].split(":");
        String first = prefix + rule[2].split(":")[0];
        String from = dayAfter(text(params.getOrDefault(rule[kinds + 5], "")), 0);
        String to = dayAfter(text(params.getOrDefault(rule[kinds + 6], "")), 0);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : records(prefix + kind[0])) {
            String day = dayAfter(text(record.get("createTime")), 0);
            Map<String, Object> named = kind.length > 1 ? withId(records(first), text(record.get(kind[1]))) : record;
            if (text(record.get("userId")).equals(viewer) && named.containsKey("id") && (from.isEmpty() || day.compareTo(from) >= 0)
                    && (to.isEmpty() || day.compareTo(to) <= 0)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put(rule[kinds + 3], record.get("createTime"));
                row.put(rule[kinds + 2], joined(first, List.of(named)).get(0));
                rows.add(row);
            }
        }
        String time = rule[kinds + 3];
        rows.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get(time))).reversed());
        Map<String, Object> page = paged(rows, params, rule[kinds + 4], "curPage");
        page.put("totalPage", page.get("pages"));
        return page;
    }

    /**
     * The request answered per side ({"sides", F, K=V..., R...}): {K: what the rule R (a "tabs" rule) answers the request with
     * its F as V} for each K. 管理制度's tabs: sup the kinds of the units 所属单位 linked above the unit (type 1), sub below it (2).
     */
    private Map<String, Object> sides(String[] rule, Map<String, Object> params, String prefix) {
        int at = 2;
        while (rule[at].contains("=")) {
            at++;
        }
        Map<String, Object> sides = new LinkedHashMap<>();
        for (String side : Arrays.asList(rule).subList(2, at)) {
            Map<String, Object> asked = new LinkedHashMap<>(params);
            asked.put(rule[1], side.split("=")[1]);
            sides.put(side.split("=")[0], tabs(asked, Arrays.copyOfRange(rule, at, rule.length), prefix));
        }
        return sides;
    }

    /**
     * The whole years from a date (yyyy-MM-dd..., as the person forms send a birthday, or the date of birth an 18-character identity
     * number holds, as the forms fill 出生日期 from it) to today, or null where it holds none.
     */
    private static Object years(Object date) {
        String day = text(date).matches("\\d{17}[\\dXx]") ? text(date).replaceAll("\\d{6}(\\d{4})(\\d{2})(\\d{2}).*", "$1-$2-$3") : text(date);
        try {
            return java.time.Period.between(java.time.LocalDate.parse(day.substring(0, 10)), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException notADate) {
            return null;
        }
    }

    /** The days from today to a date (yyyy-MM-dd...) as a lot's 有效期限 reads them ("N天", "已过期" once past), or null where it holds none. */
    private static Object days(Object date) {
        try {
            long left = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(text(date).substring(0, 10)));
            return left < 0 ? "已过期" : left + "天";
        } catch (RuntimeException notADate) {
            return null;
        }
    }

    /**
     * A read of the record the request's id names ({"logs", C, K}, after another rule) also stores in C (under the prefix) a
     * record naming it by K, with the viewer as userId and the time it was read: a document's downloads, which COUNTS shows
     * (下载次数). Not where a "paid" rule locks the record to the viewer (no file is read).
     */
    private void logs(String collection, Map<String, Object> params, String[] rule, String caller, String prefix) {
        Map<String, Object> record = withId(records(collection), text(params.get("id")));
        if (record.containsKey("id") && (!caller.startsWith("paid ") || paid(record, caller.split(" ")) == record)) {
            Map<String, Object> log = new LinkedHashMap<>();
            log.put(rule[2], record.get("id"));
            log.put("userId", viewer);
            save(prefix + rule[1], log);
        }
    }

    /** Whether the row's entry of its list L (or one of its "|" alternatives) whose K is the viewer holds F ("L.K.F"), or its object M F ("M.F"). */
    private boolean entryHolds(Map<String, Object> row, String path) {
        String[] keys = path.split("\\.");
        return keys.length < 3 ? inside(row, path) != null : Arrays.stream(keys[0].split("\\|")).flatMap(list -> holding(row.get(list) instanceof List ? row.get(list) : List.of(), null).stream())
                .anyMatch(entry -> text(entry.get(keys[1])).equals(viewer) && entry.get(keys[2]) != null);
    }

    /**
     * A {@link #COUNTS} key "K@L G@M": the number of the entries of the record's list L whose K a record of C (the row's
     * collection) holds as its K, where that record's G is the id of an entry of the record's list M. 商家准入's
     * canSupplyTypeCount: the plan's goods (planDetails, by nameId) that a supplier the plan lists (tenderPlanSupplers) has in
     * its 业务范围 (/app/info/collegeGoods, one record per good as addBusinessOperation posts them, naming the supplier by collegeId).
     */
    private static long supplied(Map<String, Object> record, List<Map<String, Object>> naming, String[] key) {
        String[] goods = key[0].split("@");
        String[] by = key[1].split("@");
        List<String> ids = holding(record.get(by[1]) instanceof List ? record.get(by[1]) : List.of(), null).stream()
                .map(entry -> text(entry.get("id"))).toList();
        List<String> held = naming.stream().filter(other -> ids.contains(text(other.get(by[0])))).map(other -> text(other.get(goods[0]))).toList();
        return holding(record.get(goods[1]) instanceof List ? record.get(goods[1]) : List.of(), null).stream()
                .filter(entry -> !text(entry.get(goods[0])).isEmpty() && held.contains(text(entry.get(goods[0])))).count();
    }

    /**
     * A "user C" read's user (the 我的 tab's profile, FragmentWoDe) with the counts {@link #COUNTS} gives the records of C (its
     * follows, posts and blocks); not what {@link #JOINS} adds to C's records read elsewhere (getMemberInfo's staff record).
     */
    private Map<String, Object> tallied(String path, String caller, Map<String, Object> user) {
        String users = path.substring(0, path.lastIndexOf(end(path))) + caller.split(" ")[1];
        Map<String, Object> row = joined(users, List.of(user)).get(0);
        Map<String, Object> shown = new LinkedHashMap<>(user);
        for (int i = 0; i < COUNTS.length; i += 4) {
            if (users.endsWith(COUNTS[i])) {
                shown.put(COUNTS[i + 1].replace("?", ""), row.get(COUNTS[i + 1].replace("?", "")));
            }
        }
        return shown;
    }

    // 固定资产's applications, 我的核对, 资产价值变动; apartments; 低值品; office space.

    /**
     * 固定资产's applications ({"applied", A, S, R, [mine,] [passed,] T=K|...}): the records of A (under the prefix) holding applyType
     * (领借申请's addAssetApply; 我的资产's 退还, 维修 and 报废 requests), every applicant's (with "mine" the viewer's alone), of the
     * kinds the request's type asks (T=K: those whose applyType is one of K; a type no word names: that applyType; 0 or none: all),
     * newest first, paged, each as {@link #JOINS} reads it, with its applyTime (when it was stored) and, under status and
     * approveStatus, where it stands: once the asset of S names it by applyId (发放, 退还, 同意维修 and 报废 store it there), 2 已发放
     * (applyType 1 or 2), 4 已退回 (3 or 4), 6 已报废 (6) or 7 维修中 (5; 5 已维修 once a repair of R, stored since, names the asset); else as the latest
     * decision of A naming it by applyId (审批's approveApply) says, 3 驳回 (approveStatus 2) or 1 审批中 (1); else 0 待审批. With
     * "passed" only those past 审批 (neither 0 nor 3): the rows 领用退还, 借用归还, 维护维修 and 资产报废 act on. A request whose id
     * names one is answered that row.
     */
    private Object applied(Map<String, Object> params, String[] rule, String prefix) {
        String type = text(params.getOrDefault("type", ""));
        List<String> kinds = type.isEmpty() || type.equals("0") ? null : List.of(type);
        for (String word : rule) {
            if (word.startsWith(type + "=")) {
                kinds = Arrays.asList(word.split("=")[1].split("\\|"));
            }
        }
        List<String> words = Arrays.asList(rule);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> apply : holding(records(prefix + rule[1]), "applyType")) {
            String id = text(apply.get("id"));
            if (kinds != null && !kinds.contains(text(apply.get("applyType")))
                    || words.contains("mine") && !text(apply.get("userId")).equals(text(params.get("userId")))) {
                continue;
            }
            String status = "0";
            for (Map<String, Object> decision : holding(records(prefix + rule[1]), "approveStatus")) {
                if (id.equals(text(decision.get("applyId")))) {
                    status = whole(decision.get("approveStatus"), 0) == 2 ? "3" : "1";
                }
            }
            for (Map<String, Object> asset : records(prefix + rule[2])) {
                if (id.equals(text(asset.get("applyId")))) {
                    int operated = whole(apply.get("applyType"), 0);
                    boolean repaired = records(prefix + rule[3]).stream().anyMatch(repair -> repair.containsKey("repairTime")
                            && text(repair.get("assetId")).equals(text(asset.get("id")))
                            && text(repair.get("createTime")).compareTo(text(asset.getOrDefault("updateTime", ""))) >= 0);
                    status = operated == 6 ? "6" : operated == 3 || operated == 4 ? "4" : operated == 1 || operated == 2 ? "2"
                            : operated == 5 ? repaired ? "5" : "7" : status;
                }
            }
            if (words.contains("passed") && (status.equals("0") || status.equals("3"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(apply);
            row.put("status", status);
            row.put("approveStatus", status);
            row.putIfAbsent("applyTime", apply.get("createTime"));
            rows.add(0, row);
            if (id.equals(text(params.get("id")))) {
                return joined(prefix + rule[1], List.of(row)).get(0);
            }
        }
        return paged(joined(prefix + rule[1], rows), params);
    }

    /**
     * 我的核对 ({"checks", S, H, M, F, U, B, E[, A, C, W, P]}): the records of S (under the prefix; not scrapped) whose H is one of
     * the viewer's members of M (我的资产's assets), those holding F (a 核对's checkStatus) whose U lies between the request's B and E
     * checked; with A... how far they are checked ({@link #checked}, the tabs' counts), else a page of them as {@link #JOINS} reads
     * them, the request's type 1 the checked, 2 the rest, else all, each checked one with its U as checkTime and under
     * checkUserName the name of the member of M who checked it (its userId's).
     */
    private Object checks(Map<String, Object> params, String[] rule, String prefix) {
        List<String> own = owned(prefix + rule[3]);
        List<Map<String, Object>> assets = records(prefix + rule[1]).stream().filter(asset -> own.contains(text(asset.get(rule[2])))
                && text(asset.getOrDefault("scrapTime", "")).isEmpty()).toList();
        String[] window = {"checked", rule[4], rule[5], rule[6], rule[7], "all", "done", "rest", "share"};
        if (rule.length > 8) {
            System.arraycopy(rule, 8, window, 5, 4);
            return checked(assets, window, params);
        }
        String type = text(params.getOrDefault("type", ""));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> asset : joined(prefix + rule[1], assets)) {
            boolean done = checked(List.of(asset), window, params).get("done").equals(1L);
            if (type.equals("1") && !done || type.equals("2") && done) {
                continue;
            }
            if (done) {
                asset.put("checkTime", asset.get(rule[5]));
                asset.put("checkUserName", records(prefix + rule[3]).stream().filter(one -> text(one.get("userId")).equals(text(asset.get("userId"))))
                        .map(one -> one.get("name")).findFirst().orElse(""));
            }
            rows.add(asset);
        }
        return paged(rows, params);
    }

    /**
     * A record read by id with its list's stock ({"instock", L, C, Q, S, K...}): each entry of its list L shows under S the Q summed of
     * the records of C that {@link #batches} gives for it (those in stock whose first K is the entry's and each other K it holds
     * too): 低值品 审批's 库存数量 of each applied row, the batches 入库 stored in the store. A word "G=F" among the K shows
     * under G the F of each entry holding one (出库详情's quantity: what 发放 gave of the row, its giveNum).
     */
    @SuppressWarnings("unchecked")
    private Object instock(Object found, String collection, String[] rule, String prefix) {
        if (!(found instanceof Map)) {
            return found;
        }
        Map<String, Object> row = new LinkedHashMap<>(joined(collection, List.of((Map<String, Object>) found)).get(0));
        List<Map<String, Object>> entries = new ArrayList<>();
        List<String> keys = Arrays.stream(rule, 5, rule.length).filter(word -> !word.contains("=")).toList();
        String[] batch = new String[keys.size() + 4];
        batch[0] = "batches";
        batch[1] = rule[2];
        batch[2] = rule[3];
        batch[3] = "found";
        for (int k = 0; k < keys.size(); k++) {
            batch[k + 4] = keys.get(k);
        }
        for (Map<String, Object> entry : holding(row.get(rule[1]) instanceof List ? row.get(rule[1]) : List.of(), null)) {
            Map<String, Object> shown = new LinkedHashMap<>(entry);
            shown.put(rule[4], text(((List<Map<String, Object>>) batches(entry, batch, prefix).get("found")).stream()
                    .mapToDouble(one -> number(one.get(rule[3]))).sum()));
            Arrays.stream(rule, 5, rule.length).filter(word -> word.matches("\\w+=\\w+") && entry.get(word.split("=")[1]) != null)
                    .forEach(word -> shown.put(word.split("=")[0], entry.get(word.split("=")[1])));
            entries.add(shown);
        }
        row.put(rule[1], entries);
        return row;
    }

    /**
     * The stores a viewer reaches ({"reachable", C, F, K, W, U, S, M:L}): the records holding no W (the stores, not the batches
     * stocked beside them) that match the request (those he built), and those whose id is the K of a record of C whose F is the
     * viewer (the roles 低值品角色设置 gave him in a store). Each named as 建库 picked its units, under baseName the unit
     * of U (机构设置's too, {@link #withUnits}) its departmentId names, or where it names none the school of S its collegeId names,
     * and under serviceAreaStr that name and those of the units its otherDeparts names, comma-joined; and under L the viewer's
     * entry of its map M ("mark ... mine"; "0" where none).
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> reachable(String collection, Map<String, Object> params, String[] rule, String prefix) {
        List<String> named = records(prefix + rule[1]).stream().filter(one -> text(one.get(rule[2])).equals(viewer))
                .map(one -> text(one.get(rule[3]))).toList();
        List<Map<String, Object>> built = matching(collection, params);
        List<Map<String, Object>> stores = joined(collection, records(collection).stream().filter(one -> !one.containsKey(rule[4]))
                .filter(one -> built.stream().anyMatch(mine -> mine == one) || named.contains(text(one.get("id")))).toList());
        List<Map<String, Object>> units = withUnits(prefix + rule[5]);
        for (Map<String, Object> store : stores) {
            List<Object> picked = new ArrayList<>(List.of(text(store.get("departmentId"))));
            picked.addAll(store.get("otherDeparts") instanceof List ? (List<?>) store.get("otherDeparts") : List.of());
            List<String> names = picked.stream().map(unit -> withId(units, text(unit)).get("name")).filter(java.util.Objects::nonNull).map(SchoolServer::text).toList();
            if (names.isEmpty()) {
                names = List.of(text(withId(records(prefix + rule[6]), text(store.get("collegeId"))).getOrDefault("name", "")));
            }
            store.put("baseName", names.get(0));
            store.put("serviceAreaStr", String.join(",", names));
            String[] mark = rule[7].split(":");
            store.put(mark[1], store.get(mark[0]) instanceof Map ? ((Map<String, Object>) store.get(mark[0])).getOrDefault(viewer, "0") : "0");
        }
        return stores;
    }

    /**
     * A goods' stock in a store ({"lots", C, Q, K..., T}): of the records of C (batches) whose first K is the request's
     * and each other K the one it sends ("" for none), the goods, brand, model and unit, their categories (categoryId,
     * parentCategoryId) named as the entries of T name them, their Q summed (stockQuantity) and their Q by their unitPrice summed
     * (totalPrice), and under lowValueBaseGoods those still in stock, each with its time in (inBaseTime) and its worth so.
     */
    private Map<String, Object> lots(Map<String, Object> params, String[] rule, String prefix) {
        String[] keys = Arrays.copyOfRange(rule, 3, rule.length - 1);
        String first = text(params.getOrDefault(keys[0], ""));
        List<Map<String, Object>> all = records(prefix + rule[1]).stream().filter(one -> !first.matches("|null"))
                .filter(one -> Arrays.stream(keys).allMatch(key -> !params.containsKey(key) || text(params.get(key)).equals("null")
                        || text(one.getOrDefault(key, "")).equals(text(params.get(key))))).toList();
        Map<String, Object> shown = new LinkedHashMap<>();
        if (all.isEmpty()) {
            return shown;
        }
        Map<String, Object> last = all.get(all.size() - 1);
        for (String field : new String[]{"goodsId", "brandId", "modelId", "goodsName", "brandName", "modelName", "unit", "categoryId", "parentCategoryId"}) {
            shown.put(field, last.get(field));
        }
        shown.put("categoryName", nameIn(prefix + rule[rule.length - 1], text(last.get("categoryId"))));
        shown.put("parentCategoryName", nameIn(prefix + rule[rule.length - 1], text(last.get("parentCategoryId"))));
        shown.put("stockQuantity", figure(all.stream().mapToDouble(one -> number(one.get(rule[2]))).sum()));
        shown.put("totalPrice", figure(all.stream().mapToDouble(one -> number(one.get(rule[2])) * number(one.get("unitPrice"))).sum()));
        List<Map<String, Object>> held = new ArrayList<>();
        for (Map<String, Object> lot : joined(prefix + rule[1], all.stream().filter(one -> number(one.get(rule[2])) > 0).toList())) {
            Map<String, Object> row = new LinkedHashMap<>(lot);
            row.put("inBaseTime", lot.get("createTime"));
            if (NUMBER.matcher(text(lot.get("unitPrice"))).matches()) {
                row.put("totalPrice", figure(number(lot.get(rule[2])) * number(lot.get("unitPrice"))));
            }
            held.add(row);
        }
        shown.put("lowValueBaseGoods", held);
        return shown;
    }

    /**
     * A store's stock moves ({"movements", B, A, L, G, N}): a row (type 2) per entry of the lists L of the records of A
     * given (giveTime) from the store (baseId), its G's N summed as quantity, at giveTime; and a row (type 1) per batch of B
     * (holding goodsName) of the store, its quantity as it came in (what it holds and what gives took from it), at its createTime;
     * for a request of type 1, those alone; of the request's year and month (where numbers); each with the stock of its goods,
     * brand and model after it (stockQuantity); newest first. For a request of type 2 (出库记录), a row per record of A
     * given from the store instead, as it reads back (its applicant: JOINS), at giveTime (also outTime), its entries' N summed
     * (num) and their N by the unitPrice of the batches of B they took summed (totalPrice).
     */
    private List<Map<String, Object>> movements(Map<String, Object> params, String[] rule, String prefix) {
        String store = text(params.get("baseId"));
        List<Map<String, Object>> moves = new ArrayList<>();
        List<Map<String, Object>> outs = new ArrayList<>();
        Map<String, Double> taken = new HashMap<>();
        for (Map<String, Object> apply : records(prefix + rule[2])) {
            double out = 0;
            double worth = 0;
            for (Map<String, Object> entry : holding(apply.get(rule[3]) instanceof List ? apply.get(rule[3]) : List.of(), null)) {
                double given = 0;
                double priced = 0;
                for (Map<String, Object> batch : holding(entry.get(rule[4]) instanceof List ? entry.get(rule[4]) : List.of(), null)) {
                    given += number(batch.get(rule[5]));
                    priced += number(batch.get(rule[5])) * number(withId(records(prefix + rule[1]), text(batch.get("id"))).get("unitPrice"));
                    taken.merge(text(batch.get("id")), number(batch.get(rule[5])), Double::sum);
                }
                if (apply.get("giveTime") != null && given > 0 && text(entry.getOrDefault("baseId", apply.get("baseId"))).equals(store)) {
                    Map<String, Object> row = new LinkedHashMap<>(entry);
                    row.put("type", "2");
                    row.put("inOutTime", apply.get("giveTime"));
                    row.put("quantity", figure(given));
                    moves.add(row);
                    out += given;
                    worth += priced;
                }
            }
            if (out > 0) {
                Map<String, Object> row = new LinkedHashMap<>(joined(prefix + rule[2], List.of(apply)).get(0));
                row.put("type", "2");
                row.put("inOutTime", apply.get("giveTime"));
                row.put("outTime", apply.get("giveTime"));
                row.put("num", figure(out));
                row.put("totalPrice", figure(worth));
                outs.add(row);
            }
        }
        for (Map<String, Object> batch : records(prefix + rule[1])) {
            if (batch.containsKey("goodsName") && text(batch.get("baseId")).equals(store)) {
                Map<String, Object> row = new LinkedHashMap<>(batch);
                row.put("type", "1");
                row.put("inOutTime", batch.get("createTime"));
                row.put("quantity", figure(number(batch.get("quantity")) + taken.getOrDefault(text(batch.get("id")), 0.0)));
                moves.add(row);
            }
        }
        moves.sort(Comparator.comparing((Map<String, Object> row) -> text(row.get("inOutTime"))).thenComparing(row -> text(row.get("type"))));
        Map<String, Double> stock = new HashMap<>();
        for (Map<String, Object> row : moves) {
            double change = number(row.get("quantity")) * ("1".equals(row.get("type")) ? 1 : -1);
            row.put("stockQuantity", figure(stock.merge(goodsKey(row), change, Double::sum)));
        }
        if ("2".equals(text(params.get("type")))) {
            moves = outs;
            moves.sort(Comparator.comparing(row -> text(row.get("inOutTime"))));
        }
        String month = text(params.get("year")) + "-" + text(params.get("month"));
        moves.removeIf(row -> "1".equals(text(params.get("type"))) && !"1".equals(row.get("type"))
                || month.matches("\\d+-\\d+") && !text(row.get("inOutTime")).startsWith(month));
        Collections.reverse(moves);
        return moves;
    }

    /** The object (at any depth of maps and lists) one of whose lists holds an object whose id is the given one, or an empty map. */
    private static Map<String, Object> holderOf(Object value, String id) {
        if (value instanceof Map) {
            for (Object inner : ((Map<?, ?>) value).values()) {
                if (inner instanceof List && ((List<?>) inner).stream().anyMatch(one -> one instanceof Map && text(((Map<?, ?>) one).get("id")).equals(id))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> holder = (Map<String, Object>) value;
                    return holder;
                }
            }
        }
        for (Object inner : value instanceof Map ? ((Map<?, ?>) value).values() : value instanceof List ? (List<?>) value : List.of()) {
            Map<String, Object> holder = holderOf(inner, id);
            if (!holder.isEmpty()) {
                return holder;
            }
        }
        return Map.of();
    }

    /** The goods, brand and model a batch or an applied row names (none: ""), "|"-joined. */
    private static String goodsKey(Map<String, Object> row) {
        return String.join("|", Arrays.stream(new String[]{"goodsId", "brandId", "modelId"})
                .map(key -> text(row.getOrDefault(key, "")).replace("null", "")).toList());
    }

    /**
     * A store's current stock ({"onhand", B}): a row per goods, brand and model of the batches of B (holding goodsName) in
     * the store (baseId) of the request's categoryId (theirs or their parent's) whose goodsName holds its search: the goods' id, names
     * and unit, their quantity summed (stockQuantity) and their quantity by unitPrice summed (totalPrice); by stock (inventorySort) or
     * else worth (totalPriceSort), 0 most first, 1 least first. Also the ids of the goods, brand, model and store (库存's rows
     * open 库存详情, and 选择物品's go to 领用申请, by them) and the days the first of its batches in stock to expire has left
     * (remainDaysStr, as JOINS shows a batch's). With a category tree T ({"onhand", B, T}), also the category its last
     * batch names (categoryId), under categoryName its name in the records of T (the latest first) and its parent there (the
     * entry whose list holds it) as parentCategoryId and parentCategoryName (none for a top category).
     */
    private List<Map<String, Object>> onhand(Map<String, Object> params, String[] rule, String prefix) {
        String store = text(params.get("baseId"));
        String category = text(params.getOrDefault("categoryId", "")).replace("null", "");
        String search = text(params.getOrDefault("search", ""));
        Map<String, Map<String, Object>> kinds = new LinkedHashMap<>();
        List<Object> tree = new ArrayList<>();
        if (rule.length > 2) {
            records(prefix + rule[2]).forEach(saved -> tree.addAll(0, saved.values()));
        }
        for (Map<String, Object> batch : records(prefix + rule[1])) {
            if (!batch.containsKey("goodsName") || !text(batch.get("baseId")).equals(store) || !text(batch.get("goodsName")).contains(search)
                    || !category.isEmpty() && !category.equals(text(batch.get("categoryId"))) && !category.equals(text(batch.get("parentCategoryId")))) {
                continue;
            }
            Map<String, Object> row = kinds.computeIfAbsent(goodsKey(batch) + "|" + text(batch.get("goodsName")),
                    key -> new LinkedHashMap<>(Map.of("stockQuantity", 0.0, "totalPrice", 0.0)));
            row.put("id", batch.get("goodsId"));
            for (String field : new String[]{"goodsName", "brandName", "modelName", "unit", "goodsId", "brandId", "modelId", "baseId"}) {
                row.put(field, batch.get(field));
            }
            if (rule.length > 2) {
                Map<String, Object> parent = holderOf(tree, text(batch.get("categoryId")));
                row.put("categoryId", batch.get("categoryId"));
                row.put("categoryName", nameOf(tree, "id", text(batch.get("categoryId"))));
                row.put("parentCategoryId", parent.get("id"));
                row.put("parentCategoryName", parent.get("name"));
            }
            String expiry = text(batch.get("expiryDate"));
            if (number(batch.get("quantity")) > 0 && days(expiry) != null && text(row.getOrDefault("expiryDate", expiry)).compareTo(expiry) >= 0) {
                row.put("expiryDate", expiry);
                row.put("remainDaysStr", days(expiry));
            }
            row.put("stockQuantity", (Double) row.get("stockQuantity") + number(batch.get("quantity")));
            row.put("totalPrice", (Double) row.get("totalPrice") + number(batch.get("quantity")) * number(batch.get("unitPrice")));
        }
        List<Map<String, Object>> rows = new ArrayList<>(kinds.values());
        String by = text(params.get("inventorySort")).matches("[01]") ? "inventorySort" : text(params.get("totalPriceSort")).matches("[01]") ? "totalPriceSort" : null;
        if (by != null) {
            String field = by.equals("inventorySort") ? "stockQuantity" : "totalPrice";
            Comparator<Map<String, Object>> order = Comparator.comparingDouble(row -> (Double) row.get(field));
            rows.sort(text(params.get(by)).equals("1") ? order : order.reversed());
        }
        rows.forEach(row -> {
            row.put("stockQuantity", figure((Double) row.get("stockQuantity")));
            row.put("totalPrice", figure((Double) row.get("totalPrice")));
        });
        return rows;
    }

    /**
     * 资产价值变动 by unit ({"valued", U, P, K, A, D, T, "worth" ...}): a row per unit of U (under the prefix: the records holding P, as the
     * unit pickers list them, 机构设置's too: {@link #withUnits}) below the unit the request's K names (the top ones, whose P names no unit, where it names none), each
     * {id, name, childCount: the units below it, under T the number of different types (typeId) of the assets of A (not scrapped)
     * whose D is it or a unit below it, and what they are worth ({@link #worth}), and after its words their current month's
     * depreciation summed ({@link #monthly})}.
     */
    private List<Map<String, Object>> valued(Map<String, Object> params, String[] rule, String prefix) {
        List<Map<String, Object>> units = holding(withUnits(prefix + rule[1]), rule[2]);
        List<String> ids = units.stream().map(unit -> text(unit.get("id"))).toList();
        String asked = text(params.getOrDefault(rule[3], ""));
        int at = Arrays.asList(rule).indexOf("worth");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> unit : units) {
            String parent = text(unit.get(rule[2]));
            if (asked.isEmpty() || asked.equals("null") ? ids.contains(parent) : !parent.equals(asked)) {
                continue;
            }
            List<String> below = below(units, rule[2], text(unit.get("id")));
            List<Map<String, Object>> assets = records(prefix + rule[4]).stream().filter(asset -> below.contains(text(asset.get(rule[5])))
                    && text(asset.getOrDefault("scrapTime", "")).isEmpty()).toList();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", unit.get("id"));
            row.put("name", unit.get("name"));
            row.put("childCount", below.size() - 1);
            row.put(rule[6], assets.stream().map(asset -> text(asset.get("typeId"))).distinct().count());
            row.putAll(worth(assets, Arrays.copyOfRange(rule, at, at + 7)));
            if (rule.length > at + 7) {
                row.put(rule[at + 7], amount(assets.stream().mapToDouble(asset -> monthly(asset, rule[at + 1].split(","))).sum()));
            }
            rows.add(row);
        }
        return rows;
    }

    /** The unit whose id is given and the units below it, by their P (the ids). */
    private static List<String> below(List<Map<String, Object>> units, String parent, String id) {
        List<String> below = new ArrayList<>(List.of(id));
        for (int i = 0; i < below.size(); i++) {
            String one = below.get(i);
            units.stream().filter(other -> text(other.get(parent)).equals(one)).forEach(other -> below.add(text(other.get("id"))));
        }
        return below;
    }

    /**
     * A unit's assets valued ({"priced", U, P, K, A, D, N=F, O,B,Y, Q, V, C, E, M}, paged): the assets of A (not scrapped, as
     * {@link #valued} counts them) whose D is the unit the request's K names or one below it (units of U by P), each with its F under
     * N, what it is worth ({@link #worth}: its price O, straight line over Y years from the day B) under Q, V, C and E, and under M
     * the depreciation of the current month (O over Y years' months, from its second month until its last).
     */
    private List<Map<String, Object>> priced(Map<String, Object> params, String[] rule, String prefix) {
        List<String> below = below(holding(withUnits(prefix + rule[1]), rule[2]), rule[2], text(params.getOrDefault(rule[3], "")));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> asset : joined(prefix + rule[4], records(prefix + rule[4]))) {
            if (!below.contains(text(asset.get(rule[5]))) || !text(asset.getOrDefault("scrapTime", "")).isEmpty()) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(asset);
            row.put(rule[6].split("=")[0], asset.get(rule[6].split("=")[1]));
            row.putAll(worth(List.of(asset), new String[]{"worth", rule[7], "-", rule[8], rule[9], rule[10], rule[11]}));
            row.put(rule[12], amount(monthly(asset, rule[7].split(","))));
            rows.add(row);
        }
        return rows;
    }

    /** An asset's depreciation of the current month ({P, B, Y}: its price P over Y years' months, from its second month after the day B until its last). */
    private static double monthly(Map<String, Object> asset, String[] field) {
        String day = text(asset.get(field[1]));
        double months = day.matches("\\d{4}-\\d{2}-\\d{2}.*")
                ? java.time.temporal.ChronoUnit.MONTHS.between(java.time.LocalDate.parse(day.substring(0, 10)), java.time.LocalDate.now()) : 0;
        double life = number(asset.get(field[2])) * 12;
        return months >= 1 && months <= life ? number(asset.get(field[0])) / life : 0;
    }

    /**
     * 学生住宿分布's buildings of the beds ({@link #lodged}'s "housed": each with its room's fields and place): a building per
     * premisesId {id, name, areaName, floors: a floor per floorNum, in number order, {floorNum, rooms: a room per roomId {id,
     * roomNum}}}, each building and floor counting its rooms under roomAllCount and its beds (their students) under studentCount.
     */
    private static List<Map<String, Object>> distribution(List<Map<String, Object>> beds) {
        List<Map<String, Object>> buildings = new ArrayList<>();
        for (String premisesId : beds.stream().map(bed -> text(bed.get("premisesId"))).distinct().toList()) {
            List<Map<String, Object>> its = beds.stream().filter(bed -> text(bed.get("premisesId")).equals(premisesId)).toList();
            Map<String, Object> building = distributed(its);
            building.put("id", premisesId);
            building.put("name", its.get(0).get("premisesName"));
            building.put("areaName", its.get(0).get("collegeAreaName"));
            List<Map<String, Object>> floors = new ArrayList<>();
            its.stream().map(bed -> text(bed.get("floorNum"))).distinct().sorted(Comparator.comparingDouble(SchoolServer::number)).forEach(floorNum -> {
                Map<String, Object> floor = distributed(its.stream().filter(bed -> text(bed.get("floorNum")).equals(floorNum)).toList());
                floor.put("floorNum", floorNum);
                floors.add(floor);
            });
            building.put("floors", floors);
            buildings.add(building);
        }
        return buildings;
    }

    /** A level of {@link #distribution}: its rooms {id, roomNum} of the beds, roomAllCount their number, studentCount the beds'. */
    private static Map<String, Object> distributed(List<Map<String, Object>> beds) {
        List<Map<String, Object>> rooms = new ArrayList<>();
        beds.stream().map(bed -> text(bed.get("roomId"))).distinct().forEach(roomId -> rooms.add(new LinkedHashMap<>(Map.of("id", roomId,
                "roomNum", text(beds.stream().filter(bed -> text(bed.get("roomId")).equals(roomId)).findFirst().get().get("roomNum"))))));
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("rooms", rooms);
        level.put("roomAllCount", rooms.size());
        level.put("studentCount", beds.size());
        return level;
    }

    public static void main(String[] args) throws IOException {
        int port = 8080;
        File data = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--port")) {
                port = Integer.parseInt(args[i + 1]);
            } else if (args[i].equals("--data")) {
                data = new File(args[i + 1]);
            }
        }
        SchoolServer server = new SchoolServer(port);
        if (data != null) {
            server.load(data);
        }
        server.start();
        System.out.println("school server stand-in at " + server.url());
    }
}
