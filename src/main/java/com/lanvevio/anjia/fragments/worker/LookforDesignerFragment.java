/*
 * Shows a static screen: the fragment only inflates the fragment_lookfor_designer layout and adds
 * no data, listeners or loading.
 */
package com.lanvevio.anjia.fragments.worker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanvevio.anjia.R;

public class LookforDesignerFragment extends Fragment {

    public static LookforDesignerFragment newInstance() {
        return new LookforDesignerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and that step fails for a view that already has a parent.
        return inflater.inflate(R.layout.fragment_lookfor_designer,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
