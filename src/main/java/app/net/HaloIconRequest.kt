package app.net

/** Body of the halo-icon lookup: the package names whose new icon URLs are wanted. */
data class HaloIconRequest(val pkgs: List<String>)
