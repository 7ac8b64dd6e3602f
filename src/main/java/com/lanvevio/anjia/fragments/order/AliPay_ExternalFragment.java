/*
 * Fragment that only inflates and shows the pay_external layout; it holds no state and adds no
 * listeners.
 */
package com.lanvevio.anjia.fragments.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanvevio.anjia.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class AliPay_ExternalFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; passing
        // container still gives the layout root its layout parameters.
        View view = inflater.inflate(R.layout.pay_external,container, false);
        //加载支付页面

        return view;
    }
}
