package com.qualevia.mobile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.qualevia.online.R;

public class SimpleCardFragment extends Fragment {
    private String title;

    /**
     * The title goes in the arguments, which Android keeps when it makes the fragment again, and is
     * shown unchanged by onCreateView. A null title leaves the card text empty.
     */
    public static SimpleCardFragment newInstance(String title){
        SimpleCardFragment f = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fr_simple_card, null);
        TextView tv = (TextView) v.findViewById(R.id.card_title_tv);
        tv.setText(title);
        return v;
    }
}
