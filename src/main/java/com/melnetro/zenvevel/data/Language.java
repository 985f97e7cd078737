/*
 * Holds a language code and name and makes them Parcelable, so an instance can be written to an
 * Android Parcel and rebuilt from it.
 */
package com.melnetro.zenvevel.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A language the app offers: its code and its display name.
 */
public class Language implements Parcelable {

    private String code;
    private String name;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Language() {
    }

    public Language(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * Reads code then name, the same order writeToParcel writes them; swapping either side would
     * put the name into code.
     */
    protected Language(Parcel in) {
        code = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        // 0 declares that the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances and
     * arrays.
     */
    public static final Creator<Language> CREATOR = new Creator<Language>() {
        @Override
        public Language createFromParcel(Parcel in) {
            return new Language(in);
        }

        @Override
        public Language[] newArray(int size) {
            return new Language[size];
        }
    };
}
