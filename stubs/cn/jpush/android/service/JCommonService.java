// Stand-in for JPush's cn.jpush.android.service.JCommonService (not served here): the service the
// app declares for the push SDK. The push host stand-in keeps nothing to bind to.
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
