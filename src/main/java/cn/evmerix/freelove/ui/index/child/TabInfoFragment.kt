/*
 * Shows one profile as labelled lines of text. getInstance stores the profile as JSON in the
 * arguments. onCreateView parses it back, builds label and value pairs, drops those with no value
 * and writes the rest into tv_info.
 */
package cn.evmerix.freelove.ui.index.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.evmerix.base.base.BaseFragment
import cn.evmerix.base.util.GsonUtil
import cn.evmerix.data.data.bean.socialProfile.SocialProfileBean
import cn.evmerix.freelove.R

/**
 * 资料 tab: the facts of one profile, one line each; facts the profile lacks are left out.
 */
class TabInfoFragment : BaseFragment() {

    companion object {
        fun getInstance(bean: SocialProfileBean?): TabInfoFragment {
            val fragment = TabInfoFragment()
            fragment.arguments = Bundle().apply { putString("bean", GsonUtil.objectToJson(bean)) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_tab_info, container, false)
        // If the argument is absent or does not parse to a bean, the view is returned with tv_info
        // left unset.
        val bean = arguments?.getString("bean")?.let { GsonUtil.jsonToBean(it, SocialProfileBean::class.java) } ?: return view
        val facts = listOf(
                "ID" to bean.id,
                "年龄" to bean.age?.let { "${it}岁" },
                "身高" to bean.height?.let { "${it}cm" },
                "体重" to bean.weight?.let { "${it}kg" },
                "职业" to bean.professional,
                "星座" to bean.horoscope,
                "所在地" to bean.location,
                "个性签名" to bean.intro)
        // A null or empty value drops its line. For example, age 25 with no height gives the line
        // 年龄：25岁 and no 身高 line.
        view.findViewById<TextView>(R.id.tv_info)!!.text =
                facts.filter { it.second != null && it.second.toString().isNotEmpty() }.joinToString("\n") { "${it.first}：${it.second}" }
        return view
    }
}
