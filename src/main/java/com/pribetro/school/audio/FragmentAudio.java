/*
 * Fragment that inflates the audio layout, wires an end button that finishes the hosting activity,
 * and exposes the record button to its host. The ready callback fires once, at the end of view
 * creation, so a listener must be set before onCreateView runs or the callback is skipped.
 */
package com.pribetro.school.audio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.pribetro.school.R;

public class FragmentAudio extends Fragment {

    private View mView;
    private ImageView iv_end;
    private AudioRecordButton fragment_audio_recordbutton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout params on the root element are not resolved
        // against the container.
        mView = inflater.inflate(R.layout.fragment_audio, null);
        initView();
        bindListener();
        initData();
        return mView;
    }

    private void initView() {
        iv_end = (ImageView) mView.findViewById(R.id.iv_end);
        fragment_audio_recordbutton = (AudioRecordButton) mView.findViewById(R.id.fragment_audio_recordbutton);

        iv_end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    private FragmentAudioListener fragmentAudioListener;

    public interface FragmentAudioListener {
        void onReady();
    }

    public void setFragmentAudioListener(FragmentAudioListener fragmentAudioListener) {
        this.fragmentAudioListener = fragmentAudioListener;
    }

    private void initData() {
        if (fragmentAudioListener != null) {
            fragmentAudioListener.onReady();
        }
    }

    /**
     * Returns null until onCreateView has run, since the field is assigned only in initView.
     */
    public AudioRecordButton getRecordbutton(){
        return fragment_audio_recordbutton;
    }

    private void bindListener() {
    }


}
