/*
 * Four outcome codes; ResultHolder uses SUCCESS as its starting status.
 */
package com.s5

enum class ResultCode {
  SUCCESS,
  SERVER_ERROR,
  NO_CONNECTIVITY,
  UNKNOWN_ERROR
}
