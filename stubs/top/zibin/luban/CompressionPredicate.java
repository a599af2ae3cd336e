// Stand-in for Luban's top.zibin.luban.CompressionPredicate (not served here).
package top.zibin.luban;

public interface CompressionPredicate {
    /** Returns false for a path that should be passed on uncompressed. */
    boolean apply(String path);
}
