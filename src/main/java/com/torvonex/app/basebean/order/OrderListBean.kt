/*
 * Holds a flat, immutable record with no logic of its own.
 */
package com.torvonex.app.basebean.order

/**
 * No property is nullable; evaluateId is Int and subjectId is String here, the reverse of
 * OrderDetail's types.
 */
data class OrderListBean(
    val id: String,
    val notArranged: Int,
    val evaluateId: Int,
    val number: Int,
    val parentName: String,
    val price: Double,
    val status: Int,
    val subjectId: String,
    val subjectName: String,
    val surname: String,
    val parentImage: String,
    val teacherImage: String,
    val surplus: Int,
    val teacherId: String
)
