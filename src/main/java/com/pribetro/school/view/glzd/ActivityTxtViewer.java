/*
 * Displays a text file's contents. initView sets the header from the fileName extra, and initData
 * reads the file at the path extra through ReadTxtFile and puts the text into tv_context.
 */
package com.pribetro.school.view.glzd;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ActivityTxtViewer extends BaseActivity {
    private TextView tv_context;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_txt_viewer);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader(getIntent().getStringExtra("fileName"));
        tv_context = findViewById(R.id.tv_context);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    // -------------逻辑代码------------------------------

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The file is read on the calling thread during initData.
        tv_context.setText(ReadTxtFile(getIntent().getStringExtra("path")));
    }

    /**
     * 読取txt檔案內容
     */
    public static String ReadTxtFile(String strFilePath) {
        // Returns an empty string for a directory or a missing file. If an IOException occurs
        // while reading, it is logged and the lines read so far are returned.
        String path = strFilePath;
        String content = ""; //文件内容字符串
        //打开文件
        File file = new File(path);
        //如果path是传递过来的参数，可以做一个非目录的判断
        if (file.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try {
                InputStream instream = new FileInputStream(file);
                InputStreamReader inputreader
                        = new InputStreamReader(instream);
                // No charset is given, so the reader uses the platform default, which on Android
                // is UTF-8.
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    // readLine drops each line terminator and a newline is appended instead, so
                    // "a\r\nb" becomes "a\nb\n", with a trailing newline.
                    content += line + "\n";
                }
                instream.close();
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return content;
    }
}
