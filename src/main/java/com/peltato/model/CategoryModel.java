/*
 * Shapes the JSON of a category list response and lets one category be parcelled, writing and
 * reading its three strings in the same order.
 */
package com.peltato.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Category list response. A DataBean travels in an Intent, so it is Parcelable.
 */
public class CategoryModel {

    /**
     * Gson leaves either field null when its key is absent; Constants reads the status code before
     * using data and swaps a null list for an empty one.
     */
    private LoginModel.StatusBean status;
    private List<DataBean> data;

    public LoginModel.StatusBean getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One category; its id is sent back as cat_id.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String image;

        /**
         * The order must match writeToParcel: id, name, image. A swap would silently put one
         * string into another field.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            image = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform looks up this public static CREATOR by name to rebuild a category from a
         * Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
