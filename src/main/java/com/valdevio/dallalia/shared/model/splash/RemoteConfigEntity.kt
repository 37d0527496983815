package com.valdevio.dallalia.shared.model.splash

// Returns true when this "major.minor.patch" version is missing or not newer than releaseVersion.
fun String?.onCompareFeatureVersion(
    releaseVersion: String
): Boolean {
    if (this == null) return true
    // Both strings need at least three dot-separated numeric parts; fewer parts throw, non-numbers
    // fail toInt, extra parts are ignored.
    val (releaseMajor, releaseMinor, releasePatch) = releaseVersion.split(".")
    val (userMajor, userMinor, userPatch) = this.split(".")
    // The minor check is reached only when minors are not less, so it means equal. Example:
    // "1.2.3" vs release "1.3.0" gives true, "1.2.4" vs "1.2.3" gives false, and equal versions
    // give true.
    return (userMajor.toInt() < releaseMajor.toInt() || (userMajor.toInt() == releaseMajor.toInt() && (userMinor.toInt() < releaseMinor.toInt() || (userMinor.toInt() <= releaseMinor.toInt() && userPatch.toInt() <= releasePatch.toInt()))))
}

// Runs onFeature when this version is missing or not newer than releaseVersion, otherwise onLegacy.
fun String?.onCompareLaunchFeatures(
    releaseVersion: String,
    onLegacy: () -> Unit,
    onFeature: () -> Unit
) {
    if (this == null) {
        onFeature()
        return
    }
    val (releaseMajor, releaseMinor, releasePatch) = releaseVersion.split(".")
    val (userMajor, userMinor, userPatch) = this.split(".")
    // Same rule as onCompareFeatureVersion; an equal version runs onFeature.
    if (userMajor.toInt() < releaseMajor.toInt() || (userMajor.toInt() == releaseMajor.toInt() && (userMinor.toInt() < releaseMinor.toInt() || (userMinor.toInt() <= releaseMinor.toInt() && userPatch.toInt() <= releasePatch.toInt())))) {
        onFeature()
    } else {
        onLegacy()
    }
}
