/*
 * Describes a sticker pack and its list of stickers, and carries all of it across Android
 * components as a Parcelable. The pack fields are links, identifier, name, publisher contacts,
 * tray image, a whitelisting flag and a total size. Several setters lowercase their argument
 * before storing it, while both constructors assign fields directly, so only values stored through
 * those setters are lowercased. Stickers are StickerDataSet objects, an inner class tied to an
 * enclosing pack. writeToParcel writes the pack fields and then each sticker in order, and the
 * Parcel constructor reads them back the same way.
 */
package com.telmenia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class StickerPackDataSet implements Parcelable {

    String android_play_store_link;
    String ios_app_store_link;
    String identifier;
    String name;
    String publisher;
    String tray_image_file;
    String publisher_email;
    String publisher_website;
    String privacy_policy_website;
    String license_agreement_website;
    /**
     * Unlike the string fields, this is private, so other code in the package reaches it only
     * through isWhitelisted and setWhitelisted.
     */
    private boolean isWhitelisted;
    /**
     * Stored as given; nothing in this class sums the sticker sizes into it.
     */
    private long totalSize;
    ArrayList<StickerDataSet> stickers;

    /**
     * identifier and name are lowercased again here, so the text shows them in lowercase even when
     * they came from a parcel without passing through a setter. Both must be non-null when this
     * runs.
     */
    @Override
    public String toString() {
        return "{" +
                "android_play_store_link='" + android_play_store_link + '\'' +
                ", ios_app_store_link='" + ios_app_store_link + '\'' +
                ", identifier='" + identifier.toLowerCase() + '\'' +
                ", name='" + name.toLowerCase() + '\'' +
                ", publisher='" + publisher + '\'' +
                ", tray_image_file='" + tray_image_file + '\'' +
                ", publisher_email='" + publisher_email + '\'' +
                ", publisher_website='" + publisher_website + '\'' +
                ", privacy_policy_website='" + privacy_policy_website + '\'' +
                ", license_agreement_website='" + license_agreement_website + '\'' +
                ", isWhitelisted=" + isWhitelisted +
                ", totalSize=" + totalSize +
                ", stickers=" + stickers +
                '}';
    }

    public String getAndroid_play_store_link() {
        return android_play_store_link;
    }

    /**
     * Stores the lowercased value, for example "ABC" becomes "abc", using the default locale of
     * toLowerCase. The argument must be non-null.
     */
    public void setAndroid_play_store_link(String android_play_store_link) {
        this.android_play_store_link = android_play_store_link.toLowerCase();
    }

    public String getIos_app_store_link() {
        return ios_app_store_link;
    }

    /**
     * Unlike the Play Store link, this value keeps its case, as do privacy_policy_website and
     * license_agreement_website.
     */
    public void setIos_app_store_link(String ios_app_store_link) {
        this.ios_app_store_link = ios_app_store_link;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier.toLowerCase();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name.toLowerCase();
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher.toLowerCase();
    }

    public String getTray_image_file() {
        return tray_image_file;
    }

    public void setTray_image_file(String tray_image_file) {
        this.tray_image_file = tray_image_file.toLowerCase();
    }

    public String getPublisher_email() {
        return publisher_email;
    }

    public void setPublisher_email(String publisher_email) {
        this.publisher_email = publisher_email.toLowerCase();
    }

    public String getPublisher_website() {
        return publisher_website;
    }

    public void setPublisher_website(String publisher_website) {
        this.publisher_website = publisher_website.toLowerCase();
    }

    public String getPrivacy_policy_website() {
        return privacy_policy_website;
    }

    public void setPrivacy_policy_website(String privacy_policy_website) {
        this.privacy_policy_website = privacy_policy_website;
    }

    public String getLicense_agreement_website() {
        return license_agreement_website;
    }

    public void setLicense_agreement_website(String license_agreement_website) {
        this.license_agreement_website = license_agreement_website;
    }

    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    public void setWhitelisted(boolean whitelisted) {
        isWhitelisted = whitelisted;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Returns the stored list itself, so adding to it changes what writeToParcel later writes.
     */
    public ArrayList<StickerDataSet> getStickers() {
        return stickers;
    }

    public void setStickers(ArrayList<StickerDataSet> stickers) {
        this.stickers = stickers;
    }

    public StickerPackDataSet() {
        this.android_play_store_link = "";
        this.ios_app_store_link = "";
        this.identifier = "";
        this.name = "";
        this.publisher = "";
        this.tray_image_file = "";
        this.publisher_email = "";
        this.publisher_website = "";
        this.privacy_policy_website = "";
        this.license_agreement_website = "";
        this.isWhitelisted = false;
        this.totalSize = 0;
        this.stickers = new ArrayList<>();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.android_play_store_link);
        dest.writeString(this.ios_app_store_link);
        dest.writeString(this.identifier);
        dest.writeString(this.name);
        dest.writeString(this.publisher);
        dest.writeString(this.tray_image_file);
        dest.writeString(this.publisher_email);
        dest.writeString(this.publisher_website);
        dest.writeString(this.privacy_policy_website);
        dest.writeString(this.license_agreement_website);
        // The flag goes out as one byte, 1 for true and 0 for false. The Parcel constructor treats
        // any nonzero byte as true.
        dest.writeByte(this.isWhitelisted ? (byte) 1 : (byte) 0);
        dest.writeLong(this.totalSize);
        // Each sticker's writeToParcel writes image_file, emojis and size, after the twelve pack
        // fields above.
        dest.writeTypedList(this.stickers);
    }

    /**
     * Must mirror writeToParcel step for step: ten strings, the flag byte, the long, then the
     * stickers.
     */
    protected StickerPackDataSet(Parcel in) {
        this.android_play_store_link = in.readString();
        this.ios_app_store_link = in.readString();
        this.identifier = in.readString();
        this.name = in.readString();
        this.publisher = in.readString();
        this.tray_image_file = in.readString();
        this.publisher_email = in.readString();
        this.publisher_website = in.readString();
        this.privacy_policy_website = in.readString();
        this.license_agreement_website = in.readString();
        this.isWhitelisted = in.readByte() != 0;
        this.totalSize = in.readLong();
        // StickerDataSet is an inner class, so its CREATOR is reached through an instance
        this.stickers = in.createTypedArrayList(new StickerDataSet().CREATOR);
    }

    /**
     * This static CREATOR is the one Parcel uses for whole packs; it forwards to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<StickerPackDataSet> CREATOR = new Parcelable.Creator<StickerPackDataSet>() {
        @Override
        public StickerPackDataSet createFromParcel(Parcel source) {
            return new StickerPackDataSet(source);
        }

        @Override
        public StickerPackDataSet[] newArray(int size) {
            return new StickerPackDataSet[size];
        }
    };

    /**
     * Non-static inner class, so each sticker holds a reference to the StickerPackDataSet that
     * created it and can be built only through a pack instance.
     */
    public class StickerDataSet implements Parcelable {

        String image_file;
        List<String> emojis;
        public long size;

        @Override
        public String toString() {
            return "StickerDataSet{" +
                    "image_file='" + image_file + '\'' +
                    ", emojis=" + emojis +
                    ", size=" + size +
                    '}';
        }

        public String getImage_file() {
            return image_file;
        }

        public void setImage_file(String image_file) {
            // Lowercases the argument like the pack's tray image setter does. The argument must be
            // non-null.
            this.image_file = image_file.toLowerCase();
        }

        public List<String> getEmojis() {
            return emojis;
        }

        public void setEmojis(List<String> emojis) {
            this.emojis = emojis;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.image_file);
            // writeStringList keeps order and duplicates. createStringArrayList in the Parcel
            // constructor rebuilds the list as an ArrayList, and a null list comes back as null.
            dest.writeStringList(this.emojis);
            dest.writeLong(this.size);
        }

        /**
         * Leaves image_file and emojis null and size 0, unlike the pack's constructor, which fills
         * its strings with empty values.
         */
        public StickerDataSet() {
        }

        protected StickerDataSet(Parcel in) {
            this.image_file = in.readString();
            this.emojis = in.createStringArrayList();
            this.size = in.readLong();
        }

        /**
         * createFromParcel builds the new sticker under the same enclosing pack as the sticker
         * that owns this creator. When the pack's Parcel constructor uses it, that is the pack
         * being rebuilt.
         */
        public final Parcelable.Creator<StickerDataSet> CREATOR = new Creator<StickerDataSet>() {
            @Override
            public StickerDataSet createFromParcel(Parcel source) {
                return new StickerDataSet(source);
            }

            @Override
            public StickerDataSet[] newArray(int size) {
                return new StickerDataSet[size];
            }
        };
    }

}
