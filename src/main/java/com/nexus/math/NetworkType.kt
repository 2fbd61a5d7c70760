/*
 * Kind of network connection, with NO_INTERNET when none is available.
 */
package com.nexus.math

enum class NetworkType {
    WIFI,
    MOBILE,
    BLUETOOTH,
    ETHERNET,
    NO_INTERNET
}
