/*
 * A banner dialog. newInstance stores the image URL in the fragment arguments, onCreateView has
 * Glide load that URL into iv_prompt, and a tap on the image posts an EventMsg to the default
 * EventBus before the dialog closes. A tap on iv_close only closes it.
 */
package com.dorronex.xblerge.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the banner image. A tap on it posts "network_open_webview" for the banner's page; iv_close
 * only closes the dialog.
 */
public class PromptDialog extends DialogFragment implements View.OnClickListener {
    public static final String TAG = "PromptDialog";
    private static final String KEY_IMAGE_URL = "image_url";

    /**
     * Use this instead of the constructor. onCreateView reads the URL from the arguments, and a
     * dialog built without them would fail there with a NullPointerException.
     */
    public static PromptDialog newInstance(String imageUrl) {
        PromptDialog dialog = new PromptDialog();
        Bundle bundle = new Bundle();
        // Fragment arguments are kept when the system recreates the fragment, so the URL survives
        // a configuration change.
        bundle.putString(KEY_IMAGE_URL, imageUrl);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_prompt, container, false);
        ImageView image = (ImageView) view.findViewById(R.id.iv_prompt);
        // Glide.with(this) ties the image load to this fragment's lifecycle, so the load ends when
        // the dialog goes away.
        Glide.with(this).load(getArguments().getString(KEY_IMAGE_URL)).into(image);
        // The image and the close button share one handler, which tells them apart by id.
        image.setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_prompt) {
            // The event names no page of its own; subscribers of EventBus decide what to open.
            EventBus.getDefault().post(new EventMsg(EventMsg.EVENT_OPEN_WEBVIEW));
        }
        // The dialog closes for either view; only the image tap posts first.
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The dialog is reused by its screen, so any earlier instance is removed first.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            LogUtil.e(TAG, e.getMessage());
        }
    }
}
