/*
 * Inflates the home layout and writes the nim from the arguments into tvBerandaNim.
 */
package com.belnolia.msipil;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The home page NavActivity shows at start. Its arguments carry the signed-in "nim".
 */
public class Main2Fragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main2, container, false);
        TextView tvNim = v.findViewById(R.id.tvBerandaNim);
        // With no arguments the view keeps its layout text; with arguments but no "nim" key it is
        // set to an empty string.
        if (getArguments() != null)
            tvNim.setText(getArguments().getString("nim", ""));
        return v;
    }
}
