// Stand-in for the JPush Android client's JCommonService (not served by any registry): the
// service the push client runs in; this stand-in keeps no connection, so nothing binds to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
