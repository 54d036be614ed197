package app.util;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountUtils {

    /**
     * 获取指定数字格式 */
    public static String formatNumber(Double avg, int num) {
        // BigDecimal.valueOf(double) uses the double's shortest decimal string, so 2.675 stays
        // 2.675 and rounds to 2.68 at scale 2.
        BigDecimal b = BigDecimal.valueOf(avg);// 将avg转换为BigDecimal类型
        String strAvg = String.valueOf(b.setScale(num, BigDecimal.ROUND_HALF_UP));

        return strAvg;
    }

    /**
     * 得到字符串中的数字
     *
     * @param result String
     * @return String
     */
    public static String toNumericString(String result) {

        String regex = "\\d+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(result);
        // Returns on the first match, so only the first digit run is used; no digits gives "0".
        while (matcher.find()) {
            return matcher.group();
        }
        return "0";
    }
}
