/*
 * Holds a recipe's details and lets them travel between screens as a Parcelable. writeToParcel and
 * the Parcel constructor handle the fields in the same order, so a field added to one must be
 * added to the other at the same place. Most fields are strings; foodMaterialMap travels as a
 * nested Parcelable and elementTotalList as a JSON string.
 */
package com.pribetro.school.view.canyin.activity.rep;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One recipe's details as answered by recipe/getById: header data, description, the grouped
 * materials and the nutrition element totals.
 */
public class CaiPinXiangQingRep extends BaseObservable implements Parcelable {

    private String id;
    private String name;
    private String typeName;
    private String windowName;
    private String largeImageUrl;
    private String starCount;
    private String commentCount;
    private String description;
    private String foodMaterialCount;
    /**
     * This field's class has to be Parcelable itself, because it is written with writeParcelable.
     */
    private FoodMaterialMapRep foodMaterialMap;
    private List<ElementTotalRep> elementTotalList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getWindowName() {
        return windowName;
    }

    public String getLargeImageUrl() {
        return largeImageUrl;
    }

    public String getStarCount() {
        return starCount;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getDescription() {
        return description;
    }

    public String getFoodMaterialCount() {
        return foodMaterialCount;
    }

    public FoodMaterialMapRep getFoodMaterialMap() {
        return foodMaterialMap;
    }

    public List<ElementTotalRep> getElementTotalList() {
        return elementTotalList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.typeName);
        dest.writeString(this.windowName);
        dest.writeString(this.largeImageUrl);
        dest.writeString(this.starCount);
        dest.writeString(this.commentCount);
        dest.writeString(this.description);
        dest.writeString(this.foodMaterialCount);
        // The flags are passed on so that the nested object is written under the same rules.
        dest.writeParcelable(this.foodMaterialMap, flags);
        // ElementTotalRep is not Parcelable, so the list travels as JSON.
        dest.writeString(this.elementTotalList == null ? null : new Gson().toJson(this.elementTotalList));
    }

    protected CaiPinXiangQingRep(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.typeName = in.readString();
        this.windowName = in.readString();
        this.largeImageUrl = in.readString();
        this.starCount = in.readString();
        this.commentCount = in.readString();
        this.description = in.readString();
        this.foodMaterialCount = in.readString();
        // The class loader of FoodMaterialMapRep is used so that readParcelable can find its
        // CREATOR.
        this.foodMaterialMap = in.readParcelable(FoodMaterialMapRep.class.getClassLoader());
        String elementJson = in.readString();
        // A null list was written as a null string and is read back as null; otherwise the
        // TypeToken gives Gson the element type that erasure would lose, so the entries come back
        // as ElementTotalRep objects and not as maps.
        this.elementTotalList = elementJson == null ? null
                : new Gson().<List<ElementTotalRep>>fromJson(elementJson, new TypeToken<List<ElementTotalRep>>() {
        }.getType());
    }

    /**
     * Parcelable requires this public static CREATOR; createFromParcel calls the Parcel
     * constructor, and newArray makes arrays of the given size.
     */
    public static final Creator<CaiPinXiangQingRep> CREATOR = new Creator<CaiPinXiangQingRep>() {
        @Override
        public CaiPinXiangQingRep createFromParcel(Parcel source) {
            return new CaiPinXiangQingRep(source);
        }

        @Override
        public CaiPinXiangQingRep[] newArray(int size) {
            return new CaiPinXiangQingRep[size];
        }
    };
}
