/*
 * Holds four frequency values. updateConfig swaps in a new array, so a reader of the volatile
 * field sees all four from one call.
 */
package unnamed;

/**
 * 保存当前生效的频控配置
 */
public class AdFrequencyController {

    public static volatile int[] frequencyValues = new int[4];

    public static void updateConfig(int value1, int value2, int value3, int value4) {
        frequencyValues = new int[]{value1, value2, value3, value4};
    }
}
