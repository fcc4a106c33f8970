/*
 * The title travels in the arguments Bundle rather than a constructor, so it survives the system
 * recreating the fragment. onCreateView builds a centred TextView in code, with no layout file.
 */
package com.cydavio.syrjys.hospital.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Plain page of a tab bar: it shows its tab's title.
 */
public class SimpleCardFragment extends Fragment {
    private static final String ARG_TITLE = "title";

    /**
     * Use this factory rather than new; otherwise the title argument is missing.
     */
    public static SimpleCardFragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setGravity(Gravity.CENTER);
        // Without arguments, e.g. when created with new, the page shows empty text.
        textView.setText(getArguments() == null ? "" : getArguments().getString(ARG_TITLE));
        return textView;
    }
}
