// Stand-in for the Bukkit API's JavaPlugin, which no registry here serves: the host hands it its Server.
package org.bukkit.plugin.java

import org.bukkit.Server

abstract class JavaPlugin {
    lateinit var server: Server

    open fun onEnable() {}
}
