/*
 * Plays one audio entry through the shared AudioPlayManager as soon as its view is created; the
 * inflated layout has no controls wired up, and the playback callbacks only log.
 */
package com.pribetro.school.media_scan;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;
import com.pribetro.school.audio.AudioPlayManager;
import com.pribetro.school.audio.IAudioPlayListener;
import com.pribetro.school.base.L;

import java.io.File;

public class FragmentScanAudio extends Fragment {
    private View mView;

    private boolean isLocal=false;
    private String path="";

    private Uri uri;

    public FragmentScanAudio() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_scan_audio,null);
        initView();
        bindListener();
        initData();
        return mView;
    }

    private void initView() {
    }

    private void bindListener() {
    }

    private void initData() {
        Bundle bundle=getArguments();
        isLocal = bundle.getBoolean("isLocal",false);

        // A missing audio_url becomes the string "null" here rather than a null reference.
        String url="" + bundle.getString("audio_url");
        path="" + url;

        // Local entries are treated as file paths, so /sdcard/a.mp3 becomes a file URI; remote
        // ones are parsed as given.
        if(isLocal){

            uri = Uri.fromFile(new File(path));//本地音频地址
        }else{

            uri = Uri.parse(url);//在线音频地址
        }

        // Playback starts every time onCreateView runs, using this fragment's context.
        AudioPlayManager.getInstance().startPlay(getContext(), uri, new IAudioPlayListener() {
            @Override
            public void onStart(Uri uri){
                L.i("onStart");
            }

            @Override
            public void onStop(Uri uri) {
                L.i("onStop");
            }

            @Override
            public void onComplete(Uri uri) {
                L.i("onComplete");

            }
        });
    }

}
