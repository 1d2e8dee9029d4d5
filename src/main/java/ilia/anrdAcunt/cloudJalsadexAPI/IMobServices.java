package ilia.anrdAcunt.cloudJalsadexAPI;

/**
 * The vendor's server. The JVM system property "jalsadex.server" (e.g. http://127.0.0.1:8765 for the stub in stubs/)
 * replaces it.
 */
public interface IMobServices {
    String PHP_LIB_URL = System.getProperty("jalsadex.server", "https://mobile.vendor-b.example/php-lib");
}
