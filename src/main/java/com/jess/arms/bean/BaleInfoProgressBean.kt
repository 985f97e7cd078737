/*
 * Immutable pair of a non-null title and time string.
 */
package com.jess.arms.bean

data class BaleInfoProgressBean(
    val title: String,
    val time: String
)
