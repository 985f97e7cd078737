/*
 * Exposes imageUrl as the ImageType image path, always reports type 5, and carries a number
 * alongside.
 */
package com.jess.arms.bean

import com.luck.picture.lib.compress.ImageType

data class BaseImageNumberBean(
    val number: Int,
    val imageUrl: String
): ImageType {

    override fun getImagePath(): String {
       return imageUrl
    }

    override fun getImageType(): Int {
        return 5
    }
}
