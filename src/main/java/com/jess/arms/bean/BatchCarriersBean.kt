package com.jess.arms.bean

/**
 * <p> 描述：工作台 更多运营商的数据bean
 */
data class BatchCarriersBean(
    val id: Int,
    val name: String,
    var img : String = "",
    var isCheck: Boolean = false
)
