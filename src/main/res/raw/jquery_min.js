/* Stand-in for jquery.min.js, which is not bundled here: pages that load jQuery get this empty script. */
