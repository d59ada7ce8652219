/*
 * Int result codes: negatives are failures, 0 means no server, 1 means success.
 */
package com.calteza.fast.free.vpn.data

const val noNetwork: Int = -2
const val pingFailed: Int = -1
const val emptyServer: Int = 0
const val succeed: Int = 1
