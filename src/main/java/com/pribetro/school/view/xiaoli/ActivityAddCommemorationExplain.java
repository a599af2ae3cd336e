/*
 * Edits a single explanation made of text plus media attachments and hands it back to the calling
 * screen as an activity result. The caller supplies "position", "text" and "annex" extras, and
 * getData fills the text field and the media container from them. Media picked through the
 * ChooseMedia view arrive via onActivityResult into that same container. The save action returns
 * the position, the trimmed text and the container's items as JSON. bindListener uses the views
 * that initView looks up, so it relies on initView having run first.
 */
package com.pribetro.school.view.xiaoli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.ChooseMedia;

import java.util.List;
import java.util.Map;

public class ActivityAddCommemorationExplain extends BaseActivity {
    private ChooseMedia fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    private BaseEditText bet_text;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_commemoration_explain);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("说明", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The position is echoed back unchanged, or 0 if the caller sent none, so the
                // caller can tell which of its items this result belongs to.
                intent.putExtra("position", getIntent().getIntExtra("position", 0));
                intent.putExtra("text", bet_text.getText().toString().trim());
                // Attachments go back as a JSON string built by JsonHelper from getPureList, the
                // same helper getData uses to parse the incoming "annex" extra.
                intent.putExtra("annex", JsonHelper.getInstance().listToJson(fragment_yhs_mediacontainer.getPureList()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        fragment_yhs_choosemedia = (ChooseMedia) findViewById(R.id.fragment_yhs_choosemedia);
        bet_text = (BaseEditText) findViewById(R.id.bet_text);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_choosemedia.setMaxCount(100);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mk, List imgVideoDatas, int position, Map itemMap) {
                mk.showMedia(imgVideoDatas, position, itemMap);
            }

            @Override
            public void onDelete(MediaContainer mk, List imgVideoDatas, Map itemMap) {
                mk.delMedia(imgVideoDatas, itemMap);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        getData();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        bet_text.setText(getIntent().getStringExtra("text"));
        List annexlist = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("annex"));
        // A list that parsed to null and an empty list are treated alike: the container is hidden
        // rather than shown empty.
        if (annexlist == null || annexlist.size() == 0) {
            fragment_yhs_mediacontainer.setVisibility(View.GONE);
        } else {
            // Clearing first stops a repeated load from duplicating items, and the adapter is then
            // notified so the grid redraws with the new list.
            fragment_yhs_mediacontainer.clearData();
            fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
            fragment_yhs_mediacontainer.addAll(annexlist);
            fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, leaves the
        // container and its visibility untouched.
        if (resultCode != RESULT_OK)
            return;
        // The container is shown again here because getData hides it when the screen opened with
        // no attachments, and newly picked media must be visible.
        fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
        // The container is passed in along with the result; the completion callback is empty, so
        // this screen does nothing further once the media are handled.
        fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> imgVideoData) {

            }
        });
    }
}
