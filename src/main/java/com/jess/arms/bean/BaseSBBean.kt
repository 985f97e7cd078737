package com.jess.arms.bean

/**
 * <p> 描述：打包列表单独数据
 */
data class BaseSBBean(
    var value : String?,
    val id: String?,
    val expireTime: String?,
    val price: String?
)
