// Stand-in for the Bukkit API's Server, which no registry here serves: the host's worlds and no more.
package org.bukkit

class Server(val worlds: List<World>)
