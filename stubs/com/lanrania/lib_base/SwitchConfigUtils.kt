// Stand-in for the remote switch configuration (a server, not rebuilt here): user features are on.
package com.lanrania.lib_base

object SwitchConfigUtils {

    fun isShowUser(): Boolean = true
}
