/*
 * Small static string helpers: control-character stripping, locale-fixed formatting, emptiness
 * checks, digit extraction, URL prefix tests and path splitting, plus two shared date formats.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);

    /**
     * Removes tab, carriage return and newline characters anywhere but keeps spaces, so "a\tb c\n"
     * becomes "ab c"; null gives an empty string.
     */
    public static String trim(String source) {
        return source != null ? Pattern.compile("[\\t\\r\\n]+").matcher(source).replaceAll("") : "";
    }

    public static String format(String template, Object... args) {
        return String.format(Locale.CHINA, template, args);
    }

    public static <T> boolean isEmpty(List<T> list) {
        if (list == null || list.size() == 0) {
            return true;
        }

        return false;
    }


    /**
     * 转换出字符串内的数字符串
     */
    public static int toInt(String resource) {
        String regEx = "\\d+";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(resource);
        // Takes the first digit run, so "ab12cd34" gives 12; with no digits, group throws
        // IllegalStateException, and a run beyond the int range throws NumberFormatException.
        m.find();
        return Integer.valueOf(m.group());
    }

    public static boolean isUrl(String url) {
        return url.startsWith("http") || url.startsWith("https") || url.startsWith("Http") || url.startsWith("Https");
    }

    /**
     * split drops trailing empty parts but keeps leading ones, so "/a/b/" gives ["", "a", "b"];
     * the list is fixed-size.
     */
    public static List<String> getInfoList(String path) {
        String[] array = path.split("/");
        return Arrays.asList(array);
    }

    /**
     * Unlike isNotEmpty, a string of only spaces counts as blank here.
     */
    public static boolean isNotBlank(String string) {
        return string != null && string.trim().length() > 0;
    }

    public static boolean isEmpty(String object) {
        return object == null || object.length() == 0;
    }

    public static boolean isNotEmpty(String object) {
        return !isEmpty(object);
    }
}
