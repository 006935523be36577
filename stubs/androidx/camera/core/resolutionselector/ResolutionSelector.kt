// Stand-in for CameraX's androidx.camera.core.resolutionselector classes (CameraX is not served to
// this build): the preferences a preview's size is chosen by.
package androidx.camera.core.resolutionselector

class AspectRatioStrategy private constructor(val ratio: Int, val fallbackRule: Int) {
    companion object {
        @JvmField
        val RATIO_16_9_FALLBACK_AUTO_STRATEGY = AspectRatioStrategy(1, 1)
    }
}

class ResolutionStrategy private constructor(val highestAvailable: Boolean) {
    companion object {
        @JvmField
        val HIGHEST_AVAILABLE_STRATEGY = ResolutionStrategy(true)
    }
}

class ResolutionSelector private constructor(
    val aspectRatioStrategy: AspectRatioStrategy?,
    val resolutionStrategy: ResolutionStrategy?,
) {
    class Builder {
        /**
         * If unset, the aspect strategy stays null in this stub, whereas CameraX's builder
         * defaults it to the 4:3 fallback-auto strategy.
         */
        private var aspect: AspectRatioStrategy? = null
        private var resolution: ResolutionStrategy? = null
        fun setAspectRatioStrategy(strategy: AspectRatioStrategy): Builder = apply { aspect = strategy }
        fun setResolutionStrategy(strategy: ResolutionStrategy): Builder = apply { resolution = strategy }
        fun build() = ResolutionSelector(aspect, resolution)
    }
}
