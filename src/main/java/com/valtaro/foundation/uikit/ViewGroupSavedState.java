/*
 * Saved-state parcel for a view group that carries a SparseArray of its children's states on top
 * of the superclass state. CREATOR rebuilds it from a Parcel with an optional ClassLoader.
 * writeToParcel writes the sparse array after the base state, which is the order the private
 * constructor reads it back.
 */
package com.valtaro.foundation.uikit;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;

public class ViewGroupSavedState extends View.BaseSavedState {

    private SparseArray childrenStates;

    public static final Parcelable.ClassLoaderCreator<ViewGroupSavedState> CREATOR
            = new Parcelable.ClassLoaderCreator<ViewGroupSavedState>() {
        public ViewGroupSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ViewGroupSavedState(in, loader);
        }

        public ViewGroupSavedState createFromParcel(Parcel in) {
            return createFromParcel(in, null);
        }

        public ViewGroupSavedState[] newArray(int size) {
            return new ViewGroupSavedState[size];
        }
    };

    public ViewGroupSavedState(Parcelable superState) {
        super(superState);
    }

    private ViewGroupSavedState(Parcel in, ClassLoader loader) {
        super(in);
        // The loader is used to unmarshal the child Parcelable states; the one-argument
        // createFromParcel passes null.
        childrenStates = in.readSparseArray(loader);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeSparseArray(childrenStates);
    }

    /**
     * Lazily creates an empty array, since an instance built from a superState starts with none
     * and callers fill it before saving.
     */
    public SparseArray getChildrenStates() {
        if (childrenStates == null) {
            childrenStates = new SparseArray();
        }
        return childrenStates;
    }

}
