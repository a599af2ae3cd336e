/*
 * Hosts the audio recording fragment and returns one recording to the activity that started it.
 * Once the fragment reports it is ready, its record button is set up for long-press recording. A
 * finished recording sets RESULT_OK with the file path and duration, then closes the screen.
 */
package com.pribetro.school.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pribetro.school.R;
import com.pribetro.school.audio.AudioRecordManager;
import com.pribetro.school.audio.FragmentAudio;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.util.OperateFragments;

import java.io.File;

public class ActvivityRecordAudio extends BaseActivity {
    private  FragmentAudio fragmentAudio;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The listener is attached after the commit, and the record button is touched only inside
        // onReady, once the fragment's views exist.
        fragmentAudio = new FragmentAudio();
        OperateFragments fragments = new OperateFragments((FragmentActivity) activity);
        fragments.replace(R.id.activity_audio_contaniner, fragmentAudio, "fragmentAudio");
        fragments.commit();
        fragmentAudio.setFragmentAudioListener(new FragmentAudio.FragmentAudioListener() {
            @Override
            public void onReady() {
                fragmentAudio.getRecordbutton().initLongPress(60, 10, new AudioRecordManager.AudioRecordManagerListener() {
                    @Override
                    public void onResult(File file,int duration) {
                        // return the recorded file to the caller
                        Intent intent = new Intent();
                        // The caller reads "path" and "duration" from the result intent.
                        intent.putExtra("path",file.getPath());
                        intent.putExtra("duration",duration);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                    @Override
                    public void onCancel() {
                        // recording has been canceled
                    }
                });
            }
        });
    }
}
