/*
 * Seven payment request strings; `package` needs backticks as a Kotlin keyword.
 */
package com.jess.arms.bean

data class WechatPayBean(
    val appid: String,
    val noncestr: String,
    val `package`: String,
    val partnerid: String,
    val prepayid: String,
    val sign: String,
    val timestamp: String
)
