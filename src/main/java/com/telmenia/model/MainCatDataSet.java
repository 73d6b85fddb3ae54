/*
 * Models a two-level category tree for parceling. A top-level reply with status, message and
 * show_status holds a list of categories, and each category holds a list of subcategories. In each
 * of the three classes, writeToParcel and the Parcel constructor mirror each other field by field.
 * Nested lists are written with writeTypedList and rebuilt with createTypedArrayList using the
 * child class's CREATOR, so parceling the top object carries the whole tree. The no-argument
 * constructors fill strings with empty values and lists with empty ArrayLists.
 */
package com.telmenia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MainCatDataSet implements Parcelable {

    String status;
    String message;
    String show_status;
    /**
     * writeTypedList keeps list order, so a category's index is the same after a parcel round
     * trip.
     */
    ArrayList<ListCategoryData> lstcategory;

    @Override
    public String toString() {
        return "MainCatDataSet{" +
                "status='" + status + '\'' +
                ", message='" + message + '\'' +
                ", show_status='" + show_status + '\'' +
                ", lstcategory=" + lstcategory +
                '}';
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getShow_status() {
        return show_status;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    /**
     * Returns the stored list itself, so a caller's changes show in this object and in anything
     * parceled afterwards.
     */
    public ArrayList<ListCategoryData> getLstcategory() {
        return lstcategory;
    }

    public void setLstcategory(ArrayList<ListCategoryData> lstcategory) {
        this.lstcategory = lstcategory;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeString(this.show_status);
        // writeTypedList calls each category's writeToParcel, which in turn writes its
        // subcategories, so the whole tree is flattened into this one parcel. A null list is
        // written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.lstcategory);
    }

    /**
     * An empty list rather than null lets callers add or iterate categories without a null check.
     */
    public MainCatDataSet() {
        this.status ="";
        this.message ="";
        this.show_status ="";
        this.lstcategory =new ArrayList<>();
    }


    protected MainCatDataSet(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.show_status = in.readString();
        // This read must come after the three strings, matching writeToParcel.
        // ListCategoryData.CREATOR builds each element, and its subcategories, from the same
        // parcel stream.
        this.lstcategory = in.createTypedArrayList(ListCategoryData.CREATOR);
    }

    /**
     * Parcel looks up this static CREATOR to rebuild the type. It forwards to the protected Parcel
     * constructor.
     */
    public static final Creator<MainCatDataSet> CREATOR = new Creator<MainCatDataSet>() {
        @Override
        public MainCatDataSet createFromParcel(Parcel source) {
            return new MainCatDataSet(source);
        }

        @Override
        public MainCatDataSet[] newArray(int size) {
            return new MainCatDataSet[size];
        }
    };

    /**
     * Zero means the parcel contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One category entry with categoryid, categorycame and categorytray strings and its own
     * subcategory list. Because the class is static nested, it needs no MainCatDataSet instance,
     * and its CREATOR is reachable by class name.
     */
    public static class ListCategoryData  implements Parcelable {

        String categoryid;
        String categorycame;
        String categorytray;
        ArrayList<SubCatData> lstsubcategory;

        @Override
        public String toString() {
            return "ListCategoryData{" +
                    "categoryid='" + categoryid + '\'' +
                    ", categorycame='" + categorycame + '\'' +
                    ", categorytray='" + categorytray + '\'' +
                    ", lstsubcategory=" + lstsubcategory +
                    '}';
        }

        public String getCategoryid() {
            return categoryid;
        }

        public void setCategoryid(String categoryid) {
            this.categoryid = categoryid;
        }

        public String getCategorycame() {
            return categorycame;
        }

        public void setCategorycame(String categorycame) {
            this.categorycame = categorycame;
        }

        public String getCategorytray() {
            return categorytray;
        }

        public void setCategorytray(String categorytray) {
            this.categorytray = categorytray;
        }

        public ArrayList<SubCatData> getLstsubcategory() {
            return lstsubcategory;
        }

        public void setLstsubcategory(ArrayList<SubCatData> lstsubcategory) {
            this.lstsubcategory = lstsubcategory;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * These four writes form this element's slice of the parent's parcel. The Parcel
         * constructor reads them in the same order, so any change must be made in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.categoryid);
            dest.writeString(this.categorycame);
            dest.writeString(this.categorytray);
            dest.writeTypedList(this.lstsubcategory);
        }

        /**
         * Defaults match the outer class: empty strings and an empty subcategory list, never null.
         */
        public ListCategoryData() {
            this.categoryid="";
            this.categorycame="";
            this.categorytray="";
            this.lstsubcategory=new ArrayList<>();
        }


        protected ListCategoryData(Parcel in) {
            this.categoryid = in.readString();
            this.categorycame = in.readString();
            this.categorytray = in.readString();
            // Each subcategory's five strings sit right after this category's three, because
            // writeToParcel placed them there.
            this.lstsubcategory = in.createTypedArrayList(SubCatData.CREATOR);
        }

        public static final Parcelable.Creator<ListCategoryData> CREATOR = new Parcelable.Creator<ListCategoryData>() {
            @Override
            public ListCategoryData createFromParcel(Parcel source) {
                return new ListCategoryData(source);
            }

            @Override
            public ListCategoryData[] newArray(int size) {
                return new ListCategoryData[size];
            }
        };

        /**
         * The leaf of the tree: a subcategory with its id, name and image string plus its own
         * categoryid and categorycame strings. No field refers to a ListCategoryData object, so a
         * category is linked only through these stored strings.
         */
        public static class SubCatData implements Parcelable {

            String subcategoryid;
            String subcategoryname;
            String categoryid;
            String subcategoryimg;
            String categorycame;


            @Override
            public String toString() {
                return "SubCatData{" +
                        "subcategoryid='" + subcategoryid + '\'' +
                        ", subcategoryname='" + subcategoryname + '\'' +
                        ", categoryid='" + categoryid + '\'' +
                        ", subcategoryimg='" + subcategoryimg + '\'' +
                        ", categorycame='" + categorycame + '\'' +
                        '}';
            }

            public String getSubcategoryimg() {
                return subcategoryimg;
            }

            public void setSubcategoryimg(String subcategoryimg) {
                this.subcategoryimg = subcategoryimg;
            }

            public String getSubcategoryid() {
                return subcategoryid;
            }

            public void setSubcategoryid(String subcategoryid) {
                this.subcategoryid = subcategoryid;
            }

            public String getSubcategoryname() {
                return subcategoryname;
            }

            public void setSubcategoryname(String subcategoryname) {
                this.subcategoryname = subcategoryname;
            }

            public String getCategoryid() {
                return categoryid;
            }

            public void setCategoryid(String categoryid) {
                this.categoryid = categoryid;
            }

            public String getCategorycame() {
                return categorycame;
            }

            public void setCategorycame(String categorycame) {
                this.categorycame = categorycame;
            }

            /**
             * All five strings start empty; there is no list at this level.
             */
            public SubCatData() {
                this.subcategoryid = "";
                this.subcategoryname = "";
                this.categoryid = "";
                this.subcategoryimg = "";
                this.categorycame = "";
            }


            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Five strings in a fixed order, which the Parcel constructor below reads back one for
             * one.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.subcategoryid);
                dest.writeString(this.subcategoryname);
                dest.writeString(this.categoryid);
                dest.writeString(this.subcategoryimg);
                dest.writeString(this.categorycame);
            }


            /**
             * A field is null here only if null was written, since readString returns null for a
             * null written by writeString.
             */
            protected SubCatData(Parcel in) {
                this.subcategoryid = in.readString();
                this.subcategoryname = in.readString();
                this.categoryid = in.readString();
                this.subcategoryimg = in.readString();
                this.categorycame = in.readString();
            }

            public static final Parcelable.Creator<SubCatData> CREATOR = new Parcelable.Creator<SubCatData>() {
                @Override
                public SubCatData createFromParcel(Parcel source) {
                    return new SubCatData(source);
                }

                @Override
                public SubCatData[] newArray(int size) {
                    return new SubCatData[size];
                }
            };

        }


    }

}
