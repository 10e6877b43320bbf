package app.net

/** Body of the halo-icon lookup: the apps' package names; the reply maps each one to an icon url. */
class HaloIconRequest(val packageNames: List<String> = emptyList())
