/*
 * Holds one record's fields as immutable values, with no behaviour beyond the equals, hashCode,
 * toString and copy that Kotlin generates for a data class.
 */
package com.torvonex.app.basebean.order

/**
 * Only image may be null, so any code building this must supply every other value.
 */
data class OrderDetail(
    val courseName: String,
    val name: String,
    val image: String?,
    val evaluateId: String,
    val id: String,
    val notArranged: Int,
    val number: Int,
    val otherService: Int,
    val payType: Int,
    val phone: String,
    val price: Double,
    val refundInfo: String,
    val refundPrice: Double,
    val refundType: String,
    val status: Int,
    val subjectId: Int,
    val subjectName: String,
    val subjectUrl: String,
    val surname: String,
    val surplus: Int,
    val teacherId: String,
    val teachingMethods: Int
)
