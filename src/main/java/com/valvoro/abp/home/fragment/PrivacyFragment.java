/*
 * Shows the privacy notice and turns the agree and cancel taps into calls on the PrivacyBack that
 * the host sets. onCreateView inflates the layout, binds the views, loads the logo and fills the
 * notice text. Taps reach onViewClicked through the view binder, and they do nothing while no
 * PrivacyBack is set.
 */
package com.valvoro.abp.home.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fenvirio.dialog.HomePrivacyDialog;
import com.valvoro.R;
import com.valvoro.util.imagesfresco.DisplayImage;

/**
 * The launcher's privacy panel: the app logo, the privacy notice with links to the policy and the
 * agreement, and the agree and reject buttons, which it hands to its PrivacyBack.
 */
public class PrivacyFragment extends Fragment {

    @Bind(R.id.privacytext)
    TextView privacytext;
    @Bind(R.id.logo)
    SimpleDraweeView logo;

    private PrivacyBack mPrivacyBack;

    public void setPrivacyBack(PrivacyBack privacyBack) {
        mPrivacyBack = privacyBack;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy, container, false);
        // Binding has to come before logo and privacytext are used below, because both stay null
        // until then.
        ButterKnife.bind(this, view);
        DisplayImage.getInstance().displayResImage(logo, R.drawable.logo);
        // Without LinkMovementMethod the link spans in the notice would show but not react to
        // taps.
        privacytext.setMovementMethod(LinkMovementMethod.getInstance());
        privacytext.setText(HomePrivacyDialog.privacyText(getActivity()));
        return view;
    }

    @OnClick({R.id.agree, R.id.cancel})
    public void onViewClicked(View view) {
        // A tap that comes before setPrivacyBack is ignored rather than failing.
        if (mPrivacyBack == null) return;
        if (view.getId() == R.id.agree) {
            mPrivacyBack.agree();
        } else {
            // Any other id counts as reject, and cancel is the only other bound id.
            mPrivacyBack.reject();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so the fragment does not hold on to its destroyed view.
        ButterKnife.unbind(this);
    }

    public interface PrivacyBack {
        void agree();

        void reject();
    }
}
