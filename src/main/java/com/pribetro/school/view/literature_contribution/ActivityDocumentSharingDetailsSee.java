/*
 * Displays a shared document inside a TbsReaderView that fills rl_root, and shows the "title"
 * extra in the header's unit label. initData builds the reader, takes the file type from the
 * "filePath" extra, asks preOpen whether it can handle that type, and only then opens the file
 * from the intent extras; onDestroy stops the reader.
 */
package com.pribetro.school.view.literature_contribution;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.TbsReaderView;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;

/**
 * 文档详情
 */
public class ActivityDocumentSharingDetailsSee extends BaseActivity {
    /**
     * Created in initData and stopped in onDestroy; it stays null if initData never ran, which is
     * why onDestroy checks it first.
     */
    TbsReaderView mTbsReaderView;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_see_file);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("文献查看", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Reader actions reach this callback but are ignored.
        mTbsReaderView = new TbsReaderView(ActivityDocumentSharingDetailsSee.this, new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {
            }
        });
        RelativeLayout rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        // The reader fills rl_root.
        rl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The split takes a regex, so the dot is escaped. For "docs/a.b.pdf" the pieces are
        // "docs/a", "b" and "pdf", and the last piece, "pdf", is the type handed to preOpen. A
        // path without a dot yields the whole path as the type.
        String[] split = getIntent().getStringExtra("filePath").split("\\.");
        L.i(getIntent().getStringExtra("filePath"));
        boolean preOpen = mTbsReaderView.preOpen(split[split.length - 1], false);
        if (preOpen) {
            // The whole extras bundle, which carries filePath, is passed to the reader.
            mTbsReaderView.openFile(getIntent().getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
    }
}
