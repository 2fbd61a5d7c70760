package com.mivolix.mitania.views.channelPage

import android.view.View

/**
 * Row click of the agent search lists: asks the fragment to confirm nominating the user shown in
 * the clicked row.
 */
class AgentSearchClickListener(
        private val adapter: AgentSearchAdapter,
        private val holder: AgentSearchAdapter.AgentSearchViewHolder
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A row that is no longer laid out, or the loading footer, has no user to nominate.
        val position = holder.adapterPosition
        if (position == androidx.recyclerview.widget.RecyclerView.NO_POSITION || position >= adapter.users.size) return
        adapter.fragment.showAgentBottomSnack(adapter.users[position])
    }
}
