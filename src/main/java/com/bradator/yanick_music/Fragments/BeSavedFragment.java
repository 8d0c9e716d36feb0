/*
 * Shows the fixed content of fragment_be_saved, with no state or listeners.
 */
package com.bradator.yanick_music.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bradator.yanick_music.R;

/**
 * Static fragment that only inflates its layout.
 */
public class BeSavedFragment extends Fragment {


    /**
     * The framework recreates fragments through this no-argument constructor.
     */
    public BeSavedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view.
        return inflater.inflate(R.layout.fragment_be_saved, container, false);
    }
}
