/*
 * Gives each subclass a connectivity receiver that lives from onCreate to onDestroy. The
 * receiver's listener records whether the network is up in a private flag and broadcasts the
 * change on the default EventBus. Wi-Fi and mobile connections post "network_available", and a
 * disconnect posts "network_unavailable". The other lifecycle overrides only call super.
 * hideKeyboard is a standalone helper for closing the soft keyboard.
 */
package com.dorronex.xblerge.activity;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.receiver.NetworkChangeReceiver;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    private boolean networkAvailable = true;
    /**
     * Created in onCreate and set back to null in onDestroy; the null check in
     * unregisterNetworkReceiver relies on this to make a repeated or early unregister do nothing.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerNetworkReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterNetworkReceiver();
    }

    /**
     * Called once from onCreate, so each activity instance has its own receiver, listening only
     * for CONNECTIVITY_ACTION broadcasts.
     */
    private void registerNetworkReceiver() {
        networkReceiver = new NetworkChangeReceiver();
        networkReceiver.setListener(new NetworkChangeReceiver.NetworkListener() {
            @Override
            public void onWifiConnected() {
                // The flag is updated before the event is posted, so a subscriber that runs during
                // post sees the new value.
                setNetworkAvailable(true);
                EventMsg msg = new EventMsg("network_available");
                EventBus.getDefault().post(msg);
            }

            // Mobile data is reported with the same flag and event name as Wi-Fi, so subscribers
            // cannot tell the two cases apart.
            @Override
            public void onMobileConnected() {
                setNetworkAvailable(true);
                EventMsg msg = new EventMsg("network_available");
                EventBus.getDefault().post(msg);
            }

            @Override
            public void onDisconnected() {
                setNetworkAvailable(false);
                EventMsg msg = new EventMsg("network_unavailable");
                EventBus.getDefault().post(msg);
            }
        });

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
    }

    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            // Detaches the listener before unregistering, so this activity's anonymous listener is
            // no longer referenced by the receiver.
            networkReceiver.setListener(null);
            unregisterReceiver(networkReceiver);
            // Clearing the field makes a second call skip the unregister, which would otherwise be
            // attempted on a receiver that is no longer registered.
            networkReceiver = null;
        }
    }

    protected void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    /**
     * Takes the input method service from the view's context and uses the view's window token; it
     * does nothing if the service is unavailable or no input is active, and flag 0 requests no
     * special hide behaviour.
     */
    public void hideKeyboard(View view){
        InputMethodManager inputMethodManager =
                (InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

}
