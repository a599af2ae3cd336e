/*
 * Adds selection to a TextView by installing its own touch and long-click listeners, replacing any
 * it had. The touch listener remembers where each press starts, the long-click listener turns that
 * point into a one-character selection, and two CursorHandle popups move its ends. One
 * SelectionInfo and one BackgroundColorSpan are shared by the helper and both handles, and every
 * change goes through select, which updates the range, the text and the highlight together.
 * Without a layout on the TextView, offsetAt gives -1 and a long press selects nothing.
 */
package com.pribetro.school.view.oa.selectabletext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Lets the user select part of a TextView's text: a long press selects the character under the
 * finger, two cursor handles below the selection's ends drag it wider or narrower, and a tap on
 * the text clears it. The selection is highlighted with a background colour, and the listener is
 * told the range and its text whenever a selection is made or a handle is let go.
 * The text must be Spannable (as TextView keeps it when a movement method is set).
 */
public class SelectableTextHelper {
    private final TextView mTextView;
    private final int mSelectedColor;
    private final int mCursorHandleColor;
    private final int mCursorHandleSize;
    private final SelectionInfo mSelectionInfo = new SelectionInfo();
    private OnSelectListener mSelectListener;
    private BackgroundColorSpan mSpan;
    private CursorHandle mStartHandle;
    private CursorHandle mEndHandle;
    /**
     * The press position is kept here because the long-click callback gets no coordinates.
     */
    private int mTouchX;
    private int mTouchY;

    private SelectableTextHelper(Builder builder) {
        mTextView = builder.mTextView;
        mSelectedColor = builder.mSelectedColor;
        mCursorHandleColor = builder.mCursorHandleColor;
        mCursorHandleSize = dp2px(mTextView.getContext(), builder.mCursorHandleSizeInDp);
        init();
    }

    public void setSelectListener(OnSelectListener selectListener) {
        mSelectListener = selectListener;
    }

    private void init() {
        mTextView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = (int) event.getX();
                    mTouchY = (int) event.getY();
                    resetSelection();
                }
                // Returning false lets the TextView handle the press as well, which is what later
                // fires the long click.
                return false;
            }
        });
        mTextView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int offset = offsetAt(mTouchX, mTouchY);
                if (offset < 0 || mTextView.getText().length() == 0) {
                    return false;
                }
                // The offset can equal the text length when pressing past the last character, so
                // it is clamped. For example, for "abc" an offset of 3 becomes 2 and selects "c"
                // as the range 2 to 3.
                int start = Math.min(offset, mTextView.getText().length() - 1);
                select(start, start + 1);
                showHandles();
                notifySelected();
                return true;
            }
        });
    }

    /** The text offset at a point given in the TextView's own coordinates, or -1. */
    private int offsetAt(int x, int y) {
        Layout layout = mTextView.getLayout();
        if (layout == null) {
            return -1;
        }
        // Layout coordinates exclude the padding and include the scroll, so the touch point is
        // shifted by both before the lookup.
        int line = layout.getLineForVertical(y - mTextView.getTotalPaddingTop() + mTextView.getScrollY());
        return layout.getOffsetForHorizontal(line, x - mTextView.getTotalPaddingLeft() + mTextView.getScrollX());
    }

    private void select(int start, int end) {
        mSelectionInfo.mStart = start;
        mSelectionInfo.mEnd = end;
        mSelectionInfo.mSelectionContent = mTextView.getText().subSequence(start, end).toString();
        if (mTextView.getText() instanceof Spannable) {
            Spannable spannable = (Spannable) mTextView.getText();
            if (mSpan == null) {
                mSpan = new BackgroundColorSpan(mSelectedColor);
            }
            // The same span object is reused, and setting an already attached span moves it, so
            // only one range is ever highlighted.
            spannable.setSpan(mSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    private void resetSelection() {
        if (mSpan != null && mTextView.getText() instanceof Spannable) {
            ((Spannable) mTextView.getText()).removeSpan(mSpan);
        }
        // Only the text is cleared; mStart and mEnd keep their old values. The null text stops
        // notifySelected from reporting anything until a new selection is made.
        mSelectionInfo.mSelectionContent = null;
        if (mStartHandle != null) {
            mStartHandle.dismiss();
            mEndHandle.dismiss();
        }
    }

    private void notifySelected() {
        if (mSelectListener != null && mSelectionInfo.mSelectionContent != null) {
            mSelectListener.onTextSelected(mSelectionInfo.mStart, mSelectionInfo.mEnd, mSelectionInfo.mSelectionContent);
        }
    }

    private void showHandles() {
        if (mStartHandle == null) {
            mStartHandle = new CursorHandle(true);
            mEndHandle = new CursorHandle(false);
        }
        mStartHandle.show();
        mEndHandle.show();
    }

    private static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 25 dp at density 1.5 is 37.5, and adding 0.5 before
        // truncating gives 38.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A round handle hanging below one end of the selection; dragging it moves that end.
     */
    private class CursorHandle extends View {
        private final boolean isStart;
        private final PopupWindow mPopupWindow;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int[] mLocation = new int[2];

        CursorHandle(boolean isStart) {
            super(mTextView.getContext());
            this.isStart = isStart;
            mPaint.setColor(mCursorHandleColor);
            mPopupWindow = new PopupWindow(this, mCursorHandleSize, mCursorHandleSize);
            // Clipping is off so the handle can be placed at or past the window edge, for example
            // a start handle at the left margin.
            mPopupWindow.setClippingEnabled(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The handle is a circle of diameter mCursorHandleSize with one filled top quarter.
            // The start handle sits left of its point, so its top-right square is filled; the end
            // handle sits right of its point, so its top-left square is filled.
            int r = mCursorHandleSize / 2;
            canvas.drawCircle(r, r, r, mPaint);
            // The corner nearest the text end points at it.
            if (isStart) {
                canvas.drawRect(r, 0, mCursorHandleSize, r, mPaint);
            } else {
                canvas.drawRect(0, 0, r, r, mPaint);
            }
        }

        /** Where the handle goes in the window: below its end's character. */
        private int[] position() {
            Layout layout = mTextView.getLayout();
            int offset = isStart ? mSelectionInfo.mStart : mSelectionInfo.mEnd;
            int line = layout.getLineForOffset(offset);
            mTextView.getLocationInWindow(mLocation);
            // Layout x plus padding, minus scroll, plus the view's window position gives window
            // coordinates. The start handle is moved left by its full width so its right edge
            // meets the start of the selection. y is the bottom of the end's line, so the handle
            // hangs just below the text.
            int x = (int) layout.getPrimaryHorizontal(offset) + mTextView.getTotalPaddingLeft() - mTextView.getScrollX() + mLocation[0];
            int y = layout.getLineBottom(line) + mTextView.getTotalPaddingTop() - mTextView.getScrollY() + mLocation[1];
            return new int[]{isStart ? x - mCursorHandleSize : x, y};
        }

        void show() {
            if (mTextView.getLayout() == null) {
                return;
            }
            int[] p = position();
            if (mPopupWindow.isShowing()) {
                // Sizes of -1 keep the current width and height, so only the position changes.
                mPopupWindow.update(p[0], p[1], -1, -1);
            } else {
                mPopupWindow.showAtLocation(mTextView, Gravity.NO_GRAVITY, p[0], p[1]);
            }
        }

        void dismiss() {
            mPopupWindow.dismiss();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    int[] onScreen = new int[2];
                    // Raw screen coordinates minus the TextView's screen position give coordinates
                    // inside the view, which is what offsetAt expects.
                    mTextView.getLocationOnScreen(onScreen);
                    // The finger is on the handle, below the line: aim at the line above it.
                    int offset = offsetAt((int) event.getRawX() - onScreen[0], (int) event.getRawY() - onScreen[1] - mCursorHandleSize);
                    if (offset < 0) {
                        break;
                    }
                    int start = mSelectionInfo.mStart;
                    int end = mSelectionInfo.mEnd;
                    // A handle cannot pass the other end, so at least one character stays
                    // selected. For example, with the range 3 to 5, dragging the start to offset 6
                    // changes nothing, while dragging it to 1 gives 1 to 5.
                    if (isStart && offset < end) {
                        start = offset;
                    } else if (!isStart && offset > start) {
                        end = offset;
                    }
                    if (start != mSelectionInfo.mStart || end != mSelectionInfo.mEnd) {
                        select(start, end);
                        mStartHandle.show();
                        mEndHandle.show();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // The listener hears about a drag only when the finger lifts, not on each
                    // move.
                    notifySelected();
                    break;
            }
            // Consuming every event, including DOWN, is what makes the handle receive the
            // following MOVE and UP events.
            return true;
        }
    }

    public static class Builder {
        private final TextView mTextView;
        /**
         * Defaults used when the matching setters are not called; the colours are ARGB ints and
         * the size is in dp.
         */
        private int mSelectedColor = 0xFFAFE1F4;
        private int mCursorHandleColor = 0xFF1379D6;
        private float mCursorHandleSizeInDp = 24;

        public Builder(TextView textView) {
            mTextView = textView;
        }

        public Builder setSelectedColor(int selectedColor) {
            mSelectedColor = selectedColor;
            return this;
        }

        public Builder setCursorHandleSizeInDp(float cursorHandleSizeInDp) {
            mCursorHandleSizeInDp = cursorHandleSizeInDp;
            return this;
        }

        public Builder setCursorHandleColor(int cursorHandleColor) {
            mCursorHandleColor = cursorHandleColor;
            return this;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
