/*
 * Draws a vertical strip of 27 index labels (A–Z and #) in equal-height slots and maps touches
 * onto those slots. dispatchTouchEvent turns the touch y into a slot index and stores it in
 * choose. It then notifies the listener and an optional bubble TextView and invalidates, so onDraw
 * paints that slot larger, bold and in the chosen color. Lifting or cancelling the touch clears
 * choose and hides the bubble. setChoosed and resetChoosed change the highlight without notifying
 * anyone.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.R;

public class SideIndexBar extends View {
	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * The positions given to the listener are indexes into this array.
	 */
	public final static String[] data = new String[] { "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	/**
	 * Both colors go through Color.parseColor on every draw, so they must be strings that
	 * parseColor accepts.
	 */
	private String unChoosedColor = "#959595";
	private String choosedColor = "#1E90FF";
	/**
	 * These are pixel sizes passed straight to Paint.setTextSize.
	 */
	private int normalTextSize = 35;
	private int choosedTextSize = 60;
	/**
	 * This resource id is applied as the background only while a touch is in progress.
	 */
	private int onTouchBgRes = R.color.transparent;
	private boolean centerHorizontal = false;				// 水平居中  false:靠右显示
	private boolean isChoosedInCenter=false;				// 选中值是否居中
	/**
	 * Index of the highlighted slot, where -1 means none.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s, int position);
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public SideIndexBar(Context context) {
		super(context);
	}

	public SideIndexBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideIndexBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division: a height of 540 gives 20 px per slot. Any remainder is left blank
		// below the last label.
		int singleHeight = height / data.length;
		// 每一项都绘制，保证触摸位置与 data 中的索引一一对应
		for (int i = 0; i < data.length; i++) {
			paint.setColor(Color.parseColor(unChoosedColor));
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			paint.setTextSize(normalTextSize);

			float xPos = width / 2 - paint.measureText(data[i]) / 2;
			float rightxPos = width - paint.measureText(data[i]) - 10;
			// Slot i covers singleHeight*i to singleHeight*(i+1), and the baseline sits at the
			// bottom of that range.
			float yPos = singleHeight * i + singleHeight;
			
			
			if (i == choose) {
				paint.setColor(Color.parseColor(choosedColor));
				paint.setFakeBoldText(true);
				paint.setTextSize(choosedTextSize);
				if(isChoosedInCenter){
					canvas.drawText(data[i], xPos, yPos, paint);
				}else{
					// When not centered, the chosen label is drawn from the left edge at the
					// larger size.
					canvas.drawText(data[i], 0, yPos, paint);
				}
			} else {
				if (centerHorizontal) {
					canvas.drawText(data[i], xPos, yPos, paint);
				}else{
					canvas.drawText(data[i], rightxPos, yPos, paint);
				}
			}
			// Resetting clears fake bold and the text size so they do not carry over to the next
			// label. Each iteration sets the color, typeface and size again.
			paint.reset();
		}

	}

	public String getUnChoosedColor() {
		return unChoosedColor;
	}

	public void setUnChoosedColor(String unChoosedColor) {
		this.unChoosedColor = unChoosedColor;
	}

	public String getChoosedColor() {
		return choosedColor;
	}

	public void setChoosedColor(String choosedColor) {
		this.choosedColor = choosedColor;
	}

	public int getNormalTextSize() {
		return normalTextSize;
	}

	public void setNormalTextSize(int normalTextSize) {
		this.normalTextSize = normalTextSize;
	}

	public int getChoosedTextSize() {
		return choosedTextSize;
	}

	public void setChoosedTextSize(int choosedTextSize) {
		this.choosedTextSize = choosedTextSize;
	}

	public int getOnTouchBgRes() {
		return onTouchBgRes;
	}

	public void setOnTouchBgRes(int onTouchBgRes) {
		this.onTouchBgRes = onTouchBgRes;
	}

	public boolean isCenterHorizontal() {
		return centerHorizontal;
	}

	public void setCenterHorizontal(boolean centerHorizontal) {
		this.centerHorizontal = centerHorizontal;
	}

	public boolean isChoosedInCenter() {
		return isChoosedInCenter;
	}

	public void setChoosedInCenter(boolean isChoosedInCenter) {
		this.isChoosedInCenter = isChoosedInCenter;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {


		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;


		// The slot is y/height*27, truncated. With height 540 and y 100 this gives 5, which is
		// "F". Truncation toward zero also maps a y just above the top to slot 0.
		final int c = (int) (y / getHeight() * data.length);
		switch (action) {
		// Every action except ACTION_UP and ACTION_CANCEL lands here. The listener and dialog update only when the
		// slot changes.
		default:
			setBackgroundResource(onTouchBgRes);
			if (oldChoose != c) {
				// A slot of 27 or more (y below the view) is ignored, and the previous selection
				// is kept.
				if (c >= 0 && c < data.length) {

					if (listener != null) {
						listener.onTouchingLetterChanged(data[c],c);
					}
					if (mTextDialog != null) {
						mTextDialog.setText(data[c]);
						mTextDialog.setVisibility(View.VISIBLE);
					}


					choose = c;
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// This always clears to transparent, whatever onTouchBgRes was.
			setBackground(new ColorDrawable(Color.TRANSPARENT));
			
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;
		}
		// Consuming every event keeps the move and up events of the gesture coming to this view.
		return true;
	}

	/**
	 * Values outside 0..26 are ignored, and unlike a touch this does not notify the listener or
	 * update the bubble.
	 */
	public void setChoosed(int choose) {
		if (choose>-1&&choose<data.length) {
			this.choose = choose;
			invalidate();
		}
		
	}

	public void resetChoosed()
	{
		this.choose = -1;
		invalidate();
	}

}
