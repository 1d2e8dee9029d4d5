package ilia.anrdAcunt.util;

import android.app.Application;
import android.content.Context;

import org.jalsadex.anrdlib.db.DBConn;

/**
 * The application: keeps its context for callers without one (PrefMng) and opens the database.
 */
public class AppJalsadex extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        DBConn.open(this);
    }

    public static Context getContext() {
        return context;
    }
}
