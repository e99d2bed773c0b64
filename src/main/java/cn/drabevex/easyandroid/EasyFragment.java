package cn.drabevex.easyandroid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Base of every fragment. activity is the host screen, view the fragment's root; onInitData runs
 * once the view exists, before the first onResume.
 */
public class EasyFragment extends Fragment {
    public EasyActivity activity;
    public View view;

    /**
     * Keeps a value in the fragment's arguments.
     */
    public void put(String key, String value) {
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
            setArguments(arguments);
        }
        arguments.putString(key, value);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (EasyActivity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInitData();
    }

    public void onInitData() {
    }
}
