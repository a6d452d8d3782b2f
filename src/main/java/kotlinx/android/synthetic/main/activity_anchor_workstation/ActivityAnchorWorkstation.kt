/*
 * Gives an activity typed access to the workstation screen's views by id. Each getter calls
 * findViewById on every read, so hold the result in a local variable when using it repeatedly.
 */
package kotlinx.android.synthetic.main.activity_anchor_workstation

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import cn.evmerix.freelove.R
import cn.evmerix.view.combinedView.optionView.OptionViewImpl

/**
 * These six rows are OptionViewImpl, so their texts can be changed with setLeftText and
 * setRightText.
 */
val Activity.ovAvChatCost: OptionViewImpl get() = findViewById(R.id.ovAvChatCost)
val Activity.ovMyEarnings: OptionViewImpl get() = findViewById(R.id.ovMyEarnings)
val Activity.ovAnchorHelp: OptionViewImpl get() = findViewById(R.id.ovAnchorHelp)
val Activity.ovInviteReward: OptionViewImpl get() = findViewById(R.id.ovInviteReward)
val Activity.ovBeautiful: OptionViewImpl get() = findViewById(R.id.ovBeautiful)
val Activity.ovFriendList: OptionViewImpl get() = findViewById(R.id.ovFriendList)
val Activity.tv_income: TextView get() = findViewById(R.id.tv_income)
val Activity.tv_daymon: TextView get() = findViewById(R.id.tv_daymon)
val Activity.tv_money_set: TextView get() = findViewById(R.id.tv_money_set)
val Activity.tv_money_record: TextView get() = findViewById(R.id.tv_money_record)
val Activity.iv_get_money: ImageView get() = findViewById(R.id.iv_get_money)
