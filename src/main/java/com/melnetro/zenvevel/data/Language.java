package com.melnetro.zenvevel.data;

import java.io.Serializable;

/**
 * A language the app offers: its code and its display name.
 */
public class Language implements Serializable {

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
}
