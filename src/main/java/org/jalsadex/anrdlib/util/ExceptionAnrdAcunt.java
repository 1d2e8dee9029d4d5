package org.jalsadex.anrdlib.util;

/**
 * An error whose message is meant for the user.
 */
public class ExceptionAnrdAcunt extends Exception {
    public ExceptionAnrdAcunt(String message) {
        super(message);
    }
}
