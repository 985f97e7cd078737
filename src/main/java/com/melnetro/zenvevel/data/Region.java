/*
 * Holds a country's int code and flag, and its name, locale and language strings, and implements
 * Parcelable so it can be passed between Android components. writeToParcel writes the five fields
 * in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.melnetro.zenvevel.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country: dialling code, flag drawable, name, locale and its language.
 */
public class Region implements Parcelable {

    private int code;
    private int flag;
    private String name;
    private String locale;
    private String language;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Region() {
    }

    /**
     * Reads the two ints before the three strings exactly as writeToParcel wrote them; adding or
     * moving a field in one method without the other shifts every later value.
     */
    protected Region(Parcel in) {
        code = in.readInt();
        flag = in.readInt();
        name = in.readString();
        locale = in.readString();
        language = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeInt(flag);
        dest.writeString(name);
        dest.writeString(locale);
        dest.writeString(language);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild Region objects from a Parcel, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Region> CREATOR = new Creator<Region>() {
        @Override
        public Region createFromParcel(Parcel in) {
            return new Region(in);
        }

        @Override
        public Region[] newArray(int size) {
            return new Region[size];
        }
    };
}
