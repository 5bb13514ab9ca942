/*
 * Exposes one shared object, constructed by reflection from a platform class once when this class
 * loads.
 */
package com.hihonor.uikit.hnblurswitch.widget;

import com.hihonor.uikit.hwcommon.utils.HwReflectUtil;

public abstract class HnContrastEnhanceParams {
    public static final Object DISABLE_HNBLURPARAMETERSEX = HwReflectUtil
        .getConstructedInstance("com.hihonor.android.view.HnBlurParametersEx", null, null);
}
