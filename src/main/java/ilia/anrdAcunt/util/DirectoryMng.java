package ilia.anrdAcunt.util;

import java.io.File;

public class DirectoryMng {
    /**
     * The app's external files folder name, created if missing; ends with "/".
     */
    public static String getStorageDir(String name) {
        File dir = new File(AppJalsadex.getContext().getExternalFilesDir(null), name);
        dir.mkdirs();
        return dir.getPath() + "/";
    }
}
