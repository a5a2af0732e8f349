/*
 * Status fields every response shares; BaseObserver treats code 200 as success.
 */
package com.jalvinor.base.modle

open class BaseModle {
    var code: Int = 0
    var msg: String? = null
}
