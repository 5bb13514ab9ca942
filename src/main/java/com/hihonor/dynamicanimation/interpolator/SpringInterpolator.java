/*
 * Turns a time fraction into the normalized displacement of a damped spring model that starts at
 * 0. The plain path samples the model at fraction times duration. mOptimizeTag switches to one of
 * two reshaped endings, and getDuration changes with it, so every time conversion in
 * getInterpolation uses the reshaped length. Tag 1 lengthens the run by mCurveTailDuration; once
 * the output reaches the spring's position at the original duration, it eases the rest with
 * mTailInterpolator. Tag 2 follows the spring until it has reached 1 and stopped rising, then
 * returns to 1 using mReboundInterpolator's model. That interpolator must be assigned before the
 * first getDuration or getInterpolation call.
 */
package com.hihonor.dynamicanimation.interpolator;

import android.util.Log;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import com.hihonor.dynamicanimation.FloatPropertyCompat;
import com.hihonor.dynamicanimation.FloatValueHolder;
import com.hihonor.dynamicanimation.SpringModelBase;
import com.hihonor.dynamicanimation.util.Utils;

/**
 * 弹簧模型插值器
 */
public class SpringInterpolator extends PhysicalInterpolatorBase {
    public static final String TAG = "SpringInterpolator";
    /**
     * Control points (0.51, 0.86) and (0.70, 0.93) give a curve that rises fast and flattens near
     * 1; it is used for the tag-1 tail when mTailInterpolator is null.
     */
    public static final PathInterpolator DEFAULT_TAIL_INTERPOLATOR =
            new PathInterpolator(0.51f, 0.86f, 0.70f, 0.93f);
    public Interpolator mTailInterpolator = null;
    /**
     * Extra milliseconds added to the base duration under tag 1; 0 makes the ratio in
     * curveTailOptimize equal 1, so the tail is skipped.
     */
    public int mCurveTailDuration = 0;
    //优化类型：0不优化，1削尾优化，2回弹优化
    public int mOptimizeTag = 0;
    //是否已经优化计算
    public boolean mHasCalTime = false;
    //模型顶点的时间带入插值器
    public float mReboundTopTime = 0f;
    //模型总时间带入插值器
    public float mReboundTotalTime = 0f;
    //优化的插值器
    public SpringInterpolator mReboundInterpolator = null;

    /**
     * 构造函数
     *
     * @param property       属性名称
     * @param stiffness      弹簧模型的刚度
     * @param dampingRatio   弹簧模型的阻尼比
     * @param finalPosition 弹簧模型的最终位置
     */
    public SpringInterpolator(FloatPropertyCompat property, float stiffness,
                              float dampingRatio, float finalPosition) {
        // The model needs getValueThreshold from the constructed base, so the base starts without
        // a model and setModel installs it afterwards.
        super(property, null);
        SpringModelBase model = new SpringModelBase(stiffness, dampingRatio, getValueThreshold());
        model.snap(0f);
        model.setEndPosition(finalPosition, 0f, -1);
        setModel(model);
    }

    /**
     * 构造函数
     *
     * @param floatHolder  holder
     * @param stiffness    弹簧模型的刚度
     * @param dampingRatio 弹簧模型的阻尼比
     */
    public SpringInterpolator(FloatValueHolder floatHolder, float stiffness, float dampingRatio) {
        super(floatHolder, null);
        SpringModelBase model = new SpringModelBase(stiffness, dampingRatio, getValueThreshold());
        // Math.abs(1) is 1, so this replaces the threshold passed to the model constructor with
        // the model's default.
        model.setValueThreshold(SpringModelBase.DEFAULT_VALUE_THRESHOLD * Math.abs(1));
        model.snap(0f);
        // Target 1 with start 0 makes the raw position already the 0-to-1 fraction, which
        // getApexDuration and curveReboundOptimize compare against 1 directly.
        model.setEndPosition(1f, 0f, -1);
        setModel(model);
    }

    /**
     * 构造函数
     *
     * @param stiffness    弹簧模型的刚度
     * @param dampingRatio 弹簧模型的阻尼比
     */
    public SpringInterpolator(float stiffness, float dampingRatio) {
        this(new FloatValueHolder(0), stiffness, dampingRatio);
    }

    /**
     * 通过输入比例输出插值的接口
     *
     * @param input 插值器输入的时间比例 0~1之间
     * @return 插值器根据输入的时间比例计算的输出，这个输出比例是基于属性的开始到属性的结束的比例
     */
    @Override
    public float getInterpolation(float input) {
        super.getInterpolation(input);
        // Exactly 1 returns 1, so the last frame lands on the target even if the spring is still
        // moving at the end of the duration.
        if (Float.compare(input, 1.0f) == 0) {
            return 1.0f;
        }
        // getDuration is the overridden one, so with a tag set t spans the lengthened time; a 300
        // ms base plus a 200 ms tail at input 0.5 gives t = 0.25 s.
        final float t = getDuration() * input / 1000.0f;
        final float modelX = getModel().getPosition(t);

        final boolean atEquilibrium = getModel().isAtEquilibrium(t);
        if (atEquilibrium) {
            Log.i(TAG, "done at" + t);
        }

        final float output;
        // When start and end coincide the factor is zero, so the output is scaled by the first
        // extremum instead: with an extremum of 0.2, position 0 maps to 1 and -0.2 maps to 0.
        float factor = getModel().getEndPosition() - getModel().getStartPosition();
        float range = factor;
        if (getModel() instanceof SpringModelBase) {
            range += Math.abs(((SpringModelBase) getModel()).getFirstExtremumX());
        }
        if (Utils.isFloatZero(factor)) {
            output = (modelX + range) / (range);
        } else {
            // Divides by the distance alone, relying on the start being 0 as every constructor
            // sets it.
            output = modelX / factor;
        }
        float result = 1.0f;

        if (mOptimizeTag == 1) {
            result = curveTailOptimize(output, input);
        } else if (mOptimizeTag == 2) {
            result = curveReboundOptimize(t, output);
        } else {
            result = output;
        }
        return result;
    }

    /**
     * 获取插值器修改后的时长
     *
     * @return 时长
     */
    @Override
    public float getDuration() {
        if (mOptimizeTag == 1) {
            return curveTailCutDuraiton();
        } else if (mOptimizeTag == 2) {
            // The apex scan runs once; later calls read the cached total.
            if (!mHasCalTime) {
                return getApexDuration();
            }
            return mReboundTotalTime;
        }
        return super.getDuration();
    }

    /**
     * 获取削尾后的总时长
     *
     * @return 时长
     */
    public float curveTailCutDuraiton() {
        return super.getDuration() + mCurveTailDuration;
    }

    /**
     * 模型输出规整到再0~1区间
     *
     * @param springOutput 基于弹簧动力学输出的数值
     * @param input        插值器输入的时间比例
     * @return 0~1之间的输出
     */
    public final float curveTailOptimize(float springOutput, float input) {
        // Ratio is the share of the lengthened run that the spring plays directly: a 300 ms base
        // with a 200 ms tail gives 0.6.
        final float ratio = super.getDuration() / getDuration();
        if (ratio == 1.0f) {
            return springOutput;
        }
        // 模型输出达到削尾时刻的位置后，把剩余部分用curve方式优化到目标位置
        final float t = super.getDuration() / 1000.0f;
        final float modelOutX = normalizePosition(getModel().getPosition(t));
        // From the cut position on, input is remapped from [ratio, 1] to [0, 1], so with ratio 0.6
        // an input of 0.8 gives 0.5; the curve's value then covers the remaining distance 1 -
        // modelOutX.
        if (springOutput >= modelOutX) {
            final float splineInputX = (input - ratio) / (1 - ratio);
            if (mTailInterpolator == null) {
                mTailInterpolator = DEFAULT_TAIL_INTERPOLATOR;
            }
            return (1 - modelOutX) * mTailInterpolator
                    .getInterpolation(splineInputX) + modelOutX;
        }
        return springOutput;
    }

    /**
     * 获取顶点时间
     *
     * @return 时长
     */
    public final float getApexDuration() {
        final float tailDuration = super.getDuration() / 1000.0f;
        // Scans from 1 ms in 0.1 ms steps until the position has reached 1 and the velocity is
        // below 0.00001, stopping at the base duration in seconds at the latest.
        float curveTime = 0.001f;
        float curveX = getModel().getPosition(curveTime);
        float curveV = getModel().getVelocity(curveTime);
        while (curveX < 1.0f || curveV >= 0.00001f) {
            curveTime += 0.0001f;
            curveX = getModel().getPosition(curveTime);
            curveV = getModel().getVelocity(curveTime);
            if (curveTime >= tailDuration) {
                break;
            }
        }
        mHasCalTime = true;
        mReboundTopTime = curveTime;
        // The total is the apex time in ms plus the rebound interpolator's duration; an apex at
        // 0.18 s with a 400 ms rebound gives 580 ms.
        mReboundTotalTime = curveTime * 1000.0f +
                mReboundInterpolator.getDuration();
        return mReboundTotalTime;
    }

    /**
     * 获取回弹优化后的输出
     *
     * @param t            带入模型的时间
     * @param springOutput 模型的位移
     * @return 优化后的输出
     */
    public final float curveReboundOptimize(float t, float springOutput) {
        // 顶点之后由回弹插值器的模型输出接续
        float result;
        if (t <= mReboundTopTime) {
            result = springOutput;
        } else if (t > mReboundTopTime) {
            // midPosY is the raw position at the apex, and the rebound model's 0-to-1 position
            // closes the gap to 1: midPosY 1.05 with the rebound at 0.5 gives 1.025.
            final float midPosY = getModel().getPosition(mReboundTopTime);
            result = midPosY +
                    (1 - midPosY) * (mReboundInterpolator.getModel().
                            getPosition(t - mReboundTopTime));
        } else {
            result = springOutput;
        }
        return result;
    }

    /**
     * Uses the same scaling as getInterpolation, so the cut position and the live output are
     * compared on one scale.
     */
    private float normalizePosition(float modelX) {
        float factor = getModel().getEndPosition() - getModel().getStartPosition();
        float range = factor;
        if (getModel() instanceof SpringModelBase) {
            range += Math.abs(((SpringModelBase) getModel()).getFirstExtremumX());
        }
        if (Utils.isFloatZero(factor)) {
            return (modelX + range) / range;
        }
        return modelX / factor;
    }
}
