package ilia.anrdAcunt.cloudJalsadexAPI;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Runs stubs/JalsadexStub.java for a test, with a fresh data folder, on the port that jalsadex.server names. */
public class StubServer {
    public static File data;
    private static Process process;

    public static void start() throws Exception {
        if (System.getProperty("jalsadex.server") == null) {
            try (ServerSocket s = new ServerSocket(0)) {
                System.setProperty("jalsadex.server", "http://127.0.0.1:" + s.getLocalPort());
            }
        }
        data = Files.createTempDirectory("stub").toFile();
        Files.copy(new File("stubs/data/products.txt").toPath(), new File(data, "products.txt").toPath());
        Files.write(new File(data, "last-version.txt").toPath(), "1.0".getBytes());
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/JalsadexStub.java",
                System.getProperty("jalsadex.server").replaceAll(".*:", ""), data.getPath()).redirectErrorStream(true).start();
        assertTrue(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine().contains("listening"));
    }

    public static void stop() throws Exception {
        process.destroy();
        process.waitFor();
    }

    /** The password the sign-in stand-in "sent" to userId, or, with pass, a password set for userId as if sent. */
    public static String password(String userId, String... pass) throws Exception {
        File f = new File(data, "sms/" + userId + ".txt");
        if (pass.length > 0) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), pass[0].getBytes());
        }
        return new String(Files.readAllBytes(f.toPath()));
    }

    /** Runs the main looper until done holds (at most ~10 s). */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
