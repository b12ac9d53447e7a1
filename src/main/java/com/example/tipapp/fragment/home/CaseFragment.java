/*
 * Shows the layout of the 记录 tab. The binding is not kept and only its root is returned; attach is
 * false because the fragment manager adds the view to container itself.
 */
package com.example.tipapp.fragment.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.example.tipapp.databinding.FragmentCaseBinding;

/**
 * The home page's 记录 tab.
 */
public class CaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return FragmentCaseBinding.inflate(inflater, container, false).getRoot();
    }
}
