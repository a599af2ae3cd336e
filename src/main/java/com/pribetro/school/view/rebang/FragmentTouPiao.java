/*
 * Builds the form for publishing a vote: a media strip for pictures and videos, a list of vote
 * options shown in a swipe-to-delete list, start and end time pickers, a choice count, and toggles
 * for single or multiple choice, anonymity, repetition and visibility range, each kept as a string
 * code. Each option is a map with "content", "img" and "isOtherOpinion", and the list is changed
 * in place and then the adapter is notified. setData fills the form from an existing record, and
 * it needs initData to have run first because it clears the option list. getResultMap checks the
 * inputs and packs them into a request map, with the option lists turned into JSON. To give an
 * option a picture, addItemImg saves the option's position and opens the selector, and
 * onActivityResult later compresses and uploads the image and writes its URL into that same
 * option.
 */
package com.pribetro.school.view.rebang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTouPiao;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia;
import com.pribetro.school.widget.SwipeRvHelper;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布热帮 投票
 */
public class FragmentTouPiao extends BaseFragment {

    /**
     * Media shown above the options; getResultMap sends its getPureList() as JSON, and setData
     * replaces its content.
     */
    private MediaContainer fragment_toupiao_mc;//图片视频
    private AdapterTouPiao adapterTouPiao;
    private TextView tv_qtyj;//其它意见
    private BaseTextView item_toupiao_item_add_ll;
    private BaseTextView fragment_toupiao_sTime;//起始时间
    private BaseTextView fragment_toupiao_eTime;//结束时间
    /**
     * Option maps shared with adapterTouPiao. "img" holds a drawable resource id (Integer) as a
     * placeholder until a picture is uploaded or loaded, after which it holds a URL String.
     */
    private List list_toupiao_item;
    private EditText fragment_toupiao_zhuti;//话题
    /**
     * Set by addItemImg before the selector opens and read when the upload succeeds, so the result
     * lands on the option that asked for it.
     */
    private int toupiao_itemindex;//相册添加图片下标
    private BaseEditText fragment_toupiao_num;//选择数量
    private ChooseMedia fragment_toupiao_choosemedia;//选择媒体
    private LinearLayout fragment_toupiao_ll;
    private LinearLayout fragment_range_haoyou;//我的好友
    private LinearLayout fragment_range_benxiao;//本校好友
    private LinearLayout fragment_range_all;//所有
    private TextView fragment_range_haoyou_icon;//我的好友
    private TextView fragment_range_benxiao_icon;//本校好友
    private TextView fragment_range_all_icon;//所有人
    /**
     * "1", "2" or "3", matching the three range buttons; it starts as "2", so the middle icon is
     * the default once setRangeType runs.
     */
    private String range = "2";//可见范围
    private BaseTextView fragment_toupiao_dan;//单选
    private BaseTextView fragment_toupiao_duo;//多选
    /**
     * "0" marks the single-choice button as selected and "1" the multiple-choice button; it is
     * sent as "voteType".
     */
    private String chooseType = "0";//选择类型
    private RelativeLayout fragment_toupiao_chongfu_rl;//重复
    private RelativeLayout fragment_toupiao_niming_rl;//匿名
    private TextView fragment_toupiao_chongfu_tv;
    private TextView fragment_toupiao_niming_tv;
    /**
     * Toggled between "1" and "0"; setNiMingStyle shows grey for "1" and green for "0", the
     * reverse of the repeat toggle.
     */
    private String nimingType = "1";//匿名类型
    /**
     * Toggled between "0" and "1"; grey for "0", green for "1".
     */
    private String chongfuType = "0";//重复类型
    private BaseSwipRecyclerView fragment_toupiao_item_rv;
    /**
     * id and createTime stay null until setData runs, so a new vote sends null for both.
     */
    private String id;
    private String createTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent into the inherited mView field, which initView
        // reads for every lookup.
        mView = inflater.inflate(R.layout.fragment_tp, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragment_toupiao_mc = (MediaContainer) mView.findViewById(R.id.fragment_toupiao_mc);
        fragment_toupiao_mc.setShowDelIcon(true);
        fragment_toupiao_mc.setDelResId(R.drawable.rc_cs_delete);
        // The built-in add tile is hidden, and media comes in through
        // fragment_toupiao_choosemedia's handling in onActivityResult.
        fragment_toupiao_mc.setShowAdd(false);
        // Tapping an item shows the media, and tapping its delete icon removes that entry from the
        // container's data.
        fragment_toupiao_mc.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer container, List dataList, int position, Map data) {
                container.showMedia(dataList, position, data);
            }

            @Override
            public void onDelete(MediaContainer container, List dataList, Map data) {
                container.delMedia(dataList, data);
            }
        });
        tv_qtyj = (TextView) mView.findViewById(R.id.tv_qtyj);
        item_toupiao_item_add_ll = (BaseTextView) mView.findViewById(R.id.item_toupiao_item_add_ll);
        fragment_toupiao_choosemedia = (ChooseMedia) mView.findViewById(R.id.fragment_toupiao_choosemedia);
        fragment_toupiao_choosemedia.init(activity);
        fragment_toupiao_num = (BaseEditText) mView.findViewById(R.id.fragment_toupiao_num);
        fragment_toupiao_sTime = (BaseTextView) mView.findViewById(R.id.fragment_toupiao_sTime);
        fragment_toupiao_eTime = (BaseTextView) mView.findViewById(R.id.fragment_toupiao_eTime);
        fragment_toupiao_zhuti = (EditText) mView.findViewById(R.id.fragment_toupiao_zhuti);
        fragment_toupiao_ll = (LinearLayout) mView.findViewById(R.id.fragment_toupiao_ll);
        fragment_range_haoyou = (LinearLayout) mView.findViewById(R.id.fragment_range_haoyou);
        fragment_range_benxiao = (LinearLayout) mView.findViewById(R.id.fragment_range_benxiao);
        fragment_range_all = (LinearLayout) mView.findViewById(R.id.fragment_range_all);
        fragment_range_haoyou_icon = (TextView) mView.findViewById(R.id.fragment_range_haoyou_icon);
        fragment_range_benxiao_icon = (TextView) mView.findViewById(R.id.fragment_range_benxiao_icon);
        fragment_range_all_icon = (TextView) mView.findViewById(R.id.fragment_range_all_icon);
        fragment_toupiao_dan = (BaseTextView) mView.findViewById(R.id.fragment_toupiao_dan);
        fragment_toupiao_duo = (BaseTextView) mView.findViewById(R.id.fragment_toupiao_duo);
        fragment_toupiao_chongfu_rl = (RelativeLayout) mView.findViewById(R.id.fragment_toupiao_chongfu_rl);
        fragment_toupiao_niming_rl = (RelativeLayout) mView.findViewById(R.id.fragment_toupiao_niming_rl);
        fragment_toupiao_chongfu_tv = (TextView) mView.findViewById(R.id.fragment_toupiao_chongfu_tv);
        fragment_toupiao_niming_tv = (TextView) mView.findViewById(R.id.fragment_toupiao_niming_tv);
        fragment_toupiao_item_rv = (BaseSwipRecyclerView) mView.findViewById(R.id.fragment_toupiao_item_rv);
        fragment_toupiao_item_rv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // Swiping deletes the option from the shared list first and then reports the removal at
        // the same position, so the adapter's count matches the list. The list exists only after
        // initData has run.
        SwipeRvHelper.setDel(activity, fragment_toupiao_item_rv, 2, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(final int posi) {
                list_toupiao_item.remove(posi);
                adapterTouPiao.notifyItemRemoved(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Every registered view is routed to onClick, which switches on the view id.
        setClickListener(tv_qtyj, true);
        setClickListener(item_toupiao_item_add_ll, true);
        setClickListener(fragment_toupiao_sTime, true);
        setClickListener(fragment_toupiao_eTime, true);
        setClickListener(fragment_toupiao_niming_rl, true);
        setClickListener(fragment_toupiao_chongfu_rl, true);
        setClickListener(fragment_toupiao_dan, true);
        setClickListener(fragment_toupiao_duo, true);
        setClickListener(fragment_range_haoyou, true);
        setClickListener(fragment_range_benxiao, true);
        setClickListener(fragment_range_all, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The form starts with two blank regular options, the minimum that getResultMap accepts,
        // each with the placeholder picture resource as "img".
        list_toupiao_item = new ArrayList();
        Map map = new HashMap();
        map.put("content", "");
        map.put("img", R.mipmap.property_add_picture);
        map.put("isOtherOpinion", 0);
        Map map2 = new HashMap();
        map2.put("content", "");
        map2.put("img", R.mipmap.property_add_picture);
        map2.put("isOtherOpinion", 0);
        list_toupiao_item.add(map);
        list_toupiao_item.add(map2);
        // The fragment itself is handed to the adapter along with the list.
        adapterTouPiao = new AdapterTouPiao(activity, this, list_toupiao_item);
        fragment_toupiao_item_rv.setAdapter(adapterTouPiao);
    }

    /**
     * A null map leaves the form as it is. Missing keys become the text "null" through string
     * concatenation; for example, a missing "title" puts "null" in the topic field.
     */
    public void setData(Map map) {
        if (map == null)
            return;
        // The image list is read as text, passed through StringUtil, and parsed as JSON; the media
        // is replaced only when the parse gives a non-null list.
        List filist = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + map.get("imageUrl")));
        if (filist != null) {
            fragment_toupiao_mc.clearData();
            fragment_toupiao_mc.addAll(filist);
            fragment_toupiao_mc.getAdapter().notifyDataSetChanged();
        }
        fragment_toupiao_zhuti.setText("" + map.get("title"));
        // The incoming option maps are changed in place: "img" becomes the smallImageUrl as a
        // String and "content" the name, then they replace every existing option.
        List oplist = (List) map.get("voteItems");
        if (oplist != null) {
            List opNumlist = new ArrayList();
            for (int i = 0; i < oplist.size(); i++) {
                Map opm = (Map) oplist.get(i);
                opm.put("img", "" + opm.get("smallImageUrl"));
                opm.put("content", "" + opm.get("name"));
                opNumlist.add(opm);
            }
            list_toupiao_item.clear();
            list_toupiao_item.addAll(opNumlist);
            adapterTouPiao.notifyDataSetChanged();
        }
        // A range outside "1" to "3", including "null", matches no case in setRangeType, so the
        // icons keep their previous state.
        range = "" + map.get("actionRange");
        setRangeType();
        fragment_toupiao_sTime.setText("" + map.get("startTime"));
        fragment_toupiao_eTime.setText("" + map.get("expireTime"));
        fragment_toupiao_num.setText("" + map.get("voteCount"));
        // These values are read from "type" and "isAnon", while getResultMap writes "voteType" and
        // "voteIsAnon", and sets "type" to its own fixed value.
        chooseType = "" + map.get("type");
        setChooseStyle();
        nimingType = "" + map.get("isAnon");
        setNiMingStyle();
        chongfuType = "" + map.get("repeatable");
        setChongFuStyle();

        // Both are kept only so that getResultMap can send them back with the edited vote.
        id = "" + map.get("id");
        createTime = "" + map.get("createTime");
    }

    public void addItemImg(int posi) {
        // The position must be saved now because the picked image only comes back later, through
        // onActivityResult with request code 1.
        toupiao_itemindex = posi;
        selectImg(1);
    }

    private void selectImg(int requstCode) {
        // JPEG and PNG only; the final argument is the request code that onActivityResult checks.
        ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG), false, true, false, 1, requstCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fragment_toupiao_sTime:
                showTimePicker(fragment_toupiao_sTime);
                break;
            case R.id.fragment_toupiao_eTime:
                showTimePicker(fragment_toupiao_eTime);
                break;
            // Each tap appends another "other opinion" option (isOtherOpinion 1), so several can
            // exist.
            case R.id.tv_qtyj://其它
                Map map1 = new HashMap();
                map1.put("content", "");
                map1.put("img", R.mipmap.property_add_picture);
                map1.put("isOtherOpinion", 1);
                list_toupiao_item.add(map1);
                adapterTouPiao.notifyDataSetChanged();
                break;
            // Appends a blank regular option with the placeholder picture.
            case R.id.item_toupiao_item_add_ll:
                Map map = new HashMap();
                map.put("content", "");
                map.put("img", R.mipmap.property_add_picture);
                map.put("isOtherOpinion", 0);
                list_toupiao_item.add(map);
                adapterTouPiao.notifyDataSetChanged();
                break;
            case R.id.fragment_toupiao_niming_rl:
                // Flips between "1" and "0". Any other value, such as "null" loaded by setData,
                // matches neither branch and stays unchanged.
                if (nimingType.equals("1")) {
                    nimingType = "0";
                } else if (nimingType.equals("0")) {
                    nimingType = "1";
                }
                setNiMingStyle();
                break;
            case R.id.fragment_toupiao_chongfu_rl:
                // Same flip for the repeat flag; a value other than "0" or "1" does not toggle.
                if (chongfuType.equals("1")) {
                    chongfuType = "0";
                } else if (chongfuType.equals("0")) {
                    chongfuType = "1";
                }
                setChongFuStyle();
                break;
            // The two buttons set fixed codes instead of toggling, so tapping the selected one
            // again has no effect.
            case R.id.fragment_toupiao_dan:
                chooseType = "0";
                setChooseStyle();
                break;
            case R.id.fragment_toupiao_duo:
                chooseType = "1";
                setChooseStyle();
                break;
            case R.id.fragment_range_haoyou://我的好友
                range = "1";
                setRangeType();
                break;
            case R.id.fragment_range_benxiao://本校好友
                range = "2";
                setRangeType();
                break;
            case R.id.fragment_range_all://所有人
                range = "3";
                setRangeType();
                break;
        }
    }

    //重复类型
    private void setChongFuStyle() {
        // Only "0" and "1" change the indicator; any other value leaves the current background.
        if (chongfuType.equals("0")) {
            fragment_toupiao_chongfu_tv.setBackgroundResource(R.drawable.grey);
        } else if (chongfuType.equals("1")) {
            fragment_toupiao_chongfu_tv.setBackgroundResource(R.drawable.green);
        }
    }

    //匿名类型
    private void setNiMingStyle() {
        if (nimingType.equals("1")) {
            fragment_toupiao_niming_tv.setBackgroundResource(R.drawable.grey);
        } else if (nimingType.equals("0")) {
            fragment_toupiao_niming_tv.setBackgroundResource(R.drawable.green);
        }
    }

    //选择类型
    private void setChooseStyle() {
        // The selected button gets white text on a solid green background, and the other gets grey
        // text with a grey outline.
        switch (chooseType) {
            case "0":
                fragment_toupiao_dan.setTextColor(getResources().getColor(R.color.white));
                fragment_toupiao_duo.setTextColor(getResources().getColor(R.color.text_gray));
                fragment_toupiao_dan.setBackgroundResource(R.drawable.bg_green_xian_solid);
                fragment_toupiao_duo.setBackgroundResource(R.drawable.bg_gray_line);
                break;
            case "1":
                fragment_toupiao_dan.setTextColor(getResources().getColor(R.color.text_gray));
                fragment_toupiao_duo.setTextColor(getResources().getColor(R.color.white));
                fragment_toupiao_dan.setBackgroundResource(R.drawable.bg_gray_line);
                fragment_toupiao_duo.setBackgroundResource(R.drawable.bg_green_xian_solid);
                break;
        }
    }

    private void setRangeType() {
        // Concatenating with "" keeps a null range from throwing in the String switch; it becomes
        // "null" and matches no case. Otherwise exactly one icon is green.
        switch ("" + range) {
            case "1":
                fragment_range_haoyou_icon.setBackgroundResource(R.drawable.green);
                fragment_range_benxiao_icon.setBackgroundResource(R.drawable.grey);
                fragment_range_all_icon.setBackgroundResource(R.drawable.grey);
                break;
            case "2":
                fragment_range_haoyou_icon.setBackgroundResource(R.drawable.grey);
                fragment_range_benxiao_icon.setBackgroundResource(R.drawable.green);
                fragment_range_all_icon.setBackgroundResource(R.drawable.grey);
                break;
            case "3":
                fragment_range_haoyou_icon.setBackgroundResource(R.drawable.grey);
                fragment_range_benxiao_icon.setBackgroundResource(R.drawable.grey);
                fragment_range_all_icon.setBackgroundResource(R.drawable.green);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes through ChooseMedia first, with the media container passed in. Its
        // completion callback does nothing here.
        fragment_toupiao_choosemedia.handOnActivityResult(fragment_toupiao_mc, requestCode, resultCode, data, activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> list) {

            }
        });
        // Only request code 1, the option picture started by addItemImg, goes on to the
        // compress-and-upload path.
        if (requestCode == 1 && resultCode == activity.RESULT_OK && data != null) {
            List<String> mSelected = Matisse.obtainPathResult(data);
            // An empty selection returns before showLoading, so no loading indicator is left
            // showing.
            if (mSelected == null || mSelected.size() == 0)
                return;
            showLoading();
            ImgCompressHelper.compressImgs(activity, mSelected, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> list) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            // Reads the option at the saved index. The loop overwrites "img" for
                            // each uploaded entry, so the last URL wins; with the single image the
                            // selector allows, that is its URL.
                            Map map = (Map) list_toupiao_item.get(toupiao_itemindex);
                            for (int i = 0; i < list.size(); i++) {
                                Map map1 = list.get(i);
                                map.put("img", "" + map1.get("url"));
                            }
                            list_toupiao_item.set(toupiao_itemindex, map);
                            adapterTouPiao.notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(List<Map> list, List<Map> list1) {
                            // Shows a toast saying the upload failed.
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            // The loading indicator started before compression is cleared only
                            // here.
                            stopLoading();
                        }
                    });
                }
            });
        }
    }

    public void showTimePicker(final TextView tv) {
        //时间选择器
        Calendar startCalendar = Calendar.getInstance();
        // set(year, month, day) changes only those fields, so the start keeps the current time of
        // day and the picker cannot go earlier than now.
        startCalendar.set(startCalendar.get(Calendar.YEAR), //年
                startCalendar.get(Calendar.MONTH), //月
                startCalendar.get(Calendar.DAY_OF_MONTH) //日
        );
        Calendar endCalendar = Calendar.getInstance();
        // The end is day 1 of the same month two years ahead; for example, from the 15th of a
        // month in year Y, the last day that can be picked is the 1st of that month in year Y+2.
        endCalendar.set(startCalendar.get(Calendar.YEAR) + 2, //年
                startCalendar.get(Calendar.MONTH), //月
                1 //日
        );
        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Minutes are kept and seconds are always written as 00.
                String formtta = "yyyy-MM-dd HH:mm:00";
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), formtta);
                tv.setText(time);
            }
        });
    }


    /**
     * Converts each option into the shape sent to the server: "content" becomes "name", and the
     * same image is used for both the small and large URL. Only a String "img" counts as an image,
     * so an option still holding the Integer placeholder passes null to the formatter.
     */
    private List getTouPiaoParams(List list) {
        List params = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            Map mapR = new HashMap();
            mapR.put("name", StringUtil.formatNullTo_(map.get("content")));
            Object img = map.get("img") instanceof String ? map.get("img") : null;
            mapR.put("smallImageUrl", StringUtil.formatNullTo_(img));
            mapR.put("largeImageUrl", StringUtil.formatNullTo_(img));
            mapR.put("isOtherOpinion", StringUtil.formatNullTo_(map.get("isOtherOpinion")));
            params.add(mapR);
        }
        return params;
    }

    /**
     * Returns null after a toast when a check fails. The checks run in this order: the topic must
     * not be empty, then the end time, then the first two options. The start time and the choice
     * count are not checked.
     */
    public Map getResultMap() {
        Map map = new HashMap();
        String title = fragment_toupiao_zhuti.getText().toString();
        String sTime = fragment_toupiao_sTime.getText().toString();
        String eTime = fragment_toupiao_eTime.getText().toString();
        String num = fragment_toupiao_num.getText().toString();
        if (title.equals("")) {
            ToastUtil.showToast("请输入投票主题");
            return null;
        }
        if (eTime.equals("")) {
            ToastUtil.showToast("请选择投票结束时间");
            return null;
        }
        // The check needs more than one option. The loop body looks only at entries 0 and 1, so
        // the result is the same as one check of those two; for example, options "A", "", "C" fail
        // because the second is empty. Text equal to "null", as setData can load, counts as empty.
        boolean ischeck = false;
        if (list_toupiao_item.size() > 1) {
            //检验投票选项完整性 前两个选项都填写了内容才算是完整
            for (int j = 0; j < list_toupiao_item.size(); j++) {
                Map m1 = (Map) list_toupiao_item.get(0);
                Map m2 = (Map) list_toupiao_item.get(1);
                String text1 = "" + m1.get("content");
                String text2 = "" + m2.get("content");
                if (!text1.equals("") && !text1.equals("null") && !text2.equals("") && !text2.equals("null")) {
                    ischeck = true;
                }
            }
        }

        if (ischeck)
            ;
        else {
            // The toast asks for at least two vote options before publishing.
            ToastUtil.showToast("亲╭❤～至少填写2个投票选项才可以发布哦");
            return null;
        }

        map.put("type", "06");
        map.put("id", id);
        map.put("createTime", createTime);
        map.put("title", title);
        // "voteItems" carries the converted option list, and "voteItemsAll" the raw maps,
        // including any Integer placeholders.
        map.put("imageUrl", JsonHelper.getInstance().listToJson(fragment_toupiao_mc.getPureList()));
        map.put("voteItems", "" + JsonHelper.getInstance().listToJson(getTouPiaoParams(list_toupiao_item)));
        map.put("voteItemsAll", JsonHelper.getInstance().listToJson(list_toupiao_item));
        map.put("actionRange", range);
        map.put("startTime", sTime);
        map.put("expireTime", eTime);
        map.put("voteCount", num);
        map.put("voteType", chooseType);
        map.put("voteIsAnon", nimingType);
        map.put("repeatable", chongfuType);
        // The base class's post info is merged after the vote fields, so any key it shares with
        // them replaces theirs. "targetId" and "subject" are then always set to empty strings.
        map.putAll(askServer.getPostInfo());
        map.put("targetId", "");
        map.put("subject", "");
        return map;
    }
}
