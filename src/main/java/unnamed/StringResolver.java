/*
 * resolve hands back the same reference it receives, null included.
 */
package unnamed;

/**
 * 隐藏字符串的解码入口：原样返回参数
 */
public class StringResolver {

    public static String resolve(String text) {
        return text;
    }
}
