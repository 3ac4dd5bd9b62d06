/*
 * Shapes the JSON of a card list response, which Gson fills into the private fields, and lets each
 * card be written to and rebuilt from a Parcel. DataBean carries a list of CardPossitionBean, and
 * each of the two pairs a Parcel constructor with writeToParcel. Each also has a CREATOR that the
 * platform calls to rebuild it. The outer model only exposes getters for its status and card list.
 */
package com.peltato.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Card list response. A DataBean, with its text and logo positions, travels in an Intent, so both
 * are Parcelable.
 */
public class CardModel {

    /**
     * Gson leaves either field null when its key is absent; the callers in Constants read the
     * status code first and replace a null data with an empty list.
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
     * One card template. height is the card's height in pixels at the width that was sent;
     * is_premium "1" marks a premium card, is_liked 1 a card this user liked; cat_id may be absent.
     */
    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String image;
        private double height;
        private String is_premium;
        private int is_liked;
        private String liked_count;
        private String download_count;
        private String cat_id;
        private List<CardPossitionBean> card_possition;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; a field added or moved
         * on one side only shifts every later read, so for example height would be read from where
         * is_premium was written.
         */
        protected DataBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            image = in.readString();
            height = in.readDouble();
            is_premium = in.readString();
            is_liked = in.readInt();
            liked_count = in.readString();
            download_count = in.readString();
            cat_id = in.readString();
            // Rebuilds the list with CardPossitionBean.CREATOR; a list written as null comes back
            // as null, not as an empty list.
            card_possition = in.createTypedArrayList(CardPossitionBean.CREATOR);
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

        public double getHeight() {
            return height;
        }

        public String getIs_premium() {
            return is_premium;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public String getLiked_count() {
            return liked_count;
        }

        public String getDownload_count() {
            return download_count;
        }

        public String getCat_id() {
            return cat_id;
        }

        public List<CardPossitionBean> getCard_possition() {
            return card_possition;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(image);
            dest.writeDouble(height);
            dest.writeString(is_premium);
            dest.writeInt(is_liked);
            dest.writeString(liked_count);
            dest.writeString(download_count);
            dest.writeString(cat_id);
            // Each element writes itself through CardPossitionBean.writeToParcel, which is what
            // the constructor's createTypedArrayList reads back.
            dest.writeTypedList(card_possition);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Must stay public, static and named CREATOR, since the platform looks it up by that name
         * when unparcelling a DataBean, for example from an Intent extra.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Only allocates; every slot starts null and is filled by the caller.
                return new DataBean[size];
            }
        };

        /**
         * Where one user detail goes on the card. type is icon, address, website, phone_no, email,
         * name or job_title; the numbers are in the card image's pixels; color is "#RRGGBB".
         */
        public static class CardPossitionBean implements Parcelable {
            private String type;
            private double x;
            private double y;
            private double width;
            private double height;
            private double font_size;
            private String color;

            /**
             * Reads seven values in the order writeToParcel writes them: type, x, y, width,
             * height, font_size and color; reordering either side alone mixes up the geometry
             * without any error.
             */
            protected CardPossitionBean(Parcel in) {
                type = in.readString();
                x = in.readDouble();
                y = in.readDouble();
                width = in.readDouble();
                height = in.readDouble();
                font_size = in.readDouble();
                color = in.readString();
            }

            public String getType() {
                return type;
            }

            public double getX() {
                return x;
            }

            public double getY() {
                return y;
            }

            public double getWidth() {
                return width;
            }

            public double getHeight() {
                return height;
            }

            public double getFont_size() {
                return font_size;
            }

            public String getColor() {
                return color;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(type);
                dest.writeDouble(x);
                dest.writeDouble(y);
                dest.writeDouble(width);
                dest.writeDouble(height);
                dest.writeDouble(font_size);
                dest.writeString(color);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * The platform finds this by name to rebuild each position inside a card's list.
             */
            public static final Creator<CardPossitionBean> CREATOR = new Creator<CardPossitionBean>() {
                @Override
                public CardPossitionBean createFromParcel(Parcel in) {
                    return new CardPossitionBean(in);
                }

                @Override
                public CardPossitionBean[] newArray(int size) {
                    return new CardPossitionBean[size];
                }
            };
        }
    }
}
