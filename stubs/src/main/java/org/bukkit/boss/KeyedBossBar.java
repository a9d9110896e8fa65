// Stand-in for a Bukkit boss bar that the server holds by its key.
package org.bukkit.boss;

public class KeyedBossBar extends BossBar {}
