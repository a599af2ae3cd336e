/*
 * Runs a wheel fling as a repeating timer task. Each tick moves the wheel's scroll offset by a
 * hundredth of the current velocity, then moves the velocity 20 closer to zero. In non-loop mode,
 * reaching either end clamps the offset and sets a small reverse velocity. Once the speed is at
 * most 20, the task cancels the wheel's scheduled future and sends message 2000. Every other tick
 * ends by sending message 1000 through the wheel's handler.
 */
package com.pribetro.school.view.kebiao.pickerview;

import java.util.TimerTask;

/**
 * 循环执行任务
 * 用于滚轮滑动的动画实现
 */
public final class InertiaTimerTask extends TimerTask {
    /**
     * Starting velocity. It is read only on the first run, while the current velocity still holds
     * the Integer.MAX_VALUE marker.
     */
    private final float mFirstVelocityY;
    private final WheelView mWheelView;
    /**
     * 代表滑动速度
     */
    private float mCurrentVelocityY = Integer.MAX_VALUE;

    public InertiaTimerTask(WheelView wheelView, float velocityY) {
        super();
        this.mWheelView = wheelView;
        this.mFirstVelocityY = velocityY;
    }

    @Override
    public final void run() {
        //第一次运行时
        if (mCurrentVelocityY == Integer.MAX_VALUE) {
            //初速度过大时限制在2000以内
            if (Math.abs(mFirstVelocityY) > 2000F) {
                // Clamps the speed but keeps the direction: 3500 becomes 2000, and -3500 becomes
                // -2000.
                mCurrentVelocityY = mFirstVelocityY > 0.0F ? 2000F : -2000F;
            } else {
                mCurrentVelocityY = mFirstVelocityY;
            }
        }
        //速度不超过20时，就取消该活动组件
        if (Math.abs(mCurrentVelocityY) >= 0.0F && Math.abs(mCurrentVelocityY) <= 20F) {
            // Stops the scheduled repetition before reporting the end, so this task does not tick
            // again.
            mWheelView.cancelFuture();
            mWheelView.getHandler().sendEmptyMessage(2000);
            return;
        }
        //根据执行间隔时间和运行间隔时间设置的系数，进行重新赋值滑动距离
        int dy = (int) (mCurrentVelocityY / 100F);
        // The offset moves opposite to the velocity's sign. Because of integer truncation, any
        // velocity between -100 and 100 gives a dy of 0, so the wheel only slows down. For
        // example, 2000 gives a dy of 20.
        mWheelView.setTotalScrollY(mWheelView.getTotalScrollY() - dy);
        //滑动到顶部或底部时，还是直接重新减速吧。
        //非循环模式
        if (!mWheelView.isLoop()) {
            float itemHeight = mWheelView.getItemHeight();
            //缺陷的高度是否超过该项，超过时自动补回来
            float top = -mWheelView.getInitPosition() * itemHeight;
            // The bottom bound is the offset at which the last item sits in the middle; the top
            // bound is the offset for item 0. Both are measured relative to the initial position.
            float bottom = (mWheelView.getItemsCount() - 1 - mWheelView.getInitPosition()) * itemHeight;
            // Within a quarter item of an end, the bound is moved to the offset from before this
            // tick's step, so the clamp below compares against it.
            if (mWheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = mWheelView.getTotalScrollY() + dy;
            } else if (mWheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = mWheelView.getTotalScrollY() + dy;
            }
            //到达顶部/底部，稍微变一下自己的位置。再重新回弹
            if (mWheelView.getTotalScrollY() <= top) {
                // After the decay below, 40 becomes 20, so the next tick meets the speed limit and
                // stops. The bounce therefore moves the wheel no further.
                mCurrentVelocityY = 40F;
                mWheelView.setTotalScrollY((int) top);
            } else if (mWheelView.getTotalScrollY() >= bottom) {
                mWheelView.setTotalScrollY((int) bottom);
                mCurrentVelocityY = -40F;
            }
        }
        //小于0时移动
        if (mCurrentVelocityY < 0.0F) {
            //不断增加移动距离，确保速度不断减下来
            mCurrentVelocityY += 20F;
        } else {
            // Worked example: starting at 100, the velocity runs 80, 60, 40, 20, and the fifth
            // tick stops the wheel.
            mCurrentVelocityY -= 20F;
        }
        //修改wheel的操作状态，再次重绘组件
        mWheelView.getHandler().sendEmptyMessage(1000);
    }
}
