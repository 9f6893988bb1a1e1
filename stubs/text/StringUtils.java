// Stand-in for Sentry's StringUtils.
package text;

public class StringUtils {
    public static String lastSegment(String s, String ifNoDot) {
        int dot = s.lastIndexOf('.');
        return dot < 0 ? ifNoDot : s.substring(dot + 1);
    }
}
