// Stand-in for the Qiniu player (com.qiniusdk.pldroidplayer.PLMediaPlayerService): the bound
// service that hands out its PLMediaPlayerManager (see there: no video is decoded).
package com.qiniusdk.pldroidplayer;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class PLMediaPlayerService extends Service {
    private final PLMediaPlayerManager manager = new PLMediaPlayerManager();
    private final PLMediaPlayerBinder binder = new PLMediaPlayerBinder();

    public class PLMediaPlayerBinder extends Binder {
        private String packageName;

        public PLMediaPlayerManager getPLMediaPlayerManager() {
            return manager;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        manager.destroy();
        super.onDestroy();
    }
}
