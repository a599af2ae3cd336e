/*
 * Lets the user type text, writes it as a single-paragraph .docx with Apache POI into a mydoc
 * folder in external storage, and uploads it through ALiUploadHelper. The upload description
 * returns as JSON in the "annexe" extra with RESULT_OK, which ActivityAddFile passes on unchanged.
 * The new file is appended to PickerManager's shared list, so any files already queued there are
 * uploaded and reported along with it. save clears that list before finishing.
 */
package com.pribetro.school.view.literature_contribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

/**
 * 制作文本文件
 */
public class ActivityCreateFile extends BaseActivity {

    EditText editText;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_file);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("制作文本文件", "创建", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is rejected, and the field's hint is shown as
                // the toast.
                if ("".equals(editText.getText().toString().trim())) {
                    ToastUtil.showToast(editText.getHint());
                    return;
                }
                // The trimmed text is what gets written, so leading and trailing whitespace is
                // dropped.
                createWord(editText.getText().toString().trim());
            }
        });
        editText = findViewById(R.id.edittext);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    //function to create a doc file
    public void createWord(String sometext) {
        // The IOException branch hides this loading indicator; on success, saveFile takes over the
        // indicator.
        showLoading();
        try {
            //create a empty Document
            XWPFDocument document = new XWPFDocument();


            //we have to write this file into sd card.
            String path = Environment.getExternalStorageDirectory().getPath() + "/mydoc/";
            //create a folder named mydoc
            File dir = new File(path);
            // The result of mkdirs is not checked. If the folder cannot be created, opening the
            // stream throws and the catch branch reports the failure.
            if (!dir.exists()) {
                dir.mkdirs();
            }

            Random random = new Random();

            //output file name: word_<date>_<random>.docx
            String fileName = new SimpleDateFormat("dd-MM-yyyy").format(new Date()) + "_" + random.nextInt(50);
            String fname = path + "word_" + fileName + ".docx";
            File outputFile = new File(fname);
            FileOutputStream out = new FileOutputStream(outputFile);
            //any text like "hello world" we have to write this into out stream
            XWPFParagraph paragraph = document.createParagraph();
            XWPFRun run = paragraph.createRun();

            run.setText(sometext);
            document.write(out);
            out.close();

            //toast message to the user  showing your file is created.!!
            Toast.makeText(this, "创建成功", Toast.LENGTH_LONG).show();
            FileEntity fileEntity = new FileEntity(1, "", "");
            fileEntity.setFile(outputFile);
            fileEntity.setPath(outputFile.getPath());
            // The name holds the full path, and this becomes the "name" entry of the result map.
            fileEntity.setName(outputFile.getPath());
            // Size is stored as a human-readable string built from the byte length.
            fileEntity.setSize(FileUtils.getReadableFileSize(outputFile.length()));
            saveFile(fileEntity);
        } catch (IOException e) {
            Log.e("main", "error: " + e.toString());
            stopLoading();
            ToastUtil.showToast("创建失败");
        }
    }

    private void saveFile(FileEntity fileEntity) {
        stopLoading();
        // Appended, not replacing, so files already queued are uploaded together with this one.
        PickerManager.getInstance().files.add(fileEntity);
        showLoading();
        ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
            @Override
            public void onSuccess(List<Map> successed) {
                List list = new ArrayList();
                for (FileEntity fileEntity : PickerManager.getInstance().files) {
                    Map map = new HashMap<>();

                    if (fileEntity.getName() != null) {
                        map.put("name", fileEntity.getName());
                    }
                    if (fileEntity.getSize() != null) {
                        map.put("size", fileEntity.getSize());
                    }
                    if (fileEntity.getFileType() != null && fileEntity.getFileType().getTitle() != null) {
                        map.put("suffix", fileEntity.getFileType().getTitle());
                    }
                    // url and file_url carry the same value.
                    map.put("file_url", fileEntity.geturl());
                    map.put("url", fileEntity.geturl());
                    map.put("type", "type_file");

                    list.add(map);
                }

                save(JsonHelper.getInstance().listToJson(list));

                PickerManager.getInstance().files.clear();
            }

            @Override
            public void onFail(List<Map> successed, List<Map> failed) {
                // On failure, the file stays in the shared list. A later Create adds a second
                // entry, and both are then uploaded.
                ToastUtil.showToast("上传失败");
            }

            @Override
            public void onCompleted() {
                stopLoading();
            }
        });
    }

    /**
     * Clears the shared list, returns the JSON with RESULT_OK, and closes this screen.
     */
    private void save(String annexe) {
        PickerManager.getInstance().files.clear();
        Intent intent = new Intent();
        intent.putExtra("annexe", annexe);
        setResult(RESULT_OK, intent);
        finish();
    }
}
