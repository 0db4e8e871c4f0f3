/*
 * Turns an alarm broadcast into a wallet-expiry event. The wallet arrives as raw parcel bytes and
 * is rebuilt first. If the app is in the foreground, the wallet, id and "min" value are re-sent as
 * a local "expiry-event" broadcast. Otherwise the controller shows a notification. When the
 * "wallet" extra is missing, nothing is logged or sent.
 */
package ph.com.calmebex.oneapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.util.Logger;

public class AlarmPromoReceiver extends BroadcastReceiver {

  private static final String logTag = AlarmPromoReceiver.class.getSimpleName();

  @Override public void onReceive(Context context, Intent intent) {

    // A missing "id" extra yields 0.
    int id = intent.getIntExtra("id", 0);
    String msisdn = intent.getStringExtra("min");
    byte[] byteArray = intent.getByteArrayExtra("wallet");
    Wallet wallet = null;
    if (byteArray != null) {
      Parcel dest = Parcel.obtain();
      dest.unmarshall(byteArray, 0, byteArray.length);
      // unmarshall leaves the read position at the end of the data, so it is reset to 0 before the
      // wallet is read.
      dest.setDataPosition(0);
      wallet = Wallet.CREATOR.createFromParcel(dest);
      // The parcel goes back to the pool only after the wallet has been fully read from it.
      dest.recycle();
    }

    if (wallet != null) {
      Logger.debug(logTag, "onReceive alarm");
      Logger.debug(logTag, "id: " + id);
      Logger.debug(logTag, "Wallet: " + wallet.getDisplayName());
      if (OneAppApplication.getController().isForeground()) {
        Logger.debug(logTag, "Foreground.");
        Intent i = new Intent("expiry-event");
        i.putExtra("wallet", wallet);
        i.putExtra("id", id);
        i.putExtra("min", msisdn);
        LocalBroadcastManager.getInstance(context).sendBroadcast(i);
      } else {
        Logger.debug(logTag, "Background. Do notification.");
        OneAppApplication.getController().showNotification(wallet, id, msisdn);
      }
    }
  }
}
