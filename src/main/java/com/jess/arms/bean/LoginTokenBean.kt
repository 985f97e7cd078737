/*
 * Keeps the user's token, user id, name and coordinates in one lazily created shared instance,
 * persisted through MmkvUtils. Each custom getter loads the stored value only while the in-memory
 * field is empty, or 0.0 for coordinates, then caches it. Each custom setter writes to storage
 * before updating the field. userId's default setter changes memory only, so it is loaded from
 * "uid" but never saved here.
 */
package com.jess.arms.bean

import android.text.TextUtils
import com.jess.arms.utils.MmkvUtils

/**
 * <p> 描述：用户统一token
 */
class LoginTokenBean private constructor() {

    companion object{
        /**
         * Synchronized lazy initialization makes concurrent first calls share one instance.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            LoginTokenBean()
        }
    }
    val REVIEW_TOKEN = "REVIEW_TOKEN_PLACEHOLDER"

    var token: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = MmkvUtils.decodeString("token")
            }
            return field
        }
        set(value) {
            MmkvUtils.encode("token",value)
            field = value
        }

    var userId: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = MmkvUtils.decodeString("uid")
            }
            return field
        }

    var userName: String = ""
        get() {
            if (TextUtils.isEmpty(field)) {
                field = MmkvUtils.decodeString("userName")
            }
            return field
        }
        set(value) {
            MmkvUtils.encode("userName",value)
            field = value
        }

    // Kept in memory only: a stored password could be read back from the device.
    var password: String = ""

    var latitude = 0.00
        get() {
            // A stored 0.0 looks unset, so it is reread from storage on every access.
            if(field == 0.0){
                field = MmkvUtils.decodeDouble("latitude")
            }
            return field
        }
        set(value) {
            MmkvUtils.encode("latitude",value)
            field = value
        }

    var longitude = 0.0
        get() {
            if(field == 0.0){
                field = MmkvUtils.decodeDouble("longitude")
            }
            return field
        }
        set(value) {
            MmkvUtils.encode("longitude",value)
            field = value
        }
}
