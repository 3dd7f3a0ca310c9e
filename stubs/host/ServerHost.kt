// Stand-in for the Minecraft server that hosts the plug-in: one World, the plug-in that plugin.yml names, enabled.
package host

import org.bukkit.Server
import org.bukkit.World
import org.bukkit.plugin.java.JavaPlugin

fun main() {
    val main = JavaPlugin::class.java.getResource("/plugin.yml")!!.readText().lines()
        .first { it.startsWith("main:") }.substringAfter(":").trim()
    val plugin = Class.forName(main).getDeclaredConstructor().newInstance() as JavaPlugin
    plugin.server = Server(listOf(World("world")))
    plugin.onEnable()
}
