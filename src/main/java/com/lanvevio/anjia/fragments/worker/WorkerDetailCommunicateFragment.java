/*
 * Inflates and returns a fixed layout for the communication part of a worker detail screen. It
 * keeps an optional id passed through the one-argument constructor or newInstance(String); the
 * no-argument paths leave that id null.
 */
package com.lanvevio.anjia.fragments.worker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvevio.anjia.R;

public class WorkerDetailCommunicateFragment extends Fragment {

    private String id;
    public WorkerDetailCommunicateFragment() {
        // Required empty public constructor
    }

    /**
     * The id lives only in this field and not in the arguments bundle, so a fragment the system
     * recreates through the empty constructor starts with a null id.
     */
    public WorkerDetailCommunicateFragment (String id) {
        this.id = id;
    }

    public static WorkerDetailCommunicateFragment newInstance() {
        WorkerDetailCommunicateFragment fragment = new WorkerDetailCommunicateFragment();
        return fragment;
    }

    public static WorkerDetailCommunicateFragment newInstance(String id) {
        WorkerDetailCommunicateFragment fragment = new WorkerDetailCommunicateFragment(id);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_worker_detail_communicate, container, false);
        return view;
    }
}
