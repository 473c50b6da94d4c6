/*
 * Reports whether the device has an active, connected network and turns connectivity broadcasts
 * into app events. hasUsableNetworkConnection asks the ConnectivityManager for the active network,
 * checks it against Wi-Fi, mobile, Ethernet and WiMAX types, and caches the result in the static
 * networkAvailable flag. onReceive compares that cached flag with a fresh check and, only when
 * they differ, posts a sticky event and notifies the base activity. The per-type helpers can also
 * be called on their own with a Context or a NetworkInfo.
 */
package com.elrafen.ondeck.managers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.ondeck.activities.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ConnectionManager extends BroadcastReceiver {
    public static final int NETWORK_TYPE_LTE                  = 13;
    public static final int NETWORK_TYPE_eHRPD                = 14;
    private static ConnectionManager instance;
    public static final String CONNECTION_CHANNEL = "CONNECTION";
    /**
     * Holds the last result of hasUsableNetworkConnection. onReceive reads it as the previous
     * state, so it must be read before a new check overwrites it.
     */
    public static boolean networkAvailable = false;
    /**
     * Lazily creates the single instance; after dispose, the next call creates a new one.
     */
    public static synchronized ConnectionManager getInstance() {
        if(instance == null) {
            instance  = new ConnectionManager();
        }

        return instance;
    }

    public static void dispose() {
        instance = null;
    }

    public static boolean hasUsableNetworkConnection() {
        return hasUsableNetworkConnection(CoreAppService.getInstance().getApplicationContext());
    }

    /**
     * Each helper accepts one network type, so the result is true whenever the active network is
     * connected and is Wi-Fi, Ethernet, WiMAX or mobile. The || chain stops at the first helper
     * that returns true.
     */
    public static boolean hasUsableNetworkConnection(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // Stores the result in networkAvailable as a side effect, so every caller updates the
        // state that onReceive compares against.
        networkAvailable = (hasWifiNetworkConnection(activeNetwork, context) ||
                has3GNetworkConnection(activeNetwork, context) ||
                hasEthernetConnection(activeNetwork, context) ||
                has4GNetworkConnection(activeNetwork, context) ||
                has4GNetworkConnectionWithLTE(activeNetwork, context));
        return networkAvailable;
    }

    public static boolean hasWifiNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return hasWifiNetworkConnection(activeNetwork, context);
    }

    public static boolean hasEthernetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return hasEthernetConnection(activeNetwork, context);
    }

    /**
     * A null NetworkInfo means there is no active network, and this check, like each of the type
     * checks, returns false for it.
     */
    public static boolean hasWifiNetworkConnection(NetworkInfo ni, Context context)
    {
        if (ni == null)
        {
            return false;
        }

        if (ni.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return ni.isConnected();
        }
        return false;
    }

    public static boolean hasEthernetConnection(NetworkInfo ni, Context context)
    {
        if (ni == null)
        {
            return false;
        }

        if (ni.getType() == ConnectivityManager.TYPE_ETHERNET)
        {
            return ni.isConnected();
        }
        return false;
    }

    public static boolean has3GNetworkConnection(Context context) {
        ConnectivityManager cm= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return has3GNetworkConnection(activeNetwork, context);
    }

    public static boolean has3GNetworkConnection(NetworkInfo ni, Context context)
    {
        if (ni== null)
        {
            return false;
        }

        // For mobile, roaming is checked through TelephonyManager before the connected state, so
        // this check returns false while roaming even when connected.
        if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            //roaming mobile connections are not counted
            TelephonyManager telmgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telmgr.isNetworkRoaming())
            {
                return false;
            }
            return ni.isConnected();
        }
        return false;
    }

    public static boolean has4GNetworkConnection(NetworkInfo ni, Context context)
    {
        if (ni==null)
        {
            return false;
        }

        if (ni.getType() == ConnectivityManager.TYPE_WIMAX)
        {
            return ni.isConnected();
        }
        return false;
    }

    /**
     * Accepts any connected mobile network, without looking at roaming or the network subtype.
     */
    public static boolean has4GNetworkConnectionWithLTE(NetworkInfo ni, Context context)
    {
        if (ni==null)
        {
            return false;
        }

        if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            return ni.isConnected();
        }
        return false;
    }

    /**
     * Order matters here. Java evaluates the left operand first, so the old flag is read before
     * hasUsableNetworkConnection overwrites it on the right. After the check, the flag holds the
     * new state, which selects the reconnected or disconnected call.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectionManager.networkAvailable != hasUsableNetworkConnection(context)) {
            // Posted as sticky, so subscribers that register later still receive the latest
            // change.
            EventBus.getDefault().postSticky(new MessageEvent("INTERNET_CONNECTIVITY_CHANGED"));
            if (ConnectionManager.networkAvailable) {
                BaseActivity.getInstance().hasInternetReconnected();
            } else {
                BaseActivity.getInstance().hasInternetDisconnected();
            }
        }
    }

}
