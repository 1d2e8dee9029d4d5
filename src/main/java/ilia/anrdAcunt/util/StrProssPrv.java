/*
 * Adds nothing to StrPross; its static helpers are reached through this name as well.
 */
package ilia.anrdAcunt.util;

import org.jalsadex.anrdlib.util.StrPross;

public class StrProssPrv extends StrPross {
}
