/*
 * A single-method handle for ending something, such as a subscription.
 */
package com.kakao.adfit.exposure

interface Disposable {
    fun dispose()
}
