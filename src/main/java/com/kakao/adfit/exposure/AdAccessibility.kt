/*
 * Supplies two shared accessibility delegates that make a clickable host read as a button and
 * attach a localized hint to its click action. One uses the ad click hint and the other the ad
 * info click hint. Both run the default initialization first, so the node keeps the host's own
 * properties before being adjusted.
 */
package com.kakao.adfit.exposure

import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import com.kakao.adfit.ads.R

object AdAccessibility {

    val clickDelegate: View.AccessibilityDelegate =
        object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // Hosts that are not clickable keep their default node, so either delegate can be
                // set on any view without making it a button.
                if (info.isClickable) {
                    info.className = Button::class.java.name
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            host.context.getText(R.string.adfit_ad_click_hint)
                        )
                    )
                }
            }
        }

    val infoClickDelegate: View.AccessibilityDelegate =
        object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(
                host: View,
                info: AccessibilityNodeInfo
            ) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                if (info.isClickable) {
                    info.className = Button::class.java.name
                    info.addAction(
                        AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.ACTION_CLICK,
                            host.context.getText(R.string.adfit_ad_info_click_hint)
                        )
                    )
                }
            }
        }

}
