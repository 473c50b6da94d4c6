/*
 * Turns Bluetooth adapter state broadcasts into EventBus messages for the payment process. Every
 * broadcast is logged with its action and state. Only ACTION_STATE_CHANGED is acted on, so other
 * actions are logged and ignored.
 */
package com.elrafen.core.ui.payment

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.utilities.LogUtils
import org.greenrobot.eventbus.EventBus

class PaymentProcessBroadcastReceiver(): BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.getAction();
        // A missing extra defaults to BluetoothAdapter.ERROR, which matches no branch below.
        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

        LogUtils.i("Payment Process BluetoothAdapter: action:${action}  state:${state}")

        if (action == BluetoothAdapter.ACTION_STATE_CHANGED) {
            when(state) {
                BluetoothAdapter.STATE_OFF -> {
                    LogUtils.i("Payment Process BluetoothAdapter: STATE_OFF");
                    // Full OFF posts "POS_BLUE_TOOTH_OFF"; subscribers must match this exact
                    // string.
                    EventBus.getDefault().post(MessageEvent("POS_BLUE_TOOTH_OFF"))
                }
                // The transitional states are only logged and post no event.
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    LogUtils.i("Payment Process BluetoothAdapter: STATE_TURNING_OFF");
                }
                BluetoothAdapter.STATE_ON -> {
                    LogUtils.i("Payment Process BluetoothAdapter: STATE_ON");
                    // Once Bluetooth is fully on, "POS_FIND_READERS" is posted so subscribers can
                    // start searching for readers.
                    EventBus.getDefault().post(MessageEvent("POS_FIND_READERS"))
                }
                BluetoothAdapter.STATE_TURNING_ON -> {
                    LogUtils.i("Payment Process BluetoothAdapter: STATE_TURNING_ON");
                }
            }
        }
    }
}
