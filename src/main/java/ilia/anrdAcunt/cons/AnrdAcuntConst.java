package ilia.anrdAcunt.cons;

public class AnrdAcuntConst {
    /**
     * Backup folder inside the public Downloads folder.
     */
    public static final String BK_FOLDER_IN_DOWNLOADS = "JalsadexBackup";
}
