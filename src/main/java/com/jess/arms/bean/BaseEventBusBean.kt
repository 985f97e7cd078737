/*
 * Pairs an integer event type with an optional payload, which the one-argument constructor leaves
 * null.
 */
package com.jess.arms.bean

/**
 * <p> 描述：
 *通用的EventBus传值类
 */

class BaseEventBusBean<T> {

    var eventType = 0

    var data: T? =null

    constructor(type : Int){
        this.eventType = type
    }
    constructor(type: Int, data: T) {
        this.eventType = type
        this.data = data
    }
}
