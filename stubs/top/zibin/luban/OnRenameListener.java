// Stand-in for Luban's top.zibin.luban.OnRenameListener (not served here).
package top.zibin.luban;

public interface OnRenameListener {
    /** Returns the file name for the compressed copy of filePath. */
    String rename(String filePath);
}
