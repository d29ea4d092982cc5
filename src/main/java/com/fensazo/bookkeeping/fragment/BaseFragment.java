/*
 * Base fragment that keeps the attaching context for toasts and starts activities from the host
 * activity.
 */
package com.fensazo.bookkeeping.fragment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set in onAttach, so toastFragment works only once the fragment is attached.
        this.context = context;
    }

    public void startFragmentActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void toastFragment(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
