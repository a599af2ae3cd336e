/*
 * Keeps a 21-slot view tree in step with three variables: a click listener, an Integer comment
 * type and a CaiPinXiangQingRep. Each setter stores its value, sets one bit in mDirtyFlags under
 * the object lock and asks for a rebind. Property changes inside the registered rep set the same
 * bit through onFieldChange. executeBindings later takes and clears the bits, and it updates each
 * group of views only when that variable's bit or the full-invalidate bit 0x8 is set. The comment
 * type picks which of three labels turns green with its indicator shown, the rep fills the image,
 * rating and texts, and the listener goes to four clickable views.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.RatingBar;

public class ActivityCaiPinXiangQingBindingImpl extends ActivityCaiPinXiangQingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that no binding expression touches are located by id and placed in slots 17 to 20;
        // mapBindings fills the other slots from the views' tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 17);
        sViewsWithIds.put(R.id.toolbar_layout, 18);
        sViewsWithIds.put(R.id.layout_hot, 19);
        sViewsWithIds.put(R.id.fl_fragment, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView11;
    @NonNull
    private final android.view.View mboundView12;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView14;
    @NonNull
    private final android.view.View mboundView15;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final com.pribetro.school.widget.BaseTextView mboundView8;
    @NonNull
    private final android.view.View mboundView9;

    public ActivityCaiPinXiangQingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns an array of 21 slots, indexed as in
        // sViewsWithIds and the layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityCaiPinXiangQingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot that setRep registers with
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[17]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (com.pribetro.school.util.RatingBar) bindings[4]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[18]
            , (com.pribetro.school.widget.BaseTextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used to find each view, once the
        // reference is held.
        this.ivImage.setTag(null);
        this.llFx.setTag(null);
        this.llJx.setTag(null);
        this.llPj.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (com.pribetro.school.widget.BaseTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.view.View) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (com.pribetro.school.widget.BaseTextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.view.View) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (com.pribetro.school.widget.BaseTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.view.View) bindings[9];
        this.mboundView9.setTag(null);
        this.repairStarLevel.setTag(null);
        this.tvEvaluate.setTag(null);
        this.tvName.setTag(null);
        this.tvXing.setTag(null);
        // setRootTag lets the binding be looked up again later from the root view.
        setRootTag(root);
        // The first full pass is queued so the views are filled before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because 0x8 alone forces every group: each
                // mask tested in executeBindings (0xc, 0x9, 0xa) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setComentType((java.lang.Integer) variable);
        }
        else if (43 == variableId) {
            setRep((com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 refreshes only the listener block in executeBindings, which is tested with mask 0xa.
     */
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x4 refreshes the label colours, indicators and tvEvaluate visibility, which are tested
     * with mask 0xc.
     */
    public void setComentType(@Nullable java.lang.Integer ComentType) {
        this.mComentType = ComentType;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setRep(@Nullable com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep Rep) {
        // Registering slot 0 before storing the rep means later property changes on this rep reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Rep);
        this.mRep = Rep;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRep((com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRep(com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep Rep, int fieldId) {
        // Only field id 0 marks the rep dirty. Changes reported for any other field id return
        // false, and returning false requests no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter that runs during this pass
        // sets bits for the next pass and none are lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read once into locals, so the whole pass uses one consistent set of
        // values.
        android.view.View.OnClickListener clickListener = mClickListener;
        java.lang.Integer comentType = mComentType;
        com.pribetro.school.view.canyin.activity.rep.CaiPinXiangQingRep rep = mRep;
        boolean comentType1 = false;
        boolean comentType2 = false;
        boolean comentType3 = false;
        boolean comentType1Or2 = false;
        int mboundView8TextColor = 0;
        int mboundView9Visibility = 0;
        int mboundView11TextColor = 0;
        int mboundView12Visibility = 0;
        int mboundView14TextColor = 0;
        int mboundView15Visibility = 0;
        int tvEvaluateVisibility = 0;
        java.lang.String windowName = null;
        java.lang.String typeName = null;
        java.lang.String largeImageUrl = null;
        java.lang.String commentCount = null;
        java.lang.String starCount = null;
        java.lang.String name = null;

        // The mask 0xc is the comment-type bit 0x4 or the full-invalidate bit 0x8.
        if ((dirtyFlags & 0xcL) != 0) {
                // comentType selects the highlighted tab: 1, 2 or 3
                int comentTypeValue = ViewDataBinding.safeUnbox(comentType);
                // A null comentType unboxes to 0, so none of the three flags hold: all three
                // labels are black, all indicators are INVISIBLE and tvEvaluate is GONE.
                comentType1 = comentTypeValue == 1;
                comentType2 = comentTypeValue == 2;
                comentType3 = comentTypeValue == 3;
            if((dirtyFlags & 0xcL) != 0) {
                if(comentType1) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(comentType2) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(comentType3) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x1000L;
                }
            }

                // For example, comentType 2 makes only mboundView11 green and mboundView12
                // visible, while 8 and 14 stay text_black and 9 and 15 are INVISIBLE. INVISIBLE
                // keeps their layout space.
                mboundView9Visibility = comentType1 ? View.VISIBLE : View.INVISIBLE;
                mboundView8TextColor = comentType1 ? getColorFromResource(this.mboundView8, R.color.green_ss) : getColorFromResource(this.mboundView8, R.color.text_black);
                mboundView11TextColor = comentType2 ? getColorFromResource(this.mboundView11, R.color.green_ss) : getColorFromResource(this.mboundView11, R.color.text_black);
                mboundView12Visibility = comentType2 ? View.VISIBLE : View.INVISIBLE;
                mboundView14TextColor = comentType3 ? getColorFromResource(this.mboundView14, R.color.green_ss) : getColorFromResource(this.mboundView14, R.color.text_black);
                mboundView15Visibility = comentType3 ? View.VISIBLE : View.INVISIBLE;
        }
        // The mask 0x9 is the rep bit 0x1 or 0x8. With a null rep the six strings stay null and
        // are still passed to the view setters below.
        if ((dirtyFlags & 0x9L) != 0) {
                if (rep != null) {
                    windowName = rep.getWindowName();
                    typeName = rep.getTypeName();
                    largeImageUrl = rep.getLargeImageUrl();
                    name = rep.getName();
                    starCount = rep.getStarCount();
                    commentCount = rep.getCommentCount();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
                // the evaluate button is shown on the first two tabs only
                comentType1Or2 = comentType1 || comentType2;
            if((dirtyFlags & 0xcL) != 0) {
                if(comentType1Or2) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
                // Unlike the indicators, tvEvaluate uses GONE, so with comentType 3 it also gives
                // up its layout space.
                tvEvaluateVisibility = comentType1Or2 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView11.setTextColor(mboundView11TextColor);
            this.mboundView12.setVisibility(mboundView12Visibility);
            this.mboundView14.setTextColor(mboundView14TextColor);
            this.mboundView15.setVisibility(mboundView15Visibility);
            this.mboundView8.setTextColor(mboundView8TextColor);
            this.mboundView9.setVisibility(mboundView9Visibility);
            this.tvEvaluate.setVisibility(tvEvaluateVisibility);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            GlideUtil.loadImageUrl(this.ivImage, largeImageUrl);
            // starCount feeds both the rating bar and the tvXing text.
            RatingBar.setStar(this.repairStarLevel, starCount);
            TextViewBindingAdapter.setText(this.tvName, name);
            TextViewBindingAdapter.setText(this.tvXing, starCount);
            // mboundView14 is also the third label coloured above, so its text comes from the rep
            // while its colour comes from comentType.
            TextViewBindingAdapter.setText(this.mboundView14, commentCount);
            TextViewBindingAdapter.setText(this.mboundView5, typeName);
            TextViewBindingAdapter.setText(this.mboundView6, windowName);
        }
        // The mask 0xa is the listener bit 0x2 or 0x8. One listener serves all four views, so it
        // has to tell them apart by the view it receives.
        if ((dirtyFlags & 0xaL) != 0) {
            this.llFx.setOnClickListener(clickListener);
            this.llJx.setOnClickListener(clickListener);
            this.llPj.setOnClickListener(clickListener);
            this.tvEvaluate.setOnClickListener(clickListener);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
