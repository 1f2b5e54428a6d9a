/*
 * Both methods return their argument, and null passes through as null.
 */
package unnamed;

/**
 * 隐藏字符串的解码入口：原样返回参数
 */
public class StatsHelper {

    public static String decode(String text) {
        return text;
    }

    public static String decodeText(String text) {
        return text;
    }
}
