/*
 * Keeps gate keeper flags per app id in concurrent maps. setGateKeepers swaps in a fresh map in
 * one put, and getGateKeepers returns null for an app id that was never set.
 */
package com.telrevel

import java.util.concurrent.ConcurrentHashMap

class GateKeeperRepository {
    private val gateKeepersByApp = ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>>()

    fun getGateKeepers(appId: String): List<GateKeeper>? {
        val gateKeepers = gateKeepersByApp[appId] ?: return null
        return gateKeepers.map { it.value }
    }

    fun setGateKeepers(appId: String, gateKeeperList: List<GateKeeper>) {
        val result = ConcurrentHashMap<String, GateKeeper>()
        // Entries are keyed by name, so when names repeat the later entry wins.
        gateKeeperList.forEach { result[it.name] = it }
        gateKeepersByApp[appId] = result
    }


}
