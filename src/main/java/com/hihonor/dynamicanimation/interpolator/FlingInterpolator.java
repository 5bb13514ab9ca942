/*
 * Samples a friction-decayed fling model that drives the X property, and reports its total travel
 * and its state at any fraction of the duration. The constructor builds the model from an initial
 * velocity in pixels per second and a friction, then gives it the base class's value threshold.
 */
package com.hihonor.dynamicanimation.interpolator;

import com.hihonor.dynamicanimation.DynamicAnimation;
import com.hihonor.dynamicanimation.FlingModelBase;
import com.hihonor.dynamicanimation.OutputData;

/**
 * Fling的非线性差值器
 */
public class FlingInterpolator extends PhysicalInterpolatorBase {

    /**
     * 构造函数
     *
     * @param initialVelocity 初始速度，单位像素每秒
     * @param mFriction       摩擦系数，无量纲
     */
    public FlingInterpolator(float initialVelocity, float mFriction) {
        // The model is built before the base can supply a threshold, so the threshold is copied
        // into it right after construction.
        super(DynamicAnimation.X, new FlingModelBase(initialVelocity, mFriction));
        ((FlingModelBase) getModel()).setValueThreshold(getValueThreshold());
    }

    /**
     * 因为是fling模型的阻尼摩擦将速度归零，故此处fling到位至的距离就是最终位移
     *
     * @return 返回模型真实终点此处即为fling实际移动的距离
     */
    @Override
    public float getDeltaX() {
        return getEndOffset();
    }

    /**
     * 返回指定时刻的属性值/速度/加速度，用于属性动画时预先计算带入插值器
     * 注意：Fling模型的input 和 output数据，具有单调性， 时间越长，位移越大；如果不具有单调性说明设置的时间出现异常；
     *
     * @param fraction 相对于时长的百分比的形式输入的时间，对于模型来说需要转换为绝对时间
     * @return 返回计算出的动力学输出数据对象
     */
    public OutputData getInterpolateData(float fraction) {
        // Duration in ms times the fraction, divided by 1000 for seconds: 500 ms at fraction 0.4
        // gives t = 0.2 s.
        float t = getDuration() * fraction / 1000.0f;
        float position = getModel().getPosition(t);
        float velocity = getModel().getVelocity(t);
        float acceleration = getModel().getAcceleration(t);
        return new OutputData(t, position, velocity, acceleration);
    }
}
