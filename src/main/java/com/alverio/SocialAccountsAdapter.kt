/*
 * Fills the rows of the social-account ListPopupWindow that ProfileFragment.showSocialAccountMenu
 * builds. Each row shows a network icon and label. A tap records why the screen was left, opens
 * that account through the fragment and closes the fragment's popup. Positions index directly into
 * the list passed to the constructor.
 */
package com.alverio

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.app.resources.getString
import com.nexus.math.addJsonString
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.R
import com.mivolix.mitania.models.requestModels.SocialAccountType

class SocialAccountsAdapter(val fragment: ProfileFragment, private val socialAccountsType: MutableList<SocialAccountType>) : BaseAdapter() {
  /**
   * Stored in the row's tag so that recycled rows skip findViewById.
   */
  class ViewHolder {
    var accountLabel: TextView? = null
    var accountIcon: ImageView? = null
  }

  override fun getItem(position: Int): SocialAccountType {
    return socialAccountsType[position]
  }

  override fun getItemId(position: Int): Long {
    return position.toLong()
  }

  override fun getCount(): Int {
    return socialAccountsType.size
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    var view = convertView
    val holder: ViewHolder
    if (view == null) {
      val inflater = (fragment.hostActivity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) as LayoutInflater
      // The row is inflated without a parent, using the inflater taken from the host activity.
      view = inflater.inflate(R.layout.item_social_account, null)
      holder = ViewHolder()
      holder.accountLabel = view.findViewById(R.id.item_social_account_account_label)
      holder.accountIcon = view.findViewById(R.id.item_social_account_account_icon)
      view.tag = holder
    } else {
      holder = view.tag as ViewHolder
    }

    val account = socialAccountsType[position]
    // Names outside the five cases set nothing, so a recycled row keeps its previous icon and
    // label.
    when (account.accountName) {
      "Facebook" -> {
        holder.accountIcon?.setImageResource(R.drawable.ic_facebook)
        holder.accountLabel?.text = getString(R.string.text_facebook)
      }
      "Instagram" -> {
        holder.accountIcon?.setImageResource(R.drawable.ic_instagram)
        holder.accountLabel?.text = getString(R.string.text_instagram)
      }
      "Spotify" -> {
        holder.accountIcon?.setImageResource(R.drawable.ic_spotify)
        holder.accountLabel?.text = getString(R.string.text_spotify)
      }
      "Twitter" -> {
        holder.accountIcon?.setImageResource(R.drawable.ic_twitter)
        holder.accountLabel?.text = getString(R.string.text_twitter)
      }
      "Youtube" -> {
        holder.accountIcon?.setImageResource(R.drawable.ic_youtube)
        holder.accountLabel?.text = getString(R.string.text_youtube)
      }
    }

    // The click action is bound again on every call so that a recycled row acts on its current
    // account. A null accountId opens nothing, but the popup is still dismissed.
    view!!.setDebouncedClickAction {
      fragment.eventParams.addJsonString("reason_left", "social_icon_clicked")
      account.accountId?.let { fragment.openSocialNetworkApp(account.accountName, it) }
      fragment.popupMenu?.dismiss()
    }
    return view
  }
}
