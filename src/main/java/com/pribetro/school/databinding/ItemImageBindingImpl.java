/*
 * Loads a URL string into the item_image row's ResizableImageView through GlideUtil.loadImageUrl.
 * setUrl stores the string, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2 instead. executeBindings takes and clears the bits under the lock and, when either bit is
 * set, passes the current URL to GlideUtil unchanged.
 */
package com.pribetro.school.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.ResizableImageView;
import com.pribetro.school.media_scan.SRelativeLayout;

public class ItemImageBindingImpl extends ItemImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are collected: the SRelativeLayout root at index 0 and the image view at index
        // 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor receives 0 observed slots because the URL is a plain String.
        super(bindingComponent, root, 0
            , (ResizableImageView) bindings[1]
            , (SRelativeLayout) bindings[0]
            );
        this.itemMediaImg.setTag(null);
        this.itemMediaSrl.setTag(null);
        setRootTag(root);
        // The first pass hands the loader whatever url holds, which is null before setUrl is
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // 59 is the id of the url variable; any other id returns false.
        if (59 == variableId) {
            setUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUrl(@Nullable String Url) {
        this.mUrl = Url;
        synchronized(this) {
            // The URL is not compared with the old one, so setting the same string again still
            // starts another load.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a setUrl made during binding schedule
        // its own later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String url = mUrl;

        // Either bit starts a load; for example, invalidateAll alone (flags 0x2) reloads the
        // current URL.
        if ((dirtyFlags & 0x3L) != 0) {

            GlideUtil.loadImageUrl(this.itemMediaImg, url);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): url
        flag 1 (0x2L): null
    flag mapping end*/
}
