package ilia.anrdAcunt.util;

/**
 * Base of the small form screens opened like a dialog.
 */
public class HlpDlgAct extends HlpAppCompat {
}
