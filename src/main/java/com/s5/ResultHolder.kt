/*
 * Mutable count and status pair that starts at zero and SUCCESS.
 */
package com.s5

class ResultHolder {
  var count: Int = 0
  var status: ResultCode = ResultCode.SUCCESS
}
