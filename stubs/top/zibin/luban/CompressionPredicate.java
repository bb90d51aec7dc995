// Stand-in for Luban's CompressionPredicate (top.zibin.luban): which files are compressed.
package top.zibin.luban;

public interface CompressionPredicate {

    /** True: the file at path is compressed; false: it is handed back as it is. */
    boolean apply(String path);
}
