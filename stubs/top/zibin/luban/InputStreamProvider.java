// Stand-in for Luban's top.zibin.luban.InputStreamProvider (not served here).
package top.zibin.luban;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {
    InputStream open() throws IOException;

    String getPath();
}
