package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * A country: dialling code, flag drawable, name, locale and its language.
 */
public class Region implements Serializable {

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

    private static final long serialVersionUID = 1L;
}
