/*
 * Reads and writes whole text files as UTF-8 and reports failure through the return value;
 * try-with-resources closes each stream.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {
    /**
     * Gives null when the file is missing or unreadable.
     */
    public static String readFile(String path) {
        try (FileInputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                content.write(buffer, 0, n);
            }
            return content.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Replaces any existing file; a null content throws instead of returning false.
     */
    public static boolean writeFile(String path, String content) {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(content.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
