package com.mivolix.mitania.viewModels

import com.mivolix.mitania.gson
import com.mivolix.mitania.models.ChannelAgentRepo
import com.mivolix.mitania.models.responseModels.AgentNominationActionEnum
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.Channel
import io.reactivex.Single

/**
 * The agent-nomination screen: the nominating channel with its owner, and the nominee's answer.
 */
class AgentAcceptViewModel : BaseViewModel() {
    private val agentRepo = ChannelAgentRepo()

    fun getChannelById(channelId: String?): Single<Channel> {
        return agentRepo.getChannelData(channelId)
            .map { gson.fromJson(it, Channel::class.java) }
    }

    fun acceptAgentNomination(channelId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.ACCEPT)
            .map { gson.fromJson(it, BooleanResponse::class.java).success }
    }

    fun rejectAgentNomination(channelId: String?): Single<Boolean> {
        return agentRepo.agentNominationAction(channelId, AgentNominationActionEnum.REJECT)
            .map { gson.fromJson(it, BooleanResponse::class.java).success }
    }

    override fun onCleared() {
        agentRepo.clear()
        super.onCleared()
    }
}
