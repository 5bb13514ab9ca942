package com.hihonor.dynamicanimation.util;

/**
 * 相同的方法抽离静态方法处理
 */
public abstract class Utils {

    /**
     * 判断传入参数是否为0f
     *
     * @param inputValue 被比较的数值
     * @return 判断结果，true表示数值为0
     */
    public static boolean isFloatZero(float inputValue) {
        // 浮点数比较精度，这里用0.00001f
        return Math.abs(inputValue) < 0.00001f;
    }
}
