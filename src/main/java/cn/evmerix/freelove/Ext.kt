/*
 * Shows a toast from any Context through ToastHelper.
 */
package cn.evmerix.freelove

import android.content.Context
import cn.evmerix.base.util.ToastHelper

fun Context.toast(msg: String?) {
    ToastHelper.ShowToast(msg, this)
}
