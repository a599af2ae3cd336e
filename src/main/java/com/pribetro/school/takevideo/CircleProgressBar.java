/*
 * Draws a square ring made of a full background circle in bottomColor and a gradient arc whose
 * sweep is progress percent of 360 degrees, starting at startAngle. setProgress(float) redraws at
 * once, while setProgress(int, int) animates linearly from 0 to the target and reports each frame,
 * with its animator, to an optional listener. The ring width is set in dp and defaults to a tenth
 * of the measured width when unset.
 */
package com.pribetro.school.takevideo;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class CircleProgressBar extends View {
	private Paint circlePaint;
	/**
	 * Degrees in a full turn, so a progress of 100 maps to 360.
	 */
	private final int maxValue = 360;
	/**
	 * 当前进度
	 */
	private float progress = 0;
	/**
	 * 进度扫过的角度
	 */
	private float sweepAngle;
	/**
	 * 开始角度
	 */
	private float startAngle = -90;
	/**
	 * Opaque white is the default ring colour.
	 */
	private int bottomColor = 0xffffffff;

	/**
	 * 0 means unset; onDraw then replaces it with a tenth of the width.
	 */
	private int circleWidth = 0;

	/**
	 * 渐变色数组
	 */
	private int[] colors = {Color.GREEN, Color.RED};

	private OnAnimationListener onAnimationListener;

	private ValueAnimator progressAnimator;

	/**
	 * Builds evenly spaced gradient stops that end at 1. For three colours the stops are 1/3, 2/3
	 * and 1, so the first stop is not 0.
	 */
	private float[] cratePosition(int[] colors) {
		float[] position = new float[colors.length];
		float average = 1f / position.length;
		for (int i = 0; i < position.length; i++) {
			if (i == position.length - 1) {
				position[i] = 1f;
			} else {
				position[i] = (i + 1) * average;
			}
		}
		return position;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * The paint is only set up here; the other constructors delegate to this one.
	 */
	public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// 颜色 硬件加速等设置
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
	}

	public CircleProgressBar(Context context) {
		this(context, null);
	}

	public CircleProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int heightSize = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		// Forces a square of the smaller side; for example, 200 x 150 measures as 150 x 150.
		int size = Math.min(widthSize, heightSize);
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	//当View绘制时，回调该方法
	@Override
	protected void onDraw(Canvas canvas) {
		//未设置圆环宽度时，默认取控件宽度的1/10
		if (circleWidth <= 0) {
			// For example, a width of 300 gives 30 px. The value is stored, so later draws keep
			// it.
			circleWidth = getMeasuredWidth() / 10;
		}

		int circleCenter = getMeasuredWidth() / 2;

		// The radius is the centre minus half the stroke so the ring stays inside the view; with a
		// width of 300 and a 30 px stroke, the radius is 135 and the stroke spans 120 to 150 from
		// the centre.
		drawCircle(canvas, circleCenter, circleCenter - circleWidth / 2);
	}

	/**
	 * 画进度条
	 *
	 * @param canvas       画布
	 * @param circleCenter 圆心
	 * @param radius       半径
	 */
	private void drawCircle(Canvas canvas, int circleCenter, int radius) {
		//因为之前可能设置过,所以每次需要清除,否则后面画的背景色无效

		circlePaint.setShader(null);

		//画圆
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(circleWidth);//设置圆环的宽度
		circlePaint.setColor(bottomColor);//设置圆环的颜色(颜色不能在方法中直接修改)
		// The background ring is a full circle, drawn before the progress arc so the arc lies over
		// it.
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, circlePaint);  //画出底色圆环


		//画圆弧渐变色
		Matrix matrix = new Matrix();
		//让渐变色和动画同步,这里要旋转,顺时针旋转90度,
		//设置SweepGradient的时候,从右侧开始画的,这次为了和progress同步(从顶部开始),
		// 所以要旋转90度,
		// 旋转正度数表示顺时针旋转,负度数表示逆时针旋转
		sweepAngle = progress * maxValue / 100;
		float t;
		// For sweeps up to a full turn, the gradient is rotated -91 degrees, so it begins just
		// before the top, where the default startAngle of -90 draws from; beyond 360 the rotation
		// follows the sweep. For example, progress 50 gives a sweep of 180.
		if (sweepAngle <= 360) {
			t = -90 - 1;
		} else {
			t = sweepAngle - 90 - 1;
		}
		matrix.setRotate(t, getWidth() / 2, getHeight() / 2);
		//渲染器着色渐变色数组
		SweepGradient sweepGradient =
				new SweepGradient(getWidth() / 2, getHeight() / 2, colors, cratePosition(colors));
		sweepGradient.setLocalMatrix(matrix);
		circlePaint.setShader(sweepGradient);//设置着色器
		// Butt caps give the arc flat ends that do not reach past the sweep.
		circlePaint.setStrokeCap(Paint.Cap.BUTT);
		// The bounding box of the circle with the given radius, centred in the view.
		RectF rectF = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius
				, getHeight() / 2 + radius);//用于定义的圆弧的形状和大小界限

		//画进度的渐变弧度
		canvas.drawArc(rectF, startAngle, sweepAngle, false, circlePaint);
	}

	/**
	 * 设置动画圆环的宽度
	 *
	 * @param circleWidth 单位为dp
	 */
	public void setCircleWidth(int circleWidth) {
		//先做一个单位换算,把传入的dp换算成对应的px单位(像素)
		this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				circleWidth, getResources().getDisplayMetrics());
		//画笔描边宽度,否则没有圆环效果
		circlePaint.setStrokeWidth(this.circleWidth);
		// invalidate schedules a redraw with the new width.
		invalidate();
	}

	public void setBottomColor(int color) {
		this.bottomColor = color;
		// drawCircle resets the paint colour from bottomColor on every draw, so the field is what
		// counts.
		circlePaint.setColor(bottomColor);
		invalidate();
	}

	public int getBottomColor() {
		return bottomColor;
	}


	/**
	 * 设置圆环渐变色颜色组
	 * 颜色值
	 * 至少设置2个颜色
	 */
	public void setColors(int[] colors) {
		// Fewer than two colours are logged and ignored, which leaves the previous array in use.
		if (colors == null || colors.length < 2) {
			Log.i("test", "colors==null||colors.length<2");
			return;
		}
		// The array is stored, not copied, so later changes by the caller show on the next draw.
		this.colors = colors;
		invalidate();
	}


	public int[] getColors() {
		return colors;
	}


	/**
	 * 获取进度值
	 */
	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		// Used for direct jumps and by the animator on every frame.
		this.progress = progress;
		invalidate();
	}

	public void setOnAnimationListener(OnAnimationListener onAnimationListener) {
		this.onAnimationListener = onAnimationListener;
	}

	/**
	 * 设置进度值
	 */
	public void setProgress(int progress, int millis) {
		// progress holds the target at once, before any frame. Each call cancels an earlier
		// animator before starting a new one.
		if (progressAnimator != null) {
			progressAnimator.cancel();
		}
		this.progress = progress;
		// A duration of zero or less jumps straight to the target.
		if (millis <= 0) {
			invalidate();
		} else {
			// Always animates from 0, whatever the current value; setProgress(100, 11000) advances
			// about 9.09 per second.
			final ValueAnimator animator = ValueAnimator.ofFloat(0f, progress);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float animatedValue = (float) animation.getAnimatedValue();
					setProgress(animatedValue);
					if (onAnimationListener != null) {
						// The animator itself is passed on so the listener can cancel it.
						onAnimationListener.onAnimation(animatedValue, animator);
					}
				}
			});
			animator.setInterpolator(new LinearInterpolator());
			animator.setDuration(millis);
			// Stored so that the next call can cancel it.
			progressAnimator = animator;
			animator.start();
		}
	}

	/**
	 * 接口监听
	 */
	public interface OnAnimationListener {
		void onAnimation(float animatedValue, ValueAnimator valueAnimator);
	}


}
